/*
 * Shows the connections held in DatabaseRegistry as a selectable list and preselects the one whose
 * text matches the last used connection URL. The static addHistoryEntry and refreshDatabases keep
 * a shared snapshot, databaseEntries, in step with the registry, and populateList reads that
 * snapshot when the panel is built. Pressing Delete drops the selected entry from both the list
 * and the registry, and an action on the list closes the enclosing BrowseURLDialog.
 * getSelectedEntry hands the chosen entry to that dialog and records its text as
 * lastConnectionUrl.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.dbtools.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dx.sql.dataset.ConnectionDescriptor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The purpose of this class is to allow a user to select an already used connection URL.
 * A global database manager is used to get the data.
 */
public class BrowseURLPanel extends JPanel implements ActionListener, KeyListener {

  DefaultListModel historyModel;
  BorderLayout listLayout;
  JList historyList;
  private JPanel listPanel;
  private BorderLayout mainLayout = new BorderLayout();
  /**
   * Shared by all panels; set by addHistoryEntry and getSelectedEntry, and compared with each
   * entry's toString to pick the initial selection.
   */
  static String lastConnectionUrl;
  static int selectedIndex = -1;
  /**
   * Snapshot of the registry rebuilt by refreshDatabases; it is replaced as a whole new array,
   * never edited in place.
   */
  static DatabaseInfoWithUser[] databaseEntries;
  static String[] urlHistory;
  static final String DEFAULT_DRIVER = "sun.jdbc.odbc.JdbcOdbcDriver";
  static final String HISTORY_KEY_PREFIX = "jbuilder.history.connectionURL.";

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (historyList == source) {
      // Action on the history list closes the enclosing dialog
      Component parent;
      // Walks up the container chain to the nearest BrowseURLDialog; if the panel is not inside
      // one, nothing is closed.
      for (parent = this.getParent(); parent != null && !(parent instanceof BrowseURLDialog); parent = parent.getParent()) {}
      if (parent != null)
        ((BrowseURLDialog) parent).closeDialog();
    }
  }

  public void keyReleased(KeyEvent keyEvent) {
    // do nothing, irrelevant
  }

  public void keyTyped(KeyEvent keyEvent) {
    // do nothing, irrelevant

  }

  public void keyPressed(KeyEvent keyEvent) {
    if (keyEvent.getKeyCode() == KeyEvent.VK_DELETE) {
      // This is -1 when nothing is selected, and removeHistoryEntry returns early for it.
      int index = historyList.getSelectedIndex();
      removeHistoryEntry(index);
    }
  }

  void removeHistoryEntry(int index) {
    if (index < 0)
      return;
    // The entry is read before it is removed so it can still be dropped from the registry; then
    // the list, the registry and the snapshot are all updated.
    DatabaseInfoWithUser dbEntry = (DatabaseInfoWithUser) historyModel.getElementAt(index);
    ((DefaultListModel) historyList.getModel()).removeElementAt(index);
    historyList.setSelectedIndex(index);
    DatabaseRegistry.dropDatabase(dbEntry);
    refreshDatabases();
  }

  static void addHistoryEntry(ConnectionDescriptor connDesc) {
    // Connections with a null or empty URL are not recorded and leave lastConnectionUrl unchanged.
    if (connDesc.getConnectionURL() == null || connDesc.getConnectionURL().length() == 0)
      return;
    lastConnectionUrl = connDesc.getConnectionURL();
    DatabaseInfoWithUser info = new DatabaseInfoWithUser(connDesc.getDriver(), connDesc.getConnectionURL(), connDesc.getUserName(), connDesc.getProperties());
    // Dropping before adding keeps a single registry entry for this connection instead of a
    // duplicate.
    DatabaseRegistry.dropDatabase(info);
    DatabaseRegistry.addDatabase(info);
    refreshDatabases();
  }

  static void refreshDatabases() {
    DatabaseInfo[] infos = DatabaseRegistry.getDatabases();
    // Each registry entry is wrapped in a new DatabaseInfoWithUser, so the snapshot holds wrappers
    // rather than the registry's own objects.
    DatabaseInfoWithUser[] entries = new DatabaseInfoWithUser[infos.length];
    for (int i = 0; i < infos.length; i++) {
      entries[i] = new DatabaseInfoWithUser(infos[i]);
    }
    databaseEntries = entries;
  }

  static void reloadDatabases() {
    refreshDatabases();
  }

  private void populateList() {
    reloadDatabases();
    int ix = -1;
    if (databaseEntries != null)
      for (int i = 0; i < databaseEntries.length; i++) {
        if (databaseEntries[i] != null) {
          historyModel.addElement(databaseEntries[i]);
          if (lastConnectionUrl != null && databaseEntries[i].toString().equals(lastConnectionUrl)) {
            ix = i;
          }
        }
      }
    // With no match the first row is selected; an empty model gets no selection at all.
    if (ix < 0)
      ix = 0;
    if (historyModel.getSize() > 0)
      historyList.setSelectedIndex(ix);
  }

  DatabaseInfoWithUser getSelectedEntry() {
    DatabaseInfoWithUser dbInfo = null;
    try {
      // An empty list yields null; if nothing is selected, the NullPointerException from toString
      // is swallowed by the catch and null is returned.
      if (historyModel.getSize() == 0)
        return dbInfo;
      dbInfo = (DatabaseInfoWithUser) historyList.getSelectedValue();
      lastConnectionUrl = dbInfo.toString();
    } catch (Throwable x) {
    }
    return dbInfo;
  }

  public void jbInit() throws Exception {
    setLayout(mainLayout);
    listPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    listPanel.setLayout(listLayout);
    add(listPanel, BorderLayout.CENTER);
    JScrollPane scrollPane = new JScrollPane();
    scrollPane.getViewport().add(historyList);
    listPanel.add(scrollPane, BorderLayout.CENTER);
    historyList.setModel(historyModel);
    historyList.setEnabled(true);
    historyList.addKeyListener(this);
    // Runs last, after the model is attached, so the added entries show up and the selection can
    // be set on them.
    populateList();
  }

  public BrowseURLPanel() {
    listPanel = new JPanel();
    historyList = new JList();
    listLayout = new BorderLayout();
    historyModel = new DefaultListModel();
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
