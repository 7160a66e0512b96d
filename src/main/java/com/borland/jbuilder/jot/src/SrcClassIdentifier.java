package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotType;

/**
 * A type named in a source file. A short name is resolved to the full one through the file's
 * package and imports.
 */
class SrcClassIdentifier implements JotType {

  private String name;
  private SrcFile file;
  private String fullName;

  SrcClassIdentifier(String name, SrcFile file) {
    this.name = name != null ? name.trim() : null;
    this.file = file;
  }

  private JotPackages getPackages() {
    return file != null ? file.getPackageManager() : null;
  }

  /**
   * The full name: "List" in a file that imports java.util.* gives "java.util.List"; an array
   * keeps its brackets. A name that cannot be resolved is returned as written.
   */
  public String getName() {
    if (fullName == null) {
      String base = name;
      String dims = "";
      int i = name.indexOf('[', name.lastIndexOf('>') + 1);
      if (i >= 0) {
        base = name.substring(0, i).trim();
        dims = name.substring(i).replace(" ", "");
      }
      int generic = base.indexOf('<');
      if (generic >= 0)
        base = base.substring(0, generic).trim();
      fullName = base + dims;
      JotPackages packages = getPackages();
      if (packages != null && base.indexOf('.') < 0 && !JotNames.isPrimitive(base)) {
        String pkg = packages.getPackage(file, base, 0);
        if (pkg != null)
          fullName = JotNames.getClassName(pkg, base) + dims;
      }
      else if (packages != null && base.indexOf('.') >= 0) {
        // An inner class named through its outer class: Outer.Inner in this file's package
        String outer = base.substring(0, base.indexOf('.'));
        if (outer.length() > 0 && Character.isUpperCase(outer.charAt(0))) {
          String pkg = packages.getPackage(file, outer, 0);
          if (pkg != null)
            fullName = JotNames.getClassName(pkg, base) + dims;
        }
      }
    }
    return fullName;
  }

  public String getShortName() {
    return JotNames.getShortClassName(name);
  }

  public void setName(String name) throws IllegalAccessException {
    this.name = name;
    fullName = null;
  }

  public JotClass getJotClass() {
    JotPackages packages = getPackages();
    if (packages == null)
      return null;
    JotClass c = packages.getClass(getName(), 0);
    if (c == null && getName().indexOf('.') > 0 && getName().indexOf('[') < 0) {
      // Outer.Inner as a class file name: Outer$Inner
      String n = getName();
      int i = n.lastIndexOf('.');
      c = packages.getClass(n.substring(0, i) + '$' + n.substring(i + 1), 0);
    }
    return c;
  }

  public JotClassSource getJotClassSource() {
    JotPackages packages = getPackages();
    if (packages == null)
      return null;
    JotClass c = packages.getClass(getName(), 2);
    return c instanceof JotClassSource ? (JotClassSource)c : null;
  }

  public String toString() {
    return getName();
  }

  public int hashCode() {
    return getName().hashCode();
  }

  public boolean equals(Object o) {
    return o instanceof JotType && getName().equals(((JotType)o).getName());
  }
}
