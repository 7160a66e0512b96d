/*
 * Tabbed Swing panel for editing a QueryDescriptor, with one tab for the SQL editor and one for
 * the parameter row. After setPropertyState, prepareOpen calls initFromProperty, which resets the
 * per-open fields, registers the panel as the property accessor, closes the live data set while
 * remembering its open and error-display state, and detects a resource call in the existing
 * setter. Edits go through markChanged, getQueryDescriptorValue builds a fresh descriptor from the
 * widgets, and prepareCommit can move the SQL text into a resource bundle. Setting the state back
 * to null runs restoreState, which reopens the data set. The protected hooks return null or false
 * or do nothing here, so type-specific behaviour comes from overriding them.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtPropertyAccessor;
import com.borland.jbuilder.cmt.CmtPropertyChangeException;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.CmtValue;
import com.borland.jbuilder.cmt.jb.JbComponent;
import com.borland.jbuilder.cmt.jb.JbMethodCall;
import com.borland.jbuilder.cmt.jb.JbPropertyState;
import com.borland.jbuilder.cmt.jb.JbResource;
import com.borland.jbuilder.cmt.jb.JbResourceCall;
import com.borland.jbuilder.cmt.jb.JbSubcomponent;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.designer.ExceptionDialog;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotNew;
import com.borland.jbuilder.node.JBProject;

import java.awt.BorderLayout;
import java.beans.PropertyVetoException;
import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class QueryDescriptorChooserPanel extends JPanel implements CmtPropertyAccessor {


  QueryRowChooserPanel      parameterPanel;
  SqlEditorPanel            sqlEditor;
  JTabbedPane               tabbedPane;
  BorderLayout              layout;
  JbResourceCall sqlResource;
  boolean                   procedureMode;
  JBProject                 project;
  CmtPropertyState          propertyState;
  QueryBuilder              queryBuilder;
  boolean                   ready = true;
  boolean                   displayErrors;
  /**
   * True when the data set was open before editing; restoreState reopens it only then.
   */
  boolean                   wasOpen;
  int					            	loadOption;
  boolean                   executeOnOpen;
  Object                    liveInstance;
  DataSet                   dataSet;
  /**
   * SQL text last taken from the editor; prepareCommit stores this value in resources.
   */
  String                    sqlText;
  ReadWriteRow              parameterRow;
  Database                  database;
  boolean                   changed;


  /**
   * Tab titles are read from resources once, when the class loads.
   */
  static String editorTabName = ResourceStrings.getString(148);
  static String sqlTabName = ResourceStrings.getString(144);
  static String parameterTabName = ResourceStrings.getString(136);
  static final String RESOURCE_KEY = "QryDescRes";


  /**
   * The "this" subcomponent is skipped. A match by live-instance identity gives "name
   * [subcomponent]", and otherwise the object's own toString is used.
   */
  String describeObject(Object liveInstance) {
    if (liveInstance == null)
        return "null";
    else if (propertyState != null) {
        CmtSubcomponent[] subcomps =
              propertyState.getSubcomponent().getOuterComponent().
                            getSubcomponents();
        for (int i=0; i<subcomps.length; i++)
            if (!subcomps[i].getName().equals("this"))
                if (subcomps[i].getLiveInstance() == liveInstance)
                    return subcomps[i].getName() + " [" + subcomps[i] + "]";
    }
    return liveInstance.toString();
  }


  private boolean valuesEqual(Object value1, Object value2) throws Exception {
    return false;
  }


  void insertText(String text) {
      // Inserts at the end of the selection without replacing the selected text, then copies the
      // full text back into sqlText.
      int caretPos = sqlEditor.textArea.getSelectionEnd();
      sqlEditor.textArea.insert(text, caretPos);
      sqlText = sqlEditor.textArea.getText();
      markChanged(true);
  }


  /**
   * Delegates to the protected two-argument hook. On failure it shows the error with display
   * errors briefly enabled on the data set, returns focus to the SQL text and throws
   * CmtPropertyChangeException so the change is rejected. Afterwards display errors stay off.
   */
  public void setPropertyValue(CmtPropertyState state, Object liveInstance,
                               Object value) throws Exception {
    try {
        setPropertyValue(liveInstance, value);
    } catch (Exception e) {
        if (dataSet != null) {
            dataSet.setDisplayErrors(true);
            ExceptionDialog.handleException(dataSet, this, e, true);
            dataSet.setDisplayErrors(false);
        }
        sqlEditor.textArea.requestFocus();
        throw new CmtPropertyChangeException();
    }
    if (dataSet !=  null)
        dataSet.setDisplayErrors(false);
  }


  public Object getPropertyValue(CmtPropertyState state,
                                 Object liveInstance) throws Exception {
    // Assumes the state is a JbPropertyState; any other type fails the cast.
    return ((JbPropertyState)state).getPropertyValue(liveInstance);
  }

  /**
   * Registers the connection's JDBC driver when one is configured; any failure there is ignored.
   * The browse button is enabled only when a database is set.
   */
  void refreshDriverState() {
    if (database != null && database.getConnection() != null &&
        database.getConnection().getDriver() != null) {
      try {
          Database.addDrivers(database.getConnection().getDriver());
      }
      catch (Throwable e) {
      }
    }
    boolean b = database != null;
    sqlEditor.browseButton.setEnabled(b);
  }


  protected void changeQueryDescriptor(QueryDescriptor queryDescriptor,
                                       boolean isOurs) {
    // Copies database, parameter row, SQL text, execute-on-open and load option from the
    // descriptor into the widgets. A null descriptor fails here.
    database = queryDescriptor.getDatabase();
    sqlEditor.refreshDatabases();
    sqlEditor.databaseCombo.setEnabled(database!=null);
    refreshDriverState();
    parameterRow = queryDescriptor.getParameterRow();
    parameterPanel.refreshRowChoices();

    String currentSql = queryDescriptor.getQueryString();
    if (sqlEditor.useDatabasePanel)
        sqlEditor.databasePanel.initFromQueryDescriptor(queryDescriptor);
    sqlEditor.setSqlText(currentSql, false);
    sqlEditor.textArea.setText(sqlText);
    sqlEditor.executeOnOpenBox.setSelected(queryDescriptor.isExecuteOnOpen());
    sqlEditor.loadOptionCombo.setLoadOption(queryDescriptor.getLoadOption());


    // Always marks the panel changed; setQueryDescriptorValue clears the flag afterwards for loads
    // not made by the user.
    markChanged(isOurs);
  }
  
  
  protected void QueryDescriptorChanged(QueryDescriptor qd) {
      changed = true;
  }
  
  
  protected void markChanged(boolean isOurs) {
      // Only user edits build a descriptor from the widgets for the change hook. A non-blank
      // status message is replaced by a resource message.
      if (isOurs)
          QueryDescriptorChanged(getQueryDescriptorValue());
      changed = true;
      String statusText = sqlEditor.statusField.getText();
      if (statusText != null && statusText.trim().length()>0) {
          sqlEditor.statusField.setText(ResourceStrings.getString(185));
      }
  }


  public boolean isChanged() {
      return changed;
  }


  public void setQueryDescriptorValue(QueryDescriptor queryDescriptor) {
    // changeQueryDescriptor always sets changed, so it is reset here to treat the loaded value as
    // unchanged.
    changeQueryDescriptor(queryDescriptor, false);
    changed = false;
  }


  public QueryDescriptor getQueryDescriptorValue() {
    // Also overwrites the database, load option, parameter row and execute-on-open fields from the
    // widgets as a side effect. The descriptor comes from the overridable factory.
    if (sqlEditor.useDatabasePanel)
        database = sqlEditor.databasePanel.getCurrentDatabase();
    else
        database = sqlEditor.getSelectedDatabase();
    loadOption = sqlEditor.loadOptionCombo.getLoadOption();
    parameterRow = parameterPanel.getSelectedRow();
    executeOnOpen = sqlEditor.executeOnOpenBox.isSelected();
    QueryDescriptor q = newQueryDescriptor(database,
                                           sqlEditor.getSqlText(false),
                                           parameterRow, executeOnOpen,
                                           loadOption);

    return q;
  }


  public void setPropertyState(CmtPropertyState propertyState) {
    // restoreState runs only when the state goes from set to null, and before the field is
    // cleared, because it uses the old state.
    if (propertyState == null && this.propertyState != null) {
        restoreState();
    }
    this.propertyState = propertyState;
    if (propertyState == null)
        project = null;
  }


  public void prepareOpen() {
    if (propertyState != null)
        initFromProperty();
  }


  public void setContext(DesignerViewer viewer) {
      if (viewer == null)
          project = null;
      else
          project = viewer.getProject();
  }


  protected void setSqlResource(JbResourceCall call) {
    sqlResource = call;
  }


  /**
   * Returns property access to the state and closes any query builder. The data set is reopened
   * only if it was open and SQL text exists, with its earlier error display setting restored
   * first. An open failure just refocuses the SQL text.
   */
  private void restoreState() {
    if (propertyState != null && propertyState instanceof JbPropertyState)
        ((JbPropertyState)propertyState).resetPropertyAccessor();
    if (queryBuilder != null)
        queryBuilder.close();
    if (wasOpen && dataSet != null && sqlText != null && sqlText.length() != 0) {
        try {
            dataSet.setDisplayErrors(displayErrors);
            dataSet.open();
        } catch (Exception e) {
            sqlEditor.textArea.requestFocus();
        }
    }
  }


  protected void setSqlResourceString(String resourceString) {
    // Does nothing here; subclasses may override.
   }


  protected void prepareCommit() throws PropertyVetoException {
    try {
      // Clears any earlier resource string first, so it stays null when no branch below sets one.
      setSqlResourceString(null);
      if (sqlResource != null) {
          // With an existing resource call and the box checked, the SQL text is saved into that
          // resource and its source code becomes the resource string. With the box unchecked, the
          // string is cleared on a QueryPropertySetting.
          if (sqlEditor.useResourceBox.isSelected()) {
              sqlResource.setValue(sqlText);
              sqlResource.commit();
              setSqlResourceString(sqlResource.getSourceCode());
          } else {
              CmtPropertySetting setting = propertyState.getPropertySetting();
              if (setting instanceof QueryPropertySetting)
                ((QueryPropertySetting)setting).setSqlResourceString(null);
          }
      } else if (propertyState != null && sqlText != null && sqlText.length()>0) {
          CmtComponentSource source =
             (CmtComponentSource) propertyState.getSubcomponent().
                                                getOuterComponent();
          // Without an existing call, the "SqlRes" bundle is fetched or created only when the
          // resource box is checked.
          JbResource resource = sqlEditor.useResourceBox.isSelected()?
                         ((JbComponent)source).getResource(project, "SqlRes", true) : null;
          if (resource != null) {
              // The resource key is based on the token following "from".
              StringTokenizer tokens = new StringTokenizer(sqlText, " \t\r\n,\"");
              String nextToken = null;
              boolean nameTable = false;
              while (tokens.hasMoreElements()) {
                  nextToken = (String) tokens.nextElement();
                  if (nameTable)
                      break;
                  if (nextToken.equalsIgnoreCase("from"))
                      nameTable = true;
              }
              // The key is the token after the first "from". For "select * from orders where id =
              // 1" it is "orders"; without "from" it is the last token, for example "1" for
              // "select 1". Text made only of whitespace, commas and quotes gives no token, so the
              // key falls back to "Sql".
              if (nextToken == null)
                  nextToken = "Sql";
              String key = resource.uniqueKey(nextToken);
              resource.setValue(key, sqlText);
              resource.commit();
              resource.getBundleName();
              String lookupVar = ((JbComponent)source).getResourceVar(resource);
              // The resource string becomes a source expression that reads the key through the
              // component's resource variable.
              setSqlResourceString(lookupVar + ".getString(\"" + key + "\")");
          }
      }
    } catch (Exception e) {
        // Exceptions are printed and not rethrown.
        e.printStackTrace();
    }
  }


  private void initFromProperty() {
    // Resets every per-open value so nothing carries over from an earlier property.
    // Execute-on-open defaults to true and load option to 0.
    database = null;
    parameterRow = null;
    sqlText = null;
    changed = false;
    dataSet = null;
    wasOpen = false;
    executeOnOpen = true;
    loadOption = 0;
    tabbedPane.setSelectedIndex(0);
    sqlEditor.statusField.setText(ResourceStrings.getString(185));
    sqlEditor.useResourceBox.setSelected(sqlEditor.useResourceDefault);
    
    procedureMode = isProcedureDescriptor();
    if (procedureMode) {
    }
    sqlEditor.setProcedureMode(procedureMode);

    // Registering this panel as the accessor routes property reads and writes through its
    // getPropertyValue and setPropertyValue.
    if (propertyState != null && propertyState instanceof JbPropertyState)
        ((JbPropertyState)propertyState).setPropertyAccessor(this);
    if (propertyState != null && propertyState.getSubcomponent() != null)
        liveInstance = propertyState.getSubcomponent().getLiveInstance();
    if (liveInstance != null)
        dataSet = getDataSetOfDescriptor(liveInstance);

    // The execute-on-open box and load option combo are shown only for live instances that use
    // data set controls.
    if (!useDataSetControls(liveInstance) ) {
      sqlEditor.executeOnOpenBox.setVisible(false);
      sqlEditor.loadOptionCombo.setVisible(false);
    } else {
      sqlEditor.executeOnOpenBox.setVisible(true);
      sqlEditor.loadOptionCombo.setVisible(true);
      if (dataSet != null) {
          try {
              // The data set stays closed while editing, and its display-errors setting is saved
              // for restoreState. A DataSetException from these calls is ignored.
              wasOpen = wasOpen || dataSet.isOpen();
              dataSet.close();
              displayErrors = dataSet.isDisplayErrors();
              dataSet.setDisplayErrors(false);
          } catch  (DataSetException e) {
          }
      }
    }
    // Initialize linked resource information.
    JbResourceCall call = null;
    try {
        // Looks inside the existing setter's first argument for a constructor call whose argument
        // is a resource lookup. If one is found, its source code is recorded on a
        // QueryPropertySetting, reusing the current setting when it is one and installing a new
        // one otherwise.
        JbMethodCall method = ((JbPropertyState)propertyState).getSetterMethod();
        if (method != null) {
            CmtValue[] args = method.getArguments();
            if (args != null && args.length>0) {
                JotExpression expr = args[0].getExpression();
                if (expr != null) {
                    JotNew clause = expr.getNew();
                    if (clause != null) {
                        JotExpression[] params=(clause).getArguments();
                        CmtComponentSource container =  (CmtComponentSource)
                                propertyState.getSubcomponent().getOuterComponent();
                        if (params.length>0)
                            call = JbResourceCall.getResourceCall(container,
                                                                  params[1]);
                        if (call != null) {
                            CmtPropertySetting setting = propertyState.getPropertySetting();
                            if (setting instanceof QueryPropertySetting)
                                ((QueryPropertySetting)setting).setSqlResourceString(call.getSourceCode());
                            else {
                                setting = new QueryPropertySetting((JbSubcomponent)propertyState.getSubcomponent(),
                                                                   propertyState.getProperty(),
                                                                   method, call.getSourceCode());
                                ((JbPropertyState)propertyState).setPropertySetting(setting);
                            }
                        }
                        // The resource box reflects whether the current setter already reads its
                        // SQL from a resource.
                        sqlEditor.useResourceBox.setSelected(call != null);
                    }
                }
            }
        }
    } catch (Throwable e) {
        e.printStackTrace();
    }
    // Stores null when no resource call was found, which sends prepareCommit down the path that
    // creates a new resource entry.
    setSqlResource(call);
  }


  public void setOpenParameter(String param) {
  }


  protected QueryDescriptor getPropertyValue(Object liveInstance) throws Exception {
    return null;
  }


  protected void setPropertyValue(Object liveInstance, Object queryDescriptor) throws Exception {
  }
  

  protected void browseTables() {
  }

  
  protected StorageDataSet getDataSetOfDescriptor(Object liveInstance) {
    return null;
  }
  
  
  protected void executeQuery(QueryDescriptor qd) throws Exception {
  }


  protected boolean useDataSetControls(Object queryDescriptor) {
    return false;
  }


  protected boolean isProcedureDescriptor() {
    return false;
  }
  
  
  public QueryDescriptor newQueryDescriptor(Database database, String queryString,
                                 ReadWriteRow parameterRow, boolean executeOnOpen,
                                 int loadOption) {
    return new QueryDescriptor(database, queryString, parameterRow,
                               executeOnOpen, loadOption);
  }


  /**
   * Clears child components and references on removal. Methods that use sqlEditor afterwards meet
   * a null field.
   */
  public void removeNotify() {
    super.removeNotify();
    tabbedPane.removeAll();
    this.removeAll();
    sqlEditor = null;
    parameterPanel = null;
    sqlResource = null;
    database = null;
    queryBuilder = null;
  }


  public void jbInit() throws Exception {
    // Needs layout, tabbedPane, sqlEditor and parameterPanel to exist already; the no-argument
    // constructor builds them first.
    this.setLayout(layout);
    this.add(tabbedPane, BorderLayout.CENTER);
    tabbedPane.add(sqlEditor, editorTabName);
    tabbedPane.add(parameterPanel, parameterTabName);
    tabbedPane.setSelectedIndex(0);
  }
    


  public QueryDescriptorChooserPanel(QueryDescriptor initialValue) {
    this();
    // Loads the initial value as unchanged. The value must be non-null.
    setQueryDescriptorValue(initialValue);
  }
  
  
  public QueryDescriptorChooserPanel() {
    layout = new BorderLayout();
    tabbedPane = new JTabbedPane();
    // The child panels are given this panel, so they are built after the layout and tabbed pane
    // and before jbInit adds them.
    sqlEditor = new SqlEditorPanel(this);
    parameterPanel = new QueryRowChooserPanel(this);
    try {
      jbInit();
    }
    catch (Exception ex) {
    }
  }



}
