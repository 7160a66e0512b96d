/*
 * Table model for the inspector grid, with one row per property state. Column 0 gives the property
 * name and column 1 the CmtPropertyState itself. The constructor filters and optionally sorts the
 * given states, then registers the model as a property change listener on the first state's
 * subcomponent. release removes that listener. Change events are mapped back to rows by property
 * name and fire updates of the value cell.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.designer.DesignerViewer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

class PropertyTableModel extends AbstractTableModel implements PropertyChangeListener {

  private DesignerViewer viewer ;
  private boolean sorted = true ;
  /**
   * Filled once by the constructor in display order. It is never null after construction and is
   * empty when nothing passes the filters.
   */
  CmtPropertyState [] propertyStates;

  /**
   * Exposure levels for the constructor: REGULAR_LEVEL hides expert and hidden properties, EXPERT
   * hides only hidden ones, and HIDDEN shows all.
   */
  public final static int EXPERT = 1 ;
  public final static int HIDDEN = 2 ;
  public final static int REGULAR_LEVEL = 0 ;

  /**
   * These geometry and name properties are hidden below the HIDDEN level and are used to fan out
   * change events.
   */
  public static final String BOUNDS_PROP = "bounds" ;
  public static final String LOCATION_PROP = "location" ;
  public static final String SIZE_PROP = "size" ;
  public static final String NAME_PROP = "name" ;


  /**
   * Turns the checked lookup failure into an error, so getColumnClass needs no catch.
   */
  static Class classForName (String className) {
    try {
      return Class.forName (className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError (ex.getMessage()) ;
    }
  }

  public void propertyChange(PropertyChangeEvent evt) {
    String propertyName = evt.getPropertyName() ;
    // Only the first row whose name matches is refreshed. An event for a name with no row changes
    // nothing, and no fan-out happens either.
    for (int r = 0 ; r < propertyStates.length ; r++) {
      if (propertyStates [r].getProperty().getName().equals (
          propertyName)) {
        fireTableCellUpdated(r, 1) ;
		    
        // A "<Bconstraints>" change is re-sent as a bounds change, and a bounds change as location
        // and size changes. Each re-sent event refreshes a row only if that row exists, and for
        // these names that requires the HIDDEN level.
        if (propertyName.equals ("<Bconstraints>")) {
          // Also report the change as a bounds change.
          PropertyChangeEvent extraEvent
              = new PropertyChangeEvent(evt.getSource(), BOUNDS_PROP, null, null);
          propertyChange(extraEvent);
        }
        else if (propertyName.equals (BOUNDS_PROP)) {
          // Also report separate location and size changes.
          PropertyChangeEvent extraEvent
              = new PropertyChangeEvent(evt.getSource(), LOCATION_PROP, null, null);
          propertyChange(extraEvent);

          extraEvent = new PropertyChangeEvent(evt.getSource(), SIZE_PROP, null, null);
          propertyChange(extraEvent);
        }

        break ;
      }
    }
  }

  public boolean isCellEditable (int rowIndex, int columnIndex) {
    if (columnIndex != 1) return false ;
    // Read-only states stay listed, but their value cell refuses editing.
    if (propertyStates [rowIndex].isReadOnly()) return false ;
    return true ;
  }

  public void setValueAt (Object aValue, int rowIndex, int columnIndex) {
    if (columnIndex == 1) {
      // A null value is dropped. Anything else must be a String, which the state parses through
      // setValueText.
      if (aValue == null) return ;
      propertyStates[rowIndex].setValueText ((String)aValue);
      fireTableCellUpdated(rowIndex, columnIndex);
    }
  }

  public int getColumnCount () {
    // With no rows the model reports no columns either.
    return propertyStates.length == 0 ? 0 : 2 ;
  }
  public int getRowCount () {
    return propertyStates.length ;
  }
  static Class stringClass ;
  static Class propertyStateClass ;
  public Class getColumnClass (int col) {
    // Both column classes are resolved on first use and cached in the static fields.
    return col == 0 ?
      (stringClass != null ? stringClass : (stringClass = classForName ("java.lang.String"))) :
      (propertyStateClass != null ? propertyStateClass : (propertyStateClass = classForName ("com.borland.jbuilder.cmt.CmtPropertyState"))) ;
  }
  public String getColumnName (int columnIndex) {
    return columnIndex == 0 ? /* name */StringResources.getString(12) : /* value */ StringResources.getString(16) ;
  }
  public CmtPropertyState getPropertyStateAt (int rowIndex, int columnIndex) {
    return (CmtPropertyState) getValueAt (rowIndex, columnIndex) ;
  }
  public Object getValueAt (int rowIndex, int columnIndex) {
    // A row past the end gives null rather than an exception.
    if (propertyStates.length <= rowIndex) {
      return null;
    }
    if (columnIndex == 0) {
      return propertyStates[rowIndex].getProperty().getName();
    }
    if (columnIndex == 1) {
      return propertyStates [rowIndex] ;
    }
    return null;
  }

  /**
   * An expert property is dropped at REGULAR_LEVEL but kept at EXPERT unless it is also hidden. At
   * HIDDEN every property passes, including size, location, name and bounds.
   */
  boolean isVisibleProperty (CmtProperty p, int level) {

    // Hide the following properties unless hidden properties are shown.
    if (level != HIDDEN  &&
        (p.getName().equals (SIZE_PROP) ||
         p.getName().equals (LOCATION_PROP) ||
         p.getName().equals (NAME_PROP) ||
         p.getName().equals(BOUNDS_PROP))) {
      return false;
    }

    switch (level) {
      case REGULAR_LEVEL:
        // REGULAR_LEVEL falls into the EXPERT case, so hidden properties are dropped at both
        // levels.
        if (p.isExpert()) {
          return false;
        }
        // fall through and also check for hidden flag...
      case EXPERT:
        if (p.isHidden()) {
          return false;
        }
        break;
      // HIDDEN and any unknown level skip the expert and hidden flag checks.
      default:
    }
    return true;
  }

  public void release () {
    if (propertyStates != null && propertyStates.length > 0) {
      // Mirrors the constructor, which registered only on the first state's subcomponent.
      propertyStates[0].getSubcomponent().removePropertyChangeListener(this) ;
    }
  }

  public PropertyTableModel (DesignerViewer viewer, CmtPropertyState [] topLevelState, boolean showWritableProperties, boolean sort, int level) {
	  ArrayList propertyStateList = new ArrayList ();
    // A null or empty array gives an empty model with no listener.
    if (topLevelState != null && topLevelState.length > 0) {
      for (int i = 0; i < topLevelState.length; i++) {
        if (topLevelState[i] == null) {
          continue;
        }
        CmtProperty property = topLevelState[i].getProperty();
        // Unreadable properties are always skipped. With showWritableProperties set, read-only
        // ones are skipped too.
        if (property.isReadable() && (!showWritableProperties || property.isWritable())) {
          if (isVisibleProperty(property, level)) {
            try {
               PropertyEditor editor = property.getEditor ();
               if (editor != null) {
                 // The editor is primed with the state's current value. Any failure is ignored,
                 // and the property is still listed.
                 editor.setValue (topLevelState[i].getValue ());
               }
            }
            catch (Exception ex) {
              // Do nothing ...
            }

              // This is an insertion sort that scans past every name comparing lower, ignoring
              // case, so a new name goes before existing equal ones. With alpha and gamma already
              // listed, Beta stops at gamma and lands at index 1. Without sorting, the given order
              // is kept.
              if (sort)  {
                // Insert in case-insensitive name order
                int j = 0;
                while (j < propertyStateList.size()) {
                  CmtPropertyState ps = (CmtPropertyState) propertyStateList.get(j);
                  if (ps.getProperty().getName().toLowerCase()
                    .compareTo(property.getName().toLowerCase()) < 0) {
                    j++;
                  } else {
                    break;
                  }
                }
                propertyStateList.add(j, topLevelState[i]);
              } else {
                propertyStateList.add (topLevelState[i]);
              }

          }
        }

      }

      propertyStates = new CmtPropertyState[propertyStateList.size()];
      propertyStates = (CmtPropertyState[])propertyStateList.toArray(propertyStates);
      // Listen for changes on the first state's subcomponent.
      if (propertyStates.length > 0) {
        // Only this one subcomponent is watched, so change events for states belonging to other
        // subcomponents never reach the model.
        propertyStates[0].getSubcomponent().addPropertyChangeListener(this) ;
      }
    }
    else {
      propertyStates = new CmtPropertyState[0];
    }
  }

}
