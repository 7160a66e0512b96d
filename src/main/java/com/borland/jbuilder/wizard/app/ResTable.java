/*
 * Resource bundle whose texts are one fixed array of strings for the data module wizard: field
 * labels, single-letter entries, dialog messages, and the wizard's names and description.
 */
package com.borland.jbuilder.wizard.app;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle
{
	public ResTable() {
		// Entries are kept in a fixed order, so inserting one in the middle moves every later
		// string to a new position.
		this.strings = new String[] {
		"Author:     ",
		"Can't build class",
		"Can't create source file",
		"Class name:",
		"C",
		"Company:    ",
		"Copyright:  ",
		"Enter the package name and class name of the new Data Module.  If you wish to subsequently invoke the Data Modeler, make sure that checkbox is selected.",
		"Specify the name of the Data Module.",
		"DataModule",
		"Data Module",
		"Creates a new DataExpress data module",
		"Data Module Wizard",
		"Description:",
		"Error",
		"File already exists",
		"Invoke Data Modeler",
		"I",
		"Overwrite existing file?",
		"Package:",
		"P",
		"Title:      ",
		"Version:    "};
	}
}
