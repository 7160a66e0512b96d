package com.borland.jbuilder;

import com.borland.primetime.help.ZipHelpTopic;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

/**
 * Help | Home Page: shows the product's web page in the help viewer.
 */
class HelpJBuilderHomePageAction extends BrowserAction {
  HelpJBuilderHomePageAction(String name, char mnemonic, String shortLabel, Icon icon) {
    super(name, mnemonic, shortLabel, icon);
  }

  public void actionPerformed(Browser browser) {
    new ZipHelpTopic(null, ResStrings.getString(81)).show(browser);
  }
}
