/*
 * Shows a deployment selection as a check-box tree of directories, classes and files, and passes
 * the user's edits back to a DeploymentController. loadSelection rebuilds the tree from lists of
 * names, using findOrCreateDirNode and the nodesByPath map so that each slash-separated directory
 * path has one DirNode. Class names map to paths by turning dots into slashes, and files map to
 * paths through relativeName. The two buttons add files or let the user browse for a class or
 * package. getCheckedEntries walks the tree, returns the checked leaves and reports unchecked
 * entries to the controller as exclusions.
 */
package com.borland.jbuilder.wizard.deployment;

import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.ProjectPathSet;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.CheckTreeNode;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ZipFilesystem;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

class DeploymentTreePanel extends JPanel implements ActionListener {

  private javax.swing.tree.DefaultTreeModel treeModel;
  /**
   * Maps a slash-separated directory path such as "com/foo" to its DirNode; it is created in
   * loadSelection, so lookups and inserts need that call to have run first.
   */
  private java.util.Map nodesByPath;
  private com.borland.primetime.vfs.Url outPath;
  private com.borland.primetime.vfs.Url sourcePaths[];
  private com.borland.jbuilder.node.JBProject project;
  /**
   * Parent folder of the last file added, used as the starting folder of the next file dialog;
   * null until a file is added.
   */
  private String lastDirectory;

  private GridLayout gridLayout;
  private ButtonStrip buttonStrip;
  private JButton browseClassButton;
  private JButton addFileButton;
  private DependencyTree tree2;
  private JScrollPane scrollPane;
  private JLabel label;
  private GridBagLayout gridBagLayout1;
  /**
   * Hidden root of the tree; paths with no known parent are built beneath it.
   */
  private DirNode rootNode;
  /**
   * Controller that receives added classes, extra files and exclusions, and supplies the project
   * whose paths relativeName uses.
   */
  private DeploymentController classpathSelection;

  public static final String TRACE = "depTree";


  /**
   * Handles clicks from the two buttons; any other source is ignored.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == addFileButton) {
      chooseFile();
    } else if (e.getSource() == browseClassButton)
      browsePackageOrClass();
  }


  /**
   * A null or empty name does nothing; a name ending in ".*" is treated as a whole package and any
   * other name as one class, and the controller reprocesses right after either.
   */
  void addEntry(String com) {
    if (com != null) {
      if (com.length() <= 0)
        return;
      if (com.endsWith(".*")) {
        classpathSelection.addPackageClasses(com);
        classpathSelection.runProcessing();
      } else {
        classpathSelection.addClass(com, true);
        classpathSelection.runProcessing();
      }
    }
  }

  private void browsePackageOrClass() {
    // Whatever the browser returns, including null, goes to addEntry.
    String com = PackageBrowserTree.browsePackageOrClass(project, this, Messages.getString(56), null);
    addEntry(com);
  }

  /**
   * Lets the user pick several files; each file the controller accepts gets a FileEntryNode under
   * the directory node for its relative path.
   */
  private void chooseFile() {
    JFileChooser picker = new JFileChooser();
    picker.setDialogTitle(Messages.getString(2));
    picker.setMultiSelectionEnabled(true);
    if (lastDirectory != null)
      picker.setCurrentDirectory(new File(lastDirectory));
    int result = picker.showOpenDialog(this);
    if(result == JFileChooser.APPROVE_OPTION) {
      File[] selected = picker.getSelectedFiles();
      for (int f = 0; f < selected.length; f++) {
      File file = selected[f];
      // Files the controller refuses are skipped and get no node.
      if(!classpathSelection.addExtraFile(file.getAbsolutePath()))
        continue;
      try {
        Url url = new Url(file);
        // Example: a file under a source root at "images/logo.gif" keeps that relative path, so
        // its node goes under the "images" DirNode.
        String relativePath = relativeName(url);

        MutableTreeNode directoryInNode = getOrCreateNode(relativePath, true);

        MutableTreeNode fileNode = new FileEntryNode(null, url, relativePath);
        directoryInNode.insert(fileNode, directoryInNode.getChildCount());

        int index = directoryInNode.getIndex((TreeNode)fileNode);

        // Tells the model about the insert so the visible tree refreshes; this needs the treeModel
        // created by loadSelection.
        treeModel.nodesWereInserted(directoryInNode, new int[] {index});

        // Updated only after a successful insert, so a file that fails leaves the remembered
        // folder unchanged.
        lastDirectory = file.getParent();
      } catch (Exception e) {  e.printStackTrace(); }
      }
    }
  }

  void stopTreeEditing() {
    tree2.stopEditing();
  }

