package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtPropertyState;

import javax.swing.DefaultComboBoxModel;

/**
 * The list of a choice editor: the tags of the property's editor, kept with the state they are
 * chosen for (ChoiceRenderer paints the entries with that property's editor).
 */
class LayoutPropertyEditor extends DefaultComboBoxModel {
  CmtPropertyState propertyState;

  LayoutPropertyEditor(CmtPropertyState propertyState, String[] tags) {
    super(tags != null ? tags : new String[0]);
    this.propertyState = propertyState;
  }

  public CmtPropertyState getPropertyState() {
    return propertyState;
  }
}
