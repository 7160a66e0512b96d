/*
 * Builds the panel for step two: three buttons, each wired to a listener that sets the host's
 * total step count to 1, 2 or 3, followed by a label. The page reference is kept so the listeners
 * can reach its host.
 */
package com.borland.primetime.wizard.test;

import java.awt.LayoutManager;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

class StepTwoPanel extends JPanel
{
    /**
     * The listeners read this at click time, so they see the page's current wizardHost.
     */
    final StepTwoPage stepTwoPage;

    StepTwoPanel(StepTwoPage page, LayoutManager layout)
    {
        super(layout);
        stepTwoPage = page;
        // Components are added in this order; the supplied layout places them.
        AbstractButton b1 = new JButton("setTotalSteps(1)");
        b1.addActionListener(new StepTwoSetOneListener(this));        
        add(b1);
        AbstractButton b2 = new JButton("setTotalSteps(2)");
        b2.addActionListener(new StepTwoSetTwoListener(this));
        add(b2);
        AbstractButton b3 = new JButton("setTotalSteps(3)");
        b3.addActionListener(new StepTwoSetThreeListener(this));        
        add(b3);
        add(new JLabel("This is Step 2"));
    }
}
