/*
 * Runnable that adds a message to the tree for its category, creating that tree if needed, then
 * shows that category's tab; the constructor used decides whether the message goes in at top level
 * or under a parent.
 */
package com.borland.primetime.ide;

class AddMessageTask
    implements Runnable {
  final MessageView messageView;
  boolean simple;
  boolean activate;
  Message message;
  Message parent;
  MessageCategory category;
  public void run() {
    MessageTree tree = messageView.getOrCreateView(category);
    if (simple) {
      tree.addMessage(message, activate);
    }
    else {
      tree.addMessage(parent, message, activate);
    }
    messageView.showTab(category);
  }

  public AddMessageTask(MessageView messageView, MessageCategory category, Message message, boolean activate) {
    this.messageView = messageView;
    this.category = category;
    this.message = message;
    this.activate = activate;
    this.simple = true;
  }

  /**
   * Leaves simple false, so run adds the message under parent.
   */
  public AddMessageTask(MessageView messageView, MessageCategory category, Message parent, Message message, boolean activate) {
    this.messageView = messageView;
    this.category = category;
    this.parent = parent;
    this.message = message;
    this.activate = activate;
  }
}
