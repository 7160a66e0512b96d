package com.borland.primetime.wizard.test;

import javax.swing.JLabel;

/**
 * The opaque label filling TestPage2's content area.
 */
class PageTwoLabel extends JLabel
{
    PageTwoLabel()
    {
        setOpaque(true);
    }
}
