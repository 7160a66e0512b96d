/*
 * Wizard page for a new interface that treats the NONE dropdown entry as an empty superinterface
 * name, so an interface with no parent can be made. checkPage runs its checks in a fixed order,
 * shows the first failure and throws VetoException to keep the wizard on this page. commit then
 * saves a non-empty package as the project default and passes the values to the generator.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.jot.JotNames;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;

/**
 * A specialization of {@link BasicClassWizardPage} which displays
 * the interface name label for the class name.
 */
public class InterfaceWizardPage extends BasicClassWizardPage {

  /**
   * An empty package is not stored, so any earlier DefaultPackage setting is kept.
   */
  public void commit() {
    String pkg = packageEdit.getText();
    if (pkg.length() > 0) {
      project.setProperty("DefaultPackage", pkg);
    }
    // The combo editor's text is read rather than the selection, so a typed name counts. NONE
    // becomes an empty string, which the generator takes to mean no superinterface.
    String superclass = superNameCombo.getEditor().getItem().toString();
    if (superclass.equals(InterfaceWizard.NONE))
      superclass = "";
    generator.generateBean(project, pkg, classNameEdit.getText(), superclass);
  }

  /**
   * Overrides the base class's method so it can check and display some
   * interface-related error messages.
   */
  public void checkPage() throws VetoException {
    String simpleName = classNameEdit.getText();
    String pkg = packageEdit.getText();
    String superclass = superNameCombo.getEditor().getItem().toString();
    if (superclass.equals(InterfaceWizard.NONE))
      superclass = "";

    // An empty package passes, and the generator then writes no package statement.
    if (pkg.length() > 0 && !JotNames.isValidClassName(pkg)) {
      showErrorMessage(BeanInsightStrings.getString(88));
      packageEdit.selectAll();
      packageEdit.requestFocus();
      throw new VetoException();
    }

    if (!JotNames.isValidIdentifier(simpleName)) {
      showErrorMessage(BeanInsightStrings.getString(87));
      classNameEdit.selectAll();
      classNameEdit.requestFocus();
      throw new VetoException();
    }

    if (superclass.length() > 0 && !JotNames.isValidClassName(superclass)) {
      showErrorMessage(BeanInsightStrings.getString(89));
      superNameCombo.getEditor().selectAll();
      superNameCombo.requestFocus();
      throw new VetoException();
    }

    // Existence is checked before finality and the generator's own rule, so those later checks
    // only see names that resolve.
    if (superclass.length() > 0 &&
        !BasicClassWizard.classExists(jotPackages, superclass)) {
      showErrorMessage(BeanInsightStrings.getString(19));
      superNameCombo.getEditor().selectAll();
      superNameCombo.requestFocus();
      throw new VetoException();
    }

    if (superclass.length() > 0 && BasicClassWizard.isFinal(jotPackages, superclass)) {
      showErrorMessage(BeanInsightStrings.getString(153));
      superNameCombo.requestFocus();
      throw new VetoException();
    }

    // InterfaceWizard accepts only interfaces here, and the message shown comes from the generator
    // rather than this page.
    if (superclass.length() > 0 &&
        !generator.allowSuperclass(project, superclass)) {
      showErrorMessage(generator.getSuperclassErrorMessage());
      superNameCombo.requestFocus();
      throw new VetoException();
    }

    // The file name comes from the generator and is looked up in the target package, so choosing a
    // name that already exists vetoes the page.
    String filename = generator.getFilename(simpleName);
    if (BasicClassWizard.nodeExists(project, pkg, filename)) {
      showErrorMessage(Strings.format(BeanInsightStrings.getString(57),
                              filename, pkg));
      classNameEdit.selectAll();
      classNameEdit.requestFocus();
      throw new VetoException();
    }
  }

  /**
   * Relabels the class-name field after the base layout is built; the mnemonic is the first
   * character of its string.
   */
  protected void jbInit() {
    super.jbInit();
    classNameLabel.setText(BeanInsightStrings.getString(77));
    classNameLabel.setDisplayedMnemonic(
        BeanInsightStrings.getString(78).charAt(0));
  }

  public InterfaceWizardPage(BeanGenerator generator, BeanOptions options) {
    super(generator, options);
  }

}
