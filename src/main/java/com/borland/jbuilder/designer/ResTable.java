/*
 * Supplies the designer package's user-visible strings as one fixed array set in the constructor:
 * button labels, status and error messages, and the texts of the copy, cut, paste, undo and redo
 * commands.
 */
package com.borland.jbuilder.designer;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * The string resources for the designer package.
 */
public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    // Entries with {0} or {1} are patterns whose placeholders are filled with arguments when used;
    // each single-letter entry follows a label that contains that letter.
    strings = new String[]
        {
        "Exception during add: {0}",
        "Failed to add {0} to {1}",
        "Apply",
        "Cancel",
        "Details",
        "Done",
        "Help",
        "Next",
        "No",
        "OK",
        "Previous",
        "Yes",
        "Copy the selected Components to the Designer's Clipboard",
        "Copy",
        "C",
        "Cut the selected compontents",
        "Cut",
        "t",
        "Designer",
        "Visual Designers",
        "Design",
        "Designing {0}...",
        "Error",
        "File {0} does not contain Java source",
        "Invalid Button {0}",
        "Other",
        "Paste from Designer's Clipboard",
        "Paste",
        "P",
        "Please wait while the Designer is loading...",
        "{0} is a read-only file",
        "Redo the last undo operation",
        "Redo",
        "R",
        "Scanning {0}...",
        "Undo the last operation",
        "Undo",
        "U",
	};
  }

}
