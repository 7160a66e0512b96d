package com.borland.jbuilder.wizard.datamodeler;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.util.Strings;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Modal dialog that sorts ITS queries into named transaction groups. Results are written back into
 * the caller's group vector only when OK is accepted.
 */
public class TransactionsDialog extends JDialog implements ListSelectionListener {
  Frame owner;

  GridBagLayout listsLayout;
  GridBagLayout groupButtonsLayout;
  JPanel listsPanel;
  JPanel groupButtonsPanel;
  JButton helpButton;
  JButton cancelButton;
  GridBagLayout bottomLayout;
  JButton okButton;
  JPanel bottomPanel;
  JPanel mainPanel;
  GridBagLayout unusedLayout;
  JLabel availableLabel;
  JList availableList;
  JScrollPane availableScroll;
  JButton removeQueryButton;
  JButton addQueryButton;
  JLabel groupQueriesLabel;
  JList groupQueriesList;
  JScrollPane groupQueriesScroll;
  JList groupsList;
  JScrollPane groupsScroll;
  JButton deleteGroupButton;
  JButton renameGroupButton;
  JButton addGroupButton;
  GridBagLayout contentLayout;
  JPanel contentPanel;
  DefaultListModel availableModel, groupQueriesModel, groupsModel;
  Vector allQueries = new Vector();
  DataModelerInfo info;
  Vector resultGroups;
  boolean modified;
  
  public TransactionsDialog(Frame frame, Vector newGroup, Vector initAllQueries,
    DataModelerInfo info) {
    // Modal: the code that shows this dialog waits until onOk or onCancel disposes it.
    super(frame, Messages.get(164), true);
    modified = false;
    groupsModel = new DefaultListModel();
    groupQueriesModel = new DefaultListModel();
    availableModel = new DefaultListModel();
    contentPanel = new JPanel();
    contentLayout = new GridBagLayout();
    addGroupButton = new JButton();
    renameGroupButton = new JButton();
    deleteGroupButton = new JButton();
    groupsScroll = new JScrollPane();
    groupsList = new JList();
    groupQueriesScroll = new JScrollPane();
    groupQueriesList = new JList();
    groupQueriesLabel = new JLabel();
    addQueryButton = new JButton();
    removeQueryButton = new JButton();
    availableScroll = new JScrollPane();
    availableList = new JList();
    availableLabel = new JLabel();
    unusedLayout = new GridBagLayout();
    mainPanel = new JPanel();
    bottomPanel = new JPanel();
    okButton = new JButton();
    bottomLayout = new GridBagLayout();
    cancelButton = new JButton();
    helpButton = new JButton();
    groupButtonsPanel = new JPanel();
    listsPanel = new JPanel();
    groupButtonsLayout = new GridBagLayout();
    listsLayout = new GridBagLayout();
    owner = frame;

    try{
      // This must be assigned before addItsGroup, which scans allQueries to name the default
      // group.
      allQueries = initAllQueries;
      //create a default group if none was passed into this dialog.
      if (newGroup.size() == 0) addItsGroup(newGroup);
      // newGroup is kept as resultGroups, so onOk writes into the caller's own vector. A default
      // group added above stays in that vector even if the dialog is cancelled. The dialog edits
      // copies of the groups, so Cancel leaves the caller's groups unchanged.
      for (int i=0; i<newGroup.size(); i++) {
        TransactionGroupInfo group = (TransactionGroupInfo)newGroup.elementAt(i);
        TransactionGroupInfo copy = new TransactionGroupInfo(group.getName());
        QueryInfo[] queries = group.getQueries();
        for (int u=0; u<queries.length; u++)
          copy.addQuery(queries[u]);
        groupsModel.addElement(copy);
      }
      resultGroups = newGroup;
      this.info = info;
      buildLayout();
      pack();
    }
    catch(Exception exc){
      // Any failure here, a null argument included, is only printed, and the constructor still
      // returns.
      exc.printStackTrace();
    }
  }

  /**
   * Checks all the queries for ones connected through an ITS url.
   * If any is found, it creates a default group named after it.
   */
  void addItsGroup(Vector groups){
    // At most one group is added. When several ITS queries exist, the name comes from the last one
    // in allQueries. With none, groups is left unchanged.
    String name=null;
    QueryInfo query;
    for (int i=0; i<allQueries.size(); i++){
      query = (QueryInfo)allQueries.elementAt(i);
      if ((query.getDatabaseInfo()!=null) && (query.getDatabaseInfo().isITSUrl())){
        name=Strings.format(Messages.get(160), query.getTableNamesAsString(false));
      }
    }
    if (name!=null) groups.addElement(new TransactionGroupInfo(name));
  }

