/*
 * Shows the open projects as a panel with a toolbar and open-projects button along the top and,
 * below them, the tree of whichever project is active, which showProjectTree swaps in. The list of
 * open projects is static, so every instance shares it, and the static initializers build the
 * shared actions and the context action group once. setActiveProject adds a project to that list
 * and fires the activation event. closeProject hands the project's open or modified nodes to the
 * browser, releases its cached tree, removes it, fires the close event and then activates a
 * neighbouring project. Selection queries and changes go to the ProjectTree that projectTrees
 * holds for a project.
 */
package com.borland.primetime.ide;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.ActionButton;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.actions.ActionToolBarPane;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.FileType;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodeContainer;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileSystemView;

public class ProjectView extends JPanel
{
  /**
   * Reported by getMinimumSize, so layouts are asked to keep the view at least 100 by 100 pixels.
   */
  Dimension minimumSize = new Dimension(100, 100);
  ActionPopupMenu contextMenu;
  ActionToolBarPane toolBar;
  /**
   * Stays null while no project or only the default project is active, because setActiveProject
   * never stores the default project here.
   */
  Project activeProject;
  Browser browser;
  /**
   * Holds one tree per project; refreshTree and closeProject drop a project's entry through
   * releaseProject.
   */
  ProjectTreeCache projectTrees = new ProjectTreeCache(this);
  /**
   * Static, so every ProjectView shares one open list; it is created in the first static block,
   * and the synchronized static accessors lock on the class.
   */
  static ArrayList openProjects;
  /**
   * Combined with the Swing flag in isVisible, so the view can report itself hidden while the
   * panel stays shown; isPanelVisible reads the Swing flag alone.
   */
  boolean viewVisible = true;

  public ActionGroup GROUP_OpenProjects = new OpenProjectsGroup(
      this,
      ResourceStrings.getString(76),
      ResourceStrings.getString(78).charAt(0),
      ResourceStrings.getString(77),
      BrowserIcons.ICON_JBPROJECT,
      false);

  static ContextActionProvider defaultContextProvider;
  static ActionGroup contextActionGroup;
  /**
   * Filled through registerContextActionProvider, which skips null and providers already present;
   * the second static block registers the default provider.
   */
  static ArrayList contextActionProviders;
  /**
   * The group behind the context ActionPopupMenu that buildLayout creates.
   */
  static ActionGroup popupGroup = new ActionGroup();


  public static BrowserAction ACTION_ProjectCloseActive;
  public static BrowserAction ACTION_ProjectNodeRemove;
  public static ActionGroup GROUP_ProjectNodeAdd;
  public static BrowserAction ACTION_ContextMenu;
  public static BrowserAction ACTION_FileAdd;
  public static BrowserAction ACTION_ActivateNode;

  public static BrowserAction ACTION_ProjectRefresh = new OpenFileListener(
      ResourceStrings.getString(220),
      ResourceStrings.getString(222).charAt(0),
      ResourceStrings.getString(221),
      BrowserIcons.ICON_REFRESH);

  /**
   * Acts only on the active project, asking its tree to show the context menu for its current
   * selection.
   */
  void refreshActiveTree()
  {
    if (activeProject != null)
    {
      ProjectTree tree = projectTrees.getTree(activeProject);
      tree.showSelectionContextMenu();
    }
  }

  public void updateUI()
  {
    super.updateUI();
    // JPanel's constructor calls updateUI before this class's field initializers run, so
    // projectTrees is still null on that first call and there are no trees to update yet.
    if (projectTrees == null)
    {
      return;
    }

    Project[] ps = getOpenProjects();

    for (int i = 0; i < ps.length; i++)
    {
      // Only components the cache returns are refreshed for the new look and feel; a null result
      // is skipped.
      JComponent comp = projectTrees.getComponent(ps[i], false);
      if (comp != null)
      {
        SwingUtilities.updateComponentTreeUI(comp);
      }
    }
  }

  public Dimension getMinimumSize()
  {
    return minimumSize;
  }

  public boolean isVisible()
  {
    return super.isVisible() && viewVisible;
  }

