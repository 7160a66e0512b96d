/*
 * Table for the key page that keeps the page's key-to-value map in step with edits. When the
 * page's key editor stops, a key already bound to a different value is rejected with an error
 * dialog; otherwise the map entry moves from the row's old key to the new one. Other editors just
 * store their value, and only columns 0 and 1 get editors.
 */
package com.borland.jbuilder.wizard.resource;

import java.text.MessageFormat;

import javax.swing.CellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

class ResKeyTable extends JTable {
    final ResPage2 page;

    ResKeyTable(ResPage2 rp2) {
	page = rp2;
    }
    /**
     * Called by cell editors when value is changed
     */
    public void editingStopped(ChangeEvent e) {
	javax.swing.CellEditor editor = getCellEditor();
	if(editor == page.keyCellEditor) {
	    String oldKey = (String) getValueAt(editingRow, 1);
	    String key = (String) editor.getCellEditorValue();

	    // A key already mapped to this row's own value is accepted. On rejection the editor is not
	    // removed, so editing continues.
	    String oldValue = (String) page.keyValueMap.get(key);
	    if (oldValue != null &&
		!oldValue.equals(getValueAt(editingRow, 2))) {
		
		             JOptionPane.showMessageDialog(
						   page.host.getDialogParent(),
						   MessageFormat.format(
							      ResStrings.get(6),
							      key,
							      oldValue),
						  ResStrings.get(7), 
						  JOptionPane.ERROR_MESSAGE);

	    } else {
		setValueAt(key, editingRow, editingColumn);
		page.keyValueMap.remove(oldKey);
		page.keyValueMap.put(key, getValueAt(editingRow, 2));
		removeEditor();
	    }
	} else if(editor != null) {
	    setValueAt(editor.getCellEditorValue(), editingRow, editingColumn);
	    removeEditor();
	}
    }

    /**
     * Turn off editors for columns after the first two
     */
    public javax.swing.table.TableCellEditor getCellEditor(int row, int column) {
	if(column > 1)			// Only columns 0 and 1 are editable
	    return null;
	else
	    return super.getCellEditor(row, column);
    }
}
