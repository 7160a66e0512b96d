/*
 * A panel that shows all text views for one node, arranged by a SplitNode tree whose root is
 * viewTree; the constructor makes the main view the tree's only leaf. Split, close and collapse
 * requests look up the view's node, change the tree and its Swing components, then call validate
 * to redo the layout. Views are created and attached through nodeViewer and released through it,
 * and focusedView follows the editor that last gained focus.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.ide.Context;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.TextFileNode;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class TextViewerComponent

    extends JPanel {
  SplitNode viewTree;
  TextView focusedView;
  TextView mainView;
  Context context;
  AbstractTextNodeViewer nodeViewer;

  /**
   * Climbs until the node is a second child, then focuses the first view of that parent's first
   * child. If it reaches the root, having been a first child all the way up, it focuses the tree's
   * first view.
   */
  void focusNeighbor(TextView view) {
    SplitNode currentNode = viewTree.findNode(view);
    if (currentNode == null) {
      return;
    }

    SplitNode parentNode = currentNode.getParent();
    while (parentNode != null) {
      if (parentNode.getSecondChild() == currentNode) {
        TextView targetView = parentNode.getFirstChild().getFirstView();
        targetView.getEditor().requestFocus();
        setFocusedView(targetView);
        return;
      }
      else if (parentNode.getFirstChild() == currentNode) {
        currentNode = parentNode;
        parentNode = parentNode.getParent();
      }
    }
    TextView targetView = viewTree.getFirstView();
    targetView.getEditor().requestFocus();
    setFocusedView(targetView);
  }

  void collapseToView(TextView view) {
    SplitNode currentNode = viewTree.findNode(view);
    if (currentNode == null) {
      return;
    }

    // Releases every other view, detaches the old root's component, and makes this view's node the
    // new root with no parent.
    viewTree.releaseView(view);
    if (viewTree.isLeaf()) {
      remove(viewTree.getView());
    }
    else {
      remove(viewTree.splitter);
    }
    currentNode.parent = null;
    viewTree = currentNode;
    add(view, BorderLayout.CENTER);
    validate();

  }

  void closeView(TextView view) {
    SplitNode currentNode = viewTree.findNode(view);
    if (currentNode != null) {
      // Focus moves before closeNode because focusNeighbor must find the node while it is still in
      // the tree. At the root, closeNode does nothing.
      focusNeighbor(view);
      currentNode.closeNode();
    }
    validate();
  }

  void splitVertical(TextView view) {
    SplitNode currentNode = viewTree.findNode(view);
    if (currentNode != null) {
      currentNode.split(true);
    }
    validate();
  }
  void splitHorizontal(TextView view) {
    SplitNode currentNode = viewTree.findNode(view);
    if (currentNode != null) {
      currentNode.split(false);
    }
    validate();
  }

  boolean canSplitFurther(TextView view) {
    SplitNode currentNode = viewTree.findNode(view);
    if (currentNode == null) {
      return false;
    }
    // Nodes at depths 0 to 2 may split, so leaves can reach depth 3.
    return (currentNode.depth() < 3);
  }

  boolean canCloseView(TextView view) {
    SplitNode currentNode = viewTree.findNode(view);
    if (currentNode == null) {
      return false;
    }
    // The root leaf, at depth 0, cannot close, matching closeNode doing nothing without a parent.
    return (currentNode.depth() > 0);
  }

  /**
   * Null when the node is not a TextFileNode; TextView passes this kit to createEditScroller.
   */
  public TextEditorKit getEditorKit() {
    if (context.getNode() instanceof TextFileNode) {
      return EditorManager.getEditorKit(
          ( (TextFileNode) context.getNode()).getEditorKitClass());
    }
    else {
      return null;
    }
  }

  public void setFocusedView(TextView target) {
    focusedView = target;
  }

  public TextView getFocusedView() {
    return focusedView;
  }

  public TextView getMainView() {
    return mainView;
  }

  public void releaseTextView(TextView textView) {
    // The context's node must be a FileNode here and in both createTextView methods, or the cast
    // throws.
    nodeViewer.releaseView(textView, (FileNode) context.getNode());
  }

  public TextView createTextView(TextView textView) {
    TextView view = new TextView(this, textView);
    nodeViewer.attachView(view, context, (FileNode) context.getNode());
    return view;
  }

  public TextView createTextView() {
    TextView view = new TextView(this);
    nodeViewer.attachView(view, context, (FileNode) context.getNode());
    return view;
  }

  public AbstractTextNodeViewer getNodeViewer() {
    return nodeViewer;
  }

  public TextViewerComponent(Context context, AbstractTextNodeViewer nodeViewer) {
    this.context = context;
    this.nodeViewer = nodeViewer;

    // context and nodeViewer are set first because createTextView uses both.
    mainView = createTextView();
    focusedView = mainView;
    viewTree = new SplitNode(this, mainView, null);

    setLayout(new BorderLayout());
    add(mainView, BorderLayout.CENTER);

  }
}
