/*
 * Holds what the application wizard collected, and in assert_ writes an application class into the
 * project through the Jot source model. It owns an ApplicationFrameState and forwards frame
 * settings to it; the package, base path, verbose and class-name setters also push their values
 * into it, so both classes share one package and folder. assert_ builds the source, makes sure the
 * folder exists and lets the frame state generate its own files. It then commits the class,
 * compiles the new nodes and records a run configuration. A null project makes the constructor
 * return early with frameState and the names null, so the accessors and assert_ need a real
 * project.
 */
package com.borland.jbuilder.wizard.application;

import com.borland.jbuilder.build.BuildActionPool;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotIf;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.JotTry;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.runtime.ApplicationRunner;
import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.jbuilder.wizard.common.JotClassAsserter;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.jbuilder.wizard.common.SourceFileUtil;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.wizard.WizardHost;

import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Holds on to data entered in the wizard.
 * Responsible for generating the source from that data.
 *
 */
public class ApplicationState extends JotClassAsserter {

  /**
   * Created in the constructor only when a project is given and cleared by shutDown; the
   * forwarding accessors need it present.
   */
  private ApplicationFrameState frameState;

  /**
   * Parent window for every error dialog shown by assert_ and buildClass.
   */
  private WizardHost host;

  private boolean hasHeader;
  private boolean verbose;
  private String className;
  private String basePath;
  private String packageName;

  private Project project;
  private JBProject jbProject;

  /**
   * Set by a successful assert_ to the frame's URL, or to the application's URL when the frame has
   * none.
   */
  private Url bestYetUrl;
  /**
   * Location of the generated application source, computed afresh on each assert_ call.
   */
  private Url applicationUrl;

  public static void generateHeaderComments(Project project, JotSourceFile source) {
    String title = ApplicationStrings.getString(61) + project.getProperty("Title");
    String version = project.getProperty("Version");
    String copyright = ApplicationStrings.getString(59) + project.getProperty("Copyright");
    String author = project.getProperty("Author");
    String company = ApplicationStrings.getString(58) + project.getProperty("Company");
    String description = ApplicationStrings.getString(60) + project.getProperty("Description");
    String comment = title + "<p>\n" + description + "<p>\n" + copyright + "<p>\n" + company + "<p>\n" +
      "@author " + author + "\n" + "@version " + version;
    source.addComment(null, true, 2, comment);
  }

  /**
   * This accessor and those down to setFrameBasePath only forward to frameState.
   */
  public boolean getUsesSwing() {
    return frameState.getUsesSwing();
  }

  public void setUsesSwing(boolean usesSwing) {
    frameState.setUsesSwing(usesSwing);
  }

  public Url  getBestYetUrl() {
    return bestYetUrl;
  }

  public Url  getFrameUrl() {
    return frameState.getUrl();
  }

  public boolean getFrameIsCentered() {
    return frameState.getIsCentered();
  }

  public void setFrameIsCentered(boolean isCentered) {
    frameState.setIsCentered(isCentered);
  }

  public boolean getFrameHasAboutBox() {
    return frameState.getHasAboutBox();
  }

  public void setFrameHasAboutBox(boolean hasAboutBox) {
    frameState.setHasAboutBox(hasAboutBox);
  }

  public boolean getFrameHasStatusBar() {
    return frameState.getHasStatusBar();
  }

  public void setFrameHasStatusBar(boolean hasStatusBar) {
    frameState.setHasStatusBar(hasStatusBar);
  }

  public boolean getFrameHasToolBar() {
    return frameState.getHasToolBar();
  }

  public void setFrameHasToolBar(boolean hasToolBar) {
    frameState.setHasToolBar(hasToolBar);
  }

  public boolean getFrameHasMenuBar() {
    return frameState.getHasMenuBar();
  }

  public void setFrameHasMenuBar(boolean hasMenuBar) {
    frameState.setHasMenuBar(hasMenuBar);
  }

  public String getFrameTitle() {
    return frameState.getTitle();
  }

  public void setFrameTitle(String title) {
    frameState.setTitle(title);
  }

  public String getFramePackageName() {
    return frameState.getPackageName();
  }

  public void setFramePackageName(String packageName) {
    frameState.setPackageName(packageName);
  }

  public String getFrameClassName() {
    return frameState.getClassName();
  }

