package com.borland.jbuilder.ide;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * This class represents a StringArrayResourceBundle that provides a
 * key-values for this package's ResourceStrings class.  <p>
 *
 * In general, to add a ResourceBundle to your own project, first create a
 * resource bundle (by subclassing ListResourceBundle or
 * StringArrayResourceBundle), then write a package-level static class of
 * string constants that indicates the key-values of each string in the array,
 * and finally to get a resource string, call
 * 'ResourceStrings.getString(key)'
 */
public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    // Keys are positions in this flat array. A single letter after a label is a separate entry and
    // counts toward positions. Adding or removing any entry shifts every later key used through
    // ResourceStrings.getString, so the key constants must change with it.
    strings = new String[] {
        "Add...", "A",
        "Add to project",
        "JBuilder application name",
        "Browse...",
        "Browse...", "B",
        "Cancel", "Cancel",
        "Class name:",
        "Classpath",
        "Close", "C",
        "Delete", "D",
        "Edit", "E",
        "Error starting process ",
        "File directory",
        "File extension",
        "File name",
        "File package",
        "File path",
        "File URL",
        "Help", "h",
        "Help", "H",
        "The specified class name is not legal",
        "Insert", "I",
        "JDK path",
        "JBuilder install directory",
        "JBuilder home directory",
        "Macros:", "M",
        "You must provide data for the Title and Program fields", "Missing Data",
        "OK", "OK",
        "Output directory",
        "Enter Parameters",
        "Parameters:", "A",
        "Program:", "P",
        "Project directory",
        "Project file path",
        "Display a String Input Dialog", "Service",
        "S",
        "Target directory",
        "Target file name",
        "Title:", "T",
        "Tool options...", "Sets command line tool options", "l",
        "Tool Options",
        "Tools:", "T",
        "Working Dir:",
    };
  }
}
