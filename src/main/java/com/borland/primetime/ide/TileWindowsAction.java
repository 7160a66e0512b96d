/*
 * Tiles the internal windows of a browser, but only when its content manager is an
 * MDIContentManager. The action is enabled only in that case, and only while at least one node is
 * open.
 */
package com.borland.primetime.ide;

import javax.swing.Icon;

class TileWindowsAction extends BrowserAction {

  public void actionPerformed(Browser browser) {
    ContentManager cm = browser.getContentManager();

    // Other content managers have no tiling, so the action does nothing for them.
    if (cm instanceof MDIContentManager) {
      ( (MDIContentManager) cm).tile();
    }
  }

  public void update(Browser browser) {
    setEnabled(
        browser.getContentManager() instanceof MDIContentManager &&

        browser.getOpenNodeCount() > 0);
  }

  TileWindowsAction(String shortText, char mnemonic, String longText,
                    Icon icon) {
    super(shortText, mnemonic, longText,
          icon);
  }

}
