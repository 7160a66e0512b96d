/*
 * Supplies the applet wizard's English interface texts as one fixed array, handed to
 * StringArrayResourceBundle through the inherited strings field.
 */
package com.borland.jbuilder.wizard.applet;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {

  /**
   * The array holds 75 texts kept by position. Counted from zero, positions 31, 36 and 52 to 62
   * hold what AppletWizardPage3 requests by those numbers, such as 52 and 53 for its two-part
   * instructions, so inserting or deleting an entry shifts every later one. Repeated texts such as
   * HTML Test Page at 36 and 72 are separate entries and both must stay.
   */
  public ResTable() {
    // Several entries are fragments rather than whole messages: labels like Author: are padded
    // with trailing spaces to equal width, some entries begin with a colon and so read as
    // suffixes, some sentences are split across two neighbouring entries, and one message is a
    // pattern with {0} and {1} placeholders.
    String[] t = {
                    "Add Parameter",
                    "Applet",
                    "l",
                    "Applet Wizard",
                    "Base class:",
                    "Author:      ",
                    "Company:     ",
                    "Copyright:   ",
                    "Description: ",
                    "Title:       ",
                    "Version:     ",
                    "Construct the applet",
                    "Destroy the applet",
                    "Get Applet information",
                    "Get a parameter value",
                    "Get parameter info",
                    "Initialize the applet",
                    "Component initialization",
                    "Main method",
                    "Start the applet",
                    "Stop the applet",
                    "static initializer for setting look & feel",
                    "Can't create source file",
                    "Class:",
                    "Creates a new Applet",
                    "Default",
                    "Default value \"{0}\" is not a valid {1}",
                    "d:/this/is/the/effective/filename.java",
                    "Desc",
                    "Enter applet class details.",
                    "Enter applet parameters.",
                    "HTML details",
                    "Error",
                    "File:",
                    "Generate standard methods",
                    "Generate header comments",
                    "HTML Test Page",
                    "Fill in the following fields to quickly define and create ",
                    "a new Java applet.",
                    "Invalid Class Name",
                    "Invalid Package Name",
                    ": Can't build class",
                    "Can't build file path to ",
                    ":  Can't create HTML node",
                    ":  Can't create source file",
                    ":  Can't create source node",
                    ":  Class already exists",
                    "Variable name not entered",
                    "Parameter name not entered",
                    "Parameter type not entered",
                    "Name*",
                    "Package:",
                    "Enter the details for the generated HTML page ",
                    "in the fields below",
                    "Align:",
                    "Codebase:",
                    "Generate HTML Page",
                    "Height:",
                    "Name:",
                    "Title:",
                    "Width:",
                    "HSpace:",
                    "VSpace:",
                    "Remove Parameter",
                    "* - Required Field",
                    "Can run standalone",
                    "middle",
                    "Applet Information",
                    "TestApplet",
                    "Applet",
                    "Applet Frame",
                    "will appear below in a Java enabled browser.",
                    "HTML Test Page",
                    "Type*",
                    "Variable*"
                 };
    // Stores the array in the inherited field; the bundle has no texts of its own until this runs.
    strings = t;
  }
}
