/*
 * Hosts child property pages as the tabs of one tabbed pane and fans the page API out to them:
 * help follows the selected tab, while writing and validation visit every tab in order.
 * createNestedPages must run before any of this, because it builds the tabs from factories and
 * then loads each child's values.
 */
package com.borland.primetime.properties;

import com.borland.primetime.help.HelpTopic;

import java.awt.LayoutManager;

import javax.swing.JTabbedPane;

public abstract class NestingPropertyPage extends PropertyPage
{
    /**
     * Every tab component is cast to PropertyPage, so tabs should only be added through
     * createNestedPages.
     */
    private JTabbedPane tabbedPane = new JTabbedPane();

    // Property Page API
    // ------------------------------------------------------------------------

    public HelpTopic getHelpTopic()
    {
        HelpTopic topic = null;
        int index = tabbedPane.getSelectedIndex();
        // An index of -1 means no tab is selected, so the topic stays null.
        if(index != -1)
            topic = ((PropertyPage)tabbedPane.getComponentAt(index)).getHelpTopic();
        return topic;
    }

    public void writeProperties()
    {
        for(int index = 0; index < tabbedPane.getTabCount(); index++)
            ((PropertyPage)tabbedPane.getComponentAt(index)).writeProperties();
    }

    public boolean isPageValid()
    {
        for(int index = 0; index < tabbedPane.getTabCount(); index++)
            if(!((PropertyPage)tabbedPane.getComponentAt(index)).isPageValid())
            {
                // Validation stops at the first invalid child. With null arguments this only
                // selects this nesting page in its own enclosing tabbed pane: no message is shown
                // and no focus moves.
                reportValidationError(null, null);
                return false;
            }
        return true;
    }

    // Implementation
    // ------------------------------------------------------------------------

    public void createNestedPages(PropertyPageFactory[] factories)
    {
        // Dropping the earlier tabs makes a second call replace the nested pages instead of
        // appending to them.
        tabbedPane.removeAll();
        int length = factories.length;
        for(int index = 0; index < length; index++)
        {
            PropertyPageFactory factory = factories[index];
            tabbedPane.addTab(
                factory.getPageName(),
                factory.getPageIcon(),
                factory.createPropertyPage(),
                factory.getPageTooltip());
        }
        // Values are read only after every tab exists, one child at a time in tab order.
        for(int index = 0; index < tabbedPane.getTabCount(); index++)
            ((PropertyPage)tabbedPane.getComponentAt(index)).readProperties();
    }

    /**
     * Exposes the pane so it can be placed in this page's layout.
     */
    public JTabbedPane getNestedTabbedPane()
    {
        return tabbedPane;
    }

    // Setup
    // ------------------------------------------------------------------------

    public NestingPropertyPage(LayoutManager layout)
    {
        super(layout);
    }

    public NestingPropertyPage()
    {
    }

}
