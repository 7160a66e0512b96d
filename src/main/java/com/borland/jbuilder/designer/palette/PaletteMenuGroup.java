/*
 * Action group for the bean chooser popup, holding one browse entry plus one entry per recent
 * bean.
 */
package com.borland.jbuilder.designer.palette;

import com.borland.primetime.actions.ActionGroup;

import javax.swing.Action;

/* package */
class PaletteMenuGroup extends ActionGroup {

    final BeanChooserButton owner;

    PaletteMenuGroup(BeanChooserButton owner, String groupText, char mnemonic) {
        super(groupText, mnemonic);
        this.owner = owner;
    }

    public Action[] getActions() {
        // Rebuilt on each call so the menu follows the current recent list; e.g. 3 recent beans
        // yield 4 actions, with index 0 being browse.
        Action[] actions = new Action[owner.recentBeans.size() + 1];
        for (int i = 0; i < actions.length; i++) {
            actions[i] = new PaletteItemAction(this, i);
        }
        return actions;
    }

    public int getActionCount() {
        return owner.recentBeans.size() + 1;
    }
}
