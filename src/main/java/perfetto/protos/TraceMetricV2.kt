/*
 * Models one metric result as immutable proto2 messages: a list of rows, each with an optional
 * double value and a list of typed dimension values, plus an optional spec message. Each message
 * class has a companion ProtoAdapter that sizes, encodes (forward or reverse), decodes and redacts
 * it, and each constructor hands that ADAPTER to the Message base class. Decoding runs top-down:
 * the outer adapter calls MetricRow.ADAPTER for each tag-1 field, which calls Dimension.ADAPTER
 * for each tag-2 field, which calls Null.ADAPTER for tag 4. Tags an adapter does not know are kept
 * as raw bytes in unknownFields and written back on encode, so they survive a round trip.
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
import com.squareup.wire.internal.countNonNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Top-level message; row is a constructor parameter rather than a property so the body can store a
 * defensive copy of it.
 */
public class TraceMetricV2(
  row: List<MetricRow> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "perfetto.protos.TraceMetricV2Spec#ADAPTER",
    schemaIndex = 1,
  )
  public val spec: TraceMetricV2Spec? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TraceMetricV2, Nothing>(ADAPTER, unknownFields) {
  /**
   * Repeated field with tag 1; schemaIndex 0 places it before spec in schema order even though it
   * is declared in the class body.
   */
  @field:WireField(
    tag = 1,
    adapter = "perfetto.protos.TraceMetricV2${'$'}MetricRow#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Copies the caller's list into an immutable list, so later changes to the list passed in do not
   * affect this message.
   */
  public val row: List<MetricRow> = immutableCopyOf("row", row)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; use copy to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
          "see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields take part in equality, so two messages with the same known fields but different
   * preserved unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TraceMetricV2) return false
    if (unknownFields != other.unknownFields) return false
    if (row != other.row) return false
    if (spec != other.spec) return false
    return true
  }

  /**
   * super.hashCode is 0 until first computed, then this result is stored there and reused.
   * Example: with unknownFields hash h, row hash r and no spec, the result is (h*37 + r)*37 + 0. A
   * fold that happens to give 0 is recomputed on each call but stays correct.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + row.hashCode()
      result = result * 37 + (spec?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Empty row and null spec are left out, so a message with neither prints as TraceMetricV2{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (row.isNotEmpty()) result += """row=$row"""
    if (spec != null) result += """spec=$spec"""
    return result.joinToString(prefix = "TraceMetricV2{", separator = ", ", postfix = "}")
  }

  /**
   * unknownFields carry over unless replaced, so a copy re-encodes the same unknown bytes.
   */
  public fun copy(
    row: List<MetricRow> = this.row,
    spec: TraceMetricV2Spec? = this.spec,
    unknownFields: ByteString = this.unknownFields,
  ): TraceMetricV2 = TraceMetricV2(row, spec, unknownFields)

  /**
   * One metric row. value_ maps to the schema field named value, tag 1, and stays null when
   * absent.
   */
  public class MetricRow(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      declaredName = "value",
      schemaIndex = 0,
    )
    public val value_: Double? = null,
    dimension: List<Dimension> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<MetricRow, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
      tag = 2,
      adapter = "perfetto.protos.TraceMetricV2${'$'}MetricRow${'$'}Dimension#ADAPTER",
      label = WireField.Label.REPEATED,
      schemaIndex = 1,
    )
    // Same defensive immutable copy as row in the outer class.
    public val dimension: List<Dimension> = immutableCopyOf("dimension", dimension)

    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is MetricRow) return false
      if (unknownFields != other.unknownFields) return false
      if (value_ != other.value_) return false
      if (dimension != other.dimension) return false
      return true
    }

    // Cached hash, built the same way as the outer class's, with the double value's hash folded in
    // before the dimension list.
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (value_?.hashCode() ?: 0)
        result = result * 37 + dimension.hashCode()
        super.hashCode = result
      }
      return result
    }

    // Only set fields are printed; a row with no value and no dimensions prints as MetricRow{}.
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (value_ != null) result += """value_=$value_"""
      if (dimension.isNotEmpty()) result += """dimension=$dimension"""
      return result.joinToString(prefix = "MetricRow{", separator = ", ", postfix = "}")
    }

    public fun copy(
      value_: Double? = this.value_,
      dimension: List<Dimension> = this.dimension,
      unknownFields: ByteString = this.unknownFields,
    ): MetricRow = MetricRow(value_, dimension, unknownFields)

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<MetricRow> = object : ProtoAdapter<MetricRow>(
        FieldEncoding.LENGTH_DELIMITED, 
        MetricRow::class, 
        "type.googleapis.com/perfetto.protos.TraceMetricV2.MetricRow", 
        PROTO_2, 
        null,
        "protos/perfetto/trace_summary/v2_metric.proto"
      ) {
        // encodedSizeWithTag contributes nothing for a null value_ or an empty list. Example:
        // value_ = 1.5, no dimensions and no unknown bytes gives 1 tag byte plus 8 bytes of
        // double, 9 in total; each dimension adds its tag, length prefix and body.
        override fun encodedSize(`value`: MetricRow): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(1, value.value_)
          size += Dimension.ADAPTER.asRepeated().encodedSizeWithTag(2, value.dimension)
          return size
        }

        // Writes known fields in tag order, then the preserved unknown bytes.
        override fun encode(writer: ProtoWriter, `value`: MetricRow) {
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.value_)
          Dimension.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.dimension)
          writer.writeBytes(value.unknownFields)
        }

        // ReverseProtoWriter fills its buffer from the end, so the calls run in the opposite order
        // to produce the same layout as the forward encode.
        override fun encode(writer: ReverseProtoWriter, `value`: MetricRow) {
          writer.writeBytes(value.unknownFields)
          Dimension.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.dimension)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.value_)
        }

        // A repeated tag 1 overwrites value_, so the last one read wins; each tag 2 appends a
        // dimension in input order. forEachTag gathers the bytes of all other tags into the
        // returned ByteString.
        override fun decode(reader: ProtoReader): MetricRow {
          var value_: Double? = null
          val dimension = mutableListOf<Dimension>()
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> value_ = ProtoAdapter.DOUBLE.decode(reader)
              2 -> dimension.add(Dimension.ADAPTER.decode(reader))
              else -> reader.readUnknownField(tag)
            }
          }
          return MetricRow(
            value_ = value_,
            dimension = dimension,
            unknownFields = unknownFields
          )
        }

        // Drops unknown bytes and redacts each dimension; value_ is kept as it is.
        override fun redact(`value`: MetricRow): MetricRow = value.copy(
          dimension = value.dimension.redactElements(Dimension.ADAPTER),
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }

    // One dimension value in the value_oneof group. All four members null is allowed and means no
    // value; a non-null null_value is an explicit null, which is a different state.
    public class Dimension(
      @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        oneofName = "value_oneof",
        schemaIndex = 0,
      )
      public val string_value: String? = null,
      @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        oneofName = "value_oneof",
        schemaIndex = 1,
      )
      public val int64_value: Long? = null,
      @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
        oneofName = "value_oneof",
        schemaIndex = 2,
      )
      public val double_value: Double? = null,
      @field:WireField(
        tag = 4,
        adapter = "perfetto.protos.TraceMetricV2${'$'}MetricRow${'$'}Dimension${'$'}Null#ADAPTER",
        oneofName = "value_oneof",
        schemaIndex = 3,
      )
      public val null_value: TraceMetricV2.MetricRow.Dimension.Null? = null,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<Dimension, Nothing>(ADAPTER, unknownFields) {
      init {
        // Runs on every construction, including from copy and decode, and throws
        // IllegalArgumentException when two or more members are set.
        require(countNonNull(string_value, int64_value, double_value, null_value) <= 1) {
          "At most one of string_value, int64_value, double_value, null_value may be non-null"
        }
      }

      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
      )
      override fun newBuilder(): Nothing = throw
          AssertionError("Builders are deprecated and only available in a javaInterop build; " +
              "see https://square.github.io/wire/wire_compiler/#kotlin")

      /**
       * Compares unknownFields first, then each oneof member in tag order.
       */
      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Dimension) return false
        if (unknownFields != other.unknownFields) return false
        if (string_value != other.string_value) return false
        if (int64_value != other.int64_value) return false
        if (double_value != other.double_value) return false
        if (null_value != other.null_value) return false
        return true
      }

      /**
       * Cached like the other messages; an unset member contributes 0 to the fold.
       */
      override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + (string_value?.hashCode() ?: 0)
          result = result * 37 + (int64_value?.hashCode() ?: 0)
          result = result * 37 + (double_value?.hashCode() ?: 0)
          result = result * 37 + (null_value?.hashCode() ?: 0)
          super.hashCode = result
        }
        return result
      }

      /**
       * string_value goes through sanitize before being embedded in the text; other members print
       * directly.
       */
      override fun toString(): String {
        val result = mutableListOf<String>()
        if (string_value != null) result += """string_value=${sanitize(string_value)}"""
        if (int64_value != null) result += """int64_value=$int64_value"""
        if (double_value != null) result += """double_value=$double_value"""
        if (null_value != null) result += """null_value=$null_value"""
        return result.joinToString(prefix = "Dimension{", separator = ", ", postfix = "}")
      }

      /**
       * Because the constructor re-checks the oneof, switching members needs the old one cleared.
       * Example: copy(int64_value = 5) on a Dimension holding string_value throws;
       * copy(string_value = null, int64_value = 5) succeeds.
       */
      public fun copy(
        string_value: String? = this.string_value,
        int64_value: Long? = this.int64_value,
        double_value: Double? = this.double_value,
        null_value: TraceMetricV2.MetricRow.Dimension.Null? = this.null_value,
        unknownFields: ByteString = this.unknownFields,
      ): Dimension = Dimension(string_value, int64_value, double_value, null_value, unknownFields)

      /**
       * Message with no fields of its own; only its presence in null_value carries meaning.
       */
      public class Null(
        unknownFields: ByteString = ByteString.EMPTY,
      ) : Message<Null, Nothing>(ADAPTER, unknownFields) {
        @Deprecated(
          message = "Shouldn't be used in Kotlin",
          level = DeprecationLevel.HIDDEN,
        )
        override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; " +
                "see https://square.github.io/wire/wire_compiler/#kotlin")

        override fun equals(other: Any?): Boolean {
          if (other === this) return true
          if (other !is Null) return false
          if (unknownFields != other.unknownFields) return false
          return true
        }

        // Not cached and built only from unknownFields, so any two Null values with empty unknown
        // bytes are equal and share a hash.
        override fun hashCode(): Int = unknownFields.hashCode()

        // Fixed text; preserved unknown bytes do not appear in it.
        override fun toString(): String = "Null{}"

        public fun copy(unknownFields: ByteString = this.unknownFields): Null =
            Null(unknownFields)

        public companion object {
          @JvmField
          public val ADAPTER: ProtoAdapter<Null> = object : ProtoAdapter<Null>(
            FieldEncoding.LENGTH_DELIMITED, 
            Null::class, 
            "type.googleapis.com/perfetto.protos.TraceMetricV2.MetricRow.Dimension.Null", 
            PROTO_2, 
            null,
            "protos/perfetto/trace_summary/v2_metric.proto"
          ) {
            // The body is only the unknown bytes, so an empty Null is 0 bytes, but Dimension still
            // spends 2 bytes on it when set: a tag byte and a zero length.
            override fun encodedSize(`value`: Null): Int {
              var size = value.unknownFields.size
              return size
            }

            override fun encode(writer: ProtoWriter, `value`: Null) {
              writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: Null) {
              writer.writeBytes(value.unknownFields)
            }

            // Null has no known tags, so every field read goes into unknownFields.
            override fun decode(reader: ProtoReader): Null {
              val unknownFields = reader.forEachTag(reader::readUnknownField)
              return Null(
                unknownFields = unknownFields
              )
            }

            // Redaction leaves an empty Null, which still marks the dimension as an explicit null.
            override fun redact(`value`: Null): Null = value.copy(
              unknownFields = ByteString.EMPTY
            )
          }

          private const val serialVersionUID: Long = 0L
        }
      }

      public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<Dimension> = object : ProtoAdapter<Dimension>(
          FieldEncoding.LENGTH_DELIMITED, 
          Dimension::class, 
          "type.googleapis.com/perfetto.protos.TraceMetricV2.MetricRow.Dimension", 
          PROTO_2, 
          null,
          "protos/perfetto/trace_summary/v2_metric.proto"
        ) {
          // Only the set member adds bytes. Example: int64_value = 5 costs 1 tag byte plus a
          // 1-byte varint, 2 in total; an unset Dimension with no unknown bytes has size 0.
          override fun encodedSize(`value`: Dimension): Int {
            var size = value.unknownFields.size
            size += ProtoAdapter.STRING.encodedSizeWithTag(1,
                value.string_value)
            size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.int64_value)
            size += ProtoAdapter.DOUBLE.encodedSizeWithTag(3,
                value.double_value)
            size += Null.ADAPTER.encodedSizeWithTag(4, value.null_value)
            return size
          }

          // At most one of these calls writes anything, given the constructor check.
          override fun encode(writer: ProtoWriter, `value`: Dimension) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.string_value)
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.int64_value)
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.double_value)
            Null.ADAPTER.encodeWithTag(writer, 4, value.null_value)
            writer.writeBytes(value.unknownFields)
          }

          // Reverse order of the forward encode, ending with tag 1, so the final bytes match.
          override fun encode(writer: ReverseProtoWriter, `value`: Dimension) {
            writer.writeBytes(value.unknownFields)
            Null.ADAPTER.encodeWithTag(writer, 4, value.null_value)
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.double_value)
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.int64_value)
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.string_value)
          }

          // Each member tag is stored in its own variable without clearing the others, so input
          // holding two different member tags makes the constructor below throw
          // IllegalArgumentException. Input repeating the same tag keeps the last value.
          override fun decode(reader: ProtoReader): Dimension {
            var string_value: String? = null
            var int64_value: Long? = null
            var double_value: Double? = null
            var null_value: TraceMetricV2.MetricRow.Dimension.Null? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> string_value = ProtoAdapter.STRING.decode(reader)
                2 -> int64_value = ProtoAdapter.INT64.decode(reader)
                3 -> double_value = ProtoAdapter.DOUBLE.decode(reader)
                4 -> null_value = Null.ADAPTER.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return Dimension(
              string_value = string_value,
              int64_value = int64_value,
              double_value = double_value,
              null_value = null_value,
              unknownFields = unknownFields
            )
          }

          // Only null_value is passed through its adapter; string, integer and double values are
          // kept, and unknown bytes are dropped.
          override fun redact(`value`: Dimension): Dimension = value.copy(
            null_value = value.null_value?.let(Null.ADAPTER::redact),
            unknownFields = ByteString.EMPTY
          )
        }

        private const val serialVersionUID: Long = 0L
      }
    }
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TraceMetricV2> = object : ProtoAdapter<TraceMetricV2>(
      FieldEncoding.LENGTH_DELIMITED, 
      TraceMetricV2::class, 
      "type.googleapis.com/perfetto.protos.TraceMetricV2", 
      PROTO_2, 
      null,
      "protos/perfetto/trace_summary/v2_metric.proto"
    ) {
      // Each row counts its tag, length prefix and body; spec adds bytes only when non-null.
      override fun encodedSize(`value`: TraceMetricV2): Int {
        var size = value.unknownFields.size
        size += MetricRow.ADAPTER.asRepeated().encodedSizeWithTag(1, value.row)
        size += TraceMetricV2Spec.ADAPTER.encodedSizeWithTag(2, value.spec)
        return size
      }

      // Rows first in list order, then spec, then the preserved unknown bytes.
      override fun encode(writer: ProtoWriter, `value`: TraceMetricV2) {
        MetricRow.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.row)
        TraceMetricV2Spec.ADAPTER.encodeWithTag(writer, 2, value.spec)
        writer.writeBytes(value.unknownFields)
      }

      // Mirror of the forward encode: unknown bytes, then spec, then rows, so the finished buffer
      // matches it.
      override fun encode(writer: ReverseProtoWriter, `value`: TraceMetricV2) {
        writer.writeBytes(value.unknownFields)
        TraceMetricV2Spec.ADAPTER.encodeWithTag(writer, 2, value.spec)
        MetricRow.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.row)
      }

      // Rows are appended in input order. A repeated tag 2 replaces spec with the later value
      // rather than merging the two.
      override fun decode(reader: ProtoReader): TraceMetricV2 {
        val row = mutableListOf<MetricRow>()
        var spec: TraceMetricV2Spec? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> row.add(MetricRow.ADAPTER.decode(reader))
            2 -> spec = TraceMetricV2Spec.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return TraceMetricV2(
          row = row,
          spec = spec,
          unknownFields = unknownFields
        )
      }

      // Rows are redacted through MetricRow.ADAPTER and spec through its own adapter when present;
      // unknown bytes are dropped.
      override fun redact(`value`: TraceMetricV2): TraceMetricV2 = value.copy(
        row = value.row.redactElements(MetricRow.ADAPTER),
        spec = value.spec?.let(TraceMetricV2Spec.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
