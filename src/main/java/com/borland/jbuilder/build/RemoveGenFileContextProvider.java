package com.borland.jbuilder.build;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodePropertyDescriptor;

import java.util.Iterator;

import javax.swing.Action;

/**
 * Offers the remove group when a selected node carries "generated" properties, that is, when a
 * build tool has recorded files it generated for it.
 */
class RemoveGenFileContextProvider implements ContextActionProvider {
  public Action getContextAction(Browser browser, Node[] nodes) {
    if (nodes == null) {
      return null;
    }
    for (int i = 0; i < nodes.length; i++) {
      Iterator iter = nodes[i].getProperties().keySet().iterator();
      while (iter.hasNext()) {
        if ("generated".equals(((NodePropertyDescriptor)iter.next()).getCategory())) {
          return RemoveGenFileAction.ACTION_ProjectViewGroup;
        }
      }
    }
    return null;
  }
}
