package com.borland.jbuilder.node.idl;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// Slider event listener that keeps the associated label string up to date

class SliderChangeListener implements ChangeListener
{
    final IDLStructurePropertyPage page;

    SliderChangeListener(IDLStructurePropertyPage page)
    {
        this.page = page;
    }

    /**
     * This runs on every slider move, so the label follows the value before writeProperties stores
     * it.
     */
    public void stateChanged(ChangeEvent e)
    {
        IDLStructurePropertyPage.refreshLabel(page);
    }
}