  boolean isPanelVisible()
  {
    return super.isVisible();
  }

  void setViewVisible(boolean value)
  {
    viewVisible = value;
  }

  /**
   * Duplicates are found with contains, which uses equals, so registering the same provider twice
   * leaves a single entry.
   */
  public static void registerContextActionProvider(ContextActionProvider provider)
  {
    if (provider != null && !contextActionProviders.contains(provider))
    {
      contextActionProviders.add(provider);
    }
  }

  /**
   * Runs before the second static block, which adds these actions to contextActionGroup, so they
   * must already be set by then.
   */
  static
  {
    ACTION_ActivateNode = new ShowSelectedNodesAction(
        ResourceStrings.getString(172),
        ResourceStrings.getString(174).charAt(0),
        ResourceStrings.getString(173));
    ACTION_FileAdd = new AddFileAction(
        ResourceStrings.getString(2),
        ResourceStrings.getString(4).charAt(0),
        ResourceStrings.getString(3),
        BrowserIcons.ICON_OPEN);
    ACTION_ContextMenu = new ProjectViewAction(
        ResourceStrings.getString(53),
        ResourceStrings.getString(55).charAt(0),
        ResourceStrings.getString(11));
    GROUP_ProjectNodeAdd = new NewFileActionGroup(
        ResourceStrings.getString(6),
        ResourceStrings.getString(8).charAt(0),
        ResourceStrings.getString(7),
        BrowserIcons.ICON_PROJECTADD,
        true);
    ACTION_ProjectNodeRemove = new CloseNodesAction(
        ResourceStrings.getString(230),
        ResourceStrings.getString(233).charAt(0),
        ResourceStrings.getString(231),
        BrowserIcons.ICON_PROJECTREMOVE);
    ACTION_ProjectCloseActive = new CloseProjectAction(
        ResourceStrings.getString(37),
        ResourceStrings.getString(39).charAt(0),
        ResourceStrings.getString(38),
        BrowserIcons.ICON_CLOSE);
    // Every static accessor of the open list depends on this line having run.
    openProjects = new ArrayList();

  }

  static
  {
    // Must exist before registerContextActionProvider is called at the end of this block.
    contextActionProviders = new ArrayList();
    contextActionGroup = new ActionGroup();
    defaultContextProvider = new ProjectViewContextActionProvider();
    contextActionGroup.add(ACTION_ActivateNode);
    contextActionGroup.add(GROUP_ProjectNodeAdd);
    contextActionGroup.add(ACTION_ProjectNodeRemove);
    contextActionGroup.add(ACTION_ProjectCloseActive);

    registerContextActionProvider(defaultContextProvider);
  }

