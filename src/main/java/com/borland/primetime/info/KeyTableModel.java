/*
 * Table model listing each key as serial number, product description and a key description with
 * trial status, built from keys paired with their registered describers. setKeys rebuilds and
 * sorts the rows, skips keys whose product has no describer, and notifies listeners.
 */
package com.borland.primetime.info;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.table.AbstractTableModel;

class KeyTableModel extends AbstractTableModel {
  private ArrayList rows = new ArrayList();

  /**
   * The KeySource argument is ignored; this only delegates to the private no-argument constructor.
   */
  KeyTableModel(KeySource source) {
    this();
  }

  private String describeRow(DescribedKey k) {
    String s = k.describer.getDescription(k.key);
    if (k.key.isTrial()) {
      int i = k.key.getDaysLeft();
      String fmt;
      // Zero or fewer days uses string 20 (expired), exactly 1 uses string 22 (tomorrow), 2 or
      // more uses string 21, e.g. 5 gives "(Trial expires in 5 days)".
      if (i <= 0) {
        fmt = ResourceStrings.get(20);
      }
      else if (i < 2) {
        fmt = ResourceStrings.get(22);
      }
      else {
        fmt = ResourceStrings.get(21);
      }
      s = MessageFormat.format(fmt, s, Integer.toString(i));
    }
    return s;
  }

  public Object getValueAt(int row, int column) {
    DescribedKey k = (DescribedKey) rows.get(row);
    switch (column) {
      case 0:
        return k.key.getKey();
      case 1:
        return k.describer.getDescription();
      case 2:
        return describeRow(k);
      default:
        return "";
    }
  }

  public String getColumnName(int column) {
    switch (column) {
      case 0:
        return ResourceStrings.get(10);
      case 1:
        return ResourceStrings.get(17);
      case 2:
        return ResourceStrings.get(6);
      default:
        return "";
    }
  }

  public int getColumnCount() {
    return 3;
  }

  public int getRowCount() {
    // rows is created at field initialization, so the null check only guards the empty case.
    return rows == null ? 0 : rows.size();
  }

  public void setKeys(Key[] keys) {
    rows.clear();
    for (int i = 0; i < keys.length; i++) {
      Key k = keys[i];
      InfoDescriber s = InfoDialog.getInfoDescriber(k.getProductId());
      if (s == null) {
        continue;
      }
      rows.add(new DescribedKey(k, s));
    }
    // Collections.sort needs the DescribedKey rows to be mutually comparable.
    Collections.sort(rows);
    fireTableDataChanged();
  }

  private KeyTableModel() {
  }
}
