package com.borland.jbuilder.debugger;

import com.sun.jdi.ObjectReference;

/**
 * The object value of a watch, shown under the watch's own node.
 */
public class WatchReferenceTreeNode extends ReferenceTreeNode
{
    private WatchTreeNode watchNode;

    public WatchReferenceTreeNode(Variable variable, ObjectReference objectReference,
            WatchDescriptor watchDescriptor, WatchTreeNode parentWatchNode)
    {
        super(variable, objectReference, watchDescriptor);
        watchNode = parentWatchNode;
    }
}
