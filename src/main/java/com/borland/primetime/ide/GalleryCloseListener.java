/*
 * Button listener that closes the gallery dialog by disposing of its window on each click.
 */
package com.borland.primetime.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GalleryCloseListener implements ActionListener {
    final GalleryDialog dialog;

    GalleryCloseListener(GalleryDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }
}
