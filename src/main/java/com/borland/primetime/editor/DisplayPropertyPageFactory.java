/*
 * Builds the display property page, first reloading the font list when fonts were detected rather
 * than chosen, so the page offers current fonts.
 */
package com.borland.primetime.editor;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class DisplayPropertyPageFactory extends PropertyPageFactory {
  DisplayPropertyPageFactory(String categoryName, String categoryLabel) {
    super(categoryName, categoryLabel);
  }

  public PropertyPage createPropertyPage() {
    if (DisplayPropertyGroup.isUsingDetectedFonts()) {
      DisplayPropertyGroup.refreshFonts();
    }

    return new DisplayPropertyPage();
  }
}
