package com.borland.jbuilder.insight.java;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Paints MemberItems through MemberRendererUI and keeps the list's fixed cell height in step with
 * the font and icon settings.
 */
public class MemberRenderer extends DefaultListCellRenderer {

  private boolean useDefaults = true;
  private JList  list;
  private Insets insets = new Insets(0, 0, 0, 0);
  private boolean useStrikeThru = true;
  private boolean useIcons = true;

  /**
   * <p>Installs the member renderer UI</p>
   */

  public void updateUI() {
    // This is called from the JLabel constructor, before this class's field initializers and
    // constructor run, so list is still null here.
    setUI(new MemberRendererUI(this));
  }

  /**
   * <p>Returns the fixed height of each row in the list</p>
   */

  public int getFixedCellHeight() {

    // The row is as tall as the taller of icon and text, so neither is clipped.
    if (useIcons) {
      return Math.max(JavaInsightIcons.getFixedIconHeight(), getFontHeight());
    }
    else {
      return getFontHeight();
    }
  }


  /**
   * <p>Returns the height of the taller of the normal and bold fonts</p>
   */

  public int getFontHeight() {

    FontMetrics metrics = getFontMetrics(getNormalFont());
    FontMetrics metricsBold = getFontMetrics(getBoldFont());

    // Bold text may be taller than plain, so both fonts are measured.
    return Math.max(metrics.getHeight(), metricsBold.getHeight());
  }


  /**
   * <p>Returns the default icon apperance flag</p>
   */

  public boolean isUseDefaults() {
    return useDefaults;
  }

  /**
   * <p>Returns the whether the inherited elements are displayed using
   * strike-thru</p>
   */

  public boolean isUseStrikeThru() {
    return useStrikeThru;
  }

  /**
   * <p>Returns the whether to display the members using the available icon</p>
   */

  public boolean isUseIcons() {
    return useIcons;
  }

  /**
   * <p>Updates the icon apperance, if conventional icons are to be used,
   * or the default Java Insight toolkit icons are used</p>
   */

  public void setUseDefaults(boolean useDefaults) {
    this.useDefaults = useDefaults;
  }

  /**
   * <p>Updates the strike-thru appearance</p>
   */

  public void setUseStrikeThru(boolean strikeThru) {
    this.useStrikeThru = strikeThru;
  }

  /**
   * <p>Updates the use icons appearance</p>
   */

  public void setUseIcons(boolean icons) {
    this.useIcons = icons;
    // Turning icons on or off changes the row height, so the list is updated immediately once a
    // base font is set; setBaseFont updates it otherwise.
    if (normalFont != null) {
      list.setFixedCellHeight(getFixedCellHeight());
    }
  }

  /**
   * <p>Implementation of ListCellRenderer interface.</p>
   */

  public Component getListCellRendererComponent(JList list,
                                                Object value, int index,
                                                boolean isSelected,
                                                boolean cellHasFocus) {
    if (isSelected) {
      setForeground(list.getSelectionForeground());
      setBackground(list.getSelectionBackground());
    }
    else {
      setForeground(list.getForeground());
      setBackground(list.getBackground());
    }
    setEnabled(list.isEnabled());

    setBorder((cellHasFocus) ?
              UIManager.getBorder("List.focusCellHighlightBorder") :
              DefaultListCellRenderer.noFocusBorder);

    // value must be a MemberItem or the cast fails. The item and index stay in fields until the
    // next call.
    item  = (MemberItem) value;
    this.index = index;

    if (useIcons){
      setIcon(JavaInsightIcons.getIcon(item.getCategory()));
    }
    else {
      setIcon(null);
    }

    return this;
  }

  /**
   * <p>Computes the x offset for the bounds</p>
   */

  public int getHorizontalOffset() {

    // The result is zero or negative. A 16-pixel icon with a 4-pixel gap gives -20.
    int result = 0;

    if (useIcons) {

      // shift left by the icon width and the icon text gap

      int width = JavaInsightIcons.getFixedIconWidth();

      // An icon width of zero or less adds nothing.
      if (width > 0) {
        result -= width;
      }

      result = result - getIconTextGap();
    }
    else {

      // shift left by the category display width

      FontMetrics metricsPlain   = getFontMetrics(getNormalFont());
      result = - computeCategoryWidth(metricsPlain);
    }

    return result;
  }

  private int cachedWidth = -1;

