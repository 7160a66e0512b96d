package com.borland.primetime.wizard;

import com.borland.primetime.help.HelpManager;
import com.borland.primetime.util.VetoException;

import java.awt.Component;
import java.util.ArrayList;

/**
 * A wizard made of an ordered list of pages. Next checks the current page and moves to the
 * following one; Finish checks the current page and calls finish(). Subclasses add their pages
 * in invokeWizard and then return super.invokeWizard(host).
 */
public abstract class BasicWizard implements Wizard {

  protected WizardHost wizardHost;
  private String wizardTitle;
  private ArrayList pages = new ArrayList();

  public void setWizardTitle(String title) {
    wizardTitle = title;
  }

  public String getWizardTitle() {
    return wizardTitle;
  }

  /**
   * Appends a page. Once the wizard runs, the host is told the new number of steps.
   */
  public void addWizardPage(WizardPage page) {
    pages.add(page);
    if (wizardHost != null) {
      wizardHost.setTotalSteps(pages.size());
    }
  }

  public void removeWizardPage(WizardPage page) {
    if (pages.remove(page) && wizardHost != null) {
      wizardHost.setTotalSteps(pages.size());
    }
  }

  /**
   * Returns the first page, or null (the dialog is then not shown) when there is none.
   */
  public WizardPage invokeWizard(WizardHost host) {
    wizardHost = host;
    return pages.size() > 0 ? (WizardPage)pages.get(0) : null;
  }

  public int initTotalSteps() {
    return pages.size();
  }

  public WizardPage next(WizardPage currentPage, WizardHost host) throws VetoException {
    wizardHost = host;
    checkPage(currentPage);
    int index = pages.indexOf(currentPage);
    return index + 1 < pages.size() ? (WizardPage)pages.get(index + 1) : null;
  }

  public WizardPage finish(WizardPage currentPage, WizardHost host) throws VetoException {
    wizardHost = host;
    checkPage(currentPage);
    finish();
    return null;
  }

  protected void checkPage(WizardPage page) throws VetoException {
    page.checkPage();
  }

  /**
   * Does the wizard's work once the last page was checked; a VetoException keeps the dialog open.
   */
  protected void finish() throws VetoException {
  }

  /**
   * Shows the help registered for the page's class (HelpManager.registerHelpContext).
   */
  public void help(WizardPage currentPage, WizardHost host) {
    Component page = currentPage.getPageComponent(host);
    HelpManager.showHelp(HelpManager.getHelpContext(page), page);
  }

  public void wizardCompleted() {
  }
}
