/*
 * Test menu action whose createWizard returns a newly built TestWizard2 each time it is asked.
 */
package com.borland.primetime.wizard.test;

import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

/**
 * Runs TestWizard2, whose steps change their own count.
 */
class TestWizardAction1 extends WizardAction
{
    TestWizardAction1(String text, char mnemonic, String hint)
    {
        super(text, mnemonic, hint);
    }

    protected Wizard createWizard()
    {
        return new TestWizard2();
    }
}
