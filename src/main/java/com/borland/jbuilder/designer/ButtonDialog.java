package com.borland.jbuilder.designer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import com.borland.primetime.util.Strings;

/**
 * A dialog with a center panel and a row of standard buttons. A button set is a sum of the button
 * bits below; the last pressed button is the result, and every button but Help and Apply closes
 * the dialog. Listeners added with addActionListener hear every button (the Help button's
 * command is "help").
 */
public class ButtonDialog extends JDialog implements ActionListener {
  public static final int OK = 1;
  public static final int YES = 2;
  public static final int NO = 4;
  public static final int HELP = 8;
  public static final int APPLY = 16;
  public static final int CANCEL = 32;
  public static final int DONE = 64;

  /** A button: its label, its id (its bit) and its action command. */
  public static class ButtonDescriptor {
    String label;
    int id;
    String command;

    public ButtonDescriptor(String label, int id, String command) {
      this.label = label;
      this.id = id;
      this.command = command;
    }

    public int getID() {
      return id;
    }
  }

  /** Labels are designer strings: OK 9, Yes 11, No 8, Help 6, Apply 2, Cancel 3, Done 5. */
  static final int[][] BUTTONS = {
    {OK, 9}, {YES, 11}, {NO, 8}, {HELP, 6}, {APPLY, 2}, {CANCEL, 3}, {DONE, 5},
  };
  static final String[] COMMANDS = {"ok", "yes", "no", "help", "apply", "cancel", "done"};

  /** The buttons of a button set, in the order OK, Yes, No, Apply, Cancel, Done, Help. */
  public static ButtonDescriptor[] buttonSetToButtonDescriptors(int buttonSet) {
    if (buttonSet <= 0 || buttonSet >= 128)
      throw new IllegalArgumentException(Strings.format(DesignerStrings.getString(24),
          new Object[] {String.valueOf(buttonSet)}));
    ArrayList list = new ArrayList();
    int[] order = {0, 1, 2, 4, 5, 6, 3};
    for (int k = 0; k < order.length; k++) {
      int i = order[k];
      if ((buttonSet & BUTTONS[i][0]) != 0)
        list.add(new ButtonDescriptor(DesignerStrings.getString(BUTTONS[i][1]), BUTTONS[i][0], COMMANDS[i]));
    }
    return (ButtonDescriptor[]) list.toArray(new ButtonDescriptor[list.size()]);
  }

  protected ButtonDescriptor result;
  JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
  Component centerPanel;
  ButtonDescriptor[] buttons;
  ArrayList listeners = new ArrayList();
  boolean enterOK = true;
  boolean escapeCancel = true;
  boolean centered = true;

  public ButtonDialog(Frame owner, String title, boolean modal, Component centerPanel,
                      ActionListener listener, ButtonDescriptor[] buttons) {
    super(owner, title, modal);
    this.buttons = buttons;
    getContentPane().setLayout(new BorderLayout());
    for (int i = 0; i < buttons.length; i++) {
      JButton b = new JButton(buttons[i].label);
      b.setActionCommand(buttons[i].command);
      b.addActionListener(this);
      buttonPanel.add(b);
    }
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    if (centerPanel != null)
      setCenterPanel(centerPanel);
    if (listener != null)
      addActionListener(listener);
    getRootPane().registerKeyboardAction(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (enterOK)
          press(OK);
      }
    }, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    getRootPane().registerKeyboardAction(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (escapeCancel)
          press(CANCEL);
      }
    }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
  }

  /** A modal dialog with the buttons of the set. */
  public ButtonDialog(Frame owner, String title, Component centerPanel, int buttonSet) {
    this(owner, title, true, centerPanel, null, buttonSetToButtonDescriptors(buttonSet));
  }

  void press(int id) {
    for (int i = 0; i < buttons.length; i++)
      if (buttons[i].id == id)
        actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, buttons[i].command));
  }

  /** Records the pressed button, closes unless it was Help or Apply, and tells the listeners. */
  public void actionPerformed(ActionEvent e) {
    ButtonDescriptor pressed = null;
    for (int i = 0; i < buttons.length; i++)
      if (buttons[i].command.equals(e.getActionCommand()))
        pressed = buttons[i];
    if (pressed == null)
      return;
    result = pressed;
    if (pressed.id != HELP && pressed.id != APPLY)
      setVisible(false);
    Object[] ls = listeners.toArray();
    ActionEvent ev = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, pressed.command);
    for (int i = 0; i < ls.length; i++)
      ((ActionListener) ls[i]).actionPerformed(ev);
  }

  public void addActionListener(ActionListener l) {
    listeners.add(l);
  }

  /** The id of the last button pressed; 0 when none was. */
  public int getResult() {
    return result != null ? result.id : 0;
  }

  public void setCenterPanel(Component panel) {
    if (centerPanel != null)
      getContentPane().remove(centerPanel);
    centerPanel = panel;
    getContentPane().add(panel, BorderLayout.CENTER);
  }

  /** SwingConstants.LEFT, CENTER or RIGHT. */
  public void setButtonAlignment(int alignment) {
    ((FlowLayout) buttonPanel.getLayout()).setAlignment(
        alignment == SwingConstants.LEFT ? FlowLayout.LEFT
        : alignment == SwingConstants.CENTER ? FlowLayout.CENTER : FlowLayout.RIGHT);
  }

  public void setEnterOK(boolean enterOK) {
    this.enterOK = enterOK;
  }

  public void setEscapeCancel(boolean escapeCancel) {
    this.escapeCancel = escapeCancel;
  }

  public void setCentered(boolean centered) {
    this.centered = centered;
  }

  public void show() {
    result = null;
    if (centered)
      setLocationRelativeTo(getOwner());
    super.show();
  }
}
