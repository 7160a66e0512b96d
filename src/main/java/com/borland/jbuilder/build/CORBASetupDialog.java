/*
 * Swing panel that serves as the body of a modal dialog for choosing the IDE's default CORBA ORB
 * and applying it to projects. The constructor creates every control. buildLayout then arranges
 * them and fills the ORB combo, and loadSavedOrb selects the stored choice and calls
 * refreshControls, which enables or disables each option according to the selection. When the
 * dialog is confirmed, validateDialog applies the choice. It sets the IDL compiler and library on
 * the default project and, if asked, on the active one, and stores the default ORB. For a real ORB
 * it can also add an osagent tool and rewrite the running JRE's lib/orb.properties. The combo's
 * selected string drives all of these steps, and the localized NONE_ORB_LABEL is stored as the
 * literal "None".
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.ide.CommandLineTool;
import com.borland.jbuilder.ide.CommandLineToolManager;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.paths.PathSetManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.ui.DialogValidator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class CORBASetupDialog extends JPanel implements DialogValidator
{
  String statusText;

  /**
   * orbPropsAlreadySet becomes true when orb.properties already names the chosen classes.
   * osagentInstalled is read in loadSavedOrb and decides in refreshControls whether the osagent
   * checkbox can be enabled.
   */
  private boolean orbPropsAlreadySet = false, osagentInstalled = false;

  private JCheckBox updatePropsCheck;
  private JCheckBox addOsagentToolCheck;
  private JCheckBox applyToProjectCheck;
  private JComboBox libraryCombo;
  private JButton browseButton;
  private JTextField pathField;
  private JLabel pathLabel;
  private CompilerPathPanel pathPanel;
  private JLabel pathPanelLabel;
  private JButton libraryButton;
  private JComboBox orbCombo;
  private JLabel orbLabel;
  JTextArea descriptionArea;
  JLabel noteLabel = new CorbaSetupBoldLabel(this);
  /**
   * Set only when the owner is a Browser; while it is null, applyToActiveProject does nothing.
   */
  private Browser browser;
  private Component owner;
  private JBProject activeJbProject;

  private static final String OSAGENT_TOOL_NAME = "osagent";                                                  //NON-NLS
  /**
   * These three constants are written as the first three lines of orb.properties by
   * writeOrbPropertiesFile; the isVisiBroker test picks the VISIBROKER_ set, otherwise the ORBIX_
   * set.
   */
  private static final String ORBIX_SINGLETON_PROPERTY = "org.omg.CORBA.ORBSingletonClass=IE.Iona.OrbixWeb.CORBA.ORB";    //NON-NLS
  private static final String ORBIX_ORB_PROPERTY = "org.omg.CORBA.ORBClass=IE.Iona.OrbixWeb.CORBA.ORB";      //NON-NLS
  private static final String ORBIX_COMMENT = "# Make OrbixWeb for Java the default ORB";                                                  //NON-NLS
  private static final String VISIBROKER_SINGLETON_PROPERTY = "org.omg.CORBA.ORBSingletonClass=com.inprise.vbroker.orb.ORB";            //NON-NLS
  private static final String VISIBROKER_ORB_PROPERTY = "org.omg.CORBA.ORBClass=com.inprise.vbroker.orb.ORB";                            //NON-NLS
  private static final String VISIBROKER_COMMENT = "# Make VisiBroker for Java the default ORB";              //NON-NLS
  /**
   * Compared with the ORBClass and ORBSingletonClass values already in orb.properties; a rewrite
   * happens only if either differs.
   */
  private static final String VISIBROKER_ORB_CLASS_NAME = "com.inprise.vbroker.orb.ORB";                    //NON-NLS
  private static final String VISIBROKER_SINGLETON_CLASS_NAME = "com.inprise.vbroker.orb.ORB";              //NON-NLS
  private static final String ORBIX_ORB_CLASS_NAME = "IE.Iona.OrbixWeb.CORBA.ORB";                          //NON-NLS
  private static final String ORBIX_SINGLETON_CLASS_NAME = "IE.Iona.OrbixWeb.CORBA.ORB";                    //NON-NLS
  private static final String ORB_SINGLETON_KEY = "org.omg.CORBA.ORBSingletonClass";                          //NON-NLS
  private static final String ORB_CLASS_KEY = "org.omg.CORBA.ORBClass";                                       //NON-NLS

  private static final int DIALOG_MIN_HEIGHT = 300;
  private static final int DIALOG_MIN_WIDTH = 380;

  /**
   * The LIBRARY_ and NO_LIBRARY_ pairs are swapped onto the library button by refreshControls,
   * depending on whether an ORB other than the none entry is selected.
   */
  private static final char NO_LIBRARY_MNEMONIC = ResourceStrings.getString(50).charAt(0);
  private static final String NO_LIBRARY_TEXT = ResourceStrings.getString(48);

  private static final String LIBRARY_TEXT = ResourceStrings.getString(36);
  private static final char LIBRARY_MNEMONIC = ResourceStrings.getString(38).charAt(0);

  /**
   * Localized first combo entry. saveDefaultOrb and applyOrbToProject map it to the literal "None"
   * and loadSavedOrb maps it back, so the stored value does not depend on the UI language.
   */
  private static final String NONE_ORB_LABEL = ResourceStrings.getString(52);
  
  static String noneOrbLabel() {return NONE_ORB_LABEL; }

  // Accessors used by the helper classes of this dialog.
  static Browser browserOf(CORBASetupDialog dialog) {return dialog.browser; }

  static JComboBox getOrbCombo(CORBASetupDialog dialog) {return dialog.orbCombo; }

  static void refreshControlsOf(CORBASetupDialog dialog) {dialog.refreshControls(); }

  /**
   * Rebuilds the list from scratch; with the default combo model the selection then falls back to
   * the first entry added, the none label.
   */
  static void populateOrbListOf(CORBASetupDialog dialog) {dialog.populateOrbList(); }

  static JComboBox orbComboOf(CORBASetupDialog dialog) {return dialog.orbCombo; }

