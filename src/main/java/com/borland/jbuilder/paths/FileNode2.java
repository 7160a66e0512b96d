/*
 * Tree node for one directory whose children are its subdirectories plus any archive files
 * PathChooser accepts, shown as browsable zip nodes.
 */
package com.borland.jbuilder.paths;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.vfs.Url;

import java.io.File;

import javax.swing.Icon;

class FileNode2 extends PathTreeNode {
  private File file;

  /**
   * A root such as C:\ or / has an empty name, so its absolute path is shown instead.
   */
  public String toString() {
    String str = this.file.getName();
    if (str.length() > 0)
      return str;
    return this.file.getAbsolutePath();
  }

  protected void addChildren() {
    File[] array = this.file.listFiles();
    // listFiles() yields null for unreadable directories
    if (array == null)
      return;
    for (int i = 0; i < array.length; i++) {
      // Subdirectories get no icon; an accepted archive such as C:\lib\a.jar becomes a zip Url on
      // [C:/lib/a.jar]; other files are skipped.
      if (array[i].isDirectory())
        children.add(new FileNode2(array[i], null));
      else if (PathChooser.acceptArchiveFile(array[i]))
        children.add(new VfsFileNode(new Url("zip", '[' + array[i].getAbsolutePath().replace(File.separatorChar, '/') + ']'), BrowserIcons.ICON_ZIPFOLDER));
    }
  }

  public File getFile() {
    return this.file;
  }

  public FileNode2(File file, Icon icon) {
    super(null);
    this.file = file;
    this.icon = icon;
  }
}
