/*
 * Keeps the editor's shared settings as static state. The static initializer builds a private
 * instance whose constructor fills in every default, so maps, listeners support and style context
 * exist before any static method runs. Each setter stores its value and fires a property change
 * event named by one of the attribute constants. Panes set up by configureEditor are added as
 * listeners for all such events. Keymaps and editor kits are cross-registered whichever is added
 * first. Status text goes to the owning browser's status view, and a Swing timer clears removable
 * messages.
 */
package com.borland.primetime.editor;

import com.borland.primetime.PrimeTime;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.viewer.NodeViewMap;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

/**
 * Holds the shared editor settings, keymaps, editor kits and editor options.
 */
public class EditorManager {

  /**
   * A StopSearchActionListener is used to clear the status message after there
   * is a timeout.
   */

  private static StopSearchActionListener statusListener;
  /**
   * Text currently held for the status line. Null means nothing can be appended: showStatusMessage
   * with isAddition returns at once, and it is reset to null whenever a removable message is
   * shown.
   */
  private static String statusMessage;
  /**
   * Fires after 2000 ms; the listener that clears the status line is swapped in by
   * showStatusMessage.
   */
  private static Timer statusTimer;

  /**
   * mapping of Strings to keymaps
   */
  private static Map keymapsByName;
  /**
   * mapping of Classes to EditorKits
   */
  private static Map kitsByClass;
  /**
   * Option key to option, kept alongside optionList by registerEditorOption; a repeated key
   * replaces the map entry while the list keeps both.
   */
  private static Map optionsByKey;
  /**
   * Registration order, which getEditorOptions returns unchanged.
   */
  private static ArrayList optionList;

  /**
   * Active keymap, null until setKeymap or setKeymapName succeeds; getKeymapName dereferences it,
   * so a keymap must be set first.
   */
  private static Keymap keymap;

  /**
   * Free-form store written by putProperty; a null value removes the key rather than storing null.
   */
  private static Map properties;
  private static PropertyChangeSupport propertyChangeSupport;
  /**
   * Each setting below has a setter that fires an event named by its matching attribute constant,
   * with defaults assigned in the private constructor.
   */
  private static int rightMargin;
  private static boolean visibleMargin;
  private static boolean useSyntaxHighlight;
  private static boolean smartTabs;
  private static boolean smartEnd;
  private static boolean smartHome;
  private static boolean indentAfterBrace;
  private static boolean smartIndent;
  private static boolean useTabChar;
  private static int tabSize;
  private static int blockIndent;
  private static boolean insertMode;
  private static Font font;
  private static Color foregroundColor;
  private static Color backgroundColor;

  /**
   * configureEditor takes pane colors from its "whitespace" style, and setFont pushes size and
   * family into it.
   */
  private static MasterStyleContext styleContext;
  private static TextEditorKit defaultEditorKit;
  /**
   * Created once in the static block so the constructor runs; it is also the source bean of every
   * fired event.
   */
  private static EditorManager instance;

  static {
    // Only the exact, case-sensitive value "true" enables the flag; the fallback is "false" when
    // the property is absent.
    if (System.getProperty("primetime.editor.useVariableWidthFont", "false").
        equals("true"))
      useVariableWidthFont = true;
    instance = new EditorManager();
    // The no-op listener only satisfies the constructor; the real clearing listener is attached
    // per message.
    statusTimer = new javax.swing.Timer(2000, new NoOpActionListener()) ;
    statusMessage = null;
    statusListener = null;
  }

  static boolean isUseVariableWidthFont() {
    return useVariableWidthFont;
  }

  static Timer getStatusTimer ()
  {
    return statusTimer;
  }

  public static void removePropertyChangeListener(String property,
                                                  PropertyChangeListener l) {
    propertyChangeSupport.removePropertyChangeListener(property, l);
  }

  /**
   * Listeners added here get only events whose name equals the given string; putProperty names its
   * events by key.toString().
   */
  public static void addPropertyChangeListener(String property,
                                               PropertyChangeListener l) {
    propertyChangeSupport.addPropertyChangeListener(property, l);
  }

  public static void removePropertyChangeListener(PropertyChangeListener l) {
    propertyChangeSupport.removePropertyChangeListener(l);
  }

  public static void addPropertyChangeListener(PropertyChangeListener l) {
    propertyChangeSupport.addPropertyChangeListener(l);
  }

