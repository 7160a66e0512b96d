/*
 * Holds the debugger's shared action instances and the helper logic they call. Each public static
 * field builds one action when the class loads. Its label, mnemonic and description come from
 * DebuggerStrings by index, the mnemonic being the first character of its string, and most also
 * get an icon. The package-private helpers each forward to a private implementation that reads the
 * editor caret or selection, the active project and the current debug process. Those
 * implementations find the line breakpoint under the caret, pick the selected text or the caret
 * word, step or start a run, and decide whether running is allowed.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.RuntimeActionPool;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.editor.TextUtilities;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.viewer.NodeViewMap;
import com.borland.primetime.viewer.TextView;

import javax.swing.AbstractAction;
import javax.swing.text.BadLocationException;

public class DebuggerActions {
    /**
     * Every mnemonic is taken with charAt(0), so each mnemonic string must be non-empty. An empty
     * one throws StringIndexOutOfBoundsException while these static fields are initialised, and
     * the whole class then fails to load.
     */
    public static BrowserAction ACTION_ViewBreakpoints = new ViewBreakpointsAction(
        DebuggerStrings.getString(297), DebuggerStrings.getString(299).charAt(0),
        DebuggerStrings.getString(298), BrowserIcons.ICON_VIEWBREAKPOINTS);

    public static BrowserAction ACTION_ViewTracingDisabled = new ViewTracingDisabledAction(
        DebuggerStrings.getString(300), DebuggerStrings.getString(302).charAt(0),
        DebuggerStrings.getString(301), BrowserIcons.ICON_NOTRACING);

    public static BrowserAction ACTION_StepOver = new StepOverAction(
        DebuggerStrings.getString(274), DebuggerStrings.getString(278).charAt(0),
        DebuggerStrings.getString(277), BrowserIcons.ICON_STEPOVER);

    public static BrowserAction ACTION_StepInto = new StepIntoAction(
        DebuggerStrings.getString(264), DebuggerStrings.getString(268).charAt(0),
        DebuggerStrings.getString(267), BrowserIcons.ICON_STEPINTO);

    public static BrowserAction ACTION_StepOut = new StepOutAction2(
        DebuggerStrings.getString(269), DebuggerStrings.getString(273).charAt(0),
        DebuggerStrings.getString(272), BrowserIcons.ICON_STEPOUT);

    public static BrowserAction ACTION_RunToCursor = new RunToCursorAction2(
        DebuggerStrings.getString(235), DebuggerStrings.getString(237).charAt(0),
        DebuggerStrings.getString(236));

    public static BrowserAction ACTION_RunToEndOfMethod = new RunToEndOfMethodAction(
        DebuggerStrings.getString(238), DebuggerStrings.getString(240).charAt(0),
        DebuggerStrings.getString(239));

    public static BrowserAction ACTION_Pause = new PauseAction2(
        DebuggerStrings.getString(90), DebuggerStrings.getString(92).charAt(0),
        DebuggerStrings.getString(91), BrowserIcons.ICON_PROGRAMPAUSE);

    public static BrowserAction ACTION_Resume = new ResumeAction(
        DebuggerStrings.getString(211), DebuggerStrings.getString(212).charAt(0),
        DebuggerStrings.getString(210), BrowserIcons.ICON_PROGRAMRESUME);

    public static BrowserAction ACTION_Reset = new ResetAction(
        DebuggerStrings.getString(208), DebuggerStrings.getString(209).charAt(0),
        DebuggerStrings.getString(207), BrowserIcons.ICON_PROGRAMSTOP);

    public static BrowserAction ACTION_ShowExecutionPoint = new ShowExecutionPointAction2(
        DebuggerStrings.getString(247), DebuggerStrings.getString(249).charAt(0),
        DebuggerStrings.getString(248), BrowserIcons.ICON_SHOWEXECPOINT);

    public static BrowserAction ACTION_EvaluateModify = new EvaluateExpressionAction2(
        DebuggerStrings.getString(135), DebuggerStrings.getString(136).charAt(0),
        DebuggerStrings.getString(134));

    public static BrowserAction ACTION_AddWatch = new AddWatchAction2(
        DebuggerStrings.getString(32), DebuggerStrings.getString(33).charAt(0),
        DebuggerStrings.getString(29), BrowserIcons.ICON_ADDWATCH);

    public static BrowserAction ACTION_AddLineBreakpoint = new LineBreakpointAction(
        DebuggerStrings.getString(19), DebuggerStrings.getString(20).charAt(0),
        DebuggerStrings.getString(16), BrowserIcons.ICON_ADDBREAKPOINT);

    public static BrowserAction ACTION_AddExceptionBreakpoint = new CreateExceptionBreakpointAction(
        DebuggerStrings.getString(14),
        DebuggerStrings.getString(15).charAt(0),
        DebuggerStrings.getString(11), BrowserIcons.ICON_ADDBREAKPOINT);

    public static BrowserAction ACTION_AddClassBreakpoint = new CreateClassBreakpointAction(
        DebuggerStrings.getString(8), DebuggerStrings.getString(9).charAt(0),
        DebuggerStrings.getString(5), BrowserIcons.ICON_ADDBREAKPOINT);

    public static BrowserAction ACTION_AddMethodBreakpoint = new CreateMethodBreakpointAction(
        DebuggerStrings.getString(24), DebuggerStrings.getString(25).charAt(0),
        DebuggerStrings.getString(21), BrowserIcons.ICON_ADDBREAKPOINT);

    public static ActionGroup GROUP_AddBreakpoint = new BreakpointActionGroup(
        DebuggerStrings.getString(3), DebuggerStrings.getString(4).charAt(0),
        DebuggerStrings.getString(1), BrowserIcons.ICON_ADDBREAKPOINT, true);

    public static AbstractAction ACTION_EditorToggleLineBreakpoint = new ToggleBreakpointAction(
        DebuggerStrings.getString(123), DebuggerStrings.getString(124).charAt(0),
        DebuggerStrings.getString(122), BrowserIcons.ICON_BREAKPOINT);

    public static AbstractAction ACTION_EditorRunToCursor = new RunToCursorAction(
        DebuggerStrings.getString(116), DebuggerStrings.getString(118).charAt(0),
        DebuggerStrings.getString(117));

    public static AbstractAction ACTION_EditorEvaluateModify = new EvaluateExpressionAction(
        DebuggerStrings.getString(114), DebuggerStrings.getString(115).charAt(0),
        DebuggerStrings.getString(113));

    public static AbstractAction ACTION_EditorAddWatch = new AddWatchFromEditorAction(
        DebuggerStrings.getString(108), DebuggerStrings.getString(109).charAt(0),
        DebuggerStrings.getString(107), BrowserIcons.ICON_ADDWATCH);

    public static AbstractAction ACTION_EditorEnableBreakpoint = new ToggleBreakpointEnabledAction(
        DebuggerStrings.getString(111), DebuggerStrings.getString(112).charAt(0),
        DebuggerStrings.getString(110));

    public static AbstractAction ACTION_EditorShowBreakpointProperties = new ShowBreakpointPropertiesAction(
        DebuggerStrings.getString(120), DebuggerStrings.getString(121).charAt(0),
        DebuggerStrings.getString(119));

    /**
     * These package-level entry points only forward to the private implementations below, so
     * callers in the package do not depend on how the work is done.
     */
    static String getSelectedOrWordText(EditorPane editorPane)
    {
        return getSelectedOrWordText2(editorPane);
    }

    static LineBreakpointTreeNode getBreakpointAtCaret(TextView view)
    {
        return getBreakpointAtCaret2(view);
    }

    static void step(Browser browser, boolean byLine)
    {
        step2(browser, byLine);
    }

    static boolean canRun(Browser browser)
    {
        return canRun2(browser);
    }

    /**
     * Returns the line breakpoint on the caret's line, or null when there is none or the lookup
     * cannot be made. The project comes from the node shown in the editor or, when there is no
     * node, from the browser's active project. The breakpoint is then looked up by source file
     * path, or by gutter when no path is known.
     */
    private static LineBreakpointTreeNode getBreakpointAtCaret2(TextView view)
    {
        LineBreakpointTreeNode lineNode = null;
        boolean notTextFile = false;
        if (view != null)
        {
            EditorPane editorPane = view.getEditor();
            int position = editorPane.getCaretPosition();
            if (position > 0)
            {
                String sourceFile = null;
                JBProject project = null;
                Node node = NodeViewMap.getNode(editorPane);
                if (node != null)
                {
                    project = (JBProject) node.getProject();
                    // Only a TextFileNode yields a file path. Any other node kind sets
                    // notTextFile, which makes the method return null.
                    if (node instanceof TextFileNode)
                    {
                        sourceFile = ((TextFileNode)node).getUrl().getFile();
                    }
                    else
                    {
                        notTextFile = true;
                    }
                }
                else
                {
                    // With no node mapped to the editor, sourceFile stays null, so the lookup
                    // below goes through the view's gutter instead of a file path.
                    Browser browser = NodeViewMap.getBrowser(editorPane);
                    project = (JBProject) browser.getProjectView().getActiveProject();
                }
                // The project cast above throws ClassCastException if the project is not a
                // JBProject. A null project skips the lookup and returns null.
                if ((project != null) && (!notTextFile))
                {
                    int lineNumber = view.getEditor().getLineNumber(position);
                    if (sourceFile != null)
                    {
                        lineNode = project.getDebugInfoManager()
                            .getBreakpointTreeModel().getBreakpointFromLine(sourceFile, lineNumber);
                    }
                    else
                    {
                        Gutter gutter = view.getGutter();
                        lineNode = project.getDebugInfoManager()
                            .getBreakpointTreeModel().getBreakpointFromLine(gutter, lineNumber);
                    }
                }

            }
        }
        return lineNode;
    }

    /**
     * Returns the selected text if there is a selection, else the word at the caret, else an empty
     * string; it never returns null for a null editor. If reading the selection throws
     * BadLocationException, text stays empty and the caret word is used instead.
     */
    private static String getSelectedOrWordText2(EditorPane editorPane)
    {
        String text = "";
        if (editorPane != null)
        {
            // check selection first
            int selStart = editorPane.getSelectionStart();
            int selEnd = editorPane.getSelectionEnd();
            if (selStart < selEnd)
            {
                try
                {
                    text = editorPane.getDocument().getText(selStart, selEnd - selStart);
                }
                catch (BadLocationException ble)
                {
                }
            }
            if (text == null || text.equals(""))
            {
                // fall back to the word at the caret
                int position = editorPane.getCaretPosition();
                if (position >= 0)
                {
                    // The two delimiter sets are identical except that the second one also
                    // contains a period. The two sets are passed to TextUtilities.ripTextAt, which
                    // finds the word around the caret.
                    text = TextUtilities.ripTextAt(editorPane, position, " ,;:?+-/*(){}[]<>=%&|!^@#\n\t~",
                                                   " ,;:?+-/*(){}[]<>=%&|.!^@#\n\t~");
                }
            }
         }
         return text;
    }


    /**
     * When a suspended process can step, byLine chooses step over (true) or step into (false).
     * When nothing is being debugged, the project is compiled and run under the debugger. While
     * debugging but unable to step, for example while the process is running, the call does
     * nothing.
     */
    private static void step2(Browser browser, boolean byLine)
    {
        if (DebugInfoManager.isDebuggingAndCanStep())
        {
            if (byLine)
                DebugJavaProcessTracker.getCurrent().stepOver();
            else
                DebugJavaProcessTracker.getCurrent().stepInto();
        }
        else if (!DebugInfoManager.isDebugging())
        {
            // Run target process
            RuntimeActionPool.compileAndRun(browser, 0, true, true);
        }
    }

    /**
     * Decides whether the run/step actions may fire. It answers false with no browser or active
     * project. While debugging, the answer is whether stepping is possible. Otherwise it is false
     * when no debug bootstrap class is set, and false when the project is set to attach remotely
     * rather than launch. Example: REMOTE_DEBUG "1" with REMOTE_NEW "0" gives false, while
     * REMOTE_DEBUG "1" with REMOTE_NEW "1" gives true.
     */
    private static boolean canRun2(Browser browser)
    {

        if (browser == null || browser.getProjectView().getActiveProject() == null)
            return false;

        if (DebugInfoManager.isDebugging())
        {
            return DebugInfoManager.isDebuggingAndCanStep();
        }
        if (RuntimeActionPool.debugBootstrapClass == null)
        {
            return false;
        }
        final JBProject project = (JBProject) browser.getProjectView().getActiveProject();
        // Both property values are compared as strings, so a missing value (null) counts as
        // neither "1" nor "0" and does not block running.
        if (("1".equals(DebugPropertyGroup.REMOTE_DEBUG.getValue(project))) &&
            ("0".equals(DebugPropertyGroup.REMOTE_NEW.getValue(project))))
        {
            return false;
        }
        return true;
    }

}
