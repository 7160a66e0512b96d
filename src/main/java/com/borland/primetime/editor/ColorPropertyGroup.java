/*
 * Loads the editor's color schemes from global properties and applies them as bold, italic and
 * color attributes to the editor's shared style context. readProperties reads the scheme list,
 * writing four stock scheme headers first when none is stored. It then builds a SchemeDefinition
 * per entry, whose readElementProperties loads or seeds its SchemeElement list, and applies each
 * scheme to the context, the current one last. Schemes are stored as comma-separated text of name,
 * display name and custom colors as packed RGB ints. Elements are stored as name, four 0/1 flags
 * and two color indexes into the sixteen fixed colors followed by the scheme's custom colors. The
 * group also supplies the editor color property page and registers itself with the
 * PropertyManager.
 */
package com.borland.primetime.editor;

import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

import java.awt.Color;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.UIManager;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

/**
 * Property group for Editor color properties.
 */
public class ColorPropertyGroup implements PropertyGroup {

	/**
	 * Prefix for every stored key here: the scheme list, the current scheme name, and each
	 * scheme's element list under "schemes." plus the scheme name.
	 */
	public static final String CATEGORY        = "editor.colors";
	public static final String PAGE_NAME        = EditorResources.getResourceString(22);
	/**
	 * Each value is one scheme in the text form of getSchemeAsText; readProperties seeds it with
	 * four stock schemes when it holds no values.
	 */
	public static final GlobalArrayProperty SCHEMES  = new GlobalArrayProperty(CATEGORY, "schemes");
	/**
	 * Holds a scheme name, not a display name, which readProperties compares to pick the scheme
	 * applied last; "defaults" when unset.
	 */
	public static final GlobalProperty CURRENT_SCHEME = new GlobalProperty(CATEGORY, "current_scheme", "defaults");

	public static final Color DARK_RED = new Color(128,0,0);
	public static final Color DARK_YELLOW = new Color(128,128,0);
	public static final Color BLUE_GREEN = new Color(0, 128, 128);
	public static final Color DARK_GREEN = new Color(0, 128, 0);
	public static final Color DARK_BLUE = new Color(0, 0, 128);
	public static final Color DARK_MAGENTA = new Color(128,0,128);

	/**
	 * Sixteen colors addressed by index 0 to 15 in element text; indexes 16 and up address a
	 * scheme's custom colors, so reordering this array changes the color of every stored element.
	 */
	public static final Color[] fixedColors = new Color[] {Color.white, Color.lightGray, Color.red, Color.yellow, Color.green, Color.cyan, Color.blue, Color.magenta,
															Color.black,  Color.gray,  DARK_RED,	DARK_YELLOW, DARK_GREEN, BLUE_GREEN, DARK_BLUE, DARK_MAGENTA};
	/**
	 * Flag encoding in element text; on read only "1" counts as true, and any other token reads as
	 * false.
	 */
	public static final String TRUE = "1";
	public static final String FALSE = "0";

