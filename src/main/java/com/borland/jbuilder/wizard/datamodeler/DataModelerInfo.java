package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dbtools.jdbcx.common.ExplorerBean;
import com.borland.dbtools.jdbcx.common.ParameterInfo;
import com.borland.dbtools.jdbcx.common.SqlTableInfo;
import com.borland.dbtools.jdbcx.fieldpicker.FieldPickerComponent;
import com.borland.dbtools.jdbcx.metadata.ColumnInfo;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dbtools.jdbcx.metadata.FieldGroupInfo;
import com.borland.dbtools.jdbcx.metadata.TableInfo;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.RuntimeMetaData;
import com.borland.jbuilder.build.BuildActionPool;
import com.borland.jbuilder.cot.CotNames;
import com.borland.jbuilder.dmm.DataModuleDesc;
import com.borland.jbuilder.dmm.DataModuleModel;
import com.borland.jbuilder.dmm.DatabaseDesc;
import com.borland.jbuilder.dmm.Description;
import com.borland.jbuilder.dmm.ParameterRowDesc;
import com.borland.jbuilder.dmm.QueryDesc;
import com.borland.jbuilder.dmm.StorageDataSetDesc;
import com.borland.jbuilder.dmm.TransactionDesc;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.PackageNode;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.jbuilder.wizard.datamodeler.diagram.DefaultDiagramModel;
import com.borland.jbuilder.wizard.datamodeler.linkagedlg.LinkageDlg;
import com.borland.jbuilder.wizard.datamodeler.linkagedlg.RelationshipInfo;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * This holds the data modeler dialog's state: its panels, queries, current query, transaction
 * groups and data module descriptor. It loads and saves data module files.
 */
public class DataModelerInfo {
  private FieldPickerComponent fieldPickerComponent;
  private PanelGroupBy         panelGroupBy;
  private PanelWhere           panelWhere;
  private PanelTest            panelTest;
  private PanelOrderBy         panelOrderBy;
  private PanelColumns         panelColumns;
  private PanelCurrentQuery    panelCurrentQuery;
  private PanelQueries         panelQueries;
  private DataModelerDialog    dataModelerDialog;

  private Browser              browser;
  private Frame                frame;

  private DefaultListModel     listModelFields;
  private DefaultDiagramModel  diagramModelQueries;

  private QueryInfo            currentQueryInfo;
  private Vector               queryInfoList;

  private String               projectDirName;
  private String               moduleName;
  private String               serverModuleFileName;
  private String               fileName;
  static String                javaExtension = ".java";
  static String                idlExtension  = ".idl";
  private DataModuleDesc       dataModuleDesc;
  private DataModuleModel      dataModuleModel;
  private boolean              dirty;
  private Vector               transactionGroups;

  private boolean              linkDialogActive;
  private boolean              goodIDL;
  private Url                  savedUrl      = null;

  // Get standard defaults.

  public DataModelerInfo() {
    dataModuleModel = null;
    dataModuleDesc = null;

    // The names start as empty strings, not null. The module name stays null until
    // formModuleNameDefault runs.
    fileName = new String();
    serverModuleFileName = new String();
    moduleName = null;
    projectDirName = new String();
    queryInfoList = new Vector();
    currentQueryInfo = null;
    diagramModelQueries = null;
    listModelFields = null;
    frame = null;
    browser = null;
    dataModelerDialog = null;

    panelQueries = null;
    panelCurrentQuery = null;
    panelColumns = null;
    panelOrderBy = null;
    panelTest = null;
    panelWhere = null;
    panelGroupBy = null;
    fieldPickerComponent = null;

    dirty = false;
    transactionGroups = new Vector();
    linkDialogActive = false;
    goodIDL = true;
  }

/*
** Display the relationship dialog for either the last two query docks or for the two query
** docks specified in the parameter list.
*/

  public void invokeLinkDialog(QueryInfo queryMasterInfo, QueryInfo queryDetailInfo,
      boolean preDetermined) {

    // This flag blocks re-entry while a link dialog is being handled. It is cleared at the end of
    // this block.
    if (!linkDialogActive) {
      linkDialogActive = true;

      // With no master given, a detail that already has a relationship keeps its existing master.
      if (queryMasterInfo == null && queryDetailInfo != null &&
          queryDetailInfo.getRelationshipInfo().hasRelationships()) {
        queryMasterInfo = queryDetailInfo.getRelationshipInfo().getMasterQI();
      }

      // A detail that is already linked to a different master gets a message and no dialog.
      if (queryDetailInfo != null && queryDetailInfo.getRelationshipInfo().hasRelationships() &&
          queryMasterInfo != null &&
          queryDetailInfo.getRelationshipInfo().getMasterQI() != queryMasterInfo) {

        JOptionPane.showMessageDialog(getFrame(), Messages.getMessage(35), Messages.getMessage(171),
            JOptionPane.INFORMATION_MESSAGE);
      }
      else if ((queryDetailInfo != null && queryDetailInfo.isNewQuery()) ||
          (queryMasterInfo != null && queryMasterInfo.isNewQuery())) {

        JOptionPane.showMessageDialog(getFrame(), Messages.getMessage(139), Messages.getMessage(171),
            JOptionPane.INFORMATION_MESSAGE);
      }
      else {
        Vector noNewsList = new Vector();
        getQueryInfoListNoNews(noNewsList);
        QueryInfo qiArray[] = new QueryInfo[noNewsList.size()];
        noNewsList.copyInto(qiArray);

        // With no master given and the detail being the first saved query, the second saved query
        // becomes the master. This needs at least two saved queries.
        if (queryMasterInfo == null && qiArray.length > 0 && queryDetailInfo == qiArray[0] &&
            qiArray.length > 1) {
          queryMasterInfo = qiArray[1];
        }

        // From here on the detail query is dereferenced, so callers must pass a non-null detail.
        boolean hasRelationships = queryDetailInfo.getRelationshipInfo().hasRelationships();
        // Predetermine is set when the caller asked for it or when the detail has no relationships
        // yet.
        queryDetailInfo.getRelationshipInfo().setPredetermine(preDetermined || !hasRelationships);
        LinkageDlg dlg = new LinkageDlg(qiArray, qiArray, queryMasterInfo,
                                        queryDetailInfo, preDetermined);

        // Only the interactive mode strips relation clauses from every saved query's SQL before
        // showing the dialog. They are restored through ensureRelationships afterwards, whether or
        // not the dialog was cancelled.
        if (!preDetermined) {
          for (int i = 0; i < qiArray.length; ++i) {
            qiArray[i].removeRelationsFromSql(qiArray[i].getRelationshipInfo());
          }

          dlg.center(getDataModelerDialog());
          dlg.show();

          for (int i = 0; i < qiArray.length; ++i) {
            qiArray[i].ensureRelationships();
          }
        }

        // In predetermined mode the dialog is never shown, so this branch always runs. The
        // relationships are re-ensured and the dirty flag is left alone.
        if (dlg.notCancelled() || preDetermined) {
          if (preDetermined) {
            for (int i = 0; i < qiArray.length; ++i) {
              qiArray[i].ensureRelationships();
            }
          }
          else {
            setDirty(true);
          }
          panelQueries.reorderQueries();
          panelQueries.updateSQL();
          panelQueries.update();

          // The dialog's relationship is attached to its detail query. Every diagram link is then
          // removed and re-added from each query's current relationship, so the diagram matches
          // the queries.
          RelationshipInfo relInfo = dlg.getRelationshipInfo();
          relInfo.getDetailQI().setRelationshipInfo(relInfo);
          for (int i = 0; i < qiArray.length; ++i) {
            getDiagramModelQueries().removeLink(qiArray[i].getRelationshipInfo());
          }
          for (int i = 0; i < qiArray.length; ++i) {
            RelationshipInfo lRelInfo = qiArray[i].getRelationshipInfo();
            if (lRelInfo != null && lRelInfo.hasRelationships()) {
              getDiagramModelQueries().addLink(lRelInfo, lRelInfo.getMasterQI(),
                  lRelInfo.getDetailQI(), getLinkTypeFromRelationshipType(lRelInfo.getRelationType()));
            }
          }
        }

        // The dialog is shut down whether or not it was cancelled.
        dlg.shutdown();
      }

      linkDialogActive = false;
    }
  }

/*
** Short-hand that converts relationship types into link types.
*/

