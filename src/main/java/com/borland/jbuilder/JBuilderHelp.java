/*
 * Builds a fixed catalog of help books and help topics as public static constants and hooks part
 * of it into HelpManager. Static initializers run in textual order, so the seven books are created
 * first through createBook, and every topic is then made by createTopic from one of those books
 * (or null) plus a page path. initOpenTool sets the default topic and maps four IDE view classes
 * to their topics. It resolves each view class by name through classForName and caches the result
 * in a static field, so only the first call performs the lookups.
 */
package com.borland.jbuilder;

import com.borland.primetime.help.HelpManager;
import com.borland.primetime.help.ZipHelpBook;
import com.borland.primetime.help.ZipHelpTopic;

/**
 * Defines and provides handling for all help books and help topics for
 * the JBuilder open tool package.
 */

public class JBuilderHelp {

  /**
   * Cached Class objects for the four IDE views. They have no initializer, so they are null after
   * class loading until initOpenTool fills them. A field is looked up again only while it is still
   * null. Because they are package-private and not final, other code in this package could preset
   * them, and initOpenTool would then register whatever Class they hold.
   */
  static Class projectViewClass;
  static Class messageViewClass;
  static Class contentViewClass;
  static Class structureViewClass;

  // Help books; they are created before any of the topics that refer to them.
  final static public ZipHelpBook BOOK_QuickStart = createBook("jb_quickstart.jar"); // .jar
  /**
   * Each book wraps the single jar name passed to createBook. The topic fields below read these
   * book fields while the class initializes, and Java runs static initializers in textual order. A
   * topic moved above the book it names would therefore pass null, not the book, to createTopic.
   */
  final static public ZipHelpBook BOOK_UserGuide = createBook("jb_ui.jar"); // .jar
  final static public ZipHelpBook BOOK_ProgrammersGuide = createBook("jb_pg.jar"); // .jar
  final static public ZipHelpBook BOOK_CWGuide = createBook("jb_cwg.jar"); // .jar
  final static public ZipHelpBook BOOK_JavaRef = createBook("jdk12_docs.jar"); // .jar
  final static public ZipHelpBook BOOK_DataRef = createBook("jb_reference.jar"); // .jar
  final static public ZipHelpBook BOOK_JBCLRef = createBook("jb_jbclref.jar"); // .jar

  // Default topics, used as the place to jump when no other help topic is available
  final static public ZipHelpTopic TOPIC_DEFAULT = createTopic(BOOK_UserGuide, "ui/defaultf1topic.html");
  /**
   * This topic, not TOPIC_DEFAULT, is the one initOpenTool installs through
   * HelpManager.setDefaultHelpTopic. Nothing in this class hands TOPIC_DEFAULT to HelpManager; it
   * only exists as a constant for other code to read.
   */
  final static public ZipHelpTopic TOPIC_HelpTopics = createTopic(BOOK_QuickStart, "qs/shortcuts.html");

  /**
   * In this class every ProgrammersGuide topic uses a pg/ path except TOPIC_DDataModeler, which
   * uses database/. Every UserGuide topic uses a ui/ path. When moving a topic to another book,
   * compare its path prefix with the other topics of that book.
   */
  public static final ZipHelpTopic TOPIC_JBuilderEnvironment = createTopic(BOOK_ProgrammersGuide, "pg/environment.html");
  public static final ZipHelpTopic TOPIC_JBuilderKeyboardMappings = createTopic(BOOK_ProgrammersGuide, "pg/keymap.html");

  // The following are from separate books
  public static final ZipHelpTopic TOPIC_JavaReference = createTopic(BOOK_JavaRef, "java/api/overview-summary.html");
  /**
   * A topic pairs a book field with a path string, and createTopic passes both unchanged to the
   * ZipHelpTopic constructor. Two topics here share BOOK_JavaRef and two share BOOK_DataRef, each
   * pointing at a different package summary page.
   */
  public static final ZipHelpTopic TOPIC_SwingReference = createTopic(BOOK_JavaRef, "java/api/javax/swing/package-summary.html");
  public static final ZipHelpTopic TOPIC_DataExpressReference = createTopic(BOOK_DataRef, "ref/dx/Package-com.borland.dx.dataset.html");
  public static final ZipHelpTopic TOPIC_dbSwingReference = createTopic(BOOK_DataRef, "ref/dbswing/Package-com.borland.dbswing.html");
  public static final ZipHelpTopic TOPIC_BeansExpress = createTopic(BOOK_ProgrammersGuide, "pg/jbx.html");

