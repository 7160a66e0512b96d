package com.borland.primetime.editor;

import javax.swing.SwingConstants;

public class EditorActions$DownAction extends EditorActions$NextVisualPositionAction {
    /**
     * Constructs a DownAction
     *
     * @param name   the action name
     * @param select indicates that selection should occur
     */
    public EditorActions$DownAction(final String name, final boolean select) {
        // SOUTH makes the base action move down. With select, the selection is extended.
        super(name, select, SwingConstants.SOUTH);
    }
}
