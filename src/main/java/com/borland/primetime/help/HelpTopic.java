package com.borland.primetime.help;

import java.awt.Component;

/**
 * A page of the online help. show() opens it in the help viewer (HelpManager.showHelp).
 */
public abstract class HelpTopic {

  /**
   * Returns the URL of the page, or null when the page cannot be found.
   */
  public abstract String getUrlString();

  public void show() {
    show(null);
  }

  /**
   * @param component the component help is asked for; the viewer opens over its window.
   */
  public void show(Component component) {
    HelpManager.showHelp(this, component);
  }
}
