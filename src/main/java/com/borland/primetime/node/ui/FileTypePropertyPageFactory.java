/*
 * Creates a new FileTypePropertyPage on each request, passing the id and title given by the group
 * to the base factory.
 */
package com.borland.primetime.node.ui;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class FileTypePropertyPageFactory extends PropertyPageFactory
{
  FileTypePropertyPageFactory(String id, String title)
  {
    super(id, title);
  }
  public PropertyPage createPropertyPage() {
    return new FileTypePropertyPage();
  }
}
