/*
 * Describes one component property, built from a PropertyDescriptor with resolved methods, from a
 * pme line read by a StreamTokenizer, or from a name, type and write method. Properties read from
 * a line hold only names. getType, getReadMethod and getWriteMethod resolve those names into Jot
 * objects on first call and cache them. writeTo prints fields in the same order the tokenizer
 * constructor reads them.
 */
package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtComponentManager;
import com.borland.jbuilder.cmt.CmtPropertySource;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotMethod;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

/**
 * A property of a component: a type with a read and/or write method found by the bean naming
 * pattern, or read back from a pme line.
 */
public class JbProperty extends JbFeature implements CmtPropertySource {
  JotClass type;
  JotMethod readMethod;
  JotMethod writeMethod;
  boolean bound;
  boolean constrained;
  String editorClassName;
  String typeName;
  String readMethodName;
  String writeMethodName;

  public JotClass getType() {
    // Resolves the stored type name once through the component's packages and caches the result; a
    // failed lookup is retried on the next call.
    if (type == null && typeName != null && component != null)
      type = component.components.getPackages().getClass(typeName, 1);
    return type;
  }

  /**
   * The editor named by the BeanInfo wins; otherwise the one registered for the type, and in the
   * end the subcomponent choice editor.
   */
  public PropertyEditor getEditor() {
    if (editorClassName != null) {
      // Any failure to load or instantiate the named editor falls through to the type-based
      // lookup.
      try {
        Class c = component.components.getPackages().loadClass(editorClassName);
        return (PropertyEditor) c.newInstance();
      }
      catch (Throwable t) {
      }
    }
    Class c = liveClass(getType());
    if (c == null)
      return null;
    // For example, int and java.awt.Color go to PropertyEditorManager, while a project class goes
    // to CmtComponentManager.
    return c.isPrimitive() || c.getName().startsWith("java.")
        ? PropertyEditorManager.findEditor(c)
        : CmtComponentManager.findEditor(c);
  }

  static Class liveClass(JotClass jc) {
    if (jc == null)
      return null;
    String n = jc.getName();
    // Primitive names map to their TYPE constants; any other primitive name gives null.
    if (jc.isPrimitive()) {
      if (n.equals("int")) return Integer.TYPE;
      if (n.equals("boolean")) return Boolean.TYPE;
      if (n.equals("long")) return Long.TYPE;
      if (n.equals("double")) return Double.TYPE;
      if (n.equals("float")) return Float.TYPE;
      if (n.equals("short")) return Short.TYPE;
      if (n.equals("byte")) return Byte.TYPE;
      if (n.equals("char")) return Character.TYPE;
      return null;
    }
    try {
      JotClass c = jc;
      // Prefers the package manager of the class's source file and falls back to Class.forName;
      // any Throwable yields null.
      if (c.getFile() != null && c.getFile().getPackageManager() != null)
        return c.getFile().getPackageManager().loadClass(n);
      return Class.forName(n);
    }
    catch (Throwable t) {
      return null;
    }
  }

  public JotMethod getReadMethod() {
    if (readMethod == null && readMethodName != null && component.componentClass != null)
      readMethod = component.componentClass.getMethod(readMethodName, new JotClass[0]);
    return readMethod;
  }

  public JotMethod getWriteMethod() {
    // getType() runs before the lookup and fills the type field, which the lookup then uses as the
    // single parameter type.
    if (writeMethod == null && writeMethodName != null && component.componentClass != null
        && getType() != null)
      writeMethod = component.componentClass.getMethod(writeMethodName, new JotClass[] {type});
    return writeMethod;
  }

  public boolean isReadable() {
    // Reports readable from the name alone without resolving it, so the result can be true even if
    // the method never resolves.
    return readMethod != null || readMethodName != null;
  }

  public boolean isWritable() {
    return writeMethod != null || writeMethodName != null;
  }

  public boolean isBound() {
    return bound;
  }

  public boolean isConstrained() {
    return constrained;
  }

  /**
   * Writes the feature fields, then type, read method, write method, editor, bound, constrained
   * and late setting.
   */
  void writeTo(java.io.PrintStream ps) throws java.io.IOException {
    super.writeTo(ps);
    // Writes the resolved name when there is one and otherwise the stored name, so an unresolved
    // property saves the names it was loaded with.
    writeString(ps, type != null ? type.getName() : typeName);
    writeString(ps, readMethod != null ? readMethod.getName() : readMethodName);
    writeString(ps, writeMethod != null ? writeMethod.getName() : writeMethodName);
    writeString(ps, editorClassName);
    writeBoolean(ps, bound);
    writeBoolean(ps, constrained);
    writeBoolean(ps, lateSetting);
    ps.println();
  }

  JbProperty(JbComponent component, java.io.StreamTokenizer st) throws java.io.IOException {
    super(component, st);
    typeName = readString(st);
    readMethodName = readString(st);
    writeMethodName = readString(st);
    editorClassName = readString(st);
    bound = readBoolean(st);
    constrained = readBoolean(st);
    lateSetting = readBoolean(st);
    // Consumes the line end that writeTo emits with println.
    skipLine(st);
  }

  JbProperty(JbComponent component, java.beans.PropertyDescriptor pd, JotMethod read, JotMethod write) {
    super(component, pd);
    readMethod = read;
    writeMethod = write;
    bound = pd.isBound();
    constrained = pd.isConstrained();
    if (pd.getPropertyEditorClass() != null)
      editorClassName = pd.getPropertyEditorClass().getName();
    // The type is kept only as a name and resolved later by getType.
    if (pd.getPropertyType() != null)
      typeName = pd.getPropertyType().getName();
  }

  public JbProperty(JbComponent component, String name, JotClass type, JotMethod writeMethod) {
    // With no read method or read name, this property reports itself as not readable.
    super(component, name);
    this.type = type;
    this.writeMethod = writeMethod;
  }
}
