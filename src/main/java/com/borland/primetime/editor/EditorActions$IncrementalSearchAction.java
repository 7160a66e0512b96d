package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

public class EditorActions$IncrementalSearchAction extends EditorAction {

    /**
     * True searches forward and false searches backward, fixed at construction.
     */
    protected boolean forward;

    public EditorActions$IncrementalSearchAction(String name, boolean b) {
        super(name);
        forward = b;
    }

    public void actionPerformed(ActionEvent e) {
        EditorPane ep = getEditorTarget(e);

        if (ep != null) {
            SearchManager.incrementalSearch(ep, forward);
        }
    }
}
