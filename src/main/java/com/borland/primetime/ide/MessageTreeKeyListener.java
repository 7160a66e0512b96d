package com.borland.primetime.ide;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class MessageTreeKeyListener extends KeyAdapter {
  /**
   * frequently accessed members from outer class
   */
  final MessageTree tree;

  /**
   * Constructs a <code>MessageTreeKeyListener</code>.
   */
  MessageTreeKeyListener(MessageTree a_tree) {
    super();
    this.tree = a_tree;
  }

  /**
   * Runs the message action of the selected node when Enter is pressed.
   */
  public void keyPressed(KeyEvent event) {
    switch (event.getKeyCode()) {
      case KeyEvent.VK_ENTER: {
        // Only a selected MessageNode runs its action; null or other nodes are ignored. The event
        // is not consumed.
        Object selected = this.tree.getLastSelectedPathComponent();
        if (selected instanceof MessageNode) {
          MessageNode mnode = (MessageNode) selected;
          mnode.message.messageAction(this.tree.messageView.browser);
        }
        break;
      }
    }
  }
}
