/*
 * Button listener that makes the gallery dialog activate its selected item on each click.
 */
package com.borland.primetime.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GalleryApplyListener implements ActionListener {
    final GalleryDialog dialog;

    GalleryApplyListener(GalleryDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.activateSelected();
    }
}
