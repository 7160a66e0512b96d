/*
 * A wizard page that fills its centre with a single centred label under a BorderLayout, keeping
 * the default page style.
 */
package com.borland.primetime.wizard.test;

import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class TestPage3 extends BasicWizardPage
{
    JLabel label;
    BorderLayout layout = new BorderLayout();
    
    void jbInit() throws Exception
    {
        label.setText("Component layout area");
        label.setBackground(Color.darkGray);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        setLayout(layout);
        add(label, BorderLayout.CENTER);
    }

    public TestPage3()
    {
        // Assigned before jbInit because jbInit dereferences label immediately.
        label = new PageThreeLabel();
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            // Exceptions are printed and swallowed, so the page may be left partly set up.
            e.printStackTrace();
        }
    }
}
