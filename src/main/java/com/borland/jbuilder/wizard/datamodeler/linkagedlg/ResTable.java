/*
 * Resource bundle that supplies the linkage dialog's user-visible English texts as one string
 * array; the entries carry no keys, only their positions in the array.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends  StringArrayResourceBundle {
  public ResTable() {
    // Entries are identified only by position, so inserting or reordering one changes which text
    // every later position yields.
    strings = new String[] {
        "Allow cascading deletes", "Allow cascading updates", "Cancel", "Circular relations not allowed.", "Clear All", "Clear Column", "Clear Row", "Click for list of columns", "Delay fetch of detail until needed", "Detail query:", "Detail query columns", "Did not set null data value.", "Duplicate linkage not allowed.", "A column name cannot be empty.", "Found ", "Help", "H", "Indeterminate", "Link Queries", "Many-to-many", "Many-to-one", "Master query columns", "LinkageGridPanel: missing at least one parameter.",
        "LinkageGridPanel: missing detail parameter.", "LinkageGridPanel: missing master parameter.", "New Row", "At least one pair of columns must be selected", "Self-joins are not allowed.", "OK", "One-to-many", "One-to-one", "pair", "Relation:  ", "Master query:", "Setting value to: ", "Specify relationship of master query to detail query:", "Table Linkage", " to contain a null value."
        };
  }
} //end ResTable
