/*
 * Two-state browser action for the status pane: getState reports whether the browser shows it and
 * setState shows or hides it, and the base class calls these to read and apply the toggle.
 */
package com.borland.primetime.ide;

//======================================================================
//  Toggle the status pane visible state.
//======================================================================
class StatusPaneToggleAction extends BrowserStateAction {
    StatusPaneToggleAction(String text, char mnemonic, String description) {
        super(text, mnemonic, description);
    }

    public void setState(Browser browser, boolean visible) {
        browser.setStatusPaneVisible(visible);
    }

    public boolean getState(Browser browser) {
        return browser.isStatusPaneVisible();
    }
}
