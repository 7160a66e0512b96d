/*
 * Keeps a process-wide sorted array of code templates in static fields, along with the longest
 * name and description lengths seen, which serve as column widths in characters. getStockTemplates
 * builds a new sorted array of built-in templates and leaves the stored set untouched.
 * setTemplates replaces the stored array, and addTemplate appends one template to it. The maximums
 * only grow: they start at 10 and 24, are raised by longer templates and are never lowered.
 */
package com.borland.primetime.insight.template;

import java.util.Arrays;

public class TemplateSet {
  /**
   * Starts as an empty array, so getTemplates returns no templates until some are added or set.
   */
  protected static CodeTemplate[] templateMap = new CodeTemplate[0];

  /**
   * Floors for the column widths, in characters.
   */
  protected static int maxNameLength = 10;
  protected static int maxDescriptionLength = 24;
  /**
   * @return an array representing a template set
   */
  public static CodeTemplate[] getStockTemplates() {
    // Sized for exactly the fifteen entries filled below; adding a sixteenth needs this size
    // raised, or the store throws ArrayIndexOutOfBoundsException.
    CodeTemplate[] templates = new CodeTemplate[15];
    CodeTemplate template = new CodeTemplate("ifb");
    // Descriptions come from the resource table by index, and the indices do not follow the array
    // order.
    template.setDescription(TemplateResources.getString(29));
    template.setExpandedString("if (|) {\n" + "  \n" + "}\n");
    templates[0] = template;

    template = new CodeTemplate("ifs");
    template.setDescription(TemplateResources.getString(31));
    template.setExpandedString("if (|)\n" + "  ");
    templates[1] = template;

    template = new CodeTemplate("ife");
    template.setDescription(TemplateResources.getString(30));
    template.setExpandedString("if (|) {\n" + "  \n" + "}\n" + "else {\n" + "  \n"
                         + "}\n");
    templates[2] = template;

    template = new CodeTemplate("forb");
    template.setDescription(TemplateResources.getString(27));
    template.setExpandedString("for (|; ; ) {\n" + "  \n" + "}\n");
    templates[3] = template;

    template = new CodeTemplate("fors");
    template.setDescription(TemplateResources.getString(28));
    template.setExpandedString("for (|; ; )\n" + "  ");
    templates[4] = template;

    template = new CodeTemplate("switchs");
    template.setDescription(TemplateResources.getString(34));
    template.setExpandedString("switch (|) {\n" + "  case :\n" + "  case :\n"
                         + "}\n");
    templates[5] = template;

    template = new CodeTemplate("switchd");
    template.setDescription(TemplateResources.getString(33));
    template.setExpandedString("switch (|) {\n" + "  case :\n" + "  case :\n"
                         + "  default:\n" + "}\n");
    templates[6] = template;

    template = new CodeTemplate("whileb");
    template.setDescription(TemplateResources.getString(39));
    template.setExpandedString("while (|) {\n" + "  \n" + "}\n");
    templates[7] = template;

    template = new CodeTemplate("whiles");
    template.setDescription(TemplateResources.getString(40));
    template.setExpandedString("while (|)\n" + "  ");
    templates[8] = template;

    template = new CodeTemplate("tryc");
    template.setDescription(TemplateResources.getString(36));
    template.setExpandedString("try {\n" + "  |\n" + "}\n"
                         + "catch (Exception ex) {\n" + "  \n" + "}\n");
    templates[9] = template;

    template = new CodeTemplate("tryf");
    template.setDescription(TemplateResources.getString(38));
    template.setExpandedString("try {\n" + "  |\n" + "}\n" + "finally {\n" + "  \n"
                         + "}\n");
    templates[10] = template;

    template = new CodeTemplate("jdc");
    template.setDescription(TemplateResources.getString(32));
    template.setExpandedString("/**\n"
                         + " * |\n"
                         + " */\n");
    templates[11] = template;

    template = new CodeTemplate("classp");
    template.setDescription(TemplateResources.getString(26));
    template.setExpandedString("public class | {\n" + "  \n" + "}\n");
    templates[12] = template;

    template = new CodeTemplate("trycf");
    template.setDescription(TemplateResources.getString(37));
    template.setExpandedString("try {\n" + "  |\n" + "}\n"
                         + "catch (Exception ex) {\n" + "  \n" + "}\n"
                         + "finally {\n" + "  \n" + "}\n");
    templates[13] = template;

    template = new CodeTemplate("sys");
    template.setDescription(TemplateResources.getString(35));
    template.setExpandedString("System.err.println(\"|\");");
    templates[14] = template;

    // Sorting uses CodeTemplate's natural ordering, so the returned order differs from the build
    // order above.
    java.util.Arrays.sort(templates);
    return templates;
  }

  public static int getMaxDescriptionLength() {
    return maxDescriptionLength;
  }

  public static int getMaxNameLength() {
    return maxNameLength;
  }

  public static void addTemplate(CodeTemplate template) {
    // append it to end of templateMap array
    CodeTemplate[] templates = new CodeTemplate[templateMap.length + 1];
    System.arraycopy(templateMap, 0, templates, 0, templateMap.length);
    templates[templates.length - 1] = template;
    templateMap = templates;

    // Re-sorting after each append keeps the stored array in natural order.
    java.util.Arrays.sort(templateMap);

    int nameLength = template.getTemplateName().length();
    // The description must be non-null here, or length() throws NullPointerException.
    int descLength = template.getDescription().length();
    // Example: adding a template named "switchdefault" (13 characters) raises maxNameLength from
    // 10 to 13.
    if (nameLength > maxNameLength) {
      maxNameLength = nameLength;
    }

    if (descLength > maxDescriptionLength) {
      maxDescriptionLength = descLength;
    }
  }

  public static void setTemplates(CodeTemplate[] templates) {
    // Stores the caller's array itself and sorts it in place, so the caller's array is reordered
    // and later changes to it show through.
    templateMap = templates;
    java.util.Arrays.sort(templateMap);

    // Maximums are only raised, so longer templates from a replaced set still widen the columns.
    for (int i = 0; i < templateMap.length; i++) {
      int nameLength = templates[i].getTemplateName().length();
      int descLength = templates[i].getDescription().length();
      if (nameLength > maxNameLength) {
        maxNameLength = nameLength;
      }

      if (descLength > maxDescriptionLength) {
        maxDescriptionLength = descLength;
      }
    }
  }

  public static CodeTemplate[] getTemplates() {
    // Returns the stored array rather than a copy, so a caller that changes its elements changes
    // the set.
    return templateMap;
  }
}
