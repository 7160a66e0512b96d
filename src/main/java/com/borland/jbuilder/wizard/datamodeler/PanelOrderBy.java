/*
 * Keeps the Order By page in step with the current query held in DataModelerInfo, much like the
 * Group By page but with a sort direction per entry. refresh rebuilds the available and ORDER BY
 * lists from the query and keeps the ORDER BY selection by index, while availableColumnsAdded and
 * availableColumnsRemoved patch the lists. Add, Remove and the direction buttons change the query,
 * then updateSql marks the model dirty and triggers a redraw that leads back to refresh. Selecting
 * an ORDER BY entry moves the radio buttons to its direction. setDataModelerInfo must come before
 * refresh or any handler.
 */
package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dbtools.jdbcx.common.OrderByInfo;
import com.borland.dbtools.jdbcx.common.SqlColumnInfo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The Order By page: the current query's columns on the left, its ORDER BY columns and the
 * selected one's direction on the right.
 */
public class PanelOrderBy extends JPanel implements ListSelectionListener {

  DataModelerInfo dataModelerInfo;
  DefaultListModel availableModel = new DefaultListModel();
  /**
   * Entries are OrderByInfo objects taken from the query, each carrying its own direction.
   */
  DefaultListModel orderByModel = new DefaultListModel();
  JList availableList = new JList(availableModel);
  JList orderByList = new JList(orderByModel);
  JButton addButton = new JButton();
  JButton removeButton = new JButton();
  JRadioButton ascendingButton = new JRadioButton();
  JRadioButton descendingButton = new JRadioButton();

  public void setDataModelerInfo(DataModelerInfo info) {
    dataModelerInfo = info;
    dataModelerInfo.setPanelOrderBy(this);
  }

  boolean isSorted(SqlColumnInfo column) {
    for (int i = 0; i < orderByModel.size(); i++) {
      if (((OrderByInfo) orderByModel.elementAt(i)).getColumn().equals(column)) {
        return true;
      }
    }
    return false;
  }

  public void refresh() {
    // The index is saved before clearing, since emptying the model drops the selection; it is
    // restored below only if still in range. Example: with entry 2 selected and the rebuilt list
    // holding 2 entries, nothing is reselected.
    int selected = orderByList.getSelectedIndex();
    availableModel.removeAllElements();
    orderByModel.removeAllElements();
    QueryInfo queryInfo = dataModelerInfo.getCurrentQueryInfo();
    if (queryInfo != null && !queryInfo.isNewQuery()) {
      OrderByInfo[] orders = queryInfo.getOrderByColumns();
      for (int i = 0; i < orders.length; i++) {
        orderByModel.addElement(orders[i]);
      }
      availableColumnsAdded(queryInfo.getColumns());
    }
    if (selected >= 0 && selected < orderByModel.size()) {
      orderByList.setSelectedIndex(selected);
    }
    updateButtons();
  }

  public void availableColumnsAdded(SqlColumnInfo[] columns) {
    for (int i = 0; i < columns.length; i++) {
      // Only "*" is filtered out here, so calculated columns can be sorted on even though the
      // Group By page leaves them out.
      if (!columns[i].getColumnExpression().equals("*") && !isSorted(columns[i]) &&
          !availableModel.contains(columns[i])) {
        availableModel.addElement(columns[i]);
      }
    }
    updateButtons();
  }

  /** Columns gone from the query leave the available list and the ORDER BY clause. */
  public void availableColumnsRemoved(SqlColumnInfo[] columns) {
    QueryInfo queryInfo = dataModelerInfo.getCurrentQueryInfo();
    for (int i = 0; i < columns.length; i++) {
      availableModel.removeElement(columns[i]);
      // Backwards walk so removeElementAt does not skip the entry that slides into slot j.
      for (int j = orderByModel.size() - 1; j >= 0; j--) {
        OrderByInfo order = (OrderByInfo) orderByModel.elementAt(j);
        if (order.getColumn().equals(columns[i])) {
          orderByModel.removeElementAt(j);
          if (queryInfo != null) {
            queryInfo.removeOrderBy(order);
          }
        }
      }
    }
    updateButtons();
  }

  void updateSql() {
    dataModelerInfo.setDirty(true);
    // Uses PanelQueries when present, otherwise PanelCurrentQuery.update, which calls refresh on
    // this page.
    if (dataModelerInfo.getPanelQueries() != null) {
      dataModelerInfo.getPanelQueries().updateSQL();
    }
    else {
      dataModelerInfo.getPanelCurrentQuery().update();
    }
  }

