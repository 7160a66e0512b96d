/*
 * Maps insight element kinds to icons from the structure-view icon arrays and measures them so a
 * list can reserve space. The max methods give the largest width or height over the kinds in
 * itypes. The fixed methods give a size only when every kind agrees.
 */
package com.borland.jbuilder.insight.java;

import com.borland.jbuilder.node.java.JavaStructureIcons;

import javax.swing.Icon;

public class JavaInsightIcons {

	/**
	 * Kinds measured by the size methods; each must map to a non-null icon or the size loops fail.
	 */
	static int itypes[] = { 1, 8, 2, 4, 32, 16 };

	public JavaInsightIcons() {
	}

	public static int getMaxIconWidth() {
		int w = 0;
		for (int i = 0; i < itypes.length; i++) {
			int w2 = getIcon(itypes[i]).getIconWidth();
			if (w2 > w)
				w = w2;
		}
		return w;
	}

	public static int getMaxIconHeight() {
		int h = 0;
		for (int i = 0; i < itypes.length; i++) {
			int h2 = getIcon(itypes[i]).getIconHeight();
			if (h2 > h)
				h = h2;
		}
		return h;
	}

	public static int getFixedIconWidth() {
		int w = getIcon(itypes[0]).getIconWidth();
		for (int i = 1; i < itypes.length; i++) {
			// Any width that differs from the first kind's gives -1, so callers can tell mixed
			// sizes apart.
			if (getIcon(itypes[i]).getIconWidth() != w)
				return -1;
		}
		return w;
	}

	public static int getFixedIconHeight() {
		int h = getIcon(itypes[0]).getIconHeight();
		for (int i = 1; i < itypes.length; i++) {
			if (getIcon(itypes[i]).getIconHeight() != h)
				return -1;
		}
		return h;
	}

	public static Icon getIcon(int itype) {
		// Kind 4, and any kind not listed in the switch, falls through to this default.
		Icon icon = JavaStructureIcons.fieldIcons[1];
		switch (itype) {
			case 1: {
				icon = JavaStructureIcons.fieldIcons[0];
				break;
			}
			case 8: {
				icon = JavaStructureIcons.methodIcons[1];
				break;
			}
			case 2: {
				icon = JavaStructureIcons.fieldIcons[2];
				break;
			}
			case 32: {
				icon = JavaStructureIcons.fieldIcons[4];
				break;
			}
			case 16: {
				icon = JavaStructureIcons.fieldIcons[6];
				break;
			}
		}
		return icon;
	}

}
