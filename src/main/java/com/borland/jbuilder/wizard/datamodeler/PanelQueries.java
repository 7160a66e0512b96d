/*
 * Shows the data model's queries as a selectable diagram list and keeps it in step with the query
 * list held by DataModelerInfo. The diagram model and that list are kept index-aligned: the same
 * QueryInfo sits at the same position in both, so append, remove and reorder always change both
 * together. Selecting a row makes it the current query, refreshes the current-query page and
 * recomputes which query, link and transaction actions the dialog enables. setDataModelerInfo must
 * be called before any method that reads dataModelerInfo.
 */
package com.borland.jbuilder.wizard.datamodeler;

import com.borland.jbuilder.wizard.datamodeler.diagram.DefaultDiagramModel;
import com.borland.jbuilder.wizard.datamodeler.diagram.DiagramSelectionListener;
import com.borland.jbuilder.wizard.datamodeler.diagram.Diagrammer;
import com.borland.jbuilder.wizard.datamodeler.linkagedlg.RelationshipInfo;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;

public class PanelQueries extends JPanel implements DiagramSelectionListener {

   GridBagLayout buttonPanelLayout, layout;
   JPanel buttonPanel;
   JScrollPane scrollPane = new JScrollPane();
   /**
    * Holds the same QueryInfo objects, in the same order, as dataModelerInfo's query list;
    * addLinkGesture and removeQuery depend on that.
    */
   DefaultDiagramModel diagramModel;
   Diagrammer queryList = new Diagrammer();

   DataModelerInfo dataModelerInfo;

   void onManageTransactions(ActionEvent e) {
      dataModelerInfo.invokeTransactionsDialog();
   }

   void onRemoveLink(ActionEvent e)  {

      // Does nothing to the model when no row is selected, but still refreshes the button states
      // and the SQL label.
      Object pick = queryList.getSelectedValue();
      if ( pick != null )
      {
         QueryInfo qi = (QueryInfo) pick;

         diagramModel.removeLink( qi.getRelationshipInfo() );
         qi.clearRelationship();
         dataModelerInfo.setDirty(true);
      }
      update();
      // to update display of relationship
      updateSQL();
   }

   void onAddLink(ActionEvent e) {

      // A null master with the current query as detail leaves the master for the link dialog to
      // choose.
      dataModelerInfo.invokeLinkDialog( null, dataModelerInfo.getCurrentQueryInfo(), false);
      PanelQueries.this.update();

   }

   void onRemoveQuery(ActionEvent e) {
      removeCurrentQuery();
   }

   void onAddQuery(ActionEvent e) {
      addQuery();
   }

   /**
    * Shows the selected query on the current-query page.
    */
   void onEditQuery(ActionEvent e) {
      // valueChanged ignores its event, so null is enough to reload the page for the selected
      // query.
      valueChanged(null);
   }

   boolean hasDatabaseQuery() {
      Vector queries = dataModelerInfo.getQueryInfoList();
      boolean hasDBQ = false;
      // Stops at the first query whose database flag is set; an empty list returns false.
      for(int i=0; i<queries.size(); i++) {
         QueryInfo qi = (QueryInfo) queries.elementAt(i);
         hasDBQ = qi.isItsDatabase();
         if( hasDBQ ) break;
      }
      return hasDBQ;
   }

   public void update() {

      boolean isQuerySelected = isQuerySelected();

      boolean isAnotherQueryAvailable = false;

      // A link needs a second query, so more than one entry in the list filled by
      // getQueryInfoListNoNews is required.
      if (isQuerySelected) {
         Vector queries = new Vector();
         dataModelerInfo.getQueryInfoListNoNews(queries);
         isAnotherQueryAvailable = queries.size() > 1;
      }

      dataModelerInfo.getDataModelerDialog().enableAddQuery( true );

      boolean isQueryRemovable = isQuerySelected;

      // With exactly one query and an empty list from getQueryInfoListNoNews, removal is disabled;
      // for example one query in the list and zero returned leaves Remove off.
      if (isQueryRemovable) {
         if( dataModelerInfo.getQueryInfoList().size() == 1 ) {
            Vector queries = new Vector();
            dataModelerInfo.getQueryInfoListNoNews(queries);
            if( queries.size() == 0 ) {
               isQueryRemovable = false;
            }
         }
      }

      dataModelerInfo.getDataModelerDialog().enableRemoveQuery( isQueryRemovable );

      dataModelerInfo.getDataModelerDialog().enableLink( isQuerySelected && isAnotherQueryAvailable );

      // The && keeps getCurrentQueryInfo from being dereferenced when nothing is selected; with a
      // selection it is expected to be non-null.
      dataModelerInfo.getDataModelerDialog().enableRemoveLink( isQuerySelected && dataModelerInfo.getCurrentQueryInfo().getRelationshipInfo().hasRelationships() );

      dataModelerInfo.getDataModelerDialog().enableEditTransactions( hasDatabaseQuery() );
   }

