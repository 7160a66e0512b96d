package com.borland.primetime.ide;

import com.borland.compiler.frontend.csg3ReflImpl;
import com.borland.primetime.PrimeTime;
import com.borland.primetime.actions.ActionButton;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.StateAction;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.actions.UpdateableAction;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.FileType;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodeContainer;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.printer.PageLayoutDialog;
import com.borland.primetime.printer.PrintDialog;
import com.borland.primetime.ui.EdgeBorder;
import com.borland.primetime.ui.Splitter;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.AbstractTextNodeViewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Stack;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * This class represents a single browser window on the screen. All browser
 * windows are tracked statically, and can be observed by registering a
 * BrowserListener.<br><br>
 * The browser consists of several components representing the major visual view
 * components of the IDE, namely ProjectView, StructureView, ContentManager,
 * MessageView and StatusView, together with a menu bar and a tool bar pane.
 * Viewers for a node are managed through setActiveViewer(), getActiveViewer(),
 * getViewers() and getViewerOfType(), which are passed a Node instance.
 */
public class Browser extends JFrame {

  /**
   * Action to edit the default project properties.
   *
   */
  public static BrowserAction ACTION_EditDefaultProjectProperties;

  /**
   * Action to edit the active project properties.
   *
   */
  public static BrowserAction ACTION_EditProjectProperties;

  /**
   * Action group for reopening recently opened files and projects.
   *
   */
  public static final ActionGroup GROUP_Reopen;

  /**
   * Action group for opening nodes.
   *
   */
  public static ActionGroup GROUP_NodeOpen;

  /**
   * Action group which lists the open browsers.
   *
   */
  public static ActionGroup GROUP_OpenBrowsers;

  /**
   * Action group which lists the tool bars.
   *
   */
  public static ActionGroup GROUP_ToolBars;

  /**
   * Action which hides all registered tool bars
   *
   */
  public static BrowserAction ACTION_ToolBarHideAll;

  /**
   * Action which shows all registered tool bars
   *
   */
  public static BrowserAction ACTION_ToolBarShowAll;

  /**
   * Delegate Action representing the Refresh menu item
   *
   */
  public static DelegateAction DELEGATE_Refresh;

  /**
   * Delegate Action representing the Context Menu menu item
   *
   */
  public static DelegateAction DELEGATE_ContextMenu;

  /**
   * Delegate Action representing the Find Incremental menu item
   *
   */
  public static DelegateAction DELEGATE_SearchIncremental;

  /**
   * Delegate Action representing the Find Again menu item
   *
   */
  public static DelegateAction DELEGATE_SearchAgain;

  /**
   * Delegate Action representing the Replace menu item
   *
   */
  public static DelegateAction DELEGATE_SearchReplace;

  /**
   * Delegate Action representing the Find menu item
   *
   */
  public static DelegateAction DELEGATE_SearchFind;

  /**
   * Delegate Action representing the Select All menu item
   *
   */
  public static DelegateAction DELEGATE_SelectAll;

  /**
   * Delegate Action representing the Delete menu item
   *
   */
  public static DelegateAction DELEGATE_Delete;

  /**
   * Delegate Action representing the Paste menu item
   *
   */
  public static DelegateAction DELEGATE_Paste;

  /**
   * Delegate Action representing the Copy menu item
   *
   */
  public static DelegateAction DELEGATE_Copy;

  /**
   * Delegate Action representing the Cut menu item
   *
   */
  public static DelegateAction DELEGATE_Cut;

  /**
   * Delegate Action representing the Redo menu item
   *
   */
  public static DelegateAction DELEGATE_Redo;

  /**
   * Delegate Action representing the Undo menu item
   *
   */
  public static DelegateAction DELEGATE_Undo;

  /**
   * state action refering to state of the status pane visibility
   *
   */
  public static BrowserStateAction STATE_StatusPaneVisible;

  /**
   * state action refering to state of the message pane visibility
   *
   */
  public static BrowserStateAction STATE_MessagePaneVisible;

  /**
   * Action to show or hide the IDE curtain -- hides/shows project pane and
   * structure pane.
   *
   */
  public static BrowserAction ACTION_ToggleCurtain;

  /**
   * Browser Action which marks and shows the structure pane.
   *
   */
  public static BrowserStateAction STATE_StructurePaneVisible;

  /**
   * Browser Action which marks and shows the content pane.
   *
   */
  public static BrowserStateAction STATE_ContentPaneVisible;

  /**
   * Browser Action which marks and shows the project pane.
   *
   */
  public static BrowserStateAction STATE_ProjectPaneVisible;

  /**
   * Browser Action which marks and shows the tool bar panel.
   *
   */
  public static BrowserStateAction STATE_ToolBarPaneVisible;

  /**
   * Action which activates the previously opened node viewer window.
   *
   */
  public static BrowserAction ACTION_PreviousOpenNode;

  /**
   * Action which activates the next opened node viewer window.
   *
   */
  public static BrowserAction ACTION_NextOpenNode;

  /**
   * ActionGroup which shows the navigation history.
   *
   */
  public static ActionGroup GROUP_NavigateTo;

  /**
   * Action which navigates forward in the navigation history.
   *
   */
  public static BrowserAction ACTION_NavigateForward;

  /**
   * Action which navigates back in the navigation history.
   *
   */
  public static BrowserAction ACTION_NavigateBack;

  /**
   * Action which navigates to the first node in the navigation sequence.
   *
   */
  public static BrowserAction ACTION_NavigateHome;

  /**
   * Action which reverts nodes to the version they had when they were last
   * saved or opened.
   *
   */
  public static BrowserAction ACTION_NodeRevert;

  /**
   * Action which closes all open windows.
   *
   */
  public static BrowserAction ACTION_NodeCloseAll;

  /**
   * Action which closes the active node window.
   *
   */
  public static BrowserAction ACTION_NodeClose;

  /**
   * Action which saves the active project to a new file.
   *
   */
  public static BrowserAction ACTION_ProjectSaveAs;

  /**
   * Action which saves the project.
   *
   */
  public static BrowserAction ACTION_ProjectSave;

  /**
   * Action which saves all modified nodes.
   *
   */
  public static BrowserAction ACTION_NodeSaveAll;

  /**
   * Action which renames the selected project node.
   *
   */
  public static BrowserAction ACTION_ProjectNodeRename;

  /**
   * Action which renames the active node.
   *
   */
  public static BrowserAction ACTION_NodeRename;

  /**
   * Action which saves the active node to a new name.
   *
   */
  public static BrowserAction ACTION_NodeSaveAs;

  /**
   * Action which displays the PageLayout dialog.
   *
   */
  public static BrowserAction ACTION_PageLayout;

  /**
   * Action which initiates a node printing operation.
   *
   */
  public static BrowserAction ACTION_Print;

  /**
   * Action which triggers a save of the active node.
   *
   */
  public static BrowserAction ACTION_NodeSave;

  /**
   * Action which lets the user pick a file and opens it.
   *
   */
  public static BrowserAction ACTION_FileOpen;

  /**
   * Action which creates a new folder.
   *
   */
  public static BrowserAction ACTION_NewFolder;
  static int newFolderCounter;
  public static ActionGroup GROUP_OpenWindows;

  /**
   * Action which closes the browser.
   *
   */
  public static BrowserAction ACTION_BrowserExit;

  /**
   * Action which iconifies the browser.
   *
   */
  public static BrowserAction ACTION_BrowserIconify;

  /**
   * Action which shows the browser and makes it active.
   *
   */
  public static BrowserAction ACTION_BrowserShow;

  /**
   * Action which tiles all browsers.
   *
   */
  public static UpdateAction ACTION_BrowserTileAll;

  /**
   * Action which cascades all browsers.
   *
   */
  public static UpdateAction ACTION_BrowserCascadeAll;

  /**
   * Action which restores all minimized browsers.
   *
   */
  public static UpdateAction ACTION_BrowserRestoreAll;

  /**
   * Action which minimizes all browsers.
   *
   */
  public static UpdateAction ACTION_BrowserMinimizeAll;

  /**
   * Action which creates a new browser
   *
   */
  public static UpdateAction ACTION_BrowserNew;

  static Class lookupClass;
  /**
   * Assigned from ++browserCounter, so the first browser gets 1. The counter only grows, so ids
   * are not reused while the class is loaded.
   */
  final int browserId;
  Splitter leftSplitter;
  Splitter centerSplitter;
  Splitter mainSplitter;
  private boolean pending;
  /**
   * Created by the constructor with a 500 ms delay. It only runs while at least one button is
   * registered through addButton.
   */
  protected UpdateTimer updateTimer;
  StatusView statusView;
  MessageView messageView;
  ContentManager contentManager;
  StructureView structureView;
  ProjectView projectView;
  BrowserToolBarPane toolBarPane;
  BrowserMenuBar menuBar;
  /**
   * Listeners of this browser only. Every fire method notifies them before the static listeners,
   * the last registered first.
   */
  Vector browserListeners;
  /**
   * Invariant: navigationIndex is the position of the current entry, and the entries after it are
   * the forward history. navigateTo(Node) drops them. The list starts empty with the index at 0,
   * and closeNode can leave the index at -1 once the list is empty again.
   */
  private ArrayList navigationHistory = new ArrayList();
  private int navigationIndex = 0;
  /**
   * Stays null until setLastOpenedUrl is called on this browser.
   */
  private Url lastOpenedUrl;
  /**
   * Created lazily by delayWaitMessage and set back to null by clearWaitMessages, so it may be
   * null at any time. It is locked while its timers are stopped.
   */
  private ArrayList waitTimers;
  private WaitMessageWindow waitWindow;
  /**
   * Static, so the guard in the constructor covers every Browser, not only this one.
   */
  private static boolean constructing;
  /**
   * These group lists are shared by all browsers. The static add and remove methods change a list
   * and then apply the same change to the tool bar pane or menu bar of every live browser, keeping
   * them mirrored.
   */
  private static ArrayList toolBarGroups;
  private static ArrayList menuGroups;
  /**
   * A weak reference, so the static lists and the stack do not keep a browser alive. The same
   * instance goes into browserStack and allBrowserRefs, so browserStack.remove(selfReference)
   * finds the entry by identity.
   */
  final WeakReference selfReference;
  /**
   * Points to the first browser constructed, then to whichever browser last fired
   * browserActivated. It can hold a cleared reference, so getActiveBrowser may return null.
   */
  static WeakReference activeBrowserRef;
  static int browserCounter;
  /**
   * Holds browsers in creation order. No entry is ever removed here; cleared references are
   * skipped by getBrowsersNonZ.
   */
  static ArrayList allBrowserRefs;
  /**
   * Holds browsers in activation order, with the most recently activated on top. getBrowsers reads
   * it from the top down.
   */
  static Stack browserStack;
  static Vector staticListeners;
  static int offsetX;
  static int offsetY;

  private static final ActionListener timerListener;
  private static String browserTitle;
  private static String lookAndFeelClassName;
  /**
   * Starts at the user's home directory. setLastDirectory never stores null.
   */
  private static File lastDirectory;

  /**
   * Compared on every getDefaultProject call; changing it makes the next call load a different
   * project.
   */
  private static Url defaultProjectUrl;
  private static Project defaultProject;
  /**
   * The width in pixels that clipPath(String) allows a path in the menu font.
   */
  private static int maxPathWidth = 300;

