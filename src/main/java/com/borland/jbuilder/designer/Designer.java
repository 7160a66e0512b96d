package com.borland.jbuilder.designer;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.cmt.CmtModelNode;

/**
 * A design tool (UI, menu, data module...) registered with the DesignerManager. Its model name is
 * the name of the CmtModel it edits.
 */
public interface Designer {
  public void open(CmtComponentSource source, DesignerViewer viewer);

  public void close(CmtComponentSource source, DesignerViewer viewer);

  public boolean activate(CmtComponentSource source, CmtModelNode node, CmtModelNode oldNode,
                          DesignerViewer viewer);

  public void annotate(CmtComponentSource source, CmtComponents components);

  public String getModelName();
}
