/*
 * A caret for an EditorPane. Depending on EditorManager's insert mode it draws either a one-pixel
 * vertical bar or a filled block that shows the character under it in white. Every dot move and
 * state change clears the magic caret position. Selection is always reported as visible and
 * painted with noHighlightPainter. Mouse presses place or extend the caret and run the word or
 * line selection actions on double and triple clicks. Focus changes show or hide the caret, and
 * damage sets the area that is repainted.
 */
package com.borland.primetime.editor;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;

public class EditorCaret extends DefaultCaret
  implements MouseListener, FocusListener
{
  protected int pressClickCount = 0;
  protected static Highlighter.HighlightPainter noHighlightPainter = new NoOpHighlightPainter();

  protected void fireStateChanged() {
    // Clearing the magic position makes the next vertical move start from the dot's actual x
    // instead of a remembered column.
    setMagicCaretPosition(null);
    super.fireStateChanged();
  }

  public void moveDot(int dot) {
    setMagicCaretPosition(null);
    super.moveDot(dot);
  }

  public void setDot(int dot)
  {
    setMagicCaretPosition(null);
    super.setDot(dot);
  }

  public boolean isSelectionVisible()
  {
    return true;
  }

  public void setSelectionVisible(boolean visible)
  {
  }

  public void paint(Graphics graphics)
  {
    if (isVisible())
      try {
        Rectangle caretRect = getComponent().getUI().modelToView(getComponent(), getDot());
        graphics.setColor(getComponent().getCaretColor());
        if (EditorManager.isInsertMode()) {
          graphics.drawLine(caretRect.x, caretRect.y, caretRect.x, caretRect.y + caretRect.height - 1);
        } else {
          // Overwrite mode: draw a block caret with the character under it in white
          Document document = getComponent().getDocument();
          // At or past the end of the document there is no character, so a space stands in; it
          // sets the block width and, being whitespace, draws no glyph.
          String text = document.getLength() > getDot() ? document.getText(getDot(), 1) : " ";
          Font font = getComponent().getFont();
          FontMetrics metrics = graphics.getFontMetrics(font);
          char ch = text.charAt(0);
          // The block height comes from EditorPane.getFontHeight, not from the rectangle's height,
          // so the component must be an EditorPane.
          graphics.fillRect(caretRect.x, caretRect.y, metrics.charWidth(ch), ((EditorPane)getComponent()).getFontHeight());
          graphics.setColor(Color.white);
          graphics.setFont(font);
          // A tab or another whitespace or ignorable character leaves only the filled block of its
          // width.
          if ((!Character.isIdentifierIgnorable(ch)) && (!Character.isWhitespace(ch)))
            graphics.drawString(text, caretRect.x, caretRect.y + metrics.getAscent());
        }
      }
      catch (BadLocationException e)
      {
      }
  }

  public void mouseExited(MouseEvent event)
  {
  }

  public void mouseEntered(MouseEvent event)
  {
  }

  public void mouseReleased(MouseEvent event) {
    // Releasing the button resets the count that a double or triple press sets, so the next press
    // starts from zero.
    this.pressClickCount = 0;
  }

  public void mousePressed(MouseEvent event)
  {
    if (SwingUtilities.isLeftMouseButton(event)) {
      // With Shift held, moveCaret moves only the dot and the mark stays put, which extends the
      // selection; otherwise positionCaret moves both.
      if (event.isShiftDown())
        moveCaret(event);
      else {
        positionCaret(event);
      }

      if (getComponent().isEnabled()) {
        getComponent().requestFocus();
      }

      // The caret is placed first, so the word or line actions work on the clicked spot.
      if (event.getClickCount() == 2) {
        this.pressClickCount = 2;
        EditorActions.ACTION_SelectWord.actionPerformed(null);
      } else if (event.getClickCount() == 3) {
        this.pressClickCount = 3;
        EditorActions.ACTION_SelectLine.actionPerformed(null);
      }
    }
    else if (SwingUtilities.isRightMouseButton(event)) {
      if (getDot() == getMark()) {
        positionCaret(event);
      } else {
        // Keep the selection when right-clicking inside it
        Point point = new Point(event.getX(), event.getY());
        int offset = getComponent().getUI().viewToModel(getComponent(), point);
        // With a selection from 10 to 20, a right click at offset 15, 10 or 20 keeps the
        // selection, and one at 25 moves the caret; a negative offset leaves the caret alone.
        if ((offset >= 0) && ((offset < Math.min(getDot(), getMark())) || (offset > Math.max(getDot(), getMark()))))
          positionCaret(event);
      }
    }
  }

  public void mouseClicked(MouseEvent event)
  {
  }

  public void focusLost(FocusEvent event) {
    setVisible(false);
  }

  public void focusGained(FocusEvent event) {
    setVisible(true);
  }

  protected Highlighter.HighlightPainter getSelectionPainter()
  {
    return noHighlightPainter;
  }

  protected synchronized void damage(Rectangle rect)
  {
    if (rect != null) {
      // The repaint area starts 4 pixels left of the caret and spans two character widths plus 4;
      // with a font width of 8 that is 20 pixels.
      this.x = (rect.x - 4);
      this.y = rect.y;
      this.width = (2 * ((EditorPane)getComponent()).getFontWidth() + 4);
      this.height = rect.height;
      repaint();
    }
  }

  public EditorCaret()
  {
    // A blink rate of 0 makes DefaultCaret stop blinking.
    if (EditorManager.isBooleanOptionValue("blinkCaret"))
      setBlinkRate(500);
    else
      setBlinkRate(0);
    // These bounds are used until the first damage call replaces them.
    this.x = 0;
    this.y = 0;
    this.width = 10;
    this.height = 40;
  }
}
