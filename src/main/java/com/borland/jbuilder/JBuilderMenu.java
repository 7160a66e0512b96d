/*
 * Builds the IDE's main menu as a tree of ActionGroup objects. The static fields create the titled
 * top-level groups and their empty subgroups. initOpenTool then fills each subgroup with actions,
 * states and groups owned by other classes, in the order the entries are to appear. Last, it hands
 * the top-level groups to Browser.addMenuGroup, whose call order fixes the order of the menus.
 * Some groups that belong to other classes, such as Browser.GROUP_NodeOpen and
 * DebuggerActions.GROUP_AddBreakpoint, are also given entries here, so they are shared with those
 * classes.
 */
package com.borland.jbuilder;

import com.borland.jbuilder.debugger.DebuggerActions;
import com.borland.jbuilder.ide.CommandLineToolManager;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.runtime.RuntimeActionPool;
import com.borland.jbuilder.wizard.jbx.JbxWizards;
import com.borland.jbuilder.wizard.project.JBProjectWizard;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.help.HelpManagerActions;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.GalleryDialog;
import com.borland.primetime.ide.MDIContentManager;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.properties.PropertyDialog;
import com.borland.primetime.wizard.WizardManager;

/**
 * Holds every menu group as a public static constant, so any class can reach a group by name and
 * add entries to it. No instance is ever created; all the work happens in static initialisation
 * and in initOpenTool.
 */
public class JBuilderMenu
{
  /**
   * A titled top-level group takes a string and a single char, both from ResStrings; charAt(0)
   * throws StringIndexOutOfBoundsException if the second string is empty, which would stop this
   * class from initialising.
   */
  public static final ActionGroup GROUP_File = new ActionGroup(ResStrings.getString(31), ResStrings.getString(32).charAt(0), true);
  /**
   * Untitled subgroups of GROUP_File; each gets its entries only when initOpenTool runs.
   */
  public static final ActionGroup GROUP_FileNew = new ActionGroup();
  public static final ActionGroup GROUP_FileOpen = new ActionGroup();
  public static final ActionGroup GROUP_FileClose = new ActionGroup();
  public static final ActionGroup GROUP_FileSave = new ActionGroup();
  public static final ActionGroup GROUP_FilePrint = new ActionGroup();
  public static final ActionGroup GROUP_FileExit = new ActionGroup();

  public static final ActionGroup GROUP_Edit = new ActionGroup(ResStrings.getString(23), ResStrings.getString(24).charAt(0), true);
  public static final ActionGroup GROUP_EditUndoStack = new ActionGroup();
  public static final ActionGroup GROUP_EditClipboard = new ActionGroup();
  public static final ActionGroup GROUP_EditSelect = new ActionGroup();

  public static final ActionGroup GROUP_Search = new ActionGroup(ResStrings.getString(106), ResStrings.getString(107).charAt(0), true);
  public static final ActionGroup GROUP_SearchFind = new ActionGroup();
  public static final ActionGroup GROUP_SearchGoto = new ActionGroup();
  public static final ActionGroup GROUP_SearchHistory = new ActionGroup();

  public static final ActionGroup GROUP_View = new ActionGroup(ResStrings.getString(117), ResStrings.getString(118).charAt(0), true);
  public static final ActionGroup GROUP_ViewPanes = new ActionGroup();
  public static final ActionGroup GROUP_ToggleCurtain = new ActionGroup();
  public static final ActionGroup GROUP_ViewDebug = new ActionGroup();

  public static final ActionGroup GROUP_Project = new ActionGroup(ResStrings.getString(96), ResStrings.getString(97).charAt(0), true);
  public static final ActionGroup GROUP_ProjectBuild = new ActionGroup();
  public static final ActionGroup GROUP_ProjectManage = new ActionGroup();
  public static final ActionGroup GROUP_ProjectProps = new ActionGroup();

  public static final ActionGroup GROUP_Run = new ActionGroup(ResStrings.getString(101), ResStrings.getString(102).charAt(0), true);
  public static final ActionGroup GROUP_RunLaunch = new ActionGroup();
  public static final ActionGroup GROUP_RunDebugStep = new ActionGroup();
  public static final ActionGroup GROUP_RunDebugOptions = new ActionGroup();

  public static final ActionGroup GROUP_Window = new ActionGroup(ResStrings.getString(120), ResStrings.getString(121).charAt(0), true);
  /**
   * GROUP_Window1 is the only group built as an MdiActionGroup rather than a plain ActionGroup.
   */
  public static final ActionGroup GROUP_Window1 = new MdiActionGroup();

