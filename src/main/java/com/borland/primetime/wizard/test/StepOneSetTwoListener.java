package com.borland.primetime.wizard.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StepOneSetTwoListener implements ActionListener
    {
        final StepOnePanel panel;

        StepOneSetTwoListener(StepOnePanel steponepanel)
        {
            this.panel = steponepanel;
        }

        public void actionPerformed(ActionEvent actionevent)
        {
            // Looked up on each click, so wizardHost must be non-null by then.
            this.panel.stepOnePage.wizardHost.setTotalSteps(2);
        }
    }
