/*
 * Sets up the editor's CUA key layout. A static table maps keystrokes to action names, and
 * initOpenTool passes it, together with CUAActions.getActions(), to EditorManager.createKeymap
 * under the name "CUA". It then gives the resulting keymap a default action for typed characters
 * and registers it with EditorManager. The class keeps no instance state. Java fills the table
 * during class initialization, before initOpenTool's body can run, so the method always sees every
 * row. Adding or changing a shortcut means editing a table row rather than the method.
 */
package com.borland.primetime.editor;

import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

/**
 * The rows are built with KeyStroke.getKeyStroke(keyCode, modifiers), which yields key-pressed
 * strokes, so a row matches the press of a key and never the KEY_TYPED event that carries a
 * printed character. Modifier masks are InputEvent constants, SHIFT_MASK 1, CTRL_MASK 2 and
 * ALT_MASK 8, combined by OR. For example, Ctrl+Shift+5 is VK_5 with mask 3 and reaches
 * set-bookmark-5, while Ctrl+5 has mask 2 and reaches goto-bookmark-5. The bookmark rows use the
 * main-row digit codes VK_0 to VK_9, so a keypad digit, which reports a VK_NUMPAD code, matches
 * none of them.
 */
public class CUAKeyBinding {
  /**
   * Each keystroke is a virtual key code with an InputEvent modifier mask. Adding SHIFT_MASK to a
   * caret move's mask gives its selection-extending form, e.g. caret-forward with 0 and
   * selection-forward with SHIFT_MASK, caret-next-word with CTRL_MASK and selection-next-word with
   * CTRL_MASK | SHIFT_MASK. Several keystrokes may share one action, as undo, redo and the
   * clipboard actions do. Each keystroke should appear only once, since a keymap holds one action
   * per keystroke. Bindings name actions by string, so each name has to match an action name
   * supplied by CUAActions.
   */
  static final JTextComponent.KeyBinding[] keyBindings = {
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "caret-forward"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "caret-backward"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "caret-up"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "caret-down"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_RIGHT, 0), "caret-forward"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_LEFT, 0), "caret-backward"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_UP, 0), "caret-up"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_DOWN, 0), "caret-down"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.CTRL_MASK), "caret-next-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.CTRL_MASK), "caret-previous-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_RIGHT, KeyEvent.CTRL_MASK), "caret-next-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_LEFT, KeyEvent.CTRL_MASK), "caret-previous-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0), "caret-begin-line"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_END, 0), "caret-end-line"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, KeyEvent.CTRL_MASK), "top-of-screen"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, KeyEvent.CTRL_MASK), "bottom-of-screen"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), "page-up"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), "page-down"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, KeyEvent.CTRL_MASK), "caret-begin"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_END, KeyEvent.CTRL_MASK), "caret-end"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tab-key"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK), "untab-key"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.CTRL_MASK), "scroll-up"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.CTRL_MASK), "scroll-down"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_UP, KeyEvent.CTRL_MASK), "scroll-up"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_DOWN, KeyEvent.CTRL_MASK), "scroll-down"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_G, KeyEvent.CTRL_MASK), "goto-line-dialog"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_OPEN_BRACKET, KeyEvent.ALT_MASK), "match-brace"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_CLOSE_BRACKET, KeyEvent.ALT_MASK), "match-brace"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_0, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "set-bookmark-0"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "set-bookmark-1"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_2, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "set-bookmark-2"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_3, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "set-bookmark-3"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_4, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "set-bookmark-4"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_5, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "set-bookmark-5"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_6, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "set-bookmark-6"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_7, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "set-bookmark-7"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_8, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "set-bookmark-8"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_9, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "set-bookmark-9"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_0, KeyEvent.CTRL_MASK), "goto-bookmark-0"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.CTRL_MASK), "goto-bookmark-1"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_2, KeyEvent.CTRL_MASK), "goto-bookmark-2"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_3, KeyEvent.CTRL_MASK), "goto-bookmark-3"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_4, KeyEvent.CTRL_MASK), "goto-bookmark-4"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_5, KeyEvent.CTRL_MASK), "goto-bookmark-5"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_6, KeyEvent.CTRL_MASK), "goto-bookmark-6"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_7, KeyEvent.CTRL_MASK), "goto-bookmark-7"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_8, KeyEvent.CTRL_MASK), "goto-bookmark-8"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_9, KeyEvent.CTRL_MASK), "goto-bookmark-9"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.SHIFT_MASK), "selection-forward"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.SHIFT_MASK), "selection-backward"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.SHIFT_MASK), "selection-up"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.SHIFT_MASK), "selection-down"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_RIGHT, KeyEvent.SHIFT_MASK), "selection-forward"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_LEFT, KeyEvent.SHIFT_MASK), "selection-backward"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_UP, KeyEvent.SHIFT_MASK), "selection-up"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_DOWN, KeyEvent.SHIFT_MASK), "selection-down"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "selection-previous-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "selection-next-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, KeyEvent.SHIFT_MASK), "selection-begin-line"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_END, KeyEvent.SHIFT_MASK), "selection-end-line"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "selection-top-of-screen"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "selection-bottom-of-screen"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, KeyEvent.SHIFT_MASK), "selection-page-up"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, KeyEvent.SHIFT_MASK), "selection-page-down"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "selection-begin"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_END, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "selection-end"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.CTRL_MASK), "select-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.CTRL_MASK), "select-line"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK), "select-all"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), "toggle-insert-mode"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "delete-next"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0), "smart-backspace"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, KeyEvent.SHIFT_MASK), "smart-backspace"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.CTRL_MASK), "delete-line"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "delete-end-line"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK), "delete-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, KeyEvent.CTRL_MASK), "delete-begin-word"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "indent-block"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "outdent-block"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "smart-indent"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_MASK), "smart-indent"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK), "open-line"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, KeyEvent.CTRL_MASK), "comment-line"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK), "undo"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "redo"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, KeyEvent.ALT_MASK), "undo"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK), "redo"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UNDO, 0), "undo"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_AGAIN, 0), "redo"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK), "cut-to-clipboard"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK), "copy-to-clipboard"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK), "paste-from-clipboard"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, KeyEvent.SHIFT_MASK), "cut-to-clipboard"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, KeyEvent.CTRL_MASK), "copy-to-clipboard"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, KeyEvent.SHIFT_MASK), "paste-from-clipboard"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_CUT, 0), "cut-to-clipboard"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_COPY, 0), "copy-to-clipboard"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PASTE, 0), "paste-from-clipboard"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK), "search-dialog"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK), "replace-dialog"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "search-again"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK), "incremental-search"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_FIND, 0), "search-dialog"),
      new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "strip-trailing-spaces"), };

  /**
   * Every call reads the same static table, whose rows follow fixed patterns. Ctrl widens a caret
   * move: Home and End reach the line ends, while Ctrl+Home and Ctrl+End reach caret-begin and
   * caret-end. PageUp and PageDown page, while their Ctrl forms reach top-of-screen and
   * bottom-of-screen, and Ctrl+Up and Ctrl+Down scroll. Arrows appear with both main and keypad
   * codes, such as VK_RIGHT and VK_KP_RIGHT, for plain, Ctrl and Shift moves, so either set of
   * arrows reaches caret-forward, caret-next-word and selection-forward.
   */
  public static void initOpenTool(byte major, byte minor) {
    // createKeymap receives every row at once along with the action array. Outside caret moves,
    // Shift in a row picks a different command rather than a selection: Ctrl+Y is delete-line but
    // Ctrl+Shift+Y is delete-end-line, Ctrl+T is delete-word but Ctrl+Shift+T is
    // strip-trailing-spaces, and Shift+Tab is untab-key. For Enter and Backspace, Shift changes
    // nothing, since both forms name smart-indent and smart-backspace. Insert and Delete change
    // role with modifiers: Insert toggles insert mode and Delete deletes the next character, while
    // Ctrl+Insert copies, Shift+Insert pastes and Shift+Delete cuts.
    Keymap keymap = EditorManager.createKeymap("CUA", keyBindings, CUAActions.getActions());

    // A Swing Keymap fires its default action for a KEY_TYPED event that no binding matches. Every
    // row is a key-pressed stroke, so ordinary typing, such as a or Shift+A, arrives as KEY_TYPED
    // and goes to this DefaultKeyTypedAction instead of to a table entry.
    keymap.setDefaultAction(new EditorActions.DefaultKeyTypedAction());
    // Registration comes last, so the keymap handed to EditorManager already carries both its
    // bindings and its default action.
    EditorManager.registerKeymap(keymap);
  }
}
