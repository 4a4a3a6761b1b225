/*
 * Turns the sheets of a jxl workbook into Form definitions, one sheet at a time. next() moves the
 * sheet cursor and must be called before anything that reads a sheet. collectFrom() then reads
 * header cells from column 2 and walks the field rows, which start 20 rows below the setting's
 * base row. For each field row it builds a FormField with its validation settings. All cell reads
 * go through getCellValue, which adds the base row taken from StrutsSetting.
 */
package blanco.web.struts.collector;

import blanco.ig.expander.Type;
import blanco.web.struts.definition.form.FieldValidation;
import blanco.web.struts.definition.form.Form;
import blanco.web.struts.definition.form.FormEvent;
import blanco.web.struts.definition.form.FormField;
import blanco.web.struts.definition.form.FormTable;
import blanco.web.struts.definition.form.SizeValidationType;
import blanco.web.struts.generator.StrutsSetting;

import jxl.Sheet;
import jxl.Workbook;

public class ExcelSheetIterator {
	private Workbook _book = null;

	private StrutsSetting _setting = null;

	private int _tableClassNamePrefixSizeByGuiId = 0;

	/*
	 * %JP%
	 * 
	 * 現在のシートのインデックスです。
	 */
	private int _currentSheet = -1;

	public ExcelSheetIterator(Workbook book, StrutsSetting setting) {
		_book = book;
		_setting = setting;
	}

	private Sheet getSheet() {
		// Reads the sheet at the cursor index, so it is only valid after next() has returned true.
		return _book.getSheet(_currentSheet);
	}

	public boolean isConfigurationFile() {
		// Lets a caller skip the sheet named blancoStrutsConfig instead of collecting a Form from
		// it.
		return getSheet().getName().equals("blancoStrutsConfig");
	}

	/**
	 * %JP%
	 * 
	 * フォームのフィールドの入力チェック情報を取得します。
	 * 
	 * @param index
	 */
	private FieldValidation collectFieldValidation(int index) {
		// Each value is copied only when its flag is set, so unused values keep the defaults in
		// FieldValidation (empty strings and BYTES).
		FieldValidation result = new FieldValidation();
		/* 必須かどうか */
		boolean check = checkRequired(index);
		result.setCheckRequire(check);

		/* 書式チェックをするか */
		check = checkFormat(index);
		result.setCheckFormat(check);
		if (check)
			result.setFormat(getValidationFormat(index));

		/* 正規表現でのチェックを行うか */
		check = checkRegex(index);
		result.setCheckRegex(check);
		if (check) {
			result.setRegex(getRegex(index));
			result.setRegexMessageKey(getRegexMessageKey(index));
		}

		/* サイズのチェックを行うか */
		check = checkSize(index);
		result.setCheckSize(check);
		if (check) {
			result.setSizeValidationType(this.getSizeValidationType(index));
			result.setMinSize(getMinSize(index));
			result.setMaxSize(getMaxSize(index));
		}

		check = checkRange(index);
		result.setCheckRange(check);
		if (check) {
			result.setMinRange(this.getMinRange(index));
			result.setMaxRange(this.getMaxRange(index));
		}

		return result;
	}

	/**
	 * %JP%
	 * 
	 * フォームフィールドの入力チェック関連（特に空チェック）をしたいかどうか
	 * 
	 * @param index
	 */
	private boolean checkRequired(int index) {
		// Required only when column 12 holds exactly this marker character; a blank cell means not
		// required.
		return getFieldValue(12, index).equals("\u25cb");
	}

	private boolean checkRegex(int index) {
		return !getRegex(index).equals("");
	}

	private boolean checkFormat(int index) {
		// Format checking is off for a blank column 13 and for this one fixed value.
		return !getValidationFormat(index).equals("\u306a\u3057")
				&& !getValidationFormat(index).equals("");
	}

	private boolean checkSize(int index) {
		String min = getMinSize(index);
		String max = getMaxSize(index);
		// Size checking is on when either bound is filled in, so a row with only a maximum still
		// turns it on.
		return !(min.equals("") && max.equals(""));
	}

	private boolean checkRange(int index) {
		String min = getMinRange(index);
		String max = getMaxRange(index);
		return !(min.equals("") && max.equals(""));
	}

	private String getValidationFormat(int index) {
		return getFieldValue(13, index);
	}

	private String getRegex(int index) {
		return getFieldValue(14, index);
	}

	private String getRegexMessageKey(int index) {
		return getFieldValue(15, index);
	}

