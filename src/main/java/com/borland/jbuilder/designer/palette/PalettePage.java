package com.borland.jbuilder.designer.palette;

import javax.swing.DefaultListModel;

/**
 * A named page of ComponentInfo entries, read from its palette.ini section when first shown.
 */
class PalettePage extends DefaultListModel {
  private String pageName;
  private IniFileSection iniFileSection;
  boolean loaded;

  PalettePage(String pageName) {
    this.pageName = pageName;
  }

  public String getPageName() {
    return pageName;
  }

  public void setPageName(String pageName) {
    this.pageName = pageName;
  }

  public IniFileSection getIniFileSection() {
    return iniFileSection;
  }

  public void setIniFileSection(IniFileSection iniFileSection) {
    this.iniFileSection = iniFileSection;
  }

  public String toString() {
    return pageName;
  }
}
