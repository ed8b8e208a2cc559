/*
 * Holds a status reply with a loaded trace name, two version strings and an integer API version,
 * and converts it to and from protobuf wire bytes. Instances are immutable, and copy builds
 * changed versions. The companion ADAPTER does all wire work: it sizes, writes forward or in
 * reverse, and decodes tag by tag. Any tags it does not recognize are kept as raw bytes in
 * unknownFields, so they survive a decode and re-encode. Both equals and hashCode take
 * unknownFields into account.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * The result of the status request.
 */
public class StatusResult(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0
  )
  public val loaded_trace_name: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1
  )
  public val human_readable_version: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 2
  )
  public val api_version: Int? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 3
  )
  public val version_code: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<StatusResult, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin callers, and it throws on any call, so instances are made with the
   * constructor or copy instead.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two messages are equal only if all four fields match and their unknownFields bytes match too,
   * so the same data with different extra tags is not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StatusResult) return false
    if (unknownFields != other.unknownFields) return false
    if (loaded_trace_name != other.loaded_trace_name) return false
    if (human_readable_version != other.human_readable_version) return false
    if (api_version != other.api_version) return false
    if (version_code != other.version_code) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, using 0 to mean not yet computed. A hash
   * that really works out to 0 is therefore recomputed on every call, though it still gives the
   * same answer.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (loaded_trace_name?.hashCode() ?: 0)
      result = result * 37 + (human_readable_version?.hashCode() ?: 0)
      result = result * 37 + (api_version?.hashCode() ?: 0)
      result = result * 37 + (version_code?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Lists only non-null fields and leaves out unknownFields. For example, with only api_version =
   * 5 set, the result is StatusResult{api_version=5}.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (loaded_trace_name != null) {
      result += """loaded_trace_name=${sanitize(loaded_trace_name)}"""
    }
    if (human_readable_version != null) {
      result += """human_readable_version=${sanitize(human_readable_version)}"""
    }
    if (api_version != null) {
      result += """api_version=$api_version"""
    }
    if (version_code != null) {
      result += """version_code=${sanitize(version_code)}"""
    }
    return result.joinToString(prefix = "StatusResult{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to the current value, so only the named ones change; unknownFields
   * carries over unless it is replaced.
   */
  public fun copy(
    loaded_trace_name: String? = this.loaded_trace_name,
    human_readable_version: String? = this.human_readable_version,
    api_version: Int? = this.api_version,
    version_code: String? = this.version_code,
    unknownFields: ByteString = this.unknownFields
  ): StatusResult = StatusResult(loaded_trace_name, human_readable_version, api_version,
      version_code, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<StatusResult> = object : ProtoAdapter<StatusResult>(
      FieldEncoding.LENGTH_DELIMITED,
      StatusResult::class,
      "type.googleapis.com/perfetto.protos.StatusResult",
      Syntax.PROTO_2,
      null,
      "protos/perfetto/trace_processor/trace_processor.proto"
    ) {
      // A null field adds 0 bytes because it has no tag, so a message with every field null is
      // just the length of its unknownFields.
      public override fun encodedSize(value: StatusResult): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.loaded_trace_name)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.human_readable_version)
        size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.api_version)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.version_code)
        return size
      }

      // Writes the fields in tag order and then appends the unknown bytes; a null field writes
      // nothing.
      public override fun encode(writer: ProtoWriter, `value`: StatusResult) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.loaded_trace_name)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.human_readable_version)
        ProtoAdapter.INT32.encodeWithTag(writer, 3, value.api_version)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.version_code)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from the end, so steps run in the opposite order:
      // unknown bytes first, then tag 4 down to tag 1. The result has the same layout as the
      // forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: StatusResult) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.version_code)
        ProtoAdapter.INT32.encodeWithTag(writer, 3, value.api_version)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.human_readable_version)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.loaded_trace_name)
      }

      // Every field starts as null, so a tag missing from the input stays null.
      public override fun decode(reader: ProtoReader): StatusResult {
        var loaded_trace_name: String? = null
        var human_readable_version: String? = null
        var api_version: Int? = null
        var version_code: String? = null
        // If a tag appears more than once, the last value read wins, because each arm simply
        // overwrites its variable. Bytes of other tags are collected and returned here.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> loaded_trace_name = ProtoAdapter.STRING.decode(reader)
            2 -> human_readable_version = ProtoAdapter.STRING.decode(reader)
            3 -> api_version = ProtoAdapter.INT32.decode(reader)
            4 -> version_code = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StatusResult(
          loaded_trace_name = loaded_trace_name,
          human_readable_version = human_readable_version,
          api_version = api_version,
          version_code = version_code,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared, because none of the four fields is marked for
      // redaction.
      public override fun redact(`value`: StatusResult): StatusResult = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
