/*
 * Edits a database connection for the owning chooser panel: the URL and driver come from an
 * embedded EditDatabasePanel, alongside a user name, a password and two check boxes. Document,
 * combo and check-box events pull widget values into the owner's url, driver, userName, password
 * and promptPassword fields through the sync methods, which mark the owner changed when a value
 * differs. The set methods go the other way, writing an owner field and its widget together. The
 * test button opens and closes a connection built from the owner's descriptor, and browse replaces
 * that descriptor from a registry dialog.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.dbtools.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.dbtools.jdbcx.dialogs.EditDatabasePanel;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dx.sql.dataset.Database;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.ExceptionDialog;
import com.borland.primetime.ide.Browser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ConnectionDescriptorEditPanel extends JPanel implements DocumentListener, ItemListener, ActionListener {

  /**
   * Names an object for display. Null gives "null". Otherwise it gives the name and text of the
   * first subcomponent of the owner's outer component whose live instance is the same object,
   * skipping the one named "this". With no match, or no property state, it falls back to
   * toString().
   */
  String describeInstance (Object instance) {
    if (instance == null) {
      return "null";
    } else if (owner.propertyState != null) {
			CmtSubcomponent[] sublist = owner.propertyState.getSubcomponent ().getOuterComponent ().getSubcomponents ();
			for (int i = 0; i < sublist.length; i++) {
				if (sublist[i].getName ().equals ("this")) {
				} else if (sublist[i].getLiveInstance () == instance) {
					return  (sublist[i].getName () + " [" + sublist[i] + "]");
				} else {
				}
			}
		}
    return instance.toString ();
  }

  /**
   * Clears the children, then detaches every listener that initComponents attached, so the widgets
   * stop calling back into this panel once it leaves the hierarchy.
   */
  public void removeNotify () {
    super.removeNotify ();
    removeAll ();

    databasePanel.getUrlTextField ().getDocument ().removeDocumentListener (this);
    userNameField.getDocument ().removeDocumentListener (this);
    
    testButton.removeActionListener (this);
    browseButton.removeActionListener (this);

    passwordField.getDocument ().removeDocumentListener (this);
    
    databasePanel.getDriverComboBox().removeActionListener(this);

    savePasswordBox.removeItemListener (this);
    readOnlyBox.removeItemListener (this);
  }

  public Dimension getMinimumSize () {
    Dimension min = super.getMinimumSize ();
    return min;
  }
  
  public Dimension getPreferredSize () {
    Dimension pre = super.getPreferredSize ();
    return pre;
  }
  
  /**
   * Dispatches combo, test and browse actions. The busy flag makes any action event that arrives
   * while another is being handled return at once, and the reset at the end clears the flag on
   * every path.
   */
  public void actionPerformed (ActionEvent e)  {
    if (busy) {
      return;
    }
    busy = true;
    // A driver change re-syncs all fields with marking, so a new driver selection marks the owner
    // changed.
    if (databasePanel.getDriverComboBox() == e.getSource()) {
      syncAll (true);
      busy = false;
    }

    if (testButton == e.getSource ()) {
      try { 
       // Only a successful test records the descriptor in the browse history.
       if (testConnection ()) {
         BrowseURLPanel.addHistoryEntry(owner.descriptor);
       }
      } catch (Exception ee) {
      } catch (Error ee) {
      }
      busy = false;

    } else if (browseButton == e.getSource ()) {
				Browser activeBrowser = Browser.getActiveBrowser ();
				Component parent = owner.getParent ();
        // Climbs from the owner to its nearest Dialog ancestor, which becomes the parent of the
        // browse dialog; the loop stops only at a Dialog.
        while (!(parent instanceof Dialog)) {
          parent = parent.getParent ();
        }
        boolean accepted = BrowseURLDialog.invoke (activeBrowser, parent, null, owner.getConnectionDescriptorValue ());
      // On accept, the descriptor is written back and the owner is marked changed. The saved URL
      // and driver are also cleared, so the properties panel counts as changed on its next check.
      if (accepted) {
        owner.setConnectionDescriptorValue (owner.descriptor);
        owner.markChanged (true);
        owner.propsPanel.resetSaved ();
      }

      // in all cases, whether dialog was cancelled or OK'ed, figure out which field gets focus
      if (owner.descriptor.getUserName () != null && owner.descriptor.getUserName().length () != 0)  {
        // A user name that is already filled in sends focus to the password field instead.
        passwordField.requestFocus ();
      } else {
        userNameField.requestFocus ();
      }
    }
    busy = false;
  }

  /**
   * Re-entry guard for actionPerformed; only that method reads or writes it.
   */
  boolean busy = false;

  /**
   * Save-password changes go through syncSavePassword, which marks the owner only on a real
   * difference; any read-only change marks the owner changed.
   */
  public void itemStateChanged (ItemEvent e) {
    if (e.getSource () == savePasswordBox) {
      syncSavePassword (true);
    } else if (e.getSource () == readOnlyBox) {
      owner.markChanged (true);
    }
  }

  public void itemDeselected (ItemEvent e) {
  }

  /**
   * Neither this method nor itemDeselected belongs to ItemListener, so they run only when called
   * directly; this one repeats the itemStateChanged logic.
   */
  public void itemSelected (ItemEvent e) {
    if (e.getSource () == savePasswordBox) {
      syncSavePassword (true);
    } else if (e.getSource () == readOnlyBox) {
      owner.markChanged (true);
    }
  }

  /**
   * Every edit of the URL, user name or password document re-syncs all fields, so the owner tracks
   * the widgets keystroke by keystroke.
   */
  public void changedUpdate (DocumentEvent e) {
    syncAll (true);
  }

  public void removeUpdate (DocumentEvent e) {
    syncAll (true);
  }

  public void insertUpdate (DocumentEvent e) {
    syncAll (true);
  }

  /**
   * Returns true only when opening a connection from the owner's descriptor succeeds. With no
   * owner database it returns false without touching the status label.
   */
  boolean testConnection () {
    boolean success = false;

    if (owner.database == null) {
      return false;
    }
    
    // The return value is discarded; the test then reads owner.descriptor directly.
    owner.getConnectionDescriptorValue ();
    // Prompting is turned off for the test, and the previous setting is restored at the end
    // whether or not the connection opened.
    boolean prev = owner.descriptor.isPromptPassword ();
    owner.descriptor.setPromptPassword (false);
    
    try {
			statusLabel.setText (ResourceStrings.get (41));
			// Closing first drops any earlier connection before the descriptor is applied. Opening
			// and then closing proves the settings work without keeping a connection open.
			owner.database.closeConnection ();
			owner.database.setConnection (owner.descriptor);
			owner.database.openConnection ();
			owner.database.closeConnection ();
			statusLabel.setText (ResourceStrings.get (189));
      success = true;
    } catch (Exception e) {
			// On failure, the status shows the failure text, the exception is shown in a dialog,
			// and focus returns to this panel.
			statusLabel.setText (ResourceStrings.get (186));
      ExceptionDialog.handleException (null, this, e, true);
      requestFocus ();
    }
    owner.descriptor.setPromptPassword (prev);
    return success;
  }

  /**
   * Pulls every widget into the owner in a fixed order; mark decides whether differences mark the
   * owner changed. With mark false, the string and driver values are still copied, but the
   * save-password state is not.
   */
  void syncAll (boolean mark) {
    syncUrl (mark);
    syncUserName (mark);
    syncPassword (mark);
    syncSavePassword (mark);
    syncDriver (mark);
  }

  /**
   * Writes owner.driver and selects the same value in the combo.
   */
  void setDriver (String driver) {
    owner.driver = driver;
    (databasePanel.getDriverComboBox ()).setSelectedItem (driver);
  }

  /**
   * Copies the combo selection into owner.driver and skips a null selection. The change test
   * compares references, not string contents.
   */
  void syncDriver (boolean mark) {
    
    String selected = (String ) (databasePanel.getDriverComboBox ()).getSelectedItem ();
    if (selected == null) {
      return;
    }
    String oldVal = owner.driver;
    owner.driver = selected;
    if (mark) {
      if (oldVal != owner.driver) {
        owner.markChanged (true);
      }
    }
  }
  
  /**
   * Stores the flag in owner.promptPassword and checks the box to match.
   */
  void setSavePassword (boolean savePassword) {
    owner.promptPassword = savePassword;
    savePasswordBox.setSelected (savePassword);
  }

  /**
   * The box state reaches owner.promptPassword only when mark is true, and only a differing state
   * marks the owner changed.
   */
  void syncSavePassword (boolean mark) {
    boolean selected = savePasswordBox.isSelected ();
    if (mark) {
      if (selected != owner.promptPassword) {
        owner.promptPassword = selected;
        owner.markChanged (true);
      }
    }
  }

  /**
   * Writes owner.password and shows it in the field; the field's document events then re-sync it
   * through syncAll.
   */
  void setPassword (String password) {
    owner.password = password;
    passwordField.setText (password);
  }

  /**
   * Copies the field text into owner.password. When mark is set and the value changed, it marks
   * the owner changed and clears the properties panel's saved URL and driver. Example: old "abc"
   * and field "abd" fail equals, so both calls run. A null old value also counts as a change.
   */
  void syncPassword (boolean mark) {
    String password = passwordField.getText ();
    if (password == null) {
      return;
    }
    String old = owner.password;
    owner.password = password;
    if (mark) {
      if (!owner.password.equals (old)) {
        owner.markChanged (true);
        owner.propsPanel.resetSaved ();
      }
    }
  }
  
  void setUserName (String userName) {
    owner.userName = userName;
    userNameField.setText (userName);
  }
  
  /**
   * Same pattern as syncPassword, applied to the user name field and owner.userName.
   */
  void syncUserName (boolean mark) {
    String userName = userNameField.getText ();
    if (userName == null) {
      return;
    }
    String old = owner.userName;
    owner.userName = userName;
    if (mark) {
      if (!owner.userName.equals (old)) {
        owner.markChanged (true);
        owner.propsPanel.resetSaved ();
      }
    }
  }
  
  void setUrl (String url) {
    owner.url = url;
    (databasePanel.getUrlTextField ()).setText (url);
  }

  /**
   * Same pattern as syncPassword, applied to the database panel's URL field and owner.url.
   */
  void syncUrl (boolean mark) {
    String url = (databasePanel.getUrlTextField ()).getText ();
    if (url == null) {
      return;
    }
    String old = owner.url;
    owner.url = url;
    if (mark) {
      if (!owner.url.equals (old)) {
        owner.markChanged (true);
        owner.propsPanel.resetSaved ();
      }
    }
  }

  /**
   * Enables the test button only for a non-null, non-empty owner URL; for example, "" leaves it
   * disabled.
   */
  void updateTestEnabled () {
    boolean hasUrl = (owner.url != null && owner.url.length () > 0);
    testButton.setEnabled (hasUrl);
  }
  
  JLabel passwordLabel;
  JLabel userNameLabel;

  /**
   * Supplies the URL field and the driver combo that this panel listens to.
   */
  EditDatabasePanel databasePanel;

  /**
   * Registered databases; an empty list disables the browse button.
   */
  DatabaseInfo[] databases;
  JPanel bottomPanel;
  JPanel mainPanel;
  JPanel titlePanel;
  JPanel fieldsPanel;
  JButton browseButton;
  Database database;
  JTextField userNameField;
  JPasswordField passwordField;
  JLabel statusLabel;
  JCheckBox savePasswordBox;
  JButton testButton;
  JCheckBox readOnlyBox;

  GridBagLayout titleLayout;
  GridBagLayout fieldsLayout;
  GridBagLayout bottomLayout;

  BorderLayout borderLayout = new BorderLayout();
  /**
   * Chooser panel whose fields and descriptor this panel reads and writes.
   */
  ConnectionDescriptorChooserPanel owner;
  
  /**
   * Sets texts, mnemonics, labels and tab order, lays out the widgets and wires the listeners. The
   * widgets must already exist, which is why the constructor creates them first.
   */
  private void initComponents () throws Exception {
    DatabaseInfo defaultInfo = DatabaseInfo.getSampleDatabaseInfo();

    databasePanel = new EditDatabasePanel(Browser.getActiveBrowser(), defaultInfo, false);
    databases = DatabaseRegistry.getDatabases();

    this.setLayout(borderLayout);
    titlePanel.setLayout(titleLayout);
    titlePanel.setBorder(new TitledBorder(ResourceStrings.get (43)));

    bottomPanel.setLayout(bottomLayout);
    fieldsPanel.setLayout(fieldsLayout);
    bottomPanel.setBorder(new TitledBorder (ResourceStrings.get (187)));
    fieldsPanel.setBorder(new TitledBorder (ResourceStrings.get (55)));

    browseButton.setText (ResourceStrings.get (31));
    browseButton.setMnemonic (ResourceStrings.get (32).charAt (0));

    userNameLabel.setText (ResourceStrings.get (205));
    userNameLabel.setDisplayedMnemonic (ResourceStrings.get (206).charAt (0));
    userNameLabel.setLabelFor (userNameField);

    passwordLabel.setText (ResourceStrings.get (138));
    passwordLabel.setDisplayedMnemonic (ResourceStrings.get (139).charAt (0));
    passwordLabel.setLabelFor (passwordField);

    // tab order
    userNameField.setNextFocusableComponent (passwordField);
    passwordField.setNextFocusableComponent (readOnlyBox);
    readOnlyBox.setNextFocusableComponent (savePasswordBox);
    savePasswordBox.setNextFocusableComponent (testButton);

    savePasswordBox.setText (ResourceStrings.get (207));
    savePasswordBox.setMnemonic (ResourceStrings.get (208).charAt (0));

    testButton.setText (ResourceStrings.get (182));
    testButton.setMnemonic (ResourceStrings.get (183).charAt (0));

    readOnlyBox.setText(ResourceStrings.get (209));
    readOnlyBox.setMnemonic(ResourceStrings.get (210).charAt (0));

    mainPanel.setLayout (new GridBagLayout ());
    add (mainPanel, BorderLayout.CENTER);
    bottomPanel.add (testButton, new GridBagConstraints (0, 0, 1, 1, 1.0, 0.0,
					    GridBagConstraints.WEST, 
					    GridBagConstraints.NONE,
					    new Insets( 0, 0, 0, 0), 0, 0));
    bottomPanel.add (statusLabel, new GridBagConstraints (1, 0, 1, 1, 1.0, 0.0,
					    GridBagConstraints.WEST, 
					    GridBagConstraints.NONE,
					    new Insets( 1, 0, 0, 0), 0, 0));


    // Fields panel grid. Column 0 holds, from row 0, the browse button, the database panel
    // spanning two columns, the user label, the user field, the password label and the password
    // field. Column 1 holds the read-only box beside the user field and the save-password box
    // beside the password field.
    fieldsPanel.add (browseButton, new GridBagConstraints (0, 0, 1, 1, 0.0, 0.0,
					    GridBagConstraints.WEST, 
					    GridBagConstraints.NONE,
					    new Insets( 0, 5, 0, 5), 0, 0));

    fieldsPanel.add (databasePanel, new GridBagConstraints (0, 1, 2, 1, 0.0, 0.0,
					    GridBagConstraints.WEST, 
					    GridBagConstraints.NONE,
					    new Insets( 0, 0, 0, 0), 0, 0));

    fieldsPanel.add (userNameLabel, new GridBagConstraints (0, 2, 1, 1, 0.0, 0.0,
					    GridBagConstraints.WEST, 
					    GridBagConstraints.NONE,
					    new Insets( 0, 5, 0, 5), 0, 0));

    fieldsPanel.add (userNameField, new GridBagConstraints (0, 3, 1, 1, 1.0, 0.0,
					    GridBagConstraints.WEST, 
					    GridBagConstraints.HORIZONTAL,
					    new Insets( 0, 5, 0, 5), 0, 0));

    fieldsPanel.add (passwordLabel, new GridBagConstraints (0, 4, 1, 1, 0.0, 0.0,
					    GridBagConstraints.WEST, 
					    GridBagConstraints.NONE,
					    new Insets( 0, 5, 0, 5), 0, 0));

    fieldsPanel.add (passwordField, new GridBagConstraints (0, 5, 1, 1, 1.0, 0.0,
					    GridBagConstraints.WEST, 
					    GridBagConstraints.HORIZONTAL,
					    new Insets( 0, 5, 0, 5), 0, 0));

    fieldsPanel.add (readOnlyBox, new GridBagConstraints (1, 3, 1, 1, 0.0, 0.0,
					    GridBagConstraints.CENTER, 
					    GridBagConstraints.NONE,
					    new Insets( 0, 5, 0, 0), 0, 0));

    fieldsPanel.add (savePasswordBox, new GridBagConstraints (1, 5, 1, 1, 0.0, 0.0,
					    GridBagConstraints.WEST, 
					    GridBagConstraints.NONE,
					    new Insets( 0, 5, 0, 0), 0, 0));

    mainPanel.add (fieldsPanel, new GridBagConstraints (0, 0, 1, 1, 1.0, 0.0,
					    GridBagConstraints.CENTER, 
					    GridBagConstraints.BOTH,
					    new Insets( 0, 5, 0, 5), 0, 0));
    mainPanel.add (bottomPanel, new GridBagConstraints (0, 1, 1, 1, 0.0, 0.0,
					    GridBagConstraints.CENTER, 
					    GridBagConstraints.BOTH,
					    new Insets( 0, 5, 0, 5), 0, 0));

    databasePanel.getUrlTextField ().setEnabled (true);
    userNameField.setEnabled (true);
    passwordField.setEnabled (true);
    databasePanel.getDriverComboBox().setEnabled(true);
    testButton.setEnabled (true);
    savePasswordBox.setEnabled (true);
    readOnlyBox.setEnabled (true);
    
    boolean hasDatabases = (databases.length > 0);
    browseButton.setEnabled (hasDatabases);
    
    statusLabel.setEnabled (true);
    
    // Listeners go on last, after texts and states are set, and they match the set that
    // removeNotify removes.
    databasePanel.getUrlTextField ().getDocument ().addDocumentListener (this);
    userNameField.getDocument ().addDocumentListener (this);
    testButton.addActionListener (this);
    browseButton.addActionListener (this);
    passwordField.getDocument ().addDocumentListener (this);
    databasePanel.getDriverComboBox().addActionListener(this);
    savePasswordBox.addItemListener (this);
    readOnlyBox.addItemListener (this);
  }
  
  /**
   * Creates every widget before initComponents runs, since that method configures and lays them
   * out.
   */
  ConnectionDescriptorEditPanel (ConnectionDescriptorChooserPanel chooserPanel) {
    super();
    mainPanel = new JPanel();
    titlePanel = new JPanel();
    fieldsPanel = new JPanel();
    bottomPanel = new JPanel();
    browseButton = new JButton();
    database = new Database ();
    userNameField = new JTextField();
    passwordField = new JPasswordField();
    titleLayout = new GridBagLayout ();
    fieldsLayout = new GridBagLayout ();
    savePasswordBox = new JCheckBox();
    testButton = new JButton();
    statusLabel = new JLabel();
    bottomLayout = new GridBagLayout ();
    readOnlyBox = new JCheckBox();
    userNameLabel = new JLabel();
    passwordLabel = new JLabel();
    
    owner = chooserPanel;
    try {
      initComponents ();
    } catch (Exception e) {
    } catch (Throwable e) {
    }
  }

  static String descriptorKey = "ConnectionDesc";

}
