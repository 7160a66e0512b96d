package com.borland.jbuilder.designer.dm;

import com.borland.dx.dataset.Column;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.jb.JbComponent;
import com.borland.jbuilder.cmt.jb.JbMethod;

/**
 * The subcomponent of one column shown in the column designer; its states are ColumnPropertyStates.
 */
class DmColumnSubcomponent extends DmEmbeddedSubcomponent {
  DmColumnNode modelNode;
  DmColumnDesignerNode designerNode;
  ColumnPropertyState persistState;

  void setPersistState(ColumnPropertyState state) {
    persistState = state;
  }

  CmtPropertyState newState(CmtProperty property) {
    return new ColumnPropertyState(property, this, modelNode != null ? modelNode.linkedSubcomponent : null,
                                   property.getName());
  }

  /**
   * The column is no longer kept in the source: its field goes, and the data set takes it from
   * its provider again.
   */
  void unpersist() {
    if (modelNode != null)
      modelNode.unlink();
    if (designerNode != null)
      designerNode.updateSetColumnsCall();
  }

  public String getName() {
    Column c = (Column)getLiveInstance();
    return c != null ? c.getColumnName() : super.getName();
  }

  DmColumnSubcomponent(JbComponent outer, JbComponent component, JbMethod initMethod, Column column) {
    super(outer, component, initMethod, column, column.getColumnName());
  }
}
