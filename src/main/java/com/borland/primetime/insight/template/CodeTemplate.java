/*
 * Holds a template's name, description and expansion text, and orders templates by name so a
 * sorted array can be searched with either another template or a plain name string.
 */
package com.borland.primetime.insight.template;

public class CodeTemplate
    implements Comparable {

  /**
   * A String argument is compared as a name, which lets Arrays.binarySearch use typed text as its
   * key.
   */
  public int compareTo(Object o) {
    return (o instanceof CodeTemplate) ?
        templateName.compareTo( ( (CodeTemplate) o).getTemplateName()) :
        templateName.compareTo( (String) o);
  }

  protected String expandedString;
  protected String description;
  protected String templateName;

  public void setExpandedString(String expandedString) {
    this.expandedString = expandedString;
  }

  public String getExpandedString() {
    return expandedString;
  }

  public void setDescription(String d) {
    description = d;
  }

  public String getDescription() {
    return description;
  }

  /**
   * Template names may only contain certain chars.
   * @return String
   */
  public String getTemplateName() {
    return templateName;
  }

  /**
   * The expansion text stays null until setExpandedString is called.
   */
  public CodeTemplate(String name) {
    templateName = name;
    description = "";
  }

  public CodeTemplate(String name, String description) {
    templateName = name;
    this.description = description;
  }
}
