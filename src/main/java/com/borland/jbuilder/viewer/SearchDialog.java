package com.borland.jbuilder.viewer;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.editor.SearchManager;
import com.borland.primetime.editor.SearchOptions;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * An internal Find Dialog.
 */

public class SearchDialog extends DefaultDialog implements ActionListener {

    protected HTMLViewerComponent viewer;

    protected JCheckBox originCheck;

    protected JComboBox searchCombo;
    protected JLabel searchLabel;
    protected BorderLayout borderLayout1;
    protected JButton helpButton;
    protected JButton cancelButton;
    /**
     * This button is made at field initialization, and the other controls are made in the
     * constructor. All of them must exist before jbInit adds them.
     */
    protected JButton searchButton = new JButton(StringResources.getString(14));

    /**
     * Handles the button actions.
     *
     * @param e The event to dispatch.
     */
    public void actionPerformed(ActionEvent e) {
        // The dialog is hidden before the search and disposed after it, so each dialog runs at
        // most one search.
        if (e.getSource() == searchButton) {
            setVisible(false);
            findText();
            closeDialog();
        } else if (e.getSource() == cancelButton) {
            closeDialog();
        } else if (e.getSource() == helpButton) {
            showHelp();
        }
    }

    /**
     * Returns the dialog's preferred size, at least 360 pixels wide.
     *
     * @return The preferred dimensions of the dialog.
     */
    public Dimension getPreferredSize() {
        Dimension dim = super.getPreferredSize();
        // The minimum width is 360, e.g. a packed width of 300 becomes 360 and 400 stays 400.
        if (dim.width < 360) {
            dim.width = 360;
        }
        return dim;
    }

    /**
     * Show the help topic for this dialog.
     */
    protected void showHelp() {
        JBuilderHelp.TOPIC_DFindText.show(this);
    }

    /**
     * Closes the dialog when done searching.
     */
    protected void closeDialog() {
        setVisible(false);
        dispose();
    }

    /**
     * Searchs for the text in the viewer.
     */
    protected void findText() {
        // setOptions also saves these options as the shared preferences.
        SearchOptions options = setOptions();
        viewer.search(options);
    }

    /**
     * Set up the options.
     */
    protected SearchOptions setOptions() {

        // get the prefs
        SearchOptions options = new SearchOptions(SearchManager.getSavedOptions());

        // set the options
        String text = searchCombo.getEditor().getItem().toString();
        options.setSearchText(text);
        // Every search adds its text to the shared history that jbInit uses as the combo model.
        SearchManager.addSearchText(text);
        // A checked box means search from the start of the file, so fromCursor is its inverse.
        options.setFromCursor(!originCheck.isSelected());

        // save the prefs
        SearchManager.setSavedOptions(options);

        return options;
    }

    /**
     * Returns the search option group.
     */
    protected Component buildOptionsGroup() {
        JPanel optionsGroup = new JPanel(new GridBagLayout());
        optionsGroup.setBorder(BorderFactory.createTitledBorder(StringResources.getString(40)));

        optionsGroup.add(originCheck, new GridBagConstraints(0, 0, 1, 1, .1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 3), 0, 0));

        // update from prefs...
        SearchOptions options = SearchManager.getSavedOptions();

        // This applies the same inversion as setOptions when loading the saved preference.
        originCheck.setSelected(!options.isFromCursor());

        return optionsGroup;
    }


    /**
     * Initializes the dialog.  Builds the dialog's components.
     *
     * @exception Exception Throws any exception that may occur.
     */
    protected void jbInit() throws Exception {
        JPanel thisPanel = new JPanel(new GridBagLayout());

        thisPanel.add(searchLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        thisPanel.add(searchCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        thisPanel.add(searchButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        thisPanel.add(cancelButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        thisPanel.add(helpButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));

        // The options group spans columns 0 to 1 and rows 1 to 5, under the label and combo.
        thisPanel.add(buildOptionsGroup(), new GridBagConstraints(0, 1, 2, 5, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));

        // load any saved information
        searchCombo.setModel(SearchManager.getSearchHistory());
        // The combo is editable so new text can be typed. The Escape listener goes on the editor
        // component, where the typing happens.
        searchCombo.setEditable(true);
        searchCombo.getEditor().getEditorComponent().addKeyListener(new EscapeCloseListener(this));

        getContentPane().setLayout(borderLayout1);
        getContentPane().add(thisPanel, BorderLayout.CENTER);

        searchButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);
        // Registers these buttons with DefaultDialog as its default, cancel and help buttons.
        setDefaultButton(searchButton);
        setCancelButton(cancelButton);
        setHelpButton(helpButton);
    }

    /**
     * Selects the search text and focuses the combo box once the dialog is displayable.
     */
    public void addNotify() {
        // The selection and focus request come after super.addNotify, once the dialog is
        // displayable.
        super.addNotify();
        searchCombo.getEditor().selectAll();
        searchCombo.requestFocus();
    }

    /**
     * Initializes the dialog and sets up some common criteria.
     */
    public SearchDialog(HTMLViewerComponent viewer) {
        // There is no owner frame, and the title is the "Find Text" string.
        this(null, StringResources.getString(15), viewer);
    }

    /**
     * Allows you to set up how the dialog will be drawn.
     *
     * @param frame See DefaultDialog for details.
     * @param title See DefaultDialog for details.
     */
    public SearchDialog(Frame frame, String title, HTMLViewerComponent viewer) {
        // The dialog is modal.
        super(frame, title, true);
        this.viewer = viewer;

        helpButton = new JButton(StringResources.getString(23));
        borderLayout1 = new BorderLayout();
        searchLabel = new JLabel(StringResources.getString(58));

        searchCombo = new JComboBox();

        originCheck = new JCheckBox(StringResources.getString(53));

        cancelButton = new JButton(StringResources.getString(10));

        // Construction errors are only printed, so the dialog may be shown partly built.
        try {
            jbInit();
            pack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
