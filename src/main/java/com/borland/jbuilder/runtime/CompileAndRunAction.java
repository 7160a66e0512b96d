package com.borland.jbuilder.runtime;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

/**
 * Runs (or debugs) one numbered configuration of the active project, compiling first as the
 * project's settings say.
 */
class CompileAndRunAction extends BrowserAction {
  private int configNo;
  private boolean debug;

  CompileAndRunAction(int configNo, boolean debug, String name) {
    super(name);
    this.configNo = configNo;
    this.debug = debug;
  }

  public void actionPerformed(Browser browser) {
    RuntimeActionPool.compileAndRun(browser, configNo, debug, false);
  }
}
