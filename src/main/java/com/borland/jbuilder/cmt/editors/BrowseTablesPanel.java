package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.DataSetException;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.metadata.MetaData;
import com.borland.jbuilder.designer.ExceptionDialog;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Selecting a table reloads its columns. The add buttons or a double-click insert the name into
 * the chooser, comma-separated after the first of each kind.
 */
public class BrowseTablesPanel extends JPanel implements MouseListener, ListSelectionListener, ActionListener {
  GridBagLayout columnsLayout;
  GridBagLayout tablesLayout;
  private QueryDescriptorChooserPanel chooserPanel;
  private Database database;
  boolean columnsAdded = false;
  GridLayout outerLayout;
  JButton addColumnButton;
  JList columnList;
  JButton addTableButton;
  JList tableList;
  JPanel columnsPanel;
  JPanel tablesPanel;
  private JPanel contentPanel;
  private BorderLayout contentLayout;
  boolean tablesAdded = false;

  /**
   * No-op.
   * @param e Ignored.
   */
  public void mouseExited(MouseEvent e) {
  }

  /**
   * No-op.
   * @param e Ignored.
   */
  public void mouseEntered(MouseEvent e) {
  }

  /**
   * No-op.
   * @param e Ignored.
   */
  public void mouseReleased(MouseEvent e) {
  }

  /**
   * If the user double-clicks on an entry, it is automatically added
   * after any entries that have already been added.
   * @param e MouseEvent that triggered this method.
   */
  public void mousePressed(MouseEvent e) {
    // if a user double-clicks then add the item
    if (e.getClickCount() == 2) {
      // Only tableList and columnList register this listener, so any source other than columnList
      // is the table list.
      if (e.getSource() == columnList)
        addColumn();
      else
        addTable();
    }
  }

  /**
   * No-op.
   * @param e Ignored.
   */
  public void mouseClicked(MouseEvent e) {
  }

  /**
   * Reloads the column list for the selected table.
   * @param e ListSelectionEvent that triggered this method.
   */
  public void valueChanged(ListSelectionEvent e) {
    // Runs for every selection event, including ones where getValueIsAdjusting() is true, so
    // dragging a selection can query metadata several times.
    loadColumns();
  }

  /**
   * Calls the methods to add tables and columns to the query string.
   * @param e
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    // The two checks are independent, but a source matches at most one of them.
    if (source == addTableButton || source == tableList) {
      addTable();
    }
    if (source == addColumnButton || source == columnList) {
      addColumn();
    }
  }

  /**
   * The first column is inserted bare and later ones with a leading ", ". For example, adding A
   * then B inserts "A" then ", B". columnsAdded is never reset.
   */
  private void addColumn() {
    String columnName = getSelectedValueOrFirst(columnList);
    chooserPanel.insertText(columnsAdded ? ", " + columnName : columnName);
    columnsAdded = true;
  }

  private void addTable() {
    String tableName = getSelectedValueOrFirst(tableList);
    chooserPanel.insertText(tablesAdded ? ", " + tableName : tableName);
    tablesAdded = true;
  }

  /**
   * The model is created before the try, so the column list is always replaced. After a metadata
   * failure it is left empty and the error is shown through ExceptionDialog.
   */
  private void loadColumns() {
    String table = getSelectedValueOrFirst(tableList);
    DefaultListModel model = new DefaultListModel();
    try {
      MetaData md = MetaData.getMetaData(database);
      Enumeration e = md.getColumns(table);
      ArrayList list = new ArrayList();
      while (e.hasMoreElements())
        list.add((String) e.nextElement());
      Collections.sort(list, new NameComparator());
      // The loop body is empty; the update clause adds each sorted name to the model.
      for (Iterator iter = list.iterator(); iter.hasNext(); model.addElement((String) iter.next()))
        ;
    } catch (Exception x) {
      ExceptionDialog.handleException(this, x, true);
    }
    columnList.setModel(model);
  }

