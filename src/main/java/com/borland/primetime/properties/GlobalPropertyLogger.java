package com.borland.primetime.properties;

/**
 *  Simple GlobalPropertyListener implementation that just prints stuff to
 *     System.out.
 *
 */
class GlobalPropertyLogger implements GlobalPropertyListener {
   /**
    *  Just track changes to the global values.
    *
    */
   public void globalPropertyChanged(GlobalProperty property, String oldValue, String newValue) {
      // The property is printed through its toString; old and new values are printed as given,
      // null included.
      System.out.println(property + " CHANGED FROM " + oldValue + " to " + newValue);
   }
}
