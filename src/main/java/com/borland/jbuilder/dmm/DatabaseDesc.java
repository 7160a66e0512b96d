/*
 * Declares a data module Database's settings as getter and setter pairs: its connection
 * descriptor, the transaction, table-name, statement-caching, space-padding and schema-name flags,
 * and the transaction isolation level.
 */
package com.borland.jbuilder.dmm;

import com.borland.dx.sql.dataset.ConnectionDescriptor;

/**
 * A Database component of a data module.
 */
public interface DatabaseDesc extends Description {
  public void setConnection(ConnectionDescriptor connection);
  public ConnectionDescriptor getConnection();
  public void setUseTransactions(boolean useTransactions);
  public boolean isUseTransactions();
  public void setUseTableName(boolean useTableName);
  public boolean isUseTableName();
  public void setUseStatementCaching(boolean useStatementCaching);
  public boolean isUseStatementCaching();
  public void setUseSpacePadding(boolean useSpacePadding);
  public boolean isUseSpacePadding();
  public void setUseSchemaName(boolean useSchemaName);
  public boolean isUseSchemaName();
  /**
   * The level is a plain int, and this interface defines no allowed values for it.
   */
  public void setTransactionIsolation(int transactionIsolation);
  public int getTransactionIsolation();
}
