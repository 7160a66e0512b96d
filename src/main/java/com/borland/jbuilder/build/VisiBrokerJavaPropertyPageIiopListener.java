/*
 * Registered on the IIOP check box, it enables the strict, example, tie and comment boxes plus the
 * IIOP argument label and field while that box is checked.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VisiBrokerJavaPropertyPageIiopListener implements ActionListener {
  final VisiBrokerJavaPropertyPage visiBrokerPropertyPage;

  VisiBrokerJavaPropertyPageIiopListener(VisiBrokerJavaPropertyPage that) {
    visiBrokerPropertyPage = that;
  }

  public void actionPerformed( ActionEvent event) {
    visiBrokerPropertyPage.setOptionsEnabledFor(visiBrokerPropertyPage, visiBrokerPropertyPage.getGenerateIiopBox(visiBrokerPropertyPage).isSelected());
  }
}
