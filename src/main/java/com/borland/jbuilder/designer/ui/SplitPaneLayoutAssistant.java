/*
 * Places components in a split pane by picking one of four edges and storing its name ("top",
 * "left", "right" or "bottom") as the child's String constraint. findEdge chooses the edge: the
 * opposite of the single already-placed child's edge, or else from where the point lies relative
 * to the pane centre. prepareMoveStatus and prepareAddStatus use it only for a feedback box and
 * status text. prepareAddComponent commits it through applyEdgeToChildren, which sets the pane
 * orientation and rewrites the other children to the opposite edge.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.designer.ui.opt.SelectBoxes;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.beans.PropertyEditor;
import java.util.Enumeration;

import javax.swing.JSplitPane;

/**
 * Layout assistant for JSplitPane containers.
 */
public class SplitPaneLayoutAssistant extends BasicLayoutAssistant
{

    static Class assistantClass;
    /**
     * These hold the best result found so far by checkDistance and are shared across calls on this
     * instance.
     */
    transient int nearestEdge;
    transient int nearestDistance;
    /**
     * These names must agree with those declared by the layout manager.
     */
    public static final String[] EDGES = {
    "top",
    "left",
    "right",
    "bottom",
    };
    /**
     * Indexes 0 to 3 index EDGES and EDGE_FIELDS in parallel, and TOP + BOTTOM - edge (3 - edge)
     * gives the opposite edge: top with bottom, left with right.
     */
    public static final int BOTTOM = 3;
    public static final int RIGHT = 2;
    public static final int LEFT = 1;
    public static final int TOP = 0;
    public static final String[] EDGE_FIELDS = {
    "JSplitPane.TOP",
    "JSplitPane.LEFT",
    "JSplitPane.RIGHT",
    "JSplitPane.BOTTOM",
    };

