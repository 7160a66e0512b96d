/*
 * Draws a narrow strip beside an EditorPane with one icon per text line, taken from the line marks
 * of its EditorDocument, and reports clicks and line-count changes to GutterListener objects.
 * setEditor must run before the panel paints, because it supplies the document that painting, mark
 * access and the document listener all use. A later "document" property change moves that listener
 * to the new document. Document edits repaint only the affected line strips. A y coordinate maps
 * to a line by dividing by lineHeight, which follows the editor's font. Rows are 0-based
 * internally, while the public mark methods and click events count lines from 1.
 */
package com.borland.primetime.editor;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Element;

public class Gutter extends JPanel
								implements PropertyChangeListener, MouseListener,
								       DocumentListener, ChangeListener
{
  /**
   * Pixel height of one text line, replaced by the font height in setFont; it maps a y coordinate
   * to a line and sizes each line's repaint strip.
   */
  private int lineHeight = 12;
  private EditorDocument document;
  private EditorPane editor;
  /**
   * Element count seen at the last insert or remove; starting at -1 makes the first such event
   * always count as a change.
   */
  private int lineCount = -1;
  /**
   * Shared by every Gutter; the constructor and stateChanged read it when sizing the panel.
   */
  public static int GUTTERWIDTH = 20;
  /**
   * 1-based row under the last mouse press, or -1 when no press is pending; mouseReleased compares
   * against it.
   */
  protected int clickRow = -1;
  /**
   * Per-instance listeners; the list is null whenever empty, since removal drops it once it
   * empties.
   */
  protected ArrayList gutterListeners;
  /**
   * Listeners notified by every Gutter instance, guarded by the Gutter class lock.
   */
  protected static ArrayList staticGutterListeners;

  // class object used as the lock for staticGutterListeners
  static Class gutterClass;
  /**
   * Turns a ClassNotFoundException into NoClassDefFoundError, so the lazy lock lookup in the fire
   * methods needs no checked-exception handling.
   */
  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public void propertyChange(PropertyChangeEvent evt)
  {
    // The new value is cast to EditorDocument, and the listener is taken off the old document so
    // its edits stop repainting this gutter.
    if (evt.getPropertyName().equals("document")) {
      if (document != null)
        document.removeDocumentListener(this);
      document = (EditorDocument) evt.getNewValue();
      document.addDocumentListener(this);
    }
  }

  public void mouseExited(MouseEvent mouseEvent)
  {
  }

  public void mouseEntered(MouseEvent mouseEvent)
  {
  }

  public void mouseClicked(MouseEvent mouseEvent)
  {
  }

  public void mouseReleased(MouseEvent evt)
  {
    int row = lineAt(evt.getY());
    row++;
    if (row != -1 && row == clickRow)
    {
      fireLineClicked(row, evt);
      repaint();
    }
    // Reset so a later release without a fresh press cannot match.
    clickRow = -1;
  }

  public void mousePressed(MouseEvent evt)
  {
    int yClick = evt.getY();
    clickRow = lineAt(yClick);
    clickRow++;
  }

  public void changedUpdate(DocumentEvent e)
  {
    Element root = e.getDocument().getDefaultRootElement();
    int line, start, end;

    // Repaints every line from the one holding the first changed offset to the one holding the
    // last, inclusive.
    start = root.getElementIndex(e.getOffset());
    end = root.getElementIndex(e.getOffset() + e.getLength());

    for (line = start; line <= end; line++)
    {
      repaintLine(line);
    }
  }

  public void removeUpdate(DocumentEvent e)
  {
    Element root = e.getDocument().getDefaultRootElement();
    int count = root.getElementCount();
    int line = root.getElementIndex(e.getOffset());

    // line numbers changed.
    if (count != lineCount)
    {
      // Lines from the edit down to the last visible line shift, so each of them is repainted;
      // lines above the edit keep their position.
      fireLinesChanged();
      lineCount = count;
      Rectangle visRect = new Rectangle();
      computeVisibleRect(visRect);
      // Capped at count so no repaint reaches past the end of the document, since the loop below
      // excludes end.
      int lastLine = lineAt(visRect.y + visRect.height);
      lastLine = Math.min(lastLine, count);
      int start = line;
      int end = lastLine;
      for (line = start; line < end; line++)
      {
        repaintLine(line);
      }
    }
  }

  public void insertUpdate(DocumentEvent e)
  {
    int line, start, end;
    Element root = e.getDocument().getDefaultRootElement();
    int count = root.getElementCount();

    // As in removeUpdate, nothing happens unless the number of lines changed, so typing within a
    // line leaves the gutter alone.
    if (count != lineCount)
    {
      fireLinesChanged();
      lineCount = count;
      Rectangle visRect = new Rectangle();
      computeVisibleRect(visRect);
      start = root.getElementIndex(e.getOffset());
      end = lineAt(visRect.y + visRect.height);
      end = Math.min(end, count);
      for (line = start; line < end; line++)
      {
        repaintLine(line);
      }
    }
  }

  public void stateChanged(ChangeEvent e)
  {
    // Keeps the gutter as tall as the editor so marks can be drawn for every line; the width is
    // reset to GUTTERWIDTH at the same time.
    Dimension size = editor.getSize();
    if (size.height != getSize().height)
      setSize(GUTTERWIDTH, size.height);
  }

  private void repaintLine(int line)
  {
    repaint(100, 0, line * lineHeight, getWidth(), lineHeight);
  }

  private int lineAt(int y)
  {
    return y / lineHeight;
  }

  protected void paintMark(Graphics g, int line)
  {
    LineMark[] marks;
    marks = document.getLineMarks(line);
    int priority = -1;
    Icon icon = null;

    // Picks the icon of the highest-priority GutterMark that has one; ties keep the earliest mark,
    // and a priority of -1 or lower is never chosen.
    for (int i = 0; i < marks.length; i++)
    {
      if (marks[i] instanceof GutterMark) {
        GutterMark gm = (GutterMark)marks[i];
        if (gm.getDisplayPriority() > priority && gm.getIcon() != null) {
          priority = gm.getDisplayPriority();
          icon = gm.getIcon();
        }
      }
    }
    int cx = 0;
    int cy = line * lineHeight;
    int fudgeFactor = 0;
    // The icon is centred in the line's strip, whose height is clipped at the panel's bottom edge.
    int iconHeight = Math.min(lineHeight, getHeight() - cy);

    if (icon == null)
      return;

    // With lineHeight 16, a 12-pixel icon moves down 2, while a 20-pixel icon moves up 2 and
    // overhangs both neighbours equally.
    if (iconHeight < icon.getIconHeight())
    {
      fudgeFactor = (icon.getIconHeight() - iconHeight) / 2;
      cy = cy - fudgeFactor;
    }
    else if (iconHeight > icon.getIconHeight())
    {
      fudgeFactor = (iconHeight - icon.getIconHeight()) / 2;
      cy = cy + fudgeFactor;
    }

    // Horizontal centring works the same way: a 16-pixel icon in a 20-pixel gutter is drawn at
    // x=2.
    if (getWidth() < icon.getIconWidth())
    {
      fudgeFactor = (icon.getIconWidth() - getWidth()) / 2;
      cx = cx - fudgeFactor;
    }
    else if (getWidth() > icon.getIconWidth())
    {
      cx = (getWidth() - icon.getIconWidth()) / 2;
    }
    icon.paintIcon(this, g, cx, cy);
  }

  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    // Only lines crossing the clip area are visited, and endLine is capped at the last element so
    // no line past the document is asked for marks.
    Rectangle rect = g.getClipBounds();
    EditorDocument doc = document;
    Element root = doc.getDefaultRootElement();
    int lines = root.getElementCount();
    int startLine = lineAt(rect.y);
    int endLine = Math.min(lineAt(rect.y + rect.height), lines - 1);

    for (int i = startLine; i <= endLine; i++)
    {
      // Each line is scanned for any GutterMark first, so paintMark runs only where an icon may be
      // drawn.
      boolean hasMark = false;
      LineMark[] elements = doc.getLineMarks(i);

      for(int j = 0; j < elements.length; j++)
      {
        if (elements[j] instanceof GutterMark)
        {
          hasMark = true;
          break;
        }
      }
      if (hasMark)
        paintMark(g, i);
    }
  }

  public Dimension getPreferredSize()
  {
    // The preferred size follows the size set by the constructor and stateChanged, so a layout
    // keeps the gutter at that size.
    return getSize();
  }

  public LineMark[] getMarks(int lineNum)
  {
    // Public line numbers are 1-based, so 1 is subtracted before asking the document.
    return document.getLineMarks(lineNum - 1);
  }

  public void removeMark(LineMark mark)
  {
    document.removeLineMark(mark);
  }

  // line number is 1 relative
  public void addMark(int lineNum, LineMark mark)
  {
    document.setLineMark(lineNum - 1, mark);
  }

  public int getMarkLine(LineMark mark)
  {
    int loc = document.getMarkIndex(mark);
    // Converts the document's 0-based index to a 1-based line, keeping -1 for a mark the document
    // does not hold.
    return (loc != -1) ? loc + 1 : -1;
  }

  protected void fireLinesChanged()
  {
    ArrayList listeners;

    synchronized (this)
    {
      if (gutterListeners != null)
      {
        // Listeners are called on a copy, so one that adds or removes listeners during its
        // callback changes the original list without disturbing this loop.
        listeners = (ArrayList) gutterListeners.clone();
        Iterator iter = listeners.iterator();

        while (iter.hasNext())
        {
          GutterListener listener = (GutterListener) iter.next();
          listener.linesChanged(this);
        }
      }
    }
    // Static listeners are guarded by the Gutter Class object, fetched lazily; it is the same
    // object that the static synchronized add and remove methods lock on.
    synchronized (gutterClass == null ? (gutterClass = classForName("com.borland.primetime.editor.Gutter")) : gutterClass)
    {
      if (staticGutterListeners != null)
      {
        listeners = (ArrayList) staticGutterListeners.clone();
        Iterator iter = listeners.iterator();

        while (iter.hasNext())
        {
          GutterListener listener = (GutterListener) iter.next();
          listener.linesChanged(this);
        }
      }
    }
  }

  protected void fireLineClicked(int lineNum, MouseEvent e)
  {
    ArrayList listeners;
    // Marks are fetched once for the clicked line and handed to every listener.
    LineMark[] marks = document.getLineMarks(lineNum - 1);

    synchronized (this)
    {
      if (gutterListeners != null)
      {
        listeners = (ArrayList) gutterListeners.clone();
        Iterator iter = listeners.iterator();

        while (iter.hasNext())
        {
          GutterListener listener = (GutterListener) iter.next();
          listener.lineClicked(this, lineNum, e, marks);
        }
      }
    }
    synchronized (gutterClass == null ? (gutterClass = classForName("com.borland.primetime.editor.Gutter")) : gutterClass)
    {
      if (staticGutterListeners != null)
      {
        listeners = (ArrayList) staticGutterListeners.clone();
        Iterator iter = listeners.iterator();
        while (iter.hasNext())
        {
          GutterListener listener = (GutterListener) iter.next();
          listener.lineClicked(this, lineNum, e, marks);
        }
      }
    }
  }

  public synchronized static void removeStaticGutterListener(
    GutterListener listener)
  {
    if (staticGutterListeners == null)
    {
      return;
    }
    staticGutterListeners.remove(listener);
    // An empty list is dropped to null, which the fire methods treat as no listeners.
    if (staticGutterListeners.size() == 0)
    {
      staticGutterListeners = null;
    }
  }

  public synchronized static void addStaticGutterListener(
    GutterListener listener)
  {
    if (staticGutterListeners == null)
    {
      staticGutterListeners = new ArrayList();
    }
    staticGutterListeners.add(listener);
  }

  public synchronized void removeGutterListener(GutterListener listener)
  {
    if (gutterListeners == null)
    {
      return;
    }
    gutterListeners.remove(listener);
    if (gutterListeners.size() == 0)
    {
      gutterListeners = null;
    }
  }

  public synchronized void addGutterListener(GutterListener listener)
  {
    if (gutterListeners == null)
    {
      gutterListeners = new ArrayList();
    }
    gutterListeners.add(listener);
  }

  public void setFont(Font font)
  {
    super.setFont(font);
    // A null font keeps the previous line height.
    if (font != null)
      lineHeight = getFontMetrics(font).getHeight();
  }

  public EditorPane getEditor()
  {
    return editor;
  }

  public void setEditor(EditorPane editor)
  {
    this.editor = editor;
    // The document is stored before setFont runs, and the property listener is registered last so
    // a later document swap reaches propertyChange.
    document = (EditorDocument) editor.getDocument();
    document.addDocumentListener(this);
    setFont(editor.getFont());
    editor.addPropertyChangeListener(this);
  }

  public Gutter()
  {
    // Starts 100 pixels tall until stateChanged copies the editor's height.
    setSize(GUTTERWIDTH, 100);
    addMouseListener(this);
  }
}
