package jc.lib.container.db.simplest;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import jc.lib.container.db.logic.JcDataBase;

/** One JDBC connection for the life of the object (LAST_INSERT_ID() is per connection), working in one database. */
public class JcDbDataBase extends JcDataBase {

	private final String mDbName;

	/**
	 * @param pUrl JDBC URL of the server, e.g. <code>jdbc:mysql://host:3306/</code>
	 * @param pDbName database to work in (must exist)
	 */
	public JcDbDataBase(final String pUrl, final String pDbName, final String pUser, final String pPassword) throws SQLException {
		super(pUrl, pUser, pPassword);
		mDbName = pDbName;
		try {
			// The catalog picks the database on a server-level URL, so statements can name tables
			// without a database prefix.
			mConnection.setCatalog(pDbName);
		} catch (final SQLException e) {
			// Super has already opened the connection, and a failed constructor leaves nobody to
			// close it, so it is closed here before rethrowing.
			mConnection.close();
			throw e;
		}
	}

	public String getDbName() {
		return mDbName;
	}

	/** @return true if the statement gave a result set (see Statement.execute) */
	public boolean sqlExecute(final String pSql) throws SQLException {
		try (final Statement st = mConnection.createStatement()) {
			// The statement is closed on return, so any result set that execute produced cannot be
			// read afterwards.
			return st.execute(pSql);
		}
	}

	/** The statement stays open so the result set can be read. */
	public ResultSet sqlQuery(final String pSql) throws SQLException {
		return query(pSql);
	}

	/** @return the number of rows changed */
	public int sqlUpdate(final String pSql) throws SQLException {
		return update(pSql);
	}
}
