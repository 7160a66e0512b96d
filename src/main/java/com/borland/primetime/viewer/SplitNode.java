/*
 * A binary tree that mirrors how a TextViewerComponent's views are split. A leaf holds one
 * TextView, and an inner node holds a Splitter whose two sides are its children's components.
 * Splitting turns a leaf into an inner node in place. Closing a leaf makes its parent absorb the
 * sibling's state, so nodes near the root survive while Swing components move between splitters or
 * the viewer component.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.ui.Splitter;

import javax.swing.JComponent;

class SplitNode {
  final TextViewerComponent viewerComponent;
  SplitNode first;
  SplitNode second;
  Splitter splitter;
  TextView view;
  boolean leaf;
  SplitNode parent;

  SplitNode getFirstChild() {
    return first;
  }

  SplitNode getSecondChild() {
    return second;
  }

  TextView getView() {
    return view;
  }

  boolean isLeaf() {
    return leaf;
  }

  SplitNode getParent() {
    return parent;
  }

  void closeNode() {
    if (parent != null) {
      parent.collapseChild(this);
      viewerComponent.releaseTextView(view);
    }
  }

  /**
   * The existing view moves to the new second child but stays in the splitter's first slot. The
   * new copy goes to the first child and the second slot, which is why getFirstView and findNode
   * try second before first.
   */
  void split(boolean isVertical) {
    TextView neighbor = viewerComponent.createTextView(view);
    second = new SplitNode(viewerComponent, view, this);
    first = new SplitNode(viewerComponent, neighbor, this);
    splitter = new Splitter(isVertical, 3);
    if (parent != null) {
      parent.replaceChild(view, splitter);
    }
    else {
      viewerComponent.remove(view);
      viewerComponent.add(splitter);
    }
    splitter.setFirstComponent(view);
    splitter.setSecondComponent(neighbor);
    leaf = false;
    view = null;
  }

  void replaceChild(JComponent comp, JComponent newComp) {
    if (comp == splitter.getFirstComponent()) {
      splitter.setFirstComponent(newComp);
    }
    else if (comp == splitter.getSecondComponent()) {
      splitter.setSecondComponent(newComp);
    }
  }

  /**
   * The parent copies the surviving sibling's fields into itself and re-parents the sibling's
   * children. It then puts the sibling's view or splitter where its own splitter was: inside the
   * grandparent's splitter, or directly in viewerComponent at the root.
   */
  void collapseChild(SplitNode child) {
    SplitNode childNode = null;
    if (child == first) {
      childNode = second;
    }
    else if (child == second) {
      childNode = first;
    }
    if (parent != null) {
      if (childNode.isLeaf()) {
        parent.replaceChild(splitter, childNode.getView());
      }
      else {
        parent.replaceChild(splitter, childNode.splitter);
      }
    }
    else {
      viewerComponent.remove(splitter);
    }
    leaf = childNode.isLeaf();
    view = childNode.getView();
    splitter = childNode.splitter;
    second = childNode.second;
    first = childNode.first;
    if (second != null) {
      second.parent = this;
    }
    if (first != null) {
      first.parent = this;
    }
    if (parent == null) {
      if (leaf) {
        viewerComponent.add(view);
      }
      else {
        viewerComponent.add(splitter);
      }
    }
  }

  /**
   * Counts ancestors. The root is 0, and a leaf made by splitting the root and then splitting that
   * child again is at 2.
   */
  int depth() {
    int depth = 0;
    SplitNode currentNode = this;
    SplitNode parentNode;
    while ( (parentNode = currentNode.getParent()) != null) {
      depth++;
      currentNode = parentNode;
    }
    return depth;
  }

  /**
   * Releases every leaf view below this node except exemptView, which the caller keeps.
   */
  void releaseView(TextView exemptView) {
    if (leaf) {
      if (view == exemptView) {
        return;
      }
      viewerComponent.releaseTextView(view);
    }
    else {
      second.releaseView(exemptView);
      first.releaseView(exemptView);
    }
  }

  SplitNode findNode(TextView textView) {
    if (leaf) {
      if (this.view == textView) {
        return this;
      }
      return null;
    }
    SplitNode node = null;
    node = second.findNode(textView);
    if (node != null) {
      return node;
    }
    node = first.findNode(textView);
    if (node != null) {
      return node;
    }
    return null;
  }

  TextView getFirstView() {
    if (leaf) {
      return view;
    }
    else {
      return second.getFirstView();
    }
  }

  SplitNode(TextViewerComponent viewerComponent, TextView view,
            SplitNode parent) {
    this.viewerComponent = viewerComponent;
    this.view = view;
    this.parent = parent;
    this.leaf = true;
  }

}
