package com.borland.jbuilder.build;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * A factory for the VisiBroker Java property page
 */

class VisiBrokerJavaPropertyPageFactory extends PropertyPageFactory {
  private final Object node;

  VisiBrokerJavaPropertyPageFactory(Object node, String name) {
    super(name);
    this.node = node;
  }

  /**
   * Returns a new page on every call, each bound to the node given at construction.
   */
  public PropertyPage createPropertyPage() {
    return new VisiBrokerJavaPropertyPage(node);
  }
}
