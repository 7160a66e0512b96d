/*
 * Abstract source of a document and its modified and read-only flags, shared by the NodeViewList
 * objects registered with it. updateViews sends the current document and flags to each registered
 * list. The registration list is null while empty, and adding and removing are synchronized.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.node.TextStructure;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.text.Document;

public abstract class BufferNodeList {
    protected ArrayList nodeViewLists = null;

    public abstract boolean isReadOnly();

    public abstract boolean isModified();

    public abstract TextStructure getTextStructure();

    public abstract Document getDocument();

    public synchronized void updateViews(boolean modified, boolean readOnly) {
        Document document = getDocument();
        if (nodeViewLists != null) {
            for (Iterator iter = nodeViewLists.iterator(); iter.hasNext();) {
                NodeViewList nodeViewList = (NodeViewList) iter.next();
                nodeViewList.updateViews(document, modified, readOnly);
            }
        }
    }

    /**
     * Updates one list without touching the registered ones. This is the path used for a list that
     * has not joined yet.
     */
    public void updateViews(NodeViewList nodeViewList) {
        nodeViewList.updateViews(getDocument(), isModified(), isReadOnly());
    }

    public void updateViews() {
        updateViews(isModified(), isReadOnly());
    }

    /**
     * Removing the last entry resets the field to null, which the other methods treat as having no
     * lists.
     */
    public synchronized void removeNodeViewList(NodeViewList nodeViewList) {
        if (nodeViewLists != null) {
            nodeViewLists.remove(nodeViewList);
            if (nodeViewLists.size() == 0) nodeViewLists = null;
        }
    }

    public synchronized void addNodeViewList(NodeViewList nodeViewList) {
        // The new list is updated before it joins, so it matches the document even if no later
        // update arrives.
        updateViews(nodeViewList);
        if (nodeViewLists == null)
            nodeViewLists = new ArrayList();
        nodeViewLists.add(nodeViewList);
    }
}
