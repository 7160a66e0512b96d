/*
 * Panel with a label above a combo box of four load options, mapping combo indexes 0 to 3 to
 * option numbers 0, 1, 2 and 4. Item events from the combo box are relayed to listeners registered
 * on the panel through an AWTEventMulticaster chain. The constructor must create the combo box and
 * layout before layoutComponents adds them, then fills the options and registers itself on the
 * combo.
 */
package com.borland.jbuilder.cmt.editors;

import java.awt.AWTEventMulticaster;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Title: DataSet load options chooser panel<br>
 * Description: A label and a combo box for choosing a DataSet load option<br>
 */

public class DataSetLoadOptionChooserPanel extends JPanel implements ItemListener
{
  JComboBox comboBox;
  JLabel label = new JLabel();
  GridBagLayout spareLayout;
  GridBagLayout layout;

  /**
   * Multicaster chain of registered listeners; transient keeps it out of serialized state, and the
   * synchronized add and remove keep updates to the chain consistent.
   */
  transient ItemListener itemListener;
  public synchronized void removeItemListener(ItemListener itemListener)
  {
    this.itemListener = AWTEventMulticaster.remove(this.itemListener, itemListener);
  }
  public synchronized void addItemListener(ItemListener itemListener)
  {
    this.itemListener = AWTEventMulticaster.add(this.itemListener, itemListener);
  }
  /**
   * Forwards the combo box's event unchanged, so its source is the combo box, not this panel.
   */
  public void itemStateChanged(ItemEvent event)
  {
    if (itemListener != null)
      itemListener.itemStateChanged(event);
  }
  ItemSelectable getItemSelectable() {
    return comboBox;
  }

  /**
   * Out-of-range indexes fall back to 0. setLoadOption(4) and setLoadOption(3) both select the fourth
   * entry, which reads back as 4.
   */
  void setLoadOption(int index) {
    if (index < 0 || index > 4)
      index = 0;
    if (index == 4) index = 3;
    DefaultComboBoxModel cbModel = (DefaultComboBoxModel)comboBox.getModel();
    cbModel.setSelectedItem(cbModel.getElementAt(index));
  }
  /**
   * With nothing selected the index is -1 and is returned as is.
   */
  int getLoadOption() {
    int i = comboBox.getSelectedIndex();
    if (i == 3)
      i = 4;  // the fourth entry stands for option 4
    return i;
  }

  private void populateOptions() {
    label.setText(com.borland.jbuilder.cmt.editors.ResourceStrings.get(92));

    // Incrementing i keeps each string's array position equal to its combo index, which
    // getLoadOption relies on.
    int i = 0; // For translation
    String strs[] = new String[4];
    strs[i++] = com.borland.jbuilder.cmt.editors.ResourceStrings.get(93);
    strs[i++] = com.borland.jbuilder.cmt.editors.ResourceStrings.get(94);
    strs[i++] = com.borland.jbuilder.cmt.editors.ResourceStrings.get(95);

    strs[i++] = com.borland.jbuilder.cmt.editors.ResourceStrings.get(96);
    comboBox.setModel(new DefaultComboBoxModel(strs));
  }
   
/**
 * Layout the Swing components
 */
  private void layoutComponents() throws Exception
  {
    this.setLayout(layout);

    this.add(label, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.add(comboBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
  }

  public DataSetLoadOptionChooserPanel()
  {
    comboBox = new JComboBox();
    layout = new GridBagLayout();
    spareLayout = new GridBagLayout();

    try {
      layoutComponents();
      populateOptions();
      comboBox.addItemListener(this);
    }
    catch(Exception e) {
      // A failure is printed and leaves the panel partly built, for example without options or
      // without the item listener.
      e.printStackTrace();
    }
  }
}
