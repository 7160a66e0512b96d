/*
 * Property state for one column property in the data module designer. Setting a value clears
 * cached defaults, writes through the superclass, copies the value onto the same-named property of
 * the linked subcomponent, and then updates the column node and designer node. If the designer
 * node was expandable, its expanded state is cleared afterwards. A false persist value takes a
 * separate path that unpersists the column instead.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnDesigner;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.editors.DataTypeEditor;
import com.borland.jbuilder.cmt.jb.JbProperty;
import com.borland.jbuilder.cmt.jb.JbPropertyState;

import java.beans.PropertyEditor;

class ColumnPropertyState extends PropertyNode {
  static Class classCache;
  static final String PREFERRED_ORDINAL_PROPERTY = "preferredOrdinal";
  static final String COLUMN_NAME_PROPERTY = "columnName";
  static final String DATA_TYPE_PROPERTY = "dataType";
  static final String PERSIST_PROPERTY = "persist";

  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch(ClassNotFoundException cnf) {
      throw new NoClassDefFoundError(cnf.getMessage());
    }
  }

  /** Helper method that lets you find the state
      for a specific property in the specified
      CmtSubcomponent. If not found this returns
      null. */
  CmtPropertyState findPropertyState(CmtSubcomponent id) {
    return findStateByName(property.getName(),
                           id.getPropertyStates());
  }

  /** Static helper method that lets you find the state
      for a specific property in the array passed. If
      not found this returns null. */
  static CmtPropertyState findStateByName(String name,
                                          CmtPropertyState[] states) {
    // Linear scan with case-sensitive equals, so the first state whose name matches exactly wins;
    // a null name or array throws NullPointerException.
    for (int lcv = 0; lcv < states.length; lcv++)
      if (name.equals(states[lcv].getProperty().getName()))
        return states[lcv];

    return null;
  }

  // get property editor for property type
  PropertyEditor getEditorFor(JbProperty property) {

    // Only the data type property gets a dedicated editor; the match ignores case, so DataType
    // also qualifies.
    if(property.getName().equalsIgnoreCase(DATA_TYPE_PROPERTY))
      return new DataTypeEditor();

    return null;
  }

  protected PropertyEditor getTransducer() {

    // use a dedicated editor where the property has one
    PropertyEditor editor = getEditorFor(property);
    // A CmtPropertyEditor is bound to this state before it is returned so it can read and write
    // through it; any other case falls back to the superclass editor.
    if (editor != null) {
      if (editor instanceof CmtPropertyEditor)
        ((CmtPropertyEditor)editor).setPropertyState(this);

      return editor;
    }
    return super.getTransducer();
  }

  void applyValue(Object object, boolean set) {
    // This cancels[editing] state when cached value has changed.
    DmColumnDesignerNode node = null;
    boolean e = false;
    // Expansion state is captured only for a cached (set false) apply that has an owner; otherwise
    // node stays null and e stays false, so the later clearState call is skipped.
    if (!set && super.ownerSubcomponent != null) {
      node = (DmColumnDesignerNode)((DmColumnSubcomponent)super.ownerSubcomponent).designerNode;
      e = node.isExpandable();
    }
    // A Boolean false for persist unpersists the column before the value is applied; a non-Boolean
    // value skips this.
    if (property.getName().equalsIgnoreCase(PERSIST_PROPERTY) && object instanceof Boolean) {
      if(((Boolean)object).booleanValue() == false) {
        ((DmColumnSubcomponent)super.ownerSubcomponent).unpersist();
      }
    }
    super.applyValue(object, set);
    if(e)
      node.clearState();

  }


  public void setValue(Object value) {


    DmColumnSubcomponent subcomp = (DmColumnSubcomponent) super.ownerSubcomponent;

    DmColumnNode    colNode = (DmColumnNode)subcomp.modelNode;
    DmColumnDesignerNode colDesignerNode = (DmColumnDesignerNode)subcomp.designerNode;

    Column column = (Column) subcomp.getLiveInstance();

    ColumnDesigner columnDesigner = null;
    // The parent may be missing or of another type; any failure leaves columnDesigner null, which
    // skips the changeColumn step below.
    try {
      columnDesigner = (ColumnDesigner) ((DmColumnDesignerNode) colNode.getParent()).designerSubcomponent.getLiveInstance();
    }catch (Exception e) {}

    // Once a value is set explicitly, defaults cached on the node and on the linked subcomponent's
    // matching state are dropped.
    if(colNode.hasDefaults()) {
      colNode.clearDefaults();
      // remove defaults cached at the columns subcomponent
      CmtSubcomponent sub = colNode.linkedSubcomponent;
      if(sub != null) {
        JbPropertyState state = (JbPropertyState) findPropertyState(sub);
        if(state != null)
          state.setDefaultValue(null);
      }
    }
    // A false persist value goes through applyValue with set false and returns early, so none of
    // the write-through below runs.
    if (property.getName().equalsIgnoreCase(PERSIST_PROPERTY) && value instanceof  Boolean) {
      if(!((Boolean)value).booleanValue()) {
        applyValue(value, false);
        ((DmColumnSubcomponent) super.ownerSubcomponent).unpersist();
        return;
      }
    }
    Column oldCol = null;
    boolean expandable = false;
    try {
        // This cancels[editing] state when designer value has changed.
        expandable = colDesignerNode.isExpandable();
        oldCol = (Column)subcomp.getLiveInstance();

        super.setValue(value);

        // now also set the value for the equivalent subcomponent
        CmtSubcomponent tempCol = colNode.linkedSubcomponent;
        if (tempCol != null) {
          CmtPropertyState state = findPropertyState(tempCol);
          // Skipping this state itself keeps the mirrored write from recursing into the same
          // state.
          if (state != null && state != this)
            state.setValue(value);
        }
        colNode.setColumn( (Column) subcomp.getLiveInstance());
        if(columnDesigner != null) {
          // When the earlier column instance already holds an ordinal, e.g. 2, the designer's
          // column at 2 is replaced with that instance and the node is pointed back at it.
          if(oldCol != null && oldCol.getOrdinal() >= 0) {
            columnDesigner.changeColumn(oldCol.getOrdinal(),oldCol );
            colNode.setColumn(oldCol);
          }
        }
        colDesignerNode.updateSetColumnsCall();
    }catch (Exception e1) {
      if(expandable)
        colDesignerNode.clearState();
      if (e1 instanceof RuntimeException)
        throw (RuntimeException) e1;
      throw new RuntimeException(e1);
    }
    if(expandable)
      colDesignerNode.clearState();

    // The name and ordinal follow-ups run only after a successful write; both name matches ignore
    // case.
    if(property.getName().equalsIgnoreCase(COLUMN_NAME_PROPERTY))
      colNode.updateName();

    if(property.getName().equalsIgnoreCase(PREFERRED_ORDINAL_PROPERTY))
       colDesignerNode.setActive(true);
  }



  // constructor
  public ColumnPropertyState(  CmtProperty          property,
                               DmEmbeddedSubcomponent subcomponent,
                               CmtSubcomponent      context,
                                String               name )
  {
    super( property,subcomponent, context,name );
    // Registers the persist state with its column subcomponent; this cast requires the
    // subcomponent to be a DmColumnSubcomponent.
    if (property.getName().equalsIgnoreCase(PERSIST_PROPERTY))
      ((DmColumnSubcomponent)subcomponent).setPersistState(this);
  }

}
