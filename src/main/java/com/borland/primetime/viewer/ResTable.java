/*
 * Holds the viewer package's display strings in one array addressed by position. Code here fetches
 * entries by number, for example 34 for "Print" and 36 for its mnemonic, so inserting or removing
 * an entry shifts every later index.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
    public ResTable() {
        // Actions appear as triples of name, description and one-letter mnemonic, as "Copy", "Copy
        // the selected text", "c" at 10 to 12. Entries with {0} and {1} are patterns filled in by
        // position, and entries 16 and 17 are fixed starting texts for the image viewer.
        strings = new String[] {
            "Background...",
            "Close",
            "Closes the active file",
            "l",
            "Close Other Views",
            "Close all views except the current view",
            "o",
            "Close View",
            "Close the current view",
            "s",
            "Copy",
            "Copy the selected text",
            "c",
            "Cut",
            "Cut the selected text",
            "t",
            "Image: 100 x 100 pixels.",
            "100%",
            "Delete",
            "Delete the selected text",
            "d",
            "Editor Properties",
            "Image: {0} x {1} pixels.",
            "Image Viewer",
            "View",
            "Insert",
            "Modified",
            "Next View",
            "Switch to the next view",
            "n",
            "Overwrite",
            "Paste",
            "Paste the text in the clipboard",
            "p",
            "Print",
            "Prints the current file",
            "P",
            "Printer setup...",
            "Sets up the printer",
            "i",
            "Properties...",
            "Edit editor properties",
            "o",
            "Read Only",
            "Redo",
            "Redo the most recently undone modification",
            "r",
            "Reset to 100%",
            "Scale:",
            "{0}%",
            "Search again",
            "Repeat the previous search",
            "a",
            "Replace",
            "Replace text",
            "r",
            "Select Background",
            "Split horizontally",
            "Split this view horizontally",
            "h",
            "Split vertically",
            "Split this view vertically",
            "v",
            "Source code editor",
            "Source",
            "Undo",
            "Undo the most recent modification",
            "u",
            "Unsupported encoding: "
        };
    }
}
