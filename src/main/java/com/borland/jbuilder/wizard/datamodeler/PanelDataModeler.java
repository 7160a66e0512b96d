package com.borland.jbuilder.wizard.datamodeler;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSplitPane;

/**
 * The data modeler dialog's body: the query diagram above, the current query's pages below.
 */
public class PanelDataModeler extends JPanel {

  JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
  PanelQueries panelQueries = new PanelQueries();
  PanelCurrentQuery panelCurrentQuery = new PanelCurrentQuery();
  DataModelerInfo modelerInfo;

  /**
   * Binds both panels to the model; called again after a file is loaded.
   */
  public void load(DataModelerInfo info) {
    modelerInfo = info;
    panelQueries.setDataModelerInfo(info);
    panelCurrentQuery.setDataModelerInfo(info);
  }

  public void save() {
    modelerInfo.writeFile(false);
  }

  public void setRootPane(JRootPane rootPane) {
    panelCurrentQuery.setRootPane(rootPane);
  }

  public void shutDown() {
    removeAll();
    splitPane.removeAll();
    splitPane = null;
    panelQueries = null;
    panelCurrentQuery = null;
    modelerInfo = null;
  }

  public PanelDataModeler() {
    setLayout(new BorderLayout());
    splitPane.setTopComponent(panelQueries);
    splitPane.setBottomComponent(panelCurrentQuery);
    splitPane.setResizeWeight(0.35);
    add(splitPane, BorderLayout.CENTER);
  }
}
