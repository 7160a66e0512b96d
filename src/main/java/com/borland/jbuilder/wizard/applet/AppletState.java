/*
 * Holds the settings an applet wizard collects and turns them into generated code: a Java applet
 * class built through the JOT source model and, optionally, an HTML page that embeds it. The
 * constructor fills defaults from the project, and the setters overwrite them. assert_ then runs
 * the generation: it resolves the .java path, removes an existing class of that name, calls
 * buildApplet to assert the class, its fields and methods, commits the source, and then calls
 * assertHTML. buildApplet binds the inherited asserter to the new class with setSource before any
 * assert* helper runs, because those helpers act on that bound class. The parameters table is
 * shared by the HTML writer, the field declarations, init() and getParameterInfo(), and
 * buildApplet rewrites some of its defaults in place.
 */
package com.borland.jbuilder.wizard.applet;

import com.borland.jbuilder.jot.JotAssignment;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNew;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.JotTry;
import com.borland.jbuilder.node.HTMLFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.wizard.common.CharsetName;
import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.jbuilder.wizard.common.JotClassAsserter;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.jbuilder.wizard.common.WizardStringFormatter;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.WizardHost;

import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

/**
 * Wizard state plus generator. The inherited JotClassAsserter helpers (assertMethod, assertField,
 * assertSuperclass and the rest) work on whatever class was last passed to setSource, so they only
 * make sense inside buildApplet after that call.
 */
public class AppletState extends JotClassAsserter implements HtmlProperties {

        /**
         * Supplies the parent component for every error dialog and the browser in which assert_
         * opens the generated Java node.
         */
        private WizardHost host;
  private String className;
  /**
   * Set only when the project passed to the constructor is a JBProject; buildApplet returns false
   * without building anything when it is null.
   */
  private JBProject jbProject;
  private Project project;

        /**
         * Source root folder. resolveJavaFile and resolveHtmlFile append the package as
         * sub-folders to it to find the output directory.
         */
        private String basePath;
        private String packageName;
        private boolean hasStdMethods;
        private String pageTitle;
        private String appletName;
        private boolean hasHtmlPage;
        private boolean usesSwing;

        private String codebase;
        private int width;
        private int height;
        private int hSpace;
        private int vSpace;
        private String align;

        /**
         * Each row is read by index: 0 is the HTML parameter name, 1 the Java type, 2 a
         * description, 3 the generated field name and 4 the default or value. A row is used only
         * when columns 0, 1 and 3 are all non-blank after trimming.
         */
        private String[][] parameters;
        private boolean hasMain;

        private boolean hasHeader;

        /**
         * Cache filled by the first resolveHtmlFile call; while it is non-null, the HTML path no
         * longer follows changes to className, packageName or basePath.
         */
        private String htmlFilePath = null;
        /**
         * Set by assert_ from the resolved .java path; lastSavedUrl receives the same value only
         * once generation and the folder check have both succeeded.
         */
        private Url javaUrl;
        private Url lastSavedUrl;

  public boolean getUsesSwing() {
    return usesSwing;
  }
  public void setUsesSwing(boolean isUsesSwing) {
    usesSwing = isUsesSwing;
  }
        public String getPackageName() {
                return packageName;
        }

        public void setPackageName(java.lang.String p) {
                packageName = p;
        }

        public String getPageTitle() {
                return pageTitle;
        }

        public void setPageTitle(java.lang.String pt) {
                pageTitle = pt;
        }

        public String getAppletName() {
                return appletName;
        }

        public void setAppletName(java.lang.String an) {
                appletName = an;
        }

        public String getCodebase() {
                return codebase;
        }

        public void setCodebase(String cb) {
                codebase = cb;
        }

        public String getAlign() {
                return align;
        }

        public void setAlign(String na) {
                align = na;
        }

        public int getWidth() {
                return width;
        }

        public void setWidth(int w) {
                width = w;
        }

        public int getHeight() {
                return height;
        }

        public void setHeight(int h) {
                height = h;
        }

        public int getHSpace() {
                return hSpace;
        }

        public void setHSpace(int hs) {
                hSpace = hs;
        }

        public int getVSpace() {
                return vSpace;
        }

        public void setVSpace(int vs) {
                vSpace = vs;
        }

        public boolean getHasHtmlPage() {
                return hasHtmlPage;
        }

        public void setHasHtmlPage(boolean b) {
                hasHtmlPage = b;
        }

        public boolean getHasStdMethods() {
                return hasStdMethods;
        }

        public void setHasStdMethods(boolean b) {
                hasStdMethods = b;
        }

        /**
         * Returns the live array, not a copy, so callers see the in-place edits buildApplet makes
         * to column 4.
         */
        public String[][] getParameters() {
                return parameters;
        }

        /**
         * Stored as given. buildApplet later rewrites column 4 of qualifying rows: it strips
         * surrounding quotes for String rows and sets empty numeric or boolean defaults to "0" or
         * "false".
         */
        public void setParameters(String[][] params) {
                parameters = params;
        }

        public boolean getHasMain() {
                return hasMain;
        }

        public void setHasMain(boolean b) {
                hasMain = b;
        }

        public boolean getHasHeader() {
                return hasHeader;
        }

        public void setHasHeader(boolean b) {
                hasHeader = b;
        }

        public String getBasePath() {
                return basePath;
        }

        public void setBasePath(String s) {
                basePath = s;
        }

  public String getClassName() {
    return className;
  }

