/*
 * Tree of messages under a hidden root. MessageView's weakCache maps each Message to its
 * MessageNode, and every lookup goes through it: adding under a parent, removal, expansion and
 * clearing. Each add wraps a message in a new node, attaches it under its parent's node or the
 * root, and notifies the model. Tooltips, help and the context menu all go back to the Message
 * held by the node under the pointer or in the selection.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.DelegateHandler;
import com.borland.primetime.help.HelpManagerActions;
import com.borland.primetime.ui.MergeTreeNode;
import com.borland.primetime.ui.SearchTree;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

class MessageTree
    extends SearchTree
    implements DelegateHandler {

  /**
   * Supplies the weakCache lookup map, the shared popup menu and its root action group.
   */
  final MessageView messageView;
  DefaultTreeModel model;
  MergeTreeNode rootNode;

  /**
   * Answers only the help delegate, with the selected message's help action. It returns null for
   * other delegates or when the selection is not a MessageNode.
   */
  public Action getAction(DelegateAction action) {
    if (action == HelpManagerActions.DELEGATE_Help) {
      Object lastPathComponent = this.getLastSelectedPathComponent();
      if (lastPathComponent instanceof MessageNode) {
        return ((MessageNode)lastPathComponent).message.getHelpAction();
      }
    }

    return null;
  }

  public void clearMessages() {
    rootNode.removeAllChildren();
    // The model listeners must hear of the structure change for the view to drop the rows.
    model.nodeStructureChanged(rootNode);
    // Clearing the cache makes later lookups of old messages fail, so a later add with such a
    // parent goes under the root.
    messageView.weakCache.clear();
  }

  /**
   * A message absent from the cache is ignored.
   */
  public void removeChildren(Message node) {
    MessageNode messageNode = (MessageNode)messageView.weakCache.get(node);
    if (messageNode != null) {
      messageNode.removeAllChildren();
      model.nodeStructureChanged(messageNode);
    }
  }

  /**
   * Removal happens only when the node's parent is a MessageNode. After removal the cache entry is
   * dropped and the whole structure below the root is reported as changed.
   */
  public void removeMessage(Message message) {
    MessageNode messageNode = (MessageNode)messageView.weakCache.get(message);
    if (messageNode != null) {
      TreeNode parent = messageNode.getParent();
      if (parent instanceof MessageNode) {
        MessageNode parentNode = (MessageNode)parent;
        messageNode.removeFromParent();
        messageView.weakCache.remove(message);

        model.nodeStructureChanged(rootNode);
      }
    }
  }

  public void selectPriorMessage() {
    Object lastPathComponent = this.getLastSelectedPathComponent();
    if (lastPathComponent == null) {
      // With nothing selected, the search starts from the row nearest the top-left corner.
      TreePath path = getClosestPathForLocation(0, 0);
      lastPathComponent = path == null ? null : path.getLastPathComponent();
    }
    if (lastPathComponent instanceof MessageNode) {
      MessageNode messageNode = (MessageNode)lastPathComponent;
      TreeNode priorNode = messageNode.getPreviousNode();

      // Stops when the previous node is not a MessageNode, such as the hidden root.
      if (priorNode instanceof MessageNode) {
        TreePath path = new TreePath(((MessageNode)priorNode).getPath());
        setSelectionPath(path);
        scrollPathToVisible(path);
      }

    }
  }

  public void selectNextMessage() {
    Object lastPathComponent = this.getLastSelectedPathComponent();
    // With nothing selected, the top row itself is selected instead of the one after it.
    if (lastPathComponent == null) {
      TreePath path = getClosestPathForLocation(0, 0);
      lastPathComponent = path == null ? null : path.getLastPathComponent();
      if (lastPathComponent instanceof MessageNode) {
        path = new TreePath(((MessageNode)lastPathComponent).getPath());
        setSelectionPath(path);
        scrollPathToVisible(path);
      }
    }
    else if (lastPathComponent instanceof MessageNode) {
      MessageNode messageNode = (MessageNode)lastPathComponent;
      TreeNode nextNode = messageNode.getNextNode();

      // At the end of the tree the next node is not a MessageNode, so the selection stays.
      if (nextNode instanceof MessageNode) {
        TreePath path = new TreePath(((MessageNode)nextNode).getPath());
        setSelectionPath(path);
        scrollPathToVisible(path);
      }

    }
  }

  public void collapseMessage(Message node) {
    MessageNode messageNode = (MessageNode)messageView.weakCache.get(node);
    if (messageNode != null)
      collapsePath(new TreePath(messageNode.getPath()));
  }

  public void expandMessage(Message node) {
    MessageNode messageNode = (MessageNode)messageView.weakCache.get(node);
    if (messageNode != null)
      expandPath(new TreePath(messageNode.getPath()));
  }

  /**
   * Synchronized with the other addMessage, so concurrent adds to this tree run one at a time.
   */
  public synchronized void addMessage(Message parentNode, Message newNode,
                                      boolean expand) {
    MessageNode parentMessageNode =
        (MessageNode)messageView.weakCache.get(parentNode);
    MessageNode messageNode = new MessageNode(messageView, newNode);

    // A parent that is null or not in the cache sends the new node to the root.
    if (parentMessageNode != null) {
      // Once a nested message exists, root handles are turned on so top-level messages can be
      // expanded.
      setShowsRootHandles(true);
      parentMessageNode.add(messageNode);
      model.nodeStructureChanged(rootNode);
      // The parent is always expanded so the new child is in view. The expand flag only controls
      // scrolling to the child.
      expandPath(new TreePath(parentMessageNode.getPath()));

      if (expand) {
        scrollPathToVisible(new TreePath(messageNode.getPath()));
      }
    }
    else {
      rootNode.add(messageNode);
      model.nodeStructureChanged(rootNode);
      expandPath(new TreePath(rootNode));
      if (expand) {
        scrollPathToVisible(new TreePath(messageNode.getPath()));
      }
    }
  }

  /**
   * Always adds at top level. Unlike the other addMessage, it neither expands the root nor changes
   * the root handles.
   */
  public synchronized void addMessage(Message newNode, boolean expand) {
    MessageNode messageNode = new MessageNode(messageView, newNode);

    rootNode.add(messageNode);
    model.nodeStructureChanged(rootNode);
    if (expand) {
      scrollPathToVisible(new TreePath(messageNode.getPath()));
    }
  }

  /**
   * Shows the tooltip of the message under the pointer. Returning null elsewhere shows no tooltip.
   */
  public String getToolTipText(MouseEvent event) {
    TreePath treePath = getPathForLocation(event.getX(), event.getY());
    if (treePath != null) {
      Object lastPathComponent = treePath.getLastPathComponent();
      if (lastPathComponent instanceof MessageNode) {
        return ((MessageNode)lastPathComponent).message.getToolTipText();
      }
    }

    return null;
  }

  /**
   * After each look-and-feel update the renderer is installed again and the Ctrl+A keyboard
   * binding is removed.
   */
  public void updateUI() {
    super.updateUI();

    setCellRenderer(new MessageTreeCellRenderer2(null));

    unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK));
  }

  void showContextMenu(Point p) {
    TreePath treePath = getPathForLocation(p.x, p.y);
    Action action = null;

    if (treePath != null) {
      Object lastPathComponent = treePath.getLastPathComponent();
      if (lastPathComponent instanceof MessageNode) {
        action = ((MessageNode)lastPathComponent).message.getContextAction();
      }
    }

    // The message's own context action joins the shared root group only while the popup is being
    // shown. It is removed once show returns, so it is not offered for other messages.
    if (action != null) {
      messageView.rootGroup.add(action);
    }

    messageView.popupMenu.show(this, p.x, p.y);

    if (action != null) {
      messageView.rootGroup.remove(action);
    }
  }

  /**
   * Root handles start off, and addMessage turns them on with the first nested message.
   */
  public MessageTree(MessageView messageView, MessageCategory category) {
    this.messageView = messageView;
    rootNode = new MergeTreeNode(null);
    model = new DefaultTreeModel(rootNode);
    // Any non-null tooltip text registers the tree with the tooltip manager, so
    // getToolTipText(MouseEvent) gets called. The text itself is never shown.
    setToolTipText("MessageView"); //enable tooltips
    setModel(model);
    setCellRenderer(new MessageTreeCellRenderer2(null));
    setRootVisible(false);
    setLargeModel(true);
    setShowsRootHandles(false);
    setPreserveExpansion(true);
    expandPath(new TreePath(rootNode));

    addMouseListener(new TreeMouseAdapter(this));
    addTreeSelectionListener(new MessageTreeSelectionListener(this));
    addKeyListener(new MessageTreeKeyListener(this));
    addTreeWillExpandListener(new MessageTreeExpandListener(this));
  }
}
