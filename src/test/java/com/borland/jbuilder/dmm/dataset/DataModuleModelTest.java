/*
 * Builds and reads data modules through DataModuleModel, over a DesignSources project whose class
 * path holds the data-set library. New modules are assembled by adding a database, a parameter row
 * and a query to a DataModuleDesc, committed, and the generated Java is checked as text. Existing
 * module source is read back into descriptions, edited and committed again. Live data-set objects
 * are set by hand where a test needs them. One test checks that releasing a database description
 * leaves a connection it was handed open.
 */
package com.borland.jbuilder.dmm.dataset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.jbuilder.cmt.editors.ConnectionDescriptorEditor;
import com.borland.jbuilder.cmt.editors.MasterLinkDescriptorEditor;
import com.borland.jbuilder.cmt.editors.QueryDescriptorEditor;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.designer.DesignSources;
import com.borland.jbuilder.dmm.DataModuleDesc;
import com.borland.jbuilder.dmm.DataModuleModel;
import com.borland.jbuilder.dmm.DatabaseDesc;
import com.borland.jbuilder.dmm.ParameterRowDesc;
import com.borland.jbuilder.dmm.QueryDesc;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.paths.PathSetManager;
import com.borland.primetime.vfs.Url;

import java.beans.PropertyEditorManager;
import java.io.File;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A data module written as the Data Modeler saves one: a new class with a database, a parameter
 * row and a query, and read back.
 */
public class DataModuleModelTest {

  /**
   * Runs once before any test here. PropertyEditorManager registrations hold for the whole JVM, so
   * they stay in place after this class finishes.
   */
  @BeforeClass
  public static void editors() {
    // the editors the settings register for these property types
    PropertyEditorManager.registerEditor(QueryDescriptor.class, QueryDescriptorEditor.class);
    PropertyEditorManager.registerEditor(ConnectionDescriptor.class, ConnectionDescriptorEditor.class);
    PropertyEditorManager.registerEditor(MasterLinkDescriptor.class, MasterLinkDescriptorEditor.class);
  }

