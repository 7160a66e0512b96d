/*
 * A Swing panel for editing the WHERE clause of the data modeler's current query. Its sources are
 * a list of the current query's columns and combo boxes of operators and database functions.
 * Buttons and double clicks insert items through insertText at the caret of the text area. refresh
 * pulls state from the DataModelerInfo: it reloads the functions when the database changes,
 * reloads the clause text unless it was edited here, and rebuilds the column list.
 * commitWhereClause pushes the text back. setDataModelerInfo must run before refresh or commit,
 * and shutDown nulls the components, so nothing may be called after it.
 */
package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dbtools.jdbcx.common.SqlParsingException;
import com.borland.dbtools.jdbcx.metadata.ColumnInfo;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dbtools.jdbcx.metadata.TableInfo;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.sql.DatabaseMetaData;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

public class PanelWhere extends JPanel {

   JButton resetButton;

   GridBagLayout textLayout;

   JButton functionButton;

   JComboBox functionCombo;

   JScrollPane spareScroll;

   GridBagLayout functionLayout;

   JPanel functionPanel;

   JButton valueButton;

   JButton columnButton;

   GridBagLayout buttonLayout;

   JPanel buttonPanel;

   JTextArea whereText;

   JPanel editorPanel;

   JTable table;

   private DataModelerInfo modelerInfo;

   GridBagLayout mainLayout;

   JButton operatorButton;

   JScrollPane editorScroll;

   JScrollPane spareScroll2;

   JScrollPane columnScroll;

   GridBagLayout operatorLayout;

   JComboBox operatorCombo;

   JPanel operatorPanel;

   GridBagLayout columnLayout;

   JList columnList;

   JPanel columnPanel;

   GridBagLayout spareLayout;

   OperatorListModel operatorModel;

   FunctionNameListModel functionModel;

   DefaultListModel columnModel;

   /**
    * Database whose functions are loaded into functionModel. refresh compares it by identity to
    * decide whether to reload the functions.
    */
   DatabaseInfo databaseInfo;

   /**
    * Set true by insertText and false after a successful commit or a reload in refresh. It enables
    * the reset button and stops refresh from overwriting text edited here.
    */
   boolean textChanged = false;

   void onOperatorMouse(MouseEvent e) {
      // Only a double click inserts. A single click does nothing in this handler.
      if (e.getClickCount() == 2)
            insertSelectedOperator();

   }

   void insertSelectedFunction() {
      int i = functionCombo.getSelectedIndex();
      // Index -1 means nothing is selected. Otherwise the name is inserted with empty parentheses,
      // so "UPPER" becomes "UPPER()" and the caret lands after the closing parenthesis.
      if (i != -1)
            insertText(functionModel.elementAt(i).toString() + "()");

   }

   void onFunctionMouse(MouseEvent e) {
      if (e.getClickCount() == 2)
            insertSelectedFunction();

   }

   void onFunctionButton(ActionEvent e) {
      insertSelectedFunction();
   }

   void insertSelectedOperator() {
      int i = operatorCombo.getSelectedIndex();
      if (i != -1) {
         String operator = operatorModel.elementAt(i).toString();
         // Spaces on both sides keep the operator apart from neighbouring tokens, so "=" is
         // inserted as " = ".
         insertText(" " + operator + " ");
      }
   }

   void onOperatorButton(ActionEvent e) {
      insertSelectedOperator();
   }

   /**
    * Inserts a named parameter marker for the selected column rather than the column name itself.
    */
   void insertParameter(ActionEvent e) {
      int i = columnList.getSelectedIndex();
      if (i == -1) {
         return;
      }
      else {
         String marker = ":" + columnModel.elementAt(i).toString();
         String text = whereText.getText();
         // Numbering starts at 1 and grows until the marker is absent from the text. With column
         // text "ID" and ":ID" already present, ":ID1" is tried, then ":ID2". The test is a
         // substring match, so ":ID" counts as taken even when only ":ID1" appears.
         int j = 1;
         while (text.indexOf(marker) != -1) {
            marker = ":" + columnModel.elementAt(i).toString() + j;
            j++;
         }

         insertText(marker);
         return;
      }
   }

   /**
    * Does nothing when there is no current query.
    */
   void commitWhereClause(ActionEvent e) {
      QueryInfo query = modelerInfo.getCurrentQueryInfo();
      if (query != null) {
         boolean failed = false;
         // The text is staged as the in-progress clause first, and the commit then validates and
         // applies it.
         query.setWhereClauseInProgress(whereText.getText());
         try {
            query.commitWhereClauseInProgress();
         }
         catch (Exception exception) {
            failed = true;
            // Only SQL parsing errors open an error dialog. Any other exception still marks the
            // commit as failed but shows nothing.
            if (exception instanceof SqlParsingException) {
               SqlErrorDialog errorDialog = new SqlErrorDialog(modelerInfo.getFrame(), (SqlParsingException) exception);
               errorDialog.setLocationRelativeTo(this);
               errorDialog.show();
            }
         }
         // On failure the text stays marked changed, so a later refresh keeps the user's text
         // instead of reloading the old clause.
         if (!failed) {
            setTextChanged(false);
            modelerInfo.update();
         }
         enableButtons();
      }
   }

