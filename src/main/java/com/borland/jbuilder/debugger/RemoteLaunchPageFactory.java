package com.borland.jbuilder.debugger;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * A factory for handling the pages on the "panel" of remote launch
 * property pages.
 */

class RemoteLaunchPageFactory extends PropertyPageFactory {
  RemoteLaunchPageFactory(DebugPropertyPage p, String cls) {
    super(cls);
        page = p;
  }

  public PropertyPage createPropertyPage() {
    final RemoteLaunchPropertyPage result;
    // The remote-debug checkbox is read when each page is created, not when the factory is built.
    result = new RemoteLaunchPropertyPage(DebugPropertyPage.getProject(page),
        DebugPropertyPage.getRemoteDebugCheckBox(page).isSelected());
    // Every created page is registered with the owning debug page, so each call adds another
    // entry.
    DebugPropertyPage.getRemoteDebugPages(page).add(result);
    return result;
  }

    final DebugPropertyPage page;
}
