/*
 * The single page of the HTML client wizard, wrapping an IdlAndPackage panel built without a class
 * suffix, so it shows only the IDL-file and package fields. The page activates the panel on entry,
 * validates and applies its fields in checkPage(), and only detaches its listeners in
 * deactivated().
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IdlGenHtmlClientWizardPage1 extends BasicWizardPage {

  /**
   * The Class object is looked up through the lazily filled cachedClass field below.
   */
  public static final Icon ICON_HTMLCLIENTWIZARD = new ImageIcon(ImageLoader.loadFromResource("images/HTMLClientCorbaAppWizardLarge.gif", IdlGenHtmlClientWizardPage1.cachedClass==null?(cachedClass=loadClass("com.borland.jbuilder.wizard.idlappgen.IdlGenHtmlClientWizardPage1")):IdlGenHtmlClientWizardPage1.cachedClass));

static Class cachedClass;

/**
 * A missing class becomes a NoClassDefFoundError, so the static icon initializer needs no
 * checked-exception handling.
 */
static Class loadClass(String name)
{
  try
  {
    return Class.forName(name);
  }
  catch (ClassNotFoundException nodef)
  {
    throw new NoClassDefFoundError(nodef.getMessage());
  }
}

  private IdlAndPackage idlPanel;
  private ApplicationState appState;

   public void shutDown() {
         appState = null;
         idlPanel.shutDown();
         idlPanel = null;
         this.removeAll();
  }

  private void jbInit() throws Exception {
    setPageTitle(MessageBundle.getString(33));
    setInstructions(MessageBundle.getString(58));
    setLargeIcon( ICON_HTMLCLIENTWIZARD);
    setLayout( new BorderLayout());
    idlPanel = new IdlAndPackage(appState);
    add( idlPanel, BorderLayout.NORTH);
  }

  public void checkPage() throws VetoException {
    // deactivated(true) detaches the listeners, applies the fields and shows a message for the
    // first missing value; false means the page may not be left.
    if (!idlPanel.deactivated(true)) {
      throw new VetoException();
    }
  }

  public void deactivated() {
     // Detaches the panel listeners without copying any field into the state.
     idlPanel.deactivated(false);
  }

  public void activated(WizardHost wizardHost) {
    super.activated(wizardHost);
    idlPanel.activated();
   }

  public IdlGenHtmlClientWizardPage1( ApplicationState appState)  {
    this.appState = appState;
    try  {
      jbInit();
    } catch (Exception ex)  {
      ex.printStackTrace();
    }
  }
}
