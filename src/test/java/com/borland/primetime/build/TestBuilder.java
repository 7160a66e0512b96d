package com.borland.primetime.build;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyPageFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A builder for tests only: for the .txt files of a build one shared task reports, like a compiler,
 * an error on every line that contains "ERROR" and a warning on every line with "WARNING". Its code
 * generator adds a task that runs before it. Both record what ran in log.
 */
public class TestBuilder implements Builder {
  public static final List<String> log = new ArrayList<String>();

  public void updateBuildProcess(BuildProcess process, Node node) {
    if (node instanceof FileNode && ((FileNode)node).getUrl().getName().endsWith(".txt")) {
      CheckTask task = (CheckTask)process.getTask(CheckTask.class);
      if (task == null) {
        task = new CheckTask();
        process.putTask(CheckTask.class, task);
        process.getBuildTaskList().add(task);
      }
      task.files.add((FileNode)node);
    }
  }

  public PropertyPageFactory getPageFactory(Object context) {
    return null;
  }

  static class CheckTask implements BuildTask {
    List<FileNode> files = new ArrayList<FileNode>();

    public boolean build(BuildProcess process, Project project, boolean makeAll) {
      log.add("check");
      for (FileNode file : files) {
        process.fireBuildStatus("Checking " + file.getDisplayName(), false);
        String[] lines;
        try {
          lines = new String(file.getBuffer().getContent(), "ISO-8859-1").split("\n");
        }
        catch (IOException ex) {
          throw new RuntimeException(ex);
        }
        for (int i = 0; i < lines.length; i++) {
          if (lines[i].contains("ERROR"))
            process.fireBuildProblem(file.getUrl(), true, "Error #: 1 : " + lines[i].trim(), i + 1, lines[i].indexOf("ERROR") + 1, null);
          else if (lines[i].contains("WARNING"))
            process.fireBuildProblem(file.getUrl(), false, lines[i].trim(), i + 1, 1, null);
        }
      }
      return false;
    }
  }

  /**
   * The generator of this builder: its task logs "generate" for every build with .txt files.
   */
  public static class Generator implements CodeGenerator {
    public void updateBuildProcess(BuildProcess process, Node node) {
      if (node instanceof FileNode && !process.containsTaskKey(Generator.class)) {
        BuildTask task = new BuildTask() {
          public boolean build(BuildProcess process, Project project, boolean makeAll) {
            log.add(makeAll ? "generate all" : "generate");
            return false;
          }
        };
        process.putTask(Generator.class, task);
        process.getBuildTaskList().add(task);
      }
    }

    public PropertyPageFactory getPageFactory(Object context) {
      return null;
    }
  }

  private static boolean registered;

  /**
   * Registers the builder and its generator once, the builder first.
   */
  public static synchronized void register() {
    if (!registered) {
      registered = true;
      BuilderManager.registerBuilder(new TestBuilder());
      BuilderManager.registerBuilder(new Generator());
    }
  }
}
