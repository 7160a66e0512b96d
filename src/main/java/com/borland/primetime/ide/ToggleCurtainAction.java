/*
 * Browser action that flips the browser's curtain mode on each invocation by calling
 * toggleCurtain; the action itself keeps no state.
 */
package com.borland.primetime.ide;

//======================================================================
//  Toggle Curtain Mode.
//======================================================================
class ToggleCurtainAction extends BrowserAction {
    ToggleCurtainAction(String text, char mnemonic, String description) {
        super(text, mnemonic, description);
    }

    public void actionPerformed(Browser browser) {
        browser.toggleCurtain();
    }
}
