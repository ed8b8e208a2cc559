/*
 * Holds a list of per-collection garbage collection records and converts them to and from protobuf
 * wire bytes. The outer message has one repeated field of nested events, and each event is a flat
 * set of optional strings, 64-bit integers and doubles. Each class's companion ADAPTER does the
 * byte work through encodedSize, a forward encode, a reverse encode and decode. The outer adapter
 * hands each list element to the nested adapter. Instances never change after construction: copy
 * builds new ones, and unrecognized bytes kept from decoding travel with the message into equals,
 * hashCode and re-encoding.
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
 * Wrapper message whose only known field is the event list; any tag other than 1 read by its
 * adapter is kept in unknownFields instead of being dropped.
 */
public class AndroidGarbageCollectionUnaggMetric(
  gc_events: List<GarbageCollectionEvent> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AndroidGarbageCollectionUnaggMetric, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "perfetto.protos.AndroidGarbageCollectionUnaggMetric${'$'}GarbageCollectionEvent#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Stored through immutableCopyOf with the field name as a label. An empty list is the proto2
   * "absent" state, so nothing is written for it and toString leaves it out.
   */
  public val gc_events: List<GarbageCollectionEvent> = immutableCopyOf("gc_events", gc_events)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and always throws AssertionError, so copy is the only way to derive
   * a modified instance.
   */
  override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two metrics are equal only when their unknownFields bytes match as well as their event lists.
   * A decoded message that carried an extra tag therefore differs from one built with the same
   * events in code.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AndroidGarbageCollectionUnaggMetric) return false
    if (unknownFields != other.unknownFields) return false
    if (gc_events != other.gc_events) return false
    return true
  }

  /**
   * The hash is cached in the base class field, and 0 means "not yet computed". If the computed
   * hash happens to be 0, it is recomputed on every call, which stays correct but is not cached.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + gc_events.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Prints only a non-empty list, so a metric with no events renders as
   * "AndroidGarbageCollectionUnaggMetric{}". unknownFields are never printed.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (gc_events.isNotEmpty()) result += """gc_events=$gc_events"""
    return result.joinToString(prefix = "AndroidGarbageCollectionUnaggMetric{", separator = ", ", postfix = "}")
  }

  /**
   * Arguments left out keep the current values, including unknownFields. Pass ByteString.EMPTY
   * explicitly to drop them, as the adapter's redact does.
   */
  public fun copy(gc_events: List<GarbageCollectionEvent> = this.gc_events, unknownFields: ByteString =
      this.unknownFields): AndroidGarbageCollectionUnaggMetric =
      AndroidGarbageCollectionUnaggMetric(gc_events, unknownFields)

  /**
   * One garbage collection record in which every field is optional. A null field is absent on the
   * wire and is skipped by toString, while equals and hashCode still compare and hash the null.
   */
  public class GarbageCollectionEvent(
    thread_name: String? = null,
    process_name: String? = null,
    gc_type: String? = null,
    is_mark_compact: Long? = null,
    reclaimed_mb: Double? = null,
    min_heap_mb: Double? = null,
    max_heap_mb: Double? = null,
    mb_per_ms_of_running_gc: Double? = null,
    mb_per_ms_of_wall_gc: Double? = null,
    gc_dur: Long? = null,
    gc_running_dur: Long? = null,
    gc_runnable_dur: Long? = null,
    gc_unint_io_dur: Long? = null,
    gc_unint_non_io_dur: Long? = null,
    gc_int_dur: Long? = null,
    gc_ts: Long? = null,
    pid: Long? = null,
    tid: Long? = null,
    gc_monotonic_dur: Long? = null,
    gc_count: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<GarbageCollectionEvent, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0,
    )
    // Tags 1 to 3 are strings. encodedSizeWithTag(1, "abc") counts 1 key byte, 1 length byte and 3
    // data bytes, giving 5.
    public val thread_name: String? = thread_name

    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 1,
    )
    public val process_name: String? = process_name

    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 2,
    )
    public val gc_type: String? = gc_type

    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 3,
    )
    // Typed and encoded as INT64 like the other counters, not as a bool, so any 64-bit value
    // survives a round trip.
    public val is_mark_compact: Long? = is_mark_compact

    @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      schemaIndex = 4,
    )
    // Tags 5 to 9 are doubles sent as fixed 64-bit values. Each present one costs 1 key byte plus
    // 8 data bytes, which is 9 bytes whatever its value.
    public val reclaimed_mb: Double? = reclaimed_mb

    @field:WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      schemaIndex = 5,
    )
    public val min_heap_mb: Double? = min_heap_mb

    @field:WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      schemaIndex = 6,
    )
    public val max_heap_mb: Double? = max_heap_mb

    @field:WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      schemaIndex = 7,
    )
    public val mb_per_ms_of_running_gc: Double? = mb_per_ms_of_running_gc

    @field:WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      schemaIndex = 8,
    )
    public val mb_per_ms_of_wall_gc: Double? = mb_per_ms_of_wall_gc

    @field:WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 9,
    )
    // Tags 10 to 19 and 21 are INT64 varints. Non-negative values take 1 to 10 bytes, and any
    // negative value always takes 10 bytes.
    public val gc_dur: Long? = gc_dur

    @field:WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 10,
    )
    public val gc_running_dur: Long? = gc_running_dur

    @field:WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 11,
    )
    public val gc_runnable_dur: Long? = gc_runnable_dur

    @field:WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 12,
    )
    public val gc_unint_io_dur: Long? = gc_unint_io_dur

    @field:WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 13,
    )
    public val gc_unint_non_io_dur: Long? = gc_unint_non_io_dur

    @field:WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 14,
    )
    public val gc_int_dur: Long? = gc_int_dur

    @field:WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 15,
    )
    // From tag 16 upward the field key itself needs two varint bytes: tag 16 gives key 16*8 = 128,
    // which is above 127. A present gc_ts of 5 therefore costs 3 bytes.
    public val gc_ts: Long? = gc_ts

    @field:WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 16,
    )
    public val pid: Long? = pid

    @field:WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 17,
    )
    public val tid: Long? = tid

    @field:WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 18,
    )
    public val gc_monotonic_dur: Long? = gc_monotonic_dur

    // Tag 21 follows tag 19 while schemaIndex runs on to 19. No field uses tag 20, so a tag-20
    // value read by decode goes into unknownFields and is written back out unchanged.
    @field:WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 19,
    )
    public val gc_count: Long? = gc_count

    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    // Same rule as the outer class: hidden from Kotlin and always throws, so use copy instead.
    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Compares unknownFields first and then every declared field in tag order, and returns false
    // at the first mismatch. A null field equals only another null.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is GarbageCollectionEvent) return false
      if (unknownFields != other.unknownFields) return false
      if (thread_name != other.thread_name) return false
      if (process_name != other.process_name) return false
      if (gc_type != other.gc_type) return false
      if (is_mark_compact != other.is_mark_compact) return false
      if (reclaimed_mb != other.reclaimed_mb) return false
      if (min_heap_mb != other.min_heap_mb) return false
      if (max_heap_mb != other.max_heap_mb) return false
      if (mb_per_ms_of_running_gc != other.mb_per_ms_of_running_gc) return false
      if (mb_per_ms_of_wall_gc != other.mb_per_ms_of_wall_gc) return false
      if (gc_dur != other.gc_dur) return false
      if (gc_running_dur != other.gc_running_dur) return false
      if (gc_runnable_dur != other.gc_runnable_dur) return false
      if (gc_unint_io_dur != other.gc_unint_io_dur) return false
      if (gc_unint_non_io_dur != other.gc_unint_non_io_dur) return false
      if (gc_int_dur != other.gc_int_dur) return false
      if (gc_ts != other.gc_ts) return false
      if (pid != other.pid) return false
      if (tid != other.tid) return false
      if (gc_monotonic_dur != other.gc_monotonic_dur) return false
      if (gc_count != other.gc_count) return false
      return true
    }

    // Folds 21 values with multiplier 37, starting from unknownFields. A null field adds 0, so for
    // two adjacent fields the result is h*37 + a, then (h*37 + a)*37 + b. The result is cached on
    // the first call just as in the outer class.
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + thread_name.hashCode()
        result = result * 37 + process_name.hashCode()
        result = result * 37 + gc_type.hashCode()
        result = result * 37 + is_mark_compact.hashCode()
        result = result * 37 + reclaimed_mb.hashCode()
        result = result * 37 + min_heap_mb.hashCode()
        result = result * 37 + max_heap_mb.hashCode()
        result = result * 37 + mb_per_ms_of_running_gc.hashCode()
        result = result * 37 + mb_per_ms_of_wall_gc.hashCode()
        result = result * 37 + gc_dur.hashCode()
        result = result * 37 + gc_running_dur.hashCode()
        result = result * 37 + gc_runnable_dur.hashCode()
        result = result * 37 + gc_unint_io_dur.hashCode()
        result = result * 37 + gc_unint_non_io_dur.hashCode()
        result = result * 37 + gc_int_dur.hashCode()
        result = result * 37 + gc_ts.hashCode()
        result = result * 37 + pid.hashCode()
        result = result * 37 + tid.hashCode()
        result = result * 37 + gc_monotonic_dur.hashCode()
        result = result * 37 + gc_count.hashCode()
        super.hashCode = result
      }
      return result
    }

    // Only non-null fields are listed, in tag order. An event with just pid=5 and tid=7 prints
    // "GarbageCollectionEvent{pid=5, tid=7}". String fields pass through sanitize before printing,
    // and numbers are printed as they are.
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (thread_name != null) result += """thread_name=${sanitize(thread_name)}"""
      if (process_name != null) result += """process_name=${sanitize(process_name)}"""
      if (gc_type != null) result += """gc_type=${sanitize(gc_type)}"""
      if (is_mark_compact != null) result += """is_mark_compact=$is_mark_compact"""
      if (reclaimed_mb != null) result += """reclaimed_mb=$reclaimed_mb"""
      if (min_heap_mb != null) result += """min_heap_mb=$min_heap_mb"""
      if (max_heap_mb != null) result += """max_heap_mb=$max_heap_mb"""
      if (mb_per_ms_of_running_gc != null) result +=
          """mb_per_ms_of_running_gc=$mb_per_ms_of_running_gc"""
      if (mb_per_ms_of_wall_gc != null) result += """mb_per_ms_of_wall_gc=$mb_per_ms_of_wall_gc"""
      if (gc_dur != null) result += """gc_dur=$gc_dur"""
      if (gc_running_dur != null) result += """gc_running_dur=$gc_running_dur"""
      if (gc_runnable_dur != null) result += """gc_runnable_dur=$gc_runnable_dur"""
      if (gc_unint_io_dur != null) result += """gc_unint_io_dur=$gc_unint_io_dur"""
      if (gc_unint_non_io_dur != null) result += """gc_unint_non_io_dur=$gc_unint_non_io_dur"""
      if (gc_int_dur != null) result += """gc_int_dur=$gc_int_dur"""
      if (gc_ts != null) result += """gc_ts=$gc_ts"""
      if (pid != null) result += """pid=$pid"""
      if (tid != null) result += """tid=$tid"""
      if (gc_monotonic_dur != null) result += """gc_monotonic_dur=$gc_monotonic_dur"""
      if (gc_count != null) result += """gc_count=$gc_count"""
      return result.joinToString(prefix = "GarbageCollectionEvent{", separator = ", ", postfix = "}")
    }

    // Every parameter defaults to the current value, so copy(pid = 9) changes only pid and keeps
    // unknownFields. The positional order in the constructor call must match the constructor's
    // parameter order, or values would land in the wrong fields.
    public fun copy(
      thread_name: String? = this.thread_name,
      process_name: String? = this.process_name,
      gc_type: String? = this.gc_type,
      is_mark_compact: Long? = this.is_mark_compact,
      reclaimed_mb: Double? = this.reclaimed_mb,
      min_heap_mb: Double? = this.min_heap_mb,
      max_heap_mb: Double? = this.max_heap_mb,
      mb_per_ms_of_running_gc: Double? = this.mb_per_ms_of_running_gc,
      mb_per_ms_of_wall_gc: Double? = this.mb_per_ms_of_wall_gc,
      gc_dur: Long? = this.gc_dur,
      gc_running_dur: Long? = this.gc_running_dur,
      gc_runnable_dur: Long? = this.gc_runnable_dur,
      gc_unint_io_dur: Long? = this.gc_unint_io_dur,
      gc_unint_non_io_dur: Long? = this.gc_unint_non_io_dur,
      gc_int_dur: Long? = this.gc_int_dur,
      gc_ts: Long? = this.gc_ts,
      pid: Long? = this.pid,
      tid: Long? = this.tid,
      gc_monotonic_dur: Long? = this.gc_monotonic_dur,
      gc_count: Long? = this.gc_count,
      unknownFields: ByteString = this.unknownFields,
    ): GarbageCollectionEvent = GarbageCollectionEvent(thread_name, process_name, gc_type,
        is_mark_compact, reclaimed_mb, min_heap_mb, max_heap_mb, mb_per_ms_of_running_gc,
        mb_per_ms_of_wall_gc, gc_dur, gc_running_dur, gc_runnable_dur, gc_unint_io_dur,
        gc_unint_non_io_dur, gc_int_dur, gc_ts, pid, tid, gc_monotonic_dur, gc_count, unknownFields)

    // Holds the event adapter used directly by the outer adapter for each list element, and the
    // serialization version constant.
    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<GarbageCollectionEvent> = object :
          ProtoAdapter<GarbageCollectionEvent>(
        FieldEncoding.LENGTH_DELIMITED, 
        GarbageCollectionEvent::class, 
        "type.googleapis.com/perfetto.protos.AndroidGarbageCollectionUnaggMetric.GarbageCollectionEvent", 
        PROTO_2, 
        null, 
        "protos/perfetto/metrics/perfetto_merged_metrics.proto"
      ) {
        // The total must equal the byte count that encode produces. The forward writer uses it as
        // the length prefix when an event is nested under tag 1 of the outer message. Null fields
        // add 0, so an all-null event with no unknown bytes has size 0.
        override fun encodedSize(value: GarbageCollectionEvent): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.thread_name)
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.process_name)
          size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.gc_type)
          size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.is_mark_compact)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.reclaimed_mb)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(6, value.min_heap_mb)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(7, value.max_heap_mb)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(8, value.mb_per_ms_of_running_gc)
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(9, value.mb_per_ms_of_wall_gc)
          size += ProtoAdapter.INT64.encodedSizeWithTag(10, value.gc_dur)
          size += ProtoAdapter.INT64.encodedSizeWithTag(11, value.gc_running_dur)
          size += ProtoAdapter.INT64.encodedSizeWithTag(12, value.gc_runnable_dur)
          size += ProtoAdapter.INT64.encodedSizeWithTag(13, value.gc_unint_io_dur)
          size += ProtoAdapter.INT64.encodedSizeWithTag(14, value.gc_unint_non_io_dur)
          size += ProtoAdapter.INT64.encodedSizeWithTag(15, value.gc_int_dur)
          size += ProtoAdapter.INT64.encodedSizeWithTag(16, value.gc_ts)
          size += ProtoAdapter.INT64.encodedSizeWithTag(17, value.pid)
          size += ProtoAdapter.INT64.encodedSizeWithTag(18, value.tid)
          size += ProtoAdapter.INT64.encodedSizeWithTag(19, value.gc_monotonic_dur)
          // Tag 21 contributes a 2-byte key: 21*8 = 168, which needs two varint bytes. gc_count =
          // 1 therefore adds 3 bytes.
          size += ProtoAdapter.INT64.encodedSizeWithTag(21, value.gc_count)
          return size
        }

        // Writes present fields in ascending tag order and appends any unknown bytes last. Null
        // fields write nothing, so a decode then encode round trip can reorder bytes when the
        // unknown fields sat among the known ones in the input.
        override fun encode(writer: ProtoWriter, value: GarbageCollectionEvent) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.thread_name)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.process_name)
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.gc_type)
          ProtoAdapter.INT64.encodeWithTag(writer, 4, value.is_mark_compact)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.reclaimed_mb)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.min_heap_mb)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 7, value.max_heap_mb)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 8, value.mb_per_ms_of_running_gc)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 9, value.mb_per_ms_of_wall_gc)
          ProtoAdapter.INT64.encodeWithTag(writer, 10, value.gc_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 11, value.gc_running_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 12, value.gc_runnable_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 13, value.gc_unint_io_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 14, value.gc_unint_non_io_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 15, value.gc_int_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 16, value.gc_ts)
          ProtoAdapter.INT64.encodeWithTag(writer, 17, value.pid)
          ProtoAdapter.INT64.encodeWithTag(writer, 18, value.tid)
          ProtoAdapter.INT64.encodeWithTag(writer, 19, value.gc_monotonic_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 21, value.gc_count)
          // Unknown bytes go out after the known fields, which keeps any preserved tag-20 data.
          writer.writeBytes(value.unknownFields)
        }

        // The reverse writer fills its buffer from the end, so this runs the forward steps
        // backwards: unknown bytes first, then tags 21 down to 1. The final bytes come out in the
        // same order as the forward encode. Any new field must be added at its mirrored position
        // in both methods.
        override fun encode(writer: ReverseProtoWriter, value: GarbageCollectionEvent) {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.INT64.encodeWithTag(writer, 21, value.gc_count)
          ProtoAdapter.INT64.encodeWithTag(writer, 19, value.gc_monotonic_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 18, value.tid)
          ProtoAdapter.INT64.encodeWithTag(writer, 17, value.pid)
          ProtoAdapter.INT64.encodeWithTag(writer, 16, value.gc_ts)
          ProtoAdapter.INT64.encodeWithTag(writer, 15, value.gc_int_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 14, value.gc_unint_non_io_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 13, value.gc_unint_io_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 12, value.gc_runnable_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 11, value.gc_running_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 10, value.gc_dur)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 9, value.mb_per_ms_of_wall_gc)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 8, value.mb_per_ms_of_running_gc)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 7, value.max_heap_mb)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.min_heap_mb)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.reclaimed_mb)
          ProtoAdapter.INT64.encodeWithTag(writer, 4, value.is_mark_compact)
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.gc_type)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.process_name)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.thread_name)
        }

        // Every field starts as null, so a tag missing from the input stays absent. When a scalar
        // tag appears more than once, each decode overwrites the variable and the last occurrence
        // wins.
        override fun decode(reader: ProtoReader): GarbageCollectionEvent {
          var thread_name: String? = null
          var process_name: String? = null
          var gc_type: String? = null
          var is_mark_compact: Long? = null
          var reclaimed_mb: Double? = null
          var min_heap_mb: Double? = null
          var max_heap_mb: Double? = null
          var mb_per_ms_of_running_gc: Double? = null
          var mb_per_ms_of_wall_gc: Double? = null
          var gc_dur: Long? = null
          var gc_running_dur: Long? = null
          var gc_runnable_dur: Long? = null
          var gc_unint_io_dur: Long? = null
          var gc_unint_non_io_dur: Long? = null
          var gc_int_dur: Long? = null
          var gc_ts: Long? = null
          var pid: Long? = null
          var tid: Long? = null
          var gc_monotonic_dur: Long? = null
          var gc_count: Long? = null
          // forEachTag loops until the message ends and returns the bytes collected by
          // readUnknownField, which is how unmatched tags such as 20 are kept.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> thread_name = ProtoAdapter.STRING.decode(reader)
              2 -> process_name = ProtoAdapter.STRING.decode(reader)
              3 -> gc_type = ProtoAdapter.STRING.decode(reader)
              4 -> is_mark_compact = ProtoAdapter.INT64.decode(reader)
              5 -> reclaimed_mb = ProtoAdapter.DOUBLE.decode(reader)
              6 -> min_heap_mb = ProtoAdapter.DOUBLE.decode(reader)
              7 -> max_heap_mb = ProtoAdapter.DOUBLE.decode(reader)
              8 -> mb_per_ms_of_running_gc = ProtoAdapter.DOUBLE.decode(reader)
              9 -> mb_per_ms_of_wall_gc = ProtoAdapter.DOUBLE.decode(reader)
              10 -> gc_dur = ProtoAdapter.INT64.decode(reader)
              11 -> gc_running_dur = ProtoAdapter.INT64.decode(reader)
              12 -> gc_runnable_dur = ProtoAdapter.INT64.decode(reader)
              13 -> gc_unint_io_dur = ProtoAdapter.INT64.decode(reader)
              14 -> gc_unint_non_io_dur = ProtoAdapter.INT64.decode(reader)
              15 -> gc_int_dur = ProtoAdapter.INT64.decode(reader)
              16 -> gc_ts = ProtoAdapter.INT64.decode(reader)
              17 -> pid = ProtoAdapter.INT64.decode(reader)
              18 -> tid = ProtoAdapter.INT64.decode(reader)
              19 -> gc_monotonic_dur = ProtoAdapter.INT64.decode(reader)
              21 -> gc_count = ProtoAdapter.INT64.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // Named arguments tie each local to its field, so reordering the constructor parameters
          // cannot mix up decoded values here.
          return GarbageCollectionEvent(
            thread_name = thread_name,
            process_name = process_name,
            gc_type = gc_type,
            is_mark_compact = is_mark_compact,
            reclaimed_mb = reclaimed_mb,
            min_heap_mb = min_heap_mb,
            max_heap_mb = max_heap_mb,
            mb_per_ms_of_running_gc = mb_per_ms_of_running_gc,
            mb_per_ms_of_wall_gc = mb_per_ms_of_wall_gc,
            gc_dur = gc_dur,
            gc_running_dur = gc_running_dur,
            gc_runnable_dur = gc_runnable_dur,
            gc_unint_io_dur = gc_unint_io_dur,
            gc_unint_non_io_dur = gc_unint_non_io_dur,
            gc_int_dur = gc_int_dur,
            gc_ts = gc_ts,
            pid = pid,
            tid = tid,
            gc_monotonic_dur = gc_monotonic_dur,
            gc_count = gc_count,
            unknownFields = unknownFields
          )
        }

        // No event field is marked for redaction, so redact keeps every value and clears only the
        // unknown bytes.
        override fun redact(value: GarbageCollectionEvent): GarbageCollectionEvent = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      // Fixed value for Java serialization of the event class.
      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Adapter for the wrapper message. It wraps the event adapter with asRepeated so that each list
   * element is written as its own tag-1 record.
   */
  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AndroidGarbageCollectionUnaggMetric> = object :
        ProtoAdapter<AndroidGarbageCollectionUnaggMetric>(
      FieldEncoding.LENGTH_DELIMITED, 
      AndroidGarbageCollectionUnaggMetric::class, 
      "type.googleapis.com/perfetto.protos.AndroidGarbageCollectionUnaggMetric", 
      PROTO_2, 
      null, 
      "protos/perfetto/metrics/perfetto_merged_metrics.proto"
    ) {
      // The size is the unknown bytes plus, for each event, a 1-byte key, a varint length and the
      // event's own encodedSize. For example, one event whose only field is pid=5 has a body of 3
      // bytes and so adds 1 + 1 + 3 = 5 bytes.
      override fun encodedSize(value: AndroidGarbageCollectionUnaggMetric): Int {
        var size = value.unknownFields.size
        size += GarbageCollectionEvent.ADAPTER.asRepeated().encodedSizeWithTag(1, value.gc_events)
        return size
      }

      override fun encode(writer: ProtoWriter, value: AndroidGarbageCollectionUnaggMetric) {
        // Events are written in list order, each as a separate length-delimited record, and an
        // empty list writes nothing.
        GarbageCollectionEvent.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.gc_events)
        writer.writeBytes(value.unknownFields)
      }

      // This is the mirror of the forward encode: unknown bytes are written first so that they end
      // up after the events in the finished buffer.
      override fun encode(writer: ReverseProtoWriter, value: AndroidGarbageCollectionUnaggMetric) {
        writer.writeBytes(value.unknownFields)
        GarbageCollectionEvent.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.gc_events)
      }

      // Each tag-1 record is decoded by the nested adapter and appended, so repeated records build
      // the list in the order they were read. Input with no tag-1 records gives an empty list, not
      // null.
      override fun decode(reader: ProtoReader): AndroidGarbageCollectionUnaggMetric {
        val gc_events = mutableListOf<GarbageCollectionEvent>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // The nested decode reads only that one length-delimited record. A malformed event
            // makes this call throw, and the whole outer decode then fails.
            1 -> gc_events.add(GarbageCollectionEvent.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        // The mutable list passed here is stored through immutableCopyOf in the constructor.
        return AndroidGarbageCollectionUnaggMetric(
          gc_events = gc_events,
          unknownFields = unknownFields
        )
      }

      // Redacts each event with the event adapter, which clears that event's unknown bytes, and
      // clears the outer unknown bytes as well. The event values and the list length stay the
      // same.
      override fun redact(value: AndroidGarbageCollectionUnaggMetric): AndroidGarbageCollectionUnaggMetric = value.copy(
        gc_events = value.gc_events.redactElements(GarbageCollectionEvent.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed value for Java serialization of the wrapper class.
     */
    private const val serialVersionUID: Long = 0L
  }
}
