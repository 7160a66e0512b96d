package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.DataSetException;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.metadata.MetaData;
import com.borland.primetime.ide.Browser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * A panel that allows a user to select a stored procedure from the current database.
 */
public class BrowseProceduresPanel extends JPanel implements MouseListener, ItemListener, ActionListener {
  BorderLayout outerPanelLayout;
  BorderLayout mainLayout;
  private boolean hasQuery;
  private QueryDescriptorChooserPanel chooserPanel;
  private Database database;
  JButton selectButton;
  DefaultListModel procedureListModel;
  JScrollPane listScrollPane;
  JList procedureList;
  BorderLayout listPanelLayout;
  JPanel listPanel;
  private JPanel outerPanel;
  boolean pending = false;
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
   * If the user double-clicks on an entry, the current selection is applied.
   * @param e MouseEvent that triggered this method.
   */
  public void mousePressed(MouseEvent e) {
    // if a user double-clicks then select the item
    if (e.getClickCount() == 2)
      applySelection();
  }

  /**
   * No-op.
   * @param e Ignored.
   */
  public void mouseClicked(MouseEvent e) {
  }

  /**
   * Sets the preferred size for the panel.
   * @return New Dimension of preferred size for the panel.
   */
  public Dimension getPreferredSize() {
    return new Dimension(204, 291);
  }

  /**
   * Queries the item source of the event; otherwise does nothing.
   * @param e ItemEvent that triggered this method.
   */
  public void itemStateChanged(ItemEvent e) {
    e.getItemSelectable();
  }

  /**
   * Applies the current selection if the user clicks the Select button or makes a selection
   * in the JList.
   * @param e ActionEvent that triggered this method.
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == selectButton || source == procedureList)
      applySelection();
  }

  /**
   * Builds the query for the selected procedure, or for the first one when nothing is selected,
   * and inserts it into the chooser. When buildProcedureQuery returns null, nothing is inserted
   * and the dialog stays open.
   */
  private void applySelection() {
    String procedureName = getSelectedValueOrFirst(procedureList);
    String queryText = buildProcedureQuery(procedureName);
    if (queryText != null) {
      chooserPanel.insertText(queryText);
      Component closer;
      // Walks up the parent chain to the nearest Window, ending at null if the panel is not in
      // one. Only a Dialog is disposed, so a panel hosted in a Frame stays open.
      for (closer = this; !(closer instanceof Window) && (closer != null); closer = closer.getParent()) {}
      if (closer instanceof Dialog)
        ((Dialog) closer).dispose();
    }
  }

  /**
   * Returns the text to insert, or null when the user declines. Any exception falls back to the
   * bare procedure name.
   */
  private String buildProcedureQuery(String procedureName) {
    String queryText = null;
    try {
      MetaData md = MetaData.getMetaData(database);
      // Filled by getProcedureQueryString and read back below in the order isSP, needParams,
      // hasOutParams.
      boolean[] indicators = new boolean[3];
      queryText = md.getProcedureQueryString(procedureName, hasQuery, indicators);
      boolean isSP = indicators[0];
      boolean needParams = indicators[1];
      boolean hasOutParams = indicators[2];
      if (isSP || needParams || hasOutParams) {
        Browser b = Browser.getActiveBrowser();
        String message = ResourceStrings.get(214);
        String extra = ResourceStrings.get(87);
        // isSP takes priority over needParams. When only hasOutParams is set, the default message
        // from line 137 is kept.
        if (isSP)
          extra = ResourceStrings.get(69);
        else if (needParams)
          extra = hasQuery ? ResourceStrings.get(130) : ResourceStrings.get(44);
        String msg = extra;
        // For a stored procedure the bare name replaces the generated query text.
        if (isSP)
          queryText = procedureName;

        // Only an explicit No discards the text. Closing the confirm dialog returns CLOSED_OPTION,
        // so the text is kept.
        if (JOptionPane.showConfirmDialog(b, msg, message, JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)
          queryText = null;
      }
    } catch (Exception x) {
      queryText = procedureName;
    }
    return queryText;
  }

  /**
   * Falls back to the first entry when the selection is null or empty. Returns null only when the
   * list is empty.
   */
  private String getSelectedValueOrFirst(JList jl) {
    String name = (String) jl.getSelectedValue();
    if ((name == null || name.length() == 0) && (jl.getModel().getSize() > 0))
      name = (String) jl.getModel().getElementAt(0);
    return name;
  }

  /**
   * Appends to the model and never clears it, so each call adds the full procedure list again.
   */
  private void loadProcedures() throws DataSetException {
    MetaData md = MetaData.getMetaData(database);
    Enumeration e = md.getProcedures();
    while (e.hasMoreElements()) {
      String proc = (String) e.nextElement();
      procedureListModel.addElement(proc);
    }
  }

  /**
   * The no-arg constructor runs this while database is still null, so procedures are loaded later
   * by setContext.
   */
  public void jbInit() throws Exception {
    setLayout(mainLayout);
    procedureList.setModel(procedureListModel);
    procedureList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    outerPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
    listPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.get(145)));
    listPanel.setLayout(listPanelLayout);
    selectButton.setText(ResourceStrings.get(141));
    outerPanel.setLayout(outerPanelLayout);
    add(outerPanel, BorderLayout.CENTER);
    outerPanel.add(listPanel, BorderLayout.CENTER);
    listPanel.add(selectButton, BorderLayout.SOUTH);
    listScrollPane.getViewport().add(procedureList, null);
    listPanel.add(listScrollPane, BorderLayout.CENTER);
    selectButton.addActionListener(this);
    procedureList.addMouseListener(this);
    if (database != null)
      loadProcedures();
  }

  /**
   * Creates a new BrowseProceduresPanel, setting the context.
   * @param connection The database connection.
   * @param chooser The QueryDescriptorChooserPanel that this panel was instantiated from.
   * @throws DataSetException
   */
  public BrowseProceduresPanel(Database connection, QueryDescriptorChooserPanel chooser) throws DataSetException {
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
    // chooser must be non-null. hasQuery changes the generated query string and which needParams
    // message is shown.
    hasQuery = chooserPanel.dataSet != null;
    loadProcedures();
  }

  /**
   * Contructs the panel.
   */
  public BrowseProceduresPanel() {
    outerPanel = new JPanel();
    listPanel = new JPanel();
    listPanelLayout = new BorderLayout();
    procedureList = new JList();
    this.listScrollPane = new JScrollPane();
    procedureListModel = new DefaultListModel();
    selectButton = new JButton();
    mainLayout = new BorderLayout();
    outerPanelLayout = new BorderLayout();
    try {
      jbInit();
    } catch (Exception ex) {
    }
  }
}
