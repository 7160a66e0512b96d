package com.borland.jbuilder.wizard.common;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotImport;
import com.borland.jbuilder.jot.JotSourceFile;

/**
 * Empties a source file (package, imports, classes) before a wizard writes it anew.
 */
public class SourceFileUtil {

  public static JotSourceFile clearOut(JotSourceFile file) {
    if (file == null)
      return null;
    JotClass[] classes = file.getClasses();
    for (int i = 0; i < classes.length; i++)
      file.removeClass(classes[i]);
    JotImport[] imports = file.getImports();
    for (int i = 0; i < imports.length; i++)
      imports[i].setText("");
    file.setPackage(null);
    return file;
  }
}
