/*
 * Gives IntegerTagEditor three arrays for the five JTable resize modes: the name shown for each
 * mode, its int constant, and the fully qualified source text for that constant.
 */
package com.borland.jbuilder.cmt.editors;

/**
 * Property editor for the auto resize mode of tables.
 */
public class AutoResizeModeEditor extends IntegerTagEditor {

  public AutoResizeModeEditor() {
    // Keep the three arrays in the same order. For example, index 0 pairs the name AUTO_RESIZE_OFF
    // with JTable.AUTO_RESIZE_OFF and its qualified source text.
    super(new String[] {"AUTO_RESIZE_OFF", "AUTO_RESIZE_NEXT_COLUMN", "AUTO_RESIZE_SUBSEQUENT_COLUMNS", "AUTO_RESIZE_LAST_COLUMN", "AUTO_RESIZE_ALL_COLUMNS"},
          new int[] {javax.swing.JTable.AUTO_RESIZE_OFF, javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN, javax.swing.JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS, javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN, javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS},
          new String[] {"javax.swing.JTable.AUTO_RESIZE_OFF", "javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN", "javax.swing.JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS", "javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN", "javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS"});
  }
}
