package com.borland.jbuilder.node.java;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * Makes the "Java Structure" page of sort and parse options.
 */
class SortPropertyPageFactory extends PropertyPageFactory {
  SortPropertyPageFactory(String pageName) {
    super(pageName);
  }

  public PropertyPage createPropertyPage() {
    return new JavaStructurePropertyPage();
  }
}
