/*
 * Holds the values entered in the JSP wizard and writes files from them: the JSP page, and
 * optionally an error page and a sample bean Java class. assert_ drives the work. It writes the
 * main page through assertJsp, which streams markup from streamHTML, and only after that succeeds
 * does it write the error page and the bean. Each file path is built from basePath, packageName
 * and jspName. Before writing, the user confirms any overwrite, the project node for the file is
 * fetched, and the parent directories are created. For the form, streamHTML reads each bean's
 * source through the project's JOT packages to list its properties. The constructor derives the
 * package, the base path and a free default JspN name.
 */
package com.borland.jbuilder.wizard.jsp;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.jbuilder.runtime.JspRunner;
import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.jbuilder.wizard.common.JotClassAsserter;
import com.borland.jbuilder.wizard.common.OverWriteCheck;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.jbuilder.wizard.common.SourceFileUtil;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.WizardHost;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.JOptionPane;

/**
 * This class holds the information entered by the user.
 * It is also responsible for generating a JSP based on
 * that information.
 */
public class JspState extends JotClassAsserter{

    /**
     * Bits OR-ed into one mask per property in writeBeanProperties; a property with both a setter
     * and a getter ends with mask 3 (1|2).
     */
    private static int GETTER_FLAG = 2;
    private static int SETTER_FLAG = 1;

    /**
     * Set once in the constructor from Messages.get(18) and appended to jspName to name the error
     * page, both in the page's errorPage directive and in the path assertErrorPage writes.
     */
    private final String errorPageSuffix;

    public Url newUrl;

    /**
     * Set only when the project is a JBProject; it supplies the JOT packages used to read and
     * build classes and the project paths used for class registration.
     */
    private JBProject jbProject;
    private WizardHost host;
    /**
     * Root directory under which package directories and generated files are placed; the
     * constructor sets it from the project and package name.
     */
    private String basePath;
    /**
     * Dotted package name; an empty string means no package, so paths get no package directories
     * and the sample bean class gets no package prefix.
     */
    private String packageName;

    private boolean genErrorPage;
    //string[] tuples contain class, id, scope
    private String [][] useBeans;
    /**
     * jspName is the base for the page file name, the page title, and the sample bean's id and
     * class name.
     */
    private String jspName, sourcePath;
    private Project project;
    private boolean genSampleBean;
    private boolean genForm;

    /**
     * A null value or Color.white leaves the generated BODY tags without a BGCOLOR attribute.
     */
    private Color bkColor;

    public void setBkColor(Color bkColor) {
        this.bkColor = bkColor;
    }

    public Color getBkColor() {
        return bkColor;
    }

    public void setGenSampleBean(boolean genSampleBean) {
        this.genSampleBean = genSampleBean;
    }

    public boolean getGenSampleBean() {
        return genSampleBean;
    }

    public void setGenForm(boolean genForm) {
        this.genForm = genForm;
    }

    public boolean getGenForm() {
        return genForm;
    }

    public void setGenErrorPage(boolean genErrorPage) {
        this.genErrorPage = genErrorPage;
    }

    public boolean getGenErrorPage() {
        return genErrorPage;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String pkg) {
        packageName = pkg;
    }

    public Project getProject() {
        return project;
    }

    /**
     * Returns the array held here, so a caller's changes to its rows show up in the next
     * streamHTML call.
     */
    public String[][] getUseBeans() {
        return useBeans;
    }

    /**
     * Each row needs the class at index 0, the id at 1 and the scope at 2; streamHTML trims the
     * class and scope but writes the id as given.
     */
    public void setUseBeans(String[][] newUseBeans) {
        useBeans = newUseBeans;
    }

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public String getJspName() {
        return jspName;
    }

    public void setJspName(String name) {
        this.jspName = name;
    }

