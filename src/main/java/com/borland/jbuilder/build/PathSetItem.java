/*
 * Wraps a PathSet so it can be shown in a list or combo; toString shows the set's name, and the
 * dialog argument is not used.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.paths.PathSet;

class PathSetItem
{

    public PathSet getPathSet()
    {
        return pathSet;
    }

    public String toString()
    {
        return pathSet.getName();
    }

    PathSet pathSet;

    PathSetItem(CORBAEditDialog dialog, PathSet set)
    {
        pathSet = set;
    }
}
