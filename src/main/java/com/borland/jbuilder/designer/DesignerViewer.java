package com.borland.jbuilder.designer;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.inspector.Inspector;
import com.borland.jbuilder.designer.palette.ComponentPalette;
import com.borland.jbuilder.designer.palette.ComponentPaletteManager;
import com.borland.jbuilder.designer.tree.ComponentViewPanel;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.DelegateHandler;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.viewer.AbstractNodeViewer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The design view of a Java source file: the designers' views of its component source, the
 * component tree in the structure pane, and the current palette tool.
 */
public class DesignerViewer extends AbstractNodeViewer {
  /** the viewer last activated; static helpers act on it */
  static DesignerViewer activeViewer;

  static MessageCategory messageCategory = new MessageCategory("Designer");

  CmtComponentSource componentSource;

  ComponentViewPanel tree;

  TreeSelectionModel selection = new DefaultTreeSelectionModel();

  HashMap designViews = new HashMap();

  HashMap designToolbars = new HashMap();

  Designer activeDesigner;

  JPanel designPanel;

  JPanel toolbarPanel;

  ComponentPalette palette;

  /** the properties and events of the selected components, shown with the design view */
  Inspector inspector;

  int mode = DesignerManager.SELECT_MODE;

  String toolName;

  String toolInitializer;

  boolean sticky;

  boolean opened;

  /** the source texts before each commit that changed it, and those undone */
  ArrayList undoTexts = new ArrayList();
  ArrayList redoTexts = new ArrayList();

  public final Action ACTION_DesignerCut = new ClipboardAction("cut", 16, 17, 15);
  public final Action ACTION_DesignerCopy = new ClipboardAction("copy", 13, 14, 12);
  public final Action ACTION_DesignerPaste = new ClipboardAction("paste", 27, 28, 26);
  public final Action ACTION_DesignerUndo = new ClipboardAction("undo", 36, 37, 35);
  public final Action ACTION_DesignerRedo = new ClipboardAction("redo", 32, 33, 31);

  /** Shows Java sources of a JBProject in the designer. */
  public static class Factory implements NodeViewerFactory {
    public boolean canDisplayNode(Node node) {
      return DesignerManager.enabled && node instanceof JavaFileNode
          && node.getProject() instanceof JBProject;
    }

    public NodeViewer createNodeViewer(Context context) {
      return canDisplayNode(context.getNode()) ? new DesignerViewer(context) : null;
    }
  }

  public static void initOpenTool(byte major, byte minor) {
    Browser.registerNodeViewerFactory(new Factory());
  }

  public DesignerViewer(Context context) {
    super(context);
  }

  /** The viewer component hands clipboard actions to the active design view. */
  class DesignPanel extends JPanel implements DelegateHandler {
    DesignPanel() {
      super(new BorderLayout());
    }

    public Action getAction(DelegateAction action) {
      Component view = getActiveDesignView();
      return view instanceof DelegateHandler ? ((DelegateHandler) view).getAction(action) : null;
    }
  }

  /** Runs the action of that key in the active design view's action map. */
  class ClipboardAction extends UpdateAction {
    String key;

    ClipboardAction(String key, int text, int mnemonic, int description) {
      super(DesignerStrings.getString(text), DesignerStrings.getString(mnemonic).charAt(0),
            DesignerStrings.getString(description));
      this.key = key;
    }

    public void actionPerformed(ActionEvent e) {
      Component view = getActiveDesignView();
      if (view instanceof JComponent) {
        Action a = ((JComponent) view).getActionMap().get(key);
        if (a != null)
          a.actionPerformed(e);
      }
    }
  }

