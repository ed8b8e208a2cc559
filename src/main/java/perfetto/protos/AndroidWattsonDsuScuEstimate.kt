/*
 * Holds a pair of optional floats, estimated_mw (tag 1) and estimated_mws (tag 2), in an immutable
 * protobuf message with the same wire layout as AndroidWattsonCpuEstimate but its own type URL.
 * Its companion ADAPTER is the only path to and from bytes: encodedSize predicts the length, the
 * two encode overloads write the same bytes in opposite directions, and decode fills both fields
 * and keeps any unrecognised tags. Those unknown tags count in equals and hashCode, survive copy
 * and re-encoding, and are dropped only by redact.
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

public class AndroidWattsonDsuScuEstimate(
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
) : Message<AndroidWattsonDsuScuEstimate, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin and always throws, so changes go through copy, which keeps unknownFields
   * unless told otherwise.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AndroidWattsonDsuScuEstimate) return false
    if (unknownFields != other.unknownFields) return false
    if (estimated_mw != other.estimated_mw) return false
    if (estimated_mws != other.estimated_mws) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // Zero means the cache in Message is empty; a real hash of 0 is therefore recomputed each
    // time, giving the same answer because all fields are val.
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
    if (estimated_mw != null) result += """estimated_mw=$estimated_mw"""
    if (estimated_mws != null) result += """estimated_mws=$estimated_mws"""
    // Fields that are null are omitted, so an empty estimate prints as
    // AndroidWattsonDsuScuEstimate{}.
    return result.joinToString(prefix = "AndroidWattsonDsuScuEstimate{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    estimated_mw: Float? = this.estimated_mw,
    estimated_mws: Float? = this.estimated_mws,
    unknownFields: ByteString = this.unknownFields,
  ): AndroidWattsonDsuScuEstimate = AndroidWattsonDsuScuEstimate(estimated_mw, estimated_mws,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AndroidWattsonDsuScuEstimate> = object :
        ProtoAdapter<AndroidWattsonDsuScuEstimate>(
      FieldEncoding.LENGTH_DELIMITED, 
      AndroidWattsonDsuScuEstimate::class, 
      "type.googleapis.com/perfetto.protos.AndroidWattsonDsuScuEstimate", 
      PROTO_2, 
      null, 
      "protos/perfetto/metrics/perfetto_merged_metrics.proto"
    ) {
      override fun encodedSize(value: AndroidWattsonDsuScuEstimate): Int {
        var size = value.unknownFields.size
        // Null fields add 0, and a set float adds 5 bytes (key plus fixed 32 bits), so a value
        // with both fields and no unknown tags encodes to 10 bytes.
        size += FLOAT.encodedSizeWithTag(1, value.estimated_mw)
        size += FLOAT.encodedSizeWithTag(2, value.estimated_mws)
        return size
      }

      override fun encode(writer: ProtoWriter, value: AndroidWattsonDsuScuEstimate) {
        FLOAT.encodeWithTag(writer, 1, value.estimated_mw)
        FLOAT.encodeWithTag(writer, 2, value.estimated_mws)
        writer.writeBytes(value.unknownFields)
      }

      // The order is reversed relative to the ProtoWriter path because this writer builds its
      // output from the end backwards.
      override fun encode(writer: ReverseProtoWriter, value: AndroidWattsonDsuScuEstimate) {
        writer.writeBytes(value.unknownFields)
        FLOAT.encodeWithTag(writer, 2, value.estimated_mws)
        FLOAT.encodeWithTag(writer, 1, value.estimated_mw)
      }

      override fun decode(reader: ProtoReader): AndroidWattsonDsuScuEstimate {
        var estimated_mw: Float? = null
        var estimated_mws: Float? = null
        // Tags other than 1 and 2 are read as unknown and returned by forEachTag; when a tag
        // appears twice, the later float replaces the earlier.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> estimated_mw = FLOAT.decode(reader)
            2 -> estimated_mws = FLOAT.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AndroidWattsonDsuScuEstimate(
          estimated_mw = estimated_mw,
          estimated_mws = estimated_mws,
          unknownFields = unknownFields
        )
      }

      // Clears only unknownFields; estimated_mw and estimated_mws are not marked as redacted and
      // pass through unchanged.
      override fun redact(value: AndroidWattsonDsuScuEstimate): AndroidWattsonDsuScuEstimate =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
