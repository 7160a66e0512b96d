/*
 * Collects a class name in a dialog with a text field and a browse button, and hands it back
 * through a static field instead of an instance getter. showAddDisableTracingDialog clears that
 * field, builds and shows the dialog, then returns whatever the OK branch of actionPerformed
 * copied from the text field. Cancel, Help and Browse never touch the field. The constructor
 * creates every component before initComponents runs, because layoutComponents and setUpButtons
 * add listeners to those components and place them in the layout.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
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

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class AddDisableTracingDialog extends DefaultDialog implements ActionListener {
    /**
     * Shared by all instances. Only the OK branch writes it, and showAddDisableTracingDialog
     * resets it to "" first, so Cancel or closing the window yields an empty string rather than a
     * name left over from an earlier run.
     */
    private static String enteredClassName = "";

    private JPanel panel = new JPanel(new GridBagLayout());
    private ButtonStrip buttonStrip;
    // components used in the contentPane of this dialog
    private JLabel classNameLabel;
    private JTextField classNameField;
    private JButton helpButton, cancelButton, okButton, browseButton;

    /**
     * Starts the class browser from whatever is typed in the field. The field is replaced only
     * when the browser returns non-null, so backing out of the browser keeps the current entry.
     * The cast requires the active project to be a JBProject.
     */
    public void showClassNameTool() {
        String path = classNameField.getText();
        String result = PackageBrowserTree.browseClass((JBProject) Browser.getActiveBrowser().getProjectView().getActiveProject(),
                                                       this,
                                                       DebuggerStrings.getString(241),
                                                       path);
        if (result != null) {
            classNameField.setText(result);
        }
    }

    public void showHelp() {
        JBuilderHelp.TOPIC_DTracingDisableAdd.show(this);
    }

    public void closeDialog() {
        this.setVisible(false);
        dispose();
    }

    /**
     * Dispatches by comparing the event source against each button. OK stores the text before
     * closing, so the result is already in place by the time the dialog goes away.
     */
    public void actionPerformed(ActionEvent ae) {
        Object source = ae.getSource();

        if (source == okButton) {
            enteredClassName = classNameField.getText();
            closeDialog();
        } else if (source == cancelButton)
            closeDialog();
        else if (source == helpButton)
            showHelp();
        else if (source == browseButton)
            showClassNameTool();
    }

    /**
     * Wires only OK, Cancel and Help; the browse button gets its listener in layoutComponents
     * instead.
     */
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
        // Fixes the preferred width at 500. The field column has weightx 1.0, so it absorbs any
        // extra width while the label and button keep their natural sizes.
        panel.setPreferredSize(new Dimension(500, 50));
        panel.add(classNameLabel,
                  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                                         GridBagConstraints.NONE, new Insets(8, 8, 8, 8), 0, 0));
        panel.add(classNameField,
                  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
                                         GridBagConstraints.HORIZONTAL, new Insets(8, 8, 8, 8), 0, 0));
        browseButton.addActionListener(this);
        panel.add(browseButton,
                  new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                         GridBagConstraints.NONE, new Insets(8, 0, 8, 8), 0, 0));

        this.getContentPane().add(panel, BorderLayout.CENTER);
    }

    void initComponents() throws Exception {
        // The BorderLayout must be set before the panel and strip are added with CENTER and SOUTH
        // constraints.
        this.getContentPane().setLayout(new BorderLayout());
        layoutComponents();
        setUpButtons();
    }

    public AddDisableTracingDialog(Component parent) {
        super(parent, DebuggerStrings.getString(10), true);
        classNameLabel = new JLabel(DebuggerStrings.getString(78));
        classNameField = new JTextField("");
        browseButton = new JButton(DebuggerStrings.getString(79));

        buttonStrip = new ButtonStrip();

        okButton = new JButton(DebuggerStrings.getString(201));
        cancelButton = new JButton(DebuggerStrings.getString(51));
        helpButton = new JButton(DebuggerStrings.getString(160));
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        try {
            initComponents();
            this.pack();
        } catch (Exception e) {
            // A failure while building is only printed, so the caller still gets a dialog,
            // possibly unpacked.
            e.printStackTrace();
        }
    }
    
    public static String showAddDisableTracingDialog(Component parent) {
        enteredClassName = "";
        new AddDisableTracingDialog(parent).setVisible(true);
        return enteredClassName;
    }
}
