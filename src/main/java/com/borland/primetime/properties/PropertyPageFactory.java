package com.borland.primetime.properties;

import javax.swing.Icon;

/**
 *  <p>Provides a mechanism for centralized construction of PropertyPages.  A <code>PropertyGroup</code> will
 *     return a <code>PropertyPageFactory</code> from its <code>getPageFactory( Object )</code>
 *     method.  When the user requests to edit the properties associated with an object, the
 *     <code>
 *  PropertyDialog</code> will collect all the <code>
 *  PropertyPageFactory</code> objects returned by
 *     <code>
 *  PropertyGroup</code>s registered with the system, and through them, generate
 *     the tabbed list of pages.</p>
 *
 */
public abstract class PropertyPageFactory {
   /**
    * Protected so subclasses can set or replace the icon, tooltip and name after construction; the
    * getters just return whatever is stored, null included.
    */
   protected Icon icon;
   protected String tooltip;
   protected String name;

   /**
    *  This method must be implemented by subclasses.  It returns a newly constructed PropertyPage object
    *     on demand.
    *
    */
   public abstract PropertyPage createPropertyPage();
   /**
    * Gets the pageIcon attribute of the PropertyPageFactory object
    *
    * @return   The pageIcon value
    */
   public Icon getPageIcon() {
      return icon;
   }

   /**
    * Gets the pageTooltip attribute of the PropertyPageFactory object
    *
    * @return   The pageTooltip value
    */
   public String getPageTooltip() {
      return tooltip;
   }

   /**
    * Gets the pageName attribute of the PropertyPageFactory object
    *
    * @return   The pageName value
    */
   public String getPageName() {
      return name;
   }

   /**
    * Constructor for the PropertyPageFactory object
    *
    * @param name      The page name
    * @param tooltip   The page tooltip
    * @param icon      The page icon
    */
   public PropertyPageFactory(String name, String tooltip, Icon icon) {
      // Tooltip and icon may be null; the shorter constructors pass null for whatever they omit.
      this.name = name;
      this.tooltip = tooltip;
      this.icon = icon;
   }

   /**
    * Constructor for the PropertyPageFactory object
    *
    * @param name      The page name
    * @param tooltip   The page tooltip
    */
   public PropertyPageFactory(String name, String tooltip) {
      this(name, tooltip, null);
   }

   /**
    * Constructor for the PropertyPageFactory object
    *
    * @param name      The page name
    */
   public PropertyPageFactory(String name) {
      // Name only: the tooltip and icon both stay null.
      this(name, null, null);
   }
}
