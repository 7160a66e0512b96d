package com.borland.primetime.wizard;

import com.borland.primetime.util.VetoException;

import javax.swing.JComponent;

/**
 * One page of a wizard. checkPage may veto leaving the page.
 */
public interface WizardPage {

  public JComponent getPageComponent(WizardHost host);

  public void checkPage() throws VetoException;

  public void activated(WizardHost host);

  public void deactivated();
}
