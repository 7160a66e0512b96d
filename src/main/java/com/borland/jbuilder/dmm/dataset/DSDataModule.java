/*
 * Builds a data module's design from the CMT component of its source. The constructor takes the
 * "this" subcomponent and calls load, which sorts the class's fields by type into databases,
 * parameter rows, queries and stores and registers each description. The add and remove methods
 * change the source and these lists together, and use findDescription to map descriptions passed
 * in to the ones held here.
 */
package com.borland.jbuilder.dmm.dataset;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.dmm.DataModuleDesc;
import com.borland.jbuilder.dmm.DatabaseDesc;
import com.borland.jbuilder.dmm.Description;
import com.borland.jbuilder.dmm.ParameterRowDesc;
import com.borland.jbuilder.dmm.QueryDesc;
import com.borland.jbuilder.dmm.StorageDataSetDesc;
import com.borland.jbuilder.dmm.TransactionDesc;
import com.borland.jbuilder.dmm.util.DescriptionManager;
import com.borland.jbuilder.jot.JotClass;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Description of a data module class: reads its Database, ParameterRow, QueryDataSet and DataStore
 * fields through the CMT component of the source file and adds or removes them there.
 */
public final class DSDataModule extends DSDescription implements DataModuleDesc {
  /**
   * Filled by register with up to two keys per description, and the remove methods drop those
   * entries.
   */
  DescriptionManager descriptionManager = new DescriptionManager();
  CmtComponentSource componentSource;
  /**
   * Set only in load, once any Database field has a matching connection-URL field.
   */
  boolean authentication;
  String name;
  ArrayList databases = new ArrayList();
  ArrayList queries = new ArrayList();
  ArrayList parameterRows = new ArrayList();
  ArrayList stores = new ArrayList();
  ArrayList transactions = new ArrayList();

  static final String STRING_CLASS_NAME = "java.lang.String";

  CmtComponentSource getComponentSource() {
    return componentSource;
  }

  CmtComponent getComponent(JotClass type) {
    return componentSource.getManager().getComponent(type);
  }

  boolean usesAuthentication() {
    return authentication;
  }

  static String typeName(CmtSubcomponent sc) {
    JotClass type = sc.getComponentType();
    return type != null ? type.getName() : null;
  }

  /**
   * Registers a description under its subcomponent and its live instance.
   */
  void register(DSDescription desc) {
    descriptionManager.addDescription(desc, desc.getSubcomponent());
    // Getting the live instance may throw, and then, or when it is null, the description keeps
    // only its subcomponent key.
    try {
      Object live = desc.getSubcomponent().getLiveInstance();
      if (live != null)
        descriptionManager.addDescription(desc, live);
    }
    catch (RuntimeException ex) {
      // a component that cannot be made live is still described by its source
    }
  }

  /**
   * Reads the described fields of the class. Authentication is in use when the class holds the
   * String field "<database>ConnectionURL" of one of its databases.
   */
  void load() {
    // the settings of the init method are read before the properties of its fields are
    CmtMethodSource init = subcomponent != null ? (CmtMethodSource)subcomponent.getInitMethod() : null;
    if (init != null)
      init.getPropertySettings();
    // This first pass only decides authentication. It is set when a Database field has a sibling
    // field named after it plus the connection-URL suffix.
    CmtSubcomponent[] subs = componentSource.getSubcomponents();
    for (int i = 0; i < subs.length; i++) {
      if (DSDatabase.getDatabaseClassName().equals(typeName(subs[i])) &&
          componentSource.getSubcomponent(subs[i].getName() + DSDatabase.CONNECTION_URL_PROPERTY) != null)
        authentication = true;
    }
    // This second pass skips the subcomponent named "this" and untyped fields, and fields of other
    // types get no description.
    for (int i = 0; i < subs.length; i++) {
      String type = typeName(subs[i]);
      if ("this".equals(subs[i].getName()) || type == null)
        continue;
      DSDescription desc = null;
      if (type.equals(DSDatabase.getDatabaseClassName()))
        databases.add(desc = new DSDatabase(this, subs[i]));
      else if (type.equals(DSParameterRow.getClassName()))
        parameterRows.add(desc = new DSParameterRow(this, subs[i]));
      else if (type.equals(DSQueryDataSet.getClassName()))
        queries.add(desc = new DSQueryDataSet(this, subs[i]));
      else if (type.equals(DSStore.getClassName()))
        stores.add(desc = new DSStore(this, subs[i]));
      if (desc != null)
        register(desc);
    }
    // Master links are set up only after every query is loaded, since a query's master may be a
    // field that comes later in the list.
    for (Iterator it = queries.iterator(); it.hasNext(); )
      ((DSQueryDataSet)it.next()).initMasterLink();
  }

  /**
   * The first of base1, base2, ... that no field of the class has.
   */
  String uniqueName(String base) {
    // A null or empty base falls back to "dataSet", and any other base goes through uncapitalize
    // before a number is appended.
    base = (base == null || base.length() == 0) ? "dataSet" : uncapitalize(base);
    // Counts up from 1 and returns the first unused name: with base1 and base2 taken, the loop
    // stops at n=3.
    for (int n = 1; ; n++) {
      if (componentSource.getSubcomponent(base + n) == null)
        return base + n;
    }
  }

