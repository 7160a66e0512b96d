/*
 * Lays out a path text field beside a browse button, and when the button is pressed asks
 * PathChooser for a path and writes the chosen URL's file part into the field. The constructor
 * creates the components and then lays them out. Callers read and write the path through getText
 * and setText and switch the whole panel on or off with enableUI. main shows the panel alone in a
 * window under the Motif look and feel.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.paths.PathChooser;
import com.borland.primetime.vfs.Url;
import com.sun.java.swing.plaf.motif.MotifLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * A panel with a text field to display a path and a button that prompts for one.
 * The GridBagLayout is used.
 */
public class CompilerPathPanel extends JPanel implements ActionListener {
  JButton browseButton;
  JTextField pathField;
  JLabel label;
  boolean initialized = false;


  /**
   * Stand-alone demo: any exception during setup, such as the look and feel failing to install, is
   * printed rather than thrown.
   */
  public static void main(String[] args) {
    try {
      UIManager.setLookAndFeel(new MotifLookAndFeel());
      ExitOnCloseWindow frame = new ExitOnCloseWindow();
      BorderLayout borderLayout1 = new BorderLayout();
      frame.getContentPane().setLayout(borderLayout1);
      CompilerPathPanel panel = new CompilerPathPanel();
      frame.getContentPane().add(panel,BorderLayout.CENTER);
      panel.enableUI(true);
      frame.pack();
      frame.setVisible(true);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

    public void enableUI(boolean enabled){
        pathField.setEnabled(enabled);
        // A disabled field takes the label background so it reads as inactive; both colors come
        // from the current look and feel's UIManager defaults.
        pathField.setBackground(UIManager.getColor(enabled ? "TextField.background" : "Label.background"));
        label.setEnabled(enabled);
        browseButton.setEnabled(enabled);
    }

    public Component getTextField(){
        return pathField;
    }

    public String getText(){
        String result = pathField.getText();
        return result;
    }

    public void setText( String path ){
        pathField.setText(path);
    }

    public void actionPerformed(ActionEvent e){
        // The panel registers itself only on browseButton, but the source check stops any other
        // source from opening the chooser.
        if ( e.getSource() == browseButton ) {
            Url pathUrl = PathChooser.promptForPath(this);
            // A null result leaves the field's current text unchanged.
            if (pathUrl != null) pathField.setText(pathUrl.getFile());
        }
    }

  private void layoutComponents() throws Exception {
    this.setLayout(new GridBagLayout());
    label.setText(ResourceStrings.getString(67));
    browseButton.setText(ResourceStrings.getString(68));
    browseButton.addActionListener(this);
    JPanel jp = new JPanel(new GridBagLayout());
    // Weight 1.0 gives the field all extra width, while the button keeps its preferred size.
    jp.add(pathField,new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                                  ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,0,2,4), 0, 0));
    jp.add(browseButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.add(jp, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 2, 0), 0, 0));
  }

      /**
       * The three components must exist before layoutComponents sets their text and places them.
       * Any exception from layout is swallowed, which can leave the panel partly built.
       */
      public CompilerPathPanel() {
    label = new JLabel();
    pathField = new JTextField();
    browseButton = new JButton();
    try {
      layoutComponents();
    }
    catch(Exception e) {
    }
  }

}
