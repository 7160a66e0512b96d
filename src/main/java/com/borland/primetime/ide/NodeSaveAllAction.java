package com.borland.primetime.ide;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Buffer;

import javax.swing.Icon;

/**
 * File|Save All: saves every modified project and file without asking.
 */
class NodeSaveAllAction extends BrowserAction {
  NodeSaveAllAction(String text, char mnemonic, String description, Icon icon) {
    super(text, mnemonic, description, icon);
  }

  public void actionPerformed(Browser browser) {
    try {
      browser.doSaveAll(false);
    }
    catch (VetoException ex) {
    }
  }

  /**
   * Enabled while any open project or any buffer is modified.
   */
  public void update(Browser browser) {
    setEnabled(ProjectView.getModifiedProjectCount() > 0 || Buffer.getModifiedBuffers().length > 0);
  }
}
