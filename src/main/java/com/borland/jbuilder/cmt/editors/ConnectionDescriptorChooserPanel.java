package com.borland.jbuilder.cmt.editors;

import com.borland.dbtools.jdbcx.dbviewers.ExtendedPropsPanel;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.jbuilder.cmt.CmtPropertyAccessor;
import com.borland.jbuilder.cmt.CmtPropertyChangeException;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbPropertyState;
import com.borland.jbuilder.designer.ExceptionDialog;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Editor panel with a connection tab at index 0 and a properties tab at index 1. While a
 * JbPropertyState is being edited, it registers itself as that state's property accessor, so
 * property reads and writes go through it.
 */
public class ConnectionDescriptorChooserPanel extends JPanel implements ChangeListener, FocusListener, CmtPropertyAccessor
{
  ConnectionPropsPanel propsPanel;
  ConnectionDescriptorEditPanel connectionPanel;
  JTabbedPane tabbedPane;
  BorderLayout layout = new BorderLayout();
  static String connectionTabKey = com.borland.jbuilder.cmt.editors.ResourceStrings.get(42);
  static String propsTabKey = com.borland.jbuilder.cmt.editors.ResourceStrings.get(146);
  static String groupName = "ConnectionDesc";
  Properties properties;
  Database database;
  CmtPropertyState propertyState;
  ConnectionDescriptor descriptor;
  boolean promptPassword;
  boolean focusPending;
  boolean changed;
  String driver;
  String password;
  String userName;
  String url;

  /**
   * Index 1 is the properties tab, because layoutComponents adds it second. Each time it is
   * selected, it is reloaded from the values currently typed on the connection tab, so it follows
   * URL or driver edits made there.
   */
  public void stateChanged(ChangeEvent event) {
    if (tabbedPane.getSelectedIndex() == 1) {
      ConnectionDescriptor conDesc = getConnectionDescriptorValue();
      ((ExtendedPropsPanel)propsPanel).setDatabase(conDesc.getProperties(),
                                                   conDesc.getDriver(),
                                                   conDesc.getConnectionURL(), false);
    }
  }

  public void focusLost(FocusEvent event) {
  }

  // The first time the tabbed pane gets the focus, pass it on to the URL field.
  public void focusGained(FocusEvent event) {
    // focusPending is set again by initEditor, so each editing session redirects focus only once.
    if (focusPending && event.getSource() == tabbedPane) {
      connectionPanel.databasePanel.getUrlTextField().requestFocus();
      focusPending = false;
    }
  }


  /**
   * Applies a change to a property of a selected object.
   * @param propertyState - the state of the property to change.  has additional info on the property
   * such as the actual PropertyDescriptor (propertyState.getProperty) and a
   * reference to the component that contains the property (propertyState.getSubcomponent)
   * @param targetObject - the bean object  the property change is directed at
   * @param valueObject - the value being set to the property
   * @throws Exception - a CmtPropertyChangeException if the connection cannot be set
   */
  public void setPropertyValue(CmtPropertyState propertyState, Object targetObject, Object valueObject)
  throws Exception {
    // Only a Database target with a ConnectionDescriptor value is applied. Any other combination
    // is ignored without error.
    try {
      if (targetObject instanceof Database && valueObject instanceof ConnectionDescriptor) {
        Database db = (Database) targetObject;
        ConnectionDescriptor cd = (ConnectionDescriptor) valueObject;
        db.setConnection(cd);
      }
    } catch (Exception ex) {
      // A failed setConnection is shown to the user, focus returns to this panel, and the change
      // is reported as rejected.
      ExceptionDialog.handleException(null, this, ex, true);
      requestFocus();
      throw new CmtPropertyChangeException();
    }

  }

  /**
   * Returns the current value of a property of the target object.
   * @param propertyState - the state of the property.  has additional info on the property
   * such as the actual PropertyDescriptor (propertyState.getProperty) and a
   * reference to the component that contains the property (propertyState.getSubcomponent)
   * @param targetObject - the bean object the property belongs to
   * @return - the value of the property
   * @throws Exception  if anything goes wrong
   */
  public Object getPropertyValue(CmtPropertyState propertyState, Object targetObject)
  throws Exception {
    // Requires a JbPropertyState; any other state type fails the cast.
    Object valueObject = ((JbPropertyState)propertyState).getPropertyValue(targetObject);
    return valueObject;
  }


  protected void ConnectionDescriptorChanged(ConnectionDescriptor cd) {
    changed = true;
  }

  public boolean isChanged() {
    return changed;
  }

  /**
   * When updateCD is true, the current UI values are also handed to ConnectionDescriptorChanged.
   */
  protected void markChanged(boolean updateCD) {
    if (updateCD)
      ConnectionDescriptorChanged(getConnectionDescriptorValue());
    changed = true;
    String textMsg = connectionPanel.statusLabel.getText();
    // Any non-blank status text is replaced by the same initial status message that initEditor
    // sets.
    if (textMsg != null && textMsg.trim().length() > 0)
      connectionPanel.statusLabel.setText(com.borland.jbuilder.cmt.editors.ResourceStrings.get(185));
    connectionPanel.updateTestEnabled();
    propsPanel.updateEnabled();
  }

