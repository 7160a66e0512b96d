/*
 * Builds the Pages tab of the palette dialog. The page list shows the dialog's page model
 * directly, and the component list shows whichever PalettePage is selected, since a page is itself
 * a list model. Selecting a page makes it the dialog's selected page, loads its components on
 * first use and puts them in the right-hand list. Each button acts on the selected component when
 * one is selected, and on the selected page otherwise. Every change to the data calls
 * dialog.touchModel, and updateButtons runs after each selection change and button press.
 */
package com.borland.jbuilder.designer.palette;

import com.borland.jbuilder.JBuilderHelp;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The Pages tab of the palette dialog: the pages of the edited model and the components of the
 * selected one, each with add, remove, properties and move buttons.
 */
class PagesPanel extends JPanel implements ActionListener, ListSelectionListener {
  CustomizePaletteDialog dialog;
  ComponentPaletteManager paletteManager;
  JList pageList;
  JList componentList;
  JButton addPageButton = new JButton(ResourceStrings.getString(7));
  JButton removeButton = new JButton(ResourceStrings.getString(51));
  JButton propertiesButton = new JButton(ResourceStrings.getString(48));
  JButton moveUpButton = new JButton(ResourceStrings.getString(38));
  JButton moveDownButton = new JButton(ResourceStrings.getString(36));

  PagesPanel(CustomizePaletteDialog dialog, ComponentPaletteManager paletteManager) {
    super(new BorderLayout(6, 6));
    this.dialog = dialog;
    this.paletteManager = paletteManager;
    setBorder(new EmptyBorder(6, 6, 6, 6));
    // The page list shares the dialog's model, so pages added, removed or moved there appear here
    // without copying.
    pageList = new JList(dialog.getPageModel());
    pageList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    pageList.addListSelectionListener(this);
    componentList = new JList();
    componentList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    componentList.addListSelectionListener(this);

    JPanel pages = new JPanel(new BorderLayout());
    pages.add(new JLabel(ResourceStrings.getString(42)), BorderLayout.NORTH);
    pages.add(new JScrollPane(pageList), BorderLayout.CENTER);
    JPanel comps = new JPanel(new BorderLayout());
    comps.add(new JLabel(ResourceStrings.getString(17)), BorderLayout.NORTH);
    comps.add(new JScrollPane(componentList), BorderLayout.CENTER);
    JPanel lists = new JPanel(new GridLayout(1, 2, 6, 6));
    lists.add(pages);
    lists.add(comps);
    add(lists, BorderLayout.CENTER);

    // Five rows, one for each button below, in the order listed.
    JPanel buttons = new JPanel(new GridLayout(5, 1, 4, 4));
    JButton[] all = {addPageButton, removeButton, propertiesButton, moveUpButton, moveDownButton};
    for (int i = 0; i < all.length; i++) {
      all[i].addActionListener(this);
      buttons.add(all[i]);
    }
    JPanel east = new JPanel(new BorderLayout());
    east.add(buttons, BorderLayout.NORTH);
    add(east, BorderLayout.EAST);
  }

  void showHelp() {
    JBuilderHelp.TOPIC_DPalettePages.show(this);
  }

  void selectPage(int index) {
    selectPage(index, false);
  }

  /** Selects the page, loading its components; with focus, the page list takes the focus. */
  void selectPage(int index, boolean focus) {
    DefaultListModel model = dialog.getPageModel();
    // An index out of range is ignored. Setting the selection fires valueChanged, which loads the
    // page's components.
    if (index < 0 || index >= model.getSize())
      return;
    pageList.setSelectedIndex(index);
    pageList.ensureIndexIsVisible(index);
    if (focus)
      pageList.requestFocusInWindow();
  }

  PalettePage selectedPage() {
    int i = pageList.getSelectedIndex();
    return i >= 0 ? (PalettePage) dialog.getPageModel().get(i) : null;
  }

  public void valueChanged(ListSelectionEvent e) {
    if (e.getSource() == pageList) {
      int i = pageList.getSelectedIndex();
      if (i >= 0) {
        dialog.setSelectedPage(i);
        PalettePage page = selectedPage();
        // A page's components are loaded by the palette builder only while its loaded flag is
        // false, so each page is read at most once.
        if (!page.loaded)
          ComponentPaletteManager.getPaletteModel().getBuilder().loadPage(page);
        // The component list shows the PalettePage object itself. A selected component therefore
        // belongs to the page selected at that moment.
        componentList.setModel(page);
      }
    }
    updateButtons();
  }

  void updateButtons() {
    boolean page = pageList.getSelectedIndex() >= 0;
    boolean item = componentList.getSelectedIndex() >= 0;
    removeButton.setEnabled(page);
    propertiesButton.setEnabled(page);
    // The move buttons count and index within the component list when a component is selected, and
    // within the page list otherwise. With three components and the last one (index 2) selected,
    // up is enabled and down is not, because 2 < 3 - 1 is false.
    int n = item ? componentList.getModel().getSize() : dialog.getPageModel().getSize();
    int i = item ? componentList.getSelectedIndex() : pageList.getSelectedIndex();
    moveUpButton.setEnabled((page || item) && i > 0);
    moveDownButton.setEnabled((page || item) && i >= 0 && i < n - 1);
  }

  /** Buttons act on the selected component when there is one, else on the selected page. */
  public void actionPerformed(ActionEvent e) {
    Object src = e.getSource();
    DefaultListModel pages = dialog.getPageModel();
    int pi = pageList.getSelectedIndex();
    int ci = componentList.getSelectedIndex();
    PalettePage page = selectedPage();
    // The target list is the selected page when a component is selected in it, and the page list
    // otherwise. i is the index within that list.
    DefaultListModel list = ci >= 0 && page != null ? (DefaultListModel) page : pages;
    int i = ci >= 0 && page != null ? ci : pi;
    if (src == addPageButton) {
      new PalettePageDialog(this, dialog).show();
      // Selects the last page, where a newly added page ends up. The call does nothing when there
      // are no pages.
      selectPage(pages.getSize() - 1);
    }
    else if (src == removeButton && i >= 0) {
      list.remove(i);
      dialog.touchModel();
      // Removing a page empties the component list, so it no longer shows the removed page.
      if (list == pages)
        componentList.setModel(new DefaultListModel());
    }
    else if (src == propertiesButton && i >= 0) {
      if (list == pages)
        new PalettePageDialog(this, dialog, page.getPageName(), pi).show();
      else
        new PaletteItemDialog(this, dialog, page, (ComponentInfo) page.get(ci)).show();
      pageList.repaint();
      componentList.repaint();
    }
    else if ((src == moveUpButton || src == moveDownButton) && i >= 0) {
      // The entry is moved by one place through remove and add. With [a, b, c] and b moving down,
      // j is 2: removing gives [a, c], and adding at 2 gives [a, c, b]. A move past either end
      // returns before anything changes.
      int j = src == moveUpButton ? i - 1 : i + 1;
      if (j < 0 || j >= list.getSize())
        return;
      Object o = list.remove(i);
      list.add(j, o);
      dialog.touchModel();
      // The moved entry is selected again at its new place, so repeated presses keep moving the
      // same entry.
      if (list == pages)
        pageList.setSelectedIndex(j);
      else
        componentList.setSelectedIndex(j);
    }
    updateButtons();
  }
}
