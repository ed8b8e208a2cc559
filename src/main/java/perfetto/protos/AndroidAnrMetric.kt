/*
 * Models a proto2 metric message that holds a list of ANR records, each with an optional error id,
 * process name, pid, subject and timestamp, and it provides their binary codec. Both classes are
 * immutable and keep unrecognized wire bytes in unknownFields, so tags they do not know survive a
 * decode and re-encode. All serialization goes through each companion ADAPTER. The outer adapter
 * hands every list element to Anr.ADAPTER through asRepeated. Decoding keeps elements in wire
 * order. copy builds changed instances, and hashCode caches its result in an inherited field.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Holds the repeated tag-1 records. An empty list is the default, and it encodes to no bytes apart
 * from any unknown fields.
 */
class AndroidAnrMetric(
  anr: List<Anr> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<AndroidAnrMetric, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "perfetto.protos.AndroidAnrMetric${'$'}Anr#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0
  )
  val anr: List<Anr> = immutableCopyOf("anr", anr)

  /**
   * Each field is nullable, and null means the field is absent on the wire. The tags run from 1 to
   * 5 in declaration order, and every reader and writer below depends on that order.
   */
  class Anr(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0
    )
    val error_id: String? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 1
    )
    val process_name: String? = null,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      schemaIndex = 2
    )
    val pid: Int? = null,
    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 3
    )
    val subject: String? = null,
    @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 4
    )
    val ts: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<Anr, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN
    )
    // Always throws, because this message has no builder; use copy to get a changed instance.
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; " +
        "see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Anr) return false
      // Unknown bytes take part in equality, so two records with the same known fields but
      // different unrecognized tags are not equal.
      if (unknownFields != other.unknownFields) return false
      if (error_id != other.error_id) return false
      if (process_name != other.process_name) return false
      if (pid != other.pid) return false
      if (subject != other.subject) return false
      if (ts != other.ts) return false
      return true
    }

    override fun hashCode(): Int {
      // Zero marks the hash as not yet computed. A hash that really comes out as 0 is therefore
      // computed again on every call. A null field adds 0 before the next multiply by 37.
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + error_id.hashCode()
        result = result * 37 + process_name.hashCode()
        result = result * 37 + pid.hashCode()
        result = result * 37 + subject.hashCode()
        result = result * 37 + ts.hashCode()
        hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      // Absent fields are left out, so a record with every field null prints as Anr{}.
      if (error_id != null) result += "error_id=${sanitize(error_id)}"
      if (process_name != null) result += "process_name=${sanitize(process_name)}"
      if (pid != null) result += "pid=$pid"
      if (subject != null) result += "subject=${sanitize(subject)}"
      if (ts != null) result += "ts=$ts"
      return result.joinToString(prefix = "Anr{", separator = ", ", postfix = "}")
    }

    fun copy(
      error_id: String? = this.error_id,
      process_name: String? = this.process_name,
      pid: Int? = this.pid,
      subject: String? = this.subject,
      ts: Long? = this.ts,
      unknownFields: ByteString = this.unknownFields
    ): Anr = Anr(error_id, process_name, pid, subject, ts, unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Anr> = object : ProtoAdapter<Anr>(
        FieldEncoding.LENGTH_DELIMITED, 
        Anr::class, 
        "type.googleapis.com/perfetto.protos.AndroidAnrMetric.Anr", 
        PROTO_2, 
        null, 
        "protos/perfetto/metrics/perfetto_merged_metrics.proto"
      ) {
        // A null field adds nothing. For example, pid = 5 adds 2 bytes: one key byte for tag 3
        // with varint type (3 shl 3 = 24) and one varint byte for 5.
        override fun encodedSize(value: Anr): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.error_id)
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.process_name)
          size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.pid)
          size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.subject)
          size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.ts)
          return size
        }

        // Known fields are written in ascending tag order, followed by the unknown bytes. This
        // must produce exactly the byte count that encodedSize reports.
        override fun encode(writer: ProtoWriter, value: Anr) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.error_id)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.process_name)
          ProtoAdapter.INT32.encodeWithTag(writer, 3, value.pid)
          ProtoAdapter.STRING.encodeWithTag(writer, 4, value.subject)
          ProtoAdapter.INT64.encodeWithTag(writer, 5, value.ts)
          writer.writeBytes(value.unknownFields)
        }

        // The reverse writer fills its buffer from the end, so the steps run in the opposite order
        // to give the same final layout as the forward encode.
        override fun encode(writer: ReverseProtoWriter, value: Anr) {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.INT64.encodeWithTag(writer, 5, value.ts)
          ProtoAdapter.STRING.encodeWithTag(writer, 4, value.subject)
          ProtoAdapter.INT32.encodeWithTag(writer, 3, value.pid)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.process_name)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.error_id)
        }

        override fun decode(reader: ProtoReader): Anr {
          var error_id: String? = null
          var process_name: String? = null
          var pid: Int? = null
          var subject: String? = null
          var ts: Long? = null
          // forEachTag returns the bytes of every tag sent to readUnknownField. If a scalar tag
          // appears more than once, the later value overwrites the earlier one.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> error_id = ProtoAdapter.STRING.decode(reader)
              2 -> process_name = ProtoAdapter.STRING.decode(reader)
              3 -> pid = ProtoAdapter.INT32.decode(reader)
              4 -> subject = ProtoAdapter.STRING.decode(reader)
              5 -> ts = ProtoAdapter.INT64.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return Anr(
            error_id = error_id,
            process_name = process_name,
            pid = pid,
            subject = subject,
            ts = ts,
            unknownFields = unknownFields
          )
        }

        // None of the known fields is treated as sensitive, so only the unknown bytes are dropped
        // and all five values are kept.
        override fun redact(value: Anr): Anr = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Throws for the same reason as Anr.newBuilder; use copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AndroidAnrMetric) return false
    if (unknownFields != other.unknownFields) return false
    // List equality compares elements in order, so the same records in a different order are not
    // equal.
    if (anr != other.anr) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The list hash depends on element order and on each Anr hash.
      result = result * 37 + anr.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so the result is AndroidAnrMetric{}.
    if (anr.isNotEmpty()) result += "anr=$anr"
    return result.joinToString(prefix = "AndroidAnrMetric{", separator = ", ", postfix = "}")
  }

  fun copy(anr: List<Anr> = this.anr, unknownFields: ByteString = this.unknownFields):
      AndroidAnrMetric = AndroidAnrMetric(anr, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AndroidAnrMetric> = object : ProtoAdapter<AndroidAnrMetric>(
      FieldEncoding.LENGTH_DELIMITED, 
      AndroidAnrMetric::class, 
      "type.googleapis.com/perfetto.protos.AndroidAnrMetric", 
      PROTO_2, 
      null, 
      "protos/perfetto/metrics/perfetto_merged_metrics.proto"
    ) {
      override fun encodedSize(value: AndroidAnrMetric): Int {
        var size = value.unknownFields.size
        // Each element becomes its own tag-1 length-delimited entry, so the size is the sum of
        // each element's key, length prefix and body. An empty list adds 0.
        size += Anr.ADAPTER.asRepeated().encodedSizeWithTag(1, value.anr)
        return size
      }

      override fun encode(writer: ProtoWriter, value: AndroidAnrMetric) {
        // The unknown bytes come after the list here and before it in the reverse writer. Both
        // orders give the same byte layout.
        Anr.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.anr)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: AndroidAnrMetric) {
        writer.writeBytes(value.unknownFields)
        Anr.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.anr)
      }

      override fun decode(reader: ProtoReader): AndroidAnrMetric {
        // Filled in the order the tags arrive, then passed to the constructor once the whole
        // message has been read.
        val anr = mutableListOf<Anr>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Every tag-1 occurrence appends a record. Repeats add up here instead of replacing
            // one another, unlike the scalar fields in Anr.
            1 -> anr.add(Anr.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return AndroidAnrMetric(
          anr = anr,
          unknownFields = unknownFields
        )
      }

      // Runs Anr.ADAPTER.redact on each element, so the nested records lose their unknown bytes as
      // well as the outer message.
      override fun redact(value: AndroidAnrMetric): AndroidAnrMetric = value.copy(
        anr = value.anr.redactElements(Anr.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