  /**
   * PropertyChangeSupport fires nothing when old and new values are equal and non-null, so putting
   * the same value twice notifies only once. Removing an absent key fires with null on both sides.
   */
  public static final void putProperty(Object key, Object property) {
    if (property != null) {
      Object oldProp = properties.put(key, property);
      propertyChangeSupport.firePropertyChange(key.toString(), oldProp,
                                               property);
    }
    else {
      Object oldProp = properties.remove(key);
      propertyChangeSupport.firePropertyChange(key.toString(), oldProp,
                                               property);
    }
  }

  public static final Object getProperty(Object key) {
    return properties.get(key);
  }

  /**
   * Shows a message in the status line of the browser holding the pane.
   *
   * @param text the text to show
   * @param isAddition  true means append the text instead of replacing
   * @param canRemove true means the status timer is restarted to clear the message
   */

  public static void showStatusMessage(EditorPane pane, String text, boolean isAddition,
                                boolean canRemove) {
    // Appending works only while an earlier non-removable message is held. Example: "Searching"
    // shown with canRemove false, then " done" added, shows "Searching done".
    if (isAddition) {
      if (statusMessage == null) {
        return;
      }
      statusMessage += text;
    }
    else {
      statusMessage = text;
    }
    // With no browser for the pane, the text is still stored and the timer is left untouched.
    Browser browser = NodeViewMap.getBrowser(pane);
    if (browser != null) 
      {
      browser.getStatusView().setText(statusMessage);
      // A removable message is forgotten right away, so later additions are dropped, and the 2 s
      // countdown restarts. A non-removable one stops the timer so a pending clear cannot wipe it.
      if (canRemove)
        {
        statusMessage = null;
        // The clearing listener is bound to the browser of the latest removable message, so the
        // timer clears the status line that showed it.
        if (statusListener != null)
          statusTimer.removeActionListener (statusListener);
        statusListener = new StopSearchActionListener(browser);
        statusTimer.addActionListener (statusListener);
        // restart resets the countdown, so only the latest removable message gets its full 2 s.
        statusTimer.restart();
        }
      else
        statusTimer.stop();
      }
  }

  /**
   * Create a keymap that will act as a subkeymap of the passed in keymap.
   * Each binding whose action is found among the given actions is bound
   * to a SubKeymapAction wrapping that action and the parent keymap.
   */
  public static Keymap createSubKeymap(String name, Keymap parent,
                                       JTextComponent.KeyBinding[] keyBindings,
                                       Action[] actions) {
    // Actions are looked up by Action.NAME, and a null name maps to "". When names repeat, the
    // later action wins. Bindings whose name matches no action are skipped.
    Keymap child = new TrackingKeymap(name, null);
    HashMap map = new HashMap();
    for (int counter = 0; counter < actions.length; counter++) {
      Action action = actions[counter];
      String value = (String)action.getValue(Action.NAME);
      map.put(value != null ? value : "", action);
    }
    for (int counter = 0; counter < keyBindings.length; counter++) {
      Action action = (Action)map.get(keyBindings[counter].actionName);

      if (action!= null) {
        // The wrapper carries the parent keymap and the binding's key alongside the action.
        EditorAction.SubKeymapAction subAction = new EditorAction.SubKeymapAction(action, parent,
            keyBindings[counter].key);
        child.addActionForKeyStroke(keyBindings[counter].key, subAction);
      }
    }
    return child;
  }

  public static Keymap createKeymap(String name, JTextComponent.KeyBinding[] keyBindings,
                                    Action[] actions) {
    TrackingKeymap child = new TrackingKeymap(name, null);
    // JTextComponent.loadKeymap binds each keystroke to the action with the matching name and
    // skips names with no action.
    JTextComponent.loadKeymap(child, keyBindings, actions);
    return child;
  }

