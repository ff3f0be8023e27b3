package jc.lib.container.db.logic;

import java.util.LinkedList;

import jc.lib.container.db.sql.JcEntity;

/** A table and the columns an entity model uses of it. */
public class JcTable {

	public final JcDataBase mDataBase;
	public final String     mTableName;
	private final LinkedList<JcColumn> mColumns = new LinkedList<>();

	public JcTable(final JcDataBase pDataBase, final String pTableName) {
		mDataBase = pDataBase;
		mTableName = pTableName;
	}

	/** @param pColNameAlias name the entity knows it by, null for the column name; "id" marks the id column */
	public JcColumn addColumn(final String pColumnName, final String pColNameAlias, final boolean pReadOnly) {
		// Columns keep the order they were added in, and that order fixes the order of the names
		// and values built below.
		final JcColumn col = new JcColumn(this, pColumnName, pColNameAlias, pReadOnly);
		mColumns.add(col);
		return col;
	}

	LinkedList<JcColumn> getColumns() {
		// Returns the live list, not a copy.
		return mColumns;
	}

	/** Writable columns, id included: <code>id,name</code> */
	public String compileAllColumnNames() {
		final StringBuilder sb = new StringBuilder();
		for (final JcColumn col : mColumns) {
			// Read-only columns are left out of all three lists, so inserts and updates never
			// write them.
			if (col.isReadOnly()) continue;
			if (sb.length() > 0) sb.append(",");
			sb.append(col.mColumnName);
		}
		return sb.toString();
	}

	/** Literals in the order of compileAllColumnNames(); an unset id gives NULL, so AUTO_INCREMENT picks it */
	public String compileAllColumnValues(final JcEntity pEntity) {
		final StringBuilder sb = new StringBuilder();
		for (final JcColumn col : mColumns) {
			if (col.isReadOnly()) continue;
			if (sb.length() > 0) sb.append(",");
			// Uses the same filter and order as compileAllColumnNames(), so the n-th value belongs
			// to the n-th name.
			sb.append(col.returnSqlValue(pEntity.getValue(col)));
		}
		return sb.toString();
	}

	/** Writable columns but the id: <code>name='Anna',age=NULL</code> */
	public String compileAllColumnNamesAndValues(final JcEntity pEntity) {
		final StringBuilder sb = new StringBuilder();
		for (final JcColumn col : mColumns) {
			if (col.isReadOnly()) continue;
			// The id is left out of SET, so an update built from this never changes a row's id.
			if (col.mColNameAlias.equals("id")) continue;
			if (sb.length() > 0) sb.append(",");
			sb.append(col.mColumnName + "=" + col.returnSqlValue(pEntity.getValue(col)));
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return mTableName;
	}
}
