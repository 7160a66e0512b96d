package com.borland.primetime.runtime;

import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.ui.ListPanel;

import java.awt.Component;
import java.util.ArrayList;

/**
 *  A <code>ListPanel</code> that manages a list of <code>
 *     RunConfiguration</code>s. It can be embedded into any dialog to permit
 *     users to easily manage and modify a set of configurations in a <code>
 *     Project</code>. <p/>See <code>ListPanel</code> for details about the
 *     basic set of operations it supports.
 *
 */
public class RunConfigurationListPanel extends ListPanel {
   private int nextIndex;
   private Project project;
   private RunConfiguration currentConfiguration;

   /**
    *  Always permit position 1 and up to move down (i.e. 0 is the current
    *     configuration so it doesn't move and the last one cannot move off the bottom).
    *
    */
   protected boolean canMoveDown(int i, int listSize) {
      // For example, with listSize 4 only positions 1 and 2 can move down: 0 is fixed and 3 is
      // already last.
      return (i > 0 && i < listSize - 1);
   }
   /**
    *  Always allow position 2 and up to move up
    *
    */
   protected boolean canMoveUp(int i, int listSize) {
      // Position 1 cannot move up, since that would swap it with the fixed position 0.
      return (i > 1);
   }
   /**
    *  Never permit position 0 to be removed.
    *
    */
   protected boolean canRemove(int i) {
      // Position 0 is the default configuration and must always stay.
      return (i > 0);
   }
   /**
    *  When asked to edit an existing element, <code>RunConfigurationListPanel</code>
    *     uses <code>editProperties(...)</code>.
    *
    */
   protected Object editElement(Object c) {
      RunConfiguration configuration = (RunConfiguration) c;
      // Null tells the caller the dialog was not accepted.
      if (editProperties(this, configuration)) {
         return configuration;
      }
      return null;
   }
   /**
    *  <p>Used when prompting for a new element to insert.  This <code>
    *     RunConfigurationListPanel</code> prompts for it using <code>
    *     editProperties(...)</code>, so editing existing and creating
    *     new configurations share one dialog.</p>
    *
    */
   protected Object promptForElement() {
      // nextIndex gives the new configuration an unused id; ids are renumbered by position on
      // writeProperties.
      RunConfiguration c = new RunConfiguration(project, nextIndex++);
      c.setName(RuntimeStrings.getMessage(4));
      if (editProperties(this, c)) {
         return c;
      }
      return null;
   }
   /**
    *  Write all RunConfigurations back to the <code>Project</code>
    *
    */
   public void writeProperties() {
      ArrayList list = getList();
      RunConfiguration[] configs = (RunConfiguration[]) list.toArray(new RunConfiguration[list.size()]);

      // Write all the configurations, renumbering their ids by list position.
      for (int i = 0; i < configs.length; i++) {
         RunConfiguration c = configs[i];
         c.setId(i);
         c.writeProperties();
      }
      // Clear any leftover configurations whose categories weren't overwritten; this
      // happens when configurations are deleted.
      int oldCount = Integer.parseInt(RunPropertyGroup.CONFIGURATION_COUNT.getValue(project));
      for (int i = configs.length; i <= oldCount; i++) {
         // A new configuration has an empty map, so its writeProperties nulls every property in
         // that category.
         new RunConfiguration(project, i).writeProperties();
      }
      // Write the number of configurations we have
      RunPropertyGroup.CONFIGURATION_COUNT.setValue(project, Integer.toString(configs.length - 1));
   }
   /**
    *  Read the configurations from the <code>Project</code>.  There are configuration
    *     indices starting at 1 that index "runtime.i" categories. 0 holds the
    *     current configuration properties.
    *
    */
   public void readProperties() {
      ArrayList configs = new ArrayList();
      currentConfiguration = new RunConfiguration(project, 0);
      currentConfiguration.readProperties();
      configs.add(currentConfiguration);

      // The count excludes configuration 0, so configurations 1..count are read here.
      int configurationCount = Integer.parseInt(RunPropertyGroup.CONFIGURATION_COUNT.getValue(project));

      for (int i = 0; i < configurationCount; i++) {
         RunConfiguration c = new RunConfiguration(project, i + 1);
         c.readProperties();
         configs.add(c);
      }
      // The next new configuration takes the first id past those read.
      nextIndex = configurationCount + 1;
      setList(configs);
   }
   /**
    *  Common method for editing configurations in order to have one code path.
    *     Returns <code>true</code> if the configuration was edited and the new values
    *     should be kept.
    *
    */
   public static boolean editProperties(Component comp, RunConfiguration config) {
      // Editing an existing configuration and creating a new one both go through this dialog, so
      // both behave the same.
      return PropertyManager.showPropertyDialog(comp, RuntimeStrings.getMessage(6), config, null);
   }
   /**
    *  Construct a new <code>RunConfigurationListPanel</code>
    *
    */
   public RunConfigurationListPanel(Project project) {
      this.project = project;
   }
}