  public int getLinkTypeFromRelationshipType(int relationshipType) {
    // Types 1 to 4 map to the same value and anything else maps to 0: 3 gives 3, 7 gives 0.
    int linkType;

    switch (relationshipType) {
      case 1:
        linkType = 1;
        break;
      case 2:
        linkType = 2;
        break;
      case 3:
        linkType = 3;
        break;
      case 4:
        linkType = 4;
        break;
      default:
        linkType = 0;
        break;
    }
    return linkType;
  }

/*
** Method for setting up any query relationships
** when opening an existing JBuilder DA Java file.
*/

  public void setupRelationships(QueryDesc qdarray[], QueryInfo qiArray[]) throws DataModelerException {
    // qdarray and qiArray are parallel: entry i of one describes entry i of the other. The master
    // is found by identity in qdarray. Each master column is looked up in the master query's
    // tables and each detail column in the detail query's tables; the first table with a match
    // wins. Any miss throws. The detail column list must be at least as long as the master list.
    for (int i = 0; i < qdarray.length; ++i) {
      QueryInfo qi = qiArray[i];
      Description masterDataSet = qdarray[i].getMasterDataSet();

      if (masterDataSet != null) {
        int masterIndex = -1;
        QueryDesc qd = (QueryDesc) masterDataSet;

        for (int j = 0; j < qdarray.length; ++j) {
          if (qd == qdarray[j]) {
            masterIndex = j;
            break;
          }
        }

        if (masterIndex == -1) {
          throw new DataModelerException(Messages.getMessage(46));
        }

        RelationshipInfo relationshipInfo = qi.getRelationshipInfo();
        String masterColumnsList[] = qdarray[i].getMasterColumns();
        String detailColumnsList[] = qdarray[i].getDetailColumns();
        String masterName = masterDataSet.getName();

        // Link the relationship to its master and detail queries.

        relationshipInfo.setMasterQI(qiArray[masterIndex]);
        relationshipInfo.setDetailQI(qi);

        // For each master/detail column pair (which is represented as a two-element
        // array of ColumnInfo objects), get the ColumnInfo objects through each
        // query's table info list. A column that cannot be found aborts the setup.

        ColumnInfo[][] array = new ColumnInfo[masterColumnsList.length][2];
        for (int j = 0; j < masterColumnsList.length; ++j) {
          ColumnInfo masterCI, detailCI = null;
          masterCI = null;
          Vector tableList = qiArray[masterIndex].getTableInfoList();
          for (int k = 0; k < tableList.size(); ++k) {
            TableInfo ti = (TableInfo) tableList.elementAt(k);
            masterCI = ti.findField(masterColumnsList[j]);
            if (masterCI != null) {
              break;
            }
          }

          if (masterCI != null) {
            array[j][0] = masterCI;
            detailCI = null;
            tableList = qi.getTableInfoList();
            for (int k = 0; k < tableList.size(); ++k) {
              TableInfo ti = (TableInfo) tableList.elementAt(k);
              detailCI = ti.findField(detailColumnsList[j]);
              if (detailCI != null) {
                break;
              }
            }

            if (detailCI != null) {
              array[j][1] = detailCI;
            }
          }

          if (masterCI == null || detailCI == null) {
            throw new DataModelerException(Messages.getMessage(46));
          }
        }

        // Save the relationship pairs.

        relationshipInfo.setRelationshipPairs(array);

        // Handle other properties associated with the relationship.

        relationshipInfo.setDelayDetail(qdarray[i].isFetchAsNeeded());
        relationshipInfo.setCascadeDelete(qdarray[i].isCascadeDeletes());
        relationshipInfo.setCascadeUpdate(qdarray[i].isCascadeUpdates());
        getDiagramModelQueries().addLink(relationshipInfo, relationshipInfo.getMasterQI(),
            relationshipInfo.getDetailQI(), getLinkTypeFromRelationshipType(relationshipInfo.getRelationType()));
      }
    }
  }

/*
** Method for setting up transaction groups
** when opening an existing JBuilder DA Java file.
*/

  public void setupTransactions(TransactionDesc[] itarray, QueryDesc qdarray[], QueryInfo qiArray[]) throws DataModelerException {
    // A null array means there are no transactions. Each data set must be one of the loaded query
    // descriptors, matched by identity. New groups are appended to transactionGroups, not
    // substituted for it.
    if (itarray != null) {
      for (int i = 0; i < itarray.length; ++i) {
        TransactionGroupInfo tgi = new TransactionGroupInfo(itarray[i].getName());

        // Find each query descriptor in the transaction and use its index to
        // find the matching query info object.

        StorageDataSetDesc sdarray[] = itarray[i].getDataSets();
        for (int j = 0; j < sdarray.length; ++j) {

          QueryDesc qdesc = (QueryDesc) sdarray[j];
          int index = -1;
          for (int k = 0; k < qdarray.length; ++k) {
            if (qdesc == qdarray[k]) {
              index = k;
              break;
            }
          }

          if (index == -1) {
            throw new DataModelerException(Messages.getMessage(47));
          }

          tgi.addQuery(qiArray[index]);
        }
        transactionGroups.addElement(tgi);
      }
    }
  }

/*
** Init the field picker component from a QueryDescriptor instance created from a Database instance.
*/

  public void initFromQueryDescriptor(QueryDescriptor queryDescriptor) {

    // Nothing happens unless there are both a descriptor and a current query.
    if (queryDescriptor != null && getCurrentQueryInfo() != null) { // Step #1. Reconnect the query info object to the field picker and then display the connection.

      QueryInfo queryInfo = getCurrentQueryInfo();
      Database db = queryDescriptor.getDatabase();
      DatabaseInfo dbi = getFieldPickerComponent().getDatabaseInfo(db);
      queryInfo.setDatabaseInfo(dbi);
      ((ExplorerBean) getFieldPickerComponent()).selectDatabaseInfo(dbi);

      // Step #2. Check for the presence of a query string and attempt to parse it; if we find one.

      String qs = queryDescriptor.getQueryString();
      // A blank or whitespace-only query string clears the SQL statement instead of parsing it.
      if (qs != null && qs.trim().length() > 0) {
        try {
          // The database info is loaded before parsing. Load and parse errors are shown to the user,
          // and the panels are still updated.
          if (!dbi.isLoaded()) {
            dbi.loadDatabase(null, null);
          }
          queryInfo.parseSql(queryDescriptor.getQueryString());
        }
        catch (Exception e) {
          JOptionPane.showMessageDialog(getFrame(), e.toString(), Messages.getMessage(11),
              JOptionPane.INFORMATION_MESSAGE);
        }
      }
      else {
        queryInfo.removeSqlStatement();
      }

      // Finite step. Update the user interface panels involved in selecting and testing the SQL.

      update();
    }
  }

/*
** Method called when attempting to load an existing JBuilder DA Java file.
*/

