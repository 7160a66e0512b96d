package com.borland.jbuilder.wizard.dbtools;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

public class DatabaseTools$DataStoreServerAction extends BrowserAction {

    public DatabaseTools$DataStoreServerAction() {
        super(DatabaseToolStrings.getString(5), // label
              DatabaseToolStrings.getString(6).charAt(0), // mnemonic
              DatabaseToolStrings.getString(7)); // short description
    }

    public void update(Browser browser) {
        // Enabled the same way as the DataStore explorer: Pro features on and JDataStore present.
        setEnabled(JBuilderInfo.isProEnabled() && DatabaseTools.checkForJDataStore(browser));
    }

    public void actionPerformed(Browser browser) {
        // The first invocation creates the shared server. Later ones reuse it, so invoke() is
        // called on the same instance each time.
        if(DatabaseTools.getDataStoreServer() == null) {
            DatabaseTools.setDataStoreServer(new com.borland.dbtools.dsserver.Server());
        }
        DatabaseTools.getDataStoreServer().invoke();
    }
}
