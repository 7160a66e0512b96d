package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.wizard.usedatamodule.FindDataModules;
import com.borland.primetime.util.ImageLoader;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * DmAndPackage contains the GUI elements for the part of the dialog
 * box showing the data module name and the package name.
 *
 */
public class DmAndPackage extends JPanel implements ActionListener 
{

  /**
   * shutDown should be called from the parent IdlGenPage.
   */
  public void shutDown() {
    // Once the fields are cleared, the panel must not be activated or deactivated again.
    application = null;
    classLabel = null;
    classCombo.removeAll();
    classCombo = null;
    browseButton = null;
    packageLabel = null;
    packageField = null;
    idlFileNames.removeAllElements();
    removeAll();
  }

  /**
   * Updates the ApplicationState.
   * @return a boolean indicating whether we can continue the wizard.
   */
  public boolean deactivated() {
    boolean bContinue = true;
    String errorMsg = null;
    // idlFileNames is indexed in step with the combo items; both are appended together in
    // findDataModuleFiles and browseForClass.
    int selectedItem = classCombo.getSelectedIndex();
    // Set the IDL File name based on the user's selection
    String idlFileName = (selectedItem > -1) 
                             ? (String)idlFileNames.elementAt(selectedItem ) 
                             :null;
    if( idlFileName != null ) {
      application.setIdlFileName( idlFileName );
    }
    else {
      bContinue = false;
      // If the package is also missing, its message replaces this one, so only one error dialog is
      // shown.
      errorMsg = MessageBundle.getString(79);
    }

    // Set the package name based on the data the user put in the GUI
    String packageName = packageField.getText();
    if( packageName != null && packageName.trim().length() > 0 ) {
       application.setPackageName( packageName.trim() );
    }
    else {
      bContinue = false;
      errorMsg = MessageBundle.getString(82);
    }
    // Display an error dialog box if necessary.
    if( errorMsg != null ) {
      // The dialog appears once, with the last error found, and the page stays put because
      // bContinue is false.
      JOptionPane.showMessageDialog( application.getDialogParent(),
                                      errorMsg,
                                      MessageBundle.getString(38),
                                      JOptionPane.ERROR_MESSAGE,
                                      null );
    }
    return bContinue;
  }

  /**
   * Performs the activation function of the IdlGenPage which contains this
   * instance.
   * <p>
   * Initializes the package name to the package of the application state.
   * Can be overridden by the user.
   */
  public void activated() {
    // Always initialize the IDL file name when arriving at this page.
    findDataModuleFiles();
    // Initialize the package name as well.
    packageField.setText( application.getPackageName() );
  }

  /**
   * Shows the class browser to find the java data module class.
   */
  private void browseForClass() {
    JBProject project = application.getProject();
    String projectName = project.getDisplayName();
    int index;
    // Use the project name without its extension.
    if( (index = projectName.indexOf('.')) > 0 ) {
        projectName = projectName.substring( 0, index );
    }

    String dataModuleClass = PackageBrowserTree.browseClass(
                                project,
                                application.getDialogParent(),
                                MessageBundle.getString(1),
                                projectName);
    // Update the state of the class combo box
    if( dataModuleClass != null ) {
      // Entries are compared in their shortened form because that is the form stored in the combo
      // box.
      String shortClassName = stripPackagePrefix( dataModuleClass );
      int itemCount = classCombo.getItemCount();
      boolean alreadyListed = false;
      // Select the class in the box if it's already been added.
      for( int i=0; i < itemCount; i++ ) {
        if( ((String) classCombo.getItemAt( i )).equals( shortClassName ) ) {
          alreadyListed = true;
          classCombo.setSelectedIndex( i );
          break;
        }
      }
      // Otherwise insert the new class at the end of the list, and select it.
      if( !alreadyListed ) {
        classCombo.addItem( shortClassName );
        classCombo.setSelectedItem( shortClassName );
        String moduleFileName;
        // The qualified name becomes a source path: "pkg.sub.Dm" gives srcPath/pkg/sub/Dm.java
        // with the local separator.
        StringTokenizer st = new StringTokenizer( dataModuleClass, "." );
        moduleFileName = "";
        //Convert the qualified class name to a path that uses the local
        // file separator char.
        while( st.hasMoreElements() ) {
          moduleFileName += (String) st.nextElement();
          if( st.hasMoreElements() ) {
            moduleFileName += File.separator;
          }
        }
        moduleFileName = application.getProjectSrcPath() + File.separator +
                          moduleFileName + ".java";
        // The new class becomes the current IDL file at once, and its path is appended to
        // idlFileNames to match the new combo index.
        application.setIdlFileName( moduleFileName );
        idlFileNames.addElement( moduleFileName );
      }
    }
  }

  /**
   * Implements ActionListener.actionPerformed().
   * <p>
   * @param ae an ActionEvent
   */
  public void actionPerformed(ActionEvent ae) {
    if ( ae.getSource() == browseButton ) {
      browseForClass();
    }
  }

