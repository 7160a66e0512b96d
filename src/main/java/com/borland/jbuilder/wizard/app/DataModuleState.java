/*
 * Generates a data module class into a project source file, using values the wizard supplies
 * through the setters before calling generate. generate resolves the file node and its parsed
 * source model and asks for confirmation when a class of that name already exists. It then passes
 * the source through SourceFileUtil.clearOut and hands the result to buildSource, which adds the
 * package, an import, header comments, the class with a static instance field, a constructor,
 * jbInit, a static getDataModule accessor and the DataModule interface. On success the inherited
 * asserter commits; on failure an error dialog is shown.
 */
package com.borland.jbuilder.wizard.app;

import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotTry;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.wizard.common.JotClassAsserter;
import com.borland.jbuilder.wizard.common.SourceFileUtil;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.WizardHost;

import java.io.File;

import javax.swing.JOptionPane;

public class DataModuleState extends JotClassAsserter
{

    public DataModuleState()
    {
        super(null, null);
    }

    void putClassOnPath(String classToPut)
    {
        // Any exception is swallowed, including a ClassCastException when the project is not a
        // JBProject, so a failure to extend the path is silent.
        try
        {
            JBProject jbProject = (JBProject)project;
            jbProject.getPaths().putClassOnFullPath(classToPut);
        }
        catch(Exception e) { }
    }

    void generate()
        throws Exception
    {
        // Each path that aborts throws a bare Exception with no message, after its own error
        // dialog where one is shown. DataModuleWizard.finish turns that exception into a
        // VetoException.
        File sourceFile = new File(filename);
        Url sourceFileUrl = new Url(sourceFile);
        // The node is looked up by the file's URL, parented to the project, and asked for its
        // buffer before the source model is fetched by the same URL.
        JavaFileNode fileNode = (JavaFileNode)project.getNode(sourceFileUrl);
        fileNode.setParent(project);
        fileNode.getBuffer();
        if(fileNode == null)
        {
            JOptionPane.showMessageDialog(host.getDialogParent(), ErrorMessages.getMessage(14), ErrorMessages.getMessage(2), JOptionPane.ERROR_MESSAGE, null);
            throw new Exception();
        }
        JotSourceFile jotSource = ((JBProject)project).getJotPackages().getSourceFile(sourceFileUrl);
        if(jotSource == null)
        {
            JOptionPane.showMessageDialog(host.getDialogParent(), ErrorMessages.getMessage(14), ErrorMessages.getMessage(2), JOptionPane.ERROR_MESSAGE, null);
            // Detaching the node undoes the setParent above when generation cannot go on.
            fileNode.setParent(null);
            throw new Exception();
        }
        // If the class already exists, ask with YES_NO_OPTION and QUESTION_MESSAGE.
        // Any answer but YES_OPTION aborts before the file is touched.
        if((jotSource.getClass(className) != null) && (JOptionPane.showConfirmDialog(host.getDialogParent(), ErrorMessages.getMessage(18), ErrorMessages.getMessage(15), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null) != JOptionPane.YES_OPTION))
            throw new Exception();
        // Reached only when the class is absent or the user answered Yes. The new class is built
        // into the source that clearOut returns.
        jotSource = SourceFileUtil.clearOut(jotSource);
        // On success, commitAndRelease from the asserter finishes the change. On failure the node
        // is detached but nothing is thrown, so finish still goes on to putClassOnPath.
        if(buildSource(jotSource))
        {
            commitAndRelease();
        }
        else
        {
            JOptionPane.showMessageDialog(host.getDialogParent(), ErrorMessages.getMessage(14), ErrorMessages.getMessage(1), JOptionPane.ERROR_MESSAGE, null);
            fileNode.setParent(null);
        }
    }

    boolean buildSource(JotSourceFile jotSource)
        throws Exception
    {
        // Builds the class into jotSource. The package is set only when packageName is non-empty;
        // otherwise the source keeps no explicit package. Returns false, after an error dialog,
        // when the project is null.
        if((packageName != null) && (packageName.length() > 0))
            jotSource.setPackage(packageName);
        jotSource.addImport("com.borland.dx.dataset.*");
        JotClassSource classSource = jotSource.addClass(null, false, className, false);
        // Adds a field of the class's own type named myDM, which getDataModule below reads and
        // fills.
        classSource.addField(null, false, "private static " + className, "myDM");
        JBProject jbProject = (JBProject)project;
        if((classSource == null) || (jbProject == null))
        {
            JOptionPane.showMessageDialog(host.getDialogParent(), ErrorMessages.getMessage(14), ErrorMessages.getMessage(1), JOptionPane.ERROR_MESSAGE, null);
            return false;
        }
        // Points the inherited asserter at the new class, so assertModifiers acts on it.
        setSource(jbProject.getJotPackages(), classSource);
        assertModifiers(1);
        jotSource.addComment(null, true, 1, "\n");
        jotSource.addComment(null, true, 1, ErrorMessages.getMessage(13) + project.getProperty("Description"));
        jotSource.addComment(null, true, 1, ErrorMessages.getMessage(5) + project.getProperty("Company"));
        jotSource.addComment(null, true, 1, ErrorMessages.getMessage(0) + project.getProperty("Author"));
        jotSource.addComment(null, true, 1, ErrorMessages.getMessage(6) + project.getProperty("Copyright"));
        jotSource.addComment(null, true, 1, ErrorMessages.getMessage(22) + project.getProperty("Version"));
        jotSource.addComment(null, true, 1, ErrorMessages.getMessage(21) + project.getProperty("Title"));
        JotMethodSource constructor = classSource.addMethod(null, false, null, className);
        constructor.setModifiers(1);
        // The constructor body is a try that calls jbInit() with one catch on Exception e, and
        // getCatches()[0] is that catch, which prints the stack trace.
        JotTry tryStatement = constructor.getCodeBlock().addTryStatement(null, false, "Exception", "e");
        tryStatement.getCodeBlock().addStatement(null, false, "jbInit();");
        tryStatement.getCatches()[0].getCodeBlock().addStatement(null, false, "e.printStackTrace();");
        JotMethodSource jbInitSource = classSource.addMethod(null, false, "void", "jbInit");
        jbInitSource.setModifiers(2);
        jbInitSource.addThrowSpecifier(null, false, "Exception");
        JotMethodSource method = classSource.addMethod(null, false, className, "getDataModule");
        method.setModifiers(9);
        JotCodeBlock block = method.getCodeBlock();
        // getDataModule creates myDM on its first call and returns that same instance on every
        // call.
        block.addIfStatement(null, false, "myDM == null").getCodeBlock().addStatement(null, false, "myDM = new " + className + "()");
        block.addStatement(null, false, "return myDM");
        // DataModule resolves through the dataset wildcard import added at the start.
        classSource.addInterface(null, false, "DataModule");
        return true;
    }

    /**
     * Set by the wizard before generate. filename is the path of the target source file, turned
     * into a Url for the lookups.
     */
    private String className;
    private String packageName;
    private String filename;
    private Project project;
    private WizardHost host;

    public void setClassName(String name)
    {
        className = name;
    }

    public void setPackageName(String name)
    {
        packageName = name;
    }

    public void setHost(WizardHost host)
    {
        this.host = host;
    }

    public void setProject(Project project)
    {
        this.project = project;
    }

    public void setFilename(String filename)
    {
        this.filename = filename;
    }
}
