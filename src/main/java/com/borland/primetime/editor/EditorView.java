/*
 * Paints a Swing plain-text view line by line: each run in a line takes its colors and font from
 * the editor document, the current selection is drawn in selection colors, and the
 * highest-priority styled line mark recolors the whole line. paint copies the selection bounds
 * into sel0 and sel1 before the superclass paints, so drawLine and drawElement must run after that
 * copy. drawElement chooses composed, unselected or selected painting for each stretch of a line
 * and passes each style run to DrawTextSegment, which carries x across the line. Document edits
 * reach updateDamage through the three update methods, and updateDamage decides how much of the
 * host to repaint.
 */
package com.borland.primetime.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.Segment;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.ViewFactory;

public class EditorView extends PlainView {
  /**
   * Access helper giving nested classes the line buffer segment.
   */
  static Segment segmentOf(EditorView view) {
    return view.fetchLineBuffer();
  }
  /**
   * Tab size.
   */
  protected int getTabSize() {
    // The width comes from EditorManager, so the view follows the editor-wide setting rather than
    // a per-document property.
    return EditorManager.getTabSize();
  }
  /**
   * Bounding box of a given line.
   */
  protected Rectangle lineToRect(Shape a, int line) {
    Rectangle result = null;
    if (metrics != null) {
      Rectangle r = a.getBounds();
      result = new Rectangle(r.x, r.y + line * metrics.getHeight(), r.width, metrics.getHeight());
    }
    return result;
  }
  /**
   * Repaint a range of lines in response to a change.
   */
  protected void damageLineRange(int line0, int line1, Shape a, Component host) {
    // With no allocation nothing is repainted.
    if (a != null) {
      Rectangle line0Rect = lineToRect(a, line0);
      Rectangle line1Rect = lineToRect(a, line1);
      // A null rectangle means the metrics are not known yet, so the whole host is repainted
      // instead.
      if ((line0Rect == null) || (line1Rect == null)) {
        host.repaint();
      } else {
        Rectangle damage = line0Rect.union(line1Rect);
        host.repaint(damage.x, damage.y, damage.width, damage.height);
      }
    }
  }
  /**
   * Calculates the changed damage area.
   */
  protected void updateDamage(DocumentEvent changes, Shape a, ViewFactory f) {
    // we need to get the container in order to repaint.
    Component host = getContainer();
    // A host that is not showing needs no repaint.
    if (host.isShowing()) {
      // ec is non-null only when the change added or removed child line elements of this view's
      // element.
      DocumentEvent.ElementChange ec = changes.getChange(getElement());
      Element[] added = (ec != null) ? ec.getChildrenAdded() : null;
      Element[] removed = (ec != null) ? ec.getChildrenRemoved() : null;
      // Removing a line shifts every later line up. invalidate lets the host recompute its size.
      if ((removed != null) && (removed.length > 0)) {
        // if a line was removed, repaint everything
        host.invalidate();
        host.repaint();
      } else if ((added != null) && (added.length > 0)) {
        // a line was added: repaint from the changed line to the end
        Element elem = getElement();
        // Added lines push every later line down, so the damage runs from the first changed line
        // to the last line.
        int line0 = elem.getElementIndex(changes.getOffset());
        int line1 = elem.getElementCount() - 1;
        host.invalidate();
        damageLineRange(line0,line1,a,host);
      } else {
        // determine how many lines were affected by the change
        Element elem = getElement();
        int line0 = elem.getElementIndex(changes.getOffset());
        // The last affected offset is offset plus length minus 1: offset 10 with length 5 spans
        // offsets 10 to 14.
        int line1 = elem.getElementIndex(changes.getOffset() + changes.getLength() -1);
        damageLineRange(line0,line1,a,host);
      }
    }
  }
  /**
   * Repaint the given line if it has changed.
   */
  public void changedUpdate(DocumentEvent changes, Shape a, ViewFactory f) {
    // Attribute changes, removals and insertions all share updateDamage.
    updateDamage(changes, a, f);
  }
  /**
   * Repaint the given line if it has changed.
   */
  public void removeUpdate(DocumentEvent changes, Shape a, ViewFactory f) {
    updateDamage(changes, a, f);
  }
  /**
   * Repaint the given line if it has changed.
   */
  public void insertUpdate(DocumentEvent changes, Shape a, ViewFactory f) {
    updateDamage(changes, a, f);
  }
  /**
   * Protected data: selection bounds captured at paint time.
   */
  protected int sel0;
  protected int sel1;
  /**
   * Draws text with its own style colors; returns the x location ending painted.
   */
  protected int drawUnselectedText(Graphics g, EditorDocument.StyledLeafElement elem, int x, int y, int p0, int p1)
  throws BadLocationException {
    EditorPane c = (EditorPane)getContainer();
    EditorDocument doc = (EditorDocument)getDocument();
    BasicStyleMap styleMap = doc.getStyleMap();
    DrawTextSegment drawSegment = new DrawTextSegment(null, g, x, y, c, doc, styleMap, this);
    for (int p = p0; p < p1; ) {
      // A run end of -1, or one past p1, is clamped to p1. For p0 0 and p1 10 with runs ending at
      // 4 and 12, this draws [0,4) and then [4,10).
      int t = elem.getEndOfRun(p);
      if ((t > p1) || (t == -1))
        t = p1;
      AttributeSet attr = elem.getStyle(p);
      Color fg = (Color)attr.getAttribute(StyleConstants.Foreground);
      // Runs with no color attribute fall back to black text on a white background.
      if (fg == null)
        fg = Color.black;
      Color bg = (Color)attr.getAttribute(StyleConstants.Background);
      if (bg == null)
        bg = Color.white;
      // Whitespace runs are filled and measured but get no glyphs.
      drawSegment.addSegment(fg, bg, styleMap.getFont(attr), p, t, elem.isWhitespace(p));
      p = t;
    }
    return drawSegment.flush();
  }
  /**
   * Line-mark painting passes the mark's colors here, sometimes swapped so a selection shows as
   * inverted. Null colors fall back to the pane's selection colors.
   */
  protected int drawSelectedText(Graphics g, EditorDocument.StyledLeafElement elem, Color foreground, Color background,
   int x, int y, int p0, int p1) throws BadLocationException {
    EditorPane c = (EditorPane)getContainer();
    EditorDocument doc = (EditorDocument)getDocument();
    BasicStyleMap styleMap = doc.getStyleMap();
    DrawTextSegment drawSegment = new DrawTextSegment(null, g, x, y, c, doc, styleMap, this);
    if (foreground == null)
      foreground = c.getSelectedTextColor();
    if (background == null)
      background = c.getSelectionColor();
    for (int p = p0; p < p1; ) {
      int t = elem.getEndOfRun(p);
      if ((t > p1) || (t == -1))
        t = p1;
      // Each run keeps its own style font, so its width matches what unselected drawing measures.
      drawSegment.addSegment(foreground, background, styleMap.getFont(elem.getStyle(p)), p, t, elem.isWhitespace(p));
      p = t;
    }
    return drawSegment.flush();
  }
  /**
   * Fetch a reusable segment for scanning text.
   */
  private final Segment fetchLineBuffer() {
    return super.getLineBuffer();
  }
  /**
   * Returns the x location ending painted.
   */
  protected int drawSelectedText(Graphics g, EditorDocument.StyledLeafElement elem, int x, int y, int p0, int p1)
  throws BadLocationException {
    // Selected stretches without a line mark use the pane's own selection colors.
    return drawSelectedText(g, elem, null, null, x, y, p0, p1);
  }
  protected int drawElement(Element elem, int lineIndex, Graphics g, int x, int y) throws BadLocationException {
    try {
      EditorDocument.StyledLeafElement leafElem = (EditorDocument.StyledLeafElement)elem;
      int p0 = leafElem.getStartOffset();
      // The clamp stops the last line from reaching past the document's end.
      int p1 = Math.min(getDocument().getLength(), leafElem.getEndOffset());
      EditorPane c = (EditorPane)getContainer();
      EditorDocument document = (EditorDocument)getDocument();

      Color lineMarkBgColor = null;
      Color lineMarkFgColor = null;
      Style lineMarkStyle;
      FontMetrics fm = c.getFontMetrics();
      boolean lineMarkExist = false;
      int lineMarkLayer = -1;
      // The styled mark with the highest display priority wins, and ties keep the earlier mark.
      // Priorities 2 (styled), 5 (no style) and 3 (styled) pick 3, because the unstyled mark never
      // raises lineMarkLayer.
      LineMark[] lineMarks = document.getLineMarks(lineIndex);
      for (int i = 0; i < lineMarks.length; i++) {
        if (lineMarks[i].getDisplayPriority() > lineMarkLayer) {
          lineMarkStyle = lineMarks[i].getStyle();
          if (lineMarkStyle != null) {
            lineMarkExist = true;
            lineMarkLayer = lineMarks[i].getDisplayPriority();
            lineMarkFgColor = StyleConstants.getForeground(lineMarkStyle);
            lineMarkBgColor = StyleConstants.getBackground(lineMarkStyle);
          }
        }
      }
      AttributeSet elemAttr = leafElem.getAttributes();
      Color fg;
      // Input-method text in progress is drawn whole in the input_method style's color. It ignores
      // the selection and line marks.
      if (hasComposedText(elemAttr)) {
        AttributeSet attr = EditorManager.getStyleContext().getStyle("input_method");
        if (attr != null) {
          fg = (Color)attr.getAttribute(StyleConstants.Foreground);
          g.setColor(fg != null ? fg : c.getForeground());
        } else
          g.setColor(c.getForeground());

        // The AttributedString holds only this element's text, so the offsets become relative to
        // the element's start.
        x = drawComposedText(elemAttr, g, x, y, p0 - leafElem.getStartOffset(),
         p1 - leafElem.getStartOffset());
      } else if (!lineMarkExist) {
        if (sel0 == sel1)
          x = drawUnselectedText(g, leafElem, x, y, p0, p1);
        else if ((p0 >= sel0) && (p0 <= sel1) && (p1 >= sel0) && (p1 <= sel1)) {
          x = drawSelectedText(g, leafElem, x, y, p0, p1);
          g.setColor(c.getSelectionColor());
          g.fillRect(x, y - fm.getAscent(), c.getWidth() - x , fm.getHeight());
        } else if ((sel0 >= p0) && (sel0 < p1)) {
          if ((sel1 >= p0) && (sel1 < p1)) {
            // The selection starts and ends inside this element, so it is drawn in three pieces.
            x = drawUnselectedText(g, leafElem, x, y, p0, sel0);
            x = drawSelectedText(g, leafElem, x, y, sel0, sel1);
            x = drawUnselectedText(g, leafElem, x, y, sel1, p1);
          } else {
            x = drawUnselectedText(g, leafElem, x, y, p0, sel0);
            x = drawSelectedText(g, leafElem, x, y, sel0, p1);
            g.setColor(c.getSelectionColor());
            g.fillRect(x, y - fm.getAscent(), c.getWidth() - x , fm.getHeight());
          }
        } else if ((sel1 >= p0) && (sel1 <= p1)) {
          x = drawSelectedText(g, leafElem, x, y, p0, sel1);
          x = drawUnselectedText(g, leafElem, x, y, sel1, p1);
        } else
          x = drawUnselectedText(g, leafElem, x, y, p0, p1);
      } else {
        // With a line mark, every stretch uses the mark's colors: unselected parts as given,
        // selected parts with foreground and background swapped. Each trailing fill uses the
        // background of the last piece drawn.
        if (sel0 == sel1) {
          x = drawSelectedText(g, leafElem, lineMarkFgColor, lineMarkBgColor, x, y, p0, p1);
          g.setColor(lineMarkBgColor);
          g.fillRect(x, y - fm.getAscent(), c.getWidth() - x , fm.getHeight());
        } else if ((p0 >= sel0) && (p0 <= sel1) && (p1 >= sel0) && (p1 <= sel1)) {
          x = drawSelectedText(g, leafElem, lineMarkBgColor, lineMarkFgColor, x, y, p0, p1);
          // The whole line is selected, so the swapped background (the mark's foreground color)
          // fills the rest of the row.
          g.setColor(lineMarkFgColor);
          g.fillRect(x, y - fm.getAscent(), c.getWidth() - x , fm.getHeight());
        } else if ((sel0 >= p0) && (sel0 < p1)) {
          if ((sel1 >= p0) && (sel1 < p1)) {
            x = drawSelectedText(g, leafElem, lineMarkFgColor, lineMarkBgColor, x, y, p0, sel0);
            x = drawSelectedText(g, leafElem, lineMarkBgColor, lineMarkFgColor, x, y, sel0, sel1);
            x = drawSelectedText(g, leafElem, lineMarkFgColor, lineMarkBgColor, x, y, sel1, p1);
            g.setColor(lineMarkBgColor);
            g.fillRect(x, y - fm.getAscent(), c.getWidth() - x , fm.getHeight());
          } else {
            x = drawSelectedText(g, leafElem, lineMarkFgColor, lineMarkBgColor, x, y, p0, sel0);
            x = drawSelectedText(g, leafElem, lineMarkBgColor, lineMarkFgColor, x, y, sel0, p1);
            g.setColor(lineMarkFgColor);
            g.fillRect(x, y - fm.getAscent(), c.getWidth() - x , fm.getHeight());
          }
        } else if ((sel1 >= p0) && (sel1 <= p1)) {
          x = drawSelectedText(g, leafElem, lineMarkBgColor, lineMarkFgColor, x, y, p0, sel1);
          x = drawSelectedText(g, leafElem, lineMarkFgColor, lineMarkBgColor, x, y, sel1, p1);
          g.setColor(lineMarkBgColor);
          g.fillRect(x, y - fm.getAscent(), c.getWidth() - x , fm.getHeight());
        } else {
          x = drawSelectedText(g, leafElem, lineMarkFgColor, lineMarkBgColor, x, y, p0, p1);
          g.setColor(lineMarkBgColor);
          g.fillRect(x, y - fm.getAscent(), c.getWidth() - x , fm.getHeight());
        }
      }
    } catch (BadLocationException ignore) {
    }
    return x;
  }
  int drawComposedText(AttributeSet attr, Graphics g, int x, int y, int p0, int p1)
  throws BadLocationException {
    Graphics2D g2 = (Graphics2D)g;

    AttributedString attrString =
      (AttributedString)attr.getAttribute(StyleConstants.ComposedTextAttribute);

    // The graphics font is applied as the FONT attribute over the whole composed string before any
    // layout.
    attrString.addAttribute(TextAttribute.FONT, g.getFont());

    // TextLayout rejects empty text, so an empty range returns x unchanged.
    if (p0 >= p1) {
      return x;
    }
    AttributedCharacterIterator iterator = attrString.getIterator(null, p0, p1);

    TextLayout layout = new TextLayout(iterator, g2.getFontRenderContext());
    layout.draw(g2, x, y);
    // x advances by the layout's advance, truncated to an int.
    x += (int) layout.getAdvance();

    return x;
  }
  static boolean hasComposedText(AttributeSet a) {
    // True only when the attribute set exists and defines composed text.
    return ((a != null) && a.isDefined(StyleConstants.ComposedTextAttribute));
  }
  protected void drawLine(int lineIndex, Graphics g, int x, int y) {
    Element line = getElement().getElement(lineIndex);
    try {
      if (line.isLeaf()) {
        // lineIndex is passed down so drawElement can look up the line marks for this line.
        drawElement(line, lineIndex, g, x, y);
      } else {
        // draw each child element in turn, advancing x
        int n = line.getElementCount();
        for (int i = 0; i < n; i++) {
          // Each child's returned x becomes the next child's start, so the children draw side by
          // side.
          x = drawElement(line.getElement(i), lineIndex, g, x, y);
        }
      }
    } catch (BadLocationException e) {
    }
  }
  public void paint(Graphics g, Shape a) {
    EditorPane c = (EditorPane)getContainer();
    // The selection is read before super.paint, because the drawLine calls made during that paint
    // read sel0 and sel1.
    sel0 = c.getSelectionStart();
    sel1 = c.getSelectionEnd();
    super.paint(g, a);
    if (EditorManager.isVisibleMargin()) {
      g.setColor(Color.lightGray);
      // The margin sits at c.fontWidth times the right-margin column, plus 2: a fontWidth of 7 and
      // a margin of 80 give x 562.
      int x = c.fontWidth * EditorManager.getRightMargin() + 2;
      g.drawLine(x, 0, x, c.getHeight());
    }
  }
  public EditorView(Element element) {
    super(element);
  }

