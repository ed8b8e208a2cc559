/*
 * Holds one CPU subsystem estimate as an immutable value with two optional floats, eight optional
 * AndroidWattsonPolicyEstimate slots and an optional AndroidWattsonDsuScuEstimate, and converts it
 * to and from protobuf wire bytes through the Wire library. The companion ADAPTER is the single
 * codec: encodedSize, both encode overloads and decode all use the same tag numbers 1 to 11 and
 * hand nested fields to the nested types' adapters. Bytes under tags this class does not know are
 * kept in unknownFields on decode and written back on encode, so a decode and encode round trip
 * preserves them. equals, hashCode, toString, copy and every adapter method walk the same field
 * list, so adding a field means touching each of them.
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
import okio.ByteString

/**
 * Every field is nullable and defaults to null, which stands for a field absent from the proto2
 * message; the tag in each WireField annotation is the number written on the wire, so changing one
 * stops bytes written earlier from decoding into the right field.
 */
class AndroidWattsonCpuSubsystemEstimate(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    schemaIndex = 0,
  )
  val estimated_mw: Float? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    schemaIndex = 1,
  )
  val estimated_mws: Float? = null,
  @field:WireField(
    tag = 3,
    adapter = "perfetto.protos.AndroidWattsonPolicyEstimate#ADAPTER",
    schemaIndex = 2,
  )
  val policy0: AndroidWattsonPolicyEstimate? = null,
  @field:WireField(
    tag = 4,
    adapter = "perfetto.protos.AndroidWattsonPolicyEstimate#ADAPTER",
    schemaIndex = 3,
  )
  val policy1: AndroidWattsonPolicyEstimate? = null,
  @field:WireField(
    tag = 5,
    adapter = "perfetto.protos.AndroidWattsonPolicyEstimate#ADAPTER",
    schemaIndex = 4,
  )
  val policy2: AndroidWattsonPolicyEstimate? = null,
  @field:WireField(
    tag = 6,
    adapter = "perfetto.protos.AndroidWattsonPolicyEstimate#ADAPTER",
    schemaIndex = 5,
  )
  val policy3: AndroidWattsonPolicyEstimate? = null,
  @field:WireField(
    tag = 7,
    adapter = "perfetto.protos.AndroidWattsonPolicyEstimate#ADAPTER",
    schemaIndex = 6,
  )
  val policy4: AndroidWattsonPolicyEstimate? = null,
  @field:WireField(
    tag = 8,
    adapter = "perfetto.protos.AndroidWattsonPolicyEstimate#ADAPTER",
    schemaIndex = 7,
  )
  val policy5: AndroidWattsonPolicyEstimate? = null,
  @field:WireField(
    tag = 9,
    adapter = "perfetto.protos.AndroidWattsonPolicyEstimate#ADAPTER",
    schemaIndex = 8,
  )
  val policy6: AndroidWattsonPolicyEstimate? = null,
  @field:WireField(
    tag = 10,
    adapter = "perfetto.protos.AndroidWattsonPolicyEstimate#ADAPTER",
    schemaIndex = 9,
  )
  val policy7: AndroidWattsonPolicyEstimate? = null,
  @field:WireField(
    tag = 11,
    adapter = "perfetto.protos.AndroidWattsonDsuScuEstimate#ADAPTER",
    schemaIndex = 10,
  )
  val dsu_scu: AndroidWattsonDsuScuEstimate? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AndroidWattsonCpuSubsystemEstimate, Nothing>(ADAPTER, unknownFields) {
  // Builders are unavailable here: newBuilder always throws AssertionError and the HIDDEN level
  // keeps it out of sight for Kotlin callers, so new values come from the constructor or copy.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Compares unknownFields first and then each declared field with ==, so nested messages are
  // compared through their own equals and two values that differ only in preserved unknown bytes
  // are unequal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AndroidWattsonCpuSubsystemEstimate) return false
    if (unknownFields != other.unknownFields) return false
    if (estimated_mw != other.estimated_mw) return false
    if (estimated_mws != other.estimated_mws) return false
    if (policy0 != other.policy0) return false
    if (policy1 != other.policy1) return false
    if (policy2 != other.policy2) return false
    if (policy3 != other.policy3) return false
    if (policy4 != other.policy4) return false
    if (policy5 != other.policy5) return false
    if (policy6 != other.policy6) return false
    if (policy7 != other.policy7) return false
    if (dsu_scu != other.dsu_scu) return false
    return true
  }

  // Caches the hash in the base class's hashCode slot, where 0 means not yet computed, so a hash
  // that happens to come out as 0 is recomputed on every call. Each step multiplies by 37 and adds
  // the next field's hash, with null adding 0: for unknownFields hash u and only estimated_mw set
  // with hash a, the result is u*37 + a, then multiplied by 37 once per remaining field.
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (estimated_mw?.hashCode() ?: 0)
      result = result * 37 + (estimated_mws?.hashCode() ?: 0)
      result = result * 37 + (policy0?.hashCode() ?: 0)
      result = result * 37 + (policy1?.hashCode() ?: 0)
      result = result * 37 + (policy2?.hashCode() ?: 0)
      result = result * 37 + (policy3?.hashCode() ?: 0)
      result = result * 37 + (policy4?.hashCode() ?: 0)
      result = result * 37 + (policy5?.hashCode() ?: 0)
      result = result * 37 + (policy6?.hashCode() ?: 0)
      result = result * 37 + (policy7?.hashCode() ?: 0)
      result = result * 37 + (dsu_scu?.hashCode() ?: 0)
      // Storing the value is sound only because every field is a val and cannot change after
      // construction.
      super.hashCode = result
    }
    return result
  }

  // Lists only non-null fields in declaration order, so an empty message prints as
  // AndroidWattsonCpuSubsystemEstimate{} and one holding just estimated_mw = 1.5 prints as
  // AndroidWattsonCpuSubsystemEstimate{estimated_mw=1.5}; unknownFields never appear in the text.
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (estimated_mw != null) result += """estimated_mw=$estimated_mw"""
    if (estimated_mws != null) result += """estimated_mws=$estimated_mws"""
    if (policy0 != null) result += """policy0=$policy0"""
    if (policy1 != null) result += """policy1=$policy1"""
    if (policy2 != null) result += """policy2=$policy2"""
    if (policy3 != null) result += """policy3=$policy3"""
    if (policy4 != null) result += """policy4=$policy4"""
    if (policy5 != null) result += """policy5=$policy5"""
    if (policy6 != null) result += """policy6=$policy6"""
    if (policy7 != null) result += """policy7=$policy7"""
    if (dsu_scu != null) result += """dsu_scu=$dsu_scu"""
    return result.joinToString(prefix = "AndroidWattsonCpuSubsystemEstimate{", separator = ", ",
        postfix = "}")
  }

  // Returns a new instance with the named arguments replaced and every other field taken from this
  // one; nested messages and the unknownFields bytes are passed by reference, not duplicated.
  fun copy(
    estimated_mw: Float? = this.estimated_mw,
    estimated_mws: Float? = this.estimated_mws,
    policy0: AndroidWattsonPolicyEstimate? = this.policy0,
    policy1: AndroidWattsonPolicyEstimate? = this.policy1,
    policy2: AndroidWattsonPolicyEstimate? = this.policy2,
    policy3: AndroidWattsonPolicyEstimate? = this.policy3,
    policy4: AndroidWattsonPolicyEstimate? = this.policy4,
    policy5: AndroidWattsonPolicyEstimate? = this.policy5,
    policy6: AndroidWattsonPolicyEstimate? = this.policy6,
    policy7: AndroidWattsonPolicyEstimate? = this.policy7,
    dsu_scu: AndroidWattsonDsuScuEstimate? = this.dsu_scu,
    unknownFields: ByteString = this.unknownFields,
  ): AndroidWattsonCpuSubsystemEstimate = AndroidWattsonCpuSubsystemEstimate(estimated_mw,
      estimated_mws, policy0, policy1, policy2, policy3, policy4, policy5, policy6, policy7, dsu_scu,
      unknownFields)

  companion object {
    // The codec for this message: LENGTH_DELIMITED is the wire type used when the message is
    // nested in another, the type URL names it when packed into an Any, and the last argument
    // records the proto file the message is declared in.
    @JvmField
    val ADAPTER: ProtoAdapter<AndroidWattsonCpuSubsystemEstimate> = object : ProtoAdapter<AndroidWattsonCpuSubsystemEstimate>(
      FieldEncoding.LENGTH_DELIMITED, 
      AndroidWattsonCpuSubsystemEstimate::class, 
      "type.googleapis.com/perfetto.protos.AndroidWattsonCpuSubsystemEstimate", 
      Syntax.PROTO_2, 
      null, 
      "protos/perfetto/metrics/perfetto_merged_metrics.proto"
    ) {
      // Must agree byte for byte with what encode writes, because writers rely on it for the
      // length prefix when this message is nested. encodedSizeWithTag counts 0 for a null value,
      // so absent fields cost nothing; a message with only estimated_mw set takes 5 bytes, 1 for
      // the tag key and 4 for the fixed32 float.
      override fun encodedSize(value: AndroidWattsonCpuSubsystemEstimate): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.estimated_mw)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.estimated_mws)
        size += AndroidWattsonPolicyEstimate.ADAPTER.encodedSizeWithTag(3, value.policy0)
        size += AndroidWattsonPolicyEstimate.ADAPTER.encodedSizeWithTag(4, value.policy1)
        size += AndroidWattsonPolicyEstimate.ADAPTER.encodedSizeWithTag(5, value.policy2)
        size += AndroidWattsonPolicyEstimate.ADAPTER.encodedSizeWithTag(6, value.policy3)
        size += AndroidWattsonPolicyEstimate.ADAPTER.encodedSizeWithTag(7, value.policy4)
        size += AndroidWattsonPolicyEstimate.ADAPTER.encodedSizeWithTag(8, value.policy5)
        size += AndroidWattsonPolicyEstimate.ADAPTER.encodedSizeWithTag(9, value.policy6)
        size += AndroidWattsonPolicyEstimate.ADAPTER.encodedSizeWithTag(10, value.policy7)
        size += AndroidWattsonDsuScuEstimate.ADAPTER.encodedSizeWithTag(11, value.dsu_scu)
        return size
      }

      // Writes fields in ascending tag order, skipping nulls, and appends the preserved unknown
      // bytes last, so unknown fields always follow the known ones in the output.
      override fun encode(writer: ProtoWriter, value: AndroidWattsonCpuSubsystemEstimate) {
        ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.estimated_mw)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.estimated_mws)
        AndroidWattsonPolicyEstimate.ADAPTER.encodeWithTag(writer, 3, value.policy0)
        AndroidWattsonPolicyEstimate.ADAPTER.encodeWithTag(writer, 4, value.policy1)
        AndroidWattsonPolicyEstimate.ADAPTER.encodeWithTag(writer, 5, value.policy2)
        AndroidWattsonPolicyEstimate.ADAPTER.encodeWithTag(writer, 6, value.policy3)
        AndroidWattsonPolicyEstimate.ADAPTER.encodeWithTag(writer, 7, value.policy4)
        AndroidWattsonPolicyEstimate.ADAPTER.encodeWithTag(writer, 8, value.policy5)
        AndroidWattsonPolicyEstimate.ADAPTER.encodeWithTag(writer, 9, value.policy6)
        AndroidWattsonPolicyEstimate.ADAPTER.encodeWithTag(writer, 10, value.policy7)
        AndroidWattsonDsuScuEstimate.ADAPTER.encodeWithTag(writer, 11, value.dsu_scu)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the calls run in the opposite order,
      // unknownFields first and tag 1 last, to yield the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: AndroidWattsonCpuSubsystemEstimate) {
        writer.writeBytes(value.unknownFields)
        AndroidWattsonDsuScuEstimate.ADAPTER.encodeWithTag(writer, 11, value.dsu_scu)
        AndroidWattsonPolicyEstimate.ADAPTER.encodeWithTag(writer, 10, value.policy7)
        AndroidWattsonPolicyEstimate.ADAPTER.encodeWithTag(writer, 9, value.policy6)
        AndroidWattsonPolicyEstimate.ADAPTER.encodeWithTag(writer, 8, value.policy5)
        AndroidWattsonPolicyEstimate.ADAPTER.encodeWithTag(writer, 7, value.policy4)
        AndroidWattsonPolicyEstimate.ADAPTER.encodeWithTag(writer, 6, value.policy3)
        AndroidWattsonPolicyEstimate.ADAPTER.encodeWithTag(writer, 5, value.policy2)
        AndroidWattsonPolicyEstimate.ADAPTER.encodeWithTag(writer, 4, value.policy1)
        AndroidWattsonPolicyEstimate.ADAPTER.encodeWithTag(writer, 3, value.policy0)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.estimated_mws)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.estimated_mw)
      }

      // Starts every field at null so that tags missing from the input leave the field absent in
      // the result.
      override fun decode(reader: ProtoReader): AndroidWattsonCpuSubsystemEstimate {
        var estimated_mw: Float? = null
        var estimated_mws: Float? = null
        var policy0: AndroidWattsonPolicyEstimate? = null
        var policy1: AndroidWattsonPolicyEstimate? = null
        var policy2: AndroidWattsonPolicyEstimate? = null
        var policy3: AndroidWattsonPolicyEstimate? = null
        var policy4: AndroidWattsonPolicyEstimate? = null
        var policy5: AndroidWattsonPolicyEstimate? = null
        var policy6: AndroidWattsonPolicyEstimate? = null
        var policy7: AndroidWattsonPolicyEstimate? = null
        var dsu_scu: AndroidWattsonDsuScuEstimate? = null
        // forEachTag reads tags until the message ends and returns the bytes gathered by
        // readUnknownField for tags outside 1 to 11; when a known tag appears more than once, the
        // later value replaces the earlier, nested messages included.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> estimated_mw = ProtoAdapter.FLOAT.decode(reader)
            2 -> estimated_mws = ProtoAdapter.FLOAT.decode(reader)
            3 -> policy0 = AndroidWattsonPolicyEstimate.ADAPTER.decode(reader)
            4 -> policy1 = AndroidWattsonPolicyEstimate.ADAPTER.decode(reader)
            5 -> policy2 = AndroidWattsonPolicyEstimate.ADAPTER.decode(reader)
            6 -> policy3 = AndroidWattsonPolicyEstimate.ADAPTER.decode(reader)
            7 -> policy4 = AndroidWattsonPolicyEstimate.ADAPTER.decode(reader)
            8 -> policy5 = AndroidWattsonPolicyEstimate.ADAPTER.decode(reader)
            9 -> policy6 = AndroidWattsonPolicyEstimate.ADAPTER.decode(reader)
            10 -> policy7 = AndroidWattsonPolicyEstimate.ADAPTER.decode(reader)
            11 -> dsu_scu = AndroidWattsonDsuScuEstimate.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Named arguments keep each local tied to its field regardless of the constructor's
        // parameter order.
        return AndroidWattsonCpuSubsystemEstimate(
          estimated_mw = estimated_mw,
          estimated_mws = estimated_mws,
          policy0 = policy0,
          policy1 = policy1,
          policy2 = policy2,
          policy3 = policy3,
          policy4 = policy4,
          policy5 = policy5,
          policy6 = policy6,
          policy7 = policy7,
          dsu_scu = dsu_scu,
          unknownFields = unknownFields
        )
      }

      // Redacts each present nested message through that type's own adapter, keeps both float
      // fields unchanged and replaces unknownFields with empty bytes, so the result carries only
      // fields this class declares.
      override fun redact(value: AndroidWattsonCpuSubsystemEstimate): AndroidWattsonCpuSubsystemEstimate = value.copy(
        policy0 = value.policy0?.let(AndroidWattsonPolicyEstimate.ADAPTER::redact),
        policy1 = value.policy1?.let(AndroidWattsonPolicyEstimate.ADAPTER::redact),
        policy2 = value.policy2?.let(AndroidWattsonPolicyEstimate.ADAPTER::redact),
        policy3 = value.policy3?.let(AndroidWattsonPolicyEstimate.ADAPTER::redact),
        policy4 = value.policy4?.let(AndroidWattsonPolicyEstimate.ADAPTER::redact),
        policy5 = value.policy5?.let(AndroidWattsonPolicyEstimate.ADAPTER::redact),
        policy6 = value.policy6?.let(AndroidWattsonPolicyEstimate.ADAPTER::redact),
        policy7 = value.policy7?.let(AndroidWattsonPolicyEstimate.ADAPTER::redact),
        dsu_scu = value.dsu_scu?.let(AndroidWattsonDsuScuEstimate.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed Java serialization version for this message class.
    private const val serialVersionUID: Long = 0L
  }
}
