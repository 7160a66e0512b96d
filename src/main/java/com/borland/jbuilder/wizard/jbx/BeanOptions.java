package com.borland.jbuilder.wizard.jbx;

import java.awt.Image;

import javax.swing.JComponent;

/**
 * What a class wizard hands its BasicClassWizardPage: texts, image and the wizard's own options.
 */
public class BeanOptions {
  public String rootName;
  public String nameLabel;
  public String pageTitle;
  public String instructions;
  public boolean showAllowBeansOnlyCheck;
  public boolean allowBeansOnlyState;
  public JComponent optionsGroup;
  public Image wizardImage;
}