  /**
   * void refreshAvailableQueries();
   *
   * Recomputes the contents of the available queries list with the
   * ITS queries that are not yet in any group.
   *
   */
  void refreshAvailableQueries(){
    availableModel.removeAllElements();
    QueryInfo qi=null;
    // Null entries are skipped. A query is listed only if it uses an ITS url and no group in
    // groupsModel already contains it.
    for (int i=0; i<allQueries.size(); i++){
      qi=(QueryInfo)allQueries.elementAt(i);
      if (qi!=null){
        boolean qiFound=false;
        for (int u=0; u<groupsModel.size(); u++){
          if (((TransactionGroupInfo)groupsModel.elementAt(u)).queryIsInTransaction(qi)){
            qiFound=true;
            break;
          }
        }
        if (!qiFound
          && (qi.getDatabaseInfo() != null)
          && qi.getDatabaseInfo().isITSUrl()){
          availableModel.addElement(qi);
        }
      }
    }
  }
  /**
   * void valueChanged(ListSelectionEvent e);
   *
   * repopulates the list of queries in the selected group
   *
   */
  public void valueChanged(ListSelectionEvent e) {
    // This runs for every selection event on groupsList and rebuilds the list from the selected
    // group's own queries. With no selection the list stays empty.
    groupQueriesModel.removeAllElements();
    int index=groupsList.getSelectedIndex();
    if (index != -1){
      QueryInfo qis[]=((TransactionGroupInfo)groupsModel.elementAt(index)).getQueries();
      for (int u=0; u<qis.length; u++) {
        groupQueriesModel.addElement(qis[u]);
      }
      // Selecting the first query gives "<" a target. Button states are refreshed below.
      if (groupQueriesModel.size()>0) groupQueriesList.setSelectedIndex(0);
    }
    updateButtons();
  }

  /**
   * void updateButtons();
   *
   * Enables the Add/Remove Query and Rename/Remove Group buttons only if appropriate
   */
  void updateButtons(){
    // Rename and delete need a selected group, ">" needs a selected available query, and "<" needs
    // a selected query in the group. Call this after any change to those selections.
    renameGroupButton.setEnabled(groupsList.getSelectedIndex() != -1);
    deleteGroupButton.setEnabled(groupsList.getSelectedIndex() != -1);
    addQueryButton.setEnabled(availableList.getSelectedIndex() != -1);
    removeQueryButton.setEnabled(groupQueriesList.getSelectedIndex() != -1);
  }

  /**
   * void onAddGroup(ActionEvent evt);
   *
   * Handles the click of the "Add Group" button.  Asks the user for
   * the new group's name then adds the group to the group list.
   *
   * @param evt the event that describes the button press
   */
  void onAddGroup(ActionEvent evt) {
    String name =
      JOptionPane.showInputDialog(owner,
                                  "",
                                  Messages.get(6),
                                  JOptionPane.QUESTION_MESSAGE);
    // A null name means the prompt was cancelled. An empty name is ignored as well.
    if (name != null && name.length() > 0) {
      int i;
      boolean found = false;
      // Names compare case-insensitively, so "Orders" and "ORDERS" clash. A clash adds nothing and
      // shows no message.
      for (i = 0; i < groupsModel.size(); i++) {
        if (name.equalsIgnoreCase(
            ((TransactionGroupInfo) groupsModel.elementAt(i)).getName())) {
          found = true;
          break;
        }
      }
      if (!found) {
        groupsModel.addElement(new TransactionGroupInfo(name));
        // Selecting the new group fires valueChanged, which empties the query list shown for it.
        groupsList.setSelectedIndex(groupsModel.size() - 1);
        updateButtons();
      }
    }
  }

