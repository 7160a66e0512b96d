/*
 * Wraps one File and its system icon. The base class builds the children lazily through
 * addChildren, which lists the directory, sorts the entries by File's natural order and keeps
 * subdirectories plus the files that JBFileChooserTree.isArchive accepts.
 */
package com.borland.primetime.ui;

import java.io.File;
import java.util.Arrays;

import javax.swing.filechooser.FileSystemView;

/**
 * A directory (or archive) in the file chooser's tree; its children are its subdirectories and
 * archives, by name.
 */
class FileTreeNode extends EnableChangedEvent {
  private final File file;

  FileTreeNode(File file) {
    super(null);
    this.file = file;
    this.icon = FileSystemView.getFileSystemView().getSystemIcon(file);
  }

  public File getFile() {
    return file;
  }

  public String toString() {
    String name = file.getName();
    // File system roots have an empty name, so their path is shown instead.
    return (name.length() > 0) ? name : file.getPath();
  }

  public boolean isLeaf() {
    return !file.isDirectory();
  }

  protected void addChildren() {
    File[] files = file.listFiles();
    // No listing, as for a plain file, means no children.
    if (files == null)
      return;
    Arrays.sort(files);
    for (int i = 0; i < files.length; i++) {
      if (files[i].isDirectory() || JBFileChooserTree.isArchive(files[i]))
        children.add(new FileTreeNode(files[i]));
    }
  }
}
