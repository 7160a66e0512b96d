package com.borland.primetime.wizard.test;

import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.FlowLayout;

/**
 * Step two of TestWizard2: a StepTwoPanel whose buttons change the host's step count.
 */
class StepTwoPage extends BasicWizardPage
{
    /**
     * Package-visible copy of the host, read by the panel's listeners (BasicWizardPage's own field
     * is protected and so not visible to them).
     */
    WizardHost wizardHost;

    StepTwoPage()
    {
        setPageTitle("Step two");
        setInstructions("Choose the number of steps of this wizard.");
        add(new StepTwoPanel(this, new FlowLayout()));
    }

    public void activated(WizardHost host)
    {
        super.activated(host);
        wizardHost = host;
    }
}
