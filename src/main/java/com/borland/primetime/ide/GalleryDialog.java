/*
 * Builds a modal dialog that shows the IDE gallery as one tab per action group, with a single list
 * that lists the selected group's actions. loadGroups splits the top-level gallery entries into
 * groups and puts any loose actions into one extra group placed first, so that tab index i always
 * shows groups[i]. The one scroll pane and list are moved into whichever tab is selected, and each
 * group's list model is built once and cached. Choosing an item closes the dialog and then runs
 * the action with the browser as its event source.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.IconLoader;
import com.borland.primetime.wizard.WizardManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

public class GalleryDialog extends DefaultDialog {
  /**
   * The scroll pane and itemList exist once and are shared by every tab; selectTab moves the
   * scroll pane into the selected tab's panel.
   */
  JScrollPane scrollPane = new JScrollPane();
  GalleryActionList itemList = new GalleryActionList(null);
  JTabbedPane tabPane = new JTabbedPane();

  /**
   * Maps each ActionGroup to its ActionListModel, filled on demand by getGroupModel.
   */
  HashMap groupModels = new HashMap();

  Browser browser;

  /**
   * Kept parallel to the tabs: the tab at index i was made from groups[i], and selectTab relies on
   * this.
   */
  ActionGroup[] groups;

  JButton helpButton = new JButton(ResourceStrings.getString(115));
  JButton cancelButton = new JButton(ResourceStrings.getString(23));
  JButton defaultButton = new JButton(ResourceStrings.getString(170));
  ButtonStrip buttonStrip = new ButtonStrip();

  /**
   * Shared action used to open the gallery, built from resource strings; its mnemonic is the first
   * character of string 158.
   */
  public static BrowserAction ACTION_Gallery = new GalleryAction(ResourceStrings.getString(156),
                                                                 ResourceStrings.getString(158).charAt(0),
                                                                 ResourceStrings.getString(157),
                                                                 BrowserIcons.ICON_GALLERY);

  Icon blankIcon;

  private void initialize() throws Exception {
    // Runs before any listener is attached, so change events fired while loadGroups adds and
    // selects tabs reach no gallery listener.
    loadGroups();

    itemList.setCellRenderer(new GalleryCellRenderer(this));

    itemList.addMouseListener(new GalleryDialogMouseListener(this));
    itemList.addKeyListener(new GalleryDialogKeyListener(this));
    tabPane.getModel().addChangeListener(new GalleryTabChangeListener(this));
    defaultButton.addActionListener(new GalleryApplyListener(this));
    cancelButton.addActionListener(new GalleryCloseListener(this));
    helpButton.addActionListener(new GalleryHelpListener(this));

    buttonStrip.add(defaultButton);
    buttonStrip.add(cancelButton);
    buttonStrip.add(helpButton);
    // The list goes into the viewport here, after loadGroups has already placed the scroll pane in
    // tab 0 and set the list model.
    scrollPane.getViewport().add(itemList, null);

    JPanel c = new JPanel(new BorderLayout());
    c.setBorder(new EmptyBorder(4, 4, 0, 4));
    c.add(tabPane, BorderLayout.CENTER);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(c, BorderLayout.CENTER);
    getContentPane().add(buttonStrip, BorderLayout.SOUTH);
    setDefaultButton(defaultButton);
    setCancelButton(cancelButton);
    setHelpButton(helpButton);
  }

  /**
   * Walks the parent chain from comp up to the first Window and returns null if the chain ends
   * without one.
   */
  private Window findWindow(Component comp) {
    if (comp instanceof Window) {
      return (Window)comp;
    }
    if (comp instanceof Container) {
      return findWindow(((Container)comp).getParent());
    }
    return null;
  }

  /**
   * A disabled action is ignored and the dialog stays open. Otherwise the dialog is disposed
   * before the action runs, so anything the action opens is not placed under this modal dialog;
   * the event carries the browser as source and an empty command. A non-action element only closes
   * the dialog.
   */
  void activateItem(int index) {
    Object item = itemList.getModel().getElementAt(index);
    if (item instanceof Action && !((Action)item).isEnabled()) {
      return;
    }
    if (item instanceof Action) {
      dispose();
      ((Action)item).actionPerformed(new ActionEvent(browser,
                                                     ActionEvent.ACTION_PERFORMED,
                                                     ""));
    }
    else {
      dispose();
    }
  }

  void activateSelected() {
    activateItem(itemList.getSelectedIndex());
  }

  /**
   * Builds each group's model the first time its tab is shown and returns the same model
   * afterwards.
   */
  ActionListModel getGroupModel(ActionGroup group) {
    ActionListModel model = (ActionListModel)groupModels.get(group);
    if (model == null) {
      groupModels.put(group, model = new ActionListModel(null, group));
    }
    return model;
  }

  public GalleryDialog(Browser browser) {
    super(browser, ResourceStrings.getString(171), true);
    // The image path is resolved against this class; galleryClass is looked up once and then
    // reused.
    blankIcon = IconLoader.getImageIcon("image/blankgallery.gif",
                                        galleryClass == null ? galleryClass = classForName("com.borland.primetime.ide.GalleryDialog") : galleryClass);
    this.browser = browser;
    // A failure in initialize is only printed, so the dialog is still created, possibly with an
    // incomplete layout.
    try {
      initialize();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  void selectTab(int index) {
    // Out-of-range indexes are ignored, including 0 when the gallery has no groups, and in that
    // case the list is never placed in any tab.
    if (index < 0 || index >= tabPane.getTabCount()) {
      return;
    }
    ( (Container) tabPane.getComponentAt(index)).add(scrollPane, BorderLayout.CENTER);
    itemList.setModel(getGroupModel(groups[index]));
    // Selects the first item of the new group so that activateSelected has a target right away.
    itemList.setSelectedIndex(0);
    if (tabPane.getSelectedIndex() != index) tabPane.setSelectedIndex(index);
    tabPane.validate();
  }
  /**
   * Each tab starts as an empty bordered panel that selectTab fills later; its title, icon and
   * tooltip come from the group.
   */
  void addGroupTab(ActionGroup group) {
    JComponent c = new JPanel(new BorderLayout());
    c.setBorder(new EmptyBorder(8, 8, 8, 8));
    tabPane.addTab(group.getShortText(), group.getSmallIcon(), c, group.getLongText());
  }
  /**
   * Example: top-level entries [A, G1, B, G2], where G1 and G2 are groups, give groups = [loose{A,
   * B}, G1, G2] and three tabs. With no loose actions the extra group is left out, and tab 0 is
   * G1.
   */
  void loadGroups() {
    // get contents of the gallery group
    Action[] actions = WizardManager.GROUP_Gallery.getActions();
    // group any loose actions into a single group
    ActionGroup looseGroup = new ActionGroup(ResourceStrings.getString(159));
    ArrayList groupList = new ArrayList();
    for (int i = 0; i < actions.length; i++) {
      if (actions[i] instanceof ActionGroup)
        groupList.add(actions[i]);
      else
        looseGroup.add(actions[i]);
    }

    // add resulting group of loose actions at the front
    if (looseGroup.getActionCount() > 0)
      groupList.add(0, looseGroup);

    // convert arraylist to a simple action group array
    groups = new ActionGroup[groupList.size()];
    // Passing an array of exactly the right size makes toArray fill and return that same typed
    // array.
    groups = (ActionGroup[])groupList.toArray(groups);

    // add each group as a tab
    for (int i = 0; i < groups.length; i++)
      addGroupTab(groups[i]);

    // activate the first tab
    selectTab(0);
    tabPane.validate();
  }

  static Class galleryClass;
  /**
   * Turns the checked ClassNotFoundException into an error, so the lookup can be used inline in
   * field expressions.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException x) {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }
}
