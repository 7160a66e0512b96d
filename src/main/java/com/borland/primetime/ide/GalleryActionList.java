/*
 * List for the gallery dialog whose tooltip follows the pointer and shows the long description of
 * the Action under the mouse.
 */
package com.borland.primetime.ide;

import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JList;

class GalleryActionList extends JList {
    public String getToolTipText(MouseEvent event) {
        int row = locationToIndex(event.getPoint());
        if (row < 0 || row >= getModel().getSize())
            return null;

        Object element = getModel().getElementAt(row);
        if (element instanceof Action) {
            Object desc = ((Action) element).getValue(Action.LONG_DESCRIPTION);
            return desc != null ? desc.toString() : null;
        }
        return null;
    }

    public GalleryActionList(GalleryDialog gallery) {
        // Setting any tooltip text registers the list with the ToolTipManager, which is what makes
        // Swing call getToolTipText(MouseEvent); this string itself is never returned.
        setToolTipText("GalleryActionList");
    }
}
