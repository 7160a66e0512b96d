/*
 * Action that removes every tab of the message view, working through the array of categories that
 * getTabs returns.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.util.VetoException;

import java.awt.event.ActionEvent;

//======================================================================
//  Remove all tabs in the message window.
//======================================================================
class RemoveAllTabsAction extends UpdateAction {
    RemoveAllTabsAction(MessageView view, String text, char mnemonic, String description) {
        super(text, mnemonic, description);
        this.view = view;
    }

    public void actionPerformed(ActionEvent e) {
        MessageCategory[] categories = view.getTabs();

        int i = 0;
        while (i < categories.length) {
            try {
                view.removeTab(categories[i]);
            } catch (VetoException ex) { }
            i++;
        }
    }

    final MessageView view;
}
