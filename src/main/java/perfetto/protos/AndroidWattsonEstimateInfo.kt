/*
 * Models one proto2 message with an integer id, a string name, a 64-bit duration and two nested
 * sub-messages, and converts it to and from protobuf bytes. The companion ADAPTER does all size
 * calculation, encoding, decoding and redaction, and hands the two nested fields to those types'
 * own ADAPTER objects. The class itself supplies value equality, a cached hash, a readable
 * toString and copy. Instances are immutable and every field may be null; null fields are left out
 * of the encoded bytes. Tags the decoder does not handle are kept in unknownFields and written
 * back out on encode, so they survive a decode-encode round trip.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Each constructor parameter maps to one field tag, 1 to 5, through its WireField annotation;
 * unknownFields holds the raw bytes of any other tag and defaults to empty.
 */
class AndroidWattsonEstimateInfo(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 0,
  )
  val period_id: Int? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
  )
  val period_name: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    schemaIndex = 2,
  )
  val period_dur: Long? = null,
  @field:WireField(
    tag = 4,
    adapter = "perfetto.protos.AndroidWattsonCpuSubsystemEstimate#ADAPTER",
    schemaIndex = 3,
  )
  val cpu_subsystem: AndroidWattsonCpuSubsystemEstimate? = null,
  @field:WireField(
    tag = 5,
    adapter = "perfetto.protos.AndroidWattsonGpuSubsystemEstimate#ADAPTER",
    schemaIndex = 4,
  )
  val gpu_subsystem: AndroidWattsonGpuSubsystemEstimate? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AndroidWattsonEstimateInfo, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and the HIDDEN deprecation keeps Kotlin callers from seeing it; use copy to
   * derive a changed instance instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Value equality includes unknownFields, so two messages with equal fields but different
   * retained unknown bytes are not equal; a null field only equals null.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AndroidWattsonEstimateInfo) return false
    if (unknownFields != other.unknownFields) return false
    if (period_id != other.period_id) return false
    if (period_name != other.period_name) return false
    if (period_dur != other.period_dur) return false
    if (cpu_subsystem != other.cpu_subsystem) return false
    if (gpu_subsystem != other.gpu_subsystem) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode here is the base class cache, where 0 means not yet computed; a hash that really
    // works out to 0 is simply recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step folds one field in as result*37 + fieldHash, with null counting as 0. With only
      // period_id = 5 set and an unknown-bytes hash of u, the value is (u*37+5)*37*37*37*37.
      result = result * 37 + (period_id?.hashCode() ?: 0)
      result = result * 37 + (period_name?.hashCode() ?: 0)
      result = result * 37 + (period_dur?.hashCode() ?: 0)
      result = result * 37 + (cpu_subsystem?.hashCode() ?: 0)
      result = result * 37 + (gpu_subsystem?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (period_id != null) result += """period_id=$period_id"""
    // Only non-null fields are listed, and period_name goes through sanitize first; an all-null
    // message prints as AndroidWattsonEstimateInfo{}.
    if (period_name != null) result += """period_name=${sanitize(period_name)}"""
    if (period_dur != null) result += """period_dur=$period_dur"""
    if (cpu_subsystem != null) result += """cpu_subsystem=$cpu_subsystem"""
    if (gpu_subsystem != null) result += """gpu_subsystem=$gpu_subsystem"""
    return result.joinToString(prefix = "AndroidWattsonEstimateInfo{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep the current values and passing null clears a field; the result is a new
   * instance and this one is left unchanged.
   */
  fun copy(
    period_id: Int? = this.period_id,
    period_name: String? = this.period_name,
    period_dur: Long? = this.period_dur,
    cpu_subsystem: AndroidWattsonCpuSubsystemEstimate? = this.cpu_subsystem,
    gpu_subsystem: AndroidWattsonGpuSubsystemEstimate? = this.gpu_subsystem,
    unknownFields: ByteString = this.unknownFields,
  ): AndroidWattsonEstimateInfo = AndroidWattsonEstimateInfo(period_id, period_name, period_dur,
      cpu_subsystem, gpu_subsystem, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AndroidWattsonEstimateInfo> = object :
        ProtoAdapter<AndroidWattsonEstimateInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      AndroidWattsonEstimateInfo::class, 
      "type.googleapis.com/perfetto.protos.AndroidWattsonEstimateInfo", 
      Syntax.PROTO_2, 
      null, 
      "protos/perfetto/metrics/perfetto_merged_metrics.proto"
    ) {
      // Null fields add 0, so the total is the tagged size of each present field plus the retained
      // unknown bytes, matching what encode writes.
      override fun encodedSize(value: AndroidWattsonEstimateInfo): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.period_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.period_name)
        size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.period_dur)
        size += AndroidWattsonCpuSubsystemEstimate.ADAPTER.encodedSizeWithTag(4, value.cpu_subsystem)
        size += AndroidWattsonGpuSubsystemEstimate.ADAPTER.encodedSizeWithTag(5, value.gpu_subsystem)
        return size
      }

      override fun encode(writer: ProtoWriter, value: AndroidWattsonEstimateInfo) {
        ProtoAdapter.INT32.encodeWithTag(writer, 1, value.period_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.period_name)
        ProtoAdapter.INT64.encodeWithTag(writer, 3, value.period_dur)
        AndroidWattsonCpuSubsystemEstimate.ADAPTER.encodeWithTag(writer, 4, value.cpu_subsystem)
        AndroidWattsonGpuSubsystemEstimate.ADAPTER.encodeWithTag(writer, 5, value.gpu_subsystem)
        // Unknown bytes are written after the known fields, so re-encoding a decoded message
        // places them after tags 1 to 5.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds its output from the end backwards, so fields go in reverse order
      // here to produce the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: AndroidWattsonEstimateInfo) {
        writer.writeBytes(value.unknownFields)
        AndroidWattsonGpuSubsystemEstimate.ADAPTER.encodeWithTag(writer, 5, value.gpu_subsystem)
        AndroidWattsonCpuSubsystemEstimate.ADAPTER.encodeWithTag(writer, 4, value.cpu_subsystem)
        ProtoAdapter.INT64.encodeWithTag(writer, 3, value.period_dur)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.period_name)
        ProtoAdapter.INT32.encodeWithTag(writer, 1, value.period_id)
      }

      override fun decode(reader: ProtoReader): AndroidWattsonEstimateInfo {
        var period_id: Int? = null
        var period_name: String? = null
        var period_dur: Long? = null
        var cpu_subsystem: AndroidWattsonCpuSubsystemEstimate? = null
        var gpu_subsystem: AndroidWattsonGpuSubsystemEstimate? = null
        // forEachTag reads tags until the message ends and returns the bytes of every tag sent to
        // readUnknownField; if a tag appears twice, the later value replaces the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> period_id = ProtoAdapter.INT32.decode(reader)
            2 -> period_name = ProtoAdapter.STRING.decode(reader)
            3 -> period_dur = ProtoAdapter.INT64.decode(reader)
            4 -> cpu_subsystem = AndroidWattsonCpuSubsystemEstimate.ADAPTER.decode(reader)
            5 -> gpu_subsystem = AndroidWattsonGpuSubsystemEstimate.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AndroidWattsonEstimateInfo(
          period_id = period_id,
          period_name = period_name,
          period_dur = period_dur,
          cpu_subsystem = cpu_subsystem,
          gpu_subsystem = gpu_subsystem,
          unknownFields = unknownFields
        )
      }

      // Both nested messages are redacted through their own adapters and unknown bytes are
      // dropped; the id, name and duration are kept as they are.
      override fun redact(value: AndroidWattsonEstimateInfo): AndroidWattsonEstimateInfo = value.copy(
        cpu_subsystem = value.cpu_subsystem?.let(AndroidWattsonCpuSubsystemEstimate.ADAPTER::redact),
        gpu_subsystem = value.gpu_subsystem?.let(AndroidWattsonGpuSubsystemEstimate.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serialization version number for the class.
    private const val serialVersionUID: Long = 0L
  }
}
