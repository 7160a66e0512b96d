/*
 * Runs the current query and shows its rows in a data-aware table on a test page. Before running,
 * any query parameters are gathered in a dialog through a StorageDataSet, which is reused when its
 * columns still match the parameters and rebuilt otherwise. The execute button is enabled only
 * when a current query with non-empty SQL exists. refresh and selectPage rebind the table when the
 * current query changes; setDataModelerInfo registers the panel with the shared info.
 */
package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dbswing.JdbTable;
import com.borland.dbtools.jdbcx.common.ParameterInfo;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.RuntimeMetaData;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;

public class PanelTest extends JPanel {

   GridBagLayout panelLayout = new GridBagLayout();
   GridBagLayout layout;
   DataModelerInfo dataModelerInfo;
   JButton executeButton;
   JdbTable dataTable;
   JScrollPane scrollPane;

   // Get the QueryDataSet of the current query.

   QueryDataSet getQueryDataSet()
   {
      QueryDataSet queryDataSet = null;

      // Returns null when no info has been set yet or there is no current query.
      if( this.dataModelerInfo != null )
      {
         QueryInfo queryInfo = dataModelerInfo.getCurrentQueryInfo();

         if( queryInfo != null )
            queryDataSet = queryInfo.getQueryDataSet();
      }
      return queryDataSet;
   }

   void updateButtonState()
   {
      boolean isQueryRunnable = false;

      if( this.dataModelerInfo != null )
      {
         QueryInfo queryInfo = dataModelerInfo.getCurrentQueryInfo();

         if( queryInfo != null )
            isQueryRunnable = queryInfo.getQueryString().length() > 0;
      }

      executeButton.setEnabled( isQueryRunnable );
   }

   StorageDataSet getParameterSet( QueryInfo queryInfo, StorageDataSet parameterSet, ParameterInfo[] parameters )
   {
      StorageDataSet returnParameterSet = null;

      Column[] paramColumns         = ((ReadRow)parameterSet).getColumns();

      boolean  parameterSetIsValid  = false;

      try
      {
         // The existing set is reused only when the column count, each name and each data type
         // match the parameters in order. For example, parameters [a:INTEGER] against columns
         // [a:INTEGER] are reused, while a column named b forces a rebuild.
         if( paramColumns != null )
         {
            //  Reuse the existing parameterSet only if its columns match the parameters.
            if( paramColumns.length == parameters.length )
            {
               parameterSetIsValid = true;

               for( int i=0; i<paramColumns.length; i++ )
               {
                  Column column = paramColumns[i];

                  if( column.getColumnName().equals( parameters[i].getParameterName() ) == false )
                  {
                     parameterSetIsValid = false;
                     break;
                  }

                  // Also check that the parameter's SQL type maps to the column's datatype.

                  int         variantType    = RuntimeMetaData.sqlTypeToVariantType( queryInfo.getColumnInfoFromSqlColumnInfo( parameters[i] ).getSqlType() );

                  if( column.getDataType() != variantType )
                  {
                     parameterSetIsValid = false;
                     break;
                  }
               }
            }
         }

         if( parameterSetIsValid == false )
         {
            Column[] columnsArray = new Column[parameters.length];

            for( int i=0; i<parameters.length; i++ )
            {
               Column column = new Column();

               ParameterInfo parameterInfo = parameters[i];

               column.setDataType( RuntimeMetaData.sqlTypeToVariantType( queryInfo.getColumnInfoFromSqlColumnInfo( parameterInfo ).getSqlType() ) );

               column.setColumnName( parameterInfo.getParameterName() );

               columnsArray[i] = column;
            }

            // Set the array of Columns in the parameterSet.

            parameterSet.close();
            // The set is closed while its columns are replaced, then emptied and given a single
            // blank row for the dialog to fill.
            parameterSet.setColumns( columnsArray );
            parameterSet.open();
            parameterSet.deleteAllRows();
            parameterSet.insertRow( false );
         }

         GetParametersDialog getParametersDialog = new GetParametersDialog( dataModelerInfo.getFrame(), parameterSet );
         getParametersDialog.setLocationRelativeTo(this);
         getParametersDialog.show();
         // A cancelled dialog returns null; any exception returns null as well.
         if( getParametersDialog.isOK() )
            returnParameterSet = parameterSet;

      }
      catch( Exception e )
      {
         returnParameterSet = null;   // Signifies an error.
      }

      return returnParameterSet;
   }

