/*
 * Edits a PickListDescriptor in one panel. A combo of the DataSet fields of the edited class picks
 * the pick list data set, and a table lists its columns, each with a show flag and a target
 * column. A second combo picks the lookup display column, and a check box sets integrity.
 * setPickListDescriptorValue fills every widget from a descriptor and a property state, while
 * getValue builds a new descriptor from the widgets. Picking another data set by hand reloads the
 * columns with no descriptor; the loading flag stops that while values are set in code.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.PickListDescriptor;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.metadata.DataSetAnalyzer;
import com.borland.dx.sql.metadata.MetaData;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The custom editor of a PickListDescriptorEditor: the pick list data set (a DataSet field of the
 * class), per column of it whether it is shown and which column of this data set it fills, the
 * lookup display column and the integrity flag.
 */
class PickListDescriptorChooserPanel extends JPanel implements ItemListener {
  /**
   * Table model column indexes, in the order of the header array below.
   */
  static final int SOURCE = 0, TYPE = 1, SHOW = 2, TARGET = 3;

  PickListDescriptorEditor editor;
  JComboBox dataSetCombo = new JComboBox();
  JComboBox lookupCombo = new JComboBox();
  JCheckBox enforceBox = new JCheckBox(ResourceStrings.getString(67));
  DefaultTableModel model = new DefaultTableModel(new Object[] {
      ResourceStrings.getString(168), ResourceStrings.getString(169),
      ResourceStrings.getString(64), ResourceStrings.getString(180)}, 0) {
    public Class getColumnClass(int column) {
      return column == SHOW ? Boolean.class : String.class;
    }

    public boolean isCellEditable(int row, int column) {
      return column == SHOW || column == TARGET;
    }
  };
  /**
   * Parallel to the dataSetCombo items: index 0 holds null for the none entry and the rest hold
   * the live data sets, so a combo index selects the data set.
   */
  ArrayList dataSets = new ArrayList();
  /**
   * True while setPickListDescriptorValue refills the combo, so the item events this causes do not
   * reload the columns.
   */
  boolean loading;

  DataSet getPickListDataSet() {
    int at = dataSetCombo.getSelectedIndex();
    // Index 0 (none) and an empty combo (-1) both give null.
    return at > 0 && at < dataSets.size() ? (DataSet)dataSets.get(at) : null;
  }

  /** The descriptor the panel shows. */
  PickListDescriptor getValue() {
    // pick and dest grow together, so pick list column i pairs with destination column i; a row's
    // show flag counts whether or not it has a target.
    ArrayList pick = new ArrayList(), show = new ArrayList(), dest = new ArrayList();
    for (int i = 0; i < model.getRowCount(); i++) {
      String source = (String)model.getValueAt(i, SOURCE);
      if (Boolean.TRUE.equals(model.getValueAt(i, SHOW)))
        show.add(source);
      String target = (String)model.getValueAt(i, TARGET);
      // A blank target leaves the row out of both pair lists; a target of " ID " is stored as
      // "ID".
      if (target != null && target.trim().length() > 0) {
        pick.add(source);
        dest.add(target.trim());
      }
    }
    // Index 0 is the none entry and gives a null lookup column.
    String lookup = lookupCombo.getSelectedIndex() > 0 ? (String)lookupCombo.getSelectedItem() : null;
    return new PickListDescriptor(getPickListDataSet(), strings(pick), strings(show), strings(dest),
                                  lookup, enforceBox.isSelected());
  }

  static String[] strings(ArrayList list) {
    return (String[])list.toArray(new String[list.size()]);
  }

