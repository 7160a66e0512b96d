package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dbtools.jdbcx.common.GroupByInfo;
import com.borland.dbtools.jdbcx.common.OrderByInfo;
import com.borland.dbtools.jdbcx.common.ParameterInfo;
import com.borland.dbtools.jdbcx.common.SqlColumnInfo;
import com.borland.dbtools.jdbcx.common.SqlParsingException;
import com.borland.dbtools.jdbcx.common.SqlTableInfo;
import com.borland.dbtools.jdbcx.common.SqlTree;
import com.borland.dbtools.jdbcx.metadata.ColumnInfo;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dbtools.jdbcx.metadata.TableInfo;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbuilder.dmm.QueryDesc;
import com.borland.jbuilder.wizard.datamodeler.linkagedlg.RelationshipInfo;

import java.util.Vector;

/**
 * Holds the state of one query in the data modeler. The SqlTree owns the SQL text. tableInfoList
 * and selectedSqlColumnInfoList are caches that updateTablesAndColumnsLists rebuilds from the
 * tree. whereClauseInProgress holds edited where text that has not yet been applied to the tree.
 */
public class QueryInfo {

  //--Member vars for the other components---------------------
  QueryDataSet queryDataSet;
  QueryDesc queryDesc;
  DatabaseInfo databaseInfo;
  SqlTree sqlTree;
  //-----------------------------------------------------------


    String whereClauseInProgress;

    /**
     * Rebuilt from scratch on every updateTablesAndColumnsLists. Tables the database metadata
     * cannot find are never added here.
     */
    Vector tableInfoList = new Vector();
    // some values in this list will have a null ColumnInfo, if
    // they are not in the all the table metadata or if
    // metadata is unavailable just yet

    Vector selectedSqlColumnInfoList;
    RelationshipInfo relationshipInfo;

    public void removeSqlStatement() {
        sqlTree.removeSqlStatement();
    }

    public boolean isItsDatabase() {
        boolean result = false;
        if (databaseInfo != null) {
            result = databaseInfo.isITSUrl();
        }
        return result;
    }

  //-----------------------------------------------------------------------------------------------------
  //Methods to work with the metadata

    public SqlColumnInfo makeSqlColumnFromColumnInfo(ColumnInfo columnInfo) {
        TableInfo tableInfo = columnInfo.getTableInfo();
        //We need to get the SqlColumnInfo of the SqlStatement, to get its range
        //Note, metadata may return a table name normalized differently from above
        boolean found = false;
        String range = "";
        SqlTableInfo sqlTableInfo = new SqlTableInfo(tableInfo);
        SqlTableInfo[] sqlTableInfoArray = sqlTree.getTables();
        int i = 0;
        // The first table in the statement that matches (ignoring range) wins. If a table appears
        // twice under different ranges, the first range is used.
        while ((!found) && (i < sqlTableInfoArray.length)) {
            if (sqlTableInfo.equalsIgnoreRange(sqlTableInfoArray[i])) {
                found = true;
                range = sqlTableInfoArray[i].getRange();
            }
            i++;
        }
        // The range stays "" when no table in the statement matches, so the column is built with
        // no range.
        sqlTableInfo.setRange(range);
        SqlColumnInfo sqlColumnInfo = new SqlColumnInfo(columnInfo.getFieldName(), null, sqlTableInfo, false);
        return sqlColumnInfo;
    }

