/*
 * Shows and edits the query part of a query descriptor chooser, the owner, which holds the shared
 * database and SQL text. Selecting a database sets owner.database and refreshes its driver state.
 * Text edits store the text and mark the owner changed, and the Browse and Test buttons call the
 * owner's browse and execute methods. refreshDatabases fills the database combo from the Database
 * fields of the edited class, and the loading flag keeps the item events this causes from counting
 * as changes.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The query tab of a query descriptor chooser: the database (a Database field of the class), the
 * SQL text, the execute and load options, the resource bundle choice, and Browse and Test
 * buttons.
 */
class SqlEditorPanel extends JPanel implements ActionListener, ItemListener, DocumentListener {

  /** A panel that picks the database and SQL in another way (not used by this editor). */
  interface DatabasePanel {
    void initFromQueryDescriptor(QueryDescriptor queryDescriptor);
    Database getCurrentDatabase();
  }

  QueryDescriptorChooserPanel owner;
  JLabel databaseLabel = new JLabel();
  JComboBox databaseCombo = new JComboBox();
  JLabel sqlLabel = new JLabel();
  JTextArea textArea = new JTextArea(8, 40);
  JButton browseButton = new JButton();
  JButton testButton = new JButton();
  JLabel statusField = new JLabel();
  JCheckBox executeOnOpenBox = new JCheckBox();
  JCheckBox useResourceBox = new JCheckBox();
  DataSetLoadOptionChooserPanel loadOptionCombo = new DataSetLoadOptionChooserPanel();
  boolean useResourceDefault;
  boolean useDatabasePanel;
  DatabasePanel databasePanel;
  /**
   * Parallel to the databaseCombo items: index 0 holds null for the none entry, then each Database
   * field, then at most one extra entry for an owner database held by no field.
   */
  ArrayList databases = new ArrayList();
  boolean loading;

  /** Lists the Database fields of the edited class and selects the chooser's database. */
  void refreshDatabases() {
    // Set while the combo is rebuilt so its item events are ignored by itemStateChanged; reset in
    // finally even when a step throws.
    loading = true;
    try {
      databaseCombo.removeAllItems();
      databases.clear();
      databaseCombo.addItem(ResourceStrings.getString(127));
      databases.add(null);
      // With no property state, only the none entry is listed before the owner's database is
      // checked.
      if (owner.propertyState != null) {
        CmtSubcomponent[] subs = owner.propertyState.getSubcomponent().getOuterComponent().getSubcomponents();
        for (int i = 0; i < subs.length; i++) {
          if (!"this".equals(subs[i].getName()) && subs[i].getLiveInstance() instanceof Database) {
            databaseCombo.addItem(subs[i].getName());
            databases.add(subs[i].getLiveInstance());
          }
        }
      }
      int at = databases.indexOf(owner.database);
      // An owner database that no field holds is still listed under its toString text and
      // selected.
      if (at < 0 && owner.database != null) {
        databaseCombo.addItem(owner.database.toString());
        databases.add(owner.database);
        at = databases.size() - 1;
      }
      // A null owner database matches the null at index 0, so none is selected.
      databaseCombo.setSelectedIndex(Math.max(at, 0));
    }
    finally {
      loading = false;
    }
  }

  Database getSelectedDatabase() {
    int at = databaseCombo.getSelectedIndex();
    // An empty combo (-1) gives null, as does index 0.
    return at >= 0 && at < databases.size() ? (Database)databases.get(at) : null;
  }

  /** Sets the chooser's SQL text; with notify, as a change made in the panel. */
  void setSqlText(String text, boolean notify) {
    // Only the owner's copy is set; the text area is untouched, and textChanged compares later
    // edits against this value.
    owner.sqlText = text;
    if (notify)
      owner.markChanged(true);
  }

  /** The SQL text of the text area, trimmed when asked. */
  String getSqlText(boolean trim) {
    String text = textArea.getText();
    // The untrimmed text is stored in the owner, so trimming affects only the returned string.
    owner.sqlText = text;
    return trim ? text.trim() : text;
  }

