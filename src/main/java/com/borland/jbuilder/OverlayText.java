/*
 * Draws strings onto one Graphics at a cursor that write moves after each string, with optional
 * box, highlight and shadow effects. setLocation places the cursor and says whether it sits at the
 * bottom (upward) or top of the next line, setEffect chooses an effects bitmask, and each write
 * draws and then advances the cursor for the next call.
 */
package com.borland.jbuilder;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/*
 * Class that draws text with optional effects onto a Graphics.
 */

class OverlayText {

  public static final int ADVANCE_RIGHT = 3;
  public static final int ADVANCE_LEFT = 2;
  public static final int ADVANCE_DOWN = 1;
  public static final int ADVANCE_UP = 0;
  public static final int ALIGN_RIGHT = 2;
  public static final int ALIGN_LEFT = 1;
  public static final int ALIGN_CENTER = 0;
  public static final int EFFECT_DARKBOX = 4;
  public static final int EFFECT_HIGHLIGHT = 2;
  public static final int EFFECT_SHADOW = 1;
  public static final int EFFECT_NONE = 0;

  private Graphics graphics;

  private int cursorX;
  private int cursorY;
  private boolean upward;

  private int effects;

  public void write(String strMessage, int nAlignment, int nAdvance) {
    FontMetrics fmt = graphics.getFontMetrics();
    int nAscent = fmt.getAscent();
    int nDescent = fmt.getDescent();
    int nTextWidth = fmt.stringWidth(strMessage);

    // The cursor sits on a line edge, not a baseline: upward means the bottom edge, so the descent
    // is removed; otherwise it is the top edge, so the ascent is added.
    if (upward)
      cursorY -= nDescent;
    else
      cursorY += nAscent;

    if (nAlignment == ALIGN_RIGHT)
      cursorX -= nTextWidth;

    if (nAlignment == ALIGN_CENTER)
      cursorX -= (nTextWidth / 2);

    // Effect flags are bits that combine, for example 6 gives box and highlight; the box is drawn
    // first, then a white copy one pixel up-left, a black copy one pixel down-right, and the text
    // last on top.
    if ( (effects & EFFECT_DARKBOX) != 0) {
        Color oldColor = graphics.getColor();

        graphics.setColor(new Color(0, 0, 0, 160));
        // add nAscent/2 to width on each end for wider box
        graphics.fillRect(cursorX-nAscent/2, cursorY-nAscent+1, nTextWidth+nAscent, nDescent+nAscent);

        graphics.setColor(oldColor);
    }

    if ( (effects & EFFECT_HIGHLIGHT) != 0) {
        Color oldColor = graphics.getColor();
        graphics.setColor(Color.white);
        graphics.drawString(strMessage, cursorX - 1, cursorY - 1);
        graphics.setColor(oldColor);
    }

    if ( (effects & EFFECT_SHADOW) != 0) {
        Color oldColor = graphics.getColor();
        graphics.setColor(Color.black);
        graphics.drawString(strMessage, cursorX + 1, cursorY + 1);
        graphics.setColor(oldColor);
    }

    graphics.drawString(strMessage, cursorX, cursorY);

    if (nAlignment == ALIGN_RIGHT)
      cursorX += nTextWidth;

    if (nAlignment == ALIGN_CENTER)
      cursorX += (nTextWidth / 2);

    // Up and down leave the cursor at the top or bottom edge of the drawn line, so the next write
    // lands one line height away. Left and right leave it at the bottom with upward set, so the
    // next write returns to the same baseline: baseline 100 and descent 3 give a cursor of 103,
    // and the next write subtracts 3.
    if (nAdvance == ADVANCE_UP) {
      cursorY -= nAscent;
      upward = true;
    }

    if (nAdvance == ADVANCE_DOWN) {
      cursorY += nDescent;
      upward = false;
    }

    if (nAdvance == ADVANCE_LEFT) {
      if (nAlignment == ALIGN_RIGHT)
        cursorX -= nTextWidth;

      if (nAlignment == ALIGN_CENTER)
        cursorX -= (nTextWidth / 2);

      cursorY += nDescent;
      upward = true;
    }

    if (nAdvance == ADVANCE_RIGHT) {
      if (nAlignment == ALIGN_LEFT)
        cursorX += nTextWidth;

      if (nAlignment == ALIGN_CENTER)
        cursorX += (nTextWidth / 2);

      cursorY += nDescent;
      upward = true;
    }
  }

  public void setLocation(int x, int y, boolean upward) {
    this.cursorX = x;
    this.cursorY = y;
    this.upward = upward;
  }

  public void setEffect(int effects) {
    this.effects = effects;
  }

  public OverlayText(Graphics graphics) {
    super();
    this.effects = EFFECT_NONE;
    this.graphics = graphics;
  }
}
