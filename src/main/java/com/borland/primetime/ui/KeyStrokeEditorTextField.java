package com.borland.primetime.ui;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * A text field for editing the value of a KeyStroke
 */
public class KeyStrokeEditorTextField extends JTextField {
  boolean showEventType = true;
  boolean showKeyReleased = true;
  boolean showKeyTyped = true;
  KeyStrokeDialog dialog;
  KeyStroke keyStroke;

  /**
   * Simple unit test.
   */
  public static void main(String[] args) {
    KeyStrokeEditorTextFieldUnitTest.main(args);
  }

  /**
   * Override so the width is wide
   */
  public Dimension getPreferredSize() {
    // Width is fixed at 150; height comes from the superclass.
    return new Dimension(150, super.getPreferredSize().height);
  }

  /**
   * Notification that a keyEvent has occurred.
   * Modifier keys alone do not change the key stroke.
   */
  void handleKeyEvent(KeyEvent keyEvent) {
    // Consumed, so the key is never inserted as text even though the field is editable.
    keyEvent.consume();
    int id = keyEvent.getKeyCode();
    // Pressing a modifier alone changes nothing; Ctrl then S records ctrl S only when S arrives.
    if (id != KeyEvent.VK_CONTROL && id != KeyEvent.VK_SHIFT && id != KeyEvent.VK_ALT 
        && id != KeyEvent.VK_META
	) {
      setKeyStroke(KeyStroke.getKeyStrokeForEvent(keyEvent));
    }
    selectAll();
  }

  /**
   * Set the key stroke to edit.
   */
  public void setKeyStroke(KeyStroke keyStroke) {
    boolean changed = false;
    // Compares by reference and fires only when replacing a non-null stroke. The first assignment
    // never fires. KeyStroke factories return shared instances, so equal strokes usually compare
    // identical.
    if (this.keyStroke != keyStroke && this.keyStroke != null) {
      changed = true;
    }
    this.keyStroke = keyStroke;
    String keyStrokeText = KeyStrokeEditorPanel.getKeyStrokeText(keyStroke);
    // The text is padded with one space on each side.
    setText(" " + keyStrokeText + " ");
    if (changed) {
      fireActionPerformed();
    }
  }

  /**
   * Get the key stroke being edited
   */
  public KeyStroke getKeyStroke() {
    return keyStroke;
  }

  /**
   * Initialize the display
   */
  void initialize() {
    addKeyListener(new KeyStrokeFieldKeyListener(this));
    addMouseListener(new KeyStrokeDoubleClickListener(this));
    setToolTipText(ResourceStrings.getString(22));
    setEditable(true);
  }

  /**
   * Construct a new KeyStrokeEditorTextField
   */
  public KeyStrokeEditorTextField() {
    // Key code 0 with no modifiers.
    this(KeyStroke.getKeyStroke(0, 0));
  }

  /**
   * Display editor options
   * @param   showEventType true if KEY_PRESSED, KEY_RELEASED, and KEY_TYPED options should be shown
   * @param   showKeyReleased true if keys should be marked as KEY_RELEASED
   * @param   showKeyTyped true if keys should be marked as KEY_TYPED
   */
  public void setDisplayOptions(boolean showEventType, boolean showKeyReleased, boolean showKeyTyped) {
    setShowEventType(showEventType);
    setShowKeyReleased(showKeyReleased);
    setShowKeyTyped(showKeyTyped);
  }

  /**
   * Get whether KEY_TYPED events will be displayed
   */
  public boolean getShowKeyTyped() {
    return showKeyTyped;
  }

  /**
   * Set whether KEY_TYPED events will be displayed
   */
  public void setShowKeyTyped(boolean showKeyTyped) {
    this.showKeyTyped = showKeyTyped;
  }

  /**
   * Get whether KEY_RELEASED events will be displayed
   */
  public boolean getShowKeyReleased() {
    return showKeyReleased;
  }

  /**
   * Set whether KEY_RELEASED events will be displayed
   */
  public void setShowKeyReleased(boolean showKeyReleased) {
    this.showKeyReleased = showKeyReleased;
  }

  /**
   * Get whether KEY_PRESSED, KEY_RELEASED, and KEY_TYPED events will be displayed
   */
  public boolean getShowEventType() {
    return showEventType;
  }

  /**
   * Set whether KEY_PRESSED, KEY_RELEASED, and KEY_TYPED events will be displayed
   */
  public void setShowEventType(boolean showEventType) {
    this.showEventType = showEventType;
  }

  /**
   * Construct a new KeyStrokeEditorTextField for editing a particular key stroke
   */
  public KeyStrokeEditorTextField(KeyStroke keyStroke) {
    // Goes through setKeyStroke so the text is shown; the first assignment fires no action.
    initialize();
    setKeyStroke(keyStroke);
  }
}
