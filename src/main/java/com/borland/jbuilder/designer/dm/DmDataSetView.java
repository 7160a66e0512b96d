/*
 * Shows the columns of the data set picked in the designer tree as an editable grid and carries
 * out the toolbar's column edits. DmDesigner gives it a DmColumnDesignerNode through
 * setDesignerNode. Each column edit then builds a new Column array, hands it to the data set,
 * rebuilds the node's children with clearState, writes the setColumns call back into the source
 * and calls refresh to redraw. Grid row i stands for child i of the designer node, so selection,
 * moves and deletes go by that index. Which properties appear as grid columns is kept in
 * shownProperties and changed from the popup menu.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.datastore.DataStore;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.designer.inspector.PropertyValueChoiceEditor;
import com.borland.jbuilder.designer.inspector.PropertyValueEditor;
import com.borland.jbuilder.designer.inspector.PropertyValueOutEditor;
import com.borland.jbuilder.designer.inspector.PropertyValueTextEditor;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The column grid of one data set: a row per column, a table column per shown property. The
 * toolbar inserts, deletes, moves, persists and restructures columns.
 */
class DmDataSetView extends JPanel implements PropertyChangeListener {
  /**
   * Class objects cached once loaded; the constructor fills in stateClass on first use.
   */
  static Class stringClass;
  static Class stateClass;
  /**
   * Property names shown as grid columns when a view is made; shownProperties starts as a copy of
   * them, so the menu can change its own list.
   */
  static final String[] DEFAULT_PROPERTIES = {"caption", "dataType", "precision", "scale", "persist"};

  DesignerViewer viewer;
  DmColumnDesignerNode designerNode;
  /**
   * Set to null whenever the grid is rebuilt or the designer node changes; setDesignerNode stops
   * this view listening to the subcomponent of each node held here.
   */
  Object[] nodes;
  ColumnTableModel tableModel = new ColumnTableModel(this);
  PropertyCellTable table = new PropertyCellTable(this);
  PropertyValueEditor valueEditor;
  PropertyValueEditor choiceEditor;
  PropertyValueEditor textEditor;
  PropertyValueOutEditor outEditor;
  ToolBar toolBar;
  /**
   * Read by RestructureAction, which stays disabled while it is true.
   */
  boolean restructuring;
  ArrayList shownProperties = new ArrayList(Arrays.asList(DEFAULT_PROPERTIES));

  /**
   * Looks up a class by name, turning a ClassNotFoundException into a NoClassDefFoundError with
   * the same message.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Copies the node's children into an array in child order, first calling clearState on a node
   * that is not yet built.
   */
  static Object[] getChildren(DmColumnDesignerNode node) {
    if (!node.built)
      node.clearState();
    Object[] children = new Object[node.getChildCount()];
    for (int i = 0; i < children.length; i++)
      children[i] = node.getChildAt(i);
    return children;
  }

  /**
   * Stops listening to the subcomponents of the previous nodes before switching, so their property
   * changes no longer reach this view; a null node leaves the view with no designer node.
   */
  void setDesignerNode(DmColumnDesignerNode node) {
    if (nodes != null) {
      for (int i = 0; i < nodes.length; i++)
        ((CmtModelNode)nodes[i]).getSubcomponent().removePropertyChangeListener(this);
    }
    designerNode = node;
    nodes = null;
    if (node != null && !node.built)
      node.clearState();
    refresh();
  }

  /** Rebuilds the grid; the selected row stays selected. */
  void refresh() {
    // An open cell editor is cancelled first, so no pending edit is written into a rebuilt model.
    if (table.isEditing())
      table.getCellEditor().cancelCellEditing();
    int selected = table.getSelectedRow();
    nodes = null;
    tableModel.setColumnIdentifiers(columnNames());
    tableModel.fireTableDataChanged();
    // The old row is restored only if it still exists: with row 4 selected and three rows left,
    // nothing is selected.
    if (selected >= 0 && selected < table.getRowCount())
      table.setRowSelectionInterval(selected, selected);
  }

