/*
 * Edits the code templates in a property page: a table lists each template's name and description,
 * a Java editor shows the expansion of the selected one, and buttons open a TemplateDialog to add
 * or rename a template or ask before deleting one. The page works on TemplateWrapper copies held
 * in the templates list, kept sorted by name and in the same order as the table rows. editingRow
 * is the index of the template whose text the editor holds; that text is written back to its
 * wrapper before another row is shown, before the list is resorted and when the page is saved.
 * Saving turns the list into the global template property and then rereads it, which replaces the
 * templates in TemplateManager.
 */
package com.borland.primetime.insight.template;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.util.Strings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.BadLocationException;

/**
 * Displays template properties in the property pages and initializes
 * the template manager with templates added in the property page. This class
 * is not responsible for reading or writing the templates to disk.
 */
public class TemplatePropertyPage extends PropertyPage implements
    ListSelectionListener, ActionListener {

  private JTable templateDescriptionTable = new JTable();
  private JButton addButton = new JButton(
      TemplateResources.getString(0));
  private JButton editButton = new JButton(
      TemplateResources.getString(14));
  private JButton deleteButton = new JButton(
      TemplateResources.getString(8));

  private DefaultTableModel tableModel;
  private EditorPane templateEditor;
  /**
   * Wrappers sorted by name; index i matches table row i.
   */
  private ArrayList templates = new ArrayList();
  /**
   * Row whose expansion the editor currently shows, or -1 when the editor text belongs to no row
   * and must not be written back.
   */
  private int editingRow = -1;

  public TemplatePropertyPage()
  {
    try {
      buildUi();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_OCodeTemplate;
  }

  /**
   * Loads templates from the template manager and populates the
   * templateDescriptionTable.
   */
  public void readProperties()
  {
    loadTemplates();
  }

  public void writeProperties() {
    // Editor text of the shown template is written back first, or typing not yet stored in its
    // wrapper would be lost.
    if (editingRow != -1) {
      TemplateWrapper tw =
        (TemplateWrapper)templates.get(editingRow);
      tw.setExpandedString(templateEditor.getText());
    }

    // Store the newly modified tables.
    String[] vectorOfTemplatesAsStrings = new String[templates.size()];
    for (int i = 0; i < templates.size(); i++) {
      TemplateWrapper tw = (TemplateWrapper)templates.get(i);
      vectorOfTemplatesAsStrings[i] = tw.getTemplateAsText();
    }
    TemplatePropertyGroup.TEMPLATES.setValues(vectorOfTemplatesAsStrings);

    // Rereads the property just stored, so TemplateManager gets the same parsed templates, minus
    // any entry that fails to parse.
    TemplatePropertyGroup.readProperties();
  }


  /**
   * Class objects looked up by name on first use in buildUi and cached here.
   */
  static Class javaEditorKitClass = null;
  static Class stringClass = null;

  /**
   * A missing class becomes NoClassDefFoundError, so buildUi fails and the constructor prints the
   * error.
   */
  static Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException cNFExc) {
      throw new NoClassDefFoundError(cNFExc.getMessage());
    }
  }

  /**
   * Set up the UI.
   */
  private void buildUi() throws Exception
  {
    // Create components for the templates descriptions table
    JComponent sp = new JScrollPane(templateDescriptionTable);
    sp.setPreferredSize(new Dimension(100, 100));

    tableModel = createTableModel();
    templateDescriptionTable.setModel(tableModel);
    // Table header
    TableColumnModel cm = templateDescriptionTable.getColumnModel();
    TableColumn col = cm.getColumn(0);
    // Narrows the first column, which holds the template names.
    col.setPreferredWidth(80);
    col.setWidth(80);
    JTableHeader header = new JTableHeader(cm);
    // Columns cannot be dragged into a different order.
    header.setReorderingAllowed(false);
    templateDescriptionTable.setTableHeader(header);

    templateDescriptionTable.getSelectionModel()
    .setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Cells whose column class is String are drawn by TemplateCellRenderer.
    templateDescriptionTable.setDefaultRenderer(stringClass == null
                                                ?
                                                stringClass =
                                                classForName(
        "java.lang.String") : stringClass,
                                                new TemplateCellRenderer());

    // Create editor and components
    JScrollPane scrollPane = new JScrollPane();
    scrollPane.setPreferredSize(new Dimension(100, 100));
    // The expansion is edited in an editor built from the Java editor kit, found by class name;
    // its popup menu is turned off.
    templateEditor = EditorManager.createEditor(EditorManager.getEditorKit(
        javaEditorKitClass == null ?
        javaEditorKitClass = classForName(
        "com.borland.jbuilder.editor.JavaEditorKit") : javaEditorKitClass));
    templateEditor.setPopupEnabled(false);
    scrollPane.getViewport().add(templateEditor);

    // Create the button strip and its children.
    ButtonStrip buttonStrip = new ButtonStrip(0);
    buttonStrip.add(this.addButton);
    buttonStrip.add(this.editButton);
    buttonStrip.add(this.deleteButton);
    addButton.addActionListener(this);
    editButton.addActionListener(this);
    deleteButton.addActionListener(this);
    // Each mnemonic is the first character of a resource string.
    addButton.setMnemonic(TemplateResources.getString(1).charAt(0));
    editButton.setMnemonic(TemplateResources.getString(15).charAt(0));
    deleteButton.setMnemonic(TemplateResources.getString(9).charAt(0));

    // Without the Pro features everything is disabled
    if (JBuilderInfo.isProEnabled() == false) {
      // Without Pro the templates can be viewed but not changed: all three buttons are off and the
      // editor is read-only.
      addButton.setEnabled(false);
      editButton.setEnabled(false);
      deleteButton.setEnabled(false);
      templateEditor.setEditable(false);
    }

    // One column of five rows: label, table, buttons, editor label and editor; only the table and
    // editor rows take extra height.
    setLayout(new GridBagLayout());

    // Finally add the components
    JLabel templateLabel = new JLabel(
        TemplateResources.getString(24));
    JLabel templateEditorLabel = new JLabel(
        TemplateResources.getString(4));
    add(templateLabel,
      new GridBagConstraints(0, 0, 1, 1, // X, Y, W, H
                             1.0, 0.0, // XW, YW
                             GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                             new Insets(8, 8, 2, 8), 0, 0)); // IN, IX, IY
    add(sp,
        new GridBagConstraints(0, 1, 1, 1, // X, Y, W, H
                               1.0, 1.0, // XW, YW
                               GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                               new Insets(2, 8, 2, 8), 0, 0)); // IN, IX, IY

    add(buttonStrip,
        new GridBagConstraints(0, 2, 1, 1, // X, Y, W, H
                               1.0, 0.0, // XW, YW
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(2, 4, 4, 8), 0, 0)); // IN, IX, IY

    add(templateEditorLabel,
        new GridBagConstraints(0, 3, 1, 1, // X, Y, W, H
                               1.0, 0.0, // XW, YW
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(4, 8, 2, 8), 0, 0)); // IN, IX, IY
    add(scrollPane,
        new GridBagConstraints(0, 4, 1, 1, // X, Y, W, H
                               1.0, 1.0, // XW, YW
                               GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                               new Insets(2, 8, 8, 8), 0, 0)); // IN, IX, IY
  }

  /**
   * The user selected a template, update the template editor to show the
   * selected template.
   */
  public void valueChanged(ListSelectionEvent e)
  {
    // Selection changes are heard only outside populateTable, which removes this listener while it
    // rebuilds the rows.
    showSelectedTemplate();
  }

  public void actionPerformed(ActionEvent ae)
  {
    if (ae.getSource() == addButton) {
      // A new wrapper starts with an empty name; the dialog gets the full list and -1 as the row
      // being edited.
      TemplateWrapper tw = new TemplateWrapper();
      TemplateDialog td =
        new TemplateDialog(this,
          TemplateResources.getString(2),
          templates, tw, -1);
      td.setVisible(true);
      // An empty name after the dialog returns means no template was added, and nothing changes.
      if (tw.getTemplateName().length() > 0) {
        // Writes the editor text back to the shown wrapper now, since populateTable sets
        // editingRow to -1 and the text would otherwise be dropped.
        showSelectedTemplate();

        templates.add(tw);
        populateTable(templates);
        // After sorting, the new row is found by name: compareTo accepts a String, so binarySearch
        // compares the name directly with each wrapper. With equal names it may return either
        // matching row.
        int index = Collections.binarySearch(templates, tw.getTemplateName());
        templateDescriptionTable.setRowSelectionInterval(index, index);

        Rectangle rect =
          templateDescriptionTable.getCellRect(index, 0, false);
          templateDescriptionTable.scrollRectToVisible(rect);

        showSelectedTemplate();
        // Focus moves to the editor so the expansion can be typed at once.
        templateEditor.requestFocus();
      }
    } else if (ae.getSource() == editButton) {
      // Edit acts only when a row is shown in the editor.
      if (editingRow != -1) {
        TemplateWrapper tw =
          (TemplateWrapper)templates.get(editingRow);
        // Same write-back as for add, before populateTable discards editingRow.
        tw.setExpandedString(templateEditor.getText());
        TemplateDialog td =
          new TemplateDialog(this,
            TemplateResources.getString(16),
            templates, tw, editingRow);
        td.setVisible(true);
        // The dialog may change the name, so the list is resorted and the row found again by its
        // name.
        populateTable(templates);
        int index = Collections.binarySearch(templates, tw.getTemplateName());
        templateDescriptionTable.setRowSelectionInterval(index, index);
        Rectangle rect =
          templateDescriptionTable.getCellRect(index, 0, false);
          templateDescriptionTable.scrollRectToVisible(rect);

        showSelectedTemplate();
      }
    } else if (ae.getSource() == deleteButton) {
      // Get the selected row in the templates table
      int index = templateDescriptionTable.getSelectedRow();
      // If a row is selected
      if (index != -1) {
        // Get the selected row's template name
        TemplateWrapper tw =
          (TemplateWrapper)templates.get(index);
        // Asks for confirmation naming the template; only Yes deletes it.
        int response = JOptionPane.showConfirmDialog(this,
            Strings.format(TemplateResources.getString(10),
                           tw.getTemplateName()),
            TemplateResources.getString(7),
                                         JOptionPane.YES_NO_OPTION);
        if (response == JOptionPane.YES_OPTION) {
          // Row and wrapper are removed at the same index so the table and list stay in step;
          // editingRow is reset so the deleted template's text in the editor is not written into
          // another wrapper.
          tableModel.removeRow(index);
          templates.remove(index);
          editingRow = -1;

          // The row that moved into the gap is selected, or the new last row when the last one was
          // deleted: with 3 rows, deleting row 2 leaves 2 rows and selects row 1. An emptied table
          // has nothing selected.
          if (index < templateDescriptionTable.getRowCount()) {
            templateDescriptionTable.setRowSelectionInterval(index, index);
          } else if (index > 0) {
            templateDescriptionTable.setRowSelectionInterval(index - 1, index - 1);
          }
          showSelectedTemplate();
        }
      }
    }
  }

  private void showSelectedTemplate()
  {
    // With no row selected nothing happens, and the editor keeps its text.
    int index = templateDescriptionTable.getSelectedRow();
    if (index != -1) {
      try {
        if (editingRow != -1) {
          TemplateWrapper tw =
            (TemplateWrapper)templates.get(editingRow);
          tw.setExpandedString(templateEditor.getText());
        }

        // Reselecting the shown row only writes back; the document is reloaded only for a
        // different row.
        if (index != editingRow) {
          CodeTemplate tw =
            (TemplateWrapper)templates.get(index);
          EditorDocument doc = (EditorDocument)templateEditor.getDocument();
          // Replaces the whole document with the template's expansion.
          doc.remove(0, doc.getLength());
          doc.insertString(0, tw.getExpandedString(), null);
          // Clears the undo history so undo cannot bring back the previous template's text.
          doc.getUndoManager().discardAllEdits();
          templateEditor.setCaretPosition(0);
          editingRow = index;
        }
      } catch (BadLocationException ble) {
        ble.printStackTrace();
      }
    }
  }

  /**
   * Sorts the specified list of templates and populates the template table.
   * @param templates the list of templates to sort.
   * @see CodeTemplate
   */
  private void populateTable(ArrayList templates)
  {
    // Row indexes change after sorting, so the editor text is tied to no row until a row is
    // selected again.
    editingRow = -1;
    Collections.sort(templates);
    // With the listener removed, clearing and refilling rows does not call showSelectedTemplate on
    // a half-built table.
    templateDescriptionTable.getSelectionModel().removeListSelectionListener(this);

    DefaultTableModel tableModel =
      (DefaultTableModel)templateDescriptionTable.getModel();
    // Removing from the last row down keeps each remaining index valid.
    for (int i = tableModel.getRowCount() - 1; i >= 0; i--)
      tableModel.removeRow(i);

    for (int i = 0; i < templates.size(); i++) {
      CodeTemplate template = (TemplateWrapper)templates.get(i);
      Vector rowVector = new Vector();
      rowVector.addElement(template.getTemplateName());
      rowVector.addElement(template.getDescription());
      tableModel.addRow(rowVector);
    }

    templateDescriptionTable.getSelectionModel().addListSelectionListener(this);
    templateDescriptionTable.getSelectionModel().clearSelection();

    // Select the first row and scroll to it
    if (templates.size() > 0) {
      // Selecting row 0 after the listener is back loads the first template into the editor; an
      // empty list leaves the selection clear.
      templateDescriptionTable.getSelectionModel().setSelectionInterval(0, 0);
    }
    // Scrolls the table back to its top.
    Rectangle rect = templateDescriptionTable.getCellRect(0, 0, false);
    templateDescriptionTable.scrollRectToVisible(rect);
  }

  /**
   * Loads and displays the templates from the template manager.
   * @see TemplateManager
   */
  private void loadTemplates()
  {
    // Wraps each manager template in a new TemplateWrapper, so edits change the wrappers and reach
    // TemplateManager only through writeProperties.
    templates = new ArrayList();

    CodeTemplate[] tem = TemplateManager.getTemplates();
    for (int i = 0; i < tem.length; i++) {
      templates.add(new TemplateWrapper(tem[i]));
    }
    populateTable(templates);
  }

  private DefaultTableModel createTableModel()
  {
    // Five columns are asked for, but setColumnIdentifiers resizes the model to its two headers,
    // which hold the template name and description in the order populateTable fills them.
    DefaultTableModel model = new NonEditableTableModel(0, 5);
    Vector columnHeaders = new Vector();
    columnHeaders.addElement(
        TemplateResources.getString(20));
    columnHeaders.addElement(
        TemplateResources.getString(12));
    model.setColumnIdentifiers(columnHeaders);
    return model;
  }

  /**
   * Adds setters and a text form to CodeTemplate, and is Comparable so that
   * the list of templates can be sorted alphabetically.
   */
  public static class TemplateWrapper extends CodeTemplate implements Comparable
  {
    /**
     * Creates a copy of the given template.
     */
    public TemplateWrapper(CodeTemplate ct)
    {
      // Takes the fields of ct directly, so later setter calls change this wrapper and not ct.
      super(ct.templateName, ct.description);
      this.expandedString = ct.expandedString;
    }

    public TemplateWrapper()
    {
      super("", "");
      this.expandedString = "";
    }

    public String getTemplateAsText()
    {
      // Same comma format that TemplatePropertyGroup parses; the expansion may contain commas,
      // while the name and description are split at the first two commas when read back.
      return templateName + "," + description + ',' + expandedString;
    }

    public void setTemplateName(String name)
    {
      this.templateName = name;
    }

    public void setDescription(String d)
    {
      this.description = d;
    }

    public int compareTo(Object o)
    {
      // Another wrapper compares by name; any other argument is taken as a String name, as
      // binarySearch in actionPerformed passes. The comparison is case-sensitive, so "Zed" sorts
      // before "abc".
      if (o instanceof TemplateWrapper) {
        CodeTemplate that = (TemplateWrapper)o;
        return templateName.compareTo(that.getTemplateName());
      } else {
        return templateName.compareTo((String)o);
      }
    }
  }
}
