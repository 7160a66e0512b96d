package com.borland.jbuilder.paths;

import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.ui.DialogValidator;
import com.borland.primetime.ui.ListPanel;
import com.borland.primetime.ui.NarrowTextField;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * This class manages how to display a path and allows the user to
 * edit any of the paths associated with the <code>PathSet</code> passed to
 * <code>readPathSet</code>.
 * The edit panel is a tab based path panel.
 * @see PathSet
 */
public class PathSetPanel extends JPanel implements DialogValidator {

  /**
   * One ListPanel is shared by all tabs. synchronizeList moves it into the selected tab and gives
   * it that tab's list.
   */
  private boolean jdkMode = false;
  private JDKPathSet jdkPathSet;
  private Url path;
  /**
   * Indexes follow the order in which readPathSet adds the tabs.
   */
  private ArrayList[] listsByTab;
  private ArrayList requiredSets;
  private ArrayList docPaths;
  private ArrayList classPaths;
  private ArrayList sourcePaths;
  JTabbedPane tabs = new JTabbedPane();
  JButton browseButton = new JButton();
  NarrowTextField pathField = new NarrowTextField();
  JLabel pathLabel = new JLabel();
  JButton jdkButton = new JButton();
  NarrowTextField jdkField = new NarrowTextField();
  JLabel jdkLabel = new JLabel();
  ListPanel listPanel = new PathSetListEditor(this);
  NarrowTextField nameField = new NarrowTextField();
  JLabel nameLabel = new JLabel();
  GridBagLayout layout = new GridBagLayout();


  /**
   * These static helpers let the listener classes in this package reach private state.
   */
  static ArrayList getRequiredSets(PathSetPanel p) {
    return p.requiredSets;
  }

  static void promptPath(PathSetPanel panel) {
    panel.choosePath();
  }


  static void promptJdk(PathSetPanel panel) {
    panel.selectJdk();
  }

  /**
   * This method overridden from the <code>DialogValidator</code> interface. It is
   * called to make sure that the current values in the dialog are valid.
   * @return The validity of the current settings.
   */
  public boolean validateDialog() {
    // A path is demanded only where the path field is shown, that is for JDK and project sets.
    if (pathField.isVisible() && path == null) {
      JOptionPane.showMessageDialog(this, PathStrings.getString(16), PathStrings.getString(17), JOptionPane.ERROR_MESSAGE);
      return false;
    }
    else if (nameField.isVisible()) {
      // Names are stored joined by ';', so a ';' is replaced. Example: " a;b " becomes "a:b".
      nameField.setText(nameField.getText().trim().replace(';', ':'));
      if (nameField.getText().equals("")) {
        JOptionPane.showMessageDialog(this, PathStrings.getString(14), PathStrings.getString(15), JOptionPane.ERROR_MESSAGE);
        return false;
      }
    }
    return true;
  }

  /**
   * This method actually puts up the dialog to edit the libraries. It writes the results of the edit
   * directly to the <code>PathSet</code> passed into the object, but it does not save the PathSet to
   * the file system.
   * @param parent This is the component the dialog is relative to for placement purposes
   * @param title This is the title for the dialog
   * @param set This is the <code>PathSet</code> to edit, it is an in-out parameter
   * @return true if the user hits 'ok' in the dialog, false otherwise
   */
  public static boolean editPathSet(Component parent, String title, PathSet set) {
    PathSetPanel pathSetPanel = new PathSetPanel();
    pathSetPanel.readPathSet(set);
    // Results are written only on OK. Cancel leaves the set untouched.
    if (DefaultDialog.showModalDialog(parent, title, pathSetPanel, null)) {
      pathSetPanel.writePathSet(set);
      return true;
    }
    return false;
  }

