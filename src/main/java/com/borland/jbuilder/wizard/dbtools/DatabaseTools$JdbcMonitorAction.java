package com.borland.jbuilder.wizard.dbtools;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.JDialog;

public class DatabaseTools$JdbcMonitorAction extends BrowserAction {

    public DatabaseTools$JdbcMonitorAction() {
        super(DatabaseToolStrings.getString(12), // label
              DatabaseToolStrings.getString(13).charAt(0), // mnemonic
              DatabaseToolStrings.getString(14)); // short description
    }

    public void update(Browser browser) {
        setEnabled(JBuilderInfo.isProEnabled());
    }

    public void actionPerformed(Browser browser) {
        // The false argument makes the dialog modeless, so the IDE stays usable while the monitor
        // is open.
        JDialog dialog = new JDialog(Browser.getActiveBrowser(),
                                     DatabaseToolStrings.getString(15),
                                     false); // modal
        // The panel keeps the dialog so it can parent and place its log size dialog on it.
        dialog.getContentPane().add(new JdbcMonitorPanel(dialog));
        dialog.setSize(450, 300);
        // Called after setSize, so the centering uses the final 450 x 300 size.
        dialog.setLocationRelativeTo(browser);
        dialog.show();
    }
}
