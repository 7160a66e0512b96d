/*
 * Exception breakpoint fixed to java.lang.Exception that reports itself as neither removable nor
 * modifiable. It takes no part in saving: it writes no save string, loads nothing and counts zero
 * items.
 */
package com.borland.jbuilder.debugger;

/**
 * A fixed breakpoint on java.lang.Exception that cannot be removed or modified.
 */

class CatchAllExceptionBreakpointNode extends ExceptionBreakpointTreeNode {

    public String toString() {
        StringBuffer buf = new StringBuffer(DebuggerStrings.getString(37));
        // Appends a suffix from the strings table while the breakpoint is not yet verified.
        if (!this.isVerified()) {
            buf.append(DebuggerStrings.getString(294));
        }
        return buf.toString();
    }

    public boolean isRemovable() {
        return false;
    }

    public boolean isModifiable() {
        return false;
    }

    public static void createFromString(String saveString, BreakpointTreeModel tm) {
    }

    public String createSaveString() {
        return null;
    }

    public static int getItemCount() {
        return 0;
    }

    /**
     * Constructs a new breakpoint on java.lang.Exception.
     */
    public CatchAllExceptionBreakpointNode(final BreakpointTreeModel tm) {
        super(exceptionClassName, false, true, tm);
        setAction(3);
    }

    private static final String exceptionClassName = "java.lang.Exception";
}
