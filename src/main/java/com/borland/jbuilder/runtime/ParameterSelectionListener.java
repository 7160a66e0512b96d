/*
 * Asks the applet property page to refresh its remove button whenever the parameter list's
 * selection changes, including events fired while a selection is still adjusting.
 */
package com.borland.jbuilder.runtime;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ParameterSelectionListener implements ListSelectionListener {
    final AppletPropertyPage page;
    ParameterSelectionListener(AppletPropertyPage page) {
        this.page = page;
    }
    public void valueChanged(ListSelectionEvent lse) {
        page.updateRemoveButton();
    }
}
