package com.borland.primetime.wizard.test;

import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.FlowLayout;

/**
 * Step one of TestWizard2: a StepOnePanel whose buttons change the host's step count.
 */
class StepOnePage extends BasicWizardPage
{
    /**
     * Package-visible copy of the host, read by the panel's listeners (BasicWizardPage's own field
     * is protected and so not visible to them).
     */
    WizardHost wizardHost;

    StepOnePage()
    {
        setPageTitle("Step one");
        setInstructions("Choose the number of steps of this wizard.");
        add(new StepOnePanel(this, new FlowLayout()));
    }

    public void activated(WizardHost host)
    {
        super.activated(host);
        wizardHost = host;
    }
}