   /**
    * Null or empty insertions change nothing and leave the changed flag alone.
    */
   void insertText(String insertion) {
      if (insertion != null && insertion.length() > 0) {
         String text = whereText.getText();
         int caret = whereText.getCaretPosition();
         // Clamps the caret so substring cannot go out of range.
         if (caret > text.length()) {
            caret = text.length();
         }
         // Splices the insertion at the caret and moves the caret to its end. For text "A B",
         // caret 1 and insertion "X", the result is "AX B" with the caret at 2.
         String newText = text.substring(0, caret) + insertion;
         newText += text.substring(caret);
         int newCaret = (caret + insertion.length());
         whereText.setText(newText);
         whereText.setCaretPosition(newCaret);
         setTextChanged(true);
         enableButtons();
      }
   }

   void insertSelectedColumn() {
      int i = columnList.getSelectedIndex();
      if (i != -1) {
         ColumnInfo column = (ColumnInfo) columnModel.elementAt(i);
         // Casts the list element to ColumnInfo, which refresh always adds, and inserts its fully
         // qualified name. insertParameter uses the element's toString instead.
         insertText(column.getQualifiedCatalogSchemaTableAndFieldName());
      }
   }

   void onColumnButton(ActionEvent e) {
      insertSelectedColumn();
   }

   void onColumnMouse(MouseEvent e) {
      if (e.getClickCount() == 2)
            insertSelectedColumn();

   }

   void onColumnSelectionChanged(ListSelectionEvent e) {
      // update has an empty body, so a selection change triggers no further work in this class.
      update();
   }

   void setTextChanged(boolean changed) {
      textChanged = changed;
   }

   boolean isTextChanged() {
      return textChanged;
   }

   /**
    * Detaches children and drops references to the models, the components and the DataModelerInfo.
    * Afterwards refresh, enableButtons and the insert methods would hit null fields, so this must
    * be the last call.
    */
   public void shutDown() {
      removeAll();
      databaseInfo = null;
      columnModel = null;
      functionModel = null;
      operatorModel = null;
      columnPanel.removeAll();
      columnPanel = null;
      columnList = null;
      operatorPanel.removeAll();
      operatorPanel = null;
      operatorCombo = null;
      columnScroll.removeAll();
      columnScroll = null;
      spareScroll2.removeAll();
      spareScroll2 = null;
      editorScroll.removeAll();
      editorScroll = null;
      operatorButton = null;
      modelerInfo = null;
      table = null;
      editorPanel.removeAll();
      editorPanel = null;
      whereText = null;
      buttonPanel.removeAll();
      columnButton = null;
      valueButton = null;
      functionPanel.removeAll();
      functionPanel = null;
      spareScroll.removeAll();
      spareScroll = null;
      functionCombo = null;
      functionButton = null;
      resetButton = null;
      buttonLayout = null;
      spareLayout = null;
      functionLayout = null;
      textLayout = null;
      columnLayout = null;
      operatorLayout = null;
      mainLayout = null;
   }

   public void enableButtons() {
      // The column and value buttons share one condition because both act on the selected column.
      boolean columnSelected = columnList.getSelectedIndex() != -1;
      columnButton.setEnabled(columnSelected);
      valueButton.setEnabled(columnSelected);
      // Reset is enabled only while the text holds changes that are not committed.
      resetButton.setEnabled(isTextChanged());
      functionButton.setEnabled(functionCombo.getSelectedIndex() != -1);
      operatorButton.setEnabled(operatorCombo.getSelectedIndex() != -1);
   }

