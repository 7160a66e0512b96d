package com.borland.primetime.editor;

import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

import java.awt.Color;
import java.util.ArrayList;

/**
 * Property group for Editor color properties.
 */
public class ColorPropertyGroup implements PropertyGroup {

	public static final String CATEGORY        = "editor.colors";
	public static final String PAGE_NAME        = EditorResources.getResourceString(22);
	public static final GlobalArrayProperty SCHEMES  = new GlobalArrayProperty(CATEGORY, "schemes");
	public static final GlobalProperty CURRENT_SCHEME = new GlobalProperty(CATEGORY, "current_scheme", "defaults");

	public static final Color DARK_RED = new Color(128,0,0);
	public static final Color DARK_YELLOW = new Color(128,128,0);
	public static final Color BLUE_GREEN = new Color(0, 128, 128);
	public static final Color DARK_GREEN = new Color(0, 128, 0);
	public static final Color DARK_BLUE = new Color(0, 0, 128);
	public static final Color DARK_MAGENTA = new Color(128,0,128);

	/**
	 * Stored element entries refer to colors by their position in this array. Reordering or
	 * inserting entries changes the colors of every saved scheme. Custom colors are numbered from
	 * fixedColors.length, which is 16.
	 */
	public static final Color[] fixedColors = new Color[] {Color.white, Color.lightGray, Color.red, Color.yellow, Color.green, Color.cyan, Color.blue, Color.magenta,
															Color.black,  Color.gray,  DARK_RED,	DARK_YELLOW, DARK_GREEN, BLUE_GREEN, DARK_BLUE, DARK_MAGENTA};
	/**
	 * These flag strings are written and compared by SchemeElement. Any stored token other than
	 * TRUE reads back as false.
	 */
	public static final String TRUE = "1";
	public static final String FALSE = "0";

	/**
	 * Each entry is "name,bold,italic,fgDefault,bgDefault,fgIndex,bgIndex", the layout that
	 * SchemeElement.setElementAsText parses. Flags are "1" or "0". An index below 16 picks from
	 * fixedColors and 16 to 23 picks a custom color. For example, "comment,0,0,0,1,12,0" is plain
	 * text with a DARK_GREEN foreground and the default background.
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
	 * This list is shared static state. readProperties clears and refills it, so references taken
	 * from getSchemeList see every reload.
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
		// A null node also gets the page, so callers without a node still get the editor colors
		// page.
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
		// The four stock schemes share this one array of eight orange colors. They exist only to
		// produce their text form for SCHEMES.
		Color[] schemeColors = new Color[] { Color.orange, Color.orange, Color.orange, Color.orange, Color.orange, Color.orange, Color.orange, Color.orange };

		ColorPropertyGroup$SchemeDefinition defaults = new ColorPropertyGroup$SchemeDefinition("defaults", EditorResources.getResourceString(28));
		defaults.setCustomColors(schemeColors);
		ColorPropertyGroup$SchemeDefinition classic = new ColorPropertyGroup$SchemeDefinition("classic", EditorResources.getResourceString(20));
		classic.setCustomColors(schemeColors);
		ColorPropertyGroup$SchemeDefinition twilight = new ColorPropertyGroup$SchemeDefinition("twilight", EditorResources.getResourceString(125));
		twilight.setCustomColors(schemeColors);
		ColorPropertyGroup$SchemeDefinition ocean = new ColorPropertyGroup$SchemeDefinition("ocean", EditorResources.getResourceString(79));
		ocean.setCustomColors(schemeColors);

		// Each scheme is stored as "name,displayName,rgb1,...,rgb8,". Color.orange becomes -14336,
		// its signed ARGB value 0xFFFFC800.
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
		ColorPropertyGroup$SchemeDefinition current = null;
		schemeList.clear();
		String[] schemeProps = SCHEMES.getValues();
		// When nothing is stored yet, the four stock schemes are written first and then read back.
		// This keeps the rest of the loop on the same path as saved data.
		if (schemeProps.length == 0) {
			initStockSchemes();
			schemeProps = SCHEMES.getValues();
		}

		for (int i=0; i < schemeProps.length; i++) {
			ColorPropertyGroup$SchemeDefinition s = new ColorPropertyGroup$SchemeDefinition();
			// The element properties are keyed by scheme name, so the text must be parsed before
			// readElementProperties.
			s.setSchemeAsText(schemeProps[i]);
			s.readElementProperties(mc);
			schemeList.add(s);
			// Non-current schemes are applied right away and the current one is applied last, so
			// its attributes are what remain in the style context. If no scheme matches
			// CURRENT_SCHEME, the last one in the list wins.
			if (schemeKey.equals(s.getSchemeName())) {
				current = s;
			}
			else {
				// initStyleContext also fills in elements missing from each scheme, so every
				// scheme is complete after this loop.
				s.initStyleContext(mc);
			}
		}
		if (current != null) {
			current.initStyleContext(mc);
		}

		// The context is handed back after all schemes have been applied to it.
		EditorManager.setStyleContext(mc);
	}

	/**
	 * OpenTool entry point: registers this property group with the PropertyManager.
	 */
	public static void initOpenTool(byte major, byte minor) {
		// Register the color property group
		PropertyManager.registerPropertyGroup(new ColorPropertyGroup());
	}
}
