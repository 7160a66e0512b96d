package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dbtools.jdbcx.common.ExplorerBean;
import com.borland.dbtools.jdbcx.common.SqlParsingException;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dbtools.jdbcx.metadata.GetDatabase;
import com.borland.primetime.util.Strings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;

/**
 * Panel holding the SQL text editor for the current query.
 */
public class PanelStatement extends JPanel {

   GridBagLayout layout = new GridBagLayout();
   static Class cachedClass;
   JScrollPane scrollPane;
   SqlEditor sqlEditor;
   JLabel label;

   DataModelerInfo dataModelerInfo;

   /**
    * Converts the checked ClassNotFoundException into a NoClassDefFoundError.
    */
   static Class loadClass(String className)
   {
     try
     {
       return Class.forName(className);
     }
     catch (ClassNotFoundException ex)
     {
       throw new NoClassDefFoundError(ex.getMessage());
     }
   }

   // Get the ExplorerBean's selected DatabaseInfo.

   DatabaseInfo getSelectedDatabaseInfo()
   {
      DatabaseInfo databaseInfo = null;

      // Assumes the field picker component is an ExplorerBean.
      Object[] selObjects = ((ExplorerBean)dataModelerInfo.getFieldPickerComponent()).getSelectedObjects();

      // Only a single selected node counts; no selection or several selected nodes give null.
      if( selObjects != null && selObjects.length == 1 )
      {
         Object selected = selObjects[0];

         if( selected instanceof GetDatabase )
            databaseInfo = ((GetDatabase)selected).getDatabaseInfo();
      }

      return databaseInfo;
   }

   // Method to update the query SQL.

   boolean applySql()
   {
      // Returns true when the editor text was parsed, or was blank, and applied. On a parse error
      // the previous query string is parsed again, so the QueryInfo keeps its earlier state.
      boolean querySuccessfullyChanged = false;

      QueryInfo queryInfo       = dataModelerInfo.getCurrentQueryInfo();

      if( queryInfo != null )
      {
         // Refresh the DatabaseInfo, if necessary.
         if( queryInfo.getDatabaseInfo() == null )
            queryInfo.setDatabaseInfo( getOpenDatabaseInfo() );

         String      sqlParseString    = sqlEditor.getText();
         String      sqlCheckString    = queryInfo.getQueryString();

         try
         {
            // Blank or whitespace-only text removes the statement instead of being parsed.
            if( sqlParseString.trim().length() == 0 )
               queryInfo.removeSqlStatement();
            else
            {
               queryInfo.parseSql( sqlParseString );
            }

            queryInfo.updateTablesAndColumnsLists();

            dataModelerInfo.getPanelCurrentQuery().refreshColumns();

            if ( dataModelerInfo.getPanelQueries() != null )
               dataModelerInfo.getPanelQueries().updateSQL();

            // The model is marked dirty only when the editor text differs from the query string
            // held before applying, in both its plain and its wrapped form.
            if( sqlCheckString.equals( sqlEditor.getText() ) == false && wrapSql( sqlCheckString ).equals( sqlEditor.getText() ) == false )
               dataModelerInfo.setDirty(true);

            querySuccessfullyChanged = true;
         }
         catch( SqlParsingException e )
         {
            JOptionPane.showMessageDialog( dataModelerInfo.getFrame(), Strings.format(Messages.get(45), e.getMessage() ), Messages.get(11), JOptionPane.INFORMATION_MESSAGE );

            // The column is used directly as an offset into the whole text, so only errors on the
            // first line are highlighted.
            if( e.getLine() != -1 && e.getCol() != -1 && e.getLine() == 0 )
            {
               // Select the character at the error position.
               sqlEditor.setSelectionStart( e.getCol() );
               sqlEditor.setSelectionEnd  ( e.getCol() + 1 );
            }
            querySuccessfullyChanged = false;
         }

         if( querySuccessfullyChanged == false )
         {
            try
            {
               // Failures while restoring the old SQL are ignored; the method still returns false.
               queryInfo.parseSql( sqlCheckString );
            }
            catch( Exception e2 )
            {}
         }
      }
      return querySuccessfullyChanged;
   }

   // Get the ExplorerBean's opened selected DatabaseInfo.
   // If no or more than one Database is selected, or if the
   // DatabaseInfo is not opened, return null.

