package com.borland.jbuilder.wizard.dbtools;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

public class DatabaseTools$JdbcExplorerAction extends BrowserAction {

    public DatabaseTools$JdbcExplorerAction() {
        super(DatabaseToolStrings.getString(9), // label
              DatabaseToolStrings.getString(10).charAt(0), // mnemonic
              DatabaseToolStrings.getString(11)); // short description
    }

    public void update(Browser browser) {
        // Needs only Pro features. Unlike the DataStore actions, it does not check for JDataStore.
        setEnabled(JBuilderInfo.isProEnabled());
    }

    public void actionPerformed(Browser browser) {
        com.borland.dbtools.jdbcx.JdbcExplorer je =
            new com.borland.dbtools.jdbcx.JdbcExplorer();
        // The explorer is opened from inside the IDE, so its shut-down-on-exit setting is turned
        // off.
        je.setShutDownOnExit(false);
        je.show();
    }
}
