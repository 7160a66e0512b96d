package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotTry;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.jbuilder.node.JBProject;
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
 * Wizard that generates a bean class.
 *
 */
public class BeanWizard extends BasicClassWizard implements BeanGenerator {
    /**
     * The four option boxes are created by buildOptionsPanel and read by generateBean, so
     * initializeOptions must run before any bean is generated. Until then they are null.
     */
    JCheckBox samplePropertyCheckBox;
    JCheckBox mainMethodCheckBox;
    JCheckBox constructorCheckBox;
    JCheckBox publicCheckBox;

    //Define the superclasses available to the wizard
    protected static String[] superclasses = new String[]{"javax.swing.JPanel", "javax.swing.JComponent", "java.awt.Panel", "java.lang.Object"};

    public BeanWizard() {
        super();
        setWizardTitle(BeanInsightStrings.getString(92));
    }

    /**
     * This is the method that actually generates the bean class on filesystem.
     * All it needs to know is:
     * <ul>
     *  <li>current JBProject</li>
     *  <li>package where to generate class</li>
     *  <li>classname to use</li>
     *  <li>superclass to extend</li>
     * </ul>
     */
    public void generateBean(JBProject project, String packageText, String name, String superclassName) {
        // Any exception from the steps below is only printed. The caller gets no signal, and
        // nothing done before the failure is undone here.
        try {
            // The file is always named after the class, so name "MyBean" gives "MyBean.java".
            FileNode node = createNode(project, packageText, name + ".java");
            node.getBuffer();   // get reference to buffer which contains text of this node
            JotPackages packs = project.getJotPackages();
            JotSourceFile sourceFile = packs.getSourceFile(node.getUrl());
            try {

            // Both checks are made once against the chosen superclass. The container flag drives
            // the java.awt import, the BorderLayout field and jbInit. The interfaceClass flag
            // switches off all member generation below.
            boolean container = isContainer(packs, superclassName);
            boolean interfaceClass = isInterface(packs, superclassName);

            // if nodePackageText is empty then you are designing for default package
            if (packageText.length() > 0) {
                // An empty package text means the default package, so no package statement is
                // written.
                sourceFile.setPackage(packageText);
            }

            //containers need the java.awt imports for their layout
            if (container) {
                sourceFile.addImport("java.awt.*");
            }

            //do not add java.lang classes to the imports
            if (!superclassName.startsWith("java.lang.")) {
                // java.lang types need no import, so "java.lang.Object" is skipped while
                // "javax.swing.JPanel" is imported. Later steps then refer to the type by its
                // short name only.
                sourceFile.addImport(superclassName);
            }

            //add the class
            JotClassSource classSource = sourceFile.addClass(null, false, name, interfaceClass);

            // set the superclass or doing the interface
            if (!superclassName.equals("java.lang.Object")) {
                // Object needs no extends clause. An interface goes under implements and any other
                // type under extends, both by short name since it was imported above.
                if (!interfaceClass) {
                    classSource.setSuperclass(JotNames.getShortClassName(superclassName));
                } else {
                    classSource.addInterface(null, false, JotNames.getShortClassName(superclassName));
                }
            }

            // When unchecked, the class modifiers are left as addClass set them.
            if (publicCheckBox.isSelected()) {
                classSource.setModifiers(Modifier.PUBLIC);
            }

            // For an interface choice nothing below is generated: no fields, constructor, sample
            // property or main.
            if (!interfaceClass) {
                // borderLayout1 is declared under the same container flag that later guards
                // jbInit, which passes it to setLayout. Changing one condition without the other
                // leaves jbInit referring to a missing field.
                if (container) {
                    //create the BorderLayout field (only for container)
                    JotVariableDeclaration layout = classSource.addField(null, false, "BorderLayout", "borderLayout1");
                    layout.setInitializer("new BorderLayout()");
                }

                //create the field for the sample string property
                if (samplePropertyCheckBox.isSelected()) {
                    JotVariableDeclaration v =
                            classSource.addField(null, false, "String", "sample");
                    // The resource text becomes the initializer source as it stands, so it must be
                    // a valid Java String expression such as a quoted literal.
                    v.setInitializer(BeanInsightStrings.getString(147));
                    v.setModifiers(Modifier.PRIVATE);
                }

                //if you ask for a constructor
                if (constructorCheckBox.isSelected()) {
                    JotMethodSource constructor = classSource.addConstructor(null, false);
                    constructor.setModifiers(Modifier.PUBLIC);

                    //if container then it needs try with jbInit call (not need if component not a container)
                    if (container) {
                        //add try block catching exceptions
                        String catches[] = new String[]{"Exception ex"};
                        // jbInit declares throws Exception, so the constructor must wrap the call.
                        // The catch only prints, so construction still completes if layout setup
                        // fails.
                        JotTry tryStatement = constructor.getCodeBlock().addTryStatement(null, false, catches, false);
                        //in try block call jbInit method
                        JotCodeBlock tryBlock = tryStatement.getCodeBlock();
                        tryBlock.addMethodCall(null, false, "jbInit", "");
                        //in catch block print stacktrace 
                        JotCodeBlock catchBlock = tryStatement.getCatches()[0].getCodeBlock();
                        catchBlock.addMethodCall(null, false, "ex.printStackTrace", "");

                        //add jbinit method
                        JotMethodSource m = classSource.addMethod(null, false, "void", "jbInit");
                        m.addThrowSpecifier(null, false, "Exception");
                        m.setModifiers(Modifier.PRIVATE);
                        JotCodeBlock b = m.getCodeBlock();
                        b.addMethodCall(null, false, "this.setLayout", "borderLayout1");
                    }
                }

                // The getter and setter use the same check as the sample field, so they always
                // refer to an existing field. Their names let Introspector report a read-write
                // property "sample".
                if (samplePropertyCheckBox.isSelected()) {
                    //add getter method
                    JotMethodSource getSample = classSource.addMethod(null, false, "String", "getSample");
                    getSample.setModifiers(Modifier.PUBLIC);
                    JotCodeBlock b = getSample.getCodeBlock();
                    b.addReturnStatement(null, false, "sample");

                    //add setter method
                    JotMethodSource setSample = classSource.addMethod(null, false, "void", "setSample");
                    setSample.setParameterText("String newSample");
                    setSample.setModifiers(Modifier.PUBLIC);
                    JotCodeBlock b2 = setSample.getCodeBlock();
                    b2.addStatement(null, false, "sample = newSample");
                }

                //create main method
                if (mainMethodCheckBox.isSelected()) {
                    // main is generated even without the constructor option; its body then stays
                    // empty.
                    JotMethodSource mainMethod = classSource.addMethod(null, false, "void", "main");
                    mainMethod.setModifiers(Modifier.PUBLIC | Modifier.STATIC);
                    mainMethod.setParameterText("String[] args");
                    JotCodeBlock b = mainMethod.getCodeBlock();
                    // An instance is declared only with the constructor option. The variable is
                    // the decapitalized name plus "1": "MyBean" gives "myBean1", while "URLBean"
                    // keeps its capitals and gives "URLBean1".
                    if (constructorCheckBox.isSelected()) {
                        // classname varName = class constructor;
                        String varName = Introspector.decapitalize(name) + "1";
                        JotVariableDeclaration vd =
                                b.addVariableDeclaration(null, false, name, varName);
                        vd.setInitializer("new " + name + "()");
                    }
                }
            }

            // Header comments go in before the commit and release that follow. Release comes after
            // commit, and the editor is pointed at the node only once both are done.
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

    //show the help topic for the bean wizard
    public void help(WizardPage currentPage, WizardHost host) {
        JBuilderHelp.TOPIC_DNewJavaBean.show(currentPage.getPageComponent(host));
    }

    //prepare custom options to show on first page of wizard
    private JComponent buildOptionsPanel() {
        // Builds a 2x2 grid with public and constructor on row 0 and main and sample property on
        // row 1. Outer insets are 4 and inner 2.
        JPanel optionsPanel = new JPanel(new GridBagLayout());

        // Public and constructor start checked; main and sample property start unchecked.
        publicCheckBox = new JCheckBox(BeanInsightStrings.getString(141), true);
        constructorCheckBox = new JCheckBox(BeanInsightStrings.getString(39), true);
        mainMethodCheckBox = new JCheckBox(BeanInsightStrings.getString(63), false);
        samplePropertyCheckBox = new JCheckBox(BeanInsightStrings.getString(65), false);

        // Each mnemonic is the first character of its resource string, so those strings must not
        // be empty or charAt(0) throws.
        publicCheckBox.setMnemonic(BeanInsightStrings.getString(142).charAt(0));
        constructorCheckBox.setMnemonic(BeanInsightStrings.getString(40).charAt(0));
        mainMethodCheckBox.setMnemonic(BeanInsightStrings.getString(64).charAt(0));
        samplePropertyCheckBox.setMnemonic(BeanInsightStrings.getString(66).charAt(0));

        optionsPanel.add(publicCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 2), 0, 0));
        optionsPanel.add(constructorCheckBox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));
        optionsPanel.add(mainMethodCheckBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 2), 0, 0));
        optionsPanel.add(samplePropertyCheckBox, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));


        return optionsPanel;
    }

    //create option fields to use for this wizard
    protected void initializeOptions() {
        // Must run before generateBean, since buildOptionsPanel creates the checkboxes read there.
        options = new BeanOptions();
        options.rootName = BeanInsightStrings.getString(90);
        options.nameLabel = BeanInsightStrings.getString(17);
        options.showAllowBeansOnlyCheck = true;
        options.allowBeansOnlyState = true;  //since we are creating bean
        options.optionsGroup = buildOptionsPanel();
        options.wizardImage = ImageLoader.loadFromResource("BeanWizard.gif", this.getClass());
        options.pageTitle = BeanInsightStrings.getString(96);
        options.instructions = BeanInsightStrings.getString(94);
    }
}
