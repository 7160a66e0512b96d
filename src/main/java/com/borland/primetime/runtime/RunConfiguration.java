package com.borland.primetime.runtime;

import com.borland.primetime.node.NodePropertyDescriptor;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.MapProperty;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 *  <p>A <code>RunConfiguration</code> encapsulates all properties necessary
 *     to execute a particular <code>Runnable</code> object.  All <code>
 *     Runners</code> are expected to add properties to the <code>Map</code>
 *     which is maintained in each configuration. This allows each individual
 *     configuration to be different.</p>
 *
 */
public class RunConfiguration {
   private Project project;
   private String label;
   /**
    * Keys are MapProperty objects; writeProperties saves only MapProperty keys and skips any other
    * key.
    */
   private Map values = new HashMap();
   private int id;

   /**
    *  Each configuration has a MapProperty that is used to maintain a name.
    *
    */
   public final static MapProperty CONFIGURATION_NAME = new MapProperty("runtime", "ConfigurationName", "");

   /**
    *  Holds the class name of the runner selected for this configuration.
    *
    */
   public final static MapProperty RUNNABLE_TYPE = new MapProperty("runtime", "RunnableType", "");

   /**
    *  The default configuration (id 0) shows a fixed label; all others show their name.
    *
    */
   public String toString() {
      // Id 0 is the default configuration and always shows the fixed "<Default>" label, whatever
      // its stored name.
      if (id == 0) {
         return RuntimeStrings.getMessage(2);
      }
      else {
         return getName();
      }
   }
   /**
    *  Write all the properties in this configuration.
    *
    */
   synchronized public void writeProperties() {
      // For example, id 3 writes to category "runtime.3".
      String category = getCategory();
      HashSet modified = new HashSet();

      // Every MapProperty in the map is written to the project and its name recorded, so the next
      // loop knows which names to keep.
      final String cp = category;
      // Write each key that is a MapProperty and note that we've written that key.
      for (Iterator iter = values.keySet().iterator(); iter.hasNext();) {
         Object key = iter.next();
         if (key instanceof MapProperty) {
            MapProperty p = (MapProperty) key;
            project.setProperty(cp, p.getPropertyName(), p.getValue(values));
            modified.add(p.getPropertyName());
         }
      }
      // Clear every project property in this category that wasn't written above.
      for (Iterator iter = project.getProperties().keySet().iterator(); iter.hasNext();) {
         NodePropertyDescriptor pd = (NodePropertyDescriptor) iter.next();
         if (cp.equals(pd.getCategory()) && !modified.contains(pd.getProperty())) {
            new MapProperty(pd.getCategory(), pd.getProperty());
            project.setProperty(cp, pd.getProperty(), null);
         }
      }
   }
   /**
    *  Read all the properties that might be set in this configuration.
    *
    */
   synchronized public void readProperties() {
      // The map is cleared first, so stale values never outlive a read; with a null project it
      // stays empty.
      String category = getCategory();
      // Clear all the values we might read
      values.clear();
      if (project != null) {
         Map props = project.getProperties();
         for (Iterator iter = props.keySet().iterator(); iter.hasNext();) {
            NodePropertyDescriptor pd = (NodePropertyDescriptor) iter.next();
            if (category.equals(pd.getCategory())) {
               // Copy every project property of this category into the map.
               new MapProperty("runtime", pd.getProperty()).setValue(values, (String) props.get(pd));
            }
         }
      }
   }
   public String getCategory() {
      // For example, id 2 gives "runtime.2"; ids are list positions once written.
      return "runtime." + id;
   }
   public void setName(String name) {
      CONFIGURATION_NAME.setValue(values, name);
   }
   public String getName() {
      return CONFIGURATION_NAME.getValue(values);
   }
   public Map getMap() {
      return values;
   }

   public void setId(int id) {
      this.id = id;
   }
   public int getId() {
      return id;
   }
   public Project getProject() {
      return project;
   }

   /**
    *  Make a new <code>RunConfiguration</code> for <code>project</code> with
    *     the given <code>id</code>.
    *
    */
   public RunConfiguration(Project project, int id) {
      this.project = project;
      this.id = id;
   }
}
