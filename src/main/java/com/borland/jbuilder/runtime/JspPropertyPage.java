package com.borland.jbuilder.runtime;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Url;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A property page that contains the JSP debug properties
 */
public class JspPropertyPage extends JavaRuntimePropertyPage {

  /**
   * First entry of the project's source path, or empty if the constructor's lookup threw; it is
   * handed out only through sourceRootOf.
   */
  private String sourceRoot;
  /**
   * Folder derived from the project node and shown when no document base is stored; it is empty if
   * the constructor's lookup threw.
   */
  private String defaultDocBase;
  JPanel panel = new JPanel(new GridBagLayout());
  private JLabel titleLabel = new JLabel(), queryLabel = new JLabel(),
      docBaseLabel = new JLabel(), hostLabel = new JLabel(),
      portLabel = new JLabel(), fileNameLabel = new JLabel();
  private JCheckBox keepGeneratedBox = new JCheckBox(ResourceStrings.lookupString(39)),
      searchPortBox = new JCheckBox(ResourceStrings.lookupString(67)),
      echoHttpBox = new JCheckBox(ResourceStrings.lookupString(25));
  private JButton browseButton = new JButton(ResourceStrings.lookupString(70));
  /**
   * Full path of the chosen JSP file, or empty when there is none. readProperties and browseFile
   * set it, and writeProperties makes it relative.
   */
  private String jspFilePath = "";
  private JTextField portField = new JTextField(), hostField = new JTextField(),
      queryStringField = new JTextField(), docBaseField = new JTextField();
  private String savedValue;

