/*
 * Browser action that makes every toolbar group in this browser's toolbar pane visible, and stays
 * enabled while at least one of those groups is hidden.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;

//======================================================================
//  This action will show all currently hidden toolbars.
//======================================================================
class ShowToolBarsAction  extends BrowserAction {
    ShowToolBarsAction(String text, char mnemonic, String description) {
        super(text, mnemonic, description);
    }

    public void actionPerformed(Browser browser) {
        ActionGroup[] groups = browser.getToolBarPane().getGroups();

        for (int i = 0; i < groups.length; i ++)
            browser.getToolBarPane().setToolBarVisible(groups[i], true);
    }

    public void update(Browser browser) {
        ActionGroup[] groups = browser.getToolBarPane().getGroups();

        // Returns at the first hidden group; if all groups are visible or the pane has none, the
        // action is disabled.
        for (int i = 0; i < groups.length; i ++)
            if (!browser.getToolBarPane().isToolBarVisible(groups[i])) {
                setEnabled(true);
                return;
            }

        setEnabled(false);
    }
}
