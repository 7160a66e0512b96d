/*
 * Builds a property page with two titled groups, each holding a checkbox and a label with a text
 * field, and moves their values to and from four RMIJNIBuilder properties of the node given to the
 * constructor. The constructor stores the node and lays out the widgets. readProperties then loads
 * the values and calls updateEnabledState, and writeProperties stores them back. Only a
 * JavaFileNode is read or written; for any other node the checkboxes are disabled and nothing is
 * stored. Each text field and its label are enabled only while the checkbox of their group is
 * selected.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public class RMIJNIPropertyPage
        extends PropertyPage {
    private JCheckBox rmiCheckBox = new JCheckBox();
    private JCheckBox jniCheckBox = new JCheckBox();
    private JCheckBox unusedCheckBox = new JCheckBox();
    private JLabel rmiAdditionalLabel = new JLabel();
    private JTextField rmiAdditionalField = new JTextField();
    private JLabel jniAdditionalLabel = new JLabel();
    private JTextField jniAdditionalField = new JTextField();

    /**
     * Object the page was built for; readProperties and writeProperties act only when it is a
     * JavaFileNode and ignore any other value.
     */
    private Object node;

    public static final String PAGE_NAME = ResourceStrings.getString(204);

    public HelpTopic getHelpTopic() {
        return JBuilderHelp.TOPIC_DJavaSourceProps;
    }


    /**
     * Package-level static entry points forward to the private apply methods or expose the two
     * checkboxes, so other classes in this package can reach them without the private fields.
     */
    static void setRmiPanelEnabled(RMIJNIPropertyPage page, boolean b) {
        page.applyRmiEnabled(b);
    }

    static void setJniPanelEnabled(RMIJNIPropertyPage page, boolean b) {
        page.applyJniEnabled(b);
    }

    static JCheckBox getRmiCheckBox(RMIJNIPropertyPage page) {
        return page.rmiCheckBox;
    }

    static JCheckBox getJniCheckBox(RMIJNIPropertyPage page) {
        return page.jniCheckBox;
    }

    /**
     * Shows the page in a frame with a plain string as its node. That is not a JavaFileNode, so
     * updateEnabledState(true) is called directly to make the checkboxes usable.
     */
    public static void main(String[] argv) {
        try {
            ExitOnCloseWindowFrameTwo f = new ExitOnCloseWindowFrameTwo();
            BorderLayout layout = new BorderLayout();
            f.getContentPane().setLayout(layout);

            RMIJNIPropertyPage panel;

            panel = new RMIJNIPropertyPage("test");

            f.getContentPane().add(panel, BorderLayout.CENTER);
            panel.updateEnabledState(true);

            f.pack();
            f.setVisible(true);
            panel = null;
        } // try
        catch (Exception e) {
            e.printStackTrace();
        }

    } // main

    /**
     * Enables or disables the JNI field and its label together; a disabled field takes the
     * look-and-feel label background so it no longer looks editable.
     */
    private void applyJniEnabled(boolean b) {
        jniAdditionalField.setEnabled(b);
        jniAdditionalField.setBackground(UIManager.getColor(b ?
                "TextField.background" : "Label.background"));

        jniAdditionalLabel.setEnabled(b);
    }

    /**
     * Same as applyJniEnabled, for the RMI field and its label.
     */
    private void applyRmiEnabled(boolean b) {
        rmiAdditionalField.setEnabled(b);
        rmiAdditionalField.setBackground(UIManager.getColor(b ?
                "TextField.background" : "Label.background"));

        rmiAdditionalLabel.setEnabled(b);
    }

    /**
     * Enabling works on two levels: the fields follow the current checkbox selection, while the
     * checkboxes follow selectedFileNode. For example, with RMI selected and JNI not, passing
     * false leaves the RMI field enabled but makes both checkboxes unclickable.
     */
    private void updateEnabledState(boolean selectedFileNode) {
        applyRmiEnabled(rmiCheckBox.isSelected());

        applyJniEnabled(jniCheckBox.isSelected());

        rmiCheckBox.setEnabled(selectedFileNode);
        jniCheckBox.setEnabled(selectedFileNode);

    }

    private void addActionListeners() {
        rmiCheckBox.addActionListener(
                new RMIJNIPropertyPageCheckListener(this));

        jniCheckBox.addActionListener(
                new RMIJNIPropertyPageListener(this));

    }

    /**
     * Listeners are attached before layout; each mnemonic takes the first character of its
     * resource string.
     */
    private void buildUi() {
        addActionListeners();
        this.setLayout(new BorderLayout());

        rmiCheckBox.setText(ResourceStrings.getString(104));
        rmiCheckBox.setMnemonic(ResourceStrings.getString(105).charAt(0));

        jniCheckBox.setText(ResourceStrings.getString(102));
        jniCheckBox.setMnemonic(ResourceStrings.getString(103).
                                charAt(0));

        rmiAdditionalLabel.setText(ResourceStrings.getString(205));
        rmiAdditionalLabel.setDisplayedMnemonic(ResourceStrings.getString(206).
                                               charAt(0));
        rmiAdditionalLabel.setLabelFor(rmiAdditionalField);

        jniAdditionalLabel.setText(ResourceStrings.getString(141));
        jniAdditionalLabel.setDisplayedMnemonic(ResourceStrings.getString(142).
                                               charAt(0));
        jniAdditionalLabel.setLabelFor(jniAdditionalField);

        // Container c stacks the RMI group above the JNI group in one GridBag column. In each
        // group the checkbox spans both columns of row 0, the label sits in row 1 indented by 20
        // pixels, and the field takes the next column with horizontal fill, weight 1.0 and 100
        // pixels of extra width.
        Container c = new JPanel();
        c.setLayout(new GridBagLayout());

        JPanel rmiPanel = new JPanel();
        rmiPanel.setBorder(new TitledBorder(ResourceStrings.getString(203)));
        rmiPanel.setLayout(new GridBagLayout());
        rmiPanel.add(rmiCheckBox,
                new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, new Insets(8, 8, 0, 8), 0, 0));
        rmiPanel.add(rmiAdditionalLabel,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, new Insets(6, 20, 8, 0), 0, 0));
        rmiPanel.add(rmiAdditionalField,
                new GridBagConstraints(GridBagConstraints.RELATIVE, 1, 1, 1, 1.0, 0.0,
                                       GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 4, 8, 8), 100,
                                       0));
        c.add(rmiPanel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 0, 0));

        JPanel jniPanel = new JPanel();
        jniPanel.setBorder(new TitledBorder(ResourceStrings.getString(143)));
        jniPanel.setLayout(new GridBagLayout());
        jniPanel.add(jniCheckBox,
                new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, new Insets(8, 8, 0, 8), 0, 0));
        jniPanel.add(jniAdditionalLabel,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, new Insets(6, 20, 8, 0), 0, 0));
        jniPanel.add(jniAdditionalField,
                new GridBagConstraints(GridBagConstraints.RELATIVE, 1, 1, 1, 1.0, 0.0,
                                       GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 4, 8, 8), 100,
                                       0));
        // A gridy of RELATIVE puts the JNI group in the row after the RMI group.
        c.add(jniPanel,
                new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0,
                                       GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 8, 8, 8), 0, 0));

        // NORTH keeps the groups at their preferred height at the top of a taller page.
        this.add(c, BorderLayout.NORTH);

    } // buildUi()

    /**
     * Checkbox states are stored as the strings true or false, and the fields are stored as their
     * raw text, empty text included.
     */
    public void writeProperties() {
        if (node instanceof JavaFileNode) {
            RMIJNIBuilder.PROPKEY_GENERATE_RMI.
                    setValue((JavaFileNode) node, rmiCheckBox.isSelected() ? "true" : "false");
            RMIJNIBuilder.PROPKEY_RMI_ADDITIONAL.
                    setValue((JavaFileNode) node, rmiAdditionalField.getText());

            RMIJNIBuilder.PROPKEY_GENERATE_JNI.
                    setValue((JavaFileNode) node, jniCheckBox.isSelected() ? "true" : "false");
            RMIJNIBuilder.PROPKEY_JNI_ADDITIONAL.
                    setValue((JavaFileNode) node, jniAdditionalField.getText());
        }
    }

    public void readProperties() {
        if (node instanceof JavaFileNode) {

            String r = RMIJNIBuilder.PROPKEY_GENERATE_RMI.getValue((JavaFileNode) node);
            // Only the exact string true selects the checkbox; null, false or any other value
            // clears it.
            rmiCheckBox.setSelected("true".equals(r));
            rmiAdditionalField.setText(RMIJNIBuilder.PROPKEY_RMI_ADDITIONAL.
                                       getValue((JavaFileNode) node));

            r = RMIJNIBuilder.PROPKEY_GENERATE_JNI.getValue((JavaFileNode) node);
            jniCheckBox.setSelected("true".equals(r));
            jniAdditionalField.setText(RMIJNIBuilder.PROPKEY_JNI_ADDITIONAL.
                                       getValue((JavaFileNode) node));
            // Runs after loading so the fields match the checkbox states just restored.
            updateEnabledState(true);
        } else {
            updateEnabledState(false);
        }

    }

    /**
     * Only stores the node and builds the widgets; values are not loaded until readProperties is
     * called.
     */
    public RMIJNIPropertyPage(Object n) {
        node = n;
        buildUi();
    }
}