   void executeQuery( ActionEvent event )
   {
      try
      {
         QueryInfo   queryInfo      = dataModelerInfo.getCurrentQueryInfo();
         ParameterInfo[] parameterizedColumns  = queryInfo.getParameterizedColumns();
         StorageDataSet parameterSet= null;
         boolean  queryShallBeExecuted = true;

         if( parameterizedColumns.length > 0 )
         {
            // When not all parameters can be resolved, parameterSet stays null, and the user is
            // told the query cannot run.
            if( queryInfo.areAllParametersColumnInfos() )
            {
               parameterSet = getParameterSet( queryInfo, queryInfo.getParameters(), parameterizedColumns );
            }

            if( parameterSet == null )
            {
               // The query required parameters but either the parameter set could not be
               // resolved or it was canceled.
               JOptionPane.showMessageDialog( dataModelerInfo.getFrame(), Messages.get(20), Messages.get(11), JOptionPane.INFORMATION_MESSAGE );
               queryShallBeExecuted = false;
            }
         }

         // The table is detached before the data set is closed, and the data set is closed even
         // when the query will not run.
         dataTable.setDataSet( null );
         getQueryDataSet().close();
         if( queryShallBeExecuted )
         {
            // The query is replaced with the current SQL, the query's database and the gathered
            // parameters, and the table is then rebound to the data set.
            getQueryDataSet().setQuery( new QueryDescriptor( queryInfo.getDatabaseInfo().getDatabase(), queryInfo.getQueryString(), parameterSet, true, 2 ) );
            dataTable.setDataSet( getQueryDataSet() );
         }
      }
      catch( Exception e )
      {
// Any failure while running is only printed to standard output; nothing is shown to the user.
System.out.println(e);
      }
   }

   // Create the user interface.

   ActionListener buttonListener;
   JPanel buttonPanel = new JPanel();

   private void initComponents() throws Exception
   {
      layout = new GridBagLayout();

      // Create and perform the GridBagLayout.

      setLayout( panelLayout );
      buttonPanel.setLayout( layout );

      executeButton.setText( Messages.get(48) );
      executeButton.setMnemonic( Messages.get(49).charAt(0) );

      this.buttonListener = new PanelTestAction1Listener(this);
      executeButton.addActionListener(buttonListener);

      // At construction dataModelerInfo is still null, so this binds null and leaves the button
      // disabled until refresh or selectPage.
      dataTable.setDataSet(getQueryDataSet());

      scrollPane.getViewport().add( dataTable );

      // The button panel sits in grid column 3 and the table's scroll pane in column 0, which
      // takes all the extra space.
      add( buttonPanel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
         ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      buttonPanel.add( executeButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
         ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 5, 0, 5 ), 0, 0));

      add( scrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
         ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 5, 5, 5, 5 ), 0, 0));

      updateButtonState();
   }

   public void shutDown()
   {
      executeButton.removeActionListener( buttonListener );
      removeAll();
      dataTable=null;
      panelLayout = layout = null;
   }

   // Called when this page is selected.

   public void selectPage()
   {
      try {   // Stop any cell editing in progress.
         ((JTable)dataTable).editingStopped(new ChangeEvent(this));
      }
      catch(Exception e){}    ;
      updateButtonState();
   }

   public void refresh() {
      // Rebinds only when the current query's data set differs from the one the table already
      // shows.
      if( getQueryDataSet() != dataTable.getDataSet() )
      {
         dataTable.setDataSet(getQueryDataSet());
      }

      updateButtonState();
   }

   public void setDataModelerInfo(DataModelerInfo dataModelerInfo) {
      this.dataModelerInfo = dataModelerInfo;
      this.dataModelerInfo.setPanelTest( this );
   }

   // Constructor.

   public PanelTest() {
      // The components must exist before initComponents runs, because it configures them and lays
      // them out.
      executeButton = new JButton();
      scrollPane = new JScrollPane();
      dataTable = new JdbTable();
      buttonListener = null;

      try {
         initComponents();
      }
      catch( Exception e ) {
         e.printStackTrace();
      }
   }
}
