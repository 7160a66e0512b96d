/*
 * Combo entry that wraps a library PathSet and is shown by the path set's name, keeping the
 * PathSet for its class path.
 */
package com.borland.jbuilder.designer.palette;

import com.borland.jbuilder.paths.PathSet;

/* package */
class LibraryItem {

    PathSet pathSet;

    public PathSet getPathSet() {
        return pathSet;
    }

    public String toString() {
        return pathSet.getName();
    }

    LibraryItem(AddPackagePanel owner, PathSet pathSet) {
        this.pathSet = pathSet;
    }

}
