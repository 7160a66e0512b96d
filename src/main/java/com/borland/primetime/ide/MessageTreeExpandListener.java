/*
 * Fetches a message node's children on demand the first time its tree path is about to expand,
 * using the message view's browser.
 */
package com.borland.primetime.ide;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

class MessageTreeExpandListener implements TreeWillExpandListener {
  /**
   * frequently accessed members from outer class
   */
  final MessageTree tree;

  /**
   * Constructs a <code>MessageTreeExpandListener</code>.
   */
  MessageTreeExpandListener(MessageTree a_tree) {
    super();
    this.tree = a_tree;
  }

  /**
   * Collapse is never vetoed and needs no action.
   */
  public void treeWillCollapse(TreeExpansionEvent event) throws
      ExpandVetoException {}

  public void treeWillExpand(TreeExpansionEvent event) throws
      ExpandVetoException {
    Object selected = event.getPath().getLastPathComponent();
    if (selected instanceof MessageNode) {
      MessageNode mnode = (MessageNode) selected;
      // The fetched flag is set before fetching, so later expansions of the same node never fetch
      // again, even if the fetch throws.
      if (mnode.message.isLazyFetchChildren() && !mnode.fetched) {
        mnode.fetched = true;
        mnode.message.fetchChildren(this.tree.messageView.browser);
      }
    }
  }
}
