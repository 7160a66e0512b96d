/*
 * Stand-in for the maker's com.borland.dbtools.jdbcx.common.MakeSqlDialect (not available): only
 * the transaction-service URL test is served; there is no transaction-service ORB to start.
 */
package com.borland.dbtools.jdbcx.common;

public class MakeSqlDialect {

  public static boolean isITSUrl(String url) {
    return url != null && url.startsWith("jdbc:its:");
  }

  public static void initItsOrb() {
  }
}
