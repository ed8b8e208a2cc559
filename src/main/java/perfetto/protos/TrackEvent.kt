/*
 * Holds one track event as an immutable proto2 message and converts it to and from the protobuf
 * wire format through the Wire library. The constructor stores each field, and its init block
 * rejects instances where both members of either oneof group are set, so every creation path hits
 * that check: direct calls, copy and decode. The companion ADAPTER works out encoded sizes, writes
 * fields forward or in reverse, rebuilds instances tag by tag while keeping unrecognised data in
 * unknownFields, and redacts. The nested Type enum maps its wire integers to constants, and its
 * adapter rejects unknown numbers.
 */
package perfetto.protos

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.countNonNull
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import kotlin.jvm.JvmStatic
import okio.ByteString

/**
 * A generic track event.
 */
public class TrackEvent(
  categories: List<String> = emptyList(),
  name_iid: Long? = null,
  name: String? = null,
  type: Type? = null,
  track_uuid: Long? = null,
  counter_value: Long? = null,
  double_counter_value: Double? = null,
  extra_counter_track_uuids: List<Long> = emptyList(),
  extra_counter_values: List<Long> = emptyList(),
  extra_double_counter_track_uuids: List<Long> = emptyList(),
  extra_double_counter_values: List<Double> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TrackEvent, Nothing>(ADAPTER, unknownFields) {
  /**
   * Repeated string under tag 22 with no packed option, so encode writes one tagged record per
   * category and decode appends them in the order read.
   */
  @field:WireField(
    tag = 22,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  public val categories: List<String> = immutableCopyOf("categories", categories)

  /**
   * Shares the name_field oneof with name; at most one of the two may be non-null. UINT64 is held
   * in a signed Long, so values above Long.MAX_VALUE read as negative numbers.
   */
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    schemaIndex = 1,
    oneofName = "name_field",
  )
  public val name_iid: Long? = name_iid

  @field:WireField(
    tag = 23,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 2,
    oneofName = "name_field",
  )
  public val name: String? = name

  /**
   * Null when absent. On decode, a number with no matching constant leaves this null and keeps the
   * raw number in unknownFields instead.
   */
  @field:WireField(
    tag = 9,
    adapter = "perfetto.protos.TrackEvent${'$'}Type#ADAPTER",
    schemaIndex = 3,
  )
  public val type: Type? = type

  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    schemaIndex = 4,
  )
  public val track_uuid: Long? = track_uuid

  /**
   * Shares the counter_value_field oneof with double_counter_value, so an event carries an integer
   * value or a floating value, never both.
   */
  @field:WireField(
    tag = 30,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    schemaIndex = 5,
    oneofName = "counter_value_field",
  )
  public val counter_value: Long? = counter_value

  @field:WireField(
    tag = 44,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    schemaIndex = 6,
    oneofName = "counter_value_field",
  )
  public val double_counter_value: Double? = double_counter_value

  /**
   * Repeated UINT64 under tag 31, written element by element rather than packed. The same
   * signed-Long reading applies to each entry.
   */
  @field:WireField(
    tag = 31,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.REPEATED,
    schemaIndex = 7,
  )
  public val extra_counter_track_uuids: List<Long> =
      immutableCopyOf("extra_counter_track_uuids", extra_counter_track_uuids)

  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.REPEATED,
    schemaIndex = 8,
  )
  public val extra_counter_values: List<Long> =
      immutableCopyOf("extra_counter_values", extra_counter_values)

  @field:WireField(
    tag = 45,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.REPEATED,
    schemaIndex = 9,
  )
  public val extra_double_counter_track_uuids: List<Long> =
      immutableCopyOf("extra_double_counter_track_uuids", extra_double_counter_track_uuids)

  @field:WireField(
    tag = 46,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.REPEATED,
    schemaIndex = 10,
  )
  public val extra_double_counter_values: List<Double> =
      immutableCopyOf("extra_double_counter_values", extra_double_counter_values)

  /**
   * Enforces the oneof rules with require, which throws IllegalArgumentException. For example,
   * name_iid = 5 with name = "x" gives a count of 2 and fails. decode passes parsed values
   * straight here, so input that carries both tag 10 and tag 23 fails at this point.
   */
  init {
    require(countNonNull(name_iid, name) <= 1) {
      "At most one of name_iid, name may be non-null"
    }
    require(countNonNull(counter_value, double_counter_value) <= 1) {
      "At most one of counter_value, double_counter_value may be non-null"
    }
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError and is hidden from Kotlin callers; use copy to derive changed
   * instances.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Compares unknownFields before the declared fields, so two events with equal fields but
   * different preserved unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TrackEvent) return false
    if (unknownFields != other.unknownFields) return false
    if (categories != other.categories) return false
    if (name_iid != other.name_iid) return false
    if (name != other.name) return false
    if (type != other.type) return false
    if (track_uuid != other.track_uuid) return false
    if (counter_value != other.counter_value) return false
    if (double_counter_value != other.double_counter_value) return false
    if (extra_counter_track_uuids != other.extra_counter_track_uuids) return false
    if (extra_counter_values != other.extra_counter_values) return false
    if (extra_double_counter_track_uuids != other.extra_double_counter_track_uuids) return false
    if (extra_double_counter_values != other.extra_double_counter_values) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, with 0 meaning not yet computed, so an
   * event whose combined hash really is 0 is recomputed on every call. Each field is folded in as
   * result * 37 + fieldHash, with null counting as 0; this keeps it consistent with equals.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + categories.hashCode()
      result = result * 37 + (name_iid?.hashCode() ?: 0)
      result = result * 37 + (name?.hashCode() ?: 0)
      result = result * 37 + (type?.hashCode() ?: 0)
      result = result * 37 + (track_uuid?.hashCode() ?: 0)
      result = result * 37 + (counter_value?.hashCode() ?: 0)
      result = result * 37 + (double_counter_value?.hashCode() ?: 0)
      result = result * 37 + extra_counter_track_uuids.hashCode()
      result = result * 37 + extra_counter_values.hashCode()
      result = result * 37 + extra_double_counter_track_uuids.hashCode()
      result = result * 37 + extra_double_counter_values.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Lists only fields that are set or non-empty, and passes strings through sanitize. For example,
   * an event with only track_uuid = 7 prints as TrackEvent{track_uuid=7}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (categories.isNotEmpty()) result += """categories=${sanitize(categories)}"""
    if (name_iid != null) result += """name_iid=$name_iid"""
    if (name != null) result += """name=${sanitize(name)}"""
    if (type != null) result += """type=$type"""
    if (track_uuid != null) result += """track_uuid=$track_uuid"""
    if (counter_value != null) result += """counter_value=$counter_value"""
    if (double_counter_value != null) result += """double_counter_value=$double_counter_value"""
    if (extra_counter_track_uuids.isNotEmpty()) result +=
        """extra_counter_track_uuids=$extra_counter_track_uuids"""
    if (extra_counter_values.isNotEmpty()) result += """extra_counter_values=$extra_counter_values"""
    if (extra_double_counter_track_uuids.isNotEmpty()) {
      result += """extra_double_counter_track_uuids=$extra_double_counter_track_uuids"""
    }
    if (extra_double_counter_values.isNotEmpty()) {
      result += """extra_double_counter_values=$extra_double_counter_values"""
    }
    return result.joinToString(prefix = "TrackEvent{", separator = ", ", postfix = "}")
  }

  /**
   * Every argument defaults to the current value and the result goes through the constructor, so
   * the oneof checks run again. Calling copy(name = "a") on an event that has name_iid set throws
   * unless name_iid = null is also passed.
   */
  public fun copy(
    categories: List<String> = this.categories,
    name_iid: Long? = this.name_iid,
    name: String? = this.name,
    type: Type? = this.type,
    track_uuid: Long? = this.track_uuid,
    counter_value: Long? = this.counter_value,
    double_counter_value: Double? = this.double_counter_value,
    extra_counter_track_uuids: List<Long> = this.extra_counter_track_uuids,
    extra_counter_values: List<Long> = this.extra_counter_values,
    extra_double_counter_track_uuids: List<Long> = this.extra_double_counter_track_uuids,
    extra_double_counter_values: List<Double> = this.extra_double_counter_values,
    unknownFields: ByteString = this.unknownFields,
  ): TrackEvent = TrackEvent(categories, name_iid, name, type, track_uuid, counter_value,
      double_counter_value, extra_counter_track_uuids, extra_counter_values,
      extra_double_counter_track_uuids, extra_double_counter_values, unknownFields)

  /**
   * Each constant carries the integer written on the wire; the numbers are not contiguous, and 3
   * has no constant.
   */
  public enum class Type(
    override val `value`: Int,
  ) : WireEnum {
    TYPE_SLICE_BEGIN(1),
    TYPE_SLICE_END(2),
    TYPE_COUNTER(4),
    ;

    public companion object {
      /**
       * Decodes and encodes Type through its integer value, using fromValue below for the
       * integer-to-constant lookup.
       */
      @JvmField
      public val ADAPTER: ProtoAdapter<Type> = object : EnumAdapter<Type>(
        Type::class,
        Syntax.PROTO_2,
        null
      ) {
        override fun fromValue(`value`: Int): Type? = Type.fromValue(value)
      }

      /**
       * Returns null for any integer other than 1, 2 or 4, for example 3. That null makes the
       * adapter's decode throw EnumConstantNotFoundException, which TrackEvent's decode catches.
       */
      @JvmStatic
      public fun fromValue(`value`: Int): Type? = when (value) {
        1 -> TYPE_SLICE_BEGIN
        2 -> TYPE_SLICE_END
        4 -> TYPE_COUNTER
        else -> null
      }
    }
  }

  public companion object {
    /**
     * Length-delimited adapter for the whole message, declared with its type URL, proto2 syntax
     * and source schema file name.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<TrackEvent> = object : ProtoAdapter<TrackEvent>(
      FieldEncoding.LENGTH_DELIMITED, 
      TrackEvent::class, 
      "type.googleapis.com/perfetto.protos.TrackEvent", 
      Syntax.PROTO_2, 
      null, 
      "perfetto_trace.proto"
    ) {
      // Sums the size of the preserved unknown bytes and each field's tag-plus-value size; a null
      // field or an empty list adds 0. This total must match what both encode methods write, so
      // any field added there must also be added here.
      override fun encodedSize(`value`: TrackEvent): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(22, value.categories)
        size += ProtoAdapter.UINT64.encodedSizeWithTag(10, value.name_iid)
        size += ProtoAdapter.STRING.encodedSizeWithTag(23, value.name)
        size += TrackEvent.Type.ADAPTER.encodedSizeWithTag(9, value.type)
        size += ProtoAdapter.UINT64.encodedSizeWithTag(11, value.track_uuid)
        size += ProtoAdapter.INT64.encodedSizeWithTag(30, value.counter_value)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(44, value.double_counter_value)
        size += ProtoAdapter.UINT64.asRepeated().encodedSizeWithTag(31,
            value.extra_counter_track_uuids)
        size += ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(12, value.extra_counter_values)
        size += ProtoAdapter.UINT64.asRepeated().encodedSizeWithTag(45,
            value.extra_double_counter_track_uuids)
        size += ProtoAdapter.DOUBLE.asRepeated().encodedSizeWithTag(46,
            value.extra_double_counter_values)
        return size
      }

      // Writes the non-oneof fields first, then the four oneof members, then the unknown bytes
      // verbatim. A null oneof member writes nothing, so at most one member of each group appears
      // in the output.
      override fun encode(writer: ProtoWriter, `value`: TrackEvent) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 22, value.categories)
        TrackEvent.Type.ADAPTER.encodeWithTag(writer, 9, value.type)
        ProtoAdapter.UINT64.encodeWithTag(writer, 11, value.track_uuid)
        ProtoAdapter.UINT64.asRepeated().encodeWithTag(writer, 31, value.extra_counter_track_uuids)
        ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 12, value.extra_counter_values)
        ProtoAdapter.UINT64.asRepeated().encodeWithTag(writer, 45,
            value.extra_double_counter_track_uuids)
        ProtoAdapter.DOUBLE.asRepeated().encodeWithTag(writer, 46, value.extra_double_counter_values)
        ProtoAdapter.UINT64.encodeWithTag(writer, 10, value.name_iid)
        ProtoAdapter.STRING.encodeWithTag(writer, 23, value.name)
        ProtoAdapter.INT64.encodeWithTag(writer, 30, value.counter_value)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 44, value.double_counter_value)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds output from the end backwards, so these calls run in exactly the
      // opposite order of the forward encode to produce the same byte sequence. Reordering one
      // without the other would make the two writers disagree.
      override fun encode(writer: ReverseProtoWriter, `value`: TrackEvent) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 44, value.double_counter_value)
        ProtoAdapter.INT64.encodeWithTag(writer, 30, value.counter_value)
        ProtoAdapter.STRING.encodeWithTag(writer, 23, value.name)
        ProtoAdapter.UINT64.encodeWithTag(writer, 10, value.name_iid)
        ProtoAdapter.DOUBLE.asRepeated().encodeWithTag(writer, 46, value.extra_double_counter_values)
        ProtoAdapter.UINT64.asRepeated().encodeWithTag(writer, 45,
            value.extra_double_counter_track_uuids)
        ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 12, value.extra_counter_values)
        ProtoAdapter.UINT64.asRepeated().encodeWithTag(writer, 31, value.extra_counter_track_uuids)
        ProtoAdapter.UINT64.encodeWithTag(writer, 11, value.track_uuid)
        TrackEvent.Type.ADAPTER.encodeWithTag(writer, 9, value.type)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 22, value.categories)
      }

      // Starts from null singular values and empty lists; forEachTag visits each field in input
      // order and returns the bytes of every tag it did not recognise.
      override fun decode(reader: ProtoReader): TrackEvent {
        var categories: MutableList<String> = mutableListOf()
        var name_iid: Long? = null
        var name: String? = null
        var type: TrackEvent.Type? = null
        var track_uuid: Long? = null
        var counter_value: Long? = null
        var double_counter_value: Double? = null
        val extra_counter_track_uuids: MutableList<Long> = mutableListOf()
        val extra_counter_values: MutableList<Long> = mutableListOf()
        val extra_double_counter_track_uuids: MutableList<Long> = mutableListOf()
        val extra_double_counter_values: MutableList<Double> = mutableListOf()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Catches an unrecognised enum number and stores it as a varint unknown field, so it
            // survives a later re-encode; type then stays at its earlier value, or null.
            9 -> try {
              type = TrackEvent.Type.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // Singular fields are assigned, so if a tag repeats in the input, the last occurrence
            // wins.
            10 -> name_iid = ProtoAdapter.UINT64.decode(reader)
            11 -> track_uuid = ProtoAdapter.UINT64.decode(reader)
            // Repeated fields append, keeping wire order; entries under different tags are
            // collected independently of one another.
            12 -> extra_counter_values.add(ProtoAdapter.INT64.decode(reader))
            22 -> categories.add(ProtoAdapter.STRING.decode(reader))
            23 -> name = ProtoAdapter.STRING.decode(reader)
            30 -> counter_value = ProtoAdapter.INT64.decode(reader)
            31 -> extra_counter_track_uuids.add(ProtoAdapter.UINT64.decode(reader))
            44 -> double_counter_value = ProtoAdapter.DOUBLE.decode(reader)
            45 -> extra_double_counter_track_uuids.add(ProtoAdapter.UINT64.decode(reader))
            46 -> extra_double_counter_values.add(ProtoAdapter.DOUBLE.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        // Building through the constructor applies the oneof checks to decoded data, and it
        // attaches the unknown bytes collected by forEachTag.
        return TrackEvent(
          categories = categories,
          name_iid = name_iid,
          name = name,
          type = type,
          track_uuid = track_uuid,
          counter_value = counter_value,
          double_counter_value = double_counter_value,
          extra_counter_track_uuids = extra_counter_track_uuids,
          extra_counter_values = extra_counter_values,
          extra_double_counter_track_uuids = extra_double_counter_track_uuids,
          extra_double_counter_values = extra_double_counter_values,
          unknownFields = unknownFields
        )
      }

      // Only clears unknownFields; no field here is marked for redaction, so every declared value
      // is kept.
      override fun redact(`value`: TrackEvent): TrackEvent = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
