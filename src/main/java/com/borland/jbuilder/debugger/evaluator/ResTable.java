/*
 * Holds the evaluator's fixed message strings as a string-array resource bundle; the last one
 * formats a {0} argument.
 */
package com.borland.jbuilder.debugger.evaluator;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
    public ResTable() {
        String[] theStrings = {"is not in scope", "process is not suspended", "'temporary'", "Unable to evaluate", "Unable to modify", "The value of {0} cannot be changed"};
        this.strings = theStrings;
    }
}