  /**
   * These four are the topics initOpenTool attaches to the project, structure, message and content
   * view classes. Renaming or removing any of them means editing that method as well.
   */
  public static final ZipHelpTopic TOPIC_ProjectView = createTopic(BOOK_UserGuide, "ui/pproject.html");
  public static final ZipHelpTopic TOPIC_StructureView = createTopic(BOOK_UserGuide, "ui/pstructure.html");
  public static final ZipHelpTopic TOPIC_MessageView = createTopic(BOOK_UserGuide, "ui/pmessage.html");
  public static final ZipHelpTopic TOPIC_ContentView = createTopic(BOOK_UserGuide, "ui/pcontent.html");
  public static final ZipHelpTopic TOPIC_DLicenseInfo = createTopic(BOOK_UserGuide, "ui/dlglicenseinfo.html");
  public static final ZipHelpTopic TOPIC_DPrint = createTopic(BOOK_UserGuide, "ui/print.html");
  public static final ZipHelpTopic TOPIC_DPageLayout = createTopic(BOOK_UserGuide, "ui/pageLayout.html");
  public static final ZipHelpTopic TOPIC_DFindText = createTopic(BOOK_UserGuide, "ui/dlgfindtext.html");
  public static final ZipHelpTopic TOPIC_DReplaceText = createTopic(BOOK_UserGuide, "ui/dlgreplacetext.html");
  public static final ZipHelpTopic TOPIC_DSrchPath = createTopic(BOOK_UserGuide, "ui/dlgsearchsourcepath.html");
  public static final ZipHelpTopic TOPIC_DBreakpoints = createTopic(BOOK_UserGuide, "ui/dlgbreakpoint.html");
  public static final ZipHelpTopic TOPIC_DBreakpointOps = createTopic(BOOK_UserGuide, "ui/dlgbreakpointops.html");
  public static final ZipHelpTopic TOPIC_DSelectMethod = createTopic(BOOK_UserGuide, "ui/dlgselectmethod.html");
  public static final ZipHelpTopic TOPIC_DTracingDisabled = createTopic(BOOK_UserGuide, "ui/dlgtracingdisabled.html");
  public static final ZipHelpTopic TOPIC_DTracingDisableAdd = createTopic(BOOK_UserGuide, "ui/dlgaddtracingdisabled.html");
  public static final ZipHelpTopic TOPIC_DPackageBrowser = createTopic(BOOK_UserGuide, "ui/dlgpackagebrowser.html");
  public static final ZipHelpTopic TOPIC_DPropsPaths = createTopic(BOOK_UserGuide, "ui/dlgpathspage.html");
  public static final ZipHelpTopic TOPIC_DPropsRun = createTopic(BOOK_UserGuide, "ui/dlgrunparam.html");
  /**
   * These three topics share dlgrunparam.html and differ only after '#', the URL fragment naming
   * an anchor inside the page. TOPIC_DPropsRun above uses the same page with no fragment. The
   * debug remote launch and remote attach topics below follow the same pattern.
   */
  public static final ZipHelpTopic TOPIC_DPropsRunApplication = createTopic(BOOK_UserGuide, "ui/dlgrunparam.html#application");
  public static final ZipHelpTopic TOPIC_DPropsRunApplet = createTopic(BOOK_UserGuide, "ui/dlgrunparam.html#applet");
  public static final ZipHelpTopic TOPIC_DPropsRunJSP = createTopic(BOOK_UserGuide, "ui/dlgrunparam.html#jsp");
  public static final ZipHelpTopic TOPIC_DPropsDebug = createTopic(BOOK_UserGuide, "ui/dlgdebugpage.html");
  public static final ZipHelpTopic TOPIC_DPropsDebugRemoteLaunch = createTopic(BOOK_UserGuide, "ui/dlgdebugpage.html#remote_launch");
  public static final ZipHelpTopic TOPIC_DPropsDebugRemoteAttach = createTopic(BOOK_UserGuide, "ui/dlgdebugpage.html#remote_attach");
  public static final ZipHelpTopic TOPIC_DPropsCompiler = createTopic(BOOK_UserGuide, "ui/dlgcompilerpage.html");
  public static final ZipHelpTopic TOPIC_DPropsCodeStyle = createTopic(BOOK_UserGuide, "ui/dlgcodestylepage.html");
  public static final ZipHelpTopic TOPIC_DPropsBuild = createTopic(BOOK_UserGuide, "ui/dlgbuildpage.html");

