package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dbtools.jdbcx.common.ExplorerBean;
import com.borland.dbtools.jdbcx.common.SqlColumnInfo;
import com.borland.dbtools.jdbcx.common.SqlTableInfo;
import com.borland.dbtools.jdbcx.fieldpicker.FieldPickerComponent;
import com.borland.dbtools.jdbcx.metadata.ColumnInfo;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dbtools.jdbcx.metadata.FieldGroupInfo;
import com.borland.dbtools.jdbcx.metadata.OpenDatabaseFilter;
import com.borland.dbtools.jdbcx.metadata.TableInfo;
import com.borland.dx.sql.dataset.ConnectionDescriptor;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Panel that moves fields from the field picker tree into the selected-column list of the current
 * query. It also acts as the picker's open-database filter and as a listener on the picker tree's
 * selection.
 */
public class PanelColumns extends JPanel implements OpenDatabaseFilter, TreeSelectionListener {

   ActionListener distinctListener;
   ActionListener addAllListener;
   ActionListener removeAllListener;
   ActionListener addSelectedListener;
   ActionListener removeSelectedListener;
   ActionListener aggregatesListener;

   MouseAdapter treeMouseListener;

   JButton addAllButton;
   JCheckBox distinctCheckBox;

   boolean initialized;
   GridBagLayout fieldsPickerLayout;
   GridBagLayout columnsLayout;
   JLabel columnsLabel;
   JScrollPane columnsScrollPane;
   JPanel columnsPanel;
   JLabel fieldsLabel;
   FieldPickerComponent fieldPicker;
   JPanel fieldsPanel;

   DataModelerInfo dataModelerInfo;
   JPanel buttonPanel;
   GridBagLayout buttonLayout;
   GridBagLayout panelLayout;
   JButton removeAllButton;
   JButton removeSelectedButton;
   JButton addSelectedButton;
   JButton aggregatesButton;

   DefaultListModel columnsModel = new DefaultListModel();

   JList columnsList = new JList();

   void showAddAggregatesDialog(ActionEvent ae) {
      TableInfo tableInfo = null;
      // Precedence: tables only, then fields only, then a selected field group. With none of
      // these, no dialog is shown.
      if (dataModelerInfo.areTablesOnlySelected())
         tableInfo = dataModelerInfo.getSelectedTableInfo();
      else {
         if (dataModelerInfo.areFieldsOnlySelected())
            tableInfo = dataModelerInfo.getSelectedColumnInfo().getTableInfo();
         else {
            FieldGroupInfo fieldGroup = dataModelerInfo.getSelectedFieldGroupInfo();
            // The group's table comes from its first field, so the group's fields array must not
            // be empty.
            if (fieldGroup != null)
               tableInfo = fieldGroup.getFieldsArray()[0].getTableInfo();
         }
      }

      if (tableInfo != null) {
         AddAggregatesDialog aaDialog = new AddAggregatesDialog(dataModelerInfo.getFrame(), tableInfo, this);
         aaDialog.setLocationRelativeTo(this);
         aaDialog.show();
      }
   }

   void distinctChanged(ActionEvent ae) {
      dataModelerInfo.getCurrentQueryInfo().setDistinct(distinctCheckBox.isSelected());
      updateSql();
   }

   // addAggregate - Called by AddAggregatesDialog when aggregate column to be added

