/*
 * Builds a four-row grid that shows a PaneConstraints. Name and split component are fixed labels,
 * position is a combo of the five PaneConstraints positions, and proportion is free text. Values
 * are copied in only at construction; nothing here writes back to the constraints.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.jbcl.layout.PaneConstraints;

import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The custom editor of pane constraints: the component's name and the component it splits (shown),
 * the position and the proportion (edited).
 */
public class PaneConstraintsCustomEditor extends JPanel {
  public JLabel nameLabel = new JLabel();
  public JLabel splitLabel = new JLabel();
  public JComboBox position = new JComboBox(new String[] {
    PaneConstraints.TOP, PaneConstraints.BOTTOM, PaneConstraints.LEFT, PaneConstraints.RIGHT,
    PaneConstraints.ROOT});
  public JTextField proportion = new JTextField();

  public PaneConstraintsCustomEditor(PaneConstraints constraints) {
    // Labels and fields are added in pairs that fill the grid row by row, so the add order fixes
    // the layout.
    setLayout(new GridLayout(4, 2, 5, 5));
    add(new JLabel(ResourceStrings.getString(100)));
    add(nameLabel);
    add(new JLabel(ResourceStrings.getString(105)));
    add(splitLabel);
    add(new JLabel(ResourceStrings.getString(101)));
    add(position);
    add(new JLabel(ResourceStrings.getString(103)));
    add(proportion);
    // With null constraints, every field keeps its empty start state.
    if (constraints != null) {
      nameLabel.setText(constraints.name);
      splitLabel.setText(constraints.splitComponentName);
      // A null position leaves the combo at its first item, TOP.
      if (constraints.position != null)
        position.setSelectedItem(constraints.position);
      // The proportion is only shown as text here; nothing checks or parses what is typed.
      proportion.setText(String.valueOf(constraints.proportion));
    }
  }
}
