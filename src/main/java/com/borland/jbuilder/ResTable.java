/*
 * Supplies the message table as one string array that ResStrings reads by position, so each number
 * a caller passes is an index into the list built in the constructor.
 */
package com.borland.jbuilder;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * The JBuilder message string table.
 */

public class ResTable extends StringArrayResourceBundle {
  /**
   * Constructs the string table.
   */

  public ResTable() {
    // Indices count from 0 across every string in order; grouping is only by convention. For
    // example, 15 "Build", 16 its description and 17 "B" are read by JBuilderToolBar as name,
    // description and mnemonic through charAt(0); 18 to 20 are printed when the lightweight
    // toolkit fails to load; 88 and 89 are the splash command's description and help text. Adding
    // or removing any entry shifts every later index, so callers' numbers must change with it.
    // Help texts begin with two spaces, which the commands print unchanged.
    strings = new String[] {
      "About...", "About JBuilder", "A", "About JBuilder",
      "Add class/package...", "Adds a class or package to the project",
      "Select a Class", "C",
      "Browse symbol...", "Browse a symbol", "Browse Symbol", "y",
      "Browsers", "Browser options", "B",
      "Build", "Make / Rebuild", "B",
      "*** Unable to load the lightweight toolkit (lwtoolkit.jar).",
      "*** Make sure it's on the boot classpath.",
      "*** (e.g. -Xbootclasspath/p:lib/lwtoolkit.jar).",
      "Copyright (c) 1996-2000 Sampleworks Corporation.  All Rights Reserved.",
      "Could not open file: \"{0}\"",
      "Edit", "E",
      "Editing", "Cut, Copy, Paste, etc...", "E",
      "File", "Open, Close, Save, etc...", "F",
      "File", "F",
      "Disable double-buffering",
      "  Disables Swing's double-buffered painting for debugging purposes.",
      "Go to line...", "Go to line number", "l",
      "Help", "Context, Help, etc...", "H",
      "BeansExpress", "Display help on BeanExpress", "x",
      "Examplesoft Online", "Display Examplesoft web site using default browser", "I",
      "DataExpress Reference", "Display help on the DataExpress API Reference", "D",
      "JBuilder Environment", "Display overview of JBuilder environment", "E",
      "Hints and Tips", "Hints and tips on using JBuilder", "n",
      "JBuilder Home Page", "Display JBuilder Home Page at examplesoft.example using help viewer", "P",
      "Java Reference", "Display help on the Java API Reference", "J",
      "Keyboard Mappings", "Display list of keyboard shortcuts", "K",
      "Help", "H",
      "Swing Reference", "Display help on the Swing API Reference", "S",
      "Welcome Project (sample)", "Open the Welcome project", "W",

      "dbSwing Reference", "Display help on the dbSwing API Reference", "b",

      "Incremental search", "Begin incremental search", "i",
      "Display configuration information",
      "  Displays system configuration information while loading.",
      "http://www.examplesoft.example/jbuilder",
      "Displays the license manager",
      "  Displays the license manager instead of starting JBuilder",
      "Navigation", "Home, Back, Next, etc...", "N",
      "No class found named ''{0}''",
      "Disable splash screen", "  Disables the splash screen displayed while loading.",
      "Not implemented yet.",
      "Open class...", "Opens a class to edit in this browser window", "Select a class", "C",
      "Opened class: {0}",
      "Project", "P",
      "Run/Debug", "Run, Debug, etc...", "R",
      "Run", "R",
      "Search", "Search, Replace, etc...", "S",
      "Search", "S",
      "Find in path...", "Find text in path", "p",
      "Tools", "T",
      "Trial Expires in {0} Days", "Trial Expires Tomorrow",
      "*** Unable to create ", "*** Unable to create toolkit ",
      "View", "V",
      "Welcome project not found.",
      "Window", "W",
    };
  }
}