  /**
   * Adds the data modules of the project not yet listed to the combo box,
   * selects the first one when the box was empty, and records the path of
   * each one's source file.
   * <p>
   */
  private void findDataModuleFiles() {
    FindDataModules dataModuleFileSelector = new FindDataModules( null,
                                                  application.getProject() );
    Vector dataModules = new java.util.Vector();
    Vector dataModuleFiles = new java.util.Vector();
    ArrayList nodeList = new ArrayList();
    dataModuleFileSelector.find( dataModules, dataModuleFiles, nodeList );
    // The combo box is filled only when every module has a matching file node; otherwise it is
    // left as it is.
    if( dataModules.size() == dataModuleFiles.size() && dataModules.size() > 0 ) {
      boolean wasEmpty = classCombo.getItemCount() == 0;
      for( int i=0; i < dataModules.size(); i++ ) {
        String qualifiedClassName = stripPackagePrefix(
                                      (String) dataModules.elementAt(i) );
        boolean listed = false;
        for( int j=0; j < classCombo.getItemCount(); j++ ) {
          if( qualifiedClassName.equals( classCombo.getItemAt( j ) ) ) {
            listed = true;
          }
        }
        if( listed ) {
          continue;
        }
        classCombo.addItem( qualifiedClassName );

        JavaFileNode fileNode = (JavaFileNode) dataModuleFiles.elementAt( i );
        String fileName = fileNode.getUrl().getFileObject().getPath();
        idlFileNames.addElement( fileName );
      }
      // On the first fill the first data module is selected, so deactivated has a file to use
      // without further input.
      if( wasEmpty ) {
        classCombo.setSelectedIndex( 0 );
      }
    }
  }

  /**
   * Used to display a shortened form of class name for selected or
   * newly added data modules and classes.
   * @param className is the fully qualified java class name.
   * @return a class name without the package name of the project if the
   *         package is a common prefix to the class package.
   */
  private String stripPackagePrefix( String className ) {
    // The trailing dot keeps a package such as "pkgx" from matching "pkg"; with package "pkg",
    // "pkg.sub.Dm" becomes "sub.Dm".
    String prefixString = application.getPackageName() + '.';
    if( className.startsWith(  prefixString ) ) {
      className = className.substring( prefixString.length() );
    }
    return className;
  }

  /**
   * Initializes the components of the panel.
   *
   * @throws Exception
   */
  private void initComponents() throws Exception {
    setLayout( new GridBagLayout() );
    classLabel.setText( MessageBundle.getString(23));
    classLabel.setDisplayedMnemonic( MessageBundle.getString(24).charAt(0));
    classLabel.setLabelFor( classCombo );
    Image browseImage = ImageLoader.loadFromResource( "images/dotdotdot.gif", this, this.getClass() );
    browseButton.setIcon( new ImageIcon( browseImage ) );
    browseButton.addActionListener( this );
    add( classLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
    Container panel = new JPanel( new GridBagLayout() );
    panel.add( classCombo, new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0,
                                                  GridBagConstraints.NORTH,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new Insets( 0, 0, 0, 6 ),
                                                  0, 0 ) );
    panel.add( browseButton, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.HORIZONTAL,
                                                    new Insets( 0, 0, 0, 0),
                                                    0, 0 ) );
    add( panel, new GridBagConstraints( 1, 0, 1, 1, 1.0, 0., GridBagConstraints.NORTH,
              GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));
    packageLabel.setText( MessageBundle.getString(26));
    packageLabel.setDisplayedMnemonic( MessageBundle.getString(27).charAt(0));
    packageLabel.setLabelFor( packageField );
    add(packageLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
    add(packageField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));
  }

  /**
   * Creates the panel for the given wizard state.
   */
  public DmAndPackage( ApplicationState an_application ) {
    classCombo = new JComboBox();
    browseButton = new JButton();
    packageLabel = new JLabel();
    packageField = new JTextField();
    // initComponents does not read application, so setting it after the components are created is
    // enough.
    this.application = an_application;
    try {
      initComponents();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Empty constructor.
   */
  public DmAndPackage() {
    // application stays null here, so it must be set before activated, deactivated or browsing is
    // used.
    classCombo = new JComboBox();
    browseButton = new JButton();
    packageLabel = new JLabel();
    packageField = new JTextField();
    try {
      initComponents();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Maps string displayed in the combo box to the .java file of the
   * data module.
   */
  Vector idlFileNames = new Vector();
  /**
   * Lets the user set the package name.
   */
  JTextField packageField;
  /**
   * Label for the package field.
   */
  JLabel packageLabel;
  /**
   * Launches a browser dialog to find additional classes.
   */
  JButton browseButton;
  /**
   * Allows the user to select the data module from the list of
   * data module classes in the project.
   */
  JComboBox classCombo;
  /**
   * Label for the data module combo box.
   */
  JLabel classLabel = new JLabel();
  /**
   * Instance of the wizard context data.
   */
  ApplicationState application;
}
