/*
 * Design-time description of a DataExpress ParameterRow inside a data module. create adds a
 * ParameterRow subcomponent to the module's source, and detach clears the row's columns and
 * removes the subcomponent again. Each column change rebuilds the whole array, pushes it to the
 * live row and rewrites the generated setColumns call, keeping the live row and the source in
 * step.
 */
package com.borland.jbuilder.dmm.dataset;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ParameterRow;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.dmm.ColumnDesc;
import com.borland.jbuilder.dmm.ParameterRowDesc;

final public class DSParameterRow extends DSRow implements ParameterRowDesc {

  static final String className = "com.borland.dx.dataset.ParameterRow";

  static String getClassName() {
    return className;
  }

  static void detach(DSParameterRow pr) {
    pr.setColumns(null);
    DSDescription.removeSubcomponent((CmtComponentSource)pr.getOuterComponent2(),
                                                  pr.getSubcomponent());
  }

  static DSParameterRow create(DSDataModule dm, String name) {
    CmtSubcomponent sc = DSDescription.addSubcomponent(dm.getComponentSource(), 
                                                                    getClassName(),
                                                                    name);
    return new DSParameterRow(dm, sc);
  }

  /**
   * Sets the columns for the provided row.
   * @param cols the new columns for the row
   */
  public void setColumns(ColumnDesc[] cols) {
    // Null means no columns: the column entries are released and the generated setColumns call is
    // removed, but the live row itself is not called.
    if (cols == null) {
      removeAllColumns();
      removeSetColumnsCall();
      return;
    }

    Column[] c = toColumns(cols);
    try {
      ((ParameterRow)resolveLiveInstance()).setColumns(c);
    }
    catch (DataSetException me) {
      throw DSImplException.wrapDataSet(me);
    }
    writeSetColumnsCall();
  }

  public void removeColumn(ColumnDesc column) {
    ColumnDesc[] old = getColumns();
    int nidx = 0;
    while (nidx < old.length && column != old[nidx])
      ++nidx;

    // stop tracking the removed column
    removeColumnEntry((DSColumn)column);

    // removes the ColumnDesc from the RowDesc
    ColumnDesc[] nc = null;
    // Columns are matched by identity, not by name. With 3 columns and the match at index 1, the
    // first copy takes element 0 and the second copies element 2 into slot 1 of the 2-element
    // array.
    if (nidx < old.length) {
      nc = new ColumnDesc[old.length-1];
      System.arraycopy(old, 0, nc, 0, nidx);
      System.arraycopy(old, nidx+1, nc, nidx, nc.length-nidx);
    }
    setColumns(nc);
  }

  public ColumnDesc addColumn(String name, int dataType, int paramType) {
    ColumnDesc[] columns = getColumns();
    ColumnDesc[] c = new ColumnDesc[columns.length+1];
    System.arraycopy(columns, 0, c, 0, columns.length);
    // The new column is appended last; newColumn registers it in the row's lookup maps before
    // setColumns applies the array.
    c[columns.length] = newColumn(this, name, dataType, paramType);
    setColumns(c);

    return c[columns.length];
  }

  /*friend*/ DSParameterRow(DSDataModule mod, CmtSubcomponent sc) {
    super(mod, sc);
  }
}
