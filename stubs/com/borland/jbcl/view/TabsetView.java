// Stand-in for the maker's jbcl tab set (com.borland.jbcl.view.TabsetView), handed on to
// JTabbedPane: tabs either come from a BasicVectorContainer (a tab strip without pages) or are
// added as components. The subfocus is the selected tab; listeners may veto a user's change.
package com.borland.jbcl.view;

import com.borland.jbcl.model.BasicVectorContainer;
import com.borland.jbcl.model.VectorSubfocusEvent;
import com.borland.jbcl.model.VectorSubfocusListener;

import java.util.ArrayList;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TabsetView extends JTabbedPane {
  private BasicVectorContainer model;
  private ArrayList subfocusListeners = new ArrayList();
  private boolean programmatic;
  private ChangeListener modelListener = new ChangeListener() {
    public void stateChanged(ChangeEvent e) {
      rebuildTabs();
    }
  };

  public TabsetView() {
  }

  public void setModel(BasicVectorContainer model) {
    if (this.model != null)
      this.model.removeChangeListener(modelListener);
    this.model = model;
    if (model != null)
      model.addChangeListener(modelListener);
    rebuildTabs();
  }

  private void rebuildTabs() {
    int selected = getSelectedIndex();
    programmatic = true;
    try {
      removeAll();
      for (int i = 0; model != null && i < model.getCount(); i++)
        insertTab(String.valueOf(model.get(i)), null, null, null, i);
      if (selected >= 0 && selected < getTabCount())
        super.setSelectedIndex(selected);
    }
    finally {
      programmatic = false;
    }
  }

  public void setFocusAware(boolean focusAware) {
    setFocusable(focusAware);
  }

  public void addSubfocusListener(VectorSubfocusListener l) {
    subfocusListeners.add(l);
  }

  /**
   * The index of the tab at x, y, or -1 off every tab.
   */
  public int hitTest(int x, int y) {
    return indexAtLocation(x, y);
  }

  public int getSubfocus() {
    return getSelectedIndex();
  }

  /** Moves the focus without asking the listeners. */
  public void setSubfocus(int index) {
    programmatic = true;
    try {
      super.setSelectedIndex(index);
    }
    finally {
      programmatic = false;
    }
  }

  /** A user's selection first asks the listeners, any of which may veto it. */
  public void setSelectedIndex(int index) {
    if (programmatic || subfocusListeners.isEmpty()) {
      super.setSelectedIndex(index);
      return;
    }
    Object[] ls = subfocusListeners.toArray();
    VectorSubfocusEvent changing = new VectorSubfocusEvent(this, index);
    try {
      for (int i = 0; i < ls.length; i++)
        ((VectorSubfocusListener) ls[i]).subfocusChanging(changing);
    }
    catch (Exception veto) {
      return;
    }
    super.setSelectedIndex(index);
    VectorSubfocusEvent changed = new VectorSubfocusEvent(this, index);
    for (int i = 0; i < ls.length; i++)
      ((VectorSubfocusListener) ls[i]).subfocusChanged(changed);
  }
}