	/**
	 * Each entry is name,bold,italic,fgDefault,bgDefault,fgIndex,bgIndex as parsed by
	 * setElementAsText. For example, "comment,0,0,0,1,12,0" is neither bold nor italic, uses
	 * fixedColors[12] (DARK_GREEN) as foreground, and takes the element's default background
	 * because bgDefault is 1.
	 */
	private static final String[] defaultElements= new String[] {
		"selection,0,0,1,1,2,3",
		"caret,0,0,1,1,8,0",
		"plain,0,0,1,1,8,0",
		"whitespace,0,0,1,1,8,0",
		"comment,0,0,0,1,12,0",
		"reserved_word,0,0,0,1,14,0",
		"identifier,0,0,1,1,8,0",
		"symbol,0,0,1,1,8,0",
		"string,0,0,0,1,6,0",
		"number,0,0,0,1,6,0",
		"extra_keyword,0,0,1,1,8,0",
		"illegal,0,0,1,1,8,0",
		"preprocessor,0,0,0,1,12,0",
		"html_tag,0,0,0,1,14,0",
		 "html_attribute,0,0,0,1,10,0",
		 "jsp_scripting,0,0,0,0,10,0",
		"jsp_directive,0,0,0,0,13,0",
		"jsp_action,0,0,0,0,15,0",
		"input_method,0,0,1,1,8,0"
		};
	/**
	 * Picked by initElementProperties when a scheme named "classic" has no stored elements; same
	 * field layout as defaultElements.
	 */
	private static final String[] classicElements = {
		"selection,0,0,0,0,14,1",
		"caret,0,0,0,0,3,0",
		"plain,0,0,0,0,1,14",
		"whitespace,0,0,0,0,1,14",
		"comment,0,1,0,0,1,14",
		"reserved_word,0,0,0,0,0,14",
		"identifier,0,0,0,0,3,14",
		"symbol,0,0,0,0,4,14",
		"string,0,0,0,0,5,14",
		"number,0,0,0,0,7,14",
		"extra_keyword,0,0,0,0,3,14",
		"illegal,0,0,0,0,2,14",
		"preprocessor,0,0,0,0,1,14",
		"html_tag,0,0,0,0,0,14",
		 "html_attribute,0,0,0,0,3,14",
		 "jsp_scripting,0,0,0,0,3,14",
		"jsp_directive,0,0,0,0,5,14",
		"jsp_action,0,0,0,0,7,14",
		"input_method,0,0,0,0,1,14"
		};
	private static final String[] twilightElements = {
		"selection,0,0,0,0,0,6",
		"caret,0,0,0,0,0,0",
		"plain,0,0,0,0,0,8",
		"whitespace,0,0,0,0,0,8",
		"comment,0,1,0,0,4,8",
		"reserved_word,0,0,0,0,5,8",
		"identifier,0,0,0,0,0,8",
		"symbol,0,0,0,0,1,8",
		"string,0,0,0,0,3,8",
		"number,0,0,0,0,7,8",
		"extra_keyword,0,0,0,0,0,8",
		"illegal,0,0,0,1,2,8",
		"preprocessor,0,0,0,1,12,8",
		"html_tag,0,0,0,0,5,8",
		 "html_attribute,0,0,0,0,0,8",
		 "jsp_scripting,0,0,0,0,2,8",
		"jsp_directive,0,0,0,0,13,8",
		"jsp_action,0,0,0,0,7,8",
		"input_method,0,0,0,0,1,8"
		};
	private static final String[] oceanElements = {
		"selection,0,0,0,0,5,6",
		"caret,0,0,0,0,2,0",
		"plain,0,0,0,0,6,5",
		"whitespace,0,0,0,0,8,5",
		"comment,0,1,0,0,13,5",
		"reserved_word,0,0,0,0,8,5",
		"identifier,0,0,0,0,6,5",
		"symbol,0,0,0,0,8,5",
		"string,0,0,0,0,15,5",
		"number,0,0,0,0,11,5",
		"extra_keyword,0,0,0,0,6,5",
		"illegal,0,0,0,0,2,5",
		"preprocessor,0,0,0,0,8,5",
		"html_tag,0,0,0,0,8,5",
		 "html_attribute,0,0,0,0,8,5",
		 "jsp_scripting,0,0,0,0,8,5",
		"jsp_directive,0,0,0,0,7,5",
		"jsp_action,0,0,0,0,15,5",
		"input_method,0,0,0,0,8,5"
		};

	/**
	 * The same list object is cleared and refilled by each readProperties call, so a list obtained
	 * from getSchemeList shows the new contents.
	 */
	private static ArrayList schemeList = new ArrayList();

	static String[] getDefaultElements() {
		return defaultElements;
	}

	static String[] getClassicElements() {
		return classicElements;
	}

	static String[] getTwilightElements() {
		return twilightElements;
	}

	static String[] getOceanElements() {
		return oceanElements;
	}

