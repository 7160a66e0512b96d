/*
 * Entry in the bean chooser popup. Index 0 opens the class browser, and index n selects the recent
 * bean at n-1 on the owning button.
 */
package com.borland.jbuilder.designer.palette;

import com.borland.primetime.actions.StateAction;

/* package */
class PaletteItemAction extends StateAction {

    final PaletteMenuGroup owner;
    int index;

    /**
     * Acts only when the state is set to true. getState always returns false, so entries never
     * show as checked. Any exception from the selection is swallowed.
     */
    public void setState(Object actionData, boolean state) {
        if (state) {
            try {
                if (index == 0) {
                    owner.owner.browseForClass();
                } else {
                    owner.owner.palette.selectionArrow.setSelected(false);
                    String beanName = (String) owner.owner.recentBeans.elementAt(index - 1);
                    owner.owner.setButtonName(beanName);
                    owner.owner.setSelected(true);
                }
            } catch (Exception ee) {
            }
        }
    }

    public boolean getState(Object actionData) {
        return false;
    }

    public PaletteItemAction(PaletteMenuGroup owner, int index) {
        this.owner = owner;
        this.index = index;
        if (index == 0) {
            // Same index rule for the label: entry 0 uses a resource string, the others the recent
            // bean's class name.
            setShortText(ResourceStrings.getString(55));
        } else {
            setShortText((String) (owner.owner.recentBeans.elementAt(index - 1)));
        }
    }

}
