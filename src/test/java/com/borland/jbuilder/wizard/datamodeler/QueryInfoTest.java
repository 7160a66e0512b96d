/*
 * Runs QueryInfo against an in-memory H2 database holding DEPT and EMP, made once for the class
 * and read through one opened DatabaseInfo. Each test builds a fresh QueryInfo from picked EMP
 * columns, from a where clause or from parsed SQL, and compares the exact SQL text it then writes.
 */
package com.borland.jbuilder.wizard.datamodeler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.borland.dbtools.jdbcx.common.OrderByInfo;
import com.borland.dbtools.jdbcx.common.ParameterInfo;
import com.borland.dbtools.jdbcx.common.SqlColumnInfo;
import com.borland.dbtools.jdbcx.common.SqlParsingException;
import com.borland.dbtools.jdbcx.metadata.ColumnInfo;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dbtools.jdbcx.metadata.TableInfo;
import com.borland.jbuilder.wizard.datamodeler.linkagedlg.RelationshipInfo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.sql.Types;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules a data modeler query rests on: its SQL is written from the columns, where clause and
 * order picked; values it is run with go in as :parameters; SQL it was given stays as written.
 */
public class QueryInfoTest {

  static final String URL = "jdbc:h2:mem:queryinfo;DB_CLOSE_DELAY=-1";

  /**
   * Opened once and held for the class; the tables are created through it before the metadata is
   * read.
   */
  static Connection keep;
  static DatabaseInfo db;
  static TableInfo emp;
  static TableInfo dept;

  @BeforeClass
  public static void database() throws Exception {
    keep = DriverManager.getConnection(URL, "sa", "");
    Statement s = keep.createStatement();
    s.execute("CREATE TABLE DEPT(ID INT PRIMARY KEY, NAME VARCHAR(20))");
    s.execute("CREATE TABLE EMP(ID INT PRIMARY KEY, NAME VARCHAR(20), DEPT_ID INT REFERENCES DEPT(ID), SAL INT)");
    db = new DatabaseInfo("org.h2.Driver", URL, "sa", null);
    // The database must open before getTableInfo can read EMP and DEPT from its metadata.
    assertTrue(db.openDatabase(null, "sa", "", null, null));
    emp = db.getTableInfo("EMP", null, null);
    dept = db.getTableInfo("DEPT", null, null);
  }

  /**
   * Turns each named EMP column into an SqlColumnInfo and adds them all to an empty query; the
   * first test shows they keep the order given (NAME, SAL).
   */
  static QueryInfo query(String... columns) {
    QueryInfo qi = new QueryInfo();
    qi.setDatabaseInfo(db);
    SqlColumnInfo[] list = new SqlColumnInfo[columns.length];
    for (int i = 0; i < columns.length; i++) {
      list[i] = qi.makeSqlColumnFromColumnInfo(emp.findField(columns[i]));
    }
    qi.addColumns(db, list, -1);
    return qi;
  }

  @Test
  public void sqlIsWrittenFromColumnsWhereAndOrder() throws Exception {
    QueryInfo qi = query("NAME", "SAL");
    // Picked columns are written as EMP.NAME, while the table comes out schema-qualified as
    // PUBLIC.EMP.
    assertEquals("SELECT EMP.NAME, EMP.SAL FROM PUBLIC.EMP", qi.getQueryString());

    qi.setWhereClauseInProgress("EMP.SAL > :MINSAL");
    qi.commitWhereClauseInProgress();
    // Index 1 is SAL, and true writes it as DESC.
    qi.addOrderBy(new OrderByInfo(qi.getColumns()[1], true), null);
    assertEquals("SELECT EMP.NAME, EMP.SAL FROM PUBLIC.EMP WHERE EMP.SAL > :MINSAL ORDER BY EMP.SAL DESC",
                 qi.getQueryString());

    // A column put after the selected first one lands second.
    qi.addColumns(db, new SqlColumnInfo[] {qi.makeSqlColumnFromColumnInfo(emp.findField("ID"))}, 0);
    // Position 0 puts ID after index 0, giving NAME, ID, SAL; the where and order parts are left
    // as they were.
    assertEquals("SELECT EMP.NAME, EMP.ID, EMP.SAL FROM PUBLIC.EMP WHERE EMP.SAL > :MINSAL ORDER BY EMP.SAL DESC",
                 qi.getQueryString());
  }

