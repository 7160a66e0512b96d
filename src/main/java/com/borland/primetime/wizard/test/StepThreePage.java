package com.borland.primetime.wizard.test;

import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.FlowLayout;

/**
 * Step three of TestWizard2: a StepThreePanel whose buttons change the host's step count.
 */
class StepThreePage extends BasicWizardPage
{
    /**
     * Package-visible copy of the host, read by the panel's listeners (BasicWizardPage's own field
     * is protected and so not visible to them).
     */
    WizardHost wizardHost;

    StepThreePage()
    {
        setPageTitle("Step three");
        setInstructions("Choose the number of steps of this wizard.");
        add(new StepThreePanel(this, new FlowLayout()));
    }

    public void activated(WizardHost host)
    {
        super.activated(host);
        wizardHost = host;
    }
}
