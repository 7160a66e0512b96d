/*
 * Hosts an out-of-cell property editor: a BorderLayout panel with an ellipsis button at the east
 * edge and one replaceable editor component in the centre. Focus moves from the editor component
 * to the button and from the button back to the table. Pressing the button opens the full editor
 * through EllipsisButtonListener.
 */
package com.borland.jbuilder.designer.inspector;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.RepaintManager;

class OutEditorPanel extends JPanel {
  final PropertyValueOutEditor editor;

  private JButton ellipsisButton;
  private Component editorComponent;

  /**
   * Replaces any earlier component, links its focus order to the button and gives it the table's
   * font. c must not be null, since its font is set.
   */
  void setEditorComponent (Component c) {
    if (editorComponent != null) {
      remove (editorComponent) ;
    }
    // Adding with no constraint places c in the BorderLayout centre.
    add (c) ;
    editorComponent = c ;
    if (editorComponent instanceof JComponent)
      ((JComponent) editorComponent).setNextFocusableComponent (ellipsisButton) ;
    editorComponent.setFont (editor.table.getFont ());
  }

  /**
   * Until an editor component is set, focus requests are ignored.
   */
  public void requestFocus () {
    if (editorComponent != null) {
      editorComponent.requestFocus ();
    }
  }

  public void addNotify () {
    super.addNotify ();
    // Marks the whole panel dirty once it has a native peer, so it is repainted when first shown.
    RepaintManager.currentManager (this).addDirtyRegion (this, 0, 0, getWidth (), getHeight ());
  }

  OutEditorPanel (PropertyValueOutEditor editor1) {
    editor = editor1;
    setLayout (new BorderLayout ());
    ellipsisButton = new JButton (new ImageIcon (Inspector.dotdotdotImage));
    add (ellipsisButton, BorderLayout.EAST );
    ellipsisButton.addActionListener (new EllipsisButtonListener (this));
    // Tabbing from the button returns focus to the table.
    ellipsisButton.setNextFocusableComponent (editor.table);
  }
}