  void loadQueries(QueryDesc[] qdarray, TransactionDesc[] itarray) throws DataModelerException {
    // Queries without a database descriptor are skipped, so qiList and qdList stay parallel and
    // hold only the loaded queries. A master that points at a skipped query makes
    // setupRelationships throw.
    boolean connectionSucceeded = true;
    QueryInfo topQueryInfo = null;
    // Existing queries are removed first. An exception partway through leaves only the queries
    // loaded so far.
    getPanelQueries().removeAllQueries();

    Vector qiList = new Vector();
    Vector qdList = new Vector();

    for (int i = 0; i < qdarray.length; ++i) {
      DatabaseDesc databaseDesc = qdarray[i].getDatabase();

      if (databaseDesc != null) {
        QueryInfo queryInfo = getPanelQueries().addQuery();
        qiList.addElement(queryInfo);
        qdList.addElement(qdarray[i]);

        // Make sure that the driver class and connection information obtained from
        // the JBuilder DA Java source file are registered with the browser's internal
        // lists. Otherwise, the code won't be able to recognize and use the
        // right database object to initialize its internal representation.

        ConnectionDescriptor connDesc = databaseDesc.getConnection();
        DatabaseInfo dbInfo = getFieldPickerComponent().getDatabaseInfo(connDesc, true);

        if (dbInfo == null) {
          int zero = 0;
          throw new DataModelerException(Messages.getMessage(44));
        }

        if (!dbInfo.isOpen()) {
          String password = connDesc.getPassword();
          String userName = connDesc.getUserName();
          Properties properties = connDesc.getProperties();

          // The stored credentials are tried first. If they fail and the stored password is an
          // empty string, a second attempt passes no user name, password or properties.
          connectionSucceeded = dbInfo.openDatabase(getFrame(), userName, password, properties, null);
          if (!connectionSucceeded && password != null && password.length() == 0) {
            connectionSucceeded = dbInfo.openDatabase(getFrame(), null, null, null, null);
          }
        }
        if (!connectionSucceeded) {
          throw new DataModelerException(Messages.getMessage(44));
        }

        // The open Database is attached under the same key that findOrAddDatabase uses.
        databaseDesc.addUserData("[internal]ExistingConnection", dbInfo.getDatabase());
        qdarray[i].setDatabase(databaseDesc);

        queryInfo.setDatabaseInfo(dbInfo);
        queryInfo.setQueryDesc(qdarray[i]);

        // Parse errors are rethrown with message 45, formatted with the parse error text.
        try {
          queryInfo.parseSql(qdarray[i].getQueryString());
        }
        catch (Exception pe) {
          throw new DataModelerException(Strings.format(Messages.getMessage(45), pe.getMessage()));
        }

        queryInfo.updateTablesAndColumnsLists();
        // Each loaded query becomes current in turn, so the last loaded query stays current.
        setCurrentQueryInfo(queryInfo);

        if (i == 0) {
          topQueryInfo = queryInfo;
        }
        getPanelQueries().updateSQL();
      }
    }

    int length = qiList.size();
    QueryInfo qiArray[] = new QueryInfo[length];
    QueryDesc tempqdarray[] = new QueryDesc[length];
    for (int i = 0; i < length; ++i) {
      qiArray[i] = (QueryInfo) qiList.elementAt(i);
      tempqdarray[i] = (QueryDesc) qdList.elementAt(i);
    }
    setupRelationships(tempqdarray, qiArray);
    setupTransactions(itarray, tempqdarray, qiArray);
    update();
    getPanelQueries().updateSQL();
    getPanelCurrentQuery().refreshColumns();
  }

/*
** Method called when also attempting to load an existing JBuilder DA Java file.
*/

  boolean promptForFile(boolean forSaving, String suggestedFileName) {
    boolean answersSatisfactory = false;
    File selectedFile;

    // Ask the user for a file when none was given.

    if (suggestedFileName == null) {

      JFileChooser fileChooser = new JFileChooser();
      fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      fileChooser.setDialogTitle(forSaving ? Messages.getMessage(148) : Messages.getMessage(119));

      DataModuleFileFilter filter = new DataModuleFileFilter();
      fileChooser.addChoosableFileFilter(filter); // Has to go before the call to setFileFilter.
      fileChooser.setFileFilter(filter);

      // Show dialog; this method does not return until the user presses "Open" or presses
      // "Cancel" or closes the file dialog some other way (e.g. presses <Escape>).

      String fileName = getFileName();
      // An empty current name has no parent, so the chooser keeps its default directory.
      File file = new File(fileName);
      if (file.getParentFile() != null) {
        fileChooser.setCurrentDirectory(file.getParentFile());
      }
      int returnVal;

      if (forSaving) {
        returnVal = fileChooser.showSaveDialog(dataModelerDialog);
      }
      else {
        returnVal = fileChooser.showOpenDialog(dataModelerDialog);
      }

      if (returnVal == JFileChooser.APPROVE_OPTION) {
        String path = fileChooser.getSelectedFile().getParent();
        String name = fileChooser.getSelectedFile().getName();
        String lcname = name.toLowerCase();

        boolean isIDL = lcname.endsWith(idlExtension);
        boolean isJava = lcname.endsWith(javaExtension);
        suggestedFileName = new File(path, name).getPath();

        selectedFile = new File(path, name);
        // A file chosen for loading must exist and end in .java. A file chosen for saving must end
        // in .java. A rejected choice clears the suggested name.
        if (!forSaving) { // Let the user select either of the two filter types in this mode.

          if (!selectedFile.exists()) {
            JOptionPane.showMessageDialog(getFrame(), Messages.getMessage(50), Messages.getMessage(11),
                JOptionPane.INFORMATION_MESSAGE);
            suggestedFileName = null;
            answersSatisfactory = false;
          }
          else if (!isJava) {
            suggestedFileName = null;
            answersSatisfactory = false;
            JOptionPane.showMessageDialog(getFrame(), Messages.getMessage(118), Messages.getMessage(11),
                JOptionPane.INFORMATION_MESSAGE);
          }
        }
        else { // Enforce ending in .java when saving the file.

          if (!isJava) {
            suggestedFileName = null;
            answersSatisfactory = false;
            JOptionPane.showMessageDialog(getFrame(), Messages.getMessage(113), Messages.getMessage(11),
                JOptionPane.INFORMATION_MESSAGE);
          }
        }
      }
    }

    if (suggestedFileName != null) {
      String lcname = suggestedFileName.toLowerCase();
      boolean isIDL = lcname.endsWith(idlExtension);
      boolean isJava = lcname.endsWith(javaExtension);
      answersSatisfactory = true;

      // This unbraced if governs only the following try statement, so the block that stores the
      // file name below runs in both save and load modes.
      if (!forSaving) // Check for appropriate selection criteria.

        try {
          // The queries are loaded before the previous descriptor is released, so a failed load
          // leaves the earlier descriptor in place.
          DataModuleModel dmm = getDataModuleModel();
          Url iUrl = new Url(new File(suggestedFileName));
          DataModuleDesc idd = dmm.getDataModuleDesc(((JBProject) browser.getProjectView().
              getActiveProject()).getNode(iUrl));
          QueryDesc[] queries = idd.getQueries();

          // An empty module is rejected only for a non-.java name. An empty .java module loads
          // with no queries.
          if (queries.length <= 0 && !isJava) {
            JOptionPane.showMessageDialog(getFrame(), Messages.getMessage(116), Messages.getMessage(11),
                JOptionPane.INFORMATION_MESSAGE);
            answersSatisfactory = false;
          }
          else {
            loadQueries(queries, idd.getTransactions());
            releaseDataModuleDesc();
            dataModuleDesc = idd;
          }
        }
        catch (Exception e) {
          JOptionPane.showMessageDialog(getFrame(), e.toString(), Messages.getMessage(11),
              JOptionPane.INFORMATION_MESSAGE);
          answersSatisfactory = false;
        }

      // Remember the chosen file.

      if (answersSatisfactory) {
        setFileName(suggestedFileName);
        setTitle();
        setDirty(false);
      }
    }
    return answersSatisfactory;
  }

