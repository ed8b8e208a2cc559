/*
 * Represents the top-level protobuf message for the tasks attribution metric: two optional integer
 * versions and a list of AndroidWattsonTaskPeriodInfo periods. Each period in turn holds task
 * entries, so encoding, decoding and redaction pass down through the nested ADAPTER of each
 * period. The companion ADAPTER computes the size, writes the fields forward or in reverse, and
 * rebuilds the message while keeping unknown tags. Instances are immutable, and copy is the only
 * way to derive a changed one.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString

class AndroidWattsonTasksAttributionMetric(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 0,
  )
  val metric_version: Int? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 1,
  )
  val power_model_version: Int? = null,
  period_info: List<AndroidWattsonTaskPeriodInfo> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AndroidWattsonTasksAttributionMetric, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 3,
    adapter = "perfetto.protos.AndroidWattsonTaskPeriodInfo#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 2,
  )
  /**
   * The copy made here means the metric never shares a mutable list with its caller, and the list
   * that decode builds is frozen at this point as well.
   */
  val period_info: List<AndroidWattsonTaskPeriodInfo> = immutableCopyOf("period_info", period_info)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Builders are not available on this class. Any call fails at once, so code must rely on copy or
   * named constructor arguments instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AndroidWattsonTasksAttributionMetric) return false
    // Unknown bytes take part in equality, so a message decoded from input that carried extra tags
    // differs from one built by hand with the same versions and periods.
    if (unknownFields != other.unknownFields) return false
    if (metric_version != other.metric_version) return false
    if (power_model_version != other.power_model_version) return false
    if (period_info != other.period_info) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited field after the first computation, which is sound only
    // because every field of the message is read-only.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Both versions use 0 when absent, so a null version and a version whose hash is 0 fold in
      // identically.
      result = result * 37 + (metric_version?.hashCode() ?: 0)
      result = result * 37 + (power_model_version?.hashCode() ?: 0)
      result = result * 37 + period_info.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (metric_version != null) result += """metric_version=$metric_version"""
    // A version of 0 is still printed, because the test is for null and not for zero.
    if (power_model_version != null) result +=
        """power_model_version=$power_model_version"""
    if (period_info.isNotEmpty()) result += """period_info=$period_info"""
    // For example, metric_version 2 with nothing else set prints as
    // AndroidWattsonTasksAttributionMetric{metric_version=2}.
    return result.joinToString(prefix = "AndroidWattsonTasksAttributionMetric{", separator = ", ",
        postfix = "}")
  }

  /**
   * Replacing period_info replaces the whole list; individual periods are changed by building new
   * AndroidWattsonTaskPeriodInfo values with their own copy.
   */
  fun copy(
    metric_version: Int? = this.metric_version,
    power_model_version: Int? = this.power_model_version,
    period_info: List<AndroidWattsonTaskPeriodInfo> = this.period_info,
    unknownFields: ByteString = this.unknownFields,
  ): AndroidWattsonTasksAttributionMetric = AndroidWattsonTasksAttributionMetric(metric_version,
      power_model_version, period_info, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AndroidWattsonTasksAttributionMetric> =
        object : ProtoAdapter<AndroidWattsonTasksAttributionMetric>(
      FieldEncoding.LENGTH_DELIMITED, 
      AndroidWattsonTasksAttributionMetric::class, 
      "type.googleapis.com/perfetto.protos.AndroidWattsonTasksAttributionMetric", 
      PROTO_2, 
      null, 
      "protos/perfetto/metrics/perfetto_merged_metrics.proto"
    ) {
      // For example, metric_version 1 costs 2 bytes, one for the tag and one for the varint value.
      // A negative version costs 11 bytes, because int32 negatives are sign-extended to a ten-byte
      // varint.
      override fun encodedSize(`value`: AndroidWattsonTasksAttributionMetric): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.metric_version)
        size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.power_model_version)
        // Each period adds its tag, a length prefix and its own encodedSize, which in turn
        // includes every nested task entry.
        size += AndroidWattsonTaskPeriodInfo.ADAPTER.asRepeated().encodedSizeWithTag(3,
            value.period_info)
        return size
      }

      // Each null version is skipped entirely, so an empty metric encodes to just its unknown
      // bytes.
      override fun encode(writer: ProtoWriter, `value`: AndroidWattsonTasksAttributionMetric) {
        ProtoAdapter.INT32.encodeWithTag(writer, 1, value.metric_version)
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.power_model_version)
        AndroidWattsonTaskPeriodInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.period_info)
        writer.writeBytes(value.unknownFields)
      }

      // The unknown bytes are written first here because this writer prepends, which places them
      // last in the output, just as the forward encode does.
      override fun encode(writer: ReverseProtoWriter,
          `value`: AndroidWattsonTasksAttributionMetric) {
        writer.writeBytes(value.unknownFields)
        AndroidWattsonTaskPeriodInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.period_info)
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.power_model_version)
        ProtoAdapter.INT32.encodeWithTag(writer, 1, value.metric_version)
      }

      override fun decode(reader: ProtoReader): AndroidWattsonTasksAttributionMetric {
        var metric_version: Int? = null
        var power_model_version: Int? = null
        val period_info = mutableListOf<AndroidWattsonTaskPeriodInfo>()
        // Fields may arrive in any order and may be interleaved. Two tag 3 entries produce two
        // periods in arrival order, while anything other than tags 1 to 3 is kept as unknown
        // bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> metric_version = ProtoAdapter.INT32.decode(reader)
            2 -> power_model_version = ProtoAdapter.INT32.decode(reader)
            // Each period is decoded by its own adapter, reading only within that entry's length.
            3 -> period_info.add(AndroidWattsonTaskPeriodInfo.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return AndroidWattsonTasksAttributionMetric(
          metric_version = metric_version,
          power_model_version = power_model_version,
          period_info = period_info,
          unknownFields = unknownFields
        )
      }

      // Only the nested periods change under redaction; the version numbers are left as they are,
      // and unknownFields are emptied.
      override fun redact(`value`: AndroidWattsonTasksAttributionMetric):
          AndroidWattsonTasksAttributionMetric = value.copy(
        period_info = value.period_info.redactElements(AndroidWattsonTaskPeriodInfo.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Serialization id for the Java serialization support that Message provides.
    private const val serialVersionUID: Long = 0L
  }
}
