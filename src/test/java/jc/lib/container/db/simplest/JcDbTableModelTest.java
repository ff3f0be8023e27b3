/*
 * Runs a caller-written `JcDbTableModel` subclass against a real MariaDB. The tests cover table
 * creation, inserts, updates, listing, deletes, adding a missing column and the text of a failed
 * query. Each test starts from a dropped table, so the model's constructor has to create it.
 */
package jc.lib.container.db.simplest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A caller's JcDbTableModel against the MariaDB named by -Djc.db.url, -Djc.db.user, -Djc.db.password (skipped without). */
class JcDbTableModelTest {

	/**
	 * The table is dropped before every test, so it must not hold data that is needed.
	 */
	private static final String TABLE = "jc_l11_persons";

	/** The caller's table model, as a user of the library writes it. */
	static class Persons extends JcDbTableModel {
		Persons(final JcDbDataBase pDb) throws SQLException {
			super(pDb, TABLE);
		}
		/**
		 * Declares only "name". The "id" column that `columns()` reports comes from the model
		 * itself.
		 */
		@Override protected void loadProperties(final LinkedList<JcDbProperty> pProperties) {
			addProp("name", "VARCHAR(50)");
		}
		LinkedList<JcDbEntity> all(final String pFilter) throws SQLException {
			return getAllEntities(this, pFilter);
		}
	}

	/** A later version of the caller's model with one more column. */
	static class PersonsWithAge extends Persons {
		PersonsWithAge(final JcDbDataBase pDb) throws SQLException {
			super(pDb);
		}
		@Override protected void loadProperties(final LinkedList<JcDbProperty> pProperties) {
			super.loadProperties(pProperties);
			addProp("age", "INT");
		}
	}

	private JcDbDataBase mDb;

	@BeforeEach
	void connect() throws SQLException {
		final String url = System.getProperty("jc.db.url");
		assumeTrue(url != null, "no MariaDB given: -Djc.db.url, -Djc.db.user, -Djc.db.password");
		mDb = new JcDbDataBase(url, url.replaceAll("^.*/([^/?]+).*$", "$1"), System.getProperty("jc.db.user"), System.getProperty("jc.db.password"));
		mDb.sqlExecute("DROP TABLE IF EXISTS " + TABLE);
	}

	/**
	 * DESCRIBE returns one row per column with the name in the first field. The names are joined
	 * with single spaces, for example "id name".
	 */
	private String columns() throws SQLException {
		final ResultSet rs = mDb.sqlQuery("DESCRIBE " + TABLE);
		final StringBuilder sb = new StringBuilder();
		while (rs.next()) sb.append(rs.getString(1) + " ");
		return sb.toString().trim();
	}

	private static JcDbEntity person(final Persons pTable, final String pName) {
		final JcDbEntity e = new JcDbEntity(pTable);
		e.setValue("name", pName);
		return e;
	}

	@Test
	void createsTableThenInsertsListsUpdatesDeletes() throws SQLException {
		final Persons persons = new Persons(mDb);
		assertEquals("id name", columns());
		// Building the model a second time on the existing table must leave the columns as they
		// are.
		new Persons(mDb);
		assertEquals("id name", columns());

		final JcDbEntity anna = person(persons, "Anna");
		// A first save inserts the row, returns the new id and also stores that id in the entity.
		final int id = persons.saveInDatabase(anna);
		assertTrue(id > 0);
		assertEquals(id, anna.getId());
		final int id2 = persons.saveInDatabase(person(persons, "O'Brien"));
		assertEquals(id + 1, id2);

		LinkedList<JcDbEntity> rows = persons.all("ORDER BY id");
		assertEquals(2, rows.size());
		assertEquals("Anna", rows.get(0).getValue("name"));
		// Values come back as strings, including the id.
		assertEquals(String.valueOf(id2), rows.get(1).getValue("id"));
		assertEquals("O'Brien", rows.get(1).getValue("name"));

		anna.setValue("name", "Anne");
		// Saving an entity that already has an id updates its row and returns -1 instead of an id.
		assertEquals(-1, persons.saveInDatabase(anna));
		rows = persons.all("ORDER BY id");
		assertEquals("Anne", rows.get(0).getValue("name"));
		assertEquals("O'Brien", rows.get(1).getValue("name"));

		persons.sqlDelete(rows.get(0));
		rows = persons.all(null);
		assertEquals(1, rows.size());
		assertEquals(id2, rows.get(0).getId());
	}

	@Test
	void missingColumnIsAddedByAlter() throws SQLException {
		final Persons persons = new Persons(mDb);
		persons.saveInDatabase(person(persons, "Anna"));

		final PersonsWithAge withAge = new PersonsWithAge(mDb);
		assertEquals("id name age", columns());
		final JcDbEntity bob = person(withAge, "Bob");
		bob.setValue("age", "42");
		withAge.saveInDatabase(bob);
		final LinkedList<JcDbEntity> rows = withAge.all("ORDER BY id");
		// The row saved before the column existed has no age, so it reads as null.
		assertNull(rows.get(0).getValue("age"));
		assertEquals("42", rows.get(1).getValue("age"));
	}

	@Test
	void badFilterNamesTheQuery() throws SQLException {
		final Persons persons = new Persons(mDb);
		final SQLException e = assertThrows(SQLException.class, () -> persons.all("WHERE nosuch=1"));
		// The exception message must contain the full SELECT that was sent, ending with the filter
		// and ";".
		assertTrue(e.getMessage().contains("Query was: SELECT id,name FROM " + TABLE + " WHERE nosuch=1;"), e.getMessage());
	}
}
