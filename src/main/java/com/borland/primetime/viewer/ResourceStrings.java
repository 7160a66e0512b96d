/*
 * Static table of integer keys into the com.borland.primetime.viewer.ResTable bundle, plus one
 * accessor that returns the string for a key. TextView and TextViewStatus build their action
 * labels and status texts from it.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResourceStrings {
    /**
     * Loaded once, when the class initializes. A missing bundle throws MissingResourceException,
     * and a bundle of any other class fails the cast. Either failure surfaces as an initialization
     * error on first use of this class.
     */
    final static StringArrayResourceBundle bundle =
        (StringArrayResourceBundle)
        ResourceBundle.getBundle("com.borland.primetime.viewer.ResTable");

    /**
     * Hands the int key to the bundle's own getString(int) overload, not to the String-keyed
     * lookup of ResourceBundle.
     */
    final static String getString(int key) {
        return bundle.getString(key);
    }

    /**
     * Each action has three keys: its label, a KEY string whose first character TextView passes to
     * the action, and a CONTEXT string. The numbers must match the entries in ResTable; their
     * order here means nothing.
     */
    final static int CLOSENODE = 1;
    final static int CLOSENODEKEY = 3;
    final static int CLOSENODECONTEXT = 2;
    final static int CLOSEVIEW = 7;
    final static int CLOSEVIEWKEY = 9;
    final static int CLOSEVIEWCONTEXT = 8;
    final static int OTHERVIEW = 4;
    final static int OTHERVIEWKEY = 6;
    final static int OTHERVIEWCONTEXT = 5;
    final static int NEXTVIEW = 27;
    final static int NEXTVIEWKEY = 29;
    final static int NEXTVIEWCONTEXT = 28;
    final static int CUT = 13;
    final static int CUTKEY = 15;
    final static int CUTCONTEXT = 14;
    final static int COPY = 10;
    final static int COPYKEY = 12;
    final static int COPYCONTEXT = 11;
    final static int PASTE = 31;
    final static int PASTEKEY = 33;
    final static int PASTECONTEXT = 32;
    final static int INSERT = 25;
    final static int MODIFIED = 26;
    final static int OVERWRITE = 30;
    final static int PROPERTIES = 40;
    final static int PROPERTIESKEY = 42;
    final static int PROPERTIESCONTEXT = 41;
    final static int READONLY = 43;
    final static int REDO = 44;
    final static int REDOKEY = 46;
    final static int REDOCONTEXT = 45;
    final static int SEARCHAGAIN = 50;
    final static int SEARCHAGAINKEY = 52;
    final static int SEARCHAGAINCONTEXT = 51;
    final static int SEARCHREPLACE = 53;
    final static int SEARCHREPLACEKEY = 55;
    final static int SEARCHREPLACECONTEXT = 54;
    final static int UNDO = 65;
    final static int UNDOKEY = 67;
    final static int UNDOCONTEXT = 66;
    final static int SPLITHORIZONTAL = 57;
    final static int SPLITHORIZONTALKEY = 59;
    final static int SPLITHORIZONTALCONTEXT = 58;
    final static int SPLITVERTICAL = 60;
    final static int SPLITVERTICALKEY = 62;
    final static int SPLITVERTICALCONTEXT = 61;
    final static int DELETESELECTION = 18;
    final static int DELETESELECTIONKEY = 20;
    final static int DELETESELECTIONCONTEXT = 19;

}
