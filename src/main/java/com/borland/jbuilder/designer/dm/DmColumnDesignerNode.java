package com.borland.jbuilder.designer.dm;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbComponent;
import com.borland.jbuilder.cmt.jb.JbMethod;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotMethodCall;

/**
 * A data set in the designer tree; its children are its columns. Columns kept in the source are
 * listed in the data set's setColumns call in the init method.
 */
public class DmColumnDesignerNode extends DmDesignerNode {
  CmtSubcomponent designerSubcomponent;
  boolean active;
  boolean built;

  StorageDataSet getDataSet() {
    Object live = designerSubcomponent.getLiveInstance();
    return live instanceof StorageDataSet ? (StorageDataSet)live : null;
  }

  boolean isExpandable() {
    StorageDataSet ds = getDataSet();
    return ds != null && ds.getColumnCount() > 0;
  }

  void setActive(boolean active) {
    this.active = active;
    if (active)
      clearState();
  }

  /** The Column field whose live instance is the given column, or null. */
  CmtSubcomponent findLinked(Column column) {
    CmtSubcomponent[] subs = model.source.getSubcomponents();
    for (int i = 0; i < subs.length; i++) {
      if (subs[i] != designerSubcomponent && subs[i].getLiveInstance(false) == column)
        return subs[i];
    }
    return null;
  }

  /** Rebuilds the column nodes from the data set's columns. */
  void clearState() {
    removeAllChildren();
    StorageDataSet ds = getDataSet();
    if (ds != null) {
      Column[] cols = ds.getColumns();
      JbComponent outer = (JbComponent)model.source;
      JbComponent columnComponent = (JbComponent)model.getColumnComponent();
      for (int i = 0; i < cols.length; i++) {
        DmColumnSubcomponent sub = new DmColumnSubcomponent(outer, columnComponent,
          (JbMethod)designerSubcomponent.getInitMethod(), cols[i]);
        sub.designerNode = this;
        add(new DmColumnNode(model, sub, findLinked(cols[i])));
      }
    }
    built = true;
    model.getGraph().nodeStructureChanged(this);
  }

  /**
   * Writes "<dataSet>.setColumns(new Column[] {...})" listing the persisted columns in data set
   * order, replacing the call there was; with none persisted, the call is removed.
   */
  void updateSetColumnsCall() {
    CmtMethodSource init = (CmtMethodSource)designerSubcomponent.getInitMethod();
    if (init == null)
      return;
    JotCodeBlock block = init.getJotMethodSource().getCodeBlock();
    String callName = designerSubcomponent.getSourceName() + ".setColumns";
    JotMethodCall[] calls = block.getMethodCalls();
    for (int i = calls.length - 1; i >= 0; --i) {
      if (callName.equals(calls[i].getFullName()))
        block.removeMethodCall(calls[i]);
    }
    StringBuffer buf = new StringBuffer("new Column[] {");
    int count = 0;
    for (int i = 0; i < getChildCount(); i++) {
      CmtSubcomponent linked = ((DmColumnNode)getChildAt(i)).linkedSubcomponent;
      if (linked != null) {
        if (count++ > 0)
          buf.append(", ");
        buf.append(linked.getName());
      }
    }
    buf.append("}");
    if (count > 0)
      block.addMethodCall(null, true, callName, buf.toString());
  }

  DmColumnDesignerNode(DmDesignerModel model, CmtSubcomponent dataSet) {
    super(model, dataSet);
    designerSubcomponent = dataSet;
  }
}