  void addSortColumn(ActionEvent e) {
    QueryInfo queryInfo = dataModelerInfo.getCurrentQueryInfo();
    Object[] selected = availableList.getSelectedValues();
    if (queryInfo != null && selected.length > 0) {
      for (int i = 0; i < selected.length; i++) {
        // New entries take the direction the radio buttons show at that moment, so adding with
        // Descending selected sorts each chosen column descending.
        queryInfo.addOrderBy(new OrderByInfo((SqlColumnInfo) selected[i], descendingButton.isSelected()), null);
      }
      updateSql();
    }
  }

  void removeSortColumn(ActionEvent e) {
    QueryInfo queryInfo = dataModelerInfo.getCurrentQueryInfo();
    Object[] selected = orderByList.getSelectedValues();
    if (queryInfo != null && selected.length > 0) {
      for (int i = 0; i < selected.length; i++) {
        queryInfo.removeOrderBy((OrderByInfo) selected[i]);
      }
      updateSql();
    }
  }

  void setDirection(boolean descending) {
    QueryInfo queryInfo = dataModelerInfo.getCurrentQueryInfo();
    OrderByInfo order = (OrderByInfo) orderByList.getSelectedValue();
    // Nothing happens without a selection or when the entry already has that direction, so
    // clicking the already-selected button does not mark the model dirty. Example: an ascending
    // entry and a click on Descending set it descending, report it through modifyOrderBy and
    // regenerate the SQL.
    if (queryInfo != null && order != null && order.isDescending() != descending) {
      order.setDescending(descending);
      queryInfo.modifyOrderBy(order);
      updateSql();
    }
  }

  void sortAscending(ActionEvent e) {
    setDirection(false);
  }

  void sortDescending(ActionEvent e) {
    setDirection(true);
  }

  public void valueChanged(ListSelectionEvent e) {
    OrderByInfo order = (OrderByInfo) orderByList.getSelectedValue();
    if (order != null) {
      (order.isDescending() ? descendingButton : ascendingButton).setSelected(true);
    }
    updateButtons();
  }

  void updateButtons() {
    addButton.setEnabled(availableModel.size() > 0);
    // Enabled by list size, not by selection; the handlers' guards cover a press with nothing
    // selected.
    removeButton.setEnabled(orderByModel.size() > 0);
  }

  public void shutDown() {
    // Only the selection listener is detached; the button listeners stay attached.
    orderByList.removeListSelectionListener(this);
    removeAll();
    dataModelerInfo = null;
  }

  public PanelOrderBy() {
    setLayout(new GridBagLayout());
    addButton.setText(Messages.get(25));
    removeButton.setText(Messages.get(143));
    ascendingButton.setText(Messages.get(16));
    descendingButton.setText(Messages.get(34));
    // Ascending is the default for new entries, and the ButtonGroup keeps the two choices
    // exclusive.
    ascendingButton.setSelected(true);
    ButtonGroup group = new ButtonGroup();
    group.add(ascendingButton);
    group.add(descendingButton);
    addButton.addActionListener(new PanelOrderByAddListener(this));
    removeButton.addActionListener(new PanelOrderByRemoveListener(this));
    ascendingButton.addActionListener(new PanelOrderByAscendingListener(this));
    descendingButton.addActionListener(new PanelOrderByDescendingListener(this));
    // Single selection, so the direction buttons always refer to one entry.
    orderByList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    orderByList.addListSelectionListener(this);

    JPanel buttonPanel = new JPanel(new GridBagLayout());
    buttonPanel.add(addButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    buttonPanel.add(removeButton, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    JPanel directionPanel = new JPanel(new GridBagLayout());
    directionPanel.setBorder(BorderFactory.createTitledBorder(Messages.get(153)));
    directionPanel.add(ascendingButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    directionPanel.add(descendingButton, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    add(new JLabel(Messages.get(17)), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // The available list and button stack span rows 1 and 2, beside the ORDER BY list above and
    // the direction panel below it.
    add(new JScrollPane(availableList), new GridBagConstraints(0, 1, 1, 2, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    add(buttonPanel, new GridBagConstraints(1, 1, 1, 2, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    add(new JLabel(Messages.get(123)), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    add(new JScrollPane(orderByList), new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    add(directionPanel, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    updateButtons();
  }
}
