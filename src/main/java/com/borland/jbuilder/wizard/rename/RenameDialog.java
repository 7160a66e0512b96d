/*
 * Lets the user pick, edit, save and delete named sets of rename settings (RenameData), each
 * holding old/new package pair lists, file types and source, backup and log paths. The constructor
 * builds the controls (initComponents, then layoutComponents, which also attaches the listener
 * objects). loadSettings then reads .properties files from the bundled defaults directory and the
 * user settings directory into settingsMap, keyed by name, and refreshSettingsList fills the combo
 * and selects one entry. currentSettings is the entry on screen; syncFromControls copies field and
 * table contents back into it before switching, saving or running a status check. Closing goes
 * through doClose, which offers to save each dirty entry, and dispose detaches every listener and
 * nulls the fields.
 */
package com.borland.jbuilder.wizard.rename;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.RegularExpression;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

// ----  The main class for the Rename dialog  ----------
public class RenameDialog extends JDialog {

  // These listeners are removed from their components in dispose()

  KeyAdapter comboKeyListener;
  ActionListener comboActionListener;
  ActionListener settingsButtonListener;
  ActionListener optionButtonListener;
  ActionListener browseSourceListener;
  ActionListener backupCheckListener;
  ActionListener browseBackupListener;
  ActionListener logCheckListener;
  ActionListener browseLogListener;
  ListSelectionListener selectionListener;
  TableModelListener tableModelListener;
  ActionListener addButtonListener;
  ActionListener deleteButtonListener;
  ActionListener upButtonListener;
  ActionListener downButtonListener;
  ActionListener saveSettingsListener;
  ActionListener closeListener;
  ActionListener helpListener;


  // GUI ELEMENT DECLARATIONS

  JTabbedPane tabbedPane;
  DefaultTableModel pairTableModel;
  JTable pairTable;
  JButton downButton;
  JButton upButton;
  JButton deleteButton;
  JButton addButton;
  JButton helpButton;
  JButton closeButton;
  JButton saveButton;
  JButton browseLogButton;
  JButton browseBackupButton;
  JButton browseSourceButton;
  JButton optionButton;
  JButton settingsButton;
  JCheckBox previewCheckBox;
  JCheckBox includeSubpackagesCheckBox;
  JCheckBox includeTestsCheckBox;
  JCheckBox logCheckBox;
  JCheckBox backupCheckBox;
  JTextField logFileField;
  JTextField backupDirField;
  JTextField sourceDirField;
  JTextField fileTypesField;
  JTextArea descriptionArea;
  DefaultComboBoxModel comboModel;
  JComboBox settingsCombo;
  JLabel pairsLabel;
  JLabel fileTypesLabel;
  JLabel backupLabel;
  JLabel settingsLabel;

  // INITIALIZATION VARIABLES

  boolean useTabs = true;   // Set to false to combine the options and
                            // packages panels into one big glob.

  // DATA STORAGE DECLARATIONS

  HashMap settingsMap = new HashMap();

  /**
   * Entry currently shown in the controls, and the same object stored in settingsMap under its
   * name once addSettings has run; loadSettings and addSettings replace it.
   */
  RenameData currentSettings;

  /**
   * Remembers the name of the last chosen settings; it is read in refreshSettingsList and written
   * in confirmSaveAll, in both cases only when a Browser is present.
   */
  static final GlobalProperty historyProperty =
      new GlobalProperty("RenameTool.history", "active_project");
  static final String historyKey = "RenameTool.history";

  private Browser browser;
  private PairCellRenderer pairRenderer;
  /**
   * True only while refreshSettingsList empties and refills the combo; listener classes can read
   * it through isRefreshing to tell a repopulation apart from a user choice.
   */
  private boolean refreshing;
  /**
   * Set to false by the constructor; doClose disposes in both cases and hides the window first
   * when this is false.
   */
  private boolean disposeOnClose;
  private boolean pendingFlag;
  /**
   * Sticky flag: once setEditing(true) or commitPendingEdits sets it, it stays true until
   * setEditing(false), which updatePackagePairs calls after reloading the rows.
   */
  private boolean editing;
  /**
   * Suffix used by the save dialog's prefilled name, appended by saveSettings when missing, and
   * matched by isLocalizedFile.
   */
  private String fileExtension = ".properties";
  /**
   * Name of the file last written by saveSettings, always ending in fileExtension.
   */
  private String currentFileName;
  private String settingsKey = "jbuilder.packageMigrationWizard.settings";
  /**
   * Subdirectory of the settings root that holds user-saved settings; saveSettings creates it when
   * missing and loadSettings scans it.
   */
  static String settingsDirName = "rename";
  static String defaultsDirName = "defaults";
  /**
   * Found as a class resource under defaultsDirName; its directory is scanned for bundled
   * settings, and the file itself becomes the starting currentSettings.
   */
  static String defaultPropertiesFile = "jb2_to_jb3_incl_swing.properties";


  // ===============================================
  // Accessors used by the listener classes
  // ===============================================

  static boolean isRefreshing(RenameDialog dialog) {
    // Static accessors like this one give the separate listener classes, each built with this
    // dialog in layoutComponents, a way to reach private state and methods.
    return dialog.refreshing;
  }

  static void updateEditing(RenameDialog dialog, boolean isEditing) {
    dialog.setEditing(isEditing);
  }

  static void requestNewSettings(RenameDialog dialog) {
    dialog.newSettings();
  }

  static void requestStatus(RenameDialog dialog) {
    // showStatus syncs the controls and runs a full checkInput, directories included, before it
    // opens the status dialog.
    dialog.showStatus();
  }

  static void requestAddPair(RenameDialog dialog) {
    dialog.addPair();
  }

  static void requestRemovePair(RenameDialog dialog) {
    dialog.removePair();
  }

  static void requestMoveDown(RenameDialog dialog) {
    dialog.moveDown();
  }

  static void requestMoveUp(RenameDialog dialog) {
    dialog.moveUp();
  }

  static void requestDeleteSettings(RenameDialog dialog) {
    dialog.deleteSettings();
  }

  static void requestSyncFromControls(RenameDialog dialog) {
    dialog.syncFromControls();
  }

  static void requestAddSettings(RenameDialog dialog, RenameData data) {
    dialog.addSettings(data);
  }

  static void requestUpdateButtons(RenameDialog dialog) {
    dialog.updateButtons();
  }

  static boolean requestSaveSettings(RenameDialog dialog, RenameData data, boolean forceNewName) {
    // Returns false when validation fails, the save chooser is cancelled, or writing throws.
    return dialog.saveSettings(data, forceNewName);
  }

  static void requestBrowseSourceDirectory(RenameDialog dialog) {
    dialog.browseSourceDirectory();
  }

  static void requestBrowseBackupFile(RenameDialog dialog) {
    dialog.browseBackupFile();
  }

  static void requestBrowseLogFile(RenameDialog dialog) {
    dialog.browseLogFile();
  }


  // ===============================================
  // Main method
  // ===============================================

