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

import java.lang.reflect.Modifier;

/**
 * generateBean picks the AWT or the Swing body by superclass. allowSuperclass limits choices
 * to java.awt.Dialog and its subclasses.
 */
public class DialogWizard extends BasicClassWizard implements BeanGenerator {

    public DialogWizard() {
        super();
        setWizardTitle(BeanInsightStrings.getString(44));
    }

    /** 
     * Generates a Swing dialog class.
     */
    public void generateBeanX(JBProject project, String packageText, String name, String superclassName) {
        try {
            // Exceptions below are only printed; no failure reaches the caller.
            FileNode node = createNode(project, packageText, name + ".java");
            node.getBuffer();   // Get reference to buffer which contains text of this node
            JotPackages packs = project.getJotPackages();
            JotSourceFile sourceFile = packs.getSourceFile(node.getUrl());
            try {

            // If nodePackageText is empty then you are designing for default package
            if (packageText.length() > 0) {
                sourceFile.setPackage(packageText);
            }

            //add imports 
            sourceFile.addImport("java.awt.*");
            // Together with the two wildcard imports, this covers Frame, BorderLayout and JPanel
            // used in the generated code, plus the superclass.
            sourceFile.addImport(superclassName);
            sourceFile.addImport("javax.swing.*");

            //add the class
            JotClassSource classSource = sourceFile.addClass(null, false, name, false);

            //set the superclass
            classSource.setSuperclass(JotNames.getShortClassName(superclassName));

            //make class public
            classSource.setModifiers(Modifier.PUBLIC);

            //create Panel and BorderLayout for it
            JotVariableDeclaration actionsPanel = classSource.addField(null, false, "JPanel", "panel1");
            actionsPanel.setInitializer("new JPanel()");

            JotVariableDeclaration layout = classSource.addField(null, false, "BorderLayout", "borderLayout1");
            layout.setInitializer("new BorderLayout()");

            // Only this three-argument constructor does the setup; the no-argument one delegates
            // to it.
            JotMethodSource constructor = classSource.addConstructor(null, false);
            constructor.setParameterText("Frame frame, String title, boolean modal");
            constructor.setModifiers(Modifier.PUBLIC);

            //inside the constructor
            //super(frame, title, modal);
            JotCodeBlock body = constructor.getCodeBlock();
            // super(...) must be the first statement of a Java constructor, so it is added before
            // the try block.
            body.addMethodCall(null, false, "super", "frame, title, modal");

            //create try catch
            String catches[] = new String[]{"Exception ex"};
            JotTry tryStatement = body.addTryStatement(null, false, catches, false);

            //try block calls jbInit() and pack()
            JotCodeBlock tryBlock = tryStatement.getCodeBlock();
            tryBlock.addMethodCall(null, false, "jbInit", "");

            // pack runs after jbInit so the computed size includes panel1, which jbInit adds to
            // the content pane.
            tryBlock.addMethodCall(null, false, "pack", "");

            //catch block prints stack trace
            JotCodeBlock catchBlock = tryStatement.getCatches()[0].getCodeBlock();
            catchBlock.addMethodCall(null, false, "ex.printStackTrace", "");

            //add default constructor
            JotMethodSource constructor2 = classSource.addConstructor(null, false);
            constructor2.setModifiers(Modifier.PUBLIC);
            JotCodeBlock body2 = constructor2.getCodeBlock();      //this(null, "", false);
            // A this(...) call must be the first statement, and here it is the only one: no owner
            // frame, an empty title, non-modal.
            body2.addStatement(null, false, "this(null, \"\", false)");

            //add jbinit method
            JotMethodSource m = classSource.addMethod(null, false, "void", "jbInit");
            m.addThrowSpecifier(null, false, "Exception");
            JotCodeBlock b = m.getCodeBlock();
            b.addMethodCall(null, false, "panel1.setLayout", "borderLayout1");
            b.addMethodCall(null, false, "getContentPane().add", "panel1");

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

    /**
     * Generates a java.awt.Dialog derived class.
     */
    public void generateAwtDialog(JBProject project, String packageText, String name, String superclassName) {

        try {
            FileNode node = createNode(project, packageText, name + ".java");
            node.getBuffer();   // Get reference to buffer which contains text of this node
            JotPackages packs = project.getJotPackages();
            JotSourceFile sourceFile = packs.getSourceFile(node.getUrl());
            try {

            //if nodePackageText is empty then you are designing for default package
            if (packageText.length() > 0) {
                sourceFile.setPackage(packageText);
            }

            //add imports
            sourceFile.addImport("java.awt.*");
            // java.awt.event.* supplies WindowEvent for processWindowEvent below.
            sourceFile.addImport("java.awt.event.*");
            sourceFile.addImport(superclassName);

            //add the class
            JotClassSource classSource = sourceFile.addClass(null, false, name, false);

            //set the superclass
            classSource.setSuperclass(JotNames.getShortClassName(superclassName));

            //make class public
            classSource.setModifiers(Modifier.PUBLIC);

            //create member Panel and BorderLayout to use with it (for jbInit)
            JotVariableDeclaration actionsPanel = classSource.addField(null, false, "Panel", "panel1");
            actionsPanel.setInitializer("new Panel()");
            JotVariableDeclaration layout = classSource.addField(null, false, "BorderLayout", "borderLayout1");
            layout.setInitializer("new BorderLayout()");

            JotMethodSource constructor = classSource.addConstructor(null, false);
            constructor.setParameterText("Frame frame, String title, boolean modal");
            constructor.setModifiers(Modifier.PUBLIC);

            //inside the constructor
            //super(frame, title, modal);
            JotCodeBlock b = constructor.getCodeBlock();
            // super(...) must open the constructor, so it goes first. enableEvents then turns on
            // window events, which lets processWindowEvent below be called without any listener.
            b.addMethodCall(null, false, "super", "frame, title, modal");

            //this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
            b.addMethodCall(null, false, "enableEvents", "AWTEvent.WINDOW_EVENT_MASK");

            //create try catch
            String catches[] = new String[]{"Exception ex"};
            JotTry tryStatement = b.addTryStatement(null, false, catches, false);

            //try block calls jbInit() add() pack()
            JotCodeBlock tryBlock = tryStatement.getCodeBlock();
            // Order matters here. jbInit gives panel1 its layout, add puts panel1 into the dialog,
            // and pack then sizes the dialog to it.
            tryBlock.addMethodCall(null, false, "jbInit", "");
            tryBlock.addMethodCall(null, false, "add", "panel1");
            tryBlock.addMethodCall(null, false, "pack", "");

            //catch block prints stack trace
            JotCodeBlock catchBlock = tryStatement.getCatches()[0].getCodeBlock();
            catchBlock.addMethodCall(null, false, "ex.printStackTrace", "");

            //add parent only, non-modal constructor
            JotMethodSource constructor2 = classSource.addConstructor(null, false);
            // All three shorter constructors delegate through this(...), so jbInit, add and pack
            // run only in the three-argument one.
            constructor2.setParameterText("Frame frame");
            constructor2.setModifiers(Modifier.PUBLIC);
            JotCodeBlock body2 = constructor2.getCodeBlock();      //this(frame, "", false);
            body2.addMethodCall(null, false, "this", "frame, \"\", false");

            //add parent and modality constructor
            JotMethodSource constructor3 = classSource.addConstructor(null, false);
            constructor3.setParameterText("Frame frame, boolean modal");
            constructor3.setModifiers(Modifier.PUBLIC);
            JotCodeBlock body3 = constructor3.getCodeBlock();      //this(frame, "", modal);
            body3.addMethodCall(null, false, "this", "frame, \"\", modal");

            //add parent and title non-modal constructor
            JotMethodSource constructor4 = classSource.addConstructor(null, false);
            constructor4.setParameterText("Frame frame, String title");
            constructor4.setModifiers(Modifier.PUBLIC);
            JotCodeBlock body4 = constructor4.getCodeBlock();      //this(frame, title, false);
            body4.addMethodCall(null, false, "this", "frame, title, false");

            //add jbinit method
            JotMethodSource m = classSource.addMethod(null, false, "void", "jbInit");
            m.addThrowSpecifier(null, false, "Exception");
            JotCodeBlock bck = m.getCodeBlock();
            bck.addMethodCall(null, false, "panel1.setLayout", "borderLayout1");

            //add processWindowEvent
            JotMethodSource processWindowEvent = classSource.addMethod(null, false, "void", "processWindowEvent");
            processWindowEvent.setParameterText("WindowEvent e");
            // Must stay protected or wider, since it overrides the protected
            // Window.processWindowEvent.
            processWindowEvent.setModifiers(Modifier.PROTECTED);
            //if (e.getID() == WindowEvent.WINDOW_CLOSING) cancel();
            processWindowEvent.getCodeBlock().addIfStatement(null, false, "e.getID() == WindowEvent.WINDOW_CLOSING").getCodeBlock()
                    .addMethodCall(null, false, "cancel", "");
            //super.processWindowEvent(e);
            JotCodeBlock processWindowEventBlock = processWindowEvent.getCodeBlock();
            // Appended after the if, so a closing event runs cancel first and still reaches super,
            // which passes it to any window listeners.
            processWindowEventBlock.addMethodCall(null, false, "super.processWindowEvent", "e");

            //add cancel()
            JotMethodSource cancel = classSource.addMethod(null, false, "void", "cancel");
            //dispose();
            JotCodeBlock cancelBlock = cancel.getCodeBlock();
            // Closing the window disposes the dialog through cancel.
            cancelBlock.addMethodCall(null, false, "dispose", "");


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

    //chooses AWT or Swing generation from the superclass
    public void generateBean(JBProject project, String packageText, String name, String superclassName) {
        // java.awt.Dialog and its subclasses outside javax.swing.JDialog take the AWT path. Every
        // other superclass, including javax.swing.JDialog, takes the Swing path that uses getContentPane.
        if (superclassName.equals("java.awt.Dialog") || isAwtOnlyDialog(project.getJotPackages(), superclassName)) {
            generateAwtDialog(project, packageText, name, superclassName);
        } else {
            generateBeanX(project, packageText, name, superclassName);
        }
    }


    private static boolean isAwtOnlyDialog(JotPackages packs, String key) {
        try {
            Class c2 = packs.loadClass(key);
            return packs.loadClass("java.awt.Dialog").isAssignableFrom(c2)
                    && !packs.loadClass("javax.swing.JDialog").isAssignableFrom(c2);
        } catch (Exception x) {
            return false;
        }
    }

    public String getSuperclassErrorMessage() {
        return BeanInsightStrings.getString(156);
    }

    public boolean allowSuperclass(JBProject packs, String name) {
        // Accepts java.awt.Dialog itself and any subclass, such as javax.swing.JDialog.
        return isDialog(packs.getJotPackages(), name);
    }

    protected static String[] superclasses = new String[]{"javax.swing.JDialog",     //swing
                                                          "java.awt.Dialog"};        //AWT

    public String[] getSuperclassList() {
        // Returns the shared static array itself, so callers must treat it as read-only.
        return superclasses;
    }


    public void help(WizardPage page, WizardHost host) {
        JBuilderHelp.TOPIC_DNewDialog.show(page.getPageComponent(host));
    }

    /**
     * Checks whether the named class is a java.awt.Dialog or a subclass of it.
     */
    public static boolean isDialog(JotPackages packs, String key) {
        // Any exception while loading either class, such as an unresolvable name, gives false
        // instead of propagating.
        try {
            Class c2 = packs.loadClass(key);
            Class c = packs.loadClass("java.awt.Dialog");
            // isAssignableFrom is true for Dialog itself as well as for its subclasses.
            return c.isAssignableFrom(c2);
        } catch (Exception x) {
            return false;
        }
    }

    //create option fields to use for this wizard
    protected void initializeOptions() {
        // No options panel or beans-only settings are set here, so those fields keep whatever
        // BeanOptions gives them.
        options = new BeanOptions();
        options.rootName = BeanInsightStrings.getString(42);
        options.nameLabel = BeanInsightStrings.getString(41);
        options.wizardImage = ImageLoader.loadFromResource("DialogWizard.gif", this.getClass());
        options.pageTitle = BeanInsightStrings.getString(48);
        options.instructions = BeanInsightStrings.getString(46);
    }
}