  /**
   * Each topic in this block has its own page with no fragment, all in the user guide. The page
   * name, not the field name, is what to search for when a dialog's help must be changed.
   */
  public static final ZipHelpTopic TOPIC_DAvailableJDK = createTopic(BOOK_UserGuide, "ui/dlgavailablejdk.html");
  public static final ZipHelpTopic TOPIC_DAvailableLibs = createTopic(BOOK_UserGuide, "ui/dlgavailablelibs.html");
  public static final ZipHelpTopic TOPIC_DServletsPaths = createTopic(BOOK_UserGuide, "ui/dlgservletspage.html");
  public static final ZipHelpTopic TOPIC_DPropsIDL = createTopic(BOOK_UserGuide, "ui/dlgidlprops.html");
  public static final ZipHelpTopic TOPIC_DSelectPath = createTopic(BOOK_UserGuide, "ui/dlgselectpath.html");
  public static final ZipHelpTopic TOPIC_DEditJDK = createTopic(BOOK_UserGuide, "ui/dlgeditjdk.html");
  public static final ZipHelpTopic TOPIC_DEditLibrary = createTopic(BOOK_UserGuide, "ui/dlgeditlibrary.html");
  public static final ZipHelpTopic TOPIC_DRuntimeConfigs = createTopic(BOOK_UserGuide, "ui/dlgruntimeconfigs.html");
  public static final ZipHelpTopic TOPIC_DParameters = createTopic(BOOK_UserGuide, "ui/dlgcmdlineparameters.html");
  public static final ZipHelpTopic TOPIC_DAddWatchXprn = createTopic(BOOK_UserGuide, "ui/dlgaddwatchexpression.html");
  public static final ZipHelpTopic TOPIC_DEvalModify = createTopic(BOOK_UserGuide, "ui/dlgevaluatemodify.html");
  public static final ZipHelpTopic TOPIC_DBreakInDisabled = createTopic(BOOK_UserGuide, "ui/dlgbreakindisabled.html");
  public static final ZipHelpTopic TOPIC_WImpInterf = createTopic(BOOK_UserGuide, "ui/wimplementinterface.html");
  public static final ZipHelpTopic TOPIC_WOverMeth = createTopic(BOOK_UserGuide, "ui/woverridemethods.html");
  public static final ZipHelpTopic TOPIC_WDeployment = createTopic(BOOK_UserGuide, "ui/wdeployment.html");
  public static final ZipHelpTopic TOPIC_WDeploymentMissing = createTopic(BOOK_UserGuide, "ui/wdeployment.html#missing_dialog");
  public static final ZipHelpTopic TOPIC_WDeploymentWarning = createTopic(BOOK_UserGuide, "ui/wdeployment.html#warning_dialog");
  public static final ZipHelpTopic TOPIC_WEJBInterfaces = createTopic(BOOK_UserGuide, "ui/wejbinterfaces.html");
  public static final ZipHelpTopic TOPIC_WUseDataModuleWizard = createTopic(BOOK_UserGuide, "ui/wusedatamodule.html");
  public static final ZipHelpTopic TOPIC_WUseCorbaClientBean = createTopic(BOOK_UserGuide, "ui/wusecorbaclientbean.html");
  public static final ZipHelpTopic TOPIC_WResStrings = createTopic(BOOK_UserGuide, "ui/wresource.html");
  /**
   * Field names and page names do not always line up. TOPIC_OCompiler opens dlgprojectops.html and
   * TOPIC_OBrowser opens dlgideops.html. Locate a constant by its path before editing or reusing
   * it.
   */
  public static final ZipHelpTopic TOPIC_OCompiler = createTopic(BOOK_UserGuide, "ui/dlgprojectops.html");
  public static final ZipHelpTopic TOPIC_OEditor = createTopic(BOOK_UserGuide, "ui/dlgeditorops.html");
  public static final ZipHelpTopic TOPIC_ODisplay = createTopic(BOOK_UserGuide, "ui/dlgdisplayops.html");
  public static final ZipHelpTopic TOPIC_OColor = createTopic(BOOK_UserGuide, "ui/dlgcolorsops.html");
  public static final ZipHelpTopic TOPIC_OBrowser = createTopic(BOOK_UserGuide, "ui/dlgideops.html");
  public static final ZipHelpTopic TOPIC_OCodeInsight = createTopic(BOOK_UserGuide, "ui/dlgcodeinsight.html");
  public static final ZipHelpTopic TOPIC_OCodeInsightDisplay = createTopic(BOOK_UserGuide, "ui/dlgcodeinsightdisplay.html");
  public static final ZipHelpTopic TOPIC_OCodeInsightKeys = createTopic(BOOK_UserGuide, "ui/dlgcodeinsightkeys.html");
  /**
   * Same page as TOPIC_OCodeInsightKeys with a #selectkeystroke fragment added. The two are
   * separate ZipHelpTopic objects even though they share a page.
   */
  public static final ZipHelpTopic TOPIC_OCodeInsightKeysSelectKeystroke = createTopic(BOOK_UserGuide, "ui/dlgcodeinsightkeys.html#selectkeystroke");
  public static final ZipHelpTopic TOPIC_OCodeTemplate = createTopic(BOOK_UserGuide, "ui/dlgcodetemplate.html");
  public static final ZipHelpTopic TOPIC_OCodeTemplateAdd = createTopic(BOOK_UserGuide, "ui/dlgaddcodetemplate.html");
  public static final ZipHelpTopic TOPIC_OCodeTemplateEdit = createTopic(BOOK_UserGuide, "ui/dlgeditcodetemplate.html");
  public static final ZipHelpTopic TOPIC_OFileType = createTopic(BOOK_UserGuide, "ui/dlgfiletypeops.html");

