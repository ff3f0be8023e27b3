package jc.lib.container.db.simplest;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** One JDBC connection for the life of the object (LAST_INSERT_ID() is per connection). */
public class JcDbDataBase {

	private final Connection mConnection;
	private final String mDbName;

	/**
	 * @param pUrl JDBC URL of the server, e.g. <code>jdbc:mysql://host:3306/</code>
	 * @param pDbName database to work in (must exist)
	 */
	public JcDbDataBase(final String pUrl, final String pDbName, final String pUser, final String pPassword) throws SQLException {
		mDbName = pDbName;
		mConnection = DriverManager.getConnection(pUrl, pUser, pPassword);
		try {
			mConnection.setCatalog(pDbName);
		} catch (final SQLException e) {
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
			return st.execute(pSql);
		}
	}

	/** The statement stays open so the result set can be read. */
	public ResultSet sqlQuery(final String pSql) throws SQLException {
		final Statement st = mConnection.createStatement();
		return st.executeQuery(pSql);
	}

	/** @return the number of rows changed */
	public int sqlUpdate(final String pSql) throws SQLException {
		try (final Statement st = mConnection.createStatement()) {
			return st.executeUpdate(pSql);
		}
	}
}
