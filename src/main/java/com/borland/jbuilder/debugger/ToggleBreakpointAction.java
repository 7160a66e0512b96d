/*
 * Toggles a line breakpoint at the caret line of a text editor. The text view comes from the event
 * source or from the focused view of the active browser's text viewer. The project comes from the
 * node mapped to the editor, or else from the browser's active project. The project's breakpoint
 * model then toggles the breakpoint through the view's gutter. The action is enabled only while
 * the active node is a Java file.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.viewer.NodeViewMap;
import com.borland.primetime.viewer.TextView;
import com.borland.primetime.viewer.TextViewerComponent;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class ToggleBreakpointAction extends UpdateAction {
    ToggleBreakpointAction(String label, char mnemonic, String description, Icon smallIcon) {
        super(label, mnemonic, description, smallIcon);
    }

    public void actionPerformed(ActionEvent e) {
        TextView textView = null;

        Object eventSource = e.getSource();
        // A text view that fires the action directly is used as is; otherwise the view is looked
        // up through the browser that contains the event source.
        if (eventSource instanceof TextView) {
            textView = (TextView) eventSource;
        } else {
            Browser browser = Browser.findBrowser(eventSource);

            Node node = browser.getActiveNode();
            if (node != null) {
                NodeViewer viewer = browser.getActiveViewer(node);
                // Only text node viewers provide a focused text view; any other viewer leaves
                // textView null, and nothing is toggled.
                if (viewer instanceof AbstractTextNodeViewer) {
                    AbstractTextNodeViewer textViewer = (AbstractTextNodeViewer) viewer;
                    TextViewerComponent textViewerComp = (TextViewerComponent) viewer.getViewerComponent();
                    textView = textViewerComp.getFocusedView();
                }
            }
        }
        if (textView != null) {
            EditorPane editorPane = textView.getEditor();
            int caretPosition = editorPane.getCaretPosition();
            // A caret at offset 0, the very start of the document, toggles nothing.
            if (caretPosition > 0) {
                JBProject project = null;
                Object userData = null;

                // An editor with no mapped node falls back to the active project of the editor's
                // browser.
                Node node = NodeViewMap.getNode(editorPane);
                if (node != null) {
                    project = (JBProject) node.getProject();
                } else {
                    Browser browser = NodeViewMap.getBrowser(editorPane);
                    project = (JBProject) browser.getProjectView().getActiveProject();
                }
                if (project != null) {
                    int lineNumber = editorPane.getLineNumber(caretPosition);
                    Gutter gutter = textView.getGutter();

                    DebugInfoManager debugInfoMgr = project.getDebugInfoManager();
                    BreakpointTreeModel breakpointModel = debugInfoMgr.getBreakpointTreeModel();

                    breakpointModel.toggleBreakpoint(gutter, lineNumber);
                }
            }
        }
    }

    public void update(Object target) {
        boolean enabled = false;

        Browser browser = Browser.findBrowser(target);
        if (browser != null) {
            Node node = browser.getActiveNode();
            if (node != null && node instanceof JavaFileNode) {
                enabled = true;
            }
        }
        setEnabled(enabled);
    }
}
