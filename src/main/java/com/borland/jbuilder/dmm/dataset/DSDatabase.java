/*
 * Describes a design-time Database connection in a data module and generates the source that
 * supports it. create adds the Database field. When the data module uses authentication, it also
 * adds four String fields for URL, user name, password and driver, two setters, and calls to
 * openConnection and closeConnection inside the outer class's open and close methods. The
 * constructor finds those four fields again by name, so create must add them before constructing
 * the description. resolveLiveInstance chooses between a Database supplied through user data and
 * the field's own live instance, and records in ownsConnection whether release may close it.
 */
package com.borland.jbuilder.dmm.dataset;

import com.borland.dbtools.jdbcx.common.MakeSqlDialect;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.dmm.DatabaseDesc;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.primetime.util.FastStringBuffer;

import java.beans.PropertyVetoException;
import java.lang.reflect.Modifier;

public final class DSDatabase extends DSDescription implements DatabaseDesc
{
  /**
   * True only when the last resolveLiveInstance found no Database under the user data key; release
   * closes the connection only in that case.
   */
  private boolean   ownsConnection = false;

  /**
   * Generated String fields holding the connection values; they are looked up only when the data
   * module uses authentication and otherwise stay null.
   */
  CmtSubcomponent driverSubcomponent,
                  passwordSubcomponent,
                  userNameSubcomponent,
                  urlSubcomponent;
  /**
   * Database chosen by the most recent resolveLiveInstance call; it is compared there to detect a
   * newly supplied connection.
   */
  Database   connection;


  static final String DRIVER_PROPERTY = "Driver",
                       PASSWORD_PROPERTY = "Password",
                       USER_NAME_PROPERTY = "UserName",
                       CONNECTION_URL_PROPERTY = "ConnectionURL";

  static final String AUTHENTICATION_CLASS_NAME = "com.borland.orbutil.dm.Authentication";
  static final String DATABASE_CLASS_NAME = "com.borland.dx.sql.dataset.Database";

  /**
   * convert any sequence in a string of the form \<char> to just <char>
   */
  private static String unescape(String str) {
    int len = str.length();
    FastStringBuffer buf = new FastStringBuffer(len);

    for (int ix = 0; ix < len; ix++) {
      char ch = str.charAt(ix);
      // A backslash is dropped and the character after it is kept as is, so the five characters
      // \x\\y become x\y. A trailing backslash with nothing after it is kept.
      if (ch == '\\' && ++ix < len) {
        ch = str.charAt(ix);
      }
      buf.append(ch);
    }
    return buf.toString();
  }

  /**
   * Convert any '\' or '"' in the string to "\\" or "\"" so that they won't
   * be interpreted incorrectly in the source code.
   */
  private static String escape(String str) {
    int len = str.length();
    FastStringBuffer buf = new FastStringBuffer(len + 3);

    for (int ix = 0; ix < len; ix++) {
      char ch = str.charAt(ix);
      // Each backslash or double quote gets a backslash in front of it, so a"b\c becomes a\"b\\c,
      // ready to sit between quotes in generated Java source.
      if (ch == '\\' || ch == '"') {
        buf.append('\\');
      }
      buf.append(ch);
    }
    return buf.toString();
  }

  /**
   * Return the property setter method name for the Driver property.
   */
  private String driverSetterName() {
    // For a description named database1 this yields setDatabase1Driver; urlSetterName and
    // openMethodName give setDatabase1URL and openDatabase1.
    return new StringBuffer("set").
      append(capitalize(getName())).
      append("Driver").toString();
  }

  /**
   * Return the property setter method name for the URL property.
   */
  private String urlSetterName() {
    return new StringBuffer("set").append(capitalize(getName())).append("URL").toString();
  }

  /**
   * Return the name of the method that opens the connection to the
   * data base.
   */
  private String openMethodName() {
    return "open" + capitalize(getName());
  }

  static String getDatabaseClassName() {
    return DATABASE_CLASS_NAME;
  }

