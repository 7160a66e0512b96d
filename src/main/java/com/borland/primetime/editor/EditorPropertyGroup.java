package com.borland.primetime.editor;

import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * Property group for the general editor settings: tab size, block indent, syntax highlighting and
 * the values of the registered editor options, each kept under the option's key.
 */
public class EditorPropertyGroup implements PropertyGroup {
  public static final String CATEGORY = "editor";

  public static final GlobalIntegerProperty TAB_SIZE = new GlobalIntegerProperty(CATEGORY, "tab_size", 2);
  public static final GlobalIntegerProperty BLOCK_INDENT = new GlobalIntegerProperty(CATEGORY, "block_indent", 2);
  public static final GlobalBooleanProperty SYNTAX_HIGHLIGHT = new GlobalBooleanProperty(CATEGORY, "syntax_highlight", true);

  public void initializeProperties() {
    readProperties();
  }

  public PropertyPageFactory getPageFactory(Object context) {
    if (context == null || context.equals("Editor"))
      return new EditorPropertyPageFactory(EditorResources.getResourceString(42), EditorResources.getResourceString(41));
    return null;
  }

  /**
   * The stored value of an option, which defaults to the option's own default.
   */
  static GlobalProperty getOptionProperty(EditorOption option) {
    String defaultValue = option instanceof BooleanEditorOption ?
        String.valueOf(((BooleanEditorOption)option).getDefaultBoolean()) : option.getValue();
    return new GlobalProperty(CATEGORY, option.getKey(), defaultValue);
  }

  /**
   * Pushes the stored values into EditorManager, which tells the open editors.
   */
  public static void readProperties() {
    EditorManager.setTabSize(TAB_SIZE.getInteger());
    EditorManager.setBlockIndent(BLOCK_INDENT.getInteger());
    EditorManager.setUseSyntaxHighlight(SYNTAX_HIGHLIGHT.getBoolean());
    EditorOption[] options = EditorManager.getEditorOptions();
    for (int i = 0; i < options.length; i++) {
      String value = getOptionProperty(options[i]).getValue();
      if (options[i] instanceof BooleanEditorOption) {
        BooleanEditorOption option = (BooleanEditorOption)options[i];
        // setValue does what the option needs on a change; the manager then tells the listeners.
        boolean old = option.getBoolean();
        option.setValue(value);
        boolean now = option.getBoolean();
        option.setBoolean(old);
        EditorManager.setOptionValue(option, now);
        // The manager's own flags follow the options of the same key.
        String key = option.getKey();
        boolean on = option.getBoolean();
        if (key.equals(EditorManager.smartHomeAttribute))
          EditorManager.setSmartHome(on);
        else if (key.equals(EditorManager.smartEndAttribute))
          EditorManager.setSmartEnd(on);
        else if (key.equals(EditorManager.smartTabsAttribute))
          EditorManager.setSmartTabs(on);
        else if (key.equals(EditorManager.smartIndentAttribute))
          EditorManager.setSmartIndent(on);
        else if (key.equals(EditorManager.indentAfterBraceAttribute))
          EditorManager.setIndentAfterBrace(on);
        else if (key.equals(EditorManager.useTabCharAttribute))
          EditorManager.setUseTabChar(on);
      }
      else
        options[i].setValue(value);
    }
  }

  public static void initOpenTool(byte major, byte minor) {
    PropertyManager.registerPropertyGroup(new EditorPropertyGroup());
  }
}