  /**
   * Once resolveHtmlFile has cached a path, changing the class name here no longer moves the HTML
   * file.
   */
  public void setClassName(String className) {
    this.className = className;
  }
    /**
     * When the flag is false nothing is written and true is returned. Otherwise the method builds
     * the page text into an HTML file node and saves it at the path from resolveHtmlFile. It
     * returns true only after saveAs; if the output folder cannot be created, it shows a dialog
     * and returns false.
     */
    public boolean assertHTML(boolean assertHTML) throws Exception {
      if (assertHTML) {
        // This local shadows the field of the same name. resolveHtmlFile still stores the result
        // in the field, so later calls reuse it.
        String htmlFilePath = resolveHtmlFile();

        File file = new File(htmlFilePath);
        Url htmlUrl = new Url(file);
        // Reuses a node the project already has for this URL. Only when findNode returns nothing
        // is a fresh "html" node created, which saveAs later places at htmlUrl.
        HTMLFileNode htmlNode = (HTMLFileNode)project.findNode(htmlUrl);
        if (htmlNode == null) {
          htmlNode = (HTMLFileNode)project.createFileNode("html");
          htmlNode.getBuffer();
        }
        htmlNode.setParent(project);

        if (htmlNode != null) {
          // verifyFilePath creates the missing parent folders. Writing starts only after it
          // succeeds, so a node is never saved into a folder that does not exist.
          if (this.verifyFilePath(file)) {
              // Text goes to the node's output stream rather than directly to disk; the node is
              // written to htmlUrl by the saveAs call at the end.
              PrintWriter out = new PrintWriter(htmlNode.getOutputStream());
              out.println("<HTML>");
              out.println("<HEAD>");
              // The JVM default encoding name is converted to its IANA form for the META tag. When
              // javaToIANA yields null, the page is written without a charset declaration.
              String encoding = CharsetName.javaToIANA(System.getProperty("file.encoding"));
              if (encoding != null) {
                out.println(MessageFormat.format(
                    "<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset={0}\">",
                    new String[] {encoding}));
              }
              out.println("<TITLE>");
              out.println(pageTitle);
              out.println("</TITLE>");
              out.println("</HEAD>");
              out.println("<BODY>");

              // packageName must be non-null here. Example: package "demo.app" and class "Applet1"
              // give "demo.app.Applet1 " followed by resource string 71 and "<BR>". An empty
              // package gives just "Applet1 ..." with no leading dot.
              String objectName = "";
              if (packageName.length() != 0) {
                objectName += packageName + ".";
              }
              objectName += className + " " + ResourceStrings.getString(71) + "<BR>";
              out.println(objectName);

              out.println("<APPLET");
              // Codebase, code and name go through encodeAttribute. Width, height, spacing and
              // align are written as they are, so the numbers appear literally, e.g. "WIDTH    =
              // 400".
              out.println("  CODEBASE = " + WizardStringFormatter.encodeAttribute(codebase));
              String codeName = "";
              // Builds the CODE attribute from the dotted class name, e.g. "demo.app" and
              // "Applet1" give "demo.app.Applet1.class", or "Applet1.class" without a package.
              if (packageName != null && packageName.length() > 0) {
                codeName = packageName + "." + className + ".class";
              } else {
                codeName = className + ".class";
              }
              out.println("  CODE     = " + WizardStringFormatter.encodeAttribute(codeName));
              out.println("  NAME     = " + WizardStringFormatter.encodeAttribute(appletName));
              out.println("  WIDTH    = " + width);
              out.println("  HEIGHT   = " + height);
              out.println("  HSPACE   = " + hSpace);
              out.println("  VSPACE   = " + vSpace);
              out.println("  ALIGN    = " + align);
              out.println(">");

              // Parameters
              if (parameters != null && parameters.length > 0) {
                for (int i = 0; i < parameters.length; i++) {
                  // Uses the same three-column filter as buildApplet, so each PARAM tag matches a
                  // generated field. NAME comes from column 0 and VALUE from column 4; the
                  // description in column 2 is not written to the page.
                  if ( (parameters[i][0] != null && parameters[i][0].trim().length() > 0) &&
                      (parameters[i][1] != null && parameters[i][1].trim().length() > 0)) {
                    if ( (parameters[i][3] != null && parameters[i][3].trim().length() > 0)) {
                      out.println(
                          "<PARAM NAME = " + WizardStringFormatter.encodeAttribute(parameters[i][0]) + " VALUE = "
                          + WizardStringFormatter.encodeAttribute(parameters[i][4]) + ">");
                    }
                  }
                }
              }

              out.println("</APPLET>");
              out.println("</BODY>");
              out.println("</HTML>");
              // The writer is closed before saveAs so that all buffered text has reached the
              // node's stream by the time the node is written to htmlUrl.
              out.close();
              htmlNode.saveAs(htmlUrl);
            return true;
          }
          else {
            // Reached when the output folder could not be created. The message is resource string
            // 42 followed by the file name, and resource string 32 is the dialog title. Control
            // then falls through to return false.
            JOptionPane.showMessageDialog(host.getDialogParent(),
                                          ResourceStrings.getString(42) +
                                          file.getName(),
                                          ResourceStrings.getString(32),
                                          JOptionPane.ERROR_MESSAGE, null);
          }
        }
        else {
          JOptionPane.showMessageDialog(host.getDialogParent(),
                                        htmlUrl.toString() + ResourceStrings.getString(43),
                                        ResourceStrings.getString(32),
                                        JOptionPane.ERROR_MESSAGE, null);
        }
        return false;
      }
      return true;
    }