    /*
    ** Sets up the array of titles used for the
    ** error messages, indexed by the result of assertSampleBean.
    */
    private String[] resultTitles = {
      "",
      Messages.get(9),
      Messages.get(8),
      Messages.get(7),
      Messages.get(6),
      Messages.get(10)
    };

/**
 * Generate HTML from the specified information for the JSP.
 * For each bean a useBean and a setProperty tag is written; if a form is
 * generated, each writeable property becomes an input field and each
 * readable property a getProperty tag.
 * @param outputstream   PrintWriter where output is sent
 * @exception Exception  Throws any exceptions back to the caller.
 * @see #assertJsp
 */
    public void streamHTML(PrintWriter outputstream) throws Exception {

        outputstream.println("<HTML>");
        outputstream.println("<HEAD>");
        if (getGenErrorPage()) {
            // The directive names jspName plus the suffix, while assertErrorPage keeps only the
            // part of jspName after its last dot, so the two names agree when jspName has no dot.
            outputstream.println("<%@ page errorPage=\"" + jspName + errorPageSuffix + ".jsp\" %>");
        }
        if (getGenSampleBean()) {
	    // The sample bean gets id jspName+"Id" in session scope; e.g. package "a.b" and jspName
	    // "Jsp1" give id "Jsp1Id" and class "a.b.Jsp1Bean".
	    String name=jspName+"Id",scope="session";
            outputstream.println("<jsp:useBean id=\"" + name +
               "\" scope=\"" + scope +
               "\" class=\"" + (getPackageName().length()==0 ? "" : getPackageName() + ".") + jspName + "Bean" + "\" />");

            // property="*" makes the JSP container copy request parameters into bean properties of
            // the same name, so a submitted form fills the bean.
            outputstream.println("<jsp:setProperty name=\"" + name + "\" property=\"*\" />");
        }

	// Each user bean is declared and bound to the request in HEAD, before any markup that reads
	// it; an empty array writes nothing here.
	for (int i=0; (i!=useBeans.length); i++) {
            outputstream.println("<jsp:useBean id=\"" + useBeans[i][1] + "\"" + " scope=\"" + useBeans[i][2].trim() + "\"" + " class=\"" + useBeans[i][0].trim() + "\" />");
            outputstream.println("<jsp:setProperty name=\"" + useBeans[i][1] + "\" property=\"*\" />");
        }
        outputstream.println("<TITLE>");

        outputstream.println(jspName);
        outputstream.println("</TITLE>");
        outputstream.println("</HEAD>");
        // getColorAsBodyTag returns either an empty string or a leading-space BGCOLOR attribute,
        // so it can be concatenated straight after "<BODY".
        outputstream.println("<BODY" + getColorAsBodyTag(getBkColor(), false) + ">");
        outputstream.println("<H1>");

        outputstream.println(Messages.get(31));

        outputstream.println("</H1>");
        if (getGenForm()) {
            // The form has no action attribute, so a browser posts it back to the same page, where
            // the setProperty tags above pick up the fields.
            outputstream.println("<FORM method=\"post\">");
            if (getGenSampleBean()) {
                // The field is named "sample" to match the sample bean's Sample property, which
                // the bean's setProperty "*" then sets.
                outputstream.println("<BR>"+Messages.get(13)+" :  <INPUT NAME=\"sample\"><BR>");
            }

            String submitName="Submit", submitValue=Messages.get(45);

            outputstream.println("<BR><BR>");
            outputstream.println("<INPUT TYPE=\"SUBMIT\" NAME=\""+submitName+"\"" + " VALUE=\""+submitValue+"\">");

            // The same variable is reused for the reset button's label; the reset button gets no
            // NAME.
            submitValue=Messages.get(40);

            outputstream.println("<INPUT TYPE=\"RESET\" VALUE=\""+submitValue+"\">");

            if (getGenSampleBean()) {
                outputstream.println("<BR>");
                // Shows the sample property through the session bean id "jspName+Id" written
                // above, so a posted value is echoed back.
                outputstream.println(Messages.get(47)
               +"<jsp:getProperty name=\"" + jspName + "Id" + "\" property=\"sample\" />");
            }

            // Each bean's properties are listed using its id for the tags and its class name to
            // locate its source file.
            for (int j=0; j!=useBeans.length; j++) {
                writeBeanProperties(outputstream,useBeans[j][1],useBeans[j][0]);
            }
            outputstream.println("</FORM>");
        }
        outputstream.println("</BODY>");
        outputstream.println("</HTML>");
    }


