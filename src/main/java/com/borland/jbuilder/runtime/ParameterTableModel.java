/*
 * Read-only table model over the applet's parameter rows, with three fixed columns.
 */
package com.borland.jbuilder.runtime;

import javax.swing.table.AbstractTableModel;

class ParameterTableModel extends AbstractTableModel {
    private final String[][] parameterInfo;

    ParameterTableModel(String[][] parameterInfo) {
        this.parameterInfo = parameterInfo;
    }

    public Object getValueAt(int row, int col) {
        // Cells past a row's own length show a fallback resource string; for example a row with
        // two entries shows that string in column 2.
        return (row < parameterInfo.length &&
                col < parameterInfo[row].length) ?
                parameterInfo[row][col] :
                ResourceStrings.lookupString(26);
    }

    public int getColumnCount() {
        return 3;
    }

    public int getRowCount() {
        return parameterInfo.length;
    }

    public String getColumnName(int i) {
        // Columns 0, 1 and 2 take their titles from resource strings; any other index gets null.
        return (i == 0) ?
                ResourceStrings.lookupString(41) :
                ((i == 1) ?
                 ResourceStrings.lookupString(78) :
                 ((i == 2) ?
                  ResourceStrings.lookupString(23) : null));
    }
}
