/*
 * Places and resizes components inside a container that has no layout manager; the class registers
 * itself with the designer under the layout name "null". Adding or moving a component goes through
 * computeNodeSize and computePlacement, then writes the result both to the component's "bounds"
 * property state and to the live component through setBounds. The static helpers alignNodes,
 * matchSize and distributeSpace apply the same two writes to a selection, passed as a list of
 * TreePaths whose last path components are ModelNodes. Selection builds sizing nibs around a
 * component, and the status methods produce coordinate text while the user drags. Two instance
 * fields are shared: placementOffset cascades components that arrive without a location, and
 * container holds the parent container found on the first call to resolveContainer.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.CmtPropertySource;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbComponent;
import com.borland.jbuilder.cmt.jb.JbProperty;
import com.borland.jbuilder.cmt.jb.JbPropertyState;
import com.borland.jbuilder.cmt.jb.JbSubcomponent;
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
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;
import java.util.ArrayList;

import javax.swing.tree.TreePath;

public class NullLayoutAssistant extends BasicLayoutAssistant {
    /**
     * Holds the Class object passed to UIDesigner.registerAssistant; initOpenTool loads it on
     * first use and reuses it after that.
     */
    static Class assistantClass;

    /**
     * Only this action is created in its field initializer; the static block at the end of the
     * class creates the other nine alignment, spacing and sizing actions.
     */
    public static UpdateAction ACTION_AlignLeft = new AlignLeftAction(
            DesignerStrings.getString(0xb), 'f', DesignerStrings.getString(0xc), null);
    public static UpdateAction ACTION_AlignCenter;
    public static UpdateAction ACTION_AlignRight;
    public static UpdateAction ACTION_AlignTop;
    public static UpdateAction ACTION_AlignMiddle;
    public static UpdateAction ACTION_AlignBottom;
    public static UpdateAction ACTION_VerticalSpace;
    public static UpdateAction ACTION_HorizontalSpace;
    public static UpdateAction ACTION_VerticalSize;
    public static UpdateAction ACTION_HorizontalSize;

    /**
     * Parent container for placement; resolveContainer fills it only while it is null, so later
     * nodes reuse the first value, and advanceOffset uses its size to wrap the cascade.
     */
    Container container;

    /**
     * Alignment codes for alignNodes; their order matters, because codes below ALIGN_TOP move x
     * and the rest move y.
     */
    static final int ALIGN_BOTTOM = 5;
    static final int ALIGN_MIDDLE = 4;
    static final int ALIGN_TOP = 3;
    static final int ALIGN_RIGHT = 2;
    static final int ALIGN_CENTER = 1;
    static final int ALIGN_LEFT = 0;

    /**
     * Cascade offset for components placed without a location; it grows by 10 per placement and is
     * reset to 0 by prepareResizeStatus, prepareMoveComponent and prepareChangeLayout.
     */
    private int placementOffset = 0;


    /**
     * Wraps the checked ClassNotFoundException in a NoClassDefFoundError so that initOpenTool can
     * load the class inside a conditional expression.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Uses the live component's preferred size, but when dim is given its absolute values replace
     * both fields, so dim (-40, 25) yields 40 x 25 and a zero field stays 0. When dim is null the
     * preferred size is returned unchanged, and when node is null dim is returned as it is. The
     * call also has the side effect of caching the parent container through resolveContainer.
     */
    Dimension computeNodeSize(ModelNode node, Dimension dim) {
        Dimension size = dim;

        if (node != null) {
            Container container = resolveContainer(node);
            Dimension container_dim = null;

            if (container != null) {
                container_dim = container.getSize();
            }
            try {
                size = node.getLiveComponent().getPreferredSize();
            } catch (Exception e) {
                System.err.println(e.toString() + " during " + node
                                   + ".getPreferredSize()");
                // If getPreferredSize throws, the fallback is 10 x 10 when no size was requested,
                // or else a copy of dim, which the sign handling below then turns positive.
                if (dim == null) {
                    size = new Dimension(10, 10);
                } else {
                    size = new Dimension(dim);
                }
            }
            if (dim != null) {
                // Only the sign is dropped; a requested size always wins over the preferred size,
                // whatever its magnitude.
                size.width = dim.width > 0 ? dim.width : -dim.width;
                size.height = dim.height > 0 ? dim.height : -dim.height;
            }
        }
        return size;
    }

    /**
     * Changes the passed point in place and returns it. A null point or a point at (0,0) takes the
     * cascade offset and advances it: with an offset of 20, a point of (0,0) becomes (20,20) and
     * the offset becomes 30. Any other point keeps its coordinates.
     */
    Point computePlacement(ModelNode node, Point pt) {
        Container container = resolveContainer(node);

        if (pt == null) {
            pt = new Point(placementOffset, placementOffset);
            advanceOffset();
        } else if (pt.x == 0 && pt.y == 0) {
            pt.x = placementOffset;
            pt.y = placementOffset;
            advanceOffset();
        } else if (pt.x == 0 && pt.y == 0) {
            pt.x = placementOffset;
            pt.y = placementOffset;
            advanceOffset();
        }

        // keep the y coordinate from going negative.
        if (pt.y < 0) {
            pt.y = 0;
        }

        return pt;
    }

    /**
     * Steps the cascade by 10 pixels and wraps it to 0 once it reaches the container's width or
     * height. For example, in a 100 x 25 container an offset of 20 becomes 30, which is at least
     * 25, so it becomes 0. Until a container has been resolved the offset never wraps.
     */
    void advanceOffset() {
        placementOffset += 10;
        if (container != null) {
            Dimension dim = container.getSize();
            if (placementOffset >= dim.width || placementOffset >= dim.height) {
                placementOffset = 0;
            }
        }
    }


    /**
     * The cast requires that the parent node's live component is a Container. Because the result
     * is cached, nodes under a different parent still get the first container.
     */
    Container resolveContainer(ModelNode node) {
        if (container == null) {
            container = (Container) node.getParentNode().getLiveComponent();
        }
        return container;
    }

    /**
     * The first entry in the list is the reference: its width (or its height) is copied to every
     * other entry, and x and y stay the same. With fewer than two entries nothing changes and the
     * method returns false.
     */
    static boolean matchSize(boolean doWidth, ArrayList list) {
        boolean doit = list.size() > 1;
        if (doit) {
            Component n0 = ( (com.borland.jbuilder.designer.ui.ModelNode) ( (
                    TreePath) list.get(0)).getLastPathComponent()
                            ).getLiveComponent();
            Rectangle r0 = n0.getBounds();
            int size = doWidth ? r0.width : r0.height;

            LayoutManager lm = n0.getParent().getLayout();
            for (int i = 1; i < list.size(); i++) {
                ModelNode mn = ( (ModelNode) ( (TreePath) list.get(i)).
                                getLastPathComponent());
                Component n = mn.getLiveComponent();
                Rectangle r = n.getBounds();
                try {
                    if (doWidth) {
                        // Here the live component is resized before the property state is written;
                        // distributeSpace and alignNodes do the two writes in the opposite order.
                        n.setBounds(r.x, r.y, size, r.height);
                        mn.getSubcomponent().
                         getPropertyState("bounds").setValue(new Rectangle(r.
                                x,
                                r.y, size,
                                r.height));
                    } else {
                        n.setBounds(r.x, r.y, r.width, size);
                        mn.getSubcomponent().
                         getPropertyState("bounds").setValue(new Rectangle(r.
                                x,
                                r.y,
                                r.width,
                                size));
                    }
                } catch (PropertyVetoException pve) {
                    // a vetoed change is ignored.
                }
            }
        }
        return doit;
    }

    /**
     * Spaces the middle entries evenly between the first and last entries of the list, which stay
     * where they are. List order decides which entries are the ends, whatever their positions on
     * screen. The method needs at least three entries and returns false otherwise.
     */
    static boolean distributeSpace(boolean doHorizontal, ArrayList list,
                                   ModelNode container) {
        boolean doit = list.size() > 2;
        if (doit) {
            int max = list.size() - 1;
            Rectangle firstBounds = ( (com.borland.jbuilder.designer.ui.
                                       ModelNode)
                                     ( (TreePath) list.get(0)).
                                     getLastPathComponent()).getLiveComponent()
                    .
                    getBounds();

            Rectangle lastBounds = ( (com.borland.jbuilder.designer.ui.
                                      ModelNode)
                                    ( (TreePath) list.get(max)).
                                    getLastPathComponent()).getLiveComponent().
                    getBounds();

            //------------------------------------------------------------------------
            // compute the start and pixel delta through the components
            //------------------------------------------------------------------------
            int start = 0;
            int delta = 0;
            if (doHorizontal) {
                // The span starts at the first entry's far edge and runs to the last entry's near
                // edge. If these overlap and the gap is negative, the span switches to the first
                // entry's near edge and the last entry's far edge.
                start = firstBounds.x + firstBounds.width;
                delta = lastBounds.x - start;
                if (delta < 0) {
                    start = firstBounds.x;
                    delta = (lastBounds.x + lastBounds.width) - start;
                }
            } else {
                start = firstBounds.y + firstBounds.height;
                delta = lastBounds.y - start;
                if (delta < 0) {
                    start = firstBounds.y;
                    delta = (lastBounds.y + lastBounds.height) - start;
                }
            }
            //------------------------------------------------------------------------
            // subtract out the size of each component inbetween the end components.
            //------------------------------------------------------------------------
            for (int i = 1; i < max; i++) {
                Rectangle nodeBounds = ( (ModelNode) ( (TreePath) list.get(i)).
                                        getLastPathComponent()).getLiveComponent().
                        getBounds();
                delta -= doHorizontal ? nodeBounds.width : nodeBounds.height;
            }

            //------------------------------------------------------------------------
            // compute the optimum spaces between the controls.
            //------------------------------------------------------------------------
            LayoutManager lm = container.containerModel.getAsContainer().getLayout();

            for (int i = 1; i < max; i++) {
                ModelNode mn = ( (ModelNode) ( (TreePath) list.get(i)).
                                getLastPathComponent());
                Component n = mn.getLiveComponent();
                Rectangle r = n.getBounds();

                int add_s = 0;
                // The shift for entry i is i*delta/max, rounded half away from zero, because Java
                // division truncates. Example: first entry at x=0 with width 10, last at x=100,
                // two middle entries of width 20. Then start=10, delta=90-40=50, max=3. The first
                // middle entry gets (50+1)/3=17 and lands at x=27. The second, with start now 30,
                // gets (100+1)/3=33 and lands at x=63, which leaves gaps of 17, 16 and 17.
                if (delta >= 0) {
                    add_s = (i * delta + (max / 2)) / max;
                } else {
                    // For a negative delta the rounding goes the other way, so with delta=-10 and
                    // max=3, entry 1 gets (-10-1)/3=-3.
                    add_s = (i * delta - (max / 2)) / max;
                }
                //--------------------------------------------------------------------
                // reposition component.
                //--------------------------------------------------------------------
                try {
                    if (doHorizontal) {
                        mn.getSubcomponent().
                         getPropertyState("bounds").setValue(new Rectangle(
                                start +
                                add_s,
                                r.y,
                                r.width,
                                r.height));
                        n.setBounds(start + add_s, r.y, r.width, r.height);
                    } else {
                        mn.getSubcomponent().
                         getPropertyState("bounds").setValue(new Rectangle(r.x,
                                start + add_s, r.width, r.height));
                        n.setBounds(r.x, start + add_s, r.width, r.height);

                    }
                } catch (PropertyVetoException pve) {
                    // a vetoed change is ignored.
                }
                //--------------------------------------------------------------------
                // advance to next control
                //--------------------------------------------------------------------
                start += doHorizontal ? r.width : r.height;
            }
        }
        return doit;
    }

    /**
     * A single entry is aligned inside its container's interior. With several entries, the first
     * one is the reference and the others are aligned to it on one axis. Returns false only for an
     * empty list. The container argument supplies the interior for the single-entry case.
     */
    static boolean alignNodes(int alignment, ArrayList list,
                              ModelNode container) {
        boolean doit = list.size() > 0;
        if (doit) {
            int i = 0;
            Container base = container.containerModel.getAsContainer();
            LayoutManager lm = base.getLayout();
            Insets insets = base.getInsets();
            Rectangle r0;

            //----------------------------------------------------------------------------
            // a single component is aligned within its container.
            //----------------------------------------------------------------------------
            if (list.size() == 1) {
                //------------------------------------------------------------------------
                // calculate our interiors.
                //------------------------------------------------------------------------
                r0 = base.getBounds();
                // getBounds gives the container's position in its own parent, so x and y are
                // replaced by the insets. This puts the interior in the same coordinate space as
                // the child bounds being set.
                r0.x = insets.left;
                r0.y = insets.top;
                r0.width -= insets.left + insets.right;
                r0.height -= insets.top + insets.bottom;
            } else {
                r0 = ( (com.borland.jbuilder.designer.ui.ModelNode)
                       ( (TreePath) list.get(0)).getLastPathComponent()).
                        getLiveComponent()
                        .getBounds();
                // Starting at 1 keeps the reference entry itself from moving.
                i = 1;
            }

            //------------------------------------------------------------------------
            // set each component up based on the alignment selection.
            //------------------------------------------------------------------------
            for (; i < list.size(); i++) {
                ModelNode mn = ( (ModelNode) ( (TreePath) list.get(i)).
                                getLastPathComponent());
                Component n = mn.getLiveComponent();
                n.invalidate();
                Rectangle r = n.getBounds();

                int position;
                switch (alignment) {
                case ALIGN_LEFT:
                    position = r0.x;
                    break;
                case ALIGN_CENTER:
                    // Centers use integer halves; for a reference at x=10 with width 100 and an
                    // entry of width 30, the position is 10+50-15=45.
                    position = r0.x + r0.width / 2 - r.width / 2;
                    break;
                case ALIGN_RIGHT:
                    position = r0.x + r0.width - r.width;
                    break;
                case ALIGN_TOP:
                    position = r0.y;
                    break;
                case ALIGN_MIDDLE:
                    position = r0.y + r0.height / 2 - r.height / 2;
                    break;
                case ALIGN_BOTTOM:
                    position = r0.y + r0.height - r.height;
                    break;
                default:
                    position = 0;
                }
                try {

                    // This relies on the constant order: codes 0 to 2 move x and codes 3 to 5 move
                    // y. An unknown code gets position=0, so it moves x to 0 if it is below ALIGN_TOP,
                    // and y to 0 otherwise.
                    if (alignment < ALIGN_TOP) {
                        mn.getSubcomponent().
                         getPropertyState("bounds").setValue(new Rectangle(position,
                                r.y, r.width, r.height));
                        n.setBounds(position, r.y, r.width, r.height);
                    } else {
                        mn.getSubcomponent().
                         getPropertyState("bounds").setValue(new Rectangle(r.x,
                                position,
                                r.width,
                                r.height));
                        n.setBounds(r.x, position, r.width, r.height);
                    }
                } catch (PropertyVetoException pve) {
                    // a vetoed change is ignored.
                }
            }
        }
        return doit;
    }

    /**
     * Groups are added in the order base-class actions, horizontal align, vertical align, spacing,
     * sizing; group4 goes in before group3, so the spacing actions come ahead of the sizing
     * actions.
     */
    public void prepareActionGroup(ActionGroup actionGroup) {
        ActionGroup group1 = new ActionGroup();
        ActionGroup group2 = new ActionGroup();
        ActionGroup group3 = new ActionGroup();
        ActionGroup group4 = new ActionGroup();
        ActionGroup group0 = new ActionGroup();

        super.prepareActionGroup(group0);

        //----------------------------------------------------------------------------
        // horizontal align actions.
        //----------------------------------------------------------------------------
        group1.add(ACTION_AlignLeft);
        group1.add(ACTION_AlignCenter);
        group1.add(ACTION_AlignRight);

        //----------------------------------------------------------------------------
        // vertical align actions.
        //----------------------------------------------------------------------------
        group2.add(ACTION_AlignTop);
        group2.add(ACTION_AlignMiddle);
        group2.add(ACTION_AlignBottom);

        //----------------------------------------------------------------------------
        // spacing actions.
        //----------------------------------------------------------------------------
        group4.add(ACTION_HorizontalSpace);
        group4.add(ACTION_VerticalSpace);

        //----------------------------------------------------------------------------
        // sizing actions.
        //----------------------------------------------------------------------------
        group3.add(ACTION_HorizontalSize);
        group3.add(ACTION_VerticalSize);

        //----------------------------------------------------------------------------
        // add the alignment actions to the menu.
        //----------------------------------------------------------------------------
        actionGroup.add(group0);
        actionGroup.add(group1);
        actionGroup.add(group2);
        actionGroup.add(group4);
        actionGroup.add(group3);

    }

    /**
     * Places the selection nibs around the component in absolute view coordinates: eight nibs for
     * corners and edges, plus a ninth center nib for containers. The nibs are positioned together
     * through a batch move, and any extra nibs the view holds are hidden.
     */
    public void prepareSelectComponent(ModelNode mn, DesignView designView) {
        Component comp = mn.getLiveComponent();

        if (comp == null) {
            return;
        }
        //----------------------------------------------------------------------------
        // get my locations.
        //----------------------------------------------------------------------------
        Point compPt = DesignView.componentAbsLocation(comp);

        // Each nib stores the parent's absolute location so that resizeAction can turn absolute
        // drag positions back into coordinates relative to the parent; without a parent the origin
        // (0,0) is used.
        ModelNode parentModelNode = (ModelNode) mn.getParent();
        Point parentPt = null;
        if (parentModelNode == null) {
            parentPt = new Point(0, 0);
        } else {
            parentPt = DesignView.componentAbsLocation(parentModelNode.
                    getLiveComponent());
        }
        Dimension d = comp.getSize();
        //----------------------------------------------------------------------------
        // compute the rectangles coordinates.
        //----------------------------------------------------------------------------
        int left = compPt.x;
        int top = compPt.y;
        // Right and bottom are inclusive pixel positions, so a component at x=100 with width 50
        // has right=149.
        int right = compPt.x + d.width - 1;
        int bottom = compPt.y + d.height - 1;
        int xcenter = (left + right) / 2;
        int ycenter = (top + bottom) / 2;

        // containers get an extra center nib.
        int i = 0;
        if (mn.isContainer()) {
            // Starting the loop at -1 adds one more nib; that pass reaches the switch's default
            // case and becomes the center nib with type 8.
            i = -1;
        }

        //----------------------------------------------------------------------------
        // leverage the batch move code to position all the objects.
        //----------------------------------------------------------------------------
        SelectNib[] nibs = designView.assureNibs(8 - i);
        MoveElement[] elements = new MoveElement[8 - i];
        int n = 0;
        //----------------------------------------------------------------------------
        // position each nib around the component.
        //----------------------------------------------------------------------------
        for (; i < 8; i++) {
            int x = xcenter;
            int y = ycenter;

            //------------------------------------------------------------------------
            // pick the point the nib is centered on.
            //------------------------------------------------------------------------
            switch (i) {

            case 0: // top left
                x = left;
                y = top;
                break;
            case 1: // top right
                x = right;
                y = top;
                break;
            case 2: // bottom left
                x = left;
                y = bottom;
                break;
            case 3: // bottom right
                x = right;
                y = bottom;
                break;
                //--------------------------------------------------------------------
                // resize the borders.
                //--------------------------------------------------------------------
            case 4: // top
                x = xcenter;
                y = top;
                break;
            case 5: // left
                x = left;
                y = ycenter;
                break;
            case 6: // right
                x = right;
                y = ycenter;
                break;
            case 7: // bottom
                x = xcenter;
                y = bottom;
                break;
            default: // center
                x = xcenter;
                y = ycenter;
                break;

            }
            SelectNib nib = nibs[n];
            //----------------------------------------------------------------------------
            // get my size and center tracking origin in nib.
            //----------------------------------------------------------------------------
            Dimension nibSize = nib.getSize();

            //----------------------------------------------------------------------------
            // this will center the nib over the intended object.
            //----------------------------------------------------------------------------
            elements[n] = new MoveElement(nib,
                                          new Point(x - nibSize.width / 2,
                    y - nibSize.height / 2), true);
            n++;
            //------------------------------------------------------------------------
            // now set the nib for sizing.
            //------------------------------------------------------------------------
            nib.setBackground(Color.black);
            nib.target = mn;
            nib.setSelectable(true);
            nib.setRectangleLocation(compPt);
            nib.setRectangleDimension(d);
            nib.setLayoutAssistant(this);
            nib.parentLocation = parentPt;
            nib.use = 0;

            // Nib types 0 to 7 match the switch cases above, and the center nib is type 8;
            // resizeAction passes this type to DesignView.adjustPositionForNib.
            if (i == -1) {
                nib.type = 8;
            } else {
                nib.type = i;
            }
        }

        //----------------------------------------------------------------------------
        // now update the view with their final locations.
        //----------------------------------------------------------------------------
        JavaBatchMove movor = new JavaBatchMove();

        movor.batchMove(elements, true);
        //----------------------------------------------------------------------------
        // hide unused nibs.
        //----------------------------------------------------------------------------
        while (n < nibs.length) {
            nibs[n].type = -1;
            nibs[n++].setVisible(false);
        }
    }

    /**
     * Builds the status text from the hovered node's name, falling back to homeNode, followed by
     * the point if one is given. homeNode must be non-null because its container model is read
     * first.
     */
    public String prepareMouseMoveStatus(ModelNode mn, ModelNode homeNode,
                                         Point pt) {
        String status = "";
        Container parent = homeNode.containerModel.getAsContainer();

        ModelNode mnode = null;
        if (mn != null) {
            mnode = mn;
        } else {
            mnode = homeNode;
        }

        status = mnode.toString() + " ";
        if (pt != null) {
            status += String.valueOf(new StringBuffer("x: ").append(pt.x).append(" y: ").append(pt.y)
                                );
        }
        return status;
    }

    /**
     * The offset is reset before computePlacement, so a null or (0,0) point is reported as (0,0)
     * and a negative y as 0. A size field of -1 is reported as "preferred". The dim passed in is
     * reported without the sign handling of computeNodeSize.
     */
    public String prepareResizeStatus(ModelNode mnode, Point pt, Dimension dim) {
        String status = "";
        placementOffset = 0;

        pt = computePlacement(mnode, pt);
        if (pt != null) {
            status = mnode + " x: " + pt.x + " y: " + pt.y;
        }
        if (dim != null) {
            status += " width: "
                    + (dim.width != -1 ? Integer.toString(dim.width) : "preferred")
                    + " height: "
                    + (dim.height != -1 ? Integer.toString(dim.height) : "preferred");

        }
        return status;
    }


    /**
     * Applies the drag location to the nib's stored rectangle according to the nib type, and shows
     * the temporary outline in absolute coordinates. For the status text, the point is made
     * relative to the parent: for example, (150,80) with a parent at (100,50) becomes (50,30). The
     * dimension is copied before it is passed on.
     */
    public String resizeAction(Point loc, DesignView designView,
                               SelectNib prKP) {
        //--------------------------------------------------------------------------
        // get my locations before the move and convert to 0,0 origin.
        //--------------------------------------------------------------------------
        Point pt = prKP.getRectangleLocation();
        Dimension dim = prKP.getRectangleDimension();
        DesignView.adjustPositionForNib(pt, dim, loc, prKP.type);
        designView.getTempComponent().show(0, pt, dim, 2);
        ModelNode homeNode = null;
        if (prKP.target instanceof ModelNode) {
            homeNode = (ModelNode) prKP.target;
        }
        return prepareResizeStatus(homeNode, new Point(pt.x - prKP.parentLocation.x,
                pt.y - prKP.parentLocation.y), new Dimension(dim));
    }


    /**
     * With no dimension, the clone status shows only the position.
     */
    public String prepareCloneStatus(ModelNode mn, ModelNode homeNode, Point pt) {
        return prepareAddStatus(mn, homeNode, pt, null);
    }

    /**
     * pt is relative to the home container. Adding the container's absolute location and
     * subtracting origin gives where the outline is drawn; for example, a container at (200,100),
     * pt (30,40) and origin (5,5) draw it at (225,135). The outline has the component's current
     * size.
     */
    public String prepareMoveStatus(ModelNode mn, ModelNode homeNode, Point pt,
                                    SelectBoxes nibs, Point origin) {
        Component comp = mn.getLiveComponent();
        Dimension d_nib = comp.getSize();

        Container c = homeNode.containerModel.getAsContainer();
        Point homeLoc = DesignView.componentAbsLocation(c);
        homeLoc.x += pt.x;
        homeLoc.y += pt.y;
        homeLoc.x -= origin.x;
        homeLoc.y -= origin.y;

        //----------------------------------------------------------------------------
        // show the move outline at the new location.
        //----------------------------------------------------------------------------
        nibs.show(0, homeLoc, d_nib, 2);
        return prepareAddStatus(mn, homeNode, pt, d_nib);
    }

    /**
     * Resetting the offset first means that a move which ends at (0,0) takes offset 0 in
     * computePlacement and stays at the origin. pt is changed in place by subtracting loc, and the
     * component keeps its current size.
     */
    public void prepareMoveComponent(ModelNode mn, Point pt, Point loc) {
        placementOffset = 0;
        pt.x -= loc.x;
        pt.y -= loc.y;
        prepareAddComponent(mn, pt, mn.getLiveComponent().getSize());
    }



    /**
     * The text begins with homeNode's name, not mnode's. Because computeNodeSize makes the
     * requested size absolute, "preferred" appears only for a field that is 0. A null point leaves
     * the text starting with the size part.
     */
    public String prepareAddStatus(ModelNode mnode, ModelNode homeNode,
                                   Point pt, Dimension dim) {
        String status = "";
        Container parent = homeNode.containerModel.getAsContainer();
        //--------------------------------------------------------------------------
        // get my locations before the move and convert to 0,0 origin.
        //--------------------------------------------------------------------------
        if (pt != null) {
            status = homeNode.toString() + " x: " + pt.x + " y: " + pt.y;
        }
        if (dim != null) {
            dim = computeNodeSize(mnode, dim);
            status += " width: "
                    + (dim.width != 0 ? Integer.toString(dim.width) : "preferred")
                    + " height: "
                    + (dim.height != 0 ? Integer.toString(dim.height) : "preferred");

        }
        return status;
    }

    /**
     * Starts the cascade at the container's top-left corner again before the base class changes
     * the layout.
     */
    public void prepareChangeLayout(ModelNode design_node) {
        placementOffset = 0;
        super.prepareChangeLayout(design_node);
    }

    /**
     * For every ModelNode from sortedNodes, the current "bounds" value becomes the property's
     * default, and then reset is called. Nodes without a "bounds" state are skipped. An exception
     * stops the loop, and its stack trace is printed.
     */
    public void layoutChanged(ModelNode design_node) {
        try {
            //----------------------------------------------------------------------------
            // make each current bounds value the default one.
            //----------------------------------------------------------------------------
            ArrayList list = sortedNodes(design_node);
            for (int i = 0; i < list.size(); i++) {
                Object o = list.get(i);
                if (o instanceof ModelNode) {
                    ModelNode mnode = (ModelNode) o;
                    CmtSubcomponent subcm = mnode.
                            getSubcomponent();
                    JbPropertyState property = (JbPropertyState) subcm.
                            getPropertyState("bounds");
                    if (property != null) {
                        property.setDefaultValue(property.getValue());
                        property.reset();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }




    /**
     * The size is worked out before the placement, so the parent container is cached before any
     * cascade wrap is checked. The live component is then added to its parent's container.
     */
    public void prepareAddComponent(ModelNode mnode, Point pt, Dimension dim) {
        //------------------------------------------------------------------------
        // compute the size and location.
        //------------------------------------------------------------------------
        dim = computeNodeSize(mnode, dim);
        pt = computePlacement(mnode, pt);
        Component node = mnode.getLiveComponent();
        ModelNode parent = (com.borland.jbuilder.designer.ui.ModelNode) mnode.
                           getParent();
        parent.containerModel.getAsContainer().add(node);
        // A null size, or one under 10 pixels on either axis, falls back to the preferred size;
        // for example, 5 x 40 is replaced.
        if (dim == null || dim.height < 10 || dim.width < 10) {
            dim = node.getPreferredSize();
        }
        try {
            //------------------------------------------------------------------------
            // create null layout bounds property.
            //------------------------------------------------------------------------
            CmtSubcomponent subcm = mnode.getSubcomponent();
            CmtPropertyState property = subcm.getPropertyState("bounds");

            //------------------------------------------------------------------------
            // add the property
            //------------------------------------------------------------------------
            if (property == null) {
                CmtPropertySource p = ( (JbComponent)
                                       subcm.getComponent()).
                                      addProperty("java.awt.Rectangle",
                        "setBounds");
                property = new JbPropertyState((JbSubcomponent) subcm,
                                               (JbProperty) p);
                subcm.addPropertyState(property);
            }
            //------------------------------------------------------------------------
            // null out the default value.
            //------------------------------------------------------------------------
            ( (JbPropertyState) property).setDefaultValue(new Rectangle(0, 0,
                    0, 0));
            //------------------------------------------------------------------------
            // now restore point if dragged in and sizing information.
            //------------------------------------------------------------------------
            property.setValue(new Rectangle(pt.x, pt.y, dim.width, dim.height));
            node.setBounds(pt.x, pt.y, dim.width, dim.height);
        } catch (PropertyVetoException pe) {
            pe.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Registers this class with the designer under the layout name "null", loading the class
     * through the cached field.
     */
    public static void initOpenTool(byte b, byte b2) {
        UIDesigner.registerAssistant(
                assistantClass == null ?
                (assistantClass = loadClass("com.borland.jbuilder.designer.ui.NullLayoutAssistant"))
                : assistantClass,
                "null", true);

    }

    static {
        // Creates the remaining actions in the static initializer; the top-align action takes its
        // mnemonic from the first character of a resource string.
        ACTION_AlignCenter = new AlignCenterAction(DesignerStrings.getString(9), 'g',
                DesignerStrings.getString(0xa), null);
        ACTION_AlignRight = new AlignRightAction(DesignerStrings.getString(0xf), 'h',
                DesignerStrings.getString(0x10), null);
        ACTION_AlignTop = new AlignTopAction(DesignerStrings.getString(0x11),
                                             DesignerStrings.getString(0x12).
                                             charAt(0),
                                             DesignerStrings.getString(0x13), null);
        ACTION_AlignMiddle = new AlignMiddleAction(DesignerStrings.getString(0xd), 'h',
                DesignerStrings.getString(0xe), null);
        ACTION_AlignBottom = new AlignBottomAction(DesignerStrings.getString(7), 'h',
                DesignerStrings.getString(8), null);
        ACTION_VerticalSpace = new VerticalSpaceAction(DesignerStrings.getString(0x28),
                'v', DesignerStrings.getString(0x29), null);
        ACTION_HorizontalSpace = new HorizontalSpaceAction(DesignerStrings.getString(
                0x26), 'p',
                DesignerStrings.getString(0x27), null);
        ACTION_VerticalSize = new VerticalSizeAction(DesignerStrings.getString(0x47),
                't',
                DesignerStrings.getString(0x48), null);
        ACTION_HorizontalSize = new HorizontalSizeAction(DesignerStrings.getString(0x45),
                'i', DesignerStrings.getString(0x46), null);
    }
}
