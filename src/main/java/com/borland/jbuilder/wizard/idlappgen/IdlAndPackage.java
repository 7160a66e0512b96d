/*
 * A Swing form panel for choosing an IDL file, a package name and, optionally, an interface and a
 * generated class name, all stored into a shared ApplicationState. The owning wizard page calls
 * activated() to fill the widgets from the state and attach the listeners, then deactivated() to
 * detach them and, if asked, copy the fields back and report the first missing value. Choosing an
 * IDL file, either from the combo or with the browse button, clears and reloads the interface
 * list. From that list, updateClassName() derives a unique class name. shutDown() releases the
 * widgets and the state once the wizard ends.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.node.IDLFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.template.engine.LineItem;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;

public class IdlAndPackage extends JPanel implements ActionListener {

   JComboBox interfaceCombo;
   JLabel interfaceLabel;

   JTextField classNameField;
   JLabel classNameLabel;

   JTextField packageNameField;
   JLabel packageNameLabel;

   JButton browseButton;
   JComboBox idlFileCombo;
   JLabel idlFileLabel;

   /**
    * True only when a class suffix was given; it adds the class-name and interface rows and turns
    * on interface loading.
    */
   boolean withInterface = false;
   String classSuffix;
   ApplicationState appState;

   /**
    * Copies each non-blank field into appState and returns true only if all required fields are
    * filled. A blank field is skipped, not cleared, so appState keeps any earlier value. Pass true
    * after an IDL-file change so the interface list is reloaded from the new file.
    */
   boolean applyFields(boolean justSetState) {
      boolean result = true;
      String buf = (String)idlFileCombo.getSelectedItem();

      if (buf != null && buf.trim().length() > 0 ) {
         appState.setIdlFileName(buf.trim()); 
      }
      else 
         result = false;


      buf = packageNameField.getText();
      if (buf != null && buf.trim().length() > 0)
         appState.setPackageName( buf.trim());
      else
         result = false;

      if (withInterface) {

         buf = classNameField.getText();
         if (buf != null && buf.trim().length() > 0)
            appState.setClassName(buf.trim());
         else
            result = false;

         // The interface is stored by its toString() text, the same text updateClassName() strips
         // down to the part after the last dot.
         LineItem line = (LineItem) interfaceCombo.getSelectedItem();

         if (line != null)
            appState.setInterfaceName( line.toString());
         else
            result = false;
      }
      if (justSetState)
         loadInterfaces();
      return result;
   }

   /**
    * Swaps the combo renderer back to a default one and drops every widget and state reference;
    * the panel is unusable afterwards.
    */
   public void shutDown() {
      appState = null;

      idlFileLabel = null;

      idlFileCombo.setRenderer( new DefaultListCellRenderer());
      idlFileCombo.removeAll();
      idlFileCombo = null;

      browseButton = null;
      packageNameLabel = null;

      packageNameField = null;
      classNameLabel = null;

      classNameField = null;
      interfaceLabel = null;

      interfaceCombo.removeAll();
      interfaceCombo = null;
      this.removeAll();
   }

   /**
    * Always detaches both combo listeners, so later item changes fire nothing until activated()
    * attaches them again. With doApply false it only detaches. Otherwise a validation failure
    * shows a dialog and returns false, which the page turns into a veto.
    */
   public boolean deactivated(boolean doApply) {
      idlFileCombo.removeActionListener( this);
      interfaceCombo.removeActionListener( this);

      if (!doApply) {
         return true;
      }

      if (applyFields(false)) {
         return true;
      }

      String msg;

      // Checked in field order: the first value still null in appState picks the message, and a
      // fallback message covers the case where all are set.
      if (appState.getIdlFileName() == null)
         msg = MessageBundle.getString(79);
      else if (appState.getPackageName() == null)
         msg = MessageBundle.getString(82);
      else if (appState.getClassName() == null)
         msg = MessageBundle.getString(78);
      else if (appState.getInterfaceName() == null)
         msg = MessageBundle.getString(81);
      else
         msg = MessageBundle.getString(80);

      JOptionPane.showMessageDialog(appState.getDialogParent(), msg,
        MessageBundle.getString(38), JOptionPane.OK_OPTION, null);
      return false;
   }

   public void activated() {
      // The no-argument constructor leaves appState null, so there is nothing to load.
      if (appState == null)
         return;

      //
      // Initialize the state of the form
      //
      if (idlFileCombo.getItemCount() > 0) {
         // The selection is cleared before the items are removed, so the combo is empty and
         // unselected before it is refilled.
         idlFileCombo.setSelectedIndex( -1);
         idlFileCombo.removeAllItems();
      }

      Vector idlListV = appState.getIdlChildren();
      for (int i = 0; i < idlListV.size(); ++i)
         idlFileCombo.addItem(idlListV.elementAt(i));

      // A remembered IDL file is reselected. With no remembered file, the interface form starts
      // empty, while the plain form preselects the first listed file.
      String name = appState.getIdlFileName();
      if (name != null)
         idlFileCombo.setSelectedItem( name);
      else if (withInterface) {
         idlFileCombo.setSelectedIndex( -1);
         clearInterfaces();
      }
      else if (idlListV.size() > 0)
         idlFileCombo.setSelectedIndex( 0);

      if (appState.getPackageName() != null)
         packageNameField.setText( appState.getPackageName());

     updateClassName();
      // Listeners are attached only after the widgets are filled, so the programmatic selections
      // above do not trigger actionPerformed and reload interfaces.
      idlFileCombo.addActionListener( this);
      interfaceCombo.addActionListener( this);
   }

   /**
    * Opens a chooser in the output source folder; a cancel or a nonexistent file changes nothing.
    */
   private void browseIdlFile() {
      String prevName = (String)idlFileCombo.getSelectedItem();

      File cwd = new File( appState.getOutputSrcPath());
      JFileChooser fChooser = new JFileChooser( cwd, FileSystemView.getFileSystemView());
      fChooser.setDialogTitle( MessageBundle.getString(39));

      int retStatus = fChooser.showOpenDialog( this);
      if (retStatus != JFileChooser.APPROVE_OPTION)
         return;

      File selectedFile = fChooser.getSelectedFile();
      Url selectedUrl = new Url( selectedFile);

      if (!VFS.exists( selectedUrl))
         return;


      String filename = selectedFile.getPath();

      FileNode node = appState.getProject().findNode(selectedUrl);
      // A file that already belongs to the project must be an IDL node that ApplicationState
      // reports as processed. Files outside the project skip this check.
      if (node != null) {
         String msg = null;
         if (!(node instanceof IDLFileNode))
            msg = MessageBundle.getString( 89);
         else if (!ApplicationState.isIdlNodeProcessed( (IDLFileNode)node))
            msg = MessageBundle.getString( 88);

         if (msg != null) {
            JOptionPane.showMessageDialog( appState.getDialogParent(), msg,
              MessageBundle.getString(38),
              JOptionPane.OK_OPTION, null);
            return;
         }
      }

      appState.setIdlFileName( filename);

      boolean exists = false;
      // The duplicate test ignores case, so a path that differs from a listed one only in letter
      // case is not added twice.
      for (int i = 0, iL =  idlFileCombo.getItemCount(); i < iL; ++i) {
         if (((String)idlFileCombo.getItemAt( i)).equalsIgnoreCase(filename)) {
            exists = true;
            break;
         }
      }
      if (!exists)
         idlFileCombo.addItem(filename);

      // Selecting a different file fires the combo listener, which clears and reloads the
      // interfaces. Reselecting the same name fires nothing.
      if (prevName == null || !prevName.equalsIgnoreCase(filename))
         idlFileCombo.setSelectedItem( filename);
   }

   public void actionPerformed(ActionEvent ev) {
      Object src = ev.getSource();
      if (src == browseButton) {
         browseIdlFile();
      }
      else if (src == idlFileCombo) {
         clearInterfaces();
         applyFields(true);
      }
      else if (src == interfaceCombo)
         updateClassName();
   }

  /**
   * Only for the interface form with an IDL file set. A null interface list resets the IDL file
   * name to null, so a later deactivated(true) reports the IDL-file message. Otherwise the combo
   * is refilled and its first entry selected.
   */
  void loadInterfaces() {
      if (!withInterface)
         return;

      if (appState.getIdlFileName() == null)
         return;

      clearInterfaces();

      Vector interfaceListV = appState.getInterfaceList();
      if (interfaceListV == null) {
         appState.setIdlFileName( null);
         return;
      }

      for (int i = 0; i < interfaceListV.size(); ++i) {
         interfaceCombo.addItem(interfaceListV.elementAt(i));
      }

      if (interfaceListV.size() > 0)
         interfaceCombo.setSelectedIndex( 0);

      updateClassName();
   }


  /**
   * updateUI() runs only when items were actually removed.
   */
  void clearInterfaces() {
      if (interfaceCombo.getItemCount() > 0) {
         interfaceCombo.setSelectedIndex( -1);
         interfaceCombo.removeAllItems();
         updateUI();
      }
   }


  /**
   * Without a selected interface, the base is ApplicationState.lookupStringD. Example: interface
   * "Bank.Account" with suffix "Client" gives base "Account", name "AccountClient". If
   * getUniqueFileNameID returns 1, the field shows "AccountClient1". A dot at index 0 is left in
   * place because p must be greater than 0.
   */
  void updateClassName() {
      String newBase = ApplicationState.lookupStringD;

      if (interfaceCombo.getSelectedIndex() >= 0) {
         newBase = interfaceCombo.getSelectedItem().toString();
         int p = newBase.lastIndexOf('.');
         if (p > 0)
            newBase = newBase.substring( p+1);
      }

      String newName = newBase + classSuffix;

      JBProject project = appState.getProject();
      String outSrcPath = appState.getOutputSrcPath();
      int nameSeqNum = ProjectUtil.getUniqueFileNameID(project, outSrcPath, newName, ".java");
      newName += nameSeqNum;
      classNameField.setText( newName);
   }

   /**
    * Grid rows: 0 is the IDL label beside a sub-panel holding the combo and the browse button, 1
    * is the package, and only when withInterface is set, 2 is the class name and 3 the interface.
    * Each mnemonic is the first character of a bundle string.
    */
   private void initLayout() throws Exception {
      setLayout(new GridBagLayout());
      idlFileLabel.setText(MessageBundle.getString(47));
      idlFileLabel.setDisplayedMnemonic((MessageBundle.getString(48)).charAt(0));
      idlFileLabel.setLabelFor(idlFileCombo);

      Image img = ImageLoader.loadFromResource("images/dotdotdot.gif", this, this.getClass());
      browseButton.setIcon( new ImageIcon( img));
      browseButton.addActionListener( this);

      idlFileCombo.setRenderer( new ClipMiddleRenderer( true));

      add(idlFileLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));

      //
      // add the combobox
      //
      Container idPanel = new JPanel( new GridBagLayout());

      idPanel.add(idlFileCombo, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 6), 0, 0));

      idPanel.add(browseButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

      add(idPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));

      packageNameLabel.setText(MessageBundle.getString(97));
      packageNameLabel.setDisplayedMnemonic(MessageBundle.getString(27).charAt(0));
      packageNameLabel.setLabelFor(packageNameField);
      add(packageNameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
      add(packageNameField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));




      if (withInterface) {
         classNameLabel.setText( MessageBundle.getString( 8));
         classNameLabel.setDisplayedMnemonic( MessageBundle.getString( 9).charAt(0));
         classNameLabel.setLabelFor( classNameField);
         add( classNameLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
         add( classNameField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));

         interfaceLabel.setText(MessageBundle.getString(73));
         interfaceLabel.setDisplayedMnemonic((MessageBundle.getString(74)).charAt(0));
         interfaceLabel.setLabelFor( interfaceCombo);
         add( interfaceLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
         add( interfaceCombo, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));
      }
   }

   /**
    * A non-null classSuffix enables the class-name and interface rows. A layout failure is only
    * printed, leaving the panel partly built.
    */
   public IdlAndPackage(ApplicationState appState, String classSuffix) {
      interfaceCombo = new JComboBox();
      interfaceLabel = new JLabel();

      classNameField = new JTextField();
      classNameLabel = new JLabel();

      packageNameField = new JTextField();
      packageNameLabel = new JLabel();

      browseButton = new JButton();
      idlFileCombo = new JComboBox();
      idlFileLabel = new JLabel();

      this.appState = appState;
      this.classSuffix = classSuffix;
      this.withInterface = (classSuffix != null);

      try {
         initLayout();
      }
      catch(Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Leaves withInterface false, giving only the IDL-file and package rows.
    */
   public IdlAndPackage(ApplicationState appState) {
      interfaceCombo = new JComboBox();
      interfaceLabel = new JLabel();

      classNameField = new JTextField();
      classNameLabel = new JLabel();

      packageNameField = new JTextField();
      packageNameLabel = new JLabel();

      browseButton = new JButton();
      idlFileCombo = new JComboBox();
      idlFileLabel = new JLabel();

      this.appState = appState;

      try {
         initLayout();
      }
      catch(Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Leaves appState null, so activated() returns at once.
    */
   public IdlAndPackage() {
      interfaceCombo = new JComboBox();
      interfaceLabel = new JLabel();

      classNameField = new JTextField();
      classNameLabel = new JLabel();

      packageNameField = new JTextField();
      packageNameLabel = new JLabel();

      browseButton = new JButton();
      idlFileCombo = new JComboBox();
      idlFileLabel = new JLabel();

      try {
         initLayout();
      }
      catch(Exception e) {
         e.printStackTrace();
      }
   }
}
