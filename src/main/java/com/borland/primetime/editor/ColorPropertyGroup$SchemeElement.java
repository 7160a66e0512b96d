package com.borland.primetime.editor;

import java.awt.Color;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.UIManager;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

/**
 * An element is an editor content type, such as comment, keyword, plain text, reserved word, etc.
 */
public class ColorPropertyGroup$SchemeElement implements Comparable {
	/**
	 * A set fgDefault or bgDefault flag makes the matching index ignored in favor of
	 * fgDefaultColor or bgDefaultColor.
	 */
	protected boolean isBold = false;
	protected boolean isItalic = false;
	protected boolean fgDefault = false;
	protected boolean bgDefault = false;
	protected int fgColorIndex = -1;
	protected int bgColorIndex = -1;
	protected String elementName;
	protected Color fgDefaultColor = Color.black;
	protected Color bgDefaultColor = Color.white;
	public ColorPropertyGroup$SchemeDefinition schemeDef;
	public int compareTo(Object otherScheme) {
		if (otherScheme instanceof ColorPropertyGroup$SchemeElement) {
			return elementName.compareTo(((ColorPropertyGroup$SchemeElement)otherScheme).getElementName());
		}
		else {
			return -1;
		}
	}
	public String getElementAsText()
	{
		// String.valueOf writes "null" when no name was ever set.
		StringBuffer strbuf = new StringBuffer(String.valueOf(elementName));
		strbuf.append(',').append((isBold) ? ColorPropertyGroup.TRUE : ColorPropertyGroup.FALSE);
		strbuf.append(',').append((isItalic) ? ColorPropertyGroup.TRUE : ColorPropertyGroup.FALSE);
		strbuf.append(',').append((fgDefault) ? ColorPropertyGroup.TRUE : ColorPropertyGroup.FALSE);
		strbuf.append(',').append((bgDefault) ? ColorPropertyGroup.TRUE : ColorPropertyGroup.FALSE);
		strbuf.append(',').append(fgColorIndex);
		strbuf.append(',').append(bgColorIndex);
		return strbuf.toString();
	}
	/**
	 * Parsing stops at the first missing token. Fields before that point are updated and the rest
	 * keep their old values.
	 */
	public void setElementAsText(String text)
	{
		try {
			StringTokenizer st = new StringTokenizer(text, ",");
			setElementName(st.nextToken());
			isBold = ColorPropertyGroup.TRUE.equals(st.nextToken());
			isItalic = ColorPropertyGroup.TRUE.equals(st.nextToken());
			fgDefault = ColorPropertyGroup.TRUE.equals(st.nextToken());
			bgDefault = ColorPropertyGroup.TRUE.equals(st.nextToken());
			fgColorIndex = Integer.parseInt(st.nextToken());
			bgColorIndex = Integer.parseInt(st.nextToken());
		}
		catch (NoSuchElementException e) {
			// ignored.
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Missing style colors count as black and white. A color found in neither palette gets index
	 * -1, which shows as pink.
	 */
	public void initFromStyle(Style style) {
		// Don't count on always getting attributes set to something we can handle...
		setElementName(style.getName());
		isBold = StyleConstants.isBold(style);
		isItalic = StyleConstants.isItalic(style);
		Color fg = (Color)style.getAttribute(StyleConstants.Foreground);
		if (fg == null) {
			fg = Color.black;
		}
		Color bg = (Color)style.getAttribute(StyleConstants.Background);
		if (bg == null) {
			bg = Color.white;
		}
		// getColorIndex also checks this scheme's custom colors, so the result depends on
		// schemeDef.
		fgColorIndex = schemeDef.getColorIndex(fg);
		bgColorIndex = schemeDef.getColorIndex(bg);
	}
	public void initStyle(Style style) {
		StyleConstants.setBold(style, isBold);
		StyleConstants.setItalic(style, isItalic);
		StyleConstants.setForeground(style, getForegroundColor());
		StyleConstants.setBackground(style, getBackgroundColor());
	}
	/**
	 * A set default flag takes precedence. Otherwise, for example, index 18 with 16 fixed colors
	 * gives customColors[2]. A negative or out-of-range index gives pink, which marks an undefined
	 * color.
	 */
	public Color getBackgroundColor() {
		if (bgDefault) {
			return bgDefaultColor;
		}
		if (bgColorIndex < 0) {
			// undefined
		}
		else if (bgColorIndex < ColorPropertyGroup.fixedColors.length) {
			return ColorPropertyGroup.fixedColors[bgColorIndex];
		}
		else if (bgColorIndex < ColorPropertyGroup.fixedColors.length + schemeDef.customColors.length) {
			return schemeDef.customColors[bgColorIndex - ColorPropertyGroup.fixedColors.length];
		}
		return Color.pink;
	}
	public Color getForegroundColor() {
		if (fgDefault) {
			return fgDefaultColor;
		}
		if (fgColorIndex < 0) {
			// undefined
		}
		else if (fgColorIndex < ColorPropertyGroup.fixedColors.length) {
			return ColorPropertyGroup.fixedColors[fgColorIndex];
		}
		else if (fgColorIndex < ColorPropertyGroup.fixedColors.length + schemeDef.customColors.length) {
			return schemeDef.customColors[fgColorIndex - ColorPropertyGroup.fixedColors.length];
		}
		return Color.pink;
	}
	/**
	 * Selection and caret take their default colors from the current look and feel. Other elements
	 * keep black on white.
	 */
	private void setElementName(String name) {
		elementName = name;
		if (elementName.equals("selection")) {
			fgDefaultColor = UIManager.getColor("TextArea.selectionForeground");
			bgDefaultColor  = UIManager.getColor("TextArea.selectionBackground");
		}
		else if (elementName.equals("caret")) {
			fgDefaultColor = UIManager.getColor("TextPane.caretForeground");
		}
	}
	public String getElementName() {
		return elementName;
	}
	public ColorPropertyGroup$SchemeElement(ColorPropertyGroup$SchemeDefinition definition) {
		schemeDef = definition;
	}
}
