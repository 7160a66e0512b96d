package com.borland.primetime.build;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * One build (make or rebuild) of a set of nodes of a project. build() asks every registered
 * Builder, code generators first, to add tasks for each node and its descendants, then runs the
 * task list in order and tells the listeners what happens.
 */
public class BuildProcess {
  private static ArrayList staticListeners = new ArrayList();

  private ArrayList listeners = new ArrayList();
  private ArrayList nodes = new ArrayList();
  private HashMap tasks = new HashMap();
  private ArrayList taskList = new ArrayList();
  private Project project;
  private boolean rebuild;
  private volatile boolean cancelled;
  private int errorCount;
  private int warningCount;

  public BuildProcess() {
  }

  /**
   * A build of the whole project.
   */
  public BuildProcess(Project project) {
    addNode(project);
  }

  /**
   * The first node decides the project of the build.
   */
  public void addNode(Node node) {
    if (project == null) {
      project = node instanceof Project ? (Project)node : node.getProject();
    }
    nodes.add(node);
  }

  public Project getProject() {
    return project;
  }

  public void setRebuild(boolean rebuild) {
    this.rebuild = rebuild;
  }

  /**
   * Asks the build to stop; tasks look at isCancelled, and no further task starts.
   */
  public void cancel() {
    cancelled = true;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public int getErrorCount() {
    return errorCount;
  }

  public int getWarningCount() {
    return warningCount;
  }

  public void putTask(Object key, BuildTask task) {
    tasks.put(key, task);
  }

  public BuildTask getTask(Object key) {
    return (BuildTask)tasks.get(key);
  }

  public boolean containsTaskKey(Object key) {
    return tasks.containsKey(key);
  }

  /**
   * The tasks in the order they run. Builders append to it; a task may append more while it runs.
   */
  public List getBuildTaskList() {
    return taskList;
  }

  public synchronized void addBuildListener(BuildListener listener) {
    listeners.add(listener);
  }

  /**
   * A listener told of every build.
   */
  public static void addStaticBuildListener(BuildListener listener) {
    synchronized (staticListeners) {
      staticListeners.add(listener);
    }
  }

  public static void removeStaticBuildListener(BuildListener listener) {
    synchronized (staticListeners) {
      staticListeners.remove(listener);
    }
  }

  private BuildListener[] getListeners() {
    ArrayList all;
    synchronized (staticListeners) {
      all = new ArrayList(staticListeners);
    }
    synchronized (this) {
      all.addAll(listeners);
    }
    return (BuildListener[])all.toArray(new BuildListener[all.size()]);
  }

  public void fireBuildStatus(String status, boolean flush) {
    BuildListener[] buildListeners = getListeners();
    for (int i = 0; i < buildListeners.length; i++) {
      buildListeners[i].buildStatus(this, status, flush);
    }
  }

  public void fireBuildMessage(String title, String message) {
    BuildListener[] buildListeners = getListeners();
    for (int i = 0; i < buildListeners.length; i++) {
      buildListeners[i].buildMessage(this, title, message);
    }
  }

  public void fireBuildProblem(Url url, boolean isError, String message, int line, int column, String detail) {
    if (isError) {
      errorCount++;
    }
    else {
      warningCount++;
    }
    BuildListener[] buildListeners = getListeners();
    for (int i = 0; i < buildListeners.length; i++) {
      buildListeners[i].buildProblem(this, project, url, isError, message, line, column, detail);
    }
  }

  /**
   * Runs the build. Called on the event thread it runs on a thread of its own, so that the
   * listeners can show its progress; with blocking true the call returns only when the build is
   * over (events keep being dispatched meanwhile). Called on any other thread it runs in that
   * thread.
   */
  public void build(boolean blocking) {
    if (project != null && "1".equals(BuildPropertyGroup.AUTO_SAVE.getValue(project))) {
      saveModifiedNodes();
    }
    if (!SwingUtilities.isEventDispatchThread()) {
      runBuild();
      return;
    }
    final SecondaryLoop loop = blocking ? Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop() : null;
    Thread thread = new Thread("BuildProcess") {
      public void run() {
        try {
          runBuild();
        }
        finally {
          if (loop != null) {
            // Posted to the event thread, which dispatches it only from inside loop.enter().
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                loop.exit();
              }
            });
          }
        }
      }
    };
    thread.start();
    if (loop != null) {
      loop.enter();
    }
  }

  void runBuild() {
    BuildListener[] buildListeners = getListeners();
    for (int i = 0; i < buildListeners.length; i++) {
      buildListeners[i].buildStart(this);
    }
    try {
      Builder[] builders = BuilderManager.getBuilders();
      // Two passes, so that the tasks of the code generators come first in the task list.
      for (int pass = 0; pass < 2 && !cancelled; pass++) {
        for (int i = 0; i < nodes.size(); i++) {
          updateBuildProcess(builders, pass == 0, (Node)nodes.get(i));
        }
      }
      for (int i = 0; i < taskList.size() && !cancelled; i++) {
        ((BuildTask)taskList.get(i)).build(this, project, rebuild);
      }
    }
    catch (RuntimeException ex) {
      ex.printStackTrace();
      fireBuildProblem(null, true, Strings.format(ErrorMessages.getResourceString(7), ex.toString()), 0, 0, null);
    }
    finally {
      buildListeners = getListeners();
      for (int i = 0; i < buildListeners.length; i++) {
        buildListeners[i].buildFinish(this);
      }
    }
  }

  private void updateBuildProcess(Builder[] builders, boolean generators, Node node) {
    for (int i = 0; i < builders.length; i++) {
      if ((builders[i] instanceof CodeGenerator) == generators) {
        builders[i].updateBuildProcess(this, node);
      }
    }
    Node[] children = node.getChildren();
    for (int i = 0; i < children.length; i++) {
      updateBuildProcess(builders, generators, children[i]);
    }
  }

  private void saveModifiedNodes() {
    ArrayList todo = new ArrayList(nodes);
    while (!todo.isEmpty()) {
      Node node = (Node)todo.remove(todo.size() - 1);
      if (node instanceof FileNode && node.isModified()) {
        try {
          ((FileNode)node).save();
        }
        catch (Exception ex) {
          fireBuildProblem(((FileNode)node).getUrl(), true, ex.getMessage(), 0, 0, null);
        }
      }
      Node[] children = node.getChildren();
      for (int i = 0; i < children.length; i++) {
        todo.add(children[i]);
      }
    }
  }
}
