/*
 * Modal license manager that lists stored keys in a table, lets the user add and remove keys,
 * accept each key's license terms, and enter a name and company before saving. The constructor
 * creates the four buttons, then buildLayout reads the InfoStore and wires the buttons to a
 * ButtonListener, which calls addLicense, removeLicense, saveChangesAndClose or
 * revertChangesAndClose. Edits go straight to the shared store: OK writes it, Cancel rereads it to
 * drop the edits. A static map of InfoDescriber objects keyed by product ID supplies descriptions
 * and terms, and KeyTableModel consults it too.
 */
package com.borland.primetime.info;

import com.borland.compiler.frontend.csg3ReflImpl;
import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.PrimeTime;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

public class InfoDialog extends DefaultDialog {
  /**
   * Maps Integer product IDs to InfoDescriber objects; being static, registrations are shared by
   * every dialog and by KeyTableModel, and registering an ID again replaces the earlier describer.
   */
  private static final HashMap describers = new HashMap();
  /**
   * Set once uiSetup has run, so the PreUI tools and look and feel are set up only once.
   */
  private static boolean uiInitialized = false;

  /**
   * The key under which a key records that its license terms were accepted.
   */
  private static final String acceptedLicenseKey = "AcceptedLicense";

  private final JButton cancelButton;
  private final JButton saveButton;
  private final JButton removeButton;
  private final JButton addButton;
  /**
   * Editable name and company fields; they are placed in the dialog only when the store lacks a
   * name or company, and saveChangesAndClose checks nameField's parent to tell.
   */
  private JTextField companyField = new JTextField();
  private JTextField nameField = new JTextField();

  private KeyTableModel tableModel;
  private JTable table;
  private InfoStore store;

  /** The key used to store the company of this user */
  public static final String COMPANY = "Company";

  /** The key used to store the name of this user */
  public static final String NAME = "Name";

  static {
    // Runs when the class is first loaded, so it precedes any describer lookup or dialog
    // construction.
    PrimeTime.initializeOpenTools("Info");
  }

  /**
   * Package-level accessors that ButtonListener uses to identify which button fired.
   */
  static JButton getAddButton(InfoDialog d) {
    return d.addButton;
  }

  static JButton getRemoveButton(InfoDialog d) {
    return d.removeButton;
  }

  static JButton getSaveButton(InfoDialog d) {
    return d.saveButton;
  }

  static JButton getCancelButton(InfoDialog d) {
    return d.cancelButton;
  }

  /**
   * Returns a human-readable description of the product to which a key is
   * associated.
   *
   * @param k the key, which should be a valid key already provided by the
   *        user.
   * @return the registered describer's description of the key, or null if
   *        the product ID in the specified key has not been registered.
   */
  public static String getDescription(Key k) {
    // A null k throws NullPointerException here, since the product ID is read before any check.
    InfoDescriber id = getInfoDescriber(k.getProductId());
    return id != null ? id.getDescription(k) : null;
  }

  /**
   * Returns a human-readable description of a product.
   *
   * @param i a product id
   * @return the registered describer's description, or null if
   *        the product ID has not been registered.
   */
  public static String getDescription(int i) {
    InfoDescriber id = getInfoDescriber(i);
    return id != null ? id.getDescription() : null;
  }

  public static InfoDescriber getInfoDescriber(int product) {
    // Boxes the ID to match the Integer keys stored by registerInfoDescriber; an unregistered ID
    // yields null.
    return (InfoDescriber) describers.get(new Integer(product));
  }

  /**
   * Registers an InfoDescriber.
   *
   * @param product a product ID.
   * @param id an InfoDescriber
   */
  public static void registerInfoDescriber(int product, InfoDescriber id) {
    describers.put(new Integer(product), id);
  }

  /**
   * Only the first call does any work; later calls return at once.
   */
  public static void uiSetup() {
    if (uiInitialized) {
      return;
    }

    PrimeTime.initializeOpenTools("PreUI");

    try {
      // Any failure setting the system look and feel is swallowed and uiInitialized is still set,
      // so the default look and feel stays and no retry happens.
      csg3ReflImpl.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception x) {
    }

    uiInitialized = true;
  }

  /**
   * Shows the terms in a wrapped, read-only scrolled area with an acceptance check box, and
   * returns true only when the modal dialog reports confirmation, with a validator tied to that
   * box.
   */
  private boolean showTermsDialog(String terms) {
    NonFocusTextArea termsArea = new NonFocusTextArea(terms);
    termsArea.setLineWrap(true);
    JScrollPane termsPane = new JScrollPane(termsArea);
    JCheckBox termsAccepted = new JCheckBox(ResourceStrings.get(0));

    // Clamps the preferred width to 300..600 pixels, e.g. 850 becomes 600 and 120 becomes 300; the
    // height is fixed at 300, so long terms scroll inside the pane.
    Dimension size = termsArea.getPreferredSize();
    if (size.width < 300) {
      size.width = 300;
    }
    if (size.width > 600) {
      size.width = 600;
    }

    size.height = 300;

    termsArea.setEditable(false);
    termsPane.setPreferredSize(size);

    JPanel panel = new JPanel(new GridBagLayout());
    panel.add(termsPane,
              new GridBagConstraints(0, 0, 2, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                     new Insets(4, 4, 4, 4), 0, 0));
    panel.add(termsAccepted,
              new GridBagConstraints(0, 1, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                     new Insets(4, 4, 4, 4), 0, 0));

    // Makes sure the look and feel is set before the modal dialog appears, even when confirm is
    // reached without the main dialog showing.
    uiSetup();

    if (DefaultDialog.showModalDialog(this, ResourceStrings.get(13), panel, null, new CheckBoxValidator(termsAccepted))) {
      return true;
    }
    return false;
  }