  /**
   * Paints the runs of one line piece by piece: each run gets its background filled and its text
   * drawn in its own color and font, advancing by the pane's font metrics so the text stays on the
   * columns the caret uses. flush returns the x reached.
   */
  static class DrawTextSegment {
    private Graphics g;
    private int x;
    private int y;
    private EditorPane pane;
    private EditorDocument doc;
    private EditorView view;

    /**
     * The first argument and styleMap are accepted but not stored.
     */
    DrawTextSegment(Object unused, Graphics g, int x, int y, EditorPane pane, EditorDocument doc,
                    BasicStyleMap styleMap, EditorView view) {
      this.g = g;
      this.x = x;
      this.y = y;
      this.pane = pane;
      this.doc = doc;
      this.view = view;
    }

    void addSegment(Color fg, Color bg, java.awt.Font font, int p0, int p1, boolean whitespace)
        throws BadLocationException {
      // An empty or reversed range draws nothing and leaves x unchanged.
      if (p1 <= p0)
        return;
      // The text goes into the view's shared line buffer, so it stays valid only until the next
      // fill.
      Segment segment = segmentOf(view);
      doc.getText(p0, p1 - p0, segment);
      FontMetrics fm = getMetrics(font);
      // The width is measured with tabs expanded from the current x, using the view as the tab
      // expander.
      int width = javax.swing.text.Utilities.getTabbedTextWidth(segment, fm, x, view, p0);
      // Backgrounds equal to the pane's background are not filled, so what is already painted
      // there is left as is.
      if (bg != null && !bg.equals(pane.getBackground())) {
        g.setColor(bg);
        g.fillRect(x, y - fm.getAscent(), width, fm.getHeight());
      }
      if (!whitespace) {
        g.setColor(fg);
        if (font != null)
          g.setFont(font);
        javax.swing.text.Utilities.drawTabbedText(segment, x, y, g, view, p0);
      }
      // x advances even for whitespace runs, keeping later runs in their columns.
      x += width;
    }

    /**
     * The metrics text in the given font is measured with: here the pane's one font.
     */
    FontMetrics getMetrics(java.awt.Font font) {
      return pane.getFontMetrics();
    }

    int flush() {
      // Nothing is buffered. This only reports the x reached after the last added run.
      return x;
    }
  }
}
