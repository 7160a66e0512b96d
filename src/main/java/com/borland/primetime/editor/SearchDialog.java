/*
 * Shows a Find/Replace dialog for one EditorPane and turns the user's choices into a SearchOptions
 * object. The constructor creates every control, records the editor and the replace flag, then
 * calls jbInit to lay out, seed and wire them from the saved options and histories held by
 * SearchManager; addNotify then focuses the search field. A button press goes through
 * actionPerformed, which checks the text, reads the controls in setOptions, hides the dialog, runs
 * the chosen SearchManager operation on the editor and disposes the dialog. setOptions also saves
 * the choices back as the new defaults and history entries.
 */
package com.borland.primetime.editor;

import com.borland.jbuilder.JBuilderHelp;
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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Dialog box used to implement Find and Replace.
 */
public class SearchDialog extends DefaultDialog
        implements ActionListener {
    /**
     * The pane that every operation searches and edits; it also supplies the initial selection and
     * the editable state that decides whether Replace All is enabled.
     */
    protected EditorPane editor;
    protected JButton helpButton;
    protected JButton replaceButton;
    /**
     * Created at its declaration, unlike the other buttons, which the four-argument constructor
     * creates before calling jbInit.
     */
    protected JButton searchButton =
            new JButton(EditorResources.getResourceString(52));
    protected JButton cancelButton;
    protected JButton searchAllButton;
    /**
     * Makes the forward and backward radios mutually exclusive; buildDirectionGroup fills it.
     */
    protected ButtonGroup directionGroup;
    protected JComboBox replaceCombo;
    protected JComboBox searchCombo;
    protected JCheckBox caseSensitiveCheck;
    /**
     * Checked means search from the origin rather than from the cursor; setOptions stores the
     * inverse as fromCursor.
     */
    protected JCheckBox originCheck;
    protected JCheckBox regExpCheck;
    /**
     * Checked means search only within the selection; setOptions stores the inverse as
     * globalSearch.
     */
    protected JCheckBox selectedTextCheck;
    protected JLabel replaceLabel;
    protected JLabel searchLabel;
    protected JRadioButton backwardRadio;
    protected JRadioButton forwardRadio;

    /**
     * Layout of the content pane; jbInit puts the whole grid panel in its center.
     */
    protected BorderLayout borderLayout1;

    /**
     * Handles all five buttons, each registered in jbInit. The three search buttons follow one
     * pattern: validate first and, only if that passes, hide the dialog, run the operation on the
     * editor, then dispose. A failed check leaves the dialog open with its error message shown.
     * Cancel disposes without reading any options, so nothing is saved to SearchManager, and Help
     * leaves the dialog open.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        if (source == searchButton) {
            // Find...
            if (validateOptions()) {
                // The dialog is hidden before the operation runs, so it is off screen while the
                // editor changes.
                setVisible(false);
                findText();
                closeDialog();
            }
        }
        else if (source == replaceButton) {
            // Replace All...
            if (validateOptions()) {
                setVisible(false);
                replaceAllText();
                closeDialog();
            }
        }
        else if (source == searchAllButton) {
            // Find All...
            if (validateOptions()) {
                setVisible(false);
                findAllText();
                closeDialog();
            }
        }
        else if (source == cancelButton) {
            // Cancel
            closeDialog();
        }
        else if (source == helpButton) {
            // Help
            showHelp();
        }
    }

    /**
     * Keeps the packed width at 360 pixels or more, so pack() never produces a narrower dialog.
     * For example, a computed width of 300 becomes 360, while 420 is kept. Height is left as
     * computed.
     */
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();

        // Constrain Size
        if (size.width < 360) {
            size.width = 360;
        }

        return size;
    }

    protected void showHelp() {
        JBuilderHelp.TOPIC_DReplaceText.show(this);
    }

    /**
     * setVisible(false) hides the window and dispose then frees its native resources, so an
     * instance is not shown again after this.
     */
    protected void closeDialog() {
        setVisible(false);
        dispose();
    }

    /**
     * Reads the options including the replace text and hands them to SearchManager together with
     * the editor; it returns true in every case.
     */
    protected boolean replaceAllText() {
        SearchOptions options;

        options = setOptions(true);

        SearchManager.replaceAllText(editor, options);
        return true;
    }

    protected boolean replaceText() {
        SearchOptions options;

        options = setOptions(true);

        SearchManager.replaceText(editor, options);
        return true;
    }

    /**
     * Unlike findText, this writes the whole document, from offset 0 to its length, through the
     * editor kit into an in-memory byte buffer. SearchManager then gets a stream over those bytes
     * rather than the live document.
     */
    protected boolean findAllText() {
        SearchOptions options;

        options = setOptions(false);

        com.borland.primetime.editor.EditorDocument doc =
                (com.borland.primetime.editor.EditorDocument)
                editor.getDocument();

        options.getSearchText();

        try {
            java.io.ByteArrayOutputStream baos =
                    new java.io.ByteArrayOutputStream();
            com.borland.primetime.editor.EditorManager.getEditorKit().
                    write(baos, doc, 0, doc.getLength());
            baos.close();
            java.io.ByteArrayInputStream bais =
                    new java.io.ByteArrayInputStream(baos.toByteArray());

            // findMatches reads the text copy made above, and the editor is passed alongside it.
            SearchManager.findMatches(editor, bais, options);
        }
        catch (Exception e) {
            return true;
        }

        return true;
    }

    /**
     * Reads the options without replace text, so the replace history is left as it was, then asks
     * SearchManager to find text in the editor.
     */
    protected boolean findText() {
        SearchOptions options;

        options = setOptions(false);

        SearchManager.findText(editor, options);
        return true;
    }

    /**
     * Checks the first line of the search field before any search runs. Empty text shows an error
     * and refocuses the field. With the regular-expression box checked, text made only of '*' and
     * '?' is rejected too; anything else returns true.
     */
    protected boolean validateOptions() {
        String searchText;
        int pos;

        // Capture Combo Options, keeping only the first line
        searchText = searchCombo.getEditor().getItem().toString();

        // Only the part before the first newline counts, the same cut setOptions makes. For
        // example, "foo\nbar" is checked as "foo".
        pos = searchText.indexOf('\n');
        if (pos != -1) {
            searchText = searchText.substring(0, pos);
        }

        if (searchText.length() == 0) {
            JOptionPane.showMessageDialog(this,
                    EditorResources.getResourceString(7),
                    EditorResources.getResourceString(96),
                    JOptionPane.ERROR_MESSAGE);

            searchCombo.requestFocus();
            return false;
        }
        else if (regExpCheck.isSelected()) {
            char[] chars = searchText.toCharArray();

            // Returns true at the first character that is neither '*' nor '?'. For example, "*a"
            // passes at index 1, while "**?" runs through the whole loop and reaches the error
            // below.
            for (int i = 0; i < chars.length; i++) {
                if ((chars[i] != '*') && (chars[i] != '?')) {
                    return true;
                }
            }

            JOptionPane.showMessageDialog(this,
                    EditorResources.getResourceString(131),
                    EditorResources.getResourceString(96),
                    JOptionPane.ERROR_MESSAGE);

            searchCombo.requestFocus();
            // Selecting the whole field lets the user type over the rejected pattern at once.
            searchCombo.getEditor().selectAll();
            return false;
        }

        return true;
    }

    /**
     * Builds a SearchOptions from the controls. As side effects, it adds the search text to
     * SearchManager's history, and also the replace text when replace is true, and it stores the
     * options as the saved defaults. buildOptionsGroup and buildDirectionGroup of the next dialog
     * read those defaults back. Both texts are cut at the first newline.
     */
    protected SearchOptions setOptions(boolean replace) {
        SearchOptions o = new SearchOptions();
        String replaceText;
        String searchText;
        int pos;

        // Capture Combo Options, keeping only the first line
        searchText = searchCombo.getEditor().getItem().toString();

        pos = searchText.indexOf('\n');
        if (pos != -1) {
            searchText = searchText.substring(0, pos);
        }

        o.setSearchText(searchText);

        // Update History
        SearchManager.addSearchText(searchText);

        if (replace) {
            // Capture Combo Options, keeping only the first line
            replaceText = replaceCombo.getEditor().getItem().toString();

            pos = replaceText.indexOf('\n');
            if (pos != -1) {
                replaceText = replaceText.substring(0, pos);
            }

            o.setReplaceText(replaceText);

            // Update History
            SearchManager.addReplaceText(replaceText);
        }

        o.setCaseSensitive(caseSensitiveCheck.isSelected());

        o.setRegExp(regExpCheck.isSelected());

        // The value is inverted: the box means only the selection, the option means global, so a
        // checked box gives false. buildOptionsGroup applies the same inversion when loading, so
        // the saved value comes back unchanged.
        o.setGlobalSearch(!selectedTextCheck.isSelected());

        // The same inversion applies here, between searching from the origin and searching from
        // the cursor.
        o.setFromCursor(!originCheck.isSelected());

        o.setForwardSearch(forwardRadio.isSelected());

        SearchManager.setSavedOptions(o);

        return o;
    }

    /**
     * Adds both radios to the shared group, so it is meant to be called once. It selects the radio
     * that matches the saved direction, so exactly one is selected from the start.
     */
    protected Component buildDirectionGroup() {
        directionGroup.add(forwardRadio);
        directionGroup.add(backwardRadio);

        if (SearchManager.getSavedOptions().isForwardSearch()) {
            forwardRadio.setSelected(true);
        }
        else {
            backwardRadio.setSelected(true);
        }

        JPanel dirPanel = new JPanel(new GridBagLayout());
        dirPanel.setBorder(BorderFactory.createTitledBorder(
                EditorResources.getResourceString(29)));

        dirPanel.add(forwardRadio,
                new GridBagConstraints(
                0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 3, 0, 3), 0, 0));
        dirPanel.add(backwardRadio,
                new GridBagConstraints(
                1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 3, 0, 3), 0, 0));

        return dirPanel;
    }

    /**
     * Stacks the four check boxes in one column, rows 0 to 3, then sets them from the saved
     * options with the same inversions setOptions uses.
     */
    protected Component buildOptionsGroup() {
        JPanel groupPanel = new JPanel(new GridBagLayout());
        groupPanel.setBorder(BorderFactory.createTitledBorder(
                EditorResources.getResourceString(80)));

        groupPanel.add(caseSensitiveCheck,
                new GridBagConstraints(
                0, 0, 1, 1, 0.1, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 3, 0, 3), 0, 0));
        groupPanel.add(regExpCheck,
                new GridBagConstraints(
                0, 1, 1, 1, 0.1, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 3, 0, 3), 0, 0));
        groupPanel.add(selectedTextCheck,
                new GridBagConstraints(
                0, 2, 1, 1, 0.1, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 3, 0, 3), 0, 0));
        groupPanel.add(originCheck,
                new GridBagConstraints(
                0, 3, 1, 1, 0.1, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 3, 0, 3), 0, 0));

        SearchOptions o = SearchManager.getSavedOptions();

        caseSensitiveCheck.setSelected(o.isCaseSensitive());

        regExpCheck.setSelected(o.isRegExp());

        selectedTextCheck.setSelected(!o.isGlobalSearch());

        originCheck.setSelected(!o.isFromCursor());

        return groupPanel;
    }

    /**
     * Lays out a three-column grid: labels and combos in columns 0 and 1, buttons in column 2 at
     * rows 0, 1, 2, 4 and 5, the options panel spanning rows 2 to 6, and the direction panel at
     * row 7. It must run after the constructor has created every control and set editor and
     * replaceMode, since it reads both.
     */
    protected void jbInit()
            throws Exception {
        String selText;

        // Build Dialog
        JPanel dlgPanel = new JPanel(new GridBagLayout());

        // Search Label
        dlgPanel.add(searchLabel,
                new GridBagConstraints(
                0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(3, 3, 3, 3), 0, 0));

        // Search Combo
        dlgPanel.add(searchCombo,
                new GridBagConstraints(
                1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(3, 3, 3, 3), 0, 0));

        // Replace Label
        dlgPanel.add(replaceLabel,
                new GridBagConstraints(
                0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(3, 3, 3, 3), 0, 0));

        // Replace Combo
        dlgPanel.add(replaceCombo,
                new GridBagConstraints(
                1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(3, 3, 3, 3), 0, 0));

        // Find Button
        dlgPanel.add(searchButton,
                new GridBagConstraints(
                2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                new Insets(3, 3, 3, 3), 0, 0));

        // Replace All Button
        dlgPanel.add(replaceButton,
                new GridBagConstraints(
                2, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                new Insets(3, 3, 3, 3), 0, 0));

        // Find All Button
        dlgPanel.add(searchAllButton,
                new GridBagConstraints(
                2, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                new Insets(3, 3, 3, 3), 0, 0));

        // Cancel Button
        dlgPanel.add(cancelButton,
                new GridBagConstraints(
                2, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                new Insets(3, 3, 3, 3), 0, 0));

        // Help Button
        dlgPanel.add(helpButton,
                new GridBagConstraints(
                2, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                new Insets(3, 3, 3, 3), 0, 0));

        // Options Group Panel
        dlgPanel.add(buildOptionsGroup(),
                new GridBagConstraints(
                0, 2, 2, 5, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(3, 3, 3, 3), 0, 0));

        // Direction Group Panel
        dlgPanel.add(buildDirectionGroup(),
                new GridBagConstraints(
                0, 7, 2, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(3, 3, 3, 3), 0, 0));

        // Initialise Controls
        searchCombo.setModel(SearchManager.getSearchHistory());
        // Editable, so the user can type text that is not in the history; the key adapter receives
        // the dialog itself.
        searchCombo.setEditable(true);
        searchCombo.getEditor().getEditorComponent().addKeyListener(
                new SearchComboKeyAdapter(this));

        // Fill in search text
        if ((selText = editor.getSelectedText()) != null && selText.length() > 0) {
            // A selection that holds a newline cannot serve as single-line search text, so the
            // dialog searches within the selection and keeps the newest history entry instead.
            // This runs after buildOptionsGroup, so it overrides the saved selected-text setting.
            if (selText.indexOf('\n') != -1) {
                // Multiline selection, search within the selection
                selectedTextCheck.setSelected(true);

                // Select head item
                if (searchCombo.getItemCount() > 0) {
                    searchCombo.setSelectedIndex(0);
                }
            }
            else {
                // Set searchText to selText
                searchCombo.setSelectedIndex(-1);
                // Index -1 first clears any chosen history item, so the field shows the selection
                // text. For example, selecting "count" makes "count" the search text, and the
                // search is then not limited to the selection.
                searchCombo.getEditor().setItem(selText);
                selectedTextCheck.setSelected(false);
            }
        }
        else {
            // With no selection there is nothing to search within, so the saved setting is
            // overridden here as well.
            selectedTextCheck.setSelected(false);

            // Select head item
            if (searchCombo.getItemCount() > 0) {
                searchCombo.setSelectedIndex(0);
            }
        }

        // Initialise Controls
        replaceCombo.setModel(SearchManager.getReplaceHistory());
        replaceCombo.setEditable(true);
        replaceCombo.getEditor().getEditorComponent().addKeyListener(
                new ReplaceComboKeyAdapter(this));

        // Build Dialog
        getContentPane().setLayout(borderLayout1);
        getContentPane().add(dlgPanel, BorderLayout.CENTER);

        searchButton.addActionListener(this);
        replaceButton.addActionListener(this);
        searchAllButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);

        // replaceMode decides which button becomes the default; the constructor sets it before
        // calling jbInit.
        setDefaultButton(replaceMode ? replaceButton : searchButton);
        setCancelButton(cancelButton);
        setHelpButton(helpButton);

        // Setup Components Focus
        searchCombo.setNextFocusableComponent(replaceCombo);

        // The focus order forms a closed loop from searchCombo through the options, the radios and
        // the buttons, then back to searchCombo.
        replaceCombo.setNextFocusableComponent(caseSensitiveCheck);

        caseSensitiveCheck.setNextFocusableComponent(regExpCheck);

        regExpCheck.setNextFocusableComponent(selectedTextCheck);

        selectedTextCheck.setNextFocusableComponent(originCheck);

        originCheck.setNextFocusableComponent(forwardRadio);

        forwardRadio.setNextFocusableComponent(backwardRadio);

        backwardRadio.setNextFocusableComponent(searchButton);

        searchButton.setNextFocusableComponent(replaceButton);

        replaceButton.setNextFocusableComponent(searchAllButton);

        searchAllButton.setNextFocusableComponent(cancelButton);

        cancelButton.setNextFocusableComponent(helpButton);

        helpButton.setNextFocusableComponent(searchCombo);

        // Add Mnemonics to Components
        searchButton.setMnemonic(
                EditorResources.getResourceString(53).charAt(0));
        // Each mnemonic is the first character of its resource string, so each of those strings
        // must hold at least one character or charAt(0) throws.
        replaceButton.setMnemonic(
                EditorResources.getResourceString(87).charAt(0));
        searchAllButton.setMnemonic(
                EditorResources.getResourceString(51).charAt(0));
        helpButton.setMnemonic(
                EditorResources.getResourceString(63).charAt(0));
        caseSensitiveCheck.setMnemonic(
                EditorResources.getResourceString(18).charAt(0));
        regExpCheck.setMnemonic(
                EditorResources.getResourceString(84).charAt(0));
        selectedTextCheck.setMnemonic(
                EditorResources.getResourceString(102).charAt(0));
        originCheck.setMnemonic(
                EditorResources.getResourceString(100).charAt(0));
        forwardRadio.setMnemonic(
                EditorResources.getResourceString(60).charAt(0));
        backwardRadio.setMnemonic(
                EditorResources.getResourceString(6).charAt(0));
        searchLabel.setDisplayedMnemonic(
                EditorResources.getResourceString(123).charAt(0));
        replaceLabel.setDisplayedMnemonic(
                EditorResources.getResourceString(90).charAt(0));

        // Label Object that has a target
        searchLabel.setLabelFor(searchCombo.getEditor().
                                getEditorComponent());
        // Pointing the labels at the combos' editor components makes each label mnemonic focus the
        // text field itself.
        replaceLabel.setLabelFor(replaceCombo.getEditor().
                                 getEditorComponent());

        // Disable the Replace button if the EditorPane is read-only or disabled
        if (!editor.isEditable() || !editor.isEnabled()) {
            // Only Replace All is disabled here; Find and Find All stay enabled.
            replaceButton.setEnabled(false);
        }
    }

    /**
     * Runs when the dialog gets its native peer, which happens after jbInit, so the controls exist
     * by then. Selecting all lets the first keystroke replace the prefilled text.
     */
    public void addNotify() {
        super.addNotify();
        searchCombo.requestFocus();
        searchCombo.getEditor().selectAll();
    }

    /**
     * Creates a new SearchDialog.
     */
    public SearchDialog(EditorPane editor, boolean replace) {
        // Uses the editor as the parent component and picks the caption by the replace flag.
        this(editor,
             replace ?
             EditorResources.getResourceString(88) :
             EditorResources.getResourceString(54),
             editor,
             replace);
    }

    /**
     * Creates a new SearchDialog.
     */
    public SearchDialog(Component parent,
                        String capText,
                        EditorPane editor,
                        boolean replace) {
        super(parent, capText, true);
        this.helpButton = new JButton(EditorResources.getResourceString(62));
        this.replaceButton = new JButton(EditorResources.getResourceString(86));
        this.searchAllButton = new JButton(EditorResources.getResourceString(
                50));
        this.cancelButton = new JButton(EditorResources.getResourceString(13));

        this.borderLayout1 = new BorderLayout();
        this.searchLabel =
                new JLabel(EditorResources.getResourceString(122));
        this.searchCombo = new ReplaceComboBox(null);
        this.replaceLabel =
                new JLabel(EditorResources.getResourceString(89));
        this.replaceCombo = new SearchComboBox(null);

        caseSensitiveCheck =
                new JCheckBox(EditorResources.getResourceString(17));
        regExpCheck = new JCheckBox(EditorResources.getResourceString(83));
        selectedTextCheck =
                new JCheckBox(EditorResources.getResourceString(101));
        originCheck = new JCheckBox(EditorResources.getResourceString(99));

        forwardRadio = new JRadioButton(EditorResources.getResourceString(59));
        backwardRadio =
                new JRadioButton(EditorResources.getResourceString(5));
        directionGroup = new ButtonGroup();

        // Both fields are set before jbInit, which reads them.
        this.editor = editor;
        this.replaceMode = replace;
        // Any exception from jbInit or pack is printed and not rethrown, so construction still
        // returns a dialog that may be only partly built.
        try {
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Read only in jbInit, where it picks the default button.
     */
    private boolean replaceMode;
}
