/*
 * Generates a new session or entity bean source file from the package, bean name and superclass
 * passed to generateBean, and for an entity bean also a Serializable primary key class when none
 * exists. initializeOptions supplies the panel built by createOptionsPanel, whose radio buttons,
 * checkbox and key field are the state that validateOptions and generateBean read later. Each bean
 * path creates a file node, edits its parsed source through JotPackages, adds the EJB library to
 * the project path, commits and releases the source, and then opens the new node. initOpenTool
 * registers the action and records whether EJB support is available.
 */
package com.borland.jbuilder.wizard.ejb;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.wizard.jbx.BasicClassWizard;
import com.borland.jbuilder.wizard.jbx.BeanGenerator;
import com.borland.jbuilder.wizard.jbx.BeanOptions;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.util.Strings;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Modifier;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Generates the actual source code for a skeletal session or entity bean.
 *
 */
public class EJBWizard extends BasicClassWizard implements ItemListener, BeanGenerator {
    /**
     * These option controls are assigned only in createOptionsPanel, so every method that reads
     * them needs that panel to be built first.
     */
    JRadioButton sessionRadio;
    JRadioButton entityRadio;
    JCheckBox synchronizationCheck;
    JTextField classNameField;
    JLabel classNameLabel;

    /**
     * The event's state is not checked, so a radio's branch runs both when that radio is selected
     * and when it is deselected. The session branch turns the synchronization box back on and
     * greys out the key class input. The entity branch clears and disables the box, because only a
     * session bean gets SessionSynchronization, and it turns the key input on.
     */
    public void itemStateChanged(ItemEvent event) {
        if (event.getSource() == sessionRadio) {
            synchronizationCheck.setEnabled(true);
            classNameLabel.setEnabled(false);
            classNameField.setEnabled(false);
        } else if (event.getSource() == entityRadio) {
            synchronizationCheck.setSelected(false);
            synchronizationCheck.setEnabled(false);
            classNameLabel.setEnabled(true);
            classNameField.setEnabled(true);
        }
    }

