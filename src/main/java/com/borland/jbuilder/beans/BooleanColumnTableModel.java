/*
 * Table model whose first column is read-only and whose column 1 reports the java.lang.Boolean
 * class, while every other column reports java.lang.String.
 */
package com.borland.jbuilder.beans;

import javax.swing.table.DefaultTableModel;

class BooleanColumnTableModel extends DefaultTableModel {

	@Override
	public boolean isCellEditable(int row, int column) {
		return column > 0;
	}

	@Override
	public Class getColumnClass(int column) {
		if (column == 1) {
			// Both class objects come from BeanDesign.loadClass on first use and are then cached
			// in BeanDesign static fields shared with MixedColumnTableModel.
			return (BeanDesign.entityBeanClass == null) ? (BeanDesign.entityBeanClass = BeanDesign
							.loadClass("java.lang.Boolean"))
							: BeanDesign.entityBeanClass;
		} else {
			return (BeanDesign.sessionBeanClass == null) ? (BeanDesign.sessionBeanClass = BeanDesign
							.loadClass("java.lang.String"))
							: BeanDesign.sessionBeanClass;
		}
	}

	BooleanColumnTableModel(int numRows, int numCols) {
		super(numRows, numCols);
	}
}
