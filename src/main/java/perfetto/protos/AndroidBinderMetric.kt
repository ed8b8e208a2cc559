/*
 * Defines the message types for a binder metric: four small breakdown records, and one transaction
 * record, UnaggregatedTxnBreakdown, that embeds lists of three of them. Each type is an immutable
 * class with only val properties, and its companion ADAPTER converts it to and from proto2 bytes
 * through the Wire runtime. Input enters through ADAPTER.decode, which walks the tags into
 * nullable locals and then calls the constructor. Output leaves through encode, which writes front
 * to back with ProtoWriter or back to front with ReverseProtoWriter. Tags that decode does not
 * recognize are kept as raw unknownFields bytes and written again at the end of every encode, so a
 * decode-then-encode round trip keeps them.
 */
package perfetto.protos

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnclosingType
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * AndroidBinderMetric has a private constructor and no members, so it is never instantiated. It
 * serves only as the enclosing name for the nested message types. That is why the adapter strings
 * further down spell nested classes with a dollar sign, as in
 * AndroidBinderMetric$ThreadStateBreakdown.
 */
@WireEnclosingType
public class AndroidBinderMetric private constructor() {
  /**
   * Four optional proto2 fields with tags 1 to 4: two strings followed by two INT64 values held as
   * Long. After decode, a null field means its tag was absent from the input.
   * UnaggregatedTxnBreakdown embeds this type as a repeated field under tag 14.
   */
  public class BlockedFunctionBreakdown(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0,
    )
    public val thread_state_type: String? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 1,
    )
    public val blocked_function: String? = null,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 2,
    )
    public val blocked_function_dur: Long? = null,
    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 3,
    )
    public val blocked_function_count: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<BlockedFunctionBreakdown, Nothing>(ADAPTER, unknownFields) {
    /**
     * Level HIDDEN removes newBuilder from Kotlin name resolution, so Kotlin code cannot call it
     * at all. The override exists only to satisfy the Message base class, whose builder type
     * parameter is Nothing.
     */
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    /**
     * Any caller that still reaches this method, for example through Java, gets an AssertionError.
     * To produce a changed instance, use copy instead.
     */
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * The unknownFields bytes are compared before any known field. A decoded record that carried
     * an unrecognized tag therefore never equals a hand-built record with the same four values.
     * Nullable comparisons go through equals, so null matches only null.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is BlockedFunctionBreakdown) return false
      if (unknownFields != other.unknownFields) return false
      if (thread_state_type != other.thread_state_type) return false
      if (blocked_function != other.blocked_function) return false
      if (blocked_function_dur != other.blocked_function_dur) return false
      if (blocked_function_count != other.blocked_function_count) return false
      return true
    }

    override fun hashCode(): Int {
      // super.hashCode is a cache slot where 0 means "not computed yet". Because every property is
      // a val, a cached value stays valid for the object's lifetime. If the computed hash happens
      // to be exactly 0, it is recomputed on each call, but the result is still the same.
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        // Each field folds in as result * 37 + its hash, with null counting as 0. Int arithmetic
        // wraps on overflow. Field order matters: swapping two lines would change every stored
        // hash, though equals would not change.
        result = result * 37 + (thread_state_type?.hashCode() ?: 0)
        result = result * 37 + (blocked_function?.hashCode() ?: 0)
        result = result * 37 + (blocked_function_dur?.hashCode() ?: 0)
        result = result * 37 + (blocked_function_count?.hashCode() ?: 0)
        super.hashCode = result
      }
      return result
    }

    /**
     * Only non-null fields are listed, in declaration order. Strings pass through sanitize before
     * they are embedded. For example, a record holding only blocked_function_count = 3 prints
     * BlockedFunctionBreakdown{blocked_function_count=3}, and a record with every field null
     * prints BlockedFunctionBreakdown{}.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (thread_state_type != null) result +=
          """thread_state_type=${sanitize(thread_state_type)}"""
      if (blocked_function != null) result += """blocked_function=${sanitize(blocked_function)}"""
      if (blocked_function_dur != null) result += """blocked_function_dur=$blocked_function_dur"""
      if (blocked_function_count != null) result +=
          """blocked_function_count=$blocked_function_count"""
      return result.joinToString(prefix = "BlockedFunctionBreakdown{", separator = ", ", postfix =
          "}")
    }

    /**
     * Every parameter defaults to the current value, so copy(blocked_function_dur = 10) changes
     * that one field and keeps the other values and the preserved unknownFields bytes. The
     * adapter's redact relies on this by overriding only unknownFields.
     */
    public fun copy(
      thread_state_type: String? = this.thread_state_type,
      blocked_function: String? = this.blocked_function,
      blocked_function_dur: Long? = this.blocked_function_dur,
      blocked_function_count: Long? = this.blocked_function_count,
      unknownFields: ByteString = this.unknownFields,
    ): BlockedFunctionBreakdown = BlockedFunctionBreakdown(thread_state_type, blocked_function,
        blocked_function_dur, blocked_function_count, unknownFields)

    public companion object {
      // LENGTH_DELIMITED makes an enclosing message write this type as a length-prefixed nested
      // field. Syntax.PROTO_2 matches the explicit presence the class models with nullable
      // properties. The type URL and the proto file path are metadata passed to the base adapter.
      @JvmField
      public val ADAPTER: ProtoAdapter<BlockedFunctionBreakdown> = object : ProtoAdapter<BlockedFunctionBreakdown>(
        FieldEncoding.LENGTH_DELIMITED, 
        BlockedFunctionBreakdown::class, 
        "type.googleapis.com/perfetto.protos.AndroidBinderMetric.BlockedFunctionBreakdown", 
        Syntax.PROTO_2, 
        null, 
        "protos/perfetto/metrics/perfetto_merged_metrics.proto"
      ) {
        // The total starts from the raw unknownFields length and adds each field's combined
        // tag-and-value size. This sum must match exactly what either encode writes, because an
        // enclosing message writes it as this record's length prefix. Adding a field therefore
        // means touching this method, both encode methods and decode together.
        public override fun encodedSize(`value`: BlockedFunctionBreakdown): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.thread_state_type)
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.blocked_function)
          size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.blocked_function_dur)
          size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.blocked_function_count)
          return size
        }

        // Fields are written in ascending tag order, and the preserved unknown bytes are appended
        // last.
        public override fun encode(writer: ProtoWriter, `value`: BlockedFunctionBreakdown): Unit {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.thread_state_type)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.blocked_function)
          ProtoAdapter.INT64.encodeWithTag(writer, 3, value.blocked_function_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 4, value.blocked_function_count)
          writer.writeBytes(value.unknownFields)
        }

        // ReverseProtoWriter fills its output from the end toward the front, so these calls run in
        // the exact mirror order of the forward encode. Both paths then produce the same byte
        // layout, with unknownFields last. A new field must go at the mirrored position here.
        public override fun encode(writer: ReverseProtoWriter, `value`: BlockedFunctionBreakdown):
            Unit {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.INT64.encodeWithTag(writer, 4, value.blocked_function_count)
          ProtoAdapter.INT64.encodeWithTag(writer, 3, value.blocked_function_dur)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.blocked_function)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.thread_state_type)
        }

        // The locals start as null, so any tag missing from the input leaves its field null in the
        // result. If the same scalar tag appears twice, the second assignment overwrites the
        // first, so the last occurrence wins.
        public override fun decode(reader: ProtoReader): BlockedFunctionBreakdown {
          var thread_state_type: String? = null
          var blocked_function: String? = null
          var blocked_function_dur: Long? = null
          var blocked_function_count: Long? = null
          // forEachTag runs the lambda once per tag until this message's bytes end. It returns as
          // a ByteString everything that the else branch passed to readUnknownField, and that
          // becomes the record's unknownFields.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> thread_state_type = ProtoAdapter.STRING.decode(reader)
              2 -> blocked_function = ProtoAdapter.STRING.decode(reader)
              3 -> blocked_function_dur = ProtoAdapter.INT64.decode(reader)
              4 -> blocked_function_count = ProtoAdapter.INT64.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return BlockedFunctionBreakdown(
            thread_state_type = thread_state_type,
            blocked_function = blocked_function,
            blocked_function_dur = blocked_function_dur,
            blocked_function_count = blocked_function_count,
            unknownFields = unknownFields
          )
        }

        // No field of this type is flagged as redacted, so redaction only drops the unknownFields
        // bytes. The strings and counts pass through unchanged.
        public override fun redact(`value`: BlockedFunctionBreakdown): BlockedFunctionBreakdown =
            value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      // A fixed Java serialization version for the class. Serialized instances are checked against
      // this value when they are read back.
      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Three optional fields: two strings under tags 1 and 2, and one INT64 Long under tag 3.
   * UnaggregatedTxnBreakdown carries a list of these under tag 31. Like the other breakdowns, this
   * type uses tag 1 for thread_state_type.
   */
  public class LogicalReasonBreakdown(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0,
    )
    public val thread_state_type: String? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 1,
    )
    public val reason: String? = null,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 2,
    )
    public val reason_dur: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<LogicalReasonBreakdown, Nothing>(ADAPTER, unknownFields) {
    /**
     * Hidden from Kotlin resolution, as in the other breakdown types. The method exists only to
     * fill the base class contract.
     */
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws. There is no builder path for this type, so create changed instances with
     * copy.
     */
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * The checks return false on the first mismatch, with unknownFields checked first. The order
     * of the checks does not change the answer, only how soon a mismatch is found.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is LogicalReasonBreakdown) return false
      if (unknownFields != other.unknownFields) return false
      if (thread_state_type != other.thread_state_type) return false
      if (reason != other.reason) return false
      if (reason_dur != other.reason_dur) return false
      return true
    }

    override fun hashCode(): Int {
      // Worked example: let u be the unknownFields hash, with thread_state_type and reason null
      // and reason_dur = 5L, whose Long hash is 5. The steps give 37u, then 1369u, then 50653u + 5
      // in wrapping Int arithmetic. That value is cached in super.hashCode unless it is 0.
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (thread_state_type?.hashCode() ?: 0)
        result = result * 37 + (reason?.hashCode() ?: 0)
        result = result * 37 + (reason_dur?.hashCode() ?: 0)
        super.hashCode = result
      }
      return result
    }

    /**
     * Null fields are skipped. For example, a record with reason null and reason_dur = 40 prints
     * LogicalReasonBreakdown{reason_dur=40}. Durations print as plain numbers, while the two
     * strings go through sanitize.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (thread_state_type != null) result +=
          """thread_state_type=${sanitize(thread_state_type)}"""
      if (reason != null) result += """reason=${sanitize(reason)}"""
      if (reason_dur != null) result += """reason_dur=$reason_dur"""
      return result.joinToString(prefix = "LogicalReasonBreakdown{", separator = ", ", postfix =
          "}")
    }

    /**
     * copy passes the unknownFields bytes along by default, so a record copied to change reason
     * still re-encodes any unrecognized tags it was decoded with.
     */
    public fun copy(
      thread_state_type: String? = this.thread_state_type,
      reason: String? = this.reason,
      reason_dur: Long? = this.reason_dur,
      unknownFields: ByteString = this.unknownFields,
    ): LogicalReasonBreakdown = LogicalReasonBreakdown(thread_state_type, reason, reason_dur,
        unknownFields)

    public companion object {
      // This is the adapter that UnaggregatedTxnBreakdown names in the annotation on its
      // logical_reasons property. Renaming or moving this companion would break that reference
      // string.
      @JvmField
      public val ADAPTER: ProtoAdapter<LogicalReasonBreakdown> = object : ProtoAdapter<LogicalReasonBreakdown>(
        FieldEncoding.LENGTH_DELIMITED, 
        LogicalReasonBreakdown::class, 
        "type.googleapis.com/perfetto.protos.AndroidBinderMetric.LogicalReasonBreakdown", 
        Syntax.PROTO_2, 
        null, 
        "protos/perfetto/metrics/perfetto_merged_metrics.proto"
      ) {
        // Worked size example: a record with only reason_dur = 5 and no unknown bytes takes one
        // byte for the field-3 varint tag plus one byte for the value 5, for 2 bytes in total. A
        // negative reason_dur takes ten value bytes, because INT64 is not zigzag-encoded.
        public override fun encodedSize(`value`: LogicalReasonBreakdown): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.thread_state_type)
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.reason)
          size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.reason_dur)
          return size
        }

        // Fields go out as tags 1, 2, 3 in that order, followed by the preserved unknown bytes.
        public override fun encode(writer: ProtoWriter, `value`: LogicalReasonBreakdown): Unit {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.thread_state_type)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.reason)
          ProtoAdapter.INT64.encodeWithTag(writer, 3, value.reason_dur)
          writer.writeBytes(value.unknownFields)
        }

        // The mirror of the forward order: unknown bytes first, then tags 3, 2, 1. Because the
        // writer works back to front, the final bytes match the forward encode.
        public override fun encode(writer: ReverseProtoWriter, `value`: LogicalReasonBreakdown):
            Unit {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.INT64.encodeWithTag(writer, 3, value.reason_dur)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.reason)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.thread_state_type)
        }

        // Only tags 1 to 3 are recognized. Any other tag number keeps its bytes in unknownFields,
        // so values from a newer schema survive a round trip through this adapter.
        public override fun decode(reader: ProtoReader): LogicalReasonBreakdown {
          var thread_state_type: String? = null
          var reason: String? = null
          var reason_dur: Long? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> thread_state_type = ProtoAdapter.STRING.decode(reader)
              2 -> reason = ProtoAdapter.STRING.decode(reader)
              3 -> reason_dur = ProtoAdapter.INT64.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return LogicalReasonBreakdown(
            thread_state_type = thread_state_type,
            reason = reason,
            reason_dur = reason_dur,
            unknownFields = unknownFields
          )
        }

        // Redaction only clears the unknownFields bytes. reason and thread_state_type keep their
        // text.
        public override fun redact(`value`: LogicalReasonBreakdown): LogicalReasonBreakdown =
            value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      // Java serialization version constant for this class, fixed at 0L like the other types here.
      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * process_name and slice_name are strings under tags 1 and 3. pid and count are UINT32 on the
   * wire but Kotlin Int here. A decoded value above 2147483647 therefore appears as a negative
   * Int: for instance, 4294967295 comes out as -1.
   */
  public class PerProcessBreakdown(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0,
    )
    public val process_name: String? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      schemaIndex = 1,
    )
    public val pid: Int? = null,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 2,
    )
    public val slice_name: String? = null,
    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      schemaIndex = 3,
    )
    public val count: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<PerProcessBreakdown, Nothing>(ADAPTER, unknownFields) {
    /**
     * Kotlin callers cannot see this method, because the HIDDEN deprecation level removes it from
     * resolution.
     */
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws AssertionError. Use copy to derive a modified PerProcessBreakdown.
     */
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * pid and count compare as boxed Int values through equals. Two records that differ only in
     * unknownFields bytes still compare unequal.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is PerProcessBreakdown) return false
      if (unknownFields != other.unknownFields) return false
      if (process_name != other.process_name) return false
      if (pid != other.pid) return false
      if (slice_name != other.slice_name) return false
      if (count != other.count) return false
      return true
    }

    override fun hashCode(): Int {
      // The hash mixes unknownFields, then process_name, pid, slice_name and count, each step
      // multiplying by 37. The result is computed once and reused through super.hashCode while it
      // is non-zero.
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (process_name?.hashCode() ?: 0)
        result = result * 37 + (pid?.hashCode() ?: 0)
        result = result * 37 + (slice_name?.hashCode() ?: 0)
        result = result * 37 + (count?.hashCode() ?: 0)
        super.hashCode = result
      }
      return result
    }

    /**
     * For example, a record with pid = 7 and count = 2 and both strings null prints
     * PerProcessBreakdown{pid=7, count=2}. A negative pid obtained from an oversized UINT32 prints
     * with its minus sign.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (process_name != null) result += """process_name=${sanitize(process_name)}"""
      if (pid != null) result += """pid=$pid"""
      if (slice_name != null) result += """slice_name=${sanitize(slice_name)}"""
      if (count != null) result += """count=$count"""
      return result.joinToString(prefix = "PerProcessBreakdown{", separator = ", ", postfix = "}")
    }

    /**
     * copy keeps unspecified fields and the unknown bytes, so copy(count = 0) yields a record that
     * differs from the original only in count.
     */
    public fun copy(
      process_name: String? = this.process_name,
      pid: Int? = this.pid,
      slice_name: String? = this.slice_name,
      count: Int? = this.count,
      unknownFields: ByteString = this.unknownFields,
    ): PerProcessBreakdown = PerProcessBreakdown(process_name, pid, slice_name, count,
        unknownFields)

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<PerProcessBreakdown> = object : ProtoAdapter<PerProcessBreakdown>(
        FieldEncoding.LENGTH_DELIMITED, 
        PerProcessBreakdown::class, 
        "type.googleapis.com/perfetto.protos.AndroidBinderMetric.PerProcessBreakdown", 
        Syntax.PROTO_2, 
        null, 
        "protos/perfetto/metrics/perfetto_merged_metrics.proto"
      ) {
        // Worked size example: pid = 300 alone takes one tag byte for field 2 plus a two-byte
        // varint for 300, for 3 bytes in total. A negative Int in a UINT32 field is sized as its
        // unsigned 32-bit value, which takes five varint bytes.
        public override fun encodedSize(`value`: PerProcessBreakdown): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.process_name)
          size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.pid)
          size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.slice_name)
          size += ProtoAdapter.UINT32.encodedSizeWithTag(4, value.count)
          return size
        }

        // Writes tags 1, 2, 3, 4 and then the unknown bytes. The order must stay consistent with
        // the reverse encode below.
        public override fun encode(writer: ProtoWriter, `value`: PerProcessBreakdown): Unit {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.process_name)
          ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.pid)
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.slice_name)
          ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.count)
          writer.writeBytes(value.unknownFields)
        }

        // The exact reverse of the forward sequence, starting with unknownFields. This makes the
        // back-to-front writer lay out the same bytes.
        public override fun encode(writer: ReverseProtoWriter, `value`: PerProcessBreakdown): Unit {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.count)
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.slice_name)
          ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.pid)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.process_name)
        }

        // Absent tags leave their locals null. A repeated pid or count tag keeps only the value
        // read last.
        public override fun decode(reader: ProtoReader): PerProcessBreakdown {
          var process_name: String? = null
          var pid: Int? = null
          var slice_name: String? = null
          var count: Int? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> process_name = ProtoAdapter.STRING.decode(reader)
              // UINT32.decode returns the raw 32-bit pattern as an Int, which is where the
              // negative values described on the class come from.
              2 -> pid = ProtoAdapter.UINT32.decode(reader)
              3 -> slice_name = ProtoAdapter.STRING.decode(reader)
              4 -> count = ProtoAdapter.UINT32.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return PerProcessBreakdown(
            process_name = process_name,
            pid = pid,
            slice_name = slice_name,
            count = count,
            unknownFields = unknownFields
          )
        }

        // Only unknownFields is cleared. Process and slice names remain in the redacted copy.
        public override fun redact(`value`: PerProcessBreakdown): PerProcessBreakdown = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      // Java serialization version constant for this class.
      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Four optional fields with tags 1 to 4: two strings, then thread_state_dur and
   * thread_state_count as INT64 Longs. UnaggregatedTxnBreakdown holds a list of these under tag
   * 13.
   */
  public class ThreadStateBreakdown(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0,
    )
    public val thread_state_type: String? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 1,
    )
    public val thread_state: String? = null,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 2,
    )
    public val thread_state_dur: Long? = null,
    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 3,
    )
    public val thread_state_count: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<ThreadStateBreakdown, Nothing>(ADAPTER, unknownFields) {
    /**
     * HIDDEN keeps newBuilder out of Kotlin code entirely, matching the other message types in
     * this holder.
     */
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    /**
     * Throws unconditionally. copy is the only supported way to get a changed instance.
     */
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * All four known fields and the unknown bytes must match. Since the fields are nullable, a
     * null thread_state_dur differs from 0L.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ThreadStateBreakdown) return false
      if (unknownFields != other.unknownFields) return false
      if (thread_state_type != other.thread_state_type) return false
      if (thread_state != other.thread_state) return false
      if (thread_state_dur != other.thread_state_dur) return false
      if (thread_state_count != other.thread_state_count) return false
      return true
    }

    override fun hashCode(): Int {
      // Worked example: let u be the unknownFields hash, with only thread_state_count = 2L set.
      // The steps give 37u, 1369u, 50653u, then 1874161u + 2, wrapping on overflow. The result is
      // then cached.
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (thread_state_type?.hashCode() ?: 0)
        result = result * 37 + (thread_state?.hashCode() ?: 0)
        result = result * 37 + (thread_state_dur?.hashCode() ?: 0)
        result = result * 37 + (thread_state_count?.hashCode() ?: 0)
        super.hashCode = result
      }
      return result
    }

    /**
     * Strings are passed through sanitize and numbers are printed directly, so thread_state_dur =
     * 100 alone prints ThreadStateBreakdown{thread_state_dur=100}.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (thread_state_type != null) result +=
          """thread_state_type=${sanitize(thread_state_type)}"""
      if (thread_state != null) result += """thread_state=${sanitize(thread_state)}"""
      if (thread_state_dur != null) result += """thread_state_dur=$thread_state_dur"""
      if (thread_state_count != null) result += """thread_state_count=$thread_state_count"""
      return result.joinToString(prefix = "ThreadStateBreakdown{", separator = ", ", postfix = "}")
    }

    /**
     * Omitted parameters keep their current values. Passing thread_state = null explicitly clears
     * that field, which then drops out of encoding and toString.
     */
    public fun copy(
      thread_state_type: String? = this.thread_state_type,
      thread_state: String? = this.thread_state,
      thread_state_dur: Long? = this.thread_state_dur,
      thread_state_count: Long? = this.thread_state_count,
      unknownFields: ByteString = this.unknownFields,
    ): ThreadStateBreakdown = ThreadStateBreakdown(thread_state_type, thread_state,
        thread_state_dur, thread_state_count, unknownFields)

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<ThreadStateBreakdown> = object : ProtoAdapter<ThreadStateBreakdown>(
        FieldEncoding.LENGTH_DELIMITED, 
        ThreadStateBreakdown::class, 
        "type.googleapis.com/perfetto.protos.AndroidBinderMetric.ThreadStateBreakdown", 
        Syntax.PROTO_2, 
        null, 
        "protos/perfetto/metrics/perfetto_merged_metrics.proto"
      ) {
        // Sums each field's tag-and-value size on top of the unknown byte count. An enclosing
        // UnaggregatedTxnBreakdown uses this figure as the length prefix of each thread_states
        // element.
        public override fun encodedSize(`value`: ThreadStateBreakdown): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.thread_state_type)
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.thread_state)
          size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.thread_state_dur)
          size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.thread_state_count)
          return size
        }

        // Fields go out in ascending tag order, followed by the unknown bytes.
        public override fun encode(writer: ProtoWriter, `value`: ThreadStateBreakdown): Unit {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.thread_state_type)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.thread_state)
          ProtoAdapter.INT64.encodeWithTag(writer, 3, value.thread_state_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 4, value.thread_state_count)
          writer.writeBytes(value.unknownFields)
        }

        // Mirror order for the back-to-front writer, so the finished bytes match the forward
        // encode exactly.
        public override fun encode(writer: ReverseProtoWriter, `value`: ThreadStateBreakdown): Unit
            {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.INT64.encodeWithTag(writer, 4, value.thread_state_count)
          ProtoAdapter.INT64.encodeWithTag(writer, 3, value.thread_state_dur)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.thread_state)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.thread_state_type)
        }

        // Each recognized tag overwrites its local, and unrecognized ones are collected by
        // forEachTag. An empty input yields a record with every field null and empty
        // unknownFields.
        public override fun decode(reader: ProtoReader): ThreadStateBreakdown {
          var thread_state_type: String? = null
          var thread_state: String? = null
          var thread_state_dur: Long? = null
          var thread_state_count: Long? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> thread_state_type = ProtoAdapter.STRING.decode(reader)
              2 -> thread_state = ProtoAdapter.STRING.decode(reader)
              3 -> thread_state_dur = ProtoAdapter.INT64.decode(reader)
              4 -> thread_state_count = ProtoAdapter.INT64.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return ThreadStateBreakdown(
            thread_state_type = thread_state_type,
            thread_state = thread_state,
            thread_state_dur = thread_state_dur,
            thread_state_count = thread_state_count,
            unknownFields = unknownFields
          )
        }

        // Only the unknown bytes are dropped. This is the method that UnaggregatedTxnBreakdown's
        // redact applies to each element of thread_states.
        public override fun redact(`value`: ThreadStateBreakdown): ThreadStateBreakdown =
            value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      // Java serialization version constant for this class.
      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Constructor parameters follow schemaIndex order, not tag order. The first four use tags 1, 22,
   * 23 and 21, and the tid and pid fields come after the three lists with tags 15 to 18. The three
   * list parameters are plain constructor arguments rather than vals, and the matching annotated
   * properties are declared in the class body. tid and pid fields are UINT32 read into Int, so
   * values above 2147483647 appear negative.
   */
  public class UnaggregatedTxnBreakdown(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0,
    )
    public val aidl_name: String? = null,
    @field:WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 1,
    )
    public val aidl_ts: Long? = null,
    @field:WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 2,
    )
    public val aidl_dur: Long? = null,
    @field:WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      schemaIndex = 3,
    )
    public val is_sync: Boolean? = null,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 4,
    )
    public val client_process: String? = null,
    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 5,
    )
    public val client_thread: String? = null,
    @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      schemaIndex = 6,
    )
    public val is_main_thread: Boolean? = null,
    @field:WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 7,
    )
    public val client_ts: Long? = null,
    @field:WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 8,
    )
    public val client_dur: Long? = null,
    @field:WireField(
      tag = 28,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 9,
    )
    public val client_monotonic_dur: Long? = null,
    @field:WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 10,
    )
    public val client_oom_score: Long? = null,
    @field:WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 11,
    )
    public val client_package_version_code: Long? = null,
    @field:WireField(
      tag = 25,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      schemaIndex = 12,
    )
    public val is_client_package_debuggable: Boolean? = null,
    @field:WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 13,
    )
    public val server_process: String? = null,
    @field:WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 14,
    )
    public val server_thread: String? = null,
    @field:WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 15,
    )
    public val server_ts: Long? = null,
    @field:WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 16,
    )
    public val server_dur: Long? = null,
    @field:WireField(
      tag = 29,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 17,
    )
    public val server_monotonic_dur: Long? = null,
    @field:WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 18,
    )
    public val server_oom_score: Long? = null,
    @field:WireField(
      tag = 26,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 19,
    )
    public val server_package_version_code: Long? = null,
    @field:WireField(
      tag = 27,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      schemaIndex = 20,
    )
    public val is_server_package_debuggable: Boolean? = null,
    thread_states: List<ThreadStateBreakdown> = emptyList(),
    blocked_functions: List<BlockedFunctionBreakdown> = emptyList(),
    logical_reasons: List<LogicalReasonBreakdown> = emptyList(),
    @field:WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      schemaIndex = 24,
    )
    public val client_tid: Int? = null,
    @field:WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      schemaIndex = 25,
    )
    public val server_tid: Int? = null,
    @field:WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      schemaIndex = 26,
    )
    public val client_pid: Int? = null,
    @field:WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      schemaIndex = 27,
    )
    public val server_pid: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<UnaggregatedTxnBreakdown, Nothing>(ADAPTER, unknownFields) {
    // A repeated message field under tag 13. The adapter string uses the dollar-sign form to name
    // ThreadStateBreakdown's companion ADAPTER. Each element is written with its own tag and
    // length prefix.
    @field:WireField(
      tag = 13,
      adapter = "perfetto.protos.AndroidBinderMetric${'$'}ThreadStateBreakdown#ADAPTER",
      label = WireField.Label.REPEATED,
      schemaIndex = 21,
    )
    // This property, not the constructor argument, is what equals, hashCode, toString, copy and
    // both encode methods read. immutableCopyOf receives the field name together with the list.
    public val thread_states: List<ThreadStateBreakdown> = immutableCopyOf("thread_states",
        thread_states)

    // A repeated BlockedFunctionBreakdown field under tag 14, with one tag-and-length entry per
    // element.
    @field:WireField(
      tag = 14,
      adapter = "perfetto.protos.AndroidBinderMetric${'$'}BlockedFunctionBreakdown#ADAPTER",
      label = WireField.Label.REPEATED,
      schemaIndex = 22,
    )
    // Built from the constructor argument through immutableCopyOf. Decode passes in its mutable
    // accumulator list here.
    public val blocked_functions: List<BlockedFunctionBreakdown> =
        immutableCopyOf("blocked_functions", blocked_functions)

    // Tag 31 places this list after every other field number in the message, even though its
    // schemaIndex of 23 puts it in the middle of the declaration order.
    @field:WireField(
      tag = 31,
      adapter = "perfetto.protos.AndroidBinderMetric${'$'}LogicalReasonBreakdown#ADAPTER",
      label = WireField.Label.REPEATED,
      schemaIndex = 23,
    )
    // Stored through immutableCopyOf like the other two lists. An empty argument gives an empty
    // list, never null.
    public val logical_reasons: List<LogicalReasonBreakdown> = immutableCopyOf("logical_reasons",
        logical_reasons)

    // HIDDEN keeps the builder method out of Kotlin code for this type as well.
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    // Always throws AssertionError. Derive variants of a transaction record through copy.
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // The three lists compare element by element through List equality, so order matters: the same
    // ThreadStateBreakdown entries in a different order make two transaction records unequal.
    // Nested records compare with their own equals, which includes their unknownFields.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is UnaggregatedTxnBreakdown) return false
      if (unknownFields != other.unknownFields) return false
      if (aidl_name != other.aidl_name) return false
      if (aidl_ts != other.aidl_ts) return false
      if (aidl_dur != other.aidl_dur) return false
      if (is_sync != other.is_sync) return false
      if (client_process != other.client_process) return false
      if (client_thread != other.client_thread) return false
      if (is_main_thread != other.is_main_thread) return false
      if (client_ts != other.client_ts) return false
      if (client_dur != other.client_dur) return false
      if (client_monotonic_dur != other.client_monotonic_dur) return false
      if (client_oom_score != other.client_oom_score) return false
      if (client_package_version_code != other.client_package_version_code) return false
      if (is_client_package_debuggable != other.is_client_package_debuggable) return false
      if (server_process != other.server_process) return false
      if (server_thread != other.server_thread) return false
      if (server_ts != other.server_ts) return false
      if (server_dur != other.server_dur) return false
      if (server_monotonic_dur != other.server_monotonic_dur) return false
      if (server_oom_score != other.server_oom_score) return false
      if (server_package_version_code != other.server_package_version_code) return false
      if (is_server_package_debuggable != other.is_server_package_debuggable) return false
      if (thread_states != other.thread_states) return false
      if (blocked_functions != other.blocked_functions) return false
      if (logical_reasons != other.logical_reasons) return false
      if (client_tid != other.client_tid) return false
      if (server_tid != other.server_tid) return false
      if (client_pid != other.client_pid) return false
      if (server_pid != other.server_pid) return false
      return true
    }

    override fun hashCode(): Int {
      // Twenty-eight fields fold into the hash on top of unknownFields, each step multiplying by
      // 37 with wrapping Int arithmetic. The result is cached in super.hashCode while it is
      // non-zero.
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (aidl_name?.hashCode() ?: 0)
        result = result * 37 + (aidl_ts?.hashCode() ?: 0)
        result = result * 37 + (aidl_dur?.hashCode() ?: 0)
        result = result * 37 + (is_sync?.hashCode() ?: 0)
        result = result * 37 + (client_process?.hashCode() ?: 0)
        result = result * 37 + (client_thread?.hashCode() ?: 0)
        result = result * 37 + (is_main_thread?.hashCode() ?: 0)
        result = result * 37 + (client_ts?.hashCode() ?: 0)
        result = result * 37 + (client_dur?.hashCode() ?: 0)
        result = result * 37 + (client_monotonic_dur?.hashCode() ?: 0)
        result = result * 37 + (client_oom_score?.hashCode() ?: 0)
        result = result * 37 + (client_package_version_code?.hashCode() ?: 0)
        result = result * 37 + (is_client_package_debuggable?.hashCode() ?: 0)
        result = result * 37 + (server_process?.hashCode() ?: 0)
        result = result * 37 + (server_thread?.hashCode() ?: 0)
        result = result * 37 + (server_ts?.hashCode() ?: 0)
        result = result * 37 + (server_dur?.hashCode() ?: 0)
        result = result * 37 + (server_monotonic_dur?.hashCode() ?: 0)
        result = result * 37 + (server_oom_score?.hashCode() ?: 0)
        result = result * 37 + (server_package_version_code?.hashCode() ?: 0)
        result = result * 37 + (is_server_package_debuggable?.hashCode() ?: 0)
        // Lists are never null, so no elvis fallback is needed. Under the List contract an empty
        // list hashes to 1, so an empty thread_states still adds 1 to this step rather than 0.
        result = result * 37 + thread_states.hashCode()
        result = result * 37 + blocked_functions.hashCode()
        result = result * 37 + logical_reasons.hashCode()
        result = result * 37 + (client_tid?.hashCode() ?: 0)
        result = result * 37 + (server_tid?.hashCode() ?: 0)
        result = result * 37 + (client_pid?.hashCode() ?: 0)
        result = result * 37 + (server_pid?.hashCode() ?: 0)
        super.hashCode = result
      }
      return result
    }

    // Null scalars and empty lists are left out. Strings go through sanitize. Non-empty lists
    // print through each element's own toString, so a nested record appears as
    // thread_states=[ThreadStateBreakdown{...}].
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (aidl_name != null) result += """aidl_name=${sanitize(aidl_name)}"""
      if (aidl_ts != null) result += """aidl_ts=$aidl_ts"""
      if (aidl_dur != null) result += """aidl_dur=$aidl_dur"""
      if (is_sync != null) result += """is_sync=$is_sync"""
      if (client_process != null) result += """client_process=${sanitize(client_process)}"""
      if (client_thread != null) result += """client_thread=${sanitize(client_thread)}"""
      if (is_main_thread != null) result += """is_main_thread=$is_main_thread"""
      if (client_ts != null) result += """client_ts=$client_ts"""
      if (client_dur != null) result += """client_dur=$client_dur"""
      if (client_monotonic_dur != null) result += """client_monotonic_dur=$client_monotonic_dur"""
      if (client_oom_score != null) result += """client_oom_score=$client_oom_score"""
      if (client_package_version_code != null) result +=
          """client_package_version_code=$client_package_version_code"""
      if (is_client_package_debuggable != null) result +=
          """is_client_package_debuggable=$is_client_package_debuggable"""
      if (server_process != null) result += """server_process=${sanitize(server_process)}"""
      if (server_thread != null) result += """server_thread=${sanitize(server_thread)}"""
      if (server_ts != null) result += """server_ts=$server_ts"""
      if (server_dur != null) result += """server_dur=$server_dur"""
      if (server_monotonic_dur != null) result += """server_monotonic_dur=$server_monotonic_dur"""
      if (server_oom_score != null) result += """server_oom_score=$server_oom_score"""
      if (server_package_version_code != null) result +=
          """server_package_version_code=$server_package_version_code"""
      if (is_server_package_debuggable != null) result +=
          """is_server_package_debuggable=$is_server_package_debuggable"""
      // isNotEmpty is the list counterpart of the null checks above, since list fields are never
      // null.
      if (thread_states.isNotEmpty()) result += """thread_states=$thread_states"""
      if (blocked_functions.isNotEmpty()) result += """blocked_functions=$blocked_functions"""
      if (logical_reasons.isNotEmpty()) result += """logical_reasons=$logical_reasons"""
      if (client_tid != null) result += """client_tid=$client_tid"""
      if (server_tid != null) result += """server_tid=$server_tid"""
      if (client_pid != null) result += """client_pid=$client_pid"""
      if (server_pid != null) result += """server_pid=$server_pid"""
      return result.joinToString(prefix = "UnaggregatedTxnBreakdown{", separator = ", ", postfix =
          "}")
    }

    // Every argument defaults to the current value. Any list passed here goes back through the
    // constructor and is wrapped by immutableCopyOf again.
    public fun copy(
      aidl_name: String? = this.aidl_name,
      aidl_ts: Long? = this.aidl_ts,
      aidl_dur: Long? = this.aidl_dur,
      is_sync: Boolean? = this.is_sync,
      client_process: String? = this.client_process,
      client_thread: String? = this.client_thread,
      is_main_thread: Boolean? = this.is_main_thread,
      client_ts: Long? = this.client_ts,
      client_dur: Long? = this.client_dur,
      client_monotonic_dur: Long? = this.client_monotonic_dur,
      client_oom_score: Long? = this.client_oom_score,
      client_package_version_code: Long? = this.client_package_version_code,
      is_client_package_debuggable: Boolean? = this.is_client_package_debuggable,
      server_process: String? = this.server_process,
      server_thread: String? = this.server_thread,
      server_ts: Long? = this.server_ts,
      server_dur: Long? = this.server_dur,
      server_monotonic_dur: Long? = this.server_monotonic_dur,
      server_oom_score: Long? = this.server_oom_score,
      server_package_version_code: Long? = this.server_package_version_code,
      is_server_package_debuggable: Boolean? = this.is_server_package_debuggable,
      thread_states: List<ThreadStateBreakdown> = this.thread_states,
      blocked_functions: List<BlockedFunctionBreakdown> = this.blocked_functions,
      logical_reasons: List<LogicalReasonBreakdown> = this.logical_reasons,
      client_tid: Int? = this.client_tid,
      server_tid: Int? = this.server_tid,
      client_pid: Int? = this.client_pid,
      server_pid: Int? = this.server_pid,
      unknownFields: ByteString = this.unknownFields,
    ): UnaggregatedTxnBreakdown = UnaggregatedTxnBreakdown(aidl_name, aidl_ts, aidl_dur, is_sync,
        client_process, client_thread, is_main_thread, client_ts, client_dur, client_monotonic_dur,
        client_oom_score, client_package_version_code, is_client_package_debuggable, server_process,
        server_thread, server_ts, server_dur, server_monotonic_dur, server_oom_score,
        server_package_version_code, is_server_package_debuggable, thread_states, blocked_functions,
        logical_reasons, client_tid, server_tid, client_pid, server_pid, unknownFields)

    public companion object {
      // The nested breakdown types are encoded and decoded through their own ADAPTER companions,
      // which this adapter calls with asRepeated for the three list fields.
      @JvmField
      public val ADAPTER: ProtoAdapter<UnaggregatedTxnBreakdown> = object : ProtoAdapter<UnaggregatedTxnBreakdown>(
        FieldEncoding.LENGTH_DELIMITED, 
        UnaggregatedTxnBreakdown::class, 
        "type.googleapis.com/perfetto.protos.AndroidBinderMetric.UnaggregatedTxnBreakdown", 
        Syntax.PROTO_2, 
        null, 
        "protos/perfetto/metrics/perfetto_merged_metrics.proto"
      ) {
        // The unknown byte count plus every scalar field's tag-and-value size plus the sizes of
        // the three lists. The sum must equal the byte count of either encode, because an
        // enclosing message writes it as the length prefix.
        public override fun encodedSize(`value`: UnaggregatedTxnBreakdown): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.aidl_name)
          size += ProtoAdapter.INT64.encodedSizeWithTag(22, value.aidl_ts)
          size += ProtoAdapter.INT64.encodedSizeWithTag(23, value.aidl_dur)
          size += ProtoAdapter.BOOL.encodedSizeWithTag(21, value.is_sync)
          size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.client_process)
          size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.client_thread)
          size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.is_main_thread)
          size += ProtoAdapter.INT64.encodedSizeWithTag(6, value.client_ts)
          size += ProtoAdapter.INT64.encodedSizeWithTag(7, value.client_dur)
          size += ProtoAdapter.INT64.encodedSizeWithTag(28, value.client_monotonic_dur)
          size += ProtoAdapter.INT64.encodedSizeWithTag(19, value.client_oom_score)
          size += ProtoAdapter.INT64.encodedSizeWithTag(24, value.client_package_version_code)
          size += ProtoAdapter.BOOL.encodedSizeWithTag(25, value.is_client_package_debuggable)
          size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.server_process)
          size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.server_thread)
          size += ProtoAdapter.INT64.encodedSizeWithTag(11, value.server_ts)
          size += ProtoAdapter.INT64.encodedSizeWithTag(12, value.server_dur)
          size += ProtoAdapter.INT64.encodedSizeWithTag(29, value.server_monotonic_dur)
          size += ProtoAdapter.INT64.encodedSizeWithTag(20, value.server_oom_score)
          size += ProtoAdapter.INT64.encodedSizeWithTag(26, value.server_package_version_code)
          size += ProtoAdapter.BOOL.encodedSizeWithTag(27, value.is_server_package_debuggable)
          // For each element, asRepeated adds the tag, a length prefix and that element's own
          // encodedSize. An empty list adds nothing.
          size += ThreadStateBreakdown.ADAPTER.asRepeated().encodedSizeWithTag(13,
              value.thread_states)
          size += BlockedFunctionBreakdown.ADAPTER.asRepeated().encodedSizeWithTag(14,
              value.blocked_functions)
          size += LogicalReasonBreakdown.ADAPTER.asRepeated().encodedSizeWithTag(31,
              value.logical_reasons)
          size += ProtoAdapter.UINT32.encodedSizeWithTag(15, value.client_tid)
          size += ProtoAdapter.UINT32.encodedSizeWithTag(16, value.server_tid)
          size += ProtoAdapter.UINT32.encodedSizeWithTag(17, value.client_pid)
          size += ProtoAdapter.UINT32.encodedSizeWithTag(18, value.server_pid)
          return size
        }

        // Fields are written in schemaIndex order, not by tag number, so the output is not sorted
        // by tag. Protobuf parsers accept fields in any order, and decode below matches each field
        // by its tag.
        public override
            fun encode(writer: ProtoWriter, `value`: UnaggregatedTxnBreakdown): Unit {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.aidl_name)
          ProtoAdapter.INT64.encodeWithTag(writer, 22, value.aidl_ts)
          ProtoAdapter.INT64.encodeWithTag(writer, 23, value.aidl_dur)
          ProtoAdapter.BOOL.encodeWithTag(writer, 21, value.is_sync)
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.client_process)
          ProtoAdapter.STRING.encodeWithTag(writer, 4, value.client_thread)
          ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_main_thread)
          ProtoAdapter.INT64.encodeWithTag(writer, 6, value.client_ts)
          ProtoAdapter.INT64.encodeWithTag(writer, 7, value.client_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 28, value.client_monotonic_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 19, value.client_oom_score)
          ProtoAdapter.INT64.encodeWithTag(writer, 24, value.client_package_version_code)
          ProtoAdapter.BOOL.encodeWithTag(writer, 25, value.is_client_package_debuggable)
          ProtoAdapter.STRING.encodeWithTag(writer, 9, value.server_process)
          ProtoAdapter.STRING.encodeWithTag(writer, 10, value.server_thread)
          ProtoAdapter.INT64.encodeWithTag(writer, 11, value.server_ts)
          ProtoAdapter.INT64.encodeWithTag(writer, 12, value.server_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 29, value.server_monotonic_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 20, value.server_oom_score)
          ProtoAdapter.INT64.encodeWithTag(writer, 26, value.server_package_version_code)
          ProtoAdapter.BOOL.encodeWithTag(writer, 27, value.is_server_package_debuggable)
          // Each element is written with tag 13 followed by its nested bytes. The lists come after
          // the scalar server fields and before the tid and pid fields, as in encodedSize.
          ThreadStateBreakdown.ADAPTER.asRepeated().encodeWithTag(writer, 13, value.thread_states)
          BlockedFunctionBreakdown.ADAPTER.asRepeated().encodeWithTag(writer, 14,
              value.blocked_functions)
          LogicalReasonBreakdown.ADAPTER.asRepeated().encodeWithTag(writer, 31,
              value.logical_reasons)
          // The UINT32 encoding of a negative Int writes its unsigned 32-bit pattern. A value
          // decoded as -1 therefore re-encodes to the same bytes it came from.
          ProtoAdapter.UINT32.encodeWithTag(writer, 15, value.client_tid)
          ProtoAdapter.UINT32.encodeWithTag(writer, 16, value.server_tid)
          ProtoAdapter.UINT32.encodeWithTag(writer, 17, value.client_pid)
          ProtoAdapter.UINT32.encodeWithTag(writer, 18, value.server_pid)
          writer.writeBytes(value.unknownFields)
        }

        // The exact reverse of the forward sequence: unknown bytes first, then the pid and tid
        // fields, the three lists, the server fields and the client fields, with aidl_name last.
        // The back-to-front writer then yields the forward byte layout.
        public override fun encode(writer: ReverseProtoWriter, `value`: UnaggregatedTxnBreakdown):
            Unit {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.UINT32.encodeWithTag(writer, 18, value.server_pid)
          ProtoAdapter.UINT32.encodeWithTag(writer, 17, value.client_pid)
          ProtoAdapter.UINT32.encodeWithTag(writer, 16, value.server_tid)
          ProtoAdapter.UINT32.encodeWithTag(writer, 15, value.client_tid)
          LogicalReasonBreakdown.ADAPTER.asRepeated().encodeWithTag(writer, 31,
              value.logical_reasons)
          BlockedFunctionBreakdown.ADAPTER.asRepeated().encodeWithTag(writer, 14,
              value.blocked_functions)
          ThreadStateBreakdown.ADAPTER.asRepeated().encodeWithTag(writer, 13, value.thread_states)
          ProtoAdapter.BOOL.encodeWithTag(writer, 27, value.is_server_package_debuggable)
          ProtoAdapter.INT64.encodeWithTag(writer, 26, value.server_package_version_code)
          ProtoAdapter.INT64.encodeWithTag(writer, 20, value.server_oom_score)
          ProtoAdapter.INT64.encodeWithTag(writer, 29, value.server_monotonic_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 12, value.server_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 11, value.server_ts)
          ProtoAdapter.STRING.encodeWithTag(writer, 10, value.server_thread)
          ProtoAdapter.STRING.encodeWithTag(writer, 9, value.server_process)
          ProtoAdapter.BOOL.encodeWithTag(writer, 25, value.is_client_package_debuggable)
          ProtoAdapter.INT64.encodeWithTag(writer, 24, value.client_package_version_code)
          ProtoAdapter.INT64.encodeWithTag(writer, 19, value.client_oom_score)
          ProtoAdapter.INT64.encodeWithTag(writer, 28, value.client_monotonic_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 7, value.client_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 6, value.client_ts)
          ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_main_thread)
          ProtoAdapter.STRING.encodeWithTag(writer, 4, value.client_thread)
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.client_process)
          ProtoAdapter.BOOL.encodeWithTag(writer, 21, value.is_sync)
          ProtoAdapter.INT64.encodeWithTag(writer, 23, value.aidl_dur)
          ProtoAdapter.INT64.encodeWithTag(writer, 22, value.aidl_ts)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.aidl_name)
        }

        // Scalar locals start as null, and each keeps the last occurrence of its tag. Tags 2, 8
        // and 30 have no branch, so their bytes end up in unknownFields along with any other
        // unlisted number.
        public override fun decode(reader: ProtoReader): UnaggregatedTxnBreakdown {
          var aidl_name: String? = null
          var aidl_ts: Long? = null
          var aidl_dur: Long? = null
          var is_sync: Boolean? = null
          var client_process: String? = null
          var client_thread: String? = null
          var is_main_thread: Boolean? = null
          var client_ts: Long? = null
          var client_dur: Long? = null
          var client_monotonic_dur: Long? = null
          var client_oom_score: Long? = null
          var client_package_version_code: Long? = null
          var is_client_package_debuggable: Boolean? = null
          var server_process: String? = null
          var server_thread: String? = null
          var server_ts: Long? = null
          var server_dur: Long? = null
          var server_monotonic_dur: Long? = null
          var server_oom_score: Long? = null
          var server_package_version_code: Long? = null
          var is_server_package_debuggable: Boolean? = null
          // The list accumulators start empty rather than null, so a message without tag 13, 14 or
          // 31 yields empty lists.
          val thread_states = mutableListOf<ThreadStateBreakdown>()
          val blocked_functions = mutableListOf<BlockedFunctionBreakdown>()
          val logical_reasons = mutableListOf<LogicalReasonBreakdown>()
          var client_tid: Int? = null
          var server_tid: Int? = null
          var client_pid: Int? = null
          var server_pid: Int? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> aidl_name = ProtoAdapter.STRING.decode(reader)
              22 -> aidl_ts = ProtoAdapter.INT64.decode(reader)
              23 -> aidl_dur = ProtoAdapter.INT64.decode(reader)
              21 -> is_sync = ProtoAdapter.BOOL.decode(reader)
              3 -> client_process = ProtoAdapter.STRING.decode(reader)
              4 -> client_thread = ProtoAdapter.STRING.decode(reader)
              5 -> is_main_thread = ProtoAdapter.BOOL.decode(reader)
              6 -> client_ts = ProtoAdapter.INT64.decode(reader)
              7 -> client_dur = ProtoAdapter.INT64.decode(reader)
              28 -> client_monotonic_dur = ProtoAdapter.INT64.decode(reader)
              19 -> client_oom_score = ProtoAdapter.INT64.decode(reader)
              24 -> client_package_version_code = ProtoAdapter.INT64.decode(reader)
              25 -> is_client_package_debuggable = ProtoAdapter.BOOL.decode(reader)
              9 -> server_process = ProtoAdapter.STRING.decode(reader)
              10 -> server_thread = ProtoAdapter.STRING.decode(reader)
              11 -> server_ts = ProtoAdapter.INT64.decode(reader)
              12 -> server_dur = ProtoAdapter.INT64.decode(reader)
              29 -> server_monotonic_dur = ProtoAdapter.INT64.decode(reader)
              20 -> server_oom_score = ProtoAdapter.INT64.decode(reader)
              26 -> server_package_version_code = ProtoAdapter.INT64.decode(reader)
              27 -> is_server_package_debuggable = ProtoAdapter.BOOL.decode(reader)
              // Every occurrence of tag 13 appends one element in input order. Elements therefore
              // gather into the same list even when they are not adjacent in the bytes. Unknown
              // tags inside an element stay in that element's own unknownFields.
              13 -> thread_states.add(ThreadStateBreakdown.ADAPTER.decode(reader))
              14 -> blocked_functions.add(BlockedFunctionBreakdown.ADAPTER.decode(reader))
              // Tag 31 is the highest field number handled here. Its elements come from
              // LogicalReasonBreakdown.ADAPTER, one per occurrence.
              31 -> logical_reasons.add(LogicalReasonBreakdown.ADAPTER.decode(reader))
              // UINT32 decoding returns the raw 32-bit pattern as an Int, so tids and pids above
              // 2147483647 appear negative.
              15 -> client_tid = ProtoAdapter.UINT32.decode(reader)
              16 -> server_tid = ProtoAdapter.UINT32.decode(reader)
              17 -> client_pid = ProtoAdapter.UINT32.decode(reader)
              18 -> server_pid = ProtoAdapter.UINT32.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // The mutable accumulator lists are handed to the constructor, which stores each one
          // through immutableCopyOf under its field name.
          return UnaggregatedTxnBreakdown(
            aidl_name = aidl_name,
            aidl_ts = aidl_ts,
            aidl_dur = aidl_dur,
            is_sync = is_sync,
            client_process = client_process,
            client_thread = client_thread,
            is_main_thread = is_main_thread,
            client_ts = client_ts,
            client_dur = client_dur,
            client_monotonic_dur = client_monotonic_dur,
            client_oom_score = client_oom_score,
            client_package_version_code = client_package_version_code,
            is_client_package_debuggable = is_client_package_debuggable,
            server_process = server_process,
            server_thread = server_thread,
            server_ts = server_ts,
            server_dur = server_dur,
            server_monotonic_dur = server_monotonic_dur,
            server_oom_score = server_oom_score,
            server_package_version_code = server_package_version_code,
            is_server_package_debuggable = is_server_package_debuggable,
            thread_states = thread_states,
            blocked_functions = blocked_functions,
            logical_reasons = logical_reasons,
            client_tid = client_tid,
            server_tid = server_tid,
            client_pid = client_pid,
            server_pid = server_pid,
            unknownFields = unknownFields
          )
        }

        public override
            // No scalar field is flagged as redacted, so strings, times and ids survive redaction.
            // Each nested list is rebuilt with redactElements using the element type's ADAPTER, so
            // every nested record also loses its unknownFields. This record's own unknown bytes
            // are cleared last.
            fun redact(`value`: UnaggregatedTxnBreakdown): UnaggregatedTxnBreakdown = value.copy(
              thread_states =
                  value.thread_states.redactElements(ThreadStateBreakdown.ADAPTER),
              blocked_functions =
                  value.blocked_functions.redactElements(BlockedFunctionBreakdown.ADAPTER),
              logical_reasons =
                  value.logical_reasons.redactElements(LogicalReasonBreakdown.ADAPTER),
              unknownFields = ByteString.EMPTY
        )
      }

      // Java serialization version constant for the transaction record, fixed at 0L like the
      // breakdown types.
      private const val serialVersionUID: Long = 0L
    }
  }
}
