/*
 * Lazily builds the children of the no-tracing classes tree root. Without the pro edition the root
 * shows a single SkuErrorTreeNode; otherwise it shows the model's class nodes in sorted order, or
 * no children when the model has no list.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ui.LazyTreeNode;

import java.util.Arrays;

import javax.swing.tree.TreeNode;

class NoTracingClassesRootNode extends LazyTreeNode {
  final NoTracingClassesTreeModel model;

  NoTracingClassesRootNode(NoTracingClassesTreeModel model) {
    this.model = model;
  }

  public TreeNode[] createNodes() {
    TreeNode[] result;
    if (!JBuilderInfo.isProEnabled()) {
      result = new TreeNode [1];
      result[0] = new SkuErrorTreeNode(1);
    }
    else {
      if (NoTracingClassesTreeModel.classesOf(model) == null)
        result = EMPTY_NODES;
      else {
        // Copies the list into an array so it can be sorted without reordering the model's list;
        // Arrays.sort uses the nodes' natural ordering, so they must be Comparable.
        NoTracingClassTreeNode[] sorted = (NoTracingClassTreeNode[]) NoTracingClassesTreeModel.classesOf(
            model).toArray(new NoTracingClassTreeNode[NoTracingClassesTreeModel.classesOf(
            model).size()]);
        Arrays.sort(sorted);
        // The second copy gives an array whose runtime type is TreeNode[], the type createNodes
        // declares.
        result = new TreeNode [NoTracingClassesTreeModel.classesOf(model).size()];
        for (int idx = 0; idx < result.length; idx++) {
          result[idx] = sorted[idx];
        }
      }
    }
    return result;
  }
}
