/*
 * Shows either the JDK path sets or the library path sets held by PathSetManager, chosen once by
 * listKind, and lets the user add, edit, remove and reorder them. Adding, editing, removing and
 * moving each write the panel's list straight back to the manager through saveList. Editing goes
 * through editElement, which opens a modal PathSetPanel on the set. On OK, validateDialog rejects
 * duplicate names and an empty JDK list. The static prompt helpers show the panel modally and save
 * the manager whether the dialog is accepted or cancelled.
 */
package com.borland.jbuilder.paths;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.ui.DialogValidator;
import com.borland.primetime.ui.ListPanel;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;

//this class represents the user interface for choosing JDKs
//and libraries. It uses a DialogValidator to check modal-specific
//states on OK.
public class PathSetListPanel extends PathSetListPanelBase implements DialogValidator {

  /**
   * Picks which manager list is loaded and saved, and which titles and help topics the dialogs
   * use; the constructor overwrites this default.
   */
  private int listKind = SHOW_LIBRARY_LIST;

  public static final int SHOW_JDK_LIST = 1;
  public static final int SHOW_LIBRARY_LIST = 0;

  /**
  *  Ensure that the data in the dialog is valid
  *
  *  @return true, if its ok to exit the dialog, false otherwise.
  */
  public boolean validateDialog() {
    //check for duplicate names
    ArrayList data = getList();
    // Compares every pair once: for names A, B, A, the pair i=0 and j=2 matches, so the dialog
    // stays open.
    for (int i = 0; i < data.size(); ++i) {
      PathSet one = (PathSet)data.get(i);
      for (int j = i + 1; j < data.size(); ++j) {
        PathSet two = (PathSet)data.get(j);
        if (one.getName().equals(two.getName())) {
          //names are duplicates
          JOptionPane.showMessageDialog(this, ErrorMessages.get(7), ErrorMessages.get(8), JOptionPane.ERROR_MESSAGE);
          return false;
        }
      }
    }

    //the JDK list must not be left empty
    if (listKind == SHOW_JDK_LIST) {
      // Reads the manager's JDK list, not the panel's; every change was already pushed there by
      // saveList.
      if (PathSetManager.getJDKs().size() == 0) {
        JOptionPane.showMessageDialog(this, ErrorMessages.get(24), ErrorMessages.get(25), JOptionPane.ERROR_MESSAGE);
        return false;
      }
    }

    return true;
  }

  public static JDKPathSet promptForJDK(Component parent) {
    ListPanel li = new PathSetListPanel(SHOW_JDK_LIST);

    if (DefaultDialog.showModalDialog(parent, ErrorMessages.get(28), li, null)) {
      // Saves on both OK and cancel, because list changes reached the manager as they were made.
      PathSetManager.save();
      return (JDKPathSet)li.getSelectedListElement();
    }
    PathSetManager.save();
    return null;
  }

  public static Object promptForLibrary(Component parent) {
    ListPanel li = new PathSetListPanel(SHOW_LIBRARY_LIST);

    if (DefaultDialog.showModalDialog(parent, ErrorMessages.get(29), li, null)) {
      PathSetManager.save();
      // Returns the array of all selected sets, or null on cancel.
      return li.getSelectedListElements();
    }
    PathSetManager.save();
    return null;
  }

  public static void createLibrary(Component parent) {
    PathSetListPanel li = new PathSetListPanel(SHOW_LIBRARY_LIST);
    // Runs the add flow without showing the list panel itself, then persists the manager.
    li.addListElement();
    PathSetManager.save();

  }

  public void editSelectedListElement() {
    super.editSelectedListElement();
    //ensure changes are saved immediately.
    reloadList();
    saveList();
  }

