/*
 * Supplies the frontend's fixed message texts as a resource bundle backed by one string array,
 * each entry identified by its position, which the trailing comments number. Inserting or removing
 * an entry shifts every later position, so the order and those numbers must be kept in step.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.util.StringArrayResourceBundle;

/**
 * Only fills the inherited strings field in the constructor; the lookup behaviour comes from
 * StringArrayResourceBundle.
 */
public class ResTable extends StringArrayResourceBundle {
    public ResTable() {
        // Many entries are fragments carrying leading or trailing spaces or an opening bracket,
        // such as "  compiling " or "[total ", so they read correctly when joined with names or
        // counts. Entries 10 to 14 and 16 to 21 are consecutive lines of two usage texts, each
        // following a banner at 9 and 15, and 11 to 13 recur as 17 to 19. Entry 36 is a single
        // string starting with two newlines, which set the internal-error text apart from
        // preceding output.
        strings = new String[] {
            "  classpath:",                                           // 0
            " in ",                                                   // 1
            " is not writeable.",                                     // 2
            " or ",                                                   // 3
            "  reading ",                                             // 4
            "  sourcepath:",                                          // 5
            "arrayTypeCode ",                                         // 6
            "bad constant: ",                                         // 7
            "bad format version",                                     // 8
            "Acme Compiler 1.3.001 for Java",                         // 9
            " bcj [-g][-verbose][-quiet][-nowarn][-obfuscate]",       // 10
            "[-encoding name][-d dir][-classpath path]",              // 11
            "[-bootclasspath path][-extdirs path]",                   // 12
            "[-sourcepath path][-target release]",                    // 13
            " {file.java}",                                           // 14
            "Acme Make 1.3.001 for Java",                             // 15
            " bmj [-g][-verbose][-quiet][-nowarn][-obfuscate]",       // 16
            "[-encoding name][-d dir][-classpath path]",              // 17
            "[-bootclasspath path][-extdirs path]",                   // 18
            "[-sourcepath path][-target release]",                    // 19
            "[-rebuild][-nocompile][-nocheckstable][-nomakestable][-sync] ",  // 20
            "{[-s] {source.java} | -p {package} | -c {class}}",       // 21
            "cannot create",                                          // 22
            "class",                                                  // 23
            "compiler initialization error",                          // 24
            "  compiling ",                                           // 25
            "constructor",                                            // 26
            "contains wrong package ",                                // 27
            "default: *.class -> source dir, *.dependency -> current dir", // 28
            " does not exist.",                                       // 29
            "[encoding ",                                             // 30
            "error",                                                  // 31
            "errors",                                                 // 32
            "[flattening class ",                                     // 33
            "identifier",                                             // 34
            "Copyright (c) 1997-1999 Acme Software Corporation. All Rights Reserved.", // 35
            "\n\n" + "Compiler internal error.",                      // 36
            "looking for class ",                                     // 37
            "looking for package dependency file ",                   // 38
            "method",                                                 // 39
            "not stable",                                             // 40
            "Output Directory ",                                      // 41
            "package",                                                // 42
            "[parsing ",                                              // 43
            "    same as classpath",                                  // 44
            "Source ",                                                // 45
            "stable",                                                 // 46
            "Target ",                                                // 47
            "[total ",                                                // 48
            "unexpected type: ",                                      // 49
            " is unknown to the compiler.",                           // 50
            "unrecognized option: ",                                  // 51
            "Usage:",                                                 // 52
            "value",                                                  // 53
            "variable",                                               // 54
            "warning",                                                // 55
            "warnings",                                               // 56
            "was stable",                                             // 57
            "  writing "};                                            // 58
    }
}