  public void setConnectionDescriptorValue(ConnectionDescriptor cd) {
    if (cd != null && (connectionPanel.databasePanel != null && connectionPanel.databasePanel.getUrlTextField() != null)) {
      connectionPanel.setUrl(cd.getConnectionURL());
      connectionPanel.setUserName(cd.getUserName());
      connectionPanel.setPassword(cd.getPassword());
      connectionPanel.setSavePassword(cd.isPromptPassword());
      // The DataStore driver is the default only when both URL and driver are null. A descriptor
      // with a URL but no driver passes null to setDriver.
      String drvName = (cd.getConnectionURL() == null && cd.getDriver() == null) ?
                "com.borland.datastore.jdbc.DataStoreDriver" : cd.getDriver();
      connectionPanel.setDriver(drvName);
      // The URL is applied again after setDriver, so the field ends up holding the descriptor's
      // URL.
      connectionPanel.setUrl(cd.getConnectionURL());
      propsPanel.applyProperties(cd.getProperties());
      propsPanel.updateEnabled();
    }
    // Reset even when cd is null, so loading a value never counts as a user change.
    changed = false;
  }

  /**
   * @return - the connection settings managed by the UI
   */

  public ConnectionDescriptor getConnectionDescriptorValue() {
    if (connectionPanel.databasePanel != null && connectionPanel.databasePanel.getUrlTextField() != null) {
      // url, userName, password, promptPassword and driver are read right after this call; nothing
      // else here sets them except initEditor clearing them.
      connectionPanel.syncAll(false);
      // Extra properties go into the descriptor only while readOnlyBox is selected; otherwise the
      // descriptor carries null properties.
      properties = connectionPanel.readOnlyBox.isSelected() ?
                    ((ExtendedPropsPanel)propsPanel).getProperties() : null;
      descriptor = new ConnectionDescriptor(url, userName, password, promptPassword,
                                          driver, properties);
    }
    else {
      // Used when the connection panel's URL field is not built yet.
      descriptor = new ConnectionDescriptor(null, null, null, false);
    }
    return descriptor;
  }

  public void setDatabase(Database db) {
    database = db;
  }

  public void setPropertyState(CmtPropertyState state) {
    // Detaches this accessor from the previous state before that state is dropped.
    if (propertyState != null)
      resetAccessor();
    propertyState = state;

    // initEditor clears database, so it must run before database is set below.
    initEditor();
    if (state == null) return;

    CmtSubcomponent sc= propertyState.getSubcomponent();
    // A connection is loaded only for Database instances. Any other instance leaves the panel with
    // the values from initEditor.
    if (sc.getLiveInstance() instanceof Database) {
      database = (Database) sc.getLiveInstance();
      setConnectionDescriptorValue(database.getConnection());
    }
    else
      database = null;
  }

  private void resetAccessor() {
    if (propertyState != null && propertyState instanceof JbPropertyState)
      ((JbPropertyState)propertyState).resetPropertyAccessor();
  }

  public void initEditor() {
    if (propertyState != null && propertyState instanceof JbPropertyState)
      ((JbPropertyState)propertyState).setPropertyAccessor(this);
    descriptor = null;
    database = null;
    url = userName = password = null;
    promptPassword = false;
    changed = false;
    focusPending = true;
    connectionPanel.statusLabel.setText(com.borland.jbuilder.cmt.editors.ResourceStrings.get(185));
    connectionPanel.readOnlyBox.setSelected(false);

    // Switching back to tab 0 fires stateChanged, but only index 1 triggers a reload.
    tabbedPane.setSelectedIndex(0);
    propsPanel.resetSaved();
  }

  /**
   * After removal the panel cannot be shown again. Later calls that touch connectionPanel or
   * propsPanel would throw a NullPointerException.
   */
  public void removeNotify() {
    removeAll();
    tabbedPane.removeAll();
    super.removeNotify();
    tabbedPane.removeFocusListener(this);
    propsPanel = null;
    connectionPanel = null;
  }

  /**
 * Layout the Swing components
 */
  void layoutComponents() throws Exception
  {
    this.setLayout(layout);
    this.add(tabbedPane, java.awt.BorderLayout.CENTER);
    // The order of these tabs fixes the indexes 0 and 1 that stateChanged and initEditor rely on.
    tabbedPane.add(connectionPanel, connectionTabKey);
    tabbedPane.add(propsPanel, propsTabKey);
    // Listeners are added after the tabs, so the selection change caused by adding the first tab
    // is not delivered.
    tabbedPane.addFocusListener(this);
    tabbedPane.addChangeListener(this);
  }

  public ConnectionDescriptorChooserPanel(ConnectionDescriptor cd) {
    // Must run first so that the sub-panels exist before the value is loaded.
    this();
    setConnectionDescriptorValue(cd);
  }

  public ConnectionDescriptorChooserPanel() {
    tabbedPane = new JTabbedPane();
    connectionPanel = new ConnectionDescriptorEditPanel(this);
    propsPanel = new ConnectionPropsPanel(this);

    // Layout failures are swallowed; the panel is still constructed.
    try {
      layoutComponents();
    }
    catch(Exception e) {
      //Do nothing
    }
    catch (Throwable ex) {
      // empty handler
    }
  }
}
