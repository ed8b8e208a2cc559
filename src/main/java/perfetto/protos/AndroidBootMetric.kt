/*
 * Holds a boot metrics report as the protobuf message AndroidBootMetric and eight nested message
 * types. Each type is a class of read-only properties with a companion ADAPTER that turns
 * instances into proto2 wire bytes and back. Writing goes through ADAPTER.encode, which emits
 * fields in tag order and then the retained unknownFields bytes. The ReverseProtoWriter overload
 * walks the same fields backward, and encodedSize must add up exactly what those calls emit.
 * Reading goes through ADAPTER.decode, which loops over incoming tags, fills local variables and
 * only then calls the constructor. The outer adapter hands every nested field to the nested type's
 * ADAPTER, and redact walks the same tree clearing unknownFields at each level.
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

// Proto2 Message
public class AndroidBootMetric(
    @field:WireField(
        tag = 1,
        adapter = "perfetto.protos.ProcessStateDurations#ADAPTER",
        schemaIndex = 0,
    )
    public val system_server_durations: ProcessStateDurations? = null,
    @field:WireField(
        tag = 2,
        adapter = "perfetto.protos.ProcessStateDurations#ADAPTER",
        schemaIndex = 1,
    )
    public val systemui_durations: ProcessStateDurations? = null,
    @field:WireField(
        tag = 3,
        adapter = "perfetto.protos.ProcessStateDurations#ADAPTER",
        schemaIndex = 2,
    )
    public val launcher_durations: ProcessStateDurations? = null,
    @field:WireField(
        tag = 4,
        adapter = "perfetto.protos.ProcessStateDurations#ADAPTER",
        schemaIndex = 3,
    )
    public val gms_durations: ProcessStateDurations? = null,
    @field:WireField(
        tag = 5,
        adapter = "perfetto.protos.AndroidBootMetric${'$'}LauncherBreakdown#ADAPTER",
        schemaIndex = 4,
    )
    public val launcher_breakdown: LauncherBreakdown? = null,
    @field:WireField(
        tag = 6,
        adapter = "perfetto.protos.AndroidBootMetric${'$'}ProcessStartAggregation#ADAPTER",
        schemaIndex = 5,
    )
    public val full_trace_process_start_aggregation: ProcessStartAggregation? = null,
    @field:WireField(
        tag = 7,
        adapter = "perfetto.protos.AndroidBootMetric${'$'}ProcessStartAggregation#ADAPTER",
        schemaIndex = 6,
    )
    public val post_boot_process_start_aggregation: ProcessStartAggregation? = null,
    @field:WireField(
        tag = 8,
        adapter = "perfetto.protos.AndroidBootMetric${'$'}GarbageCollectionAggregation#ADAPTER",
        schemaIndex = 7,
    )
    public val full_trace_gc_aggregation: GarbageCollectionAggregation? = null,
    @field:WireField(
        tag = 9,
        adapter = "perfetto.protos.AndroidBootMetric${'$'}GarbageCollectionAggregation#ADAPTER",
        schemaIndex = 8,
    )
    public val post_boot_gc_aggregation: GarbageCollectionAggregation? = null,
    post_boot_oom_adjuster_transition_counts_global: List<OomAdjusterTransitionCounts> =
            emptyList(),
    post_boot_oom_adjuster_transition_counts_by_process:
            List<OomAdjusterTransitionCounts> =
            emptyList(),
    post_boot_oom_adjuster_transition_counts_by_oom_adj_reason:
            List<OomAdjusterTransitionCounts> =
            emptyList(),
    post_boot_oom_adj_bucket_duration_agg_global:
            List<OomAdjBucketDurationAggregation> =
            emptyList(),
    post_boot_oom_adj_bucket_duration_agg_by_process:
            List<OomAdjBucketDurationAggregation> =
            emptyList(),
    post_boot_oom_adj_duration_agg: List<OomAdjDurationAggregation> = emptyList(),
    post_boot_broadcast_process_count_by_intent: List<BroadcastCountAggregation> =
            emptyList(),
    post_boot_broadcast_count_by_process: List<BroadcastCountAggregation> = emptyList(),
    post_boot_brodcast_duration_agg_by_intent: List<BroadcastDurationAggregation> =
            emptyList(),
    post_boot_brodcast_duration_agg_by_process: List<BroadcastDurationAggregation> =
            emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<AndroidBootMetric, Nothing>(ADAPTER, unknownFields) {
    // The ten repeated fields are declared in the class body rather than in the constructor, so
    // each constructor parameter of the same name can pass through immutableCopyOf before it is
    // stored. For each of them, the tag and REPEATED label in this annotation must match the tag
    // that the companion ADAPTER uses for the same list in encodedSize, in both encode overloads
    // and in decode.
    @field:WireField(
        tag = 10,
        adapter = "perfetto.protos.AndroidBootMetric${'$'}OomAdjusterTransitionCounts#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 9,
    )
    // Inside this initializer the bare name resolves to the constructor parameter, which shadows
    // the property, so the stored list is whatever immutableCopyOf returns for the caller's list.
    // The string argument spells out the field name and should change together with the property
    // if it is ever renamed.
    public val post_boot_oom_adjuster_transition_counts_global: List<OomAdjusterTransitionCounts> =
            immutableCopyOf("post_boot_oom_adjuster_transition_counts_global",
            post_boot_oom_adjuster_transition_counts_global)

    // Tags 10, 11 and 12 all carry OomAdjusterTransitionCounts elements, so on the wire only the
    // tag number tells the global, per-process and per-reason lists apart. Swapping two of these
    // tags in both the annotations and the adapter would move entries from one list to another
    // without any decoding error.
    @field:WireField(
        tag = 11,
        adapter = "perfetto.protos.AndroidBootMetric${'$'}OomAdjusterTransitionCounts#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 10,
    )
    // Entries keep the order in which decode met the tag 11 records, and encode writes them back
    // in list order, so the order survives a round trip.
    public val post_boot_oom_adjuster_transition_counts_by_process:
            List<OomAdjusterTransitionCounts> =
            immutableCopyOf("post_boot_oom_adjuster_transition_counts_by_process",
            post_boot_oom_adjuster_transition_counts_by_process)

    // Elements here have the same type as the two lists above. Decode appends one new element for
    // each tag 12 record it reads.
    @field:WireField(
        tag = 12,
        adapter = "perfetto.protos.AndroidBootMetric${'$'}OomAdjusterTransitionCounts#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 11,
    )
    public val post_boot_oom_adjuster_transition_counts_by_oom_adj_reason:
            List<OomAdjusterTransitionCounts> =
            immutableCopyOf("post_boot_oom_adjuster_transition_counts_by_oom_adj_reason",
            post_boot_oom_adjuster_transition_counts_by_oom_adj_reason)

    // Tags 13 and 14 share OomAdjBucketDurationAggregation elements. Only the pairing of tag and
    // property, here, in decode's when branches and in the encode calls, keeps the global list
    // separate from the per-process one.
    @field:WireField(
        tag = 13,
        adapter = "perfetto.protos.AndroidBootMetric${'$'}OomAdjBucketDurationAggregation#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 12,
    )
    // Holds one element per tag 13 record, in arrival order. The list is empty when no such record
    // was read.
    public val post_boot_oom_adj_bucket_duration_agg_global:
            List<OomAdjBucketDurationAggregation> =
            immutableCopyOf("post_boot_oom_adj_bucket_duration_agg_global",
            post_boot_oom_adj_bucket_duration_agg_global)

    // Counterpart of the list above, filled from tag 14 records. Redact keeps its elements but
    // passes each one through OomAdjBucketDurationAggregation.ADAPTER's redact.
    @field:WireField(
        tag = 14,
        adapter = "perfetto.protos.AndroidBootMetric${'$'}OomAdjBucketDurationAggregation#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 13,
    )
    public val post_boot_oom_adj_bucket_duration_agg_by_process:
            List<OomAdjBucketDurationAggregation> =
            immutableCopyOf("post_boot_oom_adj_bucket_duration_agg_by_process",
            post_boot_oom_adj_bucket_duration_agg_by_process)

    // Tag 15 is the only field using OomAdjDurationAggregation. Its elements carry their own
    // oom_adj_reason string alongside the duration statistics, so one list can hold entries for
    // many reasons.
    @field:WireField(
        tag = 15,
        adapter = "perfetto.protos.AndroidBootMetric${'$'}OomAdjDurationAggregation#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 14,
    )
    public val post_boot_oom_adj_duration_agg: List<OomAdjDurationAggregation> =
            immutableCopyOf("post_boot_oom_adj_duration_agg", post_boot_oom_adj_duration_agg)

    // Tags 16 and 17 both carry BroadcastCountAggregation elements. Protobuf field keys for tags
    // 16 and above take two bytes, so each element of the four broadcast lists costs one more key
    // byte than an element of a list tagged 10 to 15.
    @field:WireField(
        tag = 16,
        adapter = "perfetto.protos.AndroidBootMetric${'$'}BroadcastCountAggregation#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 15,
    )
    public val post_boot_broadcast_process_count_by_intent: List<BroadcastCountAggregation> =
            immutableCopyOf("post_boot_broadcast_process_count_by_intent",
            post_boot_broadcast_process_count_by_intent)

    // Filled from tag 17 records in arrival order. A list with zero elements contributes no
    // records, so after a round trip an empty list and a list that was never set look the same.
    @field:WireField(
        tag = 17,
        adapter = "perfetto.protos.AndroidBootMetric${'$'}BroadcastCountAggregation#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 16,
    )
    public val post_boot_broadcast_count_by_process: List<BroadcastCountAggregation> =
            immutableCopyOf("post_boot_broadcast_count_by_process",
            post_boot_broadcast_count_by_process)

    // Tags 18 and 19 share BroadcastDurationAggregation elements. The property names must stay
    // spelled as they are here, because equals, toString, copy, the adapter and the
    // immutableCopyOf label all refer to them by exactly these names.
    @field:WireField(
        tag = 18,
        adapter = "perfetto.protos.AndroidBootMetric${'$'}BroadcastDurationAggregation#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 17,
    )
    public val post_boot_brodcast_duration_agg_by_intent: List<BroadcastDurationAggregation> =
            immutableCopyOf("post_boot_brodcast_duration_agg_by_intent",
            post_boot_brodcast_duration_agg_by_intent)

    // Filled from tag 19 records. Redact keeps the elements but runs each one through
    // BroadcastDurationAggregation.ADAPTER's redact, which clears that element's unknownFields.
    @field:WireField(
        tag = 19,
        adapter = "perfetto.protos.AndroidBootMetric${'$'}BroadcastDurationAggregation#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 18,
    )
    public val post_boot_brodcast_duration_agg_by_process: List<BroadcastDurationAggregation> =
            immutableCopyOf("post_boot_brodcast_duration_agg_by_process",
            post_boot_brodcast_duration_agg_by_process)

    // Level HIDDEN removes newBuilder from Kotlin call resolution entirely, so Kotlin code cannot
    // name it. The override keyword shows that the supertype declares the method, which is why it
    // must still be present.
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    // The return type Nothing matches the builder type argument Nothing given to Message, so no
    // builder exists for this class. A caller that can still reach the method, such as Java code
    // that does not see the Kotlin-only hiding, gets an AssertionError. copy is the way to derive
    // a changed instance.
    override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Compares field by field and returns at the first difference. It checks exactly the fields
    // that hashCode combines, which keeps the hashes of equal instances equal.
    override fun equals(other: Any?): Boolean {
        // Identity shortcut: a message always equals itself without walking its nineteen fields.
        if (other === this) return true
        // The !is test also rejects null and every other class, including a nested type whose
        // fields happen to hold the same values.
        if (other !is AndroidBootMetric) return false
        // Unknown fields take part in equality. Two metrics decoded from bytes that differ only in
        // unrecognised tags compare unequal even when every known field matches.
        if (unknownFields != other.unknownFields) return false
        // Optional message fields compare through the nested type's own equals, so equality
        // recurses down the whole tree. Two nulls compare equal, and null against a present value
        // compares unequal.
        if (system_server_durations != other.system_server_durations) return false
        if (systemui_durations != other.systemui_durations) return false
        if (launcher_durations != other.launcher_durations) return false
        if (gms_durations != other.gms_durations) return false
        if (launcher_breakdown != other.launcher_breakdown) return false
        // Checks run in declaration order. That order only affects how soon a mismatch is found,
        // not the result.
        if (full_trace_process_start_aggregation !=
                other.full_trace_process_start_aggregation) return false
        if (post_boot_process_start_aggregation !=
                other.post_boot_process_start_aggregation) return false
        if (full_trace_gc_aggregation != other.full_trace_gc_aggregation) return false
        if (post_boot_gc_aggregation != other.post_boot_gc_aggregation) return false
        // Lists compare by List equality: same size and pairwise equal elements in the same
        // position. Two reports holding the same entries in a different order are therefore
        // unequal.
        if (post_boot_oom_adjuster_transition_counts_global !=
                other.post_boot_oom_adjuster_transition_counts_global) return false
        if (post_boot_oom_adjuster_transition_counts_by_process !=
                other.post_boot_oom_adjuster_transition_counts_by_process) return false
        if (post_boot_oom_adjuster_transition_counts_by_oom_adj_reason !=
                other.post_boot_oom_adjuster_transition_counts_by_oom_adj_reason) return false
        if (post_boot_oom_adj_bucket_duration_agg_global !=
                other.post_boot_oom_adj_bucket_duration_agg_global) return false
        if (post_boot_oom_adj_bucket_duration_agg_by_process !=
                other.post_boot_oom_adj_bucket_duration_agg_by_process) return false
        if (post_boot_oom_adj_duration_agg != other.post_boot_oom_adj_duration_agg) return false
        if (post_boot_broadcast_process_count_by_intent !=
                other.post_boot_broadcast_process_count_by_intent) return false
        // The result of this comparison decides the return on the next line. The two lines form
        // one if statement.
        if (post_boot_broadcast_count_by_process != other.post_boot_broadcast_count_by_process)
                return false
        if (post_boot_brodcast_duration_agg_by_intent !=
                other.post_boot_brodcast_duration_agg_by_intent) return false
        if (post_boot_brodcast_duration_agg_by_process !=
                other.post_boot_brodcast_duration_agg_by_process) return false
        // Reached only when unknownFields and all nineteen fields matched.
        return true
    }

    // Combines unknownFields and the nineteen fields in declaration order with the multiplier 37,
    // and keeps the result in the inherited cache field so later calls skip the work.
    override fun hashCode(): Int {
        // This hashCode is the cache field inherited from Message, not a recursive call to this
        // method. A value of 0 means nothing has been stored yet.
        var result = hashCode
        // A message whose combined hash is 0 is recomputed on every call, because 0 also marks an
        // empty cache. The result is still correct, only not cached.
        if (result == 0) {
            // unknownFields seeds the hash, matching equals, which also compares unknownFields
            // first.
            result = unknownFields.hashCode()
            // A null optional contributes 0, so the running value is only multiplied by 37. For
            // example, with unknownFields hash u and system_server_durations null, the result
            // after this line is 37u.
            result = result * 37 + (system_server_durations?.hashCode() ?: 0)
            result = result * 37 + (systemui_durations?.hashCode() ?: 0)
            result = result * 37 + (launcher_durations?.hashCode() ?: 0)
            result = result * 37 + (gms_durations?.hashCode() ?: 0)
            // Nested message hashes come from the nested type's own cached hashCode. Computing the
            // outer hash therefore also fills the caches of the nested messages it reaches.
            result = result * 37 + (launcher_breakdown?.hashCode() ?: 0)
            result = result * 37 + (full_trace_process_start_aggregation?.hashCode() ?: 0)
            result = result * 37 + (post_boot_process_start_aggregation?.hashCode() ?: 0)
            result = result * 37 + (full_trace_gc_aggregation?.hashCode() ?: 0)
            result = result * 37 + (post_boot_gc_aggregation?.hashCode() ?: 0)
            // List hashes come from List.hashCode, which depends on element order and on each
            // element's own hashCode. This matches the order-sensitive list comparison in equals.
            result = result * 37 +
                    post_boot_oom_adjuster_transition_counts_global.hashCode()
            result = result * 37 +
                    post_boot_oom_adjuster_transition_counts_by_process.hashCode()
            result = result * 37 +
                    post_boot_oom_adjuster_transition_counts_by_oom_adj_reason.hashCode()
            result = result * 37 +
                    post_boot_oom_adj_bucket_duration_agg_global.hashCode()
            result = result * 37 +
                    post_boot_oom_adj_bucket_duration_agg_by_process.hashCode()
            result = result * 37 + post_boot_oom_adj_duration_agg.hashCode()
            result = result * 37 +
                    post_boot_broadcast_process_count_by_intent.hashCode()
            result = result * 37 + post_boot_broadcast_count_by_process.hashCode()
            result = result * 37 + post_boot_brodcast_duration_agg_by_intent.hashCode()
            result = result * 37 + post_boot_brodcast_duration_agg_by_process.hashCode()
            // Int arithmetic wraps on overflow, which only scrambles the bits further. The value
            // is written to the cache field once and read back by every later call.
            hashCode = result
        }
        // On a cache hit this returns the stored value directly, without touching any field.
        return result
    }

    // Lists only the fields that hold something: non-null optionals and non-empty lists, each as
    // name=value, joined with a comma and a space. An all-default message prints as
    // AndroidBootMetric{}.
    override fun toString(): String {
        // Collects one name=value string per present field. The order of these parts follows the
        // tag order of the fields.
        val result = mutableListOf<String>()
        if (system_server_durations != null)
            // Nested messages are printed with their own toString, so the output nests braces, one
            // level per message type.
            result += """system_server_durations=$system_server_durations"""
        if (systemui_durations != null)
            result += """systemui_durations=$systemui_durations"""
        if (launcher_durations != null)
            result += """launcher_durations=$launcher_durations"""
        if (gms_durations != null)
            result += """gms_durations=$gms_durations"""
        if (launcher_breakdown != null)
            result += """launcher_breakdown=$launcher_breakdown"""
        if (full_trace_process_start_aggregation != null)
            result += """full_trace_process_start_aggregation=$full_trace_process_start_aggregation"""
        if (post_boot_process_start_aggregation != null)
            result += """post_boot_process_start_aggregation=$post_boot_process_start_aggregation"""
        if (full_trace_gc_aggregation != null)
            result += """full_trace_gc_aggregation=$full_trace_gc_aggregation"""
        if (post_boot_gc_aggregation != null)
            result += """post_boot_gc_aggregation=$post_boot_gc_aggregation"""
        // An empty list is skipped just like a null optional. toString cannot tell an unset list
        // from one decoded with zero entries, and decode produces the same value in both cases.
        if (post_boot_oom_adjuster_transition_counts_global.isNotEmpty())
            // The list prints through List.toString, so its elements appear in square brackets,
            // each in its own type's brace form.
            result += """post_boot_oom_adjuster_transition_counts_global=$post_boot_oom_adjuster_transition_counts_global"""
        if (post_boot_oom_adjuster_transition_counts_by_process.isNotEmpty())
            result += """post_boot_oom_adjuster_transition_counts_by_process=$post_boot_oom_adjuster_transition_counts_by_process"""
        if (post_boot_oom_adjuster_transition_counts_by_oom_adj_reason.isNotEmpty())
            result += """post_boot_oom_adjuster_transition_counts_by_oom_adj_reason=$post_boot_oom_adjuster_transition_counts_by_oom_adj_reason"""
        if (post_boot_oom_adj_bucket_duration_agg_global.isNotEmpty())
            result += """post_boot_oom_adj_bucket_duration_agg_global=$post_boot_oom_adj_bucket_duration_agg_global"""
        if (post_boot_oom_adj_bucket_duration_agg_by_process.isNotEmpty())
            result += """post_boot_oom_adj_bucket_duration_agg_by_process=$post_boot_oom_adj_bucket_duration_agg_by_process"""
        if (post_boot_oom_adj_duration_agg.isNotEmpty())
            result += """post_boot_oom_adj_duration_agg=$post_boot_oom_adj_duration_agg"""
        if (post_boot_broadcast_process_count_by_intent.isNotEmpty())
            result += """post_boot_broadcast_process_count_by_intent=$post_boot_broadcast_process_count_by_intent"""
        if (post_boot_broadcast_count_by_process.isNotEmpty())
            result += """post_boot_broadcast_count_by_process=$post_boot_broadcast_count_by_process"""
        if (post_boot_brodcast_duration_agg_by_intent.isNotEmpty())
            result += """post_boot_brodcast_duration_agg_by_intent=$post_boot_brodcast_duration_agg_by_intent"""
        if (post_boot_brodcast_duration_agg_by_process.isNotEmpty())
            result += """post_boot_brodcast_duration_agg_by_process=$post_boot_brodcast_duration_agg_by_process"""
        // Example: with only launcher_breakdown set to LauncherBreakdown(cold_start_dur = 5), the
        // output is AndroidBootMetric{launcher_breakdown=LauncherBreakdown{cold_start_dur=5}}.
        // unknownFields never appears in this output.
        return result.joinToString(prefix = "AndroidBootMetric{", separator = ", ", postfix = "}")
    }

    // Every parameter defaults to the current value, so copy() with no arguments rebuilds an equal
    // instance and named arguments change only the chosen fields. The result goes through the
    // primary constructor, so replacement lists pass through immutableCopyOf just as fresh ones
    // do. The companion's redact relies on this method to rebuild the message with cleared
    // unknownFields.
    public fun copy(
        system_server_durations: ProcessStateDurations? = this.system_server_durations,
        systemui_durations: ProcessStateDurations? = this.systemui_durations,
        launcher_durations: ProcessStateDurations? = this.launcher_durations,
        gms_durations: ProcessStateDurations? = this.gms_durations,
        launcher_breakdown: LauncherBreakdown? = this.launcher_breakdown,
        full_trace_process_start_aggregation: ProcessStartAggregation? =
                this.full_trace_process_start_aggregation,
        post_boot_process_start_aggregation: ProcessStartAggregation? =
                this.post_boot_process_start_aggregation,
        full_trace_gc_aggregation: GarbageCollectionAggregation? = this.full_trace_gc_aggregation,
        post_boot_gc_aggregation: GarbageCollectionAggregation? = this.post_boot_gc_aggregation,
        post_boot_oom_adjuster_transition_counts_global: List<OomAdjusterTransitionCounts> =
                this.post_boot_oom_adjuster_transition_counts_global,
        post_boot_oom_adjuster_transition_counts_by_process: List<OomAdjusterTransitionCounts> =
                this.post_boot_oom_adjuster_transition_counts_by_process,
        post_boot_oom_adjuster_transition_counts_by_oom_adj_reason:
                List<OomAdjusterTransitionCounts> =
                this.post_boot_oom_adjuster_transition_counts_by_oom_adj_reason,
        post_boot_oom_adj_bucket_duration_agg_global: List<OomAdjBucketDurationAggregation> =
                this.post_boot_oom_adj_bucket_duration_agg_global,
        post_boot_oom_adj_bucket_duration_agg_by_process: List<OomAdjBucketDurationAggregation> =
                this.post_boot_oom_adj_bucket_duration_agg_by_process,
        post_boot_oom_adj_duration_agg: List<OomAdjDurationAggregation> =
                this.post_boot_oom_adj_duration_agg,
        post_boot_broadcast_process_count_by_intent: List<BroadcastCountAggregation> =
                this.post_boot_broadcast_process_count_by_intent,
        post_boot_broadcast_count_by_process: List<BroadcastCountAggregation> =
                this.post_boot_broadcast_count_by_process,
        post_boot_brodcast_duration_agg_by_intent: List<BroadcastDurationAggregation> =
                this.post_boot_brodcast_duration_agg_by_intent,
        post_boot_brodcast_duration_agg_by_process: List<BroadcastDurationAggregation> =
                this.post_boot_brodcast_duration_agg_by_process,
        unknownFields: ByteString = this.unknownFields,
    ): AndroidBootMetric = AndroidBootMetric(system_server_durations, systemui_durations,
            launcher_durations, gms_durations, launcher_breakdown,
            full_trace_process_start_aggregation, post_boot_process_start_aggregation,
            full_trace_gc_aggregation, post_boot_gc_aggregation,
            post_boot_oom_adjuster_transition_counts_global,
            post_boot_oom_adjuster_transition_counts_by_process,
            post_boot_oom_adjuster_transition_counts_by_oom_adj_reason,
            post_boot_oom_adj_bucket_duration_agg_global,
            post_boot_oom_adj_bucket_duration_agg_by_process, post_boot_oom_adj_duration_agg,
            post_boot_broadcast_process_count_by_intent, post_boot_broadcast_count_by_process,
            post_boot_brodcast_duration_agg_by_intent,
            post_boot_brodcast_duration_agg_by_process, unknownFields)

    // Proto2 Message
    public class ProcessStartAggregation(
        @field:WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            schemaIndex = 0,
        )
        public val total_start_sum: Long? = null,
        @field:WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            schemaIndex = 1,
        )
        public val num_of_processes: Long? = null,
        @field:WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            schemaIndex = 2,
        )
        public val average_start_time: Double? = null,
        unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<ProcessStartAggregation, Nothing>(ADAPTER, unknownFields) {
        // Hidden from Kotlin for the same reason as in the outer class. ProcessStartAggregation
        // also declares Nothing as its builder type.
        @Deprecated(
            message = "Shouldn't be used in Kotlin",
            level = DeprecationLevel.HIDDEN,
        )
        // Throws instead of returning a builder. To get a changed value, call copy with the fields
        // to replace.
        override fun newBuilder(): Nothing = throw
                AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

        // Equality over the three statistics plus unknownFields. An instance is equal only to
        // another ProcessStartAggregation, never to the outer message.
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is ProcessStartAggregation) return false
            // Compared first, so two aggregations decoded from bytes that carry different
            // unrecognised tags are unequal even with equal statistics.
            if (unknownFields != other.unknownFields) return false
            if (total_start_sum != other.total_start_sum) return false
            if (num_of_processes != other.num_of_processes) return false
            // average_start_time is a nullable Double compared with Kotlin's == on Double?. A null
            // value matches only another null.
            if (average_start_time != other.average_start_time) return false
            return true
        }

        // Same cached scheme as the outer class, over three fields. With unknownFields hash u and
        // every field null the result is u·37³ = 50653u. With total_start_sum = 2 and the rest
        // null it is ((37u + 2)·37)·37 = 50653u + 2738.
        override fun hashCode(): Int {
            // Reads the inherited cache field. Zero means the hash has not been computed yet, or
            // that it really is zero.
            var result = hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                // Long.hashCode folds the upper and lower 32 bits together, so small non-negative
                // values such as 2 hash to themselves.
                result = result * 37 + (total_start_sum?.hashCode() ?: 0)
                result = result * 37 + (num_of_processes?.hashCode() ?: 0)
                result = result * 37 + (average_start_time?.hashCode() ?: 0)
                // Stores the result in the cache field. That is only correct while the fields
                // cannot change, which the read-only vals ensure.
                hashCode = result
            }
            return result
        }

        // Prints only the non-null statistics. For example, total_start_sum 300 and
        // num_of_processes 3 give ProcessStartAggregation{total_start_sum=300,
        // num_of_processes=3}.
        override fun toString(): String {
            val result = mutableListOf<String>()
            if (total_start_sum != null) result += """total_start_sum=$total_start_sum"""
            if (num_of_processes != null) result += """num_of_processes=$num_of_processes"""
            if (average_start_time != null) result += """average_start_time=$average_start_time"""
            // The prefix carries only the simple class name, not the outer AndroidBootMetric name.
            return result.joinToString(prefix = "ProcessStartAggregation{", separator = ", ",
                    postfix = "}")
        }

        // Rebuilds through the constructor with any fields replaced. Redact calls it with
        // unknownFields set to empty.
        public fun copy(
            total_start_sum: Long? = this.total_start_sum,
            num_of_processes: Long? = this.num_of_processes,
            average_start_time: Double? = this.average_start_time,
            unknownFields: ByteString = this.unknownFields,
        ): ProcessStartAggregation = ProcessStartAggregation(total_start_sum, num_of_processes,
                average_start_time, unknownFields)

        // Holds the adapter and the serialization constant. The outer class reaches this type's
        // wire format only through ProcessStartAggregation.ADAPTER.
        public companion object {
            // @JvmField exposes ADAPTER as a static field of ProcessStartAggregation for Java
            // callers, instead of through a Companion getter. The WireField annotations in the
            // outer class name it by this path, so it must not be renamed.
            @JvmField
            public val ADAPTER: ProtoAdapter<ProcessStartAggregation> = object :
                    ProtoAdapter<ProcessStartAggregation>(
                FieldEncoding.LENGTH_DELIMITED, 
                ProcessStartAggregation::class, 
                "type.googleapis.com/perfetto.protos.AndroidBootMetric.ProcessStartAggregation", 
                PROTO_2, 
                null, 
                "protos/perfetto/metrics/perfetto_merged_metrics.proto"
            ) {
                // Must equal the number of bytes that encode writes. Standard protobuf sizes: an
                // INT64 field with tag 1 and value 5 takes one key byte and one varint byte, 2
                // bytes in all. A negative Long takes 10 varint bytes plus the key. A DOUBLE
                // always takes one key byte plus 8 bytes, so average_start_time alone adds 9.
                override fun encodedSize(`value`: ProcessStartAggregation): Int {
                    // Starts from the raw unknownFields length, because those bytes are written
                    // back unchanged after the known fields.
                    var size = value.unknownFields.size
                    size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.total_start_sum)
                    size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.num_of_processes)
                    size += ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.average_start_time)
                    return size
                }

                // Writes tags 1, 2 and 3 in ascending order and then the retained unknown bytes.
                // The sequence must stay in step with encodedSize and with the reverse overload
                // below.
                override fun encode(writer: ProtoWriter, `value`: ProcessStartAggregation): Unit {
                    ProtoAdapter.INT64.encodeWithTag(writer, 1, value.total_start_sum)
                    ProtoAdapter.INT64.encodeWithTag(writer, 2, value.num_of_processes)
                    ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.average_start_time)
                    // Unknown bytes go last, after every known field. A reader that understands
                    // more tags therefore still finds them on the next decode.
                    writer.writeBytes(value.unknownFields)
                }

                // Mirrors the forward encode call by call in the opposite order. A writer that
                // fills its buffer from the back then ends up with the same byte layout as the
                // forward encode.
                override fun encode(writer: ReverseProtoWriter,
                        `value`: ProcessStartAggregation): Unit {
                    // Written first here because the reverse writer places it last in the final
                    // bytes.
                    writer.writeBytes(value.unknownFields)
                    ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.average_start_time)
                    ProtoAdapter.INT64.encodeWithTag(writer, 2, value.num_of_processes)
                    ProtoAdapter.INT64.encodeWithTag(writer, 1, value.total_start_sum)
                }

                // Decodes one message body. Fields start null and stay null unless their tag
                // appears, so a zero-length body yields ProcessStartAggregation with every
                // statistic null and no unknown bytes.
                override fun decode(reader: ProtoReader): ProcessStartAggregation {
                    var total_start_sum: Long? = null
                    var num_of_processes: Long? = null
                    var average_start_time: Double? = null
                    // forEachTag runs the lambda once per field tag until the end of this message
                    // and returns the bytes gathered by readUnknownField, which become
                    // unknownFields. Every branch must read its field's whole payload, or the
                    // following tag would be misread.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            // If tag 1 appears twice, the later value overwrites the earlier one,
                            // because the branch simply assigns to the local variable.
                            1 -> total_start_sum = ProtoAdapter.INT64.decode(reader)
                            2 -> num_of_processes = ProtoAdapter.INT64.decode(reader)
                            // DOUBLE reads the fixed 8-byte value for tag 3.
                            3 -> average_start_time = ProtoAdapter.DOUBLE.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // The constructor runs only after the whole body has been read, so a partially
                    // read message is never exposed.
                    return ProcessStartAggregation(
                        total_start_sum = total_start_sum,
                        num_of_processes = num_of_processes,
                        average_start_time = average_start_time,
                        unknownFields = unknownFields
                    )
                }

                // Clears only unknownFields. The statistics are kept, because this redact replaces
                // no other field.
                override fun redact(`value`: ProcessStartAggregation): ProcessStartAggregation =
                        value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }

            // A private constant named serialVersionUID, the name Java serialization looks up. The
            // value 0L is shared by every message type in this file.
            private const val serialVersionUID: Long = 0L
        }
    }

    // Twelve optional garbage-collection figures: nine INT64 counts and three DOUBLE averages or
    // rates. Its adapter follows the same tag-by-tag pattern as the other nested types, and the
    // outer message holds two instances of it, under tags 8 and 9.
    public class GarbageCollectionAggregation(
        @field:WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            schemaIndex = 0,
        )
        public val total_gc_count: Long? = null,
        @field:WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            schemaIndex = 1,
        )
        public val num_of_processes_with_gc: Long? = null,
        @field:WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            schemaIndex = 2,
        )
        public val num_of_threads_with_gc: Long? = null,
        @field:WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            schemaIndex = 3,
        )
        public val avg_gc_duration: Double? = null,
        @field:WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            schemaIndex = 4,
        )
        public val avg_running_gc_duration: Double? = null,
        @field:WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            schemaIndex = 5,
        )
        public val full_gc_count: Long? = null,
        @field:WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            schemaIndex = 6,
        )
        public val collector_transition_gc_count: Long? = null,
        @field:WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            schemaIndex = 7,
        )
        public val young_gc_count: Long? = null,
        @field:WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            schemaIndex = 8,
        )
        public val native_alloc_gc_count: Long? = null,
        @field:WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            schemaIndex = 9,
        )
        public val explicit_gc_count: Long? = null,
        @field:WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            schemaIndex = 10,
        )
        public val alloc_gc_count: Long? = null,
        @field:WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            schemaIndex = 11,
        )
        public val mb_per_ms_of_gc: Double? = null,
        unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<GarbageCollectionAggregation, Nothing>(ADAPTER, unknownFields) {
        // Hidden from Kotlin like the other newBuilder overrides. Use copy instead.
        @Deprecated(
            message = "Shouldn't be used in Kotlin",
            level = DeprecationLevel.HIDDEN,
        )
        // Always throws. No builder exists, because Nothing is the builder type argument of
        // Message here.
        override fun newBuilder(): Nothing = throw
                AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

        // Checks unknownFields and then all twelve figures in tag order. Any single difference,
        // including null against 0, makes the instances unequal.
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is GarbageCollectionAggregation) return false
            // An aggregation decoded from bytes with extra unrecognised tags differs from one
            // built in code with the same figures, because the built one has empty unknownFields.
            if (unknownFields != other.unknownFields) return false
            if (total_gc_count != other.total_gc_count) return false
            if (num_of_processes_with_gc != other.num_of_processes_with_gc) return false
            if (num_of_threads_with_gc != other.num_of_threads_with_gc) return false
            if (avg_gc_duration != other.avg_gc_duration) return false
            if (avg_running_gc_duration != other.avg_running_gc_duration) return false
            if (full_gc_count != other.full_gc_count) return false
            if (collector_transition_gc_count != other.collector_transition_gc_count) return false
            if (young_gc_count != other.young_gc_count) return false
            if (native_alloc_gc_count != other.native_alloc_gc_count) return false
            if (explicit_gc_count != other.explicit_gc_count) return false
            if (alloc_gc_count != other.alloc_gc_count) return false
            // mb_per_ms_of_gc is the last Double compared. Like the other Double fields it uses
            // Kotlin's == on Double?.
            if (mb_per_ms_of_gc != other.mb_per_ms_of_gc) return false
            return true
        }

        // Folds unknownFields and the twelve fields with the multiplier 37 in the same order that
        // equals checks them, and caches the result in the inherited field.
        override fun hashCode(): Int {
            var result = hashCode
            if (result == 0) {
                // With unknownFields hash u and all twelve fields null the result is u·37¹², which
                // wraps around in Int arithmetic. Only the bit pattern matters for hashing.
                result = unknownFields.hashCode()
                result = result * 37 + (total_gc_count?.hashCode() ?: 0)
                result = result * 37 + (num_of_processes_with_gc?.hashCode() ?: 0)
                result = result * 37 + (num_of_threads_with_gc?.hashCode() ?: 0)
                result = result * 37 + (avg_gc_duration?.hashCode() ?: 0)
                result = result * 37 + (avg_running_gc_duration?.hashCode() ?: 0)
                result = result * 37 + (full_gc_count?.hashCode() ?: 0)
                result = result * 37 + (collector_transition_gc_count?.hashCode() ?: 0)
                result = result * 37 + (young_gc_count?.hashCode() ?: 0)
                result = result * 37 + (native_alloc_gc_count?.hashCode() ?: 0)
                result = result * 37 + (explicit_gc_count?.hashCode() ?: 0)
                result = result * 37 + (alloc_gc_count?.hashCode() ?: 0)
                // Each field's slot in the chain depends on its position. Reordering these lines
                // changes every hash value but keeps equal instances' hashes equal.
                result = result * 37 + (mb_per_ms_of_gc?.hashCode() ?: 0)
                hashCode = result
            }
            return result
        }

        // Prints only the non-null figures, in tag order. For example, total_gc_count 4 and
        // young_gc_count 3 give GarbageCollectionAggregation{total_gc_count=4, young_gc_count=3}.
        override fun toString(): String {
            val result = mutableListOf<String>()
            if (total_gc_count != null) result += """total_gc_count=$total_gc_count"""
            if (num_of_processes_with_gc != null)
                result += """num_of_processes_with_gc=$num_of_processes_with_gc"""
            if (num_of_threads_with_gc != null)
                result += """num_of_threads_with_gc=$num_of_threads_with_gc"""
            if (avg_gc_duration != null) result += """avg_gc_duration=$avg_gc_duration"""
            if (avg_running_gc_duration != null)
                result += """avg_running_gc_duration=$avg_running_gc_duration"""
            if (full_gc_count != null) result += """full_gc_count=$full_gc_count"""
            if (collector_transition_gc_count != null)
                result += """collector_transition_gc_count=$collector_transition_gc_count"""
            if (young_gc_count != null) result += """young_gc_count=$young_gc_count"""
            if (native_alloc_gc_count != null)
                result += """native_alloc_gc_count=$native_alloc_gc_count"""
            if (explicit_gc_count != null) result += """explicit_gc_count=$explicit_gc_count"""
            if (alloc_gc_count != null) result += """alloc_gc_count=$alloc_gc_count"""
            if (mb_per_ms_of_gc != null) result += """mb_per_ms_of_gc=$mb_per_ms_of_gc"""
            // With every field null this yields GarbageCollectionAggregation{}.
            return result.joinToString(prefix = "GarbageCollectionAggregation{", separator = ", ",
                    postfix = "}")
        }

        // Rebuilds through the constructor. Arguments left out keep this instance's values,
        // including unknownFields.
        public fun copy(
            total_gc_count: Long? = this.total_gc_count,
            num_of_processes_with_gc: Long? = this.num_of_processes_with_gc,
            num_of_threads_with_gc: Long? = this.num_of_threads_with_gc,
            avg_gc_duration: Double? = this.avg_gc_duration,
            avg_running_gc_duration: Double? = this.avg_running_gc_duration,
            full_gc_count: Long? = this.full_gc_count,
            collector_transition_gc_count: Long? = this.collector_transition_gc_count,
            young_gc_count: Long? = this.young_gc_count,
            native_alloc_gc_count: Long? = this.native_alloc_gc_count,
            explicit_gc_count: Long? = this.explicit_gc_count,
            alloc_gc_count: Long? = this.alloc_gc_count,
            mb_per_ms_of_gc: Double? = this.mb_per_ms_of_gc,
            unknownFields: ByteString = this.unknownFields,
        ): GarbageCollectionAggregation = GarbageCollectionAggregation(total_gc_count,
                num_of_processes_with_gc, num_of_threads_with_gc, avg_gc_duration,
                avg_running_gc_duration, full_gc_count, collector_transition_gc_count,
                young_gc_count, native_alloc_gc_count, explicit_gc_count, alloc_gc_count,
                mb_per_ms_of_gc, unknownFields)

        // Holds the adapter that the outer message uses for tags 8 and 9, and the serialization
        // constant.
        public companion object {
            @JvmField
            public val ADAPTER: ProtoAdapter<GarbageCollectionAggregation> = object :
                    ProtoAdapter<GarbageCollectionAggregation>(
                FieldEncoding.LENGTH_DELIMITED, 
                GarbageCollectionAggregation::class, 
                "type.googleapis.com/perfetto.protos.AndroidBootMetric.GarbageCollectionAggregation", 
                PROTO_2, 
                null, 
                "protos/perfetto/metrics/perfetto_merged_metrics.proto"
            ) {
                // Sums the sizes of the fields that encode writes plus the unknown bytes. For
                // example, total_gc_count = 5 alone adds 2 bytes (key and one varint byte), and
                // mb_per_ms_of_gc alone adds 9 (key and 8 fixed bytes). The outer message adds its
                // own key and length prefix around this total.
                override fun encodedSize(`value`: GarbageCollectionAggregation): Int {
                    // The unknown bytes are counted at their raw length, because they are written
                    // back verbatim.
                    var size = value.unknownFields.size
                    size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.total_gc_count)
                    size +=
                            ProtoAdapter.INT64.encodedSizeWithTag(2, value.num_of_processes_with_gc)
                    size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.num_of_threads_with_gc)
                    size += ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.avg_gc_duration)
                    size += ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.avg_running_gc_duration)
                    size += ProtoAdapter.INT64.encodedSizeWithTag(6, value.full_gc_count)
                    size +=
                            ProtoAdapter.INT64.encodedSizeWithTag(7, value.collector_transition_gc_count)
                    size += ProtoAdapter.INT64.encodedSizeWithTag(8, value.young_gc_count)
                    size += ProtoAdapter.INT64.encodedSizeWithTag(9, value.native_alloc_gc_count)
                    size += ProtoAdapter.INT64.encodedSizeWithTag(10, value.explicit_gc_count)
                    size += ProtoAdapter.INT64.encodedSizeWithTag(11, value.alloc_gc_count)
                    // Tags 1 to 12 all fit in one-byte keys, so no field here pays a two-byte key.
                    size += ProtoAdapter.DOUBLE.encodedSizeWithTag(12, value.mb_per_ms_of_gc)
                    return size
                }

                // Emits tags 1 to 12 in ascending order and then the unknown bytes. Any new field
                // must be added here, in encodedSize, in the reverse encode and in decode
                // together.
                override fun encode(writer: ProtoWriter,
                        `value`: GarbageCollectionAggregation): Unit {
                    ProtoAdapter.INT64.encodeWithTag(writer, 1, value.total_gc_count)
                    ProtoAdapter.INT64.encodeWithTag(writer, 2, value.num_of_processes_with_gc)
                    ProtoAdapter.INT64.encodeWithTag(writer, 3, value.num_of_threads_with_gc)
                    ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.avg_gc_duration)
                    ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.avg_running_gc_duration)
                    ProtoAdapter.INT64.encodeWithTag(writer, 6, value.full_gc_count)
                    ProtoAdapter.INT64.encodeWithTag(writer, 7, value.collector_transition_gc_count)
                    ProtoAdapter.INT64.encodeWithTag(writer, 8, value.young_gc_count)
                    ProtoAdapter.INT64.encodeWithTag(writer, 9, value.native_alloc_gc_count)
                    ProtoAdapter.INT64.encodeWithTag(writer, 10, value.explicit_gc_count)
                    ProtoAdapter.INT64.encodeWithTag(writer, 11, value.alloc_gc_count)
                    ProtoAdapter.DOUBLE.encodeWithTag(writer, 12, value.mb_per_ms_of_gc)
                    // The unknown bytes come last, so a decoder that knows more tags sees them
                    // after the known fields.
                    writer.writeBytes(value.unknownFields)
                }

                // The exact reverse of the forward overload, so a writer that fills its buffer
                // backward produces the forward byte order.
                override fun encode(writer: ReverseProtoWriter,
                        `value`: GarbageCollectionAggregation): Unit {
                    // First call here, last in the final bytes.
                    writer.writeBytes(value.unknownFields)
                    ProtoAdapter.DOUBLE.encodeWithTag(writer, 12, value.mb_per_ms_of_gc)
                    ProtoAdapter.INT64.encodeWithTag(writer, 11, value.alloc_gc_count)
                    ProtoAdapter.INT64.encodeWithTag(writer, 10, value.explicit_gc_count)
                    ProtoAdapter.INT64.encodeWithTag(writer, 9, value.native_alloc_gc_count)
                    ProtoAdapter.INT64.encodeWithTag(writer, 8, value.young_gc_count)
                    ProtoAdapter.INT64.encodeWithTag(writer, 7, value.collector_transition_gc_count)
                    ProtoAdapter.INT64.encodeWithTag(writer, 6, value.full_gc_count)
                    ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.avg_running_gc_duration)
                    ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.avg_gc_duration)
                    ProtoAdapter.INT64.encodeWithTag(writer, 3, value.num_of_threads_with_gc)
                    ProtoAdapter.INT64.encodeWithTag(writer, 2, value.num_of_processes_with_gc)
                    // Tag 1 is written last, so it ends up first in the output, matching the
                    // forward encode.
                    ProtoAdapter.INT64.encodeWithTag(writer, 1, value.total_gc_count)
                }

                // Starts all twelve locals at null, so a field missing from the input stays null.
                // The instance is built only once the message end is reached.
                override fun decode(reader: ProtoReader): GarbageCollectionAggregation {
                    var total_gc_count: Long? = null
                    var num_of_processes_with_gc: Long? = null
                    var num_of_threads_with_gc: Long? = null
                    var avg_gc_duration: Double? = null
                    var avg_running_gc_duration: Double? = null
                    var full_gc_count: Long? = null
                    var collector_transition_gc_count: Long? = null
                    var young_gc_count: Long? = null
                    var native_alloc_gc_count: Long? = null
                    var explicit_gc_count: Long? = null
                    var alloc_gc_count: Long? = null
                    var mb_per_ms_of_gc: Double? = null
                    // Each recognised tag assigns its local. Unrecognised tags are captured by
                    // readUnknownField into the returned bytes, and those bytes become
                    // unknownFields.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> total_gc_count = ProtoAdapter.INT64.decode(reader)
                            2 -> num_of_processes_with_gc = ProtoAdapter.INT64.decode(reader)
                            3 -> num_of_threads_with_gc = ProtoAdapter.INT64.decode(reader)
                            4 -> avg_gc_duration = ProtoAdapter.DOUBLE.decode(reader)
                            5 -> avg_running_gc_duration = ProtoAdapter.DOUBLE.decode(reader)
                            6 -> full_gc_count = ProtoAdapter.INT64.decode(reader)
                            7 -> collector_transition_gc_count = ProtoAdapter.INT64.decode(reader)
                            8 -> young_gc_count = ProtoAdapter.INT64.decode(reader)
                            9 -> native_alloc_gc_count = ProtoAdapter.INT64.decode(reader)
                            10 -> explicit_gc_count = ProtoAdapter.INT64.decode(reader)
                            11 -> alloc_gc_count = ProtoAdapter.INT64.decode(reader)
                            // Tag 12 is a DOUBLE read as 8 fixed bytes. Assigning again on a
                            // repeated tag keeps only the last value.
                            12 -> mb_per_ms_of_gc = ProtoAdapter.DOUBLE.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // Named arguments tie each local to its constructor parameter, so the argument
                    // order here does not matter.
                    return GarbageCollectionAggregation(
                        total_gc_count = total_gc_count,
                        num_of_processes_with_gc = num_of_processes_with_gc,
                        num_of_threads_with_gc = num_of_threads_with_gc,
                        avg_gc_duration = avg_gc_duration,
                        avg_running_gc_duration = avg_running_gc_duration,
                        full_gc_count = full_gc_count,
                        collector_transition_gc_count = collector_transition_gc_count,
                        young_gc_count = young_gc_count,
                        native_alloc_gc_count = native_alloc_gc_count,
                        explicit_gc_count = explicit_gc_count,
                        alloc_gc_count = alloc_gc_count,
                        mb_per_ms_of_gc = mb_per_ms_of_gc,
                        unknownFields = unknownFields
                    )
                }

                // Keeps all twelve figures and clears unknownFields. The outer redact calls this
                // for both full_trace_gc_aggregation and post_boot_gc_aggregation.
                override fun redact(`value`: GarbageCollectionAggregation):
                        GarbageCollectionAggregation = value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }

            // Serialization version constant, kept at 0L like the others in this file.
            private const val serialVersionUID: Long = 0L
        }
    }

    // Proto2 Message
    public class LauncherBreakdown(
        @field:WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            schemaIndex = 0,
        )
        public val cold_start_dur: Long? = null,
        unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<LauncherBreakdown, Nothing>(ADAPTER, unknownFields) {
        /**
         * Hidden from Kotlin, and throws when reached. copy is the way to change the single field.
         */
        @Deprecated(
            message = "Shouldn't be used in Kotlin",
            level = DeprecationLevel.HIDDEN,
        )
        /**
         * The AssertionError message mentions a javaInterop build. Builders are not available in
         * this form of the class.
         */
        override fun newBuilder(): Nothing = throw
                AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

        /**
         * Two breakdowns are equal when cold_start_dur and unknownFields both match.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is LauncherBreakdown) return false
            // A breakdown decoded with an unrecognised tag differs from
            // LauncherBreakdown(cold_start_dur) built in code with the same value.
            if (unknownFields != other.unknownFields) return false
            if (cold_start_dur != other.cold_start_dur) return false
            return true
        }

        /**
         * With unknownFields hash u and cold_start_dur = 5 the result is 37u + 5. With
         * cold_start_dur null it is 37u. The result is cached in the inherited field after the
         * first call.
         */
        override fun hashCode(): Int {
            var result = hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                result = result * 37 + (cold_start_dur?.hashCode() ?: 0)
                // The cache write happens only when the stored value was 0, so a breakdown whose
                // hash is exactly 0 recomputes it on every call.
                hashCode = result
            }
            return result
        }

        /**
         * Yields LauncherBreakdown{cold_start_dur=5} when the field is 5, and LauncherBreakdown{}
         * when it is null.
         */
        override fun toString(): String {
            val result = mutableListOf<String>()
            if (cold_start_dur != null) result += """cold_start_dur=$cold_start_dur"""
            return result.joinToString(prefix = "LauncherBreakdown{", separator = ", ", postfix =
                    "}")
        }

        /**
         * One-line copy over the single field and unknownFields. Redact passes ByteString.EMPTY
         * for the latter.
         */
        public fun copy(cold_start_dur: Long? = this.cold_start_dur, unknownFields: ByteString =
                this.unknownFields): LauncherBreakdown = LauncherBreakdown(cold_start_dur,
                unknownFields)

        /**
         * Holds the adapter for tag 5 of the outer message and the serialization constant.
         */
        public companion object {
            @JvmField
            public val ADAPTER: ProtoAdapter<LauncherBreakdown> = object :
                    ProtoAdapter<LauncherBreakdown>(
                FieldEncoding.LENGTH_DELIMITED, 
                LauncherBreakdown::class, 
                "type.googleapis.com/perfetto.protos.AndroidBootMetric.LauncherBreakdown", 
                PROTO_2, 
                null, 
                "protos/perfetto/metrics/perfetto_merged_metrics.proto"
            ) {
                // cold_start_dur = 5 gives 2 bytes: key byte 8 (tag 1 shifted left by 3, varint
                // wire type 0) plus one value byte. The outer message then adds a key and a length
                // byte, 4 bytes in all.
                override fun encodedSize(`value`: LauncherBreakdown): Int {
                    var size = value.unknownFields.size
                    size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.cold_start_dur)
                    return size
                }

                // Writes the single field and then the unknown bytes, in the order that
                // encodedSize counted them.
                override fun encode(writer: ProtoWriter, `value`: LauncherBreakdown): Unit {
                    ProtoAdapter.INT64.encodeWithTag(writer, 1, value.cold_start_dur)
                    writer.writeBytes(value.unknownFields)
                }

                // Reverse order of the forward overload: unknown bytes first here, so they end up
                // last.
                override fun encode(writer: ReverseProtoWriter, `value`: LauncherBreakdown): Unit {
                    writer.writeBytes(value.unknownFields)
                    ProtoAdapter.INT64.encodeWithTag(writer, 1, value.cold_start_dur)
                }

                // Reads the body tag by tag. An empty body gives LauncherBreakdown with a null
                // cold_start_dur and no unknown bytes.
                override fun decode(reader: ProtoReader): LauncherBreakdown {
                    var cold_start_dur: Long? = null
                    // Only tag 1 is recognised. Every other tag goes to readUnknownField and ends
                    // up in the returned unknownFields.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> cold_start_dur = ProtoAdapter.INT64.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // Built after the loop ends, so cold_start_dur holds the last tag 1 value
                    // seen.
                    return LauncherBreakdown(
                        cold_start_dur = cold_start_dur,
                        unknownFields = unknownFields
                    )
                }

                // Keeps cold_start_dur and drops any unknown bytes.
                override fun redact(`value`: LauncherBreakdown): LauncherBreakdown = value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }

            // Serialization version constant, 0L.
            private const val serialVersionUID: Long = 0L
        }
    }

    // Proto2 Message
    public class OomAdjDurationAggregation(
        @field:WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            schemaIndex = 0,
        )
        public val min_oom_adj_dur: Long? = null,
        @field:WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            schemaIndex = 1,
        )
        public val max_oom_adj_dur: Long? = null,
        @field:WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            schemaIndex = 2,
        )
        public val avg_oom_adj_dur: Double? = null,
        @field:WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            schemaIndex = 3,
        )
        public val oom_adj_event_count: Long? = null,
        @field:WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            schemaIndex = 4,
        )
        public val oom_adj_reason: String? = null,
        unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<OomAdjDurationAggregation, Nothing>(ADAPTER, unknownFields) {
        /**
         * Hidden from Kotlin like the other builder accessors. Use copy.
         */
        @Deprecated(
            message = "Shouldn't be used in Kotlin",
            level = DeprecationLevel.HIDDEN,
        )
        /**
         * Always throws AssertionError, because the builder type is Nothing.
         */
        override fun newBuilder(): Nothing = throw
                AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

        /**
         * Equality over five fields plus unknownFields. The oom_adj_reason strings compare by
         * String equality, so case and whitespace matter.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is OomAdjDurationAggregation) return false
            // Unknown bytes are compared before any field, so a difference there ends the check at
            // once.
            if (unknownFields != other.unknownFields) return false
            if (min_oom_adj_dur != other.min_oom_adj_dur) return false
            if (max_oom_adj_dur != other.max_oom_adj_dur) return false
            if (avg_oom_adj_dur != other.avg_oom_adj_dur) return false
            if (oom_adj_event_count != other.oom_adj_event_count) return false
            // Two null reasons match each other. A null reason never matches an empty string.
            if (oom_adj_reason != other.oom_adj_reason) return false
            return true
        }

        /**
         * Folds unknownFields and the five fields with the multiplier 37, in the order that equals
         * checks them, and caches the result.
         */
        override fun hashCode(): Int {
            var result = hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                result = result * 37 + (min_oom_adj_dur?.hashCode() ?: 0)
                result = result * 37 + (max_oom_adj_dur?.hashCode() ?: 0)
                result = result * 37 + (avg_oom_adj_dur?.hashCode() ?: 0)
                result = result * 37 + (oom_adj_event_count?.hashCode() ?: 0)
                // A null oom_adj_reason adds 0. A present one adds String.hashCode, so equal
                // strings always hash alike.
                result = result * 37 + (oom_adj_reason?.hashCode() ?: 0)
                hashCode = result
            }
            return result
        }

        /**
         * Prints the non-null fields in tag order. The reason string goes through sanitize, and
         * the numbers are printed directly.
         */
        override fun toString(): String {
            val result = mutableListOf<String>()
            if (min_oom_adj_dur != null) result += """min_oom_adj_dur=$min_oom_adj_dur"""
            if (max_oom_adj_dur != null) result += """max_oom_adj_dur=$max_oom_adj_dur"""
            if (avg_oom_adj_dur != null) result += """avg_oom_adj_dur=$avg_oom_adj_dur"""
            if (oom_adj_event_count != null) result += """oom_adj_event_count=$oom_adj_event_count"""
            // Only the string field is passed to sanitize. In this file, strings are the values
            // that go through sanitize before they are printed.
            if (oom_adj_reason != null) result += """oom_adj_reason=${sanitize(oom_adj_reason)}"""
            return result.joinToString(prefix = "OomAdjDurationAggregation{", separator = ", ",
                    postfix = "}")
        }

        /**
         * Rebuilds with any of the five fields or unknownFields replaced. Redact uses it to clear
         * the unknown bytes.
         */
        public fun copy(
            min_oom_adj_dur: Long? = this.min_oom_adj_dur,
            max_oom_adj_dur: Long? = this.max_oom_adj_dur,
            avg_oom_adj_dur: Double? = this.avg_oom_adj_dur,
            oom_adj_event_count: Long? = this.oom_adj_event_count,
            oom_adj_reason: String? = this.oom_adj_reason,
            unknownFields: ByteString = this.unknownFields,
        ): OomAdjDurationAggregation = OomAdjDurationAggregation(min_oom_adj_dur, max_oom_adj_dur,
                avg_oom_adj_dur, oom_adj_event_count, oom_adj_reason, unknownFields)

        /**
         * Holds the adapter that the outer message uses, through asRepeated, for tag 15.
         */
        public companion object {
            @JvmField
            public val ADAPTER: ProtoAdapter<OomAdjDurationAggregation> = object :
                    ProtoAdapter<OomAdjDurationAggregation>(
                FieldEncoding.LENGTH_DELIMITED, 
                OomAdjDurationAggregation::class, 
                "type.googleapis.com/perfetto.protos.AndroidBootMetric.OomAdjDurationAggregation", 
                PROTO_2, 
                null, 
                "protos/perfetto/metrics/perfetto_merged_metrics.proto"
            ) {
                // The string field costs a key byte, a length varint and its UTF-8 bytes. For
                // example, a three-character ASCII reason adds 1 + 1 + 3 = 5 bytes. The DOUBLE
                // average adds 9, and each INT64 adds its key plus its varint length.
                override fun encodedSize(`value`: OomAdjDurationAggregation): Int {
                    var size = value.unknownFields.size
                    size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.min_oom_adj_dur)
                    size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.max_oom_adj_dur)
                    size += ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.avg_oom_adj_dur)
                    size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.oom_adj_event_count)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.oom_adj_reason)
                    return size
                }

                // Emits tags 1 to 5 in order, then the unknown bytes.
                override fun encode(writer: ProtoWriter,
                        `value`: OomAdjDurationAggregation): Unit {
                    ProtoAdapter.INT64.encodeWithTag(writer, 1, value.min_oom_adj_dur)
                    ProtoAdapter.INT64.encodeWithTag(writer, 2, value.max_oom_adj_dur)
                    ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.avg_oom_adj_dur)
                    ProtoAdapter.INT64.encodeWithTag(writer, 4, value.oom_adj_event_count)
                    // The reason string is written with its length prefix. The byte count must
                    // agree with what encodedSize computed for tag 5.
                    ProtoAdapter.STRING.encodeWithTag(writer, 5, value.oom_adj_reason)
                    writer.writeBytes(value.unknownFields)
                }

                // Mirror of the forward overload. The string is written first here, so it lands
                // last among the known fields.
                override fun encode(writer: ReverseProtoWriter,
                        `value`: OomAdjDurationAggregation): Unit {
                    writer.writeBytes(value.unknownFields)
                    ProtoAdapter.STRING.encodeWithTag(writer, 5, value.oom_adj_reason)
                    ProtoAdapter.INT64.encodeWithTag(writer, 4, value.oom_adj_event_count)
                    ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.avg_oom_adj_dur)
                    ProtoAdapter.INT64.encodeWithTag(writer, 2, value.max_oom_adj_dur)
                    ProtoAdapter.INT64.encodeWithTag(writer, 1, value.min_oom_adj_dur)
                }

                // Reads the five fields. Any of them may be missing and stays null, so callers
                // cannot rely on min, max or avg being present.
                override fun decode(reader: ProtoReader): OomAdjDurationAggregation {
                    var min_oom_adj_dur: Long? = null
                    var max_oom_adj_dur: Long? = null
                    var avg_oom_adj_dur: Double? = null
                    var oom_adj_event_count: Long? = null
                    var oom_adj_reason: String? = null
                    // Unrecognised tags are collected into unknownFields and written back on the
                    // next encode.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> min_oom_adj_dur = ProtoAdapter.INT64.decode(reader)
                            2 -> max_oom_adj_dur = ProtoAdapter.INT64.decode(reader)
                            3 -> avg_oom_adj_dur = ProtoAdapter.DOUBLE.decode(reader)
                            4 -> oom_adj_event_count = ProtoAdapter.INT64.decode(reader)
                            // STRING decodes the length-prefixed UTF-8 payload of tag 5.
                            5 -> oom_adj_reason = ProtoAdapter.STRING.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // Constructed once, after all tags are read.
                    return OomAdjDurationAggregation(
                        min_oom_adj_dur = min_oom_adj_dur,
                        max_oom_adj_dur = max_oom_adj_dur,
                        avg_oom_adj_dur = avg_oom_adj_dur,
                        oom_adj_event_count = oom_adj_event_count,
                        oom_adj_reason = oom_adj_reason,
                        unknownFields = unknownFields
                    )
                }

                // Keeps every field, including oom_adj_reason, and clears only the unknown bytes.
                override fun redact(`value`: OomAdjDurationAggregation): OomAdjDurationAggregation =
                        value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }

            // Serialization version constant, 0L.
            private const val serialVersionUID: Long = 0L
        }
    }

    // Proto2 Message
    public class OomAdjBucketDurationAggregation(
        @field:WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            schemaIndex = 0,
        )
        public val name: String? = null,
        @field:WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            schemaIndex = 1,
        )
        public val bucket: String? = null,
        @field:WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            schemaIndex = 2,
        )
        public val total_dur: Long? = null,
        unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<OomAdjBucketDurationAggregation, Nothing>(ADAPTER, unknownFields) {
        /**
         * Hidden from Kotlin. The override exists only because Message declares newBuilder.
         */
        @Deprecated(
            message = "Shouldn't be used in Kotlin",
            level = DeprecationLevel.HIDDEN,
        )
        /**
         * Always throws. copy replaces name, bucket or total_dur.
         */
        override fun newBuilder(): Nothing = throw
                AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

        /**
         * Equal when name, bucket, total_dur and unknownFields all match. The two strings compare
         * by String equality.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is OomAdjBucketDurationAggregation) return false
            // Unknown bytes take part, so entries decoded from different schema versions can
            // differ even with identical values.
            if (unknownFields != other.unknownFields) return false
            if (name != other.name) return false
            if (bucket != other.bucket) return false
            if (total_dur != other.total_dur) return false
            return true
        }

        /**
         * With unknownFields hash u, the result is ((37u + hash(name))·37 + hash(bucket))·37 +
         * hash(total_dur), where each null counts as 0. It is cached after the first call.
         */
        override fun hashCode(): Int {
            var result = hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                result = result * 37 + (name?.hashCode() ?: 0)
                result = result * 37 + (bucket?.hashCode() ?: 0)
                result = result * 37 + (total_dur?.hashCode() ?: 0)
                // The cached value is reused by every later call, because the fields are
                // read-only.
                hashCode = result
            }
            return result
        }

        /**
         * Both strings go through sanitize, and total_dur prints directly. For example, with name
         * and bucket null and total_dur 40 the output is
         * OomAdjBucketDurationAggregation{total_dur=40}.
         */
        override fun toString(): String {
            val result = mutableListOf<String>()
            if (name != null) result += """name=${sanitize(name)}"""
            if (bucket != null) result += """bucket=${sanitize(bucket)}"""
            if (total_dur != null) result += """total_dur=$total_dur"""
            return result.joinToString(prefix = "OomAdjBucketDurationAggregation{", separator = ", ",
                    postfix = "}")
        }

        /**
         * Rebuilds through the constructor. Omitted arguments keep the current values.
         */
        public fun copy(
            name: String? = this.name,
            bucket: String? = this.bucket,
            total_dur: Long? = this.total_dur,
            unknownFields: ByteString = this.unknownFields,
        ): OomAdjBucketDurationAggregation = OomAdjBucketDurationAggregation(name, bucket, total_dur,
                unknownFields)

        /**
         * Holds the adapter that the outer message uses, through asRepeated, for tags 13 and 14.
         */
        public companion object {
            @JvmField
            public val ADAPTER: ProtoAdapter<OomAdjBucketDurationAggregation> = object :
                    ProtoAdapter<OomAdjBucketDurationAggregation>(
                FieldEncoding.LENGTH_DELIMITED, 
                OomAdjBucketDurationAggregation::class, 
                "type.googleapis.com/perfetto.protos.AndroidBootMetric.OomAdjBucketDurationAggregation", 
                PROTO_2, 
                null, 
                "protos/perfetto/metrics/perfetto_merged_metrics.proto"
            ) {
                // Two string fields and one INT64. A name of 4 ASCII characters costs 1 key + 1
                // length + 4 = 6 bytes, and total_dur = 40 costs 2.
                override fun encodedSize(`value`: OomAdjBucketDurationAggregation): Int {
                    var size = value.unknownFields.size
                    size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.bucket)
                    size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.total_dur)
                    return size
                }

                // Writes name, bucket and total_dur in tag order, then the unknown bytes.
                override fun encode(writer: ProtoWriter,
                        `value`: OomAdjBucketDurationAggregation): Unit {
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.bucket)
                    ProtoAdapter.INT64.encodeWithTag(writer, 3, value.total_dur)
                    writer.writeBytes(value.unknownFields)
                }

                // Reverse of the forward overload, so the final bytes put name first and the
                // unknown bytes last.
                override fun encode(writer: ReverseProtoWriter,
                        `value`: OomAdjBucketDurationAggregation): Unit {
                    writer.writeBytes(value.unknownFields)
                    ProtoAdapter.INT64.encodeWithTag(writer, 3, value.total_dur)
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.bucket)
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
                }

                // Fills the three locals from tags 1 to 3. A missing tag leaves its field null.
                override fun decode(reader: ProtoReader): OomAdjBucketDurationAggregation {
                    var name: String? = null
                    var bucket: String? = null
                    var total_dur: Long? = null
                    // Any tag other than 1, 2 or 3 is kept verbatim in unknownFields.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> name = ProtoAdapter.STRING.decode(reader)
                            2 -> bucket = ProtoAdapter.STRING.decode(reader)
                            // total_dur is read as a varint Long. Negative values read back as
                            // negative Longs.
                            3 -> total_dur = ProtoAdapter.INT64.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // Built after the loop, with each field holding its last value seen.
                    return OomAdjBucketDurationAggregation(
                        name = name,
                        bucket = bucket,
                        total_dur = total_dur,
                        unknownFields = unknownFields
                    )
                }

                // Keeps all three fields and clears the unknown bytes.
                override fun redact(`value`: OomAdjBucketDurationAggregation):
                        OomAdjBucketDurationAggregation = value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }

            // Serialization version constant, 0L.
            private const val serialVersionUID: Long = 0L
        }
    }

    // Proto2 Message
    public class OomAdjusterTransitionCounts(
        @field:WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            schemaIndex = 0,
        )
        public val name: String? = null,
        @field:WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            schemaIndex = 1,
        )
        public val src_bucket: String? = null,
        @field:WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            schemaIndex = 2,
        )
        public val dest_bucket: String? = null,
        @field:WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            schemaIndex = 3,
        )
        public val count: Long? = null,
        unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<OomAdjusterTransitionCounts, Nothing>(ADAPTER, unknownFields) {
        /**
         * Hidden from Kotlin, and throws if reached. Use copy to change name, the bucket fields or
         * count.
         */
        @Deprecated(
            message = "Shouldn't be used in Kotlin",
            level = DeprecationLevel.HIDDEN,
        )
        /**
         * Always throws, because no builder exists for this type.
         */
        override fun newBuilder(): Nothing = throw
                AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

        /**
         * Equal only when name, src_bucket, dest_bucket, count and unknownFields all match.
         * Swapping src_bucket and dest_bucket therefore gives an unequal instance.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is OomAdjusterTransitionCounts) return false
            // Compared first, so two entries from bytes with different unrecognised tags differ at
            // once.
            if (unknownFields != other.unknownFields) return false
            if (name != other.name) return false
            if (src_bucket != other.src_bucket) return false
            if (dest_bucket != other.dest_bucket) return false
            if (count != other.count) return false
            return true
        }

        /**
         * Because each field sits at a different power of 37, swapping the src_bucket and
         * dest_bucket strings generally changes the hash as well, just as it changes equality.
         */
        override fun hashCode(): Int {
            var result = hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                result = result * 37 + (name?.hashCode() ?: 0)
                result = result * 37 + (src_bucket?.hashCode() ?: 0)
                result = result * 37 + (dest_bucket?.hashCode() ?: 0)
                result = result * 37 + (count?.hashCode() ?: 0)
                // Stores the hash in the inherited cache. A hash of exactly 0 is recomputed on
                // each call.
                hashCode = result
            }
            return result
        }

        /**
         * All three strings go through sanitize, and count prints as a plain number. The parts
         * appear in tag order.
         */
        override fun toString(): String {
            val result = mutableListOf<String>()
            if (name != null) result += """name=${sanitize(name)}"""
            if (src_bucket != null) result += """src_bucket=${sanitize(src_bucket)}"""
            if (dest_bucket != null) result += """dest_bucket=${sanitize(dest_bucket)}"""
            if (count != null) result += """count=$count"""
            return result.joinToString(prefix = "OomAdjusterTransitionCounts{", separator = ", ",
                    postfix = "}")
        }

        /**
         * Rebuilds through the constructor with any of the four fields or unknownFields replaced.
         */
        public fun copy(
            name: String? = this.name,
            src_bucket: String? = this.src_bucket,
            dest_bucket: String? = this.dest_bucket,
            count: Long? = this.count,
            unknownFields: ByteString = this.unknownFields,
        ): OomAdjusterTransitionCounts = OomAdjusterTransitionCounts(name, src_bucket, dest_bucket,
                count, unknownFields)

        /**
         * Holds the adapter that the outer message uses, through asRepeated, for tags 10, 11 and
         * 12.
         */
        public companion object {
            @JvmField
            public val ADAPTER: ProtoAdapter<OomAdjusterTransitionCounts> = object :
                    ProtoAdapter<OomAdjusterTransitionCounts>(
                FieldEncoding.LENGTH_DELIMITED, 
                OomAdjusterTransitionCounts::class, 
                "type.googleapis.com/perfetto.protos.AndroidBootMetric.OomAdjusterTransitionCounts", 
                PROTO_2, 
                null, 
                "protos/perfetto/metrics/perfetto_merged_metrics.proto"
            ) {
                // Three length-prefixed strings and one varint. For example, name "a", src_bucket
                // "b", dest_bucket "c" and count 1 cost 3 + 3 + 3 + 2 = 11 bytes, plus any unknown
                // bytes.
                override fun encodedSize(`value`: OomAdjusterTransitionCounts): Int {
                    var size = value.unknownFields.size
                    size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.src_bucket)
                    size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.dest_bucket)
                    size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.count)
                    return size
                }

                // Writes tags 1 to 4 in order, then the unknown bytes.
                override fun encode(writer: ProtoWriter,
                        `value`: OomAdjusterTransitionCounts): Unit {
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.src_bucket)
                    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.dest_bucket)
                    ProtoAdapter.INT64.encodeWithTag(writer, 4, value.count)
                    writer.writeBytes(value.unknownFields)
                }

                // The exact reverse of the forward overload, so that a back-to-front writer
                // produces the same bytes.
                override fun encode(writer: ReverseProtoWriter,
                        `value`: OomAdjusterTransitionCounts): Unit {
                    writer.writeBytes(value.unknownFields)
                    ProtoAdapter.INT64.encodeWithTag(writer, 4, value.count)
                    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.dest_bucket)
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.src_bucket)
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
                }

                // Fills the four locals from tags 1 to 4. A repeated tag keeps only its last
                // value.
                override fun decode(reader: ProtoReader): OomAdjusterTransitionCounts {
                    var name: String? = null
                    var src_bucket: String? = null
                    var dest_bucket: String? = null
                    var count: Long? = null
                    // Unrecognised tags fall to readUnknownField, and their bytes come back as
                    // unknownFields.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> name = ProtoAdapter.STRING.decode(reader)
                            2 -> src_bucket = ProtoAdapter.STRING.decode(reader)
                            3 -> dest_bucket = ProtoAdapter.STRING.decode(reader)
                            // count is read as a varint Long for tag 4.
                            4 -> count = ProtoAdapter.INT64.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // Built after the loop. Every missing field is null.
                    return OomAdjusterTransitionCounts(
                        name = name,
                        src_bucket = src_bucket,
                        dest_bucket = dest_bucket,
                        count = count,
                        unknownFields = unknownFields
                    )
                }

                // Keeps all fields and clears the unknown bytes. The outer redact applies it to
                // each element of the three transition-count lists.
                override fun redact(`value`: OomAdjusterTransitionCounts):
                        OomAdjusterTransitionCounts = value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }

            // Serialization version constant, 0L.
            private const val serialVersionUID: Long = 0L
        }
    }

    // Proto2 Message
    public class BroadcastCountAggregation(
        @field:WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            schemaIndex = 0,
        )
        public val name: String? = null,
        @field:WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            schemaIndex = 1,
        )
        public val count: Long? = null,
        unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<BroadcastCountAggregation, Nothing>(ADAPTER, unknownFields) {
        /**
         * Hidden from Kotlin. copy is the way to produce a changed BroadcastCountAggregation.
         */
        @Deprecated(
            message = "Shouldn't be used in Kotlin",
            level = DeprecationLevel.HIDDEN,
        )
        /**
         * Always throws AssertionError, because the builder type is Nothing.
         */
        override fun newBuilder(): Nothing = throw
                AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

        /**
         * Equal when name, count and unknownFields match.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is BroadcastCountAggregation) return false
            // Unknown bytes are compared before name and count.
            if (unknownFields != other.unknownFields) return false
            if (name != other.name) return false
            if (count != other.count) return false
            return true
        }

        /**
         * With unknownFields hash u, name null and count 7, the result is (37u)·37 + 7 = 1369u +
         * 7. It is cached after the first call.
         */
        override fun hashCode(): Int {
            var result = hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                result = result * 37 + (name?.hashCode() ?: 0)
                result = result * 37 + (count?.hashCode() ?: 0)
                // Writes the cache once. Later calls return it through the check above.
                hashCode = result
            }
            return result
        }

        /**
         * name goes through sanitize, and count prints directly. With name null and count 7 the
         * output is BroadcastCountAggregation{count=7}.
         */
        override fun toString(): String {
            val result = mutableListOf<String>()
            if (name != null) result += """name=${sanitize(name)}"""
            if (count != null) result += """count=$count"""
            return result.joinToString(prefix = "BroadcastCountAggregation{", separator = ", ",
                    postfix = "}")
        }

        /**
         * Rebuilds through the constructor. Redact passes only unknownFields.
         */
        public fun copy(
            name: String? = this.name,
            count: Long? = this.count,
            unknownFields: ByteString = this.unknownFields,
        ): BroadcastCountAggregation = BroadcastCountAggregation(name, count, unknownFields)

        /**
         * Holds the adapter that the outer message uses, through asRepeated, for tags 16 and 17.
         */
        public companion object {
            @JvmField
            public val ADAPTER: ProtoAdapter<BroadcastCountAggregation> = object :
                    ProtoAdapter<BroadcastCountAggregation>(
                FieldEncoding.LENGTH_DELIMITED, 
                BroadcastCountAggregation::class, 
                "type.googleapis.com/perfetto.protos.AndroidBootMetric.BroadcastCountAggregation", 
                PROTO_2, 
                null, 
                "protos/perfetto/metrics/perfetto_merged_metrics.proto"
            ) {
                // Standard protobuf sizes: name as key, length and bytes, and count as key and
                // varint. count = 7 with name null gives 2 bytes.
                override fun encodedSize(`value`: BroadcastCountAggregation): Int {
                    var size = value.unknownFields.size
                    size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
                    size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.count)
                    return size
                }

                // Writes name, then count, then the unknown bytes.
                override fun encode(writer: ProtoWriter, `value`: BroadcastCountAggregation): Unit {
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
                    ProtoAdapter.INT64.encodeWithTag(writer, 2, value.count)
                    writer.writeBytes(value.unknownFields)
                }

                // Reverse order of the forward overload, so the final layout is the same.
                override fun encode(writer: ReverseProtoWriter,
                        `value`: BroadcastCountAggregation): Unit {
                    writer.writeBytes(value.unknownFields)
                    ProtoAdapter.INT64.encodeWithTag(writer, 2, value.count)
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
                }

                // Reads tags 1 and 2. Anything else is kept as unknown bytes.
                override fun decode(reader: ProtoReader): BroadcastCountAggregation {
                    var name: String? = null
                    var count: Long? = null
                    // The lambda assigns the two locals. forEachTag's return value becomes
                    // unknownFields.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> name = ProtoAdapter.STRING.decode(reader)
                            2 -> count = ProtoAdapter.INT64.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // Built after the loop. Absent fields are null.
                    return BroadcastCountAggregation(
                        name = name,
                        count = count,
                        unknownFields = unknownFields
                    )
                }

                // Keeps name and count and clears the unknown bytes.
                override fun redact(`value`: BroadcastCountAggregation): BroadcastCountAggregation =
                        value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }

            // Serialization version constant, 0L.
            private const val serialVersionUID: Long = 0L
        }
    }

    // Proto2 Message
    public class BroadcastDurationAggregation(
        @field:WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            schemaIndex = 0,
        )
        public val name: String? = null,
        @field:WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            schemaIndex = 1,
        )
        public val avg_duration: Double? = null,
        @field:WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            schemaIndex = 2,
        )
        public val max_duration: Long? = null,
        @field:WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            schemaIndex = 3,
        )
        public val sum_duration: Long? = null,
        unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<BroadcastDurationAggregation, Nothing>(ADAPTER, unknownFields) {
        /**
         * Hidden from Kotlin, and throws if reached.
         */
        @Deprecated(
            message = "Shouldn't be used in Kotlin",
            level = DeprecationLevel.HIDDEN,
        )
        /**
         * No builder exists. copy replaces name or any of the duration figures.
         */
        override fun newBuilder(): Nothing = throw
                AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

        /**
         * Equal when name, the three durations and unknownFields all match.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is BroadcastDurationAggregation) return false
            // Unknown bytes take part in equality, as in every type in this file.
            if (unknownFields != other.unknownFields) return false
            if (name != other.name) return false
            if (avg_duration != other.avg_duration) return false
            if (max_duration != other.max_duration) return false
            if (sum_duration != other.sum_duration) return false
            return true
        }

        /**
         * Folds unknownFields, name, avg_duration, max_duration and sum_duration with the
         * multiplier 37. With unknownFields hash u and only max_duration = 9 set, the result is
         * ((37u·37) + 9)·37 = 50653u + 333.
         */
        override fun hashCode(): Int {
            var result = hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                result = result * 37 + (name?.hashCode() ?: 0)
                result = result * 37 + (avg_duration?.hashCode() ?: 0)
                result = result * 37 + (max_duration?.hashCode() ?: 0)
                result = result * 37 + (sum_duration?.hashCode() ?: 0)
                // Caches the result in the inherited field.
                hashCode = result
            }
            return result
        }

        /**
         * name goes through sanitize. The Double avg_duration prints through Kotlin's Double
         * string form, for example 2.5, and the Longs print as integers.
         */
        override fun toString(): String {
            val result = mutableListOf<String>()
            if (name != null) result += """name=${sanitize(name)}"""
            if (avg_duration != null) result += """avg_duration=$avg_duration"""
            if (max_duration != null) result += """max_duration=$max_duration"""
            if (sum_duration != null) result += """sum_duration=$sum_duration"""
            return result.joinToString(prefix = "BroadcastDurationAggregation{", separator = ", ",
                    postfix = "}")
        }

        /**
         * Rebuilds with any field replaced. Omitted arguments keep the current values.
         */
        public fun copy(
            name: String? = this.name,
            avg_duration: Double? = this.avg_duration,
            max_duration: Long? = this.max_duration,
            sum_duration: Long? = this.sum_duration,
            unknownFields: ByteString = this.unknownFields,
        ): BroadcastDurationAggregation = BroadcastDurationAggregation(name, avg_duration,
                max_duration, sum_duration, unknownFields)

        /**
         * Holds the adapter that the outer message uses, through asRepeated, for tags 18 and 19.
         */
        public companion object {
            @JvmField
            public val ADAPTER: ProtoAdapter<BroadcastDurationAggregation> = object :
                    ProtoAdapter<BroadcastDurationAggregation>(
                FieldEncoding.LENGTH_DELIMITED, 
                BroadcastDurationAggregation::class, 
                "type.googleapis.com/perfetto.protos.AndroidBootMetric.BroadcastDurationAggregation", 
                PROTO_2, 
                null, 
                "protos/perfetto/metrics/perfetto_merged_metrics.proto"
            ) {
                // avg_duration always takes 9 bytes when present (key and 8 fixed bytes).
                // max_duration and sum_duration take a key byte plus a varint of 1 to 10 bytes.
                override fun encodedSize(`value`: BroadcastDurationAggregation): Int {
                    var size = value.unknownFields.size
                    size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
                    size += ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.avg_duration)
                    size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.max_duration)
                    size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.sum_duration)
                    return size
                }

                // Writes tags 1 to 4 in order, then the unknown bytes.
                override fun encode(writer: ProtoWriter,
                        `value`: BroadcastDurationAggregation): Unit {
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
                    ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.avg_duration)
                    ProtoAdapter.INT64.encodeWithTag(writer, 3, value.max_duration)
                    ProtoAdapter.INT64.encodeWithTag(writer, 4, value.sum_duration)
                    writer.writeBytes(value.unknownFields)
                }

                // Reverse of the forward overload. sum_duration comes first here and ends up last
                // among the known fields.
                override fun encode(writer: ReverseProtoWriter,
                        `value`: BroadcastDurationAggregation): Unit {
                    writer.writeBytes(value.unknownFields)
                    ProtoAdapter.INT64.encodeWithTag(writer, 4, value.sum_duration)
                    ProtoAdapter.INT64.encodeWithTag(writer, 3, value.max_duration)
                    ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.avg_duration)
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
                }

                // Reads the four fields. A body with none of them still decodes, with every field
                // null.
                override fun decode(reader: ProtoReader): BroadcastDurationAggregation {
                    var name: String? = null
                    var avg_duration: Double? = null
                    var max_duration: Long? = null
                    var sum_duration: Long? = null
                    // Unrecognised tags are kept as unknown bytes and written back on encode.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> name = ProtoAdapter.STRING.decode(reader)
                            // DOUBLE reads 8 fixed bytes for tag 2.
                            2 -> avg_duration = ProtoAdapter.DOUBLE.decode(reader)
                            3 -> max_duration = ProtoAdapter.INT64.decode(reader)
                            4 -> sum_duration = ProtoAdapter.INT64.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // Built after all tags are read.
                    return BroadcastDurationAggregation(
                        name = name,
                        avg_duration = avg_duration,
                        max_duration = max_duration,
                        sum_duration = sum_duration,
                        unknownFields = unknownFields
                    )
                }

                // Keeps all four fields and clears the unknown bytes.
                override fun redact(`value`: BroadcastDurationAggregation):
                        BroadcastDurationAggregation = value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }

            // Serialization version constant, 0L.
            private const val serialVersionUID: Long = 0L
        }
    }

    // Companion of the outer message. Its ADAPTER ties the nineteen fields to their tags and
    // delegates each nested value to that type's own ADAPTER.
    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<AndroidBootMetric> = object : ProtoAdapter<AndroidBootMetric>(
            FieldEncoding.LENGTH_DELIMITED, 
            AndroidBootMetric::class, 
            "type.googleapis.com/perfetto.protos.AndroidBootMetric", 
            PROTO_2, 
            null, 
            "protos/perfetto/metrics/perfetto_merged_metrics.proto"
        ) {
            // Must match encode byte for byte. Each nested message is counted by its own adapter,
            // which adds the key and length prefix around that message's own size. For example,
            // launcher_breakdown holding cold_start_dur = 5 adds 1 key + 1 length + 2 body = 4
            // bytes.
            override fun encodedSize(`value`: AndroidBootMetric): Int {
                // Starts from the unknown bytes, which encode appends after all known fields.
                var size = value.unknownFields.size
                // ProcessStateDurations is sized by its own ADAPTER. The four
                // ProcessStateDurations fields differ only by tag, 1 to 4.
                size += ProcessStateDurations.ADAPTER.encodedSizeWithTag(1,
                        value.system_server_durations)
                size += ProcessStateDurations.ADAPTER.encodedSizeWithTag(2,
                        value.systemui_durations)
                size += ProcessStateDurations.ADAPTER.encodedSizeWithTag(3,
                        value.launcher_durations)
                size += ProcessStateDurations.ADAPTER.encodedSizeWithTag(4, value.gms_durations)
                // Tag 5 uses LauncherBreakdown.ADAPTER, so a change to that type's sizing changes
                // this total automatically.
                size += LauncherBreakdown.ADAPTER.encodedSizeWithTag(5, value.launcher_breakdown)
                // Tags 6 and 7 share ProcessStartAggregation.ADAPTER. Only the tag tells the
                // full-trace aggregation from the post-boot one.
                size += ProcessStartAggregation.ADAPTER.encodedSizeWithTag(6,
                        value.full_trace_process_start_aggregation)
                size += ProcessStartAggregation.ADAPTER.encodedSizeWithTag(7,
                        value.post_boot_process_start_aggregation)
                size += GarbageCollectionAggregation.ADAPTER.encodedSizeWithTag(8,
                        value.full_trace_gc_aggregation)
                size += GarbageCollectionAggregation.ADAPTER.encodedSizeWithTag(9,
                        value.post_boot_gc_aggregation)
                // asRepeated turns the element adapter into one for the whole list. Each element
                // becomes its own tagged, length-prefixed record, and an empty list adds 0.
                size += OomAdjusterTransitionCounts.ADAPTER.asRepeated().encodedSizeWithTag(10,
                        value.post_boot_oom_adjuster_transition_counts_global)
                size += OomAdjusterTransitionCounts.ADAPTER.asRepeated().encodedSizeWithTag(11,
                        value.post_boot_oom_adjuster_transition_counts_by_process)
                size += OomAdjusterTransitionCounts.ADAPTER.asRepeated().encodedSizeWithTag(12,
                        value.post_boot_oom_adjuster_transition_counts_by_oom_adj_reason)
                size += OomAdjBucketDurationAggregation.ADAPTER.asRepeated().encodedSizeWithTag(13,
                        value.post_boot_oom_adj_bucket_duration_agg_global)
                size += OomAdjBucketDurationAggregation.ADAPTER.asRepeated().encodedSizeWithTag(14,
                        value.post_boot_oom_adj_bucket_duration_agg_by_process)
                size += OomAdjDurationAggregation.ADAPTER.asRepeated().encodedSizeWithTag(15,
                        value.post_boot_oom_adj_duration_agg)
                // Tag 16 needs a two-byte key, because 16 shifted left by 3 is 128, which no
                // longer fits in one varint byte. A BroadcastCountAggregation whose own body is 2
                // bytes therefore costs 2 + 1 + 2 = 5 bytes here.
                size += BroadcastCountAggregation.ADAPTER.asRepeated().encodedSizeWithTag(16,
                        value.post_boot_broadcast_process_count_by_intent)
                size += BroadcastCountAggregation.ADAPTER.asRepeated().encodedSizeWithTag(17,
                        value.post_boot_broadcast_count_by_process)
                size += BroadcastDurationAggregation.ADAPTER.asRepeated().encodedSizeWithTag(18,
                        value.post_boot_brodcast_duration_agg_by_intent)
                size += BroadcastDurationAggregation.ADAPTER.asRepeated().encodedSizeWithTag(19,
                        value.post_boot_brodcast_duration_agg_by_process)
                // The total excludes any outer key or length. Callers that embed this message add
                // those themselves.
                return size
            }

            // Writes tags 1 to 19 in ascending order, then the unknown bytes. The sequence must
            // match encodedSize, the reverse overload and decode whenever a field is added or
            // retagged.
            override fun encode(writer: ProtoWriter, `value`: AndroidBootMetric): Unit {
                // Nested encoding is delegated to ProcessStateDurations.ADAPTER with tag 1.
                ProcessStateDurations.ADAPTER.encodeWithTag(writer, 1, value.system_server_durations)
                ProcessStateDurations.ADAPTER.encodeWithTag(writer, 2, value.systemui_durations)
                ProcessStateDurations.ADAPTER.encodeWithTag(writer, 3, value.launcher_durations)
                ProcessStateDurations.ADAPTER.encodeWithTag(writer, 4, value.gms_durations)
                LauncherBreakdown.ADAPTER.encodeWithTag(writer, 5, value.launcher_breakdown)
                ProcessStartAggregation.ADAPTER.encodeWithTag(writer, 6,
                        value.full_trace_process_start_aggregation)
                ProcessStartAggregation.ADAPTER.encodeWithTag(writer, 7,
                        value.post_boot_process_start_aggregation)
                GarbageCollectionAggregation.ADAPTER.encodeWithTag(writer, 8,
                        value.full_trace_gc_aggregation)
                GarbageCollectionAggregation.ADAPTER.encodeWithTag(writer, 9,
                        value.post_boot_gc_aggregation)
                // Lists are written element by element under the same tag, so a reader meets tag
                // 10 once for each entry.
                OomAdjusterTransitionCounts.ADAPTER.asRepeated().encodeWithTag(writer, 10,
                        value.post_boot_oom_adjuster_transition_counts_global)
                OomAdjusterTransitionCounts.ADAPTER.asRepeated().encodeWithTag(writer, 11,
                        value.post_boot_oom_adjuster_transition_counts_by_process)
                OomAdjusterTransitionCounts.ADAPTER.asRepeated().encodeWithTag(writer, 12,
                        value.post_boot_oom_adjuster_transition_counts_by_oom_adj_reason)
                OomAdjBucketDurationAggregation.ADAPTER.asRepeated().encodeWithTag(writer, 13,
                        value.post_boot_oom_adj_bucket_duration_agg_global)
                OomAdjBucketDurationAggregation.ADAPTER.asRepeated().encodeWithTag(writer, 14,
                        value.post_boot_oom_adj_bucket_duration_agg_by_process)
                OomAdjDurationAggregation.ADAPTER.asRepeated().encodeWithTag(writer, 15,
                        value.post_boot_oom_adj_duration_agg)
                BroadcastCountAggregation.ADAPTER.asRepeated().encodeWithTag(writer, 16,
                        value.post_boot_broadcast_process_count_by_intent)
                BroadcastCountAggregation.ADAPTER.asRepeated().encodeWithTag(writer, 17,
                        value.post_boot_broadcast_count_by_process)
                BroadcastDurationAggregation.ADAPTER.asRepeated().encodeWithTag(writer, 18,
                        value.post_boot_brodcast_duration_agg_by_intent)
                BroadcastDurationAggregation.ADAPTER.asRepeated().encodeWithTag(writer, 19,
                        value.post_boot_brodcast_duration_agg_by_process)
                // The unknown bytes go after every known field, which keeps the bytes that decode
                // gathered next to each other when they are written back.
                writer.writeBytes(value.unknownFields)
            }

            // Calls the same adapters in the reverse order of the forward overload. Because the
            // writer fills its buffer from the back, the final bytes put tag 1 first and the
            // unknown bytes last, as the forward encode does.
            override fun encode(writer: ReverseProtoWriter, `value`: AndroidBootMetric): Unit {
                // Written first, so it lands at the very end of the output.
                writer.writeBytes(value.unknownFields)
                // Tag 19 comes first among the fields here, because it must end up after tag 18 in
                // the final bytes.
                BroadcastDurationAggregation.ADAPTER.asRepeated().encodeWithTag(writer, 19,
                        value.post_boot_brodcast_duration_agg_by_process)
                BroadcastDurationAggregation.ADAPTER.asRepeated().encodeWithTag(writer, 18,
                        value.post_boot_brodcast_duration_agg_by_intent)
                BroadcastCountAggregation.ADAPTER.asRepeated().encodeWithTag(writer, 17,
                        value.post_boot_broadcast_count_by_process)
                BroadcastCountAggregation.ADAPTER.asRepeated().encodeWithTag(writer, 16,
                        value.post_boot_broadcast_process_count_by_intent)
                OomAdjDurationAggregation.ADAPTER.asRepeated().encodeWithTag(writer, 15,
                        value.post_boot_oom_adj_duration_agg)
                OomAdjBucketDurationAggregation.ADAPTER.asRepeated().encodeWithTag(writer, 14,
                        value.post_boot_oom_adj_bucket_duration_agg_by_process)
                OomAdjBucketDurationAggregation.ADAPTER.asRepeated().encodeWithTag(writer, 13,
                        value.post_boot_oom_adj_bucket_duration_agg_global)
                OomAdjusterTransitionCounts.ADAPTER.asRepeated().encodeWithTag(writer, 12,
                        value.post_boot_oom_adjuster_transition_counts_by_oom_adj_reason)
                OomAdjusterTransitionCounts.ADAPTER.asRepeated().encodeWithTag(writer, 11,
                        value.post_boot_oom_adjuster_transition_counts_by_process)
                OomAdjusterTransitionCounts.ADAPTER.asRepeated().encodeWithTag(writer, 10,
                        value.post_boot_oom_adjuster_transition_counts_global)
                GarbageCollectionAggregation.ADAPTER.encodeWithTag(writer, 9,
                        value.post_boot_gc_aggregation)
                GarbageCollectionAggregation.ADAPTER.encodeWithTag(writer, 8,
                        value.full_trace_gc_aggregation)
                ProcessStartAggregation.ADAPTER.encodeWithTag(writer, 7,
                        value.post_boot_process_start_aggregation)
                ProcessStartAggregation.ADAPTER.encodeWithTag(writer, 6,
                        value.full_trace_process_start_aggregation)
                LauncherBreakdown.ADAPTER.encodeWithTag(writer, 5, value.launcher_breakdown)
                ProcessStateDurations.ADAPTER.encodeWithTag(writer, 4, value.gms_durations)
                ProcessStateDurations.ADAPTER.encodeWithTag(writer, 3, value.launcher_durations)
                ProcessStateDurations.ADAPTER.encodeWithTag(writer, 2, value.systemui_durations)
                // The last call, so system_server_durations ends up first in the output.
                ProcessStateDurations.ADAPTER.encodeWithTag(writer, 1,
                        value.system_server_durations)
            }

            // Reads the message body once. Optional fields start null, and each list starts as an
            // empty mutable list that grows by one element per matching tag. The constructor runs
            // only after the body has been read to its end.
            override fun decode(reader: ProtoReader): AndroidBootMetric {
                // Stays null unless tag 1 appears, so a report without system_server data keeps
                // the property null.
                var system_server_durations: ProcessStateDurations? = null
                var systemui_durations: ProcessStateDurations? = null
                var launcher_durations: ProcessStateDurations? = null
                var gms_durations: ProcessStateDurations? = null
                var launcher_breakdown: LauncherBreakdown? = null
                var full_trace_process_start_aggregation: ProcessStartAggregation? = null
                var post_boot_process_start_aggregation: ProcessStartAggregation? = null
                var full_trace_gc_aggregation: GarbageCollectionAggregation? = null
                var post_boot_gc_aggregation: GarbageCollectionAggregation? = null
                // Mutable only during decoding. The constructor receives it and stores the list
                // that immutableCopyOf returns.
                val post_boot_oom_adjuster_transition_counts_global =
                        mutableListOf<OomAdjusterTransitionCounts>()
                val post_boot_oom_adjuster_transition_counts_by_process =
                        mutableListOf<OomAdjusterTransitionCounts>()
                val post_boot_oom_adjuster_transition_counts_by_oom_adj_reason =
                        mutableListOf<OomAdjusterTransitionCounts>()
                val post_boot_oom_adj_bucket_duration_agg_global =
                        mutableListOf<OomAdjBucketDurationAggregation>()
                val post_boot_oom_adj_bucket_duration_agg_by_process =
                        mutableListOf<OomAdjBucketDurationAggregation>()
                val post_boot_oom_adj_duration_agg = mutableListOf<OomAdjDurationAggregation>()
                val post_boot_broadcast_process_count_by_intent =
                        mutableListOf<BroadcastCountAggregation>()
                val post_boot_broadcast_count_by_process =
                        mutableListOf<BroadcastCountAggregation>()
                val post_boot_brodcast_duration_agg_by_intent =
                        mutableListOf<BroadcastDurationAggregation>()
                val post_boot_brodcast_duration_agg_by_process =
                        mutableListOf<BroadcastDurationAggregation>()
                // forEachTag drives the loop and returns the unrecognised bytes as unknownFields.
                // Each branch must read its whole field, or the next tag would be read from the
                // wrong position.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Nested bytes are decoded by ProcessStateDurations.ADAPTER. If tag 1
                        // appears twice, the second value replaces the first rather than being
                        // combined with it.
                        1 -> system_server_durations = ProcessStateDurations.ADAPTER.decode(reader)
                        2 -> systemui_durations = ProcessStateDurations.ADAPTER.decode(reader)
                        3 -> launcher_durations = ProcessStateDurations.ADAPTER.decode(reader)
                        4 -> gms_durations = ProcessStateDurations.ADAPTER.decode(reader)
                        5 -> launcher_breakdown = LauncherBreakdown.ADAPTER.decode(reader)
                        // Tags 6 and 7 both decode a ProcessStartAggregation, and the tag alone
                        // decides which property receives it.
                        6 -> full_trace_process_start_aggregation =
                                ProcessStartAggregation.ADAPTER.decode(reader)
                        7 -> post_boot_process_start_aggregation =
                                ProcessStartAggregation.ADAPTER.decode(reader)
                        8 -> full_trace_gc_aggregation =
                                GarbageCollectionAggregation.ADAPTER.decode(reader)
                        9 -> post_boot_gc_aggregation =
                                GarbageCollectionAggregation.ADAPTER.decode(reader)
                        // Each tag 10 record adds one element at the end. Records for tags 10, 11
                        // and 12 may be interleaved on the wire, and each list keeps its own
                        // order.
                        10 -> post_boot_oom_adjuster_transition_counts_global.add(OomAdjusterTransitionCounts.ADAPTER.decode(reader))
                        11 -> post_boot_oom_adjuster_transition_counts_by_process.add(OomAdjusterTransitionCounts.ADAPTER.decode(reader))
                        12 -> post_boot_oom_adjuster_transition_counts_by_oom_adj_reason.add(OomAdjusterTransitionCounts.ADAPTER.decode(reader))
                        13 -> post_boot_oom_adj_bucket_duration_agg_global.add(OomAdjBucketDurationAggregation.ADAPTER.decode(reader))
                        14 -> post_boot_oom_adj_bucket_duration_agg_by_process.add(OomAdjBucketDurationAggregation.ADAPTER.decode(reader))
                        15 -> post_boot_oom_adj_duration_agg.add(OomAdjDurationAggregation.ADAPTER.decode(reader))
                        16 -> post_boot_broadcast_process_count_by_intent.add(BroadcastCountAggregation.ADAPTER.decode(reader))
                        17 -> post_boot_broadcast_count_by_process.add(BroadcastCountAggregation.ADAPTER.decode(reader))
                        18 -> post_boot_brodcast_duration_agg_by_intent.add(BroadcastDurationAggregation.ADAPTER.decode(reader))
                        19 -> post_boot_brodcast_duration_agg_by_process.add(BroadcastDurationAggregation.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Builds the message from the locals. The lists pass through immutableCopyOf
                // inside the constructor, and unknownFields receives whatever forEachTag
                // collected.
                return AndroidBootMetric(
                    system_server_durations = system_server_durations,
                    systemui_durations = systemui_durations,
                    launcher_durations = launcher_durations,
                    gms_durations = gms_durations,
                    launcher_breakdown = launcher_breakdown,
                    full_trace_process_start_aggregation = full_trace_process_start_aggregation,
                    post_boot_process_start_aggregation = post_boot_process_start_aggregation,
                    full_trace_gc_aggregation = full_trace_gc_aggregation,
                    post_boot_gc_aggregation = post_boot_gc_aggregation,
                    post_boot_oom_adjuster_transition_counts_global =
                            post_boot_oom_adjuster_transition_counts_global,
                    post_boot_oom_adjuster_transition_counts_by_process =
                            post_boot_oom_adjuster_transition_counts_by_process,
                    post_boot_oom_adjuster_transition_counts_by_oom_adj_reason =
                            post_boot_oom_adjuster_transition_counts_by_oom_adj_reason,
                    post_boot_oom_adj_bucket_duration_agg_global =
                            post_boot_oom_adj_bucket_duration_agg_global,
                    post_boot_oom_adj_bucket_duration_agg_by_process =
                            post_boot_oom_adj_bucket_duration_agg_by_process,
                    post_boot_oom_adj_duration_agg = post_boot_oom_adj_duration_agg,
                    post_boot_broadcast_process_count_by_intent =
                            post_boot_broadcast_process_count_by_intent,
                    post_boot_broadcast_count_by_process = post_boot_broadcast_count_by_process,
                    post_boot_brodcast_duration_agg_by_intent =
                            post_boot_brodcast_duration_agg_by_intent,
                    post_boot_brodcast_duration_agg_by_process =
                            post_boot_brodcast_duration_agg_by_process,
                    unknownFields = unknownFields
                )
            }

            // Returns a copy in which every nested message and every list element has gone through
            // its own adapter's redact, and this level's unknownFields are cleared. The nested
            // types' redact functions in this file only clear unknownFields, so all field values
            // survive. Null optionals stay null, because each let runs only on a present value.
            override fun redact(`value`: AndroidBootMetric): AndroidBootMetric = value.copy(
                system_server_durations =
                        value.system_server_durations?.let(ProcessStateDurations.ADAPTER::redact),
                systemui_durations = value.systemui_durations?.let(ProcessStateDurations.ADAPTER::redact),
                launcher_durations = value.launcher_durations?.let(ProcessStateDurations.ADAPTER::redact),
                gms_durations = value.gms_durations?.let(ProcessStateDurations.ADAPTER::redact),
                launcher_breakdown = value.launcher_breakdown?.let(LauncherBreakdown.ADAPTER::redact),
                full_trace_process_start_aggregation =
                        value.full_trace_process_start_aggregation?.let(ProcessStartAggregation.ADAPTER::redact),
                post_boot_process_start_aggregation =
                        value.post_boot_process_start_aggregation?.let(ProcessStartAggregation.ADAPTER::redact),
                full_trace_gc_aggregation =
                        value.full_trace_gc_aggregation?.let(GarbageCollectionAggregation.ADAPTER::redact),
                post_boot_gc_aggregation =
                        value.post_boot_gc_aggregation?.let(GarbageCollectionAggregation.ADAPTER::redact),
                post_boot_oom_adjuster_transition_counts_global =
                        value.post_boot_oom_adjuster_transition_counts_global.redactElements(OomAdjusterTransitionCounts.ADAPTER),
                post_boot_oom_adjuster_transition_counts_by_process =
                        value.post_boot_oom_adjuster_transition_counts_by_process.redactElements(OomAdjusterTransitionCounts.ADAPTER),
                post_boot_oom_adjuster_transition_counts_by_oom_adj_reason =
                        value.post_boot_oom_adjuster_transition_counts_by_oom_adj_reason.redactElements(OomAdjusterTransitionCounts.ADAPTER),
                post_boot_oom_adj_bucket_duration_agg_global =
                        value.post_boot_oom_adj_bucket_duration_agg_global.redactElements(OomAdjBucketDurationAggregation.ADAPTER),
                post_boot_oom_adj_bucket_duration_agg_by_process =
                        value.post_boot_oom_adj_bucket_duration_agg_by_process.redactElements(OomAdjBucketDurationAggregation.ADAPTER),
                post_boot_oom_adj_duration_agg =
                        value.post_boot_oom_adj_duration_agg.redactElements(OomAdjDurationAggregation.ADAPTER),
                post_boot_broadcast_process_count_by_intent =
                        value.post_boot_broadcast_process_count_by_intent.redactElements(BroadcastCountAggregation.ADAPTER),
                post_boot_broadcast_count_by_process =
                        value.post_boot_broadcast_count_by_process.redactElements(BroadcastCountAggregation.ADAPTER),
                post_boot_brodcast_duration_agg_by_intent =
                        value.post_boot_brodcast_duration_agg_by_intent.redactElements(BroadcastDurationAggregation.ADAPTER),
                post_boot_brodcast_duration_agg_by_process =
                        value.post_boot_brodcast_duration_agg_by_process.redactElements(BroadcastDurationAggregation.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
            }

            /**
             * Serialization version constant for the outer class, kept at 0L like those of the
             * nested types.
             */
            private const val serialVersionUID: Long = 0L
    }
}
