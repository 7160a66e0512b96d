package com.borland.jbuilder.wizard.common;

import com.borland.jbuilder.jot.JotNames;

import java.io.File;
import java.util.StringTokenizer;

public class ClassNameUtil {
    /**
     * Joins a directory with a class name, overlapping the part they share and ignoring case. For
     * example, "src/com/acme" and "com.acme.Foo" become "src/com/acme/Foo" (with '/' as
     * separator). The last name segment is appended as a directory too.
     */
    public static String mergePath(String path, String fqClassname) {
        //convert the path back to the regular file separator
        path = path.replace('\\', File.separatorChar);

        // Backslashes are turned into the platform separator first, so they split here as well.
        // StringTokenizer skips empty tokens, so doubled separators collapse.
        StringTokenizer st = new StringTokenizer(path, File.separator);
        String[] path_array = new String[st.countTokens()];
        for (int i = 0; i < path_array.length; i++) {
            path_array[i] = st.nextToken();
        }

        st = new StringTokenizer(fqClassname, ".");
        String[] fqname_array = new String[st.countTokens()];
        for (int i = 0; i < fqname_array.length; i++) {
            fqname_array[i] = st.nextToken();
        }

        //find the longest tail of the path that matches the beginning of the
        //class name, trying shorter overlaps until one fits
        int length = Math.min(path_array.length, fqname_array.length);
        // This tries the longest overlap first. If nothing overlaps, length ends at 0 and the
        // whole class name is appended.
        while (length > 0) {
            boolean found = true;
            for (int i = 0; i < length; i++) {
                if (path_array[(path_array.length - length) + i]
                    .equalsIgnoreCase(fqname_array[i])) {
                }
                //if this is not true, it means that this spot that we thought
                //that the package could have started at is false.
                else {
                    found = false;
                    break;
                }
            }
            if (found) {
                break;
            }
            length--;
        }
        String basedir = path.startsWith(File.separator) ? File.separator : "";
        for (int i = 0; i < path_array.length; i++) {
            basedir += path_array[i] + File.separatorChar;
        }
        for (int i = length; i < fqname_array.length; i++) {
            basedir += fqname_array[i] + File.separatorChar;
        }
        // Drops the trailing separator that both loops leave. When both inputs are empty, basedir
        // stays "".
        int iLoc = basedir.lastIndexOf(File.separatorChar);
        if (iLoc != -1)
            basedir = basedir.substring(0, iLoc);
        return basedir;
    }

    public static boolean hasPackage(String fqname) {
        return validClass(fqname) && fqname.lastIndexOf('.') != -1;
    }

    /**
     * A null or blank base returns classname alone, so the result never starts with a dot.
     */
    static public String buildName(String basename, String classname) {
        if (basename == null || basename.trim().length() <= 0) {
            return classname;
        }
        return basename + "." + classname;
    }

    /**
     * "a.b.C" gives "a.b". A name without a dot gives "".
     */
    public static String getPackageName(String fqname) {
        int index = fqname.lastIndexOf('.');
        return index != -1 ? fqname.substring(0, index) : "";
    }

    /**
     * Without a dot, lastIndexOf returns -1, and adding 1 makes 0, so the whole string comes back.
     */
    public static String getClassName(String fqname) {
        return fqname.substring(fqname.lastIndexOf('.') + 1);
    }

    /** converts a name of a classname.java into its class in a directory
     * @param path directory to start in
     * @param fqname class to look up
     * @param suffix what to append to the end of the class name
     * @return a path representing the file that would be created
     */
    public static String getFile(String path, String fqname, String suffix) {
        // For example, "com.acme.Foo" with ".java" gives path + "/com/acme/Foo.java" on a '/'
        // system.
        String file_dir = fqname.replace('.', File.separatorChar);
        return path + File.separator + file_dir + suffix;
    }

    public static boolean validClass(String name) {
        return JotNames.isValidClassName(name);
    }

    public static boolean validIdentifier(String name) {
        return JotNames.isValidIdentifier(name);
    }

    public static boolean validKeyword(String name) {
        return JotNames.isKeyword(name);
    }

}