  /**
   * Configure an editor pane according to the settings imbedded in the EditorManager
   * @param editorPane the pane to set up.
   * @param editorKit the kit to set up, or null for the default kit.
   * @return the fully configured EditorPane.
   */
  public static EditorPane configureEditor(EditorPane editorPane, TextEditorKit editorKit)
  {
    // A null kit falls back to the shared default kit, not to a fresh one.
    if(editorKit == null)
      editorKit = defaultEditorKit;
    editorPane.setEditorKit(editorKit);
    // Colors come from the style context, not from the foregroundColor and backgroundColor fields.
    Style bgStyle = styleContext.getStyle("whitespace");
    editorPane.setBackground(StyleConstants.getBackground(bgStyle));
    editorPane.setForeground(StyleConstants.getForeground(bgStyle));
    editorPane.setFont(font);
    editorPane.setEditable(true);
    editorPane.setKeymap(getKeymap());
    // The pane itself is registered for every property event, so later setter calls reach panes
    // already configured.
    addPropertyChangeListener(editorPane);

    return editorPane;
  }

  /**
   * Make an editorpane using the current default configuration and the specifed
   * editor kit.
   * @param editorKit the kit to use.
   * @return the pane with the chosen kit.
   */
  public static EditorPane createEditor(TextEditorKit editorKit)
  {
    // Pane type is fixed by the flag read once at class load; the rest of setup is shared through
    // configureEditor.
    EditorPane editorPane;
    // The variable width pane is used only when enabled by system property.
    if (useVariableWidthFont)
       editorPane = new com.borland.primetime.editor.VariableWidthEditorPane();
     else
       editorPane = new EditorPane();

    return configureEditor(editorPane, editorKit);
  }

  //
  // Accessors
  //

  public static TextEditorKit getEditorKit(){
    return defaultEditorKit;
  }
  public static MasterStyleContext getStyleContext() {
    return styleContext;
  }

  public static void setStyleContext(MasterStyleContext context) {
    styleContext = context;
    // The old value is passed as null, so listeners cannot see the previous context.
    propertyChangeSupport.firePropertyChange(styleContextAttribute, null,
                                             context);
  }

  public static Keymap getKeymap() {
    return keymap;
  }

  public static void setKeymap(Keymap keymap) {
    Keymap oldKeymap = EditorManager.keymap;
    EditorManager.keymap = keymap;
    propertyChangeSupport.firePropertyChange(keymapAttribute, oldKeymap,
                                             keymap);
  }

  public static String getKeymapName() {
    return keymap.getName();
  }

  /**
   * An unknown name only prints a warning; the current keymap stays active and no event fires.
   */
  public static void setKeymapName(String name) {
    Keymap map = (Keymap) keymapsByName.get(name);
    if (map != null) {
      setKeymap(map);
    }
    else {
      System.err.println("Warning: Keymap " + name + " not found.");
    }
  }

  public static int getRightMargin() {
    return rightMargin;
  }

  public static void setRightMargin(int margin) {
    // Values are boxed so PropertyChangeSupport can compare them; setting the same margin again
    // (80 to 80) fires nothing.
    Integer oldMargin = new Integer(rightMargin);
    Integer newMargin = new Integer(margin);
    rightMargin = margin;
    propertyChangeSupport.firePropertyChange(rightMarginAttribute,
                                             oldMargin, newMargin);
  }

  public static boolean isVisibleMargin() {
    return visibleMargin;
  }

  public static void setVisibleMargin(boolean visible) {
    Boolean wasOn = new Boolean(visibleMargin);
    Boolean isOn = new Boolean(visible);
    visibleMargin = visible;
    propertyChangeSupport.firePropertyChange(visibleMarginAttribute,
        wasOn, isOn);
  }

  public static void setBackgroundColor(Color background) {
    Color oldColor = backgroundColor;
    backgroundColor = background;
    propertyChangeSupport.firePropertyChange(backgroundColorAttribute,
                                             oldColor, backgroundColor);
  }

  public static void setForegroundColor(Color foreground) {
    Color oldColor = foregroundColor;
    foregroundColor = foreground;
    propertyChangeSupport.firePropertyChange(foregroundColorAttribute,
        oldColor, foregroundColor);
  }

  public static boolean isInsertMode() {
    return insertMode;
  }

  public static void setInsertMode(boolean insertMode) {
    Boolean oldMode = new Boolean(EditorManager.insertMode);
    Boolean newMode = new Boolean(insertMode);
    EditorManager.insertMode = insertMode;
    propertyChangeSupport.firePropertyChange(insertModeAttribute,
        oldMode, newMode);
  }

  public static Font getFont() {
    return font;
  }