  /**
   * The tool options and tool properties topics sit on separate pages. They are grouped with each
   * other but not with the options topics above.
   */
  public static final ZipHelpTopic TOPIC_ToolOptions = createTopic(BOOK_UserGuide, "ui/dlgtooloptions.html");
  public static final ZipHelpTopic TOPIC_ToolProperties = createTopic(BOOK_UserGuide, "ui/dlgtoolproperties.html");

  /**
   * Both palette topics point into dlgpaletteops.html at different anchors. The two properties
   * topics below each use a page of their own without a fragment.
   */
  public static final ZipHelpTopic TOPIC_DPalettePages = createTopic(BOOK_UserGuide, "ui/dlgpaletteops.html#pages_page");
  public static final ZipHelpTopic TOPIC_DPaletteAddPackage = createTopic(BOOK_UserGuide, "ui/dlgpaletteops.html#add_components_page");
  public static final ZipHelpTopic TOPIC_DPalettePageProperties = createTopic(BOOK_UserGuide, "ui/dlgpalettepageprops.html");
  public static final ZipHelpTopic TOPIC_DPaletteItemProperties = createTopic(BOOK_UserGuide, "ui/dlgpaletteitemprops.html");

  public static final ZipHelpTopic TOPIC_WBeanInsight = createTopic(BOOK_UserGuide, "ui/wbeaninsight.html"); 
  public static final ZipHelpTopic TOPIC_WBeanInsightDetails = createTopic(BOOK_UserGuide, "ui/wbeaninsightdetails.html");
  public static final ZipHelpTopic TOPIC_DCorbaSetup = createTopic(BOOK_UserGuide, "ui/dlg_corbasetup.html");


  /**
   * Three topics, one per page, grouped by their shared field prefix TOPIC_WPackageMigration.
   */
  public static final ZipHelpTopic TOPIC_WPackageMigrationMain = createTopic(BOOK_UserGuide, "ui/wpackagemigration.html");
  public static final ZipHelpTopic TOPIC_WPackageMigrationCreate = createTopic(BOOK_UserGuide, "ui/dlgcreatenewsettings.html");
  public static final ZipHelpTopic TOPIC_WPackageMigrationProcessing = createTopic(BOOK_UserGuide, "ui/dlgprocessingpackagemigration.html");