  static {
    // The static block first creates the shared registries and defaults, then every action and
    // group. Each action receives a text, a mnemonic char and a description, plus an icon for
    // some; the mnemonic is the first character of its own string, so that string must not be
    // empty or charAt(0) throws StringIndexOutOfBoundsException while the class is loading.
    browserTitle = ResourceStrings.getString(74);

    // initial l&f
    lookAndFeelClassName = javax.swing.UIManager.getSystemLookAndFeelClassName();

    // file chooser start directory
    lastDirectory = new java.io.File(System.getProperties().
                                     getProperty("user.home"));
    // These lists exist before any Browser is constructed; the constructor and the static group
    // methods use them straight away.
    menuGroups = new ArrayList();
    toolBarGroups = new ArrayList();
    browserStack = new Stack();
    allBrowserRefs = new ArrayList();
    browserCounter = 0;
    staticListeners = new Vector();
    // A new browser is placed 20 pixels right of and 20 pixels below the active browser; see
    // restoreLayout.
    offsetX = 20;
    offsetY = 20;
    // One shared listener is handed to every UpdateTimer as the listener its Timer
    // constructor requires.
    timerListener = new EmptyActionListener();

    ACTION_BrowserNew =
        new com.borland.primetime.ide.NewBrowserAction(
        ResourceStrings.getString(150),
        ResourceStrings.getString(152).charAt(0),
        ResourceStrings.getString(151),
        BrowserIcons.ICON_NEWBROWSER);

    ACTION_BrowserMinimizeAll =
        new SetBrowsersStateAction(
        ResourceStrings.getString(146),
        ResourceStrings.getString(148).charAt(0),
        ResourceStrings.getString(147));

    ACTION_BrowserRestoreAll =
        new RestoreBrowsersAction(
        ResourceStrings.getString(256),
        ResourceStrings.getString(258).charAt(0),
        ResourceStrings.getString(257));

    ACTION_BrowserCascadeAll =
        new TileBrowsersAction2(
        ResourceStrings.getString(28),
        ResourceStrings.getString(30).charAt(0),
        ResourceStrings.getString(29),
        BrowserIcons.ICON_CASCADE);

    ACTION_BrowserTileAll =
        new TileBrowsersAction(
        ResourceStrings.getString(305),
        ResourceStrings.getString(307).charAt(0),
        ResourceStrings.getString(306),
        BrowserIcons.ICON_TILE);

    ACTION_BrowserShow =
        new ShowBrowserAction();

    ACTION_BrowserIconify =
        new ResetBrowserStateAction();

    ACTION_BrowserExit =
        new CloseBrowserAction(
        ResourceStrings.getString(91),
        ResourceStrings.getString(93).charAt(0),
        ResourceStrings.getString(92));

    GROUP_OpenWindows =
        new OpenNodesActionGroup(ResourceStrings.getString(183),
                                 ResourceStrings.getString(184).charAt(0));

    newFolderCounter = 0;

    // toolbar & menu actions
    ACTION_NewFolder =
        new NewFolderAction(
        ResourceStrings.getString(153),
        ResourceStrings.getString(155).charAt(0),
        ResourceStrings.getString(154),
        BrowserIcons.ICON_FOLDER);

    ACTION_FileOpen =
        new FileOpenAction(
        ResourceStrings.getString(177),
        ResourceStrings.getString(179).charAt(0),
        ResourceStrings.getString(178),
        BrowserIcons.ICON_OPEN);

    ACTION_NodeSave =
        new SaveAction(
        ResourceStrings.getString(264),
        ResourceStrings.getString(273).charAt(0),
        ResourceStrings.getString(271),
        BrowserIcons.ICON_SAVE);

    ACTION_Print =
        new PrintAction(
        ResourceStrings.getString(199),
        ResourceStrings.getString(201).charAt(0),
        ResourceStrings.getString(200),
        BrowserIcons.ICON_PRINT);

    ACTION_PageLayout =
        new PageLayoutAction(
        ResourceStrings.getString(188),
        ResourceStrings.getString(191).charAt(0),
        ResourceStrings.getString(189)
        );

    ACTION_NodeSaveAs =
        new SaveAsAction(
        ResourceStrings.getString(268),
        ResourceStrings.getString(270).charAt(0),
        ResourceStrings.getString(269));

    ACTION_NodeRename =
        new RenameActiveNodeAction(
         ResourceStrings.getString(241),
        ResourceStrings.getString(242).charAt(0),
        ResourceStrings.getString(238));

    ACTION_ProjectNodeRename =
        new RenameNodeAction(
         ResourceStrings.getString(244),
        ResourceStrings.getString(246).charAt(0),
         ResourceStrings.getString(245));

    ACTION_NodeSaveAll =
        new NodeSaveAllAction(
        ResourceStrings.getString(265),
        ResourceStrings.getString(267).charAt(0),
        ResourceStrings.getString(266),
        BrowserIcons.ICON_SAVEALL);

    ACTION_ProjectSave =
        new SaveProjectAction(
        ResourceStrings.getString(276),
        ResourceStrings.getString(281).charAt(0),
        ResourceStrings.getString(280)
        );

    ACTION_ProjectSaveAs =
        new SaveProjectAsAction(
        ResourceStrings.getString(277),
        ResourceStrings.getString(279).charAt(0),
        ResourceStrings.getString(278)
        );

    ACTION_NodeClose =
        new CloseActiveNodeAction(ResourceStrings.getString(36),
                                  ResourceStrings.getString(44).charAt(0),
                                  ResourceStrings.getString(43),
                                  BrowserIcons.ICON_CLOSE);

    ACTION_NodeCloseAll =
        new CloseOpenNodesAction(ResourceStrings.getString(40),
                                 ResourceStrings.getString(42).charAt(0),
                                 ResourceStrings.getString(41));

    ACTION_NodeRevert =
        new RevertAction(
        ResourceStrings.getString(259),
        ResourceStrings.getString(261).charAt(0),
        ResourceStrings.getString(260));


    ACTION_NavigateHome =
        new NavigateHomeAction(
        ResourceStrings.getString(122),
        ResourceStrings.getString(124).charAt(0),
        ResourceStrings.getString(123),
        BrowserIcons.ICON_GOHOME);

    ACTION_NavigateBack =
        new NavigateBackAction(
        ResourceStrings.getString(16),
        ResourceStrings.getString(18).charAt(0),
        ResourceStrings.getString(17),
        BrowserIcons.ICON_GOBACK);

    ACTION_NavigateForward =
        new NavigateForwardAction(
        ResourceStrings.getString(108),
        ResourceStrings.getString(110).charAt(0),
        ResourceStrings.getString(109),
        BrowserIcons.ICON_GOFORWARD);

    GROUP_NavigateTo =
        new NavigationHistoryGroup(
        ResourceStrings.getString(112),
        ResourceStrings.getString(114).charAt(0),
        ResourceStrings.getString(113),
        BrowserIcons.ICON_GOHOME,
        true);


    ACTION_NextOpenNode =
        new NextNodeAction(
        ResourceStrings.getString(160),
        ResourceStrings.getString(165).charAt(0),
        ResourceStrings.getString(161),
        BrowserIcons.ICON_GOFORWARD);

    ACTION_PreviousOpenNode =
        new PreviousNodeAction(
        ResourceStrings.getString(195),
        ResourceStrings.getString(197).charAt(0),
        ResourceStrings.getString(196),
        BrowserIcons.ICON_GOBACK);

    STATE_ToolBarPaneVisible =
        new com.borland.primetime.ide.ToolBarPaneAction(
        ResourceStrings.getString(314),
        ResourceStrings.getString(316).charAt(0),
        ResourceStrings.getString(315));

    STATE_ProjectPaneVisible =
        new com.borland.primetime.ide.ProjectPaneAction(
        ResourceStrings.getString(211),
        ResourceStrings.getString(213).charAt(0),
        ResourceStrings.getString(212));

    STATE_ContentPaneVisible =
        new com.borland.primetime.ide.ContentPaneStateAction(
        ResourceStrings.getString(50),
        ResourceStrings.getString(52).charAt(0),
        ResourceStrings.getString(51));

    STATE_StructurePaneVisible =
        new com.borland.primetime.ide.StructurePaneStateAction(
        ResourceStrings.getString(301),
        ResourceStrings.getString(303).charAt(0),
        ResourceStrings.getString(302));

    ACTION_ToggleCurtain =
        new ToggleCurtainAction(ResourceStrings.getString(308),
                                ResourceStrings.getString(310).charAt(0),
                                ResourceStrings.getString(309));

    // Dynamic actions
    STATE_MessagePaneVisible = new com.borland.primetime.ide.
        MessagePaneToggleAction(ResourceStrings.getString(143),
                                ResourceStrings.getString(145).charAt(0),
                                ResourceStrings.getString(144));

    STATE_StatusPaneVisible = new com.borland.primetime.ide.
        StatusPaneToggleAction(ResourceStrings.getString(298),
                               ResourceStrings.getString(300).charAt(0),
                               ResourceStrings.getString(299));

    DELEGATE_Undo = new com.borland.primetime.actions.DelegateAction(
        ResourceStrings.getString(318),
        ResourceStrings.getString(320).charAt(0),
        ResourceStrings.getString(319),
        BrowserIcons.ICON_UNDO);

    DELEGATE_Redo = new com.borland.primetime.actions.DelegateAction(
        ResourceStrings.getString(214),
        ResourceStrings.getString(216).charAt(0),
        ResourceStrings.getString(215),
        BrowserIcons.ICON_REDO);

    DELEGATE_Cut = new DelegateAction(
        ResourceStrings.getString(68),
        ResourceStrings.getString(70).charAt(0),
        ResourceStrings.getString(69),
        BrowserIcons.ICON_CUT);

    DELEGATE_Copy = new DelegateAction(
        ResourceStrings.getString(56),
        ResourceStrings.getString(58).charAt(0),
        ResourceStrings.getString(57),
        BrowserIcons.ICON_COPY);

    DELEGATE_Paste = new DelegateAction(
        ResourceStrings.getString(192),
        ResourceStrings.getString(194).charAt(0),
        ResourceStrings.getString(193),
        BrowserIcons.ICON_PASTE);

    DELEGATE_Delete = new DelegateAction(
        ResourceStrings.getString(84),
        ResourceStrings.getString(86).charAt(0),
        ResourceStrings.getString(85),
        BrowserIcons.ICON_DELETE);

    DELEGATE_SelectAll = new DelegateAction(
        ResourceStrings.getString(288),
        ResourceStrings.getString(292).charAt(0),
        ResourceStrings.getString(291));

    DELEGATE_SearchFind = new DelegateAction(
        ResourceStrings.getString(105),
        ResourceStrings.getString(107).charAt(0),
        ResourceStrings.getString(106),
        BrowserIcons.ICON_FIND);

    DELEGATE_SearchReplace = new DelegateAction(
        ResourceStrings.getString(253),
        ResourceStrings.getString(255).charAt(0),
        ResourceStrings.getString(254),
        BrowserIcons.ICON_REPLACE);

    DELEGATE_SearchAgain = new DelegateAction(
        ResourceStrings.getString(285),
        ResourceStrings.getString(287).charAt(0),
        ResourceStrings.getString(286),
        BrowserIcons.ICON_FINDAGAIN);

    DELEGATE_SearchIncremental = new DelegateAction(
        ResourceStrings.getString(128),
        ResourceStrings.getString(130).charAt(0),
        ResourceStrings.getString(129));

    DELEGATE_ContextMenu = new DelegateAction(
        ResourceStrings.getString(53),
        ResourceStrings.getString(55).charAt(0),
        ResourceStrings.getString(54));

    DELEGATE_Refresh = new DelegateAction(
        ResourceStrings.getString(217),
        ResourceStrings.getString(219).charAt(0),
        ResourceStrings.getString(218));

    ACTION_ToolBarShowAll =
        new ShowToolBarsAction(
        ResourceStrings.getString(295),
        ResourceStrings.getString(297).charAt(0),
        ResourceStrings.getString(296));

    ACTION_ToolBarHideAll =
        new HideToolBarsAction(
        ResourceStrings.getString(116),
        ResourceStrings.getString(118).charAt(0),
        ResourceStrings.getString(117));

    GROUP_ToolBars =
        new ToolBarGroupsActionGroup(ResourceStrings.getString(311),
                                     ResourceStrings.getString(313).charAt(0),
                                     ResourceStrings.getString(312),
                                     BrowserIcons.ICON_BLANK, true);

    GROUP_OpenBrowsers =
        new BrowserListActionGroup(ResourceStrings.getString(175),
                                   ResourceStrings.getString(176).charAt(0));

    GROUP_NodeOpen =
        new FileOpenActionGroup(ResourceStrings.getString(180),
                                ResourceStrings.getString(182).charAt(0),
                                ResourceStrings.getString(181),
                                BrowserIcons.ICON_OPEN, true);

    GROUP_Reopen =
        new ReopenActionGroup(ResourceStrings.getString(250),
                              ResourceStrings.getString(252).charAt(0),
                              ResourceStrings.getString(251),
                              BrowserIcons.ICON_REOPEN, true);

    ACTION_EditProjectProperties =
        new ProjectPropertiesAction2(ResourceStrings.getString(207),
                                     ResourceStrings.getString(210).charAt(0),
                                     ResourceStrings.getString(208));

    ACTION_EditDefaultProjectProperties =
        new ProjectPropertiesAction(ResourceStrings.getString(79),
                                    ResourceStrings.getString(82).charAt(0),
                                    ResourceStrings.getString(80),
                                    BrowserIcons.ICON_PROJECTDEFAULTS);
  }

