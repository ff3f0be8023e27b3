package jc.lib.container.db.logic;

import java.sql.ResultSet;
import java.sql.SQLException;

/** Something whose rows can be selected. */
public interface IJcSqlable {

	/** @param pSqlWhere whole clause, e.g. <code>WHERE id=3</code>; null or empty for all rows */
	ResultSet sqlSelect(String pSqlWhere) throws SQLException;

	/** all rows */
	ResultSet sqlSelect() throws SQLException;
}
