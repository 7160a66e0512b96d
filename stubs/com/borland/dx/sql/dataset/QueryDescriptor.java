/*
 * Stand-in for the maker's com.borland.dx.sql.dataset.QueryDescriptor (not
 * obtainable): the immutable query of a QueryDataSet (database, SQL text with :name parameters,
 * parameter row, execute-on-open flag, load option).
 */
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.ReadWriteRow;

import java.io.Serializable;

public class QueryDescriptor implements Serializable {
  transient Database database;
  String queryString;
  transient ReadWriteRow parameterRow;
  boolean executeOnOpen = true;
  int loadOption;

  public QueryDescriptor(Database database, String queryString) {
    this(database, queryString, null, true, 0);
  }

  public QueryDescriptor(Database database, String queryString, ReadWriteRow parameterRow) {
    this(database, queryString, parameterRow, true, 0);
  }

  public QueryDescriptor(Database database, String queryString, ReadWriteRow parameterRow,
                         boolean executeOnOpen, int loadOption) {
    this.database = database;
    this.queryString = queryString;
    this.parameterRow = parameterRow;
    this.executeOnOpen = executeOnOpen;
    this.loadOption = loadOption;
  }

  public Database getDatabase() { return database; }
  public String getQueryString() { return queryString; }
  public ReadWriteRow getParameterRow() { return parameterRow; }
  public boolean isExecuteOnOpen() { return executeOnOpen; }
  public int getLoadOption() { return loadOption; }
}
