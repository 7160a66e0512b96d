package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.JRootPane;

/**
 * The SQL builder for one query property: the current-query pages of the data modeler over a
 * single query, without the query diagram.
 */
public class QueryPropertySqlBuilder extends JPanel {

  DataModelerInfo info = new DataModelerInfo();
  PanelCurrentQuery panelCurrentQuery = new PanelCurrentQuery();

  public QueryPropertySqlBuilder(Frame frame) {
    setLayout(new BorderLayout());
    info.setFrame(frame);
    panelCurrentQuery.setDataModelerInfo(info);
    QueryInfo queryInfo = new QueryInfo();
    info.getQueryInfoList().addElement(queryInfo);
    info.setCurrentQueryInfo(queryInfo);
    add(panelCurrentQuery, BorderLayout.CENTER);
    panelCurrentQuery.refreshColumns();
  }

  /**
   * The Database components of the module join the picker's connection list.
   */
  public void setDatabases(CmtSubcomponent[] databases) {
    for (int i = 0; databases != null && i < databases.length; i++) {
      Object live = databases[i].getLiveInstance();
      if (live instanceof Database && ((Database) live).getConnection() != null) {
        info.getFieldPickerComponent().getDatabaseInfo((Database) live);
      }
    }
  }

  public void initFromQueryDescriptor(QueryDescriptor queryDescriptor) {
    if (queryDescriptor != null && queryDescriptor.getDatabase() != null &&
        queryDescriptor.getDatabase().getConnection() != null) {
      info.initFromQueryDescriptor(queryDescriptor);
      panelCurrentQuery.refreshColumns();
    }
  }

  public DataModelerInfo getSqlBuilderPanel() {
    return info;
  }

  public void setRootPane(JRootPane rootPane) {
    panelCurrentQuery.setRootPane(rootPane);
  }

  public String getQueryString() {
    return info.getCurrentQueryInfo().getQueryString();
  }
}
