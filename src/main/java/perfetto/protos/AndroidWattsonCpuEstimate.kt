/*
 * Carries two optional float readings, estimated_mw under tag 1 and estimated_mws under tag 2, as
 * an immutable protobuf message. The companion ADAPTER sizes, writes and reads it: encodedSize
 * must agree with what encode emits, both writers produce fields in tag order followed by unknown
 * fields, and decode rebuilds the object while collecting tags it does not know. equals, hashCode
 * and toString all look at both floats. equals and hashCode also take unknownFields into account,
 * so two estimates that differ only in extra tags are not equal.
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
import okio.ByteString

public class AndroidWattsonCpuEstimate(
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    schemaIndex = 0,
    tag = 1,
  )
  public val estimated_mw: Float? = null,
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    schemaIndex = 1,
    tag = 2,
  )
  public val estimated_mws: Float? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AndroidWattsonCpuEstimate, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; new values come from the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AndroidWattsonCpuEstimate) return false
    if (unknownFields != other.unknownFields) return false
    if (estimated_mw != other.estimated_mw) return false
    if (estimated_mws != other.estimated_mws) return false
    return true
  }

  override fun hashCode(): Int {
    // Reuses the hash cached in Message, where 0 marks it as not computed; each field folds in
    // with factor 37 after the unknown-field hash.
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
    // Null readings are skipped, so an estimate with only estimated_mws = 2.5 prints as
    // AndroidWattsonCpuEstimate{estimated_mws=2.5}.
    if (estimated_mw != null) result += """estimated_mw=$estimated_mw"""
    if (estimated_mws != null) result += """estimated_mws=$estimated_mws"""
    return result.joinToString(prefix = "AndroidWattsonCpuEstimate{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    estimated_mw: Float? = this.estimated_mw,
    estimated_mws: Float? = this.estimated_mws,
    unknownFields: ByteString = this.unknownFields,
  ): AndroidWattsonCpuEstimate = AndroidWattsonCpuEstimate(estimated_mw, estimated_mws,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AndroidWattsonCpuEstimate> = object :
        ProtoAdapter<AndroidWattsonCpuEstimate>(
      FieldEncoding.LENGTH_DELIMITED, 
      AndroidWattsonCpuEstimate::class, 
      "type.googleapis.com/perfetto.protos.AndroidWattsonCpuEstimate", 
      PROTO_2, 
      null, 
      "protos/perfetto/metrics/perfetto_merged_metrics.proto"
    ) {
      override fun encodedSize(value: AndroidWattsonCpuEstimate): Int {
        var size = value.unknownFields.size
        // A FLOAT field costs 1 key byte plus 4 fixed bytes and nothing when null, so both set
        // gives 10 bytes plus the unknown-field length.
        size += FLOAT.encodedSizeWithTag(1, value.estimated_mw)
        size += FLOAT.encodedSizeWithTag(2, value.estimated_mws)
        return size
      }

      override fun encode(writer: ProtoWriter, value: AndroidWattsonCpuEstimate) {
        FLOAT.encodeWithTag(writer, 1, value.estimated_mw)
        FLOAT.encodeWithTag(writer, 2, value.estimated_mws)
        writer.writeBytes(value.unknownFields)
      }

      // Written back to front because the reverse writer prepends, which leaves tag 1, tag 2 and
      // the unknown fields in the same order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: AndroidWattsonCpuEstimate) {
        writer.writeBytes(value.unknownFields)
        FLOAT.encodeWithTag(writer, 2, value.estimated_mws)
        FLOAT.encodeWithTag(writer, 1, value.estimated_mw)
      }

      override fun decode(reader: ProtoReader): AndroidWattsonCpuEstimate {
        var estimated_mw: Float? = null
        var estimated_mws: Float? = null
        // forEachTag returns the bytes of every tag handed to readUnknownField, and these become
        // unknownFields; a repeated tag keeps its last value, and a missing one stays null.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> estimated_mw = FLOAT.decode(reader)
            2 -> estimated_mws = FLOAT.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AndroidWattsonCpuEstimate(
          estimated_mw = estimated_mw,
          estimated_mws = estimated_mws,
          unknownFields = unknownFields
        )
      }

      // Redaction strips only unknownFields, and both readings stay.
      override fun redact(value: AndroidWattsonCpuEstimate): AndroidWattsonCpuEstimate =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
