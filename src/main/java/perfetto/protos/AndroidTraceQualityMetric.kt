/*
 * Holds Failure, a message with one optional string under tag 1, nested inside
 * AndroidTraceQualityMetric, which has a private constructor and serves only as its namespace.
 * Failure instances are immutable, and copy makes altered ones. The companion ADAPTER turns them
 * into protobuf bytes and back, keeping the unknown tags it reads so that re-encoding does not
 * lose them.
 */
package perfetto.protos

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireEnclosingType
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

@WireEnclosingType
public class AndroidTraceQualityMetric private constructor() {
  public class Failure(
    @field:WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0,
      tag = 1,
    )
    public val name: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<Failure, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Failure) return false
      if (unknownFields != other.unknownFields) return false
      if (name != other.name) return false
      return true
    }

    override fun hashCode(): Int {
      // hashCode is the cache held by Message, and 0 means it is not yet computed, so a value that
      // really hashes to 0 is recomputed on each call.
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (name?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      // A null name is left out entirely, so Failure() prints as Failure{}.
      if (name != null) result += """name=${sanitize(name)}"""
      return result.joinToString(prefix = "Failure{", separator = ", ", postfix = "}")
    }

    public fun copy(name: String? = this.name, unknownFields: ByteString = this.unknownFields):
        Failure = Failure(name, unknownFields)

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<Failure> = object : ProtoAdapter<Failure>(
        FieldEncoding.LENGTH_DELIMITED, 
        Failure::class, 
        "type.googleapis.com/perfetto.protos.AndroidTraceQualityMetric.Failure", 
        PROTO_2, 
        null, 
        "protos/perfetto/metrics/perfetto_merged_metrics.proto"
      ) {
        override fun encodedSize(value: Failure): Int {
          var size = value.unknownFields.size
          // encodedSizeWithTag counts nothing for a null name; for name "ab" it is 1 key byte, 1
          // length byte and 2 data bytes, 4 in all.
          size += STRING.encodedSizeWithTag(1, value.name)
          return size
        }

        override fun encode(writer: ProtoWriter, value: Failure) {
          STRING.encodeWithTag(writer, 1, value.name)
          writer.writeBytes(value.unknownFields)
        }

        // The reverse writer fills its buffer from the end, so fields go in the opposite order to
        // the forward encode and the resulting bytes match.
        override fun encode(writer: ReverseProtoWriter, value: Failure) {
          writer.writeBytes(value.unknownFields)
          STRING.encodeWithTag(writer, 1, value.name)
        }

        override fun decode(reader: ProtoReader): Failure {
          var name: String? = null
          // If tag 1 repeats, the last value wins; an absent tag leaves name null.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> name = STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return Failure(
            name = name,
            unknownFields = unknownFields
          )
        }

        // Only unknown fields are removed; name is kept because its WireField is not marked as
        // redacted.
        override fun redact(value: Failure): Failure = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }
}
