package com.borland.primetime.wizard.test;

import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

/**
 * A wizard that is not implemented: the status bar says so.
 */
class TestWizardAction3 extends WizardAction
{
    TestWizardAction3(String text, char mnemonic, String hint)
    {
        super(text, mnemonic, hint);
    }

    protected Wizard createWizard()
    {
        return null;
    }
}
