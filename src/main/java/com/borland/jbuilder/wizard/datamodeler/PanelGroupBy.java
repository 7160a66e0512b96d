/*
 * Keeps the Group By page in step with the current query held in DataModelerInfo: refresh rebuilds
 * both lists from the query, while availableColumnsAdded and availableColumnsRemoved patch them as
 * columns come and go. The Add and Remove buttons change the query itself rather than the lists;
 * updateSql then marks the model dirty and asks another panel to redraw, which through
 * PanelCurrentQuery.update leads back to refresh. setDataModelerInfo must come before refresh or
 * the handlers, since they read dataModelerInfo.
 */
package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dbtools.jdbcx.common.GroupByInfo;
import com.borland.dbtools.jdbcx.common.SqlColumnInfo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The Group By page: the current query's columns on the left, its GROUP BY columns on the right.
 */
public class PanelGroupBy extends JPanel {

  DataModelerInfo dataModelerInfo;
  /**
   * Columns offered for grouping, filtered through isGroupable and isGrouped.
   */
  DefaultListModel availableModel = new DefaultListModel();
  DefaultListModel groupByModel = new DefaultListModel();
  JList availableList = new JList(availableModel);
  JList groupByList = new JList(groupByModel);
  JButton addButton = new JButton();
  JButton removeButton = new JButton();
  ActionListener addListener;
  ActionListener removeListener;

  public void setDataModelerInfo(DataModelerInfo info) {
    dataModelerInfo = info;
    dataModelerInfo.setPanelGroupBy(this);
  }

  /**
   * Linear scan comparing each entry's column by equals, so a column already grouped is not
   * offered again.
   */
  boolean isGrouped(SqlColumnInfo column) {
    for (int i = 0; i < groupByModel.size(); i++) {
      if (((GroupByInfo) groupByModel.elementAt(i)).getColumn().equals(column)) {
        return true;
      }
    }
    return false;
  }

  /** Aggregates and other expressions cannot be grouped by. */
  static boolean isGroupable(SqlColumnInfo column) {
    // A column whose expression is "*" and any calculated field are filtered out.
    return !column.isCalculatedField() && !column.getColumnExpression().equals("*");
  }

  public void refresh() {
    // Both lists are emptied first, so with no current query or a new one the page ends up blank
    // and both buttons disabled.
    availableModel.removeAllElements();
    groupByModel.removeAllElements();
    QueryInfo queryInfo = dataModelerInfo.getCurrentQueryInfo();
    if (queryInfo != null && !queryInfo.isNewQuery()) {
      GroupByInfo[] groups = queryInfo.getGroupByColumns();
      for (int i = 0; i < groups.length; i++) {
        groupByModel.addElement(groups[i]);
      }
      // Filled after the GROUP BY list so isGrouped can leave out the columns already grouped.
      availableColumnsAdded(queryInfo.getColumns());
    }
    updateButtons();
  }

  public void availableColumnsAdded(SqlColumnInfo[] columns) {
    for (int i = 0; i < columns.length; i++) {
      // The contains check keeps a column from being listed twice when it arrives again.
      if (isGroupable(columns[i]) && !isGrouped(columns[i]) && !availableModel.contains(columns[i])) {
        availableModel.addElement(columns[i]);
      }
    }
    updateButtons();
  }

  /** Columns gone from the query leave the available list and the GROUP BY clause. */
  public void availableColumnsRemoved(SqlColumnInfo[] columns) {
    QueryInfo queryInfo = dataModelerInfo.getCurrentQueryInfo();
    for (int i = 0; i < columns.length; i++) {
      availableModel.removeElement(columns[i]);
      // Walks backwards so removing entry j does not shift an unvisited entry into the slot just
      // checked.
      for (int j = groupByModel.size() - 1; j >= 0; j--) {
        GroupByInfo group = (GroupByInfo) groupByModel.elementAt(j);
        if (group.getColumn().equals(columns[i])) {
          groupByModel.removeElementAt(j);
          // Without a current query only the page's lists change.
          if (queryInfo != null) {
            queryInfo.removeGroupBy(group);
          }
        }
      }
    }
    updateButtons();
  }

  void updateSql() {
    // PanelQueries is preferred when present; otherwise the current-query pages are updated
    // directly, which calls refresh here.
    dataModelerInfo.setDirty(true);
    if (dataModelerInfo.getPanelQueries() != null) {
      dataModelerInfo.getPanelQueries().updateSQL();
    }
    else {
      dataModelerInfo.getPanelCurrentQuery().update();
    }
  }

  void addGroupByColumn(ActionEvent e) {
    QueryInfo queryInfo = dataModelerInfo.getCurrentQueryInfo();
    // Several columns may be chosen at once; an empty selection does nothing.
    Object[] selected = availableList.getSelectedValues();
    if (queryInfo != null && selected.length > 0) {
      for (int i = 0; i < selected.length; i++) {
        queryInfo.addGroupBy(new GroupByInfo((SqlColumnInfo) selected[i]), null);
      }
      updateSql();
    }
  }

  void removeGroupByColumn(ActionEvent e) {
    QueryInfo queryInfo = dataModelerInfo.getCurrentQueryInfo();
    Object[] selected = groupByList.getSelectedValues();
    if (queryInfo != null && selected.length > 0) {
      for (int i = 0; i < selected.length; i++) {
        queryInfo.removeGroupBy((GroupByInfo) selected[i]);
      }
      updateSql();
    }
  }

  void updateButtons() {
    // Enabled by list size, not by selection, so a press with nothing selected falls through the
    // guards in the handlers.
    addButton.setEnabled(availableModel.size() > 0);
    removeButton.setEnabled(groupByModel.size() > 0);
  }

  public void shutDown() {
    // The listeners were kept in fields so they can be detached here.
    addButton.removeActionListener(addListener);
    removeButton.removeActionListener(removeListener);
    removeAll();
    dataModelerInfo = null;
  }

  public PanelGroupBy() {
    // Three grid columns: available list, button stack, GROUP BY list; both lists take the spare
    // space.
    setLayout(new GridBagLayout());
    addButton.setText(Messages.get(25));
    removeButton.setText(Messages.get(143));
    addListener = new PanelGroupByAddListener(this);
    addButton.addActionListener(addListener);
    removeListener = new PanelGroupByRemoveListener(this);
    removeButton.addActionListener(removeListener);
    JPanel buttonPanel = new JPanel(new GridBagLayout());
    buttonPanel.add(addButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    buttonPanel.add(removeButton, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    add(new JLabel(Messages.get(17)), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    add(new JScrollPane(availableList), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    add(buttonPanel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    add(new JLabel(Messages.get(60)), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    add(new JScrollPane(groupByList), new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    updateButtons();
  }
}