   public void refresh() {
      QueryInfo query = modelerInfo.getCurrentQueryInfo();
      if (query != null) {
         // The function index is saved before the model may be reloaded, so the selection can be
         // restored afterwards.
         int i = functionCombo.getSelectedIndex();
         DatabaseInfo queryDatabase = query.getDatabaseInfo();
         // Load the functions for this new database connection
         if (queryDatabase != null && queryDatabase.isOpen() && databaseInfo != queryDatabase) {
            try {
               // Assigned before the metadata calls, so if loading throws, the same database is
               // not retried on later refreshes.
               databaseInfo = queryDatabase;
               DatabaseMetaData metaData = queryDatabase.getMetaData();
               // For non-InterBase servers the list comes from the JDBC metadata lists of numeric,
               // string and time/date functions. InterBase gets a fixed three-name list instead.
               if (!queryDatabase.isInterbaseDatabase()) {
                  functionModel.reset();
                  functionModel.addServerSpecificFunctions(metaData.getNumericFunctions());
                  functionModel.addServerSpecificFunctions(metaData.getStringFunctions());
                  functionModel.addServerSpecificFunctions(metaData.getTimeDateFunctions());
               }
               else {
                  functionModel.removeAllElements();
                  functionModel.addElement("CAST");
                  functionModel.addElement("GEN_ID");
                  functionModel.addElement("UPPER");
               }
            }
            catch (Exception exception) {
            }
         }
         // Update the function combo box (keep the current selection index if possible)
         if (functionModel.size() > 0)
            functionCombo.setSelectedIndex(i < functionModel.size() ? i : 0);
         // Display the where clause in the where clause editor
         if (!isTextChanged()) {
            String whereClause = "";
            if (query != null)
               whereClause = query.getWhereClause();
            whereText.setText(whereClause);
            setTextChanged(false);
         }
         // Update the column list (keep the current selection index if possible)
         int j = columnList.getSelectedIndex();
         // With no prior selection, the first column is selected after the rebuild.
         if (j == -1)
            j = 0;
         columnModel.removeAllElements();
         // Columns are added table by table in the query's table order, each table's fields in
         // their own order.
         Vector tables = query.getTableInfoList();
         for (int tableIndex = 0; tableIndex < tables.size(); tableIndex++) {
            ColumnInfo columns[] = ((TableInfo) tables.elementAt(tableIndex)).getFields();
            for (int fieldIndex = 0; fieldIndex < columns.length; fieldIndex++) {
               columnModel.addElement(columns[fieldIndex]);
            }
         }

         if (columnModel.size() > 0)
            columnList.setSelectedIndex(j < columnModel.size() ? j : 0);
      }
      // Runs even without a current query, so button states always match the current selections.
      enableButtons();
   }

   public void update() {
   }

   public void setDataModelerInfo(DataModelerInfo dataModelerInfo) {
      // The panel registers itself with the info object. This must happen before refresh or
      // commitWhereClause, which read modelerInfo.
      modelerInfo = dataModelerInfo;
      modelerInfo.setPanelWhere(this);
   }

