/*
 * Gives symbolic names to integer positions in the ResTable string array and fetches those strings
 * through a bundle loaded once at class initialization. Each constant is the array index of its
 * string, so reordering or inserting entries in ResTable means changing these values too.
 */
package com.borland.primetime.wizard;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResourceStrings {
    /**
     * Loaded during class initialization; if the bundle is missing or is not a
     * StringArrayResourceBundle, the first use of this class fails with an error.
     */
    static final StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.primetime.wizard.ResTable");

    // constants for class wzdWizardDlg
    public static final int wizDialog_back = 0;
    public static final int wizDialog_back_mnemonic = 1;
    public static final int wizDialog_cancel = 2;
    public static final int wizDialog_finish = 3;
    public static final int wizDialog_finish_mnemonic = 4;
    public static final int wizDialog_help = 5;
    public static final int wizDialog_help_mnemonic = 6;
    public static final int wizDialog_next = 10;
    public static final int wizDialog_next_mnemonic = 11;
    public static final int wizDialog_ok = 12;
    public static final int wizDialog_cantSet1Step = 13;
    public static final int wizDialog_height = 14;
    public static final int wizDialog_height_fudge = 15;
    public static final int wizDialog_stepTitle = 17;
    public static final int wizDialog_width = 18;
    public static final int wizDialog_width_fudge = 19;

    // constants for class wzdWizardManager
    public static final int wizWizardManager_New = 7;
    public static final int wizWizardManager_New_hint = 8;
    public static final int wizWizardManager_New_mnemonic = 9;
    public static final int wizWizardManager_wizard = 20;
    public static final int wizWizardManager_wizard_mnemonic = 21;

    // constants for class WizardAction
    public static final int wizNotYetImplemented = 16;

    /**
     * Strings are fetched by array index, not by string key.
     */
    static String lookup(int id){
        return bundle.getString(id);
    }
}
