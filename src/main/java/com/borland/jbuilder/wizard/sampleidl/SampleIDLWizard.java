/*
 * Runs a wizard that adds a small IDL file with one module, one interface and one operation to the
 * active JBuilder project. invokeWizard finds or creates a JBProject, works out a default package
 * and a unique file name, and builds the single page from them. On Finish, finish calls
 * createIdlFile, which reads the page's package and path, asks before overwriting, then writes the
 * text through writeSampleIdl. It then records the default package and puts an ORB class on the
 * project path. The host, page and project are kept in fields between these calls, and
 * wizardCompleted drops them afterwards.
 */
package com.borland.jbuilder.wizard.sampleidl;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.IDLFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.jbuilder.wizard.idlappgen.ApplicationState;
import com.borland.jbuilder.wizard.project.JBProjectWizard;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardDialog;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class SampleIDLWizard extends BasicWizard
{
    static Class _class;
    private WizardHost wizardHost;
    private SampleIDLWizardPage1 wizardPage;
    private JBProject project;
    public static WizardAction WIZARD_NewSampleIDL;

    /**
     * Drops the project, page and host references and empties the page's components once the
     * wizard ends.
     */
    public void wizardCompleted()
    {
        project = null;
        if(wizardPage != null)
        {
            wizardPage.clearComponents();
            wizardPage = null;
        }
        wizardHost = null;
    }

    /**
     * Any write failure is printed and rethrown, so finish vetoes instead of updating the project.
     */
    private void writeSampleIdl(IDLFileNode idl)
    {
        // The PrintWriter writes into the node's own output stream, and close flushes the text
        // before the node is made the browser's active node.
        try
        {
            OutputStream os = idl.getOutputStream();
            PrintWriter pw = new PrintWriter(os);
            pw.println("module Module1 {");
            pw.println("");
            pw.println("  interface Interface1 {");
            pw.println("    string operation1(in long param1, in float param2);");
            pw.println("  };");
            pw.println("};");
            pw.close();
            wizardHost.getBrowser().setActiveNode(idl, true);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // Only the message survives the wrapping, so the original exception type does not
            // reach finish.
            throw new RuntimeException(e.getMessage());
        }
    }

    private void createIdlFile() throws Exception
    {
        // getPackageName must run before getIdlPath: it refreshes the page's packageName field,
        // which getIdlPath reads to build the folder part.
        String packageName = wizardPage.getPackageName();
        String sBasePath = ProjectUtil.getBasePath(project, packageName);
        // For example, package "com.acme" and file "sample1.idl" give the base path, a separator,
        // then com/acme/sample1.idl.
        String sIdlFileName = sBasePath + File.separator + wizardPage.getIdlPath();
        File fSampleIDLFile = new File(sIdlFileName);
        try
        {
            if(fSampleIDLFile.exists())
            {
                // Only YES_OPTION overwrites; any other answer, including closing the dialog, skips
                // the write.
                int ans = JOptionPane.showConfirmDialog(wizardHost.getDialogParent(), ResourceStrings.get(9), wizardPage.getIdlName(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null);
                // A declined overwrite returns normally, so finish still updates the project's
                // package and ORB path.
                if(ans != JOptionPane.YES_OPTION)
                    return;
            }
            Url idlFileUrl = new Url(fSampleIDLFile);
            // The project hands back the node for this URL, and the cast assumes that a .idl URL
            // maps to an IDLFileNode.
            IDLFileNode idlFileNode = (IDLFileNode)project.getNode(idlFileUrl);
            idlFileNode.setParent(project);
            // A blank package field reaches here as null, and then no Package property is written.
            if(packageName != null)
                idlFileNode.setProperty("idl", "Package", packageName);
            writeSampleIdl(idlFileNode);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw e;
        }
    }

    protected void finish()
        throws VetoException
    {
        try
        {
            createIdlFile();
            // Runs only after the file step returns, so a failed write leaves the project settings
            // unchanged.
            project.setProperty("DefaultPackage", wizardPage.getPackageName());
            // Exactly one ORB class goes on the path: the VisiBroker class when it is installed,
            // and the OrbixWeb class otherwise.
            if(ApplicationState.isVisiBrokerInstalled())
                project.getPaths().putClassOnFullPath("com.inprise.vbroker.orb.ORB");
            else
                project.getPaths().putClassOnFullPath("IE.Iona.OrbixWeb.CORBA.ORB");
        }
        catch(Exception e)
        {
            // Any failure in these steps reaches the wizard framework as a VetoException carrying
            // the original message.
            throw new VetoException(e.getMessage());
        }
    }

    public WizardPage invokeWizard(WizardHost wizardHost)
    {
        this.wizardHost = wizardHost;
        setWizardTitle(ResourceStrings.get(16));
        Project prj = wizardHost.getBrowser().getProjectView().getActiveProject();
        if(prj == null || !(prj instanceof JBProject))
        {
            // No usable project is open, so let the user create one first
            new WizardDialog(wizardHost.getBrowser(), new JBProjectWizard()).show();
            prj = wizardHost.getBrowser().getProjectView().getActiveProject();
        }
        // Checked a second time because the project wizard may have been cancelled; with still no
        // JBProject, null is returned and no page is added.
        if(prj != null && (prj instanceof JBProject))
        {
            project = (JBProject)prj;
            String dfltPackage = ProjectUtil.getPackageName(project);
            String sBasePath = ProjectUtil.getBasePath(project, dfltPackage);
            // The package's dots become separators, so the base path "/p/src" with package "a.b"
            // gives "/p/src/a/b", then a trailing separator.
            String sPrjPackage = sBasePath + File.separator + dfltPackage.replace('.', File.separatorChar);
            if(!sPrjPackage.endsWith(File.separator))
                sPrjPackage = sPrjPackage + File.separator;
            // The unique ID from ProjectUtil is placed between the resource prefix and ".idl", so
            // the default name does not clash with files already in that folder.
            String sIdlFileName = sPrjPackage + ResourceStrings.get(17) + ProjectUtil.getUniqueFileNameID(project, sPrjPackage, ResourceStrings.get(17), ".idl") + ".idl";
            int iSlash = -1;
            // Keeps only the part after the last separator, so the page shows a bare file name; a
            // separator at index 0 is left in place.
            if((iSlash = sIdlFileName.lastIndexOf(File.separator)) > 0)
                sIdlFileName = sIdlFileName.substring(iSlash + 1);
            wizardPage = new SampleIDLWizardPage1(dfltPackage, sIdlFileName, wizardHost.getDialogParent());
            addWizardPage(wizardPage);
            return super.invokeWizard(wizardHost);
        } else
        {
            return null;
        }
    }

    public void help(WizardPage wizardPg, WizardHost wizardhost)
    {
        // Opens the help topic relative to the page component inside the given host.
        JBuilderHelp.TOPIC_WSampleIdl.show(wizardPg.getPageComponent(wizardhost));
    }

    public static void initOpenTool(byte majorVersion, byte minorVersion)
    {
        // Registers the action built in the static initializer; the version arguments are not
        // used.
        WizardManager.registerWizardAction(WIZARD_NewSampleIDL);
    }

    /**
     * Loads a class by name and reports a missing class as NoClassDefFoundError; the static
     * initializer caches the result in _class.
     */
    static Class class$(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    static 
    {
        // The mnemonic is the first character of resource 15, the flag passed as getProjectContext
        // is true, and the large icon is loaded from a resource beside this class.
        WIZARD_NewSampleIDL = new SampleIDLWizardAction(ResourceStrings.get(12), ResourceStrings.get(15).charAt(0), ResourceStrings.get(0), BrowserIcons.ICON_BLANK, new ImageIcon(ImageLoader.loadFromResource("SampleIDLWizard.gif", _class != null ? _class : (_class = class$("com.borland.jbuilder.wizard.sampleidl.SampleIDLWizard")))), true, ResourceStrings.get(2));
    }
}