    // Computes the HTML file path once and caches it
    String resolveHtmlFile() {
      // Example: basePath "/proj/src" and package "demo.app" give the folder "/proj/src/demo/app"
      // on a system whose separator is '/'. With an empty package, basePath is used as is.
      // ClassNameUtil.getFile then combines the folder, the class name and ".html".
      if (htmlFilePath == null) {
        String clssName = ClassNameUtil.getClassName(className);
        String path = basePath;
        if (packageName.length() > 0) {
          path = basePath + File.separatorChar +
              packageName.replace('.', File.separatorChar);
        }
        htmlFilePath = ClassNameUtil.getFile(path, clssName, ".html");
      }
      return htmlFilePath;
    }

        /**
         * Adds a main method only when the flag is set and assertMethodMain returns a method. The
         * generated body creates the applet, marks it standalone, builds a JFrame or an AWT Frame,
         * adds the applet, calls init and start, then sizes, centres and shows the frame.
         */
        public void assertStandalone(boolean assertStandalone, JotSourceFile jotSourceFile, String comment) throws Exception {
                if (assertStandalone) {
                  String clssName = ClassNameUtil.getClassName(className);
                        JotMethodSource mainMethod = assertMethodMain(assertStandalone, comment);
                        if (mainMethod != null) {
                                JotCodeBlock codeBlock = mainMethod.getCodeBlock();
                                // Uses the simple name from ClassNameUtil.getClassName, the same
                                // one buildApplet passes to addClass, so the constructor call
                                // matches the generated class.
                                codeBlock.addStatement(null, false, clssName + " applet = new " + clssName + "()");
                                // Relies on the isStandalone field that buildApplet declares. The
                                // generated getParameter checks that flag to read system
                                // properties instead of applet parameters.
                                codeBlock.addStatement(null, false, "applet.isStandalone = true");
                                // In the Swing branch this string is emitted as a full statement.
                                // In the AWT branch it is overwritten with the bare type name
                                // "Frame" before use.
                                String frameDeclaration;
                                if (usesSwing) {
                                  frameDeclaration = "JFrame frame = new JFrame()";
                                } else {
                                  frameDeclaration = "Frame frame = new Frame()";
                                }

                                if (usesSwing) {
                                  // Swing path: the JFrame is declared and created in one
                                  // statement, and then its default close operation is set in the
                                  // generated code.
                                  codeBlock.addStatement(null, false, frameDeclaration);

                                  codeBlock.addComment(null, false, 1, "EXIT_ON_CLOSE == 3");
                                  codeBlock.addStatement(null, false, "frame.setDefaultCloseOperation(3);");
                                }
                                else {
                                  // AWT path: the variable is declared separately and then
                                  // assigned, so that the assignment's right-hand side can carry
                                  // an anonymous Frame subclass when the event adapter type is 1.
                                  frameDeclaration = "Frame";
                                  codeBlock.addVariableDeclaration(null, false, frameDeclaration, "frame");
                                  String stmt = "new " + frameDeclaration + "()";
                                  // event adapter type 1: anonymous class with a window event handler
                                  if (JotCodeGen.getEventAdapterType() == 1) {
                                    // Appending the continued braces turns "new Frame()" into an
                                    // anonymous class body, which the code below fetches through
                                    // the assignment's RHS to add methods to.
                                    String continuedBraces = JotCodeGen.getContinuedBraces(codeBlock.getIndentLevel());
                                    stmt += continuedBraces;
                                  }

                                  JotAssignment assignment = codeBlock.addAssignment(null, false, "frame", stmt);

                                  if (JotCodeGen.getEventAdapterType() == 1) {
                                    // The anonymous class is edited only if the RHS really holds a
                                    // new-expression whose anonymous class is in source form; in
                                    // any other case the frame stays a plain Frame.
                                    JotNew jn = assignment.getRHS().getNew();
                                    if (jn != null) {
                                      JotClass acl = jn.getAnonymousClass();
                                      if (acl instanceof JotClassSource) {
                                        JotClassSource acls = (JotClassSource)acl;

                                        // create method
                                        JotMethodSource method = acls.addMethod(null, false, "void", "processWindowEvent");
                                        method.addParameter(null, false, "WindowEvent", "e");
                                        method.setModifiers(Modifier.PROTECTED);

                                        // add code
                                        JotCodeBlock cb = method.getCodeBlock();
                                        // The generated handler calls the superclass first, then
                                        // exits the VM when the event ID is WINDOW_CLOSING, so
                                        // closing the window ends a standalone run.
                                        cb.addStatement(null, false, "super.processWindowEvent(e)");
                                        cb.addIfStatement(null, false, "e.getID() == WindowEvent.WINDOW_CLOSING")
                                            .getCodeBlock().addStatement(null, false, "System.exit(0)");

                                        // The generated setTitle override also enables window
                                        // events. Because main calls frame.setTitle just below,
                                        // this is what lets window events reach the
                                        // processWindowEvent override.
                                        method = acls.addMethod(null, false, "void", "setTitle");
                                        method.addParameter(null, false, "String", "title");
                                        method.setModifiers(Modifier.PUBLIC | Modifier.SYNCHRONIZED);

                                        cb = method.getCodeBlock();
                                        cb.addStatement(null, false, "super.setTitle(title)");
                                        cb.addStatement(null, false, "enableEvents(AWTEvent.WINDOW_EVENT_MASK)");
                                      }
                                    }
                                  }
                                }
                                // Both paths set the title. On the AWT anonymous-class path, this
                                // call runs the setTitle override above.
                                codeBlock.addStatement(null, false, "frame.setTitle(\"" + ResourceStrings.getString(70) + "\")");
                                // A JFrame takes children through its content pane, while an AWT
                                // Frame takes them directly; both use BorderLayout.CENTER.
                                if (usesSwing) {
                                  codeBlock.addStatement(null, false, "frame.getContentPane().add(applet, BorderLayout.CENTER)");
                                }
                                else {
                                  codeBlock.addStatement(null, false, "frame.add(applet, BorderLayout.CENTER)");
                                }
                                // init is called before start, the same order a browser uses, so a
                                // standalone run goes through the same startup sequence.
                                codeBlock.addStatement(null, false, "applet.init()");
                                codeBlock.addStatement(null, false, "applet.start()");
                                // The frame is 20 pixels taller than the applet area. For example,
                                // width 400 and height 300 produce frame.setSize(400,320).
                                codeBlock.addMethodCall(null, false, "frame.setSize",
                                                        String.valueOf(width) + "," + String.valueOf(height + 20));
                                codeBlock.addStatement(null, false, "Dimension d = Toolkit.getDefaultToolkit().getScreenSize()");
                                // Centres the frame on screen. For example, a 1024x768 screen and
                                // a 400x320 frame give setLocation(312, 224), since (1024-400)/2 =
                                // 312 and (768-320)/2 = 224.
                                codeBlock.addStatement(null, false, "frame.setLocation((d.width - frame.getSize().width) / 2, (d.height - frame.getSize().height) / 2)");
                                codeBlock.addStatement(null, false, "frame.setVisible(true)");
                        }
                }
        }

