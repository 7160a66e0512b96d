/*
 * Registers a builder that routes image file nodes, and file nodes marked CopiedResource, into one
 * ResourceBuildTask per build process. updateBuildProcess looks the task up by its shared key and
 * adds the node to it. On first use it creates, registers and queues the task.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.Builder;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.ImageFileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyPageFactory;

public class ResourceBuilder implements Builder {

  public PropertyPageFactory getPageFactory(Object node) {
    return null;
  }

  public void updateBuildProcess(BuildProcess process, Node node) {
    if ((node instanceof ImageFileNode) ||
        ((node instanceof CopiedResource) && node instanceof FileNode)) {
      ResourceBuildTask resourceBuildTask =
          (ResourceBuildTask) process.getTask(ResourceBuildTask.
          SHARED_RESOURCE_BUILD_TASK);

      // The task is created and queued only when the key has no entry, so it is queued once per
      // process; each later node only joins its list.
      if (resourceBuildTask == null) {
        resourceBuildTask = new ResourceBuildTask();
        process.putTask(ResourceBuildTask.SHARED_RESOURCE_BUILD_TASK,
                        resourceBuildTask);
        process.getBuildTaskList().add(resourceBuildTask);
      }

      resourceBuildTask.addResourceFileNode( (FileNode) node);
    }
  }

  public static void initOpenTool(byte major, byte minor) {
    BuilderManager.registerBuilder(new ResourceBuilder());
  }
}
