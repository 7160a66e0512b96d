/*
 * Keeps the gallery dialog in step with its tab pane by forwarding each newly selected tab index
 * to selectTab.
 */
package com.borland.primetime.ide;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class GalleryTabChangeListener implements ChangeListener {
    final GalleryDialog dialog;

    GalleryTabChangeListener(GalleryDialog dialog) {
        this.dialog = dialog;
    }

    public void stateChanged(ChangeEvent e) {
        int selectedIdx = dialog.tabPane.getSelectedIndex();
        // getSelectedIndex returns -1 when no tab is selected, so that case is skipped.
        if (selectedIdx > -1)
            dialog.selectTab(selectedIdx);
    }
}