  /**
   * Returns a list of the checked leaf nodes; unchecked entries are
   * reported to the selection as excluded.
   */
  ArrayList getCheckedEntries() {
    // Starts from the root's children, so the hidden root itself is never reported as excluded.
    MutableTreeNode root = (MutableTreeNode)tree2.getModel().getRoot();
    ArrayList v = new ArrayList();
    for (int i = 0; i < root.getChildCount(); i++) {
      ArrayList events = collectChecked(root.getChildAt(i));
      for (int j = 0; j < events.size(); j++)
        v.add(events.get(j));
    }
    return v;
  }

  /**
   * Walks the tree recursively. An unchecked DirNode is reported as an excluded directory, and its
   * whole subtree is skipped. Unchecked classes and files are reported one by one, and checked
   * ones are returned as leaves. Other CheckTreeNode kinds add nothing.
   */
  private ArrayList collectChecked(javax.swing.tree.TreeNode node) {
    ArrayList v = new ArrayList();
    CheckTreeNode n = (CheckTreeNode)node;
    if (node instanceof DirNode) {
      if (!n.isChecked()) {
        classpathSelection.addExcludedDir(((DirNode)node).getDirName());
        return v;
      }
      for (int i = 0; i < node.getChildCount(); i++) {
        ArrayList c = collectChecked(node.getChildAt(i));
        for (int j = 0; j < c.size(); j++)
          v.add(c.get(j));
      }
    }
    else if (node instanceof ClassTreeNode) {
      if (!n.isChecked()) {
        classpathSelection.addExcludedClass(((ClassTreeNode)node).getClassName());
        return v;
      }
      v.add(node);
    }
    else if (node instanceof FileEntryNode) {
      if (!n.isChecked()) {
        classpathSelection.addExcludedFile(((FileEntryNode)node).getNodeName());
        return v;
      }
      v.add(node);
    }
    return v;
  }

  /**
   * Maps a file URL to the path it is shown under. An entry inside an archive uses its path within
   * the archive, without a leading slash. Otherwise the first source root that gives a non-null
   * relative path wins, then the output root. If neither does, only the last name segment is used.
   */
  private String relativeName(Url url) {
    if (url.getFilesystem() == ZipFilesystem.FILESYSTEM) {
      String fileName = ZipFilesystem.stripArchivePrefix(url.toString());
      if (fileName.startsWith("/"))
        fileName = fileName.substring(1);
      return fileName;
    }

    for (int i=0; i < sourcePaths.length; i++) {
      String relativePath = sourcePaths[i].getRelativePath(url, true);
      if (relativePath != null)
        return relativePath;
    }

    String relativePath = outPath.getRelativePath(url, true);
    if (relativePath != null)
      return relativePath;

    // Example: "/tmp/x/readme.txt" gives "readme.txt", which has no slash, so the file is placed
    // directly under rootNode.
    String file = url.getFile();
    int ix = file.lastIndexOf('/');
    if (ix != -1 )
      file = file.substring(ix+1);

    return file;
  }

  private MutableTreeNode getOrCreateNode(String path, boolean add) {
    return findOrCreateDirNode(path, add);
  }

  /**
   * Example: "com.foo.Bar" becomes "com/foo/Bar", whose directory node is "com/foo"; the class
   * name itself is the last segment and gets no DirNode.
   */
  private MutableTreeNode getOrCreateClassNode(String className, boolean add) {
    String path = className.replace('.','/');
    return findOrCreateDirNode(path, add);
  }

