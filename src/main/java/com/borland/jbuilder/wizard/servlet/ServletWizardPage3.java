/*
 * Third wizard page: an editable table of servlet parameters with add and remove buttons. Each row
 * holds five strings, and checkPage reads index 0 as the name, 1 as the type, 3 as the variable
 * and 4 as the default. The package-level getTable and getTableModel accessors let the add, remove
 * and selection listeners work on the private table, and every change to rows or selection ends in
 * updateRemoveButton. Rows reach the shared ServletState as a String matrix in deactivated and
 * again in ServletWizard.finish.
 */
package com.borland.jbuilder.wizard.servlet;

import com.borland.jbuilder.wizard.common.TypeCheck;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class ServletWizardPage3 extends BasicWizardPage
{
	private DefaultTableModel tableModel;
	private JTable paramTable;
	private JButton addButton = new JButton(ServletStrings.getString(0));
	private JButton removeButton = new JButton(ServletStrings.getString(44));
	private JLabel hintLabel = new JLabel(ServletStrings.getString(45));

	private int typeColumn;
	private int nameColumn;
	private int valueColumn;
	private int defaultColumn;
	private int modeColumn;

	private String columnNames[] = {ServletStrings.getString(39),ServletStrings.getString(60),ServletStrings.getString(18),ServletStrings.getString(61),ServletStrings.getString(17)};
	/**
	 * Choices offered by the combo box editor on the type column.
	 */
	private String types[] = {"String","boolean","int","short","long","float","double"};

	ServletState state;

  static JTable getTable(ServletWizardPage3 page)
	{
		return page.paramTable;
	}

	static DefaultTableModel getTableModel(ServletWizardPage3 page)
	{
		return page.tableModel;
	}

	/**
	 * Copies each row vector into its own String array, so a table with two rows yields a 2 by 5
	 * matrix in table order.
	 */
	public String[][] getParamData()
	{
		Vector data = tableModel.getDataVector();
		String[][] param = new String[data.size()][];
		for (int i = 0; i < data.size(); i++)
		{
			Vector v = (Vector)data.elementAt(i);
			String[] s = new String[v.size()];
			s = (String[])v.toArray(s);
			param[i] = s;
		}
		return param;
	}

	public void checkPage() throws VetoException
	{
		// Commits any cell still being edited into the model, so the checks below see the typed
		// value.
		paramTable.editingStopped(new ChangeEvent(this));

		Vector data = tableModel.getDataVector();
		for (int i = 0; i < data.size(); i++)
		{
			Vector v = (Vector)data.elementAt(i);

			String pname = (String)v.elementAt(0);
			String ptype = (String)v.elementAt(1);
			String pvar  = (String)v.elementAt(3);

			// Later checks overwrite msg, so when several fields in a row are empty the variable
			// message wins over the type message, and the type message over the name message.
			String msg = null;
			if( pname.length()==0  )
			{
				paramTable.setEditingColumn(0);
				msg = ServletStrings.getString(40);
			}
			if( ptype.length()==0 )
			{
				paramTable.setEditingColumn(1);
				msg = ServletStrings.getString(41);
			}
			if( pvar.length()==0 )
			{
				paramTable.setEditingColumn(3);
				msg = ServletStrings.getString(62);
			}

			// Only the first failing row is reported; the exception stops the step, and later rows
			// go unchecked.
			if( msg!=null ) {
				JOptionPane.showMessageDialog(wizardHost.getDialogParent(),msg,ServletStrings.getString(22),JOptionPane.ERROR_MESSAGE,null);
				paramTable.setEditingRow(i);
				throw new VetoException();
			}

			// Validate type
			if( !TypeCheck.checkType(wizardHost,ptype) ) {
				paramTable.setEditingColumn(1);
				paramTable.setEditingRow(i);
				throw new VetoException();
			} else {


				// Reached only after the type passes TypeCheck, so the default is checked against
				// an accepted type.
				String pdef = (String)v.elementAt(4);

				if( !TypeCheck.checkDefault(wizardHost,ptype,pdef) ) {
					paramTable.setEditingColumn(4);
					paramTable.setEditingRow(i);
					throw new VetoException();
				}
			}
		}
	}

	public void deactivated()
	{
		state.setParameters(getParamData());
	}

	/**
	 * Remove needs both rows and a selection. The table itself is disabled while empty, and adding
	 * a row re-enables it.
	 */
	public void updateRemoveButton()
	{
    removeButton.setEnabled(paramTable.getRowCount() > 0 && paramTable.getSelectedRow() != -1);
		paramTable.setEnabled(paramTable.getRowCount() > 0);
	}

  /**
   * The model starts with no rows; updateRemoveButton runs once here so that both the remove
   * button and the empty table start disabled.
   */
  private void jbInit()throws Exception
	{
		tableModel = new DefaultTableModel(columnNames, 0);
		paramTable = new JTable(tableModel);
		TableColumn col = paramTable.getColumnModel().getColumn(1);
		DefaultCellEditor ce = new DefaultCellEditor(new JComboBox(types));
		col.setCellEditor(ce);

		setPageStyle(1);
		setPageTitle(ServletStrings.getString(20));
		setInstructions("");
		setLargeIcon(ServletWizardPage1.ICON_SERVLETWIZARD);
		setLayout(new GridBagLayout());

		add(hintLabel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.EAST, GridBagConstraints.NONE,
                                          new Insets(0, 0, 0, 0), 0, 0));

		add(new JScrollPane(paramTable), new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
                                                            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 4, 0), 0, 0));

		add(addButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4,0,4,4), 0, 0));
		add(removeButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4,4,4,4), 0, 0));
		paramTable.getSelectionModel().addListSelectionListener(new RowSelectionListener(this));


		updateRemoveButton();

		addButton.addActionListener(new AddRowListener(this));
		removeButton.addActionListener(new RemoveRowListener(this));
	}

	public ServletWizardPage3(ServletState state)
	{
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
}
