/*
 * Shows and edits the Orbix IDL compiler settings of one node on a two-tab property page. The
 * constructor creates the components and lays them out. readProperties copies node properties into
 * the controls, and writeProperties copies them back: checkboxes as "true" or "false", the
 * protocol as "IIOPOnly" or "interOp", and symbols joined by semicolons, which are the forms
 * OrbixIDLBuildTask reads. The process box controls whether the other options are enabled, through
 * setControlsEnabled, and package-level static accessors let the listener classes reach the
 * private controls. Only an IDLFileNode is read or written; for any other node every control is
 * disabled.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.IDLFileNode;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class OrbixIDLPropertyPage extends PropertyPage {

    private IncludePathPanel includePathPanel;
    private JTextField unusedField;
    private JLabel unusedLabel;
    private JLabel additionalLabel;
    private JTextField additionalField;
    private JLabel includeLabel;
    private JCheckBox processIdlBox = new JCheckBox();
    private JCheckBox noCommentFilterBox = new JCheckBox();
    private JCheckBox perObjectFilterBox = new JCheckBox();
    private JCheckBox clientOnlyBox = new JCheckBox();
    private JCheckBox supportEqualsBox = new JCheckBox();
    private JCheckBox preprocessOnlyBox = new JCheckBox();
    private JCheckBox omgOnlyBox = new JCheckBox();
    private IDLPackagePanel packagePanel;
    /**
     * The node whose properties are shown. It is typed Object, so readProperties and
     * writeProperties check for IDLFileNode before using it.
     */
    private Object node;
    private IDLSymbolsPanel symbolsPanel;
    private JRadioButton iiopOnlyRadio;
    private JRadioButton interOpRadio;
    private JPanel protocolPanel;

    public static final String PAGE_NAME = ResourceStrings.getString(133);

    // accessors used by the listener classes
    static void enableControls(OrbixIDLPropertyPage page, boolean enabled) {
        page.setControlsEnabled(enabled);
    }

    static JCheckBox getProcessIdlBox(OrbixIDLPropertyPage page) {
        return page.processIdlBox;
    }

    static JRadioButton getIiopOnlyRadio(OrbixIDLPropertyPage page) {
        return page.iiopOnlyRadio;
    }

    static JRadioButton getInterOpRadio(OrbixIDLPropertyPage page) {
        return page.interOpRadio;
    }

    /**
     * Turns every option control on or off together, except processIdlBox, which stays usable so
     * the options can be switched back on. The package, include path and symbols panels are
     * switched through their own enableUI methods.
     */
    private void setControlsEnabled(boolean enabled) {
        Color back;

        packagePanel.enableUI(enabled);

        noCommentFilterBox.setEnabled(enabled);
        perObjectFilterBox.setEnabled(enabled);
        omgOnlyBox.setEnabled(enabled);
        preprocessOnlyBox.setEnabled(enabled);
        supportEqualsBox.setEnabled(enabled);
        clientOnlyBox.setEnabled(enabled);

        includeLabel.setEnabled(enabled);

        includePathPanel.enableUI(enabled);

        additionalLabel.setEnabled(enabled);
        additionalField.setEnabled(enabled);
        // When disabled, the free-text field also takes the label background so it looks inactive;
        // when enabled, it takes the text-field background. Both colours come from the current
        // look and feel.
        if (enabled) {
            back = UIManager.getColor("TextField.background");
        }
        else {
            back = UIManager.getColor("Label.background");
        }
        additionalField.setBackground(back);

        iiopOnlyRadio.setEnabled(enabled);
        interOpRadio.setEnabled(enabled);

         symbolsPanel.enableUI(enabled);
    }

    /**
     * Attaches listeners to the process box and both protocol radios. The radios must already
     * exist, which the constructor ensures by creating them before layoutComponents runs.
     */
    private void addListeners() {
        processIdlBox.addActionListener(new OrbixCheckSyncListener(this));
        iiopOnlyRadio.addActionListener(new OrbixCheckSwapListener(this));
        interOpRadio.addActionListener(new OrbixCheckToggleListener(this));
    }

    /**
     * Builds the page from the top down: the process box sits alone above a tabbed pane whose
     * first tab holds the compiler options and whose second holds the symbols panel. Every
     * component field is dereferenced here, so all of them must be created first.
     */
    private void layoutComponents() {
        addListeners();

        setLayout(new BorderLayout());

        JTabbedPane tabs = new JTabbedPane();
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new GridBagLayout());

        processIdlBox.setText(ResourceStrings.getString(198));
        processIdlBox.setMnemonic(ResourceStrings.getString(199).charAt(0));

        noCommentFilterBox.setText(ResourceStrings.getString(169));
        noCommentFilterBox.setMnemonic(ResourceStrings.getString(170).charAt(0));

        perObjectFilterBox.setText(ResourceStrings.getString(194));
        perObjectFilterBox.setMnemonic(ResourceStrings.getString(195).charAt(0));

        omgOnlyBox.setText(ResourceStrings.getString(174));
        omgOnlyBox.setMnemonic(ResourceStrings.getString(175).charAt(0));

        preprocessOnlyBox.setText(ResourceStrings.getString(196));
        preprocessOnlyBox.setMnemonic(ResourceStrings.getString(197).charAt(0));

        supportEqualsBox.setText(ResourceStrings.getString(230));
        supportEqualsBox.setMnemonic(ResourceStrings.getString(231).charAt(0));

        clientOnlyBox.setText(ResourceStrings.getString(63));
        clientOnlyBox.setMnemonic(ResourceStrings.getString(64).charAt(0));

        includeLabel.setText(ResourceStrings.getString(85));
        includeLabel.setDisplayedMnemonic(ResourceStrings.getString(86).charAt(0));
        includeLabel.setLabelFor(includePathPanel.getTextField());

        additionalLabel.setText(ResourceStrings.getString(0));
        additionalLabel.setDisplayedMnemonic(ResourceStrings.getString(1).charAt(0));
        additionalLabel.setLabelFor(additionalField);

        iiopOnlyRadio.setMnemonic(ResourceStrings.getString(132).charAt(0));
        iiopOnlyRadio.setText(ResourceStrings.getString(131));

        interOpRadio.setText(ResourceStrings.getString(137));
        interOpRadio.setMnemonic(ResourceStrings.getString(138).charAt(0));

        // Row 0 of the outer grid; the tabs go in row 1, so the process box stays visible
        // whichever tab is open.
        mainPanel.add(processIdlBox,
                      new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE, new Insets(8, 8, 4, 8), 0, 0));

        JPanel idlPanel = new JPanel();
        idlPanel.setBorder(new EmptyBorder(8, 8, 8, 8));
        idlPanel.setLayout(new GridBagLayout());

        // Layout of the options tab grid: the package panel spans four columns in row 0, and three
        // checkboxes sit in column 0 and three in column 2 across rows 1 to 3. The include path is
        // in row 4, the free-text options in row 6, and the protocol box starts at row 7.
        idlPanel.add(packagePanel,
                     new GridBagConstraints(0, 0, 4, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));

        idlPanel.add(noCommentFilterBox,
                     new GridBagConstraints(0, 1, 2, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));

        idlPanel.add(perObjectFilterBox,
                     new GridBagConstraints(0, 2, 2, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));

        idlPanel.add(omgOnlyBox,
                     new GridBagConstraints(0, 3, 2, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));

        idlPanel.add(preprocessOnlyBox,
                     new GridBagConstraints(2, 1, 1, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));

        idlPanel.add(supportEqualsBox,
                     new GridBagConstraints(2, 2, 1, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));

        idlPanel.add(clientOnlyBox,
                     new GridBagConstraints(2, 3, 1, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));

        idlPanel.add(includeLabel,
                     new GridBagConstraints(0, 4, 1, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));

        idlPanel.add(includePathPanel,
                     new GridBagConstraints(GridBagConstraints.RELATIVE, 4, 4, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, new Insets(6, 4, 0, 0), 0, 0));

        idlPanel.add(additionalLabel,
                     new GridBagConstraints(0, 6, 1, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));

        // Weight 1.0 here is the only nonzero horizontal weight in this grid, so this field's
        // columns take all the spare width.
        idlPanel.add(additionalField,
                     new GridBagConstraints(GridBagConstraints.RELATIVE, 6,
                                            2, 1, 1.0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, new Insets(6, 4, 0, 0), 0, 0));

        protocolPanel.setBorder(new TitledBorder(ResourceStrings.getString(164)));
        protocolPanel.setLayout(new GridBagLayout());

        // Inside the protocol box, the IIOP-only radio sits in row 0 and the interoperable radio
        // in row 1, both anchored to the left edge.
        protocolPanel.add(iiopOnlyRadio,
                          new GridBagConstraints(0, 0, 1, 1, 1.0, 0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE, new Insets(4, 6, 0, 6), 0, 0));
        protocolPanel.add(interOpRadio,
                          new GridBagConstraints(0, 1, 1, 1, 0, 0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE, new Insets(0, 6, 6, 6), 0, 0));

        idlPanel.add(protocolPanel, new GridBagConstraints(0, 7, 4, 3, 0, 0,
                                                           GridBagConstraints.WEST,
                                                           GridBagConstraints.HORIZONTAL,
                                                           new Insets(8, 0, 0, 0), 0, 0));

        tabs.add(idlPanel);

        symbolsPanel.setBorder(new EmptyBorder(8, 8, 8, 8));
        tabs.add(symbolsPanel);

        // Titles are set by tab index, so they depend on the options tab being added before the
        // symbols tab.
        tabs.setTitleAt(0, ResourceStrings.getString(66));
        tabs.setTitleAt(1, ResourceStrings.getString(71));

        mainPanel.add(tabs,
                      new GridBagConstraints(0, 1, 1, 1, 1.0, 0, GridBagConstraints.WEST,
                                             GridBagConstraints.HORIZONTAL, new Insets(4, 3, 0, 3), 0, 0));


        // Placing the content at NORTH keeps it at its preferred height instead of stretching it
        // over the whole page.
        this.add(mainPanel, BorderLayout.NORTH);

    }

    public HelpTopic getHelpTopic() {
        return JBuilderHelp.TOPIC_DOrbixIDLProps;
    }

    /**
     * Does nothing unless the node is an IDLFileNode. Each checkbox becomes the string "true" or
     * "false". The protocol becomes "IIOPOnly" when that radio is selected and "interOp" in every
     * other case, including when neither radio is selected.
     */
    public void writeProperties() {
        if (this.node instanceof IDLFileNode) {
            IDLFileNode lnode = (IDLFileNode) this.node;
            IDLBuilder.PROPKEY_PROCESS_IDL.setValue(lnode, this.processIdlBox.isSelected() ? "true" : "false");

            IDLBuilder.PROPKEY_ORBIX_NO_COMMENT_FILTERING.setValue(lnode, this.noCommentFilterBox.isSelected() ? "true" : "false");

            IDLBuilder.PROPKEY_ORBIX_PER_OBJECT_FILTERING.setValue(lnode, this.perObjectFilterBox.isSelected() ? "true" : "false");

            IDLBuilder.PROPKEY_ORBIX_OMG_ONLY.setValue(lnode, this.omgOnlyBox.isSelected() ? "true" : "false");

            IDLBuilder.PROPKEY_ORBIX_PREPROCESS_ONLY.setValue(lnode, this.preprocessOnlyBox.isSelected() ? "true" : "false");

            IDLBuilder.PROPKEY_ORBIX_SUPPORT_EQUALS.setValue(lnode, this.supportEqualsBox.isSelected() ? "true" : "false");

            IDLBuilder.PROPKEY_ORBIX_CLIENT_ONLY.setValue(lnode, this.clientOnlyBox.isSelected() ? "true" : "false");

            // A null include path is skipped and leaves the stored value unchanged; the package
            // and free-text values are written without such a check.
            String value = this.includePathPanel.getText();
            if (value != null) {
                IDLBuilder.PROPKEY_INCLUDE_DIR.setValue(lnode, value);
            }

            value = this.packagePanel.getTextField().getText();
            IDLBuilder.PROPKEY_PACKAGE.setValue(lnode, value);

            value = this.additionalField.getText();
            IDLBuilder.PROPKEY_ADDITIONAL.setValue(lnode, value);

            if (this.iiopOnlyRadio.isSelected()) {
                IDLBuilder.PROPKEY_ORBIX_PROTOCOL.setValue(lnode, "IIOPOnly");
            }
            else {
                IDLBuilder.PROPKEY_ORBIX_PROTOCOL.setValue(lnode, "interOp");
            }

            // Joins the list entries with semicolons, with none before the first: entries "A" and
            // "B=1" give "A;B=1", and an empty list gives the empty string.
            DefaultListModel model = (DefaultListModel) this.symbolsPanel.getSymbolList().getModel();
            value = "";
            for (int i = 0; i < model.size(); i++) {
                String symbol = (String) model.getElementAt(i);
                if (value.length() > 0) {
                    value += ";";
                }
                value += symbol;
            }
            if (value != null) {
                IDLBuilder.PROPKEY_SYMBOLS.setValue(lnode, value);
            }
        }
    }

    /**
     * Reverses writeProperties for an IDLFileNode. Any PROCESS_IDL value other than "true" leaves
     * the box clear and the options disabled, while the box itself is always enabled so the
     * options can be switched on.
     */
    public void readProperties() {
        if (this.node instanceof IDLFileNode) {
            IDLFileNode lnode = (IDLFileNode) this.node;
            this.processIdlBox.setSelected("true".
                                      equals(IDLBuilder.
                                             PROPKEY_PROCESS_IDL.getValue(
                                             lnode)));
            setControlsEnabled("true".
                                      equals(IDLBuilder.
                                             PROPKEY_PROCESS_IDL.getValue(
                                             lnode)));
            this.processIdlBox.setEnabled(true);

            this.noCommentFilterBox.setSelected("true".equals(IDLBuilder.PROPKEY_ORBIX_NO_COMMENT_FILTERING.getValue(lnode)));

            this.perObjectFilterBox.setSelected("true".equals(IDLBuilder.PROPKEY_ORBIX_PER_OBJECT_FILTERING.getValue(lnode)));

            this.omgOnlyBox.setSelected("true".equals(IDLBuilder.PROPKEY_ORBIX_OMG_ONLY.getValue(lnode)));

            this.preprocessOnlyBox.setSelected("true".equals(IDLBuilder.PROPKEY_ORBIX_PREPROCESS_ONLY.getValue(lnode)));

            this.supportEqualsBox.setSelected("true".equals(IDLBuilder.PROPKEY_ORBIX_SUPPORT_EQUALS.getValue(lnode)));

            this.clientOnlyBox.setSelected("true".equals(IDLBuilder.PROPKEY_ORBIX_CLIENT_ONLY.getValue(lnode)));

            this.packagePanel.getTextField().setText(IDLBuilder.PROPKEY_PACKAGE.getValue(lnode));

            this.includePathPanel.setText(IDLBuilder.PROPKEY_INCLUDE_DIR.getValue(lnode));

            // The free-text field shows PROPKEY_ORBIX_OTHER when it has text and otherwise falls
            // back to PROPKEY_ADDITIONAL; either way, the chosen value is set again after the
            // branch.
            String val = IDLBuilder.PROPKEY_ORBIX_OTHER.getValue(lnode);
            if (val.length() > 0) {
                this.additionalField.setText(val);
            }
            else {
                val = IDLBuilder.PROPKEY_ADDITIONAL.getValue(lnode);
            }
            this.additionalField.setText(val);

            // A protocol value other than "interOp" or "IIOPOnly", such as an empty string,
            // changes neither radio.
            val = IDLBuilder.PROPKEY_ORBIX_PROTOCOL.getValue(lnode);
            if (val.equals("interOp")) {
                this.interOpRadio.setSelected(true);
            }
            else if (val.equals("IIOPOnly")) {
                this.iiopOnlyRadio.setSelected(true);
            }

            // Splits the stored string on semicolons and appends each non-empty token to the
            // symbol list model, so "A;B=1" adds "A" and "B=1"; an empty string adds nothing.
            String symbols = IDLBuilder.PROPKEY_SYMBOLS.getValue(lnode);
            if (symbols.length() > 0) {
                DefaultListModel model = (DefaultListModel) this.symbolsPanel.getSymbolList().getModel();
                StringTokenizer tokens = new StringTokenizer(symbols, ";", false);
                while (tokens.hasMoreTokens()) {
                    String symbol = tokens.nextToken();
                    model.addElement(symbol);
                }
            }
        }
        else { // not IDLFileNode
            // Any other node shows the process box checked but disabled and every option disabled,
            // so nothing can be edited; writeProperties then stores nothing for such a node.
            this.processIdlBox.setSelected(true);
            this.processIdlBox.setEnabled(false);
            setControlsEnabled(false);
        }
    }

    /**
     * Shows the page alone in a window under the Windows look and feel. Its node is a string, so
     * no properties are read, and setControlsEnabled(true) is called directly to make the options
     * usable. Any failure is printed rather than thrown.
     */
    public static void main(String[] args) {

        try {
            LookAndFeel laf = new WindowsLookAndFeel();
            UIManager.setLookAndFeel(laf);
            ExitOnCloseFrame2 frame = new ExitOnCloseFrame2();
            BorderLayout layout = new BorderLayout();
            frame.getContentPane().setLayout(layout);
            OrbixIDLPropertyPage page = new OrbixIDLPropertyPage("test");
            frame.getContentPane().add(page, BorderLayout.CENTER);
            page.setControlsEnabled(true);
            frame.pack();
            frame.setVisible(true);
            page = null;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every component not created at its declaration is made here before layoutComponents runs,
     * because layout and listener setup dereference each of them.
     */
    public OrbixIDLPropertyPage(Object node) {
        super();
        this.includePathPanel = new IncludePathPanel();
        this.includeLabel = new JLabel();
        this.additionalField = new JTextField();
        this.additionalLabel = new JLabel();
        this.unusedLabel = new JLabel();
        this.unusedField = new JTextField();
        this.protocolPanel = new JPanel();
        this.iiopOnlyRadio = new JRadioButton();
        this.interOpRadio = new JRadioButton();
        this.packagePanel = new IDLPackagePanel();
        this.symbolsPanel = new IDLSymbolsPanel();
        this.node = node;
        this.layoutComponents();
    }
}
