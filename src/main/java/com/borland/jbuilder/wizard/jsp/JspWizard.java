package com.borland.jbuilder.wizard.jsp;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.wizard.project.JBProjectWizard;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardDialog;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

import javax.swing.ImageIcon;

/**
 * A Wizard for generating basic JSPs.
 *<OL>
 * <LI>It invokes a JBProjectWizard if no project is active.
 * <LI>A JspWizardPage1 and a JspWizardPage2 are created, sharing one JspState
 *     to store all of the values.
 * <LI>On finish, the JspState generates the JSP based on the values entered,
 *     and optionally an error page and a sample bean.
 *</OL>
 */

public class JspWizard extends BasicWizard {

    JspWizardPage2 page2;
    JspWizardPage1 page1;
    private Project project;
    private JspState state;

    protected void finish() throws VetoException {

        try {
            // Both pages copy their values into the shared state before generation.
            page1.getState();
            page2.getState();

            // Every exception is swallowed, so finishing never vetoes and failures give no message
            // here.
            state.assert_();
        } catch (Exception exc){
        }

    }

    public WizardPage invokeWizard(WizardHost host){
        setWizardTitle(Messages.get(35));
        project = host.getBrowser().getProjectView().getActiveProject();
        // With no active project, runs the project wizard and then reads the active project again,
        // because JspState needs one.
        if (project == null) {
            new WizardDialog(host.getBrowser(),
                          new JBProjectWizard()).show();

            project = host.getBrowser().getProjectView().getActiveProject();
            if (project == null) {
                return null;
            }
        }

        // A single state object is shared by both pages and used for generation.
        state = new JspState(project, host);

        //create the wizard pages
        page1 = new JspWizardPage1(state);
        addWizardPage(page1);

        page2 = new JspWizardPage2(state);
        addWizardPage(page2);


        return super.invokeWizard(host);
    }

    public void help(WizardPage activePage, WizardHost host) {

        JBuilderHelp.TOPIC_DNewJsp.show( activePage.getPageComponent(host) );
    }

    // Class used to load the wizard icon resource.
    static Class wizardIconClass = null;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError so it can be used in a
     * static initializer.
     */
    static Class classForName (String name) {
        try {
            return Class.forName (name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage ());
        }
    }

    /**
     * The icon's class is looked up once and cached in wizardIconClass. The mnemonic is the first
     * character of Messages.get(33).
     */
    public static WizardAction WIZARD_NewJsp = new JspWizardAction(
        Messages.get(32), Messages.get(33).charAt(0),Messages.get(5),
        BrowserIcons.ICON_BLANK,
        new ImageIcon(ImageLoader.loadFromResource("JspWizard.gif",
                                                   wizardIconClass == null ? (wizardIconClass = classForName ("com.borland.jbuilder.wizard.jsp.JspWizard")) : wizardIconClass)
         ),
        true,
        Messages.get(15));

    /**
     * Registers the New JSP wizard action with JBuilder.
     */
    public static void initOpenTool(byte b0, byte b1) {
        WizardManager.registerWizardAction(WIZARD_NewJsp);
    }
}
