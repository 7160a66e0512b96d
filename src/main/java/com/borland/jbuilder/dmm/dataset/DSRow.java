/*
 * Base description for DataExpress rows. It tracks one DSColumn description per live Column and
 * maintains the row's generated setColumns call in the init method's source. Columns are looked up
 * by live Column in columnsByColumn and by name in columnsByName. columnFor creates and registers
 * a description the first time a Column is seen, and removeColumnEntry drops both entries.
 * writeSetColumnsCall regenerates the source from the current live columns, so subclasses change
 * the live row first and then call it.
 */
package com.borland.jbuilder.dmm.dataset;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbPropertySetting;
import com.borland.jbuilder.dmm.ColumnDesc;
import com.borland.jbuilder.dmm.Description;
import com.borland.jbuilder.dmm.RowDesc;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotMethodCall;
import com.borland.primetime.util.FastStringBuffer;

import java.util.HashMap;
import java.util.Map;

public abstract class DSRow extends DSDescription implements RowDesc {
  /**
   * Maps each live Column to its DSColumn; it is filled lazily by columnFor, so a column appears
   * only after it has been reached through this class.
   */
  Map columnsByColumn;
  Map columnsByName = new HashMap();

  /**
   * The generated setColumns call in the init method, or null if there is none; it is found when
   * the row is built and replaced on each rewrite.
   */
  JotMethodCall setColumnsCall;
  void removeSetColumnsCall() {
    if (setColumnsCall != null) {
      getInitMethod().getJotMethodSource().getCodeBlock()
        .removeMethodCall(setColumnsCall);
      setColumnsCall = null;
    }
  }

  JotMethodCall findSetColumnsCall() {
    String dataSetName = subcomponent.getSourceName() + ".setColumns";
    JotCodeBlock block = getInitMethod().getJotMethodSource().getCodeBlock();
    JotMethodCall[] calls = block.getMethodCalls();

    // Searches from the end, so if several matching calls exist the last one in the block is
    // taken.
    for (int i = calls.length - 1; i >= 0; --i) {
      if (dataSetName.equals(calls[i].getFullName()))
        return calls[i];
    }
    return null;
  }

  void writeSetColumnsCall() {
    JotCodeBlock cb = getInitMethod().getJotMethodSource().getCodeBlock();
    removeSetColumnsCall();

    if (getColumnCount() == 0)
      return;

    // Only columns that have a column subcomponent are named, so with subcomponents col1 and col2
    // the argument becomes new Column[] {col1, col2}.
    FastStringBuffer buf = new FastStringBuffer("new Column[] {");
    int count = 0;

    ColumnDesc[] cols = getColumns();
    for (int i=0; i<cols.length; ++i) {
      CmtSubcomponent csc = ((DSColumn)cols[i]).getColumnSubcomponent();
      if (csc != null) {
        if (count > 0) buf.append(", ");
        buf.append(csc.getName());
        ++count;
      }
    }
    buf.append("}");

    if (count == 0)
      return;

    // Picks the property-setting call with the highest comparable location in the block as the
    // anchor passed to addMethodCall; with no property settings the anchor stays null.
    int maxLocation = -1;
    JotMethodCall mc = null;
    CmtPropertySetting[] props = getInitMethod().getPropertySettings();
    for (int i=0; i<props.length; ++i) {
      JbPropertySetting jps = (JbPropertySetting)props[i];
      JotMethodCall mc1 = jps.getMethodCall().getJotMethodCall();
      int loc = cb.getComparableLocation(mc1);
      if (loc > maxLocation) {
        maxLocation = loc;
        mc = mc1;
      }
    }

    setColumnsCall = cb.addMethodCall(mc,
                                      false,
                                        subcomponent.getSourceName() + ".setColumns",
                                        buf.toString());
  }

  void removeAllColumns() {
    ColumnDesc[] columns = getColumns();
    int i = 0;
    while (i < columns.length)
      removeColumnEntry((DSColumn)columns[i++]);
  }

  void removeColumnEntry(DSColumn column) {
    columnsByColumn.remove(column.resolveLiveInstance());
    columnsByName.remove(column.getName());
    column.release();
  }

