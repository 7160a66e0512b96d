/*
 * Implements a Swing editor panel that builds a master-link descriptor for a detail DataSet inside
 * a designer. The constructor creates the widgets and calls buildLayout, which wires the listeners
 * and sets layoutReady. Once layoutReady is set, setPropertyState and setMasterLinkDescriptorValue
 * can load state into four list models: the master and detail link columns, and the master and
 * detail columns not yet linked. Button and item events move column descriptions between these
 * lists, keeping master and detail entries paired by position. getMasterLinkDescriptorValue reads
 * the lists and checkboxes back into a new descriptor. Data sets that are opened only to read
 * their columns are closed again, and the reopen flags let releaseDataSets restore the detail when
 * the panel is detached.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.metadata.DataSetAnalyzer;
import com.borland.dx.sql.metadata.MetaData;
import com.borland.jbuilder.cmt.CmtPropertyAccessor;
import com.borland.jbuilder.cmt.CmtPropertyChangeException;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbPropertyState;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.designer.ExceptionDialog;
import com.borland.primetime.util.FastStringBuffer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** The panel for selecting and configuring the properties in
 * a MasterLinkDescriptor.
 */

public class MasterLinkDescriptorChooserPanel
    extends JPanel
    implements ListSelectionListener, CmtPropertyAccessor, ActionListener, ItemListener {

  static  Class  classCache;

  /**
   * Resolves a class by name and turns the checked ClassNotFoundException into an unchecked
   * NoClassDefFoundError with the same message, so callers need no try block.
   */
  static  Class  classForName(String className) {
    Class  c;
    try {
      c =  Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
    return  c;
  }

  /**
   * Set only for the duration of actionPerformed and itemStateChanged; reportError posts messages
   * only while it is true, so errors raised during programmatic loading are dropped silently.
   */
  boolean inEvent = false;

  /**
   * Selection changes alone do nothing; the add and remove operations read the current selection
   * when they run.
   */
  @Override
  public void valueChanged(ListSelectionEvent e) {
  }

  @Override
  public void setPropertyValue(CmtPropertyState state, Object liveInstance, Object value) throws Exception {
    MasterLinkDescriptor  descriptor;
    DataSet  dataSet;
    try {
      if (liveInstance instanceof DataSet  &&  value instanceof MasterLinkDescriptor) {
        dataSet = (DataSet) liveInstance;
        descriptor = (MasterLinkDescriptor) value;
        dataSet.setMasterLink(descriptor);
      }
    } catch (Exception e) {
      // The detail's display-errors flag is switched on only around the exception dialog and
      // switched off again before rethrowing.
      detailDataSet.setDisplayErrors(true);
      ExceptionDialog.handleException((DataSet) liveInstance, this, e, true);
      detailDataSet.setDisplayErrors(false);
      requestFocus();
      throw new CmtPropertyChangeException();
    }
    detailDataSet.setDisplayErrors(false);
  }

  @Override
  public Object getPropertyValue(CmtPropertyState state, Object value) throws Exception {
    // Assumes the state is a JbPropertyState; any other implementation fails the cast.
    return ((JbPropertyState) state).getPropertyValue(value);
  }

  /**
   * Returns "null" for null. For a sibling subcomponent whose live instance is the same object by
   * identity, returns "name [subcomponent]"; for example, a sibling named orders gives "orders ["
   * plus that subcomponent's toString plus "]". Otherwise returns the instance's own toString.
   */
  private String describeComponent(Object instance) {
    if (instance == null) {
      return "null";
    } else {
      if (propertyState != null) {
        CmtSubcomponent[] others = propertyState.getSubcomponent().getOuterComponent().getSubcomponents();
        for (int i = 0; i < others.length; i++) {
          // The entry named "this" is skipped, so the outer component is never reported under that
          // name.
          if (others[i].getName().equals("this")) {

          } else if (others[i].getLiveInstance() == instance) {
            StringBuffer  buffer = new StringBuffer("");
            buffer.append(others[i].getName());
            buffer.append(" [");
            buffer.append(others[i]);
            buffer.append("]");
            return buffer.toString();
          }
        }
      }
    }
    return instance.toString();
  }

  GridBagLayout  columnPanelLayout;
  GridBagLayout  keyPanelLayout;
  GridBagLayout  masterPanelLayout;
  GridBagLayout  detailPanelLayout;
  GridBagLayout  mainLayout;

  GridLayout  centerPanelLayout;
  GridLayout  spareLayout;

  JCheckBox  fetchAsNeededCheckBox;
  JCheckBox  cascadeUpdatesCheckBox;
  JCheckBox  cascadeDeletesCheckBox;

  JButton  testButton;
  JButton  removeDetailColumnButton;
  JButton  removeMasterColumnButton;
  JButton  addDetailColumnButton;
  JButton  addMasterColumnButton;

  JPanel  columnPanel;
  JPanel  keyPanel;
  JPanel  detailPanel;
  JPanel  masterPanel;
  JPanel  centerPanel;

  /**
   * Available models hold columns not in the link; column models hold the linked columns in order.
   * Entry i of the master column list pairs with entry i of the detail column list, which the add
   * and remove methods maintain.
   */
  DefaultListModel  detailAvailableModel;
  DefaultListModel  masterAvailableModel;
  DefaultListModel  detailColumnModel;
  DefaultListModel  masterColumnModel;

  JScrollPane  detailAvailableScroll;
  JScrollPane  detailColumnScroll;
  JScrollPane  masterAvailableScroll;
  JScrollPane  masterColumnScroll;

  JList  detailAvailableList;
  JList  masterAvailableList;
  JList  detailColumnList;
  JList  masterColumnList;

  DefaultComboBoxModel  dataSetChoicesModel;
  JComboBox  dataSetCombo;
  JLabel  dataSetLabel;

  /**
   * Created at declaration, before the constructor body runs, because initEditor, markChanged and
   * buildLayout all set its text.
   */
  JLabel  statusLabel = new JLabel();

  /**
   * Null outside a designer session; every sibling lookup and combo fill is skipped while it is
   * null.
   */
  CmtPropertyState  propertyState;

  DataSet  detailDataSet;
  DataSet  masterDataSet;

  /**
   * Mirror the three checkboxes; initEditor resets them to fetch-as-needed on and both cascades
   * off.
   */
  boolean  cascadeUpdates;
  boolean  cascadeDeletes;
  boolean  fetchAsNeeded;

  /**
   * reopenDetail records that the detail was open before this panel closed it, so releaseDataSets
   * can reopen it.
   */
  boolean  reopenMaster;
  boolean  reopenDetail;
  /**
   * False until buildLayout finishes; changeMasterLinkDescriptor does nothing and
   * getMasterLinkDescriptorValue returns an empty descriptor while it is false.
   */
  boolean  layoutReady;

  /**
   * Dirty flag set by every edit; initEditor and setMasterLinkDescriptorValue clear it.
   */
  boolean changed;


  @Override
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    inEvent = true;
    if (addMasterColumnButton == source || masterAvailableList == source) {
      addMasterColumn();
    } else if (addDetailColumnButton == source || detailAvailableList == source) {
      addMatchingDetailColumn();
    } else if (removeMasterColumnButton == source || masterColumnList == source) {
      removeMasterColumn();
    } else if (removeDetailColumnButton == source || detailColumnList == source) {
      removeDetailColumn();
    } else if (testButton == source) {
      verifyMasterLink();
    }
    inEvent = false;
  }

  @Override
  public void itemStateChanged(ItemEvent e) {
    ItemSelectable source = e.getItemSelectable();
    inEvent = true;
    // The combo reacts only to SELECTED, because Swing also fires DESELECTED for the previous
    // item; without this check a single choice would be processed twice. The checkboxes react to
    // both states and copy isSelected.
    if (source == dataSetCombo  &&  e.getStateChange() == ItemEvent.SELECTED) {
      onDataSetChosen();
      changed = true;
    } else if (source == fetchAsNeededCheckBox) {
      fetchAsNeeded = fetchAsNeededCheckBox.isSelected();
      markChanged(true);
    } else if (source == cascadeDeletesCheckBox) {
      cascadeDeletes = cascadeDeletesCheckBox.isSelected();
      markChanged(true);
    } else if (source == cascadeUpdatesCheckBox) {
      cascadeUpdates = cascadeUpdatesCheckBox.isSelected();
      markChanged(true);
    }
    inEvent = false;
  }

  /**
   * These two methods are not part of ItemListener; all item handling in this class goes through
   * itemStateChanged.
   */
  public void itemDeselected(ItemEvent e) {}
  public void itemSelected(ItemEvent e) {}

  /**
   * Trial-applies the link shown in the UI: it saves the detail's current descriptor, sets the new
   * one, then opens and closes the detail to see whether the link works. The outcome goes to the
   * status label, and the saved descriptor is restored in every case.
   */
  private void verifyMasterLink() {
    DataSet  detail = detailDataSet;
    if (detail == null)
      return;

    statusLabel.setText(ResourceStrings.getString(192));
    // We'll capture the values from the UI, but not worry about firing them until we find they work.
    // Let's preserve the previous value:
    MasterLinkDescriptor  prevValue = detail.getMasterLink();
    // Substitutes an empty descriptor so the restore step always has an object to pass to
    // setMasterLink.
    if (prevValue == null)
      prevValue = new MasterLinkDescriptor(null, null, null);

    MasterLinkDescriptor  newValue = getMasterLinkDescriptorValue();
    try {
      detail.setMasterLink(newValue);
      detail.open();
      detail.close();
      statusLabel.setText(ResourceStrings.getString(189));
    } catch (Exception e) {
      statusLabel.setText(ResourceStrings.getString(186));
      ExceptionDialog.handleException(detail, this, e, true);
      requestFocus();
    } // try-catch
    // Kept in its own try so the restore runs whether the trial above succeeded or failed.
    try {
      // Now we restore the previous values
      detail.setMasterLink(prevValue);
    } catch (Exception e) {
      ExceptionDialog.handleException(detail, this, e, true);
      requestFocus();
    }
  }

  /**
   * The candidate detail column pairs with the master column at the index equal to the current
   * detail count, and it moves only when both bracket suffixes match exactly. Example: the detail
   * list holds 1 entry and the master list holds "ID [X]" and "NAME [Y]", so the candidate must
   * end in "[Y]". The move is refused when the master list has no column at that index or when
   * either description has no suffix.
   */
  private void addMatchingDetailColumn() {
    int detailColumnsCount = detailColumnModel.getSize();
    int detailIndex = selectedOrFirstIndex(detailAvailableList);
    if (detailIndex < 0)
      return;
    String  masterColSuffix = extractTypeSuffix(getColumnNameAt(masterColumnList, detailColumnsCount));
    String  detailColSuffix = extractTypeSuffix((String) detailAvailableModel.getElementAt(detailIndex));
    if (masterColSuffix == null  ||  detailColSuffix == null  ||  !masterColSuffix.equals(detailColSuffix))
      return;
    moveSelectedColumn(detailColumnList, detailAvailableList, true);
    markChanged(true);
  }

  private void removeMasterColumn() {
    // Moves the selected master link column, or the last one if none is selected, back to the
    // available list. The selection stays on the same index.
    int elemIndex = moveSelectedColumn(masterAvailableList, masterColumnList, false);
    masterColumnList.setSelectedIndex(elemIndex);
    String  columnName = null;

    try {
      // Removes the detail column at the same index so the pairs stay aligned. Example: with
      // master [A,B,C] and detail [X,Y,Z], removing B also removes Y, leaving [A,C] and [X,Z].
      // With an empty list the index is -1 and nothing moves.
      moveElementAt(detailAvailableModel, detailColumnModel, elemIndex);
    } catch (Exception e) {}

    markChanged(true);
  }

  private void removeDetailColumn() {
    // Mirrors removeMasterColumn: it removes the detail entry and then the master entry at the
    // same index.
    int elemIndex = moveSelectedColumn(detailAvailableList, detailColumnList, false);
    detailColumnList.setSelectedIndex(elemIndex);

    try {
      moveElementAt(masterAvailableModel, masterColumnModel, elemIndex);
    } catch (Exception e) {}
    markChanged(true);
  }

  private void addMasterColumn() {
    // Appends the selected available master column, or the first one if none is selected, to the
    // end of the master link list.
    moveSelectedColumn(masterColumnList, masterAvailableList, true);
    markChanged(true);
  }

  /**
   * Clears the master link list, resolves the combo's choice and reloads the master columns. It
   * then re-pairs the detail columns with the newly chosen master.
   */
  private void onDataSetChosen() {
    masterColumnModel.removeAllElements();
    DataSet  dataSet = findSelectedDataSet();
    setMasterDataSet(dataSet);

    markChanged(true);

    syncDetailColumns();
  }

  /**
   * Returns every detail link column to the available list, then automatically pairs each column
   * whose full description, type suffix included, appears in the master available list, comparing
   * case-sensitively. Example: "ID [X]" in both lists is appended to both link lists at the same
   * position, but "Id [X]" would not match "ID [X]".
   */
  private void syncDetailColumns() {
    // move all current detail columns to available, we will put selected ones back in later:
    while (detailColumnModel.getSize() > 0) {
      String  colName = (String) detailColumnModel.getElementAt(detailColumnModel.getSize() - 1);
      moveElementByName(detailAvailableModel, detailColumnModel, colName);
    }

    // copy all individual names from detail available list to array, as we are going to rip through it and move any that match master:
    String[]  availableColumnNames = new String[detailAvailableModel.getSize()];
    for (int i = 0; i < availableColumnNames.length; i++) {
      availableColumnNames[i] = (String) detailAvailableModel.getElementAt(i);
    }

    // Now default to any column name that matches (same case) on master and detail:
    for (int i = 0; i < availableColumnNames.length; i++) {
      String  currName = availableColumnNames[i];
      if (!masterAvailableModel.contains(currName))
        continue;
      // match found, move from detail available list to column list, and master available to column list:
      moveElementByName(detailColumnModel, detailAvailableModel, currName);
      moveElementByName(masterColumnModel, masterAvailableModel, currName);
      markChanged(true);
    }
  }

  /**
   * Returns null for an empty combo or for the placeholder entry, and treats a null selection as
   * the first item. A name is matched case-insensitively against sibling subcomponents whose live
   * instance is a DataSet. If no sibling matches, the current masterDataSet is kept.
   */
  private DataSet findSelectedDataSet() {
    CmtSubcomponent[]  others;
    DataSet  dataSet = masterDataSet;
    String name = null;
    if (dataSetCombo.getItemCount() > 0) {
      name = (String) dataSetCombo.getSelectedItem();
      if (name == null)
        name = (String) dataSetCombo.getItemAt(0);
      if (name.equals(ResourceStrings.getString(127)))
        return  null;
      if (propertyState != null && name != null) {
        others = propertyState.getSubcomponent().getOuterComponent().getSubcomponents();
        for (int i = 0; i < others.length; i++) {
          if (others[i].getLiveInstance() instanceof DataSet  &&  name.equalsIgnoreCase(others[i].getName()))
            return (DataSet) others[i].getLiveInstance();
        }
      }
      return dataSet;
    }
    return null;
  }

  /**
   * Does nothing when given the same object, so the master columns are not reloaded in that case.
   * The field is assigned before the combo selection changes; if the combo listener then calls
   * back through onDataSetChosen, the identity check ends that nested call.
   */
  private void setMasterDataSet(DataSet masterDS) {
    DataSet  dataSet = null;
    CmtSubcomponent[]  others;

    if (masterDataSet == masterDS)
      return;
    masterDataSet = masterDS;

    if (propertyState != null && masterDataSet != null) {
      others = propertyState.getSubcomponent().getOuterComponent().getSubcomponents();
      for (int i = 0; i < others.length; i++) {
        if ( !(others[i].getLiveInstance() instanceof DataSet))
          continue;
        dataSet = (DataSet) others[i].getLiveInstance();
        if (masterDataSet != dataSet)
          continue;
        dataSetCombo.setSelectedItem(others[i].getName());
        break;
      }
    }
    refreshMasterColumns();
  }

  /**
   * Both refresh methods return quietly if the lists are not created yet.
   */
  private void refreshDetailColumns() {
    if (detailColumnList == null)
      return;
    fillColumnLists(detailColumnList, detailAvailableList, detailDataSet);
  }

  private void refreshMasterColumns() {
    if (masterColumnList == null)
      return;
    fillColumnLists(masterColumnList, masterAvailableList, masterDataSet);
  }


  /**
   * Clears only the available list, then opens the data set and appends each column's description.
   * moveElementByName also removes any equal entry from the link list, so a column appears in only
   * one of the two lists.
   */
  private void fillColumnLists(JList columnList, JList availableList, DataSet dataSet) {
    Column  nextColumn;

    ((DefaultListModel) availableList.getModel()).removeAllElements();
    if (dataSet == null) {
      return;
    }
    boolean  wasOpen = dataSet.isOpen();
    openDataSet(dataSet);

    DataSetAnalyzer   dset = MetaData.getDataSetAnalyzer(dataSet);
    if (dset != null) {
      for (int i = 0; i < dset.getColumnCount(); i++) {
        try {
          nextColumn = dset.getColumn(i);
          if (nextColumn != null)
            moveElementByName((DefaultListModel) availableList.getModel(), (DefaultListModel) columnList.getModel(), describeColumn(nextColumn));
        } catch (DataSetException e) {}
      }
      dset.close();
    }
    // Only the detail is closed again here, and its earlier open state is ORed into reopenDetail.
    // The master stays as openDataSet left it.
    if (dataSet != null && dataSet == detailDataSet) {
      // remember that the detail was open so it can be reopened on release
      reopenDetail |= wasOpen;
      try {
        dataSet.close();
      } catch (DataSetException e) {}
    }
  }

  /**
   * Returns open()'s result. It returns false for null or on an exception, and the exception is
   * reported only while an event is being handled.
   */
  private boolean openDataSet(DataSet dataSet) {
    boolean   retVal = false;
    if (dataSet == null)
      return  false;
    try {
      retVal = dataSet.open();
    } catch (Exception e) {
      reportError(e);
    }
    return  retVal;
  }

  private void moveElementAt(DefaultListModel targetModel, DefaultListModel sourceModel, int elemIndex) {
    // getElementAt runs before anything is added, so a bad index such as -1 throws first and both
    // models stay unchanged.
    try {
      targetModel.addElement(sourceModel.getElementAt(elemIndex));
      sourceModel.removeElementAt(elemIndex);
    } catch (Exception e) {}
  }

  private void moveElementByName(DefaultListModel targetModel, DefaultListModel sourceModel, String name) {
    // Always appends the name, even when the source does not contain it; removeElement drops only
    // the first equal entry.
    try {
      targetModel.addElement(name);
      sourceModel.removeElement(name);
    } catch (Exception e) {}
  }

  /**
   * java.awt.List.remove(String) throws when the item is absent, so a successful removal returns
   * the text and a failed one returns null.
   */
  private String removeItem(List list, String text) {
    try {
      list.remove(text);
      return text;
    } catch (Exception e) {
      return  null;
    }
  }

  /**
   * Linear search using exact equals; it returns -1 when the name is absent, and a null name fails
   * on the first entry.
   */
  private int indexOfName(String name, DefaultListModel model) {
    for (int i = 0; i < model.getSize(); i++) {
      if (name.equals(model.getElementAt(i)))
        return i;
    }
    return -1;
  }

  /**
   * Fills the combo only once, since a non-empty model returns early. The item listener is
   * detached while filling so adding entries triggers no onDataSetChosen. The placeholder entry
   * comes first, followed by every sibling DataSet except the detail itself, so a data set cannot
   * be chosen as its own master.
   */
  private void refreshDataSetChoices() {
    Object  detail = null;
    if (dataSetCombo == null  ||  propertyState == null)
      return;
    if (dataSetChoicesModel.getSize() > 0)
      return;

    dataSetCombo.removeItemListener(this);

    detail = MasterLinkDescriptorChooserPanel.this.detailDataSet;
    if (detail == null  &&  propertyState != null) {
      detail = propertyState.getSubcomponent().getLiveInstance();
    }

    dataSetChoicesModel.removeAllElements();
    CmtSubcomponent[]  others;
    String name = ResourceStrings.getString(127);
    Object  dataSet;
    dataSetChoicesModel.addElement(name);
    if (propertyState != null) {
      others = propertyState.getSubcomponent().getOuterComponent().getSubcomponents();
      for (int i = 0; i < others.length; i++) {
        dataSet = others[i].getLiveInstance();
        if (dataSet != null) {
          if (dataSet instanceof DataSet  &&  dataSet != detail) {
            dataSetChoicesModel.addElement(others[i].getName());
            if (dataSet == masterDataSet)
              name = others[i].getName();
          }
        }
      }
    }

    // The listener is reattached before setSelectedItem, so a change of selection there goes
    // through onDataSetChosen.
    dataSetCombo.addItemListener(this);
    dataSetCombo.setSelectedItem(name);
  }


  /**
   * Marks the panel changed, picks the selected index with a first or last fallback depending on
   * toEnd, and appends that entry to the target. It returns the index, or -1 for an empty source.
   */
  private int moveSelectedColumn(JList targetList, JList sourceList, boolean toEnd) {
    int  insertIndex = -1;
    changed = true;
    try {
      insertIndex = toEnd ? selectedOrFirstIndex(sourceList) : selectedOrLastIndex(sourceList);
      moveElementAt((DefaultListModel)targetList.getModel(), (DefaultListModel)sourceList.getModel(), insertIndex);
    } catch (ArrayIndexOutOfBoundsException e) {}
    return insertIndex;
  }

  /**
   * Returns null when the index is past the end, which addMatchingDetailColumn treats as "no
   * master column to pair with".
   */
  private String getColumnNameAt(JList columnList, int colIndex) {
    if (columnList.getModel().getSize() <= colIndex)
      return null;
    return (String) columnList.getModel().getElementAt(colIndex);
  }

  /**
   * Example: with 3 entries and no selection it returns 2; an empty list gives -1.
   */
  private int selectedOrLastIndex(JList availableColumnsList) {
    int  rowIndex = -1;
    if (availableColumnsList.getModel().getSize() <= 0)
      return rowIndex;
    rowIndex = availableColumnsList.getSelectedIndex();
    if (rowIndex == -1)
      rowIndex = availableColumnsList.getModel().getSize()-1;
    return rowIndex;
  }

  /**
   * Example: with 3 entries and no selection it returns 0; an empty list gives -1.
   */
  private int selectedOrFirstIndex(JList availableColumnsList) {
    int  rowIndex = -1;
    if (availableColumnsList.getModel().getSize() <= 0)
      return rowIndex;
    rowIndex = availableColumnsList.getSelectedIndex();
    if (rowIndex < 0)
      rowIndex = 0;
    return rowIndex;
  }

  //  Just  a placeholder:
  protected void MasterLinkDescriptorChanged(MasterLinkDescriptor newValue) {
    // Receives the descriptor built by getMasterLinkDescriptorValue each time markChanged is
    // called with notify true; being protected, it can be overridden to react.
    changed = true;
  }

  public boolean isChanged() {
    return  changed;
  }

  /**
   * Loads without notifying, then clears changed, because loading ends in markChanged, which sets
   * the flag.
   */
  public void setMasterLinkDescriptorValue(MasterLinkDescriptor descr) {
    changeMasterLinkDescriptor(descr, false);
    changed = false;
  }

  /**
   * Expects a non-null descriptor. The order matters: master and detail are set first so their
   * available lists are filled, the combo is filled next, and then the saved column names can be
   * moved out of those lists into the link lists.
   */
  protected void changeMasterLinkDescriptor(MasterLinkDescriptor descr, boolean notify) {
    String[]  columnNames;

    if ( !layoutReady)
      return;
    setMasterDataSet(descr.getMasterDataSet());
    if (propertyState != null) {
      CmtSubcomponent  propSub = propertyState.getSubcomponent();
      Object  liveInstance = propSub.getLiveInstance();
      if (liveInstance instanceof DataSet)
        setDetailDataSet((DataSet)liveInstance);
    }
    refreshDataSetChoices();


    // applyColumnNames needs the data sets set above to turn bare names into the descriptions
    // stored in the lists.
    columnNames = descr.getMasterLinkColumns();
    applyColumnNames(masterColumnModel, masterAvailableModel, columnNames, masterDataSet);

    columnNames = descr.getDetailLinkColumns();
    applyColumnNames(detailColumnModel, detailAvailableModel, columnNames, detailDataSet);

    fetchAsNeeded = descr.isFetchAsNeeded();
    fetchAsNeededCheckBox.setSelected(fetchAsNeeded);

    cascadeDeletes = descr.isCascadeDeletes();
    cascadeDeletesCheckBox.setSelected(cascadeDeletes);

    cascadeUpdates = descr.isCascadeUpdates();
    cascadeUpdatesCheckBox.setSelected(cascadeUpdates);
    markChanged(notify);
  }

  /**
   * When notify is true, builds a fresh descriptor for the hook. A non-blank status is reset to
   * the default text so an earlier test result no longer shows after an edit; a blank status stays
   * blank.
   */
  protected void markChanged(boolean notify) {
    if (notify)  {
      MasterLinkDescriptorChanged(getMasterLinkDescriptorValue());
    }
    changed = true;

    String  statusStr = statusLabel.getText();
    if (statusStr != null  &&  statusStr.trim().length() > 0)
      statusLabel.setText(ResourceStrings.getString(185));
  }


  /**
   * Returns null, not an empty array, for a null or empty model, and strips the type suffix from
   * each entry, so "ID [X]" becomes "ID".
   */
  private String[] getColumnNames(DefaultListModel model) {
    String[]  names;
    String  colName;
    if (model == null)
      return null;

    int colCount = model.getSize();
    if (colCount == 0)
      return null;
    names = new String[colCount];
    for (int i = 0; i < colCount; i++) {
      colName = (String) model.getElementAt(i);
      names[i] = stripTypeSuffix(colName);
    }
    return names;
  }

  /**
   * Before layout it returns a descriptor built from nulls and true. Otherwise it also reassigns
   * masterDataSet from the combo, and each column array is null when its list is empty.
   */
  public MasterLinkDescriptor getMasterLinkDescriptorValue() {
    MasterLinkDescriptor  descr = null;

    if ( !layoutReady)
      return new MasterLinkDescriptor(null, null, null, true);

    masterDataSet = findSelectedDataSet();

    String[]  masterColumns = getColumnNames(masterColumnModel);
    String[]  detailColumns = getColumnNames(detailColumnModel);
    descr = new MasterLinkDescriptor(masterDataSet, masterColumns, detailColumns, fetchAsNeeded, cascadeUpdates, cascadeDeletes);
    return descr;
  }

  /**
   * Returns without touching the lists if any argument is null; otherwise it clears the link list
   * first. Each name is turned into its full description so it matches the entry in the available
   * list. If getColumn fails, the bare name is still appended.
   */
  private void applyColumnNames(DefaultListModel columnModel, DefaultListModel availableModel, String[] columnNames, DataSet dataSet) {
    String  columnName;

    if (columnModel == null)
      return;
    if (dataSet == null)
      return;
    if (columnNames == null)
      return;

    columnModel.removeAllElements();
    if (columnNames == null)
      return;

    Column  column;
    for (int c = 0; c < columnNames.length; c++) {
      columnName = columnNames[c];
      try {
        column = ((ReadRow) dataSet).getColumn(columnName);
        columnName = describeColumn(column);
      } catch (Exception e) {}
      moveElementByName(columnModel, availableModel, columnName);
    }
  }

  /**
   * A data type of 0 yields the bare name with no bracket suffix, which addMatchingDetailColumn
   * can never pair.
   */
  private String describeColumn(Column column) {
    String  colName = null;
    if (column.getDataType() == 0) {
      colName = column.getColumnName();
    } else {
      StringBuffer  colNameBuf = new StringBuffer("");
      colNameBuf.append(column.getColumnName());
      colNameBuf.append(" [");
      colNameBuf.append(Variant.typeName(column.getDataType()));
      colNameBuf.append("]");
      colName = colNameBuf.toString();
    }
    return  colName;
  }

  // cuts the " [type]" part off a column description
  private String stripTypeSuffix(String descr) {
    // Truncates one character before the last '[' to drop the separating space as well. Example:
    // "ID [X]" has '[' at 3, so the length becomes 2 and the result is "ID". A string with no '['
    // is returned unchanged.
    if (descr == null)
      return  null;
    FastStringBuffer  buf = new FastStringBuffer(descr);
    char[]  chars = buf.getValue();
    for (int c = buf.length()-1; c >= 0; c--) {
      if (chars[c] == '[') {
        buf.setLength(c - 1);
        break;
      }
    }
    return  buf.toString();
  }

  // returns the "[type]" part of a column description, or null if there is none
  private String extractTypeSuffix(String descr) {
    // Example: "ID [X]" returns "[X]", bracket included; callers compare the result as exact text.
    if (descr == null)
      return  null;
    FastStringBuffer  buf = new FastStringBuffer(descr);
    char[]  chars = buf.getValue();
    int len = buf.length();
    for (int c = len - 1; c >= 0; c--) {
      if (chars[c] == '[')
        return  new String(chars, c, len - c);
    }
    return  null;
  }

  /**
   * Opens the detail to read its columns, then closes it. wasOpen also takes the earlier
   * reopenDetail value: on a second call the detail is already closed, and without this the
   * original open state would be lost.
   */
  public void setDetailDataSet(DataSet detailDS) {
    detailDataSet = detailDS;
    boolean  wasOpen = reopenDetail || (detailDataSet != null && detailDataSet.isOpen());
    openDataSet(detailDataSet);
    refreshDetailColumns();
    if (detailDataSet != null) {
      try {
        reopenDetail = wasOpen;
        detailDataSet.close();
      } catch (DataSetException e) {
        reportError(e);
      }
    }
  }

  /**
   * When detaching from a non-null state, the data sets are reopened before the state is replaced;
   * initEditor then resets the editor for the new state.
   */
  public void setPropertyState(CmtPropertyState newState) {
    if (newState == null  && propertyState != null) {
      releaseDataSets();
    }
    propertyState  = newState;
    initEditor();
    if (newState == null) {
      return;
    }
  }

  void reportError(Exception e) {
    // Errors are shown in the designer only during user events; at other times they are dropped.
    if (inEvent)
      DesignerViewer.addDesignerMessage(e.toString(), e);
  }

  /**
   * Clears each flag before reopening its data set, so a failed open is not retried. Exceptions
   * from open are ignored.
   */
  private void releaseDataSets() {
    if (propertyState != null  &&  propertyState instanceof JbPropertyState) {
      ((JbPropertyState)propertyState).resetPropertyAccessor();
    }
    try {
      if (reopenDetail  &&  detailDataSet != null) {
        reopenDetail = false;
        detailDataSet.open();
      }
      if (reopenMaster  &&  masterDataSet != null) {
        reopenMaster = false;
        masterDataSet.open();
      }
    } catch (Exception e) {}
  }

  /**
   * Registers this panel as the accessor, drops both data set references and the link lists, and
   * resets the flags to their defaults. The available lists and combo entries are kept.
   */
  public void initEditor() {
    // if designing, hook, otherwise skip
    if (propertyState != null  &&  propertyState instanceof JbPropertyState) {
      ((JbPropertyState)propertyState).setPropertyAccessor(this);
    }
    detailDataSet =  masterDataSet = null;
    changed = false;

    masterColumnModel.removeAllElements();
    detailColumnModel.removeAllElements();

    // reset state:
    fetchAsNeeded = true;
    cascadeDeletes = cascadeUpdates = false;

    statusLabel.setText(ResourceStrings.getString(185));
  }

  /**
   * Detaches every listener added in buildLayout plus the combo listener from
   * refreshDataSetChoices.
   */
  @Override
  public void removeNotify() {
    super.removeNotify();
    removeAll();

    dataSetCombo.removeItemListener(this);
    masterColumnList.removeListSelectionListener(this);
    detailColumnList.removeListSelectionListener(this);
    removeMasterColumnButton.removeActionListener(this);
    removeDetailColumnButton.removeActionListener(this);
    masterAvailableList.removeListSelectionListener(this);
    detailAvailableList.removeListSelectionListener(this);
    addMasterColumnButton.removeActionListener(this);
    addDetailColumnButton.removeActionListener(this);
    fetchAsNeededCheckBox.removeItemListener(this);
    cascadeDeletesCheckBox.removeItemListener(this);
    cascadeUpdatesCheckBox.removeItemListener(this);
    testButton.removeActionListener(this);
  }

  // Lays out the components and hooks up the listeners
  void buildLayout() {
    layoutReady = false;

    setLayout(mainLayout);

    detailPanel.setLayout(detailPanelLayout);
    masterPanel.setLayout(masterPanelLayout);
    keyPanel.setLayout(keyPanelLayout);
    columnPanel.setLayout(columnPanelLayout);
    masterColumnList.setModel(masterColumnModel);
    detailColumnList.setModel(detailColumnModel);
    masterAvailableList.setModel(masterAvailableModel);
    detailAvailableList.setModel(detailAvailableModel);
    dataSetCombo.setModel(dataSetChoicesModel);
    dataSetLabel.setText(ResourceStrings.getString(107));
    dataSetLabel.setHorizontalAlignment(SwingConstants.LEFT);
    add(dataSetLabel, new GridBagConstraints(0 /*x*/, 0 /*y*/, 1 /*width*/, 1 /*height*/, 0  /*wx*/, 0 /*wy*/, GridBagConstraints.WEST /*anchor*/, GridBagConstraints.NONE /*fill*/, new Insets(10 + 0, 10 + 0, 10 + 0, 0 + 0) /*insets*/, 0  /*ipadx*/, 0 /*ipady*/));
      // Reached from the constructor while propertyState is still null, so this returns at once
      // and the combo stays empty.
      refreshDataSetChoices();
    add(dataSetCombo, new GridBagConstraints(1 /*x*/, 0 /*y*/, 2 /*width*/, 1 /*height*/, 10  /*wx*/, 0 /*wy*/, GridBagConstraints.CENTER  /*anchor*/, GridBagConstraints.HORIZONTAL /*fill*/, new Insets(10 + 0, 0 + 0, 10 + 0, 10 + 0) /*insets*/, 0 /*ipadx*/, 0  /*ipady*/));
    add(centerPanel, new GridBagConstraints(0 /*x*/, 1 /*y*/, 3 /*width*/, 1 /*height*/, 10  /*wx*/, 10 /*wy*/, GridBagConstraints.CENTER  /*anchor*/, GridBagConstraints.BOTH /*fill*/, new Insets(0 + 0, 0 + 0, 0 + 0, 0 + 0) /*insets*/, 0 /*ipadx*/, 0  /*ipady*/));

    centerPanel.add(masterPanel);
      masterColumnScroll.getViewport().add(masterColumnList, null);
      masterPanel.add(masterColumnScroll, new GridBagConstraints(GridBagConstraints.RELATIVE  /*x*/, GridBagConstraints.RELATIVE /*y*/, 1 /*width*/, 1 /*height*/, 1  /*wx*/, 1 /*wy*/, GridBagConstraints.CENTER  /*anchor*/, GridBagConstraints.BOTH /*fill*/, new Insets(5 + 0, 0 + 0, 0 + 0, 0 + 0) /*insets*/, 0 /*ipadx*/, 0  /*ipady*/));
      masterPanel.add(removeMasterColumnButton, new GridBagConstraints(0 /*x*/, 1 /*y*/, 1 /*width*/, 1 /*height*/, 0  /*wx*/, 0 /*wy*/, GridBagConstraints.CENTER  /*anchor*/, GridBagConstraints.NONE /*fill*/, new Insets(5 + 0, 0 + 0, 0 + 0, 0 + 0) /*insets*/, 0 /*ipadx*/, 0  /*ipady*/));

    centerPanel.add(detailPanel);
      detailColumnScroll.getViewport().add(detailColumnList, null);
      detailPanel.add(detailColumnScroll, new GridBagConstraints(GridBagConstraints.RELATIVE  /*x*/, GridBagConstraints.RELATIVE /*y*/, 1 /*width*/, 1 /*height*/, 1  /*wx*/, 1 /*wy*/, GridBagConstraints.CENTER  /*anchor*/, GridBagConstraints.BOTH /*fill*/, new Insets(5 + 0, 0 + 0, 0 + 0, 0 + 0) /*insets*/, 0 /*ipadx*/, 0  /*ipady*/));
      detailPanel.add(removeDetailColumnButton, new GridBagConstraints(0 /*x*/, 1 /*y*/, 1 /*width*/, 1 /*height*/, 0  /*wx*/, 0 /*wy*/, GridBagConstraints.CENTER  /*anchor*/, GridBagConstraints.NONE /*fill*/, new Insets(5 + 0, 0 + 0, 0 + 0, 0 + 0) /*insets*/, 0 /*ipadx*/, 0  /*ipady*/));

    centerPanel.add(keyPanel);
      masterAvailableScroll.getViewport().add(masterAvailableList, null);
      keyPanel.add(masterAvailableScroll, new GridBagConstraints(GridBagConstraints.RELATIVE  /*x*/, GridBagConstraints.RELATIVE /*y*/, 1 /*width*/, 1 /*height*/, 1  /*wx*/, 1 /*wy*/, GridBagConstraints.CENTER  /*anchor*/, GridBagConstraints.BOTH /*fill*/, new Insets(5 + 0, 0 + 0, 0 + 0, 0 + 0) /*insets*/, 0 /*ipadx*/, 0  /*ipady*/));
      keyPanel.add(addMasterColumnButton, new GridBagConstraints(GridBagConstraints.RELATIVE  /*x*/, 1 /*y*/, 1 /*width*/, 1 /*height*/, 0  /*wx*/, 0 /*wy*/, GridBagConstraints.CENTER  /*anchor*/, GridBagConstraints.NONE /*fill*/, new Insets(5 + 0, 0 + 0, 0 + 0, 0 + 0) /*insets*/, 0 /*ipadx*/, 0  /*ipady*/));

    centerPanel.add(columnPanel);
      detailAvailableScroll.getViewport().add(detailAvailableList, null);
      columnPanel.add(detailAvailableScroll, new GridBagConstraints(GridBagConstraints.RELATIVE  /*x*/, GridBagConstraints.RELATIVE /*y*/, 1 /*width*/, 1 /*height*/, 1  /*wx*/, 1 /*wy*/, GridBagConstraints.CENTER  /*anchor*/, GridBagConstraints.BOTH /*fill*/, new Insets(5 + 0, 0 + 0, 0 + 0, 0 + 0) /*insets*/, 0 /*ipadx*/, 0  /*ipady*/));
      columnPanel.add(addDetailColumnButton, new GridBagConstraints(0 /*x*/, 1 /*y*/, 1 /*width*/, 1 /*height*/, 0  /*wx*/, 0 /*wy*/, GridBagConstraints.CENTER  /*anchor*/, GridBagConstraints.NONE /*fill*/, new Insets(5 + 0, 0 + 0, 0 + 0, 0 + 0) /*insets*/, 0 /*ipadx*/, 0  /*ipady*/));

    centerPanel.setLayout(centerPanelLayout);
      spareLayout.setRows(2);
      spareLayout.setColumns(2);

      add(fetchAsNeededCheckBox, new GridBagConstraints(0 /*x*/, 2 /*y*/, 3 /*width*/, 1 /*height*/, 0  /*wx*/, 0 /*wy*/, GridBagConstraints.WEST  /*anchor*/, GridBagConstraints.NONE /*fill*/, new Insets(5 + 0, 10 + 0, 0 + 0, 0 + 0) /*insets*/, 0 /*ipadx*/, 0  /*ipady*/));
      add(cascadeUpdatesCheckBox, new GridBagConstraints(0 /*x*/, 3 /*y*/, 3 /*width*/, 1 /*height*/, 0  /*wx*/, 0 /*wy*/, GridBagConstraints.WEST  /*anchor*/, GridBagConstraints.NONE /*fill*/, new Insets(5 + 0, 10 + 0, 0 + 0, 0 + 0) /*insets*/, 0 /*ipadx*/, 0  /*ipady*/));
      add(cascadeDeletesCheckBox, new GridBagConstraints(0 /*x*/, 4 /*y*/, 3 /*width*/, 1 /*height*/, 0  /*wx*/, 0 /*wy*/, GridBagConstraints.WEST  /*anchor*/, GridBagConstraints.NONE /*fill*/, new Insets(5 + 0, 10 + 0, 0 + 0, 0 + 0) /*insets*/, 0 /*ipadx*/, 0  /*ipady*/));

    add(testButton, new GridBagConstraints(0 /*x*/, 5 /*y*/, 1 /*width*/, 1 /*height*/, 0  /*wx*/, 0 /*wy*/, GridBagConstraints.WEST  /*anchor*/, GridBagConstraints.NONE /*fill*/, new Insets(5 + 0, 10 + 0, 0 + 0, 0 + 0) /*insets*/, 0 /*ipadx*/, 0  /*ipady*/));
    statusLabel.setText(ResourceStrings.getString(193));
    statusLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    add(statusLabel, new GridBagConstraints(1 /*x*/, 5 /*y*/, 2 /*width*/, 1 /*height*/, 10  /*wx*/, 0 /*wy*/, GridBagConstraints.CENTER  /*anchor*/, GridBagConstraints.HORIZONTAL /*fill*/, new Insets(5 + 0, 10 + 0, 0 + 0, 10 + 0) /*insets*/, 0 /*ipadx*/, 0  /*ipady*/));

    statusLabel.setEnabled(true);
    dataSetCombo.setEnabled(true);
    masterColumnList.setEnabled(true);
    detailColumnList.setEnabled(true);
    removeDetailColumnButton.setEnabled(true);
    removeMasterColumnButton.setEnabled(true);
    masterAvailableList.setEnabled(true);
    detailAvailableList.setEnabled(true);
    addMasterColumnButton.setEnabled(true);
    addDetailColumnButton.setEnabled(true);
    fetchAsNeededCheckBox.setEnabled(true);
    cascadeDeletesCheckBox.setEnabled(true);
    cascadeUpdatesCheckBox.setEnabled(true);
    testButton.setEnabled(true);
    // The grid's row, column and gap settings are set after the children are added; they take
    // effect at the next layout.
    centerPanelLayout.setRows(2);
    centerPanelLayout.setColumns(2);
    centerPanelLayout.setHgap(2);
    centerPanelLayout.setVgap(2);

    // Listeners are attached last so the setup calls above fire no events into the handlers.
    masterColumnList.addListSelectionListener(this);
    detailColumnList.addListSelectionListener(this);
    removeMasterColumnButton.addActionListener(this);
    removeDetailColumnButton.addActionListener(this);
    masterAvailableList.addListSelectionListener(this);
    detailAvailableList.addListSelectionListener(this);
    addMasterColumnButton.addActionListener(this);
    addDetailColumnButton.addActionListener(this);
    fetchAsNeededCheckBox.addItemListener(this);
    cascadeDeletesCheckBox.addItemListener(this);
    cascadeUpdatesCheckBox.addItemListener(this);
    testButton.addActionListener(this);

    layoutReady = true;

  }

  /**
   * Builds the panel, then loads the descriptor with changed left false. With no property state
   * yet, only the master side can come from the descriptor.
   */
  public MasterLinkDescriptorChooserPanel(MasterLinkDescriptor descr) {
    this();
    setMasterLinkDescriptorValue(descr);
  }

  /**
   * Creates every widget and label from ResourceStrings by numeric key, then lays them out. An
   * exception is caught and ignored; if it occurs before buildLayout completes, layoutReady stays
   * false and the descriptor methods return early.
   */
  public MasterLinkDescriptorChooserPanel() {
    try {
      dataSetLabel = new JLabel();
      dataSetCombo = new JComboBox<String>();
      dataSetChoicesModel = new DefaultComboBoxModel<String>();
      masterColumnList = new JList<String>();
      detailColumnList = new JList<String>();

      masterAvailableList = new JList<String>();
      detailAvailableList = new JList<String>();

      masterColumnScroll = new JScrollPane();
      masterAvailableScroll = new JScrollPane();

      detailColumnScroll = new JScrollPane();
      detailAvailableScroll = new JScrollPane();

      masterColumnModel = new DefaultListModel<String>();
      detailColumnModel = new DefaultListModel<String>();

      masterAvailableModel = new DefaultListModel<String>();
      detailAvailableModel = new DefaultListModel<String>();

      centerPanel = new JPanel();
      masterPanel = new JPanel();
      detailPanel = new JPanel();
      keyPanel = new JPanel();
      columnPanel = new JPanel();

      addMasterColumnButton = new JButton();
      addDetailColumnButton = new JButton();
      removeMasterColumnButton = new JButton();
      removeDetailColumnButton = new JButton();
      testButton = new JButton();

      masterPanel.setBorder(new TitledBorder(ResourceStrings.getString(108)));
      removeMasterColumnButton.setText(ResourceStrings.getString(152));
      detailPanel.setBorder(new TitledBorder(ResourceStrings.getString(63)));
      removeDetailColumnButton.setText(ResourceStrings.getString(151));

      keyPanel.setBorder(new TitledBorder(ResourceStrings.getString(106)));
      addMasterColumnButton.setText(ResourceStrings.getString(3));
      columnPanel.setBorder(new TitledBorder(ResourceStrings.getString(62)));
      addDetailColumnButton.setText(ResourceStrings.getString(2));

      cascadeDeletesCheckBox = new JCheckBox();
      cascadeUpdatesCheckBox = new JCheckBox();
      fetchAsNeededCheckBox = new JCheckBox();
      spareLayout = new GridLayout();
      centerPanelLayout = new GridLayout();

      mainLayout = new GridBagLayout();
      detailPanelLayout = new GridBagLayout();
      masterPanelLayout = new GridBagLayout();
      keyPanelLayout = new GridBagLayout();
      columnPanelLayout = new GridBagLayout();

      fetchAsNeededCheckBox.setText(ResourceStrings.getString(59));
      cascadeDeletesCheckBox.setText(ResourceStrings.getString(33));
      cascadeUpdatesCheckBox.setText(ResourceStrings.getString(34));

      testButton.setText(ResourceStrings.getString(188));

      buildLayout();
    } catch (Exception e) {
    }
  }
}