   public void addAggregate(String origTable, String col, TableInfo tableInfo, boolean isAggregate) {
      // This is -1 with no selection. The new column then goes to the end of the list, but row 0
      // is selected below.
      int curIndex = columnsList.getSelectionModel().getMaxSelectionIndex();  // current selected column

      SqlTableInfo sti = new SqlTableInfo(tableInfo);
      SqlColumnInfo sci = new SqlColumnInfo(origTable, col, isAggregate, sti, columnAlias(origTable, col));

      QueryInfo queryInfo = dataModelerInfo.getCurrentQueryInfo();
      // The column must be in the list before addColumns, and the selection is set right after it.
      insertColumn(queryInfo.getSelectedSqlColumnInfoList(), sci, getInsertIndex());
      columnsList.setSelectedIndex(curIndex + 1);

      SqlColumnInfo [] list = new SqlColumnInfo[1];
      list[0] = sci;

      queryInfo.addColumns(tableInfo.getDatabaseInfo(), list, curIndex);
      dataModelerInfo.getPanelOrderBy().availableColumnsAdded(list);
      dataModelerInfo.getPanelGroupBy().availableColumnsAdded(list);

      updateSql();
      // The selection is set again after updateSql, to the same row as before.
      columnsList.setSelectedIndex(curIndex + 1);
   }

   // columnAlias - Default names for added aggregate columns.

   String columnAlias(String origTable, String col) {
      // Example: origTable "EMP" and col "SAL" give "EMP_SAL". A null origTable gives "null_SAL"
      // through String.valueOf.
      return String.valueOf(new StringBuffer(String.valueOf(origTable)).append("_").append(col));
   }

   public void valueChanged(TreeSelectionEvent tse) {
      updateEnabledState();
   }

   // Double click on a single selected column removes it

   void onColumnListDoubleClick(MouseEvent e) {
      if (e.getClickCount() == 2) {
         int selected[] = columnsList.getSelectedIndices();
         if (selected.length == 1)
            removeColumns2(selected);
      }
   }

   // Column list selection action

   void onSelectionChanged(ListSelectionEvent e) {
      updateEnabledState();
   }

   // Double click on a single field in the field picker adds it

   void onFieldDoubleClick(MouseEvent e) {
      if (e.getClickCount() == 2) {
         Vector fields = dataModelerInfo.getSelectedFieldObjects();
         if (fields.size() == 1)
            addFields(fields, true);
      }
   }

   // removeColumns2 - Remove list of column indices from index list (removing columnInfos).
   //    Update length and contents of columnInfo list and columns list.

   void removeColumns2(int selected[]) {
      Vector cols = dataModelerInfo.getCurrentQueryInfo().getSelectedSqlColumnInfoList();

      // The removed objects are captured before removeIndices, because the indices no longer match
      // the rows once rows are gone.
      SqlColumnInfo removedColumns[] = new SqlColumnInfo[selected.length];
      for (int i=0; i<selected.length; i++)
         removedColumns[i] = (SqlColumnInfo) columnsModel.elementAt(selected[i]);

      removeIndices(selected, cols); // removed selected indices from columns list
      // The same indices go to the query after the list and vector are shortened, so both must
      // have held the same rows at those indices.
      dataModelerInfo.getCurrentQueryInfo().removeColumns(selected); // removed selected indices from queryInfo array

      dataModelerInfo.getPanelOrderBy().availableColumnsRemoved(removedColumns);
      dataModelerInfo.getPanelGroupBy().availableColumnsRemoved(removedColumns);
      updateSql();
   }

   // removeAllListener action

   void removeAllColumns(ActionEvent e) {
      // Example: 3 rows give {0,1,2}, which removes every column.
      int size = columnsList.getModel().getSize();
      int[] selected = new int[size];
      for (int i=0; i<size; i++)
         selected[i] = i;

      removeColumns2(selected);
   }

   // removeSelectedListener action
   //       Remove indices from columns list and accompanying array of columnInfo structures

   void removeSelectedColumns(ActionEvent e) {
      removeColumns2(columnsList.getSelectedIndices());
   }

   // confirmAddQuery - Ask user if a new query should be created when the query already has tables
   //    and the new field's table is not part of it.

