/*
 * Stand-in for the maker's com.borland.dx.sql.dataset.QueryProvider (not
 * obtainable): runs a QueryDescriptor for a data set, or a single statement.
 */
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.StorageDataSet;

public class QueryProvider {
  QueryDescriptor query;

  public QueryProvider() {
  }

  public void setQuery(QueryDescriptor query) {
    this.query = query;
  }

  public QueryDescriptor getQuery() {
    return query;
  }

  /** A new data set holding the rows of the query. */
  public StorageDataSet fetchDataSet() {
    QueryDataSet ds = new QueryDataSet();
    ds.setQuery(query);
    ds.executeQuery();
    return ds;
  }

  /** Runs one statement with its :name parameters bound; returns the update count (-1 for a query). */
  public static int executeStatement(Database database, String sql, ReadWriteRow parameters) {
    return SqlRunner.execute(database, sql, parameters, false);
  }
}
