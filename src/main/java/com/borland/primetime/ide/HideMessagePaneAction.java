/*
 * Browser action that hides the browser's message pane; the pane is reached through the browser
 * the action runs against.
 */
package com.borland.primetime.ide;

//======================================================================
//  Hide the message pane.
//======================================================================
class HideMessagePaneAction extends BrowserAction {
    HideMessagePaneAction(MessageView view, String text, char mnemonic, String description) {
        super(text, mnemonic, description);
    }

    public void actionPerformed(Browser browser) {
        browser.setMessagePaneVisible(false);
    }
}
