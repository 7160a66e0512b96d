package com.borland.primetime.wizard;

import com.borland.primetime.ide.Browser;

import java.awt.Dialog;

/**
 * WizardHost is a dialog that is used to contain pages for the Wizard.
 */
public interface WizardHost{

  public void setFinishEnabled(boolean enabled);
  public void setNextEnabled(boolean enabled);
  public void setTotalSteps(int steps);
  public Dialog getDialogParent();
  public Browser getBrowser();

}
