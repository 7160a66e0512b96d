/*
 * Presents a dataset column as a designer subcomponent: queries for the init method, outer
 * component and class go to the DSColumn it was built for, while the live Column object and the
 * displayed name come from the instance stored here. The name, class and scope setters ignore
 * their arguments, and scope always reads back as 1.
 */
package com.borland.jbuilder.dmm.dataset;

import com.borland.dx.dataset.Column;
import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtMethod;
import com.borland.jbuilder.cmt.jb.JbComponent;
import com.borland.jbuilder.cmt.jb.JbMethod;
import com.borland.jbuilder.cmt.jb.JbSubcomponent;
import com.borland.jbuilder.jot.JotClass;

final class DSColumnSubcomponent
    extends JbSubcomponent {

  DSDescription owner;
  DSColumn column;
  /**
   * Kept in step with the base class by setLiveInstance, whose cast throws ClassCastException if
   * the object passed is not a Column.
   */
  Column liveColumn;

  public void releaseLiveInstance() {}

  public void setLiveInstance(Object field) {
    super.setLiveInstance(field);
    liveColumn = (Column)field;
  }

  public Object getLiveInstance() {
    return liveColumn;
  }

  public void setScope(int param) {}
  public int getScope() {
    return 1;
  }

  public CmtMethod getInitMethod() {
    return column.getInitMethod();
  }

  public CmtComponent getOuterComponent() {
    return column.getOuterComponent2();
  }

  public void setLiveClass(String liveClass) {
    // nothing to do
  }

  public JotClass getLiveClass() {
    return column.getComponentClass();
  }

  public void setName(String newName) {
    // nothing to do
  }

  public String getName() {
    // this is currently how we access the name of a column
    Column c = (Column)getLiveInstance();
    return c != null ? c.getColumnName() : "";
  }

  DSColumnSubcomponent(DSColumn column,
                       Column inst) {
    // The super call reads from the column parameter because this.column is not yet assigned at
    // that point.
    super((JbComponent)column.getOuterComponent2(),
            (JbComponent)column.getComponentForType(),
            null,
            (JbMethod)column.getInitMethod(),
            1);
    this.column = column;
    setLiveInstance(inst);
    owner = owner;
  }
}
