/*
 * Wizard page that lets the user pick a data module class and adds a field of that type to the
 * active component's source. On construction a FindDataModules scans the project, the combo box
 * lists the names it found, and a selection fills the class-name field and a suggested unused
 * field name. Three radio buttons choose how the field is initialized: a new instance, a static
 * getDataModule() call, or a public setModule method generated on the component. addDataModule
 * checks the inputs, shows an error dialog and throws IllegalArgumentException on each failure,
 * then edits and commits the component source; dispose detaches the listeners and shuts the finder
 * down.
 */
package com.borland.jbuilder.wizard.usedatamodule;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbComponent;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.designer.dm.DmDesignerModel;
import com.borland.jbuilder.insight.java.PackagePopup;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

class DataModulePage extends BasicWizardPage implements
    java.awt.event.ItemListener, ActionListener {

  /**
   * Resolves a class by name and turns the checked ClassNotFoundException into an unchecked
   * NoClassDefFoundError with the same message.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException f) {
      throw new NoClassDefFoundError(f.getMessage());
    }
  }

  /**
   * The browser's active node is the component that will receive the field. The finder must exist
   * before jbInit, because jbInit runs the project scan through it; an exception from jbInit is
   * only printed, which leaves a partly built page.
   */
  public DataModulePage(WizardHost host, JBProject project) {
    this.wizardHost = host;
    this.setPageTitle(WizardStrings.getString(22));
    this.setInstructions(WizardStrings.getString(14));
    this.setLargeIcon(ICON_USEDATAMODULEWIZARD);
    this.node = host.getBrowser().getActiveNode();
    this.project = project;
    this.finder = new FindDataModules(this.node, project);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  WizardHost wizardHost;

  BorderLayout pageLayout = new BorderLayout();

  JRadioButton setModuleRadio = new JRadioButton();
  ButtonGroup modeGroup = new ButtonGroup();
  JRadioButton shareInstanceRadio = new JRadioButton();
  JRadioButton newInstanceRadio = new JRadioButton();
  JLabel fieldNameLabel = new JLabel();
  JTextField fieldNameField = new JTextField();
  JButton browseButton = new JButton();
  DefaultComboBoxModel dataModuleModel = new DefaultComboBoxModel();
  JComboBox dataModuleCombo = new JComboBox();
  JTextField classNameField = new JTextField();

  FindDataModules finder;
  /**
   * JotClass entries filled by the finder in the same order as the combo box names, so a combo
   * index picks the matching class here.
   */
  ArrayList foundClasses;
  GridBagLayout topLayout = new GridBagLayout();
  GridBagLayout bottomLayout = new GridBagLayout();
  JPanel bottomPanel = new JPanel();
  JPanel topPanel = new JPanel();

  Node node;
  JBProject project;

  public static final Icon ICON_USEDATAMODULEWIZARD =
      new ImageIcon(ImageLoader.loadFromResource("UseDataModuleWizardLarge.gif", DataModulePage.class));

  /**
   * Takes the class-name field, or a default string resource when it is empty, strips the
   * extension and source root, keeps the part after the last '.', '\\' or '/', and lowers the
   * first letter; for example 'com.x.CustDM' gives 'custDM'.
   */
  private String defaultFieldName() {
    String typeName = classNameField.getText();
    if (typeName == null || typeName.length() == 0) {
      typeName = WizardStrings.getString(12);
    }
    String typeNoExtension = finder.stripExtension(typeName);
    int probe = typeNoExtension.lastIndexOf('.');
    if (probe >= 0) {
      typeNoExtension = typeNoExtension.substring(probe + 1);
    }
    probe = typeNoExtension.lastIndexOf('\\');
    if (probe >= 0) {
      typeNoExtension = typeNoExtension.substring(probe + 1);
    }
    probe = typeNoExtension.lastIndexOf('/');
    if (probe >= 0) {
      typeNoExtension = typeNoExtension.substring(probe + 1);
    }
    typeNoExtension = decapitalize(typeNoExtension);
    // find vacant name
    CmtComponent parentComponent = finder.getComponentSource();
    // Without a component source there is nothing to clash with, so the bare name is returned with
    // no numeric suffix.
    if (parentComponent == null) {
      return typeNoExtension;
    }
    else {
      // Numbering starts at 1, so even a free bare name gets a suffix: the first of 'custDM1',
      // 'custDM2', and so on that is not yet a subcomponent wins. If all 9998 candidates are
      // taken, the bare name is returned.
      for (int i = 1; i < 9999; i++) {
        String probeField = typeNoExtension + Integer.toString(i);
        CmtSubcomponent cs = parentComponent.getSubcomponent(probeField);
        if (cs == null) {
          return probeField;
        }
      }
      return typeNoExtension;
    }
  }

  private void updateFieldName() {
    String def = defaultFieldName();
    fieldNameField.setText(def);
  }

  /**
   * The finder clears and fills the name vector and foundClasses in matching order; the names are
   * appended to the combo model, and the combo is shown only when at least one module was found.
   * The first found class then seeds the class-name and field-name fields.
   */
  private void refreshFoundModules() {
    this.dataModuleCombo.setVisible(false);
    Vector elements = new Vector();
    Vector nodes = new Vector();
    this.foundClasses = new ArrayList();
    this.finder.find(elements, nodes, this.foundClasses);
    if (elements.size() > 0) {
      for (int i = 0; i < elements.size(); i++) {
        this.dataModuleModel.addElement( (String) elements.elementAt(i));
      }
      this.dataModuleCombo.setVisible(true);
      classNameField.setText(stripSamePackage(((JotClass)this.foundClasses.get(0)).getName()));
      updateFieldName();
    }
  }

  /**
   * Drops the package prefix when it equals the active component's package, so 'a.b.Dm' becomes
   * 'Dm' for a component in package 'a.b'. A name with no dot or a leading dot, a name from
   * another package, or a missing component source leaves the name unchanged.
   */
  private String stripSamePackage(String probe) {
    CmtComponent parentC = finder.getComponentSource();
    if (parentC == null) {
      return probe;
    }
    int lastDotAt = probe.lastIndexOf('.');
    if (lastDotAt > 0) {
      String parentPackageNameStr = parentC.getFile().getPackage();
      String dataModulePackageNameStr = probe.substring(0, lastDotAt);
      if (parentPackageNameStr != null && parentPackageNameStr.equals(dataModulePackageNameStr)) {
        probe = probe.substring(lastDotAt + 1);
      }
    }
    return probe;
  }

  /**
   * Lowers only a leading upper-case letter, so 'CustDM' becomes 'custDM'; an empty string comes
   * back unchanged.
   */
  private String decapitalize(String field) {
    if (field.length() > 0 && Character.isUpperCase(field.charAt(0))) {
      field = field.substring(0, 1).toLowerCase() + field.substring(1);
    }
    return field;
  }

  /**
   * Adds the selected DataModule as a field of the active component.
   */
  void addDataModule() throws IllegalArgumentException {
    // Each check below calls fail, which throws. Later steps therefore run only with a non-empty
    // class name, a component source, an unused field name, and a class that the finder resolves
    // and the designer model accepts as a data module other than the component itself.
    String className = this.finder.stripExtension(this.classNameField.getText());
    if (className == null || className.length() == 0) {
      fail(WizardStrings.getString(16));
    }
    String fieldName = fieldNameField.getText();
    if (fieldName == null || fieldName.length() == 0) {
      fieldName = defaultFieldName();
    }
    // A user-typed name is decapitalized too, so the uniqueness check below tests the name that is
    // actually written.
    fieldName = decapitalize(fieldName);
    CmtComponentSource componentSource = finder.getComponentSource();
    if (componentSource == null) {
      fail(WizardStrings.getString(7));
    }
    CmtSubcomponent sub = componentSource.getSubcomponent(fieldName);
    if (sub != null) {
      fail(WizardStrings.getString(19));
    }
    // is the class a DataModule?
    JotClass probeClass = finder.getClassExtended(className);
    if (probeClass == null) {
      fail(WizardStrings.getString(0));
    }
    // The designer model decides whether the resolved class counts as a data module; a null result
    // means it does not.
    JotClass dataModuleClass = DmDesignerModel.getDataModuleJotClass(
        probeClass.getName(),
        this.project.getComponents(),
        finder.getComponentSource(), true);
    if (dataModuleClass == null) {
      fail(Strings.format(WizardStrings.getString(17), new Object[] {className}));
    }
    // isSameClassAsNode compares file names only, so adding a data module to its own source file
    // is refused here.
    if (finder.isSameClassAsNode(dataModuleClass)) {
      fail(WizardStrings.getString(4));
    }
    JbComponent cas = (JbComponent)componentSource;
    String outerDefinitionName = dataModuleClass.getName();
    if (setModuleRadio.isSelected()) {
      // check if setModule exists.  if not then create it.
      CmtMethodSource m = (CmtMethodSource)cas.getMethod("setModule");
      // An existing setModule method is reused as it is; its parameters and body are not checked
      // against this field.
      if (m == null) {
        m = cas.addMethod("void", "setModule");
        JotMethodSource setModuleM = (JotMethodSource) m.getJotMethod();
        // set access to public
        setModuleM.setModifiers(Modifier.PUBLIC);
        // The parameter type is the simple class name: 'com.x.CustDM' gives 'CustDM', and a name
        // with no dot (lastIndexOf returns -1) is used whole.
        String paramTypeName = outerDefinitionName.substring(outerDefinitionName.lastIndexOf('.') + 1);
        setModuleM.setParameterText(paramTypeName + " " + fieldName);
        JotCodeBlock jcb = setModuleM.getCodeBlock();
        jcb.addAssignment(null, false, "this." + fieldName, fieldName );
        JbComponent.addInitCall(jcb);
        cas.setJbOwner(outerDefinitionName, m, null);
      }
    }
    CmtSubcomponent jbf = cas.addSubcomponent(outerDefinitionName,
                                              fieldName, Modifier.PUBLIC, true);
    if (jbf == null) {
      fail(WizardStrings.getString(5));
    }
    // Shared mode needs a static getDataModule on the data module class. The loop stops at the
    // first static one, so mlen reaches the array length only when none exists; in that case the
    // choice is switched to new-instance unless setModule mode is selected.
    JotMethod[] maybeGetInstanceMs = dataModuleClass.getMethods("getDataModule");
    int mlen;
    for (mlen = 0; mlen < maybeGetInstanceMs.length; mlen++) {
      if ( (maybeGetInstanceMs[mlen].getModifiers() & Modifier.STATIC) != 0) {
        break;
      }
    }
    if (mlen >= maybeGetInstanceMs.length && !setModuleRadio.isSelected()) {
      this.newInstanceRadio.setSelected(true);
    }
    // setModule mode leaves initExpr null, so the field is declared with no initializer and no
    // assignment.
    String initExpr = null;
    if (this.newInstanceRadio.isSelected()) {
      initExpr = "new " + outerDefinitionName + "()";
    }
    else if (this.shareInstanceRadio.isSelected()) {
      initExpr = outerDefinitionName + ".getDataModule()";
    }
    jbf.setInitializer(null);
    if (initExpr != null) {
      jbf.setAssignment(initExpr);
    }
    // The source edits are committed before the new subcomponent is handed to the designer view.
    componentSource.commit(true);
    DesignerViewer.addNode(jbf);
    if (!this.finder.samePackageAsSource(dataModuleClass)) {
      this.project.getNode(dataModuleClass.getFile().getUrl());
    }
  }

  /**
   * Shows the message in an error dialog over the active browser and then throws, which ends the
   * caller's remaining steps; UseDataModuleWizard.finish turns the exception into a VetoException.
   */
  private void fail(String msg) throws IllegalArgumentException {
    JOptionPane.showMessageDialog(Browser.getActiveBrowser(), msg,
          WizardStrings.getString(6),
        JOptionPane.ERROR_MESSAGE
        );
    throw new IllegalArgumentException(msg);
  }

  /**
   * Returns as soon as the path, converted to a Url, equals an entry of the project's full class
   * path; otherwise it fetches the project's package set. Any failure, including a malformed path,
   * is printed rather than thrown.
   */
  private void checkClassPath(String path) {
    try {
      Url[] paths = this.project.getPaths().getFullClassPath();
      Url probe = new Url(path);
      for (int i = 0; i < paths.length; i++) {
        if (paths[i].equals(probe)) {
          return;
        }
      }
      this.project.getComponents().getPackages();
    }
    catch (Throwable f) {
      f.printStackTrace();
    }
  }

  /**
   * Walks up the AWT parent chain from this page and returns the first Frame it finds, or null
   * when there is no Frame ancestor.
   */
  private Frame getParentFrame() {
    Component parent = DataModulePage.this;
    Frame f = null;
    while (parent != null) {
      if (parent instanceof Frame) {
        f = (Frame)parent;
        break;
      }
      parent = parent.getParent();
    }
    return f;
  }

  void updateEnabled(boolean state) {
  }

  /**
   * With no selection but some found classes, index 0 is used, which matches the class shown by
   * refreshFoundModules. An interface forces setModule mode and disables the other two choices,
   * since an interface cannot be created with new; a class re-enables them without changing which
   * one is selected.
   */
  private void onSelectionChanged() {
    int i = dataModuleCombo.getSelectedIndex();
    if (i < 0 && this.foundClasses != null && this.foundClasses.size() > 0) {
      i = 0;
    }
    if (i >= 0) {
      JotClass jcs = (JotClass)this.foundClasses.get(i);
      classNameField.setText(stripSamePackage(jcs.getName()));
      updateFieldName();
      if (jcs.isInterface()) {
        setModuleRadio.setSelected(true);
        newInstanceRadio.setEnabled(false);
        shareInstanceRadio.setEnabled(false);
      }
      else {
        newInstanceRadio.setEnabled(true);
        shareInstanceRadio.setEnabled(true);
      }
    }
  }

  /**
   * Only combo changes act here; the radio buttons are read later, in addDataModule.
   */
  public void itemStateChanged(ItemEvent ie) {
    ItemSelectable isl = ie.getItemSelectable();
    if (this.dataModuleCombo == isl) {
      onSelectionChanged();
    }
    else if (this.newInstanceRadio == isl || this.setModuleRadio == isl) {
    }
  }

  /**
   * The first element of the popup's result path is skipped and the rest are joined with dots, so
   * the path root, com, x, CustDM gives 'com.x.CustDM'. Only leaf selections are accepted, so
   * picking a package leaves the fields unchanged.
   */
  private void browseClasses() {
    // called when the user hits the browse button.
    PackagePopup classPopup = new com.borland.jbuilder.insight.java.PackagePopup(this.wizardHost.getBrowser(),
        WizardStrings.getString(3),
        this.project);
    classPopup.show();
    TreePath path = classPopup.getResult();
    Object[] paths = null;
    if (path != null) {
      paths = path.getPath();
    }
    if (paths != null && paths.length >= 2) {
      TreeNode selected = (TreeNode)path.getLastPathComponent();
      if (selected.isLeaf()) {
        String className = paths[1].toString();
        for (int i = 2; i < paths.length; i++) {
          className = className + "." + paths[i].toString();
        }
        if (className != null && className.length() > 0) {
          this.classNameField.setText(className);
          updateFieldName();
        }
      }
    }
  }

  /**
   * Only events from the browse button are handled, and the button stays disabled while
   * browseClasses runs.
   */
  public void actionPerformed(ActionEvent ae) {
    // called by browse button
    if (ae.getSource() == this.browseButton) {
      this.browseButton.setEnabled(false);
      browseClasses();
      this.browseButton.setEnabled(true);
    }
  }

  /**
   * Releases the finder, listeners and child components.
   */
  public void dispose() {
    // The finder is nulled after shutDown, so a second dispose skips it. The page must not be used
    // after dispose, because defaultFieldName and addDataModule need the finder and project.
    if (this.foundClasses != null) {
      this.foundClasses.clear();
    }
    if (this.finder != null) {
      this.finder.shutDown();
      this.finder = null;
    }
    this.browseButton.removeActionListener(this);
    this.newInstanceRadio.removeItemListener(this);
    this.setModuleRadio.removeItemListener(this);
    this.shareInstanceRadio.removeItemListener(this);
    this.dataModuleCombo.removeItemListener(this);
    this.removeAll();
    this.node = null;
    this.project = null;
  }

  /**
   * The three radios share one ButtonGroup, so exactly one mode is active, and shared-instance is
   * selected by default. The combo's item listener is attached only after refreshFoundModules
   * fills the model, so adding the first element, which auto-selects it, does not fire
   * onSelectionChanged; that call is made once explicitly at the end.
   */
  private void jbInit() throws Exception {
    // i is the next grid column in the current row and is reset to 0 before the bottom panel is
    // laid out.
    int i = 0;
    this.dataModuleCombo.setModel(this.dataModuleModel);
    this.topPanel.setLayout(this.topLayout);
    this.topPanel.setBorder(new TitledBorder(WizardStrings.getString(11)));
    this.bottomPanel.setLayout(this.bottomLayout);
    this.bottomPanel.setBorder(new TitledBorder(WizardStrings.getString(15)));
    this.browseButton.setText("...");
    this.newInstanceRadio.setText(WizardStrings.getString(8));
    this.modeGroup.add(this.setModuleRadio);
    this.modeGroup.add(this.shareInstanceRadio);
    this.setModuleRadio.setText(WizardStrings.getString(9));
    this.shareInstanceRadio.setText(WizardStrings.getString(10));
    this.modeGroup.add(this.newInstanceRadio);
    this.fieldNameLabel.setText(WizardStrings.getString(13));
    this.setLayout(pageLayout);
    this.add(topPanel, BorderLayout.NORTH);
    this.topPanel.add(classNameField, new GridBagConstraints(i++, 0, 1, 1, 1.0D, 0.0D
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(4, 10, 2, 0), 0, 0
    ));
    this.topPanel.add(browseButton, new GridBagConstraints(i++, 0, 1, 1, 0.0D,
        0.0D
        , GridBagConstraints.EAST,
        GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
    this.topPanel.add(dataModuleCombo, new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(2, 10, 4, 0), 0, 0
    ));
    this.add(bottomPanel, BorderLayout.CENTER);
    i = 0;
    this.bottomPanel.add(fieldNameLabel, new GridBagConstraints(i++, 0, 1, 1, 0.0D,
        0.0D
        , GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    this.bottomPanel.add(fieldNameField, new GridBagConstraints(i++, 0, 1, 1, 1.0D, 0.0D
                                                   , GridBagConstraints.WEST,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(4, 1, 2, 4), 0, 0
    ));
    // An ipadx of 128 widens each radio, and the column spans let the radios stretch across the
    // label and field columns above them.
    this.bottomPanel.add(newInstanceRadio, new GridBagConstraints(0, 1, 2, 1, 1.0D, 0.0D
                                                     , GridBagConstraints.WEST,
                                                     GridBagConstraints.HORIZONTAL,

                                                     new Insets(2, 0, 2, 0), 128, 0
    ));
    this.bottomPanel.add(shareInstanceRadio, new GridBagConstraints(0, 2, 3, 1, 1.0D, 0.0D
                                                       , GridBagConstraints.WEST,
                                                       GridBagConstraints.HORIZONTAL,
                                                       new Insets(2, 0, 2, 0), 128, 0
    ));
    this.bottomPanel.add(setModuleRadio, new GridBagConstraints(0, 3, 3, 1, 1.0D, 0.0D
                                                   , GridBagConstraints.WEST,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(2, 0, 2, 0), 128, 0
    ));
    this.browseButton.addActionListener(this);
    this.newInstanceRadio.addItemListener(this);
    this.setModuleRadio.addItemListener(this);
    this.shareInstanceRadio.addItemListener(this);
    this.shareInstanceRadio.setSelected(true);
    refreshFoundModules();
    this.dataModuleCombo.addItemListener(this);
    onSelectionChanged();
  }

  /**
   * Nothing is checked here beyond the base class; input validation happens in addDataModule when
   * the wizard finishes.
   */
  public void checkPage() throws VetoException {
    super.checkPage();
  }
}
