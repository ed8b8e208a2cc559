/*
 * Converts BenchmarkData.TestResult to and from a JSON object with ten keys. Six of them (name,
 * params, className, totalRunTimeNs, metrics, sampledMetrics) are required, and the other four may
 * be absent or null. fromJson reads keys in any order into local nullables. It passes nested maps
 * and lists to delegate adapters that Moshi resolves once in the constructor, then checks the
 * required ones after endObject. toJson always writes all ten keys in the same order as the
 * options table.
 */
package androidx.benchmark.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class BenchmarkData_TestResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<BenchmarkData.TestResult>() {
  /**
   * Each name's position (0 to 9) is the value selectName returns, and the when branches in
   * fromJson depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "params", "className",
      "totalRunTimeNs", "metrics", "sampledMetrics", "warmupIterations", "repeatIterations",
      "thermalThrottleSleepSeconds", "profilerOutputs")

  /**
   * One String adapter serves both name and className. The "name" label passed here does not limit
   * it to that field.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "params")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "totalRunTimeNs")

  private val mapOfStringSingleMetricResultAdapter: JsonAdapter<Map<String,
      BenchmarkData.TestResult.SingleMetricResult>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      BenchmarkData.TestResult.SingleMetricResult::class.java), emptySet(), "metrics")

  private val mapOfStringSampledMetricResultAdapter: JsonAdapter<Map<String,
      BenchmarkData.TestResult.SampledMetricResult>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      BenchmarkData.TestResult.SampledMetricResult::class.java), emptySet(), "sampledMetrics")

  /**
   * Using the boxed Integer type lets this adapter return null for a JSON null instead of
   * throwing. warmupIterations and repeatIterations share it.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "warmupIterations")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "thermalThrottleSleepSeconds")

  private val nullableListOfProfilerOutputAdapter: JsonAdapter<List<BenchmarkData.TestResult.ProfilerOutput>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          BenchmarkData.TestResult.ProfilerOutput::class.java), emptySet(), "profilerOutputs")

  /**
   * 46 is the exact length: 21 for the prefix, 24 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(
      capacity = 46,
  ) { append("GeneratedJsonAdapter(").append("BenchmarkData.TestResult").append(')') }

  override fun fromJson(reader: JsonReader): BenchmarkData.TestResult = reader.run {
    var name: String? = null
    var params: Map<String, String>? = null
    var className: String? = null
    var totalRunTimeNs: Long? = null
    var metrics: Map<String, BenchmarkData.TestResult.SingleMetricResult>? = null
    var sampledMetrics: Map<String, BenchmarkData.TestResult.SampledMetricResult>? = null
    var warmupIterations: Int? = null
    var repeatIterations: Int? = null
    var thermalThrottleSleepSeconds: Long? = null
    var profilerOutputs: List<BenchmarkData.TestResult.ProfilerOutput>? = null

    beginObject()
    while (hasNext()) {
      // For a name not in the table, selectName returns -1 without consuming it, which is why the
      // skip branch must call skipName before skipValue. A repeated key overwrites the earlier
      // value.
      when (selectName(options)) {
        // For required keys, an explicit JSON null fails here with unexpectedNull. This is
        // separate from a key that is absent, which fails later with missingProperty.
        0 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        1 -> params = mapOfStringStringAdapter.fromJson(reader) ?: throw unexpectedNull("params",
            "params", reader)
        2 -> className = stringAdapter.fromJson(reader) ?: throw unexpectedNull("className",
            "className", reader)
        3 -> totalRunTimeNs = longAdapter.fromJson(reader) ?: throw unexpectedNull("totalRunTimeNs",
            "totalRunTimeNs", reader)
        4 -> metrics = mapOfStringSingleMetricResultAdapter.fromJson(reader) ?: throw
            unexpectedNull("metrics", "metrics", reader)
        5 -> sampledMetrics = mapOfStringSampledMetricResultAdapter.fromJson(reader) ?: throw
            unexpectedNull("sampledMetrics", "sampledMetrics", reader)
        // For the four optional keys, a JSON null and a missing key both leave the local as null,
        // and neither case throws.
        6 -> warmupIterations = nullableIntAdapter.fromJson(reader)
        7 -> repeatIterations = nullableIntAdapter.fromJson(reader)
        8 -> thermalThrottleSleepSeconds = nullableLongAdapter.fromJson(reader)
        9 -> profilerOutputs = nullableListOfProfilerOutputAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // Only the six required fields are checked. The first absent one in this argument order is
    // reported; for example, with name and params both missing, the error names "name".
    return BenchmarkData.TestResult(
        name = name ?: throw missingProperty("name", "name", reader),
        params = params ?: throw missingProperty("params", "params", reader),
        className = className ?: throw missingProperty("className", "className", reader),
        totalRunTimeNs = totalRunTimeNs ?: throw missingProperty("totalRunTimeNs",
            "totalRunTimeNs", reader),
        metrics = metrics ?: throw missingProperty("metrics", "metrics", reader),
        sampledMetrics = sampledMetrics ?: throw missingProperty("sampledMetrics", "sampledMetrics",
            reader),
        warmupIterations = warmupIterations,
        repeatIterations = repeatIterations,
        thermalThrottleSleepSeconds = thermalThrottleSleepSeconds,
        profilerOutputs = profilerOutputs
    )
  }

  override fun toJson(writer: JsonWriter, value_: BenchmarkData.TestResult?) {
    // A null top-level value is rejected, so callers that need null output must wrap this adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null optional fields are still passed through their nullable adapters. Whether the output
    // shows a JSON null or drops that name follows the writer's serializeNulls setting.
    writer.run {
      beginObject()
      name("name")
      stringAdapter.toJson(writer, value_.name)
      name("params")
      mapOfStringStringAdapter.toJson(writer, value_.params)
      name("className")
      stringAdapter.toJson(writer, value_.className)
      name("totalRunTimeNs")
      longAdapter.toJson(writer, value_.totalRunTimeNs)
      name("metrics")
      mapOfStringSingleMetricResultAdapter.toJson(writer, value_.metrics)
      name("sampledMetrics")
      mapOfStringSampledMetricResultAdapter.toJson(writer, value_.sampledMetrics)
      name("warmupIterations")
      nullableIntAdapter.toJson(writer, value_.warmupIterations)
      name("repeatIterations")
      nullableIntAdapter.toJson(writer, value_.repeatIterations)
      name("thermalThrottleSleepSeconds")
      nullableLongAdapter.toJson(writer, value_.thermalThrottleSleepSeconds)
      name("profilerOutputs")
      nullableListOfProfilerOutputAdapter.toJson(writer, value_.profilerOutputs)
      endObject()
    }
  }
}
