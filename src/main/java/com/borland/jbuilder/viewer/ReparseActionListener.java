/*
 * Timer callback that rebuilds the owner's text structure from its document. It then stops the
 * timer and clears it from the owner, so the next edit creates a fresh one.
 */
package com.borland.jbuilder.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReparseActionListener
    implements ActionListener
{

    public void actionPerformed(ActionEvent e)
    {
        // Skipped when the owner has no text structure, but the timer is still stopped and
        // cleared.
        if(JspNodeSourceBuffer.getTextStructureOf(owner) != null)
            JspNodeSourceBuffer.getTextStructureOf(owner).updateStructure(JspNodeSourceBuffer.getDocumentOf(owner));
        JspNodeSourceBuffer.getReparseTimerOf(owner).stop();
        JspNodeSourceBuffer.setReparseTimerOf(owner, null);
    }

    ReparseActionListener(JspNodeSourceBuffer buffer)
    {
        owner = buffer;
    }

    final JspNodeSourceBuffer owner;
}
