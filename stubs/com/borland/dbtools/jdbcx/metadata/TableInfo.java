/*
 * Stand-in for the maker's com.borland.dbtools.jdbcx.metadata.TableInfo (not available): one table
 * of a database; its columns, primary key, indexes and foreign keys are read from
 * java.sql.DatabaseMetaData when first asked for.
 */
package com.borland.dbtools.jdbcx.metadata;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class TableInfo implements GetDatabase {

  private DatabaseInfo databaseInfo;
  private String catalog;
  private String schema;
  private String tableName;
  private ColumnInfo[] fields;
  private PrimaryKey primaryKey;
  private IndexInfo[] indexes;
  private ForeignKey[] foreignKeys;

  public TableInfo(DatabaseInfo databaseInfo, String catalog, String schema, String tableName) {
    this.databaseInfo = databaseInfo;
    this.catalog = catalog == null ? "" : catalog;
    this.schema = schema == null ? "" : schema;
    this.tableName = tableName;
  }

  public String getTableName() {
    return tableName;
  }

  public String getSchema() {
    return schema;
  }

  public String getCatalog() {
    return catalog;
  }

  public String getQualifiedName() {
    return schema.length() > 0 ? schema + "." + tableName : tableName;
  }

  public DatabaseInfo getDatabaseInfo() {
    return databaseInfo;
  }

  private DatabaseMetaData metaData() throws SQLException {
    return databaseInfo.getJdbcConnection().getMetaData();
  }

  private String cat() {
    return catalog.length() > 0 ? catalog : null;
  }

  private String sch() {
    return schema.length() > 0 ? schema : null;
  }

  public synchronized ColumnInfo[] getFields() {
    if (fields == null) {
      Vector list = new Vector();
      if (databaseInfo.isOpen()) {
        try {
          ResultSet rs = metaData().getColumns(cat(), sch(), tableName, "%");
          try {
            while (rs.next()) {
              ColumnInfo ci = new ColumnInfo(this);
              ci.setFieldName(rs.getString("COLUMN_NAME"));
              ci.setSqlType(rs.getInt("DATA_TYPE"));
              ci.setLength(rs.getInt("COLUMN_SIZE"));
              list.addElement(ci);
            }
          }
          finally {
            rs.close();
          }
        }
        catch (SQLException e) {
          e.printStackTrace();
        }
      }
      fields = new ColumnInfo[list.size()];
      list.copyInto(fields);
    }
    return fields;
  }

  /** Exact name first, then the name ignoring case (unquoted SQL names are case-blind). */
  public ColumnInfo findField(String name) {
    if (name == null) {
      return null;
    }
    ColumnInfo[] all = getFields();
    for (int i = 0; i < all.length; i++) {
      if (all[i].getFieldName().equals(name)) {
        return all[i];
      }
    }
    for (int i = 0; i < all.length; i++) {
      if (all[i].getFieldName().equalsIgnoreCase(name)) {
        return all[i];
      }
    }
    return null;
  }

  private ColumnInfo[] fieldsOf(Vector names) {
    ColumnInfo[] result = new ColumnInfo[names.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = findField((String) names.elementAt(i));
    }
    return result;
  }

  /** Null when the table has no primary key. */
  public synchronized PrimaryKey getPrimaryKey() {
    if (primaryKey == null && databaseInfo.isOpen()) {
      try {
        Map byPosition = new java.util.TreeMap();
        String name = null;
        ResultSet rs = metaData().getPrimaryKeys(cat(), sch(), tableName);
        try {
          while (rs.next()) {
            byPosition.put(new Integer(rs.getInt("KEY_SEQ")), rs.getString("COLUMN_NAME"));
            name = rs.getString("PK_NAME");
          }
        }
        finally {
          rs.close();
        }
        if (byPosition.size() > 0) {
          primaryKey = new PrimaryKey(this, name == null ? "PRIMARY KEY" : name,
                                      fieldsOf(new Vector(byPosition.values())));
        }
      }
      catch (SQLException e) {
        e.printStackTrace();
      }
    }
    return primaryKey;
  }

  public synchronized IndexInfo[] getIndexes() {
    if (indexes == null) {
      Vector list = new Vector();
      if (databaseInfo.isOpen()) {
        try {
          Map columns = new LinkedHashMap();
          Map unique = new LinkedHashMap();
          ResultSet rs = metaData().getIndexInfo(cat(), sch(), tableName, false, true);
          try {
            while (rs.next()) {
              String name = rs.getString("INDEX_NAME");
              String column = rs.getString("COLUMN_NAME");
              if (name == null || column == null) {
                continue;
              }
              Vector cols = (Vector) columns.get(name);
              if (cols == null) {
                cols = new Vector();
                columns.put(name, cols);
                unique.put(name, Boolean.valueOf(!rs.getBoolean("NON_UNIQUE")));
              }
              cols.addElement(column);
            }
          }
          finally {
            rs.close();
          }
          for (java.util.Iterator it = columns.keySet().iterator(); it.hasNext(); ) {
            String name = (String) it.next();
            list.addElement(new IndexInfo(this, name, fieldsOf((Vector) columns.get(name)),
                                          ((Boolean) unique.get(name)).booleanValue()));
          }
        }
        catch (SQLException e) {
          e.printStackTrace();
        }
      }
      indexes = new IndexInfo[list.size()];
      list.copyInto(indexes);
    }
    return indexes;
  }

  public synchronized ForeignKey[] getForeignKeys() {
    if (foreignKeys == null) {
      Vector list = new Vector();
      if (databaseInfo.isOpen()) {
        try {
          Map keys = new LinkedHashMap();
          ResultSet rs = metaData().getImportedKeys(cat(), sch(), tableName);
          try {
            while (rs.next()) {
              String name = rs.getString("FK_NAME");
              String key = (name == null ? "" : name) + "/" + rs.getString("PKTABLE_NAME");
              Vector[] parts = (Vector[]) keys.get(key);
              if (parts == null) {
                parts = new Vector[] {new Vector(), new Vector(), new Vector()};
                parts[2].addElement(name == null ? "" : name);
                parts[2].addElement(rs.getString("PKTABLE_CAT"));
                parts[2].addElement(rs.getString("PKTABLE_SCHEM"));
                parts[2].addElement(rs.getString("PKTABLE_NAME"));
                keys.put(key, parts);
              }
              parts[0].addElement(rs.getString("FKCOLUMN_NAME"));
              parts[1].addElement(rs.getString("PKCOLUMN_NAME"));
            }
          }
          finally {
            rs.close();
          }
          for (java.util.Iterator it = keys.values().iterator(); it.hasNext(); ) {
            Vector[] parts = (Vector[]) it.next();
            TableInfo importTable = databaseInfo.getTableInfo((String) parts[2].elementAt(3),
                (String) parts[2].elementAt(2), (String) parts[2].elementAt(1));
            if (importTable != null) {
              list.addElement(new ForeignKey(this, (String) parts[2].elementAt(0), fieldsOf(parts[0]),
                                             importTable, importTable.fieldsOf(parts[1])));
            }
          }
        }
        catch (SQLException e) {
          e.printStackTrace();
        }
      }
      foreignKeys = new ForeignKey[list.size()];
      list.copyInto(foreignKeys);
    }
    return foreignKeys;
  }

  public String toString() {
    return tableName;
  }
}
