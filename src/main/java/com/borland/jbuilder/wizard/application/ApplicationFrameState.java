/*
 * Generates the Java source for an application frame class and, on request, a companion about
 * dialog by editing source files through the Jot code model. A wizard fills in the options, title,
 * package, class name and base path through the setters. assert_ then opens the frame file and, if
 * needed, the dialog file, clears their classes, and builds fields, a constructor, jbInit, event
 * handlers and action adapters, using Swing or non-Swing types according to usesSwing. For a
 * toolbar it also copies three icon resources next to the frame source. Each opened file's node is
 * added to the caller's vector, and changes are committed at the end.
 */
package com.borland.jbuilder.wizard.application;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotFieldDeclaration;
import com.borland.jbuilder.jot.JotMethodCall;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNew;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.JotTry;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.jbuilder.jot.src.SrcFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.jbuilder.wizard.common.JotClassAsserter;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.jbuilder.wizard.common.SourceFileUtil;
import com.borland.jbuilder.wizard.common.WizardStringFormatter;
import com.borland.primetime.node.ImageFileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.wizard.WizardHost;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Modifier;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * The ApplicationFrameState class is used as a model for gathering information
 * for the application frame wizard and generating the code for the frame.
 * Code is generated for the class files themselves and optionally for the
 * project header block info if requested by the end user.
 *
 */
public class ApplicationFrameState extends JotClassAsserter {
  /**
   * Defaults to true and picks the widget family in every generated class: JFrame, JPanel, JLabel,
   * JToolBar and J-prefixed menus for Swing; DecoratedFrame, BevelPanel, StatusBar and ButtonBar
   * otherwise.
   */
  private boolean usesSwing = true;
  private boolean hasAboutBox;
  private boolean hasStatusBar;
  private boolean hasToolBar;
  private boolean hasMenuBar;
  private String title;
  private boolean isCentered;
  /**
   * When set, assert_ adds project header comments to the frame file, and also to the dialog file
   * when one was opened.
   */
  private boolean hasHeader;
  private boolean verbose;
  private String packageName;
  private String className;
  /**
   * Appended to the frame class name to form the about dialog's class name. It is used for the
   * dialog's file name, for the dialog class itself, and for the dialog instantiated in
   * helpAbout_actionPerformed, so all three agree.
   */
  private String classSuffix;
  /**
   * Root directory for generated files; the package name is turned into subdirectories beneath it.
   */
  private String basePath;
  private Project project;          // the project instance
  private WizardHost wizardHost;    // the host this wizard is run in
  /**
   * url is overwritten by every openSourceFile call. It must name the frame file when the toolbar
   * icons are placed, which is why assert_ saves and restores it around opening the dialog file.
   * frameUrl keeps the frame file's address separately.
   */
  private Url url, frameUrl;

  /**
   * Gives a generated field its creation code in one of two ways, depending on the code
   * generator's global setting. Either an assignment in initMethod casts the result of
   * Beans.instantiate, using the generated class's class loader, or the declaration gets a plain
   * new initializer. For example, with className JButton and the setting off, the field is
   * declared with the initializer new JButton(). The className parameter shadows the field of the
   * same name.
   */
  void initField(JotFieldDeclaration field, JotMethodSource initMethod, String className) {
    if (JotCodeGen.isUseBeansInstantiate()) {
      initMethod.getCodeBlock().addAssignment(null, true, field.getName(),
          "(" + className + ")" + "Beans.instantiate(getClass().getClassLoader()," + className + ".class.getName())");
    }
    else {
      field.setInitializer("new " + className + "()");
    }
  }

  // Add header comments, if requested by the user
  static void addHeaderComments(JotSourceFile src, Project project) {
    // Delegates to ApplicationState.generateHeaderComments, which takes the same two arguments in
    // the opposite order.
    ApplicationState.generateHeaderComments(project, src);
  }

  /**
   * Emits code into the frame's jbInit that loads three icons from resources beside the generated
   * class, gives jButton1 to jButton3 an icon and tooltip each, and adds the buttons to toolBar.
   * The gif names must match the files assert_ copies next to the frame source. The image and
   * button fields are declared only for Swing, and this is only called for Swing.
   */
  void addToolBarItems(JotCodeBlock frameCmp) {
    frameCmp.addAssignment(null, true, "image3", "new ImageIcon(" + getClassName() + ".class.getResource(\"help.gif\"))");
    frameCmp.addAssignment(null, true, "image2",
                           "new ImageIcon(" + getClassName() + ".class.getResource(\"closeFile.gif\"))");
    frameCmp.addAssignment(null, true, "image1",
                           "new ImageIcon(" + getClassName() + ".class.getResource(\"openFile.gif\"))");
    // Buttons and icons pair by number: jButton1 gets image1 from openFile.gif, jButton2 gets
    // image2 from closeFile.gif, and jButton3 gets image3 from help.gif.
    frameCmp.addMethodCall(null, false, "jButton1.setIcon", "image1");
    frameCmp.addMethodCall(null, false, "jButton1.setToolTipText", ApplicationStrings.getString(54));
    frameCmp.addMethodCall(null, false, "jButton2.setIcon", "image2");
    frameCmp.addMethodCall(null, false, "jButton2.setToolTipText", ApplicationStrings.getString(16));
    frameCmp.addMethodCall(null, false, "jButton3.setIcon", "image3");
    frameCmp.addMethodCall(null, false, "jButton3.setToolTipText", ApplicationStrings.getString(42));
    frameCmp.addMethodCall(null, false, "toolBar.add", "jButton1");
    frameCmp.addMethodCall(null, false, "toolBar.add", "jButton2");
    frameCmp.addMethodCall(null, false, "toolBar.add", "jButton3");
  }

  boolean ensureParentDirectory(File file) {
    File parent = new File(file.getParent());
    if (parent == null || parent.exists())
      return true;
    else {
      return parent.mkdirs(); // Make it
    }
  }

