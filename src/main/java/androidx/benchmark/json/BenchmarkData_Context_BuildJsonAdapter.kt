/*
 * Converts BenchmarkData.Context.Build to and from JSON with Moshi. Six string properties share
 * one stringAdapter, and the nested "version" object is handled by its own adapter. fromJson
 * accepts keys in any order, skips unknown ones and throws at once on a JSON null. Once the object
 * is closed, it throws for the first required property that never appeared; all seven properties
 * are required. toJson writes the seven keys in the order of options.
 */
package androidx.benchmark.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BenchmarkData_Context_BuildJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BenchmarkData.Context.Build>() {
    /**
     * Index order fixes the branches in fromJson, from 0 for "brand" to 6 for "version".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brand", "device",
            "fingerprint", "id", "model", "type", "version")

    /**
     * Shared by all six string properties; the "brand" argument names only the first of them.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "brand")

    private val versionAdapter: JsonAdapter<BenchmarkData.Context.Build.Version> =
            moshi.adapter(BenchmarkData.Context.Build.Version::class.java, emptySet(), "version")

    override fun toString(): String {
        // 49 is the exact length of the appended text.
        return buildString(49) {
            append("GeneratedJsonAdapter(").append("BenchmarkData.Context.Build").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): BenchmarkData.Context.Build {
        var brand: String? = null
        var device: String? = null
        var fingerprint: String? = null
        var id: String? = null
        var model: String? = null
        var type: String? = null
        var version: BenchmarkData.Context.Build.Version? = null
        reader.beginObject()
        // A key seen twice keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand",
                        "brand", reader)
                }
                1 -> {
                    device = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("device", "device", reader)
                }
                2 -> {
                    fingerprint = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("fingerprint", "fingerprint", reader)
                }
                3 -> {
                    id = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "id", reader)
                }
                4 -> {
                    model = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("model", "model", reader)
                }
                5 -> {
                    type = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("type", "type", reader)
                }
                6 -> {
                    version = versionAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("version", "version", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including any nested object or array, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are evaluated in the order written, so when several keys are missing the error
        // names the earliest one; for example, brand is reported before version.
        return BenchmarkData.Context.Build(
            brand = brand ?:
                throw Util.missingProperty("brand", "brand", reader),
            device = device ?:
                throw Util.missingProperty("device", "device", reader),
            fingerprint = fingerprint ?:
                throw Util.missingProperty("fingerprint", "fingerprint", reader),
            id = id ?:
                throw Util.missingProperty("id", "id", reader),
            model = model ?:
                throw Util.missingProperty("model", "model", reader),
            type = type ?:
                throw Util.missingProperty("type", "type", reader),
            version = version ?:
                throw Util.missingProperty("version", "version", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BenchmarkData.Context.Build?) {
        // Null is rejected rather than written; wrap with nullSafe() to emit JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are always written, in the same order fromJson's options list them.
        writer.beginObject()
        writer.name("brand")
        stringAdapter.toJson(writer, value_.brand)
        writer.name("device")
        stringAdapter.toJson(writer, value_.device)
        writer.name("fingerprint")
        stringAdapter.toJson(writer, value_.fingerprint)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("model")
        stringAdapter.toJson(writer, value_.model)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("version")
        versionAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