  void clearTransactionGroups() {
    transactionGroups = new Vector();
  }

  /**
   * Resetting leaves exactly one fresh query and no transaction groups, and selects the first URL
   * in the picker.
   */
  void reset() {
    releaseDataModuleDesc();
    setFileName("");
    setTitle();
    getPanelQueries().removeAllQueries();
    getPanelQueries().addQuery();
    clearTransactionGroups();
    ((ExplorerBean) getFieldPickerComponent()).selectNthUrl(0);
  }

  /**
   * If release throws, the exception is ignored and the reference is kept.
   */
  void releaseDataModuleDesc() {
    try {
      if (dataModuleDesc != null) {
        dataModuleDesc.release();
        dataModuleDesc = null;
      }
    }
    catch (IOException e) {
    }
  }

/*
** Method called as part of the process of cleaning up and invalidating object references.
*/

  public void shutDown() {

    // This requires the dialog, both query panels and both models to be set. Afterwards most
    // references are null and this object cannot be reused.
    Vector qis = getQueryInfoList();
    for (int i = 0; i < qis.size(); ++i) {
      QueryInfo qi = (QueryInfo) qis.elementAt(i);
      qi.sqlTree = null;
    }
    releaseDataModuleDesc();
    panelCurrentQuery.shutDown();
    dataModelerDialog.panel.modelerInfo = null;
    panelColumns = null;
    panelGroupBy = null;
    panelOrderBy = null;
    panelWhere = null;
    panelTest = null;
    panelQueries.shutDown();
    panelQueries = null;
    dataModelerDialog.panel.shutDown();
    dataModelerDialog.getContentPane().remove(dataModelerDialog.panel);
    panelCurrentQuery = null;
    fieldPickerComponent = null;
    queryInfoList.removeAllElements();
    queryInfoList = null;
    currentQueryInfo = null;
    listModelFields.removeAllElements();
    listModelFields = null;
    diagramModelQueries.removeAllElements();
    diagramModelQueries = null;
  }

/*
** Method called before removing a query object.
*/

  public void removeRelationsWithThisQuery(QueryInfo queryInfo) {
    // Only saved queries are checked. Each detail whose master is the given query loses its
    // relationship.
    Vector noNewsList = new Vector();
    getQueryInfoListNoNews(noNewsList);

    for (int i = 0, j = noNewsList.size(); i < j; ++i) {
      QueryInfo detailQI = (QueryInfo) noNewsList.elementAt(i);
      RelationshipInfo relationship = detailQI.getRelationshipInfo();

      if (relationship != null && relationship.getMasterQI() == queryInfo) {
        detailQI.clearRelationship();
      }
    }
  }

  public void createTableLists() {
  }

/*
** Retrieve the set of query info objects that are currently saved within the data modeler dialog.
*/

  public void getQueryInfoListNoNews(Vector resultQueryInfoList) {
    // Matches are appended to the caller's vector, which is not cleared, in list order.
    for (int i = 0; i < queryInfoList.size(); ++i) {
      QueryInfo qi = (QueryInfo) queryInfoList.elementAt(i);
      if (!qi.isNewQuery()) {
        resultQueryInfoList.addElement(qi);
      }
    }
  }

  boolean hasSavedQueries() {
    Vector noNewsList = new Vector();
    getQueryInfoListNoNews(noNewsList);
    return noNewsList.size() > 0;
  }

/*
** Remove all new queries from the list.
*/

  public void removeAllNewQueries() {
    for (int i = 0; i < queryInfoList.size(); ++i) {
      if (((QueryInfo) queryInfoList.elementAt(i)).isNewQuery()) {
        // Stepping i back re-checks the element that shifted into the removed slot.
        queryInfoList.removeElementAt(i--);
      }
    }
  }

  /**
   * This concatenates the title-cased table names of every query in list order, repeating shared
   * tables. A name that is not a valid identifier or is longer than 18 characters falls back to
   * "DataModel" plus a project-unique ID. getName strips any path from that fallback.
   */
  public void formModuleNameDefault() {
    moduleName = new String("");
    String tableName = "";

    for (int i = 0; i < queryInfoList.size(); ++i) {
      QueryInfo qi = (QueryInfo) queryInfoList.elementAt(i);
      SqlTableInfo[] tableList = qi.getTables();
      for (int j = 0; j < tableList.length; ++j) {
        tableName = QueryInfo.toTitleCase(tableList[j].getTable());
        moduleName += tableName;
      }
    }

    if (!CotNames.isValidIdentifier(moduleName) ||
        moduleName.length() > 18) {

      String tmpModule = "DataModel";
      tmpModule += ProjectUtil.getUniqueFileNameID(Browser.getDefaultProject(),
          projectDirName, tmpModule, idlExtension);
      moduleName = new File(tmpModule).getName();
    }
  }

/*
** Offer to display the link dialog if more than one table is present in the dialog.
*/

  void offerLinkDialogForLastQuery() {
    // Nothing happens with fewer than two queries or when every query uses one single table.
    // Passing true applies the predetermined relationship without showing the dialog. A new last
    // query still gets the message.
    boolean singleUniqueTable = getTableInfoListAll().size() == 1;
    if (!singleUniqueTable && queryInfoList.size() > 1) {
      invokeLinkDialog(null, (QueryInfo) queryInfoList.elementAt(queryInfoList.size() - 1), true);
    }
  }

/*
** Returns the list of all unique table info values for all queries in the dialog.
*/

  public Vector getTableInfoListAll() {
    // Duplicates are dropped by equals, keeping first-seen order.
    Vector resultList = new Vector();

    for (int i = 0, j = queryInfoList.size(); i < j; ++i) {
      QueryInfo qi = (QueryInfo) queryInfoList.elementAt(i);
      Vector tableInfoList = qi.getTableInfoList();

      for (int k = 0; k < tableInfoList.size(); ++k) {
        Object queryInfo = tableInfoList.elementAt(k);
        if (!resultList.contains(queryInfo)) {
          resultList.addElement(queryInfo);
        }
      }
    }
    return resultList;
  }

/*
** Write a Java DA data module or an IDL file.
**
** If the file name stated in the data modeler dialog is empty or a new name is requested, open
** a dialog in which the user can specify a filename to save to. The save is treated as a
** file name change when the chosen name differs from the old one.
*/

  public boolean writeFile(boolean changeFileName) {
    boolean resultFlag = true;

    createTableLists();
    formModuleNameDefault();

    if (isFileNameEmpty() || changeFileName) { // Remember the old name.
      String oldFileName = getFileName();
      resultFlag = promptForFile(true, null);

      // Choosing the same name again counts as no rename, even when a rename was requested. A
      // cancelled prompt returns false and nothing is saved.
      if (oldFileName.equals(getFileName())) {
        changeFileName = false;
      }
      else {
        changeFileName = true;
      }
    }

    if (resultFlag) {
      resultFlag = saveDataModule(changeFileName);
    }
    return resultFlag;
  }

/*
** Input a name that should be unique and after looking through the vector, return a name based on
** the base string plus a number at the end.
*/

  String uniqueName(String baseName, Vector alreadyUsedList) {
    // For example, with "Orders" and "Orders1" already in the list, "Orders2" is returned. The
    // result is added to the list, so repeated calls give distinct names. Comparison is by equals
    // and is case-sensitive.
    String resultName = null;
    if (alreadyUsedList.contains(baseName)) {
      for (int k = 1; ; ++k) {
        resultName = baseName + String.valueOf(k);
        if (!alreadyUsedList.contains(resultName)) {
          break;
        }
      }
    }
    else {
      resultName = baseName;
    }
    alreadyUsedList.addElement(resultName);
    return resultName;
  }

/*
** Method used to save the data module contents or IDL contents to a file.
**
** This method should not be invoked until the filename has been determined using writeFile().
*/