	public ColorPropertyGroup() {
	}

	/**
	 * Streamlined property setup:  read all stored properties
	 */
	public void initializeProperties() {
		readProperties();
	}

	/**
	 * This method builds this property page factory for display.
	 * The property page is provided for the "Editor" node, or when no node is given.
	 */
	public PropertyPageFactory getPageFactory(Object node) {
		// The page is offered only for a null node or one equal to "Editor"; any other node gets
		// null.
		if (node == null || (node != null && node.equals("Editor"))) {
			return new ColorPropertyPageFactory(PAGE_NAME, EditorResources.getResourceString(21));
		}
		return null;
	}

	/**
	 * Initializes the property system with stock scheme definitions.
	 * This inits the properties with default values.
	 */
	public static void initStockSchemes() {
		// All four stock schemes get eight orange custom colors, addressed as indexes 16 to 23 in
		// element text.
		Color[] schemeColors = new Color[] { Color.orange, Color.orange, Color.orange, Color.orange, Color.orange, Color.orange, Color.orange, Color.orange };

		SchemeDefinition defaults = new SchemeDefinition("defaults", EditorResources.getResourceString(28));
		defaults.setCustomColors(schemeColors);
		SchemeDefinition classic = new SchemeDefinition("classic", EditorResources.getResourceString(20));
		classic.setCustomColors(schemeColors);
		SchemeDefinition twilight = new SchemeDefinition("twilight", EditorResources.getResourceString(125));
		twilight.setCustomColors(schemeColors);
		SchemeDefinition ocean = new SchemeDefinition("ocean", EditorResources.getResourceString(79));
		ocean.setCustomColors(schemeColors);

		// Only scheme headers are written here; each scheme's element list is filled later by
		// readElementProperties from the stock tables when found empty.
		SCHEMES.setValues(new String[] { defaults.getSchemeAsText(), classic.getSchemeAsText(), twilight.getSchemeAsText(), ocean.getSchemeAsText() });
	}

	/**
	 * @return a list of SchemeDefinition objects defining the current set of schemes.
	 */
	public static ArrayList getSchemeList() {
		return schemeList;
	}

	/**
	 * Retrieves color properties from java properties and initializes our Scheme State.
	 * An important side effect is that all SchemeDefinition and SchemeElement instances are initialized during
	 * this process.  This method is also responsible for setting color attributes in the StyleContext.
	 */
	public static void readProperties() {
		MasterStyleContext mc = EditorManager.getStyleContext();

		String schemeKey = CURRENT_SCHEME.getValue();
		SchemeDefinition current = null;
		// Clearing first keeps repeated calls from appending duplicate schemes.
		schemeList.clear();
		String[] schemeProps = SCHEMES.getValues();
		// An empty scheme list means nothing is stored yet, so the stock schemes are written and
		// then read back.
		if (schemeProps.length == 0) {
			initStockSchemes();
			schemeProps = SCHEMES.getValues();
		}

		// All schemes write into the same context mc. Non-current ones are applied inside the loop
		// and the current one after it, so its styles are what remain. If no name matches
		// CURRENT_SCHEME, the last scheme in the list wins.
		for (int i=0; i < schemeProps.length; i++) {
			SchemeDefinition scheme = new SchemeDefinition();
			scheme.setSchemeAsText(schemeProps[i]);
			// Must follow setSchemeAsText, because the element property key is built from the
			// scheme name just parsed.
			scheme.readElementProperties(mc);
			schemeList.add(scheme);
			if (schemeKey.equals(scheme.getSchemeName())) {
				current = scheme;
			}
			else {
				scheme.initStyleContext(mc);
			}
		}
		if (current != null) {
			current.initStyleContext(mc);
		}

		// Stores the context back only after all schemes have been applied to it.
		EditorManager.setStyleContext(mc);
	}

	/**
	 * OpenTool entry point: registers this property group with the PropertyManager.
	 */
	public static void initOpenTool(byte major, byte minor) {
		// Register the color property group
		PropertyManager.registerPropertyGroup(new ColorPropertyGroup());
	}

