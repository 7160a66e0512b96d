/*
 * Exercises QueryDescriptorEditor against an in-memory H2 database holding three ITEMS rows. Each
 * test builds a DesignSources project whose class path holds the library of QueryDataSet, opens a
 * Module1 source declaring a database and a data set, and gives both subcomponents live objects.
 * The editor is bound to the data set's query property state before any text or value is set. The
 * cases cover parsing text into a descriptor, writing the setting into the source and opening the
 * data set, rejecting a name that is no database, and the SQL panel of the custom editor.
 */
package com.borland.jbuilder.cmt.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.designer.DesignSources;

import com.borland.jbuilder.paths.PathSetManager;
import com.borland.primetime.vfs.Url;

import java.beans.PropertyEditorManager;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The query of a data set edited in the designer: typed as text, written into the source and run
 * by the data set against the database.
 */
public class QueryDescriptorEditorTest {
  /**
   * DB_CLOSE_DELAY=-1 keeps this named in-memory H2 database open after its last connection
   * closes, so the table set up once serves every test in the class.
   */
  static final String URL = "jdbc:h2:mem:editors;DB_CLOSE_DELAY=-1";
  /**
   * The connection opened in database() is held here for the whole class.
   */
  static Connection keep;

  @BeforeClass
  public static void database() throws Exception {
    keep = DriverManager.getConnection(URL, "sa", "");
    Statement s = keep.createStatement();
    // Sorting by NAME gives apple, fig, pear. PRICE > 2 matches pear (2.50) and fig (4.00).
    s.execute("create table ITEMS (ID int primary key, NAME varchar(20), PRICE decimal(8,2))");
    s.execute("insert into ITEMS values (1, 'pear', 2.50), (2, 'apple', 1.20), (3, 'fig', 4.00)");
    // the editors this test uses, as the settings register them
    PropertyEditorManager.registerEditor(QueryDescriptor.class, QueryDescriptorEditor.class);
  }

  /**
   * Module1 declares the two subcomponents the tests look up by name, database1 and queryDataSet1.
   * Its jbInit starts empty and is called from the constructor.
   */
  static final String MODULE = "import com.borland.dx.sql.dataset.*;\n"
      + "\n"
      + "public class Module1 {\n"
      + "  Database database1 = new Database();\n"
      + "  QueryDataSet queryDataSet1 = new QueryDataSet();\n"
      + "\n"
      + "  public Module1() {\n"
      + "    try {\n"
      + "      jbInit();\n"
      + "    }\n"
      + "    catch (Exception e) {\n"
      + "      e.printStackTrace();\n"
      + "    }\n"
      + "  }\n"
      + "\n"
      + "  private void jbInit() throws Exception {\n"
      + "  }\n"
      + "}\n";

