package jc.lib.container.db.logic;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** One JDBC connection for the life of the object (LAST_INSERT_ID() is per connection). */
public class JcDataBase {

	protected final Connection mConnection;

	/** @param pUrl JDBC URL naming the database, e.g. <code>jdbc:mysql://host:3306/db</code> */
	public JcDataBase(final String pUrl, final String pUser, final String pPassword) throws SQLException {
		mConnection = DriverManager.getConnection(pUrl, pUser, pPassword);
	}

	/** @return the number of rows changed */
	public int update(final String pSql) throws SQLException {
		try (final Statement st = mConnection.createStatement()) {
			return st.executeUpdate(pSql);
		}
	}

	/** The statement stays open so the result set can be read; closing the result set closes it. */
	public ResultSet query(final String pSql) throws SQLException {
		final Statement st = mConnection.createStatement();
		// Once the result set is closed, the statement closes itself, so callers only need to
		// close the result set.
		st.closeOnCompletion();
		try {
			return st.executeQuery(pSql);
		} catch (final SQLException e) {
			// If the query fails there is no result set to close the statement, so it is closed
			// here before rethrowing.
			st.close();
			throw e;
		}
	}
}