  /**
   * Unlike the other top-level groups, this one gets an extra string and an icon, and passes false
   * instead of true as its last argument. It is nested inside GROUP_Window rather than registered
   * with Browser on its own.
   */
  public static final ActionGroup GROUP_Browser = new ActionGroup(ResStrings.getString(12), ResStrings.getString(14).charAt(0), ResStrings.getString(13), BrowserIcons.ICON_CASCADE, false);
  public static final ActionGroup GROUP_Browser1 = new ActionGroup();

  public static final ActionGroup GROUP_Tools = new ActionGroup(ResStrings.getString(111), ResStrings.getString(112).charAt(0), true);

  public static final ActionGroup GROUP_ToolsOptions = new ActionGroup();
  /**
   * Refers to the very same object as CommandLineToolManager.GROUP_ToolsList, so reading this
   * field makes CommandLineToolManager initialise first.
   */
  public static final ActionGroup GROUP_ToolsList = CommandLineToolManager.GROUP_ToolsList;

  public static final ActionGroup GROUP_Help = new ActionGroup(ResStrings.getString(65), ResStrings.getString(66).charAt(0), true);
  /**
   * Numbered help subgroups; what each holds is set only by the add calls in initOpenTool.
   */
  public static final ActionGroup GROUP_Help1 = new ActionGroup();
  public static final ActionGroup GROUP_Help2 = new ActionGroup();
  public static final ActionGroup GROUP_Help3 = new ActionGroup();
  public static final ActionGroup GROUP_Help4 = new ActionGroup();
  public static final ActionGroup GROUP_Help5 = new ActionGroup();
  public static final ActionGroup GROUP_Help6 = new ActionGroup();


