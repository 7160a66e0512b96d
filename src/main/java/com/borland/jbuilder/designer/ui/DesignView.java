/*
 * Shows the model's live root component inside a layered pane and turns mouse and key input on it
 * into model edits committed through the viewer. A transparent glass component on the palette
 * layer receives the mouse. Mouse records the press (a nib, or the node under the pointer with a
 * grab offset), mouseDragged asks the assistant of the container under the pointer for outlines
 * and status text, and mouseReleased carries out the add, resize or move. Selection lives in the
 * viewer's tree selection model, and showSelection redraws the nibs for the lead node after each
 * change. Editing needs an attached, writable source, and setModel defers showing a model to an
 * event queued with invokeLater.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.DesignerManager;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.designer.ui.opt.SelectBoxes;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.DelegateHandler;
import com.borland.primetime.ide.Browser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The UI designer's design surface: the live components of the model's root, with a layer above
 * them that takes the mouse (select, add the palette's tool, move, resize with the nibs, context
 * menu) and the nibs and drag outline above that. Layout-specific work goes to the layout
 * assistant of the container concerned.
 */
public class DesignView extends JLayeredPane implements TreeSelectionListener, DelegateHandler {
  /**
   * Gap left around the root on every side; the preferred size adds it twice in each direction.
   */
  static final int MARGIN = 10;
  /**
   * Lower bound for a root that comes with no size.
   */
  static final Dimension DEFAULT_SIZE = new Dimension(400, 300);

  DesignerViewer viewer;
  ViewHost host;
  CmtComponentSource source;
  Model model;
  Component shown;
  /**
   * An empty component that paints nothing. Sized to the whole view by the resize listener, it
   * catches the mouse above the designed components.
   */
  JComponent glass = new JComponent() {};
  /**
   * Drag outline on the drag layer, shown during moves and resizes and hidden on every release.
   */
  SelectBoxes tempComponent = new SelectBoxes();
  /**
   * Grown by assureNibs and never shrunk; nibs not in use are hidden with type -1.
   */
  SelectNib[] nibs = new SelectNib[0];
  /**
   * Set by copy and cut; paste uses only each entry's component type.
   */
  CmtSubcomponent[] clipboard;

  /**
   * Press state is set in mousePressed and cleared after a handled mouseReleased.
   */
  ModelNode pressNode;
  SelectNib pressNib;
  Point pressPoint;
  Point grabOffset;
  boolean dragging;