  boolean saveDataModule(boolean changeFileName) {
    // This must run after writeFile has settled the file name.
    boolean resultFlag = true;
    Vector filesCreatedList = new Vector();
    Node fNode = null;
    Url fURL = null;

    boolean addingNode = false;
    this.goodIDL = true;

    try {
      int queryIndex;

      // The lowercased copy is used only for extension and path tests; getFileName keeps the
      // original case.
      String fileName = getFileName().toLowerCase();
      boolean generateBothJavaModules = false;

      DataModuleModel recommenderSystems = getDataModuleModel();
      JBProject currentProject = (JBProject) browser.getProjectView().getActiveProject();

      // Add the datastore jar library automatically if any connections match up.

      currentProject.getPaths().putClassOnFullPath("com.borland.dx.dataset.DataSet");
      for (int i = 0; i < queryInfoList.size(); ++i) {
        DatabaseInfo dbInfo = ((QueryInfo) queryInfoList.elementAt(i)).getDatabaseInfo();
        if (dbInfo != null) {
          String driverName = dbInfo.getDriver();
          if (driverName.equals("com.borland.datastore.jdbc.DataStoreDriver")) {
            currentProject.getPaths().putClassOnFullPath("com.borland.datastore.jdbc.DataStoreDriver");
            break;
          }
        }
      }

      Url jURL;
      if (fileName.endsWith(javaExtension)) {
        jURL = new Url(new File(getFileName()));
        // A module counts as new when it was renamed or is not yet in the project.
        boolean newOrRenamed = changeFileName || currentProject.findNode(jURL) == null;

        // With the entities preference set, the module is moved into an entities subdirectory
        // unless the lowercased path already contains one. On Unix, "/src/app/Orders.java" becomes
        // "/src/app/entities/Orders.java". With the module-directory preference it becomes
        // "/src/app/Orders/entities/Orders.java". fURL records the new directory and later signals
        // the move.
        if (newOrRenamed && Preferences.createEntities.getBoolean()) {
          generateBothJavaModules = true;
          String middle = String.valueOf(new StringBuffer(String.valueOf(File.separator)).append
              ("entities").append(File.separator));
          if (fileName.indexOf(middle) == -1) {
            int lastIndex = fileName.lastIndexOf(File.separator);
            if (lastIndex != -1) {
              String dot_java = getFileName().substring(lastIndex + 1);

              String newdir = middle;

              // Check if user wants to generate a subdirectory with data module name.

              if (Preferences.createModuleDirectory.getBoolean()) {
                int ext = dot_java.lastIndexOf('.');
                String baseName = dot_java.substring(0, ext);
                String newdir2 = String.valueOf(new StringBuffer(String.valueOf(File.separator)).append(baseName).append(newdir));
                newdir = newdir2;
              }

              String pathName = String.valueOf(new StringBuffer(String.valueOf(getFileName().substring(0, lastIndex))).append(newdir).append(getFileName().substring(lastIndex + 1)));
              setFileName(pathName);
              fileName = getFileName().toLowerCase();
              setTitle();
              File f1 = new File(getFileName());
              fURL = new Url(new File(f1.getParent()));
            }
          }
        }
        // The URL is recomputed because the file may have moved into a new directory.
        jURL = new Url(new File(getFileName()));
        queryIndex = 0;
      }
      else if (!fileName.endsWith(idlExtension)) {
        String str = getFileName();
        if (!getFileName().endsWith(".")) {
          str += ".";
        }
        setFileName(str + "idl");
        jURL = new Url(getFileName());
      }
      else {
        jURL = new Url(getFileName());
      }
      fNode = currentProject.findNode(jURL);

      // A rename without a move detaches the old node from the project.
      if (fNode != null && fURL == null && changeFileName) {
        fNode.setParent(null);
      }

      File dunixFile = new File(getFileName());
      // A rename onto an existing file deletes that file first. If the delete fails, the save
      // stops before any node is added.
      if (dunixFile.exists() && changeFileName) {
        if (!dunixFile.delete()) {
          JOptionPane.showMessageDialog(getFrame(), Messages.getMessage(42), Messages.getMessage(11), JOptionPane.INFORMATION_MESSAGE);
          return false;
        }
      }

      // If the node wasn't found in the project browser, or its filename has changed, then we
      // need to create a new node to overlay the old one.

      if (fNode == null || changeFileName) {
        File dunixFile2 = new File(getFileName());
        new File(dunixFile2.getParent()).mkdirs();
        fNode = currentProject.getNode(jURL);
        fNode.setParent(currentProject);
        addingNode = true;
      }

      // Save the new or old node so it can be rebuilt later.

      filesCreatedList.addElement(fNode);

      DataModuleDesc moduleDesc;

      // A rename or a missing descriptor gets a fresh descriptor. Otherwise the loaded one is
      // reused and its query descriptors are updated in place.
      if (changeFileName || dataModuleDesc == null) {
        Properties properties = new Properties();

        properties.setProperty("createEntities",
            String.valueOf(Preferences.createEntities.getBoolean()));
        properties.setProperty("useDBCS",
            String.valueOf(Preferences.useDBCS.getBoolean()));
        moduleDesc = recommenderSystems.getDataModuleDesc((JavaFileNode) fNode, properties);
      }
      else {
        moduleDesc = dataModuleDesc;
      }
      dataModuleDesc = moduleDesc;

      if (moduleDesc != null) {
        String simpleClassName = new File(getFileName()).getName();
        int lastPeriod = simpleClassName.lastIndexOf(".");
        // The module is named after the file's base name: "Orders.java" gives "OrdersDataModel".
        moduleDesc.setName(simpleClassName.substring(0, lastPeriod) + "DataModel");

        // Go through the query descs and add databases for ones that aren't new.

        for (queryIndex = 0; queryIndex < queryInfoList.size(); ++queryIndex) {
          QueryInfo qi = (QueryInfo) queryInfoList.elementAt(queryIndex);
          if (!qi.isNewQuery()) {
            DatabaseDesc databaseDesc = findOrAddDatabase(qi, moduleDesc);
          }
        }

        moduleDesc.getDatabases();

        boolean doNeedTransactions = false;
        // Groups are normalized before any auto-generation replaces them.
        normalizeTransactions(); // Make sure the transaction info objects are still valid.

        Vector transactionGroupNames = new Vector();

        // Auto-generate transactions if the option is selected in the queries panel.

        PanelQueries queriesPanel = getPanelQueries();
        if (queriesPanel.isAutoUseITSSelected()) {
          DataModelerDialog dialog = getDataModelerDialog();
          if (DataModelerDialog.allowITS()) {
            autoGenerateTransactions();
          }
        }

        // First, make sure that any previous parameter rows in the data module are removed so
        // they can be replaced with new versions.

        ParameterRowDesc[] prds = moduleDesc.getParameterRows();
        for (int i = 0; i < prds.length; ++i) {
          moduleDesc.removeParameterRow(prds[i]);
        }

        for (queryIndex = 0; queryIndex < queryInfoList.size(); ++queryIndex) {
          QueryInfo qi = (QueryInfo) queryInfoList.elementAt(queryIndex);

          if (!qi.isNewQuery()) {
            ParameterRowDesc prd = null;

            // Add parameters to the query object first.

            ParameterInfo pi[] = qi.getParameterizedColumns();
            if (qi.getParamsAsColumnInfos().length > 0) {
              prd = moduleDesc.addParameterRow();
              // Parameters whose column cannot be resolved are left out of the row.
              for (int k = 0; k < pi.length; ++k) { // Find the type of each parameter from its column.

                ParameterInfo piHandy = pi[k];
                ColumnInfo ci = qi.getColumnInfoFromSqlColumnInfo(piHandy);
                if (ci != null) {
                  int type = RuntimeMetaData.sqlTypeToVariantType(ci.getSqlType());
                  prd.addColumn(piHandy.getParameterName(), type, 1);
                }
              }
            }

            // Name the query after its tables; names of queries with fewer than three tables
            // are made unique.

            String queryTableNames = new String(qi.getTableNamesAsString(false));
            // Query names are made unique only for queries with fewer than three tables. Queries
            // with three or more tables keep the raw table-name string.
            if (qi.getTableInfoList().size() < 3) {
              queryTableNames = uniqueName(queryTableNames, transactionGroupNames);
            }

            // Add a query descriptor to the module with associated database links.

            QueryDesc queryDesc = qi.getQueryDesc();
            // The existing query descriptor is reused only when the file was not renamed.
            // Otherwise a new descriptor is added and bound to the query.
            if (queryDesc != null && !changeFileName) { // Update the existing query descriptor.
              queryDesc.setQueryString(qi.getQueryString());
              queryDesc.setParameterRow(prd);
            }
            else {
              queryDesc = moduleDesc.addQuery(queryTableNames, findOrAddDatabase(qi, moduleDesc),
                  qi.getQueryString(), prd);
              qi.setQueryDesc(queryDesc);
            }
          }
        }

        // Resolve any relationships.

        for (queryIndex = 0; queryIndex < queryInfoList.size(); ++queryIndex) {
          QueryInfo qi = (QueryInfo) queryInfoList.elementAt(queryIndex);

          if (!qi.isNewQuery()) {
            QueryDesc queryDesc = qi.getQueryDesc();
            RelationshipInfo ri = qi.getRelationshipInfo();

            if (ri.hasRelationships()) {
              QueryDesc masterQueryDesc = ri.getMasterQI().getQueryDesc();
              queryDesc.setMasterDataSet(masterQueryDesc);

              ColumnInfo[][] cis = ri.getRelationshipPairs();
              int length = cis.length;
              String[] masterColumnList = new String[length];
              String[] detailColumnList = new String[length];

              for (int k = 0; k < length; ++k) {
                masterColumnList[k] = cis[k][0].toString();
                detailColumnList[k] = cis[k][1].toString();
              }
              queryDesc.setMasterColumns(masterColumnList);
              queryDesc.setDetailColumns(detailColumnList);

              queryDesc.setFetchAsNeeded(ri.getDelayDetail());
              queryDesc.setCascadeDeletes(ri.getCascadeDelete());
              queryDesc.setCascadeUpdates(ri.getCascadeUpdate());
            }
            else if (queryDesc.getMasterDataSet() != null) {
              queryDesc.setMasterDataSet(null);
            }

            // Only a parameterized query without a master is set not to execute on open.
            if (queryDesc.getMasterDataSet() == null &&
                queryDesc.getParameterRow() != null) {
              queryDesc.setExecuteOnOpen(false);
            }
            else {
              queryDesc.setExecuteOnOpen(true);
            }
          }
        }

        // Build and bind new transaction objects and descriptors associated with transactions.

        Vector alreadyUsedList = new Vector();
        // Empty groups are skipped. Transaction names are made unique within this save: two groups
        // named "Orders" become "Orders" and "Orders1".
        for (int k = 0; k < transactionGroups.size(); ++k) {
          TransactionGroupInfo tgi = (TransactionGroupInfo) transactionGroups.elementAt(k);
          QueryDesc qidesc[] = new QueryDesc[tgi.getQueries().length];

          if (qidesc.length > 0) {
            doNeedTransactions = true;

            // Grab the query descs and build and place them as objects in the appropriate transaction.

            for (int i = 0; i < qidesc.length; ++i) {
              qidesc[i] = tgi.getQueries()[i].getQueryDesc();
            }
            Description desc = moduleDesc.addTransaction(qidesc);
            if (desc != null) {
              desc.setName(uniqueName(tgi.getName(), alreadyUsedList));
            }
          }
        }

        // Flush anything pending out to the underlying data module descriptor.

        moduleDesc.commit();
        if (fNode != null) {
          savedUrl = jURL;
        }

        if (doNeedTransactions) { // Adjust the IDL2Package attributes inside the project browser.
          fNode.setProperty("Idl2PackageIDL", "::CosTransactions");
          fNode.setProperty("Idl2PackagePackage", "org.omg.CosTransactions");
        }

        // The server module name is derived from the module file: "/src/app/entities/Orders.java"
        // gives "/src/app/entities/OrdersServerModule.java".
        if (generateBothJavaModules) {

          String serverClassName = getFileName();
          serverClassName = serverClassName.substring(0, serverClassName.length() -
                                                      javaExtension.length());
          serverClassName = String.valueOf(new StringBuffer(String.valueOf(serverClassName)).
                                           append("ServerModule").append(javaExtension));
          setServerModuleFileName(serverClassName);
          // When the module was moved into a new directory, add the server module and a
          // package node for that directory to the project.

          if (fURL != null) {
            // The package name is the directory's path relative to the first source root that
            // prefixes it. With root "/src", "/src/app/entities" gives "app.entities". If no root
            // matches, the full path is tokenized.
            String qualifiedDirectoryName = fURL.getFileObject().getPath();

            Url[] urls = currentProject.getPaths().getFullSourcePath();
            for (int fileIndex = 0; fileIndex < urls.length; ++fileIndex) {
              String prefix = String.valueOf(urls[fileIndex].getFileObject().getPath());
              prefix += String.valueOf(File.separator);
              if (qualifiedDirectoryName.startsWith(prefix)) {
                qualifiedDirectoryName = qualifiedDirectoryName.substring(prefix.length());
                break;
              }
            }

            StringTokenizer neTok = new StringTokenizer(qualifiedDirectoryName, File.separator);
            String qualifiedClassName = "";
            while (neTok.hasMoreElements()) {
              qualifiedClassName += String.valueOf(neTok.nextElement());
              if (neTok.hasMoreElements()) {
                qualifiedClassName += ".";
              }
            }

            fileName = getServerModuleFileName();
            File serverFile = new File(fileName);
            Url serverFileURL = new Url(serverFile);

            // The server module node is added to the project. A data module node added during this
            // save is detached and removed from the build list, and the package's nodes are built
            // instead.
            Node serverServerNode = currentProject.getNode(serverFileURL);
            serverServerNode.setParent(currentProject);
            if (addingNode) {
              filesCreatedList.removeElement(fNode);
              fNode.setParent(null);
              addingNode = false;
            }
            PackageNode packageNode = new PackageNode(currentProject, currentProject, qualifiedClassName);

            Node[] entryNodes = currentProject.getPackageNodes(qualifiedClassName);
            for (int fileIndex = 0; fileIndex < entryNodes.length; ++fileIndex) {
              filesCreatedList.addElement(entryNodes[fileIndex]);
            }
          }
          // When a server module is generated, savedUrl points at it rather than at the data
          // module.
          savedUrl = new Url(new File(getServerModuleFileName()));
        }

        // Build the new or changed nodes.

        Node[] buildNodes = new Node[filesCreatedList.size()];
        filesCreatedList.copyInto(buildNodes);
        BuildActionPool.buildNodes(null, buildNodes, true);
      }
    }

    catch (Throwable t) {
      String template = Messages.getMessage(55);
      String message = Strings.format(template, t.toString());
      JOptionPane.showMessageDialog(getFrame(), message, Messages.getMessage(11), JOptionPane.INFORMATION_MESSAGE);

      this.goodIDL = false;
      if (addingNode) {
        fNode.setParent(null);
      }
      resultFlag = false;
      setDirty(true);
    }
    return resultFlag;
  }

/*
** Find or add a matching database for the DatabaseInfo in the QueryInfo argument.
**
** Queries sharing a connection share one database descriptor.
*/

