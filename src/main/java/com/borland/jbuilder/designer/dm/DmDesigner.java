/*
 * Plugs the data set column designer into the designer framework. annotate attaches a
 * DmDesignerModel to a source that has data set fields, and open makes one DmDataSetView per
 * viewer. activate points that view at the data set chosen in the tree, and close detaches it and
 * closes the source's models.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.designer.Designer;
import com.borland.jbuilder.designer.DesignerManager;
import com.borland.jbuilder.designer.DesignerViewer;

/**
 * The column designer of data sets: adds a "Data Access" model to each class with data set
 * fields and shows the column grid of the data set chosen in the tree.
 */
public class DmDesigner implements Designer {

  /**
   * Registers one shared designer instance when the tool is loaded.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    DesignerManager.registerDesigner(new DmDesigner());
  }

  public void annotate(CmtComponentSource source, CmtComponents components) {
    DmDesignerModel model = DmDesignerModel.build(source, components);
    if (model != null)
      source.addModel(model, null);
  }

  public void open(CmtComponentSource source, DesignerViewer viewer) {
    // The view and its toolbar are installed only once per viewer.
    if (viewer.getDesignView(this) == null) {
      DmDataSetView view = new DmDataSetView(viewer);
      viewer.setDesignView(this, view);
      viewer.setDesignToolbar(this, view.toolBar.toolBar);
    }
  }

  public boolean activate(CmtComponentSource source, CmtModelNode node, CmtModelNode oldNode,
                          DesignerViewer viewer) {
    DmDataSetView view = (DmDataSetView)viewer.getDesignView(this);
    if (view == null)
      return false;
    // A selected column stands for its parent data set node; that column is then selected in the
    // grid.
    CmtModelNode dataSetNode = node instanceof DmColumnNode ? (CmtModelNode)node.getParent() : node;
    if (dataSetNode instanceof DmColumnDesignerNode) {
      DmDesignerModel model = (DmDesignerModel)dataSetNode.getCmtModel();
      model.view = view;
      model.context = viewer;
      view.setDesignerNode((DmColumnDesignerNode)dataSetNode);
      if (node instanceof DmColumnNode)
        view.selectColumn((DmColumnNode)node);
    }
    // Returns false only when open has not made a view yet.
    return true;
  }

  public void close(CmtComponentSource source, DesignerViewer viewer) {
    DmDataSetView view = (DmDataSetView)viewer.getDesignView(this);
    if (view != null)
      view.setDesignerNode(null);
    // Each model of this designer's name that is a DmDesignerModel is closed, which also drops it
    // from the open list.
    CmtModel[] models = source.getModels(getModelName());
    for (int i = 0; i < models.length; i++)
      if (models[i] instanceof DmDesignerModel)
        ((DmDesignerModel)models[i]).close();
  }

  public String getModelName() {
    return DmDesignerModel.MODEL_NAME;
  }
}
