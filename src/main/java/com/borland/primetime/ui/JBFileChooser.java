/*
 * Shows a modal file dialog built around one file-chooser panel that every instance shares through
 * a static field. Each dialog adds a file-name field, a file-type combo, and OK and Cancel buttons
 * around that panel. The name field follows list selections through a listener that only the
 * newest dialog keeps registered. The constructor must run initComponents before setting the
 * directory, because initComponents guarantees that the shared panel exists. Since the panel is
 * reused, a new dialog starts with the file that was last selected in it.
 */
package com.borland.primetime.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class JBFileChooser extends DefaultDialog {
  /**
   * Created on demand by initComponents or getFileChooserComponent and never replaced, so its
   * tree, list and filter state carry over from one dialog to the next.
   */
  private static JBFileChooserPanel sharedPanel;
  /**
   * The selection listener that the most recently built dialog registered; it is kept so the next
   * dialog can unregister it before adding its own.
   */
  private static FileSelectionTextUpdater sharedPanelUpdater;
  protected File selectedFile;

  static JBFileChooserPanel getChooserPanel() {
    return sharedPanel;
  }

  private void initComponents() {

    if (sharedPanel == null) {
      sharedPanel = new JBFileChooserPanel();
    }

    JLabel fnLabel = new JLabel("File name:");
    JLabel fnTypes = new JLabel("Files of type:");
    JTextField fileNameText = new JTextField();

    // The combo starts with the accept-all filter, which is one shared instance, and then gets a
    // Java filter; the item listener is given the combo itself.
    JComboBox fileTypes = new JComboBox(new JBFileFilter[]{JBFileFilter.getAllFilesFilter()});
    fileTypes.addItem(new JavaFileFilter("Java Files"));
    fileTypes.addItemListener(new FileFilterSelectionListener(fileTypes));

    // Each dialog registers its own listener on the shared panel; the listener of the earlier
    // dialog, which no longer holds the panel, is removed.
    if (sharedPanelUpdater != null) {
      sharedPanel.removeListSelectionListener(sharedPanelUpdater);
    }
    sharedPanelUpdater = new FileSelectionTextUpdater(fileNameText);
    sharedPanel.addListSelectionListener(sharedPanelUpdater);
    JButton okButton = new JButton("OK");
    JButton cancelButton = new JButton("Cancel");
    CancelFileAction cancel = new CancelFileAction(this);
    ApproveFileAction approve = new ApproveFileAction(this);

    getContentPane().setLayout(new GridBagLayout());
    // Constraints put the panel at column 0, row 0, spanning all three columns with weights 1.0
    // and 1.0, so it takes all spare space; only its bottom inset of 5 separates it from the rows
    // below.
    getContentPane().add(sharedPanel, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0,
                                                             GridBagConstraints.CENTER,
                                                             GridBagConstraints.BOTH,
                                                             new Insets(0, 0, 5, 0), 0, 0));

    getContentPane().add(fnLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                         GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(0, 8, 8, 8), 0, 0));

    // A weightx of 1.0 makes column 1 take any extra width; the combo below sits in the same
    // column with HORIZONTAL fill, so it widens along with the text field.
    getContentPane().add(fileNameText, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                                              GridBagConstraints.WEST,
                                                              GridBagConstraints.HORIZONTAL,
                                                              new Insets(0, 8, 8, 8), 0, 0));

    getContentPane().add(fnTypes, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                         GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(0, 8, 8, 8), 0, 0));

    getContentPane().add(fileTypes, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                                                            GridBagConstraints.WEST,
                                                            GridBagConstraints.HORIZONTAL,
                                                            new Insets(0, 8, 8, 8), 0, 0));

    // The buttons go in column 2, next to rows 1 and 2, so OK lines up with the name field and
    // Cancel with the type combo.
    getContentPane().add(okButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                                                          GridBagConstraints.EAST,
                                                          GridBagConstraints.HORIZONTAL,
                                                          new Insets(0, 8, 8, 8), 0, 0));

    getContentPane().add(cancelButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
                                                              GridBagConstraints.EAST,
                                                              GridBagConstraints.HORIZONTAL,
                                                              new Insets(0, 0, 8, 8), 0, 0));

    // Prefills the name field from the shared panel's current list selection; it stays empty when
    // the panel reports no selected file.
    String value = "";
    File f = sharedPanel.getSelectedFile();
    if (f != null) {
      value = f.getPath();
    }

    fileNameText.setText(value);

    cancelButton.addActionListener(cancel);
    okButton.addActionListener(approve);
    setDefaultButton(okButton);
    setCancelButton(cancelButton);

    // pack lays the dialog out at its preferred size, and the fixed 500 by 400 size then replaces
    // the packed size.
    pack();
    setSize(500, 400);
  }

  public File getSelectedFile() {
    return selectedFile;
  }

  /**
   * Lets callers reach the shared panel before any dialog has been built, creating it the same way
   * initComponents does.
   */
  public JBFileChooserPanel getFileChooserComponent() {
    if (sharedPanel == null) {
      sharedPanel = new JBFileChooserPanel();
    }
    return sharedPanel;
  }

  /**
   * Runs initComponents first so the shared panel is non-null before it is used; the panel ignores
   * a null path, which keeps the directory the tree already shows.
   */
  public JBFileChooser(Component parent, String title, boolean createSmartTree, File path) {
    super(parent, title, true);
    initComponents();
    sharedPanel.setCurrentDirectory(path);
  }
}
