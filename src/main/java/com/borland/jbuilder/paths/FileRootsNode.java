/*
 * Top tree node listing every file-system root from File.listRoots, each as a FileNode2 with the
 * disk icon; the context argument is ignored.
 */
package com.borland.jbuilder.paths;

import com.borland.primetime.ide.BrowserIcons;

import java.io.File;

class FileRootsNode extends PathTreeNode {
  protected void addChildren() {
    File[] array = File.listRoots();
    for (int i = 0; i < array.length; i++)
      children.add(new FileNode2(array[i], BrowserIcons.ICON_DISK));
  }

  private FileRootsNode() { super(null); }

  FileRootsNode(PathTreeContext context) { this(); }
}
