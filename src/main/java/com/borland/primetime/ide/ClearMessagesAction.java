/*
 * Menu action that clears the messages of the message view's selected tab; update enables it only
 * when that tab holds messages, and then puts the tab's category title into the label.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.util.Strings;

import java.awt.event.ActionEvent;

//======================================================================
//  Clear the messages of the selected tab.
//======================================================================
class ClearMessagesAction extends UpdateAction {
    ClearMessagesAction(MessageView messageView, String text, char mnemonic, String description) {
        super(text, mnemonic, description);
        this.messageView = messageView;
    }

    public void actionPerformed(ActionEvent e) {
        int selectedIdx = messageView.tabbedPane.getSelectedIndex();
        // Each tab's icon is its MessageCategory, so the category is recovered by casting the icon
        // at the selected index.
        MessageCategory category = (MessageCategory) messageView.tabbedPane.getIconAt(selectedIdx);
        messageView.clearMessages(category);
    }

    public void update(Object target) {
        int selectedIdx = messageView.tabbedPane.getSelectedIndex();
        MessageCategory category = (MessageCategory) messageView.tabbedPane.getIconAt(selectedIdx);

        // With messages, the label is resource string 35 formatted with the category title;
        // without them, the action is disabled and shows the untitled string 32.
        if (messageView.hasMessages(category)) {
            setEnabled(true);
            setShortText(Strings.format(ResourceStrings.getString(35), category.getTitle()));
        } else {
            setEnabled(false);
            setShortText(ResourceStrings.getString(32));
        }
    }

    final MessageView messageView;
}
