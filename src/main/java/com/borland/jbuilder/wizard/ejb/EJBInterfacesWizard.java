package com.borland.jbuilder.wizard.ejb;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

import javax.swing.JOptionPane;

/**
 * Outermost wizard class.  Uses its pages to collect the options,
 * and invokes EJBInterfaceGenerator to build out the files.
 *
 */
public class EJBInterfacesWizard extends BasicWizard {
    /**
     * Created once in the constructor; invokeWizard gives both pages the same options object
     * before they are shown.
     */
    private EJBInterfacesPage interfacesPage;
    private EJBMethodsPage methodsPage;

    /**
     * Replaced by a fresh instance in invokeWizard when a bean class is found, so the pages and
     * finish() all work on that one object.
     */
    private EJBInterfaceOptions options = new EJBInterfaceOptions();

    /**
     * Held from invokeWizard until wizardCompleted releases it; it is only set when the active
     * node is a Java file.
     */
    private JotSourceFile sourceFile;
    private JotPackages packages;

    /**
     * True only when the javax.ejb API can be loaded and JBuilderInfo reports an enterprise
     * edition; the action stays disabled otherwise.
     */
    private static boolean entEnabled = false;

    static boolean isEntEnabled() {
        return entEnabled;
    }

    /**
     * The interfaces are generated before the descriptor. NoClassDefFoundError is an Error, not an
     * Exception, so it needs its own catch; the Exception catch below would never see it.
     */
    protected void finish() throws VetoException {
        EJBInterfaceGenerator.generateEjbInterfaces(options);

        // attempt to generate ejb xml; if the parser classes are missing, generate without the parser
        try {
            EJBDescriptor.generateEjbDescriptorWithParser(options);
        } catch (NoClassDefFoundError e) {
            EJBDescriptor.generateEjbDescriptorNoParser(options);
        } catch (Exception e) {
            // oops, don't care
        }
    }

    /**
     * Releases the source file obtained in invokeWizard().
     */
    public void wizardCompleted() {
        // Pairs with getSourceFile in invokeWizard on the path that goes on to show the pages.
        packages.release(sourceFile);
    }