  DatabaseDesc findOrAddDatabase(QueryInfo queryInfo, DataModuleDesc moduleDesc) {
    DatabaseInfo dbInfo = queryInfo.getDatabaseInfo();
    DatabaseDesc resultDatabaseDesc = null;
    DatabaseDesc[] databaseDescs = moduleDesc.getDatabases();
    // Credentials are stored only when the preference allows it. Otherwise they are saved as empty
    // strings with the prompt flag set.
    boolean checkNotPrompt = Preferences.saveUserNameAndPassword.getBoolean();

    // This searches the database descriptors for any which point to the same URL as the
    // databaseInfo object pointed to by the query info object.

    for (int i = 0, j = databaseDescs.length; i < j && resultDatabaseDesc == null; ++i) {

      DatabaseDesc tempDatabaseDesc = databaseDescs[i];
      ConnectionDescriptor desc = tempDatabaseDesc.getConnection();

      // A descriptor matches on exact driver and URL strings, and the first match wins. It is then
      // updated in place with the current connection's credentials and properties.
      if (desc.getDriver().equals(dbInfo.getDriver()) &&
          desc.getConnectionURL().equals(dbInfo.getURL())) {
        resultDatabaseDesc = tempDatabaseDesc;
        desc.setUserName((checkNotPrompt ? dbInfo.getDatabase().getConnection().getUserName() : ""));
        desc.setPassword((checkNotPrompt) ? dbInfo.getDatabase().getConnection().getPassword() : "");
        desc.setPromptPassword(!checkNotPrompt);
        desc.setProperties(dbInfo.getDatabase().getConnection().getProperties());
        resultDatabaseDesc.setConnection(desc);
        resultDatabaseDesc.addUserData("[internal]ExistingConnection", dbInfo.getDatabase());
      }
    }

    if (resultDatabaseDesc == null) {
      ConnectionDescriptor cdesc = dbInfo.getDatabase().getConnection();

      resultDatabaseDesc = moduleDesc.addDatabase(new ConnectionDescriptor(cdesc.getConnectionURL(),
                                      (checkNotPrompt ? cdesc.getUserName() : ""), (checkNotPrompt ? cdesc.getPassword() : ""),
                                      !checkNotPrompt, cdesc.getDriver(), cdesc.getProperties()));
      resultDatabaseDesc.addUserData("[internal]ExistingConnection", dbInfo.getDatabase());
    }
    return resultDatabaseDesc;
  }

