/*
 * Models a proto2 metric message as a list of Cuj entries, where each entry carries an optional
 * name and a list of AndroidBlockingCallPerFrame records. Each type's ADAPTER reads wire tags into
 * local variables and mutable lists, then builds the immutable message. Encoding hands each list
 * element to the element type's own ADAPTER. Tags the adapters do not know are kept as raw
 * unknownFields bytes and written back out unchanged. Both equals and hashCode cover those bytes
 * along with the declared fields.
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
import java.lang.AssertionError
import kotlin.DeprecationLevel
import okio.ByteString

// Source file: protos/perfetto/metrics/perfetto_merged_metrics.proto
class AndroidCujBlockingCallsPerFrameMetric(
  cuj: List<Cuj> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AndroidCujBlockingCallsPerFrameMetric, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "perfetto.protos.AndroidCujBlockingCallsPerFrameMetric${'$'}Cuj#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Field 1 repeats a message type, so every element is written as its own tag-1 record rather
   * than as one packed block.
   */
  val cuj: List<Cuj> = immutableCopyOf("cuj", cuj)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws, so a changed instance must come from copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AndroidCujBlockingCallsPerFrameMetric) return false
    // Retained unknown bytes take part in equality, so two messages with equal cuj lists but
    // different unknown tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (cuj != other.cuj) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the superclass field, and 0 means it has not been computed yet. A
    // message whose real hash is 0 is therefore recomputed on every call, with the same result
    // each time.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // With unknown-field hash u and list hash c, the result is u*37 + c.
      result = result * 37 + cuj.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so a message with no entries prints as
    // AndroidCujBlockingCallsPerFrameMetric{}.
    if (cuj.isNotEmpty()) result += """cuj=$cuj"""
    return result.joinToString(prefix = "AndroidCujBlockingCallsPerFrameMetric{", separator = ", ",
        postfix = "}")
  }

  fun copy(
    cuj: List<Cuj> = this.cuj,
    unknownFields: ByteString = this.unknownFields,
  ): AndroidCujBlockingCallsPerFrameMetric = AndroidCujBlockingCallsPerFrameMetric(cuj, unknownFields)

  /**
   * Field numbers here are 1 and 3, so a tag 2 on the wire is not a declared field and lands in
   * unknownFields.
   */
  class Cuj(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0,
    )
    val name: String? = null,
    blocking_calls: List<AndroidBlockingCallPerFrame> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<Cuj, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
      tag = 3,
      adapter = "perfetto.protos.AndroidBlockingCallPerFrame#ADAPTER",
      label = WireField.Label.REPEATED,
      schemaIndex = 1,
    )
    val blocking_calls: List<AndroidBlockingCallPerFrame> = immutableCopyOf("blocking_calls", blocking_calls)

    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Cuj) return false
      if (unknownFields != other.unknownFields) return false
      if (name != other.name) return false
      if (blocking_calls != other.blocking_calls) return false
      return true
    }

    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        // A null name adds 0, so an absent name and one whose hash is 0 feed the same value into
        // the hash.
        result = result * 37 + (name?.hashCode() ?: 0)
        result = result * 37 + blocking_calls.hashCode()
        super.hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      // The name goes through sanitize before being embedded in the output rather than being
      // inserted raw.
      if (name != null) result += """name=${sanitize(name)}"""
      if (blocking_calls.isNotEmpty()) result += """blocking_calls=$blocking_calls"""
      return result.joinToString(prefix = "Cuj{", separator = ", ", postfix = "}")
    }

    fun copy(
      name: String? = this.name,
      blocking_calls: List<AndroidBlockingCallPerFrame> = this.blocking_calls,
      unknownFields: ByteString = this.unknownFields,
    ): Cuj = Cuj(name, blocking_calls, unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Cuj> = object : ProtoAdapter<Cuj>(
        FieldEncoding.LENGTH_DELIMITED, 
        Cuj::class, 
        "type.googleapis.com/perfetto.protos.AndroidCujBlockingCallsPerFrameMetric.Cuj", 
        PROTO_2, 
        null, 
        "protos/perfetto/metrics/perfetto_merged_metrics.proto"
      ) {
        // This count must equal the bytes encode produces. An absent name adds nothing, and an
        // empty blocking_calls list adds nothing.
        override fun encodedSize(value: Cuj): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
          size += AndroidBlockingCallPerFrame.ADAPTER.asRepeated().encodedSizeWithTag(3, value.blocking_calls)
          return size
        }

        override fun encode(writer: ProtoWriter, value: Cuj) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
          AndroidBlockingCallPerFrame.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.blocking_calls)
          writer.writeBytes(value.unknownFields)
        }

        // A ReverseProtoWriter fills its output from the back, so the steps run in the opposite
        // order. The finished bytes then match the forward encoder: field 1, then field 3, then
        // the unknown bytes.
        override fun encode(writer: ReverseProtoWriter, value: Cuj) {
          writer.writeBytes(value.unknownFields)
          AndroidBlockingCallPerFrame.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.blocking_calls)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
        }

        override fun decode(reader: ProtoReader): Cuj {
          var name: String? = null
          val blocking_calls = mutableListOf<AndroidBlockingCallPerFrame>()
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              // If tag 1 occurs more than once, each later value overwrites the earlier one, so
              // the last name read is kept.
              1 -> name = ProtoAdapter.STRING.decode(reader)
              // Every tag-3 record appends one decoded element, which keeps the wire order of the
              // list.
              3 -> blocking_calls.add(AndroidBlockingCallPerFrame.ADAPTER.decode(reader))
              else -> reader.readUnknownField(tag)
            }
          }
          return Cuj(
            name = name,
            blocking_calls = blocking_calls,
            unknownFields = unknownFields
          )
        }

        // Redaction leaves name as it is, redacts each blocking call through its own adapter, and
        // drops all unknown bytes.
        override fun redact(value: Cuj): Cuj = value.copy(
          blocking_calls = value.blocking_calls.redactElements(AndroidBlockingCallPerFrame.ADAPTER),
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AndroidCujBlockingCallsPerFrameMetric> = object :
        ProtoAdapter<AndroidCujBlockingCallsPerFrameMetric>(
      FieldEncoding.LENGTH_DELIMITED, 
      AndroidCujBlockingCallsPerFrameMetric::class, 
      "type.googleapis.com/perfetto.protos.AndroidCujBlockingCallsPerFrameMetric", 
      PROTO_2, 
      null, 
      "protos/perfetto/metrics/perfetto_merged_metrics.proto"
    ) {
      override fun encodedSize(value: AndroidCujBlockingCallsPerFrameMetric): Int {
        var size = value.unknownFields.size
        // Each Cuj element adds its tag, its length prefix and its own encodedSize. An empty list
        // adds 0.
        size += Cuj.ADAPTER.asRepeated().encodedSizeWithTag(1, value.cuj)
        return size
      }

      override fun encode(writer: ProtoWriter, value: AndroidCujBlockingCallsPerFrameMetric) {
        Cuj.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.cuj)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: AndroidCujBlockingCallsPerFrameMetric) {
        // The unknown bytes are written first here because reverse writing places them last in the
        // output, as the forward encoder does.
        writer.writeBytes(value.unknownFields)
        Cuj.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.cuj)
      }

      override fun decode(reader: ProtoReader): AndroidCujBlockingCallsPerFrameMetric {
        val cuj = mutableListOf<Cuj>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record decodes into one Cuj appended in wire order. The nested decode
            // consumes exactly that record's length-delimited bytes.
            1 -> cuj.add(Cuj.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return AndroidCujBlockingCallsPerFrameMetric(
          cuj = cuj,
          unknownFields = unknownFields
        )
      }

      // Unknown bytes are dropped at this level, and each Cuj is redacted by Cuj.ADAPTER, so
      // unknown bytes are cleared at both levels.
      override fun redact(value: AndroidCujBlockingCallsPerFrameMetric): AndroidCujBlockingCallsPerFrameMetric = value.copy(
        cuj = value.cuj.redactElements(Cuj.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
