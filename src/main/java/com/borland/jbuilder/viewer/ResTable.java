/*
 * Supplies this package's user-interface text as one ordered string array. The array is held by a
 * StringArrayResourceBundle subclass and filled in its no-argument constructor.
 */
package com.borland.jbuilder.viewer;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * strings for usage in this package<br>
 */
public class ResTable extends StringArrayResourceBundle {
    /**
     * ctor<br>
     */
    public ResTable() {
        // The superclass is set up first, and the inherited strings field is assigned only after
        // that, so the bundle holds no text until this constructor finishes.
        super();
        // Each entry's position is its index, as the trailing comments record: for example,
        // "Javadoc Viewer" is at 33 and "Doc" at 34. Adding or removing one entry shifts every
        // later index by one. Duplicate texts are allowed because entries are told apart by
        // position: 50 and 51 are both "Search again", and 21 and 29 are both "I". Entry 11
        // carries a {0} placeholder and HTML tags, which any formatting of it must keep.
        strings = new String[]
                { "Back", "b", // 0,1
                        "Back to last page", // 2
                        "Browse Symbol", "Browse symbol at cursor", "b", // 3,4,5
                        "C++", // 6
                        "Use the C++ scanner for syntax highlighting", "C", // 7,8
                        "The JspNodeViewer can only open JspFileNode", // 9
                        "Cancel", // 10
                        "<H4>Cannot open project: {0}</H4>File not found", // 11
                        "Stub source code for class", "Class", // 12,13
                        "Find", "Find Text", // 14,15
                        "Forward", "f", "Forward to next page", // 16,17,18
                        "HTML", "Use the HTML scanner for syntax highlighting", "I", // 19,20,21
                        "HTML Viewer", // 22
                        "Help", // 23
                        "Home", "Return home", "h", // 24,25,26
                        "IDL", "Use the IDL scanner for syntax highlighting", "I", // 27,28,29
                        "Java", "Use the Java scanner for syntax highlighting", "j", // 30,31,32
                        "Javadoc Viewer", // 33
                        "Doc", // 34
                        "JSP Viewer", // 35
                        "No Source in Browser", "None", "Do not syntax highlight this document", "N", // 36,37,38,39
                        "Options", // 40
                        "Refresh", "r", "Refresh the browser", // 41,42,43
                        "JSP Source Viewer", // 44
                        "Run Source", // 45
                        "Run View", // 46
                        "SQL", "Use the SQL scanner for syntax highlighting", "S", // 47,48,49
                        "Search again", "Search again", "a", // 50,51,52
                        "Search from start of file", // 53
                        "Select scanner [Testing]", "Stop", "s", "Stop the request", // 54,55,56,57
                        "Text to find:", // 58
                        "Transfer interrupted.", // 59
                        "View" // 60
                };
    }
}
