/*
 * Tiles the frames when the browser's content manager is an MDIContentManager, and is enabled only
 * for that manager with at least one open node.
 */
package com.borland.primetime.ide;

class MdiWindowAction
    extends BrowserAction {
  MdiWindowAction(String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
  }

  public void actionPerformed(Browser browser) {
    ContentManager cm = browser.getContentManager();

    if (cm instanceof MDIContentManager) {
      ((MDIContentManager)cm).tileFrames();
    }
  }

  public void update(Browser browser) {
    setEnabled(browser.getContentManager() instanceof MDIContentManager &&
               browser.getOpenNodeCount() > 0);
  }
}
