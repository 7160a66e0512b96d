/*
 * Draws and measures editor lines whose runs may use different font styles, so bold and italic
 * text keeps its real width. drawElement cuts each line by the selection and by the
 * highest-priority styled line mark. It passes each range to drawUnselectedText or
 * drawSelectedText, which feed runs into a DrawTextSegment using per-style metrics. modelToView
 * sums run widths the same way, so caret placement matches painting.
 */
package com.borland.primetime.editor;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

public class VariableWidthEditorView extends EditorView {
   /**
    * Screen x of the line last measured by modelToView, used as the tab origin for its runs.
    */
   int baseX;
   /**
    * Scratch segment refilled with each run's text during modelToView.
    */
   Segment textBuffer;

   /**
    * Gives package classes the superclass's line buffer.
    */
   static Segment lineSegmentOf(VariableWidthEditorView v) {
      return v.fetchLineBuffer();
   }

   /**
    * Walks p0 to p1 one style run at a time, each run cut back to p1 when getEndOfRun overshoots
    * or returns -1. For example, p0=0, p1=10 with runs ending at 4 and 12 gives 0-4 and 4-10.
    * Unset colors default to black on white, and flush returns the x after the last run.
    */
   protected int drawUnselectedText(Graphics g,
                                    EditorDocument.StyledLeafElement element,
                                    int x, int y,
                                    int p0, int p1) throws BadLocationException {
      VariableWidthEditorPane editor = (VariableWidthEditorPane)getContainer();
      EditorDocument doc = (EditorDocument)getDocument();
      BasicStyleMap styleMap = doc.getStyleMap();
      DrawTextSegment d = new DrawTextSegment(null, g, x, y, editor, doc, styleMap,
                                                                                              this);

      for(int n, p = p0; p < p1; p = n) {
         n = element.getEndOfRun(p);
         if (n > p1 || n == -1) {
            n = p1;
         }

         AttributeSet attr = element.getStyle(p);
         Color foreground = (Color)attr.getAttribute(StyleConstants.Foreground);
         if (foreground == null) {
            foreground = Color.black;
         }

         Color background = (Color)attr.getAttribute(StyleConstants.Background);
         if (background == null) {
            background = Color.white;
         }

         d.addSegment(foreground, background, styleMap.getFont(attr), p, n,
                      element.isWhitespace(p));
      }

      return d.flush();
   }

   /**
    * Same run walk as drawUnselectedText, but every run uses fg and bg, which fall back to the
    * editor's selected-text and selection colors when null; fonts still vary per run.
    */
   protected int drawSelectedText(Graphics g,
                                  EditorDocument.StyledLeafElement element, Color fg, Color bg,
                                  int x, int y, int p0, int p1) throws BadLocationException {
      VariableWidthEditorPane editor = (VariableWidthEditorPane)getContainer();
      EditorDocument doc = (EditorDocument)getDocument();
      BasicStyleMap styleMap = doc.getStyleMap();
      DrawTextSegment d = new DrawTextSegment(null, g, x, y, editor, doc, styleMap,
                                                                                              this);

      if (fg == null) {
         fg = editor.getSelectedTextColor();
      }

      if (bg == null) {
         bg = editor.getSelectionColor();
      }

      for(int n, p = p0; p < p1; p = n) {
         n = element.getEndOfRun(p);
         if (n > p1 || n == -1) {
            n = p1;
         }

         AttributeSet attr = element.getStyle(p);
         Font font = styleMap.getFont(attr);
         d.addSegment(fg, bg, font, p, n, element.isWhitespace(p));
      }

      return d.flush();
   }

   private final Segment fetchLineBuffer() {
      return super.getLineBuffer();
   }