	/**
	 * A named scheme holding a display name, custom colors, and its SchemeElement list, stored
	 * under CATEGORY as "schemes." plus the scheme name.
	 */
	public static class SchemeDefinition implements Comparable {
		protected String schemeName;
		/**
		 * SchemeElement color index 16 plus i resolves to entry i of this array.
		 */
		protected Color[] customColors = { Color.white, Color.white, Color.white, Color.white, Color.white, Color.white, Color.white, Color.white };
		protected String displayName;
		protected GlobalArrayProperty elementProperties;
		protected ArrayList schemeElements = new ArrayList();

		/**
		 * Orders by scheme name; returns -1 for an argument of any other type.
		 */
		public int compareTo(Object otherScheme) {
			if (otherScheme instanceof SchemeDefinition) {
				return schemeName.compareTo(((SchemeDefinition)otherScheme).getSchemeName());
			}
			else {
				return -1;
			}
		}

		private void initElementProperties(MasterStyleContext mc) {
			ArrayList sourceNames;

			if (schemeName.equals("defaults")) {
				elementProperties.setValues(ColorPropertyGroup.getDefaultElements());
			}
			else if (schemeName.equals("classic")) {
				elementProperties.setValues(ColorPropertyGroup.getClassicElements());
			}
			else if (schemeName.equals("twilight")) {
				elementProperties.setValues(ColorPropertyGroup.getTwilightElements());
			}
			else if (schemeName.equals("ocean")) {
				elementProperties.setValues(ColorPropertyGroup.getOceanElements());
			}
			else {
				// For a name with no stock table, there is one entry per source element, with both
				// default flags set, so colors come from the element's default colors rather than
				// the indexes.
				sourceNames = MasterStyleContext.sourceElements;
				String[] sPair = new String[sourceNames.size()];
				for (int i=0; i < sourceNames.size(); i++) {
					sPair[i] = (String)sourceNames.get(i) + ",0,0,1,1,8,0";
				}
				elementProperties.setValues(sPair);
			}

		}
		public String getSchemeAsText()
		{
			// Output is name, display name, then each custom color's packed RGB followed by a
			// comma. For example, orange (255,200,0) packs to -14336. The tokenizer in
			// setSchemeAsText skips the empty token after the trailing comma.
			StringBuffer strbuf = new StringBuffer(schemeName);
			strbuf.append(',');
			strbuf.append(displayName);
			strbuf.append(',');
			for (int i=0; i < customColors.length; i++) {
				strbuf.append(Integer.toString(customColors[i].getRGB()));
				strbuf.append(',');
			}
			return strbuf.toString();
		}
		public void setSchemeAsText(String text)
		{
			try {
				// Fields are filled in order; if the text runs out or a color is not a number,
				// parsing stops and the remaining custom colors keep their prior values. new
				// Color(int) ignores the alpha byte, so colors read back opaque.
				StringTokenizer st = new StringTokenizer(text, ",");
				schemeName = st.nextToken();
				displayName = st.nextToken();
				for (int i=0; i < customColors.length; i++) {
					customColors[i] = new Color(Integer.parseInt(st.nextToken()));
				}
			}
			catch (NoSuchElementException e) {
				// ignored.
			}
			catch (NumberFormatException nfe) {
				// ignored.
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		public SchemeDefinition(String schemeName, String displayName) {
			this.schemeName = schemeName;
			// Falls back to the scheme name when no display name is given.
			this.displayName = (displayName != null) ? displayName : schemeName;
		}
		public SchemeDefinition() {
		}
		/**
		 * Initializes/updates a StyleContext based on the SchemeElements associated with this SchemeDefinition.
		 *
		 * @param mc The StyleContext to be initialized
		 */
		public void initStyleContext(MasterStyleContext mc) {
			// Walks the list of source element names, so each one gets a style whether or not this
			// scheme stored an element for it.
			ArrayList sourceElements = MasterStyleContext.sourceElements;
			for (int i=0; i < sourceElements.size(); i++) {
				String name = (String)sourceElements.get(i);
				Style style = mc.getStyle(name);
				if (style == null) {
					System.err.println("Null style at: " + name);
					// A missing style is created with no parent, so the element can still be
					// applied to it.
					style = mc.addStyle(name, null);
				}
				boolean found = false;
				for (int j=0; j < schemeElements.size(); j++) {
					SchemeElement elem = (SchemeElement)schemeElements.get(j);
					if (name.equals(elem.getElementName())) {
						elem.initStyle(style);
						found = true;
						break;
					}
				}
				// When no element is stored for this name, one is built from the style's current
				// attributes and added, so a later writeElementProperties stores it too.
				if (!found) {
					SchemeElement elem = new SchemeElement(this);
					elem.initFromStyle(style);
					schemeElements.add(elem);
				}
			}
		} // initStyleContext()
		/**
		 * Returns an index number for a given Color, allowing it to go in a GlobalProperty
		 * to be recreated later.
		 *
		 * @return int, -1 if color is not defined in this SchemeDefinition.
		 */
		public int getColorIndex(Color c) {
			// Fixed colors are checked first, so a custom color equal to a fixed one yields the
			// fixed index. For example, custom entry 3 matching no fixed color returns 16 + 3 =
			// 19.
			for (int i=0; i < ColorPropertyGroup.fixedColors.length; i++) {
				if (c.equals(ColorPropertyGroup.fixedColors[i])) {
					return i;
				}
			}
			for (int i=0; i < customColors.length; i++) {
				if (c.equals(customColors[i])) {
					return ColorPropertyGroup.fixedColors.length + i;
				}
			}
			return -1;
		}
		public void setCustomColors(Color[] colors) {
			// Keeps the given array itself, so later edits to that array show in this scheme.
			customColors = colors;
		}
		public Color[] getCustomColors() {
			return customColors;
		}
		public String getDisplayName() {
			return displayName;
		}
		public String getSchemeName() {
			return schemeName;
		}
		public void writeElementProperties() {
			// Replaces the stored list with the elements in list order; needs
			// readElementProperties first, since that call creates elementProperties.
			String[] values = new String[schemeElements.size()];
			for (int i=0; i < schemeElements.size(); i++) {
				SchemeElement elem = (SchemeElement)schemeElements.get(i);
				values[i] = elem.getElementAsText();
			}
			elementProperties.setValues(values);
		}
		public void readElementProperties(MasterStyleContext mc) {
			// schemeName must already be set, as readProperties ensures via setSchemeAsText.
			elementProperties = new GlobalArrayProperty(ColorPropertyGroup.CATEGORY, "schemes." + schemeName);
			schemeElements.clear();
			String[] values = elementProperties.getValues();
			// With nothing stored, the list is seeded from a stock table or generic entries and
			// then read back, so the loop parses what was saved.
			if (values.length == 0) {
				initElementProperties(mc);
				values = elementProperties.getValues();
			}
			for (int i=0; i < values.length; i++) {
				SchemeElement elem = new SchemeElement(this);
				elem.setElementAsText(values[i]);
				schemeElements.add(elem);
			}
		}
	}

	/**
	 * An element is an editor content type, such as comment, keyword, plain text, reserved word, etc.
	 */
	public static class SchemeElement implements Comparable {
		/**
		 * Together with the name, these are the fields of element text; fgDefault and bgDefault
		 * override the indexes in the color getters.
		 */
		protected boolean isBold = false;
		protected boolean isItalic = false;
		protected boolean fgDefault = false;
		protected boolean bgDefault = false;
		/**
		 * -1 means unset; the getters then return pink unless the matching default flag is set.
		 */
		protected int fgColorIndex = -1;
		protected int bgColorIndex = -1;
		protected String elementName;
		/**
		 * Replaced by setElementName with look-and-feel colors for "selection" and "caret".
		 */
		protected Color fgDefaultColor = Color.black;
		protected Color bgDefaultColor = Color.white;
		/**
		 * Its customColors resolve indexes 16 and up, and its getColorIndex maps colors back to
		 * indexes.
		 */
		public SchemeDefinition schemeDef;
		public int compareTo(Object otherScheme) {
			if (otherScheme instanceof SchemeElement) {
				return elementName.compareTo(((SchemeElement)otherScheme).getElementName());
			}
			else {
				return -1;
			}
		}
		public String getElementAsText()
		{
			// String.valueOf writes "null" for an unnamed element instead of throwing.
			StringBuffer strbuf = new StringBuffer(String.valueOf(elementName));
			strbuf.append(',').append((isBold) ? ColorPropertyGroup.TRUE : ColorPropertyGroup.FALSE);
			strbuf.append(',').append((isItalic) ? ColorPropertyGroup.TRUE : ColorPropertyGroup.FALSE);
			strbuf.append(',').append((fgDefault) ? ColorPropertyGroup.TRUE : ColorPropertyGroup.FALSE);
			strbuf.append(',').append((bgDefault) ? ColorPropertyGroup.TRUE : ColorPropertyGroup.FALSE);
			strbuf.append(',').append(fgColorIndex);
			strbuf.append(',').append(bgColorIndex);
			return strbuf.toString();
		}
		public void setElementAsText(String text)
		{
			try {
				StringTokenizer st = new StringTokenizer(text, ",");
				// The name is set first, so the default colors that match it are in place before
				// the flags are read.
				setElementName(st.nextToken());
				isBold = ColorPropertyGroup.TRUE.equals(st.nextToken());
				isItalic = ColorPropertyGroup.TRUE.equals(st.nextToken());
				fgDefault = ColorPropertyGroup.TRUE.equals(st.nextToken());
				bgDefault = ColorPropertyGroup.TRUE.equals(st.nextToken());
				// A non-numeric index lands in the general catch and is printed; fields parsed
				// before it keep their new values.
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
		public void initFromStyle(Style style) {
			// Don't count on always getting attributes set to something we can handle...
			setElementName(style.getName());
			isBold = StyleConstants.isBold(style);
			isItalic = StyleConstants.isItalic(style);
			// Missing colors fall back to black and white, which are fixed indexes 8 and 0. A
			// color found in neither the fixed nor the custom list gets -1 and later resolves to
			// pink.
			Color fg = (Color)style.getAttribute(StyleConstants.Foreground);
			if (fg == null) {
				fg = Color.black;
			}
			Color bg = (Color)style.getAttribute(StyleConstants.Background);
			if (bg == null) {
				bg = Color.white;
			}
			// schemeDef must be non-null here, as set by the constructor.
			fgColorIndex = schemeDef.getColorIndex(fg);
			bgColorIndex = schemeDef.getColorIndex(bg);
		}
		public void initStyle(Style style) {
			// Writes resolved colors, so default flags and indexes become concrete Color values in
			// the style.
			StyleConstants.setBold(style, isBold);
			StyleConstants.setItalic(style, isItalic);
			StyleConstants.setForeground(style, getForegroundColor());
			StyleConstants.setBackground(style, getBackgroundColor());
		}
		public Color getBackgroundColor() {
			if (bgDefault) {
				return bgDefaultColor;
			}
			// Index ranges: below 0 gives pink, 0 to 15 gives a fixed color, and the next
			// customColors.length indexes give custom colors; anything beyond gives pink. With
			// eight custom colors, 12 gives DARK_GREEN, 18 gives customColors[2], and 24 gives
			// pink.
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
			// Same index ranges as getBackgroundColor, applied to fgColorIndex and fgDefaultColor.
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
		 * Only "selection" (both colors) and "caret" (foreground) change the defaults; other names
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
		public SchemeElement(SchemeDefinition definition) {
			schemeDef = definition;
		}
	}
}
