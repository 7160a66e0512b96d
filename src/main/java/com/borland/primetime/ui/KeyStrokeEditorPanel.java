/*
 * Keeps one current KeyStroke and shows it in two ways: the keystroke field, which records keys as
 * they are pressed or typed, and a set of controls (four modifier boxes, a key code combo, a
 * character field and event type radios) from which buildKeyStroke assembles a stroke.
 * processAction, also reached through handleItemChange, rebuilds the stroke from the controls and,
 * when it is complete, calls showKeyStroke to write it back into every control. The updating flag
 * keeps those programmatic changes from re-entering processAction. stopEditing commits the built
 * stroke as the result that getResult returns.
 */
package com.borland.primetime.ui;

import com.borland.primetime.util.Strings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Edits a KeyStroke: typed into the keystroke field, or put together from modifier check boxes, a
 * key code or character, and the event type (pressed, released or typed).
 */
public class KeyStrokeEditorPanel extends JPanel {

  /**
   * A VK_ constant of KeyEvent, as listed in the key code combo box.
   */
  static class VK {
    VK(String name, int code) {
      this.name = name;
      this.code = code;
    }

    int getCode() {
      return code;
    }

    /**
     * This name is the text the combo box displays for the entry.
     */
    public String toString() {
      return name;
    }

    final String name;
    final int code;
  }

  JTextField keyStrokeField = new JTextField();
  JCheckBox shiftBox = new JCheckBox(KeyEvent.getKeyModifiersText(InputEvent.SHIFT_MASK));
  JCheckBox ctrlBox = new JCheckBox(KeyEvent.getKeyModifiersText(InputEvent.CTRL_MASK));
  JCheckBox altBox = new JCheckBox(KeyEvent.getKeyModifiersText(InputEvent.ALT_MASK));
  JCheckBox metaBox = new JCheckBox(KeyEvent.getKeyModifiersText(InputEvent.META_MASK));
  /**
   * Supplies the VK entries for the combo and maps a key code back to its index for showKeyStroke.
   */
  KeyCodeComboModel keyCodeModel = new KeyCodeComboModel();
  JComboBox keyCodeCombo = new JComboBox(keyCodeModel);
  JTextField characterField = new JTextField(2);
  JRadioButton pressedButton = new JRadioButton(ResourceStrings.getString(17));
  JRadioButton releasedButton = new JRadioButton(ResourceStrings.getString(20));
  JRadioButton typedButton = new JRadioButton(ResourceStrings.getString(42));
  JPanel eventTypePanel = new JPanel(new GridBagLayout());

  /**
   * Starts as key code 0 with no modifiers, which getKeyText renders as empty text. setKeyStroke
   * falls back to the same value on null, so this field is never null, and showKeyStroke depends
   * on that.
   */
  private KeyStroke keyStroke = KeyStroke.getKeyStroke(0, 0);
  /**
   * Set only by stopEditing, and null until a stroke has been accepted.
   */
  private KeyStroke result;
  /**
   * True only while showKeyStroke writes the controls. processAction returns at once while it is
   * set, so the box and radio changes made there don't rebuild a stroke from half-updated
   * controls.
   */
  private boolean updating;

