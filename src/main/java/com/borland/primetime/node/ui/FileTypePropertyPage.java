/*
 * Shows registered file types grouped by description and lets the user attach extra extensions to
 * them. The constructor reads FileType's registry into sorted descriptions and a set of predefined
 * extensions. Selecting a description rebuilds the extension list through the listener classes,
 * which call back into the private methods. Edits go only into customExtensions, a map from each
 * new extension to a predefined extension of its type. readProperties loads that map and
 * writeProperties hands it to FileTypePropertyGroup.
 */
package com.borland.primetime.node.ui;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.FileType;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.util.Strings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class FileTypePropertyPage extends PropertyPage
{
  /**
   * Maps each custom extension to the predefined extension whose file type it borrows; it is a
   * working copy until writeProperties.
   */
  private HashMap customExtensions;
  /**
   * Maps each description to its predefined extensions; it is a TreeMap so the file-type list
   * shows descriptions in sorted order.
   */
  private TreeMap extensionsByDescription;
  /**
   * Holds every non-custom registered extension, including project extensions that are not listed;
   * used to refuse adding them as custom.
   */
  private HashSet predefinedExtensions;
  private JList fileTypeList;
  private JList extensionList;
  private JButton addButton;
  private JButton removeButton;

  // Entry points for the listener classes, which cannot reach the private methods.
  static void refreshExtensionListOf(FileTypePropertyPage page)
  {
    page.refreshExtensionList();
  }

  static void updateRemoveButtonOf(FileTypePropertyPage page)
  {
    page.updateRemoveButton();
  }

  static void addExtensionTo(FileTypePropertyPage page)
  {
    page.addExtension();
  }

  static void removeExtensionFrom(FileTypePropertyPage page)
  {
    page.removeExtension();
  }

  private void removeExtension()
  {
    // Without a selection there is nothing to remove. A selected predefined extension is not a key
    // of the map, so removing it changes nothing.
    if (this.extensionList.getSelectedIndex() == -1) {
      return;
    }

    String extension = (String)this.extensionList.getSelectedValue();
    this.customExtensions.remove(extension);
    refreshExtensionList();
  }

  private void addExtension() {
    // Cancelling returns null and an empty entry is ignored.
    String ext = JOptionPane.showInputDialog(this, FileTypeResources.getString(4), FileTypeResources.getString(5), JOptionPane.QUESTION_MESSAGE);
    if (ext != null) {
      if (ext.length() == 0)
      {
        return;
      }

      // Lowercased before the predefined check and before storage, so "HTM" is rejected just like
      // "htm".
      ext = ext.toLowerCase();

      if (this.predefinedExtensions.contains(ext)) {
        JOptionPane.showMessageDialog(this, Strings.format(FileTypeResources.getString(6), ext));
      }
      else
      {
        // Maps to element 0, which refreshExtensionList fills with a predefined extension of the
        // selected type. Putting an existing custom extension again moves it to this type.
        this.customExtensions.put(ext, this.extensionList.getModel().getElementAt(0));
        refreshExtensionList();
      }
    }
  }

  private void updateRemoveButton() {
    String extension = (String)this.extensionList.getSelectedValue();
    // Enabled only for custom extensions; a predefined entry or no selection (null) leaves it
    // disabled.
    this.removeButton.setEnabled(this.customExtensions.containsKey(extension));
  }

  private void refreshExtensionList() {
    DefaultListModel model = new DefaultListModel();
    String selected = (String)this.fileTypeList.getSelectedValue();
    // Null when no description is selected, which leaves the new model empty.
    ArrayList extensions = (ArrayList)this.extensionsByDescription.get(selected);
    if (extensions != null) {
      for (int i = 0; i < extensions.size(); i++) {
        model.addElement(extensions.get(i));
      }

      Iterator iterator = this.customExtensions.keySet().iterator();
      while (iterator.hasNext()) {
        String customExtension = (String)iterator.next();
        String customFileType = (String)this.customExtensions.get(customExtension);
        // Custom extensions follow the predefined ones and appear under the type whose extensions
        // include the one they borrow.
        if (extensions.contains(customFileType)) {
          model.addElement(customExtension);
        }
      }
    }
    this.extensionList.setModel(model);
    // Index 0 is a predefined extension whenever the model is non-empty, so Remove starts
    // disabled.
    this.extensionList.setSelectedIndex(0);
    updateRemoveButton();
  }

  public FileTypePropertyPage()
  {
    super(new GridBagLayout());

    this.extensionsByDescription = new TreeMap();
    this.predefinedExtensions = new HashSet();
    this.fileTypeList = new JList();
    this.extensionList = new JList();
    this.addButton = new JButton(FileTypeResources.getString(0));
    this.removeButton = new JButton(FileTypeResources.getString(8));
    this.customExtensions = new HashMap();

    Map map = FileType.getFileTypes();

    Iterator it = map.keySet().iterator();
    while (it.hasNext()) {
      String ext = (String)it.next();
      FileType type = (FileType)map.get(ext);
      // Extensions registered by FileTypePropertyGroup are skipped, so they neither appear as
      // predefined nor block adding them again.
      if (type.getKind() == FileTypePropertyGroup.CUSTOM_FILE_TYPES) {
        continue;
      }
      // Project extensions are reserved but not offered as a type to extend.
      if (Project.isProjectExtension(ext))
      {
        this.predefinedExtensions.add(ext);
      }
      else
      {
        String desc = type.getDescription();
        ArrayList extensions = (ArrayList)this.extensionsByDescription.get(desc);
        if (extensions == null) {
          extensions = new ArrayList();
          this.extensionsByDescription.put(desc, extensions);
        }
        extensions.add(ext);

        this.predefinedExtensions.add(ext);
      }
    }

    DefaultListModel descriptions = new DefaultListModel();
    Iterator iter = this.extensionsByDescription.keySet().iterator();
    while (iter.hasNext()) {
      descriptions.addElement(iter.next());
    }
    this.fileTypeList.setModel(descriptions);

    this.fileTypeList.addListSelectionListener(new FileTypeSelectionListener(this));
    this.fileTypeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JScrollPane fileTypeScroll = new JScrollPane(this.fileTypeList);
    fileTypeScroll.setPreferredSize(new Dimension(200, 100));

    // The grid rows are: 0 a label, 1 the file-type list weighted 3 against 1 for the extensions,
    // 2 a label, and 3 to 4 the extension list beside Add and Remove.
    add(new JLabel(FileTypeResources.getString(7)), new GridBagConstraints(0, 0, 2, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 2, 8), 0, 0));

    add(fileTypeScroll, new GridBagConstraints(0, 1, 2, 1, 1.0D, 3.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 8, 8), 0, 0));

    this.extensionList.addListSelectionListener(new ExtensionSelectionListener(this));
    this.extensionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JScrollPane extensionScroll = new JScrollPane(this.extensionList);
    extensionScroll.setPreferredSize(new Dimension(200, 100));

    add(new JLabel(FileTypeResources.getString(1)), new GridBagConstraints(0, 2, 2, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 2, 8), 0, 0));

    add(extensionScroll, new GridBagConstraints(0, 3, 1, 2, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 8, 8), 0, 0));

    this.addButton.addActionListener(new AddButtonListener(this));
    add(this.addButton, new GridBagConstraints(1, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 8), 0, 0));

    this.removeButton.addActionListener(new RemoveButtonListener(this));
    // Anchored north and given vertical weight, so Remove sits right under Add while its row takes
    // the extra height.
    add(this.removeButton, new GridBagConstraints(1, 4, 1, 1, 0.0D, 1.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 8), 0, 0));

    // Done last because the selection event reaches refreshExtensionList, which needs both lists
    // and Remove already built. customExtensions stays empty until readProperties.
    this.fileTypeList.setSelectedIndex(0);
  }

  public HelpTopic getHelpTopic()
  {
    return JBuilderHelp.TOPIC_OFileType;
  }

  public void writeProperties()
  {
    // The group clones the map, so edits made after this call stay on the page until it is written
    // again.
    FileTypePropertyGroup.setCustomExtensions(this.customExtensions);
  }

  public void readProperties()
  {
    // Works on a clone, so edits stay local until writeProperties.
    this.customExtensions = FileTypePropertyGroup.getCustomExtensions();
    refreshExtensionList();
  }
}
