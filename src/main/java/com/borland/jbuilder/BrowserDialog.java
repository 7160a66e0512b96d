/*
 * Builds a modal dialog over the given Browser: a single-column stack of three labels above a
 * right-aligned OK button. The dialog listens to its own OK button and hides itself when it is
 * pressed.
 */
package com.borland.jbuilder;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.Browser;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The About box: the product and its edition, the copyright and the Java VM it runs on. Modal;
 * OK closes it.
 */
class BrowserDialog extends JDialog implements ActionListener {
  BrowserDialog(Browser browser) {
    super(browser, ResStrings.getString(3), true);
    // Zero rows with one column lets the grid add a row for each label, with 4 pixels between
    // rows.
    JPanel text = new JPanel(new GridLayout(0, 1, 0, 4));
    text.setBorder(BorderFactory.createEmptyBorder(12, 12, 6, 12));
    text.add(new JLabel(JBuilderInfo.getDescription()));
    text.add(new JLabel(ResStrings.getString(21)));
    text.add(new JLabel("Java VM: " + System.getProperty("java.vm.name") + " " + System.getProperty("java.version")));
    JButton ok = new JButton("OK");
    ok.addActionListener(this);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(ok);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(text, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    // Making OK the default button lets Enter close the dialog too.
    getRootPane().setDefaultButton(ok);
    // pack() must follow every add so the size fits the contents, and must precede
    // setLocationRelativeTo, which centres using that size.
    pack();
    setLocationRelativeTo(browser);
  }

  public void actionPerformed(ActionEvent e) {
    // Hiding without disposing ends the modal show call and leaves the dialog reusable.
    setVisible(false);
  }
}
