/*
 * Orders Url objects by the last path segment of their file part alone, so entries from different
 * directories sort together by name.
 */
package com.borland.jbuilder.node;

import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.Comparator;

/*
 * Compare urls by filename
 */

class FileNameComparator implements Comparator {
    /**
     * Example: "/src/a/Zeta.java" and "/lib/Alpha.java" reduce to "Zeta.java" and "Alpha.java", so
     * the result is positive. Because File.compareTo is used, case handling follows the platform's
     * file system.
     */
    public int compare(Object o1, Object o2) {
        String str1 = ((Url)o1).getFile();
        String str2 = ((Url)o2).getFile();

        int i = str1.lastIndexOf('/');
        int j = str2.lastIndexOf('/');
        if (i != -1) { str1 = str1.substring(i+1); }
        if (j != -1) { str2 = str2.substring(j+1); }

        return new File(str1).compareTo(new File(str2));
    }
}
