/*
 * Represents one protobuf message holding an optional integer period id, an optional period name
 * and a list of AndroidWattsonTaskInfo entries, and converts it to and from proto2 wire bytes
 * through the companion ADAPTER. The constructor freezes the task list, equals and hashCode cover
 * every field plus unknownFields, and toString prints only fields that are set. Decoding gathers
 * fields tag by tag and keeps unrecognised tags as unknownFields, so they are written back out on
 * encode. Redaction recurses into each task entry and drops unknownFields.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

class AndroidWattsonTaskPeriodInfo(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 0,
  )
  val period_id: Int? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
  )
  val period_name: String? = null,
  task_info: List<AndroidWattsonTaskInfo> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AndroidWattsonTaskPeriodInfo, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 3,
    adapter = "perfetto.protos.AndroidWattsonTaskInfo#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 2,
  )
  /**
   * The constructor argument is copied into an immutable list, so later changes to the caller's
   * list do not show through. On the wire, each element is written as its own entry under tag 3.
   */
  val task_info: List<AndroidWattsonTaskInfo> = immutableCopyOf("task_info", task_info)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws, so callers must use copy or the constructor instead. The HIDDEN level
   * keeps it out of Kotlin call sites.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AndroidWattsonTaskPeriodInfo) return false
    // Two messages with the same known fields but different retained unknown bytes compare
    // unequal.
    if (unknownFields != other.unknownFields) return false
    if (period_id != other.period_id) return false
    if (period_name != other.period_name) return false
    if (task_info != other.task_info) return false
    return true
  }

  override fun hashCode(): Int {
    // Zero in the inherited cache means the hash has not been computed yet. A message whose real
    // hash is zero recomputes it on every call, and gets the same value each time because all
    // fields are vals.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Null optionals contribute 0. For example, an unknownFields hash h with period_id 5 gives
      // h*37+5 before the name is mixed in.
      result = result * 37 + (period_id?.hashCode() ?: 0)
      result = result * 37 + (period_name?.hashCode() ?: 0)
      result = result * 37 + task_info.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (period_id != null) result += """period_id=$period_id"""
    // Only the name goes through sanitize; the id and the task list are printed as they are.
    if (period_name != null) result += """period_name=${sanitize(period_name)}"""
    // An empty list is left out just like a null field, so a message with nothing set prints as
    // AndroidWattsonTaskPeriodInfo{}.
    if (task_info.isNotEmpty()) result += """task_info=$task_info"""
    return result.joinToString(prefix = "AndroidWattsonTaskPeriodInfo{", separator = ", ", postfix =
        "}")
  }

  /**
   * Each omitted argument keeps its current value. A new task list passes through the constructor
   * again, so it is copied immutably as well.
   */
  fun copy(
    period_id: Int? = this.period_id,
    period_name: String? = this.period_name,
    task_info: List<AndroidWattsonTaskInfo> = this.task_info,
    unknownFields: ByteString = this.unknownFields,
  ): AndroidWattsonTaskPeriodInfo = AndroidWattsonTaskPeriodInfo(period_id, period_name,
      task_info, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AndroidWattsonTaskPeriodInfo> =
        object : ProtoAdapter<AndroidWattsonTaskPeriodInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      AndroidWattsonTaskPeriodInfo::class, 
      "type.googleapis.com/perfetto.protos.AndroidWattsonTaskPeriodInfo", 
      PROTO_2, 
      null, 
      "protos/perfetto/metrics/perfetto_merged_metrics.proto"
    ) {
      // The total has to match the bytes that encode writes, because a parent uses it as this
      // message's length prefix. A null optional or an empty list adds nothing.
      override fun encodedSize(`value`: AndroidWattsonTaskPeriodInfo): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.period_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.period_name)
        size += AndroidWattsonTaskInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.task_info)
        return size
      }

      // Fields are written in tag order 1, 2, 3, followed by the preserved unknown bytes.
      override fun encode(writer: ProtoWriter, `value`: AndroidWattsonTaskPeriodInfo) {
        ProtoAdapter.INT32.encodeWithTag(writer, 1, value.period_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.period_name)
        AndroidWattsonTaskInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.task_info)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so these steps run in the opposite order
      // and yield the same byte layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: AndroidWattsonTaskPeriodInfo) {
        writer.writeBytes(value.unknownFields)
        AndroidWattsonTaskInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.task_info)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.period_name)
        ProtoAdapter.INT32.encodeWithTag(writer, 1, value.period_id)
      }

      override fun decode(reader: ProtoReader): AndroidWattsonTaskPeriodInfo {
        var period_id: Int? = null
        var period_name: String? = null
        val task_info = mutableListOf<AndroidWattsonTaskInfo>()
        // forEachTag loops until the message ends and returns the bytes of every tag routed to
        // readUnknownField. A repeated tag 1 or 2 overwrites the earlier value, so the last one
        // wins, while each tag 3 appends an element.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> period_id = ProtoAdapter.INT32.decode(reader)
            2 -> period_name = ProtoAdapter.STRING.decode(reader)
            3 -> task_info.add(AndroidWattsonTaskInfo.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return AndroidWattsonTaskPeriodInfo(
          period_id = period_id,
          period_name = period_name,
          task_info = task_info,
          unknownFields = unknownFields
        )
      }

      // period_id and period_name are kept because neither is marked redacted. Each nested task
      // entry is redacted by its own adapter, and unknownFields are cleared.
      override fun redact(`value`: AndroidWattsonTaskPeriodInfo): AndroidWattsonTaskPeriodInfo =
          value.copy(
        task_info = value.task_info.redactElements(AndroidWattsonTaskInfo.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the Java serialization id used when a Message instance is serialized.
    private const val serialVersionUID: Long = 0L
  }
}
