package com.borland.jbuilder.wizard.jbx;

import javax.swing.table.DefaultTableModel;

/**
 * Read-only table model: the first two columns hold text, the rest flags.
 */

class BeanInsightTableModel extends DefaultTableModel {

    BeanInsightTableModel(int rowCount, int columnCount){
        super(rowCount, columnCount);
    }

    /**
     * No cell can be edited, whatever the column type.
     */
    public boolean isCellEditable(int row, int column){
        return false;
    }

    /**
     * Columns 0 and 1 are String; column 2 and up are Boolean, so those cells render as check
     * boxes.
     */
    public Class getColumnClass(int column){
        return (column > 1) ? Boolean.class : String.class;
    }

}
