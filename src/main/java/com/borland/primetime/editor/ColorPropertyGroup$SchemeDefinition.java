package com.borland.primetime.editor;

import com.borland.primetime.properties.GlobalArrayProperty;

import java.awt.Color;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.text.Style;

/**
 * One named color scheme: eight custom colors plus one SchemeElement per editor content type. Its
 * elements are stored under the property "schemes." followed by the scheme name.
 */
public class ColorPropertyGroup$SchemeDefinition implements Comparable {
	protected String schemeName;
	/**
	 * Custom colors use color indexes 16 to 23. These white entries remain for any slot that
	 * stored text does not supply.
	 */
	protected Color[] customColors = { Color.white, Color.white, Color.white, Color.white, Color.white, Color.white, Color.white, Color.white };
	protected String displayName;
	protected GlobalArrayProperty elementProperties;
	protected ArrayList schemeElements = new ArrayList();

	public int compareTo(Object otherScheme) {
		if (otherScheme instanceof ColorPropertyGroup$SchemeDefinition) {
			return schemeName.compareTo(((ColorPropertyGroup$SchemeDefinition)otherScheme).getSchemeName());
		}
		else {
			return -1;
		}
	}

	/**
	 * Seeds the stored elements the first time a scheme has none. The four stock names get their
	 * built-in tables. Any other name gets every source element with both colors set to default
	 * and index 8, which is black.
	 */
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
		// The display name must not contain a comma, because commas separate the fields of the
		// stored text.
		StringBuffer strbuf = new StringBuffer(schemeName);
		strbuf.append(',');
		strbuf.append(displayName);
		strbuf.append(',');
		// The trailing comma is harmless because StringTokenizer skips empty tokens on reading.
		for (int i=0; i < customColors.length; i++) {
			strbuf.append(Integer.toString(customColors[i].getRGB()));
			strbuf.append(',');
		}
		return strbuf.toString();
	}
	/**
	 * Short or malformed text stops parsing at the first bad token. Fields already read are kept
	 * and later colors keep their previous values. Colors are written into the existing array in
	 * place.
	 */
	public void setSchemeAsText(String text)
	{
		try {
			StringTokenizer st = new StringTokenizer(text, ",");
			schemeName = st.nextToken();
			displayName = st.nextToken();
			for (int i=0; i < customColors.length; i++) {
				// new Color(int) drops the alpha byte of the stored ARGB value.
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
	public ColorPropertyGroup$SchemeDefinition(String schemeName, String displayName) {
		this.schemeName = schemeName;
		// A null display name falls back to the scheme name.
		this.displayName = (displayName != null) ? displayName : schemeName;
	}
	public ColorPropertyGroup$SchemeDefinition() {
	}
	/**
	 * Initializes/updates a StyleContext based on the SchemeElements associated with this SchemeDefinition.
	 *
	 * @param mc The StyleContext to be initialized
	 */
	public void initStyleContext(MasterStyleContext mc) {
		// A style is created for any source element that has none. An element without a stored
		// entry is captured from the style as it is now, so the next write includes it.
		ArrayList sourceElements = MasterStyleContext.sourceElements;
		for (int i=0; i < sourceElements.size(); i++) {
			String name = (String)sourceElements.get(i);
			Style style = mc.getStyle(name);
			if (style == null) {
				System.err.println("Null style at: " + name);
				style = mc.addStyle(name, null);
			}
			boolean found = false;
			for (int j=0; j < schemeElements.size(); j++) {
				ColorPropertyGroup$SchemeElement elem = (ColorPropertyGroup$SchemeElement)schemeElements.get(j);
				if (name.equals(elem.getElementName())) {
					elem.initStyle(style);
					found = true;
					break;
				}
			}
			if (!found) {
				ColorPropertyGroup$SchemeElement elem = new ColorPropertyGroup$SchemeElement(this);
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
		// Fixed colors are checked first, so a custom color equal to a fixed one is stored under
		// the fixed index.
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
	/**
	 * Entries are written in list order. That order also includes elements added by
	 * initStyleContext.
	 */
	public void writeElementProperties() {
		String[] values = new String[schemeElements.size()];
		for (int i=0; i < schemeElements.size(); i++) {
			ColorPropertyGroup$SchemeElement elem = (ColorPropertyGroup$SchemeElement)schemeElements.get(i);
			values[i] = elem.getElementAsText();
		}
		elementProperties.setValues(values);
	}
	public void readElementProperties(MasterStyleContext mc) {
		// Any previous elements are dropped, so calling this again reloads instead of appending.
		elementProperties = new GlobalArrayProperty(ColorPropertyGroup.CATEGORY, "schemes." + schemeName);
		schemeElements.clear();
		String[] values = elementProperties.getValues();
		if (values.length == 0) {
			initElementProperties(mc);
			values = elementProperties.getValues();
		}
		for (int i=0; i < values.length; i++) {
			ColorPropertyGroup$SchemeElement elem = new ColorPropertyGroup$SchemeElement(this);
			elem.setElementAsText(values[i]);
			schemeElements.add(elem);
		}
	}
}