  /**
   * void onRenameGroup(ActionEvent evt);
   *
   * Handles the click of the "Rename Group" button.  Asks the user
   * for a new group name then assigns that name to the currently
   * selected TransactionGroup.
   *
   * @param evt the event that describes the button press
   */
  void onRenameGroup(ActionEvent evt) {
    int index = groupsList.getSelectedIndex();
    if (index != -1) {
      // modified is set as soon as a group is selected, even if the prompt is then cancelled or
      // the name is left unchanged.
      modified = true;
      TransactionGroupInfo info = (TransactionGroupInfo) groupsModel.elementAt(
          index);
      String oldName = info.getName();
      Object originalValue = oldName;
      // The prompt is pre-filled with the current name. A null return means cancel.
      Object ob = JOptionPane.
          showInputDialog(owner, "", Messages.get(40),
                          JOptionPane.QUESTION_MESSAGE,
                          null, null, originalValue);
      if (ob != null) {
        String newName = ob.toString();
        if (newName != null && newName.length() > 0) {
          info.setName(newName);
          // Setting the same object back makes the model fire a change, so the list redraws the
          // new name.
          groupsModel.setElementAt(info, index);
          groupsList.setSelectedIndex(index);
        }
        updateButtons();
      }
    }
  }

  /**
   * void onRemoveGroup(ActionEvent evt);
   *
   * Handles the click of the "Remove Group" button. The selected group
   * is removed, its queries go back to the available queries list and
   * the group list is updated.
   *
   * @param evt the event that describes the button press
   */
  void onRemoveGroup(ActionEvent evt) {
    int oldIndex = groupsList.getSelectedIndex();
    if (oldIndex != -1) {
      modified = true;
      // The queries are read before the group leaves the model, then returned to the available
      // list below.
      QueryInfo info[] = ( (TransactionGroupInfo) groupsModel.elementAt(
          oldIndex)).getQueries();
      groupsModel.removeElementAt(oldIndex);
      int newIndex = groupsModel.size();
      if (newIndex > 0) {
        // The selection stays at the same position or moves to the new last entry. Removing index
        // 2 of 3 groups selects index 1.
        groupsList.setSelectedIndex(oldIndex < newIndex ? oldIndex : newIndex - 1);
      }
      for (int i = 0; i < info.length; i++) {
        availableModel.addElement(info[i]);
      }
      //select the first element of the available queries list if it has
      //now been filled with items.
      if (availableModel.size() == info.length) {
        // The sizes match only when the available list was empty before these additions.
        availableList.setSelectedIndex(0);
      }
      updateButtons();
    }
  }

  /**
   * void onAddQuery(ActionEvent evt);
   *
   * Handles the click of the ">" button.  Adds the selected
   * item in the query list to the selected group
   *
   * @param evt the event that describes the button press
   */
  void onAddQuery(ActionEvent evt) {
    int oldIndex = availableList.getSelectedIndex();
    int groupIndex = groupsList.getSelectedIndex();
    if (oldIndex != -1 && groupIndex != -1) {
      modified = true;
      QueryInfo info = ( (QueryInfo) availableModel.elementAt(oldIndex));
      TransactionGroupInfo group = ( (TransactionGroupInfo)groupsModel.elementAt(
          groupIndex));
      // The group object is changed first, then both lists are updated to match it.
      group.addQuery(info);
      availableModel.removeElementAt(oldIndex);
      groupQueriesModel.addElement(info);
      int newIndex = availableModel.size();
      if (newIndex > 0) {
        // Taking index 3 of 4 available queries leaves 3, so the new last one, index 2, is
        // selected.
        availableList.setSelectedIndex(oldIndex < newIndex ? oldIndex : newIndex - 1);
      }
      //select the last element in the list.
      groupQueriesList.setSelectedIndex(groupQueriesModel.size() -1);
    }
    // This runs even when nothing moved, so the button states always follow the current
    // selections.
    updateButtons();
  }

  /**
   * void onRemoveQuery(ActionEvent evt);
   *
   * Handles the click of the "<" button. Removes the selected
   * query and adds it to the end of the query list.
   *
   * @param evt the event that describes the button press
   */
  void onRemoveQuery(ActionEvent evt) {
    int oldIndex = groupQueriesList.getSelectedIndex();
    int groupIndex = groupsList.getSelectedIndex();
    if (oldIndex != -1 && groupIndex != -1) {
      modified = true;
      QueryInfo info = ( (QueryInfo) groupQueriesModel.elementAt(oldIndex));
      TransactionGroupInfo group = ( (TransactionGroupInfo)groupsModel.elementAt(
          groupIndex));
      group.dropQuery(info);
      groupQueriesModel.removeElementAt(oldIndex);
      // The query goes to the end of the available list, whatever its position in allQueries.
      availableModel.addElement(info);
      int newIndex = groupQueriesModel.size();
      if (newIndex > 0) {
        groupQueriesList.setSelectedIndex(oldIndex < newIndex ? oldIndex : newIndex - 1);
      }
      //select the last element in the list.
      availableList.setSelectedIndex(availableModel.size() -1);
    }
    updateButtons();
  }

