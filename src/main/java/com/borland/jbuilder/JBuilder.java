/*
 * Entry point that hands startup to PrimeTime under the name Core and, during class loading,
 * creates the shared About action.
 */
package com.borland.jbuilder;

import com.borland.primetime.PrimeTime;
import com.borland.primetime.ide.BrowserAction;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Properties;

public class JBuilder {
	public static BrowserAction ACTION_AboutJBuilder;

	public static String getRootDir(){
		Properties sysprops= System.getProperties();
		// Builds the settings folder path from user.home; if that property is absent,
		// concatenation yields the text null as the first path part.
		return "" + sysprops.getProperty("user.home") + File.separator + ".jbuilder";
	}
	
	public static void main(String[] args){
		PrimeTime.start("Core", args);
	}

	static {
		// Only non-Windows systems with disableDPSpatch unset or equal to false fetch the local
		// graphics environment before the action is made.
		String osName= System.getProperty("os.name", "unknown");
		if(osName.indexOf("Windows") == -1){
			String disablePatch= System.getProperty("disableDPSpatch", "false");
			if(disablePatch.equals("false")){
				GraphicsEnvironment environment= GraphicsEnvironment.getLocalGraphicsEnvironment();
			}
		}
		// The mnemonic is the first character of string 2, so that string must not be empty or
		// class loading fails.
		ACTION_AboutJBuilder= new BrowserDialogAction(ResStrings.getString(0), ResStrings.getString(2).charAt(0), ResStrings.getString(1));
	}
}
