package jc.lib.container.db.logic;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.LinkedList;

/** The tables and columns an entity is made of. The first table is the main one. */
public class JcEntityModel {

	public final JcDataBase         mDb;
	/** per table: <code>INSERT INTO table (?*?) VALUES (?#?);</code> */
	public final LinkedList<String> mInserts = new LinkedList<>();
	/** per table: <code>UPDATE table SET ?=? ?where?;</code> */
	public final LinkedList<String> mUpdates = new LinkedList<>();
	private final LinkedList<JcTable> mTables;

	/** @param pTables main table first; the model works on the main table's database */
	public JcEntityModel(final JcTable... pTables) {
		// With no tables there would be no main table to take the database from.
		if (pTables.length == 0) throw new IllegalArgumentException("An entity model needs a table");
		mTables = new LinkedList<>(Arrays.asList(pTables));
		// Every table is queried over the main table's connection; the mDataBase of the other
		// tables is not used here.
		mDb = pTables[0].mDataBase;
		for (final JcTable t : mTables) {
			// The markers ?*?, ?#?, ?=? and ?where? are not replaced here. There is one entry per
			// table, in table order.
			mInserts.add("INSERT INTO " + t.mTableName + " (?*?) VALUES (?#?);");
			mUpdates.add("UPDATE " + t.mTableName + " SET ?=? ?where?;");
		}
	}

	public LinkedList<JcTable> getAllTables() {
		// Returns a copy, so callers cannot change or reorder the model's tables.
		return new LinkedList<>(mTables);
	}

	/** all columns, table by table */
	public LinkedList<JcColumn> getAllColumns() {
		final LinkedList<JcColumn> ret = new LinkedList<>();
		for (final JcTable t : mTables) ret.addAll(t.getColumns());
		return ret;
	}

	/** @param pName alias, column name or table.column; @return null if unknown */
	public JcColumn getColumn(final String pName) {
		final LinkedList<JcColumn> cols = getAllColumns();
		// Alias matches win over column names, and column names win over full names, so an alias
		// shadows a same-named column of another table. Within each pass the earlier table wins.
		for (final JcColumn col : cols) if (col.mColNameAlias.equals(pName)) return col;
		for (final JcColumn col : cols) if (col.mColumnName.equals(pName)) return col;
		for (final JcColumn col : cols) if (col.mColNameFull.equals(pName)) return col;
		return null;
	}

	/** @return the column aliased "id", null if there is none */
	public JcColumn getIdColumn() {
		for (final JcColumn col : getAllColumns()) if (col.mColNameAlias.equals("id")) return col;
		return null;
	}

	/**
	 * Selects all columns by their full names, without AS aliases (result sets are read by column name).
	 * @param pSqlWhere whole clause, e.g. <code>WHERE person.id=3</code>; null or empty for all rows
	 */
	public ResultSet sqlSelect(final String pSqlWhere) throws SQLException {
		final StringBuilder cols = new StringBuilder();
		for (final JcColumn col : getAllColumns()) {
			if (cols.length() > 0) cols.append(",");
			cols.append(col.mColNameFull);
		}
		final StringBuilder tables = new StringBuilder();
		for (final JcTable t : mTables) {
			if (tables.length() > 0) tables.append(",");
			tables.append(t.mTableName);
		}
		final String where = pSqlWhere != null ? pSqlWhere : "";
		// Listing the tables with commas is a cross join, so pSqlWhere must hold the join
		// conditions. Without them, every row of one table pairs with every row of the others.
		return mDb.query("SELECT " + cols + " FROM " + tables + " " + where + ";");
	}
}