  static Class class$(String className)
  {
    try
    {
      return java.lang.Class.forName(className);
    }
    catch (java.lang.ClassNotFoundException ex)
    {
      throw new java.lang.NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Without a real active project it only writes a status message. The chooser starts in Browser's
   * last directory, or else in the first source-path entry. A missing file needs confirmation and
   * a project file is refused. The new node goes under the selected node when that node is a
   * NodeContainer, otherwise under the project root.
   */
  public void addFile()
  {
    if (activeProject == null ||
        activeProject == Browser.getDefaultProject())
    {
      browser.getStatusView().setText(ResourceStrings.getString(24));
      return;
    }

    File currDir = Browser.getLastDirectory();

    if (currDir == null)
    {
      Project project = activeProject;
      if (project == null)
      {
        project = Browser.getDefaultProject();
      }

      // The cast assumes the active project is a JBProject; an empty source path leaves currDir
      // null, and JFileChooser then opens in the user's default directory.
      Url[] locs = ( (JBProject) project).getPaths().getSourcePath();
      if (locs.length > 0)
      {
        currDir = locs[0].getFileObject();
      }
    }

    JFileChooser fileChooser = new JFileChooser(currDir, FileSystemView.getFileSystemView());
    FileType.customizeFileChooser(fileChooser);
    fileChooser.setDialogTitle(ResourceStrings.getString(5));

    int returnVal = fileChooser.showOpenDialog(browser);
    if (returnVal == JFileChooser.APPROVE_OPTION)
    {
      File fno = fileChooser.getSelectedFile();
      Url url = new Url(fno);

      if (!VFS.exists(url))
      {

        // OK_OPTION and YES_OPTION share the value 0, so OK falls through the empty branch and
        // continues; Cancel or closing the dialog puts the path in the status bar and stops.
        if ( (JOptionPane.showConfirmDialog(browser,
                                            ResourceStrings.getString(97),
                                            ResourceStrings.getString(98),
                                            JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE)) ==
            JOptionPane.YES_OPTION)
          ;
        else
        {
          browser.getStatusView().setText(Strings.format(ResourceStrings.getString(99), fno.getAbsolutePath()));
          return;
        }
      }
      // Refused even when the file exists, so a project file is never added as a node of another
      // project.
      if (Project.isProjectUrl(url))
      {
        browser.getStatusView().setText(ResourceStrings.getString(25));
        return;
      }
      Node newNode = activeProject.getNode(url);
      Node selectedNode = getSelectedNode();
      if ( selectedNode == null || !(selectedNode instanceof NodeContainer))
      {
        newNode.setParent(activeProject);
      }
      else
      {
        newNode.setParent(selectedNode);
      }

      browser.setLastOpenedUrl(url);
      browser.getStatusView().setText(Strings.format(ResourceStrings.getString(9), fno.getAbsolutePath()));
      // Queued with invokeLater so the selection runs after the current event has finished.
      SwingUtilities.invokeLater(new SelectNodeTask(this, newNode));
    }
  }

  /**
   * Layout failures are printed and swallowed, so construction still completes with a partly built
   * panel.
   */
  ProjectView(Browser browser)
  {
    this.browser = browser;

    try
    {
      buildLayout();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Declared after the constructor, but instance initializers run before the constructor body, so
   * buildLayout finds these already created.
   */
  JPanel contentPanel = new JPanel(new BorderLayout());
  ActionGroup toolBarGroup = new ActionGroup();
  ActionButton openProjectsButton = new ActionButton(this, GROUP_OpenProjects);

  /**
   * The toolbar in column 0 keeps its natural width, while the open-projects button in column 1
   * takes all extra width (weightx 1.0, HORIZONTAL fill); the active tree later fills contentPanel
   * at CENTER.
   */
  private void buildLayout() throws Exception
  {
    toolBarGroup.add(GROUP_ProjectNodeAdd);
    toolBarGroup.add(ACTION_ProjectNodeRemove);
    toolBarGroup.add(ACTION_ProjectCloseActive);
    toolBarGroup.add(ACTION_ProjectRefresh);

    toolBar = new ActionToolBarPane(browser);
    toolBar.addGroup(toolBarGroup);
    contextMenu = new ActionPopupMenu(browser, popupGroup);

    this.setLayout(new BorderLayout());
    browser.addBrowserListener(new ActiveProjectListener(this));

    JPanel projectPane = new JPanel(new GridBagLayout());

    GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0);
    projectPane.add(toolBar, gbc);

    openProjectsButton.setShowText(true);
    openProjectsButton.setShowIcon(true);
    openProjectsButton.setCentered(false);
    openProjectsButton.setFixedHeight(25);
    gbc = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                 GridBagConstraints.WEST,
                                 GridBagConstraints.HORIZONTAL,
                                 new Insets(0, 0, 0, 0), 0, 0);
    projectPane.add(openProjectsButton, gbc);

    this.add(projectPane, BorderLayout.NORTH);
    this.add(contentPanel, BorderLayout.CENTER);
  }

  /**
   * Acts only when the project is open and the cache already returns a tree for it. Expansion,
   * selection and scroll position are saved, the cached tree is dropped and rebuilt through
   * showProjectTree, and all three are restored on the new tree. Both casts assume the tree sits
   * directly in a JViewport.
   */
  public void refreshTree(Project p)
  {
    if (openProjects.contains(p))
    {
      ProjectTree projectTree = projectTrees.getTree(p, false);
      if (projectTree != null)
      {
        // Get current expansions and selections so they
        // can be restored after the refresh
        ArrayList expandState = projectTree.getExpandState();
        Node[] selectedNodes = projectTree.getSelectedNodes();
        Point scrollPosition = ((JViewport) projectTree.getParent()).getViewPosition();

        // Refresh the tree
        projectTrees.releaseProject(p);
        showProjectTree(p);

        // Now get the new tree and restore the expansion and selection
        projectTree = projectTrees.getTree(p, false);
        projectTree.setExpandState(expandState);
        projectTree.setSelectedNodes(selectedNodes);
        ((JViewport) projectTree.getParent()).setViewPosition(scrollPosition);
      }
    }
  }

  public void refreshTree()
  {
    refreshTree(activeProject);
  }

  /**
   * These per-project methods return a neutral value (false, an empty array, null, or nothing
   * done) for any project not in the open list, including null, so the active-project variants
   * also work when no project is active.
   */
  boolean canRemoveSelection(Project project)
  {
    if (!openProjects.contains(project))
    {
      return false;
    }
    ProjectTree tree = projectTrees.getTree(project);
    return tree.isSelectionRemoveable();
  }

  boolean canRemoveActiveSelection()
  {
    return canRemoveSelection(activeProject);
  }

  Node[] getSelectedRemovableNodes(Project project)
  {
    if (!openProjects.contains(project))
    {
      return Node.EMPTY_ARRAY;
    }
    ProjectTree tree = projectTrees.getTree(project);
    return tree.getSelectedRemoveableNodes();
  }

  public Node[] getSelectedNodes(Project project)
  {
    if (!openProjects.contains(project))
    {
      return Node.EMPTY_ARRAY;
    }
    ProjectTree tree = projectTrees.getTree(project);
    return tree.getSelectedNodes();
  }

  Node[] getActiveRemovableNodes()
  {
    return getSelectedRemovableNodes(activeProject);
  }

  public Node[] getSelectedNodes()
  {
    return getSelectedNodes(activeProject);
  }

  public Node getSelectedNode(Project project)
  {
    if (!openProjects.contains(project))
    {
      return null;
    }
    ProjectTree tree = projectTrees.getTree(project);
    return tree.getSelectedNode();
  }

  public Node getSelectedNode()
  {
    return getSelectedNode(activeProject);
  }

  public void setSelectedNodes(Project project, Node[] nodes)
  {
    if (!openProjects.contains(project))
    {
      return;
    }
    ProjectTree tree = projectTrees.getTree(project);
    tree.setSelectedNodes(nodes);
  }

  /**
   * The tree is found from the node's own project, so nodes of projects that aren't open are
   * ignored.
   */
  public void showNode(Node node)
  {
    if (node == null)
    {
      return;
    }
    Project project = node.getProject();
    if (!openProjects.contains(project))
    {
      return;
    }
    ProjectTree tree = projectTrees.getTree(project);
    tree.showNode(node);
  }

  public void setSelectedNode(Node node)
  {
    if (node == null)
    {
      return;
    }
    Project project = node.getProject();
    if (!openProjects.contains(project))
    {
      return;
    }
    ProjectTree tree = projectTrees.getTree(project);
    tree.setSelectedNode(node);
  }

  public Project getActiveProject()
  {
    return activeProject;
  }

  /**
   * Null and the default project both leave contentPanel empty, so the default project never shows
   * a tree.
   */
  void showProjectTree(Project project)
  {
    if (project == null || project == Browser.getDefaultProject())
    {
      contentPanel.removeAll();
      contentPanel.repaint();
    }
    else
    {
      JComponent tree = projectTrees.getComponent(project);

      contentPanel.removeAll();
      contentPanel.add(tree, BorderLayout.CENTER);
      contentPanel.validate();
      contentPanel.repaint();
    }
  }

  /**
   * Nodes ContentView cannot display are ignored; for a UrlNode its url is also recorded as the
   * last opened. Exceptions are printed and swallowed.
   */
  void activateNode(Node node)
  {
    if (ContentView.canDisplay(node))
    {
      try
      {
        browser.setActiveNode(node, true);
        if (node instanceof UrlNode)
          browser.setLastOpenedUrl( ( (UrlNode) node).getUrl());
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Returns early when the project is already active, so the event doesn't fire again. The default
   * project is stored as null, yet the activation event still fires, with null. A new project is
   * appended to openProjects once.
   */
  public void setActiveProject(Project project) throws Exception
  {
    if (project == activeProject)
    {
      return;
    }

    showProjectTree(project);

    if (project == null || project.equals(Browser.getDefaultProject()))
    {
      activeProject = null;
      browser.fireBrowserProjectActivated(activeProject);
    }
    else
    {
      activeProject = project;
      if (!openProjects.contains(project))
      {
        openProjects.add(project);
      }

      browser.fireBrowserProjectActivated(activeProject);
      browser.getStatusView().setText(Strings.format(ResourceStrings.getString(1), project.getDisplayName()));
    }
  }

  /**
   * With open projects [A, B, C], A gives B, C gives B and B gives C; a sole or unknown project
   * gives null, which setActiveProject treats as no active project.
   */
  Project getAdjacentProject(Project project)
  {
    int size = openProjects.size();
    int index = openProjects.indexOf(project);
    if (index > -1 && size > 1)
    {
      if (index == 0)
      {
        return (Project) openProjects.get(1);
      }
      else if (index == size - 1)
      {
        return (Project) openProjects.get(size - 2);
      }
      else
      {
        return (Project) openProjects.get(index + 1);
      }
    }
    return null;
  }

  void closeActiveProject() throws Exception
  {
    if (activeProject == null || !openProjects.contains(activeProject))
    {
      return;
    }
    closeProject(activeProject);
  }

  /**
   * Gathers, without duplicates, the project itself if modified, each open node of the project and
   * the project's node for each modified buffer, then passes them all to browser.closeNodes in one
   * call.
   */
  public void closeProject(Project project) throws Exception
  {
    ArrayList saveNodes = new ArrayList();

    if (project.isModified())
    {
      saveNodes.add(project);
    }

    Node[] openNodes = Browser.getAllOpenNodes();
    for (int i = 0; i < openNodes.length; i++)
    {
      if (openNodes[i].getProject() == project)
      {
        if (!saveNodes.contains(openNodes[i]))
        {
          saveNodes.add(openNodes[i]);
        }
      }
    }

    Buffer[] bufs = Buffer.getModifiedBuffers();
    for (int i = 0; i < bufs.length; i++)
    {
      FileNode fnode = project.findNode(bufs[i].getUrl());
      if (fnode != null)
      {
        if (!saveNodes.contains(fnode))
        {
          saveNodes.add(fnode);
        }
      }
    }

    if (saveNodes.size() > 0)
    {
      Node[] nodes = (Node[]) saveNodes.toArray(Node.EMPTY_ARRAY);
      browser.closeNodes(nodes);
    }

    // Looked up before removal, because indexOf returns -1 once the project has left the list.
    Project adjacent = getAdjacentProject(project);
    projectTrees.releaseProject(project);
    openProjects.remove(project);
    browser.fireBrowserProjectClosed(project);
    browser.getStatusView().setText(Strings.format(ResourceStrings.getString(46), project.getDisplayName()));
    // A null neighbour empties the content panel and fires activation with null.
    setActiveProject(adjacent);
  }

  /**
   * Copies into a new array, so callers can iterate it even if the list later changes.
   */
  public static synchronized Project[] getOpenProjects()
  {
    Project[] ps = new Project[openProjects.size()];
    return (Project[]) openProjects.toArray(ps);
  }

  public static synchronized Project getOpenProject(int index)
  {
    return (Project) openProjects.get(index);
  }

  /**
   * Counts open projects whose isModified returns true.
   */
  public static synchronized int getModifiedProjectCount()
  {
    int count = 0;
    for (int i = 0; i < openProjects.size(); i++)
    {
      if ( ( (Project) openProjects.get(i)).isModified())
      {
        count++;
      }
    }

    return count;
  }

  public static synchronized int getOpenProjectCount()
  {
    return openProjects.size();
  }

  public static NodeTreeNode[] EMPTY_PTNODE_ARRAY =
      new NodeTreeNode[0];

}
