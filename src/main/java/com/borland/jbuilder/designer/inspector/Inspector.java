package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtComponentEvent;
import com.borland.jbuilder.cmt.CmtComponentListener;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertyChangeException;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.DesignerEvent;
import com.borland.jbuilder.designer.DesignerListener;
import com.borland.jbuilder.designer.DesignerManager;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.jot.JotNames;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.ImageLoader;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;

import javax.swing.MenuElement;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 *  Top-level class for the Inspector.
 */
// ----------------------------------------------------------------------------
public class Inspector
    implements CmtComponentListener, // we listen to the outer component for modification of property states
               ActionListener, // we listen to the show/hide inspector commands
               TreeSelectionListener, // we listen to the selection in the design tree - updates our one selection
               DesignerListener
{
    /** Enable/disable inspector logging. */
    static final boolean logEvents = false;
    static final boolean logMessages = false;
    static final boolean useTree = true;
    static final boolean useTable = true;
    static final boolean traceFocus = false;
    static final boolean traceEditing = false;
    static final boolean traceSelection = false;
    static final boolean traceUpdates = false;

    static final String hideCommand = "hideinspector";
    static final String showCommand = "showinspector";

    static final String title = StringResources.get(10);

    static MessageCategory messageCategory = new MessageCategory("Designer");

    /**
     * Only veto and property-change failures are shown in the message view under the "Designer"
     * category. All other exceptions are dropped without any message.
     */
    static void reportError(Exception e) {
        if (e instanceof PropertyVetoException ||
                e instanceof CmtPropertyChangeException) {
            Browser.getActiveBrowser().getMessageView().addMessage(messageCategory, e.getMessage());
        }
    }

    /**
     *  implements ActionListener
     */
    public void actionPerformed(ActionEvent e) {
        // Any command other than showCommand hides the inspector. On show, focus goes to the
        // property table. On hide, it returns to the active design view.
        if (e.getActionCommand().equals(showCommand)) {
            setVisible(true, true);
            view.propertyTable.requestFocus();
        } else {
            setVisible(false, true);
            if (view.getContext() != null) {
                view.getContext().getActiveDesignView().requestFocus();
            }
        }
    }

    /**
     * When subcomponent is changed and it is our selection, update UI.
     * Note that this does not get sent unless there are listeners.
     */
    // implements CmtComponentListener
    public void subcomponentChanged(CmtComponentEvent evt) {
        // The check is by identity. Re-running setTarget with the same object rebuilds the view,
        // and setCurrentComponent leaves the listener registration as it is.
        if (evt.getSubcomponent() == target) {
            setTarget(target);
        }
    }

    /**
     * When an event is changed.
     * Note that this does not get sent unless there are listeners.
     */
    // implements CmtComponentListener
    public void eventChanged(CmtComponentEvent evt) {
        if  ((view == null) || (view.propertyTable == null) || (view.tabs == null)) {
            return;
        }
        // Tab 1 is the events tab. It is repainted only while it is showing, so property changes
        // do not trigger it.
        if  (view.tabs.getSelectedIndex() == 1) {
            view.propertyTable.repaint();
        }
    }

    /**
     * When a method is changed.
     * Note that this does not get sent unless there are listeners.
     */
    // implements CmtComponentListener
    public void methodChanged(CmtComponentEvent evt) {
    }

    /**
     * When property is changed.
     * Note that this does not get sent unless there are listeners.
     */
    // implements CmtComponentListener
    public void propertyChanged(CmtComponentEvent evt) {
        if  ((view == null) || (view.propertyTable == null) || (view.tabs == null)) {
            return;
        }
        // Tab 0 is the properties tab. Event changes do not repaint it.
        if  (view.tabs.getSelectedIndex() == 0) {
            view.propertyTable.repaint();
        }
    }

    /**
     * When component is changed.
     * Note that this does not get sent unless there are listeners.
     */
    // implements CmtComponentListener
    public void componentChanged(CmtComponentEvent evt) {
    }

    /**
     * Sets the targets from the paths selected in the design tree.
     */
    void setTargetsFromPaths(TreePath[] paths) {
        try {
            // A pending cell edit is finished against the current target before the new selection
            // replaces it.
            if (view.propertyTable.isEditing()) {
                view.propertyTable.getCellEditor().stopCellEditing();
            }

            // A null or empty selection, or a missing window or view, falls through to the code
            // below that clears the inspector.
            if ((paths == null) || (paths.length <= 0) || (window == null) ||
                    (view == null)) {
                // no selection
            } else {
                // The first pass counts and the second pass fills an array of exactly that size.
                // Paths not ending in a CmtModelNode with a subcomponent are skipped. For example,
                // 3 paths with one folder node give an array of 2.
                int count = 0;
                int i;
                for (i = 0; i < paths.length; i++) {
                    Object userObj = paths[i].getLastPathComponent();
                    if (userObj instanceof CmtModelNode) {
                        CmtModelNode modelNode = (CmtModelNode) userObj;
                        CmtSubcomponent subcomponent = modelNode.getSubcomponent();
                        if (subcomponent != null) {
                            ++count;
                        }
                    }
                }
                CmtSubcomponent[] target = new CmtSubcomponent[count];
                int targetCount = 0;
                for (i = 0; i < paths.length; i++) {
                    Object userObj = paths[i].getLastPathComponent();
                    if (userObj instanceof CmtModelNode) {
                        CmtModelNode modelNode = (CmtModelNode) userObj;
                        CmtSubcomponent subcomponent = modelNode.getSubcomponent();
                        if (subcomponent != null) {
                            target[targetCount++] = subcomponent;
                        }
                    }
                }
                // One subcomponent takes the single-target path, which sets the name in the title
                // and adds a listener. Several take the merged-property path. Zero falls through
                // and clears the inspector.
                if (target.length > 0) {
                    if (target.length == 1) {
                        setTarget(target[0]);
                    } else {
                        setTarget(target);
                    }
                    return;
                }
            }
        } catch (Exception ex) {
            // After a failure, the inspector is cleared like an empty selection.
            ex.printStackTrace();
        }
        // Only a visible window gets its title reset.
        if (window.isVisible()) {
            window.setTitle(title);
        }
        view.setTarget(null, null);
    }

    /**
     * When the selection changes in the Design window.
     * implements TreeSelectionListener
     */
    public void valueChanged(TreeSelectionEvent e) {
        TreeSelectionModel sm = (TreeSelectionModel) e.getSource();
        TreePath[] paths = sm.getSelectionPaths();
        setTargetsFromPaths(paths);
    }

    /**
     *  Multiple target selection.
     */
    public void setTarget(CmtSubcomponent[] subcomponents) {
        // A multiple selection listens to no component. Passing null unsubscribes from the
        // previous single target.
        setCurrentComponent((CmtSubcomponent) null); // @todo Handle multiple listeners
        ArrayList common = new ArrayList();
        int i;
        int targetIndex = 0;
        // gather properties from the first target
        if (targetIndex < subcomponents.length) {
            CmtProperty[] properties = subcomponents[targetIndex].getComponent().getProperties();
            for (i = 0; i < properties.length; ++i) {
                if (properties[i].getName().equals("name")) {
                    // skip the name property - it cannot be set for multiple objects
                    continue;
                }
                common.add(properties[i]);
            }
        }
        // keep only the properties that every target has with the same name and type
        for (targetIndex = 0; targetIndex < subcomponents.length; ++targetIndex) {
            ArrayList newCommon = new ArrayList();
            CmtProperty[] ps = subcomponents[targetIndex].getComponent().getProperties();
            for (i = 0; i < ps.length; ++i) {
                for (int j = 0; j < common.size(); ++j) {
                    CmtProperty p = (CmtProperty) common.get(j);
                    if (p.getName().equals(ps[i].getName())) {
                        if (p.getType().getName().equals(ps[i].getType().getName())) {
                            newCommon.add(p);
                        }
                        break;
                    }
                }
            }
            common = newCommon;
        }
        CmtPropertyState[] states = new CmtPropertyState[common.size()];
        for (i = 0; i < common.size(); ++i) {
            // Each MultiPropertyState spans all selected subcomponents, using the property object
            // from the first target.
            states[i] = new MultiPropertyState((CmtProperty) common.get(i), subcomponents);
        }
        window.setTitle(StringResources.get(9) + " - " + title);
        // No event states are given, so the events tab gets a model with no rows.
        view.setTarget(states, null);
    }

    /**
     *  Single target selection.
     */
    public void setTarget(CmtSubcomponent subcomponent) {
        // The listener is switched even when no window exists yet.
        setCurrentComponent(subcomponent); // @todo Handle multiple listeners
        String fullTitle;

        String shortClassName = "";
        if (subcomponent != null) {
            // If the type name cannot be resolved, the class suffix stays empty. Otherwise the
            // title looks like "button1 (JButton) - " followed by title.
            try {
                shortClassName = " (" + JotNames.getShortClassName(
                        subcomponent.getComponent().getType().getName()) +
                        ")";
            } catch (Exception e) {
            }
        }
        fullTitle = subcomponent == null ? "" : subcomponent.getName();
        fullTitle = fullTitle + shortClassName + " - " + title;
        if (window == null) {
            return;
        }
        window.setTitle(fullTitle);
        view.setTarget(subcomponent);
    }

    /**
     *  Modify the visibility of the inspector based upon the designer state.
     */
    void updateForProject(Project project) {
        // This is an automatic request (manualRequest is false), so the host may decline it.
        setVisible(designerShown && isInspectable(project), false);
    }

    /**
     * This is an override point for subclasses. Here every project is inspectable.
     */
    protected boolean isInspectable(Project project) {
        return true;
    }

    /**
     * Our current Host/Menu setting.
     */
    private InspectorHost currentHost;

    /**
     * Our current selection setting (a single item).
     */
    private CmtSubcomponent target;

    /**
     * Set our current target and listen to the component source of its
     * outer component.
     *
     * @param subcomponent the current target object
     */
    private void setCurrentComponent(CmtSubcomponent subcomponent) {
        // This also returns early when both are null, so no listener is touched.
        if (subcomponent == target) {
            return; // no-op if same object
        }

        // unsubscribe from our current target
        if (target != null && target.getOuterComponent() instanceof CmtComponentSource) {
            ((CmtComponentSource) target.getOuterComponent()).
                    removeComponentSourceListener(this);
        }
        // remember the target
        target = subcomponent;

        // establish a listener for this new object (if it is one)
        if (target != null && target.getOuterComponent() instanceof CmtComponentSource) {
            ((CmtComponentSource) target.getOuterComponent()).
                    addComponentSourceListener(this);
        }
    }

    public void designerClosed(DesignerEvent evt) {
        // Only the designer that supplies the current context clears it. Closing other designers
        // is ignored.
        if (view.getContext() == evt.getContext()) {
            view.setContext((DesignerViewer) null);
            window.setTitle(title);
            view.setTarget(null, null);
        }
    }

    public void designerClosing(DesignerEvent evt) {
        if ((view == null) || (view.propertyTable == null)) {
            return;
        }
        // A pending edit is completed while the closing designer still exists to receive it.
        if (view.propertyTable.isEditing()) {
            view.propertyTable.getCellEditor().stopCellEditing();
        }
    }

    public void designerShow(DesignerEvent event) {
        if (!event.getShow() && (view != null) && (view.propertyTable != null) &&
            view.propertyTable.isEditing()) {
        }
        // we are only concerned with desiger events from the designer that currently sets our
      // context
        if (!event.getShow() && event.getContext() != view.getContext()) {
            return;
        }
        // Hide events from designers other than the current context are filtered out above. Show
        // events from any designer set designerShown. Only hiding acts immediately; showing waits
        // for updateForProject or a manual request.
        designerShown = event.getShow();
        if (!designerShown) {
            setVisible(designerShown, false);
        }
    }

    public void designerOpening(DesignerEvent evt) {
    }

    public void designerOpened(DesignerEvent event) {
    }

    public void designerToolSelected(DesignerEvent event) {
    }

    public void setVisible(boolean toolVisible, boolean manualRequest) {
        InspectorHost newHost;
        // context mode 1 hosts the inspector in the designer itself
        if (contextMode == 1) {
            newHost = (InspectorHost) view.getContext();
        } else {
            newHost = window;
        }
        // When the host changes, the old host hides the inspector and visible is reset. This lets
        // the new host show it on the next request.
        if (newHost != currentHost && currentHost != null) {
            currentHost.hideInspector(view, false); // update display
            visible = false; // but hide this next time if needed
        }

        currentHost = newHost;
        // act when the visibility changes or the request is manual
      if (toolVisible != visible || manualRequest) {
            // With no host, only the desired state is recorded.
            if (currentHost == null) { // this is one way our visibility is set...
              visible = toolVisible; // wait for a view
            } else {
                if (toolVisible) {
                    // The visible flag changes only when the host reports that it actually showed
                    // or hid the inspector.
                    if (currentHost.showInspector(view, manualRequest)) {
                        visible = true;
                    }
                } else if (currentHost.hideInspector(view, manualRequest)) {
                    visible = false;
                }
            }
        }
    }

    public void initiateDefaultPropertyChange(KeyEvent e) {
        if ((target != null) && (target.getDefaultPropertyState() != null)) {
        }
    }

    public void requestFocus() {
        setVisible(true, true);
    }

    public InspectorView getInspector() {
        return view;
    }

    synchronized void initialize(DesignerViewer context) {
        // initialize is synchronized and checks the window, so it runs at most once per instance.
        if (window != null) {
            return; // prevent re-use
        }
        // The images are static, so they are shared by all inspectors and loaded only once.
        if (dotdotdotImage == null) {
            dotdotdotImage = ImageLoader.loadFromResource(
                    "image/dotdotdot.gif", view, getClass());
        }
        if (downArrowImage == null) {
            downArrowImage = ImageLoader.loadFromResource(
                    "image/downarrow.gif", view, getClass());
        }

        // The selection listener is registered last, so selection events arrive only after view
        // and window exist.
        view = new InspectorView(context);
        window = new InspectorWindow(title);
        context.getSelection().addTreeSelectionListener(this);
    }


    private TreeSelectionModel selectionModel;
    private boolean designerShown = false;
    private InspectorPanel hostPanel;
    private DesignerManager designerManager;

    // pop/dialog tracking/hosting
    private MenuElement hideMenuItem;
    private MenuElement showMenuItem;
    private int contextMode;
    private boolean visible;

    protected InspectorView view;
    private InspectorWindow window;

    int mode = 0;

    public String version() {
        return "*-*";
    }

    public Inspector(DesignerViewer context) {
        initialize(context);
    }


    // START graphics: loaded with the class, since the cell editors are also used without an
    // inspector (the border editor's table)
    public static Image downArrowImage = ImageLoader.loadFromResource("image/downarrow.gif", null, Inspector.class);
    public static Image dotdotdotImage = ImageLoader.loadFromResource("image/dotdotdot.gif", null, Inspector.class);
}
