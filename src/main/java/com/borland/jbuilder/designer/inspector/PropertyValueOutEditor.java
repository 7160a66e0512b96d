package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtPropertyChangeException;
import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyEditor2;
import com.borland.jbuilder.cmt.CmtPropertyState;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 *  Cell editor that edits a property through its custom editor in a dialog.
 */
// ----------------------------------------------------------------------------
public class PropertyValueOutEditor
    extends PropertyValueEditor {
    boolean editing;
    boolean disabled = false;
    String valueText;
    Object originalValue;
    boolean originalDefault;
    String commitMode;

    static final int MODE_APPLY = 2;
    static final int MODE_OK = 1;
    static final String EDITOR_NAME = "PropValOut";
    OutEditorPanel wrapper;
    TableCellEditor baseEditor;
    PropertyChangeListener changeListener;
    JTable table;

    public void endEdit(boolean accepting) {
    }

    // returns false only if an accepted value could not be read from the editor or written
    static boolean commitEdit(PropertyValueOutEditor editor, boolean accepting)
            throws CmtPropertyChangeException {
        return editor.applyValue(accepting);
    }

    /**
     * Applies the edited value, or restores the original value when not accepting.
     */
    private boolean applyValue(boolean accepting)
            throws CmtPropertyChangeException {
        // When not accepting, value stays null.
        Object value = null;
        String valueText = null;

        try {
            if (accepting) {
                // prepareCommit runs before the value is read, so the editor can finish any
                // pending input first.
                if (pe instanceof CmtPropertyEditor2) {
                    ((CmtPropertyEditor2) pe).prepareCommit();
                }
                value = pe.getValue();
                valueText = pe.getAsText();
            }
        } catch (Exception e) {
            // If reading an accepted value fails, false is returned and nothing is written. A
            // failure while cancelling is treated as a null value.
            if (accepting) {
                return false;
            } else {
                // canceling - try to restore the state?
              value = null; // reset to default
                valueText = null;
            }
        }

        // A value unchanged by reference or by equals writes nothing, not even a restore, and
        // sends no commit notification.
        if (value == originalValue ||
            (value != null && value.equals(originalValue))) {
            accepting = false;
        } else if (accepting) {
            try {
                // Accepting null resets the property to its default.
                if (value == null) {
                    ps.reset();
                } else {
                    ps.setValue(value);
                    // originalValue is updated, so applying the same value again becomes a no-op.
                    originalValue = value;
                }
            } catch (Exception e) {
              // Only change and veto failures propagate, with vetoes wrapped. Other exceptions
              // return false.
              if (e instanceof CmtPropertyChangeException) {
                    throw (CmtPropertyChangeException) e;
                } else if (e instanceof PropertyVetoException) {
                    throw new CmtPropertyChangeException( (PropertyVetoException) e);
                } else {
                    return false;
                }
            }
        } else {
            // On cancel, the original value is restored. A null original, or one the source did
            // not set, is restored by resetting.
            try {
                if (originalValue == null) {
                  ps.reset();
                } else {
                    ps.setValue(originalValue);
                    if (originalDefault) {
                        ps.reset();
                    }
                }
            } catch (Exception e) {
            }
        }

        // In apply mode the editor stays attached and the table keeps its editor, so more edits
        // can follow.
        if (commitMode == "apply") {
            if (accepting && view != null) {
                view.onPropertyCommit(ps); // commit the applied value...
            }
            return true;
        }
        // After OK or cancel, the editor is detached from the state and the context.
        if (pe instanceof CmtPropertyEditor) {
            ( (CmtPropertyEditor) pe).setPropertyState(null);
        }
        if (pe instanceof CmtPropertyEditor2) {
            ( (CmtPropertyEditor2) pe).setContext(null);
        }

        if (accepting && view != null) {
            view.onPropertyCommit(ps);
        }

        pe = null; // reset

        table.removeEditor();
        return true;
    }

    /**
     * Open the out-editor dialog - it will notify us when edits are completed
     */
    public void openEdit() {
        // This guard blocks a second dialog while one is open, for example from the arrow and the
        // out-edit.
        if (editing) {
            return; // prevent nesting (arrow and out-edit)
        }

        try {
            editing = true;

            pe = ps.getProperty().getEditor();
            Component parent = this.view;
            Container alternative = null;
            // This walks up to the nearest Frame. parent ends as null when there is none.
            while (!(parent instanceof Frame) && parent != null) {
                parent = parent.getParent();
                if (alternative == null && parent instanceof Window) {
                    alternative = (Container) parent;
                }
            }
          String title = ps.getProperty().getName();
            boolean customizerOnly = false;
            // A name starting with "<" marks a customizer-only entry. Its title comes from the
            // custom editor's toString.
            if (title.startsWith("<")) {
                // use custom editor title
                title = pe.getCustomEditor().toString();
                customizerOnly = true;
            }
            // The first letter is capitalized, so "background" becomes "Background".
            title = title.substring(0, 1).toUpperCase() +
                    title.substring(1);
            Component customEditor = pe.getCustomEditor();
            // The order is context, then property state, then prepareOpen.
            if (pe instanceof CmtPropertyEditor2) {
                ((CmtPropertyEditor2) pe).setContext(view.getContext());
                ( (CmtPropertyEditor) pe).setPropertyState(ps);
                ( (CmtPropertyEditor2) pe).prepareOpen();
            } else if (pe instanceof CmtPropertyEditor) {
                ( (CmtPropertyEditor) pe).setPropertyState(ps);
            }
          // The editor is seeded with the current value before the dialog appears.
          pe.setValue(ps.getValue());

            // create new custom editor dialog
          PropertyDialog dlg = new PropertyDialog((Frame) parent,
                    title, customEditor, customizerOnly);
            OutEditorActionListener listener = new OutEditorActionListener(this);
            dlg.addActionListener(listener);
            dlg.setVisible(true); // modal - returns when dismissed
          dlg.removeActionListener(listener);

            if (parent != null) {
                ( (Frame) parent).toFront(); // restores focus
            }
            table.requestFocus();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        // Because Throwable is caught above, this also runs after a failure, so the next openEdit
        // is not blocked.
        editing = false; // only one at a time supported
    }

    public PropertyValueOutEditor(InspectorView view, JTable table) {
        super(view);
        this.table = table;
        wrapper = new OutEditorPanel(this);
    }

    /**
     * Now we must display the property state's current value and editor-type.
     */
    public Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 int row,
                                                 int column) {
        if (disabled) {
            // When disabled, no editor component is returned.
            return null;
        }
        // we save the state away to enable custom editors and "outValue" usage
    ps = (CmtPropertyState) value;

        // defaults (possibly overwritten)
      // we save the original value as a base for rejecting the most obvious cached changes
      originalValue = ps.getValue();
        originalDefault = ps.isDefault();
        valueText = ps.getValueText();

        if (pe instanceof CmtPropertyEditor) {
            ((CmtPropertyEditor) pe).setPropertyState(ps);
        }
        if (pe instanceof CmtPropertyEditor2) {
            ((CmtPropertyEditor2) pe).setContext(view.getContext());
        }
        // setBaseEditor must be called before the first edit. The wrapper embeds the base editor's
        // component.
        wrapper.setEditorComponent(baseEditor.getTableCellEditorComponent(table,
                value,
                isSelected,
                row,
                column));

        return wrapper;
    }

    /**
     * We return our baseEditor.
     */
    public Object getCellEditorValue() {
        return baseEditor.getCellEditorValue();
    }

    public void setBaseEditor(TableCellEditor baseEditor) {
        this.baseEditor = baseEditor;
    }

    public Component getComponent() {
        return wrapper;
    }

    public Object getValue() {
        // This returns the property state, not the edited value.
        return ps;
    }

    /**
     * Key listeners are ignored. Adding or removing one has no effect.
     */
    public void removeKeyListener(KeyListener l) {
    }

    public void addKeyListener(KeyListener l) {
    }
}
