/*
 * Defines the contract the class wizard page calls: suggesting a name, supplying superclasses and
 * file names, validating the choices, and finally generating the class.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.wizard.WizardHost;

public interface BeanGenerator {
  void generateBean(JBProject project, String packageName,
                    String className, String superName);

  boolean validateOptions(WizardHost host);

  String getSuperclassErrorMessage();

  /**
   * Returning false makes checkPage show getSuperclassErrorMessage.
   */
  boolean allowSuperclass(JBProject project, String superName);

  String[] getSuperclassList();

  String getFilename(String className);

  String suggestName(JBProject project, String packageName,
                     String className);
}
