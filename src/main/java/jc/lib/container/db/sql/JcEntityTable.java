/*
 * Loads every row that matches a filter from a JcEntityModel into a list of JcEntity objects when
 * constructed, and offers lookups over that list. Static helpers read entities from a model and
 * save a single entity. An entity already in the table goes to _updateWhere, which assembles one
 * UPDATE per model table using a caller-given condition. A new entity goes to _insertInto, which
 * inserts into every table of the model through that table's own database.
 */
package jc.lib.container.db.sql;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

import javax.swing.event.TableModelListener;

import jc.lib.container.db.logic.JcColumn;
import jc.lib.container.db.logic.JcDataBase;
import jc.lib.container.db.logic.JcEntityModel;
import jc.lib.container.db.logic.JcTable;

public class JcEntityTable {
	// ===============================================================================/ Members /===============================================================================
	protected final LinkedList<TableModelListener> mListeners = new LinkedList<>();
	protected final LinkedList<JcEntity> mEntities;
	protected final JcEntityModel mEntityModel;

	// ===============================================================================/ Ctor/Dtor /===============================================================================
	protected JcEntityTable(JcEntityModel pEntityModel, String pFilter) throws SQLException {
		mEntityModel = pEntityModel;
		// Rows are read once, here; later changes in the database are not reflected in mEntities.
		mEntities = _getAllEntities(mEntityModel, pFilter);
	}

	// ===============================================================================/ Methods /===============================================================================
	public JcColumn getColumn(int pIndex) {
		// Indexes into the model's column list; LinkedList.get throws an IndexOutOfBoundsException
		// for an index outside it.
		return mEntityModel.getAllColumns().get(pIndex);
	}

	/**
	 * A linear scan that returns the first entity whose value in pColName equals pMatchValue.
	 * Entities without a value never match, and an unknown column name prints a message for each
	 * entity and then yields null.
	 */
	public JcEntity getEntity(String pColName, String pMatchValue) {
		for (final JcEntity e : mEntities) {
			final String key = e.getValue(pColName);
			if (key != null && key.equals(pMatchValue)) return e;
		}

		return null;
	}

	/**
	 * Returns the held list itself, so any change the caller makes alters this table's contents.
	 */
	public LinkedList<JcEntity> getAllEntities() {
		return mEntities;
	}

	// ===============================================================================/ Entity Methods /===============================================================================
	public static LinkedList<JcEntity> _getAllEntities(JcEntityModel pEntityModel, String pFilter) throws SQLException {
		final LinkedList<JcEntity> ret = new LinkedList<>();
		// pFilter reaches the model's sqlSelect unchanged. Each row becomes an entity marked as
		// present in the table, and the result set is closed after the last row.
		final ResultSet rs  = pEntityModel.sqlSelect(pFilter);
		while (rs.next()) {
			final JcEntity e = new JcEntity(pEntityModel, rs);
			ret.add(e);
		}
		rs.close();
		return ret;
	}

	public static void _saveEntity(JcEntityModel pModel, String pCondition, JcEntity pEntity) throws SQLException {
		// pCondition is used only for updates; inserts ignore it.
		if (pEntity.isInTable()) _updateWhere(pModel, pCondition, pEntity);
		else                 _insertInto (pModel,            pEntity);
	}

	private static void _insertInto(JcEntityModel pModel, JcEntity pEntity) throws SQLException {
		// insert in allen verbundenen tabellen
		for (final JcTable table : pModel.getAllTables()) {
			// Column names and values come from the same table object, so their order matches. The
			// statement is printed before it runs.
			final String names = table.compileAllColumnNames();
			final String values = table.compileAllColumnValues(pEntity);
			final String query = "INSERT INTO " + table.mTableName + " (" + names + ") VALUES (" + values + ");";
			System.out.println(query);
			final JcDataBase db = table.mDataBase;
			db.update(query);
		}
	}

	// only prints the update queries, does not execute them
	private static void _updateWhere(JcEntityModel pModel, String pCondition, JcEntity pEntity) {
		// The same pCondition is applied to every table, so it must name columns that are valid in
		// each of them.
		for (final JcTable table : pModel.getAllTables()) {
			final String pairs = table.compileAllColumnNamesAndValues (pEntity);
			final String query = "UPDATE "+table.mTableName+" SET "+pairs+" WHERE "+pCondition+";";
			System.out.println(query);
		}
	}

}
