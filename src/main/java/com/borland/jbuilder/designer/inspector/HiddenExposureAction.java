package com.borland.jbuilder.designer.inspector;

/**
 * Shows the hidden level of properties.
 */
class HiddenExposureAction extends ExposureLevelAction {
  HiddenExposureAction(String title) {
    super(title, PropertyTableModel.HIDDEN);
  }
}
