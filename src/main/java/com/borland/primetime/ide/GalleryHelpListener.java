/*
 * Button listener that shows the object gallery help topic, passing the dialog's help button as
 * the component the help is shown from.
 */
package com.borland.primetime.ide;

import com.borland.jbuilder.JBuilderHelp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GalleryHelpListener implements ActionListener {
    final GalleryDialog dialog;

    GalleryHelpListener(GalleryDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        JBuilderHelp.TOPIC_GObjectGallery.show(dialog.helpButton);
    }
}