  public DesignView(DesignerViewer viewer, ViewHost host) {
    this.viewer = viewer;
    this.host = host;
    host.designer = this;
    // With no layout manager, every child here is placed with setBounds.
    setLayout(null);
    setOpaque(true);
    setBackground(Color.white);
    setFocusable(true);
    // The root goes on the default layer, the glass above it, and the outline and nibs on the drag
    // layer above both.
    add(glass, PALETTE_LAYER);
    add(tempComponent, DRAG_LAYER);
    Mouse mouse = new Mouse();
    glass.addMouseListener(mouse);
    glass.addMouseMotionListener(mouse);
    // Until the first resize the glass has zero size and receives no mouse events.
    addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        glass.setBounds(0, 0, getWidth(), getHeight());
      }
    });
    addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        // The Delete key reaches this listener only while the view has focus, which mousePressed
        // requests.
        if (e.getKeyCode() == KeyEvent.VK_DELETE && !isReadOnly()) {
          removeSelection();
        }
      }
    });
    getActionMap().put("copy", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        copySelection();
      }
    });
    getActionMap().put("cut", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        // Cut always copies but removes only when the source is writable.
        copySelection();
        if (!isReadOnly()) {
          removeSelection();
        }
      }
    });
    getActionMap().put("paste", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        paste(null);
      }
    });
    getActionMap().put("undo", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        DesignView.this.viewer.undo(false);
      }
    });
    getActionMap().put("redo", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        DesignView.this.viewer.undo(true);
      }
    });
  }

  /** The Edit menu's undo, redo and clipboard items run this view's entries of those names. */
  public Action getAction(DelegateAction action) {
    // The two arrays are parallel and matched by identity; any other delegate action gets null.
    DelegateAction[] items = {Browser.DELEGATE_Undo, Browser.DELEGATE_Redo, Browser.DELEGATE_Cut, Browser.DELEGATE_Copy, Browser.DELEGATE_Paste};
    String[] keys = {"undo", "redo", "cut", "copy", "paste"};
    for (int i = 0; i < items.length; i++) {
      if (action == items[i]) {
        return getActionMap().get(keys[i]);
      }
    }
    return null;
  }

  // ---- model and view ----

  public void attach(CmtComponentSource source, DesignerViewer viewer) {
    this.viewer = viewer;
    host.viewer = viewer;
    // The listener is added only when no source is attached, so repeated attaches do not register
    // it twice. detach removes it and clears the source, so the next attach adds it again.
    if (this.source == null) {
      viewer.getSelection().addTreeSelectionListener(this);
    }
    this.source = source;
  }

  public void detach() {
    if (source != null && viewer != null) {
      viewer.getSelection().removeTreeSelectionListener(this);
    }
    source = null;
    // Detaching also empties the surface and hides the nibs.
    applyModel(null);
  }

  public Model getModel() {
    return model;
  }

  /** The model is shown once the events queued before (the model's attach) have run. */
  public void setModel(Model model) {
    this.model = model;
    if (model != null) {
      SwingUtilities.invokeLater(new DesignViewUpdater(this, model));
    }
    else {
      applyModel(null);
    }
  }

  /** Puts the live root component of the model on the surface. */
  void applyModel(Model m) {
    // A model that is no longer current is ignored; null clears the surface.
    if (m != model && m != null) {
      return;
    }
    // The old root is removed only while it is still this view's child.
    if (shown != null && shown.getParent() == this) {
      remove(shown);
    }
    shown = null;
    // Old nibs mark components that are going away.
    hideNibs();
    ModelNode root = m != null ? (ModelNode) m.getRoot() : null;
    Component live = root != null && root.getSubcomponent() != null ? root.getLiveComponent() : null;
    if (live != null) {
      Object instance = root.getSubcomponent().getLiveInstance();
      // The size is taken from the live instance when that is a Component, otherwise from the live
      // component.
      Dimension d = instance instanceof Component ? ((Component) instance).getSize() : live.getSize();
      if (d.width <= 0 || d.height <= 0) {
        // a root the source gives no size is shown at its preferred size, and not smaller than
        // a new design
        Dimension p = live.getPreferredSize();
        // For example, a preferred size of 250x500 becomes 400x500.
        d = new Dimension(Math.max(p.width, DEFAULT_SIZE.width), Math.max(p.height, DEFAULT_SIZE.height));
      }
      if (live.getParent() != null) {
        live.getParent().remove(live);
      }
      add(live, DEFAULT_LAYER);
      // The root sits at the margin, so a 400x300 root makes the preferred size 420x320.
      live.setBounds(MARGIN, MARGIN, d.width, d.height);
      live.validate();
      shown = live;
      setPreferredSize(new Dimension(live.getWidth() + 2 * MARGIN, live.getHeight() + 2 * MARGIN));
    }
    revalidate();
    repaint();
    // The nibs are redrawn for the current selection on the new root.
    showSelection();
  }

  /** Where a component is on the design surface (the sum of its locations up to the view). */
  public static Point componentAbsLocation(Component c) {
    Point p = new Point();
    // Locations are summed up to, but not including, the view. For example, a button at (5,5)
    // inside a panel at (10,10) gives (15,15).
    for (Component x = c; x != null && !(x instanceof DesignView); x = x.getParent()) {
      p.x += x.getX();
      p.y += x.getY();
    }
    return p;
  }

  /**
   * Stretches a rectangle (location and size, changed in place) to a point by the edge or corner
   * the nib of that type stands for: 0 top left, 1 top right, 2 bottom left, 3 bottom right,
   * 4 top, 5 left, 6 right, 7 bottom; 8 (the centre) moves the rectangle to the point.
   */
  public static void adjustPositionForNib(Point location, Dimension size, Point to, int type) {
    if (type == 8) {
      location.x = to.x;
      location.y = to.y;
      return;
    }
    // Left-edge types keep the right edge fixed. For example, location (10,10) with size 100x50
    // and type 0 dragged to (20,15) gives location (20,15) and size 90x45.
    if (type == 0 || type == 2 || type == 5) {
      int right = location.x + size.width;
      location.x = to.x;
      size.width = right - to.x;
    }
    // Right-edge types keep the left edge and change only the width.
    if (type == 1 || type == 3 || type == 6) {
      size.width = to.x - location.x;
    }
    if (type == 0 || type == 1 || type == 4) {
      int bottom = location.y + size.height;
      location.y = to.y;
      size.height = bottom - to.y;
    }
    if (type == 2 || type == 3 || type == 7) {
      size.height = to.y - location.y;
    }
  }

  /** At least n selection nibs, on the layer above the mouse layer. */
  public SelectNib[] assureNibs(int n) {
    // The array only grows: existing nibs are kept and new ones go on the drag layer, so the
    // result can be longer than n.
    if (nibs.length < n) {
      SelectNib[] more = new SelectNib[n];
      System.arraycopy(nibs, 0, more, 0, nibs.length);
      for (int i = nibs.length; i < n; i++) {
        more[i] = new SelectNib();
        add(more[i], DRAG_LAYER);
      }
      nibs = more;
    }
    return nibs;
  }

  public SelectBoxes getTempComponent() {
    return tempComponent;
  }

  void hideNibs() {
    for (int i = 0; i < nibs.length; i++) {
      nibs[i].type = -1;
      nibs[i].setVisible(false);
    }
  }

  // ---- selection ----

  public TreeSelectionModel getSelection() {
    return viewer.getSelection();
  }

  public void valueChanged(TreeSelectionEvent e) {
    showSelection();
  }

  /** The selected nodes of this view's model. */
  ArrayList getSelectedPaths() {
    ArrayList list = new ArrayList();
    // With no viewer the list is empty.
    TreePath[] paths = viewer != null ? viewer.getSelection().getSelectionPaths() : null;
    for (int i = 0; paths != null && i < paths.length; i++) {
      Object o = paths[i].getLastPathComponent();
      // Only nodes of this view's model that have a subcomponent count, so nodes of other models
      // are ignored.
      if (o instanceof ModelNode && ((ModelNode) o).getModel() == model && ((ModelNode) o).getSubcomponent() != null) {
        list.add(paths[i]);
      }
    }
    return list;
  }

  ModelNode getLeadNode() {
    ArrayList list = getSelectedPaths();
    // The lead is the first qualifying path in the order getSelectionPaths returns, which need not
    // be the selection model's lead path.
    return list.isEmpty() ? null : (ModelNode) ((TreePath) list.get(0)).getLastPathComponent();
  }

  /** Marks the lead selected component with the nibs of its container's layout. */
  void showSelection() {
    hideNibs();
    ModelNode node = getLeadNode();
    if (node == null || shown == null || node.getLiveComponent() == null) {
      return;
    }
    ModelNode parent = node.getParentNode();
    // The root, and any node whose parent has no subcomponent, get no nibs.
    if (parent != null && parent.getSubcomponent() != null) {
      model.getAssistant(parent).prepareSelectComponent(node, this);
    }
    repaint();
  }

  void select(ModelNode node, boolean extend) {
    TreePath path = DesignerViewer.getTreePath(node);
    // Extending adds the path to the selection; otherwise the path replaces it. Either way the
    // listener then redraws the nibs through valueChanged.
    if (extend) {
      viewer.getSelection().addSelectionPath(path);
    }
    else {
      viewer.getSelection().setSelectionPath(path);
    }
  }

  // ---- hit testing ----

  /** The node of the innermost designed component at a point of the view (the root if none). */
  ModelNode nodeAt(Point p) {
    if (model == null || shown == null) {
      return null;
    }
    // The view point is shifted into the root's coordinates, and the walk climbs parents until one
    // maps to a node, stopping at the root component.
    Component c = SwingUtilities.getDeepestComponentAt(shown, p.x - shown.getX(), p.y - shown.getY());
    for (; c != null; c = c.getParent()) {
      ModelNode n = model.findNode(c);
      if (n != null) {
        return n;
      }
      if (c == shown) {
        break;
      }
    }
    // Points that map to nothing, including points outside the root, fall back to the model's
    // root.
    return (ModelNode) model.getRoot();
  }

  /** The innermost container at a point that is not the node itself or inside it. */
  ModelNode containerAt(Point p, ModelNode exclude) {
    ModelNode n = nodeAt(p);
    // Climbs to the nearest container, skipping the excluded node and everything under it, so a
    // dragged container cannot be dropped into itself. The result is null if no container remains.
    while (n != null && (!n.isContainer() || (exclude != null && exclude.isNodeDescendant(n)))) {
      n = n.getParentNode();
    }
    return n;
  }

  SelectNib nibAt(Point p) {
    for (int i = 0; i < nibs.length; i++) {
      // Only visible, typed and selectable nibs are hit, so the corner nibs of
      // BasicLayoutAssistant never are.
      if (nibs[i].isVisible() && nibs[i].type >= 0 && nibs[i].isSelectable() && nibs[i].getBounds().contains(p)) {
        return nibs[i];
      }
    }
    return null;
  }

  Point relativeTo(ModelNode container, Point p) {
    Container c = container.getLiveContainer();
    // A container with no live container is measured from the view's origin.
    Point origin = c != null ? componentAbsLocation(c) : new Point();
    return new Point(p.x - origin.x, p.y - origin.y);
  }

  // ---- editing ----

  boolean isReadOnly() {
    // No source counts as read-only.
    return source == null || source.isReadOnly();
  }

  public CmtComponentSource getComponentSource() {
    return source;
  }

  public CmtSubcomponent[] getClipboard() {
    return clipboard;
  }

  void copySelection() {
    ArrayList list = getSelectedPaths();
    // An empty selection leaves the previous clipboard as it was.
    if (list.isEmpty()) {
      return;
    }
    clipboard = new CmtSubcomponent[list.size()];
    for (int i = 0; i < clipboard.length; i++) {
      clipboard[i] = ((ModelNode) ((TreePath) list.get(i)).getLastPathComponent()).getSubcomponent();
    }
  }

  void removeSelection() {
    viewer.removeSelectedNodes();
    viewer.commit();
    repaint();
  }

  /**
   * Adds components of the types on the clipboard to the selected container (or the selected
   * component's container), at the point if one is given.
   */
  public void paste(Point p) {
    if (clipboard == null || model == null || isReadOnly()) {
      return;
    }
    ModelNode target = getLeadNode();
    // Pasting goes into the nearest container at or above the lead node, or into the root when
    // nothing qualifies.
    while (target != null && !target.isContainer()) {
      target = target.getParentNode();
    }
    if (target == null) {
      target = (ModelNode) model.getRoot();
    }
    ModelNode last = null;
    for (int i = 0; i < clipboard.length; i++) {
      // Each entry adds a new node by its type's class name.
      last = (ModelNode) model.add(target, clipboard[i].getComponentType().getName());
      // Given a point, every pasted node is moved to that same point by the target's assistant. A
      // single commit covers all of them, and the last one added is selected.
      if (last != null && p != null && target.getSubcomponent() != null) {
        model.getAssistant(target).prepareMoveComponent(last, relativeTo(target, p), new Point());
      }
    }
    viewer.commit();
    if (last != null) {
      select(last, false);
    }
  }

  void showPopup(Point p) {
    ActionGroup group = new ActionGroup();
    ModelNode node = getLeadNode();
    // The assistant of the lead node's parent may add its own items; Paste is always added.
    if (node != null && node.getParentNode() != null && node.getParentNode().getSubcomponent() != null) {
      model.getAssistant(node.getParentNode()).prepareActionGroup(group);
    }
    group.add(new PasteAction(host, p));
    new ActionPopupMenu(this, group).show(this, p.x, p.y);
  }

  void status(String text) {
    // Null text is ignored, so an assistant that returns null leaves the status as it was.
    if (viewer != null && text != null) {
      viewer.setStatusText(text, null);
    }
  }

  /** Adds the palette's tool at a point: under the container there, placed by its layout. */
  void addTool(Point p) {
    ModelNode container = containerAt(p, null);
    if (container == null || isReadOnly()) {
      return;
    }
    CmtModelNode added = viewer.addNode(viewer.getToolName(), container);
    // A result that is not a ModelNode is neither placed nor selected, but toolUsed and commit
    // still run.
    if (added instanceof ModelNode && container.getSubcomponent() != null) {
      model.getAssistant(container).prepareMoveComponent((ModelNode) added, relativeTo(container, p), new Point());
    }
    viewer.toolUsed();
    viewer.commit();
    if (added instanceof ModelNode) {
      select((ModelNode) added, false);
    }
  }

  class Mouse extends MouseAdapter {
    public void mousePressed(MouseEvent e) {
      // Focus is requested so that Delete and the clipboard keys reach this view.
      requestFocus();
      Point p = e.getPoint();
      pressPoint = p;
      dragging = false;
      pressNode = null;
      pressNib = null;
      // The popup can be triggered on press or on release, so both handlers check for it.
      if (e.isPopupTrigger()) {
        showPopup(p);
        return;
      }
      if (viewer == null || model == null) {
        return;
      }
      // In add mode a press does nothing; the tool is added on release.
      if (viewer.getMode() == DesignerManager.ADD_MODE) {
        return;
      }
      // A nib under the pointer takes precedence over the component beneath it.
      pressNib = nibAt(p);
      if (pressNib != null) {
        return;
      }
      ModelNode node = nodeAt(p);
      if (node == null) {
        return;
      }
      select(node, e.isShiftDown() || e.isControlDown());
      // The root can be selected but not dragged. The grab offset is the pointer's distance from
      // the component's top left, so a pointer at (60,40) on a component at (50,30) gives (10,10).
      if (node.getParentNode() != null && node.getLiveComponent() != null) {
        pressNode = node;
        Point origin = componentAbsLocation(node.getLiveComponent());
        grabOffset = new Point(p.x - origin.x, p.y - origin.y);
      }
    }

    public void mouseDragged(MouseEvent e) {
      Point p = e.getPoint();
      if (pressNib != null && !isReadOnly()) {
        dragging = true;
        // The status text comes from the nib's resizeAction.
        status(pressNib.resizeAction(p, DesignView.this));
      }
      else if (pressNode != null && !isReadOnly()) {
        // dragging is set only when a container with a subcomponent is under the pointer, so a
        // release without such a drag moves nothing.
        ModelNode home = containerAt(p, pressNode);
        if (home != null && home.getSubcomponent() != null) {
          dragging = true;
          status(model.getAssistant(home).prepareMoveStatus(pressNode, home, relativeTo(home, p), tempComponent, grabOffset));
        }
      }
    }

    public void mouseMoved(MouseEvent e) {
      if (model == null || shown == null) {
        return;
      }
      Point p = e.getPoint();
      ModelNode home = containerAt(p, null);
      if (home != null && home.getSubcomponent() != null) {
        ModelNode node = nodeAt(p);
        // The node is passed only when it differs from the container.
        status(model.getAssistant(home).prepareMouseMoveStatus(node != home ? node : null, home, relativeTo(home, p)));
      }
    }

    public void mouseReleased(MouseEvent e) {
      Point p = e.getPoint();
      tempComponent.hideBoxes();
      if (e.isPopupTrigger()) {
        showPopup(p);
        return;
      }
      if (viewer == null || model == null) {
        return;
      }
      if (viewer.getMode() == DesignerManager.ADD_MODE) {
        addTool(p);
      }
      else if (dragging && pressNib != null && pressNib.target instanceof ModelNode) {
        ModelNode node = (ModelNode) pressNib.target;
        model.getAssistant(node.getParentNode()).prepareResizeComponent(node, pressNib);
        viewer.commit();
      }
      else if (dragging && pressNode != null) {
        ModelNode home = containerAt(p, pressNode);
        if (home != null) {
          // The node is moved by the pointer, relative to its new container, with the grab offset,
          // then selected again.
          model.move(pressNode, relativeTo(home, p), home, grabOffset);
          viewer.commit();
          select(pressNode, false);
        }
      }
      // Popup and early returns skip this reset, but mousePressed resets the same fields on the
      // next press.
      dragging = false;
      pressNib = null;
      pressNode = null;
      showSelection();
    }
  }
}
