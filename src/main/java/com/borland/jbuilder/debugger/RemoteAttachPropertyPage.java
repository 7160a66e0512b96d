/*
 * Edits the host, address and transport used to attach the debugger to a remote VM, stored as
 * three DebugPropertyGroup properties of a project. The constructor builds the labels and fields,
 * places them on a GridBagLayout and sets their enabled state. readProperties copies the stored
 * values into the fields and writeProperties copies the field text back. The fields show the
 * project's values only once readProperties has run.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RemoteAttachPropertyPage extends PropertyPage
    implements RemoteDebugPropertyPageInterface
{
    /**
     * Project whose properties the page reads and writes.
     */
    private JBProject project;
    private JLabel addressLabel;
    private JTextField addressField;
    private JLabel hostLabel;
    private JTextField hostField;
    private JLabel transportLabel;
    private JTextField transportField;
    private JPanel bottomPanel;
    private JPanel contentPanel;

    /**
     * Applies one enabled state to all three label and field pairs; the panels are left alone.
     */
    public void updateControls(boolean enabled)
    {
        addressLabel.setEnabled(enabled);
        addressField.setEnabled(enabled);
        hostLabel.setEnabled(enabled);
        hostField.setEnabled(enabled);
        transportLabel.setEnabled(enabled);
        transportField.setEnabled(enabled);
    }

    public HelpTopic getHelpTopic()
    {
        return JBuilderHelp.TOPIC_DPropsDebugRemoteAttach;
    }

    /**
     * Stores each field's text exactly as typed, including empty text.
     */
    public void writeProperties()
    {
        DebugPropertyGroup.REMOTE_ATTACH_HOST.setValue(project, hostField.getText());
        DebugPropertyGroup.REMOTE_ATTACH_ADDRESS.setValue(project, addressField.getText());
        DebugPropertyGroup.REMOTE_ATTACH_TRANSPORT.setValue(project, transportField.getText());
    }

    /**
     * Overwrites whatever the fields hold with the project's stored values.
     */
    public void readProperties()
    {
        hostField.setText(DebugPropertyGroup.REMOTE_ATTACH_HOST.getValue(project));
        addressField.setText(DebugPropertyGroup.REMOTE_ATTACH_ADDRESS.getValue(project));
        transportField.setText(DebugPropertyGroup.REMOTE_ATTACH_TRANSPORT.getValue(project));
    }

    /**
     * Rows are host, address and transport, and the field column stretches horizontally.
     * bottomPanel takes the vertical weight so the rows stay at the top.
     */
    private void layoutControls()
    {
        add(hostLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 8), 0, 0));
        add(hostField, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 8, 8), 150, 0));
        add(addressLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 8), 0, 0));
        add(addressField, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 8), 150, 0));
        add(transportLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 8), 0, 0));
        add(transportField, new GridBagConstraints(1, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 8), 150, 0));
        add(bottomPanel, new GridBagConstraints(0, 3, 1, 1, 0.0D, 3D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 8, 8, 8), 0, 0));
    }

    /**
     * Controls are created before layoutControls adds them, and updateControls runs last, because
     * both read the fields.
     */
    public RemoteAttachPropertyPage(JBProject jbproject, boolean enabled)
    {
        super(new GridBagLayout());
        contentPanel = new JPanel();
        addressLabel = new JLabel(DebuggerStrings.getString(214));
        addressField = new JTextField("");
        hostLabel = new JLabel(DebuggerStrings.getString(218));
        hostField = new JTextField();
        transportLabel = new JLabel(DebuggerStrings.getString(289));
        transportField = new JTextField();
        bottomPanel = new JPanel();
        project = jbproject;
        layoutControls();
        updateControls(enabled);
    }
}