        /**
         * If assertMethod returns a method, a return of the encoded info text is added to it.
         * Otherwise an existing getAppletInfo() is looked up, its top-level statements starting
         * with "return" are removed and a new return is appended. Returns null when neither path
         * finds a method.
         */
        public JotMethodSource assertGetInfoMethod(boolean assertGetInfo, int modifiers, String getInfo, String comment) {
                JotMethodSource ret = assertMethod(assertGetInfo, "String", "getAppletInfo", "", modifiers, comment);
                if (ret != null) {
                        ret.getCodeBlock().addStatement(null, false, "return " + WizardStringFormatter.encode(getInfo));
                } else {
                    ret = getDeclaredMethod("getAppletInfo", "");
                    if (ret != null) {
                        JotCodeBlock cb = ret.getCodeBlock();
                        JotStatement[] statements = cb.getStatements();
                        for (int i = 0; i < statements.length; i++) {
                            JotStatement statement = statements[i];
                            // Matching is on statement text only, so a top-level statement whose
                            // text begins with "return" is removed whatever it returns. Nested
                            // statements are not inspected.
                            if (statement.getText().startsWith("return")) {
                                // replace the "return" statement
                                cb.removeStatement(statement);
                            }
                        }
                        cb.addStatement(null, false, "return " + WizardStringFormatter.encode(getInfo));
                    }
                }
                return ret;
        }

        public void assertGetParameter(boolean assertGetParameter, int modifiers, String comment) {
                // The generated method overloads Applet.getParameter(String) with a default.
                // Standalone runs read a system property named by key; in a browser, the applet
                // parameter is used, falling back to def when it is null.
                JotMethodSource ret = assertMethod(assertGetParameter, "String", "getParameter", "String key,String def", Modifier.PUBLIC, comment);
                if (ret != null) {
                  JotCodeBlock cb = ret.getCodeBlock();
                  String statement = "return isStandalone ? System.getProperty(key, def) :\n";
                  // The ternary is split across two lines; the second line is indented by the
                  // continued offset from the block's indent level, so it lines up under the
                  // return.
                  statement += JotCodeGen.getIndent(JotCodeGen.addContinuedOffset(cb.getIndentLevel())) + "(getParameter(key) != null ? getParameter(key) : def)";

                  cb.addStatement(null, false, statement);
                }
        }
        /**
         * Generates getParameterInfo() returning a String[][] local named pinfo, with one {name,
         * type, description} row per qualifying parameter. When no row qualifies, or the table is
         * null or empty, the method just returns null.
         */
        public void assertGetParameterInfo(boolean assertGetParameterInfo, int modifiers, String comment) {
          JotMethodSource ret = assertMethod(assertGetParameterInfo, "String[][]", "getParameterInfo", "", Modifier.PUBLIC, comment);
          if (ret != null) {
            JotCodeBlock cb = ret.getCodeBlock();
            // Rows are indented one continued offset beyond the brace offset, so they sit deeper
            // than the braces, which use only the continued offset.
            int offset = JotCodeGen.addContinuedBraceOffset(cb.getIndentLevel());
            String indent = JotCodeGen.getIndent(JotCodeGen.addContinuedOffset(offset));

            // Parameters
            if (parameters != null && parameters.length > 0) {
              String paramLine = "";
              for (int i = 0; i < parameters.length; i++) {
                if ( (parameters[i][0] != null && parameters[i][0].trim().length() > 0) &&
                    (parameters[i][1] != null && parameters[i][1].trim().length() > 0)) {
                  if ( (parameters[i][3] != null && parameters[i][3].trim().length() > 0)) {
                    String description = "";
                    // A blank or null description is replaced by "" so that every generated row
                    // still has three entries.
                    if (parameters[i][2] != null && parameters[i][2].trim().length() > 0)
                      description = parameters[i][2];
                    // Each row ends with ",\n". For example, a row with name "speed", type "int"
                    // and an empty description adds {…speed…, …int…, …} in encoded form, followed
                    // by a trailing comma and newline.
                    paramLine = paramLine + indent + "{" + WizardStringFormatter.encode(parameters[i][0]) + ", " +
                        WizardStringFormatter.encode(parameters[i][1]) + ", " +
                        WizardStringFormatter.encode(description) + "},\n";
                  }
                }
              }

              // paramLine is empty when every row failed the filter; then no array is built and
              // "return null" is generated instead.
              if (paramLine.length() > 0) {
                String continuedIndent = JotCodeGen.getIndent(JotCodeGen.addContinuedOffset(cb.getIndentLevel()));
                String blockStart = "String[][] pinfo = \n" + continuedIndent + "{\n";
                String blockEnd = continuedIndent + "}";
                cb.addStatement(null, false, true, blockStart + paramLine + blockEnd);
                cb.addStatement(null, false, "return pinfo");
              }
              else {
                cb.addStatement(null, false, "return null");
              }
            } else {
              cb.addStatement(null, false, "return null");
            }
          }
        }

