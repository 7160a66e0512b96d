/*
 * Button handler that sets the total step count to 1, reaching the host through the owning panel's
 * page when clicked.
 */
package com.borland.primetime.wizard.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StepTwoSetOneListener implements ActionListener
    {
        final StepTwoPanel panel;

        StepTwoSetOneListener(StepTwoPanel owner)
        {
            this.panel = owner;
        }

        public void actionPerformed(ActionEvent event)
        {
            this.panel.stepTwoPage.wizardHost.setTotalSteps(1);
        }
    }