  /**
   * From here to the object gallery, each topic uses a separate page except where a fragment is
   * shown. All of them take BOOK_UserGuide as their parent.
   */
  public static final ZipHelpTopic TOPIC_DJDBCMonitor = createTopic(BOOK_UserGuide, "ui/pjdbcmonitor.html");
  public static final ZipHelpTopic TOPIC_DJDBCMonitorSource = createTopic(BOOK_UserGuide, "ui/dlgjdbcsource.html");
  public static final ZipHelpTopic TOPIC_DJavaSourceProps = createTopic(BOOK_UserGuide, "ui/dlgjavasourceprops.html");
  public static final ZipHelpTopic TOPIC_DVisibrokerIDLProps = createTopic(BOOK_UserGuide, "ui/dlgvisibrokeridlprops.html");
  public static final ZipHelpTopic TOPIC_DOrbixIDLProps = createTopic(BOOK_UserGuide, "ui/dlgorbixidlprops.html");
  public static final ZipHelpTopic TOPIC_DGenericIDLProps = createTopic(BOOK_UserGuide, "ui/dlggenericidlprops.html");
  public static final ZipHelpTopic TOPIC_DJavaStructureProps = createTopic(BOOK_UserGuide, "ui/dlgjavastructurepage.html");
  public static final ZipHelpTopic TOPIC_DIDLStructureProps = createTopic(BOOK_UserGuide, "ui/dlgidlstructurepage.html");
  public static final ZipHelpTopic TOPIC_DSrchBranchThrd = createTopic(BOOK_UserGuide, "ui/dlgsearchbranchthread.html");
  public static final ZipHelpTopic TOPIC_DAdjRangeAry = createTopic(BOOK_UserGuide, "ui/dlgadjustrangearray.html");
  public static final ZipHelpTopic TOPIC_DChgDataVal = createTopic(BOOK_UserGuide, "ui/dlgchangedatavalue.html");
  public static final ZipHelpTopic TOPIC_DExpressionAssistant = createTopic(BOOK_UserGuide, "ui/dlgexpressionassistant.html");
  public static final ZipHelpTopic TOPIC_DExpressionPreview = createTopic(BOOK_UserGuide, "ui/dlgexpressionpreview.html");
  /**
   * The wizard topics that follow pair a base topic for a page with PageN topics that add #stepN
   * anchors. TOPIC_WApplet has steps 1 to 3, TOPIC_WServletWizard has steps 1 to 3, and
   * TOPIC_WApplication has only step 2.
   */
  public static final ZipHelpTopic TOPIC_GObjectGallery = createTopic(BOOK_UserGuide, "ui/objectgallery.html");
  public static final ZipHelpTopic TOPIC_WProject = createTopic(BOOK_UserGuide, "ui/wproject.html");
  public static final ZipHelpTopic TOPIC_WApplication = createTopic(BOOK_UserGuide, "ui/wapplication.html");
  public static final ZipHelpTopic TOPIC_WApplicationPage2 = createTopic(BOOK_UserGuide, "ui/wapplication.html#step2");
  public static final ZipHelpTopic TOPIC_WApplet = createTopic(BOOK_UserGuide, "ui/wapplet.html");
  public static final ZipHelpTopic TOPIC_WAppletPage1 = createTopic(BOOK_UserGuide, "ui/wapplet.html#step1");
  public static final ZipHelpTopic TOPIC_WAppletPage2 = createTopic(BOOK_UserGuide, "ui/wapplet.html#step2");
  public static final ZipHelpTopic TOPIC_WAppletPage3 = createTopic(BOOK_UserGuide, "ui/wapplet.html#step3");
  public static final ZipHelpTopic TOPIC_DNewFrame = createTopic(BOOK_UserGuide, "ui/wframe.html");
  public static final ZipHelpTopic TOPIC_DNewPanel = createTopic(BOOK_UserGuide, "ui/wpanel.html");
  public static final ZipHelpTopic TOPIC_DNewDialog = createTopic(BOOK_UserGuide, "ui/wdialog.html");
  public static final ZipHelpTopic TOPIC_DNewJavaFile = createTopic(BOOK_UserGuide, "ui/wclass.html");
  public static final ZipHelpTopic TOPIC_DNewJavaBean = createTopic(BOOK_UserGuide, "ui/wjavabean.html");
  public static final ZipHelpTopic TOPIC_DNewInterface = createTopic(BOOK_UserGuide, "ui/winterface.html");
  public static final ZipHelpTopic TOPIC_DNewDataModule = createTopic(BOOK_UserGuide, "ui/wdatamodule.html");
  /**
   * The CORBA and data-module wizard topics each have one page and no step anchors, unlike the
   * applet and servlet wizards around them.
   */
  public static final ZipHelpTopic TOPIC_W2TierDMApp = createTopic(BOOK_UserGuide, "ui/w2tierdmappidl.html");
  public static final ZipHelpTopic TOPIC_WSampleIdl = createTopic(BOOK_UserGuide, "ui/wsampleidl.html");
  public static final ZipHelpTopic TOPIC_WServletWizard = createTopic(BOOK_UserGuide, "ui/wservlet.html");
  public static final ZipHelpTopic TOPIC_WServletWizardPage1 = createTopic(BOOK_UserGuide, "ui/wservlet.html#step1");
  public static final ZipHelpTopic TOPIC_WServletWizardPage2 = createTopic(BOOK_UserGuide, "ui/wservlet.html#step2");
  public static final ZipHelpTopic TOPIC_WServletWizardPage3 = createTopic(BOOK_UserGuide, "ui/wservlet.html#step3");
  public static final ZipHelpTopic TOPIC_DNewJsp = createTopic(BOOK_UserGuide, "ui/wjsp.html");
  public static final ZipHelpTopic TOPIC_DNewEJB = createTopic(BOOK_UserGuide, "ui/wenterprisejavabean.html");
  public static final ZipHelpTopic TOPIC_WHtmlCorbaClient = createTopic(BOOK_UserGuide, "ui/whtmlcorbaclient.html");
  public static final ZipHelpTopic TOPIC_WGenCorbaClientBean = createTopic(BOOK_UserGuide, "ui/wgencorbaclientbean.html");
  public static final ZipHelpTopic TOPIC_WImplCorbaServerInterf = createTopic(BOOK_UserGuide, "ui/wimplcorbaserverinterface.html");
  public static final ZipHelpTopic TOPIC_WCorbaServer = createTopic(BOOK_UserGuide, "ui/wcorbaserver.html");
  public static final ZipHelpTopic TOPIC_WCorbaClientApp = createTopic(BOOK_UserGuide, "ui/wcorbaclientapp.html");


