/*
 * Browser action that hides every toolbar group known to Browser, and stays enabled while at least
 * one of them is visible in this browser's toolbar pane.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;

//======================================================================
//  This action will hide all currently visible toolbars.
//======================================================================
class HideToolBarsAction extends BrowserAction {
    HideToolBarsAction(String text, char mnemonic, String description) {
        super(text, mnemonic, description);
    }

    public void actionPerformed(Browser browser) {
        ActionGroup[] groups = Browser.getToolBarGroups();

        for (int i = 0; i < groups.length; i ++)
            browser.getToolBarPane().setToolBarVisible(groups[i], false);
    }

    public void update(Browser browser) {
        ActionGroup[] groups = Browser.getToolBarGroups();

        // Stops at the first visible group; with none visible, or no groups at all, the loop falls
        // through and the action is disabled.
        for (int i = 0; i < groups.length; i ++)
            if (browser.getToolBarPane().isToolBarVisible(groups[i])) {
                setEnabled(true);
                return;
            }

        setEnabled(false);
    }
}
