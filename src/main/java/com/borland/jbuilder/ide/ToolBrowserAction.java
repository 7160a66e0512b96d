/*
 * Browser action bound to one CommandLineTool and labelled with the given name; performing it
 * calls that tool's invoke with this action.
 */
package com.borland.jbuilder.ide;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

// Browser action for invoking a CommandLineTool

class ToolBrowserAction extends BrowserAction {
    private final CommandLineTool tool;

    ToolBrowserAction(CommandLineTool tool, String toolname) {
      super(toolname);
      this.tool = tool;
    }

    public void actionPerformed(Browser browser) {
      tool.invoke(this);
    }
  }
