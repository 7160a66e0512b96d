/*
 * Represents one monitor held by one thread as a tree node. Waiting threads are added with
 * addWaitingThread and the deadlock flag is set with setDeadlocked; these decide the label and
 * icon. The children built by createNodes show the monitor value, its owner and each thread
 * recorded as waiting.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.LazyTreeNode;
import com.borland.primetime.util.Strings;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.ThreadReference;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

public class MonitorTreeNode extends DebugTreeNode {
  private boolean deadlocked = false;
  /**
   * Stays null until the first addWaitingThread call, so null means no waiter was recorded;
   * toString relies on this to choose its format.
   */
  private List waitingThreads;
  private ObjectReference monitor;
  private ThreadReference thread;

  public MonitorTreeNode(ObjectReference omonitor, ThreadReference othread) {
    this.monitor = omonitor;
    this.thread = othread;

    if (!JBuilderInfo.isProEnabled() ) {
      // Without the Pro edition the monitor node shows no children
      this.setNodes(LazyTreeNode.EMPTY_NODES);
    }
  }

  public String toString() {
    if (waitingThreads == null) {
      return Strings.format(DebuggerStrings.getString(193), monitor.type().name(),
                            thread.name());
    }
    else {
      // Same as format 193 but with the waiter count as a third argument; two recorded waiters
      // pass 2.
      return Strings.format(DebuggerStrings.getString(194), monitor.type().name(),
                            thread.name(), new Integer(waitingThreads.size()));
    }
  }

  /**
   * Children are the monitor's value node, then the owner's thread node, then one thread node per
   * waiter in the order added. This method and addWaitingThread both synchronize on the node, so
   * the list cannot change while it is being copied.
   */
  public synchronized TreeNode[] createNodes() {
    List nodes = new ArrayList();
    nodes.add( DebugTreeNode.createValueNode(null, monitor, new WatchDescriptor(), null) );
    nodes.add(new ThreadTreeNode(thread));

    if (waitingThreads != null) {
      for (int i = 0; i < waitingThreads.size(); i++) {
        nodes.add(new ThreadTreeNode( (ThreadReference) waitingThreads.get(i)));
      }
    }
    return (TreeNode[]) nodes.toArray(new TreeNode[nodes.size()]);
  }

  public Icon getIcon() {
    return deadlocked ? BrowserIcons.ICON_MONITORDEADLOCK : BrowserIcons.ICON_MONITORLOCK;
  }

  public void setDeadlocked(boolean deadlocked) {
    this.deadlocked = deadlocked;
  }

  /**
   * Duplicates are not filtered, so adding the same thread twice lists and counts it twice.
   */
  public synchronized void addWaitingThread(ThreadReference thread) {
    if (waitingThreads == null) {
      waitingThreads = new ArrayList();
    }
    waitingThreads.add(thread);
  }

}
