/*
 * Status label whose minimum and preferred sizes are fixed at 16 pixels high and the larger of the
 * given width and the widest sample text, plus 7 on Linux.
 */
package com.borland.primetime.viewer;

import java.awt.Dimension;
import java.awt.font.FontRenderContext;

import javax.swing.JLabel;

class ViewStatusLabel extends JLabel {
  Dimension size = new Dimension(10, 16);

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  public Dimension getPreferredSize() {
    return size;
  }

  ViewStatusLabel(TextViewStatus status, String text, int alignment, int width, String[] samples) {
    super(text, alignment);
    FontRenderContext context = new FontRenderContext(null, false, false);
    // Measured once with the font set at construction; for example, width 40 with samples of 32
    // and 55 pixels gives 55, or 62 on Linux.
    this.size.width = width;

    // Widen the label to fit the widest of the sample texts
    for(int index = 0; index < samples.length; ++index) {
      String sample = samples[index];
      this.getFont().getLineMetrics(sample, 0, sample.length(), context);
      this.size.width = Math.max(this.size.width, (int)this.getFont().getStringBounds(sample, context).getWidth());
    }

    String osName = System.getProperty("os.name");
    if (osName != null && osName.indexOf("Linux") != -1) {
      this.size.width += 7;
    }

  }
}