   /**
    * Paints one line element and returns the x where drawing ended. The range stops at the
    * document length. On a BadLocationException the x from the last finished step is returned.
    */
   protected int drawElement(Element element,
                             int lineP0, Graphics g, int x,
                             int y) throws BadLocationException {
      try {
         EditorDocument.StyledLeafElement styleElement = (EditorDocument.StyledLeafElement)element;

         int p0 = styleElement.getStartOffset();
         int p1 = styleElement.getEndOffset();
         int lineP1 = Math.min(getDocument().getLength(), p1);

         EditorPane editor = (EditorPane)getContainer();

         EditorDocument doc = (EditorDocument)getDocument();

         boolean lmHighlight = false;
         int lmPriority = -1;
         Color lmForeground = null;
         Color lmBackground = null;

         FontMetrics fontMetrics = editor.getFontMetrics();

         // the styled line mark with the highest display priority supplies the colors
         LineMark[] lineMarks = doc.getLineMarks(lineP0);
         for (int i = 0; i < lineMarks.length; i++) {
            // Marks without a style are skipped; since lmPriority starts at -1 a mark needs
            // priority 0 or more, and on equal priority the earlier mark stays.
            if (lineMarks[i].getDisplayPriority() > lmPriority) {
               Style style = lineMarks[i].getStyle();
               if (style != null) {
                  lmPriority = lineMarks[i].getDisplayPriority();

                  lmForeground = StyleConstants.getForeground(style);
                  lmBackground = StyleConstants.getBackground(style);
                  lmHighlight = true;
               }
            }
         }

         AttributeSet attrs = element.getAttributes();
         // Text still being composed by an input method is drawn in the editor font with the
         // input_method style's foreground, else the editor foreground.
         if (EditorView.hasComposedText(attrs)) {
            AttributeSet style = EditorManager.getStyleContext().getStyle("input_method");
            if (style != null) {
               Color c = (Color)style.getAttribute(StyleConstants.Foreground);
               g.setColor((c != null) ? c : editor.getForeground());
            } else {
               g.setColor(editor.getForeground());
            }

            g.setFont(editor.getFont());
            x = drawComposedText(attrs, g, x, y, p0 - element.getStartOffset(),
                                 lineP1 - element.getStartOffset());

         } else if (!lmHighlight) {
            if (sel0 == sel1) {
               x = this.drawUnselectedText(g, styleElement, x, y, p0, lineP1);
            } else if (p0 >= sel0 && p0 <= sel1 &&
                       lineP1 >= sel0 && lineP1 <= sel1) {
               x = this.drawSelectedText(g, styleElement, x, y, p0, lineP1);
               g.setColor(editor.getSelectionColor());
               g.fillRect(x, y - fontMetrics.getAscent(), editor.getWidth() - x,
                          fontMetrics.getHeight());

            } else if (sel0 >= p0 && sel0 < lineP1) {

               if (sel1 >= p0 && sel1 < lineP1) {
                  x = this.drawUnselectedText(g, styleElement, x, y, p0, sel0);
                  x = this.drawSelectedText(g, styleElement, x, y, sel0, sel1);
                  x = this.drawUnselectedText(g, styleElement, x, y, sel1, lineP1);
               } else {
                  x = this.drawUnselectedText(g, styleElement, x, y, p0, sel0);
                  x = this.drawSelectedText(g, styleElement, x, y, sel0, lineP1);
                  g.setColor(editor.getSelectionColor());
                  g.fillRect(x, y - fontMetrics.getAscent(), editor.getWidth() - x,
                             fontMetrics.getHeight());
               }

            } else if (sel1 >= p0 && sel1 <= lineP1) {
               // Selection began before this line and ends in it.
               x = this.drawSelectedText(g, styleElement, x, y, p0, sel1);
               x = this.drawUnselectedText(g, styleElement, x, y, sel1, lineP1);
            } else {
               x = this.drawUnselectedText(g, styleElement, x, y, p0, lineP1);
            }
         } else if (sel0 == sel1) {
            // A line mark tints the text and fills the rest of the row with the mark's background.
            x = this.drawSelectedText(g, styleElement, lmForeground, lmBackground, x, y, p0, lineP1);
            g.setColor(lmBackground);
            g.fillRect(x, y - fontMetrics.getAscent(), editor.getWidth() - x,
                       fontMetrics.getHeight());
         } else if (p0 >= sel0 && p0 <= sel1 &&
                    lineP1 >= sel0 && lineP1 <= sel1) {
            // Inside the selection the mark's colors are swapped, so red on yellow becomes yellow
            // on red, and the trailing fill uses the mark's foreground.
            x = this.drawSelectedText(g, styleElement, lmBackground, lmForeground, x, y, p0, lineP1);
            g.setColor(lmForeground);
            g.fillRect(x, y - fontMetrics.getAscent(), editor.getWidth() - x,
                       fontMetrics.getHeight());

         } else if (sel0 >= p0 && sel0 < lineP1) {

            if (sel1 >= p0 && sel1 < lineP1) {
               // Same cuts as without a mark: mark colors outside the selection, swapped inside.
               x = this.drawSelectedText(g, styleElement, lmForeground, lmBackground, x, y, p0, sel0);
               x = this.drawSelectedText(g, styleElement, lmBackground, lmForeground, x, y, sel0, sel1);
               x = this.drawSelectedText(g, styleElement, lmForeground, lmBackground, x, y, sel1, lineP1);
               g.setColor(lmBackground);
               g.fillRect(x, y - fontMetrics.getAscent(), editor.getWidth() - x,
                          fontMetrics.getHeight());
            } else {
               x = this.drawSelectedText(g, styleElement, lmForeground, lmBackground, x, y, p0, sel0);
               x = this.drawSelectedText(g, styleElement, lmBackground, lmForeground, x, y, sel0, lineP1);
               g.setColor(lmForeground);
               g.fillRect(x, y - fontMetrics.getAscent(), editor.getWidth() - x,
                          fontMetrics.getHeight());
            }

         } else if (sel1 >= p0 && sel1 <= lineP1) {
            x = this.drawSelectedText(g, styleElement, lmBackground, lmForeground, x, y, p0, sel1);
            x = this.drawSelectedText(g, styleElement, lmForeground, lmBackground, x, y, sel1, lineP1);
            g.setColor(lmBackground);
            g.fillRect(x, y - fontMetrics.getAscent(), editor.getWidth() - x,
                       fontMetrics.getHeight());
         } else {
            x = this.drawSelectedText(g, styleElement, lmForeground, lmBackground, x, y, p0, lineP1);
            g.setColor(lmBackground);
            g.fillRect(x, y - fontMetrics.getAscent(), editor.getWidth() - x,
                       fontMetrics.getHeight());
         }

      } catch (BadLocationException e) {}

      return x;
   }

