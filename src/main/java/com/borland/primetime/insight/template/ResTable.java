/*
 * Supplies the template feature's display text in the inherited strings array, where each entry is
 * identified by its position.
 */
package com.borland.primetime.insight.template;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable
  extends com.borland.primetime.util.StringArrayResourceBundle{

  public ResTable() {
    // Positions are the lookup keys, so inserting or removing an entry shifts every later one.
    // They match the numbers TemplateDialog passes to TemplateResources.getString, such as 21 for
    // OK and 23 for the duplicate-name message, whose {0} TemplateDialog fills with the name
    // through Strings.format. Entries 26 to 40 are text for the stock templates.
    strings = new String[] {
      /* 0: */ "Add...", // buttons
      /* 1: */ "A", 
      /* 2: */ "Add Code Template", 
      /* 3: */ "Cancel", 
      /* 4: */ "Code:", 
      /* 5: */ "Code Templates", 
      /* 6: */ "Code Template Preferences", 
      /* 7: */ "Confirm Deletion", 
      /* 8: */ "Delete", 
      /* 9: */ "D", 
      /* 10: */ "Deleting template ''{0}''.  Are you sure?", // messages
      /* 11: */ "Description cannot be blank", 
      /* 12: */ "Description", // labels
      /* 13: */ "Description:", 
      /* 14: */ "Edit...", // buttons
      /* 15: */ "E", 
      /* 16: */ "Edit Code Template", 
      /* 17: */ "Error", 
      /* 18: */ "Help", 
      /* 19: */ "Invalid template name", // messages
      /* 20: */ "Name", // title
      /* 21: */ "OK", 
      /* 22: */ "Template name cannot be blank", // messages
      /* 23: */ "Template ''{0}'' already exists", // messages 
      /* 24: */ "Templates:", // labels
      /* 25: */ "Template name:", 
      // stock templates 
      /* 26: */ "class declaration (public)", 
      /* 27: */ "for block", 
      /* 28: */ "for (no braces)", 
      /* 29: */ "if statement", 
      /* 30: */ "if else", 
      /* 31: */ "if statement (no braces)", 
      /* 32: */ "JavaDoc comment", 
      /* 33: */ "switch statement (with default)", 
      /* 34: */ "switch statement", 
      /* 35: */ "System.err.println()", 
      /* 36: */ "try / catch", 
      /* 37: */ "try / catch / finally", 
      /* 38: */ "try / finally", 
      /* 39: */ "while", 
      /* 40: */ "while (no braces)" 
    };
  }
}
