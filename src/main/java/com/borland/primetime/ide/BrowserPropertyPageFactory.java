/*
 * A property page factory that passes its icon URL and name to the base class and returns a new
 * BrowserPropertyPage on each request.
 */
package com.borland.primetime.ide;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class BrowserPropertyPageFactory extends PropertyPageFactory {

  public PropertyPage createPropertyPage() {
    return new BrowserPropertyPage();
  }

  BrowserPropertyPageFactory(String iconUrl, String name) {
    super(iconUrl, name);
  }

}
