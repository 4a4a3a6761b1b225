/*
 * Stand-in for the Type class of the outside code-generation library, which no package registry
 * serves. It holds only what this library calls: a type known by its full class name.
 */
package blanco.ig.expander;

/**
 * A type named by its full class name.
 */
public class Type {
	private String _fullName = "";

	public Type(Class type) {
		this(type.getName());
	}

	public Type(String fullName) {
		_fullName = fullName;
	}

	public String getFullName() {
		return _fullName;
	}

	/**
	 * True when this type's full name is the name of the given class.
	 */
	public boolean equals(Class type) {
		return _fullName.equals(type.getName());
	}
}
