/*
 * Label whose font is re-derived as bold on each look-and-feel update, wrapped as a FontUIResource
 * so a later update can replace it.
 */
package com.borland.jbuilder.designer.palette;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.plaf.FontUIResource;

/* package */
class BoldLabel extends JLabel {

    BoldLabel(AddPackagePanel owner) {
    }

    public void updateUI() {
        super.updateUI();
        setFont(new FontUIResource(getFont().deriveFont(Font.BOLD)));
    }

}
