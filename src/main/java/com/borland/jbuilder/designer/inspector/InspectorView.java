/*
 * Shows the properties and events of the inspected target as two tabs, each a scrolling
 * InspectorTable backed by a PropertyTableModel. setTarget with a subcomponent stores it and drops
 * the old models, and selectTab then builds the selected tab's model on demand through
 * updateModel. setTarget with state arrays builds one model per array at once through
 * setStateArrays. currentTab records which tab's model is installed, and setting it to -1 forces
 * the next selectTab to install a model again. Existing models are released before being replaced.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.DesignerViewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ContainerEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

public class InspectorView
    extends JPanel {

    /**
     * The viewer is told of the commit first; only the properties table, tab 0, is repainted.
     */
    void onPropertyCommit(CmtPropertyState ps) {
        viewer.commit();
        if ((propertyTable == null) || (tabs == null)) {
            return;
        }
        if (tabs.getSelectedIndex() == 0) {
            propertyTable.repaint();
        }
    }

    /**
     * getSelectedIndex is -1 when no tab is selected, and then nothing happens; otherwise
     * selectTab only changes the table if currentTab has been reset.
     */
    void refreshCurrentTab() {
        if (tabs.getSelectedIndex() >= 0) {
            selectTab(tabs.getSelectedIndex());
        }
    }

    /**
     * A tab index picks both the table from tables and the model from tabModels; nothing happens
     * until the models array exists.
     */
    void selectTab(int selectedTab) {
        JTable table = tables[selectedTab];
        if ((tables[selectedTab] == null) || (tabModels == null)) {
            return;
        }

        if (selectedTab < 0 || selectedTab >= tabModels.length) {
            selectedTab = 0;
        }
        // Re-selecting the tab already installed does nothing, which is why callers set currentTab
        // to -1 first.
        if (selectedTab != currentTab) {
            currentTab = selectedTab;
            // An empty slot is built here: properties for tab 0, events for tab 1, or the shared
            // emptyModel when no subcomponent is set.
            if (tabModels[currentTab] == null) {
                // create it on-demand
              updateModel(
                currentTab);
            }
            table.setModel(tabModels[currentTab]);
            if (tabModels[currentTab] != null) {
                table.validate();
            }
        }
    }

    void applyTitles(String[] newTitles) {
    }

    ChangeListener tabChangeListener;
    int currentTab;

    DesignerViewer viewer; // of design we are inspecting (singular)

    /**
     * Placeholder with no viewer and no states, typing disabled; both tables get it at
     * construction and updateModel uses it when no subcomponent is set.
     */
    PropertyTableModel emptyModel = new PropertyTableModel((DesignerViewer) null, // contextLookup
            (CmtPropertyState[]) null, // propertyStates
            false, // enableTyping
            false, // enableNametyping
            propertyDisplayLevel); // propertyDisplayLevel

    // one model for each tab
    PropertyTableModel[] tabModels;
    // and matching tables
    JTable[] tables;

    JTable eventTable;

    InspectorTable propertyTable;

    JTabbedPane tabs;

    static final String[] tabTitles = {
        StringResources.get(13),
            StringResources.get(2),
    };
    /**
     * Static, so every view shares it; each model receives the level when it is constructed.
     */
    static int propertyDisplayLevel = 1;

    static final boolean showTitles = true;
    static final boolean showBorders = true;

    public DesignerViewer getContext() {
        return viewer;
    }

    /**
     * Clearing the context also selects tab 0.
     */
    void setContext(DesignerViewer context) {
        viewer = context;
        if (context == null) {
            selectTab(0);
        }
    }

    /**
     * Index 0 builds from property states and index 1 from event states; any other index leaves
     * the slot unchanged.
     */
    public void updateModel(int index) {
        if (subcomponent == null) {
          tabModels[index] = emptyModel;
        } else {
            switch (index) {
            case 0:
                tabModels[index] = new PropertyTableModel(viewer,
                        subcomponent.getPropertyStates(),
                        // properties
                        true, // enableTyping
                        true, // enableNameTyping
                        propertyDisplayLevel);
                break;
            case 1:
                tabModels[index] = new PropertyTableModel(viewer,
                        subcomponent.getEventStates(), // events
                        true, // enableTyping
                        true, // enableNameTyping
                        propertyDisplayLevel);
                break;
            }
        }
    }

    /**
     * Example: setTarget(states, null) passes two arrays, giving tabModels[0] over states and
     * tabModels[1] over a null array.
     */
    void setStateArrays(CmtPropertyState[][] propertyStates) {
        if (tabModels != null) {
            for (int i = 0; i < tabModels.length; i++) {
                if (tabModels[i] != null) {
                    tabModels[i].release();
                }
            }
        }

      if ((propertyStates == null) || (propertyStates.length <= 0)) {
            // With no arrays, two empty slots are left for updateModel to fill lazily.
            tabModels = new PropertyTableModel[2];
            currentTab = -1;
        } else {
            tabModels = new PropertyTableModel[propertyStates.length];
            for (int i = 0; i < propertyStates.length; i++) {
                tabModels[i] = new PropertyTableModel(viewer,
                        propertyStates[i], true, true, propertyDisplayLevel);
            }
            Object cs = null;
            if (viewer != null) {
                cs = viewer.getComponentSource();
            }
            currentTab = -1; // force selection of first tab with updateModel()
        }
        tabs.validate();
    }

    CmtSubcomponent subcomponent = null;

    public void setTarget(CmtSubcomponent subcomponent) {
        this.subcomponent = subcomponent;

        if (tabModels != null) {
            for (int i = 0; i < tabModels.length; i++) {
                if (tabModels[i] != null) {
                    tabModels[i].release();
                }
            }
        }

        // note that we do not construct the models here - this is deferred until the tab is set current
      tabModels = new PropertyTableModel[2];

        int oldTab = currentTab;
        int newTab = tabs.getSelectedIndex();
        // Resetting to -1 makes selectTab install a fresh model for the selected tab even though
        // its index did not change.
        currentTab = -1; // force update of next tab

        tabs.setSelectedIndex(newTab);
        selectTab(newTab);

    }

    /**
     * Used when no single subcomponent is the target; clearing subcomponent keeps updateModel from
     * rebuilding the old target's models.
     */
    public void setTarget(CmtPropertyState[] propertyStates,
                          CmtPropertyState[] eventStates) {
        subcomponent = null;
        setStateArrays(new CmtPropertyState[][] {
                       propertyStates, eventStates
        });

        // When tab 0 is already selected, setSelectedIndex fires no change event, so selectTab is
        // called directly.
        if (tabs.getSelectedIndex() != 0) {
            tabs.setSelectedIndex(0);
        } else {
            selectTab(0);
        }
    }

    public boolean isEditing() {
        return propertyTable.isEditing();
    }

    public int getPropertyDisplayLevel() {
        return propertyDisplayLevel;
    }

    public void setPropertyDisplayLevel(int level) {
        propertyDisplayLevel = level;
    }

    /**
     * Clean up all references to the view component.
     */
    public void removeNotify() {
        // Removes the listener added in the constructor and gives both tables plain models so they
        // stop holding PropertyTableModels.
        tabs.getModel().removeChangeListener(tabChangeListener);
        propertyTable.setModel(new DefaultTableModel());
        eventTable.setModel(new DefaultTableModel());
        Component[] components = this.getComponents();
        for (int i = 0; i < components.length; i++) {
            this.processEvent(new ContainerEvent(this,
                    ContainerEvent.COMPONENT_REMOVED, components[0]));
        }
        super.removeNotify();
        this.removeAll();
    }

    public void primeHint() {

    }

    /**
     * The tabs and tables must exist before setTarget, which uses both; the change listener is
     * attached afterwards, so this setup does not pass through it.
     */
    public InspectorView(DesignerViewer context) {
        super();
        this.viewer = context;
        tabs = new JTabbedPane(JTabbedPane.BOTTOM);
        propertyTable = new InspectorTable(this);
        eventTable = new InspectorTable(this);
        tables = new JTable[] {
                 propertyTable, eventTable
        };

        tabs.add(tabTitles[0], new JScrollPane(propertyTable));
        tabs.add(tabTitles[1], new JScrollPane(eventTable));

        // The state array has two null entries, so two models over null arrays are built and tab
        // 0's is installed; the next lines replace both tables' models with emptyModel.
        setTarget((CmtPropertyState[]) null, (CmtPropertyState[]) null);

        // force set, since the JTabbedPane knows not about this arrangement
        propertyTable.setModel(emptyModel);
        eventTable.setModel(emptyModel);

        tabChangeListener = new InspectorViewChangeListener(this);
        tabs.getModel().addChangeListener(tabChangeListener);
        this.setLayout(new BorderLayout());
        this.add(tabs, BorderLayout.CENTER);
        tabs.setSelectedIndex(0);

    }
}
