/*
 * Edits a property value as text in an inspector table cell. Starting an edit records the state's
 * value and the text from pe. Stopping parses the field through pe and writes the result to the
 * state only if it differs. Cancelling restores the recorded value when liveUpdate is set. Both
 * stop and cancel then detach pe from the state and context. The constructor wires Enter, F1 and
 * mouse listeners to the field.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyEditor2;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.primetime.ide.Browser;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JTextField;

public class PropertyValueTextEditor extends PropertyValueEditor {
  protected JTextField textField;
  /**
   * Text shown when editing started, or empty if pe could not produce any.
   */
  protected String initialText;

  protected boolean enabled;

  public boolean isEditable () {
    return editable;
  }
  public boolean isEnabled () {
    return enabled;
  }
  public void setEnabled (boolean enabled) {
    this.enabled = enabled;
  }
  public void setEditable (boolean editable) {
    this.editable = editable;
  }

  /**
   * editable decides whether the field accepts typing. enabled, set true by the constructor,
   * decides whether the field is enabled at all.
   */
  protected boolean editable = true ;
  protected boolean liveUpdate = false ;

  /**
   * The state's value when editing began, used to detect a change on stop and to restore it on
   * cancel.
   */
  protected Object initialValue ;

  protected void textFieldMouseEvent(MouseEvent e) {
  }

  /**
   * Enter ends the edit as a commit attempt, and the boolean result is dropped.
   */
  protected void textFieldActionPerformed() {
    stopCellEditing();
  }
  public Component getTableCellEditorComponent (JTable table, Object value, boolean isSelected, int row, int column) {

	  try {
	    // super prepares the component. ps is then taken from the cell value, which must be a
	    // CmtPropertyState.
	    Component c = super.getTableCellEditorComponent (table, value, isSelected, row, column);
	    ps = (CmtPropertyState) value ;

	    initialValue = ps.getValue () ;

      initialText = "";
      try {
        // An exception from getAsText leaves the field empty instead of aborting the edit.
        initialText = pe.getAsText();
      } catch (Exception e1) {
      }

	    textField.setText(initialText);
	    textField.setEditable (isEditable ());
	    if (isEditable ()) {
		    // Selecting everything lets the first keystroke replace the old text.
		    textField.selectAll () ;
	    }
	    textField.setEnabled (isEnabled ()) ;
	 
	    return c ;
    }
    catch (Exception e) {
      // Any failure is logged with its cell, and null is returned instead of a component.
      System.err.println(e + " for row=" + row + ",col=" + column + " value=" + value);
    }
    return null;
  }
  public void cancelCellEditing () {
	  if (liveUpdate) {
		  // A null start value is restored by resetting the state. Errors while setting a non-null
		  // value are ignored.
		  if (initialValue == null) {
			  ps.reset () ;
		  }
		  else {
			  try {
				  ps.setValue (initialValue) ;
			  }
			  catch (Exception e) {
			  }
		  }
	  }
    if (pe instanceof CmtPropertyEditor) {
      ((CmtPropertyEditor) pe).setPropertyState(null);
    }
    if (pe instanceof CmtPropertyEditor2) {
      ((CmtPropertyEditor2) pe).setContext(null);
    }

    super.cancelCellEditing () ;
  }
  public boolean stopCellEditing () {
	  boolean commit = true ;
	  try {
      Browser.getActiveBrowser().getStatusView().setText("");
	    if (pe instanceof CmtPropertyEditor2) {
        ((CmtPropertyEditor2) pe).prepareCommit();
      }
      // A parse failure here is shown in the status line and editing continues, so the property
      // state is not touched.
      pe.setAsText(textField.getText());
	  }
	  catch (Exception e) {
      Browser browser = Browser.getActiveBrowser();
      if (browser != null) {
        browser.getStatusView().setText(e.getMessage() != null ? e.getMessage() : e.toString());
      }
      return false;
	  }
    if (commit) {
  	  Object value = pe.getValue () ;
  	  // A change needs both a different reference and inequality: Integer 10 to 12 is written,
  	  // while a new but equal Integer 10 counts as unchanged and sets commit to false. A null
  	  // result resets the state.
  	  if (value != initialValue && (value == null || ((value.equals(initialValue)) == false))) {
  		  if (value == null) {
  			  ps.reset () ;
  		  }
  		  else {
  			  try {
            ps.setValue(value);
  			  } catch (Exception ex) {
  				  // A failed write is reported but still counts as a commit and still notifies the
  				  // view.
  				  Inspector.reportError (ex) ;
  			  }
  		  }
  		  if (view != null) {
  			  view.onPropertyCommit (ps) ;
  		  }
	    }
  	 else {
  	    commit = false;
  	 }

    // Detaching happens only after the text parsed. On a parse failure the method returned earlier
    // with pe still attached.
    if (pe instanceof CmtPropertyEditor) {
      ((CmtPropertyEditor) pe).setPropertyState(null);
    }
    if (pe instanceof CmtPropertyEditor2) {
      ((CmtPropertyEditor2) pe).setContext(null);
    }
  	}
    // Editing ends once the text was accepted, whether or not the value changed.
    super.stopCellEditing () ;
	  return commit;
  }

  public PropertyValueTextEditor (InspectorView view) {
    // The JTextField passed to super is the editor component, and it is read back as textField.
    super(view, new JTextField());
    enabled = true;
    textField = (JTextField) getComponent () ;
    textField.addKeyListener(new TextEditorKeyListener(this));
    textField.addActionListener(new TextFieldActionListener(this));
    textField.addKeyListener(new TextFieldKeyListener(this));
    textField.addMouseListener(new TextFieldMouseListener(this));
  }

  /**
   * Each call builds a new editor with its own listeners.
   */
  public static PropertyValueTextEditor getInstance (InspectorView view) {
    return new PropertyValueTextEditor (view) ;
  }

}
