/*
 * Holds one table row as a bag from JcColumn to string value, tied to a JcEntityModel that
 * supplies the columns, the statement templates and the database. An entity is filled either from
 * a ResultSet row or through setValue. mExistsInTable decides whether saveInDatabase issues an
 * insert or an update. Both take the model's first template and replace its placeholders with
 * lists compiled from the bag, skipping null values, read-only columns and, unless asked for, the
 * id. After an insert the entity is flagged as present, and when the database generated the id, it
 * is stored back.
 */
package jc.lib.container.db.sql;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.Map;

import jc.lib.container.db.logic.IJcSqlable;
import jc.lib.container.db.logic.JcColumn;
import jc.lib.container.db.logic.JcEntityModel;
import jc.lib.container.propbag.JcLockablePropBag;

public class JcEntity implements IJcSqlable {
	/**
	 * Selects how the copy constructor treats the original's values and table state.
	 */
	public enum EctorMode {
		/** Initializes the new instance as a new SQL entry. */
		DUPLICATE,
		/** Initializes the new instance as sub class of an existing entity, keeping its table state. */
		USE_FOR_SUBCLASS_CTOR
	}

	// ===============================================================================/ Members /===============================================================================
	private final JcEntityModel                      mEntityModel;
	/**
	 * Column-to-value pairs. With USE_FOR_SUBCLASS_CTOR the very same bag object is shared between
	 * the original and the new instance.
	 */
	private final JcLockablePropBag<JcColumn, String> mCol2ValMap;
	/**
	 * True once the row is known to exist in the table, either because it was read from a
	 * ResultSet or because it was inserted; it makes saveInDatabase choose update over insert.
	 */
	protected           boolean                            mExistsInTable;

	// ===============================================================================/ Ctor/Dtor /===============================================================================
	public JcEntity(JcEntityModel pEntityModel) {
		mEntityModel = pEntityModel;
		mCol2ValMap     = new JcLockablePropBag<>();
		mExistsInTable = false;
	}

	public JcEntity(JcEntityModel pEntityModel, ResultSet pRS) throws SQLException {
		this(pEntityModel);
		this.addProperties(pRS);
		mExistsInTable = true;
	}

	/** Ctor fuer sub-klassen */
	public JcEntity(JcEntityModel pEntityModel, JcEntity pOriginal, EctorMode pCtorMode) {
		mEntityModel = pEntityModel;
		// DUPLICATE gets its own bag, which is filled below. USE_FOR_SUBCLASS_CTOR reuses the
		// original's bag, so a setValue on either instance is seen by both.
		mCol2ValMap     = pCtorMode == EctorMode.DUPLICATE ? new JcLockablePropBag<>() : pOriginal.mCol2ValMap;

		switch (pCtorMode) {
			case DUPLICATE:{
				// Not in the table, so saving inserts a new row. The copied id is skipped by
				// sqlInsert unless pKeepId is true, which lets the database assign a fresh one.
				mExistsInTable = false;
				for (final Map.Entry<JcColumn, String> e : pOriginal.mCol2ValMap.entrySet()) mCol2ValMap.put(e.getKey(), e.getValue());
			}
			break;
			case USE_FOR_SUBCLASS_CTOR:{
				mExistsInTable = pOriginal.mExistsInTable ;
			}
			break;
		}

	}

	/** Ctor fuer sub-klassen */
	public JcEntity (JcEntity pOriginal, EctorMode pCtorMode) {
		this(pOriginal.mEntityModel, pOriginal, pCtorMode);
	}

	// ===============================================================================/ Methods /===============================================================================
	public void addProperties (final ResultSet pCurrentRs) throws SQLException {
		// JDBC column indices start at 1, hence c+1. Every result column must be known to the
		// model; otherwise an IllegalStateException stops the load after any earlier columns were
		// already stored.
		final int colCnt = pCurrentRs.getMetaData().getColumnCount();
		for (int c=0; c<colCnt; c++) {
			final String colName = pCurrentRs.getMetaData().getColumnName(c+1);
			final JcColumn col = mEntityModel.getColumn(colName);
			if (col==null) throw new IllegalStateException ("Property "+colName+" was not present yet!");
			// The value is read by column label, so if two result columns share a name, JDBC
			// returns the value of the first one.
			final String value = pCurrentRs.getString(colName);
			mCol2ValMap.put(col, value);
		}
	}

