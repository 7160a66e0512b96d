/*
 * Toggles the palette of the active viewer's component when that viewer is a TestNodeViewer.
 * getState, setState and update all go through activeComponent, so with any other viewer the
 * action is disabled, reads false and does nothing.
 */
package com.borland.primetime.ide.test;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserStateAction;
import com.borland.primetime.ide.NodeViewer;

/**
 * Shows or hides the component palette of the active TestNodeViewer.
 */
/*package*/ class PanelWizardAction extends BrowserStateAction
{
  PanelWizardAction(String text, char mnemonic, String description)
  {
    super(text, mnemonic, description);
  }

  static TestViewerComponent activeComponent(Browser browser)
  {
    NodeViewer viewer = browser.getActiveViewer(browser.getActiveNode());
    if (viewer instanceof TestNodeViewer)
      return ((TestNodeViewer)viewer).viewerComponent;
    return null;
  }

  public boolean getState(Browser browser)
  {
    TestViewerComponent component = activeComponent(browser);
    return component != null && component.palette.isVisible();
  }

  public void setState(Browser browser, boolean state)
  {
    TestViewerComponent component = activeComponent(browser);
    if (component != null)
    {
      component.palette.setVisible(state);
      // revalidate lays the component out again so the space of the shown or hidden palette is
      // shared out.
      component.revalidate();
    }
  }

  public void update(Browser browser)
  {
    setEnabled(activeComponent(browser) != null);
  }
}