    /**
     * A bean's readable properties show up as output labels, and its writteable properties
     * show up as input fields.
     */
    private void writeBeanProperties(PrintWriter outputstream,String name, String beanPackage) throws Exception {
        // Prints a rule and the bean id even when no properties are found, so every bean gets a
        // visible section.
        outputstream.println("<HR>"+name+"<BR>");
        try {
        //Use JOT to find all the properties
            JotMethod jBeanMethods[] = null;
            HashMap htProps = new HashMap();
            //**PROCEDURE
            //  get classname, from bean
            //  get the content of all the classes in that file
            //  get the content for the given class
            //  if there is info, then get the methods out of that
            String sourceFile=beanPackage.replace('.',File.separatorChar)+".java";
            // E.g. basePath "/src" and class "a.b.C" give "/src/a/b/C.java"; a bean whose source
            // is not under basePath has no node, so only the header and closing rule print.
            sourceFile=basePath+File.separator+sourceFile;
            File fSource=new File(sourceFile);

            Url urlSource=new Url(fSource);
            // With no project node, jBeanMethods stays null, htProps stays empty and the loop
            // below prints nothing.
            JavaFileNode fn= (JavaFileNode)project.getNode(urlSource);
            if (fn != null) {
                JotClass jotClass[] = jbProject.getJotPackages().getSourceFile(urlSource).getClasses();
                if (jotClass.length != 0) {
                    int pos=0;
                    // Stops at the first class whose name ends beanPackage; if none matches, pos
                    // ends equal to the array length.
                    for (pos=0;pos!=jotClass.length;pos++) {
                        if (beanPackage.endsWith(jotClass[pos].getName())) break;
                    }

                    // The test is repeated to tell a real match from the loop running out.
                    if (pos < jotClass.length && beanPackage.endsWith(jotClass[pos].getName())) {
                        jBeanMethods = jotClass[pos].getDeclaredMethods();
                    }
                }
            }

            if (jBeanMethods != null) {

                ArrayList writeableProps = new ArrayList();
                ArrayList readableProps  = new ArrayList();
                for (int i = 0; i != jBeanMethods.length; i++) {
                    JotMethod jMethod = jBeanMethods[i];

                    // Only public methods count as property accessors.
                    if ((jMethod.getModifiers() & Modifier.PUBLIC) == Modifier.PUBLIC) {
                        String name2       = jMethod.getName();
                        JotType retType     = jMethod.getReturnType();
                        JotClass[] parTypes = jMethod.getParameterTypes();
                        // Setter rule: void return, name starting with "set", exactly one
                        // parameter; e.g. setColor(x) gives property "Color".
                        if (retType.toString().equals("void")
                            && name2.startsWith("set")
                            && parTypes.length == 1) {

                            String propName = name2.substring(3);

                            // OR-ing into any existing mask lets a getter seen earlier keep its
                            // bit when the matching setter is found, in any method order.
                            Integer mask=(Integer)htProps.get(propName);
                            Integer newMask=null;
                            if (mask==null) {
                                newMask = new Integer(SETTER_FLAG);
                            }
                            else {
                                newMask = new Integer(SETTER_FLAG|mask.intValue());
                            }
                            htProps.put(propName,newMask);
                        }
                        else if (parTypes.length == 0 && ((retType.toString().equals("boolean") && name2.startsWith("is")) || name2.startsWith("get"))) {

                            String propName = null;
                            if (name2.startsWith("is")) {
                                // Strips two characters for "is"; e.g. isActive gives "Active",
                                // which merges with a setActive setter.
                                propName = name2.substring(2);
                            }
                            else {
                                propName = name2.substring(3);
                            }


                            Integer mask=(Integer)htProps.get(propName);
                            Integer newMask=null;
                            if (mask==null) {
                                newMask = new Integer(GETTER_FLAG);
                            }
                            else {
                                newMask = new Integer(GETTER_FLAG|mask.intValue());
                            }
                            htProps.put(propName,newMask);
                        }

                    }
                }

            }


            Set keySet=htProps.keySet();
            Iterator ki=keySet.iterator();

            Object keyArray[]=keySet.toArray();
            // Sorting with ToStringComparator gives a fixed output order instead of the HashMap's
            // iteration order.
            Arrays.sort(keyArray, new ToStringComparator());


            for (int i=0; i!=keyArray.length; i++) {

                String propName=(String)keyArray[i];
                Integer mask=(Integer)htProps.get(propName);

                // Lowercases only the first character to form the JSP property name; e.g. "Color"
                // becomes "color". A bare "set" or "get" method yields an empty name, which is
                // left as is.
                if (propName.length()>0) {
                    char c=propName.charAt(0);
                    if (Character.isUpperCase(c)) propName=""+Character.toLowerCase(c)+propName.substring(1);
                }

                // A writable property becomes an input field named after the property, so the
                // setProperty "*" tag sets it on the next post.
                if ((mask.intValue()&SETTER_FLAG)==SETTER_FLAG) {
                    // Messages.get(14) is formatted with the bean id as {0} and the property name
                    // as {1}.
                    String desc=MessageFormat.format(Messages.get(14), new String[] {name,propName});
                    outputstream.println(desc+
                        " :  <INPUT NAME=\""+propName+"\""+
                        "><BR>");
                }
                // A readable property becomes a getProperty tag; a read-write property gets both
                // an input and an output line.
                if ((mask.intValue()&GETTER_FLAG)==GETTER_FLAG) {
                    String desc=MessageFormat.format(Messages.get(48), new String[] {name,propName});
                    outputstream.println(desc+
                        "<jsp:getProperty name=\"" + name + "\" property=\"" + propName + "\" /><BR>");
                }

            }



            jBeanMethods  =null;
            outputstream.println("<HR><BR>");
        }
        catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * E.g. new Color(255,128,0) gives ' BGCOLOR="#ff8000"'. When quoted is true, each quote
     * becomes a backslash-quote pair. Null or Color.white gives an empty string.
     */
    public static String getColorAsBodyTag(Color c, boolean quoted) {
        String cbody="";

	String qt="\"";
	if (quoted) qt="\\\"";
        if (c != null && c != Color.white) {
            cbody=" BGCOLOR="+qt+"#"
                 +padHex( Integer.toHexString(c.getRed()))
                 +padHex(Integer.toHexString(c.getGreen()))
                 +padHex(Integer.toHexString(c.getBlue()))
                 +qt;
        }
        return cbody;
    }

    /**
    * Helper method to always get the color encoded correctly
    */
    private static String padHex(String val) {

      // Integer.toHexString gives one digit for values below 16, e.g. 10 gives "a", padded here to
      // "0a" so every color is six digits.
      if (val.length() < 2) {
        val="0"+val;
      }

      return val;
    }

    /**
     * Returns true only when the error page was written; it returns false silently if the user
     * declines an overwrite, and returns false after an error dialog if there is no project node
     * or the directory cannot be made.
     */
    public boolean assertErrorPage() throws Exception {

        // The path is basePath, then the package directories, then the last dot segment of
        // jspName, the suffix and ".jsp", e.g. package "a.b" and jspName "Jsp1" give
        // basePath/a/b/Jsp1<suffix>.jsp.
        String sourceFile = basePath+
        ( (packageName.length()==0)
            ? File.separator
            : File.separator+packageName.replace('.',File.separatorChar)+File.separator)
        +jspName.substring(jspName.lastIndexOf('.')+1)
        +errorPageSuffix
        +".jsp";

        File fSource=new File(sourceFile);

        // An existing file is overwritten only after the user confirms through OverWriteCheck; a
        // refusal returns false with no dialog.
        if (fSource.exists() && !OverWriteCheck.confirm(host,sourceFile)) {
            return false;
        }

        Url urlSource=new Url(fSource);
        // The node is given the project as its parent and its buffer is loaded before its output
        // stream is opened below.
        JspFileNode fn = (JspFileNode)project.getNode(urlSource);
        if (fn != null) fn.setParent(project);
        // get the buffer from the node
        if (fn != null) fn.getBuffer();

        String errorMessage = MessageFormat.format(Messages.get(19), new String[] {jspName});

        // The scriptlet text is inserted unevaluated, so the exception message is read when the
        // error page runs; the implicit exception object exists because the page declares
        // isErrorPage="true".
        String errorJSPString = MessageFormat.format(Messages.get(17), new String[] {"<%= exception.getMessage() %>"});
        // The stack-trace scriptlet prints the trace into a CharArrayWriter and writes the
        // collected text to the page output, wrapped in PRE for layout.
        String stackJSPString = MessageFormat.format(Messages.get(43),
             new String[] {
                "<PRE>" +
             "<FONT COLOR=\"RED\">" +
                "<% \n" +
                " java.io.CharArrayWriter cw = new java.io.CharArrayWriter(); \n" +
                " java.io.PrintWriter pw = new java.io.PrintWriter(cw,true); \n" +
                " exception.printStackTrace(pw); \n" +
                "  out.println(cw.toString());  \n" +
                " %></FONT></PRE>"}
        );


        if (fn != null) {
            // verifyFilePath creates missing parent directories; writing happens only if they
            // exist afterwards.
            if (verifyFilePath(fSource)) {
                PrintWriter pw= new PrintWriter(fn.getOutputStream());
                pw.println(
                    "<HTML>\n<BODY"+getColorAsBodyTag(getBkColor(),false)+">\n<%@ page isErrorPage=\"true\" %>\n"+
                    "<BR> "+
                    "\n<H1>"+errorMessage+"</H1>"+
                    "\n\n<BR>"+errorJSPString+"<BR>\n"+
                    stackJSPString+
                    "\n<BR></BODY>\n</HTML>"
                    );
                // Closing the writer flushes the text into the node's output stream; without it
                // the page could be left empty.
                pw.close();
                return true;
            }
            else {
                JOptionPane.showMessageDialog(
                    host.getDialogParent(),
                      Messages.get(16),
                      Messages.get(36)+fSource.getName(),
                    JOptionPane.ERROR_MESSAGE,
                    null);
            }
        }
        else {
            JOptionPane.showMessageDialog(
                host.getDialogParent(),
                  Messages.get(16),
                  fSource.getName()+Messages.get(37),
                JOptionPane.ERROR_MESSAGE,
                null);

        }


        return false;

    }
    /**
     * E.g. basePath "/src", packageName "" and jspName "Jsp1" give "/src/Jsp1.jsp". Returns true
     * only when the page was written, which is what allows assert_ to go on to the error page and
     * bean.
     */
    public boolean assertJsp() throws Exception {

        String sourceFile = basePath+
        ( (packageName.length()==0)
            ? File.separator
            : File.separator+packageName.replace('.',File.separatorChar)+File.separator)
            +jspName.substring(jspName.lastIndexOf('.')+1)+".jsp";

        File fSource=new File(sourceFile);

        if (fSource.exists() && !OverWriteCheck.confirm(host,sourceFile)) {
            return false;
        }

        Url urlSource=new Url(fSource);
        JspFileNode fn = (JspFileNode)project.getNode(urlSource);
        if (fn != null) fn.setParent(project);
        // get the buffer from the node
        if (fn != null) fn.getBuffer();

        if (fn != null) {
            if (verifyFilePath(fSource)) {
                PrintWriter pw= new PrintWriter(fn.getOutputStream());
                // The whole page content comes from streamHTML, using the current state values.
                streamHTML(pw);
                pw.close();
                return true;
            }
            else {                
                JOptionPane.showMessageDialog(
                    host.getDialogParent(),
                      Messages.get(16),
                      Messages.get(36)+fSource.getName(),
                    JOptionPane.ERROR_MESSAGE,
                    null);
            }
        }
        else {            
            JOptionPane.showMessageDialog(
                host.getDialogParent(),
                  Messages.get(16),
                  fSource.getName()+Messages.get(37),
                JOptionPane.ERROR_MESSAGE,
                null);

        }


        return false;

    }

    /**
     * Replaces the source file's content with a public class that has a private String field
     * "sample", initialized to Messages.get(44), plus getSample and setSample, where the setter
     * ignores null. It returns true.
     */
    private boolean addSampleBeanMembers(JotSourceFile jotFile,String className) {
        String propertyName="Sample";
        // The field is the lowercased property name, "sample", so the accessors getSample and
        // setSample match the form field "sample" and the JSP property "sample".
        String fieldName=propertyName.toLowerCase();
        String comment=Messages.get(4);

        String className2="String";
        String defaultProp=Messages.get(44);

        // clear out sourcefile
        jotFile = SourceFileUtil.clearOut(jotFile);

        // A null or empty package leaves the file with no package declaration.
        if (packageName!=null&&packageName.length()>0) {
            jotFile.setPackage(packageName);
        }

        // now create a sourceJotClass in this file
        JotClassSource jsrcCls = jotFile.addClass(
                                null, //no comment
                                false,
                                className,
                                false);

        // Binds the inherited asserter to the new class; assertModifiers, addField and addMethod
        // below all act on that class, so this must come first.
        setSource(jbProject.getJotPackages(),jsrcCls);
        assertModifiers(Modifier.PUBLIC);

        // add a field
        addField( className2, fieldName, Modifier.PRIVATE)
          .setInitializer("\""+defaultProp+"\"");


        // **************** Make getter method
        addMethod(className2,
                "get"+propertyName,
                "",
                Modifier.PUBLIC,
                comment)
          .getCodeBlock()
          .addReturnStatement(
            null, //no comment
            false, // embed comment
            fieldName);


        // **************** Make Setter method
        addMethod("void",
                  "set"+propertyName,
                  className2+" newValue",
                  Modifier.PUBLIC,
                  comment)
          .getCodeBlock()
          .addIfStatement(
                  null, //no comment
                  false, //don't embed comment
                  "newValue!=null", //condition
                  false) //no late binding
          .getCodeBlock()
          .addAssignment(
          null, //no comment
          false, //don't embed comment
          fieldName, //assignee
          "newValue"  ); //expr

        return true;
    }

    private void registerClassPath(String className) {
        // Adds the named class to the project's full class path.
        jbProject.getPaths().putClassOnFullPath(className);
    }


    /**
     * Assert sample code for an objectBean. The property is named "sample".
     * If a bean by that name was already found, then we return 5
     */
    public int assertSampleBean() throws Exception {


        int result=0; //DEFAULT
        JavaFileNode fn     = null;


        String jspSample=ClassNameUtil.getClassName(jspName);
	String pName=basePath;
	// E.g. basePath "/src" and package "a.b" give directory "/src/a/b", in which the bean file is
	// named with a "Bean" suffix.
	if (packageName.length()>0) pName=basePath+File.separator+packageName.replace('.',File.separatorChar);

        String sourceFile=ClassNameUtil.getFile(pName,jspSample+"Bean",".java");
        File fSource=new File(sourceFile);

        if (fSource.exists() && !OverWriteCheck.confirm(host,sourceFile)) {
            // A declined overwrite returns 1 here, and assert_ then shows resultTitles[1].
            return 1;
        }

        Url urlSource=new Url(fSource);
        fn = (JavaFileNode)project.getNode(urlSource);
		if (fn!=null) fn.setParent(project);
        // get the buffer from the node
        try {
            // An IOException while loading the buffer is ignored, and the JOT lookup below still
            // runs.
            if (fn != null) fn.getBuffer();
        }
        catch (IOException ioexc) {

        }

        if (fn != null) {
            JotSourceFile jotFile = jbProject.getJotPackages().getSourceFile(urlSource);

            if (jotFile == null) {
                // Without a JOT source file, the node is detached from the project again before
                // reporting code 1.
                fn.setParent(null);
                result=1;
            }
            else {

                // result is always 0 at this point, so only the presence of a class named jspName
                // decides code 5, and then the file is left unchanged.
                if (jotFile.getClass(jspName) != null && result==0) {
                    result=5;
                }
                else {

                    String name = jspSample+"Bean";
                    if (!addSampleBeanMembers(jotFile,name)) {
                        result=4;
                    }
                    else if (!verifyFilePath(fSource)) {
                        result=3;
                    }
                }
            }
        }
        else {
            result=2;
        }

        if (result!=0) { //ERROR
            return result;
        }
    	// Runs only after every check passed, so a failed run leaves no committed bean class.
    	commitAndRelease();
        // The runtime classes registered on the project path depend on the answer from
        // JspRunner.haveJspV11().
        if (JspRunner.haveJspV11() ) {
            registerClassPath("org.apache.tomcat.server.HttpServer");
        }
        else {
            registerClassPath("com.sun.jsp.runtime.HttpJspBase");
            registerClassPath("com.sun.web.shell.Startup");
            registerClassPath("javax.servlet.Servlet");
        }
        return result;
    }

    /**
     * Writes the main page first; the error page and the sample bean follow only if it was
     * written. The error page's result is ignored, and a nonzero bean result shows
     * resultTitles[result] in a dialog. It returns false in every case.
     */
    public boolean assert_() throws Exception {
        int result=0;

        if (assertJsp()) {
            if (getGenErrorPage()) {
                assertErrorPage();
            }
            if (getGenSampleBean()) {
                result=assertSampleBean();
            }
            if (result!=0) {
                  JOptionPane.showMessageDialog(
                      host.getDialogParent(),
                        Messages.get(16),
                        resultTitles[result],
                      JOptionPane.ERROR_MESSAGE,
                      null);
            }
        }

        return  false;
    }

    /**
     * Returns true if the file's parent directory already exists or mkdirs creates it; false means
     * the directories could not be made.
     */
    public boolean verifyFilePath(File ofSource) {

        File parentFile=new File(ofSource.getParent());
        if (parentFile != null) {
            return parentFile.exists() || parentFile.mkdirs();
        }
        return true;
    }

    public JspState(Project project, WizardHost host) {
        // The asserter starts with no source; addSampleBeanMembers binds one with setSource before
        // any member is added.
        super(null,null);

        errorPageSuffix = Messages.get(18);

        this.host=host;
        if (project instanceof JBProject) {
            jbProject = (JBProject)project;
            sourcePath=jbProject.getPaths().getSourcePath()[0].getFile();
        }
        else {
            sourcePath = ProjectUtil.getProjectDirName(project);
        }

        this.project = project;

        if (jbProject != null) sourcePath = jbProject.getPaths().getSourcePath()[0].getFile();
        // An empty bean array, so the bean loops in streamHTML write nothing until setUseBeans
        // supplies rows.
        useBeans=new String[0][3];

        packageName=ProjectUtil.getPackageName(project);
        // basePath depends on packageName, so the package must be found first.
        basePath=ProjectUtil.getBasePath(project,packageName);

        // find the first JspN name that is neither in the project nor on disk
        int counter=1;
        // The limit caps the search at Jsp999; if every name up to it is taken, jspName ends as
        // "Jsp999". E.g. with Jsp1.jsp on disk and Jsp2 free, the result is "Jsp2".
        int limit=1000;
        // E.g. package "a.b" gives "/a/b/" and no package gives "/", so candidate files sit in the
        // package directory under basePath.
        String pfx=packageName.length()==0 ? File.separator : File.separator+packageName.replace('.', File.separatorChar)+File.separator;
		pfx=basePath+pfx;
        String trialJspName="";
        File trialFile=null;
        // trialFile starts null so the loop body runs at least once; a name counts as taken if the
        // project already has a node for it or the file exists on disk.
        while (counter<limit && (trialFile==null || project.findNode(new Url(trialFile)) != null || trialFile.exists())) {
            trialJspName="Jsp"+counter++;
            trialFile=new File(pfx+trialJspName+".jsp");
        }
        jspName=trialJspName;
    }

}
