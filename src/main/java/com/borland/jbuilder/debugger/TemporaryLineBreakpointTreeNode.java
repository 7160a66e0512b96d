/*
 * A line breakpoint that writes an empty save string, draws no gutter mark, ignores browser events
 * and is never disabled by the current configuration. Deleting it swallows any error. Verification
 * results only set its verified and valid flags.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.editor.Gutter;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.sun.jdi.VirtualMachine;

public class TemporaryLineBreakpointTreeNode extends LineBreakpointTreeNode {

    public boolean isBreakpointDisabledForCurrentConfiguration() {

        return false;
    }

    public String createSaveString() {

        return "";
    }

    public void deleteBreakpoint(VirtualMachine virtualMachine) {

        try {
            // Any failure from the inherited delete is ignored, so removing this breakpoint never
            // throws to the caller.
            super.deleteBreakpoint(virtualMachine);
        }
        catch (Exception e) {
        }
    }

    public void browserNodeClosed(Browser browser, Node node) {
    }

    public void browserNodeActivated(Browser browser, Node node) {
    }

    public void browserProjectClosed(Browser browser, Project project) {
    }

    public boolean markLine(boolean markLine, Gutter gutter, boolean refreshGutter) {

        return false;
    }

    public void updateLineMark() {
    }

    public void updateVisualBreakpoint() {
    }

    public boolean equalsClassName(int relativeStartOffset, String className) {

        // Always false, so this breakpoint never matches a class name at an offset.
        return false;
    }

    public void indicateVerifiedBreakpoint() {

        setVerified(true);
    }

    public void indicateInvalidBreakpoint() {

        setValid(false);
    }

    public TemporaryLineBreakpointTreeNode(String className, int lineNum, BreakpointTreeModel treeModel) {

        super(className, lineNum);
        // The two-argument super constructor takes only the class name and line, so the model is
        // attached here.
        setModel(treeModel);
    }
}
