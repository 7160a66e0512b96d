/*
 * Menu action that starts the editor's incremental search, enabled only while the browser's active
 * node is shown in a text viewer. Unlike the go-to-line action, actionPerformed repeats the viewer
 * check itself, using the browser found from the event source, before delegating.
 */
package com.borland.jbuilder;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.AbstractTextNodeViewer;

import java.awt.event.ActionEvent;

class IncrementalSearchAction extends UpdateAction {
  IncrementalSearchAction(String name, char mnemonic, String shortLabel) {
    super(name, mnemonic, shortLabel);
  }

  public void actionPerformed(ActionEvent actionEvent) {
    Browser browser = Browser.findBrowser(actionEvent.getSource());
    Node activeNode = browser.getActiveNode();
    if (activeNode != null) {
      NodeViewer nodeViewer = browser.getActiveViewer(activeNode);
      if (nodeViewer instanceof AbstractTextNodeViewer) {
        AbstractTextNodeViewer atnv = (AbstractTextNodeViewer) nodeViewer;
        // Focus is moved to this viewer's editor before the search action is invoked; with any
        // other kind of viewer the action does nothing.
        atnv.getEditor().requestFocus();
        EditorActions.ACTION_IncrementalSearch.actionPerformed(actionEvent);
      }
    }
  }

  public void update(Object activeObject) {
    Browser browser = Browser.findBrowser(activeObject);
    Node activeNode = browser.getActiveNode();
    if (activeNode != null) {
      NodeViewer nodeViewer = browser.getActiveViewer(activeNode);
      this.setEnabled(nodeViewer instanceof AbstractTextNodeViewer);
    } else {
      this.setEnabled(false);
    }
  }
}
