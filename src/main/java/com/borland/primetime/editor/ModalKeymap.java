package com.borland.primetime.editor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

/**
 * Mode-sensitive Keymap.
 */
public class ModalKeymap extends com.borland.primetime.editor.DefaultKeymap {

    /**
     * Same value as ModeStateInfo.DEFAULT, which processKeyEvent uses when it resets the mode.
     */
    public static final int DEFAULT = 0;

    /**
     * Builds a new keymap with the given name and parent keymap.
     */
    public ModalKeymap(String name, Keymap parent) {
        super(name, parent);
    }

    protected Map modeKeymaps = new HashMap();

    /**
     * Returns true whenever an action exists, whatever the action does, and consumes the event.
     * With a null action it returns false and leaves the event untouched. The command string is
     * the typed character, or null for keys that produce none.
     */
    protected boolean dispatchAction(EditorPane target, KeyEvent event,
                                     Action a) {

        boolean actionHandled = false;
        if (a != null) {
            actionHandled = true;
            String actionCommand = null;
            if (event.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
                actionCommand = String.valueOf(event.getKeyChar());
            }
            ActionEvent actionEvent =
                    new ActionEvent(target,
                                    ActionEvent.ACTION_PERFORMED,
                                    actionCommand,
                                    event.getModifiers());
            a.actionPerformed(actionEvent);
            event.consume();
        }
        return actionHandled;
    }

    /**
     * gets the action for a given mode and the key stroke represented
     * by the event
     *
     * @return the action
     */
    protected Action getActionForKeyStroke(int mode, KeyEvent event) {

        // With no keymap registered for the mode, this keymap is used. The default action is tried
        // only for KEY_TYPED, so an unbound press or release never falls through to it.
        Action action = null;
        KeyStroke keyStroke = KeyStroke.getKeyStrokeForEvent(event);
        Keymap keymap = getKeymapForMode(mode);
        if (keymap == null) {
            keymap = this;
        }
        action = keymap.getAction(keyStroke);
        if (action == null && event.getID() == KeyEvent.KEY_TYPED) {
            action = keymap.getDefaultAction();
        }
        return action;
    }

    /**
     * Dispatches a key event through the keymap of the editor's current mode.
     */
    public void processKeyEvent(EditorPane target, KeyEvent event) {
        // A KEY_TYPED is dropped when its KEY_PRESSED ran an action, so a bound key does not also
        // act on its character. processedKeyPressed holds until the next KEY_PRESSED.
        ModeStateInfo stateInfo = target.getKeymapStateInfo();
        int mode = stateInfo.mode; //current mode

        boolean actionHandled = false;
        Action action = null;

        switch (event.getID()) {
        case KeyEvent.KEY_TYPED:

            //only dispatch if the matching KEY_PRESSED was not handled
            if (!stateInfo.processedKeyPressed) {
                actionHandled =
                        dispatchAction(target,
                                       event,
                                       getActionForKeyStroke(mode, event));
            }
            break;
        case KeyEvent.KEY_PRESSED:

            //always dispatch and remember whether the press was handled
            actionHandled =
                    dispatchAction(target,
                                   event,
                                   getActionForKeyStroke(mode, event));
            stateInfo.processedKeyPressed = actionHandled;
            break;
        case KeyEvent.KEY_RELEASED:

            //only look up an action if the KEY_PRESSED was not handled
            if (!stateInfo.processedKeyPressed) {
                // If the press was handled, action stays null here and the release reports not
                // handled.
                action = getActionForKeyStroke(mode, event);
            }
            actionHandled = dispatchAction(target, event, action);
            break;
        }
        // A non-default mode lasts for one handled key event, then reverts.
        if (mode != ModeStateInfo.DEFAULT && actionHandled) {
            stateInfo.mode = ModeStateInfo.DEFAULT;
        }
    }

    /**
     * @return the Keymap registered with mode modeID
     */
    public Keymap getKeymapForMode(int modeID) {
        // Modes are keyed by Integer. An unregistered mode gives null.
        return (Keymap)
                modeKeymaps.get(new Integer(modeID));
    }

    /**
     * Sets the Keymap to be used for mode modeID
     */
    public void registerKeymapForMode(Keymap km,
                                      int modeID) {
        // Registering a mode again replaces its keymap.
        modeKeymaps.put(new Integer(modeID), km);
    }

    public ModeStateInfo createStateInfo(EditorPane editor) {
        return new ModeStateInfo(editor);
    }

    /**
     * The editor's current keymap mode and related state.
     */
    public static class ModeStateInfo {

        /**
         * int for editor input mode.
         */
        public int mode = DEFAULT;
        public static final int DEFAULT = 0;

        /**
         * Whether the last KEY_PRESSED ran an action. Read for the following KEY_TYPED and
         * KEY_RELEASED.
         */
        public boolean processedKeyPressed = false;
        protected EditorPane editor;


        public ModeStateInfo(EditorPane pane) {
            this.editor = pane;
        }
    }
}
