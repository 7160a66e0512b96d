package com.borland.jbuilder.designer.menu;

import java.awt.FileDialog;
import java.awt.Frame;

/**
 * The file dialog of the menu designer's templates; loading unless saving is asked for.
 */
class MenuFileDialog extends FileDialog {

  MenuFileDialog(Frame parent, String title) {
    super(parent, title, LOAD);
  }

  MenuFileDialog(Frame parent, String title, boolean save) {
    super(parent, title, save ? SAVE : LOAD);
  }
}
