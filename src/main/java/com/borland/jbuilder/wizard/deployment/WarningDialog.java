/*
 * Modal warning with a standard warning icon, a message, a "don't prompt again" check box and OK
 * and Help buttons. showWarning creates the check box and passes it in, shows the dialog, and
 * reads the box once show returns, so the caller learns whether the user chose not to be asked
 * again. OK, the cancel action and the close box all dispose the dialog; Help opens the matching
 * help topic.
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class WarningDialog extends DefaultDialog
  implements ActionListener  {
  private JButton helpButton;
  private JButton okButton;
  private JTextArea messageArea;
  private JLabel iconLabel = new JLabel();

  /**
   * The OK and Help buttons are the only event sources registered with this listener.
   */
  public void actionPerformed(ActionEvent e) {
    if(e.getSource() == okButton)
      onOk();
    else if(e.getSource() == helpButton)
      showHelp();
  }

  private void close() {
    setVisible(false);
    dispose();
  }

  private void showHelp() {
    JBuilderHelp.TOPIC_WDeploymentWarning.show(this);
  }

  private void onOk() {
    close();
  }

  /**
   * A fixed size, so pack gives 450 by 200 whatever the message length.
   */
  public Dimension getPreferredSize() {
    return new Dimension(450,200);
  }

  //Component initialization
  private void buildContent(String missingFilesMessage, JCheckBox helpCheckBox) {
    // create and configure the button strip
    ButtonStrip buttonStrip = new ButtonStrip();
    buttonStrip.add(okButton);
    buttonStrip.add(helpButton);

    okButton.setText(Messages.getString(53));
    helpButton.setText(Messages.getString(28));

    // grab the standard warning icon to go with the message
    iconLabel.setIcon(UIManager.getIcon("OptionPane.warningIcon"));
    messageArea.setText(missingFilesMessage);

    getContentPane().setLayout(new GridBagLayout());
    // The icon spans two rows, so it sits beside both the message and the check box.
    getContentPane().add(iconLabel
        , new GridBagConstraints(0,0,1,2,0.0,0.0
          ,GridBagConstraints.CENTER,GridBagConstraints.NONE
          ,new Insets(8,8,4,4),0,0)
        );
    // With weight in both directions, the message area takes all the extra space.
    getContentPane().add(messageArea
        , new GridBagConstraints(1,0,1,1,1.0,1.0
            ,GridBagConstraints.CENTER,GridBagConstraints.BOTH
            ,new Insets(8,4,4,8),0,0)
        );
    getContentPane().add(helpCheckBox
        , new GridBagConstraints(1,1,1,1,1.0,0.0
          ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL
          ,new Insets(3,6,3,6),0,0
        ));
    // The button row spans both columns under the icon and the text.
    getContentPane().add(buttonStrip
        , new GridBagConstraints(0,2,2,1,1.0,0.0
          ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL
          ,new Insets(3,6,3,6),0,0
        ));

    okButton.addActionListener(this);
    helpButton.addActionListener(this);
    setDefaultButton(okButton);
    // OK is also the cancel button, so cancelling closes the dialog just as OK does.
    setCancelButton(okButton);
    setHelpButton(helpButton);
  }

  // called by showWarning method (below)
  WarningDialog(Frame owner, String title
    , String messageText, JCheckBox helpCheckBox) {
    super(owner, title, true, true);
    messageArea = new WarningTextArea(null);
    okButton = new JButton();
    helpButton = new JButton();

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    buildContent(messageText, helpCheckBox);
    pack();
  }

  /**
    Shows a modal warning with a "don't prompt again" check box.
    Returns 1 if the check box was selected, otherwise 0.
   */
  static int showWarning(Component parentComponent, String title
    , String message) {
    Frame owner = JOptionPane.getFrameForComponent(parentComponent);
    // The caller keeps this check box, so its state can still be read after the dialog is
    // disposed.
    JCheckBox checkBox = new JCheckBox();
    checkBox.setText(Messages.getString(16));
    (new WarningDialog(owner,title,message,checkBox)).show();
    // This is read only after show returns, so it reflects the box's state when the dialog closed.
    return checkBox.isSelected()?1:0;
  }
}
