/*
 * Opens a web address from the resource strings in the desktop's browser and shows any failure in
 * an error dialog over the browser window.
 */
package com.borland.jbuilder;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import java.awt.Desktop;
import java.net.URI;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * Help | Online: opens the maker's web site in the system's default web browser.
 */
class HelpBorlandOnlineAction extends BrowserAction {
  HelpBorlandOnlineAction(String name, char mnemonic, String shortLabel, Icon icon) {
    super(name, mnemonic, shortLabel, icon);
  }

  public void actionPerformed(Browser browser) {
    try {
      // Desktop.getDesktop throws where browsing is unsupported, and new URI throws on a malformed
      // address; both reach the catch.
      Desktop.getDesktop().browse(new URI(ResStrings.getString(81)));
    }
    catch (Exception ex) {
      JOptionPane.showMessageDialog(browser, ex.getMessage(), ResStrings.getString(44), JOptionPane.ERROR_MESSAGE);
    }
  }
}
