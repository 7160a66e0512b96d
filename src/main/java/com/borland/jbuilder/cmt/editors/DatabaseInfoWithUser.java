/*
 * Database info whose text form appends ";" and the user name when one is set; for example, user
 * "sa" turns text T into "T;sa", while a null or empty user leaves T unchanged.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;

import java.util.Properties;

class DatabaseInfoWithUser extends DatabaseInfo {

  public String toString () {
    String text = super.toString ();

		String user = getUserName ();
    if (user != null && user.length () > 0) {
      text = text + (";" + user);
    }
    return text;
  }
  
  public DatabaseInfoWithUser (String driver, String url, String userName, Properties props) {
    super (driver,url,userName,props);
  }
  
  public DatabaseInfoWithUser (DatabaseInfo dbInfo) {
    super (dbInfo);
  }
}