  /**
   * Create setDriver method text.
   */
  void addDriverSetter(CmtComponentSource outerComponenet) {
    // Generates public void setDatabase1Driver(String driver), whose body assigns driver to the
    // driver field. driverSubcomponent must be set, which holds only in authentication mode.
    CmtMethodSource method = outerComponenet.addMethod("void", driverSetterName());
    JotMethodSource methodSource = method.getJotMethodSource();

    methodSource.setModifiers(Modifier.PUBLIC);
    methodSource.addParameter(null, false, "String", "driver");

    JotCodeBlock body = methodSource.getCodeBlock();
    body.addAssignment(null, false, driverSubcomponent.getName(), "driver");
  }

  /**
   * Create setURL method text.
   */
  void addUrlSetter(CmtComponentSource outerComponenet) {
    // Same shape as addDriverSetter, assigning the URL parameter to the URL field.
    CmtMethodSource method = outerComponenet.addMethod("void", urlSetterName());
    JotMethodSource methodSource = method.getJotMethodSource();

    methodSource.setModifiers(Modifier.PUBLIC);
    methodSource.addParameter(null, false, "String", "URL");

    JotCodeBlock body = methodSource.getCodeBlock();
    body.addAssignment(null, false, urlSubcomponent.getName(), "URL");
  }

  /**
   * Make sure that the close() method closes the database connection.
   */
  void addCloseCall(CmtComponentSource outerComponenet) {
    CmtMethodSource methodSource = (CmtMethodSource)outerComponenet.
                                              getMethod("close",
                                                        new JotClass[0]);
    // If the outer class has no no-argument close method, nothing is generated. Otherwise a call
    // such as database1.closeConnection() is appended to its body.
    if (methodSource != null) {
      JotMethodSource jotMethodSource = methodSource.getJotMethodSource();
      JotCodeBlock body = jotMethodSource.getCodeBlock();

      body.addMethodCall(null, false,
              getName() + ".closeConnection",
              "");
    }
  }

  /**
   * Make sure that the open() method opens connection the specified
   * database.
   */
  void addOpenCall(CmtComponentSource outerComponenet) {
    CmtMethodSource methodSource = (CmtMethodSource)outerComponenet.
                                              getMethod("open",
                                                        new JotClass[0]);
    // Mirrors addCloseCall for the no-argument open method, appending a call to openConnection.
    if (methodSource != null) {
      JotMethodSource jotMethodSource = methodSource.getJotMethodSource();
      JotCodeBlock body = jotMethodSource.getCodeBlock();

      body.addMethodCall(null, false,
              getName() + ".openConnection",
              "");
    }
  }

  /**
   * add this method to the outer component class:
   * public void openDatabase(Authentication auth) throws DataSetException
   *  {
   *     if (!database.isOpen()) {
   *       database.setConnection(new ConnectionDescriptor(
   *         databaseConnectionURL, databaseUserName, databasePassword,
   *         false, databaseDriver));
   *       database.openConnection();
   *    }
   *  }
   */

  void addOpenConnectionMethod(CmtComponentSource outerComponent) {
    CmtMethodSource method = outerComponent.addMethod("void", openMethodName());
    JotMethodSource methodSource = method.getJotMethodSource();

    methodSource.setModifiers(Modifier.PUBLIC);
    methodSource.addParameter(null, false, AUTHENTICATION_CLASS_NAME, "auth");
    methodSource.addThrowSpecifier(null, false, "DataSetException");


    JotCodeBlock body = methodSource.getCodeBlock();
    // The generated if guards the connect, so a Database that is already open is left alone.
    JotCodeBlock openBlock = body.addIfStatement(null, false,
                                               "!" + getName() + ".isOpen()").getCodeBlock();
    // The argument text lists the field names in ConnectionDescriptor order (URL, user name,
    // password, then false and driver), for example new
    // ConnectionDescriptor(database1ConnectionURL,database1UserName,database1Password, false,
    // database1Driver). All four fields must exist.
    openBlock.addMethodCall(null, false, getName() + ".setConnection",
    "new ConnectionDescriptor(" + urlSubcomponent.getName()
           + ',' + userNameSubcomponent.getName() + ','
           + passwordSubcomponent.getName() + ", false, "
           + driverSubcomponent.getName() + ')');
    openBlock.addMethodCall(null, false, getName() + ".openConnection", "");
  }

