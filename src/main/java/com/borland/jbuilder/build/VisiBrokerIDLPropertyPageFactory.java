/*
 * Stores the node and returns a new VisiBrokerIDLPropertyPage for it on each request, handing the
 * help topic to PropertyPageFactory; pages are not cached.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * A factory for the VisiBroker IDL property page
 */

class VisiBrokerIDLPropertyPageFactory extends PropertyPageFactory {
  private final Object node;

  VisiBrokerIDLPropertyPageFactory(Object node, String helpTopic) {
    super(helpTopic);
    this.node = node;
  }

  public PropertyPage createPropertyPage() {
    return new VisiBrokerIDLPropertyPage(node);
  }
}