  /** A project whose library holds the classes of com.borland.dx. */
  static DesignSources sources() throws Exception {
    DesignSources sources = new DesignSources();
    // The library location is where QueryDataSet itself was loaded from. The project therefore
    // resolves com.borland.dx from the same jar or folder the test runs with.
    File lib = new File(QueryDataSet.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    sources.project.getPaths().setJDKPathSet(PathSetManager.getJDK(""));
    sources.project.getPaths().setClassPath(new Url[] {new Url(lib)});
    return sources;
  }

  /**
   * The module's live objects. An unlicensed designer makes none for com.borland.dx components, so
   * the test gives them, as a licensed one would.
   */
  static CmtComponentSource open(DesignSources sources) throws Exception {
    CmtComponentSource module = sources.open("Module1", MODULE);
    module.getSubcomponent("database1").setLiveInstance(new Database());
    module.getSubcomponent("queryDataSet1").setLiveInstance(new QueryDataSet());
    return module;
  }

  @Test
  public void aQueryTypedInIsWrittenAndItsDataSetOpens() throws Exception {
    DesignSources sources = sources();
    CmtComponentSource module = open(sources);
    Database db = (Database) module.getSubcomponent("database1").getLiveInstance();
    // The connection is set only on the live Database; the source written later refers to it by
    // the name database1.
    db.setConnection(new ConnectionDescriptor(URL, "sa", "", false, "org.h2.Driver"));
    CmtPropertyState query = module.getSubcomponent("queryDataSet1").getPropertyState("query");

    QueryDescriptorEditor editor = (QueryDescriptorEditor) query.getProperty().getEditor();
    editor.setPropertyState(query);
    // The text gives a database name and the SQL. The written setting fills the omitted parts with
    // null, true and Load.ALL, as the assertion below shows.
    editor.setAsText("database1,select NAME from ITEMS order by NAME");
    // The editor's value goes into the property state, and commit writes it into jbInit. The live
    // data set then holds a query whose Database is the same object as db.
    query.setValue(editor.getValue());
    module.commit(true);

    String source = sources.read("Module1");
    assertTrue(source, source.contains("queryDataSet1.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor("
        + "database1, \"select NAME from ITEMS order by NAME\", null, true, Load.ALL));"));
    QueryDataSet ds = (QueryDataSet) module.getSubcomponent("queryDataSet1").getLiveInstance();
    assertSame(db, ds.getQuery().getDatabase());
    // Opening runs the query against H2: three rows sorted by NAME, so the cursor starts on apple
    // and last() moves to pear.
    ds.open();
    assertEquals(3, ds.getRowCount());
    assertEquals("apple", ds.getString("NAME"));
    ds.last();
    assertEquals("pear", ds.getString("NAME"));
  }

  @Test
  public void theTextNamesOnlyADatabaseOfTheClass() throws Exception {
    DesignSources sources = sources();
    CmtComponentSource module = open(sources);
    QueryDescriptorEditor editor = new QueryDescriptorEditor();
    editor.setPropertyState(module.getSubcomponent("queryDataSet1").getPropertyState("query"));
    try {
      // a data set is no database
      editor.setAsText("queryDataSet1,select 1");
      // Reached only if setAsText accepts queryDataSet1 as the database.
      fail();
    }
    catch (IllegalArgumentException expected) {
    }
    // execute flag and load option: "false" with three parts, a number as the fifth
    editor.setAsText("database1,select * from ITEMS,null,false,2");
    // The fifth part, 2, shows as Load.AS_NEEDED in getAsText(true), and the query string is
    // quoted there as Java source.
    QueryDescriptor q = (QueryDescriptor) editor.getValue();
    assertEquals(false, q.isExecuteOnOpen());
    assertEquals(2, q.getLoadOption());
    assertEquals("database1, \"select * from ITEMS\", null, false, Load.AS_NEEDED",
                 editor.getAsText(true));
  }

  /** The text in the form getAsText shows, its parts after ", ", reads back part by part. */
  @Test
  public void theTextReadsPartsAfterACommaAndASpace() throws Exception {
    DesignSources sources = sources();
    CmtComponentSource module = open(sources);
    QueryDescriptorEditor editor = new QueryDescriptorEditor();
    editor.setPropertyState(module.getSubcomponent("queryDataSet1").getPropertyState("query"));
    // The space after each comma is dropped before the part is read, so the query keeps no leading
    // space and " true" still parses as the flag.
    editor.setAsText("database1, select * from ITEMS, null, true, 2");
    QueryDescriptor q = (QueryDescriptor) editor.getValue();
    assertEquals("select * from ITEMS", q.getQueryString());
    assertEquals(true, q.isExecuteOnOpen());
    assertEquals(2, q.getLoadOption());
  }

  @Test
  public void theQueryTabEditsTheSqlAndTestsIt() throws Exception {
    DesignSources sources = sources();
    CmtComponentSource module = open(sources);
    Database db = (Database) module.getSubcomponent("database1").getLiveInstance();
    db.setConnection(new ConnectionDescriptor(URL, "sa", "", false, "org.h2.Driver"));
    CmtPropertyState query = module.getSubcomponent("queryDataSet1").getPropertyState("query");
    QueryDescriptorEditor editor = (QueryDescriptorEditor) query.getProperty().getEditor();
    editor.setPropertyState(query);
    editor.setValue(new QueryDescriptor(db, "select * from ITEMS"));
    // After the custom editor is created, the property state is set again, prepareOpen is called,
    // and the descriptor value is given. This fills the panel's database combo and SQL text area
    // checked below.
    QueryDescriptorPanelDelegate panel = (QueryDescriptorPanelDelegate) editor.getCustomEditor();
    editor.setPropertyState(query);
    editor.prepareOpen();
    editor.setQueryDescriptorValue(new QueryDescriptor(db, "select * from ITEMS"));
    SqlEditorPanel sql = panel.sqlEditor;
    assertEquals("database1", sql.databaseCombo.getSelectedItem());
    assertEquals("select * from ITEMS", sql.textArea.getText());

    sql.textArea.setText("select NAME from ITEMS where PRICE > 2");
    // A valid query sets the status to resource string 189 and copies the text into the editor's
    // value. The unknown column NOTHING gives a status starting with resource string 186.
    sql.testButton.doClick();
    assertEquals(ResourceStrings.getString(189), sql.statusField.getText());
    assertEquals("select NAME from ITEMS where PRICE > 2", ((QueryDescriptor) editor.getValue()).getQueryString());

    sql.textArea.setText("select NOTHING from ITEMS");
    sql.testButton.doClick();
    assertTrue(sql.statusField.getText(), sql.statusField.getText().startsWith(ResourceStrings.getString(186)));
  }
}
