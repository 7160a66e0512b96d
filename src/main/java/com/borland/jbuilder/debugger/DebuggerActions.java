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
     * Each action takes only the first character of its second string, so an empty string there
     * would make charAt throw while this class is being initialized.
     */
    public static BrowserAction ACTION_ViewBreakpoints = new ViewBreakpointsAction(
        h.a(297), h.a(299).charAt(0),
        h.a(298), BrowserIcons.ICON_VIEWBREAKPOINTS);

    public static BrowserAction ACTION_ViewTracingDisabled = new ViewTracingDisabledAction(
        h.a(300), h.a(302).charAt(0),
        h.a(301), BrowserIcons.ICON_NOTRACING);

    public static BrowserAction ACTION_StepOver = new StepOverAction(
        h.a(274), h.a(278).charAt(0),
        h.a(277), BrowserIcons.ICON_STEPOVER);

    public static BrowserAction ACTION_StepInto = new StepIntoAction(
        h.a(264), h.a(268).charAt(0),
        h.a(267), BrowserIcons.ICON_STEPINTO);

    public static BrowserAction ACTION_StepOut = new StepOutAction2(
        h.a(269), h.a(273).charAt(0),
        h.a(272), BrowserIcons.ICON_STEPOUT);

    public static BrowserAction ACTION_RunToCursor = new RunToCursorAction2(
        h.a(235), h.a(237).charAt(0),
        h.a(236));

    public static BrowserAction ACTION_RunToEndOfMethod = new RunToEndOfMethodAction(
        h.a(238), h.a(240).charAt(0),
        h.a(239));

    public static BrowserAction ACTION_Pause = new PauseAction2(
        h.a(90), h.a(92).charAt(0),
        h.a(91), BrowserIcons.ICON_PROGRAMPAUSE);

    public static BrowserAction ACTION_Resume = new ResumeAction(
        h.a(211), h.a(212).charAt(0),
        h.a(210), BrowserIcons.ICON_PROGRAMRESUME);

    public static BrowserAction ACTION_Reset = new ResetAction(
        h.a(208), h.a(209).charAt(0),
        h.a(207), BrowserIcons.ICON_PROGRAMSTOP);

    public static BrowserAction ACTION_ShowExecutionPoint = new ShowExecutionPointAction2(
        h.a(247), h.a(249).charAt(0),
        h.a(248), BrowserIcons.ICON_SHOWEXECPOINT);

    public static BrowserAction ACTION_EvaluateModify = new EvaluateExpressionAction2(
        h.a(135), h.a(136).charAt(0),
        h.a(134));

    public static BrowserAction ACTION_AddWatch = new AddWatchAction2(
        h.a(32), h.a(33).charAt(0),
        h.a(29), BrowserIcons.ICON_ADDWATCH);

    public static BrowserAction ACTION_AddLineBreakpoint = new LineBreakpointAction(
        h.a(19), h.a(20).charAt(0),
        h.a(16), BrowserIcons.ICON_ADDBREAKPOINT);

    public static BrowserAction ACTION_AddExceptionBreakpoint = new CreateExceptionBreakpointAction(
        h.a(14),
        h.a(15).charAt(0),
        h.a(11), BrowserIcons.ICON_ADDBREAKPOINT);

    public static BrowserAction ACTION_AddClassBreakpoint = new CreateClassBreakpointAction(
        h.a(8), h.a(9).charAt(0),
        h.a(5), BrowserIcons.ICON_ADDBREAKPOINT);

    public static BrowserAction ACTION_AddMethodBreakpoint = new CreateMethodBreakpointAction(
        h.a(24), h.a(25).charAt(0),
        h.a(21), BrowserIcons.ICON_ADDBREAKPOINT);

    public static ActionGroup GROUP_AddBreakpoint = new BreakpointActionGroup(
        h.a(3), h.a(4).charAt(0),
        h.a(1), BrowserIcons.ICON_ADDBREAKPOINT, true);

    public static AbstractAction ACTION_EditorToggleLineBreakpoint = new ToggleBreakpointAction(
        h.a(123), h.a(124).charAt(0),
        h.a(122), BrowserIcons.ICON_BREAKPOINT);

    public static AbstractAction ACTION_EditorRunToCursor = new RunToCursorAction(
        h.a(116), h.a(118).charAt(0),
        h.a(117));

    public static AbstractAction ACTION_EditorEvaluateModify = new EvaluateExpressionAction(
        h.a(114), h.a(115).charAt(0),
        h.a(113));

    public static AbstractAction ACTION_EditorAddWatch = new AddWatchFromEditorAction(
        h.a(108), h.a(109).charAt(0),
        h.a(107), BrowserIcons.ICON_ADDWATCH);

    public static AbstractAction ACTION_EditorEnableBreakpoint = new ToggleBreakpointEnabledAction(
        h.a(111), h.a(112).charAt(0),
        h.a(110));

    public static AbstractAction ACTION_EditorShowBreakpointProperties = new ShowBreakpointPropertiesAction(
        h.a(120), h.a(121).charAt(0),
        h.a(119));

    /**
     * The package-level entry points below only forward to private implementations.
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
     * Returns null when there is no view, the caret is at offset 0, no project can be found, or
     * the node is not a TextFileNode.
     */
    private static LineBreakpointTreeNode getBreakpointAtCaret2(TextView view)
    {
        LineBreakpointTreeNode lineNode = null;
        boolean isText = false;
        if (view != null)
        {
            EditorPane editorPane = view.getEditor();
            int position = editorPane.getCaretPosition();
            if (position > 0)
            {
                String sourceFile = null;
                JBProject project = null;
                // With no node behind the editor, the project comes from the browser's active
                // project instead.
                Node node = NodeViewMap.getNode(editorPane);
                if (node != null)
                {
                    project = (JBProject) node.getProject();
                    if (node instanceof TextFileNode)
                    {
                        sourceFile = ((TextFileNode)node).getUrl().getFile();
                    }
                    else
                    {
                        // A node that is not a TextFileNode has no file path to look up, so no
                        // breakpoint lookup is made for it.
                        isText = true;
                    }
                }
                else
                {
                    Browser browser = NodeViewMap.getBrowser(editorPane);
                    project = (JBProject) browser.getProjectView().getActiveProject();
                }
                if ((project != null) && (!isText))
                {
                    int lineNumber = view.getEditor().getLineNumber(position);
                    // Text files are matched by file path and line; otherwise the lookup goes
                    // through the view's gutter.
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
     * Returns the selected text if there is any, otherwise the word at the caret, and "" when the
     * pane is null.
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
                // If the selection cannot be read, text stays "" and the word at the caret is used
                // instead.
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
                    // The two delimiter sets differ only in '.'. The tooltip provider uses the
                    // same pair, so both pick the same text for a position.
                    text = TextUtilities.ripTextAt(editorPane, position, " ,;:?+-/*(){}[]<>=%&|!^@#\n\t~",
                                                   " ,;:?+-/*(){}[]<>=%&|.!^@#\n\t~");
                }
            }
         }
         return text;
    }


    /**
     * While suspended this steps over (byLine) or into. While debugging but unable to step it does
     * nothing. When not debugging it starts the target instead.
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
     * While a debug session is running, this reports whether it can step. Otherwise it requires an
     * active project and a bootstrap class.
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
        // The property values are compared as strings: REMOTE_DEBUG "1" with REMOTE_NEW "0" blocks
        // the run, and any other combination allows it.
        if (("1".equals(DebugPropertyGroup.REMOTE_DEBUG.getValue(project))) &&
            ("0".equals(DebugPropertyGroup.REMOTE_NEW.getValue(project))))
        {
            return false;
        }
        return true;
    }

}
