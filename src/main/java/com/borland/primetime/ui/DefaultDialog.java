package com.borland.primetime.ui;

import com.borland.primetime.help.HelpTopic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Base of the IDE's dialogs: owned by the window of the given component, with a default (Enter),
 * cancel (Escape) and help (F1) button, centred over its owner, and optionally never smaller than
 * its preferred size.
 */
public class DefaultDialog extends JDialog {

  public DefaultDialog(Component parent, String title, boolean modal) {
    this(parent, title, modal, false);
  }

  public DefaultDialog(Component parent, String title, boolean modal, boolean enforceMinimumSize) {
    super(findWindow(parent), title, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
    this.enforceMinimumSize = enforceMinimumSize;
  }

  /**
   * The frame holding the component, or null when it sits in none.
   */
  public static Frame findFrame(Component component) {
    Window window = findWindow(component);
    while (window != null && !(window instanceof Frame))
      window = window.getOwner();
    return (Frame)window;
  }

  static Window findWindow(Component component) {
    if (component == null)
      return null;
    if (component instanceof Window)
      return (Window)component;
    return SwingUtilities.getWindowAncestor(component);
  }

  public static boolean isMinimumSizeEnforced(DefaultDialog dialog) {
    return dialog.enforceMinimumSize;
  }

  protected JRootPane createRootPane() {
    return new MinSizeRootPane(this);
  }

  public void setDefaultButton(JButton button) {
    getRootPane().setDefaultButton(button);
  }

  /**
   * Escape presses the cancel button.
   */
  public void setCancelButton(JButton button) {
    bindKey(KeyEvent.VK_ESCAPE, "cancelButton", button);
  }

  /**
   * F1 presses the help button.
   */
  public void setHelpButton(JButton button) {
    bindKey(KeyEvent.VK_F1, "helpButton", button);
  }

  private void bindKey(int keyCode, String name, final JButton button) {
    JRootPane root = getRootPane();
    KeyStroke key = KeyStroke.getKeyStroke(keyCode, 0);
    if (button == null) {
      root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).remove(key);
      return;
    }
    root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, name);
    root.getActionMap().put(name, new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        if (button.isEnabled())
          button.doClick();
      }
    });
  }

  /**
   * Centres the dialog over its owner, or on the screen when it has no visible owner; it is kept
   * on the screen.
   */
  public void centerOnScreen() {
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension size = getSize();
    Window owner = getOwner();
    Rectangle area = (owner != null && owner.isShowing()) ? owner.getBounds() :
                     new Rectangle(0, 0, screen.width, screen.height);
    int x = area.x + (area.width - size.width) / 2;
    int y = area.y + (area.height - size.height) / 2;
    x = Math.max(0, Math.min(x, screen.width - size.width));
    y = Math.max(0, Math.min(y, screen.height - size.height));
    setLocation(x, y);
  }

  /**
   * Whether the dialog is centred when first shown (true unless the caller places it).
   */
  public void setAutoCenter(boolean autoCenter) {
    this.autoCenter = autoCenter;
  }

  /**
   * Packs a dialog never sized, and centres one never placed before (when auto-centring). Both
   * setVisible(true) and show() come here.
   */
  public void show() {
    if (!placed) {
      placed = true;
      if (getWidth() == 0 || getHeight() == 0)
        pack();
      if (autoCenter)
        centerOnScreen();
    }
    super.show();
  }

  /**
   * Shows panel in a modal dialog with OK and Cancel (and Help when a topic is given); returns
   * true when closed with OK. The panel is its own validator when it implements DialogValidator.
   */
  public static boolean showModalDialog(Component parent, String title, JComponent panel, HelpTopic topic) {
    return showModalDialog(parent, title, panel, topic,
                           (panel instanceof DialogValidator) ? (DialogValidator)panel : null);
  }

  public static boolean showModalDialog(Component parent, String title, JComponent panel, HelpTopic topic,
                                        DialogValidator validator) {
    DefaultDialog dialog = new DefaultDialog(parent, title, true, true);
    boolean[] result = new boolean[] {false};
    JButton okButton = new JButton(ResourceStrings.getString(OK));
    JButton cancelButton = new JButton(ResourceStrings.getString(CANCEL));
    DialogButtonListener listener = new DialogButtonListener(okButton, validator, result, dialog);
    okButton.addActionListener(listener);
    cancelButton.addActionListener(listener);
    ButtonStrip buttons = new ButtonStripConstrained();
    buttons.add(okButton);
    buttons.add(cancelButton);
    if (topic != null) {
      JButton helpButton = new JButton(ResourceStrings.getString(HELP));
      helpButton.setMnemonic(ResourceStrings.getString(HELP_MNEMONIC).charAt(0));
      helpButton.addActionListener(new HelpActionListener(topic, dialog));
      buttons.add(helpButton);
      dialog.setHelpButton(helpButton);
    }
    dialog.setDefaultButton(okButton);
    dialog.setCancelButton(cancelButton);
    dialog.addWindowListener(new DialogCloseListener(result, dialog));
    dialog.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

    JPanel content = new JPanel(new BorderLayout());
    content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    content.add(panel, BorderLayout.CENTER);
    content.add(buttons, BorderLayout.SOUTH);
    dialog.setContentPane(content);
    dialog.pack();
    dialog.setVisible(true);
    return result[0];
  }

  /**
   * Indexes of the button labels in the ui string table.
   */
  static final int OK = 31;
  static final int CANCEL = 3;
  static final int HELP = 10;
  static final int HELP_MNEMONIC = 11;

  private boolean enforceMinimumSize;
  private boolean placed;
  private boolean autoCenter = true;
}
