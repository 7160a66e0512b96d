/*
 * Edits a list selection mode int by the three ListSelectionModel names, with the parallel tag,
 * value and source arrays of IntegerTagEditor.
 */
package com.borland.jbuilder.cmt.editors;

/**
 * Property editor for the selection mode of lists and tables.
 */
public class ListSelectionModeEditor extends IntegerTagEditor {

  public ListSelectionModeEditor() {
    // An int outside these three shows and is written as its plain number.
    super(new String[] {"SINGLE_SELECTION", "SINGLE_INTERVAL_SELECTION", "MULTIPLE_INTERVAL_SELECTION"},
          new int[] {javax.swing.ListSelectionModel.SINGLE_SELECTION, javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION, javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION},
          new String[] {"javax.swing.ListSelectionModel.SINGLE_SELECTION", "javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION", "javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION"});
  }
}
