package com.borland.primetime.properties;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Use a {@link PropertyPage} to write a page of a {@link PropertyDialog} or as a nested page of another
 * {@link PropertyPage}.
 * @see PropertyDialog
 */
public abstract class PropertyPage extends JPanel
{
    /**
     * Returns the {@link HelpTopic} for which help should be
     * displayed while this page is shown.
     * @return HelpTopic for which help should be displayed while this page
     * is shown.
     */
    public abstract HelpTopic getHelpTopic();

    /**
     * Stores the values shown on this page into their properties.
     */
    public abstract void writeProperties();

    /**
     * Loads the current property values into the controls of this page.
     */
    public abstract void readProperties();

    /**
     * Informs whether the page's input is valid and can be written. The
     * {@link PropertyDialog} is only dismissed when all of its loaded pages are valid.
     * @return <b>true</b> (default) if the input is valid or
     * <b>false</b> if it is invalid.
     */
    public boolean isPageValid()
    {
        // Overrides that return false are expected to call reportValidationError themselves. The
        // dialog only keeps itself open.
        return true;
    }

    /**
     * Used when a {@link PropertyPage} wants to signal a problem that must be fixed before it
     * will be accepted.  Selects this page in its enclosing tabbed pane.
     * @param focusControl if non-null, will be focused.
     * @param error if non-null, shown to the user in an error message box.
     */
    protected void reportValidationError(Component focusControl, String error)
    {
        // Walks up to the nearest JTabbedPane. This may be a nesting page's pane or the dialog's
        // own pane.
        Container ancestor = getParent();
        while( ancestor != null )
        {
            if( ancestor instanceof JTabbedPane )
                break;
            ancestor = ancestor.getParent();
        }
        // Outside any tabbed pane, no tab is changed.
        if( ancestor != null )
            ((JTabbedPane) ancestor).setSelectedComponent(this);
        // The tab is selected before the message and the focus request, so the control is on
        // screen when it gets focus.
        if(error != null)
            JOptionPane.showMessageDialog( DefaultDialog.findFrame(this), error, StringResources.get(12), JOptionPane.ERROR_MESSAGE );
        if(focusControl != null)
            focusControl.requestFocus();
    }

    public PropertyPage(LayoutManager layout)
    {
        super(layout);
    }

    public PropertyPage()
    {
    }

}
