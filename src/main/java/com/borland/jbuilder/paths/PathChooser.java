package com.borland.jbuilder.paths;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.ui.SearchTree;
import com.borland.primetime.vfs.Url;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Provides functionality to prompt the user to choose paths
 */
public class PathChooser {

  //true if the given file is a zip or a jar file and not a directory
  static boolean acceptArchiveFile(File f) {
    // Used to filter which files may be picked as archives.
    return isZipOrJar(f);
  }

  private static boolean isZipOrJar(File file) {
    // Lower-casing makes the test case-insensitive, so "RT.JAR" also matches.
    String name = file.getName().toLowerCase();

    if (!(name.endsWith(".zip") || name.endsWith(".jar"))) {
      return false;
    }
    // A directory named like "foo.zip" is rejected.
    if (file.isDirectory()) {
      return false;
    }
    return true;
  }

  /**
   * Bit flag for chooseUrls; 0 allows multiple selection.
   */
  private static final int SINGLE_SELECTION = 1;

  private static Url[] chooseUrls(Component parent, File startFile, int flags) {
    // With no start file, the dialog opens at the directory remembered from the last successful
    // choice.
    File firstFile = (startFile != null ? startFile : Browser.getLastDirectory());

    // create components
    JTree tree = new SearchTree();
    PaddedPanel panel = new PaddedPanel(new BorderLayout());
    JComponent scrollPane = new JScrollPane(tree);
    scrollPane.setPreferredSize(new Dimension(300, 400));
    panel.add(scrollPane, "Center");

    // setup tree
    PathTreeNode root = new FileRootsNode(null);
    DefaultTreeModel model = new DefaultTreeModel(root);
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    tree.setCellRenderer(new PathTreeCellRenderer(null));
    tree.setModel(model);
    if ((flags & SINGLE_SELECTION) != 0) {
      tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }

    // select the startFile directory
    TreePath match = root.findPath(new TreePath(root), firstFile.getAbsolutePath().replace(File.separatorChar, '/'));
    if (match != null) {
      tree.expandPath(match);
      tree.setSelectionPath(match);
      tree.scrollPathToVisible(match);
    }

    // display the dialog
    if (!DefaultDialog.showModalDialog(parent, ErrorMessages.get(30), panel, JBuilderHelp.TOPIC_DSelectPath)){
      // A cancelled dialog returns null, not an empty array.
      return null;
    }

    // gather results
    TreePath[] paths = tree.getSelectionPaths();
    if (paths == null) return null;
    ArrayList result = new ArrayList();
    for(int i=0;i<paths.length;i++) {
      Object node = paths[i].getLastPathComponent();
      // Only VFS and file nodes yield Urls. Other selected nodes are skipped, and if nothing is
      // left the result is null.
      if (node instanceof VfsFileNode){
        result.add(((VfsFileNode)node).getUrl());
      }
      if (node instanceof FileNode2){
        result.add(new Url(((FileNode2)node).getFile()));
      }
    }

    // check empty
    if (result.size() == 0) return null;

    // save current directory
    Url[] resultArray = (Url[])result.toArray(new Url[result.size()]);
    // The last selected entry becomes the next default directory. Urls with no local file leave
    // the remembered directory unchanged.
    File resultFile = resultArray[resultArray.length-1].getFileObject();
    if (resultFile != null) Browser.setLastDirectory(resultFile);

    return resultArray;
  }

  /**
   * Puts up a dialog for choosing a collection of directories.
   * @param parent parent component of dialog
   * @param currentDirectory the directory to show by default. Can be null.
   * @return An array of paths chosen. Null if the user hits cancel.
   */
  public static Url[] promptForPaths(Component parent, File currentDirectory)
  {
    return chooseUrls(parent, currentDirectory, 0);
  }

  /**
   * Puts up a dialog for choosing a collection of directories.
   * Uses the last dialogs current directory.
   * @param parent parent component of dialog
   * @return An array of paths chosen. Null if the user hits cancel.
   */
  public static Url[] promptForPaths(Component parent){
    return chooseUrls(parent, null, 0);
  }

  /**
   * Puts up a dialog for choosing a single path
   * @param parent parent component of dialog
   * @param startFile the directory to show by default. Can be null.
   * @return The chosen path. Null if the user cancels the dialog.
   */
  public static Url promptForPath(Component parent, File startFile){
    Url[] results = chooseUrls(parent, startFile, SINGLE_SELECTION);
    // chooseUrls returns null rather than an empty array, so index 0 exists whenever results is
    // non-null.
    return results == null ? null : results[0];
  }


  /**
   * Puts up a dialog for choosing a single path
   * Uses the last dialogs current directory.
   * @param parent parent component of dialog
   * @return The chosen path. Null if the user cancels the dialog.
   */
  public static Url promptForPath(Component parent){
    return promptForPath(parent, null);
  }

}
