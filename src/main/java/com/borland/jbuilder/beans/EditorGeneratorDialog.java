/*
 * Modal dialog that collects a property editor name and one of four editor kinds, then asks the
 * BeanDesign to generate that editor. A combo box of the four typeNames switches a card panel
 * between a string-list table, a string-tag table, an integer-tag table and a custom-class form.
 * The selected combo index is the shared key that picks the card, the validation branch and the
 * generator call. All buttons and the combo box route to actionPerformed. OK runs validateEditor
 * and only calls generateEditor and closes when it returns true; Cancel closes without generating.
 */
package com.borland.jbuilder.beans;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.jot.JotNames;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.CardLayout;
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
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

class EditorGeneratorDialog extends DefaultDialog implements ActionListener {
	// Cached class object, resolved through classForName.
	static Class classCache;

	/**
	 * Returns the named class, rethrowing a ClassNotFoundException as a NoClassDefFoundError with
	 * the same message, so callers need not catch a checked exception.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private BeanDesign generator;
	private JLabel editorNameLabel;
	private JTextField editorNameField;
	private JLabel typeLabel;
	private JComboBox typeComboBox;
	private JButton addStringButton;
	private JButton removeStringButton;
	private JButton addStringTagButton;
	private JButton removeStringTagButton;
	private JButton addIntegerTagButton;
	private JButton removeIntegerTagButton;
	private JTable stringListTable;
	private JTable stringTagTable;
	private JTable integerTagTable;
	private JLabel customClassLabel;
	private JTextField customClassField;
	private JCheckBox customEditorCheckBox;
	private JButton okButton;
	private JButton cancelButton;
	private JButton helpButton;
	private DefaultTableModel stringListModel;
	private DefaultTableModel stringTagModel;
	private DefaultTableModel integerTagModel;
	private JPanel cardPanel;
	private CardLayout cardLayout;
	/**
	 * Index i is at once the combo box item, the card name in buildContent and case i in
	 * validateEditor and generateEditor, so reordering this array without those switches breaks
	 * the mapping. Filled once when the class loads.
	 */
	private static final String[] typeNames = { ResourceStrings.getString(41), ResourceStrings.getString(42), ResourceStrings.getString(43), ResourceStrings.getString(44) };
	/**
	 * These counters number default row names: tableOneCounter feeds integer tags, tableTwoCounter
	 * string tags and tableThreeCounter the string list. They only grow, so removing a row never
	 * frees its number; after three string items are added and one is removed, the next item gets
	 * 4.
	 */
	private int tableThreeCounter = 1;
	private int tableTwoCounter = 1;
	private int tableOneCounter = 1;

	@Override
	public void actionPerformed(ActionEvent event) {
		// Dispatch is by the identity of the source component, each of which is registered with
		// this listener in the create methods.
		if (event.getSource() == typeComboBox) {
			// Shows the card whose name equals the selected combo entry.
			cardLayout.show(cardPanel, typeNames[typeComboBox.getSelectedIndex()]);
		} else if (event.getSource() == addStringButton) {
			addStringItem();
		} else if (event.getSource() == removeStringButton) {
			removeStringItem();
		} else if (event.getSource() == addStringTagButton) {
			addStringTag();
		} else if (event.getSource() == removeStringTagButton) {
			removeStringTag();
		} else if (event.getSource() == addIntegerTagButton) {
			addIntegerTag();
		} else if (event.getSource() == removeIntegerTagButton) {
			removeIntegerTag();
		} else if (event.getSource() == okButton) {
			// When validation fails the dialog stays open, with focus on the offending field or
			// row.
			if (validateEditor()) {
				generateEditor();
				closeDialog();
			}
		} else if (event.getSource() == cancelButton) {
			closeDialog();
		} else if (event.getSource() == helpButton) {
			doHelp();
		}
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		// Width is raised to at least 480 but never lowered, and height is fixed at 420 whatever
		// the content asks for: a packed 350x300 becomes 480x420, while 600x500 becomes 600x420.
		if (size.width < 480) {
			size.width = 480;
		}
		size.height = 420;
		return size;
	}

