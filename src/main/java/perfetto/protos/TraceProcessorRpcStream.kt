/*
 * Wraps a list of TraceProcessorRpc messages under repeated tag 1 as an immutable proto2 message,
 * so several RPC messages travel as one stream. ADAPTER encodes each element as its own
 * length-delimited tag-1 field. decode appends the elements in wire order, so order is kept across
 * a round trip. Unrecognised tags are kept in unknownFields and written after the list. redact
 * redacts each element and drops unknown fields.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

/**
 * A stream of TraceProcessorRpc messages.
 */
public class TraceProcessorRpcStream(
  msg: List<TraceProcessorRpc> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TraceProcessorRpcStream, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "perfetto.protos.TraceProcessorRpc#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * The list is stored through immutableCopyOf, so the field exposes a read-only list rather than
   * the mutable one that decode builds. The name "msg" identifies the field to that helper.
   */
  public val msg: List<TraceProcessorRpc> = immutableCopyOf("msg", msg)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TraceProcessorRpcStream) return false
    if (unknownFields != other.unknownFields) return false
    // List equality is element by element and depends on order, so the same messages in another
    // order compare unequal.
    if (msg != other.msg) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + msg.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so an empty stream prints as TraceProcessorRpcStream{}.
    if (msg.isNotEmpty()) result += """msg=$msg"""
    return result.joinToString(prefix = "TraceProcessorRpcStream{", separator = ", ", postfix = "}")
  }

  public fun copy(msg: List<TraceProcessorRpc> = this.msg, unknownFields: ByteString =
      this.unknownFields): TraceProcessorRpcStream = TraceProcessorRpcStream(msg, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TraceProcessorRpcStream> = object :
        ProtoAdapter<TraceProcessorRpcStream>(
      FieldEncoding.LENGTH_DELIMITED, 
      TraceProcessorRpcStream::class, 
      "type.googleapis.com/perfetto.protos.TraceProcessorRpcStream", 
      Syntax.PROTO_2, 
      null, 
      "protos/perfetto/trace_processor/trace_processor.proto"
    ) {
      public override fun encodedSize(`value`: TraceProcessorRpcStream): Int {
        var size = value.unknownFields.size
        // asRepeated sizes each element as a separate tag-1 field: a one-byte key (value 10), a
        // varint length, then the element bytes. For example, two 10-byte elements give 2 × (1 + 1
        // + 10) = 24 bytes.
        size += TraceProcessorRpc.ADAPTER.asRepeated().encodedSizeWithTag(1, value.msg)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: TraceProcessorRpcStream): Unit {
        TraceProcessorRpc.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.msg)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: TraceProcessorRpcStream): Unit {
        writer.writeBytes(value.unknownFields)
        // This runs after unknownFields because the reverse writer prepends, which leaves the list
        // ahead of the unknown fields in the output, as in the forward encode.
        TraceProcessorRpc.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.msg)
      }

      public override fun decode(reader: ProtoReader): TraceProcessorRpcStream {
        val msg = mutableListOf<TraceProcessorRpc>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 occurrence decodes one element and appends it. Elements interleaved with
            // unknown tags on the wire still keep their relative order.
            1 -> msg.add(TraceProcessorRpc.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return TraceProcessorRpcStream(
          msg = msg,
          unknownFields = unknownFields
        )
      }

      // redactElements applies TraceProcessorRpc's redact to every element and keeps the list's
      // length and order.
      public override fun redact(`value`: TraceProcessorRpcStream): TraceProcessorRpcStream =
          value.copy(
        msg = value.msg.redactElements(TraceProcessorRpc.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
