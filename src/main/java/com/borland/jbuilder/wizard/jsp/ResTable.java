/*
 * Holds the JSP wizard's user-visible strings as one positional array: titles, labels, error
 * messages and single-letter mnemonics.
 */
package com.borland.jbuilder.wizard.jsp;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
	public ResTable() {
		// Order is significant, because entries are looked up by index. Each checkbox or field
		// label is directly followed by its mnemonic letter, e.g. "Generate sample bean" at 23 and
		// "s" at 24, or "Name:" at 49 and "a" at 50. Inserting or removing an entry shifts every
		// later index.
		strings = new String[] { "Add Bean", "Background:", "g", "Class",
				"Access sample property",
				"Creates a new JavaServer Page",
				"Can't build class:",
				"Can't build file path to ",
				"Can't create source node:",
				"Can't create source file:",
				"Class already exists:",
				"Enter additional beans.",
				"Enter JSP details",
				"Enter new value  ",
				"Enter new value for {0}.{1}",
				"Enterprise",
				"Error",
				"An error occured in the bean. Error Message is: {0}",
				"ErrorPage",
				"Error page {0}",
				"File:",
				"Generate error page",
				"e",
				"Generate sample bean",
				"s",
				"Generate submit form",
				"u",
				"ID",
				"Invalid Class Name",
				"Invalid File Name",
				"Invalid Scope",
				"JBuilder Generated JSP",
				"JavaServer Page",
				"J",
				"Fill in the following fields to quickly define and create a new JavaServer Page.",
				"JSP Wizard",
				"Can't build file path to ",
				":  Can't create JSP node",
				"Must be one of ",
				"Remove Bean",
				"Reset",
				"Scope",
				"Select a class",
				"Stack Trace is : {0}",
				"Start value",
				"Submit",
				"Use this page to locate additional JavaBeans. A jsp:usebean tag will be added to the JSP file for each bean.",
				"Value of Bean property is :", "Value of {0}.{1} is : ",
				"Name:", "a" };
	}
}
