/*
 * Builds the panel for step three: three buttons, each wired to a listener that sets the host's
 * total step count to 1, 2 or 3, followed by a label. The page is kept so the listeners can reach
 * its host.
 */
package com.borland.primetime.wizard.test;

import java.awt.LayoutManager;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

class StepThreePanel extends JPanel
{
    /**
     * The listeners read this when clicked, so they use the page's wizardHost as it is at that
     * moment.
     */
    final StepThreePage stepThreePage;

    StepThreePanel(StepThreePage page, LayoutManager layout)
    {
        super(layout);
        stepThreePage = page;
        // Components are added in this order; the supplied layout decides their placement.
        AbstractButton b1 = new JButton("setTotalSteps(1)");
        b1.addActionListener(new StepThreeSetOneListener(this));        
        add(b1);
        AbstractButton b2 = new JButton("setTotalSteps(2)");
        b2.addActionListener(new StepThreeSetTwoListener(this));
        add(b2);
        AbstractButton b3 = new JButton("setTotalSteps(3)");
        b3.addActionListener(new StepThreeSetThreeListener(this));        
        add(b3);
        add(new JLabel("This is Step 3"));
    }
}
