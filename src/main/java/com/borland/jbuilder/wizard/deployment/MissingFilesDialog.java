/*
 * Modal notice that lists files the deployment could not find, with a warning icon, an explanatory
 * message, an OK button and a Help button. showMissingFiles finds the owner frame for a component
 * and opens the dialog. The constructor sorts the given list with NodeComparator before
 * buildLayout loads it into the JList, so the files appear in sorted order. OK, the cancel action
 * and the window's close box all end in a disposed dialog; Help opens the matching help topic.
 */
package com.borland.jbuilder.wizard.deployment;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

class MissingFilesDialog extends DefaultDialog
  implements ActionListener {

  private JButton helpButton;
  private JButton okButton;
  private JList fileList;
  private JTextArea messageArea;
  private JLabel iconLabel = new JLabel();
  /**
   * This is the caller's own list, not a copy, so the sort in the constructor reorders it for the
   * caller too.
   */
  private ArrayList missingFiles;

  /**
   * The OK button and the Help button are the only event sources registered with this listener.
   */
  public void actionPerformed(ActionEvent e) {
    if(e.getSource() == okButton) {
      onOk();
    } else if(e.getSource() == helpButton) {
      showHelp();
    }
  }

  private void close() {
    setVisible(false);
    dispose();
  }

  private void showHelp() {
    JBuilderHelp.TOPIC_WDeploymentMissing.show(this);
  }

  private void onOk() {
    close();
  }

  /**
   * A fixed size, so pack gives 450 by 300 whatever the list holds.
   */
  public Dimension getPreferredSize() {
    return new Dimension(450,300);
  }

  //Component initialization
  private void buildLayout() throws Exception {
    getContentPane().setLayout(new GridBagLayout());

    ButtonStrip buttonStrip = new ButtonStrip();
    okButton.setText(Messages.getString(53));
    helpButton.setText(Messages.getString(28));
    buttonStrip.add(okButton);
    buttonStrip.add(helpButton);

    // grab the standard warning icon to go with the message
    iconLabel.setIcon(UIManager.getIcon("OptionPane.warningIcon"));

    JScrollPane missingFilesScrollPane = new JScrollPane();
    missingFilesScrollPane.getViewport().add(fileList);

    // The two messages are joined with two spaces into one paragraph.
    String infoMessage = Messages.getString(39)+"  "+Messages.getString(40);
    messageArea.setText(infoMessage);

    getContentPane().add(iconLabel
        , new GridBagConstraints(0,0,1,1,0.0,0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.NONE
          ,new Insets(3,6,3,6),0,0
        ));
    getContentPane().add(messageArea
        , new GridBagConstraints(1,0,1,1,0.0,0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
          ,new Insets(3,6,3,6),0,0
        ));
    // This is the only component with weight in both directions, so a larger dialog gives all its
    // extra space to the file list.
    getContentPane().add(missingFilesScrollPane
        , new GridBagConstraints(0,1,2,1,1.0,1.0
          ,GridBagConstraints.CENTER, GridBagConstraints.BOTH
          ,new Insets(3,6,3,6),0,0
        ));
    getContentPane().add(buttonStrip
        , new GridBagConstraints(0,2,2,1,1.0,0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
          ,new Insets(0,0,0,0),0,0
        ));
    // Runs after the constructor's sort; the JList gets an array taken at this moment, so later
    // changes to the list do not show.
    fileList.setListData(missingFiles.toArray());

    okButton.addActionListener(this);
    helpButton.addActionListener(this);
    setDefaultButton(okButton);
    // OK is also the cancel button, so cancelling closes the dialog just as OK does.
    setCancelButton(okButton);
    setHelpButton(helpButton);
  }

  // called by showMissingFiles method (below)
  MissingFilesDialog(Frame ownerFrame, String title, ArrayList files) {
    super(ownerFrame, title, true, true);
    messageArea = new MissingFilesTextArea(null);
    fileList = new JList();
    okButton = new JButton();
    helpButton = new JButton();

    missingFiles = files;

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    // sort the missing files list 
    Collections.sort(missingFiles, new NodeComparator());
    try  {
      buildLayout();
      pack();
    }
    catch(Exception ex) {
      // A failure in buildLayout is only printed, and pack is then skipped.
      ex.printStackTrace();
    }
  }

  /**
    Shows a modal dialog listing the files that could not be found.
   */
  static void showMissingFiles(Component parentComponent, String title
    , ArrayList message) {
    Frame owner = JOptionPane.getFrameForComponent(parentComponent);
    (new MissingFilesDialog(owner,title,message)).show();
  }
}
