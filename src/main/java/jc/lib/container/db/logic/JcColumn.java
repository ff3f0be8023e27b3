package jc.lib.container.db.logic;

/** One column of a JcTable. The alias "id" marks the id column. */
public class JcColumn {

	public final JcTable mTable;
	public final String  mColumnName;
	public final String  mColNameAlias;
	/** table.column */
	public final String  mColNameFull;
	private final boolean mReadOnly;

	/** Made by JcTable.addColumn(). */
	JcColumn(final JcTable pTable, final String pColumnName, final String pColNameAlias, final boolean pReadOnly) {
		mTable = pTable;
		mColumnName = pColumnName;
		// Without an alias the column name doubles as alias, so alias lookups and the "id" test
		// always have a value to compare.
		mColNameAlias = pColNameAlias != null ? pColNameAlias : pColumnName;
		mColNameFull = pTable.mTableName + "." + pColumnName;
		mReadOnly = pReadOnly;
	}

	/** read-only columns are read but never written */
	public boolean isReadOnly() {
		return mReadOnly;
	}

	/** @return a whole MySQL literal: <code>'x'</code> (quote and backslash doubled), or <code>NULL</code> */
	public String returnSqlValue(final String pValue) {
		if (pValue == null) return "NULL";
		// For example, O'Brien becomes 'O''Brien' and a\b becomes 'a\\b'.
		return "'" + pValue.replace("\\", "\\\\").replace("'", "''") + "'";
	}

	@Override
	public String toString() {
		return mColNameFull;
	}
}
