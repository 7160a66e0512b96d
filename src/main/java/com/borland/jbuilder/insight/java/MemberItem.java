package com.borland.jbuilder.insight.java;

/**
 * Members sort by comparableString. Comparing with a non-MemberItem uses that object's toString,
 * so a plain string can be compared directly against a member.
 */
public class MemberItem implements Comparable {

	/**
	 * <p>Returns a debug description of this member, listing its name,
	 * category, type, parameters, owner and comparable string</p>
	 */

	public String toDebugString() {
		return "Name: [" + name + "], " + "Category: [" +
		        categoryToDisplayName(category) + "], " +
		        "Type: [" + type + "], " + "Parameters: [" + parameters +
		        "], " + "Owner: [" + owner + "]" +
		        "ComparableString: [" +
		        getComparableString() + "]";
	}

	/**
	 * <p>Updates the parameter information with argument names</p>.  This
	 * is only a display aid, such that if the source parameter information
	 * has parameter names this will update the parameter array with those
	 * names.  This will cause calls to getParameterSignature to return the
	 * names of the parameters along with their types.
	 *
	 * @param argNames the parameter names
	 */

	public void setParameterNames(String argNames[][]) {

		// parameters[0] holds the type names and parameters[1] the matching names. Only row 1 is
		// overwritten, so argNames[1] must have at least as many entries as there are types.
		for (int i = 0; i < parameters[0].length; i++) {
			parameters[1][i] = argNames[1][i]; //copy the names over
		}

		setParametersNamed(true);
	}

	/**
	 * <p>Compares the parametersToMatch type string array in the same manner
	 * as this member's parameters string array and their associated owner
	 * classes matches the argument.</p>
	 */

	public boolean parametersMatch(String parametersToMatch[][],
	                               String returnTypeToMatch, String owner) {

		boolean result = false;

		if (parameters[0].length == parametersToMatch[0].length) {

			// check for type equality

			int i = 0;

			for (; i < parameters[0].length; i++) {
				// Suffix matching lets a simple name such as "String" match a qualified
				// "java.lang.String".
				if (!parameters[0][i].endsWith(parametersToMatch[0][i])) {
					break;
				}
			}

			// i reaches the length only when no type mismatched. The owner is compared by suffix
			// in the same way.
			result = i == parameters[0].length && this.owner.endsWith(owner);
		}

		return result;
	}

	public int compareTo(Object obj) {

		return obj instanceof MemberItem
		    ? getComparableString().compareTo( ((MemberItem)obj).getComparableString() )
		    : getComparableString().compareTo(obj.toString());
	}

	private static String simpleName(String in) {

		// Keeps the text after the last dot. lastIndexOf gives -1 when there is no dot, so "int"
		// stays "int" and "java.lang.String" becomes "String".
		return in.substring(in.lastIndexOf('.') + 1);
	}

	private void buildParameterString() {

		// A null array, an empty outer array or zero types all give "", so the cached value is
		// never null after this runs.
		if (parameters == null || parameters.length == 0 ||
		    parameters[0].length == 0) {
			parameterString = "";
		}
		else {
			StringBuffer buf = new StringBuffer();
			buf.append(simpleName(parameters[0][0]));

			for (int i = 1; i < parameters[0].length; i++) {
				buf.append(", ");
				buf.append(simpleName(parameters[0][i]));

			}

			// For example, {"java.lang.String", "int"} gives "String, int".
			parameterString = buf.toString();
		}
	}

	private void buildParameterSignature() {

	  // Only category 8, the one isMethod tests, gets a signature. Every other member gets "", so
	  // its comparable string is its name followed by a space.
	  if (getCategory() != 8)
	    parameterSignature = "";
	  else {
      // A method without parameters gets just "(".
      if (parameters == null || parameters.length == 0 ||
          parameters[0].length == 0)
        parameterSignature = "(";
      else {
        StringBuffer buf = new StringBuffer();

        buf.append("(");
        buf.append(simpleName(parameters[0][0]));
        buf.append(" ");
        // A missing name is replaced by a placeholder built from the 1-based position of the
        // parameter.
        buf.append(parameters[1][0]==null?"p1":parameters[1][0]);

        for (int i = 1; i < parameters[0].length; i++) {
          buf.append(", ");
          buf.append(simpleName(parameters[0][i]));
          buf.append(" ");
          buf.append(parameters[1][i]==null?" p"+(i+1):parameters[1][i]);
        }

        buf.append(")");

        parameterSignature = buf.toString();
      }
    }
  }


	public String toString() {

		// A null owner prints as "null". The parameter list in parentheses appears only for
		// category 8.
		String result = (owner == null ? "null" : owner) + ":" +
		    categoryToDisplayName(category) + " " + name +
		    (category == 8
		    ? "(" + getParameterString() + ")" : "") + " : " + type;

		return result;
	}

