/*
 * Reverts the active node when it is a modified UrlNode and reports it in the status bar; enabled
 * only in that case.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.util.Strings;

class RevertAction extends BrowserAction
{
RevertAction(String shortText, char mnemonic, String longText)
{
  super(shortText,mnemonic,longText);
}
public void actionPerformed(Browser browser)
{
  Node node = browser.getActiveNode();

  if (node instanceof UrlNode) {
    UrlNode docnode = (UrlNode)node;

    if (node.isModified())
    {
    try
    {
      // The status text is set only if doRevert returns; an exception skips it and is caught with
      // no report.
      browser.doRevert(docnode);
      browser.getStatusView().setText(Strings.format(ResourceStrings.getString(104),node.getDisplayName()));
    }
    catch(Exception e)
    {}
    }
  }
  }

public void update(Browser browser)
{
  Node node = browser.getActiveNode();

  if (node instanceof UrlNode) {
    setEnabled(node.isModified());
  }
  else {
    setEnabled(false);
  }
}
}