  /**
   * The bean-related dialog topics below each open a single page with no fragment.
   */
  public static final ZipHelpTopic TOPIC_DNewProperty = createTopic(BOOK_UserGuide, "ui/dlgnewproperty.html");
  public static final ZipHelpTopic TOPIC_DNewBeanInfo = createTopic(BOOK_UserGuide, "ui/dlgnewbeaninfo.html");
  public static final ZipHelpTopic TOPIC_DNewEvent = createTopic(BOOK_UserGuide, "ui/dlgcreatecustomevent.html");
  public static final ZipHelpTopic TOPIC_DNewPropertyEditor = createTopic(BOOK_UserGuide, "ui/dlgnewpropertyeditor.html");
  public static final ZipHelpTopic TOPIC_WJavadocWizard = createTopic(BOOK_UserGuide, "ui/wjdoc.html");
  public static final ZipHelpTopic TOPIC_DEjbInterfaces = createTopic(BOOK_UserGuide, "ui/dlgejbinterfaces.html");
  public static final ZipHelpTopic TOPIC_DImportEventSet = createTopic(BOOK_UserGuide, "ui/dlgimporteventset.html");
  public static final ZipHelpTopic TOPIC_DImportPropertyEditor = createTopic(BOOK_UserGuide, "ui/dlgimportpropertyeditor.html");
  public static final ZipHelpTopic TOPIC_ChooseExistingUrl = createTopic(BOOK_UserGuide, "ui/dlgexistingURL.html");
  public static final ZipHelpTopic TOPIC_DRowIterator = createTopic(BOOK_UserGuide, "ui/dlgrowiterator.html");
  public static final ZipHelpTopic TOPIC_DLocalizableProp = createTopic(BOOK_UserGuide, "ui/dlglocalizableproperty.html");
  public static final ZipHelpTopic TOPIC_DNewResBundle = createTopic(BOOK_UserGuide, "ui/dlgresourcebundle.html");

  /**
   * The TOPIC_OrbEx constants use menu pages named m plus a menu name, dialog pages named dlg plus
   * a dialog name, and one cm page. All of them take BOOK_UserGuide except TOPIC_OrbExContents.
   */
  public static final ZipHelpTopic TOPIC_OrbExMenuFile = createTopic(BOOK_UserGuide, "ui/morbfile.html");
  public static final ZipHelpTopic TOPIC_OrbExMenuEdit = createTopic(BOOK_UserGuide, "ui/morbedit.html");
  public static final ZipHelpTopic TOPIC_OrbExMenuView = createTopic(BOOK_UserGuide, "ui/morbview.html");
  public static final ZipHelpTopic TOPIC_OrbExMenuTools = createTopic(BOOK_UserGuide, "ui/morbtools.html");

  public static final ZipHelpTopic TOPIC_OrbExDImportIDL = createTopic(BOOK_UserGuide, "ui/dlgimportidl.html");
  public static final ZipHelpTopic TOPIC_OrbExDConnect = createTopic(BOOK_UserGuide, "ui/dlgorbconnectionprops.html");
  public static final ZipHelpTopic TOPIC_OrbExDInstance = createTopic(BOOK_UserGuide, "ui/dlginstancebrowser.html");
  public static final ZipHelpTopic TOPIC_OrbExDNewName = createTopic(BOOK_UserGuide, "ui/dlgaddnewnamecontext.html");
  public static final ZipHelpTopic TOPIC_OrbExDModuleChooser = createTopic(BOOK_UserGuide, "ui/dlgidlfromrepository.html");
  public static final ZipHelpTopic TOPIC_OrbExCM = createTopic(BOOK_UserGuide, "ui/cmorbexplorer.html");
  /**
   * Here the parent is null, so createTopic passes null straight to ZipHelpTopic. The topic is
   * built without any of the books above, and its path uses distributed/ instead of ui/.
   * TOPIC_AppGeneratorContents below is made the same way.
   */
  public static final ZipHelpTopic TOPIC_OrbExContents = createTopic(null, "distributed/orbexplorer.html");

  // Application Generator
  public static final ZipHelpTopic TOPIC_AppGeneratorContents = createTopic(null, "distributed/appgenerator.html");
  /**
   * Application generator dialog and menu topics go back to BOOK_UserGuide. The menu topics carry
   * an appgenerator_ anchor on each page.
   */
  public static final ZipHelpTopic TOPIC_AppGeneratorDialogGenerate = createTopic(BOOK_UserGuide, "ui/dlg_ag_generate.html");

  public static final ZipHelpTopic TOPIC_AppGeneratorMenuFile = createTopic(BOOK_UserGuide, "ui/m_ag_file.html#appgenerator_filemenu");
  public static final ZipHelpTopic TOPIC_AppGeneratorMenuHelp = createTopic(BOOK_UserGuide, "ui/m_ag_help.html#appgenerator_helpmenu");

