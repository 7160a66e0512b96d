package com.borland.primetime.ui;

import com.borland.primetime.util.RegularExpression;

import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * A SearchTree is a JTree that supports interactive, type ahead search of tree elements. When the
 * user types a key, a popup appears and subsequent keys will try to locate a row in the tree based
 * on the key presses. If the popup already is visible, keypresses will be sent directly to the
 * popup so editing will not change focus. Key events are delivered to the popup until it is
 * disposed.
 *
 * @see     SearchTreePopup
 */
public class SearchTree extends JTree {
  /**
   * Filled on first use by processKeyEvent and then shared by all trees.
   */
  static Class frameClass; //cached Frame class used for the ancestor lookup

  /**
   * The currently active search popup, or null if none is showing.
   */
  private SearchTreePopup searchPopup;

  /**
   * Turns the checked ClassNotFoundException into an Error, so callers need no try/catch.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Properly kill any outstanding popup
   *
   */
  public void removeNotify() {
    // Disposes any open popup before the tree leaves its hierarchy, so no popup stays up for a
    // tree that is no longer shown.
    setSearchPopup((SearchTreePopup) null);
    super.removeNotify();
  }

  /**
   * Creates the listener that reacts to tree model changes.
   *
   */
  protected TreeModelListener createTreeModelListener() {
    // Replaces the model listener JTree would create by default.
    return new ExpansionPreservingHandler(this);
  }

  /**
   * If an active popup is present the event is given to it for processing. If the key event is a
   * typed event for a letter, digit or special character, a popup is created and associated with
   * the parent frame. Other typed keys are ignored; all other key events go to the superclass for
   * processing through the normal JTree events.
   *
   * @param         event   The key event to process.
   *
   */
  protected void processKeyEvent(KeyEvent event) {
    // While a popup exists, every key event (pressed, released and typed) goes to it and is
    // consumed, so the tree's own key handling never runs.
    if (searchPopup != null) {
      searchPopup.processKeyEvent(event);
      event.consume();
    } else if (event.getID() == KeyEvent.KEY_TYPED) {
      char ch = event.getKeyChar();

      if (Character.isLetterOrDigit(ch) || RegularExpression.isSpecialChar(ch)) {
        // The Frame is null when the tree is not inside a Frame, and null is then passed to the
        // popup.
        Frame frame = (Frame)
          SwingUtilities.getAncestorOfClass((frameClass != null) ?
                                            frameClass : (frameClass = loadClass("java.awt.Frame")),
                                            this);
        // The typed character becomes the initial search text.
        setSearchPopup(new SearchTreePopup(this, frame, String.valueOf(ch)));

        event.consume();
      }
    } else {
      super.processKeyEvent(event);
    }
  }

  /**
   * If we lose focus on a still up popup, get rid of it.
   *
   * @param         event
   */
  protected void processFocusEvent(FocusEvent event) {
    // Only a permanent focus loss disposes the popup; a temporary one leaves it up.
    if ( (event.getID() == FocusEvent.FOCUS_LOST) && (!event.isTemporary())) {
      setSearchPopup((SearchTreePopup) null);
    }
    super.processFocusEvent(event);
  }

  /**
   * although this is just an assignment, it is marked as a method because we need to cleanup
   * anything in any current popup, field is private.
   *
   * @param         popup   the new popup, or null to remove the current one
   */
  private void setSearchPopup(SearchTreePopup popup) {
    // Disposes the old popup before replacing it, so passing null just closes the current one.
    if (searchPopup != null) {
      searchPopup.dispose();
    }
    searchPopup = popup;
  }

  static void setSearchPopup(SearchTree tree, SearchTreePopup popup) {
    tree.setSearchPopup(popup);
  }

  //============================================
  // PreserveExpansion property support

  /**
   * Flag consulted by the tree model listener created in createTreeModelListener.
   *
   * @see           #createTreeModelListener
   */
  private boolean preserveExpansion = false;

  public boolean getPreserveExpansion() {
    return preserveExpansion;
  }

  static boolean isPreserveExpansion(SearchTree tree) {
    return tree.preserveExpansion;
  }

  /**
   * Change the preserveExpansion flag.
   *
   * @param         value             true to preserve expansions, false if you don't want this done.
   */
  public void setPreserveExpansion(boolean value) {
    preserveExpansion = value;
  }

  /**
   * Preserves the selection across a UI update: cache, update and restore.
   */
  public void updateUI() {
    // getSelectionPaths returns null when nothing is selected, and setSelectionPaths(null) then
    // leaves the selection empty.
    TreePath[] sel = getSelectionPaths();
    super.updateUI();
    setSelectionPaths(sel);
  }

  class ExpansionPreservingHandler extends TreeModelHandler {
    final SearchTree tree;

    /**
     * Without preserveExpansion the default handling collapses the changed subtree.
     */
    public void treeStructureChanged(TreeModelEvent event) {
      if (SearchTree.isPreserveExpansion(tree)) {
        // Expanded descendants are recorded before the default handler collapses them, then each is
        // expanded again; a null enumeration restores nothing.
        ArrayList expandedPaths = new ArrayList();
        TreePath path = event.getTreePath();
        for (Enumeration descendants = tree.getExpandedDescendants(path); descendants != null && descendants.hasMoreElements(); expandedPaths.add(descendants.nextElement())) {
        }

        super.treeStructureChanged(event);
        TreePath expandedPath;
        for (Iterator iterator = expandedPaths.iterator(); iterator.hasNext(); tree.expandPath(expandedPath)) {
          expandedPath = (TreePath)iterator.next();
        }

      }
      else {
        super.treeStructureChanged(event);
      }
    }

    ExpansionPreservingHandler(final SearchTree tree) {
      this.tree = tree;
    }
  }
}