  public void setFrameClassName(String className) {
    frameState.setClassName(className);
  }

  public String getFrameBasePath() {
    return frameState.getBasePath();
  }

  public void setFrameBasePath(String basePath) {
    frameState.setBasePath(basePath);
  }

  public String getPackageName() {
    return packageName;
  }

  // Pass the new package on to the frame.
  public void setPackageName(String packageName) {
    this.packageName = packageName;
    setFramePackageName(packageName);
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

  // Make sure the frame gets set to verbose mode, too.
  public void setVerbose(boolean verbose) {
    this.verbose = verbose;
    this.frameState.setVerbose(verbose);
  }

  public String getBasePath() {
    return basePath;
  }

  // Tell the frame that the base path may have changed.
  public void setBasePath(String basePath) {
    this.basePath = basePath;
    frameState.setBasePath(basePath);
  }

  public String getClassName() {
    return className;
  }

  /**
   * The frame class name is rebuilt from the package of the new application name and the frame's
   * current simple name, so the two classes stay in one package.
   */
  public void setClassName(String className) {
    this.className = className;

    this.frameState.setClassName(ClassNameUtil.buildName(
      ClassNameUtil.getPackageName(className),
      ClassNameUtil.getClassName(frameState.getClassName())
      ));
  }

  /**
   * Returns true only after the class is built, its folder exists, the frame is generated, and the
   * node is committed, compiled and made the run target. Every failure shows an error dialog
   * except a failed frame, which deletes the file at applicationUrl and returns false.
   */
  public boolean assert_() throws Exception {
    Vector newNodes = new Vector();
    // hasHeader reaches the frame only here, because setHasHeader does not forward it; verbose is
    // sent again so both classes match.
    frameState.setVerbose(verbose);
    frameState.setHasHeader(hasHeader);

    String fileName = getApplicationFileName();
    File file = new File(fileName);
    applicationUrl = new Url(file);

    // Without a JBProject there is no Jot model, so source is null and the method stops with
    // ApplicationStrings 10 as the error.
    JotSourceFile source = jbProject == null ? null : jbProject.getJotPackages().getSourceFile(applicationUrl);

    if (source != null) {
      // clearOut returns the source to work on, and that result replaces the reference.
      source = SourceFileUtil.clearOut(source);
    } else {
      JOptionPane.showMessageDialog(
        host.getDialogParent(),
        ApplicationStrings.getString(10),
        file.getName(),
        JOptionPane.ERROR_MESSAGE,
        null
      );
      return false;
    }

    if (buildClass(source)) {
      if (verifyFilePath(file)) {
        // The frame state adds its own new nodes to newNodes, and the application node joins them
        // below.
        if (frameState.assert_(project, newNodes)) {
          // Add the class.
          Node javaNode = (JavaFileNode) project.getNode(applicationUrl);
          javaNode.setParent(project);
          newNodes.add(javaNode);
          // Commit the class source to the project.
          commitAndRelease();

          // Stores the wizard's package as the project's DefaultPackage property.
          project.setProperty("DefaultPackage", packageName);

          bestYetUrl = getFrameUrl() == null ? applicationUrl : getFrameUrl();

          // Compile the nodes.
          if (newNodes.size() > 0) {
            Node[] nodes = new Node[newNodes.size()];
            newNodes.copyInto(nodes);
            BuildActionPool.buildNodes(null, nodes, true);
          }

          // Configure the Run.
          {
            // With packageName com.acme and className com.acme.Main the run target is
            // com.acme.Main; with an empty package it is just Main. The package comes from
            // packageName, not from className's own prefix.
            String className = ClassNameUtil.getClassName(this.className);
            if(this.packageName.length() > 0)
              className = String.valueOf(new StringBuffer(String.valueOf(packageName)).append(".").append(ClassNameUtil.getClassName(this.className)));
            // Both properties go into the runtime.0 group and replace what it held:
            // ApplicationRunner as the runnable type and the name above as the class.
            project.setProperty("runtime.0", RunConfiguration.RUNNABLE_TYPE.getPropertyName(), "com.borland.jbuilder.runtime.ApplicationRunner");
            project.setProperty("runtime.0", ApplicationRunner.CLASS.getPropertyName(), className);
          }

          return true;
        }
        else
          VFS.delete(applicationUrl);
      } else {
        // The folder could not be created, so ApplicationStrings 9 is shown under title 27.
        JOptionPane.showMessageDialog(
          host.getDialogParent(),
          ApplicationStrings.getString(9),
          ApplicationStrings.getString(27),
          JOptionPane.ERROR_MESSAGE,
          null
        );
      }
    } else {
      JOptionPane.showMessageDialog(
        host.getDialogParent(),
        ApplicationStrings.getString(8),
        ApplicationStrings.getString(27),
        JOptionPane.ERROR_MESSAGE,
        null
      );
    }
    return false;
  }

  public String getAboutBoxFileName() {
    return frameState.getAboutBoxFileName();
  }

  public String getFrameFileName() {
    return frameState.getFrameFileName();
  }

  /**
   * Example: basePath src, packageName com.acme and className App give the folder src/com/acme on
   * a slash-separated system, which ClassNameUtil.getFile joins with App and .java. An empty
   * package uses basePath itself, and packageName must not be null.
   */
  public String getApplicationFileName() {
    String simpleClassName = ClassNameUtil.getClassName(className);
    String dir = basePath;
    if(packageName.length() > 0)
      dir = String.valueOf(new StringBuffer(String.valueOf(basePath)).append(File.separator).append(packageName.replace('.', File.separatorChar)));
    String name = ClassNameUtil.getFile(dir, simpleClassName, ".java");
    return name;
  }

  public boolean verifyFilePath(File file) {
    // Needs a file with a parent path. Returns true when that folder exists or mkdirs creates it
    // along with any missing ancestors, and false when creation fails.
    File fileParent = new File(file.getParent());
    if (fileParent != null) {
      if(fileParent.exists() || fileParent.mkdirs())
        return true;
    } else {
      return true;
    }
    return false;
  }

  /**
   * Fills the cleared source with the package, imports, a class holding a packFrame flag, a
   * constructor that creates and shows the frame, and main. It returns false after its own dialog
   * when the class cannot be added or no JBProject exists.
   */
  public boolean buildClass(JotSourceFile source) throws Exception {
    // Get the unqualified class name from the qualified one.
    String simpleClassName = ClassNameUtil.getClassName(className);
    if(packageName != null && packageName.length() > 0)
      source.setPackage(packageName);
    source.addImport("javax.swing.UIManager");
    JotClassSource classSource = source.addClass(null, false, simpleClassName, false);
    if(classSource == null || jbProject == null) {
      JOptionPane.showMessageDialog(
        host.getDialogParent(),
        ApplicationStrings.getString(8),
        ApplicationStrings.getString(27),
        JOptionPane.ERROR_MESSAGE,
        null
      );
      return false;
    }

    // Binds the inherited asserter to this class, so assertModifiers, assertConstructor and
    // assertMethodMain below act on it.
    setSource(jbProject.getJotPackages(), classSource);
    assertModifiers(1);

    // Add boolean variable packFrame
    classSource.addField(null, true, "boolean", "packFrame = false");

    // Add constructor.
    {
      JotMethodSource method = assertConstructor(
        true,
        "",
        1,
        ApplicationStrings.getString(19)
      );
      if(method != null) {
        JotCodeBlock block = method.getCodeBlock();
        // The frame type is used by its simple name; setClassName and setPackageName keep its
        // package equal to the application's.
        String frameClassName = ClassNameUtil.getClassName(frameState.getClassName());

        // The generated frame variable is always called "frame".
        JotVariableDeclaration var = block.addVariableDeclaration(
          null,
          false,
          frameClassName,
          "frame = new " + frameClassName + "()"
        );
        // Add comments.
        block.addComment(var, false, 1, ApplicationStrings.getString(55));
        block.addComment(var, false, 1, ApplicationStrings.getString(65));

        // The generated code packs the frame when packFrame is true and otherwise only validates
        // it; centering comes afterwards so frame.getSize sees the final size.
        JotIf ifStatement = block.addIfStatement(null, false, "packFrame", true);
        ifStatement.getThen().getCodeBlock().addStatement(null, false, "frame.pack();");
        ifStatement.getElse().getCodeBlock().addStatement(null, false, "frame.validate();");

        if(frameState.getIsCentered()) {
          // The wildcard import is added only when centering needs Dimension and Toolkit.
          source.addImport("java.awt.*");

          JotStatement screenSizeVar = block.addStatement(
            null, false,
            "Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize()"
          );
          block.addStatement(
            null, false,
            "Dimension frameSize = frame.getSize()"
          );

          // Add comment.
          block.addComment(screenSizeVar, true, 1,
                           ApplicationStrings.getString(13));

          // The frame size is clamped, then the leftover space is halved: on a 1024x768 screen a
          // 1200x600 frame is clamped to width 1024 and placed at (0, 84).
          JotCodeBlock block2 = block.addIfStatement(
            null, false,
            "frameSize.height > screenSize.height"
          ).getCodeBlock();
          block2.addStatement(null, false, "frameSize.height = screenSize.height;");

          JotCodeBlock block3 = block.addIfStatement(
            null, false,
            "frameSize.width > screenSize.width"
          ).getCodeBlock();
          block3.addStatement(null, false, "frameSize.width = screenSize.width;");

          block.addStatement(null, false,
            "frame.setLocation((screenSize.width - frameSize.width) / 2, " +
            "(screenSize.height - frameSize.height) / 2)");
        }
        // Showing the frame is appended last, after any positioning.
        block.addMethodCall(null, false, "frame.setVisible", "true");
      }
    }

    // Add main.
    {
      JotMethodSource method = assertMethodMain(
        true,
        ApplicationStrings.getString(48)
      );
      if(method != null) {
        JotCodeBlock block = method.getCodeBlock();
        // The generated main sets the system look and feel inside a try whose only catch,
        // Exception e, prints the stack trace, and it also constructs the application class.
        JotTry node = block.addTryStatement(null, false, new String[] { "Exception e" }, false);
        node.getCodeBlock().addStatement(
          null, false, "UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName())");
        block.addStatement(null, false,
          String.valueOf(new StringBuffer("new ").append(simpleClassName).append("()")));
        node.getCatches()[0].getCodeBlock().addMethodCall(null, false, "e.printStackTrace", "");
      }
    }

    // Add header comments after adding all methods.
    if(hasHeader) {
      generateHeaderComments(project, source);
    }
    return true;
  }


  public WizardHost getHost() {
    return host;
  }

  /**
   * Drops the project, host and frame-state references and shuts the frame state down. The null
   * check covers a state built without a project, and the forwarding accessors cannot be used
   * afterwards.
   */
  public void shutDown() {
    project = null;
    host = null;
    jbProject = null;
    if(frameState != null) {
      frameState.shutDown();
      frameState = null;
    }
  }

  public ApplicationState(Project aProject, WizardHost aHost) {
    super(null, null);

    // A null project returns at once, leaving frameState, the names and the host null.
    if(aProject == null)
      return;

    // Only a JBProject supplies the Jot model that assert_ needs.
    if(aProject instanceof JBProject)
      jbProject = (JBProject)aProject;

    project = aProject;
    host = aHost;

    this.verbose=false;
    this.hasHeader=false;

    // Construct the sub states.
    frameState = new ApplicationFrameState(project, host);

    // Create the application name.
    this.packageName = ProjectUtil.getPackageName(project);
    // The base path depends on the package chosen just above.
    this.basePath = ProjectUtil.getBasePath(project, this.packageName);
    this.applicationUrl = null;

    String dir = this.basePath;
    if(this.packageName.length() > 0)
      dir = String.valueOf(new StringBuffer(String.valueOf(basePath)).append(File.separator).append(this.packageName.replace('.', File.separatorChar)));

    // Each default name is string 3 (or string 29 for the frame) followed by an ID that
    // ProjectUtil.getUniqueFileNameID computes for the same package folder and .java extension.
    this.className = ClassNameUtil.buildName(this.packageName, String.valueOf(ApplicationStrings.getString(3)) +
              ProjectUtil.getUniqueFileNameID(project, dir, ApplicationStrings.getString(3), ".java"));

    // Create a frame name and set the package to match.
    frameState.setClassName(ClassNameUtil.buildName(this.packageName, String.valueOf(ApplicationStrings.getString(29)) +
              ProjectUtil.getUniqueFileNameID(project, dir, ApplicationStrings.getString(29), ".java")));
    // The frame starts in the same folder and with the same verbose flag as the application.
    frameState.setBasePath(this.basePath);
    frameState.setVerbose(verbose);

    return;
  }

}
