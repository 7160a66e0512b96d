/*
 * Keeps the node given at construction and wraps it in a new IDLBuildPropertyPage on every call;
 * the help topic goes to PropertyPageFactory.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * A factory for the IDL build property page
 */

class IDLBuildPropertyPageFactory extends PropertyPageFactory {
  private final Object node;

  IDLBuildPropertyPageFactory(Object nodeForPage, String helpTopic) {
    super(helpTopic);
    node = nodeForPage;
  }

  public PropertyPage createPropertyPage() {
    return new IDLBuildPropertyPage(node);
  }
}