   void removeQuery( QueryInfo qi ) {

      // A null argument removes every query.
      boolean all = (qi == null);

      // Clearing the selection first, together with nulling the current query, keeps a selection
      // event from acting on a query that is being removed.
      queryList.setSelectedIndex(-1); //may prevent a valueChanged() event

      dataModelerInfo.setCurrentQueryInfo(null);

      // Removing the last remaining query goes through the drop-all path as well.
      if (all || diagramModel.size() <= 1) {
         dataModelerInfo.dropAllQueries();

         //remove all relationships as well
         for (int i = diagramModel.size() - 1; i >= 0; i--) {
            // Removing from the end keeps the remaining indices valid while the loop runs.
            diagramModel.removeElementAt(i);
         }
      }
      else {
         dataModelerInfo.dropQuery( qi );
         // Relationships pointing at the query are removed before its diagram entry, whose index
         // is found by identity.
         dataModelerInfo.removeRelationsWithThisQuery( qi );
         int index = diagramModel.indexOf(qi);
         diagramModel.removeElementAt(index);
      }
      if ( dataModelerInfo.getQueryInfoList().size() == 0) {
      }
      // Selects the last query, or index -1 (no selection) when the list is now empty.
      queryList.setSelectedIndex(dataModelerInfo.getQueryInfoList().size() - 1);
      update();
   }

   public void reorderQueries()
   {
      int   nQueries    = dataModelerInfo.getQueryInfoList().size();

      // Get every QueryInfo from the query list.
      QueryInfo[] qiArr = new QueryInfo[nQueries];
      int         i;

      for( i=0; i<nQueries; i++ )
         qiArr[i] = (QueryInfo)dataModelerInfo.getQueryInfoList().elementAt(i);

      // Now look at the master-detail relation of each query.
      // If any detail query is specified earlier than its master, swap them.
      // Repeat the process until this is so no more.
      boolean anyChange    = false;
      boolean doMore       = true;

      // Each pass swaps any detail query that comes before its master; passes repeat until one
      // makes no swap. Example: [D, M] with D detail of M gives masterIx 1 > 0 at i=0, so the
      // order becomes [M, D] and the next pass changes nothing.
      while( doMore )
      {
         doMore = false;
         for( i=0; i<nQueries; i++ )
         {
            QueryInfo queryInfo       = qiArr[i];
            RelationshipInfo   relationshipInfo   = queryInfo.getRelationshipInfo();

            if( relationshipInfo.hasRelationships() )
            {
               QueryInfo detailQueryInfo = relationshipInfo.getDetailQI();

               // Only a query that is the detail side of its own relationship is moved.
               if( detailQueryInfo == queryInfo )
               {
                  QueryInfo masterQueryInfo  = relationshipInfo.getMasterQI();
                  int         masterIx          = -1;
                  int         j;

                  for( j=0; j<nQueries; j++ )
                  {
                     if( qiArr[j] == masterQueryInfo )
                     {
                        masterIx = j;
                        break;
                     }
                  }

                  // A master that is not found leaves masterIx at -1, so no swap; when it is
                  // found, j equals masterIx because the loop broke there.
                  if( masterIx > i )
                  {
                     qiArr[i]    = masterQueryInfo;
                     qiArr[j]    = queryInfo;
                     doMore      = true;
                     anyChange   = true;
                  }
               }
            }
         }
      }

      // Now re-establish the vector and diagram model.
      if( anyChange )
      {
         // Rebuilds both the list and the diagram in the new order so that they stay aligned.
         removeAllQueries();

         for( i=0; i<nQueries; i++ )
            appendQuery( qiArr[i] );
      }
   }

   // Methods for removing and adding queries.

   public void removeCurrentQuery() {
      Object pick = queryList.getSelectedValue();
      if ( pick != null )
      {
         QueryInfo qi = (QueryInfo) pick;

         // Removing a new query does not mark the model dirty.
         if( !qi.isNewQuery() )
            dataModelerInfo.setDirty(true);

         removeQuery(qi);
         // One query is always kept, so removing the last one adds a fresh blank query.
         if( dataModelerInfo.getQueryInfoList().size() == 0)
         {
            addQuery();
         }
      }
   }

   public void rebuildDiagrammer() {

      diagramModel.removeAllElements();
      if( dataModelerInfo.getQueryInfoList().size() == 0)
      {
         addQuery();
      }

      Vector vec = dataModelerInfo.getQueryInfoList();

      int size = vec.size();
      // A query added just above is in diagramModel already.
      for( int i=diagramModel.size(); i<size; i++ )
      {
         diagramModel.addElement((QueryInfo) vec.elementAt(i));
      }

      queryList.setSelectedIndex(vec.size() - 1);
      queryList.setSelectedIndex(size - 1);
      // The last query becomes both the selected row and the current query.
      dataModelerInfo.setCurrentQueryInfo( (QueryInfo) vec.elementAt(size - 1) );

      PanelQueries.this.update();
   }

