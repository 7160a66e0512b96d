/*
 * Edits the remote launch settings of a project (host, port, remote classpath and a
 * translate-classpath flag) on a GridBag form. readProperties fills the fields from
 * DebugPropertyGroup values, and writeProperties stores the field texts back unchanged, with the
 * check box stored as "1" or "0". The constructor lays the controls out and then enables or
 * disables them all together according to its mode flag, which updateControls can change later.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog to configure connection options for launch-mode remote debugging
 *
 */

public class RemoteLaunchPropertyPage extends PropertyPage implements RemoteDebugPropertyPageInterface {
    private JLabel portLabel = new JLabel(DebuggerStrings.getString(220));
    /**
     * The field shows "18699" until readProperties replaces it with the stored project value.
     */
    private JTextField portField = new JTextField("18699");
    /**
     * An empty panel in the last row with weighty 4.0, so it takes up the spare vertical space and
     * keeps the rows above it packed at the top.
     */
    private JPanel optionsPanel = new JPanel();
    private JLabel hostLabel = new JLabel(DebuggerStrings.getString(218));
    private JTextField hostField = new JTextField();
    private JLabel classpathLabel = new JLabel(DebuggerStrings.getString(216));
    private JTextField classpathField = new JTextField();
    private JCheckBox translateCheckBox = new JCheckBox(DebuggerStrings.getString(288));
    private JBProject project;


    // Handle visible property page controls to indicate
    // launch or attach mode.

    public void updateControls(boolean launchMode) {
        // All seven input controls switch together, so in attach mode the whole form is greyed out
        // while keeping its values.
        portLabel.setEnabled(launchMode);
        portField.setEnabled(launchMode);
        hostLabel.setEnabled(launchMode);
        hostField.setEnabled(launchMode);
        classpathLabel.setEnabled(launchMode);
        classpathField.setEnabled(launchMode);
        translateCheckBox.setEnabled(launchMode);
    }

    public HelpTopic getHelpTopic()
    {
        return JBuilderHelp.TOPIC_DPropsDebugRemoteLaunch;
    }

    public void writeProperties()
    {
        // The port is stored as raw text with no check here, so a non-numeric or out-of-range
        // value is saved as entered.
        DebugPropertyGroup.REMOTE_LAUNCH_HOST.setValue(project,     hostField.getText());
        DebugPropertyGroup.REMOTE_PORT.setValue(project,            portField.getText());
        DebugPropertyGroup.REMOTE_CLASSPATH.setValue(project,       classpathField.getText());
        DebugPropertyGroup.TRANSLATE_REMOTE_CLASSPATH.setValue(project,
            translateCheckBox.isSelected() ? "1" : "0");
    }

    public void readProperties()
    {
        classpathField.setText(DebugPropertyGroup.REMOTE_CLASSPATH.getValue(project));
        // Only the exact value "1" checks the box, so null or any other stored value leaves it
        // unchecked.
        translateCheckBox.setSelected("1".equals
                                    (DebugPropertyGroup.TRANSLATE_REMOTE_CLASSPATH.getValue(project)));
        hostField.setText(DebugPropertyGroup.REMOTE_LAUNCH_HOST.getValue(project));
        portField.setText(DebugPropertyGroup.REMOTE_PORT.getValue(project));
    }

    private void layoutControls() {
        // Labels sit in column 0 and fields in column 1 with weightx 1.0, so only the fields
        // stretch. The port and classpath fields get ipadx 150 to widen their minimum size, and
        // the check box sits under the fields in column 1.
        add(hostLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 8), 0, 0));
        add(hostField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 8, 8), 0, 0));
        add(portLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 8), 0, 0));
        add(portField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 8), 150, 0));
        add(classpathLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 8), 0, 0));
        add(classpathField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 8), 150, 0));
        add(translateCheckBox, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 8), 0, 0));
        add(optionsPanel, new GridBagConstraints(
            0, 4, 1, 1, 0.0, 4.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(0, 8, 8, 8), 0, 0));
    }

    //--- Constructor ---
    public RemoteLaunchPropertyPage(JBProject sourceProject, boolean tf) {
        // GridBagLayout is required because layoutControls adds every control with
        // GridBagConstraints.
        super(new GridBagLayout());

        project = sourceProject;
        layoutControls();
        // Runs after layout, so the enabled state applies to controls that are already on the
        // page.
        updateControls(tf);
    }

}
