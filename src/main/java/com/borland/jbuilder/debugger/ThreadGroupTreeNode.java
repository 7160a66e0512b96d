/*
 * A tree node for a thread group whose children are built on demand in createNodes. Normally those
 * children are the group's subgroups followed by its threads. When a single thread is given, the
 * node shows only that thread, which is how the root narrows the tree to one thread.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;
import com.sun.jdi.ObjectCollectedException;
import com.sun.jdi.ThreadGroupReference;
import com.sun.jdi.ThreadReference;

import java.util.List;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

public class ThreadGroupTreeNode extends DebugTreeNode {

    private ThreadGroupReference threadGroup;
    /**
     * When non-null, this thread is the only child, and the group's other members are not listed.
     */
    private ThreadReference thread = null;

    public String toString() {

        return threadGroup.name();
    }

    public TreeNode[] createNodes() {

        TreeNode[] childNodes = null;
        if (thread == null) {
            try {
                List childThreadGroups = threadGroup.threadGroups();
                List childThreads = threadGroup.threads();
                childNodes = new TreeNode[childThreadGroups.size() + childThreads.size()];
                int index;
                for (index = 0; index < childThreadGroups.size(); index++) {
                    childNodes[index] = new ThreadGroupTreeNode((ThreadGroupReference) childThreadGroups.get(index), null);
                }
                // Threads follow the subgroups: with 2 subgroups and 3 threads the array has 5
                // slots, index ends at 2, and the threads fill slots 2 to 4.
                for (int i = 0; i < childThreads.size(); i++) {
                    childNodes[index + i] = new ThreadTreeNode((ThreadReference) childThreads.get(i));
                }
            }
            catch (ObjectCollectedException e) {
                // If the group has been collected in the target VM, a single error node replaces
                // any partly built children.
                childNodes = new TreeNode[1];
                childNodes[0] = new ErrorTreeNode(DebuggerStrings.getString(173));
            }
        }
        else {
            childNodes = new TreeNode[1];
            childNodes[0] = new ThreadTreeNode(thread);
        }

        return childNodes;
    }

    public Icon getIcon() {

        return BrowserIcons.ICON_THREADGROUP;
    }

    public ThreadGroupReference getThreadGroupReference() {

        return threadGroup;
    }

    public ThreadGroupTreeNode(ThreadGroupReference thrdGroup, ThreadReference thread) {

        threadGroup = thrdGroup;
        this.thread = thread;
    }
}
