/*
 * Models a proto2 message with two optional float fields at tags 1 and 2, and converts it to and
 * from protobuf bytes through the companion ADAPTER. AndroidWattsonEstimateInfo uses that adapter
 * for its tag 5 field. The class provides value equality, a cached hash, toString and copy.
 * Unknown tags survive a decode-encode round trip in unknownFields.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Both floats default to null, meaning absent; encode skips absent fields, so an empty instance
 * encodes to just its unknown bytes.
 */
class AndroidWattsonGpuSubsystemEstimate(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    schemaIndex = 0,
  )
  val estimated_mw: Float? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    schemaIndex = 1,
  )
  val estimated_mws: Float? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AndroidWattsonGpuSubsystemEstimate, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws an AssertionError and is hidden from Kotlin; copy is the way to build a changed
   * instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields are compared before the floats, so retained unknown bytes affect equality.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AndroidWattsonGpuSubsystemEstimate) return false
    if (unknownFields != other.unknownFields) return false
    if (estimated_mw != other.estimated_mw) return false
    if (estimated_mws != other.estimated_mws) return false
    return true
  }

  override fun hashCode(): Int {
    // Reuses the base class's stored hash when it is nonzero. With only estimated_mws = x set, the
    // result is (u*37+0)*37 + x.hashCode(), where u is the hash of the unknown bytes.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (estimated_mw?.hashCode() ?: 0)
      result = result * 37 + (estimated_mws?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Absent fields are left out, so an instance with only estimated_mw = 1.5 prints
    // AndroidWattsonGpuSubsystemEstimate{estimated_mw=1.5}.
    if (estimated_mw != null) result += """estimated_mw=$estimated_mw"""
    if (estimated_mws != null) result += """estimated_mws=$estimated_mws"""
    return result.joinToString(prefix = "AndroidWattsonGpuSubsystemEstimate{", separator = ", ",
        postfix = "}")
  }

  fun copy(
    estimated_mw: Float? = this.estimated_mw,
    estimated_mws: Float? = this.estimated_mws,
    unknownFields: ByteString = this.unknownFields,
  ): AndroidWattsonGpuSubsystemEstimate = AndroidWattsonGpuSubsystemEstimate(estimated_mw,
      estimated_mws, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AndroidWattsonGpuSubsystemEstimate> = object :
        ProtoAdapter<AndroidWattsonGpuSubsystemEstimate>(
      FieldEncoding.LENGTH_DELIMITED, 
      AndroidWattsonGpuSubsystemEstimate::class, 
      "type.googleapis.com/perfetto.protos.AndroidWattsonGpuSubsystemEstimate", 
      Syntax.PROTO_2, 
      null, 
      "protos/perfetto/metrics/perfetto_merged_metrics.proto"
    ) {
      // Each present float adds one tag byte plus four fixed value bytes, and absent ones add
      // nothing; with both set and no unknown bytes the size is 10.
      override fun encodedSize(value: AndroidWattsonGpuSubsystemEstimate): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.estimated_mw)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.estimated_mws)
        return size
      }

      override fun encode(writer: ProtoWriter, value: AndroidWattsonGpuSubsystemEstimate) {
        ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.estimated_mw)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.estimated_mws)
        writer.writeBytes(value.unknownFields)
      }

      // Tag 2 is written before tag 1 because the reverse writer prepends, which gives the same
      // final order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: AndroidWattsonGpuSubsystemEstimate) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.estimated_mws)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.estimated_mw)
      }

      override fun decode(reader: ProtoReader): AndroidWattsonGpuSubsystemEstimate {
        var estimated_mw: Float? = null
        var estimated_mws: Float? = null
        // A later occurrence of tag 1 or 2 overwrites the earlier value; any other tag is stored
        // as unknown bytes and returned by forEachTag.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> estimated_mw = ProtoAdapter.FLOAT.decode(reader)
            2 -> estimated_mws = ProtoAdapter.FLOAT.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AndroidWattsonGpuSubsystemEstimate(
          estimated_mw = estimated_mw,
          estimated_mws = estimated_mws,
          unknownFields = unknownFields
        )
      }

      // Neither float is marked for redaction, so only the unknown bytes are cleared and both
      // values stay.
      override fun redact(value: AndroidWattsonGpuSubsystemEstimate): AndroidWattsonGpuSubsystemEstimate = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serialization version number for the class.
    private const val serialVersionUID: Long = 0L
  }
}
