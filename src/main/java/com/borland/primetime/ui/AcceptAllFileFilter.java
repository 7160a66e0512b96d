/*
 * Supplies a chooser file filter that accepts every file, described by resource string 0 and shown
 * with the text-file browser icon.
 */
package com.borland.primetime.ui;

import com.borland.primetime.ide.BrowserIcons;

import java.io.File;

import javax.swing.Icon;

/**
 *  AcceptAllFileFilter accepts every file.
 */
class AcceptAllFileFilter extends JBFileFilter {
  public String getDescription() {
    return ResourceStrings.getString(0);
  }

  public Icon getIcon() {
    return BrowserIcons.ICON_FILETEXT;
  }

  public boolean accept(File file) {
    // No check is made on the file, so directories and every other entry pass.
    return true;
  }
}
