/*
 * Property editor for ConnectionDescriptor values that keeps one current descriptor and renders it
 * either as display text or as Java source that rebuilds it. setAsText parses comma- or
 * semicolon-separated fields into a new descriptor and passes it to setValue, which goes through
 * setConnectionDescriptorValue. That method either pushes the value into the custom editor panel,
 * when a panel and a property state both exist, or stores it and notifies the single listener.
 * getValue prefers the panel's current contents. prepareCommit adds the driver's class, or a
 * DataStore class, to the designer's class path.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.jbuilder.cmt.CmtPropertyEditor2;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.primetime.util.FastStringBuffer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

// Editor for ConnectionDescriptors.
public class ConnectionDescriptorEditor implements CmtPropertyEditor2
{
  static Class sourceClass;
  /**
   * Wraps Class.forName and turns ClassNotFoundException into NoClassDefFoundError, so callers
   * need no checked-exception handler.
   */
  static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  DesignerViewer designer;
  ConnectionDescriptor descriptor;

  /**
   * The event carries a null old value and a new value from getValue(), which may read the custom
   * panel. propertyState must be set while a listener is registered, because its property name
   * names the event.
   */
  void firePropertyChanged()
  {
    if (listener != null)
      listener.propertyChange(new PropertyChangeEvent(this, propertyState.getProperty().getName(), null, getValue()));
  }

  /**
   * Only one listener is held, so this clears whatever is registered, whichever listener is
   * passed.
   */
  public void removePropertyChangeListener(PropertyChangeListener newListener)
  {
    listener = null;
  }

  private CustomEditorPanel customEditor;

  public void addPropertyChangeListener(PropertyChangeListener newListener)
  {
    listener = newListener;
  }

  public ConnectionDescriptorEditor()
  {
  }

  public boolean supportsCustomEditor()
  {
    return true;
  }

  /**
   * The panel is built on first request and then reused; setPropertyState(null) discards it so the
   * next call builds a new one.
   */
  public Component getCustomEditor()
  {
    if (customEditor == null)
      customEditor = new CustomEditorPanel(this);
    return customEditor;
  }

  public String[] getTags()
  {
    return null;
  }

  /**
   * A null descriptor is ignored, so the previous value stays current.
   */
  private void storeDescriptor(ConnectionDescriptor cd)
  {
    if (cd == null)
      return;
    descriptor = cd;
  }

  /**
   * Fields in order are URL, user name, password, prompt flag and driver; extra tokens are ignored
   * and properties are never set from text. Example: "jdbc:x, bob, pw, false, org.D" yields URL
   * jdbc:x, user bob, password pw, prompt false, driver org.D.
   */
  public void setAsText(String text) throws IllegalArgumentException
  {
    String url = null;
    String userName = null;
    String password = null;
    boolean savePassword = true;
    String driver = null;
    Properties props = null;
    // Empty fields are skipped and each token is trimmed. "jdbc:x,,pw" yields two tokens, so "pw"
    // becomes the user name. ", " separators leave no leading space on later tokens.
    StringTokenizer tokenStore = new StringTokenizer(text, ",;");
    int numTokens = tokenStore.countTokens();
    String[] tokens = new String[numTokens];
    numTokens = 0;
    while (tokenStore.hasMoreTokens()) {
      tokens[numTokens++] = tokenStore.nextToken().trim();
    }
    if (numTokens > 0) {
      url = tokens[0];
    }
    if (numTokens > 1) {
      userName = tokens[1];
    }
    if (numTokens > 2) {
      password = tokens[2];
    }
    if (numTokens > 3) {
      // Only "true", in any letter case, gives true; any other fourth token gives false, while a
      // missing one leaves the default true.
      savePassword = new Boolean(tokens[3]).booleanValue();
    }
    if (numTokens > 4) {
      driver = tokens[4];
    }

    try {
      // Any exception from building or storing the descriptor is reported to the caller as
      // IllegalArgumentException.
      setValue(new ConnectionDescriptor(url, userName, password, savePassword, driver, props));
    }
    catch (Exception ex) {
      throw new IllegalArgumentException();
    }
  }

  private static final String SEPARATOR = ", ";
  /**
   * Produces angle-bracketed key=value pairs; the buffer starts as "<", so length greater than 1
   * skips the separator before the first pair. Example: {a=1, b=2} gives "<a=1, b=2>" in the
   * table's enumeration order, and null or empty props give "<>".
   */
  FastStringBuffer propertiesToBuffer(Properties props)
  {
    FastStringBuffer fsb = new FastStringBuffer("<");
    if (props != null) {
      Enumeration keys = props.keys();
      String key;
      String value;
      while (keys.hasMoreElements()) {
        if (fsb.length() > 1)
          fsb.append(SEPARATOR);
        key = (String) keys.nextElement();
        value = (String) props.get(key);
        fsb.append(key + "=" + value);
      }
    }
    fsb.append(">");
    return fsb;
  }

  /**
   * When the properties object is itself a subcomponent of the same outer component, it is
   * referred to by its source name or display name. Otherwise null or empty properties give
   * "null", display text uses the bracket form, and source text builds a String[][] for
   * ConnectionDescriptor.arrayToProperties.
   */
  private String propertiesSource(boolean asSource)
  {
    Properties props = descriptor.getProperties();
    if (props != null && propertyState != null) {
      CmtSubcomponent dset = propertyState.getSubcomponent();

      CmtSubcomponent[] subcomps = dset.getOuterComponent().getSubcomponents();
      for (int i = 0; i < subcomps.length; i++) {
        if (subcomps[i].getLiveInstance() == props) {
          if (asSource)
            return subcomps[i].getSourceName();
          return subcomps[i].getName();
        }
      }
    }

    if (props == null || props.size() <= 0) {
      return "null";
    }
    else {
      if (!asSource) {
        return propertiesToBuffer(props).toString();
      }
      else {
        String[][] propertyNamesAndValues = new String[props.size()][2];
        String key;
        String value;
        Enumeration keys = props.keys();
        int i = 0;
        while (keys.hasMoreElements()) {
          key = (String) keys.nextElement();
          value = (String) props.get(key);
          // Null values become empty strings so every array entry holds a string.
          if (value == null)
            value = "";
          propertyNamesAndValues[i][0] = key;
          propertyNamesAndValues[i++][1] = value;
        }
        return "\n\tConnectionDescriptor.arrayToProperties(" + String2DArrayEditor.javaInitializationForArrayOfStringArrays(propertyNamesAndValues, true) + ")";
      }
    }
  }

  /**
   * Same pattern as userNameSource and urlSource: source form goes through
   * StringEditor.textToSource, and a missing value becomes the literal null in source and an empty
   * string in display text.
   */
  private String driverSource(boolean asSource)
  {
    String driver = descriptor.getDriver();
    if (driver != null) {
      if (asSource)
        return StringEditor.textToSource(driver);
      return driver;
    }
    if (asSource)
      return "null";
    return "";
  }

  /**
   * Gives "true" or "false" in both modes, which is already a valid Java literal.
   */
  private String promptPasswordSource(boolean asSource)
  {
    return "" + descriptor.isPromptPassword();
  }

  private String passwordSource(boolean asSource)
  {
    // with prompting on, the password is always left out
    String password = descriptor.isPromptPassword() ? null : descriptor.getPassword();
    if (password != null) {
      if (asSource)
        return StringEditor.textToSource(password);
      return password;
    }
    if (asSource)
      return "null";
    return "";
  }

  private String userNameSource(boolean asSource)
  {
    String userName = descriptor.getUserName();
    if (userName != null) {
      if (asSource)
        return StringEditor.textToSource(userName);
      return userName;
    }
    if (asSource)
      return "null";
    return "";
  }

  private String urlSource(boolean asSource)
  {
    String url = descriptor.getConnectionURL();
    if (url != null) {
      if (asSource)
        return StringEditor.textToSource(url);
      return url;
    }
    if (asSource)
      return "null";
    return "";
  }

  /**
   * Calling getConnectionDescriptorValue first makes sure descriptor is non-null before the field
   * helpers dereference it. The arguments follow the constructor order: URL, user, password,
   * prompt flag, driver and, when present, properties.
   */
  public String getJavaInitializationString()
  {
    getConnectionDescriptorValue();
    return "new com.borland.dx.sql.dataset.ConnectionDescriptor(" +
      getAsText(true) + ")";
  }

  /**
   * Display text for a descriptor with no URL is a fixed resource string, while source text always
   * lists every field. Example: URL jdbc:x, no user, prompt true, no driver displays as "jdbc:x, ,
   * , true, " (the password is blank because prompting is on). Properties are appended only when
   * non-null.
   */
  public String getAsText(boolean asSource)
  {
    ConnectionDescriptor cd = getConnectionDescriptorValue();
    if (!asSource && (cd == null || cd.getConnectionURL() == null))
      return ResourceStrings.get(127);
    String resultString = new String(urlSource(asSource) + SEPARATOR +
                                     userNameSource(asSource) + SEPARATOR +
                                     passwordSource(asSource) + SEPARATOR +
                                     promptPasswordSource(asSource) + SEPARATOR +
                                     driverSource(asSource));

    if (cd.getProperties() != null) {
      resultString += SEPARATOR + propertiesSource(asSource);
    }
    return resultString;
  }

  public String getAsText()
  {
    return getAsText(false);
  }

  public void paintValue(Graphics g, Rectangle box)
  {   // do nothing
   }

  public boolean isPaintable()
  {
    return false;
  }

  /**
   * With a panel open, its contents become the stored descriptor; otherwise the stored descriptor,
   * or a default DataStore one, is returned.
   */
  public Object getValue()
  {
    ConnectionDescriptor cd = null;
    if (customEditor != null) {
      cd = customEditor.getConnectionDescriptorValue();
      descriptor = cd;
    }
    else
      cd = getConnectionDescriptorValue();
    return cd;
  }

  public void setValue(Object value)
  {
    // Null becomes an empty descriptor, so setValue(null) still stores a value and notifies.
    if (value == null)
      value = new ConnectionDescriptor(null, null, null, false);
    setConnectionDescriptorValue((ConnectionDescriptor) value);
  }

  PropertyChangeListener listener;
  private CmtPropertyState propertyState;


  /**
   * Does nothing without a designer context or with an empty driver. The DataStore driver adds
   * RConnection for URLs starting with "jdbc:borland:dsremote:" and the DataStore class otherwise;
   * any other driver is added by its own name.
   */
  public void prepareCommit()
  {
    Object value;
    if (designer != null && ((value = getValue()) != null) && (value instanceof ConnectionDescriptor)) {
      ConnectionDescriptor connectionDescriptor = (ConnectionDescriptor) value;

      if (connectionDescriptor.getDriver() != null && connectionDescriptor.getDriver().length() > 0) {
        if (connectionDescriptor.getDriver().equals("com.borland.datastore.jdbc.DataStoreDriver")) {
          // special handling for dsremote connections
          if (connectionDescriptor.getConnectionURL() != null &&
              connectionDescriptor.getConnectionURL().startsWith("jdbc:borland:dsremote:")) {
            designer.addToClassPath("com.borland.datastore.jdbc.RConnection");
          }
          else {
            // local connection
            designer.addToClassPath("com.borland.datastore.DataStore");
          }
        }
        else {
          designer.addToClassPath(connectionDescriptor.getDriver());
        }
      }
    }
  }

  public void prepareOpen()
  {
  }

  public void setContext(DesignerViewer viewer)
  {
    designer = viewer;
  }

  /**
   * With a panel and a property state, the panel shows the value and no event fires; otherwise the
   * value is stored and the listener is told. A null descriptor does nothing.
   */
  public void setConnectionDescriptorValue(ConnectionDescriptor cd)
  {
    if (cd != null) {
      if (customEditor != null && propertyState != null) {
        customEditor.setConnectionDescriptorValue(cd);
        storeDescriptor(cd);
      }
      else {
        storeDescriptor(cd);
        firePropertyChanged();
      }
    }
  }

  /**
   * Lazily creates a descriptor with null URL, user and password, prompting off and the DataStore
   * driver.
   */
  public ConnectionDescriptor getConnectionDescriptorValue()
  {
    if (descriptor == null)
      descriptor = new ConnectionDescriptor(null, null, null, false, "com.borland.datastore.jdbc.DataStoreDriver");
    return descriptor;
  }

  /**
   * Stores the descriptor without notifying the listener.
   */
  public void ConnectionDescriptorChanged(ConnectionDescriptor cd)
  {
    storeDescriptor(cd);
  }

  /**
   * A null state drops the panel and clears its editor reference; a non-null state is forwarded to
   * any existing panel before being kept.
   */
  public void setPropertyState(CmtPropertyState state) {
    if (customEditor != null) {
      if (state == null) {
        customEditor.editor = null;
        customEditor = null;
      }
      else
        customEditor.setPropertyState(state);
    }
    propertyState = state;
  }



}
