/*
 * Handles the JSP page's browse button by calling the page's static file-browse helper with that
 * page, its browse button and its source root.
 */
package com.borland.jbuilder.runtime;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JspPropertyPageListener implements ActionListener {
    final JspPropertyPage page;
    JspPropertyPageListener(JspPropertyPage page) {
        this.page = page;
    }
    public void actionPerformed(ActionEvent ae) {
        JspPropertyPage.browseFile(page, JspPropertyPage.browseButtonOf(page), JspPropertyPage.sourceRootOf(page));
    }
}
