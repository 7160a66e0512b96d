package com.borland.jbuilder.dmm;

/**
 * A query data set: the SQL text, its database and its parameter row.
 */
public interface QueryDesc extends StorageDataSetDesc {
  public void setQueryString(String queryString);
  public String getQueryString();
  public void setDatabase(DatabaseDesc database);
  public DatabaseDesc getDatabase();
  public void setParameterRow(ParameterRowDesc parameterRow);
  public ParameterRowDesc getParameterRow();
  public void setExecuteOnOpen(boolean executeOnOpen);
  public boolean isExecuteOnOpen();
}
