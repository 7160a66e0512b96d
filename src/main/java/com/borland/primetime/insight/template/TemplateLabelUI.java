/*
 * Paints one template row as the template name in bold followed by its description. The
 * description starts at a fixed column, sized from the longest name in the template set, so
 * descriptions line up across rows. The font is kept on the renderer, and the paint area is worked
 * out into the renderer's view rectangle and insets before any drawing.
 */
package com.borland.primetime.insight.template;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicLabelUI;

class TemplateLabelUI
    extends BasicLabelUI {
  final TemplateRenderer renderer;

  TemplateLabelUI(TemplateRenderer renderer) {
    this.renderer = renderer;
  }

  public void paint(Graphics g, JComponent c) {
    JLabel label = (JLabel) c;
    String text = label.getText();

    // The normal font is set before fm is taken, so every measurement below, including those for
    // the bold name, uses the normal face.
    g.setFont(this.getFont());
    g.setColor(c.getForeground());

    FontMetrics fm = g.getFontMetrics();

    // Column widths are estimated as character counts times the width of one space.
    int spaceWidth = fm.charWidth(' ');

    // compute the paint area inside the label's insets
    TemplateRenderer.setViewInsets(renderer,
        c.getInsets(TemplateRenderer.getViewInsets(renderer)));
    // The rectangle starts one pixel in from the left and is two pixels narrower, leaving room for
    // the dashed box drawn one pixel outside it on each side.
    TemplateRenderer.getViewRect().x = TemplateRenderer.getViewInsets(renderer).left + 1;
    TemplateRenderer.getViewRect().y = TemplateRenderer.getViewInsets(renderer).top;
    TemplateRenderer.getViewRect().width = c.getWidth() -
        (TemplateRenderer.getViewInsets(renderer).left +
         TemplateRenderer.getViewInsets(renderer).right) - 2;
    TemplateRenderer.getViewRect().height = c.getHeight() -
        (TemplateRenderer.getViewInsets(renderer).top +
         TemplateRenderer.getViewInsets(renderer).bottom);

    // With no list selection, the dashed box marks the row whose index equals the list's current
    // index.
    if (TemplateRenderer.getList(renderer).getSelectedIndex() == -1
        && TemplateRenderer.getList(renderer)instanceof
        TemplatePopup.TemplateList) {
      TemplatePopup.TemplateList list =
          (TemplatePopup.TemplateList)
          TemplateRenderer.getList(
          renderer);

      if (TemplateRenderer.getIndex(renderer) ==
          list.getCurrentIndex())
        BasicGraphicsUtils.drawDashedRect(g, TemplateRenderer.getViewRect().x - 1,
                                          TemplateRenderer.getViewRect().y,
                                          TemplateRenderer.getViewRect().width + 2,
                                          TemplateRenderer.getViewRect().height);

    }

    // Centres the text vertically; for example, height 20 and font height 14 move y down by 3.
    TemplateRenderer.getViewRect().y = TemplateRenderer.getViewRect().y +
        (TemplateRenderer.getViewRect().height - fm.getHeight()) / 2;

    int nameWidth = TemplateRenderer.getTemplateSet(renderer).getMaxNameLength() * spaceWidth,
        bodyWidth = TemplateRenderer.getTemplateSet(renderer).getMaxDescriptionLength() * spaceWidth;

    String name = TemplateRenderer.getTemplate(renderer).getTemplateName();
    String desc =
        TemplateRenderer.getTemplate(renderer).getDescription();

    g.setFont(this.renderer.getBoldFont());
    BasicGraphicsUtils.drawString(g, name, 0, TemplateRenderer.getViewRect().x,
                                  TemplateRenderer.getViewRect().y + fm.getAscent());
    g.setFont(this.getFont());

    // The description starts after the widest name plus a 20-pixel gap; for example, a max name
    // length of 10 and a space width of 6 give x + 80.
    int descX = TemplateRenderer.getViewRect().x + nameWidth + 20;

    BasicGraphicsUtils.drawString(g, desc, 0, descX,
                                  TemplateRenderer.getViewRect().y + fm.getAscent());
  }

  /**
   * The font lives on the renderer, so setFont and getFont here share it with the renderer.
   */
  public void setFont(Font f) {
    renderer.setFont(f);
  }

  public Font getFont() {
    return renderer.getFont();
  }
}
