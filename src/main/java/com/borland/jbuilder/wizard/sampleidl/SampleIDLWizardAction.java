package com.borland.jbuilder.wizard.sampleidl;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.wizard.idlappgen.ApplicationState;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

/**
 * Menu action for the sample IDL wizard; it is enabled only when an ORB is installed and
 * isEntEnabled is true, and it creates a new wizard each time it runs.
 */
class SampleIDLWizardAction extends WizardAction
{
    SampleIDLWizardAction(String name, char mnemonic, String shortDescription, Icon smallIcon, Icon largeIcon, boolean getProjectContext, String helpTopic)
    {
        super(name, mnemonic, shortDescription, smallIcon, largeIcon, getProjectContext, helpTopic);
    }

    public void update(Object source)
    {
        // Both conditions are checked again on every update, so the action follows changes in ORB
        // installation.
        setEnabled(ApplicationState.isOrbInstalled() && JBuilderInfo.isEntEnabled());
    }

    protected Wizard createWizard()
    {
        return new SampleIDLWizard();
    }
}
