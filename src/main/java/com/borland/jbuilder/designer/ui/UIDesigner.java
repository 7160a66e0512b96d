package com.borland.jbuilder.designer.ui;

import com.borland.compiler.frontend.csg3ReflImpl;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.designer.Designer;
import com.borland.jbuilder.designer.DesignerManager;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.designer.tree.ComponentViewTreeCellRenderer;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.jot.JotNames;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/** This is the UIDesigner's implementation of the Designer interface.
 *  It registers itself with the DesignerManager, and it creates the
 *  Model and View components which manage the model state and show
 *  views of the model respectively.
 */
public class UIDesigner implements Designer
{

    /** the Designer type */
    final static String modelName = DesignerStrings.getString(53);
    final static String labelKey = DesignerStrings.getString(82);
    /**
     * cached Class objects
     */
    static Class baseAssistantClass;
    static Class designerClass;
    static Class layoutAssistantClass;
    /**
     * associates layout class names with assistant classes
     */
    private static HashMap assistantsByLayout;

    /**
     * ArrayList(String)
     */
    private static ArrayList assistedLayouts = new ArrayList();

    /**
     * A disabled layout is silently skipped. A class that is not a LayoutAssistant is reported and
     * ignored. A later registration for the same layout replaces the earlier one.
     */
    public static void registerAssistant(Class assistant, String layout, boolean direct)
    {
        try {
            if (!JBuilderInfo.isComponentEnabled(layout)) {
                return;

            }
            if (assistant == null || !(layoutAssistantClass == null
                ? (layoutAssistantClass = loadClass("com.borland.jbuilder.designer.ui.LayoutAssistant")) : layoutAssistantClass).isAssignableFrom(assistant)) {
                System.err.println(new StringBuffer().append("BAD Assistant for ").append(layout).append(" is ").append(assistant).toString());
                return;
            }
            // Only direct registrations are listed, and registering the same layout twice lists it
            // twice.
            if (direct) {
                assistedLayouts.add(layout);
            }
            assistantsByLayout.put(layout, assistant);
        } catch (NoClassDefFoundError e) {
            System.err.println(new StringBuffer().append("Assistant for ").append(layout).append(" could not be located ").toString());
        }
    }

    /**
     * This returns a new array, so callers can change it without affecting the registry.
     */
    public static String[] getAssistedLayouts()
    {
        String[] layouts = new String[assistedLayouts.size()];
        return (String[]) assistedLayouts.toArray(layouts);
    }

    /**
     * The lookup order is the registered class, then the class named by the "<short
     * name>Assistant" convention in this package, then BasicLayoutAssistant. The result is never
     * null.
     */
    public static Class getAssistantClass(String layout)
    {
        Class cls = (Class) assistantsByLayout.get(layout);
        if (cls == null) {
            try {
                // A convention match is not stored, so the reflection lookup repeats on every
                // call.
                cls = csg3ReflImpl.forName(new StringBuffer().append("com.borland.jbuilder.designer.ui.").append(JotNames.getShortClassName(layout)).append("Assistant").toString());
            } catch (ClassNotFoundException e) {
            } catch (NoClassDefFoundError e) {
            }
        }
        if (cls == null) {
            cls = baseAssistantClass == null ? (baseAssistantClass = loadClass("com.borland.jbuilder.designer.ui.BasicLayoutAssistant")) : baseAssistantClass;
        }
        return cls;
    }

    /**
     * This runs before any static method, so registerAssistant always finds the map.
     */
    static
    {
        assistantsByLayout = new HashMap();
    }

    /** construct an instance  */
    public UIDesigner()
    {
    }

