/*
 * Collects a new event's base name and a list of parameter names, then asks the BeanDesign
 * generator to build the event class and its listener. Typing in the name field fires document
 * events that fill the two read-only name fields. The add and remove buttons edit a one-column
 * table model. OK runs validateInput, then generate, then closeDialog, so nothing is generated and
 * the dialog stays open while any check fails. Each table operation first commits any cell edit in
 * progress, and the parameter counter keeps growing for the life of the dialog.
 */
package com.borland.jbuilder.beans;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.jot.JotNames;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.CellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

/**
 * A simple dialog which prompts users for the input needed 
 * to generate a new event class and corresponding Listener interface.
 */
class NewEventDialog extends DefaultDialog 
    implements DocumentListener, ActionListener 
{  
    /**
    * Number appended to the name of each parameter row added through the add button;
    * starts at 1 and is incremented for every added row.
    */
    private int eventCounter = 1;
    /**
     * Created in the constructor before buildUI, which wraps it in a scroll pane and only later
     * gives it its model.
     */
    private JTable paramTable;

    private JTextField nameField;
    private JLabel nameLabel = new JLabel(ResourceStrings.getString(49));

    private JTextField listenerNameField;
    private JLabel listenerLabel;

    private JTextField eventNameField;
    private JLabel eventNameLabel;

    private JButton addButton;
    private JButton removeButton;
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;

    /**
     * One-column parameter model, assigned in buildUI; validateInput, generate, addRow and
     * removeSelectedRow all depend on the constructor having run buildUI first.
     */
    private DefaultTableModel tableModel;
    
    /**
     * The context responsible for actually generating the event classes 
     */
    private BeanDesign generator;
    
    // cached java.lang.String class
    static Class stringClass;
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
     * need no try block. EditableTableModel.getColumnClass uses it to fill stringClass on first
     * use.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }   
    }

    /**
     * Every component must exist before buildUI, because buildUI places them in panels and
     * registers listeners on them; pack runs last so it sizes the dialog through the
     * getPreferredSize override below.
     */
    public NewEventDialog(Component parent, BeanDesign generator) {
        super(parent, ResourceStrings.getString(91), true);

        nameField = new JTextField();

        eventNameLabel = new JLabel(ResourceStrings.getString(50));
        eventNameField = new JTextField();

        listenerLabel = new JLabel(ResourceStrings.getString(48));
        listenerNameField = new JTextField();

        addButton = new JButton(ResourceStrings.getString(2));
        removeButton = new JButton(ResourceStrings.getString(127));
        paramTable = new JTable();
        okButton = new JButton(ResourceStrings.getString(103));
        cancelButton = new JButton(ResourceStrings.getString(16));
        helpButton = new JButton(ResourceStrings.getString(59));

        this.generator = generator;

        setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
        buildUI();
        pack();
    }

    /**
     * Plain text changes arrive through insertUpdate and removeUpdate; changedUpdate reports
     * attribute changes only, so it has nothing to refresh.
     */
    public void changedUpdate(DocumentEvent docEvent) {}
    public void removeUpdate(DocumentEvent docEvent) {
        updateNames();
    }
    public void insertUpdate(DocumentEvent docEvent) {
        updateNames();
    }
    
    /**
     * Dispatches by comparing the event source with each button reference, so each button must be
     * registered with this listener in buildUI.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == this.addButton) 
            addRow();
        else if (e.getSource() == this.removeButton)
            removeSelectedRow();
        else if (e.getSource() == this.okButton) {
            if (validateInput()) {
                generate();
                closeDialog();
            }
        }
        else if (e.getSource() == this.cancelButton) 
            closeDialog();
        else if (e.getSource() == this.helpButton)
            doHelp();
    }

    /**
    * override the preferred size of this component to ensure 
    * the dialog is at least 450 x 420
    */
    public Dimension getPreferredSize() {
        // Each dimension is raised on its own. For example, a packed size of 300 x 500 becomes 450
        // x 500.
        Dimension prefSize = super.getPreferredSize();
        if (prefSize.width < 450) {
            prefSize.width = 450;
        }
        
        if (prefSize.height < 420) {
            prefSize.height = 420;
        }
        
        return prefSize;
    }

    /**
     * Recomputed after every insert or removal. A name of "Foo" gives "FooEvent" and
     * "FooListener", and an empty name gives plain "Event" and "Listener".
     */
    private void updateNames() {
        final String str = nameField.getText();
        eventNameField.setText(str+"Event");
        listenerNameField.setText(str+"Listener");
    }

    protected void doHelp() {
        JBuilderHelp.TOPIC_DNewEvent.show(this);
    }

    protected void closeDialog() {
        this.setVisible(false);
        this.dispose();
    }

    /**
     * The listener name comes from the derived field, so it always matches the current base name.
     * The parameter array keeps the table's row order, taking the column-0 value from each row;
     * with no rows it is empty.
     */
    private void generate() {
        CustomEventInfo event = new CustomEventInfo(nameField.getText(), generator.getPackageName(), "", listenerNameField.getText());
        Object[] data = new Object[this.tableModel.getRowCount()];
        for (int row = 0; row < this.tableModel.getRowCount(); row++) {
            data[row] = this.tableModel.getValueAt(row, 0);
        }
            
        generator.generateEvent(event, data);
    }

    /**
     * Commits any open cell edit first, so a half-typed parameter is checked as well. The event
     * name is tested before the rows, and only the first bad row is selected and given focus.
     * Final approval is left to the generator's testGenerateEvent.
     */
    private boolean validateInput() {
        stopEditing(this.paramTable);
        final String eventClassName = this.nameField.getText();
        if (!JotNames.isValidIdentifier(eventClassName)) {
            BeanDesign.notifyUser(ResourceStrings.getString(77));
            nameField.selectAll();
            nameField.requestFocus();
            return false;
        }
        for (int row = 0; row < this.tableModel.getRowCount(); row++) {
            final Object value = this.tableModel.getValueAt(row, 0);
            if (!JotNames.isValidIdentifier(value.toString())) {
                BeanDesign.notifyUser(ResourceStrings.getString(76));
                this.paramTable.setRowSelectionInterval(row, row);
                this.paramTable.requestFocus();
            
                return false;
            }
        }
        
        return this.generator.testGenerateEvent(eventClassName);
    }

    private void removeSelectedRow() {
        stopEditing(this.paramTable);
        // getSelectedRow gives -1 when nothing is selected, which means nothing to remove.
        final int selectedRow = this.paramTable.getSelectedRow();
        if (selectedRow == -1)
            return;

        // Guards against a selection index that is no longer inside the model.
        if (selectedRow < this.tableModel.getRowCount()) 
            this.tableModel.removeRow(selectedRow);
    }

    private void addRow() {
        stopEditing(this.paramTable);
            
        // Read before the insert, so it equals the index of the new last row. With two rows, the
        // new row is index 2 and is the one selected.
        final int rowCount = this.tableModel.getRowCount();
        final Vector data = new Vector();
        // Post-increment means the first added row gets suffix 1 and the next gets 2. Removed
        // numbers are never reused.
        data.addElement(ResourceStrings.getString(92) + (this.eventCounter++));
        this.tableModel.addRow(data);
        this.paramTable.setRowSelectionInterval(rowCount, rowCount);
        this.paramTable.requestFocus();
    }

    /** 
    * ensure that any current edit is committed to the underlying table model
    * @param table the table to stop editing of cells within
    */
    private void stopEditing(JTable table) {
        // getCellEditor is null when no cell is being edited. stopCellEditing writes the editor's
        // value into the model.
        CellEditor cellEditor = table.getCellEditor();
        if (cellEditor != null)
            cellEditor.stopCellEditing();
    }

    /**
    * creates a table model and assigns the column name
    * @return a {@link javax.swing.table.DefaultTableModel} to be used in this dialog for the parameter table
    */
    private DefaultTableModel createTableModel() {
        // Zero rows and one column; setColumnIdentifiers replaces the default header with a single
        // localized name. Through EditableTableModel, every cell is editable and typed as String.
        DefaultTableModel model = new EditableTableModel(0, 1);
        final Vector columnNames = new Vector();
        columnNames.addElement(ResourceStrings.getString(51));
        model.setColumnIdentifiers(columnNames);

        return model;
    }
    

    private void buildUI() {
        // The model starts with one default parameter row, added before the model is attached to
        // the table.
        final Vector defaultRow = new Vector(); 
        defaultRow.addElement(ResourceStrings.getString(29));
        JScrollPane paramTableScrollPane = new JScrollPane(this.paramTable);
        tableModel = createTableModel();
        tableModel.addRow(defaultRow);
        paramTable.setModel(tableModel);
        paramTable.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        // separate container for the labels and text fields
        JPanel eventPanel = new JPanel();
        eventPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(47)));
        eventPanel.setLayout(new GridBagLayout());
        JPanel textFieldPanel = new JPanel(new GridBagLayout());
        // Disabled because updateNames derives their text; only the base name field accepts input.
        eventNameField.setEnabled(false);
        listenerNameField.setEnabled(false);
        int currentRow = 0;
        // Labels sit in column 0 with zero weight, and fields sit in column 1 with weightx 1, so
        // only the fields widen. currentRow advances only when a field is added, so each label
        // shares its field's row.
        textFieldPanel.add(nameLabel, new GridBagConstraints(0, currentRow, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 2, 4), 0, 0));
        textFieldPanel.add(nameField, new GridBagConstraints(1, currentRow++, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 2, 0), 0, 0));
        textFieldPanel.add(eventNameLabel, new GridBagConstraints(0, currentRow, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 2, 4), 0, 0));
        textFieldPanel.add(eventNameField, new GridBagConstraints(1, currentRow++, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 0), 0, 0));
        textFieldPanel.add(listenerLabel, new GridBagConstraints(0, currentRow, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 4), 0, 0));
        textFieldPanel.add(listenerNameField, new GridBagConstraints(1, currentRow++, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 0, 0), 0, 0));

        ButtonStrip buttonStrip = new ButtonStrip(FlowLayout.LEFT);
        buttonStrip.add(addButton);
        buttonStrip.add(removeButton);

        // add all of the above widgets to the event panel
        currentRow = 0;
        eventPanel.add(textFieldPanel, new GridBagConstraints(0, currentRow++, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 4, 4), 0, 0));
        eventPanel.add(buttonStrip, new GridBagConstraints(0, currentRow++, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
        // The only child of eventPanel with vertical weight and BOTH fill, so the parameter table
        // takes any extra height.
        eventPanel.add(paramTableScrollPane, new GridBagConstraints(0, currentRow++, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 4, 4, 4), 0, 0));
        
        ButtonStrip okCancelStrip = new ButtonStrip();
        okCancelStrip.add(okButton);
        okCancelStrip.add(cancelButton);
        okCancelStrip.add(helpButton);
        
        getContentPane().setLayout(new GridBagLayout());
        // The event panel takes all spare space, while the button strip, with weighty 0, keeps its
        // natural height.
        getContentPane().add(eventPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 8, 2, 8), 0, 0));
        getContentPane().add(okCancelStrip, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));

        // Listeners are attached after layout is finished. Only the base name field is watched,
        // since the other two fields are written by updateNames.
        nameField.getDocument().addDocumentListener(this);
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);

        setDefaultButton(this.okButton);
        setCancelButton(this.cancelButton);
        setHelpButton(this.helpButton);
    }
}
