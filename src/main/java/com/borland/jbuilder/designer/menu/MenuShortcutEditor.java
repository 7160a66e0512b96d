/*
 * Edits a java.awt.MenuShortcut property as text. getTags offers a no-shortcut choice plus letters
 * A to Z with and without the shift modifier, and setAsText parses those forms back into a
 * shortcut. getAsText and getJavaInitializationString render the stored value. Each change made
 * through setAsText or setValue is reported to the single stored listener.
 */
package com.borland.jbuilder.designer.menu;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.MenuShortcut;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

public class MenuShortcutEditor implements PropertyEditor{

  private MenuShortcut shortcut;
  /**
   * Holds one listener: adding replaces it, and removing clears it whatever listener is passed.
   */
  private PropertyChangeListener listener;

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    this.listener = null;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    this.listener = listener;
  }

  private void fireChange() {
    if( listener != null )
      listener.propertyChange(new PropertyChangeEvent(this,
                                                      "MenuShortcutEditor???",
                                                      null,
                                                      this.shortcut));
  }

  public boolean supportsCustomEditor() {
    return false;
  }

  public Component getCustomEditor() {
    return null;
  }

  public String[] getTags() {
    // Index 0 holds resource string 24, indexes 1 to 26 hold the plain prefix plus A to Z, and 27
    // to 52 hold the shift prefix plus A to Z. For example, i = 2 gives tags[3] = prefix + "C" and
    // tags[29] = shift + "C".
    String tags[] = new String[53];
    tags[0] = MenuResources.getString(24);
    String ctrl = MenuResources.getString(0);
    String shift = MenuResources.getString(1);

    for (int i = 0; i < 26; ++i) {
      String key = (new Character( (char) ('A' + i))).toString();
      tags[1 + i] = ctrl + key;
      tags[1 + i + 26] = shift + key;
    }
    return tags;
  }

  public void setAsText(String aText) throws java.lang.IllegalArgumentException {
    String shift = MenuResources.getString(1);
    String prefix = MenuResources.getString(0);

    // Empty text, or text containing resource string 25, clears the shortcut. Otherwise the text
    // must be exactly one character after a prefix, with the shift prefix tested first; any other
    // text throws.
    if(aText.length() == 0 || aText.indexOf(MenuResources.getString(25)) != -1) {
      // clear shortcut
      shortcut = null;
      fireChange();
    } else if(aText.length() == shift.length() + 1 &&
        aText.indexOf(shift) == 0) {
      // set shift shortcut
      shortcut = new MenuShortcut(aText.charAt(shift.length()),
                                  true);
      fireChange();
    } else if(aText.length() == prefix.length() + 1 &&
              aText.indexOf(prefix) == 0) {
      // set shortcut
      shortcut = new MenuShortcut(aText.charAt(prefix.length()));
      fireChange();
    } else {
      throw new IllegalArgumentException(aText);
    }

  }

  public java.lang.String getJavaInitializationString() {
    if (shortcut == null) {
      return "null";
    }
    // The key is uppercased and written as its int code; a stored 'a' with shift gives "new
    // MenuShortcut(65, true)".
    char key = (char) shortcut.getKey();
    key = Character.toUpperCase(key);
    if (shortcut.usesShiftModifier()) {
      return "new MenuShortcut(" + (int) key + ", " + "true)";
    } else {
      return "new MenuShortcut(" + (int) key + ")";
    }
  }
  public String getAsText() {
    String prefix, shortcutString;

    // Produces the tag form setAsText reads back: the prefix matching the shift flag plus the
    // uppercased key. A null shortcut gives empty text, which setAsText treats as a clear.
    if(shortcut == null) {
      // no shortcut
      shortcutString =  "";
    } else {
      char key = (char) shortcut.getKey();
      key = Character.toUpperCase(key);
      if(shortcut.usesShiftModifier()) {
        prefix = MenuResources.getString(1);
        shortcutString = new String(prefix + key);
      } else {
        prefix = MenuResources.getString(0);
        shortcutString = new String(prefix + key);
      }
    }
    return shortcutString;
  }

  public void paintValue(Graphics g,
                         Rectangle r) {}
  public boolean isPaintable() {
    return false;
  }
  public Object getValue() {
    return shortcut;
  }
  public void setValue(Object aShortcut) {
    // A value that is not a MenuShortcut fails the cast; null clears the shortcut and still
    // notifies the listener.
    shortcut = (MenuShortcut) aShortcut;
    fireChange();
  }
}
