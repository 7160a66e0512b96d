package com.borland.primetime.ui;

import com.borland.primetime.util.RegularExpression;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;

/**
 * Popup over a SearchTree for prefix search by typed text; history alternates search strings and
 * the paths entered.
 */
class SearchTreePopup extends JWindow {
  private ArrayList history;
  final SearchTree tree;
  private JLabel titleLabel;
  private JLabel pathLabel;
  private SearchTextField searchField;
  /**
   * Paints straight away without the default background clear.
   */
  public void update(Graphics g) {
    paint(g);
  }

  /**
   * Every key event goes to the search field, even when it lacks focus; ignored until the field
   * exists.
   */
  protected void processKeyEvent(KeyEvent param1) {
    if (searchField != null) {
      searchField.processComponentKeyEvent(param1);
    }
  }

  static SearchTextField searchFieldOf(SearchTreePopup searchtreepopup) {
    return searchtreepopup.searchField;
  }

  static JLabel pathLabelOf(SearchTreePopup searchtreepopup) {
    return searchtreepopup.pathLabel;
  }

  /**
   * Steps from row i by j (1 or -1), skipping i itself, so -1 starts at row 0. Returns the first
   * row whose lower-cased label prefix-matches s, or null once off either end.
   */
  private TreePath searchPath(String s, int i, int j) {
    RegularExpression regularexpression = new RegularExpression(s.toLowerCase());
    tree.getModel().getRoot();
    int k = tree.getRowCount();
    while (true) {
      i += j;
      if (i < 0 || i == k) {
        return null;
      }

      TreePath treepath = tree.getPathForRow(i);
      if (treepath != null) {
        // Once a path has been entered, only its strict descendants are candidates.
        if (history.size() != 0) {
          TreePath treepath1 = (TreePath)history.get(history.size() - 1);
          if (treepath1.equals(treepath) || !treepath1.isDescendant(treepath)) {
            continue;
          }

        }

        Object obj1 = treepath.getLastPathComponent();
        if (regularexpression.prefixMatch(obj1.toString().toLowerCase())) {
          return treepath;
        }
      }
    }
  }


  static TreePath searchPath(SearchTreePopup searchtreepopup, String param1, 
               int param2, int param3) {
    return searchtreepopup.searchPath(param1, param2, param3);
  }

  static void selectMatch(SearchTreePopup searchtreepopup) {
    searchtreepopup.selectMatch();
  }

  static ArrayList historyOf(SearchTreePopup searchtreepopup) {
    return searchtreepopup.history;
  }

  /**
   * Packs first so the window resizes to the text, then selects the first match from the top.
   */
  private void selectMatch() {
    pack();
    String s = searchField.getText();
    TreePath treepath = searchPath(s, -1, 1);
    if (treepath != null) {
      tree.setSelectionPath(treepath);
      tree.scrollPathToVisible(treepath);
    }
  }


  public SearchTreePopup(SearchTree searchtree, Frame frame, String s) {
    super(frame);
    tree = searchtree;

    Color color = UIManager.getColor("ToolTip.foreground");
    Color color1 = UIManager.getColor("ToolTip.background");

    searchField = new SearchTextField(this, s);
    titleLabel = new JLabel(ResourceStrings.getString(0x26));
    titleLabel.setFont(new Font(titleLabel.getFont().getName(), 1, titleLabel.getFont().getSize()));
    titleLabel.setForeground(color);
    pathLabel = new JLabel();
    pathLabel.setFont(new Font(pathLabel.getFont().getName(), 2, pathLabel.getFont().getSize()));
    pathLabel.setForeground(color);
    searchField.setBorder(null);
    searchField.getDocument().addDocumentListener(new SearchDocumentListener(this));
    searchField.setBackground(color1);
    searchField.setForeground(color);

    getRootPane().setBorder(BorderFactory.createLineBorder(Color.gray, 1));
    getContentPane().setBackground(color1);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(titleLabel, "West");
    getContentPane().add(pathLabel, "Center");
    getContentPane().add(searchField, "East");

    // Must exist before selectMatch below, since searchPath reads it.
    history = new ArrayList();

    Rectangle rectangle = new Rectangle();
    searchtree.computeVisibleRect(rectangle);
    Point point = searchtree.getLocationOnScreen();
    // Sits 5 pixels right of and 15 above the top-left corner of the visible area.
    point.translate(rectangle.x + 5, rectangle.y - 15);
    setLocation(point);

    show();
    selectMatch();
  }

}
