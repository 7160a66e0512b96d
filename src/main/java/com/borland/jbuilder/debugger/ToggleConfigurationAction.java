/*
 * Submenu item that flips whether its group's breakpoint is disabled for one named run
 * configuration, then marks the project as modified. A check icon appears when the breakpoint is
 * already disabled for that configuration.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleConfigurationAction extends AbstractAction {
  private final String configurationName;
  
  final RunConfigurationsActionGroup group;
  
  ToggleConfigurationAction(RunConfigurationsActionGroup group, String configurationName, String label) {
    super(label);
    this.group = group;
    this.configurationName = configurationName;
    putValue("ShortDescription", this.configurationName);
    if (this.group.node.isBreakpointDisabledForConfiguration(this.configurationName))
      putValue("SmallIcon", BrowserIcons.ICON_CHECKED); 
  }
  
  public void actionPerformed(ActionEvent event) {
    // The new value is the inverse of the current state: disabled becomes enabled and enabled
    // becomes disabled.
    boolean bool = !this.group.node.isBreakpointDisabledForConfiguration(this.configurationName);
    // The name is read back from the tooltip, which the constructor set to the configuration name
    // rather than to the label.
    String str = (String)getValue("ShortDescription");
    this.group.node.disableBreakpointForConfiguration(str, bool);
    DebugPropertyGroup.projectModified(this.group.node.getModel().getProject());
  }
}
