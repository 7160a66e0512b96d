/*
 * Sorts Url objects by the name after the last '/' of their file part, ignoring the directories
 * before it.
 */
package com.borland.jbuilder.node;

import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.Comparator;

/**
 * Compares urls by the file name after the last '/'.
 */

class UrlNameComparator implements Comparator {
    /**
     * A path with no '/' is compared whole. For example, "docs/b.txt" against "a.txt" compares
     * "b.txt" with "a.txt" and returns a positive value.
     */
    public int compare(Object o1, Object o2) {
        String str1 = ((Url)o1).getFile();
        String str2 = ((Url)o2).getFile();
        int i = str1.lastIndexOf('/');
        int j = str2.lastIndexOf('/');
        if (i != -1) {
            str1 = str1.substring(i + 1);
        }
        if (j != -1) {
            str2 = str2.substring(j + 1);
        }
        return new File(str1).compareTo(new File(str2));
    }
}
