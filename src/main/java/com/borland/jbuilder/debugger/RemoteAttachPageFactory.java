/*
 * Property page factory that builds remote-attach pages for the owning debug page's project. It
 * adds each new page to that owner's list of remote debug pages.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * A factory for handling the pages on the "panel" of remote attach
 * property pages.
 */

class RemoteAttachPageFactory extends PropertyPageFactory {
    RemoteAttachPageFactory(DebugPropertyPage p, String cls) {
        super(cls);
        page = p;
    }

    public PropertyPage createPropertyPage() {
        final RemoteAttachPropertyPage result;
        // The checkbox selection is read at the moment each page is created.
        result = new RemoteAttachPropertyPage(DebugPropertyPage.getProject(page),
            DebugPropertyPage.getRemoteDebugCheckBox(page).isSelected());
        DebugPropertyPage.getRemoteDebugPages(page).add(result);
        return result;
    }

    final DebugPropertyPage page;
}
