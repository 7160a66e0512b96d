/*
 * Resolves tool-command macros against the IDE state. Each invoke$ method returns the text for one
 * macro, and MACRO_TABLE links each macro name to its method name and a description. MacroExpander
 * calls the method named in the second column with no arguments, so those names must match public
 * methods here. The project is read once at construction, while the active node is read on each
 * call. Methods return "" when no matching node or project exists.
 */
package com.borland.jbuilder.ide;

import com.borland.jbuilder.JBuilder;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;

import java.io.File;

public class MacroTable {
  // macro name, name of the method that expands it, description
  public static final String[][] MACRO_TABLE = {
      {
      "$AppName", "invoke$AppName", ResourceStrings.getString(3)},
      {
      "$ClassPath", "invoke$ClassPath", ResourceStrings.getString(10)},
      {
      "$FileDir", "invoke$FileDir", ResourceStrings.getString(18)},
      {
      "$FileExt", "invoke$FileExt", ResourceStrings.getString(19)},
      {
      "$FileName", "invoke$FileName", ResourceStrings.getString(20)},
      {
      "$FilePackage", "invoke$FilePackage", ResourceStrings.getString(21)},
      {
      "$FilePath", "invoke$FilePath", ResourceStrings.getString(22)},
      {
      "$FileUrl", "invoke$FileUrl", ResourceStrings.getString(23)},
      {
      "$JDKPath", "invoke$JDKPath", ResourceStrings.getString(31)},

      {
      "$OutputDir", "invoke$OutputDir", ResourceStrings.getString(40)},

      {
      "$ProjectPath", "invoke$ProjectPath", ResourceStrings.getString(47)},
      {
      "$ProjectDir", "invoke$ProjectDir", ResourceStrings.getString(46)},
      {
      "$Prompt", "invoke$Prompt", ResourceStrings.getString(48)},

      {
      "$HomeDir", "invoke$HomeDir", ResourceStrings.getString(33)},
      {
      "$RootDir", "invoke$RootDir", ResourceStrings.getString(32)},
      {
      "$TargetDir", "invoke$TargetDir", ResourceStrings.getString(51)},
      {
      "$TargetFile", "invoke$TargetFile", ResourceStrings.getString(52)}
  };

  Project project;
  /**
   * Field initializers run before the constructor body, so the browser is set when the constructor
   * reads its project.
   */
  Browser browser = Browser.getActiveBrowser();

  private String getPackagePath() {
    String packName = invoke$FilePackage();
    // "a.b.c" becomes "a/b/c" on a system using '/', and no package gives "".
    return (packName != null) ? packName.replace('.', File.separatorChar) : "";
  }

  private String getBaseFileName() {
    String strFileName = invoke$FileName();

    if (strFileName.length() > 0) {
      int extOffset = strFileName.lastIndexOf('.');

      // Requires a period after the first character, so "Foo.java" gives "Foo" while ".cfg" is
      // kept whole.
      if (extOffset > 0) {
        strFileName = strFileName.substring(0, extOffset);
      }
    }

    return strFileName;
  }

  /**
   * Returns the macro name of the first entry whose description equals the argument, or "" when
   * none does.
   */
  public static String getMacroFromDescription(String inDescription) {
    for (int i = 0; i < MACRO_TABLE.length; i++) {
      if (inDescription.equals(MACRO_TABLE[i][2])) {
        return MACRO_TABLE[i][0];
      }
    }

    return "";
  }

  public static String[] getMacroDescriptions() {
    String[] descriptions = new String[MACRO_TABLE.length];

    for (int i = 0; i < MACRO_TABLE.length; i++) {
      descriptions[i] = MACRO_TABLE[i][2];
    }

    return descriptions;
  }

  public static String[] getMacros() {
    String[] macros = new String[MACRO_TABLE.length];

    for (int i = 0; i < MACRO_TABLE.length; i++) {
      macros[i] = MACRO_TABLE[i][0];
    }

    return macros;
  }

  public String invoke$SaveAll() {
    return "";
  }

  public String invoke$Prompt() {
    // Returns a fixed placeholder instead of a path.
    return "<params>";
  }

  public String invoke$ProjectDir() {
    // Built from the project's path setting, while invoke$ProjectPath uses the project's own URL.
    return (project != null) ? project.getProjectPath().getFileObject().getAbsolutePath() : "";
  }

