/*
 * Submenu that lists one toggle item for each run configuration of the breakpoint's project. The
 * configuration count is stored in project properties as a string and parsed. Configurations are
 * numbered from 1, so a count of 3 builds items for configurations 1, 2 and 3.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.runtime.RunPropertyGroup;

import javax.swing.Icon;

class RunConfigurationsActionGroup extends ActionGroup {
  final BreakpointTreeNode node;
  
  RunConfigurationsActionGroup(BreakpointTreeNode node, String name, char mnemonic, String description, Icon icon, boolean popup) {
    super(name, mnemonic, description, icon, popup);
    this.node = node;
    putValue("ShortDescription", DebuggerStrings.getString(98));
    // A breakpoint that cannot be enabled gets a disabled, empty group, and the count is not read
    // in that case.
    if (!this.node.isEnableable(null)) {
      setEnabled(false);
    } else {
      JBProject project;
      // Integer.parseInt throws NumberFormatException if the stored count is not a number.
      int count = Integer.parseInt(RunPropertyGroup.CONFIGURATION_COUNT.getValue(project = this.node.getModel().getProject()));
      if (count > 0) {
        for (int i = 0; i < count; i++) {
          RunConfiguration runConfiguration = new RunConfiguration(project, i + 1);
          runConfiguration.readProperties();
          String configurationName;
          // The configuration name serves as both the item's key and its label.
          add(new ToggleConfigurationAction(this, configurationName = runConfiguration.getName(), configurationName));
        } 
      } else {
        setEnabled(false);
      } 
    } 
  }
  
  public void update(Browser browser) {
    // Only the count is checked again here. The items built in the constructor are not rebuilt,
    // and the enableable check is not repeated.
    setEnabled((Integer.parseInt(RunPropertyGroup.CONFIGURATION_COUNT.getValue(this.node.getModel().getProject())) > 0));
  }
}
