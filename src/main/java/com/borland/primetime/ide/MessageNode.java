/*
 * A merge tree node that wraps a Message, takes its label from the message text, and registers
 * itself in its MessageView's weakCache under that message.
 */
package com.borland.primetime.ide;

import com.borland.primetime.ui.MergeTreeNode;

class MessageNode extends MergeTreeNode {

  /**
   * Starts false and is not set in this class; while it is false, a lazily fetched message shows
   * as expandable.
   */
  boolean fetched = false;

  public Message message;

  // a message whose children are fetched lazily stays expandable until fetched
  public boolean isLeaf() {
    boolean b = super.isLeaf();
    if (b && !fetched && message.isLazyFetchChildren()) return false;
    return b;
  }

  public boolean getAllowsChildren() {
    return true;
  }

  public String toString() {
    return message.getText();
  }

  public MessageNode(MessageView messageView, Message message) {
    super(message.getText());

    this.message = message;

    // The view can look up this node later by its message.
    messageView.weakCache.put(message, this);
  }

}
