/*
 * Supplies the application wizard's texts as a StringArrayResourceBundle: labels, page titles,
 * instructions, messages and single mnemonic letters, held in one positional string array.
 */
package com.borland.jbuilder.wizard.application;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Each instance fills the inherited strings field in its constructor; nothing else is overridden
 * here.
 */
public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    // Any lookup by index depends on each entry's position. Inserting or removing an entry shifts
    // every later index, so new entries belong at the end. The trailing comma after the last
    // element is legal in a Java array initializer.
    this.strings = new String[] {
                                "A", "_AboutBox", "Application", "Application", "Fill in the following fields to define the Frame class for your new Java application.  ",
                                "Once created, this Frame class can be customized using the visual designer.", "Application Wizard", "Author:     ",
                                "Cannot build class", "Cannot build source file path", "Cannot create source file", "Center frame on screen",
                                "r", "Center the window", "Class:", "C",
                                "\"Close File\"", "Company:    ", "Component initialization", "Construct the application",
                                "Construct the frame", "Copyright:  ", "Creates a new Application", "d:/this/is/the/effective/filename.java",
                                "Description:", "Enter application class details.", "Enter Frame class details.", "Error",
                                "File | Exit action performed", "Frame", "Frame Title", "Generate status bar",
                                "Generate About dialog", "d", "Generate menu bar", "m",
                                "s", "Generate tool bar", "o", "Generate header comments",
                                "G", "Help | About action performed", "\"Help\"", "[Your Image]",
                                "Fill in the following fields to quickly define and create a new Java application.  ", "The application will consist of a main application class and a Frame class that you can customize using the visual designer.", "Invalid Class Name",
                                "Invalid Package Name", "Main method", "About", "Exit",
                                "File", "Help", "Ok", "\"Open File\"",
                                "Pack frames that have useful preferred size info, e.g. from their layout", "Package:", "P", "Company:      ",
                                "Copyright:    ", "Description:  ", "Title:        ", "Title:      ",
                                "Title:", "T", "Validate frames that have preset sizes",
                                "Version:    ", "Overridden so we can exit when window is closed",
    };
  }
}
