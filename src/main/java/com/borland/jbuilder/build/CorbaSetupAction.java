/*
 * Menu action that shows the CORBA setup dialog modally. It is enabled only when
 * JBuilderInfo.isEntEnabled() returns true, and the browser is repainted once the dialog closes.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ui.DefaultDialog;

class CorbaSetupAction extends BrowserAction
{

    CorbaSetupAction(String text, char mnemonic, String help)
    {
        super(text, mnemonic, help);
    }

    public void update(Browser browser)
    {
        setEnabled(JBuilderInfo.isEntEnabled());
    }

    public void actionPerformed(Browser browser)
    {
        CORBASetupDialog dialog = new CORBASetupDialog(browser);
        DefaultDialog.showModalDialog(browser, ResourceStrings.getString(59), dialog, JBuilderHelp.TOPIC_DCorbaSetup);
        // The repaint runs whichever way the modal dialog was closed.
        browser.repaint();
    }
}
