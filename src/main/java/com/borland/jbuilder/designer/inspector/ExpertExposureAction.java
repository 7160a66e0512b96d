package com.borland.jbuilder.designer.inspector;

/**
 * Shows the expert level of properties.
 */
class ExpertExposureAction extends ExposureLevelAction {
  ExpertExposureAction(String title) {
    super(title, PropertyTableModel.EXPERT);
  }
}