    //returns null for calculated fields and for columns that are missing from the
    //table metadata in tableInfoList
    public ColumnInfo getColumnInfoFromSqlColumnInfo(SqlColumnInfo sqlColumnInfo) {
        ColumnInfo columnInfo = null;
        if (!sqlColumnInfo.isCalculatedField()) {
            SqlTableInfo sqlTableInfo = sqlColumnInfo.getSqlTableInfo();
            // An empty table name means the column is not qualified by a table.
            if (sqlTableInfo.getTable().length() > 0) { // not a constant or derived column
                // must search to find the right field
                TableInfo tableInfo;

                ////////////////////////////////////////////////////////////////
                //////        First, search for an exact match               ///////
                ///////////////////////////////////////////////////////////////
                loop:
                for (int i = 0; i < tableInfoList.size(); i++) {
                    tableInfo = (TableInfo) tableInfoList.elementAt(i);
                    // The exact pass runs first so that, when several listed tables share a name,
                    // the one equal to sqlTableInfo wins over the first one with that name.
                    if (sqlTableInfo.equals(tableInfo)) {
                        columnInfo = tableInfo.findField(sqlColumnInfo.getColumnExpression());
                        if (columnInfo != null) {
                            break loop;
                        }
                    }
                }

                ////////////////////////////////////////////////////////////////
                //////        Second, try again, matching the table name only ///////
                ///////////////////////////////////////////////////////////////
                if (columnInfo == null) {
                    // This fallback compares only the table name, and case-sensitively, so a
                    // column can still resolve when the other parts of its table differ from the
                    // metadata.
                    loop:
                    for (int i = 0; i < tableInfoList.size(); i++) {
                        tableInfo = (TableInfo) tableInfoList.elementAt(i);
                        if (sqlTableInfo.getTable().equals(tableInfo.getTableName())) {
                            columnInfo = tableInfo.findField(sqlColumnInfo.getColumnExpression());
                            if (columnInfo != null) {
                                break loop;
                            }
                        }
                    }
                }
            } else { // might be a constant or derived column
                // With no table given, the first table in tableInfoList that has a field of that
                // expression wins. An ambiguous name therefore resolves by list order.
                loop:
                for (int i = 0; i < tableInfoList.size(); i++) {
                    columnInfo = ((TableInfo) tableInfoList.elementAt(i)).findField(sqlColumnInfo.
                        getColumnExpression());
                    if (columnInfo != null) {
                        break loop;
                    }
                }
            }
        }
        return columnInfo;
    }


    /**
     * True when the statement has no parameters. False as soon as one parameter has no metadata.
     */
    public boolean areAllParametersColumnInfos() {
        ParameterInfo[] pi = getParameterizedColumns();
        boolean result = true;
        for (int j = 0; j < pi.length; j++) {
            if (getColumnInfoFromSqlColumnInfo(pi[j]) == null) {
                result = false;
                break;
            }
        }
        return result;
    }

    //should we try to use metadata here to determine column type?
    //if we don't have metadata present, we can't set up a type for the parameter
    public ParameterInfo[] getParameterizedColumns() {
        ParameterInfo[] columnParameters = sqlTree.getParameterizedColumns();
        return columnParameters;
    }

  //parameterized columns without metadata are left out of the result
    public ColumnInfo[] getParamsAsColumnInfos() {
        // Because unresolved parameters are dropped, positions in the result need not match
        // positions in getParameterizedColumns.
        ParameterInfo[] pi = getParameterizedColumns();
        Vector vec = new Vector();
        for (int j = 0; j < pi.length; j++) {
            ColumnInfo foundColumn = getColumnInfoFromSqlColumnInfo(pi[j]);
            if (foundColumn != null) {
                vec.addElement(foundColumn);
            }
        }
        ColumnInfo[] result = new ColumnInfo[vec.size()];
        for (int j = 0; j < result.length; j++) {
            result[j] = (ColumnInfo) vec.elementAt(j);
        }
        return result;
    }

  //-----------------------------------------------------------------------------------------
  //Methods associated with the query string

  //queryString is empty if the user has not selected tables yet, or typed anything into
  //the where clause
    public boolean isNewQuery() {
        // A missing tree counts as a new query, the same as one that generates empty SQL.
        if (sqlTree == null || sqlTree.generateSql().length() == 0) {
            return true;
        }
        return false;
    }

    public String getQueryString() {
        return buildQueryString();
    }

  //does the full query string including any changes to the where clause section
  String buildQueryString() {
        // A new query yields "" here rather than calling into the tree.
        String queryString = new String("");
        if (!isNewQuery()) {
            queryString = generateSql();
        }
        return queryString;
    }

  boolean dirty;

