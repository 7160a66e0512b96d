/*
 * Stand-in for the maker's com.borland.dbtools.jdbcx.metadata.GetDatabase (not available): an
 * explorer-tree object that belongs to one database entry.
 */
package com.borland.dbtools.jdbcx.metadata;

public interface GetDatabase {

  DatabaseInfo getDatabaseInfo();
}
