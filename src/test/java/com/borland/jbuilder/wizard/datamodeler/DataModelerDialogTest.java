package com.borland.jbuilder.wizard.datamodeler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.dbtools.jdbcx.common.ExplorerBean;
import com.borland.dbtools.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.dbtools.jdbcx.metadata.ColumnInfo;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.jbuilder.TestStart;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.paths.PathSetManager;
import com.borland.jbuilder.wizard.datamodeler.diagram.DefaultDiagramModel;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyEditorManager;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Data Modeler reads the tables and columns of a registered database, builds a query from the
 * columns picked, takes a where clause whose values are parameters, runs it on its Test page and
 * links a detail query to its master. (Opening and saving data modules needs the licensed data-set
 * components: the last test shows where saving stops without them.)
 */
public class DataModelerDialogTest {

  static final String URL = "jdbc:h2:mem:modeler;DB_CLOSE_DELAY=-1";

  static Connection keep;

  static Browser browser;

  @BeforeClass
  public static void database() throws Exception {
    browser = TestStart.browser(new String[0]);
    keep = DriverManager.getConnection(URL, "sa", "");
    Statement s = keep.createStatement();
    s.execute("CREATE TABLE DEPT(ID INT PRIMARY KEY, NAME VARCHAR(20))");
    s.execute("CREATE TABLE EMP(ID INT PRIMARY KEY, NAME VARCHAR(20), DEPT_ID INT REFERENCES DEPT(ID), SAL INT)");
    s.execute("INSERT INTO DEPT VALUES(1, 'Sales')");
    s.execute("INSERT INTO EMP VALUES(1, 'Ann', 1, 100), (2, 'Bob', 1, 200)");
    DatabaseRegistry.addDatabase(new DatabaseInfo("org.h2.Driver", URL, "sa", null));
  }

  interface InDialog {
    void run(DataModelerDialog dialog) throws Exception;
  }

