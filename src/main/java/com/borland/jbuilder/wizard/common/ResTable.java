/*
 * Supplies the wizard's five message strings as a resource bundle, where each string's position in
 * the array is its key.
 */
package com.borland.jbuilder.wizard.common;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable
    extends StringArrayResourceBundle {

    public ResTable() {
        // Entry 0 has the placeholders {0} and {1}. Reordering entries changes which text each
        // index returns.
        strings = new String[] {
            "Default value \"{0}\" is not a valid {1}",
            "Invalid Default",
            "Invalid Type",
            "Must be one of ",
            "Overwrite existing file?",
        };
    }

}
