/*
 * Wraps the SQL builder panel in a modal dialog with OK, Cancel and Help buttons, so a query's SQL
 * can be edited and read back. The constructor stores the query descriptor and the database list,
 * then initComponents builds the panel from them. After the dialog is disposed, a caller can check
 * isOk and read getQueryString.
 */
package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dbtools.jdbcx.common.ExplorerBean;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class SqlBuilderDialog extends JDialog {

  QueryDescriptor queryDescriptor;

    Frame parentFrame;

    void onHelp(ActionEvent e) {
        JBuilderHelp.TOPIC_DSqlBuilder.show(this);
    }

    void onCancel(ActionEvent e) {
        dispose();
    }

    void onOk(ActionEvent e) {
    ok = true;
    dispose();
  }

  /**
   * Set only by onOk. Cancel, or closing the window any other way, leaves it false.
   */
  boolean ok;

  CmtSubcomponent[] databases;

  QueryPropertySqlBuilder sqlBuilderPanel;
  GridBagLayout layout = new GridBagLayout();
  JPanel buttonPanel = new JPanel();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JButton helpButton = new JButton();

    /**
     * Reads queryDescriptor and databases, so it must run after the constructor has assigned them.
     * The panel receives its database list through setDatabases before initFromQueryDescriptor
     * loads the descriptor.
     */
    void initComponents() {
        getContentPane().setLayout(layout);

        sqlBuilderPanel = new QueryPropertySqlBuilder(parentFrame);
        getContentPane().add(sqlBuilderPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0)
            , 0, 0)); // adds the SQL builder panel to the content pane

        sqlBuilderPanel.setDatabases(databases);
        sqlBuilderPanel.initFromQueryDescriptor(queryDescriptor);
        ((ExplorerBean) sqlBuilderPanel.getSqlBuilderPanel().getFieldPickerComponent()).
            setRootText(Messages.getString(32)); // "Databases"
        sqlBuilderPanel.setRootPane(this.getRootPane());

    //The panel for the OK/Cancel/Help buttons
        getContentPane().add(buttonPanel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0)
            , 0, 0));
        buttonPanel.setLayout(layout);

    okButton.setText(Messages.getString(117)); // "OK"
        okButton.addActionListener(new SqlBuilderDialogAction3Listener(this));
        cancelButton.setText(Messages.getString(19)); // "Cancel"
        cancelButton.addActionListener(new SqlBuilderDialogAction2Listener(this));
        helpButton.setText(Messages.getString(62)); // "Help"
        helpButton.addActionListener(new SqlBuilderDialogAction1Listener(this));
        buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5)
            , 0, 0));
        buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5)
            , 0, 0));
        buttonPanel.add(helpButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5)
            , 0, 0));
  }

  /**
   * Reads the SQL straight from the panel, so it also reflects edits made before Cancel; isOk
   * tells the two cases apart.
   */
  public String getQueryString() {
    return sqlBuilderPanel.getQueryString();
  }

  public boolean isOk() {
    return ok;
  }

    public SqlBuilderDialog(JDialog parent, Frame parentFrame, QueryDescriptor queryDescriptor, CmtSubcomponent[] databases) {
        super(parent, Messages.getString(156), true); //"SQL Builder"
        this.queryDescriptor = queryDescriptor;
        this.parentFrame = parentFrame;
        this.databases = databases;

    // Errors during construction are printed and not rethrown, so the constructor returns even if
    // the dialog is only partly built.
    try {
      initComponents();
            pack();
    } catch (Exception exc) {
      exc.printStackTrace();
    }
  }
} //class
