/*
 * Represents a resource bundle kept as a Java source class extending ListResourceBundle, whose key
 * and value pairs are edited through the source model. createNewResource generates such a class
 * with an empty static contents array and a getContents method, and findResourceImpl locates an
 * existing class by bundle name. getContents parses the static array initializer into a table of
 * rows with two strings each. That table is cached until the packages ask for a reread or the
 * file's timestamp changes. commitImpl writes the table back as a new String[][] initializer and
 * then commits the file.
 */
package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotInitializer;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.util.FastStringBuffer;

import java.io.File;

public class JbListResource
    extends JbResource {
  static Class stringClass;

  /**
   * The source file timestamp last seen; a different value discards the cached table.
   */
  private long timestamp;
  private com.borland.jbuilder.jot.JotFieldDeclaration contentsField;
  private com.borland.jbuilder.jot.JotClassSource classSource;
  private static final String resourceTypeName = "JbResource/List";

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * The table gets one row per value of the initializer. The text between the first { and the last
   * } is split into constants, taken two at a time as key and value. The key has its first and
   * last characters, the quotes, removed before unescaping; the value is unescaped as it stands.
   * Any exception makes the result null.
   */
  private static String[][] parseContents(com.borland.jbuilder.jot.JotInitializer initializer) {
    try {
      String[][] contents = new String[initializer.getValues().length][2];
      int idx = 0;
      String resText = initializer.getText();
      int startIdx = resText.indexOf("{") + 1;
      int endIdx = resText.lastIndexOf("}");
      if(startIdx != -1 && endIdx != -1) {
        resText = resText.substring(startIdx, endIdx).trim();
        // Adds a comma when none follows the last }, so the final constant is terminated like the
        // others.
        if(resText.indexOf(",", resText.lastIndexOf("}")) == -1) {
          resText += ",";
        }
        ConstantTokenizer ct = new ConstantTokenizer(resText);
        String holder = ct.getNextConstant(null);
        while(holder != null) {
          String secondHolder = ct.getNextConstant(null);
          FastStringBuffer fsb;
          fsb = FastStringBuffer.sourceToText(holder.substring(1, holder.length() - 1));
          contents[idx][0] = fsb.toString();
          fsb = FastStringBuffer.sourceToText(secondHolder);
          contents[idx++][1] = fsb.toString();
          holder = ct.getNextConstant(null);
        }
      }
      return contents;
    }
    catch(Exception e) {
      return null;
    }
  }

  /**
   * Splits the name at its last dot, so app.res.Messages gives package app.res and class Messages.
   * The package directory is created under the project base path before the class is generated.
   * Returns null if the directory cannot be made, if any step throws, or if the new class is not
   * found afterwards.
   */
  protected static JbResource createNewResource(com.borland.jbuilder.node.JBProject project, String resourceName) {
    String packageName = "";
    String className = resourceName;
    int lastDotIndex = resourceName.lastIndexOf('.');
    // With no dot, or only a leading one, the whole name becomes the class in the default package.
    if (lastDotIndex > 0) {
      packageName = resourceName.substring(0, lastDotIndex);
      className = resourceName.substring(lastDotIndex + 1);
    }
    String projectBasePath = ProjectUtil.getBasePath(project, null);
    String packagePath = projectBasePath + File.separator +
        (packageName.length() == 0 ? "" : packageName.replace('.', File.separatorChar) + File.separator);
    File packageDir = new File(packagePath);
    if (!packageDir.isDirectory() && !packageDir.mkdirs()) {
      return null;
    }
    try {
      String classPathPrefix = packagePath + className;
      com.borland.primetime.vfs.Url url =
          project.getPaths().getSourcePath()[0].
          getRelativeUrl(classPathPrefix + ".java");
      String classPath = classPathPrefix + ".java";
      project.getNode(url);
      com.borland.jbuilder.jot.JotSourceFile sourceFileNode =
          (com.borland.jbuilder.jot.JotSourceFile)
          ( (com.borland.jbuilder.node.JBPackages)project.getJotPackages()).getFile(url);
      JotVariableDeclaration vd = null;
      JotClassSource classSource = sourceFileNode.addClass(null, false, className, false);
      if (packageName != null && packageName.length() > 0) {
        sourceFileNode.setPackage(packageName);
      }
      sourceFileNode.addImport("java.util.*");
      classSource.setModifiers(java.lang.reflect.Modifier.PUBLIC);
      classSource.setSuperclass("java.util.ListResourceBundle");
      vd = classSource.addField(null, false, "Object[][]", "contents");
      vd.setInitializer("new String[0][0]");
      vd.setModifiers(java.lang.reflect.Modifier.STATIC | java.lang.reflect.Modifier.FINAL);
      JotMethodSource msrc = classSource.addMethod(null, false, "Object[][]", "getContents");
      msrc.setModifiers(java.lang.reflect.Modifier.PUBLIC);
      msrc.getCodeBlock().addReturnStatement(null, false, "contents");
      // The file is committed before findResourceImpl looks the class up by name.
      project.getComponents().getPackages().commit(sourceFileNode);
      JbListResource tmp = new JbListResource(project, resourceName);
      tmp.classSource = classSource;
      if (tmp.findResourceImpl()) {
        return tmp;
      }
    }
    catch (Throwable th) {
    }
    return null;
  }

  /**
   * Does nothing if the table cannot be read. If no contents field was found, one is added as
   * static final. For example, the row a, b becomes new String[][]{ followed by a line { "a", "b"
   * } and a closing }, with textToSource escaping each string.
   */
  private void updateContentsField() {
    String[][] contents = getContents();
    if (contents == null) {
      return;
    }
    if (this.contentsField == null) {
      this.contentsField = this.classSource.addField(null, false, "Object[][]", "contents");
      this.contentsField.setModifiers(
        java.lang.reflect.Modifier.STATIC | java.lang.reflect.Modifier.FINAL);
    }

    FastStringBuffer fsb = new FastStringBuffer("new String[][]{");
    for(int i = 0; i < contents.length; ++i) {
      fsb.append("\n\t{ " + com.borland.jbuilder.cmt.editors.StringEditor.textToSource(contents[i][0]) + ", "
      + com.borland.jbuilder.cmt.editors.StringEditor.textToSource(contents[i][1]) + " }");
      if (i < contents.length - 1) {
        fsb.append(",");
      }
    }
    fsb.append("}");
    this.contentsField.setInitializer(fsb.toString());
  }

  /**
   * The node is reattached and the initializer rewritten before the commit, so the committed file
   * holds the current table; the modified flag is cleared only after that.
   */
  protected void commitImpl() {
    getProject().getNode(this.classSource.getFile().getUrl()).setParent(getProject());
    CmtComponents p = getComponents();
    updateContentsField();
    p.getPackages().commit((com.borland.jbuilder.jot.JotSourceFile)this.classSource.getFile());
    setModified(false);
  }

  public String[][] getContents() {
    CmtComponents p = getComponents();

    // A reread requested by the packages, or a changed file timestamp, drops the cached table so
    // it is parsed again below.
    if(p != null && classSource != null && p.getPackages().checkReread((com.borland.jbuilder.jot.JotSourceFile)classSource.getFile()))
      contents = null;
    else if(classSource != null && classSource.getFile() instanceof com.borland.jbuilder.jot.JotSourceFile && timestamp != ((com.borland.jbuilder.jot.JotSourceFile)classSource.getFile()).getTimestamp()) {
      timestamp = ((com.borland.jbuilder.jot.JotSourceFile)classSource.getFile()).getTimestamp();
      contents = null;
    }
    if(contents != null)
      return contents;
    if(classSource == null)
      return null;

    JotFile classSrcFile = classSource.getFile();
    JotField[] fields;
      // Rereads the file and swaps in the class found under the same name, so parsing sees the
      // current source.
      if(classSrcFile instanceof JotSourceFile) {
        this.timestamp = ((JotSourceFile)classSrcFile).getTimestamp();
        ((JotSourceFile)classSrcFile).reRead();
        JotClassSource newtemp = (JotClassSource)classSrcFile.getClass(this.classSource.getName());
        if(newtemp != null)
          this.classSource = newtemp;
      }

      fields = this.classSource.getDeclaredFields();
      for(int idx = 0; idx < fields.length; ++idx) {
        com.borland.jbuilder.jot.JotType jtype = fields[idx].getType();
        com.borland.jbuilder.jot.JotClass jcls = jtype == null ? null : jtype.getJotClass();
        // The first declared static array-typed field is taken as the contents, whatever its name.
        if(jtype != null && jcls != null && jcls.isArray() && java.lang.reflect.Modifier.isStatic(fields[idx].getModifiers()) && fields[idx] instanceof com.borland.jbuilder.jot.JotFieldDeclaration) {
          this.contentsField = (com.borland.jbuilder.jot.JotFieldDeclaration)fields[idx];
          this.setModified(false);
          JotInitializer jiniter = null;
          JotExpression jexpr = this.contentsField.getInitializer();
          if(jexpr != null) {
            if(jexpr != null && jexpr instanceof JotInitializer)
              jiniter = (JotInitializer)jexpr;
          }
          if(jiniter != null){
            if(stringClass == null) {
              stringClass = JbListResource.loadClass("java.lang.String");
            }


            contents = parseContents(jiniter);
            return contents;
          }
        }
      }
      // A class with no usable array initializer yields an empty table rather than null.
      contents = new String[0][0];
    return contents;
  }

  public String toString() {
    return "ListResourceBundle:" + getBundleName();
  }

  /**
   * Looks up the bundle name as a class. If that finds no source class, it retries with a name
   * built from the project base path. The match is accepted only when the superclass name ends
   * with ListResourceBundle.
   */
  protected boolean findResourceImpl() {
    JBProject jb = getProject();
    String _dname = getBundleName();
    if(jb != null) {
      CmtComponents p = jb.getComponents();
      if(p == null)
        return false;
      JotClass org = p.getPackages().getClass(_dname, 2);
      if(org == null || !(org instanceof JotClassSource)) {
        String gotten = ProjectUtil.getBasePath(jb, null);
        if(gotten != null) {
          _dname = gotten + File.separatorChar + _dname.replace('.', File.separatorChar);
          org = p.getPackages().getClass(_dname, 2);
        }
        else
          org = null;
      }

      JotType temp;

      if(org != null &&
         (temp = org.getSuperclass()) != null &&
         temp.getName().endsWith("ListResourceBundle") ) {
        classSource = (JotClassSource)org;
        return classSource != null;
      }
    }
    return false;
  }

  protected JbListResource(JBProject project, String name) {
    super(project, name);
  }

}
