/*
 * Orders any two objects by String order of their toString() text; a null argument throws
 * NullPointerException.
 */
package com.borland.jbuilder.wizard.jsp;

import java.util.Comparator;

class ToStringComparator implements Comparator {

	public boolean equals(Object o) {
		return false;
	}

	public int compare(Object first, Object second) {
		Comparable firstText = first.toString();
		return firstText.compareTo(second.toString());
	}

}
