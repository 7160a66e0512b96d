/*
 * Shows a list of a BeanDesign's property editors, with New and Import buttons above it and a
 * message label below. The constructor builds the components and lays them out. initialize must
 * then supply the model, because actionPerformed passes that model to the editor generator dialog
 * or the import dialog that it opens. Both buttons are enabled only when
 * JBuilderInfo.isProEnabled() is true.
 */
package com.borland.jbuilder.beans;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ui.ButtonStrip;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

class PropertyEditorsPanel extends JPanel implements ActionListener {
  private JLabel messageLabel;
  private JList editorList;
  private JButton importButton;
  private JButton newButton;
  /**
   * Stays null until initialize is called; the dialogs opened by actionPerformed receive this
   * field.
   */
  private BeanDesign model;

  public void actionPerformed(ActionEvent actionevent)
  {
    EditorGeneratorDialog editorgeneratordialog;
    // A single listener serves both buttons, and the event source picks which dialog to open.
    if(actionevent.getSource() == newButton)
    {
      editorgeneratordialog = new EditorGeneratorDialog(this, model);
      editorgeneratordialog.show();
    } else
    if(actionevent.getSource() == importButton)
    {
      ImportPropertyEditorDialog importpropertyeditordialog = new ImportPropertyEditorDialog(this, model);
      importpropertyeditordialog.show();
    }
  }

  public void initialize(BeanDesign classcontext)
  {
    model = classcontext;
    // The list uses the model's editor list model directly, so it shows whatever that model holds.
    editorList.setModel(classcontext.getPropertyEditors());
  }

  private void layoutComponents()
    throws Exception
  {
    ButtonStrip buttonstrip = new ButtonStrip(FlowLayout.LEFT);
    newButton.setEnabled(JBuilderInfo.isProEnabled());
    importButton.setEnabled(JBuilderInfo.isProEnabled());
    buttonstrip.add(newButton);
    buttonstrip.add(importButton);
    newButton.addActionListener(this);
    importButton.addActionListener(this);
    // Keeps either button from becoming the default button, so pressing Enter in an enclosing
    // window will not trigger it.
    newButton.setDefaultCapable(false);
    importButton.setDefaultCapable(false);
    JScrollPane jscrollpane = new JScrollPane();
    jscrollpane.getViewport().add(editorList);
    setLayout(new GridBagLayout());
    // Sets up three grid rows: the button strip and the label stretch only horizontally, while the
    // list, with weighty 1.0, takes all of the extra height.
    add(buttonstrip, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 4, 8), 0, 0));
    add(jscrollpane, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 8, 4, 8), 0, 0));
    add(messageLabel, new GridBagConstraints(0, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 8, 8), 0, 0));
  }

  public String getPageName()
  {
    return ResourceStrings.getString(40);
  }

  public PropertyEditorsPanel() {

    newButton = new JButton(ResourceStrings.getString(22));
    importButton = new JButton(ResourceStrings.getString(68));
    editorList = new JList();
    messageLabel = new JLabel();
    // If layout throws, the stack trace is printed and the panel stays partly built.
    try
    {
      layoutComponents();
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
  }
}
