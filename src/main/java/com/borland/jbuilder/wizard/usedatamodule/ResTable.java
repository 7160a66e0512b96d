/*
 * Resource bundle holding the English strings of the Use DataModule wizard as one array served by
 * StringArrayResourceBundle. An entry's position is its key: the wizard code's
 * WizardStrings.getString indices line up with these positions, so getString(19) is the 'name
 * already in use' message. Inserting or reordering an entry shifts every later index.
 */
package com.borland.jbuilder.wizard.usedatamodule;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle  {

  public ResTable() {
    // The '{0}' placeholders are filled by Strings.format, and only the first character of index
    // 20 is used, as the action's mnemonic.
    strings = new String[] {

      "Specified DataModule class cannot be found -- be sure you compile it first.",
      "Browse archive...",
      "Browse for class...",
      "Select DataModule",
      "Cannot add DataModule to itself",
      "Error adding new subcomponent -- sorry",
      "Error adding DataModule",
      "Selected node cannot be modified",
      "Create new instance of DataModule",
      "Caller sets instance with setModule()",
      "Share (static) instance of DataModule",
      "DataModule Class",
      "dataModule",
      "Field name:",
      "Select an existing DataModule and how to reference it.",
      "Java Field Declaration",
      "You must specify a valid DataModule class to use",
      "Sorry -- {0} is not a DataModule",
      "Scanning {0} ...",
      "The name you specified is already in use -- please choose another",
      "U",
      "Create reference to DataModule",
      "Select DataModule object and options.",
      "Use DataModule...",
      "Use DataModule Wizard"
   };
  }
}
