package com.borland.jbuilder.wizard.jsp;

import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

/**
 * Page holding a table of beans, one row each, with columns class name, bean ID and scope.
 */
public class JspWizardPage2 extends BasicWizardPage implements ActionListener {

	protected String startClass = "";
	// Add bean
	private JButton addButton = new JButton(Messages.get(0));
	private JButton removeButton = new JButton(Messages.get(39));
	// Table column titles
	private String[] columnNames = { Messages.get(3), Messages.get(27), Messages.get(41) };
	// Scope possibilities
	private String[] scopes = { "session", "page", "application" };
	private DefaultTableModel tableModel;
	private JTable table;
	protected JBProject project;

	JspState jspState;

	public JspWizardPage2(JspState jspState) {
		this.jspState = jspState;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves each line of the bean list into the {@link JspState}. The first
	 * column is the class name of the bean, the second column is the bean ID,
	 * and third column is the bean scope.
	 */
	public void getState() {
		jspState.setUseBeans(getBeanData());
	}

	/**
	 * Check the current page for possible errors. The only thing checked is
	 * that the scopes are all valid. A valid scope is one of session, page, or
	 * application.
	 * 
	 * @throws VetoException
	 *             Thrown if there is an invalid scope in the table.
	 */
	public void checkPage() throws VetoException {
		// Stops at the first row with a bad scope. isValidScope has already shown the error dialog
		// by then, so one check shows at most one dialog.
		final Vector allData = tableModel.getDataVector();
		for (int line = 0; line < allData.size(); line++) {
			final Vector data = (Vector) allData.elementAt(line);
			final String scope = (String) data.elementAt(2);
			if (isValidScope(scope) == false) {
				throw new VetoException();
			}
		}
	}

	/**
	 * Besides testing, this shows a modal error dialog whenever the scope is not one of the
	 * entries in scopes.
	 */
	boolean isValidScope(String scope) {
		for (int i = 0; i != scopes.length; ++i) {
			if (scope.equals(scopes[i]))
				return true;
		}
		String message = Messages.get(38);
		String coma = ",";

		// The last scope gets no trailing comma: "session,page,application".
		for (int i = 0; i != scopes.length; ++i) {
			if (i == scopes.length - 1)
				coma = "";
			message += scopes[i] + coma;
		}

		JOptionPane.showMessageDialog(wizardHost.getDialogParent(), message, Messages.get(30), JOptionPane.ERROR_MESSAGE,
				null);
		return false;
	}

	/**
	 * Gets information about each line of the bean table.
	 * 
	 * @return An array of bean table lines. Each bean table line is a 3-element
	 *         string array, where the first string is the class name, the
	 *         second string is the bean ID, and the third string is the bean
	 *         scope.
	 */
	public String[][] getBeanData() {
		final Vector allData = tableModel.getDataVector();
		// Two rows give a 2 x 3 array. Every cell must be a String, or toArray throws
		// ArrayStoreException.
		final String[][] beans = new String[allData.size()][];
		for (int line = 0; line < allData.size(); line++) {
			final Vector data = (Vector) allData.elementAt(line);
			beans[line] = (String[]) data.toArray(new String[data.size()]);
		}
		return beans;
	}

	public void activated(WizardHost host) {
		host.setFinishEnabled(true);
		// project is needed by addClass for the class browser and the default package.
		final JBProject activeProject = (JBProject) host.getBrowser().getProjectView().getActiveProject();
		this.project = activeProject;
	}

	/**
	 * Notification that the ADD button was pressed.
	 */
	public void actionPerformed(ActionEvent ev) {
		if (ev.getSource() == addButton) {
			addClass();
		}
	}

	/**
	 * Prompts the user for a class name. Then creates a new entry in the bean
	 * array, containing the class name, a default bean ID, and a default scope
	 * of "session". Editing starts on the bean ID of the new line.
	 */
	public void addClass() {
		if (startClass == "")
			startClass = ProjectUtil.getPackageName(project);

		// The browser opens at the last chosen class, or at the project's package on first use.
		String className = PackageBrowserTree.browseClass(project, this, Messages.get(42), startClass);
		if (className != null && className.length() != 0) {
			// The ID starts from the row count before adding: rows get bean0, bean1, and so on. After a
			// removal the number is raised until the ID is not already used by another row.
			tableModel.addRow(new String[] { className, nextBeanId(), "session" });
			startClass = className;

			updateRemoveButton();

			// Puts the new row's ID cell into edit mode so the default can be typed over.
			table.editCellAt(table.getRowCount() - 1, 1);
		}
	}

	private String nextBeanId() {
		for (int n = table.getRowCount();; n++) {
			final String id = "bean" + n;
			boolean used = false;
			for (int row = 0; row < tableModel.getRowCount(); row++) {
				if (id.equals(tableModel.getValueAt(row, 1)))
					used = true;
			}
			if (!used)
				return id;
		}
	}

	public void updateRemoveButton() {
		// Remove needs at least one row and a selection. The table itself is disabled while empty.
		removeButton.setEnabled(table.getRowCount() > 0 && table.getSelectedRow() != -1);
		table.setEnabled(table.getRowCount() > 0);
	}

	private void jbInit() throws Exception {

		tableModel = new DefaultTableModel(columnNames, 0);
		table = new JTable(tableModel);
		TableColumnModel cm = table.getColumnModel();
		// Scope cells are edited with a combo box restricted to the three scopes.
		cm.getColumn(2).setCellEditor(new DefaultCellEditor(new JComboBox(scopes)));

		setPageStyle(1);
		setPageTitle(Messages.get(11));
		setInstructions(Messages.get(46));
		setLargeIcon(JspWizardPage1.ICON_JSPWIZARD);

		this.setLayout(new GridBagLayout());

		this.add(new JScrollPane(table), new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 4, 0), 0, 0));

		this.add(addButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 4), 0, 0));

		this.add(removeButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));

		// The selection listener keeps the Remove button in step, and the call below sets its
		// initial, disabled state.
		table.getSelectionModel().addListSelectionListener(new SelectionUpdater(this));
		updateRemoveButton();
		addButton.addActionListener(this);
		removeButton.addActionListener(new RemoveRowListener(this));

	}

	/**
	 * These accessors let RemoveRowListener reach the private table and model.
	 */
	static DefaultTableModel getTableModel(JspWizardPage2 jspWizardPage2) {
		return jspWizardPage2.tableModel;
	}

	static JTable getTable(JspWizardPage2 jspWizardPage2) {
		return jspWizardPage2.table;
	}

}
