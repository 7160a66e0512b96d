/*
 * Modal dialog that offers five aggregate functions and the fields of one table; OK hands the
 * chosen pair to PanelColumns.addAggregate, while Cancel only closes and Help shows a help topic.
 * The three buttons reach the onAction methods through separate listener objects, and the whole
 * layout is built and packed in the constructor.
 */
package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dbtools.jdbcx.metadata.ColumnInfo;
import com.borland.dbtools.jdbcx.metadata.TableInfo;
import com.borland.jbuilder.JBuilderHelp;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Picks an aggregate function and a column of one table; OK adds the aggregate column to the
 * current query through the columns page.
 */
public class AddAggregatesDialog extends JDialog {

  static final String[] FUNCTIONS = {"SUM", "AVG", "COUNT", "MIN", "MAX"};

  TableInfo tableInfo;
  PanelColumns panelColumns;
  /**
   * Starts on SUM, the first entry.
   */
  JComboBox functionCombo = new JComboBox(FUNCTIONS);
  JComboBox columnCombo;
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JButton helpButton = new JButton();

  /** OK */
  void onAction1(ActionEvent e) {
    // The combo holds the table's fields as ColumnInfo; with nothing selected, as with a table
    // that has no fields, OK adds nothing but still closes the dialog.
    ColumnInfo column = (ColumnInfo) columnCombo.getSelectedItem();
    if (column != null) {
      panelColumns.addAggregate((String) functionCombo.getSelectedItem(), column.getFieldName(), tableInfo, true);
    }
    dispose();
  }

  /** Cancel */
  void onAction2(ActionEvent e) {
    dispose();
  }

  /** Help */
  void onAction3(ActionEvent e) {
    JBuilderHelp.TOPIC_DDataModelerAgFuncs.show(this);
  }

  public AddAggregatesDialog(Frame frame, TableInfo tableInfo, PanelColumns panelColumns) {
    // Modal, so showing the dialog blocks the caller until OK, Cancel or the window closes.
    super(frame, Messages.get(0), true);
    this.tableInfo = tableInfo;
    this.panelColumns = panelColumns;
    // Built here rather than at the field because its contents depend on the table passed in.
    columnCombo = new JComboBox(tableInfo.getFields());

    JPanel fields = new JPanel(new GridBagLayout());
    // Two grid columns: labels on row 0, and the function combo and column combo below them on row
    // 1, with the combos sharing any extra width.
    fields.add(new JLabel(Messages.get(8)), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    fields.add(functionCombo, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
    fields.add(new JLabel(Messages.get(17)), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    fields.add(columnCombo, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));

    okButton.setText(Messages.get(117));
    okButton.addActionListener(new AddAggregatesDialogAction1Listener(this));
    cancelButton.setText(Messages.get(19));
    cancelButton.addActionListener(new AddAggregatesDialogAction2Listener(this));
    helpButton.setText(Messages.get(62));
    helpButton.addActionListener(new AddAggregatesDialogAction3Listener(this));
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(okButton);
    buttons.add(cancelButton);
    buttons.add(helpButton);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(fields, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    // Enter in either combo acts as OK.
    getRootPane().setDefaultButton(okButton);
    pack();
  }
}
