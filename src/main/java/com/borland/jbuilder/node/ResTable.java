/*
 * Supplies the package's message texts as a string array whose index is the lookup key, read
 * elsewhere through ResourceStrings.getString(n). For example, 23 is the SQL file description, 25
 * the exit refusal, and 28 and 29 the XML and XSL descriptions.
 */
package com.borland.jbuilder.node;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
    /**
     * The order of entries is the key. Inserting or removing a line shifts every later key and
     * silently changes what callers with fixed numbers display, so new texts go at the end as key
     * 31 and up. The trailing numbers must stay in step with each entry's position.
     */
    public ResTable() {   // message keys 0..30
        // Entries mix file-type descriptions, project labels, error messages and code comment
        // fragments. The fragments carry their own newlines, and entry 27 holds a {0} placeholder
        // for the node.
        strings = new String[] {
            "// Imports\n",                                                  // 0
            "C source file",                                                 // 1
            "Java class file",                                               // 2
            "// Constructors\n",                                             // 3
            "C++ source file",                                               // 4
            "// Fields\n",                                                   // 5
            "C header file",                                                 // 6
            "HTML file",                                                     // 7
            "C++ header file",                                               // 8
            "CORBA IDL file",                                                // 9
            "// Inner classes\n",                                            // 10
            "*** Invalid JPX project file",                                  // 11
            "JBuilder project",                                              // 12
            "Java source file",                                              // 13
            "<Java Packages>",                                               // 14
            "Java",                                                          // 15
            "JBuilder Project",                                              // 16
            "JSP file",                                                      // 17
            "Unable to parse paths while loading project",                   // 18
            "// Methods\n",                                                  // 19
            "\n// -- implementation of methods is not available\n\n",        // 20
            "Properties file",                                               // 21
            "Unable to convert paths while save project",                    // 22
            "SQL file",                                                      // 23
            "// JBuilder API Decompiler stub source generated from class file\n",
                                                                             // 24
            "System.exit() not allowed",                                     // 25
            "// Unable to load class file",                                  // 26
            "Unable to save node {0}",                                       // 27
            "XML file",                                                      // 28
            "XSL file",                                                      // 29
            "JBuilder XML Project",                                          // 30
        };
    }
}
