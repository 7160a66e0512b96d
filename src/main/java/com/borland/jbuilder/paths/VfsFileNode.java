/*
 * Tree node for a virtual-file-system Url, named by the Url's name, whose children are the Urls
 * VFS.getChildren returns, each added without an icon.
 */
package com.borland.jbuilder.paths;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import javax.swing.Icon;

class VfsFileNode extends PathTreeNode {
  private Url url;

  public String toString() {
    return url.getName();
  }

  protected void addChildren() {
    Url[] array = VFS.getChildren(this.url, 1);
    for (int i = 0; i < array.length; i++)
      this.children.add(new VfsFileNode(array[i], null));
  }

  public Url getUrl() {
    return this.url;
  }

  public VfsFileNode(Url url, Icon icon) {
    super(null);
    this.url = url;
    this.icon = icon;
  }
}
