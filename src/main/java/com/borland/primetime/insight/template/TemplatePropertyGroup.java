/*
 * Stores code templates as one global array property, each element a text line
 * "name,description,expansion", and converts between that form and CodeTemplate objects.
 * readProperties parses every element, drops any that fail to parse and hands the rest to
 * TemplateManager; when the property is empty it first stores the stock templates from
 * TemplateManager. initOpenTool registers the group with PropertyManager, and initializeProperties
 * runs the same read.
 */
package com.borland.primetime.insight.template;

import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class TemplatePropertyGroup implements PropertyGroup
{
  public static final GlobalArrayProperty TEMPLATES =
      new GlobalArrayProperty("editor.template", "templates");
  public static final String PAGE_NAME =
      TemplateResources.getString(5);
  public static final String CATEGORY = "editor.template";

  public void initializeProperties()
  {
    readProperties();
  }

  public PropertyPageFactory getPageFactory(Object node)
  {
    // A null node or the node "Editor" gets the template page; any other node gets none.
    if (node == null || node != null && node.equals("Editor")) {
      return new TemplatePageFactory(
        PAGE_NAME,
        TemplateResources.getString(6));
    }
    return null;
  }

  private static String storeStockTemplates(CodeTemplate ct)
  {
    // Writes the same comma form that parseTemplate reads, so the expansion survives a round trip
    // even when it contains commas.
    return new String(ct.getTemplateName() + "," + ct.getDescription() + ',' +
                      ct.getExpandedString());
  }

  private static CodeTemplate parseTemplate(String templateAsText)
  {
    StringTokenizer t;
    CodeTemplate ct = null;

    try {
      // Name and description are the first two comma-separated tokens; nextToken("") then switches
      // to no delimiters and returns the rest of the text together with the comma before it, which
      // substring(1) removes. For "pl,print line,System.out.println(a, b);" this gives name "pl",
      // description "print line" and expansion "System.out.println(a, b);".
      t = new StringTokenizer(templateAsText, ",");
      String name = t.nextToken();
      String description = t.nextToken();
      String expanded = t.nextToken("").substring(1);
      ct = new CodeTemplate(name, description);
      ct.setExpandedString(expanded);
    } catch (NoSuchElementException nse) {
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // Text with too few parts throws NoSuchElementException and yields null silently; other
    // failures are printed and also yield null.
    return ct;
  }

  /**
   * If we have no templates loaded, then write out the stock templates.
   */
  private static void writeStockTemplates()
  {
    CodeTemplate[] stockTemplates = TemplateManager.getStockTemplates();
    String[] result = new String[stockTemplates.length];
    for (int i = 0; i < stockTemplates.length; i++)
    {
      CodeTemplate ct = stockTemplates[i];
      result[i] = storeStockTemplates(ct);
    }
    TEMPLATES.setValues(result);
  }

  /**
   * Reads the templates from the property manager and hands them to the
   * template manager.
   */
  public static void readProperties()
  {
    String[] rawTemplates = TEMPLATES.getValues();

    // An empty property is filled with the stock templates and read again, so a first run starts
    // from the stock set.
    if (rawTemplates.length == 0) {
      writeStockTemplates();
      rawTemplates = TEMPLATES.getValues();
    }

    ArrayList t = new ArrayList();
    for (int i = 0; i < rawTemplates.length; i++) {
      CodeTemplate ct = parseTemplate(rawTemplates[i]);
      // Entries that failed to parse are skipped, so the array may be shorter than the property.
      if (ct != null) {
        t.add(ct);
      }
    }

    CodeTemplate[] templates = new CodeTemplate[t.size()];
    for (int i = 0; i < templates.length; i++) {
      templates[i] = (CodeTemplate)t.get(i);
    }
    // Initialize the manager.
    TemplateManager.setTemplates(templates);
  }

  public TemplatePropertyGroup()
  {
  }

  public static void initOpenTool(byte major, byte minor)
  {
    PropertyManager.registerPropertyGroup(new TemplatePropertyGroup());
  }
}
