package com.borland.jbuilder.designer.palette;

import javax.swing.DefaultListModel;

/**
 * The pages of the palette, in order, with the builder that fills them.
 */
class PaletteModel extends DefaultListModel {
  private PaletteBuilder builder;

  PaletteModel(PaletteBuilder builder) {
    this.builder = builder;
    if (builder.model == null)
      builder.model = this;
  }

  public PaletteBuilder getBuilder() {
    return builder;
  }

  /**
   * Appends the page list and one section per page. A page never shown keeps its section's lines.
   */
  void prepareIniFile(IniFile ini) {
    IniFileSection pages = ini.getSection(ComponentPaletteManager.PAGES_SECTION);
    for (int i = 0; i < getSize(); i++) {
      PalettePage page = (PalettePage) get(i);
      pages.add(page.getPageName());
      IniFileSection section = ini.getSection(ComponentPaletteManager.PALETTE_PREFIX + page.getPageName());
      if (!page.loaded && page.getIniFileSection() != null) {
        for (int j = 0; j < page.getIniFileSection().size(); j++)
          section.add(page.getIniFileSection().at(j));
        continue;
      }
      for (int j = 0; j < page.getSize(); j++)
        section.add(PaletteBuilder.itemLine((ComponentInfo) page.get(j)));
    }
  }
}
