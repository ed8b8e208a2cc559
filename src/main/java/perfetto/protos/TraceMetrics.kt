/*
 * Holds an optional sub-message for each of 33 metric fields in one immutable proto2 message, and
 * converts it to and from the protobuf wire format through the Wire runtime. Values come in
 * through the constructor or copy. The companion ADAPTER turns them into bytes through encodedSize
 * and two encode paths, and decode turns bytes back into a new instance. Every field is nullable
 * and defaults to null; a null field is not written, not printed and not redacted. Bytes under
 * tags this class does not list are kept in unknownFields, so they survive a decode and re-encode
 * round trip. encodedSize, both encoders, decode and redact must all agree on the same
 * tag-to-field pairs, or sizes and contents drift apart.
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
import okio.ByteString

/**
 * Each constructor parameter becomes a read-only property with a WireField annotation. The
 * annotation ties the property to a tag number, to the adapter named in Class#ADAPTER form, and to
 * a schemaIndex equal to its declaration position, 0 through 32. Declaration order is not tag
 * order: java_heap_class_stats is declared second but uses tag 67. No field here uses tag 1 or
 * tags 3 to 48. Several fields share a type, such as the four AndroidWattsonTimePeriodMetric
 * fields under tags 69, 70, 74 and 75, and only the tag tells them apart on the wire.
 */
