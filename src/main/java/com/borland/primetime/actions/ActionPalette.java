/*
 * Shows a set of action groups as tabs of a tabbed pane and builds each tab's toolbar page only
 * when it is needed. addPage inserts a tab that holds just a label with the group's short text.
 * selectPage later swaps that placeholder for an ActionPalettePage from getOrCreatePage, which
 * caches one page per group in pageMap. The groups list and the tab indices must stay in step, so
 * adding and removing a page changes both.
 */
package com.borland.primetime.actions;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * This is a collection of toolbar type panels in a tabbed pane.
 * Each tab contains one ActionGroup displayed in an instance of {@link ActionPalettePage}.
 */
public class ActionPalette
        extends JPanel {
    JTabbedPane tabs;
    protected Object source; // Action source for action execution
    Dimension tabSize; // Button size for palette pages
    /**
     * Kept in the same order as the tabs: index i in this list is tab i.
     */
    ArrayList groups; // Collection of groups
    HashMap pageMap = new HashMap(); // Cache pages

    private void init() throws Exception {
        tabs.getModel().addChangeListener(new ActionPalette_tabs_changeAdapter(this));
        this.setLayout(new BorderLayout());
        this.add(tabs, BorderLayout.NORTH);
        // At construction the groups list is still empty, so selectPage(0) does nothing here.
        selectPage(0);
    }

    void selectPage(int page) {
        // Indices at or beyond the page count are ignored.
        if (page < groups.size()) {
            ActionPalettePage p = getOrCreatePage((ActionGroup) groups.get(page));
            // Replaces the placeholder label only the first time; on later selections the cached
            // page is already in place.
            if (tabs.getComponentAt(page) != p) {
                tabs.setComponentAt(page, p);
            }

            if (tabs.getSelectedIndex() != page) {
                tabs.setSelectedIndex(page);
            }
            tabs.validate();
        }
    }
    ActionPalettePage getOrCreatePage(ActionGroup ag) {
        ActionPalettePage ap = (ActionPalettePage) pageMap.get(ag);
        if (ap == null) {
            // Pages are built with tabSize as their button size and with large icons.
            ap = new ActionPalettePage(source, ag, tabSize, false);
            pageMap.put(ag, ap);
        }
        return ap;
    }

    public Object getSource() {
        return source;
    }

    public ActionPalette(Object source) {
        groups = new ArrayList();
        tabSize = new Dimension(40, 40);

        tabs = new JTabbedPane();
        this.source = source;
        try {
            init();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removePage(ActionGroup g) {
        // The index is found before removal so that the matching tab can be removed; a group that
        // is not present gives -1 and leaves the tabs alone.
        int idx = groups.indexOf(g);
        groups.remove(g);
        pageMap.remove(g);
        if (idx > -1) {
            tabs.remove(idx);
        }
    }

    public void addPage(int index, ActionGroup g) {
        if (groups.contains(g)) {
            return;
        }
        // A group that is already present is ignored; an index past the end makes the list throw
        // before any tab is inserted.
        groups.add(index, g);
        tabs.insertTab(g.getShortText(), g.getSmallIcon(),
                       new JLabel(g.getShortText()),
                       g.getLongText(), index);
    }

    public void addPage(ActionGroup g) {
        if (groups.contains(g)) {
            return;
        }
        groups.add(g);
        tabs.addTab(g.getShortText(), g.getSmallIcon(),
                    new JLabel(g.getShortText()),
                    g.getLongText());
    }

    public ActionGroup[] getPages() {
        ActionGroup[] g = new ActionGroup[groups.size()];
        return (ActionGroup[]) groups.toArray(g);
    }

    public ActionGroup getPage(int i) {
        return (ActionGroup) groups.get(i);
    }

    public int getPageCount() {
        return groups.size();
    }
}
