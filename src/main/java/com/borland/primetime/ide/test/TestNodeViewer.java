/*
 * Implements a test node viewer with a fixed title and description. Its viewer and structure
 * components are built lazily on first request and then kept, and both reach the context through
 * this viewer. It keeps its own property-change listener list, and failOnDeactivate makes
 * deactivation throw a VetoException.
 */
package com.borland.primetime.ide.test;

import com.borland.primetime.ide.BrowserStateAction;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.util.VetoException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JComponent;

public class TestNodeViewer implements NodeViewer 
{
  /**
   * Created on the first add and set back to null when the last listener is removed; add does not
   * check for duplicates, and remove drops one occurrence.
   */
  ArrayList listeners;
  TestViewerComponent viewerComponent;
  TestStructureComponent structureComponent;

  /**
   * When true, viewerDeactivating vetoes every attempt to deactivate.
   */
  boolean failOnDeactivate = false;
  Context context;
  
  public Icon getViewerIcon() 
  {
    return null;
  }
  
  public String getViewerDescription() 
  {
    return "This is a test NodeViewer (Designer mock-up)";
  }
  
  public String getViewerTitle() 
  {
    return "Design";
  }
  
  public TestNodeViewer(Context context) 
  {
    this.context = context;
  }
  
  public void removePropertyChangeListener(PropertyChangeListener listener) 
  {
    if(listeners == null) return;
    listeners.remove(listener);
    if(listeners.size() == 0)
      listeners = null;
  }
  
  public void addPropertyChangeListener(PropertyChangeListener listener) 
  {
    if(listeners == null)
      listeners = new ArrayList();
    listeners.add(listener);
  }
  
  protected void firePropertyChange(String name, Object oldV, Object newV) 
  {
    if(listeners != null)
    {
      PropertyChangeEvent event = new PropertyChangeEvent(TestNodeViewer.this,name,oldV,newV);
      // Calls listeners in the order they were added.
      for(int cnt = 0; cnt < listeners.size(); cnt++)
        ((PropertyChangeListener)listeners.get(cnt)).propertyChange(event);
    }
  }
  
  public JComponent getStructureComponent() 
  {
    if(structureComponent != null) return structureComponent;
    structureComponent = new TestStructureComponent(TestNodeViewer.this);
    return structureComponent;
  }
  
  public JComponent getViewerComponent() 
  {
    if(viewerComponent != null) return viewerComponent;
    viewerComponent = new TestViewerComponent(TestNodeViewer.this);
    return viewerComponent;
  }
  
  public void viewerActivated(boolean focus) 
  {
    // Reads viewerComponent directly, so getViewerComponent must have run before a focused
    // activation.
    if(focus)
      viewerComponent.textArea.requestFocus();
  }
  
  public void viewerDeactivating() throws VetoException 
  {
    if(failOnDeactivate)
      throw new VetoException("TestNodeViewer set for FAILURE on viewerDeactivating");
  }
  
  public void viewerNodeChanged() {}
  
  public void viewerDeactivated() {}
  
  public void browserActivated() {}
  
  public void browserDeactivated() {}
  
  public void releaseViewer() {}
  
  /**
   * Shared by all instances and built once, when the class loads.
   */
  public static BrowserStateAction STATE_PaletteVisible = new PanelWizardAction("Component palette",'o', "Toggles the component palette visible/invisible");
}
