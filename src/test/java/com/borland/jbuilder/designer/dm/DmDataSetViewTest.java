/*
 * Checks the data-set column designer against a real in-memory H2 table of three columns. Each
 * test opens a data module source through DesignSources, gives the designer a live QueryDataSet,
 * lets DmDesigner annotate the module, and takes the first child of its model's root as the data
 * set node. The first test drives the DmDataSetView grid and toolbar actions and checks both the
 * live columns and the committed source. The second generates a row iterator class from that node,
 * twice. The third checks the arguments with which restructure launches its Java process.
 */
package com.borland.jbuilder.designer.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.borland.datastore.DataStore;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.designer.DesignSources;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.paths.PathSetManager;
import com.borland.primetime.ide.Context;
import com.borland.primetime.vfs.Url;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The column designer of a data set: its columns as rows of the grid, edited, persisted into the
 * source and moved.
 */
public class DmDataSetViewTest {
  /**
   * A named in-memory database; DB_CLOSE_DELAY=-1 keeps it while the JVM lives, so the table made
   * in database() is still there for the data sets that connect later on their own connections.
   */
  static final String URL = "jdbc:h2:mem:columns;DB_CLOSE_DELAY=-1";
  /**
   * Held open for the whole run of the class.
   */
  static Connection keep;

  @BeforeClass
  public static void database() throws Exception {
    keep = DriverManager.getConnection(URL, "sa", "");
    // Three columns of three types: the tests expect NAME at index 1 and PRICE at index 2, reading
    // as STRING and BIGDECIMAL.
    keep.createStatement().execute("create table ITEMS (ID int primary key, NAME varchar(20), PRICE decimal(8,2))");
  }

  /**
   * jbInit starts empty, so every column field and setColumns call found later in the source was
   * written by the designer.
   */
  static final String MODULE = "import com.borland.dx.dataset.*;\n"
      + "import com.borland.dx.sql.dataset.*;\n"
      + "\n"
      + "public class Module1 implements DataModule {\n"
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

  @Test
  public void theColumnsOfTheDataSetAreShownEditedAndPersisted() throws Exception {
    DesignSources sources = new DesignSources();
    // The jar or folder holding QueryDataSet goes on the project class path so that the designer
    // can load the data set classes the module imports.
    File lib = new File(QueryDataSet.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    sources.project.getPaths().setJDKPathSet(PathSetManager.getJDK(""));
    sources.project.getPaths().setClassPath(new Url[] {new Url(lib)});
    CmtComponentSource module = sources.open("Module1", MODULE);
    // the live objects, as a licensed designer makes them: the query data set is open
    Database db = new Database();
    db.setConnection(new ConnectionDescriptor(URL, "sa", "", false, "org.h2.Driver"));
    QueryDataSet items = new QueryDataSet();
    items.setQuery(new QueryDescriptor(db, "select ID, NAME, PRICE from ITEMS"));
    // Opened here so that the data set already holds the query's three columns before the designer
    // reads it.
    items.open();
    // From here on the designer acts on these objects, which is why the caption and the column
    // order can be checked on items itself.
    module.getSubcomponent("database1").setLiveInstance(db);
    module.getSubcomponent("queryDataSet1").setLiveInstance(items);

    DmDesigner designer = new DmDesigner();
    // annotate builds the designer's models for the module; exactly one is expected, and its
    // root's first child is the node shown as queryDataSet1.
    designer.annotate(module, sources.components);
    CmtModel[] models = module.getModels(designer.getModelName());
    assertEquals(1, models.length);
    DmColumnDesignerNode node = (DmColumnDesignerNode) models[0].getRoot().getChildAt(0);
    assertEquals("queryDataSet1", node.toString());
    DesignerViewer viewer = new DesignerViewer(new Context(null, sources.project.getNode(new Url(new File(sources.src, "Module1.java")))));
    designer.open(module, viewer);
    // Activating the node is what gives the viewer a data set view, which getDesignView then
    // returns for this designer.
    designer.activate(module, node, null, viewer);
    DmDataSetView view = (DmDataSetView) viewer.getDesignView(designer);
    assertNotNull(view);

    // one row per column, the properties as cells
    assertEquals(3, view.tableModel.getRowCount());
    // One row per column in query order, so row 1 is NAME and row 2 is PRICE; column 0 holds the
    // column name, and the other grid columns are found by property name.
    assertEquals("NAME", view.tableModel.getValueAt(1, 0));
    int dataType = view.tableModel.findColumn("dataType");
    // Cells are property states, and getValueText gives the text the grid shows.
    assertEquals("STRING", ((CmtPropertyState) view.tableModel.getValueAt(1, dataType)).getValueText());
    assertEquals("BIGDECIMAL", ((CmtPropertyState) view.tableModel.getValueAt(2, dataType)).getValueText());

    // a caption typed into the grid reaches the live column
    int caption = view.tableModel.findColumn("caption");
    ((CmtPropertyState) view.tableModel.getValueAt(1, caption)).setValueText("Item");
    // The caption is typed into NAME's cell through its property state, and is then read from the
    // live column by name.
    assertEquals("Item", items.getColumn("NAME").getCaption());

    // persisting the column writes it into the source and lists it for the data set
    view.table.setRowSelectionInterval(1, 1);
    // Row 1 is selected first so that Persist works on NAME; the view is passed as the event's
    // source.
    ToolBar.ACTION_Persist.actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, null));
    // commit writes the model's changes into the source text before it is read back.
    module.commit(true);
    String source = sources.read("Module1");
    assertTrue(source, source.contains("Column columnNAME = new Column();"));
    assertTrue(source, source.contains("columnNAME.setColumnName(\"NAME\");"));
    // Only the persisted column appears in setColumns; ID and PRICE stay dynamic and get no field.
    assertTrue(source, source.contains("queryDataSet1.setColumns(new Column[] {columnNAME});"));

