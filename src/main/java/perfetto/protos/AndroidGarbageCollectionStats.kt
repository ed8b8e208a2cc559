/*
 * Holds garbage-collection statistics as an immutable proto2 message and converts them to and from
 * the protobuf wire format. The message has nullable scalars for the whole trace and a repeated
 * list of per-process entries. Each class keeps its scalar fields plus the unknown-field bytes it
 * was decoded with. Its companion ADAPTER does the sizing, the forward and reverse encoding, the
 * decoding and the redaction. On encode, the outer adapter writes its scalars and passes each
 * ProcessStats to the nested ADAPTER under tag 17; decode does the reverse and fills a list before
 * building the outer value. New values come from copy, never from changing fields.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Every scalar defaults to null, meaning "absent": a null field is left out of encoding, out of
 * toString and out of the hash. Tags 1 to 16 are scalars and tag 17 is the repeated processes
 * field. The tag in each WireField must match the numbers used in the adapter below. Changing a
 * tag in one place but not the other makes encoded bytes that older readers misread.
 */
public class AndroidGarbageCollectionStats(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    schemaIndex = 0,
  )
  public val ts: Long? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    schemaIndex = 1,
  )
  public val dur: Long? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    schemaIndex = 2,
  )
  public val heap_size_mbs: Double? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    schemaIndex = 3,
  )
  public val heap_size_mb: Double? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    schemaIndex = 4,
  )
  public val heap_allocated_mb: Double? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    schemaIndex = 5,
  )
  public val heap_allocation_rate: Double? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    schemaIndex = 6,
  )
  public val heap_live_mbs: Double? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    schemaIndex = 7,
  )
  public val heap_total_mbs: Double? = null,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    schemaIndex = 8,
  )
  public val heap_utilization: Double? = null,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    schemaIndex = 9,
  )
  public val gc_running_dur: Long? = null,
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    schemaIndex = 10,
  )
  public val gc_running_rate: Double? = null,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    schemaIndex = 11,
  )
  public val gc_running_efficiency: Double? = null,
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    schemaIndex = 12,
  )
  public val gc_during_android_startup_dur: Long? = null,
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    schemaIndex = 13,
  )
  public val total_android_startup_dur: Long? = null,
  @field:WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    schemaIndex = 14,
  )
  public val gc_during_android_startup_rate: Double? = null,
  @field:WireField(
    tag = 16,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    schemaIndex = 15,
  )
  public val gc_during_android_startup_efficiency: Double? = null,
  processes: List<ProcessStats> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<AndroidGarbageCollectionStats,
    Nothing>(ADAPTER, unknownFields) {
  // Declared outside the constructor so the list can pass through immutableCopyOf first. The
  // adapter string names the nested class with a '$' separator, which is its binary name. REPEATED
  // means the field may appear any number of times on the wire, each occurrence being one
  // ProcessStats.
  @field:WireField(
    tag = 17,
    adapter =
        "perfetto.protos.AndroidGarbageCollectionStats${'$'}ProcessStats#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 16,
  )
  // This stored list, not the constructor argument, is what equals, hashCode, toString, encode and
  // redact read. An empty list means no tag-17 entries are written.
  public val processes: List<ProcessStats> =
      immutableCopyOf("processes", processes)

  // Hidden from Kotlin callers, so it cannot be called from Kotlin source; to get a changed value,
  // use copy instead.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Any call that still reaches this, for example from Java, fails at once with an AssertionError
  // rather than returning a builder.
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Two messages are equal only if their unknown-field bytes match as well as every known field. A
  // message decoded with an extra unrecognised tag therefore differs from one built with the same
  // known values.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AndroidGarbageCollectionStats) return false
    // Compared first, before the field-by-field checks, so unequal unknown bytes end the
    // comparison early.
    if (unknownFields != other.unknownFields) return false
    if (ts != other.ts) return false
    if (dur != other.dur) return false
    if (heap_size_mbs != other.heap_size_mbs) return false
    if (heap_size_mb != other.heap_size_mb) return false
    if (heap_allocated_mb != other.heap_allocated_mb) return false
    if (heap_allocation_rate != other.heap_allocation_rate) return false
    if (heap_live_mbs != other.heap_live_mbs) return false
    if (heap_total_mbs != other.heap_total_mbs) return false
    if (heap_utilization != other.heap_utilization) return false
    if (gc_running_dur != other.gc_running_dur) return false
    if (gc_running_rate != other.gc_running_rate) return false
    if (gc_running_efficiency != other.gc_running_efficiency) return false
    if (gc_during_android_startup_dur != other.gc_during_android_startup_dur)
        return false
    if (total_android_startup_dur != other.total_android_startup_dur) return false
    if (gc_during_android_startup_rate != other.gc_during_android_startup_rate)
        return false
    if (gc_during_android_startup_efficiency !=
        other.gc_during_android_startup_efficiency) return false
    // List equality is element-by-element and order-sensitive, so the same processes in a
    // different order make the messages unequal.
    if (processes != other.processes) return false
    return true
  }

  // The result is cached in the inherited hashCode field, where 0 means "not computed yet". If the
  // real hash happens to be 0, it is recomputed on every call. This costs time but never changes
  // the answer. Fields are immutable, so the cached value cannot go stale.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      // Seeds the hash with the unknown bytes; each later line multiplies by 37 and adds one
      // field's hash. Int overflow wraps silently, which is harmless for hashing. For example,
      // with seed u and all scalars null, each step gives u*37, then u*37*37, and so on, adding 0
      // each time.
      result = unknownFields.hashCode()
      // A null field adds 0, so a null field and a field whose own hash is 0 add the same amount.
      result = result * 37 + (ts?.hashCode() ?: 0)
      result = result * 37 + (dur?.hashCode() ?: 0)
      result = result * 37 + (heap_size_mbs?.hashCode() ?: 0)
      result = result * 37 + (heap_size_mb?.hashCode() ?: 0)
      result = result * 37 + (heap_allocated_mb?.hashCode() ?: 0)
      result = result * 37 + (heap_allocation_rate?.hashCode() ?: 0)
      result = result * 37 + (heap_live_mbs?.hashCode() ?: 0)
      result = result * 37 + (heap_total_mbs?.hashCode() ?: 0)
      result = result * 37 + (heap_utilization?.hashCode() ?: 0)
      result = result * 37 + (gc_running_dur?.hashCode() ?: 0)
      result = result * 37 + (gc_running_rate?.hashCode() ?: 0)
      result = result * 37 + (gc_running_efficiency?.hashCode() ?: 0)
      result = result * 37 + (gc_during_android_startup_dur?.hashCode() ?: 0)
      result = result * 37 + (total_android_startup_dur?.hashCode() ?: 0)
      result = result * 37 + (gc_during_android_startup_rate?.hashCode() ?: 0)
      result = result * 37 +
          (gc_during_android_startup_efficiency?.hashCode() ?: 0)
      // The list hash depends on element order, matching the order-sensitive equals above.
      result = result * 37 + processes.hashCode()
      hashCode = result
    }
    return result
  }

  // Lists only the fields that are set, in tag order. For example, ts = 5 and dur = 10 with all
  // else null gives AndroidGarbageCollectionStats{ts=5, dur=10}. A message with nothing set gives
  // AndroidGarbageCollectionStats{}.
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (ts != null) result += """ts=$ts"""
    if (dur != null) result += """dur=$dur"""
    if (heap_size_mbs != null) result += """heap_size_mbs=$heap_size_mbs"""
    if (heap_size_mb != null) result += """heap_size_mb=$heap_size_mb"""
    if (heap_allocated_mb != null) result +=
        """heap_allocated_mb=$heap_allocated_mb"""
    if (heap_allocation_rate != null) result +=
        """heap_allocation_rate=$heap_allocation_rate"""
    if (heap_live_mbs != null) result += """heap_live_mbs=$heap_live_mbs"""
    if (heap_total_mbs != null) result += """heap_total_mbs=$heap_total_mbs"""
    if (heap_utilization != null) result +=
        """heap_utilization=$heap_utilization"""
    if (gc_running_dur != null) result += """gc_running_dur=$gc_running_dur"""
    if (gc_running_rate != null) result += """gc_running_rate=$gc_running_rate"""
    if (gc_running_efficiency != null) result +=
        """gc_running_efficiency=$gc_running_efficiency"""
    if (gc_during_android_startup_dur != null) result +=
        """gc_during_android_startup_dur=$gc_during_android_startup_dur"""
    if (total_android_startup_dur != null) result +=
        """total_android_startup_dur=$total_android_startup_dur"""
    if (gc_during_android_startup_rate != null) result +=
        """gc_during_android_startup_rate=$gc_during_android_startup_rate"""
    if (gc_during_android_startup_efficiency != null) result +=
        """gc_during_android_startup_efficiency=$gc_during_android_startup_efficiency"""
    // An empty list is left out, just like a null scalar, so an absent list and an empty list
    // print the same.
    if (processes.isNotEmpty()) result += """processes=$processes"""
    return result.joinToString(prefix=
        """AndroidGarbageCollectionStats{""", separator = ", ", postfix = "}")
  }

  // Every parameter defaults to the current value, so callers name only what changes. Passing null
  // for a scalar clears it. Unknown fields carry over unless replaced, which is how redact drops
  // them.
  public fun copy(
    ts: Long? = this.ts,
    dur: Long? = this.dur,
    heap_size_mbs: Double? = this.heap_size_mbs,
    heap_size_mb: Double? = this.heap_size_mb,
    heap_allocated_mb: Double? = this.heap_allocated_mb,
    heap_allocation_rate: Double? = this.heap_allocation_rate,
    heap_live_mbs: Double? = this.heap_live_mbs,
    heap_total_mbs: Double? = this.heap_total_mbs,
    heap_utilization: Double? = this.heap_utilization,
    gc_running_dur: Long? = this.gc_running_dur,
    gc_running_rate: Double? = this.gc_running_rate,
    gc_running_efficiency: Double? = this.gc_running_efficiency,
    gc_during_android_startup_dur: Long? = this.gc_during_android_startup_dur,
    total_android_startup_dur: Long? = this.total_android_startup_dur,
    gc_during_android_startup_rate: Double? = this.gc_during_android_startup_rate,
    gc_during_android_startup_efficiency: Double? =
        this.gc_during_android_startup_efficiency,
    processes: List<ProcessStats> = this.processes,
    unknownFields: ByteString = this.unknownFields
  ): AndroidGarbageCollectionStats = AndroidGarbageCollectionStats(
    ts = ts,
    dur = dur,
    heap_size_mbs = heap_size_mbs,
    heap_size_mb = heap_size_mb,
    heap_allocated_mb = heap_allocated_mb,
    heap_allocation_rate = heap_allocation_rate,
    heap_live_mbs = heap_live_mbs,
    heap_total_mbs = heap_total_mbs,
    heap_utilization = heap_utilization,
    gc_running_dur = gc_running_dur,
    gc_running_rate = gc_running_rate,
    gc_running_efficiency = gc_running_efficiency,
    gc_during_android_startup_dur = gc_during_android_startup_dur,
    total_android_startup_dur = total_android_startup_dur,
    gc_during_android_startup_rate = gc_during_android_startup_rate,
    gc_during_android_startup_efficiency = gc_during_android_startup_efficiency,
    processes = processes,
    unknownFields = unknownFields
  )

  // Holds the adapter shared by all instances. Message takes ADAPTER in its constructor, so the
  // same object serves both the instance methods and direct calls.
  public companion object {
    // Fixed Java serialization id for this class.
    private const val serialVersionUID: Long = 0L

    // JvmField exposes ADAPTER as a plain static field for Java callers. The constructor arguments
    // give length-delimited encoding, the type URL used when this message is packed into a
    // google.protobuf.Any, proto2 syntax and the .proto file the type comes from.
    @JvmField
    public val ADAPTER: ProtoAdapter<AndroidGarbageCollectionStats> =
        object : ProtoAdapter<AndroidGarbageCollectionStats>(
      FieldEncoding.LENGTH_DELIMITED, 
      AndroidGarbageCollectionStats::class, 
      "type.googleapis.com/perfetto.protos.AndroidGarbageCollectionStats", 
      Syntax.PROTO_2, 
      null, 
      "protos/perfetto/metrics/perfetto_merged_metrics.proto"
    ) {
      // Must return exactly the number of bytes the forward encode writes. Writers use this sum
      // for the length prefix when the message is nested. Null scalars add 0. An INT64 field with
      // tag 1 and value 5 takes 2 bytes: one for the tag and one for the varint. Negative INT64
      // values take a 10-byte varint. Each DOUBLE field takes 1 tag byte plus 8 fixed bytes.
      override fun encodedSize(value: AndroidGarbageCollectionStats): Int {
        // Unknown bytes are re-emitted verbatim, so their raw length counts as is.
        var size = value.unknownFields.size
        size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.ts)
        size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.dur)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.heap_size_mbs)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.heap_size_mb)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(5,
            value.heap_allocated_mb)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(6,
            value.heap_allocation_rate)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(7, value.heap_live_mbs)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(8, value.heap_total_mbs)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(9, value.heap_utilization)
        size += ProtoAdapter.INT64.encodedSizeWithTag(10, value.gc_running_dur)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(11, value.gc_running_rate)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(12,
            value.gc_running_efficiency)
        size += ProtoAdapter.INT64.encodedSizeWithTag(13,
            value.gc_during_android_startup_dur)
        size += ProtoAdapter.INT64.encodedSizeWithTag(14,
            value.total_android_startup_dur)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(15,
            value.gc_during_android_startup_rate)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(16,
            value.gc_during_android_startup_efficiency)
        // Sizes each element with its own tag and length prefix. Tag 17 with wire type 2 encodes
        // as 138, which needs 2 varint bytes, so each process entry costs at least 2 bytes more
        // than tags 1 to 15 would.
        size += ProcessStats.ADAPTER.asRepeated().encodedSizeWithTag(17,
            value.processes)
        return size
      }

      // Writes set fields in ascending tag order, then appends the unknown bytes kept from
      // decoding. A decode and re-encode therefore keeps unrecognised data, though it moves to the
      // end of the message.
      override fun encode(writer: ProtoWriter, value: AndroidGarbageCollectionStats) {
        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.ts)
        ProtoAdapter.INT64.encodeWithTag(writer, 2, value.dur)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.heap_size_mbs)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.heap_size_mb)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.heap_allocated_mb)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.heap_allocation_rate)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 7, value.heap_live_mbs)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 8, value.heap_total_mbs)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 9, value.heap_utilization)
        ProtoAdapter.INT64.encodeWithTag(writer, 10, value.gc_running_dur)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 11, value.gc_running_rate)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 12,
            value.gc_running_efficiency)
        ProtoAdapter.INT64.encodeWithTag(writer, 13,
            value.gc_during_android_startup_dur)
        ProtoAdapter.INT64.encodeWithTag(writer, 14,
            value.total_android_startup_dur)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 15,
            value.gc_during_android_startup_rate)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 16,
            value.gc_during_android_startup_efficiency)
        // Writes one tag-17 record per list element, in list order. Decode appends them in the
        // same order, so the order survives a round trip.
        ProcessStats.ADAPTER.asRepeated().encodeWithTag(writer, 17,
            value.processes)
        // Written last so that known fields come first; the reverse encoder below relies on this
        // layout.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end backwards, so this method writes
      // everything in the opposite order to the forward encode. The unknown bytes go first and tag
      // 1 goes last. The finished bytes then match the forward layout. Any field added to one
      // encode method must be added to the other at the mirrored position.
      override fun encode(writer: ReverseProtoWriter,
          value: AndroidGarbageCollectionStats) {
        writer.writeBytes(value.unknownFields)
        // The repeated adapter handles element order for the reverse writer, so processes still
        // come out in list order.
        ProcessStats.ADAPTER.asRepeated().encodeWithTag(writer, 17,
            value.processes)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 16,
            value.gc_during_android_startup_efficiency)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 15,
            value.gc_during_android_startup_rate)
        ProtoAdapter.INT64.encodeWithTag(writer, 14,
            value.total_android_startup_dur)
        ProtoAdapter.INT64.encodeWithTag(writer, 13,
            value.gc_during_android_startup_dur)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 12,
            value.gc_running_efficiency)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 11, value.gc_running_rate)
        ProtoAdapter.INT64.encodeWithTag(writer, 10, value.gc_running_dur)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 9, value.heap_utilization)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 8, value.heap_total_mbs)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 7, value.heap_live_mbs)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.heap_allocation_rate)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.heap_allocated_mb)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.heap_size_mb)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.heap_size_mbs)
        ProtoAdapter.INT64.encodeWithTag(writer, 2, value.dur)
        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.ts)
      }

      // Starts every field as null and overwrites it when its tag is seen. A scalar tag that
      // appears more than once keeps its last value. Each tag-17 record is added to the list, so
      // repeats accumulate. Tags this code does not know, including wire types it cannot match,
      // are handed to readUnknownField. This keeps them rather than failing.
      override fun decode(reader: ProtoReader): AndroidGarbageCollectionStats {
        var ts: Long? = null
        var dur: Long? = null
        var heap_size_mbs: Double? = null
        var heap_size_mb: Double? = null
        var heap_allocated_mb: Double? = null
        var heap_allocation_rate: Double? = null
        var heap_live_mbs: Double? = null
        var heap_total_mbs: Double? = null
        var heap_utilization: Double? = null
        var gc_running_dur: Long? = null
        var gc_running_rate: Double? = null
        var gc_running_efficiency: Double? = null
        var gc_during_android_startup_dur: Long? = null
        var total_android_startup_dur: Long? = null
        var gc_during_android_startup_rate: Double? = null
        var gc_during_android_startup_efficiency: Double? = null
        val processes = mutableListOf<ProcessStats>()
        // The token from beginMessage must be passed back to endMessageAndGetUnknownFields below.
        // That pairing marks where this message's bytes end and gathers the unknown fields read in
        // between.
        val token = reader.beginMessage()
        while (true) {
          // nextTag returns -1 once the message's bytes are used up; this ends the loop.
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> ts = ProtoAdapter.INT64.decode(reader)
            2 -> dur = ProtoAdapter.INT64.decode(reader)
            3 -> heap_size_mbs = ProtoAdapter.DOUBLE.decode(reader)
            4 -> heap_size_mb = ProtoAdapter.DOUBLE.decode(reader)
            5 -> heap_allocated_mb = ProtoAdapter.DOUBLE.decode(reader)
            6 -> heap_allocation_rate = ProtoAdapter.DOUBLE.decode(reader)
            7 -> heap_live_mbs = ProtoAdapter.DOUBLE.decode(reader)
            8 -> heap_total_mbs = ProtoAdapter.DOUBLE.decode(reader)
            9 -> heap_utilization = ProtoAdapter.DOUBLE.decode(reader)
            10 -> gc_running_dur = ProtoAdapter.INT64.decode(reader)
            11 -> gc_running_rate = ProtoAdapter.DOUBLE.decode(reader)
            12 -> gc_running_efficiency = ProtoAdapter.DOUBLE.decode(reader)
            13 -> gc_during_android_startup_dur = ProtoAdapter.INT64.decode(reader)
            14 -> total_android_startup_dur = ProtoAdapter.INT64.decode(reader)
            15 -> gc_during_android_startup_rate = ProtoAdapter.DOUBLE.decode(reader)
            16 -> gc_during_android_startup_efficiency = ProtoAdapter.DOUBLE.decode(reader)
            // Each tag-17 record is a length-delimited nested message, decoded by the nested
            // adapter and appended.
            17 -> processes.add(ProcessStats.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        // The mutable list is passed in and copied by the constructor's immutableCopyOf, so the
        // builder list does not escape.
        return AndroidGarbageCollectionStats(
          ts = ts,
          dur = dur,
          heap_size_mbs = heap_size_mbs,
          heap_size_mb = heap_size_mb,
          heap_allocated_mb = heap_allocated_mb,
          heap_allocation_rate = heap_allocation_rate,
          heap_live_mbs = heap_live_mbs,
          heap_total_mbs = heap_total_mbs,
          heap_utilization = heap_utilization,
          gc_running_dur = gc_running_dur,
          gc_running_rate = gc_running_rate,
          gc_running_efficiency = gc_running_efficiency,
          gc_during_android_startup_dur = gc_during_android_startup_dur,
          total_android_startup_dur = total_android_startup_dur,
          gc_during_android_startup_rate = gc_during_android_startup_rate,
          gc_during_android_startup_efficiency = gc_during_android_startup_efficiency,
          processes = processes,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Drops unknown bytes and redacts each process element through the nested adapter. No scalar
      // here is marked redacted, so every scalar is kept unchanged by copy.
      override fun redact(value: AndroidGarbageCollectionStats):
          AndroidGarbageCollectionStats = value.copy(
        processes = value.processes.redactElements(ProcessStats.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }
  }

  // Per-process counterpart of the outer message, with no ts, dur or total_android_startup_dur.
  // Its tags start at 2, so each shared field has a tag one lower than its outer twin. For
  // example, heap_size_mbs is 3 outside but 2 here. A tag-1 field in a nested record is kept as an
  // unknown field, not decoded.
  public class ProcessStats(
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      schemaIndex = 0,
    )
    public val heap_size_mbs: Double? = null,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      schemaIndex = 1,
    )
    public val heap_size_mb: Double? = null,
    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      schemaIndex = 2,
    )
    public val heap_allocated_mb: Double? = null,
    @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      schemaIndex = 3,
    )
    public val heap_allocation_rate: Double? = null,
    @field:WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      schemaIndex = 4,
    )
    public val heap_live_mbs: Double? = null,
    @field:WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      schemaIndex = 5,
    )
    public val heap_total_mbs: Double? = null,
    @field:WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      schemaIndex = 6,
    )
    public val heap_utilization: Double? = null,
    @field:WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 7,
    )
    public val gc_running_dur: Long? = null,
    @field:WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      schemaIndex = 8,
    )
    public val gc_running_rate: Double? = null,
    @field:WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      schemaIndex = 9,
    )
    public val gc_running_efficiency: Double? = null,
    @field:WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 10,
    )
    public val gc_during_android_startup_dur: Long? = null,
    @field:WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      schemaIndex = 11,
    )
    public val gc_during_android_startup_rate: Double? = null,
    @field:WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      schemaIndex = 12,
    )
    public val gc_during_android_startup_efficiency: Double? = null,
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<ProcessStats, Nothing>(ADAPTER, unknownFields) {
    // Hidden from Kotlin callers; use copy to get a changed ProcessStats.
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    // Reaching this, for example from Java, raises an AssertionError instead of returning a
    // builder.
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Equality covers the unknown-field bytes and each of the thirteen scalars. Two entries with
    // the same known values but different unrecognised data are not equal.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ProcessStats) return false
      if (unknownFields != other.unknownFields) return false
      if (heap_size_mbs != other.heap_size_mbs) return false
      if (heap_size_mb != other.heap_size_mb) return false
      if (heap_allocated_mb != other.heap_allocated_mb) return false
      if (heap_allocation_rate != other.heap_allocation_rate) return false
      if (heap_live_mbs != other.heap_live_mbs) return false
      if (heap_total_mbs != other.heap_total_mbs) return false
      if (heap_utilization != other.heap_utilization) return false
      if (gc_running_dur != other.gc_running_dur) return false
      if (gc_running_rate != other.gc_running_rate) return false
      if (gc_running_efficiency != other.gc_running_efficiency) return false
      if (gc_during_android_startup_dur !=
          other.gc_during_android_startup_dur) return false
      if (gc_during_android_startup_rate !=
          other.gc_during_android_startup_rate) return false
      if (gc_during_android_startup_efficiency !=
          other.gc_during_android_startup_efficiency) return false
      return true
    }

    // Same caching scheme as the outer hashCode: 0 means not yet computed, the seed is the unknown
    // bytes, and each field is folded in with a multiply by 37. A null field adds 0.
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (heap_size_mbs?.hashCode() ?: 0)
        result = result * 37 + (heap_size_mb?.hashCode() ?: 0)
        result = result * 37 + (heap_allocated_mb?.hashCode() ?: 0)
        result = result * 37 + (heap_allocation_rate?.hashCode() ?: 0)
        result = result * 37 + (heap_live_mbs?.hashCode() ?: 0)
        result = result * 37 + (heap_total_mbs?.hashCode() ?: 0)
        result = result * 37 + (heap_utilization?.hashCode() ?: 0)
        result = result * 37 + (gc_running_dur?.hashCode() ?: 0)
        result = result * 37 + (gc_running_rate?.hashCode() ?: 0)
        result = result * 37 + (gc_running_efficiency?.hashCode() ?: 0)
        result = result * 37 + (gc_during_android_startup_dur?.hashCode() ?: 0)
        result = result * 37 + (gc_during_android_startup_rate?.hashCode() ?: 0)
        result = result * 37 +
            (gc_during_android_startup_efficiency?.hashCode() ?: 0)
        // Stored on first use; later calls return it from the first line unless the computed hash
        // was 0.
        hashCode = result
      }
      return result
    }

    // Prints only non-null fields in tag order. An entry with nothing set prints as
    // ProcessStats{}. The outer toString embeds these strings through the list's own formatting.
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (heap_size_mbs != null) result += """heap_size_mbs=$heap_size_mbs"""
      if (heap_size_mb != null) result += """heap_size_mb=$heap_size_mb"""
      if (heap_allocated_mb != null) result +=
          """heap_allocated_mb=$heap_allocated_mb"""
      if (heap_allocation_rate != null) result +=
          """heap_allocation_rate=$heap_allocation_rate"""
      if (heap_live_mbs != null) result += """heap_live_mbs=$heap_live_mbs"""
      if (heap_total_mbs != null) result += """heap_total_mbs=$heap_total_mbs"""
      if (heap_utilization != null) result +=
          """heap_utilization=$heap_utilization"""
      if (gc_running_dur != null) result += """gc_running_dur=$gc_running_dur"""
      if (gc_running_rate != null) result += """gc_running_rate=$gc_running_rate"""
      if (gc_running_efficiency != null) result +=
          """gc_running_efficiency=$gc_running_efficiency"""
      if (gc_during_android_startup_dur != null) result +=
          """gc_during_android_startup_dur=$gc_during_android_startup_dur"""
      if (gc_during_android_startup_rate != null) result +=
          """gc_during_android_startup_rate=$gc_during_android_startup_rate"""
      if (gc_during_android_startup_efficiency != null) result +=
          """gc_during_android_startup_efficiency=$gc_during_android_startup_efficiency"""
      return result.joinToString(prefix=
          """ProcessStats{""", separator = ", ", postfix = "}")
    }

    // Defaults keep every current value; pass null to clear a scalar, or an empty ByteString to
    // drop unknown fields, as redact does.
    public fun copy(
      heap_size_mbs: Double? = this.heap_size_mbs,
      heap_size_mb: Double? = this.heap_size_mb,
      heap_allocated_mb: Double? = this.heap_allocated_mb,
      heap_allocation_rate: Double? = this.heap_allocation_rate,
      heap_live_mbs: Double? = this.heap_live_mbs,
      heap_total_mbs: Double? = this.heap_total_mbs,
      heap_utilization: Double? = this.heap_utilization,
      gc_running_dur: Long? = this.gc_running_dur,
      gc_running_rate: Double? = this.gc_running_rate,
      gc_running_efficiency: Double? = this.gc_running_efficiency,
      gc_during_android_startup_dur: Long? = this.gc_during_android_startup_dur,
      gc_during_android_startup_rate: Double? = this.gc_during_android_startup_rate,
      gc_during_android_startup_efficiency: Double? =
          this.gc_during_android_startup_efficiency,
      unknownFields: ByteString = this.unknownFields
    ): ProcessStats = ProcessStats(
      heap_size_mbs = heap_size_mbs,
      heap_size_mb = heap_size_mb,
      heap_allocated_mb = heap_allocated_mb,
      heap_allocation_rate = heap_allocation_rate,
      heap_live_mbs = heap_live_mbs,
      heap_total_mbs = heap_total_mbs,
      heap_utilization = heap_utilization,
      gc_running_dur = gc_running_dur,
      gc_running_rate = gc_running_rate,
      gc_running_efficiency = gc_running_efficiency,
      gc_during_android_startup_dur = gc_during_android_startup_dur,
      gc_during_android_startup_rate = gc_during_android_startup_rate,
      gc_during_android_startup_efficiency = gc_during_android_startup_efficiency,
      unknownFields = unknownFields
    )

    // Companion for the nested type; its ADAPTER is what the outer adapter calls for tag 17.
    public companion object {
      // Fixed Java serialization id for the nested class.
      private const val serialVersionUID: Long = 0L

      // The type URL names the nested type under the outer one, and the source .proto path is the
      // same as the outer adapter's.
      @JvmField
      public val ADAPTER: ProtoAdapter<ProcessStats> = object :
          ProtoAdapter<ProcessStats>(
        FieldEncoding.LENGTH_DELIMITED, 
        ProcessStats::class, 
        "type.googleapis.com/perfetto.protos.AndroidGarbageCollectionStats.ProcessStats", 
        Syntax.PROTO_2, 
        null, 
        "protos/perfetto/metrics/perfetto_merged_metrics.proto"
      ) {
        // Must equal the byte count the forward encode writes here. The outer encodedSize adds
        // this to the tag and length prefix of each tag-17 record. Every set DOUBLE adds 9 bytes:
        // 1 tag byte plus 8 data bytes. A set INT64 adds 1 tag byte plus its varint length.
        override fun encodedSize(value: ProcessStats): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.heap_size_mbs)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.heap_size_mb)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(4,
              value.heap_allocated_mb)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(5,
              value.heap_allocation_rate)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(6, value.heap_live_mbs)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(7, value.heap_total_mbs)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(8, value.heap_utilization)
          size += ProtoAdapter.INT64.encodedSizeWithTag(9, value.gc_running_dur)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(10,
              value.gc_running_rate)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(11,
              value.gc_running_efficiency)
          size += ProtoAdapter.INT64.encodedSizeWithTag(12,
              value.gc_during_android_startup_dur)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(13,
              value.gc_during_android_startup_rate)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(14,
              value.gc_during_android_startup_efficiency)
          return size
        }

        // Writes set fields in ascending tag order from 2 to 14, then the unknown bytes. Null
        // fields write nothing.
        override fun encode(writer: ProtoWriter, value: ProcessStats) {
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.heap_size_mbs)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.heap_size_mb)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.heap_allocated_mb)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 5,
              value.heap_allocation_rate)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.heap_live_mbs)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 7, value.heap_total_mbs)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 8, value.heap_utilization)
          ProtoAdapter.INT64.encodeWithTag(writer, 9, value.gc_running_dur)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 10, value.gc_running_rate)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 11,
              value.gc_running_efficiency)
          ProtoAdapter.INT64.encodeWithTag(writer, 12,
              value.gc_during_android_startup_dur)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 13,
              value.gc_during_android_startup_rate)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 14,
              value.gc_during_android_startup_efficiency)
          // Written last, keeping the known-fields-first layout that the reverse encoder
          // reproduces.
          writer.writeBytes(value.unknownFields)
        }

        // Mirror of the forward encode for a buffer filled from the end: unknown bytes first, then
        // tags 14 down to 2. The finished bytes match the forward order. Keep both methods in step
        // when changing fields.
        override fun encode(writer: ReverseProtoWriter, value: ProcessStats) {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 14,
              value.gc_during_android_startup_efficiency)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 13,
              value.gc_during_android_startup_rate)
          ProtoAdapter.INT64.encodeWithTag(writer, 12,
              value.gc_during_android_startup_dur)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 11,
              value.gc_running_efficiency)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 10, value.gc_running_rate)
          ProtoAdapter.INT64.encodeWithTag(writer, 9, value.gc_running_dur)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 8, value.heap_utilization)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 7, value.heap_total_mbs)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.heap_live_mbs)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.heap_allocation_rate)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.heap_allocated_mb)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.heap_size_mb)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.heap_size_mbs)
        }

        // Same loop as the outer decode: every field starts null and a repeated scalar tag keeps
        // its last value. Tags this code does not know are kept as unknown fields rather than
        // rejected.
        override fun decode(reader: ProtoReader): ProcessStats {
          var heap_size_mbs: Double? = null
          var heap_size_mb: Double? = null
          var heap_allocated_mb: Double? = null
          var heap_allocation_rate: Double? = null
          var heap_live_mbs: Double? = null
          var heap_total_mbs: Double? = null
          var heap_utilization: Double? = null
          var gc_running_dur: Long? = null
          var gc_running_rate: Double? = null
          var gc_running_efficiency: Double? = null
          var gc_during_android_startup_dur: Long? = null
          var gc_during_android_startup_rate: Double? = null
          var gc_during_android_startup_efficiency: Double? = null
          // Paired with endMessageAndGetUnknownFields below, which needs this token to close the
          // nested record at its length boundary.
          val token = reader.beginMessage()
          while (true) {
            // A return of -1 means this record's bytes are used up; the outer decode then
            // continues with its next tag.
            when (val tag = reader.nextTag()) {
              -1 -> break
              2 -> heap_size_mbs = ProtoAdapter.DOUBLE.decode(reader)
              3 -> heap_size_mb = ProtoAdapter.DOUBLE.decode(reader)
              4 -> heap_allocated_mb = ProtoAdapter.DOUBLE.decode(reader)
              5 -> heap_allocation_rate = ProtoAdapter.DOUBLE.decode(reader)
              6 -> heap_live_mbs = ProtoAdapter.DOUBLE.decode(reader)
              7 -> heap_total_mbs = ProtoAdapter.DOUBLE.decode(reader)
              8 -> heap_utilization = ProtoAdapter.DOUBLE.decode(reader)
              9 -> gc_running_dur = ProtoAdapter.INT64.decode(reader)
              10 -> gc_running_rate = ProtoAdapter.DOUBLE.decode(reader)
              11 -> gc_running_efficiency = ProtoAdapter.DOUBLE.decode(reader)
              12 -> gc_during_android_startup_dur =
                  ProtoAdapter.INT64.decode(reader)
              13 -> gc_during_android_startup_rate =
                  ProtoAdapter.DOUBLE.decode(reader)
              14 -> gc_during_android_startup_efficiency =
                  ProtoAdapter.DOUBLE.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // Unknown fields are gathered only after the loop ends, when every byte of the record
          // has been read.
          return ProcessStats(
            heap_size_mbs = heap_size_mbs,
            heap_size_mb = heap_size_mb,
            heap_allocated_mb = heap_allocated_mb,
            heap_allocation_rate = heap_allocation_rate,
            heap_live_mbs = heap_live_mbs,
            heap_total_mbs = heap_total_mbs,
            heap_utilization = heap_utilization,
            gc_running_dur = gc_running_dur,
            gc_running_rate = gc_running_rate,
            gc_running_efficiency = gc_running_efficiency,
            gc_during_android_startup_dur = gc_during_android_startup_dur,
            gc_during_android_startup_rate = gc_during_android_startup_rate,
            gc_during_android_startup_efficiency =
                gc_during_android_startup_efficiency,
            unknownFields = reader.endMessageAndGetUnknownFields(token)
          )
        }

        // Keeps every scalar, since none is marked redacted, and drops the unknown bytes. The
        // outer redact calls this for each list element.
        override fun redact(value: ProcessStats): ProcessStats =
            value.copy(unknownFields = ByteString.EMPTY)
      }
    }
  }
}
