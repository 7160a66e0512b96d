package com.borland.jbuilder.wizard.jbx;

import java.awt.Image;

import javax.swing.JComponent;

/**
 * What a class wizard hands its BasicClassWizardPage: texts, image and the wizard's own options.
 */
class BeanOptions {
  String rootName;
  String nameLabel;
  String pageTitle;
  String instructions;
  boolean showAllowBeansOnlyCheck;
  boolean allowBeansOnlyState;
  JComponent optionsGroup;
  Image wizardImage;
}
