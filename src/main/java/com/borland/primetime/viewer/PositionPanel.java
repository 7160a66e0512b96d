/*
 * Panel whose minimum and preferred sizes are both fixed to fit the sample "9999:9999" in the look
 * and feel's label font; the size is measured on the first request and cached.
 */
package com.borland.primetime.viewer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

import javax.swing.JPanel;
import javax.swing.UIManager;

class PositionPanel extends JPanel {
  Dimension size = new Dimension(0, 0);

  PositionPanel(TextViewStatus status) {
  }

  public Dimension getMinimumSize() {
    return this.computeSize();
  }

  public Dimension getPreferredSize() {
    return this.computeSize();
  }

  private Dimension computeSize() {
    // A zero width means not yet measured. The result is at least 65x10, plus 21 in width when the
    // OS name contains Linux; for example, a sample 58 pixels wide gives 65, or 86 on Linux.
    if (this.size.width == 0) {
      FontRenderContext context = new FontRenderContext(null, false, false);
      String sample = "9999:9999";
      Font font = UIManager.getFont("Label.font");
      LineMetrics lineMetrics = font.getLineMetrics(sample, 0, sample.length(), context);
      this.size.width = Math.max(65, (int)font.getStringBounds(sample, context).getWidth());
      this.size.height = Math.max(10, (int)lineMetrics.getHeight());
      String osName = System.getProperty("os.name");
      if (osName != null && osName.indexOf("Linux") != -1) {
        this.size.width += 21;
      }

      return this.size;
    } else {
      return this.size;
    }
  }
}
