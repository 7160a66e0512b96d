/*
 * Modal dialog that edits the JDBC monitor's maximum log size. On OK with non-empty text, the
 * value is applied to the owning monitor panel, saved to the global log-size property, and the
 * dialog closes. OK with an empty field does nothing and leaves the dialog open; Cancel closes it
 * without changes. Input goes through a NumericDocument.
 */
package com.borland.jbuilder.wizard.dbtools;

import com.borland.jbcl.sql.monitor.MonitorPanel;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class LogSizeDialog extends DefaultDialog implements ActionListener {

    final JdbcMonitorPanel owner;
    JPanel buttonStrip, inputPanel;
    JTextField logSizeField;
    JLabel sizeLabel;
    JButton cancelButton, okButton;

    /**
     * Checks only that the field is not empty; the NumericDocument governs what characters can be
     * typed.
     */
    private boolean isSizeEntered() {
        return logSizeField.getText().length() > 0;
    }

    public void actionPerformed(ActionEvent e) {
        if(e.getSource() == okButton) {
            if(isSizeEntered()) {
                // new Integer parses the text as a decimal int and throws NumberFormatException
                // for text it cannot parse, such as a value above Integer.MAX_VALUE.
                Integer size = new Integer(logSizeField.getText());
                ((MonitorPanel)owner).setMaxLogSize(size.intValue());
                // The size is applied to the open panel first and then stored, so the next
                // JdbcMonitorPanel built starts with it.
                DatabaseTools.logSizeProperty.setInteger(size.intValue());
                dispose();
            }
        } else if(e.getSource() == cancelButton) {
            dispose();
        }
    }

    private void initLayout() {
        // This initial text is replaced below by the panel's current size, so the user sees the
        // panel's value rather than the stored one.
        logSizeField.setText(new Integer(DatabaseTools.logSizeProperty.getInteger()).toString());
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(inputPanel, BorderLayout.CENTER);
        getContentPane().add(buttonStrip, BorderLayout.SOUTH);
        inputPanel.setLayout(new GridBagLayout());
        // Label in row 0 and field in row 1 of a single column; only the field has horizontal
        // weight 1.0, so it takes the extra width.
        inputPanel.add(sizeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
        inputPanel.add(logSizeField, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
        buttonStrip.add(okButton);
        buttonStrip.add(cancelButton);
        logSizeField.setText(new Integer(((MonitorPanel)owner).getMaxLogSize()).toString());
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        setDefaultButton(okButton);
        setCancelButton(cancelButton);
        pack();
    }

    /**
     * Every component is created before initLayout, which adds and reads them; owner is set first
     * because initLayout reads its current log size.
     */
    LogSizeDialog(JdbcMonitorPanel owner, JDialog parent) {
        super(parent, DatabaseToolStrings.getString(20),
              true); // modal

        this.owner = owner;
        okButton = new JButton(DatabaseToolStrings.getString(19));
        cancelButton = new JButton(DatabaseToolStrings.getString(1));
        sizeLabel = new JLabel(DatabaseToolStrings.getString(17));
        // Starts with empty text and zero columns, using a NumericDocument as its document model.
        logSizeField = new JTextField(new NumericDocument(null), "", 0);
        inputPanel = new JPanel();
        buttonStrip = new ButtonStrip();
        initLayout();
    }
}