        /**
         * Generates a private jbInit() that declares throws Exception. In Swing mode its body sets
         * the applet size, e.g. this.setSize(new Dimension(400,300)) for the defaults. The init()
         * built in buildApplet calls it inside a try/catch.
         */
        public void assertInit(boolean assertInit, String comment) {
                JotMethodSource ret = assertMethod(assertInit, "void", "jbInit", "", Modifier.PRIVATE, comment);
                if (ret != null) {
                        ret.addThrowSpecifier(null, false, "Exception");
                        JotCodeBlock cb = ret.getCodeBlock();
                        if ( usesSwing ) {
                          cb.addMethodCall(null, false, "this.setSize", "new Dimension(" +
                                           String.valueOf(width) + "," +
                                           String.valueOf(height) + ")");
                        }
                }
        }

        /**
         * Entry point for generation. It returns true only after the class is built, its folder
         * verified, the source committed and the HTML step run. Each failure branch shows an error
         * dialog titled with resource string 32 and returns false.
         */
        public boolean assert_() throws Exception {
                JotSourceFile js;
                boolean classExists = false;
                JotClass jc = null;
                JotSourceFile jotSourceFile = null;
                // Resolved on every call. Unlike the HTML path, the Java path is not cached, so it
                // always reflects the current class, package and base path.
                String javaFileName = resolveJavaFile();

                File file = new File(javaFileName);

                javaUrl = new Url(file);

                JavaFileNode javaNode = null;
                javaNode = (JavaFileNode)project.getNode(javaUrl);
                javaNode.setParent(project);
                if (javaNode == null) {
                  JOptionPane.showMessageDialog(host.getDialogParent(),
                                                ResourceStrings.getString(22),
                                                ResourceStrings.getString(32),
                                                JOptionPane.ERROR_MESSAGE, null);
                  return false;
                }
                else if (javaNode != null) {
                  // Looks up the JOT model of this file and, if one exists, the class named
                  // className in it. A found class is removed below so it can be regenerated.
                  jotSourceFile = jbProject.getJotPackages().getSourceFile(javaNode.getUrl());
                  if (jotSourceFile != null) {
                    jc = jotSourceFile.getClass(className);
                  }
                }

                // classExists is true when the file is already on disk or the class was parsed.
                // Removing the old class lets addClass in buildApplet create a fresh one, and
                // classExists also stops buildApplet from adding imports again.
                if (file.exists() || jc != null) {
                  classExists = true;
                  if (jc != null)
                    jotSourceFile.removeClass(jc);
                }

                if (javaNode == null) {
                  javaNode = (JavaFileNode)project.createFileNode("java");
                }

                if (javaNode != null) {
                  // The JOT source file is fetched again after the possible class removal.
                  // Generation goes into this model, and its own failure branch reports resource
                  // string 44.
                  js = jbProject.getJotPackages().getSourceFile(javaNode.getUrl());
                  if (js != null) {
                    // The name-conflict dialog is raised only when neither the file nor the class
                    // existed at the start, but the source model still reports a class of that
                    // name.
                    if (js.getClass(className) != null && classExists == false) {
                      JOptionPane.showMessageDialog(host.getDialogParent(),
                                                    js.getClass(className).getName() +
                                                    ResourceStrings.getString(46),
                                                    ResourceStrings.getString(32),
                                                    JOptionPane.ERROR_MESSAGE, null);
                    }
                    else {
                      // Order matters: the class is built in memory first, then the folder is
                      // checked, then commitAndRelease runs, then the HTML page is written. Only
                      // after that are the package stored as the project's "DefaultPackage"
                      // property and the node opened.
                      if (buildApplet(js, classExists)) {
                        if (this.verifyFilePath(file)) {
                          commitAndRelease();
                          assertHTML(hasHtmlPage);
                          project.setProperty("DefaultPackage", packageName);
                          lastSavedUrl = javaUrl;
                          // Opens the generated Java file in the IDE browser as the active node.
                          host.getBrowser().setActiveNode(javaNode, true);
                          return true;
                        }
                        else {
                          JOptionPane.showMessageDialog(host.getDialogParent(),
                                                        ResourceStrings.getString(42) +
                                                        file.getName(),
                                                        ResourceStrings.getString(32),
                                                        JOptionPane.ERROR_MESSAGE, null);
                        }
                      }
                      else {
                        JOptionPane.showMessageDialog(host.getDialogParent(),
                                                      className +
                                                      ResourceStrings.getString(41),
                                                      ResourceStrings.getString(32),
                                                      JOptionPane.ERROR_MESSAGE, null);
                      }
                    }
                  }
                  else {
                    JOptionPane.showMessageDialog(host.getDialogParent(),
                                                  file.getName() +
                                                  ResourceStrings.getString(44),
                                                  ResourceStrings.getString(32),
                                                  JOptionPane.ERROR_MESSAGE, null);
                  }
                }
                else {
                  JOptionPane.showMessageDialog(host.getDialogParent(),
                                                jotSourceFile.getName() +
                                                ResourceStrings.getString(45),
                                                ResourceStrings.getString(32),
                                                JOptionPane.ERROR_MESSAGE, null);
                }
                return false;
        }

