/*
 * Stand-in for the maker's com.borland.dbtools.jdbcx.metadata.OpenDatabaseFilter (not available):
 * asked before the explorer opens a connection.
 */
package com.borland.dbtools.jdbcx.metadata;

public interface OpenDatabaseFilter {

  boolean okToOpen(DatabaseInfo dbInfo);
}