   public void removeAllQueries()
   {
      removeQuery( null );  // Remove all queries.
   }

   void appendQuery( QueryInfo queryInfo )
   {
      // Adding to the list and to the diagram together keeps their indices aligned, and the
      // selection change can raise valueChanged for the new query.
      dataModelerInfo.getQueryInfoList().addElement(queryInfo);
      diagramModel.addElement(queryInfo);
      queryList.setSelectedIndex(dataModelerInfo.getQueryInfoList().size() - 1);

      // Clear out the FieldPickerModel.
      dataModelerInfo.getListModelFields().removeAllElements();
   }

   public QueryInfo addQuery()
   {
      QueryInfo qi = new QueryInfo();
      appendQuery(qi);
      return qi;
   }

   public QueryInfo getSelectedQueryInfo()
   {
      QueryInfo queryInfo = null;

      Object pick = queryList.getSelectedValue();
      if ( pick != null )
         queryInfo = (QueryInfo) pick;

      return queryInfo;
   }

   public boolean isQuerySelected()
   {
      return queryList.getSelectedValue() != null ? true : false;
   }

   // Method to update the query page.

   public void valueChanged( ListSelectionEvent e )
   {
      dataModelerInfo.setCurrentQueryInfo(getSelectedQueryInfo());
      // The dirty flag is saved before the refresh and set back to false afterwards if it was
      // clean, so that switching queries alone does not mark the model changed.
      boolean isDirty = dataModelerInfo.isDirty();
      dataModelerInfo.getPanelCurrentQuery().refreshColumns();
      PanelQueries.this.update();
      if( !isDirty ) dataModelerInfo.setDirty(false);
   }

   public void addLinkGesture( ListSelectionEvent e )
   {
      // The user graphically added a Link.
      int firstIx       = e.getFirstIndex();
      int lastIx        = e.getLastIndex();
      QueryInfo masterQueryInfo = (QueryInfo)dataModelerInfo.getQueryInfoList().elementAt(firstIx);
      QueryInfo detailQueryInfo = (QueryInfo)dataModelerInfo.getQueryInfoList().elementAt(lastIx);

      dataModelerInfo.invokeLinkDialog(masterQueryInfo, detailQueryInfo, false);
   }

   // Create the user interface.

   void initComponents() throws Exception
   {
      setPreferredSize(new Dimension(700, 200));
      setMinimumSize(new Dimension(200, 100));

      // The diagram model must already exist; the constructor creates it before calling this
      // method.
      queryList.setModel(diagramModel);
      queryList.addListSelectionListener(this);

      // Create and perform the GridBagLayout.
      setLayout(layout);

      buttonPanel.setLayout(buttonPanelLayout);

      scrollPane.getViewport().add(queryList, null);
      scrollPane.setPreferredSize(new Dimension(200, 100));
      add(scrollPane, new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0
         ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 5, 0), 0, 0));

      setBorder(new TitledBorder(new EtchedBorder(), Messages.get(138)));
   }

   public void shutDown()
   {
      // The listener is removed before the model is detached, so detaching raises no selection
      // callback into this panel.
      queryList.removeListSelectionListener( this );
      queryList.setModel(null);
      diagramModel = null;
      queryList = null;
      buttonPanel = null;
      removeAll();
      scrollPane.removeAll();
      scrollPane = null;
      dataModelerInfo = null;
      buttonPanelLayout = null;
      layout = null;
   }

   // Update the SQL label for the current query.

   public void updateSQL()
   {
      if( dataModelerInfo.getCurrentQueryInfo() != null )
      {
         // Replace the current left-hand string.
         diagramModel.setElementAt( dataModelerInfo.getCurrentQueryInfo(), queryList.getSelectedIndex() );
         dataModelerInfo.getPanelQueries().update();
         dataModelerInfo.getPanelCurrentQuery().update();
      }
   }

   public boolean isAutoUseITSSelected() {
      return dataModelerInfo.getDataModelerDialog().getUseITS().isSelected();
   }

   public void setDataModelerInfo(DataModelerInfo dataModelerInfo) {
      this.dataModelerInfo = dataModelerInfo;
      // Registers this panel's diagram model and the panel itself with the shared info so that
      // other pages can reach them.
      this.dataModelerInfo.setDiagramModelQueries( diagramModel );
      dataModelerInfo.setPanelQueries( this );
   }

   // Constructor.

   public PanelQueries()
   {
      diagramModel   = new DefaultDiagramModel();

      buttonPanel    = new JPanel();
      buttonPanelLayout = new GridBagLayout();
      layout = new GridBagLayout();

      try
      {
         initComponents();
      }
      catch( Exception e )
      {
         e.printStackTrace();
      }
   }
}
