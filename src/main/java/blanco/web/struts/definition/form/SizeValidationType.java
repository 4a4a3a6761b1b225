/*
 * Two fixed size-check kinds; the private constructor allows no other instances, so compare them
 * by identity.
 */
package blanco.web.struts.definition.form;

/*
 * %JP%
 * 
 * サイズ検証のタイプ
 * byte数、文字数があります。
 */
public class SizeValidationType {
	public static final SizeValidationType BYTES = new SizeValidationType(1);
	public static final SizeValidationType LENGTH = new SizeValidationType(2);

	private int _id = 0;

	private SizeValidationType(int id) {
		_id = id;
	}
}
