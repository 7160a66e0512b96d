/*
 * A wizard page that sets its page style and fills its centre with a single centred label under a
 * BorderLayout.
 */
package com.borland.primetime.wizard.test;

import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class TestPage2 extends BasicWizardPage
{
    JLabel label;
    BorderLayout layout = new BorderLayout();
    
    void jbInit() throws Exception
    {
        // set our page characteristics
        setPageStyle(1);

        // build the component's display
        label.setText("Component layout area");
        label.setBackground(Color.darkGray);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        setLayout(layout);
        add(label, BorderLayout.CENTER);
    }

    public TestPage2()
    {
        // Must run before jbInit, which calls methods on label; with label still null, jbInit
        // would throw.
        label = new PageTwoLabel();
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            // Failures are only printed, so construction finishes even if part of the setup was
            // skipped.
            e.printStackTrace();
        }
    }
}
