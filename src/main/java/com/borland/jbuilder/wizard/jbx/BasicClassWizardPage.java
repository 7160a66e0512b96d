/*
 * Provides the single wizard page, which collects a package, a class name and a superclass, with
 * an optional beans-only checkbox and an optional panel of extra options. The generator and
 * options are set before jbInit builds the layout. activated loads the active project each time
 * the page is shown, and checkPage validates the fields in a fixed order. On the first failure it
 * shows a message, focuses the faulty field and throws VetoException to keep the page open. commit
 * stores the package as the project default and hands the values to the generator.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class BasicClassWizardPage
  extends BasicWizardPage implements ActionListener
{

  // -----------------------------------------------------------------------

  public void actionPerformed(ActionEvent e){
    // Only dotButton registers this page as its listener.
    if (e.getSource()==dotButton){
      browseClass();
    }
  }

  // -----------------------------------------------------------------------

  public void browseClass(){
    // Browsing starts from the current combo value; an empty or cancelled result leaves the combo
    // unchanged.
    String root = superNameCombo.getSelectedItem().toString();
    String superClass = PackageBrowserTree.browseClass
      (project,this,BeanInsightStrings.getString(148),root);
    if (superClass!=null && superClass.length()>0){
      superNameCombo.addItem(superClass);
      superNameCombo.setSelectedItem(superClass);
    }
  }

  // -----------------------------------------------------------------------

  public void commit(){
    String packageName = packageEdit.getText();
    // An empty package is allowed but does not overwrite the project's default package.
    if (packageName.length()>0){
      project.setProperty("DefaultPackage",packageName);
    }
    // The superclass comes from the editor text, so a name the user typed is used even if it was
    // never added to the list.
    generator.generateBean
      (project,packageName,classNameEdit.getText(),
       superNameCombo.getEditor().getItem().toString());
  }

  public void checkPage() throws VetoException {
    // The superclass is also read from the editor text, matching what commit will pass to
    // generateBean.
    String className = classNameEdit.getText();
    String packageName = packageEdit.getText();
    String superName = superNameCombo.getEditor().getItem().toString();

    // Package names are dotted, so they are checked as class names; an empty package skips this
    // check.
    if (packageName.length()>0 && !JotNames.isValidClassName(packageName)) {
      showErrorMessage(BeanInsightStrings.getString(88));
      packageEdit.selectAll();
      packageEdit.requestFocus();
      throw new VetoException();
    }

    if (!JotNames.isValidIdentifier(className)){
      showErrorMessage(BeanInsightStrings.getString(87));
      classNameEdit.selectAll();
      classNameEdit.requestFocus();
      throw new VetoException();
    }

    if (!JotNames.isValidClassName(superName)){
      showErrorMessage(BeanInsightStrings.getString(86));
      superNameCombo.getEditor().selectAll();
      superNameCombo.requestFocus();
      throw new VetoException();
    }

    // Existence is checked before isFinal, because isFinal returns false for unknown classes and
    // would otherwise let them through.
    if (!BasicClassWizard.classExists(jotPackages,superName)){
      showErrorMessage(BeanInsightStrings.getString(19));
      superNameCombo.getEditor().selectAll();
      superNameCombo.requestFocus();
      throw new VetoException();
    }

    if (BasicClassWizard.isFinal(jotPackages,superName)){
      showErrorMessage(BeanInsightStrings.getString(153));
      superNameCombo.requestFocus();
      throw new VetoException();
    }

    // The bean check runs only when the checkbox is selected, whether or not the checkbox is shown
    // on the page.
    if (allowBeansOnlyCheck.isSelected() && !BasicClassWizard.isJavaBean(jotPackages,superName)){
      showErrorMessage(BeanInsightStrings.getString(154));
      superNameCombo.requestFocus();
      throw new VetoException();
    }

    if (!generator.allowSuperclass(project,superName)){
      showErrorMessage(generator.getSuperclassErrorMessage());
      superNameCombo.requestFocus();
      throw new VetoException();
    }

    // The generator supplies the file name, so a subclass that uses another extension is checked
    // against the right file.
    String fileName = generator.getFilename(className);

    if (BasicClassWizard.nodeExists(project,packageName,fileName)){
      showErrorMessage(Strings.format(BeanInsightStrings.getString(57),
        fileName,packageName));
      classNameEdit.selectAll();
      classNameEdit.requestFocus();
      throw new VetoException();
    }

    // No message is shown here; the generator gets the host so it can report its own errors.
    if (!generator.validateOptions(wizardHost)){
      throw new VetoException();
    }
  }

  // -----------------------------------------------------------------------

  protected void showErrorMessage(String errorMsg){
    // Shows a modal error dialog centred on this page.
    JOptionPane.showMessageDialog(this, errorMsg,
      BeanInsightStrings.getString(50), JOptionPane.ERROR_MESSAGE);
  }

  // -----------------------------------------------------------------------

  public void activated(WizardHost host) {
    // Runs each time the page is shown, so the package and class fields are reset from the project
    // and a new name is suggested. Edits made before are lost.
    host.setFinishEnabled(true);
    project = (JBProject)host.getBrowser().getProjectView().getActiveProject();
    jotPackages = project.getJotPackages();
    packageEdit.setText(ProjectUtil.getPackageName(project));
    // The suggestion is based on the package just filled in and the option's root name.
    classNameEdit.setText(generator.suggestName
      (project,packageEdit.getText(),options.rootName));
    dotButton.setDefaultCapable(true);
    superNameLabel.setDisplayedMnemonic
      (BeanInsightStrings.getString(152).charAt(0));
    superNameLabel.setLabelFor(superNameCombo.getEditor().getEditorComponent());
  }

  // -----------------------------------------------------------------------

  protected void jbInit(){
    // Runs from the constructor, after generator and options are set but before any project is
    // known.
    setPageTitle(options.pageTitle);
    setInstructions(options.instructions);

    setLayout(new BorderLayout());
    allowBeansOnlyCheck.setSelected(options.allowBeansOnlyState);

    // The combo starts on the generator's first superclass and is editable, so any class name can
    // be typed.
    String[] classList = generator.getSuperclassList();
    for (int i=0; i<classList.length; i++){
      superNameCombo.addItem(classList[i]);
    }
    if (classList.length>0) superNameCombo.setSelectedIndex(0);
    superNameCombo.setEditable(true);

    Image image = ImageLoader.loadFromResource("dotdotdot.gif",this,getClass());
    dotButton.setIcon(new ImageIcon(image));
    dotButton.addActionListener(this);

    allowBeansOnlyCheck.setText(BeanInsightStrings.getString(2));
    allowBeansOnlyCheck.setMnemonic(BeanInsightStrings.getString(3).charAt(0));

    Container superPanel = new JPanel(new BorderLayout());
    superPanel.add(superNameCombo,BorderLayout.CENTER);
    superPanel.add(dotButton,BorderLayout.EAST);

    JPanel classBox = new JPanel();
    classBox.setBorder
      (BorderFactory.createTitledBorder(BeanInsightStrings.getString(7)));
    classBox.setLayout(new GridBagLayout());
    // Two-column grid: labels sit in column 0 and do not stretch, while fields sit in column 1
    // with weight 1.0 and horizontal fill, one row per field.
    classBox.add(packageLabel, new GridBagConstraints
      (0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
       new Insets(2, 4, 2, 2), 0, 0));
    classBox.add(packageEdit, new GridBagConstraints
      (1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
       new Insets(2, 2, 2, 4), 0, 0));
    classBox.add(classNameLabel, new GridBagConstraints
      (0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
       new Insets(2, 4, 2, 2), 0, 0));
    classBox.add(classNameEdit, new GridBagConstraints
      (1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
       new Insets(2, 2, 2, 4), 0, 0));
    classBox.add(superNameLabel, new GridBagConstraints
      (0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
       new Insets(2, 4, 2, 2), 0, 0));
    classBox.add(superPanel, new GridBagConstraints
      (1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
       new Insets(2, 2, 2, 4), 0, 0));
    // The checkbox takes row 3 only when the options ask for it.
    if (options.showAllowBeansOnlyCheck){
      classBox.add(allowBeansOnlyCheck, new GridBagConstraints
        (1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
         GridBagConstraints.HORIZONTAL,
         new Insets(2, 2, 2, 4), 0, 0));
    }

    Container centerPanel = new JPanel(new BorderLayout());
    centerPanel.add(classBox,BorderLayout.NORTH);

    // Extra options appear only when the wizard supplies a component for them.
    if (options.optionsGroup != null){
      JPanel optionsBox = new JPanel();
      optionsBox.setBorder(BorderFactory.createTitledBorder
        (BeanInsightStrings.getString(122)));
      optionsBox.setLayout(new BorderLayout());
      optionsBox.add(options.optionsGroup,BorderLayout.CENTER);
      centerPanel.add(optionsBox,BorderLayout.CENTER);
    }
    // Added at the top, so the page keeps its preferred height instead of stretching.
    add(centerPanel,BorderLayout.NORTH);

    packageLabel.setDisplayedMnemonic
      (BeanInsightStrings.getString(124).charAt(0));
    packageLabel.setLabelFor(packageEdit);

    classNameLabel.setDisplayedMnemonic
      (BeanInsightStrings.getString(23).charAt(0));
    classNameLabel.setLabelFor(classNameEdit);

    superNameLabel.setDisplayedMnemonic
      (BeanInsightStrings.getString(152).charAt(0));
    superNameLabel.setLabelFor(superNameCombo.getEditor().getEditorComponent());
  }

  // -----------------------------------------------------------------------

  protected JBProject project;
  /**
   * This field and project stay null until activated runs.
   */
  protected JotPackages jotPackages;
  protected BeanOptions options;
  protected BeanGenerator generator;

  // -----------------------------------------------------------------------

  protected JLabel packageLabel = new JLabel(BeanInsightStrings.getString(123));
  /**
   * Filled with the project's package name each time the page is activated.
   */
  protected JTextField packageEdit = new JTextField();

  protected JLabel classNameLabel = new JLabel(BeanInsightStrings.getString(22));
  protected JTextField classNameEdit = new JTextField();

  protected JLabel superNameLabel = new JLabel(BeanInsightStrings.getString(151));
  /**
   * Holds the generator's superclass list plus any classes picked through browseClass.
   */
  protected JComboBox superNameCombo = new JComboBox();
  protected JButton dotButton = new JButton();

  protected JCheckBox allowBeansOnlyCheck = new JCheckBox();

  // -----------------------------------------------------------------------

  public BasicClassWizardPage(BeanGenerator generator, BeanOptions options) {
    // Waits for the wizard image to load before making the icon; any exception during construction
    // is printed and leaves the page partly built.
    try {
      this.generator = generator;
      this.options = options;
      setPageStyle(1);
      ImageLoader.waitForImage(options.wizardImage,this);
      setSmallIcon(new ImageIcon(options.wizardImage));

      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

}
