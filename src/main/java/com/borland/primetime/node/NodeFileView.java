/*
 * Supplies file-chooser display data from the node layer. Directories are traversable and get a
 * disk icon at a filesystem root or a folder icon otherwise. Files take their icon and type
 * description from FileType when it recognises them, and otherwise get a text icon and an empty
 * description.
 */
package com.borland.primetime.node;

import com.borland.primetime.ide.BrowserIcons;

import java.io.File;

import javax.swing.Icon;
import javax.swing.filechooser.FileView;

class NodeFileView extends FileView {
  NodeFileView() {

  }

  public Boolean isTraversable(File f) {
    return f.isDirectory() ? Boolean.TRUE : Boolean.FALSE;
  }

  public Icon getIcon(File file) {
    if (file.isDirectory()) {
      return file.getParentFile() == null ? BrowserIcons.ICON_DISK : BrowserIcons.ICON_FOLDER;
    }

    FileType fileType = FileType.getFileType(file);
    if (fileType != null) {
      return fileType.getIcon();
    }

    return BrowserIcons.ICON_FILETEXT;
  }

  public String getTypeDescription(File file) {
    FileType fileType = FileType.getFileType(file);
    if (fileType != null) {
      return fileType.getDescription();
    }

    return "";
  }

  public String getDescription(File f) {
    return "";
  }

  public String getName(File file) {
    String name = file.getName();
    // A root such as a drive has an empty name, so its absolute path is shown instead.
    if (name.length() == 0) {
      name = file.getAbsolutePath();
    }
    return name;
  }
}
