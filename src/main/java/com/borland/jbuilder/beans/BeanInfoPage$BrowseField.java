package com.borland.jbuilder.beans;

import com.borland.primetime.util.ImageLoader;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A label on the left and a text field with a browse button on the right. GridLayout(1,2) gives
 * both halves equal width.
 */
public class BeanInfoPage$BrowseField extends JPanel {
  JButton browseButton;
  JTextField textField;

  /**
   * Returns the button, so listeners that compare an event's source with this field should compare
   * it with getSource().
   */
  public Object getSource() {
    return browseButton;
  }

  public void removeActionListener(ActionListener actionlistener) {
    browseButton.removeActionListener(actionlistener);
  }

  public void addActionListener(ActionListener actionlistener) {
    browseButton.addActionListener(actionlistener);
  }

  public void setText(String text) {
    textField.setText(text);
  }

  /**
   * Only the button is toggled; the text field stays disabled, as set in the constructor.
   */
  public void setEnabled(boolean flag) {
    browseButton.setEnabled(flag);
  }

  public String getText() {
    return textField.getText();
  }

  public BeanInfoPage$BrowseField(DesignItem designitem,String s) {
    browseButton = new JButton();
    textField = new JTextField();

    JLabel jlabel = new JLabel(s);
    Image image = ImageLoader.loadFromResource("dotdotdot.gif",this,this.getClass());
    ImageIcon imageicon = new ImageIcon(image);
    browseButton.setIcon(imageicon);
    browseButton.setDefaultCapable(false);
    // The user cannot type into the field; its text changes only through setText.
    textField.setEnabled(false);
    Container jpanel = new JPanel(new BorderLayout());
    jpanel.add(textField,"Center");
    jpanel.add(browseButton,"East");
    setLayout(new GridLayout(1,2));
    add(jlabel);
    add(jpanel);
  }
}
