/*
 * Run-configuration page for applets: it shows the applet class, VM parameters, width, height and
 * a two-column table of applet parameter names and values. readProperties copies the shared
 * property map into the fields and rebuilds the table model; writeProperties copies them back,
 * storing the table as two parallel arrays. readProperties has to run before writeProperties,
 * because tableModel is only created there. Listeners for the add and remove buttons and the table
 * selection receive this page when it is constructed.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ui.NarrowTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class AppletPropertyPage extends JavaRuntimePropertyPage {
  /**
   * Header names for the name and value columns; set in the constructor and reused each time
   * readProperties builds a model.
   */
  private String[] columnNames;
  /**
   * Null until readProperties first runs; replaced on every call.
   */
  private DefaultTableModel tableModel;
  private JTable parameterTable;
  private JButton removeButton;
  private JButton addButton;
  private JPanel tablePanel;
  private NarrowTextField heightField;
  private NarrowTextField widthField;

  /**
   * Static accessors let other classes in the package reach the page's private table and its
   * current model.
   */
  static JTable getParameterTable(AppletPropertyPage page) {
    return page.parameterTable;
  }

  static DefaultTableModel getParameterTableModel(AppletPropertyPage page) {
    return page.tableModel;
  }

  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_DPropsRunApplet;
  }

  public void writeProperties() {
    AppletRunner.CLASS.setValue(propertyMap, classLabel.getText());
    AppletRunner.VM_PARAMETERS.setValue(propertyMap, vmField.getText());
    AppletRunner.WIDTH.setValue(propertyMap, widthField.getText());
    AppletRunner.HEIGHT.setValue(propertyMap, heightField.getText());
    // Commits a cell still being edited into the model, so text typed but not yet confirmed is
    // saved too.
    parameterTable.editingStopped(null);
    ArrayList parameterList = new ArrayList();
    ArrayList valueList = new ArrayList();
    // Row i gives the ith name and the ith value, keeping the two arrays the same length.
    for (int i = 0; i < tableModel.getRowCount(); i++) {
      parameterList.add(tableModel.getValueAt(i, 0));
      valueList.add(tableModel.getValueAt(i, 1));
    }
    String[] values = (String[])parameterList.toArray(new String[parameterList.size()]);
    String[] valueArray = (String[])valueList.toArray(new String[valueList.size()]);
    AppletRunner.PARAMETERS.setValues(propertyMap, values);
    AppletRunner.PARAMETER_VALUES.setValues(propertyMap, valueArray);
  }

  public void readProperties() {
    classLabel.setText(AppletRunner.CLASS.getValue(propertyMap));
    vmField.setText(AppletRunner.VM_PARAMETERS.getValue(propertyMap));
    widthField.setText(AppletRunner.WIDTH.getValue(propertyMap));
    heightField.setText(AppletRunner.HEIGHT.getValue(propertyMap));
    String[] categoryValues = AppletRunner.PARAMETERS.getValues(propertyMap);
    String[] valueArray = AppletRunner.PARAMETER_VALUES.getValues(propertyMap);
    // One row per stored name; if fewer values are stored, say three names and two values, the
    // third row's value cell stays empty, and values beyond the names are dropped.
    tableModel = new DefaultTableModel(columnNames, categoryValues.length);
    for (int i = 0; i < categoryValues.length; i++) {
      tableModel.setValueAt(categoryValues[i], i, 0);
      if (i < valueArray.length) {
        tableModel.setValueAt(valueArray[i], i, 1);
      }
    }
    parameterTable.setModel(tableModel);
    // The row count may have changed, so the button and table enabling is refreshed.
    updateRemoveButton();
  }

  /**
   * Width is checked before height, and the first bad field reports its error and stops, so at
   * most one message appears. Only the format is tested: 0 and -5 pass, while an empty field, "
   * 300" or 300px fail.
   */
  public boolean isPageValid() {
    try {
      Integer.parseInt(widthField.getText());
    }
    catch (NumberFormatException ex) {
      reportValidationError(widthField, ResourceStrings.lookupString(4));
      return false;
    }
    try {
      Integer.parseInt(heightField.getText());
    }
    catch (NumberFormatException ex) {
      reportValidationError(heightField, ResourceStrings.lookupString(1));
      return false;
    }
    return true;
  }

  /**
   * Remove needs both a row and a selection; an empty table is disabled outright.
   */
  public void updateRemoveButton() {
    removeButton.setEnabled(parameterTable.getRowCount() > 0 && parameterTable.getSelectedRow() != -1);
    parameterTable.setEnabled(parameterTable.getRowCount() > 0);
  }

  public AppletPropertyPage(JBProject project, Map map) {
    super(project, map);
    widthField = new NarrowTextField();
    heightField = new NarrowTextField();
    tablePanel = new JPanel(new GridBagLayout());
    addButton = new JButton(ResourceStrings.lookupString(0));
    removeButton = new JButton(ResourceStrings.lookupString(54));
    parameterTable = new JTable();
    // Must be set before readProperties, which uses these as the model's column headers.
    columnNames = new String[] {
        ResourceStrings.lookupString(49),
        ResourceStrings.lookupString(80)
    };
    // Outer grid, five columns: row 0 class prompt, label and class button; row 1 VM parameters;
    // row 2 width and height pairs; row 3 the parameter table panel, which alone has vertical
    // weight and so takes spare height.
    this.add(classPrompt, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 8, 8), 0, 0));
    this.add(classLabel, new GridBagConstraints(1, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 8, 8), 0, 0));
    this.add(classButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 8, 8), 0, 0));
    this.add(vmPrompt, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 8, 8), 0, 0));
    this.add(vmField, new GridBagConstraints(1, 1, 4, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 8), 0, 0));
    this.add(new JLabel(ResourceStrings.lookupString(81)), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 8, 8), 0, 0));
    this.add(widthField, new GridBagConstraints(1, 2, 1, 1, 2.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 8), 0, 0));
    this.add(new JLabel(ResourceStrings.lookupString(31)), new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 8), 0, 0));
    this.add(heightField, new GridBagConstraints(3, 2, 2, 1, 2.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 8), 0, 0));
    this.add(tablePanel, new GridBagConstraints(0, 3, 5, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    tablePanel.add(new JLabel(ResourceStrings.lookupString(3)), new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 2, 8), 0, 0));
    JComponent tableScroller = new JScrollPane(parameterTable);
    // A small starting size of 100 by 100 pixels, which the BOTH fill and the weights then
    // stretch.
    tableScroller.setPreferredSize(new Dimension(100, 100));
    tablePanel.add(tableScroller, new GridBagConstraints(0, 1, 1, 2, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 8, 8), 0, 0));
    tablePanel.add(addButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 8), 0, 0));
    // Weight y 1.0 with a NORTH anchor keeps Remove directly under Add while spare height collects
    // below it.
    tablePanel.add(removeButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 8), 0, 0));
    // An empty panel whose only role is to add horizontal weight 2.0 to column 3 of row 0.
    this.add(new JPanel(), new GridBagConstraints(3, 0, 1, 1, 2.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    // Listeners are attached last, once all components are built.
    parameterTable.getSelectionModel().addListSelectionListener(new ParameterSelectionListener(this));
    addButton.addActionListener(new AddRowListener(this));
    removeButton.addActionListener(new RemoveRowListener(this));
  }
}
