package com.borland.jbuilder.designer.inspector;

/**
 * Shows the regular level of properties.
 */
class RegularExposureAction extends ExposureLevelAction {
  RegularExposureAction(String title) {
    super(title, PropertyTableModel.REGULAR_LEVEL);
  }
}