	public void setValue (JcColumn pCol, String pValue) {
		mCol2ValMap.put(pCol, pValue );
	}

	/**
	 * The name is resolved through the model without the null check that getValue(String)
	 * performs.
	 */
	public void setValue (String pColName, String pValue) {
		final JcColumn col = this.getColumn(pColName);
		this.setValue(col, pValue);
	}

	public String getValue (JcColumn pCol) {
		return mCol2ValMap.get(pCol);
	}
	public String getValue (String pColName) {
		final JcColumn col = getColumn(pColName);
		// An unknown column name prints a message and returns null, the same result as a known
		// column that has no value.
		if (col==null) {
			System.err.println("Col "+pColName+" is unknown!");
			return null;
		}
		return getValue(col);
	}
	public String setId (String pId) {
		final JcColumn col = mEntityModel.getColumn("id");
		return mCol2ValMap.put(col, pId);
	}
	public String getId () {
		final JcColumn col = mEntityModel.getColumn("id");
		return mCol2ValMap.get(col);
	}

	public JcColumn getColumn (String pColName) {
		return mEntityModel.getColumn(pColName);
	}
	public LinkedList<JcColumn> getAllColumns() {
		return mEntityModel.getAllColumns();
	}

	public boolean isInTable() { return mExistsInTable; }

	/**
	 * Joins all values with single spaces and drops the trailing one; for example, values 7 and
	 * Bob give 7 Bob. A null value appears as null, and an empty bag gives an empty string.
	 */
	public String getAllValuesString() {
		final StringBuilder sb = new StringBuilder();
		for (final String value : mCol2ValMap.values()) sb.append( value+" ");
		if (sb.length() == 0) return "";
		return sb.substring(0, sb.length()-1);
	}


	// ===============================================================================/ Object Interface /===============================================================================
	public int saveInDatabase(boolean pKeepId) throws SQLException {
		// The update count is returned negated so that callers can tell it apart from an insert's
		// new id.
		if (mExistsInTable) return -this.sqlUpdate();
		return this.sqlInsert (pKeepId);
	}