  /**
   * Sets up the components, their listeners and the layout.
   */
  private void jbInit() throws Exception {
    nameLabel.setText(PathStrings.getString(22));
    pathField.setEditable(false);
    pathLabel.setText(PathStrings.getString(19));
    browseButton.setText(PathStrings.getString(31));
    browseButton.addActionListener(new PathSetPanelRemoveButtonListener(this));

    jdkField.setEditable(false);
    jdkLabel.setText(PathStrings.getString(20));
    jdkButton.setText(PathStrings.getString(31));
    jdkButton.addActionListener(new PathSetPanelAddButtonListener(this));
    this.setLayout(layout);
    this.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(8, 8, 0, 8), 0, 0));
    this.add(nameField, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 8), 0, 0));
    this.add(jdkLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(8, 8, 0, 8), 0, 0));
    this.add(jdkField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 8), 0, 0));
    this.add(jdkButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 0, 0, 8), 0, 0));
    this.add(pathLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(8, 8, 0, 8), 0, 0));
    this.add(pathField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 8), 0, 0));
    this.add(browseButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 0, 0, 8), 0, 0));
    this.add(tabs, new GridBagConstraints(0, 3, 3, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 8, 8, 8), 0, 0));
    tabs.addChangeListener(new PathSetPanelChangeHandler(this));
  }

  /**
   * Reads the name and paths of the JDK at the given home directory into the
   * panel. If the directory is not a valid JDK home an error is shown.
   * @param jdkHome The JDK home directory
   * @return true if the JDK was read, false otherwise
   */
  private boolean loadJdkPaths(Url jdkHome) {
    try {
      // If the directory is not a JDK home, the constructor throws before any list is cleared, so
      // the panel keeps its old values.
      PathSet newJdk = new JDKPathSet(jdkHome);
      // The name field is overwritten with the detected JDK's name.
      nameField.setText(newJdk.getName());
      classPaths.clear();
      classPaths.addAll(Arrays.asList(newJdk.getClassPath()));
      docPaths.clear();
      docPaths.addAll(Arrays.asList(newJdk.getDocPath()));
      sourcePaths.clear();
      sourcePaths.addAll(Arrays.asList(newJdk.getSourcePath()));
      // The lists were changed in place, so the list panel is refreshed to show the new contents.
      synchronizeList();
      return true;
    }
    catch (InvalidUrlException e) {
      JOptionPane.showMessageDialog(this, PathStrings.getString(12), PathStrings.getString(13), JOptionPane.ERROR_MESSAGE);
      return false;
    }
  }

  /**
   * This promotes the user to select a JDK pathset.
   */
  private void selectJdk() {
    // A cancelled prompt keeps the previous JDK.
    JDKPathSet newSet = PathSetListPanel.promptForJDK(this);
    if (newSet != null)
      jdkPathSet = newSet;
    jdkField.setText(jdkPathSet == null ? "" : jdkPathSet.getName());
  }

  /**
   * This promotes the user to select a path. For a JDK the paths of the
   * selected JDK home are read into the panel.
   * @see #loadJdkPaths
   */
  private void choosePath() {
    // path is used as the starting location when it is set.
    Url newPath = PathChooser.promptForPath(this, path == null ? null : path.getFileObject());
    if (newPath == null)
      return;
    if (jdkMode) {
      // If the JDK cannot be read, the old path stays.
      if (!loadJdkPaths(newPath))
        return;
    }
    path = newPath;
    pathField.setText(path.getFile());
  }

  /**
   * Whenever the user clicks on a new tab this synchronizes the
   * shared list panel across the new display data. It swaps in
   * the tab and sets the list by looking up the appropriate
   * list in the list set that corresponds to the tab index
   */
  public void synchronizeList() {
    int index = tabs.getSelectedIndex();
    // -1 means no tab exists yet.
    if (index < 0) {
      return;
    }
    int old = tabs.indexOfComponent(listPanel);
    if (old >= 0) {
      // A component can have only one parent, so the tab that held the list panel gets an empty
      // placeholder.
      tabs.setComponentAt(old, new JLabel());
    }
    tabs.setComponentAt(index, listPanel);
    if (listsByTab != null && listsByTab.length >= index) {
      listPanel.setList(listsByTab[index]);
    }
  }

  /**
   * Takes the results of the dialog and writes them to the
   * pathset specified in the edit request
   */
  public void writePathSet(PathSet set) {
    set.setSourcePath((Url[])sourcePaths.toArray(new Url[sourcePaths.size()]));
    set.setClassPath((Url[])classPaths.toArray(new Url[classPaths.size()]));
    set.setDocPath((Url[])docPaths.toArray(new Url[docPaths.size()]));
    set.setRequired((PathSet[])requiredSets.toArray(new PathSet[requiredSets.size()]));
    // The name is written last. For a project set the name field is hidden, and its text is still
    // the one readPathSet put there.
    set.setName(nameField.getText());
    // Only JDK and project sets carry a home or output path. Only project sets carry a JDK.
    if (set instanceof JDKPathSet) {
      ((JDKPathSet)set).setHomePath(path);
    }
    else if (set instanceof ProjectPathSet) {
      ((ProjectPathSet)set).setOutPath(path);
      ((ProjectPathSet)set).setJDKPathSet(jdkPathSet);
    }
  }

  /**
   * Takes a <code>PathSet</code> and reads inits values into the
   * dialog
   * @param set The <code>PathSet</code> to read
   */
  public void readPathSet(PathSet set) {
    // copy all the lists
    sourcePaths = new ArrayList(Arrays.asList(set.getSourcePath()));
    // The set is changed only through writePathSet, never directly by the panel.
    classPaths = new ArrayList(Arrays.asList(set.getClassPath()));
    docPaths = new ArrayList(Arrays.asList(set.getDocPath()));
    requiredSets = new ArrayList(Arrays.asList(set.getRequired()));
    nameField.setText(set.getName());
    // Tabs from an earlier read are dropped. Each branch below adds tabs in the same order as its
    // listsByTab entries.
    tabs.removeAll();
    if (set instanceof JDKPathSet) { // a JDK set shows its home path and no JDK selector
      jdkMode = true;
      pathLabel.setText(PathStrings.getString(18));
      path = ((JDKPathSet)set).getHomePath();
      if (path != null) {
        pathField.setText(path.getFile());
      }
      jdkLabel.setVisible(false);
      jdkField.setVisible(false);
      jdkButton.setVisible(false);
      listsByTab = new ArrayList[]{
        classPaths, sourcePaths, docPaths
      };
      tabs.addTab(PathStrings.getString(0), new JLabel());
      tabs.addTab(PathStrings.getString(32), new JLabel());
      tabs.addTab(PathStrings.getString(6), new JLabel());
    }
    else if (set instanceof ProjectPathSet) {
      nameLabel.setVisible(false);
      nameField.setVisible(false);
      pathLabel.setText(PathStrings.getString(26));
      path = ((ProjectPathSet)set).getOutPath();
      // A project set must have an output path here.
      pathField.setText(path.getFile());
      jdkPathSet = ((ProjectPathSet)set).getJDKPathSet();
      if (jdkPathSet != null) {
        jdkField.setText(jdkPathSet.getName());
      }
      listsByTab = new ArrayList[]{
        sourcePaths, docPaths, requiredSets
      };
      tabs.addTab(PathStrings.getString(32), new JLabel());
      tabs.addTab(PathStrings.getString(6), new JLabel());
      tabs.addTab(PathStrings.getString(21), new JLabel());
    }
    else {
      jdkLabel.setVisible(false);
      jdkField.setVisible(false);
      jdkButton.setVisible(false);
      pathLabel.setVisible(false);
      pathField.setVisible(false);
      browseButton.setVisible(false);
      listsByTab = new ArrayList[]{
        classPaths, sourcePaths, docPaths, requiredSets
      };
      tabs.addTab(PathStrings.getString(0), new JLabel());
      tabs.addTab(PathStrings.getString(32), new JLabel());
      tabs.addTab(PathStrings.getString(6), new JLabel());
      tabs.addTab(PathStrings.getString(21), new JLabel());
    }
  }

  /**
   * Construct the panel
   */
  public PathSetPanel() {
    try {
      // A layout failure is only printed, which can leave the panel partly built.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

}
