/*
 * Serializes per-process DMA heap statistics: ProcessStats holds an optional process name and an
 * optional signed byte delta. AndroidDmaHeapMetric has only a private constructor and no members,
 * so it serves as a namespace for the nested type. ProcessStats.ADAPTER writes the two fields as
 * tags 1 and 2 and decodes them back into nullable values. Any other tag it meets is kept as
 * unknownFields and re-emitted after the known fields. Instances are immutable, and a changed one
 * comes from copy.
 */
package perfetto.protos

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireEnclosingType
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import java.lang.AssertionError
import kotlin.DeprecationLevel
import okio.ByteString

// Source file: protos/perfetto/metrics/perfetto_merged_metrics.proto
@WireEnclosingType
class AndroidDmaHeapMetric private constructor() {
  /**
   * Both fields are nullable, so a value that is absent on the wire stays null instead of becoming
   * an empty string or 0.
   */
  class ProcessStats(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0,
    )
    val process_name: String? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      schemaIndex = 1,
    )
    val delta_bytes: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<ProcessStats, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    /**
     * This always throws, so callers must use copy to get a modified ProcessStats.
     */
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ProcessStats) return false
      // Unknown bytes count toward equality, so equal names and deltas alone do not make two
      // instances equal.
      if (unknownFields != other.unknownFields) return false
      if (process_name != other.process_name) return false
      if (delta_bytes != other.delta_bytes) return false
      return true
    }

    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (process_name?.hashCode() ?: 0)
        // When both fields are null, the hash is u*37*37, that is u*1369, where u is the
        // unknown-field hash.
        result = result * 37 + (delta_bytes?.hashCode() ?: 0)
        super.hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      if (process_name != null) result += """process_name=${sanitize(process_name)}"""
      // A delta of 0 is still printed because only null is omitted. A fully empty instance prints
      // as ProcessStats{}.
      if (delta_bytes != null) result += """delta_bytes=$delta_bytes"""
      return result.joinToString(prefix = "ProcessStats{", separator = ", ", postfix = "}")
    }

    fun copy(
      process_name: String? = this.process_name,
      delta_bytes: Int? = this.delta_bytes,
      unknownFields: ByteString = this.unknownFields,
    ): ProcessStats = ProcessStats(process_name, delta_bytes, unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<ProcessStats> = object : ProtoAdapter<ProcessStats>(
        FieldEncoding.LENGTH_DELIMITED, 
        ProcessStats::class, 
        "type.googleapis.com/perfetto.protos.AndroidDmaHeapMetric.ProcessStats", 
        PROTO_2, 
        null, 
        "protos/perfetto/metrics/perfetto_merged_metrics.proto"
      ) {
        override fun encodedSize(value: ProcessStats): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.process_name)
          // INT32 uses a plain varint, so a negative delta such as -1 is sign-extended and takes
          // 10 bytes plus the tag. A small positive delta such as 5 takes 1 byte plus the tag.
          size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.delta_bytes)
          return size
        }

        override fun encode(writer: ProtoWriter, value: ProcessStats) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.process_name)
          ProtoAdapter.INT32.encodeWithTag(writer, 2, value.delta_bytes)
          writer.writeBytes(value.unknownFields)
        }

        // Writing in reverse order (unknown bytes, then field 2, then field 1) yields the same
        // final byte order as the forward encoder.
        override fun encode(writer: ReverseProtoWriter, value: ProcessStats) {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.INT32.encodeWithTag(writer, 2, value.delta_bytes)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.process_name)
        }

        override fun decode(reader: ProtoReader): ProcessStats {
          var process_name: String? = null
          var delta_bytes: Int? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              // When tag 1 or tag 2 repeats, the value read last replaces the earlier one.
              1 -> process_name = ProtoAdapter.STRING.decode(reader)
              2 -> delta_bytes = ProtoAdapter.INT32.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return ProcessStats(
            process_name = process_name,
            delta_bytes = delta_bytes,
            unknownFields = unknownFields
          )
        }

        // Only unknown bytes are removed, so process_name and delta_bytes pass through redaction
        // unchanged.
        override fun redact(value: ProcessStats): ProcessStats = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }
}
