/*
 * Converts a BenchmarkData between JSON and objects with Moshi, handing the "context" object and
 * the "benchmarks" array to two adapters that are fetched once from the Moshi instance at
 * construction. fromJson accepts keys in any order and matches them against a fixed options table.
 * A JSON null throws as soon as it is read, but a missing key is only reported after the whole
 * object has been consumed. toJson writes both keys in a fixed order and rejects a null root
 * value.
 */
package androidx.benchmark.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BenchmarkDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BenchmarkData>() {
    /**
     * Position in this list is the index selectName returns, so branch 0 in fromJson is "context"
     * and branch 1 is "benchmarks".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("context", "benchmarks")

    private val contextAdapter: JsonAdapter<BenchmarkData.Context> =
            moshi.adapter(BenchmarkData.Context::class.java, emptySet(), "context")

    private val listOfTestResultAdapter: JsonAdapter<List<BenchmarkData.TestResult>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            BenchmarkData.TestResult::class.java), emptySet(), "benchmarks")

    override fun toString(): String {
        // 35 is the exact length of the text appended below, so the builder never has to grow.
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("BenchmarkData").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): BenchmarkData {
        var context: BenchmarkData.Context? = null
        var benchmarks: List<BenchmarkData.TestResult>? = null
        reader.beginObject()
        // A key that appears twice overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    context = contextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("context",
                        "context", reader)
                }
                1 -> {
                    benchmarks = listOfTestResultAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("benchmarks", "benchmarks", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both properties are required: if either key never appeared, missingProperty throws and
        // names it, checking context first.
        return BenchmarkData(
            context = context ?:
                throw Util.missingProperty("context", "context", reader),
            benchmarks = benchmarks ?:
                throw Util.missingProperty("benchmarks", "benchmarks", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BenchmarkData?) {
        // Null is rejected rather than written as JSON null; wrapping this adapter with nullSafe()
        // handles nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("context")
        contextAdapter.toJson(writer, value_.context)
        writer.name("benchmarks")
        listOfTestResultAdapter.toJson(writer, value_.benchmarks)
        writer.endObject()
    }
}
