/*
 * Holds a repeated list of structured SQL queries as an immutable protobuf message and converts it
 * to and from proto2 wire bytes through the companion ADAPTER. Decoding collects every tag 1 entry
 * into the list and keeps any other field as raw unknown bytes. Encoding writes those bytes back
 * out after the queries, so they survive a round trip. Equality, hashing and copy all consider
 * both the queries and the unknown bytes, and the hash is cached once computed.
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

class AnalyzeStructuredQueryArgs(
  queries: List<PerfettoSqlStructuredQuery> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AnalyzeStructuredQueryArgs, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "perfetto.protos.PerfettoSqlStructuredQuery#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Tag 1, repeated: each element travels as its own tag 1 record, and decoding appends them in
   * wire order.
   */
  val queries: List<PerfettoSqlStructuredQuery> = immutableCopyOf("queries", queries)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Builders are unavailable here; calling this always throws AssertionError, so use copy to
   * derive a changed message.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AnalyzeStructuredQueryArgs) return false
    if (unknownFields != other.unknownFields) return false
    if (queries != other.queries) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached hashCode field is 0 until first computed; with an unknownFields hash of 2 and a
    // list hash of 1, the result is 2 * 37 + 1 = 75.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + queries.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is omitted, so a message with no queries prints as
    // AnalyzeStructuredQueryArgs{}.
    if (queries.isNotEmpty()) result += """queries=$queries"""
    return result.joinToString(prefix = "AnalyzeStructuredQueryArgs{", separator = ", ", postfix =
        "}")
  }

  /**
   * Omitted arguments keep this message's current values.
   */
  fun copy(queries: List<PerfettoSqlStructuredQuery> = this.queries, unknownFields: ByteString =
      this.unknownFields): AnalyzeStructuredQueryArgs = AnalyzeStructuredQueryArgs(queries,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AnalyzeStructuredQueryArgs> = object :
        ProtoAdapter<AnalyzeStructuredQueryArgs>(
      FieldEncoding.LENGTH_DELIMITED, 
      AnalyzeStructuredQueryArgs::class, 
      "type.googleapis.com/perfetto.protos.AnalyzeStructuredQueryArgs", 
      Syntax.PROTO_2, 
      null, 
      "protos/perfetto/trace_processor/trace_processor.proto"
    ) {
      override fun encodedSize(`value`: AnalyzeStructuredQueryArgs): Int {
        var size = value.unknownFields.size
        // The repeated size sums each element's tag, length prefix and body; an empty list adds 0.
        size += PerfettoSqlStructuredQuery.ADAPTER.asRepeated().encodedSizeWithTag(1, value.queries)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: AnalyzeStructuredQueryArgs) {
        PerfettoSqlStructuredQuery.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.queries)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills from the end, so unknown fields are written first here to land
      // after the queries, matching the forward encode order.
      override fun encode(writer: ReverseProtoWriter, `value`: AnalyzeStructuredQueryArgs) {
        writer.writeBytes(value.unknownFields)
        PerfettoSqlStructuredQuery.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.queries)
      }

      override fun decode(reader: ProtoReader): AnalyzeStructuredQueryArgs {
        val queries = mutableListOf<PerfettoSqlStructuredQuery>()
        // forEachTag returns the bytes of every field read through readUnknownField, which become
        // unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> queries.add(PerfettoSqlStructuredQuery.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return AnalyzeStructuredQueryArgs(
          queries = queries,
          unknownFields = unknownFields
        )
      }

      // Applies the element adapter's redact to each query and drops the unknown fields entirely.
      override fun redact(`value`: AnalyzeStructuredQueryArgs): AnalyzeStructuredQueryArgs =
          value.copy(
        queries = value.queries.redactElements(PerfettoSqlStructuredQuery.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