  /**
   * Each block adds a subgroup to its parent and then fills the subgroup, so within every group
   * the order of the add calls is the order of the entries. The groups are registered with Browser
   * only after all of them are filled.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion)
  {
    //GROUP_File
    //  GROUP_FileNew
    GROUP_File.add(GROUP_FileNew);
    //    Actions
    GROUP_FileNew.add(GalleryDialog.ACTION_Gallery);
    // The gallery entry comes first, then the project, folder and class entries.
    GROUP_FileNew.add(JBProjectWizard.ACTION_NewJBProject);
    GROUP_FileNew.add(Browser.ACTION_NewFolder);
    GROUP_FileNew.add(JbxWizards.ACTION_NewClass);
    //  GROUP_FileOpen
    GROUP_File.add(GROUP_FileOpen);
    //    GROUP_NodeOpen
    GROUP_FileOpen.add(Browser.GROUP_NodeOpen);
    //      Actions
    Browser.GROUP_NodeOpen.add(JBuilderActions.ACTION_ClassOpen);
    //    GROUP_Reopen
    GROUP_FileOpen.add(Browser.GROUP_Reopen);
    //  GROUP_FileClose
    GROUP_File.add(GROUP_FileClose);
    //    Actions
    GROUP_FileClose.add(ProjectView.ACTION_ProjectCloseActive);
    // Close-project comes before the node close actions, and revert comes after close-all.
    GROUP_FileClose.add(Browser.ACTION_NodeClose);
    GROUP_FileClose.add(Browser.ACTION_NodeCloseAll);
    GROUP_FileClose.add(Browser.ACTION_NodeRevert);
    //  GROUP_FileSave
    GROUP_File.add(GROUP_FileSave);
    //    Actions
    GROUP_FileSave.add(Browser.ACTION_ProjectSave);
    // Save and save-as for the project come ahead of the node save actions; rename is placed last
    // in this group.
    GROUP_FileSave.add(Browser.ACTION_ProjectSaveAs);
    GROUP_FileSave.add(Browser.ACTION_NodeSave);
    GROUP_FileSave.add(Browser.ACTION_NodeSaveAs);
    GROUP_FileSave.add(Browser.ACTION_NodeSaveAll);
    GROUP_FileSave.add(Browser.ACTION_NodeRename);
    //  GROUP_FilePrint
    GROUP_File.add(GROUP_FilePrint);
    //    Actions
    GROUP_FilePrint.add(Browser.ACTION_PageLayout);
    GROUP_FilePrint.add(Browser.ACTION_Print);
    // GROUP_FileExit is added last, so the exit entry ends the File group.
    GROUP_File.add(GROUP_FileExit);
    //    Actions
    GROUP_FileExit.add(Browser.ACTION_BrowserExit);

    //GROUP_Edit
    //  GROUP_EditUndoStack
    GROUP_Edit.add(GROUP_EditUndoStack);
    //    Actions
    GROUP_EditUndoStack.add(Browser.DELEGATE_Undo);
    // The undo, redo and clipboard entries are Browser's DELEGATE_ fields rather than ACTION_
    // fields.
    GROUP_EditUndoStack.add(Browser.DELEGATE_Redo);
    //  GROUP_EditClipboard
    GROUP_Edit.add(GROUP_EditClipboard);
    //    Actions
    GROUP_EditClipboard.add(Browser.DELEGATE_Cut);
    GROUP_EditClipboard.add(Browser.DELEGATE_Copy);
    GROUP_EditClipboard.add(Browser.DELEGATE_Paste);
    GROUP_EditClipboard.add(Browser.DELEGATE_Delete);
    //  GROUP_EditSelect
    GROUP_Edit.add(GROUP_EditSelect);
    //    Actions
    GROUP_EditSelect.add(Browser.DELEGATE_SelectAll);
    //GROUP_Search
    //  GROUP_SearchFind
    GROUP_Search.add(GROUP_SearchFind);
    //    Actions
    GROUP_SearchFind.add(Browser.DELEGATE_SearchFind);
    // JBuilderActions entries sit between Browser delegates here, so moving an add call changes
    // where it appears among the find entries.
    GROUP_SearchFind.add(JBuilderActions.ACTION_SearchSourcePath);
    GROUP_SearchFind.add(Browser.DELEGATE_SearchReplace);
    GROUP_SearchFind.add(Browser.DELEGATE_SearchAgain);
    GROUP_SearchFind.add(JBuilderActions.ACTION_IncrementalSearch);
    //  GROUP_SearchGoto
    GROUP_Search.add(GROUP_SearchGoto);
    //    Actions
    GROUP_SearchGoto.add(JBuilderActions.ACTION_SearchGoToLine);
    GROUP_SearchGoto.add(JBuilderActions.ACTION_SearchBrowseSymbol);
    //  GROUP_SearchHistory
    GROUP_Search.add(GROUP_SearchHistory);
    //    GROUP_NavigateTo
    GROUP_SearchHistory.add(Browser.GROUP_NavigateTo);
    //    Actions
    GROUP_SearchHistory.add(Browser.ACTION_NavigateBack);
    // Browser's navigation group is placed ahead of the back and forward actions in the same
    // subgroup.
    GROUP_SearchHistory.add(Browser.ACTION_NavigateForward);

    //GROUP_View
    //  GROUP_ViewPanes
    GROUP_View.add(GROUP_ViewPanes);
    //    GROUP_ToolBars
    GROUP_ViewPanes.add(Browser.GROUP_ToolBars);
    //    States
    GROUP_ViewPanes.add(Browser.STATE_ProjectPaneVisible);
    // STATE_ fields go into the same group as actions; here the five pane-visibility states follow
    // Browser's toolbar group.
    GROUP_ViewPanes.add(Browser.STATE_ContentPaneVisible);
    GROUP_ViewPanes.add(Browser.STATE_StructurePaneVisible);
    GROUP_ViewPanes.add(Browser.STATE_MessagePaneVisible);
    GROUP_ViewPanes.add(Browser.STATE_StatusPaneVisible);
    //  GROUP_ToggleCurtain
    GROUP_View.add(GROUP_ToggleCurtain);
    //    Actions
    GROUP_ToggleCurtain.add(Browser.ACTION_ToggleCurtain);
    //  GROUP_ViewDebug
    GROUP_View.add(GROUP_ViewDebug);
    //    Actions
    GROUP_ViewDebug.add(DebuggerActions.ACTION_ViewBreakpoints);
    // The breakpoint and tracing view actions come from DebuggerActions rather than Browser.
    GROUP_ViewDebug.add(DebuggerActions.ACTION_ViewTracingDisabled);

    //GROUP_Project
    //  GROUP_ProjectBuild
    GROUP_Project.add(GROUP_ProjectBuild);
    //  GROUP_ProjectManage
    GROUP_Project.add(GROUP_ProjectManage);
    //    GROUP_ProjectNodeAdd
    GROUP_ProjectManage.add(ProjectView.GROUP_ProjectNodeAdd);
    //      ACTIONS
    ProjectView.GROUP_ProjectNodeAdd.add(JBuilderActions.ACTION_ClassAdd);
    //    Actions
    GROUP_ProjectManage.add(ProjectView.ACTION_ProjectNodeRemove);
    // The node-remove, refresh and rename actions follow ProjectView's add group, which itself was
    // given the class-add action just above.
    GROUP_ProjectManage.add(ProjectView.ACTION_ProjectRefresh);
    GROUP_ProjectManage.add(Browser.ACTION_ProjectNodeRename);
    //  GROUP_ProjectProps
    GROUP_Project.add(GROUP_ProjectProps);
    //    Actions
    GROUP_ProjectProps.add(Browser.ACTION_EditProjectProperties);
    // The project properties action comes before the default project properties action.
    GROUP_ProjectProps.add(Browser.ACTION_EditDefaultProjectProperties);

    //GROUP_Run
    //  GROUP_RunLaunch
    GROUP_Run.add(GROUP_RunLaunch);
    //    Actions
    GROUP_RunLaunch.add(RuntimeActionPool.ACTION_RunProject);
    // Run, debug and run-parameters actions, all taken from RuntimeActionPool.
    GROUP_RunLaunch.add(RuntimeActionPool.ACTION_ProjectDebug);
    GROUP_RunLaunch.add(RuntimeActionPool.ACTION_ProjectRunParams);
    //  GROUP_RunDebugStep
    GROUP_Run.add(GROUP_RunDebugStep);
    //    Actions
    GROUP_RunDebugStep.add(DebuggerActions.ACTION_StepOver);
    // The stepping and execution-control actions appear in the order they are added: step over,
    // into, out, the two run-to actions, then pause, resume and reset.
    GROUP_RunDebugStep.add(DebuggerActions.ACTION_StepInto);
    GROUP_RunDebugStep.add(DebuggerActions.ACTION_StepOut);
    GROUP_RunDebugStep.add(DebuggerActions.ACTION_RunToCursor);
    GROUP_RunDebugStep.add(DebuggerActions.ACTION_RunToEndOfMethod);
    GROUP_RunDebugStep.add(DebuggerActions.ACTION_Pause);
    GROUP_RunDebugStep.add(DebuggerActions.ACTION_Resume);
    GROUP_RunDebugStep.add(DebuggerActions.ACTION_Reset);
    //  GROUP_RunDebugOptions
    GROUP_Run.add(GROUP_RunDebugOptions);
    //    Actions
    GROUP_RunDebugOptions.add(DebuggerActions.ACTION_ShowExecutionPoint);
    GROUP_RunDebugOptions.add(DebuggerActions.ACTION_EvaluateModify);
    GROUP_RunDebugOptions.add(DebuggerActions.ACTION_AddWatch);
    // Debugger's breakpoint group is nested as the last entry of the options group and then given
    // its three breakpoint actions.
    GROUP_RunDebugOptions.add(DebuggerActions.GROUP_AddBreakpoint);
    DebuggerActions.GROUP_AddBreakpoint.add(DebuggerActions.ACTION_AddExceptionBreakpoint);
    DebuggerActions.GROUP_AddBreakpoint.add(DebuggerActions.ACTION_AddClassBreakpoint);
    DebuggerActions.GROUP_AddBreakpoint.add(DebuggerActions.ACTION_AddMethodBreakpoint);

    //GROUP_Tools
    //  GROUP_ToolsOptions
    GROUP_Tools.add(GROUP_ToolsOptions);
    //    Actions
    GROUP_ToolsOptions.add(PropertyDialog.ACTION_EditProperties);
    // After the two options actions, the shared tool-list group is appended to GROUP_Tools.
    GROUP_ToolsOptions.add(CommandLineToolManager.ACTION_ToolOptions);
    //  GROUP_ToolsList
    GROUP_Tools.add(CommandLineToolManager.GROUP_ToolsList);

    //GROUP_Window
    //  GROUP_Browser
    GROUP_Window.add(GROUP_Browser);
    //    Actions
    GROUP_Browser.add(Browser.ACTION_BrowserNew);
    //    GROUP_Browser1
    GROUP_Browser.add(GROUP_Browser1);
    //      Actions
    GROUP_Browser1.add(Browser.ACTION_BrowserMinimizeAll);
    // Actions that act on all browser windows at once go in their own nested group, followed by
    // Browser's open-browsers group.
    GROUP_Browser1.add(Browser.ACTION_BrowserRestoreAll);
    GROUP_Browser1.add(Browser.ACTION_BrowserCascadeAll);
    GROUP_Browser1.add(Browser.ACTION_BrowserTileAll);
    //    GROUP_OpenBrowsers
    GROUP_Browser.add(Browser.GROUP_OpenBrowsers);
    //  GROUP_Window1
    GROUP_Window.add(GROUP_Window1);
    //    Actions
    GROUP_Window1.add(MDIContentManager.ACTION_WindowRestore);
    // The MDI window actions go into GROUP_Window1, which is followed by Browser's open-windows
    // group.
    GROUP_Window1.add(MDIContentManager.ACTION_WindowMinimize);
    GROUP_Window1.add(MDIContentManager.ACTION_WindowMinimizeAll);
    GROUP_Window1.add(MDIContentManager.ACTION_WindowCascadeAll);
    GROUP_Window1.add(MDIContentManager.ACTION_WindowTileAll);
    //  GROUP_OpenWindows
    GROUP_Window.add(Browser.GROUP_OpenWindows);

    //GROUP_Help
    //  GROUP_Help1
    GROUP_Help.add(GROUP_Help1);
    //    Actions
    GROUP_Help1.add(HelpManagerActions.ACTION_HelpTopics);
    // Each numbered help subgroup gets its own set of help actions; GROUP_Help6 holds only the
    // about action.
    GROUP_Help1.add(HelpManagerActions.ACTION_HelpContext);
    //  GROUP_Help2
    GROUP_Help.add(GROUP_Help2);
    //    Actions
    GROUP_Help2.add(JBuilderHelpAction.ACTION_HelpJBuilderEnvironment);
    GROUP_Help2.add(JBuilderHelpAction.ACTION_HelpJBuilderKeyboardMappings);
    GROUP_Help2.add(JBuilderHelpAction.ACTION_HelpJBuilderHintsAndTips);
    //  GROUP_Help3
    GROUP_Help.add(GROUP_Help3);
    //    Actions
    GROUP_Help3.add(JBuilderHelpAction.ACTION_HelpJavaReference);
    GROUP_Help3.add(JBuilderHelpAction.ACTION_HelpSwingReference);
    //  GROUP_Help4
    GROUP_Help.add(GROUP_Help4);
    //    Actions
    GROUP_Help4.add(JBuilderHelpAction.ACTION_HelpDataExpressReference);
    GROUP_Help4.add(JBuilderHelpAction.ACTION_HelpdbSwingReference);
    GROUP_Help4.add(JBuilderHelpAction.ACTION_HelpBeansExpress);
    //  GROUP_Help5
    GROUP_Help.add(GROUP_Help5);
    //    Actions
    GROUP_Help5.add(JBuilderHelpAction.ACTION_HelpJBuilderHomePage);
    GROUP_Help5.add(JBuilderHelpAction.ACTION_HelpWelcomeProject);
    //  GROUP_Help6
    GROUP_Help.add(GROUP_Help6);
    //    Actions
    GROUP_Help6.add(JBuilder.ACTION_AboutJBuilder);

    // Only when isProEnabled returns false, the three actions that were just added to GROUP_Help4
    // are disabled. They stay in the group, and nothing here enables them again.
    if (!JBuilderInfo.isProEnabled()) {
      JBuilderHelpAction.ACTION_HelpDataExpressReference.setEnabled(false);
      JBuilderHelpAction.ACTION_HelpdbSwingReference.setEnabled(false);
      JBuilderHelpAction.ACTION_HelpBeansExpress.setEnabled(false);
    }

    // The top-level menu order comes from this call order, not from the order the groups were
    // filled; Window is registered after Tools even though GROUP_Tools was filled first.
    Browser.addMenuGroup(GROUP_File);
    Browser.addMenuGroup(GROUP_Edit);
    Browser.addMenuGroup(GROUP_Search);
    Browser.addMenuGroup(GROUP_View);
    Browser.addMenuGroup(GROUP_Project);
    Browser.addMenuGroup(GROUP_Run);
    // WizardManager's group is placed between Run and Tools; nothing in this method adds entries
    // to it.
    Browser.addMenuGroup(WizardManager.GROUP_Wizards);
    Browser.addMenuGroup(GROUP_Tools);
    Browser.addMenuGroup(GROUP_Window);
    Browser.addMenuGroup(GROUP_Help);
  }
}
