package com.borland.jbuilder.designer.dm;

import com.borland.dx.dataset.Column;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import java.beans.PropertyVetoException;

/**
 * A column of a data set in the column designer. A persisted column has a Column field in the
 * source (linkedSubcomponent) that takes every edit; a dynamic one exists only in the open data
 * set and starts with the provider's defaults.
 */
class DmColumnNode extends DmDesignerNode {
  static final String COLUMN_CLASS_NAME = "com.borland.dx.dataset.Column";

  CmtSubcomponent linkedSubcomponent;
  /** Shown only at design time: not listed as a row of the grid. */
  boolean designOnly;
  /** Left out of generated row iterators. */
  boolean skip;
  boolean defaults = true;

  boolean hasDefaults() {
    return defaults && linkedSubcomponent == null;
  }

  void clearDefaults() {
    defaults = false;
  }

  void setColumn(Column column) {
    subcomponent.setLiveInstance(column);
  }

  Column getColumn() {
    return (Column)subcomponent.getLiveInstance();
  }

  void updateName() {
    model.getGraph().nodeChanged(this);
  }

  /**
   * Writes a Column field for this column with its name and type, and links it.
   */
  void persist() {
    if (linkedSubcomponent != null)
      return;
    CmtComponentSource source = model.source;
    Column column = getColumn();
    String base = "column" + DmDesignerModel.javaName(column.getColumnName());
    String name = base;
    for (int n = 1; source.getSubcomponent(name) != null; n++)
      name = base + n;
    linkedSubcomponent = source.addSubcomponent(COLUMN_CLASS_NAME, name, CmtSubcomponent.CLASS_SCOPE);
    write("columnName", column.getColumnName());
    write("dataType", new Integer(column.getDataType()));
    column.setPersist(true);
    write("persist", Boolean.TRUE);
    linkedSubcomponent.setLiveInstance(column);
  }

  void write(String property, Object value) {
    CmtPropertyState state = linkedSubcomponent.getPropertyState(property);
    if (state != null) {
      try {
        state.setValue(value);
      }
      catch (PropertyVetoException ex) {
      }
    }
  }

  /** Removes the Column field; the column stays in the open data set. */
  void unlink() {
    if (linkedSubcomponent == null)
      return;
    model.source.removeSubcomponent(linkedSubcomponent);
    linkedSubcomponent = null;
    getColumn().setPersist(false);
  }

  DmColumnNode(DmDesignerModel model, DmColumnSubcomponent subcomponent, CmtSubcomponent linked) {
    super(model, subcomponent);
    subcomponent.modelNode = this;
    linkedSubcomponent = linked;
    setAllowsChildren(false);
  }
}
