/*
 * Wired to the IDL check box by the page's addListeners, this enables the additional IDL argument
 * label and field exactly when that box is selected, using static accessors.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VisiBrokerJavaPropertyPageIdlListener implements ActionListener {
  final VisiBrokerJavaPropertyPage visiBrokerPropertyPage;

  VisiBrokerJavaPropertyPageIdlListener( VisiBrokerJavaPropertyPage that) {
    visiBrokerPropertyPage = that;
  }

  public void actionPerformed(ActionEvent event) {
    visiBrokerPropertyPage.setIdlAdditionalEnabledFor( visiBrokerPropertyPage, visiBrokerPropertyPage.getGenerateIdlBox( visiBrokerPropertyPage).isSelected());
  }
}