  /**
   * Gives same-package code access to the private buildTitle, which clips the active node's path,
   * unlike updateTitle.
   */
  static String
  titleOf(Browser browser) {
    return browser.buildTitle();
  }

  /**
   * Gives same-package code access to the private list. It returns null when no wait message is
   * pending.
   */
  static ArrayList
  waitTimersOf(Browser browser) {
    return browser.waitTimers;
  }

  static ActionListener
  timerListener() {
    return timerListener;
  }

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need no try
   * block. Only the message is kept, not the original exception.
   */
  static Class
  classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * The three splitters must already exist: the constructor creates them before calling this
   * method. The message view starts hidden; restoreLayout later applies the stored visibility of
   * the other panes.
   */
  private void
  initComponents() throws Exception {
    // make all the children.
    messageView = new MessageView(this);
    messageView.setVisible(false);
    structureView = new StructureView(this);

    statusView = new StatusView(this);
    contentManager = new TabbedContentManager(this);
    projectView = new ProjectView(this);
    menuBar = new BrowserMenuBar(this);
    toolBarPane = new BrowserToolBarPane(this);
    toolBarPane.setBorder(new EdgeBorder(3840));

    // install the registered keymap
    KeymapManager.installRegisteredKeymap(this,
                                          BrowserPropertyGroup.PROP_KEYMAP.
                                          getValue());

    // closing is handled by the window listener
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

    this.setTitle(browserTitle);

    this.setIconImage(ImageLoader.loadFromResource("image/icon.gif",
                                                   (Browser) this));

    // set listeners, for callback like behaviors
    this.addWindowListener(new BrowserWindowListener( (Browser) this));

    // assemble the panes
    this.setJMenuBar(menuBar);
    // Nesting: mainSplitter divides centerSplitter from the message view, centerSplitter divides
    // leftSplitter from the content manager, and leftSplitter divides the project view from the
    // structure view.
    this.getContentPane().add(mainSplitter, BorderLayout.CENTER);

    mainSplitter.setFirstComponent(centerSplitter);
    mainSplitter.setSecondComponent(messageView);
    centerSplitter.setFirstComponent(leftSplitter);
    centerSplitter.setSecondComponent(contentManager);
    leftSplitter.setFirstComponent(projectView);
    leftSplitter.setSecondComponent(structureView);
  }

  /**
   * Removes a button from the list of components updated by this browser's
   * update timer.
   *
   * @param button ActionButton
   */
  public void
  removeButton(ActionButton button) {
    updateTimer.removeButton(button);
  }

  /**
   * Adds a button to the list of components updated by this browser's update
   * timer.
   *
   * @param button ActionButton
   */
  public void
  addButton(ActionButton button) {
    updateTimer.addButton(button);
  }

  /**
   * Overridden to revalidate when the bounds change.
   *
   * @param rectangle Rectangle
   */
  public void
  setBounds(Rectangle rectangle) {
    // Validates only when the bounds really change, so repeated calls with the same rectangle
    // cause no layout pass.
    boolean changed = false;
    if (!getBounds().equals(rectangle)) {
      changed = true;
    }
    super.setBounds(rectangle);
    if (changed) { // revalidate
      this.validate();
    }
  }

  /**
   * Places the window, applies the stored splitter sizes and pane visibility, then reopens the
   * recorded projects and, for the first browser only, the recorded files. Each step runs even
   * when an earlier reopen fails.
   */
  private void
  restoreLayout() {
    // place this window, offset from the active browser if there is one
    Component lastBrowser = Browser.getActiveBrowser();
    if (lastBrowser == null) {
      Rectangle rect = BrowserPropertyGroup.
          rectFromText(BrowserPropertyGroup.PROP_POSITION.getValue());
      if (rect == null) {
        // Used when no usable stored position exists. Fallback example: on a 1280x1024 screen the
        // window gets x=100, y=100, width 1080 and height 824, which leaves a 100 pixel margin on
        // every side.
        System.err.println(ResourceStrings.getString(20));
        Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
        rect = new Rectangle(100, 100, size.width - 200, size.height - 200);
      }
      setBounds(rect);
    }
    else {
      Rectangle bounds = lastBrowser.getBounds();
      // Cascades from the active browser while keeping its size. Example: active browser at (50,
      // 40) gives this one (70, 60).
      setBounds(bounds.x + offsetX, bounds.y + offsetY,
                bounds.width, bounds.height);
    }

    mainSplitter.setSecondFixedSize(new Dimension(100,
        BrowserPropertyGroup.PROP_MESSAGE_HEIGHT.getInteger()));

    centerSplitter.setFirstFixedSize(new Dimension(
        BrowserPropertyGroup.PROP_LEFTPANE_WIDTH.getInteger(),
        100));

    leftSplitter.setProportion(BrowserPropertyGroup.PROP_PROJECT_PROPORTION.
                               getFloat());

    // show child frames that need it
    setToolBarPaneVisible(BrowserPropertyGroup.PROP_TOOLBAR_VISIBLE.getBoolean());
    setProjectPaneVisible(BrowserPropertyGroup.PROP_PROJECT_VISIBLE.getBoolean());
    setStructurePaneVisible(BrowserPropertyGroup.PROP_STRUCTURE_VISIBLE.getBoolean());
    setStatusPaneVisible(BrowserPropertyGroup.PROP_STATUS_VISIBLE.getBoolean());

    // reopen the projects and files recorded in the history
    Project[] open = HistoryPropertyGroup.getOpenProjects();
    // Projects are opened one by one. A failing project is skipped, so it does not stop the rest
    // from opening.
    for (int i = 0; i < open.length; i++) {
      try {
        projectView.setActiveProject(open[i]);
      }
      catch (Exception ex) {
      }
    }
    // Set after the loop, so the recorded active project wins over whichever project the loop
    // opened last.
    Project activeProject = HistoryPropertyGroup.getActiveProject();
    try {
      projectView.setActiveProject(activeProject);
    }
    catch (Exception ex) { // no worries.
    }

    // The constructor pushes this browser before calling restoreLayout, so a count of 1 means no
    // other browser is on the stack. Later browsers never reopen the recorded files.
    if (getBrowserCount() == 1 && HistoryPropertyGroup.isRestoreFiles()) {
      Node[] openNodes = HistoryPropertyGroup.getOpenFiles();
      for (int i = 0; i < openNodes.length; i++) {
        try {
          setActiveNode(openNodes[i], true);
        }
        catch (Exception ex) { // no worries.
        }
      }
      Node activeFile = HistoryPropertyGroup.getActiveFile();
      // Skips a second activation when the loop already left the recorded active file in front.
      if (activeFile != null && activeFile != getActiveNode()) {
        try {
          setActiveNode(activeFile, true);
        }
        catch (Exception ex) {
        }
      }
    }
  }

  /**
   * Closes this browser, recording the open projects and files and saving
   * modified nodes if it is the last browser.
   *
   * @throws Exception thrown when a fatal error occurs while closing
   */
  public void
  close() throws Exception {
    // Listeners are asked first. A VetoException thrown here aborts the close before any history
    // is written or any node is saved.
    fireBrowserClosing();
    // Open projects are recorded on every close. The active project, open files and active file
    // are recorded only by the last browser, before its nodes are closed, because getOpenNodes and
    // getActiveNode must still see them.
    HistoryPropertyGroup.setOpenProjects(ProjectView.getOpenProjects());
    if (this.getBrowserCount() == 1) {
      HistoryPropertyGroup.setActiveProject(this.getActiveProject());
      HistoryPropertyGroup.setOpenFiles(this.getOpenNodes());
      HistoryPropertyGroup.setActiveFile(this.getActiveNode());
      // Shows the save dialog. If the user cancels, the resulting VetoException ends close() and
      // the browser stays open.
      doSaveAll(true);
    }
    Node[] open = getOpenNodes();
    if (open.length > 0) {
      // Can throw if closing is aborted; dispose is then skipped.
      closeNodes(open);
    }
    this.dispose();
  }

  /**
   * Creates a new Browser, builds its panes and restores its layout.
   */
  public Browser() {
    this.navigationIndex = 0;
    // The id is taken before the recursion check, so a rejected nested construction still uses up
    // a number.
    browserId = ++browserCounter;
    browserListeners = new Vector();
    selfReference = new WeakReference(this);
    mainSplitter = new Splitter(true, 2);
    centerSplitter = new Splitter(false, 1);
    leftSplitter = new Splitter(true, 3);
    lastOpenedUrl = null;
    // The timer is created but not started; addButton starts it.
    updateTimer = new UpdateTimer(this, 500);

    // A Browser created while another is still inside its constructor, for example from a view or
    // listener built in initComponents, is rejected here.
    if (constructing) {
      throw new AssertionException(
          "HEY! You are recursively constructing Browser objects! Cut it out!");
    }

    constructing = true;
    // Registered before initComponents, so getBrowsers and getBrowserCount already include this
    // browser while restoreLayout runs.
    browserStack.push(selfReference);
    // need the references for later
    allBrowserRefs.add(selfReference);
    try {
      initComponents();
      this.restoreLayout();
    }
    catch (Exception ex) {
      // Build and restore failures are only printed. The browser stays registered and the
      // constructing flag is still cleared, so later browsers can be created.
      ex.printStackTrace();
    }
    // Only the first browser becomes active here; later ones become active through
    // fireBrowserActivated.
    if (activeBrowserRef == null) {
      activeBrowserRef = selfReference;
    }
    constructing = false;
  }

  /**
   * Fires the browserViewerDeactivating event to every listener, last
   * registered first.
   *
   * @param node Node
   * @param viewer NodeViewer
   * @throws VetoException if any listener vetoes the deactivation
   */
  protected void
  fireBrowserViewerDeactivating(com.borland.primetime.node.Node node,
                                NodeViewer viewer) throws
      VetoException {
    // Walking from the end calls the last registered listener first. It also lets a listener
    // remove itself during dispatch without skipping the listeners that have not been called yet.
    // The first VetoException stops dispatch: the listeners after it, and all static listeners,
    // are not asked.
    for (int i = browserListeners.size() - 1; i >= 0; i--) {
      ( (BrowserListener) browserListeners.get(i)).browserViewerDeactivating(
          this, node, viewer);
    }

    for (int i = staticListeners.size() - 1; i >= 0; i--) {
      ( (BrowserListener) staticListeners.get(i)).browserViewerDeactivating(this,
                                                                            node,
                                                                            viewer);
    }
  }

  /**
   * Fires the browserViewerActivated event to every listener.
   *
   * @param node Node
   * @param viewer NodeViewer
   */
  protected void
  fireBrowserViewerActivated(com.borland.primetime.node.Node node,
                             NodeViewer viewer) {
    for (int i = browserListeners.size() - 1; i >= 0; i--) {
      ( (BrowserListener) browserListeners.get(i)).browserViewerActivated(this,
          node, viewer);
    }
    for (int i = staticListeners.size() - 1; i >= 0; i--) {
      ( (BrowserListener) staticListeners.get(i)).browserViewerActivated(this,
          node, viewer);
    }
  }

  /**
   * Updates the title and fires browserNodeClosed to every listener.
   *
   * @param node Node
   */
  protected void
  fireBrowserNodeClosed(com.borland.primetime.node.Node node) {
    // The title is refreshed before listeners run, so they see the title for the new active node.
    updateTitle();
    for (int i = browserListeners.size() - 1; i >= 0; i--) {
      ( (BrowserListener) browserListeners.get(i)).browserNodeClosed(this, node);
    }
    for (int i = staticListeners.size() - 1; i >= 0; i--) {
      ( (BrowserListener) staticListeners.get(i)).browserNodeClosed(this, node);
    }
  }

  /**
   * Updates the title and fires browserNodeActivated to every listener.
   *
   * @param node Node
   */
  protected void
  fireBrowserNodeActivated(com.borland.primetime.node.Node node) {
    updateTitle();
    for (int i = browserListeners.size() - 1; i >= 0; i--) {
      ( (BrowserListener) browserListeners.get(i)).browserNodeActivated(this,
          node);
    }
    for (int i = staticListeners.size() - 1; i >= 0; i--) {
      ( (BrowserListener) staticListeners.get(i)).browserNodeActivated(this,
          node);
    }
  }

