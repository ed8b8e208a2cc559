/*
 * Defines an immutable proto2 message, built with the Wire library, that holds an optional error
 * string and a repeated list of nested results; each nested result has optional sql and textproto
 * strings and repeated modules and preambles string lists. Each class has a companion ADAPTER that
 * computes sizes, encodes forward and in reverse, decodes and redacts. The outer adapter hands
 * each element of results to the nested adapter. Decoding gathers fields into locals inside a
 * forEachTag loop and only then calls the constructor. Unrecognised tags are kept as raw bytes and
 * written back on encode, so a decode–encode round trip keeps them.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * The constructor takes error and results independently, and nothing here stops both from being
 * set or both from being empty.
 */
class AnalyzeStructuredQueryResult(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
  )
  val error: String? = null,
  results: List<StructuredQueryResult> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AnalyzeStructuredQueryResult, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "perfetto.protos.AnalyzeStructuredQueryResult${'$'}StructuredQueryResult#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
  )
  /**
   * The wire annotation sits on this body property because the constructor parameter of the same
   * name is not a val; the stored list is whatever immutableCopyOf returns for the caller's list.
   */
  val results: List<StructuredQueryResult> = immutableCopyOf("results", results)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and always throws, so instances are made with the constructor or
   * copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields takes part in equality, so two messages with the same known fields but different
   * unrecognised tags are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AnalyzeStructuredQueryResult) return false
    if (unknownFields != other.unknownFields) return false
    if (error != other.error) return false
    if (results != other.results) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning "not yet computed", so a
   * message whose hash really is 0 is recomputed on every call. With a null error the second step
   * adds 0, giving h*37, where h is the unknownFields hash; the third step then gives (h*37)*37 +
   * results.hashCode().
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (error?.hashCode() ?: 0)
      result = result * 37 + results.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Null or empty fields are left out, so a message with only error set prints just the error
   * entry inside the braces; results print through each element's own toString.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (error != null) result += """error=${sanitize(error)}"""
    if (results.isNotEmpty()) result += """results=$results"""
    return result.joinToString(prefix = "AnalyzeStructuredQueryResult{", separator = ", ", postfix =
        "}")
  }

  /**
   * Omitted arguments reuse this instance's values, and the constructor runs again, so results
   * passes through immutableCopyOf once more.
   */
  fun copy(
    error: String? = this.error,
    results: List<StructuredQueryResult> = this.results,
    unknownFields: ByteString = this.unknownFields,
  ): AnalyzeStructuredQueryResult = AnalyzeStructuredQueryResult(error, results, unknownFields)

  /**
   * Tag numbers do not follow declaration order (sql 1, modules 2, preambles 3, textproto 4),
   * while schemaIndex does; both encoders and decode rely on the tag numbers.
   */
  class StructuredQueryResult(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0,
    )
    val sql: String? = null,
    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 1,
    )
    val textproto: String? = null,
    modules: List<String> = emptyList(),
    preambles: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<StructuredQueryResult, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
      schemaIndex = 2,
    )
    val modules: List<String> = immutableCopyOf("modules", modules)

    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
      schemaIndex = 3,
    )
    val preambles: List<String> = immutableCopyOf("preambles", preambles)

    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is StructuredQueryResult) return false
      if (unknownFields != other.unknownFields) return false
      if (sql != other.sql) return false
      if (textproto != other.textproto) return false
      if (modules != other.modules) return false
      if (preambles != other.preambles) return false
      return true
    }

    // Cached the same way as the outer hashCode: 0 triggers recomputation, and each step
    // multiplies by 37 before adding the next field's hash.
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (sql?.hashCode() ?: 0)
        result = result * 37 + (textproto?.hashCode() ?: 0)
        result = result * 37 + modules.hashCode()
        result = result * 37 + preambles.hashCode()
        hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      if (sql != null) result += """sql=${sanitize(sql)}"""
      if (textproto != null) result += """textproto=${sanitize(textproto)}"""
      // Both lists go through sanitize as whole lists rather than element by element.
      if (modules.isNotEmpty()) result += """modules=${sanitize(modules)}"""
      if (preambles.isNotEmpty()) result += """preambles=${sanitize(preambles)}"""
      return result.joinToString(prefix = "StructuredQueryResult{", separator = ", ", postfix = "}")
    }

    fun copy(
      sql: String? = this.sql,
      textproto: String? = this.textproto,
      modules: List<String> = this.modules,
      preambles: List<String> = this.preambles,
      unknownFields: ByteString = this.unknownFields,
    ): StructuredQueryResult = StructuredQueryResult(sql, textproto, modules, preambles,
        unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<StructuredQueryResult> = object :
          ProtoAdapter<StructuredQueryResult>(
        FieldEncoding.LENGTH_DELIMITED, 
        StructuredQueryResult::class, 
        "type.googleapis.com/perfetto.protos.AnalyzeStructuredQueryResult.StructuredQueryResult", 
        PROTO_2, 
        null, 
        "protos/perfetto/trace_processor/trace_processor.proto"
      ) {
        // Must agree with encode, because the length prefix of an enclosing message comes from
        // this size. Null singular fields and empty lists add nothing, so a default instance has
        // size 0.
        override fun encodedSize(value: StructuredQueryResult): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.sql)
          size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.textproto)
          size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.modules)
          size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.preambles)
          return size
        }

        // Fields are written in the order tags 1, 4, 2, 3, then the kept unknown bytes, so the
        // output is not sorted by tag number.
        override fun encode(writer: ProtoWriter, value: StructuredQueryResult) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.sql)
          ProtoAdapter.STRING.encodeWithTag(writer, 4, value.textproto)
          ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.modules)
          ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.preambles)
          writer.writeBytes(value.unknownFields)
        }

        // The reverse writer fills its buffer from the end, so these steps run in the exact
        // reverse of the forward encode. That gives the same final byte order: tags 1, 4, 2, 3,
        // then unknown bytes.
        override fun encode(writer: ReverseProtoWriter, value: StructuredQueryResult) {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.preambles)
          ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.modules)
          ProtoAdapter.STRING.encodeWithTag(writer, 4, value.textproto)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.sql)
        }

        // Repeated tags append in the order met, so modules from several tag-2 records keep their
        // wire order. A singular tag seen twice keeps its last value. Other tags are kept by
        // readUnknownField and come back from forEachTag as the unknownFields bytes.
        override fun decode(reader: ProtoReader): StructuredQueryResult {
          var sql: String? = null
          var textproto: String? = null
          val modules = mutableListOf<String>()
          val preambles = mutableListOf<String>()
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> sql = ProtoAdapter.STRING.decode(reader)
              4 -> textproto = ProtoAdapter.STRING.decode(reader)
              2 -> modules.add(ProtoAdapter.STRING.decode(reader))
              3 -> preambles.add(ProtoAdapter.STRING.decode(reader))
              else -> reader.readUnknownField(tag)
            }
          }
          return StructuredQueryResult(
            sql = sql,
            textproto = textproto,
            modules = modules,
            preambles = preambles,
            unknownFields = unknownFields
          )
        }

        // No field of this message is marked redacted, so redaction keeps sql, textproto, modules
        // and preambles and only empties unknownFields.
        override fun redact(value: StructuredQueryResult): StructuredQueryResult = value.copy(
          modules = value.modules,
          preambles = value.preambles,
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AnalyzeStructuredQueryResult> = object :
        ProtoAdapter<AnalyzeStructuredQueryResult>(
      FieldEncoding.LENGTH_DELIMITED, 
      AnalyzeStructuredQueryResult::class, 
      "type.googleapis.com/perfetto.protos.AnalyzeStructuredQueryResult", 
      PROTO_2, 
      null, 
      "protos/perfetto/trace_processor/trace_processor.proto"
    ) {
      // Uses the same sizing rule as the nested adapter: an absent error adds 0 and each result
      // adds its tag, length prefix and nested size.
      override fun encodedSize(value: AnalyzeStructuredQueryResult): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.error)
        size += StructuredQueryResult.ADAPTER.asRepeated().encodedSizeWithTag(2, value.results)
        return size
      }

      // error (tag 1) is written first, then every result as its own length-delimited tag-2
      // record, then the kept unknown bytes.
      override fun encode(writer: ProtoWriter, value: AnalyzeStructuredQueryResult) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.error)
        StructuredQueryResult.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.results)
        writer.writeBytes(value.unknownFields)
      }

      // Runs in the reverse order of the forward encode, so the reverse writer produces bytes in
      // the same order: error, results, unknown fields.
      override fun encode(writer: ReverseProtoWriter, value: AnalyzeStructuredQueryResult) {
        writer.writeBytes(value.unknownFields)
        StructuredQueryResult.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.results)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.error)
      }

      // Each tag-2 record is decoded by the nested adapter and appended, so result order matches
      // the wire. A repeated tag 1 overwrites error with the later value.
      override fun decode(reader: ProtoReader): AnalyzeStructuredQueryResult {
        var error: String? = null
        val results = mutableListOf<StructuredQueryResult>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> error = ProtoAdapter.STRING.decode(reader)
            2 -> results.add(StructuredQueryResult.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return AnalyzeStructuredQueryResult(
          error = error,
          results = results,
          unknownFields = unknownFields
        )
      }

      // Each result is replaced by its redacted form, which only empties that result's
      // unknownFields. error is kept, and the outer unknownFields are emptied as well.
      override fun redact(value: AnalyzeStructuredQueryResult): AnalyzeStructuredQueryResult =
          value.copy(
        results = value.results.redactElements(StructuredQueryResult.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
