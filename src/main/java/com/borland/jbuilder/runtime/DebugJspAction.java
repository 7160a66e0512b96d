/*
 * Browser action that launches one fixed JSP file under the debugger, handing its node to
 * JspRunner with the debug flag true.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.node.JspFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

class DebugJspAction extends BrowserAction {
    private final JspFileNode node;

    DebugJspAction(JspFileNode node, String text, char mnemonic,
                   String shortDesc, Icon icon) {
        super(text, mnemonic, shortDesc, icon);
        this.node = node;
    }

    public void actionPerformed(Browser browser) {
        JspRunner.runJsp(browser, node, true);
    }

    public void update(Browser browser) {
        // Enabled only once RuntimeActionPool holds a debug bootstrap class; the node plays no
        // part in the check.
        setEnabled(RuntimeActionPool.debugBootstrapClass != null);
    }
}
