package jc.lib.container.db.simplest;

/** One column of a JcDbTableModel: its tag (column name) and its SQL type. */
public class JcDbProperty {

	private final String mTag;
	private final String mSqlType;

	public JcDbProperty(final String pTag, final String pSqlType) {
		mTag = pTag;
		mSqlType = pSqlType;
	}

	public String getTag() {
		return mTag;
	}

	/** column definition as used in ALTER TABLE ... ADD, e.g. <code>VARCHAR(100)</code> */
	public String getSqlType() {
		return mSqlType;
	}

	/** title shown over the column: the tag */
	public String getDisplayTitle() {
		return mTag;
	}

	@Override
	public String toString() {
		// Tag followed by type, e.g. name VARCHAR(100), the form of a column definition.
		return mTag + " " + mSqlType;
	}
}