  public JComponent createViewerComponent() {
    DesignPanel panel = new DesignPanel();
    // the focus of a view dropped by undo or redo stays in the panel, where the Edit menu finds the design
    panel.setFocusCycleRoot(true);
    designPanel = new JPanel(new CardLayout());
    toolbarPanel = new JPanel(new CardLayout());
    JPanel north = new JPanel(new BorderLayout());
    palette = ComponentPaletteManager.createPalette(getProject());
    if (palette != null) {
      palette.viewer = this;
      north.add(palette, BorderLayout.NORTH);
    }
    north.add(toolbarPanel, BorderLayout.CENTER);
    panel.add(north, BorderLayout.NORTH);
    panel.add(designPanel, BorderLayout.CENTER);
    return panel;
  }

  /**
   * The component tree of the designed class, shown in the structure pane.
   */
  public JComponent createStructureComponent() {
    if (tree == null)
      tree = new ComponentViewPanel(this);
    return tree;
  }

  public String getViewerTitle() {
    return DesignerStrings.getString(20);
  }

  public String getViewerDescription() {
    return DesignerStrings.getString(19);
  }

  public void viewerActivated(boolean focus) {
    activeViewer = this;
    if (!opened)
      open(true);
    else if (activeDesigner != null)
      activateDesignViewImpl(activeDesigner);
  }

  public void viewerDeactivated() {
    if (activeDesigner != null)
      DesignerManager.getInstance().processDesignerEvent(new DesignerEvent(this, false));
  }

  public void releaseViewer() {
    if (activeViewer == this)
      activeViewer = null;
    closeSource();
    if (palette != null) {
      ComponentPaletteManager.releasePalette(palette);
      palette = null;
    }
    if (tree != null) {
      tree.release();
      tree = null;
    }
    opened = false;
  }

  /** Closes the designers on the component source and releases it, with the inspector. */
  void closeSource() {
    if (componentSource != null) {
      DesignerManager manager = DesignerManager.getInstance();
      manager.processDesignerEvent(new DesignerEvent(this, DesignerEvent.CLOSING));
      manager.closeAll(componentSource, this);
      manager.processDesignerEvent(new DesignerEvent(this, DesignerEvent.CLOSED));
      manager.releaseViewer(this);
      componentSource = null;
    }
    if (inspector != null) {
      inspector.setVisible(false, true);
      DesignerManager.removeDesignerListener(inspector);
      inspector = null;
    }
  }

  /**
   * Undo (or Redo): the source text goes back to what it was before the last commit (or the last
   * undo), and the design is read from it again.
   */
  public void undo(boolean redo) {
    ArrayList from = redo ? redoTexts : undoTexts;
    Buffer buffer = getBuffer();
    if (from.isEmpty() || buffer == null || componentSource == null || componentSource.isReadOnly())
      return;
    try {
      (redo ? undoTexts : redoTexts).add(buffer.getContent());
      buffer.setContent((byte[]) from.remove(from.size() - 1));
    }
    catch (Exception ex) {
      addDesignerMessage(ex.toString(), ex);
      return;
    }
    selection.clearSelection();
    closeSource();
    // the designers released their views with the source: opening makes them anew
    Object[] designers = designViews.keySet().toArray();
    for (int i = 0; i < designers.length; i++)
      setDesignView((Designer) designers[i], null);
    open(false);
  }

  Buffer getBuffer() {
    try {
      Node node = context.getNode();
      return node instanceof FileNode ? ((FileNode) node).getBuffer() : null;
    }
    catch (java.io.IOException ex) {
      return null;
    }
  }

  /**
   * Reads the component in the background, then opens the designers on it.
   */
  public void open(boolean isAutoOpening) {
    opened = true;
    setBusy(true);
    new DesignerOpenThread(this, isAutoOpening).start();
  }

