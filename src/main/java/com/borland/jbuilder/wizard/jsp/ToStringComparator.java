package com.borland.jbuilder.wizard.jsp;

import java.util.Comparator;

class ToStringComparator implements Comparator {

	public boolean equals(Object o) {
		return false;
	}

	/**
	 * Orders by toString text using String.compareTo, which is case-sensitive. A null argument
	 * throws NullPointerException.
	 */
	public int compare(Object obj1, Object obj2) {
		Comparable str1 = obj1.toString();
		return str1.compareTo(obj2.toString());
	}

}
