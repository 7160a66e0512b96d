/*
 * Forwards each change of tree selection to the message behind the newly selected node, letting
 * that message act on the message view's browser.
 */
package com.borland.primetime.ide;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class MessageTreeSelectionListener implements TreeSelectionListener {
  /**
   * frequently accessed members from outer class
   */
  final MessageTree tree;

  /**
   * Constructs a <code>MessageTreeSelectionListener</code>.
   */
  MessageTreeSelectionListener(MessageTree a_tree) {
    super();
    this.tree = a_tree;
  }

  public void valueChanged(TreeSelectionEvent event) {
    Object selected = this.tree.getLastSelectedPathComponent();
    // Nothing happens when the selection is cleared or lands on a node that is not a MessageNode.
    if (selected instanceof MessageNode) {
      MessageNode mnode = (MessageNode) selected;
      mnode.message.selectAction(this.tree.messageView.browser);
    }
  }
}