  static Class dialogClass;
  /**
   * Cached Class objects, filled lazily through classForName the first time createTable and
   * loadSettings need them.
   */
  static Class stringClass;

  static Class classForName(final String className) {
    try {
      // The checked ClassNotFoundException is rethrown as an Error, so the inline caching
      // expressions that call this need no try block.
      return Class.forName(className);
    }
    catch (final ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Command-line arguments, stored by main before the dialog is built.
   */
  static String[] args;

  public static void main(String[] args) {
    try {
      // A failure here only prints the stack trace, and the dialog still opens with the current
      // look and feel.
      UIManager.setLookAndFeel(new WindowsLookAndFeel());
    }
    catch (Exception exc) {
      exc.printStackTrace();
    }
    // Stored before construction so that code run from the constructor can already see it; a null
    // Browser means the history property is neither read nor written.
    RenameDialog.args = args;
    (new RenameDialog(null)).show();
  }

  // ===============================================
  // METHODS START HERE
  // ===============================================

  // -------------  "Browse" button listeners  --------------------

  private String chooseFile(String title, String path) {
    // Returns the incoming path unchanged when the user cancels, so callers write the old, or
    // defaulted, value back into their field.
    JFileChooser fileChooser = new JFileChooser();
    String fileName;
    // If no path is specified, default to the settings root directory.
    if (path == null || path.equals("")) {
      // Empty input falls back to the settings root directory, which is then also the value
      // returned on cancel.
      path = PropertyManager.getSettingsRootUrl().getFile();
    }
    fileChooser.setCurrentDirectory(new File(path));
    fileChooser.setDialogTitle(title);
    fileChooser.setApproveButtonText(ResourceStrings.getString(38));
    int returnVal = fileChooser.showOpenDialog(this);
    // Focus is pulled back to this dialog after the modal chooser closes.
    this.requestFocus();
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      if (fileChooser.getSelectedFile() != null) {
        // The result is rebuilt from the chooser's current directory plus the selected file's
        // name; for example, directory C:\work with file log.txt gives C:\work\log.txt.
        path = fileChooser.getCurrentDirectory().toString();
        fileName = fileChooser.getSelectedFile().getName();
        path += (File.separator + fileName);
      }
    }
    // The chooser's child components are cleared before the reference is dropped.
    fileChooser.removeAll();
    fileChooser = null;
    return path;
  }

  private void browseLogFile() {
    // The field text, or resource string 9 when it is blank, is placed under user.home to form the
    // chooser's starting path.
    File startingDir = new File(System.getProperties().getProperty("user.home"));
    String fileName = logFileField.getText();
    // Null and whitespace-only text are handled the same way and both fall back to the default
    // name.
    if (fileName == null) {
      fileName = ResourceStrings.getString(9);
    }
    if (fileName.trim().length() == 0) {
      fileName = ResourceStrings.getString(9);
    }
    // On cancel, chooseFile returns the combined user.home path, and that value is written into
    // the field.
    fileName = chooseFile(ResourceStrings.getString(68), new File(startingDir, fileName).getPath());
    logFileField.setText(fileName);
  }

  private void browseBackupFile() {
    String path = backupDirField.getText();
    // Uses the same title string as the source browse; on cancel the field gets back its own text,
    // or the jbproject default when it was empty.
    path = chooseDirectory(ResourceStrings.getString(69), path);
    backupDirField.setText(path);
  }

  private String chooseDirectory(String title, String path) {
    JFileChooser fileChooser = new JFileChooser();
    String fileName;
    fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    fileChooser.setDialogTitle(title);
    if (path == null || path.equals("")) {
      // Empty input defaults to user.home/jbproject, the same default the constructor uses for the
      // source field.
      path = System.getProperties().getProperty("user.home");
      path += (File.separator + "jbproject");
    }
    fileChooser.setCurrentDirectory(new File(path));
    fileChooser.setApproveButtonText(ResourceStrings.getString(38));
    int returnVal = fileChooser.showOpenDialog(this);
    this.requestFocus();
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      if (fileChooser.getSelectedFile() != null) {
        path = fileChooser.getCurrentDirectory().toString();
        // A separator is added only when it is missing, so a root such as C:\ does not end up with
        // a doubled separator.
        if (!path.endsWith(File.separator)) {
          path += File.separator;
        }
        // In directory mode the current directory is the parent, and the chosen directory's name
        // is appended to it.
        fileName = fileChooser.getSelectedFile().getName();
        path += (fileName);
      }
    }
    fileChooser.removeAll();
    fileChooser = null;
    return path;
  }

  private void browseSourceDirectory() {
    String path = sourceDirField.getText();
    // Same flow as the backup browse: the chosen directory, or the unchanged or defaulted path on
    // cancel, goes back into the field.
    path = chooseDirectory(ResourceStrings.getString(69), path);
    sourceDirField.setText(path);
  }


  // ===============================================
  // File menu listeners
  // ===============================================

