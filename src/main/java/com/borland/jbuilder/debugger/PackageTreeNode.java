package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.LazyTreeNode;
import com.sun.jdi.ReferenceType;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

/**
 * Stands for the types in the range firstIndex..lastIndex of an array sorted by name, all sharing
 * the first prefixLength characters. createNodes splits this range into class leaves and child
 * package nodes.
 */
public class PackageTreeNode extends DebugTreeNode {
  private ReferenceType[] types;
  private int firstIndex;
  private int lastIndex;
  /**
   * Length of the shared prefix, including its trailing dot; 0 at the root.
   */
  private int prefixLength;

  public PackageTreeNode(ReferenceType[] sortedTypes,
                         int prefixLength,
                         int firstIndex,
                         int lastIndex) {
    this.types = sortedTypes;
    this.prefixLength = prefixLength;
    this.firstIndex = firstIndex;
    this.lastIndex = lastIndex;
  }

  public String getDisplayText() {
    // Counts every type in the range, including array types, which get no leaf; indices 3 through
    // 7 give "(5)".
    return toString() + ' ' + '(' + (lastIndex - firstIndex + 1) + ')';
  }

  public String toString() {
    // Handle root as special case
    if (prefixLength == 0) {
        return "";
    }
    String prefix = types[firstIndex].name();
    // For "java.util.List" with prefixLength 10, lastIndexOf('.', 8) is 4, so start is 5 and the
    // text is substring(5, 9), "util".
    int start = prefix.lastIndexOf('.', prefixLength - 2) + 1;
    return prefix.substring(start, prefixLength - 1);
  }

  public TreeNode[] createNodes() {
    if (firstIndex > lastIndex) {
      return LazyTreeNode.EMPTY_NODES;
    }

    List nodes = new ArrayList();
    for (int i = firstIndex; i <= lastIndex; ) {
      ReferenceType curType = types[i];
      String curName = curType.name();
      // This is the index just past the next dot after the prefix, or 0 when none remains, because
      // indexOf returns -1.
      int nextDot = curName.indexOf('.', prefixLength) + 1;

      if (nextDot == 0) {
        // No more dots - this node is a class
        if (curType.signature().charAt(0) != '[') {
            nodes.add(new ClassTreeNode(curType));
        }
        i++;
      } else {
        // Is a package - binary search for the last type sharing
        // the same next name component
        int start = i++;
        int end = lastIndex;

        // Sorting keeps names that share the first nextDot characters together. The search moves i
        // past each match and ends with i one past the last of them.
        while (end >= i)
        {
            int middle = (i + end) / 2;
            if (curName.regionMatches(0, types[middle].name(), 0, nextDot))
                i = middle + 1;
            else
                end = middle - 1;
        }

        // The child uses nextDot as its prefix length and covers start..i-1.
        nodes.add(new PackageTreeNode(types, nextDot, start, i - 1));
      }
    }

    return (TreeNode[])nodes.toArray(new TreeNode[nodes.size()]);
  }

  public Icon getIcon() {
    return BrowserIcons.ICON_PACKAGE;
  }
}
