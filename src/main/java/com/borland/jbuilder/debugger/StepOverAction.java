package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

// Steps over the current line, or starts the target when not debugging.

class StepOverAction extends BrowserAction {
  StepOverAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void actionPerformed(Browser browser) {
    DebuggerActions.step(browser, true);
  }

  public void update(Browser browser) {
    setEnabled(DebuggerActions.canRun(browser));
  }
}
