package com.borland.jbuilder.wizard.datamodeler.diagram;

import java.awt.Graphics;

/**
 * A box of the diagram: its bounds, its text and whether it is selected. Subclasses paint it.
 */
public abstract class DiagramItem {

  private int left;
  private int top;
  private int width;
  private int height;
  private String text;
  private boolean selected;

  protected DiagramItem(String text, int left, int top, int width, int height) {
    this.text = text;
    this.left = left;
    this.top = top;
    this.width = width;
    this.height = height;
  }

  public int getLeft() { return left; }
  public void setLeft(int left) { this.left = left; }
  public int getTop() { return top; }
  public void setTop(int top) { this.top = top; }
  public int getWidth() { return width; }
  public void setWidth(int width) { this.width = width; }
  public int getHeight() { return height; }
  public void setHeight(int height) { this.height = height; }
  public int getRight() { return left + width; }
  public int getBottom() { return top + height; }
  public int getMidWidth() { return left + width / 2; }
  public int getMidHeight() { return top + height / 2; }
  public String getText() { return text; }
  public void setText(String text) { this.text = text; }
  public boolean getSelected() { return selected; }
  public void setSelected(boolean selected) { this.selected = selected; }

  public abstract void DiagramItemPaint(Graphics g);
}
