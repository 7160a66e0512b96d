/*
 * Browser action that runs one JSP file without the debugger by handing its node to JspRunner with
 * the debug flag false.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.node.JspFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

class RunJspAction extends BrowserAction {
    private final JspFileNode node;

    RunJspAction(JspFileNode node, String text, char mnemonic,
                 String shortDesc, Icon icon) {
        super(text, mnemonic, shortDesc, icon);
        this.node = node;
    }

    public void actionPerformed(Browser browser) {
        JspRunner.runJsp(browser, node, false);
    }
}
