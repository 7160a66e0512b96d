/*
 * Supplies the inspector's user interface strings as a positional array resource bundle, where
 * each string is looked up by its index.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {

  public ResTable() {
    // The trailing numbers are the indices. Appending keeps them stable, while inserting or
    // reordering shifts every later entry.
    strings = new String[] {
      "Delete event handler",   // 0
      "Clear property setting", // 1
      "Events",                 // 2
      "Expose as Class level variable", // 3
      "Expert",                 // 4
      "Hidden",                 // 5
      "Property Exposure Level",// 6
      "Regular",                // 7
      "&Hide Inspector",        // 8
      "<multiple>",             // 9
      "Inspector",              // 10
      "Instance of {0}",        // 11
      "Name",                   // 12
      "Properties",             // 13
      "ResourceBundle...",      // 14
      "Show &Inspector",        // 15
      "Value",                  // 16
    };
  }

}
