package com.borland.primetime.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

/**
 * This is an abstract panel containing a very generic List edit
 * control.
 * <br>The control is as follows:
 * <br> [Add] when clicked calls the promptForElement method.
 * <br>[Remove] when clicked removes the selected elements from the internal
 * list.
 * <br>[Edit] when clicked calls the editElement method.
 * <br>[MoveUp] when clicked moves the selected element up one increment.
 * <br>[MoveDown] when clicked moves the selected element down one increment.
 * <br> The type of each of the elements in the list is arbitrary. It is upto
 * the implementor of this control to specify what the element type is and to implement
 * the required methods.
 */
public abstract class ListPanel extends JPanel implements ListCellRenderer
{
  /**
   * Invariant: elements and listModel hold the same objects at the same indexes, so a list index
   * always maps straight to elements.get(index). Every change below updates both.
   */
  private ArrayList elements;
  private JButton removeButton;
  private JButton editButton;
  private JButton addButton;
  private JButton moveDownButton;
  private JButton moveUpButton;
  private JList list;
  private DefaultListModel listModel;
  private JScrollPane scrollPane;
  protected DefaultListCellRenderer defaultListCellRenderer;
  private GridBagLayout layout = new GridBagLayout ();
  /**
   * These static entry points let other classes in the package call the private onDoubleClick and
   * updateButtonStates.
   */
  static void fireDoubleClick(ListPanel panel){
    panel.onDoubleClick();
  }

  static void refreshButtons(ListPanel panel){
    panel.updateButtonStates();
  }

