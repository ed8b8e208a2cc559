/*
 * Defines a protobuf multi-user metric as three nested immutable message classes: the top level
 * holds a list of user-switch events, and each event may nest a UserData record for the previous
 * user. Each class's companion ADAPTER converts it to and from protobuf wire bytes. The outer
 * adapter hands each list element to EventData.ADAPTER, which hands field 5 to UserData.ADAPTER.
 * Tags a class does not recognise are kept in unknownFields on decode and written back on encode,
 * so they survive a round trip; they also count in equals and hashCode. Builders are unavailable,
 * so changed instances come from the constructors or copy.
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

/**
 * Top-level message whose only known field is user_switch. When the input contains no tag 1, it
 * decodes to an empty list, which is also the constructor default.
 */
class AndroidAutoMultiuserMetric(
  user_switch: List<EventData> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AndroidAutoMultiuserMetric, Nothing>(ADAPTER, unknownFields) {
  /**
   * Repeated tag 1: each list element is written as its own tag-1 record through EventData's
   * adapter, and list order is the wire order.
   */
  @field:WireField(
    tag = 1,
    adapter = "perfetto.protos.AndroidAutoMultiuserMetric${'$'}EventData#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  val user_switch: List<EventData> = immutableCopyOf("user_switch", user_switch)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and throws AssertionError if reached through Java, so copy is the
   * way to derive a modified message.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Includes unknownFields in the comparison, so two messages with identical events that carried
   * different unrecognised bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AndroidAutoMultiuserMetric) return false
    if (unknownFields != other.unknownFields) return false
    if (user_switch != other.user_switch) return false
    return true
  }

  /**
   * Caches the value in the inherited hashCode field, with 0 meaning not yet computed; a message
   * whose combination happens to be 0 is recomputed on every call. Each field is folded in as
   * result * 37 + its hash.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + user_switch.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is omitted, so a message with no events prints as
    // AndroidAutoMultiuserMetric{}.
    if (user_switch.isNotEmpty()) result += """user_switch=$user_switch"""
    return result.joinToString(prefix = "AndroidAutoMultiuserMetric{", separator = ", ", postfix =
        "}")
  }

  /**
   * Any argument left out keeps the current value, including unrecognised bytes. For example,
   * copy(user_switch = emptyList()) drops the events but keeps unknownFields.
   */
  fun copy(user_switch: List<EventData> = this.user_switch, unknownFields: ByteString =
      this.unknownFields): AndroidAutoMultiuserMetric = AndroidAutoMultiuserMetric(user_switch,
      unknownFields)

  /**
   * One user-switch record. Every field is nullable; null means the tag was absent on decode, and
   * the encoders skip it.
   */
  class EventData(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      schemaIndex = 0,
    )
    val user_id: Int? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 1,
    )
    val start_event: String? = null,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 2,
    )
    val end_event: String? = null,
    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 3,
    )
    val duration_ms: Long? = null,
    @field:WireField(
      tag = 5,
      adapter = "perfetto.protos.AndroidAutoMultiuserMetric${'$'}EventData${'$'}UserData#ADAPTER",
      schemaIndex = 4,
    )
    val previous_user_info: UserData? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<EventData, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only " +
        "available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is EventData) return false
      if (unknownFields != other.unknownFields) return false
      if (user_id != other.user_id) return false
      if (start_event != other.start_event) return false
      if (end_event != other.end_event) return false
      if (duration_ms != other.duration_ms) return false
      if (previous_user_info != other.previous_user_info) return false
      return true
    }

    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        // A null field contributes 0 here because Kotlin's hashCode on a null receiver returns 0.
        // An event with only user_id set therefore differs in hash from an empty one only through
        // the user_id term.
        result = result * 37 + user_id.hashCode()
        result = result * 37 + start_event.hashCode()
        result = result * 37 + end_event.hashCode()
        result = result * 37 + duration_ms.hashCode()
        result = result * 37 + previous_user_info.hashCode()
        hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      if (user_id != null) result += """user_id=$user_id"""
      // String values pass through the library's sanitize helper before being embedded in the
      // text. Numeric fields are printed as they are.
      if (start_event != null) result += """start_event=${sanitize(start_event)}"""
      if (end_event != null) result += """end_event=${sanitize(end_event)}"""
      if (duration_ms != null) result += """duration_ms=$duration_ms"""
      if (previous_user_info != null) result += """previous_user_info=$previous_user_info"""
      return result.joinToString(prefix = "EventData{", separator = ", ", postfix = "}")
    }

    // Derives a changed event while keeping everything else. For example, event.copy(duration_ms =
    // 500) keeps user_id, both event names, previous_user_info and unknownFields.
    fun copy(
      user_id: Int? = this.user_id,
      start_event: String? = this.start_event,
      end_event: String? = this.end_event,
      duration_ms: Long? = this.duration_ms,
      previous_user_info: UserData? = this.previous_user_info,
      unknownFields: ByteString = this.unknownFields,
    ): EventData = EventData(user_id, start_event, end_event, duration_ms, previous_user_info,
        unknownFields)

    // Resource totals for one user, nested in EventData at tag 5. Each of its three fields is
    // optional in the same null-means-absent way.
    class UserData(
      @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        schemaIndex = 0,
      )
      val user_id: Int? = null,
      @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        schemaIndex = 1,
      )
      val total_cpu_time_ms: Long? = null,
      @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        schemaIndex = 2,
      )
      val total_memory_usage_kb: Long? = null,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<UserData, Nothing>(ADAPTER, unknownFields) {
      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
      )
      override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only " +
          "available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UserData) return false
        if (unknownFields != other.unknownFields) return false
        if (user_id != other.user_id) return false
        if (total_cpu_time_ms != other.total_cpu_time_ms) return false
        if (total_memory_usage_kb != other.total_memory_usage_kb) return false
        return true
      }

      override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + user_id.hashCode()
          result = result * 37 + total_cpu_time_ms.hashCode()
          result = result * 37 + total_memory_usage_kb.hashCode()
          hashCode = result
        }
        return result
      }

      override fun toString(): String {
        val result = mutableListOf<String>()
        if (user_id != null) result += """user_id=$user_id"""
        if (total_cpu_time_ms != null) result += """total_cpu_time_ms=$total_cpu_time_ms"""
        if (total_memory_usage_kb != null) result +=
            """total_memory_usage_kb=$total_memory_usage_kb"""
        return result.joinToString(prefix = "UserData{", separator = ", ", postfix = "}")
      }

      // Also used by the adapter's redact, which replaces only unknownFields through this method.
      fun copy(
        user_id: Int? = this.user_id,
        total_cpu_time_ms: Long? = this.total_cpu_time_ms,
        total_memory_usage_kb: Long? = this.total_memory_usage_kb,
        unknownFields: ByteString = this.unknownFields,
      ): UserData = UserData(user_id, total_cpu_time_ms, total_memory_usage_kb, unknownFields)

      companion object {
        // Adapter arguments: length-delimited encoding when embedded in a parent, the Kotlin
        // class, the type URL, proto2 syntax and the source .proto path.
        @JvmField
        val ADAPTER: ProtoAdapter<UserData> = object : ProtoAdapter<UserData>(
          FieldEncoding.LENGTH_DELIMITED, 
          UserData::class, 
          "type.googleapis.com/perfetto.protos.AndroidAutoMultiuserMetric.EventData.UserData", 
          PROTO_2, 
          null, 
          "protos/perfetto/metrics/perfetto_merged_metrics.proto"
        ) {
          // Sums the unknown bytes and each present field's tag-plus-value size; null fields add
          // nothing. For example, user_id = 1 alone gives 1 key byte plus 1 varint byte, so the
          // size is 2.
          override fun encodedSize(`value`: UserData): Int {
            var size = value.unknownFields.size
            size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.user_id)
            size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.total_cpu_time_ms)
            size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.total_memory_usage_kb)
            return size
          }

          override fun encode(writer: ProtoWriter, `value`: UserData) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.user_id)
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.total_cpu_time_ms)
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.total_memory_usage_kb)
            writer.writeBytes(value.unknownFields)
          }

          // ReverseProtoWriter fills its output from the back. Writing unknownFields first and
          // then tags 3, 2, 1 therefore produces the same byte order as the forward encode above.
          override fun encode(writer: ReverseProtoWriter, `value`: UserData) {
            writer.writeBytes(value.unknownFields)
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.total_memory_usage_kb)
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.total_cpu_time_ms)
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.user_id)
          }

          // forEachTag reads fields until the message ends and returns the bytes of skipped tags.
          // If a tag appears twice, the later value overwrites the earlier one.
          override fun decode(reader: ProtoReader): UserData {
            var user_id: Int? = null
            var total_cpu_time_ms: Long? = null
            var total_memory_usage_kb: Long? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> user_id = ProtoAdapter.INT32.decode(reader)
                2 -> total_cpu_time_ms = ProtoAdapter.INT64.decode(reader)
                3 -> total_memory_usage_kb = ProtoAdapter.INT64.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return UserData(
              user_id = user_id,
              total_cpu_time_ms = total_cpu_time_ms,
              total_memory_usage_kb = total_memory_usage_kb,
              unknownFields = unknownFields
            )
          }

          // No field of this message is marked for redaction, so only the unrecognised bytes are
          // cleared.
          override fun redact(`value`: UserData): UserData = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        // Fixed Java-serialization version for this class.
        private const val serialVersionUID: Long = 0L
      }
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<EventData> = object : ProtoAdapter<EventData>(
        FieldEncoding.LENGTH_DELIMITED, 
        EventData::class, 
        "type.googleapis.com/perfetto.protos.AndroidAutoMultiuserMetric.EventData", 
        PROTO_2, 
        null, 
        "protos/perfetto/metrics/perfetto_merged_metrics.proto"
      ) {
        // Worked size: user_id = 10 and duration_ms = 250 give (1 key + 1 varint) + (1 key + 2
        // varint bytes, since 250 exceeds 127) = 5. A negative user_id takes a 10-byte varint
        // under protobuf int32 rules.
        override fun encodedSize(`value`: EventData): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.user_id)
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.start_event)
          size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.end_event)
          size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.duration_ms)
          // For a present previous_user_info, this counts the tag-5 key, a length prefix and
          // UserData's own encodedSize.
          size += UserData.ADAPTER.encodedSizeWithTag(5, value.previous_user_info)
          return size
        }

        override fun encode(writer: ProtoWriter, `value`: EventData) {
          ProtoAdapter.INT32.encodeWithTag(writer, 1, value.user_id)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.start_event)
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.end_event)
          ProtoAdapter.INT64.encodeWithTag(writer, 4, value.duration_ms)
          // Embeds the nested record as a length-delimited tag-5 field, after the scalar fields
          // and before unknownFields.
          UserData.ADAPTER.encodeWithTag(writer, 5, value.previous_user_info)
          writer.writeBytes(value.unknownFields)
        }

        // Mirror image of the forward encode: unknownFields first, then tags 5 down to 1, so the
        // finished buffer reads in ascending tag order.
        override fun encode(writer: ReverseProtoWriter, `value`: EventData) {
          writer.writeBytes(value.unknownFields)
          UserData.ADAPTER.encodeWithTag(writer, 5, value.previous_user_info)
          ProtoAdapter.INT64.encodeWithTag(writer, 4, value.duration_ms)
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.end_event)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.start_event)
          ProtoAdapter.INT32.encodeWithTag(writer, 1, value.user_id)
        }

        // Fields that never appear stay null. Unrecognised tags are collected in unknownFields
        // rather than rejected, so newer senders can add fields without breaking this decoder.
        override fun decode(reader: ProtoReader): EventData {
          var user_id: Int? = null
          var start_event: String? = null
          var end_event: String? = null
          var duration_ms: Long? = null
          var previous_user_info: UserData? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> user_id = ProtoAdapter.INT32.decode(reader)
              2 -> start_event = ProtoAdapter.STRING.decode(reader)
              3 -> end_event = ProtoAdapter.STRING.decode(reader)
              4 -> duration_ms = ProtoAdapter.INT64.decode(reader)
              // Decodes the nested bytes as one complete UserData. A second tag 5 replaces the
              // first rather than combining with it.
              5 -> previous_user_info = UserData.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return EventData(
            user_id = user_id,
            start_event = start_event,
            end_event = end_event,
            duration_ms = duration_ms,
            previous_user_info = previous_user_info,
            unknownFields = unknownFields
          )
        }

        // Recurses into the nested record so its unrecognised bytes are cleared too. A null
        // previous_user_info stays null through the safe call.
        override fun redact(`value`: EventData): EventData = value.copy(
          previous_user_info = value.previous_user_info?.let(UserData.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AndroidAutoMultiuserMetric> = object :
        ProtoAdapter<AndroidAutoMultiuserMetric>(
      FieldEncoding.LENGTH_DELIMITED, 
      AndroidAutoMultiuserMetric::class, 
      "type.googleapis.com/perfetto.protos.AndroidAutoMultiuserMetric", 
      PROTO_2, 
      null, 
      "protos/perfetto/metrics/perfetto_merged_metrics.proto"
    ) {
      override fun encodedSize(`value`: AndroidAutoMultiuserMetric): Int {
        var size = value.unknownFields.size
        // The repeated adapter sizes every element as a separate tag-1 record, each with its own
        // key and length prefix. An empty list adds 0.
        size += EventData.ADAPTER.asRepeated().encodedSizeWithTag(1, value.user_switch)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: AndroidAutoMultiuserMetric) {
        // Writes the events before the unknown bytes; the reverse encoder below writes them in the
        // opposite order to produce the same output.
        EventData.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.user_switch)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: AndroidAutoMultiuserMetric) {
        writer.writeBytes(value.unknownFields)
        EventData.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.user_switch)
      }

      // The mutable list gathers events as they arrive and is handed to the constructor as the
      // user_switch field.
      override fun decode(reader: ProtoReader): AndroidAutoMultiuserMetric {
        val user_switch = mutableListOf<EventData>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 occurrence appends one event, so events keep their input order even when
            // other tags are interleaved between them.
            1 -> user_switch.add(EventData.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return AndroidAutoMultiuserMetric(
          user_switch = user_switch,
          unknownFields = unknownFields
        )
      }

      // redactElements runs EventData.ADAPTER.redact on every event, which clears the nested
      // records' unrecognised bytes. This message's own unknownFields are then dropped.
      override fun redact(`value`: AndroidAutoMultiuserMetric): AndroidAutoMultiuserMetric =
          value.copy(
        user_switch = value.user_switch.redactElements(EventData.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed Java-serialization version for the top-level class.
     */
    private const val serialVersionUID: Long = 0L
  }
}