    //this fills in the query based on manual manipulation of the SqlTree
    public void updateTablesAndColumnsLists() {
        // Both lists are cleared even when databaseInfo is null, and stay empty until a database
        // is set.
        tableInfoList.removeAllElements();
        selectedSqlColumnInfoList.removeAllElements();
        if (databaseInfo != null) {
            // Tables must be loaded before getColumns is called below, since a "*" select expands
            // from tableInfoList.
            SqlTableInfo[] sqlTableInfoArray = sqlTree.getTables();
            for (int j = 0; j < sqlTableInfoArray.length; j++) {
                SqlTableInfo sqlTableInfo = sqlTableInfoArray[j];
                // Tables unknown to the metadata are skipped, but their columns can still end up
                // in selectedSqlColumnInfoList.
                TableInfo tableInfo = databaseInfo.getTableInfo(sqlTableInfo.getTable(), sqlTableInfo.getSchema(),
                    sqlTableInfo.getCatalog());
                if (tableInfo != null) {
                    tableInfoList.addElement(tableInfo);
                }
            }

            //Now we go through the SqlFields, and try and match them up against the appropriate metadata...
            SqlColumnInfo[] columnsArray = getColumns();
            for (int j = 0; j < columnsArray.length; j++) {
                selectedSqlColumnInfoList.addElement(columnsArray[j]);
            }
        }
    }

  // getColumns is just a way to get the columns, with a workaround for the problem of "select *"
    public SqlColumnInfo[] getColumns() {
        // Expands "*" only when it is the sole column. For example, "*" over tables of 3 and 4
        // fields gives 7 columns, in tableInfoList order. If tableInfoList is empty, the result is
        // empty.
        SqlColumnInfo[] result = sqlTree.getColumns();
        //this set of code is to fix/hack in "*" handling, because the thing returns
        //"*" as one field, and that does us no good here.
    if (result.length == 1 && result[0].getColumnExpression().equals("*")) {
            //in this case, we have to include all columns in the metadata
      // This is really gross, because sometimes the columns haven't
            //all been set up by metadata...
            //in this case, we will totally fail to show any columns....
      Vector temp = new Vector();
            for (int j = 0; j < tableInfoList.size(); j++) {
                TableInfo ti = (TableInfo) tableInfoList.elementAt(j);
                ColumnInfo[] ci = ti.getFields();
                for (int k = 0; k < ci.length; k++) {
                    temp.addElement(ci[k]);
                }
            }
            result = new SqlColumnInfo[temp.size()];
      for (int j = 0; j < result.length; j++) {
        result[j] = makeSqlColumnFromColumnInfo((ColumnInfo) temp.elementAt(j));
            }
        }
        return result;
    }

  //fix up the relationships if we have to
    public void ensureRelationships() {
        // relations[j][0] is the master column and relations[j][1] the detail. The tree adds each
        // pair to the where clause only if needed.
        if (relationshipInfo.hasRelationships() && relationshipInfo.getDelayDetail()) {
            ColumnInfo[][] relations = relationshipInfo.getRelationshipPairs();
            for (int j = 0; j < relations.length; j++) {
                ColumnInfo masterColumn = relations[j][0];
                ColumnInfo detailColumn = relations[j][1];
                sqlTree.addWhereClauseIfNeeded(detailColumn, masterColumn);
            }
        }
    }

    public void parseSql(String sql) throws SqlParsingException {
        // databaseInfo must already be set, or this throws NullPointerException.
        sqlTree.parseSql(sql, databaseInfo.getDatabase());
    }

  //-----------------------------------------------------------------------------------------
  //Setters and getters

  public void setDatabaseInfo(DatabaseInfo db) {
        // Compares by reference, and db must not be null. The tree is told only when a different
        // instance arrives.
        if (db != databaseInfo) {
            sqlTree.setDatabase(db.getDatabase());
        }
        databaseInfo = db;
    }

    public DatabaseInfo getDatabaseInfo() {
        return databaseInfo;
    }

  public String getConnectionURL() {
        String result = null;
        if (databaseInfo != null) {
            result = databaseInfo.getURL();
        }
    return result;
    }

  public String getDriver() {
        String result = null;
        if (databaseInfo != null) {
            result = databaseInfo.getDriver();
        }
    return result;
    }


    public QueryDesc getQueryDesc() {
        return queryDesc;
    }

    public void setQueryDesc(QueryDesc queryDesc) {
        this.queryDesc = queryDesc;
  }

