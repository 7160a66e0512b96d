/*
 * Supplies the property page framework with a new Java insight property page each time one is
 * requested, registered under the given id and name.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class JavaInsightPropertyPageFactory extends PropertyPageFactory {
  JavaInsightPropertyPageFactory(String id,String name) {
    super(id,name);
  }
  
  public PropertyPage createPropertyPage() {
    return new JavaInsightPropertyPage(); 
  }
}
