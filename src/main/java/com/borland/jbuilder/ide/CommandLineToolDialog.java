/*
 * Dialog for editing one command-line tool: its title, program, parameters and service flag,
 * beside a list of macros that can be inserted into the parameters. The constructor loads the
 * fields from the given tool, or from a new empty tool when given null. It then builds the layout,
 * packs the dialog and places it relative to the browser. Button and list listeners are separate
 * classes that receive this dialog, and getTool and isExistingTool let them read which tool is
 * edited and whether it is new.
 */
package com.borland.jbuilder.ide;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * Edits one tool: its title, program, parameters (with the macros that can be inserted into them)
 * and whether it runs as a service. Given no tool, it edits a new one that OK adds to the tools.
 */
public class CommandLineToolDialog extends DefaultDialog {
  /**
   * With pack, the 25-column width of each text field sets the dialog's initial width.
   */
  JTextField titleField = new JTextField(25);
  JTextField programField = new JTextField(25);
  JTextField paramsField = new JTextField(25);
  JCheckBox serviceCheck = new JCheckBox(ResourceStrings.getString(49));
  JButton helpButton = new JButton(ResourceStrings.getString(26));
  JButton okButton = new JButton(ResourceStrings.getString(38));
  JButton cancelButton = new JButton(ResourceStrings.getString(8));
  JButton browseButton = new JButton(ResourceStrings.getString(5));
  JButton insertButton = new JButton(ResourceStrings.getString(29));
  /**
   * buildLayout fills this list with one CommandLineToolItem per macro, and its selection is what
   * insertMacro inserts.
   */
  MacroList macroList = new MacroList();

  /**
   * Either the tool passed in or a fresh one; the dialog itself never writes the field values back
   * into it.
   */
  private CommandLineTool tool;
  /**
   * False when the constructor received null.
   */
  private boolean existingTool;

  public CommandLineToolDialog(Browser browser, CommandLineTool inTool) {
    super(browser, ResourceStrings.getString(58), true);
    existingTool = inTool != null;
    tool = existingTool ? inTool : new CommandLineTool("", "", "", false);
    titleField.setText(tool.getTitle());
    programField.setText(tool.getProgram());
    paramsField.setText(tool.getParams());
    serviceCheck.setSelected(tool.isService());
    // The mnemonic is the first character of a separate resource string, so that string must not
    // be empty.
    serviceCheck.setMnemonic(ResourceStrings.getString(50).charAt(0));
    // The layout is built before pack so that the packed size includes every component.
    buildLayout();
    pack();
    setLocationRelativeTo(browser);
  }

  /**
   * These static accessors take the dialog as an argument, so listener classes can read its
   * private fields.
   */
  static CommandLineTool getTool(CommandLineToolDialog dialog) {
    return dialog.tool;
  }

  static boolean isExistingTool(CommandLineToolDialog dialog) {
    return dialog.existingTool;
  }

  /**
   * Puts the macro selected in the list into the parameters at the caret, wrapped as "(macro)".
   */
  void insertMacro() {
    CommandLineToolItem item = (CommandLineToolItem)macroList.getSelectedValue();
    // With nothing selected, the call does nothing.
    if (item != null) {
      // replaceSelection puts the text at the caret and replaces any selected parameter text; a
      // macro named X becomes "(X)".
      paramsField.replaceSelection("(" + item.getName() + ")");
    }
  }

  private void buildLayout() {
    DefaultListModel model = new DefaultListModel();
    String[] macros = MacroTable.getMacros();
    String[] descriptions = MacroTable.getMacroDescriptions();
    // The two arrays are read in step, so they must have the same order, and descriptions must be
    // at least as long as macros.
    for (int i = 0; i < macros.length; i++) {
      model.addElement(new CommandLineToolItem(this, macros[i], descriptions[i]));
    }
    macroList.setModel(model);
    macroList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // A non-null tooltip text registers the list with Swing's tooltip manager, even though the
    // text is empty.
    macroList.setToolTipText("");
    macroList.addMouseListener(new MacroInsertListener(this));

    browseButton.setMnemonic(ResourceStrings.getString(6).charAt(0));
    insertButton.setMnemonic(ResourceStrings.getString(30).charAt(0));
    browseButton.addActionListener(new BrowseListener(this));
    insertButton.addActionListener(new InsertMacroListener(this));
    okButton.addActionListener(new OkListener(this));
    cancelButton.addActionListener(new CancelListener(this));
    helpButton.addActionListener(new ToolPropertiesHelpListener(this));

    JPanel panel = new JPanel(new GridBagLayout());
    // Rows 0 to 2 each hold a label, a field and, for program and parameters, a button in column
    // 2; the title field spans columns 1 and 2 instead.
    addRow(panel, 0, label(53, 54, titleField), titleField, null);
    addRow(panel, 1, label(44, 45, programField), programField, browseButton);
    addRow(panel, 2, label(42, 43, paramsField), paramsField, insertButton);
    // In row 3, the macro label sits at the top left beside a scroll pane that takes all spare
    // width and height, so resizing the dialog grows the list.
    panel.add(label(34, 35, macroList), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 6), 0, 0));
    panel.add(new JScrollPane(macroList), new GridBagConstraints(1, 3, 2, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 0, 0, 6), 0, 0));
    // In row 4, the service check box sits under the fields, and column 0 stays empty.
    panel.add(serviceCheck, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 6), 0, 0));

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(okButton);
    buttons.add(cancelButton);
    buttons.add(helpButton);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(panel, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    // Pressing Enter in the dialog triggers OK.
    getRootPane().setDefaultButton(okButton);
  }

  /**
   * Resources give the label text and, through the first character of a second string, its
   * mnemonic; setLabelFor makes that mnemonic move focus to the target.
   */
  private JLabel label(int text, int mnemonic, java.awt.Component target) {
    JLabel label = new JLabel(ResourceStrings.getString(text));
    label.setDisplayedMnemonic(ResourceStrings.getString(mnemonic).charAt(0));
    label.setLabelFor(target);
    return label;
  }

  private void addRow(JPanel panel, int row, JLabel label, JTextField field, JButton button) {
    panel.add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 6), 0, 0));
    // With no button, the field spans two columns to fill the row, and weightx 1.0 lets the fields
    // take the extra width.
    panel.add(field, new GridBagConstraints(1, row, button == null ? 2 : 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 6), 0, 0));
    if (button != null) {
      // The button fills its cell horizontally, so the Browse and Insert buttons match the width
      // of column 2.
      panel.add(button, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 6), 0, 0));
    }
  }
}
