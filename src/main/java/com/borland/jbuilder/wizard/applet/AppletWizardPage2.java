/*
 * Second applet wizard page: an editable table of applet parameters in five columns, with add and
 * remove buttons wired to listener objects. Column 1 is edited through a combo of seven type
 * names. checkPage commits any open cell edit, then walks every row: columns 0, 1 and 3 must be
 * filled, and TypeCheck must accept the type and the default in column 4. The first failure
 * vetoes. Rows reach the shared AppletState as String arrays through getParamData when the page is
 * left.
 */
package com.borland.jbuilder.wizard.applet;

import com.borland.jbuilder.wizard.common.TypeCheck;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.CellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class AppletWizardPage2 extends BasicWizardPage
{
	private AppletState state;
	private String classTypes[] =
	{
		"String", "boolean", "int", "short", "long", "float","double"};
	/**
	 * Column positions are fixed by index elsewhere: 0, 1 and 3 must be filled, 1 holds the type
	 * and 4 the default value.
	 */
	private String[] columnNames =
	{
		ResourceStrings.getString(50),
		ResourceStrings.getString(73),
		ResourceStrings.getString(28),
		ResourceStrings.getString(74),
		ResourceStrings.getString(25)
	};

	private JLabel hintLabel;

	private DefaultTableModel tableModel;
	private JTable table;
	private JButton removeButton;

	private JButton addButton;
	/**
	 * Package-level accessors to the private table and model, for code outside this class.
	 */
	static JTable getTable(AppletWizardPage2 ps)
	{
		return ps.table;
	}

	static DefaultTableModel getTableModel(AppletWizardPage2 ps)
	{
		return ps.tableModel;
	}

	public AppletWizardPage2(AppletState state)
	{
		addButton = new JButton(ResourceStrings.getString(0));
		removeButton = new JButton(ResourceStrings.getString(63));
		hintLabel = new JLabel(ResourceStrings.getString(64));

		this.state = state;

		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Checks the cells in the order 0, 1, 3 and reports only the first empty one; column 2 is
	 * never required, and whitespace-only text counts as empty.
	 */
	private boolean validateRow(int i)
	{
		String[][] data = getParamData();
		if (data[i][0].trim().length() == 0)
		{
			JOptionPane.showMessageDialog(wizardHost.getDialogParent(),
				ResourceStrings.getString(48),
				ResourceStrings.getString(32),
				JOptionPane.ERROR_MESSAGE,
				null);
			return false;
		}
		if (data[i][1].trim().length() == 0)
		{
			JOptionPane.showMessageDialog(wizardHost.getDialogParent(),
				ResourceStrings.getString(49),
				ResourceStrings.getString(32),
				JOptionPane.ERROR_MESSAGE,
				null);
			return false;
		}
		if (data[i][3].trim().length() == 0)
		{
			JOptionPane.showMessageDialog(wizardHost.getDialogParent(),
				ResourceStrings.getString(47),
				ResourceStrings.getString(32),
				JOptionPane.ERROR_MESSAGE,
				null);
			return false;
		}
		return true;
	}

	public void checkPage() throws VetoException
	{
		// Commits the cell being edited so its text is in the model before the rows are read;
		// otherwise the last typed value would be missed.
		CellEditor ced = table.getCellEditor();
		if (ced != null)
		{
			ced.stopCellEditing();
		}

		int i = 0;
		while (i < tableModel.getRowCount())
		{
			if (!validateRow(i))
			{
				throw new VetoException();
			}

			String stype = (getParamData()[i][1]);
			if (!TypeCheck.checkType(wizardHost, stype))
			{
				// Points the editing column and row at the bad type cell before vetoing.
				table.setEditingColumn(1);
				table.setEditingRow(i);
				throw new VetoException();
			}
			String sdef = (getParamData()[i][4]);
			if (!TypeCheck.checkDefault(wizardHost, stype, sdef))
			{
				table.setEditingColumn(4);
				table.setEditingRow(i);
				throw new VetoException();
			}

			i++;
		}
	}

	/**
	 * Remove needs a selected row, and the table itself is disabled while it has no rows.
	 */
	public void updateRemoveButton()
	{
		removeButton.setEnabled(table.getRowCount() > 0 && table.getSelectedRow() != -1);
		table.setEnabled(table.getRowCount() > 0);
	}

	public String[][] getParamData()
	{
		// Builds a new array on each call, one String[] per model row; a cell holding a non-String
		// object makes toArray throw ArrayStoreException.
		Vector v2 = tableModel.getDataVector();
		String[][] data = new String[v2.size()][];
		for (int i = 0; i < v2.size(); i++)
		{
			Vector v = (Vector)v2.elementAt(i);
			data[i] = (String[])v.toArray(new String[v.size()]);
		}
		return data;
	}

	public void deactivated()
	{
		// Snapshot taken on leaving the page; later edits reach the state only at the next
		// deactivation or when the wizard's finish reads the table.
		state.setParameters(getParamData());
	}

	public void activated(WizardHost host)
	{
		super.activated(host);
		host.setFinishEnabled(true);
	}


	private void jbInit() throws Exception
	{
		// The table starts with no rows.
		tableModel = new DefaultTableModel(columnNames, 0);
		table = new JTable(tableModel);
		table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JComboBox(classTypes)));

		setPageStyle(1);
		setPageTitle(ResourceStrings.getString(30));

		setInstructions("");

		setLayout(new GridBagLayout());

		add(hintLabel,
			new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.EAST, GridBagConstraints.NONE,
			new Insets(0, 0, 0, 0), 0, 0));

		add(new JScrollPane(table),
			new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 4, 0), 0, 0));

		add(addButton,
			new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
			GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
			new Insets(4, 0, 4, 4), 0, 0));

		add(removeButton,
			new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(4, 4, 4, 4), 0, 0));

		table.getSelectionModel().addListSelectionListener(new SelectionListener(this));
		// Run once so that, with the table still empty, both Remove and the table start disabled.
		updateRemoveButton();
		addButton.addActionListener(new AddRowListener(this));
		removeButton.addActionListener(new RemoveRowListener(this));

	}

}
