/*
 * Hands every key press to handleKeyPressed of the InspectorTable given at construction; key
 * releases and typed keys are ignored.
 */
package com.borland.jbuilder.designer.inspector;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class InspectorKeyListener extends KeyAdapter {
  final InspectorTable view;
  InspectorKeyListener(InspectorTable table) {
    view = table;
  }
  public void keyPressed(KeyEvent event) {
    view.handleKeyPressed(event);
  }
}
