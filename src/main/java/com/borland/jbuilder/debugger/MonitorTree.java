package com.borland.jbuilder.debugger;

import com.borland.jbuilder.info.JBuilderInfo;
import com.sun.jdi.IncompatibleThreadStateException;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.VirtualMachine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreeNode;

public class MonitorTree extends DebugTree {
  public MonitorTree(DebugJavaProcessTracker aTracker) {
    setTracker(aTracker);
    setRoot(new MonitorLazyNode(this, aTracker));
  }

  static TreeNode[] getMonitorNodes(MonitorTree tree, VirtualMachine vm) {
    return tree.buildMonitorNodes(vm);
  }

  /**
   * Builds one node per monitor owned by some thread. Monitors that threads wait on but that no
   * thread owns get no node.
   */
  private TreeNode[] buildMonitorNodes(VirtualMachine vm) {
    HashMap monitorNodeLookup = new HashMap();
    HashMap waitingThreadLookup = new HashMap();
    HashMap ownedThreadLookup = new HashMap();

    List threads = vm.allThreads();
    int i;
    // The first pass must cover all threads before the second, because the second looks up the
    // owner's node for each contended monitor.
    for (i = 0; i < threads.size(); i++) {
      ThreadReference thread = (ThreadReference) threads.get(i);
      // Threads that are not suspended, or VMs without monitor info, throw here. Those threads are
      // skipped without notice.
      try {
        List monitors = thread.ownedMonitors();
        int j;
        for (j = 0; j < monitors.size(); j++) {
          ObjectReference monitor = (ObjectReference) monitors.get(j);
          monitorNodeLookup.put(monitor, new MonitorTreeNode(monitor, thread));
          ownedThreadLookup.put(monitor, thread);
        }
      }
      catch (IncompatibleThreadStateException e) {
      }
      catch (UnsupportedOperationException e2) {
      }
    }

    for (i = 0; i < threads.size(); i++) {
      ThreadReference thread = (ThreadReference) threads.get(i);
      try {
        ObjectReference contendedMonitor = thread.currentContendedMonitor();
        if (contendedMonitor != null) {
          waitingThreadLookup.put(thread, contendedMonitor);
          MonitorTreeNode node = (MonitorTreeNode) monitorNodeLookup.get(contendedMonitor);
          if (node != null) {
            node.addWaitingThread(thread);
          }
        }
      }
      catch (IncompatibleThreadStateException e) {
      }
      catch (UnsupportedOperationException e3) {
      }
    }

    // Deadlock marking only runs in the Enterprise edition. Without it, every node keeps the plain
    // lock icon.
    if (JBuilderInfo.isEntEnabled()) {

      // Follow the wait chain starting at every waiting thread
      // (thread -> contended monitor -> owning thread -> ...).
      Iterator waitingThreadLookupEnum = waitingThreadLookup.keySet().iterator();

      // "continue outer" abandons the current chain and moves on to the
      // next waiting thread.
      outer:
      while (waitingThreadLookupEnum.hasNext()) {

        ArrayList threadDeadlockTestList = new ArrayList();

        // Start at one point in the chain
        ThreadReference contendedThread = (ThreadReference) waitingThreadLookupEnum.next();
        ObjectReference contendedMonitor = null;

        // -1 means the chain has not yet come back to a thread it already visited.
        int chainPosition = -1;

        // Follow this chain, logging each new thread encountered
        do {

          // Add the current thread to the deadlock testing list
          threadDeadlockTestList.add(contendedThread);

          // Get the current thread's contended monitor
          contendedMonitor = (ObjectReference) waitingThreadLookup.get(contendedThread);


          // If this thread is not waiting on a monitor, then we
          // are done following the chain
          if (contendedMonitor == null) {
            // No need to check this chain for a deadlock
            continue outer;
          }

          // Get the thread that owns this monitor
          contendedThread = (ThreadReference) ownedThreadLookup.get(contendedMonitor);

          // If this monitor is not being held by any thread, then we
          // are done following the chain
          if (contendedThread == null) {
            // No need to check this chain for a deadlock
            continue outer;
          }


          // Only position 0 counts as a deadlock here. A loop that does not pass through the start
          // thread is marked when one of its own threads is the start.
          chainPosition = threadDeadlockTestList.indexOf(contendedThread);

          // Repeat until a thread already in the chain is reached
        } while (chainPosition == -1);

        // The chain leads back to its starting thread: a deadlock cycle
        if (chainPosition == 0) {

          // Only the monitor that closes the loop is marked. For example, with T1 waiting on M2
          // held by T2 and T2 waiting on M1 held by T1, starting at T1 marks M1 and starting at T2
          // marks M2.
          MonitorTreeNode node = (MonitorTreeNode) monitorNodeLookup.get(contendedMonitor);
          if (node != null) {
            node.setDeadlocked(true);
          }
        }
      }
    }

    // The order comes from the HashMap and is unspecified.
    return (TreeNode[]) monitorNodeLookup.values().toArray(new TreeNode[monitorNodeLookup.size()]);
  }

}
