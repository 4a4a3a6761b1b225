/*
 * Stores one field's validation settings as flag-and-value pairs for required, format, regex, size
 * and range checks. Bounds and sizes are kept as strings exactly as they were read, without
 * parsing. A value is only meaningful when its flag is true; otherwise it keeps its empty-string
 * or BYTES default.
 */
package blanco.web.struts.definition.form;

/**
 * フォームのフィールドに対して入力チェックを定義するためのクラスです。
 */
public class FieldValidation {
	/**
	 * フィールドの必須チェック
	 */
	private boolean _checkRequire = false;

	/**
	 * フィールドの書式チェック
	 */
	private boolean _checkFormat = false;

	/**
	 * フィールドの書式。
	 */
	private String _format = "";

	/**
	 * 正規表現でのフィールドチェックを行うかどうかを表すフラグです。
	 */
	private boolean _checkRegex = false;

	/**
	 * 正規表現でフィールドに対してチェックをかける場合の正規表現文字列です。
	 */
	private String _regex = "";

	/**
	 * 正規表現でのチェック失敗時に使うメッセージキーです。
	 */
	private String _regexMessageKey = "";

	/**
	 * フィールドのサイズチェック
	 */
	private boolean _checkSize = false;

	/**
	 * フィールドのサイズチェックのタイプ
	 */
	private SizeValidationType _sizeValidationType = SizeValidationType.BYTES;

	/**
	 * フィールドの最大サイズ
	 */
	private String _maxSize = "";

	/**
	 * フィールドの最小サイズ
	 */
	private String _minSize = "";

	/**
	 * 範囲チェックを行うかどうかのフラグです
	 */
	private boolean _checkRange = false;

	/**
	 * フィールドの値の範囲の最大値
	 */
	private String _maxRange = "";

	/**
	 * フィールドの値の範囲の最小値
	 */
	private String _minRange = "";

	/**
	 * Every check starts off, with empty values and BYTES as the size type, from the field
	 * initializers.
	 */
	public FieldValidation() {

	}

	/**
	 * 範囲チェックの最大値を取得します。
	 */
	public String getMaxRange() {
		return _maxRange;
	}

	/**
	 * 範囲チェックの最大値を設定します。
	 */
	public void setMaxRange(String max) {
		_maxRange = max;
	}

	/**
	 * フィールド値のチェックを行う正規表現を取得します。
	 */
	public String getRegex() {
		return _regex;
	}

	/**
	 * フィールド値のチェックを行う正規表現を設定します。
	 */
	public void setRegex(String regex) {
		_regex = regex;
	}

	/**
	 * 範囲チェックを行うかどうかを取得します。
	 */
	public boolean isCheckRange() {
		return _checkRange;
	}

	/**
	 * 範囲チェックを行うかどうかを設定します。
	 */
	public void setCheckRange(boolean checkRange) {
		_checkRange = checkRange;
	}

	/**
	 * 正規表現でのフィールドのチェックを行うかどうかを取得します。
	 */
	public boolean isCheckRegex() {
		return _checkRegex;
	}

	/**
	 * 正規表現でのフィールドのチェックを行うかどうかを設定します。
	 */
	public void setCheckRegex(boolean checkRegex) {
		_checkRegex = checkRegex;
	}

	/**
	 * 範囲チェックの最小値を取得します。
	 */
	public String getMinRange() {
		return _minRange;
	}

	/**
	 * 範囲チェックの最小値を設定します。
	 */
	public void setMinRange(String min) {
		_minRange = min;
	}

	/**
	 * フィールドへの必須チェックを行うかどうかのフラグを取得します。
	 */
	public boolean isCheckRequire() {
		return _checkRequire;
	}

	/**
	 * フィールドへの必須チェックを行うかどうかのフラグを設定します。
	 */
	public void setCheckRequire(boolean checkRequire) {
		_checkRequire = checkRequire;
	}

	/**
	 * フィールドへの書式チェックを行うかどうかのフラグを取得します。
	 */
	public boolean isCheckFormat() {
		return _checkFormat;
	}

	/**
	 * フィールドへの書式チェックを行うかどうかのフラグを設定します。
	 */
	public void setCheckFormat(boolean checkFormat) {
		_checkFormat = checkFormat;
	}

	/**
	 * フィールドに対する書式を取得します。
	 */
	public String getFormat() {
		return _format;
	}

	/**
	 * フィールドに対する書式を設定します。
	 */
	public void setFormat(String format) {
		_format = format;
	}

	/**
	 * フィールドにサイズチェックを行うかどうかのフラグを取得します。
	 */
	public boolean isCheckSize() {
		return _checkSize;
	}

	/**
	 * フィールドにサイズチェックを行うかどうかのフラグを設定します。
	 */
	public void setCheckSize(boolean checkSize) {
		_checkSize = checkSize;
	}

	/**
	 * フィールドに対する最大サイズを取得します。
	 */
	public String getMaxSize() {
		return _maxSize;
	}

	/**
	 * フィールドに対する最大サイズを設定します。
	 */
	public void setMaxSize(String maxSize) {
		_maxSize = maxSize;
	}

	/**
	 * フィールドに対する最小サイズを取得します。
	 */
	public String getMinSize() {
		return _minSize;
	}

	/**
	 * フィールドに対する最小サイズを設定します。
	 */
	public void setMinSize(String minSize) {
		_minSize = minSize;
	}

	/**
	 * The message key used when the regex check fails; it stays empty unless a caller sets it.
	 */
	public String getRegexMessageKey() {
		return _regexMessageKey;
	}

	public void setRegexMessageKey(String regexMessageKey) {
		_regexMessageKey = regexMessageKey;
	}

	/**
	 * Defaults to BYTES when no size type has been set.
	 */
	public SizeValidationType getSizeValidationType() {
		return _sizeValidationType;
	}

	public void setSizeValidationType(
			SizeValidationType sizeValidationType) {
		_sizeValidationType = sizeValidationType;
	}
}
