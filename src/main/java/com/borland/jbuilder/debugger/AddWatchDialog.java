/*
 * Prompts for a watch expression and a name, with the expression field prefilled from the caller,
 * and asks the tracker to create a WatchDescriptor from both fields. OK first checks that the
 * expression is not empty, then calls addWatch, then closes. A failed check shows a message and
 * leaves the dialog open with its input intact. Cancel and Help never create a watch, and the
 * static showAddWatchDialog returns nothing, so creating the watch is the only outcome a caller
 * can observe.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

public class AddWatchDialog extends DefaultDialog implements ActionListener {
    private JPanel panel = new JPanel(new GridBagLayout());
    private ButtonStrip buttonStrip;
    // components used in the contentPane of this dialog
    private JLabel nameLabel, expressionLabel;
    private JTextField nameField, expressionField;
    private JButton helpButton, cancelButton, okButton;
    /**
     * Receives every watch created from this dialog. The constructor assigns it as passed, without
     * a null check.
     */
    private DebugJavaProcessTracker tracker;

    /**
     * Reads both fields at the moment of the call and passes them to createWatch, expression first
     * and name second. It runs only after validateExpression has returned true.
     */
    public void addWatch() {
        String expression = expressionField.getText();
        String name = nameField.getText();
        tracker.createWatch(new WatchDescriptor(expression, name));
    }

    /**
     * Uses equals(""), so a name made only of spaces passes. The message box uses the dialog's own
     * title string (30) as its title.
     */
    private boolean validateName() {
        String name = nameField.getText();
        boolean validateResult = false;

        if (name.equals(""))
            JOptionPane.showMessageDialog(this, DebuggerStrings.getString(96), DebuggerStrings.getString(30),
                                          JOptionPane.INFORMATION_MESSAGE);
        else
            validateResult = true;
        return validateResult;
    }

    /**
     * Same test as validateName, applied to the expression field. Its false result is what keeps
     * the OK branch from adding a watch or closing.
     */
    private boolean validateExpression() {
        String expression = expressionField.getText();
        boolean validateResult = false;

        if (expression.equals(""))
            JOptionPane.showMessageDialog(this, DebuggerStrings.getString(304), DebuggerStrings.getString(30),
                                          JOptionPane.INFORMATION_MESSAGE);
        else
            validateResult = true;
        return validateResult;
    }

    public void showHelp() {
        JBuilderHelp.TOPIC_DAddWatchXprn.show(this);
    }

    public void closeDialog() {
        this.setVisible(false);
        dispose();
    }

    /**
     * The order validate, add, close means nothing reaches the tracker until the expression is
     * non-empty, and the dialog closes only after createWatch has returned.
     */
    public void actionPerformed(ActionEvent ae) {
        Object source = ae.getSource();

        if (source == okButton) {
            if (validateExpression()) {
                addWatch();
                closeDialog();
            }
        } else if (source == cancelButton)
            closeDialog();
        else if (source == helpButton)
            showHelp();
    }

    private void setUpButtons() {
        this.setDefaultButton(okButton);
        this.setCancelButton(cancelButton);
        this.setHelpButton(helpButton);

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);

        buttonStrip.add(okButton);
        buttonStrip.add(cancelButton);
        buttonStrip.add(helpButton);
        getContentPane().add(buttonStrip, BorderLayout.SOUTH);
    }

    private void layoutComponents() {
        // Two rows: expression on row 0 and name on row 1. Both fields have weightx 1.0, so they
        // share any width beyond 300.
        panel.setPreferredSize(new Dimension(300, 80));
        // An etched titled border with an empty title draws a frame with no caption.
        panel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), ""));
        panel.add(expressionLabel,
                  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                                         GridBagConstraints.NONE, new Insets(8, 8, 8, 8), 0, 0));
        panel.add(expressionField,
                  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
                                         GridBagConstraints.HORIZONTAL, new Insets(8, 8, 8, 8), 0, 0));
        panel.add(nameLabel,
                  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                                         GridBagConstraints.NONE, new Insets(8, 8, 8, 8), 0, 0));
        panel.add(nameField,
                  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
                                         GridBagConstraints.HORIZONTAL, new Insets(8, 8, 8, 8), 0, 0));
        this.getContentPane().add(panel, BorderLayout.CENTER);
    }

    void initComponents() throws Exception {
        this.getContentPane().setLayout(new BorderLayout());
        layoutComponents();
        setUpButtons();
    }

    public AddWatchDialog(Component parent, String expression, DebugJavaProcessTracker theTracker) {
        super(parent, DebuggerStrings.getString(30), true);
        expressionLabel = new JLabel(DebuggerStrings.getString(305));
        expressionField = new JTextField("");
        nameLabel = new JLabel(DebuggerStrings.getString(303));
        nameField = new JTextField("");

        buttonStrip = new ButtonStrip();

        okButton = new JButton(DebuggerStrings.getString(201));
        cancelButton = new JButton(DebuggerStrings.getString(51));
        helpButton = new JButton(DebuggerStrings.getString(160));
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        tracker = theTracker;

        try {
            // Prefills the expression before the layout is built. Because it sits inside the try,
            // the text is set even if building the layout later throws.
            expressionField.setText(expression);
            initComponents();
            this.pack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void showAddWatchDialog(Component parent, String expression, DebugJavaProcessTracker theTracker) {
        (new AddWatchDialog(parent, expression, theTracker)).setVisible(true);
    }
}