	protected void doHelp() {
		JBuilderHelp.TOPIC_DNewPropertyEditor.show(this);
	}

	protected void closeDialog() {
		// Hides the window first, then disposes it.
		setVisible(false);
		dispose();
	}

	private void generateEditor() {
		// getDataVector hands the generator each table's rows, one Vector per row, in row order.
		switch (typeComboBox.getSelectedIndex()) {
		case 0:
			generator.generateStringListEditor(editorNameField.getText(), stringListModel.getDataVector());
			break;
		case 1:
			generator.generateStringTagEditor(editorNameField.getText(), stringTagModel.getDataVector());
			break;
		case 2:
			generator.generateIntegerTagEditor(editorNameField.getText(), integerTagModel.getDataVector());
			break;
		case 3:
			// The custom kind passes the class name field and the checkbox state in place of table
			// data.
			generator.generateCustomEditor(editorNameField.getText(), customClassField.getText(), customEditorCheckBox.isSelected());
			break;
		default:
			break;
		}
	}

	/**
	 * Rejects a class name that is not a valid identifier or that equals the editor name, then
	 * defers to testGenerateEditor for the class name; each failure selects the class field's text
	 * for retyping.
	 */
	private boolean validateCustomEditor() {
		String editorName = editorNameField.getText();
		String className = customClassField.getText();
		if (!JotNames.isValidIdentifier(className)) {
			BeanDesign.notifyUser(ResourceStrings.getString(74));
			customClassField.selectAll();
			customClassField.requestFocus();
			return false;
		}
		// The comparison is case-sensitive, so "Foo" and "foo" pass this check.
		if (editorName.equals(className)) {
			BeanDesign.notifyUser(ResourceStrings.getString(95));
			customClassField.selectAll();
			customClassField.requestFocus();
			return false;
		}
		return generator.testGenerateEditor(className);
	}

	private boolean validateIntegerTags() {
		// Commits any cell still being edited, so that getValueAt sees the typed text rather than
		// the old value.
		stopEditing(integerTagTable);
		// Whole columns are checked in turn, not rows: if row 2 lacks column 0 and row 0 lacks
		// column 1, row 2 is reported first. A table with no rows passes.
		for (int counter = 0; counter < integerTagModel.getRowCount(); counter++) {
			if (integerTagModel.getValueAt(counter, 0).toString().length() == 0) {
				BeanDesign.notifyUser(ResourceStrings.getString(81));
				integerTagTable.setRowSelectionInterval(counter, counter);
				integerTagTable.requestFocus();
				return false;
			}
		}
		for (int counter = 0; counter < integerTagModel.getRowCount(); counter++) {
			if (integerTagModel.getValueAt(counter, 1).toString().length() == 0) {
				BeanDesign.notifyUser(ResourceStrings.getString(78));
				integerTagTable.setRowSelectionInterval(counter, counter);
				integerTagTable.requestFocus();
				return false;
			}
		}
		for (int counter = 0; counter < integerTagModel.getRowCount(); counter++) {
			if (integerTagModel.getValueAt(counter, 2).toString().length() == 0) {
				BeanDesign.notifyUser(ResourceStrings.getString(79));
				integerTagTable.setRowSelectionInterval(counter, counter);
				integerTagTable.requestFocus();
				return false;
			}
		}
		return true;
	}

