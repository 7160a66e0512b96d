/*
 * Adds one shared BeanInsightAction to the IDE's tools menu group when the open tool is
 * initialised.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.ide.BrowserAction;

public class BeanInsight
{
  private static BrowserAction action = new BeanInsightAction();

  public static void initOpenTool(byte b, byte byte1)
  {
    JBuilderMenu.GROUP_ToolsList.add(action);
  }
}