  void setPickListDescriptorValue(PickListDescriptor descriptor, CmtPropertyState state) {
    // Set before the combo is cleared and refilled, and reset in finally even when a step throws.
    loading = true;
    try {
      dataSetCombo.removeAllItems();
      dataSets.clear();
      dataSetCombo.addItem(ResourceStrings.getString(127));
      dataSets.add(null);
      CmtSubcomponent[] subs = state.getSubcomponent().getOuterComponent().getSubcomponents();
      for (int i = 0; i < subs.length; i++) {
        if (!"this".equals(subs[i].getName()) && subs[i].getLiveInstance() instanceof DataSet) {
          dataSetCombo.addItem(subs[i].getName());
          dataSets.add(subs[i].getLiveInstance());
        }
      }
      // A data set held by no listed field gives -1, which Math.max turns into 0, the none entry.
      int at = descriptor == null ? 0 : dataSets.indexOf(descriptor.getPickListDataSet());
      dataSetCombo.setSelectedIndex(Math.max(at, 0));
      // Called directly because the loading flag blocks the listener's reload, and here the
      // descriptor's flags and targets must be kept.
      loadColumns(descriptor);
      enforceBox.setSelected(descriptor != null && descriptor.isEnforceIntegrity());
    }
    finally {
      loading = false;
    }
  }

  /** One row per column of the pick list data set, filled from the descriptor. */
  void loadColumns(PickListDescriptor descriptor) {
    // Rows and lookup items are cleared first, so with no data set only the none entry remains.
    model.setRowCount(0);
    lookupCombo.removeAllItems();
    lookupCombo.addItem(ResourceStrings.getString(127));
    DataSet ds = getPickListDataSet();
    if (ds == null)
      return;
    // The analyzer is closed in finally, whether the loop ends normally or a runtime error is
    // reported.
    DataSetAnalyzer analyzer = MetaData.getDataSetAnalyzer(ds);
    try {
      java.util.List show = descriptor != null && descriptor.getPickListDisplayColumns() != null ?
        Arrays.asList(descriptor.getPickListDisplayColumns()) : new ArrayList();
      java.util.List pick = descriptor != null && descriptor.getPickListColumns() != null ?
        Arrays.asList(descriptor.getPickListColumns()) : new ArrayList();
      String[] dest = descriptor != null ? descriptor.getDestinationColumns() : null;
      for (int i = 0; i < analyzer.getColumnCount(); i++) {
        String name = analyzer.getColumn(i).getColumnName();
        // The target is found by the column's position among the pick list columns. For pick
        // {"ID"} and destinations {"CUST_ID"}, row ID gets CUST_ID; a missing or short destination
        // array gives "".
        int p = pick.indexOf(name);
        model.addRow(new Object[] {name, Variant.typeName(analyzer.getColumn(i).getDataType()),
                                   Boolean.valueOf(show.contains(name)),
                                   p >= 0 && dest != null && p < dest.length ? dest[p] : ""});
        lookupCombo.addItem(name);
      }
      // Selected only after all column names are in the combo.
      if (descriptor != null && descriptor.getLookupDisplayColumn() != null)
        lookupCombo.setSelectedItem(descriptor.getLookupDisplayColumn());
    }
    catch (RuntimeException ex) {
      SortDescriptorChooserPanel.reportException(ex);
    }
    finally {
      analyzer.close();
    }
  }

  public void itemStateChanged(ItemEvent e) {
    // Only a selection made outside loading reloads, and it passes null, so the new data set
    // starts with no show flags, targets or lookup column.
    if (!loading && e.getStateChange() == ItemEvent.SELECTED)
      loadColumns(null);
  }

  PickListDescriptorChooserPanel(PickListDescriptorEditor editor) {
    this.editor = editor;
    setLayout(new BorderLayout(5, 5));
    JPanel top = new JPanel(new GridLayout(2, 1));
    top.add(new JLabel(ResourceStrings.getString(143)));
    top.add(dataSetCombo);
    add(top, BorderLayout.NORTH);
    add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
    JPanel bottom = new JPanel(new GridLayout(3, 1));
    bottom.add(new JLabel(ResourceStrings.getString(98)));
    bottom.add(lookupCombo);
    bottom.add(enforceBox);
    add(bottom, BorderLayout.SOUTH);
    // Only the data set combo gets the listener, and only once the panel is built.
    dataSetCombo.addItemListener(this);
  }
}