	/**
	 * <p>Convenience to let you know if this represents a model class</p>
	 */

	public boolean isClass() {

		return category == 16;
	}

	/**
	 * <p>Convenience to let you know if this represents a model package</p>
	 */

	public boolean isPackage() {

		return category == 32;
	}

	/**
	 * <p>Convenience to let you know if this represents a model method</p>
	 */

	public boolean isMethod() {

		return category == 8;
	}

	public static String[] getAllCategoryDisplayNames() {

		return new String[] {
		    categoryToDisplayName(1),
		    categoryToDisplayName(8),
		    categoryToDisplayName(2),
		    categoryToDisplayName(4)};
	}

	public static String categoryToDisplayName(int category) {

		String result;

		switch (category) {
		case 1:
			result = Messages.getMessage(57);
			break;

		case 8:
			result = Messages.getMessage(63);
			break;

		case 2:
			result = Messages.getMessage(72);
			break;

		default:
			result = Messages.getMessage(31);
			break;
		}

		return result;
	}

	/**
	 * Built once, upper-cased so sorting and equals ignore case, and not rebuilt when parameter
	 * names change later.
	 */
	public String getComparableString() {

		if (comparableString == null) {
			comparableString = (name + " " + getParameterSignature()).
			    toUpperCase();
		}

		return comparableString;
	}

	public static String toDisplayName(String modelName) {

		return modelName;
	}

	/**
	 * <p>Whether this member is deprecated.</p>
	 */

	public boolean isDeprecated() {

		return (modifiers & 0x10000) != 0;
	}

	/**
	 * <p>Determines if this member matches another member</p>
	 * <p>Two MemberItems match if they have the same comparable string
	 * and compatible category</p>
	 */

	public boolean equals(MemberItem other) {

		// This overloads rather than overrides Object.equals, so collections and hash lookups
		// still use identity.
		return getComparableString().equals(other.getComparableString()) &&
		    categoriesMatch(getCategory(), other.getCategory());
	}

	/**
	 * Categories 1 and 2 match each other because both have a bit inside mask 7. Category 8 has
	 * none, so it matches only 8.
	 */
	private static boolean categoriesMatch(int category1, int category2) {

		// categories within the lowest three bits all match each other

		return category1 == category2 ||
		    (category1 & 7) != 0 &&
		    (category2 & 7) != 0;
	}

	/**
	 * <p>Provides the model with information necessary to deal with display
	 * and sorting</p>
	 */

	private String comparableString;

	private String name;
	private String type;
	private String parameterString;
	private String owner;
	private String parameterSignature;

	private String parameters[][];
	private int category;
	private int spare;
	private int reserved;
	private boolean inherited;
	private boolean parametersNamed;
	private int modifiers; // modifier flags of the member

	/**
	 * Gets whether this member is inherited
	 */
	public boolean isInherited() {
		return inherited;
	}

	public String getType() {
		return type;
	}

	/**
	 * Returns the comma separated argument types for this method or an
	 * empty string if there was no parameter information
	 */
	public String getParameterString() {

		if (parameterString == null) {
			buildParameterString();
		}

		return parameterString;
	}

	public String getOwnerClassName() {

		return owner;
	}

	/**
	 * Returns the parameter signature used to build the comparable string;
	 * empty for members that are not methods
	 */

	public String getParameterSignature() {


	  if (parameterSignature == null) {
	    buildParameterSignature();
	  }

	  return parameterSignature;
	 }

	public String[][] getParameters() {

		return parameters;
	}

	public String getCategoryDisplayName() {

		return categoryToDisplayName(category);
	}

	public int getCategory() {

		return category;
	}

	public String getName() {
		return name;
	}

	public void setParametersNamed(boolean named) {
		this.parametersNamed = named;
	}

	public boolean getParametersNamed() {
		return parametersNamed;
	}

	/**
	 * <p>Sets the modifiers for this member</p>
	 */

	public void setModifiers(int modifiers) {

		this.modifiers = modifiers;
	}

	public int getModifiers() {
		return modifiers;
	}

	/**
	 * <p>Constructs an instance</p>
	 */

	public MemberItem(int category, String name, String type,
	                  String[][] parameters, String ownerClassName,
	                  boolean inherited, boolean parametersNamed,
	                  int modifiers) {

		this.category = category;
		this.name = name;
		// type must not be null. Only the simple name is kept, so "java.util.List" is stored as
		// "List".
		this.type = type.substring(type.lastIndexOf('.') + 1); //simple names
		// The array is stored without copying, so setParameterNames writes into the caller's
		// array.
		this.parameters = parameters;
		this.inherited = inherited;
		this.owner = ownerClassName;

		this.parametersNamed = parametersNamed;

		this.modifiers = modifiers;
	}

	public static final String TRACE = "MemberItem";
}
