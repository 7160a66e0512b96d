/*
 * Browser action that opens the page layout through the browser; any exception is reported in a
 * plain message dialog showing its text instead of propagating.
 */
package com.borland.primetime.ide;

import javax.swing.JOptionPane;

//======================================================================
//  This action will show the PageLayout dialog.
//======================================================================
class PageLayoutAction extends BrowserAction {
    PageLayoutAction(String text, char mnemonic, String description) {
        super(text, mnemonic, description);
    }

    public void actionPerformed(Browser browser) {
        try {
            browser.doPageLayout();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.toString());
        }
    }
}