  public KeyStrokeEditorPanel() {
    super(new GridBagLayout());
    JLabel typeLabel = new JLabel(ResourceStrings.getString(41));
    typeLabel.setLabelFor(keyStrokeField);
    keyStrokeField.setToolTipText(ResourceStrings.getString(23));
    keyStrokeField.addKeyListener(new KeyStrokeEditorKeyListener(this));
    add(typeLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 2, 4), 0, 0));
    add(keyStrokeField, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 4, 4), 0, 0));

    JPanel modifiers = new JPanel(new GridBagLayout());
    modifiers.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(27)));
    JCheckBox[] boxes = {shiftBox, ctrlBox, altBox, metaBox};
    for (int i = 0; i < boxes.length; i++) {
      boxes[i].addItemListener(new KeyStrokeItemListener(this));
      boxes[i].addItemListener(new KeyStrokeFocusListener(this));
      modifiers.add(boxes[i], new GridBagConstraints(i, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
    }
    add(modifiers, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));

    add(new JLabel(ResourceStrings.getString(16)), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
    keyCodeCombo.addActionListener(new KeyStrokeEditorActionListener(this));
    add(keyCodeCombo, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    add(new JLabel(ResourceStrings.getString(4)), new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
    characterField.addActionListener(new KeyStrokeEditorActionListener(this));
    add(characterField, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));

    eventTypePanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(8)));
    eventTypePanel.add(new JLabel(ResourceStrings.getString(40)), new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 2, 2), 0, 0));
    ButtonGroup group = new ButtonGroup();
    JRadioButton[] types = {pressedButton, releasedButton, typedButton};
    pressedButton.setToolTipText(ResourceStrings.getString(18));
    releasedButton.setToolTipText(ResourceStrings.getString(19));
    typedButton.setToolTipText(ResourceStrings.getString(24));
    for (int i = 0; i < types.length; i++) {
      group.add(types[i]);
      types[i].addItemListener(new KeyStrokeItemListener(this));
      types[i].addItemListener(new KeyStrokeFocusListener(this));
      eventTypePanel.add(types[i], new GridBagConstraints(i, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
    }
    add(eventTypePanel, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    pressedButton.setSelected(true);
    showKeyStroke();
  }

  /**
   * @param showEventType true if the pressed/released/typed choice is shown
   * @param showKeyReleased true if "released" may be chosen
   * @param showKeyTyped true if "typed" may be chosen
   */
  public void setDisplayOptions(boolean showEventType, boolean showKeyReleased, boolean showKeyTyped) {
    // Hiding a button leaves the selection alone, so a stroke passed to setKeyStroke can still
    // select a hidden released or typed button.
    eventTypePanel.setVisible(showEventType);
    releasedButton.setVisible(showKeyReleased);
    typedButton.setVisible(showKeyTyped);
  }

  public KeyStroke getKeyStroke() {
    return keyStroke;
  }

  public void setKeyStroke(KeyStroke keyStroke) {
    this.keyStroke = (keyStroke != null) ? keyStroke : KeyStroke.getKeyStroke(0, 0);
    showKeyStroke();
  }

  /**
   * Takes the values shown as the result; false (the editor stays open) when they make no key
   * stroke.
   */
  public boolean stopEditing() {
    // When the build gives null, both keyStroke and result stay unchanged.
    KeyStroke ks = buildKeyStroke();
    if (ks == null)
      return false;
    keyStroke = ks;
    result = ks;
    return true;
  }

  /**
   * The key stroke accepted by the last stopEditing, or null.
   */
  public KeyStroke getResult() {
    return result;
  }

  void processAction(ActionEvent e) {
    if (updating)
      return;
    // Only a complete stroke replaces the current one; otherwise the controls keep their partial
    // values and keyStroke stays as it was.
    KeyStroke ks = buildKeyStroke();
    if (ks != null) {
      keyStroke = ks;
      showKeyStroke();
    }
  }

  void handleItemChange(ItemEvent e) {
    processAction(null);
  }

  /**
   * A key pressed in the keystroke field becomes the key stroke (modifier keys alone do not).
   */
  void processKeyPressed(KeyEvent e) {
    // Consumed so the field never edits its own text; the text always comes from showKeyStroke.
    e.consume();
    // In typed mode only processKeyTyped records strokes.
    if (typedButton.isSelected())
      return;
    int code = e.getKeyCode();
    // A modifier key on its own is skipped. Holding Ctrl and then pressing S therefore records S
    // with the Ctrl modifier taken from e.getModifiers, not Ctrl alone.
    if (code == KeyEvent.VK_SHIFT || code == KeyEvent.VK_CONTROL || code == KeyEvent.VK_ALT || code == KeyEvent.VK_META)
      return;
    boolean released = releasedButton.isSelected();
    // With released selected, Ctrl+S becomes VK_S with CTRL_MASK and onKeyRelease true; otherwise
    // it becomes a press stroke.
    keyStroke = KeyStroke.getKeyStroke(code, e.getModifiers(), released);
    showKeyStroke();
  }

  void processKeyReleased(KeyEvent e) {
    e.consume();
  }

  void processKeyTyped(KeyEvent e) {
    e.consume();
    // Keys reported as CHAR_UNDEFINED are ignored. The stroke made from the character carries no
    // modifiers.
    if (typedButton.isSelected() && e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
      keyStroke = KeyStroke.getKeyStroke(e.getKeyChar());
      showKeyStroke();
    }
  }

  /**
   * The key stroke made of the values shown, or null when they make none.
   */
  KeyStroke buildKeyStroke() {
    // The modifier value holds only the old-style masks of the checked boxes.
    int modifiers = (shiftBox.isSelected() ? InputEvent.SHIFT_MASK : 0) |
                    (ctrlBox.isSelected() ? InputEvent.CTRL_MASK : 0) |
                    (altBox.isSelected() ? InputEvent.ALT_MASK : 0) |
                    (metaBox.isSelected() ? InputEvent.META_MASK : 0);
    if (typedButton.isSelected()) {
      String text = characterField.getText();
      // Exactly one character is required, so an empty field or "ab" gives null.
      if (text.length() != 1)
        return null;
      // The Character overload gives a KEY_TYPED stroke that keeps the modifiers, unlike the char
      // overload used in processKeyTyped.
      return KeyStroke.getKeyStroke(new Character(text.charAt(0)), modifiers);
    }
    Object vk = keyCodeCombo.getSelectedItem();
    // An empty selection, or an item that is not a VK, gives no stroke.
    if (!(vk instanceof VK))
      return null;
    return KeyStroke.getKeyStroke(((VK)vk).getCode(), modifiers, releasedButton.isSelected());
  }

  /**
   * Puts the current key stroke into the controls.
   */
  void showKeyStroke() {
    // Set before any control changes and cleared in finally, so an exception can't leave
    // processAction disabled.
    updating = true;
    try {
      int modifiers = keyStroke.getModifiers();
      // Both the old mask and the down mask are tested, so the modifiers show whichever form the
      // stroke holds.
      shiftBox.setSelected((modifiers & (InputEvent.SHIFT_MASK | InputEvent.SHIFT_DOWN_MASK)) != 0);
      ctrlBox.setSelected((modifiers & (InputEvent.CTRL_MASK | InputEvent.CTRL_DOWN_MASK)) != 0);
      altBox.setSelected((modifiers & (InputEvent.ALT_MASK | InputEvent.ALT_DOWN_MASK)) != 0);
      metaBox.setSelected((modifiers & (InputEvent.META_MASK | InputEvent.META_DOWN_MASK)) != 0);
      // For a typed stroke the key code combo keeps its previous entry; for the other types the
      // character field is emptied.
      if (keyStroke.getKeyEventType() == KeyEvent.KEY_TYPED) {
        typedButton.setSelected(true);
        characterField.setText(String.valueOf(keyStroke.getKeyChar()));
      }
      else {
        (keyStroke.isOnKeyRelease() ? releasedButton : pressedButton).setSelected(true);
        // A key code the model doesn't list gives a negative index, and the combo's selection
        // stays as it was.
        int index = keyCodeModel.getIndexForKeyCode(keyStroke.getKeyCode());
        if (index >= 0)
          keyCodeCombo.setSelectedIndex(index);
        characterField.setText("");
      }
      // The field shows the stroke without its event type, because the radios show that.
      keyStrokeField.setText(getKeyStrokeText(keyStroke, false));
      keyStrokeField.selectAll();
    }
    finally {
      updating = false;
    }
  }

  /**
   * The key stroke as text, with its event type when withEventType is set.
   */
  public static String getKeyStrokeText(KeyStroke keyStroke, boolean withEventType) {
    return withEventType ? getKeyStrokeText(keyStroke) : getKeyText(keyStroke);
  }

  static String getKeyText(KeyStroke keyStroke) {
    if (keyStroke == null)
      return "";
    String modifiers = KeyEvent.getKeyModifiersText(keyStroke.getModifiers());
    String key = (keyStroke.getKeyEventType() == KeyEvent.KEY_TYPED) ?
                 String.valueOf(keyStroke.getKeyChar()) :
                 (keyStroke.getKeyCode() == 0 ? "" : KeyEvent.getKeyText(keyStroke.getKeyCode()));
    // A plus sign joins the two parts only when both are non-empty: Ctrl with key code 0 gives
    // "Ctrl", and S without modifiers gives "S".
    return (modifiers.length() > 0 && key.length() > 0) ? modifiers + "+" + key : modifiers + key;
  }

  /**
   * The key stroke as text: "Ctrl+S pressed", "Ctrl+S released" or "a typed".
   */
  public static String getKeyStrokeText(KeyStroke keyStroke) {
    if (keyStroke == null)
      return "";
    // One of three resource patterns is picked by event type, and getKeyText's output is formatted
    // into it.
    int pattern = (keyStroke.getKeyEventType() == KeyEvent.KEY_TYPED) ? 43 :
                  keyStroke.isOnKeyRelease() ? 35 : 32;
    return Strings.format(ResourceStrings.getString(pattern), getKeyText(keyStroke));
  }
}
