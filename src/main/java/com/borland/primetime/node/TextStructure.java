package com.borland.primetime.node;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.viewer.AbstractTextNodeViewer;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.Document;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * <p>
 *
 * <b>Purpose:</b> template for structure views of text nodes, to allow navigation to arbitrary positions
 * <p>
 *
 * <b>Description:</b> drives the structure tree of a FileNode, so any navigation
 *     events will refer to this TextStructure's Node rather than the currently selected Node
 * 
 *
 */

public class TextStructure implements KeyListener, MouseListener, TreeCellRenderer {
  
  static {
    // Runs once when the class is loaded, before any instance exists.
    UIManager.addPropertyChangeListener(new ErrorMessages());
  }
  
  /** cached AbstractTextNodeViewer class */
  static Class viewerClass;
  
  /**
   * Turns the checked exception into an Error. It is not an Exception, so the catch blocks below
   * let a missing class escape.
   */
  static Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /* MouseListener implementation */
  public void mouseExited (MouseEvent e) {};
  /** mouseEntered */
  public void mouseEntered (MouseEvent e) {};
  /** mouseReleased */
  public void mouseReleased (MouseEvent e) {
    showPopupIfTriggered(e);
  }
  /** mousePressed */
  public void mousePressed (MouseEvent e) {
    showPopupIfTriggered(e);
  }
  /** mouseClicked
     */
  public void mouseClicked (MouseEvent e) {
    showPopupIfTriggered(e);
    // A popup trigger consumes the event, so such a click never activates a node. Activation needs
    // a double click on an actual row; -1 means no row at that point.
    if (!e.isConsumed() && e.getClickCount() == 2) {
      JTree tree = (JTree) e.getSource();
      if (tree.getRowForLocation(e.getX(), e.getY()) != -1) {
        nodeActivated((DefaultMutableTreeNode) tree.getPathForLocation(e.getX(), e.getY()).getLastPathComponent());
        e.consume();
      }
    }
  }

  /**
   * Each mouse callback checks for a popup trigger. The event is consumed even when getPopup
   * returns null.
   */
  private void showPopupIfTriggered(MouseEvent e) {
    if (e.isPopupTrigger()) {
      JPopupMenu popup = getPopup();
      if (popup != null)
        popup.show((Component) e.getSource(), e.getX(), e.getY());
      e.consume();
    }
  }

  /* KeyListener implementation */
  /** keyTyped */
  public void keyTyped (KeyEvent ke) {};
  /** keyReleased */
  public void keyReleased (KeyEvent ke) {};
  /** keyPressed */
  public void keyPressed (KeyEvent ke) {
    if (!ke.isConsumed() && ke.getKeyCode() == KeyEvent.VK_ENTER) {
      // Only a plain Enter activates a node. With Shift, Ctrl or Alt held, the key is left to
      // other listeners.
      if ((ke.getModifiers() & (InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK | InputEvent.ALT_MASK)) == 0) {
        JTree tree = (JTree) ke.getSource();
        // -1 means nothing is selected, so there is no lead path to activate.
        if (tree.getLeadSelectionRow() != -1) {
          nodeActivated((DefaultMutableTreeNode) tree.getLeadSelectionPath().getLastPathComponent());
          ke.consume();
        }
      }
    }
  };

  
  /* TreeCellRenderer implementation */
  protected static DefaultTreeCellRenderer defaultTreeCellRenderer = new DefaultTreeCellRenderer();
  /** get the TreeCellRendererComponent used in the structure pane */
  public Component getTreeCellRendererComponent(
      JTree tree,
      Object value,
      boolean sel,
      boolean expanded,
      boolean leaf,
      int row,
      boolean hasFocus) {
    // All instances and trees share one static renderer. Text and colours come from the default;
    // only the icon is replaced. The returned component is reused on the next call.
    defaultTreeCellRenderer.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    defaultTreeCellRenderer.setIcon(getStructureIcon(value));
    return(defaultTreeCellRenderer);
  }

  /** move caret to position within Document */
  public void setCaretPosition(int pos, boolean setFocus) {
    EditorPane editor = findEditorPane(setFocus);
    if (editor != null) {
      editor.gotoOffset(pos, !setFocus, 2);
      if (setFocus)
        editor.requestFocus();
    }
  }

  /** move caret to line column within Document */
  public void setCaretPosition(int line, int column, boolean setFocus) {
    EditorPane editor = findEditorPane(setFocus);
    if (editor != null) {
      editor.gotoPosition(line, column, !setFocus, 2);
      if (setFocus)
        editor.requestFocus();
    }
  }

