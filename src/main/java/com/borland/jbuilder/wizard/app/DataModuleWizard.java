/*
 * Registers and runs a one-page wizard that creates a data module class. invokeWizard reads the
 * active project, derives the default package, base path and a unique class name, and adds
 * DataModuleWizardPage1. finish stores the chosen package as the project default and saves the
 * check box choice as a global option. It then either fills and runs a DataModuleState and puts
 * DataModule on the project path, or queues a DataModelerLauncher. Any exception in finish becomes
 * a VetoException carrying its message.
 */
package com.borland.jbuilder.wizard.app;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class DataModuleWizard extends BasicWizard
{
    WizardHost host;
    /**
     * A single state object per wizard, filled and used only in finish when the data modeler is
     * not chosen.
     */
    DataModuleState state = new DataModuleState();
    DataModuleWizardPage1 page;
    /**
     * className and packageName are read by the page in activated to prefill its entry. basePath
     * is read when the page is built.
     */
    String className;
    String basePath;
    String packageName;
    private Project project;

    static Class dataModuleClass;
    /**
     * A global boolean option, defaulting to true, that records the last check box choice and
     * seeds the page's check box.
     */
    static final GlobalBooleanProperty invokeDataModelerOption = new GlobalBooleanProperty("datamodulewizard", "invokeDataModeler", true);

    public WizardPage invokeWizard(WizardHost host)
    {
        this.host = host;
        project = host.getBrowser().getProjectView().getActiveProject();
        packageName = ProjectUtil.getPackageName(project);
        basePath = ProjectUtil.getBasePath(project, packageName);
        // basePath must be set first, because the page's jbInit reads wizard.basePath to build its
        // class getter.
        page = new DataModuleWizardPage1(this);
        addWizardPage(page);
        setWizardTitle(ErrorMessages.getMessage(12));
        // Example: with base path src and package a.b, path becomes src, then a, then b, joined by
        // the platform separator. An empty package keeps the base path.
        String path = basePath;
        if(packageName.length() > 0)
            path = basePath + File.separator + packageName.replace('.', File.separatorChar);
        // The default name is a message prefix plus an ID from ProjectUtil.getUniqueFileNameID for
        // that directory and the .java extension. It is qualified with the package and then
        // reduced back to the simple class name.
        className = ClassNameUtil.buildName(packageName, ErrorMessages.getMessage(9) + ProjectUtil.getUniqueFileNameID(project, path, ErrorMessages.getMessage(9), ".java"));
        className = ClassNameUtil.getClassName(className);
        return super.invokeWizard(host);
    }

    protected void finish()
        throws VetoException
    {
        try
        {
            project.setProperty("DefaultPackage", page.getPackageName());
            boolean invoke = page.invokeCheckBox.isSelected();
            // The choice is saved before branching, so the next run of the wizard starts with the
            // same setting.
            invokeDataModelerOption.setBoolean(invoke);
            if(!invoke)
            {
                state.setProject(project);
                state.setFilename(page.getDataModuleFilename());
                state.setHost(host);
                state.setClassName(page.getClassName());
                state.setPackageName(page.getPackageName());
                state.generate();
                // Runs only after generate returns. A declined confirmation or a failed lookup
                // throws first and skips it.
                state.putClassOnPath("com.borland.dx.dataset.DataModule");
            }
            else
            {
                // Deferred to the event queue, so the launcher runs after finish returns.
                SwingUtilities.invokeLater(new DataModelerLauncher(this));
            }
        }
        catch(Exception e)
        {
            throw new VetoException(e.getMessage());
        }
    }

    public void help(WizardPage page, WizardHost host)
    {
        JBuilderHelp.TOPIC_DNewDataModule.show(page.getPageComponent(host));
    }

    public static void initOpenTool(byte major, byte minor)
    {
        WizardManager.registerWizardAction(WIZARD_NewDataModule);
    }

    /**
     * The action registered by initOpenTool. Its icon is loaded relative to this class, which is
     * cached in dataModuleClass.
     */
    public static WizardAction WIZARD_NewDataModule = new DataModuleAction(ErrorMessages.getMessage(10), 'D', ErrorMessages.getMessage(11), BrowserIcons.ICON_BLANK, new ImageIcon(ImageLoader.loadFromResource("DataModuleWizard.gif", dataModuleClass == null ? (dataModuleClass = loadClass("com.borland.jbuilder.wizard.app.DataModuleWizard")) : dataModuleClass)), true);

    /**
     * Internal helper method.
     * @param name as a String object - The name of the Class to load.
     * @return the loaded Class object.
     */
    static Class loadClass(String name) {
        // Turns a missing class into NoClassDefFoundError, an Error, so the helper can be called
        // from the static field initialiser above without a checked exception.
        try {
            return Class.forName(name);
        }
           catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
