/*
 * A wizard page that collects the home interface, remote interface and JNDI names, plus the
 * stateless or stateful choice for session beans. The constructor builds the fixed rows 0 to 6
 * through jbInit. setOptions must then be called before the page is used: it stores the options,
 * fills the fields from node properties or from names derived from the bean class, and adds rows 7
 * to 9. checkPage validates the fields on leaving and asks before overwriting existing files. Only
 * then does it write the names into the options and save them as node properties, which the next
 * setOptions reads back.
 */
package com.borland.jbuilder.wizard.ejb;

import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

//
//  A page of the EJBInterfaces Wizard.
//
public class EJBInterfacesPage extends BasicWizardPage {

  public final static Icon ICON_EJBINTERFACESWIZARD = new ImageIcon(ImageLoader.loadFromResource("EJBInterfacesWizard.gif",
      EJBInterfacesPage.class));

  // UI components
  private JLabel beanClassLabel = new JLabel();
  private JTextField homeField;
  private JTextField remoteField;
  private JComboBox beanTypeCombo;
  private JTextField jndiField;
  /**
   * Assigned in setOptions and read by checkPage, so setOptions must run first.
   */
  private EJBInterfaceOptions options;

  public final static String CATEGORY = "ejb";
  /**
   * These properties keep the last accepted names on the bean's node, under category "ejb".
   */
  public final static NodeProperty PROPKEY_HOME = new NodeProperty(CATEGORY, "ejb_home");
  public final static NodeProperty PROPKEY_REMOTE = new NodeProperty(CATEGORY, "ejb_remote");
  public final static NodeProperty PROPKEY_JNDI = new NodeProperty(CATEGORY, "jndi_name");

  // Anything to do when leaving the page.  Validation, store state, etc.
  public void checkPage() throws VetoException {
    // Checks run in order: home empty, home identifier, remote empty, remote identifier, JNDI
    // empty. The first failure shows its message, focuses the field and vetoes, so the page stays
    // open. The JNDI name is only checked for being non-empty.
    String homeName = homeField.getText();
    if ((homeName==null) || (homeName.length()==0)) {
      showError(EJBInterfaceStrings.getString(35));
      homeField.requestFocus();
      throw new VetoException();
    }
    if (!JotNames.isValidIdentifier(homeName)) {
      showError(EJBInterfaceStrings.getString(28));
      homeField.selectAll();
      homeField.requestFocus();
      throw new VetoException();
    }
    String remoteName = remoteField.getText();
    if ((remoteName==null) || (remoteName.length()==0)) {
      showError(EJBInterfaceStrings.getString(38));
      remoteField.requestFocus();
      throw new VetoException();
    }
    if (!JotNames.isValidIdentifier(remoteName)) {
      showError(EJBInterfaceStrings.getString(31));
      remoteField.selectAll();
      remoteField.requestFocus();
      throw new VetoException();
    }
    String jndiName = jndiField.getText();
    if ((jndiName==null) || (jndiName.length()==0)) {
      showError(EJBInterfaceStrings.getString(36));
      jndiField.requestFocus();
      throw new VetoException();
    }
    // State management is read from the combo's selection and stored only for session beans.
    if (options.getBeanType() == EJBInterfaceOptions.SESSION) {
      options.setStateManagementType(beanTypeCombo.getSelectedItem().toString());
    }
    JBProject project = (JBProject) options.getNode().getProject();
    String pkg = options.getBeanPackageName();
    // Existence is checked in the options' bean package name under the first source path. The
    // generator writes into the package read from the bean source, so the two must agree for this
    // warning to match the written files.
    boolean homeExists = EJBInterfaceGenerator.nodeExists(project,
        pkg, homeName + ".java");
    boolean remoteExists = EJBInterfaceGenerator.nodeExists(project,
        pkg, remoteName + ".java");

    String message = null;
    // The message depends on which of the two files exists. Any answer other than OK vetoes
    // leaving the page.
    if (homeExists || remoteExists) {
      if (homeExists && remoteExists) {
        message = EJBInterfaceStrings.getString(40);
      }
      else if (homeExists) {
        message = EJBInterfaceStrings.getString(39);
      }
      else if (remoteExists) {
        message = EJBInterfaceStrings.getString(41);
      }
      if (JOptionPane.showConfirmDialog(wizardHost.getDialogParent(),
                                        message, EJBInterfaceStrings.getString(26),
                                        JOptionPane.OK_CANCEL_OPTION)
          != JOptionPane.OK_OPTION) {
        throw new VetoException();
      }
    }
    // Options and node properties change only after every check and the overwrite confirmation
    // have passed.
    options.setHomeName(homeName);
    options.setRemoteName(remoteName);
    options.setJndiName(jndiName);
    PROPKEY_HOME.setValue(options.getNode(), homeName);
    PROPKEY_REMOTE.setValue(options.getNode(), remoteName);
    PROPKEY_JNDI.setValue(options.getNode(), jndiName);
  }

