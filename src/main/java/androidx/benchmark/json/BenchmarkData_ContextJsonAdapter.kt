/*
 * Converts BenchmarkData.Context to and from JSON with Moshi. Ten keys are matched by index
 * through options, and each value is decoded by one of a few type adapters shared across
 * properties. A JSON null throws immediately. Every key except "payload" is required: an integer
 * bitmask records whether payload was read, and fromJson uses the plain constructor if it was,
 * otherwise a reflective constructor that lets the class supply payload's default value. That
 * constructor is looked up the first time it is needed and cached in constructorRef; toJson always
 * writes all ten keys in the order of options.
 */
package androidx.benchmark.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BenchmarkData_ContextJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BenchmarkData.Context>() {
    /**
     * Position in this list is the index selectName returns, from 0 for "build" to 9 for
     * "payload". Payload is also the tenth constructor parameter, which is why its bit in mask0 is
     * 0x200 (1 shl 9).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("build", "cpuCoreCount",
            "cpuLocked", "cpuMaxFreqHz", "memTotalBytes", "sustainedPerformanceModeEnabled",
            "artMainlineVersion", "osCodenameAbbreviated", "compilationMode", "payload")

    private val buildAdapter: JsonAdapter<BenchmarkData.Context.Build> =
            moshi.adapter(BenchmarkData.Context.Build::class.java, emptySet(), "build")

    /**
     * One adapter per value type is reused for every property of that type; for example,
     * longAdapter reads cpuMaxFreqHz, memTotalBytes and artMainlineVersion. The last argument
     * names only the first property it is used for.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "cpuCoreCount")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "cpuLocked")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "cpuMaxFreqHz")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "osCodenameAbbreviated")

    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "payload")

    /**
     * Lazily filled cache for the defaults constructor used in fromJson. Volatile makes a
     * reference stored by one thread visible to others. If two threads race, both look the
     * constructor up and store equivalent values.
     */
    @Volatile
    private var constructorRef: Constructor<BenchmarkData.Context>? = null

    override fun toString(): String {
        // 43 is the exact length of the appended text.
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("BenchmarkData.Context").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): BenchmarkData.Context {
        var build: BenchmarkData.Context.Build? = null
        var cpuCoreCount: Int? = null
        var cpuLocked: Boolean? = null
        var cpuMaxFreqHz: Long? = null
        var memTotalBytes: Long? = null
        var sustainedPerformanceModeEnabled: Boolean? = null
        var artMainlineVersion: Long? = null
        var osCodenameAbbreviated: String? = null
        var compilationMode: String? = null
        var payload: Map<String, String>? = null
        // Starts with all 32 bits set; in the Kotlin defaults constructor, a set bit asks for that
        // parameter's default value. Only bit 9, for payload, is ever cleared here.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and unknown keys fall to the -1 branch.
            when (reader.selectName(options)) {
                0 -> {
                    build = buildAdapter.fromJson(reader) ?: throw Util.unexpectedNull("build",
                        "build", reader)
                }
                1 -> {
                    cpuCoreCount = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("cpuCoreCount", "cpuCoreCount", reader)
                }
                2 -> {
                    cpuLocked = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("cpuLocked", "cpuLocked", reader)
                }
                3 -> {
                    cpuMaxFreqHz = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("cpuMaxFreqHz", "cpuMaxFreqHz", reader)
                }
                4 -> {
                    memTotalBytes = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("memTotalBytes", "memTotalBytes", reader)
                }
                5 -> {
                    sustainedPerformanceModeEnabled = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("sustainedPerformanceModeEnabled",
                            "sustainedPerformanceModeEnabled", reader)
                }
                6 -> {
                    artMainlineVersion = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("artMainlineVersion", "artMainlineVersion", reader)
                }
                7 -> {
                    osCodenameAbbreviated = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("osCodenameAbbreviated",
                            "osCodenameAbbreviated", reader)
                }
                8 -> {
                    compilationMode = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("compilationMode", "compilationMode", reader)
                }
                // The bit is cleared only after a non-null map has been assigned, so a cleared bit
                // always means payload holds a value.
                9 -> {
                    payload = mapOfStringStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("payload", "payload", reader)
                    // Clear the payload bit: its default value is not needed
                    mask0 = mask0 and 0x200.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Worked case: if payload was read, mask0 is -1 with 0x200 cleared, which is 0xfffffdff,
        // and the plain constructor gets the map. If payload was absent, mask0 stays -1
        // (0xffffffff) and the else branch runs. Required properties are checked in the same order
        // in both branches.
        if (mask0 == 0xfffffdff.toInt()) {
            // The cast of payload cannot meet null here, because this branch is reached only when
            // bit 9 was cleared right after the map was assigned.
            return BenchmarkData.Context(
                build = build ?:
                    throw Util.missingProperty("build", "build", reader),
                cpuCoreCount = cpuCoreCount ?:
                    throw Util.missingProperty("cpuCoreCount", "cpuCoreCount", reader),
                cpuLocked = cpuLocked ?:
                    throw Util.missingProperty("cpuLocked", "cpuLocked", reader),
                cpuMaxFreqHz = cpuMaxFreqHz ?:
                    throw Util.missingProperty("cpuMaxFreqHz", "cpuMaxFreqHz", reader),
                memTotalBytes = memTotalBytes ?:
                    throw Util.missingProperty("memTotalBytes", "memTotalBytes", reader),
                sustainedPerformanceModeEnabled = sustainedPerformanceModeEnabled ?:
                    throw Util.missingProperty("sustainedPerformanceModeEnabled",
                    "sustainedPerformanceModeEnabled", reader),
                artMainlineVersion = artMainlineVersion ?:
                    throw Util.missingProperty("artMainlineVersion", "artMainlineVersion", reader),
                osCodenameAbbreviated = osCodenameAbbreviated ?:
                    throw Util.missingProperty("osCodenameAbbreviated", "osCodenameAbbreviated",
                    reader),
                compilationMode = compilationMode ?:
                    throw Util.missingProperty("compilationMode", "compilationMode", reader),
                payload = payload as Map<String, String>
            )
        } else {
            // Payload is missing, so use the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            // constructorRef is read into a local once, so the null check and the call use the
            // same reference even if another thread writes the field in between.
            @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
            if (localConstructor == null) {
                // The parameter list mirrors the ten properties in declaration order, then an Int
                // mask, then Moshi's DEFAULT_CONSTRUCTOR_MARKER type. getDeclaredConstructor
                // throws NoSuchMethodException if the class declares no constructor with exactly
                // these types.
                localConstructor = BenchmarkData.Context::class.java.getDeclaredConstructor(
                    BenchmarkData.Context.Build::class.java, Int::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType, String::class.java, String::class.java,
                        Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Arguments follow the same order. payload is passed as null and ignored because bit 9
            // of mask0 is set, and the trailing null fills the marker parameter. Primitive values
            // are boxed here and unboxed by reflection.
            return localConstructor.newInstance(
                build ?:
                    throw Util.missingProperty("build", "build", reader),
                cpuCoreCount ?:
                    throw Util.missingProperty("cpuCoreCount", "cpuCoreCount", reader),
                cpuLocked ?:
                    throw Util.missingProperty("cpuLocked", "cpuLocked", reader),
                cpuMaxFreqHz ?:
                    throw Util.missingProperty("cpuMaxFreqHz", "cpuMaxFreqHz", reader),
                memTotalBytes ?:
                    throw Util.missingProperty("memTotalBytes", "memTotalBytes", reader),
                sustainedPerformanceModeEnabled ?:
                    throw Util.missingProperty("sustainedPerformanceModeEnabled",
                    "sustainedPerformanceModeEnabled", reader),
                artMainlineVersion ?:
                    throw Util.missingProperty("artMainlineVersion", "artMainlineVersion", reader),
                osCodenameAbbreviated ?:
                    throw Util.missingProperty("osCodenameAbbreviated", "osCodenameAbbreviated",
                    reader),
                compilationMode ?:
                    throw Util.missingProperty("compilationMode", "compilationMode", reader),
                payload,
                mask0,
                null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BenchmarkData.Context?) {
        // Null is rejected instead of being written as JSON null; wrap this adapter with
        // nullSafe() for nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and payload is always included, so a
        // round trip through this adapter produces an object with all ten keys.
        writer.beginObject()
        writer.name("build")
        buildAdapter.toJson(writer, value_.build)
        writer.name("cpuCoreCount")
        intAdapter.toJson(writer, value_.cpuCoreCount)
        writer.name("cpuLocked")
        booleanAdapter.toJson(writer, value_.cpuLocked)
        writer.name("cpuMaxFreqHz")
        longAdapter.toJson(writer, value_.cpuMaxFreqHz)
        writer.name("memTotalBytes")
        longAdapter.toJson(writer, value_.memTotalBytes)
        writer.name("sustainedPerformanceModeEnabled")
        booleanAdapter.toJson(writer, value_.sustainedPerformanceModeEnabled)
        writer.name("artMainlineVersion")
        longAdapter.toJson(writer, value_.artMainlineVersion)
        writer.name("osCodenameAbbreviated")
        stringAdapter.toJson(writer, value_.osCodenameAbbreviated)
        writer.name("compilationMode")
        stringAdapter.toJson(writer, value_.compilationMode)
        writer.name("payload")
        mapOfStringStringAdapter.toJson(writer, value_.payload)
        writer.endObject()
    }
}
