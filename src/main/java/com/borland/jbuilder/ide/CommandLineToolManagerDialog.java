/*
 * Builds a dialog listing the tools held by CommandLineToolManager, with a single-selection list
 * and a column of five buttons. The constructor lays out the components, fixes the size at 300 by
 * 330 and then fills the list from CommandLineToolManager.getTools. The list lives in a static
 * field returned by getToolList, so code without a reference to the dialog can reach it. Each new
 * dialog replaces the list.
 */
package com.borland.jbuilder.ide;

import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class CommandLineToolManagerDialog extends DefaultDialog {

  private static final int HEIGHT = 330;
  private static final int WIDTH = 300;

  /**
   * Shared by all instances and rebuilt in each buildLayout, so getToolList returns the list of
   * the most recently built dialog.
   */
  static JList toolList;
  JButton addButton;
  JButton testButton;
  JButton deleteButton;
  JButton editButton;
  JButton closeButton;
  JLabel listLabel;

  private void buildLayout() {
    Container newPanel = new JPanel();
    int margin = 6;

    listLabel = new JLabel(ResourceStrings.getString(59));
    listLabel.setDisplayedMnemonic(ResourceStrings.getString(60).charAt(0));

    // Created before the label link, listeners and scroll pane, so all of them refer to this one
    // list.
    toolList = new JList();
    listLabel.setLabelFor(toolList);
    toolList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    toolList.addMouseListener(new ToolDoubleClickListener());
    toolList.addListSelectionListener(new ToolSelectionListener(this));

    //buttons

    closeButton = new JButton(ResourceStrings.getString(0));
    closeButton.setMnemonic(ResourceStrings.getString(1).charAt(0));

    editButton = new JButton(ResourceStrings.getString(13));
    editButton.setMnemonic(ResourceStrings.getString(14).charAt(0));

    deleteButton = new JButton(ResourceStrings.getString(15));
    deleteButton.setMnemonic(ResourceStrings.getString(16).charAt(0));

    testButton = new JButton(ResourceStrings.getString(24));
    testButton.setMnemonic(ResourceStrings.getString(27).charAt(0));

    addButton = new JButton(ResourceStrings.getString(11));
    addButton.setMnemonic(ResourceStrings.getString(12).charAt(0));

    // Both start disabled; a newly created list has no selected entry.
    deleteButton.setEnabled(false);
    editButton.setEnabled(false);

    //listeners

    deleteButton.addActionListener(new EditToolListener());
    closeButton.addActionListener(new NewToolListener());
    addButton.addActionListener(new CloseDialogListener(this));
    editButton.addActionListener(new DeleteToolListener(this));
    testButton.addActionListener(new ToolOptionsHelpListener(this));

    //layout

    newPanel.setLayout(new GridBagLayout());
    newPanel.add(listLabel,
                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(0, margin, margin, 0), 0, 0));

    newPanel.add(new JScrollPane(toolList),
                 new GridBagConstraints(0, 2, 6, 9, 1.0, 1.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.BOTH, new Insets(0, margin, margin, 0), 0, 0));

    // Buttons get the six-pixel margin on both sides, while the list and label get it only on the
    // left. The gap between list and buttons therefore comes from the buttons' left inset.
    newPanel.add(closeButton,
                 new GridBagConstraints(7, 2, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.HORIZONTAL, new Insets(0, margin, margin, margin), 0, 0));

    newPanel.add(editButton,
                 new GridBagConstraints(7, 3, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.HORIZONTAL, new Insets(0, margin, margin, margin), 0, 0));

    newPanel.add(deleteButton,
                 new GridBagConstraints(7, 4, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.HORIZONTAL, new Insets(0, margin, margin, margin), 0, 0));

    newPanel.add(testButton,
                 new GridBagConstraints(7, 8, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.HORIZONTAL, new Insets(0, margin, margin, margin), 0, 0));

    newPanel.add(addButton,
                 new GridBagConstraints(7, 9, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.HORIZONTAL, new Insets(0, margin, margin, margin), 0, 0));

    this.getContentPane().setLayout(new BorderLayout());
    // The panel fills the content pane's center, so it takes the whole dialog area.
    this.getContentPane().add(newPanel, BorderLayout.CENTER);
  }

  static JList getToolList() {
    return toolList;
  }

  /**
   * Reports the fixed preferred size as the minimum too, so a layout asking for either gets 300 by
   * 330.
   */
  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  public Dimension getPreferredSize() {
    return new Dimension(WIDTH, HEIGHT);
  }

  public CommandLineToolManagerDialog(Component parent) {
    super(parent, ResourceStrings.getString(58), true);
    buildLayout();
    // Set after buildLayout, so the components are laid out inside the fixed 300 by 330 window.
    this.setSize(WIDTH, HEIGHT);

    // getTools gives null when no tool has been added, and it is passed to the model as is.
    CommandLineTool[] tools = CommandLineToolManager.getTools();

    if (toolList != null) {
      toolList.setModel(new CommandLineToolListModel(null, tools));
    }
  }

}
