package com.borland.jbuilder.build;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;

public class JNIBuildTask extends ExternalBuildTask {

  public static final Object BUILD_TASK_KEY = new Object();

  /**
   * Generate the arguments to be passed to the javah utility.
   *
   * @param url     Url of the java file that is to have a JNI header generated.
   * @return a new arg array: javah -jni <-classpath output_path>
   *    <additional> -o <tempdir>\src.h package.class
   */
  protected String[] generateArgs(Url url) {
    // The url must resolve to a JavaFileNode in currProj, because it is cast to one below.
    FileNode fileNode = currProj.findNode(url);
    ArrayList v = new ArrayList();
    JBProject project = (JBProject)(currProj);
    String javaHome = findJavaTool(project);
    v.add(javaHome + File.separator + "javah");

    v.add("-jni");
    // The option and its value go into one array element, "-classpath <out path>".
    String classpath = "-classpath ";
    classpath += delimitFileNameOrPath(
      project.getPaths().getOutPath().getFileObject().getPath()
    );
    v.add(classpath);

    // additional opts
    String additional = RMIJNIBuilder.PROPKEY_JNI_ADDITIONAL.getValue(((JavaFileNode)fileNode));
    // Additional options are passed as one element and are not split on spaces.
    if (additional.length() > 0) {
      v.add(additional);
    }
    v.add("-o");
    String name = url.getName();
    // The text is cut at the first ".java", so "Foo.java" gives "Foo" and the header goes to
    // <tempdir>/Foo.h.
    if (name.endsWith(".java"))
      name = name.substring(0, name.indexOf(".java"));
    String ff = BuildUtil.getTempDir(project) + File.separator + name + ".h";
    v.add(delimitFileNameOrPath(ff));
    // get the class name from Jot
    JotClass[] jc = project.getJotPackages().getFile(url).getClasses();
    // The class name is added when the file declares exactly one class; otherwise the class
    // named after the file is passed, if there is one.
    if (jc.length == 1) v.add(jc[0].getName());
    else for (int i = 0; i < jc.length; i++) {
      String cn = jc[i].getName();
      if (cn.equals(name) || cn.endsWith("." + name)) {
        v.add(cn);
        break;
      }
    }
    String[] ss = (String[])v.toArray(new String[v.size()]);
    return ss;
  }

  /**
   * These fields configure the inherited ExternalBuildTask: the generated file's extension, the
   * property key and the status message.
   */
  public JNIBuildTask() {
    extension = "h";
    generatedPropertyKey = "JavaSoft.javah";
    compilingStatusMessage =
      ResourceStrings.getString(112);
  }
}
