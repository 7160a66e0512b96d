/*
 * Menu action that forwards its event to the editor's go-to-line dialog action, and is enabled
 * only while the browser's active node is shown in a text viewer.
 */
package com.borland.jbuilder;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.AbstractTextNodeViewer;

import java.awt.event.ActionEvent;

class GotoLineAction extends UpdateAction {
  GotoLineAction(String name, char mnemonic, String shortLabel) {
    super(name, mnemonic, shortLabel);
  }

  public void actionPerformed(ActionEvent actionEvent) {
    EditorActions.ACTION_GotoLineDialog.actionPerformed(actionEvent);
  }

  public void update(Object activeObject) {
    Browser browser = Browser.findBrowser(activeObject);
    Node activeNode = browser.getActiveNode();
    if (activeNode != null) {
      NodeViewer nodeViewer = browser.getActiveViewer(activeNode);
      // instanceof is false for a null viewer, so an active node with no viewer also disables the
      // action.
      this.setEnabled(nodeViewer instanceof AbstractTextNodeViewer);
    } else {
      this.setEnabled(false);
    }
  }
}