  /**
   * This needs list, listModel and the buttons to exist already, so the constructor creates them
   * first. Edit, Remove and the move buttons start disabled until a selection exists.
   */
  private void initComponents()
      throws Exception
  {

    listModel.addListDataListener(new ListModelUpdater(this));
    list.setModel(listModel);
    list.addListSelectionListener(new ListSelectionUpdater(this));
    list.addMouseListener(new ListDoubleClickListener(this));
    scrollPane = new JScrollPane(list);
    scrollPane.setPreferredSize(new Dimension(200, 200));
    scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
    addButton.setText(ResourceStrings.getString(1));
    addButton.addActionListener(new MenuPopup(this));
    editButton.setText(ResourceStrings.getString(7));
    editButton.setEnabled(false);
    editButton.addActionListener(new IIOPOnlyRadioListener(this));
    removeButton.setText(ResourceStrings.getString(36));
    removeButton.setEnabled(false);
    removeButton.addActionListener(new InterOpRadioListener(this));
    moveUpButton.setText(ResourceStrings.getString(29));
    moveUpButton.setEnabled(false);
    moveUpButton.addActionListener(new ResourceStrings3(this));
    moveDownButton.setText(ResourceStrings.getString(28));
    moveDownButton.setEnabled(false);
    moveDownButton.addActionListener(new LayoutPropertyEditor(this));
    setLayout(layout);
    // The scroll pane fills column 0 across rows 0-4 and takes all extra space. The Remove row has
    // weighty 1 with a NORTH anchor, so it absorbs the vertical slack and pushes Move Up and Move
    // Down to the bottom.
    this.add(scrollPane, new GridBagConstraints(0, 0, 1, 5, 1, 1, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(8, 8, 8, 0), 0, 0));
    this.add(addButton, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 0, 0));
    this.add(editButton, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 0, 0));
    this.add(removeButton, new GridBagConstraints(1, 2, 1, 1, 0, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 0, 0));
    this.add(moveUpButton, new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 0, 0));
    this.add(moveDownButton, new GridBagConstraints(1, 4, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 8, 8), 0, 0));
  }

  private void updateButtonStates(){
    int selected[] = list.getSelectedIndices();
    if(selected == null || selected.length == 0)
      removeButton.setEnabled(false);
    else{
      // Remove is enabled only if canRemove accepts every selected index; a single refusal
      // disables it.
      boolean removable = true;
      for(int i = 0; i < selected.length; i++){
        if(canRemove(selected[i]))
          continue;
        removable = false;
        break;
      }

      removeButton.setEnabled(removable);
    }
    // Edit and both move actions need exactly one selected row.
    editButton.setEnabled(selected.length == 1 && canEdit(selected[0]));
    moveUpButton.setEnabled(selected.length == 1 && canMoveUp(selected[0], listModel.size()));
    moveDownButton.setEnabled(selected.length == 1 && canMoveDown(selected[0], listModel.size()));
    addButton.setEnabled(canAdd());
  }

  /**
   * size is the list size. The last index is size - 1, so with 3 rows only rows 0 and 1
   * can move down.
   */
  protected boolean canMoveDown(int index, int size){
    return index < size - 1;
  }

  protected boolean canMoveUp(int index, int size)
  {
    return index > 0;
  }

  protected boolean canEdit(int index)
  {
    return true;
  }

  protected boolean canRemove(int index){
    return true;
  }

  protected boolean canAdd()
  {
    return true;
  }

  /**
   * offset is the step, for example -1 for up or +1 for down. It does nothing with no selection or a
   * target outside 0..size-1. The row is removed and then reinserted at the target, and the selection
   * follows it.
   */
  public void moveSelectedListElement(int offset){
    int from = list.getSelectedIndex();
    int to = from + offset;
    if(from == -1 || to < 0 || to >= listModel.size())
      return;
    elements.add(to, elements.remove(from));
    listModel.add(to, listModel.remove(from));
    list.setSelectedIndex(to);
  }

  /**
   * This acts on the current selection and does nothing when nothing is selected.
   */
  private void onDoubleClick()
  {
    int i = list.getSelectedIndex();
    if(i == -1)
      return;
    doubleClickElement(elements.get(i));
  }

  /**
   * Indexes are removed from highest to lowest so that earlier removals don't shift ones still
   * pending. With {1, 3}, removing 1 first would move 3 to 2. After each removal the same index is
   * reselected, or the previous one if the last row went.
   */
  public void removeSelectedListElements(){
    int selected[] = list.getSelectedIndices();
    java.util.Arrays.sort(selected);
    for(int i = selected.length - 1; i >= 0; i--){
      int row = selected[i];
      elements.remove(row);
      listModel.remove(row);
      if(row == listModel.size())
        row--;
      if(row >= 0)
        list.setSelectedIndex(row);
    }

  }

  /**
   * A null result from editElement leaves the element as it is.
   */
  public void editSelectedListElement(){
    int i = list.getSelectedIndex();
    if(i != -1){
      Object edited = editElement(elements.get(i));
      if(edited != null){
        elements.set(i, edited);
        listModel.set(i, edited);
      }
    }
  }

  /**
   * An array result appends each entry in order and then selects the last row. A null result adds
   * nothing.
   */
  public void addListElement(){
    Object value = promptForElement();
    if(value instanceof Object[]){
      Object values[] = (Object[])value;
      for(int i = 0; i < values.length; i++){
        elements.add(values[i]);
        listModel.addElement(values[i]);
      }

      list.setSelectedIndex(elements.size() - 1);
    }
    else if(value != null){
      elements.add(value);
      listModel.addElement(value);
      list.setSelectedIndex(elements.size() - 1);
    }
  }

  protected void doubleClickElement(Object element){
    editSelectedListElement();
  }

  /**
   * Called from editSelectedListElement to edit the selected element.
   * @param element The selected element of the list.
   * @return The edited value, or null to leave the element unchanged. The method this is returned from
   * must know what the object is.
   */
  protected abstract Object editElement(Object element);

  /**
   * Called from addListElement when a new element is added to the list.
   * @return value - The value, returned as an object (or an array of objects), of the new element.
   * The method this is returned from must know what the object is and return it.
   */
  protected abstract Object promptForElement();

  /**
   * The result follows JList's ascending index order and is empty when nothing is selected.
   */
  public Object[] getSelectedListElements()
  {
    int selected[] = list.getSelectedIndices();
    Object selectedElements[] = new Object[selected.length];
    for(int i = 0; i < selectedElements.length; i++)
      selectedElements[i] = elements.get(selected[i]);

    return selectedElements;
  }

  public Object getSelectedListElement(){
    int i = list.getSelectedIndex();
    return i == -1 ? null : elements.get(i);
  }

  public ArrayList getList()
  {
    return elements;
  }

  /**
   * The given list itself becomes the backing store, so later edits made here show up in the
   * caller's list. The model is rebuilt from it.
   */
  public synchronized void setList(ArrayList newElements)
  {
    elements = newElements;
    listModel.clear();
    for(int i = 0; i < newElements.size(); i++)
      listModel.addElement(newElements.get(i));

  }

  /**
   * The method that is called when rendering an element in the list.
   * @param element the object to be rendered in the list.
   * @return the string that is shown for the element in the list.
   */
  protected String getElementName(Object element){
    // element must be non-null.
    return element.toString();
  }

  /**
   * The shared delegate is configured with the display name instead of the element, so subclasses
   * change the shown text by overriding getElementName.
   */
  public Component getListCellRendererComponent(JList jlist, Object value, int index, boolean isSelected, boolean cellHasFocus){
    defaultListCellRenderer.getListCellRendererComponent(jlist, getElementName(value), index, isSelected, cellHasFocus);
    return defaultListCellRenderer;
  }

  /**
   * These texts replace the ones set in initComponents.
   */
  public ListPanel(String addText, String editText, String removeText)
  {
    this();
    addButton.setText(addText);
    editButton.setText(editText);
    removeButton.setText(removeText);
  }

  /**
   * The scroll pane made here is replaced in initComponents. If initComponents throws, the trace
   * is printed and the panel is still built.
   */
  public ListPanel(){
    list = new JList();
    scrollPane = new JScrollPane(list);
    listModel = new DefaultListModel();
    addButton = new JButton();
    editButton = new JButton();
    removeButton = new JButton();
    moveUpButton = new JButton();
    moveDownButton = new JButton();
    defaultListCellRenderer = new DefaultListCellRenderer();
    elements = new ArrayList();
    try{
      initComponents();
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
    list.setCellRenderer(this);
  }
}
