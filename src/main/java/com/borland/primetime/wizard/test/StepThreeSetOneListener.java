/*
 * Button handler that sets the total step count to 1, looking up the host through the owning
 * panel's page at click time.
 */
package com.borland.primetime.wizard.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StepThreeSetOneListener implements ActionListener
    {
        final StepThreePanel panel;

        StepThreeSetOneListener(StepThreePanel owner)
        {
            this.panel = owner;
        }

        public void actionPerformed(ActionEvent event)
        {
            this.panel.stepThreePage.wizardHost.setTotalSteps(1);
        }
    }
