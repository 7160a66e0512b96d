/*
 * Builds a project's component palette: a fixed tools strip with the selection arrow and the bean
 * chooser, and beside it a tabset with one PaletteTab per page of a PaletteModel. Pages are loaded
 * on demand. The selected tab is loaded when it is built and whenever the tab selection changes,
 * unless the manager preloads every page. Choosing an item ends in setSticky, which passes that
 * tab's selected button to the viewer as its tool. The selection arrow clears the tool again.
 * Nothing reaches a viewer until the public viewer field is set.
 */
package com.borland.jbuilder.designer.palette;

import com.borland.jbcl.view.TabsetView;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The component palette of one project: the selection tool, the bean chooser, and one tab per page
 * of the shared model. Choosing an item makes it the tool of the designer viewer the palette
 * serves.
 */
public class ComponentPalette extends JPanel implements ChangeListener, ActionListener {
  /** Tools|Configure Palette: the customize dialog, on the first page. */
  public static final UpdateAction ACTION_ConfigurePalette = new UpdateAction(
      ResourceStrings.getString(19), ResourceStrings.getString(20).charAt(0),
      ResourceStrings.getString(21)) {
    // Makes sure the shared palette exists, then opens the customize dialog on the first page.
    // With no pages, the dialog is given the empty string instead of a page name.
    public void actionPerformed(ActionEvent e) {
      ComponentPaletteManager.createPalette(null);
      PaletteModel model = ComponentPaletteManager.getPaletteModel();
      String first = model.getSize() > 0 ? ((PalettePage) model.get(0)).getPageName() : "";
      new CustomizePaletteDialog(Browser.getActiveBrowser(), first).show();
    }
  };

  String name;
  PaletteModel paletteModel;
  JBProject project;
  TabsetView tabset = new TabsetView();
  PaletteItem selectionArrow;
  Object arrowItem;
  boolean sticky;
  /** the viewer whose tool this palette sets */
  public DesignerViewer viewer;

  public ComponentPalette(String name, PaletteModel paletteModel, JBProject project) {
    super(new BorderLayout());
    this.name = name;
    this.project = project;
    ComponentPaletteManager manager = ComponentPaletteManager.getInstance();
    boolean small = manager.isUseSmallImages();
    // The icon size, small or large according to the manager's setting, is handed to the bean
    // chooser.
    int size = small ? ComponentPaletteManager.SMALL_ICON_SIZE : ComponentPaletteManager.LARGE_ICON_SIZE;
    selectionArrow = new PaletteItem(ResourceStrings.getString(62), null,
        manager.getImage(ComponentPaletteManager.SELECTOR_IMAGE_INDEX), small);
    selectionArrow.addActionListener(this);
    // The palette starts in select mode, with the arrow pressed.
    selectionArrow.setSelected(true);
    BeanChooserButton chooser = new BeanChooserButton(this, ResourceStrings.getString(63),
        manager.getImage(ComponentPaletteManager.ANY_BEAN_IMAGE_INDEX), small, 8, size, false);
    // Kept as the chooser so that actionPerformed can release it. That cast to PaletteItem
    // requires BeanChooserButton to be a PaletteItem.
    arrowItem = chooser;
    JPanel tools = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 1));
    tools.add(selectionArrow);
    tools.add(chooser);
    add(tools, BorderLayout.WEST);
    add(tabset, BorderLayout.CENTER);
    tabset.addChangeListener(this);
    setPaletteModel(paletteModel);
  }

  public JBProject getSettings() {
    return project;
  }

  public PaletteModel getPaletteModel() {
    return paletteModel;
  }

  /** One tab per page; the pages of the shown tab are loaded on demand. */
  public void setPaletteModel(PaletteModel model) {
    paletteModel = model;
    // Tabs of any earlier model are dropped, so calling this again fully replaces the pages shown.
    tabset.removeAll();
    for (int i = 0; i < model.getSize(); i++) {
      PalettePage page = (PalettePage) model.get(i);
      PaletteTab tab = new PaletteTab(page, this);
      tabset.addTab(page.getPageName(), tab);
      // With preloading on, every page is loaded here. Otherwise only the selected tab is loaded
      // below, and the others wait for stateChanged.
      if (ComponentPaletteManager.getInstance().isPreloadPages())
        tab.loadPage();
    }
    if (tabset.getTabCount() > 0)
      ((PaletteTab) tabset.getComponentAt(tabset.getSelectedIndex())).loadPage();
  }

  public void stateChanged(ChangeEvent e) {
    int i = tabset.getSelectedIndex();
    // A negative index means no tab is selected, so nothing is loaded.
    if (i >= 0)
      ((PaletteTab) tabset.getComponentAt(i)).loadPage();
  }

  PaletteTab getCurrentTab() {
    int i = tabset.getSelectedIndex();
    return i >= 0 ? (PaletteTab) tabset.getComponentAt(i) : null;
  }

  /**
   * Called when a palette item has been chosen: it becomes the viewer's tool.
   */
  public void setSticky(boolean sticky) {
    // The flag is passed on to the viewer. The tool is set only when a viewer is attached and the
    // current tab has a selected button.
    this.sticky = sticky;
    PaletteTab tab = getCurrentTab();
    PaletteItem item = tab != null ? tab.getSelectedButton() : null;
    if (viewer != null && item != null)
      viewer.setTool(item.getButtonName(), item.getInitializer(), sticky);
  }

  /** The selection tool: no item, select mode. */
  public void actionPerformed(ActionEvent e) {
    // Only the selection arrow is handled: the tab and the chooser let go of their selection, and
    // the viewer's tool is cleared with sticky off.
    if (e.getSource() == selectionArrow) {
      PaletteTab tab = getCurrentTab();
      if (tab != null)
        tab.setSelectionArrow();
      ((PaletteItem) arrowItem).setSelected(false);
      selectionArrow.setSelected(true);
      if (viewer != null)
        viewer.setTool(null, null, false);
    }
  }

  public void doContextMenu(int x, int y) {
    // The context menu offers the single Configure Palette action.
    ActionGroup group = new ActionGroup();
    group.add(ACTION_ConfigurePalette);
    new ActionPopupMenu(this, group).show(this, x, y);
  }
}
