package com.borland.jbuilder.insight.java;

import javax.swing.JTextArea;

/**
 * The panel argument is not kept; this area is skipped in focus traversal.
 */
class KeymapNoteTextArea extends JTextArea {
  KeymapNoteTextArea(DefaultKeymapSettingsPanel panel) {
  }

  /** Parent container should disallow focus to this component */
  public boolean isFocusTraversable() { return false; }
}