  // Application Publisher
  public static final ZipHelpTopic TOPIC_PublishDialogLogin = createTopic(BOOK_UserGuide,"ui/dlgpublishapplication.html");
  /**
   * Same path as TOPIC_PublishDialogLogin on the line above, yet a separate object, because
   * createTopic constructs a new ZipHelpTopic on every call. The two constants are not the same
   * reference even though they name the same page.
   */
  public static final ZipHelpTopic TOPIC_PublishDialogPublishApplication = createTopic(BOOK_UserGuide,"ui/dlgpublishapplication.html");
  /**
   * The publish status topic uses dlgpublish.html, a different page from the two constants above
   * it.
   */
  public static final ZipHelpTopic TOPIC_PublishDialogStatus = createTopic(BOOK_UserGuide,"ui/dlgpublish.html");

  // Database Modeler Wizard
  public static final ZipHelpTopic TOPIC_DDataModeler = createTopic(BOOK_ProgrammersGuide,"database/dm_datamodeler.html");

  // Database Modeler Dialogs
  public static final ZipHelpTopic TOPIC_DDataModelerLinkQueries = createTopic(BOOK_UserGuide,"ui/dlg_dm_linkqueries.html");
  /**
   * TOPIC_DDataModeler above takes BOOK_ProgrammersGuide. The data modeler dialog topics from here
   * on return to BOOK_UserGuide with ui/dlg_ paths.
   */
  public static final ZipHelpTopic TOPIC_DDataModelerEditSql = createTopic(BOOK_UserGuide,"ui/dlg_dm_editsql.html");
  public static final ZipHelpTopic TOPIC_DDataModelerAgFuncs = createTopic(BOOK_UserGuide,"ui/dlg_dm_aggregatefunctions.html");
  public static final ZipHelpTopic TOPIC_DDataModelerOptions = createTopic(BOOK_UserGuide,"ui/dlg_dm_options.html");
  public static final ZipHelpTopic TOPIC_DDataModelerTransactions = createTopic(BOOK_UserGuide,"ui/dlg_dm_transactionalobjects.html");
  public static final ZipHelpTopic TOPIC_DDataModelerSpecifyParams = createTopic(BOOK_UserGuide,"ui/dlg_specify_parameters.html");
  public static final ZipHelpTopic TOPIC_DSqlBuilder = createTopic(BOOK_UserGuide,"ui/dlg_sqlbuilder.html");

  // Database Modeler Menus
  public static final ZipHelpTopic TOPIC_DataModelerMenuFile = createTopic(BOOK_UserGuide,"ui/m_dm_file.html#datamodeler_filemenu");
  /**
   * The data modeler menu topics use one page per menu: file, view, queries, transactions,
   * database and help. Each has a datamodeler_ anchor per menu or item, so a menu topic and its
   * item topics share a page and differ only in the fragment.
   */
  public static final ZipHelpTopic TOPIC_DataModelerMenuFileNew = createTopic(BOOK_UserGuide,"ui/m_dm_file.html#datamodeler_filenew");
  public static final ZipHelpTopic TOPIC_DataModelerMenuFileOpen = createTopic(BOOK_UserGuide,"ui/m_dm_file.html#datamodeler_fileopen");
  public static final ZipHelpTopic TOPIC_DataModelerMenuFileSave = createTopic(BOOK_UserGuide,"ui/m_dm_file.html#datamodeler_filesave");
  public static final ZipHelpTopic TOPIC_DataModelerMenuFileSaveAs = createTopic(BOOK_UserGuide,"ui/m_dm_file.html#datamodeler_filesaveas");
  public static final ZipHelpTopic TOPIC_DataModelerMenuFileExit = createTopic(BOOK_UserGuide,"ui/m_dm_file.html#datamodeler_fileexit");
  public static final ZipHelpTopic TOPIC_DataModelerMenuView = createTopic(BOOK_UserGuide,"ui/m_dm_view.html#datamodeler_viewmenu");
  public static final ZipHelpTopic TOPIC_DataModelerMenuViewOptions = createTopic(BOOK_UserGuide,"ui/m_dm_view.html#datamodeler_viewoptions");
  public static final ZipHelpTopic TOPIC_DataModelerMenuQueries = createTopic(BOOK_UserGuide,"ui/m_dm_queries.html#datamodeler_queriesmenu");
  public static final ZipHelpTopic TOPIC_DataModelerMenuQueriesAdd = createTopic(BOOK_UserGuide,"ui/m_dm_queries.html#datamodeler_queriesadd");
  public static final ZipHelpTopic TOPIC_DataModelerMenuQueriesRemove = createTopic(BOOK_UserGuide,"ui/m_dm_queries.html#datamodeler_queriesremove");
  public static final ZipHelpTopic TOPIC_DataModelerMenuQueriesLink = createTopic(BOOK_UserGuide,"ui/m_dm_queries.html#datamodeler_querieslink");
  public static final ZipHelpTopic TOPIC_DataModelerMenuQueriesRemoveLink = createTopic(BOOK_UserGuide,"ui/m_dm_queries.html#datamodeler_queriesremovelink");
  /**
   * The transactions menu topics and the database and help topics after them follow the same
   * one-page-per-menu, fragment-per-item layout as the file, view and queries topics above.
   */
  public static final ZipHelpTopic TOPIC_DataModelerMenuTransactions = createTopic(BOOK_UserGuide,"ui/m_dm_transactions.html#datamodeler_transactionsmenu");
  public static final ZipHelpTopic TOPIC_DataModelerMenuTransactionsEdit = createTopic(BOOK_UserGuide,"ui/m_dm_transactions.html#datamodeler_transactionsedit");
  public static final ZipHelpTopic TOPIC_DataModelerMenuTransactionsAutoUse = createTopic(BOOK_UserGuide,"ui/m_dm_transactions.html#datamodeler_transactionsautomatically");
  public static final ZipHelpTopic TOPIC_DataModelerMenuDatabase = createTopic(BOOK_UserGuide,"ui/m_dm_database.html#datamodeler_databasemenu");
  public static final ZipHelpTopic TOPIC_DataModelerMenuDatabaseAdd = createTopic(BOOK_UserGuide,"ui/m_dm_database.html#datamodeler_adddatabaseconnection");
  public static final ZipHelpTopic TOPIC_DataModelerMenuHelp = createTopic(BOOK_UserGuide,"ui/m_dm_help.html#datamodeler_helpmenu");
  /**
   * Last topic constant. Every topic in the class is created by the time static initialization
   * reaches this line, before any static method of the class can run from outside.
   */
  public static final ZipHelpTopic TOPIC_DataModelerMenuHelpContents = createTopic(BOOK_UserGuide,"ui/m_dm_help.html#datamodeler_helpcontents");