class TraceMetrics(
  @field:WireField(
    tag = 2,
    adapter = "perfetto.protos.AndroidStartupMetric#ADAPTER",
    schemaIndex = 0,
  )
  val android_startup: AndroidStartupMetric? = null,
  @field:WireField(
    tag = 67,
    adapter = "perfetto.protos.JavaHeapClassStats#ADAPTER",
    schemaIndex = 1,
  )
  val java_heap_class_stats: JavaHeapClassStats? = null,
  @field:WireField(
    tag = 49,
    adapter = "perfetto.protos.AndroidBlockingCallsCujMetric#ADAPTER",
    schemaIndex = 2,
  )
  val android_blocking_calls_cuj_metric: AndroidBlockingCallsCujMetric? = null,
  @field:WireField(
    tag = 50,
    adapter = "perfetto.protos.AndroidMonitorContentionMetric#ADAPTER",
    schemaIndex = 3,
  )
  val android_monitor_contention: AndroidMonitorContentionMetric? = null,
  @field:WireField(
    tag = 51,
    adapter =
        "perfetto.protos.AndroidSysUINotificationsBlockingCallsMetric#ADAPTER",
    schemaIndex = 4,
  )
  val android_sysui_notifications_blocking_calls_metric:
      AndroidSysUINotificationsBlockingCallsMetric? = null,
  @field:WireField(
    tag = 52,
    adapter = "perfetto.protos.AndroidCodecMetrics#ADAPTER",
    schemaIndex = 5,
  )
  val codec_metrics: AndroidCodecMetrics? = null,
  @field:WireField(
    tag = 53,
    adapter = "perfetto.protos.AndroidIo#ADAPTER",
    schemaIndex = 6,
  )
  val android_io: AndroidIo? = null,
  @field:WireField(
    tag = 54,
    adapter = "perfetto.protos.AndroidIoUnaggregated#ADAPTER",
    schemaIndex = 7,
  )
  val android_io_unagg: AndroidIoUnaggregated? = null,
  @field:WireField(
    tag = 55,
    adapter = "perfetto.protos.AndroidAnrMetric#ADAPTER",
    schemaIndex = 8,
  )
  val android_anr: AndroidAnrMetric? = null,
  @field:WireField(
    tag = 56,
    adapter =
        "perfetto.protos.AndroidMonitorContentionAggMetric#ADAPTER",
    schemaIndex = 9,
  )
  val android_monitor_contention_agg: AndroidMonitorContentionAggMetric? =
      null,
  @field:WireField(
    tag = 57,
    adapter = "perfetto.protos.AndroidBootMetric#ADAPTER",
    schemaIndex = 10,
  )
  val android_boot: AndroidBootMetric? = null,
  @field:WireField(
    tag = 58,
    adapter = "perfetto.protos.AdServicesMetric#ADAPTER",
    schemaIndex = 11,
  )
  val ad_services_metric: AdServicesMetric? = null,
  @field:WireField(
    tag = 59,
    adapter =
        "perfetto.protos.SysuiNotifShadeListBuilderMetric#ADAPTER",
    schemaIndex = 12,
  )
  val sysui_notif_shade_list_builder_metric:
      SysuiNotifShadeListBuilderMetric? = null,
  @field:WireField(
    tag = 60,
    adapter =
        "perfetto.protos.SysuiUpdateNotifOnUiModeChangedMetric#ADAPTER",
    schemaIndex = 13,
  )
  val sysui_update_notif_on_ui_mode_changed_metric:
      SysuiUpdateNotifOnUiModeChangedMetric? = null,
  @field:WireField(
    tag = 61,
    adapter =
        "perfetto.protos.AndroidAppProcessStartsMetric#ADAPTER",
    schemaIndex = 14,
  )
  val android_app_process_starts: AndroidAppProcessStartsMetric? = null,
  @field:WireField(
    tag = 62,
    adapter = "perfetto.protos.AndroidBootUnagg#ADAPTER",
    schemaIndex = 15,
  )
  val android_boot_unagg: AndroidBootUnagg? = null,
  @field:WireField(
    tag = 63,
    adapter =
        "perfetto.protos.AndroidGarbageCollectionUnaggMetric#ADAPTER",
    schemaIndex = 16,
  )
  val android_garbage_collection_unagg:
      AndroidGarbageCollectionUnaggMetric? = null,
  @field:WireField(
    tag = 64,
    adapter =
        "perfetto.protos.AndroidAutoMultiuserMetric#ADAPTER",
    schemaIndex = 17,
  )
  val android_auto_multiuser: AndroidAutoMultiuserMetric? = null,
  @field:WireField(
    tag = 65,
    adapter = "perfetto.protos.AndroidBlockingCallsUnagg#ADAPTER",
    schemaIndex = 18,
  )
  val android_blocking_calls_unagg: AndroidBlockingCallsUnagg? = null,
  @field:WireField(
    tag = 66,
    adapter = "perfetto.protos.AndroidOomAdjusterMetric#ADAPTER",
    schemaIndex = 19,
  )
  val android_oom_adjuster: AndroidOomAdjusterMetric? = null,
  @field:WireField(
    tag = 68,
    adapter = "perfetto.protos.AndroidBroadcastsMetric#ADAPTER",
    schemaIndex = 20,
  )
  val android_broadcasts: AndroidBroadcastsMetric? = null,
  @field:WireField(
    tag = 69,
    adapter =
        "perfetto.protos.AndroidWattsonTimePeriodMetric#ADAPTER",
    schemaIndex = 21,
  )
  val wattson_app_startup_rails: AndroidWattsonTimePeriodMetric? = null,
  @field:WireField(
    tag = 70,
    adapter =
        "perfetto.protos.AndroidWattsonTimePeriodMetric#ADAPTER",
    schemaIndex = 22,
  )
  val wattson_trace_rails: AndroidWattsonTimePeriodMetric? = null,
  @field:WireField(
    tag = 71,
    adapter = "perfetto.protos.AndroidAnomalyMetric#ADAPTER",
    schemaIndex = 23,
  )
  val android_anomaly: AndroidAnomalyMetric? = null,
  @field:WireField(
    tag = 72,
    adapter =
        "perfetto.protos.AndroidWattsonTasksAttributionMetric#ADAPTER",
    schemaIndex = 24,
  )
  val wattson_trace_threads: AndroidWattsonTasksAttributionMetric? = null,
  @field:WireField(
    tag = 73,
    adapter =
        "perfetto.protos.AndroidWattsonTasksAttributionMetric#ADAPTER",
    schemaIndex = 25,
  )
  val wattson_markers_threads:
      AndroidWattsonTasksAttributionMetric? = null,
  @field:WireField(
    tag = 74,
    adapter =
        "perfetto.protos.AndroidWattsonTimePeriodMetric#ADAPTER",
    schemaIndex = 26,
  )
  val wattson_markers_rails: AndroidWattsonTimePeriodMetric? = null,
  @field:WireField(
    tag = 75,
    adapter =
        "perfetto.protos.AndroidWattsonTimePeriodMetric#ADAPTER",
    schemaIndex = 27,
  )
  val wattson_atrace_apps_rails: AndroidWattsonTimePeriodMetric? = null,
  @field:WireField(
    tag = 76,
    adapter =
        "perfetto.protos.AndroidGarbageCollectionStats#ADAPTER",
    schemaIndex = 28,
  )
  val android_garbage_collection_stats:
      AndroidGarbageCollectionStats? = null,
  @field:WireField(
    tag = 77,
    adapter = "perfetto.protos.CloneDuration#ADAPTER",
    schemaIndex = 29,
  )
  val clone_duration: CloneDuration? = null,
  @field:WireField(
    tag = 78,
    adapter =
        "perfetto.protos.AndroidCujBlockingCallsPerFrameMetric#ADAPTER",
    schemaIndex = 30,
  )
  val android_blocking_calls_cuj_per_frame_metric:
      AndroidCujBlockingCallsPerFrameMetric? = null,
  @field:WireField(
    tag = 79,
    adapter =
        "perfetto.protos.AndroidWattsonTasksAttributionMetric#ADAPTER",
    schemaIndex = 31,
  )
  val wattson_app_startup_threads:
      AndroidWattsonTasksAttributionMetric? =
      null,
  @field:WireField(
    tag = 80,
    adapter =
        "perfetto.protos.AndroidWattsonTasksAttributionMetric#ADAPTER",
    schemaIndex = 32,
  )
  val wattson_atrace_apps_threads:
      AndroidWattsonTasksAttributionMetric? =
      null,
  unknownFields: ByteString = ByteString.EMPTY,
) :
    Message<TraceMetrics, Nothing>(ADAPTER, unknownFields) {
  // At the HIDDEN level, Kotlin code cannot resolve this method at all, so Kotlin callers must use
  // copy to derive changed instances.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Overrides the Message base class's builder factory. Because the builder type argument is
  // Nothing, there is no builder class to return.
  override fun newBuilder(): Nothing {
    // Nothing has no values, so this method can only throw: any caller that reaches it, for
    // example from Java, gets an AssertionError instead of a builder.
    throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
  }

  // Two messages are equal only when their unknownFields bytes are equal and every field is equal,
  // where null equals only null. The checks run in declaration order and return false at the first
  // mismatch, so later fields are not examined once one field differs.
  override fun equals(other: Any?): Boolean {
    // Comparing an instance with itself returns true at once, without touching any field.
    if (other === this) return true
    // null and objects of any other class fail here. The class is final, so no subclass instance
    // can reach the field checks.
    if (other !is TraceMetrics) return false
    // Unknown fields count toward equality. Two decoded messages with the same known fields, where
    // one also carries an unrecognized tag 3 entry, compare unequal.
    if (unknownFields != other.unknownFields) return false
    // Each remaining comparison uses != on a nullable property, which Kotlin turns into a
    // null-safe equals call on the nested message.
    if (android_startup != other.android_startup) return false
    if (java_heap_class_stats != other.java_heap_class_stats) return false
    if (android_blocking_calls_cuj_metric !=
        other.android_blocking_calls_cuj_metric) return false
    if (android_monitor_contention != other.android_monitor_contention)
        return false
    if (android_sysui_notifications_blocking_calls_metric !=
        other.android_sysui_notifications_blocking_calls_metric) return false
    if (codec_metrics != other.codec_metrics) return false
    if (android_io != other.android_io) return false
    if (android_io_unagg != other.android_io_unagg) return false
    if (android_anr != other.android_anr) return false
    if (android_monitor_contention_agg != other.android_monitor_contention_agg)
        return false
    if (android_boot != other.android_boot) return false
    if (ad_services_metric != other.ad_services_metric) return false
    if (sysui_notif_shade_list_builder_metric !=
        other.sysui_notif_shade_list_builder_metric) return false
    if (sysui_update_notif_on_ui_mode_changed_metric !=
        other.sysui_update_notif_on_ui_mode_changed_metric) return false
    if (android_app_process_starts != other.android_app_process_starts)
        return false
    if (android_boot_unagg != other.android_boot_unagg) return false
    if (android_garbage_collection_unagg !=
        other.android_garbage_collection_unagg) return false
    if (android_auto_multiuser != other.android_auto_multiuser) return false
    if (android_blocking_calls_unagg != other.android_blocking_calls_unagg)
        return false
    if (android_oom_adjuster != other.android_oom_adjuster) return false
    if (android_broadcasts != other.android_broadcasts) return false
    if (wattson_app_startup_rails != other.wattson_app_startup_rails)
        return false
    if (wattson_trace_rails != other.wattson_trace_rails) return false
    if (android_anomaly != other.android_anomaly) return false
    if (wattson_trace_threads != other.wattson_trace_threads) return false
    if (wattson_markers_threads != other.wattson_markers_threads) return false
    if (wattson_markers_rails != other.wattson_markers_rails) return false
    if (wattson_atrace_apps_rails != other.wattson_atrace_apps_rails)
        return false
    if (android_garbage_collection_stats !=
        other.android_garbage_collection_stats) return false
    if (clone_duration != other.clone_duration) return false
    if (android_blocking_calls_cuj_per_frame_metric !=
        other.android_blocking_calls_cuj_per_frame_metric) return false
    if (wattson_app_startup_threads != other.wattson_app_startup_threads)
        return false
    if (wattson_atrace_apps_threads != other.wattson_atrace_apps_threads)
        return false
    // Reached only when the unknown bytes and all 33 fields matched. A field added to the class
    // needs its own check above; without one, two messages that differ only in that field would
    // compare equal.
    return true
  }

  // Folds unknownFields and then all 33 fields, in declaration order, into one Int using the
  // multiplier 37. The result is cached in the hashCode property inherited from Message, so later
  // calls skip the work.
  override fun hashCode(): Int {
    // Reads the cache; a value of 0 means the hash has not been computed yet.
    var result = hashCode
    // Because 0 marks an empty cache, a message whose hash really comes out as 0 is recomputed on
    // every call. It still returns the same value, only with repeated work.
    if (result == 0) {
      // The fold starts from the unknown bytes so that hashing agrees with equals, which also
      // compares them.
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the field's hash, or 0 for null. Example: with seed s
      // and only android_startup set to hash a, this line gives s*37 + a. Each of the 32 later
      // steps adds 0, so the final value is (s*37 + a) * 37^32, and Int overflow wraps silently
      // along the way.
      result = result * 37 + (android_startup?.hashCode() ?: 0)
      result = result * 37 + (java_heap_class_stats?.hashCode() ?: 0)
      result = result * 37 + (android_blocking_calls_cuj_metric?.hashCode() ?: 0)
      result = result * 37 + (android_monitor_contention?.hashCode() ?: 0)
      result = result * 37 +
          (android_sysui_notifications_blocking_calls_metric?.hashCode() ?: 0)
      result = result * 37 + (codec_metrics?.hashCode() ?: 0)
      result = result * 37 + (android_io?.hashCode() ?: 0)
      result = result * 37 + (android_io_unagg?.hashCode() ?: 0)
      result = result * 37 + (android_anr?.hashCode() ?: 0)
      result = result * 37 + (android_monitor_contention_agg?.hashCode() ?: 0)
      result = result * 37 + (android_boot?.hashCode() ?: 0)
      result = result * 37 + (ad_services_metric?.hashCode() ?: 0)
      result = result * 37 +
          (sysui_notif_shade_list_builder_metric?.hashCode() ?: 0)
      result = result * 37 +
          (sysui_update_notif_on_ui_mode_changed_metric?.hashCode() ?: 0)
      result = result * 37 + (android_app_process_starts?.hashCode() ?: 0)
      result = result * 37 + (android_boot_unagg?.hashCode() ?: 0)
      result = result * 37 +
          (android_garbage_collection_unagg?.hashCode() ?: 0)
      result = result * 37 + (android_auto_multiuser?.hashCode() ?: 0)
      result = result * 37 + (android_blocking_calls_unagg?.hashCode() ?: 0)
      result = result * 37 + (android_oom_adjuster?.hashCode() ?: 0)
      result = result * 37 + (android_broadcasts?.hashCode() ?: 0)
      result = result * 37 + (wattson_app_startup_rails?.hashCode() ?: 0)
      result = result * 37 + (wattson_trace_rails?.hashCode() ?: 0)
      result = result * 37 + (android_anomaly?.hashCode() ?: 0)
      result = result * 37 + (wattson_trace_threads?.hashCode() ?: 0)
      result = result * 37 + (wattson_markers_threads?.hashCode() ?: 0)
      result = result * 37 + (wattson_markers_rails?.hashCode() ?: 0)
      result = result * 37 + (wattson_atrace_apps_rails?.hashCode() ?: 0)
      result = result * 37 +
          (android_garbage_collection_stats?.hashCode() ?: 0)
      result = result * 37 + (clone_duration?.hashCode() ?: 0)
      result = result * 37 +
          (android_blocking_calls_cuj_per_frame_metric?.hashCode() ?: 0)
      result = result * 37 + (wattson_app_startup_threads?.hashCode() ?: 0)
      result = result * 37 + (wattson_atrace_apps_threads?.hashCode() ?: 0)
      // Writes the cache. The fields are immutable, so a thread that recomputes the hash gets the
      // same number.
      hashCode = result
    }
    return result
  }

  // Lists only the non-null fields as name=value pairs, in declaration order, wrapped as
  // TraceMetrics{...}. Nested values print through their own toString.
  override fun toString(): String {
    // Collects one entry per present field; the list stays empty when every field is null.
    val result = mutableListOf<String>()
    // A null field is left out rather than printed as null, so the length of the output follows
    // how many metrics are present.
    if (android_startup != null)
        result += """android_startup=$android_startup"""
    if (java_heap_class_stats != null)
        result += """java_heap_class_stats=$java_heap_class_stats"""
    if (android_blocking_calls_cuj_metric != null)
        result +=
            """android_blocking_calls_cuj_metric=$android_blocking_calls_cuj_metric"""
    if (android_monitor_contention != null)
        result +=
            """android_monitor_contention=$android_monitor_contention"""
    if (android_sysui_notifications_blocking_calls_metric != null)
        result +=
            """android_sysui_notifications_blocking_calls_metric=$android_sysui_notifications_blocking_calls_metric"""
    if (codec_metrics != null)
        result += """codec_metrics=$codec_metrics"""
    if (android_io != null) result += """android_io=$android_io"""
    if (android_io_unagg != null)
        result += """android_io_unagg=$android_io_unagg"""
    if (android_anr != null) result += """android_anr=$android_anr"""
    if (android_monitor_contention_agg != null)
        result +=
            """android_monitor_contention_agg=$android_monitor_contention_agg"""
    if (android_boot != null) result += """android_boot=$android_boot"""
    if (ad_services_metric != null)
        result += """ad_services_metric=$ad_services_metric"""
    if (sysui_notif_shade_list_builder_metric != null)
        result +=
            """sysui_notif_shade_list_builder_metric=$sysui_notif_shade_list_builder_metric"""
    if (sysui_update_notif_on_ui_mode_changed_metric != null)
        result +=
            """sysui_update_notif_on_ui_mode_changed_metric=$sysui_update_notif_on_ui_mode_changed_metric"""
    if (android_app_process_starts != null)
        result +=
            """android_app_process_starts=$android_app_process_starts"""
    if (android_boot_unagg != null)
        result += """android_boot_unagg=$android_boot_unagg"""
    if (android_garbage_collection_unagg != null)
        result +=
            """android_garbage_collection_unagg=$android_garbage_collection_unagg"""
    if (android_auto_multiuser != null)
        result += """android_auto_multiuser=$android_auto_multiuser"""
    if (android_blocking_calls_unagg != null)
        result +=
            """android_blocking_calls_unagg=$android_blocking_calls_unagg"""
    if (android_oom_adjuster != null)
        result += """android_oom_adjuster=$android_oom_adjuster"""
    if (android_broadcasts != null)
        result += """android_broadcasts=$android_broadcasts"""
    if (wattson_app_startup_rails != null)
        result += """wattson_app_startup_rails=$wattson_app_startup_rails"""
    if (wattson_trace_rails != null)
        result += """wattson_trace_rails=$wattson_trace_rails"""
    if (android_anomaly != null)
        result += """android_anomaly=$android_anomaly"""
    if (wattson_trace_threads != null)
        result += """wattson_trace_threads=$wattson_trace_threads"""
    if (wattson_markers_threads != null)
        result += """wattson_markers_threads=$wattson_markers_threads"""
    if (wattson_markers_rails != null)
        result += """wattson_markers_rails=$wattson_markers_rails"""
    if (wattson_atrace_apps_rails != null)
        result += """wattson_atrace_apps_rails=$wattson_atrace_apps_rails"""
    if (android_garbage_collection_stats != null)
        result +=
            """android_garbage_collection_stats=$android_garbage_collection_stats"""
    if (clone_duration != null)
        result += """clone_duration=$clone_duration"""
    if (android_blocking_calls_cuj_per_frame_metric != null)
        result +=
            """android_blocking_calls_cuj_per_frame_metric=$android_blocking_calls_cuj_per_frame_metric"""
    if (wattson_app_startup_threads != null)
        result += """wattson_app_startup_threads=$wattson_app_startup_threads"""
    if (wattson_atrace_apps_threads != null)
        result += """wattson_atrace_apps_threads=$wattson_atrace_apps_threads"""
    // With no fields set, this yields TraceMetrics{}. With only android_io set, it yields
    // TraceMetrics{android_io= followed by the nested text and a closing brace. unknownFields is
    // never printed.
    return result.joinToString(prefix = "TraceMetrics{", separator = ", ",
        postfix = "}")
  }

  // Builds a new instance in which each argument defaults to this instance's current value, so
  // only the named arguments change. Passing null explicitly clears a field, as in copy(android_io
  // = null). unknownFields carries over unless it is replaced, and redact uses that to drop it.
  // The positional constructor call below must follow the constructor's parameter order. Swapping
  // two parameters of the same type, such as two Wattson fields, would still compile but would put
  // values under the wrong tags.
  fun copy(
    android_startup: AndroidStartupMetric? = this.android_startup,
    java_heap_class_stats: JavaHeapClassStats? = this.java_heap_class_stats,
    android_blocking_calls_cuj_metric: AndroidBlockingCallsCujMetric? =
        this.android_blocking_calls_cuj_metric,
    android_monitor_contention: AndroidMonitorContentionMetric? =
        this.android_monitor_contention,
    android_sysui_notifications_blocking_calls_metric:
        AndroidSysUINotificationsBlockingCallsMetric? =
        this.android_sysui_notifications_blocking_calls_metric,
    codec_metrics: AndroidCodecMetrics? = this.codec_metrics,
    android_io: AndroidIo? = this.android_io,
    android_io_unagg: AndroidIoUnaggregated? = this.android_io_unagg,
    android_anr: AndroidAnrMetric? = this.android_anr,
    android_monitor_contention_agg: AndroidMonitorContentionAggMetric? =
        this.android_monitor_contention_agg,
    android_boot: AndroidBootMetric? = this.android_boot,
    ad_services_metric: AdServicesMetric? = this.ad_services_metric,
    sysui_notif_shade_list_builder_metric: SysuiNotifShadeListBuilderMetric? =
        this.sysui_notif_shade_list_builder_metric,
    sysui_update_notif_on_ui_mode_changed_metric:
        SysuiUpdateNotifOnUiModeChangedMetric? =
        this.sysui_update_notif_on_ui_mode_changed_metric,
    android_app_process_starts: AndroidAppProcessStartsMetric? =
        this.android_app_process_starts,
    android_boot_unagg: AndroidBootUnagg? = this.android_boot_unagg,
    android_garbage_collection_unagg: AndroidGarbageCollectionUnaggMetric? =
        this.android_garbage_collection_unagg,
    android_auto_multiuser: AndroidAutoMultiuserMetric? =
        this.android_auto_multiuser,
    android_blocking_calls_unagg: AndroidBlockingCallsUnagg? =
        this.android_blocking_calls_unagg,
    android_oom_adjuster: AndroidOomAdjusterMetric? = this.android_oom_adjuster,
    android_broadcasts: AndroidBroadcastsMetric? = this.android_broadcasts,
    wattson_app_startup_rails: AndroidWattsonTimePeriodMetric? =
        this.wattson_app_startup_rails,
    wattson_trace_rails: AndroidWattsonTimePeriodMetric? =
        this.wattson_trace_rails,
    android_anomaly: AndroidAnomalyMetric? = this.android_anomaly,
    wattson_trace_threads: AndroidWattsonTasksAttributionMetric? =
        this.wattson_trace_threads,
    wattson_markers_threads: AndroidWattsonTasksAttributionMetric? =
        this.wattson_markers_threads,
    wattson_markers_rails: AndroidWattsonTimePeriodMetric? =
        this.wattson_markers_rails,
    wattson_atrace_apps_rails: AndroidWattsonTimePeriodMetric? =
        this.wattson_atrace_apps_rails,
    android_garbage_collection_stats: AndroidGarbageCollectionStats? =
        this.android_garbage_collection_stats,
    clone_duration: CloneDuration? = this.clone_duration,
    android_blocking_calls_cuj_per_frame_metric:
        AndroidCujBlockingCallsPerFrameMetric? =
        this.android_blocking_calls_cuj_per_frame_metric,
    wattson_app_startup_threads: AndroidWattsonTasksAttributionMetric? =
        this.wattson_app_startup_threads,
    wattson_atrace_apps_threads: AndroidWattsonTasksAttributionMetric? =
        this.wattson_atrace_apps_threads,
    unknownFields: ByteString = this.unknownFields,
  ): TraceMetrics = TraceMetrics(android_startup, java_heap_class_stats,
      android_blocking_calls_cuj_metric, android_monitor_contention,
      android_sysui_notifications_blocking_calls_metric, codec_metrics,
      android_io, android_io_unagg, android_anr, android_monitor_contention_agg,
      android_boot, ad_services_metric, sysui_notif_shade_list_builder_metric,
      sysui_update_notif_on_ui_mode_changed_metric, android_app_process_starts,
      android_boot_unagg, android_garbage_collection_unagg,
      android_auto_multiuser, android_blocking_calls_unagg,
      android_oom_adjuster, android_broadcasts, wattson_app_startup_rails,
      wattson_trace_rails, android_anomaly, wattson_trace_threads,
      wattson_markers_threads, wattson_markers_rails, wattson_atrace_apps_rails,
      android_garbage_collection_stats, clone_duration,
      android_blocking_calls_cuj_per_frame_metric, wattson_app_startup_threads,
      wattson_atrace_apps_threads, unknownFields)

  // Holds the one adapter that every instance passes to the Message base in the class header, so
  // encoding and decoding of any instance go through this object.
  companion object {
    // JvmField exposes ADAPTER to Java as a plain static field, in the Class#ADAPTER form the
    // WireField annotations use. The arguments set LENGTH_DELIMITED encoding, because an embedded
    // message is written as a length-prefixed block. They also set proto2 syntax, pass null as the
    // identity value so no instance counts as a default to skip, and give the source proto path.
    @JvmField
    val ADAPTER: ProtoAdapter<TraceMetrics> = object :
        ProtoAdapter<TraceMetrics>(
      FieldEncoding.LENGTH_DELIMITED, 
      TraceMetrics::class, 
      "type.googleapis.com/perfetto.protos.TraceMetrics", 
      Syntax.PROTO_2, 
      null, 
      "protos/perfetto/metrics/perfetto_merged_metrics.proto"
    ) {
      // Adds the size of the unknown bytes to the size of each present field, where each field's
      // size includes its key and length prefix. Wire's encodedSizeWithTag contributes 0 for a
      // null value, so absent metrics cost nothing. The total must equal exactly what either
      // encode method writes, because callers use it to size buffers and length prefixes.
      override fun encodedSize(value: TraceMetrics): Int {
        var size = value.unknownFields.size
        // For tag 2, the key is 2 shifted left by 3 with wire type 2, which gives 18. That fits in
        // one varint byte, so a 10-byte nested message costs 1 + 1 + 10 = 12 bytes here.
        size += AndroidStartupMetric.ADAPTER.encodedSizeWithTag(2,
            value.android_startup)
        size += JavaHeapClassStats.ADAPTER.encodedSizeWithTag(67,
            value.java_heap_class_stats)
        // Tags 16 and above need a two-byte key. Tag 49 gives 49*8 + 2 = 394, which is at least
        // 128, so this field costs one more byte than a tag-2 field with the same nested size.
        size += AndroidBlockingCallsCujMetric.ADAPTER.encodedSizeWithTag(49,
            value.android_blocking_calls_cuj_metric)
        size += AndroidMonitorContentionMetric.ADAPTER.encodedSizeWithTag(50,
            value.android_monitor_contention)
        size +=
            AndroidSysUINotificationsBlockingCallsMetric.ADAPTER.encodedSizeWithTag(51,
            value.android_sysui_notifications_blocking_calls_metric)
        size += AndroidCodecMetrics.ADAPTER.encodedSizeWithTag(52,
            value.codec_metrics)
        size += AndroidIo.ADAPTER.encodedSizeWithTag(53, value.android_io)
        size += AndroidIoUnaggregated.ADAPTER.encodedSizeWithTag(54,
            value.android_io_unagg)
        size += AndroidAnrMetric.ADAPTER.encodedSizeWithTag(55,
            value.android_anr)
        size +=
            AndroidMonitorContentionAggMetric.ADAPTER.encodedSizeWithTag(56,
            value.android_monitor_contention_agg)
        size += AndroidBootMetric.ADAPTER.encodedSizeWithTag(57,
            value.android_boot)
        size += AdServicesMetric.ADAPTER.encodedSizeWithTag(58,
            value.ad_services_metric)
        size +=
            SysuiNotifShadeListBuilderMetric.ADAPTER.encodedSizeWithTag(59,
            value.sysui_notif_shade_list_builder_metric)
        size +=
            SysuiUpdateNotifOnUiModeChangedMetric.ADAPTER.encodedSizeWithTag(60,
            value.sysui_update_notif_on_ui_mode_changed_metric)
        size +=
            AndroidAppProcessStartsMetric.ADAPTER.encodedSizeWithTag(61,
            value.android_app_process_starts)
        size += AndroidBootUnagg.ADAPTER.encodedSizeWithTag(62,
            value.android_boot_unagg)
        size +=
            AndroidGarbageCollectionUnaggMetric.ADAPTER.encodedSizeWithTag(63,
            value.android_garbage_collection_unagg)
        size +=
            AndroidAutoMultiuserMetric.ADAPTER.encodedSizeWithTag(64,
            value.android_auto_multiuser)
        size +=
            AndroidBlockingCallsUnagg.ADAPTER.encodedSizeWithTag(65,
            value.android_blocking_calls_unagg)
        size +=
            AndroidOomAdjusterMetric.ADAPTER.encodedSizeWithTag(66,
            value.android_oom_adjuster)
        size +=
            AndroidBroadcastsMetric.ADAPTER.encodedSizeWithTag(68,
            value.android_broadcasts)
        // This field and the next use the same adapter under tags 69 and 70. Both keys take two
        // bytes, so the sizes cannot tell the two fields apart; only the tag numbers do.
        size +=
            AndroidWattsonTimePeriodMetric.ADAPTER.encodedSizeWithTag(69,
            value.wattson_app_startup_rails)
        size +=
            AndroidWattsonTimePeriodMetric.ADAPTER.encodedSizeWithTag(70,
            value.wattson_trace_rails)
        size += AndroidAnomalyMetric.ADAPTER.encodedSizeWithTag(71,
            value.android_anomaly)
        size +=
            AndroidWattsonTasksAttributionMetric.ADAPTER.encodedSizeWithTag(72,
            value.wattson_trace_threads)
        size +=
            AndroidWattsonTasksAttributionMetric.ADAPTER.encodedSizeWithTag(73,
            value.wattson_markers_threads)
        size +=
            AndroidWattsonTimePeriodMetric.ADAPTER.encodedSizeWithTag(74,
            value.wattson_markers_rails)
        size +=
            AndroidWattsonTimePeriodMetric.ADAPTER.encodedSizeWithTag(75,
            value.wattson_atrace_apps_rails)
        size +=
            AndroidGarbageCollectionStats.ADAPTER.encodedSizeWithTag(76,
            value.android_garbage_collection_stats)
        size += CloneDuration.ADAPTER.encodedSizeWithTag(77,
            value.clone_duration)
        size +=
            AndroidCujBlockingCallsPerFrameMetric.ADAPTER.encodedSizeWithTag(78,
            value.android_blocking_calls_cuj_per_frame_metric)
        size +=
            AndroidWattsonTasksAttributionMetric.ADAPTER.encodedSizeWithTag(79,
            value.wattson_app_startup_threads)
        size +=
            AndroidWattsonTasksAttributionMetric.ADAPTER.encodedSizeWithTag(80,
            value.wattson_atrace_apps_threads)
        // This is the size of the message body alone, with no outer key or length. When the
        // message is nested, an enclosing adapter adds those.
        return size
      }

      // Writes fields in declaration order, not tag order: tag 2, then 67, then 49 through 66,
      // then 68 through 80, and finally the unknown bytes. encodeWithTag skips null values, so a
      // message with no fields and no unknown bytes writes nothing. Decoders match on tags, not
      // positions, so tag 67 appearing early still reads back correctly.
      override fun encode(writer: ProtoWriter, value: TraceMetrics) {
        AndroidStartupMetric.ADAPTER.encodeWithTag(writer, 2,
            value.android_startup)
        // Tag 67 is written second because java_heap_class_stats is declared second. Moving it
        // would change the byte order but not the decoded result.
        JavaHeapClassStats.ADAPTER.encodeWithTag(writer, 67,
            value.java_heap_class_stats)
        AndroidBlockingCallsCujMetric.ADAPTER.encodeWithTag(writer, 49,
            value.android_blocking_calls_cuj_metric)
        AndroidMonitorContentionMetric.ADAPTER.encodeWithTag(writer, 50,
            value.android_monitor_contention)
        AndroidSysUINotificationsBlockingCallsMetric.ADAPTER.encodeWithTag(writer,
            51, value.android_sysui_notifications_blocking_calls_metric)
        AndroidCodecMetrics.ADAPTER.encodeWithTag(writer, 52,
            value.codec_metrics)
        AndroidIo.ADAPTER.encodeWithTag(writer, 53, value.android_io)
        AndroidIoUnaggregated.ADAPTER.encodeWithTag(writer, 54,
            value.android_io_unagg)
        AndroidAnrMetric.ADAPTER.encodeWithTag(writer, 55, value.android_anr)
        AndroidMonitorContentionAggMetric.ADAPTER.encodeWithTag(writer, 56,
            value.android_monitor_contention_agg)
        AndroidBootMetric.ADAPTER.encodeWithTag(writer, 57,
            value.android_boot)
        AdServicesMetric.ADAPTER.encodeWithTag(writer, 58,
            value.ad_services_metric)
        SysuiNotifShadeListBuilderMetric.ADAPTER.encodeWithTag(writer, 59,
            value.sysui_notif_shade_list_builder_metric)
        SysuiUpdateNotifOnUiModeChangedMetric.ADAPTER.encodeWithTag(writer,
            60, value.sysui_update_notif_on_ui_mode_changed_metric)
        AndroidAppProcessStartsMetric.ADAPTER.encodeWithTag(writer, 61,
            value.android_app_process_starts)
        AndroidBootUnagg.ADAPTER.encodeWithTag(writer, 62,
            value.android_boot_unagg)
        AndroidGarbageCollectionUnaggMetric.ADAPTER.encodeWithTag(writer, 63,
            value.android_garbage_collection_unagg)
        AndroidAutoMultiuserMetric.ADAPTER.encodeWithTag(writer, 64,
            value.android_auto_multiuser)
        AndroidBlockingCallsUnagg.ADAPTER.encodeWithTag(writer, 65,
            value.android_blocking_calls_unagg)
        AndroidOomAdjusterMetric.ADAPTER.encodeWithTag(writer, 66,
            value.android_oom_adjuster)
        AndroidBroadcastsMetric.ADAPTER.encodeWithTag(writer, 68,
            value.android_broadcasts)
        // Four fields share AndroidWattsonTimePeriodMetric.ADAPTER, and the tag argument is the
        // only thing that separates them on the wire. Each call's tag must match the property
        // passed with it.
        AndroidWattsonTimePeriodMetric.ADAPTER.encodeWithTag(writer, 69,
            value.wattson_app_startup_rails)
        AndroidWattsonTimePeriodMetric.ADAPTER.encodeWithTag(writer, 70,
            value.wattson_trace_rails)
        AndroidAnomalyMetric.ADAPTER.encodeWithTag(writer, 71,
            value.android_anomaly)
        AndroidWattsonTasksAttributionMetric.ADAPTER.encodeWithTag(writer, 72,
            value.wattson_trace_threads)
        AndroidWattsonTasksAttributionMetric.ADAPTER.encodeWithTag(writer, 73,
            value.wattson_markers_threads)
        AndroidWattsonTimePeriodMetric.ADAPTER.encodeWithTag(writer, 74,
            value.wattson_markers_rails)
        AndroidWattsonTimePeriodMetric.ADAPTER.encodeWithTag(writer, 75,
            value.wattson_atrace_apps_rails)
        AndroidGarbageCollectionStats.ADAPTER.encodeWithTag(writer, 76,
            value.android_garbage_collection_stats)
        CloneDuration.ADAPTER.encodeWithTag(writer, 77, value.clone_duration)
        AndroidCujBlockingCallsPerFrameMetric.ADAPTER.encodeWithTag(writer, 78,
            value.android_blocking_calls_cuj_per_frame_metric)
        AndroidWattsonTasksAttributionMetric.ADAPTER.encodeWithTag(writer, 79,
            value.wattson_app_startup_threads)
        AndroidWattsonTasksAttributionMetric.ADAPTER.encodeWithTag(writer, 80,
            value.wattson_atrace_apps_threads)
        // Unknown fields go last, after all known tags, exactly as decode captured them, so bytes
        // from tags this class does not list are written back out unchanged.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the end toward the start, so each call here lands
      // in front of everything written before it. Making the calls in the exact mirror order of
      // the forward encoder, unknown bytes first and tag 2 last, produces the same final byte
      // sequence as the ProtoWriter path. A field added to one encoder must go in the mirrored
      // position of the other.
      override fun encode(writer: ReverseProtoWriter, value: TraceMetrics) {
        // Written first so that it ends up last in the output, matching the forward encoder.
        writer.writeBytes(value.unknownFields)
        AndroidWattsonTasksAttributionMetric.ADAPTER.encodeWithTag(writer, 80,
            value.wattson_atrace_apps_threads)
        AndroidWattsonTasksAttributionMetric.ADAPTER.encodeWithTag(writer, 79,
            value.wattson_app_startup_threads)
        AndroidCujBlockingCallsPerFrameMetric.ADAPTER.encodeWithTag(writer, 78,
            value.android_blocking_calls_cuj_per_frame_metric)
        CloneDuration.ADAPTER.encodeWithTag(writer, 77, value.clone_duration)
        AndroidGarbageCollectionStats.ADAPTER.encodeWithTag(writer, 76,
            value.android_garbage_collection_stats)
        AndroidWattsonTimePeriodMetric.ADAPTER.encodeWithTag(writer, 75,
            value.wattson_atrace_apps_rails)
        AndroidWattsonTimePeriodMetric.ADAPTER.encodeWithTag(writer, 74,
            value.wattson_markers_rails)
        AndroidWattsonTasksAttributionMetric.ADAPTER.encodeWithTag(writer, 73,
            value.wattson_markers_threads)
        AndroidWattsonTasksAttributionMetric.ADAPTER.encodeWithTag(writer, 72,
            value.wattson_trace_threads)
        AndroidAnomalyMetric.ADAPTER.encodeWithTag(writer, 71,
            value.android_anomaly)
        AndroidWattsonTimePeriodMetric.ADAPTER.encodeWithTag(writer, 70,
            value.wattson_trace_rails)
        AndroidWattsonTimePeriodMetric.ADAPTER.encodeWithTag(writer, 69,
            value.wattson_app_startup_rails)
        AndroidBroadcastsMetric.ADAPTER.encodeWithTag(writer, 68,
            value.android_broadcasts)
        AndroidOomAdjusterMetric.ADAPTER.encodeWithTag(writer, 66,
            value.android_oom_adjuster)
        AndroidBlockingCallsUnagg.ADAPTER.encodeWithTag(writer, 65,
            value.android_blocking_calls_unagg)
        AndroidAutoMultiuserMetric.ADAPTER.encodeWithTag(writer, 64,
            value.android_auto_multiuser)
        AndroidGarbageCollectionUnaggMetric.ADAPTER.encodeWithTag(writer, 63,
            value.android_garbage_collection_unagg)
        AndroidBootUnagg.ADAPTER.encodeWithTag(writer, 62,
            value.android_boot_unagg)
        AndroidAppProcessStartsMetric.ADAPTER.encodeWithTag(writer, 61,
            value.android_app_process_starts)
        SysuiUpdateNotifOnUiModeChangedMetric.ADAPTER.encodeWithTag(writer,
            60, value.sysui_update_notif_on_ui_mode_changed_metric)
        SysuiNotifShadeListBuilderMetric.ADAPTER.encodeWithTag(writer, 59,
            value.sysui_notif_shade_list_builder_metric)
        AdServicesMetric.ADAPTER.encodeWithTag(writer, 58,
            value.ad_services_metric)
        AndroidBootMetric.ADAPTER.encodeWithTag(writer, 57,
            value.android_boot)
        AndroidMonitorContentionAggMetric.ADAPTER.encodeWithTag(writer, 56,
            value.android_monitor_contention_agg)
        AndroidAnrMetric.ADAPTER.encodeWithTag(writer, 55, value.android_anr)
        AndroidIoUnaggregated.ADAPTER.encodeWithTag(writer, 54,
            value.android_io_unagg)
        AndroidIo.ADAPTER.encodeWithTag(writer, 53, value.android_io)
        AndroidCodecMetrics.ADAPTER.encodeWithTag(writer, 52,
            value.codec_metrics)
        AndroidSysUINotificationsBlockingCallsMetric.ADAPTER.encodeWithTag(writer,
            51, value.android_sysui_notifications_blocking_calls_metric)
        AndroidMonitorContentionMetric.ADAPTER.encodeWithTag(writer, 50,
            value.android_monitor_contention)
        AndroidBlockingCallsCujMetric.ADAPTER.encodeWithTag(writer, 49,
            value.android_blocking_calls_cuj_metric)
        // Tag 67 comes just before tag 2 here, so in the finished bytes it sits second, as in the
        // forward encoder.
        JavaHeapClassStats.ADAPTER.encodeWithTag(writer, 67,
            value.java_heap_class_stats)
        // This is the last call, so tag 2 comes first in the finished bytes.
        AndroidStartupMetric.ADAPTER.encodeWithTag(writer, 2,
            value.android_startup)
      }

      // Reads one message. Every field starts as null, each recognized tag overwrites its variable
      // with a newly decoded sub-message, and the loop stops when nextTag returns -1 at the end of
      // the message. The result is a new immutable instance, and any field whose tag never
      // appeared stays null.
      override fun decode(reader: ProtoReader): TraceMetrics {
        // Plain local variables hold the values, so the constructor call at the end can take them
        // all at once; each stays null unless its tag is read.
        var android_startup: AndroidStartupMetric? = null
        var java_heap_class_stats: JavaHeapClassStats? = null
        var android_blocking_calls_cuj_metric:
            AndroidBlockingCallsCujMetric? = null
        var android_monitor_contention: AndroidMonitorContentionMetric? = null
        var android_sysui_notifications_blocking_calls_metric:
            AndroidSysUINotificationsBlockingCallsMetric? = null
        var codec_metrics: AndroidCodecMetrics? = null
        var android_io: AndroidIo? = null
        var android_io_unagg: AndroidIoUnaggregated? = null
        var android_anr: AndroidAnrMetric? = null
        var android_monitor_contention_agg:
            AndroidMonitorContentionAggMetric? = null
        var android_boot: AndroidBootMetric? = null
        var ad_services_metric: AdServicesMetric? = null
        var sysui_notif_shade_list_builder_metric:
            SysuiNotifShadeListBuilderMetric? = null
        var sysui_update_notif_on_ui_mode_changed_metric:
            SysuiUpdateNotifOnUiModeChangedMetric? = null
        var android_app_process_starts:
            AndroidAppProcessStartsMetric? = null
        var android_boot_unagg: AndroidBootUnagg? = null
        var android_garbage_collection_unagg:
            AndroidGarbageCollectionUnaggMetric? = null
        var android_auto_multiuser: AndroidAutoMultiuserMetric? = null
        var android_blocking_calls_unagg: AndroidBlockingCallsUnagg? = null
        var android_oom_adjuster: AndroidOomAdjusterMetric? = null
        var android_broadcasts: AndroidBroadcastsMetric? = null
        var wattson_app_startup_rails: AndroidWattsonTimePeriodMetric? = null
        var wattson_trace_rails: AndroidWattsonTimePeriodMetric? = null
        var android_anomaly: AndroidAnomalyMetric? = null
        var wattson_trace_threads:
            AndroidWattsonTasksAttributionMetric? = null
        var wattson_markers_threads:
            AndroidWattsonTasksAttributionMetric? = null
        var wattson_markers_rails: AndroidWattsonTimePeriodMetric? = null
        var wattson_atrace_apps_rails:
            AndroidWattsonTimePeriodMetric? =
            null
        var android_garbage_collection_stats:
            AndroidGarbageCollectionStats? =
            null
        var clone_duration: CloneDuration? = null
        var android_blocking_calls_cuj_per_frame_metric:
            AndroidCujBlockingCallsPerFrameMetric? =
            null
        var wattson_app_startup_threads:
            AndroidWattsonTasksAttributionMetric? =
            null
        var wattson_atrace_apps_threads:
            AndroidWattsonTasksAttributionMetric? =
            null
        // beginMessage returns a token that must be passed to endMessageAndGetUnknownFields below.
        // That call closes this nesting level and collects the unknown bytes, so the two calls
        // must pair up in this order.
        val token = reader.beginMessage()
        // The loop exits only through the -1 branch or through an exception from the reader or a
        // nested decode, and in the exception case no instance is built.
        while (true) {
          // Branches are listed by tag number, unlike the declaration order used elsewhere, so 67
          // sits between 66 and 68. Any tag not listed, such as 1 or 3 through 48, goes to
          // readUnknownField. That call keeps the field's bytes for unknownFields instead of
          // dropping them.
          when (val tag = reader.nextTag()) {
            -1 -> break
            // If the same tag appears twice, the later sub-message replaces the earlier one,
            // because each branch is a plain assignment.
            2 -> android_startup = AndroidStartupMetric.ADAPTER.decode(reader)
            49 -> android_blocking_calls_cuj_metric =
                AndroidBlockingCallsCujMetric.ADAPTER.decode(reader)
            50 -> android_monitor_contention =
                AndroidMonitorContentionMetric.ADAPTER.decode(reader)
            51 -> android_sysui_notifications_blocking_calls_metric =
                AndroidSysUINotificationsBlockingCallsMetric.ADAPTER.decode(reader)
            52 -> codec_metrics = AndroidCodecMetrics.ADAPTER.decode(reader)
            53 -> android_io = AndroidIo.ADAPTER.decode(reader)
            54 -> android_io_unagg =
                AndroidIoUnaggregated.ADAPTER.decode(reader)
            55 -> android_anr = AndroidAnrMetric.ADAPTER.decode(reader)
            56 -> android_monitor_contention_agg =
                AndroidMonitorContentionAggMetric.ADAPTER.decode(reader)
            57 -> android_boot = AndroidBootMetric.ADAPTER.decode(reader)
            58 -> ad_services_metric =
                AdServicesMetric.ADAPTER.decode(reader)
            59 -> sysui_notif_shade_list_builder_metric =
                SysuiNotifShadeListBuilderMetric.ADAPTER.decode(reader)
            60 -> sysui_update_notif_on_ui_mode_changed_metric =
                SysuiUpdateNotifOnUiModeChangedMetric.ADAPTER.decode(reader)
            61 -> android_app_process_starts =
                AndroidAppProcessStartsMetric.ADAPTER.decode(reader)
            62 -> android_boot_unagg =
                AndroidBootUnagg.ADAPTER.decode(reader)
            63 -> android_garbage_collection_unagg =
                AndroidGarbageCollectionUnaggMetric.ADAPTER.decode(reader)
            64 -> android_auto_multiuser =
                AndroidAutoMultiuserMetric.ADAPTER.decode(reader)
            65 -> android_blocking_calls_unagg =
                AndroidBlockingCallsUnagg.ADAPTER.decode(reader)
            66 -> android_oom_adjuster =
                AndroidOomAdjusterMetric.ADAPTER.decode(reader)
            // java_heap_class_stats is read here under tag 67, even though both encoders place it
            // second; decoding depends only on the tag.
            67 -> java_heap_class_stats =
                JavaHeapClassStats.ADAPTER.decode(reader)
            68 -> android_broadcasts =
                AndroidBroadcastsMetric.ADAPTER.decode(reader)
            // Tags 69, 70, 74 and 75 all decode with the same adapter. The branch chosen by the
            // tag decides which property receives the value.
            69 -> wattson_app_startup_rails =
                AndroidWattsonTimePeriodMetric.ADAPTER.decode(reader)
            70 -> wattson_trace_rails =
                AndroidWattsonTimePeriodMetric.ADAPTER.decode(reader)
            71 -> android_anomaly =
                AndroidAnomalyMetric.ADAPTER.decode(reader)
            // Tags 72, 73, 79 and 80 likewise share AndroidWattsonTasksAttributionMetric.ADAPTER
            // and differ only in the property they fill.
            72 -> wattson_trace_threads =
                AndroidWattsonTasksAttributionMetric.ADAPTER.decode(reader)
            73 -> wattson_markers_threads =
                AndroidWattsonTasksAttributionMetric.ADAPTER.decode(reader)
            74 -> wattson_markers_rails =
                AndroidWattsonTimePeriodMetric.ADAPTER.decode(reader)
            75 -> wattson_atrace_apps_rails =
                AndroidWattsonTimePeriodMetric.ADAPTER.decode(reader)
            76 -> android_garbage_collection_stats =
                AndroidGarbageCollectionStats.ADAPTER.decode(reader)
            77 -> clone_duration = CloneDuration.ADAPTER.decode(reader)
            78 -> android_blocking_calls_cuj_per_frame_metric =
                AndroidCujBlockingCallsPerFrameMetric.ADAPTER.decode(reader)
            79 -> wattson_app_startup_threads =
                AndroidWattsonTasksAttributionMetric.ADAPTER.decode(reader)
            80 -> wattson_atrace_apps_threads =
                AndroidWattsonTasksAttributionMetric.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Named arguments make the order of this list irrelevant. endMessageAndGetUnknownFields
        // uses the token from beginMessage and returns the bytes gathered by readUnknownField, or
        // an empty ByteString when there were none.
        return TraceMetrics(
          android_startup = android_startup,
          java_heap_class_stats = java_heap_class_stats,
          android_blocking_calls_cuj_metric =
              android_blocking_calls_cuj_metric,
          android_monitor_contention = android_monitor_contention,
          android_sysui_notifications_blocking_calls_metric =
              android_sysui_notifications_blocking_calls_metric,
          codec_metrics = codec_metrics,
          android_io = android_io,
          android_io_unagg = android_io_unagg,
          android_anr = android_anr,
          android_monitor_contention_agg = android_monitor_contention_agg,
          android_boot = android_boot,
          ad_services_metric = ad_services_metric,
          sysui_notif_shade_list_builder_metric =
              sysui_notif_shade_list_builder_metric,
          sysui_update_notif_on_ui_mode_changed_metric =
              sysui_update_notif_on_ui_mode_changed_metric,
          android_app_process_starts = android_app_process_starts,
          android_boot_unagg = android_boot_unagg,
          android_garbage_collection_unagg =
              android_garbage_collection_unagg,
          android_auto_multiuser = android_auto_multiuser,
          android_blocking_calls_unagg = android_blocking_calls_unagg,
          android_oom_adjuster = android_oom_adjuster,
          android_broadcasts = android_broadcasts,
          wattson_app_startup_rails = wattson_app_startup_rails,
          wattson_trace_rails = wattson_trace_rails,
          android_anomaly = android_anomaly,
          wattson_trace_threads = wattson_trace_threads,
          wattson_markers_threads = wattson_markers_threads,
          wattson_markers_rails = wattson_markers_rails,
          wattson_atrace_apps_rails = wattson_atrace_apps_rails,
          android_garbage_collection_stats =
              android_garbage_collection_stats,
          clone_duration = clone_duration,
          android_blocking_calls_cuj_per_frame_metric =
              android_blocking_calls_cuj_per_frame_metric,
          wattson_app_startup_threads = wattson_app_startup_threads,
          wattson_atrace_apps_threads = wattson_atrace_apps_threads,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Returns a copy in which each present sub-message is replaced by its own adapter's redacted
      // form. Null fields stay null through ?.let, so no adapter is called for an absent field.
      // unknownFields is always reset to empty. The input instance is not changed. A field left
      // out of this call would keep its unredacted value through copy's default arguments.
      override fun redact(value: TraceMetrics): TraceMetrics = value.copy(
        android_startup = value.android_startup?.let(AndroidStartupMetric.ADAPTER::redact),
        java_heap_class_stats =
            value.java_heap_class_stats?.let(JavaHeapClassStats.ADAPTER::redact),
        android_blocking_calls_cuj_metric =
            value.android_blocking_calls_cuj_metric?.let(AndroidBlockingCallsCujMetric.ADAPTER::redact),
        android_monitor_contention =
            value.android_monitor_contention?.let(AndroidMonitorContentionMetric.ADAPTER::redact),
        android_sysui_notifications_blocking_calls_metric =
            value.android_sysui_notifications_blocking_calls_metric?.let(AndroidSysUINotificationsBlockingCallsMetric.ADAPTER::redact),
        codec_metrics = value.codec_metrics?.let(AndroidCodecMetrics.ADAPTER::redact),
        android_io = value.android_io?.let(AndroidIo.ADAPTER::redact),
        android_io_unagg =
            value.android_io_unagg?.let(AndroidIoUnaggregated.ADAPTER::redact),
        android_anr = value.android_anr?.let(AndroidAnrMetric.ADAPTER::redact),
        android_monitor_contention_agg =
            value.android_monitor_contention_agg?.let(AndroidMonitorContentionAggMetric.ADAPTER::redact),
        android_boot = value.android_boot?.let(AndroidBootMetric.ADAPTER::redact),
        ad_services_metric =
            value.ad_services_metric?.let(AdServicesMetric.ADAPTER::redact),
        sysui_notif_shade_list_builder_metric =
            value.sysui_notif_shade_list_builder_metric?.let(SysuiNotifShadeListBuilderMetric.ADAPTER::redact),
        sysui_update_notif_on_ui_mode_changed_metric =
            value.sysui_update_notif_on_ui_mode_changed_metric?.let(SysuiUpdateNotifOnUiModeChangedMetric.ADAPTER::redact),
        android_app_process_starts =
            value.android_app_process_starts?.let(AndroidAppProcessStartsMetric.ADAPTER::redact),
        android_boot_unagg =
            value.android_boot_unagg?.let(AndroidBootUnagg.ADAPTER::redact),
        android_garbage_collection_unagg =
            value.android_garbage_collection_unagg?.let(AndroidGarbageCollectionUnaggMetric.ADAPTER::redact),
        android_auto_multiuser =
            value.android_auto_multiuser?.let(AndroidAutoMultiuserMetric.ADAPTER::redact),
        android_blocking_calls_unagg =
            value.android_blocking_calls_unagg?.let(AndroidBlockingCallsUnagg.ADAPTER::redact),
        android_oom_adjuster =
            value.android_oom_adjuster?.let(AndroidOomAdjusterMetric.ADAPTER::redact),
        android_broadcasts =
            value.android_broadcasts?.let(AndroidBroadcastsMetric.ADAPTER::redact),
        wattson_app_startup_rails =
            value.wattson_app_startup_rails?.let(AndroidWattsonTimePeriodMetric.ADAPTER::redact),
        wattson_trace_rails =
            value.wattson_trace_rails?.let(AndroidWattsonTimePeriodMetric.ADAPTER::redact),
        android_anomaly = value.android_anomaly?.let(AndroidAnomalyMetric.ADAPTER::redact),
        wattson_trace_threads =
            value.wattson_trace_threads?.let(AndroidWattsonTasksAttributionMetric.ADAPTER::redact),
        wattson_markers_threads =
            value.wattson_markers_threads?.let(AndroidWattsonTasksAttributionMetric.ADAPTER::redact),
        wattson_markers_rails =
            value.wattson_markers_rails?.let(AndroidWattsonTimePeriodMetric.ADAPTER::redact),
        wattson_atrace_apps_rails =
            value.wattson_atrace_apps_rails?.let(AndroidWattsonTimePeriodMetric.ADAPTER::redact),
        android_garbage_collection_stats =
            value.android_garbage_collection_stats?.let(AndroidGarbageCollectionStats.ADAPTER::redact),
        clone_duration = value.clone_duration?.let(CloneDuration.ADAPTER::redact),
        android_blocking_calls_cuj_per_frame_metric =
            value.android_blocking_calls_cuj_per_frame_metric?.let(AndroidCujBlockingCallsPerFrameMetric.ADAPTER::redact),
        wattson_app_startup_threads =
            value.wattson_app_startup_threads?.let(AndroidWattsonTasksAttributionMetric.ADAPTER::redact),
        wattson_atrace_apps_threads =
            value.wattson_atrace_apps_threads?.let(AndroidWattsonTasksAttributionMetric.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the serial version used when instances go through Java serialization. Changing it
    // makes instances serialized under the old value fail to deserialize.
    private const val serialVersionUID: Long = 0L
  }
}
