/*
 * Cuts the structure-pane icons from one 16-pixel-grid sprite sheet that is loaded as a class
 * resource. The first five rows hold eight icons each for methods, fields, constructors, classes
 * and interfaces. The sixth row holds single icons for package, import, errors, error, inherited
 * class and implemented interface. In each eight-icon row, column x/16 equals the element subType,
 * so JavaStructure indexes the arrays directly with subType.
 */
package com.borland.jbuilder.node.java;

import com.borland.primetime.util.ImagePortionIcon;
import com.borland.primetime.util.ImageWaiter;

import java.awt.Image;

import javax.swing.Icon;

public class JavaStructureIcons {

	public static final Icon implementInterfaceIcon;
	public static final Icon inheritClassIcon;
	public static final Icon errorIcon;
	public static final Icon errorsIcon;
	public static final Icon importIcon;
	public static final Icon packageIcon;
	public static final Icon interfaceIcons[];
	public static final Icon classIcons[];
	public static final Icon constructorIcons[];
	public static final Icon fieldIcons[];
	public static final Icon methodIcons[];

	/**
	 * Cached Class object for this class, used only to resolve the image resource relative to it.
	 */
	static Class iconsClass;

	/**
	 * This initializer runs before the static block below because it comes first in the file. The
	 * block depends on that order, since every icon slices iconSheet.
	 */
	private static Image iconSheet =
		ImageWaiter.createImage(
			(iconsClass == null ? (iconsClass = loadClass("com.borland.jbuilder.node.java.JavaStructureIcons")) : iconsClass).getResource("image/StructureIcons.gif"));

	static Class loadClass(String className) {
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}	
	
	/**
	 * These mirror the SUBTYPE_* values and name the columns of each eight-icon row.
	 */
	public static final int STATIC = 4;
	public static final int PUBLIC = 3;
	public static final int PROTECTED = 2;
	public static final int PACKAGE = 1;
	public static final int PRIVATE = 0;

	static {

		// Example: a public static method has subType 3 + 4 = 7, which selects methodIcons[7] at x
		// = 112, y = 0.
		methodIcons = new Icon[] { 
			new ImagePortionIcon(iconSheet, 0, 0, 16, 16), 
			new ImagePortionIcon(iconSheet, 16, 0, 16, 16), 
			new ImagePortionIcon(iconSheet, 32, 0, 16, 16), 
			new ImagePortionIcon(iconSheet, 48, 0, 16, 16), 
			new ImagePortionIcon(iconSheet, 64, 0, 16, 16), 
			new ImagePortionIcon(iconSheet, 80, 0, 16, 16), 
			new ImagePortionIcon(iconSheet, 96, 0, 16, 16), 
			new ImagePortionIcon(iconSheet, 112, 0, 16, 16) };
		fieldIcons = new Icon[] { 
			new ImagePortionIcon(iconSheet, 0, 16, 16, 16), 
			new ImagePortionIcon(iconSheet, 16, 16, 16, 16), 
			new ImagePortionIcon(iconSheet, 32, 16, 16, 16), 
			new ImagePortionIcon(iconSheet, 48, 16, 16, 16), 
			new ImagePortionIcon(iconSheet, 64, 16, 16, 16), 
			new ImagePortionIcon(iconSheet, 80, 16, 16, 16), 
			new ImagePortionIcon(iconSheet, 96, 16, 16, 16), 
			new ImagePortionIcon(iconSheet, 112, 16, 16, 16) };
		constructorIcons = new Icon[] { 
			new ImagePortionIcon(iconSheet, 0, 32, 16, 16), 
			new ImagePortionIcon(iconSheet, 16, 32, 16, 16), 
			new ImagePortionIcon(iconSheet, 32, 32, 16, 16), 
			new ImagePortionIcon(iconSheet, 48, 32, 16, 16), 
			new ImagePortionIcon(iconSheet, 64, 32, 16, 16), 
			new ImagePortionIcon(iconSheet, 80, 32, 16, 16), 
			new ImagePortionIcon(iconSheet, 96, 32, 16, 16), 
			new ImagePortionIcon(iconSheet, 112, 32, 16, 16) };
		classIcons = new Icon[] { 
			new ImagePortionIcon(iconSheet, 0, 48, 16, 16), 
			new ImagePortionIcon(iconSheet, 16, 48, 16, 16), 
			new ImagePortionIcon(iconSheet, 32, 48, 16, 16), 
			new ImagePortionIcon(iconSheet, 48, 48, 16, 16), 
			new ImagePortionIcon(iconSheet, 64, 48, 16, 16), 
			new ImagePortionIcon(iconSheet, 80, 48, 16, 16), 
			new ImagePortionIcon(iconSheet, 96, 48, 16, 16), 
			new ImagePortionIcon(iconSheet, 112, 48, 16, 16) };
		interfaceIcons = new Icon[] { 
			new ImagePortionIcon(iconSheet, 0, 64, 16, 16),
			new ImagePortionIcon(iconSheet, 16, 64, 16, 16),
			new ImagePortionIcon(iconSheet, 32, 64, 16, 16),
			new ImagePortionIcon(iconSheet, 48, 64, 16, 16),
			new ImagePortionIcon(iconSheet, 64, 64, 16, 16),
			new ImagePortionIcon(iconSheet, 80, 64, 16, 16),
			new ImagePortionIcon(iconSheet, 96, 64, 16, 16),
			new ImagePortionIcon(iconSheet, 112, 64, 16, 16) };
			// The sixth row, at y = 80, holds one-off icons in columns 0 to 5.
			packageIcon = new ImagePortionIcon(iconSheet, 0, 80, 16, 16);
		importIcon = new ImagePortionIcon(iconSheet, 16, 80, 16, 16);
		errorsIcon = new ImagePortionIcon(iconSheet, 32, 80, 16, 16);
		errorIcon = new ImagePortionIcon(iconSheet, 48, 80, 16, 16);
		inheritClassIcon = new ImagePortionIcon(iconSheet, 64, 80, 16, 16);
		implementInterfaceIcon = new ImagePortionIcon(iconSheet, 80, 80, 16, 16);

	}
}
