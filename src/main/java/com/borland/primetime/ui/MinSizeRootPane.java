package com.borland.primetime.ui;

import java.awt.Dimension;

import javax.swing.JRootPane;

class MinSizeRootPane extends JRootPane {
  final DefaultDialog dialog;

  public void reshape(int param1, int param2, int param3, int param4) {
    if (DefaultDialog.isMinimumSizeEnforced(dialog)) {
      Dimension dimension = getPreferredSize();
      // Any shortfall below the preferred size is added to the dialog, e.g. width 300 against 350
      // preferred grows the dialog by 50.
      if (param3 < dimension.width || param4 < dimension.height) {
        Dimension dimension1 = dialog.getSize();
        if (param3 < dimension.width) {
          dimension1.width += dimension.width - param3;
          param3 = dimension.width;
        }

        if (param4 < dimension.height) {
          dimension1.height += dimension.height - param4;
          param4 = dimension.height;
        }

        dialog.setSize(dimension1);
      }
    }

    super.reshape(param1, param2, param3, param4);
  }

  MinSizeRootPane(final DefaultDialog defaultdialog) {
    super();
    dialog = defaultdialog;
  }
}
