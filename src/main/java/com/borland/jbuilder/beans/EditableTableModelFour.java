package com.borland.jbuilder.beans;

import javax.swing.table.DefaultTableModel;

/**
 * A simple subclass of {@link javax.swing.table.DefaultTableModel} 
 * that allows editing for all cells.
 * Note: All columns are given a column class of java.lang.String
 */
class EditableTableModelFour extends DefaultTableModel {
    EditableTableModelFour(int rows, int cols) {
        super(rows, cols);
    }

    /**
     * Every cell is editable, whatever the row or column.
     */
    public boolean isCellEditable(int row, int col) {
        return true;
    }

    /**
     * Every column reports the class in EditorGeneratorDialog.classCache, loading java.lang.String
     * into it on the first call.
     */
    public Class getColumnClass(int col) {
        return EditorGeneratorDialog.classCache == null ? (EditorGeneratorDialog.classCache = EditorGeneratorDialog.classForName("java.lang.String")) : EditorGeneratorDialog.classCache;
    }
}
