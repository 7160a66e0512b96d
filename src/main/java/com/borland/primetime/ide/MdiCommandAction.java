/*
 * Cascades the frames when the browser uses an MDIContentManager; enabled only for that manager
 * and while at least one node is open.
 */
package com.borland.primetime.ide;

class MdiCommandAction
    extends BrowserAction {
  MdiCommandAction(String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
  }

  public void actionPerformed(Browser browser) {
    ContentManager cm = browser.getContentManager();

    if (cm instanceof MDIContentManager) {
      ((MDIContentManager)cm).cascadeFrames();
    }
  }

  public void update(Browser browser) {
    boolean enabled = browser.getContentManager() instanceof MDIContentManager &&
        browser.getOpenNodeCount() > 0;
    setEnabled(enabled);
  }
}
