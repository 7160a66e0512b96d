/*
 * Routes a button press on the Java runtime property page to the page's static class-browse
 * helper, passing the page this listener was built for.
 */
package com.borland.jbuilder.runtime;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JavaRuntimePropertyPageListener implements ActionListener {
    final JavaRuntimePropertyPage page;
    JavaRuntimePropertyPageListener(JavaRuntimePropertyPage page) {
        this.page = page;
    }
    public void actionPerformed(ActionEvent ae) {
        JavaRuntimePropertyPage.invokeBrowseClass(page);
    }
}
