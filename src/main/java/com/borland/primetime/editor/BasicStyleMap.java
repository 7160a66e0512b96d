/*
 * Registers the editor's fourteen basic text styles, from caret to preprocessor, and looks them up
 * by number. initOpenTool adds one named Style per table row to EditorManager's StyleContext and
 * tags it with a localized display name. getStyle then finds a style by looking up the key of the
 * row it is given.
 */
package com.borland.primetime.editor;

import java.awt.Font;

import javax.swing.text.AttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleContext;

public class BasicStyleMap {
  /**
   * Row i holds the localized display name at [i][0] and the style key at [i][1].
   */
  private static final String[][] styleTable = {
      { EditorResources.getResourceString(16), "caret" },
      { EditorResources.getResourceString(109), "selection" },
      { EditorResources.getResourceString(69), "input_method" },
      { EditorResources.getResourceString(81), "plain" },
      { EditorResources.getResourceString(130), "whitespace" },
      { EditorResources.getResourceString(24), "comment" },
      { EditorResources.getResourceString(91), "reserved_word" },
      { EditorResources.getResourceString(64), "identifier" },
      { EditorResources.getResourceString(117), "symbol" },
      { EditorResources.getResourceString(115), "string" },
      { EditorResources.getResourceString(77), "number" },
      { EditorResources.getResourceString(49), "extra_keyword" },
      { EditorResources.getResourceString(65), "illegal" },
      { EditorResources.getResourceString(82), "preprocessor" },
      };
  public static final String WHITESPACE_KEY = "whitespace";
  public static final String INPUT_METHOD_KEY = "input_method";
  public static final String SELECTION_KEY = "selection";
  public static final String CARET_KEY = "caret";
  /**
   * Each index equals its row in styleTable, so COMMENT is 5 and styleTable[5][1] is "comment".
   * Reordering rows without renumbering makes getStyle return the wrong style.
   */
  public static final int PREPROCESSOR = 13;
  public static final int ILLEGAL = 12;
  public static final int EXTRA_KEYWORD = 11;
  public static final int NUMBER = 10;
  public static final int STRING = 9;
  public static final int SYMBOL = 8;
  public static final int IDENTIFIER = 7;
  public static final int RESERVED_WORD = 6;
  public static final int COMMENT = 5;
  public static final int WHITESPACE = 4;
  public static final int PLAIN = 3;
  public static final int INPUT_METHOD = 2;
  public static final int SELECTION = 1;
  public static final int CARET = 0;

  /**
   * Set by the constructor; if it is null, the first getFont or getStyle call fills it from
   * EditorManager.
   */
  protected StyleContext context;

  public Font getFont(AttributeSet set) {
    if (context == null) {
      context = EditorManager.getStyleContext();
    }
    return context.getFont(set);
  }

  /**
   * An index outside 0 to 13 throws ArrayIndexOutOfBoundsException before any lookup.
   */
  public Style getStyle(int i) {
    if (context == null) {
      context = EditorManager.getStyleContext();
    }
    return context.getStyle(styleTable[i][1]);
  }

  public static void initOpenTool(byte major, byte minor) {
    StyleContext styleContext = EditorManager.getStyleContext();

    for (int i = 0; i < styleTable.length; i++) {
      Style style = styleContext.addStyle(styleTable[i][1], null);

      // The style is named by its key, not its display name, so lookups stay the same whatever
      // language the resources supply.
      style.addAttribute("DisplayName", styleTable[i][0]);
    }
  }

  public BasicStyleMap(StyleContext styleContext) {
    context = styleContext;
  }

  public BasicStyleMap() {
  }
}
