/*
 * Adds one shared CorbaSetupAction, created once in a static field with resource-string text, to
 * JBuilderMenu.GROUP_ToolsList when initOpenTool is called; the version arguments are ignored.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.ide.BrowserAction;

public class CORBASetupTool {
  //---------------------------------------------------------------------------------
  public static BrowserAction ACTION_CORBASetupTool = new CorbaSetupAction(ResourceStrings.getString(73), ResourceStrings.getString(74).charAt(0), ResourceStrings.getString(72));
  //---------------------------------------------------------------------------------
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    JBuilderMenu.GROUP_ToolsList.add(ACTION_CORBASetupTool);
  }
}
