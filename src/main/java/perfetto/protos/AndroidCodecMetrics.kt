/*
 * Defines an immutable tree of protobuf messages for codec metrics, along with the code that turns
 * each message into wire bytes and back. The tree covers per-process CPU usage with thread
 * details, per-codec-function CPU detail with latency, and energy broken down by rail. Every
 * message class holds nullable scalar fields and read-only lists, and overrides equals, hashCode
 * and toString over them. Each class has a copy method that builds a changed instance, and a
 * companion ADAPTER that sizes, encodes, decodes and redacts it. The root adapter hands each
 * nested field to the child type's adapter, so encoding and decoding recurse down the tree. Tags a
 * class does not list are kept in unknownFields, written back on encode and dropped by redact.
 */
package perfetto.protos

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Root message of the tree. cpu_usage and codec_function are plain constructor parameters that the
 * body stores as properties after passing them through immutableCopyOf. energy is declared
 * directly as a constructor property. All three default to "absent": an empty list or null. With
 * those defaults the message encodes to just its unknown-field bytes.
 */
class AndroidCodecMetrics(
  cpu_usage: List<CpuUsage> = emptyList(),
  codec_function: List<CodecFunction> = emptyList(),
  @field:WireField(adapter = "perfetto.protos.AndroidCodecMetrics${'$'}Energy#ADAPTER", tag = 3,
      schemaIndex = 2)
  val energy: Energy? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AndroidCodecMetrics, Nothing>(ADAPTER, unknownFields) {
  /**
   * Tag 1 is repeated. Each CpuUsage record with this tag on the wire becomes one element, in the
   * order read, and an empty list writes nothing.
   */
  @field:WireField(adapter = "perfetto.protos.AndroidCodecMetrics${'$'}CpuUsage#ADAPTER",
      tag = 1, label = WireField.Label.REPEATED, schemaIndex = 0)
  /**
   * The property holds the result of immutableCopyOf, not the raw constructor argument. The field
   * name is passed as its label.
   */
  val cpu_usage: List<CpuUsage> = immutableCopyOf("cpu_usage", cpu_usage)

  /**
   * Tag 2 is repeated in the same way as tag 1. Every CodecFunction record on the wire adds one
   * list element.
   */
  @field:WireField(adapter = "perfetto.protos.AndroidCodecMetrics${'$'}CodecFunction#ADAPTER",
      tag = 2, label = WireField.Label.REPEATED, schemaIndex = 1)
  /**
   * codec_function is built the same way as cpu_usage, from the constructor argument through
   * immutableCopyOf under its field name.
   */
  val codec_function: List<CodecFunction> = immutableCopyOf("codec_function", codec_function)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers, and any call (for example from Java) throws AssertionError. Build
   * a changed instance with copy instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Checks identity first, then type, then unknownFields, then each field in declaration order.
   * Lists are compared element by element with each nested message's own equals, so the comparison
   * recurses through the whole subtree. Two messages with the same known fields but different
   * unknown bytes are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AndroidCodecMetrics) return false
    if (unknownFields != other.unknownFields) return false
    if (cpu_usage != other.cpu_usage) return false
    if (codec_function != other.codec_function) return false
    if (energy != other.energy) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, where 0 means "not computed yet". A result
   * that happens to be 0 is recomputed on every call. Worked example, with u as the unknown-field
   * hash: two empty lists (List hashCode is 1) and a null energy give ((u*37+1)*37+1)*37+0 =
   * 50653u+1406. Int arithmetic wraps on overflow.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + cpu_usage.hashCode()
      result = result * 37 + codec_function.hashCode()
      result = result * 37 + (energy?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Leaves out empty lists and a null energy, so a default instance prints as
   * "AndroidCodecMetrics{}". Unknown fields are never printed. Nested messages print through their
   * own toString.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (cpu_usage.isNotEmpty()) result += """cpu_usage=$cpu_usage"""
    if (codec_function.isNotEmpty()) result += """codec_function=$codec_function"""
    if (energy != null) result += """energy=$energy"""
    return result.joinToString(prefix = "AndroidCodecMetrics{", separator = ", ", postfix = "}")
  }

  /**
   * Every parameter defaults to the current value, so copy(energy = null) changes only that field.
   * The lists pass through the constructor again. unknownFields carries over unless
   * ByteString.EMPTY is passed, which is what redact does.
   */
  public fun copy(
    cpu_usage: List<CpuUsage> = this.cpu_usage,
    codec_function: List<CodecFunction> = this.codec_function,
    energy: Energy? = this.energy,
    unknownFields: ByteString = this.unknownFields,
  ): AndroidCodecMetrics = AndroidCodecMetrics(cpu_usage, codec_function, energy, unknownFields)

  /**
   * CPU usage record for one process: an optional process_name (tag 1) and an optional ThreadInfo
   * (tag 2). Both are null by default.
   */
  public class CpuUsage(
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1, schemaIndex = 0)
    val process_name: String? = null,
    @field:WireField(adapter = "perfetto.protos.AndroidCodecMetrics${'$'}CpuUsage${'$'}ThreadInfo#ADAPTER",
        tag = 2, schemaIndex = 1)
    val thread: ThreadInfo? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<CpuUsage, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    public override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // thread is compared with ThreadInfo.equals, which in turn compares Details and its core_data
    // list. So one differing nested value anywhere makes this return false.
    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is CpuUsage) return false
      if (unknownFields != other.unknownFields) return false
      if (process_name != other.process_name) return false
      if (thread != other.thread) return false
      return true
    }

    // Worked example: with process_name and thread both null, the result is (u*37+0)*37+0 = 1369u,
    // where u is the unknown-field hash.
    public override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (process_name?.hashCode() ?: 0)
        result = result * 37 + (thread?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    // The string field goes through sanitize before it is printed, while thread is printed with
    // ThreadInfo.toString. An instance holding only an empty ThreadInfo prints
    // "CpuUsage{thread=ThreadInfo{}}".
    public override fun toString(): String {
      val result = mutableListOf<String>()
      if (process_name != null) result += """process_name=${sanitize(process_name)}"""
      if (thread != null) result += """thread=$thread"""
      return result.joinToString(prefix = "CpuUsage{", separator = ", ", postfix = "}")
    }

    public fun copy(
      process_name: String? = this.process_name,
      thread: ThreadInfo? = this.thread,
      unknownFields: ByteString = this.unknownFields,
    ): CpuUsage = CpuUsage(process_name, thread, unknownFields)

    public companion object {
      // @JvmField exposes ADAPTER as a static field, which is the target named by the
      // "...CpuUsage#ADAPTER" string in the WireField annotations of the enclosing class.
      @JvmField
      public val ADAPTER: ProtoAdapter<CpuUsage> = object : ProtoAdapter<CpuUsage>(
        FieldEncoding.LENGTH_DELIMITED, 
        CpuUsage::class, 
        "type.googleapis.com/perfetto.protos.AndroidCodecMetrics.CpuUsage", 
        PROTO_2, 
        null, 
        "protos/perfetto/metrics/perfetto_merged_metrics.proto"
      ) {
        // Adds the unknown-field byte count to the size of each tagged field. encodedSizeWithTag
        // gives 0 for a null value, so absent fields cost nothing. A present thread adds its tag,
        // its length prefix and ThreadInfo's own encodedSize. The result must equal the bytes
        // encode writes, because the enclosing message uses it as this record's length prefix.
        public override fun encodedSize(`value`: CpuUsage): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.process_name)
          size += ThreadInfo.ADAPTER.encodedSizeWithTag(2, value.thread)
          return size
        }

        // Writes known fields in tag order and appends the stored unknown bytes last. On
        // re-encoding, unknown fields therefore follow the known ones, wherever they sat in the
        // input.
        public override fun encode(writer: ProtoWriter, `value`: CpuUsage) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.process_name)
          ThreadInfo.ADAPTER.encodeWithTag(writer, 2, value.thread)
          writer.writeBytes(value.unknownFields)
        }

        // ReverseProtoWriter fills its buffer from the end, so the steps run in the opposite order
        // to the forward encode and produce the same byte order. Any field added to one encode
        // must be added, mirrored, to the other.
        public override fun encode(writer: ReverseProtoWriter, `value`: CpuUsage) {
          writer.writeBytes(value.unknownFields)
          ThreadInfo.ADAPTER.encodeWithTag(writer, 2, value.thread)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.process_name)
        }

        // forEachTag walks every tag in this record and returns the bytes that readUnknownField
        // collected. A repeated tag 1 overwrites the earlier value, so "x" followed by "y" yields
        // "y". A second tag 2 replaces the earlier ThreadInfo; it is not merged with it. A record
        // with no fields decodes to CpuUsage() with empty unknownFields.
        public override fun decode(reader: ProtoReader): CpuUsage {
          var process_name: String? = null
          var thread: ThreadInfo? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> process_name = ProtoAdapter.STRING.decode(reader)
              2 -> thread = ThreadInfo.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return CpuUsage(
            process_name = process_name,
            thread = thread,
            unknownFields = unknownFields
          )
        }

        // Keeps process_name as it is, redacts the nested thread through ThreadInfo.ADAPTER (a
        // null thread stays null) and drops all unknown bytes at this level.
        public override fun redact(`value`: CpuUsage): CpuUsage = value.copy(
          thread = value.thread?.let(ThreadInfo.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }

    // Thread record inside CpuUsage: an optional name (tag 1) and an optional Details (tag 2). It
    // is separate from the CodecFunction.Process.Thread type further down.
    public class ThreadInfo(
      @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1, schemaIndex = 0)
      val name: String? = null,
      @field:WireField(adapter = "perfetto.protos.AndroidCodecMetrics${'$'}CpuUsage${'$'}ThreadInfo${'$'}Details#ADAPTER",
          tag = 2, schemaIndex = 1)
      val info: Details? = null,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<ThreadInfo, Nothing>(ADAPTER, unknownFields) {
      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
      )
      public override fun newBuilder(): Nothing = throw
          AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

      public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ThreadInfo) return false
        if (unknownFields != other.unknownFields) return false
        if (name != other.name) return false
        if (info != other.info) return false
        return true
      }

      /**
       * Same caching scheme as the root message. With name null and info null, the result is
       * 1369u, where u is the unknown-field hash.
       */
      public override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + (name?.hashCode() ?: 0)
          result = result * 37 + (info?.hashCode() ?: 0)
          hashCode = result
        }
        return result
      }

      /**
       * name is sanitized before printing; info prints as "Details{...}". An instance with no
       * fields prints "ThreadInfo{}".
       */
      public override fun toString(): String {
        val result = mutableListOf<String>()
        if (name != null) result += """name=${sanitize(name)}"""
        if (info != null) result += """info=$info"""
        return result.joinToString(prefix = "ThreadInfo{", separator = ", ", postfix = "}")
      }

      public fun copy(
        name: String? = this.name,
        info: Details? = this.info,
        unknownFields: ByteString = this.unknownFields,
      ): ThreadInfo = ThreadInfo(name, info, unknownFields)

      public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<ThreadInfo> = object : ProtoAdapter<ThreadInfo>(
          FieldEncoding.LENGTH_DELIMITED, 
          ThreadInfo::class, 
          "type.googleapis.com/perfetto.protos.AndroidCodecMetrics.CpuUsage.ThreadInfo", 
          PROTO_2, 
          null, 
          "protos/perfetto/metrics/perfetto_merged_metrics.proto"
        ) {
          // Length of a ThreadInfo record body. Details adds its tag, its length prefix and its
          // own size only when info is non-null.
          public override fun encodedSize(`value`: ThreadInfo): Int {
            var size = value.unknownFields.size
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
            size += Details.ADAPTER.encodedSizeWithTag(2, value.info)
            return size
          }

          // Tag 1 is written before tag 2, then the unknown bytes. The reverse encode below emits
          // the same sequence.
          public override fun encode(writer: ProtoWriter, `value`: ThreadInfo) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
            Details.ADAPTER.encodeWithTag(writer, 2, value.info)
            writer.writeBytes(value.unknownFields)
          }

          public override fun encode(writer: ReverseProtoWriter, `value`: ThreadInfo) {
            writer.writeBytes(value.unknownFields)
            Details.ADAPTER.encodeWithTag(writer, 2, value.info)
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
          }

          // Same loop as CpuUsage.decode. The last tag 1 wins, a later tag 2 replaces the Details
          // already read, and any other tag is kept as unknown bytes.
          public override fun decode(reader: ProtoReader): ThreadInfo {
            var name: String? = null
            var info: Details? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> name = ProtoAdapter.STRING.decode(reader)
                2 -> info = Details.ADAPTER.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return ThreadInfo(
              name = name,
              info = info,
              unknownFields = unknownFields
            )
          }

          // Recurses into info with Details.ADAPTER.redact, keeps name, and clears unknownFields.
          public override fun redact(`value`: ThreadInfo): ThreadInfo = value.copy(
            info = value.info?.let(Details.ADAPTER::redact),
            unknownFields = ByteString.EMPTY
          )
        }

        private const val serialVersionUID: Long = 0L
      }

      /**
       * Per-thread numbers: thread_cpu_ns is INT64 (tag 1), num_threads is UINT32 stored in a
       * Kotlin Int (tag 2), and core_data is a repeated list of AndroidCpuMetric.CoreTypeData (tag
       * 3).
       */
      public class Details(
        @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1, schemaIndex = 0)
        val thread_cpu_ns: Long? = null,
        @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 2, schemaIndex = 1)
        val num_threads: Int? = null,
        core_data: List<AndroidCpuMetric.CoreTypeData> = emptyList(),
        unknownFields: ByteString = ByteString.EMPTY,
      ) : Message<Details, Nothing>(ADAPTER, unknownFields) {
        /**
         * Tag 3 is repeated and uses the adapter of AndroidCpuMetric.CoreTypeData. Each element is
         * written as its own tagged, length-delimited record.
         */
        @field:WireField(adapter = "perfetto.protos.AndroidCpuMetric${'$'}CoreTypeData#ADAPTER", 
            label = WireField.Label.REPEATED, tag = 3, schemaIndex = 2)
        /**
         * The property is the immutableCopyOf result, taken under the label "core_data".
         */
        val core_data: List<AndroidCpuMetric.CoreTypeData> = immutableCopyOf("core_data", core_data)

        @Deprecated(
          message = "Shouldn't be used in Kotlin",
          level = DeprecationLevel.HIDDEN,
        )
        public override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

        public override fun equals(other: Any?): Boolean {
          if (other === this) return true
          if (other !is Details) return false
          if (unknownFields != other.unknownFields) return false
          if (thread_cpu_ns != other.thread_cpu_ns) return false
          if (num_threads != other.num_threads) return false
          if (core_data != other.core_data) return false
          return true
        }

        /**
         * Worked example: thread_cpu_ns = 5 (Long hash 5), num_threads null and core_data empty
         * (hash 1) give ((u*37+5)*37+0)*37+1 = 50653u+6846.
         */
        public override fun hashCode(): Int {
          var result = hashCode
          if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (thread_cpu_ns?.hashCode() ?: 0)
            result = result * 37 + (num_threads?.hashCode() ?: 0)
            result = result * 37 + core_data.hashCode()
            hashCode = result
          }
          return result
        }

        /**
         * Numbers print as-is, and core_data only when non-empty. Details(thread_cpu_ns = 5)
         * prints "Details{thread_cpu_ns=5}".
         */
        public override fun toString(): String {
          val result = mutableListOf<String>()
          if (thread_cpu_ns != null) result += """thread_cpu_ns=$thread_cpu_ns"""
          if (num_threads != null) result += """num_threads=$num_threads"""
          if (core_data.isNotEmpty()) result += """core_data=$core_data"""
          return result.joinToString(prefix = "Details{", separator = ", ", postfix = "}")
        }

        public fun copy(
          thread_cpu_ns: Long? = this.thread_cpu_ns,
          num_threads: Int? = this.num_threads,
          core_data: List<AndroidCpuMetric.CoreTypeData> = this.core_data,
          unknownFields: ByteString = this.unknownFields,
        ): Details = Details(thread_cpu_ns, num_threads, core_data, unknownFields)

        public companion object {
          @JvmField
          public val ADAPTER: ProtoAdapter<Details> = object : ProtoAdapter<Details>(
            FieldEncoding.LENGTH_DELIMITED, 
            Details::class, 
            "type.googleapis.com/perfetto.protos.AndroidCodecMetrics.CpuUsage.ThreadInfo.Details", 
            PROTO_2, 
            null, 
            "protos/perfetto/metrics/perfetto_merged_metrics.proto"
          ) {
            // Example: thread_cpu_ns = 1 costs 1 tag byte plus 1 varint byte, so 2 bytes. A
            // negative INT64 always takes a 10-byte varint. asRepeated sums one tagged record per
            // core_data element, so an empty list adds 0.
            public override fun encodedSize(`value`: Details): Int {
              var size = value.unknownFields.size
              size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.thread_cpu_ns)
              size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.num_threads)
              size += AndroidCpuMetric.CoreTypeData.ADAPTER.asRepeated().encodedSizeWithTag(3,
                  value.core_data)
              return size
            }

            // UINT32 writes num_threads as an unsigned 32-bit varint, so a negative Int goes out
            // as a large unsigned number rather than a sign-extended one.
            public override fun encode(writer: ProtoWriter, `value`: Details) {
              ProtoAdapter.INT64.encodeWithTag(writer, 1, value.thread_cpu_ns)
              ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.num_threads)
              AndroidCpuMetric.CoreTypeData.ADAPTER.asRepeated().encodeWithTag(writer, 3,
                  value.core_data)
              writer.writeBytes(value.unknownFields)
            }

            // Mirror of the forward encode: unknown bytes, then tag 3, tag 2 and tag 1, so the
            // finished buffer reads 1, 2, 3, unknown.
            public override fun encode(writer: ReverseProtoWriter, `value`: Details) {
              writer.writeBytes(value.unknownFields)
              AndroidCpuMetric.CoreTypeData.ADAPTER.asRepeated().encodeWithTag(writer, 3,
                  value.core_data)
              ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.num_threads)
              ProtoAdapter.INT64.encodeWithTag(writer, 1, value.thread_cpu_ns)
            }

            // core_data collects elements in arrival order, even when other tags arrive between
            // them. The mutable list is then passed to the constructor, which stores it through
            // immutableCopyOf. A UINT32 value of 2^31 or more read into num_threads comes back as
            // a negative Int.
            public override fun decode(reader: ProtoReader): Details {
              var thread_cpu_ns: Long? = null
              var num_threads: Int? = null
              val core_data = mutableListOf<AndroidCpuMetric.CoreTypeData>()
              val unknownFields = reader.forEachTag { tag ->
                when (tag) {
                  1 -> thread_cpu_ns = ProtoAdapter.INT64.decode(reader)
                  2 -> num_threads = ProtoAdapter.UINT32.decode(reader)
                  3 -> core_data.add(AndroidCpuMetric.CoreTypeData.ADAPTER.decode(reader))
                  else -> reader.readUnknownField(tag)
                }
              }
              return Details(
                thread_cpu_ns = thread_cpu_ns,
                num_threads = num_threads,
                core_data = core_data,
                unknownFields = unknownFields
              )
            }

            // Redacts each core_data element with the CoreTypeData adapter through redactElements.
            // Both numbers are kept, and unknownFields is cleared.
            public override fun redact(`value`: Details): Details = value.copy(
              core_data = value.core_data.redactElements(AndroidCpuMetric.CoreTypeData.ADAPTER),
              unknownFields = ByteString.EMPTY
            )
          }

          private const val serialVersionUID: Long = 0L
        }
      }
    }
  }

  /**
   * Codec-function record: an optional codec_string (tag 1) and an optional Process (tag 2).
   * Through Process and Thread it reaches the shared Detail message.
   */
  public class CodecFunction(
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1, schemaIndex = 0)
    val codec_string: String? = null,
    @field:WireField(adapter = "perfetto.protos.AndroidCodecMetrics${'$'}CodecFunction${'$'}Process#ADAPTER",
        tag = 2, schemaIndex = 1)
    val process: Process? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<CodecFunction, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    public override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * process is compared recursively through Process, Thread, Detail and Latency, so two records
     * are equal only if the whole chain matches.
     */
    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is CodecFunction) return false
      if (unknownFields != other.unknownFields) return false
      if (codec_string != other.codec_string) return false
      if (process != other.process) return false
      return true
    }

    /**
     * With both fields null the result is 1369u, where u is the unknown-field hash. Any set value
     * is folded in at its position in the 37-multiplier chain.
     */
    public override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (codec_string?.hashCode() ?: 0)
        result = result * 37 + (process?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    /**
     * codec_string goes through sanitize. An empty record prints "CodecFunction{}".
     */
    public override fun toString(): String {
      val result = mutableListOf<String>()
      if (codec_string != null) result += """codec_string=${sanitize(codec_string)}"""
      if (process != null) result += """process=$process"""
      return result.joinToString(prefix = "CodecFunction{", separator = ", ", postfix = "}")
    }

    public fun copy(
      codec_string: String? = this.codec_string,
      process: Process? = this.process,
      unknownFields: ByteString = this.unknownFields,
    ): CodecFunction = CodecFunction(codec_string, process, unknownFields)

    public companion object {
      // The static ADAPTER named by the "...CodecFunction#ADAPTER" reference in the root class's
      // WireField annotation.
      @JvmField
      public val ADAPTER: ProtoAdapter<CodecFunction> = object : ProtoAdapter<CodecFunction>(
        FieldEncoding.LENGTH_DELIMITED, 
        CodecFunction::class, 
        "type.googleapis.com/perfetto.protos.AndroidCodecMetrics.CodecFunction", 
        PROTO_2, 
        null, 
        "protos/perfetto/metrics/perfetto_merged_metrics.proto"
      ) {
        // Size is the unknown bytes plus tag 1 (a length-prefixed string) plus the nested Process
        // record when present. It must match what encode writes.
        public override fun encodedSize(`value`: CodecFunction): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.codec_string)
          size += Process.ADAPTER.encodedSizeWithTag(2, value.process)
          return size
        }

        // Writes tag 1, then tag 2, then unknown bytes. The reverse variant below is its exact
        // mirror.
        public override fun encode(writer: ProtoWriter, `value`: CodecFunction) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.codec_string)
          Process.ADAPTER.encodeWithTag(writer, 2, value.process)
          writer.writeBytes(value.unknownFields)
        }

        public override fun encode(writer: ReverseProtoWriter, `value`: CodecFunction) {
          writer.writeBytes(value.unknownFields)
          Process.ADAPTER.encodeWithTag(writer, 2, value.process)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.codec_string)
        }

        // Tags 1 and 2 overwrite on repetition, so the last value read is kept and a repeated
        // Process is not merged. Other tags are preserved in unknownFields.
        public override fun decode(reader: ProtoReader): CodecFunction {
          var codec_string: String? = null
          var process: Process? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> codec_string = ProtoAdapter.STRING.decode(reader)
              2 -> process = Process.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return CodecFunction(
            codec_string = codec_string,
            process = process,
            unknownFields = unknownFields
          )
        }

        // Redacts the Process subtree, keeps codec_string, and drops unknown bytes.
        public override fun redact(`value`: CodecFunction): CodecFunction = value.copy(
          process = value.process?.let(Process.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }

    /**
     * Process record under CodecFunction: an optional name (tag 1) and an optional Thread (tag 2).
     */
    public class Process(
      @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1, schemaIndex = 0)
      val name: String? = null,
      @field:WireField(adapter = "perfetto.protos.AndroidCodecMetrics${'$'}CodecFunction${'$'}Process${'$'}Thread#ADAPTER",
          tag = 2, schemaIndex = 1)
      val thread: Thread? = null,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<Process, Nothing>(ADAPTER, unknownFields) {
      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
      )
      public override fun newBuilder(): Nothing = throw
          AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

      public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Process) return false
        if (unknownFields != other.unknownFields) return false
        if (name != other.name) return false
        if (thread != other.thread) return false
        return true
      }

      /**
       * Both fields null gives 1369u, where u is the unknown-field hash.
       */
      public override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + (name?.hashCode() ?: 0)
          result = result * 37 + (thread?.hashCode() ?: 0)
          hashCode = result
        }
        return result
      }

      public override fun toString(): String {
        val result = mutableListOf<String>()
        if (name != null) result += """name=${sanitize(name)}"""
        if (thread != null) result += """thread=$thread"""
        return result.joinToString(prefix = "Process{", separator = ", ", postfix = "}")
      }

      public fun copy(
        name: String? = this.name,
        thread: Thread? = this.thread,
        unknownFields: ByteString = this.unknownFields,
      ): Process = Process(name, thread, unknownFields)

      public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<Process> = object : ProtoAdapter<Process>(
          FieldEncoding.LENGTH_DELIMITED, 
          Process::class, 
          "type.googleapis.com/perfetto.protos.AndroidCodecMetrics.CodecFunction.Process", 
          PROTO_2, 
          null, 
          "protos/perfetto/metrics/perfetto_merged_metrics.proto"
        ) {
          // Thread's size includes its Detail, and Detail's includes Latency, so this sum covers
          // the whole nested chain.
          public override fun encodedSize(`value`: Process): Int {
            var size = value.unknownFields.size
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
            size += Thread.ADAPTER.encodedSizeWithTag(2, value.thread)
            return size
          }

          public override fun encode(writer: ProtoWriter, `value`: Process) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
            Thread.ADAPTER.encodeWithTag(writer, 2, value.thread)
            writer.writeBytes(value.unknownFields)
          }

          public override fun encode(writer: ReverseProtoWriter, `value`: Process) {
            writer.writeBytes(value.unknownFields)
            Thread.ADAPTER.encodeWithTag(writer, 2, value.thread)
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
          }

          // The last tag 1 and the last tag 2 win. Unmatched tags are stored in unknownFields and
          // written back on the next encode.
          public override fun decode(reader: ProtoReader): Process {
            var name: String? = null
            var thread: Thread? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> name = ProtoAdapter.STRING.decode(reader)
                2 -> thread = Thread.ADAPTER.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return Process(
              name = name,
              thread = thread,
              unknownFields = unknownFields
            )
          }

          // Recurses into thread with Thread.ADAPTER.redact, keeps name, and clears unknownFields.
          public override fun redact(`value`: Process): Process = value.copy(
            thread = value.thread?.let(Thread.ADAPTER::redact),
            unknownFields = ByteString.EMPTY
          )
        }

        private const val serialVersionUID: Long = 0L
      }

      /**
       * Innermost level of the CodecFunction chain: an optional name (tag 1) and an optional
       * detail (tag 2) of the top-level Detail type, which is shared rather than nested here.
       */
      public class Thread(
        @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1, schemaIndex = 0)
        public val name: String? = null,
        @field:WireField(adapter = "perfetto.protos.AndroidCodecMetrics${'$'}Detail#ADAPTER", tag =
            2, schemaIndex = 1)
        val detail: Detail? = null,
        unknownFields: ByteString = ByteString.EMPTY,
      ) : Message<Thread, Nothing>(ADAPTER, unknownFields) {
        @Deprecated(
          message = "Shouldn't be used in Kotlin",
          level = DeprecationLevel.HIDDEN,
        )
        public override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

        public override fun equals(other: Any?): Boolean {
          if (other === this) return true
          if (other !is Thread) return false
          if (unknownFields != other.unknownFields) return false
          if (name != other.name) return false
          if (detail != other.detail) return false
          return true
        }

        /**
         * With name null and detail null the result is 1369u, where u is the unknown-field hash.
         */
        public override fun hashCode(): Int {
          var result = hashCode
          if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (name?.hashCode() ?: 0)
            result = result * 37 + (detail?.hashCode() ?: 0)
            hashCode = result
          }
          return result
        }

        public override fun toString(): String {
          val result = mutableListOf<String>()
          if (name != null) result += """name=${sanitize(name)}"""
          if (detail != null) result += """detail=$detail"""
          return result.joinToString(prefix = "Thread{", separator = ", ", postfix = "}")
        }

        public fun copy(
          name: String? = this.name,
          detail: Detail? = this.detail,
          unknownFields: ByteString = this.unknownFields,
        ): Thread = Thread(name, detail, unknownFields)

        public companion object {
          @JvmField
          public val ADAPTER: ProtoAdapter<Thread> = object : ProtoAdapter<Thread>(
            FieldEncoding.LENGTH_DELIMITED, 
            Thread::class, 
            "type.googleapis.com/perfetto.protos.AndroidCodecMetrics.CodecFunction.Process.Thread", 
            PROTO_2, 
            null, 
            "protos/perfetto/metrics/perfetto_merged_metrics.proto"
          ) {
            // Adds Detail's tag, length prefix and body only when detail is non-null. That body in
            // turn includes any Latency.
            public override fun encodedSize(`value`: Thread): Int {
              var size = value.unknownFields.size
              size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
              size += Detail.ADAPTER.encodedSizeWithTag(2, value.detail)
              return size
            }

            public override fun encode(writer: ProtoWriter, `value`: Thread) {
              ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
              Detail.ADAPTER.encodeWithTag(writer, 2, value.detail)
              writer.writeBytes(value.unknownFields)
            }

            public override fun encode(writer: ReverseProtoWriter, `value`: Thread) {
              writer.writeBytes(value.unknownFields)
              Detail.ADAPTER.encodeWithTag(writer, 2, value.detail)
              ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
            }

            // A repeated tag 2 replaces the Detail already read; the fields of the two are not
            // combined.
            public override fun decode(reader: ProtoReader): Thread {
              var name: String? = null
              var detail: Detail? = null
              val unknownFields = reader.forEachTag { tag ->
                when (tag) {
                  1 -> name = ProtoAdapter.STRING.decode(reader)
                  2 -> detail = Detail.ADAPTER.decode(reader)
                  else -> reader.readUnknownField(tag)
                }
              }
              return Thread(
                name = name,
                detail = detail,
                unknownFields = unknownFields
              )
            }

            // Redacts detail, which in turn redacts its Latency, keeps name, and clears unknown
            // bytes.
            public override fun redact(`value`: Thread): Thread = value.copy(
              detail = value.detail?.let(Detail.ADAPTER::redact),
              unknownFields = ByteString.EMPTY
            )
          }

          private const val serialVersionUID: Long = 0L
        }
      }
    }
  }

  /**
   * CPU and timing figures for one thread. The eight fields are declared with schemaIndex 0 to 7
   * but carry tags 2, 3, 9, 4, 8, 5, 6, 7. No field uses tag 1, so a tag 1 on the wire ends up in
   * unknownFields. Six values are INT64 in Long, count is INT32 in Int, and self is a nested
   * Latency.
   */
  public class Detail(
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 2, schemaIndex = 0)
    val total_cpu_ns: Long? = null,
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 3, schemaIndex = 1)
    val running_cpu_ns: Long? = null,
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 9, schemaIndex = 2)
    val avg_running_cpu_ns: Long? = null,
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 4, schemaIndex = 3)
    val total_cpu_cycles: Long? = null,
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 8, schemaIndex = 4)
    val avg_cpu_cycles: Long? = null,
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 5, schemaIndex = 5)
    val avg_time_ns: Long? = null,
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 6, schemaIndex = 6)
    val count: Int? = null,
    @field:WireField(adapter = "perfetto.protos.AndroidCodecMetrics${'$'}Detail${'$'}Latency#ADAPTER",
        tag = 7, schemaIndex = 7)
    val self: Latency? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<Detail, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    public override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Compares unknownFields, then the seven numbers, then self through Latency.equals. Any single
     * difference returns false.
     */
    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Detail) return false
      if (unknownFields != other.unknownFields) return false
      if (total_cpu_ns != other.total_cpu_ns) return false
      if (running_cpu_ns != other.running_cpu_ns) return false
      if (avg_running_cpu_ns != other.avg_running_cpu_ns) return false
      if (total_cpu_cycles != other.total_cpu_cycles) return false
      if (avg_cpu_cycles != other.avg_cpu_cycles) return false
      if (avg_time_ns != other.avg_time_ns) return false
      if (count != other.count) return false
      if (self != other.self) return false
      return true
    }

    /**
     * Worked example: with only count = 3 set (Int hash 3), the chain gives u*37^8 + 3*37 =
     * 3512479453921u + 111, where u is the unknown-field hash. The sum wraps to 32 bits.
     */
    public override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (total_cpu_ns?.hashCode() ?: 0)
        result = result * 37 + (running_cpu_ns?.hashCode() ?: 0)
        result = result * 37 + (avg_running_cpu_ns?.hashCode() ?: 0)
        result = result * 37 + (total_cpu_cycles?.hashCode() ?: 0)
        result = result * 37 + (avg_cpu_cycles?.hashCode() ?: 0)
        result = result * 37 + (avg_time_ns?.hashCode() ?: 0)
        result = result * 37 + (count?.hashCode() ?: 0)
        result = result * 37 + (self?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    /**
     * Prints fields in declaration order, not tag order, skipping nulls. Detail(count = 3) prints
     * "Detail{count=3}".
     */
    public override fun toString(): String {
      val result = mutableListOf<String>()
      if (total_cpu_ns != null) result += """total_cpu_ns=$total_cpu_ns"""
      if (running_cpu_ns != null) result += """running_cpu_ns=$running_cpu_ns"""
      if (avg_running_cpu_ns != null) result += """avg_running_cpu_ns=$avg_running_cpu_ns"""
      if (total_cpu_cycles != null) result += """total_cpu_cycles=$total_cpu_cycles"""
      if (avg_cpu_cycles != null) result += """avg_cpu_cycles=$avg_cpu_cycles"""
      if (avg_time_ns != null) result += """avg_time_ns=$avg_time_ns"""
      if (count != null) result += """count=$count"""
      if (self != null) result += """self=$self"""
      return result.joinToString(prefix = "Detail{", separator = ", ", postfix = "}")
    }

    /**
     * Parameters follow declaration order, not tag order, which matters when calling it
     * positionally. Passing null for self removes the nested Latency.
     */
    public fun copy(
      total_cpu_ns: Long? = this.total_cpu_ns,
      running_cpu_ns: Long? = this.running_cpu_ns,
      avg_running_cpu_ns: Long? = this.avg_running_cpu_ns,
      total_cpu_cycles: Long? = this.total_cpu_cycles,
      avg_cpu_cycles: Long? = this.avg_cpu_cycles,
      avg_time_ns: Long? = this.avg_time_ns,
      count: Int? = this.count,
      self: Latency? = this.self,
      unknownFields: ByteString = this.unknownFields,
    ): Detail = Detail(total_cpu_ns, running_cpu_ns, avg_running_cpu_ns, total_cpu_cycles,
        avg_cpu_cycles, avg_time_ns, count, self, unknownFields)

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<Detail> = object : ProtoAdapter<Detail>(
        FieldEncoding.LENGTH_DELIMITED, 
        Detail::class, 
        "type.googleapis.com/perfetto.protos.AndroidCodecMetrics.Detail", 
        PROTO_2, 
        null, 
        "protos/perfetto/metrics/perfetto_merged_metrics.proto"
      ) {
        // Sums fields in declaration order; the order of the sum does not change the total.
        // Example: count = 3 costs 1 tag byte plus 1 varint byte, so 2 bytes. A negative INT32
        // costs 1 plus 10, because int32 varints are sign-extended to 64 bits.
        public override fun encodedSize(`value`: Detail): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.total_cpu_ns)
          size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.running_cpu_ns)
          size += ProtoAdapter.INT64.encodedSizeWithTag(9, value.avg_running_cpu_ns)
          size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.total_cpu_cycles)
          size += ProtoAdapter.INT64.encodedSizeWithTag(8, value.avg_cpu_cycles)
          size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.avg_time_ns)
          size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.count)
          size += Latency.ADAPTER.encodedSizeWithTag(7, value.self)
          return size
        }

        // Emits tags in declaration order (2, 3, 9, 4, 8, 5, 6, 7), so the output is not sorted by
        // tag number. Decoders match fields by tag, so the order does not affect reading.
        public override fun encode(writer: ProtoWriter, `value`: Detail) {
          ProtoAdapter.INT64.encodeWithTag(writer, 2, value.total_cpu_ns)
          ProtoAdapter.INT64.encodeWithTag(writer, 3, value.running_cpu_ns)
          ProtoAdapter.INT64.encodeWithTag(writer, 9, value.avg_running_cpu_ns)
          ProtoAdapter.INT64.encodeWithTag(writer, 4, value.total_cpu_cycles)
          ProtoAdapter.INT64.encodeWithTag(writer, 8, value.avg_cpu_cycles)
          ProtoAdapter.INT64.encodeWithTag(writer, 5, value.avg_time_ns)
          ProtoAdapter.INT32.encodeWithTag(writer, 6, value.count)
          Latency.ADAPTER.encodeWithTag(writer, 7, value.self)
          writer.writeBytes(value.unknownFields)
        }

        // The exact reverse of the forward sequence (unknown bytes, then 7, 6, 5, 8, 4, 9, 3, 2),
        // so the finished bytes come out in the same order as the forward encode.
        public override fun encode(writer: ReverseProtoWriter, `value`: Detail) {
          writer.writeBytes(value.unknownFields)
          Latency.ADAPTER.encodeWithTag(writer, 7, value.self)
          ProtoAdapter.INT32.encodeWithTag(writer, 6, value.count)
          ProtoAdapter.INT64.encodeWithTag(writer, 5, value.avg_time_ns)
          ProtoAdapter.INT64.encodeWithTag(writer, 8, value.avg_cpu_cycles)
          ProtoAdapter.INT64.encodeWithTag(writer, 4, value.total_cpu_cycles)
          ProtoAdapter.INT64.encodeWithTag(writer, 9, value.avg_running_cpu_ns)
          ProtoAdapter.INT64.encodeWithTag(writer, 3, value.running_cpu_ns)
          ProtoAdapter.INT64.encodeWithTag(writer, 2, value.total_cpu_ns)
        }

        // The when branches are listed by tag number, and each one maps a tag to the field that
        // carries it. Moving a field therefore means checking its WireField tag, not its position.
        // The last value read for any tag wins.
        public override fun decode(reader: ProtoReader): Detail {
          var total_cpu_ns: Long? = null
          var running_cpu_ns: Long? = null
          var avg_running_cpu_ns: Long? = null
          var total_cpu_cycles: Long? = null
          var avg_cpu_cycles: Long? = null
          var avg_time_ns: Long? = null
          var count: Int? = null
          var self: Latency? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              2 -> total_cpu_ns = ProtoAdapter.INT64.decode(reader)
              3 -> running_cpu_ns = ProtoAdapter.INT64.decode(reader)
              4 -> total_cpu_cycles = ProtoAdapter.INT64.decode(reader)
              5 -> avg_time_ns = ProtoAdapter.INT64.decode(reader)
              6 -> count = ProtoAdapter.INT32.decode(reader)
              7 -> self = Latency.ADAPTER.decode(reader)
              8 -> avg_cpu_cycles = ProtoAdapter.INT64.decode(reader)
              9 -> avg_running_cpu_ns = ProtoAdapter.INT64.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return Detail(
            total_cpu_ns = total_cpu_ns,
            running_cpu_ns = running_cpu_ns,
            avg_running_cpu_ns = avg_running_cpu_ns,
            total_cpu_cycles = total_cpu_cycles,
            avg_cpu_cycles = avg_cpu_cycles,
            avg_time_ns = avg_time_ns,
            count = count,
            self = self,
            unknownFields = unknownFields
          )
        }

        // self is the only nested message, so it is the only field redacted recursively. All
        // numbers are kept and unknown bytes are dropped.
        public override fun redact(`value`: Detail): Detail = value.copy(
          self = value.self?.let(Latency.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }

    /**
     * Five optional figures: max_us, min_us, avg_us and agg_us as INT64 (tags 1 to 4), and count
     * as UINT32 in an Int (tag 5).
     */
    public class Latency(
      @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1, schemaIndex = 0)
      val max_us: Long? = null,
      @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 2, schemaIndex = 1)
      val min_us: Long? = null,
      @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 3, schemaIndex = 2)
      val avg_us: Long? = null,
      @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 4, schemaIndex = 3)
      val agg_us: Long? = null,
      @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 5, schemaIndex = 4)
      val count: Int? = null,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<Latency, Nothing>(ADAPTER, unknownFields) {
      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
      )
      public override fun newBuilder(): Nothing = throw
          AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

      public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Latency) return false
        if (unknownFields != other.unknownFields) return false
        if (max_us != other.max_us) return false
        if (min_us != other.min_us) return false
        if (avg_us != other.avg_us) return false
        if (agg_us != other.agg_us) return false
        if (count != other.count) return false
        return true
      }

      /**
       * Worked example: max_us = 5 with every other field null gives u*37^5 + 5*37^4 = 69343957u +
       * 9370805, where u is the unknown-field hash, wrapping in Int.
       */
      public override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + (max_us?.hashCode() ?: 0)
          result = result * 37 + (min_us?.hashCode() ?: 0)
          result = result * 37 + (avg_us?.hashCode() ?: 0)
          result = result * 37 + (agg_us?.hashCode() ?: 0)
          result = result * 37 + (count?.hashCode() ?: 0)
          hashCode = result
        }
        return result
      }

      /**
       * Latency(max_us = 5, count = 2) prints "Latency{max_us=5, count=2}". Nulls are skipped.
       */
      public override fun toString(): String {
        val result = mutableListOf<String>()
        if (max_us != null) result += """max_us=$max_us"""
        if (min_us != null) result += """min_us=$min_us"""
        if (avg_us != null) result += """avg_us=$avg_us"""
        if (agg_us != null) result += """agg_us=$agg_us"""
        if (count != null) result += """count=$count"""
        return result.joinToString(prefix = "Latency{", separator = ", ", postfix = "}")
      }

      public fun copy(
        max_us: Long? = this.max_us,
        min_us: Long? = this.min_us,
        avg_us: Long? = this.avg_us,
        agg_us: Long? = this.agg_us,
        count: Int? = this.count,
        unknownFields: ByteString = this.unknownFields,
      ): Latency = Latency(max_us, min_us, avg_us, agg_us, count, unknownFields)

      public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<Latency> = object : ProtoAdapter<Latency>(
          FieldEncoding.LENGTH_DELIMITED, 
          Latency::class, 
          "type.googleapis.com/perfetto.protos.AndroidCodecMetrics.Detail.Latency", 
          PROTO_2, 
          null, 
          "protos/perfetto/metrics/perfetto_merged_metrics.proto"
        ) {
          // Example: max_us = 5 and count = 2 each cost 1 tag byte plus 1 varint byte, so the
          // record body is 4 bytes plus any unknown bytes.
          public override fun encodedSize(`value`: Latency): Int {
            var size = value.unknownFields.size
            size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.max_us)
            size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.min_us)
            size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.avg_us)
            size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.agg_us)
            size += ProtoAdapter.UINT32.encodedSizeWithTag(5, value.count)
            return size
          }

          // Tags 1 to 5 in ascending order, then unknown bytes. The reverse variant below writes
          // exactly the mirror image.
          public override fun encode(writer: ProtoWriter, `value`: Latency) {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.max_us)
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.min_us)
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.avg_us)
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.agg_us)
            ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.count)
            writer.writeBytes(value.unknownFields)
          }

          public override fun encode(writer: ReverseProtoWriter, `value`: Latency) {
            writer.writeBytes(value.unknownFields)
            ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.count)
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.agg_us)
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.avg_us)
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.min_us)
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.max_us)
          }

          // count is read as UINT32, so a wire value of 2^31 or more lands in the Int as a
          // negative number. The last value read for any tag wins.
          public override fun decode(reader: ProtoReader): Latency {
            var max_us: Long? = null
            var min_us: Long? = null
            var avg_us: Long? = null
            var agg_us: Long? = null
            var count: Int? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> max_us = ProtoAdapter.INT64.decode(reader)
                2 -> min_us = ProtoAdapter.INT64.decode(reader)
                3 -> avg_us = ProtoAdapter.INT64.decode(reader)
                4 -> agg_us = ProtoAdapter.INT64.decode(reader)
                5 -> count = ProtoAdapter.UINT32.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return Latency(
              max_us = max_us,
              min_us = min_us,
              avg_us = avg_us,
              agg_us = agg_us,
              count = count,
              unknownFields = unknownFields
            )
          }

          // Latency has no nested messages, so redaction only drops unknownFields and leaves all
          // five numbers as they are.
          public override fun redact(`value`: Latency): Latency = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        private const val serialVersionUID: Long = 0L
      }
    }
  }

  /**
   * Energy figures: total_energy and power_mw are DOUBLE (tags 1 and 3), duration is INT64 (tag
   * 2), and rail is a repeated list of Rail (tag 4).
   */
  public class Energy(
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 1, schemaIndex = 0)
    val total_energy: Double? = null,
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 2, schemaIndex = 1)
    val duration: Long? = null,
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 3, schemaIndex = 2)
    val power_mw: Double? = null,
    rail: List<Rail> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<Energy, Nothing>(ADAPTER, unknownFields) {
    /**
     * Tag 4 is repeated, and each Rail is written as a separate length-delimited record.
     */
    @field:WireField(adapter = "perfetto.protos.AndroidCodecMetrics${'$'}Rail#ADAPTER", label =
        WireField.Label.REPEATED, tag = 4, schemaIndex = 3)
    /**
     * The rail property holds the immutableCopyOf result under the label "rail".
     */
    val rail: List<Rail> = immutableCopyOf("rail", rail)

    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    public override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Energy) return false
      if (unknownFields != other.unknownFields) return false
      if (total_energy != other.total_energy) return false
      if (duration != other.duration) return false
      if (power_mw != other.power_mw) return false
      if (rail != other.rail) return false
      return true
    }

    /**
     * Doubles contribute Double.hashCode, and an empty rail list contributes 1, so the default
     * Energy hashes to (((u*37)*37)*37)*37+1 = 1874161u+1, where u is the unknown-field hash.
     */
    public override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (total_energy?.hashCode() ?: 0)
        result = result * 37 + (duration?.hashCode() ?: 0)
        result = result * 37 + (power_mw?.hashCode() ?: 0)
        result = result * 37 + rail.hashCode()
        hashCode = result
      }
      return result
    }

    /**
     * Doubles print through Kotlin's default formatting, so 1.5 prints as "1.5". rail appears only
     * when non-empty.
     */
    public override fun toString(): String {
      val result = mutableListOf<String>()
      if (total_energy != null) result += """total_energy=$total_energy"""
      if (duration != null) result += """duration=$duration"""
      if (power_mw != null) result += """power_mw=$power_mw"""
      if (rail.isNotEmpty()) result += """rail=$rail"""
      return result.joinToString(prefix = "Energy{", separator = ", ", postfix = "}")
    }

    public fun copy(
      total_energy: Double? = this.total_energy,
      duration: Long? = this.duration,
      power_mw: Double? = this.power_mw,
      rail: List<Rail> = this.rail,
      unknownFields: ByteString = this.unknownFields,
    ): Energy = Energy(total_energy, duration, power_mw, rail, unknownFields)

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<Energy> = object : ProtoAdapter<Energy>(
        FieldEncoding.LENGTH_DELIMITED, 
        Energy::class, 
        "type.googleapis.com/perfetto.protos.AndroidCodecMetrics.Energy", 
        PROTO_2, 
        null, 
        "protos/perfetto/metrics/perfetto_merged_metrics.proto"
      ) {
        // A DOUBLE is a fixed 8 bytes plus a 1-byte tag. Example: total_energy and power_mw set
        // with duration = 1000 (a 2-byte varint) gives 9 + 3 + 9 = 21 bytes before rails and
        // unknown bytes.
        public override fun encodedSize(`value`: Energy): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(1, value.total_energy)
          size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.duration)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.power_mw)
          size += Rail.ADAPTER.asRepeated().encodedSizeWithTag(4, value.rail)
          return size
        }

        // Writes the scalars in tag order, then every rail element as a separate tag-4 record,
        // then unknown bytes.
        public override fun encode(writer: ProtoWriter, `value`: Energy) {
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.total_energy)
          ProtoAdapter.INT64.encodeWithTag(writer, 2, value.duration)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.power_mw)
          Rail.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.rail)
          writer.writeBytes(value.unknownFields)
        }

        // Mirror of the forward encode. The rail list is handed to asRepeated as a whole, and the
        // finished buffer reads tags 1, 2, 3, the rails, then the unknown bytes.
        public override fun encode(writer: ReverseProtoWriter, `value`: Energy) {
          writer.writeBytes(value.unknownFields)
          Rail.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.rail)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.power_mw)
          ProtoAdapter.INT64.encodeWithTag(writer, 2, value.duration)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.total_energy)
        }

        // Each tag 4 appends one Rail, in arrival order; scalar tags overwrite on repetition. A
        // record with no fields gives Energy() with an empty rail list.
        public override fun decode(reader: ProtoReader): Energy {
          var total_energy: Double? = null
          var duration: Long? = null
          var power_mw: Double? = null
          val rail = mutableListOf<Rail>()
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> total_energy = ProtoAdapter.DOUBLE.decode(reader)
              2 -> duration = ProtoAdapter.INT64.decode(reader)
              3 -> power_mw = ProtoAdapter.DOUBLE.decode(reader)
              4 -> rail.add(Rail.ADAPTER.decode(reader))
              else -> reader.readUnknownField(tag)
            }
          }
          return Energy(
            total_energy = total_energy,
            duration = duration,
            power_mw = power_mw,
            rail = rail,
            unknownFields = unknownFields
          )
        }

        // Redacts every Rail element through redactElements, keeps the three scalars, and clears
        // unknownFields.
        public override fun redact(`value`: Energy): Energy = value.copy(
          rail = value.rail.redactElements(Rail.ADAPTER),
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Energy for one rail: an optional name (tag 1) and an optional Info (tag 2). The nested Info
   * class is declared before Rail's own companion.
   */
  public class Rail(
    @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1, schemaIndex = 0)
    val name: String? = null,
    @field:WireField(adapter = "perfetto.protos.AndroidCodecMetrics${'$'}Rail${'$'}Info#ADAPTER",
        tag = 2, schemaIndex = 1)
    val info: Info? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<Rail, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    public override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Rail) return false
      if (unknownFields != other.unknownFields) return false
      if (name != other.name) return false
      if (info != other.info) return false
      return true
    }

    /**
     * With name and info both null the result is 1369u, where u is the unknown-field hash.
     */
    public override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (name?.hashCode() ?: 0)
        result = result * 37 + (info?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    /**
     * name is sanitized and info prints as "Info{...}". Rail(info = Info()) prints
     * "Rail{info=Info{}}".
     */
    public override fun toString(): String {
      val result = mutableListOf<String>()
      if (name != null) result += """name=${sanitize(name)}"""
      if (info != null) result += """info=$info"""
      return result.joinToString(prefix = "Rail{", separator = ", ", postfix = "}")
    }

    public fun copy(
      name: String? = this.name,
      info: Info? = this.info,
      unknownFields: ByteString = this.unknownFields,
    ): Rail = Rail(name, info, unknownFields)

    /**
     * Two optional doubles, energy (tag 1) and power_mw (tag 2), kept in their own small message.
     */
    public class Info(
      @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 1, schemaIndex = 0)
      val energy: Double? = null,
      @field:WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 2, schemaIndex = 1)
      val power_mw: Double? = null,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<Info, Nothing>(ADAPTER, unknownFields) {
      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
      )
      public override fun newBuilder(): Nothing = throw
          AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

      public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Info) return false
        if (unknownFields != other.unknownFields) return false
        if (energy != other.energy) return false
        if (power_mw != other.power_mw) return false
        return true
      }

      // Double.hashCode folds in each value that is set. With both values null the result is
      // 1369u, where u is the unknown-field hash.
      public override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + (energy?.hashCode() ?: 0)
          result = result * 37 + (power_mw?.hashCode() ?: 0)
          hashCode = result
        }
        return result
      }

      public override fun toString(): String {
        val result = mutableListOf<String>()
        if (energy != null) result += """energy=$energy"""
        if (power_mw != null) result += """power_mw=$power_mw"""
        return result.joinToString(prefix = "Info{", separator = ", ", postfix = "}")
      }

      public fun copy(
        energy: Double? = this.energy,
        power_mw: Double? = this.power_mw,
        unknownFields: ByteString = this.unknownFields,
      ): Info = Info(energy, power_mw, unknownFields)

      public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<Info> = object : ProtoAdapter<Info>(
          FieldEncoding.LENGTH_DELIMITED, 
          Info::class, 
          "type.googleapis.com/perfetto.protos.AndroidCodecMetrics.Rail.Info", 
          PROTO_2, 
          null, 
          "protos/perfetto/metrics/perfetto_merged_metrics.proto"
        ) {
          // Each value that is set costs 9 bytes (1 tag byte plus 8 fixed bytes), so both set
          // gives 18 bytes plus any unknown bytes.
          public override fun encodedSize(`value`: Info): Int {
            var size = value.unknownFields.size
            size += ProtoAdapter.DOUBLE.encodedSizeWithTag(1, value.energy)
            size += ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.power_mw)
            return size
          }

          public override fun encode(writer: ProtoWriter, `value`: Info) {
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.energy)
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.power_mw)
            writer.writeBytes(value.unknownFields)
          }

          public override fun encode(writer: ReverseProtoWriter, `value`: Info) {
            writer.writeBytes(value.unknownFields)
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.power_mw)
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.energy)
          }

          // Both tags are fixed 64-bit doubles, and the last occurrence of each wins. Other tags
          // are kept as unknown bytes.
          public override fun decode(reader: ProtoReader): Info {
            var energy: Double? = null
            var power_mw: Double? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> energy = ProtoAdapter.DOUBLE.decode(reader)
                2 -> power_mw = ProtoAdapter.DOUBLE.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return Info(
              energy = energy,
              power_mw = power_mw,
              unknownFields = unknownFields
            )
          }

          // No nested messages, so only unknownFields is cleared and both numbers stay.
          public override fun redact(`value`: Info): Info = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        private const val serialVersionUID: Long = 0L
      }
    }

    public companion object {
      /**
       * Static Rail.ADAPTER, referenced both by Energy's rail annotation and by Energy.ADAPTER
       * through asRepeated.
       */
      @JvmField
      public val ADAPTER: ProtoAdapter<Rail> = object : ProtoAdapter<Rail>(
        FieldEncoding.LENGTH_DELIMITED, 
        Rail::class, 
        "type.googleapis.com/perfetto.protos.AndroidCodecMetrics.Rail", 
        PROTO_2, 
        null, 
        "protos/perfetto/metrics/perfetto_merged_metrics.proto"
      ) {
        // Info contributes its tag, length prefix and 0, 9 or 18 body bytes only when info is
        // non-null.
        public override fun encodedSize(`value`: Rail): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
          size += Info.ADAPTER.encodedSizeWithTag(2, value.info)
          return size
        }

        public override fun encode(writer: ProtoWriter, `value`: Rail) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
          Info.ADAPTER.encodeWithTag(writer, 2, value.info)
          writer.writeBytes(value.unknownFields)
        }

        public override fun encode(writer: ReverseProtoWriter, `value`: Rail) {
          writer.writeBytes(value.unknownFields)
          Info.ADAPTER.encodeWithTag(writer, 2, value.info)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
        }

        // The last tag 1 and the last tag 2 win; an earlier Info is replaced, not merged.
        public override fun decode(reader: ProtoReader): Rail {
          var name: String? = null
          var info: Info? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> name = ProtoAdapter.STRING.decode(reader)
              2 -> info = Info.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return Rail(
            name = name,
            info = info,
            unknownFields = unknownFields
          )
        }

        // Redacts info, keeps name, and drops unknown bytes.
        public override fun redact(`value`: Rail): Rail = value.copy(
          info = value.info?.let(Info.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  public companion object {
    /**
     * Entry point for the whole tree: ADAPTER.decode on a byte source runs the decode override
     * below, and encoding runs encodedSize and encode, which recurse into every child adapter.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<AndroidCodecMetrics> = object : ProtoAdapter<AndroidCodecMetrics>(
      FieldEncoding.LENGTH_DELIMITED, 
      AndroidCodecMetrics::class, 
      "type.googleapis.com/perfetto.protos.AndroidCodecMetrics", 
      PROTO_2, 
      null, 
      "protos/perfetto/metrics/perfetto_merged_metrics.proto"
    ) {
      // Adds the unknown bytes, one tagged record per cpu_usage and codec_function element, and
      // the energy record when present. A default instance sizes to just its unknown bytes.
      public override fun encodedSize(`value`: AndroidCodecMetrics): Int {
        var size = value.unknownFields.size
        size += CpuUsage.ADAPTER.asRepeated().encodedSizeWithTag(1, value.cpu_usage)
        size += CodecFunction.ADAPTER.asRepeated().encodedSizeWithTag(2, value.codec_function)
        size += Energy.ADAPTER.encodedSizeWithTag(3, value.energy)
        return size
      }

      // Writes every cpu_usage element, then every codec_function element, then energy, then
      // unknown bytes. Elements read interleaved come back grouped by tag.
      public override fun encode(writer: ProtoWriter, `value`: AndroidCodecMetrics) {
        CpuUsage.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.cpu_usage)
        CodecFunction.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.codec_function)
        Energy.ADAPTER.encodeWithTag(writer, 3, value.energy)
        writer.writeBytes(value.unknownFields)
      }

      // Mirror of the forward encode, so the finished buffer has the same group order: tag 1, tag
      // 2, tag 3, then unknown bytes.
      public override fun encode(writer: ReverseProtoWriter, `value`: AndroidCodecMetrics) {
        writer.writeBytes(value.unknownFields)
        Energy.ADAPTER.encodeWithTag(writer, 3, value.energy)
        CodecFunction.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.codec_function)
        CpuUsage.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.cpu_usage)
      }

      // Repeated tags 1 and 2 append in arrival order. A second tag 3 replaces the earlier Energy.
      // Unmatched tags are kept and written back on re-encode.
      public override fun decode(reader: ProtoReader): AndroidCodecMetrics {
        val cpu_usage = mutableListOf<CpuUsage>()
        val codec_function = mutableListOf<CodecFunction>()
        var energy: Energy? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> cpu_usage.add(CpuUsage.ADAPTER.decode(reader))
            2 -> codec_function.add(CodecFunction.ADAPTER.decode(reader))
            3 -> energy = Energy.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AndroidCodecMetrics(
          cpu_usage = cpu_usage,
          codec_function = codec_function,
          energy = energy,
          unknownFields = unknownFields
        )
      }

      // Redacts every element of both lists and the optional energy subtree, and clears
      // unknownFields at this level. The nested redact calls clear unknown bytes further down.
      public override fun redact(`value`: AndroidCodecMetrics): AndroidCodecMetrics = value.copy(
        cpu_usage = value.cpu_usage.redactElements(CpuUsage.ADAPTER),
        codec_function = value.codec_function.redactElements(CodecFunction.ADAPTER),
        energy = value.energy?.let(Energy.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed Java serialization version for the root class. Each nested class declares its own
     * constant of the same value.
     */
    private const val serialVersionUID: Long = 0L
  }
}
