/*
 * Describes a query over trace data as a tree of immutable messages. A top-level query takes at
 * most one source: a table, inline SQL, slice name globs, a nested query, another query's id, or
 * an interval intersection. Filters, a grouping with aggregates and a column selection are then
 * layered on top. Each class holds read-only fields and compares and hashes on every field plus
 * retained unknown bytes. Its companion ADAPTER measures, writes, reads and redacts it in protocol
 * buffer wire format, calling nested classes' adapters so that every pass walks the tree depth
 * first. Tags a decoder does not know are kept in unknownFields and written back after the known
 * fields.
 */
package perfetto.protos

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.countNonNull
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * A structured format for expressing Perfetto SQL queries.
 *
 * Each query is built from one of the `source` fields and then optionally
 * augmented using the other fields of this message.
 */
public class PerfettoSqlStructuredQuery(
  id: String? = null,
  table: Table? = null,
  sql: Sql? = null,
  simple_slices: SimpleSlices? = null,
  inner_query: PerfettoSqlStructuredQuery? = null,
  inner_query_id: String? = null,
  interval_intersect: IntervalIntersect? = null,
  filters: List<Filter> = emptyList(),
  group_by: GroupBy? = null,
  select_columns: List<SelectColumn> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PerfettoSqlStructuredQuery, Nothing>(ADAPTER, unknownFields) {
  /**
   * ID which can be used to reference this query in follow up queries.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
  )
  /**
   * Outside the source group checked in init, so an id can sit beside any source; it is encoded
   * under tag 1 before every other field.
   */
  public val id: String? = id

  /**
   * First member of the "source" group; init allows at most one of the six members tagged 2 to 7
   * to be non-null at once.
   */
  @field:WireField(
    tag = 2,
    adapter = "perfetto.protos.PerfettoSqlStructuredQuery${'$'}Table#ADAPTER",
    oneofName = "source",
    schemaIndex = 1,
  )
  public val table: Table? = table

  @field:WireField(
    tag = 3,
    adapter = "perfetto.protos.PerfettoSqlStructuredQuery${'$'}Sql#ADAPTER",
    oneofName = "source",
    schemaIndex = 2,
  )
  public val sql: Sql? = sql

  @field:WireField(
    tag = 4,
    adapter = "perfetto.protos.PerfettoSqlStructuredQuery${'$'}SimpleSlices#ADAPTER",
    oneofName = "source",
    schemaIndex = 3,
  )
  public val simple_slices: SimpleSlices? = simple_slices

  /**
   * The adapter named here is this class's own ADAPTER, so a query can hold another full query,
   * with its own source, filters and grouping, nested to any depth.
   */
  @field:WireField(
    tag = 5,
    adapter = "perfetto.protos.PerfettoSqlStructuredQuery#ADAPTER",
    oneofName = "source",
    schemaIndex = 4,
  )
  /**
   * Encoded as a length-delimited submessage under tag 5, so the nested query's own unknown fields
   * travel inside that submessage, not in the outer one.
   */
  public val inner_query: PerfettoSqlStructuredQuery? = inner_query

  /**
   * A plain string in the source group; nothing in this class looks it up or checks that a query
   * with that id exists.
   */
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    oneofName = "source",
    schemaIndex = 5,
  )
  public val inner_query_id: String? = inner_query_id

  /**
   * Source member that holds several queries at once; see IntervalIntersect, whose operands are
   * full PerfettoSqlStructuredQuery values.
   */
  @field:WireField(
    tag = 7,
    adapter =
        "perfetto.protos.PerfettoSqlStructuredQuery${'$'}IntervalIntersect#ADAPTER",
    oneofName = "source",
    schemaIndex = 6,
  )
  public val interval_intersect: IntervalIntersect? = interval_intersect

  /**
   * Filters which can be applied to the outputs of a source query.
   */
  @field:WireField(
    tag = 8,
    adapter = "perfetto.protos.PerfettoSqlStructuredQuery${'$'}Filter#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 7,
  )
  /**
   * Stored through immutableCopyOf, so the list held here cannot be changed through this message;
   * an empty list means no filters, never null.
   */
  public val filters: List<Filter> = immutableCopyOf("filters", filters)

  /**
   * A single optional grouping, outside the source group, so it may be combined with any source or
   * with no source at all.
   */
  @field:WireField(
    tag = 9,
    adapter = "perfetto.protos.PerfettoSqlStructuredQuery${'$'}GroupBy#ADAPTER",
    schemaIndex = 8,
  )
  public val group_by: GroupBy? = group_by

  @field:WireField(
    tag = 10,
    adapter =
        "perfetto.protos.PerfettoSqlStructuredQuery${'$'}SelectColumn#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 9,
  )
  /**
   * Order is kept as given or, after decode, as the tag-10 entries arrived; duplicate entries are
   * not merged.
   */
  public val select_columns: List<SelectColumn> = immutableCopyOf(
      "select_columns", select_columns)

  /**
   * Enforces the oneof rule. For example, PerfettoSqlStructuredQuery(table = t, sql = s) counts
   * two non-null sources and throws IllegalArgumentException, while passing only filters counts
   * zero and passes.
   */
  init {
    // Because decode does not clear the other source variables when it reads one, a payload
    // carrying both tag 2 and tag 3 reaches this check with two non-null sources and fails here.
    require(countNonNull(table, sql, simple_slices, inner_query, inner_query_id,
        interval_intersect) <= 1) {
      "At most one of table, sql, simple_slices, inner_query, inner_query_id, interval_intersect may be non-null"
    }
  }

  /**
   * HIDDEN makes this unreachable from Kotlin source; a caller that still reaches it gets an
   * AssertionError, so messages are made with the constructor or copy.
   */
  @Deprecated(message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Checks identity first, then type, then the retained unknown bytes, and only then the declared
   * fields; two queries with equal fields but different unknown bytes are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PerfettoSqlStructuredQuery) return false
    if (unknownFields != other.unknownFields) return false
    // Nested messages and lists compare through their own equals, so equality recurses through
    // inner_query and interval_intersect down to the leaves.
    return id == other.id
        && table == other.table
        && sql == other.sql
        && simple_slices == other.simple_slices
        && inner_query == other.inner_query
        && inner_query_id == other.inner_query_id
        && interval_intersect == other.interval_intersect
        && filters == other.filters
        && group_by == other.group_by
        && select_columns == other.select_columns
  }

  /**
   * Caches the result in the base class field; zero means not yet computed, so a message whose
   * hash really comes out as zero is rehashed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field folds in as result * 37 + field hash; null fields use Kotlin's nullable
      // hashCode, which gives 0, so an unset field still shifts the total by one multiplication.
      result = result * 37 + id.hashCode()
      result = result * 37 + table.hashCode()
      result = result * 37 + sql.hashCode()
      result = result * 37 + simple_slices.hashCode()
      result = result * 37 + inner_query.hashCode()
      result = result * 37 + inner_query_id.hashCode()
      result = result * 37 + interval_intersect.hashCode()
      result = result * 37 + filters.hashCode()
      result = result * 37 + group_by.hashCode()
      result = result * 37 + select_columns.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Adds only fields that are set or non-empty, so a query with nothing set prints as
   * PerfettoSqlStructuredQuery{}; string values pass through sanitize, nested messages use their
   * own toString.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (id != null) result += """id=${sanitize(id)}"""
    if (table != null) result += """table=$table"""
    if (sql != null) result += """sql=$sql"""
    if (simple_slices != null) result += """simple_slices=$simple_slices"""
    if (inner_query != null) result += """inner_query=$inner_query"""
    if (inner_query_id != null) result +=
        """inner_query_id=${sanitize(inner_query_id)}"""
    if (interval_intersect != null) result += """interval_intersect=$interval_intersect"""
    if (filters.isNotEmpty()) result += """filters=$filters"""
    if (group_by != null) result += """group_by=$group_by"""
    if (select_columns.isNotEmpty()) result +=
        """select_columns=$select_columns"""
    return result.joinToString(prefix = "PerfettoSqlStructuredQuery{", separator
        = ", ", postfix = "}")
  }

  /**
   * Builds a new message through the constructor, so init runs again. Calling copy(sql = s) on a
   * query that already has a table throws unless table = null is also passed.
   */
  public fun copy(
    id: String? = this.id,
    table: Table? = this.table,
    sql: Sql? = this.sql,
    simple_slices: SimpleSlices? = this.simple_slices,
    inner_query: PerfettoSqlStructuredQuery? = this.inner_query,
    inner_query_id: String? = this.inner_query_id,
    interval_intersect: IntervalIntersect? = this.interval_intersect,
    filters: List<Filter> = this.filters,
    group_by: GroupBy? = this.group_by,
    select_columns: List<SelectColumn> = this.select_columns,
    unknownFields: ByteString = this.unknownFields,
  ): PerfettoSqlStructuredQuery = PerfettoSqlStructuredQuery(
    id, table, sql, simple_slices, inner_query, inner_query_id, interval_intersect, filters,
        group_by, select_columns, unknownFields)

  public companion object {
    // Single shared adapter for this type; the field annotations above name it by its fully
    // qualified path, and the recursive fields call it directly.
    @JvmField
    public val ADAPTER: ProtoAdapter<PerfettoSqlStructuredQuery> =
        object : ProtoAdapter<PerfettoSqlStructuredQuery>(
      FieldEncoding.LENGTH_DELIMITED, 
      PerfettoSqlStructuredQuery::class, 
      "type.googleapis.com/perfetto.protos.PerfettoSqlStructuredQuery", 
      PROTO_2, 
      null, 
      "protos/perfetto/perfetto_sql/structured_query.proto"
    ) {
      // Adds up the bytes each field takes with its key; null fields and empty lists add nothing.
      // An id of "ab" adds 4: one key byte, one length byte, two characters.
      override fun encodedSize(`value`: PerfettoSqlStructuredQuery): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        size += Table.ADAPTER.encodedSizeWithTag(2, value.table)
        size += Sql.ADAPTER.encodedSizeWithTag(3, value.sql)
        size += SimpleSlices.ADAPTER.encodedSizeWithTag(4, value.simple_slices)
        size +=
            PerfettoSqlStructuredQuery.ADAPTER.encodedSizeWithTag(5, value.inner_query)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.inner_query_id)
        size +=
            IntervalIntersect.ADAPTER.encodedSizeWithTag(7, value.interval_intersect)
        // asRepeated writes each filter as its own tag-8 entry, each with its own key and length
        // prefix, so the size grows with every element.
        size += Filter.ADAPTER.asRepeated().encodedSizeWithTag(8, value.filters)
        size += GroupBy.ADAPTER.encodedSizeWithTag(9, value.group_by)
        size +=
            SelectColumn.ADAPTER.asRepeated().encodedSizeWithTag(10, value.select_columns)
        return size
      }

      // Writes id and the non-source fields 8, 9 and 10 first, then the source group 2 to 7, then
      // unknown bytes; decode dispatches on tags, so this order does not affect reading.
      override fun encode(writer: ProtoWriter, `value`: PerfettoSqlStructuredQuery) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        Filter.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.filters)
        GroupBy.ADAPTER.encodeWithTag(writer, 9, value.group_by)
        SelectColumn.ADAPTER.asRepeated().encodeWithTag(writer, 10,
            value.select_columns)
        Table.ADAPTER.encodeWithTag(writer, 2, value.table)
        Sql.ADAPTER.encodeWithTag(writer, 3, value.sql)
        SimpleSlices.ADAPTER.encodeWithTag(writer, 4, value.simple_slices)
        PerfettoSqlStructuredQuery.ADAPTER.encodeWithTag(writer, 5,
            value.inner_query)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.inner_query_id)
        IntervalIntersect.ADAPTER.encodeWithTag(writer, 7,
            value.interval_intersect)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds its output from the end toward the start, so these calls run in
      // exactly the opposite order of the forward encode to yield the same byte layout.
      override fun encode(writer: ReverseProtoWriter, `value`: PerfettoSqlStructuredQuery) {
        writer.writeBytes(value.unknownFields)
        IntervalIntersect.ADAPTER.encodeWithTag(writer, 7,
            value.interval_intersect)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.inner_query_id)
        PerfettoSqlStructuredQuery.ADAPTER.encodeWithTag(writer, 5,
            value.inner_query)
        SimpleSlices.ADAPTER.encodeWithTag(writer, 4, value.simple_slices)
        Sql.ADAPTER.encodeWithTag(writer, 3, value.sql)
        Table.ADAPTER.encodeWithTag(writer, 2, value.table)
        SelectColumn.ADAPTER.asRepeated().encodeWithTag(writer, 10,
            value.select_columns)
        GroupBy.ADAPTER.encodeWithTag(writer, 9, value.group_by)
        Filter.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.filters)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      // Starts every field empty or null and fills them as tags arrive; any field missing from the
      // input stays null or an empty list.
      override fun decode(reader: ProtoReader): PerfettoSqlStructuredQuery {
        var id: String? = null
        var table: Table? = null
        var sql: Sql? = null
        var simple_slices: SimpleSlices? = null
        var inner_query: PerfettoSqlStructuredQuery? = null
        var inner_query_id: String? = null
        var interval_intersect: IntervalIntersect? = null
        val filters = mutableListOf<Filter>()
        var group_by: GroupBy? = null
        val select_columns = mutableListOf<SelectColumn>()
        // forEachTag reads tags until this message's bytes end and returns the bytes gathered for
        // unrecognised tags as a ByteString.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A singular field seen twice keeps the last value read; for example, two tag-1
            // entries "a" then "b" leave id as "b".
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> table = Table.ADAPTER.decode(reader)
            3 -> sql = Sql.ADAPTER.decode(reader)
            4 -> simple_slices = SimpleSlices.ADAPTER.decode(reader)
            5 -> inner_query = PerfettoSqlStructuredQuery.ADAPTER.decode(reader)
            6 -> inner_query_id = ProtoAdapter.STRING.decode(reader)
            7 -> interval_intersect = IntervalIntersect.ADAPTER.decode(reader)
            // Repeated entries are appended in arrival order, so a list's order survives a round
            // trip through encode and decode.
            8 -> filters.add(Filter.ADAPTER.decode(reader))
            9 -> group_by = GroupBy.ADAPTER.decode(reader)
            10 -> select_columns.add(SelectColumn.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        // Passes everything through the public constructor, so the source-group check in init also
        // guards decoded input.
        return PerfettoSqlStructuredQuery(
          id = id,
          table = table,
          sql = sql,
          simple_slices = simple_slices,
          inner_query = inner_query,
          inner_query_id = inner_query_id,
          interval_intersect = interval_intersect,
          filters = filters,
          group_by = group_by,
          select_columns = select_columns,
          unknownFields = unknownFields
        )
      }

      // Returns a copy in which every nested message and list element is redacted by its own
      // adapter and unknown bytes are dropped; id and inner_query_id are left unchanged.
      override fun redact(`value`: PerfettoSqlStructuredQuery): PerfettoSqlStructuredQuery =
          value.copy(
        table = value.table?.let(Table.ADAPTER::redact),
        sql = value.sql?.let(Sql.ADAPTER::redact),
        simple_slices = value.simple_slices?.let(SimpleSlices.ADAPTER::redact),
        inner_query = value.inner_query?.let(PerfettoSqlStructuredQuery.ADAPTER::redact),
        interval_intersect = value.interval_intersect?.let(IntervalIntersect.ADAPTER::redact),
        filters = value.filters.redactElements(Filter.ADAPTER),
        group_by = value.group_by?.let(GroupBy.ADAPTER::redact),
        select_columns = value.select_columns.redactElements(SelectColumn.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }

  /**
   * Applies the given query to an existing table.
   */
  public class Table(
    table_name: String? = null,
    module_name: String? = null,
    column_names: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<Table, Nothing>(ADAPTER, unknownFields) {
    /**
     * Null when tag 1 is absent on the wire; no default name is filled in.
     */
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0,
    )
    public val table_name: String? = table_name

    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 1,
    )
    /**
     * Stored and encoded separately from table_name; nothing in this class ties the two together
     * or checks either one.
     */
    public val module_name: String? = module_name

    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
      schemaIndex = 2,
    )
    /**
     * Keeps the given order and any duplicates; after decode it holds the tag-3 entries in the
     * order they arrived.
     */
    public val column_names: List<String> = immutableCopyOf("column_names",
        column_names)

    @Deprecated(message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Compares the unknown bytes before the three fields, matching the order used by the outer
     * query's equals.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Table) return false
      if (unknownFields != other.unknownFields) return false
      return table_name == other.table_name
          && module_name == other.module_name
          && column_names == other.column_names
    }

    /**
     * Same cached scheme as the outer hashCode: unknown bytes first, then each field folded in
     * with a multiplier of 37.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + table_name.hashCode()
        result = result * 37 + module_name.hashCode()
        result = result * 37 + column_names.hashCode()
        super.hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      if (table_name != null) result += """table_name=${sanitize(table_name)}"""
      if (module_name != null) result += """module_name=${sanitize(module_name)}"""
      // The whole string list goes through sanitize, not element by element in this code.
      if (column_names.isNotEmpty()) result += """column_names=${sanitize(column_names)}"""
      return result.joinToString(prefix = "Table{", separator = ", ", postfix = "}")
    }

    public fun copy(
      table_name: String? = this.table_name,
      module_name: String? = this.module_name,
      column_names: List<String> = this.column_names,
      unknownFields: ByteString = this.unknownFields,
    ): Table = Table(table_name, module_name, column_names, unknownFields)

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<Table> = object : ProtoAdapter<Table>(
        FieldEncoding.LENGTH_DELIMITED, 
        Table::class, 
        "type.googleapis.com/perfetto.protos.PerfettoSqlStructuredQuery.Table", 
        PROTO_2, 
        null, 
        "protos/perfetto/perfetto_sql/structured_query.proto"
      ) {
        // A table_name of "slice" adds 7 bytes: one key byte, one length byte and five characters;
        // each column name adds its own key and length prefix as well.
        override fun encodedSize(`value`: Table): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.table_name)
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.module_name)
          size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.column_names)
          return size
        }

        // Emits tags 1, 2 and 3 in ascending order, then the unknown bytes last.
        override fun encode(writer: ProtoWriter, `value`: Table) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.table_name)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.module_name)
          ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.column_names)
          writer.writeBytes(value.unknownFields)
        }

        // Mirror of the forward encode: unknown bytes first, then tags 3, 2 and 1, giving the same
        // output once the reversed buffer is read front to back.
        override fun encode(writer: ReverseProtoWriter, `value`: Table) {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.column_names)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.module_name)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.table_name)
        }

        // A second tag-1 or tag-2 entry overwrites the first, while every tag-3 entry appends
        // another column name.
        override fun decode(reader: ProtoReader): Table {
          var table_name: String? = null
          var module_name: String? = null
          val column_names = mutableListOf<String>()
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> table_name = ProtoAdapter.STRING.decode(reader)
              2 -> module_name = ProtoAdapter.STRING.decode(reader)
              3 -> column_names.add(ProtoAdapter.STRING.decode(reader))
              else -> reader.readUnknownField(tag)
            }
          }
          return Table(
            table_name = table_name,
            module_name = module_name,
            column_names = column_names,
            unknownFields = unknownFields
          )
        }

        // Only the unknown bytes are cleared; the table name, module name and column names all
        // survive redaction.
        override fun redact(`value`: Table): Table = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Applies the given query to the inline SQL query.
   */
  public class Sql(
    sql: String? = null,
    column_names: List<String> = emptyList(),
    preamble: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<Sql, Nothing>(ADAPTER, unknownFields) {
    /**
     * The inline query text; it is not parsed or checked here and is encoded under tag 1 as a
     * plain string.
     */
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0,
    )
    public val sql: String? = sql

    /**
     * The names of the returned columns.
     */
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
      schemaIndex = 1,
    )
    public val column_names: List<String> = immutableCopyOf("column_names",
        column_names)

    /**
     * Statements which should be executed before the main query.
     */
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 2,
    )
    public val preamble: String? = preamble

    @Deprecated(message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Compares sql, column_names and preamble after the unknown bytes; column names must match in
     * the same order for two messages to be equal.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Sql) return false
      if (unknownFields != other.unknownFields) return false
      return sql == other.sql
          && column_names == other.column_names
          && preamble == other.preamble
    }

    /**
     * Cached like the other hashCodes; a null preamble folds in as 0.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + sql.hashCode()
        result = result * 37 + column_names.hashCode()
        result = result * 37 + preamble.hashCode()
        super.hashCode = result
      }
      return result
    }

    /**
     * Prints only the parts that are set; the SQL text and preamble go through sanitize, the same
     * as plain strings.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (sql != null) result += """sql=${sanitize(sql)}"""
      if (column_names.isNotEmpty()) result +=
          """column_names=${sanitize(column_names)}"""
      if (preamble != null) result += """preamble=${sanitize(preamble)}"""
      return result.joinToString(prefix = "Sql{", separator = ", ", postfix =
          "}")
    }

    public fun copy(
      sql: String? = this.sql,
      column_names: List<String> = this.column_names,
      preamble: String? = this.preamble,
      unknownFields: ByteString = this.unknownFields,
    ): Sql = Sql(sql, column_names, preamble, unknownFields)

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<Sql> = object : ProtoAdapter<Sql>(
        FieldEncoding.LENGTH_DELIMITED, 
        Sql::class, 
        "type.googleapis.com/perfetto.protos.PerfettoSqlStructuredQuery.Sql", 
        PROTO_2, 
        null, 
        "protos/perfetto/perfetto_sql/structured_query.proto"
      ) {
        // Column names ["ts", "dur"] add 9 bytes: 1 key plus 1 length plus 2 characters for the
        // first, and 1 plus 1 plus 3 for the second.
        override fun encodedSize(`value`: Sql): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.sql)
          size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.column_names)
          size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.preamble)
          return size
        }

        // Writes the SQL text, then each column name as its own tag-2 entry, then the preamble,
        // then the unknown bytes.
        override fun encode(writer: ProtoWriter, `value`: Sql) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.sql)
          ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2,
              value.column_names)
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.preamble)
          writer.writeBytes(value.unknownFields)
        }

        // Reverse order of the forward encode, so the final bytes still read sql, column names,
        // preamble, unknown bytes.
        override fun encode(writer: ReverseProtoWriter, `value`: Sql) {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.preamble)
          ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2,
              value.column_names)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.sql)
        }

        // Tag 2 may repeat and each occurrence appends one name; tags 1 and 3 keep the last value
        // read.
        override fun decode(reader: ProtoReader): Sql {
          var sql: String? = null
          val column_names = mutableListOf<String>()
          var preamble: String? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> sql = ProtoAdapter.STRING.decode(reader)
              2 -> column_names.add(ProtoAdapter.STRING.decode(reader))
              3 -> preamble = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return Sql(
            sql = sql,
            column_names = column_names,
            preamble = preamble,
            unknownFields = unknownFields
          )
        }

        // SQL text, column names and preamble are kept unchanged; only unknown bytes are removed.
        override fun redact(`value`: Sql): Sql = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Selects slices matching the given name globs.
   */
  public class SimpleSlices(
    slice_name_glob: String? = null,
    thread_name_glob: String? = null,
    process_name_glob: String? = null,
    track_name_glob: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<SimpleSlices, Nothing>(ADAPTER, unknownFields) {
    /**
     * Each of the four globs is an independent optional string; none is required, and the patterns
     * are not checked here.
     */
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0,
    )
    public val slice_name_glob: String? = slice_name_glob

    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 1,
    )
    public val thread_name_glob: String? = thread_name_glob

    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 2,
    )
    public val process_name_glob: String? = process_name_glob

    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 3,
    )
    public val track_name_glob: String? = track_name_glob

    @Deprecated(message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Equal only when all four globs match, null against null included, and the unknown bytes are
     * identical.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is SimpleSlices) return false
      if (unknownFields != other.unknownFields) return false
      return slice_name_glob == other.slice_name_glob
          && thread_name_glob == other.thread_name_glob
          && process_name_glob == other.process_name_glob
          && track_name_glob == other.track_name_glob
    }

    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + slice_name_glob.hashCode()
        result = result * 37 + thread_name_glob.hashCode()
        result = result * 37 + process_name_glob.hashCode()
        result = result * 37 + track_name_glob.hashCode()
        super.hashCode = result
      }
      return result
    }

    /**
     * Each glob that is set goes through sanitize; a SimpleSlices with no globs prints as
     * SimpleSlices{}.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (slice_name_glob != null) result +=
          """slice_name_glob=${sanitize(slice_name_glob)}"""
      if (thread_name_glob != null) result +=
          """thread_name_glob=${sanitize(thread_name_glob)}"""
      if (process_name_glob != null) result +=
          """process_name_glob=${sanitize(process_name_glob)}"""
      if (track_name_glob != null) result +=
          """track_name_glob=${sanitize(track_name_glob)}"""
      return result.joinToString(prefix = "SimpleSlices{", separator = ", ", postfix = "}")
    }

    public fun copy(
      slice_name_glob: String? = this.slice_name_glob,
      thread_name_glob: String? = this.thread_name_glob,
      process_name_glob: String? = this.process_name_glob,
      track_name_glob: String? = this.track_name_glob,
      unknownFields: ByteString = this.unknownFields,
    ): SimpleSlices = SimpleSlices(slice_name_glob, thread_name_glob,
        process_name_glob, track_name_glob, unknownFields)

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<SimpleSlices> = object : ProtoAdapter<SimpleSlices>(
        FieldEncoding.LENGTH_DELIMITED, 
        SimpleSlices::class, 
        "type.googleapis.com/perfetto.protos.PerfettoSqlStructuredQuery.SimpleSlices", 
        PROTO_2, 
        null, 
        "protos/perfetto/perfetto_sql/structured_query.proto"
      ) {
        // Null globs add nothing, so an empty SimpleSlices with no unknown bytes measures 0 bytes
        // and encodes as an empty submessage.
        override fun encodedSize(`value`: SimpleSlices): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.slice_name_glob)
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.thread_name_glob)
          size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.process_name_glob)
          size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.track_name_glob)
          return size
        }

        // Writes the four globs in tag order 1 to 4, then the unknown bytes.
        override fun encode(writer: ProtoWriter, `value`: SimpleSlices) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.slice_name_glob)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.thread_name_glob)
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.process_name_glob)
          ProtoAdapter.STRING.encodeWithTag(writer, 4, value.track_name_glob)
          writer.writeBytes(value.unknownFields)
        }

        // Runs the forward sequence backwards for the reverse writer, beginning with the unknown
        // bytes and ending with tag 1.
        override fun encode(writer: ReverseProtoWriter, `value`: SimpleSlices) {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.STRING.encodeWithTag(writer, 4, value.track_name_glob)
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.process_name_glob)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.thread_name_glob)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.slice_name_glob)
        }

        // Any tag above 4 is kept as unknown bytes, so unrecognised input survives a decode and
        // encode round trip.
        override fun decode(reader: ProtoReader): SimpleSlices {
          var slice_name_glob: String? = null
          var thread_name_glob: String? = null
          var process_name_glob: String? = null
          var track_name_glob: String? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> slice_name_glob = ProtoAdapter.STRING.decode(reader)
              2 -> thread_name_glob = ProtoAdapter.STRING.decode(reader)
              3 -> process_name_glob = ProtoAdapter.STRING.decode(reader)
              4 -> track_name_glob = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return SimpleSlices(
            slice_name_glob = slice_name_glob,
            thread_name_glob = thread_name_glob,
            process_name_glob = process_name_glob,
            track_name_glob = track_name_glob,
            unknownFields = unknownFields
          )
        }

        // Leaves every glob in place and drops only the unknown bytes.
        override fun redact(`value`: SimpleSlices): SimpleSlices = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Pairs a column name with an optional alias string, both nullable; nothing here checks that the
   * column exists in the source query's output or that aliases are distinct.
   */
  public class SelectColumn(
    column_name: String? = null,
    alias: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<SelectColumn, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0,
    )
    public val column_name: String? = column_name

    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 1,
    )
    public val alias: String? = alias

    @Deprecated(message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Compares column_name and alias after the unknown bytes; two entries that differ only in
     * alias are unequal.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is SelectColumn) return false
      if (unknownFields != other.unknownFields) return false
      return column_name == other.column_name
          && alias == other.alias
    }

    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + column_name.hashCode()
        result = result * 37 + alias.hashCode()
        super.hashCode = result
      }
      return result
    }

    /**
     * Strings go through sanitize; an entry with neither field set prints as SelectColumn{}.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (column_name != null) result +=
          """column_name=${sanitize(column_name)}"""
      if (alias != null) result += """alias=${sanitize(alias)}"""
      return result.joinToString(prefix = "SelectColumn{", separator = ", ",
          postfix = "}")
    }

    public fun copy(
      column_name: String? = this.column_name,
      alias: String? = this.alias,
      unknownFields: ByteString = this.unknownFields,
    ): SelectColumn = SelectColumn(column_name, alias, unknownFields)

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<SelectColumn> =
          object : ProtoAdapter<SelectColumn>(
        FieldEncoding.LENGTH_DELIMITED, 
        SelectColumn::class, 
        "type.googleapis.com/perfetto.protos.PerfettoSqlStructuredQuery.SelectColumn", 
        PROTO_2, 
        null, 
        "protos/perfetto/perfetto_sql/structured_query.proto"
      ) {
        // Each set string adds one key byte, a varint length and its UTF-8 bytes; the unknown
        // bytes are counted as they are.
        override fun encodedSize(`value`: SelectColumn): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.column_name)
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.alias)
          return size
        }

        // Emits column_name then alias, then unknown bytes.
        override fun encode(writer: ProtoWriter, `value`: SelectColumn) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.column_name)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.alias)
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, `value`: SelectColumn) {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.alias)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.column_name)
        }

        // Tags other than 1 and 2 are routed to readUnknownField and come back in the
        // unknownFields bytes returned by forEachTag.
        override fun decode(reader: ProtoReader): SelectColumn {
          var column_name: String? = null
          var alias: String? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> column_name = ProtoAdapter.STRING.decode(reader)
              2 -> alias = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return SelectColumn(
            column_name = column_name,
            alias = alias,
            unknownFields = unknownFields
          )
        }

        // Keeps column_name and alias and clears only the unknown bytes.
        override fun redact(`value`: SelectColumn): SelectColumn = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Holds one base query and a list of further queries, each a full PerfettoSqlStructuredQuery, so
   * every operand can carry its own source, filters and grouping.
   */
  public class IntervalIntersect(
    base: PerfettoSqlStructuredQuery? = null,
    interval_intersect: List<PerfettoSqlStructuredQuery> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<IntervalIntersect, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
      tag = 1,
      adapter = "perfetto.protos.PerfettoSqlStructuredQuery#ADAPTER",
      schemaIndex = 0,
    )
    /**
     * Encoded under tag 1 with the top-level adapter, so it nests exactly like inner_query does.
     */
    public val base: PerfettoSqlStructuredQuery? = base

    @field:WireField(
      tag = 2,
      adapter = "perfetto.protos.PerfettoSqlStructuredQuery#ADAPTER",
      label = WireField.Label.REPEATED,
      schemaIndex = 1,
    )
    /**
     * Shares its name with the outer source field but is a list here; an empty list is allowed by
     * this class.
     */
    public val interval_intersect: List<PerfettoSqlStructuredQuery> =
        immutableCopyOf("interval_intersect", interval_intersect)

    @Deprecated(message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Compares base and then the list element by element, recursing into each nested query's
     * equals.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is IntervalIntersect) return false
      if (unknownFields != other.unknownFields) return false
      return base == other.base
          && interval_intersect == other.interval_intersect
    }

    /**
     * Folds in the nested queries' hashes, each of which is cached on its own message after the
     * first call.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + base.hashCode()
        result = result * 37 + interval_intersect.hashCode()
        super.hashCode = result
      }
      return result
    }

    /**
     * Nested queries print through their own toString, so the output repeats the full tree of
     * every operand.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (base != null) result += """base=$base"""
      if (interval_intersect.isNotEmpty()) result +=
          """interval_intersect=$interval_intersect"""
      return result.joinToString(prefix = "IntervalIntersect{", separator =
          ", ", postfix = "}")
    }

    public fun copy(
      base: PerfettoSqlStructuredQuery? = this.base,
      interval_intersect: List<PerfettoSqlStructuredQuery> = this.interval_intersect,
      unknownFields: ByteString = this.unknownFields,
    ): IntervalIntersect = IntervalIntersect(base, interval_intersect,
        unknownFields)

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<IntervalIntersect> =
          object : ProtoAdapter<IntervalIntersect>(
        FieldEncoding.LENGTH_DELIMITED, 
        IntervalIntersect::class, 
        "type.googleapis.com/perfetto.protos.PerfettoSqlStructuredQuery.IntervalIntersect", 
        PROTO_2, 
        null, 
        "protos/perfetto/perfetto_sql/structured_query.proto"
      ) {
        // Each nested query contributes its own encodedSize plus one key byte and a varint length
        // prefix, so the size is computed by recursion down the tree.
        override fun encodedSize(`value`: IntervalIntersect): Int {
          var size = value.unknownFields.size
          size += PerfettoSqlStructuredQuery.ADAPTER.encodedSizeWithTag(1, value.base)
          size +=
              PerfettoSqlStructuredQuery.ADAPTER.asRepeated().encodedSizeWithTag(2, value.interval_intersect)
          return size
        }

        // Writes the base under tag 1, then each list element under its own tag-2 entry, then
        // unknown bytes.
        override fun encode(writer: ProtoWriter, `value`: IntervalIntersect) {
          PerfettoSqlStructuredQuery.ADAPTER.encodeWithTag(writer, 1, value.base)
          PerfettoSqlStructuredQuery.ADAPTER.asRepeated().encodeWithTag(writer, 2,
              value.interval_intersect)
          writer.writeBytes(value.unknownFields)
        }

        // Reverse-writer mirror of the forward encode, so the list entries come out in the same
        // order as in the list.
        override fun encode(writer: ReverseProtoWriter, `value`: IntervalIntersect) {
          writer.writeBytes(value.unknownFields)
          PerfettoSqlStructuredQuery.ADAPTER.asRepeated().encodeWithTag(writer, 2,
              value.interval_intersect)
          PerfettoSqlStructuredQuery.ADAPTER.encodeWithTag(writer, 1, value.base)
        }

        // Each tag-2 entry decodes a whole nested query, whose constructor applies the
        // source-group check to that operand too.
        override fun decode(reader: ProtoReader): IntervalIntersect {
          var base: PerfettoSqlStructuredQuery? = null
          val interval_intersect = mutableListOf<PerfettoSqlStructuredQuery>()
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> base = PerfettoSqlStructuredQuery.ADAPTER.decode(reader)
              2 ->
                  interval_intersect.add(PerfettoSqlStructuredQuery.ADAPTER.decode(reader))
              else -> reader.readUnknownField(tag)
            }
          }
          return IntervalIntersect(
            base = base,
            interval_intersect = interval_intersect,
            unknownFields = unknownFields
          )
        }

        // Redacts the base and each list element through the top-level adapter, so redaction
        // reaches every nested filter and grouping.
        override fun redact(`value`: IntervalIntersect): IntervalIntersect = value.copy(
          base = value.base?.let(PerfettoSqlStructuredQuery.ADAPTER::redact),
          interval_intersect =
              value.interval_intersect.redactElements(PerfettoSqlStructuredQuery.ADAPTER),
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * Couples a list of column names with a list of aggregates; nothing here checks that aggregate
   * columns are distinct from the grouping columns or that either list is non-empty.
   */
  public class GroupBy(
    column_names: List<String> = emptyList(),
    aggregates: List<Aggregate> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<GroupBy, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
      schemaIndex = 0,
    )
    /**
     * Encoded under tag 1, one entry per name, in list order.
     */
    public val column_names: List<String> = immutableCopyOf("column_names",
        column_names)

    @field:WireField(
      tag = 2,
      adapter =
          "perfetto.protos.PerfettoSqlStructuredQuery${'$'}GroupBy${'$'}Aggregate#ADAPTER",
      label = WireField.Label.REPEATED,
      schemaIndex = 1,
    )
    /**
     * Each Aggregate is a separate tag-2 submessage; order is kept through encode and decode.
     */
    public val aggregates: List<Aggregate> = immutableCopyOf("aggregates",
        aggregates)

    @Deprecated(message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Both lists must match in length, order and content, and the unknown bytes must be identical.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is GroupBy) return false
      if (unknownFields != other.unknownFields) return false
      return column_names == other.column_names
          && aggregates == other.aggregates
    }

    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + column_names.hashCode()
        result = result * 37 + aggregates.hashCode()
        super.hashCode = result
      }
      return result
    }

    /**
     * Column names go through sanitize as one list; aggregates print through their own toString.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (column_names.isNotEmpty()) result +=
          """column_names=${sanitize(column_names)}"""
      if (aggregates.isNotEmpty()) result += """aggregates=$aggregates"""
      return result.joinToString(prefix = "GroupBy{", separator = ", ", postfix
          = "}")
    }

    public fun copy(
      column_names: List<String> = this.column_names,
      aggregates: List<Aggregate> = this.aggregates,
      unknownFields: ByteString = this.unknownFields,
    ): GroupBy = GroupBy(column_names, aggregates, unknownFields)

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<GroupBy> = object : ProtoAdapter<GroupBy>(
        FieldEncoding.LENGTH_DELIMITED, 
        GroupBy::class, 
        "type.googleapis.com/perfetto.protos.PerfettoSqlStructuredQuery.GroupBy", 
        PROTO_2, 
        null, 
        "protos/perfetto/perfetto_sql/structured_query.proto"
      ) {
        // Sums one tagged string per column name and one tagged submessage per aggregate, plus the
        // unknown bytes.
        override fun encodedSize(`value`: GroupBy): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.column_names)
          size +=
              Aggregate.ADAPTER.asRepeated().encodedSizeWithTag(2, value.aggregates)
          return size
        }

        // Writes all column names first, then all aggregates, then the unknown bytes.
        override fun encode(writer: ProtoWriter, `value`: GroupBy) {
          ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.column_names)
          Aggregate.ADAPTER.asRepeated().encodeWithTag(writer, 2,
              value.aggregates)
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, `value`: GroupBy) {
          writer.writeBytes(value.unknownFields)
          Aggregate.ADAPTER.asRepeated().encodeWithTag(writer, 2,
              value.aggregates)
          ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.column_names)
        }

        // Tags 1 and 2 may interleave on the wire; each appends to its own list, so their relative
        // order is lost but each list keeps its own order.
        override fun decode(reader: ProtoReader): GroupBy {
          val column_names = mutableListOf<String>()
          val aggregates = mutableListOf<Aggregate>()
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> column_names.add(ProtoAdapter.STRING.decode(reader))
              2 -> aggregates.add(Aggregate.ADAPTER.decode(reader))
              else -> reader.readUnknownField(tag)
            }
          }
          return GroupBy(
            column_names = column_names,
            aggregates = aggregates,
            unknownFields = unknownFields
          )
        }

        // Recurses into each aggregate; the column names are kept unchanged.
        override fun redact(`value`: GroupBy): GroupBy = value.copy(
          aggregates = value.aggregates.redactElements(Aggregate.ADAPTER),
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }

    /**
     * One aggregation: a column, an operation from Op and a result column name, all optional; this
     * class does not require any of them to be set.
     */
    public class Aggregate(
      column_name: String? = null,
      op: Op? = null,
      result_column_name: String? = null,
      unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<Aggregate, Nothing>(ADAPTER, unknownFields) {
      @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 0,
      )
      public val column_name: String? = column_name

      @field:WireField(
        tag = 2,
        adapter =
            "perfetto.protos.PerfettoSqlStructuredQuery${'$'}GroupBy${'$'}Aggregate${'$'}Op#ADAPTER",
        schemaIndex = 1,
      )
      /**
       * Null when tag 2 is absent or when every tag-2 value read was a number Op does not define;
       * see decode.
       */
      public val op: Op? = op

      @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 2,
      )
      public val result_column_name: String? = result_column_name

      @Deprecated(message = "Shouldn't be used in Kotlin",
          level = DeprecationLevel.HIDDEN)
      override fun newBuilder(): Nothing = throw
          AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

      /**
       * Op is an enum, so it compares by identity; a null op equals only another null op.
       */
      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Aggregate) return false
        if (unknownFields != other.unknownFields) return false
        return column_name == other.column_name
            && op == other.op
            && result_column_name == other.result_column_name
      }

      override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + column_name.hashCode()
          result = result * 37 + op.hashCode()
          result = result * 37 + result_column_name.hashCode()
          super.hashCode = result
        }
        return result
      }

      /**
       * Op prints by its constant name; the two strings go through sanitize.
       */
      override fun toString(): String {
        val result = mutableListOf<String>()
        if (column_name != null) result +=
            """column_name=${sanitize(column_name)}"""
        if (op != null) result += """op=$op"""
        if (result_column_name != null) result +=
            """result_column_name=${sanitize(result_column_name)}"""
        return result.joinToString(prefix = "Aggregate{", separator = ", ",
            postfix = "}")
      }

      public fun copy(
        column_name: String? = this.column_name,
        op: Op? = this.op,
        result_column_name: String? = this.result_column_name,
        unknownFields: ByteString = this.unknownFields,
      ): Aggregate = Aggregate(column_name, op, result_column_name, unknownFields)

      public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<Aggregate> = object : ProtoAdapter<Aggregate>(
          FieldEncoding.LENGTH_DELIMITED, 
          Aggregate::class, 
          "type.googleapis.com/perfetto.protos.PerfettoSqlStructuredQuery.GroupBy.Aggregate", 
          PROTO_2, 
          null, 
          "protos/perfetto/perfetto_sql/structured_query.proto"
        ) {
          // Op is written as a varint; SUM adds 2 bytes, one key byte with value 16 and one value
          // byte with value 2.
          override fun encodedSize(`value`: Aggregate): Int {
            var size = value.unknownFields.size
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.column_name)
            size += Op.ADAPTER.encodedSizeWithTag(2, value.op)
            size += ProtoAdapter.STRING.encodedSizeWithTag(3,
                value.result_column_name)
            return size
          }

          // Emits column name, op and result column name in tag order, then the unknown bytes.
          override fun encode(writer: ProtoWriter, `value`: Aggregate) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.column_name)
            Op.ADAPTER.encodeWithTag(writer, 2, value.op)
            ProtoAdapter.STRING.encodeWithTag(writer, 3,
                value.result_column_name)
            writer.writeBytes(value.unknownFields)
          }

          // Reverse order of the forward encode, beginning with the unknown bytes.
          override fun encode(writer: ReverseProtoWriter, `value`: Aggregate) {
            writer.writeBytes(value.unknownFields)
            ProtoAdapter.STRING.encodeWithTag(writer, 3,
                value.result_column_name)
            Op.ADAPTER.encodeWithTag(writer, 2, value.op)
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.column_name)
          }

          // Builds the aggregate from tags 1 to 3; all other tags go to the unknown bytes.
          override fun decode(reader: ProtoReader): Aggregate {
            var column_name: String? = null
            var op: Op? = null
            var result_column_name: String? = null
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> column_name = ProtoAdapter.STRING.decode(reader)
                // If the number has no Op constant, the adapter throws, and the catch below keeps
                // the raw number as an unknown varint under tag 2 instead of failing the whole
                // decode.
                2 -> try {
                  op = Op.ADAPTER.decode(reader)
                } catch (e: EnumConstantNotFoundException) {
                  // For example, a value of 12 is not set into op but is re-emitted as tag 2 from
                  // the unknown bytes on the next encode; an op decoded earlier in the same
                  // message stays as it was.
                  reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
                3 -> result_column_name = ProtoAdapter.STRING.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return Aggregate(
              column_name = column_name,
              op = op,
              result_column_name = result_column_name,
              unknownFields = unknownFields
            )
          }

          // Keeps all three fields and clears only unknown bytes, including any unrecognised op
          // numbers kept there.
          override fun redact(`value`: Aggregate): Aggregate = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        private const val serialVersionUID: Long = 0L
      }

      /**
       * Each constant carries its wire number in value; here the numbers 0 to 7 follow declaration
       * order.
       */
      public enum class Op(
        override val `value`: Int,
      ) : WireEnum {
        UNSPECIFIED(0),
        COUNT(1),
        SUM(2),
        MIN(3),
        MAX(4),
        MEAN(5),
        MEDIAN(6),
        DURATION_WEIGHTED_MEAN(7),
        ;

        public companion object {
          /**
           * fromValue maps numbers to constants, and UNSPECIFIED is passed to EnumAdapter as this
           * type's identity value.
           */
          @JvmField
          public val ADAPTER: ProtoAdapter<Op> = object : EnumAdapter<Op>(
            Op::class, 
            PROTO_2 , 
            UNSPECIFIED
          ) {
            override fun fromValue(`value`: Int): Op? = Op.fromValue(value)
          }

          /**
           * Returns null for any number outside 0 to 7, for example 8 or -1; decode relies on that
           * null to send such numbers to the unknown bytes.
           */
          @JvmStatic
          public fun fromValue(`value`: Int): Op? = when (value) {
            0 -> UNSPECIFIED
            1 -> COUNT
            2 -> SUM
            3 -> MIN
            4 -> MAX
            5 -> MEAN
            6 -> MEDIAN
            7 -> DURATION_WEIGHTED_MEAN
            else -> null
          }
        }
      }
    }
  }

  /**
   * One condition on a column: an operator plus right-hand values split by type into string,
   * double and int64 lists. Nothing here checks that the op and the filled list agree or that only
   * one list is used.
   */
  public class Filter(
    column_name: String? = null,
    op: Operator? = null,
    string_rhs: List<String> = emptyList(),
    double_rhs: List<Double> = emptyList(),
    int64_rhs: List<Long> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<Filter, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0,
    )
    public val column_name: String? = column_name

    @field:WireField(
      tag = 2,
      adapter =
          "perfetto.protos.PerfettoSqlStructuredQuery${'$'}Filter${'$'}Operator#ADAPTER",
      schemaIndex = 1,
    )
    /**
     * Null when absent or when only unrecognised operator numbers arrived; those numbers are kept
     * in unknownFields instead.
     */
    public val op: Operator? = op

    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
      schemaIndex = 2,
    )
    /**
     * Each value is a separate tag-3 entry; the list may hold several values or none.
     */
    public val string_rhs: List<String> = immutableCopyOf("string_rhs",
        string_rhs)

    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      label = WireField.Label.REPEATED,
      schemaIndex = 3,
    )
    /**
     * Encoded as one fixed 8-byte entry per value under tag 4, not packed into a single
     * length-delimited run.
     */
    public val double_rhs: List<Double> = immutableCopyOf("double_rhs",
        double_rhs)

    @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED,
      schemaIndex = 4,
    )
    /**
     * Each value is a varint under tag 5; a negative value takes 10 bytes, while a small one such
     * as 5 takes 1.
     */
    public val int64_rhs: List<Long> = immutableCopyOf("int64_rhs", int64_rhs)

    @Deprecated(message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * List equality calls equals on the boxed Double values, so NaN equals NaN and 0.0 does not
     * equal -0.0 when filters are compared.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Filter) return false
      if (unknownFields != other.unknownFields) return false
      return column_name == other.column_name
          && op == other.op
          && string_rhs == other.string_rhs
          && double_rhs == other.double_rhs
          && int64_rhs == other.int64_rhs
    }

    /**
     * Folds in the three value lists after column and op, using the same cache and 37 multiplier
     * as the other messages.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + column_name.hashCode()
        result = result * 37 + op.hashCode()
        result = result * 37 + string_rhs.hashCode()
        result = result * 37 + double_rhs.hashCode()
        result = result * 37 + int64_rhs.hashCode()
        super.hashCode = result
      }
      return result
    }

    /**
     * Strings go through sanitize; doubles and longs print through the list's own toString.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (column_name != null) result +=
          """column_name=${sanitize(column_name)}"""
      if (op != null) result += """op=$op"""
      if (string_rhs.isNotEmpty()) result += """string_rhs=${sanitize(string_rhs)}"""
      if (double_rhs.isNotEmpty()) result += """double_rhs=$double_rhs"""
      if (int64_rhs.isNotEmpty()) result += """int64_rhs=$int64_rhs"""
      return result.joinToString(prefix = "Filter{", separator = ", ", postfix =
          "}")
    }

    public fun copy(
      column_name: String? = this.column_name,
      op: Operator? = this.op,
      string_rhs: List<String> = this.string_rhs,
      double_rhs: List<Double> = this.double_rhs,
      int64_rhs: List<Long> = this.int64_rhs,
      unknownFields: ByteString = this.unknownFields,
    ): Filter = Filter(column_name, op, string_rhs, double_rhs, int64_rhs,
        unknownFields)

    /**
     * Declaration order differs from wire numbers: GLOB is declared last, so its ordinal is 9 but
     * its value is 7, and IS_NULL has ordinal 7 but value 8. Code must use value, never ordinal,
     * for the wire number.
     */
    public enum class Operator(
      override val `value`: Int,
    ) : WireEnum {
      UNKNOWN(0),
      EQUAL(1),
      NOT_EQUAL(2),
      LESS_THAN(3),
      LESS_THAN_EQUAL(4),
      GREATER_THAN(5),
      GREATER_THAN_EQUAL(6),
      IS_NULL(8),
      IS_NOT_NULL(9),
      GLOB(7),
      ;

      public companion object {
        /**
         * Decoding and encoding go through value and fromValue, so the declaration order above
         * does not affect the bytes.
         */
        @JvmField
        public val ADAPTER: ProtoAdapter<Operator> = object : EnumAdapter<Operator>(
          Operator::class, 
          PROTO_2 , 
          UNKNOWN
        ) {
          override fun fromValue(`value`: Int): Operator? = Operator.fromValue(value)
        }

        /**
         * Matches on the wire number, so 7 returns GLOB even though GLOB is declared after
         * IS_NOT_NULL; numbers outside 0 to 9 return null.
         */
        @JvmStatic
        public fun fromValue(`value`: Int): Operator? = when (value) {
          0 -> UNKNOWN
          1 -> EQUAL
          2 -> NOT_EQUAL
          3 -> LESS_THAN
          4 -> LESS_THAN_EQUAL
          5 -> GREATER_THAN
          6 -> GREATER_THAN_EQUAL
          7 -> GLOB
          8 -> IS_NULL
          9 -> IS_NOT_NULL
          else -> null
        }
      }
    }

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<Filter> = object : ProtoAdapter<Filter>(
        FieldEncoding.LENGTH_DELIMITED, 
        Filter::class, 
        "type.googleapis.com/perfetto.protos.PerfettoSqlStructuredQuery.Filter", 
        PROTO_2, 
        null, 
        "protos/perfetto/perfetto_sql/structured_query.proto"
      ) {
        // Double values of [1.0, 2.0] add 18 bytes: each costs one key byte with value 33 (tag 4,
        // 64-bit wire type) plus 8 value bytes.
        override fun encodedSize(`value`: Filter): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.column_name)
          size += Operator.ADAPTER.encodedSizeWithTag(2, value.op)
          size +=
              ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.string_rhs)
          size +=
              ProtoAdapter.DOUBLE.asRepeated().encodedSizeWithTag(4, value.double_rhs)
          size +=
              ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(5, value.int64_rhs)
          return size
        }

        // Writes column, operator, then every string, double and int64 value, each list as
        // separate tagged entries, then the unknown bytes.
        override fun encode(writer: ProtoWriter, `value`: Filter) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.column_name)
          Operator.ADAPTER.encodeWithTag(writer, 2, value.op)
          ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3,
              value.string_rhs)
          ProtoAdapter.DOUBLE.asRepeated().encodeWithTag(writer, 4,
              value.double_rhs)
          ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 5,
              value.int64_rhs)
          writer.writeBytes(value.unknownFields)
        }

        // Mirror of the forward encode for the reverse writer, starting with unknown bytes and
        // ending with the column name.
        override fun encode(writer: ReverseProtoWriter, `value`: Filter) {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 5,
              value.int64_rhs)
          ProtoAdapter.DOUBLE.asRepeated().encodeWithTag(writer, 4,
              value.double_rhs)
          ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3,
              value.string_rhs)
          Operator.ADAPTER.encodeWithTag(writer, 2, value.op)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.column_name)
        }

        // Value lists append in arrival order; the column name keeps the last value read.
        override fun decode(reader: ProtoReader): Filter {
          var column_name: String? = null
          var op: Operator? = null
          val string_rhs = mutableListOf<String>()
          val double_rhs = mutableListOf<Double>()
          val int64_rhs = mutableListOf<Long>()
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> column_name = ProtoAdapter.STRING.decode(reader)
              // An operator number without a constant, such as 12, is caught and kept as an
              // unknown varint under tag 2 so it survives re-encoding.
              2 -> try {
                op = Operator.ADAPTER.decode(reader)
              } catch (e: EnumConstantNotFoundException) {
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              3 -> string_rhs.add(ProtoAdapter.STRING.decode(reader))
              4 -> double_rhs.add(ProtoAdapter.DOUBLE.decode(reader))
              5 -> int64_rhs.add(ProtoAdapter.INT64.decode(reader))
              else -> reader.readUnknownField(tag)
            }
          }
          return Filter(
            column_name = column_name,
            op = op,
            string_rhs = string_rhs,
            double_rhs = double_rhs,
            int64_rhs = int64_rhs,
            unknownFields = unknownFields
          )
        }

        // Keeps the column, operator and all value lists; only the unknown bytes, including any
        // kept operator numbers, are cleared.
        override fun redact(`value`: Filter): Filter = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }
}