    /**
     * Turns a missing class into NoClassDefFoundError, so the lazy lookups in initOpenTool need no
     * try block.
     */
    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    /**
     * The node that is being added is parentNode, and child is the split pane node. Top or bottom
     * selects VERTICAL_SPLIT; left or right selects HORIZONTAL_SPLIT. If setting the property
     * fails, the error is printed and the constraints are still rewritten.
     */
    void applyEdgeToChildren(ModelNode parentNode, ModelNode child, int edge)
    {
        JSplitPane jc = (JSplitPane) child.getSubcomponent().getAsContainer();
        Integer ol = new Integer(
                edge == TOP || edge == BOTTOM
                ? JSplitPane.VERTICAL_SPLIT
                : JSplitPane.HORIZONTAL_SPLIT
                );
        try {
            child.getSubcomponent().getPropertyState("orientation").setValue(ol);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ModelNode sibling = null;
        int childCount = child.getChildCount();
        // With more than two children, the last child other than parentNode whose edge falls in
        // the same pair as edge is picked. 2 * (edge / 2) is 0 for top and left and 2 for right
        // and bottom, and an unrecognised edge (-1) also yields 0, because integer division
        // truncates toward zero.
        if (childCount > 2) {
            int targetOrientation = 2 * (edge / 2);
            for (Enumeration e = child.children(); e.hasMoreElements();) {
                Object o = e.nextElement();
                if (o == parentNode || !(o instanceof ModelNode)) {
                    continue;
                }
                if (2 * (getEdgeIndex((ModelNode) o) / 2) == targetOrientation) {
                    sibling = (ModelNode) o;
                }
            }
        }
        for (Enumeration e = child.children(); e.hasMoreElements();) {
            Object o = e.nextElement();
            if (o == parentNode || !(o instanceof ModelNode)) {
                continue;
            }
            // That child is passed to the model's move with a null target instead of receiving a
            // constraint. Every other child gets the opposite edge; for example, adding on LEFT
            // sets the others to RIGHT.
            if (o == sibling) {
                ModelNode n = (ModelNode) o;
                n.getModel().move(n, null);
                continue;
            }
            setEdgeConstraint((ModelNode) o, TOP + BOTTOM - edge);
        }

        // The new node's own constraint is written last, after all the others.
        setEdgeConstraint(parentNode, edge);
    }

    /**
     * Shows a box over the half of the split pane the component would be
     * placed in and returns a status string.
     */
    public String   prepareMoveStatus(ModelNode original, ModelNode modNode, Point p, SelectBoxes boxes, Point adjustedLocation)
    {
        // When nothing is being moved, only the container's name is returned and no box is shown.
        if (original == null) {
            return modNode.getName();
        }
        int edge = findEdge(original, modNode, p, null);
        Component c = modNode.subcomponent.getAsContainer();
        Dimension newBoxSize = c.getSize();
        Point lp = DesignView.componentAbsLocation(c);
        // The box covers the half of the pane on the chosen edge. For bottom or right it is
        // shifted by the full size minus the truncated half; for example, height 101 gives a
        // 50-high box starting 51 below the top.
        if (edge == TOP) {
            newBoxSize.height = (int) ((float) newBoxSize.height / 2);
        } else if (edge == BOTTOM) {
            int mh = newBoxSize.height;
            newBoxSize.height = (int) ((float) newBoxSize.height / 2);
            lp.y += mh - newBoxSize.height;
        } else if (edge == LEFT) {
            newBoxSize.width = (int) ((float) newBoxSize.width / 2);
        } else if (edge == RIGHT) {
            int mw = newBoxSize.width;
            newBoxSize.width = (int) ((float) newBoxSize.width / 2);
            lp.x += mw - newBoxSize.width;
        }

        boxes.show(0, lp, newBoxSize, 2);

        return new StringBuffer().append(modNode.getName()).append(": ").append(edgeName(edge)).toString();
    }

    /**
     * If exactly one child other than moved has a recognised edge, the answer is that edge's
     * opposite. With none, or with two or more such children, the code falls through to the
     * geometric test.
     */
    int findEdge(ModelNode moved, ModelNode modNode, Point p, Dimension boxSize)
    {
        int nearest = -1;
        for (Enumeration e = modNode.children(); e.hasMoreElements();) {
            Object o = e.nextElement();
            if (o == moved || !(o instanceof ModelNode)) {
                continue;
            }
            int edge = getEdgeIndex((ModelNode) o);
            if (edge == -1) {
                continue;
            } else if (nearest != -1) {
                nearest = -1;
                break;
            }
            nearest = TOP + BOTTOM - edge;
        }
        if (nearest > -1 && nearest < EDGES.length) {
            return nearest;
        }

        Container c = modNode.subcomponent.getAsContainer();
        Dimension ps = c.getSize();
        Insets insets = c.getInsets();
        ps.width -= insets.left + insets.right;
        ps.height -= insets.top + insets.bottom;
        int w = ps.width;
        int h = ps.height;
        // A null point counts as the origin; a boxSize, when given, moves the point to the box
        // centre.
        int x = p != null ? p.x : 0;
        int y = p != null ? p.y : 0;
        if (boxSize != null) {
            x += boxSize.width / 2;
            y += boxSize.height / 2;
        }

        // compare the offset from the center, relative to the size
        int xd = w / 2 + insets.left;
        int yd = h / 2 + insets.top;
        int adjustedX = xd - x;
        int adjustedY = yd - y;
        int absAdjustedX = adjustedX > 0 ? adjustedX : -adjustedX;
        int absAdjustedY = adjustedY > 0 ? adjustedY : -adjustedY;
        // Each offset is divided by the inner size, so the axis with the larger relative offset
        // wins and ties go horizontal. Example: inner 200x100 with no insets and point (90,10)
        // give offsets 10 and 40, ratios 0.05 and 0.4, so the vertical branch runs, and the
        // positive offset (point above centre) gives TOP. A point exactly at the centre gives
        // LEFT. Float division means a zero size yields Infinity or NaN instead of an exception,
        // and NaN takes the horizontal branch.
        if ((float) absAdjustedY / ps.height > (float) absAdjustedX / ps.width) {
            if (absAdjustedY == adjustedY) {
                return TOP;
            }
            return BOTTOM;
        } else {
            if (absAdjustedX == adjustedX) {
                return LEFT;
            }
            return RIGHT;
        }
    }

    /**
     * Only the smallest squared distance seen is kept, together with its edge; comparing squares
     * needs no square root.
     */
    void checkDistance(int edge, int boxx, int boxy, int pointx, int pointy)
    {
        int dx = boxx - pointx;
        int dy = boxy - pointy;
        int d2 = dx * dx + dy * dy;

        if (d2 < nearestDistance) {
            nearestDistance = d2;
            this.nearestEdge = edge;
        }
    }

    /**
     * Null or any other text returns -1.
     */
    static int edgeIndex(String edge)
    {
        if (edge != null) {
            if ("top".equals(edge)) {
                return TOP;
            }
            if ("left".equals(edge)) {
                return LEFT;
            }
            if ("right".equals(edge)) {
                return RIGHT;
            }
            if ("bottom".equals(edge)) {
                return BOTTOM;
            }
        }
        return -1;
    }

    static String edgeFieldName(int edge)
    {
        // Out-of-range indexes, including -1, give "" here but null from edgeName, which
        // StringBuffer.append renders as "null" in status text.
        if (edge < 0 || edge >= EDGES.length) {
            return "";
        }
        return EDGE_FIELDS[edge];
    }

    static String edgeName(int edge)
    {
        if (edge < 0 || edge >= EDGES.length) {
            return null;
        }
        return EDGES[edge];
    }

    void setEdgeConstraint(ModelNode node, int edge)
    {
        // The constraint is written as source text naming the JSplitPane field, for example
        // "JSplitPane.LEFT" for LEFT.
        node.getConstraints().setValueSource(edgeFieldName(edge));
    }

    int getEdgeIndex(ModelNode node)
    {
        // The constraint value must be a String; any other type throws ClassCastException.
        return edgeIndex((String) node.getConstraints().getValue());
    }

    public void prepareResizeComponent(ModelNode modNode, SelectNib nib)
    {
    }

    public String prepareResizeStatus(ModelNode parent, Point boxLoc, Dimension newSize)
    {
        // Returns fixed designer string 79 whatever the arguments, and prepareResizeComponent
        // leaves the nib untouched.
        return DesignerStrings.getString(79);
    }

    public String   prepareMouseMoveStatus(ModelNode parent, ModelNode comp, Point location)
    {
        if (parent == null) {
            return comp.toString();
        }
        return new StringBuffer().append(parent).append(": ").append(edgeName(getEdgeIndex(parent))).toString();
    }

    public String   prepareAddStatus(ModelNode parent, ModelNode comp, Point location, Dimension size)
    {
        // Here parent is passed as the node to exclude and comp as the container whose children
        // and size are examined.
        int edge = findEdge(parent, comp, location, null);
        return new StringBuffer().append(comp).append(": ").append(edgeName(edge)).toString();
    }

    public void     prepareAddComponent(ModelNode node, Point location, Dimension size)
    {
        // The node's tree parent must be the split pane, and the node itself is excluded from the
        // edge count before it is placed.
        ModelNode parent = (ModelNode) node.getParent();
        int edge = findEdge(node, parent, location, null);

        applyEdgeToChildren(node, parent, edge);
    }

    public PropertyEditor getPropertyEditor()
    {
        return new LayoutPropertyEditor();
    }

    public String   getConstraintsType()
    {
        return "java.lang.String";
    }

    public static void initOpenTool(byte a, byte b)
    {
        // Registers this class for both Basic split pane layout managers with direct false, so
        // UIDesigner maps them but does not list them among the assisted layouts. The class is
        // looked up once and cached in assistantClass.
        UIDesigner.registerAssistant(assistantClass == null ? (assistantClass = loadClass("com.borland.jbuilder.designer.ui.SplitPaneLayoutAssistant")) : assistantClass, "javax.swing.plaf.basic.BasicSplitPaneUI$BasicHorizontalLayoutManager", false);
        UIDesigner.registerAssistant(assistantClass == null ? (assistantClass = loadClass("com.borland.jbuilder.designer.ui.SplitPaneLayoutAssistant")) : assistantClass, "javax.swing.plaf.basic.BasicSplitPaneUI$BasicVerticalLayoutManager", false);
    }
}
