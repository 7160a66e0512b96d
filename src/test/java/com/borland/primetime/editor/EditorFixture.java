package com.borland.primetime.editor;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.text.BadLocationException;

/**
 * Editor panes made as the text viewer makes them (EditorManager.createEditor), in a frame, with
 * the keymaps the Editor OpenTools register; keys are sent through the pane's keymap.
 */
class EditorFixture {
  private static boolean initialized;

  static synchronized void init() {
    if (initialized)
      return;
    initialized = true;
    // As at the program's start (unless it has run in this JVM already): the Editor OpenTools
    // (style maps, keymaps, kits), then the editor options.
    if (EditorManager.getKeymap("CUA") == null)
      EditorManager.initOpenTool((byte)0, (byte)0);
  }

  static EditorPane pane(TextEditorKit kit, String keymap, String text) {
    init();
    EditorManager.setKeymapName(keymap);
    EditorPane pane = EditorManager.createEditor(kit);
    JFrame frame = new JFrame();
    frame.getContentPane().add(new JScrollPane(pane));
    frame.setSize(400, 300);
    frame.setVisible(true);
    // Painted once, as on screen, before keys come.
    pane.paint(new java.awt.image.BufferedImage(400, 300, java.awt.image.BufferedImage.TYPE_INT_RGB).getGraphics());
    pane.setText(text);
    ((EditorDocument)pane.getDocument()).getUndoManager().discardAllEdits();
    pane.setCaretPosition(0);
    return pane;
  }

  interface Body {
    void run() throws Exception;
  }

  /**
   * Runs a test body on the event thread, where the editor lives (the caret follows edits only
   * there), and passes its failure on.
   */
  static void onEdt(final Body body) throws Exception {
    final Throwable[] failure = new Throwable[1];
    javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        try {
          body.run();
        }
        catch (Throwable t) {
          failure[0] = t;
        }
      }
    });
    if (failure[0] instanceof Exception)
      throw (Exception)failure[0];
    if (failure[0] instanceof Error)
      throw (Error)failure[0];
  }

  /**
   * Closes any dialog left open (e.g. "not found" after a failed search), so a failing test does
   * not wait on it; stop the returned timer afterwards.
   */
  static javax.swing.Timer closeDialogs() {
    javax.swing.Timer timer = new javax.swing.Timer(2000, new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        java.awt.Window[] windows = java.awt.Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
          if (windows[i] instanceof java.awt.Dialog && windows[i].isVisible())
            windows[i].dispose();
        }
      }
    });
    timer.start();
    return timer;
  }

  static void dispose(EditorPane pane) {
    JFrame frame = (JFrame)javax.swing.SwingUtilities.getWindowAncestor(pane);
    if (frame != null)
      frame.dispose();
  }

  /**
   * Each character as a keyboard sends it: key pressed, key typed, key released.
   */
  static void type(EditorPane pane, String text) {
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      key(pane, c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.getExtendedKeyCodeForChar(c), 0, c);
    }
  }

  /**
   * A key press with its release; with a character, the key typed event between them as well.
   */
  static void key(EditorPane pane, int keyCode, int modifiers, char c) {
    long when = System.currentTimeMillis();
    pane.processKeyEvent(new KeyEvent(pane, KeyEvent.KEY_PRESSED, when, modifiers, keyCode,
                                      c != 0 ? c : KeyEvent.CHAR_UNDEFINED));
    if (c != 0)
      pane.processKeyEvent(new KeyEvent(pane, KeyEvent.KEY_TYPED, when, modifiers, KeyEvent.VK_UNDEFINED, c));
    pane.processKeyEvent(new KeyEvent(pane, KeyEvent.KEY_RELEASED, when, modifiers, keyCode,
                                      c != 0 ? c : KeyEvent.CHAR_UNDEFINED));
  }

  static void key(EditorPane pane, int keyCode, int modifiers) {
    key(pane, keyCode, modifiers, (char)0);
  }

  static void ctrl(EditorPane pane, char letter) {
    key(pane, letter, InputEvent.CTRL_DOWN_MASK, (char)(letter - 'A' + 1));
  }

  static String text(EditorPane pane) {
    try {
      return pane.getDocument().getText(0, pane.getDocument().getLength());
    }
    catch (BadLocationException e) {
      throw new IllegalStateException(e);
    }
  }
}
