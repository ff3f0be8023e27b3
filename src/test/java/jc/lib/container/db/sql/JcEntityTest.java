/*
 * Tests `JcEntity` and `JcEntityTable` over a hand-built `JcEntityModel` against a real MariaDB.
 * The table is created by plain SQL for each test and described column by column in `JcTable`. The
 * entity's save, update, duplicate, kept-id and delete paths are then checked by reading rows back
 * by name.
 */
package jc.lib.container.db.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jc.lib.container.db.logic.JcDataBase;
import jc.lib.container.db.logic.JcEntityModel;
import jc.lib.container.db.logic.JcTable;

/** JcEntity and JcEntityTable over a JcEntityModel against the MariaDB named by -Djc.db.url, -Djc.db.user, -Djc.db.password (skipped without). */
class JcEntityTest {

	private static final String TABLE = "jc_l12_persons";

	private JcDataBase mDb;
	private JcEntityModel mModel;

	@BeforeEach
	void connect() throws SQLException {
		final String url = System.getProperty("jc.db.url");
		assumeTrue(url != null, "no MariaDB given: -Djc.db.url, -Djc.db.user, -Djc.db.password");
		mDb = new JcDataBase(url, System.getProperty("jc.db.user"), System.getProperty("jc.db.password"));
		mDb.update("DROP TABLE IF EXISTS " + TABLE);
		// The table is created here, not by the model, and then described to the model.
		mDb.update("CREATE TABLE " + TABLE + " (id INT NOT NULL PRIMARY KEY AUTO_INCREMENT, name VARCHAR(50))");
		final JcTable table = new JcTable(mDb, TABLE);
		table.addColumn("id", "id", false);
		table.addColumn("name", null, false);
		mModel = new JcEntityModel(table);
	}

	private JcEntity read(final String pName) throws SQLException {
		return new JcEntityTable(mModel, null).getEntity("name", pName);
	}

	@Test
	void insertReadUpdateDuplicateDelete() throws SQLException {
		final JcEntity anna = new JcEntity(mModel);
		anna.setValue("name", "Anna");
		// An insert returns the new id and marks the entity as being in the table. `getId` gives
		// the id back as a string.
		final int id = anna.saveInDatabase();
		assertTrue(id > 0 && anna.isInTable());
		assertEquals(String.valueOf(id), anna.getId());
		assertEquals(String.valueOf(id), read("Anna").getId());

		anna.setValue("name", "Anne");
		// A save of an entity that is already in the table is an update and returns -1. The old
		// name is then gone.
		assertEquals(-1, anna.saveInDatabase());
		assertNull(read("Anna"));
		assertEquals(String.valueOf(id), read("Anne").getId());

		// A DUPLICATE copy is separate from its source: renaming it leaves anna's name as it was,
		// and its save inserts a new row with another id.
		final JcEntity copy = new JcEntity(anna, JcEntity.EctorMode.DUPLICATE);
		copy.setValue("name", "Copy");
		assertEquals("Anne", anna.getValue("name"));
		final int copyId = copy.saveInDatabase();
		assertTrue(copyId != id);
		assertEquals(String.valueOf(copyId), read("Copy").getId());
		assertEquals(String.valueOf(id), read("Anne").getId());

		anna.sqlDelete();
		assertNull(read("Anne"));
		// After anna is deleted, only the copy's row is left.
		assertEquals(1, new JcEntityTable(mModel, null).getAllEntities().size());
	}

	@Test
	void keptIdIsInsertedOnceThenUpdated() throws SQLException {
		final JcEntity kept = new JcEntity(mModel);
		kept.setId("100");
		kept.setValue("name", "Kept");
		// With a preset id and true passed, the first save inserts under id 100 and returns it.
		// The second save updates that row (-1), so there is still exactly one row with id 100.
		assertEquals(100, kept.saveInDatabase(true));
		kept.setValue("name", "Kept again");
		assertEquals(-1, kept.saveInDatabase(true));
		assertEquals("100", read("Kept again").getId());
		assertEquals(1, new JcEntityTable(mModel, "WHERE id=100").getAllEntities().size());
	}

	@Test
	void columnUnknownToTheModelIsRefused() throws SQLException {
		// Adds a column the model does not know. Looking a row up by name still works, but
		// building an entity from a full SELECT * row throws.
		mDb.update("ALTER TABLE " + TABLE + " ADD age INT");
		mDb.update("INSERT INTO " + TABLE + " (name, age) VALUES ('Anna', 30)");
		assertEquals("Anna", read("Anna").getValue("name"));
		final ResultSet rs = mDb.query("SELECT * FROM " + TABLE);
		rs.next();
		final IllegalStateException e = assertThrows(IllegalStateException.class, () -> new JcEntity(mModel, rs));
		assertEquals("Property age was not present yet!", e.getMessage());
	}

	@Test
	void closingTheResultSetClosesItsStatement() throws SQLException {
		final ResultSet rs = mDb.query("SELECT 1");
		final Statement st = rs.getStatement();
		rs.close();
		// Closing the result set must also close the statement that produced it.
		assertTrue(st.isClosed());
	}
}