  public void removeSelectedListElements() {

    Object[] selectedElements = getSelectedListElements();
    String question;

    if (selectedElements.length == 1) {
      // One selection names the set in the question; several get a generic question.
      question = Strings.format(ErrorMessages.get(3), getElementName(selectedElements[0]));
    }
    else {
      question = ErrorMessages.get(4);
    }

    if (JOptionPane.showConfirmDialog(
      DefaultDialog.findFrame(this),
      question,
      ErrorMessages.get(5), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
      super.removeSelectedListElements();
      saveList();
    }

  }

  /**
   * Without Pro, the JDK list can be neither added to nor removed from; libraries are unaffected.
   */
  protected boolean canRemove(int index) {
    //can't remove jdks if not Pro
    if ((listKind == SHOW_JDK_LIST) && !JBuilderInfo.isProEnabled()) {
      return false;
    }
    return super.canRemove(index);
  }

  protected boolean canAdd() {
    //can't add jdks if not Pro
    if ((listKind == SHOW_JDK_LIST) && !JBuilderInfo.isProEnabled()) {
      return false;
    }
    return super.canAdd();
  }

  // ensure additions are saved immediately.
  public void addListElement() {
    super.addListElement();
    saveList();
  }

  //shows the edit dialog for the given path set
  protected Object editElement(Object object) {
    PathSet set = (PathSet)object;

    PathSetPanel panel = new PathSetPanel();
    panel.readPathSet((PathSet)object);

    // Dialog title and help topic follow listKind.
    if (DefaultDialog.showModalDialog(this, listKind == SHOW_LIBRARY_LIST ? ErrorMessages.get(11) : ErrorMessages.get(10), panel, listKind == SHOW_LIBRARY_LIST ? JBuilderHelp.TOPIC_DEditLibrary : JBuilderHelp.TOPIC_DEditJDK)) {
      // Only on OK are the panel's values written into the set; on cancel it stays as it was and
      // null is returned.
      panel.writePathSet(set);
      reloadList();
      return set;
    }
    reloadList();
    return null;
  }

  public void moveSelectedListElement(int offset) {
    super.moveSelectedListElement(offset);
    saveList();
  }

  /**
  *  Creates a new library, or a JDK from a chosen home directory.
  *
  *  @return Object
  */
  protected Object promptForElement() {
    Url newFile;
    if (listKind == SHOW_LIBRARY_LIST) {
      // A new library starts with an empty name and goes straight to the edit dialog.
      return editElement(new PathSet(""));
    }
    else {
      // select a pathset
      newFile = PathChooser.promptForPath(this);
      if (newFile != null) {
        try {
          // The JDKPathSet constructor runs bin/java -version under the chosen home; if that fails
          // it throws InvalidUrlException, reported here.
          return editElement(new JDKPathSet(newFile));
        }
        catch (InvalidUrlException ex) {
          JOptionPane.showMessageDialog(this, ErrorMessages.get(12), ErrorMessages.get(13), JOptionPane.ERROR_MESSAGE);
          return null;
        }
      }
    }
    return null;
  }


  protected void doubleClickElement(Object object) {
    // Walks up to the first enclosing JRootPane and clicks its default button, so a double-click
    // acts like OK; it stops there even when no default button is set.
    for (Component component = this; component != null; component = component.getParent()) {
      if (component instanceof JRootPane) {
        AbstractButton button = ((JRootPane)component).getDefaultButton();
        if (button != null) {
          button.doClick();
        }
        return;
      }
    }
  }

  private void saveList() {
    if (listKind == SHOW_LIBRARY_LIST) {
      PathSetManager.setLibraries(getList());
    }
    else {
      PathSetManager.setJDKs(getList());
    }
  }

  private void reloadList() {
    setList(listKind == SHOW_LIBRARY_LIST ? PathSetManager.getLibraries() : PathSetManager.getJDKs());
  }

  public PathSetListPanel(int listKind) {
    super(ErrorMessages.get(23), ErrorMessages.get(9), ErrorMessages.get(2));
    this.listKind = listKind;
    // Must come after listKind is assigned, since reloadList reads it to pick the list.
    reloadList();
  }

}
