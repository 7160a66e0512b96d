/*
 * Maps integer style IDs to named Swing styles for the HTML editor: each row of styleEntries pairs
 * a message-bundle display name with a style name, and each public constant equals its row index.
 * getStyle resolves an ID through the editor's shared StyleContext, while initOpenTool adds the
 * HTML and JSP styles to that same context.
 */
package com.borland.jbuilder.editor;

import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.EditorManager;

import javax.swing.text.Style;
import javax.swing.text.StyleContext;

public class HTMLStyleMap extends BasicStyleMap
{
  /**
   * Row order is the ID contract: inserting or moving a row shifts the meaning of every constant
   * below it, e.g. JSP_ACTION = 18 must stay the last of the nineteen rows.
   */
  private static final String[][] styleEntries =
  {
    { MessageBundle.getString(2), "caret" },
    { MessageBundle.getString(40), "selection" },
    { MessageBundle.getString(16), "input_method" },
    { MessageBundle.getString(27), "plain" },
    { MessageBundle.getString(44), "whitespace" },
    { MessageBundle.getString(5), "comment" },
    { MessageBundle.getString(33), "reserved_word" },
    { MessageBundle.getString(14), "identifier" },
    { MessageBundle.getString(42), "symbol" },
    { MessageBundle.getString(41), "string" },
    { MessageBundle.getString(22), "number" },
    { MessageBundle.getString(6), "extra_keyword" },
    { MessageBundle.getString(15), "illegal" },
    { MessageBundle.getString(28), "preprocessor" },
    { MessageBundle.getString(11), "html_tag" },
    { MessageBundle.getString(10), "html_attribute" },
    { MessageBundle.getString(19), "jsp_scripting" },
    { MessageBundle.getString(18), "jsp_directive" },
    { MessageBundle.getString(17), "jsp_action" }
  };

  public static final int JSP_ACTION = 18;
  public static final int JSP_DIRECTIVE = 17;
  public static final int JSP_SCRIPTING = 16;
  public static final int HTML_ATTRIBUTE = 15;
  public static final int HTML_TAG = 14;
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
   * Reads the style name in column 1 of row styleID, fetching the shared context on first use; an
   * ID outside 0..18 throws ArrayIndexOutOfBoundsException, and a name never added to the context
   * yields null.
   */
  public Style getStyle(int styleID)
  {
    if (context == null)
      context = EditorManager.getStyleContext();
    return context.getStyle(styleEntries[styleID][1]);
  }

  public static void initOpenTool(byte major, byte minor)
  {
    StyleContext context = EditorManager.getStyleContext();
    // Starting at 14 adds only html_tag through jsp_action, five styles, each tagged with its
    // display name under DisplayName.
    for (int i=14; i < styleEntries.length; i++)
    {
      Style style = context.addStyle(styleEntries[i][1], null);
      style.addAttribute("DisplayName", styleEntries[i][0]);
    }
  }
}