   boolean confirmAddQuery(Vector fields) {
      if (dataModelerInfo.getPanelQueries() != null) {
         // fields must hold at least one element. Only the table of element 0 decides whether to
         // offer a new query.
         TableInfo fieldTableInfo = ((ColumnInfo) fields.elementAt(0)).getTableInfo();
         QueryInfo queryInfo = dataModelerInfo.getCurrentQueryInfo();

         // If there are already tables in the query, and the table for this new column
         //  is not in its SQL statement, offer to create a new query, unless the
         //  preference has been set to turn this feature off.

         if ((queryInfo.getTableInfoList().size() > 0) &&
               (!queryInfo.isTableInfoInSqlStatement(fieldTableInfo)) &&
               (Preferences.promptForNewQuery.getBoolean())) {
            String buttons[] = {Messages.get(4), Messages.get(3)};
            int res = JOptionPane.showOptionDialog(dataModelerInfo.getFrame(),
                  Messages.get(67),
                  Messages.get(11),
                  JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                  null, buttons, null);

            // Only the first button (result 0) adds a query. The second button or closing the
            // dialog (-1) keeps the current one.
            if (res == 0)
               dataModelerInfo.getPanelQueries().addQuery();
         }
      }
      // Always true, so addFields proceeds whatever the user answered.
      return true;
   }

   // addFields - Add list of ColumnInfo objects to columns list and array of columnInfo objects
   //   If forceDuplicates, add fields even if already in list. Otherwise, skip fields already there.

   void addFields(Vector fields, boolean forceDuplicates) {
      if (confirmAddQuery(fields)) {
         QueryInfo queryInfo = dataModelerInfo.getCurrentQueryInfo();

         // This is -1 when no row is selected, and it is passed as is to addColumns.
         int curIndex = columnsList.getSelectionModel().getMaxSelectionIndex();

         int insertIndex = -1;
         if (curIndex != -1) {
            int selectedIndex = curIndex;
         }

         Vector cols = queryInfo.getSelectedSqlColumnInfoList();
         // This inserts into cols and the list model. Unless forceDuplicates, it also removes the
         // already-present fields from fields in place, so the array below holds only the new
         // ones. It may be empty, and then curDb stays null.
         addColumnInfos(fields, cols, forceDuplicates); // add fields list vector to cols and columnsModels

         SqlColumnInfo [] list = new SqlColumnInfo[fields.size()];
         DatabaseInfo curDb = null;
         for(int i=0; i<list.length; i++) {
            ColumnInfo colInfo = (ColumnInfo) fields.elementAt(i);

            // Only the first field's database is passed to addColumns. All fields in one call are
            // taken as belonging to it.
            if (i == 0)
               curDb = colInfo.getDatabaseInfo();

            // These SqlColumnInfo objects are built again here. They are not the instances that
            // addColumnInfos put in the list.
            list[i] = queryInfo.makeSqlColumnFromColumnInfo(colInfo);
         }

         queryInfo.addColumns(curDb, list, curIndex);
         dataModelerInfo.getPanelOrderBy().availableColumnsAdded(list);
         dataModelerInfo.getPanelGroupBy().availableColumnsAdded(list);
         updateSql();
      }
   }

   // addAllListener action

   void addAllFields(ActionEvent e) {
      ColumnInfo fields[];
      // If neither fields-only nor tables-only is selected, a field group is expected to be
      // selected.
      if (dataModelerInfo.areFieldsOnlySelected())
         fields = dataModelerInfo.getSelectedColumnInfo().getTableInfo().getFields();
      else if (dataModelerInfo.areTablesOnlySelected())
         fields = dataModelerInfo.getSelectedTableInfo().getFields();
      else fields = dataModelerInfo.getSelectedFieldGroupInfo().getFieldsArray();

      if (fields.length == 0)
         return;

      Vector fieldList = new Vector();
      for (int i=0; i<fields.length; i++)
         fieldList.addElement(fields[i]);

      // false skips fields already in the list, so Add All can be repeated without duplicating.
      addFields(fieldList, false);
   }

   // addSelectedListener action

   void addSelectedFields(ActionEvent e) {
      addFields(dataModelerInfo.getSelectedFieldObjects(), true);
   }

   // removeIndices - Remove indexed columns from columnsList model and columninfo array

