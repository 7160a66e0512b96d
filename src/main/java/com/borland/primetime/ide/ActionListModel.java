/*
 * Adapts an ActionGroup to Swing's ListModel so a list can show its actions, reading the count and
 * each element from the group on every call rather than keeping a copy.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;

import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

class ActionListModel implements ListModel {
    private ActionGroup group;

    public void removeListDataListener(ListDataListener l) {

    }

    public void addListDataListener(ListDataListener l) {

    }

    public Object getElementAt(int index) {
        // Indexes outside 0..count-1, such as -1, yield null instead of being passed on to the
        // group.
        if (index >= 0 && index < group.getActionCount())
            return group.getAction(index);
        return null;
    }

    public int getSize() {
        return group.getActionCount();
    }

    public ActionListModel(GalleryDialog gallery, ActionGroup oldGroup) {
        group = oldGroup;
    }
}