    // moving it up from the toolbar reorders the data set's columns
    ToolBar.ACTION_MoveUp.update(view);
    // update recomputes the enabled state for the view's current selection, so it must run before
    // isEnabled is checked.
    assertTrue(ToolBar.ACTION_MoveUp.isEnabled());
    ToolBar.ACTION_MoveUp.actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, null));
    // NAME moves from index 1 to 0, in the live data set and in the grid, and the selection
    // follows it to row 0.
    assertEquals("NAME", items.getColumn(0).getColumnName());
    assertEquals("NAME", view.tableModel.getValueAt(0, 0));
    assertEquals(0, view.table.getSelectedRow());
    // On the top row there is nowhere to move up to, so after update the action is disabled.
    ToolBar.ACTION_MoveUp.update(view);
    assertTrue(!ToolBar.ACTION_MoveUp.isEnabled());

    // made dynamic again, its field goes
    ToolBar.ACTION_Dynamic.actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, null));
    // Dynamic works on the still-selected NAME row; after commit, no text containing columnNAME
    // may remain in the source.
    module.commit(true);
    source = sources.read("Module1");
    assertTrue(source, !source.contains("columnNAME"));
  }

  @Test
  public void aRowIteratorIsGeneratedWithAnAccessorPairPerColumn() throws Exception {
    DesignSources sources = new DesignSources();
    File lib = new File(QueryDataSet.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    sources.project.getPaths().setJDKPathSet(PathSetManager.getJDK(""));
    sources.project.getPaths().setClassPath(new Url[] {new Url(lib)});
    CmtComponentSource module = sources.open("Module1", MODULE);
    Database db = new Database();
    db.setConnection(new ConnectionDescriptor(URL, "sa", "", false, "org.h2.Driver"));
    QueryDataSet items = new QueryDataSet();
    items.setQuery(new QueryDescriptor(db, "select ID, NAME, PRICE from ITEMS"));
    items.open();
    module.getSubcomponent("queryDataSet1").setLiveInstance(items);
    DmDesigner designer = new DmDesigner();
    designer.annotate(module, sources.components);
    DmColumnDesignerNode node = (DmColumnDesignerNode) module.getModels(designer.getModelName())[0].getRoot().getChildAt(0);
    node.clearState();
    DesignerViewer viewer = new DesignerViewer(new Context(null, sources.project.getNode(new Url(new File(sources.src, "Module1.java")))));
    // the class to generate: a new, empty file
    new File(sources.src, "ItemRow.java").createNewFile();

    // The dialog works from the node, whose data set supplies the columns for the accessors.
    RowIteratorDialog dialog = new RowIteratorDialog(viewer, node);
    // Fills ItemRow.java with a class around a RowIterator and accessors typed from each column,
    // e.g. getName returning String for NAME and setPrice taking java.math.BigDecimal for PRICE.
    dialog.generateRowIterator("ItemRow");
    String source = sources.read("ItemRow");
    assertTrue(source, source.contains("public class ItemRow"));
    assertTrue(source, source.contains("RowIterator rowIterator = new RowIterator();"));
    assertTrue(source, source.contains("public String getName() throws DataSetException"));
    assertTrue(source, source.contains("return rowIterator.getString(\"NAME\");"));
    assertTrue(source, source.contains("public void setPrice(java.math.BigDecimal value) throws DataSetException"));
    assertTrue(source, source.contains("rowIterator.setBigDecimal(\"PRICE\", value);"));
    // the class is there now: its accessors are made again in place of the old ones
    dialog.generateRowIterator("ItemRow");
    // Disposed only after both runs, since the one dialog serves both generations.
    dialog.dispose();
    source = sources.read("ItemRow");
    // Equal first and last positions mean each accessor occurs at most once, so the second run
    // replaced the first run's methods rather than adding copies.
    assertEquals(source, source.indexOf("public void setName("), source.lastIndexOf("public void setName("));
    assertEquals(source, source.indexOf("public String getName("), source.lastIndexOf("public String getName("));
  }

  /** The restructure process gets each path as one argument, even with a space in the Java home. */
  @Test
  public void restructureStartsItsProcessWithAJavaHomeThatHoldsASpace() throws Exception {
    DesignSources sources = new DesignSources();
    File lib = new File(QueryDataSet.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    sources.project.getPaths().setClassPath(new Url[] {new Url(lib)});
    CmtComponentSource module = sources.open("Module1", MODULE);
    QueryDataSet items = new QueryDataSet();
    // Unlike the other tests, the data set gets a DataStore and no query, and is never opened.
    items.setStore(new DataStore());
    module.getSubcomponent("queryDataSet1").setLiveInstance(items);
    DmDesigner designer = new DmDesigner();
    designer.annotate(module, sources.components);
    DmColumnDesignerNode node = (DmColumnDesignerNode) module.getModels(designer.getModelName())[0].getRoot().getChildAt(0);
    DesignerViewer viewer = new DesignerViewer(new Context(null, sources.project.getNode(new Url(new File(sources.src, "Module1.java")))));
    // Built directly and given the node, without opening the designer as the first test does.
    DmDataSetView view = new DmDataSetView(viewer);
    view.setDesignerNode(node);
    // a java launcher that only writes down its arguments, one a line
    File home = new File(Files.createTempDirectory("jdk").toFile(), "java home");
    // Placed at bin/java under a home whose name contains a space.
    File java = new File(home, "bin/java");
    java.getParentFile().mkdirs();
    // The script writes each argument on its own line into a file named after itself plus .args,
    // so an argument split at the space would show as extra lines and move the values checked
    // below.
    Files.write(java.toPath(), "#!/bin/sh\nprintf '%s\\n' \"$@\" > \"$0.args\"\n".getBytes());
    java.setExecutable(true);
    String oldHome = System.getProperty("java.home");
    // java.home is swapped only around the call that starts the process and restored in finally,
    // so later code sees the real value even if restructure throws.
    System.setProperty("java.home", home.getPath());
    try {
      view.restructure();
    }
    finally {
      System.setProperty("java.home", oldHome);
    }
    // The process may still run after restructure returns; restructuring is polled for up to 10 s,
    // 100 waits of 100 ms.
    for (int i = 0; i < 100 && view.restructuring; i++)
      Thread.sleep(100);
    File args = new File(java.getPath() + ".args");
    assertTrue(args.exists());
    java.util.List lines = Files.readAllLines(args.toPath());
    assertEquals("com.borland.jbuilder.designer.dm.Restructure", lines.get(2));
    assertEquals("queryDataSet1", lines.get(4));
    assertEquals(sources.project.getUrl().getFileObject().getPath(), lines.get(5));
  }
}