  /**
   * void onOk(ActionEvent evt);
   *
   * Handles the click of the "OK" button.
   * Sets resultGroups to contain the TransactionGroups listed
   * in groupsList
   *
   * @param evt the event that describes the button press
   */
  void onOk(ActionEvent evt) {
    boolean success=true;

    //Prompt to change the use of transactions in the DataModeler.
    if (info.getPanelQueries().isAutoUseITSSelected() && modified){

      // This applies only when the auto Use ITS option is on and modified was set by a rename, a
      // group removal or a query move.
      if (Preferences.showItsWarning.getBoolean()){
        int option = JOptionPane.showConfirmDialog(info.getFrame(),
          Messages.get(68),
          Messages.get(11),
          JOptionPane.YES_NO_OPTION,
          JOptionPane.QUESTION_MESSAGE);

        // With YES_NO_OPTION, Yes returns YES_OPTION, which equals OK_OPTION (both 0). No, or
        // closing the prompt, keeps this dialog open with nothing saved.
        success = (option == JOptionPane.OK_OPTION);
        //on confirmation, clear the Use ITS option
        if (success){
          info.getDataModelerDialog().getUseITS().setSelected(false);
        }
      } else {
        //without the warning, clear the Use ITS option directly
        info.getDataModelerDialog().getUseITS().setSelected(false);
      }
    }

    if (success){
      //set resultGroups to contain the group info in group list
      resultGroups.removeAllElements();
      for (int i=0; i<groupsModel.size(); i++){
        resultGroups.addElement(groupsModel.elementAt(i));
      }
      // Disposing ends the modal wait of the code that showed the dialog.
      dispose();
    }
  } // end onOk

  /**
   * void onCancel(ActionEvent evt);
   *
   * Handles the click of the "Cancel" button
   *
   * @param evt the event that describes the button press
   */
  void onCancel(ActionEvent evt) {
    // resultGroups is left as passed in. Renames and query moves were made on copies of its
    // groups, so they are dropped.
    dispose();
  } // end onCancel()

  /**
   * void onHelp(ActionEvent evt);
   *
   * Handles the click of the "Help" button
   *
   * @param evt the event that describes the button press
   */
  void onHelp(ActionEvent evt) {
    JBuilderHelp.TOPIC_DDataModelerTransactions.show(this);
  } // end onHelp






