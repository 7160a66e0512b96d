/*
 * Puts the display property panel in a dialog and leaves storing to the caller. OK only hides the
 * dialog, so edited values stay in the panel until writeProperties passes them on. Cancel reloads
 * the panel before hiding, which drops unsaved edits. The other methods forward their argument to
 * the panel.
 */
package com.borland.jbuilder.insight.java;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The CodeInsight display options: the display panel with OK, Cancel and Help. OK keeps the
 * values for the page to write; Cancel reads the stored ones back.
 */
class JavaInsightDisplayOptionsDialog extends DefaultDialog {
  /**
   * Created with the dialog and kept for its whole life, so edits survive between showing it and
   * the caller's later write.
   */
  private JavaInsightDisplayPropertyPanel panel = new JavaInsightDisplayPropertyPanel();

  JavaInsightDisplayOptionsDialog(Component parent, String title, boolean modal) {
    super(parent, title, modal);
    // Button labels come from the package resource table by index.
    JButton okButton = new JButton(Messages.getString(65));
    JButton cancelButton = new JButton(Messages.getString(11));
    JButton helpButton = new JButton(Messages.getString(39));
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
      }
    });
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Reloading comes before hiding, so the panel already shows the stored values the next
        // time the dialog opens.
        readProperties(false);
        setVisible(false);
      }
    });
    helpButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JBuilderHelp.TOPIC_OCodeInsightDisplay.show(JavaInsightDisplayOptionsDialog.this);
      }
    });
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(okButton);
    buttons.add(cancelButton);
    buttons.add(helpButton);
    // Registers the three buttons with the dialog base class as well as adding them to the button
    // row.
    setDefaultButton(okButton);
    setCancelButton(cancelButton);
    setHelpButton(helpButton);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(panel, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    // Packing must follow the content additions so the size fits the panel and the button row.
    pack();
  }

  void setHostFont(Font font) {
    panel.setBaseFont(font);
  }

  void readProperties(boolean setAction) {
    panel.readProperties(setAction);
  }

  void writeProperties(boolean writeNow) {
    panel.writeProperties(writeNow);
  }
}
