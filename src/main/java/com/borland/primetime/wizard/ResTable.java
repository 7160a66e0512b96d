package com.borland.primetime.wizard;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Each entry's position is its key: ResourceStrings constants index this array, so reordering or
 * inserting entries shifts every lookup after it.
 */
public class ResTable extends StringArrayResourceBundle {

  public ResTable() {
    // Entries 14, 15, 18 and 19 are parsed as integers by WizardDialog. Mnemonic entries use only
    // their first character. {n} placeholders are filled by Strings.format.
    strings = new String [] {
        "< Back",                                            // 0 wzdWizardDlg BACK_BUTTON
        "B",                                                 // 1 wzdWizardDlg BACK_BUTTON_MNEMONIC
        "Cancel",                                            // 2 wzdWizardDlg CANCEL_BUTTON
        "Finish",                                            // 3 wzdWizardDlg FINISH_BUTTON
        "F",                                                 // 4 wzdWizardDlg FINISH_BUTTON_MNEMONIC
        "Help",                                              // 5 wzdWizardDlg HELP_BUTTON
        "H",                                                 // 6 wzdWizardDlg HELP_BUTTON_MNEMONIC
        "New",                                               // 7 wzdWizardManager NEW_GROUP
        "New file gallery",                                  // 8 wzdWizardManager NEW_GROUP_Hint
        "w",                                                 // 9 wzdWizardManager NEW_GROUP_Mnemonic
        "Next >",                                            // 10 wzdWizardDlg NEXT_BUTTON
        "N",                                                 // 11 wzdWizardDlg NEXT_BUTTON_MNEMONIC
        "OK",                                                // 12 wzdWizardDlg OK_TEXT
        "Current step index is {0}.  Cannot set total steps to {1}.",// 13 wzdWizardDlg SET_TO_1_STEP_ERROR
        "400",                                               // 14 wzdWizardDlg WizardDialog_Height
        "80",                                                // 15 wzdWizardDlg WizardDialog_Height_Fudge
        "{0} Wizard not implemented.",                       // 16 WizardAction NOT_IMPLEMENTED_MESSAGE
        "{0} - Step {1} of {2}",                             // 17 wzdWizardDlg STEP_TITLE_MESSAGE
        "550",                                               // 18 wzdWizardDlg WizardDialog_Width
        "20",                                                // 19 wzdWizardDlg WizardDialog_Width_Fudge
        "Wizards",                                           // 20 wzdWizardManager WIZARD_GROUP
        "z",                                                 // 21 wzdWizardManager WIZARD_GROUP_Mnemonic
    };
  }
}
