/*
 * Supplies the color settings page to the properties framework: each createPropertyPage call
 * builds a new ColorPropertyPage, while name and title go to the base factory.
 */
package com.borland.primetime.editor;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class ColorPropertyPageFactory extends PropertyPageFactory {
  ColorPropertyPageFactory(String name, String title) {
    super(name, title);
  }

  @Override
  public PropertyPage createPropertyPage() {
    return new ColorPropertyPage();
  }
}