  void openImpl(boolean isAutoOpening) {
    long t0 = System.currentTimeMillis();
    setStatusText(DesignerStrings.getString(29), null);
    try {
      JBProject project = getProject();
      CmtComponents components = project.getComponents();
      componentSource = (CmtComponentSource) components.getComponent(((FileNode) context.getNode()).getUrl());
      final DesignerManager manager = DesignerManager.getInstance();
      manager.addViewer(this);
      manager.processDesignerEvent(new DesignerEvent(this, componentSource));
      manager.annotateAll(components, componentSource);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          inspector = new Inspector(DesignerViewer.this);
          DesignerManager.addDesignerListener(inspector);
          for (int i = 0; i < DesignerManager.designers.size(); i++)
            ((Designer) DesignerManager.designers.get(i)).open(componentSource, DesignerViewer.this);
          ((ComponentViewPanel) createStructureComponent()).setComponent(componentSource, false, false);
        }
      });
      CmtModelNode node = componentSource.getLastDesignedNode();
      CmtModel[] models = componentSource.getModels();
      CmtModel model = node != null ? node.getCmtModel() : models.length > 0 ? models[0] : null;
      SwingUtilities.invokeLater(new DesignerSelectTask(this, model, node, t0));
      // the last designed node's designer (or the first model's) shows its view
      final CmtModelNode designed = node != null ? node : model != null ? model.getRoot() : null;
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          edit(designed);
        }
      });
    }
    catch (Throwable t) {
      addDesignerMessage(t.getMessage() != null ? t.getMessage() : t.toString(), t);
      setBusy(false);
    }
  }

  public CmtComponentSource getComponentSource() {
    return componentSource;
  }

  public JBProject getProject() {
    return (JBProject) context.getNode().getProject();
  }

  public TreeSelectionModel getSelection() {
    return selection;
  }

  public Component getDesignView(Designer designer) {
    return (Component) designViews.get(designer);
  }

  public void setDesignView(Designer designer, Component view) {
    getViewerComponent();
    Component old = (Component) designViews.remove(designer);
    if (old != null)
      designPanel.remove(old);
    if (view != null) {
      designViews.put(designer, view);
      designPanel.add(view, designer.getModelName());
    }
  }

  public void setDesignToolbar(Designer designer, Component toolbar) {
    getViewerComponent();
    Component old = (Component) designToolbars.remove(designer);
    if (old != null)
      toolbarPanel.remove(old);
    if (toolbar != null) {
      designToolbars.put(designer, toolbar);
      toolbarPanel.add(toolbar, designer.getModelName());
    }
  }

  public Component getActiveDesignView() {
    return activeDesigner != null ? getDesignView(activeDesigner) : null;
  }

  /**
   * Lets the node's designer activate it, then brings that designer's view to the front.
   */
  public void edit(CmtModelNode node) {
    if (node == null || componentSource == null)
      return;
    Designer d = DesignerManager.getInstance().getDesigner(node.getCmtModel());
    if (d == null)
      return;
    CmtModelNode old = componentSource.getLastDesignedNode();
    componentSource.setLastDesignedNode(node);
    if (d.activate(componentSource, node, old, this))
      SwingUtilities.invokeLater(new DesignViewActivator(this, d));
  }

  void activateDesignViewImpl(Designer designer) {
    activeDesigner = designer;
    getViewerComponent();
    if (designViews.get(designer) != null) {
      // a view that made itself visible (the menu designer's) would not be shown as the card
      ((Component) designViews.get(designer)).setVisible(false);
      ((CardLayout) designPanel.getLayout()).show(designPanel, designer.getModelName());
    }
    if (designToolbars.get(designer) != null)
      ((CardLayout) toolbarPanel.getLayout()).show(toolbarPanel, designer.getModelName());
    DesignerManager.getInstance().processDesignerEvent(new DesignerEvent(this, true));
    if (inspector != null)
      inspector.setVisible(true, false);
  }

  public int getMode() {
    return mode;
  }

  /**
   * Called by the palette: a tool name puts the viewer in add mode, null back to select mode.
   */
  public void setTool(String name, String initializer, boolean sticky) {
    toolName = name;
    toolInitializer = initializer;
    this.sticky = sticky;
    mode = name != null ? DesignerManager.ADD_MODE : DesignerManager.SELECT_MODE;
    DesignerManager.getInstance().processDesignerEvent(new DesignerEvent(this, name));
  }

  public String getToolName() {
    return toolName;
  }

  public String getToolInitializer() {
    return toolInitializer;
  }

  /** A tool placed once goes back to select mode unless it is sticky. */
  public void toolUsed() {
    if (!sticky)
      setTool(null, null, false);
  }

  /**
   * Reports a tool class the project's libraries can't supply.
   */
  public void addToClassPath(String className) {
    if (getProject().getJotPackages().getClass(className, 1) == null)
      addDesignerMessage(className, null);
  }

  /**
   * Writes the design back to the source; a source no designer has a model of is left alone.
   * (A model's own commit comes here, so the models are not asked again.)
   */
  public void commit() {
    if (componentSource == null)
      return;
    CmtModel[] models = componentSource.getModels();
    if (models.length == 0)
      return;
    Buffer buffer = getBuffer();
    byte[] before = buffer != null ? buffer.getContent() : null;
    componentSource.commit(false);
    if (before != null && !Arrays.equals(before, buffer.getContent())) {
      undoTexts.add(before);
      redoTexts.clear();
    }
    DesignerManager.getInstance().processDesignerEvent(new DesignerEvent(this));
  }

  public CmtModelNode addNode(String type) {
    return addNode(type, null);
  }

  /**
   * Adds a component of the type to the active designer's model, under the given node or else
   * under the selected node of that model, or its root.
   */
  public CmtModelNode addNode(String type, CmtModelNode parent) {
    if (componentSource == null || activeDesigner == null)
      return null;
    CmtModel model = componentSource.getModel(activeDesigner.getModelName(), null);
    if (model == null)
      return null;
    if (parent == null) {
      TreePath p = selection.getSelectionPath();
      if (p != null && p.getLastPathComponent() instanceof CmtModelNode
          && ((CmtModelNode) p.getLastPathComponent()).getCmtModel() == model)
        parent = (CmtModelNode) p.getLastPathComponent();
      else
        parent = model.getRoot();
    }
    return model.add(parent, type);
  }

  /**
   * Shows an existing subcomponent in every model of the active viewer that owns it.
   */
  public static void addNode(CmtSubcomponent subcomponent) {
    DesignerViewer v = activeViewer;
    if (v == null || v.componentSource == null || subcomponent == null)
      return;
    CmtModel[] models = v.componentSource.getModels(subcomponent);
    for (int i = 0; i < models.length; i++)
      models[i].add(models[i].getRoot(), subcomponent.getComponentType().getName(), null, subcomponent);
  }

  public void removeSelectedNodes() {
    TreePath[] paths = selection.getSelectionPaths();
    for (int i = 0; paths != null && i < paths.length; i++) {
      Object o = paths[i].getLastPathComponent();
      if (o instanceof CmtModelNode && ((CmtModelNode) o).getCmtModel() != null)
        ((CmtModelNode) o).getCmtModel().remove((CmtModelNode) o);
    }
    selection.clearSelection();
  }

  public static TreePath getTreePath(CmtModelNode node) {
    ArrayList list = new ArrayList();
    for (TreeNode n = (TreeNode) node; n != null; n = n.getParent())
      list.add(0, n);
    return new TreePath(list.toArray());
  }

  public static void addDesignerMessage(String text, Throwable t) {
    if (t != null)
      t.printStackTrace();
    Browser b = Browser.getActiveBrowser();
    if (b != null)
      b.getMessageView().addMessage(messageCategory, text);
    else
      System.err.println(text);
  }

  public void setBusy(boolean busy) {
    JComponent c = getViewerComponent();
    c.setCursor(java.awt.Cursor.getPredefinedCursor(busy ? java.awt.Cursor.WAIT_CURSOR
        : java.awt.Cursor.DEFAULT_CURSOR));
  }

  public void setStatusText(String text, Color color) {
    Browser b = context.getBrowser();
    if (b != null)
      b.getStatusView().setText(text, color);
  }

  public void lookupHelp(String className) {
    DesignerManager.getInstance().lookupHelp(className.replace('.', '/'), null);
  }

  public void repaint() {
    getViewerComponent().repaint();
  }
}
