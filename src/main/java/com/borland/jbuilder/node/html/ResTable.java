/*
 * Message strings looked up by position in the array. Inserting or reordering entries shifts every
 * later index. Entry 6 takes two placeholders.
 */
package com.borland.jbuilder.node.html;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
    public ResTable() {
        String table[] = { "Errors",
                 "Unclosed comment tag.",
                 "Unmatched <APPLET> tag.",
                 "Unmatched </SERVLET> Tag.",
                 "Unmatched <SELECT> tag", "Unmatched <SERVLET> tag.",
                 "Unmatched Tag <{0}> Expecting <{1}>",
                 "Unmatched <TEXTAREA> tag.",
                 "root",
                 "Unmatched </APPLET> Tag.",
                 "Unmatched </SELECT> Tag.",
                 "Unmatched </TEXTAREA> Tag.",
                 "Unmatched <FORM> Tag."
         };
        // The inherited strings field holds the table the bundle serves.
        strings = table;
    }
}