  //-------------------------------------------------------------------------------------------

  static Class classForName(String className) {
    // Resolves a class by its fully qualified name through Class.forName, using the caller's class
    // loader. The checked ClassNotFoundException is converted into an unchecked error. That lets
    // initOpenTool call this inside an expression without a try/catch.
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // The new NoClassDefFoundError carries only the message of the caught exception, not the
      // exception itself as a cause. It propagates out of initOpenTool, so any registrations after
      // the failing lookup are not made.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Sets the default help topic first, then registers the four view classes in a fixed order. Each
   * call repeats all five HelpManager calls; only the Class lookups are cached between calls, in
   * the static fields above.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {

    // Installs the quickstart shortcuts topic as the default through HelpManager. This happens
    // before any view registration, so it is in place even if a later class lookup fails.
    HelpManager.setDefaultHelpTopic(TOPIC_HelpTopics);

    // Register help topics for the main IDE views...
    HelpManager.registerHelpContext(projectViewClass == null ? (projectViewClass=classForName("com.borland.primetime.ide.ProjectView")) : projectViewClass, TOPIC_ProjectView);
    // Each argument reads the cached field. Only when the field is null does it call classForName
    // and store the result in the same expression, so a second initOpenTool call reuses the stored
    // Class. For example, if StructureView cannot be loaded, the error thrown here leaves the
    // project view registered and the message and content views unregistered.
    HelpManager.registerHelpContext(structureViewClass == null ? (structureViewClass=classForName("com.borland.primetime.ide.StructureView")) : structureViewClass, TOPIC_StructureView);
    HelpManager.registerHelpContext(messageViewClass == null ? (messageViewClass=classForName("com.borland.primetime.ide.MessageView")) : messageViewClass, TOPIC_MessageView);
    HelpManager.registerHelpContext(contentViewClass == null ? (contentViewClass=classForName("com.borland.primetime.ide.ContentView")) : contentViewClass, TOPIC_ContentView);
  }

  // Methods used to create ZipHelpBooks and ZipHelpTopics...
  public static ZipHelpTopic createTopic(ZipHelpBook parent, String path) {
    // Builds a new ZipHelpTopic on every call with no caching or lookup. Calling it twice with the
    // same book and path gives two distinct objects, as the two publish dialog topics show.
    return new ZipHelpTopic(parent, path);
  }

  /**
   * Builds a new ZipHelpBook from the given jar path on every call. The book constants above call
   * this during static initialization, before any topic is created.
   */
  public static ZipHelpBook createBook(String path) {
    return new ZipHelpBook(path);
  }

}