  /**
   * Returns the editor only when this structure's file node is the browser's active node and its
   * text viewer is already the active viewer. Otherwise it returns null, so setCaretPosition does
   * nothing rather than switching views. Exceptions are printed and give null.
   */
  private EditorPane findEditorPane(boolean setFocus) {
    Browser browser = Browser.getActiveBrowser();
    if (browser == null || fileNode == null)
      return(null);
    try {
      // get the node and viewer that holds this FileNode
      Node activeNode = browser.getActiveNode();
      if (fileNode != activeNode) return(null);
      // The viewer class is looked up by name on first use and cached in the static field.
      AbstractTextNodeViewer nodeViewer = (AbstractTextNodeViewer) browser.getViewerOfType(fileNode,viewerClass==null?(viewerClass=classForName("com.borland.primetime.viewer.AbstractTextNodeViewer")):viewerClass);
      if (browser.getActiveViewer(fileNode) == nodeViewer) {
        browser.setActiveViewer(fileNode, nodeViewer, setFocus);
        return(nodeViewer.getEditor());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return(null);
  }
  
  /**
   * Unlike setCaretPosition, this makes the file node and its viewer active first, so it moves the
   * caret even when another node is showing. Any exception is printed and the caret is left where
   * it was.
   */
  public void setCaretOffset(int offset, boolean setFocus) {
    Browser browser = Browser.getActiveBrowser();
    if (browser == null || fileNode == null)
      return;
    try {
      browser.setActiveNode(fileNode, setFocus);                                 // set the active Node of the Browser the containing viewer is resident in
      AbstractTextNodeViewer nodeViewer = (AbstractTextNodeViewer) browser.getViewerOfType(fileNode, viewerClass==null?(viewerClass=classForName("com.borland.primetime.viewer.AbstractTextNodeViewer")):viewerClass);  // get the viewer that holds this fileNode
      browser.setActiveViewer(fileNode, nodeViewer, setFocus);                   // set the active viewer
      EditorPane editor = nodeViewer.getEditor();     
      editor.gotoOffset(offset, !setFocus, 2);                                   // move caret to offset
      if (setFocus)
        editor.requestFocus();                                                     // set focus to the editorPane
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Returns null when there is no active browser.
   */
  public EditorPane getEditorPane() {
    EditorPane ep = null;
    Browser browser = Browser.getActiveBrowser();
    if (browser != null) {
      AbstractTextNodeViewer ntv = (AbstractTextNodeViewer) browser.getViewerOfType(fileNode,viewerClass==null?(viewerClass=classForName("com.borland.primetime.viewer.AbstractTextNodeViewer")):viewerClass);
      ep = ntv.getEditor();
    }
    return(ep);
  }
	/**
	 * Get an Icon for a node of the structure tree.
	 * <p> 
	 * @param node the tree node being rendered
	 */
  public Icon getStructureIcon(Object node) {
    // This default returns null, which leaves tree rows without an icon.
    return(null);
  }
  
  /**
   * nodeActivated
   * <p>
   * @param node a DefaultMutableTreeNode
   */
  public void nodeActivated(DefaultMutableTreeNode node) {};
  
  /**
   * nodeSelected
   * <p>
   * @param node a DefaultMutableTreeNode
   */
  public void nodeSelected(DefaultMutableTreeNode node) {};
  
  /**
   * popup menu for the structure view
   * <p>
   * @return popupMenu
   */
  public JPopupMenu getPopup() {return(null);}

  /**
   * updateStructure: gives an opportunity to rebuild the tree model
   * from the document
   * <p>
   */
  public void updateStructure(Document d) {};

  /** initial setup for the structure tree */
  public void setTree(JTree tree) {
    // The root is a placeholder and stays hidden. Root handles let top-level entries expand.
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    tree.setCellRenderer(this);
    tree.addKeyListener(this);
    tree.addMouseListener(this);
    tree.setModel(treeModel);
    // Expanding the hidden root shows its children as the top-level rows.
    tree.expandPath(new TreePath((TreeNode) treeModel.getRoot()));
    // Each call adds listeners again, so call this only once per tree.
    tree.addTreeSelectionListener(new StructureSelectionListener(tree));
  }

  /**
   * tree selection listener implementation; call nodeSelected(), passing selected node
   */
  public class StructureSelectionListener implements TreeSelectionListener {
    JTree tree;
    
    public StructureSelectionListener(JTree tree) {
      this.tree = tree;
    };
    
    public void valueChanged(TreeSelectionEvent tse) {
      Object lastSelected = tree.getLastSelectedPathComponent();
      // Selection changes while the tree is not showing are ignored, as are null or foreign node
      // types.
      if (tree.isShowing() && lastSelected instanceof DefaultMutableTreeNode)
        nodeSelected((DefaultMutableTreeNode) lastSelected);
    }
  }
  
  /**
   * setTree installs this same model, so later changes to it appear in the tree.
   */
  protected DefaultTreeModel treeModel = new DefaultTreeModel(new DefaultMutableTreeNode());
  protected FileNode fileNode;

  
  /**
   * set the FileNode whose editor this structure navigates
   */
  public void setFileNode(FileNode fileNode) {
    this.fileNode = fileNode;
  }
}
