/*
 * Holds every string of the menu designer in one array, and MenuResources.getString(i) reads entry
 * i from it. Code asks for entries by number alone: for example, 23 is the title of the designer's
 * messages, 60 the title of the save dialog and 64 the word written before a popup menu's
 * template. Deleting or reordering an entry would therefore shift the meaning of every later
 * index. The keyword entries are also written to template files and read back from them, so
 * changing their text changes the file format.
 */
package com.borland.jbuilder.designer.menu;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Strings of the menu designer, addressed by position: new entries belong at the end. The entries
 * marked "keyword" are also the words of the menu template files, which load reads back.
 */
public class ResTable extends StringArrayResourceBundle {

  /**
   * Fills the strings array that the StringArrayResourceBundle superclass serves by position.
   */
  public ResTable() {
    // The number after each entry is its index, and the list must stay gap-free so that the
    // indexes hold. Entries that contain {0} have a single placeholder, for a line number or a
    // file name, as their text shows. The keywords are checked, disabled, menubar, menu, item and
    // popup. StandaloneMenuDesignerUI.writeTemplate prints entry 64 as the heading of a popup
    // template.
    strings = new String[] {
      "Ctrl+",                            // 0 shortcut prefix
      "Ctrl+Shift+",                      // 1 shortcut prefix with shift
      "A blank item cannot be moved.",    // 2
      "Make Checkable",                   // 3
      "Toggle whether the item can be checked", // 4
      "Delete",                           // 5
      "D",                                // 6 mnemonic of 5
      "Delete the selected item",         // 7
      "Enable/Disable",                   // 8
      "Toggle whether the item is enabled", // 9
      "Insert a menu item before the selected one", // 10
      "Insert Item",                      // 11
      "I",                                // 12 mnemonic of 11
      "",                                 // 13
      "",                                 // 14
      "Insert Submenu",                   // 15
      "Add a submenu to the selected item", // 16
      "Insert Separator",                 // 17
      "Insert a separator before the selected item", // 18
      "",                                 // 19
      "",                                 // 20
      "",                                 // 21
      "Menu",                             // 22 the designer's model name
      "Menu Designer",                    // 23 message title
      "<None>",                           // 24 shortcut tag that clears
      "None",                             // 25 text that clears a shortcut
      "",                                 // 26
      "",                                 // 27
      "Radio Item",                       // 28
      "Toggle whether the item is a radio button item", // 29
      "",                                 // 30
      "Make the item checkable",          // 31
      "checked",                          // 32 keyword
      "",                                 // 33
      "",                                 // 34
      "",                                 // 35
      "",                                 // 36
      "",                                 // 37
      "",                                 // 38
      "",                                 // 39
      "",                                 // 40
      "",                                 // 41
      "disabled",                         // 42 keyword
      "",                                 // 43
      "",                                 // 44
      "",                                 // 45
      "Line {0}: \"menubar\" or \"popup\" expected", // 46
      "",                                 // 47
      "",                                 // 48
      "Line {0}: quoted item label expected", // 49
      "Line {0}: \"menu\" expected",      // 50
      "",                                 // 51
      "",                                 // 52
      "",                                 // 53
      "",                                 // 54
      "",                                 // 55
      "",                                 // 56
      "",                                 // 57
      "",                                 // 58
      "Insert Menu Template",             // 59 load dialog title
      "Save Menu Template",               // 60 save dialog title
      "menubar",                          // 61 keyword
      "menu",                             // 62 keyword
      "item",                             // 63 keyword
      "popup",                            // 64 keyword
      "",                                 // 65
      "",                                 // 66
      "",                                 // 67
      "",                                 // 68
      "",                                 // 69
      "",                                 // 70
      "",                                 // 71
      "",                                 // 72
      "Make the item not checkable",      // 73
      "A menu cannot be moved into its own submenu.", // 74
      "File {0} not found",               // 75
    };
  }
}