  static String javaName(String name) {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; name != null && i < name.length(); i++) {
      char ch = name.charAt(i);
      // Characters before the first valid identifier start are dropped and later invalid ones are
      // skipped, so "1st Query" gives "stQuery". A null or all-invalid name yields the empty
      // string.
      if (buf.length() == 0 ? Character.isJavaIdentifierStart(ch) : Character.isJavaIdentifierPart(ch))
        buf.append(ch);
    }
    return buf.toString();
  }

  // DataModuleDesc ------------------------------------------------------------

  public DatabaseDesc[] getDatabases() {
    return (DatabaseDesc[])databases.toArray(new DatabaseDesc[databases.size()]);
  }

  public DatabaseDesc addDatabase(ConnectionDescriptor connection) {
    // The new field's name is the first free numbered variant of "database" (see uniqueName).
    DSDatabase db = DSDatabase.create(this, connection, uniqueName("database"));
    databases.add(db);
    register(db);
    return db;
  }

  public QueryDesc[] getQueries() {
    return (QueryDesc[])queries.toArray(new QueryDesc[queries.size()]);
  }

  public QueryDesc addQuery(String name, DatabaseDesc database, String queryString,
                            ParameterRowDesc parameterRow) {
    // The given name is reduced by javaName and numbered by uniqueName, so an empty result becomes
    // a dataSet name.
    DSQueryDataSet q = DSQueryDataSet.create(this, uniqueName(javaName(name)));
    queries.add(q);
    register(q);
    // Arguments are mapped to this module's descriptions. A database or row with no description
    // here leaves that part of the query descriptor null, and execute-on-open starts as true.
    DSDatabase db = (DSDatabase)findDescription(database);
    DSParameterRow row = (DSParameterRow)findDescription(parameterRow);
    q.setQuery(db != null ? (com.borland.dx.sql.dataset.Database)db.resolveLiveInstance() : null,
               queryString,
               row != null ? (com.borland.dx.dataset.ReadWriteRow)row.resolveLiveInstance() : null,
               true);
    return q;
  }

  public void removeQuery(QueryDesc query) {
    DSQueryDataSet q = (DSQueryDataSet)findDescription(query);
    // A query this module does not describe is ignored.
    if (q == null)
      return;
    // Iterates a copy of the detail list, so clearing each detail's master cannot disturb the
    // iteration.
    DSDataSet[] details = (DSDataSet[])q.detailDataSets.toArray(new DSDataSet[0]);
    for (int i = 0; i < details.length; i++)
      details[i].setMasterDataSet(null);
    DSQueryDataSet.detach(q);
    queries.remove(q);
    descriptionManager.removeDescription(q);
  }

  public ParameterRowDesc[] getParameterRows() {
    return (ParameterRowDesc[])parameterRows.toArray(new ParameterRowDesc[parameterRows.size()]);
  }

  public ParameterRowDesc addParameterRow() {
    DSParameterRow row = DSParameterRow.create(this, uniqueName("parameterRow"));
    // Unlike a query, whose create adds its getter, a parameter row gets its getter here.
    row.addGetter(componentSource);
    parameterRows.add(row);
    register(row);
    return row;
  }

  public void removeParameterRow(ParameterRowDesc parameterRow) {
    DSParameterRow row = (DSParameterRow)findDescription(parameterRow);
    if (row == null)
      return;
    // Reverses addParameterRow: the getter is removed, the field is detached, then the list and
    // lookup entries are dropped.
    row.removeGetter();
    DSParameterRow.detach(row);
    parameterRows.remove(row);
    descriptionManager.removeDescription(row);
  }

  public TransactionDesc[] getTransactions() {
    return (TransactionDesc[])transactions.toArray(new TransactionDesc[transactions.size()]);
  }

  public Description addTransaction(QueryDesc[] queries) {
    // Each query is mapped to this module's description. The transaction is named by count, so the
    // first is transaction1, and it is not registered with the lookup table.
    StorageDataSetDesc[] sets = new StorageDataSetDesc[queries.length];
    for (int i = 0; i < queries.length; i++)
      sets[i] = (StorageDataSetDesc)findDescription(queries[i]);
    DSTransaction t = new DSTransaction(this, "transaction" + (transactions.size() + 1), sets);
    transactions.add(t);
    return t;
  }

  public void commit() {
    componentSource.commit(true);
  }

  /**
   * Closes what the descriptions opened. The component stays with the project's components,
   * which an open designer may share.
   */
  public void release() throws IOException {
    for (Iterator it = queries.iterator(); it.hasNext(); ) {
      DSQueryDataSet q = (DSQueryDataSet)it.next();
      // Only queries whose getLiveInstance(false) is non-null are closed, and the rest are not
      // touched.
      if (q.getSubcomponent().getLiveInstance(false) != null)
        q.closeDataSet();
    }
    for (Iterator it = databases.iterator(); it.hasNext(); )
      ((DSDatabase)it.next()).release();
  }

  /** The module's name: the class name until a name is set. */
  public String getName() {
    if (name != null)
      return name;
    JotClass type = subcomponent != null ? subcomponent.getComponentType() : null;
    return type != null ? type.getName() : componentSource.getName();
  }

  public void setName(String name) {
    // The old value is what getName reported, possibly the class name, and setting null restores
    // that fallback.
    String old = getName();
    this.name = name;
    firePropertyChange("name", old, name);
  }

  DSDataModule(CmtComponentSource componentSource) {
    // With no parent, the module is the root. Both fields are set before load, which reads them.
    super(null);
    this.componentSource = componentSource;
    subcomponent = componentSource.getSubcomponent("this");
    load();
  }
}
