/*
 * Writes a JAR manifest as plain text. The constructor opens the target file and writes the main
 * section: the version line, an optional Main-Class line and a blank line. Each writeClassEntry or
 * writeResourceEntry call then appends one "Name:" section ending in a blank line. Call close
 * after the last entry so the buffered text reaches the file; deleteFile removes the file.
 */
package com.borland.jbuilder.wizard.deployment;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.cls.ClsClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Modifier;

class ManifestWriter {
  private PrintWriter writer = null;
  private File file = null;

  /**
   * A class counts as a bean only if it is a public non-interface class with a public no-argument
   * constructor and its name does not end in "beaninfo" in any letter case.
   */
  private boolean isBeanCandidate(JotClass clsc) {
    // Bean classes must be public
    if (clsc.isInterface() || !(Modifier.isPublic(clsc.getModifiers())))
      return false;
    // Bean classes must have a public empty constructor
    JotMethod emptyConstructor = clsc.getConstructor(new JotClass[] {});
    if ((emptyConstructor == null)
        || !(Modifier.isPublic(emptyConstructor.getModifiers())))
      return false;
    // don't include <>BeanInfo files as beans 
    if (clsc.getName().toLowerCase().endsWith("beaninfo"))
      return false;

    return true;
  }



  void deleteFile() throws IOException {
    file.delete();
  }

  void close() throws IOException {
    writer.flush();
    writer.close();
  }



  void writeResourceEntry(String fullResourceName, InputStream resStream) {
    String separated = fullResourceName;
    // Backslashes become forward slashes, so "img\\a.gif" is written as "Name: img/a.gif".
    writer.println("Name: " + separated.replace('\\','/'));

    writer.println("");
  }

  void writeClassEntry(ClsClass nextClass) throws IOException {
    // A null class writes nothing.
    if(nextClass == null)
      return;
    // "com.x.Foo" becomes "com/x/Foo.class".
    String fullResourceName =
      nextClass.getName().replace('.', '/')
      + ".class";

    writer.println("Name: " + fullResourceName);

    // mark classes that qualify as beans
    if( isBeanCandidate( (JotClass) nextClass ) ) {
      writer.println("Java-Bean: True");
    }

    // The blank line ends this entry's section, as the manifest format requires.
    writer.println("");
  }




  public ManifestWriter(File targetFile) throws IOException {
    this(targetFile, null);
  }

  public ManifestWriter(File targetFile, String mainClassName) throws IOException {
    file = targetFile;
    // Creates or truncates the target file; if it cannot be opened the IOException goes to the
    // caller and no writer is set.
    FileOutputStream outStream = new FileOutputStream(targetFile);
    final String firstLine = "Manifest-Version: 1.0";
    writer = new PrintWriter(outStream);
    writer.println(firstLine);
    if (mainClassName != null)
      writer.println("Main-Class: " + mainClassName);
    writer.println( "" );
  }
}
