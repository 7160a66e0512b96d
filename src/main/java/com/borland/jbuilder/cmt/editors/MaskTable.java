package com.borland.jbuilder.cmt.editors;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The table of sample masks (mask, description); one row is selected at a time.
 */
class MaskTable extends JTable {

  MaskTable(Object owner) {
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }
}
