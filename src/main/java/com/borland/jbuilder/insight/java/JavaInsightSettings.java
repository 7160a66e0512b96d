/*
 * Holds one lazily created instance whose public fields are typed global properties, each with a
 * default. Booleans and integers are used directly, text goes through StringSetting, single
 * colours go through ColorSetting and the colour list goes through ColorArraySetting.
 * readProperties only notifies the registered change listeners. writeProperties first writes the
 * global properties and then notifies them, so after a write listeners read stored values.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.properties.GlobalProperty;

import java.awt.Color;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The CodeInsight settings, kept as global properties of the category "javainsight". Listeners
 * hear of each write.
 */
public class JavaInsightSettings {
  /**
   * Every setting here is created under this category, so the property names only need to be
   * unique within it.
   */
  private static final String CATEGORY = "javainsight";
  /**
   * Null until the first getInstance call creates it.
   */
  private static JavaInsightSettings instance;

  public final GlobalBooleanProperty AUTO_MEMBERS = new GlobalBooleanProperty(CATEGORY, "auto.members", true);
  public final GlobalBooleanProperty AUTO_MEMBERS_NEW = new GlobalBooleanProperty(CATEGORY, "auto.members.new", true);
  public final GlobalBooleanProperty AUTO_MEMBERS_IMPORT = new GlobalBooleanProperty(CATEGORY, "auto.members.import", true);
  public final GlobalBooleanProperty AUTO_PARAMS = new GlobalBooleanProperty(CATEGORY, "auto.params", true);
  public final GlobalBooleanProperty AUTO_COMPLETE_MEMBERS = new GlobalBooleanProperty(CATEGORY, "auto.complete.members", true);
  public final GlobalBooleanProperty MEMBERS_INCLUDE_CLASSES = new GlobalBooleanProperty(CATEGORY, "members.include.classes", true);
  public final GlobalBooleanProperty MEMBERS_INCLUDE_DEPRECATED = new GlobalBooleanProperty(CATEGORY, "members.include.deprecated", true);
  public final GlobalBooleanProperty PARAMS_INCLUDE_DEPRECATED = new GlobalBooleanProperty(CATEGORY, "params.include.deprecated", true);
  public final GlobalBooleanProperty MEMBER_USE_ICONS = new GlobalBooleanProperty(CATEGORY, "member.use.icons", true);
  public final GlobalBooleanProperty MEMBER_USE_STRIKE_THRU = new GlobalBooleanProperty(CATEGORY, "member.use.strikethru", true);
  public final GlobalBooleanProperty PARAMS_USE_STRIKE_THRU = new GlobalBooleanProperty(CATEGORY, "params.use.strikethru", true);
  public final GlobalBooleanProperty CUSTOM_MEMBER_DISPLAY = new GlobalBooleanProperty(CATEGORY, "custom.member.display", false);
  public final GlobalBooleanProperty CUSTOM_PARAMETER_DISPLAY = new GlobalBooleanProperty(CATEGORY, "custom.parameter.display", false);

  /**
   * Both delays default to 750, and both font sizes default to 12.
   */
  public final GlobalIntegerProperty MEMBER_DELAY = new GlobalIntegerProperty(CATEGORY, "member.delay", 750);
  public final GlobalIntegerProperty PARAM_DELAY = new GlobalIntegerProperty(CATEGORY, "param.delay", 750);
  public final GlobalIntegerProperty MEMBER_FONTSIZE = new GlobalIntegerProperty(CATEGORY, "member.fontsize", 12);
  public final GlobalIntegerProperty PARAM_FONTSIZE = new GlobalIntegerProperty(CATEGORY, "param.fontsize", 12);
  /** the width of the member list, in percent of the screen width */
  public final GlobalIntegerProperty MEMBER_WIDTH = new GlobalIntegerProperty(CATEGORY, "member.width", 30);
  public final GlobalIntegerProperty MEMBER_VISIBLE_ROWS = new GlobalIntegerProperty(CATEGORY, "member.visible.rows", 8);

  /**
   * The font families default to "Dialog".
   */
  public final StringSetting MEMBER_FONTFAMILY = new StringSetting("member.fontfamily", "Dialog");
  public final StringSetting PARAM_FONTFAMILY = new StringSetting("param.fontfamily", "Dialog");
  /**
   * The default is a fully qualified class name.
   */
  public final StringSetting KEYMAP = new StringSetting("keymap", "com.borland.jbuilder.insight.java.JavaInsightDefaultKeymap");