  /**
   * Two events fire in order: font, then fontSize. The size event is skipped when sizes match, so
   * 12pt Monospaced to 12pt Serif fires only the font event. The old and new fonts must both be
   * non-null, since both sizes are read.
   */
  public static void setFont(Font font) {
    Font oldFont = EditorManager.font;
    EditorManager.font = font;
    propertyChangeSupport.firePropertyChange(fontAttribute, oldFont,
                                             EditorManager.font);
    Integer oldSize = new Integer(oldFont.getSize());
    Integer newSize = new Integer(EditorManager.font.getSize());
    propertyChangeSupport.firePropertyChange(fontSizeAttribute, oldSize,
                                             newSize);
    // The style context is updated after listeners are told, so listeners reading it during the
    // events still see the old size and family.
    styleContext.setFontSize(EditorManager.font.getSize());
    styleContext.setFontFamily(EditorManager.font.getFamily());
  }

  public static boolean isUseSyntaxHighlight() {
    return useSyntaxHighlight;
  }

  public static void setUseSyntaxHighlight(boolean useSyntaxHighlight) {
    Boolean oldFlag = new Boolean(EditorManager.useSyntaxHighlight);
    Boolean newFlag = new Boolean(useSyntaxHighlight);
    EditorManager.useSyntaxHighlight = useSyntaxHighlight;
    propertyChangeSupport.firePropertyChange(useSyntaxHighlightAttribute,
        oldFlag, newFlag);
  }

  public static boolean isSmartTabs() {
    return smartTabs;
  }

  public static void setSmartTabs(boolean smartTabs) {
    Boolean oldFlag = new Boolean(EditorManager.smartTabs);
    Boolean newFlag = new Boolean(smartTabs);
    EditorManager.smartTabs = smartTabs;
    propertyChangeSupport.firePropertyChange(smartTabsAttribute, oldFlag,
                                             newFlag);
  }

  public static boolean isSmartEnd() {
    return smartEnd;
  }

  public static void setSmartEnd(boolean smartEnd) {
    Boolean oldFlag = new Boolean(EditorManager.smartEnd);
    Boolean newFlag = new Boolean(smartEnd);
    EditorManager.smartEnd = smartEnd;
    propertyChangeSupport.firePropertyChange(smartEndAttribute, oldFlag,
                                             newFlag);
  }

  public static boolean isSmartHome() {
    return smartHome;
  }

  public static void setSmartHome(boolean smartHome) {
    Boolean oldFlag = new Boolean(EditorManager.smartHome);
    Boolean newFlag = new Boolean(smartHome);
    EditorManager.smartHome = smartHome;
    propertyChangeSupport.firePropertyChange(smartHomeAttribute, oldFlag,
                                             newFlag);
  }

  public static boolean isIndentAfterBrace() {
    return indentAfterBrace;
  }

  public static void setIndentAfterBrace(boolean indentAfterBrace) {
    Boolean oldFlag = new Boolean(EditorManager.indentAfterBrace);
    Boolean newFlag = new Boolean(indentAfterBrace);
    EditorManager.indentAfterBrace = indentAfterBrace;
    propertyChangeSupport.firePropertyChange(indentAfterBraceAttribute,
        oldFlag, newFlag);
  }

  public static boolean isSmartIndent() {
    return smartIndent;
  }

  public static void setSmartIndent(boolean smartIndent) {
    Boolean oldFlag = new Boolean(EditorManager.smartIndent);
    Boolean newFlag = new Boolean(smartIndent);
    EditorManager.smartIndent = smartIndent;
    propertyChangeSupport.firePropertyChange(smartIndentAttribute,
        oldFlag, newFlag);
  }

  public static boolean isUseTabChar() {
    return useTabChar;
  }

  public static void setUseTabChar(boolean useTabChar) {
    Boolean oldFlag = new Boolean(EditorManager.useTabChar);
    Boolean newFlag = new Boolean(useTabChar);
    EditorManager.useTabChar = useTabChar;
    propertyChangeSupport.firePropertyChange(useTabCharAttribute,
        oldFlag, newFlag);
  }

  public static int getTabSize() {
    return tabSize;
  }

  /**
   * The parameter is tabsize and the field is tabSize; the assignment below writes the field.
   */
  public static void setTabSize(int tabsize) {
    Integer oldSize = new Integer(tabSize);
    Integer newSize = new Integer(tabsize);
    tabSize = tabsize;
    propertyChangeSupport.firePropertyChange(tabSizeAttribute,
        oldSize, newSize);
  }

