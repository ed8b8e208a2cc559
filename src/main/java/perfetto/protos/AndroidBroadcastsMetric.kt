/*
 * Models a protobuf message of broadcast statistics with Wire: an outer message holding four
 * repeated lists, plus two nested record types, one with a name and a count and one with a name
 * and three durations. Each type keeps its values in read-only properties and carries the bytes of
 * unrecognised fields in unknownFields. Each type pairs with a companion ADAPTER that sizes,
 * encodes, decodes and redacts it. The outer adapter delegates every list element to the nested
 * adapters. Forward and reverse writers must emit the same byte order, and encodedSize must agree
 * with what encode writes.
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
 * Outer message made of four lists, each possibly empty but never null, with no scalar fields of
 * its own. ADAPTER and unknownFields are passed up to Message, which serializes through that
 * adapter.
 */
public class AndroidBroadcastsMetric(
  process_count_by_intent: List<BroadcastCountAggregation> = emptyList(),
  broadcast_count_by_process: List<BroadcastCountAggregation> = emptyList(),
  brodcast_duration_agg_by_intent: List<BroadcastDurationAggregation> = emptyList(),
  brodcast_duration_agg_by_process: List<BroadcastDurationAggregation> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AndroidBroadcastsMetric, Nothing>(ADAPTER, unknownFields) {
  /**
   * REPEATED means every element goes out as a separate tag-1 entry holding one encoded record,
   * and decode appends these entries in arrival order. The adapter string names the nested type's
   * ADAPTER, and schemaIndex gives the field's position in schema order.
   */
  @field:WireField(
    tag = 1,
    adapter = "perfetto.protos.AndroidBroadcastsMetric${'$'}BroadcastCountAggregation#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Stored through immutableCopyOf, so the property is a read-only list. The field name passed
   * first labels the error raised if the input contains a null element.
   */
  public val process_count_by_intent: List<AndroidBroadcastsMetric.BroadcastCountAggregation> =
      immutableCopyOf("process_count_by_intent", process_count_by_intent)

  @field:WireField(
    tag = 2,
    adapter = "perfetto.protos.AndroidBroadcastsMetric${'$'}BroadcastCountAggregation#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
  )
  /**
   * Same element type as tag 1 but a distinct list: equals, hashCode and the wire format treat the
   * two separately even when their contents match.
   */
  public val broadcast_count_by_process: List<AndroidBroadcastsMetric.BroadcastCountAggregation> =
      immutableCopyOf("broadcast_count_by_process", broadcast_count_by_process)

  @field:WireField(
    tag = 3,
    adapter = "perfetto.protos.AndroidBroadcastsMetric${'$'}BroadcastDurationAggregation#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 2,
  )
  public val brodcast_duration_agg_by_intent: List<AndroidBroadcastsMetric.BroadcastDurationAggregation>
      = immutableCopyOf("brodcast_duration_agg_by_intent", brodcast_duration_agg_by_intent)

  @field:WireField(
    tag = 4,
    adapter = "perfetto.protos.AndroidBroadcastsMetric${'$'}BroadcastDurationAggregation#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 3,
  )
  public val brodcast_duration_agg_by_process: List<AndroidBroadcastsMetric.BroadcastDurationAggregation>
      = immutableCopyOf("brodcast_duration_agg_by_process", brodcast_duration_agg_by_process)

  /**
   * Hidden from Kotlin callers by the HIDDEN level. Any call that still reaches this override
   * throws AssertionError instead of returning a builder.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields are compared first, then each list element by element in order. Two messages
   * holding the same records in a different order, or differing only in unrecognised bytes, are
   * therefore not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AndroidBroadcastsMetric) return false
    if (unknownFields != other.unknownFields) return false
    if (process_count_by_intent != other.process_count_by_intent) return false
    if (broadcast_count_by_process != other.broadcast_count_by_process) return false
    if (brodcast_duration_agg_by_intent != other.brodcast_duration_agg_by_intent) return false
    if (brodcast_duration_agg_by_process != other.brodcast_duration_agg_by_process) return false
    return true
  }

  override fun hashCode(): Int {
    // Reads the hash cached in Message, where 0 means not yet computed. A hash that truly comes
    // out as 0 is recomputed on each call, which is still correct because every input is
    // immutable.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 before adding the next hash. With u for the unknown-field hash
      // and a, b, c, d for the list hashes, the result is u*37^4 + a*37^3 + b*37^2 + c*37 + d,
      // wrapping on Int overflow.
      result = result * 37 + process_count_by_intent.hashCode()
      result = result * 37 + broadcast_count_by_process.hashCode()
      result = result * 37 + brodcast_duration_agg_by_intent.hashCode()
      result = result * 37 + brodcast_duration_agg_by_process.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Includes only non-empty lists, so a message with four empty lists prints
   * AndroidBroadcastsMetric{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (process_count_by_intent.isNotEmpty())
        result += """process_count_by_intent=$process_count_by_intent"""
    if (broadcast_count_by_process.isNotEmpty())
        result += """broadcast_count_by_process=$broadcast_count_by_process"""
    if (brodcast_duration_agg_by_intent.isNotEmpty())
        result += """brodcast_duration_agg_by_intent=$brodcast_duration_agg_by_intent"""
    if (brodcast_duration_agg_by_process.isNotEmpty())
        result += """brodcast_duration_agg_by_process=$brodcast_duration_agg_by_process"""
    return result.joinToString(prefix = "AndroidBroadcastsMetric{", separator = ", ", postfix =
        "}")
  }

  /**
   * Unchanged arguments default to this instance's values. Every list passes through the
   * constructor's immutableCopyOf again.
   */
  public fun copy(
    process_count_by_intent: List<AndroidBroadcastsMetric.BroadcastCountAggregation> =
        this.process_count_by_intent,
    broadcast_count_by_process: List<AndroidBroadcastsMetric.BroadcastCountAggregation> =
        this.broadcast_count_by_process,
    brodcast_duration_agg_by_intent: List<AndroidBroadcastsMetric.BroadcastDurationAggregation> =
        this.brodcast_duration_agg_by_intent,
    brodcast_duration_agg_by_process: List<AndroidBroadcastsMetric.BroadcastDurationAggregation>
        = this.brodcast_duration_agg_by_process,
    unknownFields: ByteString = this.unknownFields,
  ): AndroidBroadcastsMetric =
      AndroidBroadcastsMetric(process_count_by_intent, broadcast_count_by_process,
      brodcast_duration_agg_by_intent, brodcast_duration_agg_by_process, unknownFields)

  /**
   * A name with an optional 64-bit count. Null means the field was absent on the wire, which is
   * distinct from zero or an empty string.
   */
  public class BroadcastCountAggregation(
    name: String? = null,
    count: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<BroadcastCountAggregation, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0,
    )
    public val name: String? = name

    // INT64 is a plain varint: a count of 5 takes one byte, while any negative count takes ten
    // because it is sign-extended to 64 bits.
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 1,
    )
    public val count: Long? = count

    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // null equals only null, so a record with count absent differs from one with count 0.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is BroadcastCountAggregation) return false
      if (unknownFields != other.unknownFields) return false
      if (name != other.name) return false
      if (this.count != other.count) return false
      return true
    }

    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        // Absent fields add 0. For unknown-field hash u, name null and count 5, the result is
        // (u*37 + 0)*37 + 5 = u*1369 + 5, since Long.hashCode of 5 is 5.
        result = result * 37 + (name?.hashCode() ?: 0)
        result = result * 37 + (count?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    // Skips null properties: count 3 with no name gives BroadcastCountAggregation{count=3}, and
    // nothing set gives BroadcastCountAggregation{}. name passes through sanitize, while count is
    // printed as is.
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (name != null) result += """name=${sanitize(name)}"""
      if (count != null) result += """count=$count"""
      return result.joinToString(prefix = "BroadcastCountAggregation{", separator = ", ", postfix =
          "}")
    }

    public fun copy(
      name: String? = this.name,
      count: Long? = this.count,
      unknownFields: ByteString = this.unknownFields,
    ): BroadcastCountAggregation = BroadcastCountAggregation(name, count, unknownFields)

    public companion object {
      // Adapter for the nested count record: length-delimited when embedded, proto2 syntax, with
      // the type URL and the source .proto path it reports.
      @JvmField
      public val ADAPTER: ProtoAdapter<BroadcastCountAggregation> = object :
          ProtoAdapter<BroadcastCountAggregation>(
        FieldEncoding.LENGTH_DELIMITED, 
        BroadcastCountAggregation::class, 
        "type.googleapis.com/perfetto.protos.AndroidBroadcastsMetric.BroadcastCountAggregation",
        PROTO_2, 
        null, 
        "protos/perfetto/metrics/perfetto_merged_metrics.proto"
      ) {
        // encodedSizeWithTag returns 0 for a null value, so absent fields cost nothing. For name
        // "ab" and count 5 with no unknown bytes, the size is (1 key + 1 length + 2 chars) + (1
        // key + 1 varint) = 6.
        override fun encodedSize(`value`: BroadcastCountAggregation): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
          size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.count)
          return size
        }

        // Writes fields in ascending tag order, skipping nulls, then appends the unrecognised
        // bytes unchanged so they survive a decode-then-encode round trip.
        override fun encode(writer: ProtoWriter, `value`: BroadcastCountAggregation) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
          ProtoAdapter.INT64.encodeWithTag(writer, 2, value.count)
          writer.writeBytes(value.unknownFields)
        }

        // The reverse writer fills its buffer from the end, so the calls run in the opposite
        // order: unknown bytes, then tag 2, then tag 1. This yields the same bytes as the forward
        // encoder, so reordering one method without the other makes the two outputs differ.
        override fun encode(writer: ReverseProtoWriter, `value`: BroadcastCountAggregation) {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.INT64.encodeWithTag(writer, 2, value.count)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
        }

        // Both fields start at null, so missing tags stay absent. forEachTag visits every field of
        // this record and returns the bytes that readUnknownField kept for other tags.
        override fun decode(reader: ProtoReader): BroadcastCountAggregation {
          var name: String? = null
          var count: Long? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              // A repeated tag overwrites the earlier value, so the last occurrence wins: count 1
              // followed by count 7 decodes to 7.
              1 -> name = ProtoAdapter.STRING.decode(reader)
              2 -> count = ProtoAdapter.INT64.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return BroadcastCountAggregation(
            name = name,
            count = count,
            unknownFields = unknownFields
          )
        }

        // No field here is marked for redaction, so name and count are kept and only the
        // unrecognised bytes are dropped.
        override fun redact(`value`: BroadcastCountAggregation): BroadcastCountAggregation =
            value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * avg_duration is a Double sent as a fixed 8 bytes, while the two Long durations are varints.
   * Every field is nullable, and null means absent.
   */
  public class BroadcastDurationAggregation(
    name: String? = null,
    avg_duration: Double? = null,
    max_duration: Long? = null,
    sum_duration: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<BroadcastDurationAggregation, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0,
    )
    public val name: String? = name

    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      schemaIndex = 1,
    )
    public val avg_duration: Double? = avg_duration

    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 2,
    )
    public val max_duration: Long? = max_duration

    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 3,
    )
    public val sum_duration: Long? = sum_duration

    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Nullable Double uses equals semantics, so two NaN averages count as equal and 0.0 differs
     * from -0.0.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is BroadcastDurationAggregation) return false
      if (unknownFields != other.unknownFields) return false
      if (name != other.name) return false
      if (avg_duration != other.avg_duration) return false
      if (max_duration != other.max_duration) return false
      if (sum_duration != other.sum_duration) return false
      return true
    }

    /**
     * The Double hash comes from its bit pattern, so it agrees with the equality used above.
     */
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (name?.hashCode() ?: 0)
        result = result * 37 + (avg_duration?.hashCode() ?: 0)
        result = result * 37 + (max_duration?.hashCode() ?: 0)
        result = result * 37 + (sum_duration?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      if (name != null) result += """name=${sanitize(name)}"""
      if (avg_duration != null) result += """avg_duration=$avg_duration"""
      if (max_duration != null) result += """max_duration=$max_duration"""
      if (sum_duration != null) result += """sum_duration=$sum_duration"""
      return result.joinToString(prefix = "BroadcastDurationAggregation{", separator = ", ", postfix =
          "}")
    }

    public fun copy(
      name: String? = this.name,
      avg_duration: Double? = this.avg_duration,
      max_duration: Long? = this.max_duration,
      sum_duration: Long? = this.sum_duration,
      unknownFields: ByteString = this.unknownFields,
    ): BroadcastDurationAggregation =
        BroadcastDurationAggregation(name, avg_duration, max_duration, sum_duration, unknownFields)

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<BroadcastDurationAggregation> = object :
          ProtoAdapter<BroadcastDurationAggregation>(
        FieldEncoding.LENGTH_DELIMITED, 
        BroadcastDurationAggregation::class, 
        "type.googleapis.com/perfetto.protos.AndroidBroadcastsMetric.BroadcastDurationAggregation",
        PROTO_2, 
        null, 
        "protos/perfetto/metrics/perfetto_merged_metrics.proto"
      ) {
        // When set, tag 2 costs 1 key byte plus 8 fixed bytes, so a record holding only
        // avg_duration measures 9 plus any unknown bytes.
        override fun encodedSize(`value`: BroadcastDurationAggregation): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.avg_duration)
          size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.max_duration)
          size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.sum_duration)
          return size
        }

        override fun encode(writer: ProtoWriter, `value`: BroadcastDurationAggregation) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.avg_duration)
          ProtoAdapter.INT64.encodeWithTag(writer, 3, value.max_duration)
          ProtoAdapter.INT64.encodeWithTag(writer, 4, value.sum_duration)
          writer.writeBytes(value.unknownFields)
        }

        // Written back to front (unknown bytes, then tags 4, 3, 2, 1), so the finished buffer
        // reads tags 1 to 4 followed by the unknown bytes.
        override fun encode(writer: ReverseProtoWriter, `value`: BroadcastDurationAggregation) {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.INT64.encodeWithTag(writer, 4, value.sum_duration)
          ProtoAdapter.INT64.encodeWithTag(writer, 3, value.max_duration)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.avg_duration)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
        }

        override fun decode(reader: ProtoReader): BroadcastDurationAggregation {
          var name: String? = null
          var avg_duration: Double? = null
          var max_duration: Long? = null
          var sum_duration: Long? = null
          // Fields may arrive in any order, and a repeated tag keeps its last value.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> name = ProtoAdapter.STRING.decode(reader)
              2 -> avg_duration = ProtoAdapter.DOUBLE.decode(reader)
              3 -> max_duration = ProtoAdapter.INT64.decode(reader)
              4 -> sum_duration = ProtoAdapter.INT64.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return BroadcastDurationAggregation(
            name = name,
            avg_duration = avg_duration,
            max_duration = max_duration,
            sum_duration = sum_duration,
            unknownFields = unknownFields
          )
        }

        override fun redact(`value`: BroadcastDurationAggregation): BroadcastDurationAggregation =
            value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  public companion object {
    /**
     * Hands each list element to the nested adapter, wrapped by asRepeated so that one call covers
     * a whole list.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<AndroidBroadcastsMetric> = object :
        ProtoAdapter<AndroidBroadcastsMetric>(
      FieldEncoding.LENGTH_DELIMITED, 
      AndroidBroadcastsMetric::class, 
      "type.googleapis.com/perfetto.protos.AndroidBroadcastsMetric", 
      PROTO_2, 
      null, 
      "protos/perfetto/metrics/perfetto_merged_metrics.proto"
    ) {
      // For each list, the repeated adapter adds key, length prefix and body per element, and an
      // empty list adds 0. One 6-byte count record under tag 1 adds 1 + 1 + 6 = 8.
      override fun encodedSize(`value`: AndroidBroadcastsMetric): Int {
        var size = value.unknownFields.size
        size += BroadcastCountAggregation.ADAPTER.asRepeated().encodedSizeWithTag(1,
            value.process_count_by_intent)
        size += BroadcastCountAggregation.ADAPTER.asRepeated().encodedSizeWithTag(2,
            value.broadcast_count_by_process)
        size += BroadcastDurationAggregation.ADAPTER.asRepeated().encodedSizeWithTag(3,
            value.brodcast_duration_agg_by_intent)
        size += BroadcastDurationAggregation.ADAPTER.asRepeated().encodedSizeWithTag(4,
            value.brodcast_duration_agg_by_process)
        return size
      }

      // Element order within each list is kept, which equals relies on.
      override fun encode(writer: ProtoWriter, `value`: AndroidBroadcastsMetric) {
        BroadcastCountAggregation.ADAPTER.asRepeated().encodeWithTag(writer, 1,
            value.process_count_by_intent)
        BroadcastCountAggregation.ADAPTER.asRepeated().encodeWithTag(writer, 2,
            value.broadcast_count_by_process)
        BroadcastDurationAggregation.ADAPTER.asRepeated().encodeWithTag(writer, 3,
            value.brodcast_duration_agg_by_intent)
        BroadcastDurationAggregation.ADAPTER.asRepeated().encodeWithTag(writer, 4,
            value.brodcast_duration_agg_by_process)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes come first, then the lists from tag 4 down to 1, which lands them in the
      // same order as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, `value`: AndroidBroadcastsMetric) {
        writer.writeBytes(value.unknownFields)
        BroadcastDurationAggregation.ADAPTER.asRepeated().encodeWithTag(writer, 4,
            value.brodcast_duration_agg_by_process)
        BroadcastDurationAggregation.ADAPTER.asRepeated().encodeWithTag(writer, 3,
            value.brodcast_duration_agg_by_intent)
        BroadcastCountAggregation.ADAPTER.asRepeated().encodeWithTag(writer, 2,
            value.broadcast_count_by_process)
        BroadcastCountAggregation.ADAPTER.asRepeated().encodeWithTag(writer, 1,
            value.process_count_by_intent)
      }

      // Collects into mutable lists while reading, and the constructor then stores read-only
      // copies. Empty input yields four empty lists and empty unknownFields.
      override fun decode(reader: ProtoReader): AndroidBroadcastsMetric {
        val process_count_by_intent = mutableListOf<BroadcastCountAggregation>()
        val broadcast_count_by_process = mutableListOf<BroadcastCountAggregation>()
        val brodcast_duration_agg_by_intent = mutableListOf<BroadcastDurationAggregation>()
        val brodcast_duration_agg_by_process = mutableListOf<BroadcastDurationAggregation>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each occurrence appends one element, so entries of different lists may interleave on
            // the wire and still keep their sequence within each list.
            1 -> process_count_by_intent.add(BroadcastCountAggregation.ADAPTER.decode(reader))
            2 -> broadcast_count_by_process.add(BroadcastCountAggregation.ADAPTER.decode(reader))
            3 -> brodcast_duration_agg_by_intent.add(BroadcastDurationAggregation.ADAPTER.decode(reader))
            4 -> brodcast_duration_agg_by_process.add(BroadcastDurationAggregation.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return AndroidBroadcastsMetric(
          process_count_by_intent = process_count_by_intent,
          broadcast_count_by_process = broadcast_count_by_process,
          brodcast_duration_agg_by_intent = brodcast_duration_agg_by_intent,
          brodcast_duration_agg_by_process = brodcast_duration_agg_by_process,
          unknownFields = unknownFields
        )
      }

      // Redacts element by element through each nested ADAPTER, which clears each record's unknown
      // bytes, then clears its own. List lengths and all named values stay unchanged.
      override fun redact(`value`: AndroidBroadcastsMetric): AndroidBroadcastsMetric = value.copy(
        process_count_by_intent = value.process_count_by_intent.redactElements(BroadcastCountAggregation.ADAPTER),
        broadcast_count_by_process = value.broadcast_count_by_process.redactElements(BroadcastCountAggregation.ADAPTER),
        brodcast_duration_agg_by_intent = value.brodcast_duration_agg_by_intent.redactElements(BroadcastDurationAggregation.ADAPTER),
        brodcast_duration_agg_by_process = value.brodcast_duration_agg_by_process.redactElements(BroadcastDurationAggregation.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