  /**
   * The defaults are turned into RGB numbers by the ColorSetting constructor.
   */
  public final ColorSetting MEMBER_FOREGROUND = new ColorSetting("member.foreground", Color.black);
  public final ColorSetting MEMBER_BACKGROUND = new ColorSetting("member.background", Color.white);
  public final ColorSetting MEMBER_SELECTION_FOREGROUND = new ColorSetting("member.selection.foreground", Color.white);
  public final ColorSetting MEMBER_SELECTION_BACKGROUND = new ColorSetting("member.selection.background", new Color(0, 0, 128));
  public final ColorSetting PARAM_FOREGROUND = new ColorSetting("param.foreground", Color.black);
  public final ColorSetting PARAM_BACKGROUND = new ColorSetting("param.background", new Color(255, 255, 225));

  /**
   * The default is an empty text, which getColorArray turns into an empty array.
   */
  public final ColorArraySetting CUSTOM_COLORS = new ColorArraySetting("custom.colors");

  /**
   * Holds each registered listener once, in the order it was added.
   */
  private ArrayList listeners = new ArrayList();

  /** A text setting. */
  public static class StringSetting extends GlobalProperty {
    StringSetting(String name, String defaultValue) {
      super(CATEGORY, name, defaultValue);
    }

    public String getString() {
      return getValue();
    }

    public boolean setString(String value) {
      return setValue(value);
    }
  }

  /** A colour setting, kept as its RGB number. */
  public static class ColorSetting extends GlobalProperty {
    ColorSetting(String name, Color defaultValue) {
      // The mask drops the alpha byte, so the stored number lies in 0..16777215. For example,
      // Color.white has getRGB() -1 (0xFFFFFFFF) and is stored as "16777215".
      super(CATEGORY, name, String.valueOf(defaultValue.getRGB() & 0xffffff));
    }

    public Color getColor() {
      try {
        // The one-argument Color constructor reads the number as RGB with full opacity.
        return new Color(Integer.parseInt(getValue()));
      } catch (NumberFormatException e) {
        // An unparsable stored value is reset and parsed again. The second parse has no catch, so
        // a value that still isn't a number throws.
        reset();
        return new Color(Integer.parseInt(getValue()));
      }
    }

    public boolean setColor(Color color) {
      // A null colour passes null to setValue instead of a number.
      return setValue(color == null ? null : String.valueOf(color.getRGB() & 0xffffff));
    }
  }

  /** A list of colours, kept as RGB numbers separated by commas. */
  public static class ColorArraySetting extends GlobalProperty {
    ColorArraySetting(String name) {
      super(CATEGORY, name, "");
    }

    public Color[] getColorArray() {
      // Splits on commas and trims each token. Tokens that don't parse are skipped, so "255, x,
      // 16777215" gives two colours and an empty value gives none.
      StringTokenizer st = new StringTokenizer(getValue(), ",");
      ArrayList colors = new ArrayList();
      while (st.hasMoreTokens()) {
        try {
          colors.add(new Color(Integer.parseInt(st.nextToken().trim())));
        } catch (NumberFormatException e) {
        }
      }
      return (Color[])colors.toArray(new Color[colors.size()]);
    }
  }

  private JavaInsightSettings() {
  }

  /**
   * Built on first use; later calls return the same object.
   */
  public static JavaInsightSettings getInstance() {
    if (instance == null)
      instance = new JavaInsightSettings();
    return instance;
  }

  public void addChangeListener(ChangeListener listener) {
    // A listener already present by equals is not added twice.
    if (!listeners.contains(listener))
      listeners.add(listener);
  }

  /**
   * The values are global properties, read with all others at start; this tells the listeners
   * to show them.
   */
  public void readProperties() {
    // No values are loaded here; the listeners are only told to refresh.
    fireChanged();
  }

  /** Stores the settings and tells the listeners. */
  public void writeProperties() {
    // Storing comes first, so listeners notified next read the written values.
    GlobalProperty.writeProperties();
    fireChanged();
  }

  private void fireChanged() {
    ChangeEvent e = new ChangeEvent(this);
    // Notifies over a copy, so a listener that registers another listener during notification does
    // not disturb the loop.
    Object[] l = listeners.toArray();
    for (int i = 0; i < l.length; i++)
      ((ChangeListener)l[i]).stateChanged(e);
  }
}
