/*
 * Fully editable table model whose columns 2 and 3 report the java.lang.Boolean class, while every
 * other column, including any past 4, reports java.lang.String.
 */
package com.borland.jbuilder.beans;

import javax.swing.table.DefaultTableModel;

class MixedColumnTableModel extends DefaultTableModel {

	@Override
	public boolean isCellEditable(int row, int column) {
		return true;
	}

	@Override
	public Class getColumnClass(int column) {
		switch (column) {
			case 0:
			case 1:
			case 4:
				// The class objects come from BeanDesign.loadClass on first use and are then
				// cached in BeanDesign static fields shared with BooleanColumnTableModel.
				return (BeanDesign.sessionBeanClass == null) ? (BeanDesign.sessionBeanClass = BeanDesign
						.loadClass("java.lang.String"))
						: BeanDesign.sessionBeanClass;
			case 2:
			case 3:
				return (BeanDesign.entityBeanClass == null) ? (BeanDesign.entityBeanClass = BeanDesign
						.loadClass("java.lang.Boolean"))
						: BeanDesign.entityBeanClass;
			default:
				return (BeanDesign.sessionBeanClass == null) ? (BeanDesign.sessionBeanClass = BeanDesign
						.loadClass("java.lang.String"))
						: BeanDesign.sessionBeanClass;
		}
	}

	MixedColumnTableModel(int numRows, int numCols) {
		super(numRows, numCols);
	}
}
