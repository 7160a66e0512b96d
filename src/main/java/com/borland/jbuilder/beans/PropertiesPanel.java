/*
 * Shows a bean's properties in a table and lets the user add or remove them. The constructor
 * builds an Add/Remove button strip above a scrolled table and a hint label. initialize() must
 * then attach a BeanDesign: its property model backs the table, and the handlers call into it, so
 * designer is null until then. Add opens an AddPropertyDialog on that designer. The Remove button
 * and the Delete key both go through removeSelectedProperty, which asks the designer to drop the
 * row and then reselects a neighbouring row.
 */
package com.borland.jbuilder.beans;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ui.ButtonStrip;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class PropertiesPanel
    extends JPanel
    implements KeyListener, ActionListener
{
  // Widgets.
  private JButton addButton = new JButton(ResourceStrings.getString(3));
  private JButton removeButton = new JButton(ResourceStrings.getString(131));
  /**
   * EnableAwareTable blocks cell editing while disabled, and buildLayout sets the enabled state
   * from isProEnabled().
   */
  private JTable table = new EnableAwareTable(null);
  private JLabel hintLabel = new JLabel();

  // Other data.
  private BeanDesign designer;

  public void keyReleased(KeyEvent parm1)
  {
  }

  public void keyPressed(KeyEvent keyEvent)
  {
    // Delete removes a row only when no cell editor is active, so a Delete key press during
    // editing stays with the editor.
    if ( (keyEvent.getKeyCode() == KeyEvent.VK_DELETE) && !table.isEditing())
      removeSelectedProperty();
  }

  public void keyTyped(KeyEvent parm1)
  {
  }

  /**
   * Respond to button clicks.
   *
   * @param event The event that precipitated this action.
   */
  public void actionPerformed(ActionEvent event)
  {
    // The Remove button shares removeSelectedProperty with the Delete key, so both keep the same
    // reselection behaviour.
    if (event.getSource() == addButton)
      (new AddPropertyDialog(this, designer)).setVisible(true);
    else if (event.getSource() == removeButton)
      removeSelectedProperty();
  }

  public void setVisible(boolean visible)
  {
    // Marking the table invalid and revalidating the panel makes the table lay out again whenever
    // visibility changes.
    super.setVisible(visible);
    table.invalidate();
    validate();
  }

  private void removeSelectedProperty()
  {
    // getSelectedRow gives -1 when nothing is selected, and then nothing is removed.
    int index = table.getSelectedRow();
    if (index == -1)
      return;
    if ( (index != -1) && (index < table.getRowCount()))
      designer.removeProperty(index);
    // The row count is read again after removal so the selection follows the updated model.
    // Example: going from 5 to 4 rows after removing row 2 reselects row 2, which is now the next
    // property. Removing row 4 reselects the new last row, 3. When no rows remain, nothing is
    // selected.
    int rowCount = table.getRowCount();
    if (index < rowCount)
    {
      // This handles the case where we removed a property
      // from the middle of the table.
      table.setRowSelectionInterval(index, index);
    }
    else if (rowCount > 0)
    {
      // This handles the case where we removed the last property
      // in the table.
      table.setRowSelectionInterval(rowCount - 1, rowCount - 1);
    }
  }

  /**
   *
   * @param context The class context.
   */
  public void initialize(BeanDesign context)
  {
    // Stores the designer that the button and key handlers depend on.
    designer = context;
    // setModel rebuilds the columns from the model, so the widths below must be set after this
    // call.
    table.setModel(designer.getPropertyModel());
    TableColumnModel columnModel = table.getColumnModel();
    for (int column = 0; column < columnModel.getColumnCount(); column++)
    {
      TableColumn tableColumn = columnModel.getColumn(column);
      // Columns 2 and 3 get a preferred width of 50 and every other column gets 100.
      // sizeColumnsToFit(-1) then fits the columns to the table's width.
      switch (column)
      {
        case 2:
        case 3:
        {
          tableColumn.setPreferredWidth(50);
          break;
        }
        default:
        {
          tableColumn.setPreferredWidth(100);
          break;
        }
      }
    }
    table.setColumnModel(columnModel);
    // Column dragging is switched off, so the columns stay in model order.
    table.getTableHeader().setReorderingAllowed(false);
    table.sizeColumnsToFit(-1);
  }

  private void buildLayout() throws Exception
  {
    ButtonStrip buttonStrip = new ButtonStrip(FlowLayout.LEFT);

    // Buttons and table are usable only when isProEnabled() is true. The disabled table also
    // refuses cell editing.
    addButton.setEnabled(JBuilderInfo.isProEnabled());
    removeButton.setEnabled(JBuilderInfo.isProEnabled());
    table.setEnabled(JBuilderInfo.isProEnabled());

    buttonStrip.add(addButton);
    buttonStrip.add(removeButton);

    addButton.addActionListener(this);
    removeButton.addActionListener(this);

    // Neither button can become a root pane's default button.
    addButton.setDefaultCapable(false);
    removeButton.setDefaultCapable(false);

    JScrollPane scrollPane = new JScrollPane(table);

    this.setLayout(new GridBagLayout());

    // Grid rows: the button strip in row 0 stretches horizontally, the table in row 1 takes all
    // extra vertical space (weighty 1.0), and the hint label sits in row 2.
    this.add(buttonStrip,
             new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(8, 8, 4, 8), 0, 0));
    this.add(scrollPane,
             new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(4, 8, 4, 8), 0, 0));
    this.add(hintLabel,
             new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(4, 8, 8, 8), 0, 0));
    // Key events on the table reach keyPressed, which handles the Delete shortcut.
    table.addKeyListener(this);
  }

  public String getPageName()
  {
    return ResourceStrings.getString(118);
  }

  public PropertiesPanel()
  {
    // Layout errors are printed rather than thrown, so construction always completes, possibly
    // with an incomplete layout.
    try
    {
      buildLayout();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
}
