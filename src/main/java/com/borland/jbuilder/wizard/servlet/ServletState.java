/*
 * Holds the choices made in a servlet wizard and turns them into a Java servlet source file in the
 * project, plus an optional .shtml page. The constructor picks a free ServletN class name, the
 * default package and the base path, and setters then record the user's choices. assert_ drives
 * generation: it resolves the .java node and its Jot source file, and buildSourceFile adds the
 * package, imports, class and the selected init, doGet, doPost, doPut and doDelete methods through
 * the inherited asserter. assert_ then makes sure the directory exists, commits, registers the
 * library and classes, and calls assertHTML when an .shtml page is wanted. The parameters table is
 * shared by the generated request-reading code, the HTML form and the SERVLET tag.
 * addRequestParameters rewrites some of its cells, so the order of generation affects what the
 * page shows.
 */
package com.borland.jbuilder.wizard.servlet;

import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.JotTry;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.jbuilder.node.HTMLFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.wizard.common.CharsetName;
import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.jbuilder.wizard.common.JotClassAsserter;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.jbuilder.wizard.common.SourceFileUtil;
import com.borland.jbuilder.wizard.common.WizardStringFormatter;
import com.borland.jbuilder.wizard.jsp.JspState;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.WizardHost;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

/**
 * The inherited asserter starts with no class source, because the constructor passes null to
 * super. buildSourceFile binds it with setSource before any method is asserted. Error dialogs are
 * parented to host's dialog parent.
 */
public class ServletState extends JotClassAsserter {
    /**
     * assert_ sets this to the .java file's Url only after a successful run, so a caller can open
     * the new file. Otherwise it keeps its earlier value, which is null at first.
     */
    public Url newUrl;

    /**
     * Set only when the project is a JBProject. assert_, buildSourceFile and addClassToPaths
     * dereference it, so generation expects a JBProject.
     */
    private JBProject jbProject;
    private WizardHost host;
    /**
     * These flags default to false, except servletTag, postMethod and getMethod, which the
     * constructor sets to true. The four method flags decide which do methods buildSourceFile
     * asserts, and postMethod also adds the form to the .shtml page.
     */
    private boolean deleteMethod;
    private boolean postMethod;
    private boolean getMethod;
    private boolean putMethod;
    private boolean threadInterface;
    /**
     * When true, assertHTML appends a link to the servlet after the form and the SERVLET tag.
     */
    private boolean aRef;
    /**
     * When true, assert_ writes the .shtml page, but only after the servlet source has been
     * committed.
     */
    private boolean shtml;
    /**
     * When true, assertHTML writes the SERVLET tag and accepts any FileNode, and doGet emits only
     * a colored fragment instead of a full page.
     */
    private boolean servletTag;

    private String basePath;
    private String packageName;
    private boolean parametersSet;
    /**
     * Each row is read as: 0 request parameter name, 1 Java type, 2 label or comment, 3 variable
     * name, 4 default value. Rows whose name, type or variable is null or blank are skipped
     * everywhere, so index 4 must be non-null in every row that passes that filter.
     */
    private String[][] parameters;

    /**
     * Only stored and returned here; no generation step reads it.
     */
    private boolean hasStdMethods;
    /**
     * When true, buildSourceFile adds six comment lines, each built from a resource prefix and a
     * project property.
     */
    private boolean hasHeader;
    private String className;
    private String dirName;
    private Project project;
    /**
     * Passed to JspState.getColorAsBodyTag both for the .shtml body tag and for the body tag
     * written by the generated servlet.
     */
    private Color bkColor;

    public Project getProject() {
        return project;
    }

    public void setBkColor(Color color) {
        bkColor = color;
    }

    public Color getBkColor() {
        return bkColor;
    }

    public void setWantsARef(boolean wantsARef) {
        aRef = wantsARef;
    }

    public boolean wantsARef() {
        return aRef;
    }

    public void setWantsSHTML(boolean thisShtml) {
        shtml = thisShtml;
    }

    public boolean wantsSHTML() {
        return shtml;
    }

    public void setWantsDeleteMethod(boolean delete) {
        deleteMethod = delete;
    }

    public boolean wantsDeleteMethod() {
        return deleteMethod;
    }

    public void setWantsPostMethod(boolean post) {
        postMethod = post;
    }

    public boolean wantsPostMethod() {
        return postMethod;
    }

    public void setWantsGetMethod(boolean get) {
        getMethod = get;
    }

    public boolean wantsGetMethod() {
        return getMethod;
    }

    public void setWantsPutMethod(boolean put) {
        putMethod = put;
    }

    public boolean wantsPutMethod() {
        return putMethod;
    }

    public void setWantsServletTag(boolean generate) {
        servletTag = generate;
    }

    public boolean wantsServletTag() {
        return servletTag;
    }

    public void setWantsThreadInterface(boolean wantsThread) {
        threadInterface = wantsThread;
    }

