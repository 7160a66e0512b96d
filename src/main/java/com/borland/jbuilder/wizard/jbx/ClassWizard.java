package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.method.MethodWizard;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.Introspector;
import java.lang.reflect.Modifier;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Wizard that generates a plain class.
 */
public class ClassWizard extends BasicClassWizard implements BeanGenerator {
    /**
     * Created by buildOptionsPanel through initializeOptions and read in generateBean, so options
     * must be initialized before generating.
     */
    JCheckBox stubsCheckBox;
    JCheckBox mainMethodCheckBox;
    JCheckBox constructorCheckBox;
    JCheckBox publicCheckBox;

    //Define the superclasses available to the wizard
    protected static String[] superclasses = new String[]{"java.lang.Object", "javax.swing.JComponent", "java.awt.Component"};

    public ClassWizard() {
        super();
        setWizardTitle(BeanInsightStrings.getString(30));
    }

    public void generateBean(JBProject project, String packageText, String name, String superclassName) {
        try {
            // Exceptions below are only printed; the caller gets no sign of failure.
            FileNode node = createNode(project, packageText, name + ".java");
            node.getBuffer();   // get reference to buffer which contains text of this node
            JotPackages packs = project.getJotPackages();
            JotSourceFile sourceFile = packs.getSourceFile(node.getUrl());
            try {

            // An interface choice is never written as the extends clause. It is skipped at the
            // superclass step and passed to InterfaceWizard.implementClass after the other members
            // instead.
            boolean interfaceClass = isInterface(packs, superclassName);

            // if nodePackageText is empty then you are designing for default package
            if (packageText.length() > 0) {
                sourceFile.setPackage(packageText);
            }

            //do not add java.lang classes to the imports
            if (!superclassName.startsWith("java.lang.")) {
                // java.lang types are skipped because they need no import.
                sourceFile.addImport(superclassName);
            }

            //add the class
            JotClassSource classSource = sourceFile.addClass(null, false, name, false);

            //set the superclass (only if not interface, and only if other than java.lang.Object)
            if (!superclassName.equals("java.lang.Object") && (!interfaceClass)) {
                classSource.setSuperclass(JotNames.getShortClassName(superclassName));
            }

            //if interface or public
            if (publicCheckBox.isSelected() || interfaceClass) {
                // An interface choice forces the class public even when the box is unchecked.
                classSource.setModifiers(Modifier.PUBLIC);
            }

            //if you ask for a constructor
            if (constructorCheckBox.isSelected()) {
                // constructor
                JotMethodSource constructor = classSource.addConstructor(null, false);
                constructor.setModifiers(Modifier.PUBLIC);
            }

            //if you ask for stubs
            if (stubsCheckBox.isSelected()) {
                //generate method implementations
                MethodWizard.generateAbstractStubs(classSource, true);
            }

            //create main method if requested
            if (mainMethodCheckBox.isSelected()) {
                JotMethodSource mainMethod = classSource.addMethod(null, false, "void", "main");
                mainMethod.setModifiers(Modifier.PUBLIC | Modifier.STATIC);
                mainMethod.setParameterText("String[] args");
                JotCodeBlock b = mainMethod.getCodeBlock();
                // An instance is declared only with the constructor option. For example, "MyClass"
                // gives the variable "myClass1".
                if (constructorCheckBox.isSelected()) {
                    // classname varName = class constructor;
                    String varName = Introspector.decapitalize(name) + "1";
                    JotVariableDeclaration vd =
                            b.addVariableDeclaration(null, false, name, varName);
                    vd.setInitializer("new " + name + "()");
                }
            }

            //implement the interface's methods
            if (interfaceClass) {
                // Runs after the constructor, stubs and main steps, as the last member step before
                // the header comments.
                com.borland.jbuilder.wizard.iface.InterfaceWizard.implementClass(classSource, superclassName, packs, true);
            }

            //generate header comments for source file based on project and code style
            generateHeaderComments(project, sourceFile);

            //this makes sure our sourceFile is valid
            packs.commit(sourceFile);
            } finally {
            //must do this to let JOT know it can free database handle
            packs.release(sourceFile);
            }

            //cause source to be opened
            browser.setActiveNode(node, true);

        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    //return list of superclasses we understand
    public String[] getSuperclassList() {
        // Returns the shared static array itself, so callers must treat it as read-only.
        return superclasses;
    }

    public void help(WizardPage page, WizardHost host) {
        JBuilderHelp.TOPIC_DNewJavaFile.show(page.getPageComponent(host));
    }

    private JComponent buildOptionsPanel() {
        JPanel optionsPanel = new JPanel(new GridBagLayout());
        publicCheckBox = new JCheckBox(BeanInsightStrings.getString(141), true);
        constructorCheckBox = new JCheckBox(BeanInsightStrings.getString(39), true);
        mainMethodCheckBox = new JCheckBox(BeanInsightStrings.getString(63), false);
        // Stubs starts checked along with public and constructor; only main starts unchecked.
        stubsCheckBox = new JCheckBox(BeanInsightStrings.getString(0), true);

        publicCheckBox.setMnemonic(BeanInsightStrings.getString(142).charAt(0));
        constructorCheckBox.setMnemonic(BeanInsightStrings.getString(40).charAt(0));
        mainMethodCheckBox.setMnemonic(BeanInsightStrings.getString(64).charAt(0));
        // charAt(0) requires each mnemonic resource string to be non-empty.
        stubsCheckBox.setMnemonic(BeanInsightStrings.getString(1).charAt(0));

        optionsPanel.add(publicCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 2), 0, 0));
        optionsPanel.add(constructorCheckBox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));
        optionsPanel.add(mainMethodCheckBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 2), 0, 0));
        optionsPanel.add(stubsCheckBox, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 2), 0, 0));

        return optionsPanel;
    }

    //create option fields to use for this wizard
    protected void initializeOptions() {
        // The beans-only check is hidden and off here, unlike in BeanWizard.
        options = new BeanOptions();
        options.rootName = BeanInsightStrings.getString(29);
        options.nameLabel = BeanInsightStrings.getString(22);
        options.showAllowBeansOnlyCheck = false;
        options.allowBeansOnlyState = false;
        options.optionsGroup = buildOptionsPanel();
        options.wizardImage = ImageLoader.loadFromResource("ClassWizard.gif", this.getClass());
        options.pageTitle = BeanInsightStrings.getString(32);
        options.instructions = BeanInsightStrings.getString(31);
    }
}
