/*
 * Shows code templates in an undecorated window owned by the host editor's frame, listing them
 * with a TemplateRenderer in a TemplateList that never takes keyboard focus. The editor keeps
 * focus and forwards key presses through captureKeyEvent, which runs whatever action the list
 * binds to that key. show places the window under a given rectangle, or above it if it does not
 * fit, and remembers the rectangle so a font change can re-place the window. setSelectedIndex
 * accepts a negative, encoded index that marks a row as current without highlighting it; the first
 * navigation key then only turns that mark into a selection.
 */
package com.borland.primetime.insight.template;

import com.borland.primetime.editor.EditorPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class TemplatePopup extends JWindow
{
  private final static int scrollMargin = 3;
  private final static int borderMargin = 1;

  private TemplateRenderer cellRenderer;
  private int leftInset;
  private JList list;
  private TemplateSet templateSet;
  private PopupController controller;
  private Rectangle lastRect;
  /**
   * Default font used until the constructor replaces it with the host editor's font; jbInit hands
   * it to the renderer.
   */
  protected Font hostFont = new Font("Dialog", Font.PLAIN, 12);

  /**
   * Gives other classes in this package access to the controller passed to the constructor.
   */
  static PopupController getController(TemplatePopup tp)
  {
    return tp.controller;
  }

  public TemplatePopup(EditorPane host, PopupController controller, TemplateSet ts)
  {
    // The window is owned by the frame that contains the host editor.
    super(JOptionPane.getFrameForComponent(host));
    // Any exception from building the components is printed and swallowed, which can leave a
    // partly built popup.
    try {
      this.controller = controller;
      this.templateSet = ts;
      this.hostFont = host.getFont();
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * Returns false so that this component is not a candidate to get the focus.
   */
  public boolean isFocusTraversable() {
    return false;
  }

  public void show(Rectangle rect)
  {
    // computePosition sets the row count and packs the window, so the size it places is the size
    // that becomes visible.
    setLocation(computePosition(rect));
    // Kept so updateAppearance can re-place the window after its size changes.
    lastRect = rect;
    setVisible(true);
  }

  public ListModel getModel()
  {
    return list.getModel();
  }

  public CodeTemplate getElementAt(int index)
  {
    return (CodeTemplate)list.getModel().getElementAt(index);
  }

  public CodeTemplate getSelectedItem()
  {
    return (CodeTemplate)list.getSelectedValue();
  }

  public int getSelectedIndex()
  {
    return list.getSelectedIndex();
  }

  private static void scrollToIndex(JList list, int index)
  {
    // Scrolls first to a row about a third of the visible rows above index, then to one about two
    // thirds below, then to index itself, so the target ends up near the top third of the view
    // rather than at an edge. With 8 visible rows and index 20 it shows row 18, then row 25 (2 * 8
    // / 3 is 5), then row 20; row 0 and the last row bound the range near the ends.
    int offset = list.getVisibleRowCount() / 3;
    int topIndex = Math.max(index - offset, 0);
    list.ensureIndexIsVisible(topIndex);
    int bottomIndex = Math.min(index + 2 * list.getVisibleRowCount() / 3, list.getModel().getSize() - 1);
    list.ensureIndexIsVisible(bottomIndex);
    list.ensureIndexIsVisible(index);
  }

  public void setSelectedIndex(int inum)
  {
    int actualIndex = inum;
    // A negative value encodes a row as -(row + 1), the same form as a binary search insertion
    // point: -1 means row 0 and -4 means row 3. The row is clamped to the last one, so -10 on a
    // list of 5 rows gives row 4.
    if (inum < 0) {
      actualIndex = -inum - 1;
      if (actualIndex < 0) {
        actualIndex = 0;
      } else if (actualIndex >= list.getModel().getSize()) {
        actualIndex = list.getModel().getSize() - 1;
      }

      scrollToIndex(list, actualIndex);
      list.setSelectedIndex(actualIndex);
      // disable highlight, select current
      list.getSelectionModel().clearSelection();
      if (list instanceof TemplateList) {
        ((TemplateList)list).setCurrentIndex(actualIndex);
      }
    } else {
      scrollToIndex(list, actualIndex);
      list.setSelectedIndex(inum);
      if (list instanceof TemplateList) {
        ((TemplateList)list).setCurrentIndex(actualIndex);
      }
    }
  }

  public void setListModel(ListModel lm)
  {
    list.setModel(lm);
  }

  /**
   * Records the font and refreshes the list layout. The renderer takes hostFont in
   * updateAppearance, which runs from jbInit and here.
   */
  public void setHostFont(Font f)
  {
    // An equal font changes nothing, so the window is not re-laid out or moved; a null font throws
    // NullPointerException.
    if (!f.equals(hostFont)) {
      hostFont = f;
      list.setFont(hostFont);
      updateAppearance();
    }
  }

  void close()
  {
    dispose();
  }

  protected Point computePosition(Rectangle pos)
  {
    Point p = new Point(pos.x, pos.y + pos.height);
    // Shows at most 8 rows, and fewer templates give a shorter window; pack sizes the window for
    // that row count before its size is read.
    list.setVisibleRowCount(Math.min(8, list.getModel().getSize()));
    pack();
    Dimension myDim = getSize();
    // Moving left by leftInset, the border's left inset, lines the row text up with the editor
    // text at pos.x. The window is then kept on screen horizontally: one 400 wide that would start
    // at 1900 on a 1920-wide screen moves to 1520.
    Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
    // try to locate toolTip below starting position
    if (p.y + myDim.height > screenDim.getHeight()) {
      // if it would not fit, locate above starting position instead.
      p.y = pos.y - myDim.height;
    }
    // offset popup to align ListItems with text
    p.x -= leftInset;
    // keep on screen
    if (p.x < 0) {
      p.x = 0;
    } else if (p.x + myDim.width > screenDim.getWidth()) {
      p.x = (int)(screenDim.getWidth() - myDim.width);
    }

    return p;
  }

  public boolean captureKeyEvent(KeyEvent e)
  {
    // Looks up the action the list binds to this key and modifiers; keys without a binding return
    // false and are left for the caller.
    KeyStroke ks = KeyStroke.getKeyStroke(e.getKeyCode(), e.getModifiers());
    ActionListener al = list.getActionForKeyStroke(ks);
    if (al != null) {
      // A bound key is consumed even when it only selects the current index, so the editor never
      // handles it as well.
      e.consume();
      // if no item is selected the popup was just displayed.
      // in this case we won't trigger the key action, but just select the
      // current index.
      if (list.getSelectedIndex() == -1
          && list instanceof TemplateList
          && al != null)
      {
        // Turns the row marked by a negative setSelectedIndex into a real selection without
        // moving, so the first arrow press after showing lands on that row.
        list.setSelectedIndex(
            ((TemplateList)list).getCurrentIndex()
        );
      } else {
        // The bound action runs with an event whose source is the list.
        al.actionPerformed(new ActionEvent(list, ActionEvent.ACTION_PERFORMED, null));
      }
      // Tells the caller the popup used the key.
      return true;
    } else {
      return false;
    }
  }

  private void updateAppearance()
  {
    // Font and colors are applied together here, both from jbInit and on each font change.
    cellRenderer.setFont(hostFont);

    list.setForeground(UIManager.getColor("ToolTip.foreground"));
    list.setBackground(UIManager.getColor("ToolTip.background"));
    // Selected rows use the tooltip colors swapped, which gives an inverted highlight.
    list.setSelectionForeground(UIManager.getColor("ToolTip.background"));
    list.setSelectionBackground(UIManager.getColor("ToolTip.foreground"));

    // A new font changes the packed size, so a visible window is re-placed against the rectangle
    // from the last show.
    if (isVisible()) {
      setLocation(computePosition(lastRect));
    }
    // scroll to selected item
    list.ensureIndexIsVisible(list.getSelectedIndex());
  }

  //Component initialization
  protected void jbInit() throws Exception {
    JScrollPane scp = new NonFocusableScrollPane();

    list = new TemplateList();
    // Every row is 400 pixels wide whatever its text, which also fixes the packed window width.
    list.setFixedCellWidth(400);
    cellRenderer = new TemplateRenderer(list, templateSet);
    cellRenderer.setFont(hostFont);
    list.setCellRenderer(cellRenderer);
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // The tooltip border frames the list, and its left inset becomes leftInset further down.
    Border nonSelectedBorder = UIManager.getBorder("ToolTip.border");

    NonFocusablePanel borderPanel = new NonFocusablePanel();
    {
      BorderLayout blayout = new BorderLayout();
      borderPanel.setBorder(nonSelectedBorder);
      borderPanel.setLayout(blayout);
      borderPanel.add(scp, BorderLayout.CENTER);
      borderPanel.setBorder(nonSelectedBorder);
    }
    BorderLayout layout = new BorderLayout();
    getContentPane().setLayout(layout);
    getContentPane().add(borderPanel, BorderLayout.CENTER);

    // Measured against the list; computePosition subtracts it so row text aligns with the editor
    // text.
    leftInset = nonSelectedBorder.getBorderInsets(list).left;
    scp.getViewport().add(list, null);
    // The listeners get the popup itself rather than the list, so they act through its methods.
    list.addKeyListener(new TemplatePopupKeyListener(this));
    list.addMouseListener(new TemplatePopupMouseListener(this));

    // Packs once here so the window has a size even before computePosition runs.
    updateAppearance();
    pack();
  }

  public static class TemplateList extends JList {
    /**
     * Stays -1 until setSelectedIndex records a row; captureKeyEvent reads it when nothing is
     * selected.
     */
    private int currentIndex = -1;

    /**
     * Returns false so that this component is not a candidate to get the focus.
     */
    public boolean isFocusTraversable() {
      return false;
    }

    public int getCurrentIndex()
    {
      return currentIndex;
    }

    public void setCurrentIndex(int ci)
    {
      currentIndex = ci;
    }

    public boolean getScrollableTracksViewportWidth()
    {
      // Makes the list as wide as the viewport, so the scroll pane never scrolls it horizontally.
      return true;
    }

    protected void fixSolarisKeyboardActions()
    {
      //fix deficiences of Solaris keyboard mapping
      registerKeyboardAction(
          getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0)),
          KeyStroke.getKeyStroke(KeyEvent.VK_KP_UP, 0),
          WHEN_FOCUSED);
      registerKeyboardAction(
          getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0)),
          KeyStroke.getKeyStroke(KeyEvent.VK_KP_DOWN, 0),
          WHEN_FOCUSED);
    }

    public TemplateList() {
      // Runs after the JList constructor has installed its key bindings, so the arrow actions
      // being copied already exist.
      fixSolarisKeyboardActions();
    }
  }
}
