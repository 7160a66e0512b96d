/*
 * Undecorated window owned by a frame, showing a bold label beside the search field in tooltip
 * colors near the editor. Key events reaching the window go to the field. A document listener
 * repacks the window whenever the field's text changes, so the window fits the text.
 */
package com.borland.primetime.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.UIManager;

class IncrementalSearchPopup extends JWindow {
   final IncrementalSearchHandler handler;
   private JLabel label;
   private IncrementalSearchField searchField;

   /**
    * Static accessors let the field and listener reach the private field and the packing step.
    */
   static IncrementalSearchField getSearchField(IncrementalSearchPopup p) {
      return p.searchField;
   }

   static void updateLayout(IncrementalSearchPopup p) {
      p.packWindow();
   }

   private void packWindow() {
      this.pack();
   }

   public void update(Graphics g) {
      this.paint(g);
   }

   /**
    * Forwarding makes keys sent to the window act like keys typed into the field.
    */
   protected void processKeyEvent(KeyEvent e) {
      if (this.searchField != null) {
         this.searchField.processComponentKeyEvent(e);
      }

   }

   public IncrementalSearchPopup(IncrementalSearchHandler h, Frame ow, String text) {
      super(ow);
      this.handler = h;
      Color foreground = UIManager.getColor("ToolTip.foreground");
      Color background = UIManager.getColor("ToolTip.background");
      this.searchField = new IncrementalSearchField(this, text);
      this.label = new JLabel(EditorResources.getResourceString(98));
      this.label.setFont(new Font(this.label.getFont().getName(), Font.BOLD, this.label.getFont().getSize()));
      this.label.setForeground(foreground);
      this.searchField.setBorder(null);
      this.searchField.getDocument().addDocumentListener(new SearchFieldDocumentListener(this));
      this.searchField.setBackground(background);
      this.searchField.setForeground(foreground);
      this.getRootPane().setBorder(BorderFactory.createLineBorder(
                                   Color.gray, 1));
      this.getContentPane().setBackground(background);
      this.getContentPane().setLayout(new BorderLayout());
      this.getContentPane().add(this.label, "West");
      this.getContentPane().add(this.searchField, "Center");
      Rectangle bounds = new Rectangle();
      // The window sits at the screen origin of the editor's parent, moved 5 pixels right and 15
      // up because bounds is all zeros; the parent must be showing or getLocationOnScreen throws.
      Point location = IncrementalSearchHandler.getEditor(h).getParent().getLocationOnScreen();
      location.translate(bounds.x + 5, bounds.y - 15);
      this.setLocation(location);
      this.setVisible(true);
      // Packing after showing sizes the window to the initial text.
      this.packWindow();
   }
}
