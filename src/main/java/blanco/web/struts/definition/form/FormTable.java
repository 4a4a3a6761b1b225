package blanco.web.struts.definition.form;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A table group of a form: the fields that share one group name.
 */
public class FormTable {
	private String _guiId = "";

	private String _nameSpace = "";

	private String _groupName = "";

	/**
	 * How many leading characters of the GUI id begin the class name.
	 */
	private int _prefixSize = 0;

	private List _fieldList = new ArrayList();

	public FormTable(String guiId, String nameSpace, String groupName,
			int prefixSize) {
		_guiId = guiId;
		_nameSpace = nameSpace;
		_groupName = groupName;
		// The prefix size is copied here, so later setting changes do not affect this table.
		_prefixSize = prefixSize;
	}

	public String getNameSpace() {
		return _nameSpace;
	}

	public String getGroupName() {
		return _groupName;
	}

	/**
	 * The first prefixSize characters of the GUI id (all of it when it is shorter), followed by
	 * the group name.
	 */
	public String getClassName() {
		// With GUI id G01, prefix 2 and group Row this gives G0Row; prefix 0 gives just Row. A
		// negative prefix makes substring throw.
		return _guiId.substring(0, Math.min(_prefixSize, _guiId.length()))
				+ _groupName;
	}

	public void addField(FormField field) {
		_fieldList.add(field);
	}

	/**
	 * The fields, in the order added.
	 */
	public Iterator getFieldIterator() {
		return _fieldList.iterator();
	}
}
