/*
 * Adds Java source files and packages to a build. For each such node it finds or creates the
 * single JavaBuildTask stored in the build process under SHARED_JAVA_BUILD_TASK, so all nodes of
 * one build share one task. It then adds the file's Url or the package's name to that task. Any
 * other node is ignored.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.Builder;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyPageFactory;

public class JavaBuilder implements Builder
{
  public void updateBuildProcess(BuildProcess buildProcess, Node node)
  {
    if (node instanceof JavaFileNode || node instanceof PackageNode)
    {
      JavaBuildTask buildTask = (JavaBuildTask) buildProcess.getTask(JavaBuildTask.SHARED_JAVA_BUILD_TASK);
      // The first matching node creates the task, registers it under the key and appends it to the
      // task list. Later nodes reuse it.
      if (buildTask == null)
      {
        buildTask = new JavaBuildTask();
        buildProcess.putTask(JavaBuildTask.SHARED_JAVA_BUILD_TASK,buildTask);
        buildProcess.getBuildTaskList().add(buildTask);
      }
      if (node instanceof JavaFileNode)
        buildTask.addBuildSource(((JavaFileNode)node).getUrl());
      if (node instanceof PackageNode)
        buildTask.addBuildPackage(((PackageNode)node).getName());
    }

  }

  public PropertyPageFactory getPageFactory(Object context)
  {
    // This builder contributes no property page.
    return null;
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion)
  {
    BuilderManager.registerBuilder(new JavaBuilder());
  }
}
