/*
 * Maps one database table to a list of column properties and builds DELETE, INSERT, SELECT and
 * UPDATE statements from string templates. Each template holds placeholder tokens such as
 * ?tablename? or ?where?. The sql* methods fetch a template from an overridable getter, replace
 * its tokens with the table name, tag lists or entity values, and hand the result to the
 * JcDbDataBase. The constructor first adds an auto-increment id property, then lets the subclass
 * add its own through loadProperties, and then optionally creates the table and any missing
 * columns. A subclass can reshape a statement by overriding a query getter as long as it keeps the
 * tokens.
 */
package jc.lib.container.db.simplest;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

public abstract class JcDbTableModel {
	/**
	 * Placeholder tokens are replaced with String.replace, which swaps every occurrence, so a
	 * template may use each token more than once.
	 */
	protected static final String TABLENAME  = "?tablename?";
	protected static final String WHERE      = "?where?";
	protected static final String TAGS       = "?tags?";
	protected static final String VALUES     = "?values?";
	protected static final String TAG_VALUES = "?tagValues?";

	/**
	 * Column definitions in declaration order, with id always first; this order also fixes the
	 * output of compileTags and the indices used by getPropertyName.
	 */
	private final LinkedList<JcDbProperty> mProperties = new LinkedList<>();
	private final JcDbDataBase mDataBase;
	protected final String mTableName;

	private String mTags; // erzeugt am ersten aufruf von compileTags()

	/**
	 * The properties must be complete before the checks run, since checkColumns adds exactly the
	 * columns listed. loadProperties runs inside this constructor, so field initializers of the
	 * subclass have not run yet at that point.
	 */
	public JcDbTableModel (JcDbDataBase pDataBase, String pTableName, boolean pCheckTables) throws SQLException {
		mDataBase = pDataBase;
		mTableName = pTableName;
		mProperties.add(new JcDbProperty("id", "INT NOT NULL PRIMARY KEY AUTO_INCREMENT"));
		loadProperties(mProperties);

		// checkCreate must run first, because getPresentColumns issues DESCRIBE, and DESCRIBE
		// fails on a table that does not exist.
		if (pCheckTables) {
			checkCreate();
			checkColumns();
		} else System.out.println("Skipping table <" + mTableName + ">");
	}

	public JcDbTableModel (JcDbDataBase pDataBase, String pTableName) throws SQLException {
		this(pDataBase, pTableName, true);
	}


	/**
	 * Returns a negative affected-row count for an existing row and the new positive id for a new
	 * one. For example, an update touching one row gives -1, while an insert that creates id 42
	 * gives 42.
	 */
	public int saveInDatabase(JcDbEntity pEntity) throws SQLException {
		if (pEntity.isPresentInTable()) return -sqlUpdate(pEntity);
		                                return sqlInsert(pEntity);
	}

	public JcDbDataBase getDataBase() {
		return mDataBase;
	}

	public String getTableName() {
		return mTableName;
	}

	/**
	 * Builds a new list that holds the same JcDbProperty instances. Callers can reorder or trim it
	 * without touching the model, but any change made to a property object itself is shared.
	 */
	public LinkedList<JcDbProperty> getDeepCopyOfProperties() {
		final LinkedList<JcDbProperty> ret = new LinkedList<>();
		for (final JcDbProperty p : mProperties) ret.add(p);
		return ret;
	}

	// =========================/ Database Methods /=============================
	public void sqlDelete(JcDbEntity pEntity) throws SQLException {
		String query = getSqlDeleteQuery();
		query = query.replace(TABLENAME, mTableName);
		// Rows are identified solely by the id column.
		query = query.replace(WHERE, "WHERE id='" + pEntity.getId() + "'");
		final boolean res = mDataBase.sqlExecute(query);
		System.out.println("* DELETE: " + res);
	}

