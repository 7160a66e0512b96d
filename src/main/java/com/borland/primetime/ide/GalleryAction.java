/*
 * Opens the gallery dialog for the browser. The action is enabled only while the wizard gallery
 * group holds at least one action.
 */
package com.borland.primetime.ide;

import com.borland.primetime.wizard.WizardManager;

import javax.swing.Icon;

class GalleryAction extends BrowserAction {
  GalleryAction(String shortText, char mnemonic, String longText, Icon icon) {
    super(shortText, mnemonic, longText, icon);
  }
  
  public void actionPerformed(Browser browser) {
    // With an empty gallery group the action does nothing, which matches the enabled state that
    // update sets.
    if (WizardManager.GROUP_Gallery.getActionCount() <= 0)
      return;

    GalleryDialog galleryDialog = new GalleryDialog(browser);
    // The size is fixed at 500 by 530 before the dialog is centered and shown.
    galleryDialog.setSize(500, 530);
    galleryDialog.centerOnScreen();
    galleryDialog.show();
    browser.repaint();
  }

  public void update(Browser browser) {
    setEnabled(WizardManager.GROUP_Gallery.getActionCount() > 0);
  }
}