  /**
   * Returns the DirNode for everything before the last slash in path. With add set, missing nodes
   * are created; without it, the method returns null when that exact node is absent. A path with
   * no slash resolves to rootNode when adding, and to null otherwise.
   */
  private MutableTreeNode findOrCreateDirNode(String path, boolean add) {

    int index, prevIndex = path.lastIndexOf('/');

    // For each parent, look for parent node
    // If found parent, insert child
    while (prevIndex != -1) {
      // Take the path up to the current separator...
      String key = path.substring(0, prevIndex);

      // ...then try looking up the node by that text.
      Object val = nodesByPath.get(key);
      // Trace for "com/foo/Bar" when only "com" is known: the key "com/foo" misses, then "com"
      // matches at index 3, and one DirNode "com/foo" is created and returned.
      if (val != null) {
        // Add all subparts(dirs) that don't yet exist
        DirNode newDir = (DirNode)val;
        int current = prevIndex;
        int last = path.lastIndexOf('/');
        // The longest prefix matched, so the wanted node already exists.
        if (current == last) {
          return newDir;
        }
        // Only a shorter ancestor exists, so a lookup without add fails here instead of building
        // nodes.
        if (!add)
          return null;

        while (current != last) {
          int next = path.indexOf('/', current+1);
          key = path.substring(0, next);
          DirNode insert = new DirNode(null,key);
          nodesByPath.put(key,insert);

          // Before loadSelection installs the model, nodes are appended without events; after
          // that, insertNodeInto places them first among the parent's children and fires the
          // insert event.
          if (treeModel == null)
            newDir.add(insert);
          else {
            treeModel.insertNodeInto(insert, newDir, 0);
          }
          newDir = insert;
          current = next;
        }

        return newDir;
      }
      // Try again with the next shorter parent path
      prevIndex = path.lastIndexOf('/', prevIndex-1);
    }

    // No known parent: create a DirNode for each subpath below the root
    if (!add)
      return null;
    String sub;
    // Builds every prefix starting from the first segment; for example, "a/b/c.txt" creates "a",
    // then "a/b", and returns "a/b". Each new node is appended at the end of its parent, unlike in
    // the branch above.
    int last = path.lastIndexOf('/', path.length());
    int next = 0;
    DirNode newDir = rootNode;
    while (next != last && last != -1) {
      next = path.indexOf('/', next + 1);
      sub = path.substring(0, next);
      DirNode insert = new DirNode(null, sub);
      nodesByPath.put(sub, insert);

      newDir.add(insert);
      if (treeModel != null) {
        index = newDir.getIndex((TreeNode)insert);
        treeModel.nodesWereInserted(newDir, new int[] {index});
      }

      newDir = insert;
    }
    return newDir;
  }

  /**
   * Rebuilds the whole tree. Classes and files are attached before the model exists, so no events
   * fire for them. Extras are added after the model is set and announce their inserts. The stored
   * exclusions and unchecked entries are then applied to the new nodes.
   */
  void loadSelection(ArrayList classes, ArrayList files, ArrayList extras, ArrayList excludedDirs, ArrayList uncheckedClasses, ArrayList uncheckedFiles) {

    nodesByPath = new HashMap();

    rootNode = new DirNode(null, Messages.getString(3));
    rootNode.setText(Messages.getString(3));
    rootNode.setIcon(BrowserIcons.ICON_FILEBINARY);

    // Unlike addClasses, this loop does not check whether a class node is already present under
    // the parent.
    for (int i = 0; i < classes.size(); i++) {
      String className = classes.get(i).toString();

      MutableTreeNode node = getOrCreateClassNode(className, true);

      ClassTreeNode classNode = new ClassTreeNode(null, className);
      node.insert(classNode, node.getChildCount());
    }

    for (int i = 0; i < files.size(); i++) {
      Url url = ((FileNode)files.get(i)).getUrl();
      String relativePath = relativeName(url);
      MutableTreeNode directoryInNode = getOrCreateNode(relativePath, true);

      MutableTreeNode fileNode = new FileEntryNode(null, url, relativePath);
      directoryInNode.insert(fileNode, directoryInNode.getChildCount());
    }


    // Once the model is installed, findOrCreateDirNode uses model-aware inserts for everything
    // added afterwards.
    treeModel = new DefaultTreeModel(rootNode);
    treeModel.addTreeModelListener(tree2);
    tree2.setModel(treeModel);

    tree2.setRootVisible(false);
    tree2.setShowsRootHandles(true);

    // Load extras
    for (int i = 0; i < extras.size(); i++) {
      try {
        String oldFileName = extras.get(i).toString();
        // Backslashes are turned into slashes before the URL is built.
        String fixed = oldFileName.replace('\\', '/');
        Url url = new Url(new File(fixed));
        String relativePath = relativeName(url);

        MutableTreeNode directoryInNode = getOrCreateNode(relativePath, true);

        MutableTreeNode fileNode = new FileEntryNode(null, url, relativePath);
        directoryInNode.insert(fileNode, directoryInNode.getChildCount());

        int index = directoryInNode.getIndex((TreeNode)fileNode);

        treeModel.nodesWereInserted(directoryInNode, new int[] {index});

      } catch (Exception e) {  e.printStackTrace(); }
    }


    for (int i = 0; i < excludedDirs.size(); i++) {
      String dir = excludedDirs.get(i).toString();
      // Adding a dummy last segment makes findOrCreateDirNode return the directory's own node
      // instead of its parent; add is false, so directories missing from the tree are ignored.
      String key = dir + "/" + "Bogus.txt";
      DirNode node = (DirNode)findOrCreateDirNode(key, false);
      if (node != null) {
        node.deSelect();
      }
    }

    for (int i = 0; i < uncheckedClasses.size(); i++) {
      String clazz = uncheckedClasses.get(i).toString();
      // Lookup only; a class whose package directory is not in the tree is skipped.
      MutableTreeNode parentNode = getOrCreateClassNode(clazz, false);
      if (parentNode != null) {
        uncheckClass(parentNode, clazz);
      }
    }

    for (int i = 0; i < uncheckedFiles.size(); i++) {
      String name = uncheckedFiles.get(i).toString();
      // create partial file tree if necessary
      MutableTreeNode parentNode = getOrCreateNode(name, true);
      if (parentNode != null) {
        uncheckFile(parentNode, name);
      }
    }
  }