    public boolean wantsThreadInterface() {
        return threadInterface;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String value) {
        packageName = value;
    }

    public boolean getHasStdMethods() {
        return hasStdMethods;
    }

    public void setHasStdMethods(boolean value) {
        hasStdMethods = value;
    }

    public String[][] getParameters() {
        return parameters;
    }

    public void setParameters(String[][] values) {
        parameters = values;
    }

    /**
     * No main method is offered: the setter below ignores its argument, so this always reports
     * false.
     */
    public boolean getHasMain() {
        return false;
    }

    public void setHasMain(boolean value) {
    }

    public boolean getHasHeader() {
        return hasHeader;
    }

    public void setHasHeader(boolean value) {
        hasHeader = value;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String value) {
        dirName = value;
    }

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String value) {
        basePath = value;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String value) {
        className = value;
    }

    public WizardHost getHost() {
        return host;
    }


    /**
     * Writes a server-side SERVLET tag that names the compiled class, plus one PARAM for each
     * usable parameter row. assertHTML calls it only when servletTag is set.
     */
    public void assertSSI(PrintWriter pw) throws Exception {
        int i;

        pw.println(" " + ServletStrings.get(30) + className + "<BR>");
        pw.println("<SERVLET");
        pw.println("  CODEBASE=\"\"");
        String classPath;
        // A package adds a prefix. For example, package "a.b" and class "Servlet1" give
        // CODE=a.b.Servlet1.class, and an empty package gives Servlet1.class.
        if ((packageName != null) && (packageName.length() > 0)) {
            classPath = packageName + "." + className + ".class";
        } else {
            classPath = className + ".class";
        }
        pw.println("  CODE=" + WizardStringFormatter.encodeAttribute(classPath));
        pw.println(">");

        if (parameters != null && parameters.length > 0) {
            for (i = 0; i < parameters.length; i++) {
                // Rows missing a name, type or variable are skipped, using the same filter as
                // addRequestParameters, so the tag lists only parameters the servlet reads.
                if (parameters[i][0] == null ||
                    parameters[i][0].trim().length() <= 0 ||
                    parameters[i][1] == null ||
                    parameters[i][1].trim().length() <= 0 ||
                    parameters[i][3] == null ||
                    parameters[i][3].trim().length() <= 0) {

                    continue;
                }
                // The value comes from index 4. If doPost, doPut or doDelete code was generated
                // first, this is the value addRequestParameters left behind, with surrounding
                // quotes stripped or an empty default filled in.
                pw.println("<PARAM NAME = " +
                    WizardStringFormatter.encodeAttribute(parameters[i][0]) +
                    " VALUE = " +
                    WizardStringFormatter.encodeAttribute(parameters[i][4]) + ">");
            }
        }
        pw.println("</SERVLET>");
    }

    /**
     * Writes a POST form aimed at the servlet, with one text field per usable parameter row and
     * then submit and reset buttons. The field names are the request parameter names that the
     * generated code reads with request.getParameter.
     */
    public void assertForm(PrintWriter pw) throws Exception {
        int i;
        String name = className;

        if ((packageName != null) && (packageName.length() > 0)) {
            name = packageName + "." + name;
        }

        // The action ends with /servlet/ and the qualified class name, for example a.b.Servlet1.
        pw.println("<FORM  action=http:/servlet/" + name + " method=" +
            "\"POST\"" + ">");

        if (parameters != null && parameters.length > 0) {
            String label;

            for (i = 0; i < parameters.length; i++) {
                if (parameters[i][0] == null ||
                    parameters[i][0].trim().length() <= 0 ||
                    parameters[i][1] == null ||
                    parameters[i][1].trim().length() <= 0 ||
                    parameters[i][3] == null ||
                    parameters[i][3].trim().length() <= 0) {

                    continue;
                }
                // The visible label is index 2 when it is non-empty. Otherwise the parameter name
                // itself is shown.
                label = parameters[i][2];
                if (label == null || label.length() == 0)
                    label = parameters[i][0];

                pw.println("<BR><BR>" + label + "  <input type=text name=" +
                    parameters[i][0] + ">");
            }
        }

        pw.println("<BR><BR> " + ServletStrings.get(43) + className);
        pw.println("<BR><BR><input type=submit name = \"Submit\" value=\"" +
            ServletStrings.get(58) + " \">");
        pw.println("<input type=reset value=\"" + ServletStrings.get(46) +
            " \"><BR>");
        pw.println("</FORM>");
    }


    /**
     * Writes a link to /servlet/ followed by the qualified class name. For example, package "a.b"
     * and class "Servlet1" give href "/servlet/a.b.Servlet1", and an empty package gives
     * "/servlet/Servlet1".
     */
    public void assertARef(PrintWriter pw) throws Exception {
        String pathName = "";

        if ((packageName != null) && (packageName.length() > 0)) {
            pathName = pathName + packageName + ".";
        }

        pathName = pathName + className;
        // The link text is a resource pattern with the class name substituted as argument {0}.
        String retVal = MessageFormat.format(ServletStrings.get(13),
            new String[]{ className });
        pw.println("<BR><a href=\"/servlet/" + pathName + "\">" + retVal +
            "</a><BR>");
    }


    /**
     * Writes the companion .shtml page at getSHTMLFileName into the project node for that path. It
     * returns true only when the page was written. A missing node or a directory that cannot be
     * created shows an error dialog and returns false. assert_ calls it after the servlet is
     * committed and ignores the result.
     */
    public boolean assertHTML() throws Exception {
        String pathName = getSHTMLFileName();
        File file = new File(pathName);
        Url url = new Url(file);
        FileNode node = null;

        // Without servletTag, the node is cast to HTMLFileNode, so the node the project returns
        // for that path must be an HTML node.
        if (servletTag)
            node = project.getNode(url);
        else
            node = (HTMLFileNode)project.getNode(url);
        // The node is attached to the project before its buffer is loaded and written. An
        // IOException while loading the buffer is swallowed, and writing goes ahead.
        if (node != null) node.setParent(project);

        try {
            if (node != null) node.getBuffer();
        } catch (IOException e) {
        }

        if (node != null) {
            // The parent directory is created here if needed. Failure leaves the node unwritten.
            if (!verifyFilePath(file)) {
                JOptionPane.showMessageDialog(host.getDialogParent(),
                    ServletStrings.get(22), ServletStrings.get(32) + file.getName(),
                    JOptionPane.ERROR_MESSAGE, null);
            } else {
                PrintWriter pw;

                pw = new PrintWriter(node.getOutputStream());
                pw.println("<HTML>");
                pw.println("<HEAD>");
                // The charset meta tag uses the JVM default encoding mapped to its IANA name. When
                // CharsetName.javaToIANA returns null, the tag is left out.
                String enc = System.getProperty("file.encoding");
                enc = CharsetName.javaToIANA(enc);
                if (enc != null) {
                    pw.println(MessageFormat.format(
                        "<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset={0}\">",
                        new String[] { enc }));
                }
                pw.println("<TITLE>");
                pw.println(className);
                pw.println("</TITLE>");
                pw.println("</HEAD>");
                pw.println("<BODY" +
                    JspState.getColorAsBodyTag(getBkColor(), false) + ">");
                pw.println("");
                // The sections follow a fixed order: the POST form, then the SERVLET tag, then the
                // link. Any mix of them, including none, gives a valid empty body.
                if (postMethod)
                    assertForm(pw);
                if (servletTag)
                    assertSSI(pw);
                if (wantsARef())
                    assertARef(pw);
                pw.println("</BODY>");
                pw.println("</HTML>");
                // Closing the writer flushes the page into the node's output stream. Without it,
                // buffered text could be lost.
                pw.close();
                return true;
            }
        } else {
            // No node exists for the path, so nothing is written.
            JOptionPane.showMessageDialog(host.getDialogParent(),
                ServletStrings.get(22), file.getName() + ServletStrings.get(33),
                JOptionPane.ERROR_MESSAGE, null);
        }
        return false;
    }

    /**
     * The path is built with the platform separator, like getServletName. Only the text after
     * the last '.' of className is used, and with no dot lastIndexOf gives -1, so the whole name
     * is kept. For example, basePath "/src", package "a.b" and class "Servlet1" give
     * "/src/a/b/Servlet1.shtml". packageName must not be null.
     */
    public String getSHTMLFileName() {
        String pathName = basePath;

        pathName = pathName +
            ((packageName.length() == 0) ? File.separator : File.separator +
            packageName.replace('.', File.separatorChar) + File.separator) +
            className.substring(className.lastIndexOf('.') + 1) + ".shtml";
        return pathName;
    }

    /**
     * Makes sure getServletInfo returns the given text as an encoded string literal. When
     * assertMethod returns a method, one return statement is added to it. When it returns null,
     * the existing no-argument getServletInfo is looked up, and its return statements are
     * replaced. The result is null only if neither yields a method.
     */
    public JotMethodSource assertGetInfoMethod(boolean use, int protect,
        String info, String comment) {
        JotMethodSource methodSource = assertMethod(use, "String",
            "getServletInfo", "", protect, comment);

        if (methodSource != null) {
          methodSource.getCodeBlock().addStatement(null, false,
                "return " + WizardStringFormatter.encode(info));
        } else {
            methodSource = getDeclaredMethod("getServletInfo", "");
            if (methodSource != null) {
                JotCodeBlock codeBlock = methodSource.getCodeBlock();
                JotStatement stmts[] = codeBlock.getStatements();
                int i;

                // Every statement whose text starts with "return" is removed before the new return
                // is appended, so the method ends up with a single return giving the new info
                // text.
                for (i = 0; i < stmts.length; i++) {
                    JotStatement s = stmts[i];
                    if (s.getText().startsWith("return")) {
                        codeBlock.removeStatement(s);
                    }
                }
                codeBlock.addStatement(null, false,
                    "return " + WizardStringFormatter.encode(info));
            }
        }
        return methodSource;
    }

    /**
     * Asserts a getParameter(String key, String def) helper. The generated body reads a system
     * property when isStandalone is true. Otherwise it calls the servlet's getParameter and falls
     * back to def when that returns null.
     */
    public void assertGetParameter(boolean use, int protect, String comment) {
        JotMethodSource name = assertMethod(use, "String", "getParameter",
            "String key,String def", 1, comment);

        if (name != null) {
            JotCodeBlock cb = name.getCodeBlock();

            // The second line of the conditional expression is prefixed with the code block's own
            // indent, so the continuation lines up in the generated source.
            cb.addStatement(null, false,
                "return isStandalone ? System.getProperty(key, def) :\n" +
                JotCodeGen.getIndent(cb.getIndentLevel()) +
                "(getParameter(key) != null ? getParameter(key) : def)");
        }
    }

    /**
     * Adds doDelete(HttpServletRequest, HttpServletResponse) throwing ServletException and
     * IOException. Its body only declares and reads the request parameters. Nothing is added when
     * assertMethod returns null.
     */
    public void assertDoDelete(boolean use, String comment) {
        JotMethodSource name = assertMethod(use, "void", "doDelete", "",
            1, comment);

        if (name != null) {
            name.addParameter(null, false, "HttpServletRequest", "request");
            name.addParameter(null, false, "HttpServletResponse", "response");
            name.addThrowSpecifier(null, false, "ServletException");
            name.addThrowSpecifier(null, false, "IOException");

            addRequestParameters(name.getCodeBlock());
        }
    }

    /**
     * Same shape as assertDoDelete, but for doPut. The body only reads the request parameters.
     */
    public void assertDoPut(boolean use, String comment) {
        JotMethodSource name = assertMethod(use, "void", "doPut", "",
            1, comment);

        if (name != null) {
            name.addParameter(null, false, "HttpServletRequest", "request");
            name.addParameter(null, false, "HttpServletResponse", "response");
            name.addThrowSpecifier(null, false, "ServletException");
            name.addThrowSpecifier(null, false, "IOException");

            addRequestParameters(name.getCodeBlock());
        }
    }


    /**
     * Adds doGet with the standard servlet signature. The body creates a PrintWriter on the
     * response, sets text/html and prints a resource message. It does not read the parameter rows.
     */
    public void assertDoGet(boolean use, String comment) {
        JotMethodSource name = assertMethod(use, "void", "doGet", "",
            1, comment);

        if (name != null) {
            name.addParameter(null, false, "HttpServletRequest", "request");
            name.addParameter(null, false, "HttpServletResponse", "response");
            name.addThrowSpecifier(null, false, "ServletException");
            name.addThrowSpecifier(null, false, "IOException");

            JotCodeBlock codeBlock = name.getCodeBlock();
            JotVariableDeclaration var;

            var = codeBlock.addVariableDeclaration(null, false,
                "PrintWriter", "out");
            var.setInitializer("new PrintWriter (response.getOutputStream())");
            codeBlock.addMethodCall(null, false, "response.setContentType",
                "\"text/html\"");
            String outText = ServletStrings.get(47);
            // With servletTag, the output is meant to sit inside the .shtml page, so only a green
            // font fragment is printed. Otherwise a complete html, head and body page is printed,
            // titled with the class name.
            if (servletTag) {
                codeBlock.addMethodCall(null, false, "out.println",
                    "\"<FONT COLOR=GREEN>\"");
                codeBlock.addMethodCall(null, false, "out.println",
                    "\"" + outText + "\"");
                codeBlock.addMethodCall(null, false, "out.println",
                    "\"</FONT>\"");
            } else {
                codeBlock.addMethodCall(null, false, "out.println",
                    "\"<html>\"");
                codeBlock.addMethodCall(null, false, "out.println",
                    "\"<head><title>" + className +
                    "</title></head>\"");
                codeBlock.addMethodCall(null, false, "out.println",
                    "\"<body" +
                    JspState.getColorAsBodyTag(getBkColor(), true) + ">\"");
                codeBlock.addMethodCall(null, false, "out.println",
                    "\"" + outText + "\"");
                codeBlock.addMethodCall(null, false, "out.println",
                    "\"</body></html>\"");
            }
            // The generated out.close call flushes the PrintWriter into the response stream.
            codeBlock.addMethodCall(null, false, "out.close", null);
        }
    }

    /**
     * Adds doPost with the standard servlet signature. It reads every usable parameter into a
     * local variable, then writes a full HTML page with a resource message. The parameter
     * variables are declared but not printed.
     */
    public void assertDoPost(boolean use, String comment) {
        JotMethodSource name = assertMethod(use, "void", "doPost", "",
            1, comment);
        JotVariableDeclaration var;

        if (name != null) {
            name.addParameter(null, false, "HttpServletRequest", "request");
            name.addParameter(null, false, "HttpServletResponse", "response");
            name.addThrowSpecifier(null, false, "ServletException");
            name.addThrowSpecifier(null, false, "IOException");

            JotCodeBlock codeBlock = name.getCodeBlock();

            // Parameter reading comes first, so each variable is declared before the output code.
            // This call also rewrites some cells of the parameters table.
            addRequestParameters(codeBlock);

            codeBlock.addMethodCall(null, false, "response.setContentType",
                "\"text/html\"");
            var = codeBlock.addVariableDeclaration(null, false,
                "PrintWriter", "out");
            var.setInitializer("new PrintWriter (response.getOutputStream())");
            codeBlock.addMethodCall(null, false, "out.println",
                "\"<html>\"");
            codeBlock.addMethodCall(null, false, "out.println",
                "\"<head><title>" + className +
                "</title></head>\"");
            codeBlock.addMethodCall(null, false, "out.println",
                "\"<body" +
                JspState.getColorAsBodyTag(getBkColor(), true) + ">\"");
            String outText = ServletStrings.get(48);
            codeBlock.addMethodCall(null, false, "out.println",
                "\"" + outText + "\"");
            codeBlock.addMethodCall(null, false, "out.println",
                "\"</body></html>\"");
            codeBlock.addMethodCall(null, false, "out.close", null);
        }
    }

    /**
     * Adds init(ServletConfig) throwing ServletException. The first statement calls
     * super.init(config), and addInitBody can then append further statements after it.
     */
    public void assertInit(boolean use, String comment) {
        JotMethodSource name = assertMethod(use, "void", "init", "",
            1, comment);

        if (name != null) {
            name.addParameter(null, false, "ServletConfig", "config");
            name.addThrowSpecifier(null, false, "ServletException");

            JotCodeBlock codeBlock = name.getCodeBlock();

            codeBlock.addMethodCall(null, false, "super.init", "config");
            addInitBody(codeBlock);
        }
    }

    /**
     * Registers a class on the project's full path through jbProject, so a non-JBProject would
     * fail here.
     */
    private void addClassToPaths(String className) {
        jbProject.getPaths().putClassOnFullPath(className);
    }

    /**
     * Generates the servlet into the project and returns true on success. Each failure path shows
     * an error dialog and returns false. Success also sets newUrl and makes the chosen package the
     * project's DefaultPackage.
     */
    public boolean assert_() throws Exception {
        File file = null;
        Url url;
        JavaFileNode node = null;
        String generatedName;
        JotSourceFile sourceFile = null;

        generatedName = getServletName();
        file = new File(generatedName);
        url = new Url(file);
        node = (JavaFileNode)project.getNode(url);
        // The node is attached to the project before its buffer is loaded, so the Jot package
        // lookup below can find the source file for this Url. Load errors are ignored.
        node.setParent(project);

        try {
            node.getBuffer();
        } catch (IOException e) {
        }

        // No Jot source for the Url means nothing can be generated, so the node is detached again
        // before returning false.
        if ((sourceFile = jbProject.getJotPackages().getSourceFile(url)) == null) {
            JOptionPane.showMessageDialog(host.getDialogParent(),
                ServletStrings.get(22), ServletStrings.get(14),
                JOptionPane.ERROR_MESSAGE, null);
            node.setParent(null);
            return false;
        }

        boolean overwrite = true;

        // The handle returned by SourceFileUtil.clearOut replaces the original and is used for the
        // rest of generation.
        sourceFile = SourceFileUtil.clearOut(sourceFile);

        if (node != null) {
            if (sourceFile != null) {
                // Checks whether a class with this name is already present. buildSourceFile then
                // skips the standard imports when it is.
                boolean hasClasses = sourceFile.getClass(className) != null;

                if (hasClasses && !overwrite) {
                    JOptionPane.showMessageDialog(host.getDialogParent(),
                        ServletStrings.get(22),
                        file.getName() + ServletStrings.get(36),
                        JOptionPane.ERROR_MESSAGE, null);
                } else {
                    if (buildSourceFile(sourceFile, hasClasses)) {
                        // The directory check runs after the source is built but before
                        // commitAndRelease. A failure leaves the build uncommitted.
                        if (!verifyFilePath(file)) {
                            JOptionPane.showMessageDialog(host.getDialogParent(),
                                ServletStrings.get(22),
                                ServletStrings.get(32) + file.getName(),
                                JOptionPane.ERROR_MESSAGE, null);
                        } else {
                            commitAndRelease();
                            // After committing, the JSWDK library and three runtime classes are
                            // registered on the project paths, so the generated code can resolve
                            // its servlet imports.
                            ProjectUtil.addLibraryToProject(jbProject, "JSWDK 1.0");
                            addClassToPaths("com.sun.jsp.runtime.HttpJspBase");
                            addClassToPaths("com.sun.web.shell.Startup");
                            addClassToPaths("javax.servlet.Servlet");

                            // The .shtml page is written last, after the servlet commit. Its
                            // result does not change the return value.
                            if (wantsSHTML()) {
                                assertHTML();
                            }

                            project.setProperty("DefaultPackage", packageName);
                            newUrl = url;
                            return true;
                        }
                    } else {
                        JOptionPane.showMessageDialog(host.getDialogParent(),
                            ServletStrings.get(22),
                            file.getName() + ServletStrings.get(31),
                            JOptionPane.ERROR_MESSAGE, null);
                    }
                }
            } else {
                JOptionPane.showMessageDialog(host.getDialogParent(),
                    ServletStrings.get(22),
                    file.getName() + ServletStrings.get(34),
                    JOptionPane.ERROR_MESSAGE, null);
            }
        } else {
            JOptionPane.showMessageDialog(host.getDialogParent(),
                ServletStrings.get(22), file.getName() + ServletStrings.get(35),
                JOptionPane.ERROR_MESSAGE, null);
        }
        return false;
    }

    /**
     * Returns the .java path for the class. The directory is basePath plus the package turned into
     * a path, the same directory getSHTMLFileName uses. packageName must not be null.
     */
    public String getServletName() {
        String retVal = "";
        String name = ClassNameUtil.getClassName(className);
        String path = basePath;

        // An empty package keeps the file directly under basePath. For example, "a.b" adds a/b
        // with the platform separator.
        if (packageName.length() > 0) {
            path += File.separator + packageName.replace('.', File.separatorChar);
        }
        retVal = ClassNameUtil.getFile(path, name, ".java");

        return retVal;

    }

    /**
     * Returns true when the parent directory already exists. Otherwise it tries to create that
     * directory with all missing ancestors and reports whether mkdirs succeeded.
     */
    public boolean verifyFilePath(File file) {
        String parent = file.getParent();
        File testFile = new File(parent);

        if (testFile == null) {
            return true;
        }
        if (testFile.exists()) {
            return true;
        }
        return testFile.mkdirs();
    }

    /**
     * For each usable parameter row, appends a local variable declaration with a default value. It
     * then adds a try block that overwrites the variable from request.getParameter, parsed for the
     * declared type, and a catch block that prints the stack trace. Types other than String, int,
     * boolean, short, long, float and double get only a declaration with no initializer. Defaults
     * are rewritten in the parameters table itself.
     */
    void addRequestParameters(JotCodeBlock requestBlock) {
        int i;
        JotVariableDeclaration var;

        if (parameters != null && parameters.length > 0) {
            for (i = 0; i < parameters.length; i++) {
                // Rows missing a name, type or variable are skipped. This is the same filter the
                // form and the SERVLET tag use.
                if (parameters[i][0] == null ||
                    parameters[i][0].trim().length() <= 0 ||
                    parameters[i][1] == null ||
                    parameters[i][1].trim().length() <= 0 ||
                    parameters[i][3] == null ||
                    parameters[i][3].trim().length() <= 0) {

                    continue;
                }

                String type = parameters[i][1];

                var = requestBlock.addVariableDeclaration(null, false,
                    type, parameters[i][3]);
                // A non-empty label is attached as a comment on the declaration.
                if (parameters[i][2] != null && parameters[i][2].length() > 0) {
                    requestBlock.addComment(var, true,
                        1, parameters[i][2]);
                }

                if (type.equals("String")) {
                    // One pair of surrounding quotes is stripped before encoding, so the default
                    // is not quoted twice. For example, "\"abc\"" becomes abc and is then encoded
                    // as a literal. The stripped text is written back into the row, so later calls
                    // see it unquoted.
                    if (parameters[i][4].startsWith("\"") &&
                        parameters[i][4].endsWith("\"")) {

                        parameters[i][4] = parameters[i][4].substring(1,
                            parameters[i][4].length() - 1);
                    }
                    var.setInitializer(WizardStringFormatter.encode(parameters[i][4]));
                    // A missing or unparsable request value throws inside the generated try block
                    // and is only printed, so the variable keeps its default.
                    JotTry retry = requestBlock.addTryStatement(null, false,
                        "Exception", "e");
                    JotCodeBlock tryBlock = retry.getCodeBlock();
                    tryBlock.addStatement(null, false,
                        parameters[i][3] +
                        " = " +
                        "request.getParameter(" +
                        WizardStringFormatter.encode(parameters[i][0]) + ");");
                    JotCodeBlock catchBlock = retry.getCatches()[0].getCodeBlock();
                    catchBlock.addStatement(null, false, "e.printStackTrace()");
                } else if (type.equals("int")) {
                    // An empty default becomes "0" and is stored back into the row, so the
                    // declaration has a valid literal.
                    if (parameters[i][4].length() == 0)
                        parameters[i][4] = "0";
                    var.setInitializer(parameters[i][4]);
                    JotTry retry = requestBlock.addTryStatement(null, false,
                        "Exception", "e");
                    JotCodeBlock tryBlock = retry.getCodeBlock();
                    tryBlock.addStatement(null, false,
                        parameters[i][3] +
                        " = " +
                        "Integer.parseInt(" +
                        "request.getParameter(" +
                        WizardStringFormatter.encode(parameters[i][0]) + "));");
                    JotCodeBlock catchBlock = retry.getCatches()[0].getCodeBlock();
                    catchBlock.addStatement(null, false, "e.printStackTrace()");
                } else if (type.equals("boolean")) {
                    // An empty boolean default becomes "false" and is stored back into the row.
                    // The generated code uses Boolean.valueOf, which reads any text other than
                    // "true", ignoring case, as false.
                    if (parameters[i][4].length() == 0)
                        parameters[i][4] = "false";
                    var.setInitializer(parameters[i][4]);
                    JotTry retry = requestBlock.addTryStatement(null, false,
                        "Exception", "e");
                    JotCodeBlock tryBlock = retry.getCodeBlock();
                    tryBlock.addStatement(null, false,
                        parameters[i][3] +
                        " = " +
                        "Boolean.valueOf(" +
                        "request.getParameter(" +
                        WizardStringFormatter.encode(parameters[i][0]) + ")).booleanValue();");
                    JotCodeBlock catchBlock = retry.getCatches()[0].getCodeBlock();
                    catchBlock.addStatement(null, false, "e.printStackTrace()");
                } else if (type.equals("short")) {
                    if (parameters[i][4].length() == 0)
                        parameters[i][4] = "0";
                    var.setInitializer(parameters[i][4]);
                    JotTry retry = requestBlock.addTryStatement(null, false,
                        "Exception", "e");
                    JotCodeBlock tryBlock = retry.getCodeBlock();
                    // The generated code parses the request value as an int and casts it to short,
                    // so a value outside the short range wraps instead of throwing.
                    tryBlock.addStatement(null, false,
                        parameters[i][3] +
                        " = " +
                        "(short) Integer.parseInt(" +
                        "request.getParameter(" +
                        WizardStringFormatter.encode(parameters[i][0]) + "));");
                    JotCodeBlock catchBlock = retry.getCatches()[0].getCodeBlock();
                    catchBlock.addStatement(null, false, "e.printStackTrace()");
                } else if (type.equals("long")) {
                    if (parameters[i][4].length() == 0)
                        parameters[i][4] = "0";
                    // A default beyond the int range needs the L suffix to compile.
                    String initializer = parameters[i][4];
                    try {
                        // A default that fits in an int is used as is. For example, "12" stays
                        // "12", while "3000000000" fails the int parse and becomes "3000000000L".
                        Integer.parseInt(initializer);
                    } catch (NumberFormatException e) {
                        initializer += "L";
                    }
                    var.setInitializer(initializer);
                    JotTry retry = requestBlock.addTryStatement(null, false,
                        "Exception", "e");
                    JotCodeBlock tryBlock = retry.getCodeBlock();
                    tryBlock.addStatement(null, false,
                        parameters[i][3] +
                        " = " +
                        "Long.parseLong(" +
                        "request.getParameter(" +
                        WizardStringFormatter.encode(parameters[i][0]) + "));");
                    JotCodeBlock catchBlock = retry.getCatches()[0].getCodeBlock();
                    catchBlock.addStatement(null, false, "e.printStackTrace()");
                } else if (type.equals("float")) {
                    if (parameters[i][4].length() == 0)
                        parameters[i][4] = "0";
                    var.setInitializer(parameters[i][4]);
                    JotTry retry = requestBlock.addTryStatement(null, false,
                        "Exception", "e");
                    JotCodeBlock tryBlock = retry.getCodeBlock();
                    // float and double use valueOf followed by floatValue or doubleValue. A null
                    // parameter or bad text throws inside the generated try block, and the default
                    // is kept.
                    tryBlock.addStatement(null, false,
                        parameters[i][3] +
                        " = " +
                        "Float.valueOf(" +
                        "request.getParameter(" +
                        WizardStringFormatter.encode(parameters[i][0]) + ")).floatValue();");
                    JotCodeBlock catchBlock = retry.getCatches()[0].getCodeBlock();
                    catchBlock.addStatement(null, false, "e.printStackTrace()");
                } else if (type.equals("double")) {
                    if (parameters[i][4].length() == 0)
                        parameters[i][4] = "0";
                    var.setInitializer(parameters[i][4]);
                    JotTry retry = requestBlock.addTryStatement(null, false,
                        "Exception", "e");
                    JotCodeBlock tryBlock = retry.getCodeBlock();
                    tryBlock.addStatement(null, false,
                        parameters[i][3] +
                        " = " +
                        "Double.valueOf(" +
                        "request.getParameter(" +
                        WizardStringFormatter.encode(parameters[i][0]) + ")).doubleValue();");
                    JotCodeBlock catchBlock = retry.getCatches()[0].getCodeBlock();
                    catchBlock.addStatement(null, false, "e.printStackTrace()");
                }
            }
        }
    }

    /**
     * Adds nothing here. This package-private hook runs after super.init, so a subclass in this
     * package can append init statements.
     */
    void addInitBody(JotCodeBlock codeBlock) {
    }

    /**
     * Fills the source file with the package, the imports and the servlet class, then asserts the
     * class's modifiers, superclass, optional interface and the selected methods. It returns false
     * only when addClass gives no class source.
     */
    private boolean buildSourceFile(JotSourceFile sourceFile,
        boolean hasClasses) throws Exception {
        String className;
        JotClassSource classSource;

        // This local name is the simple class name from ClassNameUtil and shadows the field. The
        // field is still used for lookups elsewhere.
        className = ClassNameUtil.getClassName(this.className);

        // An empty or null package leaves the source file in the default package.
        if ((packageName != null) && (packageName.length() > 0)) {
            sourceFile.setPackage(packageName);
        }

        // Imports are added only for a new class, so rerunning against an existing class does not
        // duplicate them.
        if (!hasClasses) {
            sourceFile.addImport("javax.servlet.*");
            sourceFile.addImport("javax.servlet.http.*");
            sourceFile.addImport("java.io.*");
            sourceFile.addImport("java.util.*");
        }

        classSource = sourceFile.addClass(null, false, className, false);

        if (classSource != null) {
            // setSource must come first: the inherited assert and addInterface calls that follow
            // work on the class it binds.
            setSource(jbProject.getJotPackages(), classSource);
            assertModifiers(1);
            assertSuperclass("HttpServlet");

            if (threadInterface)
                addInterface("SingleThreadModel");
            // init is always asserted. The do methods follow in a fixed order: doGet, doPost,
            // doPut, doDelete. doPost, doPut and doDelete each rerun addRequestParameters on the
            // same table.
            assertInit(true, ServletStrings.get(12));
            if (getMethod)
                assertDoGet(true, ServletStrings.get(9));
            if (postMethod)
                assertDoPost(true, ServletStrings.get(10));
            if (putMethod)
                assertDoPut(true, ServletStrings.get(11));

            if (deleteMethod)
                assertDoDelete(true, ServletStrings.get(8));

            // Each header line joins a resource prefix with a project property, for six lines
            // after an initial blank comment.
            if (hasHeader) {
                sourceFile.addComment(null, true, 1, "\n");
                sourceFile.addComment(null, true, 1, ServletStrings.get(5) +
                    project.getProperty("Description"));
                sourceFile.addComment(null, true, 1, ServletStrings.get(3) +
                    project.getProperty("Company"));
                sourceFile.addComment(null, true, 1, ServletStrings.get(2) +
                    project.getProperty("Author"));
                sourceFile.addComment(null, true, 1, ServletStrings.get(4) +
                    project.getProperty("Copyright"));
                sourceFile.addComment(null, true, 1, ServletStrings.get(7) +
                    project.getProperty("Version"));
                sourceFile.addComment(null, true, 1, ServletStrings.get(6) +
                    project.getProperty("Title"));
            }
            return true;
        }
        return false;
    }

    /**
     * Fills the defaults a new wizard run shows. Flags are set, the project's directory, package
     * and base path are looked up, and the first free ServletN class name is chosen.
     */
    public ServletState(Project project, WizardHost host) {
        super(null, null);

        File file = null;
        int i = 1;
        String fileName;
        String path;

        this.host = host;
        // jbProject stays null for any other Project type.
        if (project instanceof JBProject) {
            jbProject = (JBProject)project;
        }
        this.project = project;
        servletTag = true;

        postMethod = true;
        getMethod = true;
        dirName = ProjectUtil.getProjectDirName(project);
        packageName = ProjectUtil.getPackageName(project);
        basePath = ProjectUtil.getBasePath(project, packageName);
        // This is the target directory with a trailing separator. For example, base "/src" and
        // package "a.b" give "/src/a/b/".
        path = basePath +
            ((packageName.length() == 0) ? File.separator :
            File.separator + packageName.replace('.', File.separatorChar) +
            File.separator);
        fileName = "";

        // pick the first "ServletN" name not already used in the project or on disk
        while ((i < 1000) && (file == null || project.findNode(new Url(file)) != null ||
            file.exists())) {

            // The first pass always runs, because file starts null, so at least Servlet1 is tried.
            // The loop stops once i reaches 1000, so if Servlet1 to Servlet999 are all taken,
            // Servlet999 is kept.
            fileName = "Servlet" + (i++);
            file = new File(path + fileName + ".java");
        }

        className = fileName;

        hasHeader = false;
        hasStdMethods = false;
        // This is an empty table with zero rows, so every parameter loop does nothing until
        // setParameters supplies rows.
        parameters = new String[0][4];
        parametersSet = false;
        packageName = ProjectUtil.getPackageName(project);
        basePath = ProjectUtil.getBasePath(project, packageName);
    }
}
