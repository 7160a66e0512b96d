package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dbswing.JdbTable;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ui.ButtonStrip;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;

/**
 * Pops up a dialog that is populated with a query's parameters. Values can then
 * be entered in the dialogs table
 */
public class GetParametersDialog extends JDialog {
  BorderLayout layout;
  JPanel contentPanel = new JPanel();
  JdbTable table;
  JScrollPane scrollPane;
  JButton okButton;
  JButton cancelButton;
  JButton helpButton;
  JPanel buttonStrip;
  boolean okPressed = false;
  StorageDataSet dataSet;

  void showHelp(ActionEvent e){
    JBuilderHelp.TOPIC_DDataModelerSpecifyParams.show(this);
  }

  void onCancel(ActionEvent e){
    okPressed=false;
    dispose();
  }

  void onOk(ActionEvent e){
    try {
      // Commits a cell edit still in progress, so a typed value reaches the dataset before the
      // dialog closes. If that fails the dialog stays open so the value can be corrected or cancelled.
      table.editingStopped(new ChangeEvent(this));
    } catch(Exception ex) {
      ex.printStackTrace();
      return;
    }
    okPressed=true;
    dispose();
  }

  void buildUi() throws Exception {
    scrollPane.setPreferredSize(new Dimension(50, 150));
    contentPanel.setLayout(layout);
    helpButton.setText(Messages.text(117));
    helpButton.addActionListener(new GetParametersDialogAction3Listener(this));
    cancelButton.setText(Messages.text(19));
    cancelButton.addActionListener(new GetParametersDialogAction2Listener(this));
    okButton.setText(Messages.text(62));
    okButton.addActionListener(new GetParametersDialogAction1Listener(this));
    table.setDataSet(dataSet);
    getContentPane().add(contentPanel);
    contentPanel.add(buttonStrip, BorderLayout.SOUTH);
    buttonStrip.add(helpButton);
    buttonStrip.add(cancelButton);
    buttonStrip.add(okButton);
    contentPanel.add(scrollPane, BorderLayout.CENTER);
    scrollPane.getViewport().add(table);
  }

  /**
   * True only when OK was pressed. Cancel or closing the window leaves it false.
   */
  public boolean isOK(){
    return okPressed;
  }

  public GetParametersDialog( Frame frame, StorageDataSet sds) {
    super(frame, Messages.text(154), true);
    // The components must exist before buildUi(), which configures them. dataSet is assigned first
    // because the table binds to it there.
    buttonStrip =  new ButtonStrip();
    helpButton =  new JButton();
    cancelButton =  new JButton();
    okButton =  new JButton();
    scrollPane =  new JScrollPane();
    table =       new JdbTable();
    layout =  new BorderLayout();
    try {
      dataSet = sds;
      buildUi();
      pack();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
}