    /**
     *  called to close a UIDesigner context; detaches the view.
     */
    public void close(CmtComponentSource Source, DesignerViewer viewer)
    {
        // Any failure while detaching is printed and never propagated to the caller.
        try {
            DesignView v = (DesignView) viewer.getDesignView(this);
            if (v != null) {
                v.getModel();
                v.setModel(null);
                v.detach();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * This always returns true, even when the node is not a ModelNode and nothing is activated.
     */
    public boolean activate(CmtComponentSource iComponentSource, CmtModelNode curNode, CmtModelNode oldNode,
        DesignerViewer viewer)
    {
        ModelNode curModelNode;
        if (curNode instanceof ModelNode) {
            curModelNode = (ModelNode) curNode;
        } else {
            curModelNode = null;
        }
        if (curModelNode != null)
        {
            // This expects open to have already stored a DesignView for this designer on the
            // viewer.
            DesignView v = (DesignView) viewer.getDesignView(this);
            Model m = curModelNode.getModel();
            // attach the view to the source
            v.attach(iComponentSource, viewer);
            v.setModel(m);
            // ...and the model as well
            m.attach(iComponentSource, viewer);

            // The live tree is refreshed under the designer look and feel, then the IDE look and
            // feel is restored. The DesignerManager listener is removed during both switches so it
            // does not see them. Exceptions are printed.
            try {
                DesignerManager.jbuilderLF = UIManager.getLookAndFeel();
                if (DesignerManager.jbuilderLF != DesignerManager.designerLF) {
                    UIManager.removePropertyChangeListener(DesignerManager.getInstance());
                    try {
                        UIManager.setLookAndFeel(DesignerManager.designerLF);
                        ModelNode mainNode = (ModelNode)m.getRoot();
                        SwingUtilities.updateComponentTreeUI(mainNode.getLiveComponent());
                    } finally {
                        try {
                            UIManager.setLookAndFeel(DesignerManager.jbuilderLF);
                        } finally {
                            UIManager.addPropertyChangeListener(DesignerManager.getInstance());
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            v.repaint();
        }

        return true;
    }

    /**
     * A view is created only once per viewer; later calls reuse it.
     */
    public void open(CmtComponentSource iComponentSource, DesignerViewer iDesignerViewer)
    {
        DesignView view = (DesignView) iDesignerViewer.getDesignView(this);
        if (view
            == null) {
            // create the host for the view...
            ViewHost host = new ViewHost(iDesignerViewer);
            // and the view
            view = new DesignView(iDesignerViewer, host);
            iDesignerViewer.setDesignView(this, view);
        }
    }

    /**
     * Annotate a component source contents by adding the models.
     * @param source CmtComponentSource -- the source model to annotate
     * @param context CmtComponents -- the context being opened
     */
    public void annotate(CmtComponentSource source, CmtComponents context)
    {
		// There is one Model per root node, and afterwards always one extra model with no root,
		// even when the list is empty.
		ArrayList menods = ComponentNode.buildNodes(context, source, source.getInitMethod(null));
		for (int i = 0; i < menods.size(); i++) {
			ComponentNode root = (ComponentNode)menods.get(i);
			// add a a new Model to the Component Source...
			source.addModel(new Model(context, source, root), null);
		}
		
		// add a separate model without a root node
		source.addModel(new Model(context, source), null);
    }

    public String getModelName()
    {
        return modelName;
    }

    /**
     * The designer is registered before the icons, so an icon failure does not block it. A missing
     * image stops the icons after it.
     */
    public static void initOpenTool(byte a, byte b)
    {
        // register the Designer with the DesignerManager
        DesignerManager.registerDesigner(new UIDesigner());      
        // Icons for the ComponentViewTree

		try
		{
			ComponentViewTreeCellRenderer.addImage("Container", 	new ImageIcon(((designerClass==null ? (designerClass=loadClass("com.borland.jbuilder.designer.ui.UIDesigner")) : designerClass).getResource("image/Container.gif"))));
			ComponentViewTreeCellRenderer.addImage("Component", 	new ImageIcon(((designerClass==null ? (designerClass=loadClass("com.borland.jbuilder.designer.ui.UIDesigner")) : designerClass).getResource("image/Component.gif"))));
			ComponentViewTreeCellRenderer.addImage("Layout", 		new ImageIcon(((designerClass==null ? (designerClass=loadClass("com.borland.jbuilder.designer.ui.UIDesigner")) : designerClass).getResource("image/Layout.gif"))));
		}
		catch (Throwable t)
		{
		}
    }

    public String version()
    {
        return "*-*";
    }

    /**
     * The checked exception becomes NoClassDefFoundError, which registerAssistant catches.
     */
    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
