/*
 * Button handler that sets the total step count to 2, reaching the host through the owning panel's
 * page when the click happens.
 */
package com.borland.primetime.wizard.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StepOneSetTwoListener implements ActionListener
    {
        final StepOnePanel panel;

        StepOneSetTwoListener(StepOnePanel owner)
        {
            this.panel = owner;
        }

        public void actionPerformed(ActionEvent event)
        {
            this.panel.stepOnePage.wizardHost.setTotalSteps(2);
        }
    }
