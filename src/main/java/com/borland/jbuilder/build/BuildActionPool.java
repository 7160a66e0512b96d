package com.borland.jbuilder.build;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.jbuilder.JBuilderToolBar;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.build.BrowserBuildListener;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Contains the actions in use by the build api.
 */
public class BuildActionPool {

  /**
   * Shared action instances are created once when the class loads. The menus, the tool bar and the
   * project view group all add these same objects.
   */
  public static ActionGroup GROUP_ProjectView;
  public static BrowserAction ACTION_ProjectViewRebuild;
  public static BrowserAction ACTION_ProjectViewMake;
  public static BrowserAction ACTION_ProjectNodeRebuild;
  public static BrowserAction ACTION_ProjectNodeMake;
  public static BrowserAction ACTION_ProjectRebuild;
  public static BrowserAction ACTION_ProjectMake;

  static {
    // Each action takes a label, a mnemonic (the first character of a resource string), a
    // description and, for project-wide actions, an icon.
    ACTION_ProjectMake = new BuildActiveProjectNoForceAction(
        ResourceStrings.getString(158),
        ResourceStrings.getString(160).charAt(0),
        ResourceStrings.getString(159),
        BrowserIcons.ICON_MAKE);
    ACTION_ProjectRebuild = new BuildActiveProjectAction(
        ResourceStrings.getString(213),
        ResourceStrings.getString(215).charAt(0),
        ResourceStrings.getString(214),
        BrowserIcons.ICON_REBUILD);
    ACTION_ProjectNodeMake = new BuildActiveNodeNoForceAction(
        ResourceStrings.getString(153),
        ResourceStrings.getString(155).charAt(0),
        ResourceStrings.getString(154));
    ACTION_ProjectNodeRebuild = new BuildActiveNodeAction(
        ResourceStrings.getString(207),
        ResourceStrings.getString(212).charAt(0),
        ResourceStrings.getString(208));
    // The project view make and rebuild actions reuse the node actions' label strings but have
    // their own descriptions and icons.
    ACTION_ProjectViewMake = new ProjectViewMakeAction(
        ResourceStrings.getString(153),
        ResourceStrings.getString(155).charAt(0),
        ResourceStrings.getString(161),
        BrowserIcons.ICON_MAKE);
    ACTION_ProjectViewRebuild = new ProjectViewRebuildAction(
        ResourceStrings.getString(207),
        ResourceStrings.getString(209).charAt(0),
        ResourceStrings.getString(216),
        BrowserIcons.ICON_REBUILD);
    // This group holds only the project view pair; the menu and tool bar groups are filled in
    // initOpenTool.
    GROUP_ProjectView = new ActionGroup();
    GROUP_ProjectView.add(ACTION_ProjectViewMake);
    GROUP_ProjectView.add(ACTION_ProjectViewRebuild);
  }


  /**
   * Build the nodes.  This handles nodes from multiple projects,
   * building each project one at a time.
   *
   * @param nodes the nodes to build
   * @param force rebuild instead of make
   */
  public static void buildNodes(Browser browser, Node[] nodes,
                                boolean force, boolean doBlocking) {
    if (nodes != null) {
      // Nodes are grouped by project, so each project gets one BuildProcess holding all of its
      // selected nodes. HashMap ordering means projects are started in no fixed order.
      HashMap projectBuilderMap = new HashMap();
      ArrayList nodelist;
      Project currproj;
      for (int i = 0; i < nodes.length; i++) {
        // Add the nodes to the lists of nodes for its project
        currproj = nodes[i].getProject();
        nodelist = (ArrayList)projectBuilderMap.get(currproj);
        if (nodelist == null) {
          nodelist = new ArrayList();
          projectBuilderMap.put(currproj, nodelist);
        }
        nodelist.add(nodes[i]);
      }
      //
      // Start a build process for each project.
      //
      Iterator projKeys = projectBuilderMap.keySet().iterator();
      while (projKeys.hasNext()) {
        // A fresh BuildProcess per project keeps nodes of different projects out of the same
        // build.
        BuildProcess buildProc = new BuildProcess();
        nodelist = (ArrayList)projectBuilderMap.get((Project)projKeys.next());
        for (int ctr = 0; ctr < nodelist.size(); ctr++) {
          buildProc.addNode((Node)nodelist.get(ctr));
        }
        buildProc.setRebuild(force);
        // With no browser, the build runs without a browser listener.
        if (browser != null) {
          buildProc.addBuildListener(new BrowserBuildListener(browser));
        }
        // The loop moves on to the next project only after build returns.
        buildProc.build(doBlocking);
      }
    }
  }

  /**
   * Build the nodes.  This handles nodes from multiple projects,
   * building each project one at a time.
   *
   * @param nodes the nodes to build
   * @param force rebuild instead of make
   */
  public static void buildNodes(Browser browser, Node[] nodes,
                                boolean force) {
    // Same as the four-argument form with doBlocking false.
    buildNodes(browser, nodes, force, false);
  }

  /**
   * Build an individual node.
   *
   * @param node  the node to build
   * @param force rebuild instead of make
   */
  public static void buildNode(Browser browser, Node node,
                               boolean force, boolean doBlocking) {
    // The node must not be null, since buildNodes calls getProject on every element.
    Node[] nodes = new Node[]{node};
    buildNodes(browser, nodes, force, doBlocking);
  }

  public static void buildNode(Browser browser, Node node,
                               boolean force) {
    Node[] nodes = new Node[]{node};
    buildNodes(browser, nodes, force);
  }

  /**
   * initialize the service
   */
  public static void initOpenTool(byte major, byte minor) {
    // menu actions
    ActionGroup buildProject = new ActionGroup();
    // Project-level and file-level actions go in two separate groups, added to the build menu
    // group with the project group first.
    ActionGroup buildFile = new ActionGroup();
    //
    // Menu items
    //
    JBuilderMenu.GROUP_ProjectBuild.add(buildProject);
    JBuilderMenu.GROUP_ProjectBuild.add(buildFile);
    buildProject.add(ACTION_ProjectMake);
    buildProject.add(ACTION_ProjectRebuild);
    buildFile.add(ACTION_ProjectNodeMake);
    buildFile.add(ACTION_ProjectNodeRebuild);
    //
    // Tool buttons
    //
    JBuilderToolBar.GROUP_BuildBar.add(ACTION_ProjectMake);
    // Only the project make and rebuild actions appear on the tool bar.
    JBuilderToolBar.GROUP_BuildBar.add(ACTION_ProjectRebuild);
    //
    // Register the build context provider
    //
    ProjectView.registerContextActionProvider(new BuildContextActionProvider());
  }

}