	/** Returns created id! */
	public int sqlInsert(JcDbEntity pEntity) throws SQLException {
		String query = getSqlInsertQuery();
		query = query.replace(TABLENAME, mTableName);
		query = query.replace(TAGS, pEntity.compileTags());
		query = query.replace(VALUES, pEntity.compileValues());
		final boolean res = mDataBase.sqlExecute(query);
		System.out.println("* INERST: " + res);

		// LAST_INSERT_ID() reports the auto-increment value generated last on the current
		// connection, so no other insert may go through that connection between the two calls.
		final ResultSet x = mDataBase.sqlQuery("SELECT LAST_INSERT_ID()");
		// The result has a single row, so next() moves onto it before getInt(1) reads the first
		// column.
		x.next();
		pEntity.setPresentInTable(true);
		final int id = x.getInt(1);
		x.close();
		pEntity.setId(id);

		return id;
	}

	public ResultSet sqlSelect(String pSqlWhere) throws SQLException {
		// A null filter becomes an empty string, so the ?where? token disappears instead of
		// turning into the text null. Callers pass the whole clause, including the WHERE keyword,
		// as sqlDelete does.
		final String where = pSqlWhere != null ? pSqlWhere : "";
		String query = getSqlSelectQuery();
		query = query.replace(TAGS, compileTags());
		query = query.replace(TABLENAME, mTableName);
		query = query.replace(WHERE, where);
		try {
			return mDataBase.sqlQuery(query);
		} catch (final SQLException e) {
			// Rethrown with the final query appended to the message; the new exception does not
			// carry the original's error code or cause.
			throw new SQLException (e.getLocalizedMessage() + "\nQuery was: " + query);
		}
	}

	public int sqlUpdate(JcDbEntity pEntity) throws SQLException {
		String query = getSqlUpdateQuery();
		query = query.replace(TABLENAME, mTableName);
		query = query.replace(TAG_VALUES, pEntity.compileTagValues());
		query = query.replace(WHERE, "WHERE id='" + pEntity.getId() + "'");
		// The affected-row count reported by the database, which saveInDatabase negates.
		final int res = mDataBase.sqlUpdate(query);
		System.out.println("* UPDATE: " + res);
		return res;
	}

	/** gibt die anzahl der spalten zurueck, die eine instanz dieser rowmodel-klasse besitzt */
	public int getPropertiesCount() { return mProperties.size(); }

	/** gibt die ueberschrift fuer eine bestimmte spalte zurueck */
	public String getPropertyName(int pColumnIndex) {
		return mProperties.get(pColumnIndex).getDisplayTitle();
	}

	/** Rueckgabe: tag1,tag2,tag3,... */
	String compileTags() {
		if (mTags != null) return mTags;
		final StringBuilder sb = new StringBuilder();
		for(final JcDbProperty p : mProperties) sb.append(p.getTag() + ",");
		if(sb.length()>0) sb.setLength(sb.length()-1);
		mTags = sb.toString();
		return mTags;
	}

	// ===============================================================================/ Protected Helpers /===============================================================================
	protected LinkedList<JcDbEntity> getAllEntities(JcDbTableModel pTable, String pFilter) throws SQLException {
		final LinkedList<JcDbEntity> ret = new LinkedList<>();
		final ResultSet rs  = sqlSelect(pFilter);
		while (rs.next()) {
			final JcDbEntity e = new JcDbEntity(pTable, rs);
			ret.add(e);
		}
		rs.close();
		return ret;
	}

	/**
	 * Meant to be called from loadProperties, before the tag cache and the column checks use the
	 * list.
	 */
	protected void addProp (String pTag, String pSqlType) {
		mProperties.add(new JcDbProperty(pTag, pSqlType));
	}
	// ===============================================================================/ Query Getters /===============================================================================
	protected String getSqlDeleteQuery() {
		return "DELETE FROM " + TABLENAME + " " + WHERE + ";";
	}
	protected String getSqlInsertQuery() {
		// The VALUES token sits inside single quotes, so the compiled values string fills the
		// space between them.
		return "INSERT INTO " + TABLENAME + " (" + TAGS + ") VALUES('" + VALUES + "');";
	}
	protected String getSqlSelectQuery() {
		return "SELECT " + TAGS + " FROM " + TABLENAME + " " + WHERE + ";";
	}
	protected String getSqlUpdateQuery() {
		return "UPDATE " + TABLENAME +  " SET " + TAG_VALUES + " " + WHERE + ";";
	}
	// ===============================================================================/ Abstract /===============================================================================
	protected abstract void loadProperties(LinkedList<JcDbProperty> pProperties);

