/*
 * Browser action that asks the browser's message view to expand its selected message item; all of
 * the work happens in MessageView.
 */
package com.borland.primetime.ide;

//======================================================================
//  This action will expand the selected message item.
//======================================================================
class ExpandMessageAction extends BrowserAction {

    ExpandMessageAction(String text, char mnemonic, String description) {
        super(text, mnemonic, description);
    }

    public void actionPerformed(Browser browser) {
        browser.getMessageView().expandSelectedMessage();
    }
}
