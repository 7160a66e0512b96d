/*
 * Loads the editor's display settings (margin visibility, right margin, font family and size) from
 * global properties and pushes them into EditorManager. It also keeps two in-memory font-name
 * lists that mirror the KNOWN_FONTS and FIXED_FONTS properties, and the font drop-down on the
 * display page is built from the fixed list. detectFonts, reached through refreshFonts, appends
 * newly found families to both lists and stores them. readProperties then rebuilds both lists from
 * the stored properties. initOpenTool registers the group and sets the static flags that
 * readProperties and detectFonts consult, so it must run before them for those flags to take
 * effect.
 */
package com.borland.primetime.editor;

import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Arrays;

public class DisplayPropertyGroup implements PropertyGroup {

    /* We keep two lists of fonts:
     *
     *     a list of all known fonts, and a subset of monospace fonts.
     *     We use the latter to construct the font drop-down list on the
     *     "Display" property page.
     */

    private static final int defaultFontSize = 12;
    private static final String defaultFontFamily = "DialogInput";
    private static final int defaultRightMargin = 80;
    private static final boolean defaultVisibleMargin = true;

    private static final boolean defaultVariableWidthFont = false;
    /**
     * When true, detectFonts puts every displayable font into the fixed list without the width
     * test; it is set from a system property in initOpenTool.
     */
    private static boolean variableWidthFont = defaultVariableWidthFont;

    /**
     * Cleared on SunOS in initOpenTool; readProperties then overwrites both font properties with
     * the standard logical font names.
     */
    private static boolean useDetectedFonts = true;

    public static final String CATEGORY = "editor.display";

    /**
     * Page title from resource 33; the factory below also receives resource 32.
     */
    public static final String PAGE_NAME = EditorResources.getResourceString(33);

    public static final GlobalBooleanProperty VISIBLE_MARGIN = new GlobalBooleanProperty("editor.display", "visible_margin", defaultVisibleMargin);
    public static final GlobalIntegerProperty RIGHT_MARGIN = new GlobalIntegerProperty("editor.display", "right_margin", defaultRightMargin);
    public static final GlobalProperty FONT_FAMILY = new GlobalProperty("editor.display", "font_family", defaultFontFamily);
    public static final GlobalIntegerProperty FONT_SIZE = new GlobalIntegerProperty("editor.display", "font_size", defaultFontSize);
    public static final GlobalArrayProperty KNOWN_FONTS = new GlobalArrayProperty("editor.display", "known_fonts");
    public static final GlobalArrayProperty FIXED_FONTS = new GlobalArrayProperty("editor.display", "fixed_fonts");

    /**
     * Static mirrors of KNOWN_FONTS and FIXED_FONTS, shared by every instance and by
     * DisplayPropertyPage through the getters, which hand out these same mutable lists.
     */
    private static ArrayList knownFontList = new ArrayList();
    private static ArrayList fixedFontList = new ArrayList();

    static boolean isUsingDetectedFonts() {
        return useDetectedFonts;
    }

    static void refreshFonts() {
        detectFonts();
    }

    public void initializeProperties() {
        readProperties();
    }

    /**
     * A null context or the context "Editor" gets the display page factory; any other context gets
     * null.
     */
    public PropertyPageFactory getPageFactory(Object pageContext) {
        if (pageContext != null) {
            if (pageContext != null) {
                if (!pageContext.equals("Editor")) {
                    return null;
                }
            }
        }

        return new DisplayPropertyPageFactory(PAGE_NAME, EditorResources.getResourceString(32));
    }

    /**
     * Adds newly found font families to the known font list and the
     * monospaced ones among them to the fixed font list, then stores
     * the lists in KNOWN_FONTS and FIXED_FONTS when they changed.
     */
    private static void detectFonts() {

        boolean knownFontsAltered = false;
        boolean fixedFontsAltered = false;

        GraphicsEnvironment nix = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] fontNames = nix.getAvailableFontFamilyNames();
        nix.getAllFonts();

        FontMetrics fm;
        int isize;
        Toolkit tk = Toolkit.getDefaultToolkit();