  public static int getBlockIndent() {
    return blockIndent;
  }

  public static void setBlockIndent(int blockIndent) {
    Integer oldIndent = new Integer(EditorManager.blockIndent);
    Integer newIndent = new Integer(blockIndent);
    EditorManager.blockIndent = blockIndent;
    propertyChangeSupport.firePropertyChange(blockIndentAttribute,
        oldIndent, newIndent);
  }

  public static Keymap getKeymap(String name) {
    return (Keymap) keymapsByName.get(name);
  }


  /**
   * Registers a keymap by name and passes it to all registered
   * TextEditorKits.
   */
  public static void registerKeymap(Keymap keymap) {
    // A repeated name replaces the stored keymap, and every registered kit gets it again. Kits
    // registered later receive it through registerEditorKit, so registration order does not
    // matter.
    keymapsByName.put(keymap.getName(), keymap);
    for (Iterator iter = kitsByClass.values().iterator(); iter.hasNext(); ) {
      final TextEditorKit kit = (TextEditorKit) iter.next();
      kit.registerKeymap(keymap);
    }
  }

  public static TextEditorKit getEditorKit(Class clazz) {
    return (TextEditorKit) kitsByClass.get(clazz);
  }

  /**
   * Registers an EditorKit by its class and passes it every registered
   * Keymap.
   */
  public static void registerEditorKit(TextEditorKit kit) {
    // One kit per class; the default kit is pre-stored under TextEditorKit.class, so registering
    // another TextEditorKit replaces that entry while defaultEditorKit stays unchanged.
    kitsByClass.put(kit.getClass(), kit);
    for (Iterator iter = keymapsByName.values().iterator(); iter.hasNext(); ) {
      Keymap keymap = (Keymap) iter.next();
      kit.registerKeymap(keymap);
    }
  }

  /**
   * A missing key or an option that is not a BooleanEditorOption both give false.
   */
  public static boolean isBooleanOptionValue(String key) {
    EditorOption option = getEditorOption(key);
    if (option instanceof BooleanEditorOption) {
      return ((BooleanEditorOption)option).getBoolean();
    }
    return false;
  }

  public static EditorOption getEditorOption(String key)
  {
    return (EditorOption) optionsByKey.get(key);
  }

  /**
   * The event is named by the option's key, and the option does not have to be registered here.
   */
  public static void setOptionValue(BooleanEditorOption option, boolean state) {
    Boolean oldFlag = new Boolean(option.getBoolean());
    Boolean newFlag = new Boolean(state);
    option.setBoolean(state);
    propertyChangeSupport.firePropertyChange(option.getKey(), oldFlag, newFlag);
  }

  public static EditorOption[] getEditorOptions() {
    // The pre-sized array lets toArray fill it and keep the EditorOption element type.
    EditorOption[] array = new EditorOption[optionList.size()];
    return (EditorOption[])optionList.toArray(array);
  }

  /**
   * Nothing checks for duplicates: registering a key twice adds two list entries, while lookups by
   * key return the second.
   */
  public static void registerEditorOption(EditorOption option) {
    optionList.add(option);
    optionsByKey.put(option.getKey(), option);
  }

  private EditorManager() {
    // Runs once from the static block, so every static collection below exists before any public
    // method is called.
    propertyChangeSupport = new PropertyChangeSupport(this);

    properties = new HashMap();
    defaultEditorKit = new TextEditorKit();

    // UIManager returns null when the look and feel has no entry for a key, and setFont would then
    // fail reading the old size.
    font = UIManager.getFont("EditorPane.font");

    foregroundColor = UIManager.getColor("TextPane.foreground");
    backgroundColor = UIManager.getColor("TextPane.background");

    // Block indent and tab size both start at 2 columns, with spaces used rather than tab
    // characters.
    blockIndent = 2;
    tabSize = 2;
    useTabChar = false;
    smartIndent = true;
    indentAfterBrace = false;
    smartHome = false;
    smartEnd = false;
    smartTabs = false;
    useSyntaxHighlight = true;
    insertMode = true;
    visibleMargin = true;
    rightMargin = 80;
    styleContext = new MasterStyleContext();
    optionList = new ArrayList();
    optionsByKey = new HashMap();
    kitsByClass = new HashMap();
    // Plain text files ask for the default kit by its class.
    kitsByClass.put(TextEditorKit.class, defaultEditorKit);
    keymapsByName = new HashMap();
  }

