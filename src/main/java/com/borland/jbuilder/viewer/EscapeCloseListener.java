package com.borland.jbuilder.viewer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Closes the find dialog when escape is pressed while the combo box popup
 * is not visible.
 */
class EscapeCloseListener extends KeyAdapter {
    /**
     * Package access is needed to reach searchCombo and closeDialog.
     */
    final SearchDialog dialog;

    /**
     * Constructor.
     *
     * @param dialog The find dialog to listen for events on.
     */
    EscapeCloseListener(SearchDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * If the escape key was pressed and the combo box popup is not visible,
     * closes the find dialog.
     *
     * @param e The key event that occured.
     */
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            // While the combo popup is showing, Escape leaves the dialog open.
            if (!dialog.searchCombo.isPopupVisible()) {
                dialog.closeDialog();
            }
        }
    }
}
