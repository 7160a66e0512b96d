/*
 * Integer codes shared by the builder, the tree and the icon lookup. TYPE_* values classify
 * elements. SUBTYPE_* values hold visibility 0 to 3 in the low two bits, and static adds 4.
 */
package com.borland.jbuilder.node.java;

public interface JavaStructureConstants {
	public static int TYPE_ERRORS	= 0;
	public static int TYPE_ERROR	= 1;
	public static int	TYPE_IMPORTS	= 3;
	public static int	TYPE_PACKAGE	= 4;
	public static int	TYPE_IMPORT		= 5;
	public static int	TYPE_CLASS	= 6;
	public static int	TYPE_INTERFACE	= 7;
	public static int	TYPE_FIELD		= 8;
	public static int	TYPE_METHOD		= 9;
	public static int	TYPE_CONSTRUCTOR = 10;
	public static int TYPE_INHERIT_CLASS = 11;
	public static int TYPE_IMPLEMENT_INTERFACE = 12;

	public static int SUBTYPE_PRIVATE	= 0;
	public static int	SUBTYPE_DEFAULT = 1;
	public static int	SUBTYPE_PROTECTED	= 2;
	public static int	SUBTYPE_PUBLIC = 3;
	public static int SUBTYPE_STATIC = 4;

	// Mask for the subTypes of PRIVATE etc.
	public static int	SUBTYPE_VISIBILITY_MASK = 0x03;

}