      /**
       * Uses the same folder rule as resolveHtmlFile, with a ".java" extension. For example,
       * "/proj/src" and package "demo.app" give the folder "/proj/src/demo/app".
       */
      String resolveJavaFile() {
        String clssName = ClassNameUtil.getClassName(className);
        String path = basePath;
        if (packageName.length() > 0) {
          path = basePath + File.separatorChar +
              packageName.replace('.', File.separatorChar);
        }
        return ClassNameUtil.getFile(path, clssName, ".java");
      }
  public WizardHost getHost() {
    return host;
  }
  /**
   * Makes sure the folder that will hold the file exists. It returns true when the folder already
   * exists or mkdirs created it, and false when mkdirs fails.
   */
  public boolean verifyFilePath(File file) {
    File htmlOutputFolder = new File(file.getParent());
    boolean pathOK = true;
    if (htmlOutputFolder != null) {
      if (!htmlOutputFolder.exists()) {
        pathOK = htmlOutputFolder.mkdirs();
      }
    }
    return pathOK;
  }

        /**
         * Builds the whole applet class into the given JOT source file. It sets the package, adds
         * imports for new files, adds the class, binds the asserter and asserts members in a fixed
         * order. Returns false without asserting anything when addClass returns null or there is
         * no JBProject.
         */
        private boolean buildApplet(JotSourceFile jotSourceFile, boolean classExists) throws Exception {
          String clssName = ClassNameUtil.getClassName(className);
          if (packageName != null && packageName.length() > 0) {
            jotSourceFile.setPackage(packageName);
          }
          // Imports are added only when the class did not exist before. A regenerated class keeps
          // the file's existing import list.
          if (classExists == false) {
            jotSourceFile.addImport("java.awt.*");
            jotSourceFile.addImport("java.awt.event.*");
            jotSourceFile.addImport("java.applet.*");
            if (usesSwing)
              jotSourceFile.addImport("javax.swing.*");
          }
          JotClassSource classSource = jotSourceFile.addClass(null, false, clssName, false);
          if (classSource != null && jbProject != null) {
            // setSource binds all later assert* calls to this class, so it has to come before the
            // modifier, superclass, field and method assertions below.
            setSource(jbProject.getJotPackages(), classSource);

            assertModifiers(Modifier.PUBLIC);
            // The superclass follows the Swing flag: JApplet when Swing is used, Applet otherwise.
            // This matches the javax.swing import added above for new files.
            String applet = "Applet";
            if (usesSwing) {
              applet = "JApplet";
            }
            assertSuperclass(applet);
            if (!usesSwing) {}
            // The field starts as false; only the generated main sets it to true, which switches
            // the generated getParameter to system properties.
            assertField(true, "boolean", "isStandalone", 0).setInitializer("false");

            // Parameters
            if (parameters != null && parameters.length > 0) {
              // Declares one field per qualifying row, using column 1 as the type and column 3 as
              // the name. For example, {"speed","int","","speed","10"} yields a field "int speed".
              for (int i = 0; i < parameters.length; i++) {
                if ( (parameters[i][0] != null && parameters[i][0].trim().length() > 0) &&
                    (parameters[i][1] != null && parameters[i][1].trim().length() > 0)) {
                  if ( (parameters[i][3] != null && parameters[i][3].trim().length() > 0)) {
                    assertField(true, parameters[i][1], parameters[i][3], 0);
                  }
                }
              }
            }

            assertGetParameter(true, Modifier.PUBLIC, ResourceStrings.getString(14));
            assertConstructor(true, "", Modifier.PUBLIC, ResourceStrings.getString(11));

            // init() gets one try/catch per qualifying row of a known type, which reads the
            // parameter through the generated getParameter and converts it. Rows of other types
            // keep their field but get no init code.
            JotMethodSource jms = assertMethod(true, "void", "init", "", Modifier.PUBLIC, ResourceStrings.getString(16));
            if (jms != null) {
              JotCodeBlock cb = jms.getCodeBlock();
              if (parameters != null && parameters.length > 0) {
                for (int i = 0; i < parameters.length; i++) {
                  if ( (parameters[i][0] != null && parameters[i][0].trim().length() > 0) &&
                      (parameters[i][1] != null && parameters[i][1].trim().length() > 0) ) {
                    if ( (parameters[i][3] != null && parameters[i][3].trim().length() > 0)) {
                      String type = parameters[i][1];
                      if (type.equals("String")) {
                        // A String default wrapped in double quotes is unquoted in place before
                        // encoding; for example the text "hello" with its quotes becomes hello,
                        // and the parameters array keeps the unquoted form.
                        if (parameters[i][4].startsWith("\"") && parameters[i][4].endsWith("\"")) {
                          parameters[i][4] = parameters[i][4].substring(1, parameters[i][4].length() - 1);
                        }
                        JotTry jt = cb.addTryStatement(null, false, "Exception", "e");
                        jt.getCodeBlock().addStatement(null, false, parameters[i][3] + " = " +
                                                "this.getParameter(" +
                                                WizardStringFormatter.encode(parameters[i][0]) + ", " + WizardStringFormatter.encode(parameters[i][4]) + ");");
                        jt.getCatches()[0].getCodeBlock().addStatement(null, false, "e.printStackTrace();");
                      }
                      else if (type.equals("int")) {
                        // An empty default is replaced with "0" in the parameters array, so the
                        // generated parse of the fallback value gets a number instead of an empty
                        // string.
                        if (parameters[i][4].length() == 0)
                          parameters[i][4] = "0";
                        JotTry jt = cb.addTryStatement(null, false, "Exception", "e");
                        jt.getCodeBlock().addStatement(null, false, parameters[i][3] + " = " +
                                                "Integer.parseInt(" + "this.getParameter(" +
                                                WizardStringFormatter.encode(parameters[i][0]) + ", " + WizardStringFormatter.encode(parameters[i][4]) + "));");
                        jt.getCatches()[0].getCodeBlock().addStatement(null, false, "e.printStackTrace();");

                        cb.addStatement(null,false, false,
                                        "try { " + parameters[i][3] + " = " + "Integer.parseInt(" + "this.getParameter(" +
                                        WizardStringFormatter.encode(parameters[i][0]) + ", " + WizardStringFormatter.encode(parameters[i][4]) + "));" +
                                        " } catch (Exception e) { e.printStackTrace(); }");
                      }
                      else if (type.equals("boolean")) {
                        // An empty default becomes "false". Boolean.valueOf yields true only for
                        // "true" in any letter case, so any other text also gives false at run
                        // time.
                        if (parameters[i][4].length() == 0)
                          parameters[i][4] = "false";
                        JotTry jt = cb.addTryStatement(null, false, "Exception", "e");
                        jt.getCodeBlock().addStatement(null, false, parameters[i][3] + " = " +
                                         "Boolean.valueOf(" + "this.getParameter(" +
                                         WizardStringFormatter.encode(parameters[i][0]) + ", " + WizardStringFormatter.encode(parameters[i][4]) +
                                         ")).booleanValue();");
                        jt.getCatches()[0].getCodeBlock().addStatement(null, false, "e.printStackTrace();");

                        cb.addStatement(null, false, false,
                                        "try { " +
                                        parameters[i][3] + " = " + "Boolean.valueOf(" +
                                        "this.getParameter(" +
                                        WizardStringFormatter.encode(parameters[i][0]) + ", " +
                                        WizardStringFormatter.encode(
                                            parameters[i][4]) +
                                        ")).booleanValue();" +
                                        " } catch (Exception e) { e.printStackTrace(); }");
                      }
                      else if (type.equals("short")) {
                        // The generated code parses an int and casts it to short, so out-of-range
                        // values wrap; for example 40000 becomes -25536.
                        if (parameters[i][4].length() == 0)
                          parameters[i][4] = "0";
                        JotTry jt = cb.addTryStatement(null, false, "Exception", "e");
                        jt.getCodeBlock().addStatement(null, false, parameters[i][3] + " = " +
                                                "(short) Integer.parseInt(" +
                                                "this.getParameter(" +
                                                WizardStringFormatter.encode(parameters[i][0]) + ", " + WizardStringFormatter.encode(parameters[i][4]) + "));");
                        jt.getCatches()[0].getCodeBlock().addStatement(null, false, "e.printStackTrace();");
                        cb.addStatement(null, false, false,
                                        "try { " + parameters[i][3] + " = " + "(short) Integer.parseInt(" +
                                        "this.getParameter(" +
                                        WizardStringFormatter.encode(parameters[i][0]) + ", " + WizardStringFormatter.encode(parameters[i][4]) + "));" +
                                        " } catch (Exception e) { e.printStackTrace(); }");
                      }
                      else if (type.equals("long")) {
                        // long uses Long.parseLong, with "0" as the default when the value is
                        // empty.
                        if (parameters[i][4].length() == 0)
                          parameters[i][4] = "0";
                        JotTry jt = cb.addTryStatement(null, false, "Exception", "e");
                        jt.getCodeBlock().addStatement(null, false, parameters[i][3] + " = " +
                                                "Long.parseLong(" +
                                                "this.getParameter(" +
                                                WizardStringFormatter.encode(parameters[i][0]) + ", " + WizardStringFormatter.encode(parameters[i][4]) + "));");
                        jt.getCatches()[0].getCodeBlock().addStatement(null, false, "e.printStackTrace();");
                        cb.addStatement(null, false, false,
                                        "try { " + parameters[i][3] + " = " + "Long.parseLong(" +
                                        "this.getParameter(" +
                                        WizardStringFormatter.encode(parameters[i][0]) + ", " + WizardStringFormatter.encode(parameters[i][4]) + "));" +
                                        " } catch (Exception e) { e.printStackTrace(); }");
                      }
                      else if (type.equals("float")) {
                        // float uses Float.valueOf(...).floatValue(), with "0" as the default when
                        // the value is empty.
                        if (parameters[i][4].length() == 0)
                          parameters[i][4] = "0";
                        JotTry jt = cb.addTryStatement(null, false, "Exception", "e");
                        jt.getCodeBlock().addStatement(null, false, parameters[i][3] + " = " +
                                        "Float.valueOf(" + "this.getParameter(" +
                                        WizardStringFormatter.encode(parameters[i][0]) + ", " + WizardStringFormatter.encode(parameters[i][4]) +
                                        ")).floatValue();");
                        jt.getCatches()[0].getCodeBlock().addStatement(null, false, "e.printStackTrace();");

                        cb.addStatement(null, false, false,
                                        "try { " +
                                        parameters[i][3] + " = " + "Float.valueOf(" + "this.getParameter(" + WizardStringFormatter.encode(parameters[i][0]) + ", " + WizardStringFormatter.encode(parameters[i][4]) + ")).floatValue();" +
                                        " } catch (Exception e) { e.printStackTrace(); }");
                      }
                      else if (type.equals("double")) {
                        // double uses Double.valueOf(...).doubleValue(), with "0" as the default
                        // when the value is empty.
                        if (parameters[i][4].length() == 0)
                          parameters[i][4] = "0";
                        JotTry jt = cb.addTryStatement(null, false, "Exception", "e");
                        jt.getCodeBlock().addStatement(null, false, parameters[i][3] + " = " +
                                        "Double.valueOf(" + "this.getParameter(" + WizardStringFormatter.encode(parameters[i][0]) + ", " + WizardStringFormatter.encode(parameters[i][4]) +
                                        ")).doubleValue();");
                        jt.getCatches()[0].getCodeBlock().addStatement(null, false, "e.printStackTrace();");
                        cb.addStatement(null, false, false,
                                        "try { " + parameters[i][3] + " = " +
                                        "Double.valueOf(" +
                                        "this.getParameter(" + WizardStringFormatter.encode(parameters[i][0]) + ", " + WizardStringFormatter.encode(parameters[i][4]) + ")).doubleValue();" +
                                        " } catch (Exception e) { e.printStackTrace(); }");
                      }
                    }
                  }
                }
              }
              // Appended after the parameter reads, so fields are set before jbInit runs. The
              // try/catch is needed because jbInit declares throws Exception.
              JotTry jt = cb.addTryStatement(null, false, "Exception", "e");
              jt.getCodeBlock().addMethodCall(null, false, "jbInit","");
              jt.getCatches()[0].getCodeBlock().addMethodCall(null, false, "e.printStackTrace", "");
            }
            // Generates jbInit itself; the call to it was already added to init() above.
            assertInit(true, ResourceStrings.getString(17));
            // start, stop and destroy are asserted with the hasStdMethods flag, while
            // getAppletInfo and getParameterInfo are always asserted with true.
            assertMethod(hasStdMethods, "void", "start", "", Modifier.PUBLIC, ResourceStrings.getString(19));
            assertMethod(hasStdMethods, "void", "stop", "", Modifier.PUBLIC, ResourceStrings.getString(20));
            assertMethod(hasStdMethods, "void", "destroy", "", Modifier.PUBLIC, ResourceStrings.getString(12));
            assertGetInfoMethod(true, Modifier.PUBLIC, ResourceStrings.getString(67),ResourceStrings.getString(13));
            assertGetParameterInfo(true, Modifier.PUBLIC, ResourceStrings.getString(15));
            // main is added only when hasMain is set. Its generated code uses the isStandalone
            // field asserted earlier.
            assertStandalone(hasMain, jotSourceFile, ResourceStrings.getString(18));
            if (usesSwing) {
              // In Swing mode a static initializer is added with an empty-bodied try whose two
              // look-and-feel calls are only comments. Resource string 21 is attached as a comment
              // on that block.
              JotCodeBlock cbInit = classSource.addInitBlock(null, false, Modifier.STATIC);
              JotCodeBlock statements = cbInit.addTryStatement(null, false, "Exception", "e").getCodeBlock();
              statements.addComment(null, false, 1, "UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());");
              statements.addComment(null, false, 1, "UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());");
              classSource.addComment(cbInit, true, 1, ResourceStrings.getString(21));
            }
            if (hasHeader) {
              jotSourceFile.addComment(null, true, 1, "\n");
              jotSourceFile.addComment(null, true, 1, ResourceStrings.getString(8) + project.getProperty("Description"));
              jotSourceFile.addComment(null, true, 1, ResourceStrings.getString(6) + project.getProperty("Company"));
              jotSourceFile.addComment(null, true, 1, ResourceStrings.getString(5) + project.getProperty("Author"));
              jotSourceFile.addComment(null, true, 1, ResourceStrings.getString(7) + project.getProperty("Copyright"));
              jotSourceFile.addComment(null, true, 1, ResourceStrings.getString(10) + project.getProperty("Version"));
              jotSourceFile.addComment(null, true, 1, ResourceStrings.getString(9) + project.getProperty("Title"));
            }
            return true;
          }
          return false;
        }

