/*
 * Context-menu action that closes the node shown in the text view the event came from. It finds
 * the browser and the node through NodeViewMap from the view's editor, and it is enabled only
 * while the source belongs to a text view.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Closes the node of the text view (the editor's context menu).
 */
class CloseNodeAction extends UpdateAction {
  CloseNodeAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void actionPerformed(ActionEvent event) {
    TextView textView = TextView.getTextView(event.getSource());
    if (textView != null) {
      try {
        // Any exception from the two lookups or from closeNode is printed here and not passed on
        // to the caller.
        NodeViewMap.getBrowser(textView.getEditor()).closeNode(NodeViewMap.getNode(textView.getEditor()));
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  public void update(Object source) {
    setEnabled(TextView.getTextView(source) != null);
  }
}