	public int saveInDatabase() throws SQLException { return saveInDatabase(false); }

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		for (final Map.Entry<JcColumn, String> e : mCol2ValMap.entrySet()) {
			final JcColumn col   = e.getKey();
			String         val = e.getValue();
			// Null values print as [null]. Each pair ends with a comma and a tab, and those last
			// two characters are cut off at the end.
			if (val==null) val="[null]";
			sb.append(col.mColumnName+"/"+col.mColNameAlias+"="+val+",\t");
		}
		if (sb.length() == 0) return "";
		return sb.substring(0, sb.length() -2);
	}

	// ===============================================================================/ IJcSqlable Interface /===============================================================================
	@Override
	public ResultSet sqlSelect(String pSqlWhere) throws SQLException {
		return mEntityModel.sqlSelect (pSqlWhere);
	}
	@Override
	public ResultSet sqlSelect () throws SQLException {
		// An empty filter selects every row of the model.
		return this.sqlSelect("");
	}


	private int sqlInsert(boolean pKeepId) throws SQLException {
		final String[] compiled = compileInsertionColumns(pKeepId);
		final String cols = compiled[0];
		final String vals = compiled[1];
		// The model's first insert template must contain ?*? for the column list and ?#? for the
		// values.
		String insertQuery = mEntityModel.mInserts.get(0);
		insertQuery = insertQuery.replace("?*?", cols);
		insertQuery = insertQuery.replace("?#?", vals);
		mEntityModel.mDb.update(insertQuery);
		// Flagged before the id is read, so the entity counts as stored even if fetching the id
		// fails.
		mExistsInTable = true;

		// With pKeepId, the id already in the bag was inserted and is returned. Integer.parseInt
		// throws a NumberFormatException if that id is null or not numeric.
		if (pKeepId) return Integer.parseInt(this.getId());
		// LAST_INSERT_ID() gives the auto-increment value generated last on this connection; it is
		// stored in the bag as a string and returned as an int.
		final ResultSet x = mEntityModel.mDb.query("SELECT LAST_INSERT_ID()");
		x.next();
		this.setId(x.getString(1));
		final int id = x.getInt(1);
		x.close();
		return id;
	}

	private int sqlUpdate() throws SQLException {
		// The id is left out of the SET list and used only in the WHERE clause.
		final String compiled = compileUpdateColumns(false);
		String updateQuery = mEntityModel.mUpdates.get(0);
		final String where = "WHERE id="+this.getId();
		updateQuery = updateQuery.replace("?=?", compiled);
		updateQuery = updateQuery.replace("?where?", where);
		return mEntityModel.mDb.update(updateQuery);
	}

	public void sqlDelete() throws SQLException {
		final JcColumn col = mEntityModel.getIdColumn();
		// The table name and the full column name come from the model's id column, not from a
		// stored template.
		final String update = "DELETE FROM "+col.mTable.mTableName+" WHERE "+col.mColNameFull+"="+this.getId()+";";
		mEntityModel.mDb.update(update);
	}

	// ===============================================================================/ Query Creation /===============================================================================
	/** @return String[2] = {spalten, werte}*/
	private String[] compileInsertionColumns(boolean pWithId) {
		final StringBuilder cols = new StringBuilder();
		final StringBuilder vals = new StringBuilder();
		boolean empty=true;
		// Columns and values are appended in the same pass, so the n-th value always belongs to
		// the n-th column. For example, two usable entries give c1,c2 and v1,v2.
		for (final Map.Entry<JcColumn, String> es : mCol2ValMap.entrySet()) {
			final JcColumn col = es.getKey();
			String val = es.getValue();
			if (col==null) continue;
			if (val==null) continue;
			if (col.isReadOnly()) continue;
			// The id column is recognised by its alias id. Each remaining value is passed through
			// the column's returnSqlValue before it is appended.
			if (!pWithId&&col.mColNameAlias.equals("id")) continue;
			val=col.returnSqlValue(val);
			cols.append(col.mColNameFull+",");
			vals.append(val+",");
			empty=false;
		}
		// The trailing comma is cut only when something was appended. An empty result therefore
		// stays empty, instead of failing on setLength(-1).
		if (!empty) {
			cols.setLength(cols.length()-1);
			vals.setLength(vals.length()-1);
		}
		return new String[]{cols.toString(), vals.toString()};
	}
	@SuppressWarnings("unused")
	private String compileDEBUGColumns(boolean pWithId) {
		final StringBuilder cols = new StringBuilder();
		boolean empty=true;
		for (final Map.Entry<JcColumn, String> es : mCol2ValMap.entrySet()) {
			final JcColumn col = es.getKey();
			String val = es.getValue();
			if (col==null) continue;
			if (val==null) continue;
			if (col.isReadOnly()) continue;
			if (!pWithId&&col.mColNameAlias.equals("id")) continue;
			val=col.returnSqlValue(val);
			cols.append(col.mColNameFull+": "+val+"\n");
			empty=false;
		}
		if (!empty) {
			cols.setLength(cols.length()-1);
		}
		return cols.toString();
	}

	/**
	 * Builds comma-joined col=value pairs for the ?=? placeholder, with the same skip rules as for
	 * inserts; for example, columns a and b give a=x,b=y.
	 */
	private String compileUpdateColumns(boolean pWithId) {
		final StringBuilder vals = new StringBuilder();
		boolean empty=true;
		for (final Map.Entry<JcColumn, String> es : mCol2ValMap.entrySet()) {
			final JcColumn col = es.getKey();
			String val = es.getValue();
			if (col==null) continue;
			if (val==null) continue;
			if (col.isReadOnly()) continue;
			if (!pWithId&&col.mColNameAlias.equals("id")) continue;
			val=col.returnSqlValue(val);
			vals.append(col.mColNameFull+"="+val+",");
			empty=false;
		}
		if (!empty) {
			vals.setLength(vals.length()-1);
		}
		return vals.toString();
	}

}
