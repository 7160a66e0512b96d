/*
 * Tells the user that execution stopped in a class whose tracing is disabled and offers a checkbox
 * that starts checked. showBreakInNoTracingClassDialog shows the dialog, then returns the static
 * tracingEnabled, which only OK updates from the checkbox. If the window is closed without OK, the
 * method returns the value from the last OK, or true if OK has never been pressed.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class BreakInNoTracingClassDialog extends DefaultDialog implements ActionListener {
    private String className;
    /**
     * Static and initialised to true, so its value carries over from one dialog to the next.
     */
    private static boolean tracingEnabled = true;
    
    private JPanel panel = new JPanel(new GridBagLayout());
    private ButtonStrip buttonStrip;
    // components used in the contentPane of this dialog
    private JLabel messageLabel;
    private JButton helpButton, okButton;
    private JCheckBox tracingCheckBox;

    public void showHelp() {
        JBuilderHelp.TOPIC_DBreakInDisabled.show(this);
    }

    public void closeDialog() {
        this.setVisible(false);
        dispose();
    }

    /**
     * There is no Cancel button, so OK is the only action that records the checkbox state.
     */
    public void actionPerformed(ActionEvent ae) {
        Object source = ae.getSource();

        if (source == okButton) {
            tracingEnabled = tracingCheckBox.isSelected();
            closeDialog();
        } else if (source == helpButton)
            showHelp();
    }

    private void setUpButtons() {
        this.setDefaultButton(okButton);
        this.setHelpButton(helpButton);
        okButton.addActionListener(this);
        helpButton.addActionListener(this);

        buttonStrip.add(okButton);
        buttonStrip.add(helpButton);
        getContentPane().add(buttonStrip, BorderLayout.SOUTH);
    }

    private void layoutComponents() {
        // Builds the message from localized text 161, the class name and a fixed English sentence.
        // className must already be assigned when this runs.
        messageLabel.setText(DebuggerStrings.getString(161) + className + ".  Tracing is disabled for this class.");
        panel.add(messageLabel,
                  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
                                         GridBagConstraints.NONE, new Insets(8, 8, 8, 8), 0, 0));
        panel.add(tracingCheckBox,
                  new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
                                         GridBagConstraints.HORIZONTAL, new Insets(8, 8, 8, 8), 0, 0));
        this.getContentPane().add(panel, BorderLayout.CENTER);
    }

    void initComponents() throws Exception {
        this.getContentPane().setLayout(new BorderLayout());
        layoutComponents();
        setUpButtons();
    }

    public BreakInNoTracingClassDialog() {
        // With the default constructor, the parent is null and the message shows an empty class
        // name.
        this(null, "");
    }

    public BreakInNoTracingClassDialog(Component parent, String name) {
        super(parent, DebuggerStrings.getString(42), true);
        messageLabel = new JLabel();
        tracingCheckBox = new JCheckBox(DebuggerStrings.getString(251), true);
        buttonStrip = new ButtonStrip();

        okButton = new JButton(DebuggerStrings.getString(201));
        helpButton = new JButton(DebuggerStrings.getString(160));
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // Assigned before initComponents because layoutComponents reads it to build the message.
        className = name;
        try {
            initComponents();
            this.pack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static boolean showBreakInNoTracingClassDialog(Component parent, String name) {
        (new BreakInNoTracingClassDialog(parent, name)).setVisible(true);
        return tracingEnabled;
    }
}
