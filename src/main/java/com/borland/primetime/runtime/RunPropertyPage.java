package com.borland.primetime.runtime;

import com.borland.primetime.node.Project;
import com.borland.primetime.properties.NestingPropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 *  <code>RunPropertyPage</code> the main PropertyPage for run/debug
 *     configuration data
 *
 */
public class RunPropertyPage extends NestingPropertyPage {
   /**
    * pageFactories and runnerClassNames are filled together, so index i of either belongs to
    * nested tab i.
    */
   private ArrayList pageFactories;
   private ArrayList runnerClassNames;
   private boolean showName;
   private Map values;
   private Project project;
   private JCheckBox compileOnDebugBox;
   private JCheckBox compileOnRunBox;
   private JTextField nameField;
   private JLabel nameLabel;
   private JLabel unnamedLabel = new JLabel(RuntimeStrings.getMessage(3));

   /** The compile flags are written to the Project; the configuration name (only
    *  when showName is set) and the selected runner are written to the Map.
    */
   public void writeProperties() {
      // The flags are written to the project but the name and runner go to the map, so the map
      // reaches the project only when its owner writes it.
      super.writeProperties();
      RunPropertyGroup.COMPILE_ON_RUN.setValue(project, compileOnRunBox.isSelected() ? "1" : "0");
      RunPropertyGroup.COMPILE_ON_DEBUG.setValue(project, compileOnDebugBox.isSelected() ? "1" : "0");

      // With showName off the field is never laid out, so writing it would store an empty name.
      if (showName) {
         RunConfiguration.CONFIGURATION_NAME.setValue(values, nameField.getText());
      }
      int selectedRunner = getNestedTabbedPane().getSelectedIndex();
      // No selected tab, for example when no runner supplied a page, stores an empty runner type.
      if (selectedRunner == -1) {
         RunConfiguration.RUNNABLE_TYPE.setValue(values, "");
      }
      else {
         // Relies on nested tab order matching runnerClassNames, which populateRunners ensures.
         RunConfiguration.RUNNABLE_TYPE.setValue(values, (String) runnerClassNames.get(selectedRunner));
      }
   }

   /**
    *  The compile flags are read from the Project; the configuration name (only
    *  when showName is set) is read from the Map.
    */
   public void readProperties() {
      // Anything other than the exact string "1" leaves the box unchecked.
      compileOnRunBox.setSelected("1".equals(RunPropertyGroup.COMPILE_ON_RUN.getValue(project)));
      compileOnDebugBox.setSelected("1".equals(RunPropertyGroup.COMPILE_ON_DEBUG.getValue(project)));

      // The runner tab is not re-selected here; that happens only once, in populateRunners.
      if (showName) {
         nameField.setText(RunConfiguration.CONFIGURATION_NAME.getValue(values));
      }
   }

   private void populateRunners() {
      // Populate the tabs with the runners who want to put stuff up on screen.
      Runner[] runners = RuntimeManager.getRunners();
      runnerClassNames.clear();
      pageFactories.clear();
      for (int i = 0; i < runners.length; i++) {
         Runner runner = runners[i];
         PropertyPageFactory pageFactory = runner.getPageFactory(project, values);
         // Runners without a page get neither a tab nor a class name entry, which keeps the two
         // lists aligned with the tabs.
         if (pageFactory == null) {
            continue;
         }
         runnerClassNames.add(runner.getClass().getName());
         pageFactories.add(pageFactory);
      }
      createNestedPages((PropertyPageFactory[]) pageFactories.toArray(new PropertyPageFactory[pageFactories.size()]));

      // Now select the *right* runner (if there is one)
      int idx = runnerClassNames.indexOf(RunConfiguration.RUNNABLE_TYPE.getValue(values));
      if (idx != -1) {
         getNestedTabbedPane().setSelectedIndex(idx);
      }
   }

   /**
    *  Construct a new RunPropertyPage. Give it a <code>Map</code> to populate
    *     and a <code>Project</code> to query. Specify <code>true</code> if it should
    *     show the name field.
    *
    */
   public RunPropertyPage(Project project, Map values, boolean showName) {
      super(new GridBagLayout());
      nameLabel = new JLabel(RuntimeStrings.getMessage(7));
      nameField = new JTextField();
      compileOnRunBox = new JCheckBox(RuntimeStrings.getMessage(1));
      compileOnDebugBox = new JCheckBox(RuntimeStrings.getMessage(0));
      runnerClassNames = new ArrayList();
      pageFactories = new ArrayList();
      // project and values must be set before populateRunners, which passes them to every runner.
      this.project = project;
      this.values = values;
      this.showName = showName;
      // The listener does nothing, so changing tabs has no side effects.
      getNestedTabbedPane().addChangeListener(new NoOpChangeListener());
      // Row 2 holds the name or the unnamed label, row 3 the runner tabs and row 4 the two compile
      // flags, all across 4 columns.
      if (showName) {
         add(nameLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
               GridBagConstraints.NONE, new Insets(8, 8, 8, 8), 0, 0));
         add(nameField, new GridBagConstraints(1, 2, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL, new Insets(8, 0, 8, 8), 0, 0));
      }
      else {
         add(unnamedLabel, new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0, GridBagConstraints.WEST,
               GridBagConstraints.NONE, new Insets(8, 8, 8, 8), 0, 0));
      }

      add(getNestedTabbedPane(), new GridBagConstraints(0, 3, 4, 1, 1.0, 1.0, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(0, 8, 8, 8), 0, 0));
      add(compileOnRunBox, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 8, 8, 8), 0, 0));
      add(compileOnDebugBox, new GridBagConstraints(2, 4, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 8, 8, 8), 0, 0));

      // Runs last, once fields and layout exist, because it adds the nested pages and selects a
      // tab.
      populateRunners();
   }
}