  /**
   * Opens the Data Modeler (modal) and does the work once it shows; the dialog is closed through
   * its Exit command.
   */
  static void inDialog(final InDialog work) throws Exception {
    final Throwable[] failure = new Throwable[1];
    Timer timer = new Timer(300, new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        DataModelerDialog dialog = null;
        java.awt.Window[] windows = java.awt.Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
          if (windows[i] instanceof DataModelerDialog && windows[i].isShowing()) {
            dialog = (DataModelerDialog) windows[i];
          }
        }
        if (dialog == null) {
          return;
        }
        ((Timer) e.getSource()).stop();
        final DataModelerDialog shown = dialog;
        // Queued behind the dialog's own opening events.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            try {
              work.run(shown);
              shown.info.setDirty(false);
            }
            catch (Throwable t) {
              failure[0] = t;
            }
            finally {
              shown.closeAction(null);
            }
          }
        });
      }
    });
    // A message the modeler shows would wait for the user: it is kept and closed.
    final StringBuffer messages = new StringBuffer();
    Timer closer = new Timer(1000, new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        java.awt.Window[] windows = java.awt.Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
          if (windows[i] instanceof JDialog && !(windows[i] instanceof DataModelerDialog) &&
              ((JDialog) windows[i]).isModal() && windows[i].isShowing()) {
            Component pane = ((JDialog) windows[i]).getContentPane().getComponent(0);
            if (pane instanceof JOptionPane) {
              messages.append(((JOptionPane) pane).getMessage()).append('\n');
            }
            windows[i].dispose();
          }
        }
      }
    });
    timer.start();
    closer.start();
    new DataModelerDialog(browser, null, false, false, null);
    timer.stop();
    closer.stop();
    if (messages.length() > 0 && failure[0] == null) {
      failure[0] = new AssertionError("Message shown: " + messages);
    }
    if (failure[0] instanceof Exception) {
      throw (Exception) failure[0];
    }
    if (failure[0] != null) {
      throw (Error) failure[0];
    }
  }

  /** Opens the test database in the picker and copies all columns of a table into the current query. */
  static QueryInfo copyAll(DataModelerDialog dialog, String table) {
    DataModelerInfo info = dialog.info;
    ExplorerBean explorer = info.getFieldPickerComponent();
    DatabaseInfo db = null;
    for (int i = 0; i < explorer.getDatabases().length; i++) {
      if (explorer.getDatabases()[i].getURL().equals(URL)) {
        db = explorer.getDatabases()[i];
      }
    }
    explorer.selectDatabaseInfo(db);
    dialog.openConnectionItem.doClick();
    explorer.markNodesSelected(new Object[] {db.getTableInfo(table, null, null)});
    info.getPanelColumns().addSelectedButton.doClick();   // "Copy All >>"
    return info.getCurrentQueryInfo();
  }

  @Test
  public void buildsAndRunsAQueryFromPickedColumns() throws Exception {
    final Object[] result = new Object[3];
    inDialog(new InDialog() {
      public void run(DataModelerDialog dialog) throws Exception {
        QueryInfo query = copyAll(dialog, "EMP");
        result[0] = query.getDatabaseInfo().getTableInfo("EMP", null, null).getFields().length;
        result[1] = query.getQueryString();
        dialog.info.getPanelTest().executeButton.doClick();
        result[2] = dialog.info.getPanelTest().dataTable.getRowCount();
      }
    });
    assertEquals(4, result[0]);
    assertEquals("SELECT EMP.ID, EMP.NAME, EMP.DEPT_ID, EMP.SAL FROM PUBLIC.EMP", result[1]);
    assertEquals(2, result[2]);
  }

  @Test
  public void linksADetailQueryToItsMasterByTheForeignKey() throws Exception {
    final Object[] result = new Object[2];
    inDialog(new InDialog() {
      public void run(DataModelerDialog dialog) throws Exception {
        QueryInfo dept = copyAll(dialog, "DEPT");
        dialog.addQueryAction.actionPerformed(null);
        QueryInfo emp = copyAll(dialog, "EMP");
        dialog.info.offerLinkDialogForLastQuery();
        ColumnInfo[][] pairs = emp.getRelationshipInfo().getRelationshipPairs();
        result[0] = emp.getRelationshipInfo().getMasterQI() == dept;
        result[1] = pairs.length == 1 ? pairs[0][0].getTableAndFieldName() + "=" + pairs[0][1].getTableAndFieldName() : null;
      }
    });
    assertEquals(Boolean.TRUE, result[0]);
    assertEquals("DEPT.ID=EMP.DEPT_ID", result[1]);
  }

  @Test
  public void whereClauseTakesValuesAsParameters() throws Exception {
    final Object[] result = new Object[2];
    inDialog(new InDialog() {
      public void run(DataModelerDialog dialog) throws Exception {
        QueryInfo query = copyAll(dialog, "EMP");
        PanelWhere where = dialog.info.getPanelWhere();
        for (int i = 0; i < where.columnModel.size(); i++) {
          if (where.columnModel.elementAt(i).toString().equals("SAL")) {
            where.columnList.setSelectedIndex(i);
          }
        }
        where.columnButton.doClick();                    // "Paste Column"
        where.operatorCombo.setSelectedItem(">=");
        where.operatorButton.doClick();                  // "Paste" operator
        where.valueButton.doClick();                     // "Paste Parameter"
        where.resetButton.doClick();                     // "Apply"
        result[0] = query.getQueryString();
        result[1] = query.getParamsAsColumnInfos()[0].getTableAndFieldName();
      }
    });
    assertEquals("SELECT EMP.ID, EMP.NAME, EMP.DEPT_ID, EMP.SAL FROM PUBLIC.EMP WHERE MODELER.PUBLIC.EMP.SAL >= :SAL",
                 result[0]);
    assertEquals("EMP.SAL", result[1]);
  }

  /** Rebuilding the query diagram from an emptied list shows the one fresh query once. */
  @Test
  public void rebuildingFromAnEmptyListShowsOneQuery() throws Exception {
    final int[] sizes = new int[2];
    inDialog(new InDialog() {
      public void run(DataModelerDialog dialog) throws Exception {
        PanelQueries panel = dialog.info.getPanelQueries();
        panel.removeAllQueries();
        panel.rebuildDiagrammer();
        sizes[0] = dialog.info.getQueryInfoList().size();
        sizes[1] = panel.diagramModel.size();
      }
    });
    assertEquals(1, sizes[0]);
    assertEquals(1, sizes[1]);
  }

  /** A model that already holds two linked items is drawn as a parent and its indented child. */
  @Test
  public void aModelThatAlreadyHoldsItemsAndLinksIsShownWhenSet() throws Exception {
    final Dimension[] size = new Dimension[1];
    inDialog(new InDialog() {
      public void run(DataModelerDialog dialog) throws Exception {
        PanelQueries panel = dialog.info.getPanelQueries();
        DefaultDiagramModel model = new DefaultDiagramModel();
        model.addElement("A");
        model.addElement("B");
        model.addLink("link", "A", "B", 0);
        panel.queryList.setModel(model);
        size[0] = panel.queryList.getPreferredSize();
        panel.queryList.setModel(panel.diagramModel);
      }
    });
    // two 20 px rows, 12 px apart, with a 10 px margin; the child sits 20 px right of the
    // 110 px wide parent
    assertEquals(new Dimension(130, 62), size[0]);
  }

  /** Cancel in the transactions dialog leaves the groups as they were before it opened. */
  @Test
  public void cancelledTransactionEditsAreNotKept() throws Exception {
    final TransactionGroupInfo group = new TransactionGroupInfo("Orders");
    group.addQuery(new QueryInfo());
    final Vector groups = new Vector();
    groups.addElement(group);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        TransactionsDialog dialog = new TransactionsDialog(null, groups, new Vector(), null);
        dialog.removeQueryButton.doClick();   // "<"
        dialog.cancelButton.doClick();
      }
    });
    assertEquals(1, group.getQueries().length);
  }

  /**
   * Saving the module: without a key the data-set components are refused, so the property editor
   * that writes the connection's Java text is not registered, and generating the module stops
   * with the error the modeler shows. The data-set classes are a library, as Configure Libraries
   * defines it; saving puts it on the project.
   */
  @Test
  public void savingTheModuleIsRefusedWithoutAKey() throws Exception {
    File dir = Files.createTempDirectory("modeler").toFile();
    final JBProject project = (JBProject) Project.getProject(new Url(new File(dir, "Shop.jpr")));
    project.getPaths().setSourcePath(new Url[] {new Url(new File(dir, "src"))});
    project.getPaths().setOutPath(new Url(new File(dir, "classes")));
    PathSet library = new PathSet("DataExpress");
    library.setClassPath(new Url[] {new Url(new File(
        DataSet.class.getProtectionDomain().getCodeSource().getLocation().toURI()))});
    ArrayList libraries = PathSetManager.getLibraries();
    libraries.add(library);
    PathSetManager.setLibraries(libraries);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        try {
          browser.getProjectView().setActiveProject(project);
        }
        catch (Exception ex) {
          throw new RuntimeException(ex);
        }
      }
    });
    final File file = new File(dir, "src/shop/ShopModule.java");
    String shown = null;
    try {
      inDialog(new InDialog() {
        public void run(DataModelerDialog dialog) throws Exception {
          copyAll(dialog, "EMP");
          dialog.info.setFileName(file.getPath());
          dialog.info.writeFile(false);
        }
      });
    }
    catch (AssertionError e) {
      shown = e.getMessage();
    }
    assertFalse(JBuilderInfo.isComponentEnabled(ConnectionDescriptor.class.getName()));
    assertEquals(null, PropertyEditorManager.findEditor(ConnectionDescriptor.class));
    assertTrue(shown, shown.startsWith("Message shown: Error generating Data Module"));
  }
}
