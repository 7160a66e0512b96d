package com.borland.jbuilder.dmm.dataset;

import com.borland.dx.dataset.Column;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.dmm.ColumnDesc;
import com.borland.jbuilder.jot.JotClass;

import java.beans.PropertyVetoException;

/**
 * Description of one column of a row. It holds the live Column; its name is the column name. The
 * source keeps a Column field for it (the "column subcomponent"), written by applyProperties and
 * listed in the row's setColumns call.
 */
public class DSColumn extends DSDescription implements ColumnDesc {
  static final String COLUMN_CLASS_NAME = "com.borland.dx.dataset.Column";

  Column column;

  /**
   * The Column field of the source whose live instance is this column, or null while there is
   * none.
   */
  CmtSubcomponent getColumnSubcomponent() {
    CmtSubcomponent[] subs = getOuterComponent2().getSubcomponents();
    for (int i = 0; i < subs.length; i++) {
      if (subs[i] != subcomponent && subs[i].getLiveInstance(false) == column)
        return subs[i];
    }
    return null;
  }

  void copyFrom(ColumnDesc other) {
    column.setColumnName(other.getColumnName());
    column.setDataType(other.getDataType());
    if (other.getParameterType() != 0)
      column.setParameterType(other.getParameterType());
  }

  /**
   * Makes sure the source has a Column field for this column and that its settings match the
   * live column.
   */
  void applyProperties() {
    CmtSubcomponent sub = getColumnSubcomponent();
    if (sub == null) {
      CmtComponentSource outer = (CmtComponentSource)getOuterComponent2();
      sub = DSDescription.addSubcomponent(outer, COLUMN_CLASS_NAME, fieldName());
      sub.setLiveInstance(column);
    }
    try {
      DSDescription.writeProperty(sub, "columnName", column.getColumnName());
      DSDescription.writeProperty(sub, "dataType", new Integer(column.getDataType()));
      if (column.getParameterType() != 0)
        DSDescription.writeProperty(sub, "parameterType", new Integer(column.getParameterType()));
    }
    catch (PropertyVetoException ex) {
    }
  }

  /**
   * A Java name for the field: the column name with other characters dropped, prefixed by the
   * row's name. Example: row "parameterRow1" and column "CUST_NO" give "parameterRow1CUST_NO".
   */
  String fieldName() {
    StringBuffer buf = new StringBuffer(getParent() != null ? getParent().getName() : "column");
    String name = column.getColumnName();
    for (int i = 0; name != null && i < name.length(); i++) {
      if (Character.isJavaIdentifierPart(name.charAt(i)))
        buf.append(name.charAt(i));
    }
    return buf.toString();
  }

  /**
   * Removes the Column field from the source.
   */
  void release() {
    CmtSubcomponent sub = getColumnSubcomponent();
    if (sub != null)
      DSDescription.removeSubcomponent((CmtComponentSource)getOuterComponent2(), sub);
  }

  Object resolveLiveInstance() {
    return column;
  }

  JotClass getComponentClass() {
    return dataModule.getComponentSource().getManager().getPackages().getClass(COLUMN_CLASS_NAME, 0);
  }

  public void setName(String name) {
    column.setColumnName(name);
  }

  // ColumnDesc

  public String getColumnName() {
    return column.getColumnName();
  }

  public int getDataType() {
    return column.getDataType();
  }

  public int getParameterType() {
    return column.getParameterType();
  }

  DSColumn(DSRow row, Column column) {
    super(row);
    this.column = column;
    setSubcomponent(new DSColumnSubcomponent(this, column));
  }
}
