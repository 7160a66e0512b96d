/*
 * Gives a context's node viewer no-op defaults for every activation, deactivation and release
 * notice, and builds its two components lazily. getViewerComponent and getStructureComponent each
 * call their abstract factory on first request and return the cached component afterwards.
 * Property change listeners are kept in a private PropertyChangeSupport owned by this viewer.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.util.VetoException;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * A NodeViewer for the node of a context. The viewer and structure components are created on
 * first use; the other notifications do nothing unless a subclass overrides them.
 */
public abstract class AbstractNodeViewer implements NodeViewer {
  protected Context context;
  protected JComponent viewerComponent;
  protected JComponent structureComponent;
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public AbstractNodeViewer(Context context) {
    this.context = context;
  }

  public abstract JComponent createViewerComponent();

  public abstract JComponent createStructureComponent();

  /**
   * A null from createViewerComponent is not kept as a result, so the next call asks the factory
   * again; the same holds for the structure component below.
   */
  public JComponent getViewerComponent() {
    if (viewerComponent == null) {
      viewerComponent = createViewerComponent();
    }
    return viewerComponent;
  }

  public JComponent getStructureComponent() {
    if (structureComponent == null) {
      structureComponent = createStructureComponent();
    }
    return structureComponent;
  }

  /**
   * Returns null, so a viewer has no icon unless a subclass overrides this.
   */
  public Icon getViewerIcon() {
    return null;
  }

  public void viewerActivated(boolean focus) {
  }

  /**
   * The default never throws, so deactivation goes ahead unless a subclass vetoes it.
   */
  public void viewerDeactivating() throws VetoException {
  }

  public void viewerDeactivated() {
  }

  public void viewerNodeChanged() {
  }

  public void browserActivated() {
  }

  public void browserDeactivated() {
  }

  public void releaseViewer() {
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.removePropertyChangeListener(listener);
  }
}