    /**
     * Writes a minimal public Serializable key class with a public constructor that takes a
     * String. It does so only when the project's packages know no class of that full name and no
     * file of that name exists in the package. Any failure is printed and swallowed, so the bean
     * is still generated.
     */
    private void generateKeyClass(JBProject project, String pkgName, String primaryKeyClassName) {
        try {
            JotPackages packages = project.getJotPackages();

            // if it already exists (and in that package) then forget it
            if (packages.getClass(pkgName + "." + primaryKeyClassName, 1) != null) {
                return;
            }

            // if a source of this name exists (even though its not the right type) get out
            if (nodeExists(project, pkgName, primaryKeyClassName + ".java")) {
                return;
            }

            // create the source file
            FileNode node = createNode(project, pkgName, primaryKeyClassName + ".java");
            node.getBuffer();
            JotSourceFile src = packages.getSourceFile(node.getUrl());
            // An empty package name means the default package, so no package statement is written.
            if (pkgName.length() > 0) {
                src.setPackage(pkgName);
            }

            // Import java.io for Serializable
            src.addImport("java.io.*");

            // now we need to add in a public class
            JotClassSource jCls = src.addClass(null, false, primaryKeyClassName, false);
            jCls.addInterface(null, false, "Serializable"); // implement java.io.Serializable interface
            jCls.setModifiers(Modifier.PUBLIC);

            JotMethodSource jMeth = jCls.addConstructor(null, false);
            jMeth.setParameterText("String key");
            jMeth.setModifiers(Modifier.PUBLIC);

            // stuff in predefined comments
            generateHeaderComments(project, src);
            // The source is committed and then released; both bean generators end the same way.
            packages.commit(src);
            packages.release(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the entity bean: an EntityBean class with a private entityContext field, an ejbCreate
     * that returns the primary key type, and lifecycle callbacks that declare RemoteException. The
     * key type comes from the key class field, and its key class is generated along the way.
     */
    private void generateEntityBean(JBProject project, String pkgName, String beanName, String superclassName) {
        try {
            FileNode node = createNode(project, pkgName, beanName + ".java");
            node.getBuffer();
            JotPackages packages = project.getJotPackages();
            JotSourceFile src = packages.getSourceFile(node.getUrl());

            if (pkgName.length() > 0) {
                src.setPackage(pkgName);
            }

            src.addImport("java.rmi.*");
            src.addImport("javax.ejb.*");
            // A superclass in java.lang needs no import. java.lang.Object is also never set as the
            // superclass, because it is the implicit one.
            if (!superclassName.startsWith("java.lang.")) {
                src.addImport(superclassName);
            }
            // make the class based on the template, but empty
            JotClassSource jCls = src.addClass(null, false, beanName, false);
            jCls.addInterface(null, false, "EntityBean"); // implement javax.ejb.EntityBean interface
            if (!superclassName.equals("java.lang.Object")) {
                jCls.setSuperclass(JotNames.getShortClassName(superclassName));
            }

            jCls.setModifiers(Modifier.PUBLIC);

            jCls.addField(null, false, "EntityContext", "entityContext").setModifiers(Modifier.PRIVATE);

            // look for and add return type java class and primary key class to source
            String primaryKeyClassName = classNameField.getText();
            // The typed key name is resolved against the new node to a full class name where
            // possible.
            primaryKeyClassName = EJBInterfaceGenerator.getFullType(packages, (JavaFileNode) node, primaryKeyClassName);

            // ================= GENERATE KEY CLASS IF IT DOESN'T EXIST ============================================

            // if the package isn't empty then use the package of the import
            String whatPackage = JotNames.getPackageFromFullClassName(primaryKeyClassName);
            // A key name without a package, such as MyKey, gives an empty package, so the key
            // class goes into the bean's package and no import is added below. For
            // java.lang.String the package is java.lang, the short name is String, and an import
            // is added.
            if (whatPackage.length() == 0) {
                whatPackage = pkgName;
            }

            // if we need, add in an import for the primary key
            if (primaryKeyClassName.indexOf('.') != -1) {
                // should always be just a class, so add in an import
                src.addImport(primaryKeyClassName);
            }
            String primaryKeyClassShortName = JotNames.getShortClassName(primaryKeyClassName);
            // Runs before ejbCreate is added, but its failures never stop the bean because they
            // are caught inside it.
            generateKeyClass(project, whatPackage, primaryKeyClassShortName);

            // get a return type of the key class short name
            JotMethodSource jMeth = jCls.addMethod(null, false, primaryKeyClassShortName, "ejbCreate");
            jMeth.setModifiers(Modifier.PUBLIC);

            jMeth.addThrowSpecifier(null, false, "CreateException");

            jMeth.getCodeBlock().addComment(null, false, 1, EJBInterfaceStrings.getString(53));
            // Gives the generated body a return statement that fits the method's non-void key
            // return type.
            jMeth.getCodeBlock().addStatement(null, false, "return null"); // placeholder statement

            jMeth = jCls.addMethod(null, false, "void", "ejbPostCreate");
            jMeth.setModifiers(Modifier.PUBLIC);
            jMeth.addThrowSpecifier(null, false, "RemoteException");
            jMeth.addThrowSpecifier(null, false, "CreateException");

            jMeth = jCls.addMethod(null, false, "void", "ejbRemove");
            jMeth.setModifiers(Modifier.PUBLIC);
            jMeth.addThrowSpecifier(null, false, "RemoteException");
            jMeth.addThrowSpecifier(null, false, "RemoveException");

            jMeth = jCls.addMethod(null, false, "void", "ejbActivate");
            jMeth.setModifiers(Modifier.PUBLIC);
            jMeth.addThrowSpecifier(null, false, "RemoteException");

            jMeth = jCls.addMethod(null, false, "void", "ejbPassivate");
            jMeth.setModifiers(Modifier.PUBLIC);
            jMeth.addThrowSpecifier(null, false, "RemoteException");

            jMeth = jCls.addMethod(null, false, "void", "ejbLoad");
            jMeth.setModifiers(Modifier.PUBLIC);
            jMeth.addThrowSpecifier(null, false, "RemoteException");

            jMeth = jCls.addMethod(null, false, "void", "ejbStore");
            jMeth.setModifiers(Modifier.PUBLIC);
            jMeth.addThrowSpecifier(null, false, "RemoteException");

            // Apart from ejbCreate, only the context setter and unsetter get bodies; they store
            // and clear the private entityContext field.
            jMeth = jCls.addMethod(null, false, "void", "setEntityContext");
            jMeth.setParameterText("EntityContext context");
            jMeth.setModifiers(Modifier.PUBLIC);
            jMeth.addThrowSpecifier(null, false, "RemoteException");
            jMeth.getCodeBlock().addStatement(null, false, "entityContext = context");

            jMeth = jCls.addMethod(null, false, "void", "unsetEntityContext");
            jMeth.setModifiers(Modifier.PUBLIC);
            jMeth.addThrowSpecifier(null, false, "RemoteException");
            jMeth.getCodeBlock().addStatement(null, false, "entityContext = null");

            // Make sure that we add EJB as a library
            project.getPaths().putClassOnFullPath("javax.ejb.EntityBean");

            // stuff in predefined comments
            generateHeaderComments(project, src);
            packages.commit(src);
            packages.release(src);

            // Opens the finished bean in the browser after the source has been released; this is
            // skipped if any earlier step threw.
            browser.setActiveNode(node, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the session bean like the entity path but without a key class: a SessionBean class
     * with a private sessionContext field, a void ejbCreate, lifecycle callbacks, and a
     * setSessionContext that stores the context. There is no unset counterpart.
     */
    private void generateSessionBean(JBProject project, String pkgName, String beanName, String superclassName) {
        try {
            FileNode node = createNode(project, pkgName, beanName + ".java");
            node.getBuffer();
            JotPackages packages = project.getJotPackages();
            JotSourceFile src = packages.getSourceFile(node.getUrl());

            if (pkgName.length() > 0) {
                src.setPackage(pkgName);
            }

            src.addImport("java.rmi.*");
            src.addImport("javax.ejb.*");
            if (!superclassName.startsWith("java.lang.")) {
                src.addImport(superclassName);
            }

            // make the class based on the template, but empty
            JotClassSource jCls = src.addClass(null, false, beanName, false);
            jCls.addInterface(null, false, "SessionBean"); // implement javax.ejb.SessionBean interface

            // now set the super class
            if (!superclassName.equals("java.lang.Object")) {
                jCls.setSuperclass(JotNames.getShortClassName(superclassName));
            }

            jCls.setModifiers(Modifier.PUBLIC);

            jCls.addField(null, false, "SessionContext", "sessionContext").setModifiers(Modifier.PRIVATE);

            JotMethodSource jMeth = jCls.addMethod(null, false, "void", "ejbCreate");
            jMeth.setModifiers(Modifier.PUBLIC);
            jMeth.addThrowSpecifier(null, false, "CreateException");

            jMeth = jCls.addMethod(null, false, "void", "ejbRemove");
            jMeth.setModifiers(Modifier.PUBLIC);
            jMeth.addThrowSpecifier(null, false, "RemoteException");

            jMeth = jCls.addMethod(null, false, "void", "ejbActivate");
            jMeth.setModifiers(Modifier.PUBLIC);
            jMeth.addThrowSpecifier(null, false, "RemoteException");

            jMeth = jCls.addMethod(null, false, "void", "ejbPassivate");
            jMeth.setModifiers(Modifier.PUBLIC);
            jMeth.addThrowSpecifier(null, false, "RemoteException");

            jMeth = jCls.addMethod(null, false, "void", "setSessionContext");
            jMeth.setParameterText("SessionContext context");
            jMeth.setModifiers(Modifier.PUBLIC);
            jMeth.addThrowSpecifier(null, false, "RemoteException");
            jMeth.getCodeBlock().addStatement(null, false, "sessionContext = context");

            // When the synchronization box is ticked, the class also implements
            // SessionSynchronization and gets its three empty transaction callbacks.
            if (synchronizationCheck.isSelected()) {
                jCls.addInterface(null, false, "SessionSynchronization");
                jMeth = jCls.addMethod(null, false, "void", "afterBegin");
                jMeth.setModifiers(Modifier.PUBLIC);
                jMeth.addThrowSpecifier(null, false, "RemoteException");

                jMeth = jCls.addMethod(null, false, "void", "beforeCompletion");
                jMeth.setModifiers(Modifier.PUBLIC);
                jMeth.addThrowSpecifier(null, false, "RemoteException");

                jMeth = jCls.addMethod(null, false, "void", "afterCompletion");
                jMeth.setParameterText("boolean committed");
                jMeth.setModifiers(Modifier.PUBLIC);
                jMeth.addThrowSpecifier(null, false, "RemoteException");
            }

            // Make sure that we add EJB as a library
            project.getPaths().putClassOnFullPath("javax.ejb.SessionBean");

            // stuff in predefined comments
            generateHeaderComments(project, src);
            packages.commit(src);
            packages.release(src);

            browser.setActiveNode(node, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Bean suffix is added only if it is missing, so Order becomes OrderBean and OrderBean
     * stays as it is, matching getFilename. If neither radio is selected, nothing is generated.
     */
    public void generateBean(JBProject project, String pkgName, String beanName, String superclassName) {
        // append Bean to the class name
        if (!beanName.endsWith("Bean"))
            beanName += "Bean";

        if (sessionRadio.isSelected()) {
            generateSessionBean(project, pkgName, beanName, superclassName);
        } else if (entityRadio.isSelected()) {
            generateEntityBean(project, pkgName, beanName, superclassName);
        }
    }

    /**
     * Only an entity bean checks the key class name. On an invalid name the field text is selected
     * and focused, an error dialog is shown and false is returned. A session bean always passes,
     * whatever the disabled field holds.
     */
    public boolean validateOptions(WizardHost host) {
        String name = classNameField.getText();
        if ((entityRadio.isSelected()) && (!JotNames.isValidClassName(name))) {
            classNameField.selectAll();
            classNameField.requestFocus();
            JOptionPane.showMessageDialog(host.getDialogParent(),
                    EJBInterfaceStrings.getString(27),
                    EJBInterfaceStrings.getString(20),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Follows the same suffix rule as generateBean: Order gives OrderBean.java, and OrderBean also
     * gives OrderBean.java.
     */
    public String getFilename(String baseName) {
        return baseName.endsWith("Bean") ? (baseName + ".java") : (baseName + "Bean.java");
    }

    /**
     * Counts up from 1 until baseName plus the number plus Bean.java names no existing node, then
     * returns the name without the suffix. If Enterprise1Bean.java exists and Enterprise2Bean.java
     * does not, Enterprise gives Enterprise2.
     */
    public String suggestName(JBProject project, String packageName, String baseName) {
        int i = 1;
        while (nodeExists(project, packageName, baseName + i + "Bean.java")) {
            i++;
        }
        return baseName + i;
    }

    /**
     * java.lang.Object is the only superclass offered, and it is the value both generators leave
     * out of the extends clause.
     */
    protected static String[] superclasses = new String[]{
        "java.lang.Object"
    };

    public String[] getSuperclassList() {
        return superclasses;
    }

    /**
     * Cached class used to find the icon resource; the ICON_EJBWIZARD initializer fills it on
     * first use.
     */
    static Class resourceClass;

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so this can be called
     * from a static field initializer.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Declared after resourceClass, so at this point the cache is still null and the class is
     * loaded here.
     */
    public static final Icon ICON_EJBWIZARD = new ImageIcon(ImageLoader.loadFromResource("EJBWizard.gif",
            resourceClass == null ? (resourceClass = loadClass("com.borland.jbuilder.wizard.ejb.EJBWizard")) : resourceClass));

    /**
     * Must follow ICON_EJBWIZARD, because static fields are initialised in textual order and this
     * action uses that icon.
     */
    public static WizardAction WIZARD_NewEJB = new EJBWizardAction(
            EJBInterfaceStrings.getString(9),
            EJBInterfaceStrings.getString(15).charAt(0),
            EJBInterfaceStrings.getString(11),
            BrowserIcons.ICON_BLANK,
            ICON_EJBWIZARD,
            true,
            EJBInterfaceStrings.getString(17));

    /**
     * Session is selected by default, so the key class label and field start disabled to match,
     * and the field is prefilled with java.lang.String. Row 0 holds the session radio and the
     * synchronization box spanning two columns. Row 1 holds the entity radio, the label and the
     * field, and the field takes the spare width.
     */
    private JComponent createOptionsPanel() {
        JPanel outerPanel = new JPanel(new GridBagLayout());

        ButtonGroup group = new ButtonGroup();
        sessionRadio = new JRadioButton(EJBInterfaceStrings.getString(47), true);
        entityRadio = new JRadioButton(EJBInterfaceStrings.getString(18), false);
        synchronizationCheck = new JCheckBox(EJBInterfaceStrings.getString(49));
        classNameLabel = new JLabel(EJBInterfaceStrings.getString(42));
        classNameField = new JTextField("java.lang.String");

        group.add(sessionRadio);
        group.add(entityRadio);
        sessionRadio.setMnemonic(EJBInterfaceStrings.getString(48).charAt(0));
        entityRadio.setMnemonic(EJBInterfaceStrings.getString(19).charAt(0));
        synchronizationCheck.setMnemonic(EJBInterfaceStrings.getString(50).charAt(0));

        // support for primary key class name
        classNameLabel.setDisplayedMnemonic(EJBInterfaceStrings.getString(43).charAt(0));
        classNameLabel.setLabelFor(classNameField);

        outerPanel.add(sessionRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
        outerPanel.add(synchronizationCheck, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
        outerPanel.add(entityRadio, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
        outerPanel.add(classNameLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
        outerPanel.add(classNameField, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));

        // The listeners are attached after the initial selection was set, so building the panel
        // fires no itemStateChanged, and the enabled states below are set by hand.
        sessionRadio.addItemListener(this);
        entityRadio.addItemListener(this);
        classNameLabel.setEnabled(false);
        classNameField.setEnabled(false);
        return outerPanel;
    }

    /**
     * Fills the inherited options object. Assigning optionsGroup is the point where the panel from
     * createOptionsPanel, and with it this wizard's controls, first exists. The instructions text
     * is string 12 formatted with strings 13 and 14 as its arguments.
     */
    protected void initializeOptions() {
        options = new BeanOptions();

        options.rootName = EJBInterfaceStrings.getString(7);
        options.nameLabel = EJBInterfaceStrings.getString(6);
        options.showAllowBeansOnlyCheck = false;
        options.allowBeansOnlyState = true;
        options.optionsGroup = createOptionsPanel();
        options.wizardImage = ImageLoader.loadFromResource("EJBWizard.gif", getClass());
        options.pageTitle = EJBInterfaceStrings.getString(8);
        options.instructions = Strings.format(EJBInterfaceStrings.getString(12)
                , EJBInterfaceStrings.getString(13)
                , EJBInterfaceStrings.getString(14));
    }

    public EJBWizard() {
        setWizardTitle(EJBInterfaceStrings.getString(10));
    }

    /**
     * True only when javax.ejb.SessionBean can be loaded and JBuilderInfo.isEntEnabled returns
     * true. It is set by initOpenTool and stays false until then.
     */
    private static boolean entEnabled = false;

    static boolean isEntEnabled() {
        return entEnabled;
    }

    public void help(WizardPage page, WizardHost host) {
        JBuilderHelp.TOPIC_DNewEJB.show(page.getPageComponent(host));
    }

    /**
     * Registers the action built in the static initializer, then records EJB availability. If the
     * EJB class cannot be loaded, JBuilderInfo is not asked at all.
     */
    public static void initOpenTool(byte majorVersion, byte minorVersion) {
        WizardManager.registerWizardAction(WIZARD_NewEJB);

        // check to see if we're an ENT version.
        try {
            Class.forName("javax.ejb.SessionBean");
            entEnabled = JBuilderInfo.isEntEnabled();
        } catch (java.lang.ClassNotFoundException e) {
            entEnabled = false;
        }
    }
}
