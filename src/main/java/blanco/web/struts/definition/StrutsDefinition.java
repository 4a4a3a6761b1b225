/*
 * Holds the collected Form objects in a list and hands them back by iterator, in the order they
 * were added.
 */
package blanco.web.struts.definition;

import blanco.web.struts.definition.form.Form;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * %JP%
 * 
 * Struts自動生成のために、親となるオブジェクトです。
 */
public class StrutsDefinition {
	private List _formList = new ArrayList();

	/**
	 * %JP%
	 * 
	 * フォームを追加します。
	 * 
	 * @param form
	 */
	public void addForm(Form form) {
		_formList.add(form);
	}

	/**
	 * %JP%
	 * 
	 * フォームのイテレータを取得します。
	 */
	public Iterator getFormIterator() {
		return _formList.iterator();
	}
}
