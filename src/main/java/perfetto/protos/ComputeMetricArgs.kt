/*
 * Carries a request that names the metrics to compute and the format for their results, as a
 * proto2 message with its wire adapter. metric_names is a repeated string under tag 1, and format
 * is an optional enum under tag 2 that uses the nested ResultFormat enum and its EnumAdapter. When
 * decoding finds an enum number with no matching constant, it stores the number as an unknown
 * field instead of failing. Encoding writes unknownFields back, so such values are kept through a
 * round trip.
 */
package perfetto.protos

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class ComputeMetricArgs(
  metric_names: List<String> = emptyList(),
  format: ResultFormat? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ComputeMetricArgs, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    schemaIndex = 0
  )
  /**
   * Empty when no names were given; duplicate names are kept, in order.
   */
  val metric_names: List<String> = immutableCopyOf("metric_names", metric_names)

  @field:WireField(
    tag = 2,
    adapter = "perfetto.protos.ComputeMetricArgs${'$'}ResultFormat#ADAPTER",
    schemaIndex = 1
  )
  /**
   * Null when tag 2 was absent or carried a number with no matching ResultFormat constant.
   */
  val format: ResultFormat? = format

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ComputeMetricArgs) return false
    if (unknownFields != other.unknownFields) return false
    if (metric_names != other.metric_names) return false
    if (format != other.format) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + metric_names.hashCode()
      // A null format adds 0, so an unset format still shifts the earlier terms by 37.
      result = result * 37 + (format?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Names are passed through sanitize before printing, and an empty list is left out entirely.
    if (metric_names.isNotEmpty()) result += """metric_names=${sanitize(metric_names)}"""
    if (format != null) result += """format=$format"""
    return result.joinToString(prefix = "ComputeMetricArgs{", separator = ", ", postfix = "}")
  }

  fun copy(
    metric_names: List<String> = this.metric_names,
    format: ResultFormat? = this.format,
    unknownFields: ByteString = this.unknownFields
  ): ComputeMetricArgs = ComputeMetricArgs(metric_names, format, unknownFields)

  enum class ResultFormat(
    override val value: Int
  ) : WireEnum {
    // These numbers are the wire values, and fromValue maps them back, so renumbering a constant
    // changes how existing encoded data decodes.
    BINARY_PROTOBUF(0),
    TEXTPROTO(1),
    JSON(2),
    ;

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<ResultFormat> = object : EnumAdapter<ResultFormat>(
        ResultFormat::class, PROTO_2, BINARY_PROTOBUF) {
          override fun fromValue(value: Int): ResultFormat? = ResultFormat.fromValue(value)
      }

      @JvmStatic
      fun fromValue(value: Int): ResultFormat? = when (value) {
        0 -> BINARY_PROTOBUF
        1 -> TEXTPROTO
        2 -> JSON
        else -> null
      }
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ComputeMetricArgs> = object : ProtoAdapter<ComputeMetricArgs>(
      FieldEncoding.LENGTH_DELIMITED, 
      ComputeMetricArgs::class, 
      "type.googleapis.com/perfetto.protos.ComputeMetricArgs", 
      PROTO_2, 
      null, 
      "protos/perfetto/trace_processor/trace_processor.proto"
    ) {
      override fun encodedSize(value: ComputeMetricArgs): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.metric_names)
        size += ResultFormat.ADAPTER.encodedSizeWithTag(2, value.format)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ComputeMetricArgs) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.metric_names)
        ResultFormat.ADAPTER.encodeWithTag(writer, 2, value.format)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ComputeMetricArgs) {
        writer.writeBytes(value.unknownFields)
        // Written in reverse (unknown fields, tag 2, tag 1) because the reverse writer builds the
        // output from the end, which gives the forward byte order.
        ResultFormat.ADAPTER.encodeWithTag(writer, 2, value.format)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.metric_names)
      }

      override fun decode(reader: ProtoReader): ComputeMetricArgs {
        val metric_names = mutableListOf<String>()
        var format: ResultFormat? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> metric_names.add(ProtoAdapter.STRING.decode(reader))
            // An unrecognised number such as 5 throws here. The catch stores it as a varint
            // unknown field under tag 2, so format keeps its earlier value (null if this is the
            // first tag 2) and the number is written out again on encode.
            2 -> try {
              format = ResultFormat.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return ComputeMetricArgs(
          metric_names = metric_names,
          format = format,
          unknownFields = unknownFields
        )
      }

      // Redaction only clears unknown fields, so metric_names and format are kept as they are.
      override fun redact(value: ComputeMetricArgs): ComputeMetricArgs = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