  @Test
  public void removingFromSelectStarKeepsTheOtherColumnsInOrder() throws Exception {
    QueryInfo qi = new QueryInfo();
    qi.setDatabaseInfo(db);
    qi.parseSql("SELECT * FROM EMP");
    // Expands the star into EMP's four columns. Removing index 1 (NAME) leaves ID, DEPT_ID and
    // SAL, and FROM keeps the plain EMP as parsed.
    qi.updateTablesAndColumnsLists();
    qi.removeColumns(new int[] {1});
    assertEquals("SELECT EMP.ID, EMP.DEPT_ID, EMP.SAL FROM EMP", qi.getQueryString());
  }

  @Test
  public void valuesGoInAsParameters() throws Exception {
    QueryInfo qi = query("NAME", "SAL");
    qi.setWhereClauseInProgress("EMP.SAL > :MINSAL AND EMP.NAME LIKE :PATTERN");
    qi.commitWhereClauseInProgress();
    ParameterInfo[] params = qi.getParameterizedColumns();
    // One parameter per :name, in the order they appear: MINSAL, then PATTERN.
    assertEquals(2, params.length);
    assertEquals("MINSAL", params[0].getParameterName());
    ColumnInfo[] typed = qi.getParamsAsColumnInfos();
    // Each parameter takes the column it is compared with: MINSAL gets SAL's INTEGER type, and
    // PATTERN gets the NAME column.
    assertEquals(Types.INTEGER, typed[0].getSqlType());
    assertEquals("NAME", typed[1].getFieldName());

    // A detail fetched as needed is tied to its master by a parameter, not by a value.
    RelationshipInfo link = qi.getRelationshipInfo();
    // The pair is master DEPT.ID to detail EMP.DEPT_ID; the parameter added to the detail is named
    // after the master column, giving :ID.
    link.setRelationshipPairs(new ColumnInfo[][] {{dept.findField("ID"), emp.findField("DEPT_ID")}});
    link.setDelayDetail(true);
    qi.ensureRelationships();
    assertTrue(qi.getQueryString(), qi.getWhereClause().endsWith("AND EMP.DEPT_ID = :ID"));
    qi.clearRelationship();
    // clearRelationship takes out only the appended "AND EMP.DEPT_ID = :ID" term, so the typed
    // clause comes back word for word.
    assertEquals("EMP.SAL > :MINSAL AND EMP.NAME LIKE :PATTERN", qi.getWhereClause());
  }

  @Test
  public void givenSqlStays() throws Exception {
    QueryInfo qi = new QueryInfo();
    qi.setDatabaseInfo(db);
    // Lower case, a double space, a line break, an alias and ORDER BY 2 are all kept, so the exact
    // equality below shows the text was not rewritten.
    String given = "select e.NAME,  e.SAL\nfrom EMP e\nwhere e.SAL>100 order by 2";
    qi.parseSql(given);
    assertEquals(given, qi.getQueryString());

    // A where clause that cannot be read leaves the statement as it was.
    qi.setWhereClauseInProgress("e.SAL > (100");
    try {
      qi.commitWhereClauseInProgress();
      fail();
    }
    catch (SqlParsingException expected) {
    }
    // The failed commit throws SqlParsingException over the unbalanced parenthesis and leaves the
    // statement unchanged.
    assertEquals(given, qi.getQueryString());

    // Once edited, the statement is written anew.
    qi.setDistinct(true);
    assertNotEquals(given, qi.getQueryString());
    // The rewritten form uses upper-case keywords and single spacing but still keeps the alias e.
    assertTrue(qi.getQueryString(), qi.getQueryString().startsWith("SELECT DISTINCT e.NAME, e.SAL FROM EMP e WHERE"));
  }
}
