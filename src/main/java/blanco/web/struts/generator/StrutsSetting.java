package blanco.web.struts.generator;

/**
 * Settings that the collector reads while it walks the workbook.
 */
public class StrutsSetting {
	/**
	 * The row that every header and field row is counted from.
	 */
	private int _baseRow = 0;

	/**
	 * How many leading characters of the GUI id begin a table's class name.
	 */
	private int _tableClassNamePrefixSizeByGuiId = 0;

	public int getBaseRow() {
		return _baseRow;
	}

	/**
	 * Every row the collector reads shifts by this amount; with 2 the tests put header and fields
	 * two rows down.
	 */
	public void setBaseRow(int baseRow) {
		_baseRow = baseRow;
	}

	public int getTableClassNamePrefixSizeByGuiId() {
		return _tableClassNamePrefixSizeByGuiId;
	}

	public void setTableClassNamePrefixSizeByGuiId(int prefixSize) {
		_tableClassNamePrefixSizeByGuiId = prefixSize;
	}
}