//------------------------------------------------------------------------------
  public static void main(String[] args) {
    // Runs the panel standalone with a null owner, so browser stays null and confirming affects
    // only the default project.
    try {
      JFrame frame = new ExitOnCloseFrame();
      BorderLayout layout = new BorderLayout();
      frame.getContentPane().setLayout(layout);
      CORBASetupDialog dialogCorbaSetup = new CORBASetupDialog(null);
      DefaultDialog.showModalDialog(null, ResourceStrings.getString(59), dialogCorbaSetup, null);
    }
    catch (Exception e) {}
  }
//------------------------------------------------------------------------------
  private void populateOrbList() {
    // Clearing first lets repeated calls rebuild the list without duplicate entries.
    if (orbCombo.getModel().getSize() > 0)
      orbCombo.removeAllItems();
    
    // Added first so the none entry is always at index 0, ahead of the names from
    // CORBAPropertyGroup.loadNames.
    orbCombo.addItem(NONE_ORB_LABEL);    
    String[] properties = CORBAPropertyGroup.loadNames();
    for (int i = 0; i < properties.length; ++i)
      orbCombo.addItem(properties[i]);
  }

  //------------------------------------------------------------------------------
  private void writeOrbPropertiesFile(String filePath, Vector vect) throws Exception {
    // Opening the stream truncates the file. The three new ORB lines are written first, then every
    // earlier line is kept but commented out, so old settings stop taking effect. For example,
    // "org.omg.CORBA.ORBClass=x" becomes "#org.omg.CORBA.ORBClass=x", while blank lines and
    // existing comments pass through unchanged.
    FileOutputStream fstream = new FileOutputStream(filePath);
    PrintStream pstream = new PrintStream(fstream);

    // Only two constant sets exist; refreshControls enables the update checkbox only for
    // isVisibroker or isOrbix, which keeps other ORBs from reaching this method through
    // updateOrbPropertiesFile.
    boolean isVisibroker = CORBAPropertyGroup.isVisiBroker((String)orbCombo.getSelectedItem());
    String comment = isVisibroker ? VISIBROKER_COMMENT : ORBIX_COMMENT;
    String orbProp = isVisibroker ? VISIBROKER_ORB_PROPERTY : ORBIX_ORB_PROPERTY;
    String singletonProp = isVisibroker ? VISIBROKER_SINGLETON_PROPERTY : ORBIX_SINGLETON_PROPERTY;

    pstream.println(comment);
    pstream.println(orbProp);
    pstream.println(singletonProp);

    if (vect != null) {
      for (int i = 0; i < vect.size(); i++) {
        String prop = (String)vect.get(i);
        if (!prop.startsWith("#") && prop.trim().length() > 0)        //NON-NLS
          prop = "#"+prop;
        pstream.println(prop);
      }
    }

    fstream.close();
  }

  //------------------------------------------------------------------------------
  private void updateOrbPropertiesFile() {
    // Both checks are needed: refreshControls may leave the box selected but disabled, and a
    // disabled box must not trigger a write.
    if (updatePropsCheck.isEnabled() && updatePropsCheck.isSelected()) {
      // This is the lib/orb.properties of the JRE that runs this code, built from the java.home
      // system property.
      String propFile = System.getProperty("java.home")+File.separator+"lib"+File.separator+"orb.properties";     //NON-NLS

      File f = new File(propFile);
      boolean isVisibroker = CORBAPropertyGroup.isVisiBroker((String)orbCombo.getSelectedItem());

      String orbClass = isVisibroker ? VISIBROKER_ORB_CLASS_NAME : ORBIX_ORB_CLASS_NAME;
      String singletonClass = isVisibroker ? VISIBROKER_SINGLETON_CLASS_NAME : ORBIX_SINGLETON_CLASS_NAME;

      try {
        // There are three outcomes. If the file is missing, it is created with only the three ORB
        // lines. If both keys already match, it is left untouched and orbPropsAlreadySet is set.
        // Otherwise it is re-read line by line and rewritten.
        if (f.exists()) {
          FileInputStream pstream = new FileInputStream(propFile);
          Properties props = new Properties();
          props.load(pstream);
          pstream.close();

          // A missing key yields "", which never equals a class name, so a file lacking either key
          // is always rewritten.
          String orbncls = props.getProperty(ORB_CLASS_KEY, "");             //NON-NLS
          String singleClass = props.getProperty(ORB_SINGLETON_KEY, "");     //NON-NLS

          if (!orbncls.equals(orbClass)
              || !singleClass.equals(singletonClass)) {
            // The file is read a second time as raw text because Properties drops comments and
            // line order, which the rewrite keeps as commented lines.
            FileInputStream fstream = new FileInputStream(propFile);
            InputStream istream = new BufferedInputStream(fstream);
            BufferedReader reader = new BufferedReader(new InputStreamReader(istream));
            String line;
            Vector vect = new Vector(10);

            while ((line = reader.readLine()) != null) {
              // The size test runs before each add, so at most 1001 lines are collected; any later
              // lines are left out of the rewritten file.
              if (vect.size() > 1000)
                break;
              vect.add(line);
            }

            if (istream != null)
              istream.close();

            fstream.close();
            // Both input streams are closed before this call because it reopens the same path for
            // writing.
            writeOrbPropertiesFile(propFile, vect);
          } else {
            orbPropsAlreadySet = true;
          }
        } else {
          writeOrbPropertiesFile(propFile, null);
        }
      } catch (Exception e) {
        JOptionPane.showMessageDialog(this,
          ResourceStrings.getString(188) + propFile + ResourceStrings.getString(189), //NON-NLS
          ResourceStrings.getString(187), JOptionPane.ERROR_MESSAGE);       //NON-NLS
      }
    }
  }


  //------------------------------------------------------------------------------
  private void addOsagentTool() {
    // refreshControls enables this box only for a VisiBroker selection when osagent is not yet
    // installed, so an existing tool is not added again.
    if (addOsagentToolCheck.isEnabled() && addOsagentToolCheck.isSelected()) {

      String title = ResourceStrings.getString(236);

      // A separator is appended when the configured path lacks one, for example "/opt/vb/bin"
      // becomes "/opt/vb/bin/osagent"; an empty path gives just "osagent".
      String command = CORBAPropertyGroup.PROP_CORBA_VISIBROKER_PATH.getValue();
      if (command.length() > 0 && !command.endsWith(File.separator))
        command = command+File.separator;

      command = command+OSAGENT_TOOL_NAME;

      CommandLineTool tool = new CommandLineTool(title, command, "", true);
      CommandLineToolManager.addTool(tool, true);
    }
  }

  //------------------------------------------------------------------------------
  private void addLibraryToProject(JBProject prj, String libName) {
    // The library is looked up by name and compared below by reference, so detection depends on
    // PathSetManager returning the same instance the project already holds.
    PathSet library = PathSetManager.getLibrary(libName);

    // check if library is already added
    boolean libAdded = false;
    PathSet[] reqLibs = prj.getPaths().getRequired();
    int i = 0;
    // Linear scan that stops at the first identical PathSet.
    while (!libAdded && i != reqLibs.length) {
      libAdded = (library == reqLibs[i]);
      i++;
    }

    // The new library is appended after the existing ones, keeping their order, and the grown
    // array replaces the project's required list.
    if (!libAdded) {
      PathSet[] newReqLibs = new PathSet[reqLibs.length+1];

      // Copy old required libs array into new array
      System.arraycopy(reqLibs, 0, newReqLibs, 0, reqLibs.length);

      // add new library
      newReqLibs[reqLibs.length] = library;

      // set new array of requiredLibraries
      prj.getPaths().setRequired(newReqLibs);
      prj.check();
    }
  }

  //------------------------------------------------------------------------------
  private void applyToActiveProject() {
    // Runs only when the dialog has a Browser and the checkbox is selected; the default project is
    // handled separately by applyToDefaultProject.
    Project prj = (browser != null) ? browser.getActiveProject() : null;
    if (prj != null && applyToProjectCheck.isSelected())
      applyOrbToProject(prj);
  }

  //------------------------------------------------------------------------------
  private void applyToDefaultProject() {
    // The default project is updated on every confirm, regardless of any checkbox.
    Project prj = Browser.getDefaultProject();
    if (prj != null)
      applyOrbToProject(prj);
  }

  //------------------------------------------------------------------------------
  private void applyOrbToProject(Project prj) {
    // Shared by the default and active project paths, so both receive the same compiler value and
    // library.
    String orb = (String)orbCombo.getSelectedItem();

    if (orb.equals(NONE_ORB_LABEL))
      orb = "None";                                               //NON-NLS

    // Stores the ORB name, or "None", as this project's IDL compiler setting.
    IDLBuilder.PROPKEY_COMPILER.setValue(prj, orb);

    // An empty library name means the ORB has no library, and nothing is added.
    String libName = CORBAPropertyGroup.getLibrary(orb);

    // The cast requires the project to be a JBProject.
    if (libName.length() > 0)
      addLibraryToProject((JBProject)prj, libName);

    // Saving only when something changed avoids rewriting an unchanged project; a save failure is
    // reported in a dialog and not rethrown.
    if (prj.isModified()) {
      try {
        prj.save();
      } catch (Exception e) {
        JOptionPane.showMessageDialog(this, e.getLocalizedMessage(), ResourceStrings.getString(56), JOptionPane.ERROR_MESSAGE);     //NON-NLS
      }
    }
  }

  //------------------------------------------------------------------------------
  private void saveDefaultOrb() {
    String orb = (String)orbCombo.getSelectedItem();

    if (orb.equals(NONE_ORB_LABEL))
      orb = "None";               //NON-NLS

    CORBAPropertyGroup.PROP_CORBA_DEFAULT_ORB.setValue(orb);
  }

  //------------------------------------------------------------------------------
  private void loadSavedOrb() {
    // Null, empty and "None" all select the none entry.
    String orb = CORBAPropertyGroup.PROP_CORBA_DEFAULT_ORB.getValue();

    if (orb == null || orb.length() == 0 || orb.equals("None")) //NON-NLS
      orb = NONE_ORB_LABEL;

    // A saved name that is no longer in the list is not selected by a non-editable JComboBox, so
    // the current selection, the none entry after populateOrbList, stays.
    try {
      orbCombo.setSelectedItem(orb);
    } catch (Exception e) {
      orb = NONE_ORB_LABEL;
      orbCombo.setSelectedItem(orb);
    }

    // Must be read before refreshControls, which uses this flag to enable the osagent checkbox.
    osagentInstalled = CommandLineToolManager.isToolInstalled(OSAGENT_TOOL_NAME);

    refreshControls();
  }

  /**
   * Call after orbCombo has changed.
   */
