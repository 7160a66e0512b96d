/*
 * Renders message tree rows. When a MessageNode's message supplies its own TreeCellRenderer,
 * rendering is handed to it. Otherwise the default renderer is set up first, and then the
 * message's text, icon, font and colours replace the defaults wherever the message gives them.
 * Values that are not MessageNodes get this component back without being set up again.
 */
package com.borland.primetime.ide;

import com.borland.primetime.util.IconLoader;
import com.borland.primetime.util.ImageLoader;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

class MessageTreeCellRenderer2 extends DefaultTreeCellRenderer {

  private Color selectedTextBackground;
  private Color textBackground;
  private Font plainFont;
  private Font boldFont;

  /**
   * Loaded once per renderer from a resource beside this class.
   */
  private Icon blankIcon = IconLoader.getImageIcon(ImageLoader.loadFromResource("image/blank.gif", this.getClass()));

  public Component getTreeCellRendererComponent(JTree tree, Object value,
      boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

    Component comp;
    Message m;
    TreeCellRenderer tcr;

    if (value instanceof MessageNode) {
      m = ((MessageNode)value).message;

      tcr = m.getCellRenderer();

      if (tcr != null) {

        // The message's renderer receives the whole MessageNode, not the Message, so it has to
        // unwrap it itself.
        comp = tcr.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,
                                                row, hasFocus);

      }
      else {

        // This sets selection colours, borders and the default text first, so the message
        // properties below only override what they give.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,
                                           row, hasFocus);

        setText(m.getText());

        setIcon(m.getIcon());
        Font f = m.getFont();
        Color bgColor = m.getBackground();

        Color fgColor = m.getForeground();

        Font curFont = this.getFont();

        // The instanceof check also works as a null check, so a message with no font keeps the
        // current tree font.
        if (f instanceof Font) {
          curFont = (Font)f;
        }
        if (curFont != getFont()) {
          setFont(curFont);
        }

        // A null colour leaves the colour chosen by the default renderer for this selection state.
        if (bgColor != null) {
          setBackground(bgColor);
        }

        if (fgColor != null) {
          setForeground(fgColor);
        }

        comp = this;
      }

    }

    else {
      // Non-message values skip the super call, so the component keeps whatever state the previous
      // row left on it.
      comp = this;
    }

    return comp;

  }

  MessageTreeCellRenderer2(MessageView messageView) {

    // This requires the look and feel to define Tree.font, because its name and size are read at
    // once.
    Font f = UIManager.getFont("Tree.font");
    boldFont = new Font(f.getName(), Font.BOLD, f.getSize());
    plainFont = new Font(f.getName(), Font.PLAIN, f.getSize());

    textBackground = UIManager.getColor("Tree.textBackground");
    selectedTextBackground = UIManager.getColor("Tree.selectedTextBackground");
  }

}
