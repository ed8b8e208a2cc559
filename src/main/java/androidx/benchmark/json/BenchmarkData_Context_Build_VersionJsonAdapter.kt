/*
 * Converts BenchmarkData.Context.Build.Version to and from a JSON object with a string codename
 * and an integer sdk. fromJson gathers keys in any order into local nullables and builds the value
 * only after the object closes, so a missing key is found once every key has been seen. toJson
 * writes both keys in a fixed order.
 */
package androidx.benchmark.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class BenchmarkData_Context_Build_VersionJsonAdapter(moshi: Moshi) :
    JsonAdapter<BenchmarkData.Context.Build.Version>() {
  /**
   * Position in this table is the index that selectName returns, so 0 must stay codename and 1
   * must stay sdk to match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("codename", "sdk")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "codename")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sdk")

  /**
   * 57 is the exact final length: 21 for the prefix, 35 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(
      capacity = 57,
  ) { append("GeneratedJsonAdapter(").append("BenchmarkData.Context.Build.Version").append(')') }

  override fun fromJson(reader: JsonReader): BenchmarkData.Context.Build.Version = reader.run {
    var codename: String? = null
    var sdk: Int? = null

    beginObject()
    while (hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one. A JSON null for either
      // key throws at once, before the object is finished.
      when (selectName(options)) {
        0 -> codename = stringAdapter.fromJson(reader) ?: throw unexpectedNull("codename",
            "codename", reader)
        1 -> sdk = intAdapter.fromJson(reader) ?: throw unexpectedNull("sdk", "sdk", reader)
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // A key that never appeared throws here. codename is checked first, so it is the one reported
    // when both are absent.
    return BenchmarkData.Context.Build.Version(
        codename = codename ?: throw missingProperty("codename", "codename", reader),
        sdk = sdk ?: throw missingProperty("sdk", "sdk", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BenchmarkData.Context.Build.Version?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("codename")
      stringAdapter.toJson(writer, value_.codename)
      name("sdk")
      intAdapter.toJson(writer, value_.sdk)
      endObject()
    }
  }
}
