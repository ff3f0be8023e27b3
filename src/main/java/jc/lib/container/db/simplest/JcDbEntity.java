package jc.lib.container.db.simplest;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

/** One row of a JcDbTableModel: a String value per property, "id" included. */
public class JcDbEntity {

	private static final String ID = "id";

	private final LinkedHashMap<String, String> mValues = new LinkedHashMap<>();
	private boolean mPresentInTable;

	/** New row, not in the table yet; all values null. */
	public JcDbEntity(final JcDbTableModel pTable) {
		// Keys come from the table's properties, in their order, and never change afterwards,
		// which is why checkTag rejects any other tag.
		for (final JcDbProperty p : pTable.getDeepCopyOfProperties()) mValues.put(p.getTag(), null);
		mPresentInTable = false;
	}

	/** Row read from the current position of pRS. */
	public JcDbEntity(final JcDbTableModel pTable, final ResultSet pRS) throws SQLException {
		this(pTable);
		// Every tag must be a column label in the result set. getString gives null for SQL NULL,
		// so such values count as unset.
		for (final String tag : mValues.keySet()) mValues.put(tag, pRS.getString(tag));
		mPresentInTable = true;
	}

	public String getValue(final String pTag) {
		checkTag(pTag);
		return mValues.get(pTag);
	}

	public void setValue(final String pTag, final String pValue) {
		checkTag(pTag);
		mValues.put(pTag, pValue);
	}

	public boolean isPresentInTable() {
		return mPresentInTable;
	}

	public void setPresentInTable(final boolean pPresentInTable) {
		mPresentInTable = pPresentInTable;
	}

	/** @return the id, 0 while it has none */
	public int getId() {
		final String id = mValues.get(ID);
		// A stored id that is not a number makes parseInt throw NumberFormatException.
		return id == null ? 0 : Integer.parseInt(id);
	}

	public void setId(final int pId) {
		mValues.put(ID, String.valueOf(pId));
	}

	/** Tags of the set values, id left out: <code>name,age</code> */
	public String compileTags() {
		final StringBuilder sb = new StringBuilder();
		for (final Map.Entry<String, String> e : mValues.entrySet()) {
			if (isSkipped(e)) continue;
			if (sb.length() > 0) sb.append(",");
			sb.append(e.getKey());
		}
		return sb.toString();
	}

	/** Set values in the order of compileTags(), without the outer quotes: <code>Anna','30</code> */
	public String compileValues() {
		final StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (final Map.Entry<String, String> e : mValues.entrySet()) {
			if (isSkipped(e)) continue;
			// The separator is quote-comma-quote, so the caller wraps the whole result in one pair
			// of quotes. Anna and 30 give Anna','30, which becomes 'Anna','30'. With no set
			// values, both this and compileTags() are empty.
			if (!first) sb.append("','");
			sb.append(escape(e.getValue()));
			first = false;
		}
		return sb.toString();
	}

	/** All values but the id, null as NULL: <code>name='Anna',age='30'</code> */
	public String compileTagValues() {
		final StringBuilder sb = new StringBuilder();
		for (final Map.Entry<String, String> e : mValues.entrySet()) {
			if (e.getKey().equals(ID)) continue;
			if (sb.length() > 0) sb.append(",");
			sb.append(e.getKey() + "=");
			// Unlike compileValues(), null values are written as NULL rather than skipped, so an
			// update clears them.
			if (e.getValue() == null) sb.append("NULL");
			else sb.append("'" + escape(e.getValue()) + "'");
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return mValues.toString();
	}

	// ===============================================================================/ Helpers /===============================================================================
	private void checkTag(final String pTag) {
		// Unknown tags throw rather than add a key that the table has no column for.
		if (!mValues.containsKey(pTag)) throw new IllegalArgumentException("Unknown tag <" + pTag + ">");
	}

	/** id and unset values are not inserted */
	private static boolean isSkipped(final Map.Entry<String, String> pEntry) {
		// Columns left out of an INSERT get their table default.
		return pEntry.getKey().equals(ID) || pEntry.getValue() == null;
	}

	/** MySQL string literal body: backslash and quote doubled */
	private static String escape(final String pValue) {
		return pValue.replace("\\", "\\\\").replace("'", "''");
	}
}