    public boolean getDistinct() {
        return sqlTree.getDistinct();
    }
    public void setDistinct(boolean distinct) {
        sqlTree.setDistinct(distinct);
    }

    public void removeRelationsFromSql(RelationshipInfo relationshipInfo) {
        ColumnInfo[][] relations = relationshipInfo.getRelationshipPairs();
        for (int i = 0; i < relations.length; i++) {
            ColumnInfo masterColumn = relations[i][0];
            ColumnInfo detailColumn = relations[i][1];
            sqlTree.removeRelationFromWhere(detailColumn, masterColumn);
        }
  }

    /**
     * The pairs are removed from the SQL before clear() empties them. Reversing these steps would
     * leave the join conditions in the where clause.
     */
    public void clearRelationship() {
        removeRelationsFromSql(relationshipInfo);
        relationshipInfo.clear();
        relationshipInfo.setPredetermine(true);
    }

    public void setRelationshipInfo(RelationshipInfo relationshipInfo) {
        this.relationshipInfo = relationshipInfo;
    }

    public RelationshipInfo getRelationshipInfo() {
        return relationshipInfo;
    }

    public Vector getSelectedColumnInfoList() {
        // built anew on each call, since a column may resolve through getColumnInfoFromSqlColumnInfo
        // only later in the program.
        Vector v = new Vector();
        for (int i = 0; i < getSelectedSqlColumnInfoList().size(); i++) {
            ColumnInfo columnInfo = getColumnInfoFromSqlColumnInfo(
                (SqlColumnInfo) (getSelectedSqlColumnInfoList().elementAt(i)));
            if (columnInfo != null) {
                v.addElement(columnInfo);
            }
        }
        return v;
    }


    public Vector getSelectedSqlColumnInfoList() {
        return selectedSqlColumnInfoList;
    }

    public boolean isTableInfoInSqlStatement(TableInfo tableInfo) {
        boolean found = false;
        for (int i = 0; i < getTableInfoList().size(); i++) {
            // Compares by identity, not equals, so only the same TableInfo instance counts as
            // present.
            if ((TableInfo) (getTableInfoList().elementAt(i)) == tableInfo) {
                found = true;
                break;
            }
        }
        return found;
    }

    public Vector getTableInfoList() {
        return tableInfoList;
    }

    public SqlTableInfo[] getTables() {
        return sqlTree.getTables();
    }

    public String getTableNamesAsString(boolean comma) {
        String result = new String();
        SqlTableInfo[] sqlTableInfoArray = getTables();
        for (int j = 0; j < sqlTableInfoArray.length; j++) {
            String table = sqlTableInfoArray[j].getTable();
            // Without comma the names run together. With comma, tables EMPLOYEE and dept give
            // "Employee, dept".
            if (comma && (j > 0)) {
                result += ", ";
            }
            result += toTitleCase(table);
        }
        return result;
    }

    public void commitWhereClauseInProgress() throws SqlParsingException {
        if (whereClauseInProgress.length() == 0) {
            sqlTree.removeWhereClause();
        } else {
            // The old SQL is kept so that a failed parse can restore the tree.
            String oldSql = sqlTree.generateSql();
            String newSql = sqlTree.replaceWhereClause(whereClauseInProgress);
      try {
        // apply the whereClause to the SqlTree
        parseSql(newSql);
        generateSql(newSql); // to get the side-effect of cleaning up the SqlColumn info
      } catch (SqlParsingException spe) {
        // change it back to what it was before the user attempted to set the where clause
        try {
          // A failure to restore is swallowed so that the user's original parse error is the one
          // thrown.
          parseSql(oldSql);
        } catch (Exception e) {
          // should not happen but swallow it in case it does just to be safe.
                }
                throw spe; // and rethrow their exception
            }
        }
        // Reset only on success. When the exception is thrown, the text stays so the user can
        // correct it.
        whereClauseInProgress = "";
    }

  public StorageDataSet getParameters() { //should rename this to "parameterDataSet"
        return parameters;
  }

    public String getWhereClauseInProgress() {
        return whereClauseInProgress;
  }

    public void setWhereClauseInProgress(String wherePlusParseErrors) {
        whereClauseInProgress = wherePlusParseErrors;
  }

  StorageDataSet parameters;

