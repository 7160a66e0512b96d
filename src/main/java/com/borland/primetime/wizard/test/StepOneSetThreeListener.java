/*
 * Button handler that sets the total step count to 3, reaching the host through the owning panel's
 * page when the click happens.
 */
package com.borland.primetime.wizard.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StepOneSetThreeListener implements ActionListener
    {
        final StepOnePanel panel;

        StepOneSetThreeListener(StepOnePanel owner)
        {
            this.panel = owner;
        }

        public void actionPerformed(ActionEvent event)
        {
            this.panel.stepOnePage.wizardHost.setTotalSteps(3);
        }
    }
