package com.borland.primetime.insight.template;

import com.borland.primetime.editor.EditorPane;

/**
 * This class represents the main point of entry for interaction with the
 * OpenTool.
 */
public class TemplateManager {

  /**
   *  Returns whether the specified string is valid as a template name.
   *  We currently define the allowable set as names consisting entirely
   *  of non-delimitting characters, eg. no spaces, tabs, special
   *  characters, etc.
   */
  static public boolean isValidTemplateName(String name) {
    // An empty name passes; TemplateDialog rejects blank names before calling this.
    char[] buf = name.toCharArray();
    for (int i = 0; i < buf.length; i++) {
      if (TEMPLATE_DELIMITERS.indexOf(buf[i]) >= 0) {
        return false;
      }
    }
    return true;
  }

  /**
   * Invoked by the EditorAction to perform template expansion on the
   * given EditorPane.
   * @param ep EditorPane
   */
  static public void invoke(EditorPane ep) {
    /******************************************************************
     * If we're the template manager is not already invoking a
     * template, then instantiate the PopupController and perform the
     * expansion.
     ******************************************************************/
    if (ep.isEditable() && ep.isEnabled() && popupController == null) {
      TemplateSet templateSet = TemplateManager.templateSet;
      // A non-null controller blocks nested calls. It is cleared as soon as startExpansion
      // returns, which is after the popup has been shown, so the guard covers only that call
      // itself.
      popupController = new PopupController(templateSet);
      popupController.startExpansion(ep);
      popupController = null;
    }

    /******************************************************************
     * Do nothing and let the expansion take place within the nested
     * call associated with the PopupController.
     ******************************************************************/
    else {
      return;
    }
  }

  /**
   * Returns, as an array of CodeTemplate objects, the stock templates
   * of the OpenTool.
   * @return CodeTemplate[]
   */
  static public CodeTemplate[] getStockTemplates() {
    return TemplateSet.getStockTemplates();
  }

  /**
   * Stores the given list of user templates.
   * @param templates CodeTemplate[]
   */
  static public void setTemplates(CodeTemplate[] templates) {
    TemplateSet.setTemplates(templates);
  }

  /**
   * Returns the current list of user templates as a CodeTemplate array.
   * @return CodeTemplate[]
   */
  static public CodeTemplate[] getTemplates() {
    return TemplateSet.getTemplates();
  }

  /**
   * Only static members; never instantiated.
   */
  private TemplateManager() {
  }

  private static PopupController popupController;
  protected static TemplateSet templateSet = new TemplateSet();
  /**
   * Characters that end a template name, used for splitting words at the caret and for validating
   * names. PopupController copies this at class load, so later reassignment does not reach it.
   */
  public static String TEMPLATE_DELIMITERS = " ,;:?+-/*(){}[]<>=%&|.!^#\"'\n\t~";
}
