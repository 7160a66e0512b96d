/*
 * Supplies the path system's labels, button texts and error messages as one string array for a
 * StringArrayResourceBundle.
 */
package com.borland.jbuilder.paths;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * String resources for the path system
 */
public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    // Entries carry no keys, so each is known only by its position; inserting or removing one
    // shifts every later entry, and the doubled quotes around {0} follow MessageFormat quoting.
    strings = new String[]{
        "Class",
        "Default JDK",
        "Delete",
        "Delete ''{0}''?",
        "Delete selected items?",
        "Confirm Deletion",
        "Documentation",
        "Duplicate names are not allowed.",
        "No Duplicate Names",
        "Edit...",
        "Edit JDK",
        "Edit library",
        "The directory selected is not a valid JDK home",
        "Invalid JDK home",
        "A name must be specified.",
        "No Name Specified",
        "A valid path must be specified.",
        "No Path Specified",
        "JDK home path:",
        "JDK Home:",
        "JDK:",
        "Required Libraries",
        "Name:",
        "New...",
        "There must be at least one JDK defined.",
        "No JDKs Defined",
        "Output path:",
        "Paths",
        "Select a JDK",
        "Select one or more libraries",
        "Select a path",
        "Set...",
        "Source"
    };
  }
}
