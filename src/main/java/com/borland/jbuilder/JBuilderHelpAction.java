/*
 * Creates the Help menu actions once, when the class is loaded, and exposes them as final static
 * fields. Each action gets a label, a one-character mnemonic and a description from ResStrings,
 * and two also get an icon. A resource string that is missing or empty where a mnemonic is read
 * makes class loading fail, which leaves every field here unusable.
 */
package com.borland.jbuilder;

import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.BrowserIcons;

public class JBuilderHelpAction {
	public static final BrowserAction ACTION_HelpBeansExpress;
	public static final BrowserAction ACTION_HelpdbSwingReference;
	public static final BrowserAction ACTION_HelpDataExpressReference;
	public static final BrowserAction ACTION_HelpSwingReference;
	public static final BrowserAction ACTION_HelpJavaReference;
	public static final BrowserAction ACTION_HelpWelcomeProject;
	public static final BrowserAction ACTION_HelpJBuilderHomePage;
	public static final BrowserAction ACTION_HelpBorlandOnline;
	public static final BrowserAction ACTION_HelpJBuilderHintsAndTips;
	public static final BrowserAction ACTION_HelpJBuilderKeyboardMappings;
	public static final BrowserAction ACTION_HelpJBuilderEnvironment;
	
	static {
		// Each final field must be assigned exactly once in this block, so a new action needs both
		// a declaration and a line here.
		ACTION_HelpJBuilderEnvironment= new EnvironmentHelpAction(ResStrings.getString(50), ResStrings.getString(52).charAt(0), ResStrings.getString(51));
		ACTION_HelpJBuilderKeyboardMappings= new KeyboardMappingsHelpAction(ResStrings.getString(62), ResStrings.getString(64).charAt(0), ResStrings.getString(63));
		ACTION_HelpJBuilderHintsAndTips= new HintsAndTipsAction(ResStrings.getString(53), ResStrings.getString(55).charAt(0), ResStrings.getString(54));
		// Both online actions use the same icon; the remaining actions are built without one.
		ACTION_HelpBorlandOnline= new HelpBorlandOnlineAction(ResStrings.getString(44), ResStrings.getString(46).charAt(0), ResStrings.getString(45), BrowserIcons.ICON_HELPBORLANDONLINE);
		ACTION_HelpJBuilderHomePage= new HelpJBuilderHomePageAction(ResStrings.getString(56), ResStrings.getString(58).charAt(0), ResStrings.getString(57), BrowserIcons.ICON_HELPBORLANDONLINE);
		ACTION_HelpWelcomeProject= new OpenWelcomeProjectAction(ResStrings.getString(70), ResStrings.getString(72).charAt(0), ResStrings.getString(71));
		ACTION_HelpJavaReference= new JavaHelpAction(ResStrings.getString(59), ResStrings.getString(61).charAt(0), ResStrings.getString(60));
		ACTION_HelpSwingReference= new SwingHelpAction(ResStrings.getString(67), ResStrings.getString(69).charAt(0), ResStrings.getString(68));
		ACTION_HelpDataExpressReference= new DataExpressHelpAction(ResStrings.getString(47), ResStrings.getString(49).charAt(0), ResStrings.getString(48));
		ACTION_HelpdbSwingReference= new DbSwingHelpAction(ResStrings.getString(73), ResStrings.getString(75).charAt(0), ResStrings.getString(74));
		// Mnemonic text is read as the first character of string 43, so that string must not be
		// empty.
		ACTION_HelpBeansExpress= new BeansExpressHelpAction(ResStrings.getString(41), ResStrings.getString(43).charAt(0), ResStrings.getString(42));
	}
}
