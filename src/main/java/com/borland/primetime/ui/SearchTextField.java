package com.borland.primetime.ui;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.tree.TreePath;

class SearchTextField extends JTextField {
  final SearchTreePopup owner;
  /**
   * History grows in pairs of search text and entered path, and only non-leaf selections can be
   * entered.
   */
  private void pushSelection() {
    TreePath treePath = owner.tree.getLeadSelectionPath();
    if (treePath != null && !owner.tree.getModel().isLeaf(treePath.getLastPathComponent())) {
      SearchTreePopup.historyOf(owner).add(SearchTreePopup.searchFieldOf(owner).getText());
      SearchTreePopup.historyOf(owner).add(treePath);
      updatePathText();
      owner.tree.expandPath(treePath);
      SearchTreePopup.searchFieldOf(owner).setText("");
    }
  }

  protected void processComponentKeyEvent(KeyEvent keyevent) {
    // 400 is KEY_TYPED: a '.' that would leave the pattern matching nothing enters the selection
    // instead of being typed.
    if (keyevent.getID() == 400) {
      if (keyevent.getKeyChar() == '.') {
        String s = getText();
        String s1 = s.substring(0, getSelectionStart());
        String s2 = s.substring(getSelectionEnd(), s.length());
        // Text as it would read with '.' replacing the selection, e.g. "abcd" with "c" selected
        // gives "ab.d".
        String s3 = (new StringBuffer(String.valueOf(s1))).append('.').append(s2).toString();
        if (SearchTreePopup.searchPath(owner, s3, -1, 1) == null) {
          pushSelection();
          keyevent.consume();
          return;
        }
      }
    }
    // 401 is KEY_PRESSED.
    if (keyevent.getID() == 401) {
      int i = keyevent.getKeyCode();
      if (keyevent.getKeyChar() == '.' && keyevent.isControlDown()) {
        pushSelection();
        keyevent.consume();
        return;
      }
      // Backspace (8) on an empty field pops the last text and path pair and restores both.
      if (i == 8 && SearchTreePopup.searchFieldOf(owner).getDocument().getLength() == 0) {
        int j = SearchTreePopup.historyOf(owner).size();
        if (j >= 2) {
          String s4 = (String)SearchTreePopup.historyOf(owner).remove(j - 2);
          TreePath treepath = (TreePath)SearchTreePopup.historyOf(owner).remove(j - 2);
          owner.tree.setSelectionPath(treepath);
          updatePathText();
          SearchTreePopup.searchFieldOf(owner).setText(s4);
          keyevent.consume();
          return;
        }
      }
      // Up (38) searches back and down (40) forward from the lead row; the key is consumed even
      // with no match.
      if (i == 38 || i == 40) {
        TreePath treepath1 = SearchTreePopup.searchPath(owner, SearchTreePopup.searchFieldOf(owner).getText(), owner.tree.getLeadSelectionRow(), i != 40 ? -1 : 1);
        if (treepath1 != null) {
          owner.tree.setSelectionPath(treepath1);
          owner.tree.scrollPathToVisible(treepath1);
        }
        keyevent.consume();
        return;
      }
      // Escape (27) or Enter (10) closes the popup.
      if (keyevent.getKeyCode() == 27 || keyevent.getKeyCode() == 10) {
        SearchTree.setSearchPopup(owner.tree, null);
        keyevent.consume();
        return;
      }
    }
    super.processComponentKeyEvent(keyevent);
  }

  private void updatePathText() {
    String s = "";
    // Odd indexes hold the paths, so entering "a" then "b" shows "a.b.".
    for (int i = 1; i < SearchTreePopup.historyOf(owner).size(); i += 2) {
      TreePath treepath = (TreePath)SearchTreePopup.historyOf(owner).get(i);
      s = (new StringBuffer(String.valueOf(s))).append((new StringBuffer(String.valueOf(treepath.getLastPathComponent().toString()))).append('.').toString()).toString();
    }

    SearchTreePopup.pathLabelOf(owner).setText(s);
  }

  public Dimension getPreferredSize() {
    Dimension dimension = super.getPreferredSize();
    // Width follows the text plus 10 pixels, so pack() grows the popup as the user types.
    dimension.width = getFontMetrics(getFont()).stringWidth(getText()) + 10;
    return dimension;
  }

  public SearchTextField(final SearchTreePopup owner, String s) {
    super(s);
    this.owner = owner;
  }

}