//------------------------------------------------------------------------------
  private void refreshControls() {
    String orb = (String)orbCombo.getSelectedItem();
    // The 'enable' states of many components depend on the value of this boolean 'enablePanel'
    boolean enablePanel = !orb.equals(NONE_ORB_LABEL);

    // The button gets one of two text and mnemonic pairs from the resource strings, depending on
    // whether an ORB is selected.
    String label = (enablePanel) ? LIBRARY_TEXT : NO_LIBRARY_TEXT;
    libraryButton.setText(label);
    libraryButton.setMnemonic((enablePanel) ? LIBRARY_MNEMONIC : NO_LIBRARY_MNEMONIC);

    pathPanelLabel.setEnabled(enablePanel);
    pathPanel.enableUI(enablePanel);

    pathLabel.setEnabled(enablePanel);

    libraryCombo.setEnabled(enablePanel);

    pathField.setEnabled(enablePanel);
    // A disabled path field takes the label background so it looks inert; re-enabling restores the
    // text-field color.
    Object bgKey = (enablePanel) ? "TextField.background" : "Label.background";   //NON-NLS
    pathField.setBackground( UIManager.getColor(bgKey  ));

    browseButton.setEnabled(enablePanel);

    applyToProjectCheck.setEnabled(enablePanel);

    boolean isVisibroker = CORBAPropertyGroup.isVisiBroker(orb);
    // Exact name match ignoring case, whereas the VisiBroker test is left to CORBAPropertyGroup.
    boolean isOrbix = orb.equalsIgnoreCase("OrbixWeb");                                            //NON-NLS

    // Only VisiBroker and Orbix have the 'orb.properties' file to adjust.
    updatePropsCheck.setEnabled(enablePanel && (isVisibroker || isOrbix));
    // Selection is reset on every call, so changing the ORB discards an earlier manual choice for
    // this box.
    updatePropsCheck.setSelected(enablePanel && (isVisibroker || isOrbix));

    // For VisiBroker, offer to add the 'osagent' tool unless it is already installed.
    if (isVisibroker) {
      // The box stays selected even when disabled because osagent is installed; addOsagentTool
      // also checks isEnabled, so no second tool is added.
      addOsagentToolCheck.setSelected(true);
      addOsagentToolCheck.setEnabled(!osagentInstalled);
    } else {
      addOsagentToolCheck.setSelected(false);
      addOsagentToolCheck.setEnabled(false);
    }
  }

  //------------------------------------------------------------------------------
  private void addListeners() {
    orbCombo.addActionListener(new CorbaSetupRemoveListener(this));
    libraryButton.addActionListener(new CorbaSetupEditListener(this));
  }

  //------------------------------------------------------------------------------
  private void buildLayout() throws Exception {
    // The ORB combo and the library button get their listeners here, before the combo is filled.
    addListeners();
    this.setLayout(new GridBagLayout());

    JPanel basicPanel = new JPanel();
    basicPanel.setLayout(new GridBagLayout());

    descriptionArea.setText(ResourceStrings.getString(42) + ResourceStrings.getString(43) + ResourceStrings.getString(44) + ResourceStrings.getString(45) );

    // Rows: description 0 to 2, ORB label 3, combo and button 4, checkboxes 9 to 11. GridBagLayout
    // collapses the empty rows between them.
    basicPanel.add(descriptionArea,
      new GridBagConstraints(0, 0, 3, 3, 0, 0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8,8,8,8), 0, 0));

    orbLabel.setText(ResourceStrings.getString(176));
    orbLabel.setDisplayedMnemonic(ResourceStrings.getString(177).charAt(0));
    orbLabel.setLabelFor(orbCombo);
    basicPanel.add(orbLabel,
         new GridBagConstraints(0, 3, 1, 1, 0, 0
                     , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0,0), 0, 0));

    // The combo is filled here so loadSavedOrb, called after buildLayout, can select from it.
    populateOrbList();

    JPanel libPanel = new JPanel(new GridBagLayout());

    // The initial text assumes an ORB is selected; loadSavedOrb's call to refreshControls replaces
    // it when the none entry is selected.
    libraryButton.setText(LIBRARY_TEXT);
    libraryButton.setMnemonic(LIBRARY_MNEMONIC);

    libPanel.add(orbCombo,
         new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                     , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 2, 4), 0, 0));

    libPanel.add(libraryButton,
         new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                     , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    basicPanel.add(libPanel,
         new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
                     , GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 8), 0, 0));

    applyToProjectCheck.setText(ResourceStrings.getString(57));
    applyToProjectCheck.setMnemonic(ResourceStrings.getString(58).charAt(0));
    applyToProjectCheck.setSelected(true);
    basicPanel.add(applyToProjectCheck,
         new GridBagConstraints(0, 9, 3, 1, 1.0, 0.0
                     , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 0, 0));

    updatePropsCheck.setText( ResourceStrings.getString(53));
    updatePropsCheck.setMnemonic( ResourceStrings.getString(54).charAt(0));
    updatePropsCheck.setSelected(true);
    basicPanel.add(updatePropsCheck,
         new GridBagConstraints(0, 10, 3, 1, 1.0, 0.0
                     , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 0, 0));

    addOsagentToolCheck.setText( ResourceStrings.getString(32));
    addOsagentToolCheck.setMnemonic(ResourceStrings.getString(33).charAt(0));
    addOsagentToolCheck.setSelected(true);
    basicPanel.add(addOsagentToolCheck,
         new GridBagConstraints(0, 11, 3, 1, 1.0, 0.0
                     , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 8, 8), 0, 0));

    this.add(
        basicPanel, new GridBagConstraints(0, 0, 5, 1, 1, 0
                          , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    // This empty filler panel is the only component with vertical weight, so it absorbs extra
    // height and keeps the controls at the top.
    this.add(
        new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1, 1
                           , GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  //------------------------------------------------------------------------------
  public boolean validateDialog() {
    // Applies the whole setup and always returns true; failures are reported by the helper methods
    // in dialogs.
    boolean validated = true;
    String orb = (String)orbCombo.getSelectedItem();
    boolean isNoneOrb = orb.equalsIgnoreCase(NONE_ORB_LABEL);

    // Order: default project, then active project, then the stored default ORB. The osagent tool
    // and orb.properties are handled only when an ORB other than the none entry is chosen.
    applyToDefaultProject();

    applyToActiveProject();

    saveDefaultOrb();

    if (!isNoneOrb) {
      addOsagentTool();
      updateOrbPropertiesFile();
    }
    return validated;
  }

  //------------------------------------------------------------------------------
  public Dimension getMinimumSize() {
    // Matches the size set in the constructor.
    return new Dimension(DIALOG_MIN_WIDTH, DIALOG_MIN_HEIGHT);
  }

  //------------------------------------------------------------------------------
  public CORBASetupDialog(Component owner) {
    // Every control is created before buildLayout, which configures them, and loadSavedOrb runs
    // last because it needs the filled combo.
    descriptionArea = new CorbaSetupTextArea(this);

    orbLabel = new JLabel();
    orbCombo = new JComboBox();

    libraryButton = new JButton();
    pathPanelLabel = new JLabel();
    pathPanel = new CompilerPathPanel();

    pathLabel = new JLabel();
    pathField = new JTextField();
    browseButton = new JButton();
    libraryCombo = new JComboBox();

    applyToProjectCheck = new JCheckBox();
    addOsagentToolCheck = new JCheckBox();
    updatePropsCheck = new JCheckBox();

    this.owner = owner;

    // The instanceof test alone already rules out null. The active project is kept only if it is a
    // JBProject, otherwise activeJbProject is null.
    if (owner != null && owner instanceof Browser) {
      browser = (Browser)owner;
      Project p = ((Browser)owner).getProjectView().getActiveProject();
      activeJbProject = (p instanceof JBProject) ? (JBProject)p : null;
    }

    this.setSize(DIALOG_MIN_WIDTH, DIALOG_MIN_HEIGHT);
    try {
      buildLayout();
    }
    catch (Exception e) {}
    loadSavedOrb();
  }
}