  void normalizeTransactions() { // Make sure all components known by each transaction are still valid.
    Vector noNewsList = new Vector();
    getQueryInfoListNoNews(noNewsList);

    for (int i = 0; i < transactionGroups.size(); ++i) {
      TransactionGroupInfo tgi = (TransactionGroupInfo) transactionGroups.elementAt(i);
      tgi.normalizeQueries(noNewsList);
    }
  }

/*
** Automatically generate all applicable transaction groups.
*/

  public void autoGenerateTransactions() {
    // This is a single pass over the saved queries. When a detail's master appears later in the
    // list, the master is removed from the local list and paired with the detail in a new group.
    // When the master came earlier, it is already grouped, so the detail joins that group. If no
    // group holds the master, the detail is left out of every group.
    Vector noNewsList = new Vector();
    getQueryInfoListNoNews(noNewsList);

    // Clear existing list to avoid ending up with duplicate object entries for the same query.

    transactionGroups.removeAllElements();

    // Iterate through the queries; if a query has a relationship, make a group with it and
    // its associated master query.

    for (int i = 0; i < noNewsList.size(); ++i) {

      QueryInfo qi = (QueryInfo) noNewsList.elementAt(i);
      if (qi.getRelationshipInfo().hasRelationships()) {
        QueryInfo masterQI = qi.getRelationshipInfo().getMasterQI();

        boolean masterAlreadyGrouped = true;
        for (int j = i + 1; j < noNewsList.size(); ++j) {
          QueryInfo qInfo = (QueryInfo) noNewsList.elementAt(j);
          if (masterQI == qInfo) {
            noNewsList.removeElementAt(j);
            masterAlreadyGrouped = false;
            break;
          }
        }

        if (!masterAlreadyGrouped) { // Add the two into a brand new group.
          TransactionGroupInfo tgi = new TransactionGroupInfo(Strings.format(Messages.getMessage(160), qi.getTableNamesAsString(false)));
          tgi.addQuery(qi);
          tgi.addQuery(masterQI);
          transactionGroups.addElement(tgi);
        }
        else { // Add the query to the group that already holds its master.
          for (int j = 0; j < transactionGroups.size(); ++j) {
            TransactionGroupInfo tgi = (TransactionGroupInfo) transactionGroups.elementAt(j);
            if (tgi.queryIsInTransaction(masterQI)) {
              tgi.addQuery(qi);
              break;
            }
          }
        }
      }
      else { // Create a transaction group with just one query in it.
        TransactionGroupInfo tgi = new TransactionGroupInfo(Strings.format(Messages.getMessage(160), qi.getTableNamesAsString(false)));
        tgi.addQuery(qi);
        transactionGroups.addElement(tgi);
      }
    }
  }

/*
** Invoke the transactions dialog.
*/

  public void invokeTransactionsDialog() {
    Vector noNewQueriesList = new Vector();

    getQueryInfoListNoNews(noNewQueriesList);
    normalizeTransactions();

    if (getPanelQueries().isAutoUseITSSelected()) {
      autoGenerateTransactions();
    }

    TransactionsDialog dialog = new TransactionsDialog(getFrame(), transactionGroups, noNewQueriesList, this);
    dialog.setLocationRelativeTo(getDataModelerDialog());
    dialog.show();
  }

/*
** Return a vector filled with references to the selected column info objects.
** Return null if nothing is selected.
*/

  public Vector getSelectedFieldObjects() {
    // This returns null when nothing is selected, and an empty vector when the selection holds no
    // columns.
    Vector resultList = null;
    ExplorerBean explorerBean = (ExplorerBean) fieldPickerComponent;
    Object[] selectedObjectArray = explorerBean.getSelectedObjects();

    if (selectedObjectArray != null) {
      resultList = new Vector();
      for (int i = 0; i < selectedObjectArray.length; ++i) {
        if (selectedObjectArray[i] instanceof ColumnInfo) {
          resultList.addElement(selectedObjectArray[i]);
        }
      }
    }
    return resultList;
  }

  public void setCurrentQueryInfo(QueryInfo queryInfo) {
    currentQueryInfo = queryInfo;
  }

  public QueryInfo getCurrentQueryInfo() {
    return currentQueryInfo;
  }

  public FieldGroupInfo getSelectedFieldGroupInfo() {
    FieldGroupInfo fieldGroupInfo = null;
    if (isFieldGroupSelected()) {
      ExplorerBean browser = (ExplorerBean) fieldPickerComponent;
      Object[] selectedObjectArray = browser.getSelectedObjects();
      fieldGroupInfo = (FieldGroupInfo) selectedObjectArray[0];
    }
    return fieldGroupInfo;
  }

  public ColumnInfo getSelectedColumnInfo() {
    ColumnInfo columnInfo = null;
    if (areFieldsOnlySelected()) {
      ExplorerBean browser = (ExplorerBean) fieldPickerComponent;
      Object[] selectedObjectArray = browser.getSelectedObjects();
      columnInfo = (ColumnInfo) selectedObjectArray[0];
    }
    return columnInfo;
  }

