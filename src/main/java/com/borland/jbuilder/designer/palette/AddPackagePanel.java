/*
 * Lets the user add classes from a library to a palette page: pick a library and a page, browse
 * classes, and each chosen class becomes a ComponentInfo on that page. The constructor creates the
 * widgets and build fills both combos and lays them out. The panel then listens to the dialog's
 * page model, where any change only marks the page combo stale, and selectPage rebuilds it lazily.
 * Browsing uses a throwaway project whose class path is the library's plus the active JBProject's
 * output path. Each add's outcome goes into a fresh text area that ResultsDialog shows.
 */
package com.borland.jbuilder.designer.palette;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.ide.PackageBrowserDialog;
import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.paths.PathSetListPanel;
import com.borland.jbuilder.paths.PathSetManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.tree.TreePath;

/* package */
class AddPackagePanel extends JPanel implements ListDataListener,
    ActionListener {

    /**
     * Assigned by browsePackages. addBean appends exception lines to it, and ResultsDialog
     * displays it read-only.
     */
    JTextArea resultsArea;
    JButton browseButton;
    JComboBox pageCombo;
    JLabel pageLabel;
    JButton addLibraryButton;
    JComboBox libraryCombo;
    JLabel libraryLabel;
    JTextArea descriptionArea;
    JLabel headingLabel;

    /**
     * Class name from the previous confirmed browse, used to preselect the tree next time;
     * updateButtons clears it.
     */
    private String lastPackage;
    private ComponentPaletteManager paletteManager;
    private CustomizePaletteDialog paletteDialog; // will supply page model
    private JotPackages jotPackages;

    // True when the page model has changed since the page combo was last
    // built; the combo is rebuilt on demand rather than on every change.
    private boolean pagesChanged = false;

    /**
     * All three ListDataListener callbacks only set the flag, so the page combo is rebuilt when
     * selectPage next runs, not on every model event.
     */
    public void contentsChanged(ListDataEvent e) {
        pagesChanged = true;
    }

    public void intervalRemoved(ListDataEvent e) {
        pagesChanged = true;
    }

    public void intervalAdded(ListDataEvent e) {
        pagesChanged = true;
    }

    // Dispatch button presses.

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == addLibraryButton) {
            addLibrary();
        } else if (e.getSource() == browseButton) {
            browsePackages();
        }
    }

    // ---------------------------------------------------------------------------

    // Update the UI.

    private void updateButtons() {
        // Browsing needs a target page, so the button is disabled while the page combo is empty.
        browseButton.setEnabled(pageCombo.getItemCount() > 0);
        lastPackage = null;
    }

    // Return the PalettePage that is currently selected.

    PalettePage selectedPage() {
        // Page names were added to the combo in the page model's order, so the combo index
        // addresses the model directly; this relies on the combo having been rebuilt since the
        // last page model change.
        int pageIndex = pageCombo.getSelectedIndex();

        // It is necessary to mimic the actions of CustomizePaletteDialog when
        // a tab is selected.

        paletteDialog.setSelectedPage(pageIndex);
        return (PalettePage) paletteDialog.getPageModel().get(pageIndex);
    }


    // Add a bean to a specified page.

    boolean addBean(String className, PalettePage page) {
        try {

            String fileName = className.replace('.', '/') + ".class";

            ////////////////////////////////////////////
            // Add the new class to the page and to the
            // page model. Indicate that changes were made.

            paletteDialog.touchModel();
            // getBeanImage looks the image up in the "library" context; a null result falls back
            // to the manager's default image, so every added entry has an icon.
            Image icon = ComponentPaletteManager.getBeanImage(className,
                             "library");
            // Failed to get icon.
            if (icon == null) {
                icon = paletteManager.getDefaultImage();
            }
            page.addElement(new ComponentInfo(className, "library", icon));
        } catch (Exception err) {
            // Any exception, including one from the image lookup, is written as one line to the
            // results area and reported as false, so the caller skips its success line.
            resultsArea.append(err.toString() +
                               System.getProperty("line.separator"));
            return false;
        }
        return true;
    }

    // Prompt the user to add classes from the selected library to the
    // selected page.

    private void browsePackages() {

        // Browse the selected library's class path plus the active project's
        // output path, using a temporary project.

        Url[] classpath = ((LibraryItem) libraryCombo.getSelectedItem()).
            getPathSet().getClassPath();

        // For a JBProject, the output path is appended as the last entry so classes compiled in
        // the project can be browsed; e.g. a 2-entry library path becomes 3 entries with the
        // output path at index 2.
        Project activeProject = Browser.getActiveBrowser().getActiveProject();
        if (activeProject instanceof JBProject) {
            JBProject jbp = (JBProject) activeProject;
            Url outPathUrl = jbp.getPaths().getOutPath();
            Url[] newClassPath = new Url[classpath.length + 1];
            for (int j = 0; j < classpath.length; j++) {
                newClassPath[j] = classpath[j];
            }
            newClassPath[classpath.length] = outPathUrl;
            classpath = newClassPath;
        }

        Object node = null;

        // Temporary project with no required path sets, so the browser tree shows only the class
        // path assembled above.
        JBProject addClassProject = (JBProject) Project.createProject("jpr");

        try {
            addClassProject.getPaths().setClassPath(classpath);
            addClassProject.getPaths().setRequired(new PathSet[0]);
            PackageBrowserTree packageBrowserTree = new PackageBrowserTree(
                addClassProject);
            // Reopens the tree at the previous pick when there is one.
            if (lastPackage != null && lastPackage.length() > 0) {
                packageBrowserTree.setSelectedPath(lastPackage);
            }

            // A null return means the browse was cancelled; otherwise the tree's selection paths,
            // read afterwards, decide which classes are added.
            String result = PackageBrowserDialog.showClassBrowserDialog(this,
                ResourceStrings.getString(14), packageBrowserTree, true);

            // Replaced before any add so the results dialog lists only this browse's outcome.
            resultsArea = new JTextArea();
            if (result != null) {
                lastPackage = result;
                // Resolving the page also tells the dialog which page is selected.
                PalettePage selectedPage = selectedPage();

                TreePath[] paths = packageBrowserTree.getSelectionPaths();
                if (paths == null) {
                    // With no selection, result is nulled so no results dialog appears.
                    result = null;
                } else {
                    for (int i = 0; i < paths.length; i++) {
                        Object[] pathElements = paths[i].getPath();
                        // Builds a dotted name from the path, skipping the root element: a path
                        // [root, java, util, Vector] gives java.util.Vector.
                        result = "";
                        for (int j = 1; j < pathElements.length; j++) {
                            if (j == 1) {
                                result += pathElements[j].toString();
                            } else {
                                result += "." + pathElements[j].toString();
                            }
                        }

                        // Only successful adds get a success line; failed adds have already
                        // written their exception text.
                        if (addBean(result, selectedPage)) {
                            resultsArea.append(ResourceStrings.getString(
                                8) +
                                result +
                                System.getProperty
                                ("line.separator"));
                        }
                    }
                }
            }

            // After the loop, result holds the last class name built, so the dialog appears
            // whenever a confirmed browse left a non-null result, even if every add failed.
            if (result != null) {
                new ResultsDialog(this, this,
                                        ResourceStrings.getString(
                    53), true).show();
            }

        } catch (Exception e) {
            // Failures while setting up or running the browse are only printed to standard error;
            // the user gets no message.
            e.printStackTrace();
        } finally {
            addClassProject = null;
        }
    }


    // Add a new library to this dialog. Make the library active in the UI.

    private void addLibrary() {
        // Snapshot of the library list taken before the creation dialog; a larger count afterwards
        // means a library was created.
        ArrayList libraries = PathSetManager.getLibraries();
        PathSetListPanel.createLibrary(this);
        if (PathSetManager.getLibraries().size() > libraries.size()) {
            // The rebuilt combo follows the manager's order, and the last entry is taken as the
            // new library.
            reloadLibraries();
            // note last library.
            libraryCombo.setSelectedIndex(libraryCombo.getModel().getSize() - 1);
        }
    }


    // Bring up help appropriate to current state.

    void showHelp() {
        JBuilderHelp.TOPIC_DPaletteAddPackage.show(this);
        return;
    }


    // Rebuild the library combo. We retain the Object type so as to preserve
    // the URLs, etc.

    private void reloadLibraries() {

        // Only PathSet entries become combo items; other objects in the manager's list are
        // skipped, so combo indexes need not match list indexes.
        if (libraryCombo.getModel().getSize() > 0) {
            libraryCombo.removeAllItems();
        }

        ArrayList libraries = PathSetManager.getLibraries();
        Object index = null;

        for (int i = 0; i < libraries.size(); i++) {
            Object library = libraries.get(i);
            if (library instanceof PathSet) {
                LibraryItem lib = new LibraryItem(null, (PathSet) library);
                libraryCombo.addItem(lib);
            }
        }
    }

    // Select the specified page, rebuilding the page combo first if needed.

    void selectPage(int i) {
        // An out-of-range index leaves the selection unchanged; e.g. i = 5 with 3 pages does
        // nothing.
        if (pagesChanged) {
            reloadPages();
        }

        if (pageCombo.getModel().getSize() > i) {
            pageCombo.setSelectedIndex(i);
        }
    }


    // Rebuild the page combo.

    private void reloadPages() {
        // A new model replaces the old one instead of being edited. Clearing pagesChanged stops
        // selectPage from rebuilding again until the page model fires another event.
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        DefaultListModel pageModel = paletteDialog.getPageModel();
        for (int i = 0; i < pageModel.getSize(); i++) {
            model.addElement(((PalettePage) pageModel.get(i)).getPageName());
        }
        pageCombo.setModel(model);
        browseButton.setEnabled(model.getSize() > 0);
        pagesChanged = false;
    }


    // Build the UI.

    public void build() {

        // Runs once, from the constructor. Later page changes come through selectPage, and new
        // libraries come through addLibrary.
        reloadPages();
        reloadLibraries();

        // make sure at least one item is selected.
        if (libraryCombo.getModel().getSize() > 0) {
            libraryCombo.setSelectedIndex(0);
        }

        JPanel spacer = new JPanel();
        JPanel content = new JPanel();

        content.setBorder(new EmptyBorder(10, 10, 10, 10));
        content.setLayout(new GridBagLayout());

        headingLabel.setText(ResourceStrings.getString(6));
        // The description paragraph is three resource strings joined together.
        descriptionArea.setText(ResourceStrings.getString(3) + ResourceStrings.getString(4) + ResourceStrings.getString( 5));

        libraryLabel.setText(ResourceStrings.getString(58));
        // Each mnemonic key is the first character of its own resource string.
        libraryLabel.setDisplayedMnemonic(ResourceStrings.getString(59).charAt(0));
        libraryLabel.setLabelFor(libraryCombo);
        addLibraryButton.setText(ResourceStrings.getString(22));
        addLibraryButton.setMnemonic(ResourceStrings.getString(23).charAt(0));
        pageLabel.setText(ResourceStrings.getString(60));
        pageLabel.setDisplayedMnemonic(ResourceStrings.getString(61).charAt(0));
        pageLabel.setLabelFor(pageCombo);
        browseButton.setText(ResourceStrings.getString(29));
        browseButton.setMnemonic(ResourceStrings.getString(30).charAt(0));

        // Seven rows on a three-column grid. The heading, description and library label span all
        // columns. The library and page combos take columns 0 to 1, with their buttons in column
        // 2. The spacer in row 6 takes all the vertical weight, so the other rows pack to the top.
        content.add(headingLabel,
                    new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 4, 0, 8), 0, 0));
        content.add(descriptionArea,
                    new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(10, 4, 0, 8), 0, 0));
        content.add(libraryLabel,
                    new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(10, 4, 0, 4), 0, 0));
        content.add(libraryCombo,
                    new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 4, 0, 4), 0, 0));
        content.add(addLibraryButton,
                    new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 4, 0, 4), 0, 0));
        content.add(pageLabel,
                    new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(10, 4, 0, 4), 0, 0));
        content.add(pageCombo,
                    new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 4, 0, 4), 0, 0));
        content.add(browseButton,
                    new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 4, 0, 4), 0, 0));
        content.add(spacer,
                    new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 0, 0, 0), 0, 0));

        setLayout(new BorderLayout());
        add(content, BorderLayout.CENTER);

        // after everything is built, add the listeners.

        addLibraryButton.addActionListener(this);
        browseButton.addActionListener(this);

    }

    /**
     * The widgets must exist before build runs, because build configures them. The page model
     * listener is attached last, after the first page load. The model argument is the dialog that
     * supplies the pages.
     */
    public AddPackagePanel(CustomizePaletteDialog model,
                           ComponentPaletteManager paletteManager) {
        headingLabel = new BoldLabel(null);
        descriptionArea = new WrappingTextArea(null);
        libraryLabel = new JLabel();
        libraryCombo = new JComboBox();
        addLibraryButton = new JButton();
        pageLabel = new JLabel();
        pageCombo = new JComboBox();
        browseButton = new JButton();

        this.paletteDialog = model;
        this.paletteManager = paletteManager;

        build();
        // Repeats the browse-button enablement and clears any remembered package.
        updateButtons();

        model.getPageModel().addListDataListener(this);
    }

    /**
     * Lists what the last browse added (resultsArea); OK closes it.
     */
    static class ResultsDialog extends JDialog {
        /**
         * Owned by the window that contains parent. A true modal flag blocks input to the whole
         * application until the dialog is disposed. The panel's current results area is shown in a
         * scroll pane.
         */
        ResultsDialog(Component parent, AddPackagePanel panel, String title, boolean modal) {
            super(SwingUtilities.getWindowAncestor(parent), title,
                  modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);
            panel.resultsArea.setEditable(false);
            JButton ok = new JButton(ResourceStrings.getString(54));
            ok.addActionListener(new DialogCloseListener(this));
            JPanel buttons = new JPanel();
            buttons.add(ok);
            getContentPane().add(new JScrollPane(panel.resultsArea), BorderLayout.CENTER);
            getContentPane().add(buttons, BorderLayout.SOUTH);
            // Fixed 400 by 250 size, centered over parent.
            setSize(400, 250);
            setLocationRelativeTo(parent);
        }
    }
}
