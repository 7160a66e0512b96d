/*
 * Declares the global "browser" category settings for the IDE window: pane sizes and proportions,
 * visibility flags, the saved window position, the keymap and the look and feel, each with its
 * default. Registering the group through initOpenTool lets the property manager call
 * initializeProperties. That call puts the stored position into the static bounds field and
 * applies the look and feel and the keymap. The option page writes the keymap and look and feel
 * back and then calls updateKeymap and updateLookAndFeel again. Positions are kept as
 * "x,y,width,height" text, converted by textFromRect and rectFromText.
 */
package com.borland.primetime.ide;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalFloatProperty;
import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.StringTokenizer;

import javax.swing.UIManager;

public class BrowserPropertyGroup implements PropertyGroup {
  /**
   * Last parsed window position: it stays null until updatePosition parses a valid stored value,
   * and keeps its previous value when a later value cannot be parsed.
   */
  static Rectangle bounds = null;

  public final static GlobalFloatProperty PROP_PROJECT_PROPORTION = new GlobalFloatProperty("browser", "project.proportion", 0.5F);
  public final static GlobalIntegerProperty PROP_LEFTPANE_WIDTH = new GlobalIntegerProperty("browser", "project.width", 300);
  public final static GlobalIntegerProperty PROP_MESSAGE_HEIGHT = new GlobalIntegerProperty("browser", "message.height", 200);

  public final static GlobalBooleanProperty PROP_STATUS_VISIBLE = new GlobalBooleanProperty("browser", "status.visible", true);
  public final static GlobalBooleanProperty PROP_SNAPSTRUCT = new GlobalBooleanProperty("browser", "structure.snap", true);
  public final static GlobalBooleanProperty PROP_STRUCTURE_VISIBLE = new GlobalBooleanProperty("browser", "structure.visible", true);
  public final static GlobalBooleanProperty PROP_PROJECT_VISIBLE = new GlobalBooleanProperty("browser", "project.visible", true);
  public final static GlobalBooleanProperty PROP_TOOLBAR_VISIBLE = new GlobalBooleanProperty("browser", "toolbar.visible", true);
  /**
   * The key includes the current screen size, so each resolution keeps its own position; the
   * default is the screen inset by 100 pixels on each side, e.g. key "position.1024x768" with
   * value "100,100,824,568".
   */
  public final static GlobalProperty PROP_POSITION = new GlobalProperty("browser", "position." + getScreenDimAsText(),
      textFromRect(new Rectangle(100, 100,Toolkit.getDefaultToolkit().getScreenSize().width- 200,Toolkit.getDefaultToolkit().getScreenSize().height - 200)));
  public final static GlobalBooleanProperty PROP_LAST_SIZE = new GlobalBooleanProperty("browser", "use_last_size", true);

  public final static GlobalProperty PROP_KEYMAP = new GlobalProperty("browser", "keymap", "CUA");
  /**
   * No default value is given; a null value means the system look and feel, as updateLookAndFeel
   * shows.
   */
  public final static GlobalProperty PROP_LOOKNFEEL = new GlobalProperty("browser", "look_and_feel");
  public static final String CATEGORY = "browser";
  public static final String PAGE_NAME = ResourceStrings.getString(22);

  public void initializeProperties() {
    updatePosition();
    updateLookAndFeel();
    updateKeymap();
  }

  /**
   * Only a request with no context gets a page; any non-null context gets null.
   */
  public PropertyPageFactory getPageFactory(Object ctx) {
    if (ctx == null)
      return new BrowserPropertyPageFactory(PAGE_NAME, ResourceStrings.getString(21));
    return null;
  }

  public static String textFromRect(Rectangle rect) {
    // A null rectangle is written as "0,0,0,0".
    if (rect == null)
      rect = new Rectangle();
    return String.valueOf(new StringBuffer()
        .append(rect.x).append(",")
        .append(rect.y).append(",")
        .append(rect.width).append(",")
        .append(rect.height));
  }

  public static Rectangle rectFromText(String nums) {
    StringTokenizer tok = new StringTokenizer(nums, ",");
    int count = tok.countTokens();
    // Tokens after the fourth are ignored; with fewer than four, reading ints[3] or an earlier
    // index fails. The catch below turns that into null, as it does any non-integer token:
    // "10,20,300,400" gives that rectangle but "10,20,300" gives null.
    if (count > 4)
      count = 4;

    String[] ints = new String[count];
    for (int i = 0; i < ints.length; i++) {
      ints[i] = tok.nextToken();
    }

    try {
      return new Rectangle(
          Integer.valueOf(ints[0]).intValue(),
          Integer.valueOf(ints[1]).intValue(),
          Integer.valueOf(ints[2]).intValue(),
          Integer.valueOf(ints[3]).intValue());
    } catch (Exception ex) {
      return null;
    }
  }

  public static void updatePosition() {
    Rectangle rect = rectFromText(BrowserPropertyGroup.PROP_POSITION.getValue());
    if (rect != null)
      bounds = rect;
  }

  public static String getScreenDimAsText() {
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

    return String.valueOf(new StringBuffer()
        .append(dim.width).append("x").append(dim.height));
  }

  /**
   * Installs the keymap in every open Browser first, then sets it as the editor's keymap name.
   */
  public static void updateKeymap() {
    Browser[] browsers = Browser.getBrowsers();
    for (int i = 0; i < browsers.length; i++)
      KeymapManager.installRegisteredKeymap(browsers[i], PROP_KEYMAP.getValue());
    EditorManager.setKeymapName((String)PROP_KEYMAP.getValue());
  }

  public static void updateLookAndFeel() {
    String laf = (String)PROP_LOOKNFEEL.getValue();
    if (laf == null)
      laf = javax.swing.UIManager.getSystemLookAndFeelClassName();
    Browser.setIDELookAndFeelClassName(laf);
  }

  public static void initOpenTool(byte major, byte minor) {
    PropertyManager.registerPropertyGroup(new BrowserPropertyGroup());
  }
}