  static void deleteComponents(DSDatabase db) {
    // Removes the getter, then the Database field, then each connection-value field that was
    // found; those fields are null outside authentication mode and are skipped.
    db.removeGetter();
    CmtComponentSource outer = (CmtComponentSource)db.getOuterComponent2();
    DSDescription.removeSubcomponent(outer, db.getSubcomponent());
    if (db.urlSubcomponent != null)
      DSDescription.removeSubcomponent(outer, db.urlSubcomponent);
    if (db.userNameSubcomponent != null)
      DSDescription.removeSubcomponent(outer, db.userNameSubcomponent);
    if (db.passwordSubcomponent != null)
      DSDescription.removeSubcomponent(outer, db.passwordSubcomponent);
    if (db.driverSubcomponent != null)
      DSDescription.removeSubcomponent(outer, db.driverSubcomponent);
  }

  static DSDatabase create(DSDataModule dsm, ConnectionDescriptor cd,
                           String dbFieldName) {
    CmtComponentSource outer = dsm.getComponentSource();
    // addSubcomponent lowers a leading capital, so the field name may differ from dbFieldName; the
    // helper field names below are built from the name actually used.
    CmtSubcomponent dbSub = DSDescription.addSubcomponent(outer,
                                                                 getDatabaseClassName(),
                                                                 dbFieldName);
    if (dsm.usesAuthentication()) {
      CmtSubcomponent sub = DSDescription.addSubcomponent(outer, "java.lang.String",
                                                         dbSub.getName() + CONNECTION_URL_PROPERTY);
      // The initializer is the escaped value in quotes, while the live instance keeps the raw
      // text, so a driver value a\b gets the initializer "a\\b". Each of the four values must be
      // non-null, since escape reads its length.
      sub.setInitializer("\"" + escape(cd.getConnectionURL()) + '\"');
      sub.setLiveInstance(cd.getConnectionURL());

      sub = DSDescription.addSubcomponent(outer, "java.lang.String",
                                         dbSub.getName() + USER_NAME_PROPERTY);
      sub.setInitializer("\"" + escape(cd.getUserName()) + '\"');
      sub.setLiveInstance(cd.getUserName());

      sub = DSDescription.addSubcomponent(outer, "java.lang.String",
                                         dbSub.getName() + PASSWORD_PROPERTY);
      sub.setInitializer("\"" + escape(cd.getPassword()) + '\"');
      sub.setLiveInstance(cd.getPassword());

      sub = DSDescription.addSubcomponent(outer, "java.lang.String",
                                         dbSub.getName() + DRIVER_PROPERTY);
      sub.setInitializer("\"" + escape(cd.getDriver()) + '\"');
      sub.setLiveInstance(cd.getDriver());
    }

    // A vetoed write of the connection property is ignored and creation continues.
    try {
      DSDescription.writeProperty(dbSub, "connection", cd);
    }
    catch (PropertyVetoException ex) {
    }

    // Constructed only after the helper fields exist, because the constructor looks them up by
    // name.
    DSDatabase db = new DSDatabase(dsm, dbSub);
    db.addGetter(outer);
    // The open and close hooks and the two setters are generated only with authentication, the
    // only case in which the helper fields were added.
    if (dsm.usesAuthentication()) {
      db.addOpenCall(outer);
      db.addCloseCall(outer);
      db.addUrlSetter(outer);
      db.addDriverSetter(outer);
    }

    return db;
  }

  void release() {
    // The ownership flag comes from the previous resolution. resolveLiveInstance then resolves the
    // Database again before it is closed, and a DataSetException while closing is ignored.
    if (ownsConnection) {
      try {
        ((Database)resolveLiveInstance()).closeConnection();
      }
      catch (DataSetException ex) {
        ;
      }
    }
  }

