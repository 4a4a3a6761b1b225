package blanco.web.struts.definition.form;

import blanco.ig.expander.Type;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A field of a form or of a table group, with its input checks.
 */
public class FormField {
	private Type _type = null;

	private String _fieldName = "";

	/**
	 * The display name shown to the user.
	 */
	private String _name = "";

	private String _default = "";

	private String _uiType = "";

	private List _eventList = new ArrayList();

	private FieldValidation _validation = new FieldValidation();

	/**
	 * Each field gets its own FieldValidation, so checks are not shared unless setValidation
	 * passes one object to several fields. Names, default and UI type start empty.
	 */
	public FormField(Type type, String fieldName) {
		_type = type;
		_fieldName = fieldName;
	}

	public Type getType() {
		return _type;
	}

	public String getFieldName() {
		return _fieldName;
	}

	/**
	 * Adds the name of an event that this field raises.
	 */
	public void addEvent(String event) {
		// Event names are kept as plain strings, duplicates included.
		_eventList.add(event);
	}

	/**
	 * The event names, in the order added.
	 */
	public Iterator getEventIterator() {
		return _eventList.iterator();
	}

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		_name = name;
	}

	public String getDefault() {
		return _default;
	}

	public void setDefault(String value) {
		_default = value;
	}

	public String getUiType() {
		return _uiType;
	}

	public void setUiType(String uiType) {
		_uiType = uiType;
	}

	public FieldValidation getValidation() {
		return _validation;
	}

	public void setValidation(FieldValidation validation) {
		_validation = validation;
	}
}
