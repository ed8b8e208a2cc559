/*
 * Converts BenchmarkData.TestResult.SingleMetricResult to and from a JSON object with Moshi.
 * Reading matches each key by index against a fixed name table, decodes values through shared
 * double and list-of-double adapters, skips unknown keys, and builds the result only after the
 * object closes. Writing emits the five fields in a fixed order through the same adapters. A JSON
 * null field, a missing key, or a null value passed to toJson each throws.
 */
package androidx.benchmark.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

public class BenchmarkData_TestResult_SingleMetricResultJsonAdapter(moshi: Moshi) :
  JsonAdapter<BenchmarkData.TestResult.SingleMetricResult>() {
  /**
   * The order of these names sets the index selectName returns, which fromJson's branches rely on;
   * reordering them would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("minimum", "maximum", "median",
      "coefficientOfVariation", "runs")

  /**
   * One adapter serves all four scalar fields.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "minimum")

  /**
   * The element type is the boxed Double class, so the list is read as Double objects.
   */
  private val listOfDoubleAdapter: JsonAdapter<List<Double>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
      emptySet(), "runs")

  public override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("BenchmarkData.TestResult.SingleMetricResult")
      append(')')
    }

  public override fun fromJson(reader: JsonReader): BenchmarkData.TestResult.SingleMetricResult {
    // Each field starts null so that a field still null after endObject means its key never
    // appeared.
    var minimum: Double? = null
    var maximum: Double? = null
    var median: Double? = null
    var coefficientOfVariation: Double? = null
    var runs: List<Double>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here at once; if a key repeats, the later value overwrites the
        // earlier one.
        0 -> minimum = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minimum",
            "minimum", reader)
        1 -> maximum = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maximum",
            "maximum", reader)
        2 -> median = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("median",
            "median", reader)
        3 -> coefficientOfVariation = doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("coefficientOfVariation", "coefficientOfVariation", reader)
        4 -> runs = listOfDoubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("runs",
            "runs", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in argument order, so only the first missing one is reported.
    return BenchmarkData.TestResult.SingleMetricResult(
        minimum = minimum ?: throw Util.missingProperty("minimum", "minimum", reader),
        maximum = maximum ?: throw Util.missingProperty("maximum", "maximum", reader),
        median = median ?: throw Util.missingProperty("median", "median", reader),
        coefficientOfVariation = coefficientOfVariation ?:
            throw Util.missingProperty("coefficientOfVariation", "coefficientOfVariation", reader),
        runs = runs ?: throw Util.missingProperty("runs", "runs", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: BenchmarkData.TestResult.SingleMetricResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("minimum")
    doubleAdapter.toJson(writer, value_.minimum)
    writer.name("maximum")
    doubleAdapter.toJson(writer, value_.maximum)
    writer.name("median")
    doubleAdapter.toJson(writer, value_.median)
    writer.name("coefficientOfVariation")
    doubleAdapter.toJson(writer, value_.coefficientOfVariation)
    writer.name("runs")
    listOfDoubleAdapter.toJson(writer, value_.runs)
    writer.endObject()
  }
}
