package com.borland.jbuilder.cmt.editors;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The table of sort keys; one key is selected at a time.
 */
class KeysTable extends JTable {

  KeysTable(Object owner) {
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }
}
