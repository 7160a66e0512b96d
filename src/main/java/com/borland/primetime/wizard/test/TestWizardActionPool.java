/*
 * Holds three public static wizard actions, created when the class initializes, each with a label,
 * a character and the same description text.
 */
package com.borland.primetime.wizard.test;

import com.borland.primetime.wizard.WizardAction;

public class TestWizardActionPool
{
    public static WizardAction WIZARD_TestWizard1 = new TestWizardAction1("Test1", '1', "This is just a test");
    public static WizardAction WIZARD_TestWizard2 = new TestWizardAction2("Test2", '2', "This is just a test");
    public static WizardAction WIZARD_TestWizard3 = new TestWizardAction3("Test3", '3', "This is just a test");
}
