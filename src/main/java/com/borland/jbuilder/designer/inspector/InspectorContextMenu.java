/*
 * Builds the pop-up menu for one property row of the inspector from a single action group that
 * every instance shares. The static block fills that group once, in menu order: resource, clear
 * setting, an exposure-level submenu holding regular, expert and hidden, then expose as variable.
 * Each call to showContextMenu creates a new menu object whose PopupMenuActions ties the shared
 * actions to the given view, table and property state, then shows it at the click point.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;

import java.awt.Container;
import java.awt.Point;

import javax.swing.AbstractAction;
import javax.swing.JViewport;

/**
 *  Encapsulates the context pop-up menu for a property row of the inspector.
 */
// ----------------------------------------------------------------------------
public class InspectorContextMenu {

    public static final AbstractAction ACTION_HiddenExposure =
            new HiddenExposureAction(StringResources.get(5));

    public static final AbstractAction ACTION_ExpertExposure =
            new ExpertExposureAction(StringResources.get(4));

    public static final AbstractAction ACTION_RegularExposure =
            new RegularExposureAction(StringResources.get(7));

    /**
     * Filled with the three exposure actions in the static block, then nested into actionGroup as
     * one submenu entry.
     */
    public static final ActionGroup GROUP_ExposureLevel =
            new ActionGroup(StringResources.get(6), 'E',
                            true);

    public static final AbstractAction ACTION_ExposeAsVariable =
            new ExposeAsVariableAction(StringResources.get(3));

    public static final AbstractAction ACTION_ClearSetting = new ClearSettingAction();

    public static final AbstractAction ACTION_ResourceThis =
            new ResourceAction(StringResources.get(14));

    /**
     * Static and shared, so anything added here shows in every row's menu.
     */
    static final ActionGroup actionGroup = new ActionGroup();

    ActionPopupMenu popupMenu;
    InspectorView view;

    static {
        actionGroup.add(ACTION_ResourceThis);
        actionGroup.add(ACTION_ClearSetting);
        GROUP_ExposureLevel.add(ACTION_RegularExposure);
        GROUP_ExposureLevel.add(ACTION_ExpertExposure);
        GROUP_ExposureLevel.add(ACTION_HiddenExposure);
        actionGroup.add(GROUP_ExposureLevel);
        actionGroup.add(ACTION_ExposeAsVariable);
    }

    public void showPopup(int x, int y) {
        // The coordinates are relative to the view, after showContextMenu has removed the scroll
        // offset.
        popupMenu.show(view, x, y);
    }

    static void showContextMenu(Container parent, int x, int y,
                                CmtPropertyState state,
                                InspectorTable propertyTable, InspectorView view) {
        InspectorContextMenu help = new InspectorContextMenu(state,
                propertyTable, view);
        // The table's parent is expected to be a JViewport; its view position is how far the table
        // is scrolled. Example: a click at table y 340 with the viewport scrolled to y 300 shows
        // the menu at y 40.
        Point offset = ((JViewport) propertyTable.getParent()).
                       getViewPosition();
        help.showPopup(x - (int) offset.getX(), y - (int) offset.getY());
    }

    InspectorContextMenu(CmtPropertyState propertyState,
                         InspectorTable propertyTable, InspectorView view) {
        this.view = view;

        PopupMenuActions actions = new PopupMenuActions(view, propertyTable,
                propertyState);

        // The per-row actions object gives the shared action group the state and table it works
        // on.
        popupMenu = new ActionPopupMenu(actions, actionGroup);
    }
}