  private String getSelectedValueOrFirst(JList jl) {
    String name = (String) jl.getSelectedValue();
    if ((name == null || name.length() == 0) && (jl.getModel().getSize() > 0))
      name = (String) jl.getModel().getElementAt(0);
    return name;
  }

  /**
   * Load the tables from the database into a JList, and sort them using a {@link NameComparator}.
   * @throws DataSetException
   */
  private void loadTables() throws DataSetException {
    // Replaces the whole model, so repeated calls never duplicate entries. Metadata failures
    // propagate to the caller.
    MetaData md = MetaData.getMetaData(database);
    Enumeration e = md.getTables();
    DefaultListModel model = new DefaultListModel();
    ArrayList list = new ArrayList();
    while (e.hasMoreElements())
      list.add((String) e.nextElement());
    Collections.sort(list, new NameComparator());
    for (Iterator iter = list.iterator(); iter.hasNext(); model.addElement((String) iter.next()))
      ;
    tableList.setModel(model);
  }

  /**
   * database is null when called from the no-arg constructor, so loading then happens in
   * setContext.
   */
  public void jbInit() throws Exception {
    setLayout(contentLayout);
    contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    tablesPanel.setBorder(new TitledBorder(ResourceStrings.get(179)));
    tablesPanel.setLayout(tablesLayout);
    columnsPanel.setBorder(new TitledBorder(ResourceStrings.get(40)));
    columnsPanel.setLayout(columnsLayout);
    addTableButton.setText(ResourceStrings.get(142));
    addColumnButton.setText(ResourceStrings.get(140));
    JScrollPane tablesScrollPane = new JScrollPane();
    JScrollPane columnsScrollPane = new JScrollPane();
    tablesScrollPane.getViewport().add(tableList);
    columnsScrollPane.getViewport().add(columnList);
    // The scroll pane has weight 1.0 and takes all extra space. The button row below has weight 0
    // and only stretches horizontally.
    tablesPanel.add(tablesScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    tablesPanel.add(addTableButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    columnsPanel.add(columnsScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    columnsPanel.add(addColumnButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    contentPanel.setLayout(outerLayout);
    contentPanel.add(tablesPanel);
    contentPanel.add(columnsPanel);
    add(contentPanel, BorderLayout.CENTER);
    addTableButton.addActionListener(this);
    addColumnButton.addActionListener(this);
    tableList.addListSelectionListener(this);
    tableList.addMouseListener(this);
    columnList.addMouseListener(this);
    if (database != null) {
      loadTables();
      loadColumns();
    }
  }

  /**
   * Creates a new BrowseTablesPanel, setting the context.
   * @param connection The database connection.
   * @param chooser The QueryDescriptorChooserPanel that this panel was instantiated from.
   * @throws DataSetException
   */
  public BrowseTablesPanel(Database connection, QueryDescriptorChooserPanel chooser) throws DataSetException {
    this();
    setContext(connection, chooser);
  }

  /**
   * Sets the context for this panel, including the database connection and the
   * QueryDescriptorChooserPanel.
   * @param connection The database Connection.
   * @param chooser The QueryDescriptorChooserPanel.
   * @throws DataSetException
   */
  public void setContext(Database connection, QueryDescriptorChooserPanel chooser) throws DataSetException {
    database = connection;
    chooserPanel = chooser;
    loadTables();
    // Runs after loadTables so the first table's columns show before the user selects anything.
    loadColumns();
  }

  /**
   * Contructs the panel.
   */
  public BrowseTablesPanel() {
    contentLayout = new BorderLayout();
    contentPanel = new JPanel();
    tablesPanel = new JPanel();
    columnsPanel = new JPanel();
    tableList = new JList();
    addTableButton = new JButton();
    columnList = new JList();
    this.addColumnButton = new JButton();
    // One row, two equal cells: tables on the left, columns on the right.
    outerLayout = new GridLayout(1, 2);
    tablesLayout = new GridBagLayout();
    columnsLayout = new GridBagLayout();
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