  void setProcedureMode(boolean procedureMode) {
    // Label, Browse and Test texts switch between the procedure and query resource strings; the
    // constructor starts in query mode.
    sqlLabel.setText(ResourceStrings.getString(procedureMode ? 170 : 171));
    browseButton.setText(ResourceStrings.getString(procedureMode ? 29 : 30));
    testButton.setText(ResourceStrings.getString(procedureMode ? 190 : 191));
  }

  /** Runs the query as it stands and shows Success or Failed. */
  void test() {
    // paintImmediately shows the running text at once, because the query then runs on the calling
    // thread before any queued repaint.
    statusField.setText(ResourceStrings.getString(192));
    statusField.paintImmediately(statusField.getVisibleRect());
    try {
      // Any exception from building or running the descriptor is caught and shown after resource
      // text 186 with its message; success shows resource text 189.
      owner.executeQuery(owner.getQueryDescriptorValue());
      statusField.setText(ResourceStrings.getString(189));
    }
    catch (Exception ex) {
      statusField.setText(ResourceStrings.getString(186) + ": " + ex.getMessage());
    }
  }

  public void actionPerformed(ActionEvent e) {
    // Sources are compared by identity; both check boxes only mark the owner changed.
    if (e.getSource() == browseButton)
      owner.browseTables();
    else if (e.getSource() == testButton)
      test();
    else if (e.getSource() == executeOnOpenBox || e.getSource() == useResourceBox)
      owner.markChanged(true);
  }

  public void itemStateChanged(ItemEvent e) {
    // Skips events during refreshDatabases and the deselect half of each selection change, so one
    // change is handled once.
    if (loading || e.getStateChange() != ItemEvent.SELECTED)
      return;
    if (e.getSource() == databaseCombo) {
      // Only the database combo changes owner.database; other item sources, such as the load
      // option chooser, just mark the owner changed.
      owner.database = getSelectedDatabase();
      owner.refreshDriverState();
    }
    owner.markChanged(true);
  }

  /** A text that differs from the chooser's is a change made in the panel. */
  void textChanged() {
    // Each insert or remove compares the whole text with the owner's copy; only a difference
    // stores the text and marks the owner changed.
    if (!textArea.getText().equals(owner.sqlText))
      setSqlText(textArea.getText(), true);
  }

  public void insertUpdate(DocumentEvent e) {
    textChanged();
  }

  public void removeUpdate(DocumentEvent e) {
    textChanged();
  }

  /**
   * Attribute changes carry no text edit, so they are ignored.
   */
  public void changedUpdate(DocumentEvent e) {
  }

  SqlEditorPanel(QueryDescriptorChooserPanel owner) {
    this.owner = owner;
    setLayout(new GridBagLayout());
    databaseLabel.setText(ResourceStrings.getString(58));
    executeOnOpenBox.setText(ResourceStrings.getString(71));
    executeOnOpenBox.setSelected(true);
    useResourceBox.setText(ResourceStrings.getString(153));
    statusField.setText(ResourceStrings.getString(185));
    setProcedureMode(false);
    // Column 0 holds the labels, the combo (spanning both columns), the text area over rows 3 to 5
    // and the option rows; column 1 holds Browse and Test beside the text area.
    add(databaseLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    add(databaseCombo, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
    add(sqlLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    add(new JScrollPane(textArea), new GridBagConstraints(0, 3, 1, 3, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
    add(browseButton, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 5), 0, 0));
    add(testButton, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 5), 0, 0));
    add(executeOnOpenBox, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    add(useResourceBox, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    add(loadOptionCombo, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
    add(statusField, new GridBagConstraints(0, 9, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
    // Listeners are attached last, after the initial texts and check state are set.
    databaseCombo.addItemListener(this);
    textArea.getDocument().addDocumentListener(this);
    browseButton.addActionListener(this);
    testButton.addActionListener(this);
    executeOnOpenBox.addActionListener(this);
    useResourceBox.addActionListener(this);
    loadOptionCombo.addItemListener(this);
  }
}
