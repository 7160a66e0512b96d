/*
 * Shows the threads of the debugged VM as a tree of groups, threads and stack frames, and can
 * narrow it to the suspended thread. The showCurrentThreadOnly flag is read from the project's
 * debug settings at construction and takes effect only when rebuild replaces the root; setting the
 * flag alone changes nothing on screen. showTopFrameInThread finds a thread by walking up its
 * group parents to the root, then matching nodes back down, and selects its top frame.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;
import com.sun.jdi.ThreadGroupReference;
import com.sun.jdi.ThreadReference;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ThreadTree extends DebugTree {

    private boolean showCurrentThreadOnly = false;

    // Reloads the show-current-thread-only setting of the given tree
    static void loadShowCurrentThreadOnly(ThreadTree tree) {

        tree.readShowCurrentThreadOnlySetting();
    }

    public void rebuild() {

        // The old root's nodes are reset and a fresh root is built, so the new tree reflects the
        // current flag and suspended thread.
        root.resetNodes();
        resetRoot();
        super.rebuild();
    }

    public ActionGroup getPopupActionGroup() {

        ActionGroup actionGroup = new ActionGroup();
        actionGroup.add(new ShowCurrentThreadOnlyAction(this));
        return actionGroup;
    }

    public boolean getShowCurrentThreadOnly() {

        return showCurrentThreadOnly;
    }

    public void setShowCurrentThreadOnly(boolean value) {

        showCurrentThreadOnly = value;
    }

    /**
     * Recurses up the parent chain to get the path of the parent group, then scans that node's
     * children for aThreadGroup, returning null if any level is not found. In current-thread-only
     * mode the root holds the single group directly, so the search starts at the root without
     * recursing.
     */
    private TreePath findGroupPath(ThreadGroupReference aThreadGroup) {

        TreePath currentPath = null;
        if (showCurrentThreadOnly) {
            currentPath = new TreePath(root);
        }
        else {
            ThreadGroupReference parentGroupReference = aThreadGroup.parent();
            if (parentGroupReference == null) {
                currentPath = new TreePath(root);
            }
            else {
                currentPath = findGroupPath(parentGroupReference);
            }
        }

        if (currentPath != null) {
            TreeNode parentNode = (TreeNode) currentPath.getLastPathComponent();
            for (int i = 0; i < parentNode.getChildCount(); i++) {
                TreeNode nextNode = parentNode.getChildAt(i);
                if (nextNode instanceof ThreadGroupTreeNode) {
                    ThreadGroupTreeNode threadGroupNode = (ThreadGroupTreeNode) nextNode;
                    ThreadGroupReference nextGroupRef = threadGroupNode.getThreadGroupReference();
                    if (nextGroupRef.equals(aThreadGroup)) {
                        return currentPath.pathByAddingChild(nextNode);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uses the group's path, or the root for a thread with no group, then looks among that node's
     * children for a ThreadTreeNode whose reference equals aThread.
     */
    private TreePath findThreadPath(ThreadReference aThread) {

        TreePath currentPath = null;

        ThreadGroupReference parentGroupReference = aThread.threadGroup();
        if (parentGroupReference == null) {
            currentPath = new TreePath(root);
        }
        else {
            currentPath = findGroupPath(parentGroupReference);
        }

        if (currentPath != null) {
            TreeNode parentNode = (TreeNode) currentPath.getLastPathComponent();
            for (int i = 0; i < parentNode.getChildCount(); i++) {
                TreeNode nextNode = parentNode.getChildAt(i);
                if (nextNode instanceof ThreadTreeNode) {
                    ThreadTreeNode threadNode = (ThreadTreeNode) nextNode;
                    ThreadReference nextThread = threadNode.getThreadReference();
                    if (nextThread.equals(aThread)) {
                        return currentPath.pathByAddingChild(nextNode);
                    }
                }
            }
        }
        return null;
    }

    public void showTopFrameInThread(ThreadReference thread) {

        if (thread != null) {
            TreePath threadPath = findThreadPath(thread);
            if (threadPath != null) {
                TreeNode threadNode = (TreeNode) threadPath.getLastPathComponent();
                // Child 0 is the top frame because ThreadTreeNode lists frames in the order
                // thread.frames returns them; a thread with no frame nodes is selected itself.
                if (threadNode.getChildCount() > 0) {
                    threadPath = threadPath.pathByAddingChild(threadNode.getChildAt(0));
                }
                expandPath(threadPath);
                setSelectionPath(threadPath);
            }
        }
    }

    private void readShowCurrentThreadOnlySetting() {

        String showCurrentThreadOnlyValue = DebugPropertyGroup.SHOW_CURRENT_THREAD_ONLY.getValue(tracker.getProject());
        // Only the exact string "1" turns the option on; null or any other value turns it off.
        setShowCurrentThreadOnly("1".equals(showCurrentThreadOnlyValue));
    }

    private void resetRoot() {

        // The suspended thread is passed only in current-thread-only mode; null makes the root
        // list all top-level groups.
        setRoot(new ThreadRootTreeNode(tracker.virtualMachine(), showCurrentThreadOnly ? tracker.getDebugJavaProcess().getSuspendedThread() : null));
    }

    public ThreadTree(DebugJavaProcessTracker theTracker) {

        setTracker(theTracker);

        // Must come after setTracker, since the setting is looked up through the tracker's
        // project.
        readShowCurrentThreadOnlySetting();
    }
}
