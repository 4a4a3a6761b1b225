package blanco.web.struts.definition.form;

/**
 * An event of a form, such as a button that submits it.
 */
public class FormEvent {
	private String _name = "";

	private String _description = "";

	/**
	 * The name is fixed; the description stays empty until setDescription.
	 */
	public FormEvent(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}

	public String getDescription() {
		return _description;
	}

	public void setDescription(String description) {
		_description = description;
	}
}
