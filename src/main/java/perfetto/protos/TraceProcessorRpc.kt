/*
 * Defines the envelope message for trace processor RPC and its protobuf wire format. Each instance
 * is immutable and holds an optional sequence number and fatal error text. It also holds at most
 * one method tag from the "type" group and at most one payload from the "args" group, which covers
 * eight argument kinds and ten result kinds. The companion ADAPTER turns instances into bytes with
 * encodedSize followed by one of the two encode methods, rebuilds them with decode, and strips
 * nested content with redact. Every path that makes an instance, including decode, copy and
 * redact, goes through the constructor, so the init block's group checks apply to all of them. The
 * nested TraceProcessorMethod enum maps wire numbers to method constants, and decode keeps numbers
 * it cannot map as unknown fields rather than failing.
 */
package perfetto.protos

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoAdapter.EnumConstantNotFoundException
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.countNonNull
import com.squareup.wire.internal.sanitize

import kotlin.DeprecationLevel

import okio.ByteString

/**
 * RPC message exchanged with trace_processor: at most one of the
 * request/response/invalid_request methods, plus at most one argument or
 * result payload.
 */
public class TraceProcessorRpc(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    schemaIndex = 0,
  )
  public val seq: Long? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
  )
  public val fatal_error: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "perfetto.protos.TraceProcessorRpc${'$'}TraceProcessorMethod#ADAPTER",
    oneofName = "type",
    schemaIndex = 2,
  )
  public val request: TraceProcessorMethod? = null,
  @field:WireField(
    tag = 3,
    adapter = "perfetto.protos.TraceProcessorRpc${'$'}TraceProcessorMethod#ADAPTER",
    oneofName = "type",
    schemaIndex = 3,
  )
  public val response: TraceProcessorMethod? = null,
  @field:WireField(
    tag = 4,
    adapter = "perfetto.protos.TraceProcessorRpc${'$'}TraceProcessorMethod#ADAPTER",
    oneofName = "type",
    schemaIndex = 4,
  )
  public val invalid_request: TraceProcessorMethod? = null,
  @field:WireField(
    tag = 101,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    oneofName = "args",
    schemaIndex = 5,
  )
  public val append_trace_data: ByteString? = null,
  @field:WireField(
    tag = 103,
    adapter = "perfetto.protos.QueryArgs#ADAPTER",
    oneofName = "args",
    schemaIndex = 6,
  )
  public val query_args: QueryArgs? = null,
  @field:WireField(
    tag = 105,
    adapter = "perfetto.protos.ComputeMetricArgs#ADAPTER",
    oneofName = "args",
    schemaIndex = 7,
  )
  public val compute_metric_args: ComputeMetricArgs? = null,
  @field:WireField(
    tag = 106,
    adapter = "perfetto.protos.EnableMetatraceArgs#ADAPTER",
    oneofName = "args",
    schemaIndex = 8,
  )
  public val enable_metatrace_args: EnableMetatraceArgs? = null,
  @field:WireField(
    tag = 107,
    adapter = "perfetto.protos.ResetTraceProcessorArgs#ADAPTER",
    oneofName = "args",
    schemaIndex = 9,
  )
  public val reset_trace_processor_args: ResetTraceProcessorArgs? = null,
  @field:WireField(
    tag = 108,
    adapter = "perfetto.protos.RegisterSqlPackageArgs#ADAPTER",
    oneofName = "args",
    schemaIndex = 10,
  )
  public val register_sql_package_args: RegisterSqlPackageArgs? = null,
  @field:WireField(
    tag = 109,
    adapter = "perfetto.protos.AnalyzeStructuredQueryArgs#ADAPTER",
    oneofName = "args",
    schemaIndex = 11,
  )
  public val analyze_structured_query_args: AnalyzeStructuredQueryArgs? =
      null,
  @field:WireField(
    tag = 110,
    adapter = "perfetto.protos.TraceSummaryArgs#ADAPTER",
    oneofName = "args",
    schemaIndex = 12,
  )
  public val trace_summary_args: TraceSummaryArgs? = null,
  @field:WireField(
    tag = 201,
    adapter = "perfetto.protos.AppendTraceDataResult#ADAPTER",
    oneofName = "args",
    schemaIndex = 13,
  )
  public val append_result: AppendTraceDataResult? = null,
  @field:WireField(
    tag = 203,
    adapter = "perfetto.protos.QueryResult#ADAPTER",
    oneofName = "args",
    schemaIndex = 14,
  )
  public val query_result: QueryResult? = null,
  @field:WireField(
    tag = 205,
    adapter = "perfetto.protos.ComputeMetricResult#ADAPTER",
    oneofName = "args",
    schemaIndex = 15,
  )
  public val metric_result: ComputeMetricResult? = null,
  @field:WireField(
    tag = 206,
    adapter = "perfetto.protos.DescriptorSet#ADAPTER",
    oneofName = "args",
    schemaIndex = 16,
  )
  public val metric_descriptors: DescriptorSet? = null,
  @field:WireField(
    tag = 209,
    adapter = "perfetto.protos.DisableAndReadMetatraceResult#ADAPTER",
    oneofName = "args",
    schemaIndex = 17,
  )
  public val metatrace: DisableAndReadMetatraceResult? = null,
  @field:WireField(
    tag = 210,
    adapter = "perfetto.protos.StatusResult#ADAPTER",
    oneofName = "args",
    schemaIndex = 18,
  )
  public val status: StatusResult? = null,
  @field:WireField(
    tag = 211,
    adapter = "perfetto.protos.RegisterSqlPackageResult#ADAPTER",
    oneofName = "args",
    schemaIndex = 19,
  )
  public val register_sql_package_result: RegisterSqlPackageResult? = null,
  @field:WireField(
    tag = 212,
    adapter = "perfetto.protos.FinalizeDataResult#ADAPTER",
    oneofName = "args",
    schemaIndex = 20,
  )
  public val finalize_data_result: FinalizeDataResult? = null,
  @field:WireField(
    tag = 213,
    adapter = "perfetto.protos.AnalyzeStructuredQueryResult#ADAPTER",
    oneofName = "args",
    schemaIndex = 21,
  )
  public val analyze_structured_query_result: AnalyzeStructuredQueryResult? =
      null,
  @field:WireField(
    tag = 214,
    adapter = "perfetto.protos.TraceSummaryResult#ADAPTER",
    oneofName = "args",
    schemaIndex = 22,
  )
  public val trace_summary_result: TraceSummaryResult? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TraceProcessorRpc, Nothing>(ADAPTER, unknownFields) {
  // Runs on every construction, including decode and copy. Input bytes that carry two fields of
  // the same group therefore fail with IllegalArgumentException from require instead of producing
  // a message.
  init {
    // countNonNull counts the non-null arguments. For example, request=TPM_GET_STATUS with the
    // other two null gives 1 and passes, while also setting response gives 2 and throws. All three
    // null gives 0, which is allowed.
    require(countNonNull(request, response, invalid_request) <= 1) {
        "At most one of request, response, invalid_request may be non-null"
    }

    // Covers all eighteen payload fields: the eight argument fields with tags 101 to 110 and the
    // ten result fields with tags 201 to 214. The check only limits how many are set. It does not
    // tie a payload to the method in request or response, and seq and fatal_error sit outside both
    // groups, so they may accompany anything.
    require(countNonNull(append_trace_data, query_args,
        compute_metric_args, enable_metatrace_args,
        reset_trace_processor_args, register_sql_package_args,
        analyze_structured_query_args, trace_summary_args, append_result,
        query_result, metric_result, metric_descriptors, metatrace, status,
        register_sql_package_result, finalize_data_result,
        analyze_structured_query_result, trace_summary_result) <= 1) {
        "At most one of append_trace_data, query_args, compute_metric_args, enable_metatrace_args, reset_trace_processor_args, register_sql_package_args, analyze_structured_query_args, trace_summary_args, append_result, query_result, metric_result, metric_descriptors, metatrace, status, register_sql_package_result, finalize_data_result, analyze_structured_query_result, trace_summary_result may be non-null"
    }
  }

  // Hidden from Kotlin callers, who build instances with the constructor or with copy.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Always throws AssertionError. No builder exists to return, and the Nothing return type records
  // that the call never completes.
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Two messages are equal only if every field and the retained unknown bytes match. Messages that
  // differ only in unrecognized tags they carried are therefore unequal.
  public override fun equals(other: Any?): Boolean {
    // Identity shortcut that skips the field-by-field comparison when both references are the same
    // object.
    if (other === this) return true
    if (other !is TraceProcessorRpc) return false
    // unknownFields is compared first because it is a single ByteString comparison. Any difference
    // there rules out equality before the typed fields are checked.
    if (unknownFields != other.unknownFields) return false
    if (seq != other.seq) return false
    if (fatal_error != other.fatal_error) return false
    if (request != other.request) return false
    if (response != other.response) return false
    if (invalid_request != other.invalid_request) return false
    if (append_trace_data != other.append_trace_data) return false
    if (query_args != other.query_args) return false
    if (compute_metric_args != other.compute_metric_args) return false
    if (enable_metatrace_args != other.enable_metatrace_args) return false
    if (reset_trace_processor_args != other.reset_trace_processor_args) return false
    if (register_sql_package_args != other.register_sql_package_args) return false
    if (analyze_structured_query_args !=
        other.analyze_structured_query_args) return false
    if (trace_summary_args != other.trace_summary_args) return false
    if (append_result != other.append_result) return false
    if (query_result != other.query_result) return false
    if (metric_result != other.metric_result) return false
    if (metric_descriptors != other.metric_descriptors) return false
    if (metatrace != other.metatrace) return false
    if (status != other.status) return false
    if (register_sql_package_result != other.register_sql_package_result) return false
    if (finalize_data_result != other.finalize_data_result) return false
    if (analyze_structured_query_result !=
        other.analyze_structured_query_result) return false
    if (trace_summary_result != other.trace_summary_result) return false
    return true
  }

  // Computes the hash once and stores it in the base class's hashCode field. This is only valid
  // because every field is a read-only val.
  public override fun hashCode(): Int {
    // A stored value of 0 is read as "not yet computed". A message whose real hash happens to be 0
    // is recomputed on each call, with the same result.
    var result = super.hashCode
    if (result == 0) {
      // Starts from the unknown bytes and folds in each field by multiplying by 37 and adding.
      // Nullable fields use Kotlin's nullable hashCode, which gives 0 for null, so unset fields
      // still shift the result by one multiplication step.
      result = unknownFields.hashCode()
      // The fold order follows the constructor order. A field added to the class must be added
      // here and in equals so that equal messages keep equal hashes.
      result = result * 37 + seq.hashCode()
      result = result * 37 + fatal_error.hashCode()
      result = result * 37 + request.hashCode()
      result = result * 37 + response.hashCode()
      result = result * 37 + invalid_request.hashCode()
      result = result * 37 + append_trace_data.hashCode()
      result = result * 37 + query_args.hashCode()
      result = result * 37 + compute_metric_args.hashCode()
      result = result * 37 + enable_metatrace_args.hashCode()
      result = result * 37 + reset_trace_processor_args.hashCode()
      result = result * 37 + register_sql_package_args.hashCode()
      result = result * 37 + analyze_structured_query_args.hashCode()
      result = result * 37 + trace_summary_args.hashCode()
      result = result * 37 + append_result.hashCode()
      result = result * 37 + query_result.hashCode()
      result = result * 37 + metric_result.hashCode()
      result = result * 37 + metric_descriptors.hashCode()
      result = result * 37 + metatrace.hashCode()
      result = result * 37 + status.hashCode()
      result = result * 37 + register_sql_package_result.hashCode()
      result = result * 37 + finalize_data_result.hashCode()
      result = result * 37 + analyze_structured_query_result.hashCode()
      result = result * 37 + trace_summary_result.hashCode()
      // Cached on the instance, so later calls return at once from the first branch.
      super.hashCode = result
    }
    return result
  }

  // Lists only the non-null fields in constructor order. For seq=7 and request=TPM_QUERY_STREAMING
  // this returns TraceProcessorRpc{seq=7, request=TPM_QUERY_STREAMING}, and a message with nothing
  // set gives TraceProcessorRpc{}.
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (seq != null) result += """seq=$seq"""
    // Only the free-text field goes through sanitize. Every other value is written with its own
    // toString.
    if (fatal_error != null) result += """fatal_error=${sanitize(fatal_error)}"""
    if (request != null) result += """request=$request"""
    if (response != null) result += """response=$response"""
    if (invalid_request != null) result += """invalid_request=$invalid_request"""
    if (append_trace_data != null) result +=
        """append_trace_data=$append_trace_data"""
    if (query_args != null) result += """query_args=$query_args"""
    if (compute_metric_args != null) result +=
        """compute_metric_args=$compute_metric_args"""
    if (enable_metatrace_args != null) result +=
        """enable_metatrace_args=$enable_metatrace_args"""
    if (reset_trace_processor_args != null) result +=
        """reset_trace_processor_args=$reset_trace_processor_args"""
    if (register_sql_package_args != null) result +=
        """register_sql_package_args=$register_sql_package_args"""
    if (analyze_structured_query_args != null) result +=
        """analyze_structured_query_args=$analyze_structured_query_args"""
    if (trace_summary_args != null) result +=
        """trace_summary_args=$trace_summary_args"""
    if (append_result != null) result += """append_result=$append_result"""
    if (query_result != null) result += """query_result=$query_result"""
    if (metric_result != null) result += """metric_result=$metric_result"""
    if (metric_descriptors != null) result +=
        """metric_descriptors=$metric_descriptors"""
    if (metatrace != null) result += """metatrace=$metatrace"""
    if (status != null) result += """status=$status"""
    if (register_sql_package_result != null) result +=
        """register_sql_package_result=$register_sql_package_result"""
    if (finalize_data_result != null) result +=
        """finalize_data_result=$finalize_data_result"""
    if (analyze_structured_query_result != null) result +=
        """analyze_structured_query_result=$analyze_structured_query_result"""
    if (trace_summary_result != null) result +=
        """trace_summary_result=$trace_summary_result"""
    // joinToString supplies the braces and the comma separators, so the result is well formed even
    // when the list is empty.
    return result.joinToString(prefix = "TraceProcessorRpc{", separator = ", ",
        postfix = "}")
  }

  // Every parameter defaults to the current value, so callers name only what changes. The result
  // is built by the constructor, so the group checks run again. Replacing query_args with
  // query_result, for example, needs query_args = null in the same call, or the args count reaches
  // 2 and the call throws.
  public fun copy(
    seq: Long? = this.seq,
    fatal_error: String? = this.fatal_error,
    request: TraceProcessorMethod? = this.request,
    response: TraceProcessorMethod? = this.response,
    invalid_request: TraceProcessorMethod? = this.invalid_request,
    append_trace_data: ByteString? = this.append_trace_data,
    query_args: QueryArgs? = this.query_args,
    compute_metric_args: ComputeMetricArgs? = this.compute_metric_args,
    enable_metatrace_args: EnableMetatraceArgs? =
        this.enable_metatrace_args,
    reset_trace_processor_args: ResetTraceProcessorArgs? =
        this.reset_trace_processor_args,
    register_sql_package_args: RegisterSqlPackageArgs? =
        this.register_sql_package_args,
    analyze_structured_query_args: AnalyzeStructuredQueryArgs? =
        this.analyze_structured_query_args,
    trace_summary_args: TraceSummaryArgs? = this.trace_summary_args,
    append_result: AppendTraceDataResult? = this.append_result,
    query_result: QueryResult? = this.query_result,
    metric_result: ComputeMetricResult? = this.metric_result,
    metric_descriptors: DescriptorSet? = this.metric_descriptors,
    metatrace: DisableAndReadMetatraceResult? = this.metatrace,
    status: StatusResult? = this.status,
    register_sql_package_result: RegisterSqlPackageResult? =
        this.register_sql_package_result,
    finalize_data_result: FinalizeDataResult? = this.finalize_data_result,
    analyze_structured_query_result: AnalyzeStructuredQueryResult? =
        this.analyze_structured_query_result,
    trace_summary_result: TraceSummaryResult? = this.trace_summary_result,
    unknownFields: ByteString = this.unknownFields,
  ): TraceProcessorRpc = TraceProcessorRpc(seq, fatal_error, request, response,
      invalid_request, append_trace_data, query_args, compute_metric_args,
      enable_metatrace_args, reset_trace_processor_args,
      register_sql_package_args, analyze_structured_query_args,
      trace_summary_args, append_result, query_result, metric_result,
      metric_descriptors, metatrace, status, register_sql_package_result,
      finalize_data_result, analyze_structured_query_result,
      trace_summary_result, unknownFields)

  // Method tag carried in request, response or invalid_request. Each constant's value is its
  // protobuf number, and that number, not the ordinal, is what gets written and read. The numbers
  // skip 4 and 12, so fromValue returns null for those.
  public enum class TraceProcessorMethod(
    override val `value`: Int,
  ) : WireEnum {
    // Constant for 0, also passed to the adapter below as the enum's identity value.
    TPM_UNSPECIFIED(0),
    TPM_APPEND_TRACE_DATA(1),
    TPM_FINALIZE_TRACE_DATA(2),
    TPM_QUERY_STREAMING(3),
    TPM_COMPUTE_METRIC(5),
    TPM_GET_METRIC_DESCRIPTORS(6),
    TPM_RESTORE_INITIAL_TABLES(7),
    TPM_ENABLE_METATRACE(8),
    TPM_DISABLE_AND_READ_METATRACE(9),
    TPM_GET_STATUS(10),
    TPM_RESET_TRACE_PROCESSOR(11),
    TPM_REGISTER_SQL_PACKAGE(13),
    TPM_ANALYZE_STRUCTURED_QUERY(14),
    TPM_SUMMARIZE_TRACE(15),
    ;

    public companion object {
      /**
       * Wire enum adapter for the PROTO_2 syntax. Its fromValue delegates to the companion's
       * lookup, and a null from that lookup is what makes decoding raise the
       * EnumConstantNotFoundException caught in TraceProcessorRpc's decode.
       */
      @JvmField
      public val ADAPTER: ProtoAdapter<TraceProcessorMethod> =
          object : EnumAdapter<TraceProcessorMethod>(TraceProcessorMethod::class, PROTO_2, TPM_UNSPECIFIED) {
        // Defers to the companion lookup so that the set of mapped numbers is kept in one place.
        public override fun fromValue(`value`: Int): TraceProcessorMethod? =
            TraceProcessorMethod.fromValue(value)
      }

      /**
       * Explicit table from wire number to constant. For example, 5 gives TPM_COMPUTE_METRIC, and
       * 4, 12, negatives or anything above 15 give null. A new enum constant must also get a
       * branch here, or it will decode as unknown.
       */
      @JvmStatic
      public fun fromValue(`value`: Int): TraceProcessorMethod? = when (value)
          {
        // Zero maps to the unspecified constant rather than to null, so a sent 0 decodes as a real
        // value.
        0 -> TPM_UNSPECIFIED
        1 -> TPM_APPEND_TRACE_DATA
        2 -> TPM_FINALIZE_TRACE_DATA
        3 -> TPM_QUERY_STREAMING
        5 -> TPM_COMPUTE_METRIC
        6 -> TPM_GET_METRIC_DESCRIPTORS
        7 -> TPM_RESTORE_INITIAL_TABLES
        8 -> TPM_ENABLE_METATRACE
        9 -> TPM_DISABLE_AND_READ_METATRACE
        10 -> TPM_GET_STATUS
        11 -> TPM_RESET_TRACE_PROCESSOR
        13 -> TPM_REGISTER_SQL_PACKAGE
        14 -> TPM_ANALYZE_STRUCTURED_QUERY
        15 -> TPM_SUMMARIZE_TRACE
        else -> null
      }
    }
  }

  // Holds the adapter that all serialization of this message goes through, plus the serialization
  // id.
  public companion object {
    /**
     * Declared as length-delimited, because an embedded message is written as a size followed by
     * its bytes. It also records the type URL, the PROTO_2 syntax, no identity instance and the
     * schema file path.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<TraceProcessorRpc> = object :
        ProtoAdapter<TraceProcessorRpc>(
      FieldEncoding.LENGTH_DELIMITED, 
      TraceProcessorRpc::class, 
      "type.googleapis.com/perfetto.protos.TraceProcessorRpc", 
      PROTO_2, 
      null, 
      "protos/perfetto/trace_processor/trace_processor.proto"
    ) {
      // Sums the tagged size of every field plus the raw unknown bytes. A null field adds 0, so
      // only set fields count. This must cover exactly the fields that encode writes, because the
      // size and the encoded bytes have to match.
      public override fun encodedSize(`value`: TraceProcessorRpc): Int {
        var size = value.unknownFields.size
        // INT64 uses varint encoding, so the size of seq depends on its value; a negative value
        // takes the full ten bytes.
        size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.seq)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.fatal_error)
        size += TraceProcessorMethod.ADAPTER.encodedSizeWithTag(2,
            value.request)
        size += TraceProcessorMethod.ADAPTER.encodedSizeWithTag(3,
            value.response)
        size += TraceProcessorMethod.ADAPTER.encodedSizeWithTag(4,
            value.invalid_request)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(101,
            value.append_trace_data)
        size += QueryArgs.ADAPTER.encodedSizeWithTag(103, value.query_args)
        size += ComputeMetricArgs.ADAPTER.encodedSizeWithTag(105,
            value.compute_metric_args)
        size += EnableMetatraceArgs.ADAPTER.encodedSizeWithTag(106,
            value.enable_metatrace_args)
        size += ResetTraceProcessorArgs.ADAPTER.encodedSizeWithTag(107,
            value.reset_trace_processor_args)
        size += RegisterSqlPackageArgs.ADAPTER.encodedSizeWithTag(108,
            value.register_sql_package_args)
        size += AnalyzeStructuredQueryArgs.ADAPTER.encodedSizeWithTag(109,
            value.analyze_structured_query_args)
        size += TraceSummaryArgs.ADAPTER.encodedSizeWithTag(110,
            value.trace_summary_args)
        size += AppendTraceDataResult.ADAPTER.encodedSizeWithTag(201,
            value.append_result)
        size += QueryResult.ADAPTER.encodedSizeWithTag(203, value.query_result)
        size += ComputeMetricResult.ADAPTER.encodedSizeWithTag(205,
            value.metric_result)
        size += DescriptorSet.ADAPTER.encodedSizeWithTag(206,
            value.metric_descriptors)
        size += DisableAndReadMetatraceResult.ADAPTER.encodedSizeWithTag(209,
            value.metatrace)
        size += StatusResult.ADAPTER.encodedSizeWithTag(210, value.status)
        size += RegisterSqlPackageResult.ADAPTER.encodedSizeWithTag(211,
            value.register_sql_package_result)
        size += FinalizeDataResult.ADAPTER.encodedSizeWithTag(212,
            value.finalize_data_result)
        size += AnalyzeStructuredQueryResult.ADAPTER.encodedSizeWithTag(213,
            value.analyze_structured_query_result)
        size += TraceSummaryResult.ADAPTER.encodedSizeWithTag(214,
            value.trace_summary_result)
        return size
      }

      // Forward writer path. Fields are written in declaration order, which puts fatal_error (tag
      // 5) right after seq (tag 1) and before the method tags 2 to 4. Null fields are skipped by
      // encodeWithTag.
      public override fun encode(writer: ProtoWriter, `value`: TraceProcessorRpc) {
        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.seq)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.fatal_error)
        // At most one of these three method tags is non-null, because of the init check, so at
        // most one of them produces output.
        TraceProcessorMethod.ADAPTER.encodeWithTag(writer, 2, value.request)
        TraceProcessorMethod.ADAPTER.encodeWithTag(writer, 3, value.response)
        TraceProcessorMethod.ADAPTER.encodeWithTag(writer, 4,
            value.invalid_request)
        ProtoAdapter.BYTES.encodeWithTag(writer, 101, value.append_trace_data)
        QueryArgs.ADAPTER.encodeWithTag(writer, 103, value.query_args)
        ComputeMetricArgs.ADAPTER.encodeWithTag(writer, 105,
            value.compute_metric_args)
        EnableMetatraceArgs.ADAPTER.encodeWithTag(writer, 106,
            value.enable_metatrace_args)
        ResetTraceProcessorArgs.ADAPTER.encodeWithTag(writer, 107,
            value.reset_trace_processor_args)
        RegisterSqlPackageArgs.ADAPTER.encodeWithTag(writer, 108,
            value.register_sql_package_args)
        AnalyzeStructuredQueryArgs.ADAPTER.encodeWithTag(writer, 109,
            value.analyze_structured_query_args)
        TraceSummaryArgs.ADAPTER.encodeWithTag(writer, 110,
            value.trace_summary_args)
        AppendTraceDataResult.ADAPTER.encodeWithTag(writer, 201,
            value.append_result)
        QueryResult.ADAPTER.encodeWithTag(writer, 203, value.query_result)
        ComputeMetricResult.ADAPTER.encodeWithTag(writer, 205,
            value.metric_result)
        DescriptorSet.ADAPTER.encodeWithTag(writer, 206,
            value.metric_descriptors)
        DisableAndReadMetatraceResult.ADAPTER.encodeWithTag(writer, 209,
            value.metatrace)
        StatusResult.ADAPTER.encodeWithTag(writer, 210, value.status)
        RegisterSqlPackageResult.ADAPTER.encodeWithTag(writer, 211,
            value.register_sql_package_result)
        FinalizeDataResult.ADAPTER.encodeWithTag(writer, 212,
            value.finalize_data_result)
        AnalyzeStructuredQueryResult.ADAPTER.encodeWithTag(writer, 213,
            value.analyze_structured_query_result)
        TraceSummaryResult.ADAPTER.encodeWithTag(writer, 214,
            value.trace_summary_result)
        // Unknown fields are written last, so tags this class did not recognize reappear after the
        // known ones when re-encoded.
        writer.writeBytes(value.unknownFields)
      }

      // Reverse writer path, which fills its buffer from the end toward the front. The calls are
      // therefore in the exact reverse of the forward encode so that both paths give the same byte
      // order.
      public override fun encode(writer: ReverseProtoWriter,
          `value`: TraceProcessorRpc) {
        // Written first here so that the unknown bytes end up last in the output, as in the
        // forward path.
        writer.writeBytes(value.unknownFields)
        TraceSummaryResult.ADAPTER.encodeWithTag(writer, 214,
            value.trace_summary_result)
        AnalyzeStructuredQueryResult.ADAPTER.encodeWithTag(writer, 213,
            value.analyze_structured_query_result)
        FinalizeDataResult.ADAPTER.encodeWithTag(writer, 212,
            value.finalize_data_result)
        RegisterSqlPackageResult.ADAPTER.encodeWithTag(writer, 211,
            value.register_sql_package_result)
        StatusResult.ADAPTER.encodeWithTag(writer, 210, value.status)
        DisableAndReadMetatraceResult.ADAPTER.encodeWithTag(writer, 209,
            value.metatrace)
        DescriptorSet.ADAPTER.encodeWithTag(writer, 206,
            value.metric_descriptors)
        ComputeMetricResult.ADAPTER.encodeWithTag(writer, 205,
            value.metric_result)
        QueryResult.ADAPTER.encodeWithTag(writer, 203, value.query_result)
        AppendTraceDataResult.ADAPTER.encodeWithTag(writer, 201,
            value.append_result)
        TraceSummaryArgs.ADAPTER.encodeWithTag(writer, 110,
            value.trace_summary_args)
        AnalyzeStructuredQueryArgs.ADAPTER.encodeWithTag(writer, 109,
            value.analyze_structured_query_args)
        RegisterSqlPackageArgs.ADAPTER.encodeWithTag(writer, 108,
            value.register_sql_package_args)
        ResetTraceProcessorArgs.ADAPTER.encodeWithTag(writer, 107,
            value.reset_trace_processor_args)
        EnableMetatraceArgs.ADAPTER.encodeWithTag(writer, 106,
            value.enable_metatrace_args)
        ComputeMetricArgs.ADAPTER.encodeWithTag(writer, 105,
            value.compute_metric_args)
        QueryArgs.ADAPTER.encodeWithTag(writer, 103, value.query_args)
        ProtoAdapter.BYTES.encodeWithTag(writer, 101, value.append_trace_data)
        TraceProcessorMethod.ADAPTER.encodeWithTag(writer, 4,
            value.invalid_request)
        TraceProcessorMethod.ADAPTER.encodeWithTag(writer, 3, value.response)
        TraceProcessorMethod.ADAPTER.encodeWithTag(writer, 2, value.request)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.fatal_error)
        // seq is written last here, which places it first in the finished bytes.
        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.seq)
      }

      // Each field starts as null and is filled as its tag appears. If a tag occurs twice, the
      // later value overwrites the earlier one. Any tag not listed is kept by readUnknownField, so
      // it ends up in unknownFields.
      public override fun decode(reader: ProtoReader): TraceProcessorRpc {
        var seq: Long? = null
        var fatal_error: String? = null
        var request: TraceProcessorMethod? = null
        var response: TraceProcessorMethod? = null
        var invalid_request: TraceProcessorMethod? = null
        var append_trace_data: ByteString? = null
        var query_args: QueryArgs? = null
        var compute_metric_args: ComputeMetricArgs? = null
        var enable_metatrace_args: EnableMetatraceArgs? = null
        var reset_trace_processor_args: ResetTraceProcessorArgs? = null
        var register_sql_package_args: RegisterSqlPackageArgs? = null
        var analyze_structured_query_args: AnalyzeStructuredQueryArgs? = null
        var trace_summary_args: TraceSummaryArgs? = null
        var append_result: AppendTraceDataResult? = null
        var query_result: QueryResult? = null
        var metric_result: ComputeMetricResult? = null
        var metric_descriptors: DescriptorSet? = null
        var metatrace: DisableAndReadMetatraceResult? = null
        var status: StatusResult? = null
        var register_sql_package_result: RegisterSqlPackageResult? = null
        var finalize_data_result: FinalizeDataResult? = null
        var analyze_structured_query_result: AnalyzeStructuredQueryResult? =
            null
        var trace_summary_result: TraceSummaryResult? = null
        // The token marks where this message begins. It must be handed back to
        // endMessageAndGetUnknownFields to close the message and collect its unknown fields.
        val token = reader.beginMessage()
        while (true) {
          // nextTag returns -1 once the message's bytes are used up, which ends the loop.
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> seq = ProtoAdapter.INT64.decode(reader)
            // An unmapped enum number leaves request null and is stored as an unknown varint field
            // under the same tag, so re-encoding keeps it. For example, value 4 on tag 2 gives
            // request = null, with tag 2 and value 4 kept in unknownFields.
            2 -> try {
              request = TraceProcessorMethod.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              // The number is taken from the exception and widened to Long, because unknown varint
              // fields are stored as Long.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // Same unknown-number handling as tag 2, applied to response.
            3 -> try {
              response = TraceProcessorMethod.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // Same unknown-number handling as tag 2, applied to invalid_request.
            4 -> try {
              invalid_request = TraceProcessorMethod.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> fatal_error = ProtoAdapter.STRING.decode(reader)
            // The trace bytes are read as a raw ByteString with no further parsing.
            101 -> append_trace_data = ProtoAdapter.BYTES.decode(reader)
            // Each message payload is decoded by its own adapter. This adapter only picks which
            // field receives the result.
            103 -> query_args = QueryArgs.ADAPTER.decode(reader)
            105 -> compute_metric_args = ComputeMetricArgs.ADAPTER.decode(reader)
            106 -> enable_metatrace_args = EnableMetatraceArgs.ADAPTER.decode(reader)
            107 -> reset_trace_processor_args =
                ResetTraceProcessorArgs.ADAPTER.decode(reader)
            108 -> register_sql_package_args =
                RegisterSqlPackageArgs.ADAPTER.decode(reader)
            109 -> analyze_structured_query_args =
                AnalyzeStructuredQueryArgs.ADAPTER.decode(reader)
            110 -> trace_summary_args =
                TraceSummaryArgs.ADAPTER.decode(reader)
            201 -> append_result = AppendTraceDataResult.ADAPTER.decode(reader)
            203 -> query_result = QueryResult.ADAPTER.decode(reader)
            205 -> metric_result = ComputeMetricResult.ADAPTER.decode(reader)
            206 -> metric_descriptors = DescriptorSet.ADAPTER.decode(reader)
            209 -> metatrace =
                DisableAndReadMetatraceResult.ADAPTER.decode(reader)
            210 -> status = StatusResult.ADAPTER.decode(reader)
            211 -> register_sql_package_result =
                RegisterSqlPackageResult.ADAPTER.decode(reader)
            212 -> finalize_data_result =
                FinalizeDataResult.ADAPTER.decode(reader)
            213 -> analyze_structured_query_result =
                AnalyzeStructuredQueryResult.ADAPTER.decode(reader)
            214 -> trace_summary_result =
                TraceSummaryResult.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Closes the message opened by beginMessage and returns the bytes of every tag that was
        // kept as unknown, including unmapped enum numbers.
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        // Construction runs the init checks. Input that set two members of the same group, for
        // example both query_args and query_result, throws IllegalArgumentException here, after
        // all fields have been read.
        return TraceProcessorRpc(
          seq = seq,
          fatal_error = fatal_error,
          request = request,
          response = response,
          invalid_request = invalid_request,
          append_trace_data = append_trace_data,
          query_args = query_args,
          compute_metric_args = compute_metric_args,
          enable_metatrace_args = enable_metatrace_args,
          reset_trace_processor_args = reset_trace_processor_args,
          register_sql_package_args = register_sql_package_args,
          analyze_structured_query_args = analyze_structured_query_args,
          trace_summary_args = trace_summary_args,
          append_result = append_result,
          query_result = query_result,
          metric_result = metric_result,
          metric_descriptors = metric_descriptors,
          metatrace = metatrace,
          status = status,
          register_sql_package_result = register_sql_package_result,
          finalize_data_result = finalize_data_result,
          analyze_structured_query_result = analyze_structured_query_result,
          trace_summary_result = trace_summary_result,
          unknownFields = unknownFields
        )
      }

      // Replaces each nested message payload with its adapter's redacted form and drops all
      // unknown bytes. seq, fatal_error, the three method tags and the append_trace_data bytes are
      // copied unchanged. A null payload stays null through let, so the group counts do not change
      // and the copy passes the init checks.
      public override fun redact(`value`: TraceProcessorRpc): TraceProcessorRpc =
          value.copy(
        query_args = value.query_args?.let(QueryArgs.ADAPTER::redact),
        compute_metric_args =
            value.compute_metric_args?.let(ComputeMetricArgs.ADAPTER::redact),
        enable_metatrace_args =
            value.enable_metatrace_args?.let(EnableMetatraceArgs.ADAPTER::redact),
        reset_trace_processor_args =
            value.reset_trace_processor_args?.let(ResetTraceProcessorArgs.ADAPTER::redact),
        register_sql_package_args =
            value.register_sql_package_args?.let(RegisterSqlPackageArgs.ADAPTER::redact),
        analyze_structured_query_args =
            value.analyze_structured_query_args?.let(AnalyzeStructuredQueryArgs.ADAPTER::redact),
        trace_summary_args =
            value.trace_summary_args?.let(TraceSummaryArgs.ADAPTER::redact),
        append_result = value.append_result?.let(AppendTraceDataResult.ADAPTER::redact),
        query_result = value.query_result?.let(QueryResult.ADAPTER::redact),
        metric_result = value.metric_result?.let(ComputeMetricResult.ADAPTER::redact),
        metric_descriptors =
            value.metric_descriptors?.let(DescriptorSet.ADAPTER::redact),
        metatrace = value.metatrace?.let(DisableAndReadMetatraceResult.ADAPTER::redact),
        status = value.status?.let(StatusResult.ADAPTER::redact),
        register_sql_package_result =
            value.register_sql_package_result?.let(RegisterSqlPackageResult.ADAPTER::redact),
        finalize_data_result =
            value.finalize_data_result?.let(FinalizeDataResult.ADAPTER::redact),
        analyze_structured_query_result =
            value.analyze_structured_query_result?.let(AnalyzeStructuredQueryResult.ADAPTER::redact),
        trace_summary_result =
            value.trace_summary_result?.let(TraceSummaryResult.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed version id used when an instance is serialized with Java serialization.
     */
    private const val serialVersionUID: Long = 0L
  }
}