  /**
   * Grid column labels: text 33 of the bundle first, then one per shown property, so the five
   * default properties give six columns.
   */
  Object[] columnNames() {
    Object[] names = new Object[shownProperties.size() + 1];
    names[0] = NameGenerator.getString(33);
    for (int i = 0; i < shownProperties.size(); i++)
      names[i + 1] = shownProperties.get(i);
    return names;
  }

  void selectColumn(DmColumnNode node) {
    int row = designerNode.getIndex(node);
    // A row outside the grid, including -1, selects nothing.
    if (row >= 0 && row < table.getRowCount())
      table.setRowSelectionInterval(row, row);
  }

  /**
   * Maps the selected row to the designer node's child at the same index; null when there is no
   * designer node, no selection, or no child at that row.
   */
  DmColumnNode selectedNode() {
    int row = table.getSelectedRow();
    if (designerNode == null || row < 0 || row >= designerNode.getChildCount())
      return null;
    return (DmColumnNode)designerNode.getChildAt(row);
  }

  /**
   * Any property change on a listened subcomponent redraws the whole grid.
   */
  public void propertyChange(PropertyChangeEvent e) {
    tableModel.fireTableDataChanged();
  }

  void saveColumnsProperty() {
    if (designerNode != null)
      designerNode.updateSetColumnsCall();
  }

  /** Columns of the data set after the grid changed them, in grid order. */
  void setDataSetColumns(Column[] columns, int select) {
    // Order matters: the data set gets the columns, clearState rebuilds the node's children from
    // them, the source is updated, and only then is the grid redrawn and select applied; a select
    // of -1 or past the end keeps whatever refresh restored.
    designerNode.getDataSet().setColumns(columns);
    designerNode.clearState();
    saveColumnsProperty();
    refresh();
    if (select >= 0 && select < table.getRowCount())
      table.setRowSelectionInterval(select, select);
  }

  /** A new persisted String column before the selected one (or at the end). */
  void insertItem() {
    StorageDataSet ds = designerNode.getDataSet();
    if (ds == null)
      return;
    Column[] old = ds.getColumns();
    // The new name is the bundle's text 25 plus the first free number: if base1 and base2 exist,
    // base3 is used.
    String base = NameGenerator.getString(25);
    String name = base + 1;
    for (int n = 2; ds.hasColumn(name) != null; n++)
      name = base + n;
    Column column = new Column(name, null, Variant.STRING);
    // With no selection the column goes at the end.
    int at = table.getSelectedRow() >= 0 ? table.getSelectedRow() : old.length;
    ArrayList cols = new ArrayList(Arrays.asList(old));
    cols.add(at, column);
    setDataSetColumns((Column[])cols.toArray(new Column[cols.size()]), -1);
    ((DmColumnNode)designerNode.getChildAt(at)).persist();
    saveColumnsProperty();
    refresh();
    table.setRowSelectionInterval(at, at);
  }

  void deleteItem() {
    DmColumnNode node = selectedNode();
    if (node == null)
      return;
    int at = table.getSelectedRow();
    // The node is unlinked before its Column leaves the data set.
    node.unlink();
    ArrayList cols = new ArrayList(Arrays.asList(designerNode.getDataSet().getColumns()));
    cols.remove(node.getColumn());
    // The same row stays selected, or the new last one: deleting row 2 of three selects row 1, and
    // deleting the only column gives -1, so nothing is selected.
    setDataSetColumns((Column[])cols.toArray(new Column[cols.size()]), Math.min(at, cols.size() - 1));
  }

  /**
   * Swaps the selected column with the one by rows away and keeps it selected; with no selection
   * or a move past either end, such as row 0 with by -1, nothing happens.
   */
  void move(int by) {
    int at = table.getSelectedRow();
    Column[] cols = designerNode.getDataSet().getColumns();
    if (at < 0 || at + by < 0 || at + by >= cols.length)
      return;
    Column c = cols[at];
    cols[at] = cols[at + by];
    cols[at + by] = c;
    setDataSetColumns(cols, at + by);
  }

