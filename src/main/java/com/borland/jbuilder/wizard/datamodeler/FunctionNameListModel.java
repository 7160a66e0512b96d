/*
 * Holds the function names offered in a combo box, starting with seven standard SQL functions
 * sorted by String order, and lets a caller merge a comma separated list of extra names or go back
 * to the standard set. Selection is kept as an index into the list, so getSelectedItem returns
 * null once that index matches nothing.
 */
package com.borland.jbuilder.wizard.datamodeler;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListModel;

class FunctionNameListModel extends DefaultListModel implements ComboBoxModel {

	int selectedIndex = -1;

	void addStandardFunctions() {
		addElement("UPPER");
		addElement("LOWER");
		addElement("SUBSTRING");
		addElement("TRIM");
		addElement("CURRENT_DATE");
		addElement("CURRENT_TIME");
		addElement("CURRENT_TIMESTAMP");
	}

	void swapElements(int left, int right) {
		Object temp = elementAt(left);
		setElementAt(elementAt(right), left);
		setElementAt(temp, right);
	}

	/**
	 * Each pass swaps the name at i with any later name that sorts before it, and passes repeat
	 * until one makes no swap; for C, A, B the first pass gives A, C, B and then A, B, C, and a
	 * second pass confirms it.
	 */
	void sortElements() {
		boolean didSwap = true;
		while (didSwap == true) {
			didSwap = false;
			for (int i = 0; i < (size()-1); i++) {
				String s = (String)elementAt(i);
				for (int j = i; j < size(); j++)
					if (s.compareTo((String)elementAt(j)) > 0) {
						swapElements(i, j);
						didSwap = true;
					}
			}
		}
	}

	//
	// ComboBoxModel interface
	//
	public void setSelectedItem(Object o) {
		selectedIndex = -1;
		for (int i = 0; i < size(); i++)
			if (o.equals(elementAt(i))) {
				selectedIndex = i;
				break;
			}
	}

	public Object getSelectedItem() {
		Object selected = null;
		if (selectedIndex >= 0 && selectedIndex < size())
			selected = elementAt(selectedIndex);
		return selected;
	}

	public void reset() {
		removeAllElements();
		addStandardFunctions();
	}

	// Adds each name of a comma separated list that is not yet present,
	// skipping names that start with '_', then re-sorts the list.
	public void addServerSpecificFunctions(String functions) {
		// For "UPPER, _x,, my_fn" the match on UPPER ignores case so it is skipped, _x is skipped
		// for its underscore, the empty piece is dropped after trimming, and only my_fn is added.
		int pos = 0;
		while (pos < functions.length()) {
			int index = functions.indexOf(',', pos);
			String value;
			if (index == -1) {
				value = functions.substring(pos);
				pos = functions.length();
			} else {
				value = functions.substring(pos, index);
				pos = index + 1;
			}
			value = value.trim();
			if (value.length() > 0 && value.charAt(0) != '_') {
				boolean exists = false;
				for (int i = 0; i < size(); i++)
					if (((String)elementAt(i)).equalsIgnoreCase(value)) {
						exists = true;
						break;
					}
				if (exists == false)
					addElement(value);
			}
		}
		// Sorting uses String.compareTo, which is case-sensitive, so added lowercase names land
		// after all uppercase ones.
		sortElements();
	}

	public FunctionNameListModel() {
		addStandardFunctions();
		sortElements();
	}

}