        /**
         * No source class is bound yet (super(null, null)); buildApplet binds one later with
         * setSource. The defaults below are what the wizard shows before the user edits them.
         */
        public AppletState(Project project, WizardHost host) {
          super(null, null);
          this.host = host;
          this.project = project;
                if (project instanceof JBProject) {
                  this.jbProject = (JBProject)project;
                }

                this.packageName = ProjectUtil.getPackageName(project);
                basePath = ProjectUtil.getBasePath(project,packageName);

                // The default class name is resource string 69 followed by an ID from
                // ProjectUtil.getUniqueFileNameID. That ID is computed for the package folder
                // under basePath with the same prefix and the ".java" extension.
                className = ResourceStrings.getString(69) + ProjectUtil.getUniqueFileNameID(project, basePath + File.separator + packageName.replace('.', File.separatorChar), ResourceStrings.getString(69), ".java");
                hasHeader = false;
                hasStdMethods = false;
                // Starts with zero rows but five columns per row, so every parameter loop is
                // skipped until setParameters supplies rows.
                parameters = new String[0][5];
                hasMain = false;
                hasHtmlPage = true;
                hSpace = 0;
                vSpace = 0;
                // Default applet area is 400x300, which gives a 400x320 standalone frame and
                // "this.setSize(new Dimension(400,300))" in jbInit.
                width = 400;
                height = 300;
                align = ResourceStrings.getString(66);
                // Codebase "." points the generated APPLET tag at the page's own folder.
                codebase = ".";
                appletName = ResourceStrings.getString(68);
                pageTitle = ResourceStrings.getString(72);
      // Swing is on by default, which selects JApplet, the javax.swing import, the JFrame main and
      // the static look-and-feel block.
      usesSwing = true;
        }
}