  void moveUp() {
    move(-1);
  }

  void moveDown() {
    move(1);
  }

  void persist() {
    DmColumnNode node = selectedNode();
    if (node != null) {
      node.persist();
      saveColumnsProperty();
      refresh();
    }
  }

  /**
   * Unpersists the selected column through its subcomponent, then redraws.
   */
  void dynamic() {
    DmColumnNode node = selectedNode();
    if (node != null) {
      ((DmColumnSubcomponent)node.getSubcomponent()).unpersist();
      refresh();
    }
  }

  /**
   * Restructures the data set's DataStore table in a separate Restructure process, then reopens
   * the data set.
   */
  void restructure() {
    // Only a data set stored in a DataStore can be restructured; otherwise text 36 is reported.
    StorageDataSet ds = designerNode.getDataSet();
    if (ds == null || !(ds.getStore() instanceof DataStore)) {
      reportError(NameGenerator.getString(36), null);
      return;
    }
    // The data set is closed before the command is built, and the thread receives it along with
    // the command.
    ds.close();
    // Runs the same Java installation and class path as the designer, passing Restructure the
    // class name, the data set field name and the project file path.
    String javaCmd = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    String[] command = {javaCmd, "-cp", System.getProperty("java.class.path"),
                        "com.borland.jbuilder.designer.dm.Restructure",
                        designerNode.model.source.getType().getName(),
                        designerNode.getSubcomponent().getName(),
                        viewer.getProject().getUrl().getFileObject().getPath()};
    new CommandOpenThread(this, command, ds).start();
  }

  /** The menu that chooses which properties the grid shows, at (x, y) of the toolbar. */
  void showPropertyMenu(int x, int y) {
    JPopupMenu menu = new JPopupMenu(NameGenerator.getString(34));
    // No menu is shown while nodes is null or empty.
    if (nodes == null || nodes.length == 0)
      return;
    // The items are the property states of the first node's subcomponent, each checked if it is
    // already shown.
    CmtPropertyState[] states = ((CmtModelNode)nodes[0]).getSubcomponent().getPropertyStates();
    for (int i = 0; i < states.length; i++) {
      final String name = states[i].getProperty().getName();
      final JCheckBoxMenuItem item = new JCheckBoxMenuItem(name, shownProperties.contains(name));
      // Toggling adds or removes the name and refreshes, which rebuilds the grid's column labels.
      item.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          if (item.isSelected())
            shownProperties.add(name);
          else
            shownProperties.remove(name);
          refresh();
        }
      });
      menu.add(item);
    }
    // The coordinates are relative to the toolbar component.
    menu.show(toolBar.toolBar, x, y);
  }

  void showRowIterator() {
    new RowIteratorDialog(viewer, designerNode).show();
  }

  void reportError(String message, Exception ex) {
    DesignerViewer.addDesignerMessage(message, ex);
  }

  DmDataSetView(DesignerViewer viewer) {
    this.viewer = viewer;
    setLayout(new BorderLayout());
    table.setModel(tableModel);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Cells holding a CmtPropertyState show its value text; any other value shows as empty.
    table.setDefaultRenderer(stateClass == null ? (stateClass = classForName("com.borland.jbuilder.cmt.CmtPropertyState")) : stateClass,
                             new DefaultTableCellRenderer() {
      protected void setValue(Object value) {
        setText(value instanceof CmtPropertyState ? ((CmtPropertyState)value).getValueText() : "");
      }
    });
    textEditor = new PropertyValueTextEditor(null);
    choiceEditor = new PropertyValueChoiceEditor(null);
    outEditor = new PropertyValueOutEditor(null, table);
    // The text editor is the starting value editor.
    valueEditor = textEditor;
    toolBar = new ToolBar(this);
    add(new JScrollPane(table), BorderLayout.CENTER);
    // Labels are set here, so the grid has headers before any designer node is given.
    tableModel.setColumnIdentifiers(columnNames());
  }
}
