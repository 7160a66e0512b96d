/*
 * Shows property pages from a set of factories as tabs, building each page only when its tab is
 * first selected and reading its values at that moment. OK validates every page built so far. Only
 * if all pass does it write them, save global properties and hide the dialog with getState()
 * returning true. Package-level static accessors let the separate listener classes drive the
 * dialog. On hide, the selected tab's name is kept in a static field that later dialogs can use as
 * their starting page, and the page arrays are dropped.
 */
package com.borland.primetime.properties;

import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class PropertyDialog extends DefaultDialog
{
    // Fields
    // ------------------------------------------------------------------------

    private JTabbedPane tabbedPane = new JTabbedPane();

    /**
     * Records if user expressed approval by clicking OK.
     */
    private boolean accepted;

    /**
     * These fixed sizes are reported by getPreferredSize and getMinimumSize and used as the
     * starting size; loadSelectedPage may grow the window past them.
     */
    private static final int DIALOG_WIDTH = 400, DIALOG_HEIGHT = 460;
    /**
     * Shared by all dialogs; it stays null until a dialog is hidden with a tab selected.
     */
    private static String lastSelectedPage;

    private Object target;
    /**
     * Parallel to pageFactories: slot i stays null until tab i is first selected.
     */
    private PropertyPage[] pages;
    private PropertyPageFactory[] pageFactories;

    private JPanel buttonPanel = new JPanel(new GridBagLayout());
    private JButton okButton = new JButton(StringResources.get(8));
    private JButton cancelButton = new JButton(StringResources.get(0));
    private JButton applyButton = new JButton(StringResources.get(10));
    private JButton helpButton = new JButton(StringResources.get(4));

    // Property Access
    // ------------------------------------------------------------------------

    public Dimension getPreferredSize()
    {
        // Because this returns a constant, the layout-computed size is only reachable through
        // super.getPreferredSize().
        return new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT);
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    public boolean getState()
    {
        return accepted;
    }

    public void hide()
    {
        int index = tabbedPane.getSelectedIndex();
        // The null check covers a second hide, which comes after the arrays below have been
        // cleared.
        if( index != -1 && pageFactories != null )
            lastSelectedPage = pageFactories[index].getPageName();
        super.hide();
        // Once these are cleared, loading or committing a page in this dialog would fail, since
        // both index these arrays.
        pageFactories = null;
        pages = null;
    }

    public static String getLastSelectedPage()
    {
        return lastSelectedPage;
    }

    // Implementation
    // ------------------------------------------------------------------------

    private void loadSelectedPage()
    {
        int index = tabbedPane.getSelectedIndex();
        // Tabs start as empty placeholder panels. The first selection of a tab builds its real
        // page, loads the values and swaps the page in, so pages that are never viewed are never
        // built.
        if( pages[index] == null )
        {
            PropertyPage page = pageFactories[index].createPropertyPage();
            pages[index] = page;
            page.readProperties();
            tabbedPane.setComponentAt(index, page);
        }
        // Grow the dialog so that the loaded page fits.
        Dimension d = super.getPreferredSize();
        // The window only grows: each dimension takes the larger of the current and the
        // layout-preferred size. For example, a 400x460 window with a page preferring 520x300
        // becomes 520x460, applied later on the event queue.
        Dimension size = getSize();
        if( d.width > size.width )
            size.width = d.width;
        if( d.height > size.height )
            size.height = d.height;
        SwingUtilities.invokeLater(new SizeAndValidateTask( this, size ));
    }

    private void buildUserInterface(String initialPage)
    {
        for( int index = 0; index < pageFactories.length; index++ )
        {
            PropertyPageFactory factory = pageFactories[index];
            tabbedPane.addTab( factory.getPageName(), factory.getPageIcon(), new JPanel(), factory.getPageTooltip() );
            // JTabbedPane selects the first tab added, so tab 0 shows unless a name matches. With
            // duplicate names the last match wins, and a null initialPage matches nothing.
            if( pageFactories[index].getPageName().equals( initialPage ) )
                tabbedPane.setSelectedIndex( index );
        }
        // The listener is added after the tabs, so the selection made while building never reaches
        // it.
        tabbedPane.addChangeListener(new PageChangeListener(this));

        okButton.addActionListener(new ApplyActionListener(this));
        setDefaultButton(okButton);
        cancelButton.addActionListener(new CloseDialogListener(this));
        setCancelButton(cancelButton);
        applyButton.setMnemonic( StringResources.get(11).charAt(0) );
        applyButton.addActionListener(new ReadPageListener(this));
        helpButton.setMnemonic( StringResources.get(5).charAt(0) );
        helpButton.addActionListener(new HelpButtonListener(this));
        // Only Apply has horizontal weight and a WEST anchor, so it stays at the left while the
        // spare width pushes OK, Cancel and Help to the right, 8 pixels apart.
        buttonPanel.add(applyButton, new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 8, 8, 8, 8 ), 0, 0 ) );
        buttonPanel.add(okButton, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 8, 0, 8, 8 ), 0, 0 ) );
        buttonPanel.add(cancelButton, new GridBagConstraints( 2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 8, 0, 8, 8 ), 0, 0 ) );
        buttonPanel.add(helpButton, new GridBagConstraints( 3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 8, 0, 8, 8 ), 0, 0 ) );
        Container content = getContentPane();
        content.setLayout( new BorderLayout() );
        content.add( tabbedPane );
        content.add( buttonPanel, BorderLayout.SOUTH );
        // Starts at the fixed size; loadSelectedPage then enlarges it if the first page needs more
        // room.
        setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
        // Load the initially selected page and fit the dialog to it.
        loadSelectedPage();
    }

    private void commitChanges()
    {
        // Every built page is validated before any is written, so one invalid page leaves all
        // values unwritten and the dialog open. Pages never selected are skipped because they were
        // never created.
        for( int index = 0; index < pages.length; index++ )
        {
            PropertyPage page = pages[index];
            if( page == null )
                continue;
            if( !page.isPageValid() )
                return;
        }

        // Now actually record.
        for( int index = 0; index < pages.length; index++ )
        {
            PropertyPage page = pages[index];
            if( page == null )
                continue;
            page.writeProperties();
        }
        // Runs only after every page has written its values, and it saves only if they moved the
        // global property version.
        PropertyManager.writeProperties();
        accepted = true;
        setVisible( false );
    }

    // Access for the dialog's listeners
    // ------------------------------------------------------------------------

    static void commitDialog(PropertyDialog dialog)
    {
        // These package-level statics give the listener classes reach into the private state and
        // commit logic.
        dialog.commitChanges();
    }

    static void setAccepted(PropertyDialog dialog, boolean accepted)
    {
        dialog.accepted = accepted;
    }

    static JTabbedPane getTabbedPane(PropertyDialog dialog)
    {
        return dialog.tabbedPane;
    }

    static PropertyPage[] getPages(PropertyDialog dialog)
    {
        return dialog.pages;
    }

    static JButton getHelpButton(PropertyDialog dialog)
    {
        return dialog.helpButton;
    }

    static void showSelectedPage(PropertyDialog dialog)
    {
        dialog.loadSelectedPage();
    }

    // Setup
    // ------------------------------------------------------------------------

	public PropertyDialog(Component parent, final String title, Object target, PropertyPageFactory[] pageFactories, String page)
	{
        super(parent, title, true);
        this.target = target;
        this.pageFactories = pageFactories;
        // One slot per factory; every slot is null until its tab is selected.
        this.pages = new PropertyPage[pageFactories.length];
        // Must come after the fields above, since building iterates pageFactories and loads the
        // initially selected page into pages.
        buildUserInterface(page);
    }

    public static BrowserAction ACTION_NodeArrayProperties;
    public static BrowserAction ACTION_NodeProperties;
    public static BrowserAction ACTION_EditProperties = new EditPropertiesAction(
        StringResources.get(2), 'o', StringResources.get(1),BrowserIcons.ICON_OPTIONS);

    static
    {
        ACTION_NodeProperties = new NodePropertiesAction(StringResources.get(9));
        ACTION_NodeArrayProperties = new NodeArrayPropertiesAction(StringResources.get(9));
    }

    public static void initOpenTool(byte majorVersion, byte minorVersion)
    {
        // Registers the context action provider with the project view so its actions are offered
        // there.
        ProjectView.registerContextActionProvider(new PropertyContextActionProvider());
    }
}
