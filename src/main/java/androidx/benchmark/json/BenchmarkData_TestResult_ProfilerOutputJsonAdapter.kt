/*
 * Converts BenchmarkData.TestResult.ProfilerOutput to and from a JSON object with the keys type,
 * label and filename, all required and non-null. fromJson reads them in any order and builds the
 * value only after the object closes. The nested Type value is handled by whatever adapter Moshi
 * supplies for that type. toJson writes the three keys in the table's order.
 */
package androidx.benchmark.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class BenchmarkData_TestResult_ProfilerOutputJsonAdapter(moshi: Moshi) :
    JsonAdapter<BenchmarkData.TestResult.ProfilerOutput>() {
  /**
   * Indexes 0, 1 and 2 map to the when branches in fromJson, so reordering this list means
   * reordering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "label", "filename")

  private val typeAdapter: JsonAdapter<BenchmarkData.TestResult.ProfilerOutput.Type> =
      moshi.adapter(BenchmarkData.TestResult.ProfilerOutput.Type::class.java, emptySet(), "type")

  /**
   * This single String adapter handles both label and filename.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "label")

  /**
   * 61 is the exact length: 21 for the prefix, 39 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(
      capacity = 61,
  ) { append("GeneratedJsonAdapter(").append("BenchmarkData.TestResult.ProfilerOutput").append(')')
      }

  override
      fun fromJson(reader: JsonReader): BenchmarkData.TestResult.ProfilerOutput = reader.run {
    var type: BenchmarkData.TestResult.ProfilerOutput.Type? = null
    var label: String? = null
    var filename: String? = null

    beginObject()
    while (hasNext()) {
      // An explicit null for any of the three keys throws at once. A repeated key keeps the last
      // value read.
      when (selectName(options)) {
        0 -> type = typeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
        1 -> label = stringAdapter.fromJson(reader) ?: throw unexpectedNull("label", "label", reader)
        2 -> filename = stringAdapter.fromJson(reader) ?: throw unexpectedNull("filename", "filename",
            reader)
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // Keys that never appeared are reported here in the order type, label, filename.
    return BenchmarkData.TestResult.ProfilerOutput(
        type = type ?: throw missingProperty("type", "type", reader),
        label = label ?: throw missingProperty("label", "label", reader),
        filename = filename ?: throw missingProperty("filename", "filename", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BenchmarkData.TestResult.ProfilerOutput?) {
    // A null top-level value is rejected; wrap the adapter with nullSafe() to allow null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("type")
      typeAdapter.toJson(writer, value_.type)
      name("label")
      stringAdapter.toJson(writer, value_.label)
      name("filename")
      stringAdapter.toJson(writer, value_.filename)
      endObject()
    }
  }
}
