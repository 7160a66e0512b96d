/*
 * Tooltip-colored window for typing a prefix that finds and selects rows of a SearchTree. The
 * constructor places it just above the tree's visible area, shows it and selects the first match
 * for the initial text. Later edits rerun that search through the document listener. Key events
 * sent to the window go to the field's key handling. The history list, shared with the field,
 * limits searches to the descendants of the last entered node.
 */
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

class SearchTreePopup extends JWindow {
  /**
   * Holds search text and TreePath entries in alternating slots, which the field adds and removes
   * in pairs. When the list is not empty, its last element is the entered path.
   */
  private ArrayList history;
  final SearchTree tree;
  private JLabel titleLabel;
  private JLabel pathLabel;
  private SearchTextField searchField;
  public void update(Graphics g) {
    paint(g);
  }

  protected void processKeyEvent(KeyEvent event) {
    // Key events never reach the window's default handling; with no field they are dropped.
    if (searchField != null) {
      searchField.processComponentKeyEvent(event);
    }
  }

  static SearchTextField searchFieldOf(SearchTreePopup popup) {
    return popup.searchField;
  }

  static JLabel pathLabelOf(SearchTreePopup popup) {
    return popup.pathLabel;
  }

  /**
   * Steps from row by step (1 or -1), skipping row itself, so -1 starts at row 0. Returns the first
   * row whose lower-cased label prefix-matches pattern, or null once off either end.
   */
  private TreePath searchPath(String pattern, int row, int step) {
    RegularExpression expression = new RegularExpression(pattern.toLowerCase());
    tree.getModel().getRoot();
    // The row count is read once, and the loop ends when the row reaches -1 or this count.
    int rowCount = tree.getRowCount();
    while (true) {
      row += step;
      if (row < 0 || row == rowCount) {
        return null;
      }

      TreePath path = tree.getPathForRow(row);
      if (path != null) {
        // Inside an entered node, rows that are the node itself or lie outside it are skipped, so
        // only its descendants can match.
        if (history.size() != 0) {
          TreePath entered = (TreePath)history.get(history.size() - 1);
          if (entered.equals(path) || !entered.isDescendant(path)) {
            continue;
          }

        }

        Object node = path.getLastPathComponent();
        if (expression.prefixMatch(node.toString().toLowerCase())) {
          return path;
        }
      }
    }
  }


  static TreePath searchPath(SearchTreePopup popup, String pattern, 
               int row, int step) {
    return popup.searchPath(pattern, row, step);
  }

  static void selectMatch(SearchTreePopup popup) {
    popup.selectMatch();
  }

  static ArrayList historyOf(SearchTreePopup popup) {
    return popup.history;
  }

  private void selectMatch() {
    // pack runs first so the window fits the field's new preferred width. When nothing matches,
    // the selection stays as it was.
    pack();
    String text = searchField.getText();
    TreePath path = searchPath(text, -1, 1);
    if (path != null) {
      tree.setSelectionPath(path);
      tree.scrollPathToVisible(path);
    }
  }


  public SearchTreePopup(SearchTree searchTree, Frame frame, String text) {
    super(frame);
    tree = searchTree;

    Color tipForeground = UIManager.getColor("ToolTip.foreground");
    Color tipBackground = UIManager.getColor("ToolTip.background");

    searchField = new SearchTextField(this, text);
    titleLabel = new JLabel(ResourceStrings.getString(0x26));
    titleLabel.setFont(new Font(titleLabel.getFont().getName(), Font.BOLD, titleLabel.getFont().getSize()));
    titleLabel.setForeground(tipForeground);
    pathLabel = new JLabel();
    pathLabel.setFont(new Font(pathLabel.getFont().getName(), Font.ITALIC, pathLabel.getFont().getSize()));
    pathLabel.setForeground(tipForeground);
    searchField.setBorder(null);
    searchField.getDocument().addDocumentListener(new SearchDocumentListener(this));
    searchField.setBackground(tipBackground);
    searchField.setForeground(tipForeground);

    getRootPane().setBorder(BorderFactory.createLineBorder(Color.gray, 1));
    getContentPane().setBackground(tipBackground);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(titleLabel, "West");
    getContentPane().add(pathLabel, "Center");
    getContentPane().add(searchField, "East");

    // history must exist before the selectMatch call below, since searchPath reads it.
    history = new ArrayList();

    Rectangle rectangle = new Rectangle();
    searchTree.computeVisibleRect(rectangle);
    // The tree must be showing for getLocationOnScreen to succeed.
    Point point = searchTree.getLocationOnScreen();
    // Puts the popup 5 pixels right of the visible area's left edge and 15 above its top. A tree
    // at screen (200,300) whose visible rectangle starts at (0,40) gives (205,325).
    point.translate(rectangle.x + 5, rectangle.y - 15);
    setLocation(point);

    show();
    selectMatch();
  }

}
