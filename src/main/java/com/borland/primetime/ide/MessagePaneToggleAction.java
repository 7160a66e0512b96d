/*
 * Two-state browser action bound to the message pane: getState reports whether the pane is visible
 * and setState shows or hides it, and the BrowserStateAction base calls these to read and apply
 * the toggle.
 */
package com.borland.primetime.ide;

//======================================================================
//  Toggle the message pane visible state.
//======================================================================
class MessagePaneToggleAction extends BrowserStateAction {
    MessagePaneToggleAction(String text, char mnemonic, String description) {
        super(text, mnemonic, description);
    }

    public void setState(Browser browser, boolean visible) {
        browser.setMessagePaneVisible(visible);
    }

    public boolean getState(Browser browser) {
        return browser.isMessagePaneVisible();
    }
}