  public QueryDataSet getQueryDataSet() {
    return queryDataSet;
  }

  //-----------------------------------------------------------------------------------------
  //Methods that talk to the sql tree

    public String generateSql(String newSql) throws SqlParsingException {
        return sqlTree.generateSql(newSql);
    }

  public String generateSql() {
    return sqlTree.generateSql();
  }

    public String getWhereClause() {
        return sqlTree.getWhereClause();
    }

    public GroupByInfo[] getGroupByColumns() {
        return sqlTree.getGroupByColumns();
    }

    public void removeGroupBy(GroupByInfo groupByDesc) {
        sqlTree.removeGroupBy(groupByDesc);
    }

    public void addGroupBy(GroupByInfo newGroupByDesc, GroupByInfo dropBefore) {
        sqlTree.addGroupBy(newGroupByDesc, dropBefore);
    }

    public OrderByInfo[] getOrderByColumns() {
        return sqlTree.getOrderByColumns();
    }

    public void modifyOrderBy(OrderByInfo toModify) {
        sqlTree.modifyOrderByColumn(toModify);
    }

    public void removeOrderBy(OrderByInfo toRemove) {
        sqlTree.removeOrderByColumn(toRemove);
    }

    public void addOrderBy(OrderByInfo toAdd, OrderByInfo before) {
        sqlTree.addOrderByColumn(toAdd, before);
    }

    /**
     * With a "*" select, the columns are first added by name so that removing one changes the
     * tree. The tables and column lists are then rebuilt.
     */
    public void removeColumns(int[] indices) {

        // If the select is * the select of * will need to be converted to use specific column names since
        // removing one of these columns does not cause a change to the SqlTree because it is within
        // the * .
        if (sqlTree.isSelectAsterisk()) {
            // Get the current set of columns
            SqlColumnInfo[] currentSqlColumns = getColumns();
            // Replace the SqlColumns with the extended columns.
            addColumns(getDatabaseInfo(), currentSqlColumns, -1);
        }
        sqlTree.removeColumns(indices);
        updateTablesAndColumnsLists();
  }

    /**
     * The first call without a database adopts newDbInfo. Columns from any other database are
     * dropped silently. startIndex advances once per added column: 2 with three columns gives 2,
     * 3, 4. An empty array adopts no database.
     */
    public void addColumns(DatabaseInfo newDbInfo, SqlColumnInfo[] addColumns, int startIndex) {
        // add the new ones
        for (int i = 0; i < addColumns.length; i++) {
            if (getDatabaseInfo() == null) { // if you aren't a database yet, be one now!
                setDatabaseInfo(newDbInfo);
            }
            SqlColumnInfo toAdd = addColumns[i];
            if (newDbInfo == null || newDbInfo == databaseInfo) {
                sqlTree.addColumn(toAdd, startIndex++);
            } // else ignore
        }
        // Update the table and sets of column list stuff
        updateTablesAndColumnsLists();

    }

  //-----------------------------------------------------------------------------------------
  //Utils
    /*package*/ static String toTitleCase(String table) {
        // Only names longer than one character with no lowercase letter are converted. EMPLOYEE
        // becomes Employee, while Emp, X and "" stay as they are.
        String result = new String();
        boolean makeLowerCase = table.length() > 1;
        {
            int i = 0;
            while ((makeLowerCase) && (i < table.length())) {
                if (Character.isLowerCase(table.charAt(i))) {
                    makeLowerCase = false;
                }
                i++;
            }
        }
        if (makeLowerCase) {
            result = result + table.charAt(0) + (table.substring(1)).toLowerCase();
        } else {
            result = table;
        }
        return result;
    }

    public String toString() {
        String result = new String();
        if (isNewQuery()) {
            result = Messages.getString(114); //"<new query>"
        } else {
            result = getTableNamesAsString(true);
        }
        return result;
  }

    public QueryInfo() {
        selectedSqlColumnInfoList = new Vector();

        relationshipInfo = new RelationshipInfo();

        queryDesc = null;

        sqlTree = new SqlTree();

        databaseInfo = null;

        queryDataSet = new QueryDataSet();

        whereClauseInProgress = "";

        parameters = new ParameterDataSet();
        dirty = false;
    }
}