  Object resolveLiveInstance() {
    // Save any existing connection
    Database oldConnection = connection;

    // Check to see if we've added a new connection
    connection = (Database) getUserData("[internal]ExistingConnection");

    // A connection supplied through user data is used only when it differs from the previous one.
    // Otherwise the subcomponent's live instance is used. Only a live instance is owned when none
    // was supplied.
    ownsConnection = connection == null;
    if (connection == null || connection == oldConnection) {

    // Otherwise use the subcomponent's live instance
    connection = (Database) super.resolveLiveInstance();
    } else {
        // we have a new live instance for an existing descriptor
        getSubcomponent().setLiveInstance(connection);
        // Registers this description with the manager under the supplied Database, after making
        // that Database the field's live instance.
        getDescriptionManager().addDescription(this, connection);
    }

    // Whichever branch ran, connection must be non-null here. When its descriptor has a URL that
    // MakeSqlDialect.isITSUrl accepts, initItsOrb runs before the Database is returned.
    ConnectionDescriptor cd = connection.getConnection();
    // check to see if this is an ITS URL and if so, initialize the ORB
    if (cd != null) {
      String url = cd.getConnectionURL();
      if (url != null && MakeSqlDialect.isITSUrl(url)) {
        MakeSqlDialect.initItsOrb();
      }
    }
    return connection;
  }

  // DatabaseDesc --------------------------------------------------------------

  public void setUseTransactions(boolean useTransactions) {
    // Each DatabaseDesc accessor reads or writes one property of the Database field; the getters
    // unbox and expect the property to hold a value of that type.
    setBooleanProperty("useTransactions", useTransactions);
  }

  public boolean isUseTransactions()  {
    return getBooleanProperty("useTransactions");
  }

  public void setUseTableName(boolean useTableName) {
    setBooleanProperty("useTableName", useTableName);
  }

  public boolean isUseTableName() {
    return getBooleanProperty("useTableName");
  }

  public void setUseStatementCaching(boolean useStatementCaching) {
    setBooleanProperty("useStatementCaching", useStatementCaching);
  }

  public boolean isUseStatementCaching() {
    return getBooleanProperty("useStatementCaching");
  }

  public void setUseSpacePadding(boolean useSpacePadding) {
    setBooleanProperty("useSpacePadding", useSpacePadding);
  }

  public boolean isUseSpacePadding() {
    return getBooleanProperty("useSpacePadding");
  }

  public void setUseSchemaName(boolean useSchemaName) {
    setBooleanProperty("useSchemaName", useSchemaName);
  }

  public boolean isUseSchemaName() {
    return getBooleanProperty("useSchemaName");
  }

  public void setTransactionIsolation(int transactionIsolation) {
    setIntProperty("transactionIsolation", transactionIsolation);
  }

  public int getTransactionIsolation() {
    return getIntProperty("transactionIsolation");
  }

  public void setConnection(ConnectionDescriptor connection) {
    setPropertyValue("connection", connection);
  }

  public ConnectionDescriptor getConnection() {
    return (ConnectionDescriptor)getPropertyValue("connection");
  }

  DSDatabase(DSDataModule dataModule, CmtSubcomponent dbSubcomponent) {
    super(dataModule, dbSubcomponent);
    // Outside authentication mode the four helper fields stay null.
    if (dataModule.usesAuthentication()) {
      CmtComponent compForType = dataModule.getComponentSource();
      urlSubcomponent = compForType.getSubcomponent(getName() + CONNECTION_URL_PROPERTY);
      userNameSubcomponent = compForType.getSubcomponent(getName() + USER_NAME_PROPERTY);
      passwordSubcomponent = compForType.getSubcomponent(getName() + PASSWORD_PROPERTY);
      driverSubcomponent = compForType.getSubcomponent(getName() + DRIVER_PROPERTY);
    }
  }
}
