/*
 * Tree node for a VFS Url whose text is the Url's name. addChildren appends one child node, with
 * no icon, for each Url that VFS.getChildren returns for this node's Url.
 */
package com.borland.primetime.ui;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import javax.swing.Icon;

class UrlTreeNode extends EnableChangedEvent {
  private Url url;
  public String toString() {
    return url.getName();
  }
  protected void addChildren() {
    Url aurl[] = VFS.getChildren(url,1);
    for (int i = 0; i < aurl.length; i++) {
      children.add(new UrlTreeNode(aurl[i],null));
    }
  }
  public Url getUrl() {
    return url;
  }
  public UrlTreeNode(Url url, Icon icon) {
    super(null);
    this.url = url;
    this.icon = icon;
  }
}