  /**
   * Updates the title and fires browserProjectClosed to every listener.
   *
   * @param project Project
   */
  protected void
  fireBrowserProjectClosed(com.borland.primetime.node.Project project) {
    updateTitle();
    for (int i = browserListeners.size() - 1; i >= 0; i--) {
      ( (BrowserListener) browserListeners.get(i)).browserProjectClosed(this,
          project);
    }
    for (int i = staticListeners.size() - 1; i >= 0; i--) {
      ( (BrowserListener) staticListeners.get(i)).browserProjectClosed(this,
          project);
    }
  }

  /**
   * Updates the title and fires browserProjectActivated to every listener.
   *
   * @param project Project
   */
  protected void
  fireBrowserProjectActivated(com.borland.primetime.node.Project project) {
    updateTitle();
    for (int i = browserListeners.size() - 1; i >= 0; i--) {
      ( (BrowserListener) browserListeners.get(i)).browserProjectActivated(this,
          project);
    }
    for (int i = staticListeners.size() - 1; i >= 0; i--) {
      ( (BrowserListener) staticListeners.get(i)).browserProjectActivated(this,
          project);
    }
  }

  /**
   * Fires the browserClosed event to every listener.
   */
  protected void
  fireBrowserClosed() {
    for (int i = browserListeners.size() - 1; i >= 0; i--) {
      ( (BrowserListener) browserListeners.get(i)).browserClosed(this);
    }
    for (int i = staticListeners.size() - 1; i >= 0; i--) {
      ( (BrowserListener) staticListeners.get(i)).browserClosed(this);
    }
  }

  /**
   * Fires the browserClosing event to every listener.
   *
   * @throws VetoException if any listener vetoes the closing
   */
  protected void
  fireBrowserClosing() throws VetoException {
    // A VetoException from any listener ends dispatch and makes close() abort.
    for (int i = browserListeners.size() - 1; i >= 0; i--) {
      ( (BrowserListener) browserListeners.get(i)).browserClosing(this);
    }
    for (int i = staticListeners.size() - 1; i >= 0; i--) {
      ( (BrowserListener) staticListeners.get(i)).browserClosing(this);
    }
  }

  /**
   * Fires browserDeactivated to every listener.
   *
   */
  protected void
  fireBrowserDeactivated() {
    for (int i = browserListeners.size() - 1; i >= 0; i--) {
      ( (BrowserListener) browserListeners.get(i)).browserDeactivated(this);
    }
    for (int i = staticListeners.size() - 1; i >= 0; i--) {
      ( (BrowserListener) staticListeners.get(i)).browserDeactivated(this);
    }
  }

  /**
   * Makes this the active browser and fires browserActivated to every listener.
   *
   */
  protected void
  fireBrowserActivated() {
    // Moves this browser's entry to the top of the stack, removing the old entry first so each
    // browser appears only once. getBrowsers then lists it first.
    browserStack.remove(selfReference);
    browserStack.push(selfReference);
    activeBrowserRef = selfReference;
    Browser[] browsers = Browser.getBrowsers();
    for (int i = browserListeners.size() - 1; i >= 0; i--) {
      ( (BrowserListener) browserListeners.get(i)).browserActivated(this);
    }
    for (int i = staticListeners.size() - 1; i >= 0; i--) {
      ( (BrowserListener) staticListeners.get(i)).browserActivated(this);
    }
    Node active = getActiveNode();
    if (active != null) {
      // Runs the active node's check every time this browser is activated.
      active.check();
    }
  }

  /**
   * Fires browserOpened to every listener.
   *
   */
  protected void
  fireBrowserOpened() {
    for (int i = browserListeners.size() - 1; i >= 0; i--) {
      ( (BrowserListener) browserListeners.get(i)).browserOpened(this);
    }
    for (int i = staticListeners.size() - 1; i >= 0; i--) {
      ( (BrowserListener) staticListeners.get(i)).browserOpened(this);
    }
  }

  /**
   * Unregisters a static BrowserListener.
   *
   * @param listener BrowserListener
   */
  public static void
  removeStaticBrowserListener(com.borland.primetime.ide.BrowserListener listener) {
    // removeElement removes only the first match. A listener that was added twice stays registered
    // once and is still notified.
    staticListeners.removeElement(listener);
  }

  /**
   * Registers a static BrowserListener. This listener is notified of the events
   * of all browsers. The listener is removed by calling
   * Browser.removeStaticBrowserListener.
   *
   * @param listener BrowserListener
   */
  public static void
  addStaticBrowserListener(com.borland.primetime.ide.BrowserListener listener) {
    // Vector accepts duplicates; a listener added twice is notified twice per event.
    staticListeners.addElement(listener);
  }

  /**
   * Removes a BrowserListener.
   *
   * @param listener BrowserListener
   */
  public void
  removeBrowserListener(com.borland.primetime.ide.BrowserListener listener) {
    browserListeners.removeElement(listener);
  }

  /**
   * Adds a BrowserListener.
   *
   * @param listener BrowserListener
   */
  public void
  addBrowserListener(com.borland.primetime.ide.BrowserListener listener) {
    browserListeners.addElement(listener);
  }

  /**
   * Returns the content manager containing the content panes for this browser.
   *
   * @return ContentManager
   */
  public ContentManager
  getContentManager() {
    return contentManager;
  }

  /**
   * Returns the current status view.
   *
   * @return StatusView
   */
  public StatusView
  getStatusView() {
    return statusView;
  }

  /**
   * Returns the message view of this browser.
   *
   * @return MessageView
   */
  public MessageView
  getMessageView() {
    return messageView;
  }

  /**
   * Returns the active viewer for this node, or null.
   *
   * @param node Node
   * @return NodeViewer
   */
  public NodeViewer
  getActiveViewer(com.borland.primetime.node.Node node) {
    ContentView content = this.contentManager.viewFor(node);
    return (content != null) ? content.getSelectedViewer() : null;
  }

  /**
   * Tells the content view of the node to select the given viewer, and shows
   * the content pane.
   *
   * @param node Node
   * @param viewer NodeViewer
   * @param selectViewer boolean
   */
  public void
  setActiveViewer(com.borland.primetime.node.Node node,
                  NodeViewer viewer,
                  boolean selectViewer) throws Exception {
    ContentView content = this.contentManager.viewFor(node);
    if (content != null) {
      // Nothing happens when the node has no content view. The content pane is forced visible only
      // when a view exists.
      content.selectViewer(viewer, selectViewer);
      // show the content view on active viewer
      if (!isContentPaneVisible()) {
        setContentPaneVisible(true);
      }
    }
  }

  /**
   * Returns the viewers for this node, or an empty array.
   *
   * @param node Node
   * @return NodeViewer[]
   */
  public NodeViewer[]
  getViewers(com.borland.primetime.node.Node node) {
    ContentView content = this.contentManager.viewFor(node);
    return (content != null) ? content.getViewers() :
        NodeViewer.EMPTY_ARRAY;
  }

  /**
   * Returns the number of viewers for this node.
   *
   * @param node Node
   * @return int
   */
  public int
  getViewerCount(com.borland.primetime.node.Node node) {
    ContentView content = this.contentManager.viewFor(node);
    return (content != null) ? content.getViewerCount() : 0;
  }

  /**
   * Returns the viewer of the given type for this node, or null.
   *
   * @param node Node
   * @param type Class
   * @return NodeViewer
   */
  public NodeViewer
  getViewerOfType(com.borland.primetime.node.Node node, Class type) {
    ContentView content = this.contentManager.viewFor(node);
    return (content != null) ? content.getViewer(type) : null;
  }

  /**
   * Returns true if the node can be displayed in a content view.
   *
   * @param node Node
   * @return boolean
   */
  public static boolean
  canDisplayNode(com.borland.primetime.node.Node node) {
    return ContentView.canDisplay(node);
  }

  /**
   * Shows the user a warning message about the bad file name.
   *
   * @param fileName String
   */
  public void
  showIllegalFileNameWarning(String fileName) {
    JOptionPane.showMessageDialog(this,
                                  Strings.format(ResourceStrings.getString(127), fileName),
                                  ResourceStrings.getString(126),
                                  JOptionPane.WARNING_MESSAGE);
  }

  /**
   * Asks the user whether an existing file may be overwritten.
   *
   * @param fileName String
   * @return true for yes, false for no
   * @throws VetoException if the user cancels
   */
  public boolean
  checkOverwrite(String fileName) throws VetoException {
    // Answers: YES returns true, CANCEL throws a VetoException, and NO or closing the dialog
    // (CLOSED_OPTION) returns false.
    int answer = JOptionPane.
        showConfirmDialog(
            this,
            Strings.format(ResourceStrings.getString(101),
                           fileName),
            ResourceStrings.getString(187),
            JOptionPane.YES_NO_CANCEL_OPTION,
            JOptionPane.QUESTION_MESSAGE);
    switch (answer) {
      case JOptionPane.YES_OPTION:
        return true;
      case JOptionPane.CANCEL_OPTION:
        throw new VetoException(ResourceStrings.getString(322));
      default:
        return false;
    }
  }

  /**
   * Checks whether the file name already has the node's extension or any
   * other extension. If it has none, the node's extension is appended.
   *
   * @param node UrlNode
   * @param file File
   * @return File
   */
  public static java.io.File
  checkExtension(UrlNode node, File file) {
    // Examples with extension "java": "Foo.java" is returned unchanged, "Foo.txt" is kept, and
    // "Foo" becomes "<absolute path>/Foo.java". "Foo." ends with its only dot, so it becomes
    // "Foo..java". ".profile" has its dot at 0, so it is kept. indexOf finds the first dot, so
    // "a.b" also counts as having an extension.
    String ext = "." + node.getUrl().getFileExtension();
    String name = file.getName();
    if (name.endsWith(ext)) {
      return file;
    }
    else {
      int dot = name.indexOf('.');
      if (dot > -1 && dot < name.length() - 1) { // another extension, assume user knows
        return file;
      }
      else {
        // Built from the absolute path, so the returned file is absolute even when the chooser
        // returned a relative one.
        return new java.io.File(file.getAbsolutePath().concat(ext));
      }
    }
  }

  /**
   * Brings up the page layout dialog.
   *
   */
  public void
  doPageLayout() {
    PageLayoutDialog dialog = new PageLayoutDialog(this,
        ResourceStrings.getString(190),
        true);
    dialog.show();
  }

  /**
   * Brings up the print dialog for the editor of the active viewer, if it is a
   * text viewer.
   *
   */
  public void
  doPrint() {
    // Prints only from AbstractTextNodeViewer. Any other viewer, or no viewer at all, makes this a
    // no-op without a message.
    NodeViewer nodeView = this.getActiveViewer(this.getActiveNode());
    if (nodeView instanceof AbstractTextNodeViewer) {
      EditorPane editor = ((AbstractTextNodeViewer) nodeView).getEditor();
      PrintDialog dialog = new PrintDialog(this,
          ResourceStrings.getString(198),
          true,
          editor);
      dialog.show();
    }
  }

  /**
   * Asks for a new name and renames a LightweightNode.
   *
   * @param node LightweightNode
   */
  public void
  doRenameLightweightNode(com.borland.primetime.node.LightweightNode node) {
    // Nodes that are not user-renamable are skipped without any message.
    if (!node.isUserRenamable()) {
      return;
    }
    Object output = JOptionPane.showInputDialog(this,
        Strings.format(
            ResourceStrings.getString(88),
            node.getDisplayName()),
        ResourceStrings.getString(240),
        JOptionPane.PLAIN_MESSAGE,
        null, null,
        node.getDisplayName());
    // unchanged, cancelled or empty input leaves the name alone
    if (output == node.getDisplayName() || output == null ||
        "".equals(output)) {
      return;
    }
    String old = node.getDisplayName();
    // The status message reports the old name and the display name read back after setName.
    node.setName(String.valueOf(output));
    this.getStatusView().setText(Strings.format(
        ResourceStrings.getString(248),
        old,
        node.getDisplayName()));
  }

