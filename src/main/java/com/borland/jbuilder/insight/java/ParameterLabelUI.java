/*
 * Lays out and paints a method's parameter list, highlighting the current parameter.
 * computeAndPaint places each "Type name" entry from left to right and wraps to a new row when the
 * usable width would be passed, drawing only when given a Graphics. paint passes the real Graphics
 * and getPreferredSize passes null, so the reported size follows the painted layout. Fonts, widths
 * and the current parameter index come from the ParameterRenderer.
 */
package com.borland.jbuilder.insight.java;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicLabelUI;

class ParameterLabelUI extends BasicLabelUI {
  final ParameterRenderer renderer;

  /**
   * Paint a parameter with highlighting of the current parameter
   */
  public Dimension computeAndPaint(Graphics g, JComponent c) {
    Dimension dim;
    Insets insets = c.getInsets(ParameterRenderer.getNoInsets());
    Font labelFont = renderer.getNormalFont();
    Font labelBoldFont = getBoldFont();
    // font of the label
    FontMetrics fontMetrics = c.getFontMetrics(labelFont);
    FontMetrics boldFontMetrics = c.getFontMetrics(labelBoldFont);
    // Usable row width is the renderer's max width less the left and right insets and the margin.
    int maxWidth = ParameterRenderer.getMaxWidth() - insets.left -
                   insets.right - ParameterRenderer.getMargin();
    // Row pitch: row n is drawn at y = n * yMove.
    int yMove = renderer.getFontHeight() + ParameterRenderer.getFirstParameter();
    MemberItem methods = ParameterRenderer.currentItemOf(renderer);
    String[][] parameters = methods.getParameters();
    if(g != null) {
      g.setFont(labelFont);
      // While the current parameter index is within the parameter count, the normal foreground is
      // used. Otherwise, including when there are no parameters at all, text is dimmed to the
      // average of foreground and background, so black on white gives (127, 127, 127).
      if((parameters != null)
              && (ParameterRenderer.currentParameterOf(renderer) <=
                  parameters[0].length))
        g.setColor(renderer.getForeground());
      else {
        Color foreColor = renderer.getForeground();
        Color backColor = renderer.getBackground();
        g.setColor(new Color((foreColor.getRed() + backColor.getRed()) / 2,
                             (foreColor.getGreen() + backColor.getGreen()) / 2,
                             (foreColor.getBlue() + backColor.getBlue()) / 2));
      }
    }
    int xMove = insets.left + ParameterRenderer.getGap();
    int nRows = 0;
    int ascent = boldFontMetrics.getAscent();
    int height = boldFontMetrics.getHeight();
    // 0x10000 marks a deprecated member
    boolean isDeprecated = (methods.getModifiers() & 0x10000) != 0;
    boolean isStrikethrough = isDeprecated
                              && ParameterRenderer.useStrikeThruOf(renderer);

    // check for null parameters
    if((parameters == null) || (parameters.length == 0) ||
       (parameters[0].length == 0)) {
      if(g != null) {
        if(ParameterRenderer.currentParameterOf(renderer) == 0) {
          g.setFont(labelBoldFont);
        }
        BasicGraphicsUtils.drawString(g, ParameterRenderer.getHeaderText(), 0, xMove, ascent);
        int stringWidth = SwingUtilities.computeStringWidth(
                (ParameterRenderer.currentParameterOf(renderer) == 0) ? boldFontMetrics
                : fontMetrics, ParameterRenderer.getHeaderText());
        if(isStrikethrough)
          g.fillRect(xMove, (height + 1) / 2, stringWidth, 1);
      }
      // The advance always uses the bold width, so the size is the same whether or not the header
      // was bold.
      xMove += SwingUtilities.computeStringWidth(boldFontMetrics,
              ParameterRenderer.getHeaderText());
    } else {
      // paint each of the parameters of the method one by one
      for(int i = 0; i < parameters[0].length; i++) {
        FontMetrics currentMetrics;
        // The current parameter index is 1-based: with index 2 the entry at i = 1 is bold, and
        // index 0 makes the first entry bold.
        if((i == (ParameterRenderer.currentParameterOf(renderer) - 1)) ||
           ((i == 0) && (ParameterRenderer.currentParameterOf(renderer) == 0))) {
          if(g != null)
            g.setFont(labelBoldFont);
          currentMetrics = boldFontMetrics;
        } else {
          if(g != null)
            g.setFont(ParameterRenderer.normalFontOf(renderer));
          currentMetrics = fontMetrics;
        }
        // Keeps the simple type name and turns '$' into '.', so java.util.Map$Entry becomes
        // Map.Entry.
        String currentArgument =
                parameters[0][i].substring(parameters[0][i].lastIndexOf('.') + 1).replace(
                        '$', '.');
        // A method read from a class file has no parameter names: p1, p2, ... as in MemberItem.
        String currentParameter = parameters[1][i] == null ? "p" + (i + 1) :
                parameters[1][i].substring(parameters[1][i].lastIndexOf('.') + 1);
        String parameter = (i < (parameters[0].length - 1)) ?
                           (currentArgument + " " + currentParameter + ", ") :
                           (currentArgument + " " + currentParameter);
        // Width is always measured with the bold font, so the rows do not reflow as the highlight
        // moves.
        int stringWidth = SwingUtilities.computeStringWidth(boldFontMetrics, parameter);
        // An entry that would pass the usable width starts a new row, indented by the item height
        // plus the left inset.
        if((xMove + stringWidth) > maxWidth) {
          nRows++;
          xMove = ParameterRenderer.getItemHeight() + insets.left;
        }
        if(g != null) {
          BasicGraphicsUtils.drawString(g, parameter, 0, xMove,
                                        nRows * yMove + ascent);
          if(isStrikethrough)
            g.fillRect(xMove, nRows * yMove +
                       (height + 1) / 2, stringWidth, 1);
        }
        xMove += stringWidth;
      }
    }
    if(g != null) {
      // Draws a gray separator under the last row, across the full max width.
      g.setColor(Color.gray);
      g.drawLine(0, (nRows + 1) * yMove, ParameterRenderer.getMaxWidth(),
                 (nRows + 1) * yMove);
    }
    // A single row keeps its natural width plus the margin, while wrapped rows take the full max
    // width. The height adds 1 for the separator, so two rows with yMove 16 give 33.
    dim = new Dimension((nRows == 0) ? (xMove + ParameterRenderer.getMargin()) :
                        ParameterRenderer.getMaxWidth(), (nRows + 1) * yMove + 1);
    return dim;
  }

  public void paint(Graphics g, JComponent c) {
    computeAndPaint(g, c);
  }

  public Dimension getPreferredSize(JComponent c) {
    return computeAndPaint(null, c);
  }

  public Font getBoldFont() {
    return renderer.getBoldFont();
  }

  public void setFont(Font font) {
    renderer.setBaseFont(font);
  }

  public Font getFont() {
    return renderer.getNormalFont();
  }

  ParameterLabelUI(ParameterRenderer renderer) {
    this.renderer = renderer;
  }

}
