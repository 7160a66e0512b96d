/*
 * Declares an editable source file: its package can be set, and imports, classes and marker-placed
 * comments added. out produces its text, and isReadOnly, reRead and setTimestamp are also
 * declared.
 */
package com.borland.jbuilder.jot;

public interface JotSourceFile extends JotFile {
  public void setPackage(String packageName);
  public JotImport addImport(String name);
  public JotImport[] getImports();
  public JotClassSource addClass(JotMarker where, boolean after, String name, boolean isInterface);
  public void removeClass(JotClass clazz);
  public JotComment addComment(JotMarker where, boolean after, int format, String text);
  public boolean isReadOnly();
  public void reRead();
  public String out();
  public void setTimestamp(long timestamp);
}
