/*
 * Keeps the designer's tab constraints and the live JTabbedPane in step, with each child's String
 * constraint serving as its tab title. Adding a child sets its title to the node's name in both
 * the model and the live pane. Selecting a child brings its tab to the front, and
 * cleanupRemovedComponent drops live tabs that no longer have a model child. Moves and resizes
 * only draw feedback boxes and return status text.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.editors.StringEditor;
import com.borland.jbuilder.designer.ui.opt.SelectBoxes;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.beans.PropertyEditor;
import java.util.Enumeration;

import javax.swing.JTabbedPane;

public class TabbedPaneLayoutAssistant extends BasicLayoutAssistant
{

    static Class assistantClass;

    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Does nothing when the layout changes.
     */
    public void layoutChanged(ModelNode node)
    {
    }

    /**
     * sets the tab selection to this component when we select it in the
     * designer
     * @param node
     * @param view
     */
    public void prepareSelectComponent(ModelNode node, DesignView view)
    {
        // The tab is switched only when the node has a parent container and a live component. If
        // the container is not a JTabbedPane or the component is not in it, the exception is
        // printed, and super still runs.
        ModelNode parent = (ModelNode) node.getParent();
        if (parent != null) {
            Container c = parent.subcomponent.getAsContainer();
            Component liveComponent = node.getLiveComponent();
            if (c != null && liveComponent != null) {
                try {
                    ((JTabbedPane) c).setSelectedComponent(liveComponent);
                    // Invalidating the child and validating the pane lays out the newly shown tab
                    // at once.
                    liveComponent.invalidate();
                    c.validate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.prepareSelectComponent(node, view);
    }

    public void cleanupRemovedComponent(ModelNode node)
    {
        // Here node is the tabbed pane itself. Tabs whose component matches no model child are
        // removed; for example, tabs [A,B,C] with model children A and C leave [null,B,null], so
        // only index 1 is removed. Errors are printed.
        try {
            JTabbedPane c = (JTabbedPane) node.getSubcomponent().getAsContainer();
            int n = c.getTabCount();
            Component[] components = new Component[n];
            for (int i = 0; i < n; i++) {
                components[i] = c.getComponentAt(i);
            }
            for (Enumeration e = node.children(); e.hasMoreElements();) {
                Object o = e.nextElement();
                if (!(o instanceof ModelNode)) {
                    continue;
                }
                Component liveComponent = ((ModelNode) o).getLiveComponent();
                // indexOfComponent returns -1 for a child that is not shown as a tab, and that
                // child is skipped.
                int t = c.indexOfComponent(liveComponent);
                if (t >= 0) {
                    components[t] = null;
                }
            }
            // remove from the end so the remaining indexes stay valid
            for (int i = n - 1; i >= 0; i--) {
                if (components[i] != null) {
                    c.removeTabAt(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String prepareResizeStatus(ModelNode parent, Point boxLoc, Dimension newSize)
    {
        // Returns fixed designer string 80 whatever the arguments, and prepareResizeComponent does
        // nothing.
        return DesignerStrings.getString(80);
    }

    public void prepareResizeComponent(ModelNode modNode, SelectNib nib)
    {
    }

    // outlines the tabbed pane and returns a status string
    public String prepareMouseMoveStatus(ModelNode parent, ModelNode comp, Point location, SelectBoxes boxes)
    {
        // The outline covers comp's whole live component at its absolute position, and it is shown
        // before the null check; the status then names the parent and its tab title.
        Component c = comp.getLiveComponent();
        Dimension size = c.getSize();
        boxes.show(0, DesignView.componentAbsLocation(c), size, 2);
        if (parent == null) {
            return comp.toString();
        }
        return new StringBuffer().append(parent).append(": ").append(getTabTitle(parent)).toString();
    }

    public String prepareMoveStatus(ModelNode original, ModelNode modNode, Point point, SelectBoxes boxes, Point adjustedLocation)
    {
        // put the box around the area inside the insets
        Container c = (Container) modNode.getLiveComponent();
        // getSize returns a new Dimension, so shrinking it by the insets leaves the pane itself
        // unchanged.
        Dimension ps = c.getSize();
        Insets insets = c.getInsets();
        ps.width -= insets.left + insets.right;
        ps.height -= insets.top + insets.bottom;

        Point lp = DesignView.componentAbsLocation(modNode.getLiveComponent());
        lp.x += insets.left;
        lp.y += insets.top;

        boxes.show(0, lp, ps, 2);
        // The status text comes from prepareAddStatus, which receives the inner size as its size
        // argument.
        return prepareAddStatus(original, modNode, point, ps);
    }

    public void prepareAddComponent(ModelNode node, Point location, Dimension size)
    {
        ModelNode parent = (ModelNode) node.getParent();
        parent.subcomponent.getAsContainer();
        // A newly added tab takes the node's name as its title.
        setTabTitle(node, node.getName());
    }

    void setTabTitle(ModelNode node, String title)
    {
        try {
            // The constraint must be a NodeAddCall. The model value is set first, and the live tab
            // only afterwards and only if the component is already a tab. Any failure is printed,
            // and one that occurs after setValue leaves the model title changed while the live
            // title is not.
            NodeAddCall nac = (NodeAddCall)node.getConstraints();
            nac.setValue(title,false);
            JTabbedPane c = (JTabbedPane) ((ModelNode) node.getParent()).getSubcomponent().getAsContainer();
            Component liveComponent = node.getLiveComponent();
            int ix = c.indexOfComponent(liveComponent);
            if (ix >= 0) {
                c.setTitleAt(ix, title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String getTabTitle(ModelNode node)
    {
        // A null constraint value throws NullPointerException here.
        return node.getConstraints().getValue().toString();
    }

    public PropertyEditor getPropertyEditor()
    {
        return new StringEditor();
    }

    public String getConstraintsType()
    {
        return "java.lang.String";
    }

    public static void initOpenTool(byte a, byte b)
    {
        // Registers for the Basic, Motif and Metal tab layouts with direct false, caching the
        // class in assistantClass after the first lookup.
        UIDesigner.registerAssistant(assistantClass == null ? (assistantClass = loadClass("com.borland.jbuilder.designer.ui.TabbedPaneLayoutAssistant")) : assistantClass, "javax.swing.plaf.basic.BasicTabbedPaneUI$TabbedPaneLayout", false);
        UIDesigner.registerAssistant(assistantClass == null ? (assistantClass = loadClass("com.borland.jbuilder.designer.ui.TabbedPaneLayoutAssistant")) : assistantClass, "com.sun.java.swing.plaf.motif.MotifTabbedPaneUI$TabbedPaneLayout", false);
        UIDesigner.registerAssistant(assistantClass == null ? (assistantClass = loadClass("com.borland.jbuilder.designer.ui.TabbedPaneLayoutAssistant")) : assistantClass, "javax.swing.plaf.metal.MetalTabbedPaneUI$TabbedPaneLayout", false);
    }
}