   /**
    * Binds the models to their components, attaches the listener objects, sets the button texts,
    * mnemonics and tooltips from numbered messages, and places the panels in a grid bag. Columns
    * sit on the left spanning five rows, operators and functions on the top row, and the editor
    * below spanning two columns.
    */
   private void initLayout() throws Exception {
      setLayout(mainLayout);
      columnList.setModel(columnModel);
      columnList.getSelectionModel().addListSelectionListener(new PanelWhereSelection1Listener(this));
      columnList.addMouseListener(new PanelWhereMouse3Adapter(this));
      operatorCombo.setModel(operatorModel);
      // Uses heavyweight popup windows for the operator list.
      operatorCombo.setLightWeightPopupEnabled(false);
      // Setting index 0 on an empty model would throw, so a selection is made only when operators
      // exist.
      if (operatorModel.size() > 0)
            operatorCombo.setSelectedIndex(0);
      operatorCombo.addMouseListener(new PanelWhereMouse2Adapter(this));
      columnPanel.setLayout(columnLayout);
      columnPanel.setBorder(BorderFactory.createTitledBorder(Messages.getMessage(22)));
      columnPanel.setMinimumSize(new Dimension(75, 63));
      // Single selection, so getSelectedIndex covers the only selection.
      columnList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      operatorPanel.setLayout(operatorLayout);
      operatorPanel.setPreferredSize(new Dimension(95, 35));
      operatorPanel.setBorder(BorderFactory.createTitledBorder(Messages.getMessage(121)));
      operatorPanel.setMinimumSize(new Dimension(85, 35));
      operatorButton.setText(Messages.getMessage(131));
      // Each mnemonic is the first character of its message, so these messages must not be empty.
      operatorButton.setMnemonic(Messages.getMessage(132).charAt(0));
      operatorButton.setToolTipText(Messages.getMessage(133));
      operatorButton.addActionListener(new PanelWhereAction4Listener(this));
      editorPanel.setPreferredSize(new Dimension(70, 70));
      editorPanel.setMinimumSize(new Dimension(50, 50));
      // Listens on the text area's document, not the component, so every text edit reaches the
      // listener.
      whereText.getDocument().addDocumentListener(new PanelWhereDocumentListener(this));
      buttonPanel.setPreferredSize(new Dimension(111, 50));
      buttonPanel.setMinimumSize(new Dimension(111, 50));
      columnButton.addActionListener(new PanelWhereAction3Listener(this));
      valueButton.setText(Messages.getMessage(135));
      valueButton.setMnemonic(Messages.getMessage(136).charAt(0));
      valueButton.setToolTipText(Messages.getMessage(134));
      valueButton.addActionListener(new PanelWhereAction2Listener(this));
      functionPanel.setLayout(functionLayout);
      functionPanel.setPreferredSize(new Dimension(85, 25));
      functionPanel.setBorder(BorderFactory.createTitledBorder(Messages.getMessage(51)));
      functionPanel.setMinimumSize(new Dimension(85, 25));
      functionCombo.setModel(functionModel);
      // Uses heavyweight popup windows for the function list, matching the operator combo.
      functionCombo.setLightWeightPopupEnabled(false);
      // The function model may still be empty here; refresh fills it once a database is open.
      if (functionModel.size() > 0)
            functionCombo.setSelectedIndex(0);
      functionCombo.addMouseListener(new PanelWhereMouse1Adapter(this));
      functionButton.setText(Messages.getMessage(128));
      functionButton.setMnemonic(Messages.getMessage(129).charAt(0));
      functionButton.setToolTipText(Messages.getMessage(130));
      functionButton.addActionListener(new PanelWhereAction1Listener(this));
      resetButton.setText(Messages.getMessage(13));
      resetButton.setMnemonic(Messages.getMessage(14).charAt(0));
      resetButton.setToolTipText(Messages.getMessage(15));
      resetButton.addActionListener(new PanelWhereAction5Listener(this));
      columnButton.setText(Messages.getMessage(125));
      columnButton.setMnemonic(Messages.getMessage(126).charAt(0));
      columnButton.setToolTipText(Messages.getMessage(127));
      buttonPanel.setLayout(buttonLayout);
      editorPanel.setLayout(textLayout);
      editorPanel.setBorder(BorderFactory.createTitledBorder(Messages.getMessage(173)));
      // Weights of 1.0 with BOTH fill let the column, operator, function and editor panels share
      // extra space when the panel is resized.
      add(columnPanel, new GridBagConstraints(0, 1, 1, 5, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
      columnPanel.add(columnScroll, new GridBagConstraints(0, 0, 1, 5, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      columnPanel.add(columnButton, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      columnPanel.add(valueButton, new GridBagConstraints(1, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      operatorPanel.add(operatorCombo, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      // Buttons go either below or beside their combo boxes
      if (PanelCurrentQuery.buttonsBelow)
            operatorPanel.add(operatorButton, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0,
                  0));
      else
            operatorPanel.add(operatorButton, new GridBagConstraints(1, 0, 1, 2, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
      add(operatorPanel, new GridBagConstraints(1, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
      add(functionPanel, new GridBagConstraints(2, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
      add(editorPanel, new GridBagConstraints(1, 2, 2, 3, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));
      editorPanel.add(editorScroll, new GridBagConstraints(0, 0, 1, 2, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      editorPanel.add(resetButton, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      // The text area becomes the scroll pane's view, so long clauses scroll instead of growing
      // the panel.
      editorScroll.getViewport().setView(whereText);
      functionPanel.add(functionCombo, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      if (PanelCurrentQuery.buttonsBelow)
            functionPanel.add(functionButton, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
      else
            functionPanel.add(functionButton,
                  new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
      // The column list is placed in its scroll pane last; its model and listeners were attached
      // at the start of this method.
      columnScroll.getViewport().setView(columnList);
   }

   /**
    * Every component, layout and model is created before initLayout, which uses them all.
    */
   public PanelWhere() {
      databaseInfo = null;
      columnModel = new DefaultListModel();
      functionModel = new FunctionNameListModel();
      operatorModel = new OperatorListModel();
      spareLayout = new GridBagLayout();
      columnPanel = new JPanel();
      columnList = new JList();
      columnLayout = new GridBagLayout();
      operatorPanel = new JPanel();
      operatorCombo = new JComboBox();
      operatorLayout = new GridBagLayout();
      columnScroll = new JScrollPane();
      spareScroll2 = new JScrollPane();
      editorScroll = new JScrollPane();
      operatorButton = new JButton();
      mainLayout = new GridBagLayout();
      table = new JTable();
      editorPanel = new JPanel();
      whereText = new JTextArea();
      buttonPanel = new JPanel();
      buttonLayout = new GridBagLayout();
      columnButton = new JButton();
      valueButton = new JButton();
      functionPanel = new JPanel();
      functionLayout = new GridBagLayout();
      spareScroll = new JScrollPane();
      functionCombo = new JComboBox();
      functionButton = new JButton();
      textLayout = new GridBagLayout();
      resetButton = new JButton();
      try {
         initLayout();
      }
      catch (Exception exception) {
         exception.printStackTrace();
      }
   }
}