  private int computeCategoryWidth(FontMetrics metrics) {

    // -1 means no cached value. setBaseFont resets it because the widths depend on the font.
    if (cachedWidth == -1) {

      // use the width of the widest category name

      String categories[] = MemberItem.getAllCategoryDisplayNames();
      int maxInsetWidth = 0;

      for (int i = 0; i < categories.length; i++) {

        int insetWidth = SwingUtilities.computeStringWidth(metrics,
            categories[i]);

        if (insetWidth > maxInsetWidth) {
          maxInsetWidth = insetWidth;
        }
      }

      // A widest name of 50 pixels with a 4-pixel gap gives 54.
      cachedWidth = maxInsetWidth + getIconTextGap();
    }

    return cachedWidth;
  }

  public MemberRenderer(JList list) {
    this.list = list;
  }

  /**
   * <p>Returns the bold variant of the base font</p>
   */

  public Font getBoldFont() {
    return boldFont;
  }

  public Font getNormalFont() {
    return normalFont;
  }

  private int index;
  private MemberItem item;

  public void setBaseFont(Font baseFont) {

    // The first call always initialises, since normalFont starts null. baseFont must not be null.
    if (normalFont == null || !baseFont.equals(normalFont)) {
      normalFont    = baseFont;
      // The bold font keeps the base style bits and adds BOLD.
      boldFont   = new Font(baseFont.getName(), baseFont.getStyle() | Font.BOLD,
                            baseFont.getSize());
      cachedWidth = -1;


      // ensure that the fixed dimension height gets more pixels to
      // contain the enlarged font for this size

      list.setFixedCellHeight(getFixedCellHeight());
    }
  }

  private Font normalFont;
  private Font boldFont;
  private static Rectangle textBounds = new Rectangle();
  private static Rectangle iconBounds = new Rectangle();
  private static Rectangle viewBounds = new Rectangle();

  public static String TRACE = "MemberRenderer";

  /**
   * Paints a member row: its icon or category, the name in bold, then the parameters and the
   * type; deprecated members struck through when that is set.
   */
  static class MemberRendererUI extends javax.swing.plaf.basic.BasicLabelUI {
    final MemberRenderer renderer;

    MemberRendererUI(MemberRenderer renderer) {
      this.renderer = renderer;
    }

    private String[] texts() {
      MemberItem item = renderer.item;
      if (item == null)
        return new String[] {"", "", ""};
      String rest = item.isMethod() ? "(" + item.getParameterString() + ")" : "";
      String type = item.getType();
      if (type != null && type.length() > 0 && !item.isClass() && !item.isPackage())
        rest = rest + " : " + type;
      return new String[] {renderer.isUseIcons() ? "" : item.getCategoryDisplayName() + " ", item.getName(), rest};
    }

    public java.awt.Dimension getPreferredSize(javax.swing.JComponent c) {
      String[] t = texts();
      FontMetrics plain = c.getFontMetrics(renderer.getNormalFont());
      FontMetrics bold = c.getFontMetrics(renderer.getBoldFont());
      int width = plain.stringWidth(t[0]) + bold.stringWidth(t[1]) + plain.stringWidth(t[2]);
      if (renderer.getIcon() != null)
        width += renderer.getIcon().getIconWidth() + renderer.getIconTextGap();
      Insets i = c.getInsets();
      return new java.awt.Dimension(width + i.left + i.right, renderer.getFixedCellHeight() + i.top + i.bottom);
    }

    public void paint(java.awt.Graphics g, javax.swing.JComponent c) {
      if (renderer.getNormalFont() == null)
        return;
      String[] t = texts();
      Insets i = c.getInsets();
      int x = i.left;
      int height = c.getHeight() - i.top - i.bottom;
      if (renderer.getIcon() != null) {
        renderer.getIcon().paintIcon(c, g, x, i.top + (height - renderer.getIcon().getIconHeight()) / 2);
        x += renderer.getIcon().getIconWidth() + renderer.getIconTextGap();
      }
      FontMetrics plain = c.getFontMetrics(renderer.getNormalFont());
      FontMetrics bold = c.getFontMetrics(renderer.getBoldFont());
      int y = i.top + (height - plain.getHeight()) / 2 + plain.getAscent();
      int start = x;
      g.setColor(c.getForeground());
      g.setFont(renderer.getNormalFont());
      g.drawString(t[0], x, y);
      x += plain.stringWidth(t[0]);
      g.setFont(renderer.getBoldFont());
      g.drawString(t[1], x, y);
      x += bold.stringWidth(t[1]);
      g.setFont(renderer.getNormalFont());
      g.drawString(t[2], x, y);
      x += plain.stringWidth(t[2]);
      if (renderer.isUseStrikeThru() && renderer.item != null && renderer.item.isDeprecated()) {
        int strike = y - plain.getAscent() / 3;
        g.drawLine(start, strike, x, strike);
      }
    }
  }
}