  public TableInfo getSelectedTableInfo() {
    TableInfo resultTableInfo = null;
    if (areTablesOnlySelected()) {
      ExplorerBean browser = (ExplorerBean) fieldPickerComponent;
      Object[] selectedObjectArray = browser.getSelectedObjects();
      resultTableInfo = (TableInfo) selectedObjectArray[0];
    }
    return resultTableInfo;
  }

/*
** Return true if a field group info object is selected in the left frame, false if not.
*/

  public boolean isFieldGroupSelected() {
    boolean retval = false;

    ExplorerBean browser = (ExplorerBean) fieldPickerComponent;
    Object[] selectedObjectArray = browser.getSelectedObjects();

    // This is true only for exactly one selected field group.
    if (selectedObjectArray != null && selectedObjectArray.length == 1) {
      if (selectedObjectArray[0] instanceof FieldGroupInfo) {
        retval = true;
      }
    }
    return retval;
  }

/*
** Return true if only field info objects are selected in the left frame, false if not.
** Arguments: none.
*/

  public boolean areFieldsOnlySelected() {
    boolean retval = false;

    ExplorerBean browser = (ExplorerBean) fieldPickerComponent;
    Object[] selectedObjectArray = browser.getSelectedObjects();

    // A non-null empty selection counts as true.
    if (selectedObjectArray != null) {
      retval = true; // Assume success; will be proven wrong in a moment.

      // We must confirm that every object in the selected list is a column info object.

      for (int i = 0; i < selectedObjectArray.length && retval; ++i) {
        if (!(selectedObjectArray[i] instanceof ColumnInfo)) {
          retval = false;
        }
      }
    }

    return retval;
  }

/*
** Return true if only table info objects are selected in the left frame, false if not.
** Arguments: none.
*/

  public boolean areTablesOnlySelected() {
    boolean retval = false;

    ExplorerBean browser = (ExplorerBean) fieldPickerComponent;
    Object[] selectedObjectArray = browser.getSelectedObjects();

    if (selectedObjectArray != null) {
      retval = true; // Assume success; will be proven wrong in a moment.

      // We must confirm that every object in the selected list is a table info object.

      for (int i = 0; i < selectedObjectArray.length && retval; ++i) {
        if (!(selectedObjectArray[i] instanceof TableInfo)) {
          retval = false;
        }
      }
    }

    return retval;
  }

  public void update() {
    if (panelQueries != null) {
      panelQueries.update();
    }

    if (panelCurrentQuery != null) {
      panelCurrentQuery.update();
    }
  }

  public DefaultDiagramModel getDiagramModelQueries() {
    return diagramModelQueries;
  }

  public void setDiagramModelQueries(DefaultDiagramModel dmm) {
    diagramModelQueries = dmm;
  }

  public DefaultListModel getListModelFields() {
    return listModelFields;
  }

  public void setListModelFields(DefaultListModel dlm) {
    listModelFields = dlm;
  }

  public void setFieldPickerComponent(FieldPickerComponent br) {
    fieldPickerComponent = br;
  }

  public boolean isGoodIDL() {
    return goodIDL;
  }

  public boolean isDirty() {
    return dirty;
  }

  public void setDirty(boolean status) {
    dirty = status;
  }

  public FieldPickerComponent getFieldPickerComponent() {
    return fieldPickerComponent;
  }

  public PanelGroupBy getPanelGroupBy() {
    return panelGroupBy;
  }

  public void setPanelGroupBy(PanelGroupBy pgb) {
    panelGroupBy = pgb;
  }

  public PanelWhere getPanelWhere() {
    return panelWhere;
  }

  public void setPanelWhere(PanelWhere where) {
    panelWhere = where;
  }

  public PanelTest getPanelTest() {
    return panelTest;
  }

  public void setPanelTest(PanelTest test) {
    panelTest = test;
  }

  public PanelOrderBy getPanelOrderBy() {
    return panelOrderBy;
  }

  public void setPanelOrderBy(PanelOrderBy pob) {
    panelOrderBy = pob;
  }

  public PanelColumns getPanelColumns() {
    return panelColumns;
  }

  public void setPanelColumns(PanelColumns pc) {
    panelColumns = pc;
  }

  public PanelCurrentQuery getPanelCurrentQuery() {
    return panelCurrentQuery;
  }

  public void setPanelCurrentQuery(PanelCurrentQuery pcq) {
    panelCurrentQuery = pcq;
  }

  public PanelQueries getPanelQueries() {
    return panelQueries;
  }

  public void setPanelQueries(PanelQueries pq) {
    panelQueries = pq;
  }

  public DataModelerDialog getDataModelerDialog() {
    return dataModelerDialog;
  }

  public void setDataModelerDialog(DataModelerDialog dmd) {
    dataModelerDialog = dmd;
  }

  public Frame getFrame() {
    return frame;
  }

  public void setBrowser(Browser browser) {
    this.browser = browser;
  }

  public void setFrame(Frame f) {
    frame = f;
  }

/*
** Drop every query together with its descriptor in the data module.
*/

  public void dropAllQueries() {
    for (int i = 0; i < getQueryInfoList().size(); ++i) {
      QueryInfo qi = (QueryInfo) getQueryInfoList().elementAt(i);
      removeQueryDesc(qi);
    }
    getQueryInfoList().removeAllElements();
  }

/*
** Drop a query together with its descriptor in the data module.
*/

  public void dropQuery(QueryInfo qi) {
    removeQueryDesc(qi);
    getQueryInfoList().removeElement(qi);
  }

  void removeQueryDesc(QueryInfo qi) {
    if (dataModuleDesc != null && qi.getQueryDesc() != null) {
      dataModuleDesc.removeQuery(qi.getQueryDesc());
    }

    qi.setQueryDesc(null);
  }

  public Vector getQueryInfoList() {
    return queryInfoList;
  }

/*
** Given a file object reference, make sure that the containing path of the file exists so that
** the file can be written. If it cannot be found, make it.
*/

  public boolean verifyFilePath(File file) {
    File directoryFile = new File(file.getParent());
    return directoryFile == null || directoryFile.exists() || directoryFile.mkdirs();
  }

  public void setProjectDirName(String pDirName) {
    projectDirName = pDirName;
  }

  public String getDirName() {
    String retValue = new File(getFileName()).getPath();
    return retValue;
  }

  public boolean isFileNameEmpty() {
    return (getFileName() == null || getFileName().length() == 0);
  }

  public void setTitle() {
    // The title is message 161, then " - ", then the file name or a placeholder.
    String title = String.valueOf(new StringBuffer(String.valueOf(Messages.getMessage(161))).append(" - ").append(getFileNameForMessage()));
    dataModelerDialog.setTitle(title);
  }

/*
** Get the file name, or a placeholder message when no file name is set.
*/

  public String getFileNameForMessage() {
    return isFileNameEmpty() ? Messages.getMessage(165) : getFileName();
  }

  public void setServerModuleFileName(String name) {
    serverModuleFileName = name;
  }

  public String getServerModuleFileName() {
    return serverModuleFileName;
  }

  public void setFileName(String name) {

    // Setting the file name also resets the server module name. saveDataModule re-derives it when
    // server modules are generated.
    fileName = name;
    serverModuleFileName = name;
  }

  public String getFileName() {
    return fileName;
  }

  public DataModuleModel getDataModuleModel() {
    // The model is created from the active project on first use and kept for the life of this
    // object.
    if (dataModuleModel == null) {
      Project project = browser.getProjectView().getActiveProject();
      dataModuleModel = new DataModuleModel((JBProject) project);
    }
    return dataModuleModel;
  }

};
