/*
 * A modal dialog that searches files on disk for a text. It gathers the search text, case
 * sensitivity, recursion, semicolon-separated filename filters and a search root, which is a typed
 * directory, the project source path or the full source path, and hands them to
 * SearchManager.searchPaths. The constructor builds the widgets and takes any editor selection as
 * the initial text; jbInit then lays them out and seeds the combos from SearchManager's histories
 * and saved options. On OK, validateOptions runs first; searchPath (through setOptions) then saves
 * the options and the history entries, and the dialog closes. initOpenTool registers a context
 * action provider with the project view.
 */
package com.borland.jbuilder.editor;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.PackageNode;
import com.borland.jbuilder.paths.PathSet;
import com.borland.primetime.editor.SearchManager;
import com.borland.primetime.editor.SearchOptions;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.Node;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.RegularExpression;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.AbstractTextNodeViewer;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class SearchPathDialog extends DefaultDialog implements ItemListener, ActionListener
{

  /**
   * The three root choices are made mutually exclusive by pathGroup; only pathRadio enables
   * pathCombo, and jbInit selects pathRadio at startup.
   */
  protected JRadioButton fullRadio;
  protected JRadioButton projectRadio;
  protected JRadioButton pathRadio;
  protected ButtonGroup pathGroup;
  protected JCheckBox subdirectoriesCheck;
  protected JCheckBox caseSensitiveCheck;

  protected JComboBox pathCombo;
  protected JComboBox fileFilterCombo;
  protected JLabel fileFilterLabel;
  protected JComboBox searchCombo;
  protected JLabel searchLabel;

  protected JButton helpButton;
  protected JButton cancelButton;
  protected JButton okButton;
  protected ButtonStrip buttons = new ButtonStrip(2, 0);
  /**
   * The editor selection captured by the constructor before jbInit runs; jbInit uses it to prefill
   * the search combo when it is non-empty.
   */
  protected String initialText;
  /**
   * Assigned in the constructor before jbInit, which needs it to read the active project's source
   * path.
   */
  protected Browser browser;
  protected static RegularExpression ALL_FILES;
  /**
   * setOptions falls back to JAVA_FILES alone when building a filter from the typed text throws.
   */
  protected static RegularExpression JAVA_FILES;

  static
  {
    JAVA_FILES = new RegularExpression("*.java");
    ALL_FILES = new RegularExpression("*.*");
  }

  /**
   * A shared action; its mnemonic is the first character of a message-bundle string.
   */
  public static BrowserAction ACTION_SearchPackage = new SearchPackageAction(MessageBundle.getString(35),
                                                                             MessageBundle.getString(37).charAt(0),
                                                                             MessageBundle.getString(36),
                                                                             BrowserIcons.ICON_FIND);

  /**
   * Registered on all three radios, so any switch re-evaluates it; pathCombo is editable only
   * while a directory is the search root.
   */
  public void itemStateChanged(ItemEvent event)
  {
    pathCombo.setEnabled(pathRadio.isSelected());

  }

  /**
   * Dispatches on the source button. OK closes only when validation passes, and it closes whatever
   * searchPath returns.
   */
  public void actionPerformed(ActionEvent ae)
  {
    Object object = ae.getSource();

    if (object == okButton)
    {
      if (validateOptions())
      {
        searchPath();
        closeDialog();
      }
    }
    else if (object == cancelButton)
    {
      closeDialog();
    }
    else if (object == helpButton)
    {
      showHelp();
    }
  }

  /**
   * The width is fixed at 420 pixels while the height comes from the packed layout.
   */
  public Dimension getPreferredSize()
  {
    Dimension dim = super.getPreferredSize();

    dim.width = 420;
    return dim;
  }

  protected void showHelp()
  {
    JBuilderHelp.TOPIC_DSrchPath.show(this);
  }

  protected void closeDialog()
  {
    setVisible(false);
    dispose();
  }

  /**
   * Options are built from SearchManager's saved options, so when the filter text yields no tokens
   * the filters are whatever that object already carries; the search is dropped only if those are
   * empty as well. It returns false without searching if building the Url fails.
   */
  protected boolean searchPath()
  {
    SearchOptions options = setOptions();

    if (options.getFilenameFilters().length == 0)
    return false;

    JBProject project = (JBProject)browser.getProjectView().getActiveProject();

    Url[] paths = null;

    if (pathRadio.isSelected())
    {
      // Uses the editor text rather than the selected item, so a typed directory that is not yet
      // in the history is used; it is added to the path history only after a Url has been built
      // from it.
      String dir = pathCombo.getEditor().getItem().toString();
      File file = new File(dir);
      try
      {
        Url url = new Url(file);
        paths = new Url[] { url };
        SearchManager.addPathText(dir);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return false;
      }
    }
    else
    {
      // Project and full source paths come from the active project's PathSet; the full path adds
      // library sources to the project's own.
      PathSet pathSet = project.getPaths();
      if (projectRadio.isSelected())
      {
        paths = pathSet.getSourcePath();
      }
      else if (fullRadio.isSelected())
      {
        paths = pathSet.getFullSourcePath();
      }
    }

    SearchManager.searchPaths(browser, project, paths, options);

    return true;
  }

  /**
   * Checks run in order and stop at the first failure, each focusing the field at fault: search
   * text truncated at its first newline must be non-empty, the filter text must be non-empty, a
   * typed directory must exist, and the search text must hold some character other than '*' or
   * '?'.
   */
  protected boolean validateOptions()
  {
    String searchString = searchCombo.getEditor().getItem().toString();
    int index = searchString.indexOf('\n');

    // setOptions truncates the same way, so validation and the search see the same text; e.g.
    // "\nfoo" becomes "" and is rejected here.
    if (index != -1)
      searchString = searchString.substring(0, index);

    if (searchString.length() == 0)
    {
      JOptionPane.showMessageDialog(this,
                                    MessageBundle.getString(0),
                                    MessageBundle.getString(34), JOptionPane.ERROR_MESSAGE);
      searchCombo.requestFocus();
      return false;
    }

    String fileFilterString = fileFilterCombo.getEditor().getItem().toString();
    // Only emptiness is checked here; e.g. ";" passes and yields zero tokens in setOptions.
    if (fileFilterString.length() == 0)
    {
      JOptionPane.showMessageDialog(this,
                                    MessageBundle.getString(20),
                                    MessageBundle.getString(34), JOptionPane.ERROR_MESSAGE);
      fileFilterCombo.requestFocus();
      return false;
    }

    if (pathRadio.isSelected())
    {
      String path = pathCombo.getEditor().getItem().toString();
      File file = new File(path);
      if (!file.exists())
      {
        JOptionPane.showMessageDialog(this,
                                      Strings.format(MessageBundle.getString(24),
                                                     path),
                                      MessageBundle.getString(34), JOptionPane.ERROR_MESSAGE);
        pathCombo.requestFocus();
        pathCombo.getEditor().selectAll();
        return false;
      }
    }

    // Returns true at the first character that is not a wildcard; e.g. "a*" passes at index 0,
    // while "*?*" reaches the end and is rejected.
    char[] chars = searchString.toCharArray();

    int i = 0;
    while (i < chars.length)
    {
      if (chars[i] != '*' && chars[i] != '?')
      {
        return true;
      }

      i++;
    }

    JOptionPane.showMessageDialog(this,
                                  MessageBundle.getString(45),
                                  MessageBundle.getString(34), JOptionPane.ERROR_MESSAGE);
    searchCombo.requestFocus();
    searchCombo.getEditor().selectAll();
    return false;
  }

  /**
   * Builds the search settings and persists them: the text goes into the search history, and the
   * options become the new saved options that jbInit reads the next time the dialog opens.
   */
  protected SearchOptions setOptions()
  {
    SearchOptions options = new SearchOptions(SearchManager.getSavedOptions());

    String searchText = searchCombo.getEditor().getItem().toString();
    int index = searchText.indexOf('\n');

    if (index != -1)
      searchText = searchText.substring(0, index);
    options.setSearchText(searchText);
    SearchManager.addSearchText(searchText);

    options.setCaseSensitive(caseSensitiveCheck.isSelected());
    options.setRecurseDirectories(subdirectoriesCheck.isSelected());

    String filterText = fileFilterCombo.getEditor().getItem().toString();

    try
    {
      // StringTokenizer skips empty tokens, so "*.java;;*.txt" gives two filters, and countTokens
      // is taken before iterating so the array fits exactly.
      StringTokenizer tok = new StringTokenizer(filterText, ";");
      RegularExpression[] filters = new RegularExpression[tok.countTokens()];
      int i = 0;
      while (tok.hasMoreElements())
        filters[i++] = new RegularExpression(tok.nextToken());

      // With no tokens, the filters from the saved options stay and the filter text is not added
      // to the history.
      if (filters.length > 0)
      {
        options.setFilenameFilters(filters);
        SearchManager.addFileFilterText(filterText);
      }
    }
    catch (Exception e)
    {
      // If any filter fails to build, the whole list is replaced by *.java alone, and the typed
      // text is not saved in the history.
      options.setFilenameFilters(new RegularExpression[] { JAVA_FILES });
    }

    // Saved even when the fallback filter was used, so the case and recursion checkboxes come back
    // as they were left.
    SearchManager.setSavedOptions(options);

    return options;
  }

  /**
   * Grid rows: 0 holds the search label and combo, 1 the two checkboxes, 2 the filter label and
   * combo, 3 the titled panel with the root choices, 4 the button strip. The constructor must set
   * browser and initialText before calling this.
   */
  protected void jbInit() throws Exception
  {

    this.getContentPane().setLayout(new GridBagLayout());

    this.getContentPane().add(searchLabel,
                              new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                     , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 4, 2), 0, 0));
    this.getContentPane().add(searchCombo,
                              new GridBagConstraints(1, 0, 3, 1, 1.0, 0.0
                                                     , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 2, 4, 8), 0, 0));

    this.getContentPane().add(caseSensitiveCheck,
                              new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                                     , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));

    this.getContentPane().add(subdirectoriesCheck,
                              new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
                                                     , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 8), 0, 0));

    this.getContentPane().add(fileFilterLabel,
                              new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                     , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 4, 2), 0, 0));

    this.getContentPane().add(fileFilterCombo,
                              new GridBagConstraints(1, 2, 3, 1, 1.0, 0.0
                                                     , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 2, 4, 8), 0, 0));

    JPanel pathPanel = new JPanel(new GridBagLayout());
    pathPanel.setBorder(BorderFactory.createTitledBorder(MessageBundle.getString(39)));

    pathPanel.add(pathRadio,
                  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 4), 0, 0));

    pathPanel.add(pathCombo,
                  new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
                                         , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));

    pathPanel.add(projectRadio,
                  new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));

    pathPanel.add(fullRadio,
                  new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
                                         , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));
    this.getContentPane().add(pathPanel,
                              new GridBagConstraints(0, 3, 3, 1, 1.0, 0.0
                                                     , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 4, 8), 0, 0));

    this.getContentPane().add(buttons,
                              new GridBagConstraints(0, 4, 3, 1, 1.0, 0.0
                                                     , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 8, 8), 0, 0));
    buttons.add(okButton);
    buttons.add(cancelButton);
    buttons.add(helpButton);

    // initialize searchcombo
    searchCombo.setModel(SearchManager.getSearchHistory());
    searchCombo.setEditable(true);

    searchCombo.getEditor().getEditorComponent().addKeyListener(new SearchComboEscapeListener(this));

    // A non-empty editor selection wins over the history: deselecting first keeps the combo from
    // showing a history entry, and the selection then goes into the editor. Otherwise the first
    // history entry is shown.
    if (initialText != null && initialText.length() > 0)
    {
      searchCombo.setSelectedIndex(-1);
      searchCombo.getEditor().setItem(initialText);
    }
    else if (searchCombo.getItemCount() > 0)
    {
      searchCombo.setSelectedIndex(0);
    }

    // initialize fileFilterCombo
    fileFilterCombo.setModel(SearchManager.getFileFilterHistory());
    fileFilterCombo.setEditable(true);

    fileFilterCombo.getEditor().getEditorComponent().addKeyListener(new FileFilterComboEscapeListener(this));

    // With an empty filter history the editor is prefilled with *.java; otherwise the first
    // history entry is shown.
    if (fileFilterCombo.getModel().getSize() == 0)
    {
      fileFilterCombo.setSelectedIndex(-1);
      fileFilterCombo.getEditor().setItem("*.java");
    }
    else if (fileFilterCombo.getItemCount() > 0)
    {
      fileFilterCombo.setSelectedIndex(0);
    }

    // initialize pathCombo
    pathCombo.setModel(SearchManager.getPathHistory());
    pathCombo.setEditable(true);

    pathCombo.getEditor().getEditorComponent().addKeyListener(new PathComboEscapeListener(this));

    pathCombo.setMaximumRowCount(6);

    // The first project source root, when there is one, overrides the path history as the default
    // directory; otherwise the first history entry is shown.
    JBProject project = (JBProject)browser.getProjectView().getActiveProject();
    PathSet pathSet = project.getPaths();
    Url[] paths = pathSet.getSourcePath();
    if (paths.length > 0)
    {
      pathCombo.setSelectedIndex(-1);
      String f = paths[0].getFile();
      pathCombo.getEditor().setItem(f);
    }
    else if (pathCombo.getItemCount() > 0)
    {
      pathCombo.setSelectedIndex(0);
    }

    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    helpButton.addActionListener(this);
    this.setDefaultButton(okButton);
    this.setCancelButton(cancelButton);
    this.setHelpButton(helpButton);

    // Listeners are attached before pathRadio is selected, so that selection fires
    // itemStateChanged and leaves pathCombo enabled to match.
    pathRadio.addItemListener(this);
    projectRadio.addItemListener(this);
    fullRadio.addItemListener(this);

    pathGroup.add(pathRadio);
    pathGroup.add(projectRadio);
    pathGroup.add(fullRadio);

    pathRadio.setSelected(true);

    // Restores the checkboxes from the options that setOptions saved on the last run.
    SearchOptions options = SearchManager.getSavedOptions();
    caseSensitiveCheck.setSelected(options.isCaseSensitive());
    subdirectoriesCheck.setSelected(options.isRecurseDirectories());

    // Each mnemonic is the first character of a message-bundle string.
    caseSensitiveCheck.setMnemonic(MessageBundle.getString(4).charAt(0));
    subdirectoriesCheck.setMnemonic(MessageBundle.getString(32).charAt(0));
    pathRadio.setMnemonic(MessageBundle.getString(26).charAt(0));
    projectRadio.setMnemonic(MessageBundle.getString(30).charAt(0));
    fullRadio.setMnemonic(MessageBundle.getString(9).charAt(0));
    helpButton.setMnemonic(MessageBundle.getString(13).charAt(0));
  }

  /**
   * Focus and select-all are requested once the window has a native peer, so typing replaces the
   * prefilled search text at once.
   */
  public void addNotify()
  {
    super.addNotify();
    searchCombo.requestFocus();
    searchCombo.getEditor().selectAll();
  }

  public SearchPathDialog(Browser browser)
  {
    this(browser, MessageBundle.getString(38));
  }

  /**
   * The widgets are created before the try block so the fields are set even if jbInit throws; any
   * failure is printed and the dialog is still constructed.
   */
  public SearchPathDialog(Browser browser, String title)
  {
    super(browser, title, true);

    okButton = new JButton(MessageBundle.getString(23));
    cancelButton = new JButton(MessageBundle.getString(1));
    helpButton = new JButton(MessageBundle.getString(12));
    searchLabel = new JLabel(MessageBundle.getString(43));
    searchCombo = new SearchCombo(null);
    fileFilterLabel = new JLabel(MessageBundle.getString(7));
    fileFilterCombo = new FileFilterCombo(null);
    pathCombo = new LimitedWidthComboBox(null);
    caseSensitiveCheck = new JCheckBox(MessageBundle.getString(3));
    subdirectoriesCheck = new JCheckBox(MessageBundle.getString(31));
    pathGroup = new ButtonGroup();
    pathRadio = new JRadioButton(MessageBundle.getString(25));
    projectRadio = new JRadioButton(MessageBundle.getString(29));
    fullRadio = new JRadioButton(MessageBundle.getString(8));
    try
    {
      this.browser = browser;

      // Only a text viewer of the active node provides an initial search text, taken from its
      // editor's selected text.
      Node node = browser.getActiveNode();
      if (node != null)
      {
        NodeViewer viewer = browser.getActiveViewer(node);
        if (viewer instanceof AbstractTextNodeViewer)
        {
          initialText = ((AbstractTextNodeViewer)viewer).getEditor().getSelectedText();
        }
      }
      // pack runs after jbInit so the size reflects the laid-out components, with the width then
      // fixed by getPreferredSize.
      jbInit();
      pack();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Runs the full setup, then points the path editor at the package's directory under the first
   * source root; e.g. root "/work/src" and package "a.b.c" give "/work/src/a/b/c". With no source
   * roots, the choice jbInit made stays.
   */
  public SearchPathDialog(Browser browser, PackageNode pnode)
  {
    this(browser);

    JBProject project = (JBProject)browser.getProjectView().getActiveProject();
    PathSet pathSet = project.getPaths();
    Url[] paths = pathSet.getSourcePath();
    if (paths.length > 0)
    {
      pathCombo.setSelectedIndex(-1);
      String f = paths[0].getFile();
      String path = String.valueOf(new StringBuffer(String.valueOf(f)).append('/').append(pnode.getName().replace('.', '/')));
      pathCombo.getEditor().setItem(path);
    }
  }

  /**
   * Registers a provider with the project view so that package nodes can offer this search from
   * their context menus.
   */
  public static void initOpenTool(byte major, byte minor)
  {
    ProjectView.registerContextActionProvider(new PackageSearchActionProvider());
  }
}