    /**
     * Returns the first page only when the active node is a Java file whose public class
     * implements an interface ending in EntityBean or SessionBean. In every other case it shows an
     * error dialog and returns null, so no page is shown.
     */
    public WizardPage invokeWizard(WizardHost host) {
        Browser browser = host.getBrowser();
        Node node = browser.getActiveNode();
        if (node instanceof JavaFileNode) {
            JavaFileNode jfn = (JavaFileNode) node;
            packages = ((JBProject) jfn.getProject()).getJotPackages();
            sourceFile = packages.getSourceFile(jfn.getUrl());

            // When checkReread reports true, the source file is fetched again for the same URL.
            if (packages.checkReread(sourceFile)) {
                sourceFile = (JotSourceFile) packages.getFile(jfn.getUrl());
            }

            // extract out the public class declaration, if any.
            // this should be the one that implements SessionBean or EntityBean
            // get its methods and pass them into the expose options.

            JotClassSource jCls = EJBInterfaceGenerator.getPublicClass(sourceFile);

            if (jCls != null) {
                JotType[] interfaces = jCls.getInterfaces();
                // Only the first matching interface is used, because the method returns from
                // inside this loop.
                for (int i = 0; i < interfaces.length; i++) {
                    String interfaceName = interfaces[i].getName();

                    // allows us to establish just which option it implements and assume callbacks are there
                    if (interfaceName.endsWith("EntityBean") || interfaceName.endsWith("SessionBean")) {
                        options = new EJBInterfaceOptions();

                        // figure out what the primary key might be and stuff it into the options
                        if (interfaceName.endsWith("EntityBean")) {
                            // Bean type 0 means entity; 1 (below) means session.
                            options.setBeanType(0);

                            // find the ejbCreate() method, and get its return type:
                            JotMethod[] jMethod = jCls.getMethods("ejbCreate");
                            // Only the first ejbCreate overload is consulted. With none, the
                            // primary key class name is left unset.
                            if (jMethod.length > 0) {
                                JotType returnType = jMethod[0].getReturnType();
                                String type = returnType.getName();
                                // Resolves the short return type name to a full name relative to
                                // this file.
                                type = EJBInterfaceGenerator.getFullType(packages, jfn, type);
                                options.setPrimaryKeyClassName(type);
                            }
                        } else {
                            options.setBeanType(1);
                        }

                        // get the bean class name (short name only)
                        options.setBeanClassName(JotNames.getShortClassName(jCls.getName()));

                        // package name where bean lives; also in options.getSrcFile()
                        options.setBeanPackageName(sourceFile.getPackage());
                        options.setNode(jfn);
                        options.setSrcFile(sourceFile);

                        JotMethod[] exposeMethods = EJBInterfaceGenerator.getExposeMethods(jCls);
                        options.setExposeMethods(exposeMethods);

                        // we need the list of public members
                        String[] publicMembers = EJBInterfaceGenerator.getPublicMembers(jCls);
                        options.setPublicMembers(publicMembers);

                        // make this boolean array the same size as exposeMethods, and set them all to true
                        boolean[] methodSelected = new boolean[exposeMethods.length];
                        for (int methodIndex = 0; methodIndex < methodSelected.length; methodIndex++) {
                            methodSelected[methodIndex] = true; // select all
                        }
                        options.setSelectedMethods(methodSelected);
                        // tell both pages that we have an options thing set up for them
                        interfacesPage.setOptions(options);
                        methodsPage.setOptions(options);

                        // show the pages in wizard fashion
                        return super.invokeWizard(host);
                    }
                }
            }
            // no bean class found: release the source file
            packages.release(sourceFile);
        }
        // Reached when the active node is not a Java file, and also when no bean class was found
        // after the release above.
        JOptionPane.showMessageDialog(host.getDialogParent(),
                EJBInterfaceStrings.getString(22),
                EJBInterfaceStrings.getString(23),
                JOptionPane.ERROR_MESSAGE);
        return null;
    }

    public void help(WizardPage page, WizardHost host) {
        JBuilderHelp.TOPIC_WEJBInterfaces.show(page.getPageComponent(host));
    }

    public EJBInterfacesWizard() {
        interfacesPage = new EJBInterfacesPage();
        methodsPage = new EJBMethodsPage();
        setWizardTitle(EJBInterfaceStrings.getString(4));
        addWizardPage(interfacesPage);
        addWizardPage(methodsPage);
    }

    public static void initOpenTool(byte majorVersion, byte minorVersion) {
        WizardManager.registerWizardAction(new EJBInterfacesWizardAction());

        // check to see if we're a ENT version.
        try {
            // If the EJB API cannot be loaded, the wizard stays disabled whatever the edition.
            Class.forName("javax.ejb.SessionBean");
            entEnabled = JBuilderInfo.isEntEnabled();
        } catch (java.lang.ClassNotFoundException e) {
            entEnabled = false;
        }
    }

    public static class EJBInterfacesWizardAction extends WizardAction {
        protected Wizard createWizard() {
            return new EJBInterfacesWizard();
        }

        /**
         * Enabled only when entEnabled is set and the active node is a Java source file.
         */
        public void update(Object arg) {
            // see if we're an ENT version
            if (!EJBInterfacesWizard.isEntEnabled()) {
                setEnabled(false);
                return;
            }

            Browser browser = Browser.findBrowser(arg);
            if (browser != null) {
                Node node = browser.getActiveNode();
                // we can only work with java source files
                setEnabled(node instanceof JavaFileNode);
            } else
                setEnabled(false);
        }

        public EJBInterfacesWizardAction() {
            super(EJBInterfaceStrings.getString(2),
                    EJBInterfaceStrings.getString(3).charAt(0),
                    EJBInterfaceStrings.getString(1));
            setGalleryWizard(false);
        }
    }
}
