package com.borland.jbuilder.wizard.dbtools;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

public class DatabaseTools$DataStoreExplorerAction extends BrowserAction {

    public DatabaseTools$DataStoreExplorerAction() {
        // The mnemonic is the first character of string 3, so that string must not be empty.
        super(DatabaseToolStrings.getString(2), // label
              DatabaseToolStrings.getString(3).charAt(0), // mnemonic
              DatabaseToolStrings.getString(4)); // short description
    }

    public void update(Browser browser) {
        // Disabled unless Pro features are on. The JDataStore check runs only when they are, and
        // its result is cached.
        setEnabled(JBuilderInfo.isProEnabled() && DatabaseTools.checkForJDataStore(browser));
    }

    public void actionPerformed(Browser browser) {
        com.borland.dbtools.dsx.DataStoreExplorer dse =
            new com.borland.dbtools.dsx.DataStoreExplorer();
        dse.setShutDownOnExit(false);
        dse.show();
    }
}