	private SizeValidationType getSizeValidationType(int index) {
		SizeValidationType result = null;
		String value = getFieldValue(7, index);
		// Null, blank or this fixed value gives BYTES and a second fixed value gives LENGTH; any
		// other text leaves null, which trips the assert only when assertions are enabled.
		if (value == null || value.equals("") || value.equals("byte\u6570"))
			result = SizeValidationType.BYTES;
		else if (value.equals("\u6587\u5b57\u6570"))
			result = SizeValidationType.LENGTH;
		assert result != null;
		return result;
	}

	private String getMaxSize(int index) {
		return getFieldValue(6, index);
	}

	private String getMinSize(int index) {
		return getFieldValue(5, index);
	}

	private String getMaxRange(int index) {
		return getFieldValue(17, index);
	}

	private String getMinRange(int index) {
		return getFieldValue(16, index);
	}
	
	public boolean next() {
		_currentSheet++;
		// Returns false once the cursor passes the last sheet; for a 3-sheet book the calls return
		// true, true, true, false.
		return _currentSheet < _book.getNumberOfSheets();
	}

	private String getFieldType(int index) {
		return getFieldValue(4, index);
	}

	private String getFieldName(int index) {
		return getFieldValue(1, index);
	}

	private FormField collectField(int index) {
		String name = getFieldName(index);
		String type = getFieldType(index);

		// Only prints warnings for mismatched types; the field is still built.
		validateField(index);

		if (isDropdownList(index)) {
			// ドロップダウンリストの場合の特殊処理
			type = new Type(String.class).getFullName();
		}

		FormField result = new FormField(new Type(type), name);
		String[] events = getFieldEvents(index);
		for (int i = 0; i < events.length; i++) {
			// An empty event name can come from text such as ",a" or "a,,b"; it fails here only
			// with assertions enabled.
			assert !events[i].equals("");
			result.addEvent(events[i]);
		}
		result.setName(getFieldDiscription(index));
		result.setDefault(getFieldDefaultValue(index));
		result.setUiType(getFieldUiType(index));

		// 入力チェックの設定
		result.setValidation(collectFieldValidation(index));
		return result;
	}

	/**
	 * %JP%
	 * 
	 * フィールドの型がUIタイプやバリデーション情報と正しく設定されているかをチェックします。
	 * 
	 * @param index
	 */
	private void validateField(int index) {
		String name = getFieldName(index);
		Type type = new Type(getFieldType(index));

		// サイズのチェック
		if (checkSize(index) && !type.equals(String.class)) {
			// Warns when a size bound is set but the type is not String.
			String message = "\u6841\u6570\u30c1\u30a7\u30c3\u30af\u3092\u30b5\u30dd\u30fc\u30c8\u3057\u306a\u3044\u578b\u3067\u3059\u3002";
			message += " \u30d5\u30a3\u30fc\u30eb\u30c9\u540d:" + name;
			message += " \u578b:" + type.getFullName();
			System.out.println(message);
		}

		// Warns when a range bound is set but the type is not int.
		if (checkRange(index) && !type.equals(int.class)) {
			String message = "\u7bc4\u56f2\u30c1\u30a7\u30c3\u30af\u3092\u30b5\u30dd\u30fc\u30c8\u3057\u306a\u3044\u578b\u3067\u3059\u3002";
			message += " \u30d5\u30a3\u30fc\u30eb\u30c9\u540d:" + name;
			message += " \u578b:" + type.getFullName();
			System.out.println(message);
		}
	}

	private String getFieldDefaultValue(int index) {
		return getFieldValue(9, index);
	}

	private boolean existField(int index) {
		boolean result = true;
		// Stops when the row is past the sheet; with base row 2 and 30 rows, index 8 gives 2 + 28
		// = 30, so indices 0 to 7 are read.
		if (_setting.getBaseRow() + getFieldIndex(index) >= getSheet().getRows()) {
			result = false;
		} else {
			String name = getFieldName(index);
			String type = getFieldType(index);
			// A row with both name and type blank ends the walk, so rows after the first blank row
			// are never read.
			if (name.equals("") && type.equals(""))
				result = false;
		}

		return result;
	}

	private String getFormNameSpace() {
		return getCellValue(2, 6);
	}

	private String getActionNameSpace() {
		return getCellValue(2, 12);
	}

	private String getActionName() {
		String result = getCellValue(2, 13);
		if (result.equals(""))
			result = "Abstract" + getGuiId() + "Action";
		return result;
	}

	private String getFormName() {
		String result = getCellValue(2, 7);
		if (result.equals("")) {
			// With GUI id G001 and a blank cell, the name becomes G001Form.
			result = getGuiId() + "Form";
		}
		return result;
	}

	private boolean isUsingDb() {
		return getCellValue(2, 3).equals("DB\u63a5\u7d9a\u3042\u308a");
	}