  /**
   * Return a HelpTopic for this property page
   */
  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_DPropsRunJSP;
  }

  /**
   * Save the property page data
   */
  public void writeProperties() {
    JspRunner.VM_PARAMETERS.setValue(propertyMap, vmField.getText());
    // No file chosen stays empty, as readProperties expects; new File("") is the working folder.
    String urlDocBase = jspFilePath.length() == 0 ? "" : toRelativePath(jspFilePath);

    JspRunner.JSPFILE.setValue(propertyMap, urlDocBase);
    JspRunner.PORTNO.setValue(propertyMap, portField.getText());
    JspRunner.HOST.setValue(propertyMap, hostField.getText());
    urlDocBase = toRelativePath(docBaseField.getText());
    JspRunner.DOCBASE.setValue(propertyMap, urlDocBase);
    // getSelectedObjects is null for an unchecked box, so each flag is stored as "true" or as an
    // empty string.
    JspRunner.ECHOHTTP.setValue(propertyMap,
                                echoHttpBox.getSelectedObjects() == null ? "" :
                                "true");
    JspRunner.SEARCHPORT.setValue(propertyMap,
                                  searchPortBox.getSelectedObjects() == null ?
                                  "" : "true");
    JspRunner.KEEPGENERATED.setValue(propertyMap,
                                     keepGeneratedBox.getSelectedObjects() ==
                                     null ? "" : "true");

    JspRunner.QUERYSTRING.setValue(propertyMap, queryStringField.getText());
  }

  /**
   * Read the property page data
   */
  public void readProperties() {

    vmField.setText(JspRunner.VM_PARAMETERS.getValue(propertyMap));

    String urlDocBase = JspRunner.JSPFILE.getValue(propertyMap);
    if (urlDocBase == null || urlDocBase.length() == 0)
      urlDocBase = "";
    else {
      // A stored path is relative to the default document base; it is resolved to a full file
      // path, and the label shows only the last name element.
      urlDocBase = toDocBaseUrlFile(urlDocBase, project);
      Url url = new Url(new File(urlDocBase));
      fileNameLabel.setText(url.getName());
    }
    jspFilePath = urlDocBase;

    String portString = JspRunner.PORTNO.getValue(propertyMap);
    // A missing or empty port or host falls back to 8080 or localhost, so a fresh map still shows
    // usable values.
    if (portString == null || portString.length() == 0)
      portString = "8080";
    portField.setText(portString);

    String hostName = JspRunner.HOST.getValue(propertyMap);
    if (hostName == null || hostName.length() == 0)
      hostName = "localhost";
    hostField.setText(hostName);

    String urlDocName = JspRunner.DOCBASE.getValue(propertyMap);
    String docBaseName;
    // With no stored document base, the field shows the folder derived from the project in the
    // constructor.
    if (urlDocName == null || urlDocName.length() == 0)
      docBaseName = defaultDocBase;
    else
      docBaseName = toDocBaseUrlFile(urlDocName, project);
    docBaseField.setText(docBaseName);

    queryStringField.setText(JspRunner.QUERYSTRING.getValue(propertyMap));

    String echoHttpString = JspRunner.ECHOHTTP.getValue(propertyMap);
    // Any non-empty stored value checks the echo and search boxes, while the keep-generated box
    // below needs exactly "true". writeProperties writes only "true" or "", so all three read back
    // as they were saved.
    echoHttpBox.setSelected(
        (echoHttpString == null || echoHttpString.length() == 0) ? false : true);

    String searchPortString = JspRunner.SEARCHPORT.getValue(propertyMap);
    searchPortBox.setSelected(
        (searchPortString == null || searchPortString.length() == 0) ? false :
        true);

    String keepGeneratedString = JspRunner.KEEPGENERATED.getValue(propertyMap);
    keepGeneratedBox.setSelected("true".equals(keepGeneratedString));

  }

  // convert full file name to a url path relative to the document root
  private String toRelativePath(String fileName) {
    Url url, fileUrl;
    String relativeFileName;

    url = fileUrl = null;
    url = new Url(new File(getDefaultDocBase(project)));

    if (url != null) {
      File theFile = new File(fileName);
      fileUrl = new Url(theFile);
      relativeFileName = url.getRelativePath(fileUrl);
    }
    else {
      relativeFileName = fileName;
    }
    return relativeFileName;
  }

  // convert relative url path to a full file name
  static String toDocBaseUrlFile(String urlString, JBProject project) {
    Url url, fileUrl;
    String fileString;

    url = fileUrl = null;

    url = new Url(new File(getDefaultDocBase(project)));

    if (url != null) {
      // getRelativeUrl resolves the stored relative path against the base, and getFile gives the
      // full path used in the fields and as jspFilePath.
      fileUrl = url.getRelativeUrl(urlString);
      fileString = fileUrl.getFile();
    }
    else {
      fileString = urlString;
    }
    return fileString;
  }

  /**
   * Validate the settings
   */
  public boolean isPageValid() {

    // validate the port number
    try {
      // Only the port is checked, and only against Integer.parseInt. "8080" passes, while an empty
      // field, "80a" or " 8080" with a leading space throws; the message is then reported against
      // the port field and false is returned. Out-of-range numbers such as -1 still pass.
      Integer.parseInt(portField.getText());
    }
    catch (NumberFormatException e) {
      reportValidationError(portField, ResourceStrings.lookupString(35));
      return false;
    }
    return true;
  }

  public void updateRemoveButton() {
  }

  // *******************************************************************************************
  // Private - Instance methods: Event Handlers
  // *******************************************************************************************

  /**
   * Let the user choose the JSP file
   */
  // Accessors for the listener class
  static void browseFile(JspPropertyPage page, Component parent, String txt) {
    page.browseFile(parent, txt);
  }

  static JButton browseButtonOf(JspPropertyPage page) {
    return page.browseButton;
  }

  static String sourceRootOf(JspPropertyPage page) {
    return page.sourceRoot;
  }

  private void browseFile(Component parent, String txt) {

    String defaultPath = jspFilePath;

    // With no file chosen yet, the chooser starts from txt plus "*.*". JFileChooser walks up from
    // a path that is not a directory, so for txt "/src" it opens /src, and for an already chosen
    // file it opens that file's folder.
    if (defaultPath == null || defaultPath.length() == 0) {
      defaultPath = txt + File.separator + "*.*";
    }

    JFileChooser fc = new JFileChooser(defaultPath);
    JspFileFilter filter = new JspFileFilter();
    fc.addChoosableFileFilter(filter);

    // Show the open dialog.
    int rv = fc.showOpenDialog(parent);

    // If a file was selected, show its name and remember its path
    if (rv == JFileChooser.APPROVE_OPTION) {
      File file = fc.getSelectedFile();
      String path = file.getPath();
      if (path != null) {
        fileNameLabel.setText(fileNameOf(path));
      }
      // This full path is what writeProperties later makes relative to the document base;
      // cancelling the dialog leaves it and the label unchanged.
      jspFilePath = path;
    }
  }

  /**
   * Return the short name of a file
   */
  private String fileNameOf(String name) {
    // lastIndexOf gives -1 when there is no separator, so start becomes 0 and the whole name is
    // returned. For "/web/a/index.jsp", the last '/' is at index 6, so start is 7 and the result
    // is "index.jsp".
    int start = name.lastIndexOf(File.separator) + 1;

    if (start != -1) {
      return name.substring(start);
    }
    else
      return name;
  }

  /**
   * Property Page Constructor.
   */
  public JspPropertyPage(JBProject project, Map propertyMap) {
    super(project, propertyMap);

    // Both fields start empty so that a failure below still leaves usable strings. Any exception,
    // such as an empty source path array, skips the rest of the try block and is discarded, so
    // sourceRoot also stays empty if the document base lookup throws.
    defaultDocBase = "";
    sourceRoot = "";
    try {
      defaultDocBase = JspPropertyPage.getDefaultDocBase(project);
      sourceRoot = project.getPaths().getSourcePath()[0].getFile();
    }
    catch (Exception e) {
    }

    // Create the layout
    setLayout(new BorderLayout());

    // initialize labels
    titleLabel.setText(ResourceStrings.lookupString(72));
    fileNameLabel.setText("");
    portLabel.setText(ResourceStrings.lookupString(50));
    hostLabel.setText(ResourceStrings.lookupString(32));
    queryLabel.setText(ResourceStrings.lookupString(53));
    docBaseLabel.setText(ResourceStrings.lookupString(24));

    // Arrange the components
    {
      // All controls sit in one grid panel. The superclass's GridBagLayout was replaced by a
      // BorderLayout above, so add(panel) at the end puts the panel in the center.
      panel.add(titleLabel, new GridBagConstraints(0, 0, 1, 1, -1.0, 0.0,
                                                   GridBagConstraints.NORTHWEST,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(0, 8, 8, 0), 0,
                                                   0));
      panel.add(fileNameLabel, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0,
          GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
          new Insets(0, 0, 8, 0), 0, 0));
      // The fillers' weight of 15 takes most of the spare width in rows 0 and 1, so the file name,
      // the port field and the browse button stay near their natural sizes.
      JPanel filler = new JPanel();
      panel.add(filler, new GridBagConstraints(3, 0, 1, 1, 15.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.HORIZONTAL,
                                               new Insets(0, 8, 8, 8), 0, 0));
      panel.add(browseButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.NORTH,
                                                     GridBagConstraints.HORIZONTAL,
                                                     new Insets(4, 12, 4, 12),
                                                     0, 0));
      browseButton.addActionListener(new JspPropertyPageListener(this));
      {
        panel.add(portLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.HORIZONTAL,
                                                    new Insets(0, 6, 6, 2), 0,
                                                    0));
        panel.add(portField, new GridBagConstraints(1, 1, 1, 1, 2.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(0, 0, 6, 6), 0, 0));

        Dimension dimension = portField.getMinimumSize();
        // If the port field's minimum width is under 30 pixels, it is raised to 30 and the height
        // is rounded up, so a cramped layout that falls back to minimum sizes still leaves the
        // field 30 pixels wide.
        if (dimension.getWidth() < 30) {
          dimension.setSize(30, (int) Math.ceil(dimension.getHeight()));

          Dimension dim = new Dimension(30,
                                        (int) Math.ceil(dimension.getHeight()));
          portField.setMinimumSize(dim);
        }

        panel.add(searchPortBox, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 6, 6), 0, 0));
        JPanel filler2 = new JPanel();
        panel.add(filler2, new GridBagConstraints(3, 1, 2, 1, 15.0, 0.0,
                                                  GridBagConstraints.CENTER,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new Insets(0, 8, 6, 8), 0,
                                                  0));
      }
      // Rows 2 to 5 pair a label in column 0 with a field spanning columns 1 to 4: host, query
      // string, document base and the inherited VM parameters field.
      panel.add(hostLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                                                  GridBagConstraints.WEST,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new Insets(0, 6, 6, 2), 0, 0));
      panel.add(hostField, new GridBagConstraints(1, 2, 4, 1, 2.0, 0.0,
                                                  GridBagConstraints.EAST,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new Insets(0, 0, 6, 6), 0, 0));
      panel.add(queryLabel, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(0, 6, 6, 2), 0,
                                                   0));
      panel.add(queryStringField,
                new GridBagConstraints(1, 3, 4, 1, 2.0, 0.0,
                                       GridBagConstraints.EAST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 0, 6, 6), 0, 0));
      panel.add(docBaseLabel, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.HORIZONTAL,
                                                     new Insets(0, 6, 6, 2), 0,
                                                     0));
      panel.add(docBaseField, new GridBagConstraints(1, 4, 4, 1, 2.0, 0.0,
          GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
          new Insets(0, 0, 6, 6), 0, 0));
      panel.add(vmPrompt,
                new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 6, 6, 2), 0, 0));
      panel.add(vmField,
                new GridBagConstraints(1, 5, 4, 1, 2.0, 0.0,
                                       GridBagConstraints.EAST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 0, 6, 6), 0, 0));
      // The echo and keep-generated boxes each span three columns, on rows 6 and 7.
      panel.add(echoHttpBox, new GridBagConstraints(0, 6, 3, 1, -1.0, 0.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.HORIZONTAL,
                                                    new Insets(0, 8, 6, 2), 0,
                                                    0));
      panel.add(keepGeneratedBox, new GridBagConstraints(0, 7, 3, 1, -1.0, 0.0,
          GridBagConstraints.WEST
          , GridBagConstraints.HORIZONTAL,
          new Insets(0, 8, 6, 2), 0, 0));
      add(panel);
    }
  }

  /**
   * Get the default document root
   */
  static public String getDefaultDocBase(Node node) {
    String fileName = node.getLongDisplayName();
    // Cuts the long display name at the last occurrence of the short display name. For
    // "/work/app/app.jpx" and "app.jpx", the index is 10 and the result is "/work/app/"; if the
    // short name does not occur, the long name is returned whole.
    int i = fileName.lastIndexOf(node.getDisplayName());
    if (i != -1) {
      fileName = fileName.substring(0, i);
    }
    return fileName;
  }

}
