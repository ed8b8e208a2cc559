/*
 * Holds a trace summary as an immutable protobuf message made of repeated metrics and key/value
 * metadata pairs, with Metadata nested inside it. A ProtoAdapter in each companion converts
 * instances to and from the proto2 wire format. Decoding reads tags from a ProtoReader, collects
 * fields 1 and 2, and keeps every other tag as raw unknown-field bytes. Encoding writes those
 * bytes back after the known fields, so unrecognised data survives a round trip. equals, hashCode
 * and copy all carry the unknown bytes, while redact drops them and redacts each nested element.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * The top level trace summary proto. This file lists all the summary for a
 * trace. A summary holds the metrics and metadata for a trace.
 */
class TraceSummary(
  metric: List<TraceMetricV2> = emptyList(),
  metadata: List<TraceSummary.Metadata> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<TraceSummary, Nothing>(ADAPTER, unknownFields) {
  /**
   * The metrics present in a trace.
   */
  @field:WireField(
    tag = 1,
    adapter = "perfetto.protos.TraceMetricV2#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * immutableCopyOf stores a read-only copy, so later changes to the caller's list do not alter
   * this message. That includes the mutable list that decode builds.
   */
  val metric: List<TraceMetricV2> = immutableCopyOf("metric", metric)

  /**
   * The metadata present in a trace.
   */
  @field:WireField(
    tag = 2,
    adapter = "perfetto.protos.TraceSummary${'$'}Metadata#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
  )
  val metadata: List<TraceSummary.Metadata> = immutableCopyOf("metadata", metadata)

  /**
   * Hidden from Kotlin callers, and any call throws AssertionError, so copy is the way to derive a
   * changed message.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown bytes take part in the comparison, so two summaries with identical metrics and
   * metadata but different preserved unknown fields are not equal. List equality is also
   * order-sensitive.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TraceSummary) return false
    if (unknownFields != other.unknownFields) return false
    if (metric != other.metric) return false
    if (metadata != other.metadata) return false
    return true
  }

  /**
   * The cached hashCode value of 0 means "not yet computed". The value is built as ((u * 37) + m)
   * * 37 + d from the unknown-bytes, metric and metadata hashes. If that sum happens to be 0, it
   * is simply recomputed on each call with the same result.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + metric.hashCode()
      result = result * 37 + metadata.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Empty lists are left out, so a summary with no metrics and no metadata prints as
   * "TraceSummary{}".
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (metric.isNotEmpty()) result += """metric=$metric"""
    if (metadata.isNotEmpty()) result += """metadata=$metadata"""
    return result.joinToString(prefix = "TraceSummary{", separator = ", ", postfix = "}")
  }

  /**
   * The result is built through the constructor, so any lists passed in are copied again. Omitted
   * arguments keep the current values, including unknown fields.
   */
  fun copy(
    metric: List<TraceMetricV2> = this.metric,
    metadata: List<TraceSummary.Metadata> = this.metadata,
    unknownFields: ByteString = this.unknownFields
  ): TraceSummary = TraceSummary(metric, metadata, unknownFields)

  /**
   * A key/value pair of metadata about a trace.
   */
  class Metadata(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0,
    )
    val key: String? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      declaredName = "value",
      schemaIndex = 1,
    )
    val value_: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<Metadata, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN
    )
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; " +
        "see https://square.github.io/wire/wire_compiler/#kotlin")

    // A null key equals another null key, and the same holds for value_. Unknown bytes must also
    // match.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Metadata) return false
      if (unknownFields != other.unknownFields) return false
      if (key != other.key) return false
      if (value_ != other.value_) return false
      return true
    }

    // A null key or value_ contributes 0 at its step instead of a string hash.
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (key?.hashCode() ?: 0)
        result = result * 37 + (value_?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    // Only non-null fields are listed, each string passed through sanitize, so an empty Metadata
    // prints as "Metadata{}".
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (key != null) result += """key=${sanitize(key)}"""
      if (value_ != null) result += """value_=${sanitize(value_)}"""
      return result.joinToString(prefix = "Metadata{", separator = ", ", postfix = "}")
    }

    fun copy(
      key: String? = this.key,
      value_: String? = this.value_,
      unknownFields: ByteString = this.unknownFields
    ): Metadata = Metadata(key, value_, unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Metadata> = object : ProtoAdapter<Metadata>(
        FieldEncoding.LENGTH_DELIMITED, 
        Metadata::class, 
        "type.googleapis.com/perfetto.protos.TraceSummary.Metadata", 
        Syntax.PROTO_2, 
        null, 
        "protos/perfetto/trace_summary/file.proto"
      ) {
        // A null key or value_ adds nothing to the size, so a Metadata with both fields null
        // encodes to just its unknown bytes.
        override fun encodedSize(value: Metadata): Int = 
          value.unknownFields.size +
          ProtoAdapter.STRING.encodedSizeWithTag(1, value.key) +
          ProtoAdapter.STRING.encodedSizeWithTag(2, value.value_)

        // Writes fields in tag order and then appends the unknown bytes, which keeps the layout in
        // step with encodedSize.
        override fun encode(writer: ProtoWriter, value: Metadata) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value_)
          writer.writeBytes(value.unknownFields)
        }

        // ReverseProtoWriter fills its buffer from the end, so the steps run backwards. Unknown
        // bytes go first, then field 2, then field 1, which yields the same byte order as the
        // forward encoder.
        override fun encode(writer: ReverseProtoWriter, value: Metadata) {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value_)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key)
        }

        // If a tag appears more than once, the last value read wins, because each match overwrites
        // the variable. Tags other than 1 and 2 are read and returned by forEachTag as the
        // unknown-field bytes.
        override fun decode(reader: ProtoReader): Metadata {
          var key: String? = null
          var value_: String? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> key = ProtoAdapter.STRING.decode(reader)
              2 -> value_ = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return Metadata(
            key = key,
            value_ = value_,
            unknownFields = unknownFields
          )
        }

        // Only the unknown bytes are cleared; key and value_ are kept as they are.
        override fun redact(value: Metadata): Metadata = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TraceSummary> = object : ProtoAdapter<TraceSummary>(
      FieldEncoding.LENGTH_DELIMITED, 
      TraceSummary::class, 
      "type.googleapis.com/perfetto.protos.TraceSummary", 
      Syntax.PROTO_2, 
      null, 
      "protos/perfetto/trace_summary/file.proto"
    ) {
      // The repeated adapter sums the tagged size of each element, so an empty list adds 0 and
      // every element carries its own tag.
      override fun encodedSize(value: TraceSummary): Int = 
        value.unknownFields.size +
        TraceMetricV2.ADAPTER.asRepeated().encodedSizeWithTag(1, value.metric) +
        Metadata.ADAPTER.asRepeated().encodedSizeWithTag(2, value.metadata)

      override fun encode(writer: ProtoWriter, value: TraceSummary) {
        TraceMetricV2.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.metric)
        Metadata.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.metadata)
        writer.writeBytes(value.unknownFields)
      }

      // Mirror image of the forward encoder: writing back to front with metadata before metric
      // produces the forward layout of metric entries, then metadata, then unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: TraceSummary) {
        writer.writeBytes(value.unknownFields)
        Metadata.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.metadata)
        TraceMetricV2.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.metric)
      }

      // Each occurrence of a repeated tag appends one element in wire order. Metric and metadata
      // entries may interleave on the wire, yet each list keeps its own relative order.
      override fun decode(reader: ProtoReader): TraceSummary {
        val metric = mutableListOf<TraceMetricV2>()
        val metadata = mutableListOf<Metadata>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> metric.add(TraceMetricV2.ADAPTER.decode(reader))
            2 -> metadata.add(Metadata.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return TraceSummary(
          metric = metric,
          metadata = metadata,
          unknownFields = unknownFields
        )
      }

      // Every element is redacted by its own type's adapter. Unknown bytes are cleared at this
      // level as well as inside each Metadata.
      override fun redact(value: TraceSummary): TraceSummary = value.copy(
        metric = value.metric.redactElements(TraceMetricV2.ADAPTER),
        metadata = value.metadata.redactElements(Metadata.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
