/*
 * Menu action that shows the BeansExpress help topic when invoked, leaving enablement to
 * BrowserAction.
 */
package com.borland.jbuilder;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

class BeansExpressHelpAction extends BrowserAction {
  BeansExpressHelpAction(String name, char mnemonic, String shortLabel) {
    super(name, mnemonic, shortLabel);
  }

  public void actionPerformed(Browser browser) {
    JBuilderHelp.TOPIC_BeansExpress.show();
  }
}
