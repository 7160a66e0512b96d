/*
 * Action that removes the message view's selected tab, found by casting its icon to a
 * MessageCategory; update labels the action with that tab's title.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;

import java.awt.event.ActionEvent;

//======================================================================
//  Remove the current tab in the message window.
//======================================================================
class RemoveCurrentTabAction extends UpdateAction {
    RemoveCurrentTabAction(MessageView messageView, String text, char mnemonic, String description) {
        super(text, mnemonic, description);
        this.messageView = messageView;
    }

    public void actionPerformed(ActionEvent e) {
        int selIdx = messageView.tabbedPane.getSelectedIndex();

        // The removal can be vetoed; the exception is swallowed and the tab stays.
        try {
            messageView.removeTab((MessageCategory) messageView.tabbedPane.getIconAt(selIdx));
        } catch (VetoException ex) { }
    }

    public void update(Object target) {
        int selIdx = messageView.tabbedPane.getSelectedIndex();
        // With no tab selected, getSelectedIndex is -1 and the label keeps its previous text
        // instead of reading a missing title.
        if (selIdx < 0) {
            return;
        }

        String title = messageView.tabbedPane.getTitleAt(selIdx);
        setShortText(Strings.format(ResourceStrings.getString(234), title));
    }

    final MessageView messageView;
}
