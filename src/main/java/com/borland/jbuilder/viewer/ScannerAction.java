/*
 * When the active node's viewer is a text viewer over an editor document, the action loads the
 * editor kit named by kitClassName, installs that kit's scanner on the document, then repaints.
 */
package com.borland.jbuilder.viewer;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.AbstractTextNodeViewer;

import javax.swing.text.Document;

/**
 * Colours the text in the active editor with the scanner of another editor kit, whatever the
 * file's type.
 */
class ScannerAction extends BrowserAction {
  private final String kitClassName;

  ScannerAction(String name, char mnemonic, String description, String kitClassName) {
    super(name, mnemonic, description);
    this.kitClassName = kitClassName;
  }

  public void actionPerformed(Browser browser) {
    Node node = browser.getActiveNode();
    // With no active node there is no viewer, and the instanceof test below then returns early.
    NodeViewer viewer = node != null ? browser.getActiveViewer(node) : null;
    if (!(viewer instanceof AbstractTextNodeViewer))
      return;
    Document document = ((AbstractTextNodeViewer)viewer).getEditor().getDocument();
    if (!(document instanceof EditorDocument))
      return;
    try {
      // The kit needs a public no-argument constructor; a failure in loading, casting or creating
      // the scanner is printed and the old scanner stays.
      TextEditorKit kit = (TextEditorKit)Class.forName(kitClassName).newInstance();
      ((EditorDocument)document).setScanner(kit.createScanner());
      ((AbstractTextNodeViewer)viewer).getEditor().repaint();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