  /**
   * Asks for a new file and renames a UrlNode.
   *
   * @param node UrlNode
   * @throws Exception upon an io error
   */
  public void
  doRenameUrlNode(
      com.borland.primetime.node.UrlNode node) throws Exception {

    // The chooser opens at the node's current file.
    JFileChooser chooser = new JFileChooser(node.getUrl().getFileObject(),
                                            javax.swing.filechooser.
                                            FileSystemView.getFileSystemView());

    chooser.setDialogTitle(Strings.
                           format(
                               ResourceStrings.getString(239),
        node.getDisplayName()));

    if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
      File file = checkExtension(node, chooser.getSelectedFile());
      // Declining the overwrite reopens the chooser through recursion; each retry adds a stack
      // frame. Cancelling the overwrite question throws a VetoException out of this method.
      if (file.exists() && !checkOverwrite(file.getName())) {
        doRenameUrlNode(node);
        return;
      }
      String old = node.getLongDisplayName();
      Url newUrl = new Url(file);
      try {
        node.rename(newUrl);
        // Recorded only after the rename succeeds, so a failed rename does not touch the reopen
        // list or the last directory.
        setLastOpenedUrl(newUrl);
        this.getStatusView().setText(Strings.format(
            ResourceStrings.getString(247),
            old,
            node.getLongDisplayName()));
      }
      catch (InvalidUrlException iEx) {
        // An unusable name warns the user and asks again; the node keeps its old url.
        this.showIllegalFileNameWarning(file.getAbsolutePath());
        doRenameUrlNode(node);
        return;
      }
      catch (Exception ex) {
        // Any other failure is shown in red with the old name and then rethrown to the caller.
        this.getStatusView().setText(Strings.format(
            ResourceStrings.getString(61),
            old,
            ex.getMessage()),
                                     Color.red);
        throw ex;
      }
    }

  }

  /**
   * Displays and handles the renaming task.
   *
   * @param node Node
   * @throws Exception upon an io error
   */
  public void
  doRename(com.borland.primetime.node.Node node) throws Exception {
    if (node instanceof UrlNode) {
      doRenameUrlNode( (UrlNode) node);
    }
    else if (node instanceof com.borland.primetime.node.LightweightNode) {
      doRenameLightweightNode( (com.borland.primetime.node.LightweightNode) node);
    }
    else {
      // Nodes that are neither UrlNode nor LightweightNode are ignored.
      return;
    }
  }

  /**
   * Reverts the node if it is modified and not new.
   *
   * @param node UrlNode
   * @throws Exception upon an io error
   */
  public void
  doRevert(com.borland.primetime.node.UrlNode node) throws Exception {
    // Null, unmodified and new nodes return without reverting and without error.
    if (node == null || !node.isModified() || node.isNew()) {
      return;
    }
    else {
      try {
        node.revert();
      }
      catch (Exception ex) {
        // The failure is reported in red in the status bar and then rethrown; doRevert(Node[])
        // counts it as bad.
        getStatusView().setText(Strings.format(
            ResourceStrings.getString(62),
            node.getDisplayName(), ex.getMessage()),
                                Color.red);
        throw ex;
      }
    }
  }

  /**
   * Reverts every UrlNode in the array and reports the result in the status
   * view.
   *
   * @param nodes Node[]
   */
  public void
  doRevert(Node[] nodes) {
    // Nodes that are not UrlNodes are not counted. Unmodified UrlNodes return normally and so
    // count as good. Example: three UrlNodes with one failing gives good=2, bad=1. This method
    // never throws.
    int good = 0;
    int bad = 0;
    for (int i = 0; i < nodes.length; i++) {
      if (nodes[i] instanceof com.borland.primetime.node.UrlNode) {
        try {
          doRevert( (UrlNode) nodes[i]);
          good++;
        }
        catch (Exception ex) {
          bad++;
        }
      }
    }
    if (bad == 0) {
      getStatusView().setText(Strings.format(
          ResourceStrings.getString(262),
          String.valueOf(good)));
    }
    else {
      getStatusView().setText(Strings.format(
          ResourceStrings.getString(263),
          String.valueOf(good),
          String.valueOf(bad)));

    }
  }

  /**
   * Displays the save as... dialog for the node, and does it.
   *
   * @param node UrlNode
   * @throws Exception upon an io error
   */
  public void
  doSaveAs(com.borland.primetime.node.UrlNode node) throws Exception {
    // Same retry pattern as doRenameUrlNode: declining the overwrite or giving an illegal name
    // reopens the chooser, and cancelling the chooser returns without saving.
    JFileChooser chooser = new JFileChooser(node.getUrl().getFileObject(),
                                            javax.swing.filechooser.
                                            FileSystemView.getFileSystemView());
    chooser.setDialogTitle(Strings.
                           format(ResourceStrings.getString(272),
                                  node.getDisplayName()));
    if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
      File file = checkExtension(node, chooser.getSelectedFile());

      if (file.exists() && !checkOverwrite(file.getName())) {
        doSaveAs(node);
        return;
      }
      Url newUrl = new Url(file);
      try {
        node.saveAs(newUrl);
        setLastOpenedUrl(newUrl);
        getStatusView().setText(Strings.format(
            ResourceStrings.getString(282),
            node.getLongDisplayName()));
      }
      catch (InvalidUrlException iEx) {
        this.showIllegalFileNameWarning(file.getAbsolutePath());
        doSaveAs(node);
        return;
      }
      catch (Exception ex) {
        // Reports the target path rather than the node name, then rethrows.
        getStatusView().setText(Strings.format(
            ResourceStrings.getString(63),
            file.getAbsolutePath(),
            ex.getMessage()),
                                Color.red);
        throw ex;
      }

    }
  }

  /**
   * Saves the modified UrlNode, prompting for a name if it is new.
   *
   * @param node UrlNode
   * @throws Exception upon an io error
   */
  public void
  doSave(com.borland.primetime.node.UrlNode node) throws Exception {
    // A new node goes through doSaveAs. Cancelling that chooser returns normally with the node
    // still unsaved.
    if (node == null || !node.isModified()) {
      return;
    }
    else if (node.isNew()) {
      doSaveAs(node);
    }
    else {
      try {
        node.save();
      }
      catch (Exception ex) {
        getStatusView().setText(Strings.format(
            ResourceStrings.getString(64),
            node.getDisplayName(), ex.getMessage()),
                                Color.red);
        throw ex;
      }
    }
  }

  /**
   * Asks the user whether to save or revert a modified node, or cancel.
   *
   * @param node UrlNode
   * @throws Exception upon an io error
   */
  public void
  doSaveChecked(com.borland.primetime.node.UrlNode node) throws Exception {
    if (node == null || !node.isModified()) {
      return;
    }
    else {
      int answer = JOptionPane.showConfirmDialog(this,
          Strings.format(ResourceStrings.getString(102),
                         node.getDisplayName()),
          ResourceStrings.getString(274),
          JOptionPane.YES_NO_CANCEL_OPTION,
          JOptionPane.QUESTION_MESSAGE);
      // Here, unlike checkOverwrite, closing the dialog counts as cancel and throws a
      // VetoException. NO discards the changes by reverting the node.
      switch (answer) {
        case JOptionPane.CLOSED_OPTION:
        case JOptionPane.CANCEL_OPTION:
          throw new VetoException(ResourceStrings.getString(323));
        case JOptionPane.YES_OPTION:
          doSave(node);
          break;
        case JOptionPane.NO_OPTION:
          doRevert(node);
          break;
      }
    }
  }

  /**
   * Saves all nodes in the array that can be saved, without asking.
   *
   * @param nodes Node[]
   * @throws VetoException if a save is vetoed or any save fails
   */
  public void
  doSave(Node[] nodes) throws VetoException {
    // A VetoException ends the loop at once: later nodes are not saved and no status text is
    // written. Other failures are counted and saving goes on.
    int good = 0;
    int bad = 0;
    for (int i = 0; i < nodes.length; i++) {
      if (nodes[i] instanceof com.borland.primetime.node.UrlNode) {
        try {
          doSave( (UrlNode) nodes[i]);
          good++;
        }
        catch (VetoException ex) {
          throw ex;
        }
        catch (Exception ex) {
          bad++;
        }
      }
    }
    if (bad == 0) {
      this.getStatusView().setText(Strings.format(
          ResourceStrings.getString(283),
          String.valueOf(good)));
    }
    else {
      this.getStatusView().setText(Strings.format(
          ResourceStrings.getString(284),
          String.valueOf(good),
          String.valueOf(bad)));
      // Any failed save turns into a VetoException without a message, so callers such as close()
      // stop as if the user had cancelled.
      throw new VetoException();
    }
  }

  /**
   * Shows a save dialog for the modified nodes of the array; the nodes the
   * user selects are saved, the others reverted.
   *
   * @param nodes Node[]
   * @throws VetoException if the user cancels the save operation
   */
  public void
  doSaveChecked(Node[] nodes) throws VetoException {
    if (nodes == null || nodes.length == 0) {
      return;
    }
    else { // first purify the list
      ArrayList working = new ArrayList();
      for (int i = 0; i < nodes.length; i++) {
        // Nulls and repeated nodes (by equals) are dropped.
        if (nodes[i] == null || working.contains(nodes[i])) {
          continue;
        }
        // Keeps nodes that are modified, and also new UrlNodes even when they are not modified.
        if (nodes[i].isModified() ||
            nodes[i] instanceof UrlNode && ( (UrlNode) nodes[i]).isNew()) {
          working.add(nodes[i]);
        }
      }
      // do not present the dialog if nothing is modified
      if (working.size() > 0) {
        nodes = (Node[]) working.toArray(Node.EMPTY_ARRAY);
        SaveDialog dialog = new SaveDialog(this, nodes);
        dialog.show();
        // Cancelling the dialog saves and reverts nothing.
        if (!dialog.isConfirmed()) {
          throw new VetoException(ResourceStrings.getString(322));
        }
        // Selected nodes are saved first; a VetoException from saving prevents the revert of the
        // unselected ones.
        doSave(dialog.getSelectedNodes());
        doRevert(dialog.getUnselectedNodes());
      }
    }
  }

  /**
   * Saves the modified open projects and the nodes of all modified buffers.
   *
   * @param checked boolean true to let the user choose in a save dialog, false
   * to save without asking
   * @throws VetoException in the case of an interruption.
   */
  public void
  doSaveAll(boolean checked) throws VetoException {
    // Collects modified open projects, then, for every modified buffer, the FileNode with that url
    // in each open project and in the default project. contains uses equals, so a node found twice
    // is listed once. A buffer shared by two projects can still give two different nodes.
    ArrayList working = new ArrayList();
    Project[] projects = ProjectView.getOpenProjects();
    for (int i = 0; i < projects.length; i++) {
      if (projects[i].isModified() && !working.contains(projects[i])) {
        working.add(projects[i]);
      }
    }
    Buffer[] buffers = Buffer.getModifiedBuffers();
    for (int i = 0; i < buffers.length; i++) {
      for (int j = 0; j < projects.length; j++) {
        FileNode node = projects[j].findNode(buffers[i].getUrl());
        if (node != null && !working.contains(node)) {
          working.add(node);
        }
      }
      // additionally the default project
      FileNode node = getDefaultProject().findNode(buffers[i].getUrl());
      if (node != null && !working.contains(node)) {
        working.add(node);
      }

    }

    Node[] nodes = (Node[]) working.toArray(Node.EMPTY_ARRAY);
    if (checked) {
      doSaveChecked(nodes);
    }
    else {
      doSave(nodes);
    }
  }

  /**
   * Tells the content manager to activate the previously opened node viewer.
   *
   * @param setFocus boolean
   * @throws Exception if the node viewer can not be created or activated
   */
  public void
  previousOpenNode(boolean setFocus) throws Exception {
    contentManager.previousOpenNode(setFocus);
    if (!isContentPaneVisible()) {
      setContentPaneVisible(true);
    }
  }

  /**
   * Tells the content manager to activate the next opened node viewer.
   *
   * @param setFocus boolean
   * @throws Exception if the node viewer can not be created or activated
   */
  public void
  nextOpenNode(boolean setFocus) throws Exception {
    contentManager.nextOpenNode(setFocus);
    if (!isContentPaneVisible()) {
      setContentPaneVisible(true);
    }
  }

  /**
   * Closes the viewers of all nodes in the array.
   *
   * @param nodes Node[]
   * @throws Exception thrown if the operation is aborted
   */
  public void
  closeNodes(com.borland.primetime.node.Node[] nodes) throws Exception {
    contentManager.closeNodes(nodes);
  }

  /**
   * Closes the viewers of a single node, dropping it from the end of the
   * navigation history.
   *
   * @param node Node
   * @throws Exception thrown if the operation is aborted
   */
  public void
  closeNode(com.borland.primetime.node.Node node) throws Exception {
    contentManager.closeNode(node);
    // History is trimmed only when the closed node is the current entry and also the last one.
    // Example: [A, B, C] at index 2, closing C leaves [A, B] at index 1. Closing the only entry
    // leaves the list empty with the index at -1.
    if (navigationHistory.size() > 0 &&
        navigationIndex == navigationHistory.size() - 1) {
      if (node.equals( (Node) navigationHistory.get(navigationIndex))) {
        navigationHistory.remove(navigationIndex);
        navigationIndex = navigationHistory.size() - 1;
      }
    }
  }

  /**
   * Returns the current active node being viewed in this view. Can be null.
   *
   * @return Node
   */
  public Node
  getActiveNode() {
    return contentManager.getCurrentNode();
  }

  /**
   * Activates the node in the content manager and shows the content pane.
   *
   * @param node Node
   * @param scan boolean
   * @throws Exception if the node viewer can be not created or activated
   */
  public void
  setActiveNode(Node node, boolean scan) throws Exception {
    contentManager.openNode(node, scan);
    if (!isContentPaneVisible()) {
      setContentPaneVisible(true);
    }
  }

  /**
   * Returns true if this node is open in this browser.
   *
   * @param node Node
   * @return boolean
   */
  public boolean
  isOpenNode(Node node) {
    return contentManager.contains(node);
  }

  /**
   * Returns the nodes open in any browser, each once.
   *
   * @return Node[]
   */
  public static Node[]
  getAllOpenNodes() {
    // Each node appears once, first in the order of the most recently activated browser. contains
    // compares with equals.
    ArrayList list = new ArrayList();
    Browser[] browsers = getBrowsers();
    for (int i = 0; i < browsers.length; i++) {
      Node[] nodes = browsers[i].getOpenNodes();
      for (int j = 0; j < nodes.length; j++) {
        if (!list.contains(nodes[j])) {
          list.add(nodes[j]);
        }
      }
    }
    return (Node[]) list.toArray(Node.EMPTY_ARRAY);
  }

  /**
   * Returns the full set of nodes open in this browser.
   *
   * @return Node[]
   */
  public Node[]
  getOpenNodes() {
    return contentManager.getNodes();
  }

  /**
   * Returns the number of open nodes.
   *
   * @return int
   */
  public int
  getOpenNodeCount() {
    return contentManager.getContentViewCount();
  }

 /**
  * Closes a project.
  *
  * @param project Project
  * @throws Exception thrown if the operation is aborted
  */
  public void
  closeProject(com.borland.primetime.node.Project project) throws Exception {
    projectView.closeProject(project);
  }

  /**
   * Returns the current active project.
   *
   * @return Project
   */
  public com.borland.primetime.node.Project
  getActiveProject() {
    return projectView.getActiveProject();
  }

  /**
   * Sets and displays the active project.
   *
   * @param project Project
   * @throws Exception in the case of an error setting the active project
   */
  public void
  setActiveProject(com.borland.primetime.node.Project project) throws Exception {
    projectView.setActiveProject(project);
  }

  /**
   * Returns the project view.
   *
   * @return ProjectView
   */
  public ProjectView
  getProjectView() {
    return projectView;
  }

  /**
   * Stops any pending wait message timers and closes the wait window.
   *
   */
  public void
  clearWaitMessages() {
    if (waitTimers != null) {
      // Timers are stopped while the list is locked; the list is then dropped, so the next
      // delayWaitMessage starts a new one.
      synchronized (waitTimers) {
        for (int i = 0; i < waitTimers.size(); i++) {
          ( (Timer) waitTimers.get(i)).stop();
        }
      }
      waitTimers = null;
    }
    if (waitWindow != null) {
      waitWindow.dispose();
      waitWindow = null;
    }
  }

  /**
   * Shows a wait message after the given delay unless the wait messages are
   * cleared first.
   *
   * @param delay int
   * @param label String
   * @param rightIcon String
   */
  public void
  delayWaitMessage(int delay, String label, String rightIcon) {
    if (waitTimers == null) {
      waitTimers = new ArrayList();
    }
    // Every call adds its own one-shot timer, so several delayed messages can be pending at once.
    // clearWaitMessages cancels all of them.
    Timer lastTimer = new Timer(delay, new IdleActionListener());

    lastTimer.addActionListener(new WaitMessageTimerListener( (Browser) this,
        label,
        rightIcon,
        lastTimer));
    lastTimer.setRepeats(false);
    waitTimers.add(lastTimer);
    lastTimer.start();
  }

  /**
   * Shows a wait message window with the given title and text. Passing null or
   * "" for both closes the window.
   *
   * @param label String
   * @param value String
   */
  public void
  waitMessage(String label, String value) {
    // The window closes only when both texts are null or empty. If either has text, the existing
    // window is reused and updated.
    if ( (label == null || "".equals(label)) &&
        (value == null || "".equals(value))) {
      if (waitWindow != null) {
        waitWindow.dispose();
        waitWindow = null;
      }
    }
    else {
      if (waitWindow == null) {
        waitWindow = new WaitMessageWindow( (Browser) this, label, value);
      }
      else {
        waitWindow.setTitle(label);
        waitWindow.setText(value);
      }
      waitWindow.show();
    }
  }

  /**
   * Removes the specified action group from the tool bar groups and from the
   * tool bar pane of every browser.
   *
   * @param group ActionGroup
   */
  public static void
  removeToolBarGroup(com.borland.primetime.actions.ActionGroup group) {
    toolBarGroups.remove(group);
    Browser[] browsers = getBrowsers();
    for (int i = 0; i < browsers.length; i++) {
      browsers[i].toolBarPane.removeGroup(group);
    }

  }

  /**
   * Inserts an action group into the tool bar groups and the tool bar pane of
   * every browser.
   *
   * @param index int
   * @param group ActionGroup
   */
  public static void
  addToolBarGroup(int index, com.borland.primetime.actions.ActionGroup group) {
    // ArrayList.add throws IndexOutOfBoundsException unless 0 <= index <= size. That happens
    // before any browser is touched, so the browsers stay consistent.
    toolBarGroups.add(index, group);
    Browser[] browsers = getBrowsers();
    for (int i = 0; i < browsers.length; i++) {
      browsers[i].toolBarPane.addGroup(index, group);
    }
    if (PrimeTime.isVerbose()) {
      System.out.println("  addToolBarGroup: " +
                         String.valueOf(group.getShortText()));
    }
  }

  /**
   * Appends an action group to the tool bar groups and the tool bar pane of
   * every browser.
   *
   * @param group ActionGroup
   */
  public static void
  addToolBarGroup(com.borland.primetime.actions.ActionGroup group) {
    toolBarGroups.add(group);
    Browser[] browsers = getBrowsers();
    for (int i = 0; i < browsers.length; i++) {
      browsers[i].toolBarPane.addGroup(group);
    }
    if (PrimeTime.isVerbose()) {
      System.out.println("  addToolBarGroup: " +
                         String.valueOf(group.getShortText()));
    }
  }

  /**
   * Returns the tool bar groups in order.
   *
   * @return ActionGroup[]
   */
  public static ActionGroup[]
  getToolBarGroups() {
    // Returns a new array; changing it does not change the registered groups.
    ActionGroup[] menus = new ActionGroup[toolBarGroups.size()];
    return (ActionGroup[]) toolBarGroups.toArray(menus);
  }

  /**
   * Returns the nth tool bar group.
   *
   * @param index int
   * @return ActionGroup
   */
  public static ActionGroup
  getToolBarGroup(int index) {
    return (ActionGroup) toolBarGroups.get(index);
  }

  /**
   * Returns the number of tool bar groups.
   *
   * @return int
   */
  public static int
  getToolBarGroupCount() {
    return toolBarGroups.size();

  }

  /**
   * Returns the tool bar pane.
   *
   * @return BrowserToolBarPane
   */
  public com.borland.primetime.ide.BrowserToolBarPane
  getToolBarPane() {
    return toolBarPane;
  }

  /**
   * Removes the specified action group from the menu groups and from the menu
   * bar of every browser.
   *
   * @param group ActionGroup
   */
  public static void
  removeMenuGroup(com.borland.primetime.actions.ActionGroup group) {
    menuGroups.remove(group);
    Browser[] browsers = getBrowsers();
    for (int i = 0; i < browsers.length; i++) {
      browsers[i].menuBar.removeGroup(group);
    }

  }

  /**
   * Inserts an action group into the menu groups and the menu bar of every
   * browser.
   *
   * @param index int
   * @param group ActionGroup
   */
  public static void
  addMenuGroup(int index, com.borland.primetime.actions.ActionGroup group) {
    menuGroups.add(index, group);
    Browser[] browsers = getBrowsers();
    for (int i = 0; i < browsers.length; i++) {
      browsers[i].menuBar.addGroup(index, group);
    }
    if (PrimeTime.isVerbose()) {
      System.out.println("  addMenuGroup: " +
                         String.valueOf(group.getShortText()));
    }
  }

  /**
   * Appends an action group to the menu groups and the menu bar of every
   * browser.
   *
   * @param group ActionGroup
   */
  public static void
  addMenuGroup(com.borland.primetime.actions.ActionGroup group) {
    menuGroups.add(group);
    Browser[] browsers = getBrowsers();
    for (int i = 0; i < browsers.length; i++) {
      browsers[i].menuBar.addGroup(group);
    }
    if (PrimeTime.isVerbose()) {
      System.out.println("  addMenuGroup: " +
                         String.valueOf(group.getShortText()));
    }
  }

  /**
   * Returns the system layout of menus from left to right.
   *
   * @return ActionGroup[]
   */
  public static ActionGroup[]
  getMenuGroups() {
    ActionGroup[] menus = new ActionGroup[menuGroups.size()];
    return (ActionGroup[]) menuGroups.toArray(menus);
  }

  /**
   * Returns the nth menu from left to right.
   *
   * @param index int
   * @return ActionGroup
   */
  public static ActionGroup
  getMenuGroup(int index) {
    return (ActionGroup) menuGroups.get(index);
  }

  /**
   * Returns the number of menu groups.
   *
   * @return int
   */
  public static int
  getMenuGroupCount() {
    return menuGroups.size();
  }

  /**
   * Activates the first node of the navigation history and moves the
   * navigation index to it.
   *
   * @throws Exception thrown in the case of a panel error
   */
  public void
  navigateHome() throws Exception {
    // Does nothing when already at index 0. The index moves only after activation succeeds, so an
    // exception leaves it unchanged.
    if (navigationIndex > 0) {
      setActiveNode( (Node) navigationHistory.get(0), true);
      navigationIndex = 0;
    }
    else {
      return;
    }
  }

  /**
   * Navigates one step back in the navigation history.
   *
   * @throws Exception in the case of node or project panel error during
   * activation.
   */
  public void
  navigateBack() throws Exception {
    if (navigationIndex > 0) {
      Node activeNode = getActiveNode();
      Node historyNode = (Node) navigationHistory.get(navigationIndex);

      // return to the current history entry first, without moving the index
      if (!historyNode.equals(activeNode)) {
        setActiveNode(historyNode, true);
      }
      // otherwise step back and activate the previous node
      else {
        // The index is decremented only after activation succeeds.
        setActiveNode( (Node) navigationHistory.get(navigationIndex - 1), true);
        navigationIndex--;
      }
    }
    else {
      return;
    }
  }

  /**
   * Returns true if there is a history entry before the current one.
   *
   * @return boolean
   */
  public boolean
  canNavigateBack() {
    return (navigationIndex > 0);
  }

  /**
   * Navigates one step forward in the navigation history.
   *
   * @throws Exception in the case of node or project panel error during
   * activation.
   */
  public void
  navigateForward() throws Exception {
    // The mirror image of navigateBack: if the active node is not the current entry, the first
    // call goes back to that entry without moving forward.
    if (navigationIndex < navigationHistory.size() - 1) {
      Node activeNode = getActiveNode();
      Node historyNode = (Node) navigationHistory.get(navigationIndex);

      // return to the current history entry first, without moving the index
      if (!historyNode.equals(activeNode)) {
        setActiveNode(historyNode, true);
      }
      // otherwise step forward and activate the next node
      else {
        setActiveNode( (Node) navigationHistory.get(navigationIndex + 1), true);
        navigationIndex++;
      }
    }
    else {
      return;
    }
  }

  /**
   * Returns true if there is a history entry after the current one.
   *
   * @return boolean
   */
  public boolean
  canNavigateForward() {
    return (navigationIndex < navigationHistory.size() - 1);
  }

  /**
   * Activates the node and records it in the navigation history, dropping any
   * entries after the current position.
   *
   * @param nodeToSelect Node
   * @throws Exception thrown in the case of an error activating the node
   */
  public void
  navigateTo(com.borland.primetime.node.Node nodeToSelect) throws Exception {
    // The node that was active before the switch is captured first, so it can be recorded as the
    // place we came from.
    Node activeNode = getActiveNode();
    // Activation comes first; if it throws, the history and the index stay unchanged.
    setActiveNode(nodeToSelect, true);

    //first truncate the array the point  == navigationIndex
    while (navigationHistory.size() - 1 > navigationIndex) {
      navigationHistory.remove(navigationHistory.size() - 1);
    }

    Node lastHistory = null;
    if (navigationHistory.size() > navigationIndex && navigationIndex > -1) {
      lastHistory = (Node) navigationHistory.get(navigationIndex);
    }

    // Example: [A, B, C] at index 1 with B active, then navigateTo(D): the truncation leaves [A,
    // B], B matches so it is not added again, and the result is [A, B, D] at index 2. With X
    // active instead the result is [A, B, X, D]. At index 0 with a differing active node the list
    // is cleared first, giving [X, D].
    if (activeNode != null && !activeNode.equals(lastHistory)) {
      if (navigationIndex == 0) { // reset
        navigationHistory.clear();
      }
      navigationHistory.add(activeNode);
    }
    navigationHistory.add(nodeToSelect);
    // The new node is always the last entry and the current one. With no node active beforehand
    // and an empty history, the result is [D] at index 0.
    navigationIndex = navigationHistory.size() - 1;
  }

  /**
   * Activates the node at the given history position and moves the navigation
   * index to it.
   *
   * @param historyIndex int
   * @throws Exception thrown in the case of an error activating the node
   */
  public void
  navigateTo(int historyIndex) throws Exception {
    // An index outside the history is ignored without error.
    if (navigationHistory.size() > historyIndex && historyIndex >= 0) {
      setActiveNode( (Node) navigationHistory.get(historyIndex), true);
      this.navigationIndex = historyIndex;
    }
    else {
      return;
    }
  }

  /**
   * Returns a copy of the navigation history.
   *
   * @return com.borland.primetime.node.Node[]
   */
  public com.borland.primetime.node.Node[]
  getNavigationHistory() {
    // Returns a copy; changes to it do not affect the history.
    Node[] history = new Node[navigationHistory.size()];
    return (Node[]) navigationHistory.toArray(history);
  }

  /**
   * Returns the navigation history entry at the index, or null if the index is
   * out of range.
   *
   * @param index int
   * @return com.borland.primetime.node.Node
   */
  public com.borland.primetime.node.Node
  getNavigationHistory(int index) {
    if (index < 0 || index >= navigationHistory.size()) {
      return null;
    }
    else {
      return (Node) navigationHistory.get(index);
    }
  }

  /**
   * Returns the current position in the navigation history.
   *
   * @return int
   */
  public int
  getNavigationIndex() {
    return navigationIndex;
  }

  /**
   * Returns the current length of the navigation history.
   *
   * @return int
   */
  public int
  getNavigationHistoryCount() {
    return navigationHistory.size();
  }

  /**
   * Returns true if the status pane is visible.
   *
   * @return boolean
   */
  public boolean
  isStatusPaneVisible() {
    return statusView.isVisible();
  }

  /**
   * Marks the status view as visible and causes the UI to immediately react.
   *
   * @param visible boolean
   */
  public void
  setStatusPaneVisible(boolean visible) {
    statusView.setVisible(visible);
    if (visible) {
      // The pane is added to or removed from the content pane rather than only hidden. While it is
      // removed, a look-and-feel change made on the browser tree does not reach it, so its UI is
      // refreshed when it comes back.
      this.getContentPane().add(statusView, BorderLayout.SOUTH);
      SwingUtilities.updateComponentTreeUI(statusView);
    }
    else {
      this.getContentPane().remove(statusView);
    }
    this.getContentPane().doLayout();
  }

  /**
   * Returns true if the message pane is visible.
   *
   * @return boolean
   */
  public boolean
  isMessagePaneVisible() {
    return messageView.isVisible();
  }

  /**
   * Marks the message view as visible and causes the UI to immediately react.
   *
   * @param visible boolean
   */
  public void
  setMessagePaneVisible(boolean visible) {
    // May be called before initComponents has built the view; the call is then ignored.
    if (messageView == null) { // not built yet
      return;
    }
    messageView.setVisible(visible);
    mainSplitter.doLayout();
  }

  /**
   * Hides the project and structure panes if either is visible, otherwise
   * shows them again.
   *
   */
  public void
  toggleCurtain() {
    // The curtain state is not stored; it is derived each time from whether either left view is
    // currently visible.
    boolean visible = projectView.isVisible() || structureView.isVisible();
    if (visible) {
      if (projectView.isVisible() && projectView.isPanelVisible()) {
        projectView.setViewVisible(false);
      }
      if (structureView.isVisible() && structureView.isVisibleRaw()) {
        structureView.setStructureActive(false);
      }
    }
    else {
      // When showing again, a view is shown only if its isPanelVisible or isVisibleRaw flag is
      // still set.
      if (!projectView.isVisible() && projectView.isPanelVisible()) {
        projectView.setViewVisible(true);
      }
      if (!structureView.isVisible() && structureView.isVisibleRaw()) {
        structureView.setStructureActive(true);
      }
    }
    leftSplitter.doLayout();
    centerSplitter.doLayout();
    this.repaint();
  }

  /**
   * Returns true if the structure pane is visible.
   *
   * @return boolean
   */
  public boolean
  isStructurePaneVisible() {
    // Unlike the other pane getters, this reads isVisibleRaw rather than isVisible.
    return structureView.isVisibleRaw();
  }

  /**
   * Marks the structure view as visible and causes the UI to immediately react.
   *
   * @param visible boolean
   */
  public void
  setStructurePaneVisible(boolean visible) {
    if (structureView == null) { // not built yet
      return;
    }
    structureView.setVisible(visible);
    centerSplitter.doLayout();
    projectView.doLayout();
    structureView.doLayout();
  }

  /**
   * Returns true if the content pane is visible.
   *
   * @return boolean
   */
  public boolean
  isContentPaneVisible() {
    return contentManager.isVisible();
  }

  /**
   * Marks the content view as visible and causes the UI to immediately react.
   *
   * @param visible boolean
   */
  public void
  setContentPaneVisible(boolean visible) {
    if (contentManager == null) { // not built yet
      return;
    }
    contentManager.setVisible(visible);
    mainSplitter.doLayout();
    this.repaint();
  }

  /**
   * Returns true if the project pane is visible.
   *
   * @return boolean
   */
  public boolean
  isProjectPaneVisible() {
    return projectView.isVisible();
  }

  /**
   * Marks the project view as visible and causes the UI to immediately react.
   *
   * @param visible boolean
   */
  public void
  setProjectPaneVisible(boolean visible) {
    if (projectView == null) { // not built yet
      return;
    }
    projectView.setVisible(visible);
    centerSplitter.doLayout();
    projectView.doLayout();
    structureView.doLayout();
  }

  /**
   * Returns true if the toolbar pane is visible.
   *
   * @return boolean
   */
  public boolean
  isToolBarPaneVisible() {
    return toolBarPane.isVisible();
  }

  /**
   * Marks the toolbar pane as visible and causes the UI to immediately react.
   *
   * @param visible boolean
   */
  public void
  setToolBarPaneVisible(boolean visible) {
    if (toolBarPane == null) {
      return;
    }
    toolBarPane.setVisible(visible);
    if (visible) {
      // As with the status pane, the tool bar is taken out of the tree when hidden and gets its UI
      // refreshed when it is added again.
      this.getContentPane().add(toolBarPane, BorderLayout.NORTH);
      SwingUtilities.updateComponentTreeUI(toolBarPane);
    }
    else {
      this.getContentPane().remove(toolBarPane);
    }
    this.getContentPane().validate();

  }

  /**
   * Opens a file. Project files are activated as projects, other files are
   * opened as nodes of the active project, or of the default project if there
   * is no active project.
   *
   * @param file File the file to open
   * @param setParent boolean if true the node is parented to the selected
   * container node of the project view, or to the project otherwise.
   */
  public void
  doOpen(File file, boolean setParent) {
    try {
      com.borland.primetime.vfs.Url url = new com.borland.primetime.vfs.Url(file);
      // A project url activates the project and shows the project pane; no node is opened and no
      // status text is written.
      if (com.borland.primetime.node.Project.isProjectUrl(url)) {
        com.borland.primetime.node.Project project =
            com.borland.primetime.node.Project.getProject(url);
        this.getProjectView().setActiveProject(project);
        if (!this.isProjectPaneVisible()) {
          setProjectPaneVisible(true);
        }
        setLastOpenedUrl(url);
        return;
      }

      com.borland.primetime.node.Project project = this.getProjectView().
          getActiveProject();
      // Without an active project, files are opened in the default project.
      if (project == null) {
        project = Browser.getDefaultProject();
      }

      Node node = project.getNode(url);

      this.setActiveNode(node, true);
      // The parent is set only after activation succeeds; a selection that is not a NodeContainer
      // falls back to the project itself.
      if (setParent) {
        Node parent = this.getProjectView().getSelectedNode();
        if (parent != null && parent instanceof NodeContainer) {
          node.setParent(parent);
        }
        else {
          node.setParent(project);
        }
      }
      setLastOpenedUrl(url);
      getStatusView().setText(Strings.format(
          ResourceStrings.getString(185),
          file.getAbsolutePath()));
    }
    catch (NoViewersException vEx) {
      // A file with no viewer only gets a status message. Every other failure is only printed, so
      // the user sees nothing.
      getStatusView().setText(Strings.format(
          ResourceStrings.getString(27),
          file.getName()));
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Lets the user pick a file and opens it, asking before a missing file is
   * created.
   *
   * @param setParent boolean passed on to doOpen
   */
  public void
  openFile(boolean setParent) {

    // setLastDirectory never stores null, so the source-path fallback applies only if
    // lastDirectory is null.
    File dir = Browser.getLastDirectory();
    if (dir == null) {
      com.borland.primetime.vfs.Url[] paths =
          ( (com.borland.jbuilder.node.JBProject) Browser.getDefaultProject()).
          getPaths().getSourcePath();
      if (paths.length > 0) {
        dir = paths[0].getFileObject();
      }
    }
    JFileChooser chooser = new JFileChooser(dir,
                                            javax.swing.filechooser.
                                            FileSystemView.getFileSystemView());

    FileType.customizeFileChooser(chooser);

    chooser.setDialogTitle(ResourceStrings.getString(103));

    if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      File file = chooser.getSelectedFile();
      // A file that does not exist needs confirmation. OK passes it on to doOpen; anything else
      // leaves a status message and opens nothing.
      if (!file.exists()) {
        if (JOptionPane.showConfirmDialog(
              this,
              ResourceStrings.getString(97),
              ResourceStrings.getString(98),
              JOptionPane.OK_CANCEL_OPTION,
              JOptionPane.QUESTION_MESSAGE) != JOptionPane.OK_OPTION) {
          getStatusView().setText(Strings.format(
              ResourceStrings.getString(99),
              file.getAbsolutePath()));
          return; // issue a status to the status pane
        }
      }
      doOpen(file, setParent);
    }

  }

  /**
   * Clips a path to fit the default maximum width in the menu item font.
   *
   * @param path String
   * @return String
   */
  public static String
  clipPath(String path) {
    // Uses the MenuItem.font metrics and the 300 pixel maxPathWidth.
    return clipPath(Toolkit.getDefaultToolkit().getFontMetrics(UIManager.getFont(
        "MenuItem.font")), path, maxPathWidth);
  }

  /**
   * Clips a path by replacing its middle with "...", preferring to cut at
   * separators, until it fits the given width.
   *
   * @param fontMetrics FontMetrics used to measure the text
   * @param path String the path to clip down to size if possible.
   * @param maxClipWidth int the maximum width in pixels.
   * @return String the clipped path, or the original if no clipping fits
   */
  public static String
  clipPath(FontMetrics fontMetrics, String path, int maxClipWidth) {
    String temp = path;
    // Strings that already fit are returned unchanged without entering the loop.
    if (SwingUtilities.computeStringWidth(fontMetrics, path) > maxClipWidth) {
      int max = temp.length();
      // Each pass shortens both parts: the head keeps (max-i)/3 characters and the tail keeps
      // (max-i)*2/3. Example: for 60 characters, pass 1 keeps 19 and 39, and pass 2 keeps 19 and
      // 38. The loop stops at the first result that fits, or once the head would be empty.
      for (int i = 1; i < max; i++) {
        int min = (max - i) / 3;
        if (min == 0) { //too short to divide into viable parts
          return path;
        }
        // back to previous slash if possible
        temp = path.substring(0, min);
        int index = temp.lastIndexOf(File.separator);
        // The head is cut back to just after its last separator, but only when that separator is
        // neither the first nor the last character.
        if (index > 0 && index < temp.length() - 1) {
          temp = temp.substring(0, index + File.separator.length());
        }

        // tail starts at the next separator if possible
        min = (max - i) * 2 / 3;
        String tail = path.substring(path.length() - min);
        index = tail.indexOf(File.separator);
        // The tail is moved to its first separator, unless the tail already starts with one.
        // Example result: "C:\a\...\b\c.java".
        if (index > 0) {
          tail = tail.substring(index);
        }
        temp = new StringBuffer(temp).append("...").
            append(tail).toString();

        int width = maxClipWidth;
        if (width >= SwingUtilities.computeStringWidth(fontMetrics, temp)) {
          return temp;
        }
      }
    }
    // If no clipped form fits, the full string is returned, so the result can still be wider than
    // maxClipWidth.
    return path;
  }

  /**
   * Sets the last directory used; for a file its nearest existing directory is
   * used.
   *
   * @param directory File
   */
  public static void
  setLastDirectory(java.io.File directory) {
    // Walks up to the nearest existing directory. Example: "/home/u/src/Foo.java" becomes
    // "/home/u/src". A path with no existing ancestor, or null, leaves lastDirectory unchanged.
    while (directory != null && !directory.isDirectory()) {
      directory = directory.getParentFile();
    }
    if (directory != null) {
      lastDirectory = directory;
    }
  }

  /**
   * Returns the last directory used. Defaults to the user's home directory.
   *
   * @return File
   */
  public static java.io.File
  getLastDirectory() {
    return lastDirectory;
  }

  /**
   * Records the last opened url, pushes it onto the reopen list and updates the
   * last directory.
   *
   * @param url Url
   */
  public void
  setLastOpenedUrl(com.borland.primetime.vfs.Url url) {
    // lastOpenedUrl belongs to this browser, while the reopen list and the last directory are
    // shared by all. url must not be null, because getFileObject is called on it.
    lastOpenedUrl = url;
    HistoryPropertyGroup.pushReopenUrl(url);
    setLastDirectory(url.getFileObject());
  }

  /**
   * Returns the last opened Url, or null if none was opened in this browser.
   *
   * @return Url
   */
  public com.borland.primetime.vfs.Url
  getLastOpenedUrl() {
    return lastOpenedUrl;
  }

  /**
   * Returns the class name of the IDE look and feel.
   *
   * @return String
   */
  public static String
  getIDELookAndFeelClassName() {
    return lookAndFeelClassName;
  }

  /**
   * Installs the look and feel and updates the UI of every browser. Failures
   * are reported in the status view of the active browser.
   *
   * @param className String
   */
  public static void
  setIDELookAndFeelClassName(String className) {
    try {
      UIManager.setLookAndFeel(
          (LookAndFeel) csg3ReflImpl.forName(className).
          newInstance());

      // The stored name changes only after setLookAndFeel succeeds. On failure the previous name
      // is kept, no browser is updated, and a message appears only if an active browser exists.
      lookAndFeelClassName = className;
      Browser[] browsers = Browser.getBrowsers();
      for (int i = 0; i < browsers.length; i++) {
        SwingUtilities.updateComponentTreeUI(browsers[i]);
      }
    }
    catch (Exception ex) {
      Browser browser = Browser.getActiveBrowser();
      if (browser != null) {
        browser.getStatusView().setText(Strings.format(ResourceStrings.getString(65),
                                                       className,
                                                       ex.getMessage()),
                                        Color.red);
      }
    }
  }

  /**
   * Returns the default project, loading it again if the default project url
   * changed.
   *
   * @return Project
   */
  public static com.borland.primetime.node.Project
  getDefaultProject() {
    // Reloads whenever the stored url differs from the cached project's url. While
    // defaultProjectUrl is null the comparison always fails, so every call asks Project.getProject
    // again with null.
    if (defaultProject == null ||
        !defaultProject.getUrl().equals(defaultProjectUrl)) {
      com.borland.primetime.vfs.Url url = getDefaultProjectUrl();
      try {
        defaultProject = Project.getProject(url);
      }
      catch (InvalidUrlException ex) {
        // An invalid default url is treated as a programming error rather than a recoverable
        // condition.
        throw new AssertionException();
      }
    }
    return defaultProject;
  }

  /**
   * Returns the default project Url.
   *
   * @return Url
   */
  public static com.borland.primetime.vfs.Url
  getDefaultProjectUrl() {
    return defaultProjectUrl;
  }

  /**
   * Sets the default project Url.
   *
   * @param url Url
   */
  public static void
  setDefaultProjectUrl(com.borland.primetime.vfs.Url url) {
    defaultProjectUrl = url;
  }

  /**
   * Returns the browser title with the clipped path of the active node.
   *
   * @return String
   */
  private String
  buildTitle() {
    Node node = getActiveNode();
    // Clips the path with clipPath; updateTitle puts the full long display name into the window
    // title instead.
    return (node != null) ?
        new StringBuffer(browserTitle).append(" - ").append(clipPath(node.
        getLongDisplayName())).
        toString() : browserTitle;
  }

  /**
   * Sets the window title from the browser title and the active node.
   *
   */
  private void
  updateTitle() {
    Node node = getActiveNode();
    this.setTitle( (node != null) ?
                   new StringBuffer(browserTitle).append(" - ").append(node.
        getLongDisplayName()).toString() : browserTitle);
  }

  /**
   * Returns the application title.
   *
   * @return String
   */
  public static String
  getBrowserTitle() {
    return browserTitle;
  }

  /**
   * Changes the application title and updates every browser's window title.
   *
   * @param title String
   */
  public static void
  setBrowserTitle(String title) {
    browserTitle = title;
    Browser[] browsers = getBrowsers();
    for (int i = 0; i < browsers.length; i++) {
      browsers[i].updateTitle();
    }
  }

  /**
   * Returns the Browser containing the object, or the active Browser if the
   * object is not inside one. Returns null if there is no active Browser.
   *
   * @param object Object
   * @return Browser
   */
  public static Browser
  findBrowser(Object object) {
    // Walks up the parent chain of a Component. A component that is not inside a Browser reaches a
    // null parent and gets the active browser, as does any object that is not a Component,
    // including null.
    if (object instanceof Browser) {
      return (Browser) object;
    }
    else if (object instanceof Component) {
      return findBrowser( ( (Component) object).getParent());
    }
    else {
      return Browser.getActiveBrowser();
    }
  }

  /**
   * Registers a viewer factory used to build the viewers of content views.
   *
   * @param factory NodeViewerFactory
   * @param top boolean make first in the list of factories instead of last.
   */
  public static void
  registerNodeViewerFactory(NodeViewerFactory factory, boolean top) {
    ContentView.registerViewerFactory(factory, top);
  }

  /**
   * Registers a viewer factory used to build the viewers of content views, at
   * the end of the list.
   *
   * @param factory NodeViewerFactory
   */
  public static void
  registerNodeViewerFactory(NodeViewerFactory factory) {
    ContentView.registerViewerFactory(factory, false);
  }

  /**
   * Returns the most recently activated browser, or null.
   *
   * @return Browser
   */
  public static Browser
  getActiveBrowser() {
    // Can be null even after a browser was active, because the weak reference can be cleared.
    return activeBrowserRef != null ? (Browser) activeBrowserRef.get() : null;
  }

  /**
   * Returns the live browsers in the order they were created.
   *
   * @return Browser[]
   */
  public synchronized static Browser[]
  getBrowsersNonZ() {
    // Cleared references are dropped from the result. Example: entries [A, cleared, C] give [A,
    // C], sized to the live count.
    int length = allBrowserRefs.size();
    int count = 0;
    Browser[] temp = new Browser[length];
    for (int i = 0; i < length; i++) {
      temp[count] = (Browser) ( (WeakReference) allBrowserRefs.get(i)).get();
      if (temp[count] != null) {
        count++;
      }
    }
    Browser[] results = new Browser[count];
    System.arraycopy(temp, 0, results, 0, count);
    return results;
  }

  /**
   * Returns the live browsers, most recently activated first.
   *
   * @return Browser[]
   */
  public synchronized static Browser[]
  getBrowsers() {
    int length = browserStack.size();
    int count = 0;
    Browser[] temp = new Browser[length];
    // Reads from the top of the stack, so index 0 is the most recently activated live browser.
    for (int i = temp.length - 1; i >= 0; i--) {
      temp[count] = (Browser) ( (WeakReference) browserStack.get(i)).get();
      if (temp[count] != null) {
        count++;
      }
    }
    Browser[] results = new Browser[count];
    System.arraycopy(temp, 0, results, 0, count);
    return results;

  }

  /**
   * Returns the number of browsers on the activation stack.
   *
   * @return int
   */
  public static int
  getBrowserCount() {
    // Counts stack entries, including any whose browser has been collected, so it can be larger
    // than getBrowsers().length.
    return browserStack.size();
  }

  /**
   * Timer used to update all the buttons in the toolbar.
   *
   */
  public static class UpdateTimer extends Timer {
    final Browser browser;
    private ArrayList buttons;

    static ArrayList
    buttonsOf(UpdateTimer timer) {
      return timer.buttons;
    }

    public int
    getButtonCount() {
      return buttons.size();
    }

    public void
    clearButtons() {
      // Clearing the buttons also stops the timer.
      buttons.clear();
      this.stop();
    }

    public void
    removeButton(ActionButton button) {
      buttons.remove(button);
      // The timer stops when the last button is removed, and addButton starts it again.
      if (buttons.size() == 0) {
        this.stop();
      }
    }

    public void
    addButton(ActionButton button) {
      buttons.add(button);
      if (!this.isRunning()) {
        this.start();
      }
    }

    public UpdateTimer(Browser browser, int delta) {
      // The shared timerListener goes to the Timer constructor, and the Updater added afterwards
      // does the per-tick work.
      super(delta, Browser.timerListener());
      this.browser = browser;
      buttons = new ArrayList();
      this.addActionListener(new Updater(this));
    }

    /**
     * Updates the showing buttons of the timer's browser while it is active and
     * the event queue is idle.
     *
     */
    public static class Updater implements ActionListener {
      final UpdateTimer timer;

      public void
      actionPerformed(ActionEvent actionEvent) {
        // Only the active browser's timer does work. Ticks are skipped while events are waiting, so
        // updates do not hold up input.
        if (Browser.getActiveBrowser() != timer.browser) return;
        if (Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent() !=
            null) {
          return;
        }
        synchronized (UpdateTimer.buttonsOf(timer)) {
          for (int i = 0; i < UpdateTimer.buttonsOf(timer).size(); i++) {
            ActionButton button = (ActionButton) UpdateTimer.buttonsOf(timer).get(i);
            Action action = button.getAction();
            // Only showing buttons with UpdateableActions are refreshed. StateAction buttons are also
            // repainted after the update.
            if (button.isShowing() && action instanceof UpdateableAction) {
              ( (UpdateableAction) action).update(button.getSource());
              if (action instanceof StateAction) {
                button.repaint();
              }
            }
          }
        }
      }

      protected Updater(UpdateTimer timer) {
        this.timer = timer;
      }
    }
  }
}
