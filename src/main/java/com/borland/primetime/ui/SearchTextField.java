/*
 * Editable field of the tree search popup; it handles its keys before normal editing. Entering a
 * selected non-leaf node pushes the current text and that node's path onto the popup's history
 * list, which holds text and path pairs in alternating slots. Backspace on an empty field pops the
 * last pair. The path label lists the entered nodes, and the preferred width follows the typed
 * text so the popup's pack can resize the window.
 */
package com.borland.primetime.ui;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.tree.TreePath;

class SearchTextField extends JTextField {
  final SearchTreePopup owner;
  private void pushSelection() {
    TreePath treePath = owner.tree.getLeadSelectionPath();
    // Leaf nodes cannot be entered. Clearing the field at the end fires the document listener,
    // which searches again, now limited to the entered node's descendants.
    if (treePath != null && !owner.tree.getModel().isLeaf(treePath.getLastPathComponent())) {
      SearchTreePopup.historyOf(owner).add(SearchTreePopup.searchFieldOf(owner).getText());
      SearchTreePopup.historyOf(owner).add(treePath);
      updatePathText();
      owner.tree.expandPath(treePath);
      SearchTreePopup.searchFieldOf(owner).setText("");
    }
  }

  protected void processComponentKeyEvent(KeyEvent event) {
    // A '.' that would leave the pattern matching nothing enters the selection instead of being
    // typed.
    if (event.getID() == KeyEvent.KEY_TYPED) {
      if (event.getKeyChar() == '.') {
        String text = getText();
        String before = text.substring(0, getSelectionStart());
        String after = text.substring(getSelectionEnd(), text.length());
        // The candidate is the text as it would read once '.' replaced the selection: "ja" with
        // the caret at the end gives "ja.".
        String candidate = before + '.' + after;
        if (SearchTreePopup.searchPath(owner, candidate, -1, 1) == null) {
          pushSelection();
          event.consume();
          return;
        }
      }
    }
    if (event.getID() == KeyEvent.KEY_PRESSED) {
      int keyCode = event.getKeyCode();
      if (event.getKeyChar() == '.' && event.isControlDown()) {
        pushSelection();
        event.consume();
        return;
      }
      // Backspace on an empty field pops the last text and path pair and restores both.
      if (keyCode == KeyEvent.VK_BACK_SPACE && SearchTreePopup.searchFieldOf(owner).getDocument().getLength() == 0) {
        int count = SearchTreePopup.historyOf(owner).size();
        if (count >= 2) {
          String searchText = (String)SearchTreePopup.historyOf(owner).remove(count - 2);
          // The second remove uses the same index because the first one shifts the path into slot
          // count - 2.
          TreePath path = (TreePath)SearchTreePopup.historyOf(owner).remove(count - 2);
          owner.tree.setSelectionPath(path);
          updatePathText();
          SearchTreePopup.searchFieldOf(owner).setText(searchText);
          event.consume();
          return;
        }
      }
      // Up searches back and down forward from the lead row; the key is consumed even
      // with no match.
      if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN) {
        TreePath match = SearchTreePopup.searchPath(owner, SearchTreePopup.searchFieldOf(owner).getText(), owner.tree.getLeadSelectionRow(), keyCode != KeyEvent.VK_DOWN ? -1 : 1);
        if (match != null) {
          owner.tree.setSelectionPath(match);
          owner.tree.scrollPathToVisible(match);
        }
        event.consume();
        return;
      }
      // Escape or Enter closes the popup.
      if (event.getKeyCode() == KeyEvent.VK_ESCAPE || event.getKeyCode() == KeyEvent.VK_ENTER) {
        SearchTree.setSearchPopup(owner.tree, null);
        event.consume();
        return;
      }
    }
    super.processComponentKeyEvent(event);
  }

  private void updatePathText() {
    String text = "";
    // Odd slots hold paths, so entering nodes labelled java and then util shows "java.util.".
    for (int i = 1; i < SearchTreePopup.historyOf(owner).size(); i += 2) {
      TreePath path = (TreePath)SearchTreePopup.historyOf(owner).get(i);
      text = text + path.getLastPathComponent().toString() + '.';
    }

    SearchTreePopup.pathLabelOf(owner).setText(text);
  }

  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();
    // The width is the text's pixel width plus 10, so the field grows as text is typed and the
    // pack in selectMatch widens the window.
    size.width = getFontMetrics(getFont()).stringWidth(getText()) + 10;
    return size;
  }

  public SearchTextField(final SearchTreePopup owner, String text) {
    super(text);
    this.owner = owner;
  }

}
