/*
 * Takes an MDIContentManager out of maximized mode; it never maximizes, and it is enabled only
 * while the browser's content manager is an MDIContentManager that is currently maximized.
 */
package com.borland.primetime.ide;

class MdiToggleAction
    extends BrowserAction {
  MdiToggleAction(String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
  }

  public void actionPerformed(Browser browser) {
    ContentManager cm = browser.getContentManager();

    if (cm instanceof MDIContentManager) {
      ((MDIContentManager)cm).setMaximized(false);
    }
  }

  public void update(Browser browser) {
    ContentManager cm = browser.getContentManager();

    if (cm instanceof MDIContentManager) {
      setEnabled(((MDIContentManager)cm).isMaximized());
    }
    else {
      setEnabled(false);
    }
  }
}