  /**
   * Unchecks the first direct child FileEntryNode whose node name equals the given name; deeper
   * levels are not searched.
   */
  private void uncheckFile(javax.swing.tree.TreeNode parentNode, String oldFileName) {
    for (int i = 0; i < parentNode.getChildCount(); i++) {
      TreeNode node = parentNode.getChildAt(i);
      if (node instanceof FileEntryNode) {
        FileEntryNode fileNode = (FileEntryNode)node;
        if (fileNode.getNodeName().equals(oldFileName)) {
          fileNode.setChecked(false);
          break;
        }
      }
    }
  }

  /**
   * Works like uncheckFile, but for a ClassTreeNode matched by its full class name.
   */
  private void uncheckClass(MutableTreeNode parentNode, String className) {
    for (int i = 0; i < parentNode.getChildCount(); i++) {
      TreeNode node = parentNode.getChildAt(i);
      if (node instanceof ClassTreeNode) {
        ClassTreeNode classNode = (ClassTreeNode)node;
        if (classNode.getClassName().equals(className)) {
          classNode.setChecked(false);
          break;
        }
      }
    }
  }

  /**
   * Checks direct children only, which is enough because each class sits under its package's
   * DirNode.
   */
  private boolean hasClassNode(javax.swing.tree.TreeNode parentNode, String className) {
    for (int i = 0; i < parentNode.getChildCount(); i++) {
      TreeNode node = parentNode.getChildAt(i);
      if (node instanceof ClassTreeNode) {
        ClassTreeNode classNode = (ClassTreeNode)node;
        if (className.equals(classNode.getClassName()))
          return true;
      }
    }
    return false;
  }

  /**
   * Adds each named class under its package node, skips any already present, and tells the model
   * about each insert so the tree refreshes.
   */
  void addClasses(ArrayList toBeAdded) {
    for (int i = 0; i < toBeAdded.size(); i++) {
      String className = toBeAdded.get(i).toString();

      MutableTreeNode node = getOrCreateClassNode(className, true);

      if (!hasClassNode(node, className)) {
        ClassTreeNode classNode = new ClassTreeNode(null, className);
        node.insert(classNode, node.getChildCount());

        int index = node.getIndex((TreeNode)classNode);

        treeModel.nodesWereInserted(node, new int[] {index});
      }
    } // for
  }


  private void setProject(JBProject value) {
    project = value;
    // With a null project, the source and output paths keep their previous values.
    if (project != null) {
      ProjectPathSet pathSet = project.getPaths();
      sourcePaths = pathSet.getSourcePath();
      outPath = pathSet.getOutPath();
    }
  }

  /**
   * Call this before loading or adding entries: relativeName reads the project paths set here, and
   * the other methods rely on the controller.
   */
  void setSourceModel(DeploymentController source) {
    this.classpathSelection = source;
    this.setProject(classpathSelection.getProject());
  }

  /**
   * Stacks the label, the scrolled tree and the button strip in one column; only the scroll pane
   * has vertical weight, so it takes any extra height.
   */
  private void layoutComponents() throws Exception{
    label.setText(Messages.getString(3));
    scrollPane.getViewport().add(tree2);
    addFileButton.setText(Messages.getString(1));
    browseClassButton.setText(Messages.getString(0));
    buttonStrip.add(addFileButton);
    buttonStrip.add(browseClassButton);
    this.setLayout(gridBagLayout1);
    this.add(label, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.add(scrollPane,      new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 2, 0), 0, 0));
    this.add(buttonStrip, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));

    addFileButton.addActionListener(this);
    browseClassButton.addActionListener(this);
  }

  public DeploymentTreePanel() {
    lastDirectory = null;
    gridBagLayout1 = new GridBagLayout();
    label = new JLabel();
    scrollPane = new JScrollPane();
    tree2 = new DependencyTree(null);
    addFileButton = new JButton();
    browseClassButton = new JButton();
    buttonStrip = new ButtonStrip();
    gridLayout = new GridLayout(1, 0, 6, 0);
    // With an empty array, relativeName's source-root loop does nothing until a project supplies
    // real paths.
    sourcePaths = Url.EMPTY_ARRAY;
    try {
      // A layout failure is only printed, which can leave the panel partly built.
      layoutComponents();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
