package com.borland.primetime.wizard;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.Strings;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Menu action that builds a Wizard and runs it in a WizardDialog. Its gallery flag and category
 * decide where WizardManager places it.
 */
public abstract class WizardAction extends UpdateAction {
  public static final String CATEGORY = "Category";
  public static final String GALLERY_WIZARD = "GalleryWizard";

  /**
   * Final so every launch goes through invokeWizard with the browser that owns the event source.
   */
  public final void actionPerformed(ActionEvent e) {
    Browser browser = Browser.findBrowser(e.getSource());
    invokeWizard(browser);
  }

  /**
   * Launch the wizard
   *
   * @param browser parent to the wizard dialogue
   */
  public final void invokeWizard(Browser browser) {
    // A null wizard puts a red "not implemented" message, naming the action's short text, in the
    // browser's status view. With no browser it does nothing.
    Wizard wizard = createWizard();
    if (wizard != null) {
      WizardDialog dialog = new WizardDialog(browser, wizard);
      dialog.show();
      // Repaints the browser once show() returns, so anything the wizard changed is redrawn.
      if (browser != null) {
        browser.repaint();
      }
    }
    else {
      if (browser != null) {
        browser.getStatusView().setText(Strings.format(ResourceStrings.lookup(ResourceStrings.wizNotYetImplemented), getShortText()), Color.red);
      }
    }
  }

  /**
   * called by invokeWizard.  Subclasses must override.
   *
   * @return a Wizard derived class which determines the wizard's behavior.  If a Wizard is not implemented, NULL
   * should be returned
   * @see Wizard
   */
  protected abstract Wizard createWizard();

  /**
   * return category.
   *
   * @return category the wizard category (used in gallery).
   */
  public String getCategory() {
    // Returns null when no category was stored.
    Object category = getValue(CATEGORY);
    return (category == null) ? null : category.toString();
  }

  /**
   * set category.
   *
   * @param category wizard category (used in the gallery).
   */
  public void setCategory(String category) {
    putValue(CATEGORY, category);
  }

  /**
   * return gallery status.
   *
   * @return true - wizard is put inside the gallery.
   */
  public boolean isGalleryWizard() {
    // False when the flag was never set, as with constructors that take no galleryWizard argument.
    Object galleryWizard = getValue(GALLERY_WIZARD);
    return (galleryWizard instanceof Boolean) && ((Boolean) galleryWizard).booleanValue();
  }

  /**
   *  set Gallery Status.
   *
   *@param galleryWizard true - wizard is to be put inside the gallery
   */
  public void setGalleryWizard(boolean galleryWizard) {
    putValue(GALLERY_WIZARD, new Boolean(galleryWizard));
  }

  /**
   * Construct a wizard action, to be used on Wizard menus.
   *
   * @param text The text to display when this action is used in a menu.
   * @param mnemonic The default mnemonic for this action, when used in a menu.
   * @param hint The text to display as a hint when this action is used on a
   * button.
   * @param smallIcon A small-sized image used in toolbars.
   * @param galleryWizard - if true, add this wizard to the gallery
   * @param category String Wizard category, grouped by this
   */
  public WizardAction(String text, char mnemonic, String hint, Icon smallIcon, Icon largeIcon, boolean galleryWizard, String category) {
    super(text, mnemonic, hint, smallIcon);
    // Stored under the plain "LargeIcon" key. Readers of this value must use the same string.
    putValue("LargeIcon", largeIcon);
    putValue(GALLERY_WIZARD, new Boolean(galleryWizard));
    putValue(CATEGORY, category);
  }

  /**
   * Construct a wizard action, to be used on Wizard menus.
   *
   * @param text The text to display when this action is used in a menu.
   * @param mnemonic The default mnemonic for this action, when used in a menu.
   * @param hint The text to display as a hint when this action is used on a
   * button.
   * @param smallIcon A small-sized image used in toolbars.
   * @param galleryWizard - if true, add this wizard to the gallery
   */
  public WizardAction(String text, char mnemonic, String hint, Icon smallIcon, Icon largeIcon, boolean galleryWizard) {
    super(text, mnemonic, hint, smallIcon);
    putValue("LargeIcon", largeIcon);
    putValue(GALLERY_WIZARD, new Boolean(galleryWizard));
  }

  /**
   * Construct a wizard action, to be used on Wizard menus.
   *
   * @param text The text to display when this action is used in a menu.
   * @param mnemonic The default mnemonic for this action, when used in a menu.
   * @param hint The text to display as a hint when this action is used on a
   * button.
   * @param smallIcon A small-sized image used in toolbars.
   */
  public WizardAction(String text, char mnemonic, String hint, Icon smallIcon, Icon largeIcon) {
    // Leaves the gallery flag and category unset: the action is not a gallery wizard and has no
    // category.
    super(text, mnemonic, hint, smallIcon);
    putValue("LargeIcon", largeIcon);
  }

  /**
   * Construct a wizard action, to be used on Wizard menus.
   *
   * @param text The text to display when this action is used in a menu.
   * @param mnemonic The default mnemonic for this action, when used in a menu.
   * @param hint The text to display as a hint when this action is used on a
   * button.
   * @param smallIcon A small-sized image used in toolbars.
   */
  public WizardAction(String text, char mnemonic, String hint, Icon smallIcon) {
    super(text, mnemonic, hint, smallIcon);
  }

  /**
   * Construct a wizard action, to be used on Wizard menus.
   *
   * @param text The text to display when this action is used in a menu.
   * @param mnemonic The default mnemonic for this action, when used in a menu.
   * @param hint The text to display as a hint when this action is used on a
   * button.
   */
  public WizardAction(String text, char mnemonic, String hint) {
    super(text, mnemonic, hint);
  }

  /**
   * Construct a wizard action, to be used on Wizard menus.
   *
   * @param text The text to display when this action is used in a menu.
   * @param mnemonic The default mnemonic for this action, when used in a menu.
   */
  public WizardAction(String text, char mnemonic) {
    super(text, mnemonic);
  }

  /**
   * Construct a wizard action, to be used on Wizard menus.
   *
   * @param text The text to display when this action is used in a menu.
   */
  public WizardAction(String text) {
    super(text);
  }

  /**
   * Construct a wizard action, to be used on Wizard menus.
   */
  public WizardAction() {
  }

}
