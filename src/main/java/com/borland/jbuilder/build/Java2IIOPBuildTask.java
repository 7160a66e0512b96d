/*
 * Builds the argument list for running the java2iiop tool on one Java file. The tool's path comes
 * from the CORBA compiler setting on the file's parent node, and the switches come from properties
 * of the project and of the file node. The last argument names the first class declared in the
 * file. The constructor sets inherited fields that give the task's property key and its messages.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;

public class Java2IIOPBuildTask extends ExternalBuildTask
{
  public Java2IIOPBuildTask()
  {
    generatedPropertyKey = "VisiBroker.Java2IIOP";
    compilingStatusMessage = ResourceStrings.getString(111);
    invocationErrorMessage = ExternalBuildTask.INVOCATION_MESSAGE_CORBA;
  }

  protected String[] generateArgs(Url url)
  {
    Node node = currProj.findNode(url);
    Node sourceNode = node.getParent();

    ArrayList args = new ArrayList();

    JBProject jproj = (JBProject)currProj;

    String compilerKey = IDLBuilder.PROPKEY_COMPILER.getValue(sourceNode);

    String path = CORBAPropertyGroup.getPath(compilerKey);
    // An empty compiler key falls back to the global VisiBroker path. A separator is added only to
    // a non-empty path, so "/opt/vb/bin" gives "/opt/vb/bin/java2iiop", while an empty path leaves
    // just the tool name.
    if (compilerKey.length() == 0)
      path = CORBAPropertyGroup.PROP_CORBA_VISIBROKER_PATH.getValue();
    if ((path.length() > 0) && !path.endsWith(File.separator))
      path += File.separator;

    args.add(path + "java2iiop");

    args.add("-VBJclasspath " + buildClassPathArgument(jproj));

    if ("true".equals(VisiBrokerJavaBuilder.PROPKEY_STRICT.getValue(currProj)))
      args.add("-strict");

    // Example and tie generation stay on unless the node holds exactly "false". Comments are on
    // only for an exact "true", so an unset value gives -no_comments.
    if ("false".equals(VisiBrokerJavaBuilder.PROPKEY_GENERATE_EXAMPLE.getValue(node)))
      args.add("-no_examples");

    if ("false".equals(VisiBrokerJavaBuilder.PROPKEY_GENERATE_TIE.getValue(node)))
      args.add("-no_tie");

    if ("true".equals(VisiBrokerJavaBuilder.PROPKEY_GENERATE_COMMENT.getValue(node)))
      args.add("-comments");
    else
      args.add("-no_comments");

    String addArgs = VisiBrokerJavaBuilder.PROPKEY_IIOP_ADDITIONAL.getValue(node);
    // Any additional arguments are added as one element, without being split.
    if (addArgs.length() > 0)
      args.add(addArgs);

    args.add("-root_dir");
    args.add(delimitFileNameOrPath(BuildUtil.getTempDir(jproj)));

    JotClass[] clazzes = jproj.getJotPackages().getFile(url).getClasses();

    // add the name of the first class in the file
    if (clazzes.length >= 1)
    {
      args.add(clazzes[0].getName());
    }

    return (String[])args.toArray(new String[args.size()]);
  }

  public static final Object BUILD_TASK_KEY = new Object();
}
