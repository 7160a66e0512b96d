/*
 * LineMark that also carries an Icon, which Gutter draws for the highest-priority GutterMark on
 * each line. Each constructor passes its remaining arguments to the matching LineMark constructor.
 */
package com.borland.primetime.editor;

import javax.swing.Icon;
import javax.swing.text.Style;

public class GutterMark extends LineMark
{
  private Icon icon;
  public Icon getIcon()
  {
    return icon;
  }
  public GutterMark(boolean isPersistent, Icon icon, Style style)
  {
    super(isPersistent, style);
    this.icon = icon;
  }
  public GutterMark(Icon icon, Style style)
  {
    super(style);
    this.icon = icon;
  }
  public GutterMark(boolean isPersistent, Icon icon) {
    super(isPersistent);
    this.icon = icon;
  }
  public GutterMark(Icon icon) {
    super();
    this.icon = icon;
  }
}