  private boolean saveSettings(RenameData data, boolean forceNewName) {
    // Validates, picks a target file if one is needed, then writes; the result is true only when
    // saveAs ran without an exception.
    boolean rv = true;
    // checkDirectories is false, so only the file types and the pair lists are required for a
    // save.
    if (!checkInput(data, false)) {
      rv = false;  // false means cancelled or input validation failed
    }
    if (rv) {
      Url url = data.getFileUrl();
      // A file name is asked for when forceNewName is set or when the data is not yet tied to a
      // file.
      if ((forceNewName) || (url == null)) {
        // Select a file name if forced or if one doesn't yet exist
        // Ensure the settings directory exists
        File dir = new File(PropertyManager.getSettingsRootUrl().getFile() +
                            File.separator + settingsDirName);
        // mkdir creates only the final directory, not any missing parent directories.
        if (!dir.exists()) {
          dir.mkdir();
        }
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle(ResourceStrings.getString(66));
        fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
        fileChooser.setCurrentDirectory(dir);
        fileChooser.setApproveButtonText(ResourceStrings.getString(64));
        // Prefills the chooser's name field with * followed by the extension.
        fileChooser.setSelectedFile(new File(dir, "*" + fileExtension));
        // On cancel url stays null, and the else branch below makes the method return false.
        if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
          url = new Url(fileChooser.getSelectedFile());
        }
        this.requestFocus();
      }
      if ((url != null) && !url.equals("")) {
        try {
          currentFileName = url.getFileObject().getName();
          // Adds the extension when it is missing; for example, a chosen name "mine" is saved as
          // mine.properties in the chosen directory.
          if (!currentFileName.endsWith(fileExtension)) {
              currentFileName = currentFileName + fileExtension;
          }
          data.saveAs(url.getFileObject().getParent() + File.separator + currentFileName);
          rv = true;
        }
        catch (Exception x) {
          // Any write failure is printed and reported to the caller as false.
          x.printStackTrace();
          rv = false;
        }
      }
      else { rv = false; }
    }
    return rv;
  }

  private boolean confirmSaveAll() {
    // Returns false when the user cancels, or when the most recent Yes answer led to a failed
    // save; true lets doClose dispose the dialog.
    boolean rv = true;
    // Pulls the on-screen edits into currentSettings first, so they are part of what is checked
    // and saved.
    syncFromControls();
    Object key = null;
    RenameData data;
    // The name is captured before the loop and stored as the history preference only when the loop
    // ends with rv true.
    String prefName = currentSettings.getName();
    for (Iterator i = settingsMap.keySet().iterator(); i.hasNext(); ) {
      key  = i.next();
      data = (RenameData) this.settingsMap.get(key);
      if (data.isDirty()) {
        // No skips an entry. A Cancel stops asking about the remaining entries and keeps the
        // dialog open.
        switch (JOptionPane.showConfirmDialog(this,
            Strings.format(ResourceStrings.getString(63), data.getName()),
            ResourceStrings.getString(53),
            JOptionPane.YES_NO_CANCEL_OPTION,
            JOptionPane.QUESTION_MESSAGE)) {
          case JOptionPane.YES_OPTION:
            // A failed save does not stop the loop, so rv reflects only the latest Yes answer; an
            // earlier failure followed by a successful save still gives true.
            rv = saveSettings(data, false);
            break;
          case JOptionPane.CANCEL_OPTION:
            return false;
        }
      }
    }
    if (rv) {
      if (browser != null) {
        historyProperty.setValue(prefName);
      }
    }
    return rv;
  }


  // ===============================================
  // Settings/types table utilities
  // ===============================================

  private void syncPairsToData() {
    int ii = 0;
    // A cell that is still being edited has not reached the model yet, so editing is stopped
    // first; if the editor rejects the value, the edit is cancelled and the old cell value is
    // used.
    if (pairTable.isEditing()) {
      boolean isValidated;
      try {
        isValidated = pairTable.getCellEditor().stopCellEditing();
      }
      catch (ArrayIndexOutOfBoundsException x) {
        isValidated = false;
      }
      if (!isValidated) {
        pairTable.getCellEditor().cancelCellEditing();
      }
    }
    int numRows = pairTableModel.getRowCount();
    String sources[] = new String[numRows];
    String destinations[] = new String[numRows];
    // Column 0 holds old names and column 1 holds new names; both arrays follow the row order, so
    // pair i stays aligned.
    for (int i = 0; i < numRows; i++) {
      sources[i] = (String) pairTableModel.getValueAt(i, 0);
      destinations[i] = (String) pairTableModel.getValueAt(i, 1);
    }
    currentSettings.setOldList(sources);
    currentSettings.setNewList(destinations);
  }

  public void updatePackagePairs() {
    // Rebuilds the table from currentSettings, selects the first row, updates the buttons and
    // clears the editing flag.
    String oldList[] = currentSettings.getOldList();
    String newList[] = currentSettings.getNewList();
    pairTableModel.setNumRows(0);
    // Only as many rows as the shorter list are shown; for example, 3 old names and 2 new names
    // give 2 rows.
    int numRows = Math.min(oldList.length, newList.length);
    for (int i = 0; i < numRows; i++) {
      pairTableModel.addRow(new Object[] {oldList[i], newList[i]});
    }
    // Row 0 is selected so that updateButtons sees a selection whenever rows exist.
    pairTable.addRowSelectionInterval(0, 0);
    updateButtons();
    setEditing(false);
  }

  public void updateControls() {
    // Shows the name, the formatted name and description, the file types and the pairs; the
    // source, backup and log fields are not touched here.
    comboModel.setSelectedItem(currentSettings.getName());
    descriptionArea.setText(Strings.format(
      ResourceStrings.getString(11),
      currentSettings.getName(),
      currentSettings.getDescription()));
    fileTypesField.setText(currentSettings.getFileTypesAsText());
    updatePackagePairs();
  }


  // ===============================================
  //  Data checking
  // ===============================================

  void showError(String msg) {
    JOptionPane.showMessageDialog(this, msg, ResourceStrings.getString(19), JOptionPane.WARNING_MESSAGE);
  }

  public boolean checkInput(RenameData data, boolean checkDirectories) {
    // Null data fails without showing any message.
    if (data == null) {
      return false;
    }
    String path;
    // Directory checks run only for the status run; saving passes false and skips them.
    if (checkDirectories) {
      path = data.getSourceDirectory();
      if ((path == null) || ("".equals(data))) {
        showError(ResourceStrings.getString(18));
        // Each failure shows a message, switches to the tab that holds the bad control and focuses
        // it; tab 0 holds the options and tab 1 the pair table.
        this.tabbedPane.setSelectedIndex(0);
        sourceDirField.requestFocus();
        return false;
      }
      // A path that does not name an existing directory fails with the same message as a missing
      // path.
      if (!(new File(path)).isDirectory()) {
        showError(ResourceStrings.getString(18));
        this.tabbedPane.setSelectedIndex(0);
        sourceDirField.requestFocus();
        return false;
      }
      // Back-up file notices should be placed in the options panel.
      if (backupCheckBox.isSelected()) {
        // The backup and log paths are checked only when their check boxes are ticked, and only
        // for being non-empty.
        path = data.getBackupDirectory();
        if ((path == null) || ("".equals(path))) {
          showError(ResourceStrings.getString(15));
          this.tabbedPane.setSelectedIndex(0);
          backupDirField.requestFocus();
          return false;
        }
      }
      // Log file notices should be placed in the options panel.
      if (logCheckBox.isSelected()) {
        path = data.getLogFileName();
        if ((path == null) || ("".equals(path))) {
          showError(ResourceStrings.getString(16));
          this.tabbedPane.setSelectedIndex(0);
          logFileField.requestFocus();
          return false;
        }
      }
    }
    // File-type notices should be placed in the options panel.
    String list[] = data.getTypeList();
    // At least one file type is required, for both saving and the status run.
    if ((list == null) || (list.length < 1)) {
      showError(ResourceStrings.getString(20));
      this.tabbedPane.setSelectedIndex(0);
      this.fileTypesField.requestFocus();
      return false;
    }
    String oldList[] = data.getOldList();
    String newList[] = data.getNewList();
    // Both pair lists need at least one entry; tab 1 is shown on failure.
    if ((oldList == null) || (newList == null) ||
        (oldList.length < 1) || (newList.length < 1)) {
      showError(ResourceStrings.getString(17));
      this.tabbedPane.setSelectedIndex(1);
      this.pairTable.requestFocus();
      return false;
    }
    return true;
  }


  // ===============================================
  // HELP AND CLOSE FUNCTIONS
  // ===============================================

  public void doHelp() {
    JBuilderHelp.TOPIC_WPackageMigrationMain.show(this);
  }

  public void dispose() {
    // The window is released first; then every listener added in layoutComponents is detached and
    // the fields are nulled. The null checks let this run when components were never created or
    // were already cleared by an earlier call.
    super.dispose();
    if (helpButton != null) {
      helpButton.removeActionListener(helpListener);
    }
    if (closeButton != null) {
      closeButton.removeActionListener(closeListener);
    }
    if (saveButton != null) {
      saveButton.removeActionListener(saveSettingsListener);
    }
    if (downButton != null) {
      downButton.removeActionListener(downButtonListener);
    }
    if (upButton != null) {
      upButton.removeActionListener(upButtonListener);
    }
    if (deleteButton != null) {
      deleteButton.removeActionListener(deleteButtonListener);
    }
    if (addButton != null) {
      addButton.removeActionListener(addButtonListener);
    }
    if (pairTableModel != null) {
      pairTableModel.removeTableModelListener(tableModelListener);
    }
    if (pairTable != null) {
      pairTable.getSelectionModel().removeListSelectionListener(selectionListener);
    }
    if (browseLogButton != null) {
      browseLogButton.removeActionListener(browseLogListener);
    }
    if (logCheckBox != null) {
      logCheckBox.removeActionListener(logCheckListener);
    }
    if (browseBackupButton != null) {
      browseBackupButton.removeActionListener(browseBackupListener);
    }
    if (backupCheckBox != null) {
      backupCheckBox.removeActionListener(backupCheckListener);
    }
    if (browseSourceButton != null) {
      browseSourceButton.removeActionListener(browseSourceListener);
    }
    if (optionButton != null) {
      optionButton.removeActionListener(optionButtonListener);
    }
    if (settingsButton != null) {
      settingsButton.removeActionListener(settingsButtonListener);
    }
    if (settingsCombo != null) {
      settingsCombo.removeActionListener(comboActionListener);
      settingsCombo.removeKeyListener(comboKeyListener);
    }
    // Removes all child components before the references are cleared.
    this.getContentPane().removeAll();
    this.removeAll();
    addButton = null;
    addButtonListener = null;
    backupCheckBox = null;
    backupCheckListener = null;
    backupDirField = null;
    browseLogListener = null;
    browseBackupButton = null;
    browseBackupListener = null;
    browseLogButton = null;
    browseSourceButton = null;
    browseSourceListener = null;
    closeButton = null;
    closeListener = null;
    descriptionArea = null;
    downButton = null;
    downButtonListener = null;
    pairsLabel = null;
    logCheckBox = null;
    logCheckListener = null;
    logFileField = null;
    helpButton = null;
    helpListener = null;
    includeTestsCheckBox = null;
    pairTableModel = null;
    tableModelListener = null;
    settingsButton = null;
    settingsButtonListener = null;
    saveButton = null;
    currentFileName = null;
    settingsKey = null;
    pairRenderer = null;
    currentSettings = null;
    pairTable = null;
    selectionListener = null;
    deleteButton = null;
    deleteButtonListener = null;
    includeSubpackagesCheckBox = null;
    optionButtonListener = null;
    settingsCombo = null;
    // settingsMap is dropped too, so no method that reads it may run after dispose.
    settingsMap = null;
    comboModel = null;
    backupLabel = null;
    optionButton = null;
    settingsLabel = null;
    comboActionListener = null;
    comboKeyListener = null;
    previewCheckBox = null;
    sourceDirField = null;
    fileTypesLabel = null;
    fileTypesField = null;
    saveSettingsListener = null;
    upButton = null;
    upButtonListener = null;
    this.setTitle(null);
  }

  protected void doClose() {
    // Nothing happens if the user cancels a save prompt or the last chosen save failed; the dialog
    // stays open.
    if (confirmSaveAll()) {
      // Both branches dispose; when disposeOnClose is false, the window is hidden first.
      if (disposeOnClose) {
      dispose();
    }
      else {
        this.setVisible(false);
        dispose();
      }
    }
  }

  public void addNotify() {
    super.addNotify();
  }

  // ----  Window closing is routed through doClose  ----------
  protected void processWindowEvent(WindowEvent e) {
    // Only WINDOW_CLOSING is acted on, and doClose may leave the window open if the user cancels a
    // prompt.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      doClose();
    }
  }


  // ===============================================
  // Components, layout, listeners
  // ===============================================

  private void createTable() {
    // Replaces the table's model, so this must run after initComponents creates pairTable and
    // before layoutComponents adds tableModelListener to pairTableModel.
    pairTableModel = new EditableTableModel(0, 2);

    Vector tableColNames = new Vector();
    tableColNames.addElement(ResourceStrings.getString(27));
    tableColNames.addElement(ResourceStrings.getString(28));
    pairTableModel.setColumnIdentifiers(tableColNames);
    pairTable.setModel(pairTableModel);

    // One renderer instance serves every String-typed column.
    pairRenderer = new PairCellRenderer(null);

    // Caches the String class in stringClass on first use and installs the renderer for
    // String-typed columns.
    pairTable.setDefaultRenderer((stringClass = stringClass != null ? stringClass : classForName("java.lang.String")), pairRenderer);

    // Single selection keeps getSelectedRow meaningful for the move and delete buttons.
    pairTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    pairTable.setRowSelectionAllowed(true);
  }


  // ----  Move buttons should be enabled based on selected row  ----------

  private void updateButtons() {
    int selectedRow = pairTable.getSelectedRow();
    // This holds the last row index rather than the row count, so -1 means an empty table.
    int rowCount = pairTableModel.getRowCount() - 1;
    // Delete needs a selection in a non-empty table.
    deleteButton.setEnabled((selectedRow > -1) && (rowCount > -1));
    // Trace with 3 rows (last index 2): selecting row 0 enables Down only, row 1 enables both, and
    // row 2 enables Up only; a single row or no selection disables both.
    if ((selectedRow < 0) || (rowCount < 0) || ((selectedRow == 0) && (rowCount == 0))) {
      upButton.setEnabled(false);
      downButton.setEnabled(false);
    }
    else if ((selectedRow == 0) && (rowCount > 0)) {
      upButton.setEnabled(false);
      downButton.setEnabled(true);
    }
    else if ((selectedRow > 0) && (selectedRow < rowCount)) {
      upButton.setEnabled(true);
      downButton.setEnabled(true);
    }
    else if (selectedRow == rowCount) {
      upButton.setEnabled(true);
      downButton.setEnabled(false);
    }
  }


  // ---------------------------------------------------

  private void addSettings(RenameData data) {
    // Flushes the on-screen edits into the outgoing entry before switching to the new one.
    syncFromControls();
    if (data == null) {
      // Null, as passed by refreshSettingsList when nothing is selected, creates an empty
      // RenameData.
      data = new RenameData();
    }
    String key = data.getName();
    // Entries are keyed by name, so a second entry with the same name replaces the first in the
    // map while the combo keeps a single item.
    settingsMap.put(key, data);
    if (comboModel.getIndexOf(key) == -1) {
      comboModel.addElement(key);
    }
    currentSettings = data;
    updateControls();
  }

  private void syncFromControls() {
    // Does nothing until currentSettings exists.
    if (currentSettings != null) {
      currentSettings.setSourceDirectory(sourceDirField.getText());
      currentSettings.setBackupDirectory(backupDirField.getText());
      currentSettings.setLogFileName(logFileField.getText());
      currentSettings.setFileTypesAsText(fileTypesField.getText());
      // Pairs are copied from the table only when the editing flag is set or a cell is being
      // edited now; otherwise the pair lists in currentSettings are left as they are.
      if (commitPendingEdits()) {
        syncPairsToData();
      }
    }
  }

  private void deleteSettings() {
    // Starts as No, so with one or no combo entries no prompt appears and nothing is deleted; the
    // last entry cannot be removed here.
    int confirmed = JOptionPane.NO_OPTION;
    if (settingsCombo.getItemCount() > 1) {
      confirmed = JOptionPane.showConfirmDialog(this,
          Strings.format(ResourceStrings.getString(10), currentSettings.getName()),
          ResourceStrings.getString(53),
          JOptionPane.YES_NO_OPTION,
          JOptionPane.QUESTION_MESSAGE);
    }
    if (confirmed == JOptionPane.YES_OPTION) {
      try {
        // Deletes the backing file first; if VFS throws, the entry stays in the map and the list
        // is not refreshed.
        VFS.delete(currentSettings.getFileUrl());
        settingsMap.remove(currentSettings.getName());
        // refreshSettingsList then selects the remembered name if it still exists, or else the
        // first name added to the combo.
        refreshSettingsList();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  private void moveUp() {
    // Pending edits are flushed before the rows shift, so the moved cells carry the edited values.
    if (commitPendingEdits()) {
      syncPairsToData();
    }
    // Button state is recomputed from the current selection and used as the guard, so moving the
    // first row up is refused.
    updateButtons();
    if (upButton.isEnabled()) {
      int row = pairTable.getSelectedRow();
      // The row's two cells are copied, the row is removed and then reinserted one index higher;
      // for example, selected row 2 becomes row 1 and stays selected.
      Object index[] = new Object[] {
        pairTableModel.getValueAt(row, 0),
        pairTableModel.getValueAt(row, 1)
      };
      pairTableModel.removeRow(row);
      pairTableModel.insertRow(--row, index);
      pairTable.addRowSelectionInterval(row, row);
      // Scrolls the table so the moved row stays visible.
      pairTable.scrollRectToVisible(pairTable.getCellRect(row, 0, true));
    }
  }

  private void moveDown() {
    if (commitPendingEdits()) {
      syncPairsToData();
    }
    // The same guard as in moveUp, using the Down button's state, refuses to move the last row
    // down.
    updateButtons();
    if (downButton.isEnabled()) {
      int row = pairTable.getSelectedRow();
      Object index[] = new Object[] {
        pairTableModel.getValueAt(row, 0),
        pairTableModel.getValueAt(row, 1)
      };
      pairTableModel.removeRow(row);
      // Reinserts one index lower; for example, row 1 of 3 moves to row 2.
      pairTableModel.insertRow(++row, index);
      pairTable.addRowSelectionInterval(row, row);
      pairTable.scrollRectToVisible(pairTable.getCellRect(row, 0, true));
    }
  }

  private void removePair() {
    // After removal the same index stays selected if a row now sits there, otherwise the new last
    // row; for example, deleting row 2 of 3 leaves 2 rows with row 1 selected, and deleting row 0
    // selects the new row 0.
    int row = pairTable.getSelectedRow();
    int numRows = pairTableModel.getRowCount();
    if ((row > -1) && (row < numRows)) {
      pairTableModel.removeRow(row);
    }
    numRows = pairTableModel.getRowCount();
    if (numRows > 0) {
      if (row < numRows) {
        pairTable.addRowSelectionInterval(row, row);
      } else if (--row < numRows) {
        pairTable.addRowSelectionInterval(row, row);
      }
    } else {
      pairTableModel.setNumRows(0);
    }
    // Unlike the move methods, removing a row always copies the table into currentSettings.
    syncPairsToData();
    updateButtons();
  }

  private void addPair() {
    // The new pair starts as two empty strings and is appended as the last row.
    pairTableModel.addRow(new Object[] {"",""});
    int row = pairTableModel.getRowCount() - 1;
    pairTable.addRowSelectionInterval(row, row);
    pairTable.scrollRectToVisible(pairTable.getCellRect(row, 0, true));
    pairTable.requestFocus();
    // Opening the editor on the new row means the next sync sees the table in edit mode and copies
    // the pairs.
    pairTable.editCellAt(row, 0);
  }

  private void showStatus() {
    // Full validation, directories included, runs on the freshly synced data, and the status
    // dialog receives currentSettings itself.
    syncFromControls();
    if (checkInput(currentSettings, true)) {
      (new StatusDialog(this, currentSettings)).show();
    }
  }

  private void newSettings() {
    NewSettingsDialog dlg = new NewSettingsDialog(this);
    // userOK and getRenameData are read after show returns, and clearAll runs whether or not the
    // user confirmed.
    dlg.show();
    if (dlg.userOK()) {
      addSettings(dlg.getRenameData());
    }
    dlg.clearAll();
  }


  // ===============================================
  //  Component layout
  // ===============================================

  private void setEditing(boolean isEditing) {
    editing = isEditing;
  }

  private boolean commitPendingEdits() {
    // Adds the table's live editing state to the flag and returns it; syncPairsToData does the
    // actual commit of a cell edit.
    editing = editing || pairTable.isEditing();
    return editing;
  }

  private void layoutComponents() throws Exception {
    // Builds three regions on a BorderLayout content pane: the selector row and description at the
    // top, the options and pairs panels in the center, and Save, Close and Help at the bottom. The
    // options and pairs panels are two tabs, or are stacked when useTabs is false. Listener
    // objects are attached to the controls at the end.
    Container container;
    Container buttonPanel;
    Container topPanel;
    Container bottomPanel;
    JPanel optionPanel;
    JPanel packagePanel;
    JComponent scrollPane;

    topPanel = new JPanel(new GridBagLayout());

      // Top row, left column: selector label
      topPanel.add(settingsLabel,
                   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(8, 8, 0, 4), 0, 0));

      // Top row, center column: drop-down menu
      topPanel.add(settingsCombo,
                  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                          GridBagConstraints.WEST,
                                          GridBagConstraints.HORIZONTAL,
                                          new Insets(8, 0, 0, 4), 0, -2));

      // Top row, right column: button panel
      container = new JPanel(new GridLayout(1, 0, 4, 0));
      // The GridLayout gives the two buttons equal widths.
      container.add(settingsButton);
      container.add(optionButton);
      // Keeps buttons from expanding to fill space
      buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttonPanel.add(container);
      topPanel.add(buttonPanel,
                   new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(8, 0, 0, 4), 0, 0));

      // Second row.  ------ Description for the selected settings ------------------

      JScrollPane descriptionPane = new JScrollPane();
      // The description spans all three columns of the top panel under the selector row.
      descriptionPane.getViewport().add(descriptionArea);
      descriptionPane.setBorder(null);
      topPanel.add(descriptionPane,
          new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0,
                                 GridBagConstraints.CENTER,
                                 GridBagConstraints.BOTH,
                                 new Insets(0, 8, 4, 8), 0, 0));

    // ------------  Options panel layout  ---------------------

    // Rows 0-1: Source directory label, field and Browse button
    // Rows 2-3: Backup check box, backup directory and Browse button
    // Rows 4-5: File types label and file type field
    // Rows 6-7: Log check box, log file and Browse button
    // Column 0: labels and text fields
    // Column 1: browse buttons
    // Column 2: package options panel

    JPanel boxPanel;

      boxPanel = new JPanel(new GridBagLayout());

      // Column 0, Rows 0-1: ------------------------------ source dir

      boxPanel.add(backupLabel,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(8, 8, 0, 0), 0, 0));
      // Text fields take horizontal weight 1.0, so column 0 widens with the dialog while the
      // browse buttons and the group box keep their width.
      boxPanel.add(sourceDirField,
                    new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(4, 8, 0, 0), 0, 0));

      // Column 1, Row 1: ------------------------------ Browse button

      boxPanel.add(browseSourceButton,
                    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 4, 0, 0), 0, 0));

      // Column 0, Rows 2-3: ------------------------------ backup dir

      boxPanel.add(backupCheckBox,
                    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(6, 8, 0, 0), 0, 0));
      boxPanel.add(backupDirField,
                    new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(4, 8, 0, 0), 0, 0));

      // Column 1, Row 3: ------------------------------ Browse button

      boxPanel.add(browseBackupButton,
                    new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 4, 0, 0), 0, 0));

      // Column 0, Rows 4-5: ------------------------------ file types

      boxPanel.add(fileTypesLabel,
                    new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(6, 8, 0, 0), 0, 0));
      boxPanel.add(fileTypesField,
                    new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(4, 8, 0, 0), 0, 0));

      // Column 0, Rows 6-7: ------------------------------ log file

      boxPanel.add(logCheckBox,
                    new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(6, 8, 0, 0), 0, 0));
      boxPanel.add(logFileField,
                    new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(4, 8, 0, 0), 0, 0));

      // Column 1, Row 7: ------------------------------ Browse button

      boxPanel.add(browseLogButton,
                    new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 4, 0, 0), 0, 0));

      // Column 2, Row 0: ------------------------------ group box

      packagePanel = new JPanel(new GridBagLayout());

      packagePanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(39)));
      packagePanel.add(includeSubpackagesCheckBox,
                         new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(0, 6, 0, 6), 0, 0));
      packagePanel.add(includeTestsCheckBox,
                         new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(6, 6, 0, 6), 0, 0));
      // An empty panel with vertical weight in row 3 pushes the two check boxes to the top of the
      // group box.
      packagePanel.add(
          new JPanel(),
          new GridBagConstraints(
              0, 3, 1, 1, 0.0, 1.0,
              GridBagConstraints.WEST,
              GridBagConstraints.BOTH,
              new Insets(0, 0, 0, 0), 0, 0));

      // The group box spans rows 0 to 7 in column 2, beside all the path and type fields.
      boxPanel.add(packagePanel,
                    new GridBagConstraints(2, 0, 1, 8, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.BOTH,
                                           new Insets(8, 8, 0, 8), 0, 0));

      // Filler at bottom
      if (useTabs) {
        // With tabs, an empty weighted filler in row 8 takes the leftover space so the rows stay
        // packed at the top; without tabs, row 8 holds the pairs panel instead.
        boxPanel.add(new JPanel(),
                    new GridBagConstraints(0, 8, 3, 1, 1.0, 1.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 8, 8, 8), 0, 0));
      }

    optionPanel = boxPanel;

    // ------------  Package panel layout  ---------------------
    // Row 0: package pairs label
    // Row 1: package table
    // Row 2: Add, Delete, Up and Down buttons

    packagePanel = new JPanel(new GridBagLayout());
    // Must run before pairTable is wrapped in the scroll pane and before tableModelListener is
    // attached to pairTableModel below.
    createTable();

      scrollPane = new JScrollPane(pairTable);
      // The preferred size sets the initial size of the table area, which pack() in initComponents
      // uses.
      scrollPane.setPreferredSize(new Dimension(500, 200));

      // Row 0: label

      packagePanel.add(pairsLabel,
                       new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(8, 8, 0, 8), 0, 0));

      // Row 1: package table
      packagePanel.add(scrollPane,
                       new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.BOTH,
                                              new Insets(4, 8, 0, 8), 0, 0));


      // Row 2: Filler
      // column 0
      packagePanel.add(new JPanel(),
                                    new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                                                           GridBagConstraints.WEST,
                                                           GridBagConstraints.HORIZONTAL,
                                                           new Insets(8, 8, 0, 0), 0, 0));

      // Row 2, column 1: button panel
      container = new JPanel(new GridLayout(1, 0, 4, 0));
      // Buttons appear left to right as Add, Delete, Up and Down, all the same width.
      container.add(addButton);
      container.add(deleteButton);
      container.add(upButton);
      container.add(downButton);
      buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttonPanel.add(container);
      packagePanel.add(buttonPanel,
                                    new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                                                           GridBagConstraints.WEST,
                                                           GridBagConstraints.NONE,
                                                           new Insets(4, 0, 8, 4), 0, 0));

      if (!useTabs) {
        // Without tabs, the pairs panel fills row 8 of the options panel across all three columns.
        optionPanel.add(packagePanel,
                        new GridBagConstraints(0, 8, 3, 1, 1.0, 1.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.BOTH,
                                              new Insets(0, 0, 0, 0), 0, 0));
      }


    // ------------  Bottom-row button panel  ---------------------
    container = new JPanel(new GridLayout(1, 0, 4, 0));
    container.add(saveButton);
    container.add(closeButton);
    container.add(helpButton);
    bottomPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    bottomPanel.add(container);

    // -----------  Add tabs, if enabled ------------------------
    if (useTabs) {
      // The order in which tabs are added fixes the indexes checkInput switches to: 0 for options,
      // 1 for pairs.
      tabbedPane.addTab(ResourceStrings.getString(46),
                        null,
                        optionPanel,
                        ResourceStrings.getString(47));
      tabbedPane.addTab(ResourceStrings.getString(43),
                        null,
                        packagePanel,
                        ResourceStrings.getString(44));
    }

    // -----------  Assemble root container ---------------------

    // top panel goes on the top
    this.getContentPane().setLayout(new BorderLayout());
    this.getContentPane().add(topPanel, BorderLayout.NORTH);

    // bottom panel goes on the bottom
    this.getContentPane().add(bottomPanel, BorderLayout.SOUTH);

    // tabbed panel goes in the center, if using a tabbed panel
    if (useTabs) {
      JPanel tabPanel = new JPanel(new BorderLayout());
      tabPanel.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 8));
      tabPanel.add(tabbedPane, BorderLayout.CENTER);
      this.getContentPane().add(tabPanel, BorderLayout.CENTER);
    }

    // options/packages panels go in the center if not using a tabbed panel
    else {
      // Without tabs, the combined options panel gets an 8-pixel margin around an etched border.
      optionPanel.setBorder(
          BorderFactory.createCompoundBorder(
              BorderFactory.createEmptyBorder(8, 8, 8, 8),
              BorderFactory.createEtchedBorder()));
      this.getContentPane().add(optionPanel, BorderLayout.CENTER);
    }


    // ----------   Add listeners -------------------------------

    // select a settings object from the combo box
    comboActionListener = new ComboSelectionListener(this);
    // Each listener object is kept in a field so that dispose can remove it; any listener added
    // here must also be removed there.
    settingsCombo.addActionListener(comboActionListener);

    // key listener on the combo box
    comboKeyListener = new DeleteKeyAdapter(this);
    settingsCombo.addKeyListener(comboKeyListener);

    // settings button
    settingsButtonListener = new BrowseActionListener(this);
    settingsButton.addActionListener(settingsButtonListener);

    // option button
    optionButtonListener = new RefreshActionListener(this);
    optionButton.addActionListener(optionButtonListener);

    // browse button for the source directory
    browseSourceListener = new ResetActionListener(this);
    browseSourceButton.addActionListener(browseSourceListener);

    // toggles the backup directory on/off
    backupCheckListener = new TextFieldToggleListener(this);
    backupCheckBox.addActionListener(backupCheckListener);

    // browse button for backup directory
    browseBackupListener = new ApplyActionListener(this);
    browseBackupButton.addActionListener(browseBackupListener);

    // toggles the log file on/off
    logCheckListener = new OptionToggleListener(this);
    logCheckBox.addActionListener(logCheckListener);

    // browse button for the log file
    browseLogListener = new RenameCommandListener(this);
    browseLogButton.addActionListener(browseLogListener);

    // select a row in the package pair table
    selectionListener = new SelectionChangeListener(this);
    // The selection listener is on the table's selection model, which stays the same when
    // createTable replaces the data model.
    pairTable.getSelectionModel().addListSelectionListener(selectionListener);

    // changes to the table model
    tableModelListener = new TableChangeListener(this);
    pairTableModel.addTableModelListener(tableModelListener);

    // add a package pair to the list
    addButtonListener = new AddActionListener(this);
    addButton.addActionListener(addButtonListener);

    // delete a package pair from the list
    deleteButtonListener = new ClearActionListener(this);
    deleteButton.addActionListener(deleteButtonListener);

    // up arrow for a selected package pair in the list
    upButtonListener = new SelectAllActionListener(this);
    upButton.addActionListener(upButtonListener);

    // down arrow for a selected package pair in the list
    downButtonListener = new UndoActionListener(this);
    downButton.addActionListener(downButtonListener);

    // save button
    saveSettingsListener = new PreviewActionListener(this);
    saveButton.addActionListener(saveSettingsListener);

    // Close the dialog
    closeListener = new RenameCloseListener(this);
    closeButton.addActionListener(closeListener);

    // Display Online Help
    helpListener = new RenameHelpListener(this);
    helpButton.addActionListener(helpListener);
  }


  // ===============================================
  // Initialize the components
  // ===============================================

  private void initComponents() {
    // Creates every control before layoutComponents places them; any exception is printed and the
    // dialog continues with whatever was created.
    try {
      settingsLabel           = new JLabel  (ResourceStrings.getString(70));
      comboModel              = new DefaultComboBoxModel();
      settingsCombo           = new JComboBox(comboModel);
      // Non-editable, so combo names come only from settingsMap through addSettings and
      // refreshSettingsList.
      settingsCombo.setEditable(false);
      settingsButton          = new JButton (ResourceStrings.getString(30));
      optionButton            = new JButton (ResourceStrings.getString(62));

      descriptionArea         = new LabelTextArea();

      // tabbedPane exists only when useTabs is true.
      if (useTabs) { tabbedPane = new JTabbedPane(); }

      backupLabel             = new JLabel     (ResourceStrings.getString(72));
      sourceDirField          = new JTextField ();
      browseSourceButton      = new JButton    (ResourceStrings.getString(4));
      // Backup starts ticked, and its field and browse button start enabled.
      backupCheckBox          = new JCheckBox  (ResourceStrings.getString(3), true);
      backupDirField          = new JTextField ();
      browseBackupButton      = new JButton    (ResourceStrings.getString(4));
      logCheckBox             = new LabeledCheckBox(ResourceStrings.getString(65));
      logFileField            = new JTextField ();
      // The log field and its browse button start disabled and greyed out to match the unticked
      // log box.
      logFileField.setEnabled(false);
      logFileField.setBackground(SystemColor.control);
      browseLogButton         = new JButton    (ResourceStrings.getString(4));
      browseLogButton.setEnabled(false);
      fileTypesLabel          = new JLabel     (ResourceStrings.getString(22));
      fileTypesField          = new JTextField ("", 15);
      // Include subpackages starts ticked; include tests and preview start unticked.
      includeSubpackagesCheckBox  = new JCheckBox  (ResourceStrings.getString(50), true);
      includeTestsCheckBox    = new JCheckBox  (ResourceStrings.getString(49));
      previewCheckBox         = new JCheckBox  (ResourceStrings.getString(71));

      pairsLabel              = new JLabel     (ResourceStrings.getString(45));
      pairTable               = new JTable();
      addButton               = new JButton    (ResourceStrings.getString(0));
      deleteButton            = new JButton    (ResourceStrings.getString(52));
      upButton                = new JButton    (ResourceStrings.getString(74));
      downButton              = new JButton    (ResourceStrings.getString(14));

      saveButton              = new JButton    (ResourceStrings.getString(48));
      closeButton             = new JButton    (ResourceStrings.getString(8));
      helpButton              = new JButton    (ResourceStrings.getString(23));

      // Turns on delivery of window events to processWindowEvent, which routes closing through
      // doClose.
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);

      layoutComponents();

      pack();
      Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension sz = getSize();
      // Centers the dialog on the screen; for example, a 1024x768 screen and a 600x500 dialog give
      // location (212, 134).
      setLocation((d.width - sz.width)/2, (d.height - sz.height)/2);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }


  // ===============================================
  // Settings load methods
  // ===============================================


  private boolean isLocalizedFile(Url file) {
    // With language "en", every path ending in .properties matches. With another language, for
    // example "de", a path ending in _de.properties matches. A plain .properties path matches only
    // when no sibling with _de inserted before the extension exists.
    Locale locale = Locale.getDefault();
    String language = locale.getLanguage();
    String localExtension = language.equals("en")? fileExtension : "_" + language + fileExtension;
    String path = file.getFile();
    if (path.endsWith(localExtension)) {
      return true;
    }
    else if (!language.equals("en") && path.endsWith(fileExtension)) {
      // lastIndexOf strips the final extension before the localized one is added; for example,
      // /a/rules.properties is checked against /a/rules_de.properties.
      File check = new File(path.substring(0, path.lastIndexOf(fileExtension)).concat(localExtension));
      return !check.exists();
    }
    return false;
  }


  // ----  Load the names of settings into the drop-down ----------

  private synchronized void refreshSettingsList() {
    // refreshing is true only while the combo is emptied and refilled, and it is cleared before
    // addSettings, so the final selection goes through normally.
    refreshing = true;
    String pref = null;
    boolean prefExists = false;
    if (browser != null) {
      // The remembered name is read only with a Browser; otherwise pref stays null and never
      // matches.
      pref = historyProperty.getValue();
    }
    if (comboModel.getSize() > 0) { comboModel.removeAllElements(); }
    // The loop runs over a clone, so it works on a snapshot of the keys.
    HashMap copyMap = (HashMap) settingsMap.clone();
    for (Iterator it = copyMap.keySet().iterator(); it.hasNext(); ) {
      Object o = it.next();
      if (comboModel.getIndexOf((String)o) == -1) {
        comboModel.addElement((String)o);
        if (((String)o).equals(pref)) {
          prefExists = true;
        }
      }
    }
    // If the remembered name is absent, the combo keeps the first name added, because
    // DefaultComboBoxModel selects its first element when nothing is selected.
    if (prefExists) {
      comboModel.setSelectedItem(pref);
    }
    refreshing = false;
    String selectedItem = (String) comboModel.getSelectedItem();
    // A null selection, as with an empty map, makes addSettings create a fresh RenameData.
    addSettings((RenameData) settingsMap.get(selectedItem));
    updateControls();
  }

  private void loadSettings() {
    try {
      // Scans the bundled defaults first and the user settings directory second, so user files
      // that carry the same name replace bundled ones in settingsMap.
      String pf =
        defaultsDirName
        +
        '/'
        +
        defaultPropertiesFile;

      // The Class object is cached in dialogClass after first use; it serves only to resolve the
      // resource relative to this package.
      Class cls = dialogClass != null? dialogClass : (dialogClass = classForName("com.borland.jbuilder.wizard.rename.RenameDialog")); // Use any class in this package
      // getResource returns null when the file is missing, and the resulting exception is handled
      // by the catch below.
      String pfurl = cls.getResource(pf).getFile();

      int protpos = pfurl.indexOf(pfurl);
      String hst;
      // Cuts the path just before the '/' in front of the file name, leaving the defaults
      // directory; for example, /x/com/.../defaults/jb2_to_jb3_incl_swing.properties gives
      // /x/com/.../defaults.
      String pth = pfurl.substring(0, pfurl.indexOf(defaultPropertiesFile, protpos) - 1);
      Url url = null;
      // A '!' separates the archive from the entry path when the resource sits inside a jar.
      int spos = pth.indexOf('!');

      // Resources inside an archive are addressed through a zip url
      if (spos > 0) {
        String prot2 = "file:/";
        int off = pth.startsWith(prot2) ? prot2.length() : 0;
        hst = pth.substring(off, spos);
        String pth2 = pth.substring(spos + 1, pth.length());
        pth = "zip:///[" + hst + ']' + pth.substring(spos + 1, pth.length());
        url = new Url(pth);
      }
      else {
        // Outside an archive, the directory path is used as a plain file Url.
        url = new Url(new File(pth));
      }
      loadSettingsFiles(url);
      // User-saved settings live in the settingsDirName subdirectory of the settings location.
      loadSettingsFiles(PropertyManager.getSettingsUrl(RenameDialog.settingsDirName));

      // The bundled default file becomes the starting entry; refreshSettingsList then replaces it
      // with the remembered name or the first name in the combo.
      currentSettings = new RenameData(url.getRelativeUrl(defaultPropertiesFile));
    }
    catch (Exception x) {
      // Any failure, including a missing resource, falls back to an empty RenameData; entries
      // already loaded stay in the map.
      currentSettings = new RenameData();
    }
    refreshSettingsList();
  }

  private void loadSettingsFiles(Url baseDirectory) {
    // Lists the children of the base directory that match *.properties.
    Url fileList[] = VFS.getChildren(baseDirectory, new RegularExpression("*.properties"), 2);
    Url destFile;
    String path;
    for (int i = 0; i < fileList.length; i++) {
      String protocol = fileList[i].getProtocol();
      String host = fileList[i].getHost();
      // Backslashes are turned into forward slashes, and the Url is rebuilt with the same
      // protocol, host and anchor.
      path = fileList[i].getFile().replace('\\', '/');        // normalize path separators
      String anchor = fileList[i].getAnchor();
      // Only files that isLocalizedFile accepts for the current language are read.
      if (isLocalizedFile(destFile = new Url(protocol, host, path, anchor))) {
        try {
          RenameData data = new RenameData(destFile);
          // Keyed by the name stored inside the file, not by the file name, so later files with
          // the same name replace earlier ones.
          settingsMap.put(data.getName(), data);
        }
        catch (Exception x) {
          // A file that fails to load is printed and skipped, and the scan goes on with the next
          // file.
          x.printStackTrace();
        }
      }
    }
  }


  // ===============================================
  // HELP SYSTEM
  // ===============================================

  private void updateHelpButton() {
    if (browser == null) {
      // Help is disabled when there is no Browser, as in a run started from main.
      helpButton.setEnabled(false);
    }
  }


  // ===============================================
  // Present the Main Rename Tool Dialog
  // ===============================================

  public void show() {
    super.show();
    // Once the dialog is shown, an empty settings list opens the new-settings dialog right away.
    if (comboModel.getSize() == 0) {
      newSettings();
    }
  }


  // ---------------------------------------------------------------------------------------------------

  public RenameDialog(Browser browser) {
    // Opens with no project, so the path fields get the user.home/jbproject defaults.
    this(browser, null);
  }

  public RenameDialog(Browser browser, JBProject jbp) {
    // Resource string 53 is the window title and also the title of the confirm prompts.
    super(browser, ResourceStrings.getString(53));
    this.browser = browser;
    this.disposeOnClose = false;

    // Order matters: the controls must exist before loadSettings, whose refreshSettingsList writes
    // into the combo and the table.
    initComponents();
    loadSettings();

    String basePath = null;
    if (jbp != null) {
      // Project source paths are joined with ';'; for example, /p/src and /p/test give
      // /p/src;/p/test.
      Url jbpUrls[] = jbp.getPaths().getSourcePath();
      if (jbpUrls.length > 0) { basePath = jbpUrls[0].getFile(); }
      for (int i = 1; i < jbpUrls.length; i++) { basePath += (';' + jbpUrls[i].getFile()); }
    }
    // No project, or a project with no source paths, falls back to user.home/jbproject.
    if (basePath == null) {
      basePath = System.getProperties().getProperty("user.home");
      basePath += (File.separator + "jbproject");
    }
    // These fields are set after loadSettings, and updateControls never writes them, so they keep
    // these values when the selection changes.
    sourceDirField.setText(basePath);
    // The backup directory defaults to the source path plus _backup; for example, /p/src gives
    // /p/src_backup.
    backupDirField.setText(basePath + "_backup");
  }
}
