/*
 * Runs a modal dialog in which the user picks a package or class from a PackageBrowserTree,
 * optionally typing a qualified name into an editable combo box seeded with a stored history. Tree
 * selections are copied into the combo's text, and OK validates that text, keeping the dialog open
 * for a bare package when packages aren't allowed or for an illegal name. The outcome travels back
 * through a one-element boolean array shared between the static show methods and the dialog,
 * written by OK and Cancel. After a successful class browse the chosen name goes to the front of
 * the stored history, capped at ten entries.
 */
package com.borland.jbuilder.ide;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.ui.NarrowComboBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class PackageBrowserDialog extends DefaultDialog implements
        TreeSelectionListener, KeyListener, ActionListener {
  ButtonStrip buttonStrip = new ButtonStrip();
  JCheckBox addToProjectCheckBox;
  JButton helpButton;
  JButton cancelButton;
  JButton okButton;
  JComboBox classComboBox;
  JLabel classLabel;
  /**
   * Global store of recent names shared by every instance; showClassBrowserDialog reads it to fill
   * the combo and rewrites it after OK.
   */
  private static final GlobalArrayProperty historyProperty = new
      GlobalArrayProperty("packagebrowser", "history");

  /**
   * When false, OK on a name that resolves exactly to a package selects that package in the tree
   * instead of closing.
   */
  boolean allowPackages;
  /**
   * Caller-owned one-element array: index 0 becomes true on OK and false on Cancel, and the static
   * show methods read it after the modal dialog returns.
   */
  boolean[] okResult;
  PackageBrowserTree tree;

  public void keyReleased(KeyEvent ev) {
  }

  public void keyTyped(KeyEvent ev) {
  }

  /**
   * Maps Enter, Escape and F1 to clicks on OK, Cancel and Help, so each takes the same route
   * through actionPerformed as a mouse click.
   */
  public void keyPressed(KeyEvent ev) {
    if (ev.getKeyCode() == KeyEvent.VK_ENTER) {
      okButton.doClick();
    }
    else if (ev.getKeyCode() == KeyEvent.VK_ESCAPE) {
      cancelButton.doClick();
    }
    else if (ev.getKeyCode() == KeyEvent.VK_F1) {
      helpButton.doClick();
    }
  }

  public void actionPerformed(ActionEvent ev) {
    Object source = ev.getSource();

    if (source == okButton) {
      // The name is checked only when the combo is shown, which only showClassBrowserDialog does;
      // in showPackageBrowserDialog OK always closes.
      if (classComboBox.isVisible() && !isSelectionAcceptable()) {
        // don't close the dialog if an invalid class name was entered
        return;
      }
      // The flag is set before closing so the static caller, blocked in setVisible(true), sees the
      // outcome once the modal dialog returns.
      okResult[0] = true;
      closeDialog();
    }
    else if (source == cancelButton) {
      okResult[0] = false;
      closeDialog();
    }
    else if (source == helpButton) {
      showHelp();
    }
  }

  public void valueChanged(TreeSelectionEvent ev) {
    // when changing the tree selection, make it visible in the combo box
    String path = tree.getSelectedPath();
    if (path != null && path.length() > 0) {
      classComboBox.getEditor().setItem(path);
    }
  }

  public void showHelp() {
    JBuilderHelp.TOPIC_DPackageBrowser.show(this);
  }

  /**
   * Hiding the window releases the blocked setVisible(true) call in the show methods; dispose then
   * frees the window's resources.
   */
  public void closeDialog() {
    setVisible(false);
    dispose();
  }

  /**
   * Places label and combo on row 0, the tree on row 1 with all spare space, the checkbox on row 2
   * and the buttons on row 3, then wires the listeners; the constructor calls it only after the
   * tree and widgets exist.
   */
  protected void jbInit() throws Exception {
    JComponent treeScrollPane = new JScrollPane(tree);
    // Starting size of 250 x 300 for the tree area, which the constructor's pack() uses to size
    // the dialog.
    treeScrollPane.setPreferredSize(new Dimension(250, 300));

    getContentPane().setLayout(new GridBagLayout());
    getContentPane().add(classLabel,
                         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets(4, 4, 4, 4), 0, 0));
    getContentPane().add(classComboBox,
                         new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.HORIZONTAL,
                                                new Insets(4, 4, 4, 4), 0, 0));
    getContentPane().add(treeScrollPane,
                         new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH,
                                                new Insets(4, 4, 4, 4), 0, 0));
    getContentPane().add(addToProjectCheckBox,
                         new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.HORIZONTAL,
                                                new Insets(4, 4, 4, 4), 0, 0));
    getContentPane().add(buttonStrip, new GridBagConstraints(0, 3, 2, 1, 0, 0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(4, 4, 4, 4), 0, 0));

    // Add KeyListener to the text field of the editable combo box. Key events
    // would normally be fired in another component, the text field.
    classComboBox.setEditable(true);
    classComboBox.getEditor().getEditorComponent().addKeyListener(new
        DialogEscapeKeyListener(this));

    buttonStrip.add(okButton);
    buttonStrip.add(cancelButton);
    buttonStrip.add(helpButton);

    // Ensure that the dialog can be closed by pressing Enter or Esc, even if
    // focus is in the tree control.
    tree.addKeyListener(this);
    tree.addTreeSelectionListener(this);

    // The mnemonic is the first character of a resource string, so an empty string there would
    // throw StringIndexOutOfBoundsException.
    helpButton.setMnemonic(
        ResourceStrings.getString(25).charAt(0));

    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    helpButton.addActionListener(this);

    setDefaultButton(okButton);
    setCancelButton(cancelButton);
    setHelpButton(helpButton);
  }

  /**
   * True only when the checkbox is both shown and ticked, so a hidden box that was selected
   * earlier counts as unticked.
   */
  public boolean isAddToProjectSelected() {
    return addToProjectCheckBox.isVisible()
        && addToProjectCheckBox.isSelected();
  }

  public void setAddToProjectSelected(boolean selected) {
    addToProjectCheckBox.setSelected(selected);
  }

  public boolean isAddToProjectEnabled() {
    return addToProjectCheckBox.isEnabled();
  }

  public void setAddToProjectEnabled(boolean enabled) {
    addToProjectCheckBox.setEnabled(enabled);
  }

  public boolean isAddToProjectVisible() {
    return addToProjectCheckBox.isVisible();
  }

  public void setAddToProjectVisible(boolean visible) {
    addToProjectCheckBox.setVisible(visible);
    // validate lays the content pane out again so the checkbox's row space is given up or claimed
    // at once.
    getContentPane().validate();
  }

  public boolean isClassComboVisible() {
    return classComboBox.isVisible();
  }

  /**
   * Label and combo are toggled together so the label never shows without its field.
   */
  public void setClassComboVisible(boolean visible) {
    classComboBox.setVisible(visible);
    classLabel.setVisible(visible);
    getContentPane().validate();
  }

  public boolean getAllowPackages() {
    return allowPackages;
  }

  public void setAllowPackages(boolean allow) {
    allowPackages = allow;
  }

  /**
   * Checks that the name is a non-empty, dot-separated sequence of Java
   * identifiers, each starting with a JavaLetter followed by any number of
   * JavaLetterOrDigits.
   *
   * @param name the name to check
   * @return     true if the name is a legal qualified name
   */
  private static boolean isQualifiedName(String name) {
    int state = 1;        // expecting the start of an identifier
    char currentChar;

    for (int i = 0; i < name.length(); i++) {
      currentChar = name.charAt(i);
      // A dot at the very start or straight after another dot fails at once; otherwise it resets
      // the state to expect a new identifier.
      if (currentChar == '.') {
        if (state == 1)
          return false;
        state = 1;
      }
      else {
        if (state == 1) {
          // The first character of each part must be a Java identifier start, so "java.2d" fails
          // at the '2'.
          if (!Character.isJavaIdentifierStart(currentChar)) {
            return false;
          }
          state = 0;
        }
        else if (!Character.isJavaIdentifierPart(currentChar))
          return false;
      }
    }
    // Ending in state 1 means the text was empty or ended with a dot, so "" and "java.util." give
    // false while "java.util.List" ends in state 0 and gives true.
    return (state == 0);
  }

  /**
   * The package check must run before the syntax check: a package name is itself a legal qualified
   * name, so reversing them would accept a package where a class is required.
   */
  private boolean isSelectionAcceptable() {
    String name = getEditorText();

    if (name == null) {
      return false;
    }

    // a package was entered where a class is required: select it in the tree
    // and keep the dialog open
    if (!allowPackages && isPackagePath(name)) {
      tree.setSelectedPath(name);
      tree.scrollPathToVisible(tree.getSelectionPath());
      return false;
    }

    // Text such as "a..b" or "1abc" gets an error message and the dialog stays open.
    if (!isQualifiedName(name)) {
      JOptionPane.showMessageDialog(
          this, ResourceStrings.getString(28));
      return false;
    }
    return true;
  }

  /**
   * True only when the text matches an existing tree path exactly and that path ends at a
   * PackageNode; getNearestPath stops at the deepest matching prefix, so rebuilding its full path
   * and comparing rejects partial matches, e.g. "java.util.Foo" resolving only as far as
   * java.util.
   */
  private boolean isPackagePath(String path) {
    TreePath treePath = tree.getNearestPath(path);


    if (!path.equals(tree.getFullPath(treePath))) {
      return false;
    }

    return tree.getPathNode(treePath) instanceof PackageNode;
  }

  /**
   * Get the text from the combo box's editor field. Ensures that the item in
   * the editor field is treated as a String
   * @return     the editor text, or null if the item is not a String
   */
  private String getEditorText() {
    Object item = classComboBox.getEditor().getItem();
    if (item instanceof String) {
      return (String)item;
    }
    else {
      return null;
    }
  }

  /**
   * Creates the widgets, then hides the checkbox and combo so a plain package browse shows only
   * the tree; any exception from setup is printed and the dialog is kept as far as it was built.
   */
  public PackageBrowserDialog(Component parent, String title,
                              PackageBrowserTree target, boolean[] okResult) {
    super(parent, title, true);
    classLabel = new JLabel(ResourceStrings.getString(9));
    classComboBox = new NarrowComboBox();
    okButton = new JButton(ResourceStrings.getString(39));
    cancelButton = new JButton(ResourceStrings.getString(7));
    helpButton = new JButton(ResourceStrings.getString(24));
    addToProjectCheckBox = new JCheckBox(ResourceStrings.getString(2));

    try {
      tree = target;
      this.okResult = okResult;

      setAddToProjectVisible(false);
      setAddToProjectSelected(false);
      setClassComboVisible(false);

      jbInit();
      pack();
      // Brings into view the selection the caller set on the tree beforehand, e.g. from
      // PackageBrowserTree's browse methods.
      tree.scrollPathToVisible(tree.getSelectionPath());
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Returns the entered name, the name plus ".*" when packages are allowed and a package was
   * chosen, or null on Cancel or when the editor holds a non-String item.
   */
  public static String showClassBrowserDialog(final Component parent,
                                              final String title,
                                              final PackageBrowserTree target,
                                              final boolean allowPackages) {
    // An array rather than a boolean so the dialog can write the result that this method reads
    // after the modal call.
    final boolean[] okResult = {
        false};

    final PackageBrowserDialog dlg = new PackageBrowserDialog(parent, title,
        target, okResult);
    // only enable combo box for browse class
    dlg.setClassComboVisible(true);
    dlg.setAllowPackages(allowPackages);
    String[] history = historyProperty.getValues();
    for (int idx = 0; idx < history.length; idx++) {
      dlg.classComboBox.addItem(history[idx]);
    }
    // setVisible blocks until OK or Cancel hides the modal dialog; the editor's text is read after
    // that.
    dlg.setVisible(true);
    dlg.dispose();

    if (!okResult[0])
      return null;

    String selectedItem = dlg.getEditorText();
    if (null != selectedItem) {
      // Add this selected item to the property store for history of
      // last 10 selected items
      ArrayList historyList = new ArrayList();
      historyList.add(selectedItem);
      // The new pick goes first, then earlier entries not already present, up to ten; e.g. picking
      // "b" with history [a, b, c] stores [b, a, c].
      for (int idx = 0; idx < history.length &&
           historyList.size() < 10; idx++) {
        if ( !historyList.contains(history[idx])) {
          historyList.add(history[idx]);
        }
      }
      historyProperty.setValues( (String[])historyList.toArray(new String[historyList.size()]));
      // Uses the same exact-match package test as OK, so "java.util" is returned as "java.util.*"
      // while a class name comes back unchanged; the history saved above keeps the name without
      // ".*".
      if (allowPackages && dlg.isPackagePath(selectedItem)) {
        // The selected item is a package name. Return with the familiar syntax
        // for "all classes of this package".
        selectedItem += ".*";
      }
      return selectedItem;
    }
    return null;
  }

  public static String showClassBrowserDialog(final Component parent,
                                              final String title,
                                              final PackageBrowserTree target) {
    return showClassBrowserDialog(parent, title, target, false);
  }

  /**
   * The combo stays hidden, so OK closes without validation; only the OK or Cancel outcome is
   * returned, and the selection remains on the passed tree.
   */
  public static boolean showPackageBrowserDialog(final Component parent,
      final String title, final PackageBrowserTree target) {
    final boolean[] okResult = {
        false};
    final PackageBrowserDialog dlg = new PackageBrowserDialog(parent, title,
        target, okResult);
    dlg.setVisible(true);
    return okResult[0];
  }
}
