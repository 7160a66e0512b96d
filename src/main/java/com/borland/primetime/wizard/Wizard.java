package com.borland.primetime.wizard;

import com.borland.primetime.util.VetoException;

/**
 * The steps of a wizard, as a WizardDialog runs them: the first page, the page after each Next,
 * Finish, Help, and the notice that the dialog has closed.
 */
public interface Wizard {

  public WizardPage invokeWizard(WizardHost host);

  public WizardPage next(WizardPage currentPage, WizardHost host) throws VetoException;

  public WizardPage finish(WizardPage currentPage, WizardHost host) throws VetoException;

  public void help(WizardPage currentPage, WizardHost host);

  public void wizardCompleted();

  public int initTotalSteps();

  public String getWizardTitle();
}
