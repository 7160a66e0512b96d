/*
 * Message table for the wizard, kept as one string array in a StringArrayResourceBundle subclass.
 * Entries holding {0} or {1} are MessageFormat patterns that callers fill in, and each one-letter
 * entry sits right after the label text it accompanies.
 */
package com.borland.jbuilder.wizard.resource;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
	public ResTable() {
		
    	    // Order matters: the entries have no keys of their own here, so inserting or removing
    	    // one moves every later entry to a new position.
    	    strings = new String[] {

    	    	"{0} already defined as {1}",
    	    	"BLANK",
    	    	"R",
    	    	"ResourceBundle Name:",
    	    	"Key",
    	    	"Value",
    	    	"Key {0} already represents value {1}",
    	    	"Duplicate Key",
    	    	"Generate keys from component and property names",
    	    	"C",
    	    	"Generate keys from the string value",
    	    	"G",
    	    	"Invalid resource name: {0}",
    	    	"Target ResourceBundle",
    	    	"no hard coded strings in {0}",
    	    	"No more strings found",
    	    	"New...",
    	    	"N",
    	    	"IDS_",
    	    	"Invalid character in key.  Only ASCII alphanumeric characters may be used.",
    	    	"Resource Bundles may be a Property file or extend ListResourceBundle. ",
    	    	"Choose whether the Bundle Keys will be based on the strings text or the property setting it is used in",
    	    	"Specify the Resource Bundle to use",
    	    	"Uncheck any strings that you do not want resourced. ",
    	    	"You may modify any of the suggested resource key names.",
    	    	"Specify which Strings to Resource",
    	    	"Resource Wizard",
    	    	"Resource Strings...",
    	    	"R",
    	    	"Resources the strings in the current class"

    	    };

	}
}