  DSColumn columnFor(DSRow dsr, Column col) {
    DSColumn dsc = (DSColumn)columnsByColumn.get(col);
    if (dsc == null)
    {
      dsc = new DSColumn(dsr, col);
      columnsByColumn.put(col, dsc);
      columnsByName.put(dsc.getName(), dsc);
    }
    return dsc;
  }

  DSColumn newColumn(DSRow dsr, String name, int dataType, int paramType) {
    Column col = null;
    try {
      col = new Column(name, null, dataType);
      // A parameter type of 0 leaves the Column's own parameter type unchanged.
      if (paramType != 0)
        col.setParameterType(paramType);
    }
    catch (DataSetException me) {
      throw DSImplException.wrapDataSet(me);
    }
    return columnFor(dsr, col);
  }

  Column[] toColumns(ColumnDesc[] cols) {
    Column[] result = new Column[cols.length];

    for (int i = 0; i<cols.length; ++i) {
      String name = cols[i].getName();
      // Reuses a description this row already tracks; otherwise a new live Column is built and
      // copyFrom copies the remaining settings of the foreign ColumnDesc.
      DSColumn column = (DSColumn)findDescription(cols[i]);
      if (column == null) {
        column = newColumn(this, name, cols[i].getDataType(), cols[i].getParameterType());
        column.copyFrom(cols[i]);
      }
      // applyProperties runs for every column, tracked or new, before its live Column is taken.
      column.applyProperties();
      result[i] = (Column)column.resolveLiveInstance();
    }
    return result;
  }

  Column findColumn(ColumnDesc col) {
    String columnName = col.getColumnName();
    Column[] columns = (Column[])getPropertyValue("columns");

    for (int idx = 0; idx< columns.length; ++idx) {
      if (columnName.equals(columns[idx].getColumnName()))
        return columns[idx];
    }
    return null;
  }

  DSDescription findDescription(Object liveInstance) {
    DSDescription result = null;
    if (liveInstance instanceof Column)
      result = (DSColumn)columnsByColumn.get(liveInstance);
    else
      result = super.findDescription(liveInstance);
    return result;
  }

  DSDescription findDescription(Description desc) {
    DSDescription result = null;
    // A DSColumn is its own description; any other ColumnDesc is matched by name, which maps
    // columns described elsewhere onto this row's entries.
    if (desc instanceof DSColumn)
      result = (DSColumn)desc;
    else if (desc instanceof ColumnDesc) {
      result = (DSColumn)columnsByName.get(desc.getName());
    }
    else
      result = super.findDescription(desc);
    return result;
  }

    /**
   * Gets the number of columns in the provided row.
   * @return the column count of the provided row
   */
  public int getColumnCount() {
    return ((ReadRow)resolveLiveInstance()).getColumnCount();
  }

    /**
   * Gets the column with the given name from the provided row.
   * @return the column, or null if the row has none of that name
   */
  public ColumnDesc getColumn(String name) {
    try {
      Column col = ((ReadRow)resolveLiveInstance()).getColumn(name);
      return col != null ? columnFor(this, col) : null;
    }
    catch (DataSetException me) {
      throw DSImplException.wrapDataSet(me);
    }
  }

  /**
   * Gets the columns from the provided row.
   * @return the columns of the provided row
   */
  public ColumnDesc[] getColumns() {
    try {
      ReadRow row = (ReadRow)resolveLiveInstance();
      int ncols = row.getColumnCount();
      ColumnDesc[] result = new ColumnDesc[ncols];

      for (int i = 0; i<ncols; ++i) {
        Column col = row.getColumn(i);
        // The map lookup skips columnFor for known columns, and unseen live columns get new
        // descriptions, so the result has one entry for every live column.
        result[i] = (DSColumn)columnsByColumn.get(col);
        if (result[i] == null)
        {
          result[i] = (ColumnDesc)columnFor(this, col);
        }
      }
      return result;
    }
    catch (DataSetException me) {
      throw DSImplException.wrapDataSet(me);
    }
  }

  /*friend*/ DSRow(DSDescription outer, CmtSubcomponent sc) {
    super(outer, sc);

    // The map is created before findSetColumnsCall runs, and that call uses subcomponent, which
    // the super constructor must already have set.
    columnsByColumn = new HashMap();
    setColumnsCall = findSetColumnsCall();
  }
}