   DatabaseInfo getOpenDatabaseInfo()
   {
      DatabaseInfo databaseInfo = null;

      Object[] selObjects = ((ExplorerBean)dataModelerInfo.getFieldPickerComponent()).getSelectedObjects();

      if( selObjects != null && selObjects.length == 1 )
      {
         Object selected = selObjects[0];     // There's only one node from ExplorerBean.

         if( selected instanceof GetDatabase )
         {
            GetDatabase getDatabase = (GetDatabase)selected;

            if( getDatabase.getDatabaseInfo().isOpen() )
               databaseInfo = getDatabase.getDatabaseInfo();
         }
      }

      return databaseInfo;
   }

   public void shutDown()
   {
      removeAll();
      label = null;
      scrollPane.removeAll();
      scrollPane = null;
      SqlEditor.attach(sqlEditor, null);
      sqlEditor = null;
      layout = null;
   }

   // Enable the SqlEditor when the current query has a database
   // or an open database is selected.

   public void selectPage()
   {
      // With no current query the editor stays disabled.
      QueryInfo queryInfo = dataModelerInfo.getCurrentQueryInfo();
      boolean enabled = queryInfo != null && queryInfo.getDatabaseInfo() != null;

      if( !enabled && queryInfo != null )
      {
         // Query doesn't have DatabaseInfo; get one for selected node, if any.
         enabled = getOpenDatabaseInfo() != null;
      }

      sqlEditor.setEnabled( enabled );
   }

   // Insert a line break after a comma roughly every 70 characters.
   public static String wrapSql (String sql) {
      int n = 70;
      String rs = sql;
      if (rs != null) {
         // Example: in a 160-character string with commas at 30, 80 and 155, the first break goes
         // after 80. The next search starts at 150 and finds the third comma, now at 156 because
         // of the inserted newline. A null sql is returned unchanged.
         int i = rs.indexOf(',', n);
         while (i != -1) {
            rs = rs.substring(0,i+1)+"\n"+rs.substring(i+1);
            i = rs.indexOf(',', i+n);
         }
      }
      return rs;
   }

   public void update() {

      // Get the Query String.
      String oldSQL = sqlEditor.getText();
      QueryInfo queryInfo = dataModelerInfo.getCurrentQueryInfo();

      boolean enableSQLPane = (queryInfo != null && queryInfo.getDatabaseInfo() != null) ? true : false;

      if( enableSQLPane == false && queryInfo != null )
      {
         // The query has no database; however, an open database might be selected in the
         // ExplorerBean, so enable the SQL pane for typing into it.

         DatabaseInfo selectedDatabaseInfo = getSelectedDatabaseInfo();

         enableSQLPane = selectedDatabaseInfo != null && selectedDatabaseInfo.isOpen();
      }

      sqlEditor.setEnabled( enableSQLPane );

      // If the queryInfo is null, then there are no queries for the datamodel.
      sqlEditor.setText((queryInfo == null) ? "" : PanelStatement.wrapSql(queryInfo.getQueryString()));

      String newSQL = sqlEditor.getText();
      // Dirty is set whenever replacing the text changes what the editor showed, including when
      // wrapping reformats it.
      if (!oldSQL.equals(newSQL)) {
         dataModelerInfo.setDirty(true);
      }
   }

   public void setDataModelerInfo(DataModelerInfo dataModelerInfo) {
         this.dataModelerInfo = dataModelerInfo;
   }

   // Create the user interface.

   void initComponents() throws Exception {
      label.setText(Messages.get(157));
      setLayout(layout);
      // The compact layout puts the label above the editor; otherwise the label sits to the left
      // of it.
      if (!PanelCurrentQuery.compactLayout) {
         add(label,      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
         add(scrollPane, new GridBagConstraints(1, 0, 2, 2, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
      }
      else {
         label.setText(Messages.get(158));
         add(label,      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
         add(scrollPane, new GridBagConstraints(0, 1, 2, 2, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
      }
      scrollPane.getViewport().setView(sqlEditor);
      sqlEditor.setEnabled(false);
   }

   public void setRootPane(JRootPane rootPane) {
      sqlEditor.setRootPane(rootPane);
   }

   public PanelStatement() {
      // The fields must exist before initComponents uses them.
      label      = new JLabel();
      scrollPane = new JScrollPane();
      sqlEditor  = new SqlEditor(null, this);
      try {
         initComponents();
      }
      catch( Exception e ) {
         e.printStackTrace();
      }
   }
}
