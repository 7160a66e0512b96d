/*
 * Supports a visual designer for containers laid out with XYLayout by turning drops, moves and
 * resizes into XYConstraints written on model nodes, and by building the status text shown while
 * dragging. Positions pass through resolvePosition, which removes the container's insets and puts
 * unplaced components on a diagonal cascade. Sizes pass through resolveSize, which uses -1 for any
 * dimension that already matches the live preferred size. Two instance fields are shared: the
 * cached container, filled by getContainer and read by advanceCascade, and cascadeOffset, which
 * several entry points reset to 0 before work. Static helpers align, size-match and evenly space a
 * selection of tree paths by reading live bounds and writing new constraints.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbuilder.designer.ui.opt.JavaBatchMove;
import com.borland.jbuilder.designer.ui.opt.MoveElement;
import com.borland.jbuilder.designer.ui.opt.SelectBoxes;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.UpdateAction;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyEditor;
import java.util.ArrayList;

import javax.swing.tree.TreePath;

public class XYLayoutAssistant extends BasicLayoutAssistant {
  /**
   * Codes passed to alignComponents. Values 0 to 2 change x and 3 to 5 change y, and
   * alignComponents tells them apart with where < 3, so that split must be kept.
   */
  static final int ALIGN_BOTTOM = 5;
  static final int ALIGN_MIDDLE = 4;
  static final int ALIGN_TOP = 3;
  static final int ALIGN_RIGHT = 2;
  static final int ALIGN_CENTER = 1;
  static final int ALIGN_LEFT = 0;

  /**
   * Shared action instances, built once in the static block and added to every action group that
   * prepareActionGroup builds.
   */
  public static UpdateAction ACTION_HorizontalSize;	// Size Horizontal Action
  public static UpdateAction ACTION_VerticalSize;	// Size Vertical Action
  public static UpdateAction ACTION_HorizontalSpace; // Space Horizontal Action
  public static UpdateAction ACTION_VerticalSpace; // Space Vertical Action

  public static UpdateAction ACTION_AlignBottom;
  public static UpdateAction ACTION_AlignMiddle;
  public static UpdateAction ACTION_AlignTop;
  public static UpdateAction ACTION_AlignRight;
  public static UpdateAction ACTION_AlignCenter;
  public static UpdateAction ACTION_AlignLeft;

  /**
   * Cached by getContainer on first use and reused for every later node; advanceCascade reads it
   * to know when to wrap.
   */
  Container container;

  static {
    // Each action gets a label and a description looked up by number from DesignerStrings, plus a
    // character argument.
    ACTION_AlignLeft = new AlignLeftAction(DesignerStrings.getString(11), 'f', DesignerStrings.getString(12), null);
    ACTION_AlignCenter = new AlignCenterAction(DesignerStrings.getString(9), 'g', DesignerStrings.getString(10), null);
    ACTION_AlignRight = new AlignRightAction(DesignerStrings.getString(15), 'h', DesignerStrings.getString(16), null);
    ACTION_AlignTop = new AlignTopAction(DesignerStrings.getString(17), 'p', DesignerStrings.getString(19), null);
    ACTION_AlignMiddle = new AlignMiddleAction(DesignerStrings.getString(13), 'd', DesignerStrings.getString(14), null);
    ACTION_AlignBottom = new AlignBottomAction(DesignerStrings.getString(7), 'o', DesignerStrings.getString(8), null);
    ACTION_VerticalSpace = new VerticalSpaceAction(DesignerStrings.getString(40), 'v', DesignerStrings.getString(41), null);
    ACTION_HorizontalSpace = new HorizontalSpaceAction(DesignerStrings.getString(38), 'p', DesignerStrings.getString(39), null);
    ACTION_VerticalSize = new VerticalSizeAction(DesignerStrings.getString(71), 't', DesignerStrings.getString(72), null);
    ACTION_HorizontalSize = new HorizontalSizeAction(DesignerStrings.getString(69), 'i', DesignerStrings.getString(70), null);

  }

  public XYLayoutAssistant() {
  }

  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so initOpenTool needs no
   * checked-exception handling.
   */
  static Class loadClass (String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Returns a size in which -1 means leave that dimension to the component's preferred size; a
   * null node returns preferred unchanged. Example: preferred 100x20 with a live preferred size of
   * 100x25 gives (-1, 20). If the container's size already equals preferred plus its insets, both
   * stay -1.
   */
  Dimension resolveSize(ModelNode node, Dimension preferred) {

    Dimension realPreferred = null;
    Insets parentSize = null;
    Dimension containerSize = null;
    Dimension d = null;

    if (node == null) {
        return preferred;
    }

    // Also fills the cached container field that advanceCascade later reads.
    container = getContainer(node);
    if (container != null) {
	containerSize = container.getSize();
	parentSize = container.getInsets();
    }

    /**
     * Set the default = no set
     */
    d = new Dimension(-1, -1);

    /**
     * Only set the size if the container is
     *   (a) not available, or
     *   (b) not exactly the requested size plus its insets.
     */
    if (preferred != null && (containerSize == null
				|| preferred.width + parentSize.left + parentSize.right != containerSize.width
				|| preferred.height + parentSize.bottom + parentSize.top != containerSize.height)
	) {

       /**
	* Attempt to get live preferred size so we know what to set.
	*   If preferred size equals the intended size we already have
	*   it, so we do not need to set it.
	*/
       try {
	   // Compared per dimension, so only a dimension that differs from the live preferred size is
	   // written.
	   realPreferred = node.getLiveComponent().getPreferredSize();
	   if (realPreferred.width != preferred.width) {
	       d.width = preferred.width;
	   }
	   if (realPreferred.height != preferred.height) {
	       d.height = preferred.height;
	   }


       } catch (Throwable t) {
	   // Any failure while reading the live preferred size falls back to writing both requested
	   // dimensions.
	   d.width = preferred.width;
	   d.height = preferred.height;
       }
    }
    return d;
  }

  /**
   * Next cascade position, used for both x and y. It grows by 10 per cascaded component and is
   * reset to 0 by the status, move and layout-change entry points.
   */
  private int cascadeOffset = 0;
  /**
   * Returns a point relative to the container's insets. A null point, a point of (0, 0), or a
   * point that becomes (0, 0) once insets are removed is replaced by the cascade point. Example:
   * (5, 30) with left inset 5 and top inset 30 becomes (0, 0) and so goes to (cascadeOffset,
   * cascadeOffset). Only y is clamped to be non-negative; x may stay negative.
   */
  Point resolvePosition(ModelNode node, Point orig) {
    Point p;
    Container container = getContainer(node);
    if (orig == null) {
      p = new Point(cascadeOffset, cascadeOffset);
      advanceCascade();
    } else {
      p = new Point(orig);

      // if the point is 0, 0, put it on the cascade
      if (p.x == 0 && p.y == 0) {
        p.x = cascadeOffset;
        p.y = cascadeOffset;
        advanceCascade();
      } else {
        // if the point is something else, take the inset into
        // account upon writing it
        Insets insets = container.getInsets();
        p.x -= insets.left;
        p.y -= insets.top;

        if (p.x == 0 && p.y == 0) {
          p.x = cascadeOffset;
          p.y = cascadeOffset;
          advanceCascade();
        }
      }
    }

      // don't allow negative y value
      if (p.y < 0) {
        p.y = 0;
      }

    return p;
  }
  /**
   * Steps the cascade by 10 and wraps to 0 once the offset reaches the cached container's width or
   * height. For example, a 300x25 container wraps when the offset reaches 30. Without a cached
   * container the offset only grows.
   */
  void advanceCascade() {
    cascadeOffset += 10;
    if (container != null) {
      Dimension size = container.getSize();
      if (cascadeOffset >= size.width || cascadeOffset >= size.height) {
        cascadeOffset = 0;
      }
    }
  }

  /**
   * Looks up the container from the parent node only while the field is null; after that the same
   * container is returned for any node passed in.
   */
  Container getContainer(ModelNode node) {
    if (container == null) {
      container = node.getParentNode().source.getAsContainer();
      return container;
    } else {
      return container;
    }
  }

  /**
   * Copies the first selected component's live width (horiz) or height onto the constraints of
   * every other selected component, keeping their x, y and other dimension. Needs at least two
   * paths, and returns false and changes nothing otherwise. Example: widths 80, 50 and 120 with
   * horiz true give 80 to the second and third.
   */
  static boolean matchSize(boolean horiz, ArrayList array) {
    ModelNode n;
    Component c;
    TreePath p;
    XYConstraints first;
    int dim;
    boolean loop = array.size() > 1;

    if (loop) {
      p = (TreePath)array.get(0);
      n = (ModelNode)p.getLastPathComponent();
      c = n.getLiveComponent();
      Rectangle r = c.getBounds();
      dim = horiz ? r.width: r.height;

      for (int i = 1; i < array.size(); i++) {
        p = (TreePath)array.get(i);
        n = (ModelNode)p.getLastPathComponent();
        c = n.getLiveComponent();
        // Only the copied size comes from live bounds; x, y and the kept dimension come from the
        // stored constraints, so stored values, including -1, are kept.
        first = readConstraints(n);
        if (horiz) {
          XYConstraints con = new XYConstraints(first.getX(), first.getY(),
                                                dim, first.getHeight());
          writeConstraints(n, con);
        } else {
          XYConstraints con = new XYConstraints(first.getX(), first.getY(),
                                                first.getWidth(), dim);
          writeConstraints(n, con);
        }

      }

    }
    return loop;
  }

  /**
   * Evenly spaces the components between the first and last selected ones, which stay put; how
   * true works along x, false along y. Needs at least three paths and returns whether it ran. The
   * selection order, not screen order, decides which components are first and last.
   */
  static boolean distributeSpace(boolean how, ArrayList array, ModelNode parent) {
    ModelNode n;
    Component c, firstComponent, lastComponent;
    TreePath p;
    int position, size;
    XYConstraints cons;

    boolean loop = array.size() > 2;
    if (loop) {
      int lastIndex = array.size() - 1;

      p = (TreePath)array.get(0);
      n = (ModelNode)p.getLastPathComponent();
      firstComponent = n.getLiveComponent();
      Rectangle r1 = firstComponent.getBounds();

      p = (TreePath)array.get(lastIndex);
      n = (ModelNode)p.getLastPathComponent();
      lastComponent = n.getLiveComponent();
      Rectangle r2 = lastComponent.getBounds();

      // The span is the gap from the end of the first component to the start of the last. If the
      // last starts before the first ends, the span runs from the first's start to the last's end
      // instead.
      if (how) {
        position = r1.x + r1.width;
        size = r2.x - position;
        if (size < 0) {
          position = r1.x;
          size = r2.x + r2.width - position;
        }
      } else {
        position = r1.y + r1.height;
        size = r2.y - position;
        if (size < 0) {
          position = r1.y;
          size = r2.y + r2.height - position;
        }
      }

      // subtract the size of the components in between
      for (int i = 1; i < lastIndex; i++) {
        p = (TreePath)array.get(i);
        n = (ModelNode)p.getLastPathComponent();
        c = n.getLiveComponent();
        Rectangle r = c.getBounds();
        size -= (how ? r.width : r.height);
      }

      // gotta take in account the insets of the container
      Container jc = parent.source.getAsContainer();
      // Live bounds include the container's insets but XYConstraints are measured from them, so
      // the leading inset is subtracted from each written position.
      Insets insets = jc.getInsets();
      int insetOffset = how ? insets.left : insets.top;
      int offsetIndex, pos;
      // Worked example along x: first at 0 with width 10, last at 100, and two middle components
      // 20 wide give lastIndex 3, position 10 and free space 50. The first middle gets (50 + 1) /
      // 3 = 17 and lands at 27. The second gets (100 + 1) / 3 = 33 from position 30 and lands at
      // 63, leaving gaps of 17, 16 and 17.
      for (int i = 1; i < lastIndex; i++) {
        p = (TreePath)array.get(i);
        n = (ModelNode)p.getLastPathComponent();
        c = n.getLiveComponent();
        Rectangle r = c.getBounds();

        // rounded share of the free space for this component
        offsetIndex = (size >= 0 ? i * size + lastIndex / 2 :
                            i * size - lastIndex / 2) / lastIndex;
        cons = readConstraints(n);
        if (how) {
          pos = position + offsetIndex - insetOffset;
          writeConstraints(n, new XYConstraints(pos, cons.getY(), cons.getWidth(),
                                                cons.getHeight()));
        } else {
          pos = position + offsetIndex - insetOffset;
          writeConstraints(n, new XYConstraints(cons.getX(), pos, cons.getWidth(),
                                                cons.getHeight()));
        }
        // Only component sizes are added here. The free space comes from the cumulative share in
        // offsetIndex, so rounding never drifts by more than half a pixel.
        position += how ? r.width : r.height;
      }
    }
    return loop;
  }

  /**
   * Aligns the selection to a reference rectangle. With one path the reference is the container's
   * inner area starting at (0, 0), so the lone component aligns to the container. With more paths
   * the first component is the reference and is not moved. Only x or only y of each constraint
   * changes. Returns false for an empty selection.
   */
  static boolean alignComponents(int where, ArrayList array, ModelNode parent) {
    ModelNode n;
    XYConstraints cons;
    Component c;
    TreePath p;
    int pos, i;
    boolean loop = array.size() > 0;

    Rectangle r;
    if (loop) {
      Container jc = parent.source.getAsContainer();
      Insets insets = jc.getInsets();
      if (array.size() == 1) {
        // Container bounds are used only for their size; x and y are zeroed because constraint
        // positions start at the inner edge.
        r = jc.getBounds();
        r.x = 0;
        r.y = 0;
        r.width -= insets.left + insets.right;
        r.height -= insets.top + insets.bottom;
        i = 0;
      } else {
        p = (TreePath)array.get(0);
        n = (ModelNode)p.getLastPathComponent();
        c = n.getLiveComponent();
        r = c.getBounds();

        // subtract the insets, because the result is written as a
        // position relative to the container's insets
        r.x -= insets.left;
        r.y -= insets.top;
        i = 1;
      }
      for (; i < array.size() ; i++) {
        p = (TreePath)array.get(i);
        n = (ModelNode)p.getLastPathComponent();
        c = n.getLiveComponent();
        Rectangle rn = c.getBounds();

        switch (where) {
        case ALIGN_LEFT:
          pos = r.x;
          break;
        case ALIGN_RIGHT:
          pos = r.x + r.width - rn.width;
          break;
        case ALIGN_CENTER:
          // Example: reference x 10 and width 100 with a component 30 wide give 10 + 50 - 15 = 45.
          // Integer division can shift odd sizes by a pixel.
          pos = r.x + r.width / 2 - rn.width / 2;
          break;
        case ALIGN_TOP:
          pos = r.y;
          break;
        case ALIGN_MIDDLE:
          pos = r.y + r.height / 2 - rn.height / 2;
          break;
        case ALIGN_BOTTOM:
          pos = r.y + r.height - rn.height;
          break;
        default:
          pos = 0; // should never get here.
        }
        // Reads the stored constraints so the untouched coordinate and both sizes keep their
        // stored values.
        cons = readConstraints(n);
        if (where < 3) {
          writeConstraints(n, new XYConstraints(pos, cons.getY(), cons.getWidth(),
                                                cons.getHeight()));
        } else {
          writeConstraints(n, new XYConstraints(cons.getX(), pos, cons.getWidth(),
                                                cons.getHeight()));
        }
      }
    }
    return loop;
  }

  /**
   * Adds the base assistant's actions first as one subgroup, then horizontal alignment, vertical
   * alignment, spacing and size matching, each as its own subgroup, in that order.
   */
  public void prepareActionGroup(ActionGroup ag) {
    ActionGroup align0 = new ActionGroup();
    ActionGroup align1 = new ActionGroup();
    ActionGroup same = new ActionGroup();
    ActionGroup space = new ActionGroup();
    ActionGroup related = new ActionGroup();

    super.prepareActionGroup(related);
    align0.add(ACTION_AlignLeft);
    align0.add(ACTION_AlignCenter);
    align0.add(ACTION_AlignRight);
    align1.add(ACTION_AlignTop);
    align1.add(ACTION_AlignMiddle);
    align1.add(ACTION_AlignBottom);
    space.add(ACTION_HorizontalSpace);
    space.add(ACTION_VerticalSpace);
    same.add(ACTION_HorizontalSize);
    same.add(ACTION_VerticalSize);

    ag.add(related);
    ag.add(align0);
    ag.add(align1);
    ag.add(space);
    ag.add(same);
  }

  /**
   * Places the resize handles around the selected component at absolute positions and records on
   * each nib what later drags need. Returns at once if the node has no live component.
   */
  public void prepareSelectComponent(ModelNode root, DesignView designView) {
    SelectNib nib;
    SelectNib[] nibs;
    int left, right, middle, top, bottom, center, number;
    int n1, n2;

    Component c = root.getLiveComponent();
    if (c == null) {
      return;
    }

    Point loc = DesignView.componentAbsLocation(c);
    ModelNode parent = (ModelNode)root.getParent();
    Point poff = null;
    if (parent == null) {
      poff = new Point(0, 0);
    } else {
      Container jc = parent.source.getAsContainer();
      poff = DesignView.componentAbsLocation(jc);
    }

    Dimension dim = c.getSize();
    left = loc.x;
    top = loc.y;
    // Right and bottom are the last pixel inside the component, hence the - 1. A component at (10,
    // 10) sized 40x20 gives right 49, bottom 29, middle 29 and center 19, so middle is the
    // horizontal midpoint and center the vertical one.
    right = loc.x + dim.width - 1;
    bottom = loc.y + dim.height - 1;
    middle = (right + left) / 2;
    center = (bottom + top) / 2;
    int start = 0;

    // containers get an extra center handle besides the 8
    if (root.isContainer()) {
      // Starting at -1 adds a ninth handle at the middle, stored with type 8; other components get
      // only the eight corner and edge handles, types 0 to 7.
      start = -1;
    }
    number = 8 - start;
    // When the returned array is longer than number, the surplus nibs are hidden at the end of
    // this method.
    nibs = designView.assureNibs(number);
    MoveElement elements[] = new MoveElement[number];

    int k = 0;
    // Types 0 to 3 are the corners (top-left, top-right, bottom-left, bottom-right) and 4 to 7 the
    // edge midpoints (top, left, right, bottom); resizeAction passes the type to
    // DesignView.adjustPositionForNib.
    for (int i = start; i < 8; i++) {
      switch (i) {
      case 0:
        n1 = left;
        n2 = top;
        break;
      case 1:
        n1 = right;
        n2 = top;
        break;
      case 2:
        n1 = left;
        n2 = bottom;
        break;
      case 3:
        n1 = right;
        n2 = bottom;
        break;
      case 4:
        n1 = middle;
        n2 = top;
        break;
      case 5:
        n1 = left;
        n2 = center;
        break;
      case 6:
        n1 = right;
        n2 = center;
        break;
      case 7:
        n1 = middle;
        n2 = bottom;
        break;
      default: //center is to be special cased...
        n1 = middle;
        n2 = center;
        break;
      }

      nib = nibs[k];
      Dimension nd = nib.getSize();
      // Each nib is centered on its point by backing off half its own size.
      elements[k] = new MoveElement(nib,
                                    new Point(n1 - nd.width / 2,
                                              n2 - nd.height / 2), true);
      k++;
      nib.setBackground(Color.black);
      nib.target = root;
      nib.setSelectable(true);
      nib.setRectangleLocation(loc); // absolute location, for drawing callback
      nib.setRectangleDimension(dim);

      nib.setLayoutAssistant(this);
      nib.parentLocation = poff;
      nib.use = 0;
      if (i == -1) {
        nib.type = 8;
      } else {
        nib.type = i;
      }
    }
    JavaBatchMove bm = new JavaBatchMove();
    // All handles are moved in one batch from the collected elements, after each nib's properties
    // are set.
    bm.batchMove(elements, true);
    // Surplus nibs get type -1 and are hidden, so they are not shown.
    for (int i = k; i < nibs.length; i++) {
      nibs[i].type = -1;
      nibs[i].setVisible(false);
    }
  }

  /**
   * Labels the status with root, or with cone when root is null, and reports the point shifted by
   * cone's insets. The caller's point is changed in place.
   */
  public String prepareMouseMoveStatus(ModelNode root, ModelNode cone, Point p) {
    ModelNode n;
    Insets insets;

    n = (root == null) ? cone : root;
    insets = cone.source.getAsContainer().getInsets();
    p.x -= insets.left;
    p.y -= insets.top;
    return n.toString() + " " + (p != null ? "x: " + p.x + " y: " + p.y : "");
  }

  /**
   * The size is shown as given, not through resolveSize, so a dimension reads preferred only when
   * the caller passes -1. The position does go through resolvePosition and so loses the
   * container's insets.
   */
  public String prepareResizeStatus(ModelNode root, Point p, Dimension d) {
    // Setting the cascade offset to 0 means we will honor the caller,
    // but we will not actually advance the cascade offset
    cascadeOffset = 0;

    p = resolvePosition(root, p);
    cascadeOffset = 0;
    String status = (p != null ? root + " x: " + p.x + " y: " + p.y : "");

    if (d != null) {
      status += " width: " + (d.width != -1 ?
                       Integer.toString(d.width) : "preferred") +
           " height: " + (d.height != -1 ?
                          Integer.toString(d.height) : "preferred");
    }
    return status;
  }

  /**
   * Lets DesignView adjust the nib's stored rectangle for the drag point and nib type, shows the
   * adjusted outline with the temporary component, and builds the status from the nib's bounds.
   * When the nib's target is not a ModelNode, root stays null.
   */
  public String resizeAction(Point p, DesignView dv, SelectNib source) {
    Point loc = source.getRectangleLocation();
    Dimension dim = source.getRectangleDimension();
    DesignView.adjustPositionForNib(loc, dim, p, source.type);
    dv.getTempComponent().show(0, loc, dim, 2);
    ModelNode root = null;
    if (source.target instanceof ModelNode) {
        root = (ModelNode)source.target;
    }
    Rectangle r = source.getNibBounds();
    return prepareResizeStatus(root, new Point(r.x, r.y),
                               new Dimension(r.width, r.height));

  }

  /**
   * Passes no size, so the status shows only the label and position.
   */
  public String prepareCloneStatus(ModelNode drop, ModelNode cone, Point place) {
    return prepareAddStatus(drop, cone, place, null);
  }

  /**
   * Draws the drag outline at the container's absolute location plus p minus orig, sized like the
   * component, and reports the same offset relative to the container. Example: a container at
   * (100, 50), p (40, 30) and orig (5, 5) put the outline at (135, 75) and report (35, 25) before
   * insets are removed.
   */
  public String prepareMoveStatus(ModelNode root, ModelNode cone, Point p,
                                     SelectBoxes selectBox, Point orig) {
    Component mc = root.getLiveComponent();
    Dimension dim = mc.getSize();
    Point crazy = DesignView.componentAbsLocation(cone.source.getAsContainer());
    crazy.x += p.x;
    crazy.y += p.y;
    crazy.x -= orig.x;
    crazy.y -= orig.y;
    selectBox.show(0, crazy, dim, 2);

    return prepareAddStatus(root, cone, new Point(p.x - orig.x, p.y - orig.y), dim);
  }

  /**
  * Moves the component by adding it again at the offset position.
  */
  public void prepareMoveComponent(ModelNode view, Point place, Point orig) {
    // reset the cascade offset so the moved component is not cascaded
    cascadeOffset = 0;

    // The caller's place is shifted in place by orig before being used as the new location, and
    // the component keeps its current live size.
    place.x -= orig.x;
    place.y -= orig.y;
    prepareAddComponent(view, place, view.getLiveComponent().getSize());
    removeBoundsSetting(view);
  }

  /**
   * Both the point and the label use cone, the target container; root only decides which
   * dimensions read preferred. The caller's point is changed in place.
   */
  public String prepareAddStatus(ModelNode root, ModelNode cone, Point p, Dimension size) {
    Insets insets = cone.source.getAsContainer().getInsets();
    p.x -= insets.left;
    p.y -= insets.top;
    String status = (p != null ? cone + " x: " + p.x + " y: " + p.y : "");

    if (size != null) {
      size = resolveSize(root, size);
      status += " width: " + (size.width != -1 ? Integer.toString(size.width) : "preferred") +
           " height: " + (size.height != -1 ? Integer.toString(size.height) : "preferred");
    }
    return status;
  }

  public void prepareChangeLayout(ModelNode container) {
    cascadeOffset = 0;

    // Adds the import for the XYLayout package to the edited source before the base class changes
    // the layout, so names such as XYConstraints resolve there.
    container.getModel().getComponentSource().getSourceFile().addImport("com.borland.jbcl.layout.*");
    super.prepareChangeLayout(container);
  }

  public void prepareAddComponent(ModelNode view, Point place, Dimension size) {
    // resolveSize runs first and, for a non-null node, fills the cached container that
    // resolvePosition and advanceCascade then use. A width or height of -1 written here leaves
    // that dimension to the preferred size.
    Dimension d = resolveSize(view, size);
    Point location = resolvePosition(view, place);

    XYConstraints cons = new XYConstraints(location.x, location.y, d.width, d.height);

    writeConstraints(view, cons);
  }

  /**
   * Any exception from setting the value is swallowed, so callers cannot tell whether the write
   * took effect.
   */
  static void writeConstraints(ModelNode target, XYConstraints c) {
    try {
      target.getConstraints().setValue(c);
    } catch (Exception e) {
      return;
    }
  }

  /**
   * Casts the node's current constraints value; a value that is not an XYConstraints makes this
   * throw ClassCastException.
   */
  static XYConstraints readConstraints(ModelNode target) {
    XYConstraints cons = (XYConstraints)target.getConstraints().getValue();

    return cons;
  }

  public PropertyEditor getPropertyEditor() {
    return new LayoutPropertyEditor();
  }

  public String getConstraintsType() {
    return XYConstraints.class.getName();
  }

  /**
   * Holds the assistant class after the first load, so initOpenTool loads it by name only once.
   */
  static Class assistantClass;

  /**
   * Registers this class as the assistant for the XYLayout class name.
   */
  public static void initOpenTool(byte major, byte minor) {
    UIDesigner.registerAssistant((assistantClass == null) ? (assistantClass = loadClass("com.borland.jbuilder.designer.ui.XYLayoutAssistant")) : assistantClass,
                                 "com.borland.jbcl.layout.XYLayout", true);
  }
}
