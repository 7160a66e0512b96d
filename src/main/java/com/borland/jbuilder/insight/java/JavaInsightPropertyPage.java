/*
 * Shows the CodeInsight panel as the page's only content, filling the page, and forwards the
 * page's read and write calls to it unchanged.
 */
package com.borland.jbuilder.insight.java;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.BorderLayout;

/**
 * The CodeInsight options page.
 */
class JavaInsightPropertyPage extends PropertyPage {
  /**
   * The panel does the actual reading and storing of the values.
   */
  private JavaInsightPropertyPanel panel = new JavaInsightPropertyPanel();

  JavaInsightPropertyPage() {
    setLayout(new BorderLayout());
    add(panel, BorderLayout.CENTER);
  }

  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_OCodeInsight;
  }

  public void readProperties() {
    panel.readProperties();
  }

  public void writeProperties() {
    panel.writeProperties();
  }
}
