/*
 * Shows a modal dialog for an SqlParsingException with three parts: the failing SQL statement, the
 * parser's message, and a Close button. The constructor creates the widgets. initComponents then
 * fills them from the exception, selects the reported error position in the statement, and lays
 * everything out in a GridBagLayout. Close simply disposes the dialog.
 */
package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dbtools.jdbcx.common.SqlParsingException;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class SqlErrorDialog extends JDialog {

  JPanel contentPanel = new JPanel();
  SqlParsingException exception;

  JScrollPane sqlScrollPane;
  JScrollPane messageScrollPane;

    /**
     * Most widget fields are assigned here rather than at their declarations, so they exist before
     * initComponents uses them. The exception must also be stored before that call, because
     * initComponents reads its message, statement and position. Exceptions from initComponents are
     * printed and not rethrown.
     */
    public SqlErrorDialog(Frame frame, SqlParsingException exception) {
        super(frame, Messages.getString(41), true); // "Error Applying Where Clause to SQL Statement"

        layout = new GridBagLayout();
        closeButton = new JButton();
        errorLabel = new JLabel();
        messageLabel = new JLabel();
        messageScrollPane = new JScrollPane();
        sqlScrollPane = new JScrollPane();
        messageTextArea = new JTextArea();
        sqlTextArea = new JTextArea();
        this.exception = exception;

    try {
      initComponents();
      pack();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  JLabel messageLabel;
  JLabel errorLabel;
  JButton closeButton;


    void onClose(ActionEvent e) {
        this.dispose();
    }


  JTextArea sqlTextArea;
  JTextArea messageTextArea;

  GridBagLayout layout;

    void initComponents() throws Exception {
        contentPanel.setLayout(layout);
        // Preferred size is 400 by 300. The minimum keeps the full 300 height but lets the width
        // shrink to 200.
        contentPanel.setPreferredSize(new Dimension(400, 300));
        contentPanel.setMinimumSize(new Dimension(200, 300));

    closeButton.setText(Messages.getString(21)); // "Close"
        closeButton.addActionListener(new SqlErrorDialogListener(this));
        errorLabel.setText(Messages.getString(158)); // "SQL Statement:"
        messageLabel.setText(Messages.getString(43)); // "Error:"

        // The disabled text areas keep the control colours so their text stays readable.
        messageScrollPane.setPreferredSize(new Dimension(27, 30));
        messageScrollPane.setMinimumSize(new Dimension(27, 30));
        messageTextArea.setEnabled(false);
        messageTextArea.setText(exception.getMessage());
        messageTextArea.setBackground(SystemColor.control);
        messageTextArea.setDisabledTextColor(SystemColor.controlText);

        sqlTextArea.setBackground(SystemColor.control);
        sqlTextArea.setDisabledTextColor(SystemColor.controlText);
        sqlTextArea.setEnabled(false);
        String sqlStatement = exception.getSqlStatement();
    sqlTextArea.setText(sqlStatement);

    int line = exception.getLine();
    int col = exception.getCol();
        // -1 in either value means no position is known, and nothing is selected. Otherwise col is
        // used as a character offset within the given line, and the selection runs to the end.
        // For example, col 10 on the first line of a 40-character statement selects characters 10 to 39.
        if (line != -1 && col != -1) {
      // getLineStartOffset throws BadLocationException when line is outside the text, which is why
      // initComponents declares throws Exception and the constructor catches it. When that
      // happens, the rest of initComponents is skipped, including adding contentPanel and laying
      // out its widgets.
      sqlTextArea.setSelectionStart(sqlTextArea.getLineStartOffset(line) + col);
      sqlTextArea.setSelectionEnd(sqlStatement.length());
    }

    getContentPane().add(contentPanel);

    contentPanel.add(errorLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0
            , 0));
        // The statement area spans grid rows 1 to 3. Like the message area at row 5, it has weight
        // 1.0 in both directions, so extra space is shared between the two areas.
        contentPanel.add(sqlScrollPane, new GridBagConstraints(0, 1, 2, 3, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0
            , 0));


        contentPanel.add(messageLabel, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0
            , 0));
        contentPanel.add(messageScrollPane, new GridBagConstraints(0, 5, 2, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0
            , 0));


        // Column 1 with a southeast anchor puts Close at the bottom right of the two-column grid.
        contentPanel.add(closeButton, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
            , GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5)
            , 0, 0));
        messageScrollPane.getViewport().add(messageTextArea, null);
        sqlScrollPane.getViewport().add(sqlTextArea, null);
  }

}
