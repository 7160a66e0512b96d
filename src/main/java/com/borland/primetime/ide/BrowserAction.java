/*
 * Routes generic action callbacks to a Browser by looking one up from the event or update source
 * and forwarding only when one is found.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public abstract class BrowserAction extends UpdateAction {
  public BrowserAction(String name, char mnemonic, String description, Icon icon, Icon alternateIcon) {
    super(name, mnemonic, description, icon, alternateIcon);
  }
  
  public BrowserAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }
  
  public BrowserAction(String name, char mnemonic, String description) {
    super(name, mnemonic, description);
  }
  
  public BrowserAction(String name, char mnemonic) {
    super(name, mnemonic);
  }
  
  public BrowserAction(String name) {
    super(name);
  }
  
  public BrowserAction() {}
  
  /**
   * Subclasses do their work here, and it is only reached with a non-null browser.
   */
  public abstract void actionPerformed(Browser browser);
  
  public final void actionPerformed(ActionEvent event) {
    Browser browser = Browser.findBrowser(event.getSource());
    if (browser != null)
      actionPerformed(browser); 
  }
  
  public void update(Browser browser) {}
  
  /**
   * When no browser is found, the update is skipped; the default update(Browser) does nothing.
   */
  public final void update(Object source) {
    Browser browser = Browser.findBrowser(source);
    if (browser != null)
      update(browser); 
  }
}
