/*
 * Represents one thread of the debugged VM, with its stack frames as children built on demand and
 * an icon chosen from its state. The status is read once in the constructor, so the icon reflects
 * the state when the node was made, except that the process's suspended thread always shows the
 * break icon. The popup offers a switch to this thread while the process is suspended on a
 * different one.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.BrowserIcons;
import com.sun.jdi.IncompatibleThreadStateException;
import com.sun.jdi.ObjectCollectedException;
import com.sun.jdi.StackFrame;
import com.sun.jdi.ThreadReference;

import java.util.List;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

public class ThreadTreeNode extends DebugTreeNode {

    private ThreadReference thread;
    /**
     * A snapshot of thread.status() taken at construction and never refreshed.
     */
    private int status;

    // Gives package classes access to the thread of a node
    static ThreadReference threadOf(ThreadTreeNode node) {

        return node.thread;
    }

    public String toString() {

        return thread.name();
    }

    public TreeNode[] createNodes() {

        try {
            // Frames keep their JDI order, with index 0 as the top frame, which
            // ThreadTree.showTopFrameInThread selects.
            List stackFrames = thread.frames();
            TreeNode[] childNodes = new TreeNode[stackFrames.size()];
            for (int i = 0; i < childNodes.length; i++) {
                childNodes[i] = new StackFrameTreeNode((StackFrame) stackFrames.get(i));
            }
            return childNodes;
        }
        catch (IncompatibleThreadStateException e) {
            // frames() needs a suspended thread, so a running thread gets no children instead of
            // an error node.
            return new TreeNode[0];
        }
        catch (ObjectCollectedException e) {
            TreeNode[] childNodes = new TreeNode[1];
            childNodes[0] = new ErrorTreeNode(DebuggerStrings.getString(172));
            return childNodes;
        }
    }

    public ActionGroup getPopupActionGroup(DebugJavaProcessTracker selectedTracker, DebugTree selectedTree) {

        // An empty group is returned rather than null when switching does not apply, such as when
        // the process is running or this node is already the suspended thread.
        ActionGroup actionGroup = null;
        DebugJavaProcess process = selectedTracker.getDebugJavaProcess();
        actionGroup = new ActionGroup();
        ThreadReference suspendedThread = process.getSuspendedThread();
        if (process.isSuspended() && !thread.equals(suspendedThread)) {
            actionGroup.add(new SelectThreadAction(this, process));
        }
        return actionGroup;
    }

    public Icon getIcon() {

        // The tracker is found from the thread's VM, so the node holds no tracker of its own; the
        // suspended-thread check runs before the status switch.
        DebugJavaProcessTracker tracker = DebugJavaProcessTracker.findTracker(thread.virtualMachine());
        DebugJavaProcess process = tracker.getDebugJavaProcess();
        if (thread.equals(process.getSuspendedThread())) {
            return BrowserIcons.ICON_THREADBREAK;
        }
        switch (status) {
            case ThreadReference.THREAD_STATUS_RUNNING:
                return BrowserIcons.ICON_THREAD;
            case ThreadReference.THREAD_STATUS_ZOMBIE:
                return BrowserIcons.ICON_THREADDEAD;
            case ThreadReference.THREAD_STATUS_MONITOR:
            case ThreadReference.THREAD_STATUS_WAIT:
                return BrowserIcons.ICON_THREADBLOCKED;
            // Sleeping, unknown and any unlisted status all share the suspended icon.
            case ThreadReference.THREAD_STATUS_SLEEPING:
            case ThreadReference.THREAD_STATUS_UNKNOWN:
            default:
                return BrowserIcons.ICON_THREADSUSPENDED;
        }
    }

    public ThreadReference getThreadReference() {

        return thread;
    }

    public ThreadTreeNode(ThreadReference thrd) {

        thread = thrd;
        status = thrd.status();
    }
}
