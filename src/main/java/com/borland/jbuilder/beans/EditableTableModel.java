package com.borland.jbuilder.beans;

import javax.swing.table.DefaultTableModel;

/**
 * A simple subclass of {@link javax.swing.table.DefaultTableModel} 
 * that allows editing for all cells.
 * Note: All columns are given a column class of java.lang.String
 */
class EditableTableModel extends DefaultTableModel {
    /**
     * Creates a model with the given number of empty rows and columns.
     */
    EditableTableModel(int rows, int cols) {
        super(rows, cols);
    }

    public boolean isCellEditable(int row, int col) {
        return true;
    }

    /**
     * Every column reports the class stored in NewEventDialog.stringClass, loading
     * java.lang.String into it on the first call.
     */
    public Class getColumnClass(int col) {
        return NewEventDialog.stringClass == null ? (NewEventDialog.stringClass = NewEventDialog.classForName("java.lang.String")) : NewEventDialog.stringClass;
    }
}
