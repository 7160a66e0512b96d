/*
 * getListCellRendererComponent stores the row index and CodeTemplate and sets the text and
 * selection colours. The TemplateLabelUI then reads that state back through the static accessors,
 * along with the list and the TemplateSet. One label serves every row, so its state describes only
 * the row prepared last.
 */
package com.borland.primetime.insight.template;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders a template row of the template popup through a TemplateLabelUI, which paints the name
 * in bold and the description beside it.
 */
class TemplateRenderer extends JLabel implements ListCellRenderer {
  /**
   * One Rectangle shared by all renderers and handed out by getViewRect, instead of a new one per
   * call.
   */
  private static Rectangle viewRect = new Rectangle();
  private Insets viewInsets = new Insets(0, 0, 0, 0);
  private JList list;
  private TemplateSet templateSet;
  private int index;
  private CodeTemplate template;
  private Font font;
  private Font boldFont;

  TemplateRenderer(JList list, TemplateSet templateSet) {
    this.list = list;
    this.templateSet = templateSet;
    setOpaque(true);
    setUI(new TemplateLabelUI(this));
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                boolean cellHasFocus) {
    this.index = index;
    this.template = (CodeTemplate)value;
    // A null value gives an empty label; any value that is not a CodeTemplate fails at the cast
    // above.
    setText(template != null ? template.getTemplateName() : "");
    setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
    setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
    return this;
  }

  public void setFont(Font font) {
    this.font = font;
    // Caches the bold variant alongside the plain font; setting null clears both, so getFont falls
    // back to JLabel's own font.
    this.boldFont = font != null ? font.deriveFont(Font.BOLD) : null;
    super.setFont(font);
  }

  public Font getFont() {
    return font != null ? font : super.getFont();
  }

  Font getBoldFont() {
    // Without a cached bold font, a new one is derived from getFont on each call.
    return boldFont != null ? boldFont : getFont().deriveFont(Font.BOLD);
  }

  static Insets getViewInsets(TemplateRenderer renderer) {
    return renderer.viewInsets;
  }

  static void setViewInsets(TemplateRenderer renderer, Insets insets) {
    renderer.viewInsets = insets;
  }

  static Rectangle getViewRect() {
    return viewRect;
  }

  static JList getList(TemplateRenderer renderer) {
    return renderer.list;
  }

  static int getIndex(TemplateRenderer renderer) {
    return renderer.index;
  }

  static TemplateSet getTemplateSet(TemplateRenderer renderer) {
    return renderer.templateSet;
  }

  static CodeTemplate getTemplate(TemplateRenderer renderer) {
    return renderer.template;
  }
}
