/*
 * Editor action that evaluates the selected text, or the word at the caret, through the debug info
 * manager of the project the edited file belongs to. It runs only while a debug session is
 * suspended and the event source is a TextView.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.NodeViewMap;
import com.borland.primetime.viewer.TextView;

import java.awt.event.ActionEvent;

class EvaluateExpressionAction extends UpdateAction {
  EvaluateExpressionAction(String actionString,
                           char mnemonic,
                           String shortDescription) {
    super(actionString, mnemonic, shortDescription);
  }

  public void actionPerformed(ActionEvent evt) {
    if (DebugInfoManager.isDebuggingAndSuspended() && evt.getSource() instanceof TextView) {
      EditorPane editor = ((TextView) evt.getSource()).getEditor();
      String toEval = DebuggerActions.getSelectedOrWordText(editor);

      Node node = NodeViewMap.getNode(editor);
      // When the editor maps to no node, the project of the browser showing the editor is used
      // instead.
      JBProject project = node != null ? ((JBProject)node.getProject()) : (JBProject)NodeViewMap.getBrowser(editor).getProjectView().getActiveProject();
      // With no project found, nothing is evaluated and nothing is shown.
      if (project != null)
        project.getDebugInfoManager().evaluateExpression(editor, toEval);
    }
  }

  public void update(Object context) {
    setEnabled(DebugInfoManager.isDebuggingAndSuspended());
  }
}
