package com.borland.primetime.editor;

import javax.swing.text.Style;

/**
 * A mark attached to one line of an EditorDocument. Its style colors the line; of several marks on
 * a line the one with the highest display priority is drawn.
 */
public class LineMark {
  protected Style style;
  protected int displayPriority;
  protected boolean persistent;
  protected EditorDocument document;

  public LineMark() {
    this(false, null);
  }

  public LineMark(boolean persistent) {
    this(persistent, null);
  }

  public LineMark(Style style) {
    this(false, style);
  }

  public LineMark(boolean persistent, Style style) {
    this.persistent = persistent;
    this.style = style;
  }

  public int getDisplayPriority() {
    return displayPriority;
  }

  public void setDisplayPriority(int displayPriority) {
    this.displayPriority = displayPriority;
  }

  public Style getStyle() {
    return style;
  }

  public void setStyle(Style style) {
    this.style = style;
  }

  public boolean isPersistent() {
    return persistent;
  }

  public EditorDocument getDocument() {
    return document;
  }

  public void setDocument(EditorDocument document) {
    this.document = document;
  }

  /**
   * The 1-based line the mark stands on, as Gutter.getMarkLine gives it; -1 when it is on none.
   */
  public int getMarkLine() {
    int index = document != null ? document.getMarkIndex(this) : -1;
    return index != -1 ? index + 1 : -1;
  }
}
