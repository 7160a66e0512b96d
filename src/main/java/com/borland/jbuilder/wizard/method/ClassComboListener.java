/*
 * Reacts to a change in the class combo by asking the owning page to rebuild its method tree for
 * the newly chosen class.
 */
package com.borland.jbuilder.wizard.method;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ClassComboListener implements ItemListener
{

  final MethodWizardPage1 page;

  ClassComboListener(MethodWizardPage1 page)
  {
    this.page = page;
  }

  /**
   * new class selection
   */
  public void itemStateChanged(ItemEvent event)
  {
    // Skip the DESELECTED event that accompanies every change, so each change rebuilds the tree
    // only once.
    if (event.getStateChange() == ItemEvent.SELECTED)
      MethodWizardPage1.selectClassOf(page, (String)page.classCombo.getSelectedItem());
  }
}
