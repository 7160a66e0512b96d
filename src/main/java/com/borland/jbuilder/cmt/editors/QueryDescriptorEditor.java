/*
 * Edits a QueryDescriptor property in the designer by keeping its five parts (database, query
 * text, parameter row, execute-on-open flag and load option) in separate fields, and rebuilding a
 * descriptor from them whenever a value is requested. Values come in through setValue, setAsText
 * or the QueryDescriptorPanelDelegate panel. They go out as display text, as Java source for the
 * generated initializer, or as change events to the one registered listener. The database and
 * parameter row are matched by object identity against the live instances of the outer component's
 * subcomponents, so propertyState must be set before text or source naming them is produced.
 * setPropertyState(null) clears the panel's context and discards the panel, while prepareCommit
 * lets the panel commit and may install a QueryPropertySetting that carries a SQL resource
 * expression.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Load;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryProvider;
import com.borland.jbuilder.cmt.CmtPropertyEditor2;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.CmtValue;
import com.borland.jbuilder.cmt.jb.JbComponent;
import com.borland.jbuilder.cmt.jb.JbMethod;
import com.borland.jbuilder.cmt.jb.JbPropertySetting;
import com.borland.jbuilder.cmt.jb.JbPropertyState;
import com.borland.jbuilder.cmt.jb.JbResourceCall;
import com.borland.jbuilder.cmt.jb.JbSubcomponent;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.designer.ExceptionDialog;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotNew;
import com.borland.jbuilder.jot.JotTags;
import com.borland.primetime.util.FastStringBuffer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.StringTokenizer;
import java.util.Vector;

public class QueryDescriptorEditor implements CmtPropertyEditor2 {
  static Class loadedClass;
  /**
   * Source-mode replacement for the query text: when set, queryStringSource(true) returns it
   * unchanged, and prepareCommit installs a QueryPropertySetting carrying it.
   */
  String sqlResourceString;
  JbResourceCall sqlResource;
  int loadOption;
  boolean executeOnOpen;
  ReadWriteRow parameterRow;
  String queryString;
  Database database;
  /**
   * Verbatim source text of the fourth constructor argument taken from the existing property
   * setting; when non-null, getAsText emits it in place of the executeOnOpen flag.
   */
  String openParameter;
  CmtPropertyState propertyState;
  QueryDescriptorPanelDelegate customEditor;
  /**
   * Only one listener is kept: adding replaces it, and removing clears it whatever listener is
   * passed.
   */
  PropertyChangeListener listener;
  static final String resourceBaseName = "QryEdRes2";

  /**
   * Rethrows ClassNotFoundException as the unchecked NoClassDefFoundError with the same message.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Labels a live object as "name [subcomponent]" using the first outer-component subcomponent
   * that holds that exact instance, skipping the one named "this"; with no property state or no
   * match it falls back to toString.
   */
  private String describeLiveInstance(Object liveInstance) {
    if (liveInstance == null) {
      return "null";
    }
    if (propertyState != null) {
      CmtSubcomponent[] jbSubcomponents =
          propertyState.getSubcomponent().getOuterComponent().
          getSubcomponents();
      for (int i = 0; i < jbSubcomponents.length; i++) {
        if (!jbSubcomponents[i].getName().equals("this")) {
          if (jbSubcomponents[i].getLiveInstance() == liveInstance) {
            return jbSubcomponents[i].getName() + " [" +
                jbSubcomponents[i] + "]";
          }
        }
      }
    }
    return liveInstance.toString();
  }

  /**
   * The new value is a descriptor rebuilt from the current fields by getValue; the old value is
   * always null.
   */
  void firePropertyChange() {
    if (listener != null) {
      listener.propertyChange(new PropertyChangeEvent(this,
          "QueryDescriptorEditor???", null, getValue()));
    }
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    this.listener = null;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    this.listener = listener;
  }

  public boolean supportsCustomEditor() {
    return true;
  }

  /**
   * Created lazily with this editor as owner, and reused until setPropertyState(null) discards it.
   */
  public Component getCustomEditor() {
    if (customEditor == null) {
      customEditor = new QueryDescriptorPanelDelegate(this);
    }
    return customEditor;
  }

  public String[] getTags() {
    return null;
  }

  /**
   * Copies all five parts into the fields without notifying the listener; null leaves the fields
   * as they are.
   */
  private void loadDescriptor(QueryDescriptor qdVal) {
    if (qdVal == null) {
      return;
    }
    database = qdVal.getDatabase();
    queryString = qdVal.getQueryString();
    parameterRow = qdVal.getParameterRow();
    executeOnOpen = qdVal.isExecuteOnOpen();
    loadOption = qdVal.getLoadOption();
  }

  /**
   * Accepts only a subcomponent whose name matches exactly and whose live instance is a Database;
   * a matching name on anything else is passed over and the search continues. Needs propertyState,
   * and notifies the listener on success.
   */
  private void selectDatabase(String text) throws IllegalArgumentException {
    if (text == null) {
      throw new IllegalArgumentException(text);
    }
    CmtSubcomponent[] subcomponents = propertyState.getSubcomponent().
        getOuterComponent().getSubcomponents();
    for (int i = 0; i < subcomponents.length; i++) {
      if (subcomponents[i].getName().equals(text)) {
        Object o = subcomponents[i].getLiveInstance();
        if (o instanceof Database) {
          database = (Database) o;
          firePropertyChange();
          return;
        }
      }
    }
    throw new IllegalArgumentException(text);
  }

  /**
   * Parses "database, query, parameters, execute, load option" text into a
   * new query descriptor value.
   */
  public void setAsText(String text) throws IllegalArgumentException {
    // Commas and semicolons both split the text, so a query containing either is cut at that
    // point. Empty tokens are skipped, so "db,,q" gives two tokens. Tokens are trimmed of their
    // surrounding spaces.
    StringTokenizer tokens = new StringTokenizer(text, ",;");
    String[] t = new String[tokens.countTokens()];
    int n = 0;
    while (tokens.hasMoreTokens()) {
      t[n++] = tokens.nextToken().trim();
    }
    // With no tokens the database keeps its previous value, while every other part is reset below.
    if (n > 0) {
      selectDatabase(t[0]);
    }
    queryString = (n > 1) ? t[1] : null;
    // The text never names a parameter row, so any earlier row is dropped.
    parameterRow = null;
    executeOnOpen = true;
    loadOption = 0;
    if (n >= 3) {
      // The fifth token sets the load option: "true" gives 1, "false" keeps 0, and anything else
      // is parsed as an integer, whose NumberFormatException escapes as an
      // IllegalArgumentException. For example, "db1, select * from t, x, false, 2" gives query
      // "select * from t", executeOnOpen false and load option 2.
      if (n >= 5) {
        if (t[4].equalsIgnoreCase("true")) {
          loadOption = 1;
        }
        else if (!t[4].equalsIgnoreCase("false")) {
          loadOption = Integer.valueOf(t[4]).intValue();
        }
      }
      // A fourth token goes through Boolean.valueOf, so only "true" in any letter case keeps
      // executeOnOpen on. With exactly three tokens, a third token of exactly "false" turns it
      // off.
      if (n >= 4) {
        executeOnOpen = Boolean.valueOf(t[3]).booleanValue();
      }
      else if (t[2].equals("false")) {
        executeOnOpen = false;
      }
    }
    // Any failure while building or applying the descriptor is reported as a bare
    // IllegalArgumentException.
    try {
      QueryDescriptor query = newQueryDescriptor(
          database, queryString, parameterRow, executeOnOpen, loadOption);
      setValue(query);
    }
    catch (Exception ex) {
      throw new IllegalArgumentException();
    }
  }

  /**
   * Both modes give the same constant name, and any value outside the three listed cases yields
   * "Load.ALL".
   */
  private String loadOptionSource(int lopt, boolean forSource) {
    String constantName;
    switch (lopt) {
      case Load.ASYNCHRONOUS:
        constantName = "Load.ASYNCHRONOUS";
        break;
      case Load.AS_NEEDED:
        constantName = "Load.AS_NEEDED";
        break;
      case Load.UNCACHED:
        constantName = "Load.UNCACHED";
        break;
      default:
        constantName = "Load.ALL";
        break;
    }
    return constantName;

  }

  private String formatBoolean(boolean b, boolean forSource) {
    return String.valueOf(b);
  }

  /**
   * Finds the subcomponent whose live instance is this exact row object, returning its source name
   * for code or its display name for text. With no row or no match it gives "null" in source mode
   * and an empty string otherwise; propertyState is required whenever a row is set.
   */
  private String parameterRowSource(boolean forSource) {
    if (parameterRow != null) {
      CmtSubcomponent[] subcomponents =
          propertyState.getSubcomponent().
          getOuterComponent().getSubcomponents();
      for (int i = 0; i < subcomponents.length; i++) {
        if (subcomponents[i].getLiveInstance() == parameterRow) {
          return forSource ? subcomponents[i].getSourceName() :
              subcomponents[i].getName();
        }
      }
    }
    return (forSource) ? "null" : "";
  }

  /**
   * In source mode a SQL resource expression takes precedence over the literal text. A null query
   * becomes the empty literal "" in source and null in display text; otherwise the source form
   * comes from FastStringBuffer.textToSource using the whitespace of
   * JotCodeGen.getIndentWhitespace(3).
   */
  private String queryStringSource(boolean forSource) {
    String source;
    if (forSource && sqlResourceString != null) {
      return sqlResourceString;
    }
    else if (queryString == null) {
      if (forSource) {
        return "\"\"";
      }
      return null;
    }
    else {
      if (forSource) {
        source = FastStringBuffer.textToSource(queryString, false,
                                          JotCodeGen.getIndentWhitespace(3)).toString();
      }
      else {
        source = queryString;
      }
      return source;
    }
  }

  /**
   * Same identity lookup as parameterRowSource, applied to the selected Database.
   */
  private String databaseSource(boolean forSource) {
    if (database != null) {
      CmtSubcomponent[] subcomponents =
          propertyState.getSubcomponent().
          getOuterComponent().getSubcomponents();
      for (int i = 0; i < subcomponents.length; i++) {
        if (subcomponents[i].getLiveInstance() == database) {
          return forSource ? subcomponents[i].getSourceName() :
              subcomponents[i].getName();
        }
      }
    }
    return (forSource) ? "null" : "";
  }

  public String getJavaInitializationString() {
    QueryDescriptor qd = getQueryDescriptorValue();
    String prefix = "";
    // Components whose type name starts with com.borland.dq.sql.dataset get the short class name,
    // and all others the fully qualified one; a QueryDataSet therefore gets "new
    // com.borland.dx.sql.dataset.QueryDescriptor(" followed by the five source parts and ")".
    if (propertyState.getSubcomponent().getComponent().getType().getName().
        startsWith("com.borland.dq.sql.dataset")) {
      prefix = "new QueryDescriptor(";
    }
    else {
      prefix = "new com.borland.dx.sql.dataset.QueryDescriptor(";
    }
    return prefix + getAsText(true) + ")";
  }

  /**
   * The flag selects source mode: true emits Java source for each part, false emits display text.
   * Display mode first returns fixed resource messages when there is no database or no query text.
   */
  public String getAsText(boolean showErrors) {
    QueryDescriptor qd = getQueryDescriptorValue();
    if (!showErrors) {
      if (qd == null || qd.getDatabase() == null) {
        return ResourceStrings.getString(127);
      }
      else if ( (qd.getQueryString() == null) ||
               (qd.getQueryString().length() == 0)) {
        return ResourceStrings.getString(129);
      }
    }
    // Parts are always joined as "database, query, row, execute, load"; a stored openParameter
    // replaces the execute flag text verbatim.
    return new String(
        databaseSource(showErrors) +
        ", " + queryStringSource(showErrors) +
        ", " + parameterRowSource(showErrors) +
        ", " + ( (openParameter == null) ? formatBoolean(qd.isExecuteOnOpen(),
        showErrors) : openParameter) +
        ", " + loadOptionSource(qd.getLoadOption(), showErrors)
        );
  }

  public String getAsText() {
    return getAsText(false);
  }

  public void paintValue(Graphics gfx, Rectangle box) {}

  public boolean isPaintable() {
    return false;
  }

  public Object getValue() {
    return getQueryDescriptorValue();
  }

  /**
   * Null becomes an empty descriptor with executeOnOpen true and load option 0; any value that is
   * not a QueryDescriptor fails the cast.
   */
  public void setValue(Object value) {
    if (value == null) {
      value = newQueryDescriptor(null, null, null, true, 0);
    }
    setQueryDescriptorValue((QueryDescriptor) value);
  }

  /**
   * With both a panel and a property state, the panel receives the value first and the fields are
   * updated without an event; otherwise the fields are loaded and the listener is notified. Null
   * is ignored.
   */
  public void setQueryDescriptorValue(QueryDescriptor qdVal) {
    if (qdVal != null) {
      if ( (customEditor != null) && (propertyState != null)) {
        customEditor.setQueryDescriptorValue(qdVal);
        loadDescriptor(qdVal);
      }
      else {
        loadDescriptor(qdVal);
        firePropertyChange();
      }
    }
  }

  /**
   * Builds a descriptor from the current fields through newQueryDescriptor on each call.
   */
  public QueryDescriptor getQueryDescriptorValue() {
    return newQueryDescriptor(database, queryString, parameterRow,
                              executeOnOpen, loadOption);
  }

  /**
   * Refreshes the fields from a changed descriptor without notifying the listener.
   */
  public void QueryDescriptorChanged(QueryDescriptor queryDescriptor) {
    loadDescriptor(queryDescriptor);
  }

  /**
   * openParameter is touched only when a panel exists and the state actually changes. It is taken
   * from the fourth argument of an existing five-argument new expression in the setting, or
   * cleared when p is null or has no setting.
   */
  public void setPropertyState(CmtPropertyState p) {
    if (customEditor != null) {
      customEditor.setPropertyState(p);
      if (p != propertyState) {
        if ( (p != null) &&
            ( ( (JbPropertyState) p).getPropertySetting() != null)) {
          CmtValue[] args = ( (JbPropertySetting) ( (JbPropertyState) p).
                          getPropertySetting()).getMethodCall().getArguments();
          // 524321 is the tag of a "new" expression
          if ( (args != null) && (args.length > 0) &&
              (( (JotTags) args[0].getExpression()).getTag() == 524321)
              ) {
            JotExpression[] newArgs = ( (JotNew) args[0].getExpression()).getArguments();
            if (newArgs.length == 5) {
              setOpenParameter(
                  newArgs[3].getText());
            }
          }
        }
        else {
          setOpenParameter(null);
        }
      }
    }
    propertyState = p;
    // setContext(null) has to run while customEditor is still set, because it only forwards to the
    // panel; the panel is then dropped and rebuilt by the next getCustomEditor.
    if (p == null) {
      setContext(null);
      customEditor = null;
    }
  }

  public void setOpenParameter(String param) {
    openParameter = param;
  }

  /**
   * Returns the trimmed text of the param-th comma-separated part, counting from zero, or null
   * when text is null, param is out of range or an exception occurs. For example, "db, q, null,
   * true, Load.ALL" with param 3 gives "true".
   */
  public static String getParameterSource(String text, int param) {
    if (text == null) {
      return null;
    }
    try {
      int beg = 0;
      int end = 0;
      int paramNum = 0;

      Vector openPars = new Vector();
      Vector commas = new Vector();
      Vector closePars = new Vector();
      // Collects the position of every '(' in order.
      while (beg >= 0) {
        beg = text.indexOf('(', beg);
        if (beg >= 0) {
          openPars.addElement(new Integer(beg));
          beg++;
        }
      }
      int[][] symbols = new int[openPars.size()][2];
      for (int i = 0; i < openPars.size(); i++) {
        symbols[i][0] = ( (Integer) openPars.elementAt(i)).intValue();
        symbols[i][1] = -1;
      }
      // For each recorded '(' this takes the next ')' and stores its position in the second slot
      // of one entry, giving the spans that commas are tested against below.
      for (int i = 0, lookForClosing = 0; i < symbols.length; i++) {
        lookForClosing = text.indexOf(')', lookForClosing);
        int pos = i + 1;
        while (pos < symbols.length && lookForClosing > symbols[pos][0]) {
          pos++;
        }
        if (pos == symbols.length) {
          pos--;
          while (symbols[pos][1] != -1) {
            pos--;
          }
        }
        symbols[pos][1] = lookForClosing;
        lookForClosing++;
      }
      // Walks the commas from left to right: beg marks the start of the wanted part once paramNum
      // reaches param, and end moves past each comma.
      while (true) {
        if (paramNum == param) {
          beg = end;
        }
        end = text.indexOf(',', end);
        if (end != -1) {
          // A comma found inside a recorded span ends the search with null rather than being
          // skipped.
          for (int i = 0; i < symbols.length; i++) {
            if (symbols[i][0] < end && end < symbols[i][1]) {
              end = symbols[i][1];
              return null;
            }
          }
        }
        else {
          // The last part runs to the end of the text.
          end = text.length();
        }
        if (paramNum == param) {
          return text.substring(beg, end).trim();
        }
        end++;
        paramNum++;
        // Moving past the final part means param exceeded the number of parts, so the loop exits
        // and null is returned.
        if (end > text.length()) {
          break;
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * The panel commits first. Then, only when a SQL resource string is set and no
   * QueryPropertySetting is in place, the init method is created if missing and a
   * QueryPropertySetting carrying the resource string is added with the generated initializer.
   * That setting becomes the state's setting, and any previous setting is removed. Every Throwable
   * from this step is swallowed.
   */
  public void prepareCommit() throws PropertyVetoException {
    if (customEditor != null) {
      customEditor.prepareCommit();
    }
    try {
      if (propertyState != null && sqlResourceString != null) {
        JbPropertySetting setting = (JbPropertySetting) ( (JbPropertyState)
            propertyState).getPropertySetting();
        JbSubcomponent sub = ( (JbSubcomponent) propertyState.getSubcomponent());
        JbComponent comp = (JbComponent) sub.getOuterComponent();
        if (setting == null || !(setting instanceof QueryPropertySetting)) {
          if (sub.getInitMethod() == null) {
            comp.prepareInitMethod();
          }
          String init = getJavaInitializationString();
          QueryPropertySetting newSetting = new QueryPropertySetting(sub,
              propertyState.getProperty(), sqlResourceString);
          ( (JbMethod) sub.getInitMethod()).addPropertySetting(newSetting, sub,
              propertyState.getProperty(), init);
          ( (JbPropertyState) propertyState).setPropertySetting(newSetting);
          if (setting != null) {
            ( (JbMethod) sub.getInitMethod()).removePropertySetting(setting);
          }
        }
      }
    }
    catch (Throwable t) {}

  }

  public void prepareOpen() {
    if (customEditor != null) {
      customEditor.prepareOpen();
    }
  }

  public void setContext(DesignerViewer designerViewer) {
    if (customEditor != null) {
      customEditor.setContext(designerViewer);
    }
  }

  public com.borland.dx.sql.dataset.QueryDescriptor newQueryDescriptor(
      Database db, String qstr, com.borland.dx.dataset.ReadWriteRow row,
      boolean doexec, int lopt) {
    return new QueryDescriptor(db, qstr, row, doexec, lopt);
  }

  /**
   * QueryDataSet and QueryProvider are read through getQuery; any other instance is read through
   * the property state.
   */
  protected com.borland.dx.sql.dataset.QueryDescriptor getPropertyValue(Object
      liveInstance) throws Exception {
    QueryDescriptor result;
    if (liveInstance instanceof QueryDataSet) {
      result = ( ( (QueryDataSet) liveInstance).getQuery());
    }
    else if (liveInstance instanceof QueryProvider) {
      result = ( ( (QueryProvider) liveInstance).getQuery());
    }
    else {
      result = (QueryDescriptor) ( (JbPropertyState) propertyState).
          getPropertyValue(liveInstance);
    }
    return result;
  }

  protected void setPropertyValue(Object liveInstance,
                                  Object queryDescriptor) throws
      Exception {
    // Values of any other type are ignored. A QueryDataSet is closed before its query is replaced,
    // and a DataSetException from closing does not stop the change.
    if (queryDescriptor == null || queryDescriptor instanceof QueryDescriptor) {
      QueryDescriptor qd = (QueryDescriptor) queryDescriptor;
      if (liveInstance instanceof QueryDataSet) {
        try {
          ( (QueryDataSet) liveInstance).close();
        }
        catch (DataSetException e) { /*Ignorable*/}
        ( (QueryDataSet) liveInstance).setQuery(qd);
      }
      else if (liveInstance instanceof QueryProvider) {
        ( (QueryProvider) liveInstance).setQuery(qd);
      }
      else {
        ( (JbPropertyState) propertyState).setPropertyValue(liveInstance,
            queryDescriptor);
      }
    }
  }

  /**
   * Opens the table browser on the current database with the panel as parent; a DataSetException
   * is shown in an exception dialog instead of being thrown.
   */
  protected void browseTables() {
    try {
      BrowseTablesDialog.invoke(null, null,
                                database, (customEditor));
    }
    catch (DataSetException e) {
      ExceptionDialog.handleException(customEditor, e, true);
    }
  }

  /**
   * Runs the descriptor's statement directly against its database with its parameter row; any
   * failure propagates to the caller.
   */
  protected void executeQuery(QueryDescriptor propValue) throws Exception {
    QueryProvider.executeStatement(propValue.getDatabase(),
                                   propValue.getQueryString(),
                                   propValue.getParameterRow());

  }

  protected boolean useDataSetControls(Object liveInstance) {
    return (liveInstance instanceof QueryDataSet) ||
        (liveInstance instanceof QueryProvider);
  }

  /**
   * A QueryDataSet is its own data set and a QueryProvider supplies one through fetchDataSet; null
   * or any other instance gives null.
   */
  protected StorageDataSet getDataSetOfDescriptor(Object liveInstance) {
    StorageDataSet ds = null;
    if (liveInstance != null) {
      if (liveInstance instanceof QueryDataSet) {
        ds = (QueryDataSet) liveInstance;
      }
      else if (liveInstance instanceof QueryProvider) {
        ds = ( (QueryProvider) liveInstance).fetchDataSet();
      }
    }
    return ds;
  }

  /**
   * A non-null value changes both source generation and what prepareCommit installs.
   */
  protected void setSqlResourceString(String val) {
    sqlResourceString = val;
  }

  protected void setSqlResource(JbResourceCall val) {
    sqlResource = val;
  }

  protected boolean isProcedureDescriptor() {
    return false;
  }
}
