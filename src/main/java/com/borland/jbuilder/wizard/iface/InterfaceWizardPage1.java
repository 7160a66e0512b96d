/*
 * Single wizard page with a combo of the classes in the active Java file and a tree of interfaces
 * to implement. activated refills the combo from the wizard on each visit. Tree selection events
 * copy the selected JotClass entries into selectedInterfaces and toggle Finish. The wizard's
 * finish reads both back through getSelectedInterfaces and shortNameCombo. jbInit lays the parts
 * out in a three-row grid in which only the tree grows.
 */
package com.borland.jbuilder.wizard.iface;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class InterfaceWizardPage1 extends BasicWizardPage implements TreeSelectionListener {
  /**
   * Class object cached on first use to locate the icon resource next to this class.
   */
  static Class iconClass;

  JLabel interfaceLabel;
  JComboBox shortNameCombo;
  JScrollPane treeScrollPane;
  InterfaceBrowserTree interfaceTree;

  // Variables declaration
  GridBagLayout layout = new GridBagLayout();
  InterfaceWizard wizard;
  /**
   * Null until the first tree selection event; isInterfaceSelected treats null the same as empty.
   */
  ArrayList selectedInterfaces;
  WizardHost host;
  JBProject project;
  /**
   * Loaded during class initialization, after iconClass's declaration, from a resource found
   * relative to this class.
   */
  public static final Icon ICON_INTERFACEWIZARD = new ImageIcon(ImageLoader.loadFromResource("InterfaceWizardLarge.gif",
      iconClass == null ? iconClass = loadClass("com.borland.jbuilder.wizard.iface.InterfaceWizardPage1") : iconClass));
  JLabel comboLabel = new JLabel();

  static Class loadClass(String className) {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  private void updateSelectedNodes() {
    selectedInterfaces = interfaceTree.getSelectedNodes();
  }

  public void activated(WizardHost host) {
    // Cleared first so repeat visits do not duplicate entries.
    shortNameCombo.removeAllItems();

    JotClass[] jotClasses = wizard.getImplementClasses();
    for (int i = 0; i < jotClasses.length; i++) {
      shortNameCombo.addItem(JotNames.getShortClassName(jotClasses[i].getName()));
    }
    // Finish reflects any selection kept from an earlier visit.
    host.setFinishEnabled(isInterfaceSelected());
    super.activated(host);
  }

  public void valueChanged(TreeSelectionEvent e) {
    // copy of selected node info to page
    updateSelectedNodes();
    // Uses the host stored by the constructor, since this event carries none.
    host.setFinishEnabled(isInterfaceSelected());
    return;
  }

  public ArrayList getSelectedInterfaces() {
    return selectedInterfaces;
  }

  public boolean isInterfaceSelected() {
    return (selectedInterfaces != null && selectedInterfaces.size() > 0);
  }

  //Component initialization
  private void jbInit() throws Exception {
    // add the tree with package/files/classes
    interfaceTree = new InterfaceBrowserTree(project);
    // Listening here keeps selectedInterfaces in step with every tree selection change.
    interfaceTree.addTreeSelectionListener(this);
    treeScrollPane = new JScrollPane(interfaceTree);

    shortNameCombo = new JComboBox();

    this.setPageTitle(ErrorMessages.getString(10));
    this.setInstructions(ErrorMessages.getString(6) + ErrorMessages.getString(5));
    this.setLargeIcon(ICON_INTERFACEWIZARD);
    comboLabel.setText(ErrorMessages.getString(7));
    comboLabel.setDisplayedMnemonic(ErrorMessages.getString(8).charAt(0));
    // Shown above the tree, so it labels the tree.
    comboLabel.setLabelFor(interfaceTree);

    interfaceLabel.setText(ErrorMessages.getString(1));
    interfaceLabel.setDisplayedMnemonic(ErrorMessages.getString(0).charAt(0));
    // Shown beside the class combo, so it labels the combo.
    interfaceLabel.setLabelFor(shortNameCombo);

    // A double-click on this label toggles the page style.
    comboLabel.addMouseListener(new PageStyleToggleListener(this));

    this.setLayout(layout);
    //Add components

    this.add(interfaceLabel,
             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 6), 0, 0));
    // Row 0 holds a label and the combo spanning two columns, and row 1 a label across two
    // columns. Row 2 holds the scroll pane across all three columns; it alone has weights 1.0, so
    // only the tree grows on resize.
    this.add(shortNameCombo,
             new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 6, 6), 0, 0));
    this.add(comboLabel,
             new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 6, 0), 0, 0));
    this.add(treeScrollPane,
             new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

  }

  public InterfaceWizardPage1(Project project, WizardHost host, InterfaceWizard wizard) {
    super();
    // Created before jbInit, which sets its text and mnemonic; the other components are created
    // inside jbInit.
    interfaceLabel = new JLabel();
    this.project = (JBProject)project;
    this.host = host;
    this.wizard = wizard;
    // Setup exceptions are printed and the page is still constructed.
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

}