   /**
    * Returns a 1-pixel-wide caret rectangle moved right by the width of the text from the line
    * start to pos. Each run uses metrics for its bold and italic style, so a 14-pixel bold run
    * then a 12-pixel plain run places the caret 26 pixels in.
    */
   public Shape modelToView(int pos, Shape a, Position.Bias b) throws
      BadLocationException {
      Document doc = this.getDocument();
      Element lineMap = this.getElement();
      int lineIndex = lineMap.getElementIndex(pos);
      Rectangle lineArea = lineToRect(a, lineIndex);
      // Kept so tab stops are measured from the line's screen position.
      this.baseX = lineArea.x;
      Element lineElem = lineMap.getElement(lineIndex);
      int curP0 = lineElem.getStartOffset();
      ((EditorDocument)doc).getStyleMap();
      VariableWidthEditorPane editor = (VariableWidthEditorPane)this.getContainer();
      int curX = 0;
      // A leaf line is walked run by run; otherwise its children are visited in order until pos is
      // reached, each cut at pos.
      if (lineElem.isLeaf()) {
         EditorDocument.StyledLeafElement leaf = (EditorDocument.StyledLeafElement)lineElem;
         int p1 = leaf.getEndOffset();
         int curP1 = pos < p1 ? pos : p1;

         int n;
         for (; curP0 < curP1; curP0 = n) {
            n = leaf.getEndOfRun(curP0);
            if (n > curP1 || n == -1) {
               n = curP1;
            }

            Style runStyle = leaf.getStyle(curP0);
            int style = 0;
            if (StyleConstants.isBold(runStyle)) {
               style |= Font.BOLD;
            }

            if (StyleConstants.isItalic(runStyle)) {
               style |= Font.ITALIC;
            }

            FontMetrics fontMetrics = editor.getFontMetrics(style);
            doc.getText(curP0, n - curP0, this.textBuffer);
            // Starting at baseX + curX lets tabs snap to stops from where this run really begins.
            curX += TextUtilities.getTabbedTextWidth(this.textBuffer,
                                                     fontMetrics, this.baseX + curX,
                                                     this, curP0);
         }
      } else {
         int nChildren = lineElem.getElementCount();

         for (int i = 0; i < nChildren && curP0 < pos; ++i) {
            EditorDocument.StyledLeafElement leaf =
               (EditorDocument.StyledLeafElement)lineElem.getElement(i);
            int p1 = leaf.getEndOffset();
            int curP1 = pos < p1 ? pos : p1;

            int n;
            for (; curP0 < curP1; curP0 = n) {
               n = leaf.getEndOfRun(curP0);
               if (n > curP1 || n == -1) {
                  n = curP1;
               }

               Style runStyle = leaf.getStyle(curP0);
               int style = 0;
               if (StyleConstants.isBold(runStyle)) {
                  style |= Font.BOLD;
               }

               if (StyleConstants.isItalic(runStyle)) {
                  style |= Font.ITALIC;
               }

               FontMetrics fontMetrics = editor.getFontMetrics(style);
               doc.getText(curP0, n - curP0, this.textBuffer);
               curX += TextUtilities.getTabbedTextWidth(this.textBuffer,
                                                        fontMetrics, this.baseX + curX
                                                        , this, curP0);
            }
         }
      }

      lineArea.x += curX;
      lineArea.width = 1;
      // Height comes from the view's metrics, not the run fonts.
      lineArea.height = this.metrics.getHeight();
      return lineArea;
   }

   public VariableWidthEditorView(Element element) {
      super(element);
      textBuffer = new Segment();
   }

   /**
    * Paints the runs of one line, each measured and drawn with the metrics of its own font style,
    * so bold and italic runs take their real width.
    */
   static class DrawTextSegment extends EditorView.DrawTextSegment {
      private VariableWidthEditorPane pane;

      DrawTextSegment(Object unused, Graphics g, int x, int y, VariableWidthEditorPane pane,
                      EditorDocument doc, BasicStyleMap styleMap, VariableWidthEditorView view) {
         super(unused, g, x, y, pane, doc, styleMap, view);
         this.pane = pane;
      }

      /**
       * A null font is measured as plain; only the font's style reaches the pane.
       */
      FontMetrics getMetrics(Font font) {
         return pane.getFontMetrics(font != null ? font.getStyle() : Font.PLAIN);
      }
   }
}
