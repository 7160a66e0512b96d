package com.borland.jbuilder;

import com.borland.primetime.PrimeTime;

import java.awt.AWTError;
import java.awt.Toolkit;

/**
 * Configures the appropriate lightweight toolkit for the platform.
 */

public class JBuilderToolkit {

  /**
   * Configures the appropriate lightweight toolkit for the platform.
   * This is necessary for the designer module.  This routine is intended only
   * for use by the Opentool infrastructure.
   *
   * @param interfaceVersion The opentool interface version.
   * @param implementationVersion The opentool implementation version.
   */

  public static void initOpenTool(byte interfaceVersion, byte implementationVersion) {
    configureToolkit();
  }

  /**
   * Sets the "awt.toolkit" property to the lightweight toolkit that matches
   * the platform's native toolkit.  Restores the original value if the
   * lightweight toolkit cannot be loaded.
   */

  private static void configureToolkit() {

    String prefix = "com.borland.jbuilder.designer.toolkit.";

    // This default applies when the property is unset. It is also the value restored if the
    // lightweight toolkit fails to load.
    String peers = System.getProperty("awt.toolkit", "sun.awt.motif.MToolkit");
    String which = "LMToolkit";
    // Only the Windows peer toolkit maps to LWToolkit. Every other value, including the default,
    // gets LMToolkit.
    if (peers.equals("sun.awt.windows.WToolkit"))
        which = "LWToolkit";
    System.setProperty("awt.toolkit", prefix + which);
    // See if the appropriate lightweight toolkit loaded properly.
    // If not, make an effort to set a proper value for "awt.toolkit"
    // so that JBuilder has some chance of working
	try {
	    // Creating the default toolkit now makes a load failure show up here as AWTError, while
	    // the original value is still at hand.
	    Toolkit.getDefaultToolkit();
	} catch (AWTError ae) {
	    System.setProperty("awt.toolkit", peers);
	    if (PrimeTime.isVerbose())
	        ae.printStackTrace();
	    // Entries 18 to 20 are the three warning lines about the lightweight toolkit jar.
	    System.out.println (ResStrings.getString(18));
	    System.out.println (ResStrings.getString(19));
	    System.out.println (ResStrings.getString(20));
	}
  }
}