   void removeIndices(int indexList[], Vector cols) {
      // index keeps the last entry visited, which is indexList[0] after the backward walk. The
      // walk stays correct only if indexList is ascending; JList.getSelectedIndices and
      // removeAllColumns both supply ascending lists. Example: removing {1,3} from 5 rows deletes
      // row 3, then row 1, leaves 3 rows and reselects row 1.
      int i, index=-1;

      // Walk backwards to avoid restarting loops each time one removed.

      for (i=indexList.length-1; i>=0; i--) {
         index = indexList[i];
         // An index at or past the end of cols is skipped, so it removes nothing from either list.
         if (index < cols.size()) {
            if (index != -1)
               columnsModel.removeElementAt(index);
            cols.removeElementAt(index);
         }
      }

      // If the first removed row is now past the end, the last remaining row is selected instead.
      // An empty list clears the selection.
      if (index != -1) {
         int lastIndex = columnsList.getModel().getSize();
         if (lastIndex > 0)
            columnsList.setSelectedIndex(index < lastIndex ? index : lastIndex - 1);
         else
            columnsList.setSelectedIndex(-1);
      }

      updateEnabledState();
   }



   // insertColumn - Add SqlColumnInfo to array of column info objects, add columnName to columnsModel

   void insertColumn(Vector cols, SqlColumnInfo sqlColInfo, int index) {
      // The vector and the list model both get the column at the given position, so their orders
      // stay the same. A position past the end of the vector appends to it.
      cols.insertElementAt(sqlColInfo, Math.min(index, cols.size()));
      columnsModel.add(index, sqlColInfo);
   }

   // getInsertIndex - Get the max select index from list, increment one, return the list size if none.

   int getInsertIndex() {
      // Example: with rows 1 and 2 selected this returns 3. With no selection and 4 rows it
      // returns 4, which appends.
      int result = columnsList.getSelectionModel().getMaxSelectionIndex();
      if (result < 0)
         result = columnsModel.getSize();
      else result++;

      return result;
   }

   // addColumnInfos - Add array of ColumnInfos to indexed position in columnsModel.
   // Unless forceDuplicates, check if equivalent field/type already there, and prevent re-entry if so

   void addColumnInfos(Vector fields, Vector cols, boolean forceDuplicates) {
      // insertIndex advances after each insert, so several fields keep their given order after the
      // selected row.
      int insertIndex = getInsertIndex();

      QueryInfo queryInfo = dataModelerInfo.getCurrentQueryInfo();
      Vector removable = new Vector();

      for (int i=0; i<fields.size(); i++) {
         SqlColumnInfo newSqlColInfo = queryInfo.makeSqlColumnFromColumnInfo((ColumnInfo) fields.elementAt(i));
         boolean found = false;

         // With forceDuplicates, found stays false and every field is inserted, even one already
         // in the list.
         if (!forceDuplicates)                // Do test for duplicate in list
            for (int j=0; j<cols.size(); j++) {
               found = cols.elementAt(j).equals(newSqlColInfo);
               if (found)
                  break;
            }

         if (!found) {
            insertColumn(cols, newSqlColInfo, insertIndex);
            insertIndex++;
         } else
            removable.addElement(new Integer(i));
      }

      // Remove any column infos that were found in the old list - don't even tell user

      for (int i=removable.size()-1; i>=0; i--)
         fields.removeElementAt(((Integer) removable.elementAt(i)).intValue());

      // This selects the last inserted row. If nothing was inserted, it selects the row before the
      // insert point, or -1 when inserting at the top.
      columnsList.setSelectedIndex(insertIndex -1);
      updateEnabledState();
   }

   // Internal function to determine if the current query has selected columns.

   private boolean hasSelectedColumns() {
      boolean curQueryExists = false;

      QueryInfo curQuery = dataModelerInfo.getCurrentQueryInfo();
      if (curQuery != null)
         curQueryExists = curQuery.getSelectedSqlColumnInfoList().size() > 0;

      return curQueryExists;
   }

   // Internal function to determine if the current query has columns or there is more than one query

