package com.borland.primetime.ui;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

/**
 *  KeyCodeComboModel is a simple combo box model implementation.  It extends
 *  DefaultComboBoxModel simply to allow us to load all KeyEvent VK_ constants
 *  in a sorted manner into the editor combo box.
 */
class KeyCodeComboModel extends DefaultComboBoxModel {
  /*package*/ static Vector items;

  /**
   *  Populates the given DefaultComboBoxModel instance with a sorted listing of all
   *  of the VK_ constants.  A model that already has elements is left unchanged.
   *  This method accesses all VK_ constants via reflection.
   */
  static void populate(DefaultComboBoxModel model) {
    // A non-empty model counts as filled, so repeat calls add nothing.
    if (model.getSize() != 0) //  only populate once!
      return;

    java.lang.reflect.Field fields[] = java.awt.event.KeyEvent.class.getDeclaredFields();
    //  sort a copy of the declared fields by name
    Field[] fieldsCopy = new Field[fields.length];
    System.arraycopy(fields, 0, fieldsCopy, 0, fields.length);
    Arrays.sort(fieldsCopy, 0, fieldsCopy.length, new FieldNameComparator());

    for (int i = 0; i < fieldsCopy.length; i++) {
      try {
        // Static field, so getInt(null); a failing field is printed and skipped.
        if (fieldsCopy[i].getName().startsWith("VK_"))
          model.addElement(new KeyStrokeEditorPanel.VK(fieldsCopy[i].getName(), fieldsCopy[i].getInt(null)));
      }
      catch(Throwable ignored) {
        ignored.printStackTrace();
      }
    }
  }

  KeyCodeComboModel() {
    // items is static: it holds the vector of the most recently built model.
    super(items = new Vector());
    populate(this);
  }

  public int getIndexForKeyCode(int keyCode) {
    Iterator iterator = items.iterator();
    // -1 means no entry has the code; repeated codes return the first.
    int count = -1;
    for (int i = 0; iterator.hasNext(); i++)
      if (((KeyStrokeEditorPanel.VK)iterator.next()).getCode() == keyCode) {
        count = i;
        break;
      }

    return count;
  }
}
