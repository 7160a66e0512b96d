/*
 * Two-page wizard that resources the strings of the current class. invokeWizard creates the pages
 * in order: page1 chooses the bundle and key style, and page2 is applied at finish. The accessors
 * pass page1's bundle, parsed class and key choice onward, and next blocks leaving page1 until the
 * named bundle resolves. initOpenTool registers the menu action and a help topic for both page
 * classes.
 */
package com.borland.jbuilder.wizard.resource;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.cmt.jb.JbResource;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpManager;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

import java.text.MessageFormat;

public class ResWizard extends BasicWizard
{
  /**
   * Lazily filled caches of the page classes, each loaded by name once in initOpenTool.
   */
  static Class resPage1Class;
  static Class resPage2Class;
  /**
   *  The active JB project.
   */
  JBProject project;
  /**
   *  WizardHost (host and owner of this dialog).
   */
  WizardHost host;

  /**
   * Our wizard page instances.
   */
    ResPage1 page1;
    ResPage2 page2;

    /** jot */
    JotPackages     packages;

    /**
     *  The <b>Resource Strings</b> wizard <tt>WizardAction</tt>.
     */
  public static
  WizardAction WIZARD_ResourceStrings =
  	new ResWizardAction(ResStrings.get(27),
						ResStrings.get(28).charAt(0),
						ResStrings.get(29),
						BrowserIcons.ICON_STRING_WIZARD);

  /**
   *  Load a class by name.
   */
  static Class loadClass( String name )
  {
    try
    {
      // A missing class becomes NoClassDefFoundError, so registration fails with an unchecked
      // error instead of a checked exception.
      return Class.forName( name );
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError( ex.getMessage() );
    }
  }
  /**
   * Initialize the Open Tool. This method serves as the
   * main entry point for Open Tools.
   */
  public static void initOpenTool( byte majorVersion, byte minorVersion )  {
    	    WizardManager.registerWizardAction(WIZARD_ResourceStrings);
	    HelpManager.registerHelpContext((resPage1Class == null ? (resPage1Class = loadClass("com.borland.jbuilder.wizard.resource.ResPage1")) : resPage1Class), JBuilderHelp.TOPIC_WResStrings);
	    HelpManager.registerHelpContext((resPage2Class == null ? (resPage2Class = loadClass("com.borland.jbuilder.wizard.resource.ResPage2")) : resPage2Class), JBuilderHelp.TOPIC_WResStrings);
  }

  public boolean isKeyBasedOnText () {
    return page1.isKeyBasedOnText();
  }
  public JbResource getResource () {
    return page1.getResource ();
  }
  public JotClassSource getResJotClass () {
    // ResPage1 sets this only when a ListResourceBundle class was found, so otherwise it is null.
    return page1.resourceClass2;
  }
  public String getResName () {
    // This is the raw bundleName, which may differ from text the user typed into the name field.
    return page1.bundleName;
  }
	protected void finish()
	     throws VetoException
	{
	    page2.apply();
	}		
  public WizardPage next(WizardPage current, WizardHost host) throws VetoException
    {
        // The next page is computed first. Leaving page1 is then vetoed when getResource finds
        // nothing, with a message formatted from the bundle name.
        WizardPage step = super.next(current, host);
        if (current == page1 && page1.getResource() == null)
            throw new VetoException(MessageFormat.format(ResStrings.get(12), getResName()));
        else
            return step;
    }

  // Constructors, Initialization.

  public WizardPage invokeWizard(WizardHost host) {
	try {
	    setWizardTitle(ResStrings.get(26));

	    project = (JBProject)host.getBrowser().getProjectView().getActiveProject();
	    this.host = host;
        
	    // create our dialog wizard pages
	    packages = project.getJotPackages();
	    // Pages are added in display order. Any failure is printed, and the base wizard is still
	    // invoked.
	    page1 = new ResPage1(project, host, this);
	    addWizardPage(page1);
	    
	    page2 = new ResPage2(project, host, this);
	    addWizardPage(page2);
	    host.getDialogParent().setResizable(true);
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
	return super.invokeWizard(host);
  }
}
