/*
 * Prints the item of every item event to standard output.
 */
package com.borland.primetime.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemChangeLogger implements ItemListener {
  public void itemStateChanged(final ItemEvent event) {
    System.out.println("Item changed, event=" + event.getItem());
  }
}