        for (int i = 0; i < fontNames.length; i++) {
            String lowerName = fontNames[i].toLowerCase();

            // Names containing ".bold" or ".italic" and names already known are skipped, so a
            // repeat run only measures families that appeared since the last one.
            if (lowerName.indexOf(".bold") == -1 && lowerName.indexOf(".italic") == -1 && !knownFontList.contains(fontNames[i])) {
                knownFontList.add(fontNames[i]);
                knownFontsAltered = true;
                // Each font is measured at the default size, 12.
                Font ft = new Font(fontNames[i], Font.PLAIN, defaultFontSize);

                // A family that cannot show 'a' stays in the known list but never enters the fixed
                // list.
                if (!ft.canDisplay('a')) {
                    continue;
                }

                fm = tk.getFontMetrics(ft);
                // Monospace test: for example, 'l' at 3 pixels and 'w' at 9 pixels marks the font
                // proportional, while equal widths mark it fixed.
                isize = fm.charWidth('l');

                // these two should be equal for Mono fonts
                if (variableWidthFont || (isize == fm.charWidth('w'))) {
                    fixedFontList.add(fontNames[i]);
                    fixedFontsAltered = true;
                }

            }
        }

        // The properties are rewritten only when this run added a name; otherwise the stored
        // values are left untouched.
        if (knownFontsAltered) {
            String[] val = new String[knownFontList.size()];
            val = (String[]) knownFontList.toArray(val);
            KNOWN_FONTS.setValues(val);
        }

        if (fixedFontsAltered) {
            String[] val = new String[fixedFontList.size()];
            val = (String[])fixedFontList.toArray(val);
            FIXED_FONTS.setValues(val);
        }
    }

    public static ArrayList getKnownFontList() {
        return knownFontList;
    }

    public static ArrayList getFixedFontList() {
        return fixedFontList;
    }

    /**
     * Applies the margin and font settings to EditorManager before refreshing the font lists, so
     * the editor font is set even if the family is not in either list.
     */
    public static void readProperties() {
        GraphicsEnvironment nix = GraphicsEnvironment.getLocalGraphicsEnvironment();
        nix.getAvailableFontFamilyNames();


        boolean visibleMargin = VISIBLE_MARGIN.getBoolean();
        EditorManager.setVisibleMargin(visibleMargin);

        int rightMargin = RIGHT_MARGIN.getInteger();
        EditorManager.setRightMargin(rightMargin);

        String fontFamily = FONT_FAMILY.getValue();
        int fontSize = FONT_SIZE.getInteger();

        Font font = new Font(fontFamily, Font.PLAIN, fontSize);
        EditorManager.setFont(font);

        // Without font detection, fall back to the standard logical fonts.
        if (!useDetectedFonts) {
            // Fixed fallback: five logical font names as known fonts, two of them as fixed fonts.
            String[] val = new String[5];
            val[0] = "Dialog";
            val[1] = "DialogInput";
            val[2] = "Monospaced";
            val[3] = "SansSerif";
            val[4] = "Serif";

            KNOWN_FONTS.setValues(val);

            val = new String[2];
            val[0] = "DialogInput";
            val[1] = "Monospaced";

            FIXED_FONTS.setValues(val);
        }

        // Both in-memory lists are replaced, not merged, by what the properties now hold, so names
        // that detectFonts added earlier survive only if they were stored.
        knownFontList.clear();
        knownFontList.addAll(Arrays.asList(KNOWN_FONTS.getValues()));
        fixedFontList.clear();
        fixedFontList.addAll(Arrays.asList(FIXED_FONTS.getValues()));
    }

    public static void initOpenTool(byte majorVersion, byte minorVersion) {
        PropertyManager.registerPropertyGroup(new DisplayPropertyGroup());

        String osName = System.getProperties().getProperty("os.name");
        // Font detection is turned off only when the os.name property is exactly "SunOS".
        if (osName.equals("SunOS")) {
            useDetectedFonts = false;
        }

        /*
        * When enabled, every detected font is treated as fixed-width.
        */

        String varWidthStr = System.getProperty("primetime.editor.useVariableWidthFont", "false");
        // Only the exact string "true" turns variable-width mode on; any other value keeps the
        // default false.
        if (varWidthStr.equals("true")) {
            variableWidthFont = true;
        }
    }
}
