/*
 * Supplies the four keystrokes of the editable keymap from string settings, falling back to a
 * fixed default when a setting does not parse. The settings panel reads these on startEditing. The
 * default button shows the defaults without storing them, and a committed stopEditing writes all
 * four back, after which update rebinds them in the editor keymaps. A single instance is made
 * lazily by getInstance, and initOpenTool creates it and then asks the manager to enable the
 * chosen keymap.
 */
package com.borland.jbuilder.insight.java;

import java.awt.Event;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * The keymap the user may edit: Ctrl+Space members, Ctrl+Shift+Space parameters, Ctrl+Enter
 * symbol, Ctrl+Alt+Space class browser unless changed. The keystrokes are kept as settings.
 */
public class JavaInsightDefaultKeymap extends AbstractJavaInsightKeymap {
  /**
   * Made on the first getInstance call.
   */
  private static JavaInsightDefaultKeymap instance;

  static final KeyStroke DEFAULT_MEMBERS = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, Event.CTRL_MASK);
  static final KeyStroke DEFAULT_PARAMETERS = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, Event.CTRL_MASK | Event.SHIFT_MASK);
  static final KeyStroke DEFAULT_SYMBOL = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, Event.CTRL_MASK);
  static final KeyStroke DEFAULT_PACKAGE = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, Event.CTRL_MASK | Event.ALT_MASK);

  /**
   * Stored as KeyStroke.toString text and parsed back with KeyStroke.getKeyStroke. As instance
   * fields they are set only after the superclass constructor has registered this keymap.
   */
  private final JavaInsightSettings.StringSetting MEMBERS = new JavaInsightSettings.StringSetting("keymap.default.members", DEFAULT_MEMBERS.toString());
  private final JavaInsightSettings.StringSetting PARAMETERS = new JavaInsightSettings.StringSetting("keymap.default.parameters", DEFAULT_PARAMETERS.toString());
  private final JavaInsightSettings.StringSetting SYMBOL = new JavaInsightSettings.StringSetting("keymap.default.symbol", DEFAULT_SYMBOL.toString());
  private final JavaInsightSettings.StringSetting PACKAGE = new JavaInsightSettings.StringSetting("keymap.default.package", DEFAULT_PACKAGE.toString());

  private DefaultKeymapSettingsPanel panel;

  private JavaInsightDefaultKeymap() {
  }

  public static JavaInsightDefaultKeymap getInstance() {
    if (instance == null)
      instance = new JavaInsightDefaultKeymap();
    return instance;
  }

  public static JavaInsightDefaultKeymap sharedInstance() {
    return getInstance();
  }

  private static KeyStroke keyStroke(JavaInsightSettings.StringSetting setting, KeyStroke defaultStroke) {
    // KeyStroke.getKeyStroke returns null for a null or malformed string, and the default is used
    // in that case.
    KeyStroke ks = KeyStroke.getKeyStroke(setting.getString());
    return ks == null ? defaultStroke : ks;
  }

  public KeyStroke getMembersKeystroke() {
    return keyStroke(MEMBERS, DEFAULT_MEMBERS);
  }

  public KeyStroke getParametersKeystroke() {
    return keyStroke(PARAMETERS, DEFAULT_PARAMETERS);
  }

  public KeyStroke getSymbolKeystroke() {
    return keyStroke(SYMBOL, DEFAULT_SYMBOL);
  }

  public KeyStroke getPackageKeystroke() {
    return keyStroke(PACKAGE, DEFAULT_PACKAGE);
  }

  void setKeystrokes(KeyStroke members, KeyStroke parameters, KeyStroke symbol, KeyStroke packages) {
    // A null keystroke, as from an empty field, is stored as null rather than as text.
    MEMBERS.setString(members == null ? null : members.toString());
    PARAMETERS.setString(parameters == null ? null : parameters.toString());
    SYMBOL.setString(symbol == null ? null : symbol.toString());
    PACKAGE.setString(packages == null ? null : packages.toString());
  }

  /** Binds the keystrokes as they are set now. */
  public void update() {
    // Takes out the bindings made earlier, then binds the keystrokes the settings now hold.
    unregisterJavaInsightKeyStrokes();
    registerJavaInsightKeyStrokes();
  }

  public String getDisplayName() {
    return Messages.getString(21);
  }

  public String getShortDescription() {
    return Messages.getString(20);
  }

  public String getLongDescription() {
    return Messages.getString(22);
  }

  public JPanel getInformationPanel() {
    // Made on first request and kept, so the edits made between start and stop stay in one panel.
    if (panel == null)
      panel = new DefaultKeymapSettingsPanel(this);
    return panel;
  }

  /**
   * Refills the fields from the stored settings, discarding any unsaved edits.
   */
  public void startEditing() {
    ((DefaultKeymapSettingsPanel)getInformationPanel()).readKeystrokes();
  }

  public boolean stopEditing(boolean commit) {
    // False keeps editing open while a keystroke is given to two features.
    return ((DefaultKeymapSettingsPanel)getInformationPanel()).stopEditing(commit);
  }

  /**
   * Only shows the defaults in the fields; they are stored if editing is then committed.
   */
  public void defaultButtonAction() {
    ((DefaultKeymapSettingsPanel)getInformationPanel()).showKeystrokes(DEFAULT_MEMBERS, DEFAULT_PARAMETERS, DEFAULT_SYMBOL, DEFAULT_PACKAGE);
  }

  /**
   * Makes the keymap, which registers it with the manager, and binds the keystrokes of the
   * keymap chosen in the settings. Runs after the other keymaps and the editor keymaps.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // Constructing the instance registers it with the manager before the keymap is enabled.
    getInstance();
    JavaInsightKeymapManager.getInstance().enableKeymap();
  }
}