	private boolean validateStringTags() {
		stopEditing(stringTagTable);
		// Same column-by-column scan as validateIntegerTags, over two columns; column 1 here
		// reuses the message shown for column 2 of the integer table.
		for (int counter = 0; counter < stringTagModel.getRowCount(); counter++) {
			if (stringTagModel.getValueAt(counter, 0).toString().length() == 0) {
				BeanDesign.notifyUser(ResourceStrings.getString(81));
				stringTagTable.setRowSelectionInterval(counter, counter);
				stringTagTable.requestFocus();
				return false;
			}
		}
		for (int counter = 0; counter < stringTagModel.getRowCount(); counter++) {
			if (stringTagModel.getValueAt(counter, 1).toString().length() == 0) {
				BeanDesign.notifyUser(ResourceStrings.getString(79));
				stringTagTable.setRowSelectionInterval(counter, counter);
				stringTagTable.requestFocus();
				return false;
			}
		}
		return true;
	}

	private boolean validateStringList() {
		stopEditing(stringListTable);
		// A list with no items passes; only empty strings are rejected, not repeated ones.
		for (int counter = 0; counter < stringListModel.getRowCount(); counter++) {
			if (stringListModel.getValueAt(counter, 0).toString().length() == 0) {
				BeanDesign.notifyUser(ResourceStrings.getString(82));
				stringListTable.setRowSelectionInterval(counter, counter);
				stringListTable.requestFocus();
				return false;
			}
		}
		return true;
	}

	private boolean validateEditor() {
		// The editor name is checked before the kind-specific data, so an invalid name is reported
		// even when the tables are also incomplete.
		if (!JotNames.isValidIdentifier(editorNameField.getText())) {
			BeanDesign.notifyUser(ResourceStrings.getString(75));
			editorNameField.selectAll();
			editorNameField.requestFocus();
			return false;
		}
		switch (typeComboBox.getSelectedIndex()) {
		case 0:
			if (!validateStringList()) {
				return false;
			}
			break;
		case 1:
			if (!validateStringTags()) {
				return false;
			}
			break;
		case 2:
			if (!validateIntegerTags()) {
				return false;
			}
			break;
		case 3:
			if (!validateCustomEditor()) {
				return false;
			}
			break;
		default:
			break;
		}
		// Reached only after the kind-specific check passes; for the custom kind
		// testGenerateEditor therefore runs twice, first for the class name and then for the
		// editor name.
		return generator.testGenerateEditor(editorNameField.getText());
	}

	private void removeIntegerTag() {
		stopEditing(integerTagTable);
		// getSelectedRow returns -1 when nothing is selected; the upper bound also rejects a
		// selection that lies past the end of the model.
		int index = integerTagTable.getSelectedRow();
		if (index == -1 || index >= integerTagModel.getRowCount()) {
			return;
		}
		integerTagModel.removeRow(index);
	}

	private void addIntegerTag() {
		stopEditing(integerTagTable);
		// The current row count is the index the appended row will take, and it is used to select
		// that row.
		int index = integerTagModel.getRowCount();
		Vector rowVector = new Vector();
		rowVector.addElement(ResourceStrings.getString(89) + tableOneCounter++);
		// The default value is the row's own index as text, so the first tag gets "0" and the
		// third "2"; after removals it can repeat an existing value, because it counts current
		// rows rather than tags ever added.
		rowVector.addElement(Integer.toString(index));
		// Left empty, so validateIntegerTags rejects the row until it is filled in.
		rowVector.addElement("");
		integerTagModel.addRow(rowVector);
		integerTagTable.setRowSelectionInterval(index, index);
		integerTagTable.requestFocus();
	}

	private void removeStringTag() {
		stopEditing(stringTagTable);
		int index = stringTagTable.getSelectedRow();
		if (index == -1 || index >= stringTagModel.getRowCount()) {
			return;
		}
		stringTagModel.removeRow(index);
	}

	private void addStringTag() {
		stopEditing(stringTagTable);
		int index = stringTagModel.getRowCount();
		Vector rowVector = new Vector();
		rowVector.addElement(ResourceStrings.getString(89) + tableTwoCounter++);
		// This empty column 1 must be filled before validateStringTags passes.
		rowVector.addElement("");
		stringTagModel.addRow(rowVector);
		stringTagTable.setRowSelectionInterval(index, index);
		stringTagTable.requestFocus();
	}

