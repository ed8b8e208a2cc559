/*
 * Defines an immutable proto2 message that holds a repeated list of per-process entries, each
 * holding a repeated list of AndroidBlockingCall messages, together with the Wire adapters that
 * size, encode, decode and redact both levels. Work flows from outer to inner: the outer ADAPTER
 * handles field 1 by passing each element to ProcessWithBlockingCalls.ADAPTER, which in turn
 * passes each field 2 element to AndroidBlockingCall.ADAPTER. Fields with tags the adapters do not
 * recognise are kept as raw bytes in unknownFields, so they survive being decoded and re-encoded.
 * Instances are never changed in place; copy makes altered versions, and hashCode caches its
 * result in the base class.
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
import okio.ByteString

public class AndroidBlockingCallsUnagg(
  process_with_blocking_calls: List<ProcessWithBlockingCalls> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AndroidBlockingCallsUnagg, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "perfetto.protos.AndroidBlockingCallsUnagg${'$'}ProcessWithBlockingCalls#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * The list is copied into an immutable list when the message is built, so later changes to the
   * caller's list do not reach this message; an empty list means nothing is written for tag 1.
   */
  public val process_with_blocking_calls: List<ProcessWithBlockingCalls> =
      immutableCopyOf("process_with_blocking_calls", process_with_blocking_calls)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Kotlin callers build instances with the constructor or copy instead; calling this always
   * throws.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields take part in equality, so two messages with the same entries but different
   * preserved unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AndroidBlockingCallsUnagg) return false
    if (unknownFields != other.unknownFields) return false
    if (process_with_blocking_calls != other.process_with_blocking_calls) return false
    return true
  }

  /**
   * The hash is computed once and stored in the base class field, where 0 means not yet computed;
   * a message whose hash really is 0 just recomputes the same value on each call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + process_with_blocking_calls.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Empty lists are left out, so a message with no entries prints as AndroidBlockingCallsUnagg{};
   * unknown bytes are never printed.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (process_with_blocking_calls.isNotEmpty()) result +=
        """process_with_blocking_calls=$process_with_blocking_calls"""
    return result.joinToString(prefix = "AndroidBlockingCallsUnagg{", separator = ", ", postfix =
        "}")
  }

  /**
   * Omitted arguments keep the current values, and the list passes through the constructor's
   * immutable copy again.
   */
  public fun copy(
    process_with_blocking_calls: List<ProcessWithBlockingCalls> = this.process_with_blocking_calls,
    unknownFields: ByteString = this.unknownFields,
  ): AndroidBlockingCallsUnagg = AndroidBlockingCallsUnagg(process_with_blocking_calls,
      unknownFields)

  /**
   * One element of the outer list, with its own repeated calls under tag 2 and its own preserved
   * unknown bytes.
   */
  public class ProcessWithBlockingCalls(
    blocking_calls: List<AndroidBlockingCall> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<ProcessWithBlockingCalls, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
      tag = 2,
      adapter = "perfetto.protos.AndroidBlockingCall#ADAPTER",
      label = WireField.Label.REPEATED,
      schemaIndex = 0,
    )
    // Copied into an immutable list in the same way as the outer list.
    public val blocking_calls: List<AndroidBlockingCall> = immutableCopyOf("blocking_calls",
        blocking_calls)

    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ProcessWithBlockingCalls) return false
      if (unknownFields != other.unknownFields) return false
      if (blocking_calls != other.blocking_calls) return false
      return true
    }

    // Uses the same cache-on-first-call rule as the outer hashCode.
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + blocking_calls.hashCode()
        super.hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      if (blocking_calls.isNotEmpty()) result += """blocking_calls=$blocking_calls"""
      return result.joinToString(prefix = "ProcessWithBlockingCalls{", separator = ", ", postfix =
          "}")
    }

    public fun copy(
      blocking_calls: List<AndroidBlockingCall> = this.blocking_calls,
      unknownFields: ByteString = this.unknownFields,
    ): ProcessWithBlockingCalls = ProcessWithBlockingCalls(blocking_calls, unknownFields)

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<ProcessWithBlockingCalls> = object :
          ProtoAdapter<ProcessWithBlockingCalls>(
        FieldEncoding.LENGTH_DELIMITED,
        ProcessWithBlockingCalls::class,
        "type.googleapis.com/perfetto.protos.AndroidBlockingCallsUnagg.ProcessWithBlockingCalls",
        PROTO_2,
        null,
        "protos/perfetto/metrics/perfetto_merged_metrics.proto"
      ) {
        // The total is the preserved unknown bytes plus, for each call, its tag, its length prefix
        // and its encoded body; it has to match exactly what encode writes.
        override fun encodedSize(value: ProcessWithBlockingCalls): Int {
          var size = value.unknownFields.size
          size += AndroidBlockingCall.ADAPTER.asRepeated().encodedSizeWithTag(2,
              value.blocking_calls)
          return size
        }

        // The forward writer emits known fields first and then appends the unknown bytes
        // unchanged.
        override fun encode(writer: ProtoWriter, value: ProcessWithBlockingCalls) {
          AndroidBlockingCall.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.blocking_calls)
          writer.writeBytes(value.unknownFields)
        }

        // The reverse writer fills its buffer from the end, so these steps run in the opposite
        // order to the forward encode to give the same byte layout.
        override fun encode(writer: ReverseProtoWriter, value: ProcessWithBlockingCalls) {
          writer.writeBytes(value.unknownFields)
          AndroidBlockingCall.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.blocking_calls)
        }

        // Each tag 2 occurrence appends one decoded call, keeping wire order; every other tag is
        // read by readUnknownField and collected by forEachTag into the returned bytes. Input with
        // no tag 2 yields an empty list.
        override fun decode(reader: ProtoReader): ProcessWithBlockingCalls {
          val blocking_calls = mutableListOf<AndroidBlockingCall>()
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              2 -> blocking_calls.add(AndroidBlockingCall.ADAPTER.decode(reader))
              else -> reader.readUnknownField(tag)
            }
          }
          return ProcessWithBlockingCalls(
            blocking_calls = blocking_calls,
            unknownFields = unknownFields
          )
        }

        // Each call is redacted by its own adapter, and the unknown bytes are dropped because the
        // schema cannot say what they contain.
        override fun redact(value: ProcessWithBlockingCalls): ProcessWithBlockingCalls =
            value.copy(
          blocking_calls =
              value.blocking_calls.redactElements(AndroidBlockingCall.ADAPTER),
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Adapter for the outer message; the constructor passes it to the Message base class.
   */
  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AndroidBlockingCallsUnagg> = object :
        ProtoAdapter<AndroidBlockingCallsUnagg>(
      FieldEncoding.LENGTH_DELIMITED,
      AndroidBlockingCallsUnagg::class,
      "type.googleapis.com/perfetto.protos.AndroidBlockingCallsUnagg",
      PROTO_2,
      null,
      "protos/perfetto/metrics/perfetto_merged_metrics.proto"
    ) {
      // Same sizing rule as the inner adapter, applied per process entry under tag 1.
      override fun encodedSize(value: AndroidBlockingCallsUnagg): Int {
        var size = value.unknownFields.size
        size +=
            ProcessWithBlockingCalls.ADAPTER.asRepeated().encodedSizeWithTag(1,
            value.process_with_blocking_calls)
        return size
      }

      override fun encode(writer: ProtoWriter, value: AndroidBlockingCallsUnagg) {
        ProcessWithBlockingCalls.ADAPTER.asRepeated().encodeWithTag(writer, 1,
            value.process_with_blocking_calls)
        writer.writeBytes(value.unknownFields)
      }

      // Reversed step order for the back-to-front writer, matching the forward layout.
      override fun encode(writer: ReverseProtoWriter, value: AndroidBlockingCallsUnagg) {
        writer.writeBytes(value.unknownFields)
        ProcessWithBlockingCalls.ADAPTER.asRepeated().encodeWithTag(writer, 1,
            value.process_with_blocking_calls)
      }

      override fun decode(reader: ProtoReader): AndroidBlockingCallsUnagg {
        val process_with_blocking_calls = mutableListOf<ProcessWithBlockingCalls>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag 1 occurrence decodes one whole length-delimited process entry through the
            // inner adapter, which in turn decodes that entry's calls.
            1 -> process_with_blocking_calls.add(ProcessWithBlockingCalls.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return AndroidBlockingCallsUnagg(
          process_with_blocking_calls = process_with_blocking_calls,
          unknownFields = unknownFields
        )
      }

      // Redaction cascades: each process entry is redacted by the inner adapter, which redacts its
      // calls, and unknown bytes are cleared at both levels.
      override fun redact(value: AndroidBlockingCallsUnagg): AndroidBlockingCallsUnagg = value.copy(
        process_with_blocking_calls =
            value.process_with_blocking_calls.redactElements(ProcessWithBlockingCalls.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
