/*
 * Builds and drives a Swing panel where the user links a master query to a detail query by pairing
 * their columns. Two table combos pick the master and detail QueryInfo from their lists, and
 * refreshAll rebuilds the column combos, the table model and the pairs, either restoring a saved
 * RelationshipInfo or guessing pairs from foreign keys, primary keys or matching names. Each grid
 * row holds one master and one detail column name in cellValues, kept row-for-row with the working
 * relationship's pairs, and the two column combos act as the cell editors whose item events add,
 * replace or remove pairs. After each change the pair set is rated one-to-one, one-to-many,
 * many-to-one or many-to-many from primary keys and unique indexes. validData checks the result
 * before setDetailQIValues stores it on the detail query.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import com.borland.dbtools.jdbcx.metadata.ColumnInfo;
import com.borland.dbtools.jdbcx.metadata.ForeignKey;
import com.borland.dbtools.jdbcx.metadata.IndexInfo;
import com.borland.dbtools.jdbcx.metadata.IndexedColumn;
import com.borland.dbtools.jdbcx.metadata.PrimaryKey;
import com.borland.dbtools.jdbcx.metadata.TableInfo;
import com.borland.jbuilder.wizard.datamodeler.QueryInfo;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.sql.Types;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class LinkageGridPanel extends JPanel {
  GridBagLayout panelLayout;
  JCheckBox cascadeDeleteBox;
  JCheckBox cascadeUpdateBox;
  JCheckBox delayDetailBox;
  GridBagLayout checkBoxLayout;
  JPanel checkBoxPanel;
  GridBagLayout relationshipLayout;
  JMenuItem clearAllItem;
  JMenuItem newRowItem;
  JMenuItem clearRowItem;
  JMenuItem clearCellItem;
  JPopupMenu popupMenu;
  JLabel relationshipLabel;
  JPanel relationshipPanel;
  GridBagLayout tablePanelLayout;
  JComboBox detailTableCombo;
  JComboBox masterTableCombo;
  JLabel masterTableLabel;
  JLabel masterColumnLabel;
  JLabel detailTableLabel;
  JScrollPane tableScrollPane;
  JComboBox detailColumnCombo;
  JComboBox masterColumnCombo;
  JTable relationTable;
  TableModel tableModel;
  MenuItem editMenuItem;
  Menu editMenu;
  MenuItem rowMenuItem;
  Menu rowMenu;
  MenuBar menuBar;
  JPanel tablePanel;
  /**
   * Localized text put in front of every relationship-type description shown in relationshipLabel.
   */
  String labelPrefix;
  /**
   * Grid column 1 holds detail column names and column 0 master names; the same indexes pick the
   * master and detail side of each relationship pair.
   */
  static int detailColumnIndex = 1;
  static int masterColumnIndex = 0;
  /**
   * Placeholder for a blank cell or combo item; it trims to an empty string, so every blank check
   * in this class treats it as empty.
   */
  static String emptyValue = " ";
  Frame ownerFrame;
  Types sqlTypes;
  /**
   * True while refreshAll runs, so the item events caused by its own combo filling and selecting
   * do not start a second refresh from the table combo handlers.
   */
  boolean updating;
  /**
   * When true, detailColumnSelected skips pair removal and the duplicate-pair warning; that
   * handler resets it to false at the end of each handled selection.
   */
  boolean ignoreChange;
  /**
   * Grid cell being edited, or -1 for none; the popup and column-combo handlers read these instead
   * of the event position.
   */
  int selectedColumn;
  int selectedRow;
  Vector detailVector;
  Vector masterVector;
  /**
   * The RelationshipInfo handed in from outside, kept so refreshAll can restore it; relationship
   * below is the working object the grid edits.
   */
  RelationshipInfo sourceRelationship;
  RelationshipInfo relationship;
  QueryInfo detailQI;
  QueryInfo masterQI;
  QueryInfo[] detailQIList;
  QueryInfo[] masterQIList;
  /**
   * Display strings for the grid, indexed [row][column]; row i shows pair i of the relationship,
   * and the array is fixed at 15 rows.
   */
  Object[][] cellValues;
  /**
   * Index 0 holds the master query's table names and index 1 the detail's, as returned by
   * getTableNamesAsString(true).
   */
  String[] tableNames;

  /**
   * Each checkbox handler copies its box state straight into the working relationship, so the flag
   * changes as soon as the box is clicked.
   */
  void cascadeDeleteChanged(ActionEvent event) {
    this.relationship.setCascadeDelete(this.cascadeDeleteBox.isSelected());
  }

  void cascadeUpdateChanged(ActionEvent event) {
    this.relationship.setCascadeUpdate(this.cascadeUpdateBox.isSelected());
  }

  void delayDetailChanged(ActionEvent event) {
    this.relationship.setDelayDetail(this.delayDetailBox.isSelected());
  }

  /**
   * Drops every pair, then starts editing the top-left cell so the user can begin a fresh first
   * pair.
   */
  public void clearAllItem_actionPerformed(ActionEvent event) {
    clearAllPairs();
    this.relationTable.editCellAt(0, 0);
  }

  /**
   * Does nothing until some cell has been selected.
   */
  public void clearRowItem_actionPerformed(ActionEvent event) {
    if (this.selectedRow > -1)
      clearRow(this.selectedRow);
  }

  /**
   * Blanks only the selected cell; setCellValue keeps the pair at its index with a placeholder on
   * the cleared side.
   */
  public void clearColumnItem_actionPerformed(ActionEvent event) {
    if ((this.selectedRow > -1) && (this.selectedColumn > -1))
      setCellValue(this.selectedRow, this.selectedColumn);
  }

  /**
   * The body is empty, so this handler changes nothing.
   */
  public void newRowItem_actionPerformed(ActionEvent event) {
  }

  /**
   * Enables "clear cell" only when the cell has text and "clear row" when either cell of the row
   * has text; with no cell (-1) both stay enabled. Example: a row with master "ID" and a blank
   * detail, clicked on the detail cell, gives cellEnabled false, then the master cell "ID" is
   * non-empty so rowEnabled stays true.
   */
  void updateMenuEnabled(int column, int row) {
    boolean rowEnabled = true;
    boolean cellEnabled = true;
    if ((column > -1) && (row > -1)) {
      String value = ((String)this.cellValues[row][column]).trim();
      if (value.equals("")) {
        cellEnabled = false;
        // The grid has two columns, so the other cell of the row is simply the opposite index.
        int otherColumn = column == 0 ? 1 : 0;
        value = ((String)this.cellValues[row][otherColumn]).trim();
        if (value.equals(""))
          rowEnabled = false;
      }
    }
    this.clearCellItem.setEnabled(cellEnabled);
    this.clearRowItem.setEnabled(rowEnabled);
  }

  /**
   * Uses the remembered selected cell, not the cell under the mouse, to decide which items are
   * enabled. The event point is converted to screen coordinates relative to the grid, and for the
   * master combo it is shifted right by that combo's width.
   */
  void showPopup(MouseEvent event, boolean offsetByCombo) {
    this.popupMenu.setInvoker(this);
    updateMenuEnabled(this.selectedColumn, this.selectedRow);
    Point point = event.getPoint();
    SwingUtilities.convertPointToScreen(point, this.relationTable);
    if (offsetByCombo)
      point.x += this.masterColumnCombo.getWidth();
    this.popupMenu.setLocation(point.x, point.y);
    this.popupMenu.setVisible(true);
  }

  /**
   * A modifiers value of 4 is InputEvent.BUTTON3_MASK, so only a right-button press with no other
   * modifier bits opens the menu; the detail combo handler uses the same test.
   */
  void showMasterPopup(MouseEvent event) {
    if (event.getModifiers() == 4)
      showPopup(event, true);
  }

  void showDetailPopup(MouseEvent event) {
    if (event.getModifiers() == 4)
      showPopup(event, false);
  }

  /**
   * Unlike showPopup, this enables menu items from the cell under the mouse, found with
   * columnAtPoint and rowAtPoint, which return -1 outside any cell.
   */
  void showTablePopup(MouseEvent event) {
    if (event.getModifiers() == 4) {
      this.relationTable.add(this.popupMenu);
      this.popupMenu.setInvoker(this);
      Point point = event.getPoint();
      int column = this.relationTable.columnAtPoint(point);
      int row = this.relationTable.rowAtPoint(point);
      updateMenuEnabled(column, row);
      SwingUtilities.convertPointToScreen(point, this.relationTable);
      this.popupMenu.setLocation(point.x, point.y);
      this.popupMenu.setVisible(true);
    }
  }

  /**
   * Acts only on ItemEvent.SELECTED (state 1) and expects selectedRow to name a grid row. The
   * master column comes from the row's master cell text and the detail column from the combo, both
   * resolved by findColumn.
   */
  void detailColumnSelected(ItemEvent event) {
    if (event.getStateChange() == 1) {
      int row = this.selectedRow;
      int column = this.selectedColumn;
      ColumnInfo masterColumn = findColumn((String)this.cellValues[row][masterColumnIndex], true);
      ColumnInfo detailColumn = findColumn((String)this.detailColumnCombo.getSelectedItem(), false);
      // A non-blank name that findColumn cannot resolve on either side ends the event with no
      // change to the pairs.
      if (((masterColumn == null) || (detailColumn == null)) && (!((String)this.detailColumnCombo.getSelectedItem()).trim().equals(""))) {
        this.ignoreChange = false;
        return;
      }
      // Pairs change only while a detail cell is being edited; selections while the master cell is
      // active only reset ignoreChange.
      if (column == detailColumnIndex) {
        if (((String)this.detailColumnCombo.getSelectedItem()).trim().equals("")) {
          if (!this.ignoreChange) {
            // A row at or past the pair count has no pair yet, so -1 marks that there is nothing
            // to remove.
            int pairIndex = row < this.relationship.getSize() ? row : -1;
            // A pair is removed only when both cells of the row are blank; a blank detail beside a
            // filled master keeps the pair.
            if ((((String)this.cellValues[row][masterColumnIndex]).trim().equals("")) && (pairIndex > -1))
              this.relationship.removePair(pairIndex);
          }
        }
        else if (this.relationship.findPair(masterColumn, detailColumn) > -1) {
          if (!this.ignoreChange) {
            String message = LinkageStrings.getString(12);
            showError(LinkageStrings.getString(36), message);
            setCellValue(this.selectedRow, detailColumnIndex);
            this.detailColumnCombo.setSelectedIndex(0);
          }
        }
        else if (row < this.relationship.getRelationshipPairs().length)
          this.relationship.replacePair(masterColumn, detailColumn, row);
        else
          this.relationship.addPair(masterColumn, detailColumn);
        // The relationship type is re-rated after any detail-cell selection, whatever branch ran.
        updateRelationshipLabel();
      }
      this.ignoreChange = false;
    }
  }

  /**
   * Ignores deselection events and runs only while a cell is selected.
   */
  void masterColumnSelected(ItemEvent event) {
    if ((event.getStateChange() != 1) || (this.selectedRow <= -1) || (this.selectedColumn <= -1))
      return;

    boolean changed = true;
    String detailValue;
    // Blank master: when the detail cell is blank too the whole pair is removed and the grid
    // rebuilt; a null detail cell means the row was never filled, so nothing changes.
    if (((String)this.masterColumnCombo.getSelectedItem()).trim().equals("")) {
      detailValue = (String)this.cellValues[this.selectedRow][detailColumnIndex];
      if (detailValue != null) {
        if (detailValue.trim().equals(""))
          removeRelationshipPair(this.selectedRow);
      }
      else
        changed = false;
    }
    else {
      // Non-blank master with a blank detail leaves the pairs alone; the pair is only written once
      // both sides resolve.
      detailValue = (String)this.cellValues[this.selectedRow][detailColumnIndex];
      if (detailValue != null) {
        if (detailValue.trim().equals("")) {
          changed = false;
        }
        else {
          ColumnInfo masterColumn = findColumn((String)masterColumnCombo.getSelectedItem(), true);
          ColumnInfo detailColumn = findColumn(detailValue, false);
          if ((masterColumn != null) && (detailColumn != null)) {
            // The existing pair at this row index is overwritten rather than a new one appended.
            this.relationship.replacePair(masterColumn, detailColumn, this.selectedRow);
            int sqlType = masterColumn.getSqlType();
            int length = masterColumn.getLength();
            // When the detail column no longer has the master's SQL type and length, the detail
            // cell is blanked and the detail combo refilled with only matching columns. Example:
            // master INTEGER length 10 against a VARCHAR detail empties the detail cell.
            if ((detailColumn != null) && ((detailColumn.getSqlType() != sqlType) || (detailColumn.getLength() != length))) {
              this.relationTable.setValueAt(" ", this.selectedRow, detailColumnIndex);
              paintAll(getGraphics());
              filterDetailColumns();
            }
          }
        }
      }
      else
        changed = false;
    }
    if (changed)
      updateRelationshipLabel();
  }

  /**
   * Runs on any item event, deselection included, unless refreshAll is already in progress.
   */
  void detailTableSelected(ItemEvent event) {
    if (this.updating)
      return;

    // The combo index is used directly as the detailQIList index, which holds only while
    // fillDetailTables added one item for each list entry.
    int index = this.detailTableCombo.getSelectedIndex();
    this.detailQI = this.detailQIList[index];
    refreshAll(false);
  }

  /**
   * Same as detailTableSelected for the master side, but only for the selection half of the event.
   */
  void masterTableSelected(ItemEvent event) {
    if ((event.getStateChange() != 1) || (this.updating))
      return;

    int index = this.masterTableCombo.getSelectedIndex();
    this.masterQI = this.masterQIList[index];
    refreshAll(false);
  }

  /**
   * Resolves a display string back to a ColumnInfo of the master or detail query. "ORDERS.ID"
   * looks up table ORDERS in the query's table list and field ID inside it; a bare "ID" is looked
   * up in the first table. A blank string, "ORDERS." with nothing after the dot, an unknown table
   * or an unknown field all give null.
   */
  ColumnInfo findColumn(String columnString, boolean master) {
    if (!columnString.trim().equals("")) {
      String fieldName = null;
      TableInfo table = null;
      Vector tables = master ? this.masterQI.getTableInfoList() : this.detailQI.getTableInfoList();
      int dot = columnString.indexOf(".");
      if (dot > -1) {
        String tableName = columnString.substring(0, dot);
        if (columnString.length() > dot + 1)
          fieldName = columnString.substring(dot + 1);
        for (int i = 0; i < tables.size(); i++)
          if (((TableInfo)tables.elementAt(i)).getTableName().equals(tableName)) {
            table = (TableInfo)tables.elementAt(i);
            break;
          }
      }
      else {
        table = (TableInfo)tables.elementAt(0);
        fieldName = columnString;
      }
      if ((table != null) && (fieldName != null)) {
        ColumnInfo[] fields = table.getFields();
        for (int i = 0; i < fields.length; i++)
          if (fields[i].getFieldName().equals(fieldName))
            return fields[i];
      }
    }
    return null;
  }

  /**
   * Inverse of findColumn: queries with more than one table get "table.field" so the table can be
   * found again, single-table queries get the bare field name.
   */
  public String getColumnString(ColumnInfo column, boolean master) {
    String columnString = "";
    int qualified = 0;
    if (master)
      qualified = this.masterQI.getTableInfoList().size() > 1 ? 1 : 0;
    else
      qualified = this.detailQI.getTableInfoList().size() > 1 ? 1 : 0;
    if (qualified != 0)
      columnString = column.getTableAndFieldName();
    else
      columnString = column.getFieldName();
    return columnString;
  }

  /**
   * Removing a pair shifts every later pair up one index, so the grid is cleared and rewritten
   * from the remaining pairs to keep row i showing pair i.
   */
  void removeRelationshipPair(int index) {
    this.relationship.removePair(index);
    clearCellValues();
    ColumnInfo[][] pairs = this.relationship.getRelationshipPairs();
    for (int i = 0; i < pairs.length; i++) {
      this.cellValues[i][masterColumnIndex] = getColumnString(pairs[i][masterColumnIndex], true);
      this.cellValues[i][detailColumnIndex] = getColumnString(pairs[i][detailColumnIndex], false);
    }
    this.relationTable.validate();
    this.relationTable.repaint();
  }

  /**
   * Works on selectedRow rather than the row argument. Blanking the detail first means that
   * resetting the master combo to its blank item, if that changes the selection, reaches
   * masterColumnSelected with a blank detail and removes the pair.
   */
  void clearRow(int row) {
    setCellValue(this.selectedRow, detailColumnIndex);
    this.masterColumnCombo.setSelectedIndex(0);
    this.relationTable.editCellAt(this.selectedRow, masterColumnIndex);
  }

  /**
   * Rows past the last pair or columns other than 0 and 1 are ignored.
   */
  void setCellValue(int row, int column) {
    ColumnInfo[][] pairs = this.relationship.getRelationshipPairs();
    if ((row > pairs.length) || ((column != masterColumnIndex) && (column != detailColumnIndex)))
      return;

    // The row just after the last pair has no pair to edit, so only its cell text is blanked.
    if (row == pairs.length)
      this.cellValues[row][column] = emptyValue;
    else {
      ColumnInfo masterColumn;
      ColumnInfo detailColumn;
      // The cleared side gets a placeholder ColumnInfo on the query's first table with a blank
      // name, SQL type 0 and length 0, so the pair keeps its index and other rows do not shift.
      if (column == masterColumnIndex) {
        masterColumn = new ColumnInfo((TableInfo)this.masterQI.getTableInfoList().elementAt(0));
        masterColumn.setFieldName(emptyValue);
        masterColumn.setSqlType(0);
        masterColumn.setLength(0);
        detailColumn = pairs[row][detailColumnIndex];
      }
      else {
        detailColumn = new ColumnInfo((TableInfo)this.detailQI.getTableInfoList().elementAt(0));
        detailColumn.setFieldName(emptyValue);
        detailColumn.setSqlType(0);
        detailColumn.setLength(0);
        masterColumn = pairs[row][masterColumnIndex];
      }
      if ((masterColumn != null) && (detailColumn != null)) {
        this.cellValues[row][column] = emptyValue;
        this.relationship.replacePair(masterColumn, detailColumn, row);
      }
    }
    this.relationTable.validate();
    this.relationTable.repaint();
    // Resetting the matching combo to its blank item keeps the editor in step with the blanked
    // cell.
    if (column == masterColumnIndex)
      this.masterColumnCombo.setSelectedIndex(0);
    else
      this.detailColumnCombo.setSelectedIndex(0);
  }

  void clearAllPairs() {
    clearCellValues();
    // An empty pair array replaces all pairs at once; the combos are then reset to their blank
    // items.
    this.relationship.setRelationshipPairs(new ColumnInfo[0][0]);
    this.relationTable.validate();
    this.relationTable.repaint();
    this.masterColumnCombo.setSelectedIndex(0);
    this.detailColumnCombo.setSelectedIndex(0);
  }

  /**
   * True when every given column name appears among the primary key's fields; it does not require
   * every key field to be covered. Example: key (A, B) with columns [A] gives true. A null key,
   * null column array or null key field array gives false, and an empty column array gives true.
   */
  boolean isPrimaryKeyMatch(TableInfo table, ColumnInfo[] columns) {
    boolean match = false;
    PrimaryKey primaryKey = table.getPrimaryKey();
    if ((primaryKey == null) || (columns == null)) {
      return match;
    }
    ColumnInfo[] keyFields = primaryKey.getPrimaryKeyFields();
    if (keyFields == null) {
      return match;
    }
    match = true;
    // A single column not found in the key ends the check with false.
    for (int i = 0; i < columns.length; i++) {
      int found = 0;
      for (int k = 0; k < keyFields.length; k++)
        if (columns[i].getFieldName().equals(keyFields[k].getFieldName())) {
          found = 1;
          break;
        }
      if (found == 0)
        return false;
    }
    return match;
  }

  /**
   * Needs a unique index with exactly as many columns as given, each index column matched by name
   * among the given ones. Example: unique index (A, B) matches [B, A] but is skipped for [A] by
   * the count test.
   */
  boolean isUniqueIndexMatch(TableInfo table, ColumnInfo[] columns) {
    boolean match = false;
    IndexInfo[] indexes = table.getIndexes();
    if ((indexes == null) || (columns == null)) {
      return match;
    }
    for (int i = 0; i < indexes.length; i++) {
      boolean unique = indexes[i].getUnique();
      if (!unique)
        continue;
      IndexedColumn[] indexedColumns = indexes[i].getIndexedColumns();
      if ((indexedColumns == null) || (indexedColumns.length != columns.length))
        continue;
      match = true;
      // Each index column must be found among the given columns; the first miss rejects this index
      // and the loop moves on.
      for (int k = 0; k < indexedColumns.length; k++) {
        int found = 0;
        for (int m = 0; m < columns.length; m++) {
          ColumnInfo indexedField = indexedColumns[k].getField();
          if (columns[m].getFieldName().equals(indexedField.getFieldName())) {
            found = 1;
            break;
          }
        }
        if (found == 0) {
          match = false;
          break;
        }
      }
      // the first unique index covering exactly these columns decides
      if (match)
        return match;
    }
    return match;
  }

  void updateRelationshipLabel() {
    // Default text for the cases that end without a rating: no pairs or a null pair array.
    String text = this.labelPrefix + this.relationship.indeterminateText;
    if (this.relationship != null) {
      ColumnInfo[][] pairs = this.relationship.getRelationshipPairs();
      if (pairs != null) {
        if (pairs.length == 0) {
          this.relationship.setRelationType(0);
        }
        else {
          ColumnInfo[] masterColumns = new ColumnInfo[pairs.length];
          ColumnInfo[] detailColumns = new ColumnInfo[pairs.length];
          for (int k = 0; k < pairs.length; k++) {
            masterColumns[k] = pairs[k][0];
            detailColumns[k] = pairs[k][1];
          }
          // Key and index checks run only for a query built on a single table; a multi-table side
          // counts as neither primary nor unique.
          int masterSingle = this.masterQI.getTableInfoList().size() == 1 ? 1 : 0;
          int detailSingle = this.detailQI.getTableInfoList().size() == 1 ? 1 : 0;
          TableInfo masterTable = (TableInfo)this.masterQI.getTableInfoList().elementAt(0);
          TableInfo detailTable = (TableInfo)this.detailQI.getTableInfoList().elementAt(0);
          boolean masterPrimary = false;
          boolean detailPrimary = false;
          boolean masterUnique = false;
          boolean detailUnique = false;
          masterPrimary = masterSingle != 0 ? isPrimaryKeyMatch(masterTable, masterColumns) : false;
          detailPrimary = detailSingle != 0 ? isPrimaryKeyMatch(detailTable, detailColumns) : false;
          masterUnique = masterSingle != 0 ? isUniqueIndexMatch(masterTable, masterColumns) : false;
          detailUnique = detailSingle != 0 ? isUniqueIndexMatch(detailTable, detailColumns) : false;
          // Type codes set here: 0 no pairs, 1 one-to-one when both sides are key or unique, 2
          // one-to-many when only the master side is, 3 many-to-one when only the detail side is,
          // 4 many-to-many when neither is. Example: master primary key ID paired with a
          // non-unique detail CUST_ID gives 2.
          if (((masterPrimary) && (detailPrimary)) || ((masterPrimary) && (detailUnique)) || ((masterUnique) && (detailPrimary)) || ((masterUnique) && (detailUnique))) {
            text = this.labelPrefix + this.relationship.oneToOneText;
            this.relationship.setRelationType(1);
          }
          else if ((!masterPrimary) && (!masterUnique)) {
            if ((!detailPrimary) && (!detailUnique)) {
              text = this.labelPrefix + this.relationship.manyToManyText;
              this.relationship.setRelationType(4);
            }
            else {
              text = this.labelPrefix + this.relationship.manyToOneText;
              this.relationship.setRelationType(3);
            }
          }
          else {
            text = this.labelPrefix + this.relationship.oneToManyText;
            this.relationship.setRelationType(2);
          }
        }
      }
      else this.relationship.setRelationType(0);
    }
    this.relationshipLabel.setText(text);
  }

  /**
   * Rebuilds the relationship from scratch, guessing pairs and then copying them into the grid and
   * rating the result.
   */
  void autoDetectPairs() {
    int found = 0;
    // Detail names are packed to the front with blanks skipped; unused trailing slots stay null
    // and never equal a name.
    ColumnInfo[] detailColumns = toColumnInfoArray(this.detailQI.getSelectedColumnInfoList(), null);
    String[] detailNames = new String[detailColumns.length];
    int count = 0;
    for (int i = 0; i < detailColumns.length; i++) {
      String columnString = getColumnString(detailColumns[i], false);
      if (!columnString.trim().equals("")) {
        detailNames[count] = columnString;
        count++;
      }
    }
    // Master names keep their column index, so a blank name leaves a null slot in place.
    ColumnInfo[] masterColumns = toColumnInfoArray(this.masterQI.getSelectedColumnInfoList(), null);
    String[] masterNames = new String[masterColumns.length];
    for (int i = 0; i < masterColumns.length; i++) {
      String columnString = getColumnString(masterColumns[i], true);
      if (!columnString.trim().equals(""))
        masterNames[i] = columnString;
    }
    // A fresh RelationshipInfo discards any pairs of the previous working relationship before
    // detection.
    this.relationship = new RelationshipInfo(this.masterQI, this.detailQI);
    clearCellValues();
    // single tables on both sides: pair the detail's foreign key columns that point at the master
    if ((this.masterQI.getTableInfoList().size() == 1) && (this.detailQI.getTableInfoList().size() == 1)) {
      TableInfo masterTable = (TableInfo)this.masterQI.getTableInfoList().elementAt(0);
      TableInfo detailTable = (TableInfo)this.detailQI.getTableInfoList().elementAt(0);
      // Each foreign key of the detail table that imports from the master table is checked column
      // by column.
      int keyCount = detailTable.getForeignKeys().length;
      if (keyCount > 0)
        for (int i = 0; i < keyCount; i++) {
          ForeignKey foreignKey = detailTable.getForeignKeys()[i];
          if (foreignKey.getImportTable().getTableName().equals(masterTable.getTableName())) {
            ColumnInfo[] importFields = foreignKey.getImportTableFields();
            ColumnInfo[] keyFields = foreignKey.getForeignKeys();
            // Key and imported column arrays must line up one-to-one, so keys with unequal lengths
            // are skipped.
            if (importFields.length == keyFields.length) {
              for (int k = 0; k < keyFields.length; k++) {
                // A foreign key column is paired only when its master column is among the master's
                // selected columns and its detail column among the detail's selected columns.
                String masterString = getColumnString(importFields[k], true);
                for (int masterIndex = 0; masterIndex < masterNames.length; masterIndex++)
                  if (masterString.equals(masterNames[masterIndex])) {
                    String detailString = getColumnString(keyFields[k], false);
                    for (int detailIndex = 0; detailIndex < detailNames.length; detailIndex++)
                      if (detailString.equals(detailNames[detailIndex])) {
                        this.relationship.addPair(importFields[k], keyFields[k]);
                        found = 1;
                        break;
                      }
                    // Only the first matching master name is tried for each key column.
                    break;
                  }
              }
            }
          }
        }
    }

    // otherwise match the master's primary key, or failing that the first column alike by name and type
    if ((found == 0) && (this.masterQI.getTableInfoList().size() == 1)) {
      TableInfo masterTable = (TableInfo)this.masterQI.getTableInfoList().elementAt(0);
      PrimaryKey primaryKey = masterTable.getPrimaryKey();
      if (primaryKey != null) {
        ColumnInfo[] keyFields = primaryKey.getPrimaryKeyFields();
        if (keyFields != null)
          for (int i = 0; i < keyFields.length; i++) {
            ColumnInfo keyField = keyFields[i];
            // Each master primary key field is paired with the first detail name that equals its
            // display string; with a single master table that string is the bare field name.
            for (int k = 0; k < detailNames.length; k++) {
              String keyString = getColumnString(keyField, true);
              if (keyString.equals(detailNames[k])) {
                // A detail name that no longer resolves is passed over and the search continues
                // with the next name.
                ColumnInfo detailColumn = findColumn(detailNames[k], false);
                if (detailColumn == null)
                  continue;
                this.relationship.addPair(keyFields[i], detailColumn);
                break;
              }
            }
          }
      }
      else if (this.detailQI.getTableInfoList().size() == 1) {
        TableInfo detailTable = (TableInfo)this.detailQI.getTableInfoList().elementAt(0);
        // This fallback compares all fields of both tables, not just selected columns, and needs
        // equal name, SQL type and length; only the first such pair is added.
        ColumnInfo[] masterFields = masterTable.getFields();
        ColumnInfo[] detailFields = detailTable.getFields();
        int masterCount = masterFields.length;
        int detailCount = detailFields.length;
        for (int i = 0; (i < masterCount) && (found == 0); i++) {
          ColumnInfo masterField = masterFields[i];
          for (int k = 0; (k < detailCount) && (found == 0); k++) {
            ColumnInfo detailField = detailFields[k];
            if ((masterField.getFieldName().equals(detailField.getFieldName())) && (masterField.getSqlType() == detailField.getSqlType()) && (masterField.getLength() == detailField.getLength())) {
              this.relationship.addPair(masterField, detailField);
              found = 1;
            }
          }
        }
      }
    }

    // Row i of the grid is filled from pair i of whatever was detected.
    ColumnInfo[][] pairs = this.relationship.getRelationshipPairs();
    for (int i = 0; i < pairs.length; i++) {
      this.cellValues[i][0] = getColumnString(pairs[i][0], true);
      this.cellValues[i][1] = getColumnString(pairs[i][1], false);
    }

    updateRelationshipLabel();
  }

  /**
   * Restores the saved relationship only when its detail query has the same table names as the
   * current detail and its master appears in the master list; returns whether that happened.
   */
  boolean restoreSavedRelationship() {
    boolean restored = false;
    if ((this.sourceRelationship != null) && (this.sourceRelationship.getDetailQI().getTableNamesAsString(true).equals(this.tableNames[1]))) {
      String masterTableName = this.sourceRelationship.getMasterQI().getTableNamesAsString(true);
      for (int i = 0; i < this.masterQIList.length; i++)
        if (this.masterQIList[i].getTableNamesAsString(true).equals(masterTableName)) {
          clearCellValues();
          // The saved object itself becomes the working relationship, and the master table combo
          // is set to its master while updating is true.
          this.relationship = this.sourceRelationship;
          this.masterTableCombo.setSelectedItem(masterTableName);
          ColumnInfo[][] savedPairs = this.sourceRelationship.getRelationshipPairs();
          int pairCount = savedPairs.length;
          for (int k = 0; k < savedPairs.length; k++) {
            // A pair missing either column is reported on the console and its row left blank
            // instead of being restored.
            if ((savedPairs[k][masterColumnIndex] == null) || (savedPairs[k][detailColumnIndex] == null)) {
              String pairName = LinkageStrings.getString(31) + "[" + k + "]";
              System.out.println(LinkageStrings.getString(14) + pairName + LinkageStrings.getString(37));
              continue;
            }
            this.cellValues[k][masterColumnIndex] = getColumnString(savedPairs[k][masterColumnIndex], true);
            this.cellValues[k][detailColumnIndex] = getColumnString(savedPairs[k][detailColumnIndex], false);
            this.relationship.addPair(savedPairs[k][masterColumnIndex], savedPairs[k][detailColumnIndex]);
          }
          // The master column combo shows the first restored master column.
          if (pairCount > 0)
            this.masterColumnCombo.setSelectedItem(this.cellValues[0][masterColumnIndex]);
          updateRelationshipLabel();
          restored = true;
          return restored;
        }
    }
    return restored;
  }

  void refresh() {
    refreshAll(false);
  }

  /**
   * Item 0 is the blank entry, so combo index i shows selected column i - 1 as long as no null
   * column was skipped; filterDetailColumns relies on this offset.
   */
  void fillMasterColumns() {
    if (this.masterQI == null)
      return;

    Vector columns = this.masterQI.getSelectedColumnInfoList();
    if (columns == null)
      return;

    // Old items are removed first so repeated refreshes do not pile up entries.
    if (this.masterColumnCombo.getItemCount() > 0)
      this.masterColumnCombo.removeAllItems();
    this.masterColumnCombo.addItem(" ");
    for (int i = 0; i < columns.size(); i++) {
      ColumnInfo column = (ColumnInfo)columns.elementAt(i);
      if (column == null)
        continue;
      this.masterColumnCombo.addItem(getColumnString(column, true));
    }
  }

  /**
   * Adds one item per non-null query with non-empty table names and selects the first; it does not
   * remove earlier items, and refreshAll calls it only on the initial refresh.
   */
  void fillMasterTables() {
    for (int i = 0; i < this.masterQIList.length; i++) {
      if (this.masterQIList[i] != null) {
        String names = this.masterQIList[i].getTableNamesAsString(true);
        if (names.length() > 0)
          this.masterTableCombo.addItem(names);
      }
    }
    if (this.masterTableCombo.getItemCount() > 0)
      this.masterTableCombo.setSelectedIndex(0);
  }

  /**
   * Fills the detail combo with a blank entry followed by the selected detail columns, filtered by
   * the given type and length.
   */
  void fillDetailColumns(int sqlType, int length) {
    if (this.detailQI == null)
      return;

    Vector columns = this.detailQI.getSelectedColumnInfoList();
    if (columns == null)
      return;

    int rowCount = 1;
    if (this.detailColumnCombo.getItemCount() > 0)
      this.detailColumnCombo.removeAllItems();
    this.detailColumnCombo.addItem(" ");
    // type 0 and Types.OTHER (1111) list every column; otherwise only columns of the same type and length
    if ((sqlType == 0) || (sqlType == 1111)) {
      for (int j = 0; j < columns.size(); j++) {
        ColumnInfo column = (ColumnInfo)columns.elementAt(j);
        if (column.getFieldName().trim().length() > 0) {
          this.detailColumnCombo.addItem(getColumnString(column, false));
          rowCount++;
        }
      }
    }
    else {
      for (int j = 0; j < columns.size(); j++) {
        ColumnInfo column = (ColumnInfo)columns.elementAt(j);
        if ((column.getSqlType() == sqlType) && (column.getLength() == length) && (column.getFieldName().trim().length() > 0)) {
          this.detailColumnCombo.addItem(getColumnString(column, false));
          rowCount++;
        }
      }
    }

    // The visible row count includes the blank entry and is capped at 8. Example: 12 matching
    // columns give rowCount 13, shown as 8.
    this.detailColumnCombo.setMaximumRowCount(rowCount > 8 ? 8 : rowCount);
  }

  void fillDetailTables() {
    for (int i = 0; i < this.detailQIList.length; i++)
      if (this.detailQIList[i] != null) {
        String names = this.detailQIList[i].getTableNamesAsString(true);
        if (names.length() > 0)
          this.detailTableCombo.addItem(names);
      }
    int itemCount = this.detailTableCombo.getItemCount();
    if (itemCount > 0) {
      int index = 0;
      // When the first detail entry has the same names as the selected master and there is a
      // second entry, the second is chosen so the two sides start on different queries.
      if ((this.masterTableCombo.getSelectedIndex() != -1) && (this.masterTableCombo.getSelectedItem().toString().equals(this.detailTableCombo.getItemAt(index).toString())) && (itemCount > 1))
        index = 1;
      this.detailTableCombo.setSelectedIndex(index);
    }
  }

  /**
   * Finds the SQL type and length of the current master column and refills the detail combo with
   * matching columns; 0 and 0 mean no filter.
   */
  void filterDetailColumns() {
    int sqlType = 0;
    int length = 0;
    int row = this.selectedRow;
    if (row > -1) {
      String selected = (String)this.cellValues[row][0];
      // With a row selected, the master cell text is matched against the combo items from index 1,
      // and item i maps to selected column i - 1.
      for (int i = 1; i < this.masterColumnCombo.getItemCount(); i++) {
        if (!((String)this.masterColumnCombo.getItemAt(i)).equals(selected))
          continue;
        Vector columns = this.masterQI.getSelectedColumnInfoList();
        if (columns.size() < i) {
          continue;
        }
        sqlType = ((ColumnInfo)columns.elementAt(i - 1)).getSqlType();
        length = ((ColumnInfo)columns.elementAt(i - 1)).getLength();
        break;
      }
    }
    else {
      // With no row selected, the combo's own index is used; index 0 is the blank entry, so
      // nothing is filtered then.
      int index = this.masterColumnCombo.getSelectedIndex();
      if (index <= 0)
        return;
      Vector columns = this.masterQI.getSelectedColumnInfoList();
      if (columns.size() > index) {
        sqlType = ((ColumnInfo)columns.elementAt(index - 1)).getSqlType();
        length = ((ColumnInfo)columns.elementAt(index - 1)).getLength();
      }
    }
    fillDetailColumns(sqlType, length);
  }

  /**
   * On the first refresh, fills the detail table combo and selects the source relationship's
   * detail query, or else the current detailQI, by matching table names.
   */
  void initDetailEditors(boolean initial) {
    if (initial) {
      fillDetailTables();
      if (this.detailTableCombo.getItemCount() > 0) {
        QueryInfo sourceDetail = this.sourceRelationship != null ? this.sourceRelationship.getDetailQI() : null;
        if (sourceDetail != null) {
          String names = sourceDetail.getTableNamesAsString(true);
          for (int i = 0; i < this.detailQIList.length; i++)
            if (this.detailQIList[i].getTableNamesAsString(true).equals(names)) {
              this.detailTableCombo.setSelectedIndex(i);
              this.detailQI = this.detailQIList[i];
            }
        }
        else if (this.detailQI != null) {
          String names = this.detailQI.getTableNamesAsString(true);
          for (int j = 0; j < this.detailQIList.length; j++)
            if (this.detailQIList[j].getTableNamesAsString(true).equals(names))
              this.detailTableCombo.setSelectedIndex(j);
        }
      }
    }

    // Whatever the initial flag, the detail combo becomes the editor of grid column 1 with
    // tooltips on the cells and, when the header renderer allows it, the header.
    TableColumn column = this.relationTable.getColumn(this.relationTable.getColumnName(detailColumnIndex));
    column.setCellEditor(new DefaultCellEditor(this.detailColumnCombo));
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    renderer.setToolTipText(LinkageStrings.getString(7));
    column.setCellRenderer(renderer);
    TableCellRenderer headerRenderer = column.getHeaderRenderer();
    if ((headerRenderer instanceof DefaultTableCellRenderer))
      ((DefaultTableCellRenderer)headerRenderer).setToolTipText(LinkageStrings.getString(10));
  }

  /**
   * Master counterpart of initDetailEditors, which also fills the master column combo and rebuilds
   * the table model.
   */
  void initMasterEditors(boolean initial) {
    if (initial) {
      fillMasterTables();
      if (this.masterTableCombo.getItemCount() > 0) {
        QueryInfo sourceMaster = this.sourceRelationship != null ? this.sourceRelationship.getMasterQI() : null;
        if (sourceMaster != null) {
          String names = sourceMaster.getTableNamesAsString(true);
          for (int j = 0; j < this.masterQIList.length; j++)
            if (this.masterQIList[j].getTableNamesAsString(true).equals(names)) {
              this.masterTableCombo.setSelectedIndex(j);
              this.masterQI = this.masterQIList[j];
            }
        }
        else if (this.masterQI != null) {
          String names = this.masterQI.getTableNamesAsString(true);
          for (int i = 0; i < this.masterQIList.length; i++)
            if (this.masterQIList[i].getTableNamesAsString(true).equals(names))
              this.masterTableCombo.setSelectedIndex(i);
        }
      }
    }
    // The table model is replaced before the editor is installed; with JTable's default column
    // creation a new model brings new columns, so editors set earlier would be lost.
    fillMasterColumns();
    updateTableNames();

    TableColumn column = this.relationTable.getColumn(this.relationTable.getColumnName(masterColumnIndex));
    column.setCellEditor(new DefaultCellEditor(this.masterColumnCombo));
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    renderer.setToolTipText(LinkageStrings.getString(7));
    column.setCellRenderer(renderer);
    TableCellRenderer headerRenderer = column.getHeaderRenderer();
    if ((headerRenderer instanceof DefaultTableCellRenderer))
      ((DefaultTableCellRenderer)headerRenderer).setToolTipText(LinkageStrings.getString(21));
  }

  /**
   * Both names must be stored before the new model is built and set on the grid; it throws if
   * either query is null.
   */
  void updateTableNames() {
    this.tableNames[0] = this.masterQI.getTableNamesAsString(true);
    this.tableNames[1] = this.detailQI.getTableNamesAsString(true);
    this.relationTable.setModel(createTableModel());
  }

  /**
   * Blanks every row with empty strings, not emptyValue; both trim to empty for the blank checks.
   */
  void clearCellValues() {
    for (int i = 0; i < this.cellValues.length; i++) {
      this.cellValues[i][0] = "";
      this.cellValues[i][1] = "";
    }
  }

  void refreshAll(boolean initial) {
    // Raising updating first keeps the table combo handlers from recursing into refreshAll while
    // the combos are refilled and reselected.
    this.updating = true;
    clearCellValues();
    initMasterEditors(initial);
    initDetailEditors(initial);
    boolean restored = false;
    // Saved checkbox states and pairs are restored only on the initial refresh and only when the
    // source relationship is not predetermined; every other refresh re-detects the pairs.
    if ((initial) && (this.sourceRelationship != null) && (!this.sourceRelationship.getPredetermine())) {
      this.delayDetailBox.setSelected(this.sourceRelationship.getDelayDetail());
      this.cascadeDeleteBox.setSelected(this.sourceRelationship.getCascadeDelete());
      this.cascadeUpdateBox.setSelected(this.sourceRelationship.getCascadeUpdate());
      restored = restoreSavedRelationship();
    }
    if (!restored)
      autoDetectPairs();
    this.updating = false;
    // Column widths are refit once the new model and editors are in place.
    this.relationTable.sizeColumnsToFit(-1);
  }

  /**
   * Lays out the panel with GridBagLayout and registers the relay listeners that connect the
   * combos, checkboxes, grid, mouse events and popup items to this panel.
   */
  void buildLayout()
    throws Exception
  {
    setLayout(this.panelLayout);
    this.tablePanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 4));

    this.masterTableLabel.setText(LinkageStrings.getString(35));
    this.masterTableLabel.setFont(new Font("Dialog", 0, 11));

    this.detailTableLabel.setText(LinkageStrings.getString(33));
    this.detailTableLabel.setFont(new Font("Dialog", 0, 11));

    this.masterTableCombo.addItemListener(new GridItemRelayD(this));

    this.masterColumnCombo.addItemListener(new GridItemRelayC(this));

    this.tablePanel.setLayout(this.tablePanelLayout);

    // The scroll pane wraps the grid together with its header.
    this.tableScrollPane = JTable.createScrollPaneForTable(this.relationTable);

    this.masterTableCombo.setAutoscrolls(true);
    this.detailTableCombo.setAutoscrolls(true);
    this.detailTableCombo.addItemListener(new GridItemRelayB(this));

    this.detailColumnCombo.addItemListener(new GridItemRelayA(this));

    this.relationshipPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

    this.relationshipPanel.setLayout(this.relationshipLayout);
    this.relationshipLabel.setFont(new Font("Dialog", 0, 11));

    this.relationshipLabel.setMinimumSize(new Dimension(10, 13));

    this.delayDetailBox.setText(LinkageStrings.getString(8));
    this.delayDetailBox.setSelected(true);
    this.delayDetailBox.addActionListener(new GridActionRelayC(this));

    this.cascadeUpdateBox.setText(LinkageStrings.getString(1));
    this.cascadeUpdateBox.addActionListener(new GridActionRelayB(this));

    this.cascadeDeleteBox.setText(LinkageStrings.getString(0));
    this.cascadeDeleteBox.addActionListener(new GridActionRelayA(this));

    this.checkBoxPanel.setLayout(this.checkBoxLayout);

    this.masterColumnLabel.setText(LinkageStrings.getString(9));
    this.masterColumnLabel.setFont(new Font("Dialog", 0, 11));

    this.relationshipLabel.setText(this.labelPrefix + new RelationshipInfo().indeterminateText);

    this.relationshipLabel.setMaximumSize(new Dimension(1000, 13));

    this.relationshipLabel.setPreferredSize(new Dimension(38, 13));

    // Single cells are selected, not whole rows, so each cell edits on its own through its
    // column's combo.
    this.relationTable.setRowSelectionAllowed(false);
    this.relationTable.setCellSelectionEnabled(true);

    this.relationTable.setMaximumSize(new Dimension(32767, 32767));

    this.tableScrollPane.setFont(new Font("Dialog", 0, 11));
    this.relationTable.addMouseListener(new GridMouseRelayC(this));
    this.masterColumnCombo.addMouseListener(new GridMouseRelayA(this));
    this.detailColumnCombo.addMouseListener(new GridMouseRelayB(this));

    this.popupMenu.add(this.clearCellItem);
    this.clearCellItem.addActionListener(new ClearColumnItemListener(this));
    this.popupMenu.add(this.clearRowItem);
    this.clearRowItem.addActionListener(new ClearRowItemListener(this));
    this.popupMenu.add(this.newRowItem);
    this.newRowItem.addActionListener(new ClearAllItemListener(this));

    // A heavyweight popup window is used, so the menu can show above heavyweight components.
    this.popupMenu.setLightWeightPopupEnabled(false);

    add(this.tablePanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.tablePanel.add(this.tableScrollPane, new GridBagConstraints(0, 3, 4, 1, 1.0D, 1.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 4, 0, 4), 0, 0));

    this.tablePanel.add(this.masterTableLabel, new GridBagConstraints(0, 2, 3, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 5, 4, 0), 70, 0));
    this.tablePanel.add(this.detailTableLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 6, 4, 0), 16, 0));
    this.tablePanel.add(this.masterTableCombo, new GridBagConstraints(0, 1, 1, 1, 0.9D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 203, -2));
    this.tablePanel.add(this.detailTableCombo, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 49, -2));
    this.tablePanel.add(this.relationshipPanel, new GridBagConstraints(0, 4, 1, 1, 0.9D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 5, 6, 5), -122, 4));
    this.relationshipPanel.add(this.relationshipLabel, new GridBagConstraints(0, 0, 1, 1, 0.1D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 4, 0, 4), 244, 4));

    this.tablePanel.add(this.masterColumnLabel, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 6, 4, 0), 14, 0));
    this.tablePanel.add(this.checkBoxPanel, new GridBagConstraints(1, 4, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 0, 0));
    this.checkBoxPanel.add(this.delayDetailBox, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 16, 0, 4), 31, 0));

    this.checkBoxPanel.add(this.cascadeUpdateBox, new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 16, 0, 4), 31, 0));

    this.checkBoxPanel.add(this.cascadeDeleteBox, new GridBagConstraints(0, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 16, 0, 4), 31, 0));

    this.tableScrollPane.setPreferredSize(new Dimension(250, 125));
    this.tableScrollPane.setBorder(new BevelBorder(BevelBorder.LOWERED));
  }

  /**
   * The second argument is ignored; every element must be a ColumnInfo or the cast throws
   * ClassCastException.
   */
  static ColumnInfo[] toColumnInfoArray(Vector vector, ColumnInfo[] unused) {
    ColumnInfo[] columns = new ColumnInfo[vector.size()];
    for (int i = 0; i < vector.size(); i++)
      columns[i] = ((ColumnInfo)vector.elementAt(i));
    return columns;
  }

  static QueryInfo[] toQueryInfoArray(Vector vector) {
    return toQueryInfoArrayWithDefault(vector, null);
  }

  /**
   * The second argument is ignored; every element must be a QueryInfo.
   */
  static QueryInfo[] toQueryInfoArrayWithDefault(Vector vector, QueryInfo[] unused) {
    QueryInfo[] queries = new QueryInfo[vector.size()];
    for (int i = 0; i < vector.size(); i++)
      queries[i] = ((QueryInfo)vector.elementAt(i));
    return queries;
  }

  public void initialize() {
    try {
      // With neither query set there is nothing to link, but the exception thrown here is caught
      // below and only printed.
      if ((this.masterQI == null) && (this.detailQI == null)) {
        String message = LinkageStrings.getString(23);
        throw new RuntimeException(message);
      }
      buildLayout();
      refreshAll(true);
    }
    catch (Exception exception) {
      // Any failure while building or refreshing is printed and swallowed, so construction
      // finishes even when initialization fails.
      exception.printStackTrace();
    }
  }

  /**
   * Walks from info up through master links, using the RelationshipInfo stored on each
   * detailQIList entry. It is true once a master equals the current detail. Entries without a
   * RelationshipInfo are skipped.
   */
  boolean hasDetailChainTo(RelationshipInfo info) {
    boolean chained = false;
    if (info.getMasterQI() != this.detailQI) {
      int count = this.detailQIList.length;
      for (int j = 0; j < count; j++) {
        RelationshipInfo relationshipInfo = this.detailQIList[j].getRelationshipInfo();
        if ((relationshipInfo == null) || (relationshipInfo.getDetailQI() != info.getMasterQI())) {
          continue;
        }
        // Only the first entry whose detail is this link's master is followed.
        return hasDetailChainTo(relationshipInfo);
      }
    }
    else {
      chained = true;
    }
    return chained;
  }

  /**
   * Finds the stored link whose detail is the current master and asks whether walking up its
   * masters reaches the current detail. Example: B is stored as detail of master A; choosing
   * master B for detail A finds B's link, whose master A equals the detail, so true.
   */
  boolean hasMasterCycle() {
    boolean cycle = false;
    int count = this.detailQIList.length;
    for (int j = 0; j < count; j++) {
      RelationshipInfo relationshipInfo = this.detailQIList[j].getRelationshipInfo();
      if ((relationshipInfo == null) || (relationshipInfo.getDetailQI() != this.masterQI)) {
        continue;
      }
      cycle = hasDetailChainTo(relationshipInfo);
      break;
    }
    return cycle;
  }

  boolean masterEqualsDetail() {
    return this.masterQI == this.detailQI;
  }

  /**
   * Checks, in order, that there is at least one pair, that no row within the pair count has a
   * blank cell, that no master cycle exists and that master and detail differ; each failure shows
   * an error and returns false.
   */
  public boolean validData() {
    ColumnInfo[][] pairs = this.relationship.getRelationshipPairs();
    if (pairs.length == 0) {
      String message = LinkageStrings.getString(26);
      showError(LinkageStrings.getString(36), message);
      return false;
    }

    // The loop is bounded by both the grid's row count and the pair count, so the trailing blank
    // row is not checked.
    for (int i = 0; (i < this.relationTable.getRowCount()) && (i < pairs.length); i++) {
      int column = -1;
      if (((String)this.cellValues[i][0]).trim().equals(""))
        column = masterColumnIndex;
      else if (((String)this.cellValues[i][1]).trim().equals("")) {
        column = detailColumnIndex;
      }
      if (column > -1) {
        // Puts the blank cell into edit mode so the user lands on the cell to fill.
        this.relationTable.editCellAt(i, column);
        String message = LinkageStrings.getString(13);
        showError(LinkageStrings.getString(36), message);
        return false;
      }
    }

    if (hasMasterCycle()) {
      String message = LinkageStrings.getString(3);
      showError(LinkageStrings.getString(36), message);
      return false;
    }

    if (masterEqualsDetail()) {
      String message = LinkageStrings.getString(27);
      showError(LinkageStrings.getString(36), message);
      return false;
    }
    return true;
  }

  /**
   * Uses the owner frame as the dialog parent; without one, a temporary frame is created and
   * disposed once the modal dialog closes.
   */
  void showError(String title, String message) {
    boolean createdFrame = false;
    if (this.ownerFrame == null) {
      this.ownerFrame = new Frame();
      createdFrame = true;
    }
    JOptionPane.showMessageDialog(this.ownerFrame, message, title, JOptionPane.ERROR_MESSAGE);
    if (createdFrame) {
      this.ownerFrame.dispose();
      this.ownerFrame = null;
    }
  }

  public void setInitialFocus() {
    this.relationTable.requestFocus();
  }

  /**
   * Stores the working relationship on the detail query; the constructors read it back through
   * getRelationshipInfo and hasMasterCycle walks these stored links.
   */
  public void setDetailQIValues() {
    this.relationship.setMasterQI(this.masterQI);
    this.relationship.setDetailQI(this.detailQI);
    this.detailQI.setRelationshipInfo(this.relationship);
  }

  public void setDetailQI(QueryInfo detailQI) {
    this.detailQI = detailQI;
  }

  public QueryInfo getDetailQI() {
    return this.detailQI;
  }

  public void setMasterQI(QueryInfo masterQI) {
    this.masterQI = masterQI;
  }

  public QueryInfo getMasterQI() {
    return this.masterQI;
  }

  public QueryInfo[] getDetailQIList() {
    return this.detailQIList;
  }

  public void setDetailQIList(QueryInfo[] detailQIList) {
    this.detailQIList = detailQIList;
  }

  public QueryInfo[] getMasterQIList() {
    return this.masterQIList;
  }

  public void setMasterQIList(QueryInfo[] masterQIList) {
    this.masterQIList = masterQIList;
  }

  /**
   * Keeps the given object as the source to restore from and, when it is not null, copies its
   * contents into the working relationship.
   */
  public void setRelationshipInfo(RelationshipInfo relationshipInfo) {
    this.sourceRelationship = relationshipInfo;
    if (relationshipInfo != null)
      relationshipInfo.copyTo(this.relationship);
  }

  public RelationshipInfo getRelationshipInfo() {
    return this.relationship;
  }

  /**
   * Only builds the components and sets no query lists, so the lists and queries must be set and
   * initialize called before the panel is used.
   */
  public LinkageGridPanel(Frame owner)
  {
    this.panelLayout = new GridBagLayout();

    this.checkBoxLayout = new GridBagLayout();

    this.relationshipLayout = new GridBagLayout();

    this.popupMenu = new JPopupMenu();

    this.clearCellItem = new JMenuItem(LinkageStrings.getString(5));
    this.clearRowItem = new JMenuItem(LinkageStrings.getString(6));

    this.newRowItem = new JMenuItem(LinkageStrings.getString(4));

    this.clearAllItem = new JMenuItem(LinkageStrings.getString(25));

    // The grid has room for 15 pairs; pair indexes are used as cellValues rows.
    this.cellValues = new Object[15][2];

    this.selectedRow = -1;
    this.selectedColumn = -1;

    this.ignoreChange = false;
    this.updating = false;

    this.tableNames = new String[2];

    this.labelPrefix = LinkageStrings.getString(32);

    this.tablePanel = new JPanel();
    this.menuBar = new MenuBar();
    this.rowMenu = new Menu();
    this.rowMenuItem = new MenuItem();
    this.editMenu = new Menu();
    this.editMenuItem = new MenuItem();
    this.tableModel = createTableModel();
    // The grid is created with the model built by createTableModel, which also stores that model
    // in tableModel.
    this.relationTable = new GridTable(this, this.tableModel);

    this.masterColumnCombo = new JComboBox();

    this.detailColumnCombo = new JComboBox();

    this.masterColumnLabel = new JLabel();

    this.masterTableLabel = new JLabel();

    this.detailTableLabel = new JLabel();

    this.masterTableCombo = new JComboBox();

    this.detailTableCombo = new JComboBox();
    this.tablePanelLayout = new GridBagLayout();

    this.relationshipPanel = new JPanel();

    this.relationshipLabel = new JLabel();

    this.checkBoxPanel = new JPanel();

    this.delayDetailBox = new JCheckBox();

    this.cascadeUpdateBox = new JCheckBox();

    this.cascadeDeleteBox = new JCheckBox();

    this.ownerFrame = owner;
  }

  public LinkageGridPanel(Vector masterQueries, Vector detailQueries, Frame owner)
  {
    // Converts both vectors to arrays, then keeps the vectors themselves.
    this(toQueryInfoArray(masterQueries), toQueryInfoArray(detailQueries), owner);

    this.masterVector = masterQueries;
    this.detailVector = detailQueries;
  }

  /**
   * Like the two-list constructor, but the given master and detail are used when not null, falling
   * back to each list's first entry.
   */
  public LinkageGridPanel(QueryInfo[] masterList, QueryInfo[] detailList, QueryInfo master, QueryInfo detail, Frame owner)
  {
    this.panelLayout = new GridBagLayout();

    this.checkBoxLayout = new GridBagLayout();

    this.relationshipLayout = new GridBagLayout();

    this.popupMenu = new JPopupMenu();

    this.clearCellItem = new JMenuItem(LinkageStrings.getString(5));
    this.clearRowItem = new JMenuItem(LinkageStrings.getString(6));

    this.newRowItem = new JMenuItem(LinkageStrings.getString(4));

    this.clearAllItem = new JMenuItem(LinkageStrings.getString(25));

    this.cellValues = new Object[15][2];

    this.selectedRow = -1;
    this.selectedColumn = -1;

    this.ignoreChange = false;
    this.updating = false;

    this.tableNames = new String[2];

    this.labelPrefix = LinkageStrings.getString(32);

    this.tablePanel = new JPanel();
    this.menuBar = new MenuBar();
    this.rowMenu = new Menu();
    this.rowMenuItem = new MenuItem();
    this.editMenu = new Menu();
    this.editMenuItem = new MenuItem();
    this.tableModel = createTableModel();
    this.relationTable = new GridTable(this, this.tableModel);

    this.masterColumnCombo = new JComboBox();

    this.detailColumnCombo = new JComboBox();
    this.masterColumnLabel = new JLabel();

    this.masterTableLabel = new JLabel();

    this.detailTableLabel = new JLabel();

    this.masterTableCombo = new JComboBox();

    this.detailTableCombo = new JComboBox();
    this.tablePanelLayout = new GridBagLayout();

    this.relationshipPanel = new JPanel();

    this.relationshipLabel = new JLabel();

    this.checkBoxPanel = new JPanel();

    this.delayDetailBox = new JCheckBox();

    this.cascadeUpdateBox = new JCheckBox();

    this.cascadeDeleteBox = new JCheckBox();

    this.ownerFrame = owner;

    // A null list or an empty list throws RuntimeException here; unlike the check in initialize,
    // these are not caught.
    if ((masterList != null) && (detailList != null)) {
      this.masterQIList = masterList;
      if (masterList.length > 0) {
        if (master != null)
          this.masterQI = master;
        else {
          this.masterQI = masterList[0];
        }
        this.detailQIList = detailList;
        if (detailList.length > 0) {
          if (detail != null)
            this.detailQI = detail;
          else {
            this.detailQI = detailList[0];
          }
          // A link already stored on the detail query becomes the source relationship before
          // initialize restores it.
          RelationshipInfo relationshipInfo = this.detailQI.getRelationshipInfo();

          setRelationshipInfo(relationshipInfo);

          initialize();
        }
        else {
          String message = LinkageStrings.getString(23);
          throw new RuntimeException(message);
        }
      }
      else {
        String message = LinkageStrings.getString(24);
        throw new RuntimeException(message);
      }
    }
    else {
      String message = LinkageStrings.getString(22);
      throw new RuntimeException(message);
    }
  }

  /**
   * Uses the first entry of each list as the current master and detail, then loads any link stored
   * on that detail and initializes.
   */
  public LinkageGridPanel(QueryInfo[] masterList, QueryInfo[] detailList, Frame owner)
  {
    this.panelLayout = new GridBagLayout();

    this.checkBoxLayout = new GridBagLayout();

    this.relationshipLayout = new GridBagLayout();

    this.popupMenu = new JPopupMenu();

    this.clearCellItem = new JMenuItem(LinkageStrings.getString(5));
    this.clearRowItem = new JMenuItem(LinkageStrings.getString(6));

    this.newRowItem = new JMenuItem(LinkageStrings.getString(4));

    this.clearAllItem = new JMenuItem(LinkageStrings.getString(25));

    this.cellValues = new Object[15][2];

    this.selectedRow = -1;
    this.selectedColumn = -1;

    this.ignoreChange = false;
    this.updating = false;

    this.tableNames = new String[2];

    this.labelPrefix = LinkageStrings.getString(32);

    this.tablePanel = new JPanel();
    this.menuBar = new MenuBar();
    this.rowMenu = new Menu();
    this.rowMenuItem = new MenuItem();
    this.editMenu = new Menu();
    this.editMenuItem = new MenuItem();
    this.tableModel = createTableModel();
    this.relationTable = new GridTable(this, this.tableModel);

    this.masterColumnCombo = new JComboBox();

    this.detailColumnCombo = new JComboBox();
    this.masterColumnLabel = new JLabel();

    this.masterTableLabel = new JLabel();

    this.detailTableLabel = new JLabel();

    this.masterTableCombo = new JComboBox();

    this.detailTableCombo = new JComboBox();
    this.tablePanelLayout = new GridBagLayout();

    this.relationshipPanel = new JPanel();

    this.relationshipLabel = new JLabel();

    this.checkBoxPanel = new JPanel();

    this.delayDetailBox = new JCheckBox();

    this.cascadeUpdateBox = new JCheckBox();

    this.cascadeDeleteBox = new JCheckBox();

    this.ownerFrame = owner;

    if ((masterList != null) && (detailList != null)) {
      this.masterQIList = masterList;
      if (masterList.length > 0) {
        this.masterQI = masterList[0];
        this.detailQIList = detailList;
        if (detailList.length > 0) {
          this.detailQI = detailList[0];
          RelationshipInfo relationshipInfo = this.detailQI.getRelationshipInfo();

          setRelationshipInfo(relationshipInfo);

          initialize();
        }
        else {
          String message = LinkageStrings.getString(23);
          throw new RuntimeException(message);
        }
      }
      else {
        String message = LinkageStrings.getString(24);
        throw new RuntimeException(message);
      }
    }
    else {
      String message = LinkageStrings.getString(22);
      throw new RuntimeException(message);
    }
  }

  private TableModel createTableModel()
  {
    // The field is updated too, so a later call from updateTableNames leaves tableModel naming the
    // grid's current model.
    this.tableModel = new GridTableModel(this);
    return this.tableModel;
  }
}
