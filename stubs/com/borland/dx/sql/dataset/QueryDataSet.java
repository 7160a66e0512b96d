/*
 * Stand-in for the maker's com.borland.dx.sql.dataset.QueryDataSet (not obtainable):
 * a StorageDataSet filled from a JDBC SELECT, its :name parameters bound from the parameter row.
 */
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.StorageDataSet;

import java.util.List;

public class QueryDataSet extends StorageDataSet {
  QueryDescriptor query;

  public QueryDataSet() {
  }

  public void setQuery(QueryDescriptor query) {
    if (isOpen())
      close();
    this.query = query;
  }

  public QueryDescriptor getQuery() {
    return query;
  }

  /** Runs the query when it is set to execute on open. */
  protected void provideData() {
    if (query != null && query.isExecuteOnOpen())
      fill(SqlRunner.run(query.getDatabase(), query.getQueryString(), query.getParameterRow(), false));
    else
      super.provideData();
  }

  void fill(Object[] result) {
    Column[] cols = (Column[])result[0];
    Column[] mine = getColumns();
    // columns already set up keep their settings when the query returns one of that name
    for (int i = 0; i < cols.length; i++)
      for (int j = 0; j < mine.length; j++)
        if (mine[j].getColumnName() != null && mine[j].getColumnName().equalsIgnoreCase(cols[i].getColumnName())) {
          mine[j].setDataType(cols[i].getDataType());
          cols[i] = mine[j];
        }
    setColumns(cols);
    List rows = (List)result[1];
    for (int i = 0; i < rows.size(); i++)
      addRow((Object[])rows.get(i));
  }

  /** Runs the query now, whatever the execute-on-open flag says. */
  public void executeQuery() {
    if (query == null)
      throw new DataSetException("No query");
    if (isOpen())
      close();
    QueryDescriptor q = query;
    query = new QueryDescriptor(q.getDatabase(), q.getQueryString(), q.getParameterRow(), true,
                                q.getLoadOption());
    try {
      open();
    }
    finally {
      query = q;
    }
  }
}
