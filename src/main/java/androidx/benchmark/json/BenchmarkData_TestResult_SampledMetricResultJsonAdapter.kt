/*
 * Converts BenchmarkData.TestResult.SampledMetricResult to and from a JSON object with four double
 * keys, P50, P90, P95 and P99, and a runs key holding a list of lists of doubles. All five are
 * required and non-null. fromJson reads keys in any order, skips unknown ones and checks for
 * missing keys only after endObject. toJson writes the five keys in the table's order.
 */
package androidx.benchmark.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class BenchmarkData_TestResult_SampledMetricResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<BenchmarkData.TestResult.SampledMetricResult>() {
  /**
   * selectName matches names exactly, so a key spelled "p50" counts as unknown. It is skipped, and
   * then missingProperty fails for P50.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("P50", "P90", "P95", "P99", "runs")

  /**
   * The four percentile fields share this single Double adapter.
   */
  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.java, emptySet(), "P50")

  /**
   * The inner element type is the boxed Double because a generic type argument has to be a
   * reference type. The outer list holds one inner list for each entry in runs.
   */
  private val listOfListOfDoubleAdapter: JsonAdapter<List<List<Double>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, Double::class.javaObjectType)), emptySet(),
      "runs")

  /**
   * 66 is the exact length: 21 for the prefix, 44 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(
      capacity = 66,
  ) { append("GeneratedJsonAdapter(").append("BenchmarkData.TestResult.SampledMetricResult")
      .append(')') }

  override
      fun fromJson(reader: JsonReader): BenchmarkData.TestResult.SampledMetricResult = reader.run {
    var P50: Double? = null
    var P90: Double? = null
    var P95: Double? = null
    var P99: Double? = null
    var runs: List<List<Double>>? = null

    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        // An explicit JSON null for any percentile or for runs throws here. A repeated key keeps
        // the last value read.
        0 -> P50 = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("P50", "P50", reader)
        1 -> P90 = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("P90", "P90", reader)
        2 -> P95 = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("P95", "P95", reader)
        3 -> P99 = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("P99", "P99", reader)
        4 -> runs = listOfListOfDoubleAdapter.fromJson(reader) ?: throw unexpectedNull("runs", "runs",
            reader)
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // The first absent key in the order P50, P90, P95, P99, runs is the one reported.
    return BenchmarkData.TestResult.SampledMetricResult(
        P50 = P50 ?: throw missingProperty("P50", "P50", reader),
        P90 = P90 ?: throw missingProperty("P90", "P90", reader),
        P95 = P95 ?: throw missingProperty("P95", "P95", reader),
        P99 = P99 ?: throw missingProperty("P99", "P99", reader),
        runs = runs ?: throw missingProperty("runs", "runs", reader)
    )
  }

  override
      fun toJson(writer: JsonWriter, value_: BenchmarkData.TestResult.SampledMetricResult?) {
    // A null top-level value is rejected; nullSafe() is the way to allow null output.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("P50")
      doubleAdapter.toJson(writer, value_.P50)
      name("P90")
      doubleAdapter.toJson(writer, value_.P90)
      name("P95")
      doubleAdapter.toJson(writer, value_.P95)
      name("P99")
      doubleAdapter.toJson(writer, value_.P99)
      name("runs")
      listOfListOfDoubleAdapter.toJson(writer, value_.runs)
      endObject()
    }
  }
}
