/*
 * Describes a QueryDataSet field through its one "query" property. getQuery reads the
 * QueryDescriptor, and each QueryDesc setter reads the other parts of the current descriptor and
 * writes a new one through setQuery. The database and parameter row getters map live objects back
 * to the module's descriptions.
 */
package com.borland.jbuilder.dmm.dataset;

import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.dmm.DatabaseDesc;
import com.borland.jbuilder.dmm.ParameterRowDesc;
import com.borland.jbuilder.dmm.QueryDesc;

/**
 * Description of a QueryDataSet. Its parts live in the "query" property, a QueryDescriptor; every
 * setter writes a new descriptor.
 */
public final class DSQueryDataSet extends DSDataSet implements QueryDesc {
  static final String className = "com.borland.dx.sql.dataset.QueryDataSet";
  static final String QUERY_PROPERTY = "query";

  static String getClassName() {
    return className;
  }

  static DSQueryDataSet create(DSDataModule dm, String name) {
    // The field is added to the source and its getter is added at once, and DSDataModule passes a
    // name from uniqueName.
    CmtSubcomponent sc = DSDescription.addSubcomponent(dm.getComponentSource(), getClassName(),
                                                       name);
    DSQueryDataSet q = new DSQueryDataSet(dm, sc);
    q.addGetter(dm.getComponentSource());
    return q;
  }

  QueryDescriptor getQuery() {
    return (QueryDescriptor)getPropertyValue(QUERY_PROPERTY);
  }

  void setQuery(Database db, String sql, ReadWriteRow row, boolean executeOnOpen) {
    QueryDescriptor old = getQuery();
    // The load option is carried over from the old descriptor, or is 0 when the property is unset.
    setPropertyValue(QUERY_PROPERTY,
                     new QueryDescriptor(db, sql, row, executeOnOpen,
                                         old != null ? old.getLoadOption() : 0));
  }

  Database liveDatabase() {
    QueryDescriptor q = getQuery();
    return q != null ? q.getDatabase() : null;
  }

  ReadWriteRow liveParameterRow() {
    QueryDescriptor q = getQuery();
    return q != null ? q.getParameterRow() : null;
  }

  String sql() {
    QueryDescriptor q = getQuery();
    return q != null ? q.getQueryString() : null;
  }

  // QueryDesc

  public void setQueryString(String queryString) {
    // Keeps database, parameter row and execute-on-open, which start as null, null and true when
    // there is no descriptor yet.
    setQuery(liveDatabase(), queryString, liveParameterRow(), isExecuteOnOpen());
  }

  public String getQueryString() {
    return sql();
  }

  public void setDatabase(DatabaseDesc database) {
    DSDatabase db = (DSDatabase)findDescription(database);
    setQuery(db != null ? (Database)db.resolveLiveInstance() : null, sql(), liveParameterRow(),
             isExecuteOnOpen());
  }

  public DatabaseDesc getDatabase() {
    // The Object cast picks the lookup by live instance, so the live Database resolves to the
    // description that register stored under it.
    return (DatabaseDesc)findDescription((Object)liveDatabase());
  }

  public void setParameterRow(ParameterRowDesc parameterRow) {
    DSParameterRow row = (DSParameterRow)findDescription(parameterRow);
    setQuery(liveDatabase(), sql(), row != null ? (ReadWriteRow)row.resolveLiveInstance() : null,
             isExecuteOnOpen());
  }

  public ParameterRowDesc getParameterRow() {
    return (ParameterRowDesc)findDescription((Object)liveParameterRow());
  }

  public void setExecuteOnOpen(boolean executeOnOpen) {
    setQuery(liveDatabase(), sql(), liveParameterRow(), executeOnOpen);
  }

  public boolean isExecuteOnOpen() {
    QueryDescriptor q = getQuery();
    // A missing descriptor counts as executing on open.
    return q == null || q.isExecuteOnOpen();
  }

  static void detach(DSQueryDataSet q) {
    // The master link is cleared before the field is removed from the component.
    if (q.getMasterDataSet() != null)
      q.setMasterDataSet(null);
    removeFromComponent(q);
  }

  DSQueryDataSet(DSDataModule dm, CmtSubcomponent sc) {
    super(dm, sc);
  }
}
