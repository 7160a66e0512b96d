/*
 * Runs the new-project wizard: page 1 collects the project file path and page 2 collects title,
 * author, company and description, then a JBProject is created from them. The constructor adds
 * both pages and calls loadDefaults, which seeds the private fields from the IDE default project,
 * and then copies those fields into the page controls. On Finish, finish normalises the extension
 * and copies page 2's text back into the fields before calling createProject. createProject
 * canonicalises the path, derives the src, out and doc folders, creates the project and, if page
 * 1's box is checked, calls assertHTML. assertHTML therefore depends on project and
 * projectFilePath already being set.
 */
package com.borland.jbuilder.wizard.project;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.ProjectPathSet;
import com.borland.jbuilder.wizard.common.CharsetName;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class JBProjectWizard extends BasicWizard {
  /**
   * These are leaf folder names ("classes" and "src" from the constructor, possibly replaced by
   * loadDefaults); createProject joins them onto the project file's folder to build outPath and
   * sourcePath.
   */
  private String   outDirName;
  private String   srcDirName;
  private String   docPath;
  private String   outPath;
  private String   sourcePath;

  private String   extraText;
  private String   description;
  private String   copyright;
  private String   company;
  private String   author;
  private String   version;
  private String   title;

  /**
   * Set by loadDefaults, overwritten from page 1 in finish, then made canonical by createProject
   * before anything is written.
   */
  private String   projectFilePath;

  /**
   * Assigned only in createProject; assertHTML and finish dereference it, so both need
   * createProject to have got that far.
   */
  private JBProject project;

  JBProjectWizardPage2 page2;
  JBProjectWizardPage1 page1 = new JBProjectWizardPage1();

  /**
   * Lazily filled through classForName in the WIZARD_NewJBProject initializer and used to locate
   * the icon resource next to this class.
   */
  static Class wizardClass;

  public static UpdateAction ACTION_NewJBProject;

  /**
   * The mnemonic is charAt(0) of a resource string, so an empty string there would throw during
   * class initialisation; initOpenTool registers this action.
   */
  public static WizardAction WIZARD_NewJBProject =
      new ProjectWizardAction(ErrorMessages.get(36),
      ErrorMessages.get(41).charAt(0),
      ErrorMessages.get(10),
      BrowserIcons.ICON_JBPROJECT,
      new ImageIcon(ImageLoader.loadFromResource("JBProjectWizard.gif",
      wizardClass == null ? (wizardClass = classForName("com.borland.jbuilder.wizard.project.JBProjectWizard")) : wizardClass)), true);

  static {
    ACTION_NewJBProject = new ProjectWizardAction(ErrorMessages.get(30), ErrorMessages.get(32).charAt(0), ErrorMessages.get(31), BrowserIcons.ICON_JBPROJECT);
  }

  /**
   * Writes a project notes HTML page beside the project file, built from the title, author,
   * company and description fields, so finish must have copied page 2 first. If the file node
   * cannot be created or the parent folders cannot be made, an error dialog is shown. Any
   * exception is printed and swallowed so project creation still completes.
   */
  public void assertHTML() throws Exception {
    try {
      // Keeps everything up to and including the last dot: C:\jb\p1\p1.jpr becomes
      // C:\jb\p1\p1.html; finish guarantees that an extension is present.
      String htmlFile = projectFilePath.substring(0, projectFilePath.lastIndexOf('.') + 1) + "html";
      FileNode node = project.createFileNode("html");
      if (node != null) {
        File htmlfile = new File(htmlFile);
        if (ensureParentDirs(htmlfile)) {
          // An existing notes file is removed so the page is written from scratch.
          if (htmlfile.exists())
            htmlfile.delete();
          // The title is the resource text followed by the bare file name after the last
          // separator, e.g. p1.jpr.
          StringBuffer endl = new StringBuffer("<TITLE>").append(ErrorMessages.get(21)).append(projectFilePath.substring((projectFilePath.lastIndexOf(File.separatorChar) + 1), projectFilePath.length())).append("</TITLE>");
          String      titlet = endl.toString();

          endl = new StringBuffer("<H1>").append(ErrorMessages.get(20)).append("</H1>");
          String      title = endl.toString();

          endl = new StringBuffer("<STRONG>").append(ErrorMessages.get(19)).append("</STRONG>").append(this.title).append("<BR>");
          String      pname = endl.toString();

          endl = new StringBuffer("<STRONG>").append(ErrorMessages.get(14)).append("</STRONG>").append(this.author).append("<BR>");
          String      nameStr = endl.toString();

          // The right-hand company is still the field; from here on company names this local HTML
          // fragment, which is what pw.println(company) prints.
          endl = new StringBuffer("<STRONG>").append(ErrorMessages.get(15)).append("</STRONG>").append(company).append("<BR>");
          String      company = endl.toString();

          endl = new StringBuffer("<STRONG>").append(ErrorMessages.get(16)).append("</STRONG><BR>");
          String      desstr = endl.toString();

          endl = new StringBuffer("<STRONG>").append(ErrorMessages.get(23)).append("</STRONG><BR>");
          String      notestxt = endl.toString();

          endl = new StringBuffer("<!-- ").append(ErrorMessages.get(22)).append(" -->");
          String      notes1 = endl.toString();

          String      notes2 = "<LI>" + ErrorMessages.get(17);

          String      notes3 = "<LI>" + ErrorMessages.get(18);
          // The node is attached to the project and saved to the target Url before its output
          // stream is opened.
          node.setParent(project);
          node.saveAs(new Url(htmlfile));
          PrintWriter pw = new PrintWriter(node.getOutputStream());
          pw.println("<HTML>");
          pw.println("<HEAD>");
          // A charset META tag is written only when the JVM's file.encoding maps to an IANA name;
          // otherwise the page declares no charset.
          String jb_enc = System.getProperty("file.encoding");
          String iana_enc = CharsetName.javaToIANA(jb_enc);
          if (iana_enc != null)
            pw.println(MessageFormat.format("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset={0}\">", new String[] { iana_enc }));
          pw.println(titlet);
          pw.println("</HEAD>");
          pw.println("<BODY>");
          pw.println(title);
          pw.println("<HR>");
          pw.println("<FONT SIZE=+1>");
          pw.println(pname);
          pw.println(nameStr);
          pw.println(company);
          pw.println(desstr);
          // The description is printed as entered, so any markup typed into it becomes part of the
          // page.
          pw.println(description);
          pw.println("<HR>");
          pw.println(notestxt);
          pw.println("</FONT>");
          pw.println("<UL>");
          pw.println(notes1);
          pw.println(notes2);
          pw.println(notes3);
          pw.println("</UL>");
          pw.println("</BODY>");
          pw.println("</HTML>");
          // Closing flushes the PrintWriter before node.save() persists the node.
          pw.close();
          node.save();
        } else {
          JOptionPane.showMessageDialog(Browser.getActiveBrowser(), ErrorMessages.get(12), ErrorMessages.get(4), JOptionPane.ERROR_MESSAGE, null);
        }
      } else {
        JOptionPane.showMessageDialog(Browser.getActiveBrowser(), ErrorMessages.get(12), ErrorMessages.get(4), JOptionPane.ERROR_MESSAGE, null);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError so it can
   * be called from static field initialisers.
   */
  static Class classForName(String clazz) {
    try {
      return Class.forName(clazz);
    }
    catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

  /**
   * Returns true when the path has no parent part, when the parent exists, or when mkdirs creates
   * it; any exception yields false.
   */
  private boolean ensureParentDirs(File path) {
    try {
      String dirpath = path.getParent();
      if (dirpath == null) {
        return true;
      }
      File parentPath = new File(dirpath);
      return parentPath == null || parentPath.exists() || parentPath.mkdirs();
    }
    catch (Exception ex) {
      return false;
    }
  }

  private void loadDefaults() {
    Node projectNode = null;
    File projectFile = null;
    String extension = "jpr";
    String projectFileName = null;
    Node projectOpen = Browser.getDefaultProject();
    if (projectOpen instanceof JBProject) {
      title = projectOpen.getProperty("Title", "");
      version = projectOpen.getProperty("Version", "1.0");
      author = projectOpen.getProperty("Author", "");
      company = projectOpen.getProperty("Company", "");
      copyright = projectOpen.getProperty("Copyright", ErrorMessages.get(9));
      description = projectOpen.getProperty("Description", "");
      ProjectPathSet ppset = ((JBProject) projectOpen).getPaths();
      String basePath = null;
      Url[] srcpaths = ppset.getSourcePath();
      // With a first source path of C:\jb\p1\src, srcDirName becomes src and basePath C:\jb\p1.
      // With a trailing separator, srcDirName keeps its current value and only that separator is
      // cut off.
      if (srcpaths.length > 0) {
        basePath = srcpaths[0].getFileObject().getPath();
        int lastSlash = basePath.lastIndexOf(File.separatorChar);
        if (lastSlash != -1) {
          if ((lastSlash + 1) < basePath.length())
            srcDirName = basePath.substring(lastSlash + 1);
          basePath = basePath.substring(0, lastSlash);
        }
      } else {
        // With no source path, new projects default to <user.home>/jbproject.
        StringBuffer hbase = new StringBuffer(System.getProperties().getProperty("user.home"));
        hbase.append(File.separator).append("jbproject");
        basePath = hbase.toString();
      }
      Url outPathUrl = ppset.getOutPath();
      if (outPathUrl != null) {
        String outPathStr = outPathUrl.getFileObject().getPath();
        int lastSlash = outPathStr.lastIndexOf(File.separatorChar);
        // outDirName is replaced only when a name follows the last separator.
        if (lastSlash != -1 && (lastSlash + 1) != outPathStr.length()) {
          outDirName = outPathStr.substring(lastSlash + 1);
        }
      }
      // Tries suffixes 1 to 999 on the resource name and stops at the first folder not present
      // under basePath; if all exist, the loop ends on suffix 999 anyway.
      for (int rr = 1; rr < 1000; rr++) {
        StringBuffer namebuf = new StringBuffer(ErrorMessages.get(48));
        namebuf.append(String.valueOf(rr));
        projectFileName = namebuf.toString();
        StringBuffer pathbuf = new StringBuffer(basePath);
        pathbuf.append(File.separator).append(projectFileName);
        File path = new File(pathbuf.toString());
        if (!path.exists()) {
          break;
        }
      }
      StringBuffer pathbuf = new StringBuffer(basePath);
      // The project file sits in a folder of the same name: basePath/name1/name1.jpr.
      pathbuf.append(File.separator).append(projectFileName).append(File.separator).append(projectFileName).append(".").append(extension);
      projectFilePath = pathbuf.toString();
    }
  }

  /**
   * Returns false after showing an error dialog on each refused or failed step, which makes finish
   * veto. Exceptions thrown here, such as a failed cast, propagate to finish.
   */
  private boolean createProject() throws Exception {
    File path = new File(projectFilePath);
    try {
      // Canonical form resolves relative segments, so the open-project comparison and the derived
      // folders all use one spelling; an IOException means the name cannot be resolved.
      projectFilePath = path.getCanonicalPath();
      path = new File(projectFilePath);
    }
    catch (IOException ex) {
      String filename = ex.getMessage();
      // The message is "path: reason", or the illegal-name text plus the path when the exception
      // carries no message.
      if (filename != null && filename.length() != 0) {
        StringBuffer sb = new StringBuffer(projectFilePath);
        sb.append(": ").append(filename);
        filename = sb.toString();
      } else {
        filename = String.valueOf(ErrorMessages.get(24)) + String.valueOf(projectFilePath);
      }
      JOptionPane.showMessageDialog(Browser.getActiveBrowser(), filename, ErrorMessages.get(12), JOptionPane.ERROR_MESSAGE, null);
      return false;
    }
    // For C:\jb\p1\p1.jpr with default names this yields C:\jb\p1\src, C:\jb\p1\classes and
    // C:\jb\p1\doc.
    String parentPath = path.getParent();
    StringBuffer sb = new StringBuffer(String.valueOf(parentPath));
    sb.append(File.separator).append(srcDirName);
    sourcePath = sb.toString();

    sb = new StringBuffer(String.valueOf(parentPath));
    sb.append(File.separator).append(outDirName);
    outPath = sb.toString();

    sb = new StringBuffer(String.valueOf(parentPath));
    sb.append(File.separator).append("doc");
    docPath = sb.toString();

    if (path.exists()) {
      boolean warningshown = false;
      Project[] allprojects = Browser.getActiveBrowser().getProjectView().getOpenProjects();
      // Each open project's file path is compared case-insensitively, and a match refuses to
      // overwrite it.
      for (int jj = 0; !warningshown && jj < allprojects.length; jj++) {
        warningshown = projectFilePath.equalsIgnoreCase(allprojects[jj].getUrl().getFileObject().getPath());
        if (warningshown) {
          JOptionPane.showMessageDialog(Browser.getActiveBrowser(), ErrorMessages.get(29), ErrorMessages.get(12), JOptionPane.ERROR_MESSAGE, null);
          return false;
        }
      }
      int result = JOptionPane.showConfirmDialog(Browser.getActiveBrowser(), ErrorMessages.get(35), path.getName(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null);
      // Only Yes overwrites; No and closing the dialog abort.
      if (result != JOptionPane.YES_OPTION) {
        return false;
      }
    }
    File parent = new File(path.getParent());
    boolean result = false;
    try {
      // An existing parent must be a directory holding a writable or creatable file; a missing
      // parent makes mkdirs create the whole chain.
      if (parent.exists()) {
        result = parent.isDirectory() && (path.exists() && path.canWrite() ? true : path.createNewFile());
      } else {
        result = parent.mkdirs();
      }
    }
    catch (IOException ex) {
      result = false;
    }
    if (!result) {
      JOptionPane.showMessageDialog(Browser.getActiveBrowser(), String.valueOf(ErrorMessages.get(5)) + String.valueOf(parent.getAbsolutePath()), ErrorMessages.get(12), JOptionPane.ERROR_MESSAGE, null);
      return false;
    }
    // The existing file is removed both on disk and through VFS before the project is obtained for
    // its Url.
    if (path.exists()) {
      path.delete();
    }
    Url url = new Url(path);                                      // make it a URL
    VFS.delete(url);
    // A project type other than JBProject throws ClassCastException here, which finish turns into
    // a veto.
    project = (JBProject) Project.getProject(url);
    project.revert();
    try {
      Browser.getActiveBrowser().getProjectView().setActiveProject(project);
    }
catch (Exception ex) {
      JOptionPane.showMessageDialog(Browser.getActiveBrowser(), ErrorMessages.get(6), path.getName(), JOptionPane.ERROR_MESSAGE, null);
      return false;
    }
    project.setProperty("Title", title);
    project.setProperty("Version", version == null ? "1.0" : version);
    project.setProperty("Author", author);
    copyright = (copyright == null ? ErrorMessages.get(9) : copyright) + author;
    project.setProperty("Company", company);
    project.setProperty("Copyright", copyright);
    project.setProperty("Description", description);
    if (page1.createHtmlBox.isSelected()) {
      assertHTML();
    }
    // Writing author and company back to the default project lets the next wizard run pre-fill
    // them through loadDefaults.
    Node projectOpen = Browser.getDefaultProject();
    if (projectOpen instanceof JBProject) {
      projectOpen.setProperty("Author", author);
      projectOpen.setProperty("Company", company);
    }
    // Each path set holds exactly one entry derived above, replacing whatever the new project
    // started with.
    ProjectPathSet ppset = project.getPaths();
    ppset.setSourcePath(new Url[] {new Url(new File(sourcePath))});
    ppset.setOutPath(new Url(new File(outPath)));
    ppset.setDocPath(new Url[] {new Url(new File(docPath))});
    return true;
  }

  /**
   * Each failure, whether createProject returns false, throws, or saving or activating fails, ends
   * in a VetoException.
   */
  protected void finish() throws VetoException {
    boolean ok = false;
    projectFilePath = page1.pathField.getText();
    // "p1." becomes "p1.jpr", "p1" becomes "p1.jpr" and "p1.txt" becomes "p1.txt.jpr", while a
    // recognised project extension is kept.
    if (projectFilePath.endsWith(".")) {
      projectFilePath += "jpr";
    } else {
      boolean addextension = false;
      int extpos = projectFilePath.lastIndexOf(".");
      if (extpos == -1) {
        addextension = true;
      } else {
        String ext = projectFilePath.substring(extpos + 1);
        if (!Project.isProjectExtension(ext))
          addextension = true;
      }
      if (addextension)
        projectFilePath += ".jpr";
    }
    // Built before createProject canonicalises projectFilePath, so the last-opened Url uses the
    // path as typed.
    File projectFile = new File(projectFilePath);
    title = page2.titleField.getText();
    author = page2.authorField.getText();
    company = page2.companyField.getText();
    description = page2.descriptionArea.getText();
    try {
      ok = createProject();
    }
catch (Exception ex) {}
    if (ok) {
      try {
        project.save();
        Url url = new Url(projectFile);
        wizardHost.getBrowser().setLastOpenedUrl(url);
        wizardHost.getBrowser().getProjectView().setActiveProject(project);
      }
      catch (Exception ex) {
        throw new VetoException();
      }
    } else {
      throw new VetoException();
    }
  }

  public void help(WizardPage pg, WizardHost host) {
    JBuilderHelp.TOPIC_WProject.show(pg.getPageComponent(host));
  }

  /**
   * page1 is created by its field initialiser before this body runs. The folder names must be set
   * before loadDefaults, which may replace them. Without a JBProject default, the fields copied
   * into the pages remain null.
   */
  public JBProjectWizard() {
    page2 = new JBProjectWizardPage2();
    sourcePath = null;
    outPath = null;
    docPath = null;
    srcDirName = "src";
    outDirName = "classes";
    setWizardTitle(ErrorMessages.get(44));
    addWizardPage(page1);
    addWizardPage(page2);
    loadDefaults();
    page1.pathField.setText(projectFilePath);
    page2.titleField.setText(title);
    page2.authorField.setText(author);
    page2.companyField.setText(company);
    page2.descriptionArea.setText(description);
  }

  /**
   * The version arguments are not consulted; only the wizard action is registered.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    WizardManager.registerWizardAction(WIZARD_NewJBProject);
  }

}
