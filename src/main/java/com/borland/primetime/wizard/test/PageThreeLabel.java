package com.borland.primetime.wizard.test;

import javax.swing.JLabel;

/**
 * The opaque label filling TestPage3's content area.
 */
class PageThreeLabel extends JLabel
{
    PageThreeLabel()
    {
        setOpaque(true);
    }
}