  //
  // Constants
  //

  public static final String styleContextAttribute = "styleContext";
  public static final String keymapAttribute = "keymap";
  public static final String rightMarginAttribute = "rightMargin";
  public static final String visibleMarginAttribute = "visibleMargin";
  public static final String backgroundColorAttribute = "backgroundColor";
  public static final String foregroundColorAttribute = "foregroundColor";
  public static final String insertModeAttribute = "insertMode";
  public static final String fontSizeAttribute = "fontSize";
  public static final String fontAttribute = "font";
  public static final String useSyntaxHighlightAttribute = "useSyntaxHighlight";
  public static final String smartTabsAttribute = "smartTabs";
  public static final String smartEndAttribute = "smartEnd";
  public static final String smartHomeAttribute = "smartHome";
  public static final String indentAfterBraceAttribute = "indentAfterBrace";
  public static final String smartIndentAttribute = "smartIndent";
  public static final String useTabCharAttribute = "useTabChar";
  public static final String tabSizeAttribute = "tabSize";
  public static final String blockIndentAttribute = "blockIndent";
  public static final String EDITOR_TOPIC = "Editor";

  /**
   * These keys name options registered in addCoreOptions; setOptionValue fires events under them.
   */
  public static final String internationalInputMethods =
      "internationalInputMethods";
  public static final String stripTrailingSpaceAttribute =
      "stripTrailingSpace";
  public static final String createBackupFileAttribute =
      "createBackupFile";
  public static final String blinkCaretAttribute =
      "blinkCaret";

  //
  // Variables
  //

  // Experimental flag for using the Variable Width Editor; set in the static block
  private static boolean useVariableWidthFont;

  /**
   * Builds four categories and registers ten options with their defaults; the registration order
   * here is the order getEditorOptions returns. One option uses AutoBackupEditorOption instead of
   * BooleanEditorOption.
   */
  private static void addCoreOptions() {
    EditorOptionCategory smartMouse = new EditorOptionCategory(EditorResources.getResourceString(113), BrowserIcons.ICON_SMART_KEY);
    EditorOptionCategory tabOptions = new EditorOptionCategory(EditorResources.getResourceString(67), BrowserIcons.ICON_TAB_OPTIONS);
    EditorOptionCategory debugOptions = new EditorOptionCategory(EditorResources.getResourceString(31), BrowserIcons.ICON_CONSOLE);
    EditorOptionCategory saveOptions = new EditorOptionCategory(EditorResources.getResourceString(94), BrowserIcons.ICON_SAVE);

    registerEditorOption(new BooleanEditorOption(smartHomeAttribute,smartMouse,EditorResources.getResourceString(111), false));
    registerEditorOption(new BooleanEditorOption(smartEndAttribute, smartMouse, EditorResources.getResourceString(110), false));
    registerEditorOption(new BooleanEditorOption (smartTabsAttribute, smartMouse, EditorResources.getResourceString(114), false));
    registerEditorOption(new BooleanEditorOption(smartIndentAttribute, tabOptions, EditorResources.getResourceString(112), true));
    registerEditorOption(new BooleanEditorOption(indentAfterBraceAttribute, tabOptions, EditorResources.getResourceString(66), false));
    registerEditorOption(new BooleanEditorOption(useTabCharAttribute, tabOptions, EditorResources.getResourceString(127), false));
    registerEditorOption(new BooleanEditorOption(blinkCaretAttribute, debugOptions, EditorResources.getResourceString(8), true));
    registerEditorOption(new AutoBackupEditorOption(createBackupFileAttribute, saveOptions, EditorResources.getResourceString(26), true));
    registerEditorOption(new BooleanEditorOption(stripTrailingSpaceAttribute, saveOptions, EditorResources.getResourceString(116), true));
    registerEditorOption(new BooleanEditorOption(internationalInputMethods, smartMouse, EditorResources.getResourceString(43), false));
  }



  /**
   * Initializes the editor open tools and registers the core editor options.
   */
  public static void initOpenTool(byte major, byte minor) {
    // Open tools for the editor topic are initialized before the core options are added. Calling
    // this twice registers every core option twice.
    PrimeTime.initializeOpenTools(EDITOR_TOPIC);

    addCoreOptions ();
  }

}
