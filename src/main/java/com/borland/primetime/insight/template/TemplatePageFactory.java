/*
 * Creates a new TemplatePropertyPage on each createPropertyPage call, keeping the name and title
 * given to the superclass.
 */
package com.borland.primetime.insight.template;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class TemplatePageFactory extends PropertyPageFactory {
  TemplatePageFactory(String name, String title) {
    super(name, title);
  }

  public PropertyPage createPropertyPage() {
    return new TemplatePropertyPage();
  }
}
