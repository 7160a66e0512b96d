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
  static void fireDoubleClick(ListPanel listpanel){
    listpanel.onDoubleClick();
  }

  static void refreshButtons(ListPanel listpanel){
    listpanel.updateButtonStates();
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
    this.add(scrollPane, new GridBagConstraints(0, 0, 1, 5, 1, 1, 12, 1, new Insets(8, 8, 8, 0), 0, 0));
    this.add(addButton, new GridBagConstraints(1, 0, 1, 1, 0, 0, 10, 2, new Insets(8, 8, 0, 8), 0, 0));
    this.add(editButton, new GridBagConstraints(1, 1, 1, 1, 0, 0, 10, 2, new Insets(8, 8, 0, 8), 0, 0));
    this.add(removeButton, new GridBagConstraints(1, 2, 1, 1, 0, 1, 11, 2, new Insets(8, 8, 0, 8), 0, 0));
    this.add(moveUpButton, new GridBagConstraints(1, 3, 1, 1, 0, 0, 10, 2, new Insets(8, 8, 0, 8), 0, 0));
    this.add(moveDownButton, new GridBagConstraints(1, 4, 1, 1, 0, 0, 10, 2, new Insets(8, 8, 8, 8), 0, 0));
  }

  private void updateButtonStates(){
    int ai[] = list.getSelectedIndices();
    if(ai == null || ai.length == 0)
      removeButton.setEnabled(false);
    else{
      // Remove is enabled only if canRemove accepts every selected index; a single refusal
      // disables it.
      boolean flag = true;
      for(int i = 0; i < ai.length; i++){
        if(canRemove(ai[i]))
          continue;
        flag = false;
        break;
      }

      removeButton.setEnabled(flag);
    }
    // Edit and both move actions need exactly one selected row.
    editButton.setEnabled(ai.length == 1 && canEdit(ai[0]));
    moveUpButton.setEnabled(ai.length == 1 && canMoveUp(ai[0], listModel.size()));
    moveDownButton.setEnabled(ai.length == 1 && canMoveDown(ai[0], listModel.size()));
    addButton.setEnabled(canAdd());
  }

  /**
   * i is the index and j the list size. The last index is j - 1, so with 3 rows only rows 0 and 1
   * can move down.
   */
  protected boolean canMoveDown(int i, int j){
    return i < j - 1;
  }

  protected boolean canMoveUp(int i, int j)
  {
    return i > 0;
  }

  protected boolean canEdit(int i)
  {
    return true;
  }

  protected boolean canRemove(int i){
    return true;
  }

  protected boolean canAdd()
  {
    return true;
  }

  /**
   * i is the offset, for example -1 for up or +1 for down. It does nothing with no selection or a
   * target outside 0..size-1. The row is removed and then reinserted at k, and the selection
   * follows it.
   */
  public void moveSelectedListElement(int i){
    int j = list.getSelectedIndex();
    int k = j + i;
    if(j == -1 || k < 0 || k >= listModel.size())
      return;
    elements.add(k, elements.remove(j));
    listModel.add(k, listModel.remove(j));
    list.setSelectedIndex(k);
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
    int ai[] = list.getSelectedIndices();
    java.util.Arrays.sort(ai);
    for(int i = ai.length - 1; i >= 0; i--){
      int j = ai[i];
      elements.remove(j);
      listModel.remove(j);
      if(j == listModel.size())
        j--;
      if(j >= 0)
        list.setSelectedIndex(j);
    }

  }

  /**
   * A null result from editElement leaves the element as it is.
   */
  public void editSelectedListElement(){
    int i = list.getSelectedIndex();
    if(i != -1){
      Object obj = editElement(elements.get(i));
      if(obj != null){
        elements.set(i, obj);
        listModel.set(i, obj);
      }
    }
  }

  /**
   * An array result appends each entry in order and then selects the last row. A null result adds
   * nothing.
   */
  public void addListElement(){
    Object obj = promptForElement();
    if(obj instanceof Object[]){
      Object aobj[] = (Object[])obj;
      for(int i = 0; i < aobj.length; i++){
        elements.add(aobj[i]);
        listModel.addElement(aobj[i]);
      }

      list.setSelectedIndex(elements.size() - 1);
    }
    else if(obj != null){
      elements.add(obj);
      listModel.addElement(obj);
      list.setSelectedIndex(elements.size() - 1);
    }
  }

  protected void doubleClickElement(Object obj){
    editSelectedListElement();
  }

  /**
   * Called from editSelectedListElement to edit the selected element.
   * @param obj The selected element of the list.
   * @return The edited value, or null to leave the element unchanged. The method this is returned from
   * must know what the object is.
   */
  protected abstract Object editElement(Object obj);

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
    int ai[] = list.getSelectedIndices();
    Object aobj[] = new Object[ai.length];
    for(int i = 0; i < aobj.length; i++)
      aobj[i] = elements.get(ai[i]);

    return aobj;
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
  public synchronized void setList(ArrayList arraylist)
  {
    elements = arraylist;
    listModel.clear();
    for(int i = 0; i < arraylist.size(); i++)
      listModel.addElement(arraylist.get(i));

  }

  /**
   * The method that is called when rendering an element in the list.
   * @param obj the object to be rendered in the list.
   * @return the string that is shown for the element in the list.
   */
  protected String getElementName(Object obj){
    // obj must be non-null.
    return obj.toString();
  }

  /**
   * The shared delegate is configured with the display name instead of the element, so subclasses
   * change the shown text by overriding getElementName.
   */
  public Component getListCellRendererComponent(JList jlist, Object obj, int i, boolean flag, boolean flag1){
    defaultListCellRenderer.getListCellRendererComponent(jlist, getElementName(obj), i, flag, flag1);
    return defaultListCellRenderer;
  }

  /**
   * These texts replace the ones set in initComponents.
   */
  public ListPanel(String s, String s1, String s2)
  {
    this();
    addButton.setText(s);
    editButton.setText(s1);
    removeButton.setText(s2);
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
