/*
 * Stand-in for the maker's com.borland.dbtools.jdbcx.dbregistry.DatabaseRegistry (not available):
 * the list of known JDBC connection entries (URL, driver, user), kept in the properties file
 * .jdbcx-databases.properties in the user's home folder.
 */
package com.borland.dbtools.jdbcx.dbregistry;

import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Vector;

public class DatabaseRegistry {

  private static Vector databases;

  private static File file() {
    return new File(System.getProperty("user.home"), ".jdbcx-databases.properties");
  }

  private static synchronized Vector list() {
    if (databases == null) {
      databases = new Vector();
      Properties p = new Properties();
      File f = file();
      if (f.exists()) {
        try {
          InputStream in = new FileInputStream(f);
          try {
            p.load(in);
          }
          finally {
            in.close();
          }
        }
        catch (IOException e) {
          e.printStackTrace();
        }
      }
      for (int i = 0; p.getProperty("url." + i) != null; i++) {
        databases.addElement(new DatabaseInfo(p.getProperty("driver." + i, ""), p.getProperty("url." + i),
                                              p.getProperty("user." + i, ""), null));
      }
    }
    return databases;
  }

  private static void save() {
    Properties p = new Properties();
    Vector v = list();
    for (int i = 0; i < v.size(); i++) {
      DatabaseInfo info = (DatabaseInfo) v.elementAt(i);
      p.setProperty("url." + i, info.getURL());
      p.setProperty("driver." + i, info.getDriver());
      p.setProperty("user." + i, info.getUserName());
    }
    try {
      OutputStream out = new FileOutputStream(file());
      try {
        p.store(out, "JDBC connection entries");
      }
      finally {
        out.close();
      }
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  private static boolean same(DatabaseInfo a, DatabaseInfo b) {
    return a.getURL().equals(b.getURL()) && a.getDriver().equals(b.getDriver()) &&
        a.getUserName().equals(b.getUserName());
  }

  public static synchronized DatabaseInfo[] getDatabases() {
    DatabaseInfo[] result = new DatabaseInfo[list().size()];
    list().copyInto(result);
    return result;
  }

  /** Adds the entry unless an entry with the same URL, driver and user is there already. */
  public static synchronized void addDatabase(DatabaseInfo info) {
    Vector v = list();
    for (int i = 0; i < v.size(); i++) {
      if (v.elementAt(i) == info || same((DatabaseInfo) v.elementAt(i), info)) {
        return;
      }
    }
    v.addElement(info);
    save();
  }

  public static synchronized void dropDatabase(DatabaseInfo info) {
    Vector v = list();
    for (int i = v.size() - 1; i >= 0; i--) {
      if (v.elementAt(i) == info || same((DatabaseInfo) v.elementAt(i), info)) {
        v.removeElementAt(i);
      }
    }
    save();
  }
}
