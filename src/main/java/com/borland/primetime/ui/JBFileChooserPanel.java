/*
 * Shows a directory tree on the left and a list of the plain files in the selected directory on
 * the right, with an up button above them. Each tree selection triggers rescanCurrentDirectory,
 * which lists the directory through the optional filter and installs the bare names in a new
 * sorting list model. Registered ListSelectionListeners get re-issued events through
 * fireSelectionEvent. Selected names are turned back into files by joining them with the tree's
 * current directory. Right after construction the listener list is non-null, because the
 * constructor registers one listener.
 */
package com.borland.primetime.ui;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.vfs.Url;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class JBFileChooserPanel extends JPanel implements TreeSelectionListener {

  /**
   * Holds the Class used to load the up-button image; it is filled on the first buildPanel call
   * and reused by later panels.
   */
  static Class panelClass;
  private JBFileChooserTree tree;
  private JList fileList;

  protected ArrayList listenList;
  private FileFilter fileFilter;

  static JBFileChooserTree getTree(JBFileChooserPanel panel) {
    return panel.tree;
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the lookup
   * can appear inside the expression at 302.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * A null start path falls back to the browser's last directory.
   */
  private void buildPanel(File startPath, int mode) {
    if (startPath == null) {
      startPath = Browser.getLastDirectory();
    }

    // The tree and the list must both exist before setCurrentDirectory and rescanCurrentDirectory
    // run below. A tree selection change calls valueChanged, which rescans into fileList.
    tree = new JBFileChooserTree();
    JPanel leftPanel = new PaddedPanel(new BorderLayout());
    JScrollPane ptScrollPane = new JScrollPane(tree);
    ptScrollPane.setPreferredSize(new Dimension(300, 300));
    leftPanel.add(ptScrollPane, BorderLayout.CENTER);
    tree.addTreeSelectionListener(this);

    fileList = new JList();
    fileList.addListSelectionListener(new FileChooserSelectionForwarder(this));
    JScrollPane fileScrollPane = new JScrollPane(fileList);
    fileScrollPane.setPreferredSize(new Dimension(275, 300));

    JPanel rightPanel = new InsetPanel(new BorderLayout());
    rightPanel.add(fileScrollPane, BorderLayout.CENTER);

    // Selecting the path raises a tree event only when the selection actually changes. The
    // explicit rescan that follows fills the list even when the path was already selected.
    setCurrentDirectory(startPath);

    rescanCurrentDirectory();

    setLayout(new BorderLayout());
    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false, leftPanel, rightPanel);
    add(splitPane, BorderLayout.CENTER);


    // The conditional expression looks up and caches the Class only while panelClass is still
    // null.
    Image image = ImageLoader.loadFromResource("images/up.gif",
       (panelClass == null) ? panelClass = classForName("com.borland.primetime.ui.JBFileChooserPanel") : panelClass);
    ImageIcon icon = new ImageIcon(image);
    JButton up = new JButton(icon);

    ButtonStrip toolBar = new ButtonStrip();
    toolBar.add(up);
    up.addActionListener(new ParentDirectoryListener(this));
    add(toolBar, BorderLayout.NORTH);
  }

  public void valueChanged(TreeSelectionEvent event) {
    rescanCurrentDirectory();
  }

  /**
   * Adjusting events are dropped, so listeners see only settled selections. Each listener gets its
   * own event with this panel as the source and the original index range. The listener array is
   * copied first, so a listener that adds or removes listeners during dispatch does not disturb
   * the loop.
   */
  protected void fireSelectionEvent(ListSelectionEvent event) {
    ListSelectionListener[] ll =
      (ListSelectionListener[]) listenList.toArray(new ListSelectionListener[listenList.size()]);
    if (event.getValueIsAdjusting()) {
      return;
    }
    for (int i = 0; i < ll.length; i++) {
      ListSelectionEvent e = new ListSelectionEvent(this, event.getFirstIndex(),
                                                    event.getLastIndex(),
                                                    event.getValueIsAdjusting());
      ll[i].valueChanged(e);
    }
  }

  /**
   * When the last listener is removed the list becomes null again, and the next add creates a new
   * one.
   */
  public void removeListSelectionListener(ListSelectionListener l) {
    if (listenList == null) {
      return;
    }

    if (listenList.contains(l)) {
      listenList.remove(l);
    }

    if (listenList.size()==0) {
      listenList = null;
    }
  }

  /**
   * Duplicates are not checked, so a listener added twice receives each event twice.
   */
  public void addListSelectionListener(ListSelectionListener listener) {
    if (listenList==null) {
      listenList = new ArrayList();
    }
    listenList.add(listener);
  }

  public FileFilter getSelectedFileFilter() {
    return fileFilter;
  }

  /**
   * Rescans at once so the list matches the new filter; a null filter lists every plain file.
   */
  public void setSelectedFileFilter(FileFilter filter) {
    fileFilter = filter;
    rescanCurrentDirectory();
  }

  /**
   * Only the first selected path is used, which matches the tree's single-selection mode; the
   * result is null when nothing is selected.
   */
  public File getCurrentDirectory() {
    Url[] paths = tree.getCurrentPaths();
    if (paths != null) {
      File path = ((Url)paths[0]).getFileObject();
      return path;
    }
    return null;
  }

  public void setCurrentDirectory(File path) {
    if (path != null) {
      tree.setCurrentPath(path);
    }
  }

  /**
   * Returns null, not an empty array, when nothing is selected. Each name is resolved against the
   * current directory at the moment of the call.
   */
  public File[] getSelectedFiles() {

    Object[] files = fileList.getSelectedValues();
    if (files.length == 0) {
      return null;
    }

    File path = getCurrentDirectory();
    File[] selected = new File[files.length];
    for (int i = 0; i < files.length; i++) {
      selected[i] = new File(path, (String) files[i]);
    }
    return selected;
  }

  public void setSelectedFile(File file) {
  }

  /**
   * Returns null when no list entry is selected.
   */
  public File getSelectedFile() {
    String fileName = (String) fileList.getSelectedValue();
    if (fileName == null) {
      return null;
    }
    return new File(getCurrentDirectory(), fileName);
  }

  public int getSelectionMode() {
    return fileList.getSelectionMode();
  }
  public void setSelectionMode(int mode) {
    fileList.setSelectionMode(mode);
  }

  /**
   * Public, non-final copies of the ListSelectionModel selection-mode constants, for passing to
   * setSelectionMode.
   */
  public static int SINGLE_SELECTION               = ListSelectionModel.SINGLE_SELECTION;
  public static int MULTIPLE_INTERVAL_SELECTION    = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;

  /**
   * Directories are dropped by the isFile test. A null result from listFiles, which it returns
   * when the directory cannot be read, leaves the list empty.
   */
  public void rescanCurrentDirectory() {
    File path = getCurrentDirectory();
    ArrayList holderList = new ArrayList();
    File[] files;

    if (path == null) {
      // No directory is selected yet, so there is nothing to list.
      files = null;
    } else if (fileFilter != null) {
      files = path.listFiles(fileFilter);
    } else {
      files = path.listFiles();
    }

    if (files != null) {
      for (int i = 0; i < files.length; i ++) {
        File testFile = (File) files[i];
        if (testFile.isFile()) {
          holderList.add(files[i]);
        }
      }
    }

    String[] fileNameData = new String[holderList.size()];
    for (int i = 0; i < fileNameData.length; i ++) {
      File curFile = (File) holderList.get(i);
      // Keeps the text after the last separator, so "/home/u/a.txt" becomes "a.txt". If there is
      // no separator, lastIndexOf gives -1 and the whole path is kept.
      fileNameData[i] = curFile.getPath().substring(curFile.getPath().lastIndexOf(File.separatorChar) + 1);
    }

    SortingListModel sortingListModel = new SortingListModel(fileNameData);
    fileList.setModel(sortingListModel);
  }

  /**
   * Reports a fixed 500 by 500 size whatever the contents.
   */
  public Dimension getPreferredSize() {
    return new Dimension(500, 500);
  }

  /**
   * buildPanel creates fileList, so it must run before setSelectionMode touches the list.
   */
  public JBFileChooserPanel(File startPath, int mode) {
    buildPanel(startPath, mode);
    setSelectionMode(SINGLE_SELECTION);
    addListSelectionListener(new NoOpSelectionListener());
  }

  public JBFileChooserPanel(File startPath) {
    this(startPath, 0);
  }

  public JBFileChooserPanel() {
    this(null);
  }

}
