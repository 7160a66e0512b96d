package com.borland.jbuilder.jot.cls;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotConstructor;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.UserDataCollector;

/**
 * Method accessor class
 */
public final class ClsMethod implements ClsMember, JotConstructor, JotMethod {

  static final String INIT_NAME = "<init>";

  private Object[] userData;
  private ClsClass declaringClass;
  private String name;
  private String signature;
  private int modifiers;
  private ClsParameter[] parameters;
  private boolean constructor;
  private ClsIdentifier returnType;
  private ClsIdentifier[] throwSpecifiers;

  // JotMethod methods

  /**
   * Return the name of the method, followed by an open and closed parenthesis
   * @return name of method followed by (...)
   */
  public String toString() {
    return getName() + "(...)";
  }

  /**
   * Method isn't implemented
   * @param args Never used
   * @return Always null
   */
  public Object newInstance(Object[] args) {
    return null;
  }

  public Object getUserData(Object key) {
    return UserDataCollector.retrieve(userData, key);
  }

  public void addUserData(Object key, Object value) {
    userData = UserDataCollector.add(userData, key, value);
  }

  public int getEndPosition() {
    return -1;
  }

  public int getStartPosition() {
    return -1;
  }

  public JotType[] getThrowSpecifiers() {
    return throwSpecifiers;
  }

  /**
   * Unimplemented method
   * @param namex Never used
   * @return Always null
   */
  public JotParameter getParameter(String namex) {
    return null;
  }

  public JotParameter getFirstParameter() {
    // Parameters are built lazily from the signature on first use.
    parseParameters();
    return (parameters == null || parameters.length <= 0) ? null : parameters[0];
  }

  public JotParameter[] getParameters() {
    parseParameters();
    return parameters;
  }

  public JotClass[] getParameterTypes() {
    parseParameters();
    // Relies on parseParameters never leaving parameters null.
    JotClass[] list = new JotClass[parameters.length];
    for (int i = 0; i < parameters.length; i++)
      list[i] = parameters[i].getType().getJotClass();
    return list;
  }

  public int getModifiers() {
    return modifiers;
  }

  /**
   * Return the method's return type
   * @return The method's return type
   */
  public JotType getReturnType() {
    // Built lazily from the text after ')': "(I)V" yields "V". On ClsFileError returnType stays
    // null and the next call tries again.
    if(returnType == null) {
      int config = signature.indexOf(')');
      if (config >= 0) {
        try {
          returnType = new ClsIdentifier(JotNames.signatureToType(signature.substring(config+1)), declaringClass);
        } catch (ClsFileError ex) {
        }
      }
    }
    return returnType;
  }

  public String getName() {
    return name;
  }

  /**
   * Return the class that this method declared in
   * @return class
   */
  public JotClass getDeclaringClass() {
    return declaringClass;
  }

  // The parameterSection is in the form:
  // ( <optional parameter signatures> )

  void parseParameters() {
    if (parameters == null) {
      int config = signature.indexOf(')');
      // The signature must open with '(' and close with ')' at index 1 or later; anything else
      // yields an empty list, not null.
      if (config < 1 || signature.charAt(0) != '(') {
        parameters = new ClsParameter[0];
        return;
      }

      // For "(ILjava/lang/String;)V" the part passed on is "ILjava/lang/String;".
      String[] list = JotNames.signatureToTypes(signature.substring(1, config));
      parameters = new ClsParameter[list.length];

      try {
        for (int i = 0; i < parameters.length; i++)
          parameters[i] = new ClsParameter(new ClsIdentifier(list[i], declaringClass));
      } catch (ClsFileError ex2) {
        // One invalid type discards the whole list, leaving no parameters.
        parameters = new ClsParameter[0];
      }
    }
  }

  boolean isConstructor() {
    return constructor;
  }

  ClsMethod(ClsClass clsclassx, String namex, String signaturex, int modifiersx, ClsIdentifier[] throwsx) throws ClsFileError {
    declaringClass = clsclassx;
    // Constructors are stored as "<init>" in class files; they take the declaring class's short
    // name instead.
    constructor = namex.equals(INIT_NAME);
    if (constructor) {
      String className = clsclassx.getName();
      // 46 is the char code of '.'. For "a.b.Foo" the name becomes "Foo"; with no package the name
      // is the whole class name.
      int dot = className.lastIndexOf(46);
      name = dot >= 0 ? className.substring(dot + 1) : className;
    }
    else
      name = namex;
    signature = signaturex;
    modifiers = modifiersx;
    // Never null, so callers of getThrowSpecifiers need no null check.
    throwSpecifiers = throwsx != null ? throwsx : new ClsIdentifier[0];
  }
}
