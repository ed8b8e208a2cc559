/*
 * Models a proto2 metric message that holds three repeated lists of process-start records, plus
 * the nested ProcessStart record with three strings and four 64-bit durations. Each class has a
 * Wire ProtoAdapter that sizes, encodes, decodes and redacts it. The outer adapter's tag loop
 * hands every tag 1, 2 or 3 to ProcessStart.ADAPTER and appends the result, so each list keeps the
 * order its elements had on the wire. Both classes keep unrecognized tags as raw unknownFields
 * bytes, which are written back after the known fields and count in equals and hashCode.
 * Properties are read-only, and copy builds a changed instance instead of mutating one.
 */
package perfetto.protos

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * With every default taken, all lists are empty and unknownFields is empty, so the instance
 * encodes to zero bytes.
 */
class AndroidAppProcessStartsMetric(
  all_apps: List<ProcessStart> = emptyList(),
  started_by_broadcast: List<ProcessStart> = emptyList(),
  started_by_service: List<ProcessStart> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<AndroidAppProcessStartsMetric, Nothing>(ADAPTER, unknownFields) {
  /**
   * The tag numbers and adapter paths in these annotations must agree with the tags used by
   * ADAPTER below. REPEATED means each list element goes on the wire as its own tag-1
   * length-delimited field.
   */
  @field:WireField(
    tag = 1,
    adapter = "perfetto.protos.AndroidAppProcessStartsMetric${'$'}ProcessStart#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0
  )
  /**
   * immutableCopyOf turns the constructor argument into an immutable list, so the mutable lists
   * built by decode, or a list a caller keeps, cannot change the message later.
   */
  val all_apps: List<ProcessStart> = immutableCopyOf("all_apps", all_apps)

  @field:WireField(
    tag = 2,
    adapter = "perfetto.protos.AndroidAppProcessStartsMetric${'$'}ProcessStart#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1
  )
  val started_by_broadcast: List<ProcessStart> = immutableCopyOf("started_by_broadcast",
      started_by_broadcast)

  @field:WireField(
    tag = 3,
    adapter = "perfetto.protos.AndroidAppProcessStartsMetric${'$'}ProcessStart#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 2
  )
  val started_by_service: List<ProcessStart> = immutableCopyOf("started_by_service",
      started_by_service)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, and is hidden from Kotlin callers; use copy to derive a modified message.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build;" +
      " see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields is compared too, so two messages with equal lists but different preserved
   * unknown bytes are not equal. List comparison depends on order and uses ProcessStart.equals for
   * each element.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AndroidAppProcessStartsMetric) return false
    if (unknownFields != other.unknownFields) return false
    if (all_apps != other.all_apps) return false
    if (started_by_broadcast != other.started_by_broadcast) return false
    if (started_by_service != other.started_by_service) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, which is valid because the message is
   * immutable. Zero means not yet computed, so a hash that really is 0 is recomputed on each call,
   * still with the same value.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + all_apps.hashCode()
      result = result * 37 + started_by_broadcast.hashCode()
      result = result * 37 + started_by_service.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Empty lists are left out, so an empty message prints as AndroidAppProcessStartsMetric{}.
   * unknownFields never appears in the text.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (all_apps.isNotEmpty()) result += """all_apps=$all_apps"""
    if (started_by_broadcast.isNotEmpty()) result += """started_by_broadcast=$started_by_broadcast"""
    if (started_by_service.isNotEmpty()) result += """started_by_service=$started_by_service"""
    return result.joinToString(prefix = "AndroidAppProcessStartsMetric{", separator = ", ", postfix = "}")
  }

  /**
   * Any list passed here goes through immutableCopyOf again in the constructor.
   */
  fun copy(
    all_apps: List<ProcessStart> = this.all_apps,
    started_by_broadcast: List<ProcessStart> = this.started_by_broadcast,
    started_by_service: List<ProcessStart> = this.started_by_service,
    unknownFields: ByteString = this.unknownFields
  ): AndroidAppProcessStartsMetric = AndroidAppProcessStartsMetric(all_apps, started_by_broadcast,
      started_by_service, unknownFields)

  /**
   * Each field is a nullable proto2 optional where null means absent, and absent fields are
   * skipped when encoding and printing.
   */
  class ProcessStart(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0
    )
    val process_name: String? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 1
    )
    val intent: String? = null,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 2
    )
    val reason: String? = null,
    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 3
    )
    val proc_start_dur: Long? = null,
    @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 4
    )
    val bind_app_dur: Long? = null,
    @field:WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 5
    )
    val intent_dur: Long? = null,
    @field:WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 6
    )
    val total_dur: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<ProcessStart, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN
    )
    public override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build;" +
        " see https://square.github.io/wire/wire_compiler/#kotlin")

    // The Long? fields are compared by value through ==, and null only equals null.
    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ProcessStart) return false
      if (unknownFields != other.unknownFields) return false
      if (process_name != other.process_name) return false
      if (intent != other.intent) return false
      if (reason != other.reason) return false
      if (proc_start_dur != other.proc_start_dur) return false
      if (bind_app_dur != other.bind_app_dur) return false
      if (intent_dur != other.intent_dur) return false
      if (total_dur != other.total_dur) return false
      return true
    }

    // A null field adds 0. If only total_dur is set and unknownFields hashes to h, the result is
    // h·37^7 + total_dur.hashCode(), with Int overflow wrapping silently.
    public override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (process_name?.hashCode() ?: 0)
        result = result * 37 + (intent?.hashCode() ?: 0)
        result = result * 37 + (reason?.hashCode() ?: 0)
        result = result * 37 + (proc_start_dur?.hashCode() ?: 0)
        result = result * 37 + (bind_app_dur?.hashCode() ?: 0)
        result = result * 37 + (intent_dur?.hashCode() ?: 0)
        result = result * 37 + (total_dur?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    // String values go through sanitize before they are joined. Numeric values are printed as they
    // are.
    public override fun toString(): String {
      val result = mutableListOf<String>()
      if (process_name != null) result += """process_name=${sanitize(process_name)}"""
      if (intent != null) result += """intent=${sanitize(intent)}"""
      if (reason != null) result += """reason=${sanitize(reason)}"""
      if (proc_start_dur != null) result += """proc_start_dur=$proc_start_dur"""
      if (bind_app_dur != null) result += """bind_app_dur=$bind_app_dur"""
      if (intent_dur != null) result += """intent_dur=$intent_dur"""
      if (total_dur != null) result += """total_dur=$total_dur"""
      return result.joinToString(prefix = "ProcessStart{", separator = ", ", postfix = "}")
    }

    // Omitted arguments keep the current values, including the preserved unknownFields.
    fun copy(
      process_name: String? = this.process_name,
      intent: String? = this.intent,
      reason: String? = this.reason,
      proc_start_dur: Long? = this.proc_start_dur,
      bind_app_dur: Long? = this.bind_app_dur,
      intent_dur: Long? = this.intent_dur,
      total_dur: Long? = this.total_dur,
      unknownFields: ByteString = this.unknownFields
    ): ProcessStart = ProcessStart(process_name, intent, reason, proc_start_dur, bind_app_dur,
        intent_dur, total_dur, unknownFields)

    companion object {
      // @JvmField exposes ADAPTER as a static field, and the adapter strings in the WireField
      // annotations name it through that path. LENGTH_DELIMITED is how a ProcessStart is framed
      // when it is embedded in the outer message.
      @JvmField
      val ADAPTER: ProtoAdapter<ProcessStart> = object : ProtoAdapter<ProcessStart>(
        FieldEncoding.LENGTH_DELIMITED, 
        ProcessStart::class, 
        "type.googleapis.com/perfetto.protos.AndroidAppProcessStartsMetric.ProcessStart", 
        Syntax.PROTO_2, 
        null, 
        "protos/perfetto/metrics/perfetto_merged_metrics.proto"
      ) {
        // encodedSizeWithTag returns 0 for a null value, so absent fields cost nothing. For
        // example, process_name "ab" costs 1 tag byte + 1 length byte + 2 = 4 bytes. A negative
        // INT64 is a 10-byte varint plus its tag, which makes 11 bytes.
        public override fun encodedSize(value: ProcessStart): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.process_name)
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.intent)
          size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.reason)
          size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.proc_start_dur)
          size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.bind_app_dur)
          size += ProtoAdapter.INT64.encodedSizeWithTag(6, value.intent_dur)
          size += ProtoAdapter.INT64.encodedSizeWithTag(7, value.total_dur)
          return size
        }

        // Fields are written in ascending tag order, and the preserved unknown bytes are appended
        // after them.
        public override fun encode(writer: ProtoWriter, value: ProcessStart): Unit {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.process_name)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.intent)
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.reason)
          ProtoAdapter.INT64.encodeWithTag(writer, 4, value.proc_start_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 5, value.bind_app_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 6, value.intent_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 7, value.total_dur)
          writer.writeBytes(value.unknownFields)
        }

        // ReverseProtoWriter builds output from the end backward, so the calls run in reverse.
        // That gives the same layout as the forward encode: tag 1 first and unknown bytes last.
        public override fun encode(writer: ReverseProtoWriter, value: ProcessStart): Unit {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.INT64.encodeWithTag(writer, 7, value.total_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 6, value.intent_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 5, value.bind_app_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 4, value.proc_start_dur)
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.reason)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.intent)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.process_name)
        }

        // forEachTag calls the lambda once per field and returns the bytes collected by
        // readUnknownField. If a tag appears more than once, the last value wins, and a field that
        // never appears stays null.
        public override fun decode(reader: ProtoReader): ProcessStart {
          var process_name: String? = null
          var intent: String? = null
          var reason: String? = null
          var proc_start_dur: Long? = null
          var bind_app_dur: Long? = null
          var intent_dur: Long? = null
          var total_dur: Long? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> process_name = ProtoAdapter.STRING.decode(reader)
              2 -> intent = ProtoAdapter.STRING.decode(reader)
              3 -> reason = ProtoAdapter.STRING.decode(reader)
              4 -> proc_start_dur = ProtoAdapter.INT64.decode(reader)
              5 -> bind_app_dur = ProtoAdapter.INT64.decode(reader)
              6 -> intent_dur = ProtoAdapter.INT64.decode(reader)
              7 -> total_dur = ProtoAdapter.INT64.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return ProcessStart(
            process_name = process_name,
            intent = intent,
            reason = reason,
            proc_start_dur = proc_start_dur,
            bind_app_dur = bind_app_dur,
            intent_dur = intent_dur,
            total_dur = total_dur,
            unknownFields = unknownFields
          )
        }

        // Only unknownFields is cleared; the strings and durations are kept unchanged.
        public override fun redact(value: ProcessStart): ProcessStart = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AndroidAppProcessStartsMetric> = object : ProtoAdapter<AndroidAppProcessStartsMetric>(
      FieldEncoding.LENGTH_DELIMITED, 
      AndroidAppProcessStartsMetric::class, 
      "type.googleapis.com/perfetto.protos.AndroidAppProcessStartsMetric", 
      Syntax.PROTO_2, 
      null, 
      "protos/perfetto/metrics/perfetto_merged_metrics.proto"
    ) {
      // asRepeated sizes each element as a separate tag, length prefix and body, and an empty list
      // adds 0. One element with a 4-byte body costs 1 + 1 + 4 = 6 bytes.
      public override fun encodedSize(value: AndroidAppProcessStartsMetric): Int {
        var size = value.unknownFields.size
        size += ProcessStart.ADAPTER.asRepeated().encodedSizeWithTag(1, value.all_apps)
        size += ProcessStart.ADAPTER.asRepeated().encodedSizeWithTag(2, value.started_by_broadcast)
        size += ProcessStart.ADAPTER.asRepeated().encodedSizeWithTag(3, value.started_by_service)
        return size
      }

      // Lists are written in tag order 1, 2, 3, with each element in list order, followed by the
      // unknown bytes.
      public override fun encode(writer: ProtoWriter, value: AndroidAppProcessStartsMetric): Unit {
        ProcessStart.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.all_apps)
        ProcessStart.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.started_by_broadcast)
        ProcessStart.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.started_by_service)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer needs the opposite call order, so unknown bytes come first here and
      // all_apps comes last. The final layout matches the forward encode.
      public override fun encode(writer: ReverseProtoWriter, value: AndroidAppProcessStartsMetric):
          Unit {
        writer.writeBytes(value.unknownFields)
        ProcessStart.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.started_by_service)
        ProcessStart.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.started_by_broadcast)
        ProcessStart.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.all_apps)
      }

      // The lists start empty, and each occurrence of tag 1, 2 or 3 decodes one length-delimited
      // ProcessStart and appends it. Elements of different lists may be interleaved on the wire,
      // and each list keeps its own arrival order.
      public override fun decode(reader: ProtoReader): AndroidAppProcessStartsMetric {
        val all_apps = mutableListOf<ProcessStart>()
        val started_by_broadcast = mutableListOf<ProcessStart>()
        val started_by_service = mutableListOf<ProcessStart>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> all_apps.add(ProcessStart.ADAPTER.decode(reader))
            2 -> started_by_broadcast.add(ProcessStart.ADAPTER.decode(reader))
            3 -> started_by_service.add(ProcessStart.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        // The constructor turns these mutable lists into immutable copies before they are stored.
        return AndroidAppProcessStartsMetric(
          all_apps = all_apps,
          started_by_broadcast = started_by_broadcast,
          started_by_service = started_by_service,
          unknownFields = unknownFields
        )
      }

      // Every element is passed through ProcessStart.ADAPTER.redact, which clears that element's
      // unknownFields. The message's own unknownFields is then emptied as well.
      public override fun redact(value: AndroidAppProcessStartsMetric): AndroidAppProcessStartsMetric = value.copy(
        all_apps = value.all_apps.redactElements(ProcessStart.ADAPTER),
        started_by_broadcast = value.started_by_broadcast.redactElements(ProcessStart.ADAPTER),
        started_by_service = value.started_by_service.redactElements(ProcessStart.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
