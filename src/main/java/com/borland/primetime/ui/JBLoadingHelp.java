package com.borland.primetime.ui;

import com.borland.primetime.help.viewer.LoadingHelp;
import com.borland.primetime.ide.Browser;

import java.awt.Frame;

public class JBLoadingHelp implements LoadingHelp {

  /**
   * Kept from display until clear, so clearing reaches the same browser even if another one has
   * become active.
   */
  private Browser browser = null;

  /**
   * Returns the Frame on which to use for the Dialog.
   * (for example - Browser.getActiveBrowser())
   * @return Frame
   */
  public Frame getFrame() {
    // Null before displayLoadingHelp and after clearLoadingHelp.
    return browser;
  }

  /**
   * Clear the LoadingHelp if any message is displayed.
   */
  public void clearLoadingHelp() {
    if (browser != null) {
      browser.clearWaitMessages();
    }
    browser = null;
  }

  /**
   * Display a generic message when a JavaHelp view is being opened.
   */
  public void displayLoadingHelp() {
    // With no active browser, nothing is shown and nothing needs clearing.
    browser = Browser.getActiveBrowser();
    if (browser != null) {
      browser.waitMessage(ResourceStrings.getString(15),
                          ResourceStrings.getString(26));
    }
  }
}
