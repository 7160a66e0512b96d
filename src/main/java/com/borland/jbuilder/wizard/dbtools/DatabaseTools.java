/*
 * Registers four IDE menu actions under the Tools menu group (JDBC Monitor, JDBC Explorer,
 * DataStore Explorer and DataStore Server) and holds the state they share. The actions are built
 * once in the static initializer and are added to one action group when initOpenTool runs. Each
 * action's update enables it from the pro-edition check. The two DataStore actions also require
 * that the DataStore class loads; that lookup runs once and its result is cached. The DataStore
 * Server action keeps a single server instance in a static field, created on first use.
 */
package com.borland.jbuilder.wizard.dbtools;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.properties.GlobalIntegerProperty;
import javax.swing.JDialog;

/**
 * Opentool Class
 */
public class DatabaseTools {

    /**
     * Maximum JDBC monitor log size, kept as a global IDE property under category "jdbcMonitor"
     * and key "logSize", with a default of 8 * 1024 = 8192. JdbcMonitorPanel reads it when it is
     * built, and LogSizeDialog writes it on OK.
     */
    static final GlobalIntegerProperty logSizeProperty =
        new GlobalIntegerProperty("jdbcMonitor",
                                  "logSize",
                                  8 * 1024);

    private static BrowserAction jdbcExplorerAction,
        dataStoreServerAction,
        dataStoreExplorerAction,
        jdbcMonitorAction;
    /**
     * Collects the four actions so that initOpenTool can attach them to the Tools menu as one
     * unit.
     */
    private static ActionGroup toolsActionGroup = new ActionGroup();
    /**
     * Null until the DataStore Server action first runs; after that, every invocation reuses this
     * instance.
     */
    private static com.borland.dbtools.dsserver.Server dataStoreServer = null;

    static com.borland.dbtools.dsserver.Server getDataStoreServer() {
        return dataStoreServer;
    }

    /**
     * Returns its argument so a caller can store and use the server in one expression.
     */
    static com.borland.dbtools.dsserver.Server
        setDataStoreServer(com.borland.dbtools.dsserver.Server
                           dataStoreServer) {
        DatabaseTools.dataStoreServer = dataStoreServer;
        return dataStoreServer;
    }

    /**
     * Cache for checkForJDataStore: dataStoreChecked makes the class lookup run at most once, and
     * dataStoreAvailable holds its result.
     */
    private static boolean dataStoreChecked = false;
    private static boolean dataStoreAvailable = false;

    static {
        jdbcMonitorAction = new JdbcMonitorAction();
        dataStoreExplorerAction = new DataStoreExplorerAction();
        dataStoreServerAction = new DataStoreServerAction();
        jdbcExplorerAction = new JdbcExplorerAction();
    }

    /**
     * The browser argument is not read. The first call tries to load the DataStore class, and
     * later calls return the cached answer without loading it again.
     */
    public static boolean checkForJDataStore(Browser browser) {
        if (!dataStoreChecked) {
            dataStoreChecked = true;
            try {
                // Set to true before the lookup, so success leaves it true and an Exception from
                // Class.forName resets it to false.
                dataStoreAvailable = true;
                Class.forName("com.borland.datastore.DataStore");
            } catch(Exception exc) {
                dataStoreAvailable = false;
            }
        }
        return dataStoreAvailable;
    }

    /**
     * The version bytes are not read; the four actions are added to the group, and the group is
     * then added to the Tools menu group.
     */
    public static void initOpenTool(byte major, byte minor) {
        toolsActionGroup.add(jdbcMonitorAction);
        toolsActionGroup.add(jdbcExplorerAction);
        toolsActionGroup.add(dataStoreExplorerAction);
        toolsActionGroup.add(dataStoreServerAction);
        JBuilderMenu.GROUP_Tools.add(toolsActionGroup);
    }

    public static class DataStoreExplorerAction extends BrowserAction {

        public DataStoreExplorerAction() {
            // Label, mnemonic and description are looked up by index; the mnemonic is the first
            // character of its string, so that string must not be empty.
            super(DatabaseToolStrings.getString(2), // label
                  DatabaseToolStrings.getString(3).charAt(0), // mnemonic
                  DatabaseToolStrings.getString(4)); // short description
        }

        public void update(Browser browser) {
            // Enabled only when the IDE is pro-enabled and the DataStore class loads; because of
            // &&, the class check is skipped when pro is off.
            setEnabled(JBuilderInfo.isProEnabled() && DatabaseTools.checkForJDataStore(browser));
        }

        public void actionPerformed(Browser browser) {
            com.borland.dbtools.dsx.DataStoreExplorer dse =
                new com.borland.dbtools.dsx.DataStoreExplorer();
            // A new explorer is built on every invocation, and shut-down-on-exit is turned off
            // before it is shown.
            dse.setShutDownOnExit(false);
            dse.show();
        }
    }

    public static class DataStoreServerAction extends BrowserAction {

        public DataStoreServerAction() {
            super(DatabaseToolStrings.getString(5), // label
                  DatabaseToolStrings.getString(6).charAt(0), // mnemonic
                  DatabaseToolStrings.getString(7)); // short description
        }

        public void update(Browser browser) {
            setEnabled(JBuilderInfo.isProEnabled() && DatabaseTools.checkForJDataStore(browser));
        }

        public void actionPerformed(Browser browser) {
            // Creates the server lazily on first use; later invocations call invoke on that same
            // instance.
            if(DatabaseTools.getDataStoreServer() == null) {
                DatabaseTools.setDataStoreServer(new com.borland.dbtools.dsserver.Server());
            }
            DatabaseTools.getDataStoreServer().invoke();
        }
    }

    public static class JdbcExplorerAction extends BrowserAction {

        public JdbcExplorerAction() {
            super(DatabaseToolStrings.getString(9), // label
                  DatabaseToolStrings.getString(10).charAt(0), // mnemonic
                  DatabaseToolStrings.getString(11)); // short description
        }

        public void update(Browser browser) {
            // Needs only the pro-edition check, unlike the DataStore actions, which also require
            // the DataStore class.
            setEnabled(JBuilderInfo.isProEnabled());
        }

        public void actionPerformed(Browser browser) {
            com.borland.dbtools.jdbcx.JdbcExplorer je =
                new com.borland.dbtools.jdbcx.JdbcExplorer();
            je.setShutDownOnExit(false);
            je.show();
        }
    }

    public static class JdbcMonitorAction extends BrowserAction {

        public JdbcMonitorAction() {
            super(DatabaseToolStrings.getString(12), // label
                  DatabaseToolStrings.getString(13).charAt(0), // mnemonic
                  DatabaseToolStrings.getString(14)); // short description
        }

        public void update(Browser browser) {
            setEnabled(JBuilderInfo.isProEnabled());
        }

        public void actionPerformed(Browser browser) {
            // Non-modal dialog owned by the active browser; the panel receives the dialog so that
            // its Log Size dialog can be parented to it.
            JDialog dialog = new JDialog(Browser.getActiveBrowser(),
                                         DatabaseToolStrings.getString(15),
                                         false); // modal
            dialog.getContentPane().add(new JdbcMonitorPanel(dialog));
            // Fixed 450 by 300 pixel size, placed relative to the browser that fired the action.
            dialog.setSize(450, 300);
            dialog.setLocationRelativeTo(browser);
            dialog.show();
        }
    }
}
