/*
 * Builds a Swing panel for editing a dataset SortDescriptor: a list of the data set's spare
 * columns, a table of chosen key columns with a Boolean descending flag per row, check boxes for
 * unique, case-insensitive and sort-as-inserted, and an index name field. setSortDescriptorValue
 * pushes a descriptor into these controls through changeSortDescriptor and updateSortKeys while
 * the updating flag silences the listeners. User edits reach markChanged through the document,
 * table, action and item listener methods, and markChanged rebuilds a fresh descriptor from the
 * controls and hands it to the SortDescriptorChanged hook. setPropertyState registers the panel as
 * property accessor and finds the live DataSet. updateSortKeys opens that data set only long
 * enough to list its columns, and releaseDataSet reopens it later if it was seen open. The
 * constructor must create both models before initComponents, which attaches them to the views.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.jbuilder.cmt.CmtPropertyAccessor;
import com.borland.jbuilder.cmt.CmtPropertyChangeException;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbPropertyState;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.designer.ExceptionDialog;
import com.borland.primetime.util.Debug;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class SortDescriptorChooserPanel extends JPanel implements TableModelListener, CmtPropertyAccessor, DocumentListener, ActionListener, ItemListener
{
   /**
    * Designer state for the property being edited; non-null only after setPropertyState, and it is
    * the source of the data set in loadDataSet.
    */
   CmtPropertyState propertyState;
   JCheckBox  sortAsInsertedBox;
   JCheckBox  caseInsensitiveBox;
   JCheckBox  uniqueBox;
   JTextField hiddenTextField;
   JButton    removeKeyButton;
   DefaultListModel availableKeysModel;
   JList         availableKeysList;
   JButton       addKeyButton;
   JTable        keysTable;
   DefaultTableModel keysTableModel;
   /**
    * Header of the second table column, which holds each key's Boolean descending flag;
    * initComponents looks that column up by this string.
    */
   final static String keyColumnName = (ResourceStrings.getString(60));
   final static String keyHeaderName = (ResourceStrings.getString(39));

   JTextField indexNameField = new JTextField();

   boolean updating = false;  // Used to suppress table listener/item listener from going into an infinite loop
   /**
    * Set in updateSortKeys when the data set was open after the columns were read; releaseDataSet
    * reopens the data set and clears this flag.
    */
   boolean dataSetOpened;
   /**
    * True only after loadDataSet found a subcomponent; openDataSet will not open anything while it
    * is false.
    */
   boolean dataSetReady;

   // Sort descriptor constituents
   boolean sortAsInserted;
   boolean caseInsensitive;
   boolean unique;
   /**
    * Parallel to keys by index; both arrays are rebuilt from the table by getDescending and
    * getKeys whenever the table exists, otherwise they keep the last descriptor's values.
    */
   boolean [] descending;
   String [] keys;
   DataSet dataSet;

   /**
    * Raised by every markChanged call and cleared only by setSortDescriptorValue and resetState,
    * so it reports user edits made after the last programmatic load.
    */
   boolean changed;

   /**
    * Any edit of the index name field counts as a change and notifies; the setText call in
    * changeSortDescriptor is skipped because updating is true then.
    */
   public void changedUpdate(DocumentEvent e)
   {
      if (updating)
         return;
      markChanged(true);
   }
   public void removeUpdate(DocumentEvent e)
   {
      if (updating)
         return;
      markChanged(true);
   }
   public void insertUpdate(DocumentEvent e)
   {
      if (updating)
         return;
      markChanged(true);
   }

   /* TableModelListener */
   public void tableChanged(TableModelEvent ev)
   {
      if (updating)
         return;
      // Only UPDATE events, such as toggling a descending cell, count here; row inserts and
      // removals made by the move methods are not UPDATE events, and those methods call
      // markChanged themselves.
      if (ev.getType() == TableModelEvent.UPDATE)
         markChanged(true);
   }

   // CmtPropertyAccessor
   public void setPropertyValue( CmtPropertyState state, Object component, Object value ) throws Exception
   {
      // Applies the value only when the component is a DataSet and the value a SortDescriptor,
      // otherwise nothing happens; the cast in the handler holds because only setSort can throw
      // here.
      try
      {
         if (component instanceof com.borland.dx.dataset.DataSet && value instanceof com.borland.dx.dataset.SortDescriptor)
            ((com.borland.dx.dataset.DataSet)component).setSort( (com.borland.dx.dataset.SortDescriptor) value);
      }
      catch (Exception e)
      {
         ExceptionDialog.handleException((DataSet) component, this, e, true);
         requestFocus();
         // The exception dialog has already been shown, so this exception only tells the caller
         // that the change was refused.
         throw new CmtPropertyChangeException();
      }
   }

   public Object getPropertyValue(CmtPropertyState state, Object component ) throws Exception
   {
      // Delegates to the designer state, which must be a JbPropertyState or the cast fails.
      return ((JbPropertyState) state).getPropertyValue(component);
   }

   //Utilities
   private String describeComponent(Object component)
   {
      if (component == null)
         return "null";
      if (propertyState != null)
      {
         CmtSubcomponent array[] = propertyState.getSubcomponent().getOuterComponent().getSubcomponents();
         for (int ii = 0; ii < array.length; ii++)
            if (!array[ii].getName().equals("this") && array[ii].getLiveInstance() == component)
               return (array[ii].getName() + " [" + array[ii] + "]");
      }
      return component.toString();
   }

   public void actionPerformed(ActionEvent ev)
   {
      Object src = ev.getSource();
      // The add button and the list move a column into the keys table; the remove button and the
      // table move the selected key back.
      if (addKeyButton == src || availableKeysList == src)
         moveKeyToTable();
      else if (removeKeyButton == src || keysTable == src)
         moveKeyToList();
   }

   public void keyReleased(KeyEvent ev)
   {
      // Unlike the other listener methods, this one does not check updating.
      markChanged(true);
   }

   public void keyTyped(KeyEvent ev)
   {

   }

   public void keyPressed(KeyEvent ev)
   {

   }

   public void itemStateChanged(ItemEvent ev)
   {
      if (updating)
         return;
      ItemSelectable ie = ev.getItemSelectable();

      // Every check box event rereads all three boxes, so the three option fields always mirror
      // the boxes, whichever one fired.
      if (ie instanceof javax.swing.JCheckBox)
      {
         caseInsensitive = caseInsensitiveBox.isSelected();
         sortAsInserted = sortAsInsertedBox.isSelected();
         unique = uniqueBox.isSelected();
         markChanged(true);
      }
   }

   public void itemDeselected(ItemEvent ev)
   {

   }

   public void itemSelected(ItemEvent ev)
   {

   }

   protected void changeSortDescriptor(SortDescriptor sd, boolean updateDataSetView)
   {
      // Raising updating keeps setSelected, setText and the table refill below from each calling
      // markChanged; a single markChanged at the end replaces them.
      updating = true;

      // A null descriptor clears keys and options but leaves the index name field holding its
      // previous text.
      if (sd == null)
      {
         keys = null;
         unique = false;
         caseInsensitive = false;
         sortAsInserted = false;
      }
      else
      {
         unique = sd.isUnique();
         caseInsensitive = sd.isCaseInsensitive();
         sortAsInserted = sd.isSortAsInserted();
         indexNameField.setText(sd.getIndexName());
      }

      if (uniqueBox != null)
         uniqueBox.setSelected(unique);

      if (caseInsensitiveBox != null)
         caseInsensitiveBox.setSelected(caseInsensitive);

      if (sortAsInsertedBox != null)
         sortAsInsertedBox.setSelected(sortAsInserted);

      updateSortKeys(sd);
      updating = false;
      // With false this only raises changed; setSortDescriptorValue clears it again right after.
      markChanged(updateDataSetView);
   }

   private void loadDataSet()
   {
      // The live instance is cast to DataSet, so a subcomponent of another type throws here;
      // dataSetReady becomes true even when the live instance is null.
      dataSet = null;

      if (propertyState != null)
      {
         CmtSubcomponent sc = propertyState.getSubcomponent();
         if (sc != null)
         {
           Object oinst = sc.getLiveInstance();
           boolean sameDataSet = dataSet == (DataSet) oinst;
           dataSet = (DataSet) oinst;
           dataSetReady = true;
         }
      }
   }

   private void moveKeyToTable()
   {
      String source = null;
      try
      {
         // With nothing selected the first column is taken; on an empty list getElementAt throws,
         // the catch swallows it, and only markChanged runs.
         int where = availableKeysList.getSelectedIndex();
         if (where < 0) where = 0;
         source = (String) availableKeysModel.getElementAt(where);
         if (source != null)  // Move it over...
         {
            availableKeysModel.removeElementAt(where);
            // New keys always start ascending (descending false) and are appended after the
            // existing keys.
            keysTableModel.addRow(new Object [] { source, new Boolean(false) });
         }
      }
      catch (ArrayIndexOutOfBoundsException e)
      {

      }
      markChanged(true);
   }

   private void moveKeyToList()
   {
      try
      {
         // With no selected row the index is -1, so getValueAt throws before anything is moved and
         // the catch ignores it; a moved key goes to the end of the list, not back to its former
         // place.
         int where = keysTable.getSelectedRow();
         availableKeysModel.addElement((String)(keysTableModel.getValueAt(where, 0)));
         keysTableModel.removeRow(where);
      }
      catch (ArrayIndexOutOfBoundsException e)
      {

      }
      markChanged(true);
   }

   protected void updateSortKeys(SortDescriptor sd)
   {
      // The models exist from the constructor, so clearing them is valid even before the table has
      // been built.
      keysTableModel.setNumRows(0);             // Clear everything out.
      availableKeysModel.removeAllElements();  // Clear just the keys list.

      if (keysTable == null)                    // If we're in mid-creation, might not be created yet.
         return;

      int keyCount;

      // The table is filled in descriptor order from the descriptor itself, and the available list
      // gets every data set column not already a key, compared without case; for keys
      // {"NAME","ID"} and columns ID, name, CITY the table shows NAME, ID and the list only CITY.
      if (sd != null) // There's an existing SortDescriptor
      {
         keys = sd.getKeys();
         descending = sd.getDescending();
         keyCount = sd.keyCount();
      }
      else
      {
         keys = null;
         descending = null;
         keyCount = 0;
      }

      // Step 1: Add the (remembered) all keys
      for (int ii = 0; ii < keyCount; ii++)
      {
         keysTableModel.addRow(new Object [] { keys[ii], new Boolean(sd.isDescending(ii)) });
      }

      // Stop 2: Allow user to pick additional keys from another list
      if (dataSet != null)
      {
         // The data set is opened only to read its column metadata; if opening fails or is refused
         // the columns are still read, and any exception there is just logged.
         openDataSet(dataSet);

         try
         {
          for (int ii = 0; ii < ((ReadRow)dataSet).getColumnCount(); ii++) // Iterate through all columns in the dataset
          {
             Column c = ((ReadRow)dataSet).getColumn(ii);
             int jj = 0;
             for (jj = 0; jj < keyCount; jj++) // Make sure not to add a column which is already a key
                if (keys[jj].equalsIgnoreCase(c.getColumnName()))
                   break;
             if (jj >= keyCount)   //  This isn't already used as a key column, so add it to the extra-keys list
                availableKeysModel.addElement(c.getColumnName());
          }
         }
         catch (Exception e)
         {
          Debug.out.println("Exception setting sort keys: " + e);
         }

         if (dataSet != null)
         {
            try
            {
               // The or-assignment keeps an earlier true, so one sighting of an open data set is
               // enough for releaseDataSet to reopen it after this close.
               dataSetOpened |= dataSet.isOpen();
               dataSet.close();
            }
            catch( DataSetException e )
            {
               e.printStackTrace();
            }
         }
      }
   }

   private boolean openDataSet(DataSet sq)
   {
      // Returns false for a null data set, before loadDataSet has run, or when open throws, in
      // which case the exception goes to the designer messages.
      boolean result = false;
      if (sq != null)
      {
         if (dataSetReady)
         {
            try
            {
               result = sq.open();
            }
            catch (Exception e)
            {
               reportException(e);
            }
         }
      }
      return result;
   }

  /** A SortDescriptor has been modified.
      Subclasses override this to react to the change.
   */
   protected void SortDescriptorChanged(SortDescriptor change)
   {
      changed = true;
   }

   public boolean isChanged()
   {
      return changed;
   }

   /**
    * When asked to update the view, a complete new descriptor is built from the current controls
    * on every call, so each keystroke in the index name field produces one.
    */
   protected void markChanged(boolean updateDataSetView)
   {
      if (updateDataSetView)
         SortDescriptorChanged(getSortDescriptorValue());
      changed = true;
   }

   public void setSortDescriptorValue(SortDescriptor newValue)
   {
    // Loads the controls without notifying the hook, then clears changed so that only later user
    // edits show up in isChanged.
    changeSortDescriptor(newValue, false /* do not notify */);
    changed = false;
   }
   public SortDescriptor getSortDescriptorValue()
   {
      // Always a new object; the locale name is null and the options come from the three check box
      // fields.
      return new SortDescriptor(getIndexName(), getKeys(), getDescending(), null, getOptions());
   }

   private String getIndexName()
   {
      return indexNameField.getText();
   }

   private boolean [] getDescending()
   {
      // Row ii of the table gives element ii, reading the Boolean in column 1, so this stays
      // aligned with getKeys; before the table exists the cached array, possibly null, is
      // returned.
      if (keysTable != null)
      {
         descending = new boolean [keysTableModel.getRowCount()]; // Always create one, even if it's zero-length.
         for (int ii = 0; ii < descending.length; ii++)
            descending[ii] = ((Boolean)(keysTableModel.getValueAt(ii, 1))).booleanValue();
      }
      return descending;
   }

   // Option bits: 2 = unique, 1 = case insensitive, 16 = sort as inserted
   private int getOptions()
   {
      // For example, unique and case-insensitive give 2 | 1 = 3, and all three options give 19.
      return   (unique                 ? 2                : 0) |
               (caseInsensitive        ? 1                : 0) |
               (sortAsInserted         ? 16               : 0);
   }

   private String [] getKeys()
   {
      // Reads column 0 of each row in table order, so the order of the rows is the key order of
      // the new descriptor.
      if (keysTable != null)
      {
         keys = new String [keysTableModel.getRowCount()]; // Always create one, even if it's zero-length.
         for (int ii = 0; ii < keys.length; ii++)
            keys[ii] = (String)(keysTableModel.getValueAt(ii, 0));
      }
      return keys;
   }

   public void setPropertyState(CmtPropertyState newValue)
   {
      // The data set is released while the old state is still set, since releaseDataSet needs it
      // to reset the accessor.
      if (newValue == null && propertyState != null)
         releaseDataSet();

      propertyState = newValue;

      // Clears the cached values before a new data set is looked up; with a null state nothing
      // further is loaded.
      resetState();

      if (newValue == null)
         return;

      loadDataSet();
   }

   private void releaseDataSet()
   {
      // Undoes the accessor registration made in resetState, then reopens the data set if
      // updateSortKeys saw it open.
      if (propertyState != null && propertyState instanceof JbPropertyState)
         ((JbPropertyState) propertyState).resetPropertyAccessor();

      if (dataSetOpened)
      {
         if (dataSet != null)
         {
            dataSetOpened = false;
            try
            {
               dataSet.open();
            }
            catch (Exception e)
            {
               reportException(e);
            }
         }
      }
   }
   static void reportException(Exception e)
   {
      // Reports the failure through the designer's message view rather than a dialog.
      DesignerViewer.addDesignerMessage(e.toString(), e);
   }

   public void removeNotify()
   {
      super.removeNotify();

      // Detaches exactly the listeners that initComponents attached, then removes every child
      // component.
      indexNameField.getDocument().removeDocumentListener(this);
      keysTableModel.removeTableModelListener(this);
      addKeyButton.removeActionListener(this);
      removeKeyButton.removeActionListener(this);
      uniqueBox.removeItemListener(this);
      caseInsensitiveBox.removeItemListener(this);
      sortAsInsertedBox.removeItemListener(this);
      this.removeAll();
   }

   private void resetState()
   {
      // Registers this panel as the accessor, so setPropertyValue and getPropertyValue handle the
      // property; the controls and sortAsInserted are left as they are.
      if (propertyState != null && propertyState instanceof JbPropertyState)
          ((JbPropertyState) propertyState).setPropertyAccessor(this);

      dataSet = null;
      keys = null;
      descending = null;
      unique = false;
      caseInsensitive = false;
      dataSetReady = false;
      changed = false;
   }

   void initComponents()
   {
      // Rows of the grid: 0 labels, 1 the available list and the keys table, 2 the add and remove
      // buttons, 3 case-insensitive plus the index name label and field, 4 sort-as-inserted and
      // unique.
      dataSetReady = false;

      GridBagLayout gbl = new GridBagLayout();
      this.setLayout(gbl);

      GridBagConstraints gbc = new GridBagConstraints();

      gbc.gridx = 1;
      gbc.gridy = 0;
      gbc.gridwidth = 2;

      JLabel keysLabel = new JLabel();
         keysLabel.setText((ResourceStrings.getString(176)) );
         keysLabel.setDisplayedMnemonic((ResourceStrings.getString(175)).charAt(0));
         keysLabel.setHorizontalAlignment(SwingConstants.LEFT);
      gbc.gridx = 1;
      gbc.gridy = 0;
      gbc.gridwidth = 2;
      gbc.ipadx = 120;
      gbc.anchor = GridBagConstraints.WEST;
      gbc.insets = new Insets(6, 0, 0, 6);
      this.add(keysLabel);
      gbl.setConstraints(keysLabel, gbc);

      JLabel availKeysLabel = new JLabel();
         availKeysLabel.setText((ResourceStrings.getString(135)) );
         availKeysLabel.setDisplayedMnemonic((ResourceStrings.getString(134)).charAt(0));
         availKeysLabel.setHorizontalAlignment(SwingConstants.LEFT);
      gbc.gridx = 0;
      gbc.gridwidth = 1;
      gbc.ipadx = 0;
      gbc.insets = new Insets(6, 6, 0, 6);
      this.add(availKeysLabel);
      gbl.setConstraints(availKeysLabel, gbc);

      // Make the sorted-keys table
      JScrollPane aScrollPane1 = new JScrollPane();
      keysTable = new KeysTable(null);
      keysTable.setModel(keysTableModel);
      aScrollPane1.getViewport().add(keysTable);
      keysTable.getTableHeader().setReorderingAllowed(false);
      keysLabel.setLabelFor(keysTable);

      gbc.gridx = 1;
      gbc.gridy = 1;
      gbc.gridwidth = 2;
      // Negative internal padding shrinks the table pane's preferred size by 300 pixels each way,
      // while weighty 1 lets it take the spare vertical space instead.
      gbc.ipadx = -300;
      gbc.ipady = -300;
      gbc.weighty = 1;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.insets = new Insets(0, 0, 0, 6);
      this.add(aScrollPane1);
      gbl.setConstraints(aScrollPane1, gbc);

      // Make the dataset-defined keys list
      availableKeysList = new JList();
      availKeysLabel.setLabelFor(availableKeysList);

      gbc.gridx = 0;
      gbc.gridy = 1;
      gbc.gridwidth = 1;
      gbc.ipadx = 0;
      gbc.ipady = 60;
      gbc.insets = new Insets(0, 6, 0, 6);
      JScrollPane aScrollPane = new JScrollPane();
      aScrollPane.getViewport().add(availableKeysList, null);
      this.add(aScrollPane, gbc);

      // Make the buttons
         removeKeyButton = new JButton();
         removeKeyButton.setText((ResourceStrings.getString(156)) );
         removeKeyButton.setMnemonic((ResourceStrings.getString(157)).charAt(0));
      gbc.gridx = 1;
      gbc.gridy = 2;
      gbc.gridwidth = 2;
      gbc.ipady = 0;
      gbc.weightx = 0;
      gbc.weighty = 0;
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.CENTER;
   gbc.insets = new Insets(0, 0, 0, 0);
      this.add(removeKeyButton, gbc);

      addKeyButton = new JButton();
         addKeyButton.setText((ResourceStrings.getString(8)) );
         addKeyButton.setMnemonic((ResourceStrings.getString(9)).charAt(0));
   gbc.gridx = 0;
      gbc.gridy = 2;
      gbc.gridwidth = 1;
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.insets = new Insets(0, 0, 0, 0);
      this.add(addKeyButton, gbc);

      // Make the extra keys options
         uniqueBox = new JCheckBox();
         uniqueBox.setText( (ResourceStrings.getString(212)) );
         uniqueBox.setMnemonic((ResourceStrings.getString(211)).charAt(0));
         this.add(uniqueBox);
      gbc.gridx = 1;
      gbc.gridy = 4;
      gbc.anchor = GridBagConstraints.WEST;
      gbc.insets = new Insets(0, 0, 0, 6);
      gbl.setConstraints(uniqueBox, gbc);

         caseInsensitiveBox = new JCheckBox();
         caseInsensitiveBox.setText((ResourceStrings.getString(51)) );
         caseInsensitiveBox.setMnemonic((ResourceStrings.getString(50)).charAt(0));
      gbc.gridx = 0;
      gbc.gridy = 3;
      gbc.insets = new Insets(0, 6, 0, 15);
      this.add(caseInsensitiveBox);
      gbl.setConstraints(caseInsensitiveBox, gbc);

      // The index name field
      gbc.gridx = 2;
      gbc.gridy = 3;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.anchor = GridBagConstraints.WEST;
      gbc.insets = new Insets(0, 6, 0, 6);
      gbc.weightx = 1.0;
      this.add(indexNameField, gbc);

         sortAsInsertedBox = new JCheckBox();
         sortAsInsertedBox.setText((ResourceStrings.getString(174)) );
         sortAsInsertedBox.setMnemonic((ResourceStrings.getString(173)).charAt(0));
      gbc.gridx = 0;
      gbc.gridy = 4;
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.WEST;
      gbc.insets = new Insets(0, 6, 0, 6);
      gbc.weightx = 0;
      this.add(sortAsInsertedBox);
      gbl.setConstraints(sortAsInsertedBox, gbc);

      JLabel indexNameLabel = new JLabel();
         indexNameLabel.setText((ResourceStrings.getString(84)));
         indexNameLabel.setDisplayedMnemonic('N');
         indexNameLabel.setLabelFor(indexNameField);
      gbc.gridx = 1;
      gbc.gridy = 3;
      gbc.insets = new Insets(0, 0, 0, 4);
      gbc.weightx = 0;
      gbc.anchor = GridBagConstraints.WEST;
      this.add(indexNameLabel);
      gbl.setConstraints(indexNameLabel, gbc);

      // these only valid after add()
      TableColumn tc1 = keysTable.getColumn(keyColumnName);
      tc1.setWidth(75);
      // With no column editor set, the table falls back to its default editor for the column's
      // class.
      tc1.setCellEditor(null);
      keysTable.getColumn(keyColumnName).setWidth(50);

      keysTable.setEnabled(true);
      availableKeysList.setEnabled(true);
      availableKeysList.setModel(availableKeysModel);
      // Listeners are attached last, so building and configuring the controls above marks nothing
      // as changed.
      indexNameField.getDocument().addDocumentListener(this);
      keysTableModel.addTableModelListener(this);
      uniqueBox.setEnabled(true);
      caseInsensitiveBox.setEnabled(true);
      addKeyButton.addActionListener(this);
      removeKeyButton.addActionListener(this);
      uniqueBox.addItemListener(this);
      caseInsensitiveBox.addItemListener(this);
      sortAsInsertedBox.addItemListener(this);
   }
   public SortDescriptorChooserPanel(SortDescriptor value)
   {
      // The value is loaded after the controls exist, and isChanged starts out false.
      this();
      setSortDescriptorValue(value);
   }
   public SortDescriptorChooserPanel()
   {
      updating = false;
      // Both models are created before initComponents, which attaches them to the table and the
      // list.
      keysTableModel = new KeysTableModel(null, new Object [] { keyHeaderName, keyColumnName }, 0);
      availableKeysModel = new DefaultListModel();
      try
      {
         initComponents();
      }
      catch (Exception e)
      {
      }
   }
}