  /** A project whose class path holds the data-set classes. */
  static DesignSources sources() throws Exception {
    DesignSources sources = new DesignSources();
    // The code source of QueryDataSet gives the jar or directory the data-set classes were loaded
    // from, so the project's class path follows the library on the test's own class path.
    File lib = new File(QueryDataSet.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    sources.project.getPaths().setJDKPathSet(PathSetManager.getJDK(""));
    sources.project.getPaths().setClassPath(new Url[] {new Url(lib)});
    return sources;
  }

  @Test
  public void aNewModuleGetsADatabaseAParameterRowAndAQuery() throws Exception {
    DesignSources sources = sources();
    // The file sits under a shop folder in the source root, which is why the generated text must
    // start with package shop.
    File file = new File(new File(sources.src, "shop"), "Orders.java");
    JavaFileNode node = (JavaFileNode) sources.project.getNode(new Url(file));
    DataModuleModel model = new DataModuleModel(sources.project);

    // The two-argument form takes a Properties object and is used here for a module that has no
    // source yet; the later tests read existing files with the one-argument form.
    DataModuleDesc module = model.getDataModuleDesc(node, new Properties());
    ConnectionDescriptor cd = new ConnectionDescriptor("jdbc:h2:mem:dmm", "sa", "", false, "org.h2.Driver");
    DatabaseDesc db = module.addDatabase(cd);
    // the modeler hands over the connection it has open
    db.addUserData("[internal]ExistingConnection", new Database());
    ParameterRowDesc row = module.addParameterRow();
    // an unlicensed designer makes no live com.borland.dx objects: given as a licensed one would
    ParameterRow liveRow = new ParameterRow();
    ((DSParameterRow) row).getSubcomponent().setLiveInstance(liveRow);
    ((DSDataModule) module).register((DSParameterRow) row);
    row.addColumn("MAXPRICE", Variant.BIGDECIMAL, 1);
    // The :MAXPRICE parameter in the query names the column just added to the row.
    QueryDesc query = module.addQuery("ITEMS", db, "select * from ITEMS where PRICE < :MAXPRICE", row);
    // Commit writes the whole module out; the text is read back from the same relative path,
    // without the extension.
    module.commit();

    String source = sources.read("shop/Orders");
    assertTrue(source, source.startsWith("package shop;"));
    assertTrue(source, source.contains("public class Orders implements DataModule"));
    assertTrue(source, source.contains("Database database1 = new Database();"));
    assertTrue(source, source.contains("database1.setConnection(new com.borland.dx.sql.dataset.ConnectionDescriptor(\"jdbc:h2:mem:dmm\""));
    assertTrue(source, source.contains("parameterRow1.setColumns(new Column[] {"));
    assertTrue(source, source.contains("parameterRow1MAXPRICE.setColumnName(\"MAXPRICE\");"));
    // the query data set is named after its table
    assertTrue(source, source.contains("QueryDataSet iTEMS1 = new QueryDataSet();"));
    // The descriptor arguments written are the database, the query text, the parameter row, true
    // and Load.ALL, in that order.
    assertTrue(source, source.contains("iTEMS1.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(database1, "
        + "\"select * from ITEMS where PRICE < :MAXPRICE\", parameterRow1, true, Load.ALL));"));
    // The module also gets a public getter for its database.
    assertTrue(source, source.contains("public Database getDatabase1()"));
    assertEquals("select * from ITEMS where PRICE < :MAXPRICE", query.getQueryString());
    assertSame(db, query.getDatabase());
    assertSame(row, query.getParameterRow());
    assertEquals(1, row.getColumnCount());
    assertEquals("MAXPRICE", row.getColumns()[0].getColumnName());

    // a second parameter, then the first removed: its field goes, the call lists the rest
    row.addColumn("MINPRICE", Variant.BIGDECIMAL, 1);
    // One column added and one removed leaves the count at 1, with only MINPRICE listed in
    // setColumns.
    row.removeColumn(row.getColumn("MAXPRICE"));
    module.commit();
    source = sources.read("shop/Orders");
    assertTrue(source, !source.contains("parameterRow1MAXPRICE"));
    assertTrue(source, source.contains("parameterRow1.setColumns(new Column[] {parameterRow1MINPRICE});"));
    assertEquals(1, row.getColumnCount());
  }

  @Test
  public void releaseLeavesTheModelersConnectionOpen() throws Exception {
    DesignSources sources = sources();
    File file = new File(new File(sources.src, "shop"), "Orders.java");
    JavaFileNode node = (JavaFileNode) sources.project.getNode(new Url(file));
    DataModuleDesc module = new DataModuleModel(sources.project).getDataModuleDesc(node, new Properties());
    ConnectionDescriptor cd = new ConnectionDescriptor("jdbc:h2:mem:owned", "sa", "", false, "org.h2.Driver");
    DSDatabase db = (DSDatabase) module.addDatabase(cd);
    Database open = new Database();
    open.setConnection(cd);
    // The connection is opened here, so the check after release shows whether release closed it.
    open.openConnection();
    // the modeler's open connection, resolved twice: it is not the description's to close
    db.addUserData("[internal]ExistingConnection", open);
    // Resolving twice returns the same handed-over object both times; no new Database is made.
    assertSame(open, db.resolveLiveInstance());
    assertSame(open, db.resolveLiveInstance());
    db.release();
    assertTrue(open.isOpen());
    // The test closes the connection itself, because release left it open.
    open.closeConnection();
  }

  /**
   * A module with one database and two query data sets that use no parameter row, which is why
   * zero parameter rows are expected.
   */
  static final String EXISTING = "package shop;\n"
      + "\n"
      + "import com.borland.dx.dataset.*;\n"
      + "import com.borland.dx.sql.dataset.*;\n"
      + "\n"
      + "public class Stock implements DataModule {\n"
      + "  Database database1 = new Database();\n"
      + "  QueryDataSet items = new QueryDataSet();\n"
      + "  QueryDataSet sales = new QueryDataSet();\n"
      + "\n"
      + "  public Stock() {\n"
      + "    try {\n"
      + "      jbInit();\n"
      + "    }\n"
      + "    catch(Exception e) {\n"
      + "      e.printStackTrace();\n"
      + "    }\n"
      + "  }\n"
      + "\n"
      + "  private void jbInit() throws Exception {\n"
      + "    database1.setConnection(new com.borland.dx.sql.dataset.ConnectionDescriptor(\"jdbc:h2:mem:stock\", \"sa\", \"\", false, \"org.h2.Driver\"));\n"
      + "    items.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(database1, \"select * from ITEMS\", null, true, Load.ALL));\n"
      + "    sales.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(database1, \"select * from SALES\", null, true, Load.ALL));\n"
      + "  }\n"
      + "}\n";

  @Test
  public void anExistingModuleIsReadWithItsQueriesAndDatabase() throws Exception {
    DesignSources sources = sources();
    new File(sources.src, "shop").mkdirs();
    sources.open("shop/Stock", EXISTING);
    JavaFileNode node = (JavaFileNode) sources.project.getNode(new Url(new File(new File(sources.src, "shop"), "Stock.java")));

    // Reading an existing file needs no Properties; the descriptions come from the fields and
    // jbInit calls in the source.
    DataModuleDesc module = new DataModuleModel(sources.project).getDataModuleDesc(node);
    assertEquals(1, module.getDatabases().length);
    assertEquals("jdbc:h2:mem:stock", module.getDatabases()[0].getConnection().getConnectionURL());
    QueryDesc[] queries = module.getQueries();
    assertEquals(2, queries.length);
    // Query names are the field names, and the two queries come back in the order the source
    // declares them.
    assertEquals("items", queries[0].getName());
    assertEquals("select * from ITEMS", queries[0].getQueryString());
    assertEquals("select * from SALES", queries[1].getQueryString());
    assertEquals(0, module.getParameterRows().length);

    module.removeQuery(queries[1]);
    module.commit();
    String source = sources.read("shop/Stock");
    // No sales text at all means the field and its setQuery call were both removed.
    assertTrue(source, !source.contains("sales"));
    assertTrue(source, source.contains("items.setQuery("));
    assertEquals(1, module.getQueries().length);
  }

  @Test
  public void aDetailQueryLinkedToItsMasterIsWrittenAndReadBack() throws Exception {
    DesignSources sources = sources();
    new File(sources.src, "shop").mkdirs();
    CmtComponentSource source = sources.open("shop/Stock", EXISTING);
    // live data sets, as a licensed designer makes them
    source.getSubcomponent("items").setLiveInstance(new QueryDataSet());
    source.getSubcomponent("sales").setLiveInstance(new QueryDataSet());
    JavaFileNode node = (JavaFileNode) sources.project.getNode(new Url(new File(new File(sources.src, "shop"), "Stock.java")));
    DataModuleModel model = new DataModuleModel(sources.project);

    DataModuleDesc module = model.getDataModuleDesc(node);
    QueryDesc items = module.getQueries()[0];
    QueryDesc sales = module.getQueries()[1];
    sales.setMasterDataSet(items);
    sales.setMasterColumns(new String[] {"ID"});
    sales.setDetailColumns(new String[] {"ITEM_ID"});
    sales.setFetchAsNeeded(true);
    module.commit();
    String text = sources.read("shop/Stock");
    // The master link is written with the master data set, the master and detail columns, true for
    // fetch-as-needed, and then two false arguments.
    assertTrue(text, text.contains("sales.setMasterLink(new com.borland.dx.dataset.MasterLinkDescriptor(items, "
        + "new String[] {\"ID\"}, new String[] {\"ITEM_ID\"}, true, false, false));"));

    // Reading again through the same model rebuilds the descriptions from the committed source, so
    // the checks below test the round trip, not the objects that were edited.
    DataModuleDesc again = model.getDataModuleDesc(node);
    QueryDesc detail = again.getQueries()[1];
    // The detail's master is the very description read back as the first query, not a separate
    // copy.
    assertSame(again.getQueries()[0], detail.getMasterDataSet());
    assertEquals("ITEM_ID", detail.getDetailColumns()[0]);
    assertTrue(detail.isFetchAsNeeded());

    // unlinking clears the master link in the source
    detail.setMasterDataSet(null);
    again.commit();
    text = sources.read("shop/Stock");
    assertTrue(text, text.contains("sales.setMasterLink(null);"));
    // After the commit, the detail query reports no master.
    assertEquals(null, detail.getMasterDataSet());
  }
}