	private String getGuiId() {
		return getCellValue(2, 1);
	}

	private String getFormClassName() {
		return getCellValue(2, 8);
	}

	private String getFormClassOutLine() {
		return getCellValue(2, 9);
	}

	private String getActionClassName() {
		return getCellValue(2, 14);
	}

	private String getActionClassOutLine() {
		return getCellValue(2, 15);
	}
	
	private boolean isAutoValidation() {
		// True only when column 2 of row 2 holds this one fixed value.
		return getCellValue(2, 2).equals("\u3057\u306a\u3044");
	}

	/**
	 * %JP%
	 * 
	 * Excelの現在のプロセスを行っているシートを表すFormオブジェクトを収拾します。
	 */
	public Form collectFrom() {
		String nameSpace = getFormNameSpace();
		String className = getFormName();

		Form form = new Form(nameSpace, className);

		form.setFormClassName(getFormClassName());

		form.setFormClassOutLine(getFormClassOutLine());

		form.setAutoValidation(isAutoValidation());
		// ここで親クラスを設定
		form.setActionType(getActionNameSpace(), getActionName());
		// ここで親クラスをさらに設定
		form.setActionClassName(getActionClassName());
		// アクションクラスのアウトライン
		form.setActionClassOutLine(getActionClassOutLine());

		form.setUsingDb(isUsingDb());

		// 最初にイベント情報の処理
		for (int index = 0; existField(index); index++) {
			// A row marked as an event that also has a name and type is handled again in the
			// second pass as a field.
			if (isEventField(index)) {
				FormEvent event = new FormEvent(getFieldName(index));
				event.setDescription(getFieldDiscription(index));
				form.addEvent(event);
			}
		}

		for (int i = 0; existField(i); i++) {
			if (isField(i)) {
				if (isTableField(i)) {
					String groupName = getTableGroupe(i);
					// The first row of a group creates its table, using the prefix size from the
					// setting; later rows of the group reuse that table.
					if (!form.hasTalble(groupName)) {
						int prefixSize = _setting
								.getTableClassNamePrefixSizeByGuiId();
						form.addTable(new FormTable(getGuiId(), nameSpace,
								groupName, prefixSize));
					}
					FormTable table = form.getTable(groupName);
					table.addField(collectField(i));
				} else {
					form.addField(collectField(i));
				}
			}
		}

		return form;
	}

	/**
	 * %JP%
	 * 
	 * 指定のセルがイベントの行かどうかを返します。
	 * 
	 * @param index
	 */
	private boolean isEventField(int index) {
		return getFieldValue(10, index).equals("\u25cb");
	}

	/* 開始セルは20行目から始まる */
	private int getFieldIndex(int index) {
		// Row offset relative to the base row: index 0 is row 20 and index 5 is row 25.
		return 20 + index;

	}

	/**
	 * %JP%
	 * 
	 * セルの位置(座標)から、セルの内容を取得します。
	 * 
	 * @param column
	 * @param row
	 */
	private String getCellValue(int column, int row) {
		// Rows are counted from the setting's base row; columns are passed to jxl as given.
		return getSheet().getCell(column, _setting.getBaseRow() + row)
				.getContents();
	}

	private String getFieldValue(int column, int index) {
		return this.getCellValue(column, getFieldIndex(index));
	}

	/**
	 * %JP%
	 * 
	 * 指定の行のテーブルグループ名を返します。
	 * 
	 * @param index
	 */
	private String getTableGroupe(int index) {
		return getFieldValue(8, index);
	}

	/**
	 * %JP%
	 * 
	 * テーブル宣言であるかどうかを返します。
	 * 
	 * @param index
	 */
	private boolean isTableField(int index) {
		return !getTableGroupe(index).equals("");
	}

	private String getFieldUiType(int index) {
		return getFieldValue(3, index);
	}

	private String getFieldDiscription(int index) {
		return getFieldValue(2, index);
	}

	private boolean isDropdownList(int index) {
		return getFieldUiType(index).equals("DropdownList");
	}

	private String[] getFieldEvents(int index) {
		String events = getFieldValue(11, index).trim();
		if (events.equals("")) {
			return new String[0];
		} else {
			// Spaces are removed first, so only commas and dots split the text: "onLoad, onSubmit"
			// gives onLoad and onSubmit.
			return events.replaceAll("[\\x20]", "").split("[ ,\\.]");
		}
	}

	private boolean isField(int index) {
		// Needs both name and type, whereas existField goes on past rows where just one of them is
		// filled.
		return !(getFieldName(index).equals(""))
				&& !(getFieldType(index).equals(""));
	}
}