   private boolean hasQueries() {
      return hasSelectedColumns() || dataModelerInfo.getQueryInfoList().size() > 1;
   }

   // Internal function to determine if there are columns to remove

   private boolean canRemoveColumns() {
      return hasSelectedColumns();
   }

   // Internal function to determine if selection contains a field, a table or a field group

   private boolean canAddFields() {
      return dataModelerInfo.areFieldsOnlySelected() || dataModelerInfo.areTablesOnlySelected() ||
         dataModelerInfo.isFieldGroupSelected();
   }

   // Internal function to determine user selected item in selected column list

   private boolean hasListSelection() {
      return columnsList.getSelectedIndex() != -1;
   }

   private boolean isFieldsOnlySelected()
   {
          return dataModelerInfo.areFieldsOnlySelected();
   }

   // updateEnabledState - Disable/Enable fieldPicker and buttons based on current state

   void updateEnabledState() {
      // With no query at all, the tree, every button and the checkbox are disabled.
      boolean hasDefaultQuery = dataModelerInfo.getQueryInfoList().size() > 0;

      ((ExplorerBean) fieldPicker).getTree().setEnabled(hasDefaultQuery);
      aggregatesButton.setEnabled(hasDefaultQuery && isFieldsOnlySelected());
      removeSelectedButton.setEnabled(hasDefaultQuery && hasListSelection());
      addSelectedButton.setEnabled(hasDefaultQuery && canAddFields());
      removeAllButton.setEnabled(hasDefaultQuery && canRemoveColumns());
      addAllButton.setEnabled(hasDefaultQuery && canAddFields());
      distinctCheckBox.setEnabled(hasDefaultQuery);
      
      boolean hasOpenConnection = false;
      // The ITS checkbox is only enabled while no database in the picker is open.
      DatabaseInfo[] dbInfoList = ((ExplorerBean) fieldPicker).getDatabases();
      // If there are any open connections, disable the ITS checkbox.
      for (int count = 0; count < dbInfoList.length; count++) {
	  if (dbInfoList[count].isOpen()) {
	      hasOpenConnection = true;
	      break;
	  }
      }
      if (dataModelerInfo.getDataModelerDialog() != null) {
	  dataModelerInfo.getDataModelerDialog().getUseITS().setEnabled(!hasOpenConnection);
      }


      // Every state change ends by refreshing the current-query panel's statement.
      dataModelerInfo.getPanelCurrentQuery().updateStatement();
   }

   // updateSql - Regenerate SQL statement.
   //    Figure out who to update (queries or current query panel).

   void updateSql() {
      // The queries panel, when present, regenerates SQL. Otherwise the current-query panel is
      // updated directly.
      if (dataModelerInfo.getPanelQueries() != null) {
         dataModelerInfo.getPanelQueries().updateSQL();
      } else
         dataModelerInfo.getPanelCurrentQuery().update();

   }

   // shutDown - Remove component listeners, objects referenced by attributes

   public void shutDown() {
      // Listeners are removed before the fields are set to null. After this, any other method call
      // fails with a NullPointerException.
      // The model is shared with the data modeler info, which empties it later: the list lets go
      // of it first, so the emptying reaches no listener of this panel.
      columnsList.setModel(new DefaultListModel());
      removeAll();

      fieldsPanel.removeAll();
      fieldsPanel=null;

      columnsPanel.removeAll();
      columnsPanel=null;

      buttonPanel.removeAll();
      buttonPanel=null;
        
      aggregatesButton.removeActionListener(aggregatesListener);
      aggregatesButton=null;      

      addSelectedButton.removeActionListener(addSelectedListener);
      addSelectedButton=null;

      removeSelectedButton.removeActionListener(removeSelectedListener);
      removeSelectedButton=null;

      removeAllButton.removeActionListener(removeAllListener);
      removeAllButton=null;

      columnsModel=null;
      columnsList=null;

      dataModelerInfo=null;

      distinctCheckBox=null;
      addAllButton=null;

      ((ExplorerBean) fieldPicker).getTree().removeMouseListener(treeMouseListener);
      ((ExplorerBean) fieldPicker).getTree().removeTreeSelectionListener(this);

      // The tree listeners are removed before the picker is shut down.
      fieldPicker.shutDown();
      fieldPicker=null;
      
      panelLayout=null;
      buttonLayout=null;
      columnsLayout=null;
      fieldsPickerLayout=null;
   }

