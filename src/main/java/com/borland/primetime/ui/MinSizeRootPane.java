/*
 * Root pane that, while the owner dialog enforces a minimum size, is never laid out smaller than
 * its preferred size. When it would be, the dialog grows by the shortfall.
 */
package com.borland.primetime.ui;

import java.awt.Dimension;

import javax.swing.JRootPane;

class MinSizeRootPane extends JRootPane {
  final DefaultDialog dialog;

  public void reshape(int x, int y, int width, int height) {
    if (DefaultDialog.isMinimumSizeEnforced(dialog)) {
      Dimension preferred = getPreferredSize();
      // With a preferred size of 300x200, a reshape to 250x220 widens the dialog by 50 and lays
      // out at width 300. The height stays at 220.
      if (width < preferred.width || height < preferred.height) {
        Dimension dialogSize = dialog.getSize();
        if (width < preferred.width) {
          dialogSize.width += preferred.width - width;
          width = preferred.width;
        }

        if (height < preferred.height) {
          dialogSize.height += preferred.height - height;
          height = preferred.height;
        }

        dialog.setSize(dialogSize);
      }
    }

    super.reshape(x, y, width, height);
  }

  MinSizeRootPane(final DefaultDialog owner) {
    super();
    dialog = owner;
  }
}
