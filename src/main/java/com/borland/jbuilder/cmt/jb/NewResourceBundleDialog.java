/*
 * Dialog that asks for a resource bundle name and a bundle type, either ListResourceBundle or
 * PropertyResourceBundle. Each constructor creates every component, then buildUi localizes the
 * labels, lays them out and registers the dialog as listener of its three buttons and its window.
 * OK, Cancel and closing the window all end in dispose, which removes those listeners. The caller
 * then reads getResult, which holds the entered name or null. Showing the dialog clears any
 * earlier result and centers the dialog on the screen.
 */
package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.JBuilderHelp;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class NewResourceBundleDialog extends JDialog implements WindowListener, ActionListener {
    ResourceCallback callback;
    JComboBox typeCombo;
    JTextField bundleNameField;
    JLabel typeLabel;
    JLabel bundleNameLabel;
    JButton helpButton;
    JButton cancelButton;
    JButton okButton;
    JPanel southPanel;
    FlowLayout southLayout;
    JPanel buttonGridPanel;
    FlowLayout flowLayout;
    GridLayout gridLayout;
    JPanel centerPanel;
    BorderLayout borderLayout;
    GridBagLayout gridBagLayout;
    /**
     * Holds the name accepted by OK; it is null after Cancel, after a window close, after an empty
     * name, and after each new showing.
     */
    String result;
    JLabel statusLabel;
    JPanel contentPanel = new JPanel();
    String helpTopic;

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }

    /**
     * Closing from the title bar counts as Cancel, so getResult returns null.
     */
    public void windowClosing(WindowEvent e) {
        cancel();
    }

    /**
     * Buttons are told apart by reference against the fields that initComponents wired to this
     * listener.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton)
            ok();
        else if (e.getSource() == helpButton)
            help();
        else if (e.getSource() == cancelButton)
            cancel();
    }

    public void help() {
        JBuilderHelp.TOPIC_DNewResBundle.show(this);
    }

    public void cancel() {
        result = null;
        dispose();
    }

    /**
     * An empty field gives null just as Cancel does: text "" gives null and text "Messages" gives
     * "Messages". The type is not part of the result and is read separately through getBundleType.
     */
    public void ok() {
        String name = bundleNameField.getText();

        if (name.length() != 0)
            result = name;
        else
            result = null;
        dispose();
    }

    /**
     * Reverses the listener registration done in initComponents and drops the callback before the
     * window is released; ok, cancel and the window-close path all end here.
     */
    public void dispose() {
        removeAll();
        callback = null;
        okButton.removeActionListener(this);
        cancelButton.removeActionListener(this);
        helpButton.removeActionListener(this);
        removeWindowListener(this);

        super.dispose();
    }

    /**
     * Every component field must already exist when this runs. Any exception, for example an empty
     * mnemonic string making charAt(0) fail, stops it part way; buildUi only prints it and leaves
     * the dialog without content.
     */
    private void initComponents() throws Exception {
        // save some typing
        JButton b = okButton;

        // Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(b);

        contentPanel.setLayout(borderLayout);
        // This localized title replaces whatever title the constructor passed.
        setTitle(JbMessages.getString(19));

        bundleNameLabel.setText(JbMessages.getString(17));
        bundleNameLabel.setDisplayedMnemonic(JbMessages.getString(18).charAt(0));
        bundleNameLabel.setLabelFor(bundleNameField);

        b.setLabel(JbMessages.getString(44));
        b = cancelButton;
        b.setLabel(JbMessages.getString(4));
        b = helpButton;
        b.setLabel(JbMessages.getString(35));
        b.setMnemonic(JbMessages.getString(34).charAt(0));

        typeLabel.setText(JbMessages.getString(20));
        typeLabel.setDisplayedMnemonic(JbMessages.getString(21).charAt(0));
        typeLabel.setLabelFor(typeCombo);
        // The first item added becomes the selection, so ListResourceBundle is the type until
        // setType changes it.
        typeCombo.addItem("ListResourceBundle");
        typeCombo.addItem("PropertyResourceBundle");

        centerPanel.setLayout(gridBagLayout);
        southPanel.setLayout(southLayout);
        // The buttons sit at the right edge.
        southLayout.setAlignment(FlowLayout.RIGHT);
        buttonGridPanel.setLayout(gridLayout);
        gridLayout.setHgap(6);
        // A single space keeps the status row one line tall while it shows nothing.
        statusLabel.setText(" ");

        contentPanel.add(centerPanel, "Center");
        contentPanel.add(southPanel, "South");
        southPanel.add(buttonGridPanel, null);
        buttonGridPanel.add(okButton, null);
        buttonGridPanel.add(cancelButton, null);
        buttonGridPanel.add(helpButton, null);
        // Column 1 has weightx 1, so the field and the combo take all extra width; the status
        // label in row 2 spans the columns, has weighty 1 and sits at the bottom.
        centerPanel.add(bundleNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 6, 6), 0, 0));
        centerPanel.add(bundleNameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 6, 10), 0, 0));
        centerPanel.add(typeCombo, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 10), 0, 0));
        centerPanel.add(statusLabel, new GridBagConstraints(0, 2, 4, 1, 0.0, 1.0,
                GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 6, 10), 0, 0));
        centerPanel.add(typeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 6), 0, 0));

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);
        addWindowListener(this);
    }

    /**
     * Clamping the size to the screen only affects the position math; the dialog is not resized.
     * Example: on a 1024x768 screen a 400x200 dialog goes to (312, 284), while a dialog 1200 wide
     * is treated as 1024 wide and placed at x 0.
     */
    public void setVisible(boolean b) {
        if (b == true) {
            result = null;
            Toolkit toolKit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolKit.getScreenSize();
            Dimension size = getSize();
            if (size.height > screenSize.height)
                size.height = screenSize.height;
            if (size.width > screenSize.width)
                size.width = screenSize.width;
            setLocation((screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);
        }
        super.setVisible(b);
    }

    public void setCallback(ResourceCallback cb) {
        callback = cb;
    }

    public String getBundleType() {
        return (String) typeCombo.getSelectedItem();
    }

    public String getResult() {
        return result;
    }

    /**
     * A type that is neither of the two items leaves the selection unchanged, because the combo
     * box is not editable.
     */
    public void setType(String type) {
        typeCombo.setSelectedItem(type);
    }

    public String getBundleName() {
        return bundleNameField.getText();
    }

    /**
     * Null keeps the current text.
     */
    public void setBundleName(String name) {
        if (name != null)
            bundleNameField.setText(name);
    }

    /**
     * The shorter constructors pass an empty title or non-modal as defaults.
     */
    public NewResourceBundleDialog(Frame owner, String title) {
        this(owner, title, false);
    }

    public NewResourceBundleDialog(Frame owner, boolean modal) {
        this(owner, "", modal);
    }

    public NewResourceBundleDialog(Frame owner) {
        this(owner, "", false);
    }

    /**
     * All components are created before buildUi, which dereferences them; contentPanel comes from
     * its field initializer. With modal true, showing the dialog blocks the caller until one of
     * the closing paths disposes it.
     */
    public NewResourceBundleDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        borderLayout = new BorderLayout();
        centerPanel = new JPanel();
        bundleNameLabel = new JLabel();
        bundleNameField = new JTextField();
        typeLabel = new JLabel();
        typeCombo = new JComboBox();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();
        gridBagLayout = new GridBagLayout();
        southPanel = new JPanel();
        flowLayout = new FlowLayout();
        statusLabel = new JLabel();
        result = null;
        southLayout = new FlowLayout();
        buttonGridPanel = new JPanel();
        gridLayout = new GridLayout();
        buildUi();
    }

    /**
     * An exception from initComponents is printed and swallowed, so it does not make construction
     * fail.
     */
    private void buildUi() {
        helpTopic = "#HelpContext.hcWResDlgNewRes";
        try {
            initComponents();
            getContentPane().add(contentPanel);
            pack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as the Frame-owned constructor, for a dialog owned by another dialog.
     */
    public NewResourceBundleDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
        borderLayout = new BorderLayout();
        centerPanel = new JPanel();
        bundleNameLabel = new JLabel();
        bundleNameField = new JTextField();
        typeLabel = new JLabel();
        typeCombo = new JComboBox();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();
        gridBagLayout = new GridBagLayout();
        southPanel = new JPanel();
        flowLayout = new FlowLayout();
        statusLabel = new JLabel();
        result = null;
        southLayout = new FlowLayout();
        buttonGridPanel = new JPanel();
        gridLayout = new GridLayout();
        buildUi();
    }
}
