/*
 * Copies collected resource files into the output directory of a JBProject, keeping each file's
 * path relative to the source root it lies under. Resource nodes are added one at a time through
 * addResourceFileNode before build runs. build maps each node to an output Url and copies the
 * node's buffer there. When the project already has a node at that Url, it saves that node's
 * buffer instead. SHARED_RESOURCE_BUILD_TASK is the key under which one instance is shared within
 * a build process.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.PrimeTime;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuildTask;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ResourceBuildTask
    implements BuildTask {
  private ArrayList resourceNodes = new ArrayList();
  public static final Object SHARED_RESOURCE_BUILD_TASK = new
      Object();

  public void addResourceFileNode(FileNode fileNode) {
    resourceNodes.add(fileNode);
  }

  public boolean build(BuildProcess buildProcess, Project project,
                       boolean force) {
    // Projects other than JBProject are skipped: build returns true at once without touching any
    // resource.
    if (!(project instanceof JBProject)) {
      return true;
    }
    JBProject jp = (JBProject) project;
    String projectPath = jp.getPaths().getOutPath()
        .getFileObject().getPath();

    FileNode[] resources = (FileNode[])
        resourceNodes.toArray(new FileNode[ resourceNodes.size()]);
    Url[] sourcePath = jp.getPaths().getSourcePath();

    for (int j = 0; j < resources.length; j++) {
      String path = resources[j].getUrl().getFileObject().
          getPath();
      String root = null;
      String srcFile = null;
      // Roots are scanned from last to first and each match overwrites the previous one, so the
      // earliest match in the list wins. With roots /a and /a/b, the path /a/b/x.png ends with
      // root /a and srcFile /b/x.png.
      for (int i = sourcePath.length - 1; i >= 0; i--) {
        String sourcePathRoot = sourcePath[i].getFileObject().
            getPath();
        if (path.startsWith(sourcePathRoot)) {
          root = sourcePath[i].getFileObject().getPath();
          srcFile = path.substring(root.length());
        }
      }
      // No matching root in the source path list: fall back to the part
      // from the last path separator on.

      if (root == null || srcFile == null) {
        int index = path.lastIndexOf(File.separatorChar);
        srcFile = File.separator +
            path.substring(index);
      }

      // If the output file is not a project node yet, copy the resource there;
      // otherwise just save that node's buffer.

      Url outUrl = new Url(new File(projectPath +
                                    srcFile));
      if (project.findNode(outUrl) == null) {
        // Try-with-resources closes both streams; a failed copy is logged only in verbose mode,
        // and the loop goes on to the next resource.
        try (InputStream is = resources[j].getBuffer().
              getInputStream();
             OutputStream os = VFS.getOutputStream(outUrl,
              false)) {
          VFS.copyStream(is, os);
        }
        catch (Exception e) {
          if (PrimeTime.isVerbose()) {
            System.out.println(
                "[ResourceBuildTask] Error copying node: " +
                path);
            e.printStackTrace();
          }
        }
      }
      else {
        try {
          project.findNode(outUrl).getBuffer().save();
        }
        catch (Exception e) {
          if (PrimeTime.isVerbose()) {
            System.out.println(
                "[ResourceBuildTask] Error saving node: " +
                path);
            e.printStackTrace();
          }
        }
      } // if else find node
    }

    // Returns false once all resources are handled, unlike the early true for projects that are
    // not JBProjects.
    return false;
  }
}