  /**
   * Returns the anonymous class body created by the first argument of an addActionListener call
   * when that argument is a new expression; otherwise it returns null. assert_ uses the result so
   * that assertActionAdapter adds actionPerformed inside that anonymous body instead of generating
   * a separate adapter class.
   */
  JotClassSource getAnonymousAdapter(JotMethodCall methodCall) {
    JotExpression[] args = methodCall.getArguments();
    JotClass klass = null;
    // A call with no arguments yields no adapter.
    JotNew jnew = (args.length == 0) ? null : args[0].getNew();

    if (jnew != null) {
      klass = jnew.getAnonymousClass();

      // Only a JotClassSource can be returned through the cast below, so any other anonymous class
      // type is reported as null.
      if (!(klass instanceof JotClassSource))
        klass = null;
    }
    return (JotClassSource)klass;
  }

  /**
   * Builds the about dialog in srcFile as a public JDialog subclass named parentClassName plus
   * classSuffix that implements ActionListener. It gets panel, label, layout and button fields; a
   * constructor taking the parent Frame; a jbInit that lays out the panels; a processWindowEvent
   * and cancel pair that dispose the dialog on close; and an actionPerformed that cancels on
   * button1. Any exception is printed and not rethrown, and assert_ carries on to commit either
   * way.
   */
  public void assertAboutBox(boolean include, JotSourceFile srcFile, String parentClassName) {

    try {
      // When include is false nothing is written. srcFile may then be null, because assert_ only
      // opens the dialog file when hasAboutBox is set.
      if (!include) {
        return;
      }
      // A null or empty package name leaves the class in the default package.
      if ( (packageName != null) && (packageName.length() > 0)) {
        srcFile.setPackage(packageName);
      }

      srcFile.addImport("java.awt.*");
      srcFile.addImport("java.awt.event.*");
      // The Beans import is only needed when initField will emit Beans.instantiate calls.
      if (JotCodeGen.isUseBeansInstantiate()) {
        srcFile.addImport("java.beans.Beans");
      }
      srcFile.addImport("javax.swing.*");

      String contentPane = "this";
      // Swing dialogs use EmptyBorder and need the border package; the non-Swing build imports its
      // two controls by name instead.
      if (usesSwing) {
        srcFile.addImport("javax.swing.border.*");
      }
      else {
        srcFile.addImport("com.borland.jbcl.control.BevelPanel");
        srcFile.addImport("com.borland.jbcl.control.ImageControl");
      }
      // Every step that follows depends on this class; if addClass yields null, the dialog stays
      // empty.
      JotClassSource klass = srcFile.addClass(null, false, parentClassName + classSuffix, false);
      if (klass != null) {
        klass.setModifiers(Modifier.PUBLIC);
        klass.setSuperclass("JDialog");
        klass.addInterface(null, false, "ActionListener");
        // jbInit is created before the fields because initField may add assignments to its body.
        JotMethodSource constructor = klass.addConstructor(null, false);
        JotMethodSource jbInitMethod = klass.addMethod(null, false, "void", "jbInit");

        // Add fields
        String dlgPanel = "BevelPanel";
        String dlgControl = "ImageControl";
        // Swing swaps the panel for JPanel and the image control for JLabel; the field names stay
        // the same, so the layout code below serves both.
        if (usesSwing) {
          dlgPanel = "JPanel";
          dlgControl = "JLabel";
        }
        // panel1 always gets a direct new initializer, unlike the fields below, which go through
        // initField and may instead be assigned in jbInit.
        klass.addField(constructor, true, dlgPanel, "panel1").setInitializer("new " + dlgPanel + "()");
        initField( klass.addField(constructor, true, dlgPanel, "panel2"), jbInitMethod, dlgPanel);
        initField( klass.addField(constructor, true, dlgPanel, "insetsPanel1"), jbInitMethod,
                  dlgPanel);
        initField( klass.addField(constructor, true, dlgPanel, "insetsPanel2"), jbInitMethod,
                  dlgPanel);
        initField( klass.addField(constructor, true, dlgPanel, "insetsPanel3"), jbInitMethod,
                  dlgPanel);
        initField( klass.addField(constructor, true, "JButton", "button1"), jbInitMethod,
                  "JButton");
        initField( klass.addField(constructor, true, dlgControl, "imageControl1"), jbInitMethod,
                  dlgControl);
        // imageIcon is declared without an initializer; the lines that would load and apply it are
        // emitted only as commented-out code in jbInit and the constructor.
        if (usesSwing) {
          klass.addField(constructor, true, "ImageIcon", "imageIcon");
        }
        initField( klass.addField(constructor, true, "JLabel", "label1"), jbInitMethod, "JLabel");
        initField( klass.addField(constructor, true, "JLabel", "label2"), jbInitMethod, "JLabel");
        initField( klass.addField(constructor, true, "JLabel", "label3"), jbInitMethod, "JLabel");
        initField( klass.addField(constructor, true, "JLabel", "label4"), jbInitMethod, "JLabel");
        initField( klass.addField(constructor, true, "BorderLayout", "borderLayout1"), jbInitMethod,
                  "BorderLayout");
        initField( klass.addField(constructor, true, "BorderLayout", "borderLayout2"), jbInitMethod,
                  "BorderLayout");
        initField( klass.addField(constructor, true, "FlowLayout", "flowLayout1"), jbInitMethod,
                  "FlowLayout");
        initField( klass.addField(constructor, true, "FlowLayout", "flowLayout2"), jbInitMethod,
                  "FlowLayout");
        initField( klass.addField(constructor, true, "GridLayout", "gridLayout1"), jbInitMethod,
                  "GridLayout");
        klass.addField(constructor, true, "String", "product").setInitializer("\"" +
            project.getProperty("Title") + "\"");
        klass.addField(constructor, true, "String", "version").setInitializer("\"" +
            project.getProperty("Version") +
            "\"");
        klass.addField(constructor, true, "String", "copyright").setInitializer("\"" +
            project.getProperty("Copyright") +
            "\"");
        JotVariableDeclaration comments = klass.addField(constructor, true, "String", "comments");
        // The description defaults to an empty string when the property is missing.
        String descr = project.getProperty("Description", "");

        // Strip description if multiline.
        int index = descr.indexOf("\n");
        if (index >= 0) {
          descr = descr.substring(0, index);
        }
        comments.setInitializer("\"" + descr + "\"");

        // Add constructor
        if (constructor != null) {
          // The generated constructor calls super(parent) first, as Java requires. It then enables
          // window events so processWindowEvent is delivered, runs jbInit inside a try that prints
          // any exception, and finally packs the dialog to its preferred size.
          constructor.setModifiers(Modifier.PUBLIC);
          constructor.addParameter(null, false, "Frame", "parent");
          JotCodeBlock constructorBlock = constructor.getCodeBlock();
          if (constructorBlock != null) {
            constructorBlock.addMethodCall(null, false, "super", "parent");
            constructorBlock.addMethodCall(null, false, "enableEvents", "AWTEvent.WINDOW_EVENT_MASK");
            // The try is created with one catch clause for Exception e, so getCatches()[0] is that
            // clause.
            JotTry tryStmt = constructorBlock.addTryStatement(null, false, new String[] {"Exception e"}, false);
            JotCodeBlock tryBlock = tryStmt.getCodeBlock();
            tryBlock.addMethodCall(null, false, "jbInit", "");
            tryStmt.getCatches()[0].getCodeBlock().addMethodCall(null, false, "e.printStackTrace", "");
            if (usesSwing) {
              // Emitted as a commented-out statement, so the generated dialog shows no icon until
              // it is enabled by hand.
              constructorBlock.addComment(null, false, 1, "imageControl1.setIcon(imageIcon);");
            }
            constructorBlock.addMethodCall(null, false, "pack", "");
          }
        }

        // Add jbInit method
        if (jbInitMethod != null) {
          // jbInit is private and declares throws Exception, which the constructor's try/catch
          // around its call absorbs.
          jbInitMethod.setModifiers(Modifier.PRIVATE);
          jbInitMethod.addThrowSpecifier(null, false, "Exception ");

          // Add initialization code
          JotCodeBlock jbInitBlock = jbInitMethod.getCodeBlock();
          if (jbInitBlock != null) {

            if (usesSwing) {
              jbInitBlock.addComment(null, false, 1,
                                     "imageIcon = new ImageIcon(getClass().getResource(\"" +
                  ApplicationStrings.getString(43) + "\"));");
            }
            // The title and button text come from ApplicationStrings and are wrapped in quotes
            // here, so they are emitted as string literals.
            jbInitBlock.addMethodCall(null, false, "this.setTitle",
                                      "\"" + ApplicationStrings.getString(49) + "\"");
            jbInitBlock.addMethodCall(null, false, "setResizable", "false");
            // Resulting layout: panel1 holds insetsPanel1 (the button) at the south and panel2 at
            // the north. panel2 holds insetsPanel2 (the image) at the west and insetsPanel3 (the
            // four labels) in the center.
            jbInitBlock.addMethodCall(null, false, "panel1.setLayout", "borderLayout1");
            jbInitBlock.addMethodCall(null, false, "panel2.setLayout", "borderLayout2");
            jbInitBlock.addMethodCall(null, false, "insetsPanel1.setLayout", "flowLayout1");
            if (!usesSwing) {
              jbInitBlock.addMethodCall(null, false, "insetsPanel1.setBevelInner", "BevelPanel.FLAT");
            }
            jbInitBlock.addMethodCall(null, false, "insetsPanel2.setLayout", "flowLayout1");
            if (usesSwing) {
              // Swing uses an empty border and the non-Swing panel uses margins to get the same
              // 10-pixel padding on every side.
              jbInitBlock.addMethodCall(null, false, "insetsPanel2.setBorder", "new EmptyBorder(10, 10, 10, 10)");
            }
            else {
              jbInitBlock.addMethodCall(null, false, "insetsPanel2.setMargins", "new Insets(10, 10, 10, 10)");
            }
            if (!usesSwing) {
              jbInitBlock.addMethodCall(null, false, "insetsPanel2.setBevelInner", "BevelPanel.FLAT");
            }
            jbInitBlock.addMethodCall(null, false, "gridLayout1.setRows", "4");
            jbInitBlock.addMethodCall(null, false, "gridLayout1.setColumns", "1");
            jbInitBlock.addMethodCall(null, false, "label1.setText", "product");
            jbInitBlock.addMethodCall(null, false, "label2.setText", "version");
            jbInitBlock.addMethodCall(null, false, "label3.setText", "copyright");
            jbInitBlock.addMethodCall(null, false, "label4.setText", "comments");
            jbInitBlock.addMethodCall(null, false, "insetsPanel3.setLayout", "gridLayout1");
            if (usesSwing) {
              // insetsPanel3 gets a 60-pixel left inset instead of 10, leaving a gap between the
              // image and the labels.
              jbInitBlock.addMethodCall(null, false, "insetsPanel3.setBorder", "new EmptyBorder(10, 60, 10, 10)");
            }
            else {
              jbInitBlock.addMethodCall(null, false, "insetsPanel3.setMargins", "new Insets(10, 60, 10, 10)");
            }
            if (!usesSwing) {
              jbInitBlock.addMethodCall(null, false, "insetsPanel3.setBevelInner", "BevelPanel.FLAT");
            }
            jbInitBlock.addMethodCall(null, false, "button1.setText",
                                      "\"" + ApplicationStrings.getString(53) + "\"");
            // The dialog itself is the button's listener, which is why the class implements
            // ActionListener.
            jbInitBlock.addMethodCall(null, false, "button1.addActionListener", "this");
            if (!usesSwing) {
              jbInitBlock.addMethodCall(null, false, "imageControl1.setImageName", "\"\"");
            }
            jbInitBlock.addMethodCall(null, false, "insetsPanel2.add", "imageControl1, null");
            jbInitBlock.addMethodCall(null, false, "panel2.add", "insetsPanel2, BorderLayout.WEST");
            // panel1 goes into the dialog's content pane, so everything added to it below is
            // shown.
            jbInitBlock.addMethodCall(null, false, "this.getContentPane().add", "panel1, null");
            jbInitBlock.addMethodCall(null, false, "insetsPanel3.add", "label1, null");
            jbInitBlock.addMethodCall(null, false, "insetsPanel3.add", "label2, null");
            jbInitBlock.addMethodCall(null, false, "insetsPanel3.add", "label3, null");
            jbInitBlock.addMethodCall(null, false, "insetsPanel3.add", "label4, null");
            jbInitBlock.addMethodCall(null, false, "panel2.add", "insetsPanel3, BorderLayout.CENTER");
            jbInitBlock.addMethodCall(null, false, "insetsPanel1.add", "button1, null");
            jbInitBlock.addMethodCall(null, false, "panel1.add", "insetsPanel1, BorderLayout.SOUTH");
            jbInitBlock.addMethodCall(null, false, "panel1.add", "panel2, BorderLayout.NORTH");
          }
        }
        JotMethodSource processWindowEvent = klass.addMethod(null, false, "void", "processWindowEvent");
        processWindowEvent.setModifiers(Modifier.PROTECTED);
        processWindowEvent.setParameterText("WindowEvent e");
        JotCodeBlock pweBlock = processWindowEvent.getCodeBlock();
        // On WINDOW_CLOSING the generated handler calls cancel, which disposes the dialog, and
        // then passes the event to the superclass for every event.
        JotStatement ifPWEWindowEvent = pweBlock.addIfStatement(null, false, "e.getID() == WindowEvent.WINDOW_CLOSING");
        ifPWEWindowEvent.getCodeBlock().addMethodCall(null, false, "cancel", null);
        pweBlock.addStatement(null, false, "super.processWindowEvent(e)");
        JotMethodSource cancel = klass.addMethod(null, false, "void", "cancel");
        JotCodeBlock cancelBlock = cancel.getCodeBlock();
        cancelBlock.addStatement(null, false, "dispose()");

        // Add action event handler
        JotMethodSource actionPerformed = klass.addMethod(null, false, "void", "actionPerformed");
        if (actionPerformed != null) {
          actionPerformed.setModifiers(Modifier.PUBLIC);
          actionPerformed.addParameter(null, false, "ActionEvent", "e");
          JotCodeBlock actionPerformedBlock = actionPerformed.getCodeBlock();
          if (actionPerformedBlock != null) {
            // Only button1 triggers cancel; other action sources are ignored.
            JotStatement ifStmt = actionPerformedBlock.addIfStatement(null, false, "e.getSource() == button1");
            if (ifStmt != null && ifStmt instanceof JotStatement) {
              JotCodeBlock ifBlock = ifStmt.getCodeBlock();
              if (ifBlock != null)
                ifBlock.addMethodCall(null, false, "cancel", "");
            }
          }
        }
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

  } // assertAboutBox

  /**
   * Adds an actionPerformed that forwards its event to handler + "_actionPerformed". When adapter
   * is null, a new class in srcFile implements ActionListener and stores the frame in an adaptee
   * field set by its constructor, and the call goes through adaptee. When an adapter is given, the
   * method is added to it and calls the handler directly. Example: className Main, field
   * menuFileExit and handler fileExit with no adapter give Main_menuFileExit_ActionAdapter, whose
   * actionPerformed calls adaptee.fileExit_actionPerformed(e).
   */
  public void assertActionAdapter(boolean include, JotClassSource adapter, JotSourceFile srcFile, String className,
                                  String field,
                                  String handler) {
    if (include) {
      boolean genAdapter = false;
      if (adapter == null) {
        // This name must match the new ..._ActionAdapter(this) expression that assert_ writes into
        // jbInit.
        adapter = srcFile.addClass(null, false, className + "_" + field + "_ActionAdapter", false);
        genAdapter = true;
      }
      if (adapter != null) {
        // The prefix stays empty for an anonymous adapter because, as an inner class, its body can
        // call the enclosing frame's methods directly.
        String adaptee = "";
        if (genAdapter) {
          adaptee = "adaptee.";
          adapter.addInterface(null, false, "ActionListener");
          adapter.addField(null, false, className, "adaptee");
          JotMethodSource adapterConstructor = adapter.addConstructor(null, false);
          adapterConstructor.addParameter(null, false, className, "adaptee");
          adapterConstructor.getCodeBlock().addAssignment(null, false, "this.adaptee", "adaptee");
        }
        JotMethodSource action = adapter.addMethod(null, false, "void", "actionPerformed");
        action.setModifiers(Modifier.PUBLIC);
        action.addParameter(null, false, "ActionEvent", "e");
        action.getCodeBlock().addMethodCall(null, false, adaptee + handler + "_actionPerformed", "e");
      }

    }
  }

  /**
   * Generate application frame class
   *
   * @param pj
   * @param v
   * @return boolean
   * @exception Exception
   */
  public boolean assert_(Project pj, Vector v) throws Exception {
    // Open or create the frame source file
    JotSourceFile frameSrcFile = openSourceFile(pj, getFrameFileName(), v);
    // openSourceFile has already shown an error dialog or printed the exception when it returns
    // null.
    if (frameSrcFile == null)
      return false;
    // Save URL of src file for use in Node object later.
    frameUrl = ( (SrcFile)frameSrcFile).getUrl();
    if (frameSrcFile == null)
      return false;

    JotSourceFile dlgSrcFile = null;
    // Open or create the dialog source file if needed
    Url dlgUrl = url;
    // openSourceFile overwrites url, so the frame's url is saved before and restored after opening
    // the dialog file. The dialog file's existing classes are cleared so the about box is rebuilt
    // rather than added to.
    if (hasAboutBox)
      dlgSrcFile = SourceFileUtil.clearOut(openSourceFile(pj, getAboutBoxFileName(), v));
    url = dlgUrl;

    // Clear out all out existing classes.
    frameSrcFile = SourceFileUtil.clearOut(frameSrcFile);

    // Set the package for the source file
    if ( (packageName != null) && (packageName.length() > 0)) {
      frameSrcFile.setPackage(packageName);
    }

    // Add imports
    frameSrcFile.addImport("java.awt.*");
    frameSrcFile.addImport("java.awt.event.*");
    if (JotCodeGen.isUseBeansInstantiate()) {
      frameSrcFile.addImport("java.beans.Beans");
    }
    // contentPane names the receiver of the layout and add calls in jbInit. For non-Swing it is
    // the frame itself; for Swing it is a JPanel field holding the frame's content pane.
    String contentPane = "this";
    if (usesSwing) {
      frameSrcFile.addImport("javax.swing.*");
      contentPane = "contentPane";
    }
    else {
      frameSrcFile.addImport("com.borland.jbcl.control.*");
      frameSrcFile.addImport("com.borland.jbcl.layout.*");
    }

    // The adjusted name from ClassNameUtil is used for the class, the adapter names and the dialog
    // class, so all of them match.
    String frameClassName = ClassNameUtil.getClassName(className);

    // Add class
    JotClassSource klass = frameSrcFile.addClass(null, false, frameClassName, false);

    // These stay null unless a menu bar is generated with event adapter type 1. A null value makes
    // assertActionAdapter create named adapter classes.
    JotClassSource helpAdapter = null;
    JotClassSource fileExitAdapter = null;
    if (klass != null && pj instanceof JBProject) {

      // The assertModifiers, assertSuperclass, assertConstructor and assertMethod calls act on the
      // class bound here, so setSource must come first.
      setSource( ( (JBProject)pj).getJotPackages(), klass);

      // Assert class signature info
      assertModifiers(Modifier.PUBLIC);
      if (usesSwing)
        assertSuperclass("JFrame");
      else
        assertSuperclass("DecoratedFrame");
      // The constructor and jbInit returned here are filled in below; a null result skips that
      // body.
      JotMethodSource constructor = assertConstructor(true, "", Modifier.PUBLIC,
                                                      ApplicationStrings.getString(20));

      // Assert init method
      JotMethodSource jbInitMethod = assertMethod(true, "void", "jbInit", "", Modifier.PRIVATE,
                                                  ApplicationStrings.getString(18));

      // Add frame fields
      JotFieldDeclaration borderLayout1 = klass.addField(null, true, "BorderLayout", "borderLayout1");
      JotMethodSource method = jbInitMethod;
      initField(borderLayout1, jbInitMethod, "BorderLayout");
      // The Swing contentPane field has no initializer; jbInit assigns it from getContentPane()
      // before anything uses it.
      if (usesSwing)
        klass.addField(null, true, "JPanel", "contentPane");
      if (!usesSwing) {
        JotFieldDeclaration xYLayout2 = klass.addField(borderLayout1, true, "XYLayout",
            "xYLayout2");
        if (xYLayout2 != null) {
          initField(xYLayout2, method, "XYLayout");
        }
        JotFieldDeclaration bevelPanel1 = klass.addField(borderLayout1, true,
            "BevelPanel",
            "bevelPanel1");
        if (bevelPanel1 != null) {
          initField(bevelPanel1, method, "BevelPanel");
        }
      }

      // For Swing the menu types get a J prefix, so Menu becomes JMenu, MenuBar becomes JMenuBar
      // and MenuItem becomes JMenuItem.
      if (hasMenuBar) {
        String menuClass = "Menu";
        String menu = "MenuBar";
        String menuItem = "MenuItem";
        if (usesSwing) {
          menuClass = "J" + menuClass;
          menu = "J" + menu;
          menuItem = "J" + menuItem;
        }
        JotFieldDeclaration menuBar = klass.addField(borderLayout1, true, menu, "menuBar1");
        if (menuBar != null) {
          initField(menuBar, method, menu);
        }
        JotFieldDeclaration menuFile = klass.addField(borderLayout1, true, menuClass,
            "menuFile");
        if (menuFile != null) {
          initField(menuFile, method, menuClass);
        }
        JotFieldDeclaration menuFileExit = klass.addField(borderLayout1, true, menuItem,
            "menuFileExit");
        if (menuFileExit != null) {
          initField(menuFileExit, method, menuItem);
        }
        JotFieldDeclaration menuHelp = klass.addField(borderLayout1, true, menuClass,
            "menuHelp");
        if (menuHelp != null) {
          initField(menuHelp, method, menuClass);
        }
        JotFieldDeclaration menuHelpAbout = klass.addField(borderLayout1, true, menuItem,
            "menuHelpAbout");
        if (menuHelpAbout != null) {
          initField(menuHelpAbout, method, menuItem);
        }
      }

      String buttonBar = "ButtonBar";
      if (usesSwing) {
        buttonBar = "JToolBar";
      }
      // Only the Swing toolbar gets three buttons and icon fields. The non-Swing ButtonBar is
      // declared empty, yet the icon files are still copied below for either kind.
      if (hasToolBar) {
        JotFieldDeclaration toolBar = klass.addField(borderLayout1, true, buttonBar,
            "toolBar");
        if (toolBar != null) {
          initField(toolBar, method, buttonBar);
        }
        if (usesSwing) {
          initField(klass.addField(borderLayout1, true, "JButton", "jButton1"), method,
                    "JButton");
          initField(klass.addField(borderLayout1, true, "JButton", "jButton2"), method,
                    "JButton");
          initField(klass.addField(borderLayout1, true, "JButton", "jButton3"), method,
                    "JButton");
          // The icon fields have no initializer because addToolBarItems assigns them in jbInit.
          klass.addField(borderLayout1, true, "ImageIcon", "image1");
          klass.addField(borderLayout1, true, "ImageIcon", "image2");
          klass.addField(borderLayout1, true, "ImageIcon", "image3");
        }
      }

      // Swing uses a plain JLabel as the status bar, and jbInit sets its text to a single space.
      if (hasStatusBar) {
        String statusBar = "StatusBar";
        if (usesSwing) {
          statusBar = "JLabel";
        }
        JotFieldDeclaration var = klass.addField(borderLayout1, true, statusBar,
            "statusBar");
        if (var != null) {
          initField(var, method, statusBar);
        }
      }

      if (hasAboutBox) {
      }

      // Implement constructor
      if (constructor != null) {
        // Only the Swing frame enables window events, matching the processWindowEvent override
        // that is asserted only for Swing.
        JotCodeBlock constBlk = constructor.getCodeBlock();
        if (usesSwing) {
          constBlk.addMethodCall(null, false, "enableEvents", "AWTEvent.WINDOW_EVENT_MASK");
        }
        // jbInit runs inside a try whose single catch prints the exception, so construction goes
        // on after a failed init.
        JotTry tryStmt = constBlk.addTryStatement(null, false, new String[] {"Exception e"}, false);
        JotCodeBlock aBlock = tryStmt.getCodeBlock();
        aBlock.addMethodCall(null, false, "jbInit", "");
        tryStmt.getCatches()[0].getCodeBlock().addMethodCall(null, false, "e.printStackTrace", "");
      }

      // Implement frame initializer method
      if (jbInitMethod != null) {
        jbInitMethod.addThrowSpecifier(null, false, "Exception ");
        JotCodeBlock jbInitBlock = jbInitMethod.getCodeBlock();
        // The content pane is cast to JPanel and stored first; the later contentPane.setLayout and
        // contentPane.add calls depend on this assignment.
        if (usesSwing)
          jbInitBlock.addAssignment(null, false, "contentPane", "(JPanel) this.getContentPane()");
        jbInitBlock.addMethodCall(null, false, contentPane + ".setLayout", "borderLayout1");
        // Frames start at 400 by 300, and the title is encoded by WizardStringFormatter before it
        // is written as the argument.
        jbInitBlock.addMethodCall(null, false, "this.setSize", "new Dimension(400, 300)");
        jbInitBlock.addMethodCall(null, false, "this.setTitle", WizardStringFormatter.encode(title));

        if (hasStatusBar && usesSwing)
          jbInitBlock.addMethodCall(null, false, "statusBar.setText", "\" \"");

        if (hasMenuBar) {
          // setLabel is the non-Swing menu call and setText the Swing one.
          String label = "setLabel";
          if (usesSwing)
            label = "setText";
          jbInitBlock.addMethodCall(null, false, "menuFile." + label,
                                    "\"" + ApplicationStrings.getString(51) + "\"");
          jbInitBlock.addMethodCall(null, false, "menuFileExit." + label,
                                    "\"" + ApplicationStrings.getString(50) + "\"");

          // By default the listener is an instance of the adapter class that assertActionAdapter
          // generates later. With adapter type 1 it is an anonymous ActionListener opened with
          // braces at this block's indent, and that anonymous class is captured so the adapter
          // method goes inside it.
          String actionListener = "new " + frameClassName + "_menuFileExit_ActionAdapter(this)";
          if (JotCodeGen.getEventAdapterType() == 1) {
            actionListener = "new ActionListener() " +
                JotCodeGen.getContinuedBraces(jbInitBlock.getIndentLevel());
          }
          JotMethodCall mc = jbInitBlock.addMethodCall(null, false, "menuFileExit.addActionListener",
                                                       actionListener);
          if (JotCodeGen.getEventAdapterType() == 1) {
            fileExitAdapter = getAnonymousAdapter(mc);
          }
          jbInitBlock.addMethodCall(null, false, "menuHelp." + label,
                                    "\"" + ApplicationStrings.getString(52) + "\"");
          jbInitBlock.addMethodCall(null, false, "menuHelpAbout." + label,
                                    "\"" + ApplicationStrings.getString(49) + "\"");
          actionListener = "new " + frameClassName + "_menuHelpAbout_ActionAdapter(this)";
          if (JotCodeGen.getEventAdapterType() == 1) {
            actionListener = "new ActionListener() " +
                JotCodeGen.getContinuedBraces(jbInitBlock.getIndentLevel());
          }
          mc = jbInitBlock.addMethodCall(null, false, "menuHelpAbout.addActionListener", actionListener);
          if (JotCodeGen.getEventAdapterType() == 1) {
            helpAdapter = getAnonymousAdapter(mc);
          }
        }
        // Icons go into the frame source's directory: url still names the frame file, so its path
        // up to the last separator is the target folder. For example, a frame at
        // /src/app/Frame1.java gives /src/app/help.gif.
        if (hasToolBar) {
          String strURL = url.getFileObject().getPath();
          strURL = strURL.substring(0, strURL.lastIndexOf(File.separatorChar));
          File helpFile = new File(strURL + File.separator + "help.gif");
          Url helpUrl = new Url(helpFile);
          // Each icon becomes a project node, parented to the project and added to v alongside the
          // source file nodes.
          ImageFileNode node = (ImageFileNode)pj.getNode(helpUrl);
          node.setParent(pj);
          v.add(node);
          Buffer buffer = node.getBuffer();
          // The packaged gif resource is streamed into the node's buffer and saved. On an
          // IOException the trace is printed and the output is closed quietly, and the input is
          // closed in finally on every path.
          OutputStream out = buffer.getOutputStream();
          InputStream in = getClass().getResource("help.gif").openStream();
          try {
            VFS.copyStream(in, out);
            out.close();
            buffer.save();
          }
          catch (IOException ex) {
            ex.printStackTrace();
            closeQuietly(out);
          }
          finally {
            closeQuietly(in);
          }

          // The same copy is repeated for openFile.gif and closeFile.gif, whose names must match
          // those in addToolBarItems.
          File openFile = new File(strURL + File.separator + "openFile.gif");
          Url openUrl = new Url(openFile);
          node = (ImageFileNode)pj.getNode(openUrl);
          node.setParent(pj);
          buffer = node.getBuffer();
          v.add(node);
          out = buffer.getOutputStream();
          in = getClass().getResource("openFile.gif").openStream();
          try {
            VFS.copyStream(in, out);
            out.close();
            buffer.save();
          }
          catch (IOException ex) {
            ex.printStackTrace();
            closeQuietly(out);
          }
          finally {
            closeQuietly(in);
          }

          File closeFile = new File(strURL + File.separator + "closeFile.gif");
          Url closeUrl = new Url(closeFile);
          node = (ImageFileNode)pj.getNode(closeUrl);
          node.setParent(pj);
          v.add(node);
          buffer = node.getBuffer();
          out = buffer.getOutputStream();
          in = getClass().getResource("closeFile.gif").openStream();
          try {
            VFS.copyStream(in, out);
            out.close();
            buffer.save();
          }
          catch (IOException ex) {
            ex.printStackTrace();
            closeQuietly(out);
          }
          finally {
            closeQuietly(in);
          }

          if (usesSwing) {
            addToolBarItems(jbInitBlock);
          }
        }
        if (!usesSwing) {
          jbInitBlock.addMethodCall(null, false, "bevelPanel1.setLayout", "xYLayout2");
        }
        // Menus are assembled after their items are configured: items go into menus, menus into
        // the bar, and the bar is installed with setJMenuBar for Swing or setMenuBar otherwise.
        if (hasMenuBar) {
          jbInitBlock.addMethodCall(null, false, "menuFile.add", "menuFileExit");
          jbInitBlock.addMethodCall(null, false, "menuHelp.add", "menuHelpAbout");
          jbInitBlock.addMethodCall(null, false, "menuBar1.add", "menuFile");
          jbInitBlock.addMethodCall(null, false, "menuBar1.add", "menuHelp");
          if (usesSwing) {
            jbInitBlock.addMethodCall(null, false, "this.setJMenuBar", "menuBar1");
          }
          else
            jbInitBlock.addMethodCall(null, false, "this.setMenuBar", "menuBar1");
        }
        // The toolbar goes north and the status bar south of the content; non-Swing frames also
        // put bevelPanel1 in the center.
        if (hasToolBar) {
          jbInitBlock.addMethodCall(null, false, contentPane + ".add", "toolBar, BorderLayout.NORTH");
        }
        if (hasStatusBar)
          jbInitBlock.addMethodCall(null, false, contentPane + ".add", "statusBar, BorderLayout.SOUTH");
        if (!usesSwing)
          jbInitBlock.addMethodCall(null, false, "this.add", "bevelPanel1, BorderLayout.CENTER");
      }
    }

    // Add default menuFileExit_actionPerformed method.
    JotMethodSource fileExit = assertMethod( (hasMenuBar || hasToolBar), "void",
                                            "fileExit_actionPerformed",
                                            "ActionEvent e",
                                            Modifier.PUBLIC, ApplicationStrings.getString(
        28));
    // fileExit_actionPerformed is asserted when there is a menu bar or a toolbar and exits with
    // status 0. The file-exit adapter calls it, and so does the Swing window-closing handler when
    // a menu bar exists.
    if (fileExit != null) {
      fileExit.getCodeBlock().addMethodCall(null, false, "System.exit", "0");
    }

    // Add default menuHelpAbout_actionPerformed method.
    JotMethodSource helpAbout = assertMethod( (hasMenuBar || hasToolBar), "void",
                                             "helpAbout_actionPerformed",
                                             "ActionEvent e",
                                             Modifier.PUBLIC, ApplicationStrings.getString(
        41));
    // The About handler body is filled only when a dialog file was opened. It creates the dialog
    // and centers it over the frame. For a 400 by 300 frame at (100, 50) and a 200 by 100 dialog,
    // the location is ((400-200)/2+100, (300-100)/2+50) = (200, 150). The dialog is then made
    // modal and shown.
    if (helpAbout != null && dlgSrcFile != null) {
      JotCodeBlock helpAboutBlock = helpAbout.getCodeBlock();
      helpAboutBlock.addVariableDeclaration(null, false, frameClassName + classSuffix, "dlg").setInitializer(
          "new " +
          frameClassName + classSuffix + "(this)");
      helpAboutBlock.addVariableDeclaration(null, false, "Dimension", "dlgSize").setInitializer(
          "dlg.getPreferredSize()");
      helpAboutBlock.addVariableDeclaration(null, false, "Dimension", "frmSize").setInitializer(
          "getSize()");
      helpAboutBlock.addVariableDeclaration(null, false, "Point", "loc").setInitializer("getLocation()");
      helpAboutBlock.addMethodCall(null, false, "dlg.setLocation",
                                   "(frmSize.width - dlgSize.width) / 2 + loc.x, " +
                                   "(frmSize.height - dlgSize.height) / 2 + loc.y");
      helpAboutBlock.addMethodCall(null, false, "dlg.setModal", "true");
      helpAboutBlock.addMethodCall(null, false, "dlg.show", "");
    }

    // Add window closing event handler
    if (usesSwing) {
      // For Swing, the superclass processes the event first. On WINDOW_CLOSING the frame then
      // calls fileExit_actionPerformed with a null event when a menu bar exists, and otherwise
      // exits directly.
      JotMethodSource pwe = assertMethod(true, "void", "processWindowEvent", "WindowEvent e",
                                         Modifier.PROTECTED,
                                         ApplicationStrings.getString(67));
      JotCodeBlock peMethod = pwe.getCodeBlock();
      peMethod.addStatement(null, false, "super.processWindowEvent(e)");
      JotStatement ifStmt = peMethod.addIfStatement(null, false, "e.getID() == WindowEvent.WINDOW_CLOSING");
      if (hasMenuBar) {
        ifStmt.getCodeBlock().addMethodCall(null, false, "fileExit_actionPerformed", "null");
      }
      else {
        ifStmt.getCodeBlock().addMethodCall(null, false, "System.exit", "0");
      }
    }

    // Adapters are asserted only with a menu bar. A captured anonymous class receives the method;
    // otherwise a named adapter class is added to the frame file.
    assertActionAdapter(hasMenuBar, fileExitAdapter, frameSrcFile, frameClassName, "menuFileExit", "fileExit");
    assertActionAdapter(hasMenuBar, helpAdapter, frameSrcFile, frameClassName, "menuHelpAbout", "helpAbout");

    // Generate the dialog box if requested by the user
    assertAboutBox(hasAboutBox, dlgSrcFile, frameClassName);
    // Generate header comments if requested by the user
    if (hasHeader) {
      // Header comments go into the dialog file only when one was opened.
      if (dlgSrcFile != null) {
        addHeaderComments(dlgSrcFile, pj);
      }
      addHeaderComments(frameSrcFile, pj);
    }
    // All done, clear the manager of our modifications
    commitAndRelease();
    // The dialog file is committed and released separately, through the same manager as the
    // asserter.
    if (dlgSrcFile != null) {
      getManager().commit(dlgSrcFile);
      getManager().release(dlgSrcFile);
    }

    return true;
  }

  /**
   * Returns null when no about box is requested. Otherwise it joins basePath with the package as
   * subdirectories and names the file after the class name plus classSuffix, with
   * ClassNameUtil.getFile adding .java. For example, basePath /src and package app.ui give a file
   * under /src/app/ui. packageName must not be null here; an empty string means no subdirectory.
   */
  public String getAboutBoxFileName() {

    String aboutBoxFileName = null;
    if (hasAboutBox) {
      String frameClassName = className + classSuffix;
      String fname = ClassNameUtil.getClassName(frameClassName);
      String fpathname = basePath;
      if (packageName.length() > 0) {
        fpathname = basePath + File.separatorChar + packageName.replace('.', File.separatorChar);
      }
      aboutBoxFileName = ClassNameUtil.getFile(fpathname, fname, ".java");
    }
    return aboutBoxFileName;
  } // getAboutBoxFileName()

  /**
   * Uses the same path rule as getAboutBoxFileName, without the suffix; packageName must not be
   * null.
   */
  public String getFrameFileName() {
    String fname = ClassNameUtil.getClassName(className);
    String fpathname = basePath;
    if (packageName.length() > 0) {
      fpathname = basePath + File.separatorChar + packageName.replace('.', File.separatorChar);
    }
    return ClassNameUtil.getFile(fpathname, fname, ".java");
  } // getFrameFileName()

  /**
   * After assert_ this is the frame file's url, because the dialog's url is discarded when the
   * saved value is restored.
   */
  public Url getUrl() {
    return url;
  }

  /**
   * Closes a stream and prints, rather than throws, any IOException, so cleanup in the icon copy
   * does not raise.
   */
  private static void closeQuietly(Closeable stream) {
    try {
      stream.close();
    }
    catch (IOException ex) {
      ex.printStackTrace();
    }
  }

  public boolean getUsesSwing() {
    return usesSwing;
  }

  public void setUsesSwing(boolean usesSwing) {
    this.usesSwing = usesSwing;
  }

  public boolean getHasAboutBox() {
    return hasAboutBox;
  }

  public void setHasAboutBox(boolean hasAboutBox) {
    this.hasAboutBox = hasAboutBox;
  }

  public boolean getHasStatusBar() {
    return hasStatusBar;
  }

  public void setHasStatusBar(boolean hasStatusBar) {
    this.hasStatusBar = hasStatusBar;
  }

  public boolean getHasToolBar() {
    return hasToolBar;
  }

  public void setHasToolBar(boolean hasToolBar) {
    this.hasToolBar = hasToolBar;
  }

  public boolean getHasMenuBar() {
    return hasMenuBar;
  }

  public void setHasMenuBar(boolean hasMenuBar) {
    this.hasMenuBar = hasMenuBar;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public boolean getIsCentered() {
    return isCentered;
  }

  public void setIsCentered(boolean isCentered) {
    this.isCentered = isCentered;
  }

  public boolean getHasHeader() {
    return hasHeader;
  }

  public void setHasHeader(boolean hasHeader) {
    this.hasHeader = hasHeader;
  }

  public boolean getVerbose() {
    return verbose;
  }

  public void setVerbose(boolean verbose) {
    this.verbose = verbose;
  }

  public String getClassName() {
    return className;
  }

  public void setClassName(String clsName) {
    className = clsName;
  }

  public String getBasePath() {
    return basePath;
  }

  public void setBasePath(String bPath) {
    basePath = bPath;
  }

  /**
   * Drops the project and wizard host references. assertAboutBox reads project and openSourceFile
   * reads wizardHost, so neither should run afterwards.
   */
  public void shutDown() {
    project = null;
    wizardHost = null;
  }

  /**
   * Constructor
   *
   * @param currProject
   * @param currWizardHost
   */
  public ApplicationFrameState(Project currProject, WizardHost currWizardHost) {
    // Passes nulls to the asserter; assert_ binds the real class later through setSource. The
    // package and base path come from the project, the class name starts empty, and the title and
    // class suffix come from ApplicationStrings. Every option starts off except usesSwing, which
    // keeps its true default.
    super(null, null);
    classSuffix = ApplicationStrings.getString(1);
    project = currProject;
    wizardHost = currWizardHost;
    packageName = ProjectUtil.getPackageName(project);
    basePath = ProjectUtil.getBasePath(project, packageName);
    className = "";
    verbose = false;
    hasHeader = false;
    isCentered = false;
    title = ApplicationStrings.getString(30);
    hasMenuBar = false;
    hasToolBar = false;
    hasStatusBar = false;
    hasAboutBox = false;
    url = null;
  }

  /**
   * Attempt to open an existing source file.
   *
   * @param project
   * @param name
   * @param v
   * @return JotSourceFile
   */
  JotSourceFile openSourceFile(Project project, String name, Vector v) {
    // Creates the parent directory, sets url to the file, and asks the project's Jot packages for
    // its source. url is set even when the lookup then fails.
    try {
      File file = new File(name);
      ensureParentDirectory(file);
      url = new Url(file);
      // The project is cast to JBProject without a check, so any other Project type ends in the
      // catch below and null is returned.
      JotSourceFile srcFile = ( (JBProject)project).getJotPackages().getSourceFile(url);
      if (srcFile != null) {
        // The file's node is parented to the project and added to v, which collects every node the
        // wizard touches.
        Node openNode = (JavaFileNode)project.getNode(url);
        openNode.setParent(project);
        v.add(openNode);
        return srcFile;
      }
      else {
        // When no source is found, an error dialog titled with the file name appears over the
        // wizard host, and null is returned.
        JOptionPane.showMessageDialog(wizardHost.getDialogParent(), ApplicationStrings.getString(10),
            file.getName(), JOptionPane.ERROR_MESSAGE, null);
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }

}
