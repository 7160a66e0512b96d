package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

/**
 * This Action is for use with the BookmarkManager.
 */
public class EditorActions$GotoBookmarkAction
        extends EditorAction {

    /**
     * Constructor for the GotoBookmarkAction.
     *
     * @param name     a <code>String</code> containing the command string
     * @param bookmark an <code>integer</code> stating which bookmark to go to
     */
    public EditorActions$GotoBookmarkAction(String name, int bookmark) {
        super(name);
        this.bookmark = bookmark;
    }

    /**
     * Goes to the bookmark in the target editor pane.
     *
     * @param event the <code>ActionEvent</code>
     */
    public void actionPerformed(ActionEvent event) {
        EditorPane ep = getEditorTarget(event);
        // There is no null check here, so a missing target is passed to BookmarkManager as is.
        BookmarkManager.gotoBookmark(bookmark, ep);
    }

    /**
     * The bookmark number to jump to, fixed at construction.
     */
    private int bookmark;
}
