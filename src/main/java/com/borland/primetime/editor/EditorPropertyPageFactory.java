/*
 * Builds the editor property page for the category whose name and label it is given.
 */
package com.borland.primetime.editor;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class EditorPropertyPageFactory extends PropertyPageFactory {
  EditorPropertyPageFactory(String categoryName, String categoryLabel) {
    super(categoryName, categoryLabel);
  }

  public PropertyPage createPropertyPage() {
    return new EditorPropertyPage();
  }
}
