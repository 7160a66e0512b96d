/*
 * Lets the user pick which ReadWriteRow component of the designed class serves as the query's
 * parameter row. refreshRowChoices fills the combo with a none entry plus the names of the outer
 * component's ReadWriteRow subcomponents. A selection change maps the chosen name back to its live
 * instance through getSelectedRow, stores it in the owner's parameterRow and marks the owner
 * changed.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.ReadWriteRow;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;

class QueryRowChooserPanel extends JPanel
implements ItemListener
{

  /**
   * Resolves a class by name, turning a ClassNotFoundException into a NoClassDefFoundError with
   * the same message.
   */
  static Class loadClass(String paramString)  {
    try {
      return Class.forName(paramString);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new NoClassDefFoundError(
        localClassNotFoundException.getMessage());
    }
  }

  QueryRowChooserPanel(QueryDescriptorChooserPanel chooserPanel) {
    owner = chooserPanel;
    // message field
    JTextArea rowMessage = new JTextArea (ResourceStrings.get (137), 5, 60);
    rowMessage.setColumns (58);
    rowMessage.setRows (4);
    rowMessage.setEditable (false);

    setLayout (layout);
    // Anchor 10 and fills 2 and 0 are GridBagConstraints.CENTER, HORIZONTAL and NONE; the combo
    // below also gets 188 pixels of extra width.
    add (rowMessage, new GridBagConstraints (0, 0, 1, 1, 0.0, 0.0, 10, 2,
          new Insets (0, 20, 20, 20), 10, 40));
    add (rowCombo, new GridBagConstraints (0, 1, 1, 1, 0.0, 0.0, 10, 0,
          new Insets (0, 0, 0, 0), 188, 0));
    rowCombo.addItemListener (this);
  }

  GridBagLayout layout = new GridBagLayout ();

  public void itemSelected (ItemEvent e) {
  }

  public void itemDeselected (ItemEvent e) {
  }

  public void itemStateChanged (ItemEvent e) {
    if (e.getItemSelectable () == rowCombo) {
      owner.parameterRow = getSelectedRow ();
      owner.markChanged (true);
    }
  }

  /**
   * Maps the combo's selection to a row. The none entry gives null, and a name matching a
   * ReadWriteRow subcomponent, ignoring case, gives that subcomponent's live instance. An empty
   * combo, no match or any exception keeps the owner's current parameterRow.
   */
  ReadWriteRow getSelectedRow () {
    ReadWriteRow r = owner.parameterRow;
    try {
      if (rowCombo.getItemCount () > 0) {
        String rowName = (String )rowCombo.getSelectedItem ();

        if (rowName.equals (ResourceStrings.get (127))) {
          return null;
        } else if (owner.propertyState != null && rowName != null) {
					CmtSubcomponent[] sublist = owner.propertyState.getSubcomponent ().getOuterComponent ().getSubcomponents ();
					for (int i = 0; i < sublist.length; i++) {
						if (((sublist[i].getLiveInstance ()) instanceof ReadWriteRow)) {
							if (rowName.equalsIgnoreCase (sublist[i].getName ())) {
								return (ReadWriteRow )(sublist[i].getLiveInstance ());
							}
						}
					}
        }
      }
    } catch (Exception e) {
    }
    return r;
  }

  /**
   * Rebuilds the combo model with the none entry first, then each ReadWriteRow subcomponent except
   * the owner's dataSet. It selects the entry that is the current parameterRow, or the none entry
   * when none matches.
   */
  void refreshRowChoices () {
    String selectName;

    if (rowCombo == null || owner.propertyState == null) {
      return;
    }
    DefaultComboBoxModel model = new DefaultComboBoxModel ();

    selectName = ResourceStrings.get (127);
    model.addElement (selectName);
    if (owner.propertyState != null) {
			CmtSubcomponent[] sublist = owner.propertyState.getSubcomponent ().getOuterComponent ().getSubcomponents ();
      for (int i = 0; i < sublist.length; i++) {
				Object live = sublist[i].getLiveInstance ();
        if (live != null) {
          if (live instanceof ReadWriteRow) {
            if (live != owner.dataSet) {
							model.addElement (sublist[i].getName ());
              if (live == owner.parameterRow) {
								selectName = sublist[i].getName ();
              }
            }
          }
        }
      }
    }
    // The model is fully built and its selection set before it replaces the combo's old model.
    model.setSelectedItem (selectName);
    rowCombo.setModel (model);
  }

  /**
   * Drops the children and the item listener when the panel leaves the hierarchy.
   */
  public void removeNotify () {
    super.removeNotify ();
    removeAll ();
    rowCombo.removeItemListener (this);
  }

  JComboBox rowCombo = new JComboBox ();
  QueryDescriptorChooserPanel owner;
}
