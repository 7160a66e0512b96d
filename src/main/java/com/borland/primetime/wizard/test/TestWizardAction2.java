/*
 * Test menu action that builds a titled two-step BasicWizard on every call. Its steps run in the
 * order they were added: TestPage2, then TestPage3.
 */
package com.borland.primetime.wizard.test;

import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

/**
 * Runs a two-page BasicWizard over TestPage2 and TestPage3.
 */
class TestWizardAction2 extends WizardAction
{
    TestWizardAction2(String text, char mnemonic, String hint)
    {
        super(text, mnemonic, hint);
    }

    protected Wizard createWizard()
    {
        // An empty anonymous subclass is enough, because BasicWizard implements every Wizard
        // method itself.
        BasicWizard wizard = new BasicWizard() {};
        wizard.setWizardTitle("Test Wizard 2");
        // No host is set yet, so addWizardPage only appends the page and reports no step count.
        wizard.addWizardPage(new TestPage2());
        wizard.addWizardPage(new TestPage3());
        return wizard;
    }
}