  // Do anything you need to before showing the page here
  public void setOptions(EJBInterfaceOptions options) {
    this.options = options;

    String className = options.getBeanClassName();
    beanClassLabel.setText(className);

    String currentHome = PROPKEY_HOME.getValue(options.getNode());
    String currentRemote = PROPKEY_REMOTE.getValue(options.getNode());
    String currentJNDI = PROPKEY_JNDI.getValue(options.getNode());

    String homeName, remoteName, jndiName;

    // A trailing "Bean" is stripped only when something precedes it. For example, AccountBean
    // gives AccountHome, Account and Account, while Account gives AccountHome, AccountRemote and
    // Account. A class named just Bean has length 4, so it takes the else branch. A stored
    // property overrides each default.
    if (className.endsWith("Bean") && (className.length() > 4)) {
      className = className.substring(0,className.length()-4);
      homeName = (currentHome != null) ? currentHome : className + "Home";
      remoteName = (currentRemote != null) ? currentRemote : className;
      jndiName = (currentJNDI != null) ? currentJNDI : className;
    }
    else {
      homeName = (currentHome != null) ? currentHome : className + "Home";
      remoteName = (currentRemote != null) ? currentRemote : className + "Remote";
      jndiName = (currentJNDI != null) ? currentJNDI : className;
    }

    homeField.setText(homeName);
    remoteField.setText(remoteName);
    jndiField.setText(jndiName);

    // The state-management label and combo go in rows 7 and 8 only for session beans. Row 9 holds
    // an empty panel with weight 1.0 that takes the spare space and keeps the rows above at the
    // top.
    if (options.getBeanType() == EJBInterfaceOptions.SESSION) {
      add(new JLabel(EJBInterfaceStrings.getString(52)), new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0
          , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 2, 4), 0, 0));
      add(beanTypeCombo, new GridBagConstraints(0, 8, 2, 1, 1.0, 0.0
          , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 4, 4), 0, 0));
    }
    add(new JPanel(), new GridBagConstraints(0, 9, 2, 1, 1.0, 1.0
          , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
  }

  private void showError(String msg) {
    JOptionPane.showMessageDialog(wizardHost.getDialogParent(),
        msg,
        EJBInterfaceStrings.getString(23),
        JOptionPane.ERROR_MESSAGE);
  }

  // Prepares UI components and layout
  private void jbInit() throws Exception {
    // Lays out rows 0 to 6: the bean class label, then the home, remote and JNDI labels, each
    // followed by its field on the next row.
    this.setLayout(new GridBagLayout());
    this.add(new JLabel(EJBInterfaceStrings.getString(16)), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
    this.add(beanClassLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    this.add(new JLabel(EJBInterfaceStrings.getString(21)), new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 2, 4), 0, 0));
    this.add(homeField, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 4, 4), 0, 0));
    this.add(new JLabel(EJBInterfaceStrings.getString(46)), new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 2, 4), 0, 0));
    this.add(remoteField, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 4, 4), 0, 0));
    this.add(new JLabel(EJBInterfaceStrings.getString(0)), new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 2, 4), 0, 0));
    this.add(jndiField, new GridBagConstraints(0, 6, 2, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 4, 4), 0, 0));
    // Stateless is listed first and selected by default. checkPage stores the selected text
    // verbatim.
    beanTypeCombo.addItem("Stateless");
    beanTypeCombo.addItem("Stateful");
    beanTypeCombo.setSelectedIndex(0);
    this.setPageTitle(EJBInterfaceStrings.getString(25));
    setInstructions(EJBInterfaceStrings.getString(24));
    setLargeIcon(ICON_EJBINTERFACESWIZARD);
  }

  public EJBInterfacesPage() {
    // The fields are created before jbInit, which adds them to the layout. If jbInit throws, the
    // exception is printed and the page is still constructed.
    homeField = new JTextField();
    remoteField = new JTextField();

    jndiField = new JTextField();
    beanTypeCombo = new JComboBox();
    this.setPageStyle(0);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
