package blanco.web.struts.definition.form;

import blanco.ig.expander.Type;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A form read from one sheet: its header values, events, fields and table groups.
 */
public class Form {
	private String _nameSpace = "";

	private String _className = "";

	private String _formClassName = "";

	private String _formClassOutLine = "";

	private boolean _autoValidation = false;

	/**
	 * The parent class of the form's action.
	 */
	private Type _actionType = null;

	private String _actionClassName = "";

	private String _actionClassOutLine = "";

	private boolean _usingDb = false;

	private List _eventList = new ArrayList();

	private List _fieldList = new ArrayList();

	private List _tableList = new ArrayList();

	/**
	 * Name space and class name are fixed here; the other header values start empty or false, and
	 * the action type stays null until setActionType.
	 */
	public Form(String nameSpace, String className) {
		_nameSpace = nameSpace;
		_className = className;
	}

	public String getNameSpace() {
		return _nameSpace;
	}

	public String getClassName() {
		return _className;
	}

	public String getFormClassName() {
		return _formClassName;
	}

	public void setFormClassName(String formClassName) {
		_formClassName = formClassName;
	}

	public String getFormClassOutLine() {
		return _formClassOutLine;
	}

	public void setFormClassOutLine(String formClassOutLine) {
		_formClassOutLine = formClassOutLine;
	}

	public boolean isAutoValidation() {
		return _autoValidation;
	}

	public void setAutoValidation(boolean autoValidation) {
		_autoValidation = autoValidation;
	}

	public Type getActionType() {
		return _actionType;
	}

	/**
	 * Sets the action's parent class, whose full name is nameSpace + "." + name.
	 */
	public void setActionType(String nameSpace, String name) {
		// For example, ("a.ns", "AAction") gives a.ns.AAction; an empty name space leaves a
		// leading dot.
		_actionType = new Type(nameSpace + "." + name);
	}

	public String getActionClassName() {
		return _actionClassName;
	}

	public void setActionClassName(String actionClassName) {
		_actionClassName = actionClassName;
	}

	public String getActionClassOutLine() {
		return _actionClassOutLine;
	}

	public void setActionClassOutLine(String actionClassOutLine) {
		_actionClassOutLine = actionClassOutLine;
	}

	public boolean isUsingDb() {
		return _usingDb;
	}

	public void setUsingDb(boolean usingDb) {
		_usingDb = usingDb;
	}

	public void addEvent(FormEvent event) {
		_eventList.add(event);
	}

	/**
	 * The events, in the order added.
	 */
	public Iterator getEventIterator() {
		// The iterators run over the live lists, so adding while iterating throws
		// ConcurrentModificationException.
		return _eventList.iterator();
	}

	public void addField(FormField field) {
		_fieldList.add(field);
	}

	/**
	 * The fields outside any table group, in the order added.
	 */
	public Iterator getFieldIterator() {
		return _fieldList.iterator();
	}

	public void addTable(FormTable table) {
		_tableList.add(table);
	}

	/**
	 * The table groups, in the order added.
	 */
	public Iterator getTableIterator() {
		return _tableList.iterator();
	}

	/**
	 * True when a table of the given group name has been added.
	 */
	public boolean hasTalble(String groupName) {
		return getTable(groupName) != null;
	}

	/**
	 * The table of the given group name, or null when there is none.
	 */
	public FormTable getTable(String groupName) {
		// Returns the first table whose group name matches exactly. addTable keeps duplicates, so
		// a later table of the same name is iterated but never found here. Every added table needs
		// a non-null group name.
		for (Iterator i = _tableList.iterator(); i.hasNext();) {
			FormTable table = (FormTable) i.next();
			if (table.getGroupName().equals(groupName))
				return table;
		}
		return null;
	}
}