  /**
   * Returns true when the key already carries the AcceptedLicense value or the user accepts its
   * terms now; a key whose product has no registered describer gets a message and false.
   */
  public boolean confirm(Key key) {
    if (key.getValue(acceptedLicenseKey) != null) {
      // The user has already accepted this key's terms
      return true;
    }

    InfoDescriber id = getInfoDescriber(key.getProductId());
    if (id == null) {
      uiSetup();
      // The message uses a null parent rather than this dialog.
      JOptionPane.showMessageDialog(null, ResourceStrings.get(23));
      return false;
    }

    if (showTermsDialog(id.getTerms(key))) {
      // Recorded on the key, so a later confirm for the same key returns true without asking
      // again.
      key.setValue(acceptedLicenseKey, "Yes");
      return true;
    }
    return false;
  }

  /**
   * Asks for serial number and key, turns them into a Key through the store, requires the terms to
   * be accepted, prunes older keys of the same product when the describer allows only one, and
   * refreshes the table.
   */
  public void addLicense() {
    JPanel p = new JPanel();
    JLabel l1 = new JLabel(ResourceStrings.get(11));
    JLabel l2 = new JLabel(ResourceStrings.get(16));
    // Widths of 16 and 7 columns match the lengths Key expects: a serial like xxxx-xxxxx-xxxxx is
    // 16 characters and a check value like xxx-xxx is 7.
    JTextComponent t1 = new JTextField(16);
    JTextComponent t2 = new JTextField(7);

    p.setLayout(new GridBagLayout());
    p.add(l1,
          new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                 new Insets(4, 4, 4, 4), 0, 0));
    p.add(t1,
          new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                 new Insets(4, 4, 4, 4), 0, 0));
    p.add(l2,
          new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                 new Insets(4, 4, 4, 4), 0, 0));
    p.add(t2,
          new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                 new Insets(4, 4, 4, 4), 0, 0));
    if (DefaultDialog.showModalDialog(this, ResourceStrings.get(7), p, JBuilderHelp.TOPIC_DLicenseInfo)) {
      // A null result is treated as an invalid entry: a message is shown and the store and table
      // are left as they were.
      Key k = store.getKey(t1.getText(), t2.getText());
      if (k == null) {
        JOptionPane.showMessageDialog(this, ResourceStrings.get(9));
        return;
      }

      if (!confirm(k)) {
        // They didn't accept the terms
        store.removeKey(t1.getText());
        return;
      }

      InfoDescriber id = getInfoDescriber(k.getProductId());
      // When the describer allows only one key per product, every other stored key with the same
      // product ID is removed, leaving only the new one.
      if (id == null || id.getAllowsMultipleKeys()) {
        // Nothing to do
      }
      else {
        // Remove any older keys for this product.
        Key[] keys = store.getKeys();
        for (int i = 0; i < keys.length; i++) {
          // Identity comparison skips the new key, which relies on getKeys returning the same Key
          // object that getKey returned.
          if (keys[i] == k) {
            // Do not remove the key just added
            continue;
          }
          if (keys[i].getProductId() == k.getProductId()) {
            store.removeKey(keys[i].getKey());
          }
        }
      }
      // The table is rebuilt only on this success path; a cancelled prompt changes nothing.
      tableModel.setKeys(store.getKeys());
    }
  }

  public void removeLicense() {
    // Selected row indices are read straight from the model, whose column 0 holds the serial
    // number; the store is updated per row and the table rebuilt once at the end.
    int[] rows = table.getSelectedRows();
    for (int i = rows.length - 1; i >= 0; i--) {
      String serialNumber = (String) table.getModel().getValueAt(rows[i], 0);
      store.removeKey(serialNumber);
    }
    tableModel.setKeys(store.getKeys());
  }

  /**
   * Rereads the store to discard unsaved edits; a missing file clears the store, other I/O errors
   * are shown, and the dialog hides in every case.
   */
  public void revertChangesAndClose() {
    try {
      store.read();
    }
    catch (FileNotFoundException e) {
      // No file on disk means nothing was ever saved, so clearing gives the empty state.
      store.clear();
    }
    catch (IOException e) {
      JOptionPane.showMessageDialog(this, e.toString());
    }
    setVisible(false);
  }

  /**
   * When the name field is in the dialog, the name must contain at least two characters that can
   * start a Java identifier, else a message is shown, the field refocused and nothing saved; then
   * name and company are stored and the store written.
   */
  public void saveChangesAndClose() {
    if (nameField.getParent() != null) {
      String s = nameField.getText();
      int nonErrors = 0;
      for (int j = 0; j < s.length(); j++) {
        // isJavaIdentifierStart accepts letters plus '$' and '_', so "Jo" and "$_" both count 2
        // and pass, while "J." counts 1 and fails.
        if (Character.isJavaIdentifierStart(s.charAt(j))) {
          nonErrors++;
        }
      }
      if (nonErrors < 2) {
        JOptionPane.showMessageDialog(this, ResourceStrings.get(8));
        nameField.selectAll();
        nameField.grabFocus();
        return;
      }
      store.setValue(NAME, s);
      store.setValue(COMPANY, companyField.getText());
    }
    try {
      store.write();
      // The dialog hides only after a successful write; on an IOException it stays open with the
      // error shown.
      setVisible(false);
    }
    catch (IOException x) {
      JOptionPane.showMessageDialog(this, x.toString());
    }
  }

  /**
   * Must run after store is set, because it reads the name, company and keys from it.
   */
  private void buildLayout() {
    tableModel = new KeyTableModel(null);
    table = new JTable(tableModel);
    JScrollPane pane = new JScrollPane(table);
    pane.setPreferredSize(new Dimension(600, 200));

    JComponent name;
    JComponent company;
    {
      String s1 = store.getValue(NAME);
      String s2 = store.getValue(COMPANY);
      // If either value is missing, both editable fields are shown; otherwise both appear as fixed
      // labels, nameField never gets a parent, and saving skips the name check.
      if (s1 == null || s2 == null) {
        name = nameField;
        company = companyField;
      }
      else {
        name = new JLabel(s1);
        company = new JLabel(s2);
      }
    }
    JPanel p2 = new JPanel(new GridBagLayout());
    p2.add(new JLabel(ResourceStrings.get(14)),
           new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                  new Insets(4, 4, 4, 4), 0, 0));
    p2.add(name,
           new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                  new Insets(4, 4, 4, 4), 0, 0));
    p2.add(new JLabel(ResourceStrings.get(4)),
           new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                  new Insets(4, 4, 4, 4), 0, 0));
    p2.add(company,
           new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                  new Insets(4, 4, 4, 4), 0, 0));
    // Four-column grid: the name panel and key table span all columns, and the buttons share row
    // 2, where Remove takes the spare width so Add and Remove sit left and OK and Cancel sit
    // right.
    getContentPane().setLayout(new GridBagLayout());
    getContentPane().add(p2,
                         new GridBagConstraints(0, 0, 4, 1, 1.0D, 0.0D, GridBagConstraints.CENTER,
                                                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    getContentPane().add(pane,
                         new GridBagConstraints(0, 1, 4, 1, 1.0D, 1.0D, GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
    getContentPane().add(addButton,
                         new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
    getContentPane().add(removeButton,
                         new GridBagConstraints(1, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST,
                                                GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
    getContentPane().add(saveButton,
                         new GridBagConstraints(2, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
    getContentPane().add(cancelButton,
                         new GridBagConstraints(3, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));

    // One listener serves all four buttons and dispatches on the event source.
    ButtonListener listener = new ButtonListener(this);
    addButton.addActionListener(listener);
    removeButton.addActionListener(listener);
    saveButton.addActionListener(listener);
    cancelButton.addActionListener(listener);
    setCancelButton(cancelButton);

    // Mnemonics are the first characters of strings 2 and 19, so those entries must be non-empty.
    addButton.setMnemonic(ResourceStrings.get(2).charAt(0));
    removeButton.setMnemonic(ResourceStrings.get(19).charAt(0));

    pack();

    // The table is filled after pack, with the scroll pane's preferred size already fixed at 600
    // by 200.
    tableModel.setKeys(store.getKeys());

    // Make the first two columns 16 digits wide
    int w = table.getFontMetrics(table.getFont()).charWidth('0') * 16;
    // The width is 16 times the width of '0' in the table font, e.g. 7 pixels per digit gives 112;
    // sizeColumnsToFit(1) then refits the columns to the table, with column 1 as the resized one.
    table.getColumnModel().getColumn(0).setWidth(w);
    table.getColumnModel().getColumn(1).setWidth(w);
    table.sizeColumnsToFit(1);
  }

  /**
   * Buttons are created and the store assigned before buildLayout, which lays out and wires the
   * buttons and reads the store.
   */
  public InfoDialog(Component parent, InfoStore store) {
    super(parent, ResourceStrings.get(12), true);
    addButton = new JButton(ResourceStrings.get(1));
    removeButton = new JButton(ResourceStrings.get(18));
    saveButton = new JButton(ResourceStrings.get(15));
    cancelButton = new JButton(ResourceStrings.get(3));

    this.store = store;
    buildLayout();
  }
}
