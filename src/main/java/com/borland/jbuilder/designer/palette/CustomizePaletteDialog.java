/*
 * A modal dialog with a pages tab and an add-components tab that edits a copy of the shared
 * palette model. The constructor deep-copies every page into pageModel and only then starts
 * listening, so the first real edit marks the copy changed. OK runs applyChanges, which, when
 * something changed, makes the copy the shared model for every open palette and saves palette.ini;
 * Cancel closes and drops the copy. selectedPage is shared by both panels and restored on each tab
 * switch.
 */
package com.borland.jbuilder.designer.palette;

import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

  class CustomizePaletteDialog extends DefaultDialog implements ChangeListener, ListDataListener, ActionListener {
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    private ButtonStrip buttonStrip;

    PaletteModel pageModel;
    PaletteModel paletteModel;

    private int selectedPage = 0;
    private boolean modelChanged = false;

    private AddPackagePanel itemsPanel;
    private PagesPanel pagesPanel;
    private JTabbedPane tabs;
    private ComponentPaletteManager paletteManager;

    /**
     * One change is enough, so the listener removes itself; later list events no longer reach the
     * dialog and modelChanged stays true.
     */
    public void touchModel(){
        pageModel.removeListDataListener(this);
        modelChanged = true;
    }

    public void contentsChanged(ListDataEvent e){
        touchModel();
    }
    public void intervalRemoved(ListDataEvent e){
        touchModel();
    }
    public void intervalAdded(ListDataEvent e){
        touchModel();
    }

    //applying the changes to palette model and saving them in palette.ini
    private void applyChanges(){
        // Without any change, the shared model and palette.ini are left untouched.
        if (modelChanged){
            ComponentPaletteManager.updatePaletteModel(pageModel);
            paletteManager.savePaletteIni();
        }
    }

    DefaultListModel getPageModel() {
        return pageModel;
    }

    int getSelectedPage() {
        return selectedPage;
    }

    void setSelectedPage(int i) {
        selectedPage = i;
    }

    /**
     * The page is changed in place, which the list cannot see, so the change is marked directly;
     * set then fires a contents event so listening views redraw the entry.
     */
    void renamePage(String newName, int selectedPage) {
        PalettePage palettePage = (PalettePage) pageModel.get(selectedPage);
        palettePage.setPageName(newName);
        touchModel();
        pageModel.set(selectedPage, palettePage);
    }

    /**
     * Marks the change through intervalAdded only while the listener is still attached; otherwise
     * modelChanged is already true.
     */
    void addPage(String pageName) {
        PalettePage palettePage = new PalettePage(pageName);
         pageModel.addElement(palettePage);
    }

    public void doHelp() {
        switch(tabs.getSelectedIndex()) {
        case 0:
            pagesPanel.showHelp();
	        break;
        case 1:
            itemsPanel.showHelp();
            break;
       default:
        }
    }

    /**
     * The newly shown panel selects the page remembered in selectedPage, so both tabs show the
     * same page.
     */
    public void stateChanged(ChangeEvent e) {
        switch(tabs.getSelectedIndex()) {
        case 0:
            pagesPanel.selectPage(selectedPage);
	        break;
        case 1:
            itemsPanel.selectPage(selectedPage);
            break;
       default:
        }
    }

    /**
     * OK applies changes before closing; Cancel closes without applying, leaving the shared model
     * as it was.
     */
    public void actionPerformed(ActionEvent ae) {
        int i = tabs.getSelectedIndex();

        Object source = ae.getSource();
        if (source == okButton){
            applyChanges();
            closeDialog();
        }
        else if (source == cancelButton){
            closeDialog();
        }
        else if (source == helpButton){
            doHelp();
        }
    }

    protected void closeDialog(){
        setVisible(false);
        dispose();
    }

    /**
     * Needs the buttons and paletteManager from the constructor. The change listener is added
     * after tab 0 is selected, so that selection does not reach stateChanged.
     */
    public void build() {
        tabs = new JTabbedPane();
        pagesPanel = new PagesPanel(this, paletteManager);
        itemsPanel = new AddPackagePanel(this, paletteManager);
        tabs.add(pagesPanel, ResourceStrings.getString(46));
        tabs.add(itemsPanel, ResourceStrings.getString(2));
        tabs.setSelectedIndex(0);
        tabs.addChangeListener(this);

        getContentPane().setLayout(new GridBagLayout());
        getContentPane().add(tabs, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
        getContentPane().add(buttonStrip, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 8, 8), 0, 0));
        buttonStrip.add(okButton);
        buttonStrip.add(cancelButton);
        buttonStrip.add(helpButton);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);
        setDefaultButton(okButton);
        setCancelButton(cancelButton);
        setHelpButton(helpButton);
        helpButton.setMnemonic(ResourceStrings.getString(25).charAt(0));
        pack();
        itemsPanel.setPreferredSize(itemsPanel.getPreferredSize());
        pagesPanel.selectPage(selectedPage, true);
    }

    /**
     * Each ComponentInfo is copied with its copy constructor, so edits here do not reach the live
     * model before OK.
     */
    private PalettePage copyPage(PalettePage page) {
        PalettePage newPage = new PalettePage(page.getPageName());
        newPage.setIniFileSection(page.getIniFileSection());
        for(int i = 0; i < page.getSize(); i++) {// component in each page
            ComponentInfo comp = (ComponentInfo)page.get(i);
            ComponentInfo newComp = new ComponentInfo(comp);
            newPage.addElement(newComp);
        }
        return newPage;
    }

    public CustomizePaletteDialog(Component parent, String selectedPageName) {
        super(parent, ResourceStrings.getString(47), true);
        buttonStrip = new ButtonStrip(2, 0);
        okButton = new JButton(ResourceStrings.getString(40));
        cancelButton = new JButton(ResourceStrings.getString(16));
        helpButton = new JButton(ResourceStrings.getString(24));
        paletteManager = ComponentPaletteManager.getInstance();

        // A null project makes createPalette build the shared model if needed and return without
        // creating a palette.
        ComponentPaletteManager.createPalette(null);
        paletteModel = ComponentPaletteManager.getPaletteModel();
        pageModel = new PaletteModel(paletteModel.getBuilder());
        // If no page name matches, the first page stays selected; selectedPageName must not be
        // null.
        for(int i = 0; i < paletteModel.getSize(); i++) {
                PalettePage page = (PalettePage)paletteModel.get(i);
                PalettePage newPage = copyPage(page);
                pageModel.addElement(newPage);

                if(selectedPageName.equals(page.getPageName()))
                {
                    selectedPage = i;
                }
        }

        // Attached only after the copies are added, so copying does not count as a change.
        pageModel.addListDataListener(this);
        build();
    }

}
