package com.borland.primetime.ide;

import com.borland.primetime.util.VetoException;

import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * A view of one node in the content pane. Each viewer of a node is shown as one bottom tab of
 * the node's content view; the structure component goes into the structure pane.
 */
public interface NodeViewer {

  public static final NodeViewer[] EMPTY_ARRAY = new NodeViewer[0];

  public JComponent getViewerComponent();

  public JComponent getStructureComponent();

  public String getViewerTitle();

  public String getViewerDescription();

  public Icon getViewerIcon();

  public void viewerActivated(boolean focus);

  public void viewerDeactivating() throws VetoException;

  public void viewerDeactivated();

  public void viewerNodeChanged();

  public void browserActivated();

  public void browserDeactivated();

  public void releaseViewer();

  public void addPropertyChangeListener(PropertyChangeListener listener);

  public void removePropertyChangeListener(PropertyChangeListener listener);
}
