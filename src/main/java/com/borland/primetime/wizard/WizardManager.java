/*
 * Static registry that files wizard actions into two menu groups, the Wizards group and the New
 * gallery group. An action with a String category goes into a category submenu, created on first
 * use and added to the matching group. Other actions go straight into a group.
 */
package com.borland.primetime.wizard;

import com.borland.primetime.PrimeTime;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.BrowserIcons;

import java.util.HashMap;

public class WizardManager {

  public static final ActionGroup GROUP_Wizards = new ActionGroup(ResourceStrings.lookup(ResourceStrings.wizWizardManager_wizard), ResourceStrings.lookup(ResourceStrings.wizWizardManager_wizard_mnemonic).charAt(0), true);
  public static ActionGroup GROUP_Gallery =
      new ActionGroup(ResourceStrings.lookup(ResourceStrings.wizWizardManager_New),ResourceStrings.lookup(ResourceStrings.wizWizardManager_New_mnemonic) .charAt(0), ResourceStrings.lookup(ResourceStrings.wizWizardManager_New_hint), BrowserIcons.ICON_BLANK,true);

  private static HashMap groupsByCategory;
  /**
   * Adds a wizard action to the gallery or the Wizards group, inside a
   * submenu for its category if it has one.
   */
  public static void registerWizardAction(WizardAction action) {
    boolean isGalleryWizard = action.isGalleryWizard();
    // Build the entries in the category submenu
    Object categoryObj = action.getCategory();
    if (categoryObj instanceof String) {
      if (groupsByCategory == null)
        groupsByCategory = new HashMap();
      String category = (String)categoryObj;
      // Keys join category and gallery flag, e.g. Tools plus true gives Toolstrue, so one category
      // gets separate submenus in the gallery and in the Wizards group, each created and attached
      // only once.
      if (!groupsByCategory.containsKey(category + isGalleryWizard)) {
        // The submenu mnemonic is the category's first character; an empty category string makes
        // this index throw ArrayIndexOutOfBoundsException.
        ActionGroup newGroup = new ActionGroup(category, category.toCharArray()[0], true);
        groupsByCategory.put(category + isGalleryWizard, newGroup);
        if (isGalleryWizard)
          GROUP_Gallery.add(newGroup);
        else
          GROUP_Wizards.add(newGroup);
      }
      ((ActionGroup) groupsByCategory.get(category + isGalleryWizard)).add(action);
    }
    else if (isGalleryWizard)
      GROUP_Gallery.add(action);
    else
      GROUP_Wizards.add(action);

    if (PrimeTime.isVerbose())
      System.out.println("  registerWizardAction: " + action.getShortText());
  }

  /**
   * Both arguments are ignored; only the fixed name Wizard is passed on.
   */
  public static void initOpenTool(byte level, byte kind) {
    PrimeTime.initializeOpenTools("Wizard");
  }
}
