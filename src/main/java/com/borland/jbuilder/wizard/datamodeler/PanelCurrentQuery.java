package com.borland.jbuilder.wizard.datamodeler;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The pages of the current query: Columns, Where, Group By, Order By, SQL and Test.
 */
public class PanelCurrentQuery extends JPanel implements ChangeListener {

  /** Where-page buttons go below the lists instead of beside them. */
  static boolean buttonsBelow = false;
  /** The SQL page puts its label above the text instead of beside it. */
  static boolean compactLayout = false;

  JTabbedPane tabbedPane = new JTabbedPane();
  PanelColumns panelColumns = new PanelColumns();
  PanelWhere panelWhere = new PanelWhere();
  PanelGroupBy panelGroupBy = new PanelGroupBy();
  PanelOrderBy panelOrderBy = new PanelOrderBy();
  PanelStatement panelStatement = new PanelStatement();
  PanelTest panelTest = new PanelTest();
  DataModelerInfo modelerInfo;

  public void setDataModelerInfo(DataModelerInfo info) {
    modelerInfo = info;
    info.setPanelCurrentQuery(this);
    panelColumns.setDataModelerInfo(info);
    panelWhere.setDataModelerInfo(info);
    panelGroupBy.setDataModelerInfo(info);
    panelOrderBy.setDataModelerInfo(info);
    panelStatement.setDataModelerInfo(info);
    panelTest.setDataModelerInfo(info);
  }

  /**
   * The current query's SQL changed: the pages that show it follow.
   */
  public void update() {
    panelWhere.refresh();
    panelGroupBy.refresh();
    panelOrderBy.refresh();
    panelStatement.update();
    panelTest.refresh();
  }

  /**
   * Another query became current, or its columns were read anew: every page follows.
   */
  public void refreshColumns() {
    panelColumns.refresh();
    panelWhere.setTextChanged(false);
    update();
    panelColumns.updateEnabledState();
  }

  public void updateStatement() {
    panelStatement.update();
  }

  public void setRootPane(JRootPane rootPane) {
    panelStatement.setRootPane(rootPane);
  }

  public void stateChanged(ChangeEvent e) {
    if (modelerInfo == null || modelerInfo.getCurrentQueryInfo() == null) {
      return;
    }
    if (tabbedPane.getSelectedComponent() == panelStatement) {
      panelStatement.selectPage();
    }
    else if (tabbedPane.getSelectedComponent() == panelTest) {
      panelTest.selectPage();
    }
  }

  public void shutDown() {
    tabbedPane.removeChangeListener(this);
    panelColumns.shutDown();
    panelWhere.shutDown();
    panelGroupBy.shutDown();
    panelOrderBy.shutDown();
    panelStatement.shutDown();
    panelTest.shutDown();
    tabbedPane.removeAll();
    removeAll();
    modelerInfo = null;
  }

  public PanelCurrentQuery() {
    setLayout(new BorderLayout());
    setBorder(new TitledBorder(new EtchedBorder(), Messages.get(27)));
    tabbedPane.addTab(Messages.get(22), panelColumns);
    tabbedPane.addTab(Messages.get(172), panelWhere);
    tabbedPane.addTab(Messages.get(61), panelGroupBy);
    tabbedPane.addTab(Messages.get(124), panelOrderBy);
    tabbedPane.addTab(Messages.get(155), panelStatement);
    tabbedPane.addTab(Messages.get(162), panelTest);
    tabbedPane.addChangeListener(this);
    add(tabbedPane, BorderLayout.CENTER);
  }
}
