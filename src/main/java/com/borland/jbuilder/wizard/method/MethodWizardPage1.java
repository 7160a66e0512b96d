/*
 * The single wizard page, where the user picks a class of the active file and the inherited
 * methods to override. Its UI is built on the first activation. Filling the combo selects a class
 * through ClassComboListener, which rebuilds the tree and its StubGenerator. On finish, the wizard
 * calls getSelectedMethods, which merges the tree selection with the generator's abstract-method
 * map when the checkbox is on.
 */
package com.borland.jbuilder.wizard.method;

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
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class MethodWizardPage1
    extends BasicWizardPage implements TreeSelectionListener
{
  static Class pageClass;
  JCheckBox allAbstractCheck = new JCheckBox();
  JLabel classLabel = new JLabel();
  JComboBox classCombo;
  JScrollPane treeScroll;
  MethodBrowserTree methodTree;
  JLabel methodsLabel = new JLabel();
  GridBagLayout layout = new GridBagLayout();

  /**
   * Guards the lazy build in activated; it is set only after jbInit succeeds.
   */
  private boolean initialized = false;
  MethodWizard wizard;
  String selectedClassName;
  JotClass selectedClass = null;
  WizardHost host;
  JBProject project;

  // define the icon to use...
  final public static Icon ICON_METHODWIZARD =
        new ImageIcon(ImageLoader.loadFromResource("MethodWizardLarge.gif",
        pageClass != null ? pageClass
        : (pageClass = classForName("com.borland.jbuilder.wizard.method.MethodWizardPage1"))));


  /**
   * Static bridge that lets ClassComboListener reach the private selectClass.
   */
  static void selectClassOf(MethodWizardPage1 page, String className)
  {
    page.selectClass(className);
  }

  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  public ArrayList getSelectedMethods()
  {
    ArrayList selectedAccessors = new ArrayList();

    // getSelectedNodes returns only MethodNode instances, so the casts below hold.
    ArrayList sel = methodTree.getSelectedNodes();
    // Example: with abstract run() and close() still unimplemented, and close() and toString()
    // selected, the result holds three methods, because the close() already in the map is not
    // added again.
    if (allAbstractCheck.isSelected()) {
      // The map is built fresh on each call, so the puts below do not change the generator.
      HashMap abstractMethods = methodTree.builder.getAbstractMethods();
      for (int i = 0; i < sel.size(); i++) {
        MethodNode node = (MethodNode)sel.get(i);
         if (abstractMethods.get(node.signature) == null)
           abstractMethods.put(node.signature, node.jotMethod);
      }
      return new ArrayList(abstractMethods.values());
    }
    // Without the checkbox, the result is just the selected methods in selection order, and is
    // empty when nothing is selected.
    for (int i = 0; i < sel.size(); i++) {
      MethodNode node = (MethodNode)sel.get(i);
      selectedAccessors.add(node.jotMethod);
    }
    return selectedAccessors;
  }

  //
  // Is this page complete
  //
  private void updateFinishState()
  {
    // Finish is always enabled, even with an empty selection.
    host.setFinishEnabled(true);
  }

//
// new tree selection event
//
  public void valueChanged(TreeSelectionEvent event)
  {
    updateFinishState();
  }

//
// When the user selects a new class in the class combo, update the tree.
//
  private void selectClass(String className)
  {
    // The classes are read again on each call, so a re-read file is picked up.
    JotClass[] classes = wizard.getImplementClasses();
    JotClass theClass = null;

    for (int i = 0; i < classes.length; i++)
    {
      // The last class whose short name matches wins.
      if (className.equals(JotNames.getShortClassName(classes[i].getName())))
        theClass = classes[i];
    }
    // An unknown name leaves the tree showing the previous class.
    if (theClass != null)
      methodTree.setClass(theClass);
  }

//
// Initialize the page on its first activation, then enable Finish
//
  public void activated(WizardHost host)
  {
    // If jbInit throws, initialized stays false and the build is tried again on the next
    // activation.
    if (!initialized)
    {
      try
      {
        jbInit();
        initialized = true;
        /*
         * fill the class list with the classes of the active file
         */
        classCombo.removeAllItems();
        JotClass[] classes = wizard.getImplementClasses();
        for (int i = 0; i < classes.length; i++)
          classCombo.addItem(JotNames.getShortClassName(classes[i].getName()));
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
    }
    updateFinishState();
    super.activated(host);
  }

//
// Initialize the wizard page
//
  private void jbInit() throws Exception
  {
    methodTree = new MethodBrowserTree();
    methodTree.addTreeSelectionListener(this);
    treeScroll = new JScrollPane(methodTree);
    allAbstractCheck.setText(ErrorMessages.getString(0));
    // Starts checked, so finishing with no selection still stubs every unimplemented abstract
    // method.
    allAbstractCheck.setSelected(true);
    classCombo = new JComboBox();
    // The listener must be attached before activated fills the combo, or the first class would
    // never load.
    classCombo.addItemListener(new ClassComboListener(this));
    setPageTitle(ErrorMessages.getString(6));
    setInstructions(ErrorMessages.getString(4));
    setLargeIcon(ICON_METHODWIZARD);
    methodsLabel.setText(ErrorMessages.getString(1));
    classLabel.setText(ErrorMessages.getString(8));
    // A double-click on the methods label toggles the page style.
    methodsLabel.addMouseListener(new PageStyleListener(this));
    setLayout(layout);
    // Row 0 holds the class label and the combo, which spans columns 1 and 2. Row 1 holds the
    // methods label and the right-aligned checkbox. Row 2 holds the tree, spanning all three
    // columns and taking all extra space.
    add(classLabel,
      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                             GridBagConstraints.NONE, new Insets(0, 0, 6, 6), 0, 0));
    add(classCombo,
      new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                             GridBagConstraints.HORIZONTAL, new Insets(0, 0, 6, 6), 0, 0));
    // label for the method list box...
    add(methodsLabel,
        new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.HORIZONTAL, new Insets(0, 0, 6, 0), 0, 0));
    add(allAbstractCheck,
        new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                               GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));
    // add the scrollbar around the tree...
    add(treeScroll,
        new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                               GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * Only stores the references; the components are built on the first activation.
   */
  public MethodWizardPage1(Project project, WizardHost host, MethodWizard wizard)
  {
    this.project = (JBProject) project;
    this.host = host;
    this.wizard = wizard;
  }
}
