/*
 * Builds its children on demand from the virtual machine. With no thread it creates one
 * ThreadGroupTreeNode per top-level group. With a thread it creates a single node: the thread's
 * group holding only that thread, or the bare thread when it has no group. ThreadTree passes the
 * suspended thread here when its current-thread-only option is on.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ui.LazyTreeNode;
import com.sun.jdi.ObjectCollectedException;
import com.sun.jdi.ThreadGroupReference;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.VirtualMachine;

import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * This is the root of ThreadTree. Its children are the top level thread groups,
 * or only the group of the given thread when one is set.
 */
public class ThreadRootTreeNode extends LazyTreeNode {

    private VirtualMachine virtualMachine;
    private ThreadReference thread = null;

    public String toString() {

        return DebuggerStrings.getString(285);
    }

    public TreeNode[] createNodes() {

        TreeNode[] childNodes = null;
        if (thread == null) {
            // Each top-level group becomes a group node with no thread filter, so it lists all of
            // its subgroups and threads.
            List topLevelThreadGroups = virtualMachine.topLevelThreadGroups();
            childNodes = new TreeNode[topLevelThreadGroups.size()];
            for (int i = 0; i < childNodes.length; i++) {
                childNodes[i] = new ThreadGroupTreeNode((ThreadGroupReference) topLevelThreadGroups.get(i), null);
            }
        }
        else {
            try {
                childNodes = new TreeNode[1];
                // A thread without a group sits directly under the root, the same layout
                // ThreadTree.findThreadPath searches.
                if (thread.threadGroup() != null) {
                    childNodes[0] = new ThreadGroupTreeNode(thread.threadGroup(), thread);
                }
                else {
                    childNodes[0] = new ThreadTreeNode(thread);
                }
            }
            catch (ObjectCollectedException e) {
                // Reallocated so that the error node replaces any partly built child when the
                // thread has been collected.
                childNodes = new TreeNode[1];
                childNodes[0] = new ErrorTreeNode(DebuggerStrings.getString(172));
            }
        }
        return childNodes;
    }

    public ThreadRootTreeNode(VirtualMachine virtualMachine, ThreadReference thread) {

        this.virtualMachine = virtualMachine;
        this.thread = thread;
    }
}
