package com.borland.jbuilder.build;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;

public class Java2IDLBuildTask extends ExternalBuildTask {

  public static final Object BUILD_TASK_KEY = new Object();

  /**
   * Generate the parameters to send to java2idl to compile the file.
   *
   * @param url          url of java file
   * @return a new arg array: java2idl -VBJclasspath <classpath> -o
   *    <tempdir>\src.idl <additional> package.class
   */
  protected String[] generateArgs(Url url) {
    Node fileNode = currProj.findNode(url);
    JBProject project = (JBProject)(currProj);
    ArrayList v = new ArrayList();

    // command
    String compiler = IDLBuilder.PROPKEY_COMPILER.getValue(fileNode.getParent());
	String idlc = CORBAPropertyGroup.getPath(compiler);
    // An empty compiler name falls back to the VisiBroker path setting.
    if (compiler.length() == 0) {
      idlc = CORBAPropertyGroup.PROP_CORBA_VISIBROKER_PATH.getValue();
    }
    // Adds a trailing separator, so "/vb/bin" gives "/vb/bin/java2idl". An empty path leaves a
    // bare "java2idl".
    if (idlc.length() > 0 && !idlc.endsWith(File.separator)) {
      idlc += File.separator;
    }
    v.add(idlc + "java2idl");

    // add the classpath
    v.add("-VBJclasspath " + buildClassPathArgument(project));
    // add output file
    String name = url.getName();
    // The text is cut at the first ".java", so "Foo.java" gives <tempdir>/Foo.idl.
    if (name.endsWith(".java"))
      name = name.substring(0, name.indexOf(".java"));
    String ff = BuildUtil.getTempDir(project) + File.separator + name + ".idl";
    v.add("-o");
    v.add(delimitFileNameOrPath(ff));

    // This cast requires the url to resolve to a JavaFileNode.
    String additional = VisiBrokerJavaBuilder.PROPKEY_IDL_ADDITIONAL.getValue(((JavaFileNode)fileNode));
    if (additional.length() > 0) {
      v.add(additional);
    }
    // source file
    // get the class name from Jot
    JotClass[] jc = project.getJotPackages().getFile(url).getClasses();
    // When the file declares several classes, only the first is passed. When it declares none, no
    // class argument is passed.
    if (jc.length >= 1) v.add(jc[0].getName());
    String[] ss = (String[])v.toArray(new String[v.size()]);
    return ss;
  }

  public Java2IDLBuildTask() {
    extension = "idl";
    generatedPropertyKey = "VisiBroker.Java2IDL";
    compilingStatusMessage =
      ResourceStrings.getString(76);
  }
}
