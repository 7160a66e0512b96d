package com.borland.jbuilder;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.help.HelpManagerActions;
import com.borland.primetime.ide.Browser;

/** Describes the JBuilder tool bars and their content. */

public class JBuilderToolBar {

  /**
   * Description of the File toolbar.
   */
  public static final ActionGroup GROUP_FileBar = new ActionGroup(
      ResStrings.getString(28),
      ResStrings.getString(30).charAt(0),
      ResStrings.getString(29));
  /**
   * Description of the Edit toolbar.
   */
  public static final ActionGroup GROUP_EditBar = new ActionGroup(
      ResStrings.getString(25),
      ResStrings.getString(27).charAt(0),
      ResStrings.getString(26));
  /**
   * Description of the Search toolbar.
   */
  public static final ActionGroup GROUP_SearchBar = new ActionGroup(
      ResStrings.getString(103),
      ResStrings.getString(105).charAt(0),
      ResStrings.getString(104));
  /**
   * Description of the Build toolbar.
   */
  public static final ActionGroup GROUP_BuildBar = new ActionGroup(
      ResStrings.getString(15),
      ResStrings.getString(17).charAt(0),
      ResStrings.getString(16));
  /**
   * Description of the Run toolbar.
   */
  public static final ActionGroup GROUP_RunBar = new ActionGroup(
      ResStrings.getString(98),
      ResStrings.getString(100).charAt(0),
      ResStrings.getString(99));
  /**
   * Description of the Navigation toolbar.
   */
  public static final ActionGroup GROUP_NavigationBar = new ActionGroup(
      ResStrings.getString(84),
      ResStrings.getString(86).charAt(0),
      ResStrings.getString(85));
  /**
   * Description of the Help toolbar.
   */
  public static final ActionGroup GROUP_HelpBar = new ActionGroup(
      ResStrings.getString(38),
      ResStrings.getString(40).charAt(0),
      ResStrings.getString(39));
  /**
   * Description of the Test toolbar.
   */
  public static final ActionGroup GROUP_TestBar = new ActionGroup("Testing", 'T',
      "For testing purposes");

  /**
   * The Opentool entry point for core browser.  Sets up various actions, action
   * groups and toolbars.  Initializes the File, Edit, Search, Build, Run,
   * Navigation and Help toolbars.
   *
   * @param interfaceVersion The opentool interface version.
   * @param implementationVersion The implementation version.
   */

  public static void initOpenTool(byte interfaceVersion, byte implementationVersion) {
    // File Group
    Browser.addToolBarGroup(JBuilderToolBar.GROUP_FileBar);
    // Each group is registered with the browser before its actions are added, and both steps act
    // on the same static instance. The File bar's name, mnemonic and description come from table
    // entries 28, 30 and 29.
    GROUP_FileBar.add(Browser.GROUP_NodeOpen);
    GROUP_FileBar.add(Browser.GROUP_Reopen);
    GROUP_FileBar.add(Browser.ACTION_NodeClose);
    GROUP_FileBar.add(Browser.ACTION_NodeSave);
    GROUP_FileBar.add(Browser.ACTION_NodeSaveAll);
    GROUP_FileBar.add(Browser.ACTION_Print);
    // Edit group
    Browser.addToolBarGroup(JBuilderToolBar.GROUP_EditBar);
    // The Edit bar's text comes from entries 25, 27 and 26. Its mnemonic is the first character of
    // entry 27, so that entry must never be empty or charAt(0) throws.
    GROUP_EditBar.add(Browser.DELEGATE_Undo);
    GROUP_EditBar.add(Browser.DELEGATE_Redo);
    GROUP_EditBar.add(Browser.DELEGATE_Copy);
    GROUP_EditBar.add(Browser.DELEGATE_Paste);
    GROUP_EditBar.add(Browser.DELEGATE_Cut);
    // Search toolbar
    Browser.addToolBarGroup(JBuilderToolBar.GROUP_SearchBar);
    // The Search bar uses entries 103, 105 and 104. It mixes browser delegates with one action
    // taken from JBuilderActions.
    GROUP_SearchBar.add(Browser.DELEGATE_SearchFind);
    GROUP_SearchBar.add(Browser.DELEGATE_SearchAgain);
    GROUP_SearchBar.add(Browser.DELEGATE_SearchReplace);
    GROUP_SearchBar.add(JBuilderActions.ACTION_SearchBrowseSymbol);
    // Build toolbar
    Browser.addToolBarGroup(JBuilderToolBar.GROUP_BuildBar);
    // Run toolbar
    Browser.addToolBarGroup(JBuilderToolBar.GROUP_RunBar);
    // Navigation toolbar
    Browser.addToolBarGroup(JBuilderToolBar.GROUP_NavigationBar);
    // This method adds no actions to the Build and Run bars registered above. The Navigation text
    // comes from entries 84, 86 and 85.
    GROUP_NavigationBar.add(Browser.GROUP_NavigateTo);
    GROUP_NavigationBar.add(Browser.ACTION_NavigateBack);
    GROUP_NavigationBar.add(Browser.ACTION_NavigateForward);
    // Help toolbar
    Browser.addToolBarGroup(JBuilderToolBar.GROUP_HelpBar);
    // The Help bar's text comes from entries 38, 40 and 39.
    GROUP_HelpBar.add(HelpManagerActions.ACTION_HelpTopics);
    GROUP_HelpBar.add(HelpManagerActions.ACTION_HelpContext);
  }
}