	private void removeStringItem() {
		stopEditing(stringListTable);
		int index = stringListTable.getSelectedRow();
		if (index == -1 || index >= stringListModel.getRowCount()) {
			return;
		}
		stringListModel.removeRow(index);
	}

	private void addStringItem() {
		stopEditing(stringListTable);
		int index = stringListModel.getRowCount();
		Vector rowVector = new Vector();
		// Default text is a resource prefix followed by the next counter value, so new items are
		// never empty.
		rowVector.addElement(ResourceStrings.getString(94) + tableThreeCounter++);
		stringListModel.addRow(rowVector);
		stringListTable.setRowSelectionInterval(index, index);
		stringListTable.requestFocus();
	}

	private DefaultTableModel createIntegerTagModel() {
		// Starts with zero rows and three columns; rows come only from addIntegerTag.
		DefaultTableModel model = new EditableTableModelTwo(0, 3);
		Vector rowVector = new Vector();
		rowVector.addElement(ResourceStrings.getString(134));
		rowVector.addElement(ResourceStrings.getString(72));
		rowVector.addElement(ResourceStrings.getString(85));
		model.setColumnIdentifiers(rowVector);
		return model;
	}

	private DefaultTableModel createStringTagModel() {
		DefaultTableModel model = new EditableTableModelThree(0, 2);
		Vector rowVector = new Vector();
		rowVector.addElement(ResourceStrings.getString(134));
		rowVector.addElement(ResourceStrings.getString(85));
		model.setColumnIdentifiers(rowVector);
		return model;
	}

	private DefaultTableModel createStringListModel() {
		DefaultTableModel model = new EditableTableModelFour(0, 1);
		Vector rowVector = new Vector();
		rowVector.addElement(ResourceStrings.getString(138));
		model.setColumnIdentifiers(rowVector);
		return model;
	}

	/**
	 * Committing an in-progress edit before rows are read, added or removed keeps a typed value
	 * from being lost or written into a row that removeRow has shifted.
	 */
	private void stopEditing(JTable table) {
		CellEditor editor = table.getCellEditor();
		if (editor != null) {
			editor.stopCellEditing();
		}
	}