	// ===============================================================================/ Checks /===============================================================================
	private void checkCreate() throws SQLException {
		final String tableName = mTableName;
		System.out.println("\nChecking table <" + mTableName + "> in <" + mDataBase.getDbName() + ">");
		final String describeQuery = "DESCRIBE " + tableName + ";";
		try {
			mDataBase.sqlQuery(describeQuery).close();
			System.out.println("\tTable <" + tableName + "> OK");
		} catch (final SQLException e) {
			System.out.println("\tSQL Error code: " + e.getErrorCode());
			// A failing DESCRIBE counts as a missing table only when the message ends with
			// .<table>' doesn't exist; any other error is rethrown.
			if (e.getLocalizedMessage().endsWith("." + tableName + "' doesn't exist")) {
				// Table doesn't exists -> create...
				System.out.println("\tCreating table <" + tableName + ">... ");
				// The table is created with only the id column. checkColumns then adds the rest
				// and finds id already present, so id is not added twice.
				final String query = "CREATE TABLE " + tableName + "(id INT PRIMARY KEY NOT NULL AUTO_INCREMENT)";
				mDataBase.sqlExecute(query);
				System.out.println("\tTable <" + tableName + "> created.");

				// A second DESCRIBE confirms that the new table exists; if it fails, the exception
				// propagates.
				mDataBase.sqlQuery(describeQuery).close();
				System.out.println("\tTable <" + tableName + "> OK");
			} else throw e;
		}

	}

	private void checkColumns() throws SQLException {
		System.out.println("Checking table columns in <" + mTableName + ">");
		try {
			final LinkedList<String> present = getPresentColumns();
			final LinkedList<JcDbProperty> needed = mProperties;
			for (final JcDbProperty neededColumn : needed) {
				System.out.print( "\tChecking column <" + neededColumn.getTag() + ">... ");
				boolean contains = false;
				// Column names from DESCRIBE are compared with the tags case-sensitively.
				for(final String col : present) if (col.equals(neededColumn.getTag())) {
					contains = true;
					break;
				}
				if (contains)	System.out.println ("OK");
				else {
					System.out.println ("not found!");
					System.out.println("\tCreating " + neededColumn.getTag() + " as " + neededColumn.getSqlType() +"... ");
					// Missing columns are appended one ALTER TABLE at a time, in property order.
					final String query2 = "ALTER TABLE " + mTableName + " ADD " + neededColumn.getTag() + " " + neededColumn.getSqlType() + ";";
					try {
						mDataBase.sqlUpdate(query2);
					} catch (final SQLException e)  {
						// An error whose text starts with the MySQL driver's duplicate-column
						// message is ignored, and the column is treated as present; every other
						// error propagates to the outer catch.
						if (!e.toString().startsWith("com.mysql.jdbc.exceptions.jdbc4.MySQLSyntaxErrorException: Duplicate column name '")) throw e;
					}
					System.out.println("\tColumn <" + neededColumn.getTag() + "> OK" );
				}
			}
		}
		catch (final SQLException e) { e.printStackTrace(); throw e; }
	}

	/**
	 * The first column of each DESCRIBE row holds a column name, so collecting it yields the
	 * table's present columns.
	 */
	private LinkedList<String> getPresentColumns() throws SQLException {
		final LinkedList<String> ret = new LinkedList<>();
		final String query = "DESCRIBE " + mTableName + ";";
		final ResultSet res = mDataBase.sqlQuery(query);
		while (res.next()) {
			final String col = res.getString(1);
			ret.add(col);
		}
		res.close();
		return ret;
	}
}
