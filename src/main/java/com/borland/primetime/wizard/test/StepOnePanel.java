/*
 * Builds the panel for step one: three buttons, each wired to a listener that sets the host's
 * total step count to 1, 2 or 3, followed by a label. The page reference is kept so the listeners
 * can reach its host.
 */
package com.borland.primetime.wizard.test;

import java.awt.LayoutManager;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

class StepOnePanel extends JPanel
{
    /**
     * The listeners read this at click time, so they use whatever wizardHost the page holds then.
     */
    final StepOnePage stepOnePage;

    StepOnePanel(StepOnePage page, LayoutManager layout)
    {
        super(layout);
        stepOnePage = page;
        // Buttons and label are added in this order; the supplied layout decides where they
        // appear.
        AbstractButton b1 = new JButton("setTotalSteps(1)");
        b1.addActionListener(new StepOneSetOneListener(this));        
        add(b1);
        AbstractButton b2 = new JButton("setTotalSteps(2)");
        b2.addActionListener(new StepOneSetTwoListener(this));
        add(b2);
        AbstractButton b3 = new JButton("setTotalSteps(3)");
        b3.addActionListener(new StepOneSetThreeListener(this));        
        add(b3);
        add(new JLabel("This is Step 1"));
    }
}
