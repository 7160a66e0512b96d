/*
 * A three-page test wizard. Its pages are built once in the constructor, invokeWizard starts at
 * step one, and next moves forward one page at a time by comparing page identity. The initial step
 * count is 1, finish returns null, and help and wizardCompleted do nothing.
 */
package com.borland.primetime.wizard.test;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardPage;

public class TestWizard2 implements Wizard
{
    WizardPage stepOnePage;
    WizardPage stepTwoPage;
    WizardPage stepThreePage;

    public TestWizard2()
    {
        stepOnePage = new StepOnePage();
        stepTwoPage = new StepTwoPage();
        stepThreePage = new StepThreePage();
    }

    public void wizardCompleted()
    {
        return;
    }

    public WizardPage invokeWizard(WizardHost host)
    {
        return stepOnePage;
    }

    public WizardPage next(WizardPage curPage, WizardHost host)
            throws VetoException
    {
        // Uses ==, so only the instances built in the constructor match. Step one leads to two and
        // two leads to three; step three, or any other page, throws IllegalStateException.
        if (curPage == stepOnePage)
            return stepTwoPage;
        else if (curPage == stepTwoPage)
            return stepThreePage;
        else
            throw new IllegalStateException("NEXT while at end?");

    }

    public WizardPage finish(WizardPage curPage, WizardHost host)
            throws VetoException
    {
        return null;
    }

    public void help(WizardPage curPage, WizardHost host)
    {
    }

    public int initTotalSteps()
    {
        // The wizard starts by reporting a single step.
        return 1;
    }

    public String getWizardTitle()
    {
        return "Test Wizard";
    }

}
