/*
 * Adds a Bean tab for Java source files. The nested Factory, registered by initOpenTool, accepts
 * only a JavaFileNode whose project is a JBProject. Each activation lazily creates a BeanDesign
 * model, loads it from the project and file, and then either refreshes the BeanPropertiesPanel or
 * shows an error page. releaseViewer saves the model's properties only if a model was ever
 * created. The structure pane is taken from the text viewer of the same file.
 */
package com.borland.jbuilder.beans;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.AbstractNodeViewer;
import com.borland.primetime.viewer.AbstractTextNodeViewer;

import javax.swing.JComponent;

public class BeansExpressViewer extends AbstractNodeViewer {
  static Class textNodeViewerClass; // cached TextNodeViewer class, loaded on first use
  /**
   * Null until the first viewerActivated call, so releaseViewer skips saving for a viewer that was
   * never activated.
   */
  BeanDesign model;

  /** Gives the Java sources of a JBProject the Bean tab. */
  public static class Factory implements NodeViewerFactory {
    public boolean canDisplayNode(Node node) {
      return node instanceof JavaFileNode && node.getProject() instanceof JBProject;
    }

    public NodeViewer createNodeViewer(Context context) {
      // Checks the node again here, so a context this factory cannot display yields null instead
      // of a viewer.
      return canDisplayNode(context.getNode()) ? new BeansExpressViewer(context) : null;
    }
  }

  public static void initOpenTool(byte major, byte minor) {
    Browser.registerNodeViewerFactory(new Factory());
  }

  public void browserActivated() {
  }

  public void viewerActivated(boolean active) {
    if(model == null)
      model = new BeanDesign();
    JBProject jbproject = (JBProject)context.getNode().getProject();
    JavaFileNode javafilenode = (JavaFileNode)context.getNode();
    // The result of initializeData decides which page the panel shows: the property pages on true,
    // an error message on false.
    boolean initialized = model.initializeData(jbproject,javafilenode);
    // This cast holds because createViewerComponent always returns a BeanPropertiesPanel.
    BeanPropertiesPanel beanpropertiespanel = (BeanPropertiesPanel)viewerComponent;
    if(initialized)
      beanpropertiespanel.refresh(model,true);
    else
      beanpropertiespanel.showErrorPage(ResourceStrings.getString(98));
  }

  public void releaseViewer() {
    if(model != null)
      model.saveProperties();
  }

  public JComponent createStructureComponent() {
    JavaFileNode javafilenode = (JavaFileNode)context.getNode();
    // The assignment inside the conditional loads the class on the first call and stores it in the
    // static field, so later calls reuse the cached Class.
    NodeViewer nodeviewer = context.getBrowser().getViewerOfType(javafilenode,textNodeViewerClass == null ? (textNodeViewerClass = loadClass("com.borland.primetime.viewer.TextNodeViewer")) : textNodeViewerClass);
    if(nodeviewer instanceof AbstractTextNodeViewer)
      return ((AbstractTextNodeViewer)nodeviewer).getStructureComponent();
    else
      return null;
  }

  public JComponent createViewerComponent() {
    return new BeanPropertiesPanel();
  }

  public String getViewerDescription() {
    return ResourceStrings.getString(10);
  }

  public String getViewerTitle() {
    return ResourceStrings.getString(11);
  }

  public BeansExpressViewer(Context context) {
    super(context);
  }

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch(ClassNotFoundException classnotfoundexception) {
      // Turns the checked exception into an Error, so callers need no handler for a missing class.
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
}
