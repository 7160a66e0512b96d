package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

// Steps into the current line, or starts the target when not debugging.

class StepIntoAction extends BrowserAction {
  StepIntoAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void actionPerformed(Browser browser) {
    DebuggerActions.step(browser, false);
  }

  public void update(Browser browser) {
    setEnabled(DebuggerActions.canRun(browser));
  }
}