	private JComponent createCustomEditorPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		panel.add(customClassLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
		panel.add(customClassField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
		panel.add(customEditorCheckBox, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 4, 4), 0, 0));
		// Blank filler with weighty 1.0 takes up the spare height, so the class field and checkbox
		// stay at the top.
		panel.add(new JPanel(), new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 4, 4, 4), 0, 0));
		return panel;
	}

	private JComponent createIntegerTagPanel() {
		ButtonStrip strip = new ButtonStrip(FlowLayout.LEFT);
		strip.add(addIntegerTagButton);
		strip.add(removeIntegerTagButton);
		JScrollPane scrollPane = new JScrollPane(integerTagTable);
		// The model is kept in a field so that the validate, add and remove methods work on the
		// same model this table shows.
		integerTagModel = createIntegerTagModel();
		integerTagTable.setModel(integerTagModel);
		// Single selection lets getSelectedRow name the one row that the remove button deletes.
		integerTagTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JPanel panel = new JPanel(new GridBagLayout());
		panel.add(strip, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel.add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 4, 4, 4), 0, 0));
		addIntegerTagButton.addActionListener(this);
		removeIntegerTagButton.addActionListener(this);
		return panel;
	}

	private JComponent createStringTagPanel() {
		ButtonStrip strip = new ButtonStrip(FlowLayout.LEFT);
		strip.add(addStringTagButton);
		strip.add(removeStringTagButton);
		JScrollPane scrollPane = new JScrollPane(stringTagTable);
		stringTagModel = createStringTagModel();
		stringTagTable.setModel(stringTagModel);
		stringTagTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JPanel panel = new JPanel(new GridBagLayout());
		panel.add(strip, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel.add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 4, 4, 4), 0, 0));
		addStringTagButton.addActionListener(this);
		removeStringTagButton.addActionListener(this);
		return panel;
	}

	private JComponent createStringListPanel() {
		ButtonStrip strip = new ButtonStrip(FlowLayout.LEFT);
		strip.add(addStringButton);
		strip.add(removeStringButton);
		JScrollPane scrollPane = new JScrollPane(stringListTable);
		stringListModel = createStringListModel();
		stringListTable.setModel(stringListModel);
		stringListTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JPanel panel = new JPanel(new GridBagLayout());
		panel.add(strip, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel.add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 4, 4, 4), 0, 0));
		addStringButton.addActionListener(this);
		removeStringButton.addActionListener(this);
		return panel;
	}

	private JComponent createButtonStrip() {
		ButtonStrip strip = new ButtonStrip();
		strip.add(okButton);
		strip.add(cancelButton);
		strip.add(helpButton);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);
		// Registers the three buttons with the DefaultDialog base class as its default, cancel and
		// help buttons.
		setDefaultButton(okButton);
		setCancelButton(cancelButton);
		setHelpButton(helpButton);
		return strip;
	}

	private JComponent createTypePanel() {
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(36)));
		// The combo box lists typeNames in order, so its selected index is the card index.
		typeComboBox.setModel(new DefaultComboBoxModel<>(typeNames));
		panel.setLayout(new GridBagLayout());
		panel.add(editorNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
		panel.add(editorNameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
		panel.add(typeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 4, 4), 0, 0));
		panel.add(typeComboBox, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 4, 4), 0, 0));
		typeComboBox.addActionListener(this);
		return panel;
	}

	private void buildContent() {
		cardPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(37)));
		cardPanel.setLayout(cardLayout);
		// Card names are the typeNames entries, matching the lookup in actionPerformed; CardLayout
		// shows the first card added, which matches the combo box's initial index 0.
		cardPanel.add(createStringListPanel(), typeNames[0]);
		cardPanel.add(createStringTagPanel(), typeNames[1]);
		cardPanel.add(createIntegerTagPanel(), typeNames[2]);
		cardPanel.add(createCustomEditorPanel(), typeNames[3]);
		getContentPane().setLayout(new GridBagLayout());
		getContentPane().add(createTypePanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 4, 8), 0, 0));
		getContentPane().add(cardPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 8, 4, 8), 0, 0));
		getContentPane().add(createButtonStrip(), new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
	}

	public EditorGeneratorDialog(Component owner, BeanDesign gen) {
		super(owner, ResourceStrings.getString(90), true);
		// Every component is created before buildContent, whose create methods lay the components
		// out and register listeners on them.
		editorNameLabel = new JLabel(ResourceStrings.getString(39));
		editorNameField = new JTextField();
		typeLabel = new JLabel(ResourceStrings.getString(45));
		typeComboBox = new JComboBox();
		addStringButton = new JButton(ResourceStrings.getString(1));
		removeStringButton = new JButton(ResourceStrings.getString(126));
		addStringTagButton = new JButton(ResourceStrings.getString(1));
		removeStringTagButton = new JButton(ResourceStrings.getString(126));
		addIntegerTagButton = new JButton(ResourceStrings.getString(1));
		removeIntegerTagButton = new JButton(ResourceStrings.getString(126));
		stringListTable = new JTable();
		stringTagTable = new JTable();
		integerTagTable = new JTable();
		customClassLabel = new JLabel(ResourceStrings.getString(24));
		customClassField = new JTextField();
		customEditorCheckBox = new JCheckBox(ResourceStrings.getString(140));
		okButton = new JButton(ResourceStrings.getString(103));
		cancelButton = new JButton(ResourceStrings.getString(16));
		helpButton = new JButton(ResourceStrings.getString(59));
		cardPanel = new JPanel();
		cardLayout = new CardLayout();
		generator = gen;
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		buildContent();
		// pack sizes the window from getPreferredSize, so the dialog opens at least 480 pixels
		// wide and exactly 420 high.
		pack();
	}
}
