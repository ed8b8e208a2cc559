/*
 * Defines immutable Wire protobuf messages for a contention metric: a root message holding a
 * repeated list of Node records, each of which may carry repeated ThreadStateBreakdown and
 * BlockedFunctionBreakdown entries alongside many optional scalar fields. Each class pairs value
 * semantics (equals, cached hashCode, toString, copy) with a companion ProtoAdapter that sizes,
 * encodes, decodes and redacts it. Encoding goes top-down: the root adapter hands each node to
 * Node.ADAPTER, which hands its two lists to the breakdown adapters, and decoding walks the same
 * chain. Tags not recognized while decoding are kept as unknownFields bytes and written back after
 * the known fields, so a round trip keeps them. Instances share no state, and each adapter is a
 * stateless singleton held in a companion object.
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
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Root message whose only known field is the repeated node list at tag 1; an instance built with
 * no arguments has an empty list and empty unknownFields, and encodes to zero bytes.
 */
public class AndroidMonitorContentionMetric(
  @field:WireField(
    tag = 1,
    adapter = "perfetto.protos.AndroidMonitorContentionMetric${'$'}Node#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  public val node: List<AndroidMonitorContentionMetric.Node> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AndroidMonitorContentionMetric, Nothing>(ADAPTER, unknownFields) {
  /**
   * The hidden deprecation keeps newBuilder out of Kotlin source entirely, so copy is the way to
   * derive a modified instance.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError, because the builder type parameter is Nothing and no builder
   * instance can exist.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Equality requires identical unknownFields bytes as well as an equal node list. List equality
   * is element-wise and order-sensitive, so the same nodes in another order compare unequal. A
   * decoded message that carried extra tags also differs from one built in code with the same
   * nodes.
   */
  override fun `equals`(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AndroidMonitorContentionMetric) return false
    if (unknownFields != other.unknownFields) return false
    if (node != other.node) return false
    return true
  }

  /**
   * Computes lazily and memoizes in the hashCode field inherited from Message, using 0 as the
   * not-yet-computed marker, so a message whose combined hash really is 0 recomputes on every
   * call. The cache holds because both properties are vals. For unknownFields hash u and list hash
   * n the result is u*37 + n, and Int overflow simply wraps.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + node.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Lists only non-empty fields, so a default instance prints AndroidMonitorContentionMetric{} and
   * unknownFields never appear in the text.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (node.isNotEmpty()) result += """node=$node"""
    return result.joinToString(prefix = "AndroidMonitorContentionMetric{", separator = ", ", postfix = "}")
  }

  /**
   * Returns a new instance with any argument replaced. Omitted arguments reuse the current values,
   * so the existing node list object is handed to the new message rather than rebuilt.
   */
  public fun copy(node: List<AndroidMonitorContentionMetric.Node> = this.node, unknownFields: ByteString =
      this.unknownFields): AndroidMonitorContentionMetric = AndroidMonitorContentionMetric(node,
      unknownFields)

  /**
   * One entry of a node's blocked_functions list: a function name plus a duration and a count, all
   * optional. Null means the tag was absent on the wire. Proto2 optional scalars keep presence, so
   * null is distinct from an explicit 0 or an empty string.
   */
  public class BlockedFunctionBreakdown(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0,
    )
    public val blocked_function: String? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 1,
    )
    public val blocked_function_dur: Long? = null,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 2,
    )
    public val blocked_function_count: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<AndroidMonitorContentionMetric.BlockedFunctionBreakdown, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    // Same builder stub as the root message: it cannot be called from Kotlin source and throws
    // AssertionError if reached any other way.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Compares unknownFields first and then each optional field with Kotlin ==. Null equals only
    // null, so a present 0 differs from an absent value.
    override fun `equals`(other: Any?): Boolean {
      if (other === this) return true
      if (other !is BlockedFunctionBreakdown) return false
      if (unknownFields != other.unknownFields) return false
      if (blocked_function != other.blocked_function) return false
      if (blocked_function_dur != other.blocked_function_dur) return false
      if (blocked_function_count != other.blocked_function_count) return false
      return true
    }

    // Each absent field adds 0 to the running product. Example with unknownFields hash u,
    // blocked_function null, duration hash d and count hash c: ((u*37 + 0)*37 + d)*37 + c. Like
    // the root class, it caches the value and treats 0 as not yet computed.
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (blocked_function?.hashCode() ?: 0)
        result = result * 37 + (blocked_function_dur?.hashCode() ?: 0)
        result = result * 37 + (blocked_function_count?.hashCode() ?: 0)
        super.hashCode = result
      }
      return result
    }

    // Absent fields are skipped. The string goes through sanitize, while the two Long values print
    // as plain numbers; a breakdown with only count 3 prints
    // BlockedFunctionBreakdown{blocked_function_count=3}.
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (blocked_function != null) result += """blocked_function=${sanitize(blocked_function)}"""
      if (blocked_function_dur != null) result += """blocked_function_dur=$blocked_function_dur"""
      if (blocked_function_count != null) result +=
          """blocked_function_count=$blocked_function_count"""
      return result.joinToString(prefix = "BlockedFunctionBreakdown{", separator = ", ", postfix =
          "}")
    }

    // Pass null explicitly to clear a field; leaving an argument out keeps the current value,
    // including the unknownFields bytes.
    public fun copy(
      blocked_function: String? = this.blocked_function,
      blocked_function_dur: Long? = this.blocked_function_dur,
      blocked_function_count: Long? = this.blocked_function_count,
      unknownFields: ByteString = this.unknownFields,
    ): BlockedFunctionBreakdown = BlockedFunctionBreakdown(blocked_function, blocked_function_dur,
        blocked_function_count, unknownFields)

    public companion object {
      // Singleton adapter used by this class's Message base and by Node.ADAPTER for tag 20
      // entries. LENGTH_DELIMITED makes an enclosing message write each instance as a
      // length-prefixed record. The type URL and PROTO_2 syntax identify the schema type.
      @JvmField
      public val ADAPTER: ProtoAdapter<BlockedFunctionBreakdown> = object :
          ProtoAdapter<BlockedFunctionBreakdown>(
        FieldEncoding.LENGTH_DELIMITED, 
        BlockedFunctionBreakdown::class, 
        "type.googleapis.com/perfetto.protos.AndroidMonitorContentionMetric.BlockedFunctionBreakdown", 
        PROTO_2, 
        null, 
        "protos/perfetto/metrics/perfetto_merged_metrics.proto"
      ) {
        // Adds each present field's key-plus-value size to the unknown byte count.
        // encodedSizeWithTag yields 0 for a null value, so absent fields cost nothing. Example:
        // with only blocked_function_dur = 5, tag 2 takes a 1-byte key and a 1-byte varint, 2
        // bytes in all. A negative INT64 value always takes a 10-byte varint.
        override fun encodedSize(`value`: BlockedFunctionBreakdown): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.blocked_function)
          size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.blocked_function_dur)
          size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.blocked_function_count)
          return size
        }

        // Writes known fields in ascending tag order and appends unknownFields last; null fields
        // emit nothing. The bytes written must match encodedSize, because an enclosing message
        // writes that size as the length prefix before calling this.
        override fun encode(writer: ProtoWriter, `value`: BlockedFunctionBreakdown) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.blocked_function)
          ProtoAdapter.INT64.encodeWithTag(writer, 2, value.blocked_function_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 3, value.blocked_function_count)
          writer.writeBytes(value.unknownFields)
        }

        // ReverseProtoWriter fills its buffer from the end toward the start, so the calls run
        // opposite to the forward encoder: unknownFields first so they finish last, then tags 3, 2
        // and 1. The resulting bytes are identical to the forward path, and no separate size pass
        // is needed for the length prefix.
        override fun encode(writer: ReverseProtoWriter, `value`: BlockedFunctionBreakdown) {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.INT64.encodeWithTag(writer, 3, value.blocked_function_count)
          ProtoAdapter.INT64.encodeWithTag(writer, 2, value.blocked_function_dur)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.blocked_function)
        }

        // forEachTag visits each field in the record and returns the bytes of every tag not
        // handled here. A tag seen twice overwrites the earlier value, so the last occurrence
        // wins, and fields never seen stay null.
        override fun decode(reader: ProtoReader): BlockedFunctionBreakdown {
          var blocked_function: String? = null
          var blocked_function_dur: Long? = null
          var blocked_function_count: Long? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> blocked_function = ProtoAdapter.STRING.decode(reader)
              2 -> blocked_function_dur = ProtoAdapter.INT64.decode(reader)
              3 -> blocked_function_count = ProtoAdapter.INT64.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return BlockedFunctionBreakdown(
            blocked_function = blocked_function,
            blocked_function_dur = blocked_function_dur,
            blocked_function_count = blocked_function_count,
            unknownFields = unknownFields
          )
        }

        // Redaction only strips unknownFields, since none of the three fields is marked redacted;
        // the known values pass through unchanged.
        override fun redact(`value`: BlockedFunctionBreakdown): BlockedFunctionBreakdown =
            value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      // An explicit Java serialization id of 0 keeps the id from being computed from the class
      // shape.
      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Per-node record with 23 optional scalar fields and two repeated breakdown lists, using tags 1
   * to 25. Tags do not follow declaration order: node_child_id is tag 24 but declared second.
   * Every adapter method keys on tag numbers, so changing a tag means changing encodedSize, both
   * encoders and decode together. pid, waiter_count and the three tid fields are UINT32 on the
   * wire but Kotlin Int, so a value above 2147483647 reads back as negative.
   */
  public class Node(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 0,
    )
    public val node_parent_id: Long? = null,
    @field:WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 1,
    )
    public val node_child_id: Long? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 2,
    )
    public val node_id: Long? = null,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 3,
    )
    public val ts: Long? = null,
    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 4,
    )
    public val dur: Long? = null,
    @field:WireField(
      tag = 25,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 5,
    )
    public val monotonic_dur: Long? = null,
    @field:WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 6,
    )
    public val process_name: String? = null,
    @field:WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      schemaIndex = 7,
    )
    public val pid: Int? = null,
    @field:WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      schemaIndex = 8,
    )
    public val waiter_count: Int? = null,
    @field:WireField(
      tag = 19,
      adapter = "perfetto.protos.AndroidMonitorContentionMetric${'$'}ThreadStateBreakdown#ADAPTER",
      label = WireField.Label.REPEATED,
      schemaIndex = 9,
    )
    public val thread_states: List<AndroidMonitorContentionMetric.ThreadStateBreakdown> =
        emptyList(),
    @field:WireField(
      tag = 20,
      adapter =
          "perfetto.protos.AndroidMonitorContentionMetric${'$'}BlockedFunctionBreakdown#ADAPTER",
      label = WireField.Label.REPEATED,
      schemaIndex = 10,
    )
    public val blocked_functions: List<AndroidMonitorContentionMetric.BlockedFunctionBreakdown> =
        emptyList(),
    @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 11,
    )
    public val blocking_method: String? = null,
    @field:WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 12,
    )
    public val short_blocking_method: String? = null,
    @field:WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 13,
    )
    public val blocking_src: String? = null,
    @field:WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 14,
    )
    public val blocking_thread_name: String? = null,
    @field:WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      schemaIndex = 15,
    )
    public val is_blocking_thread_main: Boolean? = null,
    @field:WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      schemaIndex = 16,
    )
    public val blocking_thread_tid: Int? = null,
    @field:WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 17,
    )
    public val blocked_method: String? = null,
    @field:WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 18,
    )
    public val short_blocked_method: String? = null,
    @field:WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 19,
    )
    public val blocked_src: String? = null,
    @field:WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 20,
    )
    public val blocked_thread_name: String? = null,
    @field:WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      schemaIndex = 21,
    )
    public val is_blocked_thread_main: Boolean? = null,
    @field:WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      schemaIndex = 22,
    )
    public val blocked_thread_tid: Int? = null,
    @field:WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 23,
    )
    public val binder_reply_ts: Long? = null,
    @field:WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      schemaIndex = 24,
    )
    public val binder_reply_tid: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<AndroidMonitorContentionMetric.Node, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    // Builder stub again: it cannot be called from Kotlin source and always throws AssertionError.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Checks all 25 known fields plus unknownFields. The two lists compare element by element in
    // order, delegating to the breakdown classes' own equals.
    override fun `equals`(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Node) return false
      if (unknownFields != other.unknownFields) return false
      if (node_parent_id != other.node_parent_id) return false
      if (node_child_id != other.node_child_id) return false
      if (node_id != other.node_id) return false
      if (ts != other.ts) return false
      if (dur != other.dur) return false
      if (monotonic_dur != other.monotonic_dur) return false
      if (process_name != other.process_name) return false
      if (pid != other.pid) return false
      if (waiter_count != other.waiter_count) return false
      if (thread_states != other.thread_states) return false
      if (blocked_functions != other.blocked_functions) return false
      if (blocking_method != other.blocking_method) return false
      if (short_blocking_method != other.short_blocking_method) return false
      if (blocking_src != other.blocking_src) return false
      if (blocking_thread_name != other.blocking_thread_name) return false
      if (is_blocking_thread_main != other.is_blocking_thread_main) return false
      if (blocking_thread_tid != other.blocking_thread_tid) return false
      if (blocked_method != other.blocked_method) return false
      if (short_blocked_method != other.short_blocked_method) return false
      if (blocked_src != other.blocked_src) return false
      if (blocked_thread_name != other.blocked_thread_name) return false
      if (is_blocked_thread_main != other.is_blocked_thread_main) return false
      if (blocked_thread_tid != other.blocked_thread_tid) return false
      if (binder_reply_ts != other.binder_reply_ts) return false
      if (binder_reply_tid != other.binder_reply_tid) return false
      return true
    }

    // Folds 26 components in declaration order, multiplying by 37 at each step and letting Int
    // overflow wrap. The list hashes call each element's hashCode, so hashing a node also fills
    // the element caches. Zero still marks the value as not yet cached.
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (node_parent_id?.hashCode() ?: 0)
        result = result * 37 + (node_child_id?.hashCode() ?: 0)
        result = result * 37 + (node_id?.hashCode() ?: 0)
        result = result * 37 + (ts?.hashCode() ?: 0)
        result = result * 37 + (dur?.hashCode() ?: 0)
        result = result * 37 + (monotonic_dur?.hashCode() ?: 0)
        result = result * 37 + (process_name?.hashCode() ?: 0)
        result = result * 37 + (pid?.hashCode() ?: 0)
        result = result * 37 + (waiter_count?.hashCode() ?: 0)
        result = result * 37 + thread_states.hashCode()
        result = result * 37 + blocked_functions.hashCode()
        result = result * 37 + (blocking_method?.hashCode() ?: 0)
        result = result * 37 + (short_blocking_method?.hashCode() ?: 0)
        result = result * 37 + (blocking_src?.hashCode() ?: 0)
        result = result * 37 + (blocking_thread_name?.hashCode() ?: 0)
        result = result * 37 + (is_blocking_thread_main?.hashCode() ?: 0)
        result = result * 37 + (blocking_thread_tid?.hashCode() ?: 0)
        result = result * 37 + (blocked_method?.hashCode() ?: 0)
        result = result * 37 + (short_blocked_method?.hashCode() ?: 0)
        result = result * 37 + (blocked_src?.hashCode() ?: 0)
        result = result * 37 + (blocked_thread_name?.hashCode() ?: 0)
        result = result * 37 + (is_blocked_thread_main?.hashCode() ?: 0)
        result = result * 37 + (blocked_thread_tid?.hashCode() ?: 0)
        result = result * 37 + (binder_reply_ts?.hashCode() ?: 0)
        result = result * 37 + (binder_reply_tid?.hashCode() ?: 0)
        super.hashCode = result
      }
      return result
    }

    // Emits name=value pairs in declaration order, not tag order, for present scalars and
    // non-empty lists. Lists print through each element's toString, giving nested text such as
    // thread_states=[ThreadStateBreakdown{thread_state_count=2}].
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (node_parent_id != null) result += """node_parent_id=$node_parent_id"""
      if (node_child_id != null) result += """node_child_id=$node_child_id"""
      if (node_id != null) result += """node_id=$node_id"""
      if (ts != null) result += """ts=$ts"""
      if (dur != null) result += """dur=$dur"""
      if (monotonic_dur != null) result += """monotonic_dur=$monotonic_dur"""
      if (process_name != null) result += """process_name=${sanitize(process_name)}"""
      if (pid != null) result += """pid=$pid"""
      if (waiter_count != null) result += """waiter_count=$waiter_count"""
      if (thread_states.isNotEmpty()) result += """thread_states=$thread_states"""
      if (blocked_functions.isNotEmpty()) result += """blocked_functions=$blocked_functions"""
      if (blocking_method != null) result += """blocking_method=${sanitize(blocking_method)}"""
      if (short_blocking_method != null) result +=
          """short_blocking_method=${sanitize(short_blocking_method)}"""
      if (blocking_src != null) result += """blocking_src=${sanitize(blocking_src)}"""
      if (blocking_thread_name != null) result +=
          """blocking_thread_name=${sanitize(blocking_thread_name)}"""
      if (is_blocking_thread_main != null) result += """is_blocking_thread_main=$is_blocking_thread_main"""
      if (blocking_thread_tid != null) result += """blocking_thread_tid=$blocking_thread_tid"""
      if (blocked_method != null) result += """blocked_method=${sanitize(blocked_method)}"""
      if (short_blocked_method != null) result +=
          """short_blocked_method=${sanitize(short_blocked_method)}"""
      if (blocked_src != null) result += """blocked_src=${sanitize(blocked_src)}"""
      if (blocked_thread_name != null) result +=
          """blocked_thread_name=${sanitize(blocked_thread_name)}"""
      if (is_blocked_thread_main != null) result += """is_blocked_thread_main=$is_blocked_thread_main"""
      if (blocked_thread_tid != null) result += """blocked_thread_tid=$blocked_thread_tid"""
      if (binder_reply_ts != null) result += """binder_reply_ts=$binder_reply_ts"""
      if (binder_reply_tid != null) result += """binder_reply_tid=$binder_reply_tid"""
      return result.joinToString(prefix = "Node{", separator = ", ", postfix = "}")
    }

    // Every parameter defaults to the current value, so copy(dur = null) yields a node that is
    // identical except that dur is absent; the list and unknownFields references carry over
    // unchanged.
    public fun copy(
      node_parent_id: Long? = this.node_parent_id,
      node_child_id: Long? = this.node_child_id,
      node_id: Long? = this.node_id,
      ts: Long? = this.ts,
      dur: Long? = this.dur,
      monotonic_dur: Long? = this.monotonic_dur,
      process_name: String? = this.process_name,
      pid: Int? = this.pid,
      waiter_count: Int? = this.waiter_count,
      thread_states: List<AndroidMonitorContentionMetric.ThreadStateBreakdown> =
          this.thread_states,
      blocked_functions: List<AndroidMonitorContentionMetric.BlockedFunctionBreakdown> =
          this.blocked_functions,
      blocking_method: String? = this.blocking_method,
      short_blocking_method: String? = this.short_blocking_method,
      blocking_src: String? = this.blocking_src,
      blocking_thread_name: String? = this.blocking_thread_name,
      is_blocking_thread_main: Boolean? = this.is_blocking_thread_main,
      blocking_thread_tid: Int? = this.blocking_thread_tid,
      blocked_method: String? = this.blocked_method,
      short_blocked_method: String? = this.short_blocked_method,
      blocked_src: String? = this.blocked_src,
      blocked_thread_name: String? = this.blocked_thread_name,
      is_blocked_thread_main: Boolean? = this.is_blocked_thread_main,
      blocked_thread_tid: Int? = this.blocked_thread_tid,
      binder_reply_ts: Long? = this.binder_reply_ts,
      binder_reply_tid: Int? = this.binder_reply_tid,
      unknownFields: ByteString = this.unknownFields,
    ): Node = Node(
      node_parent_id, 
      node_child_id, 
      node_id, 
      ts, 
      dur, 
      monotonic_dur, 
      process_name, 
      pid, 
      waiter_count, 
      thread_states, 
      blocked_functions, 
      blocking_method, 
      short_blocking_method, 
      blocking_src, 
      blocking_thread_name, 
      is_blocking_thread_main, 
      blocking_thread_tid, 
      blocked_method, 
      short_blocked_method, 
      blocked_src, 
      blocked_thread_name, 
      is_blocked_thread_main, 
      blocked_thread_tid, 
      binder_reply_ts, 
      binder_reply_tid, 
      unknownFields
    )

    public companion object {
      // Adapter for one node. The root adapter calls it for each tag 1 element, and Node's Message
      // base uses it for its own encode and decode.
      @JvmField
      public val ADAPTER: ProtoAdapter<Node> = object : ProtoAdapter<Node>(
        FieldEncoding.LENGTH_DELIMITED, 
        Node::class, 
        "type.googleapis.com/perfetto.protos.AndroidMonitorContentionMetric.Node", 
        PROTO_2, 
        null, 
        "protos/perfetto/metrics/perfetto_merged_metrics.proto"
      ) {
        // The total is the unknownFields size plus the size of each present field. A key varint is
        // tag*8 plus the wire type, so tags 1 to 15 take a 1-byte key and tags 16 to 25 take two,
        // since 16*8 = 128 needs a second byte. So is_blocking_thread_main = true at tag 16 costs
        // 3 bytes, while is_blocked_thread_main = true at tag 15 costs 2.
        override fun encodedSize(`value`: Node): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.node_parent_id)
          size += ProtoAdapter.INT64.encodedSizeWithTag(24, value.node_child_id)
          size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.node_id)
          size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.ts)
          size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.dur)
          size += ProtoAdapter.INT64.encodedSizeWithTag(25, value.monotonic_dur)
          size += ProtoAdapter.STRING.encodedSizeWithTag(14, value.process_name)
          // UINT32 sizes the Int as an unsigned varint. pid 1000 takes 2 value bytes plus a 2-byte
          // key for tag 23, 4 in all, while a negative Int costs 5 value bytes.
          size += ProtoAdapter.UINT32.encodedSizeWithTag(23, value.pid)
          size += ProtoAdapter.UINT32.encodedSizeWithTag(11, value.waiter_count)
          // asRepeated sizes each ThreadStateBreakdown as its own tag 19 record: key, length
          // varint, then the element's encodedSize. An empty list adds 0. Message elements are
          // never packed, so two entries pay for two keys.
          size += AndroidMonitorContentionMetric.ThreadStateBreakdown.ADAPTER.asRepeated().encodedSizeWithTag(19,
              value.thread_states)
          // Same per-element sizing for the tag 20 blocked_functions entries.
          size +=
              AndroidMonitorContentionMetric.BlockedFunctionBreakdown.ADAPTER.asRepeated().encodedSizeWithTag(20,
              value.blocked_functions)
          size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.blocking_method)
          size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.short_blocking_method)
          size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.blocking_src)
          size += ProtoAdapter.STRING.encodedSizeWithTag(13, value.blocking_thread_name)
          size += ProtoAdapter.BOOL.encodedSizeWithTag(16, value.is_blocking_thread_main)
          size += ProtoAdapter.UINT32.encodedSizeWithTag(22, value.blocking_thread_tid)
          size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.blocked_method)
          size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.short_blocked_method)
          size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.blocked_src)
          size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.blocked_thread_name)
          size += ProtoAdapter.BOOL.encodedSizeWithTag(15, value.is_blocked_thread_main)
          size += ProtoAdapter.UINT32.encodedSizeWithTag(21, value.blocked_thread_tid)
          size += ProtoAdapter.INT64.encodedSizeWithTag(17, value.binder_reply_ts)
          size += ProtoAdapter.UINT32.encodedSizeWithTag(18, value.binder_reply_tid)
          return size
        }

        // Writes fields in declaration order, so the output is not sorted by tag: tag 24 comes
        // after tag 1 and before tag 2. decode matches by tag and accepts any order, so the order
        // only affects byte layout, not size.
        override fun encode(writer: ProtoWriter, `value`: Node) {
          ProtoAdapter.INT64.encodeWithTag(writer, 1, value.node_parent_id)
          ProtoAdapter.INT64.encodeWithTag(writer, 24, value.node_child_id)
          ProtoAdapter.INT64.encodeWithTag(writer, 2, value.node_id)
          ProtoAdapter.INT64.encodeWithTag(writer, 3, value.ts)
          ProtoAdapter.INT64.encodeWithTag(writer, 4, value.dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 25, value.monotonic_dur)
          ProtoAdapter.STRING.encodeWithTag(writer, 14, value.process_name)
          ProtoAdapter.UINT32.encodeWithTag(writer, 23, value.pid)
          ProtoAdapter.UINT32.encodeWithTag(writer, 11, value.waiter_count)
          // Each list element becomes a separate tag 19 record in list order, length-prefixed with
          // ThreadStateBreakdown.ADAPTER's encodedSize.
          AndroidMonitorContentionMetric.ThreadStateBreakdown.ADAPTER.asRepeated().encodeWithTag(writer,
              19, value.thread_states)
          AndroidMonitorContentionMetric.BlockedFunctionBreakdown.ADAPTER.asRepeated().encodeWithTag(writer,
              20, value.blocked_functions)
          ProtoAdapter.STRING.encodeWithTag(writer, 5, value.blocking_method)
          ProtoAdapter.STRING.encodeWithTag(writer, 7, value.short_blocking_method)
          ProtoAdapter.STRING.encodeWithTag(writer, 9, value.blocking_src)
          ProtoAdapter.STRING.encodeWithTag(writer, 13, value.blocking_thread_name)
          ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.is_blocking_thread_main)
          ProtoAdapter.UINT32.encodeWithTag(writer, 22, value.blocking_thread_tid)
          ProtoAdapter.STRING.encodeWithTag(writer, 6, value.blocked_method)
          ProtoAdapter.STRING.encodeWithTag(writer, 8, value.short_blocked_method)
          ProtoAdapter.STRING.encodeWithTag(writer, 10, value.blocked_src)
          ProtoAdapter.STRING.encodeWithTag(writer, 12, value.blocked_thread_name)
          ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.is_blocked_thread_main)
          ProtoAdapter.UINT32.encodeWithTag(writer, 21, value.blocked_thread_tid)
          ProtoAdapter.INT64.encodeWithTag(writer, 17, value.binder_reply_ts)
          ProtoAdapter.UINT32.encodeWithTag(writer, 18, value.binder_reply_tid)
          writer.writeBytes(value.unknownFields)
        }

        // Exact reverse of the forward sequence, starting with unknownFields, so both writers
        // produce the same bytes. A field added to one encoder must be added at the mirrored
        // position in the other.
        override fun encode(writer: ReverseProtoWriter, `value`: Node) {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.UINT32.encodeWithTag(writer, 18, value.binder_reply_tid)
          ProtoAdapter.INT64.encodeWithTag(writer, 17, value.binder_reply_ts)
          ProtoAdapter.UINT32.encodeWithTag(writer, 21, value.blocked_thread_tid)
          ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.is_blocked_thread_main)
          ProtoAdapter.STRING.encodeWithTag(writer, 12, value.blocked_thread_name)
          ProtoAdapter.STRING.encodeWithTag(writer, 10, value.blocked_src)
          ProtoAdapter.STRING.encodeWithTag(writer, 8, value.short_blocked_method)
          ProtoAdapter.STRING.encodeWithTag(writer, 6, value.blocked_method)
          ProtoAdapter.UINT32.encodeWithTag(writer, 22, value.blocking_thread_tid)
          ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.is_blocking_thread_main)
          ProtoAdapter.STRING.encodeWithTag(writer, 13, value.blocking_thread_name)
          ProtoAdapter.STRING.encodeWithTag(writer, 9, value.blocking_src)
          ProtoAdapter.STRING.encodeWithTag(writer, 7, value.short_blocking_method)
          ProtoAdapter.STRING.encodeWithTag(writer, 5, value.blocking_method)
          AndroidMonitorContentionMetric.BlockedFunctionBreakdown.ADAPTER.asRepeated().encodeWithTag(writer,
              20, value.blocked_functions)
          AndroidMonitorContentionMetric.ThreadStateBreakdown.ADAPTER.asRepeated().encodeWithTag(writer,
              19, value.thread_states)
          ProtoAdapter.UINT32.encodeWithTag(writer, 11, value.waiter_count)
          ProtoAdapter.UINT32.encodeWithTag(writer, 23, value.pid)
          ProtoAdapter.STRING.encodeWithTag(writer, 14, value.process_name)
          ProtoAdapter.INT64.encodeWithTag(writer, 25, value.monotonic_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 4, value.dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 3, value.ts)
          ProtoAdapter.INT64.encodeWithTag(writer, 2, value.node_id)
          ProtoAdapter.INT64.encodeWithTag(writer, 24, value.node_child_id)
          ProtoAdapter.INT64.encodeWithTag(writer, 1, value.node_parent_id)
        }

        // Starts every scalar at null and each list empty, then fills them as tags arrive in
        // whatever order the input uses.
        override fun decode(reader: ProtoReader): Node {
          var node_parent_id: Long? = null
          var node_child_id: Long? = null
          var node_id: Long? = null
          var ts: Long? = null
          var dur: Long? = null
          var monotonic_dur: Long? = null
          var process_name: String? = null
          var pid: Int? = null
          var waiter_count: Int? = null
          // The lists are mutable only while decoding and are then handed to the constructor as
          // its read-only List properties.
          val thread_states = mutableListOf<AndroidMonitorContentionMetric.ThreadStateBreakdown>()
          val blocked_functions =
              mutableListOf<AndroidMonitorContentionMetric.BlockedFunctionBreakdown>()
          var blocking_method: String? = null
          var short_blocking_method: String? = null
          var blocking_src: String? = null
          var blocking_thread_name: String? = null
          var is_blocking_thread_main: Boolean? = null
          var blocking_thread_tid: Int? = null
          var blocked_method: String? = null
          var short_blocked_method: String? = null
          var blocked_src: String? = null
          var blocked_thread_name: String? = null
          var is_blocked_thread_main: Boolean? = null
          var blocked_thread_tid: Int? = null
          var binder_reply_ts: Long? = null
          var binder_reply_tid: Int? = null
          // forEachTag loops until the node's bytes are consumed and returns the unknown bytes it
          // kept. A repeated scalar tag keeps the last value seen.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> node_parent_id = ProtoAdapter.INT64.decode(reader)
              24 -> node_child_id = ProtoAdapter.INT64.decode(reader)
              2 -> node_id = ProtoAdapter.INT64.decode(reader)
              3 -> ts = ProtoAdapter.INT64.decode(reader)
              4 -> dur = ProtoAdapter.INT64.decode(reader)
              25 -> monotonic_dur = ProtoAdapter.INT64.decode(reader)
              14 -> process_name = ProtoAdapter.STRING.decode(reader)
              23 -> pid = ProtoAdapter.UINT32.decode(reader)
              11 -> waiter_count = ProtoAdapter.UINT32.decode(reader)
              // Each tag 19 record is decoded as a whole ThreadStateBreakdown and appended, so
              // entries keep wire order even when other tags are interleaved between them.
              19 -> 
                  thread_states.add(AndroidMonitorContentionMetric.ThreadStateBreakdown.ADAPTER.decode(reader))
              // Same append-in-arrival-order handling for tag 20 blocked_functions records.
              20 -> 
                  blocked_functions.add(AndroidMonitorContentionMetric.BlockedFunctionBreakdown.ADAPTER.decode(reader))
              5 -> blocking_method = ProtoAdapter.STRING.decode(reader)
              7 -> short_blocking_method = ProtoAdapter.STRING.decode(reader)
              9 -> blocking_src = ProtoAdapter.STRING.decode(reader)
              13 -> blocking_thread_name = ProtoAdapter.STRING.decode(reader)
              16 -> is_blocking_thread_main = ProtoAdapter.BOOL.decode(reader)
              22 -> blocking_thread_tid = ProtoAdapter.UINT32.decode(reader)
              6 -> blocked_method = ProtoAdapter.STRING.decode(reader)
              8 -> short_blocked_method = ProtoAdapter.STRING.decode(reader)
              10 -> blocked_src = ProtoAdapter.STRING.decode(reader)
              12 -> blocked_thread_name = ProtoAdapter.STRING.decode(reader)
              15 -> is_blocked_thread_main = ProtoAdapter.BOOL.decode(reader)
              21 -> blocked_thread_tid = ProtoAdapter.UINT32.decode(reader)
              17 -> binder_reply_ts = ProtoAdapter.INT64.decode(reader)
              18 -> binder_reply_tid = ProtoAdapter.UINT32.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return Node(
            node_parent_id = node_parent_id,
            node_child_id = node_child_id,
            node_id = node_id,
            ts = ts,
            dur = dur,
            monotonic_dur = monotonic_dur,
            process_name = process_name,
            pid = pid,
            waiter_count = waiter_count,
            thread_states = thread_states,
            blocked_functions = blocked_functions,
            blocking_method = blocking_method,
            short_blocking_method = short_blocking_method,
            blocking_src = blocking_src,
            blocking_thread_name = blocking_thread_name,
            is_blocking_thread_main = is_blocking_thread_main,
            blocking_thread_tid = blocking_thread_tid,
            blocked_method = blocked_method,
            short_blocked_method = short_blocked_method,
            blocked_src = blocked_src,
            blocked_thread_name = blocked_thread_name,
            is_blocked_thread_main = is_blocked_thread_main,
            blocked_thread_tid = blocked_thread_tid,
            binder_reply_ts = binder_reply_ts,
            binder_reply_tid = binder_reply_tid,
            unknownFields = unknownFields
          )
        }

        // Recurses into both lists with redactElements, which applies each element adapter's
        // redact, then drops this node's own unknownFields. All scalar fields are kept, since none
        // is marked redacted.
        override fun redact(`value`: Node): Node = value.copy(
          thread_states = value.thread_states.redactElements(ThreadStateBreakdown.ADAPTER),
          blocked_functions = value.blocked_functions.redactElements(BlockedFunctionBreakdown.ADAPTER),
          unknownFields = ByteString.EMPTY
        )
      }

      // Fixed Java serialization id, as in the sibling classes.
      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * One entry of a node's thread_states list, shaped like BlockedFunctionBreakdown: a string at
   * tag 1 and two INT64 values at tags 2 and 3, each null when absent.
   */
  public class ThreadStateBreakdown(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0,
    )
    public val thread_state: String? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 1,
    )
    public val thread_state_dur: Long? = null,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 2,
    )
    public val thread_state_count: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<AndroidMonitorContentionMetric.ThreadStateBreakdown, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    /**
     * Builder stub that cannot be called from Kotlin source and always throws AssertionError.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Field-by-field comparison that includes unknownFields, so a decoded entry with an extra tag
     * is unequal to one built with the same three values.
     */
    override fun `equals`(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ThreadStateBreakdown) return false
      if (unknownFields != other.unknownFields) return false
      if (thread_state != other.thread_state) return false
      if (thread_state_dur != other.thread_state_dur) return false
      if (thread_state_count != other.thread_state_count) return false
      return true
    }

    /**
     * Same 37-multiplier fold as the other classes. With u the unknownFields hash, s the state
     * hash and d and c the Long hashes, result = ((u*37 + s)*37 + d)*37 + c, cached unless it
     * comes out as 0.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (thread_state?.hashCode() ?: 0)
        result = result * 37 + (thread_state_dur?.hashCode() ?: 0)
        result = result * 37 + (thread_state_count?.hashCode() ?: 0)
        super.hashCode = result
      }
      return result
    }

    /**
     * thread_state goes through sanitize; an entry with no fields set prints
     * ThreadStateBreakdown{}.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (thread_state != null) result += """thread_state=${sanitize(thread_state)}"""
      if (thread_state_dur != null) result += """thread_state_dur=$thread_state_dur"""
      if (thread_state_count != null) result += """thread_state_count=$thread_state_count"""
      return result.joinToString(prefix = "ThreadStateBreakdown{", separator = ", ", postfix = "}")
    }

    /**
     * Keeps unknownFields unless they are replaced, so a copy re-encodes any unrecognized tags the
     * original carried.
     */
    public fun copy(
      thread_state: String? = this.thread_state,
      thread_state_dur: Long? = this.thread_state_dur,
      thread_state_count: Long? = this.thread_state_count,
      unknownFields: ByteString = this.unknownFields,
    ): ThreadStateBreakdown = ThreadStateBreakdown(thread_state, thread_state_dur,
        thread_state_count, unknownFields)

    public companion object {
      // Adapter that Node.ADAPTER uses for each tag 19 element and that this class's Message base
      // uses directly.
      @JvmField
      public val ADAPTER: ProtoAdapter<ThreadStateBreakdown> = object :
          ProtoAdapter<ThreadStateBreakdown>(
        FieldEncoding.LENGTH_DELIMITED, 
        ThreadStateBreakdown::class, 
        "type.googleapis.com/perfetto.protos.AndroidMonitorContentionMetric.ThreadStateBreakdown", 
        PROTO_2, 
        null, 
        "protos/perfetto/metrics/perfetto_merged_metrics.proto"
      ) {
        // Example: a 3-character ASCII thread_state alone costs a 1-byte key, a 1-byte length and
        // 3 bytes of text, 5 in all; each absent Long adds nothing.
        override fun encodedSize(`value`: ThreadStateBreakdown): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.thread_state)
          size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.thread_state_dur)
          size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.thread_state_count)
          return size
        }

        // Writes tags 1, 2 and 3, then the unknown bytes; with ProtoWriter the enclosing list has
        // already written the length taken from encodedSize.
        override fun encode(writer: ProtoWriter, `value`: ThreadStateBreakdown) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.thread_state)
          ProtoAdapter.INT64.encodeWithTag(writer, 2, value.thread_state_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 3, value.thread_state_count)
          writer.writeBytes(value.unknownFields)
        }

        // Mirror of the forward encoder for the reverse writer: unknown bytes first so they end up
        // last.
        override fun encode(writer: ReverseProtoWriter, `value`: ThreadStateBreakdown) {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.INT64.encodeWithTag(writer, 3, value.thread_state_count)
          ProtoAdapter.INT64.encodeWithTag(writer, 2, value.thread_state_dur)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.thread_state)
        }

        // Unrecognized tags are kept rather than dropped, and a repeated tag overwrites the
        // earlier value.
        override fun decode(reader: ProtoReader): ThreadStateBreakdown {
          var thread_state: String? = null
          var thread_state_dur: Long? = null
          var thread_state_count: Long? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> thread_state = ProtoAdapter.STRING.decode(reader)
              2 -> thread_state_dur = ProtoAdapter.INT64.decode(reader)
              3 -> thread_state_count = ProtoAdapter.INT64.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return ThreadStateBreakdown(
            thread_state = thread_state,
            thread_state_dur = thread_state_dur,
            thread_state_count = thread_state_count,
            unknownFields = unknownFields
          )
        }

        // Clears only unknownFields; Node's redact applies this to each thread_states element.
        override fun redact(`value`: ThreadStateBreakdown): ThreadStateBreakdown = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  public companion object {
    /**
     * Entry point for whole-message encoding and decoding; everything below the root is reached
     * through Node.ADAPTER.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<AndroidMonitorContentionMetric> = object :
        ProtoAdapter<AndroidMonitorContentionMetric>(
      FieldEncoding.LENGTH_DELIMITED, 
      AndroidMonitorContentionMetric::class, 
      "type.googleapis.com/perfetto.protos.AndroidMonitorContentionMetric", 
      PROTO_2, 
      null, 
      "protos/perfetto/metrics/perfetto_merged_metrics.proto"
    ) {
      // Example: one node with only node_id = 1 has a 2-byte body (key and value). Wrapped as a
      // tag 1 record, it adds a 1-byte key and a 1-byte length, so the root encodes to 4 bytes.
      override fun encodedSize(`value`: AndroidMonitorContentionMetric): Int {
        var size = value.unknownFields.size
        size += AndroidMonitorContentionMetric.Node.ADAPTER.asRepeated().encodedSizeWithTag(1,
            value.node)
        return size
      }

      // Writes all nodes as consecutive tag 1 records in list order, then appends the unknown
      // bytes.
      override fun encode(writer: ProtoWriter, `value`: AndroidMonitorContentionMetric) {
        AndroidMonitorContentionMetric.Node.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.node)
        writer.writeBytes(value.unknownFields)
      }

      // Reverse-order twin: the unknown bytes go first so they finish after the nodes, matching
      // the forward layout.
      override fun encode(writer: ReverseProtoWriter, `value`: AndroidMonitorContentionMetric) {
        writer.writeBytes(value.unknownFields)
        AndroidMonitorContentionMetric.Node.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.node)
      }

      // Collects every tag 1 record as a Node in arrival order; empty input yields an empty list
      // and empty unknownFields.
      override fun decode(reader: ProtoReader): AndroidMonitorContentionMetric {
        val node = mutableListOf<AndroidMonitorContentionMetric.Node>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> node.add(AndroidMonitorContentionMetric.Node.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return AndroidMonitorContentionMetric(
          node = node,
          unknownFields = unknownFields
        )
      }

      // Redacting the root redacts every node, which in turn redacts both breakdown lists, so
      // unknownFields are cleared at every level while all known fields survive.
      override fun redact(`value`: AndroidMonitorContentionMetric): AndroidMonitorContentionMetric =
          value.copy(
        node = value.node.redactElements(Node.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed Java serialization id, matching the nested classes.
     */
    private const val serialVersionUID: Long = 0L
  }
}
