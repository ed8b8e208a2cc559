/*
 * Holds a protobuf message that lists buffers with a duration in nanoseconds for each one, and
 * converts it to and from the proto2 wire format. The outer CloneDuration keeps a repeated field
 * of nested ByBuffer entries under tag 1. Its ADAPTER hands each entry to ByBuffer.ADAPTER, so
 * sizing, encoding, decoding and redaction pass from the outer type to the inner one. Both types
 * keep bytes for tags they don't recognise in unknownFields and write them back on encode, so
 * those bytes survive a decode-then-encode round trip. Instances are not changed after
 * construction; copy builds a new one.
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
import okio.ByteString

class CloneDuration(
  by_buffer: List<ByBuffer> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CloneDuration, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "perfetto.protos.CloneDuration${'$'}ByBuffer#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0
  )
  /**
   * Empty when tag 1 never appears on the wire, and its order follows the order in which the
   * entries were decoded or passed in.
   */
  val by_buffer: List<ByBuffer> = immutableCopyOf("by_buffer", by_buffer)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Builders are not supported for this type, so this always throws, and the HIDDEN deprecation
   * keeps Kotlin callers from calling it.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CloneDuration) return false
    // Unknown fields take part in equality, so two messages with the same by_buffer but different
    // unrecognised bytes are unequal.
    if (unknownFields != other.unknownFields) return false
    if (by_buffer != other.by_buffer) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the hash, and 0 means it has not been computed yet, so a hash that
    // really is 0 is computed again on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // For example, an unknownFields hash h and a list hash L give h*37 + L, and Int overflow
      // wraps around.
      result = result * 37 + by_buffer.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so CloneDuration() prints as CloneDuration{}.
    if (by_buffer.isNotEmpty()) result += """by_buffer=$by_buffer"""
    return result.joinToString(prefix = "CloneDuration{", separator = ", ", postfix = "}")
  }

  fun copy(by_buffer: List<ByBuffer> = this.by_buffer, unknownFields: ByteString =
      this.unknownFields): CloneDuration = CloneDuration(by_buffer, unknownFields)

  class ByBuffer(
    buffer: Int? = null,
    duration_ns: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<ByBuffer, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      schemaIndex = 0
    )
    // Null when tag 1 was absent, so proto2 presence is kept instead of falling back to 0.
    val buffer: Int? = buffer

    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 1
    )
    val duration_ns: Long? = duration_ns

    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ByBuffer) return false
      if (unknownFields != other.unknownFields) return false
      if (buffer != other.buffer) return false
      if (duration_ns != other.duration_ns) return false
      return true
    }

    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        // A null field adds 0 before the next multiply, so an absent buffer still shifts the
        // duration_ns term by 37.
        result = result * 37 + (buffer?.hashCode() ?: 0)
        result = result * 37 + (duration_ns?.hashCode() ?: 0)
        super.hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      if (buffer != null) result += """buffer=$buffer"""
      // Null fields are skipped, so ByBuffer(duration_ns = 5) prints as ByBuffer{duration_ns=5}.
      if (duration_ns != null) result += """duration_ns=$duration_ns"""
      return result.joinToString(prefix = "ByBuffer{", separator = ", ", postfix = "}")
    }

    fun copy(
      buffer: Int? = this.buffer,
      duration_ns: Long? = this.duration_ns,
      unknownFields: ByteString = this.unknownFields
    ): ByBuffer = ByBuffer(buffer, duration_ns, unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<ByBuffer> = object : ProtoAdapter<ByBuffer>(
        FieldEncoding.LENGTH_DELIMITED, 
        ByBuffer::class, 
        "type.googleapis.com/perfetto.protos.CloneDuration.ByBuffer", 
        PROTO_2, 
        null, 
        "protos/perfetto/metrics/perfetto_merged_metrics.proto"
      ) {
        override fun encodedSize(value: ByBuffer): Int {
          var size = value.unknownFields.size
          // A null value adds no bytes, so absent fields cost nothing in the size.
          size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.buffer)
          size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.duration_ns)
          return size
        }

        override fun encode(writer: ProtoWriter, value: ByBuffer) {
          ProtoAdapter.INT32.encodeWithTag(writer, 1, value.buffer)
          ProtoAdapter.INT64.encodeWithTag(writer, 2, value.duration_ns)
          writer.writeBytes(value.unknownFields)
        }

        // The reverse writer fills its output from the end, so fields go in reverse order: unknown
        // fields, then tag 2, then tag 1. This gives the same byte order as the forward encode.
        override fun encode(writer: ReverseProtoWriter, value: ByBuffer) {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.INT64.encodeWithTag(writer, 2, value.duration_ns)
          ProtoAdapter.INT32.encodeWithTag(writer, 1, value.buffer)
        }

        override fun decode(reader: ProtoReader): ByBuffer {
          var buffer: Int? = null
          var duration_ns: Long? = null
          // forEachTag visits each tag until the message ends and returns the bytes saved by
          // readUnknownField; if a tag occurs twice, the later value overwrites the earlier one.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> buffer = ProtoAdapter.INT32.decode(reader)
              2 -> duration_ns = ProtoAdapter.INT64.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return ByBuffer(
            buffer = buffer,
            duration_ns = duration_ns,
            unknownFields = unknownFields
          )
        }

        // Redaction only drops unknown fields, and buffer and duration_ns are kept.
        override fun redact(value: ByBuffer): ByBuffer = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CloneDuration> = object : ProtoAdapter<CloneDuration>(
      FieldEncoding.LENGTH_DELIMITED, 
      CloneDuration::class, 
      "type.googleapis.com/perfetto.protos.CloneDuration", 
      PROTO_2, 
      null, 
      "protos/perfetto/metrics/perfetto_merged_metrics.proto"
    ) {
      override fun encodedSize(value: CloneDuration): Int {
        var size = value.unknownFields.size
        // Each list element becomes its own tag-1 length-delimited record, so the size adds one
        // tag, one length prefix and one body per entry.
        size += ByBuffer.ADAPTER.asRepeated().encodedSizeWithTag(1, value.by_buffer)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CloneDuration) {
        ByBuffer.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.by_buffer)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: CloneDuration) {
        writer.writeBytes(value.unknownFields)
        ByBuffer.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.by_buffer)
      }

      override fun decode(reader: ProtoReader): CloneDuration {
        val by_buffer = mutableListOf<ByBuffer>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record appends one entry, so records that repeat build up the list in
            // wire order.
            1 -> by_buffer.add(ByBuffer.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return CloneDuration(
          by_buffer = by_buffer,
          unknownFields = unknownFields
        )
      }

      // Each element is redacted through ByBuffer.ADAPTER, which also clears that element's
      // unknown fields.
      override fun redact(value: CloneDuration): CloneDuration = value.copy(
        by_buffer = value.by_buffer.redactElements(ByBuffer.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
