/*
 * Holds two optional defaults for trace packets as an immutable proto2 message: a clock id for
 * timestamps and a nested TrackEventDefaults. The companion ADAPTER converts between this class
 * and protobuf wire bytes. decode gathers fields by tag into locals and then builds the object
 * once, while encodedSize, both encode overloads and redact read the fields back out. Tags the
 * decoder does not recognise are kept in unknownFields and written back on encode, so extra fields
 * survive a round trip. equals, hashCode and copy all take unknownFields into account.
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
import okio.ByteString

/**
 * Both fields default to null, meaning absent; encodedSizeWithTag and encodeWithTag skip null
 * values. An all-null instance with empty unknownFields therefore encodes to zero bytes.
 */
public class TracePacketDefaults(
  /**
   * Clock id for timestamp in TracePacket.
   */
  @field:WireField(
    tag = 58,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    schemaIndex = 0,
  )
  public val timestamp_clock_id: Int? = null,
  @field:WireField(
    tag = 11,
    adapter = "perfetto.protos.TrackEventDefaults#ADAPTER",
    schemaIndex = 1,
  )
  public val track_event_defaults: TrackEventDefaults? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TracePacketDefaults, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Every call throws AssertionError, so Kotlin callers use copy to derive changed instances; the
   * HIDDEN level keeps it out of Kotlin source.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TracePacketDefaults) return false
    if (unknownFields != other.unknownFields) return false
    if (timestamp_clock_id != other.timestamp_clock_id) return false
    if (track_event_defaults != other.track_event_defaults) return false
    return true
  }

  public override fun hashCode(): Int {
    // hashCode is a cached field held by Message, and zero means not yet computed. An instance
    // whose computed hash happens to be 0 therefore recomputes it on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (timestamp_clock_id?.hashCode() ?: 0)
      result = result * 37 + (track_event_defaults?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out, so an instance with both fields null prints as
    // TracePacketDefaults{}.
    if (timestamp_clock_id != null) result += """timestamp_clock_id=$timestamp_clock_id"""
    if (track_event_defaults != null) result += """track_event_defaults=$track_event_defaults"""
    return result.joinToString(prefix = "TracePacketDefaults{", separator = ", ", postfix = "}")
  }

  public fun copy(
    timestamp_clock_id: Int? = this.timestamp_clock_id,
    track_event_defaults: TrackEventDefaults? = this.track_event_defaults,
    unknownFields: ByteString = this.unknownFields,
  ): TracePacketDefaults = TracePacketDefaults(timestamp_clock_id, track_event_defaults,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TracePacketDefaults> = object :
        ProtoAdapter<TracePacketDefaults>(
      FieldEncoding.LENGTH_DELIMITED, 
      TracePacketDefaults::class, 
      "type.googleapis.com/perfetto.protos.TracePacketDefaults", 
      Syntax.PROTO_2, 
      null, 
      "perfetto_trace.proto"
    ) {
      public override fun encodedSize(`value`: TracePacketDefaults): Int {
        var size = value.unknownFields.size
        // Tag 58 takes a two-byte key, because 58 shifted left by 3 is 464, which needs two varint
        // bytes. Tag 11 gives key 90, which fits in one byte.
        size += ProtoAdapter.UINT32.encodedSizeWithTag(58, value.timestamp_clock_id)
        size += TrackEventDefaults.ADAPTER.encodedSizeWithTag(11, value.track_event_defaults)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: TracePacketDefaults): Unit {
        ProtoAdapter.UINT32.encodeWithTag(writer, 58, value.timestamp_clock_id)
        TrackEventDefaults.ADAPTER.encodeWithTag(writer, 11, value.track_event_defaults)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills from the end, so fields are written in the opposite order to the
      // forward encode. Both paths yield tag 58, then tag 11, then unknown fields.
      public override fun encode(writer: ReverseProtoWriter, `value`: TracePacketDefaults): Unit {
        writer.writeBytes(value.unknownFields)
        TrackEventDefaults.ADAPTER.encodeWithTag(writer, 11, value.track_event_defaults)
        ProtoAdapter.UINT32.encodeWithTag(writer, 58, value.timestamp_clock_id)
      }

      public override fun decode(reader: ProtoReader): TracePacketDefaults {
        var timestamp_clock_id: Int? = null
        var track_event_defaults: TrackEventDefaults? = null
        // forEachTag visits every field and returns the bytes of those passed to readUnknownField.
        // If a tag repeats, the later value replaces the earlier one, because each branch plainly
        // assigns.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            58 -> timestamp_clock_id = ProtoAdapter.UINT32.decode(reader)
            11 -> track_event_defaults = TrackEventDefaults.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return TracePacketDefaults(
          timestamp_clock_id = timestamp_clock_id,
          track_event_defaults = track_event_defaults,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into the nested defaults and drops unknown fields; timestamp_clock_id
      // is copied over unchanged.
      public override fun redact(`value`: TracePacketDefaults): TracePacketDefaults = value.copy(
        track_event_defaults = value.track_event_defaults?.let(TrackEventDefaults.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