  public String invoke$ProjectPath() {
    return (project != null) ? project.getUrl().getFileObject().getAbsolutePath() : "";
  }

  public String invoke$TargetDir() {
    String packName = invoke$FilePackage();
    String outPath = invoke$OutputDir();
    String packPath = packName.replace('.', File.separatorChar);

    // With output "/p/classes" and package "a.b", this gives "/p/classes/a/b". A file with no
    // package leaves a trailing separator.
    return outPath + File.separator + packPath;

  }

  public String invoke$TargetFile() {
    String outPath = invoke$TargetDir();
    String outFile = invoke$FileName();

    // "Foo.java" becomes "Foo.class" by dropping the five characters ".java", and other names are
    // kept.
    if (outFile.endsWith(".java")) {
      outFile = outFile.substring(0, outFile.length() - 5) + ".class";
    }

    return outPath + File.separator + outFile;
  }

  public String invoke$FileUrl() {
    Node node = browser.getActiveNode();
    return (node instanceof FileNode) ? ( (FileNode) node).getUrl().toString() : "";
  }

  public String invoke$FilePackage() {
    Node node = browser.getActiveNode();
    JotFile source = null;
    FileNode fileNode = null;

    // Only Java file nodes yield a package; any other node gives "".
    if (node != null && node instanceof JavaFileNode) {
      fileNode = (JavaFileNode) node;
    }

    if (fileNode != null) {
      // Looks up the parsed source by the file's URL in the project's package data.
      source = (JotSourceFile) ( (JBProject) project).
          getJotPackages().getFile(fileNode.getUrl());
    }

    return (source != null) ? source.getPackage() : "";
  }

  public String invoke$FileExt() {
    Node node = browser.getActiveNode();
    return (node instanceof FileNode) ? ( (FileNode) node).getUrl().getFileExtension() : "";
  }

  public String invoke$FileDir() {
    Node node = browser.getActiveNode();
    return (node instanceof FileNode) ? ( (FileNode) node).getUrl().getFileObject().getParentFile().getAbsolutePath() : "";
  }

  public String invoke$FilePath() {
    Node node = browser.getActiveNode();
    return (node instanceof FileNode) ? ( (FileNode) node).getUrl().getFileObject().getAbsolutePath() : "";
  }

  public String invoke$FileName() {
    Node node = browser.getActiveNode();
    // Uses the display name of any active node, not only file nodes.
    return (node != null) ? node.getDisplayName() : "";
  }

  public String invoke$OutputDir() {

    // Uses getPath rather than getAbsolutePath, so the path is returned as the output setting's
    // File holds it.
    return (project instanceof JBProject) ?
        ( (JBProject) project).getPaths().getOutPath().getFileObject().getPath() : "";

  }

  public String invoke$ClassPath() {
    if (project instanceof JBProject) {
      Url urls[] = ( (JBProject) project).getPaths().getFullClassPath();
      StringBuffer buf = new StringBuffer();

      for (int i = 0; i < urls.length; i++) {
        // Every entry, the last included, is followed by the path separator, as in
        // "/a.jar:/b.jar:" on a system using ':'.
        buf.append(urls[i].getFileObject().getAbsolutePath()).append(File.pathSeparator);
      }

      return new String(buf);
    }

    return "";
  }

  public String invoke$JDKPath() {
    // Takes java.home of the running JVM and adds "bin" plus a trailing separator.
    return System.getProperty("java.home") +
        (String.valueOf(File.separator) + "bin" + File.separator);
  }

  public String invoke$RootDir() {
    return PropertyManager.getInstallRootUrl().getFileObject().getAbsolutePath();
  }

  public String invoke$HomeDir() {
    return JBuilder.getRootDir();
  }

  public String invoke$AppName() {
    // These two digits are appended after the name, giving the name followed by "40".
    final String APP_EDITION = "4";
    final String APP_VERSION = "0";

    StringBuffer app_name = new StringBuffer("JBuilder");
    app_name.append(APP_EDITION);
    app_name.append(APP_VERSION);

    return String.valueOf(app_name);
  }

  /**
   * Serves as the loop bound in MacroExpander.match.
   */
  public int getCount() {
    return MACRO_TABLE.length;
  }

  public MacroTable() {
    // The project is captured here, so a project activated later is not seen by this instance.
    project = browser.getProjectView().getActiveProject();
  }
}
