/*
 * Builds a form for one named CORBA ORB setup and stores it as global properties through
 * CORBAPropertyGroup. The constructor lays out the controls, fills the library combo from
 * PathSetManager, then loads any stored values for configName. validateDialog checks the fields
 * and the compiler path on disk, and writes the setup back through saveConfig only when every
 * check passes. The widgets are shared fields, so buildLayout must run before loadConfig, and
 * fillLibraryCombo must run before any library can be selected. For the two built-in ORB names,
 * the compiler fields are given fixed values and locked.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.paths.PathSetListPanel;
import com.borland.jbuilder.paths.PathSetManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.ui.DialogValidator;
import com.sun.java.swing.plaf.motif.MotifLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.UIManager;

public class CORBAEditDialog extends JPanel implements DialogValidator {

  String orbName;

  private boolean ready;
  private boolean busy;

  JLabel hintLabel = new CorbaEditBoldLabel(this);
  /**
   * True when the constructor got an empty configName; checkPaths shows its empty-path message
   * only in that case.
   */
  private boolean newConfig;
  /**
   * Starts as the constructor argument and is replaced by the name field's text on every
   * validateDialog call, even a failing one, so getConfigurationName reports the last name the
   * user tried to save.
   */
  private String configName;
  private Browser browser;
  private Component parent;

  private static final String orbixDefaultPath = "/OrbixWeb3.1c/bin";
  private static final String visiBrokerWindowsPath = "c:/inprise/vbroker/bin";
  private static final String visiBrokerUnixPath = "/opt/inprise/vbroker/bin";
  private static final String visiBrokerOrbClass = "com.inprise.vbroker.orb.ORB";
  private static final String visiBrokerOrbSingletonClass = "com.inprise.vbroker.orb.ORB";
  private static final String orbixOrbClass = "IE.Iona.OrbixWeb.CORBA.ORB";
  private static final String orbixOrbSingletonClass = "IE.Iona.OrbixWeb.CORBA.ORB";
  private static final String omgOrbSingletonClass = "org.omg.CORBA.ORBSingletonClass";
  private static final String omgOrbClass = "org.omg.CORBA.ORBClass";

  /**
   * Lower bounds only: getPreferredSize raises the layout's own size to at least 400 by 400 and
   * never shrinks it.
   */
  private final static int preferredWidth = 400;
  private final static int preferredHeight = 400;

  /**
   * Lets other classes in this package start the private library-creation step on a given dialog.
   */
  static void editLibrariesOf(CORBAEditDialog ced) {
    ced.editLibraries();
  }

  /**
   * Stand-alone launcher that shows the panel for the configuration named in configname inside a
   * modal dialog, using the Motif look and feel.
   */
  public static void main(String[] args) {
    try {

      UIManager.setLookAndFeel(new MotifLookAndFeel());
      JFrame app = new ExitOnCloseFrame();
      BorderLayout layout = new BorderLayout();
      app.getContentPane().setLayout(layout);

      String configname = "VisiBroker";
      CORBAEditDialog panel = new CORBAEditDialog(null, configname);
      DefaultDialog.showModalDialog(null, "CORBA Setup", panel, null);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The first combo entry, standing for no library; it is a plain String rather than a
   * PathSetItem, so saveConfig stores an empty library name when it is selected.
   */
  private static final String noLibraryLabel = ResourceStrings.getString(28);

  /**
   * Snapshots the library list and lets PathSetListPanel create a library. Only if the list grew
   * is the combo rebuilt and its last entry selected, on the assumption that this is the new one.
   * For example, 3 libraries before and 4 after, all PathSet objects, give 5 combo entries (the
   * no-library label plus 4), and index 4 is selected.
   */
  private void editLibraries() {
    ArrayList old = PathSetManager.getLibraries();
    PathSetListPanel.createLibrary(this);
    if (PathSetManager.getLibraries().size() > old.size()) {
      fillLibraryCombo();
      libraryCombo.setSelectedIndex(libraryCombo.getModel().getSize() - 1);
    }
  }

  /**
   * Rebuilds the combo from scratch: it clears old entries, puts the no-library label at index 0,
   * then wraps each PathSet in a PathSetItem. Elements of other types are skipped, so combo
   * indexes need not line up with list indexes.
   */
  private void fillLibraryCombo() {
    if (libraryCombo.getModel().getSize() > 0) {
      libraryCombo.removeAllItems();
    }
    libraryCombo.addItem(noLibraryLabel);
    ArrayList libraries = PathSetManager.getLibraries();
    Object element = null;
    for (int i = 0; i < libraries.size(); ++i) {
      element = libraries.get(i);
      if (element instanceof PathSet) {
        PathSetItem item = new PathSetItem(this, (PathSet)element);
        libraryCombo.addItem(item);
      }
    }
  }

  /**
   * Copies the form into a new CORBAConfig under configName and passes it to
   * CORBAPropertyGroup.saveConfiguration. The library is stored as its PathSetItem text, which is
   * exactly what loadFieldsFromConfig matches against when reading it back.
   */
  private void saveConfig() {
    String lib = "";
    Object libObj = libraryCombo.getSelectedItem();
    if (libObj instanceof PathSetItem) {
      lib = ((PathSetItem)libObj).toString();
    }
    String path = pathPanel.getText();
    String idl = idlCompilerField.getText();
    String outdir = outDirField.getText();
    CORBAConfig cfg = new CORBAConfig(configName);
    cfg.setPath(path);
    cfg.setLibrary(lib);
    cfg.setIDLCompiler(idl);
    cfg.setOutDir(outdir);
    CORBAPropertyGroup.saveConfiguration(cfg);
  }

  /**
   * Order matters here. The name field must hold configName before loadFieldsFromConfig reads it.
   * updateEnabledState runs last, so its fixed compiler values for the built-in ORBs overwrite
   * whatever was loaded.
   */
  private void loadConfig() {
    orbNameField.setText(configName);
    loadFieldsFromConfig();
    updateEnabledState();
  }

  /**
   * Reads the four stored values for the name in the ORB field; an empty name leaves every field
   * blank. The library is chosen by comparing each PathSetItem's text with the stored name.
   */
  private void loadFieldsFromConfig() {
    String name = orbNameField.getText();
    String lib = "";
    String path = "";
    String idl = "";
    String outdir = "";
    if (name.length() > 0) {
      path = CORBAPropertyGroup.getPath(name);
      lib = CORBAPropertyGroup.getLibrary(name);
      idl = CORBAPropertyGroup.getIDLCompiler(name);
      outdir = CORBAPropertyGroup.getOutDirOption(name);
    }
    Object entry;
    ListModel model = libraryCombo.getModel();
    int selIndex = -1;
    loop:
    for (int j = 0; j < model.getSize(); ++j) {
      entry = model.getElementAt(j);
      if (entry instanceof PathSetItem
          && ((PathSetItem)entry).toString().equals(lib)) {
        selIndex = j;
        break loop;
      }
    }
    // With no match (for example, a stored name that is not among the current libraries), the
    // combo keeps its current selection rather than being cleared.
    if (selIndex != -1) {
      libraryCombo.setSelectedIndex(selIndex);
    }
    pathPanel.setText(path);
    idlCompilerField.setText(idl);
    outDirField.setText(outdir);
  }

  /**
   * Checks the compiler path field. An empty path is not rejected: a message appears only for a
   * new configuration, and true is still returned. A non-empty path must exist on disk. For a name
   * accepted by isVisiBroker, the directory must also contain the idl2java executable.
   */
  private boolean checkPaths() {
    boolean result = true;
    String libName = this.pathPanel.getText();
    if (libName.length() == 0) {
      if (newConfig) {
        JOptionPane.showMessageDialog(this,
          ResourceStrings.getString(39), ResourceStrings.getString(40),
          JOptionPane.ERROR_MESSAGE);
      }
    }
    else {
      // File.exists may throw a SecurityException; any exception is treated as a missing path.
      try {
        result = (new java.io.File(libName)).exists();
      }
      catch (Exception e) {
        result = false;
      }
      if (!result) {
        JOptionPane.showMessageDialog(this,
          ResourceStrings.getString(34), ResourceStrings.getString(55),
          JOptionPane.ERROR_MESSAGE);
      }
      else {
        String name = this.orbNameField.getText();
        if (CORBAPropertyGroup.isVisiBroker(name)) {
          String dir = libName;
          // Adds the platform separator only when it is missing, so /opt/x and /opt/x/ both lead
          // to /opt/x/idl2java on Unix.
          if (!dir.endsWith(java.io.File.separator)) {
            dir += java.io.File.separator;
          }
          // An os.name containing Windows selects the .exe form; any other value selects the bare
          // name.
          String exe = System.getProperty("os.name").indexOf("Windows") != -1
                     ? "idl2java.exe"
                     : "idl2java";
          String path = dir + exe;
          java.io.File idlFile = new java.io.File(path);
          if (!idlFile.exists()) {
            JOptionPane.showMessageDialog(this,
              ResourceStrings.getString(35), ResourceStrings.getString(55),
              JOptionPane.ERROR_MESSAGE);
            result = false;
          }
        }
      }
    }
    return result;
  }

  /**
   * The path and library controls are set enabled unconditionally. The name and compiler controls
   * are disabled for the two built-in ORBs, and their compiler and option fields get fixed values.
   * Every other name leaves those controls editable with their loaded text.
   */
  private void updateEnabledState() {
    boolean enabled;
    enabled = true;
    pathLabel.setEnabled(enabled);
    pathPanel.enableUI(enabled);
    libraryLabel.setEnabled(enabled);
    libraryCombo.setEnabled(enabled);
    pathField.setEnabled(enabled);
    pathField.setBackground(
      UIManager.getColor(enabled ? "TextField.background" : "Label.background"));
    addLibraryButton.setEnabled(enabled);

    // This local shadows the orbName field.
    String orbName = orbNameField.getText();
    boolean isVsb = CORBAPropertyGroup.isVisiBroker(orbName);
    // VisiBroker is matched by prefix but Orbix by equality, so a name such as OrbixWeb2 stays
    // editable while VisiBroker4 is locked.
    enabled = !(isVsb || orbName.equals(CORBAPropertyGroup.ORB_ORBIX));

    if (isVsb || orbName.equals(CORBAPropertyGroup.ORB_ORBIX)) {
      idlCompilerField.setText(isVsb ? "idl2java" : "idl");
      outDirField.setText(isVsb ? "-root_dir" : "-jO");
    }
    orbNameLabel.setEnabled(enabled);
    orbNameField.setEnabled(enabled);
    idlCompilerLabel.setEnabled(enabled);
    idlCompilerField.setEnabled(enabled);
    outDirLabel.setEnabled(enabled);
    outDirField.setEnabled(enabled);

  }

  private void addListeners() {
    addLibraryButton.addActionListener(new CORBAEditDialogActionListener(this));
  }

  /**
   * Places every control in a single GridBag column inside an inner panel, then adds that panel to
   * this one, stretched horizontally. fillLibraryCombo runs here so the combo already has entries
   * when loadConfig later tries to select the stored library.
   */
  private void buildLayout() throws Exception {
    addListeners();
    this.setLayout(new GridBagLayout());
    JPanel intermediate = new JPanel();
    intermediate.setLayout(new GridBagLayout());
    // The intro text is four resource strings joined with no separator inserted between them.
    String comment = ResourceStrings.getString(20);
    comment += ResourceStrings.getString(21);
    comment += ResourceStrings.getString(22);
    comment += ResourceStrings.getString(23);
    this.commentArea.setText(comment);
    // Row 0
    intermediate.add(this.commentArea, new GridBagConstraints(
      0, 0, 3, 2, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL, new Insets(8, 8, 8, 8), 0, 0));
    // Row 3
    orbNameLabel.setText(ResourceStrings.getString(178));
    // Each label's mnemonic is the first character of its own resource string, and setLabelFor
    // sends the mnemonic's focus to the matching field.
    orbNameLabel.setDisplayedMnemonic(ResourceStrings.getString(179).charAt(0));
    orbNameLabel.setLabelFor(this.orbNameField);
    intermediate.add(orbNameLabel, new GridBagConstraints(
      0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
    // Row 4
    intermediate.add(this.orbNameField, new GridBagConstraints(
      0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
      GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 8), 0, 0));
    // Row 5
    pathLabel.setText(ResourceStrings.getString(180));
    pathLabel.setDisplayedMnemonic(ResourceStrings.getString(181).charAt(0));
    pathLabel.setLabelFor(this.pathPanel.getTextField());
    intermediate.add(pathLabel, new GridBagConstraints(
      0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
    // Row 6
    intermediate.add(this.pathPanel, new GridBagConstraints(
      0, 6, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 8), 0, 0));
    // Row 6.5
    fillLibraryCombo();
    // Index 0 is the no-library label, so a fresh dialog starts with no library chosen until
    // loadConfig finds a match.
    if (this.libraryCombo.getModel().getSize() > 0) {
      this.libraryCombo.setSelectedIndex(0);
    }
    this.libraryLabel.setText(ResourceStrings.getString(220));
    this.libraryLabel.setDisplayedMnemonic(ResourceStrings.getString(221).charAt(0));
    this.libraryLabel.setLabelFor(this.libraryCombo);
    // The library label takes row 7. The combo and the add button share row 8 through their own
    // nested panel.
    intermediate.add(this.libraryLabel, new GridBagConstraints(
      0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new java.awt.Insets(8, 8, 0, 0), 0, 0));
    this.addLibraryButton.setText(ResourceStrings.getString(222));
    // In the nested panel, the combo takes all spare width (weight 1.0) and the button sits at its
    // natural size to the right.
    JPanel pnlCombo = new JPanel(new GridBagLayout());
    pnlCombo.add(this.libraryCombo, new GridBagConstraints(
      0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 0, 2, 4), 0, 0));
    pnlCombo.add(this.addLibraryButton, new GridBagConstraints(
      1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 0, 0, 0), 0, 0));
    intermediate.add(pnlCombo, new GridBagConstraints(
      0, 8, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
      GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 8, 0, 8), 0, 0));
    // Row 9
    idlCompilerLabel.setText(ResourceStrings.getString(18));
    idlCompilerLabel.setDisplayedMnemonic(ResourceStrings.getString(19).charAt(0));
    idlCompilerLabel.setLabelFor(this.idlCompilerField);
    intermediate.add(idlCompilerLabel, new GridBagConstraints(
      0, 9, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
    // Row 10
    intermediate.add(idlCompilerField, new GridBagConstraints(
      0, 10, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 8), 0, 0));
    // Row 11
    outDirLabel.setText(ResourceStrings.getString(30));
    outDirLabel.setDisplayedMnemonic(ResourceStrings.getString(31).charAt(0));
    outDirLabel.setLabelFor(this.outDirField);
    intermediate.add(outDirLabel, new GridBagConstraints(
      0, 11, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
    // Row 12
    intermediate.add(outDirField, new GridBagConstraints(
      0, 12, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 8), 0, 0));
    intermediate.add(new JPanel(), new GridBagConstraints(
      0, 12, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.VERTICAL, new Insets(8, 8, 8, 8), 0, 0));

    this.add(intermediate, new GridBagConstraints(
      0, 0, 5, 1, 1.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * Checks in order: a non-empty name, then a non-empty compiler and output option, then
   * checkPaths. The first failure shows its message and stops with false. saveConfig runs only
   * when all checks pass, and the result is true only then.
   */
  public boolean validateDialog() { // from DialogValidator
    boolean result = false;
    configName = orbNameField.getText();
    String path = pathPanel.getText();
    String idl = idlCompilerField.getText();
    String outdir = outDirField.getText();
    if (configName.length() == 0) {
      JOptionPane.showMessageDialog(this,
          ResourceStrings.getString(15), ResourceStrings.getString(16),
          JOptionPane.ERROR_MESSAGE);
    }
    else if (idl.length() == 0 || outdir.length() == 0) {
      JOptionPane.showMessageDialog(this,
          ResourceStrings.getString(17), ResourceStrings.getString(29),
          JOptionPane.ERROR_MESSAGE);
    }
    else if (checkPaths()) {
      result = true;
      saveConfig();
    }
    return result;
  }

  /**
   * Reports the preferred size as the minimum, so the panel asks for no less than 400 by 400 or
   * its laid-out size.
   */
  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  /**
   * Takes the larger of each dimension. For example, a layout wanting 350 by 520 yields 400 by
   * 520.
   */
  public Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();
    d.width = Math.max(preferredWidth, d.width);
    d.height = Math.max(preferredHeight, d.height);
    return d;
  }

  public String getConfigurationName() {
    return this.configName;
  }

  /**
   * configName must not be null, since its length is read; an empty name marks a new
   * configuration. A Browser parent is kept as browser. Exceptions from buildLayout are swallowed,
   * and loadConfig then fills the fields for configName.
   */
  public CORBAEditDialog(Component parent, String configName) {
    this.configName = configName;
    this.parent = parent;
    newConfig = configName.length() == 0;
    if (parent != null && parent instanceof Browser) {
      browser = (Browser)parent;
    }
    setSize(preferredWidth, preferredHeight);
    try {
      buildLayout();
    }
    catch(Exception e) {
    }
    loadConfig();
  }

  JTextArea commentArea = new CorbaEditTextArea(this);

  private JLabel orbNameLabel = new JLabel();

  private JComboBox orbCombo = new JComboBox();

  private JTextField orbNameField = new JTextField();

  private JButton browseButton = new JButton();

  private JLabel pathLabel = new JLabel();

  /**
   * Holds the directory that checkPaths examines and saveConfig stores as the configuration's
   * path.
   */
  private CompilerPathPanel pathPanel = new CompilerPathPanel();

  private JLabel libraryLabel = new JLabel();

  private JTextField pathField = new JTextField();

  private JButton addLibraryButton = new JButton();

  /**
   * Holds the no-library String at index 0, followed by one PathSetItem per PathSet library.
   */
  private JComboBox libraryCombo = new JComboBox();

  private JLabel idlCompilerLabel = new JLabel();

  /**
   * The compiler command; fixed and locked for the built-in ORBs by updateEnabledState.
   */
  private JTextField idlCompilerField = new JTextField();

  private JLabel outDirLabel = new JLabel();

  /**
   * Saved under the outdir_option key; fixed and locked for the built-in ORBs, like the compiler
   * field.
   */
  private JTextField outDirField = new JTextField();

  private JCheckBox debugCheckBox = new JCheckBox();

  private JCheckBox quietCheckBox = new JCheckBox();

  private JCheckBox verboseCheckBox = new JCheckBox();

} // end of class CORBAEditDialog
