/*
 * Supplies the UI's English text as one string array, which the constructor stores in the strings
 * field inherited from StringArrayResourceBundle.
 */
package com.borland.primetime.ui;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Adds no lookup logic of its own, so retrieval behavior comes entirely from the superclass.
 */
public class ResTable
      extends StringArrayResourceBundle
{
  /**
   * Each construction builds a new array and assigns it to strings.
   */
  public ResTable()
  {
    // An entry's position is its index in this array, so adding or removing one shifts every later
    // index; repeated texts such as the two Cancel and OK entries each take their own index, and
    // several entries carry a {0} placeholder.
    strings = (new String[]
              {"All files",
              "Add...",
              "Cancel",
              "Cancel",
              "Character:",
              " (Right-click to customize)",
              "DividerSize must be greater than 0",
              "Edit...",
              "Event type",
              "Help",
              "Help",
              "h",
              "H",
              "Size must be non-null and non-zero",
              "Invalid Unicode escape: {0}",
              "JBuilder Help",
              "Key code:",
              "Key Pressed",
              "Keystroke is triggered when key is pressed",
              "Keystroke is triggered when key is released",
              "Key Released",
              "Select Keystroke",
              "Type for simple keystrokes, or double-click for more complex keystrokes.",
              "Keystroke",
              "Keystroke is triggered when the character is typed",
              "Edit KeyStroke",
              "Loading help topics... Please wait.",
              "Modifiers",
              "Move Down",
              "Move Up",
              "OK",
              "OK",
              "{0} pressed",
              "Properties",
              "Proportion must be between 0.0f and 1.0f (inclusive)",
              "{0} released",
              "Remove",
              "ResizeBehavior must be FIXED_FIRST, FIXED_SECOND, or PROPORTIONAL",
              "  Search for: ",
              "Select a color",
              "Select event type:",
              "Type keystroke:",
              "Key Typed",
              "{0} typed",
              "Value"
              });
  }
}
