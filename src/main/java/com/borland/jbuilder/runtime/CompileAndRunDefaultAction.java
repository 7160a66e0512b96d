/*
 * Calls RuntimeActionPool.compileAndRun with configuration number 0, debug on and the last flag
 * false, as CompileAndRunAction does with its own number.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

/**
 * Debugs the active project's default configuration.
 */
class CompileAndRunDefaultAction extends BrowserAction {
  CompileAndRunDefaultAction(String text) {
    super(text);
  }

  public void actionPerformed(Browser browser) {
    RuntimeActionPool.compileAndRun(browser, 0, true, false);
  }
}
