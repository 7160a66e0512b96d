/*
 * Bootstraps the core IDE: it checks the license, sets up the per-user settings folder and default
 * project, and registers startup commands with PrimeTime. It also prints every system property in
 * sorted, aligned columns for the info command. The splash window and enabled flag are static
 * state exposed through package-level accessors; the setters return their argument so they can be
 * used in expressions.
 */
package com.borland.jbuilder;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.PrimeTime;
import com.borland.primetime.node.ProjectStorage;
import com.borland.primetime.properties.PropertyManager;
import com.borland.compiler.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

public class JBuilderCore {
	private static boolean enabled;
	private static SplashWindow activeWindow;
	/**
	 * Thirty spaces; property names are padded to this width so the values line up.
	 */
	private static String padding;
	static SplashWindow getActiveWindow(){
		return activeWindow;
	}
	
	static SplashWindow setActiveWindow(SplashWindow splashwindow){
		activeWindow= splashwindow;
		return splashwindow;
	}
	
	static boolean isEnabled(){
		return enabled;
	}
	
	static boolean setEnabled(boolean flag){
		enabled= flag;
		return flag;
	}
	
	private static void printProperty(String property){
		System.out.print(property);
		// For os.name, length 7 gives 30 minus 7 equals 23, and substring(7) prints 23 spaces; a
		// name longer than 30 goes to its own line and the value is indented by the full padding.
		int length= padding.length() - property.length();
		if(length >= 0)
			System.out.print(padding.substring(padding.length() - length));
		else{
			System.out.println();
			System.out.print(padding);
		}
		System.out.print(" : ");
		String value= System.getProperty(property, "<null>");
		// The line separator is encoded because printing it raw would break the output line.
		if(property.equals("line.separator"))
			System.out.println(Strings.encode(value));
		else
			System.out.println(value);
	}
	
	public static void printSystemProperties(){
		Properties sysprops= System.getProperties();
		Enumeration enumeration= sysprops.keys();
		java.util.List propertyNames= new ArrayList();
		while(enumeration.hasMoreElements()){
			propertyNames.add(enumeration.nextElement());
		}
		// Sorting assumes every key is a String, as the later cast also requires.
		java.util.Collections.sort(propertyNames);
		Iterator iterator= propertyNames.iterator();
		while(iterator.hasNext()){
			String key= (String)iterator.next();
			printProperty(key);
		}
	}
	
	public static void initOpenTool(byte majorVersion, byte minorVersion){
		// An unlicensed installation ends the process with status 1 before any command is
		// registered.
		if(!JBuilderInfo.isLicensed()){
			System.exit(1);
			return;
		}
		
		PrimeTime.registerCommand("license", new InfoDialogCommand());
		Url settings= new Url(new File("" + System.getProperties().getProperty("user.home") + File.separator + ".jbuilder"));
		PropertyManager.initializeProperties(settings);
		
		Url url1= PropertyManager.getSettingsUrl("Default.jpr");
		// Creates an empty Default.jpr when missing; if that fails, a message is printed and
		// startup continues with the same Url.
		if(!VFS.exists(url1)){
			try{
				OutputStream outputstream= VFS.getOutputStream(url1);
				outputstream.close();
			}
			catch(Exception exception){
				System.err.println((""+ResStrings.getString(115)) + url1);
			}
		}
		ProjectStorage.setDefaultProjectUrl(url1);
		PrimeTime.registerCommand("flicker", new DisableDoubleBufferingCommand());
		PrimeTime.registerCommand("info", new SystemPropertiesCommand());
		PrimeTime.registerCommand("nosplash", new CoreCommand());
		// Registered under a null name, apart from the named license, flicker, info and nosplash
		// commands.
		PrimeTime.registerCommand(null, new StartupCommand());
	}

	static {
		enabled= true;
		padding= "                              ";
	}
}