  private void buildLayout() throws Exception {
    // The available list is filled first so the selection made below has entries to pick from.
    refreshAvailableQueries();
    addGroupButton.setText(Messages.get(2));
    addGroupButton.addActionListener(new
                                     com.borland.jbuilder.wizard.datamodeler.
                                     AddGroupListener(this));
    renameGroupButton.setText(Messages.get(39));
    renameGroupButton.addActionListener(new
                                        com.borland.jbuilder.wizard.datamodeler.
                                        RenameGroupListener(this));
    deleteGroupButton.setText(Messages.get(33));
    groupsScroll.setPreferredSize(new Dimension(200, 100));
    groupsScroll.setMinimumSize(new Dimension(226, 98));
    deleteGroupButton.addActionListener(new
                                        com.borland.jbuilder.wizard.datamodeler.
                                        RemoveGroupListener(this));
    groupsList.setModel(groupsModel);
    groupQueriesScroll.setPreferredSize(new Dimension(170,82));
    groupQueriesScroll.setMinimumSize(new Dimension(170,82));
    // The listener must be registered before the first group is selected, so that this selection
    // fills groupQueriesModel.
    groupsList.addListSelectionListener(this);
    if (groupsModel.size() > 0) {
      groupsList.setSelectedIndex(0);
    }
    groupQueriesList.setModel(groupQueriesModel);
    // valueChanged ran before this list had its model, so the first query is selected again once
    // the model is attached.
    if (groupQueriesModel.size()>0) groupQueriesList.setSelectedIndex(0);
    groupQueriesLabel.setText(Messages.get(151));
    addQueryButton.setText(">");
    addQueryButton.addActionListener(new
                                     com.borland.jbuilder.wizard.datamodeler.
                                     AddQueryListener(this));
    removeQueryButton.setText("<");
    availableScroll.setPreferredSize(new Dimension(170,82));
    availableScroll.setMinimumSize(new Dimension(170,82));
    removeQueryButton.addActionListener(new
                                        com.borland.jbuilder.wizard.datamodeler.
                                        RemoveQueryListener(this));
    availableList.setModel(availableModel);
    if (availableModel.size() > 0) {
      availableList.setSelectedIndex(0);
    }
    availableLabel.setText(Messages.get(18));
    bottomPanel.setLayout(bottomLayout);
    okButton.setText(Messages.get(117));
    okButton.addActionListener(new
                               com.borland.jbuilder.wizard.datamodeler.
                               OkButtonListener(this));
    cancelButton.setText(Messages.get(19));
    cancelButton.addActionListener(new
                                   com.borland.jbuilder.wizard.datamodeler.
                                   CancelButtonListener(this));
    helpButton.setText(Messages.get(62));
    listsPanel.setLayout(listsLayout);
    groupButtonsPanel.setLayout(groupButtonsLayout);
    helpButton.addActionListener(new
                                 com.borland.jbuilder.wizard.datamodeler.
                                 HelpButtonListener(this));
    getContentPane().add(contentPanel);
    contentPanel.setLayout(contentLayout);
    mainPanel.setLayout(contentLayout);
    groupButtonsPanel.setBorder(BorderFactory.createTitledBorder(
        Messages.get(163)));
    listsPanel.setBorder(BorderFactory.createTitledBorder(Messages.get(152)));
    contentPanel.add(mainPanel,
                     new GridBagConstraints(1, 1, 2, 1, 1.0, 1.0,
                                            GridBagConstraints.CENTER,
                                            GridBagConstraints.BOTH,
                                            new Insets(5, 5, 5, 5), 0, 0));
    contentPanel.add(bottomPanel,
                     new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.EAST,
                                            GridBagConstraints.NONE,
                                            new Insets(5, 5, 5, 5), 0, 0));
    groupButtonsPanel.add(addGroupButton,
                          new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(5, 0, 5, 5), 0, 0));
    groupButtonsPanel.add(renameGroupButton,
                          new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(5, 0, 5, 5), 0, 0));
    groupButtonsPanel.add(deleteGroupButton,
                          new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(5, 0, 5, 5), 0, 0));
    // The groups list spans rows 0 to 4 of column 0, beside the three buttons in rows 1 to 3 of
    // column 1.
    groupButtonsPanel.add(groupsScroll,
                          new GridBagConstraints(0, 0, 1, 5, 0.0, 0.0,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE,
                                                 new Insets(5, 5, 5, 5), 0, 0));
    groupsScroll.getViewport().add(groupsList, null);
    listsPanel.add(availableLabel,
                   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(0, 5, 0, 0), 0, 0));
    listsPanel.add(availableScroll,
                   new GridBagConstraints(0, 1, 1, 3, 1.0, 1.0,
                                          GridBagConstraints.CENTER,
                                          GridBagConstraints.BOTH,
                                          new Insets(0, 5, 0, 5), 0, 0));
    availableScroll.getViewport().add(availableList, null);
    // ">" and "<" sit in column 1 between the two lists, which both span rows 1 to 3.
    listsPanel.add(addQueryButton,
                    new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 5, 5, 5), 0, 0));
    listsPanel.add(removeQueryButton,
                    new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 5, 5, 5), 0, 0));
    listsPanel.add(groupQueriesLabel,
                   new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(0, 5, 0, 5), 0, 0));
    listsPanel.add(groupQueriesScroll,
                   new GridBagConstraints(2, 1, 1, 3, 1.0, 1.0,
                                          GridBagConstraints.CENTER,
                                          GridBagConstraints.BOTH,
                                          new Insets(0, 5, 0, 5), 0, 0));
    groupQueriesScroll.getViewport().add(groupQueriesList, null);
    bottomPanel.add(okButton,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.EAST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 5, 0, 5), 0, 0));
    bottomPanel.add(cancelButton,
                    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.EAST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 5, 0, 5), 0, 0));
    bottomPanel.add(helpButton,
                    new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.EAST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 5, 0, 5), 0, 0));
    mainPanel.add(groupButtonsPanel,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(5, 30, 5, 30), 0, 0));
    mainPanel.add(listsPanel,
                    new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(5, 5, 5, 5), 0, 0));
    // This runs last so the enabled states reflect the initial selections made above.
    updateButtons();
  }
}