   // OpenDatabaseFilter - Decide whether a connection may be opened, offering ITS where enabled

   public boolean okToOpen(DatabaseInfo dbInfo)
   {
        // This returns false only when the ITS prompt below is answered with anything but its
        // second button. Every other path allows the open.
        boolean allowed=true;

        /**
         * DataModelerDialog contains the UseITS check-box.
         * Turn off the ITS preference when the dialog does not allow ITS.
         **/ 
        if (dataModelerInfo.getDataModelerDialog() != null) {
	    // If the dialog disallows ITS, the preference is switched off globally, which skips all
	    // ITS handling below.
	    if (!dataModelerInfo.getDataModelerDialog().allowITS()) {
		Preferences.useITS.setBoolean(false);
	    } 
        }

        if (Preferences.useITS.getBoolean() && dataModelerInfo.getPanelQueries() != null){
            if (dataModelerInfo.getPanelQueries().isAutoUseITSSelected()) {
                // Only do automatic ITS checking if the connection being opened
                // is not already an ITS connection.
		if (!(dbInfo.isITSUrl())) {

		    String buttons[] = {Messages.get(149), Messages.get(120)};
		    int res = JOptionPane.showOptionDialog(dataModelerInfo.getFrame(),
							   Messages.get(166),
							   Messages.get(11),
							   JOptionPane.YES_NO_OPTION,
							   JOptionPane.QUESTION_MESSAGE,
							   null, buttons, null);
		    // Result 1 opens the requested connection. Result 0 opens an ITS copy instead and
		    // refuses the original. Closing the dialog (-1) refuses both and unticks the ITS
		    // checkbox.
		    if (res == 1)
			allowed = true;
		    else
			allowed = false;
		    if (res == 0) {
			// A copy is made, so dbInfo itself keeps its non-ITS URL.
			DatabaseInfo transDbInfo = new DatabaseInfo(dbInfo);
			transDbInfo.makeITSUrl();
			ConnectionDescriptor desc = new ConnectionDescriptor(transDbInfo.getURL(), 
									     transDbInfo.getUserName());
			desc.setDriver(transDbInfo.getDriver());
			desc.setProperties(transDbInfo.getExtendedProperties());
			// The ITS database is looked up in the picker from the descriptor and then selected in
			// the tree.
			DatabaseInfo newDbInfo = fieldPicker.getDatabaseInfo(desc, true);
			Object selectNodes[] = {(Object)newDbInfo};
			((ExplorerBean) fieldPicker).markNodesSelected(selectNodes);
		    }
		    else {
			// User decided not to use ITS
			dataModelerInfo.getDataModelerDialog().getUseITS().setSelected(false);
		    }
		}
            }
            else {
                // Opening an ITS URL without auto-ITS is always allowed. With no connection open
                // yet, the user is only asked whether to tick the ITS checkbox.
                if (dbInfo.isITSUrl()) {
                    int i=0;
                    // Figure out if there any non ITS open connections.
                    DatabaseInfo dbinfoArray[] = ((ExplorerBean) fieldPicker).getDatabases();
                    boolean foundOpen = false;
                    boolean nonITS = false;
		    
                    for (i=0; i<dbinfoArray.length; i++) {
                        DatabaseInfo info1 = dbinfoArray[i];
                        if (info1.isOpen()) {
			    foundOpen = true;
			    if (!(info1.isITSUrl())){
				nonITS = true;
				break;
			    }
                        }
                    }
		    
                    if (!foundOpen) {
                        // Did not find any open connections.
                        // Check if the user really wants to do this.
                        if (JOptionPane.showConfirmDialog(dataModelerInfo.getFrame(),
							  Messages.get(65),
							  Messages.get(11),
							  JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                            // check the useITS checkbox
                            dataModelerInfo.getDataModelerDialog().getUseITS().setSelected(true);
                        }
                    }
                    else if (foundOpen) {
                        // Found an open connection.
                        allowed=true;
                    }
                }
            }
        }
        
        return allowed;
   }

   // refresh - Destroy  all columns from columnsModel and then add ones from query

   public void refresh() {
      // The model is rebuilt from the query's vector in vector order, so any earlier insert
      // positions are lost.
      columnsModel.removeAllElements();

      QueryInfo queryInfo = dataModelerInfo.getCurrentQueryInfo();

      if (queryInfo != null) {

         // Load table containing columns data (from queryInfo cols array).

         Vector cols = queryInfo.getSelectedSqlColumnInfoList();
         for (int i=0; i<cols.size(); i++)
            columnsModel.add(i, cols.elementAt(i));

         // If columns loaded, select table that owns them: find a column info to table info,
         //   mark selected in explorer

         if (cols.size() > 0) {
            ColumnInfo ci = null;
            int i;

            // The loop stops at the first column that maps back to a ColumnInfo. That column's
            // table is selected in the tree.
            for (i=0; (i<cols.size()) && (ci == null); i++)
               ci = queryInfo.getColumnInfoFromSqlColumnInfo((SqlColumnInfo)cols.elementAt(i));

            if (ci != null) {
               Object [] nodes = {ci.getTableInfo()};
               ((ExplorerBean) fieldPicker).markNodesSelected(nodes);
            }

            // After a reload, the first row is selected.
            columnsList.setSelectedIndex(0);
         }

         distinctCheckBox.setSelected(queryInfo.getDistinct());
      }

   }



   // initComponents - Create user interface

   private void initComponents() throws Exception {
      this.setLayout(panelLayout);

      fieldsPanel.setLayout(fieldsPickerLayout);

      columnsPanel.setLayout(columnsLayout);

      // Column panel

      fieldsLabel.setText(Messages.get(17));
      columnsPanel.setPreferredSize(new Dimension(200, 19));
      columnsPanel.setMinimumSize(new Dimension(40, 19));
      columnsLabel.setText(Messages.get(150));

      distinctCheckBox.setText(Messages.get(36));
      // Each mnemonic is the first character of a message, so those messages must not be empty.
      distinctCheckBox.setMnemonic(Messages.get(37).charAt(0));
      distinctCheckBox.setNextFocusableComponent(aggregatesButton);

      addAllButton.setText(Messages.get(9));
      addAllButton.setMnemonic(Messages.get(10).charAt(0));

      addAllListener = new PanelColumnsAggregatesListener(this);
      addAllButton.addActionListener(addAllListener);

      distinctListener = new PanelColumnsDistinctListener(this);
      distinctCheckBox.addActionListener(distinctListener);

      this.setSize(new Dimension(538, 399));

      aggregatesButton.setText(Messages.get(25));
      aggregatesButton.setToolTipText(Messages.get(5));
      aggregatesButton.setMnemonic(Messages.get(26).charAt(0));

      removeSelectedButton.setText(Messages.get(143));
      removeSelectedButton.setToolTipText(Messages.get(145));
      removeSelectedButton.setMnemonic(Messages.get(144).charAt(0));


      addSelectedButton.setText(Messages.get(23));
      addSelectedButton.setToolTipText(Messages.get(1));
      addSelectedButton.setMnemonic(Messages.get(24).charAt(0));

      removeAllButton.setText(Messages.get(140));
      removeAllButton.setToolTipText(Messages.get(142));
      removeAllButton.setMnemonic(Messages.get(141).charAt(0));

      buttonPanel.setNextFocusableComponent(aggregatesButton);
      fieldPicker.setNextFocusableComponent(distinctCheckBox);
      buttonPanel.setLayout(buttonLayout);
      // Grid columns: fields span 0 to 3 (weight 0.7), buttons sit at 4 (weight 0.1), and selected
      // columns span 5 to 6 (weight 0.5).
      this.add(buttonPanel, new GridBagConstraints(4, 1, 1, 1, 0.1, 1.0
              ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 3, 0, 3), 0, 0));
      buttonPanel.setMaximumSize(new Dimension(25, 10000));
      // Button rows run from top to bottom: aggregates 1, add selected 2, add all 3, remove
      // selected 4, remove all 5.
      buttonPanel.add(removeSelectedButton, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      buttonPanel.add(aggregatesButton, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      buttonPanel.add(removeAllButton, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
      buttonPanel.add(addSelectedButton, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
      buttonPanel.add(addAllButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 0));

      this.add(fieldsPanel, new GridBagConstraints(0, 1, 4, 1, 0.7, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      fieldsPanel.add(fieldPicker, new GridBagConstraints(0, 1, 2, 9, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      fieldsPanel.add(fieldsLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      fieldsPanel.add(distinctCheckBox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
		      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));


      this.add(columnsPanel, new GridBagConstraints(5, 1, 2, 1, 0.5, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      columnsPanel.add(columnsLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      columnsPanel.add(columnsScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 9.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

      ((ExplorerBean) fieldPicker).getTree().addTreeSelectionListener(this);
   }

   // setDataModelerInfo - Register with the data modeler info; set up the JList and listeners
   //       the first time.

   public void setDataModelerInfo(DataModelerInfo info) {
      this.dataModelerInfo = info;

      dataModelerInfo.setFieldPickerComponent(fieldPicker);
      fieldPicker.setOpenDatabaseFilter(this);

      dataModelerInfo.setListModelFields(columnsModel);
      dataModelerInfo.setPanelColumns(this);

      // The data modeler registration above repeats on every call. The listeners are added only
      // once, so a second call does not double every action.
      if (!initialized) {
         initialized = true;

         PanelColumnsMouse2Adapter treeMouseAdapter = new PanelColumnsMouse2Adapter(this);
         treeMouseListener = treeMouseAdapter;
         ((ExplorerBean) fieldPicker).getTree().addMouseListener(treeMouseAdapter);
         columnsList.setModel(columnsModel);
         columnsList.getSelectionModel().addListSelectionListener(new PanelColumnsSelection1Listener(this));
         columnsList.addMouseListener(new PanelColumnsMouse1Adapter(this));

         aggregatesListener = new PanelColumnsAction3Listener(this);
         aggregatesButton.addActionListener(aggregatesListener);

         removeSelectedListener = new PanelColumnsAction2Listener(this);
         removeSelectedButton.addActionListener(removeSelectedListener);

         addSelectedListener = new PanelColumnsAction1Listener(this);
         addSelectedButton.addActionListener(addSelectedListener);

         removeAllListener = new PanelColumnsRemoveAllListener(this);
         removeAllButton.addActionListener(removeAllListener);
      }

      columnsScrollPane.getViewport().setView(columnsList);
   }

   public PanelColumns() {
      aggregatesButton = new JButton();
      addSelectedButton = new JButton();
      removeSelectedButton = new JButton();
      removeAllButton = new JButton();
      panelLayout = new GridBagLayout();
      buttonLayout = new GridBagLayout();
      buttonPanel = new JPanel();
      fieldsPanel = new JPanel();
      fieldPicker = new FieldPickerComponent();
      fieldsLabel = new JLabel();
      columnsPanel = new JPanel();
      columnsScrollPane = new JScrollPane();
      columnsLabel = new JLabel();
      columnsLayout = new GridBagLayout();
      fieldsPickerLayout = new GridBagLayout();
      initialized = false;
      distinctCheckBox = new JCheckBox();
      addAllButton = new JButton();

      try {
         // A failure here is printed and swallowed, so the panel is still constructed, possibly
         // with an incomplete layout.
         initComponents();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
