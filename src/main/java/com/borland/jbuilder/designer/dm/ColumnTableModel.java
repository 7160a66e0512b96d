/*
 * Table model for the data set view's column grid, which reads its rows lazily from the children
 * of the view's designer node. Column 0 shows each column subcomponent's name, and every other
 * column shows the property state named by that column's header.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.jbuilder.cmt.CmtModelNode;

import javax.swing.table.DefaultTableModel;

class ColumnTableModel extends DefaultTableModel {
  final DmDataSetView view;

  // this is overidden because children may not be set when we are first viewed
  public int getRowCount () {
    if (view == null)
      return 0;

    // Children are fetched only while nodes is still null, and the view is registered as a
    // property change listener on each child's subcomponent so that edits reach it.
    if (view.nodes == null && view.designerNode != null) {
      view.nodes =  DmDataSetView.getChildren(view.designerNode);
      for (int i = 0; i < view.nodes.length; i++)
        ((CmtModelNode)view.nodes[i]).getSubcomponent().addPropertyChangeListener(view);
    }
    if (view.nodes == null)
      return 0;
    // a flagged last node is not shown as a row
    if (view.nodes.length > 0) {
      // For example, 5 nodes whose last one is designOnly give 4 rows.
      if (((DmColumnNode)view.nodes[view.nodes.length-1]).designOnly)
        return view.nodes.length - 1;
    }
    return view.nodes.length;
  }


  public void setValueAt (Object value, int row, int column) {
    try {
      if (view.designerNode != null && view.nodes == null)
        view.nodes =  DmDataSetView.getChildren(view.designerNode);
      if (view.nodes == null)
        return;

      getColumnName(column);
    }catch (Exception ex) {
    }
  }

  public Object getValueAt (int row, int column) {
    try {
      if (view.designerNode != null && view.nodes == null)
        view.nodes =  DmDataSetView.getChildren(view.designerNode);
      if (view.nodes == null)
        return null;

      // A header of exactly Column maps to the subcomponent name; any other header is looked up as
      // a property name, and any exception, such as a row past the node array, returns null.
      String colName = getColumnName(column);
      if (colName.equals("Column")) {
         return ((CmtModelNode)view.nodes[row]).getSubcomponent().getName();
      }else {
        return ColumnPropertyState.findStateByName(colName, ((DmColumnNode)view.nodes[row]).getSubcomponent().getPropertyStates());
      }
    }catch (Exception ex) {
    }
    return null;
  }

    public Class getColumnClass (int column) {
        // Column 0 is String and all others are CmtPropertyState; both classes are loaded once and
        // cached in static fields on DmDataSetView.
        return (column == 0) ?
               (DmDataSetView.stringClass == null ?
                (DmDataSetView.stringClass = DmDataSetView.classForName("java.lang.String")) :
                DmDataSetView.stringClass) :
               (DmDataSetView.stateClass == null ?
                (DmDataSetView.stateClass = DmDataSetView.classForName(
            "com.borland.jbuilder.cmt.CmtPropertyState")) :
                DmDataSetView.stateClass);
    }

  public void removeColumn (Object columnName) {
    view.saveColumnsProperty();
  }

  public void addColumn (Object columnName) {
    super.addColumn(columnName);
    view.saveColumnsProperty();
  }

  ColumnTableModel(DmDataSetView view) {
   this.view = view;
  }
}
