package com.borland.jbuilder.dmm;

import com.borland.dx.sql.dataset.ConnectionDescriptor;

import java.io.IOException;

/**
 * The design of a data module class: its databases, queries, parameter rows and transactions.
 * Changes are written to the source by commit().
 */
public interface DataModuleDesc extends Description {
  public DatabaseDesc[] getDatabases();

  public DatabaseDesc addDatabase(ConnectionDescriptor connection);

  public QueryDesc[] getQueries();

  public QueryDesc addQuery(String name, DatabaseDesc database, String queryString,
                            ParameterRowDesc parameterRow);

  public void removeQuery(QueryDesc query);

  public ParameterRowDesc[] getParameterRows();

  public ParameterRowDesc addParameterRow();

  public void removeParameterRow(ParameterRowDesc parameterRow);

  public TransactionDesc[] getTransactions();

  public Description addTransaction(QueryDesc[] queries);

  public void commit();

  public void release() throws IOException;
}
