/*
 * A Swing file-chooser filter that accepts every directory, plus files whose extension appears in
 * a given list. The extension is taken after the last dot and lowercased. A null list accepts
 * every file. When the list has one to five entries, the constructor adds a pattern list to the
 * description.
 */
package com.borland.primetime.node;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.filechooser.FileFilter;

class ExtensionFileFilter extends FileFilter {

    private String description;
    private ArrayList extensions;

    public ExtensionFileFilter(String description, ArrayList extensions) {

        // With "Sources" and the list {"java", "jpr"}, the description becomes "Sources (*.java;
        // *.jpr)". An empty list leaves text null, so nothing is added.
        if (extensions != null && extensions.size() < 6) {
            // Don't display extensions list if more than 5
            String text = null;
            Iterator iterator = extensions.iterator();
            while (iterator.hasNext()) {
                String extension = (String) iterator.next();
                if (text == null) {
                    text = "*." + extension;

                } else {
                    text += "; *." + extension;
                }
            }

            if (text != null) {
                description += " (" + text + ')';
            }
        }

        this.extensions = extensions;
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }

        if (extensions == null) {
            return true;
        }

        String name = f.getName();
        int i = name.lastIndexOf('.');
        if (i != -1) {
            // Lowercasing means list entries must be lowercase and without the dot, so "A.JAVA"
            // matches "java". A file with no dot at all is rejected.
            String e = name.substring(i + 1).toLowerCase();
            return extensions.contains(e);

        } else {
            return false;
        }
    }
}
